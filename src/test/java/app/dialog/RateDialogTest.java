package app.dialog;

import com.melvarel.all.document.ui.activities.MainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.android.material.navigation.NavigationView;
import com.melvarel.all.document.base.ShellScreens;
import com.melvarel.all.document.ui.activities.MainActivity;
import com.melvarel.all.document.ui.activities.document.PdfReaderActivity;
import com.melvarel.ms.office.document.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    private MainActivity main;

    @Before
    public void startMainScreen() {
        ShellScreens.freshStart();
        main = ShellScreens.startMain().get();
    }

    /** The drawer's Rate item, as the user picks it. */
    private RateDialog pickRate() {
        // The previous dialog is kept so one shown earlier is not taken for the Rate dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // Runs the menu item's action as a tap on it would.
        drawer.getMenu().performIdentifierAction(R.id.btn_nav_rate, 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog latest = ShadowDialog.getLatestDialog();
        // Null when no new Rate dialog appeared.
        return latest != before && latest instanceof RateDialog ? (RateDialog) latest : null;
    }

    /** Love and submit: the store page of this app opens, and Rate then goes to the store without asking again. */
    @Test
    public void loveLeadsToTheStorePageAndRateIsNotAskedAgain() {
        RateDialog dialog = pickRate();
        assertTrue(dialog.isShowing());
        MainScreen.tap(dialog.findViewById(R.id.imgLove));
        MainScreen.tap(dialog.findViewById(R.id.txtSubmit));

        assertFalse(dialog.isShowing());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());

        // After a love rating, Rate shows no dialog and goes straight to the store page.
        assertSame(null, pickRate());
        assertEquals("market://details?id=" + main.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** Sad (or smile) and submit: a feedback mail is written, and the next Rate asks again. */
    @Test
    public void sadLeadsToAFeedbackMailAndRateAsksAgain() {
        RateDialog dialog = pickRate();
        MainScreen.tap(dialog.findViewById(R.id.imgSad));
        MainScreen.tap(dialog.findViewById(R.id.txtSubmit));

        assertFalse(dialog.isShowing());
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The feedback mail is sent to one named mail app, not through a chooser.
        assertEquals("com.google.android.gm", mail.getPackage());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // A sad rating does not count as rated, so the dialog comes back.
        assertTrue(pickRate().isShowing());
    }

    /** A document closing with a result asks for a rating the first time; once the user has rated, never again. */
    @Test
    public void aDocumentClosedAsksTheFirstTimeAndNeverOnceRated() {
        RateDialog asked = closeADocument();
        assertTrue(asked.isShowing());
        MainScreen.tap(asked.findViewById(R.id.imgLove));
        MainScreen.tap(asked.findViewById(R.id.txtSubmit));
        assertEquals("market://details?id=" + main.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());

        // Later results ask one time in three until the user has rated; after that, none does.
        for (int i = 0; i < 12; i++) {
            assertSame(null, closeADocument());
        }
    }

    /** A reader opened from the main screen and closed with RESULT_OK; the rate dialog it brings, if any. */
    private RateDialog closeADocument() {
        Dialog before = ShadowDialog.getLatestDialog();
        // The reader is started for a result, which is why it is fetched with
        // getNextStartedActivityForResult.
        main.launchIntent(new Intent(main, PdfReaderActivity.class));
        Intent reader = shadowOf(main).getNextStartedActivityForResult().intent;
        // Only a RESULT_OK return from the reader leads to a rating prompt.
        shadowOf(main).receiveResult(reader, Activity.RESULT_OK, new Intent());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != before && latest instanceof RateDialog ? (RateDialog) latest : null;
    }
}
