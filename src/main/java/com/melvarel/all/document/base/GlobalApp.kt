package com.melvarel.all.document.base

import ads.config.AdsSdk
import ads.config.AudienceInitListener
import ads.manager.AdsInitializer
import ads.manager.listener.AppOpenAdListener
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import bazooka.admob.AppOpenAdsUtils
import com.facebook.ads.AudienceNetworkAds
import com.google.firebase.crashlytics.FirebaseCrashlytics
import core.document.app.common.setup.AppSetup
import core.document.app.common.setup.LayoutInflaterHolder
import core.document.app.common.splash.SplashLoader
import core.document.app.common.tasks.preloadAds
import core.tracking.events.AdEvent
import core.tracking.events.EventLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import tools.logging.AdLog

class GlobalApp : MultiDexApplication() {
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: GlobalApp

        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context
    }

    init {
        instance = this
    }

    var job: Job? = null
    var currentActivity: Activity? = null

    /**
     * Order matters: context is set before the ads SDK and AppSetup read it, and AppSetup.version
     * is read only after AppSetup.init.
     */
    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        AdLog.enabled = true
        AdsSdk.init(context)
        AdsSdk.setAppContext(context)
        AppSetup.init(this)
        LayoutInflaterHolder.inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // The Audience Network SDK is initialized once per process; later onCreate runs only log.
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

        val version = AppSetup.version
        val appOpenAdUtil = AppOpenAdsUtils.getInstance()
        appOpenAdUtil.setApp(this)
        // The same object gets activity callbacks and process lifecycle events, which lets it show
        // an app open ad when the app returns to the foreground.
        registerActivityLifecycleCallbacks(appOpenAdUtil)
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appOpenAdUtil)
        appOpenAdUtil.setAppId(version)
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

        SplashLoader.start()
        // Any earlier preload job is cancelled so only one runs at a time.
        job?.cancel()
        // GlobalScope is not tied to any lifecycle, so the preload keeps running for the life of
        // the process.
        job = GlobalScope.launch(Dispatchers.Default) {
            preloadAds(this@GlobalApp)
        }

    }

    /**
     * No extra parameters are attached to the event.
     */
    fun logAdEvent(event: AdEvent) {
        EventLogger.getInstance(this).logEvent(event, null)
    }
}
