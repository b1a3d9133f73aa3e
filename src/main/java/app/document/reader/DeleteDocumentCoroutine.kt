/*
 * Deletes the open document: on Android 11 and later through the content resolver, and on earlier
 * versions by deleting the file the uri resolves to. On either branch, success removes the
 * document from the view model, marks the result changed, requests a media scan and exits on the
 * UI thread. Failure shows the not-found toast.
 */
package app.document.reader

import android.os.Build
import android.os.Environment
import app.ads.facebook.AppUtils as FunctionUtils
import com.melvarel.all.document.ui.activities.document.DocumentReaderActivity
import com.melvarel.ms.office.document.R
import file.util.UriPaths
import java.io.File

fun DocumentReaderActivity.deleteDocumentCoroutine() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val numRowsDeleted = contentResolver.delete(documentUri!!, null, null)
        // Only exactly one deleted row counts as success; zero rows shows the toast.
        if (numRowsDeleted == 1) {
            viewModel.removeDocument()
            resultChanged = true
            FunctionUtils.scanMediaFile(this@deleteDocumentCoroutine, documentUri!!.path)
            // UI calls are posted with runOnUiThread because this runs on the IO dispatcher.
            runOnUiThread { exitActivity() }
        } else {
            runOnUiThread { FunctionUtils.showToast(resources.getString(R.string.file_not_exist)) }
        }
    } else {
        val true_path = UriPaths.getPath(this, documentUri!!)
        var file1 = File(true_path)
        // Paths starting at the Download folder are resolved against the external storage root
        // before the existence check.
        if (file1.path.startsWith("/Download/")) {
            file1 = File(Environment.getExternalStorageDirectory().toString() + true_path)
        }
        // A file that cannot be deleted stays listed and gets the not-found toast
        if (file1.exists() && file1.delete()) {
            viewModel.removeDocument()
            resultChanged = true
            FunctionUtils.scanMediaFile(
                this, true_path
            )
            runOnUiThread { exitActivity() }
        } else {
            runOnUiThread { FunctionUtils.showToast(resources.getString(R.string.file_not_exist)) }
        }
    }
}
