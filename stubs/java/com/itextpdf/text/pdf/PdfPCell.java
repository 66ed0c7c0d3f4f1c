// Stand-in for iText 5's com.itextpdf.text.pdf.PdfPCell: OpenPDF's PdfPCell, taking the iText 5 colour, image and event types.
package com.itextpdf.text.pdf;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;

public class PdfPCell extends com.lowagie.text.pdf.PdfPCell {
    public PdfPCell() {
        super();
    }

    public PdfPCell(Paragraph paragraph) {
        super(paragraph);
    }

    public PdfPCell(Image image) {
        super(image.getOpenPdfImage());
    }

    public void addElement(Image image) {
        super.addElement(image.getOpenPdfImage());
    }

    public void setBackgroundColor(BaseColor color) {
        super.setBackgroundColor(color == null ? null : color.toAwt());
    }

    /**
     * A null event is wrapped too, so unlike iText 5 it clears no event and fails when the cell is
     * laid out.
     */
    public void setCellEvent(final PdfPCellEvent event) {
        super.setCellEvent((cell, position, canvases) -> {
            PdfContentByte[] wrapped = new PdfContentByte[canvases.length];
            for (int i = 0; i < canvases.length; i++) {
                wrapped[i] = new PdfContentByte(canvases[i]);
            }
            event.cellLayout(PdfPCell.this, new Rectangle(position), wrapped);
        });
    }
}
