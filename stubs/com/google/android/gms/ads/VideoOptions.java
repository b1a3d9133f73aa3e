// Stand-in for the AdMob SDK: video options of a native ad request, which this stand-in takes and ignores.
package com.google.android.gms.ads;

public class VideoOptions {

    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
