/*
 * Shows the manager's interstitial when the manager is enabled and the ad is loaded and not
 * invalidated. In every other case, including a show call that returns false, it sends
 * onAdDismissed to the manager's listener, if one is set. A successful show sends nothing from
 * here; display and dismissal events then come through InterstitialEventListener.
 */
package app.ads.facebook;

import ui.ActionRunner;

public class InterstitialTimeoutTask implements ActionRunner.Action {

    public final FacebookAdManager manager;

    public InterstitialTimeoutTask(FacebookAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {

        if (manager.enabled) {
            if (manager.interstitialAd != null) {
                if (manager.interstitialAd.isAdLoaded() && !manager.interstitialAd.isAdInvalidated()) {
                    // Show the ad
                    boolean showSuccess = manager.interstitialAd.show();
                    if (!showSuccess && manager.listener != null) {
                        manager.listener.onAdDismissed();
                    }
                } else {
                    if (manager.listener != null) {
                        manager.listener.onAdDismissed();
                    }
                }
            } else {
                if (manager.listener != null) {
                    manager.listener.onAdDismissed();
                }
            }
        } else {
            if (manager.listener != null) {
                manager.listener.onAdDismissed();
            }
        }
    }
}
