/*
 * Scans media under the external storage root for up to 5 seconds; on timeout it cancels the app's
 * job, if one is set.
 */
package app.ui.actions

import android.os.Environment
import app.ads.facebook.AppUtils
import com.melvarel.all.document.base.GlobalApp
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

suspend fun GlobalApp.scanData() {
    try {
        withTimeout(5_000) { AppUtils.scanMediaFile(GlobalApp.getContext(), Environment.getExternalStorageDirectory().path) }
    } catch (ex: TimeoutCancellationException){
        job?.cancel()
    }
}
