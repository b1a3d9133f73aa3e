/*
 * Binds the main activity layout, whose root is a DrawerLayout. mapBindings fills a nine-slot
 * array, and the private constructor casts each slot to its view type and passes it to
 * MainActivityBinding. Slot 1, a ConstraintLayout, is kept only in this class, as rootLayout. As
 * the layout binds no variables, executeBindings and hasPendingBindings only manage dirtyFlags.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.melvarel.ms.office.document.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public class MainActivityBindingImpl extends MainActivityBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;
    @NonNull
    public final ConstraintLayout rootLayout;
    public long dirtyFlags;

    static {
        // Slots 0 and 1 are not listed here; mapBindings fills them from the drawer's and the
        // ConstraintLayout's tags, which the constructor then clears.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.layout_toolbar, 2);
        viewIdMap.put(R.id.flRoot, 3);
        viewIdMap.put(R.id.lnBottomBar, 4);
        viewIdMap.put(R.id.bottomNavigationView, 5);
        viewIdMap.put(R.id.flRootFullDocument, 6);
        viewIdMap.put(R.id.flRootFull, 7);
        viewIdMap.put(R.id.nav_view, 8);
    }

    public MainActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Views are looked up once and handed on by their index in viewIdMap
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIdMap));
    }

    private MainActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must match the layout: bottomNavigationView (5), drawer root (0), flRoot (3),
        // flRootFull (7), flRootFullDocument (6), layout_toolbar (2), lnBottomBar (4) and nav_view
        // (8); a view of another type in a slot throws ClassCastException here.
        super(bindingComponent, root, 0, (BottomNavigationView) bindings[5], (DrawerLayout) bindings[0], (FrameLayout) bindings[3], (FrameLayout) bindings[7], (FrameLayout) bindings[6], (View) bindings[2], (LinearLayout) bindings[4], (NavigationView) bindings[8]);
        dirtyFlags = -1;
        drawerLayout.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[1];
        rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // A nonzero flag under the shared lock makes hasPendingBindings true until the requested
        // rebind runs executeBindings.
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
