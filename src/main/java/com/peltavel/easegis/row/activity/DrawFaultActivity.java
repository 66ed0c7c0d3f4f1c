/*
 * Connects local job storage to four ArcGIS feature services. onCreate must call loadJob and
 * initMap before highlightJob, because the highlight choice reads the loaded job and attaches
 * listeners to the layers initMap creates. The progress dialog opened in onCreate is closed by
 * DismissDialogRunnable, either after highlightFeatures finishes or at once when the job has
 * nothing to show. Map taps collect trenchPoints, from which the red overlay, the saved polyline
 * and the picture are all built. Saving chains the feature add, applyEdits and the map export
 * before writing to the job.
 */
package com.peltavel.easegis.row.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureEditResult;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.gishelper.ArcGisHelper;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;
import com.peltavel.easegis.row.dbhelper.DBHelper;
import com.peltavel.easegis.row.model.RowModel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Draws the trench (fault) of one intimation on the GIS map. The job's place is found and shown
 * first: its earlier drawing (KEYNO), the previous intimation, its pillar, its substation or its
 * division, whichever the job has. The user can also search a pillar number or a substation name
 * and zoom there. Taps on the map lay out the trench line; Save adds it to the ROW intimation
 * layer with a new key number and keeps a picture of it and the key with the job, for the
 * intimation PDF.
 * Started by FragmentEngineerDetails with the extra "jobID"; answers RESULT_OK once saved.
 * No anonymous classes here: the DrawFaultActivity$N files of this package hold those names.
 */
public class DrawFaultActivity extends AppCompatActivity {
    public MapView mMapView;
    public AutoCompleteTextView autoSearchBox;
    public ProgressDialog dialog;
    /**
     * Holds the cyan outlines of the features found by highlightFeatures; it is cleared on each
     * query, so only the latest search stays marked.
     */
    public GraphicsOverlay addIntimationGraphicLayer = new GraphicsOverlay();
    /**
     * Holds only the red trench line, kept separate so clearing it never touches the highlighted
     * features.
     */
    public final GraphicsOverlay trenchGraphicLayer = new GraphicsOverlay();

    /**
     * Tables of sublayers 0 to 3 of one map service, in this order: pillars, substations,
     * divisions and ROW intimations, as initMap builds them.
     */
    public ServiceFeatureTable pillarServiceTable, substationServiceFeature, divisonserviceFeatureTable, rowIntimationServiceTable;
    public FeatureLayer pillarFeatureLayer, substationFeatureLayer, divisonfeatureTable, rowIntimationFeatureLayer;

    /**
     * Set from the intent; loadJob and saveFault both look the job up by this id, and the new
     * feature's JOBNO and KEYNO are built from it.
     */
    public String jobID = "";
    public String division_name = "";
    public RowModel model, modelJobData;

