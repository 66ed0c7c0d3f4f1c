/*
 * Loads the complaints grouped under one parent complaint and lets the user split ticked ones off
 * it. Every server call goes through a Call_OMS task named for its SOAP operation: onCreate starts
 * OMS_GetChildComplaints, and the segregate button starts OMS_Seggregate_Calls with the ticked
 * numbers. A successful segregation starts a fresh load, so after a change the list shows the
 * server's grouping. The task reads the OMS address from shared preferences on each run and
 * reports back through a short result string, which onPostExecute turns into list updates or
 * toasts.
 */
package com.peltavel.easegis.oms.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.oms.adaptor.ChildComplaintListAdaptor;
import com.peltavel.easegis.oms.helpers.ServiceDetails;
import com.peltavel.easegis.oms.model.Complaints;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

import java.util.ArrayList;

/**
 * Lists the complaints attached to a parent complaint (the parent first, shown gray) and
 * segregates the ticked ones from it again. Opened from the complaint list with "complaint_no".
 */
public class Child_Complaint_Details_Activity extends AppCompatActivity {

    /**
     * Name of the preferences file that holds the encrypted payroll number and OMS addresses.
     */
    private static String user_log_prefs = "User_Log";
    Encryption encryption;
    String Payroll_no, complaint_no;
    ListView list_child_complaints;
    /**
     * The rows given to the adaptor; the segregate button reads each row's selected flag from this
     * list.
     */
    ArrayList<Complaints> child_complaints = new ArrayList<>();
    ChildComplaintListAdaptor adaptor;
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_complaint_details);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        Payroll_no = encryption.decryptOrNull(getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE).getString("Payroll_no", ""));
        complaint_no = getIntent().getStringExtra("complaint_no");
        setTitle(complaint_no);
        list_child_complaints = (ListView) findViewById(R.id.list_child_complaints);
        Button button_segregate = (Button) findViewById(R.id.button_segregate);
        button_segregate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> selected = new ArrayList<>();
                for (Complaints c : child_complaints) {
                    // The parent's own number is never sent, even if ticked; the others go as one
                    // comma-joined string, so C101 and C102 become "C101,C102".
                    if (c.getSelected() && !c.getComplaint_no().equals(complaint_no)) {
                        selected.add(c.getComplaint_no());
                    }
                }
                if (selected.isEmpty()) {
                    // With nothing ticked, no call is made.
                    Toast.makeText(Child_Complaint_Details_Activity.this, getResources().getString(R.string.error4), Toast.LENGTH_SHORT).show();
                } else {
                    new Call_OMS("OMS_Seggregate_Calls").execute(TextUtils.join(",", selected));
                }
            }
        });
        new Call_OMS("OMS_GetChildComplaints").execute();
    }

    /**
     * Calls one OMS operation: OMS_GetChildComplaints(Complaint_no) returns the rows (complaint no,
     * time, name, address), OMS_Seggregate_Calls(Payroll_no, Complaint_no, Complaint_nos) returns
     * "true" when the ticked complaints were separated.
     */
    private class Call_OMS extends AsyncTask<String, Void, String> {
        final String method;
        /**
         * Filled on the background thread and copied into child_complaints only in onPostExecute,
         * so the list the adaptor holds changes on the UI thread alone.
         */
        final ArrayList<Complaints> loaded = new ArrayList<>();

        Call_OMS(String method) {
            this.method = method;
        }

        @Override
        protected void onPreExecute() {
            // Each task overwrites the shared dialog field, and onPostExecute dismisses whatever
            // dialog that field holds at that time.
            dialog = ProgressDialog.show(Child_Complaint_Details_Activity.this, getResources().getString(R.string.wait_Heading), getResources().getString(R.string.message));
        }

        @Override
        protected String doInBackground(String... params) {
            SharedPreferences sp = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            String OMS_url = ServiceDetails.Return_OMS_URL(encryption.decryptOrNull(sp.getString("OMS_URL_1", "")), encryption.decryptOrNull(sp.getString("OMS_URL_2", "")));
            // An OMS address of Error stops the call before any request is built; onPostExecute
            // shows the generic error for it.
            if (OMS_url.equals("Error")) {
                return "Error";
            }
            SoapObject request = new SoapObject("http://tempuri.org/", method);
            // Properties are written in the order they are added, so for segregation Payroll_no
            // comes first, then Complaint_no, then Complaint_nos; the load sends Complaint_no
            // alone.
            if (method.equals("OMS_Seggregate_Calls")) {
                request.addProperty("Payroll_no", Payroll_no);
            }
            request.addProperty("Complaint_no", complaint_no);
            if (method.equals("OMS_Seggregate_Calls")) {
                request.addProperty("Complaint_nos", params[0]);
            }
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getResources().getStringArray(R.array.service_username)[31]), encryption.decryptOrNull(getResources().getStringArray(R.array.service_pass)[31]));
            try {
                SoapSerializationEnvelope reply = NetworkHelper.call(Child_Complaint_Details_Activity.this, request, envelope, OMS_url + "/Service.asmx", 40000);
                if (method.equals("OMS_Seggregate_Calls")) {
                    // Segregation answers with a single primitive whose text is returned as is;
                    // only "true" counts as success, and "false" gives the error6 toast.
                    return ((SoapPrimitive) reply.getResponse()).toString();
                }
                // The rows sit under the second property of the response's first property; an
                // empty one means no child complaints and becomes "false".
                SoapObject result = (SoapObject) ((SoapObject) ((SoapObject) reply.bodyIn).getProperty(0)).getProperty(1);
                if (result.getPropertyCount() == 0) {
                    return "false";
                }
                SoapObject rows = (SoapObject) result.getProperty(0);
                loaded.clear();
                for (int i = 0; i < rows.getPropertyCount(); i++) {
                    SoapObject row = (SoapObject) rows.getProperty(i);
                    Complaints c = new Complaints();
                    c.setComplaint_no(row.getPropertyAsString("COMPLAINT_NO"));
                    c.setComplaint_time(row.getPropertyAsString("TIME_RECEIVED"));
                    c.setName(row.getPropertyAsString("NAME"));
                    c.setAddress(row.getPropertyAsString("ADDRESS"));
                    // Each loaded row starts unticked, so a reload after segregation clears
                    // earlier ticks.
                    c.setSelected(false);
                    loaded.add(c);
                }
                return "true";
            } catch (Exception e) {
                // Any exception from the call or from reading the reply collapses into Error2,
                // which is shown as the generic error.
                return "Error2";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Results map as follows: a load returning true replaces the list and sets a new
            // adaptor, and a segregation returning true toasts and reloads. False from either
            // gives error6, while Error, Error2 or any other reply gives error2.
            if (method.equals("OMS_GetChildComplaints") && result.equals("true")) {
                child_complaints.clear();
                child_complaints.addAll(loaded);
                adaptor = new ChildComplaintListAdaptor(Child_Complaint_Details_Activity.this, child_complaints);
                list_child_complaints.setAdapter(adaptor);
            } else if (method.equals("OMS_Seggregate_Calls") && result.equals("true")) {
                Toast.makeText(Child_Complaint_Details_Activity.this, "Complaints segregated", Toast.LENGTH_SHORT).show();
                new Call_OMS("OMS_GetChildComplaints").execute();
            } else if (result.equals("false")) {
                Toast.makeText(Child_Complaint_Details_Activity.this, getResources().getString(R.string.error6), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(Child_Complaint_Details_Activity.this, getResources().getString(R.string.error2), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
