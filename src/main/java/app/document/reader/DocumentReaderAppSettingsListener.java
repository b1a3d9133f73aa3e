/*
 * Dialog button handler that opens this app's system settings page through
 * Permissions.openAppSettings, then flags the document reader activity as having opened settings.
 */
package app.document.reader;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;

import com.melvarel.all.document.ui.activities.document.DocumentReaderActivity;

import ui.Permissions;

public final class DocumentReaderAppSettingsListener implements DialogInterface.OnClickListener {

    public final Context context;

    public final DocumentReaderActivity activity;

    public DocumentReaderAppSettingsListener(Context context, DocumentReaderActivity documentReaderActivity) {
        this.context = context;
        this.activity = documentReaderActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            Permissions.openAppSettings(this.context, this.context.getPackageName());
            // Reached only when the call returns normally, so an ActivityNotFoundException leaves
            // the flag unchanged and the activity open.
            this.activity.openedSettings = true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
