/*
 * Clears the password dialog's wrong-password state as soon as the user types. It flips the
 * dialog's passwordValid flag, hides the error text and restores the normal input background.
 */
package app.dialog

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import app.ads.facebook.AppUtils
import com.melvarel.ms.office.document.R
import com.google.android.material.textfield.TextInputEditText

class PasswordWatcher(private val dialog: PasswordInputDialog) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // The flag check means the reset happens once per wrong-password state, and clearing the
        // text to empty changes nothing.
        if (!dialog.passwordValid && charSequence.isNotEmpty()) {
            dialog.passwordValid = true
            dialog.findViewById<TextView>(R.id.txtWrongPass).visibility = View.GONE
            AppUtils.setViewBackground(
                dialog.findViewById<TextInputEditText>(R.id.edtPass),
                AppUtils.getDrawableCompat(dialog.context, R.drawable.shape_background_input_password)
            )
        }
    }

    override fun afterTextChanged(editable: Editable) {}
}
