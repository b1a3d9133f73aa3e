/*
 * Shows the loading widgets on the main thread, then asks the media scanner to scan the external
 * storage root with a list of document MIME types. It suspends until the scanner's completion
 * callback fires or five seconds pass. A CompletableDeferred connects the listener callback to the
 * suspended coroutine. showLoading() then runs on the main thread, one second after the callback
 * or at once on timeout.
 */
package app.document.home

import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

// Shows the loading state, asks the media scanner to index external storage for supported
// document types, and calls showLoading() once the scan completes or times out.
suspend fun HomeFragment.scanData() {
    // The views are changed only on Dispatchers.Main because the caller may be on another
    // dispatcher.
    withContext(Dispatchers.Main) {
        binding.txtLoading.showView()
        binding.progressBar.showView()
        binding.imgLoading.hideView()
    }

    try {
        // getMimeTypeFromExtension returns null for an extension the map does not know, and such
        // entries go into the array unchanged.
        val mimePDF = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf")
        val mimeDOC = MimeTypeMap.getSingleton().getMimeTypeFromExtension("doc")
        val mimeDOCX = MimeTypeMap.getSingleton().getMimeTypeFromExtension("docx")
        val mimeXLS = MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls")
        val mimeXLSX = MimeTypeMap.getSingleton().getMimeTypeFromExtension("xlsx")
        val mimePPT = MimeTypeMap.getSingleton().getMimeTypeFromExtension("ppt")
        val mimePPTX = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pptx")
        val mimeTXT = MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt")

        val scanned = CompletableDeferred<Unit>()
        // If the deferred is not completed within 5000 ms, withTimeout throws
        // TimeoutCancellationException, which the catch below handles.
        withTimeout(5000) {
            MediaScannerConnection.scanFile(
                requireContext(),
                arrayOf(Environment.getExternalStorageDirectory().path),
                arrayOf(
                    mimePDF, mimeDOC, mimeDOCX, mimeXLS, mimeXLSX, mimePPT, mimePPTX, mimeTXT
                ),
                object : MediaScannerConnection.OnScanCompletedListener {
                    override fun onScanCompleted(path: String, uri: Uri?) {
                        // Completing the deferred resumes the await below; only the first complete
                        // call has any effect.
                        scanned.complete(Unit)
                        // The launch uses lifecycleScope, so the delayed showLoading belongs to
                        // the fragment's lifecycle rather than to the timed block.
                        lifecycleScope.launch(Dispatchers.Main) {
                            delay(1000)
                            showLoading()
                        }
                    }
                }
            )
            // scanFile returns at once; the timeout runs while the scan's answer is awaited
            scanned.await()
        }

    } catch (ex: TimeoutCancellationException) {
        // On the timeout path, the loading state is updated immediately, with no delay.
        withContext(Dispatchers.Main) {
            showLoading()
        }
    }

}
