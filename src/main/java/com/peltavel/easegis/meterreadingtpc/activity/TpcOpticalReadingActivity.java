/*
 * Takes a manual reading for the TPC meter that SharedPreferences names, saves it locally, then
 * uploads pending readings in the background. onCreate resolves the meter from the CO-ID and TPC
 * meter number kept in TPC_PREF, and closes the screen when no stored row matches. saveReading
 * validates the number and derives consumption against the previous reading. It then inserts an
 * updated-meter row and, only when that insert succeeds, starts UploadReadingsTask and finishes.
 * The task sends each pending row in its own SOAP call and marks a row only when the server
 * answers "true".
 */
package com.peltavel.easegis.meterreadingtpc.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.meterreadingtpc.dbhelper.DbHelper;
import com.peltavel.easegis.meterreadingtpc.model.TpcMeterData;
import com.peltavel.easegis.meterreadingtpc.model.TpcUpdatedMeterData;
import com.peltavel.easegis.meterreadingtpc.utils.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Takes the reading of the TPC meter chosen on the CO-ID list (kept in TPC_PREF): shows the
 * meter and its previous reading, takes the current reading and stores it as an updated meter,
 * which TpcUpdatedMeterActivity then lists.
 */
public class TpcOpticalReadingActivity extends AppCompatActivity {

