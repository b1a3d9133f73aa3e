package app.billing

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** The service's onReady hook: queries the purchases already made, on the main thread. */
class BillingStateListener(private val service: BillingIapService) : Runnable {
    override fun run() {
        // Dispatchers.Main runs the query on the main thread, whichever thread calls run().
        MainScope().launch(Dispatchers.Main) { PurchaseHistoryQuery(service)() }
    }
}
