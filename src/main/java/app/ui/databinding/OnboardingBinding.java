/*
 * Concrete binding for the onboarding screen. The id table routes the tip pager, the try, next and
 * skip texts and indicatorTip into slots 1 to 5, and mapBindings fills the six-slot array. The
 * private constructor casts the slots into BaseOnboardingBinding's order, keeps the
 * ConstraintLayout root and tags the root view. dirtyFlags then marks a rebind as pending.
 */
package app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melvarel.ms.office.document.R;

public class OnboardingBinding extends BaseOnboardingBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vpTip, 1);
        sViewsWithIds.put(R.id.tv_try, 2);
        sViewsWithIds.put(R.id.tv_next, 3);
        sViewsWithIds.put(R.id.tv_skip, 4);
        // The indicator's id is indicatorTip while its base field is indicator; only slot 5 ties
        // the two together.
        sViewsWithIds.put(R.id.indicatorTip, 5);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public OnboardingBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private OnboardingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order indicator, next, skip, try, pager gives slots 5, 3, 4, 2, 1.
        super(bindingComponent, root, 0
            , (me.relex.circleindicator.CircleIndicator3) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tagging the root with R.id.dataBinding lets the data binding library return this
        // instance for the root view rather than building another.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // schedule the first rebind
        l();
    }

    // reports whether a rebind is still pending
    @Override
    public boolean d() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // clears the pending rebind
    @Override
    public void b() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }
    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;
}
