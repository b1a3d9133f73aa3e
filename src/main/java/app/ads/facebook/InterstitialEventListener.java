/*
 * Forwards interstitial SDK events for one FacebookAdManager to that manager's listener field. The
 * field is read at event time, so a listener set after the load began still gets the events. After
 * a dismissal it starts loading the next interstitial with itself as the SDK listener, so the same
 * object keeps handling events. Impressions are ignored.
 */
package app.ads.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import ui.Logger;

public class InterstitialEventListener implements InterstitialAdListener {

    public final FacebookAdManager manager;

    public InterstitialEventListener(FacebookAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdClicked(Ad ad) {
        if (manager.listener != null) {
            manager.listener.onAdClicked();
        }
        Logger.debug("FacebookAd", "initInterstitialAd onAdClicked");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (manager.listener != null) {
            manager.listener.onAdLoaded();
        }
        Logger.debug("FacebookAd", "initInterstitialAd onAdLoaded");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (manager.listener != null) {
            manager.listener.onAdError();
        }
        String errorMessage = adError.getErrorMessage();
        Logger.errorWithTag("FacebookAd", "initInterstitialAd onError = " + errorMessage);
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (manager.listener != null) {
            manager.listener.onAdDismissed();
        }
        Logger.debug("FacebookAd", "initInterstitialAd onInterstitialDismissed");
        // The reload reuses this listener; if the manager has no interstitial at this point,
        // loadInterstitialAd only logs.
        manager.loadInterstitialAd(this);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        if (manager.listener != null) {
            manager.listener.onAdDisplayed();
        }
        Logger.debug("FacebookAd", "initInterstitialAd onInterstitialDisplayed");
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
