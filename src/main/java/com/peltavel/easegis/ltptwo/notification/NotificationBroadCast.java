/*
 * Checks, each time this receiver fires, how many orders the local database holds as pending. Only
 * if there is at least one does it post a notification with that count and arm an exact wake-up
 * alarm that fires this same receiver again the next day at 14:00. When the intent carries
 * ACTION_DONE, it also clears the static response history and cancels the inline-action
 * notification. Because the alarm is re-armed only inside the pending branch, a run that finds no
 * pending orders schedules no further run.
 */
package com.peltavel.easegis.ltptwo.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;

/**
 * Creating Notification BroadCast Receiver  class.
 */
public class NotificationBroadCast extends BroadcastReceiver {
    public static final String ACTION_DONE = "action_done";
    private static final String TAG = "NotificationBroadCast";
    /**
     * Static, so every receiver instance in the process shares this history; it is cleared only
     * here.
     */
    private static List<CharSequence> responseHistory = new LinkedList<>();
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Log.i(TAG, "BroadCastRecieved");
        int pending = new DbHelperLtp(context).getPendingOrdersCount();
        if (pending > 0) {
            com.peltavel.easegis.inc_recovery_wap.notification.NotificationUtil.bundledNotificationwithUniqueID(context, pending + " orders are pending.");
            startNotificationReceiver(context);
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            // Reached only when pending > 0, so an ACTION_DONE broadcast with no pending orders
            // cancels nothing.
            if (ACTION_DONE.equals(intent.getAction())) {
                responseHistory.clear();
                notificationManagerCompat.cancel(NotificationUtil.NOTIFICATION_INLINE_ACTION);
            }
        }
    }

    /**
     * Schedules this receiver again for the next day at 2 pm.
     *
     * @param context: sets the context
     */
    private void startNotificationReceiver(Context context) {
        try {
            // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent for this
            // receiver, so a new alarm supersedes the previous one rather than adding to it.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationBroadCast.class), PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Calendar currentDate = new GregorianCalendar();
            currentDate.setTimeInMillis(System.currentTimeMillis());
            // Adding to DAY_OF_YEAR rolls the month and year over, so copying year, month and day
            // from this calendar below gives tomorrow's date, while seconds and milliseconds are
            // kept from now.
            currentDate.add(Calendar.DAY_OF_YEAR, 1); //set the next day
            Calendar triggerDate = new GregorianCalendar();
            triggerDate.set(Calendar.YEAR, currentDate.get(Calendar.YEAR)); //set year
            triggerDate.set(Calendar.HOUR_OF_DAY, 14); //set hours to 14
            triggerDate.set(Calendar.MINUTE, 0); // set minutes to zero
            triggerDate.set(Calendar.SECOND, currentDate.get(Calendar.SECOND)); //set seconds
            triggerDate.set(Calendar.MILLISECOND, currentDate.get(Calendar.MILLISECOND)); //set milliseconds
            triggerDate.set(Calendar.DAY_OF_MONTH, currentDate.get(Calendar.DAY_OF_MONTH)); //set day of month
            triggerDate.set(Calendar.MONTH, currentDate.get(Calendar.MONTH)); //set month
            // Example: called at 09:30:15.200, the alarm fires at 14:00:15.200 the next day. Any
            // failure is only printed, and then no alarm is set.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerDate.getTimeInMillis(), alarmIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
