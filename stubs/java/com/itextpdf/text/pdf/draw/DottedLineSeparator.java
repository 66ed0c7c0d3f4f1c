// Stand-in for iText 5's com.itextpdf.text.pdf.draw.DottedLineSeparator: OpenPDF's DottedLineSeparator under the iText 5 name.
package com.itextpdf.text.pdf.draw;

public class DottedLineSeparator extends com.lowagie.text.pdf.draw.DottedLineSeparator {
    public DottedLineSeparator() {
        super();
    }
}
