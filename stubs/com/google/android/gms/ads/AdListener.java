// Stand-in for the AdMob SDK: load and show events of banners and native ads; each does nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
