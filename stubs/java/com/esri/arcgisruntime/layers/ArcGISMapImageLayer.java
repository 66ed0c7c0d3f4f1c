// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.Rest;
import com.esri.arcgisruntime.internal.Task;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A map service layer by URL. Loading asks GET {url}?f=json and reads "mapName" and
 * "layers":[{"id","name","parentLayerId","defaultVisibility"}] into the sublayer tree; a failed request
 * fails the load.
 */
public class ArcGISMapImageLayer extends Layer {
    private final String uri;
    private final SublayerList sublayers = new SublayerList();

    public ArcGISMapImageLayer(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    @Override
    protected void onLoad() throws Exception {
        JSONObject info = Rest.request(uri + "?f=json", null);
        name = info.optString("mapName", "");
        JSONArray layers = info.optJSONArray("layers");
        Map<Long, ArcGISSublayer> byId = new HashMap<>();
        SublayerList top = new SublayerList();
        for (int i = 0; layers != null && i < layers.length(); i++) {
            JSONObject l = layers.getJSONObject(i);
            long id = l.getLong("id");
            byId.put(id, new ArcGISMapImageSublayer(id, l.optString("name"), uri + "/" + id, l.optBoolean("defaultVisibility", true)));
        }
        for (int i = 0; layers != null && i < layers.length(); i++) {
            JSONObject l = layers.getJSONObject(i);
            ArcGISSublayer parent = byId.get(l.optLong("parentLayerId", -1));
            (parent != null ? parent.getSublayers() : top).add(byId.get(l.getLong("id")));
        }
        synchronized (sublayers) {
            sublayers.clear();
            sublayers.addAll(top);
        }
    }

    public SublayerList getSublayers() {
        return sublayers;
    }

    /** Loads the layer (its sublayers come with it); completes when the load is done. */
    public ListenableFuture<Void> loadTablesAndLayersAsync() {
        Task<Void> done = new Task<>();
        loadAsync();
        addDoneLoadingListener(() -> done.complete(null, getLoadError()));
        return done;
    }
}
