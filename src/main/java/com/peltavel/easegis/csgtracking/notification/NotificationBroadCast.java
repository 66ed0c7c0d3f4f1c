/*
 * On each broadcast, asks a SOAP service for pending CSG notifications and turns every returned
 * item into a posted notification, a local database row and an acknowledgement call back to the
 * service. onReceive stores the context, a DBHelper and an Encryption instance in fields, then
 * starts SendNotifications. Both inner tasks read those fields from their background threads, so
 * the fields must be set before a task starts. Each item of the JSON array reply starts one
 * UpdateNotifications, which sends that item's incident id to CSG_Update_Notification_New.
 */
package com.peltavel.easegis.csgtracking.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.csgtracking.databaseHelper.DBHelper;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class NotificationBroadCast extends BroadcastReceiver {

    private static final String TAG = NotificationIntentService.class.getSimpleName();
    public static final String SOAP_NAMESPACE = "http://tempuri.org/";
    public static final String METHOD_CSG_SEND_NOTIFICATION = "CSG_Send_Notification_New";
    public static final String METHOD_CSG_UPDATE_NOTIFICATION = "CSG_Update_Notification_New";
    public static final String ACTION_RESPOND = "action_respond";
    public static final String ACTION_DONE = "action_done";
    Context context;
    Encryption encryption;
    DBHelper dbHelper;
    /**
     * Static, so it outlives each receiver instance; in this class it is only ever cleared, when
     * the done action arrives.
     */
    private static List<CharSequence> responseHistory = new LinkedList<>();
    @Override
    public void onReceive(final Context context, Intent intent) {


        this.context = context;
        dbHelper = new DBHelper(context);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        // The zone is read as stored, while the payroll number is stored encrypted and is
        // decrypted here.
        String zone = context.getSharedPreferences("User_Log", Context.MODE_PRIVATE).getString("csg_zone", "");
        String role = context.getSharedPreferences("User_Log", Context.MODE_PRIVATE).getString("csg_role", "");
        String user = encryption.decryptOrNull(context.getSharedPreferences("User_Log", Context.MODE_PRIVATE).getString("Payroll_no", ""));
        // The fetch starts on every broadcast, whatever its action, including the done action
        // handled below.
        new SendNotifications().execute(zone, user);
        Log.i(TAG, "BroadCastRecieved");
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        // The done action cancels the notification with id 1 and empties the static history; other
        // actions leave posted notifications in place.
        if (ACTION_DONE.equals(intent.getAction())) {
            // When the user marks the message as seen, dismiss the notification.
            responseHistory.clear();
            notificationManager.cancel(1);
        }
    }

    /**
     * Builds a SOAPHeaderContent element in SOAP_NAMESPACE with a UserName child and then a
     * Password child. For ("u", "p") their text is u and p. Reassigning h2 after the first
     * addChild leaves the UserName child intact, because h already holds it.
     */
    public static Element buildAuthHeader(String uname, String password) {

        org.kxml2.kdom.Element h = new org.kxml2.kdom.Element().createElement(SOAP_NAMESPACE, "SOAPHeaderContent");
        org.kxml2.kdom.Element h2 = new org.kxml2.kdom.Element().createElement(SOAP_NAMESPACE, "UserName");

        h2.addChild(org.kxml2.kdom.Element.TEXT, uname);

        h.addChild(org.kxml2.kdom.Element.ELEMENT, h2);
        h2 = new org.kxml2.kdom.Element().createElement(SOAP_NAMESPACE, "Password");
        h2.addChild(org.kxml2.kdom.Element.TEXT, password);
        h.addChild(org.kxml2.kdom.Element.ELEMENT, h2);

        return h;
    }


    /**
     * An inner, non-static task, so it reads the outer receiver's context, encryption and dbHelper
     * fields as onReceive set them.
     */
    class SendNotifications extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            // No properties are added to this request; only the auth header is sent with it.
            SoapObject request = new SoapObject(SOAP_NAMESPACE, METHOD_CSG_SEND_NOTIFICATION);
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            soapEnvelope.headerOut = new org.kxml2.kdom.Element[1];
            String[] uname = context.getResources().getStringArray(R.array.service_username);
            String[] pass = context.getResources().getStringArray(R.array.service_pass);
            soapEnvelope.headerOut[0] = NotificationBroadCast.buildAuthHeader(
                    encryption.decryptOrNull(uname[23].toString()),
                            encryption.decryptOrNull(pass[23].toString())
                    );
            SharedPreferences ip = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String base_url = encryption.decryptOrNull(ip.getString("server_ip", ""));
            try {
                String responseStr = ((SoapPrimitive) NetworkHelper.call(context, request, soapEnvelope,
                        base_url + "/giswebservices/app/easegis/mobileldap/Service.asmx",
                        100000).getResponse()).toString();
                return responseStr;
            } catch (Exception e) {
                // Any exception becomes the literal "error". onPostExecute treats that reply, like
                // "false", as having nothing to process.
                return "error";
            }
        }


        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);




            if (response!= null)
            {
                try {
                    if (response.equals("false")) {
                    } else if (response.equals("error")) {
                    } else {
                        String pno = encryption.decryptOrNull(context.getSharedPreferences("User_Log", Context.MODE_PRIVATE).getString("Payroll_no", ""));
                        // Any other reply is parsed as a JSON array; a reply that is not an array
                        // throws into the catch below and its message is shown as a toast.
                        JSONArray notification_array = new JSONArray(response);
                        // Items are handled in order: post the notification, start an
                        // acknowledgement for its incident id, then store the id and message
                        // locally. With two items, two notifications are posted and two
                        // UpdateNotifications tasks are started.
                        for (int l = 0; l < notification_array.length(); l++) {
                            // getString throws if either key is missing, which ends the loop;
                            // items before that one have already been posted, acknowledged and
                            // stored.
                            JSONObject notification_data = notification_array.getJSONObject(l);
                            String csg_inci_no = notification_data.getString("CSG_INCIDENT_ID");
                            String message = notification_data.getString("NOTIFICATION_MESSAGE");
                            NotificationUtil.bundledNotificationwithUniqueID(message);
                            new UpdateNotifications().execute(csg_inci_no,pno);
                            dbHelper.insert_notification_data(csg_inci_no,message);
                        }
                    }
                }
                catch (Exception e)
                {
                    Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
            }

        }


        class UpdateNotifications extends AsyncTask<String, String, String> {

            @Override
            protected String doInBackground(String... strings) {
                SoapObject request = new SoapObject(SOAP_NAMESPACE, METHOD_CSG_UPDATE_NOTIFICATION);
                // Only the first argument, the incident id, is sent, as the csg_incident_id
                // property.
                request.addProperty("csg_incident_id", strings[0]);
                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
                soapEnvelope.headerOut = new org.kxml2.kdom.Element[1];
                String[] uname = context.getResources().getStringArray(R.array.service_username);
                String[] pass = context.getResources().getStringArray(R.array.service_pass);
                soapEnvelope.headerOut[0] = NotificationBroadCast.buildAuthHeader(
                        encryption.decryptOrNull(uname[23].toString()),
                        encryption.decryptOrNull(pass[23].toString())
                );
                SharedPreferences ip = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
                String base_url = encryption.decryptOrNull(ip.getString("server_ip", ""));
                try {
                    String responseStr = ((SoapPrimitive) NetworkHelper.call(context, request, soapEnvelope,
                            base_url + "/giswebservices/app/easegis/mobileldap/Service.asmx",
                            100000).getResponse()).toString();
                    return responseStr;
                } catch (Exception e) {
                    return "error";
                }
            }


            /**
             * The acknowledgement reply, "error" included, is not inspected.
             */
            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);

            }
        }
    }
