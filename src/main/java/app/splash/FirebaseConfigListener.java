/*
 * Completion handler for the splash screen's remote config fetch. Unless the splash timeout has
 * already fired, it marks the fetch as checked and activates the values. On success it picks house
 * ads to cache, updates the full-screen and app-open ad intervals, and loads ad info from the
 * navigate-ad JSON. A failed task, or navigate-ad JSON that is blank or parses to null, falls back
 * to the cached ad info. It shares firebaseChecked and firebaseTimedOut with the timeout task, so
 * whichever runs first decides the path.
 */
package app.splash;

import android.content.pm.PackageManager;

import app.ads.facebook.AppUtils;
import lib.ads.timer.FbAdTimer;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import bazooka.admob.AppOpenAdsUtils;

import com.privoza.networklibs.core.model.Advertisement;
import com.melvarel.all.document.models.AdHouse;
import com.melvarel.all.document.models.AdHouseResponse;
import com.melvarel.all.document.ui.activities.splash.SplashActivity;
import com.google.gson.GsonBuilder;

import file.util.TimeUnits;

import kotlin.jvm.internal.Intrinsics;

import ui.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class FirebaseConfigListener implements OnCompleteListener {
  public final SplashActivity activity;
  public final FirebaseRemoteConfig remoteConfig;

  @Override
  public final void onComplete(Task task) {
    SplashActivity splashActivity = this.activity;
    Intrinsics.checkNotNullParameter(splashActivity, "this$0");
    Intrinsics.checkNotNullParameter(task, "it");
    // firebaseTimedOut is set only by the timeout task, so a late result is dropped and the cache
    // is not loaded twice.
    if (splashActivity.firebaseTimedOut) {
      return;
    }
    // Setting this before any other work tells the timeout task, if it runs later, not to load the
    // cache itself.
    splashActivity.firebaseChecked = true;
    // Activation comes before the success check, so it runs on failure too.
    remoteConfig.activate();
    if (task.isSuccessful()) {
      Logger.debug(splashActivity.logTag2, "Get FIREBASE success");
      int adHouseEmpty = 1;
      String navigateAdJson = remoteConfig.getString("DOCUMENT_REQUEST_NAVIGATE_AD");
      Intrinsics.checkNotNullExpressionValue(navigateAdJson, "frc.getString(FirebaseConstants.FBASE_NAVIGATE_AD)");
      String adHouseJson = remoteConfig.getString("DOCUMENT_AD_HOUSE");
      Intrinsics.checkNotNullExpressionValue(adHouseJson, "frc.getString(FirebaseConstants.FBASE_AD_HOUSE)");
      // The cast truncates toward zero, so 2.9 becomes 2.
      int fullAdTimer = (int) remoteConfig.getDouble("DOCUMENT_TIMER_SHOW_FULL");
      int openAdTimer = (int) remoteConfig.getDouble("DOCUMENT_TIMER_OPEN_AD");
      Logger.errorWithTag(splashActivity.logTag2, Intrinsics.stringPlus("JSON Navigate Ad: ", navigateAdJson));
      ArrayList<AdHouse> selectedHouses = null;
      // adHouseEmpty starts at 1 and becomes 0 only for a non-empty string; an empty value skips
      // all house-ad parsing.
      if (adHouseJson.length() != 0) {
        adHouseEmpty = 0;
      }
      if (adHouseEmpty == 0) {
        // If the response has no data this is null, selectedHouses stays null and nothing is
        // cached.
        List<AdHouse> allHouses = new GsonBuilder().create().fromJson(adHouseJson, AdHouseResponse.class).getData();
        if (allHouses != null) {
          String packageName = splashActivity.getPackageName();
          ArrayList<AdHouse> houses = new ArrayList<>();
          houses.addAll(allHouses);
          Intrinsics.checkNotNullExpressionValue(packageName, "appPackage");
          // Every house ad except the one for this app itself
          ArrayList<AdHouse> otherHouses = new ArrayList<>();
          otherHouses.addAll(houses);
          Iterator<AdHouse> iterator = houses.iterator();
          // Only the first house matching this app's package is removed, because the loop breaks
          // after it.
          while (iterator.hasNext()) {
            AdHouse house = iterator.next();
            if (Intrinsics.areEqual(house.getAppPackage(), packageName)) {
              otherHouses.remove(house);
              break;
            }
          }
          // Of those, the ones whose app is not installed yet
          ArrayList<AdHouse> notInstalledHouses = new ArrayList<>();
          notInstalledHouses.addAll(otherHouses);
          // Walks the full list, including this app's own entry; removing an entry that is not in
          // notInstalledHouses changes nothing.
          for (AdHouse adHouse : houses) {
            String appPackage = adHouse.getAppPackage();
            Intrinsics.checkNotNullParameter(splashActivity, "context");
            Intrinsics.checkNotNullParameter(appPackage, "targetPackage");
            PackageManager packageManager = splashActivity.getPackageManager();
            Intrinsics.checkNotNullExpressionValue(packageManager, "context.packageManager");
            boolean installed = true;
            try {
              // Only whether the lookup throws NameNotFoundException matters; the returned info is
              // not used.
              Intrinsics.checkNotNullExpressionValue(packageManager.getPackageInfo(appPackage, 128),
                  "pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA)");
            } catch (PackageManager.NameNotFoundException notFound) {
              installed = false;
            }
            if (installed) {
              notInstalledHouses.remove(adHouse);
            }
          }
          // Example: houses A (this app), B installed and C not installed give otherHouses B, C
          // and notInstalledHouses C, so the pool is C. If C were installed too, the pool would be
          // B and C.
          if (notInstalledHouses.size() > 0) {
            selectedHouses = notInstalledHouses;
          } else {
            selectedHouses = otherHouses;
          }
        }
        // An empty pool caches nothing, for instance when the only house is this app.
        if (selectedHouses != null && !selectedHouses.isEmpty()) {
          splashActivity.cacheRandomAdHouse(selectedHouses);
        }
      }
      // A non-zero value that differs from the current interval is applied now and saved.
      if (fullAdTimer != FbAdTimer.getInstance().minInterval && fullAdTimer != 0) {
        Logger.debug(splashActivity.logTag2, ">> TIMER Full Changed");
        FbAdTimer.getInstance().minInterval = fullAdTimer;
        AppUtils.saveInt("RELOAD_TIMER_SHOW_FULL_AD", fullAdTimer);
      }
      // Same rule for the app-open interval: it must be non-zero and differ from the current
      // limit.
      if (openAdTimer != AppOpenAdsUtils.timeLimitMinutes && openAdTimer != 0) {
        Logger.debug(splashActivity.logTag2, ">> TIMER Full Changed");
        Objects.requireNonNull(AppOpenAdsUtils.getInstance());
        AppOpenAdsUtils.timeLimitMinutes = openAdTimer;
        AppUtils.saveInt("BETWEEN_SHOW_OPEN_AD", openAdTimer);
      }
      if (!AppUtils.isBlank(navigateAdJson)) {
        // The raw JSON is saved before parsing, so even a string that fails to parse replaces the
        // stored copy.
        AppUtils.saveString("CACHE_NAVIGATE_APP", navigateAdJson);
        Advertisement parseAdvertisement = AppUtils.parseAdvertisement(navigateAdJson);
        if (parseAdvertisement != null) {
          Logger.infoWithTag(splashActivity.logTag2, "Firebase > Task SUCCESSFUL > objAd != NULL");
          splashActivity.initLoadAd(parseAdvertisement);
          splashActivity.fetchLocaleAndLoadAd(parseAdvertisement);
          return;
        }
        splashActivity.loadAdInfoFromCache();
        return;
      }
      splashActivity.loadAdInfoFromCache();
      return;
    }
    Logger.debug(splashActivity.logTag2, "Task UNSUCCESSFUL: ");
    splashActivity.loadAdInfoFromCache();
  }

  public FirebaseConfigListener(SplashActivity splashActivity, FirebaseRemoteConfig remoteConfig) {
    this.activity = splashActivity;
    this.remoteConfig = remoteConfig;
  }
}
