/*
 * Lazily created singleton that loads AdMob native ads and binds them into app-install layouts at
 * two sizes. preloadAds starts one background AdLoader whose ads go to NativeAdLoadedListener, and
 * popAd takes ads from the end of adPool, setting loader to null once one or none remain.
 * requestAppInstallAd binds a pooled ad at once when popAd returns one, otherwise starts a one-off
 * AdLoader whose listener handles the result later, and calls preloadAds whenever loader is null.
 * Ads mediated through the Facebook adapter get Facebook layouts. Only popAd is synchronized; the
 * other shared fields are read and written without locking.
 */
package ads.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.ads.facebook.AppUtils;
import ui.Logger;

import bazooka.admob.CustomRatingBar;

import com.melvarel.ms.office.document.R;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.ads.mediation.facebook.FacebookExtras;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Singleton Pattern for NativeAds Admob + Facebook
 *
 */

public class NativeAdManager {

    /**
     * Set on the first getInstance call and returned by every later one.
     */
    public static NativeAdManager instance;
    /**
     * Passed to VideoOptions.setStartMuted on every loader this class builds.
     */
    public boolean startMuted = true;
    /**
     * Ads shown by requestAppInstallAd, stored under the caller's non-empty keyManager;
     * HashMap.put means a repeated key replaces the earlier entry.
     */
    public HashMap<String, NativeAd> adsByKey = new HashMap<>();
    /**
     * Background preload loader built by preloadAds; null makes requestAppInstallAd call
     * preloadAds, and both popAd and the preload failure listener set it back to null.
     */
    public AdLoader loader = null;
    /**
     * While true, preloadAds returns at once; it is set in preloadAds and cleared only by that
     * method's failure listener once the loader has stopped.
     */
    public boolean loadingStarted = false;
    /**
     * Read as a stack by popAd, which removes from the end.
     */
    public List<NativeAd> adPool = new ArrayList<>();
    /**
     * Count last given to preloadAds, passed back in when requestAppInstallAd restarts preloading.
     */
    public int preloadCount = 2;

    public static NativeAdManager getInstance() {
        if (NativeAdManager.instance == null) {
            NativeAdManager.instance = new NativeAdManager();
        }
        return NativeAdManager.instance;
    }

    public NativeAdManager() {
        startMuted = true;
        adsByKey = new HashMap<>();
    }


