/*
 * Keeps the New Connection session in static fields that any screen can read or overwrite, and
 * builds the SOAP service address once from the stored server address. It also offers helpers for
 * network checks, hiding the keyboard and a no-internet alert. MapDeserializerDoubleAsIntFix is a
 * Gson deserializer that rebuilds JSON trees as lists, insertion-ordered maps and plain values.
 */
package com.peltavel.easegis.newconnection.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.peltavel.easegis.common.UILApplication;
import com.peltavel.easegis.common.utils.Encryption;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * State shared by the New Connection screens (the signed-in payroll, role, the order in hand) and
 * small helpers they call.
 */
public class Utility {

    /**
     * Empty strings mean not set; the values last only as long as the process, since nothing here
     * saves them.
     */
    public static String payroll = "";
    public static String roleofUser = "";
    public static String username = "";
    public static String zone = "";
    public static String orderNo = "";
    /** The route-sketch fields of the order that DrawRouteActivity works on. */
    public static HashMap<String, String> address = new HashMap<>();
    /** The main web service, for the calls that go out through HttpTransportSE directly. */
    public static String method_url = serviceUrl();

    /**
     * all lets every swipe through and none blocks every one; for right, CustomViewPager blocks a
     * finger moving right, and for left, a finger moving left.
     */
    public enum SwipeDirection {
        all, left, right, none
    }

    /**
     * Runs once, when Utility is first loaded and method_url is set, so a server address saved
     * later is not seen until the process restarts. Without an application context, or when
     * decryption yields null, the result is only the path, with no host in front.
     */
    private static String serviceUrl() {
        Context context = UILApplication.getContext();
        String serverIp = "";
        if (context != null) {
            SharedPreferences serverip = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            serverIp = Encryption.getDefault("Key", "Salt", new byte[16]).decryptOrNull(serverip.getString("server_ip", ""));
        }
        return (serverIp == null ? "" : serverIp) + "/giswebservices/app/easegis/mobileldap/Service.asmx";
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, a new View stands in so hideSoftInputFromWindow still gets a
            // view to take the window token from.
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void alertforNoInternet(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("No Internet")
                .setMessage("Please check your internet connection and try again.")
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Gson reads every JSON number of a Map&lt;String, Object&gt; as a Double; this keeps whole
     * numbers whole (1 rather than 1.0), so values written back to JSON or shown read as sent.
     */
    public static class MapDeserializerDoubleAsIntFix implements JsonDeserializer<Map<String, Object>> {

        @Override
        @SuppressWarnings("unchecked")
        public Map<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return (Map<String, Object>) read(json);
        }

        /**
         * Walks the tree recursively: arrays become ArrayLists and objects become LinkedHashMaps
         * in key order; JSON null is none of the three kinds checked, so it returns null.
         */
        private Object read(JsonElement in) {
            if (in.isJsonArray()) {
                List<Object> list = new ArrayList<>();
                for (JsonElement e : (JsonArray) in) {
                    list.add(read(e));
                }
                return list;
            } else if (in.isJsonObject()) {
                Map<String, Object> map = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> entry : ((JsonObject) in).entrySet()) {
                    map.put(entry.getKey(), read(entry.getValue()));
                }
                return map;
            } else if (in.isJsonPrimitive()) {
                JsonPrimitive prim = in.getAsJsonPrimitive();
                if (prim.isBoolean()) {
                    return prim.getAsBoolean();
                } else if (prim.isString()) {
                    return prim.getAsString();
                } else if (prim.isNumber()) {
                    Number num = prim.getAsNumber();
                    double d = num.doubleValue();
                    // Whole numbers smaller in size than Long.MAX_VALUE are narrowed: 1.0 becomes
                    // Integer 1, and 3000000000 stays whole as a Long since it does not fit an
                    // int. 2.5 fails the ceil test and stays a Double.
                    if (Math.ceil(d) == d && Math.abs(d) < Long.MAX_VALUE) {
                        long l = (long) d;
                        // The round trip through int tells whether the value fits in 32 bits.
                        if (l == (int) l) {
                            return (int) l;
                        }
                        return l;
                    }
                    return d;
                }
            }
            return null;
        }
    }
}
