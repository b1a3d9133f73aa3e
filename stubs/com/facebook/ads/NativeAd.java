// Stand-in for the Audience Network SDK: a native ad that never loads; each load answers "no fill", so it has no assets.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
    }

    public AdLoadConfig.Builder buildLoadAdConfig() {
        return new AdLoadConfig.Builder();
    }

    public void loadAd(AdLoadConfig config) {
        config.answerNoFill(this);
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    /**
     * This registers nothing, so no view takes clicks for the ad, unlike the SDK.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView, List<View> clickableViews) {
    }
}
