package app.ads2;

import android.app.Activity;

import b.g.b.d.l.c;
import b.g.b.d.l.g_2;
import b.g.d.w.l_2;

import com.privoza.networklibs.core.ApiService;
import com.privoza.networklibs.core.network.RestClient;

import app.ads.facebook.AppUtils;

import ui.Logger;

import java.util.Locale;

public final class RemoteConfigListener implements c {
    public final UpdateController controller;
    public final l_2 remoteConfig;

    public RemoteConfigListener(UpdateController updateController, l_2 remoteConfig) {
        this.controller = updateController;
        this.remoteConfig = remoteConfig;
    }

    @Override // b.g.b.d.l.c
    public final void a(g_2 task) {
        UpdateController updateController = this.controller;
        l_2 config = this.remoteConfig;
        if (!updateController.checkingUpdate) {
            updateController.forceUpdateShown = true;
            config.a();
            if (task.n()) {
                // The double value is truncated to int before it is compared with the stored
                // CHECK_UPDATE, which defaults to 1.
                int currentVersionUpdate = (int) config.d("DOCUMENT_REQUEST_CHECK_UPDATE_APP");
                Logger.debug("CheckUpdateController", "Firebase > Get OK:  " + currentVersionUpdate);
                if (currentVersionUpdate != AppUtils.getInt("CHECK_UPDATE", 1)) {
                    // The new value is saved before the request is made. A failed request is
                    // therefore not retried until the remote value changes again.
                    AppUtils.saveInt("CHECK_UPDATE", currentVersionUpdate);
                    // With a null activity the value is still saved, but neither a request nor the
                    // cached fallback runs.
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
