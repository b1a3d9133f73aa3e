/*
 * Dialog click handler that finishes the screenshot activity it was built with; the dialog and the
 * button index are ignored, so every button it is attached to behaves the same.
 */
package app.screenshot.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.melvarel.all.document.ui.activities.screenshot.ScreenshotActivity;

public final class FinishDialogListener implements DialogInterface.OnClickListener {
    public final ScreenshotActivity activity;

    public FinishDialogListener(ScreenshotActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity activity = this.activity;
        activity.finish();
    }
}
