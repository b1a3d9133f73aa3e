/*
 * Handles the Facebook native result when Facebook is tried first. The fields keep the slot's
 * activity, layout, NativeAdView, position and key. On failure, the AdMob loader can then fill the
 * same place, using the AdMob advanced id from the manager's key parameters.
 */
package app.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.nativead.NativeAdView;

import ads.AdListener2;
import ads.AdNetwork;
import ads.admob.NativeAdManager;
import app.ads.facebook.ReloadCallback;
import ui.Logger;

/**
 * Facebook native listener for the Facebook-first order: a failure loads AdMob into the same
 * views, with the plain AdMob listener, so a second failure ends the chain.
 */
public class FacebookNativeFallbackCallback implements ReloadCallback {
    public final AdManager manager;
    public final int position;
    public final Activity activity;
    public final LinearLayout layout;
    public final NativeAdView nativeAdView;
    public final AdListener2 callback;
    public final String key;

    public FacebookNativeFallbackCallback(AdManager manager, int position, Activity activity, LinearLayout layout,
                                          NativeAdView nativeAdView, AdListener2 callback, String key) {
        this.manager = manager;
        this.position = position;
        this.activity = activity;
        this.layout = layout;
        this.nativeAdView = nativeAdView;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public void onSuccess() {
        // Success ends the chain here, so only the caller's listener, if any, hears of it.
        if (callback != null) {
            callback.onSelect(AdNetwork.FACEBOOK);
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        Logger.info("AdManager", "Load native Facebook > Failed > Load ADMOB");
        // The caller's listener is wrapped in an AdMobNativeCallback, so it gets onFinish only if
        // AdMob fails too. It is never told of this Facebook failure itself.
        NativeAdManager.getInstance().requestAppInstallAd(activity, manager.keyParameter.admobParameter.admobAdvanced,
                position, layout, nativeAdView, new AdMobNativeCallback(manager, callback), null, key);
    }
}
