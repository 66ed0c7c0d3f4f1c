/*
 * Checks that the caller came through the PIN login, then loads the csdot_url map service and
 * records the ids of its Substation, EHV Electric Station and ZLDP sublayers, from which every
 * later query builds its table URL. Typing two characters queries name or number suggestions, and
 * the search button locates one feature and stores its geometry in located. Only after that can
 * the two list buttons query a layer within SEARCH_RADIUS of it and send the result to
 * ListDataActivity as ';'-separated records. The rows the user shows or picks there come back
 * through onActivityResult and are drawn as markers. map_url stays empty until the service has
 * loaded, and the text watcher and search button check it before querying.
 */
package com.peltavel.easegis.csdot.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.layers.ArcGISSublayer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.UILApplication;
import com.peltavel.easegis.common.gishelper.ArcGisHelper;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;
import com.peltavel.easegis.common.utils.Encryption;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * CS DOT: finds a substation (by name) or a ZLDP (by number) on the csdot_url map, then lists the
 * substations around it with their loading, or the receiving stations with their PT capacity
 * (ListDataActivity). Items picked there are marked on the map.
 */
public class CsdotActivity extends MyBaseActivity {
    /** Search radius around the located feature, in metres. */
    static final int SEARCH_RADIUS = 1000;
    /**
     * Positions in the type spinner: 0 searches substations by NAME, 1 searches ZLDPs by ZLDPNO.
     */
    static final int TYPE_SUBSTATION = 0, TYPE_ZLDP = 1;

