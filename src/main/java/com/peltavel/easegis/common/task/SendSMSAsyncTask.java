/*
 * Asks a SOAP web service to send an SMS for a payroll number and mobile number, running the
 * request off the main thread and reporting through SMSCallBackInterface. The request carries the
 * smsType value as smsText and the first app signature from AppSignatureHelper as msgID. It also
 * carries an auth header built from decrypted resource credentials. The server base URL is read
 * from shared preferences and decrypted before use. onPreExecute shows a non-cancellable dialog
 * held in pd, and onPostExecute closes it and chooses the callback.
 */
package com.peltavel.easegis.common.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.AppSignatureHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;

import java.util.ArrayList;
import java.util.Arrays;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class SendSMSAsyncTask extends AsyncTask<String, Void, String> {
    Context context;
    SMSCallBackInterface smsCallBackInterface;
    ProgressDialog pd;
    String mobileNo;
    String smsType;
    String payroll_no;
    Encryption encryption;

    public SendSMSAsyncTask(Context context, String payroll_no, String mobileNo, String smsType, SMSCallBackInterface smsCallBackInterface) {
        this.context = context;
        this.smsCallBackInterface = smsCallBackInterface;
        this.mobileNo = mobileNo;
        this.smsType = smsType;
        this.payroll_no = payroll_no;
        // Used to decrypt the credentials and the stored server address.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

    }

    @Override

    protected String doInBackground(String... params) {

        AppSignatureHelper appSignatureHelper = new AppSignatureHelper(context);


        String METHOD_NAME = "EaseGIS_RequestSMS";

        SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
        request.addProperty("payroll_no", payroll_no);
        request.addProperty("mobileNo", mobileNo);
        request.addProperty("smsText", smsType);
        // Only the first signature is sent. get(0) throws outside the try block if the helper
        // returns an empty list.
        request.addProperty("msgID", appSignatureHelper.getAppSignatures().get(0));

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        // Credentials come from index 23 of both resource arrays, a different entry than
        // GetSLLKeyAsyncTask uses. A shorter array throws outside the try block.
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));

        SharedPreferences sharedPreferences = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        // The server_ip preference is stored encrypted, so it must be decrypted before it becomes
        // the base of the service URL.
        String serverUrl = sharedPreferences.getString("server_ip", "");
        serverUrl = encryption.decryptOrNull(serverUrl);

        try {
            SoapSerializationEnvelope soapSerializationEnvelope = NetworkHelper.call(context,request, envelope, serverUrl + "/giswebservices/app/easegis/mobileldap/Service.asmx", 60000);
            // A null envelope and any caught exception both produce a null result, which
            // onPostExecute treats as failure. There is no separate "error" marker here.
            if (soapSerializationEnvelope == null) {
                return null;
            }
            SoapPrimitive sa = (SoapPrimitive) soapSerializationEnvelope.getResponse();
            return sa.toString();

        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPreExecute() {
        pd = new ProgressDialog(context);
        pd.setMessage("Sending sms request, please wait...");
        pd.setCancelable(false);
        pd.show();
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            if (pd.isShowing()) {
                pd.dismiss();
            }
            // Any non-null reply, even the text "false", counts as success. Only null leads to
            // onFailed with an empty string.
            if (result != null) {
                smsCallBackInterface.onSuccess(result);
            } else {
                smsCallBackInterface.onFailed("");
            }
        } catch (Exception ex) {
            smsCallBackInterface.onFailed("");

        }
    }

    /**
     * Returns a new modifiable list copied from the service_username array on each call.
     */
    public ArrayList<String> getServiceUsername() {
        String[] array_ = context.getResources().getStringArray(R.array.service_username);
        ArrayList<String> list_ = new ArrayList<String>(Arrays.asList(array_));
        return list_;

    }

    /**
     * Returns a new modifiable list copied from the service_pass array on each call.
     */
    public ArrayList<String> getServiceCredential() {
        String[] array_ = context.getResources().getStringArray(R.array.service_pass);
        ArrayList<String> list_ = new ArrayList<String>(Arrays.asList(array_));
        return list_;

    }
}
