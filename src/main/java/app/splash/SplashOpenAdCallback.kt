/*
 * Routes the splash screen's app-open ad events back to SplashActivity. A failed show and a
 * dismissal both call navigateWithDelay with the stored proceedOnClose flag. The error path passes
 * false as the second argument and the dismiss path passes true. A successful show only logs the
 * AOA_SHOW_IN_SPLASH analytics event.
 */
package app.splash

import app.ads.callback.AdCallbackBase
import app.analytics.AnalyticsEvent
import com.melvarel.all.document.ui.activities.splash.SplashActivity
import ui.Logger

class SplashOpenAdCallback(
    val splashActivity: SplashActivity,
    val proceedOnClose: Boolean
) : AdCallbackBase() {

    override fun onAdError() {
        Logger.debug(
            "AppOpenAdsUtils",
            "Splash: OPEN AD: onAdsFailToShow"
        )
        splashActivity.navigateWithDelay(proceedOnClose, false)
    }

    override fun onAdDismissed() {
        Logger.debug(
            "AppOpenAdsUtils",
            "Splash: OPEN AD: onAdsClosed"
        )
        splashActivity.navigateWithDelay(proceedOnClose, true)
    }

    override fun onAdShown() {
        splashActivity.logAdEvent(AnalyticsEvent.AOA_SHOW_IN_SPLASH)
        Logger.debug(
            "AppOpenAdsUtils",
            "Splash: OPEN AD: onAdsShow"
        )
    }

}
