/*
 * Moves document deletion onto the IO dispatcher, keeping content-resolver and file work off the
 * main thread.
 */
package app.document.reader

import com.melvarel.all.document.ui.activities.document.DocumentReaderActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

 suspend fun DocumentReaderActivity.deleteDialogCoroutine() {
    withContext(Dispatchers.IO) {
        deleteDocumentCoroutine()

    }
}
