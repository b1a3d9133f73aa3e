/*
 * Keeps one shared instance, created on first getInstance call, that loads AdMob banners into a
 * LinearLayout and keeps each loaded view under a caller key. loadBannerAd picks a size from a
 * type code, attaches a listener that moves the view into the container once it loads and reports
 * to an AdListener2, then sends the request. init loads no banner: it hands the id and this
 * object's callback to the InterstitialAdManager singleton and starts that manager's load. The
 * initialized flag is set by AdMobInitializer once the SDK finishes starting.
 */
package ads.admob;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.HashMap;

import app.ads.facebook.AppUtils;
import ads.AdListener2;
import ads.AdNetwork;
import ui.Logger;

public class BannerAdManager {

    public static BannerAdManager instance;
    /**
     * When false, init returns at once; loadBannerAd does not check this flag.
     */
    public boolean enabled = true;
    public HashMap<String, AdView> adViews = new HashMap<>();
    public boolean initialized = false;

    public interface BannerAdCallback {
        void onAdLoaded();

        void onAdFailed();

        void onAdOpened();

        void onAdClosed();
    }

    /**
     * init copies this into InterstitialAdManager, so it must be set before init is called to take
     * effect there.
     */
    public BannerAdCallback callback;

    public static BannerAdManager getInstance() {
        if (instance == null) {
            instance = new BannerAdManager();
        }
        return instance;
    }

    public BannerAdManager() {
        adViews = new HashMap<>();
    }

    public void init(Activity activity, String bannerId) {
        if (!enabled) return;

        InterstitialAdManager interstitialAdManager = InterstitialAdManager.getInstance();
        if (interstitialAdManager.debugLogging) {
            interstitialAdManager.logError("INIT Ad > " + bannerId);
        }
        // The banner id becomes the interstitial manager's ad unit id, replacing any id it held.
        interstitialAdManager.adUnitId = bannerId;
        InterstitialAdManager.getInstance().listener = callback;
        InterstitialAdManager.getInstance().loadAd(activity);
    }

    public void loadBannerAd(Activity activity, String adUnitId, LinearLayout container, int type, AdListener2 listener, String keyManager) {
        AdView adView = new AdView(activity);

        // Type codes map as 0 or 1 to BANNER, 2 to LARGE_BANNER, 4 to an adaptive size, and any
        // other value, such as 3 or -1, to MEDIUM_RECTANGLE.
        if (type == 0 || type == 1) {
            adView.setAdSize(AdSize.BANNER);
        } else if (type == 2) {
            adView.setAdSize(AdSize.LARGE_BANNER);
        } else if (type == 4) {
            DisplayMetrics displayMetrics = AppUtils.getSystemDisplayMetrics();

            float widthPixels = displayMetrics.widthPixels;
            float density = displayMetrics.density;

            // In landscape the adaptive banner uses the shorter screen side
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                widthPixels = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);
            }
            // Pixels are turned into dp for the adaptive size: a 1080 px wide portrait screen at
            // density 2.75 gives 1080 / 2.75 = 392 dp; in landscape on a 2340 by 1080 screen the
            // shorter side 1080 is used, also giving 392 dp.
            int adWidth = (int) (widthPixels / density);
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);

            adView.setAdSize(adSize);
        } else {
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        }
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // A failed load leaves the container untouched and only calls onFinish, while a
                // success calls onSelect with ADMOB.
                Logger.errorWithTag("loadBannerAdMob",
                        "onAdFailedToLoad, keyManager = " + keyManager + "\terrorCode = " + adError.getCode()
                );
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Logger.errorWithTag("loadBannerAdMob", "onAdLoaded, keyManager = " + keyManager);
                // A view can have only one parent, so it is detached first; otherwise addView
                // would throw IllegalStateException.
                ViewGroup viewGroup = (ViewGroup) adView.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(adView);
                }
                // Clears any earlier banner or placeholder so only this view shows.
                container.removeAllViews();
                container.addView(adView);
                if (listener != null) {
                    listener.onSelect(AdNetwork.ADMOB);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The view is stored right after the request is sent, before its result is known, so a
        // failed banner is kept too; a repeated key replaces the earlier view.
        if (keyManager != null && keyManager.length() > 0) {
            adViews.put(keyManager, adView);
        }
    }
}
