/*
 * Dialog click handler that marks the screenshot activity as awaiting a settings result, then
 * opens the system all-files-access permission screen for this app's package.
 */
package app.screenshot.dialog;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.melvarel.all.document.ui.activities.screenshot.ScreenshotActivity;

public final class AllFilesAccessListener implements DialogInterface.OnClickListener {
    public final ScreenshotActivity activity;

    public AllFilesAccessListener(ScreenshotActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ScreenshotActivity activity = this.activity;
        try {
            // The flag is set before the launch, so it is already true even when the launch fails.
            activity.awaitingSettingsResult = true;
            Intent intent = new Intent();
            intent.setAction("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
            Uri fromParts = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(fromParts);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // With no screen to handle the intent, the activity is closed instead.
            activity.finish();
        }
    }
}
