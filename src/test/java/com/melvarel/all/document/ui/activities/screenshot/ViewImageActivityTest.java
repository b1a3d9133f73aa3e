/*
 * Robolectric tests for ViewImageActivity against the real folder at
 * DocumentConstants.documentDir. screenshots() empties the folder and writes small JPEGs; open()
 * starts the viewer on a tapped path, waits until the pager adapter is set, and then moves the
 * main looper on by a second for delayed work. The tests check the pager, the thumbnail list and
 * the page shown, what a confirmed delete does to the files, the lists and the result, that
 * deleting the last screenshot closes the viewer, and that a recreated viewer shows images in its
 * restored fragments.
 */
package com.melvarel.all.document.ui.activities.screenshot;

import static com.melvarel.all.document.ui.activities.MainScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ads2.DocumentConstants;

import com.melvarel.ms.office.document.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The screenshot viewer: the album of the screenshots folder, and deleting from it. */
@RunWith(RobolectricTestRunner.class)
public class ViewImageActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * At most 200 tries 25 ms apart, idling the main looper between them, and then a failing
     * assertion if the condition never held.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The screenshots folder holding exactly these saved screenshots. */
    private static File[] screenshots(String... names) throws IOException {
        File folder = new File(DocumentConstants.documentDir);
        // mkdirs makes sure the folder exists, because listFiles returns null for a missing
        // folder.
        folder.mkdirs();
        // Old files are deleted so that the album holds only the names asked for.
        for (File old : folder.listFiles()) {
            old.delete();
        }
        // One grey 40 by 60 picture is written under every name; its content plays no part in the
        // checks.
        Bitmap image = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.GRAY);
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            files[i] = new File(folder, names[i]);
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                image.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        return files;
    }

    /** Opened as the screenshot list opens it (OpenImageCallback), on the tapped file; the album loaded. */
    private ViewImageActivity open(File tapped) throws InterruptedException {
        Intent intent = new Intent(app, ViewImageActivity.class);
        intent.putExtra("PATH_FILE_SCREENSHOT", tapped.getPath());
        ViewImageActivity viewer = Robolectric.buildActivity(ViewImageActivity.class, intent).setup().get();
        // The pager adapter is set once the album has loaded, so a null adapter means the load is
        // still running.
        await(() -> viewer.getPagerAdapter() != null);
        // Moves the main looper clock on by one second so that delayed posts run before the
        // checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return viewer;
    }

    private static void confirmDelete(ViewImageActivity viewer) {
        tap(viewer.mBinding.ivDeleteScreenshot);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm button is looked up in the dialog's own layout.
        tap(dialog.findViewById(R.id.btn_dialog_ok_delete));
    }

    @Test
    public void theFolderIsShownAtTheTappedScreenshotAndOneIsDeleted() throws Exception {
        File[] files = screenshots("Screenshot_1.jpg", "Screenshot_2.jpg", "Screenshot_3.jpg");
        ViewImageActivity viewer = open(files[1]);

        // The pager and the thumbnail list both hold the three files.
        assertEquals(3, viewer.mBinding.vpImage.getAdapter().getCount());
        assertEquals(3, viewer.getThumbnailAdapter().getItemCount());
        assertEquals(View.VISIBLE, viewer.mBinding.rvImage.getVisibility());
        int shown = viewer.mBinding.vpImage.getCurrentItem();
        // The page shown maps through getItems to the tapped file, the second of the three.
        assertEquals(files[1].getPath(), viewer.getItems().get(shown).getPathFile());

        confirmDelete(viewer);

        assertFalse(files[1].exists());
        assertTrue(files[0].exists() && files[2].exists());
        assertEquals(app.getString(R.string.photo_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(2, viewer.mBinding.vpImage.getAdapter().getCount());
        assertEquals(2, viewer.getThumbnailAdapter().getItemCount());
        // RESULT_OK with EXTRA_DATA_CHANGE tells the caller the folder changed; the viewer stays
        // open while screenshots remain.
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        assertTrue(shadowOf(viewer).getResultIntent().getBooleanExtra("EXTRA_DATA_CHANGE", false));
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void deletingTheLastScreenshotClosesTheViewer() throws Exception {
        File[] files = screenshots("Screenshot_1.jpg");
        ViewImageActivity viewer = open(files[0]);

        confirmDelete(viewer);
        // Moves the clock on two seconds so that the delayed finish after the last delete runs.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertFalse(files[0].exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aRecreatedViewerStillShowsTheScreenshots() throws Exception {
        File[] files = screenshots("Screenshot_1.jpg", "Screenshot_2.jpg");
        Intent intent = new Intent(app, ViewImageActivity.class);
        intent.putExtra("PATH_FILE_SCREENSHOT", files[0].getPath());
        ActivityController<ViewImageActivity> controller = Robolectric.buildActivity(ViewImageActivity.class, intent).setup();
        await(() -> controller.get().getPagerAdapter() != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // recreate destroys the activity and builds a new one; the fragment manager restores the
        // ImageFragments.
        controller.recreate();
        // After recreate, get() returns the new instance, and the wait starts again for its
        // adapter.
        ViewImageActivity viewer = controller.get();
        await(() -> viewer.getPagerAdapter() != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int pages = 0;
        for (Fragment page : viewer.getSupportFragmentManager().getFragments()) {
            if (page instanceof ViewImageActivity.ImageFragment) {
                // Each restored page must show an image and not an empty view.
                assertTrue(((ViewImageActivity.ImageFragment) page).getImageView().hasImage());
                pages++;
            }
        }
        // Makes sure the loop checked at least one page, so it cannot pass with no fragments.
        assertTrue(pages > 0);
    }
}
