// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.Task;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.layers.ArcGISSublayer;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain view that draws no map. It keeps the map, graphics overlays, callout and viewpoint the code
 * gives it, and turns screen points into map points from the viewpoint's centre and scale (96 dpi, the
 * map in WGS84 degrees), so taps and identify work on what the code has put on it.
 */
public class MapView extends FrameLayout {
    private static final double METERS_PER_DEGREE = 111319.49;

    private final ListenableList<GraphicsOverlay> graphicsOverlays = new ListenableList<>();
    private ArcGISMap map;
    private Callout callout;
    private LocationDisplay locationDisplay;
    private Point center;
    private double scale = 50000;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcGISMap getMap() {
        return map;
    }

    public void setMap(ArcGISMap map) {
        this.map = map;
        if (map != null) {
            if (center == null && map.getInitialViewpoint() != null) {
                apply(map.getInitialViewpoint(), 0);
            }
            map.loadAsync();
        }
    }

    public SpatialReference getSpatialReference() {
        return map == null ? null : map.getSpatialReference();
    }

    public ListenableList<GraphicsOverlay> getGraphicsOverlays() {
        return graphicsOverlays;
    }

    public Callout getCallout() {
        if (callout == null) {
            callout = new Callout(this);
        }
        return callout;
    }

    public LocationDisplay getLocationDisplay() {
        if (locationDisplay == null) {
            locationDisplay = new LocationDisplay(this);
        }
        return locationDisplay;
    }

    public double getMapScale() {
        return scale;
    }

    /** Map units per pixel at the current scale. */
    private double unitsPerPixel() {
        double metersPerPixel = scale * 0.0254 / 96;
        SpatialReference sr = getSpatialReference();
        // Each degree is given one fixed length, the one at the equator, so these conversions are
        // flat approximations and not the SDK's projected ones.
        return sr != null && sr.getWkid() == 4326 ? metersPerPixel / METERS_PER_DEGREE : metersPerPixel;
    }

    public double getUnitsPerDensityIndependentPixel() {
        return unitsPerPixel() * getResources().getDisplayMetrics().density;
    }

    private int widthPx() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    private int heightPx() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    /** The map point under a screen point; null before the map view has a viewpoint. */
    public Point screenToLocation(android.graphics.Point screenPoint) {
        if (center == null) {
            return null;
        }
        double res = unitsPerPixel();
        return new Point(center.getX() + (screenPoint.x - widthPx() / 2.0) * res,
                center.getY() - (screenPoint.y - heightPx() / 2.0) * res, getSpatialReference());
    }

    /** The screen point over a map point; null before the map view has a viewpoint. */
    public android.graphics.Point locationToScreen(Point location) {
        if (center == null) {
            return null;
        }
        if (getSpatialReference() != null) {
            location = (Point) GeometryEngine.project(location, getSpatialReference());
        }
        double res = unitsPerPixel();
        return new android.graphics.Point((int) Math.round(widthPx() / 2.0 + (location.getX() - center.getX()) / res),
                (int) Math.round(heightPx() / 2.0 - (location.getY() - center.getY()) / res));
    }

