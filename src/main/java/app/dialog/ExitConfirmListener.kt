/*
 * On click, dismisses the given exit dialog first and then runs its onClickExit callback.
 */
package app.dialog

import android.view.MotionEvent
import android.view.View
import ads.ClickListener

internal class ExitConfirmListener(private val dialog: ExitDialog) : ClickListener {
    override fun onClick(v: View?, event: MotionEvent?) {
        dialog.dismiss()
        dialog.onClickExit()
    }

}
