/*
 * Shows the items assigned to the logged-in user as five tabbed lists (Meters, Seals, NIC, Node,
 * Gateway), backed by a local DbhelperINCR database. A swipe, the sync menu item or a dialog
 * button runs a GetAssignedMetersSeals task; when it finishes, every fragment is told to reload
 * and each tab's count badge is recomputed from the database. The fragment fields and fragmentList
 * are shared with the pager adapter, which swaps in restored fragment instances so the refresh
 * callbacks reach the fragments actually on screen. Two inner tasks call a SOAP service directly:
 * one uploads local meter and seal state and applies the returned rows to the database, the other
 * runs INC_RCV_PREPARE_LOT and shows the server's reply. Views must be bound, the pager wired to
 * the tabs and the custom tab views installed before any badge is updated.
 */
package com.peltavel.easegis.inc_recovery_wap.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.peltavel.easegis.inc_recovery_wap.Model.AssignedMeter;
import com.peltavel.easegis.inc_recovery_wap.Model.AssignedSeal;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;
import com.peltavel.easegis.inc_recovery_wap.dialog.MeterSealLegendDialog;
import com.peltavel.easegis.inc_recovery_wap.fragments.AssignedGatewayFragment;
import com.peltavel.easegis.inc_recovery_wap.fragments.AssignedMetersFragment;
import com.peltavel.easegis.inc_recovery_wap.fragments.AssignedNICFragment;
import com.peltavel.easegis.inc_recovery_wap.fragments.AssignedNodeFragment;
import com.peltavel.easegis.inc_recovery_wap.fragments.AssignedSealsFragment;
import com.peltavel.easegis.inc_recovery_wap.network.GetAssignedMetersSeals;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Activity hosting the assigned-items pager; it owns the database helper, the encryption helper
 * and the five fragments that all refresh paths update.
 */
public class AssignedMetersActivity extends MyBaseActivity {
    /**
     * SOAP operation called by the getAssignedMetersSeals task to upload local state and download
     * changes.
     */
    private static final String METHOD_NAME_GET_ASSIGNED_METERS = "getAssignedMetersNew";
    /**
     * SharedPreferences file holding the encrypted login values read in onCreate.
     */
    private static String user_log_prefs = "User_Log";
    /**
     * SOAP operation called by PrepareLOT; the request carries no properties.
     */
    private static final String METHOD_NAME_INC_RCV_PREPARE_LOT = "INC_RCV_PREPARE_LOT";
    private AppBarLayout appbar;
    private Toolbar toolbar;

    private SwipeRefreshLayout srlIncRec;
    private android.widget.RelativeLayout rlNodata;
    private androidx.core.widget.NestedScrollView nestedScroll;

    /**
     * Namespace given to every SoapObject request built in this activity.
     */
    private String _NAMESPACE = "http://tempuri.org/";
    private SharedPreferences LoginDetails;

    /**
     * Set in onCreate from the decrypted Payroll_no preference; since it comes from decryptOrNull
     * it may end up null.
     */
    private String Payroll_no = "";
    private DbhelperINCR dbhelperINCR;
    private Context context;
    private Encryption encryption;

