/*
 * Observer that switches the PDF reader's favorite icon between the filled and unselected
 * drawables whenever the observed Boolean favorite state changes.
 */
package app.document.reader;

import androidx.lifecycle.Observer;

import app.ads.facebook.AppUtils;
import app.ui.databinding.PdfViewerBinding;

import com.melvarel.all.document.ui.activities.document.PdfReaderActivity;
import com.melvarel.ms.office.document.R;

public final class PdfReaderFavoriteObserver implements Observer {

    public final PdfReaderActivity activity;

    public PdfReaderFavoriteObserver(PdfReaderActivity pdfReaderActivity) {
        this.activity = pdfReaderActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The value must be a non-null Boolean, because the if test unboxes it.
        Boolean isFavorite = (Boolean) obj;
        if (isFavorite) {
            PdfViewerBinding binding = this.activity.binding;
            // The icon is found under the binding's toolbarShadow view.
            AppUtils.loadImage(this.activity, binding.toolbarShadow.findViewById(R.id.iv_favorite), R.drawable.ic_favorite);
        } else {
            PdfViewerBinding binding = this.activity.binding;
            AppUtils.loadImage(this.activity, binding.toolbarShadow.findViewById(R.id.iv_favorite), R.drawable.ic_favorite_unselected);
        }
    }
}
