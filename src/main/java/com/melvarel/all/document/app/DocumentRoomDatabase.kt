/*
 * Builds a single Room database file named DOCUMENT_DATABASE that holds the document and favorite
 * tables, and exposes its DAO. getDatabase creates it lazily under a lock and registers three
 * step-by-step migrations. With these, a device on schema version 1, 2 or 3 reaches version 4
 * instead of Room failing for lack of a migration path. The steps to versions 3 and 4 empty both
 * tables rather than reshape them.
 */
package com.melvarel.all.document.app

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.melvarel.all.document.models.Document
import com.melvarel.all.document.models.DocumentFavorite
import app.data.store.DocumentDao

@Database(entities = [Document::class, DocumentFavorite::class], version = 4)
abstract class DocumentRoomDatabase : RoomDatabase() {
    abstract fun documentDao(): DocumentDao

    companion object {
        /**
         * Volatile, so a thread reading INSTANCE outside the lock sees the database built by
         * another thread.
         */
        @Volatile
        private var INSTANCE: DocumentRoomDatabase? = null
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            // Empty body: moving from version 1 to 2 changes no stored data; it only gives Room a
            // path for the version bump.
            override fun migrate(database: SupportSQLiteDatabase) {}
        }
        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Both tables are wiped, so every stored document and favorite row is lost on this
                // upgrade, and again on the next one.
                database.execSQL("DELETE FROM table_document")
                database.execSQL("DELETE FROM table_favorite")
            }
        }
        val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DELETE FROM table_document")
                database.execSQL("DELETE FROM table_favorite")
            }
        }

        fun getDatabase(context: Context): DocumentRoomDatabase {
            if (INSTANCE == null) {
                synchronized(this) {
                    // Another thread may have built it while this one waited for the lock
                    if (INSTANCE != null) return INSTANCE!!
                    val dbBuilder = Room.databaseBuilder(
                        context.applicationContext,
                        DocumentRoomDatabase::class.java, "DOCUMENT_DATABASE"
                    )
                    // Lets DAO calls run on the main thread, which Room otherwise rejects with an
                    // exception.
                    dbBuilder.allowMainThreadQueries()
                    dbBuilder.addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4)
                    INSTANCE = dbBuilder.build()
                }
            }
            return INSTANCE!!
        }
    }
}
