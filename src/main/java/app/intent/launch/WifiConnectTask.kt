/*
 * Runnable that reads an SSID and password out of a Wi-Fi payload, registers them with WifiManager
 * as a new network, switches to it and then opens the system Wi-Fi settings. The payload is split
 * on ";" and searched case-insensitively for "s:" and "p:" labels. The security type is chosen by
 * looking for "wep" or "wpa" anywhere in the whole text. Exceptions from any step are caught and
 * printed.
 */
package app.intent.launch

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.provider.Settings
import android.util.Log
import app.ads.facebook.AppUtils
import java.util.Locale

class WifiConnectTask(private val text: String, private val context: Context) : Runnable {
    override fun run() {
        try {
            var ssid = ""
            var password = ""
            val splitBySemi = text.split(";")
            // "WIFI:S:Home;T:WPA;P:pw;;" splits into "WIFI:S:Home", "T:WPA", "P:pw" and empty
            // tokens. The first gives ssid "Home", the text after "s:", and the third gives
            // password "pw".
            for (token in splitBySemi) {
                if (token.lowercase(Locale.ROOT).contains("wifi")) {
                    if (token.lowercase(Locale.ROOT).contains("s:")) {
                        ssid = token.substring(token.lowercase(Locale.ROOT).indexOf("s:") + 2)
                    }
                }
                // This repeats the check above for every token, so the ssid comes from the last
                // token containing "s:", just as the password comes from the last token containing
                // "p:".
                if (token.lowercase(Locale.ROOT).contains("s:")) {
                    ssid = token.substring(token.lowercase(Locale.ROOT).indexOf("s:") + 2)
                }
                if (token.lowercase(Locale.ROOT).contains("p:")) {
                    password = token.substring(token.lowercase(Locale.ROOT).indexOf("p:") + 2)
                }
            }

            Log.e("devlog", "run: $ssid")

            val wifiConfig = WifiConfiguration()

            wifiConfig.SSID = "\"" + ssid + "\""   // Please note the quotes. String should contain ssid in quotes
            // The password is stored as WEP key 0 whatever the security type. Only the branches
            // below add the WEP or WPA settings.
            wifiConfig.wepKeys[0] = "\"" + password + "\""

            // "wep" and "wpa" are both tested against the whole text, so a payload containing both
            // words runs both branches.
            if (text.lowercase(Locale.ROOT).contains("wep")) {
                wifiConfig.wepKeys[0] = "\"" + password + "\""
                wifiConfig.wepTxKeyIndex = 0
                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40)
            }

            if (text.lowercase(Locale.ROOT).contains("wpa")) {
                wifiConfig.preSharedKey = "\"" + password + "\""
            }

            try {
                val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val netId = wifiManager.addNetwork(wifiConfig)
                // addNetwork answers -1 when the system refuses the configuration: the current
                // network then stays, and only the settings screen opens.
                if (netId != -1) {
                    // Disconnecting, enabling the new id with a request to connect, and then
                    // reconnecting moves the device onto the added network.
                    wifiManager.disconnect()
                    wifiManager.enableNetwork(netId, true)
                    wifiManager.reconnect()
                }
                context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                if (netId != -1) AppUtils.showToast("Connecting...")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
