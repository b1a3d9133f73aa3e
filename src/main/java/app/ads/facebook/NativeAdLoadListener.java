/*
 * Handles SDK events for one single-ad request from loadNativeAd and holds everything needed to
 * display that ad later. On load it posts a NativeAdShowTask, then calls callback.onSuccess right
 * away, before the ad is on screen. On error it passes the SDK error message to
 * callback.onFailure. Clicks and impressions are ignored, and media downloads are only logged.
 */
package app.ads.facebook;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import ui.ActionRunner;
import ui.Logger;

public class NativeAdLoadListener implements NativeAdListener {
    public final FacebookNativeAdManager owner;
    public final ReloadCallback callback;
    public final Activity activity;
    /**
     * The ad this listener was built for; NativeAdShowTask compares it by identity with the ad the
     * SDK reports before showing anything.
     */
    public final NativeAd nativeAd;
    /**
     * Optional prebuilt layout; when null, NativeAdShowTask inflates one chosen by layoutType.
     */
    public final RelativeLayout layout;
    public final int layoutType;
    public final LinearLayout container;

    public NativeAdLoadListener(FacebookNativeAdManager owner, ReloadCallback callback, Activity activity, NativeAd nativeAd, RelativeLayout layout, int layoutType, LinearLayout container) {
        this.owner = owner;
        this.callback = callback;
        this.activity = activity;
        this.nativeAd = nativeAd;
        this.layout = layout;
        this.layoutType = layoutType;
        this.container = container;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Logger.infoWithTag("FacebookAdvanced", "onAdLoaded");
        ActionRunner.getInstance().post(new NativeAdShowTask(this, ad));
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        String errorMessage = adError.getErrorMessage();
        Logger.errorWithTag("FacebookAdvanced", "reloadAds onError = " + errorMessage + ";errorCode = " + adError.getErrorCode());
        if (callback != null) {
            callback.onFailure(errorMessage);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Logger.infoWithTag("FacebookAdvanced", ">> onMediaDownloaded");
    }
}
