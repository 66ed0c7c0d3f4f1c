/*
 * Requests a value for one payroll number from a SOAP web service on a background thread and
 * reports it through an SMSCallBackInterface. onPreExecute creates and shows a non-cancellable
 * progress dialog in pd. doInBackground builds the request with an auth header whose username and
 * password are decrypted from entries of two string-array resources. onPostExecute closes the
 * dialog and picks the callback, so pd is shared between the two UI-thread steps.
 */
package com.peltavel.easegis.common.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;

import java.util.ArrayList;
import java.util.Arrays;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;

public class GetSLLKeyAsyncTask extends AsyncTask<String, Void, String> {
    Context context;
    SMSCallBackInterface smsCallBackInterface;
    ProgressDialog pd;
    String url;
    Encryption encryption;
    String payroll_no;

    public GetSLLKeyAsyncTask(Context context, String url, String payroll_no,  SMSCallBackInterface smsCallBackInterface) {
        this.context=context;
        this.smsCallBackInterface = smsCallBackInterface;
        this.url = url;
        this.payroll_no = payroll_no;
        // This Encryption instance is used only to decrypt the stored service username and
        // password before the call.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

    }

    @Override

    protected String doInBackground(String... params) {
        String METHOD_NAME = "EaseGIS_RequestGSP";

        SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
        // The payroll number is the only property sent with the request.
        request.addProperty("payroll_no", payroll_no);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        // The username and password both come from index 31 of their resource arrays. This runs
        // outside the try block, so an array with fewer than 32 entries throws here instead of
        // producing "error".
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)), encryption.decryptOrNull(getServiceCredential().get(31)));
        new HttpTransportSE(url + "/giswebservices/app/easegis/mobileldap/Service.asmx", 60000);

        String result = null;
        try {


            // Any exception from the call or from casting the response is caught and turned into
            // the marker "error". That includes the NullPointerException from a null response
            // envelope.
            SoapSerializationEnvelope responseEnvelope = NetworkHelper.call(context,request, envelope, url + "/giswebservices/app/easegis/mobileldap/Service.asmx", 60000);
            SoapPrimitive sa = (SoapPrimitive) responseEnvelope.getResponse();
            result = sa.toString();
        } catch (Exception e) {
            result = "error";
            Log.e("TAG", e.toString());
        }

        return result;
    }

    @Override
    protected void onPreExecute() {
        pd = new ProgressDialog(context);
        pd.setMessage("please wait...");
        pd.setCancelable(false);
        pd.show();
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // The dialog is closed before either callback runs.
            if (pd.isShowing()) {
                pd.dismiss();
            }
            if (result != null) {
                // A service reply of "false", the local marker "error" and null all call onFailed
                // with an empty string. Any other text, for example "K9X2", goes to onSuccess
                // unchanged.
                if (!result.equals("false") && !result.equals("error")) {
                    smsCallBackInterface.onSuccess(result);
                } else {
                    smsCallBackInterface.onFailed("");
                }
            } else {
                smsCallBackInterface.onFailed("");
            }
        } catch (Exception ex) {
            smsCallBackInterface.onFailed("");

        }
    }

    /**
     * Builds a new modifiable list from the service_username array on every call. doInBackground
     * reads it once per request.
     */
    public ArrayList<String> getServiceUsername() {
        String[] array_ = context.getResources().getStringArray(R.array.service_username);
        ArrayList<String> list_ = new ArrayList<String>(Arrays.asList(array_));
        return list_;

    }

    /**
     * Same as getServiceUsername, but reads the service_pass array, whose entries are decrypted as
     * the password.
     */
    public ArrayList<String> getServiceCredential() {
        String[] array_ = context.getResources().getStringArray(R.array.service_pass);
        ArrayList<String> list_ = new ArrayList<String>(Arrays.asList(array_));
        return list_;

    }
}
