/*
 * Room access to two tables, recently opened documents and favorites, with insert, delete and
 * ordered reads, plus a favorite lookup by file path. All are blocking calls, not suspend
 * functions.
 */
package app.data.store

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.melvarel.all.document.models.Document
import com.melvarel.all.document.models.DocumentFavorite

@Dao
interface DocumentDao {
    @Insert
    fun insertDocument(document: Document)

    @Delete
    fun deleteDocument(document: Document)

    @Query("SELECT * FROM table_document ORDER BY time_open DESC LIMIT 25")
    fun getRecentDocuments(): List<Document>

    @Insert
    fun insertFavorite(document: DocumentFavorite)

    @Delete
    fun deleteFavorite(document: DocumentFavorite)

    @Query("SELECT * FROM table_favorite ORDER BY date_time DESC")
   fun getAllFavorites(): List<DocumentFavorite>

    /**
     * Returns null when no favorite has that path.
     */
    @Query("SELECT * FROM table_favorite WHERE file_path = :path")
    fun findFavorite(path: String): DocumentFavorite?

}
