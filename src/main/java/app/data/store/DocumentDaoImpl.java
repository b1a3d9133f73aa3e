/*
 * Maps Document and DocumentFavorite objects to the table_document and table_favorite SQLite
 * tables through Room. The constructor builds one insert adapter and one delete adapter for each
 * table. The insert and delete methods each run their adapter inside a transaction of their own.
 * The query methods read rows through a pooled RoomSQLiteQuery and a cursor, then rebuild the
 * model objects column by column. The type column is stored as a text name:
 * __ETypeDocument_enumToString writes it and __ETypeDocument_stringToEnum reads it back, so the
 * two must stay in step.
 */
package app.data.store;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melvarel.all.document.models.Document;
import com.melvarel.all.document.models.DocumentFavorite;
import com.melvarel.all.document.models.ETypeDocument;

import java.util.ArrayList;
import java.util.List;

public final class DocumentDaoImpl implements DocumentDao {
    /**
     * Shared by every adapter and query below; all transactions and cursor reads in this class go
     * through this one database.
     */
    public final RoomDatabase database;
    /**
     * The four adapters are created once in the constructor and reused on every call, each holding
     * the single SQL statement its createQuery returns.
     */
    public final EntityDeletionOrUpdateAdapter<Document> documentDeletionAdapter;
    public final EntityInsertionAdapter<Document> documentInsertionAdapter;
    public final EntityDeletionOrUpdateAdapter<DocumentFavorite> favoriteDeletionAdapter;
    public final EntityInsertionAdapter<DocumentFavorite> favoriteInsertionAdapter;

