/*
 * Lets a signed-in user find and edit features on the editable layers of an ArcGIS map service.
 * onCreate checks access, decrypts edit_url from the session preferences and starts
 * Access_Layer_Task. Once that service loads, FetchLegendTask fills the shared maps tables,
 * featureLayers and layerUrls, which every search, suggestion and tap handler reads; until then
 * those handlers do nothing or report the layer unavailable. A chosen suggestion goes through
 * searchFeature to QueryFeatureLayerAndZoom, and a map tap goes through identify to
 * handleIdentifyResults_callout, which saves edits through ArcGisHelper. Each long step replaces
 * the static mProgressDialog, and its callbacks dismiss it.
 */
package com.peltavel.easegis.editportal.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.layers.ArcGISSublayer;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.IdentifyLayerResult;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.UILApplication;
import com.peltavel.easegis.common.gishelper.ArcGisHelper;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;
import com.peltavel.easegis.common.utils.Encryption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Edit portal: the editable GIS layers of the user's edit_url service. A feature is found by pillar
 * number, service point, CO-ID or substation name (search box with suggestions, or the find dialog);
 * a tap on a feature of the selected layer opens its attributes, and the editable ones are saved
 * back to the feature service.
 */
public class EditPortalActivity extends MyBaseActivity {
    /** Attributes the user may change; the others are shown read-only. */
    static final String[] EDITABLE_FIELDS = {"PILLARNUMBER", "CO_ID", "SERVICEPOINTID", "NAME", "STATUS"};

