/*
 * Holds the main activity's views as final fields: bottom navigation, drawer, three frame
 * containers, toolbar and navigation view. MainActivityBindingImpl supplies them from its mapped
 * slots, with the drawer layout itself as the root.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public abstract class MainActivityBinding extends ViewDataBinding {
    @NonNull
    public final BottomNavigationView bottomNavigation;
    /**
     * Also the layout root: the subclass passes slot 0 here.
     */
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final FrameLayout rootFullDocumentFrame;
    @NonNull
    public final FrameLayout rootFullFrame;
    @NonNull
    public final NavigationView navigationView;
    @NonNull
    public final View toolbar;

    /**
     * Parameters come in a fixed order that differs from the field declarations; rootFullFrame
     * comes before rootFullDocumentFrame, and since both are FrameLayouts, swapping those two
     * arguments would compile and cross the containers.
     */
    public MainActivityBinding(Object bindingComponent, View root, int localFieldCount, BottomNavigationView bottomNavigation, DrawerLayout drawerLayout, FrameLayout rootFrame, FrameLayout rootFullFrame, FrameLayout rootFullDocumentFrame, View toolbar, LinearLayout bottomBar, NavigationView navigationView) {
        super(bindingComponent, root, localFieldCount);
        this.bottomNavigation = bottomNavigation;
        this.drawerLayout = drawerLayout;
        this.rootFrame = rootFrame;
        this.rootFullFrame = rootFullFrame;
        this.rootFullDocumentFrame = rootFullDocumentFrame;
        this.toolbar = toolbar;
        this.navigationView = navigationView;
    }
}
