/*
 * Load-complete callback for the PDF viewer that links a successful load back to the password
 * prompt held by the activity.
 */
package app.document.reader;

import app.dialog.PasswordInputDialog;

import com.melvarel.all.document.ui.activities.document.PdfReaderActivity;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

/**
 * Closes the password prompt once the PDF has loaded.
 */
public final class PdfReaderHolder implements OnLoadCompleteListener {
    public final PdfReaderActivity activity;

    public PdfReaderHolder(PdfReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadComplete(int nbPages) {
        PasswordInputDialog dialog = this.activity.passwordDialog;
        // A null or hidden dialog is left alone, so a load that never prompted passes through
        // untouched. The page count nbPages is not used.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