    /**
     * Static so the Runnables outside this class, such as the cant-find toasts, can reach it. Each
     * new show replaces the reference, so a dismiss acts on the latest dialog only.
     */
    static ProgressDialog mProgressDialog;
    AlertDialog findFeaturedialog;
    /**
     * Decides which layer taps identify and which table searches and updates use. "CO-ID" stands
     * for the Service Point layer wherever a table or feature layer is looked up.
     */
    String selLayer = "Pillar";
    AutoCompleteTextView searchView;
    MapView mapView;
    GraphicsOverlay service_layer;
    ArcGisHelper arcGisHelper;
    Encryption encryption;
    String edit_url = "";
    ArcGISMapImageLayer edit_layer;
    /**
     * Keyed by sublayer name and filled by FetchLegendTask. Only "Pillar", "Service Point" and
     * "Substation" get entries in tables and featureLayers, while layerUrls gets every sublayer.
     */
    final Map<String, ServiceFeatureTable> tables = new HashMap<>();
    final Map<String, FeatureLayer> featureLayers = new HashMap<>();
    final Map<String, String> layerUrls = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_portal);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        SharedPreferences LoginDetails = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
        SharedPreferences loginSessionPrefs = getSharedPreferences("session_log", MODE_PRIVATE);
        int pinFlag = getIntent().getIntExtra("pinFlag", 0);
        String auth_payroll = getIntent().getStringExtra("payroll_no");
        // Entry needs either pinFlag 123 or a payroll_no extra equal to the decrypted stored
        // Payroll_no. A missing extra with any other flag closes the activity before the map is
        // set up.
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
        searchView = findViewById(R.id.actvEditSearch);
        Button btnFind = findViewById(R.id.btnFindFeature);
        btnFind.setOnClickListener(new SearchDialogClickListener(this));

        // Suggestions show from three characters, the same length at which onTextChanged runs its
        // query.
        searchView.setThreshold(3);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A query fires only when the text is exactly three characters long, so typing a
                // fourth character or pasting a longer string starts no new query. Nothing runs
                // before the layers have loaded.
                if (s.length() != 3 || tables.isEmpty()) {
                    return;
                }
                // Upper-cases the text, doubles quotes and appends the LIKE wildcard, so "o'b"
                // becomes "O''B%". A leading letter then searches station names, and a leading
                // digit searches CO-IDs or pillar numbers depending on selLayer.
                String like = s.toString().toUpperCase().replace("'", "''") + "%";
                if (!Character.isDigit(like.charAt(0))) {
                    new QueryFeatureLayer().execute(like);
                } else if (selLayer.equals("CO-ID")) {
                    new QueryFeatureLayerByCoId().execute(like);
                } else {
                    new QueryFeatureLayerByPillarNumber().execute(like);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchView.setOnItemClickListener((parent, view, position, id) -> {
            String item = parent.getItemAtPosition(position).toString();
            // Names start with a letter and IDs with a digit, matching the choice made when the
            // suggestions were queried.
            if (!Character.isDigit(item.charAt(0))) {
                searchFeature("Substation", item);
            } else {
                searchFeature(selLayer.equals("CO-ID") ? "CO-ID" : "Pillar", item);
            }
        });

        mapView.setOnTouchListener(new DefaultMapViewOnTouchListener(this, mapView) {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Service Point serves CO-ID mode. With no loaded layer under that name, the tap
                // falls back to the default gesture handling.
                FeatureLayer layer = featureLayers.get(selLayer.equals("CO-ID") ? "Service Point" : selLayer);
                if (layer == null) {
                    return super.onSingleTapConfirmed(e);
                }
                android.graphics.Point screenPoint = new android.graphics.Point((int) e.getX(), (int) e.getY());
                Point point = mapView.screenToLocation(screenPoint);
                // Identifies within 10 device-independent pixels of the tap and asks for features
                // rather than popups only; the tapped map point goes along to
                // IdentifyResultsRunnable.
                ListenableFuture<IdentifyLayerResult> future = mapView.identifyLayerAsync(layer, screenPoint, 10, false);
                future.addDoneListener(new IdentifyResultsRunnable(EditPortalActivity.this, future, point));
                return true;
            }
        });

        // The primary edit url precedes '$'.
        String full_url = encryption.decryptOrNull(loginSessionPrefs.getString("edit_url", ""));
        // With no edit url the layers never load, so tables stays empty and search, suggestions
        // and taps stay inactive.
        if (full_url == null || full_url.isEmpty()) {
            Toast.makeText(this, "Edit service currently unavailable", Toast.LENGTH_SHORT).show();
            return;
        }
        // Keeps the text before the first '$', so "A$B$C" becomes "A"; without a '$' the whole
        // string is used.
        edit_url = full_url.contains("$") ? full_url.substring(0, full_url.indexOf('$')) : full_url;
        // Shown before loading starts; FetchLegendTask or the failure path of Access_Layer_Task
        // dismisses it.
        mProgressDialog = ProgressDialog.show(this, "Please Wait", "connecting to services... ", true);
        mProgressDialog.setOnCancelListener(new FirstCancelListener(this));
        new Access_Layer_Task().execute();
    }

    /**
     * Finds the feature whose key matches in the chosen layer, zooms to it and highlights it.
     */
    void searchFeature(String layer, String key) {
        if (key == null || key.isEmpty()) {
            Toast.makeText(this, "Please enter a keyword to search", Toast.LENGTH_SHORT).show();
            return;
        }
        // CO-ID searches run against the Service Point table; every other layer name is used as
        // the table name as it stands.
        String tableName = layer.equals("CO-ID") ? "Service Point" : layer;
        if (tables.get(tableName) == null) {
            Toast.makeText(this, "Layer " + layer + " is not available", Toast.LENGTH_SHORT).show();
            return;
        }
        // An open find dialog is closed before the search starts.
        if (findFeaturedialog != null && findFeaturedialog.isShowing()) {
            findFeaturedialog.dismiss();
        }
        // Quotes are doubled so the key stays one SQL string literal: O'NEIL gives 'O''NEIL'.
        // Substation, and any layer name not listed, falls through to the NAME comparison.
        String value = "'" + key.replace("'", "''") + "'";
        String where;
        switch (layer) {
            case "Pillar": where = "PILLARNUMBER = " + value; break;
            case "CO-ID": where = "CO_ID = " + value; break;
            case "Service Point": where = "SERVICEPOINTID = " + value; break;
            default: where = "NAME = " + value; break;
        }
        // Replaces the shared dialog; ZoomFallback dismisses it on a match and the cant-find
        // toasts dismiss it otherwise.
        mProgressDialog = ProgressDialog.show(this, "Please Wait", "searching feature...", true);
        mProgressDialog.setOnCancelListener(new SecondCancelListener(this));
        new QueryFeatureLayerAndZoom().execute(tableName, where);
    }

    /**
     * Shows the identified feature's attributes; the editable ones can be changed and saved.
     */
    void handleIdentifyResults_callout(IdentifyLayerResult result, Point point) {
        // Only the first Feature among the identified elements is shown; other element types are
        // skipped.
        Feature feature = null;
        for (GeoElement element : result.getElements()) {
            if (element instanceof Feature) {
                feature = (Feature) element;
                break;
            }
        }
        if (feature == null) {
            Toast.makeText(this, "No feature at this location", Toast.LENGTH_SHORT).show();
            return;
        }
        final Feature selected = feature;
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(24, 12, 24, 0);
        Map<String, EditText> edits = new HashMap<>();
        for (Map.Entry<String, Object> entry : selected.getAttributes().entrySet()) {
            TextView label = new TextView(this);
            label.setText(entry.getKey());
            form.addView(label);
            EditText value = new EditText(this);
            value.setText(entry.getValue() == null ? "" : entry.getValue().toString());
            // A field is editable only when its attribute name exactly matches one of
            // EDITABLE_FIELDS. The rest are shown disabled and left out of edits.
            boolean editable = false;
            for (String field : EDITABLE_FIELDS) {
                editable |= field.equals(entry.getKey());
            }
            value.setEnabled(editable);
            if (editable) {
                edits.put(entry.getKey(), value);
            }
            form.addView(value);
        }
        new AlertDialog.Builder(this)
                .setTitle("Edit " + selLayer)
                .setView(form)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Update", (dialog, which) -> {
                    // All editable fields are checked before any is written, so one blank field
                    // leaves the feature's attributes unchanged.
                    for (Map.Entry<String, EditText> edit : edits.entrySet()) {
                        String text = edit.getValue().getText().toString().trim();
                        if (text.isEmpty()) {
                            Toast.makeText(this, edit.getKey() + " cannot be empty", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    for (Map.Entry<String, EditText> edit : edits.entrySet()) {
                        // Values are written as trimmed strings into the feature's attribute map
                        // before the update is sent.
                        selected.getAttributes().put(edit.getKey(), edit.getValue().getText().toString().trim());
                    }
                    // The table follows selLayer at the moment Update is pressed, with CO-ID again
                    // meaning Service Point.
                    ServiceFeatureTable table = tables.get(selLayer.equals("CO-ID") ? "Service Point" : selLayer);
                    mProgressDialog = ProgressDialog.show(this, "Please Wait", "updating feature...", true);
                    arcGisHelper.updateFeatureAttributes(table, selected, new GisQueryInterface() {
                        @Override
                        public void onSuccess(Object r) {
                            // Both outcomes are posted to the UI thread before the dialog is
                            // dismissed and a toast is shown.
                            runOnUiThread(() -> {
                                mProgressDialog.dismiss();
                                Toast.makeText(EditPortalActivity.this, "Feature updated successfully", Toast.LENGTH_LONG).show();
                            });
                        }

                        @Override
                        public void onFailed(String r) {
                            runOnUiThread(() -> {
                                mProgressDialog.dismiss();
                                Toast.makeText(EditPortalActivity.this, "Feature could not be updated", Toast.LENGTH_LONG).show();
                            });
                        }
                    });
                })
                .show();
    }

    /** Loads the edit service; when it has loaded, LayerLoadStatusListener fetches its layer list. */
    class Access_Layer_Task {
        final EditPortalActivity activity = EditPortalActivity.this;

        void execute() {
            // Each call builds a new image layer from edit_url into the shared edit_layer, whose
            // sublayers FetchLegendTask later reads.
            edit_layer = new ArcGISMapImageLayer(edit_url);
            edit_layer.addLoadStatusChangedListener(new LayerLoadStatusListener(this));
            edit_layer.addDoneLoadingListener(() -> {
                // The done listener also runs on success, but only a load that ended in another
                // state dismisses the dialog and tells the user.
                if (edit_layer.getLoadStatus() != LoadStatus.LOADED) {
                    runOnUiThread(() -> {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        Toast.makeText(activity, "Edit service currently unavailable", Toast.LENGTH_SHORT).show();
                    });
                }
            });
            edit_layer.loadAsync();
        }
    }

    /**
     * Reads the legend (layer list) of the loaded edit service and puts its editable layers on the
     * map, each with its feature table.
     */
    class FetchLegendTask {
        void execute() {
            // Walks two levels only: each top-level sublayer and its direct children. Deeper
            // sublayers are not added.
            for (ArcGISSublayer group : edit_layer.getSublayers()) {
                addLayer(group);
                for (ArcGISSublayer sublayer : group.getSublayers()) {
                    addLayer(sublayer);
                }
            }
            // Operational layers are changed on the UI thread, and the dialog is dismissed once
            // they are added. featureLayers is a HashMap, so layers are added in hash order, not
            // legend order.
            runOnUiThread(() -> {
                for (FeatureLayer layer : featureLayers.values()) {
                    mapView.getMap().getOperationalLayers().add(layer);
                }
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            });
        }

        private void addLayer(ArcGISSublayer sublayer) {
            String name = sublayer.getName();
            // Every sublayer's URL is kept, so id 4 gives edit_url + "/4". A later sublayer with
            // the same name replaces the earlier entry in every map it reaches.
            layerUrls.put(name, edit_url + "/" + sublayer.getId());
            // Only these three names get a feature table and a feature layer. Others are reachable
            // by URL only, as QueryFeatureLayer uses for the EHV station layer.
            if (name.equals("Pillar") || name.equals("Service Point") || name.equals("Substation")) {
                ServiceFeatureTable table = new ServiceFeatureTable(layerUrls.get(name));
                tables.put(name, table);
                featureLayers.put(name, new FeatureLayer(table));
            }
        }
    }

    /** Name suggestions: substations first, then receiving stations, shown together. */
    class QueryFeatureLayer {
        final EditPortalActivity activity = EditPortalActivity.this;

        void execute(String like) {
            // LayerNamesCallback and MergedNamesCallback are both given this same names1 list, one
            // for substation results and one for station results.
            ArrayList names1 = new ArrayList();
            ServiceFeatureTable stations = new ServiceFeatureTable(layerUrls.get("EHV Electric Station"));
            // The station query runs only when the stations table reports done loading, through
            // its done-loading listener.
            stations.addDoneLoadingListener(() -> arcGisHelper.getFeatureQueryParameter("NAME LIKE '" + like + "'", false, null,
                    stations, new MergedNamesCallback(this, new ArrayList(), names1)));
            arcGisHelper.getFeatureQueryParameter("NAME LIKE '" + like + "'", false, null, tables.get("Substation"),
                    new LayerNamesCallback(this, names1, stations));
        }
    }

    /** CO-ID suggestions from the service point layer. */
    class QueryFeatureLayerByCoId {
        final EditPortalActivity activity = EditPortalActivity.this;

        void execute(String like) {
            // like already ends in % and has its quotes doubled, so it fits straight into the LIKE
            // clause.
            arcGisHelper.getFeatureQueryParameter("CO_ID LIKE '" + like + "'", false, null, tables.get("Service Point"), new CoIdCallback(this));
        }
    }

    /** Pillar number suggestions from the pillar layer. */
    class QueryFeatureLayerByPillarNumber {
        final EditPortalActivity activity = EditPortalActivity.this;

        void execute(String like) {
            // The same LIKE pattern on PILLARNUMBER, answered by PillarNumberCallback.
            arcGisHelper.getFeatureQueryParameter("PILLARNUMBER LIKE '" + like + "'", false, null, tables.get("Pillar"), new PillarNumberCallback(this));
        }
    }

    /**
     * Finds one feature and hands it to the zoom callback of its layer. When nothing matched, the
     * callback loads a fresh copy of the table; ZoomFallback then asks once more and tells the
     * user when the feature still can't be found.
     */
    class QueryFeatureLayerAndZoom {
        final EditPortalActivity activity = EditPortalActivity.this;

        void execute(String tableName, String where) {
            ServiceFeatureTable table = tables.get(tableName);
            // A second, newly built table for the same URL; its done-loading listener,
            // ZoomFallback, runs the query again there.
            ServiceFeatureTable fresh = new ServiceFeatureTable(layerUrls.get(tableName));
            fresh.addDoneLoadingListener(new ZoomFallback(this, fresh, where));
            // Pillar uses PillarZoomCallback, while Service Point and Substation searches both use
            // ServicePointZoomCallback; each is given the fresh table.
            GisQueryInterface callback = tableName.equals("Pillar") ? new PillarZoomCallback(this, fresh)
                    : new ServicePointZoomCallback(this, fresh);
            // Queries the cached table with results in the map's spatial reference, and relays
            // both outcomes to the chosen callback on the UI thread.
            arcGisHelper.getFeatureResultSpatialReference(where, true, null, table, mapView.getSpatialReference(), new GisQueryInterface() {
                @Override
                public void onSuccess(Object result) {
                    runOnUiThread(() -> callback.onSuccess(result));
                }

                @Override
                public void onFailed(String reason) {
                    runOnUiThread(() -> callback.onFailed(reason));
                }
            });
        }

        class ZoomFallback implements Runnable {
            /**
             * The constructor's queryFeatureLayer argument is not stored; this field takes the
             * enclosing instance, the same object execute passes in.
             */
            final QueryFeatureLayerAndZoom queryFeatureLayer = QueryFeatureLayerAndZoom.this;
            final ServiceFeatureTable table;
            final String where;

            ZoomFallback(QueryFeatureLayerAndZoom queryFeatureLayer, ServiceFeatureTable table, String where) {
                this.table = table;
                this.where = where;
            }

            @Override
            public void run() {
                // Any state other than LOADED, such as a failed load, ends the search with the
                // cant-find toast.
                if (table.getLoadStatus() != LoadStatus.LOADED) {
                    runOnUiThread(new CantFindLocationFailureToast(this));
                    return;
                }
                arcGisHelper.getFeatureResultSpatialReference(where, true, null, table, mapView.getSpatialReference(), new GisQueryInterface() {
                    @Override
                    public void onSuccess(Object result) {
                        // A null result, or one with no features, counts as no match.
                        Iterator<Feature> iterator = result == null ? null : ((FeatureQueryResult) result).iterator();
                        if (iterator == null || !iterator.hasNext()) {
                            runOnUiThread(new CantFindLocationNoMatchToast(ZoomFallback.this));
                            return;
                        }
                        // Only the first matching feature is zoomed to and highlighted.
                        Feature feature = iterator.next();
                        runOnUiThread(() -> {
                            // Earlier graphics in service_layer are cleared before the new
                            // highlight is added.
                            service_layer.getGraphics().clear();
                            mProgressDialog.dismiss();
                            mapView.setViewpointGeometryAsync(feature.getGeometry(), 1150);
                            // A yellow fill with a one-pixel solid red outline marks the found
                            // feature.
                            SimpleFillSymbol symbol = new SimpleFillSymbol();
                            symbol.setColor(Color.YELLOW);
                            symbol.setOutline(new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.RED, 1));
                            service_layer.getGraphics().add(new Graphic(feature.getGeometry(), symbol));
                        });
                    }

                    @Override
                    public void onFailed(String reason) {
                        // A failed query gets the same message as a failed load.
                        runOnUiThread(new CantFindLocationFailureToast(ZoomFallback.this));
                    }
                });
            }
        }
    }
}
