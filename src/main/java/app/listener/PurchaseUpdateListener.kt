/*
 * Handles the result of a purchases query. An empty or null list saves REMOVE_ADS as false.
 * Otherwise it looks for the first purchase whose b() first entry is "document.remove.ad", asks
 * BillingIapService to remove it by token and shows a toast. Other cases show a failure toast and
 * leave REMOVE_ADS unchanged.
 */
package app.listener

import app.billing.BillingIapService
import app.ads.facebook.AppUtils
import com.android.billingclient.api.Purchase

class PurchaseUpdateListener : BillingIapService.PurchasesListener {
    override fun onPurchasesQueried(purchases: List<Purchase>?) {
        if (purchases == null || purchases.isEmpty()) {
            AppUtils.saveBoolean("REMOVE_ADS", false)
            return
        }

        var matched = false;

        for (purchase in purchases) {
            if (purchase.b()[0] != "document.remove.ad") continue

            val billingIapService = BillingIapService.getInstance()
            matched = true;

            billingIapService.removeAdsPurchase(purchase.purchaseToken, RemoveAdsCallback.INSTANCE)

            AppUtils.showToast("remove IAP Success. tat app bat lai di")
            break;
        }

        if (!matched) {
            AppUtils.showToast("remove IAP Failed. Purchase ko ton tai")
        }
    }
}
