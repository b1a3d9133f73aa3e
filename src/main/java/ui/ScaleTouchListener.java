/*
 * Gives press feedback by shrinking a view to 90 percent on press and restoring full size on move,
 * release or leaving. Only a release reports a click to the listener, and only then when the touch
 * stays inside the bounds. It scales the view given to the constructor, not the view passed with
 * each event.
 */
package ui;

import android.view.MotionEvent;
import android.view.View;

import ads.ClickListener;
import ads.TouchCallback;

public class ScaleTouchListener implements TouchCallback {

    public final View view;
    public final ClickListener listener;

    public ScaleTouchListener(View view, ClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onPress(View view, MotionEvent event) {
        scaleView(0.9f);
    }

    @Override
    public void onMove(View view, MotionEvent event) {
        scaleView(1f);
    }

    @Override
    public void onRelease(View view, MotionEvent event) {
        scaleView(1f);
        if (listener != null) listener.onClick(view, event);
    }

    @Override
    public void onOutside(View view, MotionEvent event) {
        scaleView(1f);
    }

    public final void scaleView(float scale) {
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
