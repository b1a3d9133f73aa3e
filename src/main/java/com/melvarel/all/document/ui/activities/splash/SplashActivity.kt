/*
 * Runs the launch screen: onCreate sets up a full-screen layout, reads ad timing preferences and
 * connects billing, then either shows an available open ad or posts a callback that moves on after
 * 3000 ms. Advertisement settings come from the "CACHE_NAVIGATE_APP" preference or a default, go
 * through initLoadAd into AdConfigManager, and get a country code written into them, taken from
 * cache, the device locale or a network lookup, before they are cached again. The navigated and
 * adInitialized fields are shared by openMainScreen and initLoadAd, so the activity finishes only
 * after both have run. checkFirebase sets remote config defaults, starts a fetch and schedules a
 * timeout task.
 */
package com.melvarel.all.document.ui.activities.splash

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.databinding.DataBindingUtil
import app.ads.AdManager
import app.ads.facebook.AppUtils
import app.ads2.AdConfigManager
import app.ads2.AdIdConfig
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalytics
import app.analytics.FetchSettings
import app.analytics.TimeoutTimer
import app.billing.BillingIapService
import app.billing.BillingStateListener
import lib.ads.timer.FbAdTimer
import app.splash.FirebaseConfigListener
import app.splash.SplashDirectSkipCallback
import app.splash.SplashEndCallback
import app.splash.SplashOpenAdCallback
import app.splash.SplashPurchaseErrorListener
import app.splash.SplashPurchaseQueryListener
import app.splash.SplashSkipCallback
import app.splash.SplashTimeoutTask
import app.ui.databinding.BaseSplashBinding
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import bazooka.admob.AppOpenAdsUtils
import com.privoza.networklibs.core.model.Advertisement
import com.privoza.networklibs.core.model.Country
import com.privoza.networklibs.core.network.RestClient
import com.melvarel.all.document.base.BaseActivity
import com.melvarel.all.document.models.AdHouse
import com.melvarel.all.document.ui.activities.MainActivity
import com.melvarel.all.document.ui.activities.tutorial.TutorialActivity
import com.melvarel.ms.office.document.R
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ui.ActionRunner
import ui.Logger
import java.util.Locale

class SplashActivity : BaseActivity() {

    /**
     * Null until onCreate sets the content view, so later reads go through safe calls.
     */
    var binding: BaseSplashBinding? = null
    @JvmField
    val logTag2: String = "SplashActivity1"

    /**
     * Stays false unless isAdsRemoved() is true in onCreate, and is then read from the
     * "REMOVE_ADS" preference and handed to AppOpenAdsUtils.isAdRemoved.
     */
    var removeAds = false
    /**
     * Set by initLoadAd even when ads are removed; openMainScreen finishes the activity only if
     * this is already true.
     */
    var adInitialized = false
    var firebaseHelper: TimeoutTimer? = null
    var remoteConfig: AppAnalytics? = null
    /**
     * Set as the first step of openMainScreen; initLoadAd finishes the activity if this is already
     * true.
     */
    var navigated = false
    @JvmField
    var firebaseChecked = false
    @JvmField
    var firebaseTimedOut = false

    /**
     * Picks one element uniformly at random; with 3 entries the index is 0, 1 or 2, and an empty
     * list makes indices.random() throw NoSuchElementException.
     */
    fun cacheRandomAdHouse(listAdHouse: ArrayList<AdHouse>) {
        val index = (listAdHouse.indices).random()
        val adHouse = listAdHouse[index]
        val gson = Gson()
        val jsonString = gson.toJson(adHouse)
        Log.i("devtag", "cacheAdHouse: $jsonString")
        AppUtils.saveString("CACHE_AD_HOUSE", jsonString)
    }

