// Stand-in for the barteksc PDF viewer (native pdfium cannot run here): how pages are fitted.
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    WIDTH
}