    /**
     * Refresh callbacks go through these fields at call time, so when the adapter replaces them
     * with restored instances the callbacks follow automatically.
     */
    private AssignedMetersFragment assignedMetersFragment;
    private AssignedSealsFragment assignedSealsFragment;
    private AssignedGatewayFragment assignedGatewayFragment;
    private AssignedNICFragment assignedNICFragment;
    private AssignedNodeFragment assignedNodeFragment;
    /**
     * List order fixes tab positions: 0 Meters, 1 Seals, 2 NIC, 3 Node, 4 Gateway, matching
     * getPageTitle and every UpdateTabCount index.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private TabLayout incAssignedTabLayout;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inc_assigned_meters);

        // Binds the toolbar, refresh layout, tab layout and pager; every later step in onCreate
        // uses these fields, so this must come first.
        initView();

        context = this;

        // One helper decrypts the login values here, and the server address and service
        // credentials later in the inner tasks.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        // Reads the encrypted value stored under Payroll_no, falling back to an empty string when
        // the key has never been written.
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

        setSupportActionBar(toolbar);
        // After setSupportActionBar the action bar exists; the up arrow it shows arrives in
        // onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Shared by the refresh tasks, the badge counts and the inner SOAP tasks.
        dbhelperINCR = new DbhelperINCR(context);

        assignedMetersFragment = new AssignedMetersFragment();
        assignedSealsFragment = new AssignedSealsFragment();
        assignedGatewayFragment = new AssignedGatewayFragment();
        assignedNICFragment = new AssignedNICFragment();
        assignedNodeFragment = new AssignedNodeFragment();

        // Insertion order matters: it must match the titles in getPageTitle, e.g. the gateway
        // fragment is created fourth but added last so it lands at position 4.
        fragmentList.add(assignedMetersFragment);
        fragmentList.add(assignedSealsFragment);
        fragmentList.add(assignedNICFragment);
        fragmentList.add(assignedNodeFragment);
        fragmentList.add(assignedGatewayFragment);

        // Pull-to-refresh path; it behaves the same as the sync menu item and the dialog's Refresh
        // Screen button.
        srlIncRec.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A new task object is built on every swipe because an AsyncTask instance can be
                // executed only once.
                new GetAssignedMetersSeals(context, dbhelperINCR, new GetAssignedMetersSeals.AsyncResponse() {
                    @Override
                    public void processStarted() {
                        // Keeps the spinner visible even when the task is started from the menu
                        // rather than from a swipe.
                        srlIncRec.setRefreshing(true);
                    }

                    @Override
                    public void processFinish(String output) {
                        // Stops the spinner, makes each fragment reload, then recounts each
                        // category so the badges match the freshly synced data.
                        srlIncRec.setRefreshing(false);
                        assignedMetersFragment.notifyRefreshClicked();
                        assignedSealsFragment.notifyRefreshClicked();
                        assignedNICFragment.notifyRefreshClicked();
                        assignedNodeFragment.notifyRefreshClicked();
                        assignedGatewayFragment.notifyRefreshClicked();

                        // Meters and seals are counted here by loading their full lists, while the
                        // other three categories use count queries.
                        UpdateTabCount(0, String.valueOf(dbhelperINCR.getAssignedMeters().size()));
                        UpdateTabCount(1, String.valueOf(dbhelperINCR.getAssignedSeals().size()));
                        UpdateTabCount(2, String.valueOf(dbhelperINCR.getAssignedNICCount()));
                        UpdateTabCount(3, String.valueOf(dbhelperINCR.getAssignedNodeCount()));
                        UpdateTabCount(4, String.valueOf(dbhelperINCR.getAssignedGatewayCount()));
                    }
                }).execute();
            }
        });

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed; the
        // neighbouring pages stay started.
        pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList));

        // Creates one tab per adapter page, titled by getPageTitle; setupTabView relies on those
        // titles, so it has to come after this.
        incAssignedTabLayout.setupWithViewPager(pager);
        // Installs the custom tab views that UpdateTabCount writes into; calling UpdateTabCount
        // before this would find no custom view.
        setupTabView();

        // Initial badge values come from count queries on whatever the database already holds,
        // before any sync runs.
        UpdateTabCount(0, String.valueOf(dbhelperINCR.getAssignedMetersCount()));
        UpdateTabCount(1, String.valueOf(dbhelperINCR.getAssignedSealsCount()));
        UpdateTabCount(2, String.valueOf(dbhelperINCR.getAssignedNICCount()));
        UpdateTabCount(3, String.valueOf(dbhelperINCR.getAssignedNodeCount()));
        UpdateTabCount(4, String.valueOf(dbhelperINCR.getAssignedGatewayCount()));
    }

    /**
     * Writes a count into the badge of the tab at position and blinks it only when the text
     * changes, e.g. badge "3" with count "3" does nothing, while "3" to "4" sets the text and
     * animates. Requires setupTabView to have run so getCustomView is not null.
     */
    public void UpdateTabCount(int position, String count) {
        TextView txtTabCount = incAssignedTabLayout.getTabAt(position).getCustomView().findViewById(R.id.txt_update_count);
        if (!txtTabCount.getText().toString().equals(count)) {
            txtTabCount    .setText(count);
            // A 150 ms fade-in repeated 5 times in reverse gives 6 passes, roughly 900 ms of
            // blinking after a 5 ms offset; with no fill-after set, the view draws normally once
            // it ends.
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(150);
            anim.setStartOffset(5);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(5);
            txtTabCount.startAnimation(anim);
        }
    }

