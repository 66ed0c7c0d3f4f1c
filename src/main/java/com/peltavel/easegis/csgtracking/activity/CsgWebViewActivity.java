/*
 * Shows a user guide in a WebView after looking up its address from a SOAP web service. onCreate
 * configures the WebView and starts GetCSGUrlAsyncTask, which calls get_CSG_Dashboard_URL off the
 * main thread. onPostExecute then loads the returned address, either directly or, for a PDF,
 * through an online document viewer. A page-loading dialog appears on the first page start and is
 * dismissed when a page finishes.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.UILApplication;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class CsgWebViewActivity extends AppCompatActivity {
    WebView webView;
    /**
     * Limits the page-loading dialog to the first page start; later navigations show none.
     */
    Boolean showprogressdialog = true;
    ProgressDialog dialog;
    ProgressDialog progress;
    private SharedPreferences LoginDetails;
    private static String user_log_prefs = "User_Log";
    Encryption encryption;
    private final String NAMESPACE = "http://tempuri.org/";
    private final String SOAP_ACTION = "http://tempuri.org/CSG_get_UserGuide_URL";
    private final String METHOD_NAME = "CSG_get_UserGuide_URL";
    String csgUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csg_web_view);
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // zoom to fit pdf part
        webView.setInitialScale(50);
        // The task's result is delivered on the main thread only after onCreate returns, so the
        // client set below is in place before any page loads.
        new GetCSGUrlAsyncTask().execute();

        webView.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (showprogressdialog) {
                    progress= new ProgressDialog(CsgWebViewActivity.this);
                    progress=ProgressDialog.show(CsgWebViewActivity.this, "",
                            "Please wait...");
                    showprogressdialog = false;
                }
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(CsgWebViewActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(progress!= null && progress.isShowing()){
                    progress.dismiss();
                }
            }
        });
    }

    private String get_CSG_Dashboard_URL() {
        String result = "";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope =
                new SoapSerializationEnvelope(SoapEnvelope.VER12);
        //set authentication header
        envelope.headerOut = new Element[1];
        // The header uses entry 23 of the service_username and service_pass string arrays, each
        // decrypted, so each array needs at least 24 entries.
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)),encryption.decryptOrNull(getServiceCredential().get(23)));
        SharedPreferences serverip= getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        // The endpoint is the decrypted stored server address followed by the fixed service path.
        String url = encryption.decryptOrNull(serverip.getString("server_ip", "")) + "/giswebservices/app/easegis/mobileldap/Service.asmx";
        SoapPrimitive response = null;

        try {
            // Passes 60000 as the timeout. Any failure here, including a null or non-primitive
            // response, makes the method return null, which onPostExecute reports as "Connection
            // Error".
            response = (SoapPrimitive) NetworkHelper.call(this,request, envelope, url,60000).getResponse();
            Log.e("response", response.toString());

            result = response.toString();

        } catch (Exception exception) {
            result = null;
        }

        return result;
    }

    public ArrayList<String> getServiceUsername() {
        String username[] = getResources().getStringArray(R.array.service_username);
        ArrayList<String> usernamelist = new ArrayList<String>(Arrays.asList(username));
        return usernamelist;
    }

    public ArrayList<String> getServiceCredential() {
        String password[] = getResources().getStringArray(R.array.service_pass);
        ArrayList<String> passwordlist = new ArrayList<String>(Arrays.asList(password));
        return passwordlist;
    }

    public class GetCSGUrlAsyncTask extends AsyncTask<Void, Void, String> {
        @Override
        public void onPreExecute() {
            dialog = ProgressDialog.show(CsgWebViewActivity.this, "Please wait",
                    "loading user guide...");
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                }
            });
            // The dialog cannot be dismissed by back or by an outside touch, so it stays until
            // onPostExecute dismisses it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected String doInBackground(Void... params) {

            return get_CSG_Dashboard_URL();
        }

        @Override
        public void onPostExecute(String result) {
            try {

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (result != null) {
                    // The result is expected as a type, a "#", then the address, and only the
                    // first "#" splits it. Example: "pdf#" plus an address loads the encoded
                    // address through the viewer, while any other prefix loads the address as is.
                    // A result without "#" makes get(1) throw, which shows "Error".
                    if(result.contains("http")){
                        List<String> attcmnt1 = Arrays.asList(result.split("#", 2));
                        if (attcmnt1.get(0).equalsIgnoreCase("pdf")) {
                            csgUrl = attcmnt1.get(1);

                            // The address is passed as a query parameter, so it is URL-encoded as
                            // UTF-8.
                            webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + URLEncoder.encode(csgUrl, "UTF-8"));
                        }else {
                            csgUrl = attcmnt1.get(1);
                            webView.loadUrl(csgUrl);
                        }
                    }else {
                        Toast.makeText(UILApplication.getContext(), "Incorrect URL", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(UILApplication.getContext(), "Connection Error", Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                Toast.makeText(CsgWebViewActivity.this, "Error", Toast.LENGTH_SHORT).show();
            }

        }
    }
    /**
     * Dismisses any page-loading dialog still showing as the activity closes.
     */
    public void onBackPressed() {
        super.onBackPressed();
        if(progress!= null && progress.isShowing()){
            progress.dismiss();
        }
    }
}
