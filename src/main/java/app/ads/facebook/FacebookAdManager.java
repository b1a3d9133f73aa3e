/*
 * Prepares one shared interstitial ad and loads banner views through the Audience Network SDK,
 * behind a singleton. showInterstitialAd creates and loads the interstitial on its first call.
 * Later calls report an already loaded ad to listener, reload an invalidated one, or schedule a
 * single six-second check that reports an error if the ad still has not loaded.
 * InterstitialEventListener routes SDK events back to listener and reloads after a dismissal.
 * Banners are loaded into a caller's layout and kept in bannerViews by key, and the enabled flag
 * gates both interstitial and banner requests.
 */
package app.ads.facebook;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import ads.AdListener2;
import ads.AdNetwork;
import ui.ActionRunner;
import ui.Logger;

import java.util.HashMap;

public class FacebookAdManager {

    /**
     * Shared instance, set on the first getInstance call.
     */
    public static FacebookAdManager instance;
    /**
     * Receives interstitial events from showInterstitialAd, its delayed check,
     * InterstitialEventListener and InterstitialTimeoutTask; every call site checks it for null,
     * so it may stay unset.
     */
    public AdStateListener listener;
    /**
     * When false, showInterstitialAd and loadBannerAd return without loading anything;
     * loadBannerAd still logs its start line first.
     */
    public boolean enabled = true;
    /**
     * Banner views by caller key; a later load with the same key replaces the earlier entry, and
     * null or empty keys are not stored.
     */
    public HashMap<String, AdView> bannerViews = new HashMap<>();

    /**
     * Created from the first activity and placement ID passed to showInterstitialAd and reused
     * afterwards, so placement IDs from later calls have no effect.
     */
    public InterstitialAd interstitialAd;

    /**
     * True while a delayed load check is scheduled, so repeated calls during one load add no extra
     * checks.
     */
    public boolean timeoutPending = false;

    public FacebookAdManager() {
        bannerViews = new HashMap<>();
        timeoutPending = false;
    }

    /**
     * Returns the shared manager, creating it on first use.
     */
    public static FacebookAdManager getInstance() {
        if (instance == null) {
            instance = new FacebookAdManager();
        }
        return instance;
    }

    /**
     * Despite the name, this never calls show: it only prepares the ad and reports readiness.
     * Cases: loaded and valid calls listener.onAdLoaded; loaded but invalidated starts a reload;
     * not yet loaded schedules at most one 6000 ms check; null creates the ad and starts its first
     * load.
     */
    public void showInterstitialAd(Activity activity, String placementID) {
        if (!enabled) return;

        if (interstitialAd != null) {
            if (interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
                Logger.infoWithTag("FacebookAd", "initInterstitialAd ready for show");
                if (listener != null) {
                    listener.onAdLoaded();
                }
            } else if (interstitialAd.isAdLoaded() && interstitialAd.isAdInvalidated()) {
                Logger.infoWithTag("FacebookAd", "initInterstitialAd isAdInvalidated()");
                // A fresh event listener per reload; it refers back to this manager, so events
                // reach whatever listener is set when they arrive.
                loadInterstitialAd(new InterstitialEventListener(this));
            } else {
                Logger.infoWithTag("FacebookAd", "initInterstitialAd still loading...");
                // Only the first call during a load schedules a check. The flag is cleared only
                // when the check runs, whether or not it finds the ad loaded.
                if (!timeoutPending) {
                    timeoutPending = true;
                    ActionRunner.getInstance().postDelayed(new ActionRunner.Action() {
                        @Override
                        public void run() {
                            // A loaded ad is only logged here, because readiness is already
                            // reported by InterstitialEventListener.onAdLoaded when the load
                            // completes.
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                timeoutPending = false;
                                Logger.infoWithTag("FacebookAd", "initInterstitialAd ready for show (in TimeOut Progress)");
                            } else {
                                timeoutPending = false;
                                Logger.errorWithTag("FacebookAd", "initInterstitialAd TIMEOUT > Return Failed...");
                                if (listener != null) {
                                    listener.onAdError();
                                }
                            }
                        }
                    }, 6000L);
                }
            }
        } else {
            // Creating and loading together means the next call finds a non-null ad and takes one
            // of the three branches above.
            interstitialAd = new InterstitialAd(activity, placementID);
            loadInterstitialAd(new InterstitialEventListener(this));
            Logger.infoWithTag("FacebookAd", "initInterstitialAd NEW LOADING...");
        }
    }

    /**
     * Starts a load on the existing interstitial with the given SDK listener, or only logs when
     * none has been created yet. InterstitialEventListener also calls this after a dismissal.
     */
    public final void loadInterstitialAd(InterstitialAdListener listener) {
        if (interstitialAd != null) {
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
            Logger.infoWithTag("FacebookAd", "initInterstitialAd START LOAD");
        } else {
            Logger.infoWithTag("FacebookAd", "InterstitialAd is NULL");
        }
    }

    /**
     * Creates a banner AdView and starts its load; only on success is the view put into layout,
     * replacing whatever it held. adListener2 gets onSelect on success and onFinish on error.
     * bannerType picks the size: 2 gives 90 dp height, 0, 1 and 4 give 50 dp, and any other value,
     * e.g. 3, keeps the 250 dp rectangle.
     */
    public void loadBannerAd(Activity activity, String placementID, LinearLayout layout, int bannerType, AdListener2 adListener2, String key) {

        Logger.infoWithTag("AdManager", "Facebook : Start load banner");
        if (!enabled) return;

        AdSize adSize = AdSize.RECTANGLE_HEIGHT_250;
        switch (bannerType) {
            case 2: {
                adSize = AdSize.BANNER_HEIGHT_90;
                break;
            }
            case 0:
            case 1:
            case 4: {
                adSize = AdSize.BANNER_HEIGHT_50;
                break;
            }
        }

        final AdView adView = new AdView(activity, placementID, adSize);


        // Create a listener instance
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Logger.errorWithTag("AdManager", "Facebook : Load banner error keyManager = " + key + "\t AdError = " + adError.getErrorMessage());
                if (adListener2 != null) {
                    adListener2.onFinish();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Logger.infoWithTag("AdManager", "Facebook : Load banner done keyManager = " + key);

                // A view can have only one parent, so it is detached first; adding a view that
                // still has a parent makes addView throw IllegalStateException.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                    Logger.infoWithTag("AdManager", "Facebook : Remove adView");
                }

                layout.removeAllViews();
                layout.addView(adView);

                if (adListener2 != null) {
                    adListener2.onSelect(AdNetwork.FACEBOOK);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // Load a banner ad.
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());

        // The view is stored right after the load starts, before success or failure is known, so
        // banners whose load fails are kept under their key as well.
        if (key != null && key.length() > 0) {
            bannerViews.put(key, adView);
        }
    }


    /**
     * Interstitial events forwarded by InterstitialEventListener; onAdDismissed is also sent by
     * InterstitialTimeoutTask whenever it cannot show an ad.
     */
    public interface AdStateListener {
        void onAdLoaded();

        void onAdDismissed();

        void onAdDisplayed();

        void onAdClicked();

        void onAdError();
    }

}
