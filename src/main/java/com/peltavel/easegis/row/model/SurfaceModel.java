/*
 * Holds four text values, a surface and a length each for carriageway and footpath. The
 * constructor sets them together, and they are exposed both as public fields and through
 * accessors. Nothing links or totals them.
 */
package com.peltavel.easegis.row.model;

public class SurfaceModel {
    public String carriagewaySurface;
    /**
     * Lengths are Strings, so any text is accepted and nothing here parses or sums them. A caller
     * needing a number must parse it and handle empty or non-numeric text.
     */
    public String carriageLength;
    public String footpathSurface;
    public String footpathLength;

    /**
     * Arguments are positional Strings, so swapping a surface and a length still compiles.
     */
    public SurfaceModel(String carriagewaySurface, String carriageLength, String footpathSurface, String footpathLength) {
        this.carriagewaySurface = carriagewaySurface;
        this.carriageLength = carriageLength;
        this.footpathSurface = footpathSurface;
        this.footpathLength = footpathLength;
    }

    public String getCarriagewaySurface() {
        return carriagewaySurface;
    }

    public void setCarriagewaySurface(String carriagewaySurface) {
        this.carriagewaySurface = carriagewaySurface;
    }

    public String getCarriageLength() {
        return carriageLength;
    }

    public void setCarriageLength(String carriageLength) {
        this.carriageLength = carriageLength;
    }

    public String getFootpathSurface() {
        return footpathSurface;
    }

    public void setFootpathSurface(String footpathSurface) {
        this.footpathSurface = footpathSurface;
    }

    public String getFootpathLength() {
        return footpathLength;
    }

    public void setFootpathLength(String footpathLength) {
        this.footpathLength = footpathLength;
    }

    /**
     * Returns Object's class-name-and-hash-code form rather than the surface values.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
