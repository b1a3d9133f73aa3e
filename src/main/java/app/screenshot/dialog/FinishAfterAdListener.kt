/*
 * Runs after an interstitial: it shows the open ad only on a true result, then finishes the viewer
 * in either case.
 */
package app.screenshot.dialog

import app.data.store.ConsentListener
import com.melvarel.all.document.ui.activities.screenshot.ViewImageActivity

class FinishAfterAdListener(private val activity: ViewImageActivity) : ConsentListener {
    override fun onResult(result: Boolean) {
        if (result) activity.showOpenAd()
        activity.finish()
    }
}
