// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.Task;

import java.util.ArrayList;
import java.util.List;

/** A sublayer of a map service: id, name, URL ({service url}/{id}) and its own sublayers. */
public abstract class ArcGISSublayer implements LayerContent {
    private final long id;
    private final String name;
    private final String uri;
    private final SublayerList sublayers = new SublayerList();
    private volatile boolean visible;

    ArcGISSublayer(long id, String name, String uri, boolean visible) {
        this.id = id;
        this.name = name;
        this.uri = uri;
        this.visible = visible;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }

    public SublayerList getSublayers() {
        return sublayers;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** The stand-in draws no map, so a sublayer has no legend symbols. */
    public ListenableFuture<List<LegendInfo>> fetchLegendInfosAsync() {
        return Task.done(new ArrayList<>());
    }
}
