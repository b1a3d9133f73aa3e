/*
 * Checks that UriPrintAdapter copies a file named by a file Uri into a print destination byte for
 * byte. The test writes a 40000-byte document to a temporary folder and opens a second temporary
 * file write-only as the destination. It calls onWrite for page 0 only, then waits for the
 * adapter's executor to finish the copy. It checks that the output matches the source and that the
 * callback reports PageRange.ALL_PAGES.
 */
package app.print.uri;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UriPrintAdapterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void printingWritesTheWholeDocumentForAllPages() throws Exception {
        byte[] content = new byte[40000];
        // Bytes cycle through 0 to 250, so any chunk copied out of place or dropped changes the
        // comparison at the end.
        for (int i = 0; i < content.length; i++) content[i] = (byte) (i % 251);
        File document = folder.newFile("report.pdf");
        Files.write(document.toPath(), content);
        File printed = folder.newFile("printed.pdf");
        // A one-element array lets the anonymous callback store the pages it receives, since a
        // captured local must be effectively final.
        PageRange[][] written = {null};

        ParcelFileDescriptor destination =
                ParcelFileDescriptor.open(printed, ParcelFileDescriptor.MODE_WRITE_ONLY);
        UriPrintAdapter adapter = new UriPrintAdapter(RuntimeEnvironment.getApplication(),
                Uri.fromFile(document));
        // Only page 0 is requested, yet the test expects the whole file and ALL_PAGES back.
        adapter.onWrite(new PageRange[]{new PageRange(0, 0)},
                destination, new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] pages) {
                        written[0] = pages;
                    }
                });
        // The copy runs on the adapter's executor; shutdown lets the queued write finish, and the
        // wait of up to 10 seconds must succeed before the output file is read.
        adapter.getExecutor().shutdown();
        assertTrue(adapter.getExecutor().awaitTermination(10, TimeUnit.SECONDS));

        assertArrayEquals(content, Files.readAllBytes(printed.toPath()));
        // If onWriteFinished never ran, written[0] is still null and this line throws instead of
        // comparing.
        assertEquals(PageRange.ALL_PAGES, written[0][0]);
    }
}
