/*
 * Loads a Google Mobile Ads app-open ad and shows it when the app starts again, through one shared
 * instance. Activity lifecycle callbacks track the started or resumed activity and the last
 * stopped one. onStart, run on ON_START events, calls showAdIfAvailable. fetchAd starts at most
 * one load at a time through loadCallback, which stores the ad and its load time.
 * showAdIfAvailable checks removal, freshness and the gap since the last show, then either shows
 * the ad over the current activity or reloads. fetchAd does nothing until setApp supplies an
 * Application.
 */
package bazooka.admob;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.callback.AdCallback;
import app.ads.callback.AdCallbackBase;

import ui.Logger;

import java.util.Date;

public class AppOpenAdsUtils implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
  //<editor-fold desc="Singleton">
  public static AppOpenAdsUtils instance;
  /**
   * Minimum gap between two shows, checked by isOverTimeLimit. Because it is static, it applies to
   * the single instance.
   */
  public static int timeLimitMinutes = 1; // Minutes

  /**
   * Synchronized, so concurrent first calls still create only one instance.
   */
  public static synchronized AppOpenAdsUtils getInstance() {
    if (instance == null) {
      instance = new AppOpenAdsUtils();
    }
    return instance;
  }
  //</editor-fold>

  public String adUnitId = "";
  public Application application = null;
  public AppOpenAd appOpenAd = null;
  public Activity currentActivity = null;
  public Activity lastStoppedActivity = null;
  public AdCallbackBase adCallback = null;
  public AdCallback listener = null;
  /**
   * When true, fetchAd loads nothing and showAdIfAvailable only reports dismissal.
   */
  public boolean isAdRemoved = false;
  /**
   * Guards against overlapping loads. It is set in fetchAd and cleared by either load callback.
   */
  public boolean isLoading = false;
  /**
   * True from onAdShowedFullScreenContent until the ad is dismissed or fails to show. While true,
   * further show requests return at once.
   */
  public boolean isShowing = false;
  /**
   * While true, showAdIfAvailable shows nothing.
   */
  public boolean isFullScreenShown = false;
  public long loadTime = 0;
  /**
   * Milliseconds since the epoch. Zero means no ad has been shown yet.
   */
  public long lastShownTime = 0;

  public void setApp(Application application) {
    this.application = application;
  }

  public void setAppId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setListener(AdCallback listener) {
    this.listener = listener;
  }

  /**
   * Drops the loaded ad and the activity it would show over, when the app is left.
   */
  public void destroy() {
    // Only the ad and the current activity are cleared. Flags and timestamps keep their values.
    appOpenAd = null;
    currentActivity = null;
  }

  /**
   * One callback object serves every load request.
   */
  public final AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
    @Override
    public void onAdLoaded(AppOpenAd ad) {
      Logger.debug("AppOpenAdsUtils", "onAdLoaded");
      if (listener != null) {
        listener.onAdLoaded();
      }
      appOpenAd = ad;
      // This timestamp drives the four-hour expiry in isAdAvailable.
      loadTime = (new Date()).getTime();
      isLoading = false;
      super.onAdLoaded(ad);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
      Logger.debug("AppOpenAdsUtils", "onAdFailedToLoad");
      if (listener != null) {
        listener.onAdLoadFailed();
      }
      // A failed load leaves appOpenAd as it was. Clearing the flag lets the next fetchAd try
      // again.
      isLoading = false;
      super.onAdFailedToLoad(loadAdError);
    }
  };

  /**
   * Guards run in order: removed, already loading, then a fresh ad already held. Only when all
   * three pass does a new request go out.
   */
  public void fetchAd() {
    if (isAdRemoved) {
      Logger.infoWithTag("AppOpenAdsUtils", "fetchAd > STOP LOAD > Ad REMOVED");
      return;
    }

    if (isLoading) {
      // Previous load request has not been finished...
      Logger.infoWithTag("AppOpenAdsUtils", "fetchAd > RELOAD is Loading... > Stop load");
      return;
    }

    if (isAdAvailable()) {
      Logger.infoWithTag("AppOpenAdsUtils", "fetchAd > AD AVAILABLE > READY FOR SHOW");
      return;
    }
    Logger.infoWithTag("AppOpenAdsUtils", "START fetchAd() RELOAD AD");
    if (application != null) {
      Logger.infoWithTag("AppOpenAdsUtils", "start load AD..." + adUnitId);
      AdRequest request = new AdRequest.Builder().build();
      AppOpenAd.load(application, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
      // Set once the request has been issued, and cleared by loadCallback.
      isLoading = true;
      if (listener != null) {
        listener.onAdLoadStart();
      }
    }
  }

  public final boolean isAdAvailable() {
    // Four hours is 14,400,000 ms. An ad loaded at time t counts as available until t +
    // 14,399,999.
    return appOpenAd != null && ((new Date()).getTime() - loadTime < (1000 * 60 * 60 * 4));
  }

  public final boolean isOverTimeLimit() {
    // Never shown, so the first show is not held back.
    if (lastShownTime == 0) return true;
    long delta = (new Date()).getTime() - lastShownTime;
    Logger.debug("AppOpenAdsUtils", "isOverTimeLimit = " + delta);
    // With timeLimitMinutes = 1 the gap is 60,000 ms. A show 59 s ago gives false, and one 60 s
    // ago gives true.
    return (delta >= (timeLimitMinutes * 60 * 1000L));
  }

  public void showAdIfAvailable() {
    Logger.infoWithTag("AppOpenAdsUtils", "showAdIfAvailable()");
    if (isAdRemoved) {
      Logger.infoWithTag("AppOpenAdsUtils", "Ad is REMOVED...");
      if (adCallback != null) {
        adCallback.onAdDismissed();
      }
      return;
    }
    // Blocks the show when an ad is already on screen, no fresh ad is held, or the gap since the
    // last show is too short.
    if (isShowing || (!isAdAvailable() || !isOverTimeLimit())) {
      Logger.infoWithTag("AppOpenAdsUtils", "showAdIfAvailable >> Can not show AD. Not Ready");
      if (isShowing) {
        Logger.infoWithTag("AppOpenAdsUtils", "Ad is showing...");
        return;
      }

      // adCallback hears onAdDismissed whenever nothing is shown, just as in the removed case.
      if (adCallback != null) {
        adCallback.onAdDismissed();
      }

      if (!isAdAvailable()) {
        Logger.debug("AppOpenAdsUtils", "Ad is null or Ad is Expired. RELOAD");
        // A reload happens only when the ad is missing or expired. A fresh ad held back by the
        // time limit is kept for a later attempt.
        fetchAd();
      } else {
        if (!isOverTimeLimit()) {
          Logger.debug("AppOpenAdsUtils", "Ad is available. But in time limit!");
        }
      }
    } else {
      Logger.debug("AppOpenAdsUtils", "APP OPEN: Ad can SHOW");
      Logger.debug("AppOpenAdsUtils", "APP OPEN: isAdFullShowed: " + isFullScreenShown);
      if (!isFullScreenShown) {
        // Don't show over an activity that belongs to an ad SDK
        boolean lastActivityIsFacebookAdActivity = false;
        if (currentActivity != null) {
          // Matches any activity whose local class name contains either substring, checking both
          // the current and the last stopped activity.
          lastActivityIsFacebookAdActivity = currentActivity.getLocalClassName().contains("AdActivity") || currentActivity.getLocalClassName().contains("AudienceNetworkActivity");
        }

        boolean lastStoppedActivityIsFbAdActivity = false;
        if (lastStoppedActivity != null) {
          lastStoppedActivityIsFbAdActivity = lastStoppedActivity.getLocalClassName().contains("AdActivity") || lastStoppedActivity.getLocalClassName().contains("AudienceNetworkActivity");
        }

        if (lastActivityIsFacebookAdActivity || lastStoppedActivityIsFbAdActivity) {
          Logger.infoWithTag("AppOpenAdsUtils", "Can't Show! This is an Ad Activity class!");
          return;
        }

        if (currentActivity != null) {
          Logger.debug("AppOpenAdsUtils", "APP OPEN: Start Show Ad.... :" + currentActivity.getLocalClassName());
          // The callback is set before show so that every outcome of this show reaches it.
          appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
              super.onAdDismissedFullScreenContent();
              Logger.infoWithTag("AppOpenAdsUtils", "onAdDismissedFullScreenContent");
              if (adCallback != null) {
                adCallback.onAdDismissed();
              }
              // The ad is cleared and a new load starts as soon as the ad is dismissed.
              appOpenAd = null;
              isShowing = false;
              fetchAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
              super.onAdFailedToShowFullScreenContent(adError);
              // After a failed show the ad stays held and no reload starts. Only isShowing is
              // reset.
              isShowing = false;
              Logger.infoWithTag("AppOpenAdsUtils", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
              if (adCallback != null) {
                adCallback.onAdError();
              }
            }

            @Override
            public void onAdShowedFullScreenContent() {
              super.onAdShowedFullScreenContent();
              Logger.infoWithTag("AppOpenAdsUtils", "onAdShowedFullScreenContent");
              if (adCallback != null) {
                adCallback.onAdShown();
              }
              // Starts the gap that isOverTimeLimit measures.
              lastShownTime = (new Date()).getTime();
              isShowing = true;
            }
          });
          appOpenAd.show(currentActivity);
        } else {
          Logger.infoWithTag("AppOpenAdsUtils", "APP OPEN: Activity NULL");
        }
      } else {
        Logger.infoWithTag("AppOpenAdsUtils", "Can't Show! This is an Ad Activity class!");
      }
    }
  }

  //<editor-fold desc="Application.ActivityCallbacks">
  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {
    Logger.infoWithTag("AppOpenAdsUtils", "onActivityCreated: " + activity.getLocalClassName());
  }

  @Override
  public void onActivityStarted(Activity activity) {
    Logger.infoWithTag("AppOpenAdsUtils", "onActivityStarted: " + activity.getLocalClassName());
    // Set on both start and resume, so the most recent foreground activity is the one the ad shows
    // over.
    currentActivity = activity;
  }

  @Override
  public void onActivityResumed(Activity activity) {
    Logger.infoWithTag("AppOpenAdsUtils", "onActivityResumed: " + activity.getLocalClassName());
    currentActivity = activity;
  }

  @Override
  public void onActivityPaused(Activity activity) {
    Logger.infoWithTag("AppOpenAdsUtils", "onActivityPaused:" + activity.getLocalClassName());
  }

  @Override
  public void onActivityStopped(Activity activity) {
    // Read by showAdIfAvailable to skip showing right after an ad activity has stopped.
    lastStoppedActivity = activity;
    Logger.infoWithTag("AppOpenAdsUtils", "onActivityStopped: " + activity.getLocalClassName());
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    Logger.infoWithTag("AppOpenAdsUtils", "onActivitySaveInstanceState");
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    Logger.infoWithTag("AppOpenAdsUtils", "onActivityDestroyed: " + activity.getLocalClassName());
    // Cleared whichever activity is destroyed. Until the next start or resume, showAdIfAvailable
    // logs and skips the show.
    currentActivity = null;
  }
  //</editor-fold>

  //<editor-fold desc="LifecycleListener">
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onStart() {
    Log.d("AppOpenAdsUtils", ">> ON_START() <<");
    // The show attempt runs before openAdsListener is told about the return from background.
    showAdIfAvailable();
    if (openAdsListener != null) openAdsListener.onAppStartFromBackground();
  }
  //</editor-fold>

  // BaseActivity's names: openAdsListener (told of each return to the foreground in onStart)
  // and showOpenAd.
  public core.ads.listener.OpenAdsListener openAdsListener = null;

  /**
   * Same as showAdIfAvailable, under the name BaseActivity uses.
   */
  public void showOpenAd() {
    showAdIfAvailable();
  }
}
