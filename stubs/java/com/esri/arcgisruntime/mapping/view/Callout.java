// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.esri.arcgisruntime.geometry.Point;

/** The map view's callout: shown, its content view is a child of the map view. */
public class Callout {
    public static class Style {
        private final int resourceId;
        private int maxHeight;

        /** The style resource is kept, not read: the stand-in draws no callout frame. */
        public Style(Context context, int resourceId) {
            this.resourceId = resourceId;
        }

        public void setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
        }

        public int getMaxHeight() {
            return maxHeight;
        }
    }

    private final MapView mapView;
    private View content;
    private Point location;
    private Style style;
    private boolean showing;

    Callout(MapView mapView) {
        this.mapView = mapView;
        this.style = new Style(mapView.getContext(), 0);
    }

    public void setContent(View content) {
        if (showing) {
            detach();
        }
        this.content = content;
        if (showing) {
            attach();
        }
    }

    public View getContent() {
        return content;
    }

    public void setLocation(Point location) {
        this.location = location;
    }

    public Point getLocation() {
        return location;
    }

    public Style getStyle() {
        return style;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void show() {
        if (!showing) {
            showing = true;
            attach();
        }
    }

    public void dismiss() {
        if (showing) {
            detach();
            showing = false;
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void refresh() {
        if (showing && content != null && content.getParent() == null) {
            attach();
        }
    }

    private void attach() {
        if (content != null && content.getParent() == null) {
            // The content is put at the map view's top-left corner and is never moved to the
            // callout location or limited to the style's max height, whereas the SDK draws the
            // callout at its location.
            mapView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void detach() {
        if (content != null && content.getParent() == mapView) {
            mapView.removeView(content);
        }
    }
}
