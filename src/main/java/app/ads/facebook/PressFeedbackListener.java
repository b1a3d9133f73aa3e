/*
 * Gives a view press feedback. It dims the view to 70% opacity on press and returns it to full on
 * release or outside, or on a move after a press that has not been released. It calls the click
 * listener only on release. The pressed and released flags track the current gesture.
 */
package app.ads.facebook;

import android.view.MotionEvent;
import android.view.View;

import ads.ClickListener;
import ads.TouchCallback;

public class PressFeedbackListener implements TouchCallback
{
    public final View view;
    public final ClickListener clickListener;
    public boolean pressed;
    public boolean released;

    public PressFeedbackListener(View view, ClickListener clickListener)
    {
        this.view = view;
        this.clickListener = clickListener;

        pressed = false;
        released = false;
    }

    @Override
    public void onMove(View view, MotionEvent motionEvent)
    {
        // A move restores opacity only for a press not yet released, then clears both flags, so
        // the gesture no longer counts as pressed.
        if (!this.released)
        {
            if (this.pressed)
                this.view.setAlpha(1f);
        }

        this.pressed = false;
        this.released = false;
    }

    @Override
    public void onRelease(View view, MotionEvent motionEvent)
    {
        this.released = true;
        this.view.setAlpha(1f);

        if (this.clickListener != null)
            this.clickListener.onClick(view, motionEvent);
    }

    @Override
    public void onPress(View view, MotionEvent motionEvent)
    {
        this.pressed = true;
        this.view.setAlpha(0.7f);
    }

    @Override
    public void onOutside(View view, MotionEvent motionEvent)
    {
        this.released = true;
        this.view.setAlpha(1f);
    }
}
