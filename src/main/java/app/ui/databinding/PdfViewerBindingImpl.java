/*
 * Binds the PDF viewer layout, which has a RelativeLayout root. mapBindings fills an eight-slot
 * array, the root and bottom bar from their tags and slots 2 to 7 from viewIdMap. The private
 * constructor passes them to PdfViewerBinding. No variables are bound, so executeBindings only
 * resets dirtyFlags.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvarel.ms.office.document.R;
import com.github.barteksc.pdfviewer.PDFView;

public class PdfViewerBindingImpl extends PdfViewerBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;
    @NonNull
    public final RelativeLayout rootLayout;
    public long dirtyFlags;

    static {
        // For example pdfViewer goes to slot 5, which the constructor casts to PDFView and stores
        // as pdfView; tv_page_number goes to slot 6 and becomes pageNumber.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.layout_toolbar, 2);
        viewIdMap.put(R.id.layout_navigation_bottom_pdf, 3);
        viewIdMap.put(R.id.rl_container_pdf_viewer, 4);
        viewIdMap.put(R.id.pdfViewer, 5);
        viewIdMap.put(R.id.tv_page_number, 6);
        viewIdMap.put(R.id.ll_container_ads, 7);
    }

    public PdfViewerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Views are looked up once and handed on by their index in viewIdMap
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdMap));
    }

    /**
     * Resulting fields: toolbarShadow gets the layout_navigation_bottom_pdf view, navigationShadow
     * the layout_toolbar view, pdfContainer the rl_container_pdf_viewer view and adsContainer the
     * ll_container_ads view.
     */
    private PdfViewerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order, not slot order: slots 3, 2, 1, 5, 4, 7, 6.
        super(bindingComponent, root, 0, (View) bindings[3], (View) bindings[2], (LinearLayout) bindings[1], (PDFView) bindings[5], (RelativeLayout) bindings[4], (LinearLayout) bindings[7], (TextView) bindings[6]);
        dirtyFlags = -1;
        RelativeLayout relativeLayout = (RelativeLayout) bindings[0];
        rootLayout = relativeLayout;
        // The root and bottom bar were found by tag; both tags are cleared once the views are held
        // in fields.
        relativeLayout.setTag(null);
        bottomBar.setTag(null);
        // Makes this binding retrievable from the root through DataBindingUtil.getBinding.
        root.setTag(R.id.dataBinding, this);
        // Written under the same lock executeBindings uses, so a rebind on another thread cannot
        // interleave with this write.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

}
