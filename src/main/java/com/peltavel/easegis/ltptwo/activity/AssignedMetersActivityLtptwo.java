/*
 * Shows, in five tabs (meters, seals, NIC, node, CT), lists held in the local DbHelperLtp
 * database, with a count badge on each tab. onCreate builds the fragment list, wires the pager and
 * tabs, then fills the badges from database counts. A swipe, the sync menu item or the PrepareLOT
 * dialog button starts a GetAssignedMetersSeals task. When it finishes, every fragment is notified
 * and all five badges are recomputed. The inner SOAP tasks read their server address and auth
 * header from encrypted values, decrypted with the one Encryption instance made in onCreate.
 */
package com.peltavel.easegis.ltptwo.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.inc_recovery_wap.dialog.MeterSealLegendDialog;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.fragments.AssignedCTFragment;
import com.peltavel.easegis.ltptwo.fragments.AssignedGatewayFragment;
import com.peltavel.easegis.ltptwo.fragments.AssignedMetersFragment;
import com.peltavel.easegis.ltptwo.fragments.AssignedNICFragment;
import com.peltavel.easegis.ltptwo.fragments.AssignedNodeFragment;
import com.peltavel.easegis.ltptwo.fragments.AssignedSealsFragment;
import com.peltavel.easegis.ltptwo.model.AssignedMaterials;
import com.peltavel.easegis.ltptwo.model.AssignedMeter;
import com.peltavel.easegis.ltptwo.model.AssignedSeal;
import com.peltavel.easegis.ltptwo.network.GetAssignedMetersSeals;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Keeps one instance of each tab fragment both in fields and in fragmentList, so the refresh
 * callbacks can call them directly. The adapter keeps those fields pointing at the fragments
 * actually shown.
 */
public class AssignedMetersActivityLtptwo extends MyBaseActivity {
    /**
     * Name of the shared-preferences file from which onCreate reads the encrypted payroll number.
     */
    private static String user_log_prefs = "User_Log";
    /**
     * SOAP operation names used by getAssignedMetersSeals and PrepareLOT; both are sent to the
     * same service path.
     */
    private static final String METHOD_NAME_GET_ASSIGNED_METERS = "getAssignedMetersNew";
    private static final String METHOD_NAME_INC_RCV_PREPARE_LOT = "INC_RCV_PREPARE_LOT";
    /**
     * Namespace of every SOAP request built in this activity.
     */
    private String _NAMESPACE = "http://tempuri.org/";
    /**
     * Decrypted payroll number, set once in onCreate.
     */
    private String Payroll_no = "";
    /**
     * Created in onCreate and used by both SOAP tasks to decrypt credentials and the server
     * address, so those tasks need onCreate to have run first.
     */
    private Encryption encryption;
    private SharedPreferences LoginDetails;

