// Stand-in for AdMob's Audience Network mediation adapter: the extras bundle of a request.
package com.google.ads.mediation.facebook;

import android.os.Bundle;

public class FacebookExtras {
    private boolean nativeBanner;

    public FacebookExtras setNativeBanner(boolean nativeBanner) {
        this.nativeBanner = nativeBanner;
        return this;
    }

    public Bundle build() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("native_banner", nativeBanner);
        return bundle;
    }
}
