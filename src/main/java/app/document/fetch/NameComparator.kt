/*
 * Sorts Document objects by their names lowercased in the default locale, leaving the ordering,
 * null names included, to delegate.
 */
package app.document.fetch

import com.melvarel.all.document.models.Document
import java.util.Locale

class NameComparator(val delegate: Comparator<in String?>) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return delegate.compare(
            (o1 as Document).name?.lowercase(Locale.getDefault()),
            (o2 as Document).name?.lowercase(Locale.getDefault())
        )
    }
}
