/*
 * Keeps the thumbnail strip in step with the image pager. Each selected page becomes
 * currentPosition, its thumbnail is highlighted, and the strip is scrolled near it.
 */
package app.screenshot.dialog

import androidx.viewpager.widget.ViewPager
import com.melvarel.all.document.ui.activities.screenshot.ViewImageActivity

class PageChangeListener(private val activity: ViewImageActivity) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    // Moves the thumbnail selection to the given page and scrolls the thumbnail strip after it
    override fun onPageSelected(position: Int) {
        activity.currentPosition = position
        activity.thumbnailAdapter!!.let { adapter ->
            val old = adapter.selectedPosition
            adapter.selectedPosition = position
            // Both the old and the new row are refreshed so the previous highlight clears, and
            // thumbnailAdapter must be non-null here.
            adapter.notifyItemRangeChanged(old, 1)
            adapter.notifyItemRangeChanged(adapter.selectedPosition, 1)
        }

        if (activity.items.size > 2) {
            // Positions 0 and 1 and the last item scroll straight to themselves. For middle pages
            // with more than five items, the strip scrolls two ahead or two behind. For example,
            // with 10 items at position 5, it scrolls to 7 if the last visible index is 7 or less,
            // else to 3.
            if (activity.currentPosition < 2 || activity.currentPosition > activity.items.size - 2) {
                activity.mBinding.rvImage.smoothScrollToPosition(activity.currentPosition)
            } else {
                if (activity.items.size <= 5) {
                    activity.mBinding.rvImage.smoothScrollToPosition(activity.currentPosition)
                } else if (activity.layoutManager!!.findLastVisibleItemPosition() <= activity.currentPosition + 2) {
                    activity.mBinding.rvImage.smoothScrollToPosition(activity.currentPosition + 2)
                } else {
                    activity.mBinding.rvImage.smoothScrollToPosition(activity.currentPosition - 2)
                }
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
