package com.melvarel.all.document.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melvarel.all.document.ui.activities.MainActivity;
import com.melvarel.ms.office.document.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import ads.admob.InterstitialAdManager;
import app.ads.AdManager;
import app.ads.callback.AdCallback;
import app.ads.callback.AdCallbackBase;
import bazooka.admob.AppOpenAdsUtils;

/** The ads every screen starts (an interstitial preload, an app-open ad on return) end in no fill and leave the screen in use. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Before
    public void connectedDevice() throws Exception {
        // This resets the shared preferences and storage before each test.
        ShellScreens.freshStart();
        // At process start the system creates the providers the manifest declares; the test runner
        // does not, so the one that reports the app's returns to the foreground is created here.
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo declared : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Only the androidx.lifecycle providers are created; the manifest's other providers
            // are left out.
            if (declared.name.startsWith("androidx.lifecycle.")) {
                Robolectric.setupContentProvider(Class.forName(declared.name).asSubclass(ContentProvider.class), declared.authority);
            }
        }
        // No screen has started yet, so the process lifecycle has only reached CREATED.
        assertEquals(Lifecycle.State.CREATED, ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
        // The ad singletons are cleared so that getInstance builds new ones for this test's
        // application instead of carrying the last test's state.
        AdManager.instance = null;
        InterstitialAdManager.instance = null;
        // The open-ad helper outlives the test's application: put it back as a fresh process has it
        // (an earlier test may have ended with a load unanswered, or with a purchase found).
        AppOpenAdsUtils.getInstance().isLoading = false;
        AppOpenAdsUtils.getInstance().isAdRemoved = false;
        // The app finds the network by its type name, which the emulated one lacks.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            ReflectionHelpers.setField(network, "mTypeName", network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            // Every network is reported connected, so the screen treats the device as online and
            // asks for ads.
            shadowOf(network).setConnectionStatus(NetworkInfo.State.CONNECTED);
        }
    }

    @Test
    public void interstitialAndOpenAdEndInNoFillAndTheMainScreenStaysInUse() {
        ActivityController<MainActivity> controller = ShellScreens.startMain();
        MainActivity main = controller.get();
        // Two seconds of main-looper time let the ad request run and end in no fill.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // The screen asked for an interstitial with the app's unit id; none came, so none is to be shown.
        InterstitialAdManager interstitial = InterstitialAdManager.getInstance();
        assertEquals(main.getString(R.string.id_admob_full), interstitial.adUnitId);
        assertFalse(interstitial.isLoading);
        AdManager ads = AdManager.getInstance();
        assertFalse(ads.showInterstitialAdMob || ads.showInterstitialFacebook);

        // The user leaves the app and comes back: an app-open ad is tried, none comes, the screen goes on.
        List<String> openAd = new ArrayList<>();
        AppOpenAdsUtils openAds = AppOpenAdsUtils.getInstance();
        // The app's listener is kept so the wrapper can record each call and still pass it on,
        // leaving the app's own handling in place.
        AdCallback appListener = openAds.listener;
        openAds.listener = new AdCallback() {
            @Override
            public void onAdLoadStart() {
                openAd.add("load start");
                appListener.onAdLoadStart();
            }

            @Override
            public void onAdLoaded() {
                openAd.add("loaded");
                appListener.onAdLoaded();
            }

            @Override
            public void onAdLoadFailed() {
                openAd.add("load failed");
                appListener.onAdLoadFailed();
            }
        };
        // This callback is replaced outright and does not forward to the app's.
        openAds.adCallback = new AdCallbackBase() {
            @Override
            public void onAdShown() {
                openAd.add("shown");
            }

            @Override
            public void onAdError() {
                openAd.add("error");
            }

            @Override
            public void onAdDismissed() {
                openAd.add("go on");
            }
        };
        // Going to the background alone must try no ad, so the record stays empty.
        controller.pause().stop();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(List.of(), openAd);
        controller.restart().resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The order matters: with no ad ready, the screen is let go on first, then a new load
        // starts and fails.
        assertEquals(List.of("go on", "load start", "load failed"), openAd);
        // Both flags are back to false, so the next return can try again.
        assertFalse(openAds.isLoading || openAds.isShowing);

        // No other screen was opened by the ad flow.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED));
        // The process-wide lifecycle counts started screens; leave none behind for the next test.
        controller.pause().stop().destroy();
    }
}
