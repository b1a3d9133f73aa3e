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
            // Writes the caller's cancelable flag, title, confirm text and confirm listener into
            // the builder. The cancel button goes through b.
            alert.a.k = cancelable;
            alert.a.f = alert.a.a.getText(title_res);
            alert.a.g = alert.a.a.getText(confirmText_res);
            alert.a.h = confirmListener;
            alert.b(cancelText_res, cancelListener);
            AlertDialog dialog = alert.a();
            dialog.show();
        }
    }
}
