/*
 * Displays a freshly loaded single native ad on the ActionRunner, using the state held by its
 * NativeAdLoadListener. It does nothing if the activity is null or finishing, or if the ad the SDK
 * reported is not the same object the listener was built for. Layout choice matches the stack path
 * in loadNativeAd: a supplied layout is used as it is, otherwise type 2 inflates the 300 dp layout
 * and any other type the native layout. fillNativeAdView then binds the ad into it.
 */
package app.ads.facebook;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.melvarel.ms.office.document.R;

import app.analytics.AppAnalytics;
import ui.ActionRunner;
import ui.Logger;

public class NativeAdShowTask implements ActionRunner.Action {

    private final NativeAdLoadListener loadListener;
    private final Ad loadedAd;

    public NativeAdShowTask(NativeAdLoadListener loadListener, Ad loadedAd) {
        this.loadListener = loadListener;
        this.loadedAd = loadedAd;
    }

    @Override
    public void run() {
        if (loadListener.activity != null && !loadListener.activity.isFinishing() && loadListener.nativeAd == loadedAd) {
            Logger.debug("FacebookAdvanced", "onAdLoaded > fill & show Ads " + System.currentTimeMillis());
            LayoutInflater inflater = LayoutInflater.from(loadListener.activity);
            RelativeLayout adLayout = loadListener.layout;
            if (loadListener.layoutType == 2) {
                if (adLayout == null)
                    adLayout = (RelativeLayout) inflater.inflate(R.layout.facebook_advanced_layout_300dp, loadListener.container, false);
                // Binding failures are caught and reported to analytics with the activity's class
                // name, so a layout missing a view does not crash the task.
                try {
                    FacebookNativeAdManager.fillNativeAdView(loadListener.owner, loadListener.activity, loadListener.nativeAd, loadListener.layoutType, adLayout, loadListener.container);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppAnalytics.logError(loadListener.activity != null ? loadListener.activity.getClass().getSimpleName() : "Activity: ", e.getMessage());
                }
            } else {
                if (adLayout == null)
                    adLayout = (RelativeLayout) inflater.inflate(R.layout.facebook_advanced_layout_native, loadListener.container, false);
                try {
                    FacebookNativeAdManager.fillNativeAdView(loadListener.owner, loadListener.activity, loadListener.nativeAd, loadListener.layoutType, adLayout, loadListener.container);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppAnalytics.logError(loadListener.activity != null ? loadListener.activity.getClass().getSimpleName() : "Activity: ", e.getMessage());
                }
            }
        }
    }
}
