/*
 * Dialog button handler that finishes the document reader activity on any click, whichever dialog
 * or button index fired it.
 */
package app.document.reader;

import android.content.DialogInterface;

import com.melvarel.all.document.ui.activities.document.DocumentReaderActivity;

public final class DocumentReaderFinishListener implements DialogInterface.OnClickListener {

    public final DocumentReaderActivity activity;

    public DocumentReaderFinishListener(DocumentReaderActivity documentReaderActivity) {
        this.activity = documentReaderActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
