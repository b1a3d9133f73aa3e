package ui;

import androidx.appcompat.app.AlertDialog;

/**
 * Dismisser Dialog
 */
public class DialogDismisser implements Runnable {

    /**
     * A null dialog, or one that is not showing, is not dismissed.
     */
    public final AlertDialog dialog;

    public DialogDismisser(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Removed also when the user has already closed it. Any exception is printed and
            // swallowed.
            if (DialogRegistry.dialogs != null && DialogRegistry.dialogs.size() > 0) {
                DialogRegistry.dialogs.remove(dialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
