/*
 * Lets the user read a meter with the optical probe for a chosen module, keep the reading on the
 * phone and later upload all kept readings. Clicking Read starts OpticalReadingActivity.
 * onActivityResult copies the JSON it returns into a billing file and logs that file's name with
 * the selected module and the best last-known position. SendFilesTask walks the folder, looks up
 * each file's logged module by file name, sends it over SOAP and removes both file and log row
 * once the server answers true. mDbHelper holds the module list and the file log for the screen
 * and both background tasks.
 */
package com.peltavel.easegis.ltptwo.activity.standalone;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.OpticalReadingActivity;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.ReadingDataType;
import com.peltavel.easegis.ltptwo.activity.MruRecordActivity;
import com.peltavel.easegis.ltptwo.dbhelper.StandaloneDbHelper;
import com.peltavel.easegis.ltptwo.utils.CUtils;
import com.peltavel.easegis.ltptwo.utils.Constants;
import com.peltavel.easegis.ltptwo.utils.FileUtility;
import com.peltavel.easegis.meterreading.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Stand-alone meter reading: a meter read through the optical probe without an order, for one of
 * the modules downloaded on opening (Meldarix_Get_Master_NEW). The reading is kept as a billing file of
 * the standalone folder and logged with the module and the place (standalone.db, MELDARIX_FILE); the
 * screen shows how many billing / all-data files are kept, and "Send files" sends them
 * (Meldarix_Save_File_New_2), each file leaving the phone once the server took it.
 */
public class StandaloneActivity extends AppCompatActivity {

    /**
     * Request code for the optical reading; onActivityResult ignores results carrying any other
     * code.
     */
    private static final int REQ_CODE_READING = 4101;

