/*
 * Deletes the image file shown in a ViewImageActivity when invoked as a no-argument function. It
 * takes one of two deletion paths by API level. Only a confirmed deletion updates the pager,
 * thumbnails and media index; otherwise a "file not exist" toast is shown.
 */
package app.screenshot.dialog

import android.os.Build
import androidx.core.content.FileProvider
import app.ads.facebook.AppUtils
import app.ads.interstitial.AdManager
import com.melvarel.all.document.ui.activities.screenshot.ViewImageActivity
import com.melvarel.ms.office.document.R
import java.io.File

class DeleteImageAction(private val activity: ViewImageActivity, private val file: File) :
    () -> Unit {
    override fun invoke() {
        var deleted = false
        // From API 30 the file is removed through the content resolver using a FileProvider URI,
        // and success needs exactly one deleted row.
        if (Build.VERSION.SDK_INT >= 30) {
            val contentResolver = activity.contentResolver
            val selectedMedia = FileProvider.getUriForFile(
                activity,
                activity.applicationContext.packageName + ".provider", file
            )
            val rowsDeleted: Int = contentResolver.delete(selectedMedia, null)
            if (rowsDeleted == 1) {
                deleted = true
            }
        } else {
            if (file.exists()) {
                deleted = file.delete()
            }
        }
        if (deleted) {
            AppUtils.scanMediaFile(activity, file.absolutePath)
            AppUtils.showToastResource(R.string.photo_deleted)
            activity.pagerAdapter?.removeItem(activity.mBinding.vpImage.currentItem)
            // When activity.items is empty at this point, an interstitial is shown first, and
            // FinishAfterAdListener then closes the activity.
            if (activity.items.size == 0) {
                activity.currentPosition = 0
                AdManager.showInterstitial(activity, FinishAfterAdListener(activity))
            }
            activity.thumbnailAdapter?.updateItems(activity.items, activity.currentPosition)
            ViewImageActivity.scrollThumbnails(activity)
        } else {
            AppUtils.showToast(activity.resources.getString(R.string.file_not_exist))
        }
    }
}
