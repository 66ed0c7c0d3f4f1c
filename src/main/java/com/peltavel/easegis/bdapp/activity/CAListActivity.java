/*
 * Lists the bill boy's MRUs and, after a tap, the CAs of that MRU, both read from the local
 * DBHelper tables. On create, when the network is up, DownloadListAsync refreshes the tables from
 * the server and then shows the MRU list; offline, the saved list shows at once. selectedMru
 * decides which list is on screen: passCAActivity sets it, onBackPressed clears it, and onResume
 * redraws the CA list while it is set. The CA icons go through checkGPSEnabled to
 * CADetailsActivity, and the QR button checks the user's role with GetRoleAsync before opening
 * QrcodeRead.
 */
package com.peltavel.easegis.bdapp.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltavel.easegis.QRCode.QrcodeRead;
import com.peltavel.easegis.R;
import com.peltavel.easegis.bdapp.Utils.Utils;
import com.peltavel.easegis.bdapp.adapter.CAListAdapter;
import com.peltavel.easegis.bdapp.adapter.MRUListAdapter;
import com.peltavel.easegis.bdapp.dbhelper.DBHelper;
import com.peltavel.easegis.bdapp.model.CAListModel;
import com.peltavel.easegis.bdapp.model.MRUListModel;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bill Distribution: the MRUs given to the bill boy, and for the MRU tapped its CA list. The
 * delivered / not delivered icons of a CA open CADetailsActivity to record the proof of delivery.
 * The MRUs, CAs and reason masters come from BDTS_Get_MRU_CA_List into BillDistribution.db.
 */
public class CAListActivity extends AppCompatActivity implements MRUListAdapter.onMRUListTickListener, CAListAdapter.onCAListTickListener {
    private static final String METHOD_GET_LIST = "BDTS_Get_MRU_CA_List";
    /**
     * The three master tables refilled after each download; CADetailsActivity reads them by the
     * same names.
     */
    private static final String[] MASTER_TABLES = {"BILL_DELIVERED", "BILL_NOT_DELIVERED", "MOBILE_REASON_MASTER"};

    private RecyclerView rvMru;
    private RecyclerView rvCaList;
    private TextView tvTitle;
    private TextView tvEmpty;
    private DBHelper dbHelper;
    private Encryption encryption;
    private String payrollNo;
    private ArrayList<MRUListModel> mruList = new ArrayList<>();
    private MRUListModel selectedMru;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch whose pinFlag extra is not 123, or is absent, closes the screen before any
        // layout or network work.
        if (getIntent().getIntExtra("pinFlag", 0) != 123) {
            finish();
            return;
        }
        setContentView(R.layout.activity_calist);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        payrollNo = getIntent().getStringExtra("payroll_no");
        // Without a payroll_no extra, the number comes from the stored login, decrypted, and
        // whatever decryptOrNull returns is used as it is.
        if (payrollNo == null) {
            SharedPreferences loginDetails = getSharedPreferences("User_Log", MODE_PRIVATE);
            payrollNo = encryption.decryptOrNull(loginDetails.getString("Payroll_no", ""));
        }
        dbHelper = new DBHelper(this);
        tvTitle = findViewById(R.id.tv_title);
        tvEmpty = findViewById(R.id.tv_empty);
        rvMru = findViewById(R.id.rv_mru);
        rvCaList = findViewById(R.id.rv_calist);
        rvMru.setLayoutManager(new LinearLayoutManager(this));
        rvCaList.setLayoutManager(new LinearLayoutManager(this));
        Button btnQr = findViewById(R.id.btn_scan_qr);
        btnQr.setOnClickListener(v -> new GetRoleAsync().execute());

        // Online, the list is drawn by DownloadListAsync's onPostExecute whatever the download's
        // result; offline, it is drawn from the saved tables at once.
        if (isOnline()) {
            new DownloadListAsync().execute();
        } else {
            showMruList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from a proof of delivery: the CA's new status shows at once.
        if (selectedMru != null) {
            showCaList();
        }
    }

