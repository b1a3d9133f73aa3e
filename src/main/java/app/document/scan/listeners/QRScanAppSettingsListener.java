/*
 * Dialog button handler that opens this app's system settings page and marks the QR scan activity
 * as waiting on a permission. If no settings screen exists, the scan activity is closed instead.
 */
package app.document.scan.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;

import com.melvarel.all.document.ui.activities.qr_code.QRScanActivity;

import ui.Permissions;

public final class QRScanAppSettingsListener implements DialogInterface.OnClickListener {

    public final Context context;

    public final QRScanActivity activity;

    public QRScanAppSettingsListener(Context context, QRScanActivity qRScanActivity) {
        this.context = context;
        this.activity = qRScanActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            Permissions.openAppSettings(this.context, this.context.getPackageName());
            // This is set only after the settings call returns, so a failed launch never leaves
            // the pending flag true.
            this.activity.setPermissionPending(true);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            this.activity.finish();
        }
    }
}
