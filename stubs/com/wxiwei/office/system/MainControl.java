// Stand-in for the office reader library's control: draws nothing, but opens the file off the main thread and reports to the frame as the library does.
package com.wxiwei.office.system;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.wxiwei.office.pg.control.Presentation;
import com.wxiwei.office.ss.control.ExcelView;
import com.wxiwei.office.wp.control.Word;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Opens the file on a worker thread, then on the main thread either reports an error code to the
 * frame (showing its own dialog if the frame asks for one) or sets a view and calls
 * openFileFinish. The office reader library parses and renders the document. This stub does less:
 * it only checks that the file holds the part its extension names, reads a page count from the
 * package, and hands over views that draw nothing. Its showPage only stores the clamped index.
 */
public class MainControl {
    private static final String COMPOUND_FILE = "\u00d0\u00cf\u0011\u00e0\u00a1\u00b1\u001a\u00e1";
    private final IMainFrame frame;
    private final SysKit sysKit = new SysKit();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private View view;
    private boolean disposed;
    private int pageCount = 1;
    private int currentPage;

    public MainControl(IMainFrame frame) {
        this.frame = frame;
    }

    public SysKit getSysKit() {
        return sysKit;
    }

    public View getView() {
        return view;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Turns the view to the page of that zero-based index, within the document. */
    public void showPage(int index) {
        currentPage = Math.max(0, Math.min(index, pageCount - 1));
    }

    /** Checks that the file is a document of the type its extension names, then hands its view to the frame. */
    public void openFile(String filePath) {
        frame.showProgressBar(true);
        new Thread(() -> {
            int error = 0;
            String type = filePath.substring(filePath.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            try {
                if (type.matches("docx|dotx|docm")) readable(filePath, "word/document.xml");
                else if (type.matches("xlsx|xltx|xlsm")) readable(filePath, "xl/workbook.xml");
                else if (type.matches("pptx|potx|pptm")) readable(filePath, "ppt/presentation.xml");
                else if (type.matches("doc|dot")) readable(filePath, COMPOUND_FILE, "WordDocument");
                else if (type.matches("xls|xlt")) readable(filePath, COMPOUND_FILE, "Workbook");
                else if (type.matches("ppt|pot")) readable(filePath, COMPOUND_FILE, "PowerPoint Document");
                else if (type.equals("txt")) read(filePath);
                else error = ErrorUtil.UNSUPPORTED_FILE;
                if (error == 0) pageCount = countPages(filePath, type);
            } catch (Exception e) {
                sysKit.getErrorKit().writerLog(e);
                error = ErrorUtil.BAD_FILE;
            }
            int errorCode = error;
            mainHandler.post(() -> opened(type, errorCode));
        }).start();
    }

    private void opened(String type, int errorCode) {
        if (disposed) return;
        frame.showProgressBar(false);
        if (errorCode != 0) {
            frame.error(errorCode);
            if (frame.isPopUpErrorDlg()) showError(errorCode);
            return;
        }
        Activity activity = frame.getActivity();
        if (type.startsWith("do")) view = new Word(activity);
        else if (type.startsWith("x")) view = new ExcelView(activity);
        else if (type.startsWith("p")) view = new Presentation(activity);
        else view = new View(activity);
        frame.openFileFinish();
    }

    /** The library's own error dialog, for a frame that asks for it: its OK leaves the document screen. */
    private void showError(int errorCode) {
        Activity activity = frame.getActivity();
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setMessage(frame.getLocalString(errorCode == ErrorUtil.UNSUPPORTED_FILE ? "DIALOG_FORMAT_NOT_SUPPORTED" : "DIALOG_FORMAT_ERROR"))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.onBackPressed())
                .show();
    }

    private static void readable(String filePath, String entry) throws IOException {
        try (ZipFile zip = new ZipFile(filePath)) {
            if (zip.getEntry(entry) == null) throw new IOException(filePath + " has no " + entry);
        }
    }

    private static void readable(String filePath, String header, String stream) throws IOException {
        String content = new String(read(filePath), StandardCharsets.ISO_8859_1);
        String name = new String(stream.getBytes(StandardCharsets.UTF_16LE), StandardCharsets.ISO_8859_1);
        if (!content.startsWith(header) || !content.contains(name)) throw new IOException(filePath + " has no " + stream);
    }

    /** PowerPoint: its slides; Word: the page count the file records, else one; text and the binary formats: one. */
    private static int countPages(String filePath, String type) throws IOException {
        if (!type.matches("docx|dotx|docm|pptx|potx|pptm")) return 1;
        try (ZipFile zip = new ZipFile(filePath)) {
            if (type.startsWith("p")) {
                return (int) zip.stream().filter(entry -> entry.getName().matches("ppt/slides/slide\\d+\\.xml")).count();
            }
            ZipEntry properties = zip.getEntry("docProps/app.xml");
            if (properties == null) return 1;
            String xml = new String(read(zip.getInputStream(properties)), StandardCharsets.UTF_8);
            Matcher pages = Pattern.compile("<Pages>(\\d+)</Pages>").matcher(xml);
            return pages.find() ? Integer.parseInt(pages.group(1)) : 1;
        }
    }

    private static byte[] read(String filePath) throws IOException {
        return read(new FileInputStream(filePath));
    }

    private static byte[] read(InputStream stream) throws IOException {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    public void dispose() {
        disposed = true;
        view = null;
    }
}
