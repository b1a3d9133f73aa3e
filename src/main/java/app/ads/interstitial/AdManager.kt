/*
 * Decides whether an interstitial ad may be shown now and reports the outcome through a shared
 * flag and the caller's ConsentListener. showInterstitial first checks the REMOVE_ADS preference,
 * then the FbAdTimer interval. When an ad is due, it either shows a loading dialog and posts
 * DelayedShowTask after 800 ms, or hands the ad to the shared ads manager. Both paths use an
 * AdShowCallback, which sets the flag, the timer and analytics when the ad ends. The
 * interstitialShown flag and its listener are shared through the companion object.
 */
package app.ads.interstitial

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AlertDialog
import ads.AdListener2
import ads.AdNetwork
import app.ads.facebook.AppUtils
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalytics
import app.data.store.ConsentListener
import app.data.store.ResultCallback
import com.melvarel.ms.office.document.R
import java.util.ArrayList
import java.util.Date
import app.ads.AdManager as AdsManager
import lib.ads.timer.FbAdTimer
import ui.ActionRunner
import ui.DialogRegistry
import ui.DialogShower
import ui.Logger

class AdManager {
    companion object AdPresenter {
        @JvmField
        var interstitialShown = false

        var listener: ResultCallback? = null

        /**
         * Every write goes through here, so a registered listener sees each change, including a
         * repeated false.
         */
        fun setInterstitialShown(shown: Boolean) {
            interstitialShown = shown
            if (listener != null) {
                listener?.onResult(shown)
            }
        }

        fun showInterstitial(activity: Activity, callback: ConsentListener?) {
            // With REMOVE_ADS set, the caller is told false at once and the timer is never
            // consulted.
            if (AppUtils.getBoolean("REMOVE_ADS", false)) {
                setInterstitialShown(false)
                callback?.onResult(false)
                return
            }
            val timer = FbAdTimer.getInstance()
            // An ad is due once the minimum interval since the last one has passed
            val showAd = if (timer.lastShowTime != 0L) {
                val dateDifference = Date().time - timer.lastShowTime
                Logger.debug("FbAdTimer1", "dateDifference= $dateDifference")
                dateDifference >= timer.minInterval
            } else {
                true
            }
            if (showAd) {
                // The flag is cleared before the attempt, so only AdShowCallback.onStop can set it
                // back to true.
                setInterstitialShown(false)
                val showCallback = AdShowCallback(callback, activity)
                val dialog: AlertDialog?
                if (AdsManager.getInstance().showInterstitialFacebook) {
                    // If the activity is finishing, no dialog is built and the delayed task
                    // receives null.
                    dialog = if (!activity.isFinishing) {
                        if (DialogRegistry.dialogs == null) {
                            DialogRegistry.dialogs = ArrayList()
                        }
                        val alertDialogBuilder = AlertDialog.Builder(activity, R.style.AppThemeDialog)
                        alertDialogBuilder.setCancelable(false)
                        alertDialogBuilder.setView(R.layout.lib_show_ad_dialog)
                        val alertDialog = alertDialogBuilder.create()
                        // The title bar and the opaque background are removed before DialogShower
                        // shows the dialog, so only the layout is visible.
                        alertDialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
                        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        ActionRunner.getInstance().postNow(DialogShower(activity, alertDialog))
                        alertDialog
                    } else {
                        null
                    }
                    // The dialog is posted to show immediately, and the ad attempt follows 800 ms
                    // later with that same dialog.
                    ActionRunner.getInstance().postDelayed(DelayedShowTask(activity, dialog, showCallback), 800L)
                } else {
                    AdsManager.getInstance().showInterstitial(activity, showCallback)
                }
            } else {
                // Reached when the interval has not yet passed, so the caller is told no ad was
                // shown.
                setInterstitialShown(false)
                callback?.onResult(false)
            }
        }

        /**
         * Bridges the ad network's events to the caller's listener and to the shared flag.
         */
        class AdShowCallback(private val callback: ConsentListener?, private val activity: Activity) : AdListener2() {
            override fun onStart() {
                // Hands the caller whatever the flag holds right now, which is true only if onStop
                // ran earlier, and then clears it.
                callback?.onResult(interstitialShown)
                setInterstitialShown(false)
            }

            override fun onStop() {
                // Marks the ad as shown, restarts the interval from now, and logs the event with
                // the activity's class name.
                setInterstitialShown(true)
                FbAdTimer.getInstance().lastShowTime = Date().time
                val bundle = Bundle().apply {
                    putString("cls_name_log", activity::class.simpleName)
                }
                AppAnalytics.getInstance(activity).logEvent(AnalyticsEvent.INTERSTITIAL_ADS, bundle)
            }

            override fun onFinish() {}

            override fun onSelect(adNetwork: AdNetwork) {}
        }
    }
}
