/*
 * Handles the result of an activity launched from MainActivity. On RESULT_OK it may show a
 * RateDialog, kept in activity.rateDialog, and it notifies other components through EventBus when
 * the launched screen reports changed data. Any other result code does nothing.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.dialog.RateDialog;

import com.melvarel.all.document.models.MessageEvent;
import com.melvarel.all.document.ui.activities.MainActivity;

import app.ads.facebook.AppUtils;

import org.greenrobot.eventbus.EventBus;

public final class RateResultCallback implements ActivityResultCallback<ActivityResult> {
    public final MainActivity activity;

    public RateResultCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult obj) {
        MainActivity activity = this.activity;
        ActivityResult result = (ActivityResult) obj;
        if (result.getResultCode() == Activity.RESULT_OK) {
            // Show the rate dialog the first time, afterwards only now and then until the user has rated
            if (AppUtils.getBoolean("IS_FIRST_SHOW_RATE", true)) {
                // Cleared before the dialog is shown, so this first-time branch runs only while
                // the stored flag is still true.
                AppUtils.saveBoolean("IS_FIRST_SHOW_RATE", false);
                (activity.rateDialog = new RateDialog(activity)).show();
            } else if (AppUtils.randomInt(0, 2) == 0 && !AppUtils.getBoolean("IS_SUBMIT_RATE", false)) {
                (activity.rateDialog = new RateDialog(activity)).show();
            }
            Intent data = result.getData();
            // A missing intent or an absent EXTRA_DATA_CHANGE counts as false. Otherwise a
            // MessageEvent with code 4 is posted to the default EventBus for its subscribers.
            if (data != null && data.getBooleanExtra("EXTRA_DATA_CHANGE", false)) {
                EventBus.getDefault().post(new MessageEvent(4, 0L, ""));
            }
        }
    }
}
