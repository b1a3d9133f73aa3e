// Stand-in for the barteksc PDF viewer (native pdfium cannot run here): the loaded callback.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
