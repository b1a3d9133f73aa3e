// Stand-in for the dm7 barcode scanner's display helper.
package me.dm7.barcodescanner.core;

import android.content.Context;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2). */
    public static int getScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
