/*
 * Carries carriageway surface and length together with footpath surface and length as Strings. Its
 * only constructor sets all four, and they are reachable both as public fields and through getters
 * and setters.
 */
package com.peltavel.easegis.row_egis.model;

public class SurfaceModel {
    /**
     * Being public, these can be written directly without going through the setters; unlike
     * RowModel, this class is not Serializable.
     */
    public String carriagewaySurface, carriageLength, footpathSurface, footpathLength;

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

    @Override
    public String toString() {
        // Returns Object's default identity text, so none of the four values appears in the
        // output.
        return super.toString();
    }
}
