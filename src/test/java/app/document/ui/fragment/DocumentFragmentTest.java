/*
 * Robolectric tests of the document lists reached from the main screen: the home tiles, the recent
 * and favourite tabs of the bottom bar, and the all-files tab pager. Before each test, shared
 * storage receives two PDFs in different folders and one Word file, and all-files access is
 * granted, so the tile labels carry fixed counts. Lists load asynchronously, so the helpers find
 * each list fragment by its tag and poll with waitUntil before reading rows. nextScreen captures
 * the intent the main activity starts. The tests check which reader each type opens and the URIs
 * it receives, the recent and favourite lists across reloads, sharing, files deleted behind the
 * app, and sort direction.
 */
package app.document.ui.fragment;

import static com.melvarel.all.document.ui.activities.MainScreen.grantAllFilesAccess;
import static com.melvarel.all.document.ui.activities.MainScreen.openMainScreen;
import static com.melvarel.all.document.ui.activities.MainScreen.row;
import static com.melvarel.all.document.ui.activities.MainScreen.texts;
import static com.melvarel.all.document.ui.activities.MainScreen.waitUntil;
import static com.melvarel.all.document.ui.activities.MainScreen.writeFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import app.document.home.HomeFragment;
import app.ui.databinding.DocumentListBinding;
import app.ui.databinding.HomeFragmentBinding;
import app.ui.databinding.TabPagerBinding;
import app.ads2.DocumentConstants;
import app.data.store.DocumentDao;