    private Toolbar toolbar;
    private Context context;
    private DbHelperLtp dbHelperLtp;
    private SwipeRefreshLayout srlIncRec;
    private NestedScrollView nestedScroll;
    private RelativeLayout rlNodata;
    private AssignedMetersFragment assignedMetersFragment;
    private AssignedSealsFragment assignedSealsFragment;
    private AssignedCTFragment assignedCTFragment;
    private AssignedGatewayFragment assignedGatewayFragment;
    private AssignedNICFragment assignedNICFragment;
    private AssignedNodeFragment assignedNodeFragment;
    /**
     * Pages in tab order: meters, seals, NIC, node, CT. The adapter holds this same list, so
     * positions here must match the indexes passed to UpdateTabCount and the titles in
     * getPageTitle.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    private ViewPager pager;
    private AppBarLayout appbar;
    private TabLayout incAssignedTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assigned_meters_ltptwo);

        // initView runs first because the listener and pager setup below dereference the views it
        // looks up.
        initView();
        context = AssignedMetersActivityLtptwo.this;
        // Must exist before the next lines, which decrypt the stored payroll number with it.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        LoginDetails = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
        // An absent preference gives an empty string, which is passed to decryptOrNull unchanged.
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

        // Database helper shared by the refresh tasks and the badge counts; it is created before
        // any refresh can read it.
        dbHelperLtp = new DbHelperLtp(context);

        // Fragments are created once here; the adapter may later replace these fields with
        // restored instances (see instantiateItem).
        assignedMetersFragment = new AssignedMetersFragment();
        assignedSealsFragment = new AssignedSealsFragment();
        assignedCTFragment = new AssignedCTFragment();
        assignedNICFragment  =new AssignedNICFragment();
        assignedNodeFragment = new AssignedNodeFragment();

        // Added as meters, seals, NIC, node, CT, which differs from the order of the fields above;
        // tab index follows this list.
        fragmentList.add(assignedMetersFragment);
        fragmentList.add(assignedSealsFragment);
        fragmentList.add(assignedNICFragment);
        fragmentList.add(assignedNodeFragment);
        fragmentList.add(assignedCTFragment);

        // Each swipe starts a fresh GetAssignedMetersSeals task; its callback turns the spinner on
        // when the task starts and off when it finishes.
        srlIncRec.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new GetAssignedMetersSeals(context, dbHelperLtp, new GetAssignedMetersSeals.AsyncResponse() {
                    @Override
                    public void processStarted() {
                        srlIncRec.setRefreshing(true);
                    }

                    @Override
                    public void processFinish(String response) {
                        // After the task finishes, every fragment is notified and the five badges
                        // are recomputed from the database, in the same order as fragmentList.
                        srlIncRec.setRefreshing(false);
                        assignedMetersFragment.notifyRefreshClicked();
                        assignedSealsFragment.notifyRefreshClicked();
                        assignedNICFragment.notifyRefreshClicked();
                        assignedNodeFragment.notifyRefreshClicked();
                        assignedCTFragment.notifyRefreshClicked();

                        // Here the meter and seal badges use list sizes from getAssignedMeters and
                        // getAssignedSeals, while onCreate uses the count methods.
                        UpdateTabCount(0, String.valueOf(dbHelperLtp.getAssignedMeters().size()));
                        UpdateTabCount(1, String.valueOf(dbHelperLtp.getAssignedSeals().size()));
                        UpdateTabCount(2,String.valueOf(dbHelperLtp.getAssignedNICCount()));
                        UpdateTabCount(3, String.valueOf(dbHelperLtp.getAssignedNodeCount()));
                        // The CT badge comes from CTvaluesCount, which counts materials whose
                        // number lacks NODE.
                        UpdateTabCount(4,""+CTvaluesCount());

                    }
                }).execute();
            }
        });
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed; the other
        // pages stop at the started state.
        pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList));

        // setupWithViewPager creates one tab per page using the text from getPageTitle.
        // setupTabView must come after it because it reads those tab texts.
        incAssignedTabLayout.setupWithViewPager(pager);
        setupTabView();
        // Badges are set only after setupTabView, because UpdateTabCount reads each tab's custom
        // view.
        UpdateTabCount(0, String.valueOf(dbHelperLtp.getAssignedMetersCount()));
        UpdateTabCount(1, String.valueOf(dbHelperLtp.getAssignedSealsCount()));
        UpdateTabCount(2,String.valueOf(dbHelperLtp.getAssignedNICCount()));
        UpdateTabCount(3, String.valueOf(dbHelperLtp.getAssignedNodeCount()));
        UpdateTabCount(4,""+CTvaluesCount());
    }

    /**
     * Writes count into the badge of tab TabRow and blinks it, but only when the text changes, so
     * repeated refreshes with the same number do not animate. TabRow must be 0 to 4, and the tab
     * must already have its custom view from setupTabView. Example: badge shows "3" and count is
     * "3", so nothing happens; count "4" sets the text and runs the blink.
     */
    public void UpdateTabCount(int TabRow, String count) {
        View view = incAssignedTabLayout.getTabAt(TabRow).getCustomView();
        TextView counter = view.findViewById(R.id.txt_update_count);
        if (!counter.getText().toString().equals(count)) {
            counter.setText(count);
            // Fades from transparent to opaque over 150 ms and reverses on each repeat. Five
            // repeats give six passes, about 900 ms after a 5 ms start offset.
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(150); //You can manage the blinking time with this parameter
            anim.setStartOffset(5);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(5);
            counter.startAnimation(anim);
        }
    }

