package com.melvarel.all.document.ui.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.document.fetch.DeviceMediaStore;

import com.melvarel.all.document.app.DocumentRoomDatabase;

import com.melvarel.all.document.ui.activities.tutorial.TutorialActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** What the tests of the main screen and its lists do as the user and the device. */
public final class MainScreen {

    /**
     * Helpers only; no instances.
     */
    private MainScreen() {
    }

    /**
     * A one-page PDF written as text. writeFile stores each character as one byte.
     */
    public static final String PDF = "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
            + "2 0 obj << /Type /Pages /Kids [3 0 R] /Count 1 >> endobj\n"
            + "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 200 200] >> endobj\n"
            + "trailer << /Root 1 0 R >>\n%%EOF\n";

    /** A finger put down on the view and lifted where it went down. */
    public static void tap(View view) {
        // Both events land at (1, 1). The up comes 50 ms after the down, which is short enough to
        // count as a tap and not a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // Moving the main clock on a second lets the click handlers posted after the up run, and
        // short animations finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Runs the main thread (and its clock) until the condition holds; the app loads off it. */
    public static void waitUntil(BooleanSupplier condition) {
        // The deadline is 10 s of real time, because the loads run on real background threads that
        // the looper clock does not measure.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each pass moves the looper clock 100 ms so delayed posts run, then sleeps so
            // background threads get real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        // Tasks already due are drained once the condition holds, so the caller sees their
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the background loads that are under way finish and land on the main thread. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1000;
        // This waits a fixed second of real time, whatever is pending.
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * A fresh install on a device with its shared storage volume and media index, "All files
     * access" still off. The app's Room database is a singleton that outlives a test in this JVM,
     * so its tables are emptied as on a new install.
     */
    public static void sharedStorage() {
        // Without this, rows from an earlier test would still be seen by the app.
        DocumentRoomDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication()).clearAllTables();
        ShadowEnvironment.addExternalDir("emulated/0");
        // Download, Pictures and the other public folders are inside it, as on a device.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        DeviceMediaStore.install();
        // MODE_DEFAULT rather than MODE_ALLOWED keeps access off until grantAllFilesAccess.
        allFilesAccess(AppOpsManager.MODE_DEFAULT);
    }

    /** "All files access" switched on for the app in Settings. */
    public static void grantAllFilesAccess() {
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
    }

    /** "All files access" for the app as the user switches it in the settings screen. */
    public static void allFilesAccess(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        // The mode is set for this app's own uid and package.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    public static File writeFile(String relativePath, String content) throws IOException {
        // Paths are relative to the root of external storage.
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        // The mkdirs result is ignored, because the folders may already exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // ISO-8859-1 turns each character below 256 into exactly one byte.
            out.write(content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return file;
    }

    /** The main screen as the user reaches it: through the tutorial's last page. */
    public static MainActivity openMainScreen() {
        return startMainScreen().get();
    }

    public static ActivityController<MainActivity> startMainScreen() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        // Skip and then Try is the way from the tutorial to the main screen.
        tap(tutorial.getBinding().tvSkip);
        tap(tutorial.getBinding().tvTry);
        // MainActivity gets the intent the tutorial started, with whatever extras it carries.
        Intent next = shadowOf(tutorial).getNextStartedActivity();
        // setup runs create, start and resume; the returned controller lets callers pause and
        // restart later.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The text of one view in each row on screen. */
    public static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The row on screen whose text view shows the text. */
    public static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(textId)).getText().toString())) return row;
        }
        // The failure message lists the rows that are on screen.
        throw new AssertionError("no row " + text + " in " + texts(list, textId));
    }
}
