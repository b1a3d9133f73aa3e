/*
 * Destroys the Facebook interstitial, if one is held, and the app-open ad, then moves
 * MainActivity's task to the background and finishes it. Usable as a `() -> Unit`.
 */
package app.listener

import app.ads.facebook.FacebookAdManager
import bazooka.admob.AppOpenAdsUtils
import com.melvarel.all.document.ui.activities.MainActivity

class DestroyAdsAction(@JvmField val activity: MainActivity) : Function0<Unit> {
    override fun invoke() {
        if (FacebookAdManager.getInstance().interstitialAd != null) {
            FacebookAdManager.getInstance().interstitialAd?.destroy()
        }

        AppOpenAdsUtils.getInstance().destroy()
        activity.moveTaskToBack(true)
        activity.finish()
    }
}
