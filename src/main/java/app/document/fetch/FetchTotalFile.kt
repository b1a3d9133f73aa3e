/*
 * Builds the document list that a DocumentViewModel shows, choosing the source from the model's
 * type. Downloads and type-filtered documents come from MediaStore queries, screenshots from a
 * plain directory listing, and recent and favorite entries from the model's repository. Each
 * MediaStore row becomes a Document keyed by its content URI string, and that same string is
 * looked up in the Room favorites table to set the favorite flag. The recent and favorite branches
 * probe each stored URI through the content resolver and delete repository rows whose URI no
 * longer returns data, so calling this also prunes the database.
 */
package app.document.fetch

import android.content.ContentUris
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.webkit.MimeTypeMap
import app.ads2.DocumentConstants as ScreenShootPaths
import file.util.FileTypes as FileUtils
import com.melvarel.all.document.app.DocumentRoomDatabase
import com.melvarel.all.document.base.GlobalApp
import com.melvarel.all.document.models.Document
import com.melvarel.all.document.models.DocumentFavorite
import com.melvarel.all.document.models.ETypeDocument
import app.document.fetch.DocumentViewModel
import java.io.File

/**
 * Each when branch returns its own list directly; a null type falls to the final branch, where it
 * throws.
 */
suspend fun DocumentViewModel.fetchTotalFile() : List<Document> {
    return when (type) {
        // Lists every supported file whose MediaStore path lies under the public Downloads
        // directory, newest first.
        ETypeDocument.DOWNLOAD -> {
            val context = GlobalApp.getContext()
            val ListFile: ArrayList<Document> = ArrayList()
            // The external Files collection both answers the query and serves as the base URI for
            // each row's content URI.
            val url = MediaStore.Files.getContentUri("external")
            val projection = arrayOf(
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.TITLE,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.SIZE,
                MediaStore.Files.FileColumns._ID
            )

            //Only get download file
            val selection = MediaStore.MediaColumns.DATA + " like ? "
            // The pattern is wrapped in % on both sides, so rows in Downloads subfolders match
            // too, e.g. a path ending in /Download/work/a.pdf.
            val selectionArgs = arrayOf("%" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "%")
            val sortOrder = MediaStore.MediaColumns.DATE_MODIFIED + " DESC"

            // The DAO is fetched once and then queried once per accepted row to find a favorite
            // keyed by content URI.
            val documentDao = DocumentRoomDatabase.getDatabase(GlobalApp.getContext()).documentDao()

            // query may return null, in which case nothing is added and the list stays empty; use
            // closes the cursor when the block ends, even on an exception.
            context.contentResolver.query(
                url,
                projection,
                selection,
                selectionArgs,
                sortOrder
            )?.use { cursor ->
                var typeFile: ETypeDocument
                var favoriteExists : DocumentFavorite?
                var icon: Int
                // Declared outside the loop, but every row assigns it in one of three branches, so
                // no title carries over from the previous row.
                var trueTitle = ""
                val count = cursor.count
                // getColumnIndex returns -1 for a column the cursor lacks; only the title and data
                // indexes are checked for that below.
                val titleColumn = cursor.getColumnIndex(
                    MediaStore.MediaColumns.TITLE
                )
                val titleDisplayNameColumn = cursor.getColumnIndex(
                    MediaStore.Files.FileColumns.DISPLAY_NAME
                )
                val dateModifiedColumn = cursor.getColumnIndex(
                    MediaStore.MediaColumns.DATE_MODIFIED
                )
                val sizeColumn = cursor.getColumnIndex(
                    MediaStore.MediaColumns.SIZE
                )
                val fileIdColumn = cursor.getColumnIndex(
                    MediaStore.Files.FileColumns._ID
                )
                val fileDataColumn = cursor.getColumnIndex(
                    MediaStore.MediaColumns.DATA
                )

                // The count and moveToFirst guard keeps the do-while from reading a row of an
                // empty cursor; after that, moveToNext visits each remaining row once.
                if (count > 0 && cursor.moveToFirst()){
                    do{
                        // Rows whose path column is missing or null are skipped entirely.
                        if (fileDataColumn != -1 && cursor.getString(fileDataColumn) != null){
                            val path = cursor.getString(fileDataColumn)
                            var isExist = false
                            val fileExample = File(path)
                            // Only files that FileUtils.isSupportedFile accepts become documents.
                            isExist = FileUtils.isSupportedFile(fileExample)

                            if (isExist){
                                // The extension is taken after the last dot, e.g. a path ending in
                                // report.v2.pdf splits into three parts and yields ".pdf"; a path
                                // without a dot yields "." plus the whole path.
                                val extension = path.split(".")
                                val fileExtension = "." + extension.last()
                                typeFile = FileUtils.getTypeFromExtension(fileExtension)
                                // The content URI string built from _ID is the Document's key and
                                // also the key of the favorite lookup.
                                val contentUri = ContentUris.withAppendedId(
                                    url,
                                    cursor.getLong(fileIdColumn)
                                )

                                favoriteExists =
                                    documentDao.findFavorite(contentUri.toString())

                                // The display name is preferred, the title is used when the
                                // display name is absent or null, and an empty string is used when
                                // both are.
                                if (titleDisplayNameColumn != -1 && cursor.getString(titleDisplayNameColumn) != null){
                                    trueTitle =  cursor.getString(titleDisplayNameColumn)
                                } else if (titleColumn != -1 && cursor.getString(titleColumn) != null){
                                    trueTitle =  cursor.getString(titleColumn)
                                } else {
                                    trueTitle = ""
                                }
                                icon = FileUtils.getIcon(typeFile)

                                // DATE_MODIFIED is read as a long in MediaStore's
                                // seconds-since-epoch unit, the size comes from the SIZE column,
                                // and the favorite flag is true only when a favorite row was
                                // found.
                                ListFile.add(
                                    Document(
                                        contentUri.toString(),
                                        trueTitle,
                                        typeFile,
                                        icon,
                                        cursor.getLong(dateModifiedColumn),
                                        0,
                                        cursor.getLong(sizeColumn),
                                        favoriteExists != null
                                    )
                                )
                            }
                        }
                    }while(cursor.moveToNext() )
                }
            }

            // The query already orders by DATE_MODIFIED descending; sortedWith is stable, so this
            // pass leaves rows with equal dates in query order.
            val sorted = ListFile.sortedWith(DocumentDateComparator(0))
            return sorted
        }
        // Lists image files found directly in the screenshot directory; subdirectories are not
        // searched.
        ETypeDocument.SCREEN_SHOOT -> {
            val context = GlobalApp.getContext()
            val ListFile: ArrayList<Document> = ArrayList()
            val directory = File(ScreenShootPaths.dir)
            // listFiles returns null when the path is not a readable directory, and that case
            // gives an empty list.
            val filesList = directory.listFiles()
            if (filesList != null && filesList.isNotEmpty()){
                for (file in filesList){
                    var extension : String
                    val nameFile = file.name
                    // Directories and names starting with a dot are given an empty extension,
                    // which excludes them at the next check.
                    if (file.isFile  && !nameFile.startsWith(".")){
                        // Picks the first entry of imageExtensions that the file name ends with;
                        // when none match, the empty string excludes the file.
                        extension = ScreenShootPaths.imageExtensions.firstOrNull { nameFile.endsWith(it) } ?: ""
                    }else {
                        extension = ""
                    }
                    if (extension.isNotEmpty()) {
                        val type = ETypeDocument.SCREEN_SHOOT

                        // Unlike MediaStore rows, the key here is the plain file path, the date is
                        // lastModified in milliseconds, and the favorite flag is fixed false
                        // without a lookup.
                        ListFile.add(
                            Document(
                                file.path,
                                nameFile,
                                type,
                                FileUtils.getIcon(type),
                                file.lastModified(),
                                0,
                                file.length(),
                                false,
                            )
                        )
                    }
                }
            }
            // Sort code 1 gives the same newest-first order as code 0.
            val sorted = ListFile.sortedWith(DocumentDateComparator(1))
            return sorted
        }
        // Returns the stored recent documents, each with a fresh favorite flag, minus those whose
        // URI no longer resolves.
        ETypeDocument.RECENT_FILE -> {
            val List = repository.getRecentDocuments()
            // Collects entries removed from the repository during the loop.
            val stale = ArrayList<Document>()
            for (index in List.indices){
                // The favorite lookup uses the stored filePath, which for MediaStore entries is
                // the content URI string.
                val favoriteExists =
                    repository.findFavorite(List[index].filePath)

                // The flag is set on the repository's own objects, and these same objects are
                // returned.
                List[index].isFavorite = favoriteExists != null
                val uri = Uri.parse(List[index].filePath)
                // A query with no projection or selection only tests whether the URI still yields
                // rows.
                val cursor = GlobalApp.getContext().contentResolver.query(
                    uri,
                    null,
                    null,
                    null,
                    null
                )
                // A null cursor or an empty one counts as gone, e.g. a file deleted by another app
                // since it was opened.
                if (!(cursor != null && cursor.count > 0)){
                    repository.deleteDocument(List[index])
                    // and left out of the returned list
                    stale.add(List[index])
                }
                // The probe cursor is closed on every iteration, whether the entry was kept or
                // deleted.
                cursor?.close()
            }
            // minus drops every element equal to one in stale and keeps the rest in repository
            // order.
            return List - stale
        }
        // Rebuilds favorites as Documents and removes favorite rows whose URI no longer resolves.
        ETypeDocument.FAVORITE -> {
            val List = repository.getAllFavorites()
            val ListDoc = ArrayList<Document>()
            for (index in List.indices){
                val uri = Uri.parse(List[index].filePath)
                val cursor = GlobalApp.getContext().contentResolver.query(
                    uri,
                    null,
                    null,
                    null,
                    null
                )
                // A live favorite is copied into a new Document with size 0 and the favorite flag
                // forced true.
                if (cursor != null && cursor.count > 0) {
                    ListDoc.add(
                        Document(
                            List[index].filePath,
                            List[index].name,
                            List[index].type,
                            List[index].icon,
                            List[index].dateTime,
                            0,
                            0,
                            true
                        )
                    )
                }else{
                    // A dead favorite is deleted from the repository and left out of the result.
                    repository.deleteFavorite(List[index])
                }
                cursor?.close()
            }
            // Holds only favorites whose URI still returned rows, in the order getAllFavorites
            // gave them.
            return ListDoc
        }
        else -> {
            val context = GlobalApp.getContext()
            // Throws NullPointerException when type is null; the value is used only by the pre-Q
            // branch.
            val documentType = type!!
            // From Android 10 (Q) on, the query filters by MIME type; below that, rows are
            // filtered by path in code.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val ListFile: ArrayList<Document> = ArrayList()
                val url = MediaStore.Files.getContentUri("external")
                // Every MIME lookup is made up front, and each one used below is forced with !!,
                // so an extension MimeTypeMap does not know makes that branch throw.
                val pdfMimeType     = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf")
                val docMimeType     = MimeTypeMap.getSingleton().getMimeTypeFromExtension("doc")
                val docxMimeType    = MimeTypeMap.getSingleton().getMimeTypeFromExtension("docx")
                val excelMimeType   = MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls")
                val excel2MimeType  = MimeTypeMap.getSingleton().getMimeTypeFromExtension("xlsx")
                val slideMimeType   = MimeTypeMap.getSingleton().getMimeTypeFromExtension("ppt")
                val slide2MimeType  = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pptx")
                val textMimeType    = MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt")

                // No DATA column is requested here, so the type comes from MIME_TYPE instead of
                // the path.
                val projection = arrayOf(
                    MediaStore.MediaColumns.TITLE,
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.DATE_MODIFIED,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.SIZE,
                    MediaStore.Files.FileColumns._ID
                )
                val selection: String
                val selectionArgs: Array<String>
                // For WORD the selection reads "mime_type=? OR mime_type=?", and the two
                // placeholders are bound to the doc and docx MIME types in order.
                if (type == ETypeDocument.WORD) {
                    selection = MediaStore.MediaColumns.MIME_TYPE + "=? OR " +
                            MediaStore.MediaColumns.MIME_TYPE + "=?"
                    selectionArgs =
                        arrayOf(docMimeType!!, docxMimeType!!)
                } else if (type == ETypeDocument.EXCEL) {
                    selection = MediaStore.MediaColumns.MIME_TYPE + "=? OR " +
                            MediaStore.MediaColumns.MIME_TYPE + "=?"
                    selectionArgs =
                        arrayOf(excelMimeType!!, excel2MimeType!!)
                } else if (type == ETypeDocument.POWER_POINT) {
                    selection = MediaStore.MediaColumns.MIME_TYPE + "=? OR " +
                            MediaStore.MediaColumns.MIME_TYPE + "=?"
                    selectionArgs =
                        arrayOf(slideMimeType!!, slide2MimeType!!)
                } else if (type == ETypeDocument.PDF) {
                    selection = MediaStore.MediaColumns.MIME_TYPE + "=?"
                    selectionArgs =
                        arrayOf(pdfMimeType!!)
                } else if (type == ETypeDocument.TXT) {
                    selection = MediaStore.MediaColumns.MIME_TYPE + "=?"
                    selectionArgs =
                        arrayOf(textMimeType!!)
                } else {
                    // Any type not named above gets all eight MIME types joined with OR, matching
                    // the eight arguments below one for one.
                    selection = MediaStore.MediaColumns.MIME_TYPE + "=? OR " +
                            MediaStore.MediaColumns.MIME_TYPE + "=? OR " +
                            MediaStore.MediaColumns.MIME_TYPE + "=? OR " +
                            MediaStore.MediaColumns.MIME_TYPE + "=? OR " +
                            MediaStore.MediaColumns.MIME_TYPE + "=? OR " +
                            MediaStore.MediaColumns.MIME_TYPE + "=? OR " +
                            MediaStore.MediaColumns.MIME_TYPE + "=? OR " +
                            MediaStore.MediaColumns.MIME_TYPE + "=?"
                    selectionArgs = arrayOf(
                        pdfMimeType!!,
                        docMimeType!!, docxMimeType!!,
                        excelMimeType!!, excel2MimeType!!,
                        slideMimeType!!, slide2MimeType!!,
                        textMimeType!!
                    )
                }

                // This order is the only sorting this branch applies; the list is returned without
                // a comparator pass.
                val sortOrder = MediaStore.MediaColumns.DATE_MODIFIED + " DESC"

                val documentDao = DocumentRoomDatabase.getDatabase(context).documentDao()

                // A null cursor leaves the list empty; use closes the cursor after the rows are
                // read.
                context.contentResolver.query(
                    url,
                    projection,
                    selection,
                    selectionArgs,
                    sortOrder
                )?.use { cursor ->
                    var typeFile: ETypeDocument
                    var favoriteExists : DocumentFavorite?
                    var icon: Int
                    var trueTitle = ""
                    val count = cursor.count
                    val titleColumn = cursor.getColumnIndex(
                        MediaStore.MediaColumns.TITLE
                    )
                    val titleDisplayNameColumn = cursor.getColumnIndex(
                        MediaStore.Files.FileColumns.DISPLAY_NAME
                    )
                    val dateModifiedColumn = cursor.getColumnIndex(
                        MediaStore.MediaColumns.DATE_MODIFIED
                    )
                    val mimeTypeColumn = cursor.getColumnIndex(
                        MediaStore.MediaColumns.MIME_TYPE
                    )
                    val sizeColumn = cursor.getColumnIndex(
                        MediaStore.MediaColumns.SIZE
                    )
                    val fileIdColumn = cursor.getColumnIndex(
                        MediaStore.Files.FileColumns._ID
                    )
                    Log.i("FileUtils", "count = $count ")
                    // Every row is accepted here, since the MIME selection already did the
                    // filtering.
                    if (count > 0 && cursor.moveToFirst()){
                        do{
                            // The content URI from _ID is both the Document key and the favorite
                            // lookup key, as in the Downloads branch.
                            val contentUri = ContentUris.withAppendedId(
                                url,
                                cursor.getLong(fileIdColumn)
                            )
                            favoriteExists =
                                documentDao.findFavorite(contentUri.toString())

                            // Same title fallback as the Downloads branch: display name, then
                            // title, then an empty string.
                            if (titleDisplayNameColumn != -1 && cursor.getString(titleDisplayNameColumn) != null){
                                trueTitle =  cursor.getString(titleDisplayNameColumn)
                            } else if (titleColumn != -1 && cursor.getString(titleColumn) != null){
                                trueTitle =  cursor.getString(titleColumn)
                            } else {
                                trueTitle = ""
                            }
                            // The document type comes from the row's MIME type, and the icon from
                            // that type.
                            typeFile = FileUtils.getTypeFromMime(cursor.getString(mimeTypeColumn))
                            icon = FileUtils.getIcon(typeFile)

                            ListFile.add(
                                Document(
                                    contentUri.toString(),
                                    trueTitle,
                                    typeFile,
                                    icon,
                                    cursor.getLong(dateModifiedColumn),
                                    0,
                                    cursor.getLong(sizeColumn),
                                    favoriteExists != null
                                )
                            )

                        }while(cursor.moveToNext() )
                    }
                }
                // Returned in the query's DATE_MODIFIED descending order.
                return ListFile
            } else {
                // Before Q, the query has no selection, so every external file row is read and
                // matched to the requested type by path.
                val ListFile: ArrayList<Document> = ArrayList()
                val url = MediaStore.Files.getContentUri("external")
                val projection = arrayOf(
                    MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.TITLE,
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.DATE_MODIFIED,
                    MediaStore.MediaColumns.SIZE,
                    MediaStore.Files.FileColumns._ID
                )
                val sortOrder = MediaStore.MediaColumns.DATE_MODIFIED + " DESC"

                val documentDao = DocumentRoomDatabase.getDatabase(context).documentDao()
                // Passing null selection and arguments returns the whole external Files
                // collection, which can be large.
                context.contentResolver.query(
                    url,
                    projection,
                    null,
                    null,
                    sortOrder
                )?.use { cursor ->
                    var typeFile: ETypeDocument
                    var favoriteExists : DocumentFavorite?
                    var icon: Int
                    var trueTitle = ""
                    val count = cursor.count
                    val titleColumn = cursor.getColumnIndex(
                        MediaStore.MediaColumns.TITLE
                    )
                    val titleDisplayNameColumn = cursor.getColumnIndex(
                        MediaStore.Files.FileColumns.DISPLAY_NAME
                    )
                    val dateModifiedColumn = cursor.getColumnIndex(
                        MediaStore.MediaColumns.DATE_MODIFIED
                    )
                    val sizeColumn = cursor.getColumnIndex(
                        MediaStore.MediaColumns.SIZE
                    )
                    val fileIdColumn = cursor.getColumnIndex(
                        MediaStore.Files.FileColumns._ID
                    )
                    val fileDataColumn = cursor.getColumnIndex(
                        MediaStore.MediaColumns.DATA
                    )

                    Log.i("FileUtils", "count = $count ")
                    if (count > 0 && cursor.moveToFirst()){
                        do{
                            // A row is kept only when it has a non-null path that
                            // FileUtils.matchesType accepts for the requested type.
                            if (fileDataColumn != -1 && cursor.getString(fileDataColumn) != null && FileUtils.matchesType(documentType, cursor.getString(fileDataColumn))){
                                favoriteExists =
                                    documentDao.findFavorite(
                                        ContentUris.withAppendedId(
                                            url,
                                            cursor.getLong(fileIdColumn)
                                        ).toString()
                                    )
                                // The type comes from the text after the last dot of the path, as
                                // in the Downloads branch.
                                val splitType = cursor.getString(fileDataColumn).split(".")
                                typeFile = FileUtils.getTypeFromExtension("." + splitType.last())
                                if (titleDisplayNameColumn != -1 && cursor.getString(titleDisplayNameColumn) != null){
                                    trueTitle =  cursor.getString(titleDisplayNameColumn)
                                } else if (titleColumn != -1 && cursor.getString(titleColumn) != null){
                                    trueTitle =  cursor.getString(titleColumn)
                                } else {
                                    trueTitle = ""
                                }
                                icon = FileUtils.getIcon(typeFile)
                                // Rebuilds the same URI that the favorite lookup above used, this
                                // time for the Document key.
                                val contentUri = ContentUris.withAppendedId(
                                    url,
                                    cursor.getLong(fileIdColumn)
                                )

                                ListFile.add(
                                    Document(
                                        contentUri.toString(),
                                        trueTitle,
                                        typeFile,
                                        icon,
                                        cursor.getLong(dateModifiedColumn),
                                        0,
                                        cursor.getLong(sizeColumn),
                                        favoriteExists != null
                                    )
                                )
                            }
                        }while(cursor.moveToNext() )
                    }
                }
                // Returned in the query's DATE_MODIFIED descending order, with no further sorting.
                return ListFile
            }
        }
    }
}
