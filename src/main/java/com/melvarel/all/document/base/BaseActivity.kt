/*
 * Provides a shared base screen with ad setup, banner loading, purchase of the remove-ad item,
 * view sizing against a 1080-pixel design width, and fragment navigation. The remove-ads state is
 * one stored boolean under "REMOVE_ADS". setAdsRemoved writes it and turns off the AdManager
 * flags, and onCreate, loadBanner and destroyBanner skip ad work while it is set. initBilling
 * wires the purchase flow, and its listener ends in finishPurchaseSuccess once a purchase is
 * acknowledged or already owned. showFragment names each back-stack entry after the fragment's
 * tag, which topFragment relies on to find the top fragment.
 */
package com.melvarel.all.document.base

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ads.AdManager
import app.ads.AdStrategyDelegate
import app.ads.BannerAdStrategy
import bazooka.admob.AppOpenAdsUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.melvarel.all.document.models.LogEvents
import com.melvarel.all.document.models.MessageEvent
import com.melvarel.ms.office.document.R
import ui.Logger
import ads.admob.BannerAdManager
import core.ads.listener.OpenAdsListener
import app.ads.facebook.FacebookAdManager
import app.ads.facebook.AppUtils
import app.ui.actions.PurchaseResultHandler as PurchaseAcknowledgeListener
import app.ads2.AdConfigManager as AdsConfigLoader
import app.analytics.AnalyticsEvent as AdEvent
import app.analytics.AppAnalytics as EventLogger
import app.billing.BillingIapService
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

open class BaseActivity : AppCompatActivity() {

    /**
     * Tag for billing log lines only; it shares its text with the preference key but is not used
     * to read or write it.
     */
    @JvmField
    val logTag = "REMOVE_ADS"

    companion object {

        @JvmStatic
        fun finishPurchaseSuccess(activity: BaseActivity) {
            // Returns RESULT_OK with the activity's own intent, so a screen that started this one
            // for a result sees the purchase as successful.
            activity.setResult(Activity.RESULT_OK, activity.intent)
            // Stores the removal before the EventBus post, so any subscriber that reads
            // isAdsRemoved already sees true.
            activity.setAdsRemoved(true)
            // Post message to Update info
            EventBus.getDefault().post(MessageEvent(3))

            // Show Toast
            AppUtils.showToast(R.string.iap_purchase_successfully)
        }

    }

    /**
     * The enum constant's name becomes the event name, so renaming a LogEvents constant changes
     * the logged name.
     */
    fun logEvent(action: LogEvents, params: Bundle? = null) {
        EventLogger.getInstance(this).logEvent(action.name, params)
    }

    /**
     * Does nothing once ads are removed; otherwise it passes the key on to AdManager to destroy
     * that ad.
     */
    open fun destroyBanner(key: String?) {
        if (!isAdsRemoved) {
            AdManager.getInstance().destroyNativeAd(key)
        }
    }

    val topFragment: Fragment?
        get() {
            // Returns null when the back stack is empty or when no fragment's tag matches the top
            // entry's name. That happens when a fragment was pushed under a different name than
            // its tag.
            var currentFragment: Fragment? = null
            val fragmentCount = supportFragmentManager.backStackEntryCount
            if (fragmentCount > 0) {
                val fragmentEntry = supportFragmentManager.getBackStackEntryAt(fragmentCount - 1)
                currentFragment =
                    supportFragmentManager.findFragmentByTag(fragmentEntry.name)
            }
            return currentFragment
        }

    /**
     * Sizes the view against a 1080-pixel design width with integer division. For example, on a
     * 720-pixel-wide screen, baseWidth 540 gives 360. With baseHeight 300, the height is
     * 360*300/540 = 200, and baseHeight 0 makes the view square. The view must already have layout
     * params.
     */
    open fun View.scaleView(baseWidth: Int, baseHeight: Int = 0) {
        val displayMetrics = AppUtils.getDisplayMetrics()
        val width = (displayMetrics.widthPixels * baseWidth) / 1080
        //applied for x/y = base width/height
        val height: Int = if (baseHeight == 0)
            width
        else
            (width * baseHeight) / baseWidth

        val params = layoutParams
        params.width = width
        params.height = height
    }

