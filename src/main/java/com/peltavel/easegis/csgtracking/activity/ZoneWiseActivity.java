/*
 * Displays cable-safeguarding incidents, damage points, proposed cable routes and staff positions
 * on an ArcGIS map, with counters and filters by division, district, excavation type, incident
 * status and damage type. Startup loads a map image layer from a primary or fallback service and
 * then runs a SOAP call that fills the incident overlay. After that, the sublayers' feature tables
 * are loaded, which in turn query damages, routes and staff positions. Full overlays hold the
 * loaded data, and filtering copies matching graphics into parallel overlays. The isFiltered flag
 * then decides which set a map tap searches, and the counter views are rewritten after each
 * recompute.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.layers.ArcGISSublayer;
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
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.UILApplication;
import com.peltavel.easegis.common.gishelper.ArcGisHelper;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.csgtracking.adapter.TOCAdapter;
import com.peltavel.easegis.csgtracking.adapter.VTSDataAdapter;
import com.peltavel.easegis.csgtracking.fragments.InfoBottomSheetFragment;
import com.peltavel.easegis.csgtracking.model.VTSDataModel;

import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Activity that owns two families of graphics overlays: full ones filled from services
 * (IncidentGraphicLayer, DamageGraphicLayer, CableRouteGraphicLayer, StaffGraphics) and subset
 * ones (sIncident, sDamage, sCableRoute, FilterdIncident, FilteredJCB) that filterOnZone,
 * filterOnDistrict and createFilter rebuild. The counter text views and the mutable count fields
 * are shared by all of these methods, and each method resets the counts it recomputes before it
 * starts counting.
 */
public class ZoneWiseActivity extends MyBaseActivity {
    /**
     * Namespace given to every SOAP request object and to the header elements built by
     * buildAuthHeader, so requests and headers are qualified the same way.
     */
    public static final String SOAP_NAMESPACE = "http://tempuri.org/";
    /**
     * Operation name that GETZoneWiseData sends to fetch the zone-level incident records.
     */
    public static final String METHOD_CSG_ZONE_LEVEL_INFO = "CSG_ZoneLevel_info";
    /**
     * Operation name that getStaffLocation sends to fetch staff positions for a zone.
     */
    private final String METHOD_NAME_CSG_STAFF_LOCATION = "CSG_Staff_Location";
    MapView mapView;
    ArcGisHelper arcGisHelper;
    FloatingActionButton fabFilter;
    /**
     * Map service URL currently in use. init first takes the part of csg_data before '$', and it
     * is replaced by the fallback part if that layer fails to load.
     */
    String csg_url;
    /**
     * Counter views along the map. tvCableExposed is bound to R.id.tvJCB and shows jcb_count, and
     * tvroute_length shows the summed route length in kilometres.
     */
    private TextView tvIncident, tvCableExposed, tvDamagecount, tvroute_length;
    /**
     * One bottom sheet instance is reused by the four counter taps. Each tap also records the
     * overlay and the table name that getSelectedGraphicLayer and getSelectedTable return.
     */
    InfoBottomSheetFragment infoBottomSheetFragment;
    /**
     * Staff markers built by getStaffLocation. Each marker carries string attributes, and the
     * division spinner hides or shows individual markers by their ZONE attribute.
     */
    GraphicsOverlay StaffGraphics;
    /**
     * All incidents returned by GETZoneWiseData. This is the source for the zone, district and
     * filter subsets, and it is the overlay a tap searches when isFiltered is false.
     */
    GraphicsOverlay IncidentGraphicLayer;
    /**
     * All damage features queried by getDamages, drawn with the flash icon. The zone and filter
     * code copies matches out of it into sDamage.
     */
    GraphicsOverlay DamageGraphicLayer;
    /**
     * Proposed cable routes queried by getRoute. The overlay starts hidden and is shown through
     * the Routes checkbox of the filter dialog.
     */
    GraphicsOverlay CableRouteGraphicLayer;
    /**
     * Outline of the selected division, drawn at half opacity. Choosing ALL and highLightFeature
     * both clear it.
     */
    GraphicsOverlay DIVISION_GRAPHICLAYER;
    /**
     * Incidents that passed createFilter. It starts as a copy of all incidents and is the overlay
     * a tap searches while isFiltered is true.
     */
    GraphicsOverlay FilterdIncident;
    /**
     * Incident subset for the chosen division or district, which createFilter reads. The field is
     * replaced with a fresh overlay on each zone or district selection and is not added to the map
     * view.
     */
    GraphicsOverlay sIncident;
    /**
     * Damage subset for the current division or filter. It is added to the map but hidden until
     * createFilter makes it visible, and a tap searches it while isFiltered is true.
     */
    GraphicsOverlay sDamage;
    /**
     * Route subset whose LENGTH_MTRS values createFilter sums for the route counter.
     */
    GraphicsOverlay sCableRoute;
    GraphicsOverlay FilterdCableRoute;
    /**
     * Incidents whose excavation is JCB. Its size matches jcb_count after each recompute, and the
     * JCB counter tap shows it in the bottom sheet.
     */
    GraphicsOverlay FilteredJCB;
    GraphicsOverlay FilterdDamage;
    /**
     * Overlay chosen by the most recent counter tap, exposed through getSelectedGraphicLayer.
     */
    GraphicsOverlay selectedGraphicLayer;
    SharedPreferences LoginDetails;
    /**
     * Helper that decrypts values kept encrypted in shared preferences and in the service
     * credential string arrays, and returns null through decryptOrNull when a value cannot be
     * decrypted.
     */
    Encryption encryption;
    /**
     * Trip rows from the last VTS call. getVTSDetails replaces the list on each call and its
     * result dialog reads it.
     */
    List<VTSDataModel> vtsDataModelList = new ArrayList<>();
    /**
     * Map image layer whose sublayers supply the feature tables and the table of contents. It is
     * replaced when init falls back to the second service URL.
     */
    ArcGISMapImageLayer CSGImageLayer;
    SharedPreferences loginSessionPrefs;
    String Payroll_no = "";
    String pretoken = "";
    /**
     * Default primary and fallback map service pair in the form primary, '$', fallback, '&'. init
     * overwrites it with the CSGMAPOFFLINEURL value from User_Log when that key exists.
     */
    String csg_data = "https://maps.example/pagserver/rest/services/CableSafeguarding_Mobile_Proddb1_CSG_Offline/MapServer$https://maps.example/parcgis/rest/services/CableSafeguarding_Mobile_Proddb1_CSG_Offline/MapServer&";

    /**
     * Feature tables built from sublayer URIs in GETZoneWiseData.onPostExecute. They stay null
     * until the map layer has loaded and the data call has returned.
     */
    ServiceFeatureTable cab_servicetable = null;
    ServiceFeatureTable Damage_servicetable = null;
    ServiceFeatureTable CSG_servicetable = null;
    ServiceFeatureTable DIVISION_servicetable = null;
    AlertDialog alert;
    /**
     * Filter dialog state: checkbox booleans and the view ids of the checked radio buttons. It is
     * static and is cleared in onDestroy, so saved choices last only while this activity lives.
     */
    private static SharedPreferences FilterPreference;
    /**
     * Set to true when CreateFilterAsync finishes and back to false each time the filter dialog
     * opens. The tap handler uses it to choose between full and filtered overlays.
     */
    boolean isFiltered = false;
    String filter_preference = "filter_preference";
    /**
     * Running counts shared by the filter methods. Each method zeroes the counts it recomputes
     * before counting.
     */
    private int incident_count = 0, damage_count = 0, jcb_count = 0;
    /**
     * Table of the callout currently being built. createTableView assigns it before addHeaders and
     * the row loop write into it.
     */
    private TableLayout tl;
    /**
     * Two-decimal formatter used for route kilometres. init sets RoundingMode.UP, so 1234 m gives
     * 1.234 km, shown as "1.24", and 2000 m gives "2".
     */
    private static DecimalFormat df2 = new DecimalFormat("#.##");
    /**
     * Accumulator in metres for LENGTH_MTRS values. It is reset before each recompute and divided
     * by 1000 only when displayed.
     */
    private double route_length = 0;
    /**
     * Table name recorded with a counter tap: "Incident", "Damage" or "Route". These are the same
     * strings highLightFeature compares against.
     */
    String selectedTable = "";
    /**
     * Details of the staff marker tapped last. getVTSDetails sends payroll_no and vehicle_no and
     * shows name and vehicle_no in its dialog.
     */
    private String name, payroll_no, vehicle_no;
    /**
     * Progress dialog shared by every background task. Each onPreExecute replaces it, and getRoute
     * and createFilter dismiss it from their own code paths.
     */
    ProgressDialog progressDialog;
    /**
     * Sublayers of the loaded map image layer. The table-of-contents menu item does nothing while
     * this list is empty.
     */
    List<ArcGISSublayer> layerDetailsList = new ArrayList<>();
    /**
     * Checkbox states remembered between openings of the filter dialog. They are written by the
     * checkbox listeners and read back when the dialog is rebuilt.
     */
    boolean isVisibleIncident = true, isVisibleExcavation = true, isVisibleDamage = true, isVisibleRoutes = true;

