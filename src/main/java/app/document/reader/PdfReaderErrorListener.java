/*
 * Load-error callback for the PDF viewer. A PdfPasswordException shows the activity's password
 * dialog so the user can enter a password, and every other error becomes a generic error message.
 */
package app.document.reader;

import android.app.Dialog;

import app.ads.facebook.AppUtils;

import com.melvarel.all.document.ui.activities.document.PdfReaderActivity;
import com.melvarel.ms.office.document.R;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.shockwave.pdfium.PdfPasswordException;

public final class PdfReaderErrorListener implements OnErrorListener {

    public final PdfReaderActivity activity;

    public PdfReaderErrorListener(PdfReaderActivity pdfReaderActivity) {
        this.activity = pdfReaderActivity;
    }

    @Override
    public final void onError(Throwable th) {
        if (th instanceof PdfPasswordException) {
            Dialog dialog = this.activity.passwordDialog;
            // The dialog may be null, and then a password failure shows nothing at all.
            if (dialog != null) {
                dialog.show();
            }
        } else {
            AppUtils.showMessage(this.activity.getString(R.string.txt_show_error));
        }
    }
}