    /**
     * Looks up the widgets from activity_inc_assigned_meters; appbar, rlNodata and nestedScroll
     * are bound here as well.
     */
    private void initView() {
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        rlNodata = (RelativeLayout) findViewById(R.id.rl_nodata);
        srlIncRec = (SwipeRefreshLayout) findViewById(R.id.srl_inc_rec);
        nestedScroll = (NestedScrollView) findViewById(R.id.nestedScroll);

        incAssignedTabLayout = (TabLayout) findViewById(R.id.inc_assigned_tab_layout);
        pager = (ViewPager) findViewById(R.id.pager);
    }

    /**
     * Swaps each tab's default view for custom_tab, which has a name field and a count badge, and
     * copies the adapter-generated title into the name field.
     */
    public void setupTabView() {
        for (int i = 0; i < incAssignedTabLayout.getTabCount(); i++) {
            // The title is read before setCustomView, because once the custom layout replaces the
            // default view the text has to be shown through txt_tab_name instead.
            String name = incAssignedTabLayout.getTabAt(i).getText().toString();
            incAssignedTabLayout.getTabAt(i).setCustomView(R.layout.custom_tab);
            TextView tvName = (TextView) incAssignedTabLayout.getTabAt(i).getCustomView().findViewById(R.id.txt_tab_name);
            tvName.setText("" + name);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_inc_assigned_meters, menu);
        // Handles the legend and sync items declared in menu_inc_assigned_meters.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back, the legend item opens MeterSealLegendDialog, and the sync item runs the
        // same refresh as the swipe gesture.
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.item_assigned_meters_legend:
                new MeterSealLegendDialog(context).show();
                break;
            // Starts a new GetAssignedMetersSeals task that drives the same spinner and badge
            // update as the swipe path.
            case R.id.item_assigned_meters_sync:
                new GetAssignedMetersSeals(context, dbhelperINCR, new GetAssignedMetersSeals.AsyncResponse() {
                    @Override
                    public void processStarted() {
                        srlIncRec.setRefreshing(true);
                    }

                    @Override
                    public void processFinish(String output) {
                        srlIncRec.setRefreshing(false);
                        assignedMetersFragment.notifyRefreshClicked();
                        assignedSealsFragment.notifyRefreshClicked();
                        assignedNICFragment.notifyRefreshClicked();
                        assignedNodeFragment.notifyRefreshClicked();
                        assignedGatewayFragment.notifyRefreshClicked();

                        UpdateTabCount(0, String.valueOf(dbhelperINCR.getAssignedMeters().size()));
                        UpdateTabCount(1, String.valueOf(dbhelperINCR.getAssignedSeals().size()));
                        UpdateTabCount(2, String.valueOf(dbhelperINCR.getAssignedNICCount()));
                        UpdateTabCount(3, String.valueOf(dbhelperINCR.getAssignedNodeCount()));
                        UpdateTabCount(4, String.valueOf(dbhelperINCR.getAssignedGatewayCount()));
                    }
                }).execute();
                break;
        }
        // Every item, handled or not, also falls through to the superclass handler, whose result
        // is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pager adapter working over the activity's own fragmentList object, so replacing an entry
     * here also changes the activity's list; as an inner class it can also reassign the activity's
     * fragment fields.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        List<Fragment> fragmentList;

