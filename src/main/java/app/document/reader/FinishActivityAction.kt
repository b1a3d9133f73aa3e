/*
 * Exposes finishing the reader activity as a no-argument function for callbacks.
 */
package app.document.reader

import com.melvarel.all.document.ui.activities.document.PdfReaderActivity

class FinishActivityAction(private val activity: PdfReaderActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
