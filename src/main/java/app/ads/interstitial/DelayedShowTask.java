/*
 * A one-shot action for ActionRunner. When run, it closes the loading dialog, then asks the
 * AdManager singleton to show the interstitial, passing on the caller's listener unchanged.
 */
package app.ads.interstitial;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import ads.AdListener2;
import app.ads.AdManager;
import ui.ActionRunner;
import ui.DialogDismisser;

/**
 * Posted after the "loading ad" dialog: it closes the dialog, then shows the interstitial.
 */
public class DelayedShowTask implements ActionRunner.Action {
    public final Activity activity;
    public final AlertDialog dialog;
    public final AdListener2 callback;

    public DelayedShowTask(Activity activity, AlertDialog dialog, AdListener2 callback) {
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Dismissing comes first, so the dialog is gone before the interstitial is asked for.
        new DialogDismisser(dialog).run();
        AdManager.getInstance().showInterstitial(activity, callback);
    }
}
