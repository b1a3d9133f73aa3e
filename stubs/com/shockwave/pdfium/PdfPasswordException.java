// Stand-in for pdfium's error for an encrypted PDF opened without its user password.
package com.shockwave.pdfium;

import java.io.IOException;

public class PdfPasswordException extends IOException {
    public PdfPasswordException(String message) {
        super(message);
    }
}
