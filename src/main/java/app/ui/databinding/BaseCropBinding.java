/*
 * Abstract holder for the crop screen's views. A subclass locates the cropper, delete, share and
 * done views in the inflated layout and passes them to the constructor, which stores them in final
 * fields for callers to read. Each of the delete, share and done views can be reached under two
 * field names.
 */
package app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseCropBinding extends ViewDataBinding  {

    public BaseCropBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.RelativeLayout bottom
        , com.libs.crop.CropImageView cropImageView
        , android.widget.ImageView ivDelete
        , android.widget.ImageView ivShare
        , android.widget.RelativeLayout rlToolbar
        , android.widget.TextView tvDone
        ) {
        super(bindingComponent, root, localFieldCount);
        this.cropImageView = cropImageView;
        this.ivDelete = ivDelete;
        this.ivShare = ivShare;
        this.tvDone = tvDone;
        // The Screenshot fields get the same references as ivDelete, ivShare and tvDone, so a
        // listener or text set through either name lands on the one view.
        this.ivDeleteScreenshot = ivDelete;
        this.ivShareScreenshot = ivShare;
        this.tvDoneScreenshot = tvDone;
    }
    @NonNull
    public final com.libs.crop.CropImageView cropImageView;
    @NonNull
    public final android.widget.ImageView ivDelete;
    @NonNull
    public final android.widget.ImageView ivShare;
    @NonNull
    public final android.widget.TextView tvDone;
    // The same views under the names the screenshot screen reads them by.
    @NonNull
    public final android.widget.ImageView ivDeleteScreenshot;
    @NonNull
    public final android.widget.ImageView ivShareScreenshot;
    @NonNull
    public final android.widget.TextView tvDoneScreenshot;
}
