/*
 * Shows a transport report in a zoomable WebView after checking that the caller may see it.
 * onCreate accepts the intent when pinFlag is 123 or when its payroll_no matches the decrypted
 * stored one, then configures the WebView and starts GetTransportURL. That task calls a SOAP
 * service in the background to get the report address, and onPostExecute loads the address into
 * the WebView or shows a toast. The WebView client shows a wait dialog on the first page start
 * only and dismisses it when a page finishes.
 */
package com.peltavel.easegis.vms.activity;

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
import com.peltavel.easegis.common.UILApplication;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class VMSTransportReportActivity extends MyBaseActivity {
    WebView carCheckView;
    Encryption encryption;
    SharedPreferences LoginDetails;
    ProgressDialog dialog;
    private final String NAMESPACE = "http://tempuri.org/";
    private final String SOAP_ACTION ="http://tempuri.org/getVMSTransportReportUrl" ;
    private final String METHOD_NAME ="getVMSTransportReportUrl";

    ProgressDialog progress;
    Boolean showprogressdialog=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vmstransport_report);
        // Decrypts values read from shared preferences: the stored payroll number, the service
        // username and credential, and the server address.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        LoginDetails= getSharedPreferences("User_Log", MODE_PRIVATE);
        carCheckView=(WebView)findViewById(R.id.transportReportwebview);

        carCheckView.getSettings().setJavaScriptEnabled(true);
        carCheckView.getSettings().setBuiltInZoomControls(true);
        carCheckView.getSettings().setLoadWithOverviewMode(true);
        carCheckView.getSettings().setUseWideViewPort(true);
        carCheckView.setInitialScale(50);

        int pinFlag = getIntent().getIntExtra("pinFlag", 0);
        // String.valueOf turns a missing extra into the text "null", so the equals call below has
        // a non-null receiver.
        String payroll_no=String.valueOf(getIntent().getStringExtra("payroll_no"));

        // Any pinFlag other than 123, including the default 0 when the extra is absent, requires
        // the payroll match.
        if (pinFlag != 123) {
            if (!payroll_no.equals(encryption.decryptOrNull(LoginDetails.getString("Payroll_no", "")))) {
                Toast.makeText(UILApplication.getContext(), "Please Login using Pin.", Toast.LENGTH_SHORT).show();
                finish();
                // Returning after finish keeps the WebView client and the URL request from being
                // set up for a rejected caller.
                return;
            }

        }
        carCheckView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The flag is cleared after the first page start, so redirects and later
                // navigations do not open more dialogs.
                if(showprogressdialog) {
                    progress = new ProgressDialog(VMSTransportReportActivity.this);
                    progress = ProgressDialog.show(VMSTransportReportActivity.this, "", "Please wait...");
                    showprogressdialog=false;
                }

            }
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                if (progress.isShowing()) {
                    progress.dismiss();
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {

                Toast.makeText(VMSTransportReportActivity.this, description, Toast.LENGTH_SHORT).show();
            }
        });

       new GetTransportURL().execute();
    }
    public class GetTransportURL extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            return get_TransportURL();
        }
        @Override
        public void onPreExecute() {
            dialog = ProgressDialog.show(VMSTransportReportActivity.this, "Please wait", "loading report url...");
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                    cancel(true);
                }
            });
            // With cancelling turned off, the dialog closes only through the dismiss in
            // onPostExecute.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        public void onPostExecute(String result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // A null result means the SOAP call threw. A non-null reply is loaded only if it
            // contains "http" somewhere, so an empty reply shows Incorrect URL.
            if(result!=null) {
                if (result.contains("http")) {
                    carCheckView.loadUrl(result);
                }else{
                    Toast.makeText(VMSTransportReportActivity.this,"Incorrect URL", Toast.LENGTH_LONG).show();
                }
            }
            else{
                Toast.makeText(VMSTransportReportActivity.this,"Connection Error", Toast.LENGTH_LONG).show();

            }
        }
    }
    private String get_TransportURL() {
        String returnValue = "";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        // The auth header uses entry 50 of the lists from getServiceUsername and
        // getServiceCredential, and each entry is decrypted before use.
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(50)),encryption.decryptOrNull( (String) getServiceCredential().get(50)));
        SharedPreferences server_data= getSharedPreferences("serverip_log", MODE_PRIVATE);
        String server_ip=encryption.decryptOrNull(server_data.getString("server_ip", ""));

        // The stored server_ip supplies everything before the service path, and no separator is
        // added between the two.
        String URL=server_ip+"/giswebservices/app/easegis/mobileldap/Service.asmx";

        try {

            // A reply that is not a SoapPrimitive fails the cast, and like any network error it is
            // caught below and returned as null.
            SoapPrimitive so = (SoapPrimitive) NetworkHelper.call(VMSTransportReportActivity.this, request, envelope, URL, 60000).getResponse();

            Log.e("response",so.toString());
            returnValue=so.toString();
        } catch (Exception e) {
            Log.e("response", "get_TransportURL failed", e);
            returnValue = null;
        }
        return returnValue;
    }
}
