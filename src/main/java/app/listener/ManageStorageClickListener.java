/*
 * Dialog button handler that opens the system page for granting this app all-files access,
 * addressed by a package URI built from the app's package name. If no activity can handle that
 * intent, the stack trace is printed and MainActivity finishes.
 */
package app.listener;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.melvarel.all.document.ui.activities.MainActivity;

public final class ManageStorageClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ManageStorageClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        MainActivity activity = this.activity;
        try {
            // Set before startActivity, so the flag is already true when the settings screen
            // opens, and it stays true even when launching fails.
            activity.openedSettings = true;
            Intent intent = new Intent();
            intent.setAction("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            activity.finish();
        }
    }
}
