/*
 * Fallback that derives the document name label from the last segment of the uri path, cut at its
 * first dot.
 */
package app.document.reader

import android.widget.TextView
import com.melvarel.all.document.ui.activities.document.DocumentReaderActivity
import com.melvarel.ms.office.document.R

 fun DocumentReaderActivity.fileNameFromUriPath() {
    val pageView = mBinding.dividerBottom.findViewById<TextView>(R.id.tv_name_document)!!
    val path = documentUri!!.path
    var fileName = "" // used when the uri has no path
    if (path != null) {
        fileName = path
        val lastSlashIndex = path.lastIndexOf("/") + 1
        if (lastSlashIndex != -1) {
            // The first dot after the slash ends the name, so "/docs/report.v2.pdf" shows
            // "report"; a name with no dot is kept whole.
            val extensionIndex = path.indexOf(".", lastSlashIndex)
            fileName = if (extensionIndex == -1) {
                path.substring(lastSlashIndex)
            } else {
                path.substring(lastSlashIndex, extensionIndex)
            }
        }
    }
    pageView.text = fileName
}
