package app.ui.transition;

import android.view.View;

import androidx.constraintlayout.motion.widget.ViewTransition;

/**
 * Applies a ViewTransition's tag changes to the given views. An id of -1 means that step is
 * skipped.
 */
public final class ViewTagRunnable implements Runnable {
    public final ViewTransition viewTransition;

    public final View[] views;

    public ViewTagRunnable(ViewTransition viewTransition, View[] views) {
        this.viewTransition = viewTransition;
        this.views = views;
    }

    @Override
    public final void run() {
        ViewTransition viewTransition = this.viewTransition;
        View[] views = this.views;
        int length;
        // Stamp the views with the current time, then clear the other tag
        if (viewTransition.mSetsTag != -1) {
            for (View view : views) {
                view.setTag(viewTransition.mSetsTag, System.nanoTime());
            }
        }
        // This runs after the set step, so if both ids are equal the tag ends up null.
        if (viewTransition.mClearsTag != -1) {
            length = views.length;
            for (int i = 0; i < length; i++) {
                views[i].setTag(viewTransition.mClearsTag, null);
            }
        }
    }
}
