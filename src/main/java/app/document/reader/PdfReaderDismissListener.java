package app.document.reader;

import android.content.DialogInterface;

public final class PdfReaderDismissListener implements DialogInterface.OnClickListener {

    /**
     * Holds no state, so one shared instance serves every dialog.
     */
    public static final PdfReaderDismissListener instance = new PdfReaderDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Nothing to do; the dialog closes on its own.
    }
}
