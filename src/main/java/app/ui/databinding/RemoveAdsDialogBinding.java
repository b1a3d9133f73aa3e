/*
 * Gives typed access to the remove-ads dialog's button, exit icon and image, and inflates that
 * dialog's layout through DataBindingUtil. RemoveAdsDialogBindingImpl supplies the views from its
 * mapped slots.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import com.melvarel.ms.office.document.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RemoveAdsDialogBinding extends ViewDataBinding {
    public static final int defaultVariant = 0;
    @NonNull
    public final TextView btnRemoveAds;
    @NonNull
    public final ImageView exitIcon;
    @NonNull
    public final ImageView adImage;

    public RemoveAdsDialogBinding(Object bindingComponent, View root, int localFieldCount, TextView btnRemoveAds, ImageView exitIcon, ImageView adImage, TextView textView, TextView textView2) {
        super(bindingComponent, root, localFieldCount);
        this.btnRemoveAds = btnRemoveAds;
        this.exitIcon = exitIcon;
        this.adImage = adImage;
    }

    // The binding inflated as RemoveAdsDialog makes it (DialogRemoveAdsBinding.inflate)
    public static RemoveAdsDialogBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToParent false, the view is attached nowhere and the root's
        // layout_ attributes are not applied, so the caller must add getRoot() to a window or
        // parent itself.
        return DataBindingUtil.inflate(inflater, R.layout.dialog_remove_ads, null, false);
    }
}
