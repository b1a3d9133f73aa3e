package app.dialog

import android.view.View
import ads.AdListener2
import ads.AdNetwork

internal class HideAdListener(private val dialog: ExitDialog) : AdListener2() {
    /**
     * Hides the exit image once an ad network is selected.
     */
    override fun onSelect(ad: AdNetwork?) {
        dialog.binding.imgExit.visibility = View.GONE
    }

    override fun onStart() {}
    override fun onStop() {}

    // No ad to show: the exit image stays
    override fun onFinish() {}
}
