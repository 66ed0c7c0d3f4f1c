// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.util.ListenableList;

/** Graphics the code adds, with the overlay's settings; nothing is drawn. */
public class GraphicsOverlay {
    private final ListenableList<Graphic> graphics = new ListenableList<>();
    private boolean visible = true;
    private float opacity = 1f;
    private double minScale;

    public ListenableList<Graphic> getGraphics() {
        return graphics;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public void setMinScale(double minScale) {
        this.minScale = minScale;
    }

    public void clearSelection() {
        for (Graphic g : graphics) {
            g.setSelected(false);
        }
    }

    /** The extent of all graphics (empty where there are none). */
    public Envelope getExtent() {
        double x1 = Double.NaN, y1 = Double.NaN, x2 = Double.NaN, y2 = Double.NaN;
        for (Graphic g : graphics) {
            if (g.getGeometry() == null || g.getGeometry().isEmpty()) {
                continue;
            }
            Envelope e = g.getGeometry().getExtent();
            x1 = Double.isNaN(x1) ? e.getXMin() : Math.min(x1, e.getXMin());
            y1 = Double.isNaN(y1) ? e.getYMin() : Math.min(y1, e.getYMin());
            x2 = Double.isNaN(x2) ? e.getXMax() : Math.max(x2, e.getXMax());
            y2 = Double.isNaN(y2) ? e.getYMax() : Math.max(y2, e.getYMax());
        }
        return new Envelope(x1, y1, x2, y2, graphics.isEmpty() || graphics.get(0).getGeometry() == null
                ? null : graphics.get(0).getGeometry().getSpatialReference());
    }
}
