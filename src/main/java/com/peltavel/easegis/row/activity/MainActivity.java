/*
 * Opens one road-opening job from encrypted launch extras and shows its six-step form only after
 * the server has accepted the session and the user. onCreate decodes the extras and fills the
 * Global payroll and token, which check reads on a background thread. AsyncToValidateSession runs
 * the two checks in order, and on success openJob stores the job locally if it is new. openJob
 * then either downloads the masters through AsyncGetMasterTables or goes straight to initView, so
 * the tabs are built only after both checks and any master download. Any failure ends at refuse,
 * whose only button closes the activity.
 */
package com.peltavel.easegis.row.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.AESCrypto1;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.row.Utility.CustomViewPager;
import com.peltavel.easegis.row.Utility.Global;
import com.peltavel.easegis.row.Utility.Utils;
import com.peltavel.easegis.row.dbhelper.DBHelper;
import com.peltavel.easegis.row.fragment.FragmentApplicationDetails;
import com.peltavel.easegis.row.fragment.FragmentEngineerDetails;
import com.peltavel.easegis.row.fragment.FragmentExcavationDetails;
import com.peltavel.easegis.row.fragment.FragmentSubmitDetails;
import com.peltavel.easegis.row.fragment.FragmentSurfaceDetails;
import com.peltavel.easegis.row.fragment.FragmentTrenchDetails;
import com.peltavel.easegis.row.model.FragmentModel;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * The road-opening intimation form of the WMS screens: one tab a step (agency, surface,
 * excavation, trench, engineer, submit), the fragments saving into this module's tables. Started
 * with the job's fields as extras, each encrypted with crypto_key_wms (intimationNo, orderNo,
 * payroll_no, dept, zone, notificationNo, funLoc, pillar, complaintNo, unit, groupCode, token); the
 * notification number is the job id. Once the session and the user's ROW access are checked, a job
 * not yet stored is stored first, and the masters once.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Filled only by initView, and the adapter keeps this same list, so initView must run once per
     * activity or the tabs would repeat.
     */
    private final List<FragmentModel> fragmentModelList = new ArrayList<>();
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    /**
     * Stays empty until onCreate copies the notification number into it, and that happens before
     * any check or database call.
     */
    private String jobID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_row_main);
        // A decrypt error or a missing job or token ends in the catch below, which shows the
        // invalid-session dialog.
        try {
            String notificationNo = extra("notificationNo");
            String token = extra("token");
            // extra returns "" for an absent extra, so a missing value and an empty one are both
            // rejected.
            if (notificationNo.isEmpty() || token.isEmpty()) {
                throw new IllegalArgumentException("no job or session");
            }
            jobID = notificationNo;
            Global.payroll = extra("payroll_no");
            Global.token = token;
            Utils.globalJobID = "";
            // The Global fields are set first because check reads them from the background thread
            // this task starts.
            new AsyncToValidateSession().execute();
        } catch (Exception e) {
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage("Session is invalid, please try again")
                    .setPositiveButton("Back", (dialog, which) -> finish())
                    .show();
        }
    }

    /**
     * Checks the session (ValidateToken) and then the user's access to ROW (ROWAPP_Check_User_Exist),
     * as the ROW form does; with both granted the job is stored, and the masters once.
     */
    class AsyncToValidateSession extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... voids) {
            String session = check("ValidateToken");
            // The access check runs only after a session answer of "true" in any case. Any other
            // answer gives an empty second entry, so "false" yields {"false", ""}.
            return new String[]{session, "true".equalsIgnoreCase(session) ? check("ROWAPP_Check_User_Exist") : ""};
        }

        @Override
        protected void onPostExecute(String[] result) {
            // An "error" entry means check threw an exception. Any other answer that is not "true"
            // is taken as an expired session.
            if (!"true".equalsIgnoreCase(result[0])) {
                refuse(null, result[0].equals("error") ? "Something went wrong" : "Session is invalid, please login from EaseGIS and try again");
            } else if (!"true".equals(result[1])) {
                // The access answer must be exactly "true". A denial uses the title "Access
                // Denied" and shows the server's own answer as the message.
                refuse(result[1].equals("error") ? "Something went wrong" : "Access Denied", result[1]);
            } else {
                try {
                    // Database or decrypt failures while opening the job fall back to the generic
                    // message.
                    openJob();
                } catch (Exception e) {
                    refuse(null, "Something went wrong");
                }
            }
        }
    }

    private void refuse(String title, String message) {
        // The dialog cannot be cancelled, so its Back button, which finishes the activity, is the
        // only way out.
        new AlertDialog.Builder(this).setCancelable(false).setTitle(title).setMessage(message)
                .setPositiveButton("Back", (dialog, which) -> finish()).show();
    }

    /** One of the session checks with the payroll number and token: the server's answer, or "error". */
    private String check(String method) {
        try {
            Encryption encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
            SoapObject request = new SoapObject("http://tempuri.org/", method);
            request.addProperty("payroll_no", Global.payroll);
            request.addProperty("token", Global.token);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // The single SOAP header holds the service credentials, decrypted from entry 52 of the
            // two string arrays.
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                    encryption.decryptOrNull(getResources().getStringArray(R.array.service_username)[52]),
                    encryption.decryptOrNull(getResources().getStringArray(R.array.service_pass)[52]));
            String serverIp = encryption.decryptOrNull(getSharedPreferences("serverip_log", MODE_PRIVATE).getString("server_ip", ""));
            envelope = NetworkHelper.call(this, request, envelope, serverIp + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
            // The string form of the response is returned as it stands for the caller to compare.
            // Any exception on the way, including a missing response, becomes "error".
            return envelope.getResponse().toString();
        } catch (Exception e) {
            return "error";
        }
    }

    private void openJob() throws Exception {
        DBHelper dbHelper = new DBHelper(this);
        // A count of 0 means the job is not stored yet. Only then is it inserted, so reopening the
        // same notification keeps what the form saved earlier.
        if (dbHelper.checkJobIDExistsorNot(jobID) == 0) {
            String zone = extra("zone");
            String userName = Encryption.getDefault("Key", "Salt", new byte[16])
                    .decryptOrNull(getSharedPreferences("User_Log", Context.MODE_PRIVATE).getString("Name", ""));
            // jobID is passed twice, as the job id and again in the notification position, and the
            // division id is looked up from the zone code.
            dbHelper.insertJobDetails(jobID, extra("orderNo"), Global.payroll, userName, zone, extra("dept"), jobID,
                    extra("pillar"), extra("complaintNo"), extra("funLoc"), extra("unit"), extra("groupCode"),
                    dbHelper.getDivisionIDFromZoneCode(zone));
        }
        // An agency list of zero or one entries for the zone is treated as masters not yet loaded,
        // so the download runs. With two or more entries the form opens at once.
        if (dbHelper.getAgencyMaster(extra("zone")).size() <= 1) {
            new AsyncGetMasterTables(dbHelper).execute();
        } else {
            initView();
        }
    }

    /**
     * Stores the masters the form's lists are read from (ROWAPP_Get_Master_Tables: one DataSet row
     * a master record, its first field naming the table), then shows the form.
     */
    class AsyncGetMasterTables extends AsyncTask<Void, Void, Void> {
        private final DBHelper dbHelper;
        private ProgressDialog dialog;
        /**
         * Set only in the background catch and read in onPostExecute, which AsyncTask runs on the
         * main thread after doInBackground returns.
         */
        private boolean failed;

        AsyncGetMasterTables(DBHelper dbHelper) {
            this.dbHelper = dbHelper;
        }

        @Override
        protected void onPreExecute() {
            // Indeterminate and not cancellable, so the user waits until onPostExecute dismisses
            // it.
            dialog = ProgressDialog.show(MainActivity.this, null, getString(R.string.dialog_text), true, false);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                Encryption encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
                SoapObject request = new SoapObject("http://tempuri.org/", "ROWAPP_Get_Master_Tables");
                request.addProperty("payroll_no", Global.payroll);
                request.addProperty("token", Global.token);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.headerOut = new Element[1];
                envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                        encryption.decryptOrNull(getResources().getStringArray(R.array.service_username)[52]),
                        encryption.decryptOrNull(getResources().getStringArray(R.array.service_pass)[52]));
                String serverIp = encryption.decryptOrNull(getSharedPreferences("serverip_log", MODE_PRIVATE).getString("server_ip", ""));
                envelope = NetworkHelper.call(MainActivity.this, request, envelope, serverIp + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
                // The diffgram is the second property of the first property of the response body.
                SoapObject diffgram = (SoapObject) ((SoapObject) ((SoapObject) envelope.bodyIn).getProperty(0)).getProperty(1);
                // An empty diffgram returns without setting failed, so the form opens with no
                // masters stored.
                if (diffgram.getPropertyCount() == 0) {
                    return null;
                }
                SoapObject tables = (SoapObject) diffgram.getProperty(0);
                // Rows are inserted one at a time, so an exception partway through keeps the
                // earlier rows and marks the whole download as failed.
                for (int i = 0; i < tables.getPropertyCount(); i++) {
                    SoapObject row = (SoapObject) tables.getProperty(i);
                    String[] v = new String[MASTER_FIELDS.length];
                    for (int f = 0; f < v.length; f++) {
                        // A field that is missing from a row becomes null, so each row needs only
                        // the columns of its own table.
                        v[f] = row.hasProperty(MASTER_FIELDS[f]) ? row.getProperty(MASTER_FIELDS[f]).toString() : null;
                    }
                    // v[0] to v[33] follow MASTER_FIELDS, all 34 names. DIVISION appears at both
                    // index 4 and index 32, so both parameters get the same value.
                    dbHelper.insertAllMasterData(row.getProperty(0).toString(), v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8],
                            v[9], v[10], v[11], v[12], v[13], v[14], v[15], v[16], v[17], v[18], v[19], v[20], v[21], v[22], v[23],
                            v[24], v[25], v[26], v[27], v[28], v[29], v[30], v[31], v[32], v[33]);
                }
            } catch (Exception e) {
                Log.d("TAG", "masters: " + e.getMessage());
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // The dialog is dismissed before either outcome so that it never stays over the
            // refusal dialog or the form.
            dialog.dismiss();
            if (failed) {
                refuse(null, "Something went wrong");
            } else {
                initView();
            }
        }
    }

    /** The master fields, in the order of DBHelper.insertAllMasterData's parameters after the table name. */
    private static final String[] MASTER_FIELDS = {"NAME", "AID", "ZONE_CODE", "LOCATION", "DIVISION", "DIVISIONCODE", "WARD",
            "ZONE", "LINE1", "LINE2", "LINE3", "LINE4", "ID", "DEPARTMENT", "EMP_NAME", "DESIGNATION", "STREET1", "STREET2",
            "AREA", "CITY", "POSTALCODE", "MOBILE", "TELEPHONE", "UNIT_NO", "AGENCY_NAME", "SURFACE", "DEPT", "GROUP_TYPE",
            "GROUP_CODE", "NOTIF_TYPE", "MAXLENGTH", "UNIT", "DIVISION", "SAP_ZONE"};

    private String extra(String name) throws Exception {
        String value = getIntent().getStringExtra(name);
        // A present extra that fails to decrypt throws, and the exception reaches the catch in
        // onCreate or openJob.
        return value == null ? "" : AESCrypto1.decrypt(value, getString(R.string.crypto_key_wms));
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is set after setSupportActionBar, on the toolbar that now serves as the action
        // bar.
        toolbar.setTitle("Notification No-" + jobID);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewPager);
        // The order of the adds is the tab order, so setCurrentItem positions 0 to 5 run from
        // Agency to Submit.
        fragmentModelList.add(new FragmentModel(new FragmentApplicationDetails(), "AGNC", "Agency"));
        fragmentModelList.add(new FragmentModel(new FragmentSurfaceDetails(), "SD", "Surface Details"));
        fragmentModelList.add(new FragmentModel(new FragmentExcavationDetails(), "EXCD", "Excavation Details"));
        fragmentModelList.add(new FragmentModel(new FragmentTrenchDetails(), "TD", "Trench Details"));
        fragmentModelList.add(new FragmentModel(new FragmentEngineerDetails(), "ED", "Engineer Details"));
        fragmentModelList.add(new FragmentModel(new FragmentSubmitDetails(), "SUBMIT", "Submit"));
        // A limit of 5 with six pages keeps every page alive from any position, so no tab's
        // fragment is destroyed while the user moves between tabs.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager(), fragmentModelList));
        // The tab labels come from TabsAdapter.getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    public String getJOBID() {
        return jobID;
    }

    /**
     * viewPager is null until initView runs, so this must not be called before the form is shown.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void onBackPressed() {
        // "No" only closes the dialog, and "Yes" finishes the activity without saving anything
        // further here.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("WMS")
                .setMessage("Are you sure you want exit ?")
                .setPositiveButton("Yes", (dialog, which) -> finish())
                .setNegativeButton("No", null)
                .show();
    }

    /** One page a FragmentModel, titled with its short alias. */
    static class TabsAdapter extends FragmentStatePagerAdapter {
        private final List<FragmentModel> fragments;

        TabsAdapter(FragmentManager fm, List<FragmentModel> fragments) {
            // With BEHAVIOR_SET_USER_VISIBLE_HINT, the fragments are told of visibility through
            // setUserVisibleHint calls.
            super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment instance created in initView, not a new one, each time the
            // pager asks.
            return fragments.get(position).getFragment();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragments.get(position).getFragmentalias();
        }
    }
}