    fun checkFirebase() {
        Logger.infoWithTag(logTag2, ">> start checkFirebase")

        firebaseChecked = false
        firebaseTimedOut = false

        // The run block yields whatever setConfigDefaults returns, so a null remoteConfig means no
        // fetch is started.
        val remoteConfigTask: FirebaseRemoteConfig? = remoteConfig?.run {
            val default: MutableMap<String, Any> = HashMap()
            default["DOCUMENT_TIMER_SHOW_FULL"] = 30000
            default["DOCUMENT_TIMER_OPEN_AD"] = AppOpenAdsUtils.timeLimitMinutes
            default["DOCUMENT_REQUEST_CHECK_UPDATE_APP"] = 1
            default["DOCUMENT_REQUEST_NAVIGATE_AD"] = ""
            default["DOCUMENT_AD_HOUSE"] = ""
            setConfigDefaults(false, default)
        }

        // Passing the activity as the first argument scopes the completion listener to this
        // activity's lifecycle.
        remoteConfigTask?.fetch(FetchSettings.CACHE_EXPIRATION_SECONDS)?.addOnCompleteListener(
            this@SplashActivity, FirebaseConfigListener(this@SplashActivity, remoteConfigTask)
        )

        // The timeout is scheduled whether or not a fetch was started above.
        firebaseHelper?.run {
            scheduleTimeout(SplashTimeoutTask(this@SplashActivity))
        }
    }

    /**
     * Returns an empty string when nothing is cached, unlike getCurrentCountryCode, which falls
     * back to the device locale.
     */
    fun getCachedLocale(): String {
        return AppUtils.getString("CACHE_LOCALE_APP", "")
    }

    /**
     * Applies the locale known now straight away, then asks the network for the country and
     * repeats the same filter and cache steps with the answer; does nothing at all when ads are
     * removed.
     */
    fun fetchLocaleAndLoadAd(adv: Advertisement?) {
        if (isAdsRemoved()) return
        val locale = getCurrentCountryCode()

        checkCountryFilter(locale, adv)

        cacheNavigateAd(locale, adv)

        Logger.infoWithTag(logTag2, "Start get locale ...")
        val apiInterface = RestClient.getInstance().service
        apiInterface.getIpApiLocale("http://ip-api.com/json").enqueue(object : Callback<Country> {
            override fun onResponse(
                call: Call<Country>, response: Response<Country>
            ) {
                val body = response.body()

                if (body != null) {
                    Logger.debug(logTag2, "COUNTRY CODE: ${body.countryCode}")
                    // A blank country code from the response falls back to the cached or device
                    // value and is not cached; a non-blank one is cached so getCachedLocale
                    // returns it later.
                    adv?.run {
                        var locale = body.countryCode
                        if (AppUtils.isBlank(locale)) {
                            locale = getCurrentCountryCode()

                        } else {
                            AppUtils.saveString("CACHE_LOCALE_APP", locale)
                        }
                        Logger.debug(
                            logTag2,
                            "start getCurrentCountryISO > LOCALE = $locale"
                        )
                        checkCountryFilter(locale, adv)
                        cacheNavigateAd(locale, adv)
                    }
                }
            }

            override fun onFailure(call: Call<Country>, t: Throwable) {
                Logger.errorWithTag(
                    logTag2,
                    "start getCurrentCountryISO > onFailure: "
                )
                // On a network failure the cached or device country is applied instead.
                adv?.run {
                    val locale = getCurrentCountryCode()
                    cacheNavigateAd(locale, adv)
                    checkCountryFilter(locale, adv)
                }
            }
        })
    }

    /**
     * With nothing cached and a device locale of en_US this returns "US".
     */
    fun getCurrentCountryCode(): String {
        return AppUtils.getString("CACHE_LOCALE_APP", Locale.getDefault().country)
    }

    fun loadAdInfoFromCache() {
        Logger.infoWithTag(logTag2, "loadAdInfoFromCache")
        val cachedNavigate = AppUtils.getString("CACHE_NAVIGATE_APP", "")

        // With no cached advertisement a default one is used; the network lookup runs only when no
        // locale is cached and the device is connected.
        if (AppUtils.isBlank(cachedNavigate)) {
            val adv = AdIdConfig.createDefaultAd()
            var locale = getCachedLocale()
            if (AppUtils.isBlank(locale)) {
                locale = adv.local
            }
            checkCountryFilter(locale, adv)
            initLoadAd(adv)
            if (AppUtils.isBlank(getCachedLocale()) && AppUtils.isNetworkConnected(this)) {
                fetchLocaleAndLoadAd(adv)
            }
        } else {
            Logger.debug(logTag2, "LOAD [NAVIGATE AD] FROM CACHED")
            // If parsing yields null nothing is loaded, so adInitialized stays false.
            val adv = AppUtils.parseAdvertisement(cachedNavigate)

            if (adv != null) {
                initLoadAd(adv)

                // A locale stored inside the advertisement takes precedence over the separately
                // cached one.
                val locale = if (AppUtils.isBlank(adv.local)) {
                    getCachedLocale()
                } else {
                    adv.local

                }
                // When both are blank, the lookup runs if connected; offline, the device country
                // is used.
                if (AppUtils.isBlank(locale)) {
                    if (AppUtils.isNetworkConnected(this)) {
                        fetchLocaleAndLoadAd(adv)
                    } else {
                        val currentLocale = getCurrentCountryCode()
                        checkCountryFilter(currentLocale, adv)
                    }

                } else {
                    Logger.debug(logTag2, "LOCALE ISO CACHED: $locale")
                    checkCountryFilter(locale, adv)
                }
            }
        }
    }

