/*
 * Lends a MainActivity's lifecycle to code that needs a LifecycleOwner; getLifecycle returns the
 * activity's own Lifecycle, so observers follow the activity's states.
 */
package app.listener;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.melvarel.all.document.ui.activities.MainActivity;

public final class ActivityLifecycleOwner implements LifecycleOwner {
    public final MainActivity activity;

    public ActivityLifecycleOwner(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final Lifecycle getLifecycle() {
        return this.activity.getLifecycle();
    }
}
