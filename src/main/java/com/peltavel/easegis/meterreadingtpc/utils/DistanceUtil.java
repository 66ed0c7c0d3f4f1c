/*
 * Converts a parsed JSON reply into nested Java maps and lists, so callers can walk it without the
 * org.json types.
 */
package com.peltavel.easegis.meterreadingtpc.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Turns the distance-matrix JSON reply into plain maps and lists. */
public class DistanceUtil {

    public static Map<String, Object> jsonToMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        // When the object is the JSONObject.NULL sentinel, an empty map is returned instead of
        // reading keys.
        if (json != JSONObject.NULL) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, toValue(json.get(key)));
            }
        }
        return map;
    }

    private static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(toValue(array.get(i)));
        }
        return list;
    }

    /**
     * Arrays become lists and objects become maps, recursively. Strings, numbers, booleans and
     * JSONObject.NULL are returned unchanged, so {"rows":[{"elements":[]}]} becomes a map whose
     * "rows" is a list holding one map.
     */
    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONArray) {
            return toList((JSONArray) value);
        } else if (value instanceof JSONObject) {
            return jsonToMap((JSONObject) value);
        }
        return value;
    }
}
