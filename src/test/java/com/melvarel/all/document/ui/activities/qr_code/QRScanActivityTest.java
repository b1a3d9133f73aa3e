/*
 * Robolectric tests that drive QRScanActivity through its camera permission flow and its
 * pick-an-image path. Each test builds the screen with open() and then reads what the shadows
 * recorded: permission requests, dialogs, started intents and toasts. cameraStarted reads a
 * private flag of the scanner view by reflection. The image test swaps in PlatformImagesMedia so
 * that a picked Uri decodes to real pixels, writes its pictures with png(), and hands them back
 * with receiveResult on the chooser intent.
 */
package com.melvarel.all.document.ui.activities.qr_code;

import static com.melvarel.all.document.ui.activities.MainScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import app.qr.result.ScanResult;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melvarel.ms.office.document.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import me.dm7.barcodescanner.core.BarcodeScannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The scanner screen: camera permission, the scanner started, a QR code read from a picked image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRScanActivityTest {

    /**
     * Permissions granted on this application's shadow are seen by activities built after the
     * grant, so each test grants before calling open().
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Started as the home screen's QR tile starts it (QrScanListener): no extras. */
    private ActivityController<QRScanActivity> open() {
        // setup() takes the activity through create, start and resume, so the permission check has
        // already run when get() is called.
        return Robolectric.buildActivity(QRScanActivity.class, new Intent(app, QRScanActivity.class)).setup();
    }

    /** Whether the scanner view's camera is running (the camera stand-in gives no frames). */
    private static boolean cameraStarted(QRScanActivity activity) throws Exception {
        // Throws NoSuchFieldException if the library has no field of this name, which fails the
        // test instead of letting it pass.
        Field started = BarcodeScannerView.class.getDeclaredField("cameraStarted");
        started.setAccessible(true);
        // Reads the flag on the binding's scannerView, which is the view the activity starts.
        return started.getBoolean(activity.binding.scannerView);
    }

    @Test
    public void withTheCameraPermissionTheScannerStartsAtOnce() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        QRScanActivity activity = open().get();

        // Null means no runtime request was made, because the grant came before setup.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(cameraStarted(activity));
    }

    @Test
    public void aRefusedCameraIsAskedForThenGrantedInTheSettings() throws Exception {
        ActivityController<QRScanActivity> controller = open();
        QRScanActivity activity = controller.get();
        // With no grant, setup itself asks for the camera, and the request code and the single
        // permission are checked here.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(3333, asked.requestCode);
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);

        // Refused for good: the settings dialog; its settings button opens the app's details.
        activity.onRequestPermissionsResult(3333, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // getLatestDialog returns the last dialog shown; the cast expects the androidx
        // AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work may be posted to the main looper; idling runs it before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // A package: Uri naming this app, so the settings open on the app's own details page.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // The refusal leaves the screen open while the user goes to the settings.
        assertFalse(activity.isFinishing());

        // Back from the settings with the permission: the scanner runs.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Pausing and resuming replays the return from the settings; with the grant now in place,
        // resume starts the camera.
        controller.pause().resume();
        assertTrue(cameraStarted(activity));
    }

    /**
     * The platform's MediaStore.Images.Media.getBitmap: the image read from the Uri (Robolectric's own answers a
     * blank bitmap whatever the Uri holds).
     */
    @Implements(MediaStore.Images.Media.class)
    public static class PlatformImagesMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // The stream is closed by try-with-resources; decodeStream returns null for data that
            // is not an image.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * Writes the bitmap as a lossless PNG into the app's external files folder and returns a file
     * Uri; PNG ignores the quality of 100, and reusing a name overwrites the file.
     */
    private Uri png(Bitmap image, String name) throws IOException {
        File png = new File(app.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(png)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(png);
    }

    @Test
    @Config(shadows = PlatformImagesMedia.class)
    public void aQrCodeInAPickedImageOpensItsResult() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        QRScanActivity activity = open().get();

        // The photo row starts a chooser wrapping an image GET_CONTENT with request code 3.
        tap(activity.binding.rlScanPhoto);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        assertEquals(3, chooser.requestCode);
        // A start for a result is recorded in both lists, so it is drained here; otherwise the
        // null check further down would see this chooser.
        shadowOf(activity).getNextStartedActivity(); // the same chooser, in the list of started activities

        // A picture with no code in it: the error toast, no result screen.
        Bitmap image = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        // A plain white 240 by 240 picture holds no code to find.
        image.eraseColor(Color.WHITE);
        // receiveResult delivers the result to onActivityResult under the request code the chooser
        // was started with.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(png(image, "blank.png")));
        assertEquals(app.getString(R.string.qr_error), ShadowToast.getTextOfLatestToast());
        // Null proves that no result screen was started for the blank picture.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The gallery answers with the Uri of a PNG holding the code.
        String content = "https://example.com/qr?id=42";
        // The matrix is 240 by 240, true for dark modules, with the quiet zone drawn as white
        // margin.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 240, 240);
        // Every pixel of the same bitmap is overwritten, so nothing of the white picture is left.
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                image.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // A second file name, so the blank picture's file is not overwritten.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(png(image, "code.png")));

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultScanActivity.class.getName(), result.getComponent().getClassName());
        // The scan travels as a Serializable ScanResult under KEY_SCAN, and its content must match
        // the encoded text exactly.
        assertEquals(content, ((ScanResult) result.getSerializableExtra("KEY_SCAN")).getContent());
    }
}
