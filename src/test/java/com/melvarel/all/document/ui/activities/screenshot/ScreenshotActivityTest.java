/*
 * Robolectric tests for ScreenshotActivity, started with a JPEG capture served through the
 * FileProvider and its absolute path as an extra. Before every test, an external storage folder is
 * registered and all-files access is set to MODE_DEFAULT, so saving only goes ahead where a test
 * sets MODE_ALLOWED. Because the cropper loads and saves off the main thread, await polls a
 * condition and runs the main looper between tries. The tests check the saved crop in
 * DocumentConstants.documentDir, the settings dialog shown when access is missing, and the share
 * intent.
 */
package com.melvarel.all.document.ui.activities.screenshot;

import static com.melvarel.all.document.ui.activities.MainScreen.allFilesAccess;
import static com.melvarel.all.document.ui.activities.MainScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import app.ads2.DocumentConstants;

import com.libs.crop.CropImageView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The screenshot screen: crops the reader's capture and saves it to the screenshots folder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenshotActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void sharedStorage() {
        // Registers a shared external storage folder for the paths the screen saves under.
        ShadowEnvironment.addExternalDir("emulated/0");
        allFilesAccess(AppOpsManager.MODE_DEFAULT);
    }

    /** Runs the main looper until the condition holds (the cropper works on its own threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 200 tries 25 ms apart, about five seconds, idling the main looper so posted
        // callbacks run.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold after the last try.
        assertTrue(condition.getAsBoolean());
    }

    private static boolean imageShown(CropImageView view) {
        try {
            // The cropper's private bitmap field is set once the image has been loaded.
            Field bitmap = CropImageView.class.getDeclaredField("bitmap");
            bitmap.setAccessible(true);
            return bitmap.get(view) != null;
        } catch (ReflectiveOperationException e) {
            // Rethrown as an AssertionError so that the lambda callers need not handle a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** The reader's capture and the intent it starts the screen with (PdfReaderActivity, ll_snap_screen). */
    private ActivityController<ScreenshotActivity> openWithCapture() throws Exception {
        Bitmap capture = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        capture.eraseColor(Color.BLUE);
        // The capture goes into the first external files folder, under the temporary name the
        // screen is given.
        File file = new File(app.getExternalFilesDirs(null)[0] + "/DocumentReader_Screenshot_Temp.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            capture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        Intent intent = new Intent(app, ScreenshotActivity.class);
        // getUriForFile throws IllegalArgumentException if no provider with this authority serves
        // the file.
        intent.setData(FileProvider.getUriForFile(app, app.getPackageName() + ".provider", file));
        intent.putExtra("PATH_FILE_SCREENSHOT_TEMP", file.getAbsolutePath());
        ActivityController<ScreenshotActivity> controller = Robolectric.buildActivity(ScreenshotActivity.class, intent).setup();
        // Touches are only sent once the image is shown, so that the crop window lies over the
        // image.
        await(() -> imageShown(controller.get().mBinding.cropImageView));
        return controller;
    }

    /** Drags the crop window's top-left corner to the middle of the image. */
    private static void dragCornerToMiddle(CropImageView view) {
        // The image is fitted into the view and centred; for example, a 600 by 1000 view gives a
        // scale of min(2, 2.5) = 2, an image of 600 by 800, a left margin of 0 and a top margin of
        // 100.
        float scale = Math.min(view.getWidth() / 300f, view.getHeight() / 400f);
        float left = (view.getWidth() - 300 * scale) / 2;
        float top = (view.getHeight() - 400 * scale) / 2;
        long t = SystemClock.uptimeMillis();
        // Pressing at the image's top-left corner grabs the crop window's corner handle there.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, left, top, 0));
        // Moves the handle by 150 by 200 image pixels, half the 300 by 400 capture, scaled to view
        // pixels.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, left + 150 * scale, top + 200 * scale, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, left + 150 * scale, top + 200 * scale, 0));
    }

    private static int screenshots() {
        // list() returns null when the folder does not exist yet, which counts as zero.
        String[] names = new File(DocumentConstants.documentDir).list();
        return names == null ? 0 : names.length;
    }

    @Test
    public void theCroppedPartIsSavedAndReturned() throws Exception {
        // Access is allowed before the screen opens, so Done saves without a dialog.
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        ScreenshotActivity screen = openWithCapture().get();

        dragCornerToMiddle(screen.mBinding.cropImageView);
        tap(screen.mBinding.tvDoneScreenshot);
        // Saving runs off the main thread; the screen finishes once the file is written.
        await(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        File saved = new File(shadowOf(screen).getResultIntent().getStringExtra("KEY_VIEW_IMG"));
        // Canonical paths are compared so that differences in how the two paths are written do not
        // matter.
        assertEquals(new File(DocumentConstants.documentDir).getCanonicalPath(),
                saved.getParentFile().getCanonicalPath());
        assertTrue(saved.getName().matches("Screenshot_\\d+\\.jpg"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Decoding bounds only reads the width and height without loading the pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(new ByteArrayInputStream(Files.readAllBytes(saved.toPath())), null, size);
        assertTrue(size.outWidth > 0 && size.outHeight > 0);
        // Smaller than 300 by 400 shows that the crop was applied and not the whole capture saved.
        assertTrue(size.outWidth < 300 && size.outHeight < 400);
    }

    @Test
    public void withoutAllFilesAccessDoneAsksForItInTheSettings() throws Exception {
        ActivityController<ScreenshotActivity> controller = openWithCapture();
        ScreenshotActivity screen = controller.get();
        // Counted before Done, so the last check shows that no file was added.
        int saved = screenshots();

        tap(screen.mBinding.tvDoneScreenshot);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        // The string value of Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION.
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // Back without it: asked again; cancel closes the screen with nothing saved.
        controller.pause().resume();
        // On resume, with access still missing, a new dialog is shown instead of the first one
        // again.
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // A null result intent means nothing was returned to the reader.
        assertNull(shadowOf(screen).getResultIntent());
        assertEquals(saved, screenshots());
    }

    @Test
    public void shareSendsTheCapture() throws Exception {
        ScreenshotActivity screen = openWithCapture().get();

        tap(screen.mBinding.ivShareScreenshot);
        // The started intent is a chooser, and the ACTION_SEND is its EXTRA_INTENT.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share sends the same content Uri the screen was started with.
        assertEquals(screen.getIntent().getData(), send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
