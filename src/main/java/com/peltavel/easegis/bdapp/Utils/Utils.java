package com.peltavel.easegis.bdapp.Utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Shared state and helpers of the bill-distribution screens: the bill boy's last GPS fix (taken
 * when a proof of delivery is recorded) and its accuracy in metres.
 */
public class Utils {
    public static double podLat = 0.0;
    public static double podLongi = 0.0;
    public static double accuracy = 0.0;

    public static void displayAlert(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * "NORTH ZONE" becomes "North Zone".
     */
    public static String getCapsSentences(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String word : text.trim().toLowerCase().split("\\s+")) {
            if (word.isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return builder.toString();
    }
}
