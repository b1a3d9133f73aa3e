/*
 * Deferred action that logs a direct skip and calls navigateWithDelay with the showAd flag given
 * at construction and false as its second argument.
 */
package app.splash;

import com.melvarel.all.document.ui.activities.splash.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

import ui.ActionRunner;
import ui.Logger;

public final class SplashSkipCallback implements ActionRunner.Action {
  public final SplashActivity activity;
  public final boolean showAd;

  @Override
  public final void run() {
    SplashActivity splashActivity = this.activity;
    boolean showAd = this.showAd;
    Intrinsics.checkNotNullParameter(splashActivity, "this$0");
    // The same log text is written whatever showAd value was stored.
    Logger.debug(splashActivity.logTag2, "GOTO DIRECTLY");
    splashActivity.navigateWithDelay(showAd, false);
  }

  public SplashSkipCallback(SplashActivity splashActivity, boolean showAd) {
    this.activity = splashActivity;
    this.showAd = showAd;
  }
}
