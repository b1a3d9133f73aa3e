/*
 * Shows a cancelable, untitled progress layout on a transparent window sized to wrap its content,
 * using a theme that by its name has no dim.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup.LayoutParams
import android.view.Window
import com.melvarel.ms.office.document.R

class ProgressDialog(context: Context) : Dialog(context, R.style.ThemeDialogWithoutDim) {
    init {
        // No Title
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Transparent background
        if (window != null) {
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
        }

        setTitle("")
        setCancelable(true)
        setContentView(R.layout.layout_progress_bar)
        // The window size is set after the content is attached.
        window!!.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }
}
