package ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Permission listener used on permission hasn't accepted
 */
public class PermissionRetryListener implements DialogInterface.OnClickListener {
    /**
     * Must be an Activity, because onClick casts it and would throw ClassCastException otherwise.
     */
    public final Context context;
    public final String permission;
    public final int requestCode;

    /**
     * Constructor for permission hasn't accepted
     *
     * @param context     an activity context
     * @param permission  Permission string name
     * @param requestCode a unique code for a permission
     */
    public PermissionRetryListener(Context context, String permission, int requestCode) {
        this.context = context;
        this.permission = permission;
        this.requestCode = requestCode;
    }

    /**
     * Asks for the permission again with the same request code. Below API 23 this does nothing.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Permissions.requestPermission((Activity) context, this.permission, this.requestCode);
    }
}
