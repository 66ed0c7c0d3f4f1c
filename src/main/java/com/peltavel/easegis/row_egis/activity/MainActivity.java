/*
 * Hosts the right-of-way job screen. It decrypts the job fields passed in its launching Intent,
 * checks the session token and the user against a SOAP web service, caches master, road and
 * intimation rows through DBHelper, and finally shows a six-tab pager for entering the job's
 * details. Control runs through a chain of AsyncTasks, each started from the previous one's
 * onPostExecute: session check, user check, master tables (only until a preference records they
 * were saved), intimation check, and, when the server reports existing intimations, a pick in
 * DisplayIntimationsActivity followed by fetching that data. Every call builds an auth header from
 * decrypted resource strings and posts to a server address decrypted from the serverip_log
 * preferences. The tasks share the activity's fields, above all the single pdialog reference.
 */
package com.peltavel.easegis.row_egis.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.tabs.TabLayout;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.AESCrypto1;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.row.Utility.CustomViewPager;
import com.peltavel.easegis.row_egis.Utility.Global;
import com.peltavel.easegis.row_egis.Utility.Utils;
import com.peltavel.easegis.row_egis.adapter.ViewPagerAdapter;
import com.peltavel.easegis.row_egis.dbhelper.DBHelper;
import com.peltavel.easegis.row_egis.fragment.FragmentApplicationDetails;
import com.peltavel.easegis.row_egis.fragment.FragmentEngineerDetails;
import com.peltavel.easegis.row_egis.fragment.FragmentExcavationDetails;
import com.peltavel.easegis.row_egis.fragment.FragmentSubmitDetails;
import com.peltavel.easegis.row_egis.fragment.FragmentSurfaceDetails;
import com.peltavel.easegis.row_egis.fragment.FragmentTrenchDetails;
import com.peltavel.easegis.row_egis.model.FragmentModel;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * The activity shows no tabs until initView runs, and initView runs only when the intimation check
 * answers "create", when the multiple-intimation fetch finishes, or when the master download
 * fails. Until then only the progress dialogs and alert dialogs from the task chain are visible.
 */
public class MainActivity extends AppCompatActivity {

    Toolbar toolbar;
    DBHelper dbHelper;
    PDFView pdfView;
    /**
     * Built in onCreate and used by every network task to decrypt the server address and service
     * credentials, so none of the tasks may start before onCreate has set it.
     */
    private Encryption encryption;
    /**
     * Tab order for the pager: setUpTabview reads entry j for tab j, so this list must be filled
     * in the same order in which initView hands it to the adapter.
     */
    List<FragmentModel> fragmentModelList = new ArrayList<>();
    public TabLayout tabLayout;
    ViewPagerAdapter viewPagerAdapter;
    public CustomViewPager viewPager;
    /**
     * Opened from the preferences file named by user_log_prefs; onCreate reads the encrypted
     * "Name" entry from it and AsyncGetMapURLs writes the map URL answer back into it under
     * ROW_MAPURL.
     */
    private SharedPreferences LoginDetails;
    private static String user_log_prefs = "User_Log";
    SharedPreferences prefMaster;
    /**
     * Name of the preferences file whose "save_masterdata" entry decides, after the user check,
     * whether master tables are downloaded again or the intimation check runs straight away.
     */
    public static final String PREFMASTER = "PrefMasterTbl";
    /**
     * jobID is set to the decrypted notification number in getIntentData; it keys the job rows in
     * DBHelper, is sent as the notification number by the intimation calls and appears in the
     * toolbar title.
     */
    String jobID = "", projectNo = "";
    String checkSaveMaster = "false";
    String usernm = "";
    /**
     * One progress dialog slot for the whole activity: each task's onPreExecute replaces it and
     * its onPostExecute dismisses whatever it then holds, which is why the dialog-showing tasks
     * are started one after another rather than side by side.
     */
    ProgressDialog pdialog;
    Integer pageNumber = 0;
    String intimationNo, orderNo, payroll_no, dept, zone, notificationNo, funloc, pillar;
    String complaintNo, unit, groupCode;
    /**
     * token holds the plain token after decryption; every request except the map URL one sends it
     * together with payroll_no.
     */
    String token, multiple_intimationFlag;
    /**
     * SOAP operation names used by the tasks below; each one builds its request object from one of
     * these.
     */
    private String METHOD_NAME_GETALLMASTERS = "ROWAPP_Get_Master_Tables";
    private String METHOD_NAME_GETROADMASTER = "ROWAPP_Get_Road_Data";

    private String METHOD_NAME_CREATEINTIMATION = "ROWAPP_CreateIntimation";