    private TextView tvMeterNo, tvPrevReading;
    private EditText etReading;
    private DbHelper dbHelper;
    private TpcMeterData meter;
    /**
     * Replaced in onCreate by whatever decryptOrNull returns for the stored payroll, and saved
     * with the reading as it is.
     */
    private String payroll = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tpc_optical_reading);
        tvMeterNo = findViewById(R.id.tv_tpc_reading_meter_no);
        tvPrevReading = findViewById(R.id.tv_tpc_prev_reading);
        etReading = findViewById(R.id.et_tpc_reading);
        Button btnSave = findViewById(R.id.btn_tpc_save_reading);
        dbHelper = new DbHelper(this);

        // Missing keys read as empty strings. Such a CO-ID or meter number matches no row, so the
        // screen closes with "Meter not found".
        SharedPreferences tpcPref = getSharedPreferences(Constants.TPC_PREF_NAME, Context.MODE_PRIVATE);
        String coid = tpcPref.getString(Constants.KEY_ACTIVE_COID, "");
        String tpcMeterNo = tpcPref.getString(Constants.KEY_ACTIVE_TPC_MTRNO, "");
        SharedPreferences userPref = getSharedPreferences(Constants.USER_PREF_NAME, Context.MODE_PRIVATE);
        payroll = Encryption.getDefault("Key", "Salt", new byte[16]).decryptOrNull(userPref.getString(Constants.KEY_PAYROLL_NO, ""));

        List<TpcMeterData> meters = dbHelper.getManualMeterByCoid(coid);
        // The loop has no break, so if several rows of the CO-ID share the meter number, the last
        // one is used.
        for (TpcMeterData m : meters) {
            if (m.getTpcMeterNo().equals(tpcMeterNo)) {
                meter = m;
            }
        }
        if (meter == null) {
            Toast.makeText(this, "Meter not found", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("MRU " + meter.getMru());
        }
        tvMeterNo.setText(meter.getTpcMeterNo());
        tvPrevReading.setText(meter.getTpcPreviousRdg());
        btnSave.setOnClickListener(v -> saveReading());
    }

    private void saveReading() {
        String reading = etReading.getText().toString().trim();
        if (TextUtils.isEmpty(reading)) {
            etReading.setError("Enter the meter reading");
            return;
        }
        // The text is parsed only to reject non-numbers such as "12a". The trimmed text, not the
        // parsed double, is what gets stored.
        double current;
        try {
            current = Double.parseDouble(reading);
        } catch (NumberFormatException e) {
            etReading.setError("Enter a valid reading");
            return;
        }
        // Consumption is the current reading minus the previous one, printed as a double: 1250
        // after 1200 gives "50.0". It stays empty if the previous reading is not a number.
        String consumption = "";
        try {
            consumption = String.valueOf(current - Double.parseDouble(meter.getTpcPreviousRdg()));
        } catch (Exception ignored) {
            // no previous reading to compare with
        }
        // Locale.US keeps the digits and separators of the timestamp independent of the device
        // language.
        String now = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(new Date());
        // The meter's stored fields are copied alongside the typed reading, the payroll, the
        // derived consumption, the literal "M" and the save time. The remaining arguments are
        // passed empty or null.
        String result = dbHelper.insertTpcUpdatedMeter(meter.getTpcMeterNo(), meter.getAemlMeterNo(), meter.getMakeType(),
                meter.getCaNumber(), meter.getInstallation(), meter.getConObj(), meter.getMru(), meter.getServiceNo(),
                meter.getTpcCurrentRdg(), meter.getTpcPreviousRdg(), reading, meter.getTpcRdgPreviousDate(),
                meter.getRateCategory(), meter.getUnit(), meter.getName(), meter.getAddress(), meter.getReaderName(),
                payroll, meter.getCoidLat(), meter.getCoidLng(), consumption, "M", now, "", "", "",
                "", "", "", null);
        // The insert reports failure as the string "false"; any other result counts as saved.
        if ("false".equals(result)) {
            Toast.makeText(this, "Reading could not be saved", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Reading saved", Toast.LENGTH_SHORT).show();
            // The upload starts before finish(). It covers every row still pending, not only the
            // one just saved.
            new UploadReadingsTask(this).execute();
            finish();
        }
    }

    /** Sends the readings not yet on the server (TPC_Update_Meter_Submit, one a meter) and marks each one the server took. */
    private static class UploadReadingsTask extends AsyncTask<Void, Void, Void> {
        /**
         * The application context is held because the activity finishes right after starting the
         * task, and the task must not keep it alive.
         */
        private final Context context;

        UploadReadingsTask(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Encryption encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
            DbHelper db = new DbHelper(context);
            // The server address is read and decrypted once, then used for every row in the loop.
            String serverIp = encryption.decryptOrNull(context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE).getString("server_ip", ""));
            // Each pending row is sent in its own request, so one failing call does not stop the
            // rows after it.
            for (TpcUpdatedMeterData m : db.getListToUpload()) {
                try {
                    SoapObject request = new SoapObject("http://tempuri.org/", WebServiceDetails.METHOD_UPDATE_METERS);
                    request.addProperty("payroll_no", m.getReaderPayroll());
                    request.addProperty("tpc_meter_no", m.getTpcMeterNo());
                    request.addProperty("ca_no", m.getCaNumber());
                    request.addProperty("reading", m.getTpcRdgCurrentDate());
                    request.addProperty("consumption", m.getRdgConsumption());
                    request.addProperty("reading_mode", m.getRdgMode());
                    request.addProperty("reading_date", m.getRdgDateTime());
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    // The single outgoing header carries the service credentials, which are
                    // decrypted from the string-array resources at a fixed index.
                    envelope.headerOut = new Element[1];
                    envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                            encryption.decryptOrNull(context.getResources().getStringArray(R.array.service_username)[23]),
                            encryption.decryptOrNull(context.getResources().getStringArray(R.array.service_pass)[23]));
                    Object reply = NetworkHelper.call(context, request, envelope,
                            serverIp + "/giswebservices/app/easegis/mobileldap/Service.asmx", 60000).getResponse();
                    // String.valueOf turns a null reply into "null", so only a reply whose text is
                    // exactly "true" marks the row as uploaded.
                    if ("true".equals(String.valueOf(reply))) {
                        db.updateTpcUpdateMeterStatus(m.getTpcMeterNo());
                    }
                } catch (Exception e) {
                    // kept for the next upload
                }
            }
            return null;
        }
    }
}
