/*
 * Serves a print job from one Uri by moving layout and write work off the calling thread. onLayout
 * and onWrite wrap the framework arguments in UriPrintAdapter's LayoutTask and WriteTask and
 * submit them to a single worker. Tasks therefore run one at a time, in the order they were
 * submitted. onFinish shuts that worker down.
 */
package app.print.uri

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentAdapter.LayoutResultCallback
import android.print.PrintDocumentAdapter.WriteResultCallback
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

abstract class BasePrintAdapter(context: Context,
                                uri: Uri) : PrintDocumentAdapter() {
    /**
     * With a single thread, a write never overlaps a layout, and the framework's call order is
     * kept.
     */
    val executor: ExecutorService = Executors.newFixedThreadPool(1)
    var context: Context? = context
    var uri: Uri? = uri

    override fun onLayout(oldAttributes: PrintAttributes?,
                          newAttributes: PrintAttributes?,
                          cancellationSignal: CancellationSignal?,
                          callback: LayoutResultCallback?, extras: Bundle?) {
        val task = UriPrintAdapter.LayoutTask(oldAttributes, newAttributes, cancellationSignal, callback, extras)
        executor.submit(task)
    }

    override fun onWrite(pages: Array<PageRange>?, destination: ParcelFileDescriptor?,
                         cancellationSignal: CancellationSignal?, callback: WriteResultCallback?) {
        // The !! throws here if context or uri was set to null after construction.
        val task = UriPrintAdapter.WriteTask(pages, destination, cancellationSignal, callback, context!!, uri!!)
        executor.submit(task)
    }

    override fun onFinish() {
        super.onFinish()
        // Tasks already submitted still run; the worker thread ends after them
        executor.shutdown()
    }

    /**
     * The fields are non-null. The subclasses convert the nullable framework arguments with !!, so
     * a null argument throws while the task is built, before anything is submitted.
     */
    abstract class LayoutArgs(
            var oldAttributes: PrintAttributes,
            var newAttributes: PrintAttributes,
            var cancellationSignal: CancellationSignal,
            var callback: LayoutResultCallback,
            extras: Bundle) : Runnable

    abstract class WriteArgs(
            pages: Array<PageRange>?,
            var destination: ParcelFileDescriptor,
            var cancellationSignal: CancellationSignal,
            var callback: WriteResultCallback,
            var context: Context,
            var uri: Uri) : Runnable
}
