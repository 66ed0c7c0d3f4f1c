/*
 * Formats Date values with a new Locale.US SimpleDateFormat on every call, and turns a Bitmap into
 * Base64 text of its JPEG bytes. A new formatter per call means no SimpleDateFormat instance is
 * shared between threads.
 */
package com.peltavel.easegis.vigilance.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * All utilities required are defined here.
 */

public class CUtils {

    /**
     * All three formatting methods have the same body; only the pattern passed in decides the
     * output, and Locale.US keeps digits and month names independent of the device language.
     */
    public static String dateTimeToStringWithFormat(Date inDate, String in_strDateTimeFormat)
    {
        return new SimpleDateFormat(in_strDateTimeFormat, Locale.US).format(inDate);
    }

    public static String timeToStringWithFormat(Date inDate, String in_strTimeFormat)
    {
        return new SimpleDateFormat(in_strTimeFormat, Locale.US).format(inDate);
    }

    public static String dateToStringWithFormat(Date inDate, String in_strDateFormat)
    {
        return new SimpleDateFormat(in_strDateFormat, Locale.US).format(inDate);
    }

    public static String encodeBitmapImageToBase64(Bitmap inBitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting. Base64.DEFAULT wraps the output with line
        // breaks, so the string contains newlines.
        inBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] imageBytes = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }
}
