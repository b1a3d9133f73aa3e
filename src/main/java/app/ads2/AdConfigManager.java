/*
 * Sets up the ad networks. It loads ad unit IDs, fills the shared AdManager singleton with flags,
 * key parameters and an Advertisement, and preloads native ads from one network. initAds reads IDs
 * through AdIdConfig and builds a KeyAdParameter from them. setAdInfo later installs a given,
 * cached or default Advertisement, folds its Facebook IDs into that KeyAdParameter and caches the
 * result as JSON. preloadAds picks AdMob or Facebook from the Advertisement flags. Preloads are
 * skipped once the REMOVE_ADS preference is true, and nothing is preloaded while AdManager has no
 * keyParameter.
 */
package app.ads2;

import android.app.Activity;

import com.privoza.networklibs.core.model.Advertisement;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import app.ads.AdManager;
import app.ads.AdMobKeyParameter;
import app.ads.FacebookKeyParameter;
import app.ads.KeyAdParameter;

import ads.admob.AdMobInitializer;
import ads.admob.BannerAdManager;
import ads.admob.NativeAdManager;

import app.ads.facebook.AppUtils;
import app.ads.facebook.FacebookAdManager;
import app.ads.facebook.FacebookNativeAdManager;
import app.ads.facebook.StackLoadCallback;

import ui.Logger;

public class AdConfigManager {
    public static AdConfigManager instance;

    /**
     * Creates the shared instance on the first call, and later calls return that same object. The
     * public field holds it as well.
     */
    public static AdConfigManager getInstance() {
        if (instance == null) {
            instance = new AdConfigManager();
        }
        return instance;
    }

    /**
     * Order matters here. interstitialLoading is cleared and loadAdIds runs before
     * buildAdParameters, so the key parameters take the resource IDs and not the fixed literals.
     * An existing Advertisement keeps its other fields but is switched to AdMob only with no
     * Facebook-first order, so a later preloadAds picks AdMob.
     */
    public void initAds(Activity activity) {
        Logger.infoWithTag("AdCommonConfigs", "initAds");
        AdIdConfig.loadAdIds(activity);
        AdManager.getInstance().interstitialLoading = false;
        AdManager adManager = AdManager.getInstance();
        adManager.adsEnabled = true;
        // The banner and Facebook managers get a copy of the boolean, so later changes to
        // adsEnabled do not reach them.
        BannerAdManager.getInstance().enabled = adManager.adsEnabled;
        FacebookAdManager.getInstance().enabled = adManager.adsEnabled;
        AdManager.getInstance().keyParameter = buildAdParameters();
        AdManager.getInstance().showInterstitial = true;
        AdManager.getInstance().nativeEnabled = true;
        AdManager.getInstance().bannerEnabled = true;

        AdManager adManager2 = AdManager.getInstance();
        if (adManager2.advertisement == null) {
            adManager2.advertisement = new Advertisement();
        }
        adManager2.advertisement.setAdMob(true);
        adManager2.advertisement.setFacebook(false);
        adManager2.advertisement.setTypeAdFirst(false);

        if (AdManager.getInstance().interstitialLoading) {
            AdMobInitializer.initialize(activity);
        } else {
            AdMobInitializer.initialize(activity);
        }
    }

    /**
     * Only one network is preloaded. When both are enabled, typeAdFirst picks Facebook. Facebook
     * alone picks Facebook. Anything else, including a null advertisement, picks AdMob.
     * stackLoadCallback hears of the Facebook stack load only; the AdMob preload has no result
     * callback.
     */
    public void preloadAds(Activity activity, StackLoadCallback stackLoadCallback) {
        // Reads the REMOVE_ADS preference, which is false by default. Whichever preload method is
        // chosen checks it again.
        if (isAdsRemoved()) {
            return;
        }
        Logger.infoWithTag("AdCommonConfigs", "initAndPreloadNetwork > isRemoveAd False");
        Advertisement advertisement = AdManager.getInstance().advertisement;
        if (advertisement != null) {
            if (advertisement.isAdMob() && advertisement.isFacebook()) {
                if (advertisement.isTypeAdFirst()) {
                    preloadFacebook(activity, stackLoadCallback);
                } else {
                    preloadAdmob(activity);
                }
            } else if (advertisement.isFacebook()) {
                preloadFacebook(activity, stackLoadCallback);
            } else {
                preloadAdmob(activity);
            }
        } else {
            preloadAdmob(activity);
        }
    }

