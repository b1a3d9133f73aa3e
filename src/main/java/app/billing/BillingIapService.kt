package app.billing

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import ui.Logger

class BillingIapService : PurchasesUpdatedListener {
    var billingClient: BillingClient? = null
    var onReady: Runnable? = null
    var debug = true
    var resultListener: ResultListener? = null
    var purchasesListener: PurchasesListener? = null
    var errorListener: ErrorListener? = null

    /**
     * The purchase list may be null and is forwarded unchanged.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Logger.debug(TAG, "onPurchasesUpdated > responseCode = " + billingResult.responseCode)
        resultListener?.onPurchases(billingResult.responseCode, purchases)
    }

    /**
     * Only the first call builds the client, so later calls keep the first context. Returns this
     * so calls can be chained.
     */
    fun init(context: Context): BillingIapService {
        if (billingClient == null)
            billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases().build()
        return this
    }

    /**
     * An already ready client runs onReady at once without reconnecting. If init was never called,
     * nothing runs and no error is reported.
     */
    fun startConnection() {
        if (billingClient?.isReady == true) {
            onReady?.run()
            return
        }
        billingClient?.apply {
            startConnection(BillingSetupListener(this@BillingIapService))
        }
    }

    interface ResultListener {
        fun onSkuDetails(responseCode: Int, skuDetails: List<SkuDetails>)
        fun onPurchases(responseCode: Int, purchases: List<Purchase>?)
    }

    interface PurchasesListener {
        fun onPurchasesQueried(purchases: List<Purchase>?)
    }

    interface ErrorListener {
        fun onSetupError(responseCode: Int)
    }

    companion object {
        const val TAG = "BillingIapService1"
        var instance: BillingIapService? = null
    }
}
