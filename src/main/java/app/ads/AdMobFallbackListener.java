/*
 * Handles AdMob interstitial events in the AdMob-then-Facebook order. A failed AdMob load starts a
 * Facebook load, a success marks AdMob to show, and open and close events reach the manager's
 * interstitialCallback.
 */
package app.ads;

import android.app.Activity;

import ads.admob.BannerAdManager;
import ui.Logger;

public class AdMobFallbackListener implements BannerAdManager.BannerAdCallback {
    public final AdManager manager;
    public final Activity activity;

    public AdMobFallbackListener(AdManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onAdFailed() {
        // The Facebook retry uses the single-network listener, so a second failure does not loop
        // back to AdMob.
        Logger.info("AdManager", "Start load initInterstitialAd ADMOB > Failed > Load FACEBOOK");
        AdManager.loadFacebookInterstitial(manager, activity);
    }

    @Override
    public void onAdClosed() {
        if (manager.interstitialCallback != null) {
            manager.interstitialCallback.onAdClosed();
        }
    }

    @Override
    public void onAdLoaded() {
        Logger.info("AdManager", "Start load initInterstitialAd ADMOB > LOADED");
        manager.showInterstitialFacebook = false;
        manager.showInterstitialAdMob = true;
    }

    @Override
    public void onAdOpened() {
        if (manager.interstitialCallback != null) {
            manager.interstitialCallback.onAdOpened();
        }
    }
}
