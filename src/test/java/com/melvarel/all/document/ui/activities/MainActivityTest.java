package com.melvarel.all.document.ui.activities;

import static com.melvarel.all.document.ui.activities.MainScreen.grantAllFilesAccess;
import static com.melvarel.all.document.ui.activities.MainScreen.openMainScreen;
import static com.melvarel.all.document.ui.activities.MainScreen.texts;
import static com.melvarel.all.document.ui.activities.MainScreen.waitUntil;
import static com.melvarel.all.document.ui.activities.MainScreen.writeFile;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import app.document.fetch.DeviceMediaStore;
import app.document.home.HomeFragment;
import app.ui.databinding.HomeFragmentBinding;

import com.melvarel.ms.office.document.R;

import java.io.IOException;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void device() {
        DeviceMediaStore.install();
    }

    @Test
    public void homeTilesCountTheDocumentsOnExternalStorage() throws IOException {
        writeFile("Documents/report.pdf", MainScreen.PDF);
        writeFile("Download/invoice.pdf", MainScreen.PDF);
        writeFile("Documents/letter.docx", "PK");
        writeFile("Documents/budget.xlsx", "PK");
        writeFile("Documents/slides.pptx", "PK");
        writeFile("notes.txt", "hello");
        writeFile("DCIM/photo.jpg", "jpg");
        grantAllFilesAccess();

        MainActivity main = openMainScreen();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HOME");
        RecyclerView tiles = ((HomeFragmentBinding) home.getBinding()).documentList;
        waitUntil(() -> texts(tiles, R.id.txtFolderName).contains("PDF (2)"));

        List<String> shown = texts(tiles, R.id.txtFolderName);
        assertEquals("All files (6)", shown.get(0));
        assertEquals("Word (1)", shown.get(1));
        assertEquals("PDF (2)", shown.get(2));
        assertEquals("Excel (1)", shown.get(3));
        assertEquals("PowerPoint (1)", shown.get(4));
        assertEquals("Text (1)", shown.get(5));
    }
}
