/*
 * Deferred action that fills an exit dialog's container with a native ad. It uses the dialog's
 * activity to inflate both an AdMob and a Facebook layout, and passes a listener built from the
 * dialog.
 */
package app.dialog;

import android.widget.LinearLayout;

import app.ads.AdManager;
import app.ads.facebook.AppUtils;
import app.ads2.AdViewUtils;

import ui.ActionRunner;

public final class NativeAdLoadCallback implements ActionRunner.Action {
  public final ExitDialog host;
  public final LinearLayout container;
  public final String adKey;

  @Override
  public final void run() {
    ExitDialog exitDialog = this.host;
    LinearLayout linearLayout = this.container;
    String keyNative = this.adKey;
    // Nothing loads once the REMOVE_ADS preference is true; an unset preference counts as false.
    if (!AppUtils.getBoolean("REMOVE_ADS", false)) {
      AdManager.getInstance().loadNativeAd(exitDialog.activity, linearLayout, AdViewUtils.inflateAdmobView(exitDialog.activity), AdViewUtils.inflateFacebookView(exitDialog.activity), 2, new HideAdListener(exitDialog), keyNative);
    }
  }

  public NativeAdLoadCallback(ExitDialog exitDialog, LinearLayout linearLayout, String keyNative) {
    this.host = exitDialog;
    this.container = linearLayout;
    this.adKey = keyNative;
  }
}
