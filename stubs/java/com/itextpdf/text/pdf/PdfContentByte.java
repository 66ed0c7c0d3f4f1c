// Stand-in for iText 5's com.itextpdf.text.pdf.PdfContentByte: passes the drawing calls to an OpenPDF canvas.
package com.itextpdf.text.pdf;

/**
 * Only these drawing calls of iText 5's PdfContentByte exist here, each passed unchanged to
 * OpenPDF.
 */
public class PdfContentByte {
    private final com.lowagie.text.pdf.PdfContentByte canvas;

    PdfContentByte(com.lowagie.text.pdf.PdfContentByte canvas) {
        this.canvas = canvas;
    }

    public void saveState() {
        canvas.saveState();
    }

    public void restoreState() {
        canvas.restoreState();
    }

    public void setLineDash(float unitsOn, float unitsOff, float phase) {
        canvas.setLineDash(unitsOn, unitsOff, phase);
    }

    public void moveTo(float x, float y) {
        canvas.moveTo(x, y);
    }

    public void lineTo(float x, float y) {
        canvas.lineTo(x, y);
    }

    public void roundRectangle(float x, float y, float w, float h, float r) {
        canvas.roundRectangle(x, y, w, h, r);
    }

    public void stroke() {
        canvas.stroke();
    }
}
