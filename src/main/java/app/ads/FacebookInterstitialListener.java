/*
 * Handles Facebook interstitial events when Facebook is the only network tried. An error clears
 * both show flags without a retry, a load selects Facebook for showInterstitial, and display and
 * dismiss reach the manager's interstitialCallback as opened and closed; clicks are ignored.
 */
package app.ads;

import app.ads.facebook.FacebookAdManager;
import ui.Logger;

public class FacebookInterstitialListener implements FacebookAdManager.AdStateListener {
    public final AdManager manager;

    public FacebookInterstitialListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdError() {
        manager.showInterstitialFacebook = false;
        manager.showInterstitialAdMob = false;
        Logger.info("AdManager", "Load initInterstitialAd Facebook Error");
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
        // The AdMob flag must be cleared because showInterstitial checks AdMob first.
        manager.showInterstitialAdMob = false;
        manager.showInterstitialFacebook = true;
        Logger.info("AdManager", "Load initInterstitialAd Facebook done");
    }
}
