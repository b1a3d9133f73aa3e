/*
 * Receives the outcome of the request started by InterstitialAdManager.loadAd and writes it back
 * into that manager: success stores the ad, failure clears it, and both clear isLoading before the
 * manager's listener is told.
 */
package ads.admob;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final InterstitialAdManager manager;

    public InterstitialLoadCallback(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(@SuppressWarnings("NullableProblems") InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        // Both fields are set before notifying, so a listener that calls loadAd sees the stored ad
        // and gets onAdLoaded instead of starting a second request.
        this.manager.isLoading = false;
        this.manager.ad = interstitialAd;

        BannerAdManager.BannerAdCallback listener = this.manager.listener;
        if (listener != null) {
            listener.onAdLoaded();
        }

        // Response info is only read when debug logging is on.
        if (this.manager.debugLogging) {

            String message = "loadFullAd > onAdLoaded: "
                    + interstitialAd.getResponseInfo().getMediationAdapterClassName();
            InterstitialAdManager.logDebug(this.manager, message);
        }

    }

    @Override
    public void onAdFailedToLoad(@SuppressWarnings("NullableProblems") LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        this.manager.ad = null;
        this.manager.isLoading = false;
        BannerAdManager.BannerAdCallback listener = this.manager.listener;
        if (listener != null) {
            listener.onAdFailed();
        }

        if (this.manager.debugLogging) {
            String message = "loadFullAd > onAdFailedToLoad: " + loadAdError.toString();
            InterstitialAdManager.logDebug(this.manager, message);
        }
    }

}
