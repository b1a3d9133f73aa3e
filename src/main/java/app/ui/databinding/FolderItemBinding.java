/*
 * Concrete binding for one folder row. mapBindings places the root and four id-matched views in a
 * five-slot array. The private constructor casts them into BaseFolderItemBinding's order, keeps
 * the root LinearLayout and tags the root view with this binding. dirtyFlags then tracks a pending
 * rebind for d() and b().
 */
package app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melvarel.ms.office.document.R;

public class FolderItemBinding extends BaseFolderItemBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlImage, 1);
        sViewsWithIds.put(R.id.imgIconDocument, 2);
        sViewsWithIds.put(R.id.txtAds, 3);
        sViewsWithIds.put(R.id.txtFolderName, 4);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public FolderItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FolderItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes imgIconDocument, rlImage, txtAds and txtFolderName, so the slots go 2, 1,
        // 3, 4.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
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
        // dirtyFlags is a plain long, and Java does not promise atomic writes of such a field
        // across threads. Taking the same monitor as b() and the constructor keeps a half-written
        // value from being read.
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
