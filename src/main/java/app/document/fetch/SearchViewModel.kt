/*
 * Searches MediaStore's external files for titles containing keyword and turns the supported ones
 * into Document items. Each item is keyed by a content URI and marked favorite when Room holds a
 * matching favorite row. Callers set keyword and then call searchDocument. The search posts
 * isLoading true, builds the list in backgroundScope, then publishes the list and isLoading false.
 */
package app.document.fetch

import android.content.ContentUris
import android.provider.MediaStore
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.ui.actions.DocumentViewModel
import com.melvarel.all.document.app.DocumentRoomDatabase
import com.melvarel.all.document.base.GlobalApp
import com.melvarel.all.document.models.Document
import file.util.FileTypes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class SearchViewModel : DocumentViewModel() {
    private val _documents = MutableLiveData<List<Document>>()
    val documents: MutableLiveData<List<Document>>
        get() = _documents

    private val _isLoading = MutableLiveData(false)
    val isLoading: MutableLiveData<Boolean>
        get() = _isLoading

    /**
     * Read once at the start of each search, so changing it during a search only affects the next
     * call.
     */
    var keyword: String = ""

    fun searchDocument() {
        Log.i("haudau","searchDocument: ")
        // Each call starts an independent coroutine, and nothing here cancels an earlier search.
        // Overlapping calls publish their results in the order they finish.
        backgroundScope.launch {
            // postValue is used because this runs off the main thread.
            _isLoading.postValue(true)
            val context = GlobalApp.context
            val search: String = keyword
            val uri = MediaStore.Files.getContentUri("external")
            val projection = arrayOf(
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.TITLE,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns._ID
            )
            // The keyword is wrapped in LIKE wildcards. For example, "rep" becomes "%rep%" and
            // matches the title "Report", since SQLite LIKE ignores ASCII case. An empty keyword
            // becomes "%%" and matches every non-null title. A % or _ typed by the user also acts
            // as a wildcard.
            val selection = MediaStore.Files.FileColumns.TITLE + " like ? "
            val selectionArgs = arrayOf("%$search%")

            // Newest modified files come first, and the output list keeps that order.
            val sortOrder = "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC"
            val listDocument = ArrayList<Document>()
            // A DAO is fetched directly from the database for this coroutine rather than using the
            // inherited one.
            val documentDao = DocumentRoomDatabase.getDatabase(GlobalApp.context).documentDao()

            context.contentResolver.query(uri, projection, selection, selectionArgs, sortOrder)
                ?.use { cursor ->

                    val documentCount: Int = cursor.getCount()
                    // getColumnIndex returns -1 for an absent column. Only the display name and
                    // title lookups below check for that.
                    val path = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
                    val title = cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE)
                    val displayName =
                        cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME)
                    val dateModified =
                        cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED)
                    val mimeType = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)
                    val size = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)
                    val id = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)

                    // An empty result skips the loop and publishes an empty list.
                    if (documentCount > 0 && cursor.moveToFirst()) {
                        do {
                            val mPath = cursor.getString(path)
                            // Rows with a null path are skipped, and so are files that FileTypes
                            // does not support.
                            if (mPath != null && FileTypes.isSupportedFile(File(mPath))) {
                                // The extension is the text after the last dot. For example,
                                // "/docs/a.b.pdf" gives ".pdf".
                                val extension = ".${mPath.split(".").last()}"
                                val type = FileTypes.getTypeFromExtension(extension)
                                // The stored path is the collection URI with the row's _ID
                                // appended, not the DATA path. Favorites are therefore looked up
                                // by that URI string.
                                val fastFile = ContentUris.withAppendedId(uri,cursor.getLong(id))
                                // Runs one Room query per matching row, on the background
                                // coroutine.
                                val isFavorite = documentDao.findFavorite(fastFile.toString()) != null
                                listDocument.add(
                                    Document(
                                        filePath = fastFile.toString(),
                                        name = if (displayName != -1 && cursor.getString(displayName) != null) {
                                            // The name prefers the display name, then the title,
                                            // then an empty string.
                                            cursor.getString(displayName)
                                        } else if (title != -1 && cursor.getString(title) != null) {
                                            cursor.getString(title)
                                        } else {
                                            ""
                                        },
                                        type = type,
                                        icon = FileTypes.getIcon(type),
                                        dateTime = cursor.getLong(dateModified),
                                        sizeFile = cursor.getLong(size),
                                        isFavorite = isFavorite
                                    )
                                )
                            }
                        } while (cursor.moveToNext())
                    }
                    cursor.close()
                }
            // Also runs when the query returns null, so observers still get a list and the loading
            // flag clears.
            // Published from the main thread, after the "loading" value posted above has been
            // delivered: otherwise the two loading values can merge into one "false" that arrives
            // before the results, and the empty view stays over the list.
            withContext(Dispatchers.Main) {
            _documents.postValue(listDocument)
            _isLoading.postValue(false)
            }
        }
    }
}
