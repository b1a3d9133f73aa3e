/*
 * Abstract base for a folder row binding: the constructor takes the document icon, image
 * container, ad text and folder name text in that order, and forwards the binding component, root
 * and local field count to ViewDataBinding.
 */
package app.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseFolderItemBinding extends ViewDataBinding  {

    public BaseFolderItemBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView imgIconDocument
        , android.widget.RelativeLayout rlImage
        , android.widget.TextView txtAds
        , android.widget.TextView txtFolderName
        ) {
        super(bindingComponent, root, localFieldCount);
    }
}