    protected ArcGisHelper arcGisHelper;
    /**
     * Map points in tap order; two or more form the trench line, while fewer draw nothing and
     * block saving.
     */
    protected final List<Point> trenchPoints = new ArrayList<>();
    /**
     * The map export started by saveTrench; onTrenchSaved waits for it before trenchPicture reads
     * it.
     */
    private ListenableFuture<Bitmap> mapImage;
    private RadioGroup rgSearchType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_fault);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Draw Fault");
        }
        jobID = getIntent().getStringExtra("jobID");
        arcGisHelper = new ArcGisHelper(this);
        mMapView = findViewById(R.id.mapViewDrawFault);
        autoSearchBox = findViewById(R.id.autoSearchBox);
        rgSearchType = findViewById(R.id.rgSearchType);
        Button btnClear = findViewById(R.id.btnClearFault);
        Button btnSave = findViewById(R.id.btnSaveFault);

        // Both calls must come before highlightJob, which reads model, modelJobData and
        // division_name and listens on the layers initMap creates.
        loadJob();
        initMap();

        dialog = new ProgressDialog(this);
        dialog.setMessage("Please wait, loading map...");
        dialog.setCancelable(false);
        // Cannot be cancelled; highlightFeatures, and the nothing-to-show branch of highlightJob,
        // both post DismissDialogRunnable to close it.
        dialog.show();
        highlightJob();

        // Tapping the box runs the search again with its current text, which refreshes the
        // suggestions.
        autoSearchBox.setOnClickListener(v -> searchFeatures());
        autoSearchBox.setOnItemClickListener((parent, view, position, id) ->
                new QueryPickedFeature(this).execute(parent.getItemAtPosition(position).toString()));
        // Switching between pillar and substation search empties the box and queries with empty
        // text, which through LIKE '%%' matches every non-null value.
        rgSearchType.setOnCheckedChangeListener((group, checkedId) -> {
            autoSearchBox.setText("");
            searchFeatures();
        });
        btnClear.setOnClickListener(v -> clearTrench());
        btnSave.setOnClickListener(v -> saveTrench());
    }

    /** Reads the job's intimation details and job data, and the division of its zone. */
    protected void loadJob() {
        DBHelper dbHelper = new DBHelper(this);
        model = dbHelper.fetchAllRowDetails(jobID);
        modelJobData = dbHelper.fetchJobIdDetails(jobID);
        // A job with no zone gets an empty division name, which rules out the division highlight
        // later.
        division_name = modelJobData.getZone() == null ? "" : dbHelper.getDivisionIDFromZoneCode(modelJobData.getZone());
    }

    /** Keeps the drawing with the job: GIS_FAULT (picture, Base64) and KEY_NO. */
    protected boolean saveFault(HashMap<String, String> values) {
        // Returns the result of DBHelper.updateData; onTrenchSaved treats false as the job not
        // being found.
        return new DBHelper(this).updateData(values, jobID, false);
    }

    /** Shows the job's place once the layer that holds it has loaded. */
    protected void highlightJob() {
        // Checked in a fixed order, so the most specific place the job has wins; for example, a
        // job with both a pillar number and a substation is shown at its pillar only.
        if (!TextUtils.isEmpty(model.getKeyno())) {
            rowIntimationFeatureLayer.addDoneLoadingListener(new HighlightKeynoRunnable(this));
        } else if (!TextUtils.isEmpty(model.getPreviousIntimationNo())) {
            rowIntimationFeatureLayer.addDoneLoadingListener(new HighlightPreviousIntimationRunnable(this));
        } else if (!TextUtils.isEmpty(modelJobData.getPillarno())) {
            pillarFeatureLayer.addDoneLoadingListener(new HighlightPillarRunnable(this));
        } else if (!TextUtils.isEmpty(modelJobData.getSubstationfl())) {
            substationFeatureLayer.addDoneLoadingListener(new HighlightSubstationRunnable(this));
        } else if (!TextUtils.isEmpty(division_name)) {
            divisonfeatureTable.addDoneLoadingListener(new HighlightDivisionCodeRunnable(this));
        } else {
            // There is nothing to find, so the loading dialog is closed right away instead of
            // waiting on a layer.
            runOnUiThread(new DismissDialogRunnable(this));
        }
    }

    /**
     * The three factories below supply the query classes with their callbacks; each query passes
     * itself in, along with any state its callback needs.
     */
    protected GisQueryInterface pillarNoCallback(QueryGetPillarNo query, ArrayList<String> pillarNumbers) {
        return new PillarNumberQueryCallback(query, pillarNumbers);
    }

    protected GisQueryInterface substationNameCallback(QueryGetSubstationName query) {
        return new SubstationNameQueryCallback(query);
    }

    /**
     * Pillar zooms also receive the pillar table; substation zooms use the general feature zoom.
     */
    protected GisQueryInterface zoomCallback(QueryPickedFeature query, boolean pillar) {
        return pillar ? new ZoomToPillarCallback(query, pillarServiceTable) : new ZoomToFeatureCallback(query);
    }

    /** The map service of the ROW layers, as ROWAPP_Get_MAPURL gave it, else the app's default. */
    private void initMap() {
        SharedPreferences prefs = getSharedPreferences("User_Log", Context.MODE_PRIVATE);
        String mapUrl = prefs.getString("ROW_MAPURL", "");
        // A missing or empty ROW_MAPURL falls back to the row_map_url resource.
        if (TextUtils.isEmpty(mapUrl)) {
            mapUrl = getString(R.string.row_map_url);
        }
        // Sublayer indexes are fixed: the service must publish pillars at 0, substations at 1,
        // divisions at 2 and ROW intimations at 3, or every query and the save reach the wrong
        // layer.
        pillarServiceTable = new ServiceFeatureTable(mapUrl + "/0");
        substationServiceFeature = new ServiceFeatureTable(mapUrl + "/1");
        divisonserviceFeatureTable = new ServiceFeatureTable(mapUrl + "/2");
        rowIntimationServiceTable = new ServiceFeatureTable(mapUrl + "/3");
        pillarFeatureLayer = new FeatureLayer(pillarServiceTable);
        substationFeatureLayer = new FeatureLayer(substationServiceFeature);
        divisonfeatureTable = new FeatureLayer(divisonserviceFeatureTable);
        rowIntimationFeatureLayer = new FeatureLayer(rowIntimationServiceTable);

        // Opens on a streets basemap at fixed coordinates and scale level 12 until a highlight
        // moves the view.
        ArcGISMap map = new ArcGISMap(Basemap.Type.STREETS, 19.0760, 72.8777, 12);
        // Operational layers draw in list order, so intimations appear over pillars, pillars over
        // substations, and all of them over divisions.
        map.getOperationalLayers().add(divisonfeatureTable);
        map.getOperationalLayers().add(substationFeatureLayer);
        map.getOperationalLayers().add(pillarFeatureLayer);
        map.getOperationalLayers().add(rowIntimationFeatureLayer);
        mMapView.setMap(map);
        // The trench overlay is added last so the red line stays above the cyan highlights.
        mMapView.getGraphicsOverlays().add(addIntimationGraphicLayer);
        mMapView.getGraphicsOverlays().add(trenchGraphicLayer);
        mMapView.setOnTouchListener(new TrenchTouchListener(this, mMapView));
        for (FeatureLayer layer : new FeatureLayer[]{divisonfeatureTable, substationFeatureLayer, pillarFeatureLayer, rowIntimationFeatureLayer}) {
            // Loading starts here; highlightJob, called after initMap, hooks onto the done-loading
            // listener of the one layer it needs.
            layer.loadAsync();
        }
    }

    /**
     * Finds the features of table that meet whereClause, marks them and zooms to the first. Tells
     * the user when none is on the map.
     */
    public void highlightFeatures(String field, String value, String whereClause, ServiceFeatureTable table) {
        QueryParameters query = new QueryParameters();
        query.setWhereClause(whereClause);
        // LOAD_ALL fetches every field, so the features carry full geometry and attributes for the
        // graphics below.
        ListenableFuture<FeatureQueryResult> future = table.queryFeaturesAsync(query, ServiceFeatureTable.QueryFeatureFields.LOAD_ALL);
        future.addDoneListener(() -> {
            try {
                Iterator<Feature> iterator = future.get().iterator();
                // Earlier highlights are removed before new ones are drawn, even when nothing is
                // found.
                addIntimationGraphicLayer.getGraphics().clear();
                if (!iterator.hasNext()) {
                    // For example, field "Pillar" with value "P-17" gives "Pillar P-17 not found
                    // on map".
                    Toast.makeText(this, field + " " + value + " not found on map", Toast.LENGTH_LONG).show();
                }
                boolean first = true;
                while (iterator.hasNext()) {
                    Feature feature = iterator.next();
                    // Every match is outlined in cyan, but only the first sets the view, to its
                    // extent with a padding of 120.
                    addIntimationGraphicLayer.getGraphics().add(new Graphic(feature.getGeometry(),
                            new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.CYAN, 4)));
                    if (first) {
                        mMapView.setViewpointGeometryAsync(feature.getGeometry().getExtent(), 120);
                        first = false;
                    }
                }
            } catch (Exception e) {
                // Any failure of the query or of the graphics work ends here; the dialog is still
                // dismissed below.
                Toast.makeText(this, "Service currently not available.Please try again after sometime.", Toast.LENGTH_LONG).show();
            }
            // Reached after both success and failure, so the loading dialog cannot be left open by
            // a finished query.
            runOnUiThread(new DismissDialogRunnable(this));
        });
    }

    /** Offers the pillar numbers or substation names that hold the typed text. */
    private void searchFeatures() {
        String text = autoSearchBox.getText().toString().trim();
        // Anything other than the substation button, including no selection, searches pillars.
        if (rgSearchType.getCheckedRadioButtonId() == R.id.rbSearchSubstation) {
            new QueryGetSubstationName(this).execute(text);
        } else {
            new QueryGetPillarNo(this).execute(text);
        }
    }

    void addTrenchPoint(float x, float y) {
        // The tap's screen position is rounded to whole pixels and converted to a map location; a
        // null location adds no point.
        Point point = mMapView.screenToLocation(new android.graphics.Point(Math.round(x), Math.round(y)));
        if (point == null) {
            return;
        }
        trenchPoints.add(point);
        // The whole line is rebuilt from all the points on each tap; for example, a third tap
        // replaces the two-point line with a three-point one, and a single point draws nothing.
        trenchGraphicLayer.getGraphics().clear();
        if (trenchPoints.size() > 1) {
            trenchGraphicLayer.getGraphics().add(new Graphic(trenchLine(), new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.RED, 3)));
        }
    }

    private Polyline trenchLine() {
        // Built in the map view's spatial reference, the same one in which screenToLocation
        // returned the points.
        PointCollection points = new PointCollection(mMapView.getSpatialReference());
        points.addAll(trenchPoints);
        return new Polyline(points);
    }

    private void clearTrench() {
        // Removes the points and the red line but leaves the search highlights.
        trenchPoints.clear();
        trenchGraphicLayer.getGraphics().clear();
    }

    /** Adds the trench to the ROW intimation layer, then keeps its picture and key with the job. */
    private void saveTrench() {
        // A single point gives no line, so at least two points are required.
        if (trenchPoints.size() < 2) {
            Toast.makeText(this, "Please draw the trench on the map (tap its start and end points)", Toast.LENGTH_LONG).show();
            return;
        }
        dialog.setMessage("Saving fault...");
        dialog.show();
        // Started now, so the picture shows the map as it is at the moment of Save; onTrenchSaved
        // waits for the export to finish.
        mapImage = mMapView.exportImageAsync();
        // The key joins the job id and the current milliseconds; for example, job "J1" at 1000
        // gives "J1_1000", so each save of the same job gets a new key.
        String keyno = jobID + "_" + System.currentTimeMillis();
        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("KEYNO", keyno);
        attributes.put("JOBNO", jobID);
        // Only KEYNO and JOBNO are set; the geometry is the same polyline as the red overlay.
        Feature feature = rowIntimationServiceTable.createFeature(attributes, trenchLine());
        // addFeatureAsync adds the feature to the table locally; applyEditsAsync below sends it to
        // the service.
        ListenableFuture<Void> added = rowIntimationServiceTable.addFeatureAsync(feature);
        added.addDoneListener(() -> {
            try {
                // get() rethrows a failed add, which ends the save here with the dialog closed.
                added.get();
            } catch (Exception e) {
                dialog.dismiss();
                Toast.makeText(this, "Fault could not be saved, please try again", Toast.LENGTH_LONG).show();
                return;
            }
            ListenableFuture<List<FeatureEditResult>> edits = rowIntimationServiceTable.applyEditsAsync();
            // onTrenchSaved runs only after both the applied edits and the map export have
            // completed.
            edits.addDoneListener(() -> mapImage.addDoneListener(() -> onTrenchSaved(edits, keyno)));
        });
    }

    private void onTrenchSaved(ListenableFuture<List<FeatureEditResult>> edits, String keyno) {
        try {
            List<FeatureEditResult> results = edits.get();
            // An empty result list means the service made no edit, so it counts as a failure.
            if (results.isEmpty()) {
                throw new IllegalStateException("trench not added");
            }
            for (FeatureEditResult result : results) {
                // A single failed edit fails the whole save, and the job is then not updated.
                if (result.hasCompletedWithErrors()) {
                    throw new IllegalStateException(result.getError().getMessage());
                }
            }
            HashMap<String, String> values = new HashMap<>();
            values.put("GIS_FAULT", trenchPicture());
            values.put("KEY_NO", keyno);
            // The job is written only after the service has accepted the feature.
            if (!saveFault(values)) {
                throw new IllegalStateException("job " + jobID + " not found");
            }
            dialog.dismiss();
            Toast.makeText(this, "Fault drawn and saved", Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        } catch (Exception e) {
            // Every failure above ends here, leaving the activity open with its points so the user
            // can press Save again.
            dialog.dismiss();
            Toast.makeText(this, "Fault could not be saved, please try again", Toast.LENGTH_LONG).show();
        }
    }

    /** The map as shown, with the trench line over it, as a Base64 PNG. */
    private String trenchPicture() {
        // A view not yet laid out (size 0) falls back to 640 x 480, so createBitmap never receives
        // a zero size.
        int width = mMapView.getWidth() > 0 ? mMapView.getWidth() : 640;
        int height = mMapView.getHeight() > 0 ? mMapView.getHeight() : 480;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        try {
            // The export has already finished by the time onTrenchSaved runs; a failed export
            // makes get() throw, which fails the save.
            canvas.drawBitmap(mapImage.get(), 0, 0, null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(6);
        // The line is drawn on top in screen pixels, one segment per pair of points (three points
        // give two segments), mapped back with locationToScreen against the current view.
        for (int i = 1; i < trenchPoints.size(); i++) {
            android.graphics.Point a = mMapView.locationToScreen(trenchPoints.get(i - 1)), b = mMapView.locationToScreen(trenchPoints.get(i));
            canvas.drawLine(a.x, a.y, b.x, b.y, paint);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // For PNG the quality value is ignored, since the format is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    @Override
    protected void onPause() {
        // The map view pauses and resumes with the activity, and dispose releases it in onDestroy.
        mMapView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.resume();
    }

    @Override
    protected void onDestroy() {
        // Closed first so that a dialog still showing does not outlive the activity's window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        mMapView.dispose();
        super.onDestroy();
    }

    /** A tap on the map adds the next point of the trench. */
    static class TrenchTouchListener extends DefaultMapViewOnTouchListener {
        private final DrawFaultActivity drawFaultActivity;

        TrenchTouchListener(DrawFaultActivity drawFaultActivity, MapView mapView) {
            super(drawFaultActivity, mapView);
            this.drawFaultActivity = drawFaultActivity;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // Only confirmed single taps add points, so double taps and drags still reach the
            // default zoom and pan handling.
            drawFaultActivity.addTrenchPoint(event.getX(), event.getY());
            return true;
        }
    }

    /** Pillar numbers holding the typed text, for the search box. */
    public static class QueryGetPillarNo {
        public final DrawFaultActivity drawFaultActivity;

        public QueryGetPillarNo(DrawFaultActivity drawFaultActivity) {
            this.drawFaultActivity = drawFaultActivity;
        }

        void execute(String text) {
            // Single quotes are doubled so the typed text stays inside the SQL string (a'b becomes
            // a''b); the % on both sides matches the text anywhere in the number.
            String where = "PILLARNUMBER LIKE '%" + text.replace("'", "''") + "%'";
            // Each search passes a fresh, empty list for the callback to fill.
            drawFaultActivity.arcGisHelper.getFeatureQueryParameter(where, false, QueryParameters.SpatialRelationship.INTERSECTS,
                    drawFaultActivity.pillarServiceTable, drawFaultActivity.pillarNoCallback(this, new ArrayList<>()));
        }
    }

    /** Substation names holding the typed text, for the search box. */
    public static class QueryGetSubstationName {
        public final DrawFaultActivity drawFaultActivity;

        public QueryGetSubstationName(DrawFaultActivity drawFaultActivity) {
            this.drawFaultActivity = drawFaultActivity;
        }

        void execute(String text) {
            // Uses the same escaping and contains-match as the pillar search, applied to NAME.
            String where = "NAME LIKE '%" + text.replace("'", "''") + "%'";
            drawFaultActivity.arcGisHelper.getFeatureQueryParameter(where, false, QueryParameters.SpatialRelationship.INTERSECTS,
                    drawFaultActivity.substationServiceFeature, drawFaultActivity.substationNameCallback(this));
        }
    }

    /** Zooms to the pillar or substation picked in the search box. */
    public static class QueryPickedFeature {
        public final DrawFaultActivity drawFaultActivity;
        public final ProgressDialog mProgressDialog;

        public QueryPickedFeature(DrawFaultActivity drawFaultActivity) {
            this.drawFaultActivity = drawFaultActivity;
            // Each pick builds its own dialog, which is shown when the query starts and is handed
            // on with this query to zoomCallback.
            mProgressDialog = new ProgressDialog(drawFaultActivity);
            mProgressDialog.setMessage("Please wait...");
        }

        void execute(String picked) {
            mProgressDialog.show();
            // Read at the moment of the pick, so the choice matches the radio button checked when
            // the suggestion was tapped.
            boolean pillar = drawFaultActivity.rgSearchType.getCheckedRadioButtonId() != R.id.rbSearchSubstation;
            // An exact match on the picked text, unlike the contains-search used for suggestions.
            String where = (pillar ? "PILLARNUMBER" : "NAME") + " = '" + picked.replace("'", "''") + "'";
            // Passes true, where both suggestion queries pass false.
            drawFaultActivity.arcGisHelper.getFeatureQueryParameter(where, true, QueryParameters.SpatialRelationship.INTERSECTS,
                    pillar ? drawFaultActivity.pillarServiceTable : drawFaultActivity.substationServiceFeature,
                    drawFaultActivity.zoomCallback(this, pillar));
        }
    }
}
