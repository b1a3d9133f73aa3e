package com.melvarel.all.document.ui.activities.tutorial

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.ads.facebook.AppUtils
import app.tutorial.TutorialFourFragment
import app.tutorial.TutorialModel
import app.tutorial.TutorialOneFragment
import app.tutorial.TutorialPageChangeListener
import app.tutorial.TutorialPagerAdapter
import app.tutorial.TutorialThreeFragment
import app.tutorial.TutorialTwoFragment
import app.ui.databinding.OnboardingBinding
import com.melvarel.all.document.base.BaseActivity
import com.melvarel.all.document.ui.activities.MainActivity
import com.melvarel.ms.office.document.R

/**
 * First-run tips: four pages in a pager. Next turns one page, Skip goes to the last page, and
 * Try on the last page ends the tutorial for good and opens the main screen.
 */
class TutorialActivity : BaseActivity() {
    var binding: OnboardingBinding? = null
    var adapter: TutorialPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tutorial)

        val pages = arrayListOf(
            TutorialModel(TutorialOneFragment()),
            TutorialModel(TutorialTwoFragment()),
            TutorialModel(TutorialThreeFragment()),
            TutorialModel(TutorialFourFragment())
        )
        adapter = TutorialPagerAdapter(this, pages)

        // run makes the binding the receiver, so vpTip, indicator and the buttons are its views.
        binding?.run {
            vpTip.adapter = adapter
            indicator.setViewPager(vpTip)
            // Shows and hides Skip, Next, Try and the indicator for each page.
            vpTip.registerOnPageChangeCallback(TutorialPageChangeListener(this@TutorialActivity))
            // ViewPager2 keeps the index within the pages, so Next on the last page stays there.
            AppUtils.setPressFeedback(tvNext) { _, _ -> vpTip.currentItem = vpTip.currentItem + 1 }
            // With four pages this is index 3.
            AppUtils.setPressFeedback(tvSkip) { _, _ -> vpTip.currentItem = pages.size - 1 }
            AppUtils.setPressFeedback(tvTry) { _, _ -> openMainScreen() }
        }
    }

    /** The splash reads this flag: once cleared, the tutorial is not shown again. */
    private fun openMainScreen() {
        // Saved before leaving, so the flag is set even if the main screen fails to open.
        AppUtils.saveBoolean("SHARF_FIRST_OPEN_APP", false)
        startActivity(Intent(this, MainActivity::class.java))
        // Finished so that Back from the main screen does not return to the tutorial.
        finish()
    }
}
