package app.screenshot.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;

import com.melvarel.all.document.ui.activities.screenshot.ScreenshotActivity;

import ui.Permissions;

/**
 * Click handler that opens this app's settings page.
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
        Context context = this.context;
        ScreenshotActivity activity = this.activity;
        try {
            Permissions.openAppSettings(context, context.getPackageName());
            // This runs only if openAppSettings returned without throwing, so a failed launch leaves the
            // flag unchanged.
            activity.awaitingSettingsResult = true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
