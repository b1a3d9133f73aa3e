/*
 * Handles a loaded native ad by filling a NativeAdView supplied up front with the manager's 100dp
 * routine and showing it as the container's only child. Everything but renderer comes in through
 * the constructor; renderer is a mutable field read only when the ad arrives, so it must be
 * assigned before then or null is passed on. After onAdReady, an ad with a nonempty key is stored
 * in the manager's adsByKey map.
 */
package ads.admob;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Objects;

import ui.Logger;

public final class NativeAdAttachListener implements NativeAd.OnNativeAdLoadedListener {
    public final String keyManager;
    public final AdResultListener callback;
    public final LinearLayout container;
    public final NativeAdView adView;
    public final NativeAdManager manager;
    public AppInstallConfig renderer;

    public NativeAdAttachListener(NativeAdManager manager, NativeAdView adView, LinearLayout container, AdResultListener callback, String keyManager) {
        this.manager = manager;
        this.adView = adView;
        this.container = container;
        this.callback = callback;
        this.keyManager = keyManager;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        final NativeAdManager nativeAdManager = manager;
        final NativeAdView adView = this.adView;
        final AppInstallConfig renderer = this.renderer;
        final LinearLayout linearLayout = container;
        final AdResultListener resultListener = callback;
        final String key = keyManager;
        // Throws NullPointerException when the manager is null, before any view is changed.
        Objects.requireNonNull(nativeAdManager);
        // Detaches the reused view from a previous parent so the addView below does not throw.
        final ViewGroup viewGroup = (ViewGroup) adView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(adView);
        }
        nativeAdManager.fillAppInstallView100dp(ad, adView, renderer);
        linearLayout.removeAllViews();
        linearLayout.addView(adView);
        if (resultListener != null) {
            resultListener.onAdReady();
        }
        // A repeated key replaces the earlier ad in the map; a null or empty key stores nothing.
        if (key != null && key.length() > 0) {
            nativeAdManager.adsByKey.put(key, ad);
            Logger.infoWithTag("AdMobAdvanced", "Add keyManager1 100dp = " + key + " unifiedNativeAdList.size = " + nativeAdManager.adsByKey.size());
        }
    }
}
