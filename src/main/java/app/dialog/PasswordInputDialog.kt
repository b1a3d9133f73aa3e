/*
 * Asks for a password in a dialog that neither back nor an outside touch can close. OK hands a
 * non-empty entry to onClickOK but leaves the dialog open, so the caller must dismiss it or call
 * showWrongPassword after checking the entry. An empty entry goes straight to the wrong-password
 * state. Cancel closes the dialog and then runs onClickCancel. A PasswordWatcher that is given
 * this dialog observes every edit of the field.
 */
package app.dialog

import ads.ClickListener
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ads.facebook.getDrawableCompat
import app.ads.facebook.setPressFeedback
import app.ads.facebook.setViewBackground
import app.ui.actions.ScaledDialog
import com.melvarel.ms.office.document.R
import com.google.android.material.textfield.TextInputEditText

class PasswordInputDialog(context: Context, private val onClickOK: ((String) -> Unit), private val onClickCancel: (() -> Unit)) :
    ScaledDialog(context), ClickListener {

    /**
     * Only showWrongPassword changes this flag, setting it to false, and nothing in this class
     * sets it back to true.
     */
    var passwordValid = true

    init {
        setContentView(R.layout.dialog_input_password)
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        findViewById<TextView>(R.id.btn_dialog_ok).setPressFeedback(this)
        findViewById<TextView>(R.id.btn_dialog_cancel).setPressFeedback(this)

        val imgLock = findViewById<ImageView>(R.id.imgLock)
        resizeView(imgLock, 80, 80)

        val txtPassword = findViewById<TextInputEditText>(R.id.edtPass)
        val passwordWatcher = PasswordWatcher(this)
        txtPassword.addTextChangedListener(passwordWatcher)
    }

    /**
     * The flag is cleared before setText(""), so the text watcher, which fires on that
     * programmatic change, already sees passwordValid as false.
     */
    fun showWrongPassword() {
        passwordValid = false
        findViewById<TextInputEditText>(R.id.edtPass).setText("")
        findViewById<TextView>(R.id.txtWrongPass).visibility = View.VISIBLE
        findViewById<TextInputEditText>(R.id.edtPass).setViewBackground(context.getDrawableCompat(R.drawable.shape_background_wrong_password))
    }

    override fun onClick(v: View?, event : MotionEvent?) {
        when (v?.id) {
            R.id.btn_dialog_ok -> {
                // Only emptiness is checked here, so a single space counts as an entry and goes to
                // onClickOK.
                if (findViewById<TextInputEditText>(R.id.edtPass).text.toString().isNotEmpty()) {
                    onClickOK.invoke(findViewById<TextInputEditText>(R.id.edtPass).text.toString())
                } else {
                    showWrongPassword()
                }

            }
            // The dialog is dismissed before the cancel callback runs.
            R.id.btn_dialog_cancel -> {
                dismiss()
                onClickCancel.invoke()
            }
        }
    }
}
