/*
 * Reduces the active connection to one of three fixed strings. Callers compare the result as text,
 * so these exact spellings are part of its contract.
 */
package com.peltavel.easegis.oms.services;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Names the active connection the way ConnectionService compares it: "TYPE_WIFI", "TYPE_MOBILE"
 * or "TYPE_NOT_CONNECTED".
 */
public class NetworkUtil {

    public static String getConnectivityStatusString(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no active network.
        NetworkInfo activeNetwork = cm == null ? null : cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return "TYPE_WIFI";
            }
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "TYPE_MOBILE";
            }
        }
        // Reached when there is no network, the network is not connected, or a connected network
        // is neither Wi-Fi nor mobile.
        return "TYPE_NOT_CONNECTED";
    }
}
