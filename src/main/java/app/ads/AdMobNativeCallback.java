/*
 * Adapts the AdMob native loader's two callbacks to the screen's AdListener2.
 * FacebookNativeFallbackCallback hands one to the AdMob loader after a Facebook failure, so what
 * it reports ends that chain.
 */
package app.ads;

import ads.AdListener2;
import ads.AdNetwork;
import ads.admob.AdResultListener;
import ui.Logger;

/**
 * AdMob native listener with no fallback: a shown ad selects AdMob, a failure finishes.
 */
public class AdMobNativeCallback implements AdResultListener {
    public final AdManager manager;
    public final AdListener2 callback;

    public AdMobNativeCallback(AdManager manager, AdListener2 callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onAdReady() {
        // The listener may be null, and then a failure is only logged.
        if (callback != null) {
            callback.onSelect(AdNetwork.ADMOB);
        }
    }

    @Override
    public void onAdError(String message) {
        Logger.info("AdManager", "Load native AdMob Error: " + message);
        if (callback != null) {
            callback.onFinish();
        }
    }
}
