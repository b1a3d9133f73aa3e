package ads.admob;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Reports full-screen events to the manager's listener. After a dismissal it preloads the next
 * interstitial with the same activity.
 */
public class FullScreenShowCallback extends FullScreenContentCallback {

    public final InterstitialAdManager manager;
    public final Activity activity;

    public FullScreenShowCallback(InterstitialAdManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        BannerAdManager.BannerAdCallback listener = this.manager.listener;
        if (listener != null) {
            listener.onAdClosed();
        }
        // Must come before loadAd, which skips loading while an ad is still cached.
        this.manager.ad = null;
        this.manager.loadAd(this.activity);
        InterstitialAdManager.logDebug(this.manager, "showAd > onAdDismissedFullScreenContent > RELOAD");
        super.onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // Called when fullscreen content failed to show.
        BannerAdManager.BannerAdCallback listener = this.manager.listener;
        // A failure to show is reported as closed. The ad is dropped, so loadAd fetches a new one
        // instead of reporting it as loaded.
        if (listener != null) {
            listener.onAdClosed();
        }
        this.manager.ad = null;
        if (this.manager.debugLogging) {
            String message = "showAd > onAdFailedToShowFullScreenContent: " + adError.getMessage() + "; code = " + adError.getCode();
            InterstitialAdManager.logDebug(this.manager, message);
        }
        super.onAdFailedToShowFullScreenContent(adError);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        BannerAdManager.BannerAdCallback listener = this.manager.listener;
        if (listener != null) {
            listener.onAdOpened();
        }
        InterstitialAdManager.logDebug(this.manager, "showAd > onAdShowedFullScreenContent");
        super.onAdShowedFullScreenContent();

    }

}
