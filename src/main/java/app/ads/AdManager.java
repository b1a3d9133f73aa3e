/*
 * Chooses which ad network to load from first and records which network's interstitial is ready to
 * show. A shared singleton holds the kill switches, the unit ids in keyParameter and the remote
 * advertisement config. callLoadAd reads that config and calls one of the four AdLoadStrategy
 * methods, whose implementations start AdMob or Facebook loads. The listener classes then set
 * showInterstitialAdMob or showInterstitialFacebook, which showInterstitial reads later to pick a
 * network, and forward open and close events to interstitialCallback. keyParameter must be set
 * before any load, and destroyNativeAd releases every ad stored under one key across the
 * per-network managers.
 */
package app.ads;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privoza.networklibs.core.model.Advertisement;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import ads.AdListener2;
import ads.admob.BannerAdManager;
import ads.admob.FullScreenShowCallback;
import ads.admob.InterstitialAdManager;
import ads.admob.NativeAdManager;
import app.ads.facebook.AppUtils;
import app.ads.facebook.FacebookAdManager;
import app.ads.facebook.FacebookInitListener;
import app.ads.facebook.FacebookNativeAdManager;
import app.ads.facebook.InterstitialTimeoutTask;
import main.ads.manager.AdSource;
import ui.ActionRunner;
import ui.Logger;

import java.util.HashMap;

public class AdManager {

    /**
     * Shared singleton; it is public and reassignable, so setting it to null makes the next
     * getInstance build a new manager.
     */
    public static AdManager instance = null;

    /**
     * Master switch: when false, callLoadAd and the load helpers do nothing, and showInterstitial
     * and loadNativeAd only report a close.
     */
    public boolean adsEnabled = true;
    public KeyAdParameter keyParameter;
    public boolean interstitialLoading = false;
    /**
     * When false, showInterstitial skips both networks and goes straight to the caller's
     * onAdClosed.
     */
    public boolean showInterstitial = true;
    public boolean bannerEnabled = true;
    public boolean nativeEnabled = true;
    /**
     * Remote ad config; while it is null, callLoadAd uses the Facebook-then-AdMob order.
     */
    public Advertisement advertisement = null;

    /**
     * Screen-level listener replaced by each showInterstitial call; the interstitial listeners
     * forward onAdOpened and onAdClosed to whichever one is current.
     */
    public AdListener2 interstitialCallback = null;

    /**
     * section contain info of who interstitialAd loaded and shown
     */
    public boolean showInterstitialAdMob = false;
    /**
     * A load success in any listener sets its own flag and clears the other, so at most one is
     * true after a load. The single-network listeners clear both on failure.
     */
    public boolean showInterstitialFacebook = false;

