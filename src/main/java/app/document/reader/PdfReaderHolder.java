package app.document.reader;

import com.melvarel.all.document.ui.activities.document.PdfReaderActivity;

/**
 * Holds only a reference to the PDF reader activity.
 */
public final class PdfReaderHolder {
    public final PdfReaderActivity activity;

    public PdfReaderHolder(PdfReaderActivity activity) {
        this.activity = activity;
    }
}
