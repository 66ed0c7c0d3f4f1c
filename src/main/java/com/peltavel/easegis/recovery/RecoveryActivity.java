/*
 * Fetches a per-user URL from a SOAP service in the background and shows the page it names in a
 * WebView with a progress bar. onCreate reads the decrypted payroll number from the "User_Log"
 * preferences and then starts GetUrlAsync, so payroll and encryption must both be set before the
 * task runs. On the worker thread, getUrl sends the payroll number with an auth header to an
 * endpoint built from the stored server address. onPostExecute then either shows a failure toast
 * or hands the returned string to loadWebView.
 */
package com.peltavel.easegis.recovery;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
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

public class RecoveryActivity extends MyBaseActivity {

    private static final String TAG = RecoveryActivity.class.getSimpleName();
    private static final String METHOD_GET_URL = "Recovery_GetUrl";
    private static final String URL = "https://service.example/PDA/";
    private Context context;

    private WebView webview;
    private ProgressBar pbar;
    private String payroll = "";

    private Encryption encryption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery);

        initView();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Kept in a field because getUrl runs on the background thread and uses it to read
        // preferences and to make the network call, and onPostExecute uses it for the toast.
        context = this;

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        SharedPreferences prefs = getSharedPreferences("User_Log", Context.MODE_PRIVATE);
        payroll = encryption.decryptOrNull(prefs.getString("Payroll_no", ""));

        new GetUrlAsync().execute();
    }

    /**
     * Called only after a URL has been fetched, and it sets up the page loading, the progress
     * display and back-key handling on the WebView.
     */
    private void loadWebView(String url) {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.reload();
        webview.loadUrl(url);
        webview.clearCache(true);
        webview.getSettings().setSupportZoom(true);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                pbar.setProgress(progress);
                // At 100 the bar is hidden; any lower value shows it again, so each new page load
                // brings the bar back.
                if (progress == 100) {
                    pbar.setVisibility(View.GONE);
                } else {
                    pbar.setVisibility(View.VISIBLE);
                }
            }
        });

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                view.loadUrl(url);
                return true;
            }
        });

        webview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key steps back through the page history while any remains; returning
                // false otherwise lets the activity handle back as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
                    webview.goBack();
                    return true;
                }
                return false;
            }
        });

    }

    /* Up navigation goes back in the web history first, then leaves the activity */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                onBackPressed();
            }
        }
        // Returns true for every menu item, not only for home.
        return true;
    }

    private void initView() {

        webview = (WebView) findViewById(R.id.webview);
        pbar = (ProgressBar) findViewById(R.id.pbar);

    }

    /**
     * Returns "error" when NetworkHelper.call gives null or any exception is thrown; otherwise it
     * returns the string form of the SOAP response.
     */
    private String getUrl() {
        String ret = "error";
        SoapObject request = new SoapObject("http://tempuri.org/", METHOD_GET_URL);
        request.addProperty("payroll", payroll);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // A single header element holds the auth header, built from the decrypted service username
        // and credential.
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(23)), encryption.decryptOrNull((String) getServiceCredential().get(23)));

        SharedPreferences preferences = context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String ip = encryption.decryptOrNull(preferences.getString("server_ip", ""));

        try {
            // The endpoint is the decrypted server_ip value followed by the fixed service path, so
            // the stored address must include its scheme and host and must not end in a slash.
            envelope = NetworkHelper.call(context, request, envelope, ip + "/giswebservices/app/easegis/mobileldap/Service.asmx", 60000);
            if (envelope == null) return "error";
            SoapPrimitive res = (SoapPrimitive) envelope.getResponse();
            ret = res.toString();
            Log.d(TAG, "getUrl: " + ret);
        } catch (Exception e) {
        }

        return ret;
    }

    class GetUrlAsync extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            return getUrl();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pbar.setVisibility(View.VISIBLE);
            // The indeterminate spinner runs during the SOAP call; onPostExecute turns it back to
            // determinate so the WebChromeClient's progress values show afterwards.
            pbar.setIndeterminate(true);
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);

            pbar.setIndeterminate(false);
            pbar.setVisibility(View.GONE);

            // "error" comes from getUrl's own failure paths, while "false" is a reply from the
            // service; both show the toast, and any other reply is loaded as a URL.
            switch (res) {
                case "error":
                case "false":
                    Toast.makeText(context, "Failed to fetch URL.", Toast.LENGTH_LONG).show();
                    break;
                default:
                    loadWebView(res);
            }

        }
    }
}