    fun openMainScreen(showFullAdHouse: Boolean) {
        navigated = true

        val intent = Intent(this@SplashActivity, MainActivity::class.java)
        // The first open goes through the tutorial, which leads on to the main screen.
        if (AppUtils.getBoolean("SHARF_FIRST_OPEN_APP", true)) {
            intent.setClass(this, TutorialActivity::class.java)
        }
        // MainActivity or TutorialActivity reads this flag to decide on the full ad house dialog.
        intent.putExtra("BUNDLE_KEY_IS_SHOW_FULL_DIALOG_AD_HOUSE", showFullAdHouse)

        startActivity(intent)

        // Finishing is split with initLoadAd: whichever of the two runs second calls finish(), so
        // the splash stays alive until ads are initialised and navigation has happened.
        if (adInitialized) {
            finish()
        }
    }

    /**
     * Example: skipNavigated false and adUnitsReady false calls openMainScreen(true) at once; with
     * adUnitsReady true a SplashEndCallback runs after 1500 ms instead.
     */
    fun navigateWithDelay(skipNavigated: Boolean, adUnitsReady: Boolean) {
        if (adUnitsReady) {
            ActionRunner.getInstance()
                .postDelayed(SplashEndCallback(skipNavigated, this), 1500L)
        } else {
            openMainScreen(!skipNavigated)
        }
    }

    /**
     * Inside the run block banList resolves to AdConfigManager's property, not to the
     * advertisement's.
     */
    fun checkCountryFilter(
        currentLocale: String, adv: Advertisement?
    ) {
        adv?.run {
            AppUtils.isBlank(banList)
        }

        AdConfigManager.getInstance().run {
            Logger.infoWithTag("AdCommonConfigs", "Current Country: $currentLocale; listCountry: $banList")

            val isBlankFilter = AppUtils.isBlank(banList)

            if (!isBlankFilter) {
                // The list is split on commas with no trimming, so "VN, US" yields " US", which
                // does not equal "US".
                val listCountryFilter =
                    if (TextUtils.isEmpty(banList)) null else banList.split(",").toTypedArray()

                if (!AppUtils.isBlank(currentLocale)
                    && listCountryFilter != null
                    && listCountryFilter.size > 0
                ) {
                    // Stops at the first entry matching the current country
                    var index = 0
                    // Example: banList "VN,US" with locale "US" stops at index 1; with no match
                    // index ends equal to the list size.
                    while (index < listCountryFilter.size && listCountryFilter[index] != currentLocale) {
                        index++
                    }
                }
            }
        }
    }

    /**
     * Prefers the advertisement AdManager already holds over adv; if both are null, adv!! throws a
     * NullPointerException.
     */
    fun cacheNavigateAd(locale: String, adv: Advertisement?) {
        if (isAdsRemoved()) return
        val currentAd = AdManager.getInstance().advertisement

        val advFinal: Advertisement = currentAd ?: adv!!

        advFinal.run {
            // Mutates the shared advertisement, then caches its JSON under the key
            // loadAdInfoFromCache reads on the next launch.
            local = locale
            AdManager.getInstance().advertisement = this

            val gson = Gson()
            val jsonString = gson.toJson(this)

            AppUtils.saveString("CACHE_NAVIGATE_APP", jsonString)
        }
    }

