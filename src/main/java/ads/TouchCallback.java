/*
 * Receives the phases of one touch on a view: press, move, release, or leaving its bounds, each
 * with the event.
 */
package ads;

import android.view.MotionEvent;
import android.view.View;

public interface TouchCallback {

    void onPress(View view, MotionEvent event);

    void onMove(View view, MotionEvent event);

    void onRelease(View view, MotionEvent event);

    void onOutside(View view, MotionEvent event);
}
