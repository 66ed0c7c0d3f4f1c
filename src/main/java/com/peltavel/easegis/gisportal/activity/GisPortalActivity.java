/*
 * An activity that shows an ArcGIS map of a network service, searches its layers, and starts
 * routing and network trace screens. onCreate admits the user, builds the map and search UI,
 * decrypts the gis_url preference and calls loadMapService, which sets map_url and reads each
 * needed layer's id by sublayer name. table() builds feature tables from map_url and these ids, so
 * searches wait for the load. Typing three characters fetches suggestions, and the search button
 * hands the match to a callback chosen by type. The menu draws a route, runs a TraceTask over the
 * selected substation, or opens the bill payment centres screen; the query callbacks dismiss the
 * shared progress dialogs.
 */
package com.peltavel.easegis.gisportal.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.layers.ArcGISSublayer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.peltavel.easegis.R;
import com.peltavel.easegis.cashcollectioncenter.activity.CashCCActivity;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.UILApplication;
import com.peltavel.easegis.common.gishelper.ArcGisHelper;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.gisportal.fragment.RoutingDialogFragment;
import com.peltavel.easegis.tracing.activity.TraceTabActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * GIS portal: the network map of the user's gis_url service. Features are searched by pillar number,
 * substation, service point, CO-ID or receiving station name; the found one is zoomed to and
 * highlighted. From the menu: route between two features, the HT / LT trace of the selected
 * substation, and the bill payment centres.
 */
public class GisPortalActivity extends MyBaseActivity implements RoutingDialogFragment.onGetRoute {
    private static final String TAG = "GisPortalActivity";
    /** Search types of the spinner, in the order of R.array.gis_search_types. */
    static final int TYPE_PILLAR = 0, TYPE_SUBSTATION = 1, TYPE_SERVICE_POINT = 2, TYPE_CO_ID = 3, TYPE_NAME = 4;

    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this activity, so an
     * older instance's destroy does not clear a newer one.
     */
    private static GisPortalActivity instance;
    /**
     * Static so the search callbacks can dismiss it; each search replaces the previous reference.
     */
    static ProgressDialog mProgressDialog;
    /**
     * Last position reported by the location display, shared statically; null until the first fix.
     */
    public static Point mLocation;

    ProgressDialog dialog;
    MapView mapView;
    GraphicsOverlay service_layer;
    AutoCompleteTextView searchView;
    Spinner spSearchType;
    ArcGisHelper arcGisHelper;
    Encryption encryption;
    SharedPreferences LoginDetails, loginSessionPrefs;
    ArcGISMapImageLayer relgis_layer;
    /**
     * Stays empty until the map service loads; the search, suggestion and routing actions refuse
     * to run while it is empty.
     */
    public String map_url = "";
    /**
     * -1 means no sublayer with that name was read; TraceTask puts an empty tab for such layers.
     */
    public long ehv_id = -1, substn_id = -1, pillar_id = -1, service_point_id = -1;
    long cb_id = -1, ht_cable_id = -1, fuse_id = -1, lt_cable_id = -1;

