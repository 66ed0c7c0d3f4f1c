/*
 * Shows a web dashboard for the module named in the launching Intent. onCreate sets up the WebView
 * and its client, then starts GetURLTask. GetURLTask calls get_URL on a worker thread to ask a
 * SOAP service for the page address. Back on the UI thread, it either loads that address or shows
 * a toast. One blocking dialog covers the address lookup, and a second covers the first page load.
 */
package com.peltavel.easegis.performancedashbaord.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class CMTBusinessActivity extends MyBaseActivity {

    private final String NAMESPACE = "http://tempuri.org/";
    private final String SOAP_ACTION = "http://tempuri.org/getCMTBusinessUrl";
    private final String METHOD_NAME = "getCMTBusinessUrl";
    private final String METHOD_NAME_NEW = "getPerformanceAppUrl";
    Encryption encryption;
    ProgressDialog dialog;

    WebView wv_CmtBusiness;
    /**
     * Set to false after the first onPageStarted, so only the first page load opens the progress
     * dialog; later redirects or link clicks do not.
     */
    Boolean showprogressdialog=true;
    ProgressDialog progress;
    String payroll_no="";
    String module = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmtbusiness);
        // Requires the Intent to carry extras with a "module" string. It is used in the title (for
        // example, "X" gives "X Dashboard") and as the module property of the SOAP request.
        module = getIntent().getExtras().getString("module");
        setTitle(module + " Dashboard");

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        wv_CmtBusiness = (WebView)findViewById(R.id.wv_CmtBusiness);
        wv_CmtBusiness.getSettings().setJavaScriptEnabled(true);
        wv_CmtBusiness.getSettings().setBuiltInZoomControls(true);
        // Overview mode plus a wide viewport let the page lay out at its own width and then zoom
        // out to fit the screen.
        wv_CmtBusiness.getSettings().setLoadWithOverviewMode(true);
        wv_CmtBusiness.getSettings().setUseWideViewPort(true);

        wv_CmtBusiness.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if(showprogressdialog){
                    progress = new ProgressDialog(CMTBusinessActivity.this);
                    progress=ProgressDialog.show(CMTBusinessActivity.this, "", "Please wait...");
                    showprogressdialog=false;
                }
            }
            // Fires for every finished page, not just the first, so the isShowing check stops it
            // from dismissing a dialog that is already gone.
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(progress.isShowing()){
                    progress.dismiss();
                }
            }

            // This is the four-argument WebViewClient overload; it shows the error text in a short
            // toast and leaves the WebView as it is.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(CMTBusinessActivity.this, description, Toast.LENGTH_SHORT).show();
            }
        });

        GetURLTask task = new GetURLTask();
        task.execute();
    }

    /**
     * get_URL runs off the UI thread, while onPreExecute and onPostExecute run on the UI thread
     * before and after it. The dialog is therefore shown before the network call and dismissed
     * once its result arrives.
     */
    public class GetURLTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... arg0) {

            return get_URL();
        }

        @Override
        public void onPreExecute() {
            dialog = ProgressDialog.show(CMTBusinessActivity.this, "Please wait", "loading report url...");
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    GetURLTask.this.cancel(true);
                }
            });

            // With both set to false, neither back nor an outside touch can close the dialog, so
            // it stays up until onPostExecute dismisses it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        public void onPostExecute(String result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // A null result means get_URL caught an exception; a result without "http" is treated
            // as a bad address and is not loaded.
            if (result != null) {
                if (result.contains("http")) {
                    wv_CmtBusiness.loadUrl(result);
                } else {
                    Toast.makeText(CMTBusinessActivity.this, "Incorrect URL", Toast.LENGTH_LONG).show();

                }
            } else {
                Toast.makeText(CMTBusinessActivity.this, "Connection Error", Toast.LENGTH_LONG).show();
            }
        }
    }

    private String get_URL() {
        // Calls the getPerformanceAppUrl operation with the payroll number and module. The
        // authentication header carries the decrypted service user name and credential.
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_NEW);
        request.addProperty("Payroll_no",payroll_no);
        request.addProperty("module",module);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(45)), encryption.decryptOrNull((String) getServiceCredential().get(45)));
        SharedPreferences Serverip = getSharedPreferences("serverip_log", MODE_PRIVATE);
        // The server base address is stored encrypted under server_ip in serverip_log. The service
        // path is appended to it, and the call times out after 60 * 1000 ms, which is 60 seconds.
        String ipaddress_str= encryption.decryptOrNull(Serverip.getString("server_ip", ""));
        try {
            SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(CMTBusinessActivity.this,
                    request, envelope, (ipaddress_str + "/giswebservices/app/easegis/mobileldap/Service.asmx"), 60 * 1000).getResponse();
            Log.e("response",response.toString());
            return response.toString();
        } catch (Exception e) {
            // Any failure ends here and makes the method return null, including a response that is
            // not a SoapPrimitive.
            Log.e("response", "getPerformanceAppUrl failed", e);
        }
        return null;
    }

}
