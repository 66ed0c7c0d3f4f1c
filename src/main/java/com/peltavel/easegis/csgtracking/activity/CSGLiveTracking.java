/*
 * Shows the latest positions and recent paths of field staff on an ArcGIS map, with each person's
 * planned work drawn beside them. initView loads a map image layer from the first service address
 * in url_data, switches to the second address if loading fails, then adds a feature layer over
 * sublayer 0 and starts GetLiveLocation. That task runs getStaffLocation on a worker thread, which
 * reads rows from a SOAP service, turns each run of consecutive rows for one vehicle into a
 * coloured track, and starts a GetUserJobTask per vehicle. Each job result is parsed and passed to
 * QueryFeatureLayer, which draws matching proposed features in green. Back on the UI thread,
 * GetLiveLocation fills the spinner from trackData so one person's track can be isolated, while
 * taps open a callout and pinch gestures swap marker sets. The tasks share the dialog field, the
 * attrs and trackData maps and seven graphics overlays, which initView creates before it registers
 * the load listener that starts GetLiveLocation.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Callout;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.UILApplication;
import com.peltavel.easegis.common.gishelper.ArcGisHelper;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.csgtracking.adapter.SpinnerAdapterPatroll;
import com.peltavel.easegis.csgtracking.model.CSGJobDetails;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutionException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class CSGLiveTracking extends MyBaseActivity {
    /**
     * SOAP namespace and operation names; getStaffLocation and getUserJob use them to build each
     * request object.
     */
    private final String NAMESPACE = "http://tempuri.org/";
    private final String METHOD_NAME_CSG_LIVE_TRACKING = "CSG_Get_LiveTracking";
    private final String METHOD_NAME_GET_USER_JOB = "CSG_SendJob_Details";
    LinearLayout llList;
    private SharedPreferences LoginDetails;
    SharedPreferences loginSessionPrefs;
    FeatureLayer mFeatureLayer;
    Spinner UserSpinner;
    ServiceFeatureTable mServiceFeatureTable;
    ArcGISMapImageLayer gis_layer;
    ProgressDialog dialog;
    LinearLayout llllPatrollColor;
    /**
     * Well-known spatial reference IDs: 102100 is Web Mercator and 4326 is WGS 84, the reference
     * every PointCollection in this class is created with.
     */
    SpatialReference wm = SpatialReference.create(102100);
    SpatialReference egs = SpatialReference.create(4326);
    HashMap<String, List<Graphic>> mapGraphic = new HashMap<>();
    /**
     * Keyed by line colour, so each colour maps to at most one track; the value is a Graphic at
     * that track's last point carrying the attributes of that row. pickColor reads its key set to
     * avoid reusing colours, and GetLiveLocation.onPostExecute turns each entry into a spinner
     * item.
     */
    HashMap<Integer, Graphic> trackData = new HashMap<>();
    /**
     * Read by isCheckedView to find a line colour from a person's name;
     * GetLiveLocation.onPostExecute replaces it with a new empty map.
     */
    HashMap<String, Integer> colorMap = new HashMap<>();
    ArcGisHelper arcGisHelper;
    /**
     * Spinner items: the "All" entry followed by one entry per trackData entry. onPostExecute
     * appends to the list and does not clear it first.
     */
    List<ColorNameMap> colorNameMaps = new ArrayList<>();
    ArrayList<Integer> colorList = new ArrayList<>();
    Encryption encryption;
    String Payroll_no = "";
    String map_url = "";
    /**
     * Replaced with a new list for each job result that parses, so it holds only the most recently
     * parsed staff member's jobs.
     */
    ArrayList<CSGJobDetails> csgJobDetailsList = new ArrayList<>();
    /**
     * Parsed job lists keyed by payroll number; a later result for the same number replaces the
     * earlier list.
     */
    HashMap<String, ArrayList<CSGJobDetails>> hashJobList = new HashMap<>();
    /**
     * Attribute map of the row most recently read in getStaffLocation. When a vehicle change
     * closes a track, this map still holds the previous row, which is the last point of the track
     * being closed.
     */
    Map<String, Object> attrs = new HashMap<>();
    /**
     * Filled from the attributes of the tapped graphic in onSingleTapConfirmed and used only to
     * build the callout text.
     */
    String VEHICLENO, NAME, TIME_RECEIVED, LATITUDE, LONGITUDE, VEH_LOCATION;
    // Primary and fallback map service URLs, separated by '$' and terminated by '&'
    String url_data = "https://gis.example/parcgis/rest/services/CableSafeguarding_Mobile_Proddb1/MapServer$https://gis.example/parcgis/rest/services/CableSafeguarding_Mobile_RXDB1/MapServer&";
    MapView mapView;
    /**
     * Overlays are added to the map view in this order, so later ones draw on top.
     * PlannedGraphicLayer holds green proposed features, graphicsLayer holds every track,
     * selectedGraphic holds the spinner-selected or checked tracks, pointGraphic holds one square
     * per row, SelectedPointGraphic holds the checked people's points, bikeGraphic holds the
     * latest row's marker, and onZoomGraphic holds icons shown only when zoomed in.
     */
    GraphicsOverlay PlannedGraphicLayer, graphicsLayer, selectedGraphic, pointGraphic, SelectedPointGraphic, bikeGraphic, onZoomGraphic;

    /**
     * All views, layers and listeners are set up in initView, so the layout must be set first
     * because initView looks up views by id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csglive_tracking);
        initView();
    }

    /**
     * Map rendering is paused before the activity pauses and resumed only after super.onResume, so
     * the map view is never active while the activity is not.
     */
    @Override
    protected void onPause() {
        mapView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.resume();
    }

    /**
     * Disposing releases the map view's resources, so nothing may use mapView after this call.
     */
    @Override
    protected void onDestroy() {
        mapView.dispose();
        super.onDestroy();
    }

    /**
     * Builds the map, adds the primary layer and every overlay, then waits for the layer to load
     * before creating the feature layer and starting GetLiveLocation. Touch handling is attached
     * last and works even before any data arrives.
     */
    public void initView() {
        // The resulting instance decrypts the stored server address and service credentials in
        // getStaffLocation and getUserJob.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        arcGisHelper = new ArcGisHelper(CSGLiveTracking.this);
        mapView = findViewById(R.id.mapView);
        llList = findViewById(R.id.llList);
        UserSpinner = findViewById(R.id.UserSpinner);
        // Streets basemap centred at latitude 19.119, longitude 72.847 with level of detail 11;
        // the view later moves to fit the tracks.
        ArcGISMap map = new ArcGISMap(Basemap.Type.STREETS, 19.119, 72.847, 11);
        mapView.setMap(map);
        LoginDetails = getSharedPreferences("User_Log", MODE_PRIVATE);
        // A stored STAFF_URL_DATA replaces the default and must keep the same shape: primary URL,
        // '$', fallback URL, '&'. Without a '$', indexOf returns -1 and substring(0, -1) throws,
        // so the activity fails during creation.
        url_data = LoginDetails.getString("STAFF_URL_DATA", url_data);
        // Everything before the first '$' is the primary address; for "A$B&" map_url becomes "A".
        map_url = url_data.substring(0, url_data.indexOf('$'));
        gis_layer = new ArcGISMapImageLayer(map_url);
        mapView.getMap().getOperationalLayers().add(gis_layer);
        gis_layer.loadAsync();
        populateColor();
        PlannedGraphicLayer = new GraphicsOverlay();
        graphicsLayer = new GraphicsOverlay();
        selectedGraphic = new GraphicsOverlay();
        pointGraphic = new GraphicsOverlay();
        SelectedPointGraphic = new GraphicsOverlay();
        bikeGraphic = new GraphicsOverlay();
        onZoomGraphic = new GraphicsOverlay();
        mapView.getGraphicsOverlays().add(PlannedGraphicLayer);
        mapView.getGraphicsOverlays().add(graphicsLayer);
        mapView.getGraphicsOverlays().add(selectedGraphic);
        mapView.getGraphicsOverlays().add(pointGraphic);
        mapView.getGraphicsOverlays().add(SelectedPointGraphic);
        mapView.getGraphicsOverlays().add(bikeGraphic);
        mapView.getGraphicsOverlays().add(onZoomGraphic);
        // Runs once the primary layer has finished loading. On success it builds the feature table
        // and starts GetLiveLocation. On failure it tries the text between '$' and '&' ("B" for
        // "A$B&"). Any other status does nothing.
        gis_layer.addDoneLoadingListener(() -> {
            if (gis_layer.getLoadStatus() == LoadStatus.LOADED) {
                // Appending "/0" addresses the first sublayer of the same map service as a feature
                // table.
                mServiceFeatureTable = new ServiceFeatureTable(map_url + "/0");
                // Features are requested from the service as the user moves the map, and none are
                // kept in a local cache.
                mServiceFeatureTable.setFeatureRequestMode(ServiceFeatureTable.FeatureRequestMode.ON_INTERACTION_NO_CACHE);
                mFeatureLayer = new FeatureLayer(mServiceFeatureTable);
                mapView.getMap().getOperationalLayers().add(mFeatureLayer);
                new GetLiveLocation().execute();
            } else if (gis_layer.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
                // Fall back to the second service URL
                map_url = url_data.substring((url_data.indexOf('$')+1), url_data.indexOf('&'));
                // The fallback layer replaces the gis_layer field, so the nested listener and any
                // later reads see the second service.
                gis_layer = new ArcGISMapImageLayer(map_url);
                gis_layer.loadAsync();
                gis_layer.addDoneLoadingListener(() -> {
                    LoadStatus loadStatus = gis_layer.getLoadStatus();
                    if (gis_layer.getLoadStatus() == LoadStatus.LOADED) {
                        mServiceFeatureTable = new ServiceFeatureTable(map_url + "/0");
                        // Unlike the primary layer, the fallback layer is added to the map only
                        // after it has loaded.
                        mapView.getMap().getOperationalLayers().add(gis_layer);
                        mServiceFeatureTable.setFeatureRequestMode(ServiceFeatureTable.FeatureRequestMode.ON_INTERACTION_NO_CACHE);
                        // The table load is started explicitly here; QueryFeatureLayer queries
                        // only when the table reports LOADED.
                        mServiceFeatureTable.loadAsync();
                        mFeatureLayer = new FeatureLayer(mServiceFeatureTable);
                        mapView.getMap().getOperationalLayers().add(mFeatureLayer);
                        new GetLiveLocation().execute();
                        runOnUiThread(() -> {
                            if (dialog.isShowing())
                                dialog.dismiss();
                        });
                    }
                });
            }
        });
        // Taps identify graphics in pointGraphic and open a callout; pinch gestures swap the bike
        // markers for the zoom icons at a fixed scale.
        mapView.setOnTouchListener(new DefaultMapViewOnTouchListener(this, mapView) {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Screen pixel coordinates are turned into a map location, which
                // computeCalloutLocation needs below.
                Point screenPoint = new Point((int) e.getX(), (int) e.getY());
                com.esri.arcgisruntime.geometry.Point mapPoint = mapView.screenToLocation(screenPoint);
                Callout callout = mapView.getCallout();
                if (callout.isShowing()) {
                    callout.dismiss();
                }
                // Searches only pointGraphic, within a 20-pixel tolerance, returning graphics
                // rather than popups and at most 2 of them; only the first is shown.
                ListenableFuture<IdentifyGraphicsOverlayResult> listenableFuture = mapView.identifyGraphicsOverlayAsync(pointGraphic, screenPoint, 20.0, false, 2);
                listenableFuture.addDoneListener(() -> {
                    IdentifyGraphicsOverlayResult identifyResults = null;
                    try {
                        identifyResults = listenableFuture.get();
                    } catch (ExecutionException | InterruptedException ex) {
                    }
                    List<Graphic> graphics = identifyResults.getGraphics();
                    if (graphics.size() > 0) {
                        Graphic graphic = graphics.get(0);
                        // These keys come from the attrs maps built in getStaffLocation, and each
                        // of the six must be present because toString is called on every value.
                        NAME = graphic.getAttributes().get("NAME").toString();
                        TIME_RECEIVED = graphic.getAttributes().get("TIME_RECEIVED").toString();
                        LATITUDE = graphic.getAttributes().get("LATITUDE").toString();
                        LONGITUDE = graphic.getAttributes().get("LONGITUDE").toString();
                        VEH_LOCATION = graphic.getAttributes().get("VEH_LOCATION").toString();
                        VEHICLENO = graphic.getAttributes().get("VEHICLENO").toString();
                        String newline = System.getProperty("line.separator");
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        builder.append("Name: " + NAME);
                        builder.append(newline);
                        builder.append("-----------------------------");
                        builder.append(newline);
                        builder.append("Vehicle No: " + VEHICLENO);
                        builder.append(newline);
                        builder.append("Time Received: " + TIME_RECEIVED);
                        builder.append(newline);
                        builder.append("Address: " + VEH_LOCATION);
                        builder.append(newline);

                        TextView calloutContent = new TextView(getApplicationContext());
                        calloutContent.setTextColor(Color.BLACK);
                        calloutContent.setText(builder);
                        calloutContent.setTextSize(12);
                        // Positions the callout on the tapped graphic's geometry, using the tap
                        // point as a hint.
                        com.esri.arcgisruntime.geometry.Point location = graphic.computeCalloutLocation(mapPoint, mapView);
                        callout.setContent(calloutContent);
                        callout.setLocation(location);
                        callout.show();
                        // Recentres on the callout at a scale of 1:10000, animated over 3 seconds.
                        Viewpoint mViewpoint = new Viewpoint(location, 10000);
                        mapView.setViewpointAsync(mViewpoint, 3);
                    }
                });
                // Passing the event to the default listener keeps its standard single-tap
                // behaviour.
                return super.onSingleTapConfirmed(e);
            }

            // A smaller scale number means closer in. Below 1:4500, for example at 1:3000, bike
            // markers are hidden and onZoomGraphic is shown. At 1:4500 or above, every graphic in
            // the active overlay is shown again and onZoomGraphic is hidden. graphicsLayer is
            // checked first and selectedGraphic only if graphicsLayer is hidden or empty.
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (mapView.getMapScale() < 4500) {
                    if (graphicsLayer.isVisible() && graphicsLayer.getGraphics().size() > 0) {
                        for (Graphic graphic : graphicsLayer.getGraphics()) {
                            // Bike markers are recognised by the "bike" attribute key that
                            // getStaffLocation and the spinner handler add to them.
                            if (graphic.getAttributes().containsKey("bike"))
                                graphic.setVisible(false);
                        }
                    } else if (selectedGraphic.isVisible() && selectedGraphic.getGraphics().size() > 0) {
                        for (Graphic graphic : selectedGraphic.getGraphics()) {
                            if (graphic.getAttributes().containsKey("bike"))
                                graphic.setVisible(false);
                        }
                    }
                    onZoomGraphic.setVisible(true);
                } else {
                    if (graphicsLayer.isVisible() && graphicsLayer.getGraphics().size() > 0) {
                        for (Graphic graphic : graphicsLayer.getGraphics()) {
                            graphic.setVisible(true);
                        }
                    } else if (selectedGraphic.isVisible() && selectedGraphic.getGraphics().size() > 0) {
                        for (Graphic graphic : selectedGraphic.getGraphics()) {
                            graphic.setVisible(true);
                        }
                    }
                    onZoomGraphic.setVisible(false);
                }
                return super.onScale(detector);
            }
        });
    }

    /**
     * Fills the ten-colour palette that pickColor draws from. Order does not matter because the
     * choice is random; calling this again would add duplicates.
     */
    public void populateColor() {
        colorList.add(Color.parseColor("#1000FF"));
        colorList.add(Color.parseColor("#002540"));
        colorList.add(Color.parseColor("#F60100"));
        colorList.add(Color.parseColor("#FF9A00"));
        colorList.add(Color.parseColor("#E55437"));
        colorList.add(Color.parseColor("#776CB2"));
        colorList.add(Color.parseColor("#FF6602"));
        colorList.add(Color.parseColor("#2C112A"));
        colorList.add(Color.parseColor("#016748"));
        colorList.add(Color.parseColor("#40008B"));
    }

    /**
     * Copies the palette and removes colours that are already keys in trackData. It then picks one
     * of the rest at random, or any palette colour if all are taken. For example, with 3 tracks
     * coloured, 7 remain and nextInt(7) chooses among them.
     */
    private Integer pickColor(Random random) {
        List<Integer> unused = new ArrayList<>(colorList);
        // removeAll compares Integer values with equals, so colours match by value rather than by
        // reference.
        unused.removeAll(trackData.keySet());
        if (unused.isEmpty())
            return colorList.get(random.nextInt(colorList.size()));
        return unused.get(random.nextInt(unused.size()));
    }

    /**
     * Turns a list of jobs into an attribute query on the feature table and draws every returned
     * feature as a green line in PlannedGraphicLayer. The work finishes in callbacks rather than
     * in onPostExecute.
     */
    private class QueryFeatureLayer extends AsyncTask<String, Void, FeatureQueryResult> {
        /**
         * Defaults to an empty list when the no-argument constructor is used. With no jobs, the IN
         * list is empty and the clause becomes SCHEME IN () AND STATUS ='Proposed'.
         */
        ArrayList<CSGJobDetails> csgJobDetails = new ArrayList<>();

        public QueryFeatureLayer() {
        }

        public QueryFeatureLayer(ArrayList<CSGJobDetails> csgJobDetails) {
            this.csgJobDetails = csgJobDetails;
        }

        /**
         * Reassigns the activity-wide dialog field, which the query callbacks below dismiss.
         */
        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(CSGLiveTracking.this, "", "connecting to services...", true);
            if (dialog.isShowing())
                dialog.dismiss();
        }

        @Override
        protected FeatureQueryResult doInBackground(String... strings) {
            // When the table is not yet LOADED, nothing is queried or drawn and the task simply
            // returns null.
            if (mServiceFeatureTable.getLoadStatus() == LoadStatus.LOADED) {
                String Scheme = "";
                for (CSGJobDetails list : csgJobDetails) {
                    // Each scheme is wrapped in single quotes and followed by a comma: schemes S1
                    // and S2 give "'S1','S2',", and the trailing comma is removed below.
                    Scheme = Scheme + "'" + list.getScheme() + "',";
                }
                if (Scheme.length() > 0) {
                    Scheme = Scheme.substring(0, Scheme.length() - 1);
                }
                String whereClause = "SCHEME IN ("+Scheme+") AND STATUS ='Proposed'";
                QueryParameters queryParameters = new QueryParameters();

                queryParameters.setWhereClause(whereClause);
                queryParameters.setReturnGeometry(true);
                queryParameters.setOutSpatialReference(mapView.getSpatialReference());
                // The query is delegated to arcGisHelper with the where clause, asking for
                // geometry in the map view's spatial reference; results come back through the
                // GisQueryInterface callbacks.
                arcGisHelper.getFeatureResultSpatialReference(whereClause, true, null, mServiceFeatureTable, mapView.getSpatialReference(), new GisQueryInterface() {
                    @Override
                    public void onSuccess(Object data) {
                        try {
                            // Dismissal is posted to the UI thread because the dialog is a view.
                            runOnUiThread(() -> {
                                if (dialog.isShowing())
                                    dialog.dismiss();
                            });
                            // Each Feature result becomes a solid green line, 4 wide, carrying the
                            // feature's attributes; items that are not Features are skipped. If
                            // iteration fails, graphics already added stay on the map.
                            for (Object Item : (FeatureQueryResult) data) {
                                if (Item instanceof Feature) {
                                    Feature feature = (Feature) Item;
                                    SimpleLineSymbol lineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.GREEN, 4);
                                    Graphic StaffPath = new Graphic(feature.getGeometry(), feature.getAttributes(), lineSymbol);
                                    PlannedGraphicLayer.getGraphics().add(StaffPath);
                                }
                            }
                        } catch (Exception e) {
                            runOnUiThread(() -> {
                                if (dialog.isShowing())
                                    dialog.dismiss();
                            });
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        Log.d("Csg Activity", "Failed to load data");
                        runOnUiThread(() -> {
                            if (dialog.isShowing())
                                dialog.dismiss();
                        });
                    }
                });
            }
            // Always returns null; onPostExecute ignores the value because the results are handled
            // in the callbacks above.
            return null;
        }

        @Override
        protected void onPostExecute(FeatureQueryResult featureQueryResult) {
        }
    }

    /**
     * onPreExecute shows the progress dialog on the UI thread, doInBackground runs
     * getStaffLocation on a worker thread, and onPostExecute builds the person spinner from the
     * trackData that run produced.
     */
    public class GetLiveLocation extends AsyncTask<String, Void, Void> {
        String currentDatetime = "";

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(CSGLiveTracking.this, "", "getting staff location...", true);
        }

        @Override
        protected Void doInBackground(String... strings) {
            getStaffLocation();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            colorMap = new HashMap<>();
            Iterator iterator = trackData.entrySet().iterator();
            // "All" goes first, in white, so position 0 shows every track and is the spinner's
            // initial selection.
            colorNameMaps.add(new ColorNameMap(Color.parseColor("#FFFFFF"), "All"));
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // One item per track, pairing its line colour with the NAME from its last point.
                // The order follows HashMap iteration, not the order of the tracks.
                colorNameMaps.add(new ColorNameMap((Integer) entry.getKey(), ((Graphic) entry.getValue()).getAttributes().get("NAME").toString()));
            }
            UserSpinner.setAdapter(new SpinnerAdapterPatroll(CSGLiveTracking.this, colorNameMaps));
            UserSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Android normally delivers this callback for the initial position once the
                // adapter is set, so the "All" branch usually runs first.
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        selectedGraphic.getGraphics().clear();
                        ColorNameMap selectedMap = (ColorNameMap) adapterView.getItemAtPosition(i);
                        // For a named person, this keeps only that person's squares in
                        // pointGraphic visible, collects their points, hides graphicsLayer, and
                        // redraws the path in selectedGraphic using the item's colour. A bike
                        // marker goes on the last collected point, and the view zooms to the
                        // result. Names are compared case-insensitively.
                        if (selectedMap != null && selectedMap.getName() != null && !selectedMap.getName().equalsIgnoreCase("All")) {
                            PointCollection finalPoints = new PointCollection(egs);
                            selectedGraphic.setVisible(true);
                            SelectedPointGraphic.setVisible(true);
                            for (Graphic graphic : pointGraphic.getGraphics()) {
                                if (graphic.getAttributes() != null) {
                                    if (graphic.getAttributes().get("NAME").toString().equalsIgnoreCase(selectedMap.getName())) {
                                        finalPoints.add((com.esri.arcgisruntime.geometry.Point) graphic.getGeometry());
                                        graphic.setVisible(true);
                                    } else {
                                        graphic.setVisible(false);
                                    }
                                }
                            }
                            graphicsLayer.setVisible(false);
                            // At least two points are needed for a line; with only one point,
                            // selectedGraphic stays empty.
                            if (finalPoints != null && finalPoints.size() > 1 && colorMap != null) {
                                try {
                                    Polyline polyline = new Polyline(finalPoints);
                                    SimpleLineSymbol polylineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, selectedMap.getColor(), 4);
                                    Graphic polylineGraphic = new Graphic(polyline, polylineSymbol);
                                    selectedGraphic.getGraphics().add(polylineGraphic);

                                    BitmapDrawable mDrawable = new BitmapDrawable(getResources(), CsgStaffActivity.getBitmapFromVectorDrawable(CSGLiveTracking.this, R.drawable.ic_motocross));
                                    // get() blocks until the symbol exists; its loading then
                                    // continues asynchronously, so the marker and zoom are added
                                    // in the listener.
                                    PictureMarkerSymbol bike = PictureMarkerSymbol.createAsync(mDrawable).get();
                                    bike.loadAsync();
                                    bike.addDoneLoadingListener(() -> {
                                        HashMap<String, Object> map = new HashMap<String, Object>();
                                        map.put("bike", "bike");
                                        Graphic bikeGraphic = new Graphic(finalPoints.get(finalPoints.size() - 1), map, bike);
                                        selectedGraphic.getGraphics().add(bikeGraphic);
                                        // Zooms to everything in selectedGraphic with 450 of
                                        // padding.
                                        mapView.setViewpointGeometryAsync(selectedGraphic.getExtent(), 450);
                                    });
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            // "All" restores the overview: all tracks are shown, the selected
                            // overlays are emptied and hidden, every square is made visible again,
                            // and the view zooms to the full set of tracks.
                            graphicsLayer.setVisible(true);
                            selectedGraphic.getGraphics().clear();
                            SelectedPointGraphic.getGraphics().clear();
                            selectedGraphic.setVisible(false);
                            SelectedPointGraphic.setVisible(false);
                            for (Graphic g : pointGraphic.getGraphics()) {
                                g.setVisible(true);
                            }
                            mapView.setViewpointGeometryAsync(graphicsLayer.getExtent(), 450);
                        }
                    } catch (Exception e) {
                        Toast.makeText(CSGLiveTracking.this, "Failed to add patrolling person", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }
    }

    /**
     * Called from GetLiveLocation.doInBackground. Rows are grouped by consecutive VEHICLENO. For
     * rows V1, V1, V2: row 0 starts V1 with a red start dot, and row 1 extends it. Row 2's vehicle
     * change closes V1 as a two-point coloured line and starts V2. V2 is also the last row, but
     * with one point it gets no line and no trackData entry.
     */
    private void getStaffLocation() {
        String PreviousVehNo = "";
        graphicsLayer.getGraphics().clear();
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_CSG_LIVE_TRACKING);
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.headerOut = new Element[1];
        // The auth header is built from the decrypted entries at index 23 of getServiceUsername
        // and getServiceCredential.
        soapEnvelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(23)), encryption.decryptOrNull((String) getServiceCredential().get(23)));
        String URL = "";
        SoapObject response = null;
        SharedPreferences serverpreferences = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        // The endpoint is the decrypted stored server address followed by a fixed service path;
        // the same address is built in getUserJob.
        URL = encryption.decryptOrNull(serverpreferences.getString("server_ip", "")) + "/giswebservices/app/easegis/mobileldap/Service.asmx";
        try {
            // Unwraps body property 0, then property 1, then property 0, which gives the list of
            // location rows. Any other shape throws a ClassCastException, which the outer catch
            // handles.
            response = (SoapObject) ((SoapObject) NetworkHelper.call(CSGLiveTracking.this, request, soapEnvelope, URL, 40000).bodyIn).getProperty(0);
            SoapObject response_level1 = (SoapObject) response.getProperty(1);
            SoapObject response_level2 = (SoapObject) response_level1.getProperty(0);
            // A response whose text equals this exact error form is treated as having no data; any
            // other response is processed as rows.
            if (!response_level2.toString().equals("anyType{ErrorMessage=anyType{Message=No Network Exists; }; }")) {
                if (dialog.isShowing())
                    dialog.dismiss();
                // Replaced before the loop so colours and spinner items reflect only this
                // response.
                trackData = new HashMap<>();
                PointCollection finalPoints = null;
                for (int i = 0; i < response_level2.getPropertyCount(); i++) {
                    // Each row must carry VEHICLENO, PAYROLL_NO, NAME, TIME_RECEIVED, LATITUDE,
                    // LONGITUDE and VEH_LOCATION; a missing property makes getProperty throw and
                    // ends the loop.
                    SoapObject Details = (SoapObject) response_level2.getProperty(i);
                    // A new vehicle number starts a new track
                    if ((PreviousVehNo.isEmpty() || !PreviousVehNo.equalsIgnoreCase(Details.getProperty("VEHICLENO").toString()))) {
                        PreviousVehNo = Details.getProperty("VEHICLENO").toString();
                        Payroll_no = Details.getProperty("PAYROLL_NO").toString();
                        String payrollNo = Payroll_no;
                        // AsyncTask.execute must be called on the main thread, so the job lookup
                        // is posted there. The payroll number is copied to an effectively final
                        // local because the field changes with the next vehicle.
                        runOnUiThread(() -> new GetUserJobTask().execute(new String[]{payrollNo}));
                        // Tracks with fewer than two points are dropped when the vehicle changes:
                        // they get no line, no colour and no spinner item.
                        if (finalPoints != null && finalPoints.size() > 1) {
                            Polyline polyline = new Polyline(finalPoints);
                            Random random = new Random();
                            // Colours are drawn at random from the ten in colorList, preferring
                            // ones no other track uses yet.
                            Integer Color = pickColor(random);
                            // The key is the new colour, and the value is a point graphic at the
                            // closed track's last point with attrs from the previous row.
                            trackData.put(Color, new Graphic(finalPoints.get(finalPoints.size() - 1), attrs));
                            SimpleLineSymbol polylineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color, 4);
                            Graphic polylineGraphic = new Graphic(polyline, polylineSymbol);
                            graphicsLayer.getGraphics().add(polylineGraphic);
                            // get() blocks this worker thread until the marker symbol has been
                            // created.
                            PictureMarkerSymbol bike = PictureMarkerSymbol.createAsync(new BitmapDrawable(getResources(), CsgStaffActivity.getBitmapFromVectorDrawable(CSGLiveTracking.this, R.drawable.ic_motocross))).get();
                            bike.loadAsync();
                            // Local copies are captured because finalPoints and attrs are
                            // reassigned below before the load listener runs.
                            PictureMarkerSymbol finalBike = bike;
                            PointCollection finalPoints1 = finalPoints;
                            Map<String, Object> trackAttrs = attrs;
                            bike.addDoneLoadingListener(() -> {
                                // Marks the closed track's last-row attributes with "bike" so that
                                // onScale can hide this marker when zoomed in.
                                trackAttrs.put("bike", "bike");
                                Graphic bikeGraphic = new Graphic(finalPoints1.get(finalPoints1.size() - 1), trackAttrs, finalBike);
                                graphicsLayer.getGraphics().add(bikeGraphic);
                            });
                        }
                        // A fresh collection starts the new vehicle's track; the current row's
                        // point is added to it below.
                        finalPoints = new PointCollection(egs);
                    }
                    // LONGITUDE is used as x and LATITUDE as y, and the point is projected to WGS
                    // 84. A value that is not a number makes parseDouble throw, ending the loop
                    // through the outer catch.
                    com.esri.arcgisruntime.geometry.Point geom = (com.esri.arcgisruntime.geometry.Point) GeometryEngine.project(new com.esri.arcgisruntime.geometry.Point(Double.parseDouble(Details.getProperty("LONGITUDE").toString()), Double.parseDouble(Details.getProperty("LATITUDE").toString()))
                            , SpatialReferences.getWgs84());
                    finalPoints.add(geom);

                    // A new map for each row gives each graphic its own attribute set and keeps
                    // earlier captured maps unchanged.
                    attrs = new HashMap<>();
                    attrs.put("NAME", Details.getProperty("NAME").toString());
                    attrs.put("TIME_RECEIVED", Details.getProperty("TIME_RECEIVED").toString());
                    attrs.put("LATITUDE", Details.getProperty("LATITUDE").toString());
                    attrs.put("LONGITUDE", Details.getProperty("LONGITUDE").toString());
                    attrs.put("VEH_LOCATION", Details.getProperty("VEH_LOCATION").toString());
                    attrs.put("VEHICLENO", Details.getProperty("VEHICLENO").toString());
                    // Only the first point of each track gets the red circle (size 10) marking
                    // where it starts.
                    if (finalPoints.size() == 1) {
                        SimpleMarkerSymbol symbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.RED, 10);
                        Graphic start_place = new Graphic(geom, attrs, symbol);
                        graphicsLayer.getGraphics().add(start_place); //Start Place
                    }

                    // For every row, once the symbol loads, a small yellow square is added to
                    // pointGraphic; taps and person filtering work on these squares.
                    BitmapDrawable mDrawable = new BitmapDrawable(getResources(), CsgStaffActivity.getBitmapFromVectorDrawable(CSGLiveTracking.this, R.drawable.ic_motocross));
                    PictureMarkerSymbol bike = PictureMarkerSymbol.createAsync(mDrawable).get();
                    bike.loadAsync();
                    PictureMarkerSymbol finalBike1 = bike;
                    Map<String, Object> rowAttrs = attrs;
                    bike.addDoneLoadingListener(() -> {
                        rowAttrs.put("bike", "bike");
                        Graphic bikeGraphic = new Graphic(geom, rowAttrs, finalBike1);

                        SimpleMarkerSymbol symbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.SQUARE, Color.YELLOW, 3);
                        Graphic start_place = new Graphic(geom, rowAttrs, symbol);
                        pointGraphic.getGraphics().add(start_place);

                        // The overlay is cleared before each add, so it holds one bike marker: the
                        // one from whichever listener runs last.
                        CSGLiveTracking.this.bikeGraphic.getGraphics().clear();
                        CSGLiveTracking.this.bikeGraphic.getGraphics().add(bikeGraphic);
                    });

                    // The last row has no following row to close its track, so the closing step is
                    // repeated here, again only if the track has at least two points.
                    if (i == response_level2.getPropertyCount() - 1 && finalPoints != null && finalPoints.size() > 1) {
                        Polyline polyline = new Polyline(finalPoints);
                        Random random = new Random();
                        Integer Color = pickColor(random);
                        trackData.put(Color, new Graphic(finalPoints.get(finalPoints.size() - 1), attrs));
                        SimpleLineSymbol polylineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color, 4);
                        Graphic polylineGraphic = new Graphic(polyline, polylineSymbol);
                        graphicsLayer.getGraphics().add(polylineGraphic);
                        PictureMarkerSymbol bike1 = PictureMarkerSymbol.createAsync(mDrawable).get();
                        bike1.loadAsync();
                        PointCollection finalPoints1 = finalPoints;
                        bike1.addDoneLoadingListener(() -> {
                            rowAttrs.put("bike", "bike");
                            Graphic bikeGraphic1 = new Graphic(finalPoints1.get(finalPoints1.size() - 1), rowAttrs, bike1);
                            graphicsLayer.getGraphics().add(bikeGraphic1);
                        });
                    }
                }
                // Fits the view to every track with 1150 of padding. Markers added later by load
                // listeners are not included in this extent.
                mapView.setViewpointGeometryAsync(graphicsLayer.getExtent(), 1150);
            } else {
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        } catch (Exception e) {
            // Any failure, whether from the network, an unexpected response shape or a bad number,
            // only dismisses the dialog; graphics already added stay on the map.
            if (dialog.isShowing())
                dialog.dismiss();
        }
    }

    /**
     * Shows the row squares only when the map is closer than 1:4500, the same threshold onScale
     * uses.
     */
    public void refreshVisibility() {
        Double mapScale = mapView.getMapScale();
        if (mapScale < 4500) {
            pointGraphic.setVisible(true);
        } else {
            pointGraphic.setVisible(false);
        }
    }

    /**
     * Adds a row to llList on the UI thread with a colour swatch, the NAME from the graphic and a
     * checkbox. Clicking the checkbox re-runs isCheckedView over every row.
     */
    public void setLlList(int colorInt, Graphic graphic) {
        try {
            runOnUiThread(() -> {
                LayoutInflater inflater = (LayoutInflater) UILApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View addView = inflater.inflate(R.layout.item_patroll_color_list, llList, false);
                TextView tv_color = addView.findViewById(R.id.tv_color);
                TextView tv_name = addView.findViewById(R.id.tv_name);
                CheckBox sw_on_off = addView.findViewById(R.id.sw_on_off);
                tv_color.setBackgroundColor(colorInt);
                tv_name.setText(graphic.getAttributes().get("NAME").toString());
                sw_on_off.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    }
                });
                // Uses the click listener rather than the checked-change listener, so the logic
                // runs only when the user taps the box.
                sw_on_off.setOnClickListener(view -> {
                    boolean isChecked = isCheckedView(llList, colorMap);

                    // When no row is checked, this restores the full overview of tracks and zooms
                    // to it.
                    if (isChecked) {
                        graphicsLayer.setVisible(true);
                        selectedGraphic.getGraphics().clear();
                        SelectedPointGraphic.getGraphics().clear();
                        selectedGraphic.setVisible(false);
                        SelectedPointGraphic.setVisible(false);
                        mapView.setViewpointGeometryAsync(graphicsLayer.getExtent(), 1150);
                    }
                });
                llList.addView(addView);
            });
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only if no checkbox is checked. As a side effect it rebuilds selectedGraphic
     * and SelectedPointGraphic for every checked row. Every child of the view passed in must be a
     * LinearLayout containing sw_on_off and tv_name.
     */
    public boolean isCheckedView(View child, HashMap<String, Integer> colorMap) {
        Boolean NoneChecked = true;
        selectedGraphic.getGraphics().clear();
        SelectedPointGraphic.getGraphics().clear();
        LinearLayout linearLayout = (LinearLayout) child;
        // Each checked row collects the squares in pointGraphic whose NAME matches its tv_name
        // (ignoring case), then draws a line and a bike marker for that person.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            LinearLayout child2 = (LinearLayout) linearLayout.getChildAt(i);
            CheckBox checkbox = child2.findViewById(R.id.sw_on_off);
            if (checkbox.isChecked()) {
                PointCollection finalPoints = new PointCollection(egs);
                selectedGraphic.setVisible(true);
                SelectedPointGraphic.setVisible(true);
                for (Graphic graphic : pointGraphic.getGraphics()) {
                    if (graphic.getAttributes() != null) {
                        if (graphic.getAttributes().get("NAME").toString().equalsIgnoreCase(((TextView) child2.findViewById(R.id.tv_name)).getText().toString())) {
                            finalPoints.add((com.esri.arcgisruntime.geometry.Point) graphic.getGeometry());
                            SelectedPointGraphic.getGraphics().add(graphic);
                        }
                    }
                }
                graphicsLayer.setVisible(false);
                // A line needs at least two matching points; its colour is looked up in colorMap
                // by the row's displayed name.
                if (finalPoints.size() > 1 && colorMap != null) {
                    Polyline polyline = new Polyline(finalPoints);
                    SimpleLineSymbol polylineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, colorMap.get(((TextView) child2.findViewById(R.id.tv_name)).getText().toString()), 4);
                    Graphic polylineGraphic = new Graphic(polyline, polylineSymbol);
                    selectedGraphic.getGraphics().add(polylineGraphic);
                    BitmapDrawable mDrawable = new BitmapDrawable(getResources(), CsgStaffActivity.getBitmapFromVectorDrawable(CSGLiveTracking.this, R.drawable.ic_motocross));
                    try {
                        PictureMarkerSymbol bike = PictureMarkerSymbol.createAsync(mDrawable).get();
                        bike.loadAsync();
                        bike.addDoneLoadingListener(() -> {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("bike", "bike");
                            Graphic bikeGraphic = new Graphic(finalPoints.get(finalPoints.size() - 1), map, bike);
                            selectedGraphic.getGraphics().add(bikeGraphic);
                        });
                    } catch (ExecutionException | InterruptedException e) {
                    }
                    // Runs once per checked row with the overlay's extent at that moment, so the
                    // last call covers every line added so far in this pass.
                    mapView.setViewpointGeometryAsync(selectedGraphic.getExtent(), 1150);
                }
                NoneChecked = false;
            }
        }
        // Starts true and becomes false on the first checked row.
        return NoneChecked;
    }

    /**
     * Sends payroll_no to the job operation and returns the primitive response as text. Returns
     * "error" when the call throws or the response is null. GetUserJobTask then treats "nodata"
     * and "false" as sentinels and parses anything else as job data.
     */
    public String getUserJob(String Payroll_no) {
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_GET_USER_JOB);
        request.addProperty("payroll_no", Payroll_no);
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.headerOut = new Element[1];
        soapEnvelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(23)), encryption.decryptOrNull((String) getServiceCredential().get(23)));
        SoapPrimitive response = null;
        SharedPreferences serverpreferences = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String URL = encryption.decryptOrNull(serverpreferences.getString("server_ip", "")) + "/giswebservices/app/easegis/mobileldap/Service.asmx";
        String result = "error";
        try {
            // Uses a timeout of 50000, longer than the 40000 passed for the location call.
            response = (SoapPrimitive) NetworkHelper.call(CSGLiveTracking.this, request, soapEnvelope, URL, 50000).getResponse();
            if (response != null) {
                result = response.toString();
            }
        } catch (Exception exp) {
        }
        return result;
    }

    /**
     * Formats the current moment with the given pattern in the device's default locale and time
     * zone; "dd/MM/yyyy HH:mm:ss" gives a two-digit day and month, a four-digit year and 24-hour
     * time.
     */
    public String getCurrentDateTime(String dateTimeFormat) {
        Calendar c = Calendar.getInstance();   // this takes current date
        SimpleDateFormat df = new SimpleDateFormat(dateTimeFormat);
        return df.format(c.getTime());
    }

    /**
     * One instance runs per vehicle found by getStaffLocation. It calls getUserJob on a worker
     * thread, parses the result on the UI thread and starts a QueryFeatureLayer with the parsed
     * jobs.
     */
    public class GetUserJobTask extends AsyncTask<String, Void, String> {
        /**
         * This field hides the activity's dialog field, so this task shows and dismisses only its
         * own dialog.
         */
        ProgressDialog dialog;
        String currentDatetime = "";
        String payroll_no = "";

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(CSGLiveTracking.this, "", "getting job records...", true);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                currentDatetime = getCurrentDateTime("dd/MM/yyyy HH:mm:ss");
                String Payroll_number = strings[0];
                payroll_no = Payroll_number;
                return getUserJob(Payroll_number);
            } catch (Exception e) {
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The result is never null here, since doInBackground and getUserJob both fall back to
            // "error".
            if (result != null) {
                try {
                    if (dialog.isShowing())
                        dialog.dismiss();
                    // Any text other than the three sentinel strings is treated as job data.
                    if (!result.equals("error") && !result.equals("nodata") && !result.equals("false")) {
                        if (!result.equals("nodata")) {
                            csgJobDetailsList = new ArrayList<>();
                            // Jobs are separated by '^', fields within a job by '&'
                            List<String> csgJobList = Arrays.asList(result.split("\\^"));
                            // Jobs are split on '^' and fields on '&'.
                            // "J1&Z&A&B&S1&50^J2&Z&C&D&S2" gives two jobs: the first has buffer 50
                            // and the second has none. A job with fewer than five fields throws,
                            // which the catch reports as "Error while getting job records".
                            for (String List : csgJobList) {
                                List<String> Values = Arrays.asList(List.split("\\&"));
                                CSGJobDetails csgJobDetails = new CSGJobDetails();
                                csgJobDetails.setJobId(Values.get(0));
                                csgJobDetails.setZone(Values.get(1));
                                csgJobDetails.setSource(Values.get(2));
                                csgJobDetails.setDestn(Values.get(3));
                                csgJobDetails.setScheme(Values.get(4));
                                if (Values.size() > 5) {
                                    csgJobDetails.setBuffer(Values.get(5));
                                }
                                csgJobDetailsList.add(csgJobDetails);
                            }
                            // Each result starts its own query, so green features for every staff
                            // member build up in PlannedGraphicLayer.
                            QueryFeatureLayer queryFeatureLayer = new QueryFeatureLayer(csgJobDetailsList);
                            queryFeatureLayer.execute();
                            // Stored under the payroll number this task was started with, not the
                            // activity's Payroll_no field, which may already belong to a later
                            // vehicle.
                            hashJobList.put(payroll_no, csgJobDetailsList);
                        }
                    } else if (result.equals("nodata")) {
                        Toast.makeText(CSGLiveTracking.this, "Currently no job is assigned", Toast.LENGTH_SHORT).show();
                    } else if (result.equals("error")) {
                        Toast.makeText(CSGLiveTracking.this, "Something went wrong.Please try again", Toast.LENGTH_LONG).show();
                    } else if (result.equals("false")) {
                        Toast.makeText(CSGLiveTracking.this, "Unable to fetch job record.", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(CSGLiveTracking.this, "Something is wrong with your internet connection.Please try again.", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(CSGLiveTracking.this, "Error while getting job records", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Spinner item pairing a track's line colour with a person's name; the "All" item uses white
     * and the name "All".
     */
    public class ColorNameMap implements Serializable {
        private Integer Color;
        private String Name;

        public ColorNameMap(Integer Color, String Name) {
            this.Color = Color;
            this.Name = Name;
        }

        public Integer getColor() {
            return Color;
        }

        public void setColor(Integer Color) {
            this.Color = Color;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }

    /**
     * Places three icons on the last point of the given track with horizontal offsets of 20, 40
     * and 60, so they sit side by side to the right. They go into onZoomGraphic, which onScale
     * shows only below 1:4500. If creating any symbol throws, that icon and those after it are
     * skipped.
     */
    public void addOffsetImage(PointCollection finalPoints) {
        try {
            PictureMarkerSymbol mCallout = PictureMarkerSymbol.createAsync(new BitmapDrawable(getResources(), CsgStaffActivity.getBitmapFromVectorDrawable(CSGLiveTracking.this, R.drawable.ic_add_a_photo))).get();
            // The offset is set before loading so the graphic is drawn shifted from the first time
            // it appears.
            mCallout.setOffsetX(20);
            mCallout.loadAsync();
            mCallout.addDoneLoadingListener(() -> {
                Graphic mCGraphicCallout = new Graphic(finalPoints.get(finalPoints.size() - 1), mCallout);
                onZoomGraphic.getGraphics().add(mCGraphicCallout);
            });

            PictureMarkerSymbol mPause = PictureMarkerSymbol.createAsync(new BitmapDrawable(getResources(), CsgStaffActivity.getBitmapFromVectorDrawable(CSGLiveTracking.this, R.drawable.cast_ic_expanded_controller_pause))).get();
            mPause.setOffsetX(40);
            mPause.loadAsync();
            mPause.addDoneLoadingListener(() -> {
                Graphic mCGraphicPause = new Graphic(finalPoints.get(finalPoints.size() - 1), mPause);
                onZoomGraphic.getGraphics().add(mCGraphicPause);
            });

            PictureMarkerSymbol mVoice = PictureMarkerSymbol.createAsync(new BitmapDrawable(getResources(), CsgStaffActivity.getBitmapFromVectorDrawable(CSGLiveTracking.this, R.drawable.ic_action_voice_search_inverted))).get();
            mVoice.setOffsetX(60);
            mVoice.loadAsync();
            mVoice.addDoneLoadingListener(() -> {
                Graphic mCGraphicVoice = new Graphic(finalPoints.get(finalPoints.size() - 1), mVoice);
                onZoomGraphic.getGraphics().add(mCGraphicVoice);
            });
        } catch (Exception exception) {
        }
    }
}
