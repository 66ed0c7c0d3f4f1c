/*
 * Turns a directions JSON reply into one list of string maps per route. For each leg of a route,
 * the list gets a distance map and a duration map, followed by one lat/lng map for every point
 * decoded from that leg's step polylines. parse walks routes, legs and steps, and hands each
 * step's encoded polyline to decodePoly, which decodes it with the encoded polyline algorithm.
 */
package com.peltavel.easegis.travellingtracker.utils;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DirectionsJSONParser {

    /**
     * Distance comes from the leg's numeric "value" and duration from its readable "text". Any
     * exception stops parsing. The routes completed so far are returned, and the route in progress
     * is dropped because routes.add runs only after all its legs.
     */
    public List<List<HashMap<String, String>>> parse(JSONObject jObject) {

        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        JSONArray jRoutes;
        JSONArray jLegs;
        JSONArray jSteps;

        try {

            jRoutes = jObject.getJSONArray("routes");
            for (int i = 0; i < jRoutes.length(); i++) {
                jLegs = ((JSONObject) jRoutes.get(i)).getJSONArray("legs");
                List<HashMap<String, String>> path = new ArrayList<>();

                for (int j = 0; j < jLegs.length(); j++) {
                    JSONObject objDist = ((JSONObject) jLegs.get(j)).getJSONObject("distance");
                    HashMap<String, String> hmDistance = new HashMap<>();
                    hmDistance.put("distance", objDist.getString("value"));

                    JSONObject objDur = ((JSONObject) jLegs.get(j)).getJSONObject("duration");
                    HashMap<String, String> hmDuration = new HashMap<>();
                    hmDuration.put("duration", objDur.getString("text"));

                    // In a two-leg route the second leg's distance and duration maps sit between
                    // the first leg's points and the second leg's points, so readers must tell
                    // entries apart by their keys.
                    path.add(hmDistance);
                    path.add(hmDuration);

                    jSteps = ((JSONObject) jLegs.get(j)).getJSONArray("steps");
                    for (int k = 0; k < jSteps.length(); k++) {
                        String polyline = "";
                        polyline = (String) ((JSONObject) ((JSONObject) jSteps.get(k)).get("polyline")).get("points");
                        List<LatLng> list = decodePoly(polyline);

                        for (int l = 0; l < list.size(); l++) {
                            HashMap<String, String> hm = new HashMap<>();
                            hm.put("lat", Double.toString(list.get(l).latitude));
                            hm.put("lng", Double.toString(list.get(l).longitude));
                            path.add(hm);
                        }
                    }

                }
                routes.add(path);
            }

        } catch (Exception ignored) {
        }
        return routes;
    }


    /**
     * Each point is stored as a delta from the previous one, so lat and lng accumulate across the
     * whole string.
     */
    private List<LatLng> decodePoly(String encoded) {
        List<LatLng> poly = new ArrayList<>();
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;

        while (index < len) {
            int b, shift = 0, result = 0;

            do {
                // Subtracting 63 gives a chunk in which the low 5 bits are data and 0x20 means
                // more chunks follow. For example, 'A' (65) gives b=2, so result=2 and the loop
                // stops.
                b = encoded.charAt(index++) - 63;
                result = result | ((b & 0x1f) << shift);
                shift = shift + 5;
            } while (b >= 0x20);

            // An odd result marks a negative value. result 2 gives dLat 1, and result 3 gives ~1 =
            // -2.
            int dLat = (0 != (result & 1)) ? ~(result >> 1) : result >> 1;
            lat = lat + dLat;

            shift = 0;
            result = 0;

            do {
                // If the string ends partway through a value, charAt throws
                // StringIndexOutOfBoundsException, which parse's catch absorbs.
                b = encoded.charAt(index++) - 63;
                result = result | ((b & 0x1f) << shift);
                shift = shift + 5;
            } while (b >= 0x20);

            int dLng = (0 == (result & 1)) ? (result >> 1) : ~(result >> 1);
            lng = lng + dLng;

            // Values are scaled by 100000, which keeps five decimal places: dLat 1 adds 0.00001
            // degrees.
            LatLng llatLng = new LatLng((lat / 100000.0), (lng / 100000.0));
            poly.add(llatLng);
        }

        return poly;
    }
}
