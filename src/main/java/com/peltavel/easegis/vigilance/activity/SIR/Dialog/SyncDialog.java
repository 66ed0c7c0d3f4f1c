/*
 * Shows a dialog for one CA number with two sync actions. The PDF button sends the stored PDF
 * string to the SOAP service through RecordSyncPDF. The data button reads the record's
 * SAVE_BUTTON_FLAG and uploads the record through PostUploadDataAsync2. Only when that upload
 * succeeds does it mark the record 'Change', persist saveEnabled and start getSRNO, which asks the
 * service for a SIR number and writes it back to sir_generation. Both SOAP calls need the
 * encryption field, so they can only run after onCreate has built it.
 */
package com.peltavel.easegis.vigilance.activity.SIR.Dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.DBHelper;
import com.peltavel.easegis.vigilance.activity.LeadsInspectionActivity;
import com.peltavel.easegis.vigilance.activity.SIR.network.PostUploadDataAsync2;
import com.peltavel.easegis.vigilance.activity.SIR.utils.Global;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * The dialog's own onClick is empty; each button gets its own listener in onCreate.
 */
public class SyncDialog extends Dialog implements View.OnClickListener {
    TextView txtLabel;
    Button btnPDF, btnData;
    DBHelper dbHelper;
    String CaNo, pdf;
    /**
     * Shared by RecordSyncPDF: it is created in onPreExecute and dismissed in onPostExecute.
     */
    private ProgressDialog dialog;
    /**
     * Kept across clicks, so a later click reuses the flag read by an earlier one when the new
     * read finds nothing usable.
     */
    String passFlag = "";

    final String METHOD_vigi_digi_Get_SIR_Number = "vigi_digi_Get_SIR_Number";
    public static final String SOAP_NAMESPACE = "http://tempuri.org/";
    private Encryption encryption;
    public static final String PDFPREFERENCES = "PDFPrefs";
    SharedPreferences preferences;
    Context context;


