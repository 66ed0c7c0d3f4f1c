// Stand-in for iText 5's com.itextpdf.text.pdf.PdfWriter: holds the OpenPDF writer that writes the document to the stream.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;

import java.io.OutputStream;

/**
 * Unlike iText 5's, this PdfWriter is no DocWriter; it offers only setOpenAction and wraps
 * OpenPDF's writer.
 */
public class PdfWriter {
    private final com.lowagie.text.pdf.PdfWriter writer;

    private PdfWriter(com.lowagie.text.pdf.PdfWriter writer) {
        this.writer = writer;
    }

    public static PdfWriter getInstance(Document document, OutputStream os) throws DocumentException {
        try {
            return new PdfWriter(com.lowagie.text.pdf.PdfWriter.getInstance(document, os));
        } catch (DocumentException e) {
            throw e;
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }

    public void setOpenAction(PdfAction action) {
        writer.setOpenAction(action.getOpenPdfAction());
    }

    com.lowagie.text.pdf.PdfWriter getOpenPdfWriter() {
        return writer;
    }
}
