// Stand-in for the Play Billing library: connects at once and answers unpaid; only a test's own call (BillingClient.addTestPurchase) makes a purchase exist.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import java.util.UUID

class BillingResult(@JvmField val responseCode: Int)

class SkuDetails(val sku: String) {
    // No store is reached, so no price is known.
    val price = ""
}

class Purchase(sku: String) {
    val orderId = "order-" + UUID.randomUUID()
    val purchaseTime = System.currentTimeMillis()
    val purchaseToken = UUID.randomUUID().toString()
    val skus = arrayListOf(sku)
    val signature = ""
    val purchaseState = PurchaseState.PURCHASED
    var isAcknowledged = false
        internal set

    /** The callers' short names for skus and orderId. */
    fun b() = skus
    fun a() = orderId

    object PurchaseState {
        const val PURCHASED = 1
        const val PENDING = 2
    }
}

class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

fun interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected() {}
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

fun interface ConsumeResponseListener {
    fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String)
}

class SkuDetailsParams(val skus: List<String>) {
    class Builder {
        private var skus: List<String> = emptyList()
        fun setSkusList(skus: List<String>) = apply { this.skus = skus }
        fun setType(type: String) = this
        fun build() = SkuDetailsParams(skus)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class BillingFlowParams(val skuDetails: SkuDetails?) {
    class Builder {
        private var skuDetails: SkuDetails? = null
        fun setSkuDetails(skuDetails: SkuDetails) = apply { this.skuDetails = skuDetails }
        fun build() = BillingFlowParams(skuDetails)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(token: String) = apply { this.token = token }
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

/** Consuming a purchase takes the same parameters as acknowledging it: its token. */
typealias ConsumeParams = AcknowledgePurchaseParams

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    var isReady = false
        private set

    /**
     * Unlike Play Billing, which binds to the Play Store service and reports setup later, this
     * stub reports OK at once, inside this call.
     */
    fun startConnection(stateListener: BillingClientStateListener) {
        isReady = true
        stateListener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    fun endConnection() {
        isReady = false
    }

    private fun code() = if (isReady) BillingResponseCode.OK else BillingResponseCode.SERVICE_DISCONNECTED

    internal fun ownedPurchases() = PurchasesResult(BillingResult(code()), if (isReady) owned.toList() else emptyList())

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        listener.onSkuDetailsResponse(BillingResult(code()), if (isReady) params.skus.map { SkuDetails(it) } else null)
    }

    /** With no store to pay in, the flow ends as cancelled unless a test has added the purchase. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val bought = owned.filter { it.skus.contains(params.skuDetails?.sku) }
        val result = BillingResult(
            if (!isReady) BillingResponseCode.SERVICE_DISCONNECTED
            else if (bought.isEmpty()) BillingResponseCode.USER_CANCELED
            else BillingResponseCode.OK
        )
        // Unlike Play Billing, which returns once the purchase screen opens and reports the
        // outcome to the listener later, this stub reports the outcome before returning.
        listener?.onPurchasesUpdated(result, if (result.responseCode == BillingResponseCode.OK) bought else null)
        return result
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val purchase = owned.find { it.purchaseToken == params.purchaseToken }
        purchase?.isAcknowledged = true
        listener.onAcknowledgePurchaseResponse(BillingResult(if (purchase == null) BillingResponseCode.ITEM_NOT_OWNED else code()))
    }

    fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        val removed = isReady && owned.removeAll { it.purchaseToken == params.purchaseToken }
        listener.onConsumeResponse(BillingResult(if (removed) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken)
    }

    class Builder(context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = this
        fun build() = BillingClient(listener)
    }

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    companion object {
        /**
         * Unlike Play Billing, where owned purchases belong to the user's account, this stub keeps
         * them in one static list shared by every client and every test in the process.
         */
        private val owned = mutableListOf<Purchase>()

        @JvmStatic fun newBuilder(context: Context) = Builder(context)

        /** Test-only: the account now owns one unacknowledged purchase of the product. */
        @JvmStatic fun addTestPurchase(sku: String): Purchase = Purchase(sku).also { owned.add(it) }
    }
}

suspend fun BillingClient.queryPurchasesAsync(skuType: String): PurchasesResult = ownedPurchases()