    /**
     * Lazily builds the manager. Before construction it nulls the static instances of the Facebook
     * native, AdMob native and banner managers, so they are replaced along with this one. The
     * constructor then installs a fallback listener on the Facebook native manager.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            FacebookNativeAdManager.instance = null;
            NativeAdManager.instance = null;
            BannerAdManager.instance = null;
            instance = null;
            instance = new AdManager();
            Logger.info("AdManager", "Create new AdManager");
        }
        return instance;
    }

    /**
     * call load ad with the strategy picked from the advertisement config
     * if both networks are on and isTypeAdFirst: AdMob first when local is in the Facebook target countries,
     * else Facebook first, each falling back to the other
     * <p>
     * if both networks are on and not isTypeAdFirst: load AdMob first, load Facebook if fail
     */
    public final void callLoadAd(AdLoadStrategy adStrategy) {
        // Without unit ids there is nothing to load, and every strategy method reads ids from
        // keyParameter.
        if (null == this.keyParameter) {
            return;
        }

        if (!adsEnabled) {
            return;
        }

        // No config yet: default to Facebook first, with AdMob as the fallback.
        if (advertisement == null) {
            Logger.info("AdManager", "CallLoadAd: \t advertisement = null, First load Facebook, fail load AdMob");
            adStrategy.loadFacebookThenAdMob();
            return;
        } else {
            /**
             * if show ads by option == both
             */
            if (advertisement.isAdMob() && advertisement.isFacebook()) {

                // Example: local "VN" with target list "US,VN" splits into ["US","VN"], matches,
                // and AdMob loads first; local "BR" matches nothing, so Facebook loads first.
                // Matching is exact, with no trimming, so "US, VN" yields " VN", which does not
                // equal "VN".
                if (advertisement.isTypeAdFirst()) {
                    Logger.info("AdManager", "CallLoadAd: \t  isTypeAdFirst = true");
                    final String local = advertisement.getLocal();
                    final String listCountryFacebookTarget = advertisement.getListCountryFacebookTarget();
                    final String[] arrCountryFacebookTarget;
                    if (!AppUtils.isBlank(listCountryFacebookTarget)) {
                        arrCountryFacebookTarget = listCountryFacebookTarget.split(",");
                    } else {
                        arrCountryFacebookTarget = null;
                    }

                    boolean isContains = false;
                    // A blank local or a blank target list leaves isContains false, which picks
                    // Facebook first.
                    if (!AppUtils.isBlank(local) && arrCountryFacebookTarget != null && arrCountryFacebookTarget.length > 0) {
                        for (String country : arrCountryFacebookTarget) {
                            if (country.equals(local)) {
                                isContains = true;
                                break;
                            }
                        }
                    }
                    if (isContains) {
                        Logger.info("AdManager", "CallLoadAd: \t  Load AdMob if fail load Facebook. isContainTargetFacebookCountry = true");
                        adStrategy.loadAdMobThenFacebook();
                    } else {
                        Logger.info("AdManager", "CallLoadAd: \t  Load Facebook if fail load AdMob");
                        adStrategy.loadFacebookThenAdMob();
                    }

                } else {
                    Logger.info("AdManager", "CallLoadAd: \t  isTypeAdFirst = false, Load AdMob if fail load Facebook");
                    adStrategy.loadAdMobThenFacebook();
                }
            } else {
                /**
                 * load only the network that is enabled
                 */
                if (advertisement.isFacebook()) {
                    // Reaching here means at most one network is on. If neither is, no branch
                    // runs, nothing loads and no callback fires.
                    Logger.info("AdManager", "CallLoadAd: \t  Load only Facebook");
                    adStrategy.loadFacebookOnly();
                } else if (advertisement.isAdMob()) {
                    Logger.info("AdManager", "CallLoadAd: \t  Load only AdMob");
                    adStrategy.loadAdMobOnly();
                }
            }
        }
    }

    /**
     * callLoadAd under the name the screens call.
     */
    public final void startLoadAd(AdLoadStrategy adStrategy) {
        callLoadAd(adStrategy);
    }

    /**
     * Loads a native ad into layoutAds with the same network choice as interstitials, through a
     * NativeAdStrategy that carries the views, position, listener and key. When ads, native ads or
     * AppUtils.canShowAds block it, the listener gets onAdClosed at once so the screen can move
     * on. keyManager is the key that destroyNativeAd later looks the ad up by.
     */
    public void loadNativeAd(final Activity activity, final LinearLayout layoutAds, final NativeAdView adView,
                             final RelativeLayout shimmerLoading, final int yPositionAds,
                             final AdListener2 eventAdvertisement,
                             final String keyManager) {
        if (adsEnabled && nativeEnabled && AppUtils.canShowAds(activity)) {
            NativeAdStrategy loadAdStrategy = new NativeAdStrategy(this, activity, layoutAds, shimmerLoading,
                    yPositionAds, eventAdvertisement, keyManager, adView);
            callLoadAd(loadAdStrategy);
        } else {
            if (eventAdvertisement != null) {
                eventAdvertisement.onAdClosed();
            }
        }
    }

    /**
     * Starts an AdMob-only interstitial load through BannerAdManager with the full-screen unit id.
     * The callback is set before init so load events reach an AdMobInterstitialListener, which
     * marks AdMob ready on success and does not try Facebook on failure.
     */
    public static void loadAdMobInterstitial(AdManager adManager, Activity activity) {
        if (adManager.adsEnabled) {
            Logger.info("AdManager", "Start load initInterstitialAd AdMob");
            BannerAdManager.getInstance().callback = new AdMobInterstitialListener(adManager);
            BannerAdManager.getInstance().init(activity, adManager.keyParameter.admobParameter.admobFull);
        }
    }

