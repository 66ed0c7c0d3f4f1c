// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.tasks.networkanalysis;

import android.content.Context;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.Rest;
import com.esri.arcgisruntime.internal.Task;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.UserCredential;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A route service by URL. Solving asks GET {url}/solve?stops=x1,y1;x2,y2&returnDirections=..&f=json and
 * reads "routes":{"features":[{"attributes":{"Name","Total_Length","Total_TravelTime"},"geometry":{"paths"}}]}
 * and "directions":[{"features":[{"attributes":{"text","length","time"},"geometry":{..}}]}].
 */
public class RouteTask extends Loadable {
    private final String uri;
    /**
     * This credential is stored but never sent, since the solve request goes out without it; the
     * SDK signs in to secured services with it.
     */
    private UserCredential credential;

    /**
     * The context is not used in this stub.
     */
    public RouteTask(Context context, String uri) {
        this.uri = uri;
    }

    public void setCredential(UserCredential credential) {
        this.credential = credential;
    }

    /**
     * This gives empty parameters at once, with no stops and directions off; the SDK reads its
     * defaults from the service.
     */
    public ListenableFuture<RouteParameters> createDefaultParametersAsync() {
        return Task.done(new RouteParameters());
    }

    public ListenableFuture<RouteResult> solveRouteAsync(RouteParameters parameters) {
        StringBuilder stops = new StringBuilder();
        for (Stop s : parameters.getStops()) {
            stops.append(stops.length() > 0 ? ";" : "").append(s.getGeometry().getX()).append(',').append(s.getGeometry().getY());
        }
        String url = uri + "/solve?stops=" + Rest.enc(stops.toString()) + "&returnDirections=" + parameters.isReturnDirections() + "&f=json";
        return Task.run(() -> {
            JSONObject reply = Rest.request(url, null);
            SpatialReference sr = Rest.spatialReference(reply);
            JSONObject routes = reply.optJSONObject("routes");
            JSONArray routeFeatures = routes == null ? null : routes.optJSONArray("features");
            JSONArray directions = reply.optJSONArray("directions");
            List<Route> result = new ArrayList<>();
            for (int i = 0; routeFeatures != null && i < routeFeatures.length(); i++) {
                JSONObject f = routeFeatures.getJSONObject(i);
                JSONObject a = f.optJSONObject("attributes") == null ? new JSONObject() : f.getJSONObject("attributes");
                List<DirectionManeuver> maneuvers = new ArrayList<>();
                JSONObject dir = directions == null ? null : directions.optJSONObject(i);
                JSONArray steps = dir == null ? null : dir.optJSONArray("features");
                for (int j = 0; steps != null && j < steps.length(); j++) {
                    JSONObject step = steps.getJSONObject(j);
                    JSONObject sa = step.optJSONObject("attributes") == null ? new JSONObject() : step.getJSONObject("attributes");
                    maneuvers.add(new DirectionManeuver(sa.optString("text"), sa.optDouble("length", 0), sa.optDouble("time", 0),
                            Rest.geometry(step.optJSONObject("geometry"), sr)));
                }
                Geometry g = Rest.geometry(f.optJSONObject("geometry"), sr);
                result.add(new Route(a.optString("Name"), g instanceof Polyline ? (Polyline) g : null,
                        a.optDouble("Total_Length", 0), a.optDouble("Total_TravelTime", 0), maneuvers));
            }
            return new RouteResult(result);
        });
    }
}
