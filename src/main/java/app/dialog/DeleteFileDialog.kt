/*
 * Shows a delete confirmation built from its own layout, with both buttons routed through onClick.
 * The confirm id invokes the caller's callback and then dismisses, and the cancel id just
 * dismisses.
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

class DeleteFileDialog( context: Context,  val onClickDeleteFile:()->Unit) : ScaledDialog(context),
    ClickListener {
        init {
            setContentView(R.layout.dialog_delete_file)
            // The back button does not close the dialog, so the user leaves through one of the two
            // buttons.
            setCancelable(false)

            findViewById<TextView>(R.id.btn_dialog_ok_delete).setPressFeedback(this)
            findViewById<TextView>(R.id.btn_dialog_cancel_delete).setPressFeedback(this)
        }

    override fun onClick(v: View?, event: MotionEvent?) {
        when(v?.id){
            // The callback runs first and dismiss second, so the dialog is still showing while the
            // delete code runs.
            R.id.btn_dialog_ok_delete ->{
                onClickDeleteFile()
                dismiss()
            }
            R.id.btn_dialog_cancel_delete ->{
                dismiss()
            }

        }
    }

}
