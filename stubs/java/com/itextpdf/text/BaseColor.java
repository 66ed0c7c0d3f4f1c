// Stand-in for iText 5's com.itextpdf.text.BaseColor: an RGB colour that OpenPDF receives as java.awt.Color.
package com.itextpdf.text;

public class BaseColor {
    public static final BaseColor GREEN = new BaseColor(0, 255, 0);

    private final int red;
    private final int green;
    private final int blue;

    public BaseColor(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /** The same colour as OpenPDF takes it. */
    public java.awt.Color toAwt() {
        return new java.awt.Color(red, green, blue);
    }

    static java.awt.Color awt(BaseColor color) {
        return color == null ? null : color.toAwt();
    }
}
