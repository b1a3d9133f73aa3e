/*
 * Dialog button handler that sends the user to the system all-files-access page for this app, and
 * flags the PDF reader activity as having opened settings.
 */
package app.document.reader;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.melvarel.all.document.ui.activities.document.PdfReaderActivity;

public final class PdfReaderAllFilesListener implements DialogInterface.OnClickListener {

    public final PdfReaderActivity activity;

    public PdfReaderAllFilesListener(PdfReaderActivity pdfReaderActivity) {
        this.activity = pdfReaderActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            // This flag is raised before the launch, so it stays true when no activity handles the
            // intent and the reader is finished.
            this.activity.openedSettings = true;
            Intent intent = new Intent();
            intent.setAction("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
            // Limits the page to this package.
            Uri uri = Uri.fromParts("package", this.activity.getPackageName(), null);
            intent.setData(uri);
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            this.activity.finish();
        }
    }
}
