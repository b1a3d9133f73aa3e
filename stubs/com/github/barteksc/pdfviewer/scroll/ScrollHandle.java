// Stand-in for the barteksc PDF viewer (native pdfium cannot run here): the page handle a PDFView drives.
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

public interface ScrollHandle {
    void setupLayout(PDFView pdfView);

    void destroyLayout();

    void setPageNum(int pageNum);

    void hideDelayed();
}
