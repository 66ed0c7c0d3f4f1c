/*
 * Posts one high-importance, auto-cancelling notification per call for an incident message, with
 * its full text expandable and all of them in one group. Each call takes a new id from a static
 * counter, and that id serves both as the notification id and as the PendingIntent request code.
 */
package com.peltavel.easegis.csgtracking.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.UILApplication;
import com.peltavel.easegis.csgtracking.activity.CSGIncidentsActivity;

/** Posts Asset Care incident notifications, one each, grouped; a tap opens the incident list. */
public class NotificationUtil {
    static final String CHANNEL_ID = "csg_incidents";
    private static final String GROUP_KEY = "group_csg_incidents";
    /**
     * Static, so it counts per process and starts again at zero when the process restarts; the
     * first call then uses id 201 and the second 202.
     */
    private static int count = 0;

    public static void bundledNotificationwithUniqueID(String msg) {
        Context context = UILApplication.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android 8.0; creating one that already exists with the same
            // values does nothing, so repeating this on each call is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Asset Care", NotificationManager.IMPORTANCE_HIGH));
        }
        int id = 200 + (++count);
        Intent intent = new Intent(context, CSGIncidentsActivity.class).putExtra("pinFlag", 123);
        // A distinct request code per id keeps each notification's PendingIntent separate, so
        // FLAG_UPDATE_CURRENT cannot overwrite another notification's intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_pin_red).setContentTitle("Asset Care").setContentText(msg)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg)).setGroup(GROUP_KEY)
                .setAutoCancel(true).setContentIntent(contentIntent);
        manager.notify(id, builder.build());
    }
}