        public ViewPagerAdapter(FragmentManager fm, int behavior, List<Fragment> fragmentList) {
            super(fm, behavior);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built instance; FragmentStatePagerAdapter calls this only when it
            // has no saved fragment to reuse for the position.
            return fragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the adapter may hand back a restored fragment instead of calling
            // getItem, so the list and fields follow the instance actually shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Identity comparison: the list and fields are updated only when the instance shown is
            // not the one the list holds, such as after the activity is recreated.
            if (fragmentList.get(position) != fragment) {
                fragmentList.set(position, fragment);
                // The instanceof chain sends the restored instance to the field of its type, so
                // notifyRefreshClicked reaches the fragment on screen and not a detached copy.
                if (fragment instanceof AssignedMetersFragment) {
                    assignedMetersFragment = (AssignedMetersFragment) fragment;
                } else if (fragment instanceof AssignedSealsFragment) {
                    assignedSealsFragment = (AssignedSealsFragment) fragment;
                } else if (fragment instanceof AssignedNICFragment) {
                    assignedNICFragment = (AssignedNICFragment) fragment;
                } else if (fragment instanceof AssignedNodeFragment) {
                    assignedNodeFragment = (AssignedNodeFragment) fragment;
                } else if (fragment instanceof AssignedGatewayFragment) {
                    assignedGatewayFragment = (AssignedGatewayFragment) fragment;
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Always 5, since fragmentList is filled once in onCreate and only ever has entries
            // replaced, never added or removed.
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Maps positions 0 to 4 to the tab titles in fragmentList order; any other position
            // gets an empty title.
            return position == 0 ? "Meters" : position == 1 ? "Seals" : position == 2 ? "NIC" : position == 3 ? "Node" : position == 4 ? "Gateway" : "";
        }
    }

    /**
     * Calls INC_RCV_PREPARE_LOT with no parameters and shows the server's reply in a
     * non-cancelable dialog whose button runs a full refresh.
     */
    private class PrepareLOT extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            SoapObject request = new SoapObject(_NAMESPACE, METHOD_NAME_INC_RCV_PREPARE_LOT);


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // The single SOAP header carries decrypted service credentials taken from entry 23 of
            // the username and credential lists supplied by the base activity.
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));


            // The server address is stored encrypted in its own preferences file; the service path
            // is appended to it to form the endpoint.
            SharedPreferences serverip_prefs = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String ipaddr = encryption.decryptOrNull(serverip_prefs.getString("server_ip", ""));

            try {

                // NetworkHelper.call returns the envelope that holds the reply; the same helper,
                // endpoint and 60000 argument are used in getAssignedMetersSeals.
                envelope = NetworkHelper.call(AssignedMetersActivity.this, request, envelope, ipaddr + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx", 60000);

                // The reply is expected to be a plain value; a complex object fails this cast and
                // is handled by the catch below.
                SoapPrimitive resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();


                return resultsRequestSOAP.toString();

            } catch (Exception e) {
                // Any failure, whether network, cast or fault, makes the task return "Error2",
                // which the dialog then shows unchanged because it contains no caret.
                String error = "Error2";
                try {
                    // Logs the SOAP fault when the body is one; if the body is not a fault the
                    // cast throws and the inner catch swallows it.
                    Log.e("Fault_1 service", ((SoapFault) envelope.bodyIn).toString());
                } catch (Exception e1) {
                }
                Log.e("Fault_1 service", e.toString());
                return error;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // The reply may be caret-separated, and only the second field is shown: "1^Lot
                // ready" shows "Lot ready", while "1^" splits into one element because trailing
                // empty strings are dropped, leaving an empty message.
                if (result.contains("^")) {
                    String[] resultarray = result.split("\\^");

                    if (resultarray.length > 1 && resultarray[1].length() > 0) {
                        result = resultarray[1];
                    } else {
                        result = "";
                    }
                }
            } catch (Exception ex) {

            }

            // Not cancelable, so the only way out is Refresh Screen, which always reloads the
            // assigned data whatever the result was.
            AlertDialog.Builder builder = new AlertDialog.Builder(AssignedMetersActivity.this, R.style.AlertDialogCustomWhite);
            builder.setMessage(result)
                    .setCancelable(false)
                    .setPositiveButton("Refresh Screen", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Same refresh flow as the swipe path, started once the user
                            // acknowledges the message.
                            new GetAssignedMetersSeals(context, dbhelperINCR, new GetAssignedMetersSeals.AsyncResponse() {
                                @Override
                                public void processStarted() {
                                    srlIncRec.setRefreshing(true);
                                }

                                @Override
                                public void processFinish(String output) {
                                    srlIncRec.setRefreshing(false);
                                    assignedMetersFragment.notifyRefreshClicked();
                                    assignedSealsFragment.notifyRefreshClicked();
                                    assignedNICFragment.notifyRefreshClicked();
                                    assignedNodeFragment.notifyRefreshClicked();
                                    assignedGatewayFragment.notifyRefreshClicked();

                                    UpdateTabCount(0, String.valueOf(dbhelperINCR.getAssignedMeters().size()));
                                    UpdateTabCount(1, String.valueOf(dbhelperINCR.getAssignedSeals().size()));
                                    UpdateTabCount(2, String.valueOf(dbhelperINCR.getAssignedNICCount()));
                                    UpdateTabCount(3, String.valueOf(dbhelperINCR.getAssignedNodeCount()));
                                    UpdateTabCount(4, String.valueOf(dbhelperINCR.getAssignedGatewayCount()));
                                }
                            }).execute();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();

        }
    }

    /**
     * Sends every locally stored meter and seal with its used, rejected and reading state to
     * getAssignedMetersNew, then applies each returned row to the database as an add, update or
     * delete.
     */
    private class getAssignedMetersSeals extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {

            SoapObject request = new SoapObject(_NAMESPACE, METHOD_NAME_GET_ASSIGNED_METERS);
            // Both lists are read on the background thread, so the upload reflects the database at
            // the moment the task runs.
            List<AssignedMeter> assignedMeters = dbhelperINCR.getAssignedMeters();
            List<AssignedSeal> assignedSeals = dbhelperINCR.getAssignedSeals();

            String assignedMetersValue = "", assignedSealsValue = "";
            // Each meter becomes five comma-separated fields and records are joined with carets;
            // e.g. meter M1 used, not rejected, reason R, reading 120, plus meter M2 unused and
            // rejected with reason R2 and reading 80, gives "M1,1,0,R,120^M2,0,1,R2,80". A null
            // field is concatenated as the text null.
            if (assignedMeters.size() > 0) {
                List<String> details = new ArrayList<>();
                for (AssignedMeter assignedMeter : assignedMeters) {
                    String meter_no = assignedMeter.getMeter_no();
                    String is_used = assignedMeter.isUsed() ? "1" : "0";

                    String is_rejected = "0";
                    if (assignedMeter.isRejected()) {
                        is_rejected = "1";
                    }
                    String rejection_reason = assignedMeter.getRejection_reason();
                    String mtr_rdg = assignedMeter.getmtr_rdg();
                    details.add(meter_no + "," + is_used + "," + is_rejected + "," + rejection_reason + "," + mtr_rdg);
                }
                assignedMetersValue += TextUtils.join("^", details);
            }

            // Seals use the same layout with four fields and no reading, e.g. "S1,0,1,R".
            if (assignedSeals.size() > 0) {
                List<String> details = new ArrayList<>();
                for (AssignedSeal assignedSeal : assignedSeals) {
                    String seal_no = assignedSeal.getSeal_no();
                    String is_used = assignedSeal.isUsed() ? "1" : "0";
                    String is_rejected = assignedSeal.isRejected() ? "1" : "0";
                    String rejection_reason = assignedSeal.getRejection_reason();
                    details.add(seal_no + "," + is_used + "," + is_rejected + "," + rejection_reason);
                }
                assignedSealsValue += TextUtils.join("^", details);
            }

            // When a list is empty its property is still sent, as an empty string.
            request.addProperty("assigned_meters", assignedMetersValue);
            request.addProperty("assigned_seals", assignedSealsValue);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));

            SharedPreferences serverip_prefs = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String ipaddr = encryption.decryptOrNull(serverip_prefs.getString("server_ip", ""));
            try {
                envelope = NetworkHelper.call(AssignedMetersActivity.this, request, envelope, ipaddr + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx", 60000);

                // The reply is walked by position: first property of the body, then its second
                // property, which holds the result rows.
                SoapObject bodyIn = (SoapObject) envelope.bodyIn;
                SoapObject request1 = (SoapObject) bodyIn.getProperty(0);
                SoapObject response = (SoapObject) request1.getProperty(1);
                String uu = response.toString();
                // A result with no content has this text form; the task returns "false" without
                // touching the database.
                if (uu.equals("anyType{}")) {
                    return "false";
                }

                // The first property of the result holds one child per row; each child is handled
                // on its own.
                SoapObject container = (SoapObject) response.getProperty(0);
                for (int k = 0; k < container.getPropertyCount(); k++) {
                    SoapObject soapObjectItem = (SoapObject) container.getProperty(k);
                    // The first field of each row tags its kind; rows tagged with anything other
                    // than ASSIGNED_METERS or ASSIGNED_SEALS are skipped.
                    String type = soapObjectItem.getProperty(0).toString();
                    try {
                        if (type.equalsIgnoreCase("ASSIGNED_METERS")) {
                            try {
                                // MATERIAL_CODE, METER_NO and TRANSACTION_DATE are read without a
                                // hasProperty check; if a lookup throws, the per-row catch logs it
                                // and the loop continues with the next row.
                                String materialCode = soapObjectItem.getProperty("MATERIAL_CODE").toString();
                                String meterNo = soapObjectItem.getProperty("METER_NO").toString();
                                String transactionDate = soapObjectItem.getProperty("TRANSACTION_DATE").toString();
                                // Optional fields default to "0" for the flags and to an empty
                                // string for the rest; a missing OPERATION therefore falls to the
                                // add branch.
                                String isUsedString = soapObjectItem.hasProperty("IS_USED") ? soapObjectItem.getProperty("IS_USED").toString() : "0";
                                String operationString = soapObjectItem.hasProperty("OPERATION") ? soapObjectItem.getProperty("OPERATION").toString() : "";
                                String isRejectedString = soapObjectItem.hasProperty("IS_REJECTED") ? soapObjectItem.getProperty("IS_REJECTED").toString() : "0";
                                String rejectReasonIdString = soapObjectItem.hasProperty("REJECTION_REASON_ID") ? soapObjectItem.getProperty("REJECTION_REASON_ID").toString() : "";
                                String newMeterTypeString = soapObjectItem.hasProperty("NEW_METER_TYPE") ? soapObjectItem.getProperty("NEW_METER_TYPE").toString() : "";
                                String readingString    = soapObjectItem.hasProperty("READING") ? soapObjectItem.getProperty("READING").toString() : "";

                                // Flags are true only for the exact text "1", so a row sending
                                // "true" is stored as not used and not rejected.
                                AssignedMeter assignedMeter = new AssignedMeter(meterNo, materialCode,
                                        transactionDate, isUsedString.equals("1"), isRejectedString.equals("1"), rejectReasonIdString, newMeterTypeString,readingString,null,null,null);

                                // Any operation other than UPDATE or DELETE adds the meter
                                switch (operationString) {
                                    case "UPDATE":
                                        dbhelperINCR.updateAssignedMeter(assignedMeter);
                                        break;
                                    case "DELETE":
                                        dbhelperINCR.deleteAssignedMeter(assignedMeter);
                                        break;
                                    default:
                                        dbhelperINCR.addAssignedMeter(assignedMeter);
                                        break;
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else if (type.equalsIgnoreCase("ASSIGNED_SEALS")) {
                            try {
                                // DEVICE_CATEGORY, SEAL_NUMBER and POSTING_DATE are read without a
                                // hasProperty check, like the required meter fields.
                                String deviceCategory = soapObjectItem.getProperty("DEVICE_CATEGORY").toString();
                                String sealNo = soapObjectItem.getProperty("SEAL_NUMBER").toString();
                                String postingDate = soapObjectItem.getProperty("POSTING_DATE").toString();
                                String isUsedString = soapObjectItem.hasProperty("IS_USED") ? soapObjectItem.getProperty("IS_USED").toString() : "0";
                                String operationString = soapObjectItem.hasProperty("OPERATION") ? soapObjectItem.getProperty("OPERATION").toString() : "";
                                String isRejectedString = soapObjectItem.hasProperty("IS_REJECTED") ? soapObjectItem.getProperty("IS_REJECTED").toString() : "0";
                                String rejectReasonIdString = soapObjectItem.hasProperty("REJECTION_REASON_ID") ? soapObjectItem.getProperty("REJECTION_REASON_ID").toString() : "";
                                String statusString = soapObjectItem.hasProperty("STATUS") ? soapObjectItem.getProperty("STATUS").toString() : "";

                                // Seals carry STATUS instead of the meter type and reading; the
                                // flags are parsed with the same exact "1" rule.
                                AssignedSeal assignedSeal = new AssignedSeal(sealNo, deviceCategory,
                                        postingDate, isUsedString.equals("1"), isRejectedString.equals("1"), rejectReasonIdString, statusString);

                                // Any operation other than UPDATE or DELETE adds the seal
                                switch (operationString) {
                                    case "UPDATE":
                                        dbhelperINCR.updateAssignedSeal(assignedSeal);
                                        break;
                                    case "DELETE":
                                        dbhelperINCR.deleteAssignedSeal(assignedSeal);
                                        break;
                                    default:
                                        dbhelperINCR.addAssignedSeal(assignedSeal);
                                        break;
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        // Catching per row means one malformed row does not stop the rows after it
                        // from being applied.
                        e.printStackTrace();
                    }
                }

                // "true" is returned even when some rows failed inside the loop.
                return "true";


            } catch (Exception e) {
                // A network, cast or parsing failure outside the row loop returns "Error2" after
                // logging any SOAP fault found in the body.
                String error = "Error2";
                try {
                    Log.e("Fault_1 service", ((SoapFault) envelope.bodyIn).toString());
                } catch (Exception e1) {
                }
                Log.e("Fault_1 service", e.toString());
                return error;
            }


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the spinner appears before the
            // network call begins.
            srlIncRec.setRefreshing(true);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The result string is not inspected; fragments and badges refresh the same way for
            // "true", "false" and "Error2".
            srlIncRec.setRefreshing(false);
            assignedMetersFragment.notifyRefreshClicked();
            assignedSealsFragment.notifyRefreshClicked();
            assignedNICFragment.notifyRefreshClicked();
            assignedNodeFragment.notifyRefreshClicked();
            assignedGatewayFragment.notifyRefreshClicked();

            // Counts are read again after the database changes, so the badges of changed tabs
            // blink through UpdateTabCount.
            UpdateTabCount(0, String.valueOf(dbhelperINCR.getAssignedMeters().size()));
            UpdateTabCount(1, String.valueOf(dbhelperINCR.getAssignedSeals().size()));
            UpdateTabCount(2, String.valueOf(dbhelperINCR.getAssignedNICCount()));
            UpdateTabCount(3, String.valueOf(dbhelperINCR.getAssignedNodeCount()));
            UpdateTabCount(4, String.valueOf(dbhelperINCR.getAssignedGatewayCount()));
        }

    }

}
