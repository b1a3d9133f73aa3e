/*
 * Lazily created holder that loads one AdMob interstitial at a time and keeps it in ad. loadAd
 * starts a request only when none is pending and none is held, and passes this manager to
 * InterstitialLoadCallback, which clears isLoading, stores or drops the ad and notifies listener.
 * If an ad is already held, loadAd reports onAdLoaded at once instead. FullScreenShowCallback
 * clears ad and calls loadAd again after dismissal.
 */
package ads.admob;

import android.app.Activity;

import ui.Logger;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class InterstitialAdManager {

    public static InterstitialAdManager instance;

    /**
     * May be null; every caller checks it before notifying.
     */
    public BannerAdManager.BannerAdCallback listener = null;
    /**
     * Non-null means a ready interstitial; loadAd will not request another until a callback sets
     * this back to null.
     */
    public InterstitialAd ad = null;
    public boolean isLoading = false;
    public boolean debugLogging = false;

    public String adUnitId = "";

    public static void logDebug(InterstitialAdManager manager, String message) {
        if (manager.debugLogging) {
            Logger.debug("AdmobFullAdUtils", message);
        }
    }

    public final void logInfo(String message) {
        if (this.debugLogging) {
            Logger.debug("AdmobFullAdUtils", message);
        }

    }

    public final void logError(String message) {
        if (this.debugLogging) {
            Logger.infoWithTag("AdmobFullAdUtils", message);
        }
    }

    public static InterstitialAdManager getInstance() {
        if (InterstitialAdManager.instance == null) {
            InterstitialAdManager.instance = new InterstitialAdManager();
        }
        return InterstitialAdManager.instance;
    }

    public void loadAd(Activity activity) {
        if (this.debugLogging) {
            Logger.infoWithTag("AdmobFullAdUtils", "startLoad()");
        }
        if (activity == null) {
            if (this.debugLogging) {
                Logger.infoWithTag("AdmobFullAdUtils", "startLoad() > Activity NULL");
            }
            return;
        }

        // Example: a call while a request is pending only logs; a call while an ad is held sends
        // onAdLoaded again without a new request.
        if (!this.isLoading && this.ad == null) {
            this.isLoading = true;
            if (this.debugLogging) {
                Logger.infoWithTag("AdmobFullAdUtils", "loadFullAd()");
            }
            AdRequest request = new AdRequest.Builder().build();
            InterstitialAd.load(activity, this.adUnitId, request, new InterstitialLoadCallback(this));

            if (this.debugLogging) {
                Logger.debug("AdmobFullAdUtils", "starting New LOAD Full AD >>>");
            }
        } else {
            boolean mFullIsAvailable = this.ad != null;
            logInfo("mAdIsLoading = " + isLoading);
            logInfo("mInterstitialAd AVAILABLE = " + mFullIsAvailable);
            if (mFullIsAvailable) {
                if (this.listener != null) {
                    this.listener.onAdLoaded();
                }

            }
        }
    }
}
