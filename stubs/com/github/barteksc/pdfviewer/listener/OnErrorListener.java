// Stand-in for the barteksc PDF viewer (native pdfium cannot run here): the load-error callback.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