    /**
     * The pdf argument must not be null, because onCreate calls pdf.isEmpty() on it.
     */
    public SyncDialog(Context context, String CA_Number, String pdf) {
        super(context);
        try {
            this.context = context;
            this.CaNo = CA_Number;
            this.pdf = pdf;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sync_sir_dialog);

        txtLabel = (TextView) findViewById(R.id.cano);
        // Appends the CA number to the label text already set by the layout.
        txtLabel.setText(txtLabel.getText().toString() + CaNo);

        // Built here rather than in the constructor, so neither SOAP task can run before the
        // dialog has been created.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        dbHelper = new DBHelper(context);
        preferences = context.getSharedPreferences(PDFPREFERENCES, Context.MODE_PRIVATE);


        btnPDF = findViewById(R.id.btn_submit);
        // An empty PDF string leaves the PDF button disabled, so RecordSyncPDF never runs for it.
        if (pdf.isEmpty()) {
            btnPDF.setEnabled(false);
        }
        btnPDF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RecordSyncPDF().execute(pdf, CaNo);
            }
        });

        btnData = findViewById(R.id.btn_close);
        btnData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SQLiteDatabase database = dbHelper.getReadableDatabase();
                // Only the first matching row is read. With no row, or a flag other than
                // Create/Change, passFlag keeps its earlier value, which starts as "". The cursor
                // is always closed after the read.
                Cursor cursor = database.rawQuery("SELECT SAVE_BUTTON_FLAG FROM sir_generation WHERE CA_NUMBER =?", new String[]{CaNo});

                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    String flg = cursor.getString(cursor.getColumnIndex("SAVE_BUTTON_FLAG"));

                    if (flg.equalsIgnoreCase("Create")) {
                        passFlag = flg;
                    } else if (flg.equalsIgnoreCase("Change")) {
                        passFlag = flg;
                    }

                }
                cursor.close();

                // The flag passed here is "Create", "Change" or the earlier value, as read just
                // above.
                new PostUploadDataAsync2(context, CaNo, passFlag, "1", new PostUploadDataAsync2.AsyncResponse() {
                    @Override
                    public void processStarted() {

                    }

                    @Override
                    public void processFinish(String result, int responsecode) {
                        // Any result other than "error" counts as a successful upload.
                        if (!result.equals("error")) {
                            // After the first successful upload the stored flag becomes 'Change',
                            // so the next click reads "Change" and passes that instead of
                            // "Create".
                            dbHelper.getLeadsDB().execSQL("update sir_generation set SAVE_BUTTON_FLAG='Change' where CA_NUMBER =?;", new String[]{CaNo});


                            // Sets the in-memory flag and persists the same value under
                            // "saveEnabled" in PDFPrefs; meter_details_new clears every key in
                            // PDFPrefs after a successful save, which removes this entry as well.
                            Global.saveEnabled = true;
                            boolean editMode = Global.saveEnabled;

                            SharedPreferences.Editor myEdit = preferences.edit();
                            myEdit.putBoolean("saveEnabled", editMode);
                            myEdit.commit();

                            // The SIR number is requested only after the upload has succeeded,
                            // never in parallel with it.
                            new getSRNO().execute();

                        } else {
                            Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).execute();
            }
        });

    }


    /**
     * Runs submitCAforSRNO off the UI thread and stores the returned string as the record's SIR
     * number.
     */
    class getSRNO extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            return submitCAforSRNO();

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null result skips the update entirely.
            if (result != null) {
                DBHelper dbHelper = new DBHelper(context);
                switch (result) {

                    // "nodata", "error" and "false" are treated as failures and nothing is written
                    // or shown. Any other string returned by the service is stored as SIR_NUMBER.
                    case "nodata":
                    case "error":
                    case "false":
                        break;

                    default:


                        String sql = "update sir_generation set SIR_NUMBER=? where CA_NUMBER =?;";
                        dbHelper.getLeadsDB().execSQL(sql, new String[]{result, CaNo});

                        Toast.makeText(context, "Data Saved Successfully", Toast.LENGTH_LONG).show();

                }

            }
        }
    }

    /**
     * Sends the PDF string (first argument) and the CA number (second argument) to
     * vigi_digi_Update_PDF, and shows a progress dialog while the call runs.
     */
    class RecordSyncPDF extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(context, "Please wait", "Synching Data");
            // The back button can cancel the progress dialog, but touching outside it cannot.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            SoapObject RequestObj = new SoapObject(SOAP_NAMESPACE, "vigi_digi_Update_PDF");
            RequestObj.addProperty("sPDF", strings[0]);
            RequestObj.addProperty("sCA_NUMBER", strings[1]);
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            soapEnvelope.headerOut = new Element[1];

            // Both credentials come from the same index of two parallel resource arrays and are
            // decrypted before the auth header is built.
            String[] empIds = context.getResources().getStringArray(R.array.service_username);
            String[] empPass = context.getResources().getStringArray(R.array.service_pass);
            soapEnvelope.headerOut[0] = LeadsInspectionActivity.buildAuthHeader(encryption.decryptOrNull(empIds[52].toString()), encryption.decryptOrNull(empPass[52].toString()));
            SharedPreferences serverIpPreferences = context.getSharedPreferences("serverip_log",
                    Context.MODE_PRIVATE);
            // The server address is stored encrypted in the serverip_log preferences, and the
            // service path is appended to the decrypted value.
            String ip = encryption.decryptOrNull(serverIpPreferences.getString("server_ip", ""));
            String Link = ip + "/giswebservices/app/easegis/mobileldap/Service.asmx";
            SoapSerializationEnvelope envelope;
            try {
                // A null envelope and any exception both become "error". onPostExecute dismisses the
                // progress dialog and reports "error" to the user.
                envelope = NetworkHelper.call(context, RequestObj, soapEnvelope, Link, 100000);

                if (envelope == null) {
                    return "error";
                }
                return ((SoapPrimitive) envelope.getResponse()).toString();
            } catch (Exception ex) {

                return "error";
            }

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismisses only when still showing, since the user may already have cancelled it with
            // the back button.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Only "error" is reported to the user; any other response closes the dialog silently.
            if ("error".equals(s)) {
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Builds the same authenticated SOAP envelope as RecordSyncPDF, but calls
     * vigi_digi_Get_SIR_Number with this dialog's CA number. It returns the response as text, or
     * "error" when the envelope is null or the call throws. It must run off the UI thread because
     * it waits on the network.
     */
    public String submitCAforSRNO() {

        SoapObject RequestObj = new SoapObject(SOAP_NAMESPACE, METHOD_vigi_digi_Get_SIR_Number);
        RequestObj.addProperty("CA_Number", this.CaNo);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

        soapEnvelope.headerOut = new Element[1];

        String[] empIds = context.getResources().getStringArray(R.array.service_username);
        String[] empPass = context.getResources().getStringArray(R.array.service_pass);

        soapEnvelope.headerOut[0] = LeadsInspectionActivity.buildAuthHeader(encryption.decryptOrNull(empIds[52].toString()), encryption.decryptOrNull(empPass[52].toString()));

        SharedPreferences serverIpPreferences = context.getSharedPreferences("serverip_log",
                Context.MODE_PRIVATE);
        String ip = encryption.decryptOrNull(serverIpPreferences.getString("server_ip", ""));
        String Link = ip + "/giswebservices/app/easegis/mobileldap/Service.asmx";

        SoapSerializationEnvelope envelope;

        try {
            envelope = NetworkHelper.call(context, RequestObj, soapEnvelope, Link, 100000);

            if (envelope == null) {
                return "error";
            }
            return ((SoapPrimitive) envelope.getResponse()).toString();

        } catch (Exception ex) {

            return "error";
        }

    }

    @Override
    public void onClick(View view) {

    }
}
