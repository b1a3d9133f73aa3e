/*
 * Builds and checks the SQLite schema behind a Room database of two document tables, and hands out
 * one shared data-access object for it. Room calls createOpenHelper, whose delegate creates the
 * tables on a fresh database, drops them on a destructive migration, and compares existing tables
 * against the expected columns on open. onOpen stores the live database and starts change tracking
 * before registered callbacks run, so those callbacks see a ready database. The invalidation
 * tracker watches both tables, clearAllTables empties them together, and documentDao lazily builds
 * a single DAO bound to this database.
 */
package com.melvarel.all.document.app;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.store.DocumentDao;
import app.data.store.DocumentDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DocumentRoomDatabase_Impl extends DocumentRoomDatabase {

    /**
     * Volatile so that the unlocked null check in documentDao sees a fully published instance
     * written by another thread.
     */
    public volatile DocumentDao documentDao;

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Declares that DocumentDao needs no type converters, so Room has none to supply when
        // building it.
        HashMap hashMap = new HashMap();
        hashMap.put(DocumentDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // Both alias maps are empty, so only the two table names listed here are observed for
        // changes; a table added to the schema but not listed would not notify observers.
        return new InvalidationTracker(this, hashMap, hashMap2, "table_document", "table_favorite");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration databaseConfiguration) {
        // The 4 is the schema version; the two hash strings after the delegate are compared with
        // the one stored in room_master_table to detect a schema that changed without a version
        // bump.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(4) {
            public void createAllTables(SupportSQLiteDatabase _db) {
                // file_path is the primary key, so inserting a second row with the same path
                // conflicts instead of adding a duplicate; name is the only nullable column here.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `table_document` (`file_path` TEXT NOT NULL, `name` TEXT, `type_document` TEXT NOT NULL, `icon` INTEGER NOT NULL, `date_time` INTEGER NOT NULL, `time_open` INTEGER NOT NULL, PRIMARY KEY(`file_path`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `table_favorite` (`file_path` TEXT NOT NULL, `name` TEXT NOT NULL, `type_document` TEXT NOT NULL, `icon` INTEGER NOT NULL, `date_time` INTEGER NOT NULL, PRIMARY KEY(`file_path`))");
                // The identity hash written here must equal the first hash passed to
                // RoomOpenHelper, or the next open is treated as a schema mismatch.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f1ccba23d1a5470c67516097cf1756e5')");
            }

            // Runs when a migration path is missing and destructive fallback is allowed;
            // afterwards createAllTables rebuilds empty tables.
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `table_document`");
                _db.execSQL("DROP TABLE IF EXISTS `table_favorite`");
                // mCallbacks may be null when no callbacks were registered, hence the guard in
                // this and the following loops.
                List<? extends Callback> list = DocumentRoomDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        DocumentRoomDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(_db);
                    }
                }
            }

            public void onCreate(SupportSQLiteDatabase _db) {
                List<? extends Callback> list = DocumentRoomDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        DocumentRoomDatabase_Impl.this.mCallbacks.get(i).onCreate(_db);
                    }
                }
            }

            public void onOpen(SupportSQLiteDatabase _db) {
                // Must precede internalInitInvalidationTracker, which works on this database, and
                // the callbacks, which may query it.
                DocumentRoomDatabase_Impl.this.mDatabase = _db;
                DocumentRoomDatabase_Impl.this.internalInitInvalidationTracker(_db);
                List<? extends Callback> list = DocumentRoomDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        DocumentRoomDatabase_Impl.this.mCallbacks.get(i).onOpen(_db);
                    }
                }
            }

            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes full-text-search sync triggers before migrations so they cannot fire
                // against tables being altered.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each Column gives name, SQL type, not-null flag and primary-key position, where
                // 1 is the first key column and 0 means not part of the key.
                HashMap hashMap = new HashMap(6);
                hashMap.put("file_path", new TableInfo.Column("file_path", "TEXT", true, 1, null, 1));
                // name is the only nullable column in table_document; the matching column in
                // table_favorite is declared not null.
                hashMap.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap.put("type_document", new TableInfo.Column("type_document", "TEXT", true, 0, null, 1));
                hashMap.put("icon", new TableInfo.Column("icon", "INTEGER", true, 0, null, 1));
                hashMap.put("date_time", new TableInfo.Column("date_time", "INTEGER", true, 0, null, 1));
                hashMap.put("time_open", new TableInfo.Column("time_open", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo = new TableInfo("table_document", hashMap, new HashSet(0), new HashSet(0));
                TableInfo existing = TableInfo.read(_db, "table_document");
                // Any difference in columns, types, nullability or key makes opening fail, with
                // the message showing both expected and found layouts.
                if (!tableInfo.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "table_document(com.melvarel.all.document.models.Document).\n Expected:\n" + tableInfo + "\n Found:\n" + existing);
                }
                HashMap hashMap2 = new HashMap(5);
                hashMap2.put("file_path", new TableInfo.Column("file_path", "TEXT", true, 1, null, 1));
                hashMap2.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap2.put("type_document", new TableInfo.Column("type_document", "TEXT", true, 0, null, 1));
                hashMap2.put("icon", new TableInfo.Column("icon", "INTEGER", true, 0, null, 1));
                hashMap2.put("date_time", new TableInfo.Column("date_time", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo2 = new TableInfo("table_favorite", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo existing2 = TableInfo.read(_db, "table_favorite");
                if (!tableInfo2.equals(existing2)) {
                    return new RoomOpenHelper.ValidationResult(false, "table_favorite(com.melvarel.all.document.models.DocumentFavorite).\n Expected:\n" + tableInfo2 + "\n Found:\n" + existing2);
                }
                // Reached only when both tables match, letting the open proceed.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f1ccba23d1a5470c67516097cf1756e5", "9b5422d06ad3758713a12c7fd000e1e0");
        Context context = databaseConfiguration.context;
        // Wraps the Room helper as the SQLite callback, so the delegate methods above run during
        // create, upgrade and open of the named database file.
        SupportSQLiteOpenHelper.Configuration.Builder builder = new SupportSQLiteOpenHelper.Configuration.Builder(context);
        builder.name(databaseConfiguration.name);
        builder.callback(roomOpenHelper);
        return databaseConfiguration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    public void clearAllTables() {
        // Blocking the main thread with two full deletes is rejected up front.
        assertNotMainThread();
        SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or, on
            // failure, neither is.
            beginTransaction();
            _db.execSQL("DELETE FROM `table_document`");
            _db.execSQL("DELETE FROM `table_favorite`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations exist, so schema version changes depend on manual migrations or
        // destructive fallback.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // An empty set means no AutoMigrationSpec instances have to be supplied when building the
        // database.
        return new HashSet();
    }

    @Override
    public DocumentDao documentDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists; the second
        // check inside the lock stops two threads from each creating an instance.
        if (this.documentDao != null) {
            return this.documentDao;
        }
        synchronized (this) {
            if (this.documentDao == null) {
                this.documentDao = new DocumentDaoImpl(this);
            }
            return this.documentDao;
        }
    }
}
