/*
 * Dialog button handler that finishes the PDF reader activity on any click, ignoring which dialog
 * or button fired it.
 */
package app.document.reader;

import android.content.DialogInterface;

import com.melvarel.all.document.ui.activities.document.PdfReaderActivity;

public final class PdfReaderFinishListener implements DialogInterface.OnClickListener {

    public final PdfReaderActivity activity;

    public PdfReaderFinishListener(PdfReaderActivity pdfReaderActivity) {
        this.activity = pdfReaderActivity;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
