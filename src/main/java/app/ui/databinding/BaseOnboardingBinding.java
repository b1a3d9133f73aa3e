/*
 * Abstract holder for the onboarding screen: a subclass passes in the ViewPager2 of tips, its
 * CircleIndicator3 and the next, skip and try text views, and each is kept in a final field for
 * callers to read.
 */
package app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseOnboardingBinding extends ViewDataBinding  {

    public BaseOnboardingBinding(Object bindingComponent, View root, int localFieldCount
        , me.relex.circleindicator.CircleIndicator3 indicator
        , android.widget.TextView tvNext
        , android.widget.TextView tvSkip
        , android.widget.TextView tvTry
        , androidx.viewpager2.widget.ViewPager2 vpTip
        ) {
        super(bindingComponent, root, localFieldCount);
        // The parameter order is alphabetical, not layout order, which is why the subclass passes
        // its slots as 5, 3, 4, 2, 1.
        this.indicator = indicator;
        this.tvNext = tvNext;
        this.tvSkip = tvSkip;
        this.tvTry = tvTry;
        this.vpTip = vpTip;
    }
    @NonNull
    public final me.relex.circleindicator.CircleIndicator3 indicator;
    @NonNull
    public final android.widget.TextView tvNext;
    @NonNull
    public final android.widget.TextView tvSkip;
    @NonNull
    public final android.widget.TextView tvTry;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 vpTip;
}
