package com.melvarel.all.document.base;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.melvarel.all.document.ui.activities.MainActivity;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.ads.facebook.AppUtils;

/** What the shell's tests share: a fresh start, the main screen as the splash opens it, a tap. */
public final class ShellScreens {
    /**
     * This class only holds static helpers and is never instantiated.
     */
    private ShellScreens() {
    }

    /** A device with shared storage the app may read, and the app's preferences bound to this test's application. */
    public static void freshStart() {
        // The helper keeps its preferences in a static, which would carry the last test's values.
        AppUtils.preferences = null;
        // init runs after the static is cleared, so the preferences are bound to this test's
        // application.
        AppUtils.init(RuntimeEnvironment.getApplication());
        // This gives the device a primary shared-storage directory.
        ShadowEnvironment.addExternalDir("emulated/0");
        // "All files access" switched on for the app in Settings.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    /** The main screen started with the intent the splash builds, after the first start. */
    public static ActivityController<MainActivity> startMain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("BUNDLE_KEY_IS_SHOW_FULL_DIALOG_AD_HOUSE", false);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // One second of main-looper time lets the work posted during setup run before the caller
        // inspects the screen.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return main;
    }
}
