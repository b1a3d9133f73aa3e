/*
 * Abstract holder for the splash screen's one image view, which a subclass locates and passes in
 * and which then stays in a final field.
 */
package app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseSplashBinding extends ViewDataBinding  {

    public BaseSplashBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView imgSplash
        ) {
        super(bindingComponent, root, localFieldCount);
        this.imgSplash = imgSplash;
    }
    @NonNull
    public final android.widget.ImageView imgSplash;
}
