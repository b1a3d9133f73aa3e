package app.document.reader

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import app.document.fetch.FavoriteViewModel
import app.ui.databinding.DocumentLayoutBinding
import app.ui.databinding.PdfViewerBinding
import com.github.barteksc.pdfviewer.PDFView
import com.melvarel.all.document.models.Document

/*
 * The names the readers use for views and view-model members that exist under other names.
 */

// The PDF reader's views by their ids in activity_pdf_reader (PdfReaderActivity)
val PdfViewerBinding.layoutToolbar: View
    get() = navigationShadow

/**
 * Maps to toolbarShadow, while layoutToolbar maps to navigationShadow.
 */
val PdfViewerBinding.layoutNavigationBottomPdf: View
    get() = toolbarShadow

/**
 * Each getter reads the binding on every access, so these names keep no state of their own.
 */
val PdfViewerBinding.pdfViewer: PDFView
    get() = pdfView

val PdfViewerBinding.tvPages: TextView
    get() = pageNumber

val PdfViewerBinding.llContainerAds: LinearLayout
    get() = adsContainer

/**
 * Typed as RelativeLayout, so pdfContainer must be one for this to compile.
 */
val PdfViewerBinding.rlContainerPdfViewer: RelativeLayout
    get() = pdfContainer

// The layout has no view of its own for this: the root holds the bars that the transition moves
val PdfViewerBinding.clMain: ViewGroup
    get() = root as ViewGroup

// The office reader's bottom bar, layout_navigation_bottom (DocumentMainFrame)
val DocumentLayoutBinding.layoutNavigationBottom: View
    get() = dividerTop

// The reader's view model (PdfReaderActivity)
val FavoriteViewModel.currentDocument: MutableLiveData<Document?>
    get() = selectedDocument
