/*
 * Static helpers for ad and UI code: dp-to-pixel conversion, inflating the AdMob and Facebook
 * native ad layouts, hiding the soft keyboard, float rounding and min/max. Both inflate methods
 * share one cached LayoutInflater, taken from the first Activity passed in and reused for all
 * later calls.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.melvarel.ms.office.document.R;
import com.google.android.gms.ads.nativead.NativeAdView;

public class AdViewUtils {
    public static LayoutInflater inflater;

    public static int dpToPx(Context context, int dp) {
        Resources resources = context.getResources();
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, and the int cast truncates. For example, 10 dp at
        // density 2.625 gives 26.25, which becomes 26 px.
        return (int) TypedValue.applyDimension(1, dp, resources.getDisplayMetrics());
    }

    public static NativeAdView inflateAdmobView(Activity activity) {
        if (inflater == null) {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // Inflated with a null root, so the caller must attach the view to a parent.
        return (NativeAdView) inflater.inflate(R.layout.admob_custom_ad_app_install_300dp, null);
    }

    public static RelativeLayout inflateFacebookView(Activity activity) {
        if (inflater == null) {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        return (RelativeLayout) inflater.inflate(R.layout.facebook_custom_advanced_layout_300dp, null);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Falls back to a new detached View when nothing has focus, so the hide call is still
        // made.
        view = view != null ? view : new View(activity);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // Rounds up to the next integer, using an offset so the int cast truncates a positive value
    public static int roundHalfUp(float value) {
        // For example, 2.3 gives 16387.3, truncated to 16387, which returns 3. An exact 2.0 gives
        // 16386.999..., which returns 2. Valid only above -16384.
        return (int) (value + 16384.999999999996) - 16384;
    }

    // Rounds down to the previous integer, using an offset so the int cast truncates a positive value
    public static int roundHalfDown(float value) {
        // For example, -1.5 gives 16382.5, truncated to 16382, which returns -2. Valid only from
        // -16384 up.
        return (int) (value + 16384.0) - 16384;
    }

    public static float minFloat(float a, float b) {
        return a > b ? b : a;
    }

    public static float maxFloat(float a, float b) {
        return a < b ? b : a;
    }
}
