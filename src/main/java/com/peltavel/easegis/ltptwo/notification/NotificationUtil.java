package com.peltavel.easegis.ltptwo.notification;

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
import com.peltavel.easegis.ltptwo.activity.LtpTwoRecActivity;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * Responsible for creating the Notification utils statically
 */
public class NotificationUtil {
    /**
     * Id of the inline-action notification that the done action in NotificationBroadCast cancels.
     */
    public static final int NOTIFICATION_INLINE_ACTION = 1;
    static String CHANNEL_ID = "inc_rcv";
    static CharSequence name = "I&C & Recovery";
    static int importance = NotificationManager.IMPORTANCE_HIGH;
    private static final String GROUP_KEY_BUNDLED1 = "group_inc_rcv"; // just a String
    private static final int NOTIFICATION_BUNDLED_BASE_ID1 = 100;
    /**
     * Process-wide counter that is never reset. Child ids are 100 plus this count, so the first
     * call posts 101, the second 102, and so on.
     */
    private static int numberOfBundled1 = 0; // nothing bundled at the start
    /**
     * Grows by one entry per call and starts afresh each day. The summary's inbox lists the
     * messages issued today.
     */
    private static List<CharSequence> issuedMessages = new LinkedList<>();
    /**
     * Day (year * 1000 + day of year) of the messages currently held in issuedMessages.
     */
    private static int issuedMessagesDay = -1;

    /**
     * Its creates the notification with inbox style group alert
     *
     * @param icontext context used to build and post the notifications
     * @param msg      message shown in the notification
     */
    public static void bundledNotificationwithUniqueID(Context icontext, String msg) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(icontext);
        // Increment before computing idx so the first child id is 101 and never collides with the
        // summary id 100.
        numberOfBundled1++; // We have one more notification to bundle
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        if (today != issuedMessagesDay) {
            issuedMessages.clear();
            issuedMessagesDay = today;
        }
        issuedMessages.add(msg);  // We add the message to the list of request messages that we send to the user
        Intent intent = new Intent(icontext, LtpTwoRecActivity.class);
        int idx = numberOfBundled1 + NOTIFICATION_BUNDLED_BASE_ID1; // Get uniqueID
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The request code idx keeps each child's PendingIntent separate instead of sharing one
        // slot.
        PendingIntent contentIntent = PendingIntent.getActivity(icontext, idx, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager mNotificationManager = (NotificationManager) icontext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder grpNotificationBuilder1 = new NotificationCompat.Builder(icontext).setContentText(msg).setSmallIcon(R.drawable.ic_noti_icon_3).setColor(icontext.getResources().getColor(R.color.black))
                .setGroupSummary(true).setAutoCancel(true).setChannelId(CHANNEL_ID)
                .setGroup(GROUP_KEY_BUNDLED1).setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY).setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS).setContentIntent(contentIntent);
        // put the messages into the notification
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        for (CharSequence MSG : issuedMessages) {
            inboxStyle.addLine(MSG);
        }
        grpNotificationBuilder1.setStyle(inboxStyle);
        // Channels exist only from Android O. Once the channel is created, later calls here do not
        // change its sound or importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription("GIS");
            AudioAttributes attributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setSound(defaultSoundUri, attributes); // This is IMPORTANT
            mNotificationManager.createNotificationChannel(channel);
        }
        // Now issue the notification
        mNotificationManager.notify(NOTIFICATION_BUNDLED_BASE_ID1, grpNotificationBuilder1.build());
        // make a new notification for the group
        NotificationCompat.Builder grpNotificationBuilder2 = new NotificationCompat.Builder(icontext, CHANNEL_ID);
        grpNotificationBuilder2.setContentText(msg).setColor(icontext.getResources().getColor(R.color.black))
                .setSmallIcon(R.drawable.ic_noti_icon_3).setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setChannelId(CHANNEL_ID).setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS).setGroup(GROUP_KEY_BUNDLED1)
                .setAutoCancel(true).setContentIntent(contentIntent);
        // Before O there are no channels, so the sound must be set on the builder itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            grpNotificationBuilder2.setSound(defaultSoundUri);
        Log.e("bundle", NOTIFICATION_BUNDLED_BASE_ID1 + "" + numberOfBundled1);
        mNotificationManager.notify(idx, grpNotificationBuilder2.build());
        notificationManagerCompat.notify(idx, grpNotificationBuilder2.build());
    }
}