    /**
     * Looks up the views and makes the toolbar the action bar with an up arrow.
     * setSupportActionBar must run before getSupportActionBar, which returns null until an action
     * bar is set.
     */
    private void initView() {
        appbar = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbar);
        rlNodata = findViewById(R.id.rl_nodata);
        srlIncRec = findViewById(R.id.srl_inc_rec);
        nestedScroll = findViewById(R.id.nestedScroll);
        incAssignedTabLayout = findViewById(R.id.inc_assigned_tab_layout);
        pager = findViewById(R.id.pager);

        toolbar.setTitle("Assigned Meters/Seals");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Gives each tab the R.layout.custom_tab view with the tab's text copied into txt_tab_name.
     * The badge view txt_update_count that UpdateTabCount looks up is found inside that custom
     * view.
     */
    public void setupTabView() {
        for (int i = 0; i < incAssignedTabLayout.getTabCount(); i++) {
            // replace the default tab with the custom view, keeping its title
            String tabName = incAssignedTabLayout.getTabAt(i).getText().toString();
            incAssignedTabLayout.getTabAt(i).setCustomView(R.layout.custom_tab);
            TextView tabTxt = incAssignedTabLayout.getTabAt(i).getCustomView().findViewById(R.id.txt_tab_name);
            tabTxt.setText("" + tabName);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the sync and legend items handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_inc_assigned_meters, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch falls through to the super call, so the superclass's return value is used
        // for all items.
        switch (item.getItemId()) {
            case android.R.id.home:
                //Back arrow of the toolbar
                onBackPressed();
                break;
            case R.id.item_assigned_meters_sync:
                // Sync runs the same refresh and badge update as a swipe.
                new GetAssignedMetersSeals(context, dbHelperLtp, new GetAssignedMetersSeals.AsyncResponse() {
                    @Override
                    public void processStarted() {
                        srlIncRec.setRefreshing(true);
                    }

                    @Override
                    public void processFinish(String response) {
                        srlIncRec.setRefreshing(false);
                        assignedMetersFragment.notifyRefreshClicked();
                        assignedSealsFragment.notifyRefreshClicked();
                        assignedNICFragment.notifyRefreshClicked();
                        assignedNodeFragment.notifyRefreshClicked();
                        assignedCTFragment.notifyRefreshClicked();

                        UpdateTabCount(0, String.valueOf(dbHelperLtp.getAssignedMeters().size()));
                        UpdateTabCount(1, String.valueOf(dbHelperLtp.getAssignedSeals().size()));
                        UpdateTabCount(2,String.valueOf(dbHelperLtp.getAssignedNICCount()));
                        UpdateTabCount(3, String.valueOf(dbHelperLtp.getAssignedNodeCount()));
                        UpdateTabCount(4,""+CTvaluesCount());

                    }
                }).execute();
                break;
            case R.id.item_assigned_meters_legend:
                // Opens the legend dialog only; nothing is refreshed.
                MeterSealLegendDialog legendDialog = new MeterSealLegendDialog(context);
                legendDialog.show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Calls the INC_RCV_PREPARE_LOT operation in the background, then shows its answer in a dialog
     * whose only button starts a refresh.
     */
    private class PrepareLOT extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressWarnings("deprecation")
        @Override
        protected String doInBackground(String... params) {

            SoapObject Req = new SoapObject(_NAMESPACE, METHOD_NAME_INC_RCV_PREPARE_LOT);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            // Both the user name and the credential for the auth header come from entry 23 of the
            // base-class lists and are decrypted with the shared Encryption instance.
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));
            // The server address is stored encrypted under server_ip in serverip_log; the service
            // path is appended to the decrypted value.
            SharedPreferences sharedPreferences = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String serv_ip = sharedPreferences.getString("server_ip", "");
            String ip = encryption.decryptOrNull(serv_ip);
            try {
                // The envelope returned by NetworkHelper.call replaces the local one. If the call
                // throws, the request envelope is kept, and the fault lookup below may find no
                // SoapFault; its own catch absorbs that.
                envelope = NetworkHelper.call(
                        AssignedMetersActivityLtptwo.this,
                        Req,
                        envelope,
                        ip + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx",
                        60000
                );
                // The reply is expected to be a single primitive. Anything else fails the cast,
                // lands in the catch, and gives "Error2".
                SoapPrimitive resultsString = (SoapPrimitive) envelope.getResponse();
                return resultsString.toString();
            } catch (Exception e) {
                try {
                    // The inner try adds a log line only when the body is a SoapFault; a missing
                    // or different body is ignored, and the outer error is still logged.
                    SoapFault fault = (SoapFault) envelope.bodyIn;
                    Log.e("Fault_1 service", fault.toString());
                } catch (Exception p) {
                }
                Log.e("Fault_1 service", e.toString());
                // Failure is reported as the plain string "Error2". It contains no ^, so
                // onPostExecute shows it as it is.
                return "Error2";
            }
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Shows only the text after the first ^. "1^Lot ready" becomes "Lot ready"; "1^"
                // becomes empty because split drops the trailing empty piece; "a^b^c" becomes "b".
                // The empty catch covers a null result, which then reaches the dialog unchanged.
                if (result.contains("^")) {
                    String[] arrOfStr = result.split("\\^");
                    if (arrOfStr.length > 1 && arrOfStr[1].length() > 0) {
                        result = arrOfStr[1];
                    } else {
                        result = "";
                    }
                }
            } catch (Exception p) {
            }

            // The dialog cannot be dismissed by back or an outside touch. Its single button starts
            // a GetAssignedMetersSeals refresh with the same callback as a swipe.
            AlertDialog.Builder builder = new AlertDialog.Builder(AssignedMetersActivityLtptwo.this, R.style.AlertDialogCustomWhite);
            builder.setMessage(result)
                    .setCancelable(false)
                    .setPositiveButton("Refresh Screen", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            new GetAssignedMetersSeals(context, dbHelperLtp, new GetAssignedMetersSeals.AsyncResponse() {
                                @Override
                                public void processStarted() {
                                    srlIncRec.setRefreshing(true);
                                }

                                @Override
                                public void processFinish(String response) {
                                    // Same steps as the swipe callback: hide the spinner, notify
                                    // all fragments, then recompute the five badges.
                                    srlIncRec.setRefreshing(false);
                                    assignedMetersFragment.notifyRefreshClicked();
                                    assignedSealsFragment.notifyRefreshClicked();
                                    assignedNICFragment.notifyRefreshClicked();
                                    assignedNodeFragment.notifyRefreshClicked();
                                    assignedCTFragment.notifyRefreshClicked();

                                    UpdateTabCount(0, String.valueOf(dbHelperLtp.getAssignedMeters().size()));
                                    UpdateTabCount(1, String.valueOf(dbHelperLtp.getAssignedSeals().size()));
                                    UpdateTabCount(2,String.valueOf(dbHelperLtp.getAssignedNICCount()));
                                    UpdateTabCount(3, String.valueOf(dbHelperLtp.getAssignedNodeCount()));
                                    UpdateTabCount(4,""+CTvaluesCount());

                                }
                            }).execute();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();

        }
    }

