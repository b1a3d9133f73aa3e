/*
 * Handler callback that runs its action when a message arrives; ActionRunner.postDelayed sends one
 * empty message after the delay, so the action runs once then.
 */
package ui;

import android.os.Handler;
import android.os.Message;

public final class DelayedActionCallback implements Handler.Callback {
    public final ActionRunner.Action callback;

    public DelayedActionCallback(ActionRunner.Action callback) {
        this.callback = callback;
    }

    @Override
    public final boolean handleMessage(Message message) {
        ActionRunner.Action action = this.callback;
        if (action != null) {
            action.run();
        }
        return true;
    }
}
