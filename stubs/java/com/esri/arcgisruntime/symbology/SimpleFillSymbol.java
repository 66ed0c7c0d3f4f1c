// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.symbology;

public class SimpleFillSymbol extends Symbol {
    public enum Style {
        SOLID
    }

    private Style style = Style.SOLID;
    private SimpleLineSymbol outline;

    public SimpleFillSymbol() {
    }

    public SimpleFillSymbol(Style style, int color, SimpleLineSymbol outline) {
        this.style = style;
        this.color = color;
        this.outline = outline;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void setOutline(SimpleLineSymbol outline) {
        this.outline = outline;
    }

    public SimpleLineSymbol getOutline() {
        return outline;
    }
}
