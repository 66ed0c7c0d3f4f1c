// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.Rest;
import com.esri.arcgisruntime.internal.Task;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A feature service layer's table by URL. Every query goes to the service (no cache). Edits are kept
 * until applyEditsAsync sends them: POST {uri}/applyEdits with f=json, adds, updates and deletes, and
 * reads {"addResults"|"updateResults"|"deleteResults":[{"objectId":..,"success":..,"error":{..}}]}.
 */
public class ServiceFeatureTable extends FeatureTable {
    /**
     * The SDK also has ON_INTERACTION_CACHE and MANUAL_CACHE. The mode stored here changes
     * nothing, so every query still goes to the service.
     */
    public enum FeatureRequestMode {
        ON_INTERACTION_NO_CACHE
    }

    /**
     * The SDK also has IDS_ONLY and MINIMUM. Here, every query returns all fields whatever is
     * asked.
     */
    public enum QueryFeatureFields {
        LOAD_ALL
    }

    /**
     * This name is fixed here. The SDK reads the object-id field name from the service's layer
     * info, so it may differ.
     */
    private static final String OBJECT_ID_FIELD = "OBJECTID";

    private final List<Feature> adds = new ArrayList<>();
    private final List<Feature> updates = new ArrayList<>();
    private final List<Feature> deletes = new ArrayList<>();
    private FeatureRequestMode featureRequestMode = FeatureRequestMode.ON_INTERACTION_NO_CACHE;

    public ServiceFeatureTable(String uri) {
        super(uri);
    }

    public void setFeatureRequestMode(FeatureRequestMode featureRequestMode) {
        this.featureRequestMode = featureRequestMode;
    }

    public FeatureRequestMode getFeatureRequestMode() {
        return featureRequestMode;
    }

    public String getObjectIdField() {
        return OBJECT_ID_FIELD;
    }

    /** All fields come with every query, so LOAD_ALL asks nothing more. */
    public ListenableFuture<FeatureQueryResult> queryFeaturesAsync(QueryParameters query, QueryFeatureFields fields) {
        return queryFeaturesAsync(query);
    }

    public synchronized ListenableFuture<Void> addFeatureAsync(Feature feature) {
        adds.add(feature);
        return Task.done(null);
    }

    public synchronized ListenableFuture<Void> updateFeatureAsync(Feature feature) {
        updates.add(feature);
        return Task.done(null);
    }

    public synchronized ListenableFuture<Void> deleteFeatureAsync(Feature feature) {
        deletes.add(feature);
        return Task.done(null);
    }

    public ListenableFuture<List<FeatureEditResult>> applyEditsAsync() {
        List<Feature> a, u, d;
        synchronized (this) {
            a = new ArrayList<>(adds);
            u = new ArrayList<>(updates);
            d = new ArrayList<>(deletes);
            adds.clear();
            updates.clear();
            deletes.clear();
        }
        return Task.run(() -> {
            StringBuilder ids = new StringBuilder();
            for (Feature f : d) {
                ids.append(ids.length() > 0 ? "," : "").append(f.getAttributes().get(OBJECT_ID_FIELD));
            }
            String body = "f=json&adds=" + Rest.enc(toJson(a).toString()) + "&updates=" + Rest.enc(toJson(u).toString())
                    + "&deletes=" + Rest.enc(ids.toString());
            JSONObject reply = Rest.request(uri + "/applyEdits", body);
            List<FeatureEditResult> results = new ArrayList<>();
            for (String key : new String[]{"addResults", "updateResults", "deleteResults"}) {
                JSONArray array = reply.optJSONArray(key);
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject r = array.getJSONObject(i);
                    JSONObject err = r.optJSONObject("error");
                    boolean ok = r.optBoolean("success", err == null);
                    results.add(new FeatureEditResult(r.optLong("objectId", -1), ok ? null
                            : new ArcGISRuntimeException(err != null ? err.optString("description", "edit failed") : "edit failed")));
                }
            }
            return results;
        });
    }

    private static JSONArray toJson(List<Feature> features) throws Exception {
        JSONArray array = new JSONArray();
        for (Feature f : features) {
            JSONObject json = new JSONObject().put("attributes", new JSONObject(f.getAttributes()));
            if (f.getGeometry() != null) {
                json.put("geometry", Rest.toJson(f.getGeometry()));
            }
            array.put(json);
        }
        return array;
    }
}
