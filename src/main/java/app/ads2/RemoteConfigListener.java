/*
 * Handles the end of a Firebase Remote Config fetch for UpdateController. It marks the fetch as
 * answered, activates the fetched values and compares the remote DOCUMENT_REQUEST_CHECK_UPDATE_APP
 * number with the one stored under CHECK_UPDATE. Only a different number starts a network update
 * check, answered through UpdateCheckCallback. A failed fetch or an unchanged number loads the
 * cached update info instead.
 */
package app.ads2;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.privoza.networklibs.core.ApiService;
import com.privoza.networklibs.core.network.RestClient;

import app.ads.facebook.AppUtils;

import ui.Logger;

import java.util.Locale;

public final class RemoteConfigListener implements OnCompleteListener {
    public final UpdateController controller;
    public final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigListener(UpdateController updateController, FirebaseRemoteConfig remoteConfig) {
        this.controller = updateController;
        this.remoteConfig = remoteConfig;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        UpdateController updateController = this.controller;
        // UpdateTimeoutTask sets checkingUpdate when the timeout fired first and already loaded
        // the cached info, so a late result is dropped.
        if (!updateController.checkingUpdate) {
            // Tells UpdateTimeoutTask that the fetch answered in time.
            updateController.forceUpdateShown = true;
            remoteConfig.activate();
            if (task.isSuccessful()) {
                // The double is truncated, so 3.7 becomes 3. Because the stored default is 1, a
                // first remote value of 1 sends no request.
                int currentVersionUpdate = (int) remoteConfig.getDouble("DOCUMENT_REQUEST_CHECK_UPDATE_APP");
                Logger.debug("CheckUpdateController", "Firebase > Get OK:  " + currentVersionUpdate);
                if (currentVersionUpdate != AppUtils.getInt("CHECK_UPDATE", 1)) {
                    AppUtils.saveInt("CHECK_UPDATE", currentVersionUpdate);
                    if (updateController.activity != null) {
                        Logger.debug("CheckUpdateController", "starting requestCheckUpdate()");
                        ApiService service = RestClient.getInstance().getService();
                        Activity activity = updateController.activity;
                        service.getCheckUpdate(activity.getPackageName(), Locale.getDefault().getLanguage()).enqueue(new UpdateCheckCallback(updateController));
                    }
                } else {
                    updateController.loadCachedUpdate();
                }
            } else {
                updateController.loadCachedUpdate();
            }
        }
    }
}
