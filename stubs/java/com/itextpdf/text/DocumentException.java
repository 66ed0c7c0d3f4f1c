// Stand-in for iText 5's com.itextpdf.text.DocumentException (iText 5 is AGPL-only; this facade hands the work to OpenPDF).
package com.itextpdf.text;

public class DocumentException extends com.lowagie.text.DocumentException {
    public DocumentException() {
        super();
    }

    public DocumentException(String message) {
        super(message);
    }

    public DocumentException(Exception cause) {
        super(cause);
    }
}
