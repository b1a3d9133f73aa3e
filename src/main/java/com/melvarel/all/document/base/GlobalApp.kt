/*
 * Application class that fills static handles and starts the ad, analytics, crash reporting and
 * reminder services when the process starts. The companion's instance is set in the constructor,
 * but context is set only in onCreate. Reading context before onCreate therefore throws for an
 * uninitialized lateinit. onCreate connects the app-open ad helper to activity and process
 * lifecycles and gives it a listener. That listener turns load start, success and failure into
 * analytics events through logAdEvent.
 */
package com.melvarel.all.document.base

import app.ads.facebook.AppUtils
import app.ads.facebook.FacebookInitListener as AudienceInitListener
import ads.admob.AdMobInitializer as AdsInitializer
import app.ads.callback.AdCallback as AppOpenAdListener
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import bazooka.admob.AppOpenAdsUtils
import com.facebook.ads.AudienceNetworkAds
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.ads2.AdIdConfig as AppSetup
import app.ads2.AdViewUtils as LayoutInflaterHolder
import app.reminder.ReminderNotifier
import app.ui.actions.scanData
import app.analytics.AnalyticsEvent as AdEvent
import app.analytics.AppAnalytics as EventLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.Logger as AdLog

class GlobalApp : MultiDexApplication() {
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: GlobalApp

        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context

        // The accessors under the names some callers use.
        @JvmName("app")
        fun getInstance(): GlobalApp = instance

        @JvmName("appContext")
        fun getContext(): Context = context
    }

    /**
     * Runs during construction, before onCreate, so instance is available earlier than context.
     */
    init {
        instance = this
    }

    var job: Job? = null
    var currentActivity: Activity? = null

    /**
     * Order matters: context is set before AppUtils and AppSetup read it, and the open ad unit id
     * is read only after AppSetup.init.
     */
    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        AdLog.enabled = true
        AppUtils.init(context)
        AppUtils.setAppContext(context)
        AppSetup.init(this)
        LayoutInflaterHolder.inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // The Audience Network SDK is initialized only when it is not already initialized;
        // otherwise only a log line is written.
        if (!AudienceNetworkAds.isInitialized(this)) {
            AudienceNetworkAds
                .buildInitSettings(this)
                .withInitListener(AudienceInitListener())
                .initialize()
            AdLog.log("FacebookAdConfig", "Facebook SDK initializing...")
        } else {
            AdLog.log("FacebookAdConfig", "Facebook SDK Initialized")
        }
        EventLogger.getInstance(context)


        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        AdsInitializer.initialize(applicationContext)

        val openAdUnitId = AppSetup.admobOpenAds
        val appOpenAdUtil = AppOpenAdsUtils.getInstance()
        appOpenAdUtil.setApp(this)
        // The same helper receives both per-activity callbacks and process-wide lifecycle events.
        registerActivityLifecycleCallbacks(appOpenAdUtil)
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appOpenAdUtil)
        // The unit id comes from AppSetup, which was initialized above; reading it before
        // AppSetup.init would skip that setup.
        appOpenAdUtil.setAppId(openAdUnitId)
        AppOpenAdsUtils.getInstance().setListener(object : AppOpenAdListener {
            override fun onAdLoadStart() {
                logAdEvent(AdEvent.AOA_START_LOAD)
            }

            override fun onAdLoaded() {
                logAdEvent(AdEvent.AOA_LOADED_SUCCESS)
            }

            override fun onAdLoadFailed() {
                logAdEvent(AdEvent.AOA_LOADED_FAILED)
            }
        })

        ReminderNotifier.scheduleDailyAlarm()
        // Cancels any scan this object launched earlier, so at most one scan job is tracked at a
        // time.
        job?.cancel()
        // GlobalScope ties the scan to the process rather than to any activity, and
        // Dispatchers.Default keeps it off the main thread.
        job = GlobalScope.launch(Dispatchers.Default) {
            scanData()
        }

    }

    fun logAdEvent(event: AdEvent) {
        // Looks up the analytics singleton on every call instead of holding a reference to it.
        EventLogger.getInstance(this).logEvent(event, null)
    }
}
