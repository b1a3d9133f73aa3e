/*
 * Holds typed references to the document screen's views, assigned once from the constructor and
 * never changed afterwards; DocumentActivityBindingImpl supplies them from its mapped slots.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DocumentLayoutBinding extends ViewDataBinding {
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final View dividerTop;
    @NonNull
    public final LinearLayout adsContainer;
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final RelativeLayout readerContainer;
    @NonNull
    public final RelativeLayout documentContainer;

    /**
     * Each argument goes to the field of the same name; callers must pass views in this parameter
     * order, which differs from the field order, or the fields point at the wrong views.
     */
    public DocumentLayoutBinding(Object bindingComponent, View root, int localFieldCount, View dividerTop, View dividerBottom, LinearLayout bottomBar, RelativeLayout documentContainer, RelativeLayout readerContainer, LinearLayout adsContainer) {
        super(bindingComponent, root, localFieldCount);
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.bottomBar = bottomBar;
        this.documentContainer = documentContainer;
        this.readerContainer = readerContainer;
        this.adsContainer = adsContainer;
    }
}
