/*
 * Concrete binding for one file row, built in three steps. First, mapBindings fills a nine-slot
 * array from the id table. Next, the private constructor casts the slots into
 * BaseFileItemBinding's parameter order. Last, the root LinearLayout is stored and the binding is
 * attached to the root view. From then on dirtyFlags records whether a rebind is pending; d()
 * reads it and b() resets it, both under the instance lock.
 */
package app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melvarel.ms.office.document.R;

public class FileItemBinding extends BaseFileItemBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlRoot, 1);
        sViewsWithIds.put(R.id.imgIcon, 2);
        sViewsWithIds.put(R.id.txtName, 3);
        sViewsWithIds.put(R.id.txtTime, 4);
        sViewsWithIds.put(R.id.txtSize, 5);
        sViewsWithIds.put(R.id.imgFavorite, 6);
        sViewsWithIds.put(R.id.imgMore, 7);
        sViewsWithIds.put(R.id.lnAds, 8);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public FileItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the highest slot, lnAds at 8, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private FileItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order is favorite, icon, more, ads, row, name, size, time, so slot 6 goes first
        // and slot 4 last. Passing 4 and 5 the other way round would swap the time and size views
        // without a compile error.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // The field initializer has already set all 64 bits by this point. This narrows
                // the value to one bit, still nonzero, so d() answers true until b() runs.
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
