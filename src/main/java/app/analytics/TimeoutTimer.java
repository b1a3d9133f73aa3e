/*
 * Runs one runnable three seconds after scheduleTimeout; scheduling again cancels the pending one
 * first, so only the latest fires.
 */
package app.analytics;

import android.os.Handler;

import ui.Logger;

public class TimeoutTimer {

    public Handler handler;
    public Runnable pendingTask;

    public void scheduleTimeout(Runnable runnable) {

        if (handler != null || pendingTask != null) {
            Logger.debug("TimeoutUtils", "Remove CallBack");
            if (handler != null && pendingTask != null) {
                handler.removeCallbacks(pendingTask);
            }
            handler = null;
            pendingTask = null;
        }

        pendingTask = runnable;
        // new Handler() binds to the calling thread's Looper, so that thread must have one.
        handler = new Handler();
        handler.postDelayed(pendingTask, 3 * 1000);
    }
}
