/*
 * Loads native ads and places them into caller containers, preferring ads prefetched by a
 * NativeAdsManager stack. When a stack is loaded, loadNativeAd takes its next ad and posts the
 * display through ActionRunner. Otherwise it loads a single NativeAd whose NativeAdLoadListener
 * posts a NativeAdShowTask on success, and it starts a stack load if no stack manager exists. Both
 * paths end in fillNativeAdView, which binds the text, media, icon and ad options icon into an
 * inflated or caller-supplied layout. Ads are kept by key in nativeAds, while stackLoaded,
 * adsManager and stackIndex carry state from stack loads to later native requests.
 */
package app.ads.facebook;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privoza.networklibs.core.model.Advertisement;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdsManager;
import com.facebook.ads.NativeBannerAd;
import com.melvarel.ms.office.document.R;

import app.analytics.AppAnalytics;
import ui.ActionRunnable;
import ui.ActionRunner;
import ui.Logger;
import main.ads.manager.AdSource;

import java.util.ArrayList;
import java.util.HashMap;

public class FacebookNativeAdManager {

    public static FacebookNativeAdManager instance;
    /**
     * Native ads by caller key; a repeated key replaces the older ad, and null or empty keys are
     * not stored.
     */
    public HashMap<String, NativeAd> nativeAds = new HashMap<>();
    public HashMap<String, NativeBannerAd> nativeBannerAds = new HashMap<>();

    /**
     * Current stack manager: set by loadAdsStack and cleared on a stack error, so the next
     * loadNativeAd starts a new stack load.
     */
    public NativeAdsManager adsManager;
    /**
     * loadNativeAd schedules its 5 second check only while this is true, and that check sets it
     * false once an ad or stack has loaded.
     */
    public boolean timeoutPending = false;

    /**
     * True after the stack manager reports onAdsLoaded and false after its error; loadNativeAd
     * serves from the stack only while it is true.
     */
    public boolean stackLoaded = false;
    /**
     * Ad count for the stack load that loadNativeAd starts on its own; each loadAdsStack call
     * overwrites it with its own count.
     */
    public int stackIndex = 2;

    /**
     * When set, the timeout check in loadNativeAd casts it to AdSource.Fallback to reach its
     * owner's advertisement.
     */
    public FallbackListener fallbackListener = null;

    public FacebookNativeAdManager() {
        nativeAds = new HashMap<>();
        nativeBannerAds = new HashMap<>();
        timeoutPending = false;
        fallbackListener = null;
    }

