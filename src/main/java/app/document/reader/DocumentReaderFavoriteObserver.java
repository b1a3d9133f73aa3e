/*
 * Observer that keeps the document reader's favorite icon in step with a Boolean favorite state,
 * loading the filled or unselected drawable each time the value changes.
 */
package app.document.reader;

import androidx.lifecycle.Observer;

import app.ads.facebook.AppUtils;
import app.ui.databinding.DocumentLayoutBinding;

import com.melvarel.all.document.ui.activities.document.DocumentReaderActivity;
import com.melvarel.ms.office.document.R;

public final class DocumentReaderFavoriteObserver implements Observer {

    public final DocumentReaderActivity activity;

    public DocumentReaderFavoriteObserver(DocumentReaderActivity documentReaderActivity) {
        this.activity = documentReaderActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The value must be a non-null Boolean, because the if test unboxes it.
        Boolean isFavorite = (Boolean) obj;
        if (isFavorite) {
            DocumentLayoutBinding binding = this.activity.mBinding;
            // The icon is looked up inside the binding's dividerTop view, so that view must
            // contain iv_favorite.
            AppUtils.loadImage(this.activity, binding.dividerTop.findViewById(R.id.iv_favorite), R.drawable.ic_favorite);
        } else {
            DocumentLayoutBinding binding = this.activity.mBinding;
            AppUtils.loadImage(this.activity, binding.dividerTop.findViewById(R.id.iv_favorite), R.drawable.ic_favorite_unselected);
        }
    }
}
