/*
 * Polls the server on a timer for complaints tied to the stored payroll number, and posts a
 * notification with their count. onHandleIntent schedules a TimerTask that runs at once and then
 * every two minutes. Each run reads and decrypts the server URLs and the payroll number from the
 * "User_Log" preferences. If the user is not signed out and the intent's "isNetworkConnected"
 * extra is Wi-Fi or mobile, it sends the locally stored complaints in a SOAP Get_Complaints_List
 * call. A non-empty result calls addNotification, which rereads the sign-out flag to choose the
 * screen the notification opens.
 */
package com.peltavel.easegis.oms.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.login.activity.LoginActivity;
import com.peltavel.easegis.oms.activity.Complaint_List_Activity;
import com.peltavel.easegis.oms.databaseHelper.DBHelper;
import com.peltavel.easegis.oms.helpers.ConnectionDetector;
import com.peltavel.easegis.oms.helpers.ServiceDetails;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;

public class ConnectionService extends IntentService {
    /**
     * Taken from the service's starting intent on each timer run.
     */
    Bundle extras;
    private String isNetworkConnected;
    /**
     * Written by each timer run and again by addNotification, which reads it to choose the
     * activity the notification opens.
     */
    Boolean isSignOut;
    /**
     * Each call to onHandleIntent creates a new Timer and schedules another polling task on it.
     */
    Timer notify;
    Encryption encryption;
    public ConnectionService() {
        super("ConnectionService");
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // A java.util.Timer runs its tasks on its own thread, so onHandleIntent returns right
        // after scheduling and all network work happens on that timer thread.
        notify = new Timer();
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                // With no internet connection the whole run is skipped and nothing is logged.
                if (ConnectionDetector
                        .isInternetConnection(getApplicationContext())) {
                    SharedPreferences sharedpreferences = getSharedPreferences("User_Log" ,Context.MODE_PRIVATE);
                    encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
                    SharedPreferences sharedPreferences1 = getSharedPreferences(
                            "User_Log", Context.MODE_PRIVATE);
                    // Return_OMS_URL combines the two decrypted URL parts; the result "Error"
                    // skips the rest of the run.
                    String omsurl = ServiceDetails.Return_OMS_URL(
                            encryption.decryptOrNull(sharedPreferences1
                                    .getString("OMS_URL_1", "")),
                            encryption.decryptOrNull(sharedPreferences1
                                    .getString("OMS_URL_2", "")));
                    if (!omsurl.equals("Error")) {
                        // The decrypted payroll number is both the key for the local complaint
                        // lookup and the "Payroll_no" SOAP parameter.
                        String PAYROLL_NUM = encryption.decryptOrNull(sharedpreferences
                                .getString("Payroll_no", ""));
                        // Defaults to false, so a missing flag counts as signed in.
                        isSignOut = sharedpreferences.getBoolean("isSignOut", false);
                        Log.i("Net Stat", isSignOut + " ");
                        extras = intent.getExtras();
                        // The captured intent is final, so every timer run sees the connection
                        // status from when the service was started, not the status at that tick.
                        isNetworkConnected = extras.getString("isNetworkConnected");
                        if (!isSignOut) {
                            // Only "TYPE_WIFI" and "TYPE_MOBILE" lead to the server call;
                            // "TYPE_NOT_CONNECTED" only logs, and any other value does nothing.
                            if (isNetworkConnected.equals("TYPE_WIFI")
                                    || isNetworkConnected.equals("TYPE_MOBILE")) {

                                DBHelper helper = new DBHelper(getApplicationContext());
                                // The string DBHelper returns for this payroll number is sent
                                // unchanged as the "Complaints" property.
                                String complists = helper
                                        ._getAllComplaints(PAYROLL_NUM);
                                final String NAMESPACE = "http://tempuri.org/";
                                final String METHOD_NAME = "Get_Complaints_List";
                                final String SOAP_ACTION = NAMESPACE + METHOD_NAME;
                                ArrayList<String> l1_list = new ArrayList<>();
                                Log.i("Net Stat", "Connected");
                                // CALL WEB METHOD
                                SoapObject request = new SoapObject(
                                        NAMESPACE, METHOD_NAME);
                                request.addProperty("Payroll_no", PAYROLL_NUM);
                                request.addProperty("Complaints", complists);
                                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                                        SoapEnvelope.VER11);
                                // The envelope carries exactly one header element, the
                                // authentication header from WebServiceDetails.
                                envelope.headerOut = new Element[1];
                                envelope.headerOut[0] = WebServiceDetails
                                        .buildAuthHeader();
                                // dotNet mode makes ksoap2 qualify parameters with the namespace,
                                // in the form ASP.NET .asmx services expect.
                                envelope.dotNet = true;
                                envelope.setOutputSoapObject(request);

                                // The endpoint is the resolved base URL plus "/Service.asmx", with
                                // a 40000 ms timeout.
                                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                                        omsurl + "/Service.asmx", 40000);
                                try {
                                    androidHttpTransport.call(SOAP_ACTION,
                                            envelope);
                                    // The expected shape is body, then result at property 0, then
                                    // complaint data at property 1. Any other shape throws a cast
                                    // or index exception, which the catch below only logs.
                                    SoapObject response = (SoapObject) ((SoapObject) envelope.bodyIn)
                                            .getProperty(0);
                                    SoapObject myresponse = (SoapObject) response
                                            .getProperty(1);
                                    // ksoap2 prints an empty complex element as "anyType{}", so
                                    // this branch leaves l1_list empty.
                                    if (myresponse.toString().equals(
                                            "anyType{}")) {
                                        Log.i("Net Stat", "No Comaplints");
                                    } else {
                                        Log.i("Net Stat", "Get Complains Get");
                                        SoapObject result = (SoapObject) myresponse
                                                .getProperty(0);
                                        // Each child of result is an object whose first property
                                        // is a primitive, and that primitive is added as one
                                        // entry. For example, three children give a list of size 3
                                        // and a notification titled "3 New Complaints".
                                        for (int i = 0; i < result
                                                .getPropertyCount(); i++) {
                                            l1_list.add(((SoapPrimitive) ((SoapObject) result
                                                    .getProperty(i))
                                                    .getProperty(0))
                                                    .toString());
                                        }
                                    }
                                    if (!l1_list.isEmpty()) {
                                        Log.i("Net Stat", "getting New complaint count");
                                        // The count of returned complaints becomes the
                                        // notification title.
                                        int notification_no = l1_list.size();
                                        if (notification_no > 0) {
                                            Log.i("Net Stat", "Adding Notification");
                                            addNotification(notification_no);
                                        } else {
                                            Log.i("Net Stat", "No Need To Add complaint");
                                        }
                                    } else {
                                        Log.i("Net Stat", "No New complaint To Add");
                                    }
                                } catch (Exception e) {
                                    // Transport and parsing failures end only this run; because
                                    // the exception is caught, the timer keeps later runs
                                    // scheduled.
                                    Log.e("Net Stat", "Failed to get complaints list", e);
                                }
                            } else if (isNetworkConnected
                                    .equals("TYPE_NOT_CONNECTED")) {
                                Log.i("Net Stat", "Disconnected");
                            }
                        } else {
                            Log.i("Net Stat",
                                    "sign out from app no need to add complaint");
                        }

                    }
                }
            }
        };

        // Delay 0 runs the first poll at once. Timer.schedule uses fixed-delay timing, so each
        // two-minute period (120000 ms) counts from when the previous run actually started.
        notify.schedule(tt, 0, 120000); // period in milliseconds

    }

    /**
     * Builds and posts one notification whose title is the count, for example 5 becomes "5 New
     * Complaints".
     */
    private void addNotification(int notification_no) {

        String body=  notification_no+" New Complaints";

        try {
            Log.i("Net Stat", "notification Added SuccessFully");
            // Rereads the flag in case the user signed out since the poll began; if reading fails,
            // the value set by the calling run stays.
            SharedPreferences sharedpreferences= getSharedPreferences("User_Log" ,Context.MODE_PRIVATE);
            isSignOut = sharedpreferences.getBoolean("isSignOut", false);
        } catch (Exception ignored) {}

        PendingIntent pendingIntent;
        // A signed-in user is taken to the complaint list; a signed-out user is taken to
        // LoginActivity.
        if(!isSignOut) {
            Intent i = new Intent(this, Complaint_List_Activity.class);
            // NEW_TASK is required to start an activity from a service context; CLEAR_TASK also
            // clears the task's existing activities.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The current time in milliseconds, cast to int, is the request code, so successive
            // notifications get different request codes.
            pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), i, 0);
        }else{
            Intent i= new Intent(this, LoginActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            pendingIntent= PendingIntent.getActivity(this,(int) System.currentTimeMillis(),i,0);
        }
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Notification builder = new NotificationCompat.Builder(this)
                .setContentTitle(body)
                .setContentText("Customer Complaints")
                .setSmallIcon(R.drawable.ic_noti_icon_3)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setSound(soundUri)
                .build();

        // Replaces the default notification sound set at build time with the app's raw
        // "appcomplaint" resource.
        builder.sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.appcomplaint);
        // Setting defaults to lights only keeps the system default sound from being applied in
        // place of the custom one.
        builder.defaults=Notification.DEFAULT_LIGHTS;

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        builder.flags |= Notification.FLAG_AUTO_CANCEL;


        // A fixed id of 0 makes each new notification replace the previous one instead of
        // stacking.
        notificationManager.notify(0, builder);
    }

}