    /**
     * True only when oldValue is not accepted by AppUtils.isBlank and differs from newValue. For
     * example, ("a","b") gives true and ("a","a") gives false, and a blank oldValue gives false
     * whatever newValue is.
     */
    public final boolean isValueChanged(String oldValue, String newValue) {
        return !AppUtils.isBlank(oldValue) && !oldValue.equals(newValue);
    }

    public final boolean isAdsRemoved() {
        return AppUtils.getBoolean("REMOVE_ADS", false);
    }

    public final void preloadAdmob(Activity activity) {
        if (!isAdsRemoved()) {
            Logger.infoWithTag("AdCommonConfigs", "start > preloadAdmob");
            AdManager adManager = AdManager.getInstance();
            if (adManager.keyParameter != null) {
                // Skipped silently while keyParameter is null, which initAds or setAdInfo fill.
                // The AdMob native ID (admobAdvanced) is the one preloaded.
                NativeAdManager.getInstance().preloadAds(activity, adManager.keyParameter.admobParameter.admobAdvanced, 2);
            }
        }
    }

    public final void preloadFacebook(Activity activity, StackLoadCallback callback) {
        if (!isAdsRemoved()) {
            Logger.infoWithTag("AdCommonConfigs", "start > preloadFacebook");
            AdManager adManager = AdManager.getInstance();
            if (adManager.keyParameter != null) {
                // When this branch is skipped, the callback is never handed on, so the caller gets
                // no stack-load result.
                FacebookNativeAdManager.getInstance().loadAdsStack(activity, adManager.keyParameter.facebookParameter.facebookAdvanced, 2, callback);
            }
        }
    }

    /**
     * A null argument means: use the Advertisement cached as JSON under CACHE_NAVIGATE_APP, or the
     * defaults if that cache is blank, fails to parse or parses to null. A parse failure only
     * prints a stack trace.
     */
    public void setAdInfo(Advertisement advertisement) {
        Logger.infoWithTag("AdCommonConfigs", "setAdInfo");
        if (advertisement == null) {
            // Defaults, replaced by the cached advertisement when one exists
            advertisement = AdIdConfig.createDefaultAd();
            String cache = AppUtils.getString("CACHE_NAVIGATE_APP", "");
            if (!AppUtils.isBlank(cache)) {
                try {
                    Advertisement temp = AppUtils.parseAdvertisement(cache);
                    if (temp != null) {
                        advertisement = temp;
                    }
                } catch (JsonParseException e1) {
                    e1.printStackTrace();
                }
            }
        }
        AdManager.getInstance().advertisement = advertisement;

        // Runs only while interstitialLoading is false. IDs are compared against AdIdConfig, so
        // its values must be loaded first; otherwise every non-blank remote Facebook ID counts as
        // changed. A blank remote ID keeps the current value.
        if (!AdManager.getInstance().interstitialLoading) {
            KeyAdParameter keyAdParameter = AdManager.getInstance().keyParameter;
            if (keyAdParameter == null) {
                Logger.infoWithTag("AdCommonConfigs", "setKeyChanges > KeyAdParameter: NULL");
                keyAdParameter = buildAdParameters();
                AdManager.getInstance().keyParameter = keyAdParameter;
            }
            FacebookKeyParameter fb = keyAdParameter.facebookParameter;
            boolean bannerChanged = isValueChanged(advertisement.getFbAdsBanner(), AdIdConfig.facebookBanner);
            boolean fullChanged = isValueChanged(advertisement.getFbAdsFull(), AdIdConfig.facebookFull);
            boolean nativeChanged = isValueChanged(advertisement.getFbAdsNative(), AdIdConfig.facebookNative);
            boolean rewardChanged = isValueChanged(advertisement.getFbAdsRewarded(), AdIdConfig.facebookRewarded);
            boolean nativeBannerChanged = isValueChanged(advertisement.getFbAdsNativeBanner(), AdIdConfig.facebookNativeBanner);
            // fb is the object held by the current keyParameter, so these writes show there at
            // once, before any rebuild below.
            if (bannerChanged) {
                fb.facebookBanner = advertisement.getFbAdsBanner();
            }
            if (fullChanged) {
                fb.facebookFull = advertisement.getFbAdsFull();
            }
            if (nativeChanged) {
                fb.facebookAdvanced = advertisement.getFbAdsNative();
            }
            if (rewardChanged) {
                advertisement.getFbAdsRewarded();
            }
            if (nativeBannerChanged) {
                fb.facebookBannerNative = advertisement.getFbAdsNativeBanner();
            }

            boolean adChanged = bannerChanged || fullChanged || nativeChanged || rewardChanged || nativeBannerChanged;
            Logger.infoWithTag("AdCommonConfigs", "isAdChanged: " + adChanged);
            // On both branches the parameters are written as JSON under CACHE_AD_PARAMETERS, so
            // each call refreshes that cache.
            if (adChanged) {
                AdMobKeyParameter admob = keyAdParameter.admobParameter;
                keyAdParameter = new KeyAdParameter(admob, fb);
                AdManager.getInstance().keyParameter = keyAdParameter;
                AppUtils.saveString("CACHE_AD_PARAMETERS", new Gson().toJson(keyAdParameter));
            } else {
                AppUtils.saveString("CACHE_AD_PARAMETERS", new Gson().toJson(keyAdParameter));
            }
        }
    }

