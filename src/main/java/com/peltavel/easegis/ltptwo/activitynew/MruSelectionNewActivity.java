/*
 * Lists the MRUs stored on the phone and opens the screens that read meters by lateral or by
 * pending list and those showing MRU and meter records. When online, FetchMruTask downloads the
 * user's MRUs over SOAP, stores each MRU once and passes every meter row to the database. The list
 * is rebuilt from the database in onResume and after the download. Each line pairs the
 * updated-meter count with the manual-meter count for that MRU.
 */
package com.peltavel.easegis.ltptwo.activitynew;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.ltptwo.activity.LtpTwoMapLateralActivity;
import com.peltavel.easegis.ltptwo.activity.MeterRecordActivity;
import com.peltavel.easegis.ltptwo.activity.MruRecordActivity;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelper;
import com.peltavel.easegis.ltptwo.utils.CUtils;
import com.peltavel.easegis.ltptwo.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * The manual meter reading part of LTP2: the user's MRUs and their meters are downloaded on opening
 * (LTP2_Fetch_MRU, one row a meter) and stored on the phone; the screen lists them, each with its meters
 * read and its meters still pending. From here the user reads meters along the laterals (the COID map)
 * or from the list of pending meters, sends the completed MRUs (MRU records) or looks at the meters
 * updated (meter records).
 */
public class MruSelectionNewActivity extends AppCompatActivity {

    private DbHelper mDbHelper;
    private TextView tvMruCount;
    private ListView lvMru;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mru_selection_new);
        mDbHelper = new DbHelper(this);
        tvMruCount = findViewById(R.id.tv_mru_count);
        lvMru = findViewById(R.id.lv_mru);
        Button btnReadMeters = findViewById(R.id.btn_read_meters);
        Button btnMruRecords = findViewById(R.id.btn_mru_records);
        Button btnMeterRecords = findViewById(R.id.btn_meter_records);
        Button btnPendingMeters = findViewById(R.id.btn_pending_meters);

        btnReadMeters.setOnClickListener(v -> startActivity(new Intent(this, LtpTwoMapLateralActivity.class)));
        btnMruRecords.setOnClickListener(v -> startActivity(new Intent(this, MruRecordActivity.class)));
        btnMeterRecords.setOnClickListener(v -> startActivity(new Intent(this, MeterRecordActivity.class)));
        // The pending-meter list is opened with the title key Total_Meters.
        btnPendingMeters.setOnClickListener(v -> startActivity(new Intent(this, MeterSelectionActivity.class)
                .putExtra(MeterSelectionActivity.EXTRA_TITLE, "Total_Meters")));

        // Offline, only what is already stored is shown.
        if (new ConnectionDetector(this).isConnectingToInternet()) {
            new FetchMruTask().execute();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume so the counts reflect readings saved on the other screens.
        showMrus();
    }

    private void showMrus() {
        List<String> rows = new ArrayList<>();
        for (String mru : mDbHelper.getAllMrus()) {
            // A line reads like "M1    read 3, pending 5": updated-meter rows against manual-meter
            // rows of that MRU.
            rows.add(mru + "    read " + mDbHelper.getRowCountUpdatedMeter(mru) + ", pending " + mDbHelper.getRowCountManualMeter(mru));
        }
        tvMruCount.setText(rows.isEmpty() ? "No MRU stored on this phone" : rows.size() + " MRUs");
        lvMru.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    /** Downloads the user's MRUs and their meters and stores those not yet on the phone. */
    private class FetchMruTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(MruSelectionNewActivity.this, "Please Wait", "downloading MRUs...", true);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                Encryption encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
                // The payroll number keys both the request and the stored MRU rows.
                String payroll = encryption.decryptOrNull(getSharedPreferences("User_Log", MODE_PRIVATE).getString(Constants.KEY_PAYROLL_NO, ""));
                SoapObject request = new SoapObject("http://tempuri.org/", Constants.METHOD_FETCH_MRU);
                request.addProperty("payroll_no", payroll);

                // Built the same way as StandaloneActivity.envelope: SOAP 1.1, one auth header,
                // dotNet set.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.headerOut = new Element[1];
                envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                        encryption.decryptOrNull(CUtils.getServiceUsername(MruSelectionNewActivity.this).get(23)),
                        encryption.decryptOrNull(CUtils.getServiceCredential(MruSelectionNewActivity.this).get(23)));
                envelope.dotNet = true;
                String serverIp = encryption.decryptOrNull(getSharedPreferences("serverip_log", MODE_PRIVATE).getString("server_ip", ""));

                SoapObject response = (SoapObject) NetworkHelper.call(MruSelectionNewActivity.this, request, envelope,
                        serverIp + "/giswebservices/app/easegis/mobileldap/Service.asmx", 60000).bodyIn;
                // The rows are the second child of the first result property; an empty set prints
                // as anyType{} and means no MRU is assigned.
                SoapObject dataSet = (SoapObject) ((SoapObject) response.getProperty(0)).getProperty(1);
                if (dataSet.toString().equals("anyType{}")) {
                    return "No MRU assigned";
                }
                SoapObject rows = (SoapObject) dataSet.getProperty(0);
                // One row per meter, so an MRU repeats across rows. Its MRU row is inserted only
                // when that MRU and payroll pair is not yet stored, while every row goes to
                // insertManualMeter.
                for (int i = 0; i < rows.getPropertyCount(); i++) {
                    SoapObject row = (SoapObject) rows.getProperty(i);
                    String mru = field(row, "MRU_NO");
                    if (!mDbHelper.checkIfMRUExist(mru, payroll)) {
                        mDbHelper.insertMRUData(mru, field(row, "MRU_DATE"), payroll);
                    }
                    mDbHelper.insertManualMeter(field(row, "SOCKET_ID"), field(row, "ACC_NO"), mru, field(row, "CUST_NAME"),
                            field(row, "CUST_ADDR1"), field(row, "CUST_ADDR2"), field(row, "CUST_ADDR3"), field(row, "CUST_MOB"),
                            field(row, "CON_OBJ"), field(row, "MTRNO"), field(row, "NO_OF_REG"), field(row, "PR_RDG"),
                            field(row, "REG_NO"), field(row, "MSG_TO_MR"), field(row, "MRD_CODE"), field(row, "SCD_MTR_DATE"),
                            field(row, "COID_LAT"), field(row, "COID_LNG"), field(row, "INSTALLATION"),
                            field(row, "RATE_CATEGORY"), field(row, "MAKE_TYPE"));
                }
                // Null signals success; any other value is the message onPostExecute shows.
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return "MRUs could not be downloaded";
            }
        }

        /**
         * A column missing from a row becomes an empty string, so the row is still stored.
         */
        private String field(SoapObject row, String name) {
            return row.hasProperty(name) ? row.getPropertyAsString(name) : "";
        }

        @Override
        protected void onPostExecute(String error) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (error != null) {
                Toast.makeText(MruSelectionNewActivity.this, error, Toast.LENGTH_SHORT).show();
            }
            // The list is shown even after an error, from what is already stored.
            showMrus();
        }
    }
}
