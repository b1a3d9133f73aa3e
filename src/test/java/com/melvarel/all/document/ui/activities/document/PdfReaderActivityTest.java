/*
 * Drives the PDF reader end to end under Robolectric. Files built here are either indexed by
 * DeviceMedia or written to external storage, then opened through the list's intent or a view
 * intent. The reader's page counter, dialogs, toasts, started intents and activity result are read
 * back. Reading happens off the main thread, so waitUntil pumps the main looper until a condition
 * holds, and loaded waits for the page counter to fill. A locked PDF is built byte by byte with
 * MD5 and RC4 to exercise the password dialog, and a PrintManager shadow captures the print job so
 * its adapter's output can be compared with the source. The office-format reader tests share
 * several of these helpers.
 */
package com.melvarel.all.document.ui.activities.document;

import static com.melvarel.all.document.ui.activities.MainScreen.allFilesAccess;
import static com.melvarel.all.document.ui.activities.MainScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.data.store.DocumentDao;
import app.print.uri.UriPrintAdapter;

import com.melvarel.all.document.app.DocumentRoomDatabase;
import com.melvarel.all.document.models.Document;
import com.melvarel.all.document.models.ETypeDocument;
import com.melvarel.all.document.ui.activities.screenshot.ScreenshotActivity;
import com.melvarel.ms.office.document.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PdfReaderActivityTest {

    /**
     * Three pages under one page tree whose /Count matches its three kids, which is why a loaded
     * reader shows "1 / 3". There is no cross-reference table, and the tests expect the file to
     * open all the same.
     */
    static final String PDF = "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
            + "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R 5 0 R] /Count 3 >> endobj\n"
            + "3 0 obj << /Type /Page /Parent 2 0 R >> endobj\n"
            + "4 0 obj << /Type /Page /Parent 2 0 R >> endobj\n"
            + "5 0 obj << /Type /Page /Parent 2 0 R >> endobj\n"
            + "trailer << /Root 1 0 R >>\n%%EOF\n";

    /**
     * Reads favourites and recents back after the reader acts, so it must reach the database the
     * activity writes to.
     */
    private final DocumentDao dao =
            DocumentRoomDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication()).documentDao();

    @Before
    public void device() {
        DeviceMedia.install();
        ShadowEnvironment.addExternalDir("emulated/0");
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
    }

    /** Runs the main thread until the condition holds (the viewer reads the file on its own thread). */
    static void waitUntil(BooleanSupplier condition) {
        // A ten-second wall-clock deadline; once it passes, the assertion fails with "timed out"
        // instead of looping forever.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs whatever the reading thread has posted to the main thread, so its results are
            // applied before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Sleeps briefly so the background thread can make progress between looper runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        // One more idle flushes work posted just as the condition turned true, such as a toast
        // that follows a view change.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row the document list shows for a MediaStore file, as FetchTotalFile builds it. */
    static Document listed(Uri uri, String name, boolean favorite) {
        // Every count and time is zero. The file path is the media uri's string, which is the key
        // that favourites and recents are matched on.
        return new Document(uri.toString(), name, ETypeDocument.PDF, 0, 0L, 0L, 0L, favorite);
    }

    /** The intent the document list builds (OpenPdfCallback). */
    static Intent fromList(Document document) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfReaderActivity.class);
        intent.putExtra("EXTRA_URI_INTENT", Uri.parse(document.getFilePath()));
        intent.putExtra("EXTRA_DOCUMENT_INTENT", document);
        return intent;
    }

    /** Go to page in a reader's bottom bar, with that text typed into the dialog. */
    static void goToPage(Activity reader, String page) {
        tap(reader.findViewById(R.id.ll_go_to_page));
        // Assumes the tap opened the go-to-page dialog at once, making it the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtNumberPage)).setText(page);
        tap(dialog.findViewById(R.id.btn_dialog_ok_page));
    }

    static String text(Activity activity, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // activity has no view with that id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static PdfReaderActivity open(Intent intent) {
        return Robolectric.buildActivity(PdfReaderActivity.class, intent).setup().get();
    }

    static void loaded(PdfReaderActivity reader) {
        // The counter stays empty until the page count is known; after that it reads like "1 / 3".
        waitUntil(() -> !text(reader, R.id.tv_page_number).isEmpty());
    }

    @Test
    public void aPdfFromTheListShowsItsPagesAndGoToPageTurnsThem() throws Exception {
        Document document = listed(DeviceMedia.put("Documents/report.pdf", PDF), "report.pdf", false);
        PdfReaderActivity reader = open(fromList(document));
        loaded(reader);
        assertEquals("1 / 3", text(reader, R.id.tv_page_number));
        // the name is looked up apart from the pages
        waitUntil(() -> !text(reader, R.id.tv_name_document).isEmpty());
        assertEquals("report.pdf", text(reader, R.id.tv_name_document));
        assertEquals(R.id.ll_container_ads, reader.binding.adsContainer.getId());

        // The counter starts at one, so the last of three pages reads "3 / 3".
        goToPage(reader, "3");
        assertEquals("3 / 3", text(reader, R.id.tv_page_number));

        // 4 is beyond three pages, so the reader keeps page 3 and shows the range error.
        goToPage(reader, "4");
        assertEquals("3 / 3", text(reader, R.id.tv_page_number));
        assertEquals(reader.getString(R.string.input_page_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aViewIntentOpensAFileOrContentUriWithoutTheListTools() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Download/shared.pdf");
        file.getParentFile().mkdirs();
        // ISO-8859-1 maps each character to one byte, so the file holds exactly the PDF text.
        java.nio.file.Files.write(file.toPath(), PDF.getBytes(StandardCharsets.ISO_8859_1));
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(Uri.fromFile(file), "application/pdf");

        PdfReaderActivity reader = open(view);
        loaded(reader);
        assertEquals("1 / 3", text(reader, R.id.tv_page_number));
        // A file uri gives the name without its extension, so shared.pdf shows as shared; the
        // attachment below keeps invoice.pdf from its display name.
        assertEquals("shared", text(reader, R.id.tv_name_document));
        // The list's tools (favourite, delete and print) are hidden for a view intent.
        assertEquals(View.GONE, reader.findViewById(R.id.ll_favorite).getVisibility());
        assertEquals(View.GONE, reader.findViewById(R.id.ll_delete_document).getVisibility());
        assertEquals(View.GONE, reader.findViewById(R.id.iv_print_toolbar).getVisibility());

        Intent attachment = new Intent(Intent.ACTION_VIEW);
        // The attachment's rows lack _data, so the reader has only the content uri to read
        // through.
        attachment.setDataAndType(DeviceMedia.attachment("invoice.pdf", PDF.getBytes(StandardCharsets.ISO_8859_1)), "application/pdf");
        PdfReaderActivity mail = open(attachment);
        loaded(mail);
        assertEquals("1 / 3", text(mail, R.id.tv_page_number));
        assertEquals("invoice.pdf", text(mail, R.id.tv_name_document));
    }

    /**
     * Thirty-two bytes (64 hex digits). padded() fills passwords out with them, and lockedPdf
     * encrypts them to form the user entry.
     */
    private static final byte[] PAD = hex("28BF4E5E4E758A4164004E56FFFA01082E2E00B6D0683E802F0CA9FE6453697A");

    static byte[] hex(String hex) {
        // Two hex digits make one byte, and an odd trailing digit is dropped. Parsing in base 16
        // and narrowing gives signed bytes: "D4" parses as 212 and is stored as -44.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return bytes;
    }

    static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        // %02X on a Byte formats its unsigned value in two upper-case digits, so -44 prints as D4,
        // and an even-length upper-case string survives the round trip through both hex methods.
        for (byte b : bytes) hex.append(String.format("%02X", b));
        return hex.toString();
    }

    static byte[] rc4(byte[] key, byte[] data) throws Exception {
        // Relies on an installed provider offering RC4, or getInstance throws. Because RC4 is a
        // stream cipher, encrypting again with the same key undoes it.
        Cipher cipher = Cipher.getInstance("RC4");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "RC4"));
        return cipher.doFinal(data);
    }

    static byte[] padded(String password) {
        // copyOf zero-fills or cuts to 32 bytes. ISO-8859-1 gives one byte per character, so
        // password.length() is also the byte count.
        byte[] padded = Arrays.copyOf(password.getBytes(StandardCharsets.ISO_8859_1), 32);
        // The rest is filled from the start of PAD: "s3cret" keeps its 6 bytes and takes PAD's
        // first 26. A password over 32 characters makes the copy length negative and throws.
        System.arraycopy(PAD, 0, padded, password.length(), 32 - password.length());
        return padded;
    }

    /** A two-page PDF locked with a user password (standard security handler, revision 2, 40-bit RC4). */
    static String lockedPdf(String password) throws Exception {
        // One digest object serves both hashes; digest() resets it, so the update calls below
        // start afresh.
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        // The owner entry: the padded owner password "owner" is hashed, the digest is cut to 5
        // bytes as a 40-bit key, and the padded user password is encrypted with that key.
        byte[] owner = rc4(Arrays.copyOf(md5.digest(padded("owner")), 5), padded(password));
        // The same 16 bytes go into the key digest and into both slots of the trailer's /ID, so
        // the file carries the value the key was built from.
        byte[] id = hex("0123456789ABCDEF0123456789ABCDEF");
        int permissions = -44;
        // The file key is the MD5 of, in this order, the padded user password, the owner entry,
        // the permissions and the ID. Any other order or value gives another key, and the right
        // password would be refused.
        md5.update(padded(password));
        md5.update(owner);
        // The permissions go in as four bytes, low byte first: -44 gives D4 FF FF FF, and /P below
        // writes the same number in decimal.
        md5.update(new byte[]{(byte) permissions, (byte) (permissions >> 8), (byte) (permissions >> 16), (byte) (permissions >> 24)});
        md5.update(id);
        // The user entry is PAD encrypted with the first 5 bytes of that digest. A typed password
        // is right when redoing these steps yields the same /U.
        byte[] user = rc4(Arrays.copyOf(md5.digest(), 5), PAD);
        // Only two pages, so an unlocked file reads "1 / 2". Object 5 is the encryption dictionary
        // the trailer names.
        return "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
                + "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >> endobj\n"
                + "3 0 obj << /Type /Page /Parent 2 0 R >> endobj\n"
                + "4 0 obj << /Type /Page /Parent 2 0 R >> endobj\n"
                + "5 0 obj << /Filter /Standard /V 1 /R 2 /O <" + hex(owner) + "> /U <" + hex(user)
                + "> /P " + permissions + " >> endobj\n"
                + "trailer << /Root 1 0 R /Encrypt 5 0 R /ID [<" + hex(id) + "><" + hex(id) + ">] >>\n%%EOF\n";
    }

    static void enterPassword(Dialog dialog, String password) {
        ((EditText) dialog.findViewById(R.id.edtPass)).setText(password);
        tap(dialog.findViewById(R.id.btn_dialog_ok));
    }

    @Test
    public void aLockedPdfAsksForItsPasswordRefusesAWrongOneAndOpensWithTheRightOne() throws Exception {
        Document document = listed(DeviceMedia.put("Documents/locked.pdf", lockedPdf("s3cret")), "locked.pdf", false);
        PdfReaderActivity reader = open(fromList(document));
        // The dialog appears only after the file has been read, so it is waited for rather than
        // expected at once.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.edtPass));
        // No page count is shown while the file stays locked.
        assertEquals("", text(reader, R.id.tv_page_number));

        enterPassword(dialog, "guess");
        // A wrong password shows the warning in the same dialog, clears the field and leaves the
        // pages unloaded.
        waitUntil(() -> dialog.findViewById(R.id.txtWrongPass).getVisibility() == View.VISIBLE);
        assertTrue(dialog.isShowing());
        assertEquals("", ((EditText) dialog.findViewById(R.id.edtPass)).getText().toString());
        assertEquals("", text(reader, R.id.tv_page_number));

        // The right password loads both pages and dismisses the dialog without finishing the
        // reader.
        enterPassword(dialog, "s3cret");
        loaded(reader);
        assertEquals("1 / 2", text(reader, R.id.tv_page_number));
        assertFalse(dialog.isShowing());
        assertFalse(reader.isFinishing());
    }

    @Test
    public void cancellingThePasswordClosesTheReader() throws Exception {
        Document document = listed(DeviceMedia.put("Documents/locked.pdf", lockedPdf("s3cret")), "locked.pdf", false);
        PdfReaderActivity reader = open(fromList(document));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Cancel finishes the reader at once, with no looper run needed.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel));
        assertTrue(reader.isFinishing());
    }

    static boolean recent(DocumentDao dao, Document document) {
        // Matches on the file path string alone.
        for (Document recent : dao.getRecentDocuments()) {
            if (recent.getFilePath().equals(document.getFilePath())) return true;
        }
        return false;
    }

    static boolean changed(Activity activity) {
        Intent result = shadowOf(activity).getResultIntent();
        // The result code is checked first, so a reader that set no result, and so still has
        // RESULT_CANCELED, yields false without reading the intent.
        return shadowOf(activity).getResultCode() == Activity.RESULT_OK && result.getBooleanExtra("EXTRA_DATA_CHANGE", false);
    }

    @Test
    public void theStarTogglesTheFavourite() throws Exception {
        Document document = listed(DeviceMedia.put("Documents/star.pdf", PDF), "star.pdf", false);
        PdfReaderActivity reader = open(fromList(document));
        loaded(reader);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.ll_favorite).getVisibility());

        // Starring stores the name under the file path and marks the result as changed.
        tap(reader.findViewById(R.id.ll_favorite));
        assertEquals("star.pdf", dao.findFavorite(document.getFilePath()).getName());
        assertTrue(changed(reader));

        // A second tap removes the favourite again.
        tap(reader.findViewById(R.id.ll_favorite));
        assertNull(dao.findFavorite(document.getFilePath()));
    }

    @Test
    public void aListedPdfWhoseFileIsGoneIsDroppedFromRecentsAndFavourites() throws Exception {
        Uri uri = DeviceMedia.put("Documents/gone.pdf", PDF);
        Document document = listed(uri, "gone.pdf", false);
        // Opened from the list before (the list records it in the recents) and starred there
        document.setTimeOpen(System.currentTimeMillis());
        dao.insertDocument(document);
        PdfReaderActivity first = open(fromList(document));
        loaded(first);
        tap(first.findViewById(R.id.ll_favorite));
        assertNotNull(dao.findFavorite(document.getFilePath()));

        // With the file gone, DeviceMedia returns an empty cursor for its uri, and the second open
        // must clean up.
        new File(Environment.getExternalStorageDirectory(), "Documents/gone.pdf").delete();
        PdfReaderActivity reader = open(fromList(document));
        // The reader finishes during setup, toasts txt_show_error, reports a change, and drops
        // both the favourite and the recent entry.
        assertTrue(reader.isFinishing());
        assertEquals(reader.getString(R.string.txt_show_error), ShadowToast.getTextOfLatestToast());
        assertTrue(changed(reader));
        assertNull(dao.findFavorite(document.getFilePath()));
        assertFalse(recent(dao, document));
    }

    @Test
    public void aFileThatIsNoPdfShowsTheError() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Download/notes.pdf");
        file.getParentFile().mkdirs();
        // A .pdf name and MIME type with plain text inside, so only parsing can reject it.
        java.nio.file.Files.write(file.toPath(), "just some notes".getBytes(StandardCharsets.ISO_8859_1));
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(Uri.fromFile(file), "application/pdf");

        PdfReaderActivity reader = open(view);
        String error = reader.getString(R.string.txt_show_error);
        waitUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        // The page counter stays empty, so no page count was ever shown.
        assertEquals("", text(reader, R.id.tv_page_number));
    }

    @Test
    public void shareSendsTheDocument() throws Exception {
        Document document = listed(DeviceMedia.put("Documents/share.pdf", PDF), "share.pdf", false);
        PdfReaderActivity reader = open(fromList(document));
        loaded(reader);

        tap(reader.findViewById(R.id.ll_share_document));
        // Share starts a chooser that wraps ACTION_SEND with the PDF type and the original media
        // uri as the stream.
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        assertEquals(Uri.parse(document.getFilePath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesTheFileAndItsRecentAndClosesTheReader() throws Exception {
        Document document = listed(DeviceMedia.put("Documents/old.pdf", PDF), "old.pdf", false);
        document.setTimeOpen(System.currentTimeMillis());
        // Stored with an open time so that it counts as a recent and the delete's cleanup can be
        // seen.
        dao.insertDocument(document);
        PdfReaderActivity reader = open(fromList(document));
        loaded(reader);

        tap(reader.findViewById(R.id.ll_delete_document));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming deletes the file on disk through DeviceMedia; the reader then finishes with a
        // changed result.
        tap(dialog.findViewById(R.id.btn_dialog_ok_delete));
        waitUntil(reader::isFinishing);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Documents/old.pdf").exists());
        assertFalse(recent(dao, document));
        assertTrue(changed(reader));
    }

    /** The device's print spooler: keeps the job the app hands it. */
    @Implements(PrintManager.class)
    public static class PrintSpooler {
        /**
         * Static and never cleared here, so it holds the last job printed in the run.
         */
        static String jobName;
        /**
         * The adapter the reader passed; the test then drives its write itself, as a spooler
         * would.
         */
        static PrintDocumentAdapter adapter;

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            jobName = printJobName;
            adapter = documentAdapter;
            // No PrintJob is returned; the test needs only the arguments captured above.
            return null;
        }
    }

    @Test
    @Config(shadows = PrintSpooler.class)
    public void printHandsTheDocumentToThePrintManager() throws Exception {
        Document document = listed(DeviceMedia.put("Documents/print.pdf", PDF), "print.pdf", false);
        PdfReaderActivity reader = open(fromList(document));
        loaded(reader);

        tap(reader.findViewById(R.id.iv_print_toolbar));
        // The job is named after the app, with " Document" appended.
        assertEquals(reader.getString(R.string.app_name) + " Document", PrintSpooler.jobName);
        File printed = new File(reader.getCacheDir(), "printed.pdf");
        // A write-only descriptor that creates the file stands in for the spooler's destination.
        ParcelFileDescriptor destination = ParcelFileDescriptor.open(printed,
                ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE);
        UriPrintAdapter adapter = (UriPrintAdapter) PrintSpooler.adapter;
        // Asks for every page, with an empty callback whose methods keep their default behaviour.
        adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, destination, new CancellationSignal(),
                new PrintDocumentAdapter.WriteResultCallback() { });
        // Shutting the adapter's executor down and awaiting its termination waits for the work
        // onWrite started, so the file is complete before it is read.
        adapter.getExecutor().shutdown();
        assertTrue(adapter.getExecutor().awaitTermination(10, TimeUnit.SECONDS));
        // The printed file must equal the source byte for byte.
        assertEquals(PDF, new String(java.nio.file.Files.readAllBytes(printed.toPath()), StandardCharsets.ISO_8859_1));
    }

    @Test
    public void withoutAllFilesAccessTheReaderSendsToSettingsAndOpensOnReturn() throws Exception {
        // MODE_DEFAULT leaves all-files access ungranted, so setup shows the request dialog
        // instead of loading.
        allFilesAccess(AppOpsManager.MODE_DEFAULT);
        Document document = listed(DeviceMedia.put("Documents/later.pdf", PDF), "later.pdf", false);
        ActivityController<PdfReaderActivity> controller =
                Robolectric.buildActivity(PdfReaderActivity.class, fromList(document)).setup();
        PdfReaderActivity reader = controller.get();
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());

        // The positive button sends the user to the system's all-files access page for this
        // package.
        tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent settings = shadowOf(reader).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", settings.getAction());
        assertEquals("package:" + reader.getPackageName(), settings.getDataString());

        // Access is granted while the user is away. Running pause, stop, restart and resume
        // mirrors coming back from settings, and the reader must now load the file.
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        controller.pause().stop().restart().resume();
        loaded(reader);
        assertEquals("1 / 3", text(reader, R.id.tv_page_number));
        // Delete shows once the file is open, as for any reader opened from the list.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.ll_delete_document).getVisibility());
    }

    @Test
    public void aSnapOfThePageGoesToTheScreenshotScreenAndItsResultCanBeShared() throws Exception {
        Document document = listed(DeviceMedia.put("Documents/snap.pdf", PDF), "snap.pdf", false);
        PdfReaderActivity reader = open(fromList(document));
        loaded(reader);

        // Snap writes the current page to a temporary JPEG and starts the screenshot screen for a
        // result.
        tap(reader.findViewById(R.id.ll_snap_screen));
        ShadowActivity.IntentForResult next = shadowOf(reader).getNextStartedActivityForResult();
        assertEquals(ScreenshotActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1992, next.requestCode);
        File snap = new File(next.intent.getStringExtra("PATH_FILE_SCREENSHOT_TEMP"));
        byte[] jpeg = java.nio.file.Files.readAllBytes(snap.toPath());
        // The first two bytes are the JPEG start-of-image marker, FF D8.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        // The image also travels as a content uri in the intent's data.
        assertEquals("content", next.intent.getData().getScheme());

        // Clearing the started activities makes the next one read the share chooser, not the
        // screenshot screen.
        shadowOf(reader).clearNextStartedActivities();
        // The screenshot screen hands back the image it kept
        shadowOf(reader).receiveResult(next.intent, Activity.RESULT_OK,
                new Intent().putExtra("KEY_VIEW_IMG", snap.getAbsolutePath()));
        // Runs the result handling, which opens the image dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog image = ShadowDialog.getLatestDialog();
        assertTrue(image.isShowing());
        // The dialog reuses the delete dialog's button ids, relabelled as Share and Open.
        assertEquals(reader.getString(R.string.text_button_share),
                ((TextView) image.findViewById(R.id.btn_dialog_ok_delete)).getText().toString());
        assertEquals(reader.getString(R.string.text_button_open),
                ((TextView) image.findViewById(R.id.btn_dialog_cancel_delete)).getText().toString());
        tap(image.findViewById(R.id.btn_dialog_ok_delete));
        // Share starts a chooser that wraps ACTION_SEND with an image type.
        Intent send = shadowOf(reader).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
    }
}
