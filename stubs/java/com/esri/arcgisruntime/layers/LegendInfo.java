// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.symbology.Symbol;

public class LegendInfo {
    private final Symbol symbol;

    LegendInfo(Symbol symbol) {
        this.symbol = symbol;
    }

    public Symbol getSymbol() {
        return symbol;
    }
}
