/*
 * Creates the image viewer binding from an inflated view. It maps eight slots, with the root at 0
 * and the seven ids of viewIdMap at 1 to 7, then casts each to the type the base constructor
 * expects. The root RelativeLayout is kept here rather than in the base class. The view is tagged
 * with this binding and the pending-change flag is raised; d() and b() read and clear that flag
 * under the object's lock.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.melvarel.ms.office.document.R;

public class ImageViewerBindingImpl extends ImageViewerBinding {
  @Nullable
  public static final SparseIntArray viewIdMap;

  /**
   * Root layout from slot 0, distinct from the toolbar RelativeLayout in slot 1.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  public long dirtyFlags = -1;

  public ImageViewerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
    // The array size of 8 equals the highest viewIdMap index, 7, plus one for the root.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, viewIdMap));
  }

  // bindings holds the views found in the layout, indexed as in viewIdMap
  private ImageViewerBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // Slots are not passed in index order. lnAds is slot 7 but the third argument, and the toolbar
    // from slot 1 comes fourth, because the order follows the base constructor's parameters.
    super(bindingComponent, view, 0, (ImageView) bindings[2], (ImageView) bindings[3],
        (LinearLayout) bindings[7], (RelativeLayout) bindings[1], (RecyclerView) bindings[6],
        (SubsamplingScaleImageView) bindings[4], (ViewPager) bindings[5]);

    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);

    // Makes DataBindingUtil.getBinding(view) return this object.
    view.setTag(R.id.dataBinding, this);

    synchronized (this) {
      // Raised before l() runs, and stays nonzero until b() clears it.
      dirtyFlags = 0x1L;
    }

    l();
  }

  @Override
  public boolean d() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }

    return false;
  }

  @Override
  public void b() {
    // After this, d() returns false until dirtyFlags is set again.
    synchronized (this) {
      dirtyFlags = 0x0L;
    }
  }

  static {
    // Keys are view ids and values are the slot each view lands in. The map is filled once when
    // the class loads.
    viewIdMap = new SparseIntArray();

    viewIdMap.put(R.id.rl_toolbar_view_image, 1);
    viewIdMap.put(R.id.iv_back_screenshot, 2);
    viewIdMap.put(R.id.iv_delete_screenshot, 3);
    viewIdMap.put(R.id.scale_image, 4);
    viewIdMap.put(R.id.vp_image, 5);
    viewIdMap.put(R.id.rv_image, 6);
    viewIdMap.put(R.id.lnAds, 7);
  }
}
