/*
 * Callback handed a view and the motion event that completed a click on it.
 */
package ads;

import android.view.MotionEvent;
import android.view.View;

public interface ClickListener {
    void onClick(View view, MotionEvent event);
}
