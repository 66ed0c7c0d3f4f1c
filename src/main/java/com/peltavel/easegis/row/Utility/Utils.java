package com.peltavel.easegis.row.Utility;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Shared state and helpers of the ROW screens: the job being edited, the network check and its
 * alert, and the busy indicator shown while an intimation is submitted.
 */
public class Utils {
    public static String globalJobID = "";
    static WeakReference<View> loader = new WeakReference<>(null);

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void alertforNoInternet(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("No Internet")
                .setMessage("Please check your internet connection and try again.")
                .setPositiveButton("OK", null)
                .show();
    }

    /** Shows the busy indicator of the screen on view, if it has one. */
    public static void startAnim() {
        View view = loader.get();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void stopAnim() {
        View view = loader.get();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /** Called by a busy indicator when it is attached to a window. */
    public static void setLoader(View view) {
        loader = new WeakReference<>(view);
    }
}
