/*
 * Shows a car check report in a WebView after fetching the report URL from a SOAP service.
 * onCreate admits the caller only if pinFlag is 123 or the passed payroll_no matches the decrypted
 * stored one; otherwise it finishes. It then sets up the WebView and starts GetTransportList,
 * which runs get_ContactList off the UI thread. get_ContactList sends an authenticated SOAP
 * request to the decrypted server address. onPostExecute loads the returned text only if it
 * contains "http"; otherwise it shows a toast.
 */
package com.peltavel.easegis.vms.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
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

public class CarCheckReportActivity extends MyBaseActivity {
    /**
     * Covers the URL fetch; opened in onPreExecute and closed in onPostExecute.
     */
    ProgressDialog dialog;
    WebView carCheckView;
    /**
     * Covers the first page load only, and is dismissed in onPageFinished.
     */
    ProgressDialog progress;
    private SharedPreferences LoginDetails;
    private final String NAMESPACE = "http://tempuri.org/";
    private final String SOAP_ACTION = "http://tempuri.org/getCarReportUrl";
    private final String METHOD_NAME = "getCarReportUrl";
    String url = "http://203.0.113.10/CarCheckWebServices/pgScoreTrend.aspx";
    Encryption encryption;
    /**
     * One-shot flag, so only the first onPageStarted opens a dialog and later navigations do not
     * open more.
     */
    Boolean showprogressdialog = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_check_report);
        encryption= Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences("User_Log", Context.MODE_PRIVATE);
        // A missing pinFlag gives 0. A missing payroll_no becomes the string "null" through
        // String.valueOf, so equals below never throws.
        int flag = getIntent().getIntExtra("pinFlag",0);
        String payroll_no =  String.valueOf(getIntent().getStringExtra("payroll_no"));
        // For example, pinFlag 0 with payroll "A1" and stored "A1" is admitted. pinFlag 0 with no
        // payroll extra compares "null" and is sent back. A null from decryptOrNull never equals.
        if(flag!=123 && !payroll_no.equals(encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""))))
        {
            Toast.makeText(UILApplication.getContext(), "Please Login using Pin.", Toast.LENGTH_SHORT).show();
            finish();
            // return stops the WebView setup and network request below from running after
            // finish().
            return;
        }
        carCheckView = findViewById(R.id.carCheckwebview);

        WebSettings webSettings = carCheckView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // The argument is a percentage, so pages open at half size.
        carCheckView.setInitialScale(50); // set the scale value according to your need


        carCheckView.setWebViewClient(new WebViewClient() {
                                          @Override
                                          public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                              super.onPageStarted(view, url, favicon);
                                              if(showprogressdialog){
                                                  progress = new ProgressDialog(CarCheckReportActivity.this);
                                                  progress=ProgressDialog.show(CarCheckReportActivity.this, "","Please wait...");
                                                  showprogressdialog=false;
                                              }

                                          }

                                          @Override
                                          public void onPageFinished(WebView view, String url) {
                                              super.onPageFinished(view, url);
                                              if (progress.isShowing()) {
                                                  progress.dismiss();
                                              }
                                          }

                                          @Override
                                          public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                              Toast.makeText(CarCheckReportActivity.this,description, Toast.LENGTH_SHORT).show();
                                          }
                                      });

        // The WebView stays blank until the fetched URL is loaded in onPostExecute.
        new GetTransportList().execute();

    }

    /**
     * doInBackground runs on a worker thread; onPreExecute and onPostExecute run on the UI thread
     * and may touch views.
     */
    public class GetTransportList extends AsyncTask<Void, Void, String>
    {
        @Override
        protected String doInBackground(Void... params) {
            return get_ContactList();
        }

        @Override
        public void onPreExecute() {
            dialog = ProgressDialog.show(CarCheckReportActivity.this, "Please wait", "loading report url...");
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    GetTransportList.this.cancel(true);
                }
            });
            // Back presses and outside touches do not close the dialog, so it stays until
            // onPostExecute dismisses it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        public void onPostExecute(String result) {
            if (dialog.isShowing())
                dialog.dismiss();
            // null means get_ContactList caught an exception. A value starting with "https" still
            // contains "http" and is loaded.
            if (result != null) {

                if(result.contains("http"))
                {
                    carCheckView.loadUrl(result);
                }
                else
                    Toast.makeText(CarCheckReportActivity.this, "Incorrect URL", Toast.LENGTH_LONG).show();
            }
            else
            {
                Toast.makeText(CarCheckReportActivity.this, "Connection Error", Toast.LENGTH_LONG).show();
            }
        }
    }


    private String get_ContactList()
    {
        // The request carries only the namespace and method name, with no parameters.
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // The only header is the auth element built from decrypted username and credential entries
        // returned by the base-class getters.
        soapEnvelope.headerOut = new Element[1];
        soapEnvelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String)getServiceUsername().get(50)), encryption.decryptOrNull((String)getServiceCredential().get(50)));
        SharedPreferences prefs = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        // The server address is stored encrypted; the service path is appended to it below.
        String ip = encryption.decryptOrNull(prefs.getString("server_ip", ""));

        try {
            // A response that is not a SoapPrimitive fails the cast. Like any other failure, it is
            // caught and returned as null, which onPostExecute reports as "Connection Error".
            SoapPrimitive resultsRequestSOAP = (SoapPrimitive) NetworkHelper.call(CarCheckReportActivity.this, request, soapEnvelope, ip + "/giswebservices/app/easegis/mobileldap/Service.asmx", 60000).getResponse();
            Log.e("response", resultsRequestSOAP.toString());
            return resultsRequestSOAP.toString();
        } catch (Exception e) {
            Log.e("response", "get_ContactList failed", e);
            return null;
        }


    }

}
