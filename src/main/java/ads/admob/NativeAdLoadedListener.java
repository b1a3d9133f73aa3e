/*
 * Preloads native ads without showing them: each loaded ad clears the manager's loadingStarted
 * flag and is appended to its adPool, whose new size is logged.
 */
package ads.admob;

import com.google.android.gms.ads.nativead.NativeAd;

import ui.Logger;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdManager manager;

    public NativeAdLoadedListener(NativeAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        manager.loadingStarted = false;
        final NativeAd unifiedNativeAd = ad;
        manager.adPool.add(unifiedNativeAd);
        Logger.infoWithTag("AdMobAdvanced", "loadAdmobFirst Loaded >  ADD TO STACK: " + manager.adPool.size());
    }
}
