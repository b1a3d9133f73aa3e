/*
 * Holds ad unit IDs as process-wide static strings read from string resources, and builds a
 * default Advertisement from them. Every field starts empty, so createDefaultAd and any other
 * reader see empty IDs until loadAdIds or init has run with a Context.
 */
package app.ads2;

import android.content.Context;

import com.privoza.networklibs.core.model.Advertisement;
import com.melvarel.ms.office.document.R;

import app.ads.facebook.AppUtils;

import java.util.Locale;

public class AdIdConfig {
    public static String admobAppId = "";
    public static String admobBanner = "";
    public static String admobFull = "";
    public static String admobNative = "";
    public static String admobRewarded = "";
    public static String admobOpenAds = "";
    public static String facebookBanner = "";
    public static String facebookNative = "";
    public static String facebookFull = "";
    public static String facebookRewarded = "";
    public static String facebookNativeBanner = "";

    /**
     * Returns an AdMob-only Advertisement with no Facebook-first order, empty country target lists
     * and the Facebook IDs as they stand at call time. The locale comes from the CACHE_LOCALE_APP
     * preference, falling back to the device country code, for example "US".
     */
    public static Advertisement createDefaultAd() {
        Advertisement advertisement = new Advertisement();
        advertisement.setAdMob(true);
        advertisement.setFacebook(false);
        advertisement.setTypeAdFirst(false);
        advertisement.setFbAdsBanner(facebookBanner);
        advertisement.setFbAdsNative(facebookNative);
        advertisement.setFbAdsFull(facebookFull);
        advertisement.setFbAdsRewarded(facebookRewarded);
        advertisement.setFbAdsNativeBanner(facebookNativeBanner);
        advertisement.setListCountryFacebookTarget("");
        advertisement.setListCountryFbFullLimit("");
        advertisement.setLocal(AppUtils.getString("CACHE_LOCALE_APP", Locale.getDefault().getCountry()));
        return advertisement;
    }

    /**
     * Overwrites every field on each call. Context.getString throws Resources.NotFoundException if
     * a resource ID does not resolve.
     */
    public static void loadAdIds(Context context) {
        admobAppId = context.getString(R.string.admob_ad_app_id);
        admobBanner = context.getString(R.string.id_admob_banner);
        admobFull = context.getString(R.string.id_admob_full);
        admobNative = context.getString(R.string.id_admob_native);
        admobRewarded = context.getString(R.string.id_admob_rewarded);
        admobOpenAds = context.getString(R.string.id_admob_open_ads);
        facebookBanner = context.getString(R.string.id_facebook_banner);
        facebookNative = context.getString(R.string.id_facebook_native);
        facebookFull = context.getString(R.string.id_facebook_full);
        facebookRewarded = context.getString(R.string.id_facebook_rewarded);
        facebookNativeBanner = context.getString(R.string.id_facebook_native_banner);
    }

    /**
     * loadAdIds under the name GlobalApp calls at process start.
     */
    public static void init(Context context) {
        loadAdIds(context);
    }
}
