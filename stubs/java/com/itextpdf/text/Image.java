// Stand-in for iText 5's com.itextpdf.text.Image: holds an OpenPDF image, which does the decoding and scaling.
package com.itextpdf.text;

import java.io.IOException;

public class Image {
    private final com.lowagie.text.Image image;

    private Image(com.lowagie.text.Image image) {
        this.image = image;
    }

    public static Image getInstance(byte[] data) throws BadElementException, IOException {
        try {
            return new Image(com.lowagie.text.Image.getInstance(data));
        } catch (com.lowagie.text.BadElementException e) {
            throw new BadElementException(e);
        }
    }

    public static Image getInstance(Image other) {
        return new Image(com.lowagie.text.Image.getInstance(other.image));
    }

    public void scaleToFit(float width, float height) {
        image.scaleToFit(width, height);
    }

    public void scaleAbsoluteWidth(float width) {
        image.scaleAbsoluteWidth(width);
    }

    /** The OpenPDF image that tables and cells take. */
    public com.lowagie.text.Image getOpenPdfImage() {
        return image;
    }
}
