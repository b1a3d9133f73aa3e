/*
 * Binds the remove-ads dialog layout. mapBindings fills a six-slot array, with slot 0 the
 * ConstraintLayout root found by its tag and slots 1 to 5 from viewIdMap. The private constructor
 * casts them and passes them to RemoveAdsDialogBinding. executeBindings only clears dirtyFlags,
 * since the layout has no variables.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvarel.ms.office.document.R;

public class RemoveAdsDialogBindingImpl extends RemoveAdsDialogBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;
    @NonNull
    public final ConstraintLayout rootLayout;
    public long dirtyFlags;

    static {
        // btn_remove_ads goes to slot 5, which is cast to TextView and stored as btnRemoveAds;
        // ic_exit goes to slot 1 and becomes exitIcon.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.ic_exit, 1);
        viewIdMap.put(R.id.img_remove_ads, 2);
        viewIdMap.put(R.id.textView2, 3);
        viewIdMap.put(R.id.textView, 4);
        viewIdMap.put(R.id.btn_remove_ads, 5);
    }

    public RemoveAdsDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Views are looked up once and handed on by their index in viewIdMap
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }

    private RemoveAdsDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters, not the slot numbers: 5, 1, 2, then 4 and 3 for
        // textView and textView2.
        super(bindingComponent, root, 0, (TextView) bindings[5], (ImageView) bindings[1], (ImageView) bindings[2], (TextView) bindings[4], (TextView) bindings[3]);
        dirtyFlags = -1;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        rootLayout = constraintLayout;
        // The root's tag, used to find it, is cleared once the view is held in rootLayout.
        constraintLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Bindings stay pending until the requested rebind runs executeBindings and resets the
        // flags to 0.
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
