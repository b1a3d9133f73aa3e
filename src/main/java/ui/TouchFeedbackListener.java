/*
 * Translates raw touch events on a view into TouchCallback phases, using the view's bounds
 * captured at ACTION_DOWN to decide whether later events stayed inside.
 */
package ui;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import ads.TouchCallback;

public class TouchFeedbackListener implements View.OnTouchListener {
    public final TouchCallback touchListener;
    public Rect rect;

    public TouchFeedbackListener(TouchCallback listener) {
        touchListener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        if (touchListener == null) return false;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            touchListener.onPress(view, event);
        } else {

            // getX and getY are view-relative, so adding left and top puts them in rect's parent
            // coordinates; left 100 and x 30 test 130. Outside, false stops consuming.
            if (rect != null && !rect.contains(view.getLeft() + (int) event.getX(), view.getTop() + (int) event.getY())) {
                touchListener.onOutside(view, event);
                return false;
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                touchListener.onRelease(view, event);
            } else {
                touchListener.onMove(view, event);
            }
        }

        return true;
    }
}
