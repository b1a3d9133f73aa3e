/*
 * Shows a confirmation dialog that the back button cannot close. Both buttons share one click
 * handler: the confirm button runs the supplied callback and then dismisses, and the other button
 * only dismisses.
 */
package app.dialog

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import ads.ClickListener
import app.ads.facebook.setPressFeedback
import app.ui.actions.ScaledDialog
import com.melvarel.ms.office.document.R

class CancelDialog(context: Context, val onClickDeleteFile: () -> Unit) : ScaledDialog(context),
    ClickListener {
    init {
        setContentView(R.layout.dialog_cancel)
        setCancelable(false)
        findViewById<TextView>(R.id.btn_dialog_ok_delete).setPressFeedback(this)
        findViewById<TextView>(R.id.btn_dialog_cancel_delete).setPressFeedback(this)
    }

    override fun onClick(v: View?, event: MotionEvent?) {
        when (v?.id) {
            // The callback runs before dismiss, so it executes while the dialog is still showing.
            R.id.btn_dialog_ok_delete -> {
                onClickDeleteFile()
                dismiss()
            }

            R.id.btn_dialog_cancel_delete -> {
                dismiss()
            }
        }
    }
}
