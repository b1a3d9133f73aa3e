package app.document.fetch;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.robolectric.Robolectric;

/**
 * The device's media index (a system service, not the app): the files table of "content://media",
 * which on a device the media scanner keeps in step with external storage. Here every query sees
 * the files on Robolectric's external storage as they are at that moment, each with a stable
 * _id (never reused), its path, title (name without extension), display name, date modified in seconds, MIME
 * type from its extension and size. Selection, arguments and order are run by SQLite as the
 * platform provider runs them.
 */
public class DeviceMediaStore extends ContentProvider {

    /** Ids are never given twice on a device, so they run on from one test to the next. */
    private static long lastId;
    /**
     * Path to id for this provider instance: a file keeps its id across queries, and a file
     * recreated at the same path gets the same id back.
     */
    private final Map<String, Long> ids = new HashMap<>();

    /** Puts the media index on the device of the running test. */
    public static void install() {
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Synchronized because queries may come from several threads and each one updates ids and
     * lastId.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection,
                                     String[] selectionArgs, String sortOrder) {
        // A new in-memory database is built for every query and closed in finally, so each query
        // reflects storage at that moment.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        try {
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT,"
                    + " _display_name TEXT, date_modified INTEGER, mime_type TEXT, _size INTEGER)");
            index(Environment.getExternalStorageDirectory(), db);
            List<String> args = new ArrayList<>();
            String where = selection;
            List<String> segments = uri.getPathSegments();
            if (segments.size() > 2) {
                where = "_id=?" + (selection == null ? "" : " AND (" + selection + ")");
                args.add(uri.getLastPathSegment());
            }
            if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
            // The platform provider binds each "?" itself and throws when an argument is missing
            if (where != null && where.chars().filter(c -> c == '?').count() > args.size()) {
                throw new IllegalArgumentException("missing bind argument in " + where);
            }
            try (Cursor rows = db.query("files", projection, where, args.toArray(new String[0]),
                    null, null, sortOrder)) {
                // Rows are copied into a MatrixCursor because the database behind the SQLite
                // cursor is closed before the caller reads.
                MatrixCursor copy = new MatrixCursor(rows.getColumnNames());
                while (rows.moveToNext()) {
                    Object[] row = new Object[rows.getColumnCount()];
                    for (int i = 0; i < row.length; i++) {
                        // Integer columns keep their Long type; all other columns, including NULL,
                        // are read as strings.
                        row[i] = rows.getType(i) == Cursor.FIELD_TYPE_INTEGER ? (Object) rows.getLong(i)
                                : rows.getString(i);
                    }
                    copy.addRow(row);
                }
                return copy;
            }
        } finally {
            db.close();
        }
    }

    private void index(File dir, SQLiteDatabase db) {
        File[] children = dir.listFiles();
        // listFiles returns null for an unreadable directory or a non-directory; such entries are
        // skipped.
        if (children == null) return;
        for (File file : children) {
            if (file.isDirectory()) {
                index(file, db);
                continue;
            }
            String path = file.getAbsolutePath();
            Long id = ids.get(path);
            if (id == null) {
                id = ++lastId;
                ids.put(path, id);
            }
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            ContentValues values = new ContentValues();
            values.put("_id", id);
            values.put("_data", path);
            // With dot > 0, a name like ".nomedia" keeps its full name as title and gets no MIME
            // type, while "a.b.pdf" gets the title "a.b".
            values.put("title", dot > 0 ? name.substring(0, dot) : name);
            values.put("_display_name", name);
            // Milliseconds to seconds: 12345678 ms becomes 12345.
            values.put("date_modified", file.lastModified() / 1000);
            values.put("mime_type", dot > 0 ? MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT)) : null);
            values.put("_size", file.length());
            db.insert("files", null, values);
        }
    }

    @Override
    public String getType(Uri uri) {
        // Only querying is provided; the other operations change nothing.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
