/*
 * Closes the given ScreenshotActivity whenever it is invoked as a no-argument function.
 */
package app.screenshot.dialog

import com.melvarel.all.document.ui.activities.screenshot.ScreenshotActivity

class FinishActivityAction(private val activity: ScreenshotActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
