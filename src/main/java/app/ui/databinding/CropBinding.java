/*
 * Concrete binding for the crop screen. The public constructor has ViewDataBinding.mapBindings
 * walk the root's view tree into a seven-slot array, guided by the id-to-slot table built at class
 * load. The private constructor casts each slot to its view class, hands the views to
 * BaseCropBinding, keeps the root layout and tags the root with this binding. dirtyFlags then
 * marks a rebind as pending, which d() reports and b() clears.
 */
package app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melvarel.ms.office.document.R;

public class CropBinding extends BaseCropBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots start at 1 because slot 0 holds the root layout. The casts in the private
        // constructor read these same numbers, so renumbering only one side puts views in the
        // wrong fields.
        sViewsWithIds.put(R.id.rl_toolbar_screenshot, 1);
        sViewsWithIds.put(R.id.tv_done_screenshot, 2);
        sViewsWithIds.put(R.id.iv_delete_screenshot, 3);
        sViewsWithIds.put(R.id.iv_share_screenshot, 4);
        sViewsWithIds.put(R.id.crop_image_view, 5);
        sViewsWithIds.put(R.id.bottom, 6);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    public CropBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private CropBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in BaseCropBinding's parameter order: bottom (6) first, then cropper (5),
        // delete (3), share (4), toolbar (1) and done (2).
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[6]
            , (com.libs.crop.CropImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the plain tag on the root layout once mapBindings has used it to find the view.
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // schedule the first rebind
        l();
    }

    // reports whether a rebind is still pending
    @Override
    public boolean d() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // clears the pending rebind
    @Override
    public void b() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }
    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;
}
