/*
 * Dialog button handler for a refused permission: it ends the MainActivity it holds by calling
 * finish, whatever button was pressed.
 */
package app.listener;

import android.content.DialogInterface;

import com.melvarel.all.document.ui.activities.MainActivity;

public final class PermissionDeniedListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public PermissionDeniedListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.finish();
    }
}