    private StandaloneDbHelper mDbHelper;
    private Spinner spModule;
    private EditText etMeterNo;
    private TextView tvFileCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standalone);
        mDbHelper = new StandaloneDbHelper(this);
        spModule = findViewById(R.id.sp_module);
        etMeterNo = findViewById(R.id.et_standalone_meter_no);
        tvFileCount = findViewById(R.id.tv_file_count);
        Button btnRead = findViewById(R.id.btn_read_meter);
        // Sending runs off the main thread; the kept-file count is refreshed when it finishes.
        findViewById(R.id.btn_send_files).setOnClickListener(v -> new SendFilesTask().execute());

        // The stored module list is shown first so the screen works offline; the download below
        // only runs when connected, and it shows the list again when done.
        showModules();
        showFileCount();
        if (new ConnectionDetector(this).isConnectingToInternet()) {
            new GetModulesTask().execute();
        }

        btnRead.setOnClickListener(v -> {
            // index 0 is the list's placeholder
            if (spModule.getSelectedItemPosition() <= 0) {
                Toast.makeText(this, "Please select a module", Toast.LENGTH_SHORT).show();
            } else if (etMeterNo.getText().toString().trim().isEmpty()) {
                etMeterNo.setError("Enter the meter number");
            } else {
                // The trimmed meter number goes to the reader. onActivityResult reads the field
                // again for the kept file name, so it uses whatever the field holds when the
                // result returns.
                Intent intent = new Intent(this, OpticalReadingActivity.class);
                intent.putExtra(OpticalReadingActivity.KEY_CURRENT_METER_NO, etMeterNo.getText().toString().trim());
                intent.putExtra(OpticalReadingActivity.KEY_READING_DATA_TYPE, ReadingDataType.LastSixReading);
                intent.putExtra(OpticalReadingActivity.KEY_METER_MAKE_TYPE, "");
                intent.putExtra("NoOfDays", 0);
                intent.putExtra("fromLTP2", true);
                startActivityForResult(intent, REQ_CODE_READING);
            }
        });
    }

    private void showModules() {
        spModule.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, mDbHelper.getModuleList()));
    }

    private void showFileCount() {
        tvFileCount.setText(mDbHelper.getFileCount() + " meter files kept");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQ_CODE_READING) {
            return;
        }
        // Only RESULT_OK with a jsonFileName extra counts as a reading; anything else shows
        // ERR_MESSAGE from the result when present, else a generic message.
        String fileName = (resultCode == RESULT_OK && data != null) ? data.getStringExtra("jsonFileName") : null;
        if (fileName == null) {
            String error = data == null ? null : data.getStringExtra("ERR_MESSAGE");
            Toast.makeText(this, error != null ? error : "The meter was not read", Toast.LENGTH_SHORT).show();
            return;
        }
        // Named billing_<meter>_<yyyyMMddHHmmss>; Locale.US keeps the digits ASCII. Two readings
        // of one meter within the same second get the same name.
        String keptName = "billing_" + etMeterNo.getText().toString().trim() + "_"
                + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        // Reads the JSON the reader wrote under fileName and keeps it under keptName.
        FileUtility.writeStandaloneFile(this, keptName, Utils.ReadFileFromLogToJson(this, fileName), true);
        Location location = lastKnownLocation();
        // The logged name is keptName plus ".txt". It has to equal the name of the kept file,
        // because SendFilesTask finds the module by the file's name. The spinner position was
        // checked above 0 at click time. Position fields are empty strings when no location is
        // known.
        mDbHelper.insertMeldarixLog(spModule.getSelectedItem().toString(), keptName + ".txt",
                location == null ? "" : String.valueOf(location.getLatitude()),
                location == null ? "" : String.valueOf(location.getLongitude()),
                location == null ? "" : String.valueOf(location.getAccuracy()));
        Toast.makeText(this, "Meter file saved", Toast.LENGTH_SHORT).show();
        showFileCount();
    }

    /** The last place the phone knows; null where none is known. */
    private Location lastKnownLocation() {
        // Without fine-location permission no position is read, and the log gets empty strings.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // Only enabled providers are asked; the fix with the smallest accuracy radius wins, e.g.
        // gps at 8 m beats network at 40 m.
        for (String provider : manager.getProviders(true)) {
            // Permission was checked at the top of the method, so the lint warning is suppressed
            // here.
            @SuppressLint("MissingPermission") Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getAccuracy() < best.getAccuracy())) {
                best = location;
            }
        }
        return best;
    }

    /**
     * A new SOAP 1.1 envelope for each call, carrying one auth header built from the decrypted
     * stored service user name and credential. dotNet is set for the .NET-style service.
     */
    private SoapSerializationEnvelope envelope(Encryption encryption) {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                encryption.decryptOrNull(CUtils.getServiceUsername(this).get(23)),
                encryption.decryptOrNull(CUtils.getServiceCredential(this).get(23)));
        envelope.dotNet = true;
        return envelope;
    }

    /**
     * The server address is stored encrypted in serverip_log and is joined with the service path.
     */
    private String serviceUrl(Encryption encryption) {
        return encryption.decryptOrNull(getSharedPreferences("serverip_log", MODE_PRIVATE).getString("server_ip", ""))
                + "/giswebservices/app/easegis/mobileldap/Service.asmx";
    }

    /**
     * The user's payroll number, stored encrypted in User_Log and sent with every request.
     */
    private String payroll(Encryption encryption) {
        return encryption.decryptOrNull(getSharedPreferences("User_Log", MODE_PRIVATE).getString(Constants.KEY_PAYROLL_NO, ""));
    }

    /** Downloads the modules a standalone reading may be made for; they replace the stored list. */
    private class GetModulesTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                Encryption encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
                SoapObject request = new SoapObject("http://tempuri.org/", Constants.Method_Meldarix_Get_Master);
                request.addProperty("payroll_no", payroll(encryption));
                SoapObject response = (SoapObject) NetworkHelper.call(StandaloneActivity.this, request, envelope(encryption),
                        serviceUrl(encryption), 60000).bodyIn;
                // The rows sit in the second child of the first result property; an empty one
                // prints as anyType{}, which counts as a failed download.
                SoapObject dataSet = (SoapObject) ((SoapObject) response.getProperty(0)).getProperty(1);
                if (dataSet.toString().equals("anyType{}")) {
                    return false;
                }
                SoapObject rows = (SoapObject) dataSet.getProperty(0);
                // The table is cleared only after a non-empty reply, so a failed or empty download
                // keeps the old list.
                mDbHelper.truncateModuleTable();
                for (int i = 0; i < rows.getPropertyCount(); i++) {
                    mDbHelper.insertModuleName(((SoapObject) rows.getProperty(i)).getPropertyAsString("MODULE_NAME"));
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean downloaded) {
            // The stored list is shown again either way, so after a failure the old list stays
            // visible.
            if (!downloaded) {
                Toast.makeText(StandaloneActivity.this, "Modules could not be downloaded", Toast.LENGTH_SHORT).show();
            }
            showModules();
        }
    }

    /** Sends the logged files of the standalone folder; each file the server takes leaves the phone. */
    private class SendFilesTask extends AsyncTask<Void, Void, Integer> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(StandaloneActivity.this, "Please Wait", "sending files...", true);
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int sent = 0;
            Encryption encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
            // listFiles gives null when the folder is missing or unreadable; the loop then runs
            // over an empty array.
            File[] files = new File(getFilesDir(), Constants.MELDARIX_FOLDER_NAME).listFiles();
            for (File file : files == null ? new File[0] : files) {
                // Holds the logged module name, then latitude, longitude and accuracy. A null name
                // means the file has no log row, and it is not sent.
                String[] module = mDbHelper.getModuleFromFileName(file.getName());
                if (module[0] == null) {
                    continue;
                }
                try {
                    SoapObject request = new SoapObject("http://tempuri.org/", Constants.Method_Meldarix_Save_File);
                    request.addProperty("payroll_no", payroll(encryption));
                    request.addProperty("moduleName", module[0]);
                    request.addProperty("fileName", file.getName());
                    request.addProperty("latitude", module[1]);
                    request.addProperty("longitude", module[2]);
                    request.addProperty("accuracy", module[3]);
                    request.addProperty("base64Str", MruRecordActivity.getFileBase64String(file));
                    SoapPrimitive reply = (SoapPrimitive) NetworkHelper.call(StandaloneActivity.this, request, envelope(encryption),
                            serviceUrl(encryption), 60000).getResponse();
                    // A file counts as sent only when the server replies "true" and the local
                    // delete succeeds. Only then is its log row removed. If the delete fails, the
                    // file and its row stay and are sent again next time.
                    if ("true".equals(reply.toString()) && file.delete()) {
                        mDbHelper.deleteFileFromMeldarixFile(file.getName());
                        sent++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return sent;
        }

        @Override
        protected void onPostExecute(Integer sent) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Shows the number of files the server took and deleted, not the number tried.
            Toast.makeText(StandaloneActivity.this, sent + " files sent", Toast.LENGTH_SHORT).show();
            showFileCount();
        }
    }
}
