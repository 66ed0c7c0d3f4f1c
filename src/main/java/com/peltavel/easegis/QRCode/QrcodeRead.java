/*
 * Scans a QR code through ZXing's IntentIntegrator, splits its pipe-separated text into delivery
 * fields, and reports a scan timestamp to a SOAP web service. The "role" extra from the launching
 * intent picks the call: PRINTERMASTER sends an insert with a printer scan date, and AGENCYMASTER
 * sends an update with an agency scan date. onActivityResult stores the parsed fields and a
 * validity flag in activity fields, and the background tasks read them later, so parsing must
 * finish before a task is executed. Each task builds an auth header from decrypted string-array
 * resources and decrypts the server address from shared preferences. onCreate and onResume both
 * show a dialog that finishes the activity when automatic network time is off.
 */
package com.peltavel.easegis.QRCode;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.peltavel.easegis.R;
import com.peltavel.easegis.bdapp.Utils.Utils;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Registered as the click listener for both the scan button and the image, and onClick ignores
 * which view was pressed, so either one starts a scan.
 */
public class QrcodeRead extends AppCompatActivity implements
        View.OnClickListener {

    private Button buttonScan;
    private TextView qrString;
    private TextView textViewName, textViewAddress;
    /**
     * Created in onCreate; the scanner's answer comes back through onActivityResult, not through a
     * return value.
     */
    private IntentIntegrator qrScan;
    ImageView iv;
    ProgressDialog progressBar;
    /**
     * SOAP operation names, sent in the tempuri.org namespace; METHOD_NAME_GETROLE is read only by
     * GetRole.
     */
    private String METHOD_NAME_QRDATA = "BDTS_QR_CODE_SCAN_INSERT";
    private String METHOD_NAME_QRDATA_UPDATE  = "BDTS_QR_CODE_SCAN_UPDATE";
    private String METHOD_NAME_GETROLE = "BDTS_QR_CODE_SCAN_GETROLE";
    Encryption encryption;

    /**
     * Filled from QR positions 0 to 6 by onActivityResult. An invalid scan does not clear them,
     * but it sets isvalidqrcode to false, so the tasks send nothing and return "falseqr".
     */
    String delivery_date = "",cycle = "",challan_no = "",division = "",agency_code ="",no_of_bills = "",no_of_bundles = "";
    /**
     * Reset to false before every parse and set true only when the split yields enough parts; the
     * tasks read it on their background thread.
     */
    boolean isvalidqrcode  = false;
    /**
     * Stays empty when the intent has no extras. If extras exist without a "role" key, getString
     * returns null and the equals calls in onActivityResult throw into its catch block.
     */
    String role = "";
    public static final String TIME_SERVER = "time-a.nist.gov";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_read);
        String salt = "Salt";
        String key = "Key";
        byte[] initializationVector = new byte[16];

        // Must exist before any task runs, because every task decrypts both the credentials and
        // the server address with it.
        encryption = Encryption.getDefault(key, salt, initializationVector);
        getSupportActionBar().setTitle("QRCode Scanner");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        iv = (ImageView) findViewById(R.id.v);
        try {
            // A failed image load is swallowed here, so the rest of the setup still runs.
            Glide.with(this)
                    .load(R.drawable.qrcode)
                    .fitCenter()
                    .into(iv);
        } catch (Exception e) {
        }
        buttonScan = (Button) findViewById(R.id.buttonScan);
        qrString = (TextView) findViewById(R.id.textViewURL);

        // The image is a second scan trigger next to buttonScan.
        iv.setOnClickListener(this);

        // Read once at creation; a later intent does not change role.
        Bundle extras = getIntent().getExtras();
        if (extras != null)
            role = extras.getString("role");

        qrScan = new IntentIntegrator(this);
        buttonScan.setOnClickListener(this);
        Boolean params = isTimeAutomatic(this);
        // When automatic time is off, OK calls finish(), so the scanner cannot be used with a
        // manually set clock.
        if (!isTimeAutomatic(this)) {

            new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setTitle("Message")
                    .setMessage("Please Enable Network Provider Date Time to Continue.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    })
                    .show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        Boolean params = isTimeAutomatic(this);
        // Repeated here so the check runs again when the user comes back from the system settings.
        // On first launch both onCreate and onResume run the check, so each shows its own dialog.
        if (!isTimeAutomatic(this)) {

            new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setTitle("Message")
                    .setMessage("Please Enable Network Provider Date Time to Continue.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    })
                    .show();
        }


    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for results that do not belong to the scanner; those
        // are handed to super at the end of this method.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            // Null contents means the scan was cancelled or nothing was read.
            if (result.getContents() == null) {
                Toast.makeText(this, "Result Not Found", Toast.LENGTH_LONG).show();
            } else {
                try {
                    getSupportActionBar().setTitle("QRCode Scanner");
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    // The raw scanned text is shown before parsing, so it stays visible even when
                    // the code is rejected.
                    qrString.setText(result.getContents());

                    // The filler keeps trailing empty fields from being dropped by split
                    String[] details = (result.getContents().toString()+"|Filler").split("\\|");

                    isvalidqrcode = false;
                    // Seven fields "a|b|c|d|e|f|g" plus the filler split into 8 parts, so the code
                    // is valid. Six fields give 7 parts and the code is rejected. With an empty
                    // last field, "a|b|c|d|e|f|" plus the filler gives 8 parts, and no_of_bundles
                    // becomes "".
                    if(details.length>7){
                        isvalidqrcode = true;
                        delivery_date = details[0];
                        cycle = details[1];
                        challan_no = details[2];
                        division = details[3];
                        agency_code = details[4];
                        no_of_bills = details[5];
                        no_of_bundles = details[6];
                    }

                    if (result.getContents() != null || !result.getContents().equals("")) {
                        // Only these two exact role strings start a request; any other role just
                        // leaves the text on screen.
                        if(role.equals("PRINTERMASTER")){
                            new InsertQRCodeData().execute();
                        }else if(role.equals("AGENCYMASTER")){
                            new UpdateQRCodeData().execute();
                        }
                    }

                } catch (Exception e) {
                    // On any parse or dispatch exception, the raw contents are shown again and
                    // repeated in a toast.
                    e.printStackTrace();
                    qrString.setText(result.getContents());
                    Toast.makeText(this, result.getContents(), Toast.LENGTH_LONG).show();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the scanner app; the outcome arrives later in onActivityResult.
        qrScan.initiateScan();
    }


    /**
     * Sends the printer-side insert. The string returned by doInBackground is passed straight to
     * onPostExecute, which picks the alert.
     */
    private class InsertQRCodeData extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Every task's onPreExecute writes a new dialog into the shared progressBar field, so
            // a later task replaces the reference an earlier one will dismiss.
            progressBar = new ProgressDialog(QrcodeRead.this);
            progressBar.setCancelable(false);
            progressBar.setTitle("Please wait");
            progressBar.setMessage("Time is being recorded...");
            progressBar.show();
        }
        @Override
        protected String doInBackground(String... params) {
            String response = "";
            try {
                // Reads the flag set on the main thread in onActivityResult before execute() was
                // called.
                if (isvalidqrcode){
                    SharedPreferences sp = getSharedPreferences("serverip_log", MODE_PRIVATE);
                    SoapObject Request = new SoapObject("http://tempuri.org/", METHOD_NAME_QRDATA);
                    // Uses day/month/year with a 24-hour clock, in the device's default locale and
                    // time zone.
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
                    Date date = new Date();
                    String str = formatter.format(date);
                    //  * DELIVERY_DATE,CYCLE,CHALLAN_NO,DIVISION,AGENCY_CODE,NUMBER_OF_BILLS,TOTAL_BUNDLES,PRINTER_SCAN_DATE,
                    Request.addProperty("CYCLE",cycle);
                    Request.addProperty("DIVISION",division);
                    Request.addProperty("CHALLAN_NO",challan_no);
                    Request.addProperty("AGENCY_CODE",agency_code);
                    Request.addProperty("NUMBER_OF_BILLS",no_of_bills);
                    Request.addProperty("TOTAL_BUNDLES",no_of_bundles );
                    Request.addProperty("DELIVERY_DATE",delivery_date);
                    // The timestamp comes from the device clock at the moment the request is
                    // built.
                    Request.addProperty("PRINTER_SCAN_DATE",formatter.format(date));
                    Request.addProperty("BILLMONTH","JAN-22");
                    SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER11);
                    Envelope.headerOut = new Element[1];
                    // Uses the entry at index 52 of both the username and credential arrays. If
                    // either array is shorter, get throws; the outer catch leaves response as "",
                    // and onPostExecute reports "Something went wrong".
                    Envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(52)), encryption.decryptOrNull(getServiceCredential().get(52)));
                    String ipaddress1 = sp.getString("server_ip", "");
                    String serverip = encryption.decryptOrNull(ipaddress1);
                    // The service path is appended to the decrypted base address read from
                    // preferences.
                    String url = serverip + "/giswebservices/app/easegis/mobileldap/Service.asmx";
                    try {
                        // Any network or cast failure becomes "error", which matches none of the
                        // phrases checked in onPostExecute.
                        response = ((SoapPrimitive) NetworkHelper.call(QrcodeRead.this, Request, Envelope, url, 6000000)
                                .getResponse()).toString();
                    } catch (Exception e) {
                        response = "error";
                    }
                }else{
                    // Marker string that onPostExecute turns into the invalid-QR alert.
                    response = "falseqr";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (progressBar.isShowing())
                    progressBar.dismiss();

                // Checks are substring matches taken in order, so any response containing "true"
                // counts as success before the other phrases are tested.
                if(result.contains("true")){
                    Utils.displayAlert(QrcodeRead.this,"Timestamp Captured","QR code scanning done by Printer");
                }else if(result.contains("Record Already Exists")){
                    Utils.displayAlert(QrcodeRead.this,"Result already Exists","Timestamp already Captured by Printer");
                }else if(result.contains("falseqr")){
                    Utils.displayAlert(QrcodeRead.this,"Invalid QRCODE","QR code is not valid to scan");
                }else {
                    Utils.displayAlert(QrcodeRead.this,"Please try again","Something went wrong");
                }

            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }


    /**
     * Sends the agency-side update. It builds the same properties as the insert, but uses
     * AGENCY_SCAN_DATE in place of PRINTER_SCAN_DATE.
     */
    private class UpdateQRCodeData extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar = new ProgressDialog(QrcodeRead.this);
            progressBar.setCancelable(false);
            progressBar.setTitle("Please wait");
            progressBar.setMessage("Time is being recorded...");
            progressBar.show();
        }
        @Override
        protected String doInBackground(String... params) {
            String response = "";
            try {
                if (isvalidqrcode) {
                    SharedPreferences sp = getSharedPreferences("serverip_log", MODE_PRIVATE);
                    SoapObject Request = new SoapObject("http://tempuri.org/", METHOD_NAME_QRDATA_UPDATE);
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
                    Date date = new Date();
                    String str = formatter.format(date);
                    Request.addProperty("CYCLE",cycle);
                    Request.addProperty("DIVISION",division);
                    Request.addProperty("CHALLAN_NO",challan_no);
                    Request.addProperty("AGENCY_CODE",agency_code);
                    Request.addProperty("NUMBER_OF_BILLS",no_of_bills);
                    Request.addProperty("TOTAL_BUNDLES",no_of_bundles );
                    Request.addProperty("DELIVERY_DATE",delivery_date);
                    Request.addProperty("BILLMONTH","JAN-22");
                    // Stamps the agency scan time with the same device-clock format used for the
                    // printer scan.
                    Request.addProperty("AGENCY_SCAN_DATE",formatter.format(date));
                    SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(
                            SoapEnvelope.VER11);
                    Envelope.headerOut = new Element[1];
                    Envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(52)), encryption.decryptOrNull(getServiceCredential().get(52)));
                    String ipaddress1 = sp.getString("server_ip", "");
                    String serverip = encryption.decryptOrNull(ipaddress1);
                    String url = serverip + "/giswebservices/app/easegis/mobileldap/Service.asmx";
                    try {
                       response = ((SoapPrimitive) NetworkHelper.call(QrcodeRead.this, Request, Envelope, url, 6000000)
                                .getResponse()).toString();
                    } catch (Exception e) {
                        response = "error";
                    }
                }else{
                    response = "falseqr";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (progressBar.isShowing())
                    progressBar.dismiss();

                if(result.contains("true")){
                    Utils.displayAlert(QrcodeRead.this,"Timestamp Captured","QR code scanning done by Agencymaster");
                }else if(result.contains("Record Already Exists")){
                    Utils.displayAlert(QrcodeRead.this,"Result already Exists","Timestamp already Captured by Agencymaster");
                }else if(result.contains("Record Not Found")){
                    // The alert tells the user this reply means the printer scan has not yet been
                    // recorded for this code.
                    Utils.displayAlert(QrcodeRead.this,"Record Not Found","Please wait for Printer to scan the qrcode");
                }else if(result.contains("falseqr")){
                    Utils.displayAlert(QrcodeRead.this,"Invalid QRCODE","QR code is not valid to scan");
                }else {
                    Utils.displayAlert(QrcodeRead.this,"Please try again","Something went wrong");
                }

            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Reads the resource array again on every call and returns a new list, so callers can index it
     * without affecting each other.
     */
    public ArrayList<String> getServiceUsername() {
        String[] array_list;
        Resources res = getResources();
        array_list = res.getStringArray(R.array.service_username);
        ArrayList<String> username_listarray = new ArrayList<>(Arrays.asList(array_list));
        return username_listarray;
    }

    /**
     * Paired with getServiceUsername; the tasks take the same index from both lists.
     */
    public ArrayList<String> getServiceCredential() {
        String[] array_list;
        Resources res = getResources();
        array_list = res.getStringArray(R.array.service_pass);
        ArrayList<String> password_listarray = new ArrayList<>(Arrays.asList(array_list));
        return password_listarray;
    }

    /**
     * Asks the service for the user's role with no request properties, then starts the insert or
     * update task that matches the reply. It depends on a scan having already filled the shared
     * fields and flag.
     */
    private class GetRole extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar = new ProgressDialog(QrcodeRead.this);
            progressBar.setCancelable(false);
            progressBar.setTitle("Please wait");
            progressBar.setMessage("Time is being recorded...");
            progressBar.show();

        }

        @Override
        protected String doInBackground(String... params) {
            String response = "";
            try {
                SharedPreferences sp = getSharedPreferences("serverip_log", MODE_PRIVATE);
                SoapObject Request = new SoapObject("http://tempuri.org/", METHOD_NAME_GETROLE);

                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
                Date date = new Date();

                SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                Envelope.headerOut = new Element[1];
                // Same header construction and index-52 rule as the insert and update tasks.
                Envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(52)), encryption.decryptOrNull(getServiceCredential().get(52)));
                String ipaddress1 = sp.getString("server_ip", "");
                String serverip = encryption.decryptOrNull(ipaddress1);
                String url = serverip + "/giswebservices/app/easegis/mobileldap/Service.asmx";
                try {
                     response = ((SoapPrimitive) NetworkHelper.call(QrcodeRead.this, Request, Envelope, url, 6000000)
                            .getResponse()).toString();
                } catch (Exception e) {
                    response = "error";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Unlike the other tasks, this onPostExecute has no try block, so an exception here is
            // not caught locally.
            if (progressBar.isShowing())
                progressBar.dismiss();

            // The role reply is compared with exact equals, while the other replies are matched
            // with contains.
            if(result.equals("PRINTERMASTER")){
                new InsertQRCodeData().execute();
            }else if(result.equals("AGENCYMASTER")){
               new UpdateQRCodeData().execute();
            }else if(result.contains("Record Already Exists")){
                Utils.displayAlert(QrcodeRead.this,"Result already Exists","Timestamp already Captured");
            }else {
                Utils.displayAlert(QrcodeRead.this,"You are not authorised to access this app","Please check your role");
            }

        }
    }

    /**
     * Reads Settings.Global on API 17 and above and the older Settings.System key below it. A
     * missing setting defaults to 0, so it reports false.
     */
    public static boolean isTimeAutomatic(Context c) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            return Settings.Global.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
        } else{
            //noinspection deprecation
            return Settings.System.getInt(c.getContentResolver(), Settings.System.AUTO_TIME, 0) == 1;
        }
    }


}
