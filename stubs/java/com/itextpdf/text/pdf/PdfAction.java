// Stand-in for iText 5's com.itextpdf.text.pdf.PdfAction: holds the OpenPDF action.
package com.itextpdf.text.pdf;

/**
 * Unlike iText 5's, no PdfDictionary: it wraps OpenPDF's action.
 */
public class PdfAction {
    private final com.lowagie.text.pdf.PdfAction action;

    private PdfAction(com.lowagie.text.pdf.PdfAction action) {
        this.action = action;
    }

    public static PdfAction gotoLocalPage(int page, PdfDestination dest, PdfWriter writer) {
        return new PdfAction(com.lowagie.text.pdf.PdfAction.gotoLocalPage(page, dest, writer.getOpenPdfWriter()));
    }

    com.lowagie.text.pdf.PdfAction getOpenPdfAction() {
        return action;
    }
}
