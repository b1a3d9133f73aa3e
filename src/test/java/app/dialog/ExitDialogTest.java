/*
 * Drives a back press on the main screen. An ExitDialog appears, its ad container stays empty
 * after three seconds of looper time, and the exit image is visible. Cancel closes the dialog
 * without finishing the activity. A second back press shows the dialog again, and Exit closes it
 * and finishes the activity.
 */
package app.dialog;

import com.melvarel.all.document.ui.activities.MainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.melvarel.all.document.base.ShellScreens;
import com.melvarel.all.document.ui.activities.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    /** Back on the main screen asks before leaving; the ad slot stays empty (no fill); Cancel stays, Exit leaves. */
    @Test
    public void backOnTheMainScreenShowsTheExitDialogAndExitFinishes() {
        ShellScreens.freshStart();
        MainActivity main = ShellScreens.startMain().get();

        main.onBackPressed();
        ExitDialog dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(0, dialog.binding.lnAds.getChildCount());
        assertEquals(View.VISIBLE, dialog.binding.imgExit.getVisibility());

        MainScreen.tap(dialog.binding.txtCancel);
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        // The assertion uses the earlier dialog reference, so the second back press must show that
        // same dialog again.
        main.onBackPressed();
        assertTrue(dialog.isShowing());
        MainScreen.tap(dialog.binding.txtExit);
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
    }
}
