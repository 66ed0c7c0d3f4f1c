// Stand-in for iText 5's com.itextpdf.text.pdf.PdfPCellEvent: PdfPCell.setCellEvent runs it from OpenPDF's cell event.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Rectangle;

public interface PdfPCellEvent {
    void cellLayout(PdfPCell cell, Rectangle position, PdfContentByte[] canvases);
}
