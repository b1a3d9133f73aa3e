/*
 * Wraps one Play Billing client shared through the companion instance. init builds the client
 * once, with this service as its purchase listener. startConnection runs the pending onReady task
 * right away when the client is already connected; otherwise it connects, and BillingSetupListener
 * later runs onReady or reports the failure to errorListener. Callers therefore set onReady, as
 * checkRemoveAdStatus does, before connecting. Results from the purchase flow reach
 * billingListener, and the alias setters and delegated properties at the end write these same
 * fields.
 */
package app.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import ui.Logger

class BillingIapService : PurchasesUpdatedListener {
    /**
     * Stays null until init, and every call made through ?. does nothing before then.
     */
    var billingClient: BillingClient? = null
    var onReady: Runnable? = null
    /**
     * PurchaseHistoryQuery reads this to decide whether to log query details.
     */
    var debug = true
    var billingListener: BillingListener? = null
    var purchasesListener: PurchasesListener? = null
    var errorListener: ErrorListener? = null

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Logger.debug(TAG, "onPurchasesUpdated > responseCode = " + billingResult.responseCode)
        // The purchases are copied into a new mutable list, and a null list stays null.
        billingListener?.onPurchaseReceipt(billingResult.responseCode, purchases?.toMutableList())
    }

    fun init(context: Context): BillingIapService {
        // Repeated calls keep the first client, so the context passed later is ignored.
        if (billingClient == null)
            billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases().build()
        return this
    }

    fun startConnection() {
        // When already connected, onReady runs synchronously and no new connection is started.
        if (billingClient?.isReady == true) {
            onReady?.run()
            return
        }
        billingClient?.apply {
            startConnection(BillingSetupListener(this@BillingIapService))
        }
    }

    interface BillingListener {
        fun onSkuDetailsResponse(responseCode: Int, skuDetails: List<SkuDetails>?)
        fun onPurchaseReceipt(responseCode: Int, purchases: MutableList<Purchase>?)
    }

    interface PurchasesListener {
        fun onPurchasesQueried(purchases: List<Purchase>?)
    }

    interface ErrorListener {
        fun onSetupError(responseCode: Int)
    }

    /** The same error callback under the name some screens implement. */
    interface OnErrorListener : ErrorListener {
        fun onError(errorType: Int)
        /**
         * Setup failure codes, including -1 for a disconnect, reach onError through this default
         * bridge.
         */
        override fun onSetupError(responseCode: Int) = onError(responseCode)
    }

    /** Queries the store details of the products, then hands them to billingListener. */
    fun checkRemoveAdStatus(skus: List<String>) {
        // Replaces any earlier pending onReady, so only the most recent request runs once setup
        // finishes. Only the "inapp" product type is queried.
        onReady = Runnable {
            val params = SkuDetailsParams.newBuilder().setSkusList(skus).setType("inapp").build()
            billingClient?.querySkuDetailsAsync(params) { billingResult, skuDetails ->
                billingListener?.onSkuDetailsResponse(billingResult.responseCode, skuDetails)
            }
        }
        startConnection()
    }

    fun purchaseItem(activity: Activity, skuDetails: SkuDetails) {
        billingClient?.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build())
    }

    fun acknowledgePurchase(purchaseToken: String, listener: AcknowledgePurchaseResponseListener) {
        billingClient?.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build(), listener)
    }

    /**
     * The purchase token is consumed, not just acknowledged, so the item can be bought again.
     */
    fun removeAdsPurchase(purchaseToken: String, listener: ConsumeResponseListener) {
        billingClient?.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(), listener)
    }

    // The screens' names for init and the listeners above.
    fun initialize(context: Context) = init(context)
    /**
     * The activity serves as the context, so as with init, only the first call creates the client.
     */
    fun setActivity(activity: Activity) = init(activity)
    fun setDebugMode(debug: Boolean) { this.debug = debug }
    fun setBillingErrorListener(listener: ErrorListener?) { errorListener = listener }
    fun setQueryPurchaseListener(listener: PurchasesListener?) { purchasesListener = listener }
    /**
     * This sets onReady, the task run after setup, not billingListener.
     */
    fun setBillingResultListener(listener: Runnable?) { onReady = listener }
    /**
     * Each delegated property reads and writes the field named beside it, so either name can be
     * used.
     */
    var purchaseListener by this::purchasesListener
    var stateListener by this::onReady
    var resultListener by this::billingListener

    companion object {
        const val TAG = "BillingIapService1"
        @JvmField
        var instance: BillingIapService? = null

        /** The shared service, created on first use. */
        @JvmStatic
        fun getInstance() = instance ?: BillingIapService().also { instance = it }
    }
}
