/*
 * Looks up a complaint by the number typed into etComplaintNo and stores the rows the server
 * returns in the local SQLite database. Each tap on the submit button starts a background task.
 * getComplaint builds a SOAP request with an auth header made from decrypted resource strings and
 * sends it to a server address kept encrypted in preferences. It then maps every field of each
 * returned row onto a Complaints object and inserts that row through DBHelper using the handle
 * taken in onCreate. On the UI thread the progress dialog is dismissed, and a toast appears only
 * when getComplaint reports false. In the shown code, nothing from the fetched rows is displayed
 * on this screen.
 */
package com.peltavel.easegis.sloms.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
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

public class sloms_search_complaintno_activity extends AppCompatActivity {
    Button buttonSubmit;
    DBHelper dbHelper;
    static final public String METHOD_SEARCH_COMPLAINT_NO = "SLOMS_search_complaint_no";
    SQLiteDatabase sql;
    EditText etComplaintNo;
    ProgressDialog progressBar;
    /**
     * Static, but reassigned from the "User_Log" preferences every time onCreate runs.
     */
    static SharedPreferences LoginDetails;
    static String user_log_prefs="User_Log";
    String URL;
    Encryption encryption;
    String failed_url="";
    Boolean is_failed = false;
    boolean is_page_started = false;
    private ProgressDialog prDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sloms_search_complaintno);
        buttonSubmit = (Button) findViewById(R.id.buttonSubmit);
        etComplaintNo = (EditText) findViewById(R.id.etComplaintNo);
        prDialog = ProgressDialog.show(this, "Please Wait", "Page Loading", true);
        prDialog.dismiss();

        dbHelper =new DBHelper(getApplicationContext());
        // One database handle taken here is reused for every insert in getComplaint, so it must be
        // set before the first tap can start a task.
        sql = dbHelper.getSql();
        setTitle(R.string.action_view_cd);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        // Stored encrypted under "COMP_URL"; the request URL in getComplaint is built from
        // "server_ip" instead.
        URL = encryption.decryptOrNull(LoginDetails.getString("COMP_URL", ""));

        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new task object is made on every tap because an AsyncTask instance can be
                // executed only once.
                new getSearchComplaintNoAsyncTask().execute();

            }
        });
    }
    /**
     * Receives no parameters; getComplaint reads the complaint number straight from etComplaintNo.
     */
    private class getSearchComplaintNoAsyncTask extends AsyncTask<String, Void, Boolean> {
        Boolean temp_status;
        @Override
        protected Boolean doInBackground(String... params) {
            temp_status = getComplaint();
            return temp_status;
        }

        @Override
        protected void onPreExecute() {
            // Each run creates a new dialog and assigns it to the shared field, and onPostExecute
            // dismisses whichever dialog the field holds at that point.
            progressBar = new ProgressDialog(sloms_search_complaintno_activity.this);
            progressBar.setCancelable(false);
            progressBar.setMessage("Fetching Complaint list...");
            progressBar.show();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (progressBar.isShowing()) {
                progressBar.dismiss();
            }
            // getComplaint returns only literal true or false, so unboxing here cannot meet null.
            // An empty result set and a failed call both show this same toast, while success shows
            // nothing.
            if (!result) {
                Toast.makeText(sloms_search_complaintno_activity.this, "Failed to refresh list.Please refresh list manually", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true once every row has been passed to insert_Data_Complaint_table. It returns false
     * when the result set is empty or when anything inside the try throws. Inserts are made row by
     * row inside the loop, so rows inserted before a failure are not undone here. For example, if
     * the third row lacks a field, the first two stay inserted and the method returns false.
     */
    private Boolean getComplaint() {

        SoapObject request = new SoapObject("http://tempuri.org/", METHOD_SEARCH_COMPLAINT_NO);
        // Sent exactly as typed, without trimming or validation; the server decides whether it
        // matches.
        request.addProperty("sComplaintNo", etComplaintNo.getText().toString());
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        // The header values are taken from entry 31 of the username and credential arrays. This
        // runs before the try, so an index or decryption exception here escapes getComplaint and
        // ends the background task with that exception instead of false.
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                encryption.decryptOrNull(getServiceUsername().get(31)),
                encryption.decryptOrNull(getServiceCredential().get(31)));

        SharedPreferences mwlprefs = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String server_ip = encryption.decryptOrNull(mwlprefs.getString("server_ip", ""));
        // Same concatenation as the parent list screen: the service path is appended directly to
        // the decrypted stored address.
        final String url = server_ip + "/giswebservices/app/easegis/mobileldap/Service.asmx";
        try {
            // The returned envelope replaces the local one. Once the call has returned, bodyIn,
            // both below and in the catch block, therefore refers to the server's reply.
            envelope = NetworkHelper.call(this, request, envelope, url, 6000000);
            Object response = envelope.bodyIn;
            // The reply is walked by position: body property 0, then its property 1 as the result
            // set. An unexpected shape throws a ClassCastException or an index error, which the
            // catch turns into false.
            SoapObject result = (SoapObject) ((SoapObject) ((SoapObject)response).getProperty(0)).getProperty(1);
            // ksoap2 prints an empty SoapObject as "anyType{}", so no matching complaint returns
            // false without any insert.
            if(result.toString().equals("anyType{}")) {
                return false;
            }
            // Property 0 of the result set holds one child SoapObject per returned row, and the
            // loop below visits them in server order.
            SoapObject folder = (SoapObject) result.getProperty(0);

            for (int i = 0; i < folder.getPropertyCount(); i++) {
                SoapObject item = (SoapObject) folder.getProperty(i);
                // A fresh model per row, so each insert receives its own object rather than a
                // reused one.
                Complaints complaintsmodel = new Complaints();

                // Each property is looked up by exact name and copied with toString(). The first
                // name missing from a row throws, the catch returns false, and that row is never
                // inserted, although earlier rows already were.
                complaintsmodel.setINCIDENT_ID(item.getProperty("INCIDENT_ID").toString());
                complaintsmodel.setRELC_COMPLAINT_NO(item.getProperty("RELC_COMPLAINT_NO").toString());
                complaintsmodel.setPOLENUMBER(item.getProperty("POLENUMBER").toString());
                complaintsmodel.setPARRENT_RELC_COMPLAINT_NO(item.getProperty("PARRENT_RELC_COMPLAINT_NO").toString());
                complaintsmodel.setDIVISION(item.getProperty("DIVISION").toString());
                complaintsmodel.setUNIT(item.getProperty("UNIT").toString());
                complaintsmodel.setAREA_CODE(item.getProperty("AREA_CODE").toString());
                complaintsmodel.setAREA_NAME(item.getProperty("AREA_NAME").toString());
                complaintsmodel.setMOBILE_NO(item.getProperty("MOBILE_NO").toString());
                complaintsmodel.setREMARK(item.getProperty("REMARK").toString());
                complaintsmodel.setCOMPLAINANT_EMPLOYEE_ID(item.getProperty("COMPLAINANT_EMPLOYEE_ID").toString());
                complaintsmodel.setASSIGN_EMPLOYEE_ID(item.getProperty("ASSIGN_EMPLOYEE_ID").toString());
                complaintsmodel.setRELG_TIME_ATTEND(item.getProperty("RELG_TIME_ATTEND").toString());
                complaintsmodel.setRELG_TIME_RESTORED(item.getProperty("RELG_TIME_RESTORED").toString());
                complaintsmodel.setRELG_TIME_CREATED(item.getProperty("RELG_TIME_CREATED").toString());
                complaintsmodel.setATTEND_ACTION(item.getProperty("ATTEND_ACTION").toString());
                complaintsmodel.setFAULT_TYPE_CODE(item.getProperty("FAULT_TYPE_CODE").toString());
                complaintsmodel.setMATERIAL_CODE(item.getProperty("MATERIAL_CODE").toString());
                complaintsmodel.setMATERIAL_QUANTITY(item.getProperty("MATERIAL_QUANTITY").toString());
                complaintsmodel.setRELG_TIME_ASSIGN(item.getProperty("RELG_TIME_ASSIGN").toString());
                complaintsmodel.setSTATUS(item.getProperty("STATUS").toString());
                complaintsmodel.setWARD_NAME(item.getProperty("WARD_NAME").toString());
                complaintsmodel.setDEPOT_NAME(item.getProperty("DEPOT_NAME").toString());
                complaintsmodel.setLAMP_STATUS(item.getProperty("LAMP_STATUS").toString());
                complaintsmodel.setPRIORITY(item.getProperty("PRIORITY").toString());
                complaintsmodel.setSTREET_LIGHT_PART(item.getProperty("STREET_LIGHT_PART").toString());
                complaintsmodel.setSTREET_LIGHT_OBJECT(item.getProperty("STREET_LIGHT_OBJECT").toString());
                complaintsmodel.setSTREET_LIGHT_DAMAGE(item.getProperty("STREET_LIGHT_DAMAGE").toString());
                complaintsmodel.setROAD_DESCRIPTION(item.getProperty("ROAD_DESCRIPTION").toString());
                complaintsmodel.setSTREET_LIGHT_CAUSE(item.getProperty("STREET_LIGHT_CAUSE").toString());
                complaintsmodel.setSTREET_LIGHT_ACTION(item.getProperty("STREET_LIGHT_ACTION").toString());
                complaintsmodel.setMAKE_OF_LAMP(item.getProperty("MAKE_OF_LAMP").toString());
                complaintsmodel.setNOTIFICATION_NO(item.getProperty("NOTIFICATION_NO").toString());
                complaintsmodel.setMESSAGE(item.getProperty("MESSAGE").toString());
                complaintsmodel.setLOGIN_USER_ID(item.getProperty("LOGIN_USER_ID").toString());
                complaintsmodel.setLOGIN_USER_NAME(item.getProperty("LOGIN_USER_NAME").toString());
                complaintsmodel.setMATERIAL_CODE_MAPPING(item.getProperty("MATERIAL_CODE_MAPPING").toString());
                complaintsmodel.setREGION(item.getProperty("REGION").toString());
                complaintsmodel.setDAKC_REMARKS(item.getProperty("DAKC_REMARKS").toString());
                complaintsmodel.setRELC_TROUBLE(item.getProperty("RELC_TROUBLE").toString());
                complaintsmodel.setOMS_FLAG(item.getProperty("OMS_FLAG").toString());
                complaintsmodel.setLANDMARK(item.getProperty("LANDMARK").toString());
                complaintsmodel.setRELC_ACTUAL_NAME(item.getProperty("RELC_ACTUAL_NAME").toString());
                complaintsmodel.setRELC_ACTUAL_ADDRESS1(item.getProperty("RELC_ACTUAL_ADDRESS1").toString());
                complaintsmodel.setRELC_ACTUAL_ADDRESS2(item.getProperty("RELC_ACTUAL_ADDRESS2").toString());
                complaintsmodel.setRELC_MOBILE_NO(item.getProperty("RELC_MOBILE_NO").toString());
                complaintsmodel.setRELC_TELEPHONE_NO(item.getProperty("RELC_TELEPHONE_NO").toString());
                complaintsmodel.setRELC_SUBSTATION(item.getProperty("RELC_SUBSTATION").toString());
                complaintsmodel.setRELC_RCC_CODE(item.getProperty("RELC_RCC_CODE").toString());
                complaintsmodel.setCUSTOMER_ACCOUNT(item.getProperty("CUSTOMER_ACCOUNT").toString());
                complaintsmodel.setRELC_BP_TYPE(item.getProperty("RELC_BP_TYPE").toString());
                complaintsmodel.setRELC_CA_NUMBER(item.getProperty("RELC_CA_NUMBER").toString());
                complaintsmodel.setRELC_CALLER_TYPE(item.getProperty("RELC_CALLER_TYPE").toString());
                complaintsmodel.setRELC_CLERK_ID(item.getProperty("RELC_CLERK_ID").toString());
                complaintsmodel.setRELC_CON_OBJ_NO(item.getProperty("RELC_CON_OBJ_NO").toString());
                complaintsmodel.setRELC_EXPECTED_ATTEND_TIME(item.getProperty("RELC_EXPECTED_ATTEND_TIME").toString());
                complaintsmodel.setRELC_HWC(item.getProperty("RELC_HWC").toString());
                complaintsmodel.setRELC_METER(item.getProperty("RELC_METER").toString());
                complaintsmodel.setRELC_REGISTEREDBY(item.getProperty("RELC_REGISTEREDBY").toString());
                complaintsmodel.setRELC_TROUBLE_CODE(item.getProperty("RELC_TROUBLE_CODE").toString());
                complaintsmodel.setRELC_VIP_CAT_TEXT(item.getProperty("RELC_VIP_CAT_TEXT").toString());
                complaintsmodel.setRELC_PRIORITY(item.getProperty("RELC_PRIORITY").toString());
                complaintsmodel.setRELC_PRIORITIZED_DATE(item.getProperty("RELC_PRIORITIZED_DATE").toString());
                complaintsmodel.setCAUSE(item.getProperty("CAUSE").toString());
                complaintsmodel.setCRM_CLOSE_FLAG(item.getProperty("CRM_CLOSE_FLAG").toString());
                complaintsmodel.setCABLE_FAULT_FUN_LOC_CODE(item.getProperty("CABLE_FAULT_FUN_LOC_CODE").toString());
                complaintsmodel.setCABLE_FAULT_SECTION_CODE(item.getProperty("CABLE_FAULT_SECTION_CODE").toString());
                complaintsmodel.setFAULT_SOURCE_NO(item.getProperty("FAULT_SOURCE_NO").toString());
                complaintsmodel.setFAULT_DESTINATION_NO(item.getProperty("FAULT_DESTINATION_NO").toString());
                complaintsmodel.setCABLE_SIZE_CODE(item.getProperty("CABLE_SIZE_CODE").toString());
                complaintsmodel.setCABLE_TYPE(item.getProperty("CABLE_TYPE").toString());
                complaintsmodel.setPHASE_CODE(item.getProperty("PHASE_CODE").toString());
                complaintsmodel.setFAULT_STATUS(item.getProperty("FAULT_STATUS").toString());
                complaintsmodel.setFAULT_REMARKS(item.getProperty("FAULT_REMARKS").toString());
                complaintsmodel.setCUBICLE_NO(item.getProperty("CUBICLE_NO").toString());
                complaintsmodel.setCUBICLE_NEAREST_POLE_NO(item.getProperty("CUBICLE_NEAREST_POLE_NO").toString());
                complaintsmodel.setRELG_GISPILLARFLG(item.getProperty("RELG_GISPILLARFLG").toString());
                complaintsmodel.setNOTIF_CONFIRMATION_FLAG(item.getProperty("NOTIF_CONFIRMATION_FLAG").toString());
                complaintsmodel.setWMS_FLAG(item.getProperty("WMS_FLAG").toString());
                // Inserts the fully populated row at once through the handle from onCreate, so a
                // later row's failure does not stop this row from reaching the database.
                dbHelper.insert_Data_Complaint_table(complaintsmodel, sql);
            }
            return true;

        } catch (Exception exception) {
            // Logs the whole stack trace, so transport errors, casting errors on the reply and
            // missing field names can be told apart in the log.
            Log.e("SlomsSearchComplaint", "Complaint search failed", exception);
            // If the reply body is a SoapFault, its faultstring is logged as well. When bodyIn is
            // null or of another type, the cast or field read throws into the empty inner catch,
            // so this extra logging never changes the false result.
            try {
                SoapFault SF = (SoapFault) envelope.bodyIn;
                Log.e("SlomsSearchComplaint", "Server fault: " + SF.faultstring);
            } catch (Exception e) {


            }
            return false;

        }
    }


    /**
     * Builds a new modifiable copy of the service_username array resource on each call;
     * getComplaint reads only entry 31.
     */
    public ArrayList<String> getServiceUsername() {
        String myres[] = getResources().getStringArray(R.array.service_username);
        List<String> list = Arrays.asList(myres);
        ArrayList<String> arrlist = new ArrayList<String>(list);
        return arrlist;
    }

    /**
     * Same as getServiceUsername but for service_pass; the two arrays are paired by index, both at
     * entry 31 here.
     */
    public ArrayList<String> getServiceCredential() {
        String myres[] = getResources().getStringArray(R.array.service_pass);
        List<String> list = Arrays.asList(myres);
        ArrayList<String> arrlist = new ArrayList<String>(list);
        return arrlist;
    }

}