    public static GisPortalActivity getInstace() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gis_portal);
        instance = this;
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
        loginSessionPrefs = getSharedPreferences("session_log", MODE_PRIVATE);
        // Entry is allowed when pinFlag is 123, or when the payroll_no extra equals the decrypted
        // stored Payroll_no; otherwise the screen finishes before any map work.
        int pinFlag = getIntent().getIntExtra("pinFlag", 0);
        String auth_payroll = getIntent().getStringExtra("payroll_no");
        if (pinFlag != 123 && (auth_payroll == null
                || !auth_payroll.equals(encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""))))) {
            Toast.makeText(UILApplication.getContext(), "Please Login using Pin.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        arcGisHelper = new ArcGisHelper(this);
        mapView = findViewById(R.id.map);
        mapView.setMap(new ArcGISMap(Basemap.Type.STREETS, 19.119, 72.847, 11));
        arcGisHelper.setLicenseonmap(mapView);
        service_layer = new GraphicsOverlay();
        mapView.getGraphicsOverlays().add(service_layer);

        searchView = findViewById(R.id.actvSearch);
        spSearchType = findViewById(R.id.spSearchType);
        Button btnSearch = findViewById(R.id.btnSearch);
        Button btnClear = findViewById(R.id.btnClear);

        searchView.setThreshold(3);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Suggestions are asked for once three characters are typed, like the threshold.
                if (s.length() == 3 && !map_url.isEmpty()) {
                    // Example: typing ab' gives AB''%: it is upper-cased, single quotes are
                    // doubled for the where clause, and % is appended for a prefix match.
                    String like = s.toString().toUpperCase().replace("'", "''") + "%";
                    // The service point type has no suggestion query.
                    switch (spSearchType.getSelectedItemPosition()) {
                        case TYPE_PILLAR:
                            new QueryFeatureLayerByPillarNumber().execute(like);
                            break;
                        case TYPE_CO_ID:
                            new QueryFeatureLayerByCoId().execute(like);
                            break;
                        case TYPE_SUBSTATION:
                        case TYPE_NAME:
                            new QueryFeatureLayer().execute(like);
                            break;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A search needs non-empty text and a loaded map service; the progress dialog is shown
        // before the query so that its callbacks can dismiss it.
        btnSearch.setOnClickListener(v -> {
            String key = searchView.getText().toString().trim();
            if (key.isEmpty()) {
                Toast.makeText(GisPortalActivity.this, "Please enter " + spSearchType.getSelectedItem() + " to search", Toast.LENGTH_SHORT).show();
                return;
            }
            if (map_url.isEmpty()) {
                Toast.makeText(GisPortalActivity.this, "Map service currently unavailable", Toast.LENGTH_SHORT).show();
                return;
            }
            mProgressDialog = ProgressDialog.show(GisPortalActivity.this, "Please Wait", "searching feature...", true);
            new QueryFeatureLayerBySearchType().execute(spSearchType.getSelectedItemPosition(), key);
        });
        btnClear.setOnClickListener(v -> {
            searchView.setText("");
            service_layer.getGraphics().clear();
        });

        // The primary map url precedes '$', the fallback url lies between '$' and '&'.
        String full_url = encryption.decryptOrNull(loginSessionPrefs.getString("gis_url", ""));
        // Without a '$' there is no primary url, so no layer is loaded and map_url stays empty,
        // which blocks searching and routing.
        if (full_url == null || !full_url.contains("$")) {
            Toast.makeText(this, "Map service currently unavailable", Toast.LENGTH_SHORT).show();
            return;
        }
        // Stays up until loadMapService succeeds or its last attempt fails.
        dialog = ProgressDialog.show(this, "Please Wait", "connecting to services... ", true);
        dialog.setOnCancelListener(new CancelDialogListener(this));
        // Example: for u1$u2&x the first load uses u1 and keeps the full string, so the fallback
        // u2 can be tried.
        loadMapService(full_url.substring(0, full_url.indexOf('$')), full_url);

        // Location updates only record mLocation; auto-pan is off, so the map does not follow the
        // user.
        LocationDisplay ldm = mapView.getLocationDisplay();
        ldm.setAutoPanMode(LocationDisplay.AutoPanMode.OFF);
        ldm.addLocationChangedListener(event -> {
            if (event.getLocation() != null) {
                mLocation = event.getLocation().getPosition();
            }
        });
        ldm.startAsync();
    }

    /**
     * Loads the map service and reads the ids of the layers searched here; on failure the fallback
     * url is tried once.
     */
    private void loadMapService(String url, String full_url) {
        relgis_layer = new ArcGISMapImageLayer(url);
        relgis_layer.loadAsync();
        // The listener runs whether loading succeeds or fails, so both outcomes are handled here.
        relgis_layer.addDoneLoadingListener(() -> {
            if (relgis_layer.getLoadStatus() == LoadStatus.LOADED) {
                // map_url is set only after a successful load, and the other actions wait for
                // that.
                map_url = url;
                mapView.getMap().getOperationalLayers().add(relgis_layer);
                // Ids are read from the top two sublayer levels only; a layer nested deeper keeps
                // its id of -1.
                for (ArcGISSublayer aLayer : relgis_layer.getSublayers()) {
                    readLayerId(aLayer);
                    for (ArcGISSublayer aFL : aLayer.getSublayers()) {
                        readLayerId(aFL);
                    }
                }
                runOnUiThread(new DismissDialogOnSuccessRunnable(this));
            } else if (full_url != null && full_url.contains("&")) {
                // The retry passes null as full_url, so a failing fallback reaches the else branch
                // and does not try again.
                loadMapService(full_url.substring(full_url.indexOf('$') + 1, full_url.indexOf('&')), null);
            } else {
                runOnUiThread(() -> {
                    new DismissDialogOnFailureRunnable(this).run();
                    Toast.makeText(GisPortalActivity.this, "Map service currently unavailable", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    private void readLayerId(ArcGISSublayer layer) {
        // Names must match exactly; if several sublayers share a name, the last one read sets the
        // id.
        switch (layer.getName()) {
            case "EHV Electric Station": ehv_id = layer.getId(); break;
            case "Substation": substn_id = layer.getId(); break;
            case "Pillar": pillar_id = layer.getId(); break;
            case "Service Point": service_point_id = layer.getId(); break;
            case "Circuit Breaker": cb_id = layer.getId(); break;
            case "HT Cable": ht_cable_id = layer.getId(); break;
            case "Fuse": fuse_id = layer.getId(); break;
            case "LT Cable": lt_cable_id = layer.getId(); break;
        }
    }

    ServiceFeatureTable table(long id) {
        // The layer id is appended to the loaded service url, for example map_url + "/3"; an
        // unread id gives a url ending in /-1.
        return new ServiceFeatureTable(map_url + "/" + id);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_gis_portal, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_route) {
            if (map_url.isEmpty()) {
                Toast.makeText(this, "Map service currently unavailable", Toast.LENGTH_SHORT).show();
            } else {
                new RoutingDialogFragment().show(getFragmentManager(), "routing");
            }
            return true;
        } else if (id == R.id.action_ht_trace || id == R.id.action_lt_trace) {
            // Both traces need a substation highlighted by an earlier search: its FEEDERID filters
            // the HT trace and its NAME the LT trace, with quotes doubled.
            Map<String, Object> substation = selectedSubstation();
            if (substation == null) {
                Toast.makeText(this, "Search and select a substation first", Toast.LENGTH_LONG).show();
            } else if (id == R.id.action_ht_trace) {
                // The HT trace reads circuit breakers, HT cables and substations in that order,
                // each with the field list at the same index.
                new TraceTask(1, "FEEDERID = '" + value(substation, "FEEDERID").replace("'", "''") + "'",
                        new long[]{cb_id, ht_cable_id, substn_id},
                        new String[][]{{"SWITCH_ID", "VOLTAGE", "STATUS", "MAKE"}, {"SOURCE", "DESTINATION", "LENGTH"},
                                {"SWITCH_ID", "NAME", "KVA", "MAKE", "LOADING"}}).next();
            } else {
                // The LT trace reads fuses, service points, pillars and LT cables; layerIds and
                // fields must stay index-aligned.
                new TraceTask(2, "SUBSTATION = '" + value(substation, "NAME").replace("'", "''") + "'",
                        new long[]{fuse_id, service_point_id, pillar_id, lt_cable_id},
                        new String[][]{{"PILLARNUMBER", "CIRCUITNO", "POSITION"}, {"CO_ID", "PILLARNUMBER", "CIRCUITNO", "STATUS", "PHASE"},
                                {"PILLARNUMBER", "TYPE", "TOTAL_CIR", "USED_CIR"}, {"SOURCE", "DESTINATION", "SIZE", "LENGTH", "PHASE"}}).next();
            }
            return true;
        } else if (id == R.id.action_cash_cc) {
            // The pinFlag and payroll_no extras are forwarded, as the check in onCreate expects
            // them.
            startActivity(new Intent(this, CashCCActivity.class).putExtra("pinFlag", 123)
                    .putExtra("payroll_no", getIntent().getStringExtra("payroll_no")));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Attributes of the substation highlighted by the last search, or null. */
    private Map<String, Object> selectedSubstation() {
        // The first graphic that carries both a NAME and a FEEDERID attribute counts as the
        // selected substation.
        for (Graphic graphic : service_layer.getGraphics()) {
            if (graphic.getAttributes().get("NAME") != null && graphic.getAttributes().get("FEEDERID") != null) {
                return graphic.getAttributes();
            }
        }
        return null;
    }

    private static String value(Map<String, Object> attributes, String field) {
        Object value = attributes.get(field);
        // A missing attribute becomes an empty string rather than the text null.
        return value == null ? "" : value.toString();
    }

    /**
     * Collects the trace of the selected substation layer by layer: each layer's features joined
     * "|" within a record and "$" between records, in the tab order TraceTabActivity reads.
     */
    class TraceTask {
        /**
         * Used as the intent's flags and to choose the extra key: ht_trace_data for 1,
         * lt_trace_data otherwise.
         */
        final int flag;
        final String where;
        final long[] layerIds;
        final String[][] fields;
        /**
         * One entry per layer, in layerIds order; its size is the index of the next layer to
         * query.
         */
        final ArrayList<String> tabs = new ArrayList<>();

        TraceTask(int flag, String where, long[] layerIds, String[][] fields) {
            this.flag = flag;
            this.where = where;
            this.layerIds = layerIds;
            this.fields = fields;
            // Creating a task shows the shared dialog, which the final step or a failure
            // dismisses.
            dialog = ProgressDialog.show(GisPortalActivity.this, "Please Wait", "tracing network...", true);
        }

        void next() {
            // Layers are queried one after another: each success adds a tab and calls next again,
            // until every layer has a tab.
            int n = tabs.size();
            if (n == layerIds.length) {
                runOnUiThread(() -> {
                    new DismissDialogOnSuccessRunnable(GisPortalActivity.this).run();
                    Intent intent = new Intent(GisPortalActivity.this, TraceTabActivity.class);
                    intent.setFlags(flag);
                    intent.putExtra("pinFlag", 123).putExtra("payroll_no", getIntent().getStringExtra("payroll_no"));
                    intent.putStringArrayListExtra(flag == 1 ? "ht_trace_data" : "lt_trace_data", tabs);
                    startActivity(intent);
                });
                return;
            }
            // A layer missing from the service gets an empty tab without a query, so later tabs
            // keep their index.
            if (layerIds[n] < 0) {
                tabs.add("");
                next();
                return;
            }
            arcGisHelper.getFeatureQueryParameter(where, false, null, table(layerIds[n]), new GisQueryInterface() {
                @Override
                public void onSuccess(Object result) {
                    StringBuilder records = new StringBuilder();
                    if (result != null) {
                        for (Feature feature : (FeatureQueryResult) result) {
                            // Example: two features with fields A and B give "a1|b1$a2|b2"; a null
                            // result gives an empty tab.
                            if (records.length() > 0) {
                                records.append('$');
                            }
                            for (int i = 0; i < fields[n].length; i++) {
                                records.append(i == 0 ? "" : "|").append(value(feature.getAttributes(), fields[n][i]));
                            }
                        }
                    }
                    tabs.add(records.toString());
                    next();
                }

                @Override
                public void onFailed(String result) {
                    // A failed layer ends the trace: no later layers are queried and no trace
                    // screen opens.
                    runOnUiThread(() -> {
                        new DismissDialogOnFailureRunnable(GisPortalActivity.this).run();
                        Toast.makeText(GisPortalActivity.this, "Service currently not available.Please try again after sometime.", Toast.LENGTH_LONG).show();
                    });
                }
            });
        }
    }

    @Override
    public void onDialogRouteClicked(Point p1, Point p2) {
        // The route is drawn as a line between the two places and handed to the maps app for directions.
        service_layer.getGraphics().clear();
        // The line is built in WGS84, and the directions request below gives each point as Y,X,
        // that is latitude then longitude.
        PointCollection points = new PointCollection(SpatialReferences.getWgs84());
        points.add(p1);
        points.add(p2);
        service_layer.getGraphics().add(new Graphic(new Polyline(points), new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.BLUE, 3)));
        Fragment_dismiss();
        Uri uri = Uri.parse("https://www.google.com/maps/dir/?api=1&origin=" + p1.getY() + "," + p1.getX()
                + "&destination=" + p2.getY() + "," + p2.getX() + "&travelmode=driving");
        try {
            // Starting an activity throws when no installed app handles the url; that case is
            // shown as a toast.
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            Toast.makeText(this, "No maps application found for directions", Toast.LENGTH_LONG).show();
        }
    }

    private void Fragment_dismiss() {
        android.app.Fragment routing = getFragmentManager().findFragmentByTag("routing");
        if (routing instanceof RoutingDialogFragment) {
            ((RoutingDialogFragment) routing).dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // mapView is null when onCreate stopped early at the login check.
        if (mapView != null) {
            mapView.getLocationDisplay().stop();
            mapView.dispose();
        }
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /** Name suggestions: receiving stations (EHV) first, then substations. */
    class QueryFeatureLayer {
        /**
         * The EHV and substation lookups both add to one names list, which the substation listener
         * shows.
         */
        final GisPortalActivity activity = GisPortalActivity.this;

        void execute(String like) {
            ArrayList names = new ArrayList();
            ServiceFeatureTable substationTable = table(substn_id);
            // After the substation table loads, its matching names are appended after the EHV
            // names and the whole list replaces the adapter; a failure only toasts, leaving the
            // old suggestions.
            substationTable.addDoneLoadingListener(() -> arcGisHelper.getFeatureQueryParameter("NAME LIKE '" + like + "'", false, null, substationTable, new GisQueryInterface() {
                @Override
                public void onSuccess(Object result) {
                    if (result != null) {
                        for (Feature feature : (FeatureQueryResult) result) {
                            Object name = feature.getAttributes().get("NAME");
                            if (name != null) {
                                names.add(name.toString());
                            }
                        }
                    }
                    runOnUiThread(() -> searchView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_dropdown_item_1line, names)));
                }

                @Override
                public void onFailed(String result) {
                    runOnUiThread(() -> Toast.makeText(activity, "Service currently not available.Please try again after sometime.", Toast.LENGTH_LONG).show());
                }
            }));
            // The EHV names are collected first; NameQueryCallback then loads the substation table,
            // whose listener above adds its names and shows the list.
            arcGisHelper.getFeatureQueryParameter("NAME LIKE '" + like + "'", false, null, table(ehv_id),
                    new NameQueryCallback(this, names, substationTable));
        }
    }

    /** CO-ID suggestions from the service point layer. */
    class QueryFeatureLayerByCoId {
        final GisPortalActivity activity = GisPortalActivity.this;

        void execute(String like) {
            // The prefix pattern is matched against CO_ID in the service point layer; the callback
            // gets an empty list to fill.
            arcGisHelper.getFeatureQueryParameter("CO_ID LIKE '" + like + "'", false, null, table(service_point_id),
                    new CoIdQueryCallback(this, new ArrayList()));
        }
    }

    /** Pillar number suggestions from the pillar layer. */
    class QueryFeatureLayerByPillarNumber {
        final GisPortalActivity activity = GisPortalActivity.this;

        void execute(String like) {
            // The prefix pattern is matched against PILLARNUMBER in the pillar layer.
            arcGisHelper.getFeatureQueryParameter("PILLARNUMBER LIKE '" + like + "'", false, null, table(pillar_id),
                    new PillarNumberCallback(this, new ArrayList()));
        }
    }

    /**
     * Finds the typed feature and hands it to the extent callback of its kind. The callbacks load a
     * fresh table when nothing matched; its done-loading listener tells the user so.
     */
    class QueryFeatureLayerBySearchType {
        final GisPortalActivity activity = GisPortalActivity.this;

        void execute(int type, String key) {
            // Quotes are doubled and the key is wrapped, so O'Neil becomes 'O''Neil'; unlike
            // suggestions, the key is not upper-cased and must match exactly.
            String value = "'" + key.replace("'", "''") + "'";
            long layerId;
            String where;
            switch (type) {
                case TYPE_PILLAR: layerId = pillar_id; where = "PILLARNUMBER = " + value; break;
                case TYPE_SUBSTATION: layerId = substn_id; where = "NAME = " + value; break;
                case TYPE_SERVICE_POINT: layerId = service_point_id; where = "SERVICEPOINTID = " + value; break;
                case TYPE_CO_ID: layerId = service_point_id; where = "CO_ID = " + value; break;
                // TYPE_NAME, and any other position, searches the EHV station layer by NAME.
                default: layerId = ehv_id; where = "NAME = " + value; break;
            }
            // This table is not queried; it only serves the not-found case, where loading it
            // dismisses the dialog and toasts.
            ServiceFeatureTable notFound = table(layerId);
            notFound.addDoneLoadingListener(() -> runOnUiThread(() -> {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Toast.makeText(activity, "No feature found for " + key, Toast.LENGTH_LONG).show();
            }));
            GisQueryInterface callback;
            // Service point and CO-ID searches share one callback; substation and name searches
            // share another.
            if (type == TYPE_PILLAR) {
                callback = new PillarExtentCallback(this, notFound);
            } else if (type == TYPE_SERVICE_POINT || type == TYPE_CO_ID) {
                callback = new ServicePointExtentCallback(this, notFound);
            } else {
                callback = new SubstationExtentCallback(this, notFound);
            }
            arcGisHelper.getFeatureResultSpatialReference(where, true, null, table(layerId), mapView.getSpatialReference(), new GisQueryInterface() {
                @Override
                public void onSuccess(Object result) {
                    // The result reaches the chosen callback on the UI thread; a failure dismisses
                    // the dialog and toasts instead.
                    runOnUiThread(() -> callback.onSuccess(result));
                }

                @Override
                public void onFailed(String result) {
                    runOnUiThread(() -> {
                        mProgressDialog.dismiss();
                        Toast.makeText(activity, "Service currently not available.Please try again after sometime.", Toast.LENGTH_LONG).show();
                    });
                }
            });
        }
    }
}
