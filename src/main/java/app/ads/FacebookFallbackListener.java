/*
 * Handles Facebook interstitial events in the Facebook-then-AdMob order. An error starts an
 * AdMob-only load, a load marks Facebook to show, and display and dismiss reach the manager's
 * interstitialCallback as opened and closed.
 */
package app.ads;

import android.app.Activity;

import app.ads.facebook.FacebookAdManager;
import ui.Logger;

public class FacebookFallbackListener implements FacebookAdManager.AdStateListener {
    public final AdManager manager;
    public final Activity activity;

    public FacebookFallbackListener(AdManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onAdError() {
        Logger.info("AdManager", "Load initInterstitialAd Facebook Error");
        // The retry uses AdMobInterstitialListener, so a failed AdMob load ends the chain instead
        // of returning to Facebook.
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
        manager.showInterstitialAdMob = false;
        manager.showInterstitialFacebook = true;
        Logger.info("AdManager", "Load initInterstitialAd Facebook done");
    }
}
