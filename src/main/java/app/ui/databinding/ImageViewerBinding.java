/*
 * Exposes the views of the image viewer screen as final, non-null fields. These are the back and
 * delete icons, an ads container, a thumbnail list, a zoomable subsampling image view and a
 * ViewPager. The constructor receives them from the Impl subclass in the order of its parameters.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public abstract class ImageViewerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBackScreenshot;

  @NonNull
  public final ImageView ivDeleteScreenshot;

  @NonNull
  public final LinearLayout lnAds;

  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final SubsamplingScaleImageView scaleImage;

  @NonNull
  public final ViewPager vpImage;

  /**
   * rvImage under the name the image viewer reads the thumbnail strip by.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Parameter order is fixed by the call in ImageViewerBindingImpl, which passes slots 2, 3, 7, 1,
   * 6, 4, 5 of its mapped array.
   */
  public ImageViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBackScreenshot, ImageView ivDeleteScreenshot, LinearLayout lnAds,
      RelativeLayout rlToolbarViewImage, RecyclerView rvImage,
      SubsamplingScaleImageView scaleImage, ViewPager vpImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBackScreenshot = ivBackScreenshot;
    this.ivDeleteScreenshot = ivDeleteScreenshot;
    this.lnAds = lnAds;
    this.rvImage = rvImage;
    this.scaleImage = scaleImage;
    this.vpImage = vpImage;
    // After this line, recyclerView and rvImage always refer to the same RecyclerView instance.
    this.recyclerView = rvImage;
  }
}
