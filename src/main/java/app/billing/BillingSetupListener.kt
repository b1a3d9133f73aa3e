/*
 * Receives the outcome of the billing connection for one BillingIapService. A successful setup
 * runs the service's pending onReady task. Any other response code goes to its errorListener.
 */
package app.billing

import com.android.billingclient.api.BillingClient.BillingResponseCode.OK
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import ui.Logger

class BillingSetupListener(private val service: BillingIapService) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        Logger.debug(BillingIapService.TAG, "onBillingSetupFinished = $responseCode")
        if (responseCode == OK) {
            Logger.debug(BillingIapService.TAG, "IAP READY")
            service.onReady?.run()
        } else {
            service.errorListener?.onSetupError(responseCode)
        }
    }

    override fun onBillingServiceDisconnected() {
        // A disconnect reaches the error listener with the code -1.
        service.errorListener?.onSetupError(-1)
        Logger.debug(BillingIapService.TAG, "onBillingServiceDisconnected > Retry")
    }
}
