package ui;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class DialogHelper {
    public static DialogHelper instance;

    ///<summary>
    /// Show dialog which have confirm and cancel buttons
    /// Provide different event listeners for each button
    ///</summary>
    public void showConfirmDialog(Activity activity, int title_res,
                                  int confirmText_res, int cancelText_res,
                                  boolean cancelable,
                                  DialogInterface.OnClickListener confirmListener,
                                  DialogInterface.OnClickListener cancelListener)
    {
        // Skips a null or finishing activity. The dialog is not added to DialogRegistry.
        if (activity != null && !activity.isFinishing())
        {
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            // Writes the caller's cancelable flag, message, confirm text and confirm listener into
            // the builder, then the cancel button.
            alert.setCancelable(cancelable);
            alert.setMessage(title_res);
            alert.setPositiveButton(confirmText_res, confirmListener);
            alert.setNegativeButton(cancelText_res, cancelListener);
            AlertDialog dialog = alert.create();
            dialog.show();
        }
    }
}
