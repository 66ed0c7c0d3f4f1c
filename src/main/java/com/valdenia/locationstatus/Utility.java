/*
 * Holds the location library's shared constants, its timing settings and a connectivity check.
 * validateApiKey posts the key and application id as a form, parses the JSON reply into a
 * ValidateKeyResponse and hands it to the SatelliteLocation. The call does blocking network I/O,
 * so Android requires it to run off the main thread.
 */
package com.valdenia.locationstatus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valdenia.locationstatus.api.ApiURL;
import com.valdenia.locationstatus.api.ValidateKeyResponse;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Constants of the location library and its key validation against the licence server.
 */
public class Utility {
    public static final boolean IS_SESSION_TRUE = true;
    public static final boolean IS_SESSION_FALSE = false;
    public static final String CONNECT_INTERNET_MESSAGE =
            "Location key could not be validated. Connect to the internet and try again.";
    public static final String MESSAGE_KEY = "message";
    /** Delay before the best stored fix of a capture is reported. */
    public static final long DELAY_TIME = 10000;
    /**
     * Codes for the source of a location: GPS, network or satellite.
     */
    public static final int GPS_LOCATION = 1;
    public static final int NETWORK_LOCATION = 2;
    public static final int SATELLITE_LOCATION = 3;
    /** Accuracy (metres) below which a fix counts as outdoor. */
    public static final float SET_MODE = 10.0f;
    public static final float hardwareOffset = 3.0f;
    public static final float hardwareOffsetNext = 4.0f;
    public static final float hardwareOffSetValue = 3.0f;

    /**
     * Minimum interval between location updates, in milliseconds (1 s).
     */
    public static long minTimeMillis() {
        return 1000;
    }

    /**
     * Zero means updates are not limited by distance moved.
     */
    public static float minDistance() {
        return 0;
    }

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no ConnectivityManager or no active network, the check answers false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Asks the licence server whether ApiURL.apiKey holds for ApiURL.aplicationId and hands its
     * answer to the caller; a failed call counts as a refusal.
     */
    public static void validateApiKey(Context context, SatelliteLocation satelliteLocation) {
        ValidateKeyResponse response;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ApiURL.VALIDATE_KEY_URL).openConnection();
            // Connecting and reading are each limited to 15 seconds; a timeout throws and counts
            // as a refusal.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Both values are URL-encoded, since they are sent as a form body.
            String body = "apiKey=" + URLEncoder.encode(ApiURL.apiKey, "UTF-8")
                    + "&applicationId=" + URLEncoder.encode(ApiURL.aplicationId, "UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            // Status codes of 400 and up read the error stream, so the server's JSON reason is
            // still parsed.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Reads until the stream ends; a null stream leaves the text empty, which then fails
            // to parse as JSON.
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            JSONObject json = new JSONObject(text.toString("UTF-8"));
            // A reply without a "status" field counts as refused; without "message" it gets a
            // default text.
            response = new ValidateKeyResponse(json.optBoolean("status", false), json.optString("message", "Key not validated"));
        } catch (Exception e) {
            // Any failure, whether network, HTTP or JSON parsing, becomes a refusal carrying the
            // exception's message.
            response = new ValidateKeyResponse(false, "Key not validated: " + e.getMessage());
        }
        // The answer is delivered by calling back into the SatelliteLocation, not by a return
        // value.
        satelliteLocation.setResponseStatus(response);
    }
}
