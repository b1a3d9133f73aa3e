// Stand-in for the barteksc PDF viewer (native pdfium cannot run here): draws nothing, but opens the file, counts its pages and checks its password.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.InputStream;

public class PDFView extends RelativeLayout {
    private int pageCount;
    private int currentPage;
    private OnPageChangeListener onPageChangeListener;
    private ScrollHandle scrollHandle;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Does nothing until a load has succeeded; otherwise it clamps the page, so page 7 of 5 pages
     * becomes index 4 and the handle shows page 5.
     */
    public void jumpTo(int page, boolean withAnimation) {
        if (pageCount == 0) return;
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        if (scrollHandle != null) {
            scrollHandle.setPageNum(currentPage + 1);
            scrollHandle.hideDelayed();
        }
        if (onPageChangeListener != null) onPageChangeListener.onPageChanged(currentPage, pageCount);
    }

    public class Configurator {
        private final Uri uri;
        private String password;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;
        private OnPageChangeListener onPageChangeListener;
        private ScrollHandle scrollHandle;

        private Configurator(Uri uri) {
            this.uri = uri;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        /** Nothing is drawn, so there is nothing to fit. */
        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        /** Reads the file off the main thread, then reports on the main thread as the library does. */
        public void load() {
            // A new load drops the old handle and page listener at once; the new ones are attached
            // only in loaded, after success.
            if (PDFView.this.scrollHandle != null) PDFView.this.scrollHandle.destroyLayout();
            PDFView.this.scrollHandle = null;
            PDFView.this.onPageChangeListener = null;
            pageCount = 0;
            new Thread(() -> {
                int pages = 0;
                Throwable error = null;
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    pages = PdfFile.countPages(PdfFile.read(in), password);
                } catch (Throwable t) {
                    error = t;
                }
                int loadedPages = pages;
                Throwable loadError = error;
                new Handler(Looper.getMainLooper()).post(() -> loaded(loadedPages, loadError));
            }).start();
        }

        private void loaded(int pages, Throwable error) {
            if (error != null) {
                if (onErrorListener != null) onErrorListener.onError(error);
                else Log.e("PDFView", "load pdf error", error);
                return;
            }
            pageCount = pages;
            PDFView.this.onPageChangeListener = onPageChangeListener;
            PDFView.this.scrollHandle = scrollHandle;
            if (scrollHandle != null) scrollHandle.setupLayout(PDFView.this);
            if (onLoadCompleteListener != null) onLoadCompleteListener.loadComplete(pages);
            // Runs after loadComplete, so the page listener first hears page 0 after the load
            // callback.
            jumpTo(0, false);
        }
    }
}