    @Override
    public void onBackPressed() {
        if (selectedMru != null) {
            selectedMru = null;
            showMruList();
        } else {
            super.onBackPressed();
        }
    }

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private void showMruList() {
        // mruList is replaced here and passCAActivity indexes into it, so the adapter rows and the
        // tap positions refer to the same list.
        mruList = dbHelper.fetchMRUList("");
        tvTitle.setText("MRU list");
        rvCaList.setVisibility(View.GONE);
        rvMru.setVisibility(View.VISIBLE);
        rvMru.setAdapter(new MRUListAdapter(this, mruList, this));
        tvEmpty.setText("No MRU assigned.");
        tvEmpty.setVisibility(mruList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The CAs of the chosen MRU: its bill month (as "DEC-26"), cycle, book, division, unit and
     * posting date.
     */
    private void showCaList() {
        // Called from passCAActivity and again from onResume, so the CAs are read afresh from the
        // database each time.
        ArrayList<CAListModel> caList = dbHelper.filterCAList("", billMonth(selectedMru), selectedMru.getCycle(), selectedMru.getBook(),
                selectedMru.getDivision(), selectedMru.getUnit(), selectedMru.getPostingdate());
        tvTitle.setText("MRU " + selectedMru.getMru());
        rvMru.setVisibility(View.GONE);
        rvCaList.setVisibility(View.VISIBLE);
        rvCaList.setAdapter(new CAListAdapter(this, caList, this));
        tvEmpty.setText("No CA in this MRU.");
        tvEmpty.setVisibility(caList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static String billMonth(MRUListModel mru) {
        // The month is a 1-based number, and its name comes from the default locale's month names:
        // month "3" and year "2025" give "March", then "MAR-25". A month outside 1 to 12, or not a
        // number, throws, and so does a year shorter than two characters.
        String m = new DateFormatSymbols().getMonths()[Integer.parseInt(mru.getMonth()) - 1].substring(0, 3);
        return m.toUpperCase() + "-" + mru.getYear().substring(2);
    }

    @Override
    public void passCAActivity(int position) {
        // position is an index into mruList as last filled by showMruList.
        selectedMru = mruList.get(position);
        showCaList();
    }

    /**
     * A proof of delivery carries the bill boy's position, so GPS must be on first.
     */
    @Override
    public void checkGPSEnabled(String caNo, String bdStatus, int pos) {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, the user is offered the location settings and the details screen is not
        // opened; tapping again after enabling GPS goes on.
        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            new AlertDialog.Builder(this)
                    .setTitle("GPS Alert")
                    .setMessage("Please enable GPS to record the delivery.")
                    .setPositiveButton("Settings", (d, w) -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                    .setNegativeButton("Cancel", null)
                    .show();
            return;
        }
        CAListModel ca = dbHelper.fetchCADetails(caNo);
        Intent intent = new Intent(this, CADetailsActivity.class);
        intent.putExtra("caNo", caNo);
        intent.putExtra("caName", ca.getCaName());
        // The three address lines are joined with commas into one extra.
        intent.putExtra("address", ca.getAddress1() + "," + ca.getAddress2() + "," + ca.getAddress3());
        intent.putExtra("serviceNo", ca.getServiceNo());
        // bdStatus becomes the details screen's status, where "1" means delivered.
        intent.putExtra("status", bdStatus);
        startActivity(intent);
    }

    public ArrayList<String> getServiceUsername() {
        // Both lists come from string array resources; each web service task reads the same index
        // of both and decrypts it.
        return new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.service_username)));
    }

    public ArrayList<String> getServiceCredential() {
        return new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.service_pass)));
    }

    /**
     * Challan QR scanning is for the printer and the agency: BDTS_QR_CODE_SCAN_GETROLE names the
     * user's role, which QrcodeRead takes as its "role" extra.
     */
    private class GetRoleAsync extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            SoapObject request = new SoapObject("http://tempuri.org/", "BDTS_QR_CODE_SCAN_GETROLE");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            // The request has no body properties. The auth header holds the decrypted service user
            // and credential, and the server address is the decrypted server_ip preference.
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(52)), encryption.decryptOrNull(getServiceCredential().get(52)));
            SharedPreferences ip = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String address = encryption.decryptOrNull(ip.getString("server_ip", ""));
            try {
                // Any failure ends in the catch and returns "error", including a null envelope
                // from NetworkHelper.call, since getResponse is then called on null.
                return ((SoapPrimitive) NetworkHelper.call(CAListActivity.this, request, envelope, address + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000).getResponse()).toString();
            } catch (Exception e) {
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String role) {
            // Only the two roles open the scanner. "error" reports a network problem, and any
            // other reply is shown as not authorised.
            if ("PRINTERMASTER".equals(role) || "AGENCYMASTER".equals(role)) {
                startActivity(new Intent(CAListActivity.this, QrcodeRead.class).putExtra("role", role));
            } else if ("error".equals(role)) {
                Toast.makeText(CAListActivity.this, "Network error. Please try again.", Toast.LENGTH_SHORT).show();
            } else {
                Utils.displayAlert(CAListActivity.this, "You are not authorised to access this app", "Please check your role");
            }
        }
    }

    /**
     * Reply: a JSON object with MRU and CA arrays (fields named as in MRUListModel and
     * CAListModel) and the reason masters (SRNO, DESCRIPTION). CAs already recorded on the phone
     * and not yet accepted by the server keep their local state.
     */
    private class DownloadListAsync extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(CAListActivity.this, "Please wait", "Downloading bills...");
        }

        @Override
        protected String doInBackground(Void... voids) {
            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_GET_LIST);
            request.addProperty("payroll_no", payrollNo);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(52)), encryption.decryptOrNull(getServiceCredential().get(52)));
            SharedPreferences ip = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String address = encryption.decryptOrNull(ip.getString("server_ip", ""));
            try {
                // A null envelope returns null, which onPostExecute treats like any other failure.
                envelope = NetworkHelper.call(CAListActivity.this, request, envelope, address + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
                if (envelope == null) {
                    return null;
                }
                String reply = ((SoapPrimitive) envelope.getResponse()).toString();
                // A reply of "false", in any letter case, skips parsing and all inserts, so the
                // tables keep what they held.
                if (reply.equalsIgnoreCase("false")) {
                    return "false";
                }
                JSONObject data = new JSONObject(reply);
                Gson gson = new Gson();
                List<MRUListModel> mrus = gson.fromJson(data.getJSONArray("MRU").toString(), new TypeToken<List<MRUListModel>>() {
                }.getType());
                List<CAListModel> cas = gson.fromJson(data.getJSONArray("CA").toString(), new TypeToken<List<CAListModel>>() {
                }.getType());
                // The pending CA numbers are read before any insert, and each server CA is checked
                // against them. With "A" pending and a reply holding "A" and "B", only "B" is
                // inserted.
                List<String> pending = dbHelper.getCAsList();
                List<CAListModel> fresh = new ArrayList<>();
                for (CAListModel ca : cas) {
                    if (!pending.contains(ca.getCaNo())) {
                        fresh.add(ca);
                    }
                }
                // MRUs are inserted one at a time, CAs as one list.
                for (MRUListModel mru : mrus) {
                    dbHelper.insertMRUList(mru);
                }
                dbHelper.insertCAList(fresh);
                // The masters are cleared and refilled from the reply. A table missing from the
                // reply gets no new rows, and optString gives "" for a missing SRNO or
                // DESCRIPTION.
                dbHelper.truncateMaster();
                for (String table : MASTER_TABLES) {
                    JSONArray rows = data.optJSONArray(table);
                    for (int i = 0; rows != null && i < rows.length(); i++) {
                        dbHelper.insertMastersData(table, rows.getJSONObject(i).optString("SRNO"), rows.getJSONObject(i).optString("DESCRIPTION"));
                    }
                }
                return "true";
            } catch (Exception e) {
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // progressDialog is the field set in onPreExecute; it is dismissed before any message
            // shows.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // null, "false" and "error" all show the same message, and the saved MRUs are drawn in
            // every case.
            if (!"true".equals(result)) {
                Toast.makeText(CAListActivity.this, "Unable to download bills, showing saved data.", Toast.LENGTH_SHORT).show();
            }
            showMruList();
        }
    }
}
