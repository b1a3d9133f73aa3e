/*
 * Handles a thumbnail tap by storing its position, redrawing every thumbnail and moving the pager
 * there. When no items remain, the viewer is finished instead.
 */
package app.screenshot.dialog

import app.document.ui.list.ImageViewAdapter
import com.melvarel.all.document.ui.activities.screenshot.ViewImageActivity

class ThumbnailClickListener(private val activity: ViewImageActivity) : ImageViewAdapter.ItemEventListener {
    override fun onItemSelected(position: Int) {
        activity.currentPosition = position
        activity.thumbnailAdapter?.notifyDataSetChanged()
        if (activity.items.size > 0) {
            activity.mBinding.vpImage.currentItem = position
        } else {
            activity.finish()
        }
    }
}
