/*
 * Concrete binding for the search screen, built on BaseDocumentListBinding. mapBindings uses the
 * id table to fill an eight-slot array, and the private constructor casts the slots into the
 * base's alphabetical parameter order. It then keeps the ConstraintLayout root, tags the root view
 * with this binding and marks a rebind as pending in dirtyFlags for d() and b().
 */
package app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melvarel.ms.office.document.R;

public class SearchFragmentBinding extends BaseDocumentListBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // layoutEmpty is typed as a plain View, so any view class at that id passes its cast.
        sViewsWithIds.put(R.id.layoutEmpty, 1);
        sViewsWithIds.put(R.id.rlToolbar, 2);
        sViewsWithIds.put(R.id.imgBack, 3);
        sViewsWithIds.put(R.id.searchView, 4);
        sViewsWithIds.put(R.id.imgSearch, 5);
        sViewsWithIds.put(R.id.edtSearch, 6);
        sViewsWithIds.put(R.id.rcvDocument, 7);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SearchFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private SearchFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order edtSearch, imgBack, imgSearch, layoutEmpty, rcvDocument, rlToolbar,
        // searchView gives slots 6, 3, 5, 1, 7, 2, 4.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
