// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.loadable.Loadable;

/** A map: basemap, operational layers and the first viewpoint. Its coordinates are WGS84 longitude/latitude. */
public class ArcGISMap extends Loadable {
    private final LayerList operationalLayers = new LayerList();
    private Basemap basemap;
    private Viewpoint initialViewpoint;

    public ArcGISMap() {
    }

    /** Centred on the latitude/longitude at the level of detail (scale halves with each level). */
    public ArcGISMap(Basemap.Type basemapType, double latitude, double longitude, int levelOfDetail) {
        basemap = new Basemap();
        initialViewpoint = new Viewpoint(new Point(longitude, latitude, getSpatialReference()),
                591657527.591555 / Math.pow(2, levelOfDetail));
    }

    public LayerList getOperationalLayers() {
        return operationalLayers;
    }

    public SpatialReference getSpatialReference() {
        return SpatialReferences.getWgs84();
    }

    public Basemap getBasemap() {
        return basemap;
    }

    public void setBasemap(Basemap basemap) {
        this.basemap = basemap;
        if (basemap.getBaseLayer() != null) {
            basemap.getBaseLayer().loadAsync();
        }
    }

    public Viewpoint getInitialViewpoint() {
        return initialViewpoint;
    }
}
