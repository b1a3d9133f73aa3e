/*
 * Orders documents newest first by dateTime for sort codes 0 and 1 alike; any other code makes
 * compare throw NullPointerException.
 */
package app.document.fetch

import com.melvarel.all.document.models.Document
import java.util.Comparator

class DocumentDateComparator(private val sort: Int) : Comparator<Document> {
    override fun compare(o1: Document, o2: Document): Int {
        return when (sort) {
            0 -> compareValues(o2.dateTime, o1.dateTime)
            1 -> compareValues(o2.dateTime, o1.dateTime)
            else -> throw NullPointerException()
        }
    }
}
