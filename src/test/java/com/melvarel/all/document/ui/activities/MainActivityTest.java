/*
 * Drives the main screen as a user on a simulated shared storage volume, using the MainScreen
 * helpers. Each test starts from a fresh install without "All files access". The tests cover the
 * home tiles that count documents by type and recount on refresh, and the prompt that sends the
 * user to Settings when access is off. They also cover the drawer opened and closed by the menu
 * icon with its share item, and the sort popup reordering the recent list. The app loads on other
 * threads, so the tests poll with waitUntil rather than asserting right after an action.
 */
package com.melvarel.all.document.ui.activities;

import static com.melvarel.all.document.ui.activities.MainScreen.grantAllFilesAccess;
import static com.melvarel.all.document.ui.activities.MainScreen.openMainScreen;
import static com.melvarel.all.document.ui.activities.MainScreen.row;
import static com.melvarel.all.document.ui.activities.MainScreen.texts;
import static com.melvarel.all.document.ui.activities.MainScreen.waitUntil;
import static com.melvarel.all.document.ui.activities.MainScreen.writeFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import app.document.home.HomeFragment;
import app.document.ui.fragment.DocumentFragment;
import app.ui.databinding.DocumentListBinding;
import app.ui.databinding.HomeFragmentBinding;

import com.melvarel.ms.office.document.R;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void device() {
        // Empties the database, mounts the storage and media index, and sets access back to its
        // default before every test.
        MainScreen.sharedStorage();
    }

    /** The device's media scanner, which calls back for each path once it has scanned it. */
    @Implements(MediaScannerConnection.class)
    public static class CallingBackMediaScanner {
        /**
         * Stands in for MediaScannerConnection.scanFile in tests that name it in their Config: it
         * calls the listener at once on the calling thread, once per path in order, with a null
         * Uri, and an empty array calls it never.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                callback.onScanCompleted(path, null);
            }
        }
    }

    /**
     * Only this test uses the scanner shadow.
     */
    @Test
    @Config(shadows = CallingBackMediaScanner.class)
    public void homeTilesCountTheDocumentsOnExternalStorageAndTheRefreshCountsThemAgain() throws IOException {
        // Seven files: six documents and one photo. The expected counts are PDF 2, Word, Excel,
        // PowerPoint and Text 1 each, for 6 in all, and the jpg is not counted.
        writeFile("Documents/report.pdf", MainScreen.PDF);
        writeFile("Download/invoice.pdf", MainScreen.PDF);
        writeFile("Documents/letter.docx", "PK");
        writeFile("Documents/budget.xlsx", "PK");
        writeFile("Documents/slides.pptx", "PK");
        writeFile("notes.txt", "hello");
        writeFile("DCIM/photo.jpg", "jpg");
        grantAllFilesAccess();

        MainActivity main = openMainScreen();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HOME");
        RecyclerView tiles = ((HomeFragmentBinding) home.getBinding()).documentList;
        // Counting runs off the main thread, so the test waits for the PDF tile to show its final
        // count.
        waitUntil(() -> texts(tiles, R.id.txtFolderName).contains("PDF (2)"));

        List<String> shown = texts(tiles, R.id.txtFolderName);
        assertEquals("All files (6)", shown.get(0));
        assertEquals("Word (1)", shown.get(1));
        assertEquals("PDF (2)", shown.get(2));
        assertEquals("Excel (1)", shown.get(3));
        assertEquals("PowerPoint (1)", shown.get(4));
        assertEquals("Text (1)", shown.get(5));

        HomeFragmentBinding binding = (HomeFragmentBinding) home.getBinding();
        assertEquals(R.id.lnAds, binding.adsContainer.getId());
        // The idle state shows the refresh image, with the loading text and progress bar hidden.
        assertEquals(View.VISIBLE, binding.loadingImage.getVisibility());
        assertEquals(View.GONE, binding.loadingText.getVisibility());
        assertEquals(View.GONE, binding.progressBar.getVisibility());
        // A third PDF is added after the first count, so only a recount can turn "PDF (2)" into
        // "PDF (3)".
        writeFile("Download/scan.pdf", MainScreen.PDF);
        binding.loadingImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // While the recount runs, the loading text is shown.
        assertEquals(View.VISIBLE, binding.loadingText.getVisibility());
        waitUntil(() -> texts(tiles, R.id.txtFolderName).contains("PDF (3)"));
        // Once the recount lands, the screen is back to its idle state.
        assertEquals(View.VISIBLE, binding.loadingImage.getVisibility());
        assertEquals(View.GONE, binding.loadingText.getVisibility());
    }

    @Test
    public void withoutAccessTheHomeSendsTheUserToSettingsAndCountsOnceItIsGranted() throws IOException {
        writeFile("Documents/report.pdf", MainScreen.PDF);
        // The controller is kept so the screen can be stopped and restarted around the change in
        // Settings.
        ActivityController<MainActivity> controller = MainScreen.startMainScreen();
        MainActivity main = controller.get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HOME");
        RecyclerView tiles = ((HomeFragmentBinding) home.getBinding()).documentList;
        // List.contains compares whole tile texts, so this waits for a tile reading just "PDF",
        // with no count while access is off.
        waitUntil(() -> texts(tiles, R.id.txtFolderName).contains("PDF"));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        // The positive button must open the all-files-access settings page for this app's package.
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());

        // The user switches the access on in Settings and comes back.
        controller.pause().stop();
        // Access is switched on while the screen is stopped, as happens when the user is in
        // Settings.
        grantAllFilesAccess();
        controller.restart().resume();
        // Resuming with access granted must count the PDF written before the start.
        waitUntil(() -> texts(tiles, R.id.txtFolderName).contains("PDF (1)"));
    }

    @Test
    public void theMenuIconOpensTheDrawerWhoseShareItemSendsTheStoreLink() {
        grantAllFilesAccess();
        MainActivity main = openMainScreen();
        NavigationView menu = main.findViewById(R.id.nav_view);
        // The drawer is found as the parent of the navigation view.
        DrawerLayout drawer = (DrawerLayout) menu.getParent();
        MainScreen.tap(main.findViewById(R.id.imgMenuLeft));
        // The drawer slides in as frames are drawn; each computeScroll is one frame's step.
        waitUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        });

        // Runs the share item's action as if it were selected, without a touch.
        menu.getMenu().performIdentifierAction(R.id.btn_nav_share, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the store page link built from the package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
        // After sharing, the drawer is expected to slide shut.
        waitUntil(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerVisible(GravityCompat.START);
        });
    }

    @Test
    public void theMenuIconClosesTheOpenDrawer() {
        grantAllFilesAccess();
        MainActivity main = openMainScreen();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.nav_view).getParent();
        // Opened without animation, so the drawer is fully open before the tap.
        drawer.openDrawer(GravityCompat.START, false);

        MainScreen.tap(main.findViewById(R.id.imgMenuLeft));
        waitUntil(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerVisible(GravityCompat.START);
        });
    }

    /** Opens the sort popup from the toolbar and taps one of its choices. */
    static void sortBy(MainActivity main, int choice) {
        // The popup is read back from the application's latest popup window, then the chosen row
        // inside its content view is tapped.
        MainScreen.tap(main.findViewById(R.id.imgSort));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        MainScreen.tap(popup.getContentView().findViewById(choice));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSortPopupOrdersTheRecentListByNameTimeAndTimeAdded() throws IOException {
        // Modified times run beta oldest (5 minutes ago), alpha, then gamma newest (100 seconds
        // ago).
        long now = System.currentTimeMillis();
        writeFile("Documents/beta.pdf", MainScreen.PDF).setLastModified(now - 300000);
        writeFile("Documents/alpha.pdf", MainScreen.PDF).setLastModified(now - 200000);
        writeFile("Documents/gamma.pdf", MainScreen.PDF).setLastModified(now - 100000);
        grantAllFilesAccess();
        MainActivity main = openMainScreen();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HOME");
        RecyclerView tiles = ((HomeFragmentBinding) home.getBinding()).documentList;
        waitUntil(() -> texts(tiles, R.id.txtFolderName).contains("PDF (3)"));
        // Opens the PDF list from its home tile.
        row(tiles, R.id.txtFolderName, "PDF (3)").performClick();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("DocumentFragment") != null);
        RecyclerView pdfs = ((DocumentListBinding) ((DocumentFragment) main.getSupportFragmentManager()
                .findFragmentByTag("DocumentFragment")).getBinding()).documentList;
        waitUntil(() -> pdfs.getChildCount() == 3);
        // Opened in this order: alpha, gamma, beta.
        for (String name : Arrays.asList("alpha.pdf", "gamma.pdf", "beta.pdf")) {
            // getNextStartedActivity removes the intent it returns, so each wait sees only the
            // start caused by its own tap.
            row(pdfs, R.id.txtName, name).findViewById(R.id.rlRoot).performClick();
            waitUntil(() -> shadowOf(main).getNextStartedActivity() != null);
        }

        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.menu_recent);
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("RECENT") != null);
        RecyclerView recent = ((DocumentListBinding) ((DocumentFragment) main.getSupportFragmentManager()
                .findFragmentByTag("RECENT")).getBinding()).documentList;
        waitUntil(() -> recent.getChildCount() == 3);
        // By default the recent list runs from the last opened to the first, which is the reverse
        // of the opening order.
        assertEquals(Arrays.asList("beta.pdf", "gamma.pdf", "alpha.pdf"), texts(recent, R.id.txtName));

        sortBy(main, R.id.btn_checkbox_sort_name);
        // Sorted by name: alphabetical order.
        waitUntil(() -> texts(recent, R.id.txtName).equals(Arrays.asList("alpha.pdf", "beta.pdf", "gamma.pdf")));

        sortBy(main, R.id.btn_checkbox_sort_time);
        // Sorted by time: newest modification first, gamma, alpha, beta.
        waitUntil(() -> texts(recent, R.id.txtName).equals(Arrays.asList("gamma.pdf", "alpha.pdf", "beta.pdf")));

        sortBy(main, R.id.btn_checkbox_sort_time_add);
        // Sorted by time added: back to last opened first, the same as the default order.
        waitUntil(() -> texts(recent, R.id.txtName).equals(Arrays.asList("beta.pdf", "gamma.pdf", "alpha.pdf")));
    }
}
