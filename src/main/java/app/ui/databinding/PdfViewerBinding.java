/*
 * Holds the PDF viewer screen's views as final fields: the PDFView, its container, the page number
 * label, the bottom bar, the ads container and two views stored as shadows. PdfViewerBindingImpl
 * fills them from its mapped slots. Going by its casts, toolbarShadow holds the
 * layout_navigation_bottom_pdf view and navigationShadow holds the layout_toolbar view.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;

public abstract class PdfViewerBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout adsContainer;
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final RelativeLayout pdfContainer;
    @NonNull
    public final PDFView pdfView;
    @NonNull
    public final View navigationShadow;
    @NonNull
    public final TextView pageNumber;
    @NonNull
    public final View toolbarShadow;

    /**
     * Argument order fixes which slot lands in which field; PDFView and TextView are checked by
     * type, but the two shadows are plain Views and either would accept the other's slot.
     */
    public PdfViewerBinding(Object bindingComponent, View root, int localFieldCount, View toolbarShadow, View navigationShadow, LinearLayout bottomBar, PDFView pdfView, RelativeLayout pdfContainer, LinearLayout adsContainer, TextView pageNumber) {
        super(bindingComponent, root, localFieldCount);
        this.toolbarShadow = toolbarShadow;
        this.navigationShadow = navigationShadow;
        this.bottomBar = bottomBar;
        this.pdfView = pdfView;
        this.pdfContainer = pdfContainer;
        this.adsContainer = adsContainer;
        this.pageNumber = pageNumber;
    }
}
