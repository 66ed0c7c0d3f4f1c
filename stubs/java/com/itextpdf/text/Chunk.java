// Stand-in for iText 5's com.itextpdf.text.Chunk: OpenPDF's Chunk under the iText 5 name.
package com.itextpdf.text;

public class Chunk extends com.lowagie.text.Chunk {
    public Chunk(String content) {
        super(content);
    }
}
