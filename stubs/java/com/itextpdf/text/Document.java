// Stand-in for iText 5's com.itextpdf.text.Document: OpenPDF's Document, which lays out and writes the PDF.
package com.itextpdf.text;

public class Document extends com.lowagie.text.Document {
    public Document(Rectangle pageSize, float marginLeft, float marginRight, float marginTop, float marginBottom) {
        super(pageSize, marginLeft, marginRight, marginTop, marginBottom);
    }

    @Override
    public boolean add(com.lowagie.text.Element element) throws DocumentException {
        try {
            return super.add(element);
        } catch (DocumentException e) {
            throw e;
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }

    /**
     * Returns a copy, unlike iText 5, which returns the document's own page rectangle.
     */
    @Override
    public Rectangle getPageSize() {
        return new Rectangle(super.getPageSize());
    }
}
