/*
 * Wraps Firebase Analytics, Remote Config and Crashlytics behind one lazily created shared object.
 * The constructor takes the analytics instance and the "firebase" Remote Config from the default
 * FirebaseApp, so that app must already be initialized. setConfigDefaults writes the chosen cache
 * expiry into FetchSettings, applies fetch settings, and stores a defaults map in Remote Config's
 * defaults cache. logError queues a line on the Crashlytics log, and the logEvent variants pass
 * event names and bundles to Analytics.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.common.CrashlyticsController;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.common.WriteLogTask;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.SetConfigSettingsTask;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppAnalytics {

    /**
     * Set by the first getInstance call; the Context passed on later calls is ignored.
     */
    public static AppAnalytics instance;
    public FirebaseAnalytics analytics;
    public FirebaseRemoteConfig remoteConfig;

    public AppAnalytics(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        firebaseApp.checkNotDeleted();
        remoteConfig = firebaseApp.componentRuntime.get(RemoteConfigComponent.class).get("firebase");
    }

    public static AppAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new AppAnalytics(context);
        }
        return instance;
    }

    /**
     * Example: TAG "Net" and error "timeout" give "Net Error: timeout". The write is queued on the
     * Crashlytics background worker, so this returns before the log is written.
     */
    public static void logError(String TAG, String error) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        String message = TAG + " Error: " + error;
        CrashlyticsCore core = crashlytics.core;
        // Record the message together with the time elapsed since the core's reference time.
        long elapsed = System.currentTimeMillis() - core.startTime;
        CrashlyticsController controller = core.controller;
        controller.backgroundWorker.submit(new WriteLogTask(controller, elapsed, message));
    }

    /**
     * Returns the same remoteConfig whether or not the defaults were stored.
     */
    public FirebaseRemoteConfig setConfigDefaults(final boolean isDebug, Map<String, Object> configDefaults) {

        final FirebaseRemoteConfig conf = remoteConfig;
        FirebaseRemoteConfigSettings set;

        // Debug sets the shared expiry to 0 and a 3600-second minimum fetch interval; release sets
        // a 3600-second expiry and keeps the builder's default settings.
        if (isDebug) {
            FetchSettings.CACHE_EXPIRATION_SECONDS = 0;
            FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
            builder.setMinimumFetchIntervalInSeconds(3600);
            set = builder.build();
        } else {
            FetchSettings.CACHE_EXPIRATION_SECONDS = 60 * 60;
            set = new FirebaseRemoteConfigSettings.Builder().build();
        }

        // Apply the settings asynchronously.
        Tasks.call(conf.executor, new SetConfigSettingsTask(conf, set));

        FirebaseRemoteConfig defaultsTarget = remoteConfig;
        // Defaults are stored as strings; byte arrays are decoded, everything else uses toString().
        HashMap<String, String> stringDefaults = new HashMap<>();
        // A null value throws NullPointerException at toString(). Example: {"limit": 5, "on":
        // true} becomes {"limit": "5", "on": "true"}; byte arrays decode with the platform default
        // charset.
        for (Map.Entry<String, Object> entry : configDefaults.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                stringDefaults.put(entry.getKey(), new String((byte[]) value));
                continue;
            }
            stringDefaults.put(entry.getKey(), value.toString());
        }

        ConfigContainer defaultsContainer;
        try {
            Date defaultDate = ConfigContainer.DEFAULTS_FETCH_TIME;
            new JSONObject();
            Date fetchDate = ConfigContainer.DEFAULTS_FETCH_TIME;
            JSONArray emptyArray = new JSONArray();
            JSONObject emptyObject = new JSONObject();
            JSONObject defaultsJson = new JSONObject(stringDefaults);
            // The container holds only the key-value map, stamped with DEFAULTS_FETCH_TIME and
            // given an empty array and object.
            defaultsContainer = new ConfigContainer(defaultsJson, fetchDate, emptyArray, emptyObject);
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            Tasks.forResult(null);
            return remoteConfig;
        }
        // The store runs asynchronously and is not awaited, so the new defaults may not be
        // readable right after this returns.
        defaultsTarget.defaultConfigsCache.put(defaultsContainer).onSuccessTask(unusedContainer -> Tasks.forResult(null));
        return remoteConfig;
    }

    /**
     * The event name is event.toString(); when analytics is null the event is dropped without an
     * error.
     */
    public void logEvent(AnalyticsEvent event, Bundle params) {
        if (analytics != null)
            analytics.logEvent(event.toString(), params);
    }

    /** The names the screens call logCustomEvent and logEvent by. */
    public void logEvent(String event, Bundle params) {
        logCustomEvent(event, params);
    }

    /**
     * Ad events take the same path as any other AnalyticsEvent.
     */
    public void logAdEvent(AnalyticsEvent event, Bundle params) {
        logEvent(event, params);
    }

    public void logCustomEvent(String event, Bundle params) {
        if (analytics != null)
            analytics.logEvent(event, params);
    }
}
