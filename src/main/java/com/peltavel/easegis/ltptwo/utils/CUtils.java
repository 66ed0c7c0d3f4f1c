/*
 * Static helpers shared by screens: day differences between dates, string lists read from app
 * resources, a repeating timer that runs a task on the UI thread while the device is online,
 * Base64 image decoding, a blocking alert that closes its screen, and a screen change that clears
 * the task's back stack.
 */
package com.peltavel.easegis.ltptwo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import androidx.appcompat.app.AlertDialog;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.ConnectionDetector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class CUtils {

    /*Get difference of two given dates as days */
    public static long utilsDifferenceOfDaysByDate(Date inDateOne, Date inDateTwo) {
        // Negative when inDateTwo is earlier than inDateOne; convert truncates toward zero, so 36
        // hours gives 1 and minus 36 hours gives -1.
        long l_lDiffInMillies = inDateTwo.getTime() - inDateOne.getTime();
        return TimeUnit.DAYS.convert(l_lDiffInMillies, TimeUnit.MILLISECONDS);
    }

    public static ArrayList<String> getServiceUsername(Context inContext) {
        String[] stringArray = inContext.getResources().getStringArray(R.array.service_username);
        // The list is a new resizable ArrayList, so callers may add or remove entries without
        // touching the resource array.
        return new ArrayList<String>(Arrays.asList(stringArray));
    }

    public static ArrayList<String> getServiceCredential(Context inContext) {
        String[] stringArray = inContext.getResources().getStringArray(R.array.service_pass);
        return new ArrayList<String>(Arrays.asList(stringArray));
    }

    public static void autoTimerSchedulerEveryTwoMinutes(Context inContext, Activity inActivity,
                                                         Runnable inRunnable, int in_nDurationForTimerScheduleInvocation) {
        // Each call makes its own Timer thread, and only the activity check inside the task stops
        // it.
        Timer s_objTimerSchedulerFunctionalArea = new Timer();

        s_objTimerSchedulerFunctionalArea.schedule(new TimerTask() {
            @Override
            public void run() {
                // This check comes before the connectivity test, so the task is never posted to an
                // activity that is finishing or destroyed.
                if (inActivity.isFinishing() || inActivity.isDestroyed()) {
                    // The activity is gone, so the timer thread is stopped.
                    s_objTimerSchedulerFunctionalArea.cancel();
                    return;
                }
                // When offline, that tick is skipped and the next one tries again.
                if (new ConnectionDetector(inContext).isConnectingToInternet()) {
                    inActivity.runOnUiThread(inRunnable);
                }
            }
        }, 0, in_nDurationForTimerScheduleInvocation);
    }

    public static Bitmap decodeBase64ToBitmap(String in_strBase64) {
        byte[] decodedString = Base64.decode(in_strBase64, Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are not a decodable image; malformed Base64
        // makes Base64.decode throw instead.
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }

    public static void presentAlertIfNoGatewayNoAssigned(Context context, Activity activityToFinish,
                                                         String in_strTitle, String in_strMsg,
                                                         String in_strClose) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(in_strTitle);
        builder.setPositiveButton(in_strClose, (dialog, which) -> activityToFinish.finish());
        builder.setMessage(in_strMsg);
        // Not cancelable, so back or an outside tap cannot dismiss it; the only exit is the
        // button, which finishes the given activity.
        builder.setCancelable(false);
        builder.show();
    }

    public static void clearBackStack(Context context, Class nextClass, Activity currentActivity, Boolean needFinish) {
        Intent intent = new Intent(context, nextClass);
        // setFlags replaces any earlier flags before the two additions; CLEAR_TASK takes effect
        // only together with NEW_TASK and makes the new activity the root of an empty task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        currentActivity.finish();
    }
}
