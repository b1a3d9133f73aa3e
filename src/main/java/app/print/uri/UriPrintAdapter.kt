/*
 * Does the print work for BasePrintAdapter. LayoutTask reports a document whose page count is
 * unknown. WriteTask copies the bytes behind a content or file Uri, unchanged, into the print
 * destination.
 */
package app.print.uri

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter.LayoutResultCallback
import android.print.PrintDocumentAdapter.WriteResultCallback
import android.print.PrintDocumentInfo
import android.util.Log
import app.ads.facebook.AppUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class UriPrintAdapter(context: Context, uri: Uri) : BasePrintAdapter(context, uri) {

    class LayoutTask(
            oldAttributes: PrintAttributes?,
            newAttributes: PrintAttributes?,
            cancellationSignal: CancellationSignal?,
            callback: LayoutResultCallback?,
            extras: Bundle?) : BasePrintAdapter.LayoutArgs(oldAttributes!!, newAttributes!!, cancellationSignal!!, callback!!, extras!!) {

        override fun run() {
            // If the job is already cancelled, LayoutTask reports that and builds no document
            // info.
            if (cancellationSignal.isCanceled) {
                callback.onLayoutCancelled()
            } else {
                val pdi = PrintDocumentInfo.Builder("file_name")
                pdi.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                        .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
                        .build()

                // The second argument is true only when the new attributes differ from the old
                // ones by equals.
                callback.onLayoutFinished(pdi.build(), newAttributes != oldAttributes)
            }
        }
    }

    class WriteTask(
            pages: Array<PageRange>?, destination: ParcelFileDescriptor?,
            cancellationSignal: CancellationSignal?, callback: WriteResultCallback?,
            context: Context, uri: Uri) : BasePrintAdapter.WriteArgs(pages, destination!!, cancellationSignal!!, callback!!, context, uri) {

        override fun run() {
            var input: InputStream? = null
            var output: FileOutputStream? = null

            try {
                val scheme: String = uri.scheme!!
                val provider: String? = uri.authority

                // A content Uri is opened through the ContentResolver; if opening fails, input is
                // left null.
                if (scheme.startsWith(ContentResolver.SCHEME_CONTENT)) {
                    input = try {
                        context.contentResolver.openInputStream(uri)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else if (scheme.startsWith(ContentResolver.SCHEME_FILE) && !AppUtils.isBlank(uri.path)) {
                    val file = File(uri.path)
                    if (file.exists()) {
                        input = try {
                            FileInputStream(file)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }
                }

                output = FileOutputStream(destination.fileDescriptor)
                val buf = ByteArray(16384)
                var bytesRead: Int
                // If no stream was opened, input!! throws and the catch reports it through
                // onWriteFailed. The loop stops at end of stream or once cancelled. For example, a
                // 40000-byte file is copied as 16384, 16384 and 7232 bytes.
                while (input!!.read(buf).also { bytesRead = it } > 0 && !cancellationSignal.isCanceled) {
                    output.write(buf, 0, bytesRead)
                }

                // Cancellation is checked again after the loop, so a job cancelled mid-copy
                // reports cancelled even though part of the data was written.
                if (cancellationSignal.isCanceled) {
                    callback.onWriteCancelled()
                } else {
                    // ALL_PAGES is reported because the whole stream is copied, whatever pages
                    // were requested.
                    callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
                }
            } catch (e: Exception) {
                callback.onWriteFailed(e.message)
                Log.e(this.javaClass.simpleName, "Exception printing PDF", e)
            } finally {
                // The closes run after success, cancellation and failure alike; an error while
                // closing is only logged.
                try {
                    input?.close()
                    output?.close()
                } catch (e: IOException) {
                    Log.e(WriteTask::class.java.simpleName, "Exception cleaning up from printing PDF", e)
                }
            }
        }
    }
}
