// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.symbology.Symbol;

import java.util.HashMap;
import java.util.Map;

/** A geometry with attributes and a symbol, kept as the code gives it. */
public class Graphic implements GeoElement {
    private Geometry geometry;
    private final Map<String, Object> attributes = new HashMap<>();
    private Symbol symbol;
    private boolean selected;
    private boolean visible = true;

    public Graphic() {
    }

    public Graphic(Geometry geometry) {
        this.geometry = geometry;
    }

    public Graphic(Geometry geometry, Symbol symbol) {
        this(geometry, null, symbol);
    }

    public Graphic(Geometry geometry, Map<String, ?> attributes) {
        this(geometry, attributes, null);
    }

    public Graphic(Geometry geometry, Map<String, ?> attributes, Symbol symbol) {
        this.geometry = geometry;
        if (attributes != null) {
            this.attributes.putAll(attributes);
        }
        this.symbol = symbol;
    }

    @Override
    public Map<String, Object> getAttributes() {
        return attributes;
    }

    @Override
    public Geometry getGeometry() {
        return geometry;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }

    public Symbol getSymbol() {
        return symbol;
    }

    public void setSymbol(Symbol symbol) {
        this.symbol = symbol;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** A point graphic's callout sits on the point; any other on the tapped location. */
    public Point computeCalloutLocation(Point tapLocation, MapView mapView) {
        return geometry instanceof Point ? (Point) geometry : tapLocation;
    }
}
