/*
 * Sets the document name label from a cursor row, preferring DISPLAY_NAME, then TITLE, and leaving
 * the label empty when neither column exists or holds a value.
 */
package app.document.reader

import android.database.Cursor
import android.widget.TextView
import com.melvarel.all.document.ui.activities.document.DocumentReaderActivity
import com.melvarel.ms.office.document.R

 fun fileNameFromCursor(
    displayNameCol: Int,
    returnCursor: Cursor,
    titleCol: Int,
    originActivity: DocumentReaderActivity
) {
    // An index of -1 means the column is absent from the cursor.
    val fileName: String = if (displayNameCol != -1 && returnCursor.getString(displayNameCol) != null) {
        returnCursor.getString(displayNameCol)
    } else if (titleCol != -1 && returnCursor.getString(titleCol) != null) {
        returnCursor.getString(titleCol)
    } else {
        ""
    }
    originActivity.mBinding.dividerBottom.findViewById<TextView>(R.id.tv_name_document)!!.text = fileName
}
