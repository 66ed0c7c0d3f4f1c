// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.symbology;

/** Draws everything with one symbol. */
public class SimpleRenderer extends Renderer {
    private Symbol symbol;

    public SimpleRenderer() {
    }

    public Symbol getSymbol() {
        return symbol;
    }

    public void setSymbol(Symbol symbol) {
        this.symbol = symbol;
    }
}
