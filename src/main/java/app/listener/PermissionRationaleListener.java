/*
 * Dialog button handler that opens the settings page for this app's package through
 * Permissions.openForPackage. If that throws ActivityNotFoundException, the stack trace is printed
 * and MainActivity finishes instead.
 */
package app.listener;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;

import com.melvarel.all.document.ui.activities.MainActivity;

import ui.Permissions;

public final class PermissionRationaleListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final MainActivity activity;

    public PermissionRationaleListener(Context context, MainActivity mainActivity) {
        this.context = context;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Context context = this.context;
        MainActivity activity = this.activity;
        try {
            Permissions.openForPackage(context, context.getPackageName());
            // Set only when openForPackage returns without throwing, unlike the all-files
            // listener, which sets the flag before launching.
            activity.openedSettings = true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            activity.finish();
        }
    }
}
