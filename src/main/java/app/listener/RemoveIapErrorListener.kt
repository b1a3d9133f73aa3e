/*
 * Logs billing setup error codes under MainActivity's tag.
 */
package app.listener

import app.billing.BillingIapService
import com.melvarel.all.document.ui.activities.MainActivity
import ui.Logger

class RemoveIapErrorListener(@JvmField val activity: MainActivity) : BillingIapService.ErrorListener {
    override fun onSetupError(error: Int) {
        Logger.debug(activity.tag, "removeIapPurchased Error= $error")
    }
}
