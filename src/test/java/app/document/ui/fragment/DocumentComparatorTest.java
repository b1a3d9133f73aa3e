/*
 * Checks DocumentComparator's two modes on three documents: mode 0 sorts by dateTime and mode 1 by
 * timeOpen, newest first in both cases.
 */
package app.document.ui.fragment;

import static org.junit.Assert.assertEquals;

import com.melvarel.all.document.models.Document;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DocumentComparatorTest {

    private static Document document(String name, long dateTime, long timeOpen) {
        Document document = new Document();
        document.setName(name);
        document.setDateTime(dateTime);
        document.setTimeOpen(timeOpen);
        return document;
    }

    /**
     * The single-letter names are joined into one string, so a whole order is compared as, for
     * example, "bac".
     */
    private static String names(List<Document> documents) {
        StringBuilder names = new StringBuilder();
        for (Document document : documents) names.append(document.getName());
        return names.toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void sortsNewestFirstByDateOrByTimeOpened() {
        // Dates are a=20, b=30, c=10, so newest first gives b, a, c; open times are a=1, b=3, c=2,
        // which gives b, c, a.
        List<Document> documents = new ArrayList<>(Arrays.asList(
                document("a", 20, 1), document("b", 30, 3), document("c", 10, 2)));

        documents.sort(new DocumentComparator(0));
        assertEquals("bac", names(documents));

        documents.sort(new DocumentComparator(1));
        assertEquals("bca", names(documents));
    }
}
