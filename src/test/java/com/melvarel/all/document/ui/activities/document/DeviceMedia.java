package com.melvarel.all.document.ui.activities.document;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's media index (a system service, not the app) for the files a test puts on external
 * storage: content://media/external/file/ID rows with _id, _data, title and _display_name (and the
 * same rows without _data under another app's authority, as for a mail attachment), whose
 * file can be opened, and whose delete removes the file as the platform provider does.
 */
public class DeviceMedia extends ContentProvider {

    /**
     * The map is static so the provider instances and the test helpers share it. install clears
     * it, but lastId keeps counting.
     */
    private static final Map<Long, File> files = new HashMap<>();
    // Ids are never reused in a run, as the app's database may outlive a test
    private static long lastId;

    // Another app's attachments: rows with a display name only, no file path the reader may use
    static final String ATTACHMENTS = "mail.attachments";

    static void install() {
        files.clear();
        // One class serves both authorities; query tells them apart by authority.
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        Robolectric.setupContentProvider(DeviceMedia.class, ATTACHMENTS);
    }

    /** An attachment that another app shares by a content uri, its file kept off shared storage. */
    static Uri attachment(String name, byte[] content) throws IOException {
        // The folder sits beside the app's cache directory, off shared storage.
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir().getParentFile(), "mail-app");
        // The attachment row reuses the id its media row got.
        return attachmentUri(ContentUris.parseId(put(new File(folder, name), content)));
    }

    private static Uri attachmentUri(long id) {
        return new Uri.Builder().scheme("content").authority(ATTACHMENTS).appendPath(String.valueOf(id)).build();
    }

    /** Writes the file on external storage and indexes it; returns its media uri. */
    static Uri put(String relativePath, byte[] content) throws IOException {
        return put(new File(Environment.getExternalStorageDirectory(), relativePath), content);
    }

    private static Uri put(File file, byte[] content) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        // The pre-increment makes ids start at 1.
        long id = ++lastId;
        files.put(id, file);
        Uri uri = ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id);
        // Both the media uri and the attachment uri can be read.
        register(uri, file);
        register(attachmentUri(id), file);
        return uri;
    }

    private static void register(Uri uri, File file) {
        // Reads are served here rather than through openFile: closing a ParcelFileDescriptor's
        // stream needs java.io opened to Robolectric, which this test JVM does not do.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    static Uri put(String relativePath, String content) throws IOException {
        return put(relativePath, content.getBytes(StandardCharsets.ISO_8859_1));
    }

    private static File file(Uri uri) {
        // Null for an unknown id, or for a file deleted since, so query gives an empty cursor and
        // delete gives 0.
        File file = files.get(ContentUris.parseId(uri));
        return file != null && file.exists() ? file : null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // A null projection means the four default columns.
        String[] columns = projection != null ? projection : new String[]{"_id", "_data", "title", "_display_name"};
        MatrixCursor cursor = new MatrixCursor(columns);
        File file = file(uri);
        // A missing file gives an empty cursor, never null.
        if (file == null) return cursor;
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            String name = file.getName();
            switch (columns[i]) {
                case "_id": row[i] = ContentUris.parseId(uri); break;
                // Attachment rows carry no _data, so a reader must use the stream.
                case "_data": row[i] = ATTACHMENTS.equals(uri.getAuthority()) ? null : file.getAbsolutePath(); break;
                // Names need a dot: "letter.docx" gives "letter".
                case "title": row[i] = name.substring(0, name.lastIndexOf('.')); break;
                case "_display_name": row[i] = name; break;
                default: row[i] = null;
            }
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        File file = file(uri);
        // Returns 1 only when a file was there and its delete succeeded.
        return file != null && file.delete() ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