    /**
     * Builds new parameter objects on each call. While interstitialLoading is true every slot gets
     * a fixed literal ID. Otherwise AdIdConfig's current values are copied, with the native IDs
     * going to the admobAdvanced and facebookAdvanced slots, and no Facebook rewarded slot is set.
     */
    public final KeyAdParameter buildAdParameters() {
        AdMobKeyParameter admobKeyParameter = new AdMobKeyParameter();
        if (AdManager.getInstance().interstitialLoading) {
            admobKeyParameter.admobBanner = "ca-app-pub-3940256099942544/6300978111";
            admobKeyParameter.admobFull = "ca-app-pub-3940256099942544/1033173712";
            admobKeyParameter.admobAdvanced = "ca-app-pub-3940256099942544/2247696110";
            admobKeyParameter.admobReward = "ca-app-pub-3940256099942544/5224354917";
            admobKeyParameter.admobOpenAds = "ca-app-pub-3940256099942544/3419835294";
        } else {
            admobKeyParameter.admobBanner = AdIdConfig.admobBanner;
            admobKeyParameter.admobFull = AdIdConfig.admobFull;
            admobKeyParameter.admobAdvanced = AdIdConfig.admobNative;
            admobKeyParameter.admobReward = AdIdConfig.admobRewarded;
            admobKeyParameter.admobOpenAds = AdIdConfig.admobOpenAds;
        }

        FacebookKeyParameter facebookKeyParameter = new FacebookKeyParameter();
        if (AdManager.getInstance().interstitialLoading) {
            facebookKeyParameter.facebookBanner = "YOUR_PLACEMENT_ID";
            facebookKeyParameter.facebookFull = "YOUR_PLACEMENT_ID";
            facebookKeyParameter.facebookAdvanced = "YOUR_PLACEMENT_ID";
            facebookKeyParameter.facebookBannerNative = "YOUR_PLACEMENT_ID";
        } else {
            facebookKeyParameter.facebookBanner = AdIdConfig.facebookBanner;
            facebookKeyParameter.facebookFull = AdIdConfig.facebookFull;
            facebookKeyParameter.facebookAdvanced = AdIdConfig.facebookNative;
            facebookKeyParameter.facebookBannerNative = AdIdConfig.facebookNativeBanner;
        }

        return new KeyAdParameter(admobKeyParameter, facebookKeyParameter);
    }

    /**
     * The country ban list of the current advertisement, read by the splash's country filter.
     */
    public String getBanList() {
        // Returns an empty string while no Advertisement has been set, for example before initAds
        // or setAdInfo.
        Advertisement advertisement = AdManager.getInstance().advertisement;
        return advertisement == null ? "" : advertisement.getBanList();
    }
}
