/*
 * Binds the document list layout. mapBindings fills a three-slot array, with slot 0 the
 * ConstraintLayout root and slots 1 and 2 from viewIdMap, and the private constructor passes those
 * on to DocumentListBinding. With no variables to bind, executeBindings just clears dirtyFlags.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melvarel.ms.office.document.R;

public class DocumentListBindingImpl extends DocumentListBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;
    @NonNull
    public final ConstraintLayout rootLayout;
    public long dirtyFlags;

    static {
        // layoutEmpty lands in slot 1 and becomes emptyView; rcvDocument lands in slot 2 and
        // becomes documentList.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.layoutEmpty, 1);
        viewIdMap.put(R.id.rcvDocument, 2);
    }

    public DocumentListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Views are looked up once and handed on by their index in viewIdMap
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private DocumentListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[1], (RecyclerView) bindings[2]);
        dirtyFlags = -1;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        rootLayout = constraintLayout;
        // The root was found through its tag, not viewIdMap; the tag is cleared once the view is
        // kept in rootLayout.
        constraintLayout.setTag(null);
        // Lets DataBindingUtil.getBinding on the root return this object.
        root.setTag(R.id.dataBinding, this);
        // dirtyFlags goes from -1 to 1 under the lock, and hasPendingBindings stays true until the
        // requested rebind runs executeBindings and sets it to 0.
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
