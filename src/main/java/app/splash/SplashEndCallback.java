/*
 * Deferred action that ends the splash by opening the main screen, with ads allowed only when
 * blockAds is false.
 */
package app.splash;

import com.melvarel.all.document.ui.activities.splash.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

import ui.ActionRunner;

public final class SplashEndCallback implements ActionRunner.Action {
  public final boolean blockAds;
  public final SplashActivity activity;

  @Override
  public final void run() {
    boolean blockAds = this.blockAds;
    SplashActivity splashActivity = this.activity;
    Intrinsics.checkNotNullParameter(splashActivity, "this$0");
    // The flag is inverted here: a blockAds of true passes false to openMainScreen.
    splashActivity.openMainScreen(!blockAds);
  }

  public SplashEndCallback(boolean blockAds, SplashActivity splashActivity) {
    this.blockAds = blockAds;
    this.activity = splashActivity;
  }
}
