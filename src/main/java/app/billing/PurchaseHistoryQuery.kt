/*
 * Suspends while the billing client fetches the in-app purchases it holds, then reports them to
 * the service's purchasesListener. The listener gets the list for OK or ITEM_ALREADY_OWNED, and
 * null for any other code or when no client exists. With the service's debug flag on, the response
 * and each purchase's fields are logged.
 */
package app.billing

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.queryPurchasesAsync
import ui.Logger

class PurchaseHistoryQuery(private val service: BillingIapService) {
    suspend operator fun invoke() {
        // The result is null when init has not created a client yet.
        val result = service.billingClient?.queryPurchasesAsync("inapp")

        if (result != null) {
            if (service.debug) {
                Logger.debug(BillingIapService.TAG, "queryOldPurchaseHistory > result.responseCode  = " + result.billingResult.responseCode)
                Logger.debug(BillingIapService.TAG, "result.purchasesList = " + result.purchasesList)
            }
            // ITEM_ALREADY_OWNED is treated as success, so the owned purchases still reach the
            // listener.
            if (result.billingResult.responseCode == BillingResponseCode.OK || result.billingResult.responseCode == BillingResponseCode.ITEM_ALREADY_OWNED) {
                service.purchasesListener?.onPurchasesQueried(result.purchasesList)
                if (service.debug) {
                    // The per-purchase details are logged only after the listener has been
                    // notified.
                    for (purchase in result.purchasesList) {
                        Logger.debug(
                            BillingIapService.TAG,
                            "======================"
                        )
                        Logger.debug(BillingIapService.TAG, "PURCHASE 0 = $purchase")
                        Logger.debug(BillingIapService.TAG, "PURCHASE ID = " + purchase.orderId)
                        Logger.debug(
                            BillingIapService.TAG,
                            "PURCHASE Time = " + purchase.purchaseTime
                        )
                        Logger.debug(
                            BillingIapService.TAG,
                            "PURCHASE Token = " + purchase.purchaseToken
                        )
                        Logger.debug(
                            BillingIapService.TAG,
                            "PURCHASE SKUs = " + purchase.skus
                        )
                        Logger.debug(
                            BillingIapService.TAG,
                            "PURCHASE Signature= " + purchase.signature
                        )
                    }
                }
            } else {
                // For a failed query, the listener gets null rather than an empty list.
                service.purchasesListener?.onPurchasesQueried(null)
            }
        } else {
            // Without a client, the listener still gets a null answer, so a waiting screen is not
            // left without a reply.
            service.purchasesListener?.onPurchasesQueried(null)
        }
    }
}
