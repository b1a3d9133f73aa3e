/*
 * Holds the empty-state view and the RecyclerView of a document list layout as final fields set by
 * the subclass constructor.
 */
package app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DocumentListBinding extends ViewDataBinding {
    @NonNull
    public final View emptyView;
    @NonNull
    public final RecyclerView documentList;

    /**
     * v becomes emptyView and recyclerView becomes documentList; DocumentListBindingImpl passes
     * slots 1 and 2.
     */
    public DocumentListBinding(Object bindingComponent, View root, int localFieldCount, View v, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.emptyView = v;
        this.documentList = recyclerView;
    }
}
