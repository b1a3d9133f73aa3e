/*
 * Asks for a page number and hands it to a callback, in a dialog the back button cannot close. The
 * OK button reads the text field and shows a hint toast when it is empty. It shows an error toast
 * when the text is longer than nine characters. Otherwise it parses the text, calls
 * onClickPageNumber and dismisses. Cancel just dismisses.
 */
package app.dialog

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import ads.ClickListener
import app.ads.facebook.AppUtils
import app.ads.facebook.setPressFeedback
import app.ui.actions.ScaledDialog
import com.melvarel.ms.office.document.R
import com.google.android.material.textfield.TextInputEditText

class GoToPageDialog:  ScaledDialog, ClickListener {
    val onClickPageNumber:( Int ) -> Unit
    constructor(context: Context, onClickPageNumber:( Int ) -> Unit) :  super(context){
        this.onClickPageNumber= onClickPageNumber
        setContentView(R.layout.dialog_go_to_page)
        setCancelable(false)
        findViewById<TextView>(R.id.btn_dialog_ok_page).setPressFeedback(this)
        findViewById<TextView>(R.id.btn_dialog_cancel_page).setPressFeedback(this)
    }

    override fun onClick(v: View?, event: MotionEvent?) {
        when(v?.id){
            R.id.btn_dialog_ok_page -> {
                val number =  findViewById<TextInputEditText>(R.id.edtNumberPage).text.toString()
                if( number.isNotEmpty()){
                    // Nine digits at most keeps the value within Int range, since 999999999 is
                    // below Int.MAX_VALUE. A ten-digit entry such as 3000000000 would make toInt
                    // throw.
                    if(number.length > 9){
                        AppUtils.showToast(context.resources.getString(R.string.input_page_error))
                    }else {
                        onClickPageNumber(number.toInt())
                        dismiss()
                    }

                }else{
                    AppUtils.showToastResource(R.string.dialog_go_to_page_detail)
                }
            }
            R.id.btn_dialog_cancel_page -> dismiss()
        }
    }
}
