package app.ads2;

import android.app.Activity;

import app.dialog.UpdateDialog;

import com.privoza.networklibs.core.model.AppInfo;

import ui.Logger;

import java.util.Locale;

public final class ShowUpdateDialogTask implements Runnable {
    public final UpdateController controller;
    public final Activity activity;
    public final AppInfo appInfo;
    public final boolean forceUpdate;

    public ShowUpdateDialogTask(UpdateController updateController, Activity activity, AppInfo appInfo, boolean forceUpdate) {
        this.controller = updateController;
        this.activity = activity;
        this.appInfo = appInfo;
        this.forceUpdate = forceUpdate;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Activity activity = this.activity;
        AppInfo appInfo = this.appInfo;
        boolean forceUpdate = this.forceUpdate;
        Logger.infoWithTag("CheckUpdateController", "start showUpdateDialog");
        Locale deviceLocale = Locale.getDefault();
        boolean isVietnamese = false;
        // The language code is taken from a Locale here instead of compared to a literal, so it
        // matches the form getLanguage() returns.
        if (deviceLocale.getLanguage().equalsIgnoreCase(new Locale("vi").getLanguage())) {
            isVietnamese = true;
        }
        String strUpdate = isVietnamese ? appInfo.getUpdateVi() : appInfo.getUpdateEn();
        String urlSwitch = appInfo.getUrlSwitch();
        UpdateDialog updateDialog = new UpdateDialog(activity, "", strUpdate, forceUpdate, urlSwitch);
        updateDialog.setUpdateListener(new UrlSwitchHandler(activity));
        // The dialog is shown only on a live activity. Showing a dialog on a finishing or
        // destroyed activity fails with a window token error.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            updateDialog.show();
        }
    }
}
