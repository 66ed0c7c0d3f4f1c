/*
 * Holds notification constants and makes numeric notification ids from the current time.
 */
package com.peltavel.easegis.common.fcm;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyFirebaseMessagingService {

    public static final String EXTRA_ACTIVITY = "EXTRA_ACTIVITY";
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    private static final String CHANNEL_DESC = "push notification for EaseGIS";
    private static final String CHANNEL_NAME = "EaseGIS Alert";

    /**
     * Formats now as day, hour, minute and second, e.g. the 25th at 14:03:07 gives 25140307; the
     * largest, 31235959, fits an int, but ids repeat within one second.
     */
    public int createID(){
        Date now = new Date();
        int id = Integer.parseInt(new SimpleDateFormat("ddHHmmss").format(now));
        Log.e(TAG, "createID: " + id);
        return id;
    }
}
