/*
 * Scan-completion callback that only writes the scanned path to the debug log; the Uri it receives
 * is ignored.
 */
package ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
        Logger.debug("SCAN MEDIA FILE", "SCAN MEDIA COMPLETED: " + path);
    }
}
