/*
 * Uploads one stored SIR record to a SOAP service on a background thread and reports the reply to
 * an AsyncResponse. onPreExecute runs on the UI thread, creates the Encryption instance and
 * signals processStarted. doInBackground loads the record and its devices by the given keys, turns
 * them into JSON and passes that to postVigidigiSIR. onPostExecute hands the returned text to
 * processFinish.
 */
package com.peltavel.easegis.vigilance.activity.SIR.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peltavel.easegis.common.UILApplication;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.vigilance.activity.SIR.database.LoadListTableHelper;
import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.model.SirGenModel;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class PostUploadDataAsync extends AsyncTask<Void, Void, String> {

    private static final String TAG = "PostUploadDataAsync";
    final String SOAP_ACTION = "http://tempuri.org/vigi_digi_SIR";
    final String SOAP_VIGI_DIGI_UPDATE_SIR = "vigi_digi_Update_SIR";
    final String SOAP_METHOD2 = "vigi_digi_PremiseType";
    final String SOAP_METHOD3 = "vigi_digi_ApplicableTriff";
    final String SOAP_ACTION1 = "http://tempuri.org/getVigidigiteam";
    final String SOAP_METHOD1 = "getVigidigiteam";
    final String SOAP_NAMESPACE = "http://tempuri.org/";
    /**
     * Must be non-null, because both lifecycle callbacks call it without a check.
     */
    public AsyncResponse delegate = null;
    SIRGenDbHelper sirGenDbHelper;
    LoadListTableHelper loadListTableHelper;
    String leadOrderNo;
    String sirOrderNo;
    String caNumber;
    String srNo;
    String[] userNameArray;
    String[] passwordArray;
    Encryption encryption;

    public PostUploadDataAsync(SIRGenDbHelper sirDB, LoadListTableHelper loadListDB, String lead_data, String
            sir_data, String srno, String[] userName, String[] password, AsyncResponse response) {
        this.sirGenDbHelper = sirDB;
        this.loadListTableHelper = loadListDB;
        this.leadOrderNo = lead_data;
        this.sirOrderNo = sir_data;
        this.srNo = srno;
        this.delegate = response;
        this.userNameArray = userName;
        this.passwordArray = password;
    }

    @Override
    protected void onPreExecute() {
        // This is the only place encryption is assigned, so postVigidigiSIR works only after the
        // task has been started with execute. Called earlier, it would dereference the null field
        // outside its try block.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        super.onPreExecute();
        delegate.processStarted();
    }

    @Override
    protected String doInBackground(Void... voids) {
        String result = "";
        String jsonstring = "";
        SirGenModel sirGenModel = sirGenDbHelper.fetchAllSirGenData(leadOrderNo, sirOrderNo, srNo, caNumber);
        // Devices are looked up with the same four keys as the record and stored on it, so they
        // are serialized nested inside that record.
        sirGenModel.setLoadListModelArrayList(loadListTableHelper.fetchDevices(leadOrderNo, sirOrderNo, srNo, caNumber));

        try {
            // serializeNulls writes null fields as explicit nulls. The record is wrapped in a
            // one-element array, so the service always receives a JSON array. If serialization
            // throws, jsonstring keeps its initial value and is still posted.
            Gson gson = new GsonBuilder().serializeNulls().create();
            jsonstring = gson.toJson(new SirGenModel[]{sirGenModel});
        } catch (Exception e) {
        }
        result = postVigidigiSIR(jsonstring);
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        delegate.processFinish(s);
    }

    private Element buildAuthHeader(String uname, String password) {
        Element h1 = new Element().createElement(SOAP_NAMESPACE, "SOAPHeaderContent");
        Element h2 = new Element().createElement(SOAP_NAMESPACE, "UserName");
        h2.addChild(Node.TEXT, uname);
        h1.addChild(Node.ELEMENT, h2);
        Element h3 = new Element().createElement(SOAP_NAMESPACE, "Password");
        h3.addChild(Node.TEXT, password);
        h1.addChild(Node.ELEMENT, h3);
        return h1;
    }

    public String postVigidigiSIR(String jsonarray) {
        SoapObject request = new SoapObject(SOAP_NAMESPACE, SOAP_VIGI_DIGI_UPDATE_SIR);

        request.addProperty("jsonarray", jsonarray);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.headerOut = new Element[1];
        // Both credentials come from the same index of their arrays and are decrypted into the
        // UserName and Password children of a SOAPHeaderContent element.
        envelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(userNameArray[52].toString()), encryption.decryptOrNull(passwordArray[52].toString()));

        SharedPreferences pref = UILApplication.getContext().getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        // The server base address is stored encrypted in the serverip_log preferences and is
        // decrypted on each call before the service path is appended.
        String server_path = encryption.decryptOrNull(pref.getString("server_ip", ""));
        try {
            SoapSerializationEnvelope result = NetworkHelper.call(UILApplication.getContext(), request, envelope, server_path + "/giswebservices/app/" +
                    "easegis/mobileldap/Service.asmx", 60000);

            if (result == null)
                return "error";

            // A reply that is not a SoapPrimitive makes this cast throw, and the catch turns that
            // into "error", as it does for a null envelope or any failure in the call.
            SoapPrimitive soapPrimitive = (SoapPrimitive) result.getResponse();
            return soapPrimitive.toString();
        } catch (Exception e) {
        }
        return "error";
    }

    public interface AsyncResponse {
        void processFinish(String output);

        void processStarted();
    }

}
