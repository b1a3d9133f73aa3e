/*
 * Holds a ViewPager2 and its TabLayout as final fields set once by the subclass constructor.
 */
package app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final TabLayout tabLayout;


    /**
     * MainTabPagerBindingImpl passes the pager from slot 2 and the tabs from slot 1, in that
     * order.
     */
    public TabPagerBinding(Object bindingComponent, View root, int localFieldCount, ViewPager2 pager, TabLayout tabLayout) {
        super(bindingComponent, root, localFieldCount);

        this.pager = pager;
        this.tabLayout = tabLayout;
    }
}
