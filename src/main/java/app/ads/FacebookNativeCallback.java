/*
 * Adapts the Facebook native loader's ReloadCallback to the screen's AdListener2.
 * AdMobNativeFallbackCallback passes one to the Facebook loader after an AdMob failure, so what it
 * reports ends that chain.
 */
package app.ads;

import ads.AdListener2;
import ads.AdNetwork;
import app.ads.facebook.ReloadCallback;
import ui.Logger;

/**
 * Facebook native listener with no fallback: a loaded ad selects Facebook, a failure finishes.
 */
public class FacebookNativeCallback implements ReloadCallback {
    public final AdManager manager;
    public final AdListener2 callback;

    public FacebookNativeCallback(AdManager manager, AdListener2 callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        // The listener may be null, and then a failure is only logged.
        if (callback != null) {
            callback.onSelect(AdNetwork.FACEBOOK);
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        Logger.info("AdManager", "Load native Facebook Error: " + errorMessage);
        if (callback != null) {
            callback.onFinish();
        }
    }
}