    /**
     * Like scaleView, but the design width is 1920 when horizontal is true. For example, on a
     * 1920-pixel screen, baseWidth 480 gives 480 horizontally and 853 otherwise.
     */
    open fun View.scaleViewByBase(baseWidth: Int, baseHeight: Int, horizontal: Boolean) {
        val base = if (horizontal) 1920 else 1080
        val displayMetrics = AppUtils.getDisplayMetrics()
        val width = (displayMetrics.widthPixels * baseWidth) / base
        //applied for x/y = base width/height
        val height: Int = if (baseHeight == 0)
            width
        else
            (width * baseHeight) / baseWidth

        val params = layoutParams
        params.width = width
        params.height = height
    }

    fun setAdsRemoved(isRemoved: Boolean) {
        AppUtils.putBoolean("REMOVE_ADS", isRemoved)
        // Keeps the app-open ad helper in step with the stored flag, for both true and false.
        AppOpenAdsUtils.getInstance().isAdRemoved = isRemoved
        // Only removal changes the ad flags. Passing false stores the flag but does not turn any
        // ad type back on here.
        if (isRemoved) {
            AdsConfigLoader.getInstance()
            AdManager.getInstance().apply {
                adsEnabled = false
                // Both network managers copy adsEnabled, which was set to false on the line above.
                BannerAdManager.getInstance().enabled = adsEnabled
                FacebookAdManager.getInstance().enabled = adsEnabled
                showInterstitial = false
                nativeEnabled = false
                bannerEnabled = false
                showInterstitialAdMob = false
                showInterstitialFacebook = false
            }
        }
    }

    private val billingService: BillingIapService
        get() = BillingIapService.getInstance() as BillingIapService