    /**
     * Lays out the screen and runs init, then installs a single-tap handler that searches overlays
     * one after another: incidents first, then damages only if no incident was hit, then staff
     * only if no damage was hit. Each found graphic opens a callout and moves the view toward it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone_wise);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        init();
        mapView.setOnTouchListener(new DefaultMapViewOnTouchListener(this, mapView) {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The raw screen point is kept for the identify calls, and its map location is
                // used later by computeCalloutLocation.
                android.graphics.Point screenPoint = new android.graphics.Point((int) e.getX(), (int) e.getY());
                Point mapPoint = mMapView.screenToLocation(screenPoint);
                Callout callout = mMapView.getCallout();
                // Closing any open callout first means a tap on empty map simply dismisses the
                // previous callout.
                if (callout.isShowing()) {
                    callout.dismiss();
                }
                ListenableFuture<IdentifyGraphicsOverlayResult> identifyResult;
                // Identify arguments: a 10 dp tolerance, graphics rather than popups, and at most
                // 2 results. Only the first result is used below, and isFiltered decides whether
                // the full or the filtered incident overlay is searched.
                if (isFiltered) {
                    identifyResult = mMapView.identifyGraphicsOverlayAsync(FilterdIncident, screenPoint, 10, false, 2);
                } else {
                    identifyResult = mMapView.identifyGraphicsOverlayAsync(IncidentGraphicLayer, screenPoint, 10, false, 2);
                }
                try {
                    // Identify is asynchronous, so the damage search is started inside this
                    // listener. That nesting is what keeps incidents ahead of damages.
                    identifyResult.addDoneListener(() -> {
                        IdentifyGraphicsOverlayResult result = null;
                        try {
                            result = identifyResult.get();
                        } catch (ExecutionException e1) {
                            e1.printStackTrace();
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        List<Graphic> identifiedGraphics = result.getGraphics();
                        if (identifiedGraphics.size() > 0) {
                            Graphic selectedGraphic = identifiedGraphics.get(0);
                            final String systemLineSeparator = System.getProperty("line.separator");
                            SpannableStringBuilder calloutContent = new SpannableStringBuilder();
                            calloutContent.append("Incident");
                            calloutContent.append(systemLineSeparator);
                            calloutContent.append("-----------------------------");
                            calloutContent.append(systemLineSeparator);
                            // A LinkedHashMap keeps the attributes in the order the graphic's map
                            // iterates them. String.valueOf turns null values into the text
                            // "null", which createTableView does not treat as empty.
                            HashMap<String, String> attributes = new LinkedHashMap<>();
                            for (Map.Entry<String, Object> entry : selectedGraphic.getAttributes().entrySet()) {
                                String key = entry.getKey();
                                String value = String.valueOf(entry.getValue());
                                attributes.put(key, value);
                            }
                            // This TextView only carries the title text. createTableView copies
                            // its text into its own title view and does not add the view itself.
                            TextView calloutTextView = new TextView(getApplicationContext());
                            calloutTextView.setTextColor(Color.BLACK);
                            calloutTextView.setText(calloutContent);
                            calloutTextView.setTextSize(12);

                            // computeCalloutLocation places the callout relative to the tapped
                            // graphic, and that point is also the centre of the zoom that follows.
                            Point clickPoint = selectedGraphic.computeCalloutLocation(mapPoint, mMapView);
                            callout.setContent(createTableView(ZoneWiseActivity.this, attributes, calloutTextView));
                            callout.setLocation(clickPoint);
                            callout.show();
                            // Zooms to a scale of 1:7500 around the incident over 3 seconds.
                            Viewpoint viewpoint = new Viewpoint(clickPoint, 7500);
                            mMapView.setViewpointAsync(viewpoint, 3f);
                        } else {
                            // Reached only when no incident was hit. It searches the damage
                            // overlay that matches the filter mode, using the same tolerance and
                            // result limit as the incident search.
                            ListenableFuture<IdentifyGraphicsOverlayResult> damageResult;
                            if (isFiltered) {
                                damageResult = mMapView.identifyGraphicsOverlayAsync(sDamage, screenPoint, 10, false, 2);
                            } else {
                                damageResult = mMapView.identifyGraphicsOverlayAsync(DamageGraphicLayer, screenPoint, 10, false, 2);
                            }
                            try {
                                ListenableFuture<IdentifyGraphicsOverlayResult> finalIdentifyResult = damageResult;
                                damageResult.addDoneListener(() -> {
                                    IdentifyGraphicsOverlayResult result1 = null;
                                    try {
                                        result1 = finalIdentifyResult.get();
                                    } catch (ExecutionException e1) {
                                        e1.printStackTrace();
                                    } catch (InterruptedException e1) {
                                        e1.printStackTrace();
                                    }
                                    List<Graphic> identifiedGraphics1 = result1.getGraphics();
                                    if (identifiedGraphics1.size() > 0) {
                                        Graphic selectedGraphic1 = identifiedGraphics1.get(0);
                                        final String systemLineSeparator1 = System.getProperty("line.separator");
                                        SpannableStringBuilder calloutContent1 = new SpannableStringBuilder();
                                        calloutContent1.append("Damage");
                                        calloutContent1.append(systemLineSeparator1);
                                        calloutContent1.append("-----------------------------");
                                        calloutContent1.append(systemLineSeparator1);
                                        HashMap<String, String> attributes1 = new LinkedHashMap<>();
                                        for (Map.Entry<String, Object> entry : selectedGraphic1.getAttributes().entrySet()) {
                                            String key = entry.getKey();
                                            String value = String.valueOf(entry.getValue());
                                            // Attributes whose key contains "DATE" anywhere are
                                            // left out of the damage callout. All other attributes
                                            // are listed.
                                            if (!key.contains("DATE")) {
                                                attributes1.put(key, value);
                                            }
                                        }

                                        TextView calloutTextView2 = new TextView(getApplicationContext());
                                        calloutTextView2.setTextColor(Color.BLACK);
                                        calloutTextView2.setText(calloutContent1);
                                        calloutTextView2.setTextSize(12);

                                        Point clickPoint2 = selectedGraphic1.computeCalloutLocation(mapPoint, mMapView);
                                        callout.setContent(createTableView(ZoneWiseActivity.this, attributes1, calloutTextView2));
                                        callout.setLocation(clickPoint2);
                                        callout.show();
                                        Viewpoint viewpoint = new Viewpoint(clickPoint2, 7500);
                                        mMapView.setViewpointAsync(viewpoint, 3f);
                                    } else {
                                        // The staff callout view is inflated before the identify
                                        // call so the done listener below can fill its fields.
                                        View viewdialog = getLayoutInflater().inflate(R.layout.staff_location_callout, null);
                                        TextView tvPatrollerName = viewdialog.findViewById(R.id.tvPatrollerName);
                                        TextView tvVehicleNo = viewdialog.findViewById(R.id.tvVehicleNo);
                                        TextView tvAddress = viewdialog.findViewById(R.id.tvAddress);
                                        TextView tvLastSeen = viewdialog.findViewById(R.id.tvLastSeen);
                                        TextView tvVTSDetails = viewdialog.findViewById(R.id.tvVTSDetails);
                                        ListenableFuture<IdentifyGraphicsOverlayResult> StaffLocationReult;
                                        if (isFiltered) {
                                            StaffLocationReult = mMapView.identifyGraphicsOverlayAsync(StaffGraphics, screenPoint, 10, false, 2);
                                        } else {
                                            StaffLocationReult = mMapView.identifyGraphicsOverlayAsync(StaffGraphics, screenPoint, 10, false, 2);

                                        }
                                        ListenableFuture<IdentifyGraphicsOverlayResult> finalStaffLocationReult = StaffLocationReult;
                                        // Last search in the chain, reached when neither an
                                        // incident nor a damage point was hit.
                                        StaffLocationReult.addDoneListener(() -> {
                                            IdentifyGraphicsOverlayResult resultStaff = null;
                                            try {
                                                resultStaff = finalStaffLocationReult.get();
                                            } catch (ExecutionException e1) {
                                                e1.printStackTrace();
                                            } catch (InterruptedException e1) {
                                                e1.printStackTrace();
                                            }
                                            List<Graphic> identifiedGraphics2 = resultStaff.getGraphics();
                                            if (identifiedGraphics2.size() > 0) {
                                                Graphic selectedGraphic2 = identifiedGraphics2.get(0);
                                                Point clickPoint3 = selectedGraphic2.computeCalloutLocation(mapPoint, mMapView);
                                                // Staff markers use a wider scale of 1:20000 than
                                                // incidents and damages.
                                                Viewpoint viewpoint = new Viewpoint(clickPoint3, 20000);
                                                mapView.setViewpointAsync(viewpoint, 3f);
                                                // These keys are the ones getStaffLocation writes on
                                                // every staff marker, which is why they can be read
                                                // without null checks.
                                                String lat = selectedGraphic2.getAttributes().get("LATITUDE").toString();
                                                String lng = selectedGraphic2.getAttributes().get("LONGITUDE").toString();
                                                // Stored in fields rather than locals because the
                                                // getVTSDetails task started from this callout reads
                                                // them.
                                                payroll_no = selectedGraphic2.getAttributes().get("PAYROLL_NO").toString();
                                                name = selectedGraphic2.getAttributes().get("NAME").toString();
                                                String date = selectedGraphic2.getAttributes().get("RECORD_DATE").toString();
                                                vehicle_no = selectedGraphic2.getAttributes().get("VEHICLE_NO").toString();

                                                tvPatrollerName.setText(name);
                                                tvVehicleNo.setText(vehicle_no);
                                                // The address comes from a reverse-geocoding lookup
                                                // on this thread and shows "NA" when the lookup
                                                // throws IOException. The last-seen text comes from
                                                // getDateTime, which swaps month and day.
                                                tvAddress.setText(reverseGeocodeAddress(lat, lng));
                                                tvLastSeen.setText(getDateTime(date));
                                                // The VTS link starts getVTSDetails for the staff
                                                // member whose details were just stored in the
                                                // fields above.
                                                tvVTSDetails.setOnClickListener(v -> {
                                                    new getVTSDetails().execute();
                                                });
                                                callout.setContent(viewdialog);
                                                callout.setLocation(clickPoint3);
                                                callout.show();
                                                // refresh is called after the content and location
                                                // are set so the callout redraws with the newly
                                                // filled view.
                                                callout.refresh();

                                            }
                                        });
                                    }
                                });
                            } catch (Exception exception) {

                            }

                        }
                    });
                } catch (Exception exception) {
                }
                // The base listener's result is returned, so the map's default single-tap handling
                // still runs after the identify calls are started.
                return super.onSingleTapConfirmed(e);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.csg_division_main_menu, menu);
        return true;
    }

    /**
     * The home arrow closes the activity. The table-of-contents item opens a dialog that lists the
     * map layer's sublayers through TOCAdapter, and it opens only once they have been collected
     * after the layer load.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else {
            try {
                if (id == R.id.action_toc) {
                    if (layerDetailsList.size() > 0) {
                        TOCAdapter adapter = new TOCAdapter(this, CSGImageLayer, layerDetailsList);
                        android.app.AlertDialog.Builder tocDialog = new android.app.AlertDialog.Builder(this);
                        View view = getLayoutInflater().inflate(R.layout.csg_toc_dialog, null);
                        ListView listdata = view.findViewById(R.id.lstLayerList);
                        listdata.setAdapter(adapter);
                        LoginDetails = getSharedPreferences("User_Log", MODE_PRIVATE);
                        String user = encryption.decryptOrNull(LoginDetails.getString("Name", ""));
                        tocDialog.setView(view).setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        tocDialog.show();
                    }
                }
            } catch (Exception e) {
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads preferences and decrypted values first, because the map service string must be known
     * before the image layer is created. It then builds the map and overlays, starts the layer
     * load (which later triggers the data fetch), and wires the counter taps and the filter
     * dialog.
     */
    public void init() {

        // The rounding mode is set on the static formatter, so every later route-length display
        // rounds up.
        df2.setRoundingMode(RoundingMode.UP);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences("User_Log", MODE_PRIVATE);
        // A stored CSGMAPOFFLINEURL overrides the default service pair. When the key is absent,
        // the default string is passed back unchanged.
        csg_data = LoginDetails.getString("CSGMAPOFFLINEURL", csg_data);
        loginSessionPrefs = ZoneWiseActivity.this.getSharedPreferences("session_log", Context.MODE_PRIVATE);
        FilterPreference = getSharedPreferences(filter_preference, MODE_PRIVATE);
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        pretoken = encryption.decryptOrNull(loginSessionPrefs.getString("session_token", ""));
        arcGisHelper = new ArcGisHelper(this);
        mapView = findViewById(R.id.map);
        // Starts on a light gray canvas basemap centred on the given latitude and longitude at
        // level of detail 11.
        ArcGISMap map = new ArcGISMap(Basemap.Type.LIGHT_GRAY_CANVAS, 19.119, 72.847, 11);
        mapView.setMap(map);
        arcGisHelper.setLicenseonmap(mapView);

        IncidentGraphicLayer = new GraphicsOverlay();
        DamageGraphicLayer = new GraphicsOverlay();
        CableRouteGraphicLayer = new GraphicsOverlay();
        // Routes stay hidden until the Routes checkbox in the filter dialog turns them on.
        CableRouteGraphicLayer.setVisible(false);
        DIVISION_GRAPHICLAYER = new GraphicsOverlay();

        StaffGraphics = new GraphicsOverlay();
        sIncident = new GraphicsOverlay();
        sIncident.setVisible(false);
        sDamage = new GraphicsOverlay();
        sDamage.setVisible(false);
        sCableRoute = new GraphicsOverlay();
        FilterdIncident = new GraphicsOverlay();
        FilteredJCB = new GraphicsOverlay();
        FilterdDamage = new GraphicsOverlay();
        FilterdCableRoute = new GraphicsOverlay();

        // Half opacity lets incidents and routes under the filled division polygon stay visible.
        DIVISION_GRAPHICLAYER.setOpacity((float) 0.5);

        // Overlays draw in list order, so routes are at the bottom and staff markers are drawn
        // above the incident, damage and division overlays.
        mapView.getGraphicsOverlays().add(CableRouteGraphicLayer);
        mapView.getGraphicsOverlays().add(IncidentGraphicLayer);
        mapView.getGraphicsOverlays().add(DamageGraphicLayer);
        mapView.getGraphicsOverlays().add(DIVISION_GRAPHICLAYER);
        mapView.getGraphicsOverlays().add(FilterdIncident);
        mapView.getGraphicsOverlays().add(FilteredJCB);

        mapView.getGraphicsOverlays().add(sDamage);
        mapView.getGraphicsOverlays().add(StaffGraphics);
        fabFilter = findViewById(R.id.fabFilter);
        tvIncident = findViewById(R.id.tvIncident);
        tvCableExposed = findViewById(R.id.tvJCB);
        tvDamagecount = findViewById(R.id.tvDamagecount);
        tvroute_length = findViewById(R.id.tvroute_length);
        infoBottomSheetFragment = InfoBottomSheetFragment.newInstance();
        // csg_data holds the primary map service URL before '$' and the fallback URL between '$' and '&'
        if (csg_data.contains("$")) {
            csg_url = csg_data.substring(0, csg_data.indexOf('$'));
        } else {
            csg_url = csg_data;
        }

        // Loading tables and layers makes the sublayer list available, which
        // GETZoneWiseData.onPostExecute needs when it looks up feature tables by sublayer name.
        CSGImageLayer = new ArcGISMapImageLayer(csg_url);
        CSGImageLayer.loadTablesAndLayersAsync();
        CSGImageLayer.addDoneLoadingListener(() -> {
            // The data fetch starts only after the layer has loaded, because its completion step
            // walks CSGImageLayer's sublayers.
            if (CSGImageLayer.getLoadStatus() == LoadStatus.LOADED) {
                mapView.getMap().getOperationalLayers().add(CSGImageLayer);
                layerDetailsList.addAll(CSGImageLayer.getSublayers());
                new GETZoneWiseData().execute();
            } else {
                // Fallback URL is the text between '$' and '&'. For example, "A$B&" yields "B".
                // The second layer replaces CSGImageLayer, so later code sees whichever layer was
                // attempted last.
                csg_url = csg_data.substring(csg_data.indexOf('$') + 1, csg_data.indexOf('&'));
                CSGImageLayer = new ArcGISMapImageLayer(csg_url);
                CSGImageLayer.loadTablesAndLayersAsync();
                CSGImageLayer.addDoneLoadingListener(() -> {
                    if (CSGImageLayer.getLoadStatus() == LoadStatus.LOADED) {
                        mapView.getMap().getOperationalLayers().add(CSGImageLayer);
                        layerDetailsList.addAll(CSGImageLayer.getSublayers());
                        new GETZoneWiseData().execute();
                    } else {
                        // Reached only when both the primary and the fallback service failed to
                        // load. No data fetch is started in that case.
                        Toast.makeText(this, "Map service currently unavailable", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        // Each counter opens the same bottom sheet. The overlay and table name set here tell it
        // what to list: filtered incidents, JCB incidents, damage subset or route subset.
        tvIncident.setOnClickListener(v -> {
            infoBottomSheetFragment.show(getSupportFragmentManager(), infoBottomSheetFragment.getTag());
            setSelectedGraphicLayer(FilterdIncident);
            selectedTable = "Incident";
        });
        tvCableExposed.setOnClickListener(v -> {
            infoBottomSheetFragment.show(getSupportFragmentManager(), infoBottomSheetFragment.getTag());
            setSelectedGraphicLayer(FilteredJCB);
            selectedTable = "Incident";
        });
        tvDamagecount.setOnClickListener(v -> {
            infoBottomSheetFragment.show(getSupportFragmentManager(), infoBottomSheetFragment.getTag());
            setSelectedGraphicLayer(sDamage);
            selectedTable = "Damage";

        });
        tvroute_length.setOnClickListener(v -> {
            infoBottomSheetFragment.show(getSupportFragmentManager(), infoBottomSheetFragment.getTag());
            setSelectedGraphicLayer(sCableRoute);
            selectedTable = "Route";

        });
        // Opening the filter dialog first returns the map to the unfiltered view. It shows the
        // full incident and damage overlays and empties the filtered ones, so a dismissed dialog
        // leaves the unfiltered state in place.
        fabFilter.setOnClickListener(v -> {
            isFiltered = false;
            IncidentGraphicLayer.setVisible(true);
            FilterdIncident.setVisible(false);
            FilterdIncident.getGraphics().clear();
            DamageGraphicLayer.setVisible(true);
            sDamage.setVisible(false);
            sDamage.getGraphics().clear();
            alert = new AlertDialog.Builder(ZoneWiseActivity.this).create();
            alert.setCancelable(true);
            View viewdialog = getLayoutInflater().inflate(R.layout.csg_zone_fliter_view, null);
            Spinner spDivision = viewdialog.findViewById(R.id.spDivision);
            Spinner spDistrict = viewdialog.findViewById(R.id.spDistrict);
            CheckBox cbExcavation = viewdialog.findViewById(R.id.cbExcavation);
            CheckBox cbDamage = viewdialog.findViewById(R.id.cbDamage);
            CheckBox cbIncident = viewdialog.findViewById(R.id.cbIncident);
            CheckBox cbRoutes = viewdialog.findViewById(R.id.cbRoutes);
            CheckBox cbPatroller = viewdialog.findViewById(R.id.cbPatroller);
            LinearLayout lloptionLayout = viewdialog.findViewById(R.id.lloptionLayout);
            RadioGroup rgExcav = viewdialog.findViewById(R.id.rgExcav);
            RadioGroup rgDamage = viewdialog.findViewById(R.id.rgDamage);
            RadioGroup rgIncident = viewdialog.findViewById(R.id.rgIncident);
            Button btnSubmit = viewdialog.findViewById(R.id.btnSubmit);
            // A checked option shows its radio group and the options area. When unchecked, only
            // its own group is hidden if another option is still checked; otherwise all three
            // groups are hidden and the options area collapses.
            cbExcavation.setOnCheckedChangeListener((buttonView, isChecked) -> {
                isVisibleExcavation = isChecked;
                if (isChecked) {
                    rgExcav.setVisibility(View.VISIBLE);
                    lloptionLayout.setVisibility(View.VISIBLE);
                } else {
                    if (cbDamage.isChecked() || cbIncident.isChecked()) {
                        rgExcav.setVisibility(View.INVISIBLE);
                    } else {
                        rgIncident.setVisibility(View.INVISIBLE);
                        rgDamage.setVisibility(View.INVISIBLE);
                        rgExcav.setVisibility(View.INVISIBLE);
                        lloptionLayout.setVisibility(View.GONE);
                    }

                }
            });
            // Besides the radio group visibility, the damage checkbox shows or hides the full
            // damage overlay at once.
            cbDamage.setOnCheckedChangeListener((buttonView, isChecked) -> {
                isVisibleDamage = isChecked;
                DamageGraphicLayer.setVisible(isVisibleDamage);
                if (isChecked) {
                    rgDamage.setVisibility(View.VISIBLE);
                    lloptionLayout.setVisibility(View.VISIBLE);
                } else {
                    if (cbExcavation.isChecked() || cbIncident.isChecked()) {
                        rgDamage.setVisibility(View.INVISIBLE);
                    } else {
                        rgIncident.setVisibility(View.INVISIBLE);
                        rgDamage.setVisibility(View.INVISIBLE);
                        rgExcav.setVisibility(View.INVISIBLE);
                        lloptionLayout.setVisibility(View.GONE);
                    }
                }
            });
            // The incident checkbox likewise shows or hides the full incident overlay at once.
            cbIncident.setOnCheckedChangeListener((buttonView, isChecked) -> {
                isVisibleIncident = isChecked;
                IncidentGraphicLayer.setVisible(isVisibleIncident);
                if (isChecked) {
                    rgIncident.setVisibility(View.VISIBLE);
                    lloptionLayout.setVisibility(View.VISIBLE);
                } else {
                    if (cbDamage.isChecked() || cbExcavation.isChecked()) {
                        rgIncident.setVisibility(View.INVISIBLE);
                    } else {
                        rgIncident.setVisibility(View.INVISIBLE);
                        rgDamage.setVisibility(View.INVISIBLE);
                        rgExcav.setVisibility(View.INVISIBLE);
                        lloptionLayout.setVisibility(View.GONE);
                    }

                }
            });
            // Shows or hides the proposed-route overlay. It does not take part in the radio-group
            // visibility rules.
            cbRoutes.setOnCheckedChangeListener((buttonView, isChecked) -> {
                isVisibleRoutes = isChecked;
                CableRouteGraphicLayer.setVisible(isVisibleRoutes);

            });
            // Shows or hides the staff marker overlay.
            cbPatroller.setOnCheckedChangeListener((buttonView, isChecked) -> {
                isVisibleRoutes = isChecked;
                StaffGraphics.setVisible(isVisibleRoutes);

            });

            // Restores the last checkbox choices after the listeners are attached. CompoundButton
            // calls a listener only when the state actually changes, so a restored state equal to
            // the layout's state does not rerun it.
            cbExcavation.setChecked(isVisibleExcavation);
            cbDamage.setChecked(isVisibleDamage);
            cbIncident.setChecked(isVisibleIncident);
            cbPatroller.setChecked(isVisibleRoutes);

            // The -100 default marks a key that was never saved. The saved value is a radio button
            // view id from a previous submit, checked again here.
            if (isVisibleExcavation && FilterPreference.getInt("rgExcav", -100) != -100) {
                int prefRgId = FilterPreference.getInt("rgExcav", 0);
                rgExcav.check(prefRgId);
            }
            if (isVisibleIncident && FilterPreference.getInt("rgIncident", -100) != -100) {
                int prefRgId = FilterPreference.getInt("rgIncident", 0);
                rgIncident.check(prefRgId);
            }
            if (isVisibleDamage && FilterPreference.getInt("rgDamage", -100) != -100) {
                int prefRgId = FilterPreference.getInt("rgDamage", 0);
                rgDamage.check(prefRgId);
            }
            // On submit, the checkbox states and the checked radio ids of the visible groups are
            // saved. The checked button's label becomes the filter value, and a hidden group
            // contributes an empty string.
            btnSubmit.setOnClickListener(v1 -> {
                SharedPreferences.Editor editor = FilterPreference.edit();
                editor.putBoolean("cbExcavation", cbExcavation.isChecked());
                editor.putBoolean("cbDamage", cbDamage.isChecked());
                editor.putBoolean("cbIncident", cbIncident.isChecked());
                String REXCAV = "", RDAMAGE = "", RINCIDENT = "";
                if (rgExcav.getVisibility() == View.VISIBLE) {
                    int selectedId = rgExcav.getCheckedRadioButtonId();
                    RadioButton radioButton = rgExcav.findViewById(selectedId);
                    REXCAV = radioButton.getText().toString();
                    editor.putInt("rgExcav", selectedId);
                }
                if (rgDamage.getVisibility() == View.VISIBLE) {
                    int selectedId = rgDamage.getCheckedRadioButtonId();
                    RadioButton radioButton = rgDamage.findViewById(selectedId);
                    RDAMAGE = radioButton.getText().toString();
                    editor.putInt("rgDamage", selectedId);
                }
                if (rgIncident.getVisibility() == View.VISIBLE) {
                    int selectedId = rgIncident.getCheckedRadioButtonId();
                    RadioButton radioButton = rgIncident.findViewById(selectedId);
                    RINCIDENT = radioButton.getText().toString();
                    editor.putInt("rgIncident", selectedId);
                }
                // commit writes synchronously, so the saved choices are in place before the filter
                // task starts.
                editor.commit();
                String selectedDistric = "";
                // The district is read only when the district spinner has items; otherwise it
                // stays empty and createFilter does not narrow by district.
                if (spDistrict.getAdapter().getCount() > 0) {
                    selectedDistric = spDistrict.getSelectedItem().toString();
                }
                // Arguments go to createFilter in the order division, district, excavation choice,
                // incident status, damage choice. In the division text, "DIVISION" is replaced by
                // "ZONE", so "X DIVISION" becomes "X ZONE".
                new CreateFilterAsync().execute(spDivision.getSelectedItem().toString().replace("DIVISION", "ZONE"), selectedDistric, REXCAV, RINCIDENT, RDAMAGE);
                if (alert != null) {
                    alert.dismiss();
                }
            });
            // Picking a district recomputes the counts for that district within the selected
            // division. The placeholder at position 0 keeps the division's incidents.
            spDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 holds the placeholder entry, so setting a fresh adapter, which
                    // selects position 0, does not trigger a district recompute.
                    if (position > 0) {
                        filterOnDistrict(spDivision.getSelectedItem().toString(), spDistrict.getSelectedItem().toString());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // District names are kept in one list for the life of this dialog and rebuilt on each
            // division change before the district spinner's adapter is replaced.
            List DistricList = new ArrayList();
            spDivision.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing a division first recomputes the counters for it, then fills the
                    // district list, outlines the division, and filters staff markers by zone.
                    String divi = spDivision.getSelectedItem().toString();
                    filterOnZone(divi);
                    String where_clause = "DIVISION = '" + divi + "'";
                    arcGisHelper.getFeatureQueryParameter(where_clause, true, QueryParameters.SpatialRelationship.INTERSECTS, cab_servicetable, new GisQueryInterface() {
                        @Override
                        public void onSuccess(Object obj) {
                            if (obj != null) {
                                FeatureQueryResult queryResultList = (FeatureQueryResult) obj;
                                // The list is emptied and refilled with the placeholder followed
                                // by one NAME per returned feature. For example, features N1 and
                                // N2 give ["-- SELECT DISTRICT --", N1, N2], and a result with no
                                // features leaves the list empty.
                                if (DistricList.size() > 0) {
                                    DistricList.clear();
                                }
                                for (Object element : queryResultList) {
                                    if (element instanceof Feature) {
                                        Feature feature = (Feature) element;
                                        Map<String, Object> attributes = feature.getAttributes();
                                        if (DistricList.size() == 0) {
                                            DistricList.add("-- SELECT DISTRICT --");
                                        }
                                        DistricList.add(attributes.get("NAME").toString());
                                    }
                                }

                            } else {
                                DistricList.add("-- PLEASE SELECT DIVISION --");
                            }
                            // A new adapter is created on each query result, which resets the
                            // district spinner to its first entry.
                            ArrayAdapter DistrictAdapter = new ArrayAdapter(ZoneWiseActivity.this, android.R.layout.simple_spinner_item, DistricList);
                            DistrictAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spDistrict.setAdapter(DistrictAdapter);
                        }

                        @Override
                        public void onFailed(String error) {
                            error.toUpperCase();
                        }
                    });
                    String division = spDivision.getSelectedItem().toString();
                    // The outline and staff filter apply only to a named division. ALL instead
                    // shows every staff marker.
                    if (!division.equalsIgnoreCase("ALL")) {
                        String where_clause1 = "DIVISION_NAME = '" + division.replace("DIVISION", "ZONE") + "'";
                        arcGisHelper.getFeatureQueryParameter(where_clause1, true, QueryParameters.SpatialRelationship.INTERSECTS, DIVISION_servicetable, new GisQueryInterface() {
                            @Override
                            public void onSuccess(Object obj) {
                                if (obj != null) {
                                    FeatureQueryResult queryResultList = (FeatureQueryResult) obj;
                                    for (Object element : queryResultList) {
                                        if (element instanceof Feature) {
                                            Feature feature = (Feature) element;
                                            // The outline overlay is cleared before each feature
                                            // is added, and each feature also moves the viewpoint.
                                            // With several matching features, the last one is the
                                            // one that remains drawn and framed.
                                            if (DIVISION_GRAPHICLAYER != null && DIVISION_GRAPHICLAYER.getGraphics().size() > 0) {
                                                DIVISION_GRAPHICLAYER.getGraphics().clear();
                                            }
                                            Map<String, Object> attributes = feature.getAttributes();
                                            String divcode = attributes.get("DIVISION_NAME").toString();
                                            // Yellow fill with a 1-pixel red border. The overlay's
                                            // 0.5 opacity makes the fill see-through.
                                            SimpleFillSymbol lineSymbol = new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, Color.YELLOW, new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.RED, 1));
                                            Graphic graphic = new Graphic(feature.getGeometry(), lineSymbol);
                                            DIVISION_GRAPHICLAYER.getGraphics().add(graphic);
                                            Viewpoint viewpoint = new Viewpoint(feature.getGeometry().getExtent());
                                            mapView.setViewpointAsync(viewpoint);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailed(String error) {

                            }
                        });

                        // Staff markers stay in the overlay and are only hidden. A marker is shown
                        // when its ZONE equals the division name with "DIVISION" replaced by
                        // "ZONE", ignoring case.
                        if (StaffGraphics != null && StaffGraphics.getGraphics().size() > 0) {
                            for (Graphic graphic : StaffGraphics.getGraphics()) {
                                if (graphic.getAttributes().get("ZONE").toString().equalsIgnoreCase(division.replace("DIVISION", "ZONE"))) {
                                    graphic.setVisible(true);
                                } else {
                                    graphic.setVisible(false);
                                }
                            }
                        }

                    } else {
                        if (StaffGraphics != null && StaffGraphics.getGraphics().size() > 0) {
                            for (Graphic graphic : StaffGraphics.getGraphics()) {
                                graphic.setVisible(true);
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            alert.setView(viewdialog);
            alert.show();
        });

    }

    /**
     * Builds the SOAP header element SOAPHeaderContent with UserName and Password child elements
     * holding the given text, all in SOAP_NAMESPACE. GETZoneWiseData and getVTSDetails put it in
     * headerOut before calling the service.
     */
    public static org.kxml2.kdom.Element buildAuthHeader(String username, String password) {
        org.kxml2.kdom.Element h = new org.kxml2.kdom.Element().createElement(SOAP_NAMESPACE, "SOAPHeaderContent");
        org.kxml2.kdom.Element h2 = new org.kxml2.kdom.Element().createElement(SOAP_NAMESPACE, "UserName");
        h2.addChild(org.kxml2.kdom.Node.TEXT, username);
        h.addChild(org.kxml2.kdom.Node.ELEMENT, h2);
        org.kxml2.kdom.Element h3 = new org.kxml2.kdom.Element().createElement(SOAP_NAMESPACE, "Password");
        h3.addChild(org.kxml2.kdom.Node.TEXT, password);
        h.addChild(org.kxml2.kdom.Node.ELEMENT, h3);
        return h;
    }

    /**
     * Renders a drawable resource into an ARGB_8888 bitmap at its intrinsic size so
     * PictureMarkerSymbol can use it. Below API 21 the drawable is wrapped and mutated first. The
     * drawable needs a positive intrinsic width and height, since createBitmap rejects zero or
     * negative sizes.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, @DrawableRes int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (Build.VERSION.SDK_INT < 21) {
            drawable = DrawableCompat.wrap(drawable).mutate();
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds are set to the whole canvas so the drawable fills the bitmap it was sized
        // for.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Queries every damage feature with a non-null ZONE and adds a flash-icon graphic for each to
     * DamageGraphicLayer. It then shows the count and copies the overlay's graphics into sDamage
     * so the damage subset starts out as everything.
     */
    public void getDamages() {
        String where_clause = "ZONE IS NOT NULL";
        arcGisHelper.getFeatureQueryParameter(where_clause, true, QueryParameters.SpatialRelationship.INTERSECTS, Damage_servicetable, new GisQueryInterface() {
            @Override
            public void onSuccess(Object obj) {
                FeatureQueryResult queryResultList;
                if (obj != null) {
                    // The count is reset only when a result arrives. A null result leaves the
                    // previous count and the counter text as they were.
                    damage_count = 0;
                    queryResultList = (FeatureQueryResult) obj;
                    for (Object element : queryResultList) {
                        if (element instanceof Feature) {
                            damage_count++;
                            Feature feature = (Feature) element;
                            try {
                                // createAsync(...).get() waits for the symbol to be created. The
                                // graphic itself is added once the symbol finishes loading, which
                                // can happen after this loop has moved on.
                                PictureMarkerSymbol ptSymbolRed = PictureMarkerSymbol.createAsync(new BitmapDrawable(getResources(), getBitmapFromVectorDrawable(ZoneWiseActivity.this, R.drawable.ic_flash))).get();
                                ptSymbolRed.loadAsync();
                                ptSymbolRed.addDoneLoadingListener(() -> {
                                    Graphic graphic = new Graphic(feature.getGeometry(), feature.getAttributes(), ptSymbolRed);
                                    DamageGraphicLayer.getGraphics().add(graphic);
                                });
                            } catch (Exception e) {
                            }
                        }
                    }
                    // The counter text is set through runOnUiThread because this callback is not
                    // tied to the main thread.
                    runOnUiThread(() -> {
                        tvDamagecount.setText(String.valueOf(damage_count));
                    });
                }
                // The subset is rebuilt from scratch, and each copy keeps the original symbol so
                // it draws the same way as the full overlay.
                sDamage.getGraphics().clear();
                for (Graphic graphic : DamageGraphicLayer.getGraphics()) {
                    Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes(), graphic.getSymbol());
                    sDamage.getGraphics().add(graphic1);
                }
            }

            @Override
            public void onFailed(String error) {
            }
        });
    }

    /**
     * Queries proposed routes that have an end point, a length and a scheme, sorted by START_POINT
     * ascending. It draws each as a 4-pixel blue line and sums LENGTH_MTRS into route_length. For
     * example, 1500 and 734 metres give 2.234 km, shown as "2.24".
     */
    public void getRoute() {
        route_length = 0;
        String where_clause_cab = "STATUS='Proposed' and END_POINT is not null and LENGTH_MTRS is not null and SCHEME is not null";
        arcGisHelper.getFeatureQuerySorted(where_clause_cab, true, QueryParameters.SpatialRelationship.INTERSECTS, CSG_servicetable, "START_POINT", QueryParameters.SortOrder.ASCENDING, new GisQueryInterface() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null) {
                    FeatureQueryResult queryResultList = (FeatureQueryResult) obj;
                    for (Object element : queryResultList) {
                        if (element instanceof Feature) {
                            Feature feature = (Feature) element;
                            try {
                                SimpleLineSymbol lineSymbolRoute = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.BLUE, 4);
                                Graphic graphicRoute = new Graphic(feature.getGeometry(), feature.getAttributes(), lineSymbolRoute);
                                CableRouteGraphicLayer.getGraphics().add(graphicRoute);
                                // The graphic is added before the length is parsed, so a route
                                // with a non-numeric length stays on the map but adds nothing to
                                // the total.
                                route_length = route_length + Double.parseDouble(feature.getAttributes().get("LENGTH_MTRS").toString());

                            } catch (Exception e) {

                            }
                        }
                    }
                    // This dismisses the progress dialog that GETZoneWiseData opens just before
                    // calling getRoute.
                    runOnUiThread(() -> {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        tvroute_length.setText(df2.format((route_length / 1000)));
                    });
                }
                sCableRoute = CableRouteGraphicLayer;
            }

            @Override
            public void onFailed(String error) {
            }
        });
    }

    public GraphicsOverlay getSelectedGraphicLayer() {
        return selectedGraphicLayer;
    }

    public void setSelectedGraphicLayer(GraphicsOverlay selectedGraphicLayer) {
        this.selectedGraphicLayer = selectedGraphicLayer;
    }

    public String getSelectedTable() {
        return selectedTable;
    }

    /**
     * Clears the division outline, then centres the map at 1:10000 on the graphic whose id
     * attribute matches, ignoring case: DAMAGE_REF_NO for "Damage", CSG_INCIDENT_ID for
     * "Incident", SCHEME for "Route". The loop does not stop at a match, so with duplicates the
     * last match is the one shown, and with no match the view stays put.
     */
    public void highLightFeature(String selectedType, String id) {
        try {
            if (DIVISION_GRAPHICLAYER != null && DIVISION_GRAPHICLAYER.getGraphics().size() > 0) {
                DIVISION_GRAPHICLAYER.getGraphics().clear();
            }
            if (selectedType.equalsIgnoreCase("Damage")) {
                for (Graphic graphic : DamageGraphicLayer.getGraphics()) {
                    if (graphic.getAttributes().get("DAMAGE_REF_NO").toString().equalsIgnoreCase(id)) {
                        Viewpoint viewpoint = new Viewpoint(graphic.getGeometry().getExtent().getCenter(), 10000);
                        // setViewpoint moves the view at once, without the animation the tap
                        // handler uses.
                        mapView.setViewpoint(viewpoint);
                    }
                }
            } else if (selectedType.equalsIgnoreCase("Incident")) {
                for (Graphic graphic : IncidentGraphicLayer.getGraphics()) {
                    if (graphic.getAttributes().get("CSG_INCIDENT_ID").toString().equalsIgnoreCase(id)) {
                        Viewpoint viewpoint = new Viewpoint(graphic.getGeometry().getExtent().getCenter(), 10000);
                        mapView.setViewpoint(viewpoint);
                    }
                }
            } else if (selectedType.equalsIgnoreCase("Route")) {
                for (Graphic graphic : CableRouteGraphicLayer.getGraphics()) {
                    if (graphic.getAttributes().get("SCHEME").toString().equalsIgnoreCase(id)) {
                        Viewpoint viewpoint = new Viewpoint(graphic.getGeometry().getExtent().getCenter(), 10000);
                        mapView.setViewpoint(viewpoint);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void setSelectedTable(String selectedTable) {
        this.selectedTable = selectedTable;
    }

    /**
     * Recomputes the subsets and counters for a division chosen in the filter dialog. For a named
     * zone it copies matching incidents into sIncident and FilteredJCB, damages into sDamage by
     * DIVISIONCODE, and routes into sCableRoute by NAME. For ALL it shows the totals from the full
     * overlays.
     */
    public void filterOnZone(String zone) {
        jcb_count = 0;
        // New overlays replace sCableRoute and sIncident, so earlier subsets are dropped rather
        // than emptied.
        sCableRoute = new GraphicsOverlay();
        sIncident = new GraphicsOverlay();
        sDamage.getGraphics().clear();
        route_length = 0;
        FilteredJCB.getGraphics().clear();
        String divicode = "";
        // Maps a zone name, ignoring case, to the DIVISIONCODE string that damage graphics carry.
        // A name outside this list leaves the code empty, so no damage graphic matches it.
        if (zone.equalsIgnoreCase("ANDHERI")) {
            divicode = "2000";
        } else if (zone.equalsIgnoreCase("BORIWALI")) {
            divicode = "4000";
        } else if (zone.equalsIgnoreCase("CHEMBUR")) {
            divicode = "7000";
        } else if (zone.equalsIgnoreCase("MALAD")) {
            divicode = "3000";
        } else if (zone.equalsIgnoreCase("MIRABHAINDER")) {
            divicode = "5000";
        } else if (zone.equalsIgnoreCase("POWAI")) {
            divicode = "6000";
        } else if (zone.equalsIgnoreCase("VANDRE")) {
            divicode = "1000";
        } else {
            // Any other name, ALL included, zooms out to 1:150000 and removes the division
            // outline.
            Double currentScale = 150000.0;
            mapView.setViewpointScaleAsync(currentScale);
            if (DIVISION_GRAPHICLAYER != null && DIVISION_GRAPHICLAYER.getGraphics().size() > 0) {
                DIVISION_GRAPHICLAYER.getGraphics().clear();
            }
        }
        // Incident ZONE and route NAME values use "ZONE" where the spinner text says "DIVISION",
        // so the name is converted before the comparisons below.
        zone = zone.replace("DIVISION", "ZONE");
        if (!zone.equalsIgnoreCase("ALL")) {
            try {
                incident_count = 0;
                damage_count = 0;
                route_length = 0;
                for (Graphic graphic : IncidentGraphicLayer.getGraphics()) {
                    // equals on the attribute object is exact and case-sensitive, unlike the
                    // division-code mapping above.
                    if (graphic.getAttributes().get("ZONE").equals(zone)) {
                        final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                        sIncident.getGraphics().add(graphic1);
                        incident_count++;
                        if (graphic.getAttributes().get("EXCAVATION_BY").equals("JCB")) {
                            final Graphic graphic2 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                            jcb_count++;
                            FilteredJCB.getGraphics().add(graphic2);
                        }

                    }
                }
                tvCableExposed.setText(String.valueOf(jcb_count));
                sDamage.getGraphics().clear();
                for (Graphic graphic : DamageGraphicLayer.getGraphics()) {
                    // Damages are matched on the mapped division code, not on the zone name.
                    if (graphic.getAttributes().get("DIVISIONCODE").toString().equals(divicode)) {
                        final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes(), graphic.getSymbol());
                        sDamage.getGraphics().add(graphic1);
                        damage_count++;

                    }
                }
                for (Graphic graphic : CableRouteGraphicLayer.getGraphics()) {
                    if (graphic.getAttributes().get("NAME").equals(zone)) {
                        final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                        sCableRoute.getGraphics().add(graphic1);
                        try {
                            if (graphic.getAttributes().get("LENGTH_MTRS") != null) {
                                route_length = route_length + Double.parseDouble(graphic.getAttributes().get("LENGTH_MTRS").toString());
                            }
                        } catch (Exception e) {
                            route_length = route_length + 0;
                        }
                    }
                }

                tvIncident.setText(String.valueOf(IncidentGraphicLayer.getGraphics().size()));
                tvDamagecount.setText(String.valueOf(sDamage.getGraphics().size()));
                // The total is shown in kilometres using the round-up formatter.
                tvroute_length.setText(df2.format((route_length / 1000)));

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // For ALL, the incident and damage counters show the full overlay sizes and every
            // route's length is summed. JCB incidents are collected from the full incident
            // overlay.
            int total_incident = IncidentGraphicLayer.getGraphics().size();
            int total_damage = DamageGraphicLayer.getGraphics().size();
            for (Graphic graphic : CableRouteGraphicLayer.getGraphics()) {
                try {
                    if (graphic.getAttributes().get("LENGTH_MTRS") != null) {
                        route_length = route_length + Double.parseDouble(graphic.getAttributes().get("LENGTH_MTRS").toString());
                    }
                } catch (Exception e) {
                    route_length = route_length + 0;
                }
            }
            for (Graphic graphic : IncidentGraphicLayer.getGraphics()) {
                if (graphic.getAttributes().get("EXCAVATION_BY").equals("JCB")) {
                    final Graphic graphic2 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                    jcb_count++;
                    FilteredJCB.getGraphics().add(graphic2);
                }
            }

            tvCableExposed.setText(String.valueOf(jcb_count));
            tvIncident.setText(String.valueOf(total_incident));
            tvDamagecount.setText(String.valueOf(total_damage));
            tvroute_length.setText(df2.format((route_length / 1000)));
        }


    }

    /**
     * Recomputes the subsets for a district inside a division. Incidents are matched on DISTRICT,
     * but damages are still matched by the division code and routes by the zone NAME. Unlike
     * filterOnZone, it does not move the map or touch the outline.
     */
    public void filterOnDistrict(String div, String district) {
        jcb_count = 0;
        route_length = 0;
        incident_count = 0;
        damage_count = 0;
        FilteredJCB.getGraphics().clear();
        String divicode = "";
        if (div.equalsIgnoreCase("ANDHERI")) {
            divicode = "2000";
        } else if (div.equalsIgnoreCase("BORIWALI")) {
            divicode = "4000";
        } else if (div.equalsIgnoreCase("CHEMBUR")) {
            divicode = "7000";
        } else if (div.equalsIgnoreCase("MALAD")) {
            divicode = "3000";
        } else if (div.equalsIgnoreCase("MIRABHAINDER")) {
            divicode = "5000";
        } else if (div.equalsIgnoreCase("POWAI")) {
            divicode = "6000";
        } else if (div.equalsIgnoreCase("VANDRE")) {
            divicode = "1000";
        }
        String zone = div.replace("DIVISION", "ZONE");
        // The subset overlays are replaced only for a named division. ALL keeps the existing
        // subsets and shows the full totals.
        if (!zone.equalsIgnoreCase("ALL")) {
            sCableRoute = new GraphicsOverlay();
            sIncident = new GraphicsOverlay();
            sDamage.getGraphics().clear();
            try {
                for (Graphic graphic : IncidentGraphicLayer.getGraphics()) {
                    // Only the DISTRICT attribute is compared here, so an incident from another
                    // zone that shares the district name would also be included.
                    if (graphic.getAttributes().get("DISTRICT").equals(district)) {
                        final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                        sIncident.getGraphics().add(graphic1);
                        if (graphic.getAttributes().get("EXCAVATION_BY").equals("JCB")) {
                            final Graphic graphic2 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                            jcb_count++;
                            FilteredJCB.getGraphics().add(graphic2);
                        }

                    }
                }
                tvCableExposed.setText(String.valueOf(jcb_count));
                sDamage.getGraphics().clear();
                for (Graphic graphic : DamageGraphicLayer.getGraphics()) {
                    if (graphic.getAttributes().get("DIVISIONCODE").toString().equals(divicode)) {
                        final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes(), graphic.getSymbol());
                        sDamage.getGraphics().add(graphic1);
                        damage_count++;

                    }
                }
                for (Graphic graphic : CableRouteGraphicLayer.getGraphics()) {
                    if (graphic.getAttributes().get("NAME").equals(zone)) {
                        final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                        sCableRoute.getGraphics().add(graphic1);
                        try {
                            if (graphic.getAttributes().get("LENGTH_MTRS") != null) {
                                route_length = route_length + Double.parseDouble(graphic.getAttributes().get("LENGTH_MTRS").toString());
                            }
                        } catch (Exception e) {
                            route_length = route_length + 0;
                        }
                    }
                }

                tvIncident.setText(String.valueOf(IncidentGraphicLayer.getGraphics().size()));
                tvDamagecount.setText(String.valueOf(DamageGraphicLayer.getGraphics().size()));
                tvroute_length.setText(df2.format((route_length / 1000)));

            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            // ALL branch: the counters show the full overlay sizes and the route total covers
            // every route.
            int total_incident = IncidentGraphicLayer.getGraphics().size();
            int total_damage = DamageGraphicLayer.getGraphics().size();
            for (Graphic graphic : CableRouteGraphicLayer.getGraphics()) {
                try {
                    if (graphic.getAttributes().get("LENGTH_MTRS") != null) {
                        route_length = route_length + Double.parseDouble(graphic.getAttributes().get("LENGTH_MTRS").toString());
                    }
                } catch (Exception e) {
                    route_length = route_length + 0;
                }
            }
            tvIncident.setText(String.valueOf(total_incident));
            tvDamagecount.setText(String.valueOf(total_damage));
            tvroute_length.setText(df2.format((route_length / 1000)));
        }


    }

    /**
     * Runs on the CreateFilterAsync worker thread and builds FilterdIncident and sDamage from the
     * dialog choices, then shows them instead of the full overlays. The excavation value matches
     * EXCAVATION_BY ignoring case, with "ALL" meaning any. The status value matches when some
     * attribute value equals it in upper case, and "ALL" passes everything. For example,
     * excavation "ALL" with empty status keeps every incident in the source overlay.
     */
    public void createFilter(String div, String district, String jcb_mcb,
                             String complete, String damage) {
        String divicode = "";
        jcb_count = 0;
        // The filtered incident and JCB overlays are emptied first so a new filter does not add to
        // the previous one.
        FilteredJCB.getGraphics().clear();
        FilterdIncident.getGraphics().clear();
        route_length = 0;
        if (div.equalsIgnoreCase("ANDHERI")) {
            divicode = "2000";
        } else if (div.equalsIgnoreCase("BORIWALI")) {
            divicode = "4000";
        } else if (div.equalsIgnoreCase("CHEMBUR")) {
            divicode = "7000";
        } else if (div.equalsIgnoreCase("MALAD")) {
            divicode = "3000";
        } else if (div.equalsIgnoreCase("MIRABHAINDER")) {
            divicode = "5000";
        } else if (div.equalsIgnoreCase("POWAI")) {
            divicode = "6000";
        } else if (div.equalsIgnoreCase("VANDRE")) {
            divicode = "1000";
        }
        // For a named division the source is sIncident, which filterOnZone or filterOnDistrict
        // already narrowed. ALL uses the full incident overlay.
        if (!div.equalsIgnoreCase("ALL")) {
            // Both branches apply the same rules to sIncident. The district choice only matters
            // through the subset that filterOnDistrict already built.
            if (!district.isEmpty() && !district.equalsIgnoreCase("-- SELECT DISTRICT --")) {
                for (Graphic graphic : sIncident.getGraphics()) {
                    Map<String, Object> attr = graphic.getAttributes();
                    // EXCAVATION_BY is read through toString, so an incident without that
                    // attribute throws here and ends the task, which then returns "error".
                    if (attr.get("EXCAVATION_BY").toString().equalsIgnoreCase(jcb_mcb.toUpperCase())) {
                        // containsValue looks at every attribute, so a status value such as
                        // "CLOSED" matches any attribute equal to that text, not just
                        // INCIDENT_STATUS.
                        if (!complete.isEmpty() && attr.containsValue(complete.toUpperCase())) {
                            final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                            setDrawable(FilterdIncident, graphic.getGeometry(), graphic.getAttributes());
                        } else {
                            if (complete.equalsIgnoreCase("ALL")) {
                                final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                                setDrawable(FilterdIncident, graphic.getGeometry(), graphic.getAttributes());
                            } else if (complete.isEmpty()) {
                                final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                                setDrawable(FilterdIncident, graphic.getGeometry(), graphic.getAttributes());
                            }
                        }
                    } else if (jcb_mcb.isEmpty()) {
                        if (!complete.isEmpty() && attr.containsValue(complete.toUpperCase())) {
                            final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                            setDrawable(FilterdIncident, graphic.getGeometry(), graphic.getAttributes());
                        } else if (complete.equalsIgnoreCase("ALL")) {
                            final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                            setDrawable(FilterdIncident, graphic.getGeometry(), graphic.getAttributes());
                        }
                    } else if (jcb_mcb.equalsIgnoreCase("ALL")) {
                        if (!complete.isEmpty() && attr.containsValue(complete.toUpperCase())) {
                            final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                            setDrawable(FilterdIncident, graphic.getGeometry(), graphic.getAttributes());
                        } else {
                            if (complete.equalsIgnoreCase("ALL")) {
                                final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                                setDrawable(FilterdIncident, graphic.getGeometry(), graphic.getAttributes());
                            } else if (complete.isEmpty()) {
                                final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                                setDrawable(FilterdIncident, graphic.getGeometry(), graphic.getAttributes());
                            }
                        }
                    }
                }
            } else {
                for (Graphic graphic : sIncident.getGraphics()) {
                    Map<String, Object> attr = graphic.getAttributes();
                    if (attr.get("EXCAVATION_BY").toString().equalsIgnoreCase(jcb_mcb.toUpperCase())) {
                        if (!complete.isEmpty() && attr.containsValue(complete.toUpperCase())) {
                            final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                            setDrawable(FilterdIncident, graphic.getGeometry(), graphic.getAttributes());
                        } else {
                            if (complete.equalsIgnoreCase("ALL")) {
                                final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                                setDrawable(FilterdIncident, graphic.getGeometry(), graphic.getAttributes());
                            } else if (complete.isEmpty()) {
                                final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                                setDrawable(FilterdIncident, graphic.getGeometry(), graphic.getAttributes());
                            }
                        }
                    } else if (jcb_mcb.isEmpty()) {
                        if (!complete.isEmpty() && attr.containsValue(complete.toUpperCase())) {
                            final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                            setDrawable(FilterdIncident, graphic.getGeometry(), graphic.getAttributes());
                        } else if (complete.equalsIgnoreCase("ALL")) {
                            final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                            setDrawable(FilterdIncident, graphic.getGeometry(), graphic.getAttributes());
                        }
                    } else if (jcb_mcb.equalsIgnoreCase("ALL")) {
                        if (!complete.isEmpty() && attr.containsValue(complete.toUpperCase())) {
                            final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                            setDrawable(FilterdIncident, graphic.getGeometry(), graphic.getAttributes());
                        } else {
                            if (complete.equalsIgnoreCase("ALL")) {
                                final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                                setDrawable(FilterdIncident, graphic.getGeometry(), graphic.getAttributes());
                            } else if (complete.isEmpty()) {
                                final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                                setDrawable(FilterdIncident, graphic.getGeometry(), graphic.getAttributes());
                            }
                        }
                    }
                }
            }

            // The damage subset is rebuilt only when a damage option was chosen. It keeps graphics
            // in the mapped division whose attributes contain that exact value, or every graphic
            // in the division for "All" in any case. With no choice, sDamage keeps what
            // filterOnZone or filterOnDistrict left.
            if (!damage.isEmpty()) {
                sDamage.getGraphics().clear();
                for (Graphic graphic : DamageGraphicLayer.getGraphics()) {
                    if (graphic.getAttributes().get("DIVISIONCODE") != null) {
                        if (graphic.getAttributes().get("DIVISIONCODE").toString().equals(divicode)) {
                            if (graphic.getAttributes().containsValue(damage)) {
                                final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes(), graphic.getSymbol());
                                sDamage.getGraphics().add(graphic1);
                                damage_count++;
                            } else {
                                if (damage.equalsIgnoreCase("All")) {
                                    final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes(), graphic.getSymbol());
                                    sDamage.getGraphics().add(graphic1);
                                    damage_count++;
                                }
                            }
                        }
                    }
                }
            }

            // The JCB count comes from the filtered incidents that have some attribute equal to
            // "JCB".
            for (Graphic graphic : FilterdIncident.getGraphics()) {

                if (graphic.getAttributes().containsValue("JCB")) {
                    final Graphic graphic2 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                    jcb_count++;
                    FilteredJCB.getGraphics().add(graphic2);
                }

            }

            for (Graphic graphic : sCableRoute.getGraphics()) {
                final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                try {
                    if (graphic.getAttributes().get("LENGTH_MTRS") != null) {
                        route_length = route_length + Double.parseDouble(graphic.getAttributes().get("LENGTH_MTRS").toString());
                    }
                } catch (Exception e) {
                    route_length = route_length + 0;
                }
            }
            // Overlay visibility and counter text must change on the main thread. Showing the
            // filtered overlays and hiding the full ones is what makes the map and taps reflect
            // the filter.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FilterdIncident.setVisible(true);
                    sDamage.setVisible(true);
                    IncidentGraphicLayer.setVisible(false);
                    DamageGraphicLayer.setVisible(false);
                    tvCableExposed.setText(String.valueOf(jcb_count));
                    tvIncident.setText(String.valueOf(FilterdIncident.getGraphics().size()));
                    tvroute_length.setText(df2.format((route_length / 1000)));
                    tvDamagecount.setText(String.valueOf(sDamage.getGraphics().size()));
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });

        } else {
            // Division ALL: same matching rules on the full incident overlay, except that an
            // excavation match with empty status adds nothing here.
            for (Graphic graphic : IncidentGraphicLayer.getGraphics()) {
                Map<String, Object> attr = graphic.getAttributes();
                if (attr.get("EXCAVATION_BY").toString().equalsIgnoreCase(jcb_mcb.toUpperCase())) {
                    if (!complete.isEmpty() && attr.containsValue(complete.toUpperCase())) {
                        final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                        setDrawable(FilterdIncident, graphic.getGeometry(), graphic.getAttributes());
                    } else {
                        if (complete.equalsIgnoreCase("ALL")) {
                            final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                            setDrawable(FilterdIncident, graphic.getGeometry(), graphic.getAttributes());
                        } else if (complete.isEmpty()) {

                        }
                    }
                } else if (jcb_mcb.isEmpty()) {
                    if (!complete.isEmpty() && attr.containsValue(complete.toUpperCase())) {
                        final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                        setDrawable(FilterdIncident, graphic.getGeometry(), graphic.getAttributes());
                    } else if (complete.equalsIgnoreCase("ALL")) {
                        final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                        setDrawable(FilterdIncident, graphic.getGeometry(), graphic.getAttributes());
                    }
                } else if (jcb_mcb.equalsIgnoreCase("ALL")) {
                    if (!complete.isEmpty() && attr.containsValue(complete.toUpperCase())) {
                        final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                        setDrawable(FilterdIncident, graphic.getGeometry(), graphic.getAttributes());
                    } else {
                        if (complete.equalsIgnoreCase("ALL")) {
                            final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                            setDrawable(FilterdIncident, graphic.getGeometry(), graphic.getAttributes());
                        } else if (complete.isEmpty()) {
                            final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                            setDrawable(FilterdIncident, graphic.getGeometry(), graphic.getAttributes());
                        }
                    }
                }
            }
            // Without a division, a damage graphic is kept when any attribute equals the chosen
            // value, or for "All". sDamage is not cleared here; it was emptied when the filter
            // dialog opened.
            if (!damage.isEmpty()) {
                for (Graphic graphic : DamageGraphicLayer.getGraphics()) {
                    if (graphic.getAttributes().containsValue(damage)) {
                        final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes(), graphic.getSymbol());
                        sDamage.getGraphics().add(graphic1);
                        damage_count++;
                    } else {
                        if (damage.equalsIgnoreCase("All")) {
                            final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes(), graphic.getSymbol());
                            sDamage.getGraphics().add(graphic1);
                            damage_count++;
                        }
                    }
                }
            }
            for (Graphic graphic : CableRouteGraphicLayer.getGraphics()) {
                final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                sCableRoute.getGraphics().add(graphic1);
                try {
                    if (graphic.getAttributes().get("LENGTH_MTRS") != null) {
                        route_length = route_length + Double.parseDouble(graphic.getAttributes().get("LENGTH_MTRS").toString());
                    }
                } catch (Exception e) {
                    route_length = route_length + 0;
                }
            }
            // In this branch JCB incidents are collected from the full incident overlay, and only
            // when the filter kept at least one incident; otherwise the count is zero.
            if (FilterdIncident.getGraphics().size() > 0) {
                for (Graphic graphic : IncidentGraphicLayer.getGraphics()) {

                    if (graphic.getAttributes().containsValue("JCB")) {
                        final Graphic graphic2 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                        jcb_count++;
                        FilteredJCB.getGraphics().add(graphic2);
                    }

                }
            } else {
                jcb_count = 0;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FilterdIncident.setVisible(true);
                    sDamage.setVisible(true);
                    IncidentGraphicLayer.setVisible(false);
                    DamageGraphicLayer.setVisible(false);
                    tvCableExposed.setText(String.valueOf(jcb_count));
                    tvIncident.setText(String.valueOf(FilterdIncident.getGraphics().size()));
                    tvroute_length.setText(df2.format((route_length / 1000)));
                    tvDamagecount.setText(String.valueOf(sDamage.getGraphics().size()));
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });

        }
    }

    @Override
    protected void onPause() {
        // The map view's pause and resume follow the activity lifecycle so map rendering stops
        // while the screen is not visible.
        mapView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.resume();
    }

    @Override
    protected void onDestroy() {
        // The map view is disposed first, and the filter choices are then wiped, so saved radio
        // selections do not outlast this activity.
        mapView.dispose();
        super.onDestroy();
        FilterPreference.edit().clear().apply();
    }

    /**
     * Adds a marker for an incident to the given overlay: the complete pin when INCIDENT_STATUS is
     * "CLOSED" in any case, otherwise the red pin. The graphic appears only after the symbol
     * loads. If INCIDENT_STATUS is missing, the exception is swallowed and no graphic is added.
     */
    public void setDrawable(GraphicsOverlay graphicsOverlay, Geometry g, Map<String, Object> gAttr) {
        try {
            if (gAttr.get("INCIDENT_STATUS").toString().equalsIgnoreCase("CLOSED")) {
                final PictureMarkerSymbol pinSourceSymbol = PictureMarkerSymbol.createAsync(new BitmapDrawable(getResources(), getBitmapFromVectorDrawable(this, R.drawable.ic_pin_complete))).get();
                pinSourceSymbol.loadAsync();
                pinSourceSymbol.addDoneLoadingListener(() -> {
                    Graphic graphic = new Graphic(g, gAttr, pinSourceSymbol);
                    graphicsOverlay.getGraphics().add(graphic);
                });
            } else {
                final PictureMarkerSymbol pinSourceSymbol = PictureMarkerSymbol.createAsync(new BitmapDrawable(getResources(), getBitmapFromVectorDrawable(this, R.drawable.ic_pin_red))).get();
                pinSourceSymbol.loadAsync();
                pinSourceSymbol.addDoneLoadingListener(() -> {
                    Graphic graphic = new Graphic(g, gAttr, pinSourceSymbol);
                    graphicsOverlay.getGraphics().add(graphic);
                });

            }

        } catch (Exception e) {

        }
    }

    // Fetches the staff locations of a zone and plots them on the map
    private void getStaffLocation(String zone) {
        // Runs on the GetStaffLocation worker thread. The staff overlay is emptied first so each
        // call replaces the markers rather than adding to them.
        StaffGraphics.getGraphics().clear();
        final SoapObject request = new SoapObject(SOAP_NAMESPACE, METHOD_NAME_CSG_STAFF_LOCATION);
        request.addProperty("zone", zone);
        final SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.headerOut = new Element[1];
        // Uses SOAP 1.1 here, unlike the 1.2 envelopes of the other calls, with the decrypted
        // credentials at index 23 of the base activity's username and credential lists.
        soapEnvelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));
        try {
            SharedPreferences IPlog = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String serverIP = encryption.decryptOrNull(IPlog.getString("server_ip", ""));
            // 40-second timeout. The record list sits at body, then its first property, then that
            // property's second child, then that child's first child.
            SoapObject root = (SoapObject) NetworkHelper.call(ZoneWiseActivity.this, request, soapEnvelope, serverIP + "/giswebservices/app/easegis/mobileldap/Service.asmx", 40000).bodyIn;
            SoapObject t = (SoapObject) root.getProperty(0);
            SoapObject t1 = (SoapObject) t.getProperty(1);
            SoapObject t2 = (SoapObject) t1.getProperty(0);
            // The service reports a missing network as this exact error text. Any other content is
            // read as staff records.
            if (!t2.toString().equals("anyType{ErrorMessage=anyType{Message=No Network Exists; }; }")) {
                // Expects progressDialog to have been created already, as GETZoneWiseData does
                // before this task is started.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                for (int i = 0; i < t2.getPropertyCount(); i++) {
                    SoapObject rec = (SoapObject) t2.getProperty(i);
                    // x comes from LONGITUDE and y from LATITUDE, parsed from the record strings.
                    Point geometry = new Point(Double.parseDouble(rec.getProperty("LONGITUDE").toString()), Double.parseDouble(rec.getProperty("LATITUDE").toString()));
                    geometry = (Point) GeometryEngine.project(geometry, SpatialReferences.getWgs84());
                    // All values are stored as strings. These are exactly the keys the tap handler
                    // and the division spinner read back.
                    Map<String, Object> properties = new HashMap<>();
                    properties.put("PAYROLL_NO", rec.getProperty("PAYROLL_NO").toString());
                    properties.put("NAME", rec.getProperty("NAME").toString());
                    properties.put("LATITUDE", rec.getProperty("LATITUDE").toString());
                    properties.put("LONGITUDE", rec.getProperty("LONGITUDE").toString());
                    properties.put("RECORD_DATE", rec.getProperty("RECORD_DATE").toString());
                    properties.put("VEHICLE_NO", rec.getProperty("VEHICLE_NO").toString());
                    properties.put("ZONE", rec.getProperty("ZONE").toString());

                    Point finalGeometry = geometry;
                    PictureMarkerSymbol pinSourceSymbol = PictureMarkerSymbol.createAsync(new BitmapDrawable(getResources(), getBitmapFromVectorDrawable(this, R.drawable.ic_person_navigation))).get();
                    pinSourceSymbol.loadAsync();
                    pinSourceSymbol.addDoneLoadingListener(() -> {
                        Graphic graphic = new Graphic(finalGeometry, properties, pinSourceSymbol);
                        StaffGraphics.getGraphics().add(graphic);
                    });

                }

            }
        } catch (Exception e) {
            // Any failure, such as a missing field or a bad number, stops plotting. Markers whose
            // symbols were already created stay on the map.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Looks up at most one address for the coordinates and returns its first address line, or "NA"
     * when the geocoder throws IOException.
     */
    public String reverseGeocodeAddress(String lat, String lng) {
        Geocoder geocoder;

        geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses;
        String addresse = "NA";
        try {
            addresses = geocoder.getFromLocation(Double.parseDouble(lat), Double.parseDouble(lng), 1);
            String address = addresses.get(0).getAddressLine(0);
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String country = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();
            String knownName = addresses.get(0).getFeatureName();

            addresse = address;

        } catch (IOException e) {
            e.printStackTrace();
        }

        return addresse;
    }

    /**
     * ksoap2 prints an empty element as "anyType{}". That exact text is turned into "NA", and any
     * other value, empty strings included, is returned unchanged.
     */
    public String checkAnytype(String value) {
        if ((value.equals("anyType{}"))) {
            return "NA";
        } else {
            return value;
        }
    }

    /**
     * Formats the current time with the given pattern. The VTS dialog title uses it with
     * "dd/MM/yyyy".
     */
    public String getCurrentDateTime(String dd_MM_yyyy_hh_mm_ss) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(dd_MM_yyyy_hh_mm_ss);
        return sdf.format(cal.getTime());
    }

    /**
     * Converts a 12-hour "MM/dd/yyyy hh:mm:ss a" string into "dd/MM/yyyy hh:mm:ss a", swapping the
     * month and day. Text that does not parse is returned as it came.
     */
    private String getDateTime(String receiveddate) {
        // The incoming text is parsed with the device locale, so its AM/PM marker has to match
        // that locale for the swap to happen.
        SimpleDateFormat calenderDateformat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.getDefault());
        SimpleDateFormat calenderDateformatcurrent = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
        SimpleDateFormat crateDateformate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = null;
        try {
            date = calenderDateformat.parse(receiveddate);
        } catch (ParseException e) {
            return receiveddate;
        }
        return calenderDateformatcurrent.format(date);
    }

    /**
     * Builds the callout view: a title copied from the given TextView, a blue header row, then one
     * row per entry with a non-empty value, name left and value right. getTextView upper-cases
     * both columns, so a null attribute written as "null" shows as "NULL".
     */
    public View createTableView(final Context context, HashMap<String, String> objectData, TextView Title) {
        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View res = inflater.inflate(R.layout.csg_callout_parent, null);

        TextView tvTitle = res.findViewById(R.id.tvTitle);

        tvTitle.setText(Title.getText().toString());
        // The tl field must be set before addHeaders runs, because addHeaders writes into whatever
        // table tl holds.
        tl = res.findViewById(R.id.table);
        addHeaders();
        for (Map.Entry<String, String> entry : objectData.entrySet()) {

            if (!entry.getValue().isEmpty()) {
                TableRow tr = new TableRow(context);
                tr.setLayoutParams(getLayoutParams());
                tr.addView(getTextView(0, entry.getKey(), Color.BLACK, 0, ContextCompat.getColor(context, R.color.white)));
                tr.addView(getTextView(0, entry.getValue(), Color.BLACK, 0, ContextCompat.getColor(context, R.color.white)));
                tl.addView(tr, getTblLayoutParams());
            }

        }
        return res;
    }

    /**
     * Creates one table cell: text upper-cased at 10sp with 10-pixel padding. The typeface
     * argument is passed as the style, so 0 is normal and 1 is bold.
     */
    private TextView getTextView(int id, String title, int color, int typeface, int bgColor) {
        TextView tv = new TextView(UILApplication.getContext());
        tv.setId(id);
        tv.setText(title.toUpperCase());
        tv.setTextSize(10);
        tv.setTextColor(color);
        tv.setPadding(10, 10, 10, 10);
        tv.setTypeface(Typeface.DEFAULT, typeface);
        tv.setBackgroundColor(bgColor);
        tv.setLayoutParams(getLayoutParams());
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
            }
        });
        return tv;
    }

