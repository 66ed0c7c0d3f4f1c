// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.Rest;
import com.esri.arcgisruntime.internal.Task;
import com.esri.arcgisruntime.loadable.Loadable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of a feature service layer. Queries ask the service:
 * GET {uri}/query?where=..&outFields=*&returnGeometry=true&f=json[&geometry=..&geometryType=..&spatialRel=..]
 * and read {"features":[{"attributes":{..},"geometry":{..}}]}. A filter geometry is also applied here, so a
 * service that ignores it still gives the features that meet it.
 */
public abstract class FeatureTable extends Loadable {
    final String uri;

    FeatureTable(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    /** A new feature of this table, not yet added (row's DrawFaultActivity). */
    public Feature createFeature(java.util.Map<String, Object> attributes, Geometry geometry) {
        return new Feature(this, new java.util.LinkedHashMap<>(attributes), geometry);
    }

    public ListenableFuture<FeatureQueryResult> queryFeaturesAsync(QueryParameters query) {
        return Task.run(() -> query(query));
    }

    FeatureQueryResult query(QueryParameters query) throws Exception {
        String where = query.getWhereClause().trim().isEmpty() ? "1=1" : query.getWhereClause();
        Geometry filter = query.getGeometry();
        String url = uri + "/query?where=" + Rest.enc(where) + "&outFields=*&returnGeometry=true&f=json";
        if (filter != null) {
            // The query's spatial relationship is never read, so every geometry filter works as
            // intersects; the SDK also honours its other relationships, such as contains, within
            // and touches.
            url += Rest.geometryParams(filter) + "&spatialRel=esriSpatialRelIntersects";
        }
        JSONObject reply = Rest.request(url, null);
        SpatialReference sr = Rest.spatialReference(reply);
        Geometry filterHere = filter == null ? null : GeometryEngine.project(filter, sr);
        List<Feature> features = new ArrayList<>();
        JSONArray array = reply.optJSONArray("features");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject f = array.getJSONObject(i);
            Geometry g = Rest.geometry(f.optJSONObject("geometry"), sr);
            if (filterHere != null && !GeometryEngine.intersects(filterHere, g)) {
                continue;
            }
            if (!query.isReturnGeometry()) {
                g = null;
            } else if (g != null && query.getOutSpatialReference() != null) {
                g = GeometryEngine.project(g, query.getOutSpatialReference());
            }
            features.add(new Feature(this, Rest.attributes(f), g));
        }
        for (int i = query.getOrderByFields().size() - 1; i >= 0; i--) {
            QueryParameters.OrderBy o = query.getOrderByFields().get(i);
            int sign = o.getSortOrder() == QueryParameters.SortOrder.DESCENDING ? -1 : 1;
            features.sort((a, b) -> sign * compare(a.getAttributes().get(o.getFieldName()), b.getAttributes().get(o.getFieldName())));
        }
        List<Field> fields = new ArrayList<>();
        JSONArray fa = reply.optJSONArray("fields");
        for (int i = 0; fa != null && i < fa.length(); i++) {
            fields.add(new Field(fa.getJSONObject(i).optString("name"), fa.getJSONObject(i).optString("type")));
        }
        return new FeatureQueryResult(features, fields);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }
}
