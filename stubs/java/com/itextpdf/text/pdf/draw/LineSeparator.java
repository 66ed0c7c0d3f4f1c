// Stand-in for iText 5's com.itextpdf.text.pdf.draw.LineSeparator: OpenPDF's LineSeparator under the iText 5 name.
package com.itextpdf.text.pdf.draw;

public class LineSeparator extends com.lowagie.text.pdf.draw.LineSeparator {
    public LineSeparator() {
        super();
    }
}
