package app.screenshot.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;

import com.melvarel.all.document.ui.activities.screenshot.ScreenshotActivity;

import ui.p_2;

import i.l.b.j_2;

/**
 * Click handler that hands the context and package name to p_2.b.
 */
public final class AppSettingsListener implements DialogInterface.OnClickListener {
    public final ScreenshotActivity activity;

    public final Context context;

    public AppSettingsListener(Context context, ScreenshotActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context contextClz = context;
        ScreenshotActivity activityClz = this.activity;
        j_2.d(contextClz, "$context");
        j_2.d(activityClz, "this$0");
        try {
            p_2.b(contextClz, contextClz.getPackageName());
            // This runs only if p_2.b returned without throwing, so a failed launch leaves the
            // flag unchanged.
            activityClz.awaitingSettingsResult = true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
