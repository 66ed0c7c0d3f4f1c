// Stand-in for iText 5's com.itextpdf.text.PageSize: the page sizes the app uses, taken from OpenPDF.
package com.itextpdf.text;

public final class PageSize {
    public static final Rectangle A1 = new Rectangle(com.lowagie.text.PageSize.A1);
    public static final Rectangle A2 = new Rectangle(com.lowagie.text.PageSize.A2);

    private PageSize() {
    }
}
