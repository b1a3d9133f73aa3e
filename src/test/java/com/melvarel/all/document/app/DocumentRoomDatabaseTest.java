/*
 * Exercises the app's Room DAO on the database singleton: the recent list's order, size cap and
 * replacement of a re-saved path, then adding, finding, listing and removing favorites.
 */
package com.melvarel.all.document.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.data.store.DocumentDao;

import com.melvarel.all.document.models.Document;
import com.melvarel.all.document.models.DocumentFavorite;
import com.melvarel.all.document.models.ETypeDocument;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DocumentRoomDatabaseTest {

    private final DocumentDao dao = DocumentRoomDatabase.Companion
            .getDatabase(RuntimeEnvironment.getApplication()).documentDao();

    /**
     * Builds a Word document whose name is the last path segment, for example "/docs/file3.docx"
     * gives "file3.docx".
     */
    private static Document document(String path, long timeOpen) {
        Document document = new Document();
        document.setFilePath(path);
        document.setName(path.substring(path.lastIndexOf('/') + 1));
        document.setType(ETypeDocument.WORD);
        document.setTimeOpen(timeOpen);
        return document;
    }

    @Test
    public void recentListIsNewestFirstCappedAndReplacesAResavedPath() {
        // Thirty distinct paths with open times from 1000 to 1029.
        for (int i = 0; i < 30; i++) {
            dao.insertDocument(document("/docs/file" + i + ".docx", 1000 + i));
        }
        // The same path saved again with a newer time, 5000; the test expects it to replace the
        // old row, not add a second one.
        dao.insertDocument(document("/docs/file3.docx", 5000));

        List<Document> recent = dao.getRecentDocuments();

        // With 30 paths and a cap of 25, newest first: file3 at 5000, then file29 at 1029 down to
        // file6 at 1006, which is 24 more rows.
        assertEquals(25, recent.size());
        assertEquals("/docs/file3.docx", recent.get(0).getFilePath());
        assertEquals(ETypeDocument.WORD, recent.get(0).getType());
        assertEquals("/docs/file29.docx", recent.get(1).getFilePath());
        assertEquals("/docs/file6.docx", recent.get(24).getFilePath());

        // The time given is 0, not the stored 5000, so removal is expected to match on the path
        // alone.
        dao.deleteDocument(document("/docs/file3.docx", 0));
        assertEquals("/docs/file29.docx", dao.getRecentDocuments().get(0).getFilePath());
    }

    @Test
    public void favoriteIsAddedFoundListedAndRemoved() {
        dao.insertFavorite(new DocumentFavorite("content://pdf/7", "report.pdf", ETypeDocument.PDF, 2, 20L));
        dao.insertFavorite(new DocumentFavorite("content://pdf/8", "older.pdf", ETypeDocument.PDF, 2, 10L));

        DocumentFavorite found = dao.findFavorite("content://pdf/7");
        assertNotNull(found);
        assertEquals("report.pdf", found.getName());
        assertEquals(ETypeDocument.PDF, found.getType());
        // Of the two favorites, the one with the larger last argument (20 against 10) is expected
        // first.
        assertEquals("content://pdf/7", dao.getAllFavorites().get(0).getFilePath());
        assertNull(dao.findFavorite("content://pdf/9"));

        // Blank name and zero values still remove the stored favorite, so matching goes by the
        // path.
        dao.deleteFavorite(new DocumentFavorite("content://pdf/7", "", ETypeDocument.PDF, 0, 0L));
        assertNull(dao.findFavorite("content://pdf/7"));
        assertEquals(1, dao.getAllFavorites().size());
    }
}
