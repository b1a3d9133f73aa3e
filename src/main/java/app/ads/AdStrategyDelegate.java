/*
 * Loads interstitials in each order callLoadAd picks, reading the full-screen ids from the
 * manager's keyParameter. The single-network cases reuse AdManager's static helpers. The two
 * combined orders install a fallback listener whose failure handler starts the other network.
 */
package app.ads;

import android.app.Activity;

import ads.admob.BannerAdManager;
import app.ads.facebook.FacebookAdManager;
import ui.Logger;

public class AdStrategyDelegate implements AdManager.AdLoadStrategy {
    public final AdManager manager;
    public final Activity activity;

    public AdStrategyDelegate(AdManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void loadAdMobOnly() {
        AdManager.loadAdMobInterstitial(manager, activity);
    }

    @Override
    public void loadFacebookOnly() {
        AdManager.loadFacebookInterstitial(manager, activity);
    }

    @Override
    public void loadAdMobThenFacebook() {
        // This path bypasses the helpers, so it repeats their adsEnabled check.
        if (manager.adsEnabled) {
            Logger.info("AdManager", "Start load initInterstitialAd ADMOB");
            // The listener is set before init so load results reach the fallback path.
            BannerAdManager.getInstance().callback = new AdMobFallbackListener(manager, activity);
            BannerAdManager.getInstance().init(activity, manager.keyParameter.admobParameter.admobFull);
        }
    }

    @Override
    public void loadFacebookThenAdMob() {
        if (manager.adsEnabled) {
            Logger.info("AdManager", "Start load initInterstitialAd Facebook if fail then load initInterstitialAd AdMob");
            FacebookAdManager.getInstance().listener = new FacebookFallbackListener(manager, activity);
            FacebookAdManager.getInstance().showInterstitialAd(activity, manager.keyParameter.facebookParameter.facebookFull);
        }
    }
}
