// Stand-in for the barteksc PDF viewer (native pdfium cannot run here): the page-change callback.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
