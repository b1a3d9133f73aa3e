package app.document.reader;

import app.dialog.PasswordInputDialog;
import app.ads.facebook.AppUtils;

import com.melvarel.all.document.ui.activities.document.PdfReaderActivity;
import com.melvarel.ms.office.document.R;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.shockwave.pdfium.PdfPasswordException;

/**
 * PDF load error handler. A password failure shows the PasswordInputDialog, and any other error
 * shows a generic message.
 */
public final class PdfReaderPasswordErrorListener implements OnErrorListener {

    public final PdfReaderActivity activity;

    // Set for a reload with an entered password, whose dialog is still up: a failure marks the
    // password wrong there instead of showing the dialog
    public final boolean isRetry;

    public PdfReaderPasswordErrorListener(PdfReaderActivity pdfReaderActivity, boolean isRetry) {
        this.activity = pdfReaderActivity;
        this.isRetry = isRetry;
    }

    @Override
    public final void onError(Throwable th) {
        if (th instanceof PdfPasswordException) {
            PasswordInputDialog dialog = this.activity.passwordDialog;
            // With no dialog set, a password error shows nothing.
            if (dialog != null) {
                if (isRetry) dialog.showWrongPassword(); else dialog.show();
            }
        } else {
            AppUtils.showMessage(this.activity.getString(R.string.txt_show_error));
        }
    }
}
