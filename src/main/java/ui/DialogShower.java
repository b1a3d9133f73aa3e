/*
 * Action that shows a prepared dialog only while its activity is neither finishing nor destroyed,
 * dims the window behind it, and records it in DialogRegistry so DialogDismisser can later remove
 * it.
 */
package ui;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

public final class DialogShower implements ActionRunner.Action {
    public final Activity activity;
    public final AlertDialog dialog;

    public DialogShower(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        Dialog dialog = this.dialog;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            dialog.show();
            dialog.getWindow().setDimAmount(0.45F);
            DialogRegistry.dialogs.add((AlertDialog) dialog);
        }
    }
}
