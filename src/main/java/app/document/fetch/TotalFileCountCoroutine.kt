/*
 * Counts the files of one document type and returns the number. SCREEN_SHOOT counts image files in
 * DocumentConstants.documentDir on every Android version. Other types use MediaStore. From Android
 * Q the count is the row count of a query filtered by MIME type. Older versions walk every file
 * row and keep paths that FileTypes.matchesType accepts and that still exist on disk. A missing
 * cursor gives -1.
 */
package app.document.fetch

import android.database.Cursor
import android.os.Build
import android.provider.MediaStore
import app.ads2.DocumentConstants
import com.melvarel.all.document.base.GlobalApp
import com.melvarel.all.document.models.ETypeDocument
import file.util.FileTypes
import java.io.File

class TotalFileCountCoroutine(private val type: ETypeDocument) {

    /**
     * Nothing here suspends or switches dispatcher, so the queries and the folder scan run on the
     * calling coroutine's thread.
     */
    suspend operator fun invoke(): Int {
        var count = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val context = GlobalApp.context
            val contentResolver = context.contentResolver
            // The MIME strings are looked up before the type is checked; a null lookup throws
            // NullPointerException only where a branch below applies !! to it.
            val mime_pdf = FileTypes.getMimeType("pdf")
            val mime_doc = FileTypes.getMimeType("doc")
            val mime_docx = FileTypes.getMimeType("docx")
            val mime_xls = FileTypes.getMimeType("xls")
            val mime_xlsx = FileTypes.getMimeType("xlsx")
            val mime_ppt = FileTypes.getMimeType("ppt")
            val mime_pptx = FileTypes.getMimeType("pptx")
            val mime_txt = FileTypes.getMimeType("txt")
            val mime_jpg = FileTypes.getMimeType("jpg")
            // Screenshots are counted from the folder itself, not from MediaStore, so files there
            // count even if the media index lacks them.
            if (type == ETypeDocument.SCREEN_SHOOT) {
                val listScreenshot = File(DocumentConstants.documentDir)
                // list() is checked for null first because countScreenshots asserts that
                // listFiles() is non-null; if the folder is missing or unreadable, count stays 0.
                if (listScreenshot.exists() && listScreenshot.list() != null) {
                    count = countScreenshots(listScreenshot)
                }
            } else {
                val uri = MediaStore.Files.getContentUri("external")

                val projection = arrayOf(
                    MediaStore.Files.FileColumns.DATA,

                    )

                // Where
                val selection: String
                val selectionArgs: Array<String>

                // else covers every remaining type, such as ALL or DOWNLOAD, and matches all eight
                // document MIME types together.
                when (type) {
                    ETypeDocument.PDF -> {
                        selection =
                            "${MediaStore.Files.FileColumns.MIME_TYPE}=?"
                        selectionArgs = arrayOf(mime_pdf!!)
                    }
                    // Each ? is bound to selectionArgs in order, so the number of placeholders and
                    // the array length must stay equal.
                    ETypeDocument.WORD -> {
                        selection =
                            "${MediaStore.Files.FileColumns.MIME_TYPE}=? OR ${MediaStore.Files.FileColumns.MIME_TYPE}=?"
                        selectionArgs = arrayOf(mime_doc!!, mime_docx!!)
                    }
                    ETypeDocument.EXCEL -> {
                        selection =
                            "${MediaStore.Files.FileColumns.MIME_TYPE}=? OR ${MediaStore.Files.FileColumns.MIME_TYPE}=?"
                        selectionArgs = arrayOf(mime_xls!!, mime_xlsx!!)
                    }
                    ETypeDocument.POWER_POINT -> {
                        selection =
                            "${MediaStore.Files.FileColumns.MIME_TYPE}=? OR ${MediaStore.Files.FileColumns.MIME_TYPE}=?"
                        selectionArgs = arrayOf(mime_ppt!!, mime_pptx!!)
                    }
                    ETypeDocument.TXT -> {
                        selection =
                            "${MediaStore.Files.FileColumns.MIME_TYPE}=?"
                        selectionArgs = arrayOf(mime_txt!!)
                    }
                    else -> {
                        selection =
                            "${MediaStore.Files.FileColumns.MIME_TYPE}=? OR " +
                                    "${MediaStore.Files.FileColumns.MIME_TYPE}=? OR " +
                                    "${MediaStore.Files.FileColumns.MIME_TYPE}=? OR " +
                                    "${MediaStore.Files.FileColumns.MIME_TYPE}=? OR " +
                                    "${MediaStore.Files.FileColumns.MIME_TYPE}=? OR " +
                                    "${MediaStore.Files.FileColumns.MIME_TYPE}=? OR " +
                                    "${MediaStore.Files.FileColumns.MIME_TYPE}=? OR " +
                                    "${MediaStore.Files.FileColumns.MIME_TYPE}=?"
                        selectionArgs = arrayOf(
                            mime_pdf!!,
                            mime_doc!!,
                            mime_docx!!,
                            mime_xls!!,
                            mime_xlsx!!,
                            mime_ppt!!,
                            mime_pptx!!,
                            mime_txt!!
                        )
                    }
                }
                // A null sort order leaves row order to the provider, which does not matter
                // because only the row count is read.
                val cursor: Cursor? = contentResolver.query(uri, projection, selection, selectionArgs, null)
                if (cursor != null) {
                    cursor.use {
                        // Every returned row is counted, with no check that the file still exists
                        // on disk, unlike the older-version branch.
                        count = it.count
                        it.close()
                    }
                } else {
                    // -1 marks a failed query, which callers can tell apart from an empty result
                    // of 0.
                    count = -1
                }
            }
        } else {
            val context = GlobalApp.context
            val contentResolver = context.contentResolver
            if (type == ETypeDocument.SCREEN_SHOOT) {
                val listScreenshot = File(DocumentConstants.documentDir)
                if (listScreenshot.exists() && listScreenshot.list() != null) {
                    count = countScreenshots(listScreenshot)
                }
            } else {
                // Query to list
                val uri = MediaStore.Files.getContentUri("external")
                val projection = arrayOf(
                    MediaStore.Files.FileColumns.DATA,

                    )
                // Before Q there is no selection, so every file row in external storage is read
                // and filtered in the loop; the work grows with the whole media index.
                val cursor: Cursor? = contentResolver.query(uri, projection, null, null, null)
                if (cursor != null) {
                    cursor.use {
                        val totalData = it.count
                        val column =
                            it.getColumnIndex(MediaStore.Files.FileColumns.DATA)
                        if (totalData > 0 && it.moveToFirst()) {
                            do {
                                if (column != -1 && it.getString(column) != null) {
                                    // matchesType decides membership from the path string alone,
                                    // then existence on disk is checked; a row for a deleted PDF
                                    // matches PDF but is not counted.
                                    if (FileTypes.matchesType(type, it.getString(column))) {
                                        // Only count files that still exist on disk
                                        if (File(it.getString(column)).exists()) {
                                            ++count
                                        }
                                    }
                                }
                            } while (it.moveToNext())
                        }
                        it.close()
                    }
                } else {
                    count = -1
                }
            }
        }
        // This is 0 for SCREEN_SHOOT with a missing folder and for queries with no matching rows.
        return count
    }
}

/** The screenshots of the folder as the list takes them (FetchTotalFile): visible image files. */
private fun countScreenshots(folder: File) = folder.listFiles()!!.count {
    // An entry counts when it is a regular file, its name does not start with a dot, and its name
    // ends with one of imageExtensions under case-sensitive endsWith; subfolders are not searched.
    it.isFile && !it.name.startsWith(".") && DocumentConstants.imageExtensions.any { e -> it.name.endsWith(e) }
}
