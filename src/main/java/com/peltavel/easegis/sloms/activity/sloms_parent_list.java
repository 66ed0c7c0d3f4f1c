/*
 * Fetches the parent complaints recorded against one pole number and shows them in a list.
 * onCreate reads the "sPoleNumber" intent extra and starts a background task. That task calls a
 * SOAP method at a server address kept encrypted in shared preferences, and turns each returned
 * row into a Complaints object in array_list_parrentcomplaint. Back on the UI thread,
 * onPostExecute either binds that list to the ListView through ParentComplaintListAdaptor or shows
 * a toast. The outcome passes between the threads as one of the strings "true", "false" or
 * "error".
 */
package com.peltavel.easegis.sloms.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.sloms.adaptor.ParentComplaintListAdaptor;
import com.peltavel.easegis.sloms.databseHelper.DBHelper;
import com.peltavel.easegis.sloms.model.Complaints;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class sloms_parent_list extends AppCompatActivity {

    DBHelper dbHelper;
    Encryption encryption;
    public ListView list_parent_com_list;
    ParentComplaintListAdaptor pcladp;
    ProgressDialog progressBar;
    private String METHOD_GET_PARENT_COMPLAINT_LIST = "SLOMS_Get_Parent_Complaints_List";
    Complaints ParentComplaintmodel;

    /**
     * Filled by getParentComplaintNumbers on the background thread and handed to the adaptor in
     * onPostExecute only when that call returns "true". Nothing here clears it before a fetch, so
     * rows from repeated fetches on one activity accumulate.
     */
    private ArrayList<Complaints> array_list_parrentcomplaint = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHelper =new DBHelper(this);
        // This one instance decrypts both the auth header values and the stored server address in
        // getParentComplaintNumbers, so it has to exist before the task is started below.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        setContentView(R.layout.activity_sloms_parent_list);

        list_parent_com_list = (ListView) findViewById(R.id.list_parent_com_list);

        // Null when the extra is absent; the value is passed on unchanged as the "polenumber" SOAP
        // property.
        String sPoleNumber = getIntent().getStringExtra("sPoleNumber");

        // Started after setContentView and findViewById, so list_parent_com_list is already set
        // when onPostExecute binds the adaptor.
        new getParentComplaintNoTask().execute(sPoleNumber);


    }

    /**
     * doInBackground runs the SOAP call off the UI thread, while onPreExecute and onPostExecute
     * run on the UI thread and show and dismiss the progress dialog around it.
     */
    private class getParentComplaintNoTask extends AsyncTask<String, Void, String> {
        String temp_status;

        @Override
        protected String doInBackground(String... params) {
            temp_status = getParentComplaintNumbers(params[0]);
            return temp_status;
        }

        @Override
        protected void onPreExecute() {
            progressBar = new ProgressDialog(sloms_parent_list.this);
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it, whatever
            // the outcome.
            progressBar.setCancelable(false);
            progressBar.setMessage("Fetching Parent Complaints...");
            progressBar.show();
        }

        @Override
        protected void onPostExecute(String result) {
            if (progressBar.isShowing()) {
                progressBar.dismiss();
            }
            // The literal comes first, so a null result does not throw and falls through to the
            // last branch.
            if ("true".equals(result)) {
                pcladp   = new ParentComplaintListAdaptor(sloms_parent_list.this,R.layout.sloms_adaptor_parentcomplaintlist,array_list_parrentcomplaint);
                try {
                    list_parent_com_list.setAdapter(pcladp);
                } catch (Exception e) {
                }
            }
            else if ("error".equals(result)) {
                Toast.makeText(sloms_parent_list.this, "Failed to fetch parent complaints", Toast.LENGTH_SHORT).show();
            }
            else {
                // Reached for "false", which means the server sent an empty result set, and for
                // any other unexpected value.
                Toast.makeText(sloms_parent_list.this, "No Parent complaint found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns "true" only when the result set is non-empty and every row parsed. Any exception
     * gives "error", but rows added before the failure stay in the list.
     */
    private String getParentComplaintNumbers(String polenumber) {

        SoapObject request = new SoapObject("http://tempuri.org/", METHOD_GET_PARENT_COMPLAINT_LIST);
        request.addProperty("polenumber", polenumber);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        // Both header values come from entry 31 of their string arrays, so each array needs at
        // least 32 entries. This call is outside the try, so an IndexOutOfBoundsException here is
        // not turned into "error".
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                encryption.decryptOrNull(getServiceUsername().get(31)),
                encryption.decryptOrNull(getServiceCredential().get(31)));

        SharedPreferences mwlprefs = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String server_ip = encryption.decryptOrNull(mwlprefs.getString("server_ip", ""));
        // The service path is appended as-is, so a stored address that ends in a slash produces a
        // double slash in the URL.
        final String url = server_ip + "/giswebservices/app/easegis/mobileldap/Service.asmx";
        try {
            envelope = NetworkHelper.call(this, request, envelope, url, 6000000);
            Object response = envelope.bodyIn;
            // The reply is walked by position: property 0 of the body, then its property 1, which
            // holds the result set. A reply of another shape throws ClassCastException or an index
            // error, and the catch below turns that into "error".
            SoapObject result = (SoapObject) ((SoapObject) ((SoapObject)response).getProperty(0)).getProperty(1);
            // ksoap2 prints an empty SoapObject as "anyType{}", so an empty result set gives
            // "false" instead of "error".
            if(result.toString().equals("anyType{}")) {
                return "false";
            }
            // Property 0 of the result set holds one child SoapObject per row.
            SoapObject folder = (SoapObject) result.getProperty(0);

            for (int i = 0; i < folder.getPropertyCount(); i++) {
                SoapObject item = (SoapObject) folder.getProperty(i);
                // The object is assigned to a field on every pass, so after the loop the field
                // holds only the last row parsed.
                ParentComplaintmodel = new Complaints();

                // A field name missing from a row throws, and the catch below turns that into
                // "error".
                ParentComplaintmodel.setINCIDENT_ID(item.getProperty("INCIDENT_ID").toString());
                ParentComplaintmodel.setRELC_COMPLAINT_NO(item.getProperty("RELC_COMPLAINT_NO").toString());
                ParentComplaintmodel.setPOLENUMBER(item.getProperty("POLENUMBER").toString());
                ParentComplaintmodel.setRELG_TIME_CREATED(item.getProperty("RELG_TIME_CREATED").toString());
                ParentComplaintmodel.setSTREET_LIGHT_ACTION_NAME(item.getProperty("STREET_LIGHT_ACTION_NAME").toString());

                array_list_parrentcomplaint.add(ParentComplaintmodel);
            }
            return "true";

        } catch (Exception exception) {
            try {
                SoapFault SF = (SoapFault) envelope.bodyIn;
            } catch (Exception e) {


            }
            return "error";

        }
    }


    /**
     * Builds a new modifiable copy of the service_username array resource on each call; the shown
     * callers read only entry 31.
     */
    public ArrayList<String> getServiceUsername() {
        String myres[] = getResources().getStringArray(R.array.service_username);
        List<String> list = Arrays.asList(myres);
        ArrayList<String> arrlist = new ArrayList<String>(list);
        return arrlist;
    }

    /**
     * Same as getServiceUsername but for service_pass; entries are paired with the username array
     * by index.
     */
    public ArrayList<String> getServiceCredential() {
        String myres[] = getResources().getStringArray(R.array.service_pass);
        List<String> list = Arrays.asList(myres);
        ArrayList<String> arrlist = new ArrayList<String>(list);
        return arrlist;
    }
}
