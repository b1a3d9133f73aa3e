/*
 * Wraps scanned plain text as a text result. The parser holds no parsed state, so decode only
 * builds the shared result view and a ScanDetails whose action is a ShareTextTask. Uri.encode
 * escapes the text for the query, so "a b&c" becomes "a%20b%26c".
 */
package app.intent.launch

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.qr.result.QrResultFactory
import app.qr.result.ScanDetails
import com.melvarel.ms.office.document.R

class TextResultParser : QrResultFactory {
    override fun decode(context: Context, text: String): ScanDetails {
        val contentView = TextResultView(context)
        // ShareTextTask gets a search URL with the scanned text encoded as its query, while
        // ScanDetails keeps the text itself.
        return ScanDetails(
            text,
            context.resources.getString(R.string.type_text),
            context.resources.getString(R.string.copy),
            R.drawable.ic_search_qr,
            contentView,

            ShareTextTask("https://www.google.com/search?q=${Uri.encode(text)}", context)
        )
    }

    /**
     * Inflates the same scan-result layout the other parsers use into itself.
     */
    class TextResultView(context: Context) : RelativeLayout(context) {

        init {
            LayoutInflater.from(context).inflate(R.layout.layout_result_scan, this)
        }
    }
}
