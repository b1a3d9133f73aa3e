/*
 * Robolectric tests that push the ad manager and its network managers through loads that return no
 * ad. Each listener and callback writes into one shared events list, and the tests assert the
 * order of those events. Before every test, setUp nulls the AdManager, InterstitialAdManager,
 * FacebookAdManager and FbAdTimer singletons so getInstance builds fresh ones, and gives the
 * manager key parameters holding only an AdMob interstitial id. Work posted to the main looper
 * runs only when the looper is idled, so assertions follow that call. The tests cover
 * interstitial, native, banner, app-open and preload paths, the show-interval gate, and how
 * failure state is cleared for the next request.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.LinearLayout;

import ads.AdListener2;
import ads.AdNetwork;
import ads.admob.AdMobInitializer;
import ads.admob.BannerAdManager;
import ads.admob.FullScreenShowCallback;
import ads.admob.InterstitialAdManager;
import ads.admob.NativeAdManager;
import app.ads.callback.AdCallback;
import app.ads.callback.AdCallbackBase;
import app.ads.facebook.AppUtils;
import app.ads.facebook.FacebookAdManager;
import app.ads.facebook.StackLoadCallback;
import app.ads2.AdConfigManager;
import app.data.store.ConsentListener;
import bazooka.admob.AppOpenAdsUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.privoza.networklibs.core.model.Advertisement;
import lib.ads.timer.FbAdTimer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The ad stand-ins answer every load with "no fill", so each load path must end in its failure
 * callback after trying the fallback network.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * An ordered log shared by every recorder below. JUnit builds a new test instance per method,
     * so the log starts empty in each test.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Records selection, start and finish in call order. Tests compare the whole list, so an extra
     * or a missing call fails the assertion.
     */
    private final AdListener2 listener = new AdListener2() {
        @Override
        public void onSelect(AdNetwork network) {
            events.add("select " + network);
        }

        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }
    };
    private Activity activity;
    private AdManager manager;

    /**
     * AppUtils is given the application before anything else runs. The singleton fields are nulled
     * before getInstance, so state left by an earlier test can't carry into this one.
     */
    @Before
    public void setUp() {
        AppUtils.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.instance = null;
        InterstitialAdManager.instance = null;
        FacebookAdManager.instance = null;
        FbAdTimer.instance = null;
        manager = AdManager.getInstance();
        // Only the AdMob interstitial id is set and the Facebook parameters keep their defaults.
        // The first test checks that this id reaches InterstitialAdManager.adUnitId.
        AdMobKeyParameter admob = new AdMobKeyParameter();
        admob.admobFull = "admob-full";
        manager.keyParameter = new KeyAdParameter(admob, new FacebookKeyParameter());
    }

    /**
     * Runs the tasks already queued on the paused main looper without moving the clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Native ads are requested only on a connected network, which the app finds by type name.
     */
    private void connectNetwork() {
        // Sets both the type name and the connected state, because the app checks the name. Any
        // network whose type isn't TYPE_WIFI is named MOBILE.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            ReflectionHelpers.setField(network, "mTypeName", network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            shadowOf(network).setConnectionStatus(NetworkInfo.State.CONNECTED);
        }
    }

    /**
     * Each call returns a new callback that logs shown, error and dismissed into the same events
     * list. This lets the app-open tests fix the order of show events against load events.
     */
    private AdCallbackBase recordingAdCallback() {
        return new AdCallbackBase() {
            @Override
            public void onAdShown() {
                events.add("shown");
            }

            @Override
            public void onAdError() {
                events.add("error");
            }

            @Override
            public void onAdDismissed() {
                events.add("dismissed");
            }
        };
    }

    /**
     * After the load fails on both networks, neither show flag is set. showInterstitial then
     * reports only start: no select and no finish.
     */
    @Test
    public void interstitialFallsBackFromFacebookToAdMobAndThenShowsNothing() {
        AdMobInitializer.initialize(activity);
        manager.callLoadAd(new AdStrategyDelegate(manager, activity));
        idle();

        assertTrue(BannerAdManager.getInstance().initialized);
        // The interstitial manager holds the id from setUp and is no longer loading, so the failed
        // load has cleared its loading flag.
        assertEquals("admob-full", InterstitialAdManager.getInstance().adUnitId);
        assertFalse(InterstitialAdManager.getInstance().isLoading);
        assertFalse(manager.showInterstitialAdMob || manager.showInterstitialFacebook);
        manager.showInterstitial(activity, listener);
        assertEquals(List.of("start"), events);
    }

    /**
     * A native load with no ad: the listener sees only finish, and nothing is added to the
     * container.
     */
    @Test
    public void nativeAdFallsBackFromFacebookToAdMobAndFinishesEmpty() {
        // Required because native ads are requested only on a connected network.
        connectNetwork();
        LinearLayout container = new LinearLayout(activity);
        manager.loadNativeAd(activity, container, null, null, 2, listener, "exit");
        idle();

        assertEquals(List.of("finish"), events);
        assertEquals(0, container.getChildCount());
    }

    /**
     * The banner strategy is keyed by the name "banner". destroyNativeAd with that key must also
     * drop the banner's view from BannerAdManager.adViews.
     */
    @Test
    public void bannerFallsBackFromFacebookToAdMobAndFinishesEmpty() {
        LinearLayout container = new LinearLayout(activity);
        manager.callLoadAd(new BannerAdStrategy(manager, activity, container, 4, listener, "banner"));
        idle();

        assertEquals(List.of("finish"), events);
        assertEquals(0, container.getChildCount());
        manager.destroyNativeAd("banner");
        assertFalse(BannerAdManager.getInstance().adViews.containsKey("banner"));
    }

    /**
     * With a 60 000 ms interval, the first call has no earlier show: it registers
     * interstitialCallback and reports false. After onAdOpened, a call inside the interval
     * registers nothing. Once the last show time is moved back, the call registers again.
     */
    @Test
    public void interstitialGateWaitsTheIntervalAfterAShownAd() {
        FbAdTimer.getInstance().minInterval = 60000;
        List<Boolean> results = new ArrayList<>();
        ConsentListener consent = results::add;

        app.ads.interstitial.AdManager.AdPresenter.showInterstitial(activity, consent);
        AdListener2 shown = manager.interstitialCallback;
        assertNotNull(shown);
        assertEquals(List.of(false), results);

        // The ad manager reports an interstitial on screen; the next one must wait the interval.
        shown.onAdOpened();
        // Cleared so that the assertNull below shows whether the gated call registered a new
        // callback.
        manager.interstitialCallback = null;
        app.ads.interstitial.AdManager.AdPresenter.showInterstitial(activity, consent);
        assertNull(manager.interstitialCallback);
        assertEquals(List.of(false, false), results);

        // Moving the recorded show time back by exactly minInterval makes the elapsed time at
        // least 60 000 ms without waiting.
        FbAdTimer.getInstance().lastShowTime -= 60000;
        app.ads.interstitial.AdManager.AdPresenter.showInterstitial(activity, consent);
        assertNotNull(manager.interstitialCallback);
    }

    /**
     * loadingStarted is true right after the call because the load ends only when the looper runs.
     * A failed preload must reset the flag and drop the loader, so a later preloadAds isn't
     * blocked.
     */
    @Test
    public void nativePreloadThatFailsLetsTheNextRequestPreloadAgain() {
        NativeAdManager natives = NativeAdManager.getInstance();
        natives.preloadAds(activity, "admob-native", 2);
        assertTrue(natives.loadingStarted);
        idle();

        assertFalse(natives.loadingStarted);
        assertNull(natives.loader);
        assertTrue(natives.adPool.isEmpty());
    }

    /**
     * With no ad loaded, onStart lets the caller go on at once, which is why dismissed comes
     * first. It then starts a load that fails, and isLoading is cleared afterwards.
     */
    @Test
    public void appOpenAdWithNoAdLetsTheCallerGoOnAndReportsTheLoadStartAndFailure() {
        AppOpenAdsUtils.instance = null;
        AppOpenAdsUtils openAds = AppOpenAdsUtils.getInstance();
        openAds.setApp(RuntimeEnvironment.getApplication());
        openAds.setListener(new AdCallback() {
            @Override
            public void onAdLoadFailed() {
                events.add("load failed");
            }

            @Override
            public void onAdLoadStart() {
                events.add("load start");
            }

            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }
        });
        // The show events go to adCallback and the load events to the listener, both into events,
        // so the asserted list fixes their relative order.
        openAds.adCallback = recordingAdCallback();
        openAds.onStart();
        idle();

        assertEquals(List.of("dismissed", "load start", "load failed"), events);
        assertFalse(openAds.isLoading);
    }

    /**
     * The load callback gets an AppOpenAd whose show reports shown and then dismissed at once.
     * With currentActivity set, onStart shows it synchronously, so no looper idle is needed.
     */
    @Test
    public void appOpenAdClosedByTheUserIsReportedDismissed() {
        AppOpenAdsUtils.instance = null;
        AppOpenAdsUtils openAds = AppOpenAdsUtils.getInstance();
        openAds.loadCallback.onAdLoaded(new AppOpenAd() {
            private FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity activity) {
                callback.onAdShowedFullScreenContent();
                callback.onAdDismissedFullScreenContent();
            }
        });
        openAds.currentActivity = activity;
        openAds.adCallback = recordingAdCallback();
        openAds.onStart();

        assertEquals(List.of("shown", "dismissed"), events);
    }

    @Test
    public void facebookInterstitialStillLoadingIsReportedFailedAtEachLaterCheck() {
        FacebookAdManager facebook = FacebookAdManager.getInstance();
        // Only onAdError is overridden, so the rest of FacebookInterstitialListener keeps its
        // behaviour for the manager.
        facebook.listener = new FacebookInterstitialListener(manager) {
            @Override
            public void onAdError() {
                events.add("error");
            }
        };
        facebook.showInterstitialAd(activity, "facebook-full");
        idle();
        // Clearing here drops whatever the first call logged. The assertion then counts exactly
        // one error for each later check.
        events.clear();

        // The stand-in's ad never loads, so each later show finds it loading and checks 6 s on.
        for (int i = 0; i < 2; i++) {
            facebook.showInterstitialAd(activity, "facebook-full");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        }
        assertEquals(List.of("error", "error"), events);
    }

    /**
     * A failed show must drop the held ad. loadAd then finds no ad and starts a new load, which
     * stays in progress because the looper isn't run.
     */
    @Test
    public void interstitialThatFailsToShowIsDroppedSoTheNextLoadFetchesAnother() {
        InterstitialAdManager full = InterstitialAdManager.getInstance();
        // An InterstitialAd with empty methods and null response info, enough to fill the ad
        // field.
        full.ad = new InterstitialAd() {
            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            }

            @Override
            public void show(Activity activity) {
            }

            @Override
            public ResponseInfo getResponseInfo() {
                return null;
            }
        };
        new FullScreenShowCallback(full, activity).onAdFailedToShowFullScreenContent(new AdError(0, "not shown"));
        full.loadAd(activity);

        assertNull(full.ad);
        assertTrue(full.isLoading);
    }

    /**
     * With the Facebook flag set and a connected network, the preload must report onFailed exactly
     * once to the given StackLoadCallback, and never onLoaded.
     */
    @Test
    public void facebookPreloadReportsItsResultToTheCallersCallback() {
        connectNetwork();
        Advertisement advertisement = new Advertisement();
        advertisement.setFacebook(true);
        manager.advertisement = advertisement;
        AdConfigManager.getInstance().preloadAds(activity, new StackLoadCallback() {
            @Override
            public void onLoaded() {
                events.add("loaded");
            }

            @Override
            public void onFailed() {
                events.add("failed");
            }
        });
        idle();

        assertEquals(List.of("failed"), events);
    }
}
