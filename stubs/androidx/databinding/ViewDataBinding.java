// Stand-in for the androidx data-binding runtime: the base of every binding, which finds a layout's bound views.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

/**
 * The bindings of this app hold no variables, so a rebind runs at once instead of on the next
 * frame. The short names l, b, c and d are those the binding classes call and override.
 */
public abstract class ViewDataBinding {
    public final View root;
    private LifecycleOwner lifecycleOwner;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is only stored here; the library also observes it so that bindings rerun once
        // it starts.
        this.lifecycleOwner = lifecycleOwner;
    }

    protected void requestRebind() {
        executePendingBindings();
    }

    protected void l() {
        requestRebind();
    }

    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    public void c() {
        executePendingBindings();
    }

    public boolean hasPendingBindings() {
        return d();
    }

    public boolean d() {
        return false;
    }

    public void executeBindings() {
        b();
    }

    public void b() {
    }

    /**
     * Walks the layout from its root and puts each bound view in its slot: the root by its
     * "layout/<name>_N" tag, a view tagged "binding_N" in slot N, any other view by its id in
     * viewsWithIds. A slot keeps the first view found for it.
     */
    protected static Object[] mapBindings(DataBindingComponent component, View root,
            int numBindings, Object includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        // The includes argument is ignored here, so an included layout gets no binding of its own,
        // unlike the library, which binds it.
        mapView(root, true, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapView(View view, boolean isRoot, Object[] bindings,
            SparseIntArray viewsWithIds) {
        int slot = -1;
        Object tag = view.getTag();
        if (tag instanceof String) {
            String text = (String) tag;
            if ((isRoot && text.startsWith("layout/")) || text.startsWith("binding_")) {
                slot = Integer.parseInt(text.substring(text.lastIndexOf('_') + 1));
            }
        }
        if (slot < 0 && viewsWithIds != null) {
            slot = viewsWithIds.get(view.getId(), -1);
        }
        if (slot >= 0 && bindings[slot] == null) {
            bindings[slot] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapView(group.getChildAt(i), false, bindings, viewsWithIds);
            }
        }
    }
}
