/*
 * Binds a layout holding a TabLayout and a ViewPager2 in a ConstraintLayout root. mapBindings
 * fills three slots, the root from its tag and the other two from viewIdMap, and the private
 * constructor hands the pager and tabs to TabPagerBinding. executeBindings only clears dirtyFlags,
 * since nothing else is bound.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.melvarel.ms.office.document.R;
import com.google.android.material.tabs.TabLayout;

public class MainTabPagerBindingImpl extends TabPagerBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;
    @NonNull
    public final ConstraintLayout rootLayout;
    public long dirtyFlags;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tabLayout, 1);
        viewIdMap.put(R.id.pager, 2);
    }

    public MainTabPagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Views are looked up once and handed on by their index in viewIdMap
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private MainTabPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // TabPagerBinding takes the pager before the tab layout, hence slot 2 then slot 1; either
        // cast throws ClassCastException if its id points at another view type.
        super(bindingComponent, root, 0, (ViewPager2) bindings[2], (TabLayout) bindings[1]);
        dirtyFlags = -1;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        // Registers this object on the root so DataBindingUtil.getBinding can return it.
        root.setTag(R.id.dataBinding, this);
        // 1 marks bindings as pending until requestRebind leads to executeBindings setting 0.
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
