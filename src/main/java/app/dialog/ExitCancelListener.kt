/*
 * Dismisses the given exit dialog on click without calling its exit callback.
 */
package app.dialog

import android.view.MotionEvent
import android.view.View
import ads.ClickListener

class ExitCancelListener (private val dialog: ExitDialog) : ClickListener {
    override fun onClick(v: View?, event: MotionEvent?) {
        dialog.dismiss()
    }

}