    /**
     * Facebook counterpart: installs a FacebookInterstitialListener, then calls showInterstitialAd
     * with the full-screen id. The listener's onAdLoaded marks Facebook as the network to show.
     */
    public static void loadFacebookInterstitial(AdManager adManager, Activity activity) {
        Logger.info("AdManager", "Start load initInterstitialAd Facebook");
        if (adManager.adsEnabled) {
            FacebookAdManager.getInstance().listener = new FacebookInterstitialListener(adManager);
            FacebookAdManager.getInstance().showInterstitialAd(activity, adManager.keyParameter.facebookParameter.facebookFull);
        }
    }

    /**
     * Releases whatever is stored under keyManager in five maps: AdMob native, Facebook native,
     * Facebook native banner, AdMob banner views and, once Facebook has initialized, Facebook
     * banner views. Each entry is looked up, removed and destroyed, and missing entries are
     * skipped, so an unknown key or a second call does nothing.
     */
    public void destroyNativeAd(final String keyManager) {
        NativeAdManager adMobNativeAds = NativeAdManager.getInstance();
        NativeAd adMobNativeAd = adMobNativeAds.adsByKey.get(keyManager);
        if (adMobNativeAd != null) {
            Logger.debug("AdMobAdvanced", "destroy UnifiedNativeAd keyManager = " + keyManager
                    + " \t nativeAdViewHashMap.size = " + adMobNativeAds.adsByKey.size());
            adMobNativeAds.adsByKey.remove(keyManager);
            adMobNativeAd.destroy();
        }

        FacebookNativeAdManager facebookNativeAds = FacebookNativeAdManager.getInstance();
        com.facebook.ads.NativeAd facebookNativeAd = (com.facebook.ads.NativeAd) facebookNativeAds.nativeAds.get(keyManager);
        if (facebookNativeAd != null) {
            facebookNativeAds.nativeAds.remove(keyManager);
            // unregisterView detaches the ad from the views it was bound to before it is
            // destroyed.
            facebookNativeAd.unregisterView();
            facebookNativeAd.destroy();
            Logger.warn("FacebookAdvanced", "destroy keyManager = " + keyManager
                    + " \t nativeAdHashMap.size = " + facebookNativeAds.nativeAds.size());
        }
        NativeBannerAd nativeBannerAd = (NativeBannerAd) facebookNativeAds.nativeBannerAds.get(keyManager);
        if (nativeBannerAd != null) {
            facebookNativeAds.nativeBannerAds.remove(keyManager);
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
            Logger.warn("FacebookAdvanced", "destroy keyManager = " + keyManager
                    + " \t nativeBannerAdHashMap.size = " + facebookNativeAds.nativeBannerAds.size());
        }

        BannerAdManager adMobAds = BannerAdManager.getInstance();
        AdView adMobAdView = (AdView) adMobAds.adViews.get(keyManager);
        if (adMobAdView != null) {
            adMobAdView.destroy();
            adMobAds.adViews.remove(keyManager);
        }

        FacebookAdManager facebookAds = FacebookAdManager.getInstance();
        // The Facebook banner map is only touched after the Facebook init listener reports
        // success.
        if (FacebookInitListener.initialized) {
            HashMap<String, com.facebook.ads.AdView> facebookAdViews = facebookAds.bannerViews;
            if (facebookAdViews != null) {
                com.facebook.ads.AdView facebookAdView = facebookAdViews.get(keyManager);
                if (facebookAdView != null) {
                    // A NullPointerException during teardown is printed and swallowed, and the
                    // entry is still removed from the map.
                    try {
                        facebookAdView.removeAllViews();
                        facebookAdView.destroy();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    Logger.warn("AdManager", "Facebook : Destroy adView");
                    facebookAds.bannerViews.remove(keyManager);
                }
            }
        }
    }

    /**
     * Shows whichever interstitial the load listeners marked ready, checking AdMob before
     * Facebook. Paths that show nothing call onAdClosed instead, either on interstitialCallback
     * directly or on a manager listener when one is set, so the caller can continue.
     */
    public void showInterstitial(final Activity activity, final AdListener2 interstitialCallback) {
        // Stored first so the load listeners, which forward the shown ad's open and close events,
        // reach this caller.
        this.interstitialCallback = interstitialCallback;

        if (adsEnabled && showInterstitial) {
            Logger.info("AdManager", "Show InterstitialAd: Call Show Full showInterstitialAdMob = " + showInterstitialAdMob + " showInterstitialFacebook = " + showInterstitialFacebook);

            if (showInterstitialAdMob) {
                Logger.info("AdManager", "Show InterstitialAd: \t  Show Full AdMob");
                BannerAdManager adMobAds = BannerAdManager.getInstance();
                // The ad is only shown when BannerAdManager is initialized, an activity is given
                // and InterstitialAdManager holds an ad. Otherwise the BannerAdManager callback
                // gets onAdClosed, which both AdMob listeners pass on to interstitialCallback.
                if (adMobAds.initialized && activity != null) {
                    if (InterstitialAdManager.getInstance().ad != null) {
                        InterstitialAdManager fullAdUtils = InterstitialAdManager.getInstance();
                        // A finishing activity cannot host the full-screen ad, so a close is
                        // reported instead of showing.
                        if (activity.isFinishing()) {
                            if (fullAdUtils.debugLogging) {
                                Logger.warn("AdmobFullAdUtils", "showAd() >  activity == null || activity.isFinishing()");
                            }
                            BannerAdManager.BannerAdCallback listener = fullAdUtils.listener;
                            if (listener != null) {
                                listener.onAdClosed();
                            }
                        } else {
                            InterstitialAd interstitialAd = fullAdUtils.ad;
                            if (interstitialAd != null) {
                                // The full-screen content callback is attached just before show so
                                // this activity's show events reach InterstitialAdManager.
                                interstitialAd.setFullScreenContentCallback(new FullScreenShowCallback(fullAdUtils, activity));
                                fullAdUtils.ad.show(activity);
                            } else {
                                BannerAdManager.BannerAdCallback listener = fullAdUtils.listener;
                                if (listener != null) {
                                    listener.onAdClosed();
                                }
                                // With no ad, a close is reported and a new load is started for a
                                // later call.
                                fullAdUtils.loadAd(activity);
                                if (fullAdUtils.debugLogging) {
                                    Logger.debug("AdmobFullAdUtils", "showAd > AD NOT AVAILABLE > RELOAD");
                                }
                            }
                        }
                    } else {
                        BannerAdManager.BannerAdCallback listener = adMobAds.callback;
                        if (listener != null) {
                            listener.onAdClosed();
                        }
                    }
                } else {
                    BannerAdManager.BannerAdCallback listener = adMobAds.callback;
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }
            } else if (showInterstitialFacebook) {
                Logger.info("AdManager", "Show InterstitialAd: \t  Show Full Facebook");
                FacebookAdManager facebookAds = FacebookAdManager.getInstance();
                // The Facebook show is posted to ActionRunner as an InterstitialTimeoutTask rather
                // than run inline.
                ActionRunner.getInstance().post(new InterstitialTimeoutTask(facebookAds));
            } else {
                // Neither network reported a loaded ad, so the caller is released at once.
                if (this.interstitialCallback != null) {
                    this.interstitialCallback.onAdClosed();
                }
            }
        } else {
            if (interstitialCallback != null) {
                interstitialCallback.onAdClosed();
            }
        }
    }

    /**
     * Four load orders that callLoadAd chooses between. Each implementation decides what the calls
     * load: interstitials in AdStrategyDelegate, native ads in NativeAdStrategy.
     */
    public interface AdLoadStrategy {
        void loadAdMobOnly();

        void loadFacebookOnly();

        void loadAdMobThenFacebook();

        void loadFacebookThenAdMob();
    }

    /**
     * The Facebook native fallback listener is replaced with one that points at this manager, so
     * an earlier manager is no longer consulted.
     */
    public AdManager() {
        Logger.info("AdManager", "Create new AdManager");

        // Resets to defaults: neither network selected, interstitials, banners and native ads
        // allowed, and no callback or config. adsEnabled keeps its initializer value of true.
        interstitialLoading = false;
        showInterstitial = true;
        bannerEnabled = true;
        nativeEnabled = true;

        showInterstitialAdMob = false;
        showInterstitialFacebook = false;

        interstitialCallback = null;
        advertisement = null;

        FacebookNativeAdManager.getInstance().fallbackListener = new AdSource.Fallback(this);
    }
}