    @NonNull
    private TableRow.LayoutParams getLayoutParams() {
        // Zero width with weight 1 makes the two cells of a row share the row width equally.
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1f);
        params.setMargins(0, 0, 0, 0);
        return params;
    }

    private TableLayout.LayoutParams getTblLayoutParams() {
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        return params;
    }

    /**
     * Adds the bold white-on-blue "Title" and "Description" header row as the first row of the
     * current table.
     */
    public void addHeaders() {
        TableRow tr = new TableRow(this);
        tr.setLayoutParams(getLayoutParams());

        tr.addView(getTextView(0, "Title", Color.WHITE, 1, Color.BLUE));
        tr.addView(getTextView(0, "Description", Color.WHITE, 1, Color.BLUE));
        tl.addView(tr, getTblLayoutParams());
    }

    /**
     * Runs getStaffLocation off the main thread for the zone passed as the first argument, since
     * the SOAP call blocks.
     */
    public class GetStaffLocation extends AsyncTask<String, Void, Void> {
        String currentDatetime = "";

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... params) {
            getStaffLocation(params[0]);
            return null;
        }
    }

    /**
     * Fetches the zone-level records and builds the incident overlay in the background, returning
     * "false" for an empty payload, "error" on an exception and "true" otherwise. onPostExecute
     * then counts JCB incidents and creates the feature tables that start the damage, staff and
     * route loads.
     */
    class GETZoneWiseData extends AsyncTask<String, String, String> {
        final ZoneWiseActivity zoneWiseActivity = ZoneWiseActivity.this;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable progress dialog shown until onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(ZoneWiseActivity.this, "Fetching Data", "Please wait...", true);
        }

        protected String doInBackground(String... args) {

            final SoapObject request = new SoapObject(SOAP_NAMESPACE, METHOD_CSG_ZONE_LEVEL_INFO);
            final SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            soapEnvelope.headerOut = new Element[1];
            String[] non_encryp_usr = getResources().getStringArray(R.array.service_username);
            String[] non_encryp_pass = getResources().getStringArray(R.array.service_pass);
            // The credentials are read encrypted from the string arrays at index 23 and decrypted
            // before going into the header.
            soapEnvelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(non_encryp_usr[23].toString()), encryption.decryptOrNull(non_encryp_pass[23].toString()));
            try {
                SharedPreferences IPlog = getSharedPreferences("serverip_log", MODE_PRIVATE);
                String serverIP = encryption.decryptOrNull(IPlog.getString("server_ip", ""));
                // 100-second timeout. The body's first property's second child holds the result,
                // and "anyType{}" there means no records.
                SoapObject root = (SoapObject) NetworkHelper.call(ZoneWiseActivity.this, request, soapEnvelope, serverIP + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000).bodyIn;
                Log.i("root", root.toString());
                SoapObject t = (SoapObject) root.getProperty(0);
                Log.i("t", t.toString());
                SoapObject t1 = (SoapObject) t.getProperty(1);
                Log.i("t1", t1.toString());
                if (t1.toString().equals("anyType{}")) {
                    return "false";
                } else {
                    // incident_count counts the INCIDENT records in this response. DAMAGE records
                    // are skipped, because damages come from the feature table in getDamages.
                    incident_count = 0;
                    List DistricList = new ArrayList();
                    SoapObject t2 = (SoapObject) t1.getProperty(0);
                    for (int i = 0; i < t2.getPropertyCount(); i++) {
                        SoapObject rec = (SoapObject) t2.getProperty(i);

                        if (rec.getPropertyAsString("OBJ_TYPE").equalsIgnoreCase("INCIDENT")) {
                            incident_count++;
                            // LATLNG is split on commas and its first two parts are parsed. For
                            // example, "12.5,40.25" gives 12.5 and 40.25, which become the point's
                            // x and y in that order.
                            List<String> latlng = Arrays.asList(rec.getProperty("LATLNG").toString().split(","));
                            String Lat = latlng.get(0);
                            Double lat = Double.parseDouble(Lat);
                            Double lng = Double.parseDouble(latlng.get(1));
                            final Point geometry = (Point) GeometryEngine.project(new Point(lat, lng), SpatialReferences.getWgs84());
                            // The attributes are copied as strings. ZONE, DISTRICT, EXCAVATION_BY,
                            // INCIDENT_STATUS and CSG_INCIDENT_ID are the keys the filters and
                            // highLightFeature compare against.
                            Map<String, Object> properties = new HashMap<>();
                            properties.put("CABLE_LENGTH_EXPOSED", rec.getProperty("CABLE_LENGTH_EXPOSED").toString());
                            properties.put("CABLE_EXPOSED", rec.getProperty("CABLE_EXPOSED").toString());
                            properties.put("LAST_VISIT_DATE", rec.getProperty("LAST_VISIT_DATE").toString());
                            properties.put("SITE_NUMBER", rec.getProperty("SITE_NUMBER").toString());
                            properties.put("CSG_INCIDENT_ID", rec.getProperty("CSG_INCIDENT_ID").toString());
                            properties.put("ASSETCARE_PERSON", rec.getProperty("ASSETCARE_PERSON").toString());
                            properties.put("EXCAVATION_BY", rec.getProperty("EXCAVATION_BY").toString());
                            properties.put("DISTRICT", rec.getProperty("DISTRICT").toString());
                            properties.put("AREA", rec.getProperty("AREA").toString());
                            properties.put("SITE_TITLE", rec.getProperty("SITE_TITLE").toString());
                            properties.put("ZONE", rec.getProperty("ZONE").toString());
                            properties.put("STREETLIGHT_POLE", rec.getProperty("STREETLIGHT_POLE").toString());
                            properties.put("INCIDENT_STATUS", rec.getProperty("INCIDENT_STATUS").toString());
                            // Same icon rule as setDrawable: a closed incident gets the complete
                            // pin, and any other status gets the red pin.
                            if (rec.getProperty("INCIDENT_STATUS").toString().equalsIgnoreCase("CLOSED")) {
                                PictureMarkerSymbol pinSourceSymbol = PictureMarkerSymbol.createAsync(new BitmapDrawable(getResources(), getBitmapFromVectorDrawable(ZoneWiseActivity.this, R.drawable.ic_pin_complete))).get();
                                pinSourceSymbol.loadAsync();
                                pinSourceSymbol.addDoneLoadingListener(() -> {
                                    Graphic graphic = new Graphic(geometry, properties, pinSourceSymbol);
                                    IncidentGraphicLayer.getGraphics().add(graphic);
                                });
                            } else {
                                PictureMarkerSymbol pinSourceSymbol = PictureMarkerSymbol.createAsync(new BitmapDrawable(getResources(), getBitmapFromVectorDrawable(ZoneWiseActivity.this, R.drawable.ic_pin_red))).get();
                                pinSourceSymbol.loadAsync();
                                pinSourceSymbol.addDoneLoadingListener(() -> {
                                    Graphic graphic = new Graphic(geometry, properties, pinSourceSymbol);
                                    IncidentGraphicLayer.getGraphics().add(graphic);
                                });

                            }
                        } else if (rec.getPropertyAsString("OBJ_TYPE").equalsIgnoreCase("DAMAGE")) {
                        }

                    }

                    // FilterdIncident starts as a copy of the incident overlay with the same
                    // symbols, so a filter-mode tap finds something before a filter is applied.
                    FilterdIncident.getGraphics().clear();
                    for (Graphic graphic : IncidentGraphicLayer.getGraphics()) {
                        final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes(), graphic.getSymbol());
                        FilterdIncident.getGraphics().add(graphic1);
                    }
                    return "true";
                }

            } catch (Exception e) {
                e.printStackTrace();
                return "error";
            }

        }

        //After completing background task
        protected void onPostExecute(String response) {
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (response != null) {
                    if (response.equals("false")) {
                        Toast.makeText(ZoneWiseActivity.this, "Unable to submit data.", Toast.LENGTH_LONG).show();
                    } else if (response.equals("error")) {
                        Toast.makeText(ZoneWiseActivity.this, "Network error", Toast.LENGTH_SHORT).show();
                    } else {
                        // JCB incidents are counted and collected here, on the main thread, after
                        // the background work has finished.
                        for (Graphic graphic : IncidentGraphicLayer.getGraphics()) {
                            if (graphic.getAttributes().get("EXCAVATION_BY").equals("JCB")) {
                                final Graphic graphic1 = new Graphic(graphic.getGeometry(), graphic.getAttributes());
                                jcb_count++;
                                FilteredJCB.getGraphics().add(graphic1);
                            }
                        }
                        tvCableExposed.setText(String.valueOf(jcb_count));
                        tvIncident.setText(String.valueOf(incident_count));
                        // Sublayers are matched by exact name, and each match creates and loads a
                        // feature table that later steps depend on.
                        for (ArcGISSublayer layer : CSGImageLayer.getSublayers()) {
                            if (layer.getName().equals("Complaint Attending Boundary")) {
                                // The boundary table is what the division spinner queries for
                                // district names.
                                cab_servicetable = new ServiceFeatureTable(layer.getUri());
                                cab_servicetable.loadAsync();
                            } else if (layer.getName().equals("CSG_DAMAGE")) {
                                Damage_servicetable = new ServiceFeatureTable(layer.getUri());
                                Damage_servicetable.loadAsync();
                                if (Damage_servicetable != null) {
                                    // Once the damage table loads, damages are queried and the
                                    // staff location task is started for the zone value "MDB".
                                    Damage_servicetable.addDoneLoadingListener(() -> {
                                        if (Damage_servicetable.getLoadStatus() == LoadStatus.LOADED) {
                                            getDamages();
                                            new GetStaffLocation().execute("MDB");
                                        }
                                    });
                                }
                            } else if (layer.getName().equals("Cable Safeguarding")) {
                                CSG_servicetable = new ServiceFeatureTable(layer.getUri());
                                CSG_servicetable.loadAsync();
                                if (CSG_servicetable != null) {
                                    CSG_servicetable.addDoneLoadingListener(() -> {
                                        if (CSG_servicetable.getLoadStatus() == LoadStatus.LOADED) {
                                            // Progress is shown while the routes load; getRoute dismisses it
                                            runOnUiThread(() -> progressDialog = ProgressDialog.show(ZoneWiseActivity.this, "Fetching Data", "Please wait...", true));
                                            getRoute();
                                        }
                                    });
                                }
                            } else if (layer.getName().equals("Division")) {
                                // The division table supplies the polygons the division spinner
                                // outlines.
                                DIVISION_servicetable = new ServiceFeatureTable(layer.getUri());
                                DIVISION_servicetable.loadAsync();
                                if (DIVISION_servicetable != null) {
                                    DIVISION_servicetable.addDoneLoadingListener(() -> {

                                    });
                                }


                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Runs createFilter off the main thread with the five dialog values in order. When it
     * finishes, isFiltered is set so taps search the filtered overlays.
     */
    class CreateFilterAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(ZoneWiseActivity.this, "Filtering search", "Please wait...", true);
            // This dialog can be cancelled, unlike the data-loading ones. createFilter and
            // onPostExecute both dismiss it if it is still showing.
            progressDialog.setCancelable(true);
        }

        protected String doInBackground(String... args) {
            try {
                createFilter(args[0], args[1], args[2], args[3], args[4]);
                return "true";

            } catch (Exception e) {
                e.printStackTrace();
                return "error";
            }

        }

        //After completing background task
        protected void onPostExecute(String response) {
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                isFiltered = true;
            } catch (Exception e) {
                e.printStackTrace();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Asks the service for the tapped staff member's trips, sending payroll_no as patroller and
     * vehicle_no as bike. It then shows either a per-trip distance table with a total, or a status
     * message when the first row's distance reads "INACTIVE".
     */
    class getVTSDetails extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(ZoneWiseActivity.this, "Calculating VTS distance", "Please wait...", true);
        }

        protected String doInBackground(String... args) {

            final SoapObject request = new SoapObject(SOAP_NAMESPACE, "calculateDistance_New");
            request.addProperty("patroller", payroll_no);
            request.addProperty("bike", vehicle_no);
            final SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            soapEnvelope.headerOut = new Element[1];
            String[] non_encryp_usr = getResources().getStringArray(R.array.service_username);
            String[] non_encryp_pass = getResources().getStringArray(R.array.service_pass);
            soapEnvelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(non_encryp_usr[23].toString()), encryption.decryptOrNull(non_encryp_pass[23].toString()));

            SharedPreferences IPlog = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String serverIP = encryption.decryptOrNull(IPlog.getString("server_ip", ""));
            try {
                SoapObject root = (SoapObject) NetworkHelper.call(ZoneWiseActivity.this, request, soapEnvelope, serverIP + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000).bodyIn;
                Log.i("root", root.toString());
                SoapObject t = (SoapObject) root.getProperty(0);
                Log.i("t", t.toString());
                SoapObject t1 = (SoapObject) t.getProperty(1);
                Log.i("t1", t1.toString());
                if (t1.toString().equals("anyType{}")) {
                    return "false";
                } else {
                    // A fresh list per call keeps rows from a previous staff member out of this
                    // dialog.
                    vtsDataModelList = new ArrayList<>();
                    SoapObject response1 = (SoapObject) t1.getProperty(0);
                    for (int i = 0; i < response1.getPropertyCount(); i++) {
                        SoapObject tripExmLst = (SoapObject) response1.getProperty(i);
                        try {
                            // Each row's from time, to time and distance pass through
                            // checkAnytype, so empty fields become "NA". A row missing one of
                            // these fields is skipped.
                            vtsDataModelList.add(new VTSDataModel(checkAnytype(tripExmLst.getProperty("FROM_TIME").toString()), checkAnytype(tripExmLst.getProperty("TO_TIME").toString()), checkAnytype(tripExmLst.getProperty("DISTANCE").toString())));
                        } catch (Exception e) {
                            String x = e.getMessage();
                        }
                    }
                    return "true";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "error";
            }

        }

        //After completing background task
        protected void onPostExecute(String response) {
            try {
                // progressDialog is created in onPreExecute, so it exists by the time this runs.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (response != null) {
                    if (response.equals("false")) {
                        Toast.makeText(ZoneWiseActivity.this, "Unable to submit data.", Toast.LENGTH_LONG).show();
                    } else if (response.equals("error")) {
                        Toast.makeText(ZoneWiseActivity.this, "Network error", Toast.LENGTH_SHORT).show();
                    } else {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ZoneWiseActivity.this);
                        // An empty trip list shows no dialog at all.
                        if (vtsDataModelList.size() > 0) {
                            // The first row's distance text decides which dialog is used:
                            // "INACTIVE" in any case gives a message dialog, anything else gives
                            // the table.
                            if (!vtsDataModelList.get(0).getDistanceCovered().equalsIgnoreCase("INACTIVE")) {

                                View view = getLayoutInflater().inflate(R.layout.vts_dialog_table, null);
                                RecyclerView vts_Recyclerview = view.findViewById(R.id.vtsDialogRV);
                                vts_Recyclerview.setLayoutManager(new LinearLayoutManager(ZoneWiseActivity.this, RecyclerView.VERTICAL, false));
                                vts_Recyclerview.setAdapter(new VTSDataAdapter(vtsDataModelList, ZoneWiseActivity.this));
                                // The total adds only distances that parse as numbers. For
                                // example, "2.5", "NA" and "1.25" give 3.75, shown as "3.75 KM"
                                // with two decimals in the default locale.
                                float totalDistance = 0;
                                for (int i = 0; i < vtsDataModelList.size(); i++) {
                                    try {
                                        totalDistance = totalDistance + Float.parseFloat(vtsDataModelList.get(i).getDistanceCovered());
                                    } catch (Exception exception) {

                                    }
                                }

                                TextView tvTotalDistance = view.findViewById(R.id.tvTotalDistance);
                                tvTotalDistance.setText("Total VTS Distance: " + String.format("%.2f", totalDistance) + " KM");
                                TextView tvTitle = view.findViewById(R.id.tvVTSTitle);
                                TextView tvPatroller = view.findViewById(R.id.tvVTSName);
                                TextView tvBikeno = view.findViewById(R.id.tvBikeno);
                                tvTitle.setText("VTS Details for :" + getCurrentDateTime("dd/MM/yyyy"));
                                tvPatroller.setText(name);
                                // An empty vehicle number is shown as "Not assigned".
                                if (!vehicle_no.isEmpty()) {
                                    tvBikeno.setText(vehicle_no);
                                } else {
                                    tvBikeno.setText("Not assigned");
                                }
                                alertDialogBuilder.setView(view)
                                        .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                alertDialogBuilder.show();
                            } else {
                                // The message states the vehicle number, the status text from the
                                // first row and that row's from time, in a dialog closed only by
                                // its button.
                                alertDialogBuilder.setMessage("Vehicle No :" + vehicle_no + " is " + vtsDataModelList.get(0).getDistanceCovered() + " since " + vtsDataModelList.get(0).getFromTime())
                                        .setTitle("VTS Details")
                                        .setIcon(R.drawable.ic_alert_bell)
                                        .setCancelable(false)
                                        .setPositiveButton("CLOSE",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });
                                AlertDialog alert = alertDialogBuilder.create();
                                alert.show();
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // An unexpected failure while building the dialog is shown to the user as a short
                // toast with the exception message.
                Toast.makeText(ZoneWiseActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