    /**
     * Sends the local meter and seal states to getAssignedMetersNew, applies the add, delete and
     * update rows in the reply to DbHelperLtp, then refreshes the fragments and badges. It returns
     * "true" after applying rows, "false" for an empty reply and "Error2" on a failure.
     */
    private class getAssignedMetersSeals extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            SoapObject req = new SoapObject(_NAMESPACE, METHOD_NAME_GET_ASSIGNED_METERS);

            // Both local lists are read on the background thread before the request is built.
            List<AssignedMeter> assignedMeterList = dbHelperLtp.getAssignedMeters();
            List<AssignedSeal> assignedSealList = dbHelperLtp.getAssignedSeals();

            // Each meter becomes "meter_no,used,rejected,reason,reading", with the flags written
            // as 1 or 0, and meters are joined with ^. Example: M1 used with reason R2 and reading
            // 120, plus M2 rejected with reason R5 and reading 0, gives
            // "M1,1,0,R2,120^M2,0,1,R5,0". An empty list sends "".
            String assignedMeters = "";
            if (assignedMeterList.size() > 0) {
                List<String> meters = new ArrayList<>();
                for (AssignedMeter assignedMeter : assignedMeterList) {
                    String is_used, is_rejected;
                    is_used = "0";
                    is_rejected = "0";
                    if (assignedMeter.isUsed())
                        is_used = "1";

                    if (assignedMeter.isRejected())
                        is_rejected = "1";

                    String meter = assignedMeter.getMeter_no()
                            + "," + is_used + "," + is_rejected + "," + assignedMeter.getRejection_reason()
                            + "," + assignedMeter.getmtr_rdg();
                    meters.add(meter);

                }

                assignedMeters += TextUtils.join("^", meters);
            }

