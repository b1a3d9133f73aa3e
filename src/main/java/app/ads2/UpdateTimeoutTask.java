/*
 * Timeout step of UpdateController's update check. If the remote config fetch has not answered
 * yet, it sets checkingUpdate so a late answer is ignored, and loads the cached update info.
 * Otherwise it only clears checkingUpdate.
 */
package app.ads2;

import ui.Logger;

public final class UpdateTimeoutTask implements Runnable {
    public final UpdateController controller;

    public UpdateTimeoutTask(UpdateController updateController) {
        this.controller = updateController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        UpdateController updateController = this.controller;
        if (!updateController.forceUpdateShown) {
            updateController.checkingUpdate = true;
            Logger.debug("CheckUpdateController", "TIMES OUT");
            updateController.loadCachedUpdate();
            return;
        }
        updateController.checkingUpdate = false;
    }
}
