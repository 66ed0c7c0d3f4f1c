/*
 * Static helpers shared by screens: day differences between dates, restarting at an activity with
 * a cleared back stack, a blocking alert that closes its activity, Base64-to-bitmap decoding, a
 * repeating connectivity-gated UI task, and copies of two string-array resources. Each method is
 * independent and keeps no state between calls.
 */
package com.peltavel.easegis.inc_recovery_wap.utils;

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

    /**
     * Subtracts the first date from the second, so a later inDateTwo gives a positive result;
     * TimeUnit truncates toward zero, so a 36-hour gap gives 1 and a gap of minus 36 hours gives
     * -1.
     */
    public static long utilsDifferenceOfDaysByDate( Date inDateOne , Date inDateTwo ) {
        long diff = inDateTwo.getTime() - inDateOne.getTime();
        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }

    /**
     * Starts inClassName with clear-top, clear-task and no-history flags, then finishes inActivity
     * so the caller does not remain behind the new screen.
     */
    public static void clearBackStack(Context inContext, Class inClassName, Activity inActivity, Boolean inNewTaskFlag){
        Intent intent = new Intent ( inContext , inClassName );
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        inContext.startActivity(intent);
        inActivity.finish();
    }


    public static void presentAlertIfNoGatewayNoAssigned ( Context in_contextActivity , final Activity in_activity , String in_strTitleForDialog , String in_strMessageForDialog , String in_strBtnNameOfPositive ) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder( in_contextActivity );
        alertDialogBuilder.setTitle( in_strTitleForDialog );
        alertDialogBuilder.setPositiveButton( in_strBtnNameOfPositive , (dialogInterface, i) -> in_activity.finish() );
        alertDialogBuilder.setMessage( in_strMessageForDialog );
        // Not cancelable, so back or an outside tap cannot dismiss it; the positive button, which
        // finishes in_activity, is the only way out.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }

    public static Bitmap decodeBase64ToBitmap( String in_strBase64 ) {

        // Flag 0 is Base64.DEFAULT; malformed Base64 makes decode throw, and bytes that are not an
        // image make BitmapFactory return null.
        byte[] decodedByte = Base64.decode( in_strBase64 , 0 );
        return BitmapFactory.decodeByteArray( decodedByte , 0 , decodedByte.length );

    }

    /**
     * Runs first with no delay and then every in_nDurationForTimerScheduleInvocation milliseconds
     * on the Timer's background thread; the runnable is posted to the UI thread only while a
     * connection is reported.
     */
    public static void autoTimerSchedulerEveryTwoMinutes ( final Context inContext , final Activity inActivity , final Runnable inRunnable, int in_nDurationForTimerScheduleInvocation ) {
        final Timer timer = new Timer();
        timer.schedule( new TimerTask() {
            @Override public void run() {
                // The timer is only a local variable, so this check is what cancels it; without it
                // the thread keeps firing after the screen closes.
                if ( inActivity.isFinishing() || inActivity.isDestroyed() ) {
                    timer.cancel();
                    return;
                }
                ConnectionDetector connectionDetectorInInc = new ConnectionDetector ( inContext );
                if ( connectionDetectorInInc.isConnectingToInternet() ){
                    inActivity.runOnUiThread(inRunnable);
                }
            }
        }, 0, in_nDurationForTimerScheduleInvocation );
    }

    public static ArrayList<String> getServiceUsername(Context inActivityContext){
        // Copies the resource array into a new ArrayList that callers may modify;
        // getServiceCredential does the same for its array.
        String service_user[] = inActivityContext.getResources().getStringArray(R.array.service_username);
        return new ArrayList<String>(Arrays.asList(service_user));
    }

    public static ArrayList<String> getServiceCredential(Context inActivityContext){
        String service_pass[] = inActivityContext.getResources().getStringArray(R.array.service_pass);
        return new ArrayList<String>(Arrays.asList(service_pass));
    }

}
