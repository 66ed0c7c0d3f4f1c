package com.peltavel.easegis.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

/** Device values the app sends to its services. */
public class Constants {

    /** The device's ANDROID_ID, which the app sends where it once sent the IMEI. */
    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
