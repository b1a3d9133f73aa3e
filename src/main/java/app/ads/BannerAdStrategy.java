/*
 * Loads a banner into one layout in whichever of the four network orders the AdLoadStrategy method
 * called asks for. The single-network methods pass the caller's listener straight to that
 * network's banner manager. The ordered ones pass a FallbackListener, whose onFinish calls the
 * other network's loader. Every load shares the activity, layout, type and key, and takes its ad
 * unit id from the manager's key parameters.
 */
package app.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import ads.AdListener2;
import ads.AdNetwork;
import ads.admob.BannerAdManager;
import app.ads.facebook.FacebookAdManager;

/**
 * Banner loading strategy. In the fallback orders a failed first network loads the other one into
 * the same layout with the caller's listener, so a second failure ends the chain.
 */
public class BannerAdStrategy implements AdManager.AdLoadStrategy {
    public final AdManager manager;
    public final Activity activity;
    public final LinearLayout layout;
    public final int type;
    public final AdListener2 listener;
    public final String key;

    public BannerAdStrategy(AdManager manager, Activity activity, LinearLayout layout, int type, AdListener2 listener, String key) {
        this.manager = manager;
        this.activity = activity;
        this.layout = layout;
        this.type = type;
        this.listener = listener;
        this.key = key;
    }

    @Override
    public void loadAdMobOnly() {
        loadAdMob(listener);
    }

    @Override
    public void loadFacebookOnly() {
        loadFacebook(listener);
    }

    @Override
    public void loadAdMobThenFacebook() {
        // thenAdMob is false here, so FallbackListener.onFinish falls back to loadFacebook.
        loadAdMob(new FallbackListener(false));
    }

    @Override
    public void loadFacebookThenAdMob() {
        loadFacebook(new FallbackListener(true));
    }

    public void loadAdMob(AdListener2 adListener) {
        BannerAdManager.getInstance().loadBannerAd(activity, manager.keyParameter.admobParameter.admobBanner, layout, type, adListener, key);
    }

    public void loadFacebook(AdListener2 adListener) {
        FacebookAdManager.getInstance().loadBannerAd(activity, manager.keyParameter.facebookParameter.facebookBanner, layout, type, adListener, key);
    }

    /**
     * Passes the first network's events on to the caller's listener, except a failure, which
     * loads the other network.
     */
    public class FallbackListener extends AdListener2 {
        /**
         * True when Facebook goes first and a failure moves on to AdMob. False for the reverse.
         */
        public final boolean thenAdMob;

        public FallbackListener(boolean thenAdMob) {
            this.thenAdMob = thenAdMob;
        }

        @Override
        public void onSelect(AdNetwork network) {
            if (listener != null) {
                listener.onSelect(network);
            }
        }

        @Override
        public void onStart() {
            if (listener != null) {
                listener.onStart();
            }
        }

        /**
         * onFinish counts as the first network's failure. The second load gets the bare caller's
         * listener, not another FallbackListener, so its onFinish reaches the caller and there are
         * at most two tries. onStop is not forwarded and keeps AdListener2's empty default.
         */
        @Override
        public void onFinish() {
            if (thenAdMob) {
                loadAdMob(listener);
            } else {
                loadFacebook(listener);
            }
        }
    }
}