    /** What the view shows, as a picture (this stand-in draws no map, only the views it holds). */
    public ListenableFuture<Bitmap> exportImageAsync() {
        Bitmap bitmap = Bitmap.createBitmap(widthPx(), heightPx(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return Task.done(bitmap);
    }

    private void apply(Viewpoint viewpoint, double paddingDp) {
        Geometry target = viewpoint.getTargetGeometry();
        if (target == null || target.isEmpty()) {
            return;
        }
        if (getSpatialReference() != null) {
            target = GeometryEngine.project(target, getSpatialReference());
        }
        if (target instanceof Point) {
            center = (Point) target;
            if (!Double.isNaN(viewpoint.getTargetScale())) {
                scale = viewpoint.getTargetScale();
            }
            return;
        }
        Envelope e = target.getExtent();
        center = e.getCenter();
        double pad = 2 * paddingDp * getResources().getDisplayMetrics().density;
        double res = Math.max(e.getWidth() / Math.max(1, widthPx() - pad), e.getHeight() / Math.max(1, heightPx() - pad));
        if (res > 0) {
            SpatialReference sr = getSpatialReference();
            double metersPerPixel = sr != null && sr.getWkid() == 4326 ? res * METERS_PER_DEGREE : res;
            scale = metersPerPixel * 96 / 0.0254;
        }
    }

    public void setViewpoint(Viewpoint viewpoint) {
        apply(viewpoint, 0);
    }

    public ListenableFuture<Boolean> setViewpointAsync(Viewpoint viewpoint) {
        apply(viewpoint, 0);
        return Task.done(true);
    }

    /** The stand-in does not animate: the viewpoint is set at once. */
    public ListenableFuture<Boolean> setViewpointAsync(Viewpoint viewpoint, float durationSeconds) {
        return setViewpointAsync(viewpoint);
    }

    public ListenableFuture<Boolean> setViewpointGeometryAsync(Geometry geometry) {
        return setViewpointGeometryAsync(geometry, 0);
    }

    public ListenableFuture<Boolean> setViewpointGeometryAsync(Geometry geometry, double paddingDp) {
        if (geometry instanceof Point) {
            apply(new Viewpoint((Point) geometry, scale), 0);
        } else if (geometry != null) {
            apply(new Viewpoint(geometry.getExtent()), paddingDp);
        }
        return Task.done(true);
    }

    public ListenableFuture<Boolean> setViewpointScaleAsync(double scale) {
        if (scale > 0) {
            this.scale = scale;
        }
        return Task.done(true);
    }

    /** The graphics of the overlay within the tolerance (dp) of the screen point, at most maxResults. */
    public ListenableFuture<IdentifyGraphicsOverlayResult> identifyGraphicsOverlayAsync(GraphicsOverlay overlay,
            android.graphics.Point screenPoint, double tolerance, boolean returnPopupsOnly, int maxResults) {
        Point location = screenToLocation(screenPoint);
        double reach = tolerance * getUnitsPerDensityIndependentPixel();
        List<Graphic> graphics = new ArrayList<>(overlay.getGraphics());
        return Task.run(() -> {
            List<Graphic> found = new ArrayList<>();
            for (Graphic g : graphics) {
                // A graphic is hit by its geometry's distance from the tap, not by its drawn
                // symbol as in the SDK, and returnPopupsOnly is ignored.
                if (location != null && overlay.isVisible() && g.isVisible() && g.getGeometry() != null && found.size() < maxResults
                        && GeometryEngine.distanceBetween(GeometryEngine.project(g.getGeometry(), location.getSpatialReference()), location) <= reach) {
                    found.add(g);
                }
            }
            return new IdentifyGraphicsOverlayResult(overlay, found);
        });
    }

    /**
     * The features of the visible operational layers within the tolerance (dp) of the screen point, asked
     * of each feature layer's table or, for a map service, of each of its leaf sublayers.
     */
    public ListenableFuture<List<IdentifyLayerResult>> identifyLayersAsync(android.graphics.Point screenPoint,
            double tolerance, boolean returnPopupsOnly, int maxResults) {
        Point location = screenToLocation(screenPoint);
        double reach = tolerance * getUnitsPerDensityIndependentPixel();
        List<Layer> layers = map == null ? new ArrayList<>() : new ArrayList<>(map.getOperationalLayers());
        return Task.run(() -> {
            List<IdentifyLayerResult> results = new ArrayList<>();
            if (location == null) {
                return results;
            }
            Envelope area = new Envelope(location.getX() - reach, location.getY() - reach,
                    location.getX() + reach, location.getY() + reach, location.getSpatialReference());
            for (Layer layer : layers) {
                if (!layer.isVisible()) {
                    continue;
                }
                if (layer instanceof FeatureLayer) {
                    List<GeoElement> found = find(((FeatureLayer) layer).getFeatureTable(), area, maxResults);
                    if (!found.isEmpty()) {
                        results.add(new IdentifyLayerResult(layer, found, new ArrayList<>()));
                    }
                } else if (layer instanceof ArcGISMapImageLayer) {
                    List<IdentifyLayerResult> subResults = new ArrayList<>();
                    identifySublayers(((ArcGISMapImageLayer) layer).getSublayers(), area, maxResults, subResults);
                    if (!subResults.isEmpty()) {
                        results.add(new IdentifyLayerResult(layer, new ArrayList<>(), subResults));
                    }
                }
            }
            return results;
        });
    }

    /** The features of one layer within the tolerance (dp) of the screen point (EditPortalActivity's taps). */
    public ListenableFuture<IdentifyLayerResult> identifyLayerAsync(Layer layer, android.graphics.Point screenPoint,
            double tolerance, boolean returnPopupsOnly) {
        Point location = screenToLocation(screenPoint);
        double reach = tolerance * getUnitsPerDensityIndependentPixel();
        return Task.run(() -> {
            List<GeoElement> found = new ArrayList<>();
            // Only feature layers are asked, so any other layer, a map image layer included, gives
            // an empty result, whereas the SDK identifies those too.
            if (location != null && layer instanceof FeatureLayer) {
                found = find(((FeatureLayer) layer).getFeatureTable(), new Envelope(location.getX() - reach, location.getY() - reach,
                        location.getX() + reach, location.getY() + reach, location.getSpatialReference()), 1);
            }
            return new IdentifyLayerResult(layer, found, new ArrayList<>());
        });
    }

    private static void identifySublayers(List<ArcGISSublayer> sublayers, Envelope area, int max, List<IdentifyLayerResult> out) {
        for (ArcGISSublayer sub : new ArrayList<>(sublayers)) {
            if (!sub.getSublayers().isEmpty()) {
                identifySublayers(sub.getSublayers(), area, max, out);
            } else if (sub.isVisible()) {
                // Each visible leaf sublayer is asked through a new feature table built from its
                // URL, not through the map service's identify operation as in the SDK.
                List<GeoElement> found = find(new ServiceFeatureTable(sub.getUri()), area, max);
                if (!found.isEmpty()) {
                    out.add(new IdentifyLayerResult(sub, found, new ArrayList<>()));
                }
            }
        }
    }

    private static List<GeoElement> find(FeatureTable table, Envelope area, int max) {
        List<GeoElement> found = new ArrayList<>();
        QueryParameters query = new QueryParameters();
        query.setGeometry(area);
        // A query that fails gives an empty list, whereas the SDK's identify result carries the
        // error.
        try {
            FeatureQueryResult result = table.queryFeaturesAsync(query).get();
            result.forEach(f -> {
                if (found.size() < max) {
                    found.add(f);
                }
            });
        } catch (Exception e) {
            // a layer that cannot be asked gives nothing here
        }
        return found;
    }

    /**
     * These four calls do nothing here, whereas in the SDK they hide the attribution bar, enable
     * the long-press magnifier, and pause or resume the view's drawing.
     */
    public void setAttributionTextVisible(boolean visible) {
    }

    public void setMagnifierEnabled(boolean enabled) {
    }

    public void pause() {
    }

    public void resume() {
    }

    /**
     * Only the location display is stopped here, and this stub holds none of the drawing resources
     * that the SDK's dispose frees.
     */
    public void dispose() {
        if (locationDisplay != null) {
            locationDisplay.stop();
        }
    }
}