    public DocumentDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // Binds a Document to the six placeholders in column order: file_path, name,
        // type_document, icon, date_time, time_open. Indices are 1-based and must match the column
        // list in createQuery.
        this.documentInsertionAdapter = new EntityInsertionAdapter<Document>(roomDatabase) {

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Document document) {
                // A null path or name is stored as SQL NULL; only non-null strings go through
                // bindString.
                if (document.getFilePath() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, document.getFilePath());
                }
                if (document.getName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, document.getName());
                }
                if (document.getType() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    // Stores the enum as its text name, so ETypeDocument.PDF is written as "PDF".
                    supportSQLiteStatement.bindString(3, DocumentDaoImpl.this.__ETypeDocument_enumToString(document.getType()));
                }
                // The int icon is widened to a long; date_time and time_open are bound as they
                // are.
                supportSQLiteStatement.bindLong(4, document.getIcon());
                supportSQLiteStatement.bindLong(5, document.getDateTime());
                supportSQLiteStatement.bindLong(6, document.getTimeOpen());
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // With OR REPLACE, a row that clashes with an existing one on a unique or primary
                // key replaces the old row, so saving the same document again overwrites it
                // instead of failing.
                return "INSERT OR REPLACE INTO `table_document` (`file_path`,`name`,`type_document`,`icon`,`date_time`,`time_open`) VALUES (?,?,?,?,?,?)";
            }
        };
        // Same binding as for Document but with five columns, because favorites carry no
        // time_open.
        this.favoriteInsertionAdapter = new EntityInsertionAdapter<DocumentFavorite>(roomDatabase) {

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, DocumentFavorite favorite) {
                if (favorite.getFilePath() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, favorite.getFilePath());
                }
                if (favorite.getName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, favorite.getName());
                }
                if (favorite.getType() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, DocumentDaoImpl.this.__ETypeDocument_enumToString(favorite.getType()));
                }
                supportSQLiteStatement.bindLong(4, favorite.getIcon());
                supportSQLiteStatement.bindLong(5, favorite.getDateTime());
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "INSERT OR REPLACE INTO `table_favorite` (`file_path`,`name`,`type_document`,`icon`,`date_time`) VALUES (?,?,?,?,?)";
            }
        };
        // Deletes match on file_path alone, and every other field of the passed Document is
        // ignored.
        this.documentDeletionAdapter = new EntityDeletionOrUpdateAdapter<Document>(roomDatabase) {

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Document document) {
                // A null path binds NULL, and since `file_path = NULL` is never true in SQL, such
                // a delete removes nothing.
                if (document.getFilePath() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, document.getFilePath());
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM `table_document` WHERE `file_path` = ?";
            }
        };
        // Same file_path-only matching as the document delete, applied to table_favorite.
        this.favoriteDeletionAdapter = new EntityDeletionOrUpdateAdapter<DocumentFavorite>(roomDatabase) {

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, DocumentFavorite favorite) {
                if (favorite.getFilePath() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, favorite.getFilePath());
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM `table_favorite` WHERE `file_path` = ?";
            }
        };
    }

    @Override
    public void insertDocument(Document document) {
        // Room throws here if the caller is inside a suspending transaction, since this method
        // makes blocking database calls.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.documentInsertionAdapter.insert(document);
            // Reached only if the insert did not throw. endTransaction in the finally block then
            // commits; without this call it rolls back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertFavorite(DocumentFavorite favorite) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.favoriteInsertionAdapter.insert(favorite);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteDocument(Document document) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle returns the number of rows deleted, but the count is dropped, so deleting a
            // document that is not stored does nothing and reports nothing.
            this.documentDeletionAdapter.handle(document);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteFavorite(DocumentFavorite favorite) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.favoriteDeletionAdapter.handle(favorite);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Document> getRecentDocuments() {
        // Takes no arguments and returns at most 25 rows, those with the largest time_open first.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM table_document ORDER BY time_open DESC LIMIT 25", 0);
        this.database.assertNotSuspendingTransaction();
        // No cancellation signal is passed, so the query cannot be cancelled once started.
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            // Column positions are looked up by name once before the loop. A missing column throws
            // IllegalArgumentException rather than reading the wrong field.
            int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type_document");
            int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int dateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_time");
            int timeOpenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_open");
            // Sized from the row count, which is at most 25 here. An empty table yields an empty
            // list, never null.
            ArrayList<Document> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Document document = new Document();
                if (cursor.isNull(filePathIndex)) {
                    document.setFilePath(null);
                } else {
                    document.setFilePath(cursor.getString(filePathIndex));
                }
                if (cursor.isNull(nameIndex)) {
                    document.setName(null);
                } else {
                    document.setName(cursor.getString(nameIndex));
                }
                // A NULL type_document reads as null and maps to a null type. An unrecognised name
                // throws and aborts the whole read.
                document.setType(__ETypeDocument_stringToEnum(cursor.getString(typeIndex)));
                document.setIcon(cursor.getInt(iconIndex));
                document.setDateTime(cursor.getLong(dateTimeIndex));
                document.setTimeOpen(cursor.getLong(timeOpenIndex));
                arrayList.add(document);
            }
            return arrayList;
        } finally {
            // The cursor is closed and the statement released back to Room's pool even when
            // building a row throws.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<DocumentFavorite> getAllFavorites() {
        // Unlike the recent-documents query this one has no LIMIT: every favorite is returned,
        // newest date_time first.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM table_favorite ORDER BY date_time DESC", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type_document");
            int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int dateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_time");
            ArrayList<DocumentFavorite> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Nullable path and name are checked with isNull before reading; the type goes
                // through the same string-to-enum mapping as documents.
                arrayList.add(new DocumentFavorite(cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), __ETypeDocument_stringToEnum(cursor.getString(typeIndex)), cursor.getInt(iconIndex), cursor.getLong(dateTimeIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public DocumentFavorite findFavorite(String filePath) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM table_favorite WHERE file_path = ?", 1);
        // A null path binds NULL, which `file_path = NULL` never matches, so the method then
        // returns null.
        if (filePath == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, filePath);
        }
        this.database.assertNotSuspendingTransaction();
        RoomDatabase roomDatabase = this.database;
        Cursor cursor = DBUtil.query(roomDatabase, statement, false, null);
        try {
            int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type_document");
            int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int dateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_time");
            DocumentFavorite documentFavorite = null;
            // Only the first row is read, and with no match the method returns null.
            if (cursor.moveToFirst()) {
                documentFavorite = new DocumentFavorite(cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), __ETypeDocument_stringToEnum(cursor.getString(typeIndex)), cursor.getInt(iconIndex), cursor.getLong(dateTimeIndex));
            }
            return documentFavorite;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Maps by ordinal, so the stored text depends on the declaration order of ETypeDocument; for
     * example, ordinal 2 gives "PDF". Reordering or inserting constants changes what gets written,
     * and any ordinal past 10 throws. Null maps to null, so the column stays NULL.
     */
    public String __ETypeDocument_enumToString(ETypeDocument type) {
        if (type == null) {
            return null;
        }
        switch (type.ordinal()) {
            case 0:
                return "ALL";
            case 1:
                return "WORD";
            case 2:
                return "PDF";
            case 3:
                return "EXCEL";
            case 4:
                return "POWER_POINT";
            case 5:
                return "TXT";
            case 6:
                return "SCREEN_SHOOT";
            case 7:
                return "DOWNLOAD";
            case 8:
                return "QR_CODE";
            case 9:
                return "RECENT_FILE";
            case 10:
                return "FAVORITE";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + type);
        }
    }

    /**
     * Exact, case-sensitive match on the stored name, the inverse of __ETypeDocument_enumToString.
     * For example, "EXCEL" gives ETypeDocument.EXCEL, while "excel" throws
     * IllegalArgumentException. Null maps back to null.
     */
    public final ETypeDocument __ETypeDocument_stringToEnum(String str) {
        if (str == null) {
            return null;
        }
        switch (str) {
            case "DOWNLOAD":
                return ETypeDocument.DOWNLOAD;
            case "POWER_POINT":
                return ETypeDocument.POWER_POINT;
            case "ALL":
                return ETypeDocument.ALL;
            case "PDF":
                return ETypeDocument.PDF;
            case "TXT":
                return ETypeDocument.TXT;
            case "WORD":
                return ETypeDocument.WORD;
            case "EXCEL":
                return ETypeDocument.EXCEL;
            case "RECENT_FILE":
                return ETypeDocument.RECENT_FILE;
            case "QR_CODE":
                return ETypeDocument.QR_CODE;
            case "FAVORITE":
                return ETypeDocument.FAVORITE;
            case "SCREEN_SHOOT":
                return ETypeDocument.SCREEN_SHOOT;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + str);
        }
    }
}
