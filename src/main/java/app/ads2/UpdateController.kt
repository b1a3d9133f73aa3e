/*
 * Holds the activity that update dialogs attach to and turns AppUpdate data, fresh or cached, into
 * a dialog. loadCachedUpdate reads the JSON that UpdateCheckCallback saved under PREF_KEY_UPDATE
 * and hands its AppInfo to showUpdateDialog, which posts ShowUpdateDialogTask to the UI thread.
 */
package app.ads2

import android.app.Activity
import app.ads.facebook.AppUtils
import app.analytics.AppAnalytics
import app.analytics.TimeoutTimer
import ui.Logger
import com.privoza.networklibs.core.model.AppInfo
import com.privoza.networklibs.core.model.AppUpdate
import com.google.gson.Gson

class UpdateController(@JvmField var activity: Activity?) {
    var helper: TimeoutTimer? = null
    @JvmField var forceUpdateShown: Boolean = false
    @JvmField var checkingUpdate: Boolean = false
    private var storage: AppAnalytics = AppAnalytics.getInstance(activity)

    fun loadCachedUpdate() {
        // The empty default means nothing has been cached yet, so the blank check skips parsing.
        val json = AppUtils.getString(PREF_KEY_UPDATE, "")
        if (!AppUtils.isBlank(json)) {
            Logger.debug(TAG, "LOAD PHOTO FRAMES FROM CACHED")
            Logger.debug(TAG, "JSON:  $json")
            val gson = Gson()
            val appUpdate = gson.fromJson(json, AppUpdate::class.java)
            val currentActivity = activity
            if (currentActivity != null) {
                showUpdateDialog(currentActivity, appUpdate.getAppInfo())
            }
        }
    }

    fun showUpdateDialog(ac: Activity, appInfo: AppInfo?) {
        if (appInfo != null) {
            val newVersion = appInfo.getVersionCode()
            Logger.infoWithTag(TAG, "NEW VERSION: $newVersion")
            // Only version codes above 14 lead to a dialog; 14 or lower, or a null AppInfo, does
            // nothing.
            if (newVersion > 14) {
                // forceUpdate matches "yes" in any case, so "YES" gives a forced dialog and any
                // other value an optional one.
                val isForce = appInfo.getForceUpdate().equals("yes", ignoreCase = true)
                ac.runOnUiThread(ShowUpdateDialogTask(this, ac, appInfo, isForce))
            }
        }
    }

    val PREF_KEY_UPDATE = "APP_UPDATE"

    val TAG: String = "CheckUpdateController"

    init {
        helper = TimeoutTimer()
    }

    // MainActivity's name for the remote-config helper.
    val remoteConfigHelper: AppAnalytics
        get() = storage
}
