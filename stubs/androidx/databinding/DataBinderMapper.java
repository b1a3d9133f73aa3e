// Stand-in for the androidx data-binding runtime: maps a layout to its binding class, under the member names the app's mapper overrides.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    /**
     * The mappers this one relies on besides itself.
     */
    public List<DataBinderMapper> a() {
        return Collections.emptyList();
    }

    /**
     * The binding for a layout's root view, or null when the layout is not this mapper's.
     */
    public abstract ViewDataBinding b(DataBindingComponent component, View view, int layoutId);

    /**
     * The binding for a layout that has several root views, or null.
     */
    public abstract ViewDataBinding c(DataBindingComponent component, View[] views, int layoutId);
}
