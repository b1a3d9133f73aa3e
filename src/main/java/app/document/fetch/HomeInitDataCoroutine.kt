/*
 * Builds the home screen's list of document categories, each with a file count, and posts it to
 * the view model's documentTypes. The six per-type counts come from the view model's
 * fetchTotalFile, called one after another in this suspend function. The recent-download count is
 * computed here from a MediaStore query over the public Downloads folder. The tiles are then added
 * in a fixed order, so the observer always receives the same nine entries in the same positions.
 */
package app.document.fetch

import android.content.Context
import android.database.Cursor
import android.os.Environment
import android.provider.MediaStore
import com.melvarel.all.document.base.GlobalApp
import com.melvarel.all.document.models.ETypeDocument
import com.melvarel.all.document.models.TypeDocument
import com.melvarel.ms.office.document.R
import file.util.FileTypes
import java.io.File

/**
 * The context is used only to read tile titles from string resources; the MediaStore query goes
 * through GlobalApp.context instead.
 */
class HomeInitDataCoroutine(private val viewModel: DocumentTypeViewModel, private val context: Context) {
    suspend operator fun invoke() {
        val totalFilePdf = viewModel.fetchTotalFile(ETypeDocument.PDF)
        val totalFileWord = viewModel.fetchTotalFile(ETypeDocument.WORD)
        val totalFileExcel = viewModel.fetchTotalFile(ETypeDocument.EXCEL)
        val totalFilePpt = viewModel.fetchTotalFile(ETypeDocument.POWER_POINT)
        val totalFileTxt = viewModel.fetchTotalFile(ETypeDocument.TXT)
        val totalFileSs = viewModel.fetchTotalFile(ETypeDocument.SCREEN_SHOOT)

        // Yields the number of MediaStore rows under Downloads whose path passes both FileTypes
        // checks; it stays 0 when the query returns no cursor or no rows.
        val totalFileRecent = run {
            var count = 0
            val contentResolver =
                GlobalApp.context.contentResolver

                // Query to list
                val uri = MediaStore.Files.getContentUri("external")
                val projection = arrayOf(
                    MediaStore.Files.FileColumns.DATA,
                )

                // Where
                val selection: String
                // Set arguments
                val downloadPath: String =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        .toString()
                selection =
                    "${MediaStore.Files.FileColumns.DATA} like ? "
                // The LIKE pattern wraps the Downloads path in % wildcards, so any path containing
                // it matches, including files in its subfolders.
                val selectionArgs = arrayOf("%$downloadPath%")

                // Newest first
                val cursor: Cursor? = contentResolver.query(uri, projection, selection, selectionArgs, "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC")
                if (cursor != null) {
                    cursor.use {
                        val totalData = it.count
                        val column =
                            it.getColumnIndex(MediaStore.Files.FileColumns.DATA)
                        // moveToFirst is checked as well as the count, so a cursor that cannot be
                        // positioned skips the loop instead of reading row 0.
                        if (totalData > 0 && it.moveToFirst()) {
                            do {
                                // Only paths that FileTypes accepts as DOWNLOAD are counted. Files
                                // must still be files on disk, as in the list.
                                if (column != -1 && it.getString(column) != null) {
                                    // isSupportedFile receives a File built from the path, while
                                    // matchesType receives the raw path string.
                                    if (
                                        FileTypes.isSupportedFile(File(it.getString(column))) && FileTypes.matchesType(
                                            ETypeDocument.DOWNLOAD,
                                            it.getString(column)
                                        )
                                    ) {
                                        ++count
                                    }
                                }
                            } while (it.moveToNext())
                        }
                        it.close()
                    }
                }

            count
        }

        val data = ArrayList<TypeDocument>()

        // The All tile sums only the five document types, so screenshots and downloads are left
        // out: with 3 PDF, 2 Word, 1 Excel, 0 PowerPoint and 4 text files it shows 10.
        data.add(
            TypeDocument(
                context.getString(R.string.txt_all_file),
                ETypeDocument.ALL,
                R.drawable.ic_all_file,
                (totalFilePdf + totalFileWord + totalFileExcel + totalFilePpt + totalFileTxt)
            )
        )
        data.add(
            TypeDocument(
                context.getString(R.string.txt_word),
                ETypeDocument.WORD,
                R.drawable.ic_word,
                totalFileWord
            )
        )
        data.add(
            TypeDocument(
                context.getString(R.string.txt_pdf),
                ETypeDocument.PDF,
                R.drawable.ic_pdf,
                totalFilePdf
            )
        )
        data.add(
            TypeDocument(
                context.getString(R.string.txt_excel),
                ETypeDocument.EXCEL,
                R.drawable.ic_excel,
                totalFileExcel
            )
        )
        data.add(
            TypeDocument(
                context.getString(R.string.txt_power_point),
                ETypeDocument.POWER_POINT,
                R.drawable.ic_power_point,
                (totalFilePpt)
            )
        )
        data.add(
            TypeDocument(
                context.getString(R.string.txt_text_file),
                ETypeDocument.TXT,
                R.drawable.ic_text,
                totalFileTxt
            )
        )
        data.add(
            TypeDocument(
                context.getString(R.string.txt_screen_shot),
                ETypeDocument.SCREEN_SHOOT,
                R.drawable.ic_screen_shot,
                totalFileSs
            )
        )
        // This tile carries the count computed above, not a fetchTotalFile result.
        data.add(
            TypeDocument(
                context.getString(R.string.txt_recent_download),
                ETypeDocument.DOWNLOAD,
                R.drawable.ic_recent_download,
                totalFileRecent
            )
        )
        // -1 is stored as this tile's count; no query backs it.
        data.add(
            TypeDocument(
                context.getString(R.string.txt_qr_code),
                ETypeDocument.QR_CODE,
                R.drawable.ic_qr_code,
                -1
            )
        )
        // postValue hands the list to the main thread, so this call works from a background
        // dispatcher; if several posts happen before it runs, observers see only the latest value.
        viewModel.documentTypes.postValue(data)
    }
}
