/*
 * Click handler that runs whatever Runnable the ScanDetails currently holds, ignoring the view and
 * the motion event.
 */
package app.document.scan.listeners;

import android.view.MotionEvent;
import android.view.View;

import ads.ClickListener;

import app.qr.result.ScanDetails;

public final class ResultScanTouchListener implements ClickListener {

    public final ScanDetails target;

    public ResultScanTouchListener(ScanDetails scanDetails) {
        this.target = scanDetails;
    }

    @Override
    public final void onClick(View view, MotionEvent event) {
        // The action is fetched at click time, so a later replacement on the target is picked up.
        // A null action makes the click do nothing.
        Runnable action = this.target.getRunnable();
        if (action != null) {
            action.run();
        }
    }
}
