package app.splash

import app.ads2.AdIdConfig
import app.billing.BillingIapService
import com.melvarel.all.document.ui.activities.splash.SplashActivity
import ui.Logger

class SplashPurchaseErrorListener(val splashActivity: SplashActivity) :
    BillingIapService.ErrorListener {
    /**
     * On billing setup failure, the Firebase check runs unless ads are already removed; then the
     * default ad config is loaded instead.
     */
    override fun onSetupError(errorCode: Int) {
        Logger.debug(
            splashActivity.logTag2,
            "onQueryOldPurchase onErrorCode > $errorCode"
        )
        if (splashActivity.removeAds.not()) {
            SplashActivity.checkFirebase(splashActivity)
        } else {
            // Ads stay removed: nothing to set up, so the splash may finish once it has navigated.
            splashActivity.initLoadAd(AdIdConfig.createDefaultAd())
        }
    }
}
