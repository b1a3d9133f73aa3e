/*
 * Binds the home fragment layout, whose root is a NestedScrollView. mapBindings fills a ten-slot
 * array, with slot 0 from the root's tag and slots 1 to 9 from viewIdMap. The private constructor
 * casts each slot and passes it to HomeFragmentBinding in that class's parameter order.
 * executeBindings only clears dirtyFlags.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.document.fetch.DocumentTypeViewModel;
import com.melvarel.ms.office.document.R;

public class HomeFragmentBindingImpl extends HomeFragmentBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;
    @NonNull
    public final NestedScrollView rootScroll;
    public long dirtyFlags;

    static {
        // Slot numbers here must match the casts in the private constructor; for example
        // txtSponsored goes to slot 2, which is cast to TextView and passed as sponsoredText.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.lnRoot, 1);
        viewIdMap.put(R.id.txtSponsored, 2);
        viewIdMap.put(R.id.lnAds, 3);
        viewIdMap.put(R.id.lnUpdate, 4);
        viewIdMap.put(R.id.txtLoading, 5);
        viewIdMap.put(R.id.imgLoading, 6);
        viewIdMap.put(R.id.progressBar, 7);
        viewIdMap.put(R.id.rcvDocument, 8);
        viewIdMap.put(R.id.btn_img_rate, 9);
    }

    public HomeFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Views are looked up once and handed on by their index in viewIdMap
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIdMap));
    }

    private HomeFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows HomeFragmentBinding's parameters: btn_img_rate (9) first, then imgLoading
        // (6), lnAds (3), lnRoot (1), lnUpdate (4), progressBar (7), rcvDocument (8), txtLoading
        // (5) and txtSponsored (2).
        super(bindingComponent, root, 0, (LinearLayout) bindings[9], (ImageView) bindings[6], (LinearLayout) bindings[3], (LinearLayout) bindings[1], (RelativeLayout) bindings[4], (ProgressBar) bindings[7], (RecyclerView) bindings[8], (TextView) bindings[5], (TextView) bindings[2]);
        dirtyFlags = -1;
        NestedScrollView nestedScrollView = (NestedScrollView) bindings[0];
        rootScroll = nestedScrollView;
        // The root was located by its tag; that tag is cleared once the view is kept in
        // rootScroll.
        nestedScrollView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Any nonzero value marks bindings as pending; here 2 is stored, so hasPendingBindings
        // answers true until executeBindings resets it to 0.
        synchronized (this) {
            dirtyFlags = 2L;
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

    @Override
    public void setListener(@Nullable DocumentTypeViewModel viewModel) {}

}
