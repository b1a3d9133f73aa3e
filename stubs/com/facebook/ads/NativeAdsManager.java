// Stand-in for the Audience Network SDK: a pool of native ads that never fills; each load answers "no fill" on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdsManager {
    private Listener listener;

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    /**
     * The answer reaches the listener that is set when it is delivered.
     */
    public void loadAds(NativeAdBase.MediaCacheFlag flag) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdError(AdError.NO_FILL);
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public int getUniqueNativeAdCount() {
        return 0;
    }

    public NativeAd nextNativeAd() {
        return null;
    }
}
