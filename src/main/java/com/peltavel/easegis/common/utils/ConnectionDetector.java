package com.peltavel.easegis.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.peltavel.easegis.common.UILApplication;

/**
 * Tells whether the device has a connected network. Callers use it through an instance made with
 * their context, or statically, which asks with the application's context.
 */
public class ConnectionDetector {

    private static Context _context;

    public ConnectionDetector(Context context) {
        _context = context.getApplicationContext();
    }

    public static boolean isConnectingToInternet() {
        Context context = _context != null ? _context : UILApplication.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
