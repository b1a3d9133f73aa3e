/*
 * Shows an image loaded from a URL in a dialog that cannot be cancelled and offers confirm, cancel
 * and exit controls. The host supplies a DeleteListener. Each control is given this dialog as its
 * ClickListener, and onClick dispatches on the tapped view's id. Confirm and cancel report to the
 * listener before the dialog closes, while exit closes it without telling the listener.
 */
package app.dialog

import ads.ClickListener
import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ads.facebook.loadImageWithPlaceholder
import app.ads.facebook.setPressFeedback
import app.ui.actions.ScaledDialog
import com.melvarel.ms.office.document.R

class ImageViewDialog(var activity: Activity, private var url: String, var onClick: DeleteListener, private var fullSize: Boolean) : ScaledDialog(activity), ClickListener {
    init {
        setContentView(R.layout.dialog_view_img)
        setCancelable(false)

        // The same drawable is passed for both placeholder arguments of the loader.
        loadImageWithPlaceholder(activity, findViewById<ImageView>(R.id.view_img_dialog), url, R.drawable.mylibsutil_bg_null, R.drawable.mylibsutil_bg_null)

        findViewById<TextView>(R.id.btn_dialog_ok_delete).setPressFeedback(this)
        findViewById<TextView>(R.id.btn_dialog_cancel_delete).setPressFeedback(this)
        findViewById<ImageView>(R.id.ic_exit).setPressFeedback(this)
        // Both branches give the image 300 by 400 and the exit icon 64 by 64, and only the flag
        // passed to resizeViewFor changes with fullSize.
        if (fullSize) {
            resizeViewFor(findViewById<ImageView>(R.id.view_img_dialog), 300, 400, true)
            resizeViewFor(findViewById<ImageView>(R.id.ic_exit), 64, 64, true)
        } else {
            resizeViewFor(findViewById<ImageView>(R.id.ic_exit), 64, 64, false)
            resizeViewFor(findViewById<ImageView>(R.id.view_img_dialog), 300, 400, false)
        }
    }

    /**
     * A null view or an unknown id matches no branch, so nothing happens.
     */
    override fun onClick(v: View?, event: MotionEvent?) {
        when (v?.id) {
            R.id.btn_dialog_ok_delete -> {
                onClick.onConfirmDelete()
                dismiss()
            }
            R.id.btn_dialog_cancel_delete -> {
                onClick.onCancelDelete()
                dismiss()
            }
            // Exit calls neither listener method, so the host cannot tell it apart from the dialog
            // simply closing.
            R.id.ic_exit -> {
                dismiss()
            }
        }
    }

    interface DeleteListener {
        fun onConfirmDelete()
        fun onCancelDelete()
    }

}
