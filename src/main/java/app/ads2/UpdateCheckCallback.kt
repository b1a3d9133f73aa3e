/*
 * Handles the answer to an update-check request for an UpdateController. On success it stores the
 * returned AppUpdate as JSON under the controller's PREF_KEY_UPDATE and offers the dialog. On
 * failure it logs the error and falls back to the controller's cached copy, so the last successful
 * answer is reused.
 */
package app.ads2

import app.ads.facebook.AppUtils
import ui.Logger
import com.privoza.networklibs.core.model.AppUpdate
import com.privoza.networklibs.core.network.NetResponse
import com.privoza.networklibs.core.network.NetworkCallback
import com.privoza.networklibs.core.network.NetworkError
import com.google.gson.Gson

class UpdateCheckCallback(val controller: UpdateController) : NetworkCallback() {

    override fun onSuccess(response: NetResponse?) {
        Logger.debug(controller.TAG, "starting requestCheckUpdate() > SUCCESS ")
        if (response != null) {
            // The response data is cast to AppUpdate; any other type throws ClassCastException
            // here.
            val appUpdate = response.data as AppUpdate
            val gson = Gson()
            val strUpdate = gson.toJson(appUpdate)
            Logger.debug(controller.TAG, "JSON:  $strUpdate")
            AppUtils.saveString(controller.PREF_KEY_UPDATE, strUpdate)
            val activity = controller.activity
            // With no activity the JSON is still saved, but no dialog is shown.
            if (activity != null) {
                controller.showUpdateDialog(activity, appUpdate.getAppInfo())
            }
        }
    }

    override fun onFailed(e: NetworkError) {
        Logger.errorWithTag(
                controller.TAG,
                "requestCheckUpdate Error = " + e.message
        )
        Logger.errorWithTag(controller.TAG, "requestCheckUpdate Error = " + e.statusCode)
        controller.loadCachedUpdate()
    }
}
