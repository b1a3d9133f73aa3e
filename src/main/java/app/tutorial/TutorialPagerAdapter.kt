/*
 * Feeds ViewPager2 the tutorial pages. The page count is the size of the model list, and each
 * position yields the fragment already stored in that model rather than a newly built one.
 */
package app.tutorial

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class TutorialPagerAdapter(fa: FragmentActivity, arrTutorialModel: ArrayList<TutorialModel>) :
    FragmentStateAdapter(fa) {
    var tutorialModels: ArrayList<TutorialModel>

    init {
        tutorialModels = arrTutorialModel
    }

    override fun getItemCount(): Int {
        return tutorialModels.size
    }

    override fun createFragment(position: Int): Fragment {
        return tutorialModels[position].fragment
    }
}
