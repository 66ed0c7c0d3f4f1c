/*
 * Polls a SOAP web service once a minute from a sticky background service and turns each returned
 * incident into a notification. A Timer fires five seconds after start and then every Your_X_SECS
 * ms. Each tick is posted to the main-thread handler, which reads the zone and payroll from
 * preferences and starts SendNotifications. That task's JSON result raises one notification per
 * incident and starts UpdateNotifications to report each incident id back. The encryption helper
 * created in onCreate is used by every step, and the platform runs onCreate before onStartCommand,
 * so it is set before the timer starts.
 */
package com.peltavel.easegis.csgtracking.notification;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class NotificationService extends Service {
    public static final String SOAP_NAMESPACE = "http://tempuri.org/";

    public static final String METHOD_CSG_SEND_NOTIFICATION = "CSG_Send_Notification_New";
    public static final String METHOD_CSG_UPDATE_NOTIFICATION = "CSG_Update_Notification_New";
    public static final String METHOD_GET_ZONE = "CSG_Get_User_Zone";
    public static final String METHOD_SUBMIT_INCIDENTS = "CSG_Submit_Incidents";
    private static final String default_notification_channel_id = "default";
    public static final String NOTIFICATION_CHANNEL_ID = "10001";
    Timer timer;
    TimerTask timerTask;
    String TAG = "Timers";
    /**
     * Repeat period in milliseconds: 1000*60 = 60000, so the poll runs once per minute after the
     * initial 5000 ms delay.
     */
    int Your_X_SECS = 1000*60;
    /**
     * Created in onCreate and used to decrypt the stored payroll, server address and service
     * credentials.
     */
    Encryption encryption;

    public NotificationService() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Built when the service is constructed, which happens on the main thread, so every runnable
     * posted to it runs there.
     */
    final Handler handler = new Handler();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand can be called many times, and each call goes through startTimer, which
        // cancels the previous Timer, so only one poll schedule is active. START_STICKY lets the
        // system recreate the service after it is killed; the intent is not read, so a null intent
        // on restart does no harm.
        Log.e(TAG, "onStartCommand");
        super.onStartCommand(intent, flags, startId);
        startTimer();
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        Log.e(TAG, "onCreate");
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy");
        stopTimerTask();

        super.onDestroy();
    }

    public void startTimer() {
        //cancel any running Timer, then set a new Timer
        stopTimerTask();
        // A Timer runs its tasks on its own background thread, and a cancelled Timer cannot be
        // scheduled again, so a fresh one is built each time.
        timer = new Timer();
        //initialize the TimerTask's job
        initializeTimerTask();
        //schedule the timer, after the first 5000ms the TimerTask will run every Your_X_SECS ms
        timer.schedule(timerTask, 5000, Your_X_SECS);
    }

    public void stopTimerTask() {
        //stop the timer, if it's not already null
        if (timer != null) {
            // Cancelling drops every pending run of timerTask and ends the Timer's thread;
            // onDestroy relies on this to stop polling.
            timer.cancel();
            timer = null;
        }
    }

    public void initializeTimerTask() {
        // This runs on the Timer thread and only posts to the handler; the network call then moves
        // off the main thread through the AsyncTask.
        timerTask = new TimerTask() {
            public void run() {
                //use a handler to fetch notifications on the main thread

                handler.post(new Runnable() {
                    public void run() {
                        Log.d(TAG, "run: Service running");
                        SharedPreferences loggersharedPreferences = getApplicationContext().getSharedPreferences("User_Log", MODE_PRIVATE);
                        // Holds the zone despite its name; an empty string is read when the key is
                        // missing.
                        String un = loggersharedPreferences.getString("csg_zone","");
                        String role = getApplicationContext().getSharedPreferences("User_Log", MODE_PRIVATE).getString("csg_role","");
                        // Payroll is stored encrypted and passes through decryptOrNull before it
                        // is sent.
                        String payroll = encryption.decryptOrNull(getApplicationContext().getSharedPreferences("User_Log", MODE_PRIVATE).getString("Payroll_no", ""));

                        // Argument order matters: strings[0] becomes user_zone and strings[1]
                        // becomes payroll in SendNotifications.
                        new SendNotifications().execute(un, payroll);
                    }
                });
            }
        };
    }

    /**
     * Builds the SOAP header element with UserName added before Password, both in the service
     * namespace; the addChild order sets their order in the XML.
     */
    public static Element buildAuthHeader(String uname, String pass) {
        Element h = new Element().createElement(SOAP_NAMESPACE, "SOAPHeaderContent");

        Element username = new Element().createElement(SOAP_NAMESPACE, "UserName");
        username.addChild(Node.TEXT, uname);
        h.addChild(Node.ELEMENT, username);

        Element password = new Element().createElement(SOAP_NAMESPACE, "Password");
        password.addChild(Node.TEXT, pass);

        h.addChild(Node.ELEMENT, password);
        return h;
    }




    /**
     * Reports one incident back to the service; strings[0] is the incident id and strings[1] the
     * payroll. Its result is not read.
     */
    class UpdateNotifications extends AsyncTask<String,String,String>{

        @Override
        protected String doInBackground(String... strings) {

            SoapObject request = new SoapObject(SOAP_NAMESPACE, METHOD_CSG_UPDATE_NOTIFICATION);
            request.addProperty("csg_incident_id",strings[0]);
            request.addProperty("payroll",strings[1]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            envelope.headerOut = new Element[1];
            String[] arrayUsername = getApplicationContext().getResources().getStringArray(R.array.service_username);
            String[] arrayPassword = getApplicationContext().getResources().getStringArray(R.array.service_pass);
            // Username and password come from the same index of two resource arrays and are
            // decrypted before they go into the header.
            envelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(arrayUsername[23].toString()), encryption.decryptOrNull(arrayPassword[23].toString()));
            final SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("serverip_log", MODE_PRIVATE);
            // The server address is stored encrypted; the fixed service path is appended to the
            // decrypted value to form the endpoint.
            String ip = encryption.decryptOrNull(sharedpreferences.getString("server_ip", ""));
            try{
                SoapPrimitive sa;
                sa = (SoapPrimitive) NetworkHelper.call(getApplicationContext(), request, envelope, ip + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000).getResponse();
                return sa.toString();

            } catch (Exception ex){
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);


        }
    }


    /**
     * Fetches pending notifications for a zone and payroll. The text it returns is "false",
     * "error", or a JSON array of incidents.
     */
    class SendNotifications extends AsyncTask<String,String,String>{

        @Override
        protected String doInBackground(String... strings) {
            SoapObject request = new SoapObject(SOAP_NAMESPACE, METHOD_CSG_SEND_NOTIFICATION);
            request.addProperty("user_zone",strings[0]);
            request.addProperty("payroll",strings[1]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            envelope.headerOut = new Element[1];
            String[] arrayUsername = getApplicationContext().getResources().getStringArray(R.array.service_username);
            String[] arrayPassword = getApplicationContext().getResources().getStringArray(R.array.service_pass);
            envelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(arrayUsername[23].toString()), encryption.decryptOrNull(arrayPassword[23].toString()));
            final SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("serverip_log", MODE_PRIVATE);
            String ip = encryption.decryptOrNull(sharedpreferences.getString("server_ip", ""));
            try{
                SoapPrimitive sa;
                sa = (SoapPrimitive) NetworkHelper.call(getApplicationContext(), request, envelope, ip + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000).getResponse();
                return sa.toString();

            } catch (Exception ex){
                return "error";
            }

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
           try{

               // Three cases are handled: "false" shows a no-data toast, "error" shows a network
               // toast, and anything else is parsed as JSON.
               if(s!= null){
                   if(s.equals("false")){
                       Toast.makeText(getApplicationContext(),"No data", Toast.LENGTH_SHORT).show();
                   }else{
                       if(s.equals("error")){
                           Toast.makeText(getApplicationContext(),"Network error", Toast.LENGTH_SHORT).show();
                       } else{
                           // Payroll is read again here, rather than passed in, so it can be sent
                           // with each update request.
                           String payroll = encryption.decryptOrNull(getApplicationContext().getSharedPreferences("User_Log",Context.MODE_PRIVATE).getString("Payroll_no",""));
                           // Example: [{"CSG_INCIDENT_ID":"7","NOTIFICATION_MESSAGE":"Fire"}]
                           // gives one notification with "Fire" and one UpdateNotifications run
                           // with ("7", payroll).
                           JSONArray jsonArray = new JSONArray(s);

                           for (int i =0; i<jsonArray.length();i ++){
                               JSONObject jsonObject = jsonArray.getJSONObject(i);
                               String incidentID = jsonObject.getString("CSG_INCIDENT_ID");
                               String notification_message = jsonObject.getString("NOTIFICATION_MESSAGE");
                               NotificationUtil.bundledNotificationwithUniqueID(notification_message);
                               // One update task is started per incident; tasks started with
                               // execute() are queued and run one after another.
                               new UpdateNotifications().execute(incidentID, payroll);
                           }
                       }
                   }
               }
           }catch (Exception e){
                   // A malformed array or a missing key stops the loop and shows the exception
                   // message. Incidents handled before the failure have already been notified and
                   // updated.
                   Toast.makeText(getApplicationContext(),e.getMessage(), Toast.LENGTH_SHORT).show();

               }

        }
    }
}
