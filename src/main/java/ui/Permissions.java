/*
 * Checks, requests and explains Android runtime permissions for an activity. Below API 23 every
 * permission counts as granted and requests do nothing. After a refusal, showPermissionDenied
 * offers a non-cancelable dialog: its retry button requests the permission again through
 * PermissionRetryListener, and its cancel button may finish the activity.
 * showPermissionDeniedRemember offers a settings dialog with listeners supplied by the caller, and
 * openAppSettings opens the system details screen for a package. Both dialogs go through a shared
 * DialogHelper created on first use, which shows nothing when the activity is null or finishing.
 */
package ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melvarel.ms.office.document.R;

import java.util.ArrayList;
import java.util.List;

public class Permissions {
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasPermission(Activity activity, String permission) {
        // Below API 23 permissions are granted at install time, so there is no runtime check and
        // true is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void openAppSettings(Context context, String pkg) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

        // The package scheme with pkg as its part makes the details screen open for that app.
        Uri uri = Uri.fromParts("package", pkg, null);
        intent.setData(uri);

        context.startActivity(intent);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermission(Activity activity, String permission, int requestCode) {
        // On older releases nothing is requested and no result arrives; otherwise the outcome
        // reaches the activity's onRequestPermissionsResult with this requestCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // requestPermissions takes an array, so the single permission is wrapped in a
            // one-element list and converted.
            final List<String> permissionsList = new ArrayList<>();
            permissionsList.add(permission);
            ActivityCompat.requestPermissions(activity, permissionsList.toArray(new String[permissionsList.size()]),
                    requestCode);
        }
    }

    /**
     * Show a dialog of permission that must be accepted by user
     *
     * @param context        an activity context
     * @param permission     Permission string name
     * @param requestCode    a unique code for a permission
     * @param finishActivity flag if current activity should finished or not
     */
    public static void showPermissionDenied(Context context, String permission, int requestCode,
            boolean finishActivity) {
        // context must be an Activity; this cast and the casts in both listeners throw
        // ClassCastException otherwise.
        Activity activity = (Activity) context;
        PermissionRetryListener listener = new PermissionRetryListener(context, permission,
                requestCode);
        FinishActivityListener finishActivityListener = new FinishActivityListener(finishActivity,
                context);
        int messageId = R.string.message_permission_denied;
        // The shared helper is created here on first use and kept in DialogHelper's static field
        // for later dialogs.
        if (DialogHelper.instance == null) {
            DialogHelper.instance = new DialogHelper();
        }
        // Retry is the confirm button and cancel the other; false makes the dialog non-cancelable,
        // so the user must press one of the two buttons.
        DialogHelper.instance.showConfirmDialog(activity, messageId, R.string.text_button_retry,
                R.string.text_button_cancel, false, listener, finishActivityListener);
    }

    /**
     * Show Dialog that show the corresponding permission has accidentally permission denied with
     * click Don't ask again option
     *
     * @param activity            an activity context
     * @param listener            click listener of the settings button
     * @param permissionRemembers click listener of the cancel button
     * @param cancelable          flag if the dialog can be cancelled or not
     */
    public static void showPermissionDeniedRemember(Activity activity,
            DialogInterface.OnClickListener listener,
            DialogInterface.OnClickListener permissionRemembers, boolean cancelable) {
        if (DialogHelper.instance == null) {
            DialogHelper.instance = new DialogHelper();
        }
        // Here the confirm button carries the settings text with the caller's listener, and
        // whether the dialog can be cancelled comes from the caller.
        DialogHelper.instance.showConfirmDialog(activity,
                R.string.message_permission_denied_remember, R.string.text_button_setting,
                R.string.text_button_cancel, cancelable, listener, permissionRemembers);
    }
    // The same operations under the names the screens call them by. Asking again after a refusal
    // goes through the retry dialog; a permanent refusal through the settings dialog.

    public static boolean isGranted(Activity activity, String permission) {
        return hasPermission(activity, permission);
    }

    public static void request(Activity activity, String permission, int requestCode) {
        requestPermission(activity, permission, requestCode);
    }

    /**
     * Unlike the three-argument form, this shows the denied dialog; the request itself happens
     * only when the user presses retry.
     */
    public static void requestPermission(Activity activity, String permission, int requestCode,
            boolean finishActivity) {
        showPermissionDenied(activity, permission, requestCode, finishActivity);
    }

    /**
     * This and the next two methods forward their arguments unchanged to showPermissionDenied.
     */
    public static void requestPermissionAgain(Activity activity, String permission,
            int requestCode, boolean finishActivity) {
        showPermissionDenied(activity, permission, requestCode, finishActivity);
    }

    public static void requestAgain(Activity activity, String permission, int requestCode,
            boolean finishActivity) {
        showPermissionDenied(activity, permission, requestCode, finishActivity);
    }

    public static void requestPermissionWithRationale(Activity activity, String permission,
            int requestCode, boolean finishActivity) {
        showPermissionDenied(activity, permission, requestCode, finishActivity);
    }

    /**
     * This and the next three methods forward their arguments unchanged to
     * showPermissionDeniedRemember.
     */
    public static void showPermissionDialog(Activity activity,
            DialogInterface.OnClickListener listener,
            DialogInterface.OnClickListener permissionRemembers, boolean cancelable) {
        showPermissionDeniedRemember(activity, listener, permissionRemembers, cancelable);
    }

    public static void showPermissionDeniedDialog(Activity activity,
            DialogInterface.OnClickListener listener,
            DialogInterface.OnClickListener permissionRemembers, boolean cancelable) {
        showPermissionDeniedRemember(activity, listener, permissionRemembers, cancelable);
    }

    public static void showSettingsDialog(Activity activity,
            DialogInterface.OnClickListener listener,
            DialogInterface.OnClickListener permissionRemembers, boolean cancelable) {
        showPermissionDeniedRemember(activity, listener, permissionRemembers, cancelable);
    }

    public static void showGoToSettingsDialog(Activity activity,
            DialogInterface.OnClickListener listener,
            DialogInterface.OnClickListener permissionRemembers, boolean cancelable) {
        showPermissionDeniedRemember(activity, listener, permissionRemembers, cancelable);
    }

    /**
     * Alias of openAppSettings.
     */
    public static void openForPackage(Context context, String pkg) {
        openAppSettings(context, pkg);
    }
}
