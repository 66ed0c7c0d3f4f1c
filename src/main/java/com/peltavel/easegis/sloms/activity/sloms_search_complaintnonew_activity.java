/*
 * Looks up one complaint by the number typed into a text field and shows its details. Pressing the
 * submit button starts an AsyncTask. Its background step calls getComplaint, which sends a SOAP
 * request with an authentication header to a server address decrypted from shared preferences.
 * getComplaint turns each returned row into a Complaints object in Comp_details. Back on the UI
 * thread, onPostExecute copies the first record into the text views and shows the detail rows, or
 * hides them and shows a toast. The is_failed flag is written by the background step and read
 * afterwards, and it separates a failed call from an empty result.
 */
package com.peltavel.easegis.sloms.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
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

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class sloms_search_complaintnonew_activity extends AppCompatActivity {

    /**
     * Name of the preferences file that holds the encrypted COMP_URL value read in onCreate.
     */
    static String user_log_prefs = "User_Log";
    static SharedPreferences LoginDetails;
    DBHelper dbHelper,dbHelper1;
    SQLiteDatabase sql;
    String URL;
    private ProgressDialog prDialog;
    /**
     * Written by getComplaint on the worker thread and read by onPostExecute on the UI thread.
     * Only index 0 is ever displayed.
     */
    ArrayList<Complaints> Comp_details = new ArrayList<>();
    /**
     * SOAP operation name used as the request element in getComplaint.
     */
    public static final String METHOD_SEARCH_COMPLAINT_NO = "SLOMS_search_complaint_no";
    ProgressDialog progressBar;
    EditText etComplaintNo;
    TextView cmpno,incidentno, poleno, remark, assignempid, address,division,
            landmark, timeattend,timerestored,timecreated, notificationno, parts, objects, damage, cause,faultcode,action,areaname,areacode,
            customerName,customerContactNo,faultremark,troublecode;
    Button buttonSubmit;
    Encryption encryption;
    String failed_url = "";
    /**
     * detailRow4, detailRow5, detailRow11 and detailRow13 are never assigned in onCreate, so they
     * stay null and onPostExecute does not toggle them.
     */
    LinearLayout detailRow1,detailRow2,detailRow3,detailRow4,detailRow5,detailRow6,detailRow7,detailRow8,detailRow9,
            detailRow10,detailRow11,detailRow12,detailRow13,detailRow14,detailRow15,detailRow16,
            detailRow17,detailRow18,detailRow19,detailRow20,detailRow21,detailRow22,detailRow23;
    /**
     * Reset to false at the start of every getComplaint call and set to true only in its catch
     * block.
     */
    Boolean is_failed = false;
    boolean is_page_started = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sloms_search_complaintnonew_activity);
        buttonSubmit = (Button) findViewById(R.id.button2);
        cmpno = (TextView) findViewById(R.id.cmpno);
        incidentno = (TextView) findViewById(R.id.incidentno);
        poleno = (TextView) findViewById(R.id.poleno);
        remark = (TextView) findViewById(R.id.remark);
        assignempid = (TextView) findViewById(R.id.assignempid);
        address = (TextView) findViewById(R.id.addressTV);
        division = (TextView) findViewById(R.id.divisionTV);
        landmark = (TextView) findViewById(R.id.landmarkTV);
        timeattend = (TextView) findViewById(R.id.timeattend);
        timerestored = (TextView) findViewById(R.id.timerestored);
        timecreated = (TextView) findViewById(R.id.timecreated);
        notificationno = (TextView) findViewById(R.id.notification);
        cause = (TextView) findViewById(R.id.cause);
        parts = (TextView) findViewById(R.id.parts);
        objects = (TextView) findViewById(R.id.objects);
        damage = (TextView) findViewById(R.id.damage);
        action = (TextView) findViewById(R.id.action);
        customerName = (TextView) findViewById(R.id.customerName);
        customerContactNo = (TextView) findViewById(R.id.customerContactNo);
        etComplaintNo = (EditText) findViewById(R.id.complaintno);
        etComplaintNo.setEnabled(true);
        etComplaintNo.setClickable(true);

        // The layout ids are offset by one from the field numbers up to detailRow12 (detailRow1 is
        // lld2, detailRow12 is lld13). From detailRow14 on they match (detailRow14 is lld14).
        detailRow1=(LinearLayout)findViewById(R.id.lld2);
        detailRow2=(LinearLayout)findViewById(R.id.lld3);
        detailRow3=(LinearLayout)findViewById(R.id.lld4);
        detailRow6=(LinearLayout)findViewById(R.id.lld7);
        detailRow7=(LinearLayout)findViewById(R.id.lld8);
        detailRow8=(LinearLayout)findViewById(R.id.lld9);
        detailRow9=(LinearLayout)findViewById(R.id.lld10);
        detailRow10=(LinearLayout)findViewById(R.id.lld11);
        detailRow12=(LinearLayout)findViewById(R.id.lld13);
        detailRow14=(LinearLayout)findViewById(R.id.lld14);
        detailRow15=(LinearLayout)findViewById(R.id.lld15);
        detailRow16=(LinearLayout)findViewById(R.id.lld16);
        detailRow17=(LinearLayout)findViewById(R.id.lld17);
        detailRow18=(LinearLayout)findViewById(R.id.lld18);
        detailRow19=(LinearLayout)findViewById(R.id.lld19);
        detailRow20=(LinearLayout)findViewById(R.id.lld20);
        detailRow21=(LinearLayout)findViewById(R.id.lld21);
        detailRow22=(LinearLayout)findViewById(R.id.lld22);
        detailRow23=(LinearLayout)findViewById(R.id.lld23);

        prDialog = ProgressDialog.show(this, "Please Wait", "Page Loading", true);
        prDialog.dismiss();
        dbHelper = new DBHelper(getApplicationContext());
        sql = dbHelper.getSql();

        setTitle(R.string.action_view_cd);


        // This single Encryption instance decrypts the stored URL here and, later, the server
        // address and service credentials in getComplaint. It must therefore exist before the
        // button can start a task.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        URL = encryption.decryptOrNull(LoginDetails.getString("COMP_URL", ""));

        // Each press starts a fresh task. The progress dialog is shown as non-cancelable, which
        // keeps the user from pressing again until onPostExecute dismisses it.
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new getSearchComplaintNoAsyncTask().execute();
            }
        });
    }

    /**
     * Runs on the worker thread. Returns true once a result table has been read into Comp_details.
     * Returns false when the table is empty or when any step throws, and in the second case it
     * also sets is_failed.
     */
    private Boolean getComplaint() {

        SoapObject request = new SoapObject("http://tempuri.org/", METHOD_SEARCH_COMPLAINT_NO);
        // The complaint number is sent exactly as typed, with no trimming or empty check.
        request.addProperty("sComplaintNo", etComplaintNo.getText().toString());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        // The single header element carries credentials built from entry 31 of the
        // service_username and service_pass resource arrays, each one decrypted first.
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)),
                encryption.decryptOrNull(getServiceCredential().get(31)));
        // The base address comes from the separate serverip_log preferences, not from the URL
        // field loaded in onCreate, and the service path is appended to it.
        SharedPreferences serverip_log = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String useripsettings = encryption.decryptOrNull(serverip_log.getString("server_ip", ""));
        // Cleared so that a failure left over from an earlier search does not mark this one as
        // failed.
        is_failed = false;
        try {
            // The envelope returned by the call replaces the local one, so the catch block below
            // sees the response envelope whenever the call itself got that far.
            envelope = NetworkHelper.call(this, request, envelope, useripsettings+"/giswebservices/app/easegis/mobileldap/Service.asmx", 6000000);
            SoapObject soapresult = (SoapObject) envelope.bodyIn;

            // The result table sits in the second property of the response element
            SoapObject soapresult1 = (SoapObject) soapresult.getProperty(0);
            SoapObject soapresult_empdetails = (SoapObject) soapresult1.getProperty(1);
            // An empty table prints as anyType{} in ksoap2. Returning here leaves is_failed false,
            // so the user sees "Complaint No Not Found" rather than a lookup failure, and
            // Comp_details keeps whatever it held before.
            if (soapresult_empdetails.toString().equals("anyType{}")) {
                return false;

            }
            // The table's first property holds the rows, and each of that element's properties is
            // one complaint record.
            SoapObject EmpDetails = (SoapObject) soapresult_empdetails.getProperty(0);

                // Cleared before the new rows are added, so a second search does not append to the
                // first search's records.
                if(Comp_details.size() > 0){
                    Comp_details.clear();
                }
               for(int i=0;i<EmpDetails.getPropertyCount();i++)
                {

                    SoapObject Emp = (SoapObject) EmpDetails.getProperty(i);
                    Complaints Com = new Complaints();
                    // Every column is read by name. An exception on any row lands in the catch
                    // below, so the search reports a failed lookup instead of producing a partial
                    // record.
                    Com.setINCIDENT_ID(Emp.getProperty("INCIDENT_ID").toString());
                    Com.setRELC_COMPLAINT_NO(Emp.getProperty("RELC_COMPLAINT_NO").toString());
                    Com.setPOLENUMBER(Emp.getProperty("POLENUMBER").toString());
                    Com.setPARRENT_RELC_COMPLAINT_NO(Emp.getProperty("PARRENT_RELC_COMPLAINT_NO").toString());
                    Com.setDIVISION(Emp.getProperty("DIVISION").toString());
                    Com.setUNIT(Emp.getProperty("UNIT").toString());
                    Com.setREMARK(Emp.getProperty("REMARK").toString());
                    Com.setRELG_TIME_ATTEND(Emp.getProperty("RELG_TIME_ATTEND").toString());
                    Com.setRELG_TIME_RESTORED(Emp.getProperty("RELG_TIME_RESTORED").toString());
                    // Several server columns go into setters with different names. COMPLAINT_DATE
                    // becomes the created time, ASSIGN_DATE the assign time and ADD1 the address.
                    Com.setRELG_TIME_CREATED(Emp.getProperty("COMPLAINT_DATE").toString());
                    Com.setATTEND_ACTION(Emp.getProperty("ATTEND_ACTION").toString());
                    Com.setRELG_TIME_ASSIGN(Emp.getProperty("ASSIGN_DATE").toString());
                    Com.setSTATUS(Emp.getProperty("STATUS").toString());
                    Com.setLAMP_STATUS(Emp.getProperty("LAMP_STATUS").toString());
                    Com.setSTREET_LIGHT_PART(Emp.getProperty("STREET_LIGHT_PART").toString());
                    Com.setSTREET_LIGHT_OBJECT(Emp.getProperty("STREET_LIGHT_OBJECT").toString());
                    Com.setSTREET_LIGHT_DAMAGE(Emp.getProperty("STREET_LIGHT_DAMAGE").toString());
                    Com.setSTREET_LIGHT_CAUSE(Emp.getProperty("STREET_LIGHT_CAUSE").toString());
                    Com.setSTREET_LIGHT_ACTION(Emp.getProperty("STREET_LIGHT_ACTION").toString());
                    Com.setMAKE_OF_LAMP(Emp.getProperty("MAKE_OF_LAMP").toString());
                    Com.setNOTIFICATION_NO(Emp.getProperty("NOTIFICATION_NO").toString());
                    Com.setLANDMARK(Emp.getProperty("LANDMARK").toString());
                    // RELC_ACTUAL_NAME is read twice, once as the actual name and again below as
                    // the customer name. Both setters therefore get the same text.
                    Com.setRELC_ACTUAL_NAME(Emp.getProperty("RELC_ACTUAL_NAME").toString());
                    Com.setRELC_ACTUAL_ADDRESS1(Emp.getProperty("ADD1").toString());
                    Com.setRELC_TELEPHONE_NO(Emp.getProperty("RELC_TELEPHONE_NO").toString());
                    // BUCKETMAN_ID is stored as the attending person, which onPostExecute shows in
                    // the assignempid view.
                    Com.setATTENED_BY(Emp.getProperty("BUCKETMAN_ID").toString());
                    Com.setCustomerName(Emp.getProperty("RELC_ACTUAL_NAME").toString());
                    Com.setCustomerContactNo(Emp.getProperty("RELC_MOBILE_NO").toString());



                    Comp_details.add(Com);
                   }

            return true;
        } catch (Exception e) {
            // Casts, missing columns and network errors all end here. The inner try only attempts
            // a SoapFault cast, and both of its branches return false, so a server fault and any
            // other failure look the same to callers.
            is_failed = true;
            try {
                SoapFault result = (SoapFault) envelope.bodyIn;
                return false;
            } catch (Exception ex) {
                return false;
            }
        }
    }

    /**
     * Builds a new mutable list from the service_username resource on every call. getComplaint
     * reads index 31, so the array needs at least 32 entries or get throws inside that method's
     * try.
     */
    public ArrayList<String> getServiceUsername() {
        String[] service_username = this.getResources().getStringArray(R.array.service_username);
        ArrayList<String> service_username_list = new ArrayList<String>(Arrays.asList(service_username));
        return service_username_list;
    }

    /**
     * Same as getServiceUsername for the service_pass array. Its index 31 is paired with the
     * username at the same index.
     */
    public ArrayList<String> getServiceCredential() {
        String[] service_pass = this.getResources().getStringArray(R.array.service_pass);
        ArrayList<String> service_pass_list = new ArrayList<String>(Arrays.asList(service_pass));
        return service_pass_list;
    }

    /**
     * Runs getComplaint off the UI thread and then updates the views. It takes no parameters, and
     * execute() is called with none.
     */
    private class getSearchComplaintNoAsyncTask extends AsyncTask<String, Void, Boolean> {
/**
 * Holds the background result. onPostExecute uses the value passed to it instead.
 */
Boolean temp_status;
        @Override
        protected Boolean doInBackground(String... params) {
            temp_status = getComplaint();
            return temp_status;
        }

        @Override
        protected void onPreExecute() {
            // A new dialog is created for each task and kept in the activity field, so
            // onPostExecute dismisses the one shown here.
            progressBar = new ProgressDialog(sloms_search_complaintnonew_activity.this);
            progressBar.setCancelable(false);
            progressBar.setMessage("Fetching Complaint list...");
            progressBar.show();
        }


        @Override
        protected void onPostExecute(Boolean result) {
            // Dismissed before either branch runs, so the dialog closes on both found and
            // not-found results.
            if (progressBar.isShowing())
                progressBar.dismiss();
            // Only the first record is shown, even when the server returned several rows.
            if (result) {
                dbHelper1 = new DBHelper(getApplicationContext());
                sql = dbHelper1.getSql();
                etComplaintNo.getText().toString();
                // Each value is the toString of its SOAP property, written straight into its view
                // without formatting.
                cmpno.setText(Comp_details.get(0).getRELC_COMPLAINT_NO());
                incidentno.setText(Comp_details.get(0).getINCIDENT_ID());
                poleno.setText(Comp_details.get(0).getPOLENUMBER());
                remark.setText(Comp_details.get(0).getREMARK());
                assignempid.setText(Comp_details.get(0).getATTENED_BY());
                address.setText(Comp_details.get(0).getRELC_ACTUAL_ADDRESS1());
                landmark.setText(Comp_details.get(0).getLANDMARK());
                division.setText(Comp_details.get(0).getDIVISION());
                timeattend.setText(Comp_details.get(0).getRELG_TIME_ATTEND());
                timerestored.setText(Comp_details.get(0).getRELG_TIME_RESTORED());
                timecreated.setText(Comp_details.get(0).getRELG_TIME_CREATED());
                notificationno.setText(Comp_details.get(0).getNOTIFICATION_NO());
                parts.setText(Comp_details.get(0).getSTREET_LIGHT_PART());
                objects.setText(Comp_details.get(0).getSTREET_LIGHT_OBJECT());
                damage.setText(Comp_details.get(0).getSTREET_LIGHT_DAMAGE());
                cause.setText(Comp_details.get(0).getSTREET_LIGHT_CAUSE());
                action.setText(Comp_details.get(0).getSTREET_LIGHT_ACTION());
                customerName.setText(Comp_details.get(0).getCustomerName());
                customerContactNo.setText(Comp_details.get(0).getCustomerContactNo());


                // The rows are revealed only after every text view has been filled, so no row
                // appears with stale text from a previous search.
                detailRow1.setVisibility(View.VISIBLE);
                detailRow2.setVisibility(View.VISIBLE);
                detailRow3.setVisibility(View.VISIBLE);
                detailRow6.setVisibility(View.VISIBLE);
                detailRow7.setVisibility(View.VISIBLE);
                detailRow8.setVisibility(View.VISIBLE);
                detailRow9.setVisibility(View.VISIBLE);
                detailRow10.setVisibility(View.VISIBLE);
                detailRow12.setVisibility(View.VISIBLE);
                detailRow14.setVisibility(View.VISIBLE);
                detailRow15.setVisibility(View.VISIBLE);
                detailRow16.setVisibility(View.VISIBLE);
                detailRow17.setVisibility(View.VISIBLE);
                detailRow18.setVisibility(View.VISIBLE);
                detailRow19.setVisibility(View.VISIBLE);
                detailRow20.setVisibility(View.VISIBLE);
                detailRow21.setVisibility(View.VISIBLE);
                detailRow22.setVisibility(View.VISIBLE);
                detailRow23.setVisibility(View.VISIBLE);
               } else {
                // Hiding the rows on any false result keeps an earlier search's details from
                // staying on screen under the toast.
                detailRow1.setVisibility(View.GONE);
                detailRow2.setVisibility(View.GONE);
                detailRow3.setVisibility(View.GONE);
                detailRow6.setVisibility(View.GONE);
                detailRow7.setVisibility(View.GONE);
                detailRow8.setVisibility(View.GONE);
                detailRow9.setVisibility(View.GONE);
                detailRow10.setVisibility(View.GONE);
                detailRow12.setVisibility(View.GONE);
                detailRow14.setVisibility(View.GONE);
                detailRow15.setVisibility(View.GONE);
                detailRow16.setVisibility(View.GONE);
                detailRow17.setVisibility(View.GONE);
                detailRow18.setVisibility(View.GONE);
                detailRow19.setVisibility(View.GONE);
                detailRow20.setVisibility(View.GONE);
                detailRow21.setVisibility(View.GONE);
                detailRow22.setVisibility(View.GONE);
                detailRow23.setVisibility(View.GONE);
                // getComplaint returns false for network and parse failures too, so is_failed
                // tells those apart from a complaint that does not exist.
                if (is_failed) {
                    Toast.makeText(sloms_search_complaintnonew_activity.this, "Complaint lookup failed", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(sloms_search_complaintnonew_activity.this, "Complaint No Not Found", Toast.LENGTH_SHORT).show();
                }

            }
        }

    }
    }
