/*
 * Opens the office-format reader the two ways it is reached: by the document list's intent, which
 * carries a media uri and a Document, and by a view intent, which carries a file or attachment
 * uri. Each test then checks which view lands in the reader's container and which tools it shows.
 * Files are indexed through DeviceMedia, which must be installed before each test, or are written
 * straight to external storage. The viewer reads the file on its own thread, so shown and the
 * shared waitUntil run the main looper until a result appears. Favourites, recents and the
 * data-change result are read back with the PDF reader tests' helpers.
 */
package com.melvarel.all.document.ui.activities.document;

import static com.melvarel.all.document.ui.activities.MainScreen.allFilesAccess;
import static com.melvarel.all.document.ui.activities.MainScreen.tap;
import static com.melvarel.all.document.ui.activities.document.PdfReaderActivityTest.goToPage;
import static com.melvarel.all.document.ui.activities.document.PdfReaderActivityTest.text;
import static com.melvarel.all.document.ui.activities.document.PdfReaderActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import app.data.store.DocumentDao;

import com.melvarel.all.document.app.DocumentRoomDatabase;
import com.melvarel.all.document.models.Document;
import com.melvarel.all.document.models.ETypeDocument;
import com.melvarel.ms.office.document.R;
import com.wxiwei.office.pg.control.Presentation;
import com.wxiwei.office.ss.control.ExcelView;
import com.wxiwei.office.wp.control.Word;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DocumentReaderActivityTest {

    /**
     * Reads back what the reader stored, so it must reach the same Room database the activity
     * writes to, or the favourite and recent checks would see nothing.
     */
    private final DocumentDao dao =
            DocumentRoomDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication()).documentDao();

    @Before
    public void device() {
        // Clears the indexed files and registers the fake provider under the media and attachment
        // authorities. The static id counter is not reset, so uris stay unique across tests.
        DeviceMedia.install();
        // Gives the shadow environment an external volume, under which onStorage and
        // DeviceMedia.put write their files.
        ShadowEnvironment.addExternalDir("emulated/0");
        // With access granted, the reader opens the file at once instead of first sending the user
        // to settings.
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
    }

    /** An Office Open XML package holding the part that names its kind, and any others. */
    static byte[] ooxml(String... parts) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream in try-with-resources writes the archive's central directory; bytes
        // taken before the close would not form a readable zip.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // The content-types part holds only an empty Types element and each named part the
            // same placeholder element, so ooxml("word/document.xml") gives a two-entry zip whose
            // kind shows only in its part names.
            zip.putNextEntry(new ZipEntry("[Content_Types].xml"));
            zip.write("<Types/>".getBytes(StandardCharsets.UTF_8));
            for (String part : parts) {
                zip.putNextEntry(new ZipEntry(part));
                zip.write("<document/>".getBytes(StandardCharsets.UTF_8));
            }
        }
        return bytes.toByteArray();
    }

    /**
     * Writes the bytes without registering them in DeviceMedia, so only a file uri built from the
     * returned File reaches them; missing parent folders are created first.
     */
    static File onStorage(String relativePath, byte[] content) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        return file;
    }

    /** The intent the document list builds (OpenDocumentCallback). */
    static Intent fromList(Document document) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentReaderActivity.class);
        // The same uri also sits, as a string, in the Document's file path, which is the key the
        // favourite and recent checks look up.
        intent.putExtra("EXTRA_URI_INTENT", Uri.parse(document.getFilePath()));
        intent.putExtra("EXTRA_DOCUMENT_INTENT", document);
        return intent;
    }

    static Intent view(File file, String type) {
        // Mimics another app asking to view a file: there is no Document extra, only the uri and
        // the given MIME type.
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(Uri.fromFile(file), type);
        return view;
    }

    static DocumentReaderActivity open(Intent intent) {
        // setup() carries the activity through create, start and resume, so any load the reader
        // starts there is already running when this returns.
        return Robolectric.buildActivity(DocumentReaderActivity.class, intent).setup().get();
    }

    static View shown(DocumentReaderActivity reader) {
        ViewGroup frame = reader.findViewById(R.id.rl_container_document_reader);
        // The container stays empty until the file has been parsed. Waiting for its first child
        // avoids asserting too early, and the child's class tells which viewer was chosen.
        waitUntil(() -> frame.getChildCount() > 0);
        return frame.getChildAt(0);
    }

    @Test
    public void aWordFileFromTheListOpensInTheOfficeFrameAndTheStarTogglesIt() throws Exception {
        // Indexed through DeviceMedia, so the reader gets a content uri whose title and display
        // name come from the file name.
        Uri uri = DeviceMedia.put("Documents/letter.docx", ooxml("word/document.xml"));
        Document document = new Document(uri.toString(), "letter.docx", ETypeDocument.WORD, 0, 0L, 0L, 0L, false);
        DocumentReaderActivity reader = open(fromList(document));

        assertTrue(shown(reader) instanceof Word);
        assertEquals("letter.docx", text(reader, R.id.tv_name_document));
        // Checks that the binding's ads container is the view with the ll_container_ads id.
        assertEquals(R.id.ll_container_ads, reader.mBinding.adsContainer.getId());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.ll_go_to_page).getVisibility());

        // The first tap stores a favourite under the document's file path, with its name; the
        // second removes it.
        tap(reader.findViewById(R.id.ll_favorite));
        assertEquals("letter.docx", dao.findFavorite(document.getFilePath()).getName());
        tap(reader.findViewById(R.id.ll_favorite));
        assertNull(dao.findFavorite(document.getFilePath()));
    }

    @Test
    public void goToPageTurnsAPresentationWithinItsSlides() throws Exception {
        // A deck with four slide parts, opened by a view intent rather than from the list.
        DocumentReaderActivity reader = open(view(onStorage("Download/Deck.pptx", ooxml("ppt/presentation.xml",
                "ppt/slides/slide1.xml", "ppt/slides/slide2.xml", "ppt/slides/slide3.xml", "ppt/slides/slide4.xml")),
                "application/vnd.openxmlformats-officedocument.presentationml.presentation"));
        assertTrue(shown(reader) instanceof Presentation);

        goToPage(reader, "3");
        // Typed page numbers start at one, while getCurrentPage counts from zero, so typing 3
        // lands on index 2.
        assertEquals(2, reader.getMainControl().getCurrentPage());
        // 9 is past the fourth slide, so the reader shows the range error and stays on index 2.
        goToPage(reader, "9");
        assertEquals(reader.getString(R.string.input_page_error), ShadowToast.getTextOfLatestToast());
        assertEquals(2, reader.getMainControl().getCurrentPage());
        // An empty entry is refused with the prompt text instead of being parsed.
        goToPage(reader, "");
        assertEquals(reader.getString(R.string.dialog_go_to_page_detail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTextFileASpreadsheetAndAnAttachmentOpenFromAViewIntent() throws Exception {
        DocumentReaderActivity text = open(view(onStorage("Download/notes.txt",
                "shopping list".getBytes(StandardCharsets.UTF_8)), "text/plain"));
        // Plain text is shown in a bare View, checked by exact class so that no subclass passes.
        assertEquals(View.class, shown(text).getClass());
        // For a file uri the title drops the extension, so notes.txt shows as notes, while the
        // attachment below keeps minutes.docx whole.
        assertEquals("notes", text(text, R.id.tv_name_document));
        // Favourite and delete are hidden when the reader was reached by a view intent.
        assertEquals(View.GONE, text.findViewById(R.id.ll_favorite).getVisibility());
        assertEquals(View.GONE, text.findViewById(R.id.ll_delete_document).getVisibility());

        DocumentReaderActivity sheet = open(view(onStorage("Download/budget.xlsx", ooxml("xl/workbook.xml")),
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"));
        assertTrue(shown(sheet) instanceof ExcelView);
        // A spreadsheet offers no go-to-page, unlike the Word file and the presentation.
        assertEquals(View.GONE, sheet.findViewById(R.id.ll_go_to_page).getVisibility());

        Intent attachment = new Intent(Intent.ACTION_VIEW);
        // The rows behind this uri have no _data column, so the reader has only the content uri
        // and the display name to work from.
        attachment.setDataAndType(DeviceMedia.attachment("minutes.docx", ooxml("word/document.xml")),
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        DocumentReaderActivity mail = open(attachment);
        assertTrue(shown(mail) instanceof Word);
        assertEquals("minutes.docx", text(mail, R.id.tv_name_document));
    }

    @Test
    public void aBrokenOrUnsupportedFileShowsTheErrorAndClosesTheReader() throws Exception {
        // Both files hold the same non-document text under a Word MIME type, one with a Word
        // extension and one with an extension the reader does not support; both must end in the
        // error dialog.
        for (String name : new String[]{"Download/broken.docx", "Download/drawing.odg"}) {
            // Resetting the dialog list makes getLatestDialog belong to this iteration's reader
            // rather than the previous one.
            ShadowDialog.reset();
            DocumentReaderActivity reader = open(view(onStorage(name,
                    "not a document".getBytes(StandardCharsets.UTF_8)), "application/msword"));
            waitUntil(() -> ShadowDialog.getLatestDialog() != null);
            Dialog error = ShadowDialog.getLatestDialog();
            assertTrue(error.isShowing());
            // No viewer is added to the container when parsing fails.
            assertEquals(0, ((ViewGroup) reader.findViewById(R.id.rl_container_document_reader)).getChildCount());

            // Confirming the error finishes the reader; waitUntil runs the looper until it does.
            tap(((AlertDialog) error).getButton(AlertDialog.BUTTON_POSITIVE));
            waitUntil(reader::isFinishing);
        }
    }

    @Test
    public void deleteRemovesTheFileAndItsRecentAndClosesTheReader() throws Exception {
        Uri uri = DeviceMedia.put("Documents/draft.docx", ooxml("word/document.xml"));
        Document document = new Document(uri.toString(), "draft.docx", ETypeDocument.WORD, 0, 0L, 0L, 0L, false);
        // An open time marks the stored row as a recent, which the delete must then remove.
        document.setTimeOpen(System.currentTimeMillis());
        dao.insertDocument(document);
        DocumentReaderActivity reader = open(fromList(document));
        shown(reader);

        tap(reader.findViewById(R.id.ll_delete_document));
        // OK in the delete confirmation; the file then vanishes through DeviceMedia's delete.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok_delete));
        waitUntil(reader::isFinishing);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Documents/draft.docx").exists());
        assertFalse(PdfReaderActivityTest.recent(dao, document));
        // The reader reports to its caller with RESULT_OK and EXTRA_DATA_CHANGE set.
        assertTrue(PdfReaderActivityTest.changed(reader));
    }

    @Test
    public void deletingAFileAlreadyGoneSaysSoAndKeepsTheReaderOpen() throws Exception {
        Uri uri = DeviceMedia.put("Documents/moved.docx", ooxml("word/document.xml"));
        Document document = new Document(uri.toString(), "moved.docx", ETypeDocument.WORD, 0, 0L, 0L, 0L, false);
        DocumentReaderActivity reader = open(fromList(document));
        shown(reader);
        // Removed after the reader has shown it, so DeviceMedia finds no existing file and its
        // delete returns 0.
        new File(Environment.getExternalStorageDirectory(), "Documents/moved.docx").delete();

        tap(reader.findViewById(R.id.ll_delete_document));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok_delete));
        String notFound = reader.getString(R.string.file_not_exist);
        // The not-found toast may arrive after the tap returns, so it is waited for, and the
        // reader must stay open.
        waitUntil(() -> notFound.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reader.isFinishing());
    }

    @Test
    public void aRecentEntryWithoutANameIsDroppedWhenItsFileIsGone() throws Exception {
        Uri uri = DeviceMedia.put("Documents/old.docx", ooxml("word/document.xml"));
        // Stored with no name and inserted as a row before its file is removed.
        Document document = new Document(uri.toString(), null, ETypeDocument.WORD, 0, 0L, 1L, 0L, false);
        dao.insertDocument(document);
        new File(Environment.getExternalStorageDirectory(), "Documents/old.docx").delete();

        // The reader finishes during setup itself, with no waiting, and the nameless row is gone
        // from the recents.
        DocumentReaderActivity reader = open(fromList(document));
        assertTrue(reader.isFinishing());
        assertFalse(PdfReaderActivityTest.recent(dao, document));
    }
}
