package app.ads2

import android.os.Environment

object DocumentConstants {
    @JvmField
    val documentExtensions: List<String> = java.util.Arrays.asList(
        ".pdf", ".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".txt"
    )

    /**
     * Resolved once, when the object is first used: a DocumentReader folder under the public
     * Pictures directory.
     */
    @JvmField
    val documentDir: String = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/DocumentReader/"
    // the screenshot folder under the name FetchTotalFile reads it by
    @JvmField
    val dir: String = documentDir
    @JvmField
    val nullInstance: DocumentConstants? = null
    /**
     * Upper- and lower-case spellings are listed separately, so an exact lookup matches either
     * case.
     */
    @JvmField
    val imageExtensions = arrayOf(
        ".PNG", ".JPEG", ".jpg", ".png", ".jpeg", ".JPG", ".GIF", ".gif"
    )

    /** imageExtensions under the name the screenshot loader reads. */
    @JvmField
    val IMAGE_EXTENSIONS = imageExtensions
}
