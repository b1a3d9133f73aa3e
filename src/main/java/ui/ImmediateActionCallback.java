/*
 * ActionRunner.postNow builds a Handler with this callback and sends it message 0; the callback
 * ignores the message contents, runs the action when not null and returns true.
 */
package ui;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the action when the handler receives its message.
 */
public final class ImmediateActionCallback implements Handler.Callback {
    public final ActionRunner.Action callback;

    public ImmediateActionCallback(ActionRunner.Action callback) {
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
