/*
 * Builds the telephone result for a scanned number. decode keeps the part after the first ":" in
 * the public phone field and hands this parser, with phone set, to DialNumberTask.
 */
package app.intent.launch

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.qr.result.QrResultFactory
import app.qr.result.ScanDetails
import com.melvarel.ms.office.document.R

class PhoneResultParser : QrResultFactory {

    override fun decode(context: Context, text: String): ScanDetails {
        val content = PhoneResultView(context)

        // Only the second ":"-separated piece is kept, so "tel:555" gives "555". Text with no ":"
        // leaves phone at its previous value.
        val parts = text.split(":")
        if (parts.size > 1) {
            phone = parts[1]
        }

        return ScanDetails(
            text,
            context.resources.getString(R.string.type_telephone),
            context.resources.getString(R.string.call),
            R.drawable.ic_call_qr,
            content,

            DialNumberTask(this, context)
        )
    }

    @JvmField
    var phone: String = ""

    class PhoneResultView(context: Context) : RelativeLayout(context) {

        init {
            LayoutInflater.from(context).inflate(R.layout.layout_result_scan, this)
        }
    }
}
