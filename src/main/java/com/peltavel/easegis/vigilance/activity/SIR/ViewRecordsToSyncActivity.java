/*
 * Shows the pending SIR records from the local database as a vertical list and uploads their PDFs
 * to a SOAP web service. Tapping a row opens a SyncDialog for that record's CA number with its
 * PDF, or with an empty string when it has none. Choosing the sync_pdf item starts one
 * RecordSyncPDF task per record. Each task builds a vigi_digi_Update_PDF request with an auth
 * header from decrypted credentials, sends it to the saved server address and shows a toast on
 * failure. The encryption field is set in onCreate, before any task can read it.
 */
package com.peltavel.easegis.vigilance.activity.SIR;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.vigilance.activity.LeadsInspectionActivity;
import com.peltavel.easegis.vigilance.activity.SIR.Dialog.SyncDialog;
import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.model.SirGenModel;
import com.peltavel.easegis.vigilance.adapter.ViewRecordsAdapter;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class ViewRecordsToSyncActivity extends AppCompatActivity
{

    RecyclerView viewRecordRV;
    /**
     * Loaded once in onCreate and shared by the adapter and the sync-all loop, so both work on the
     * same list.
     */
    List<SirGenModel> lstSirRecord;
    SIRGenDbHelper sirGenDbHelper;
    private ProgressDialog dialog;

    private Encryption encryption;

    public static final String SOAP_NAMESPACE = "http://tempuri.org/";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_records_to_sync);

        // Decrypts the credential strings and the saved server address inside RecordSyncPDF.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        sirGenDbHelper=new SIRGenDbHelper(this);
        lstSirRecord=sirGenDbHelper.getPendingRecords();

        viewRecordRV=findViewById(R.id.recordsRV);


        viewRecordRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        viewRecordRV.setHasFixedSize(true);


        ViewRecordsAdapter adapter = new ViewRecordsAdapter(lstSirRecord, getApplicationContext(), new ViewRecordsAdapter.selection() {
            @Override
            public void onSelected(SirGenModel obj) {
                // A null PDF and an empty PDF both take the else branch, so SyncDialog always gets
                // a non-null string.
                if (obj.getPdf() != null && !obj.getPdf().isEmpty())
                {
                    // Posts the dialog to the main thread, or runs it at once if the callback is
                    // already on that thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new SyncDialog(ViewRecordsToSyncActivity.this, obj.getCa_number(), obj.getPdf()).show();
                        }
                    });

                }
                else

                {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new SyncDialog(ViewRecordsToSyncActivity.this, obj.getCa_number(), "").show();
                        }
                    });
                }
            }
        });
        viewRecordRV.setAdapter(adapter);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.sync_pdf)
        {
            // onPreExecute runs inside execute on the UI thread, so all dialogs open at once; with
            // three records, three progress dialogs stack up and each closes when its own request
            // ends.
            for (SirGenModel obj:lstSirRecord)
            {
                // The argument order must match doInBackground: strings[0] is the PDF and
                // strings[1] is the CA number.
                new RecordSyncPDF().execute(obj.getPdf(),obj.getCa_number());
            }
        }
        return super.onOptionsItemSelected(item);
    }

    class RecordSyncPDF extends AsyncTask<String,String,String>
    {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute()
        {
            // ProgressDialog.show already displays the dialog. Back can cancel it but a touch
            // outside cannot, and cancelling it does not stop the request.
            dialog = ProgressDialog.show(ViewRecordsToSyncActivity.this, "Please wait", "Synching Data");
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings)
        {
            SoapObject request = new SoapObject(SOAP_NAMESPACE, "vigi_digi_Update_PDF");
            request.addProperty("sPDF", strings[0]);
            request.addProperty("sCA_NUMBER", strings[1]);
            SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER12);
            // A one-slot header array that is filled with the auth header below.
            envelope.headerOut = new Element[1];

            String[] service_username = getResources().getStringArray(R.array.service_username);
            String[] servicea_password = getResources().getStringArray(R.array.service_pass);
            // Both the user name and the password come from the same fixed position in their
            // encrypted resource arrays and are decrypted before the header is built.
            envelope.headerOut[0] = LeadsInspectionActivity.buildAuthHeader(encryption.decryptOrNull(service_username[52].toString()), encryption.decryptOrNull(servicea_password[52].toString()));
            SharedPreferences saved_ip=getSharedPreferences("serverip_log",Context.MODE_PRIVATE);
            // The server base address is stored encrypted under server_ip, with an empty default
            // when it is missing.
            String strip=encryption.decryptOrNull(saved_ip.getString("server_ip",""));
            try {

                SoapSerializationEnvelope soapenvelope = NetworkHelper.call(ViewRecordsToSyncActivity.this, request, envelope, strip + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
                // A null envelope from the helper counts as a failure, the same as an exception.
                if (soapenvelope == null)
                {
                    return "error";

                }
                // If the response is not a SoapPrimitive, the cast throws and the catch below
                // returns "error".
                SoapPrimitive response = (SoapPrimitive) soapenvelope.getResponse();
                return response.toString();
            }catch (Exception e){
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (dialog.isShowing())
            {
                dialog.dismiss();
            }
            // Only the "error" marker gets feedback; any other server reply ends quietly once the
            // dialog is dismissed.
            if ("error".equals(s))
            {
                Toast.makeText(ViewRecordsToSyncActivity.this, "Sync failed", Toast.LENGTH_LONG).show();
            }
        }
    }
}
