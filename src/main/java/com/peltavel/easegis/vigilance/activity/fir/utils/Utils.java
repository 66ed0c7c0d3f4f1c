package com.peltavel.easegis.vigilance.activity.fir.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Small helpers shared by the FIR, leads and SIR screens.
 */
public class Utils {

    /**
     * Pads value with zeros to length characters, in front when leading is true (day 5 becomes
     * "05"), else behind. A value already that long is returned as it is.
     */
    public static String buildString(String value, int length, boolean leading) {
        StringBuilder builder = new StringBuilder(value);
        while (builder.length() < length) {
            if (leading) {
                builder.insert(0, '0');
            } else {
                builder.append('0');
            }
        }
        return builder.toString();
    }

    /**
     * True when the device has a connected network.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
