/*
 * Once the consent check returns, resets the home session only if consent was granted. In either
 * case it then starts QRScanActivity from the home fragment's activity and logs the QR-code event.
 */
package app.document.home

import android.content.Intent
import app.data.store.ConsentListener
import com.melvarel.all.document.models.LogEvents
import com.melvarel.all.document.ui.activities.qr_code.QRScanActivity

class QrScanListener(private val home: HomeFragment) : ConsentListener {
    override fun onResult(granted: Boolean) {
        if (granted) {
            home.resetSession()
        }

        home.startActivity(Intent(home.activity, QRScanActivity::class.java))
        home.logEvent(LogEvents.MAIN_FN_QRCODE)
    }
}