    ProgressDialog dialog;
    GraphicsOverlay service_layer;
    MapView mp;
    AutoCompleteTextView actv;
    Spinner spType;
    ArcGisHelper arcGisHelper;
    Encryption encryption;
    String map_url = "";
    /**
     * Sublayer ids read from the loaded service; any sublayer the service lacks leaves its id at
     * -1, so table() builds a path ending in /-1.
     */
    long substn_id = -1, ehv_id = -1, zldp_id = -1;
    /** The feature found by the last search; the lists are built around it. */
    Geometry located;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csdot);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        SharedPreferences LoginDetails = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
        SharedPreferences loginSessionPrefs = getSharedPreferences("session_log", MODE_PRIVATE);
        int pinFlag = getIntent().getIntExtra("pinFlag", 0);
        String auth_payroll = getIntent().getStringExtra("payroll_no");
        // Unless pinFlag is 123, the payroll_no extra must equal the decrypted stored Payroll_no;
        // a missing extra, or a stored value that doesn't decrypt, fails the check and closes the
        // screen before any map set-up.
        if (pinFlag != 123 && (auth_payroll == null
                || !auth_payroll.equals(encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""))))) {
            Toast.makeText(UILApplication.getContext(), "Please Login using Pin.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        arcGisHelper = new ArcGisHelper(this);
        mp = findViewById(R.id.map);
        mp.setMap(new ArcGISMap(Basemap.Type.STREETS, 19.119, 72.847, 11));
        arcGisHelper.setLicenseonmap(mp);
        service_layer = new GraphicsOverlay();
        mp.getGraphicsOverlays().add(service_layer);
        actv = findViewById(R.id.actvCsdot);
        spType = findViewById(R.id.spCsdotType);
        Button btnSearch = findViewById(R.id.btnCsdotSearch);
        Button btnLoading = findViewById(R.id.btnLoading);
        Button btnPtCapacity = findViewById(R.id.btnPtCapacity);

        actv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Suggestions are fetched once, when the text reaches exactly two characters;
                // typing further or deleting back to one sends no query, and nothing is sent
                // before the service has loaded.
                if (s.length() != 2 || map_url.isEmpty()) {
                    return;
                }
                // Quotes are doubled for the where clause and a % is appended, so "o'" becomes the
                // prefix pattern O''%.
                String like = s.toString().toUpperCase().replace("'", "''") + "%";
                if (spType.getSelectedItemPosition() == TYPE_SUBSTATION) {
                    new QueryGetSubstationName(CsdotActivity.this).execute(like);
                } else {
                    arcGisHelper.getFeatureQueryParameter("ZLDPNO LIKE '" + like + "'", false, null, table(zldp_id),
                            new ZldpnoQueryCallback(CsdotActivity.this) {
                                @Override
                                public void onSuccess(Object result) {
                                    // Runs the inherited result handling on the UI thread.
                                    runOnUiThread(() -> super.onSuccess(result));
                                }
                            });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        btnSearch.setOnClickListener(v -> {
            String key = actv.getText().toString().trim();
            if (key.isEmpty()) {
                Toast.makeText(this, "Please enter " + spType.getSelectedItem(), Toast.LENGTH_SHORT).show();
            } else if (map_url.isEmpty()) {
                Toast.makeText(this, "Map service currently unavailable", Toast.LENGTH_SHORT).show();
            } else {
                // Unlike the connecting dialog, this one can be cancelled by the user.
                dialog = ProgressDialog.show(this, "Please Wait", "locating " + key + "...", true, true);
                new QueryLocateFeature(this).execute(spType.getSelectedItemPosition(), key);
            }
        });
        // Loading lists the Substation layer in record format 1; PT capacity lists the EHV
        // Electric Station layer in format 2.
        btnLoading.setOnClickListener(v -> listAround(1, substn_id));
        btnPtCapacity.setOnClickListener(v -> listAround(2, ehv_id));

        String full_url = encryption.decryptOrNull(loginSessionPrefs.getString("csdot_url", ""));
        if (full_url == null || full_url.isEmpty()) {
            Toast.makeText(this, "Map service currently unavailable", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the part before the first '$' is the service address: "service$extra" loads
        // "service".
        String url = full_url.contains("$") ? full_url.substring(0, full_url.indexOf('$')) : full_url;
        dialog = ProgressDialog.show(this, "Please Wait", "connecting to services... ", true);
        ArcGISMapImageLayer csdot_layer = new ArcGISMapImageLayer(url);
        csdot_layer.addDoneLoadingListener(() -> {
            if (csdot_layer.getLoadStatus() == LoadStatus.LOADED) {
                // map_url is set only on a successful load, so a failed load keeps every search
                // and suggestion path turned off.
                map_url = url;
                mp.getMap().getOperationalLayers().add(csdot_layer);
                // Two levels are scanned, the top sublayers and their direct children; names other
                // than the three known ones are ignored.
                for (ArcGISSublayer group : csdot_layer.getSublayers()) {
                    readLayerId(group);
                    for (ArcGISSublayer sublayer : group.getSublayers()) {
                        readLayerId(sublayer);
                    }
                }
            } else {
                runOnUiThread(() -> Toast.makeText(this, "Map service currently unavailable", Toast.LENGTH_SHORT).show());
            }
            runOnUiThread(new DismissDialogTask(this));
        });
        csdot_layer.loadAsync();
    }

    private void readLayerId(ArcGISSublayer layer) {
        switch (layer.getName()) {
            case "Substation": substn_id = layer.getId(); break;
            case "EHV Electric Station": ehv_id = layer.getId(); break;
            case "ZLDP": zldp_id = layer.getId(); break;
        }
    }

    ServiceFeatureTable table(long id) {
        // Each query gets a new table on map_url plus "/" plus the sublayer id, so id 3 gives
        // map_url + "/3".
        return new ServiceFeatureTable(map_url + "/" + id);
    }

    /**
     * Lists the features of a layer within SEARCH_RADIUS of the located feature, nearest first, in
     * the record format ListDataActivity reads for the flag: flag 1 substations with loading, flag 2
     * receiving stations with % loading and PT capacity.
     */
    void listAround(int flag, long layerId) {
        // located is set by the last search, so both lists need a successful locate first.
        if (located == null) {
            Toast.makeText(this, "Please locate a substation or ZLDP first", Toast.LENGTH_SHORT).show();
            return;
        }
        // Distances are taken in Web Mercator metres.
        SpatialReference metres = SpatialReference.create(102100);
        // The centre of the located feature's extent is the circle's centre, so a line or area
        // feature is measured from the middle of its bounding box.
        Point center = (Point) GeometryEngine.project(located.getExtent().getCenter(), metres);
        dialog = ProgressDialog.show(this, "Please Wait", "fetching nearby assets...", true, true);
        arcGisHelper.getFeatureQueryParameterWithGeometry(table(layerId), GeometryEngine.buffer(center, SEARCH_RADIUS), true,
                metres, QueryParameters.SpatialRelationship.INTERSECTS, new GisQueryInterface() {
                    @Override
                    public void onSuccess(Object result) {
                        java.util.ArrayList<double[]> order = new java.util.ArrayList<>();
                        java.util.ArrayList<String> records = new java.util.ArrayList<>();
                        for (Feature feature : (FeatureQueryResult) result) {
                            Point p = feature.getGeometry().getExtent().getCenter();
                            // distance is the straight line in Web Mercator metres: a feature 300
                            // east and 400 north of the centre gives distance 500 and road 700,
                            // and its record starts "700 m,500 m".
                            double distance = GeometryEngine.distanceBetween(center, p);
                            // Streets run on a grid, so the road distance is taken as the sum of the two legs.
                            double road = Math.abs(p.getX() - center.getX()) + Math.abs(p.getY() - center.getY());
                            Point wgs = (Point) GeometryEngine.project(p, SpatialReferences.getWgs84());
                            // Flag 1 reads six attributes (with SIZE and KVA) and flag 2 reads
                            // five (with PTCAPACITY); any other flag takes the flag 2 list.
                            List<String> fields = flag == 1
                                    ? Arrays.asList("NAME", "FUNCTIONALLOCATION", "STATUS", "SIZE", "KVA", "LOADING")
                                    : Arrays.asList("NAME", "FUNCTIONALLOCATION", "STATUS", "LOADING", "PTCAPACITY");
                            StringBuilder record = new StringBuilder(String.format(Locale.US, "%.0f m,%.0f m", road, distance));
                            for (int i = 0; i < fields.size(); i++) {
                                Object value = feature.getAttributes().get(fields.get(i));
                                // Commas and semicolons inside values become spaces, because
                                // records are split on ';' and fields on ','; a missing attribute
                                // gives an empty field.
                                String text = value == null ? "" : value.toString().replace(",", " ").replace(";", " ");
                                record.append(',').append(text);
                                // Latitude and then longitude follow FUNCTIONALLOCATION, so fields
                                // 4 and 5 of every record are the WGS84 position that
                                // onActivityResult reads back.
                                if (i == 1) {
                                    record.append(',').append(wgs.getY()).append(',').append(wgs.getX());
                                }
                            }
                            // Insertion keeps the records sorted by straight distance: a new
                            // record goes after all those with an equal or smaller distance, so
                            // 300, 100, 300 end up as 100, 300, 300, with ties in arrival order.
                            int at = 0;
                            while (at < order.size() && order.get(at)[0] <= distance) {
                                at++;
                            }
                            order.add(at, new double[]{distance});
                            records.add(at, record.toString());
                        }
                        runOnUiThread(() -> {
                            new DismissDialogTask(CsdotActivity.this).run();
                            if (records.isEmpty()) {
                                Toast.makeText(CsdotActivity.this, "No assets found within " + SEARCH_RADIUS + " m", Toast.LENGTH_LONG).show();
                                return;
                            }
                            Intent intent = new Intent(CsdotActivity.this, ListDataActivity.class);
                            intent.setFlags(flag);
                            intent.putExtra("data", android.text.TextUtils.join(";", records));
                            // The flag is also the request code; onActivityResult branches on
                            // resultCode only.
                            startActivityForResult(intent, flag);
                        });
                    }

                    @Override
                    public void onFailed(String reason) {
                        runOnUiThread(() -> {
                            new DismissDialogTask(CsdotActivity.this).run();
                            Toast.makeText(CsdotActivity.this, "Service currently not available.Please try again after sometime.", Toast.LENGTH_LONG).show();
                        });
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // resultCode 1 marks one row in blue, resultCode 10 marks every picked row in green, and
        // other codes are ignored.
        if (resultCode == 1) {
            // One row's "Show" button: "<longitude>,<latitude>".
            mark(data.getStringExtra("latlon"), 0);
        } else if (resultCode == 10) {
            // Picked rows, ';' between rows: fields 4 and 5 of each are latitude and longitude.
            String picked = data.getStringExtra("data");
            List<String> rows = Arrays.asList(picked.split(";"));
            for (String row : rows) {
                List<String> fields = Arrays.asList(row.split(","));
                // The fields are swapped back to longitude first, as mark expects: a row with 19.1
                // in field 4 and 72.8 in field 5 is marked at "72.8,19.1".
                mark(fields.get(5) + "," + fields.get(4), 1);
            }
            Toast.makeText(this, rows.size() + " item(s) selected", Toast.LENGTH_LONG).show();
        }
    }

    /** Marks a "<longitude>,<latitude>" position on the map and zooms to it. */
    private void mark(String lonLat, int kind) {
        String[] xy = lonLat.split(",");
        // The position is in WGS84 longitude and latitude and is projected into the map's own
        // reference before drawing.
        Point wgs = new Point(Double.parseDouble(xy[0].trim()), Double.parseDouble(xy[1].trim()), SpatialReferences.getWgs84());
        Point p = (Point) GeometryEngine.project(wgs, mp.getSpatialReference());
        service_layer.getGraphics().add(new Graphic(p, new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE,
                kind == 0 ? Color.BLUE : Color.GREEN, 12)));
        // Zooms to scale 1:5000 around the marker, animated over 2 seconds; earlier markers stay
        // on the overlay.
        mp.setViewpointAsync(new Viewpoint(p, 5000), 2);
    }

    /** Name suggestions from the substation layer. */
    static class QueryGetSubstationName {
        final CsdotActivity this$0;

        QueryGetSubstationName(CsdotActivity activity) {
            this$0 = activity;
        }

        void execute(String like) {
            // Runs the NAME LIKE query on the Substation layer; SubstationNameCallback gets this
            // query object back.
            this$0.arcGisHelper.getFeatureQueryParameter("NAME LIKE '" + like + "'", false, null,
                    this$0.table(this$0.substn_id), new SubstationNameCallback(this));
        }
    }

    /**
     * Locates a substation by name or a ZLDP by number and highlights it. When no substation
     * matched, HighlightFeatureCallback loads a fresh table, whose listener tells the user.
     */
    static class QueryLocateFeature {
        final CsdotActivity this$0;

        QueryLocateFeature(CsdotActivity activity) {
            this$0 = activity;
        }

        void execute(int type, String key) {
            // Matches the whole trimmed key exactly, with quotes doubled: O'Neil becomes
            // 'O''Neil'.
            String value = "'" + key.replace("'", "''") + "'";
            GisQueryInterface callback;
            ServiceFeatureTable table;
            String where;
            if (type == TYPE_SUBSTATION) {
                table = this$0.table(this$0.substn_id);
                where = "NAME = " + value;
                // Built before the query but not loaded here, so its message appears only if the
                // callback loads it.
                ServiceFeatureTable notFound = this$0.table(this$0.substn_id);
                notFound.addDoneLoadingListener(() -> this$0.runOnUiThread(() -> {
                    Toast.makeText(this$0, "Cannot find selected feature location.", Toast.LENGTH_LONG).show();
                    new DismissDialogTask(this$0).run();
                }));
                callback = new HighlightFeatureCallback(this, notFound);
            } else {
                table = this$0.table(this$0.zldp_id);
                where = "ZLDPNO = " + value;
                // ZLDP searches have no not-found table; FeatureLocateCallback gets only this
                // query object.
                callback = new FeatureLocateCallback(this);
            }
            this$0.arcGisHelper.getFeatureResultSpatialReference(where, true, null, table, this$0.mp.getSpatialReference(), new GisQueryInterface() {
                @Override
                public void onSuccess(Object result) {
                    this$0.runOnUiThread(() -> {
                        // located takes the first matched feature's geometry, or null when none
                        // matched, so the list buttons ask for a locate again; a null result keeps
                        // the previous geometry.
                        if (result != null) {
                            java.util.Iterator<Feature> found = ((FeatureQueryResult) result).iterator();
                            this$0.located = found.hasNext() ? found.next().getGeometry() : null;
                        }
                        // located is set before the callback runs, so the callback already sees
                        // the new feature.
                        callback.onSuccess(result);
                    });
                }

                @Override
                public void onFailed(String reason) {
                    // A failed query leaves located as it was.
                    this$0.runOnUiThread(() -> callback.onFailed(reason));
                }
            });
        }
    }
}
