// Stand-in for the AdMob SDK: options of a native ad request, which this stand-in takes and ignores.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {

    public static class Builder {
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public Builder setMediaAspectRatio(int mediaAspectRatio) {
            return this;
        }

        public Builder setRequestMultipleImages(boolean requestMultipleImages) {
            return this;
        }

        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
