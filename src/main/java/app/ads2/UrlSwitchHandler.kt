package app.ads2

import android.app.Activity
import app.ads.facebook.AppUtils
import app.dialog.UpdateDialog

class UrlSwitchHandler(val activity: Activity) : UpdateDialog.UpdateListener() {
    override fun onUpdate(urlSwitch: String) {
        // A blank URL falls back to this app's store page.
        if (AppUtils.isBlank(urlSwitch)) {
            AppUtils.openMarketPage(activity, activity.packageName)
        } else {
            AppUtils.openUrl(activity, urlSwitch)
        }
    }
}
