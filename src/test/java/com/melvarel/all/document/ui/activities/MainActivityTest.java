package com.melvarel.all.document.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.document.fetch.DeviceMediaStore;
import app.document.home.HomeFragment;
import app.ui.databinding.HomeFragmentBinding;

import com.melvarel.all.document.ui.activities.tutorial.TutorialActivity;
import com.melvarel.ms.office.document.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void device() {
        DeviceMediaStore.install();
    }

    /** A finger put down on the view and lifted where it went down. */
    static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Runs the main thread until the condition holds (the app loads on background threads). */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** "All files access" switched on for the app in the system settings. */
    static void grantAllFilesAccess() {
        ShadowEnvironment.addExternalDir("emulated/0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    static File writeFile(String relativePath, String content) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return file;
    }

    static final String PDF = "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
            + "2 0 obj << /Type /Pages /Kids [3 0 R] /Count 1 >> endobj\n"
            + "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 200 200] >> endobj\n"
            + "trailer << /Root 1 0 R >>\n%%EOF\n";

    /** The main screen as the user reaches it: through the tutorial's last page. */
    static MainActivity openMainScreen() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        tap(tutorial.getBinding().tvSkip);
        tap(tutorial.getBinding().tvTry);
        Intent next = shadowOf(tutorial).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    @Test
    public void homeTilesCountTheDocumentsOnExternalStorage() throws IOException {
        writeFile("Documents/report.pdf", PDF);
        writeFile("Download/invoice.pdf", PDF);
        writeFile("Documents/letter.docx", "PK");
        writeFile("Documents/budget.xlsx", "PK");
        writeFile("Documents/slides.pptx", "PK");
        writeFile("notes.txt", "hello");
        writeFile("DCIM/photo.jpg", "jpg");
        grantAllFilesAccess();

        MainActivity main = openMainScreen();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HOME");
        RecyclerView tiles = ((HomeFragmentBinding) home.getBinding()).documentList;
        waitUntil(() -> texts(tiles, R.id.txtFolderName).contains("PDF (2)"));

        List<String> shown = texts(tiles, R.id.txtFolderName);
        assertEquals("All files (6)", shown.get(0));
        assertEquals("Word (1)", shown.get(1));
        assertEquals("PDF (2)", shown.get(2));
        assertEquals("Excel (1)", shown.get(3));
        assertEquals("PowerPoint (1)", shown.get(4));
        assertEquals("Text (1)", shown.get(5));
    }
}