    private String METHOD_STOREWMSDATA = "ROWAPP_storeWMSData";
    private String METHOD_NAME_GETMULTIPLE_INTIMATION="ROWAPP_GetMultipleDataIntimation";
    private String METHOD_NAME_CHECKSESSION = "ValidateToken";
    private String METHOD_NAME_CHECKUSEREXIST = "ROWAPP_Check_User_Exist";
    private String METHOD_GET_MAPURLS = "ROWAPP_Get_MAPURL";
    /**
     * Division id stored with the job row by insertJobDetails; AsyncToValidateUser fills it from
     * DBHelper using the zone before the insert.
     */
    String divId;
    Fragment fragmentDetails, fragmentSurfaceDetails, fragmentExcavationDetails, fragmentTrenchDetails, fragmentEnginnerDetails, fragmentSubmit;
    /**
     * Request code for DisplayIntimationsActivity; onActivityResult compares against it before
     * starting the multiple-intimation fetch.
     */
    private int REQUEST_MULTIPLEINTIMATION=5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window styling happens before super.onCreate and setContentView because
        // requestWindowFeature has to be called before any content is set on the window.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            Drawable background = this.getResources().getDrawable(R.drawable.gradient_adaninew);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
            requestWindowFeature(Window.FEATURE_ACTION_BAR);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_row_main);
        dbHelper = new DBHelper(this);
        prefMaster = getSharedPreferences(PREFMASTER, Context.MODE_PRIVATE);
        // The helper is created before any preference is read, since the user name below and every
        // later server address and credential lookup go through it.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        // decryptOrNull can leave usernm null when the stored name is missing or cannot be
        // decrypted; the value is only stored later in the job row.
        usernm = encryption.decryptOrNull(LoginDetails.getString("Name", ""));
        // Starts the task chain; nothing else in onCreate builds the tabs, so the screen stays
        // empty until the chain reaches initView.
        getIntentData();
    }

    /**
     * Reads and decrypts every job field from the Intent, primes shared statics, then starts the
     * session check if a token is present and the network is up. Any exception while decrypting
     * the fields lands in the outer catch, which shows a non-cancelable dialog whose only button
     * finishes the activity.
     */
    private void getIntentData() {

        try {
            // All extras are decrypted with the same resource key through decryptText; the fields
            // are assigned in order, so a failure part-way leaves the later fields unset before
            // the outer catch runs.
            intimationNo = decryptText(getIntent().getStringExtra("intimationNo"));
            orderNo = decryptText(getIntent().getStringExtra("orderNo"));
            payroll_no = decryptText(getIntent().getStringExtra("payroll_no"));
            dept = decryptText(getIntent().getStringExtra("dept"));
            zone = decryptText(getIntent().getStringExtra("zone"));
            notificationNo = decryptText(getIntent().getStringExtra("notificationNo"));
            funloc = decryptText(getIntent().getStringExtra("funLoc"));
            pillar = decryptText(getIntent().getStringExtra("pillar"));
            complaintNo = decryptText(getIntent().getStringExtra("complaintNo"));
            unit = decryptText(getIntent().getStringExtra("unit"));
            groupCode = decryptText(getIntent().getStringExtra("groupCode"));
            token = decryptText(getIntent().getStringExtra("token"));
            projectNo = decryptText(getIntent().getStringExtra("projectNumber"));
            multiple_intimationFlag = decryptText(getIntent().getStringExtra("multiple_intimation_flag"));

            // The notification number doubles as the local job id, so the DB lookups and the
            // intimation requests all use this one value.
            jobID = notificationNo;
            Global.payroll = payroll_no;
            // These statics outlive the activity, so they are reset for each launch;
            // strRoadMasterResult stays "false" until AsyncGetRoadMasters has inserted rows.
            Utils.globalJobID = "";
            Global.strRoadMasterResult = "false";
            try {
                // The token is decrypted again inside its own try so that a failure at this point
                // shows the session message rather than the generic one; Global.token makes the
                // plain token available outside this class.
                token = decryptText(getIntent().getStringExtra("token"));
                Global.token = token;
                // A null or empty token never reaches the server: the user gets a non-cancelable
                // dialog that finishes the activity. With a token but no network,
                // Utils.alertforNoInternet is shown and the chain does not start.
                if (token != null && !token.isEmpty()) {
                    if (Utils.isNetworkAvailable(this)) {
                        new MainActivity.AsyncToValidateSession().execute();
                    } else {
                        Utils.alertforNoInternet(this);
                    }
                } else {
                    new AlertDialog.Builder(this)
                            .setCancelable(false)
                            .setMessage("Session is invalid,please try again")
                            .setPositiveButton("Back", (dialog, which) -> {
                                dialog.dismiss();
                                finish();
                            }).show();
                }
            } catch (Exception e) {
                new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setMessage("Session is invalid. Please try again")
                        .setPositiveButton("Back", (dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        }).show();
            }

        } catch (Exception e) {
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage("Something went wrong")
                    .setPositiveButton("Back", (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    }).show();
        }


    }

    /**
     * Wraps AESCrypto1.decrypt with the key kept in the crypto_key_wms string resource; the
     * checked crypto exceptions go to the caller, where getIntentData's catch turns them into the
     * exit dialog.
     */
    private String decryptText(String encdata) throws NoSuchPaddingException, UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
        return AESCrypto1.decrypt(encdata, getString(R.string.crypto_key_wms));
    }

    /**
     * Builds the toolbar, the six detail pages and their tabs, and the exit confirmation on the
     * navigation icon. It runs on the main thread at the end of the task chain, and the data it
     * needs (job row, masters, intimation rows) must already be in DBHelper by then.
     */
    private void initView() {

        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewPager);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.canShowOverflowMenu();

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        toolbar.setTitle("Notification No-" + getJOBID());
        // Only the first page gets arguments: the project number and the notification number under
        // the key AR_no; the other fragments are created without a bundle.
        Bundle bundle = new Bundle();
        bundle.putString("projectNumber", projectNo);
        bundle.putString("AR_no", notificationNo);
        // The list is cleared first so that a second call does not append a second set of six
        // models.
        fragmentModelList.clear();
        fragmentDetails = new FragmentApplicationDetails();
        fragmentDetails.setArguments(bundle);
        fragmentModelList.add(new FragmentModel(fragmentDetails, "AGNC", "Agency"));
        fragmentSurfaceDetails = new FragmentSurfaceDetails();
        fragmentModelList.add(new FragmentModel(fragmentSurfaceDetails, "SD", "Surface Details"));
        fragmentExcavationDetails = new FragmentExcavationDetails();
        fragmentModelList.add(new FragmentModel(fragmentExcavationDetails, "EXCD", "Excavation Details"));
        fragmentTrenchDetails = new FragmentTrenchDetails();
        fragmentModelList.add(new FragmentModel(fragmentTrenchDetails, "TD", "Trench Details"));
        fragmentEnginnerDetails = new FragmentEngineerDetails();
        fragmentModelList.add(new FragmentModel(fragmentEnginnerDetails, "ED", "Engineer Details"));
        fragmentSubmit = new FragmentSubmitDetails();
        fragmentModelList.add(new FragmentModel(fragmentSubmit, "SUBMIT", "Submit"));
        viewPagerAdapter.addFragList(fragmentModelList);
        // With six pages and an offscreen limit of five, every page is within the limit from any
        // position, so switching tabs never destroys another page's fragment view.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(viewPagerAdapter);
        // setupWithViewPager creates one tab per adapter page; setUpTabview then overwrites their
        // labels, and the listener below repeats that on every selection.
        tabLayout.setupWithViewPager(viewPager);
        viewPagerAdapter.notifyDataSetChanged();
        setUpTabview(fragmentModelList);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Relabels all tabs so the newly selected one shows its full name and the rest go
                // back to their short alias.
                setUpTabview(fragmentModelList);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //region setNavigationOnClickListener
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same confirm-before-exit dialog as onBackPressed; only "Yes" finishes the
                // activity.
                new AlertDialog.Builder(MainActivity.this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("ROW App")
                        .setMessage("Are you sure you want exit ?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MainActivity.this.finish();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //do nothing
                            }
                        }).show();

            }
        });
        //endregion
    }

    /**
     * Returns the notification number that getIntentData stored as jobID.
     */
    public String getJOBID() {
        return jobID;
    }

    /**
     * Lets code holding this activity move the pager; item is a page index from 0 to 5 in the
     * order initView adds the pages.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
    }

    /**
     * Labels tab j from list entry j: the selected tab gets getFragmentname, the others
     * getFragmentalias. For example, with tab 1 selected, tab 1 reads "Surface Details" and tab 0
     * reads "AGNC". The list must have at least as many entries as the tab layout has tabs, or
     * get(j) throws.
     */
    public void setUpTabview(List<FragmentModel> fragmentModelList1) {


        for (int j = 0; j < tabLayout.getTabCount(); j++) {
            // the selected tab shows the full name, the others their short alias
            if (j == tabLayout.getSelectedTabPosition()) {
                tabLayout.getTabAt(j).setText(fragmentModelList1.get(j).getFragmentname());
            } else {
                tabLayout.getTabAt(j).setText(fragmentModelList1.get(j).getFragmentalias());
            }
        }
    }

    /**
     * Maps a zone code to a division id string in code: "NZ" gives "5", "SCZ" gives "3". An
     * unknown code leaves divId as it was, and a null code makes the switch throw, which the empty
     * catch absorbs, again leaving divId unchanged.
     */
    public void getDivIDbasedonZone(String zoneCode) {
        try {
            switch (zoneCode) {
                case "EZ":
                    divId = "2";
                    break;
                case "NZ":
                    divId = "5";
                    break;
                case "SZ":
                    divId = "1";
                    break;
                case "SCZ":
                    divId = "3";
                    break;
                case "CZ":
                    divId = "4";
                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Inflates the menu that holds the refresh action handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.row_menu_refresh, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_row_refresh) {

            // The clear runs before the downloads so the tasks below insert into emptied storage
            // instead of adding to what was there.
            dbHelper.truncate();

            // Both tasks go to THREAD_POOL_EXECUTOR so they run in parallel rather than queueing
            // on the default serial executor behind each other.
            new AsyncRefreshGetMasterTables().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            new AsyncGetRoadMasters().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Refresh-menu version of the master download: it uses the same request and row parsing as
     * AsyncGetMasterTables, but its onPostExecute only dismisses the dialog, so it never sets
     * save_masterdata or starts the intimation check.
     */
    public class AsyncRefreshGetMasterTables extends AsyncTask<Void, Void, String> {

        TextView txtPercent;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(MainActivity.this);
            pdialog.setMessage(getResources().getString(R.string.dialog_text));
            pdialog.setCanceledOnTouchOutside(false);
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // getAllMasters returns "true", "false", "error" or null, and that value goes on
            // unchanged to onPostExecute; null means NetworkHelper returned no envelope.
            String str = getAllMasters();
            if (str == null) {
                return null;
            }
            try {
                if (!str.equalsIgnoreCase("false") && !str.equalsIgnoreCase("error")) {
                    if (!str.isEmpty()) {

                    }
                }
            } catch (Exception e) {

            }
            return str;
        }

        /**
         * Calls the master-tables operation and writes each returned row through
         * insertAllMasterData. Returns "true" after inserting all rows, "false" when the data set
         * is empty, "error" when calling or parsing throws, and null when no envelope comes back.
         */
        private String getAllMasters() {

            String response = "";
            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME_GETALLMASTERS);
            request.addProperty("payroll_no", payroll_no);
            request.addProperty("token", token);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            // The auth header uses entry 52 of the service username and credential resource
            // arrays, each decrypted with the activity's Encryption helper; every task in this
            // class builds the header the same way.
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(52)), encryption.decryptOrNull(getServiceCredential().get(52)));
            SharedPreferences sharedPreferences = getSharedPreferences("serverip_log", MODE_PRIVATE);
            // The server address is stored encrypted under server_ip; the service path is appended
            // to it for each call.
            String ipaddress = encryption.decryptOrNull(sharedPreferences.getString("server_ip", ""));

            try {
                envelope = NetworkHelper.call(MainActivity.this, request, envelope, ipaddress + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
                if (envelope != null) {
                    // The reply is walked by position: the first property of the body is the
                    // operation's result, its second child holds the data set, and that set's
                    // first child is the table whose properties are the rows.
                    SoapObject response1 = (SoapObject) envelope.bodyIn;
                    SoapObject result = (SoapObject) response1.getProperty(0);
                    SoapObject response0 = (SoapObject) result.getProperty(1);


                    // ksoap2 prints an empty SoapObject as anyType{}, so this text check is how an
                    // empty reply is told apart from one carrying rows.
                    if (!response0.toString().equals("anyType{}")) {
                        SoapObject tableResponse = (SoapObject) response0.getProperty(0);
                        int length = tableResponse.getPropertyCount();
                        for (int i = 0; i < tableResponse.getPropertyCount(); i++) {

                            SoapObject tableResponse1 = (SoapObject) tableResponse.getProperty(i);
                            // The first property of each row names the master type, which is
                            // passed to DBHelper ahead of the column values.
                            String objType = tableResponse1.getProperty(0).toString();

                            // Rows carry different columns depending on their type, so every
                            // column is read with a hasProperty check and passed as null when the
                            // row lacks it.
                            dbHelper.insertAllMasterData(objType, tableResponse1.hasProperty("NAME") ? tableResponse1.getProperty("NAME").toString() : null,
                                    tableResponse1.hasProperty("AID") ? tableResponse1.getProperty("AID").toString() : null,
                                    tableResponse1.hasProperty("ZONE_CODE") ? tableResponse1.getProperty("ZONE_CODE").toString() : null,
                                    tableResponse1.hasProperty("LOCATION") ? tableResponse1.getProperty("LOCATION").toString() : null,
                                    tableResponse1.hasProperty("DIVISION") ? tableResponse1.getProperty("DIVISION").toString() : null,
                                    tableResponse1.hasProperty("DIVISIONCODE") ? tableResponse1.getProperty("DIVISIONCODE").toString() : null,
                                    tableResponse1.hasProperty("WARD") ? tableResponse1.getProperty("WARD").toString() : null,
                                    tableResponse1.hasProperty("ZONE") ? tableResponse1.getProperty("ZONE").toString() : null,
                                    tableResponse1.hasProperty("LINE1") ? tableResponse1.getProperty("LINE1").toString() : null,
                                    tableResponse1.hasProperty("LINE2") ? tableResponse1.getProperty("LINE2").toString() : null,
                                    tableResponse1.hasProperty("LINE3") ? tableResponse1.getProperty("LINE3").toString() : null,
                                    tableResponse1.hasProperty("LINE4") ? tableResponse1.getProperty("LINE4").toString() : null,
                                    tableResponse1.hasProperty("ID") ? tableResponse1.getProperty("ID").toString() : null,
                                    tableResponse1.hasProperty("DEPARTMENT") ? tableResponse1.getProperty("DEPARTMENT").toString() : null,
                                    tableResponse1.hasProperty("EMP_NAME") ? tableResponse1.getProperty("EMP_NAME").toString() : null,
                                    tableResponse1.hasProperty("DESIGNATION") ? tableResponse1.getProperty("DESIGNATION").toString() : null,
                                    tableResponse1.hasProperty("STREET1") ? tableResponse1.getProperty("STREET1").toString() : null,
                                    tableResponse1.hasProperty("STREET2") ? tableResponse1.getProperty("STREET2").toString() : null,
                                    tableResponse1.hasProperty("AREA") ? tableResponse1.getProperty("AREA").toString() : null,
                                    tableResponse1.hasProperty("CITY") ? tableResponse1.getProperty("CITY").toString() : null,
                                    tableResponse1.hasProperty("POSTALCODE") ? tableResponse1.getProperty("POSTALCODE").toString() : null,
                                    tableResponse1.hasProperty("MOBILE") ? tableResponse1.getProperty("MOBILE").toString() : null,
                                    tableResponse1.hasProperty("TELEPHONE") ? tableResponse1.getProperty("TELEPHONE").toString() : null,
                                    tableResponse1.hasProperty("UNIT_NO") ? tableResponse1.getProperty("UNIT_NO").toString() : null,
                                    tableResponse1.hasProperty("AGENCY_NAME") ? tableResponse1.getProperty("AGENCY_NAME").toString() : null,
                                    tableResponse1.hasProperty("SURFACE") ? tableResponse1.getProperty("SURFACE").toString() : null,
                                    tableResponse1.hasProperty("DEPT") ? tableResponse1.getProperty("DEPT").toString() : null,
                                    tableResponse1.hasProperty("GROUP_TYPE") ? tableResponse1.getProperty("GROUP_TYPE").toString() : null,
                                    tableResponse1.hasProperty("GROUP_CODE") ? tableResponse1.getProperty("GROUP_CODE").toString() : null,
                                    tableResponse1.hasProperty("NOTIF_TYPE") ? tableResponse1.getProperty("NOTIF_TYPE").toString() : null,
                                    tableResponse1.hasProperty("MAXLENGTH") ? tableResponse1.getProperty("MAXLENGTH").toString() : null,
                                    tableResponse1.hasProperty("UNIT") ? tableResponse1.getProperty("UNIT").toString() : null,
                                    tableResponse1.hasProperty("DIVISION") ? tableResponse1.getProperty("DIVISION").toString() : null,
                                    tableResponse1.hasProperty("SAP_ZONE") ? tableResponse1.getProperty("SAP_ZONE").toString() : null
                            );

                        }

                        // Reached only after every row has been inserted; an exception part-way
                        // jumps to the catch, and rows inserted before it stay stored.
                        response = "true";
                    } else {
                        response = "false";
                    }
                } else {
                    return null;
                }
            } catch (Exception e) {
                // Any failure while calling or parsing makes the result "error", and the dialog is
                // dismissed from here as well as from onPostExecute.
                try {
                    SoapFault fault = (SoapFault) envelope.bodyIn;
                    response = "error";
                    if (pdialog.isShowing()) {
                        pdialog.dismiss();
                    }
                } catch (Exception e1) {
                }
            }

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (pdialog.isShowing()) {
                    pdialog.dismiss();
                }
            } catch (Exception e) {
            }

        }
    }


    /**
     * First step of the chain: asks the service whether the token is still valid for payroll_no,
     * and on "true" starts AsyncToValidateUser.
     */
    public class AsyncToValidateSession extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(MainActivity.this);
            pdialog.setTitle("Session validating");
            pdialog.setMessage("Please wait..");
            pdialog.setCanceledOnTouchOutside(false);
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // A SoapFault leaves result as "", which onPostExecute treats the same as null.
            String result = "";
            try {
                result = getValidateSession();
            } catch (SoapFault soapFault) {

            }
            if (result == null) {
                return null;
            }
            try {
                if (!result.equalsIgnoreCase("false") && !result.equalsIgnoreCase("error")) {
                    if (!result.isEmpty()) {

                    }
                }
            } catch (Exception e) {

            }
            return result;
        }

        /**
         * Calls the token check and returns the reply's text, "error" if calling or reading it
         * throws, or null when NetworkHelper returns no envelope.
         */
        private String getValidateSession() throws SoapFault {

            String response = "";
            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME_CHECKSESSION);
            request.addProperty("payroll_no", payroll_no);
            request.addProperty("token", token);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(52)), encryption.decryptOrNull(getServiceCredential().get(52)));
            SharedPreferences sharedPreferences = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String ipaddress = encryption.decryptOrNull(sharedPreferences.getString("server_ip", ""));
            try {
                envelope = NetworkHelper.call(MainActivity.this, request, envelope, ipaddress + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
                if (envelope != null) {
                    // This operation answers with a single primitive, so getResponse is cast to
                    // SoapPrimitive and its text is the answer.
                    SoapPrimitive resultsString = (SoapPrimitive) envelope.getResponse();

                    response = resultsString.toString();

                } else {
                    return null;
                }
            } catch (Exception e) {
                SoapFault fault = (SoapFault) envelope.bodyIn;
                response = "error";
            }


            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                String path = Environment.getExternalStoragePublicDirectory (Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/ROWAPP";
                File dir = new File(path);
                new Utils.DirectoryCleaner(dir).clean();
                dir.delete();
            } catch (Exception e) {

            }
            try {
                if (pdialog.isShowing()) {
                    pdialog.dismiss();
                }
                // Only the text "true" (any case) continues the chain; any other non-empty answer
                // is treated as an invalid session, and null or empty shows the generic error.
                // Every branch but "true" ends in a dialog that finishes the activity.
                if (result != null && !result.isEmpty()) {
                    if (result.equalsIgnoreCase("true")) {
                        new MainActivity.AsyncToValidateUser().execute();
                    } else {
                        new AlertDialog.Builder(MainActivity.this)
                                .setCancelable(false)
                                .setMessage("Session is invalid, please login from EaseGIS and try again")
                                .setPositiveButton("Back", (dialog, which) -> {
                                    dialog.dismiss();
                                    finish();
                                }).show();
                    }
                } else {
                    new AlertDialog.Builder(MainActivity.this)
                            .setCancelable(false)
                            .setMessage("Something went wrong")
                            .setPositiveButton("Exit", (dialog, which) -> {
                                dialog.dismiss();
                                finish();
                            }).show();
                }
            } catch (Exception e) {

            }


        }
    }

    /**
     * Second step: asks the service whether the user exists for payroll_no and token. On "true" it
     * starts the side downloads, stores the job row and moves on to either the master tables or
     * the intimation check.
     */
    public class AsyncToValidateUser extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(MainActivity.this);
            pdialog.setTitle("Please wait");
            pdialog.setMessage("Validating user");
            pdialog.setCanceledOnTouchOutside(false);
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // A SoapFault leaves result as "", which onPostExecute treats as a denial and shows
            // with an empty message.
            String result = "";
            try {
                result = validateUser();
            } catch (SoapFault soapFault) {

            }
            return result;
        }

        /**
         * Same call pattern as getValidateSession for the user-exists operation: reply text,
         * "error" on any exception, null without an envelope.
         */
        private String validateUser() throws SoapFault {

            String response = "";
            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME_CHECKUSEREXIST);
            request.addProperty("payroll_no", payroll_no);
            request.addProperty("token", token);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(52)), encryption.decryptOrNull(getServiceCredential().get(52)));
            SharedPreferences sharedPreferences = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String ipaddress = encryption.decryptOrNull(sharedPreferences.getString("server_ip", ""));
            try {
                envelope = NetworkHelper.call(MainActivity.this, request, envelope, ipaddress + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
                if (envelope != null) {
                    SoapPrimitive resultsString = (SoapPrimitive) envelope.getResponse();

                    response = resultsString.toString();
                } else {
                    return null;
                }
            } catch (Exception e) {

                SoapFault fault = (SoapFault) envelope.bodyIn;
                response = "error";
            }


            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (pdialog.isShowing()) {
                    pdialog.dismiss();
                }
                // A null result makes equals throw, which lands in the outer catch below and shows
                // the generic exit dialog.
                if (result.equals("true")) {

                    // These three run on the thread pool alongside the rest of the chain; none
                    // shows a dialog and none of their results is waited for before the next step.
                    new AsyncStoreWMSDataToServer().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    new AsyncGetMapURLs().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    new AsyncGetRoadMasters().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    // divId comes from DBHelper's zone lookup and is stored with the job row
                    // inserted just below.
                    divId = dbHelper.getDivisionIDFromZoneCode(zone);


                    // The job row is inserted only when none exists for this jobID, so reopening
                    // the same notification keeps the row already stored on the device.
                    if (dbHelper.checkJobIDExistsorNot(jobID) > 0) {

                    } else {
                        dbHelper.insertJobDetails(jobID, orderNo, payroll_no, usernm, zone, dept, notificationNo, pillar, complaintNo, funloc, unit, groupCode, divId);
                    }


                } else {

                    // Any answer other than "true" and "error" is shown as the dialog message, so
                    // the server's text becomes the denial reason the user reads.
                    if (!result.equals("error")) {

                        new AlertDialog.Builder(MainActivity.this)
                                .setTitle("Access Denied")
                                .setMessage(result)
                                .setCancelable(false)
                                .setPositiveButton("Back", (dialog, which) -> {
                                    dialog.dismiss();
                                    finish();
                                }).show();


                    } else {
                        try {
                            new AlertDialog.Builder(MainActivity.this)
                                    .setTitle("Something went wrong")
                                    .setMessage(result)
                                    .setCancelable(false)
                                    .setPositiveButton("Back", (dialog, which) -> {
                                        dialog.dismiss();
                                        finish();
                                    }).show();
                        } catch (Exception e) {

                            new AlertDialog.Builder(MainActivity.this)
                                    .setCancelable(false)
                                    .setMessage("Something went wrong")
                                    .setPositiveButton("Back", (dialog, which) -> {
                                        dialog.dismiss();
                                        finish();
                                    }).show();

                        }
                    }
                    // Returning here keeps a denied or failed user check from reaching the master
                    // and intimation step below.
                    return;

                }

            } catch (Exception e) {
                new AlertDialog.Builder(MainActivity.this)
                        .setCancelable(false)
                        .setMessage("Something went wrong")
                        .setPositiveButton("Back", (dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        }).show();
                return;
            }

            try {

                    // Master tables are downloaded only until AsyncGetMasterTables has written
                    // "true" under save_masterdata; after that the chain goes straight to the
                    // intimation check. Both paths need the network and otherwise stop at the
                    // no-internet alert.
                    checkSaveMaster = prefMaster.getString("save_masterdata", "false");
                    if (!checkSaveMaster.equals("true")) {
                        if (Utils.isNetworkAvailable(MainActivity.this)) {
                            new MainActivity.AsyncGetMasterTables().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            Utils.alertforNoInternet(MainActivity.this);
                        }
                    } else {
                        if (Utils.isNetworkAvailable(MainActivity.this)) {
                            new MainActivity.AsyncTocheckIntimation().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            Utils.alertforNoInternet(MainActivity.this);
                        }
                    }

            } catch (Exception e) {
            }
        }
    }

    /**
     * Runs after DisplayIntimationsActivity returns RESULT_OK: downloads the intimation and
     * surface rows for jobID, stores them locally, then builds the tabs.
     */
    public class AsyncgetMultipleIntimation extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(MainActivity.this);
            pdialog.setTitle("Please wait..");
            pdialog.setMessage("Fetching data against multiple intimation");
            pdialog.setCanceledOnTouchOutside(false);
            pdialog.setCancelable(false);
            pdialog.show();

        }

        @Override
        protected String doInBackground(Void... voids) {
            // jobID is the notification number, so the request asks for every intimation under
            // this notification.
            String str = getMultipleIntimation(jobID);

            if (str == null) {
                return null;
            }
            try {
                if (!str.equalsIgnoreCase("false") && !str.equalsIgnoreCase("error")) {
                    if (!str.isEmpty()) {

                    }
                }
            } catch (Exception e) {

            }
            return str;
        }

        /**
         * Sends notificationno, payroll_no and token, then splits the returned rows by their first
         * property. Returns "true" after storing, "false" for an empty data set, "error" on any
         * exception and null without an envelope.
         */
        private String getMultipleIntimation(String notification_no) {
            String response = "";
            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME_GETMULTIPLE_INTIMATION);
            request.addProperty("notificationno", notification_no);
            request.addProperty("payroll_no", payroll_no);
            request.addProperty("token", token);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(52)), encryption.decryptOrNull(getServiceCredential().get(52)));
            SharedPreferences sharedPreferences = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String ipaddress = encryption.decryptOrNull(sharedPreferences.getString("server_ip", ""));

            try {
                envelope = NetworkHelper.call(MainActivity.this, request, envelope, ipaddress + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
                if (envelope != null) {
                    SoapObject response1 = (SoapObject) envelope.bodyIn;
                    SoapObject result = (SoapObject) response1.getProperty(0);
                    SoapObject response0 = (SoapObject) result.getProperty(1);
                    if (!response0.toString().equals("anyType{}")) {
                        SoapObject tableResponse = (SoapObject) response0.getProperty(0);
                        HashMap<String, String> map = new HashMap<>();

                        String surface_id="";
                        String existing_length="";
                        String tab2_surface_details="";
                        for (int i = 0; i < tableResponse.getPropertyCount(); i++) {
                            SoapObject tableResponse1 = (SoapObject) tableResponse.getProperty(i);
                            String objType = tableResponse1.getProperty(0).toString();

                            // INTIMATION rows are written through insertROWDetails under jobID,
                            // with the Intent's groupCode and zone appended after the row's own
                            // columns.
                            if(objType.equalsIgnoreCase("INTIMATION"))
                            {
                                dbHelper.insertROWDetails(jobID,
                                        tableResponse1.hasProperty("INTIMATIONNO") ? tableResponse1.getProperty("INTIMATIONNO").toString() : null,
                                        tableResponse1.hasProperty("SENGINEERNAME") ? tableResponse1.getProperty("SENGINEERNAME").toString() : null,
                                        tableResponse1.hasProperty("SMOBNO") ? tableResponse1.getProperty("SMOBNO").toString() : null,
                                        tableResponse1.hasProperty("UTILITYSTREET") ? tableResponse1.getProperty("UTILITYSTREET").toString() : null,
                                        tableResponse1.hasProperty("UTILITYAREA") ? tableResponse1.getProperty("UTILITYAREA").toString() : null,
                                        tableResponse1.hasProperty("UTILITYCITY") ? tableResponse1.getProperty("UTILITYCITY").toString() : null,
                                        tableResponse1.hasProperty("UTILITYPOSTAL") ? tableResponse1.getProperty("UTILITYPOSTAL").toString() : null,
                                        tableResponse1.hasProperty("ROADNAME") ? tableResponse1.getProperty("ROADNAME").toString() : null,
                                        tableResponse1.hasProperty("STARTPOINT") ? tableResponse1.getProperty("STARTPOINT").toString() : null,
                                        tableResponse1.hasProperty("ENDPOINT") ? tableResponse1.getProperty("ENDPOINT").toString() : null,
                                        tableResponse1.hasProperty("WIDTH") ? tableResponse1.getProperty("WIDTH").toString() : null,
                                        tableResponse1.hasProperty("DEPTH") ? tableResponse1.getProperty("DEPTH").toString() : null,
                                        tableResponse1.hasProperty("LENGTH") ? tableResponse1.getProperty("LENGTH").toString() : null,
                                        tableResponse1.hasProperty("EARTHQUANTITY") ? tableResponse1.getProperty("EARTHQUANTITY").toString() : null,
                                        tableResponse1.hasProperty("STARTDATE") ? tableResponse1.getProperty("STARTDATE").toString() : null,
                                        tableResponse1.hasProperty("ENDDATE") ? tableResponse1.getProperty("ENDDATE").toString() : null,
                                        tableResponse1.hasProperty("SERVICEDETAILS") ? tableResponse1.getProperty("SERVICEDETAILS").toString() : null,
                                        tableResponse1.hasProperty("UTILITYENGINEERNAME") ? tableResponse1.getProperty("UTILITYENGINEERNAME").toString() : null,
                                        tableResponse1.hasProperty("UTILITYMOBNO") ? tableResponse1.getProperty("UTILITYMOBNO").toString() : null,
                                        tableResponse1.hasProperty("UTILITYTELNO") ? tableResponse1.getProperty("UTILITYTELNO").toString() : null,
                                        tableResponse1.hasProperty("DISPOSALLOCATION") ? tableResponse1.getProperty("DISPOSALLOCATION").toString() : null,
                                        tableResponse1.hasProperty("UTILITYDESIGNATION") ? tableResponse1.getProperty("UTILITYDESIGNATION").toString() : null,
                                        tableResponse1.hasProperty("UTILITYHOUSENAME") ? tableResponse1.getProperty("UTILITYHOUSENAME").toString() : null,
                                        tableResponse1.hasProperty("AGENCYNAME") ? tableResponse1.getProperty("AGENCYNAME").toString() : null,
                                        tableResponse1.hasProperty("WARD_NAME") ? tableResponse1.getProperty("WARD_NAME").toString() : null,
                                        tableResponse1.hasProperty("LANDMARK") ? tableResponse1.getProperty("LANDMARK").toString() : null,
                                        tableResponse1.hasProperty("PVT_ADDRESS") ? tableResponse1.getProperty("PVT_ADDRESS").toString() : null,
                                        groupCode,
                                        zone
                                );
                            }else if(objType.equalsIgnoreCase("SURFACE"))
                            {
                                tab2_surface_details=tab2_surface_details+ tableResponse1.getProperty("SURFACE").toString()+",";
                                surface_id=surface_id+tableResponse1.getProperty("SURFACEID").toString()+",";
                                existing_length=existing_length+tableResponse1.getProperty("EXISTINGLENGTH").toString()+",";
                            }
                        }

                        // The ",$" pattern drops only the final comma: rows with SURFACEID 3 and 7
                        // build "3,7," and store "3,7". With no SURFACE rows both values are
                        // stored as empty strings.
                        map.put("SURFACE_ID",surface_id.replaceAll(",$", ""));
                        map.put("SURFACE_LENGTH",existing_length.replaceAll(",$", ""));
                        // TAB2_SURFACE_DETAILS is written as an empty string, not the collected
                        // surface names.
                        map.put("TAB2_SURFACE_DETAILS","");
                        // The collected values are written to the job's row keyed by jobID in one
                        // updateData call after the loop, so they need every row to have been read
                        // first.
                        dbHelper.updateData(map,jobID,false);

                    } else {
                        // An empty data set returns "false" before response is set, so no job row
                        // update happens.
                        return "false";
                    }
                    response = "true";
                } else {
                    return null;
                }
            } catch (Exception e) {
                SoapFault fault = (SoapFault) envelope.bodyIn;
                response = "error";
            }

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // The tabs are built whatever the result, so a failed fetch still opens the form with
            // whatever is stored locally.
            super.onPostExecute(result);

            try {

                // onPostExecute already runs on the main thread, where runOnUiThread runs the
                // Runnable at once, so initView finishes before the dialog below is dismissed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initView();
                    }
                });

                if (pdialog.isShowing()) {
                    pdialog.dismiss();
                }
            }
            catch (Exception e) {
                Toast.makeText(MainActivity.this,"Something went wrong",Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Asks the service, through the create-intimation operation, what to do with this
     * notification: "create" means start a new entry; any other answer sends the user to pick
     * among existing intimations.
     */
    public class AsyncTocheckIntimation extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(MainActivity.this);
            pdialog.setMessage("Please wait, checking intimation..");
            pdialog.setCanceledOnTouchOutside(false);
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // A SoapFault leaves result as "", which onPostExecute treats as a list answer because
            // it is neither null, "create" nor "error".
            String result = "";
            try {
                result = getIntimationMsg(jobID);
            } catch (SoapFault soapFault) {

            }
            if (result == null) {
                return null;
            }
            try {
                if (!result.equalsIgnoreCase("false") && !result.equalsIgnoreCase("error")) {
                    if (!result.isEmpty()) {

                    }
                }
            } catch (Exception e) {

            }
            return result;
        }

        /**
         * Sends notificationno, payroll_no and token, and returns the reply's text, "error" on any
         * exception, or null without an envelope.
         */
        private String getIntimationMsg(String notification_no) throws SoapFault {

            String response = "";
            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME_CREATEINTIMATION);
            request.addProperty("notificationno", notification_no);
            request.addProperty("payroll_no", payroll_no);
            request.addProperty("token", token);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(52)), encryption.decryptOrNull(getServiceCredential().get(52)));
            SharedPreferences sharedPreferences = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String ipaddress = encryption.decryptOrNull(sharedPreferences.getString("server_ip", ""));
            try {
                envelope = NetworkHelper.call(MainActivity.this, request, envelope, ipaddress + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
                if (envelope != null) {
                    SoapPrimitive resultsString = (SoapPrimitive) envelope.getResponse();

                    response = resultsString.toString();

                } else {
                    return null;
                }
            } catch (Exception e) {
                SoapFault fault = (SoapFault) envelope.bodyIn;
                response = "error";
            }


            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (pdialog.isShowing()) {
                    pdialog.dismiss();
                }
                // Any answer other than null, "create" and "error" opens
                // DisplayIntimationsActivity with the plain notification number and token; its
                // RESULT_OK reply starts AsyncgetMultipleIntimation through onActivityResult.
                if (result != null && !result.equalsIgnoreCase("create") && !result.equalsIgnoreCase("error")) {
                    Intent intent = new Intent(MainActivity.this, DisplayIntimationsActivity.class);
                    intent.putExtra("notification_no",notificationNo);
                    intent.putExtra("token",token);
                    startActivityForResult(intent, REQUEST_MULTIPLEINTIMATION);

                } else if (result != null && result.equalsIgnoreCase("create")) {
                    // A "create" answer builds the tabs straight away with no extra download.
                    initView();
                } else {
                    // null and "error" only show a toast, and the tabs are not built.
                    Toast.makeText(MainActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Log.d("TAG", "onPostExecute: "+e.getMessage());
            }


        }
    }

    /**
     * Asynchronous call to get all road masters
     */
    public class AsyncGetRoadMasters extends AsyncTask<Void, Void, String> {

        /**
         * Highest road id already stored, read before the request so that the call carries it as
         * Last_Road_ID.
         */
        String lastRoadID = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // onPreExecute runs on the main thread, so this DB read happens there before
            // doInBackground starts.
            lastRoadID = dbHelper.getLastRoadID();

        }

        @Override
        protected String doInBackground(Void... voids) {
            String str = getRoadMasters();
            if (str == null) {
                return null;
            }
            try {
                if (!str.equalsIgnoreCase("false") && !str.equalsIgnoreCase("error")) {
                    if (!str.isEmpty()) {

                    }
                }
            } catch (Exception e) {

            }
            return str;
        }

        /**
         * Calls the road-master operation with payroll_no, token and lastRoadID and inserts each
         * returned row; returns "true", "false" for an empty set, "error" on failure, or null
         * without an envelope.
         */
        private String getRoadMasters() {

            String response = "";
            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME_GETROADMASTER);
            request.addProperty("payroll_no", payroll_no);
            request.addProperty("token", token);
            request.addProperty("Last_Road_ID", lastRoadID);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(52)), encryption.decryptOrNull(getServiceCredential().get(52)));
            SharedPreferences sharedPreferences = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String ipaddress = encryption.decryptOrNull(sharedPreferences.getString("server_ip", ""));

            try {
                envelope = NetworkHelper.call(MainActivity.this, request, envelope, ipaddress + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
                if (envelope != null) {
                    SoapObject response1 = (SoapObject) envelope.bodyIn;
                    SoapObject result = (SoapObject) response1.getProperty(0);
                    SoapObject response0 = (SoapObject) result.getProperty(1);

                    if (!response0.toString().equals("anyType{}")) {
                        SoapObject tableResponse = (SoapObject) response0.getProperty(0);
                        int length = tableResponse.getPropertyCount();
                        for (int i = 0; i < tableResponse.getPropertyCount(); i++) {

                            SoapObject tableResponse1 = (SoapObject) tableResponse.getProperty(i);
                            String objType = tableResponse1.getProperty(0).toString();

                            // Each road row is stored with its type from the first property and
                            // its WARD, ID and ROADNAME values, null where a column is missing.
                            dbHelper.insertRoadMasterData(objType, tableResponse1.hasProperty("WARD") ? tableResponse1.getProperty("WARD").toString() : null,
                                    tableResponse1.hasProperty("ID") ? tableResponse1.getProperty("ID").toString() : null,
                                    tableResponse1.hasProperty("ROADNAME") ? tableResponse1.getProperty("ROADNAME").toString() : null
                            );


                        }

                        response = "true";
                        // The shared flag turns "true" only after rows were inserted;
                        // getIntentData reset it to "false" for this launch.
                        Global.strRoadMasterResult = "true";
                    } else {
                        response = "false";
                    }
                } else {
                    return null;
                }
            } catch (Exception e) {
                try {
                    SoapFault fault = (SoapFault) envelope.bodyIn;
                    response = "error";
                } catch (Exception e1) {
                }
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {

            // Nothing follows the road download and no dialog was shown, so the result is dropped
            // here.
            super.onPostExecute(result);
        }
    }

    /**
     * Startup version of the master download, run from AsyncToValidateUser while save_masterdata
     * is not "true". Success records the flag and continues to the intimation check; failure
     * builds the tabs and tells the user to try again.
     */
    public class AsyncGetMasterTables extends AsyncTask<Void, Void, String> {

        TextView txtPercent;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(MainActivity.this);
            pdialog.setMessage(getResources().getString(R.string.dialog_text));
            pdialog.setCanceledOnTouchOutside(false);
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            String str = getAllMasters();
            if (str == null) {
                return null;
            }
            try {
                if (!str.equalsIgnoreCase("false") && !str.equalsIgnoreCase("error")) {
                    if (!str.isEmpty()) {

                    }
                }
            } catch (Exception e) {

            }
            return str;
        }

        private String getAllMasters() {

            String response = "";
            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME_GETALLMASTERS);
            request.addProperty("payroll_no", payroll_no);
            request.addProperty("token", token);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(52)), encryption.decryptOrNull(getServiceCredential().get(52)));
            SharedPreferences sharedPreferences = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String ipaddress = encryption.decryptOrNull(sharedPreferences.getString("server_ip", ""));
            try {
                envelope = NetworkHelper.call(MainActivity.this, request, envelope, ipaddress + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
                if (envelope != null) {
                    SoapObject response1 = (SoapObject) envelope.bodyIn;
                    SoapObject result = (SoapObject) response1.getProperty(0);
                    SoapObject response0 = (SoapObject) result.getProperty(1);

                    if (!response0.toString().equals("anyType{}")) {
                        SoapObject tableResponse = (SoapObject) response0.getProperty(0);
                        int length = tableResponse.getPropertyCount();
                        for (int i = 0; i < tableResponse.getPropertyCount(); i++) {

                            SoapObject tableResponse1 = (SoapObject) tableResponse.getProperty(i);
                            String objType = tableResponse1.getProperty(0).toString();
                            dbHelper.insertAllMasterData(objType, tableResponse1.hasProperty("NAME") ? tableResponse1.getProperty("NAME").toString() : null,
                                    tableResponse1.hasProperty("AID") ? tableResponse1.getProperty("AID").toString() : null,
                                    tableResponse1.hasProperty("ZONE_CODE") ? tableResponse1.getProperty("ZONE_CODE").toString() : null,
                                    tableResponse1.hasProperty("LOCATION") ? tableResponse1.getProperty("LOCATION").toString() : null,
                                    tableResponse1.hasProperty("DIVISION") ? tableResponse1.getProperty("DIVISION").toString() : null,
                                    tableResponse1.hasProperty("DIVISIONCODE") ? tableResponse1.getProperty("DIVISIONCODE").toString() : null,
                                    tableResponse1.hasProperty("WARD") ? tableResponse1.getProperty("WARD").toString() : null,
                                    tableResponse1.hasProperty("ZONE") ? tableResponse1.getProperty("ZONE").toString() : null,
                                    tableResponse1.hasProperty("LINE1") ? tableResponse1.getProperty("LINE1").toString() : null,
                                    tableResponse1.hasProperty("LINE2") ? tableResponse1.getProperty("LINE2").toString() : null,
                                    tableResponse1.hasProperty("LINE3") ? tableResponse1.getProperty("LINE3").toString() : null,
                                    tableResponse1.hasProperty("LINE4") ? tableResponse1.getProperty("LINE4").toString() : null,
                                    tableResponse1.hasProperty("ID") ? tableResponse1.getProperty("ID").toString() : null,
                                    tableResponse1.hasProperty("DEPARTMENT") ? tableResponse1.getProperty("DEPARTMENT").toString() : null,
                                    tableResponse1.hasProperty("EMP_NAME") ? tableResponse1.getProperty("EMP_NAME").toString() : null,
                                    tableResponse1.hasProperty("DESIGNATION") ? tableResponse1.getProperty("DESIGNATION").toString() : null,
                                    tableResponse1.hasProperty("STREET1") ? tableResponse1.getProperty("STREET1").toString() : null,
                                    tableResponse1.hasProperty("STREET2") ? tableResponse1.getProperty("STREET2").toString() : null,
                                    tableResponse1.hasProperty("AREA") ? tableResponse1.getProperty("AREA").toString() : null,
                                    tableResponse1.hasProperty("CITY") ? tableResponse1.getProperty("CITY").toString() : null,
                                    tableResponse1.hasProperty("POSTALCODE") ? tableResponse1.getProperty("POSTALCODE").toString() : null,
                                    tableResponse1.hasProperty("MOBILE") ? tableResponse1.getProperty("MOBILE").toString() : null,
                                    tableResponse1.hasProperty("TELEPHONE") ? tableResponse1.getProperty("TELEPHONE").toString() : null,
                                    tableResponse1.hasProperty("UNIT_NO") ? tableResponse1.getProperty("UNIT_NO").toString() : null,
                                    tableResponse1.hasProperty("AGENCY_NAME") ? tableResponse1.getProperty("AGENCY_NAME").toString() : null,
                                    tableResponse1.hasProperty("SURFACE") ? tableResponse1.getProperty("SURFACE").toString() : null,
                                    tableResponse1.hasProperty("DEPT") ? tableResponse1.getProperty("DEPT").toString() : null,
                                    tableResponse1.hasProperty("GROUP_TYPE") ? tableResponse1.getProperty("GROUP_TYPE").toString() : null,
                                    tableResponse1.hasProperty("GROUP_CODE") ? tableResponse1.getProperty("GROUP_CODE").toString() : null,
                                    tableResponse1.hasProperty("NOTIF_TYPE") ? tableResponse1.getProperty("NOTIF_TYPE").toString() : null,
                                    tableResponse1.hasProperty("MAXLENGTH") ? tableResponse1.getProperty("MAXLENGTH").toString() : null,
                                    tableResponse1.hasProperty("UNIT") ? tableResponse1.getProperty("UNIT").toString() : null,
                                    tableResponse1.hasProperty("DIVISION") ? tableResponse1.getProperty("DIVISION").toString() : null,
                                    tableResponse1.hasProperty("SAP_ZONE") ? tableResponse1.getProperty("SAP_ZONE").toString() : null
                            );
                        }

                        response = "true";
                    } else {
                        response = "false";
                    }
                } else {
                    return null;
                }
            } catch (Exception e) {
                // response is set to "error" before the fault cast so the result stays "error"
                // even if the code inside this catch throws.
                response = "error";
                try {
                    SoapFault fault = (SoapFault) envelope.bodyIn;
                    response = "error";
                    if (pdialog.isShowing()) {
                        pdialog.dismiss();
                    }
                } catch (Exception e1) {
                }
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pdialog.isShowing()) {
                pdialog.dismiss();
            }
            try {
                if (result != null && !result.equalsIgnoreCase("false") && !result.equalsIgnoreCase("error")) {
                    SharedPreferences.Editor editor = prefMaster.edit();
                    editor.putString("save_masterdata", "true");
                    // commit writes synchronously, so the flag is saved before the intimation
                    // check starts and later launches skip the master download.
                    editor.commit();
                    if (Utils.isNetworkAvailable(MainActivity.this)) {
                        // execute uses the default serial executor, unlike the thread-pool
                        // launches elsewhere in this class.
                        new MainActivity.AsyncTocheckIntimation().execute();
                    } else {
                        Utils.alertforNoInternet(MainActivity.this);
                    }
                } else {
                    // On failure the flag stays unset, so the next launch downloads masters again;
                    // the tabs are built now without the intimation check having run.
                    initView();
                    Toast.makeText(MainActivity.this, "Masters data not populated, please try again", Toast.LENGTH_LONG).show();

                }
            } catch (Exception e) {

            }
        }
    }


    /**
     * Sends every decrypted Intent field for this job to the store operation; launched from
     * AsyncToValidateUser alongside the map URL and road downloads, and its result is not acted
     * on.
     */
    public class AsyncStoreWMSDataToServer extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {

            return storeWMSData();
        }

        private String storeWMSData() {
            String response = "";
            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_STOREWMSDATA);
            request.addProperty("payroll_no", payroll_no);
            request.addProperty("token", token);
            request.addProperty("intimation_no", intimationNo);
            request.addProperty("order_no", orderNo);
            request.addProperty("dept", dept);
            request.addProperty("zone", zone);
            request.addProperty("notification_no", notificationNo);
            request.addProperty("fun_loc", funloc);
            request.addProperty("pillar", pillar);
            request.addProperty("complaint_no", complaintNo);
            request.addProperty("unit", unit);
            request.addProperty("group_code", groupCode);
            // The multiple-intimation flag is passed on as received from the Intent.
            request.addProperty("multiple_intimation_flag",multiple_intimationFlag);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(52)), encryption.decryptOrNull(getServiceCredential().get(52)));
            SharedPreferences sharedPreferences = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String ipaddress = encryption.decryptOrNull(sharedPreferences.getString("server_ip", ""));
            try {
                envelope = NetworkHelper.call(MainActivity.this, request, envelope, ipaddress + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
                if (envelope != null) {
                    SoapPrimitive resultsString = (SoapPrimitive) envelope.getResponse();

                    response = resultsString.toString();

                } else {
                    return null;
                }
            } catch (Exception e) {
                SoapFault fault = (SoapFault) envelope.bodyIn;
                response = "error";
            }

            return response;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }


    }

    /**
     * Fetches the map URL value from the service and, when the answer is usable, saves it into the
     * LoginDetails preferences under ROW_MAPURL.
     */
    private class AsyncGetMapURLs extends AsyncTask<String, String, String> {
        /**
         * Starts as "" and stays so when the call throws or returns no envelope, so onPostExecute
         * never gets null from this task.
         */
        String returnStr = "";

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... param) {
            return getMapURLS(METHOD_GET_MAPURLS);
        }

        @Override
        protected void onPostExecute(String result) {
            try {

                // Only an answer that is not "null", empty, "false" or "error" (any case) is
                // saved; otherwise any previously stored ROW_MAPURL stays.
                if (!result.equalsIgnoreCase("null") && !result.isEmpty() && !result.equalsIgnoreCase("false") && !result.equalsIgnoreCase("error") ) {
                    SharedPreferences.Editor logdetails = LoginDetails.edit();
                    logdetails.putString("ROW_MAPURL", result);
                    logdetails.commit();
                }
            } catch (Exception e) {
            }
        }

        private String getMapURLS(String SOAP_METHOD) {

            try {
                SoapObject request = new SoapObject("http://tempuri.org/", SOAP_METHOD);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.headerOut = new Element[1];
                envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(52)), encryption.decryptOrNull(getServiceCredential().get(52)));
                SharedPreferences sharedPreferences1 = getSharedPreferences("serverip_log", MODE_PRIVATE);
                String ipaddress1 = encryption.decryptOrNull(sharedPreferences1.getString("server_ip", ""));
                // This call passes 6000000 as its timeout, far larger than the 100000 the other
                // calls give NetworkHelper; unlike them, it adds no payroll_no or token to the
                // request.
                SoapSerializationEnvelope responseenvelope = NetworkHelper.call(MainActivity.this, request, envelope, ipaddress1 + "/giswebservices/app/easegis/mobileldap/Service.asmx", 6000000);
                if (responseenvelope != null) {
                    SoapPrimitive resultsString = (SoapPrimitive) responseenvelope.getResponse();
                    returnStr = resultsString.toString();
                } else {
                    returnStr = "";
                }
            } catch (Exception e) {

            }
            return returnStr;

        }
    }

    /**
     * Loads the service_username string array resource into a new list on each call; the tasks
     * read entry 52 and decrypt it.
     */
    public ArrayList<String> getServiceUsername() {
        String[] nu = getResources().getStringArray(R.array.service_username);
        return new ArrayList<>(Arrays.asList(nu));
    }

    /**
     * Loads the service_pass string array resource the same way; the entry at the same index 52 is
     * paired with the username entry in each auth header.
     */
    public ArrayList<String> getServiceCredential() {
        String[] nu = getResources().getStringArray(R.array.service_pass);
        return new ArrayList<>(Arrays.asList(nu));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_MULTIPLEINTIMATION) {
            if (resultCode == Activity.RESULT_OK) {
                new AsyncgetMultipleIntimation().execute();
            }
        }
    }

    @Override
    public void onBackPressed() {

        new AlertDialog.Builder(MainActivity.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("ROW App")
                .setMessage("Are you sure you want exit ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.this.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();

    }

}
