/*
 * Lets the user choose an EHV station or a substation, and then a feeder id, and opens
 * SLD_DiagramActivity with the chosen value. onCreate checks the caller's payroll against the
 * stored login. It then loads an ArcGIS map image layer from a decrypted URL, and from the loaded
 * layer's named sublayers builds the feature tables that the AsyncTask classes query, retrying
 * once with a fallback URL if the load fails. Listener callbacks and tasks hand data to each other
 * through fields: rec_fs and geometry for the station path, and substnFeatureList for the
 * substation search. The single shared progress dialog is replaced by whichever task started last.
 * A 15-minute countdown runs while the screen is in the foreground and restarts on every user
 * interaction; when it expires, the session preferences are cleared and SessionTimeOut is shown.
 */
package com.peltavel.easegis.sld.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.layers.ArcGISMapImageSublayer;
import com.esri.arcgisruntime.layers.ArcGISSublayer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.UILApplication;
import com.peltavel.easegis.common.gishelper.ArcGisHelper;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.dashboard.activity.SessionTimeOut;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ViewSLDActivity extends MyBaseActivity {
    SharedPreferences LoginDetails;
    SharedPreferences loginSessionPrefs;
    ProgressDialog dialog;
    private static final String TAG = "ViewSLDActivity";
    View ht_view, lt_view;
    ArcGISMapImageLayer relgis_layer;
    RadioGroup group;
    RadioButton htsld, ltsld;
    Spinner spinner, spinner_feeder;
    AutoCompleteTextView autoCompleteTextView_sub, actvSubstation;
    /**
     * Result of the EHV name query. The station spinner listener scans it to find the geometry of
     * the chosen name, so it must be set before that spinner has any items.
     */
    FeatureQueryResult rec_fs;
    /**
     * EHV names with the placeholder entry, kept in the field rather than rebuilt. While it is
     * non-empty, selecting the HT option does not query again.
     */
    ArrayList<String> lst = new ArrayList<>();
    /**
     * Substation names for autoCompleteTextView_sub. It acts as the same fetch-once guard for the
     * LT option as lst does for HT.
     */
    ArrayList<String> sub_lst = new ArrayList<>();
    /**
     * Geometry of the selected EHV station. The spinner listener writes it and
     * QueryFeatureLayer_FeederId reads it as the spatial filter.
     */
    Geometry geometry;
    /**
     * Features from the latest substation name search. Each new result replaces the list, and
     * actvSubstation's item click matches the chosen text against it.
     */
    ArrayList<com.esri.arcgisruntime.data.Feature> substnFeatureList;
    ServiceFeatureTable ehvFeatureTable;
    ServiceFeatureTable substnFeatureTable;
    ServiceFeatureTable circuitBreakerFeatureTable;
    ServiceFeatureTable busbarFeatureTable;
    Encryption encryption;
    /**
     * Shared by every task that shows a dialog. Each onPreExecute overwrites it, so a callback
     * dismisses whichever dialog is current when that callback runs.
     */
    ProgressDialog progress;
    CountDownTimer timer;
    ArcGisHelper arcGisHelper;
    /**
     * Starts as the primary URL and becomes the fallback URL if the primary layer fails to load.
     * Every table URL built later, including the busbar table's, is based on whatever value it
     * holds at that moment.
     */
    String map_url = "";
    /**
     * Default sublayer ids that stay in use until a loaded layer supplies real ids by name. busbar
     * is never reassigned, so the busbar table always uses id 15.
     */
    long ehv_id = 25, substn_id = 23, curcuit_breaker_id = 6, busbar = 15;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_sld);
        // Action bar setup is wrapped so that a missing action bar does not stop onCreate.
        try {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
            this.getSupportActionBar().setIcon(R.mipmap.adaniicon);
        } catch (Exception e) {
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // permitAll lifts StrictMode's thread checks, so disk or network work on the main
            // thread does not trigger a violation.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        LoginDetails = getSharedPreferences("User_Log", MODE_PRIVATE);
        loginSessionPrefs = getSharedPreferences("session_log", MODE_PRIVATE);
        int pinFlag = getIntent().getIntExtra("pinFlag", 0);
        // When the extra is absent, String.valueOf turns it into the text "null" rather than null,
        // so equals below can still be called on it.
        String auth_payroll = String.valueOf(getIntent().getStringExtra("payroll_no"));
        // for those activities which require payroll number but there could be a chance user is not verified using PIN
        if (pinFlag == 123) {
            // skip
        } else {
            String loggedInPayroll = LoginDetails.getString("Payroll_no", "");
            if (!auth_payroll.equals(encryption.decryptOrNull(loggedInPayroll))) {
                Toast toast = Toast.makeText(UILApplication.getContext(), "Please Login using Pin.", Toast.LENGTH_SHORT);
                toast.show();
                // finish() only schedules the close, so the rest of onCreate still runs after the
                // toast.
                finish();
            }
        }
        arcGisHelper = new ArcGisHelper(ViewSLDActivity.this);
        String full_url = encryption.decryptOrNull(loginSessionPrefs.getString("gis_url", ""));
        // primary map url precedes '$', the fallback url lies between '$' and '&'
        map_url = full_url.substring(0, full_url.indexOf('$'));

        relgis_layer = new ArcGISMapImageLayer(map_url);
        relgis_layer.loadAsync();
        // Blocks the screen until the first load attempt ends; the listener dismisses it whichever
        // way that attempt finishes.
        dialog = ProgressDialog.show(ViewSLDActivity.this, "Please Wait", "connecting to services... ", true);

        relgis_layer.addDoneLoadingListener(() -> {
            switch (relgis_layer.getLoadStatus()) {
                case LOADED:
                    /**
                     * iterate through each parent sub-layer and get id of
                     * featureLayer & Feature-layer-URL
                     * **
                     */
                    for (ArcGISSublayer aLayer : relgis_layer.getSublayers()) {
                        List<ArcGISSublayer> sublayer = aLayer.getSublayers();
                        for (ArcGISSublayer aFL : sublayer) {
                            ArcGISMapImageSublayer subLayer = (ArcGISMapImageSublayer) aFL;
                            if (subLayer.getName().equals("EHV Electric Station")) {
                                ehv_id = aFL.getId();
                                // create URL to service query
                                ehvFeatureTable = new ServiceFeatureTable(map_url + "/" + ehv_id);
                                ehvFeatureTable.loadAsync();
                            }
                            if (subLayer.getName().equals("Substation")) {
                                substn_id = aFL.getId();
                                // create URL to service query
                                substnFeatureTable = new ServiceFeatureTable(map_url + "/" + substn_id);
                                substnFeatureTable.loadAsync();
                            }
                            if (subLayer.getName().equals("Circuit Breaker")) {
                                curcuit_breaker_id = aFL.getId();
                                // create URL to service query
                                circuitBreakerFeatureTable = new ServiceFeatureTable(
                                        map_url + "/" + curcuit_breaker_id);
                                circuitBreakerFeatureTable.loadAsync();
                            }
                        }
                    }
                    break;
                case FAILED_TO_LOAD:
                    // A fallback exists only when '&' comes after '$'. For "a$b&", '$' is at 1 and
                    // '&' at 3, so the fallback is "b". For "a$b", '&' is -1 and only the toast is
                    // shown.
                    if (full_url.indexOf('&') <= full_url.indexOf('$')) {
                        runOnUiThread(() -> Toast.makeText(ViewSLDActivity.this, "Map service currently unavailable", Toast.LENGTH_SHORT).show());
                        break;
                    }
                    // map_url is replaced, so the busbar table built later in
                    // GetFeederIDforSubstation also points at the fallback service.
                    map_url = full_url.substring(full_url.indexOf('$') + 1, full_url.indexOf('&'));
                    relgis_layer = new ArcGISMapImageLayer(map_url);
                    relgis_layer.loadAsync();
                    // Repeats the sublayer walk for the fallback layer. There is no further retry:
                    // any status other than LOADED only shows the toast.
                    relgis_layer.addDoneLoadingListener(() -> {
                        switch (relgis_layer.getLoadStatus()) {
                            case LOADED:
                                /**
                                 * iterate through each parent sub-layer and get id of
                                 * featureLayer & Feature-layer-URL
                                 * **
                                 */
                                for (ArcGISSublayer aLayer : relgis_layer.getSublayers()) {
                                    List<ArcGISSublayer> sublayer = aLayer.getSublayers();
                                    for (ArcGISSublayer aFL : sublayer) {

                                        ArcGISMapImageSublayer subLayer = (ArcGISMapImageSublayer) aFL;
                                        if (subLayer.getName().equals("EHV Electric Station")) {
                                            ehv_id = aFL.getId();
                                            // create URL to service query
                                            ehvFeatureTable = new ServiceFeatureTable(map_url + "/" + ehv_id);
                                            ehvFeatureTable.loadAsync();
                                        }
                                        if (subLayer.getName().equals("Substation")) {
                                            substn_id = aFL.getId();
                                            // create URL to service query
                                            substnFeatureTable = new ServiceFeatureTable(map_url + "/" + substn_id);
                                            substnFeatureTable.loadAsync();
                                        }
                                        if (subLayer.getName().equals("Circuit Breaker")) {
                                            curcuit_breaker_id = aFL.getId();
                                            // create URL to service query
                                            circuitBreakerFeatureTable = new ServiceFeatureTable(
                                                    map_url + "/" + curcuit_breaker_id);
                                            circuitBreakerFeatureTable.loadAsync();
                                        }
                                    }
                                }
                                break;
                            default:
                                runOnUiThread(() -> Toast.makeText(ViewSLDActivity.this, "Map service currently unavailable", Toast.LENGTH_SHORT).show());
                                break;
                        }
                    });
                    break;
            }
            // Runs after either switch case, so the dialog closes as soon as the first attempt
            // ends, even while the fallback layer is still loading.
            runOnUiThread(() -> {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            });
        });
        ht_view = findViewById(R.id.rec_view);
        lt_view = findViewById(R.id.sub_view);
        group = findViewById(R.id.radioType);
        htsld = findViewById(R.id.radioUser);
        ltsld = findViewById(R.id.radioVehicle);
        spinner = findViewById(R.id.spinner_sld);
        spinner_feeder = findViewById(R.id.spinner_feederid);
        autoCompleteTextView_sub = findViewById(R.id.auto_sub);
        actvSubstation = findViewById(R.id.actvSubstation);
        // Switches between the HT and LT panels. Each list is fetched only while it is empty, so a
        // failed fetch leaves it empty and choosing the option again retries.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (htsld.isChecked()) {
                    ht_view.setVisibility(View.VISIBLE);
                    lt_view.setVisibility(View.GONE);
                    if (lst.isEmpty()) {
                        new QueryFeatureLayer().execute();
                    }
                } else if (ltsld.isChecked()) {
                    ht_view.setVisibility(View.GONE);
                    lt_view.setVisibility(View.VISIBLE);
                    if (sub_lst.isEmpty()) {
                        new QueryFeatureLayer_Substation().execute();
                    }
                }

            }
        });


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {
                // The spinner selects position 0 as soon as its adapter is set, so this runs once
                // with the placeholder right after the list loads. That clears the feeder spinner
                // with an empty adapter.
                String item = ((TextView) view).getText().toString();
                if (!item.equals("-----Select-----")) {
                    // Linear scan by NAME. Each matching feature sets geometry and starts its own
                    // feeder query, so duplicate names start more than one query.
                    for (com.esri.arcgisruntime.data.Feature feature : rec_fs) {
                        if (feature.getAttributes().get("NAME").toString().equals(item)) {
                            geometry = feature.getGeometry();
                            new QueryFeatureLayer_FeederId().execute();
                        }
                    }
                } else if (item.equals("-----Select-----")) {
                    final ArrayList<String> list = new ArrayList<>();
                    ArrayAdapter adapter = new ArrayAdapter<>(ViewSLDActivity.this, R.layout.spinner_row, list);
                    adapter.notifyDataSetChanged();
                    spinner_feeder.setAdapter(adapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner_feeder.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = ((TextView) view).getText().toString();
                // The sorted feeder list puts the placeholder first, so its automatic selection
                // does not open the diagram; only a real feeder id does.
                if (!item.equals("-----Select-----")) {
                    Intent i = new Intent(ViewSLDActivity.this, SLD_DiagramActivity.class);
                    i.putExtra("message", item);
                    // Flags are set to 1 here and in the busbar dialog, while the substation-name
                    // path uses 2. pinFlag 123 and the decrypted payroll are forwarded with the
                    // value.
                    i.setFlags(1).putExtra("pinFlag", 123).putExtra("payroll_no", encryption.decryptOrNull(LoginDetails.getString("Payroll_no", "")));
                    startActivity(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //start listening to text changes to get autocomplete suggestion
        actvSubstation.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Searches only from the third character onward, matching setThreshold(3). The
                // text is uppercased and given a trailing % so it works as a prefix LIKE: "abc"
                // becomes "ABC%". Every keystroke past that point starts a new task.
                if (s.length() > 2) {
                    GetSubstationListAsyncTask task = new GetSubstationListAsyncTask();
                    String name = s.toString().toUpperCase() + "%";
                    task.execute(name);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        actvSubstation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(actvSubstation.getWindowToken(), 0);

                String selectedSName = ((TextView) view).getText().toString();
                // Looks up the chosen name in the latest search result. Each matching feature
                // starts a busbar feeder lookup with its geometry.
                for (com.esri.arcgisruntime.data.Feature feature : substnFeatureList) {
                    Map<String, Object> attrVals = feature.getAttributes();
                    Object sName = attrVals.get("NAME");
                    if (sName.equals(selectedSName)) {
                        new GetFeederIDforSubstation().execute(feature.getGeometry());
                    }
                }
            }
        });

        autoCompleteTextView_sub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // On the LT panel the substation name itself is the message, sent with flags 2 and
                // no feeder step.
                String item = ((TextView) view).getText().toString();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(autoCompleteTextView_sub.getWindowToken(), 0);
                Intent i = new Intent(ViewSLDActivity.this, SLD_DiagramActivity.class);
                i.putExtra("message", item);
                i.setFlags(2).putExtra("pinFlag", 123).putExtra("payroll_no", encryption.decryptOrNull(LoginDetails.getString("Payroll_no", "")));
                startActivity(i);
            }
        });


        // 900000 ms is 15 minutes, with an unused one-second tick. onResume starts it, onPause
        // cancels it, and onUserInteraction restarts it, so it only counts down while the screen
        // is in front and idle.
        timer = new CountDownTimer(900000, 1000) {

            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // logout your user
                SharedPreferences.Editor editor = getSharedPreferences("session_log", MODE_PRIVATE).edit();
                // commit writes synchronously, so both preference files are already empty when
                // SessionTimeOut starts.
                editor.clear();
                editor.commit();
                SharedPreferences.Editor editor1 = getSharedPreferences("module_access_prefs", MODE_PRIVATE).edit();
                editor1.clear();
                editor1.commit();
                Intent intent = new Intent(getApplicationContext(), SessionTimeOut.class);
                // NEW_TASK together with CLEAR_TASK removes the existing task's activities,
                // leaving SessionTimeOut alone.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        };
    }

    @Override
    protected void onStop() {
        super.onStop();
        resetDisconnectTimer();
        Log.i(TAG, "onstop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        stopDisconnectTimer();
        Log.i(TAG, "ondestroy");
    }

    public void resetTimer() {
        // Cancel followed by start restarts the full 15 minutes rather than resuming the remaining
        // time.
        timer.cancel();
        timer.start();
        Log.i(TAG, "timer reset");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart fired ..............");
    }

    @Override
    public void onUserInteraction() {
        stopDisconnectTimer();
        resetTimer();
        Log.i(TAG, "onuserinteraction");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling here keeps the session from expiring while the activity is in the background;
        // onResume starts a fresh countdown.
        timer.cancel();
        Log.i(TAG, "onpause");
    }

    @Override
    public void onResume() {
        super.onResume();
        stopDisconnectTimer();
        timer.start();
        Log.i(TAG, "onresume");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are added, so onOptionsItemSelected only ever sees the home-up action.
        return true;
    }

    //asynctask to query tables for list
    private class QueryFeatureLayer extends AsyncTask<String, Void, Void> {

        @SuppressWarnings("deprecation")
        @Override
        protected Void doInBackground(String... params) {
            try {
                // Queries every EHV feature that has a NAME; the result arrives later through the
                // callback, so doInBackground returns before the list is filled.
                arcGisHelper.getFeatureQueryParameter("NAME IS NOT NULL", true, null, ehvFeatureTable, new GisQueryInterface() {
                    @Override
                    public void onSuccess(Object obj) {
                        runOnUiThread(() -> {
                            FeatureQueryResult rs = (FeatureQueryResult) obj;
                            if (progress.isShowing()) {
                                progress.dismiss();
                            }
                            try {
                                rec_fs = rs;
                                // The placeholder is added before sorting. It begins with '-',
                                // which sorts before digits and letters, so it lands at index 0
                                // unless a name starts with a lower character such as a space.
                                lst.add("-----Select-----");
                                for (com.esri.arcgisruntime.data.Feature feature : rs) {
                                    lst.add(feature.getAttributes().get("NAME").toString());
                                }
                                Collections.sort(lst);
                                ArrayAdapter<String> adapter = new ArrayAdapter<>(ViewSLDActivity.this, R.layout.spinner_row, lst);
                                spinner.setAdapter(adapter);
                            } catch (Exception e) {
                                Toast.makeText(ViewSLDActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        runOnUiThread(() -> {
                            if (progress.isShowing()) {
                                progress.dismiss();
                            }
                            Toast.makeText(ViewSLDActivity.this, "Error in fetching REC-STN list", Toast.LENGTH_LONG).show();
                        });
                    }
                });
            } catch (Exception e) {
                // Errors thrown while issuing the query are shown as toasts on the UI thread,
                // closing the dialog first.
                runOnUiThread(() -> {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    Toast.makeText(ViewSLDActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                });
            }
            return null;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPreExecute() {
            progress = new ProgressDialog(ViewSLDActivity.this);
            // Cancelling the dialog cancels this AsyncTask through cancel(true); touches outside
            // the dialog are ignored.
            progress = ProgressDialog.show(ViewSLDActivity.this, "", "Fetching REC-STN list...");
            progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                }
            });
            progress.setCancelable(true);
            progress.setCanceledOnTouchOutside(false);
        }
    }

    //2nd dropDown
    private class QueryFeatureLayer_FeederId extends AsyncTask<String, Void, Void> {

        @SuppressWarnings("deprecation")
        @Override
        protected Void doInBackground(String... params) {
            try {
                // The spatial filter is the selected station's geometry. In LIKE, '_' matches any
                // single character, so '%_11%' keeps ids with at least one character before "11":
                // "X11" and "A-11B" match, "11A" does not.
                arcGisHelper.getResultwithGeometryandReferences(circuitBreakerFeatureTable, "FEEDERID IS NOT NULL AND FEEDERID LIKE '%_11%'",
                        true, null, geometry, null, new GisQueryInterface() {
                            @Override
                            public void onSuccess(Object obj) {
                                runOnUiThread(() -> {
                                        FeatureQueryResult rs = (FeatureQueryResult) obj;
                                    if (progress.isShowing()) {
                                        progress.dismiss();
                                    }
                                        try {
                                            // This local list is separate from the field lst, so
                                            // each station selection builds the feeder list
                                            // afresh.
                                            final ArrayList<String> lst = new ArrayList<>();
                                            lst.add("-----Select-----");
                                            for (com.esri.arcgisruntime.data.Feature feature : rs) {
                                                lst.add(feature.getAttributes().get("FEEDERID").toString());
                                            }
                                            Collections.sort(lst);
                                            ArrayAdapter<String> adapter = new ArrayAdapter<>(ViewSLDActivity.this, R.layout.spinner_row, lst);
                                            adapter.notifyDataSetChanged();
                                            spinner_feeder.setAdapter(adapter);
                                        } catch (Exception e) {
                                            Toast.makeText(ViewSLDActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                                        }
                                    });
                            }

                            @Override
                            public void onFailed(String errorMsg) {
                                runOnUiThread(() -> {
                                    if (progress.isShowing()) {
                                        progress.dismiss();
                                    }
                                    Toast.makeText(ViewSLDActivity.this, "Error in getting feeder list", Toast.LENGTH_LONG).show();
                                });
                            }
                        });
            } catch (Exception e) {
                runOnUiThread(() -> {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    Toast.makeText(ViewSLDActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                });
            }
            return null;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPreExecute() {
            progress = new ProgressDialog(ViewSLDActivity.this);
            progress = ProgressDialog.show(ViewSLDActivity.this, "", "Fetching FEEDER-ID list...");
            progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                }
            });
            progress.setCancelable(true);
            progress.setCanceledOnTouchOutside(false);
        }
    }

    //sub-station list
    private class QueryFeatureLayer_Substation extends AsyncTask<String, Void, Void> {

        @SuppressWarnings("deprecation")
        @Override
        protected Void doInBackground(String... params) {
            try {
                // Same name query as the EHV path, but on the substation table and with no
                // placeholder, because the list feeds an autocomplete rather than a spinner.
                arcGisHelper.getFeatureQueryParameter("NAME IS NOT NULL", true, null, substnFeatureTable, new GisQueryInterface() {
                    @Override
                    public void onSuccess(Object obj) {
                        runOnUiThread(() -> {
                            FeatureQueryResult rs = (FeatureQueryResult) obj;
                            if (progress.isShowing()) {
                                progress.dismiss();
                            }
                            try {
                                for (com.esri.arcgisruntime.data.Feature feature : rs) {
                                    // Appends to the field sub_lst, which the radio listener only
                                    // lets this run into while the list is empty.
                                    sub_lst.add(feature.getAttributes().get("NAME").toString());
                                }
                                Collections.sort(sub_lst);
                                ArrayAdapter<String> adapter = new ArrayAdapter<>(ViewSLDActivity.this, R.layout.spinner_row, sub_lst);
                                adapter.notifyDataSetChanged();
                                autoCompleteTextView_sub.setAdapter(adapter);
                            } catch (Exception e) {
                                Toast.makeText(ViewSLDActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        runOnUiThread(() -> {
                            if (progress.isShowing()) {
                                progress.dismiss();
                            }
                            Toast.makeText(ViewSLDActivity.this, "Error in fetching SUB-STATION list", Toast.LENGTH_LONG).show();
                        });
                    }
                });
            } catch (Exception e) {
                runOnUiThread(() -> {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    Toast.makeText(ViewSLDActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                });
            }
            return null;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPreExecute() {
            progress = new ProgressDialog(ViewSLDActivity.this);
            progress = ProgressDialog.show(ViewSLDActivity.this, "", "Fetching SUB-STATION list...");
            progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                }
            });
            progress.setCancelable(true);
            progress.setCanceledOnTouchOutside(false);
        }
    }

    //asynctask to query tables for feederID list (clickable)
    class GetFeederIDforSubstation extends AsyncTask<Geometry, Void, Void> {

        @Override
        protected Void doInBackground(Geometry... geometries) {
            // create URL to service query
            busbarFeatureTable = new ServiceFeatureTable(map_url + "/" + busbar);
            busbarFeatureTable.loadAsync();
            busbarFeatureTable.addDoneLoadingListener(() -> {
                if (busbarFeatureTable.getLoadStatus() == LoadStatus.LOADED) {
                    try {
                        // Keeps busbar features inside the substation geometry that have a
                        // FEEDERID and SUBTYPECD 2.
                        arcGisHelper.getResultwithGeometryandReferences(busbarFeatureTable,
                                "FEEDERID IS NOT NULL AND SUBTYPECD = 2", true, null, geometries[0], null,
                                new GisQueryInterface() {
                                    @Override
                                    public void onSuccess(Object obj) {
                                        runOnUiThread(() -> {
                                            FeatureQueryResult rs = (FeatureQueryResult) obj;
                                            if (progress.isShowing()) {
                                                progress.dismiss();
                                            }
                                            try {
                                                if (rs != null) {
                                                    final ArrayList<String> feaderId_list = new ArrayList<>();

                                                    for (com.esri.arcgisruntime.data.Feature feature : rs) {
                                                        feaderId_list.add(feature.getAttributes().get("FEEDERID").toString());
                                                    }
                                                    Collections.sort(feaderId_list);
                                                    // More than one feeder shows a single-choice dialog;
                                                    // exactly one opens the diagram directly; none shows
                                                    // a toast. Ids are sorted before being counted or
                                                    // shown.
                                                    if (feaderId_list.size() > 1) {
                                                        AlertDialog.Builder builderSingle = new AlertDialog.Builder(ViewSLDActivity.this);
                                                        builderSingle.setIcon(R.mipmap.adaniicon);
                                                        builderSingle.setTitle("Select One Feeder-ID:");

                                                        final ArrayAdapter arrayAdapter = new ArrayAdapter<>(ViewSLDActivity.this, android.R.layout.select_dialog_singlechoice, feaderId_list);

                                                        builderSingle.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                String message = arrayAdapter.getItem(which).toString();
                                                                Intent i = new Intent(ViewSLDActivity.this, SLD_DiagramActivity.class);
                                                                i.putExtra("message", message);
                                                                i.setFlags(1).putExtra("pinFlag", 123).putExtra("payroll_no", encryption.decryptOrNull(LoginDetails.getString("Payroll_no", "")));
                                                                startActivity(i);
                                                            }
                                                        });
                                                        builderSingle.show();
                                                    } else if (feaderId_list.size() == 1) {
                                                        String message = feaderId_list.get(0);
                                                        Intent i = new Intent(ViewSLDActivity.this, SLD_DiagramActivity.class);
                                                        i.putExtra("message", message);
                                                        i.setFlags(1).putExtra("pinFlag", 123).putExtra("payroll_no", encryption.decryptOrNull(LoginDetails.getString("Payroll_no", "")));
                                                        startActivity(i);
                                                    } else {
                                                        Toast.makeText(ViewSLDActivity.this, "No feeder for selected substation", Toast.LENGTH_LONG).show();
                                                    }
                                                } else {
                                                    Toast.makeText(ViewSLDActivity.this, "Error in getting feeder list", Toast.LENGTH_LONG).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(ViewSLDActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailed(String errorMsg) {
                                        runOnUiThread(() -> {
                                            if (progress.isShowing()) {
                                                progress.dismiss();
                                            }
                                            Toast.makeText(ViewSLDActivity.this, "Error in getting feeder list", Toast.LENGTH_LONG).show();
                                        });
                                    }
                                });
                    } catch (Exception e) {
                        runOnUiThread(() -> {
                            if (progress.isShowing()) {
                                progress.dismiss();
                            }
                            Toast.makeText(ViewSLDActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                        });
                    }
                } else {
                    // A failed busbar table load is reported the same way as a failed query.
                    runOnUiThread(() -> {
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
                        Toast.makeText(ViewSLDActivity.this, "Error in getting feeder list", Toast.LENGTH_LONG).show();
                    });
                }
            });
            return null;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPreExecute() {
            // The dialog stays open until the busbar table loads and its query calls back, because
            // doInBackground returns right after registering the load listener.
            progress = new ProgressDialog(ViewSLDActivity.this);
            progress = ProgressDialog.show(ViewSLDActivity.this, "", "Fetching FEEDER-ID list for Substation...");
            progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                }
            });
            progress.setCancelable(true);
            progress.setCanceledOnTouchOutside(false);
        }
    }

    //async task to get substation list to populate the AutoCompleteTextView
    private class GetSubstationListAsyncTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... name) {
            try {
                // escape single quotes so typed text cannot break out of the where clause
                arcGisHelper.getFeatureQueryParameter("NAME LIKE '" + name[0].replace("'", "''") + "'", true, null, substnFeatureTable, new GisQueryInterface() {
                    @Override
                    public void onSuccess(Object obj) {
                        runOnUiThread(() -> {
                            FeatureQueryResult rs = (FeatureQueryResult) obj;
                            try {
                                if (rs != null) {
                                    // Names and features are added in the same unsorted order;
                                    // only the features are kept for the item click lookup.
                                    ArrayList<String> substnList = new ArrayList<>();
                                    substnFeatureList = new ArrayList<>(); //cleared initially for fresh data
                                    for (com.esri.arcgisruntime.data.Feature feature : rs) {
                                        substnList.add(feature.getAttributes().get("NAME").toString());
                                        substnFeatureList.add(feature);
                                    }
                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(
                                            ViewSLDActivity.this, android.R.layout.simple_dropdown_item_1line, substnList);
                                    actvSubstation.setThreshold(3);
                                    actvSubstation.setAdapter(adapter);
                                } else {
                                    Toast.makeText(ViewSLDActivity.this, "Error in fetching sub-station list", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(ViewSLDActivity.this, "Error in binding sub-station list", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                    }
                });
            } catch (Exception e) {
            }
            return null;
        }
    }
}