    fun initLoadAd(advertisement: Advertisement) {
        if (!isAdsRemoved()) {
            Logger.infoWithTag(logTag2, "initLoadAd()")

            // Order matters: ads are initialised, given the advertisement's settings, and only
            // then preloaded.
            AdConfigManager.getInstance().initAds(this@SplashActivity)
            AdConfigManager.getInstance().setAdInfo(advertisement)
            AdConfigManager.getInstance().preloadAds(this@SplashActivity, null)
        }

        // Set even when ads are removed, so finishing never waits on ad setup in that case.
        adInitialized = true
        if (navigated) {
            Logger.infoWithTag(
                logTag2,
                "Finish when init Ad()"
            )
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hides the status and navigation bars; sticky immersive mode re-hides them after a swipe.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        binding = DataBindingUtil.setContentView<BaseSplashBinding>(
            this, R.layout.activity_splash
        )

        if (isAdsRemoved()) {
            removeAds = AppUtils.getBoolean("REMOVE_ADS", false)
        }

        firebaseHelper = TimeoutTimer()
        remoteConfig = AppAnalytics.getInstance(this)

        // Minimum gap between full-screen ads, in ms, from preferences with a default of 30000.
        FbAdTimer.getInstance().minInterval =
            AppUtils.getInt("RELOAD_TIMER_SHOW_FULL_AD", 30000).toLong()

        // Set Time Between Show Open Ad
        var timeBetweenShowOpenAd = AppUtils.getInt("BETWEEN_SHOW_OPEN_AD", AppOpenAdsUtils.timeLimitMinutes)
        // A stored value overrides the static default, and that default is also the fallback when
        // nothing is stored.
        AppOpenAdsUtils.timeLimitMinutes = timeBetweenShowOpenAd
        AppOpenAdsUtils.getInstance().isAdRemoved = removeAds

        // All listeners are registered before startConnection so no billing result arrives
        // unhandled.
        val billingService = BillingIapService.getInstance()
        billingService.run {
            init(this@SplashActivity)

            setDebugMode(false)
            setBillingErrorListener(SplashPurchaseErrorListener(this@SplashActivity))
            setQueryPurchaseListener(SplashPurchaseQueryListener(this@SplashActivity))
            setBillingResultListener(BillingStateListener(this))
            startConnection()
        }

        AppUtils.loadImage(this, binding?.imgSplash, R.drawable.img_splash)

        binding?.imgSplash?.let { scaleView(it, 568, 334) }

        if (!isAdsRemoved()) {
            val openAdsUtils = AppOpenAdsUtils.getInstance()

            // The open ad is shown only when one is loaded and the time limit has passed;
            // otherwise SplashSkipCallback runs after 3000 ms.
            if (openAdsUtils.isAdAvailable && openAdsUtils.isOverTimeLimit) {
                logAdEvent(AnalyticsEvent.AOA_LOAD_IN_SPLASH)
                Logger.infoWithTag(logTag2, "showOpenAdAndNextScreen() >>>")
                val isFirstOpen = AppUtils.getBoolean("SHARF_FIRST_OPEN_APP", true)
                AppOpenAdsUtils.getInstance().adCallback = SplashOpenAdCallback(
                    this, isFirstOpen
                )
                AppOpenAdsUtils.getInstance().showAdIfAvailable()
            } else {
                val isFirstOpen = AppUtils.getBoolean("SHARF_FIRST_OPEN_APP", true)
                ActionRunner.getInstance().postDelayed(
                    SplashSkipCallback(this, isFirstOpen), 3000L
                )
            }
        } else {
            // With ads removed no open ad is considered, and SplashDirectSkipCallback runs after
            // 3000 ms.
            val isFirstOpen = AppUtils.getBoolean("SHARF_FIRST_OPEN_APP", true)

            ActionRunner.getInstance().postDelayed(
                SplashDirectSkipCallback(this, isFirstOpen), 3000L
            )
        }
    }

    override fun onDestroy() {
        // Drops the singleton's reference to the SplashOpenAdCallback set in onCreate, which holds
        // this activity.
        AppOpenAdsUtils.getInstance().adCallback = null
        super.onDestroy()
    }

    /**
     * Not calling super keeps Back from closing the splash while its delayed callbacks are
     * pending.
     */
    override fun onBackPressed() {
        // do nothing here
    }

    companion object {
        @JvmField
        val REQUEST_CODE = 0

        // The name the splash's Java and Kotlin helpers call.
        @JvmStatic
        fun checkFirebase(activity: SplashActivity) = activity.checkFirebase()
    }
}
