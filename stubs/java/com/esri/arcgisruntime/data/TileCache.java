// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.loadable.Loadable;

import java.io.File;
import java.io.FileNotFoundException;

/** A local tile package by path. It loads when the file is there; the stand-in reads no tiles, so it has no extent. */
public class TileCache extends Loadable {
    private final String path;

    public TileCache(String path) {
        this.path = path;
    }

    @Override
    protected void onLoad() throws Exception {
        if (!new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }
    }

    public String getPath() {
        return path;
    }

    public Envelope getFullExtent() {
        return null;
    }
}
