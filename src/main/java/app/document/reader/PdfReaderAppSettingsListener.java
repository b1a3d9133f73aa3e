/*
 * Dialog button handler that opens this app's settings page through Permissions.openAppSettings,
 * and then flags the PDF reader activity as having opened settings.
 */
package app.document.reader;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;

import com.melvarel.all.document.ui.activities.document.PdfReaderActivity;

import ui.Permissions;

public final class PdfReaderAppSettingsListener implements DialogInterface.OnClickListener {

    public final Context context;

    public final PdfReaderActivity activity;

    public PdfReaderAppSettingsListener(Context context, PdfReaderActivity pdfReaderActivity) {
        this.context = context;
        this.activity = pdfReaderActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            Permissions.openAppSettings(this.context, this.context.getPackageName());
            // Reached only when the call does not throw, so a missing settings screen leaves the
            // flag alone and the activity open.
            this.activity.openedSettings = true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
