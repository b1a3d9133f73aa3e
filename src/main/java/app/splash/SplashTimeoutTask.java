/*
 * Splash timeout check that races the remote config fetch. If no result has arrived, it flags the
 * fetch as timed out and loads the cached ad info; otherwise it clears the flag.
 */
package app.splash;

import com.melvarel.all.document.ui.activities.splash.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

import ui.Logger;

public final class SplashTimeoutTask implements Runnable {
  public final SplashActivity activity;

  @Override
  public final void run() {
    SplashActivity splashActivity = this.activity;
    Intrinsics.checkNotNullParameter(splashActivity, "this$0");
    if (!splashActivity.firebaseChecked) {
      splashActivity.firebaseTimedOut = true;
      Logger.infoWithTag(splashActivity.logTag2, "TIMES OUT");
      splashActivity.loadAdInfoFromCache();
      return;
    }
    splashActivity.firebaseTimedOut = false;
  }

  public SplashTimeoutTask(SplashActivity splashActivity) {
    this.activity = splashActivity;
  }
}
