/*
 * Reloads the open document into the PDF view with the entered password, fitting pages to width
 * and attaching the error, load, scroll-handle and page-change listeners before load starts
 * rendering.
 */
package app.document.reader

import app.ui.overlay.PdfPageHandler
import com.melvarel.all.document.ui.activities.document.PdfReaderActivity
import com.github.barteksc.pdfviewer.util.FitPolicy

class PasswordEnteredHandler(val activity: PdfReaderActivity) : (String) -> Unit {
    override fun invoke(pass: String) {
        activity.binding.pdfView.fromUri(activity.documentUri)
            .password(pass).onError(PdfReaderPasswordErrorListener(activity, true))
            .onLoad(PdfReaderHolder(activity)).pageFitPolicy(FitPolicy.WIDTH)
            .scrollHandle(PdfPageHandler(activity, false)).onPageChange(activity).load()
    }
}
