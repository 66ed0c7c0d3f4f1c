/*
 * Uploads locally stored records to a SOAP web service, one request for each CA number that
 * DBHelper lists, and writes each outcome back to the database. The AsyncTask lifecycle drives the
 * work. onPreExecute calls the delegate's processStarted on the UI thread, doInBackground runs
 * postPODStatus on a worker thread, and onPostExecute passes the returned string to processFinish.
 * Each request carries an authentication header built from decrypted entries of two string-array
 * resources. It is sent to a server address that is decrypted from shared preferences.
 */
package com.peltavel.easegis.bdapp.networkhelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.peltavel.easegis.R;
import com.peltavel.easegis.bdapp.dbhelper.DBHelper;
import com.peltavel.easegis.bdapp.model.CAListModel;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class AsyncSubmitData extends AsyncTask<Void, Void, String> {
    private Context context;

    private String METHOD_NAME_POD = "BDTS_DBPOD";

    /**
     * Both onPreExecute and onPostExecute dereference the delegate, so it must be non-null when
     * the task executes.
     */
    public AsyncResponse delegate = null;

    List<String> caList = new ArrayList<>();
    DBHelper dbHelper;
    CAListModel caListModel;

    private Encryption encryption;

    public AsyncSubmitData(Context context, AsyncResponse delegate) {
        this.context = context;
        this.delegate = delegate;
        // This one Encryption instance decrypts both the header credentials and the stored server
        // address.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        dbHelper = new DBHelper(context);
    }

    @Override
    protected String doInBackground(Void... params) {
        return postPODStatus();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        delegate.processStarted();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        delegate.processFinish(result);
    }

    /**
     * Walks the CA list in order and returns the response text of the last call that succeeded.
     * The result stays empty when the list is empty or when every call throws. A later failure
     * does not clear an earlier response, so the result may not belong to the last CA in the list.
     */
    private String postPODStatus() {
        String apiResponse = "";
        caList = dbHelper.getCAsList();
        if (caList.size() > 0) {

            for (String caNumber : caList) {
                //fetch data from database based on CANo
                CAListModel caListModel = dbHelper.fetchOrderToReSubmit(caNumber);
                // Stamps each record with the current time just before it is sent. The format is
                // day/month/year and 24-hour hours:minutes in the device locale, and the stamp
                // becomes the request's update-date property.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
                Date currentTime = new Date();
                String currentTimeString = sdf.format(currentTime);
                caListModel.setMobile_transaction_date(currentTimeString);
                /*Request*/
                SoapObject Request = new SoapObject("http://tempuri.org/", METHOD_NAME_POD);

                Request.addProperty("CANo", caListModel.getCaNo());
                Request.addProperty("Billmonth", caListModel.getBillMonth());
                Request.addProperty("BDStatus", caListModel.getBDStatus());
                Request.addProperty("BDReason", caListModel.getBdReason());
                Request.addProperty("PODLatitude", caListModel.getBdBoyLatitude());
                Request.addProperty("PODLongitude", caListModel.getBdBoyLongitude());
                Request.addProperty("PODMobile", caListModel.getConsumer_MobileNo());
                Request.addProperty("Email", caListModel.getEmailID());
                Request.addProperty("BDRemark", caListModel.getBDRemark());
                Request.addProperty("PODImage", caListModel.getPodImage());
                Request.addProperty("UPDATE_DATE ", caListModel.getMobile_transaction_date());
                Request.addProperty("MOBILEREASON", caListModel.getMobilereason());

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.headerOut = new Element[1];
                // Both resource arrays are reloaded and copied for every CA. Only the entry at
                // index 23 of each is decrypted for the header.
                envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)),
                        encryption.decryptOrNull(getServiceCredential().get(23)));

                //Request url
                SharedPreferences sharedPreferences = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
                String serverip = encryption.decryptOrNull(sharedPreferences.getString("server_ip", ""));
                try {

                    // Appends the endpoint path to the decrypted server address. The response is
                    // cast to SoapPrimitive, so a complex response would throw and land in the
                    // catch below.
                    SoapSerializationEnvelope networkHelper = NetworkHelper.call(context, Request, envelope, serverip + "/giswebservices/app/easegis/mobileldap/Service.asmx", 6000000);
                    SoapPrimitive response = (SoapPrimitive) networkHelper.getResponse();
                    apiResponse = response.toString();
                    // A response of true, in any letter case, records code 4. false, error or any
                    // other text records code 2. Every outcome passes the record's BD status and
                    // CA number together with that code.
                    if (!(apiResponse.equals("false") || apiResponse.equals("error"))) {
                        if (apiResponse.equalsIgnoreCase("true")) {
                            dbHelper.updateBDStatus(caListModel.getBDStatus(), caListModel.getCaNo(), "4");
                        } else {
                            dbHelper.updateBDStatus(caListModel.getBDStatus(), caListModel.getCaNo(), "2");
                        }
                    } else {
                        dbHelper.updateBDStatus(caListModel.getBDStatus(), caListModel.getCaNo(), "2");
                    }
                } catch (Exception ex) {
                    // failed records are left unchanged and move on to the next CA
                }
            }
        }
        return String.valueOf(apiResponse);
    }

    /**
     * Reads the service_username string array and returns it as a new modifiable list.
     * getServiceCredential does the same for service_pass.
     */
    public ArrayList<String> getServiceUsername() {
        String[] service_username = context.getResources().getStringArray(R.array.service_username);
        return new ArrayList<>(Arrays.asList(service_username));
    }

    public ArrayList<String> getServiceCredential() {
        String[] service_pass = context.getResources().getStringArray(R.array.service_pass);
        return new ArrayList<>(Arrays.asList(service_pass));
    }

    /**
     * processStarted fires before the background work starts. processFinish receives the final
     * response string. Both run on the UI thread.
     */
    public interface AsyncResponse {
        void processFinish(String output);

        void processStarted();
    }
}
