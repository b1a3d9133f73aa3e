/*
 * Dialog button handler that finishes the QR scan activity on any click, ignoring the dialog and
 * the button index.
 */
package app.document.scan.listeners;

import android.content.DialogInterface;

import com.melvarel.all.document.ui.activities.qr_code.QRScanActivity;

public final class QRScanFinishListener implements DialogInterface.OnClickListener {

    public final QRScanActivity activity;

    public QRScanFinishListener(QRScanActivity qRScanActivity) {
        this.activity = qRScanActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
