// Stand-in for iText 5's com.itextpdf.text.pdf.PdfPTable: OpenPDF's PdfPTable, also taking the iText 5 Image.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Image;

public class PdfPTable extends com.lowagie.text.pdf.PdfPTable {
    public PdfPTable(int numColumns) {
        super(numColumns);
    }

    public PdfPTable(float[] relativeWidths) {
        super(relativeWidths);
    }

    public com.lowagie.text.pdf.PdfPCell addCell(Image image) {
        return super.addCell(image.getOpenPdfImage());
    }
}
