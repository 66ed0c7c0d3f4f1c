// Stand-in for iText 5's com.itextpdf.text.pdf.PdfDestination: OpenPDF's PdfDestination under the iText 5 name.
package com.itextpdf.text.pdf;

public class PdfDestination extends com.lowagie.text.pdf.PdfDestination {
    public PdfDestination(int type, float left, float top, float zoom) {
        super(type, left, top, zoom);
    }
}
