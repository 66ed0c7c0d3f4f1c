/*
 * Runs when its broadcast arrives: it reads the pending-order count from the database and, only
 * when that count is above zero, posts a grouped notification showing it and schedules this same
 * receiver to fire again the next day at 14:00. Each firing that finds pending orders therefore
 * sets up the next one, so the chain continues daily until a firing finds none. An intent carrying
 * the done action also clears the stored responses and removes the inline-action notification.
 */
package com.peltavel.easegis.inc_recovery_wap.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;

public class NotificationBroadCast extends BroadcastReceiver {
    private static final String TAG = NotificationBroadCast.class.getSimpleName();

    public static final String ACTION_DONE = "action_done";

    /**
     * List to hold responses from users.
     */
    private static List<CharSequence> responseHistory = new LinkedList<>();

    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;

        Log.i(TAG, "BroadCastRecieved");

        // With a count of zero nothing is posted and no further alarm is scheduled.
        int orderCount = new DbhelperINCR(context).getPendingOrdersCount();

        if (orderCount > 0) {

            //noinspection ConstantConditions
            NotificationUtil.bundledNotificationwithUniqueID(context, orderCount + " orders are pending.");
            startNotificationReceiver(context);

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

            // The done action is only handled inside the positive-count branch, so a done intent
            // arriving while no orders are pending leaves the responses and notification
            // untouched.
            if (ACTION_DONE.equals(intent.getAction())) {
                /*
                 * On the done action, clear response list
                 * and cancel NOTIFICATION_INLINE_ACTION so the notification gets removed from
                 * the notification panel
                 */
                responseHistory.clear();
                notificationManager.cancel(NotificationUtil.NOTIFICATION_INLINE_ACTION);
            }


        }
    }

    private void startNotificationReceiver(Context context) {

        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for this
        // receiver, so only one next alarm is pending. The intent carries no action, so the
        // alarm's firing never takes the done branch.
        try {

            //noinspection ConstantConditions
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    0, new Intent(context, NotificationBroadCast.class), PendingIntent.FLAG_CANCEL_CURRENT);

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Calendar calendarToAlarm = new GregorianCalendar();

            calendarToAlarm.setTimeInMillis(System.currentTimeMillis());
            calendarToAlarm.add(Calendar.DAY_OF_YEAR, 1);

            // Trigger tomorrow at 14:00
            Calendar timeToTrigger = new GregorianCalendar();
            // The trigger takes tomorrow's date and 14:00, but keeps the current second and
            // millisecond. For example, at 31 Dec 09:30:17.250 the alarm becomes 1 Jan of the next
            // year at 14:00:17.250.
            timeToTrigger.set(Calendar.YEAR, calendarToAlarm.get(Calendar.YEAR));
            timeToTrigger.set(Calendar.HOUR_OF_DAY, 14);
            timeToTrigger.set(Calendar.MINUTE, 0);
            timeToTrigger.set(Calendar.SECOND, calendarToAlarm.get(Calendar.SECOND));
            timeToTrigger.set(Calendar.MILLISECOND, calendarToAlarm.get(Calendar.MILLISECOND));
            timeToTrigger.set(Calendar.DAY_OF_MONTH, calendarToAlarm.get(Calendar.DAY_OF_MONTH));
            timeToTrigger.set(Calendar.MONTH, calendarToAlarm.get(Calendar.MONTH));

            long alarmStartTime = timeToTrigger.getTimeInMillis();

            // Any failure, such as the alarm service being unavailable, is caught below and only
            // printed, so the next daily firing is silently lost.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmStartTime, pendingIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
