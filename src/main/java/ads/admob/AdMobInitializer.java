package ads.admob;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import ui.Logger;

/**
 * Starts the Mobile Ads SDK. On completion, whatever the status of each adapter, AdMob is marked
 * initialized, which AdManager.showInterstitial requires.
 */
public final class AdMobInitializer {
    public static void initialize(Context context) {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Logger.debug("AdMobAdConfig", "Admob initialize SUCCESSFULLY");
                BannerAdManager.getInstance().initialized = true;
            }
        });
    }
}
