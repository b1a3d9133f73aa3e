/*
 * Classifies document files by name suffix, MIME type or category, and picks an icon for each
 * category. isSupportedFile and matchesType decide from name suffixes whether a file counts as a
 * document, and the getType functions map a MIME type or an extension back to an ETypeDocument.
 * All functions are stateless, except that hasContent queries a content provider. Suffix checks
 * are case-sensitive, so "A.PDF" does not match ".pdf".
 */
package file.util

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import app.ads2.DocumentConstants
import com.melvarel.all.document.models.ETypeDocument
import com.melvarel.ms.office.document.R
import java.io.File

object FileTypes {
    /**
     * Directories and names starting with a dot are rejected. Any other file is accepted as soon
     * as its name ends with one of DocumentConstants.documentExtensions, so ".notes.txt" is false
     * however the list reads.
     */
    fun isSupportedFile(file: File): Boolean {
        if (file.isFile) {
            val name = file.name
            if (name.startsWith(".")) {
                return false
            } else {
                DocumentConstants.documentExtensions.iterator().let {
                    while (it.hasNext()) {
                        if (name.endsWith(it.next())) {
                            return true
                        }
                    }
                }
            }
        }

        return false
    }

    /**
     * Only the five named categories check their own suffixes. Any other category, such as ALL,
     * falls to the else branch and accepts all eight suffixes.
     */
    fun matchesType(documentType: ETypeDocument, fileName: String): Boolean {
        return when (documentType) {
            ETypeDocument.WORD -> fileName.endsWith(".doc") || fileName.endsWith(".docx")
            ETypeDocument.EXCEL -> fileName.endsWith(".xls") || fileName.endsWith(".xlsx")
            ETypeDocument.POWER_POINT -> fileName.endsWith(".ppt") || fileName.endsWith(".pptx")
            ETypeDocument.PDF -> fileName.endsWith(".pdf")
            ETypeDocument.TXT -> fileName.endsWith(".txt")
            else -> fileName.endsWith(".pdf") || fileName.endsWith(".doc") || fileName.endsWith(".docx") || fileName.endsWith(
                    ".xls"
            ) || fileName.endsWith(".xlsx") || fileName.endsWith(".ppt") || fileName.endsWith(
                    ".pptx"
            ) || fileName.endsWith(".txt")
        }
    }

    /**
     * This is true only when the query returns a cursor with at least one row; a null cursor gives
     * false. The cursor is closed after count is read, and exceptions from the query reach the
     * caller.
     */
    fun hasContent(context: Context, uri: Uri) = context.contentResolver.query(uri, null, null, null, null)
            ?.run {
                (count > 0).also {
                    close()
                }
            } ?: false

    /**
     * Any category not listed falls back to the text icon.
     */
    fun getIcon(type: ETypeDocument) = when (type) {
        ETypeDocument.PDF -> R.drawable.ic_pdf
        ETypeDocument.WORD -> R.drawable.ic_word
        ETypeDocument.EXCEL -> R.drawable.ic_excel
        ETypeDocument.POWER_POINT -> R.drawable.ic_power_point
        ETypeDocument.TXT -> R.drawable.ic_text
        ETypeDocument.ALL -> R.drawable.ic_all_file
        ETypeDocument.DOWNLOAD -> R.drawable.ic_recent_download
        ETypeDocument.QR_CODE -> R.drawable.ic_qr_code
        ETypeDocument.SCREEN_SHOOT -> R.drawable.ic_screen_shot
        else -> R.drawable.ic_text
    }

    fun getMimeType(type: String) =
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(type)

    /**
     * Each branch looks up MimeTypeMap when it is compared. A MIME type that matches none of these
     * extensions, including any unknown one, gives TXT.
     */
    fun getTypeFromMime(mimeType: String) = when (mimeType) {
        getMimeType("pdf") -> ETypeDocument.PDF
        getMimeType("doc"), getMimeType("docx") -> ETypeDocument.WORD
        getMimeType("xls"), getMimeType("xlsx") -> ETypeDocument.EXCEL
        getMimeType("ppt"), getMimeType("pptx") -> ETypeDocument.POWER_POINT
        else -> ETypeDocument.TXT
    }

    /**
     * The extension must include its leading dot, so "pdf" gives TXT. ".jpg" is the only image
     * suffix here, and it maps to SCREEN_SHOOT.
     */
    fun getTypeFromExtension(extension: String) = when (extension) {
        ".pdf" -> ETypeDocument.PDF
        ".doc", ".docx" -> ETypeDocument.WORD
        ".xls", ".xlsx" -> ETypeDocument.EXCEL
        ".ppt", ".pptx" -> ETypeDocument.POWER_POINT
        ".jpg" -> ETypeDocument.SCREEN_SHOOT
        else -> ETypeDocument.TXT
    }
}
