/*
 * Orders Document objects newest first by a timestamp field chosen once at construction; both raw
 * arguments are cast to Document.
 */
package app.document.ui.fragment;

import com.melvarel.all.document.models.Document;

import java.util.Comparator;

public final class DocumentComparator implements Comparator {
    public final int sortMode;
    public DocumentComparator(int sortMode) {
        this.sortMode = sortMode;
    }

    // Sorts documents in descending order: mode 0 by date, mode 1 by time opened.
    @Override
    public final int compare(Object o1, Object o2) {
        int sortMode = this.sortMode;
        if (sortMode != 0) {
            if (sortMode != 1) {
                // Any mode other than 0 or 1 throws a NullPointerException.
                throw null;
            }
            // Arguments are swapped for descending order, so times 5 (o1) and 9 (o2) give a
            // positive result and o2 sorts first.
            return Long.compare(((Document)o2).getTimeOpen(), ((Document)o1).getTimeOpen());
        }
        return Long.compare(((Document)o2).getDateTime(), ((Document)o1).getDateTime());
    }
}
