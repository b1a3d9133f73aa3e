package app.ads;

import android.app.Activity;

import adnetwork.facebook.FacebookAds;
import core.util.Logger;

/**
 * Facebook listener for the Facebook-first order: a failure starts an AdMob load.
 */
public class FacebookFallbackListener implements FacebookAds.InterstitialListener {
    public final AdManager manager;
    public final Activity activity;

    public FacebookFallbackListener(AdManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onAdFailed() {
        Logger.info("AdManager", "Load initInterstitialAd Facebook Error");
        // The AdMob load uses the plain listener, so a second failure does not retry Facebook.
        AdManager.loadAdMobInterstitial(manager, activity);
    }

    @Override
    public void onAdDisplayed() {
        if (manager.interstitialCallback != null) {
            manager.interstitialCallback.onAdOpened();
        }
    }

    @Override
    public void onAdDismissed() {
        if (manager.interstitialCallback != null) {
            manager.interstitialCallback.onAdClosed();
        }
        Logger.info("AdManager", "Close initInterstitialAd Facebook");
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdLoaded() {
        // Only Facebook stays marked, so showInterstitial takes the Facebook branch.
        manager.showInterstitialAdMob = false;
        manager.showInterstitialFacebook = true;
        Logger.info("AdManager", "Load initInterstitialAd Facebook done");
    }
}
