/*
 * Handles the AdMob native result when AdMob is tried first. The fields keep the loader's own
 * arguments: activity, views, slot position and key. On failure, the Facebook loader can then fill
 * the same slot, using the Facebook advanced id from the manager's key parameters.
 */
package app.ads;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ads.AdListener2;
import ads.AdNetwork;
import ads.admob.AdResultListener;
import app.ads.facebook.FacebookNativeAdManager;
import ui.Logger;

/**
 * AdMob native listener for the AdMob-first order: a failure loads Facebook into the same views,
 * with the plain Facebook listener, so a second failure ends the chain.
 */
public class AdMobNativeFallbackCallback implements AdResultListener {
    public final AdManager manager;
    public final int position;
    public final Activity activity;
    public final LinearLayout layout;
    public final RelativeLayout relativeLayout;
    public final AdListener2 callback;
    public final String key;

    public AdMobNativeFallbackCallback(AdManager manager, int position, Activity activity, LinearLayout layout,
                                       RelativeLayout relativeLayout, AdListener2 callback, String key) {
        this.manager = manager;
        this.position = position;
        this.activity = activity;
        this.layout = layout;
        this.relativeLayout = relativeLayout;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public void onAdReady() {
        // Success needs no fallback, so only the caller's listener, if any, is told.
        if (callback != null) {
            callback.onSelect(AdNetwork.ADMOB);
        }
    }

    @Override
    public void onAdError(String message) {
        // The caller's listener is not called here. It is wrapped in a FacebookNativeCallback, so
        // it hears of this AdMob failure only through onFinish if Facebook fails as well.
        Logger.info("AdManager", "Load native AdMob > Failed > Load FACEBOOK");
        FacebookNativeAdManager.getInstance().loadNativeAd(activity, manager.keyParameter.facebookParameter.facebookAdvanced,
                layout, relativeLayout, position, new FacebookNativeCallback(manager, callback), null, key);
    }
}
