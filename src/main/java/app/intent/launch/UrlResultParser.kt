/*
 * Builds the URL result: decode stores a browsable address in the public url field and passes this
 * parser to ViewUriTask.
 */
package app.intent.launch

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.qr.result.QrResultFactory
import app.qr.result.ScanDetails
import com.melvarel.ms.office.document.R

class UrlResultParser : QrResultFactory {
    override fun decode(context: Context, text: String): ScanDetails {
        val contentView = UrlResultView(context)

        this.url = if (text.startsWith("www.")) {
            "https://$text"
        } else {
            text
        }
        // ScanDetails keeps the text as scanned, without the added scheme.
        return ScanDetails(
            text,
            context.resources.getString(R.string.type_url),
            context.resources.getString(R.string.open_browse),
            R.drawable.ic_web_qr,
            contentView,

            ViewUriTask(this, context)
        )
    }

    @JvmField
    var url: String = ""

    class UrlResultView(context: Context) : RelativeLayout(context) {

        init {
            LayoutInflater.from(context).inflate(R.layout.layout_result_scan, this)
        }
    }
}