    /**
     * Binds a native ad into a 100dp app-install view: registers the asset views, hides the media
     * view, fills headline, call to action, icon, store or advertiser, rating and body, then calls
     * setNativeAd last so the registered views are in place when the ad is attached.
     */
    public final void fillAppInstallView100dp(NativeAd nativeAd, NativeAdView adView, AppInstallConfig appInstallOptions) {
        // A null ad is logged and nothing in adView is touched.
        if (nativeAd == null) {
            Logger.errorWithTag("AdMobAdvanced", "fillDataAppInstallAdView100dp adView = NULL");
            return;
        }
        if (appInstallOptions == null) {
            Logger.infoWithTag("AdMobAdvanced", "fillDataAppInstallAdView100dp appInstallOptions = NULL");
        }
        NativeAdView nativeAppInstall;
        ImageView imgStore;
        TextView txt;

        // Both views are optional in the layout; each use below checks for null.
        imgStore = adView.findViewById(R.id.img_icon_store);
        txt = adView.findViewById(R.id.admob_ad_body);

        nativeAppInstall = adView;

        //Headline is assets near the call to action button
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));

        //The call to action button displays text for the call to action asset of the app
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action_100dp));

        //by developers to display the app's icon
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        //by developers to display the estimate rating score of the app from users
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        Bundle ex = nativeAd.getExtras();

        // The optional social_context extra is shown only when the layout has a
        // native_ad_social_context view.
        if (ex.containsKey("social_context")) {
            String social_context_txt = (String) ex.getString("social_context");
            if (adView.findViewById(R.id.native_ad_social_context) != null) {
                TextView social_context = (TextView) adView.findViewById(R.id.native_ad_social_context);
                social_context.setText(social_context_txt);
            }
        }

        LinearLayout mainLayout = (LinearLayout) nativeAppInstall.findViewById(R.id.mainView);
        // The media view is hidden at this size; the cast needs that view, when present, to be a
        // MediaView.
        FrameLayout mediaLayout = (MediaView) nativeAppInstall.findViewById(R.id.appinstall_media);
        if (mediaLayout != null) {
            mediaLayout.setVisibility(View.GONE);
        }

        AppCompatTextView headlineView = (AppCompatTextView) nativeAppInstall.getHeadlineView();
        // Without a headline view the method stops here, before setNativeAd, leaving the other
        // assets unfilled.
        if (headlineView == null) {
            return;
        }

        headlineView.setText(nativeAd.getHeadline());

        TextView btnApp = (TextView) nativeAppInstall.getCallToActionView();
        if (nativeAd.getCallToAction() == null) {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            btnApp.setVisibility(View.INVISIBLE);
        } else {
            btnApp.setVisibility(View.VISIBLE);
            btnApp.setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            nativeAppInstall.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAppInstall.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            nativeAppInstall.getIconView().setVisibility(View.VISIBLE);
        }

        TextView storeView = (TextView) nativeAppInstall.getStoreView();
        if (storeView != null) {
            // If the ad doesn't have an app store, display the advertiser instead.
            String advertiser = nativeAd.getStore() == null ? nativeAd.getAdvertiser() : nativeAd.getStore();
            if (AppUtils.isBlank(advertiser)) {
                storeView.setVisibility(View.GONE);
                if (imgStore != null) {
                    imgStore.setVisibility(View.GONE);
                }
            } else {

                // The website icon is set only when the text comes from the advertiser, not from a
                // store.
                if (imgStore != null && nativeAd.getStore() == null && nativeAd.getAdvertiser() != null) {
                    imgStore.setImageResource(R.drawable.advanced_icon_website);
                    imgStore.setVisibility(View.VISIBLE);
                }
                storeView.setVisibility(View.VISIBLE);
                storeView.setText(advertiser);
            }
        }

        CustomRatingBar ratingBar = (CustomRatingBar) nativeAppInstall.getStarRatingView();

        if (ratingBar != null) {
            // With no rating the bar is hidden and the body is shown when present; a null body
            // leaves txt as it was, unlike the rated branch, which hides it.
            if (nativeAd.getStarRating() == null) {
                ratingBar.setVisibility(View.GONE);
                String strBody = nativeAd.getBody();
                if (txt != null && strBody != null) {
                    txt.setText(strBody);
                    txt.setVisibility(View.VISIBLE);
                }

            } else {
                if (txt != null) {
                    String strBody = nativeAd.getBody();
                    if (strBody != null) {
                        txt.setText(strBody);
                        txt.setVisibility(View.VISIBLE);
                    } else {
                        txt.setVisibility(View.GONE);
                    }

                }
                float starReview = nativeAd.getStarRating().floatValue();
                // A positive rating is shown as is, e.g. 4.3 stays 4.3; zero or below is shown as
                // 5.0.
                if (starReview > 0) {
                    ratingBar.setRating(starReview);
                } else {
                    ratingBar.setRating((float) 5.0);
                }
                ratingBar.setVisibility(View.VISIBLE);
            }
        }

        if (appInstallOptions != null) {
            throw null;
        }
        // setNativeAd attaches the ad to the view for click and impression tracking.
        nativeAppInstall.setNativeAd(nativeAd);
    }

    /**
     * Same binding as the 100dp form but for the 300dp layout: the media view is shown and
     * registered, a different call-to-action id is used, and the body is handled after the rating,
     * independently of it.
     */
    public final void fillAppInstallView300dp(NativeAd nativeAd, NativeAdView adView, AppInstallConfig appInstallOptions) {
        NativeAdView nativeAppInstall;
        ImageView imgStore;
        TextView txt;

        // Registered with setMediaView before setNativeAd so the ad's image or video can render
        // into it.
        MediaView mediaView = (MediaView) adView.findViewById(R.id.appinstall_media);
        if (mediaView != null) {
            mediaView.setVisibility(View.VISIBLE);
            adView.setMediaView(mediaView);
        }

        imgStore = adView.findViewById(R.id.img_icon_store);
        txt = adView.findViewById(R.id.admob_ad_body);

        nativeAppInstall = adView;

        //Headline is assets near the call to action button
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));

        //The call to action button displays text for the call to action asset of the app
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action_300dp));

        //by developers to display the app's icon
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        //by developers to display the estimate rating score of the app from users
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        Bundle ex = nativeAd.getExtras();

        // The optional social_context extra is shown only when the layout has a matching view.
        if (ex.containsKey("social_context")) {
            String social_context_txt = (String) ex.getString("social_context");
            TextView social_context = (TextView) adView.findViewById(R.id.native_ad_social_context);

            if (social_context != null) {
                social_context.setText(social_context_txt);
            }
        }

        LinearLayout mainLayout = (LinearLayout) nativeAppInstall.findViewById(R.id.mainView);

        AppCompatTextView headlineView = (AppCompatTextView) nativeAppInstall.getHeadlineView();
        // Without a headline view the method stops before setNativeAd, leaving the other assets
        // unfilled.
        if (headlineView == null) {
            return;
        }

        headlineView.setText(nativeAd.getHeadline());

        TextView btnApp = (TextView) nativeAppInstall.getCallToActionView();
        if (nativeAd.getCallToAction() == null) {
            // INVISIBLE keeps the button's space in the layout.
            btnApp.setVisibility(View.INVISIBLE);
        } else {
            btnApp.setVisibility(View.VISIBLE);
            btnApp.setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            nativeAppInstall.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAppInstall.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            nativeAppInstall.getIconView().setVisibility(View.VISIBLE);
        }

        TextView storeView = (TextView) nativeAppInstall.getStoreView();

        if (storeView != null) {
            // If the ad doesn't have an app store, display the advertiser instead.
            String advertiser = nativeAd.getStore() == null ? nativeAd.getAdvertiser() : nativeAd.getStore();
            if (AppUtils.isBlank(advertiser)) {
                storeView.setVisibility(View.GONE);
                if (imgStore != null) {
                    imgStore.setVisibility(View.GONE);
                }
            } else {
                if (imgStore != null && nativeAd.getStore() == null && nativeAd.getAdvertiser() != null) {
                    imgStore.setImageResource(R.drawable.advanced_icon_website);
                    imgStore.setVisibility(View.VISIBLE);
                }
                storeView.setVisibility(View.VISIBLE);
                storeView.setText(advertiser);
            }
        }

        CustomRatingBar ratingBar = (CustomRatingBar) nativeAppInstall.getStarRatingView();

        if (ratingBar != null) {
            if (nativeAd.getStarRating() == null) {
                ratingBar.setVisibility(View.GONE);
            } else {
                float starReview = nativeAd.getStarRating().floatValue();
                // Zero or negative ratings are shown as 5.0; positive ones as given.
                if (starReview > 0) {
                    ratingBar.setRating(starReview);
                } else {
                    ratingBar.setRating((float) 5.0);
                }
                ratingBar.setVisibility(View.VISIBLE);
            }
        }

        String strBody = nativeAd.getBody();
        // Unlike the 100dp form, a null body always hides txt here.
        if (txt != null) {
            if (strBody != null) {
                txt.setText(strBody);
                txt.setVisibility(View.VISIBLE);
            } else {
                txt.setVisibility(View.GONE);
            }

        }

        if (appInstallOptions != null) {
            throw null;
        }
        nativeAppInstall.setNativeAd(nativeAd);

    }

    /**
     * Returns the given view unchanged, or inflates the 300dp layout with no parent so the caller
     * can add it to a holder.
     */
    public final NativeAdView inflateAdView(Activity activity, NativeAdView adView) {
        if (adView != null) {
            return adView;
        }
        Logger.errorWithTag("AdMobAdvanced", "nativeAdView != null Inflate Layout");
        LayoutInflater inflater = LayoutInflater.from(activity);
        adView = (NativeAdView) inflater.inflate(R.layout.admob_ad_app_install_300dp, null);

        return adView;
    }


    /**
     * Starts one background AdLoader for adUnitId with ads going to NativeAdLoadedListener; count
     * is stored in preloadCount, and the request itself is a single loadAd call.
     */
    public void preloadAds(final Context context, String adUnitId, int count) {
        if (this.loadingStarted) {
            return;
        }
        // Set before the loader is built, so a repeated call returns at the guard above.
        this.loadingStarted = true;
        this.preloadCount = count;
        Logger.infoWithTag("AdMobAdvanced", "Starting loadAdmobFirst Count: " + count);
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
        builder.forNativeAd(new NativeAdLoadedListener(this));
        AdListener listener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                // A failure while the loader still reports isLoading keeps the state; otherwise
                // loadingStarted and loader are cleared so the next requestAppInstallAd, seeing
                // loader null, can call preloadAds again.
                if (loader != null && loader.isLoading()) {
                    // still loading => no NEED TO RELOAD => continue next ad
                    Logger.errorWithTag("AdMobAdvanced", "loadAdmobFirst load FAILED -- COntinued ...");
                } else {
                    // failed => reset state
                    loadingStarted = false;
                    loader = null;
                    Logger.errorWithTag("AdMobAdvanced", "loadAdmobFirst load FAILED");
                }


            }

        };

        builder.withAdListener(listener);
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(startMuted).build();
        // Same video, aspect ratio, image and AdChoices options as the one-off loaders in
        // requestAppInstallAd.
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions)
                .setMediaAspectRatio(3)
                .setRequestMultipleImages(true)
                .setAdChoicesPlacement(1).build();
        builder.withNativeAdOptions(adOptions);
        // Stored before loadAd so the failure listener's isLoading check and requestAppInstallAd's
        // null check see this loader.
        loader = builder.build();
        AdRequest.Builder builder1 = new AdRequest.Builder();
        loader.loadAd(builder1.build());
    }

    /**
     * Synchronized on this manager. Example: pool of 3 returns the last ad and keeps loader; pool
     * of 2 returns one, leaves 1 and sets loader to null; empty pool returns null and leaves
     * loader alone.
     */
    public final synchronized NativeAd popAd() {
        NativeAd ad = null;
        if (this.adPool != null) {
            ad = this.adPool.size() == 0 ? null : this.adPool.get(this.adPool.size() - 1);
            if (ad != null) {
                this.adPool.remove(this.adPool.size() - 1);
                // After removal the pool holds one ad or none, so loader is cleared to mark it for
                // refilling.
                if (this.adPool.isEmpty() || this.adPool.size() == 1) {//force reload
                    Logger.infoWithTag("AdMobAdvanced", "ALL ADS from Stack is less, set [AdLoader] NULL for RELOAD ADS FIRST");
                    loader = null;
                }

            }
        }

        return ad;
    }


    /**
     * Places a native ad in admobHolderAd: adSize 1 uses the 100dp layouts, 2 the 300dp ones, and
     * any other value does nothing. A pooled ad is bound at once and listener.onAdReady runs
     * before this returns; otherwise a one-off AdLoader is started and its listener classes handle
     * the result later.
     */
    public void requestAppInstallAd(final Activity activity, final String strTagAdmob, final int adSize, LinearLayout admobHolderAd, NativeAdView adView, final AdResultListener listener, AppInstallConfig appInstallOptions, String keyManager) {
        if (adSize == 1) {
            Logger.infoWithTag("AdMobAdvanced", ">> requestAdAppInstall100dp");
            // With no view supplied, the 100dp layout is inflated with no parent.
            if (adView == null) {
                Logger.errorWithTag("AdMobAdvanced", "nativeAdView != null Inflate Layout");
                LayoutInflater inflater = LayoutInflater.from(activity);
                adView = (NativeAdView) inflater.inflate(R.layout.admob_ad_app_install_100dp, null);
            } else {
                if (appInstallOptions != null) {
                    throw null;
                }
            }
            // True only when popAd returned an ad.
            boolean useAd = true;

            NativeAd ad = this.popAd();
            if (ad != null) {
                useAd = true;
            } else {
                useAd = false;
            }

            boolean useAdmob = true;
            if (useAd && ad.getResponseInfo() != null) {

                String mAdapterClassName = ad.getResponseInfo().getMediationAdapterClassName();
                // Example: an adapter class name ending in FacebookMediationAdapter sets useAdmob
                // false, destroys the pooled ad, swaps in the Facebook 100dp layout and sends the
                // flow to the fresh native banner request below.
                if (!AppUtils.isBlank(mAdapterClassName) && mAdapterClassName.endsWith("FacebookMediationAdapter")) {
                    Logger.debug("AdMobAdvanced", "AD is FACEBOOK...");
                    useAdmob = false;
                    // The pooled ad is not used, so it is released.
                    ad.destroy();
                    final LayoutInflater inflater = LayoutInflater.from(activity);
                    adView = (NativeAdView) inflater.inflate(R.layout.facebook_native_layout_100dp, null);
                }
            }

            if (adView != null) {
                // A pooled non-Facebook ad is bound now; no pooled ad or a Facebook one leads to a
                // new request.
                if (useAd && useAdmob) {
                    // Detach the ad view from any previous parent
                    final ViewGroup parent = (ViewGroup) adView.getParent();
                    if (parent != null) {
                        parent.removeView(adView);
                    }
                    // Fill AdMob UI elements
                    this.fillAppInstallView100dp(ad, adView, appInstallOptions);

                    // Clear the ad holder and populate it with the ad
                    admobHolderAd.removeAllViews();
                    admobHolderAd.addView(adView);
                    if (listener != null) {
                        listener.onAdReady();
                    }
                    // Stored only for a non-empty key; a repeated key overwrites the earlier ad.
                    if (keyManager != null && keyManager.length() > 0) {
                        this.adsByKey.put(keyManager, ad);
                        Logger.infoWithTag("AdMobAdvanced", "Add keyManager1 100dp = " + keyManager + " unifiedNativeAdList.size = " + this.adsByKey.size());
                    }
                    // popAd may have cleared loader; if so, preloading restarts with the last
                    // stored count.
                    if (this.loader == null) {
                        Logger.infoWithTag("AdMobAdvanced", ">> RELOAD FIRST ADMOB <<");
                        this.preloadAds(activity, strTagAdmob, preloadCount);
                    }

                } else {
                    Logger.infoWithTag("AdMobAdvanced", "requestAdAppInstall100dp >> NORMAL LOAD >> FB is NATIVE BANNER");

                    AdLoader.Builder builder = new AdLoader.Builder(activity, strTagAdmob);

                    // NativeAdAttachListener gets the view, holder, listener and key to handle the
                    // later result.
                    builder.forNativeAd(new NativeAdAttachListener(this, adView, admobHolderAd, listener, keyManager));

                    builder.withAdListener(new NativeAdFailListener100dp(this, listener));
                    VideoOptions videoOptions = new VideoOptions.Builder()
                            .setStartMuted(startMuted).build();
                    NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions)
                            .setMediaAspectRatio(3)
                            .setRequestMultipleImages(true)
                            .setAdChoicesPlacement(1).build();

                    builder.withNativeAdOptions(adOptions);

                    // The native banner flag goes only to this request, attached below through
                    // addNetworkExtrasBundle for FacebookAdapter.
                    Bundle extras = new FacebookExtras()
                            .setNativeBanner(true)
                            .build();

                    AdLoader adLoader = builder.build();
                    AdRequest.Builder builder1 = new AdRequest.Builder();
                    builder1.addNetworkExtrasBundle(FacebookAdapter.class, extras);
                    adLoader.loadAd(builder1.build());
                    // Preloading restarts only when loader is null, independent of this one-off
                    // request.
                    if (this.loader == null) {
                        Logger.infoWithTag("AdMobAdvanced", ">> RELOAD FIRST ADMOB <<");
                        this.preloadAds(activity, strTagAdmob, preloadCount);
                    }

                }
            }
        } else if (adSize == 2) {
            Logger.infoWithTag("AdMobAdvanced", ">> requestAdAppInstall300dp");
            NativeAd ad = this.popAd();
            if (ad != null) {
                Logger.infoWithTag("AdMobAdvanced", ">> LOAD ADMOB FROM STACK <<");
                // Reuses the supplied view or inflates the 300dp layout.
                adView = this.inflateAdView(activity, adView);
                if (appInstallOptions != null) {
                    throw null;
                }
                // Detach the ad view from any previous parent
                final ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    parent.removeView(adView);
                }

                if (ad.getResponseInfo() != null) {
                    String mAdapterClassName;
                    mAdapterClassName = ad.getResponseInfo().getMediationAdapterClassName();
                    // Unlike the 100dp path, a Facebook-mediated pooled ad is kept and bound into
                    // the Facebook 300dp layout.
                    if (!AppUtils.isBlank(mAdapterClassName) && mAdapterClassName.endsWith("FacebookMediationAdapter")) {
                        Logger.debug("AdMobAdvanced", "AD is FACEBOOK");
                        final LayoutInflater inflater = LayoutInflater.from(activity);
                        // The freshly inflated view has no parent; the detach above applied only
                        // to the previous view.
                        adView = (NativeAdView) inflater.inflate(R.layout.facebook_native_layout_300dp, null);
                    }
                }
                // The ad is filled before the holder is cleared, so the old content stays until
                // the new view is ready to add.
                this.fillAppInstallView300dp(ad, adView, appInstallOptions);

                // Clear the ad holder and populate it with the ad
                admobHolderAd.removeAllViews();
                admobHolderAd.addView(adView);

                if (listener != null) {
                    listener.onAdReady();
                }
                if (keyManager != null && keyManager.length() > 0) {
                    this.adsByKey.put(keyManager, ad);
                    Logger.infoWithTag("AdMobAdvanced", "Add keyManager = " + keyManager + " unifiedNativeAdList.size = " + this.adsByKey.size());
                }

                // popAd may have cleared loader; if so, the pool is refilled with the last stored
                // count.
                if (this.loader == null) {
                    Logger.infoWithTag("AdMobAdvanced", ">> PRELOAD: RELOAD MORE ADS <<");

                    this.preloadAds(activity, strTagAdmob, preloadCount);
                }
            } else {
                // No pooled ad, so the result arrives later through NativeAdInflateListener, which
                // receives the possibly null adView.
                Logger.infoWithTag("AdMobAdvanced", "requestAdAppInstall300dp >> NORMAL LOAD");

                if (appInstallOptions != null) {
                    throw null;
                }

                AdLoader.Builder builder;

                builder = new AdLoader.Builder(activity, strTagAdmob);

                builder.forNativeAd(new NativeAdInflateListener(this, activity, adView, admobHolderAd, listener, keyManager));

                builder.withAdListener(new NativeAdFailListener300dp(this, listener));
                VideoOptions videoOptions = new VideoOptions.Builder()
                        .setStartMuted(startMuted).build();
                NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions)
                        .setMediaAspectRatio(3)
                        .setRequestMultipleImages(true)
                        .setAdChoicesPlacement(1).build();


                builder.withNativeAdOptions(adOptions);

                AdLoader adLoader = builder.build();

                // Unlike the 100dp path, this request carries no Facebook extras.
                adLoader.loadAd(new AdRequest.Builder().build());
                // Preloading starts alongside the one-off request when no background loader
                // exists.
                if (this.loader == null) {
                    Logger.infoWithTag("AdMobAdvanced", ">> RELOAD FIRST ADMOB <<");
                    this.preloadAds(activity, strTagAdmob, preloadCount);
                }
            }
        }
    }
}
