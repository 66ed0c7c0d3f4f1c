/*
 * Shows a survey page in a WebView, addressed by the survey_url extra with the stored payroll
 * number appended. The payroll number is read encrypted from the User_Log preferences and
 * decrypted first. The WebViewClient keeps navigation inside the view, shows one progress dialog
 * at the first page start, dismisses it when a page finishes, and toasts error descriptions.
 */
package com.peltavel.easegis.login.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.utils.Encryption;

public class SurveyWebActivity extends MyBaseActivity {
    WebView wvSurvey;
    String survey_url;
    Encryption encryption;
    /**
     * Cleared after the first dialog is shown, so later page loads and redirects run without one.
     */
    Boolean showprogressdialog = true;
    ProgressDialog progress;
    SharedPreferences LoginDetails;
    String Payroll_no;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_web);
        // getExtras() must be non-null, so the activity has to be started with extras.
        survey_url = getIntent().getExtras().getString("survey_url");
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences("User_Log", MODE_PRIVATE);
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        wvSurvey = (WebView)findViewById(R.id.wvSurvey);

        wvSurvey.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link in this same WebView instead of handing it to another app;
                // returning true tells the WebView the URL was handled.
                view.loadUrl(url);
                return true;
            }
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (showprogressdialog) {
                    progress = new ProgressDialog(SurveyWebActivity.this);
                    progress = ProgressDialog.show(SurveyWebActivity.this, "", "Please wait...");
                    showprogressdialog = false;
                }
            }
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The isShowing check lets later page finishes pass without a second dismiss once
                // the dialog is gone.
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(SurveyWebActivity.this, description, Toast.LENGTH_SHORT).show();
            }
        });
        wvSurvey.getSettings().setJavaScriptEnabled(true);
        wvSurvey.setWebChromeClient(new WebChromeClient());
        // The URL is plain concatenation with no separator added, so survey_url must end exactly
        // where the payroll number belongs.
        wvSurvey.loadUrl(survey_url+Payroll_no);
    }
}
