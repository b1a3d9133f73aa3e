/*
 * Robolectric tests of the search screen that the main screen's toolbar opens. Before each test,
 * device writes four files to shared storage and grants all-files access. Three of the names
 * contain "report", but the expected results hold only the PDF and the docx, so the photo is
 * always left out. Each test types into edtSearch, waits on the results RecyclerView, then checks
 * names, the empty view, the share and open intents of a row, or a star that carries back to the
 * PDF list. The last test swaps in a media provider with an extra row that has no path, before the
 * main screen opens.
 */
package search.ui;

import static com.melvarel.all.document.ui.activities.MainScreen.grantAllFilesAccess;
import static com.melvarel.all.document.ui.activities.MainScreen.openMainScreen;
import static com.melvarel.all.document.ui.activities.MainScreen.row;
import static com.melvarel.all.document.ui.activities.MainScreen.tap;
import static com.melvarel.all.document.ui.activities.MainScreen.texts;
import static com.melvarel.all.document.ui.activities.MainScreen.waitUntil;
import static com.melvarel.all.document.ui.activities.MainScreen.writeFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.document.fetch.DeviceMediaStore;
import app.document.home.HomeFragment;
import app.document.ui.fragment.DocumentFragment;
import app.ui.databinding.BaseDocumentListBinding;
import app.ui.databinding.HomeFragmentBinding;

