/*
 * Shows the vms_url map service's vehicle layer (index 0) and user layer (index 1) after a pin or
 * payroll check, and offers a name search over either layer. Loading runs in a fixed order:
 * onCreate decrypts the url, loadLayers creates both feature tables, and the vehicle table's load
 * listener starts QueryFeatureLayer. If the vehicle table fails, the listener retries once on the
 * fallback url. QueryFeatureLayer's callbacks return the two name lists through setSearchAdpater.
 * Picking a suggestion starts QueryFeatureLayerByName on the layer the radio buttons select. The
 * menu opens the other VMS screens with the same pinFlag and payroll pair that onCreate accepts.
 */
package com.peltavel.easegis.vms.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.UILApplication;
import com.peltavel.easegis.common.gishelper.ArcGisHelper;
import com.peltavel.easegis.common.utils.Encryption;

import java.util.ArrayList;

/**
 * VMS map: vehicles and their users on the vms_url map service, a search by vehicle or by user
 * name that zooms to the match, and the menu to the other VMS screens.
 */
public class VehicleMappingActivity extends MyBaseActivity {

    /**
     * Layer indices appended to the service url, so url "A" gives tables "A/0" for vehicles and
     * "A/1" for users.
     */
    static final long VEHICLE_LAYER = 0, USER_LAYER = 1;

