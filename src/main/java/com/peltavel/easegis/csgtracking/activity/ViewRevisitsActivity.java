/*
 * Lists the revisits recorded for one incident. onCreate reads CSG_INCIDENT_ID from the intent,
 * shows it in the action bar title, binds an adapter to revisiteList and starts getRevisitsTask.
 * That task's background step calls getRevisitList, which posts the SOAP request and returns the
 * reply text or "error". onPostExecute parses a JSON array into ViewRevisitModel rows, appends
 * them to the list the adapter already holds and notifies the adapter.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.csgtracking.Utils.StorageUtils;
import com.peltavel.easegis.csgtracking.adapter.ViewRevisitAdapter;
import com.peltavel.easegis.csgtracking.model.ViewRevisitModel;
import com.peltavel.easegis.databinding.ActivityViewRevisitsBinding;
import com.peltavel.easegis.meterreading.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class ViewRevisitsActivity extends AppCompatActivity {

    private ActivityViewRevisitsBinding bindingViewRevisits;
    private Context context;
    private ViewRevisitAdapter adapter;
    /**
     * The adapter holds this same list object, so rows are appended here followed by
     * notifyDataSetChanged, instead of a new list being assigned.
     */
    private ArrayList<ViewRevisitModel> revisiteList = new ArrayList<>();
    Encryption encryption;
    private String IncidentID = "";
    public static final String SOAP_NAMESPACE = "http://tempuri.org/";
    public static final String METHOD_REVISIT_DETAILS = "Get_IncidentId_RevisitDetails";
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindingViewRevisits = ActivityViewRevisitsBinding.inflate(getLayoutInflater());
        setContentView(bindingViewRevisits.getRoot());
        context = ViewRevisitsActivity.this;
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        // If the extra is missing, IncidentID is null and the title reads "Revisits (null)".
        IncidentID = getIntent().getStringExtra("CSG_INCIDENT_ID");
        getSupportActionBar().setTitle("Revisits ("+IncidentID+")");

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        bindingViewRevisits.rvRevisitsList.setLayoutManager(mLayoutManager);
        adapter = new ViewRevisitAdapter(context, revisiteList);
        bindingViewRevisits.rvRevisitsList.setAdapter(adapter);

        new getRevisitsTask().execute();
    }

    private class getRevisitsTask extends AsyncTask<String, String, String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(ViewRevisitsActivity.this, "", "Please wait, getting revisits...", true);
        }
        @Override
        protected String doInBackground(String... strings) {
            return getRevisitList(IncidentID);
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // An empty reply, and "error" or "false" in any letter case, leave the list empty with
            // no message.
            if (!s.isEmpty())
            {
                if(!s.equalsIgnoreCase("error") && !s.equalsIgnoreCase("false"))
                {
                    try {
                        JSONArray jsonArray = new JSONArray(s);
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Every object needs both "Date" and "Name". A missing key throws and
                            // ends the loop; rows added before it are still shown.
                            revisiteList.add(new ViewRevisitModel(jsonObject.getString("Date"),jsonObject.getString("Name")));
                        }
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        // The adapter is notified even on a parse failure, so rows added before
                        // the bad element still appear.
                        adapter.notifyDataSetChanged();
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Same SOAP pattern as the other screens, but it uses this class's own buildAuthHeader and a
     * 100000 ms timeout. It returns the reply primitive as text, or "error" after logging any
     * failure.
     */
    private String getRevisitList(String IncidentID)
    {
        SoapObject request = new SoapObject(SOAP_NAMESPACE, METHOD_REVISIT_DETAILS);
        request.addProperty("IncidentId", IncidentID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.headerOut = new Element[1];
        String[] UserName_list = getResources().getStringArray(R.array.service_username);
        String[] Password_list = getResources().getStringArray(R.array.service_pass);
        String UserName = encryption.decryptOrNull(UserName_list[23].toString());
        String Password = encryption.decryptOrNull(Password_list[23].toString());
        envelope.headerOut[0] = buildAuthHeader(UserName,Password);
        String deServiceIP;
        SharedPreferences sharedPreferences = getSharedPreferences("serverip_log", MODE_PRIVATE);
        String serviceIP = sharedPreferences.getString("server_ip", "");
        deServiceIP=encryption.decryptOrNull(serviceIP);
        String ENDPOINT = deServiceIP+"/giswebservices/app/easegis/mobileldap/Service.asmx";
        try {
            SoapSerializationEnvelope resSoap = NetworkHelper.call(context, request, envelope, ENDPOINT, 100000);
            SoapPrimitive resultString = (SoapPrimitive) resSoap.getResponse();
            return resultString.toString();
        }
        catch (Exception exception)
        {
            // The log entry is a newline, the formatted current time, the line number from the top
            // stack frame and the exception message. StorageUtils.writeLog records it.
            String errorLog = "\n" + Utils.getStrFromDate(Utils.getCurrentTime()) + " - " + exception.getStackTrace()[0].getLineNumber() + "-" + exception.getMessage();
            StorageUtils.writeLog(ViewRevisitsActivity.this, errorLog);
            exception.printStackTrace();
            return "error";
        }
    }

    /**
     * Builds a SOAPHeaderContent element with UserName and Password children in the service
     * namespace. In kxml2, the first argument of addChild is a node type: 4 is text and 2 is
     * element.
     */
    public static Element buildAuthHeader(String uname,String pwd) {
        Element h = new Element().createElement(SOAP_NAMESPACE, "SOAPHeaderContent");
        Element username = new Element().createElement(SOAP_NAMESPACE, "UserName");
        username.addChild(4, uname);
        h.addChild(2, username);
        Element pass = new Element().createElement(SOAP_NAMESPACE, "Password");
        pass.addChild(4, pwd);
        h.addChild(2, pass);
        return h;
    }
}
