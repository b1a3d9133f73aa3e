// Stand-in for the Audience Network SDK: an interstitial that never loads; each load answers "no fill", so nothing is shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    public AdLoadConfig.Builder buildLoadAdConfig() {
        return new AdLoadConfig.Builder();
    }

    public void loadAd(AdLoadConfig config) {
        config.answerNoFill(this);
    }

    /**
     * Returns whether the ad was shown: never, as none is loaded.
     */
    public boolean show() {
        return false;
    }

    public void destroy() {
    }
}
