/*
 * Loads the screenshot viewer's image list as an ActionRunner task. onBackground scans the
 * document folder and picks the starting index, and onFinished builds the UI from that state. The
 * two callbacks share state only through the activity's items, currentPosition and screenshotPath,
 * so onBackground must run before onFinished. When no images are found, the single file at
 * screenshotPath is shown in the zoomable view instead of the pager.
 */
package app.screenshot.dialog

import android.net.Uri
import app.ads2.DocumentConstants
import com.davemorrissey.labs.subscaleview.ImageSource
import com.melvarel.all.document.models.ItemViewInfo
import com.melvarel.all.document.ui.activities.screenshot.ViewImageActivity
import ui.ActionRunner
import java.io.File

class ImageLoadCallback(private val activity: ViewImageActivity) : ActionRunner.TaskCallback {

    override fun onCancel() {}

    /**
     * A missing folder, a path that is not a directory, or an empty listing leaves mediaList
     * empty, so items becomes empty.
     */
    override fun onBackground() {
        val mediaList = ArrayList<ItemViewInfo>()
        val folder = File(DocumentConstants.documentDir)
        if (folder.exists() && folder.isDirectory) {
            var file: File?
            var mediaInfo: ItemViewInfo?
            val files: Array<File>? = folder.listFiles()
            if (files != null && files.isNotEmpty()) {
                for (file1 in files) {
                    file = file1
                    mediaInfo = null
                    if (file != null) {
                        if (file.exists()) {
                            if (!file.isDirectory) {
                                // Entries that are not regular files are listed as well
                                var isImage = true
                                // A regular file qualifies only if its name does not start with a
                                // dot, it is non-empty, and its name ends with one of the image
                                // extensions. The match is case-sensitive, so if the list held
                                // ".png", a file named "a.PNG" would be skipped.
                                if (file.isFile) {
                                    isImage = false
                                    val name = file.name
                                    if (!name.startsWith(".") && file.length() != 0L) {
                                        for (extension in DocumentConstants.imageExtensions) {
                                            if (name.endsWith(extension)) {
                                                isImage = true
                                                break
                                            }
                                        }
                                    }
                                }
                                if (isImage) {
                                    mediaInfo = ItemViewInfo(
                                        file.name,
                                        file.absolutePath,
                                        file.absolutePath,
                                        file.lastModified(),
                                        "Image",
                                        file.length()
                                    )
                                }
                            }
                        }
                    }
                    if (mediaInfo != null) {
                        mediaList.add(mediaInfo)
                    }
                }
            }
        }
        activity.items = mediaList
        if (activity.items.size > 0) {
            for (i in activity.items.indices) {
                // An exact, case-sensitive path match; with no match, currentPosition keeps its
                // prior value. screenshotPath must be non-null whenever items exist.
                if (activity.items[i].pathFile.equals(
                        activity.screenshotPath!!,
                        ignoreCase = false
                    )
                ) {
                    activity.currentPosition = i
                }
            }
        }
    }

    override fun onFinished() {
        if (activity.items.size > 0) {
            // A fresh pager adapter is built on each call, and the page listener is attached only
            // after the initial page is set.
            activity.pagerAdapter = activity.ImagePagerAdapter(activity.supportFragmentManager)
            activity.mBinding.vpImage.adapter = activity.pagerAdapter
            activity.mBinding.vpImage.currentItem = activity.currentPosition
            activity.mBinding.vpImage.addOnPageChangeListener(PageChangeListener(activity))
        } else {
            // With no items, the screenshot file is decoded directly from screenshotPath, which
            // must then be non-null.
            activity.mBinding.scaleImage.setImage(ImageSource.uri(Uri.fromFile(File(activity.screenshotPath!!))))
        }
        activity.thumbnailAdapter?.updateItems(activity.items, activity.currentPosition)
        // ImageViewCallback runs 500 ms later on the ActionRunner, after the adapters above have
        // been assigned.
        ActionRunner.getInstance().postDelayed(ImageViewCallback(activity), 500)
    }

}
