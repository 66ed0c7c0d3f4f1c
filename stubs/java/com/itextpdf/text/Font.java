// Stand-in for iText 5's com.itextpdf.text.Font: OpenPDF's Font, built from the iText 5 arguments.
package com.itextpdf.text;

import com.itextpdf.text.pdf.BaseFont;

public class Font extends com.lowagie.text.Font {

    /**
     * Only TIMES_ROMAN here; iText 5's FontFamily also has COURIER, HELVETICA, SYMBOL,
     * ZAPFDINGBATS and UNDEFINED.
     */
    public enum FontFamily {
        TIMES_ROMAN(com.lowagie.text.Font.TIMES_ROMAN);

        final int code;

        FontFamily(int code) {
            this.code = code;
        }
    }

    public Font(BaseFont baseFont, float size, int style) {
        super(baseFont.getOpenPdfFont(), size, style);
    }

    public Font(BaseFont baseFont, float size, int style, BaseColor color) {
        super(baseFont.getOpenPdfFont(), size, style, BaseColor.awt(color));
    }

    public Font(FontFamily family, float size, int style) {
        super(family.code, size, style);
    }

    public Font(FontFamily family, float size, int style, BaseColor color) {
        super(family.code, size, style, BaseColor.awt(color));
    }
}
