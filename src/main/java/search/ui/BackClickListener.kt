package search.ui

import android.view.MotionEvent
import android.view.View
import ads.ClickListener
import app.ads2.hideKeyboard

/**
 * The back button of the search bar: closes the keyboard and leaves the search screen.
 */
class BackClickListener(private val fragment: SearchFragment) : ClickListener {
    override fun onClick(view: View?, event: MotionEvent?) {
        // With no activity (fragment detached), nothing happens.
        fragment.activity?.let {
            // The keyboard is closed before back, while the activity still holds the focused view.
            it.hideKeyboard()
            it.onBackPressed()
        }
    }
}
