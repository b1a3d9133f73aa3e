/*
 * Handles a loaded native ad by building a view through the manager's inflateAdView, filling it
 * with the 300dp routine and showing it as the container's only child. Ads whose mediation adapter
 * class name ends in FacebookMediationAdapter get a separate inflated layout instead. renderer is
 * read when the ad arrives, so it must be assigned before then; after onAdReady, an ad with a
 * nonempty key is stored in the manager's adsByKey map.
 */
package ads.admob;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melvarel.ms.office.document.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ads.facebook.AppUtils;
import ui.Logger;

public final class NativeAdInflateListener implements NativeAd.OnNativeAdLoadedListener {
    public final String keyManager;
    public final AdResultListener callback;
    public final LinearLayout container;
    public final NativeAdView adView;
    public final NativeAdManager manager;
    public final Activity activity;
    public AppInstallConfig renderer;

    public NativeAdInflateListener(NativeAdManager manager, Activity activity, NativeAdView adView, LinearLayout container, AdResultListener callback, String keyManager) {
        this.manager = manager;
        this.activity = activity;
        this.adView = adView;
        this.container = container;
        this.callback = callback;
        this.keyManager = keyManager;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        // This view is replaced and left unused when the Facebook branch below is taken.
        NativeAdView inflateAdView = manager.inflateAdView(activity, adView);
        // Without response info the ad is treated as non-Facebook and the view from inflateAdView
        // is kept.
        if (ad.getResponseInfo() != null) {
            final String mediationAdapterClassName = ad.getResponseInfo().getMediationAdapterClassName();
            // Ads mediated through Facebook use their own layout
            if (!AppUtils.isBlank(mediationAdapterClassName) && mediationAdapterClassName.endsWith("FacebookMediationAdapter")) {
                Logger.debug("AdMobAdvanced", "AD is FACEBOOK 1");
                // Inflated without a parent, so it joins the layout only through the addView
                // below.
                inflateAdView = (NativeAdView) LayoutInflater.from(activity).inflate(R.layout.facebook_native_layout_300dp, null);
            }
        }
        // Detaches the view from a previous parent so addView does not throw.
        final ViewGroup viewGroup = (ViewGroup) inflateAdView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(inflateAdView);
        }
        manager.fillAppInstallView300dp(ad, inflateAdView, renderer);
        container.removeAllViews();
        container.addView(inflateAdView);
        if (callback != null) {
            callback.onAdReady();
        }
        String keyManager = this.keyManager;
        // A repeated key replaces the earlier ad; a null or empty key stores nothing.
        if (keyManager != null && keyManager.length() > 0) {
            manager.adsByKey.put(keyManager, ad);
            Logger.infoWithTag("AdMobAdvanced", "Add keyManager = " + keyManager + " unifiedNativeAdList.size = " + manager.adsByKey.size());
        }
    }
}
