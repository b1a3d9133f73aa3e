/*
 * Loads native ads in each order callLoadAd picks, carrying the target layout, loading
 * placeholder, position, listener, key and AdMob view from loadNativeAd. Each method reads its
 * network's native id from the manager's keyParameter and hands the views to NativeAdManager or
 * FacebookNativeAdManager with a callback. The combined orders pass callbacks that also hold the
 * views and key the other network's load takes.
 */
package app.ads;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.nativead.NativeAdView;

import ads.AdListener2;
import ads.admob.NativeAdManager;
import app.ads.facebook.FacebookNativeAdManager;
import ui.Logger;

public class NativeAdStrategy implements AdManager.AdLoadStrategy {
    public final AdManager manager;
    public final Activity activity;
    public final LinearLayout layout;
    public final RelativeLayout relativeLayout;
    /**
     * yPositionAds from loadNativeAd, passed unchanged to both networks.
     */
    public final int position;
    public final AdListener2 callback;
    /**
     * The same key that destroyNativeAd looks ads up by; every load passes it on.
     */
    public final String key;
    /**
     * AdMob loads render into this view, while Facebook loads take relativeLayout, the loading
     * placeholder, instead.
     */
    public final NativeAdView nativeAdView;

    public NativeAdStrategy(AdManager manager, Activity activity, LinearLayout layout, RelativeLayout relativeLayout,
                            int position, AdListener2 callback, String key, NativeAdView nativeAdView) {
        this.manager = manager;
        this.activity = activity;
        this.layout = layout;
        this.relativeLayout = relativeLayout;
        this.position = position;
        this.callback = callback;
        this.key = key;
        this.nativeAdView = nativeAdView;
    }

    @Override
    public void loadAdMobOnly() {
        if (manager.adsEnabled) {
            final String admobAdvanced = manager.keyParameter.admobParameter.admobAdvanced;
            NativeAdManager.getInstance().requestAppInstallAd(activity, admobAdvanced, position, layout, nativeAdView,
                    new AdMobNativeCallback(manager, callback), null, key);

        }
    }

    @Override
    public void loadFacebookOnly() {
        if (manager.adsEnabled) {
            final String facebookAdvanced = manager.keyParameter.facebookParameter.facebookAdvanced;
            FacebookNativeAdManager.getInstance().loadNativeAd(activity, facebookAdvanced, layout, relativeLayout, position,
                    new FacebookNativeCallback(manager, callback), null, key);
        }
    }

    @Override
    public void loadAdMobThenFacebook() {
        if (manager.adsEnabled) {
            final String admobAdvanced = manager.keyParameter.admobParameter.admobAdvanced;
            // The fallback callback gets relativeLayout and the manager, which the AdMob request
            // itself does not take, so the Facebook side has them.
            NativeAdManager.getInstance().requestAppInstallAd(activity, admobAdvanced, position, layout, nativeAdView,
                    new AdMobNativeFallbackCallback(manager, position, activity, layout, relativeLayout, callback, key),
                    null, key);
        }
    }

    @Override
    public void loadFacebookThenAdMob() {
        if (manager.adsEnabled) {
            Logger.info("AdManager", "LOAD_FACEBOOK_FAIL_LOAD_ADMOB \t Start load Facebook if fail then load AdMob");
            final String facebookAdvanced = manager.keyParameter.facebookParameter.facebookAdvanced;
            // Mirrors the AdMob-first case: the callback carries nativeAdView for the AdMob side.
            FacebookNativeAdManager.getInstance().loadNativeAd(activity, facebookAdvanced, layout, relativeLayout, position,
                    new FacebookNativeFallbackCallback(manager, position, activity, layout, nativeAdView, callback, key),
                    null, key);
        }
    }
}