import com.melvarel.all.document.app.DocumentRoomDatabase;
import com.melvarel.all.document.models.Document;
import com.melvarel.all.document.ui.activities.MainActivity;
import com.melvarel.all.document.ui.activities.MainScreen;
import com.melvarel.all.document.ui.activities.document.DocumentReaderActivity;
import com.melvarel.all.document.ui.activities.document.PdfReaderActivity;
import com.melvarel.all.document.ui.activities.screenshot.ViewImageActivity;
import com.melvarel.ms.office.document.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DocumentFragmentTest {

    @Before
    public void device() throws IOException {
        MainScreen.sharedStorage();
        // report.pdf in Documents and invoice.pdf in Download make the PDF tile count 2 and the
        // Downloads tile count 1; with letter.docx that gives Word (1) and All files (3).
        writeFile("Documents/report.pdf", MainScreen.PDF);
        writeFile("Download/invoice.pdf", MainScreen.PDF);
        writeFile("Documents/letter.docx", "PK");
        grantAllFilesAccess();
    }

    /** Taps the home tile that shows the text and returns the list screen it opens. */
    static RecyclerView openTile(MainActivity main, String tile) {
        // The tiles are the rows of the home fragment's documentList, found under the tag "HOME".
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HOME");
        RecyclerView tiles = ((HomeFragmentBinding) home.getBinding()).documentList;
        // The label includes the count, so waiting for "PDF (2)" also waits until the count has
        // been worked out.
        waitUntil(() -> texts(tiles, R.id.txtFolderName).contains(tile));
        row(tiles, R.id.txtFolderName, tile).performClick();
        // The list screen is added under the tag "DocumentFragment"; waiting for it first keeps
        // the lookup below from returning null.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("DocumentFragment") != null);
        DocumentFragment list = (DocumentFragment) main.getSupportFragmentManager().findFragmentByTag("DocumentFragment");
        return ((DocumentListBinding) list.getBinding()).documentList;
    }

    /** Taps an item of the bottom bar. */
    static void bottomBar(MainActivity main, int item) {
        BottomNavigationView bar = main.findViewById(R.id.bottomNavigationView);
        bar.setSelectedItemId(item);
        // Selecting the item only posts the fragment change, so the main looper is idled to carry
        // it out.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView listTagged(MainActivity main, String tag) {
        // The tags used are "RECENT", "FAVORITE" and "f0", the first page of the all-files pager.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DocumentFragment list = (DocumentFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        return ((DocumentListBinding) list.getBinding()).documentList;
    }

    static Intent nextScreen(MainActivity main) {
        // peek leaves the intent in place while polling; getNext then takes it, so the next call
        // sees only a later start.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aTypeTileListsThoseFilesAndARowOpensItsReader() {
        MainActivity main = openMainScreen();
        RecyclerView rows = openTile(main, "PDF (2)");
        // The child count is the number of rows laid out, so two means both PDFs are shown.
        waitUntil(() -> rows.getChildCount() == 2);
        assertEquals(new HashSet<>(Arrays.asList("report.pdf", "invoice.pdf")),
                new HashSet<>(texts(rows, R.id.txtName)));

        // The click goes to the rlRoot view inside the row, not to the row itself.
        row(rows, R.id.txtName, "report.pdf").findViewById(R.id.rlRoot).performClick();
        Intent reader = nextScreen(main);
        assertEquals(PdfReaderActivity.class.getName(), reader.getComponent().getClassName());
        Uri uri = reader.getParcelableExtra("EXTRA_URI_INTENT");
        // The reader receives a media content URI, not a storage path.
        assertTrue(uri.toString().startsWith("content://media/external/file/"));
        Document document = (Document) reader.getSerializableExtra("EXTRA_DOCUMENT_INTENT");
        assertEquals("report.pdf", document.getName());
        // The document's filePath holds that same content URI string.
        assertEquals(uri.toString(), document.getFilePath());

        TextView title = main.findViewById(R.id.txtTitleToolbar);
        assertEquals("PDF", title.getText().toString());
        // Back on the toolbar removes the list fragment and hides the toolbar title.
        MainScreen.tap(main.findViewById(R.id.imgBackToolbar));
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("DocumentFragment"));
        assertEquals(View.GONE, title.getVisibility());
        // The tiles are still reachable after going back, so the same helper opens the Word list.
        RecyclerView words = openTile(main, "Word (1)");
        waitUntil(() -> words.getChildCount() == 1);
        row(words, R.id.txtName, "letter.docx").findViewById(R.id.rlRoot).performClick();
        reader = nextScreen(main);
        assertEquals(DocumentReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("letter.docx", ((Document) reader.getSerializableExtra("EXTRA_DOCUMENT_INTENT")).getName());
    }

    @Test
    public void anOpenedFileIsInRecentAndAStarredOneInFavourites() {
        MainActivity main = openMainScreen();
        RecyclerView rows = openTile(main, "PDF (2)");
        waitUntil(() -> rows.getChildCount() == 2);
        row(rows, R.id.txtName, "report.pdf").findViewById(R.id.rlRoot).performClick();
        nextScreen(main);
        // Only invoice.pdf is starred, so recent and favourites should each hold a different file.
        row(rows, R.id.txtName, "invoice.pdf").findViewById(R.id.imgFavorite).performClick();
        // Idled so the star change is carried out before the tab switch.
        shadowOf(Looper.getMainLooper()).idle();

        bottomBar(main, R.id.menu_recent);
        RecyclerView recent = listTagged(main, "RECENT");
        waitUntil(() -> recent.getChildCount() > 0);
        // Only the opened file is listed; starring invoice.pdf did not add it to recent.
        assertEquals(Arrays.asList("report.pdf"), texts(recent, R.id.txtName));

        bottomBar(main, R.id.menu_favorite);
        RecyclerView favourites = listTagged(main, "FAVORITE");
        waitUntil(() -> favourites.getChildCount() > 0);
        assertEquals(Arrays.asList("invoice.pdf"), texts(favourites, R.id.txtName));

        // The star taken off on the favourites list drops the row, and it stays gone.
        row(favourites, R.id.txtName, "invoice.pdf").findViewById(R.id.imgFavorite).performClick();
        waitUntil(() -> favourites.getChildCount() == 0);
        // Switching away and back makes the favourites list load again, which shows whether the
        // removal was stored.
        bottomBar(main, R.id.menu_recent);
        bottomBar(main, R.id.menu_favorite);
        RecyclerView again = listTagged(main, "FAVORITE");
        // waitUntil cannot wait for zero rows, because an empty list is also the state before
        // loading, so the looper is settled and then the count is read.
        MainScreen.settle();
        assertEquals(0, again.getChildCount());
    }

    @Test
    public void moreSharesTheFileAndOnTheRecentListRemovesIt() {
        MainActivity main = openMainScreen();
        RecyclerView rows = openTile(main, "PDF (2)");
        waitUntil(() -> rows.getChildCount() == 2);
        View report = row(rows, R.id.txtName, "report.pdf");
        // In the type list, the more button shares the file through a chooser that wraps an
        // ACTION_SEND intent.
        report.findViewById(R.id.imgMore).performClick();
        Intent chooser = nextScreen(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(shared.toString().startsWith("content://media/external/file/"));
        // The send intent must grant read permission on the content URI it carries.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        report.findViewById(R.id.rlRoot).performClick();
        nextScreen(main);
        bottomBar(main, R.id.menu_recent);
        RecyclerView recent = listTagged(main, "RECENT");
        waitUntil(() -> recent.getChildCount() == 1);
        // On the recent list the same button removes the row instead of sharing it.
        row(recent, R.id.txtName, "report.pdf").findViewById(R.id.imgMore).performClick();
        waitUntil(() -> recent.getChildCount() == 0);
        // No chooser or other activity was started by the removal.
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // Leaving recent for home and coming back reloads it, which shows the removal was
        // persisted.
        bottomBar(main, R.id.menu_home);
        bottomBar(main, R.id.menu_recent);
        RecyclerView reloaded = listTagged(main, "RECENT");
        MainScreen.settle();
        assertEquals(0, reloaded.getChildCount());
    }

    @Test
    public void theAllFilesTileShowsATabPerTypeAndTheDownloadsTileTheDownloadedFiles() {
        MainActivity main = openMainScreen();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HOME");
        RecyclerView tiles = ((HomeFragmentBinding) home.getBinding()).documentList;
        waitUntil(() -> texts(tiles, R.id.txtFolderName).contains("All files (3)"));
        // The all-files tile opens a tabbed screen instead of a plain list.
        row(tiles, R.id.txtFolderName, "All files (3)").performClick();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("AllDocumentFragment") != null);
        TabLayout tabs = ((TabPagerBinding) ((AllDocumentFragment) main.getSupportFragmentManager()
                .findFragmentByTag("AllDocumentFragment")).getBinding()).tabLayout;
        List<String> tabNames = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Tab labels live in each tab's custom view under txtName, not in the tab text.
            tabNames.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.txtName)).getText().toString());
        }
        assertEquals(Arrays.asList("All files", "Word", "PDF", "Excel", "PowerPoint", "Text"), tabNames);
        // The pager's first page, tagged "f0", lists every file.
        RecyclerView all = listTagged(main, "f0");
        waitUntil(() -> all.getChildCount() == 3);
        assertEquals(new HashSet<>(Arrays.asList("report.pdf", "invoice.pdf", "letter.docx")),
                new HashSet<>(texts(all, R.id.txtName)));

        // Back returns to the home tiles, where the Downloads tile is then opened.
        main.onBackPressed();
        RecyclerView downloads = openTile(main, "Downloads (1)");
        waitUntil(() -> downloads.getChildCount() == 1);
        assertEquals(Arrays.asList("invoice.pdf"), texts(downloads, R.id.txtName));
    }

    @Test
    public void theScreenshotTileListsTheSavedImagesSharesThemThroughTheFileProviderAndOpensTheViewer()
            throws IOException {
        // The screenshot goes into DocumentConstants.documentDir, which is not one of the folders
        // written in setup.
        File shot = new File(DocumentConstants.documentDir, "shot.jpg");
        shot.getParentFile().mkdirs();
        // Four fixed bytes are enough for the file to be listed.
        Files.write(shot.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        MainActivity main = openMainScreen();
        RecyclerView shots = openTile(main, "Screenshots (1)");
        waitUntil(() -> shots.getChildCount() == 1);
        View row = row(shots, R.id.txtName, "shot.jpg");

        row.findViewById(R.id.imgMore).performClick();
        Intent chooser = nextScreen(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Screenshots are shared through the app's own FileProvider authority, not as a media
        // content URI.
        assertEquals("com.melvarel.ms.office.document.provider", shared.getAuthority());
        assertTrue(shared.getPath().endsWith("/DocumentReader/shot.jpg"));

        row.findViewById(R.id.rlRoot).performClick();
        Intent viewer = nextScreen(main);
        assertEquals(ViewImageActivity.class.getName(), viewer.getComponent().getClassName());
        // The image viewer receives the plain file path, not a URI.
        assertEquals(shot.getPath(), viewer.getStringExtra("PATH_FILE_SCREENSHOT"));
    }

    @Test
    public void aFileDeletedFromStorageLeavesRecentAndFavourites() {
        MainActivity main = openMainScreen();
        RecyclerView rows = openTile(main, "PDF (2)");
        waitUntil(() -> rows.getChildCount() == 2);
        View report = row(rows, R.id.txtName, "report.pdf");
        // Starred and opened, so report.pdf is in both favourites and recent before it is deleted.
        report.findViewById(R.id.imgFavorite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        report.findViewById(R.id.rlRoot).performClick();
        nextScreen(main);

        // Deleted straight from storage, without going through the app.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Documents/report.pdf").delete());
        bottomBar(main, R.id.menu_recent);
        RecyclerView recent = listTagged(main, "RECENT");
        // Settled rather than waited on, for the same reason as with the empty favourites list:
        // zero rows is also the unloaded state.
        MainScreen.settle();
        assertEquals(0, recent.getChildCount());
        bottomBar(main, R.id.menu_favorite);
        RecyclerView favourites = listTagged(main, "FAVORITE");
        MainScreen.settle();
        assertEquals(0, favourites.getChildCount());

        // The database is checked too, so the entries must have been removed, not just hidden from
        // the lists.
        DocumentDao dao = DocumentRoomDatabase.Companion.getDatabase(main).documentDao();
        assertTrue(dao.getRecentDocuments().isEmpty());
        assertTrue(dao.getAllFavorites().isEmpty());
    }

    @Test
    public void eachSortFollowsTheDirectionItIsGiven() {
        MainActivity main = openMainScreen();
        RecyclerView rows = openTile(main, "PDF (2)");
        waitUntil(() -> rows.getChildCount() == 2);
        DocumentFragment list = (DocumentFragment) main.getSupportFragmentManager().findFragmentByTag("DocumentFragment");

        // With true the names come out descending ("report" before "invoice"); with false they
        // come out ascending.
        list.sortDocuments(MainActivity.SortOrder.NAME, true);
        waitUntil(() -> texts(rows, R.id.txtName).equals(Arrays.asList("report.pdf", "invoice.pdf")));
        list.sortDocuments(MainActivity.SortOrder.NAME, false);
        waitUntil(() -> texts(rows, R.id.txtName).equals(Arrays.asList("invoice.pdf", "report.pdf")));
    }
}
