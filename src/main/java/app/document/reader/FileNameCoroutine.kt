/*
 * Loads the document's display name from the content resolver and shows it on the main thread. A
 * missing or empty cursor falls back to parsing the uri path; otherwise the first row's column
 * indexes are handed to fileNameFromCursor.
 */
package app.document.reader

import android.database.Cursor
import android.provider.MediaStore
import com.melvarel.all.document.ui.activities.document.DocumentReaderActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DocumentReaderActivity.fileNameCoroutine() {
    val returnCursor: Cursor? = this@fileNameCoroutine.contentResolver.query(
                documentUri!!,
        arrayOf(MediaStore.Files.FileColumns.TITLE, MediaStore.MediaColumns.DISPLAY_NAME),
        null,
        null,
        null
    )

    /*
     * Get the column indexes of the data in the Cursor,
     * move to the first row in the Cursor, get the data,
     * and display it.
     */
    if (returnCursor == null || returnCursor.count <= 0) {
        // Closed before switching threads; a null cursor needs no close.
        returnCursor?.close()
        withContext(Dispatchers.Main) {
            fileNameFromUriPath()
        }
    } else {
        if (returnCursor.moveToFirst()) {
            val titleCol: Int = returnCursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE)
            val displayNameCol: Int = returnCursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
            withContext(Dispatchers.Main) {
                fileNameFromCursor(
                    displayNameCol,
                    returnCursor,
                    titleCol,
                    this@fileNameCoroutine
                )
            }
        }
        // Closed only after the main-thread read returns, since withContext suspends until
        // fileNameFromCursor is done with the cursor.
        returnCursor.close()
    }
}
