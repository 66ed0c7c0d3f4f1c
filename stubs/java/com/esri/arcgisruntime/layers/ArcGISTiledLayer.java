// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.data.TileCache;

/** A layer over a local tile cache; it loads with its cache. */
public class ArcGISTiledLayer extends ImageTiledLayer {
    private final TileCache tileCache;

    public ArcGISTiledLayer(TileCache tileCache) {
        this.tileCache = tileCache;
    }

    @Override
    protected void onLoad() throws Exception {
        loadFirst(tileCache);
    }
}
