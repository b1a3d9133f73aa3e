/*
 * Deletes the document open in the reader, running the work on the IO dispatcher. On success it
 * removes the document from the view model, sets isResultChanged, rescans the media entry and
 * closes the screen. On failure it shows a file-not-found toast. API 30 and above delete through
 * the content resolver; older versions resolve a file system path and delete the file directly.
 */
package app.document.reader

import android.os.Build
import android.os.Environment
import app.ads.facebook.AppUtils
import com.melvarel.all.document.ui.activities.document.PdfReaderActivity
import com.melvarel.ms.office.document.R
import file.util.UriPaths
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PdfReaderActivity.clickDeleteCoroutine() {
    withContext(Dispatchers.IO) {
        if (Build.VERSION.SDK_INT >= 30) {
            // The resolver returns the number of rows removed, and only exactly one counts as
            // success, so zero rows leads to the toast branch.
            if (contentResolver.delete(documentUri!!, null, null) == 1) {
                viewModel.removeDocument()
                isResultChanged = true
                AppUtils.scanMediaFile(this@clickDeleteCoroutine, documentUri!!.path)
                // Closing and toasts touch the UI, so both branches switch to the main dispatcher
                // first.
                withContext(Dispatchers.Main) { closeWithConfirm() }
            } else {
                withContext(Dispatchers.Main) {
                    AppUtils.showToast(
                        this@clickDeleteCoroutine.resources.getString(R.string.file_not_exist))
                }
            }
        } else {
            val path = UriPaths.getPath(this@clickDeleteCoroutine, documentUri!!)
            var file = File(path)
            // Paths starting at the Download folder are resolved against external storage
            if (file.path.startsWith("/Download/")) {
                // For example, the path /Download/a.pdf becomes the external storage root followed
                // by /Download/a.pdf.
                file = File(Environment.getExternalStorageDirectory().toString() + path)
            }
            // A file that cannot be deleted stays listed and gets the not-found toast
            if (file.exists() && file.delete()) {
                viewModel.removeDocument()
                AppUtils.scanMediaFile(this@clickDeleteCoroutine, path)
                isResultChanged = true
                withContext(Dispatchers.Main) { closeWithConfirm() }
            } else {
                withContext(Dispatchers.Main) {
                    AppUtils.showToast(
                        this@clickDeleteCoroutine.resources.getString(R.string.file_not_exist))
                }
            }
        }
    }
}
