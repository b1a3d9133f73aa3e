// Stand-in for the AdMob SDK: an ad request; this stand-in takes its network extras and ignores them.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
