/*
 * Shows a web page in a WebView. The address is decrypted from the "COMP_URL" preference. The page
 * loads with JavaScript on, pinch zoom without on-screen buttons, and cache-first loading. A
 * WebViewClient shows a cancellable progress dialog while a page loads and closes it when loading
 * ends. On a load error it offers Exit or Reload. Back first walks the WebView's history and only
 * asks before closing when no earlier page is left. The menu's close item asks the same question.
 */
package com.peltavel.easegis.oms.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;

public class ViewComplaintDetails extends AppCompatActivity {
    private WebView webView;
    static String user_log_prefs = "User_Log";
    static SharedPreferences LoginDetails;
    String URL, failed_url = "";
    Boolean is_failed = false;
    private ProgressDialog prDialog;
    boolean is_page_started = false;

    Encryption encryption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_complaint_details);
        // Showing and at once dismissing gives prDialog a non-null dialog before any page
        // callback. onPageFinished and onReceivedError dismiss it without a null check.
        prDialog = ProgressDialog.show(ViewComplaintDetails.this, "Please Wait", "Page Loading", true);
        prDialog.dismiss();
        setTitle(R.string.action_view_cd);

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        URL = encryption.decryptOrNull(LoginDetails.getString("COMP_URL", ""));
        webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl(URL);
        WebSettings webSettings = webView.getSettings();
        webView.getSettings().setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);
        // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, and goes to the
        // network only when nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

// Add A WebView Client
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap b) {
                Log.i("Try", "Connecting " + url);
                // The flag stops a second dialog from stacking when onPageStarted fires again, as
                // on a redirect, before onPageFinished clears it.
                if (!is_page_started) {
                    prDialog = ProgressDialog.show(ViewComplaintDetails.this, "Please Wait", "Page Loading", true);
                    prDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            // Cancelling the dialog with Back stops the load. Touches outside are
                            // ignored, so Back is the only way to cancel.
                            webView.stopLoading();
                        }
                    });
                    prDialog.setCancelable(true);
                    prDialog.setCanceledOnTouchOutside(false);
                    is_page_started = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
// Do Here When Loading is Complete
                Log.i("Success", "loading " + url + " Complete ");
//Cancel Loading DialogBox
                prDialog.dismiss();
                is_page_started = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                prDialog.dismiss();
                failed_url = failingUrl;
                is_failed = true;
                // The error dialog cannot be dismissed, so the user must pick Exit, which finishes
                // the activity, or Reload, which retries the current page.
                new android.app.AlertDialog.Builder(ViewComplaintDetails.this)
                        .setTitle("Error While Loading").setMessage(description)
                        .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setCancelable(false)
                        .setPositiveButton("Reload",

                                new android.content.DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0,
                                                        int arg1) {

                                        webView.reload();
                                    }
                                }).create().show();

            }
        });
    }

    @Override
    public void onBackPressed() {
// For Closing Keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is hidden first so it does not stay open over the previous page or the
        // exit prompt.
        imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);

// If WebView Has A Previous Page
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
// Ask Before Closing
            new android.app.AlertDialog.Builder(this)
                    .setTitle("Exit").setMessage("Click Yes To Close ")
                    .setNegativeButton("No", null)
                    .setPositiveButton("Yes", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            ViewComplaintDetails.this.finish();
                        }
                    }).create().show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.view_complaint_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
// Handle action bar item clicks here.
        int id = item.getItemId();
        if (id == R.id.close_wind) {
            new android.app.AlertDialog.Builder(this)
                    .setTitle("Exit").setMessage("Click Yes To Close")
                    .setNegativeButton("No", null)
                    .setPositiveButton("Yes", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            ViewComplaintDetails.this.finish();
                        }
                    }).create().show();
        }
        // The click is still passed to the superclass after the close prompt is shown, and its
        // result is returned.
        return super.onOptionsItemSelected(item);
    }
}