    SharedPreferences LoginDetails;
    SharedPreferences loginSessionPrefs;
    Encryption encryption;
    ArcGisHelper arcGisHelper;
    ProgressDialog mProgressDialog;
    MapView map;
    GraphicsOverlay service_layer;
    ServiceFeatureTable vehicleFeatureTable, userFeatureTable;
    AutoCompleteTextView actvSearch;
    RadioButton radioUser, radioVehicle;
    /**
     * Set when the fallback url is tried; it blocks a second retry and makes QueryFeatureLayer
     * choose the fallback names callback.
     */
    boolean usingFallback = false;
    /**
     * Replaced whole by setSearchAdpater; the radio listener passes them back in to rebuild the
     * adapter for the other list.
     */
    ArrayList vehicleNames = new ArrayList(), userNames = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_mapping);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences("User_Log", Context.MODE_PRIVATE);
        loginSessionPrefs = getSharedPreferences("session_log", Context.MODE_PRIVATE);

        int pinFlag = getIntent().getIntExtra("pinFlag", 0);
        String payroll_no = getIntent().getStringExtra("payroll_no");
        // Entry passes when pinFlag is 123, or when payroll_no equals the decrypted stored
        // Payroll_no; a null decryption never equals a non-null payroll_no, so that case is
        // refused.
        if (pinFlag != 123 && (payroll_no == null
                || !payroll_no.equals(encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""))))) {
            Toast.makeText(UILApplication.getContext(), "Please Login using Pin.", Toast.LENGTH_SHORT).show();
            finish();
            // finish() does not end onCreate, so this return keeps the map setup from running; map
            // then stays null, which is why the lifecycle methods check it.
            return;
        }

        arcGisHelper = new ArcGisHelper(this);
        map = findViewById(R.id.vms_map);
        actvSearch = findViewById(R.id.vms_search);
        radioUser = findViewById(R.id.radioUser);
        radioVehicle = findViewById(R.id.radioVehicle);
        service_layer = new GraphicsOverlay();
        map.getGraphicsOverlays().add(service_layer);

        // the primary map url precedes '$', the fallback url lies between '$' and '&'
        String full_url = encryption.decryptOrNull(loginSessionPrefs.getString("vms_url", ""));
        // A missing setting or a failed decryption stops setup here, so no map is set and no load
        // listener is registered.
        if (full_url == null || full_url.isEmpty()) {
            Toast.makeText(this, "Map service currently unavailable", Toast.LENGTH_SHORT).show();
            return;
        }
        // Example: full_url "A$B&C" gives map_url "A" and fallback_url "B"; without '$' the whole
        // string is the map url, and without both '$' and '&' the fallback is empty.
        String map_url = full_url.contains("$") ? full_url.substring(0, full_url.indexOf('$')) : full_url;
        final String fallback_url = full_url.contains("$") && full_url.contains("&")
                ? full_url.substring(full_url.indexOf('$') + 1, full_url.indexOf('&')) : "";

        // Streets basemap centred at latitude 19.119, longitude 72.847, level of detail 11.
        ArcGISMap arcGISMap = new ArcGISMap(Basemap.Type.STREETS, 19.119, 72.847, 11);
        map.setMap(arcGISMap);
        // Must run before the listener below, because it creates the vehicleFeatureTable that the
        // listener is attached to.
        loadLayers(arcGISMap, map_url);
        // Only the vehicle table's load status decides the outcome; the user table is loaded
        // alongside it but its status is not checked.
        vehicleFeatureTable.addDoneLoadingListener(() -> {
            switch (vehicleFeatureTable.getLoadStatus()) {
                case LOADED:
                    new QueryFeatureLayer(this).execute();
                    break;
                case FAILED_TO_LOAD:
                    // One retry only: both operational layers are cleared, loadLayers replaces
                    // both table fields with fallback tables, and a new listener watches the new
                    // vehicle table; a second failure just shows the toast.
                    if (!usingFallback && !fallback_url.isEmpty()) {
                        usingFallback = true;
                        arcGISMap.getOperationalLayers().clear();
                        loadLayers(arcGISMap, fallback_url);
                        vehicleFeatureTable.addDoneLoadingListener(() -> {
                            if (vehicleFeatureTable.getLoadStatus() == LoadStatus.LOADED) {
                                new QueryFeatureLayer(this).execute();
                            } else {
                                runOnUiThread(() -> Toast.makeText(this, "Map service currently unavailable", Toast.LENGTH_SHORT).show());
                            }
                        });
                    } else {
                        // No fallback url, or the fallback already failed: the toast is posted to
                        // the UI thread.
                        runOnUiThread(() -> Toast.makeText(this, "Map service currently unavailable", Toast.LENGTH_SHORT).show());
                    }
                    break;
                default:
                    break;
            }
        });

        // Runs on both check and uncheck of radioUser and re-passes the current lists, so the
        // suggestions swap to the list now selected.
        radioUser.setOnCheckedChangeListener((buttonView, isChecked) -> setSearchAdpater(vehicleNames, userNames));
        actvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                // Hides the keyboard so the progress dialog and map are not covered while the
                // search runs.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(actvSearch.getWindowToken(), 0);
                String name = parent.getItemAtPosition(position).toString();
                // Cancelable, indeterminate dialog kept in mProgressDialog for as long as the name
                // query runs.
                mProgressDialog = ProgressDialog.show(VehicleMappingActivity.this, "Please Wait", "searching " + name + "...", true, true);
                // radioUser's state at pick time chooses the user layer (true) or the vehicle
                // layer (false).
                new QueryFeatureLayerByName(VehicleMappingActivity.this, name, radioUser.isChecked()).execute();
            }
        });
    }

    /**
     * Builds both tables from url plus the layer index and adds them as feature layers, vehicles
     * first. Both tables then start loading, and the load listeners are attached only after this
     * returns.
     */
    private void loadLayers(ArcGISMap arcGISMap, String url) {
        vehicleFeatureTable = new ServiceFeatureTable(url + "/" + VEHICLE_LAYER);
        userFeatureTable = new ServiceFeatureTable(url + "/" + USER_LAYER);
        arcGISMap.getOperationalLayers().add(new FeatureLayer(vehicleFeatureTable));
        arcGISMap.getOperationalLayers().add(new FeatureLayer(userFeatureTable));
        userFeatureTable.loadAsync();
        vehicleFeatureTable.loadAsync();
    }

    // names: vehicle names, searchNames: user names; the radio buttons pick which list the search offers
    void setSearchAdpater(ArrayList names, ArrayList searchNames) {
        // Stores the lists so that a later radio toggle can rebuild the adapter without querying
        // again.
        vehicleNames = names;
        userNames = searchNames;
        // Offers user names when radioUser is checked, otherwise vehicle names.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,
                radioUser.isChecked() ? searchNames : names);
        actvSearch.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.vms_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays null only on paths that return early; unknown items go to the base class.
        Class<?> screen = null;
        switch (item.getItemId()) {
            case R.id.action_vms_log:
                screen = VMSTableActivity.class;
                break;
            case R.id.action_vms_contacts:
                screen = VMSContactActivity.class;
                break;
            case R.id.action_vms_drivers:
                screen = DriverContactActivity.class;
                break;
            case R.id.action_vms_driver_update:
                screen = DriverUpdateActivity.class;
                break;
            case R.id.action_vms_transport_report:
                screen = VMSTransportReportActivity.class;
                break;
            case R.id.action_vms_carcheck_report:
                screen = CarCheckReportActivity.class;
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Passes pinFlag 123 and the decrypted payroll number, the pair that onCreate's entry
        // check accepts.
        startActivity(new Intent(this, screen).putExtra("pinFlag", 123)
                .putExtra("payroll_no", encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""))));
        return true;
    }

    @Override
    protected void onPause() {
        if (map != null) map.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (map != null) map.resume();
    }

    @Override
    protected void onDestroy() {
        if (map != null) map.dispose();
        super.onDestroy();
    }

    // collects the vehicle and user names for the search
    static class QueryFeatureLayer extends AsyncTask<String, Void, Void> {
        final VehicleMappingActivity activity;

        QueryFeatureLayer(VehicleMappingActivity activity) {
            this.activity = activity;
        }

        @Override
        protected Void doInBackground(String... params) {
            // Fresh lists on each run; the callbacks fill them asynchronously and carry them on to
            // setSearchAdpater.
            ArrayList names = new ArrayList();
            ArrayList searchNames = new ArrayList();
            // Vehicle names: every feature with a non-null NAME, handed to LoadTableAfterNameQuery
            // with the names list.
            activity.arcGisHelper.getFeatureQueryParameter("NAME IS NOT NULL", false, null, activity.vehicleFeatureTable,
                    new LoadTableAfterNameQuery(this, names, activity.vehicleFeatureTable));
            // User names: both lists go to whichever callback usingFallback selects, so that
            // callback can pass the pair on together.
            activity.arcGisHelper.getFeatureQueryParameter("NAME IS NOT NULL", false, null, activity.userFeatureTable,
                    activity.usingFallback ? new CollectSearchNamesFallbackCallback(this, searchNames, names)
                            : new CollectSearchNamesCallback(this, searchNames, names));
            return null;
        }
    }

    // finds the picked vehicle or user and zooms to it
    static class QueryFeatureLayerByName extends AsyncTask<String, Void, Void> {
        final VehicleMappingActivity activity;
        final String name;
        final boolean user;

        QueryFeatureLayerByName(VehicleMappingActivity activity, String name, boolean user) {
            this.activity = activity;
            this.name = name;
            this.user = user;
        }

        @Override
        protected Void doInBackground(String... params) {
            // Single quotes are doubled for the SQL literal, so O'Neil becomes NAME = 'O''Neil'.
            String where = "NAME = '" + name.replace("'", "''") + "'";
            // User picks zoom to the first matching user feature; vehicle picks go to
            // ZoomToFeatureOrToastCallback instead.
            if (user) {
                activity.arcGisHelper.getFeatureQueryParameter(where, true, null, activity.userFeatureTable,
                        new ZoomToFirstFeatureCallback(this, activity.userFeatureTable));
            } else {
                activity.arcGisHelper.getFeatureQueryParameter(where, true, null, activity.vehicleFeatureTable,
                        new ZoomToFeatureOrToastCallback(this));
            }
            return null;
        }
    }
}
