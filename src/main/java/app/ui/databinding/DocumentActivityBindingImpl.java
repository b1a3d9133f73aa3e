/*
 * Binds the document screen layout. mapBindings collects its views once into a seven-slot array,
 * and the private constructor hands them to DocumentLayoutBinding as typed fields. The layout has
 * no variables, so executeBindings only clears dirtyFlags, and hasPendingBindings reports whether
 * that has happened since construction.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvarel.ms.office.document.R;

public class DocumentActivityBindingImpl extends DocumentLayoutBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;
    @NonNull
    public final RelativeLayout rootLayout;
    public long dirtyFlags;

    static {
        // Maps each view id to its slot; slots 0 and 1, the root and the bottom bar, are absent
        // here and mapBindings fills them from those views' tags.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.layout_toolbar, 2);
        viewIdMap.put(R.id.layout_navigation_bottom, 3);
        viewIdMap.put(R.id.rl_container_document_viewer, 4);
        viewIdMap.put(R.id.rl_container_document_reader, 5);
        viewIdMap.put(R.id.ll_container_ads, 6);
    }

    public DocumentActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Views are looked up once and handed on by their index in viewIdMap
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }

    /**
     * Because of that order, dividerTop holds the layout_navigation_bottom view, dividerBottom the
     * layout_toolbar view, documentContainer the rl_container_document_reader view and
     * readerContainer the rl_container_document_viewer view.
     */
    private DocumentActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order, not slot order: slots 3, 2, 1, 5, 4, 6.
        // Reordering either side breaks the casts.
        super(bindingComponent, root, 0, (View) bindings[3], (View) bindings[2], (LinearLayout) bindings[1], (RelativeLayout) bindings[5], (RelativeLayout) bindings[4], (LinearLayout) bindings[6]);
        dirtyFlags = -1;
        RelativeLayout relativeLayout = (RelativeLayout) bindings[0];
        rootLayout = relativeLayout;
        // The root and bottom bar were found through their tags; both tags are cleared once the
        // views sit in fields.
        relativeLayout.setTag(null);
        bottomBar.setTag(null);
        // Stores this binding on the root under the dataBinding key, where
        // DataBindingUtil.getBinding(root) finds it.
        root.setTag(R.id.dataBinding, this);
        // Sets a nonzero flag under the same lock that executeBindings and hasPendingBindings
        // take, so hasPendingBindings reports true until the rebind requested next clears it to 0.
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
