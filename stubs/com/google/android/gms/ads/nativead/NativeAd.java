// Stand-in for the AdMob SDK: a loaded native ad and its assets (this stand-in never loads one).
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.google.android.gms.ads.ResponseInfo;

public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public abstract Bundle getExtras();

    public abstract String getHeadline();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract String getStore();

    public abstract String getAdvertiser();

    public abstract Double getStarRating();

    public abstract String getBody();

    public abstract ResponseInfo getResponseInfo();

    public abstract MediaContent getMediaContent();

    public abstract void destroy();
}