import com.melvarel.all.document.ui.activities.MainActivity;
import com.melvarel.all.document.ui.activities.MainScreen;
import com.melvarel.all.document.ui.activities.document.PdfReaderActivity;
import com.melvarel.ms.office.document.R;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    @Before
    public void device() throws IOException {
        MainScreen.sharedStorage();
        writeFile("Documents/report.pdf", MainScreen.PDF);
        writeFile("Download/reports-2023.docx", "PK");
        writeFile("Documents/letter.docx", "PK");
        // This name also contains "report", yet no test lists it among the results.
        writeFile("DCIM/report-photo.jpg", "jpg");
        grantAllFilesAccess();
    }

    /**
     * Interruption is rethrown as an unchecked AssertionError, so callers need no throws clause
     * and an interrupt fails the test.
     */
    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the toolbar's search icon and returns the search screen's binding. */
    static BaseDocumentListBinding openSearch(MainActivity main) {
        tap(main.findViewById(R.id.imgSearch));
        // Waiting on the tag first keeps the lookup and cast below from getting null.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("SearchFragment") != null);
        SearchFragment search = (SearchFragment) main.getSupportFragmentManager().findFragmentByTag("SearchFragment");
        return (BaseDocumentListBinding) search.getBinding();
    }

    @Test
    public void typingANameListsTheDocumentsWhoseNameHasIt() {
        MainActivity main = openMainScreen();
        BaseDocumentListBinding search = openSearch(main);
        RecyclerView results = search.rcvDocument;

        search.edtSearch.setText("report");
        // The main thread is busy while the search runs (the looper is not run meanwhile).
        sleep(1500);
        // Two rows are expected: report.pdf and reports-2023.docx, but not report-photo.jpg.
        waitUntil(() -> results.getChildCount() == 2);
        // The names are compared as sets, so the order of the rows is not checked.
        assertEquals(new HashSet<>(Arrays.asList("report.pdf", "reports-2023.docx")),
                new HashSet<>(texts(results, R.id.txtName)));
        assertEquals(View.GONE, search.layoutEmpty.getVisibility());

        search.edtSearch.setText("invoice");
        // None of the four names contains "invoice", so the list must empty and the empty layout
        // must show.
        waitUntil(() -> results.getChildCount() == 0 && search.layoutEmpty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFoundDocumentIsSharedThroughTheFileProviderAndOpensItsReader() {
        MainActivity main = openMainScreen();
        BaseDocumentListBinding search = openSearch(main);
        RecyclerView results = search.rcvDocument;
        search.edtSearch.setText("report");
        waitUntil(() -> results.getChildCount() == 2);
        View report = row(results, R.id.txtName, "report.pdf");

        // The more button shares the file through a chooser wrapping a SEND intent, whose stream
        // is a content Uri from the app's FileProvider authority rather than a file path.
        report.findViewById(R.id.imgMore).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.melvarel.ms.office.document.provider", shared.getAuthority());
        assertTrue(shared.getPath().endsWith("/Documents/report.pdf"));

        // Opening the row passes a MediaStore content Uri to the reader, not the FileProvider Uri
        // used for sharing.
        report.findViewById(R.id.rlRoot).performClick();
        Intent reader = shadowOf(main).getNextStartedActivity();
        assertEquals(PdfReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertTrue(reader.getParcelableExtra("EXTRA_URI_INTENT").toString()
                .startsWith("content://media/external/file/"));
    }

    @Test
    public void aStarGivenInSearchShowsOnTheListBelowWhenSearchCloses() {
        MainActivity main = openMainScreen();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HOME");
        RecyclerView tiles = ((HomeFragmentBinding) home.getBinding()).documentList;
        // Only report.pdf is a PDF among the four files, hence the count of 1.
        waitUntil(() -> texts(tiles, R.id.txtFolderName).contains("PDF (1)"));
        row(tiles, R.id.txtFolderName, "PDF (1)").performClick();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("DocumentFragment") != null);
        DocumentFragment pdfs = (DocumentFragment) main.getSupportFragmentManager().findFragmentByTag("DocumentFragment");
        waitUntil(() -> pdfs.documentAdapter.documents.size() == 1);
        // The document starts without a star, so the final check can only pass through the star
        // set in search.
        assertFalse(pdfs.documentAdapter.documents.get(0).isFavorite());

        BaseDocumentListBinding search = openSearch(main);
        search.edtSearch.setText("report");
        waitUntil(() -> search.rcvDocument.getChildCount() == 2);
        row(search.rcvDocument, R.id.txtName, "report.pdf").findViewById(R.id.imgFavorite).performClick();
        // Going back removes the search fragment, which the null lookup below confirms.
        tap(search.imgBack);

        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("SearchFragment"));
        // The DocumentFragment opened earlier is not reopened; its adapter must pick up the star
        // by itself, so the check waits for it.
        waitUntil(() -> pdfs.documentAdapter.documents.get(0).isFavorite());
    }

    /** The media index with one more row, which has no path (as a file not on the device yet). */
    public static class MediaWithAPathlessRow extends DeviceMediaStore {
        @Override
        public synchronized Cursor query(Uri uri, String[] projection, String selection,
                                         String[] selectionArgs, String sortOrder) {
            Cursor files = super.query(uri, projection, selection, selectionArgs, sortOrder);
            // The extra cursor takes the real cursor's columns, and only title and _id are filled,
            // so every other column of its one row, the path included, is null.
            MatrixCursor pathless = new MatrixCursor(files.getColumnNames());
            pathless.newRow().add("title", "report-draft").add("_id", 0L);
            // The pathless row comes first in the merged cursor, ahead of the real files.
            return new MergeCursor(new Cursor[]{pathless, files});
        }
    }

    @Test
    public void aMatchingRowWithoutAPathIsLeftOutOfTheResults() {
        // The subclass is registered for the MediaStore authority before the main screen opens, so
        // the app's media queries go through it.
        Robolectric.setupContentProvider(MediaWithAPathlessRow.class, MediaStore.AUTHORITY);
        MainActivity main = openMainScreen();
        BaseDocumentListBinding search = openSearch(main);
        search.edtSearch.setText("report");
        // "report-draft" matches the query, so a third row would appear if the pathless row were
        // kept.
        waitUntil(() -> search.rcvDocument.getChildCount() == 2);
        assertEquals(new HashSet<>(Arrays.asList("report.pdf", "reports-2023.docx")),
                new HashSet<>(texts(search.rcvDocument, R.id.txtName)));
    }
}
