/*
 * Rating bar that tints its progress drawable with the star_fill color when constructed, then sets
 * the tinted drawable back on the widget. A null drawable leaves the default look.
 */
package bazooka.admob;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.melvarel.ms.office.document.R;

import app.ads.facebook.AppUtils;

public class CustomRatingBar extends androidx.appcompat.widget.AppCompatRatingBar {

  /**
   * Only the two-argument constructor is declared, which is the one used when the view is inflated
   * from layout XML.
   */
  public CustomRatingBar(Context context, AttributeSet set) {
    super(context, set);
    Drawable drawable = getProgressDrawable();
    if (drawable != null) {
      int color_fill = AppUtils.getColorCompat(getContext(), R.color.star_fill);
      drawable.setTint(color_fill);
      this.setProgressDrawable(drawable);
    }
  }
}
