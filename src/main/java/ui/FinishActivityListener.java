package ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Listener on permission Finish
 */
public class FinishActivityListener implements DialogInterface.OnClickListener {
    /**
     * Only cast to Activity when finishActivity is true. When it is false, clicking does nothing.
     */
    public final boolean finishActivity;
    public final Context context;

    /**
     * Listener used for Dialogs on permission denied
     *
     * @param finishActivity flag if current activity should finished or not
     * @param context        an activity context
     */
    public FinishActivityListener(boolean finishActivity, Context context) {
        this.finishActivity = finishActivity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.finishActivity) ((Activity) this.context).finish();
    }
}
