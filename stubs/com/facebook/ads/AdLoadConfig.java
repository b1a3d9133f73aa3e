// Stand-in for the Audience Network SDK: the listener a load reports to; loadAd answers it with "no fill" on the main thread.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdLoadConfig {
    final AdListener listener;

    AdLoadConfig(AdListener listener) {
        this.listener = listener;
    }

    void answerNoFill(Ad ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onError(ad, AdError.NO_FILL);
        });
    }

    public static class Builder {
        private AdListener listener;

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoadConfig build() {
            return new AdLoadConfig(listener);
        }
    }
}
