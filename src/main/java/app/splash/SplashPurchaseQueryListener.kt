/*
 * Settles the saved REMOVE_ADS flag from the purchases the billing service returns, then lets the
 * splash go on to checkFirebase. A non-empty list is scanned for a remove-ads purchase, and the
 * flag is saved as true or false from the result. An empty or null list never clears a flag that
 * was already saved as true.
 */
package app.splash

import app.ads.facebook.AppUtils
import app.billing.BillingIapService
import com.android.billingclient.api.Purchase
import com.melvarel.all.document.ui.activities.splash.SplashActivity
import ui.Logger

class SplashPurchaseQueryListener(val splashActivity: SplashActivity) :
    BillingIapService.PurchasesListener {
    override fun onPurchasesQueried(purchases: List<Purchase>?) {
        Logger.infoWithTag(splashActivity.logTag2, "> start onQueryOldPurchase $purchases")
        if (purchases.isNullOrEmpty().not()) {
            var isRemoveAds = false
            // Stop at the first purchase of the remove-ads product
            run loop@{
                purchases?.forEach {
                    Logger.debug(
                        splashActivity.logTag2,
                        "onQueryOldPurchase > $it"
                    )
                    // Compares the first element of b() with the remove-ads product string. A
                    // match also marks the activity's ads as initialized.
                    if (it.b()[0] == "document.remove.ad") {
                        Logger.debug(
                            splashActivity.logTag2,
                            "REMOVE AD BOUGHT: ${it.a()}"
                        )
                        splashActivity.adInitialized = true
                        isRemoveAds = true
                        // Leaves only the run block, so the flag is still saved and checkFirebase
                        // still runs.
                        return@loop
                    }
                }
            }
            if (isRemoveAds) {
                AppUtils.saveBoolean("REMOVE_ADS", true)
                splashActivity.setAdsRemoved(true)
            } else {
                AppUtils.saveBoolean("REMOVE_ADS", false)
            }
        } else {
            Logger.debug(splashActivity.logTag2, "onQueryOldPurchase > EMPTY ITEM PURCHASED")
            val hasRemoveAds =
                AppUtils.getBoolean("REMOVE_ADS", false)
            if (hasRemoveAds.not()) {
                AppUtils.saveBoolean(
                    "REMOVE_ADS",
                    false
                )
            }
        }
        // Reached on every path, after the flag is stored.
        SplashActivity.checkFirebase(splashActivity)
    }
}