            // Seals use the same scheme without a reading, so seal S9 rejected with reason R1
            // gives "S9,0,1,R1". An empty list sends "".
            String assignedSeals = "";
            if (assignedSealList.size() > 0) {
                List<String> seals = new ArrayList<>();
                String is_used, is_rejected;
                for (AssignedSeal assignedSeal : assignedSealList) {
                    is_used = "0";
                    is_rejected = "0";

                    if (assignedSeal.isUsed())
                        is_used = "1";

                    if (assignedSeal.isRejected())
                        is_rejected = "1";

                    String seal = assignedSeal.getSeal_no()
                            + "," + is_used + "," + is_rejected + "," + assignedSeal.getRejection_reason();
                    seals.add(seal);
                }
                assignedSeals += TextUtils.join("^", seals);
            }

            // Both properties are added every time, empty when there is nothing local to report.
            req.addProperty("assigned_meters", assignedMeters);
            req.addProperty("assigned_seals", assignedSeals);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));

            SharedPreferences sharedPreferences = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String serv_ip = sharedPreferences.getString("server_ip", "");
            String ip = encryption.decryptOrNull(serv_ip);

            try {
                envelope = NetworkHelper.call(AssignedMetersActivityLtptwo.this, req, envelope, ip + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx", 60000);

                // Expected reply shape is bodyIn, then property 0, then property 1. A failed cast
                // or a bad index drops to the outer catch and returns "Error2".
                SoapObject assignedmaterialList1 = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty(0);
                SoapObject assignedmaterialList2 = (SoapObject) assignedmaterialList1.getProperty(1);

                // A property that prints as anyType{} has no content: the server sent no rows,
                // nothing in the database changes, and "false" is returned.
                if (assignedmaterialList2.toString().equals("anyType{}")) {
                    return "false";
                } else {

                    // Each child of property 0 is one row whose first property names its table.
                    // Only ASSIGNED_METERS and ASSIGNED_SEALS, in any letter case, are applied;
                    // other tables are passed over.
                    SoapObject assignedmaterialList = (SoapObject) assignedmaterialList2.getProperty(0);
                    for (int i = 0; i < assignedmaterialList.getPropertyCount(); i++) {
                        SoapObject obj = (SoapObject) assignedmaterialList.getProperty(i);

                        String table_name = obj.getProperty(0).toString();
                        try {
                            if (table_name.equalsIgnoreCase("ASSIGNED_METERS")) {
                                try {
                                    // METER_NO, MATERIAL_CODE and TRANSACTION_DATE are read
                                    // without a hasProperty check; if reading one throws, the
                                    // per-row catch skips that row and the loop continues.
                                    // Optional flags default to "0" and other optional fields to
                                    // empty text.
                                    String material_code = obj.getProperty("MATERIAL_CODE").toString();
                                    String meter_no = obj.getProperty("METER_NO").toString();
                                    String transactionDate = obj.getProperty("TRANSACTION_DATE").toString();
                                    String isUsed = obj.hasProperty("IS_USED") ? obj.getProperty("IS_USED").toString() : "0";
                                    String operation = obj.hasProperty("OPERATION") ? obj.getProperty("OPERATION").toString() : "";
                                    String isRejected = obj.hasProperty("IS_REJECTED") ? obj.getProperty("IS_REJECTED").toString() : "0";
                                    String rejectionReasonId = obj.hasProperty("REJECTION_REASON_ID") ? obj.getProperty("REJECTION_REASON_ID").toString() : "";
                                    String newMeterType = obj.hasProperty("NEW_METER_TYPE") ? obj.getProperty("NEW_METER_TYPE").toString() : "";
                                    String workCenter = obj.hasProperty("WORK_CENTER") ? obj.getProperty("WORK_CENTER").toString() : "";
                                    String depot = obj.hasProperty("DEPOT_NAME") ? obj.getProperty("DEPOT_NAME").toString() : "";
                                    String meter_reading = obj.hasProperty("READING") ? obj.getProperty("READING").toString() : "";

                                    // A flag becomes true only for the exact text "1"; the last
                                    // constructor argument is passed as null.
                                    AssignedMeter assignedMeter = new AssignedMeter(meter_no, material_code, transactionDate, isUsed.equals("1"), isRejected.equals("1"), rejectionReasonId, newMeterType, meter_reading, workCenter, depot, null);
                                    // OPERATION picks the database action: DELETE and UPDATE call
                                    // their own methods, and ADD, a missing OPERATION (empty text)
                                    // or any other value adds the meter.
                                    switch (operation) {
                                        case "ADD":
                                        default:
                                            dbHelperLtp.addAssignedMeter(assignedMeter);
                                            break;
                                        case "DELETE":
                                            dbHelperLtp.deleteAssignedMeter(assignedMeter);
                                            break;
                                        case "UPDATE":
                                            dbHelperLtp.updateAssignedMeter(assignedMeter);
                                            break;
                                    }
                                } catch (NumberFormatException e) {
                                    // Only NumberFormatException is caught here; the trace is
                                    // printed and the row is not applied.
                                    e.printStackTrace();
                                }

                            } else if (table_name.equalsIgnoreCase("ASSIGNED_SEALS")) {
                                try {
                                    // Seal rows follow the meter pattern: DEVICE_CATEGORY,
                                    // SEAL_NUMBER and POSTING_DATE are read without a check, and
                                    // the other fields default as for meters.
                                    String device_category = obj.getProperty("DEVICE_CATEGORY").toString();
                                    String seal_no = obj.getProperty("SEAL_NUMBER").toString();
                                    String postingDate = obj.getProperty("POSTING_DATE").toString();
                                    String isUsed = obj.hasProperty("IS_USED") ? obj.getProperty("IS_USED").toString() : "0";
                                    String operation = obj.hasProperty("OPERATION") ? obj.getProperty("OPERATION").toString() : "";
                                    String isRejected = obj.hasProperty("IS_REJECTED") ? obj.getProperty("IS_REJECTED").toString() : "0";
                                    String rejectionReasonId = obj.hasProperty("REJECTION_REASON_ID") ? obj.getProperty("REJECTION_REASON_ID").toString() : "";
                                    String status = obj.hasProperty("STATUS") ? obj.getProperty("STATUS").toString() : "";

                                    AssignedSeal assignedSeal = new AssignedSeal(seal_no, device_category, postingDate, isUsed.equals("1"), isRejected.equals("1"), rejectionReasonId, status);
                                    // Same mapping as for meters: any value other than DELETE or
                                    // UPDATE adds the seal.
                                    switch (operation) {
                                        case "ADD":
                                        default:
                                            dbHelperLtp.addAssignedSeal(assignedSeal);
                                            break;
                                        case "DELETE":
                                            dbHelperLtp.deleteAssignedSeal(assignedSeal);
                                            break;
                                        case "UPDATE":
                                            dbHelperLtp.updateAssignedSeal(assignedSeal);
                                            break;
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }

                            }
                        } catch (Exception p) {
                            // Any other failure within a single row is printed here, so the
                            // remaining rows are still applied.
                            p.printStackTrace();
                        }
                    }
                    // Returned once the loop ends, even if some rows were skipped.
                    return "true";
                }
            } catch (Exception e) {
                // Fault logging works as in PrepareLOT: the extra line appears only when the body
                // is a SoapFault.
                try {
                    SoapFault fault = (SoapFault) envelope.bodyIn;
                    Log.e("Fault_1 service", fault.toString());
                } catch (Exception p) {
                }
                Log.e("Fault_1 service", e.toString());
                return "Error2";
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The spinner shows before the request starts; onPostExecute hides it.
            srlIncRec.setRefreshing(true);
        }

        @Override
        protected void onPostExecute(String response) {
            // Runs for every result, including "false" and "Error2". The result is not checked:
            // fragments and badges are refreshed from whatever the database now holds.
            super.onPostExecute(response);
            srlIncRec.setRefreshing(false);

            assignedMetersFragment.notifyRefreshClicked();
            assignedSealsFragment.notifyRefreshClicked();
            assignedNICFragment.notifyRefreshClicked();
            assignedNodeFragment.notifyRefreshClicked();
            assignedCTFragment.notifyRefreshClicked();

            UpdateTabCount(0, String.valueOf(dbHelperLtp.getAssignedMeters().size()));
            UpdateTabCount(1, String.valueOf(dbHelperLtp.getAssignedSeals().size()));
            UpdateTabCount(2,String.valueOf(dbHelperLtp.getAssignedNICCount()));
            UpdateTabCount(3, String.valueOf(dbHelperLtp.getAssignedNodeCount()));
            UpdateTabCount(4,""+CTvaluesCount());
        }
    }

    /**
     * Counts assigned materials whose meter_no does not contain the exact uppercase text NODE;
     * numbers that contain it go into nodeValuesList, which is not returned. Example: CT01, NODE5,
     * CT02 gives 2. Each meter_no must be non-null, or contains throws. Every value is also
     * logged.
     */
    private int CTvaluesCount() {
        List<String> meterNoList = new ArrayList<>();
        List<String> ctValuesList = new ArrayList<String>();
        List<String> nodeValuesList = new ArrayList<String>();

        List<AssignedMaterials> assignedMaterialsList = dbHelperLtp.getAssignedMaterials();

        for (int i = 0; i < assignedMaterialsList.size(); i++) {
            if (assignedMaterialsList.get(i).getMeter_no().contains("NODE")) {
                nodeValuesList.add(assignedMaterialsList.get(i).getMeter_no());

            } else {
                ctValuesList.add(assignedMaterialsList.get(i).getMeter_no());
            }

            Log.e("assignedMaterialsListttt", assignedMaterialsList.get(i).getMeter_no() + "");
        }

        return ctValuesList.size();
    }

    /**
     * Serves pages directly from the list it is given; FragmentStatePagerAdapter saves and
     * restores each page's state.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Same list object as the activity's fragmentList, so set() in instantiateItem also
         * changes the activity's list.
         */
        List<Fragment> fragmentList;

        public ViewPagerAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> fragmentList) {
            super(fm, behavior);
            this.fragmentList = fragmentList;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance; no new fragment is created here.
            return fragmentList.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // After recreation the adapter may hand back a restored fragment instead of calling
            // getItem, so the list and fields follow the instance actually shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Fields are matched by type, so each fragment class may appear at most once in the
            // list, or two pages would share one field.
            if (fragmentList.get(position) != fragment) {
                fragmentList.set(position, fragment);
                if (fragment instanceof AssignedMetersFragment) {
                    assignedMetersFragment = (AssignedMetersFragment) fragment;
                } else if (fragment instanceof AssignedSealsFragment) {
                    assignedSealsFragment = (AssignedSealsFragment) fragment;
                } else if (fragment instanceof AssignedNICFragment) {
                    assignedNICFragment = (AssignedNICFragment) fragment;
                } else if (fragment instanceof AssignedNodeFragment) {
                    assignedNodeFragment = (AssignedNodeFragment) fragment;
                } else if (fragment instanceof AssignedCTFragment) {
                    assignedCTFragment = (AssignedCTFragment) fragment;
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Page count follows the list, so adding a fragment also needs a title in getPageTitle
            // and a badge index in the refresh code.
            return fragmentList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles must follow the fragmentList order; positions past 4 get an empty title.
            return position == 0 ? "Meters" :
                    position == 1 ? "Seals" :
                            position == 2 ? "NIC" :
                                    position == 3 ? "Node" :
                                            position == 4 ? "CT" : "";
        }
    }
}
