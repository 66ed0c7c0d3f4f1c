package com.peltavel.easegis.meterreading.activity;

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

import androidx.appcompat.app.AppCompatActivity;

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
import org.kxml2.kdom.Element;

public class MeterViewRecordsActivity extends AppCompatActivity {

    ProgressDialog dialog;
    ProgressDialog progress;
    WebView webViewMeterRecord;
    Encryption encryption;
    Boolean showprogressdialog = true;

    private final String NAMESPACE = "http://tempuri.org/";
    private final String SOAP_ACTION = "http://tempuri.org/getMeterRecordURL";
    private final String METHOD_NAME = "getMeterRecordURL";
    private SharedPreferences LoginDetails;
    private static String user_log_prefs = "User_Log";
    String Payroll_No;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_view_records);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
        Payroll_No = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

        webViewMeterRecord = findViewById(R.id.webViewMeterRecord);
        webViewMeterRecord.getSettings().setJavaScriptEnabled(true);
        webViewMeterRecord.getSettings().setBuiltInZoomControls(true);
        webViewMeterRecord.getSettings().setLoadWithOverviewMode(true);
        webViewMeterRecord.getSettings().setUseWideViewPort(true);
        webViewMeterRecord.setInitialScale(50);

        webViewMeterRecord.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (showprogressdialog == true) {
                    progress = new ProgressDialog(MeterViewRecordsActivity.this);
                    progress = ProgressDialog.show(MeterViewRecordsActivity.this, "", "Please wait...");
                    showprogressdialog = false;
                }
            }

            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                Toast.makeText(MeterViewRecordsActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }

        });
        new GetMeterRecordURLTask().execute();
    }

    @Override
    protected void onDestroy() {
        // cancel() runs the dialog's cancel listener, which cancels the request still running
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }

    // get Meter Reading Record URL from server
    private String get_MeterRecordURL(String payrollno) {
        String result = "";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("payrollno", payrollno);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));

        SharedPreferences serverip = getSharedPreferences("serverip_log", MODE_PRIVATE);
        String server_url = encryption.decryptOrNull(serverip.getString("server_ip", ""));
        String URL = server_url + "/giswebservices/app/easegis/mobileldap/Service.asmx";

        SoapPrimitive response = null;
        try {
            response = (SoapPrimitive) NetworkHelper.call(this, request, envelope, URL, 60000).getResponse();
            Log.e("response", response.toString());
            result = response.toString();     // String Result

        } catch (Exception e) {
            Log.e("response", "get_MeterRecordURL failed", e);
            result = null;
        }

        return result;
    }

    public ArrayList<String> getServiceUsername() {
        String[] stringArrayUsername = this.getResources().getStringArray(R.array.service_username);
        ArrayList<String> username = new ArrayList<>(Arrays.asList(stringArrayUsername));
        return username;
    }

    public ArrayList<String> getServiceCredential() {
        String[] stringArrayPass = this.getResources().getStringArray(R.array.service_pass);
        ArrayList<String> password = new ArrayList<>(Arrays.asList(stringArrayPass));
        return password;
    }

    public class GetMeterRecordURLTask extends AsyncTask<Void, Void, String> {

        @Override
        public void onPreExecute() {
            dialog = ProgressDialog.show(MeterViewRecordsActivity.this, "Please wait", "loading report url...");
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    //tracking cancellations
                    GetMeterRecordURLTask.this.cancel(true);
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected String doInBackground(Void... voids) {
            return get_MeterRecordURL(Payroll_No);
        }

        @Override
        public void onPostExecute(String result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            if (result != null) {
                if (result.contains("http")) {
                    webViewMeterRecord.loadUrl(result);
                } else {
                    Toast.makeText(MeterViewRecordsActivity.this, "Incorrect URL", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(MeterViewRecordsActivity.this, "Connection Error", Toast.LENGTH_LONG).show();
            }
        }
    }

}
