// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.symbology;

/**
 * Size, alignments, weight and offsets are stored here but cannot be read back; the SDK's
 * TextSymbol has getters for them and draws the text with them.
 */
public class TextSymbol extends Symbol {
    public enum FontWeight {
        BOLD
    }

    public enum HorizontalAlignment {
        CENTER
    }

    public enum VerticalAlignment {
        MIDDLE
    }

    private float size;
    private String text;
    private HorizontalAlignment horizontalAlignment;
    private VerticalAlignment verticalAlignment;
    private FontWeight fontWeight;
    private float offsetX;
    private float offsetY;

    public TextSymbol() {
    }

    public TextSymbol(float size, String text, int color, HorizontalAlignment horizontalAlignment, VerticalAlignment verticalAlignment) {
        this.size = size;
        this.text = text;
        this.color = color;
        this.horizontalAlignment = horizontalAlignment;
        this.verticalAlignment = verticalAlignment;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setFontWeight(FontWeight fontWeight) {
        this.fontWeight = fontWeight;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }
}
