/*
 * Shows and hides the tutorial activity's controls as the pager changes page. Skip appears from
 * the second page on, and the last page swaps the indicator, next and skip for the try button.
 */
package app.tutorial

import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.melvarel.all.document.ui.activities.tutorial.TutorialActivity

class TutorialPageChangeListener(val activity: TutorialActivity) : OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        if (position > 0) {
            activity.binding?.tvSkip?.let { activity.showView(it) }
        } else {
            activity.binding?.tvSkip?.let { activity.hideView(it) }
        }
        // Runs after the skip check, so on the last page skip is hidden again; with four pages,
        // position 3 shows only try. The adapter must be set before any page is selected.
        if (position == (activity.adapter!!.itemCount - 1)) {
            activity.binding?.tvTry?.let { activity.showView(it) }
            activity.binding?.indicator?.let { activity.hideView(it) }
            activity.binding?.tvNext?.let { activity.hideView(it) }
            activity.binding?.tvSkip?.let { activity.hideView(it) }
        } else {
            activity.binding?.indicator?.let { activity.showView(it) }
            activity.binding?.tvTry?.let { activity.hideView(it) }
            activity.binding?.tvNext?.let { activity.showView(it) }
        }
    }
}
