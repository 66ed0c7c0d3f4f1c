package com.peltavel.easegis.inc_recovery_wap.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.peltavel.easegis.R;
import com.peltavel.easegis.inc_recovery_wap.activity.IncRecActivity;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * Posts a grouped set: one summary under a fixed id that lists every message, plus one child
 * notification per call.
 */
public class NotificationUtil {


    private static final String GROUP_KEY_BUNDLED1 = "group_inc_rcv";


    static String CHANNEL_ID = "inc_rcv";// The id of the channel.
    static CharSequence name = "I&C & Recovery"; // The user-visible name of the channel.

    //4=High | 3==Default
    static int importance = NotificationManager.IMPORTANCE_HIGH;

    /**
     * Notification id of the inline action notification
     */
    public static final int NOTIFICATION_INLINE_ACTION = 1;
    /**
     * Id of the summary notification and base for the bundled notification ids
     */
    private static final int NOTIFICATION_BUNDLED_BASE_ID1 = 100;


    /**
     * Counter for bundled notification
     */
    private static int numberOfBundled1;

    /**
     * Messages to be displayed in the expanded view of the bundled notification.
     */
    private static List<CharSequence> issuedMessages = new LinkedList<>();

    /**
     * Day (year * 1000 + day of year) of the messages currently held in issuedMessages.
     */
    private static int issuedMessagesDay = -1;

    /**
     * This methods builds two notifications and bundles them. An
     * {@link NotificationCompat.InboxStyle} is applied to the summary
     * notification to ensure that the messages are displayed appropriately in
     * the expanded view. The notifications are bundled using the
     * {@link NotificationCompat.Builder#setGroup(String)}.
     *
     * @param icontext {@link Context} to use.
     */
    public static void bundledNotificationwithUniqueID(Context icontext, String body) {
        /* Get the NotificationManager */

        //noinspection ConstantConditions
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(icontext);

        // The static counter is never reset here, so each call in a process gets a new child id
        // (first 101, then 102). After a process restart it starts again at 0, and ids repeat.
        numberOfBundled1++;

        // Maintain the message history to show in the expanded view, starting afresh each day
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        if (today != issuedMessagesDay) {
            issuedMessages.clear();
            issuedMessagesDay = today;
        }
        issuedMessages.add(body);

        /*
         * Generate the PendingIntent when the user clicks on
         * the summary notification
         */
        Intent notificationIntent = new Intent(icontext, IncRecActivity.class);
        PendingIntent notificationPendingIntent;

        int uniqueNotificationId = (NOTIFICATION_BUNDLED_BASE_ID1 + numberOfBundled1);

        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The request code differs per call, so each call gets its own PendingIntent instead of
        // updating a shared one.
        notificationPendingIntent = PendingIntent.getActivity(icontext, uniqueNotificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager mNotifyMgr = (NotificationManager) icontext.getSystemService(Context.NOTIFICATION_SERVICE);

        /* Generate the summary notification with an InboxStyle */

        NotificationCompat.Builder summaryNotificationBuilder = new NotificationCompat.Builder(icontext)
                .setContentText(body)
                .setSmallIcon(R.drawable.ic_noti_icon_3)
                .setColor(icontext.getResources().getColor(R.color.black))
                .setGroupSummary(true)
                .setAutoCancel(true)
                .setChannelId(CHANNEL_ID)
                .setGroup(GROUP_KEY_BUNDLED1)
                .setGroupAlertBehavior(1)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS)
                .setContentIntent(notificationPendingIntent);

        /* Apply the InboxStyle to the summary notification */
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

        for (CharSequence message : issuedMessages) {
            inboxStyle.addLine(message);
        }

        summaryNotificationBuilder.setStyle(inboxStyle);
        // issue the notification

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            final NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, name, importance);

            notificationChannel.setDescription("GIS");

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();

            notificationChannel.enableLights(true);

            notificationChannel.enableVibration(true);

            notificationChannel.setSound(notificationSound, audioAttributes);

            mNotifyMgr.createNotificationChannel(notificationChannel);

        }
        // The summary always uses id 100, so each call replaces the previous summary.
        mNotifyMgr.notify(NOTIFICATION_BUNDLED_BASE_ID1, summaryNotificationBuilder.build());


        /* Build and issue the bundled notification */
        NotificationCompat.Builder notification1 = new NotificationCompat.Builder(icontext, CHANNEL_ID);

        notification1.setContentText(body)
                .setColor(icontext.getResources().getColor(R.color.black))
                .setSmallIcon(R.drawable.ic_noti_icon_3)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setChannelId(CHANNEL_ID)
                .setGroupAlertBehavior(1)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS)
                .setGroup(GROUP_KEY_BUNDLED1)
                .setAutoCancel(true)
                .setContentIntent(notificationPendingIntent);

        // From Android O on, sound comes from the channel; earlier versions need it set on the
        // notification itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notification1.setSound(notificationSound);
        }
        // issue the notification with notification manager.
        Log.e("bundle", NOTIFICATION_BUNDLED_BASE_ID1 + "" + numberOfBundled1);
        // Child ids start at 101 because the counter is at least 1 here. They never collide with
        // the summary id 100 or with NOTIFICATION_INLINE_ACTION (1).
        mNotifyMgr.notify(NOTIFICATION_BUNDLED_BASE_ID1 + numberOfBundled1, notification1.build());
        notificationManagerCompat.notify(NOTIFICATION_BUNDLED_BASE_ID1 + numberOfBundled1, notification1.build());
    }

}
