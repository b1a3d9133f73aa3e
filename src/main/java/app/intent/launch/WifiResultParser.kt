/*
 * Makes the Wi-Fi result. decode parses nothing itself and hands the raw scanned text to
 * WifiConnectTask, which extracts the SSID and password only when it runs.
 */
package app.intent.launch

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.qr.result.QrResultFactory
import app.qr.result.ScanDetails
import com.melvarel.ms.office.document.R

class WifiResultParser : QrResultFactory {
    override fun decode(context: Context, text: String): ScanDetails {
        val contentView = WifiResultView(context)
        // The same unmodified text goes into both ScanDetails and the task, so each sees the
        // payload exactly as scanned.
        return ScanDetails(
            text,
            context.resources.getString(R.string.type_wifi),
            context.resources.getString(R.string.connect_wifi),
            R.drawable.ic_connect_wifi,
            contentView,

            WifiConnectTask(text, context)
        )
    }

    class WifiResultView(context: Context) : RelativeLayout(context) {

        init {
            LayoutInflater.from(context).inflate(R.layout.layout_result_scan, this)
        }
    }
}
