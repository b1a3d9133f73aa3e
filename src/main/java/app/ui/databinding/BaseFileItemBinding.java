/*
 * Abstract base for a file row binding. Its constructor takes the row's favorite, icon and more
 * images, ad container, root row and name, size and time texts in a fixed order. It forwards the
 * binding component, root and local field count to ViewDataBinding.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseFileItemBinding extends ViewDataBinding  {

    public BaseFileItemBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView imgFavorite
            , ImageView imgIcon
            , ImageView imgMore
            , LinearLayout lnAds
            , RelativeLayout rlRoot
            , TextView txtName
            , TextView txtSize
            , TextView txtTime
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
