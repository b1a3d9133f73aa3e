/*
 * Shows the open document's name in the navigation shadow's name view. It queries the content
 * resolver for the title and display name columns. When there is no cursor or no row, it derives
 * the name from the URI path instead. The query runs on the caller's dispatcher, and only the view
 * updates switch to Main.
 */
package app.document.reader

import android.provider.MediaStore
import android.widget.TextView
import com.melvarel.all.document.ui.activities.document.PdfReaderActivity
import com.melvarel.ms.office.document.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PdfReaderActivity.getFileNameCoroutine() {
    val proj = arrayOf(MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.DISPLAY_NAME)
    val cursor = contentResolver.query(documentUri!!, proj, null, null, null)
    // A null cursor or a zero count means the provider gave nothing, so the path fallback is used
    // and any empty cursor is still closed.
    if (cursor == null || cursor.count <= 0) {
        cursor?.close()
        withContext(Dispatchers.Main) {
            val tvName =
                binding.navigationShadow.findViewById<TextView>(R.id.tv_name_document)!!
            val path = documentUri!!.path
            // File name between the last '/' and the following '.'
            val name1 =
                if (path == null) "" else path.substring(path.lastIndexOf("/") + 1,
                    if (path.indexOf(".",
                            path.lastIndexOf("/") + 1,
                            false) == -1
                    ) path.length
                    else path.indexOf(".",
                        path.lastIndexOf("/") + 1,
                        false))
            // For /docs/report.v2.pdf the last slash is at 5 and the first dot after it is at 12,
            // which gives report. A name with no dot runs to the end, and a null path shows an
            // empty name.
            tvName.text = name1
        }
    } else {
        // Only the first row is read, and if there is none the name view is left unchanged.
        if (cursor.moveToFirst()) {
            val colTitle = cursor.getColumnIndex(MediaStore.MediaColumns.TITLE)
            val colDisplayName = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
            withContext(Dispatchers.Main) {
                // getColumnIndex gives -1 for a missing column, so DISPLAY_NAME wins, then TITLE,
                // then an empty string.
                val name: String =
                    if (colDisplayName != -1 && cursor.getString(colDisplayName) != null) cursor.getString(
                        colDisplayName)
                    else if (colTitle != -1 && cursor.getString(colTitle) != null) cursor.getString(
                        colTitle)
                    else ""
                val tvName =
                    binding.navigationShadow.findViewById<TextView>(R.id.tv_name_document)!!
                tvName.text = name
            }
        }
        // This runs only after the Main block has finished reading the cursor, because withContext
        // suspends until that block returns.
        cursor.close()
    }
}
