/*
 * Abstract holder for one tip page. A subclass passes in the image, content container, title and
 * detail views. The image, title and detail are kept in final fields for callers to fill in.
 */
package app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseTipBinding extends ViewDataBinding  {

    public BaseTipBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView ivTip
        , android.widget.LinearLayout llContent
        , android.widget.TextView tvDetail
        , android.widget.TextView tvTitle
        ) {
        super(bindingComponent, root, localFieldCount);
        this.ivTip = ivTip;
        this.tvDetail = tvDetail;
        this.tvTitle = tvTitle;
    }
    @NonNull
    public final android.widget.ImageView ivTip;
    @NonNull
    public final android.widget.TextView tvDetail;
    @NonNull
    public final android.widget.TextView tvTitle;
}
