/*
 * Handles AdMob interstitial events when AdMob is the only network tried. A load failure clears
 * both show flags with no retry, a success selects AdMob for showInterstitial, and open and close
 * events are forwarded to the manager's interstitialCallback if one is set.
 */
package app.ads;

import ads.admob.BannerAdManager;
import ui.Logger;

public class AdMobInterstitialListener implements BannerAdManager.BannerAdCallback {
    public final AdManager manager;

    public AdMobInterstitialListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailed() {
        // With both flags cleared, the next showInterstitial reports a close at once.
        manager.showInterstitialFacebook = false;
        manager.showInterstitialAdMob = false;
        Logger.info("AdManager", "Load initInterstitialAd AdMob Error");
    }

    @Override
    public void onAdClosed() {
        if (manager.interstitialCallback != null) {
            manager.interstitialCallback.onAdClosed();
        }
        Logger.info("AdManager", "Close initInterstitialAd AdMob");
    }

    @Override
    public void onAdLoaded() {
        manager.showInterstitialFacebook = false;
        manager.showInterstitialAdMob = true;
        Logger.info("AdManager", "Load initInterstitialAd AdMob done");
    }

    @Override
    public void onAdOpened() {
        if (manager.interstitialCallback != null) {
            manager.interstitialCallback.onAdOpened();
        }
    }
}