    /**
     * Registers the error and billing listeners before checkRemoveAdStatus is called, so both are
     * in place for any response it leads to.
     */
    fun initBilling() {
        val skuList: MutableList<String> = ArrayList()
        skuList.add("document.remove.ad")
        skuList.add("document.test.purchased")
        val service = billingService
        service.initialize(this)
        service.errorListener = BillingErrorListener()
        service.billingListener = object : BillingIapService.BillingListener {

            /**
             * Receives the store details of the queried items and starts the purchase
             * of the remove-ad item when it is among them.
             */
            override fun onSkuDetailsResponse(responseCode: Int, skuDetails: List<SkuDetails>?) {
                if (skuDetails != null && skuDetails.isNotEmpty()) {
                    // Only the first "document.remove.ad" entry starts a purchase, and the return
                    // skips logging any later entries. If the list lacks that item, only the logs
                    // happen.
                    skuDetails.forEach { skuDetail ->
                        val sku = skuDetail.sku
                        val price = skuDetail.price
                        Logger.debug(logTag, "SKU = $sku")
                        Logger.debug(logTag, "Price = $price")
                        if (sku == "document.remove.ad") {
                            Logger.debug(logTag, "Show Purchase Item flow")
                            billingService.purchaseItem(this@BaseActivity, skuDetail)
                            return
                        }
                    }
                } else {
                    Logger.debug(logTag, "Item not available on store! Close App and Retry")
                    AppUtils.showToast(R.string.iap_purchase_error)
                }
            }

            /**
             * Handles a purchase result: acknowledges a new purchase, finishes an
             * acknowledged or already owned one, and reports pending or failed ones.
             */
            override fun onPurchaseReceipt(responseCode: Int, purchases: MutableList<Purchase>?) {
                // Only the first purchase in the list is examined. If the code is OK but purchases
                // is null, the checks below fall through to the generic error toast.
                if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                    val purchase = purchases[0]
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        // An unacknowledged purchase is handed to PurchaseResultHandler and is not
                        // finished here. An acknowledged one is finished at once.
                        if (!purchase.isAcknowledged) {
                            billingService.acknowledgePurchase(
                                purchase.purchaseToken,
                                PurchaseAcknowledgeListener(this@BaseActivity)
                            )
                        } else {
                            Logger.debug(logTag, "BUY DONE ")
                            finishPurchaseSuccess(this@BaseActivity)
                        }
                    } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                        Logger.debug(logTag, "BUY NOT DONE. PENDING")
                        AppUtils.showToast(R.string.iap_purchase_pending)
                    }
                } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                    Logger.debug(logTag, "BUY CANCEL")
                    AppUtils.showToast(R.string.iap_purchase_error)
                } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    Logger.debug(logTag, "BUY ALREADY DONE")
                    finishPurchaseSuccess(this@BaseActivity)
                } else {
                    Logger.debug(logTag, "BUY OTHERS ERROR")
                    AppUtils.showToast(R.string.iap_purchase_error)
                }
            }
        }
        service.checkRemoveAdStatus(skuList)
    }

    /**
     * Loads only when ads are not removed and AdManager has both ads and banners enabled with a
     * network available. BannerAdListener then styles the layout for the chosen network.
     */
    fun loadBanner(view: LinearLayout, keyBanner: String) {
        if (isAdsRemoved) return
        val adManager = AdManager.getInstance()
        val bannerAdListener = BannerAdListener(view)
        Logger.info("AdManager", "Start create banner")
        if (adManager.adsEnabled && adManager.bannerEnabled && AppUtils.isNetworkAvailable(this)) {
            adManager.startLoadAd(
                BannerAdStrategy(
                    adManager,
                    this,
                    view,
                    4,
                    bannerAdListener,
                    keyBanner
                )
            )
        } else {
            Logger.info("AdManager", "isShowBanner = false or network not connect. Stop create banner")
        }
    }

    open fun showOpenAd() {
        AppOpenAdsUtils.getInstance().showOpenAd()
    }

    fun View.hideView() {
        visibility = View.GONE
    }

    fun View.showView() {
        visibility = View.VISIBLE
    }

    /**
     * Reads the same key that setAdsRemoved writes, and defaults to false when nothing is stored.
     */
    val isAdsRemoved: Boolean
        get() = AppUtils.getBoolean("REMOVE_ADS", false)

    /**
     * Adds the runtime class's simple name under "cls_name_log", so each subclass screen is named
     * in its ad events.
     */
    open fun logAdEvent(key: AdEvent) {
        val currentName = javaClass.simpleName
        val params = Bundle()
        params.putString("cls_name_log", currentName)
        EventLogger.getInstance(this).logAdEvent(key, params)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isAdsRemoved) {
            AdsConfigLoader.getInstance()
            val adManager = AdManager.getInstance()
            val newParams = adManager.keyParameter
            // Ad setup and preloading run only when the key parameters, or either network's
            // parameters, are missing. This keeps later screens from setting it up again.
            if (!(newParams != null && newParams.admobParameter != null && newParams.facebookParameter != null)) {
                AdsConfigLoader.getInstance().initAds(this)
                AdsConfigLoader.getInstance().preloadAds(this, null)
            }
            AdsConfigLoader.getInstance()
            val adManager1 = AdManager.getInstance()
            if (adManager1.adsEnabled) {
                Logger.info("AdManager", "Start load initInterstitialAd")
                // The interstitial load needs showInterstitial and a network connection on top of
                // adsEnabled.
                if (adManager1.showInterstitial && AppUtils.isNetworkAvailable(this)) {
                    Logger.info("AdManager", "Start callLoadAd()")
                    adManager1.startLoadAd(AdStrategyDelegate(adManager1, this))
                } else {
                    Logger.info(
                        "AdManager",
                        "isShowFull = false or network not connect : Stop load initInterstitialAd"
                    )
                }
            }
        }
        val name = javaClass.simpleName
        // Every screen except one whose class name contains "SplashActivity" installs its own
        // listener. Since this is a single assignment on a shared helper, the most recently
        // created screen's listener is the one held.
        if (!name.contains("SplashActivity")) {
            AppOpenAdsUtils.getInstance().openAdsListener = object : OpenAdsListener {
                override fun onAdsClosed() { // App Open
                    Logger.debug("AppOpenAdsUtils", "BaseActivity: > onAdsClosed")
                    // When an app-open ad closes, showOpenAd is called again.
                    AppOpenAdsUtils.getInstance().showOpenAd()
                }

                override fun onAppStartFromBackground() { // App Start from Background
                    Logger.debug("AppOpenAdsUtils", "BaseActivity: > Show from Background")
                    logAdEvent(AdEvent.AOA_SHOW_FROM_START)
                }
            }
        }
    }

    /**
     * Show Fragment detail
     */
    fun Fragment.showFragment(tag: String) {
        // Does nothing if a fragment with this tag is already present. Inside this Fragment
        // extension, supportFragmentManager is the activity's manager.
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            val fragmentManager = supportFragmentManager
            // Pop BackStack
            if (fragmentManager != null) {
                val countBackstack = fragmentManager.backStackEntryCount
                if (countBackstack > 0) {
                    for (i in 0 until countBackstack) { // POP BACK STACK
                        val backStackId =
                            fragmentManager.getBackStackEntryAt(countBackstack - 1).name
                        fragmentManager.findFragmentByTag(backStackId)
                        // Popping with a null name and POP_BACK_STACK_INCLUSIVE clears the whole
                        // stack, so the new fragment becomes the only entry.
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    }
                }
            }
            // Add Fragment Detail
            supportFragmentManager.beginTransaction()
                .add(R.id.flRoot, this, tag)
                .addToBackStack(tag)
                .commit()
        }
    }

    // The forms the screens call these members by: plain calls taking the view or fragment.
    @JvmName("hideViewOf")
    fun hideView(view: View) = view.hideView()

    @JvmName("showViewOf")
    fun showView(view: View) = view.showView()

    @JvmName("scaleViewOf")
    fun scaleView(view: View, baseWidth: Int, baseHeight: Int = 0) = view.scaleView(baseWidth, baseHeight)

    /** The same 1080-based sizing as scaleView. */
    fun resizeView(view: View, baseWidth: Int, baseHeight: Int = 0) = view.scaleView(baseWidth, baseHeight)

    /**
     * Only sizes the view through scaleView, in the same way as resizeView.
     */
    fun animateView(view: View, baseWidth: Int, baseHeight: Int = 0) = view.scaleView(baseWidth, baseHeight)

    /**
     * Leaves baseHeight at 0, so the view becomes a square baseWidth/1080 of the screen width.
     */
    fun View.rectTouchArea(baseWidth: Int) = scaleView(baseWidth)

    /**
     * With the defaults, baseHeight is 0 and horizontal is false, so this sizes a square against
     * the 1080 base.
     */
    @JvmName("scaleViewByBaseOf")
    fun scaleViewByBase(view: View, baseWidth: Int, baseHeight: Int = 0, horizontal: Boolean = false) =
        view.scaleViewByBase(baseWidth, baseHeight, horizontal)

    @JvmName("showFragmentOf")
    fun showFragment(fragment: Fragment, tag: String) = fragment.showFragment(tag)

    val currentFragment: Fragment?
        get() = topFragment

    /**
     * The property's getter already compiles to isAdsRemoved(), so this function is given the JVM
     * name adsRemoved to avoid a clash.
     */
    @JvmName("adsRemoved")
    fun isAdsRemoved() = isAdsRemoved
}