    // Binds the native ad's assets into the layout and places the layout in the container.
    public static void fillNativeAdView(FacebookNativeAdManager manager, Activity activity, NativeAd nativeAd, int layoutType, RelativeLayout layout, LinearLayout container) {
        // A null layout means there is nothing to bind, and the container is left untouched.
        if (layout == null) {
            return;
        }

        // Drops any earlier view registration for this ad before it is bound to the new layout,
        // and empties the container so only this layout remains.
        nativeAd.unregisterView();
        container.removeAllViews();
        // If the layout is still attached to another parent, addView throws IllegalStateException;
        // the catch detaches it and adds it again.
        try {
            container.addView(layout);
        } catch (IllegalStateException e) {
            ViewParent parent = layout.getParent();
            if (parent != null) {
                Logger.debug("FacebookAdvanced", "FACEBOOK: Fill Data: has Parent ");
                ((ViewGroup) parent).removeView(layout);
                container.addView(layout);
            }
        }

        // The ad options icon is added only when the layout has a choices container, and it
        // expects a NativeAdLayout with id native_ad_container in the same layout.
        if (layout.findViewById(R.id.ad_choices_container) != null) {
            LinearLayout adChoicesContainer = (LinearLayout) layout.findViewById(R.id.ad_choices_container);
            NativeAdLayout nativeAdLayout = (NativeAdLayout) layout.findViewById(R.id.native_ad_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
            adOptionsView.setSingleIcon(true);
            adOptionsView.setIconColor(AppUtils.getColorCompat(activity, R.color.color_text_sponsored_facebook));
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
        }

        MediaView nativeAdIcon = (MediaView) layout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) layout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = null;
        if (layout.findViewById(R.id.native_ad_media) != null) {
            nativeAdMedia = (MediaView) layout.findViewById(R.id.native_ad_media);
        }
        // Layouts without a media view get one created in code, 140 dp high, placed inside
        // linear_root_media when that exists or appended to the layout itself.
        if (nativeAdMedia == null) {
            Logger.debug("FacebookAdvanced", ">>>>>> nativeAdMedia is NULL");
            nativeAdMedia = new MediaView(activity);
            int mediaHeight = (int) AppUtils.dpToPx(140.0F, activity);
            nativeAdMedia.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, mediaHeight));
            nativeAdMedia.setId(R.id.native_ad_media);
            nativeAdMedia.setGravity(Gravity.CENTER);
            if (layout.findViewById(R.id.linear_root_media) != null) {
                LinearLayout mediaRoot = (LinearLayout) layout.findViewById(R.id.linear_root_media);
                mediaRoot.removeAllViews();
                mediaRoot.addView(nativeAdMedia);
            } else {
                layout.addView(nativeAdMedia);
            }
        }
        // The height is forced to 140 dp for a found media view as well as a created one.
        nativeAdMedia.getLayoutParams().height = (int) AppUtils.dpToPx(140.0F, activity);
        nativeAdMedia.setVisibility(View.VISIBLE);

        TextView nativeAdSocialContext = (TextView) layout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) layout.findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = (Button) layout.findViewById(R.id.native_ad_call_to_action);
        TextView sponsoredLabel = (TextView) layout.findViewById(R.id.sponsored_label);

        // These views are used without null checks, so the layout must contain all of them; a
        // missing one throws, and both call sites catch and log it.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the call-to-action button is passed as clickable, while the whole layout, media
        // view and icon are registered as the ad's views.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(layout, nativeAdMedia, nativeAdIcon, clickableViews);

        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
        Logger.debug("FacebookAdvanced", "Fill Data: DONE");
    }

    /**
     * Shared instance, created and logged on the first call.
     */
    public static FacebookNativeAdManager getInstance() {
        if (instance == null) {
            instance = new FacebookNativeAdManager();
            Logger.errorWithTag("FacebookAdvanced", "Create new FacebookAdvanced");
        }
        return instance;
    }

    /**
     * Replaces adsManager with a new one requesting the given number of ads and stores that number
     * in stackIndex. With a null activity or no network it returns before any of this, so
     * stackLoadCallback is never called.
     */
    public void loadAdsStack(Activity activity, String placementID, int number, StackLoadCallback stackLoadCallback) {
        if (activity == null || !AppUtils.isNetworkConnected(activity)) {
            return;
        }

        stackIndex = number;
        Logger.debug("FacebookAdvanced", ">>> STARTING > loadFacebookStack :" + placementID + " > Index: " + number);

        adsManager = new NativeAdsManager(activity, placementID, number);
        // Set media cache policy
        adsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
        adsManager.setListener(new NativeAdsManager.Listener() {

            @Override
            public void onAdsLoaded() {
                stackLoaded = true;
                if (stackLoadCallback != null) {
                    stackLoadCallback.onLoaded();
                }
                Logger.debug("FacebookAdvanced", ">>> loadFacebookStack : onAdsLoaded ");
            }

            @Override
            public void onAdError(AdError error) {
                // Dropping the manager makes the next loadNativeAd without a loaded stack start
                // another stack load.
                stackLoaded = false;
                adsManager = null;
                if (stackLoadCallback != null) {
                    stackLoadCallback.onFailed();
                }
                Logger.debug("FacebookAdvanced", ">>> loadFacebookStack : onAdError ");
            }
        });
    }

    /**
     * Shows a native ad in container. With a loaded, non-empty stack, the next stack ad is
     * displayed by a posted action and callback.onSuccess fires at once, before that action runs.
     * Otherwise a single ad is requested and NativeAdLoadListener shows it once it loads.
     */
    public void loadNativeAd(final Activity activity, String placementID, final LinearLayout container, RelativeLayout layout, final int layoutType, final ReloadCallback callback, final NativeAdCallback nativeAdCallback, final String key) {

        Logger.debug("FacebookAdvanced", "reloadAds: 72 >" + System.currentTimeMillis());

        // A unique ad count of 0 means the stack delivered no ads, so the single-ad path below is
        // used instead.
        if (stackLoaded && adsManager != null && adsManager.getUniqueNativeAdCount() != 0) {
            Logger.infoWithTag("FacebookAdvanced", ">>> FACEBOOK LOAD FIRST <<< ");
            // The ad is taken now, on the calling thread; the posted action only inflates and
            // binds.
            final NativeAd nativeAd = adsManager.nextNativeAd();
            ActionRunner.getInstance().post(new ActionRunner.Action() {
                @Override
                public void run() {
                    if (activity != null && !activity.isFinishing()) {
                        Logger.infoWithTag("FacebookAdvanced", "FB LOAD FIRST > fill & show Ads " + System.currentTimeMillis());
                        LayoutInflater inflater = LayoutInflater.from(activity);
                        // A caller-supplied layout is used as it is; only when it is null is one
                        // inflated, type 2 choosing the 300 dp layout and any other value the
                        // native layout. Inflating without attaching leaves the adding to
                        // fillNativeAdView.
                        RelativeLayout adLayout = layout;
                        if (layoutType == 2) {
                            if (adLayout == null)
                                adLayout = (RelativeLayout) inflater.inflate(R.layout.facebook_advanced_layout_300dp, container, false);
                            try {
                                // Binding errors, such as a layout missing an expected view, are
                                // caught and logged to analytics with the activity's class name.
                                fillNativeAdView(FacebookNativeAdManager.this, activity, nativeAd, layoutType, adLayout, container);
                            } catch (Exception e) {
                                e.printStackTrace();
                                AppAnalytics.logError(activity != null ? activity.getClass().getSimpleName() : "Activity: ", e.getMessage());
                            }
                        } else {
                            if (adLayout == null)
                                adLayout = (RelativeLayout) inflater.inflate(R.layout.facebook_advanced_layout_native, container, false);
                            try {
                                fillNativeAdView(FacebookNativeAdManager.this, activity, nativeAd, layoutType, adLayout, container);
                            } catch (Exception e) {
                                e.printStackTrace();
                                AppAnalytics.logError(activity != null ? activity.getClass().getSimpleName() : "Activity: ", e.getMessage());
                            }
                        }
                    }
                }
            });
            if (callback != null) {
                callback.onSuccess();
            }

            if (key != null && key.length() > 0) {
                nativeAds.put(key, nativeAd);
            }
            return;
        }

        // A new NativeAd per request; its listener keeps this same object, so NativeAdShowTask can
        // check that the loaded ad is the one requested.
        final NativeAd ad = new NativeAd(activity, placementID);
        // Create a listener instance
        NativeAdListener adListener = new NativeAdLoadListener(this, callback, activity, ad, layout, layoutType, container);

        // Load an ad. If a cached ad is available, onAdLoaded will be called immediately.
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(adListener).build());

        // Stored right away, before the load finishes or fails.
        if (key != null && key.length() > 0) {
            nativeAds.put(key, ad);
            Logger.debug("FacebookAdvanced", "Add keyManager = " + key + " nativeAdHashMap.size = " + nativeAds.size());
        }

        // Starts a stack load with the stored count and no callback, so later requests can take
        // the stack path.
        if (adsManager == null) {
            loadAdsStack(activity, placementID, stackIndex, null);
        }

        //handle timeout
        if (timeoutPending) {
            ActionRunner actionRunner = ActionRunner.getInstance();
            ActionRunner.Action timeoutAction = new ActionRunner.Action() {
                @Override
                public void run() {
                    if (ad.isAdLoaded() || stackLoaded) {
                        timeoutPending = false;
                    } else {
                        if (fallbackListener != null) {
                            Advertisement advertisement = ((AdSource.Fallback) fallbackListener).owner.advertisement;
                            if (advertisement != null) {
                                advertisement.isAdMob();
                            }
                            Logger.errorWithTag("AdManager", "Facebook is TIMEOUT, set AdMob is FIRST PRIORITY");
                        }
                        Logger.errorWithTag("FacebookAdvanced", "Facebook time out");
                    }
                }
            };
            // A Handler built with no arguments binds to the calling thread's looper, so this
            // method has to run on a thread that has one, such as the main thread.
            new Handler().postDelayed(new ActionRunnable(actionRunner, timeoutAction), 5000);
        }
    }
}
