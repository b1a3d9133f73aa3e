/*
 * Runnable that runs the wrapped action if it is not null; the runner passed to the constructor is
 * not kept.
 */
package ui;

public class ActionRunnable implements Runnable {
    public final ActionRunner.Action action;

    public ActionRunnable(ActionRunner runner, ActionRunner.Action action) {
        this.action = action;
    }

    @Override
    public void run() {
        if (this.action != null) {
            this.action.run();
        }

    }
}
