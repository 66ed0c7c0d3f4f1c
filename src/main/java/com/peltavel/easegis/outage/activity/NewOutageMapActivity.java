/*
 * Shows current power outages on an ArcGIS map and lets the user drill into them by zone or by
 * division, using a SOAP call that returns outage records as delimited text. onCreate checks the
 * launch extras, picks the map service URL from encrypted preferences and loads four feature
 * layers. Once the subdivision layer loads, it starts GetOutageData, whose onPostExecute rebuilds
 * every outage field, places outage markers on substation polygons and builds the per-zone totals
 * for the summary table. Taps and long presses run MyIdentifyTask to find the zone or division
 * under the finger, after which highLightZoneOutages or highLightDivisionOutages fill the sliding
 * panel table; in identify mode a tap on a marker opens a callout instead. A 15-minute countdown,
 * restarted on each user interaction, clears the session and opens SessionTimeOut when it runs
 * out.
 */
package com.peltavel.easegis.outage.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.layers.FeatureLayer;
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
import com.peltavel.easegis.common.model.ImageDialog;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.dashboard.activity.SessionTimeOut;
import com.peltavel.easegis.dashboard.database.DivisionDbHelper;
import com.peltavel.easegis.outage.fragment.ImageDialogOutage;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class NewOutageMapActivity extends MyBaseActivity {

    private static final String TAG= "NewOutageMapActivity";

    /**
     * Inactivity countdown built at the end of onCreate. onResume and onUserInteraction start it,
     * onPause and onDestroy cancel it, and when it runs out its onFinish wipes the session
     * preferences and leaves the screen.
     */
    CountDownTimer timer;
    String textCountdown;

    /**
     * service_url is the map service base URL chosen in onCreate; each layer URL appends '/' and a
     * layer id to it, and the load-failure branch overwrites it with the fallback URL. Payroll_no
     * and pretoken are decrypted once in onCreate and sent with every outage request.
     */
    String tempStr="",service_url = "", Payroll_no, pretoken;

    MapView map;

    Toolbar toolbar;

    Button clearMap;
    SlidingUpPanelLayout slideLayout;
    /**
     * Both preference files hold encrypted strings, so every read of them goes through
     * encryption.decryptOrNull before use.
     */
    SharedPreferences LoginDetails, loginSessionPrefs;
    Encryption encryption;

    /**
     * Summary table of divisions and zones drawn over the map; showHideZoneWiseTable rebuilds and
     * toggles it, and taps, long presses and the sync action hide it.
     */
    TableLayout zoneDivStats;

    /**
     * Created in onCreate from service_url. subdivisionLayer is the only one left visible; the
     * other three are added to the map with visibility off, and their tables are still queried by
     * the code below.
     */
    FeatureLayer subdivisionLayer, divisonLayer,substnLayer, servicePointLayer;
    /**
     * subdivisionFeatureTable is queried for zone polygons by location or ZONE_NAME,
     * divisonFeatureTable for division polygons by location or DIVISION_NAME, and
     * substnFeatureTable for substation polygons by SAP_CODE when outage markers are placed.
     */
    ServiceFeatureTable subdivisionFeatureTable,divisonFeatureTable,substnFeatureTable, servicePointFeatureTable;

    ArcGISMapImageLayer mapService;
    /**
     * bufferZoneDivLayer holds the yellow polygon of the selected zone or division at half
     * opacity; highLightLayer holds the outage markers that identify mode hit-tests;
     * outagetextLayer is cleared on each load and only drawn when zoomed in past the 1:500000
     * scale.
     */
    GraphicsOverlay bufferZoneDivLayer, highLightLayer, outagetextLayer;
    /**
     * The callout currently on the map. Taps, long presses, the back key, the clear button, the
     * cancel button and the sync action all dismiss it before doing anything else.
     */
    Callout mCallout;

    TextView outage_details, dateTimetxtview, SlideDateTime;
    /**
     * Shared by MyIdentifyTask and the summary table cell clicks; each starter stores its own
     * dialog here, so the callbacks dismiss whichever dialog was stored last.
     */
    ProgressDialog outageDataDialog;
    /**
     * Detail table inside the sliding panel; each highlight method removes all its rows and builds
     * it again.
     */
    TableLayout tableLayout;

    TableRow row_head;
    /**
     * uniqueZone holds zone names taken from the zone records and uniqueDivision division names
     * taken from the division records, both in first-seen order. The highlight methods only look
     * for outages in names listed here, and uniqueDivision also sets the row order of finalData.
     */
    ArrayList<String> uniqueZone,uniqueDivision;
    /**
     * Records of the latest reply: divDataList is the first '@' section and zoneDataList the
     * second, each entry being one record whose fields are separated by commas. Both come from
     * Arrays.asList, so they are fixed-size list views that a new load replaces rather than
     * changes.
     */
    List<String> zoneDataList,divDataList;
    /**
     * Zone name mapped to the sum of the last field (customer count) of that zone's records.
     */
    HashMap<String,String> zoneHashmap;
    /**
     * Zone name mapped to the sum of its records' counts after each record's back-feeding
     * percentage is taken off.
     */
    HashMap<String,String> zoneBackFeedHashMap;
    /**
     * Key built as field 5, '-', zone name, '@', field 12, mapped to the summed last field of the
     * records sharing that key; calculateAffectedforZone parses the zone name and the percentage
     * back out of the key.
     */
    HashMap<String,String> outagezaddcountHash;
    /**
     * Field 4 of a division record mapped to the LT code in field 2 of the first record carrying
     * that key; table row clicks use it when the hidden code cell matches no marker directly.
     */
    HashMap<String,String> outagezaddHash;
    /**
     * Same mapping as outagezaddHash, filled from the records routed to the HT substation query.
     */
    HashMap<String,String> outagezaddHashHT;
    /**
     * Group totals built by the most recent highlight call, keyed by field 5 for zones or field 4
     * for divisions. The callout methods read it as well, so a callout uses the totals of
     * whichever table was built last.
     */
    HashMap<String,String> affectedUniquecount;
    ProgressDialog loadingDataDialog;
    /**
     * Markers added to highLightLayer: coidGraphic holds LT markers carrying a CO_ID attribute,
     * substnGraphic holds markers carrying SAP_CODE; table row clicks search these lists to place
     * a callout. zoneGraphic is reset on each load.
     */
    ArrayList<Graphic> zoneGraphic,coidGraphic,substnGraphic;

    FloatingActionButton infoShow,infoCancel,fabOutageTable;

    /**
     * identifyZone picks the division table for MyIdentifyTask and is set only by a long press;
     * identifyOutage is switched by the two info buttons and makes single taps hit-test markers
     * instead of looking up a zone.
     */
    Boolean identifyZone = false, identifyOutage = false;
    public static final String user_log_prefs = "User_Log";
    /**
     * Legend entries built in the legend menu action; FeatureTypeListAdapter reads each entry's
     * name from this list by position.
     */
    ArrayList<ImageDialog> mFeatureTypeList;
    private static final String TAG_DIALOG_FRAGMENTS = "imagedialog";

    final SpatialReference wm = SpatialReference.create(102100);
    final SpatialReference egs = SpatialReference.create(4326);

    /**
     * SOAP namespace, action and method name used by get_OutageData; SOAP_ACTION is the namespace
     * followed by the method name.
     */
    private final String NAMESPACE = "http://tempuri.org/";
    private final String SOAP_ACTION = "http://tempuri.org/getOutageZoneData_BCFEED";
    private final String METHOD_NAME = "getOutageZoneData_BCFEED";
    int Segment=-1;

    ArrayList<String> eastzone;
    ArrayList<String> southzone;
    ArrayList<String> northzone;
    ArrayList<String> centralzone;
    ArrayList<String> southcentralzone;

    /**
     * One 'division,zone,affected' text per zone row of the summary table, rebuilt on every
     * successful load.
     */
    ArrayList<String> finalData;

    /**
     * Local database lookups that turn division and zone codes into names and back.
     */
    DivisionDbHelper divisionDbHelper;
    ArcGisHelper arcGisHelper;

    public NewOutageMapActivity() {
    }

    /**
     * Sets up the toolbar, decrypts the session values, turns away launches without a matching pin
     * flag or payroll number, picks the service URL, builds layers and overlays, and wires the
     * buttons, map gestures and inactivity timer. Data loading starts only inside the subdivision
     * layer's done-loading listener, so nothing is fetched if that layer never loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outage_map_acitivity);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        // A failure to set the toolbar icon is swallowed so the rest of setup still runs.
        try {
            getSupportActionBar().setIcon(R.mipmap.adaniicon);
        }catch (Exception e){}

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
        loginSessionPrefs = getSharedPreferences("session_log", MODE_PRIVATE);


        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        pretoken = encryption.decryptOrNull(loginSessionPrefs.getString("session_token", ""));

        arcGisHelper = new ArcGisHelper(this);
        divisionDbHelper = new DivisionDbHelper(this);

//-------------------ARC GIS MAP STARTS-----------------------
// create a MapView from the layout

        map = (MapView) findViewById(R.id.map);
        // Starting map on a light grey basemap centred on the given latitude and longitude at
        // level 11; the viewpoint is replaced once the subdivision layer loads.
        ArcGISMap arcgisMap = new ArcGISMap(Basemap.Type.LIGHT_GRAY_CANVAS, 19.1190, 72.8470, 11);
        map.setMap(arcgisMap);

        arcGisHelper.setLicenseonmap(map);

        // String.valueOf turns a missing payroll extra into the text 'null', so the comparison
        // below fails instead of throwing.
        int pinFlag = getIntent().getIntExtra("pinFlag",0);
        String payroll = String.valueOf(getIntent().getStringExtra("payroll_no"));

        // The screen stays open only when pinFlag is 123 or the payroll extra equals the stored
        // decrypted payroll number.
        if (pinFlag != 123 && !payroll.equals(encryption.decryptOrNull(LoginDetails.getString("Payroll_no", "")))){
            // finish followed by return stops the rest of onCreate, so a rejected launch creates
            // no layers, listeners or timer.
            Toast.makeText(UILApplication.getContext(), "Please Login using Pin.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The stored URL text holds the primary URL before '$' and, for the failure branch below,
        // a second URL between '$' and '&'. For the text 'A$B&C' the layers load from A first and
        // the subdivision layer retries from B if A fails.
        String tempURL = encryption.decryptOrNull(loginSessionPrefs.getString("gis_url", ""));
        if (tempURL.contains("$")) {
            service_url = tempURL.substring(0, tempURL.indexOf('$'));
        } else {
            // oms_url is read only when gis_url has no '$'; tempURL is replaced in that case, so
            // the fallback URL is later taken from oms_url too. Without '$' in either, the screen
            // closes.
            tempURL = encryption.decryptOrNull(loginSessionPrefs.getString("oms_url", ""));
            if (tempURL.contains("$")) {
                service_url = tempURL.substring(0, tempURL.indexOf('$'));
            } else {
                Toast.makeText(this, "Data missing.Please contact GIS Team", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }

        // Each feature table points at one layer of the same service by appending its id to
        // service_url; loading starts at once and is finished asynchronously.
        mapService = new ArcGISMapImageLayer(service_url);
        mapService.loadAsync();
        subdivisionFeatureTable = new ServiceFeatureTable(service_url+"/28");
        subdivisionLayer = new FeatureLayer(subdivisionFeatureTable);
        subdivisionLayer.loadAsync();

        divisonFeatureTable = new ServiceFeatureTable(service_url+"/30");
        divisonLayer = new FeatureLayer(divisonFeatureTable);
        divisonLayer.loadAsync();

        servicePointFeatureTable = new ServiceFeatureTable(service_url+"/2");
        servicePointLayer = new FeatureLayer(servicePointFeatureTable);
        servicePointLayer.loadAsync();

        substnFeatureTable = new ServiceFeatureTable(service_url+"/23");
        substnLayer = new FeatureLayer(substnFeatureTable);
        substnLayer.loadAsync();

        outagetextLayer = new GraphicsOverlay();
        // Graphics in this overlay are drawn only at scales larger than 1:500000, that is when
        // zoomed in past it.
        outagetextLayer.setMinScale(500000.0);

        highLightLayer = new GraphicsOverlay();

        bufferZoneDivLayer = new GraphicsOverlay();
        // Half opacity lets the outage markers and basemap show through the selected zone or
        // division fill.
        bufferZoneDivLayer.setOpacity(0.5f);

        // Indeterminate dialog that the back key cannot cancel; the done-loading listener
        // dismisses it on the UI thread whatever the load status turns out to be.
        final ProgressDialog loadDialog= ProgressDialog.show(this, "Please Wait", "connecting to services... ", true);

        // tempURL is reassigned above, so the lambda needs this separate unchanged copy to read
        // the URL text later.
        String tempURL_ = tempURL;
        // Runs once the subdivision layer finishes loading, whether it succeeded or failed; this
        // listener and the one in its failure branch are the only places the first GetOutageData
        // is started.
        subdivisionLayer.addDoneLoadingListener(() -> {
            switch (subdivisionLayer.getLoadStatus()){
                case LOADED: {

                    // Hidden layers are added first and the subdivision layer last, so the zones
                    // draw on top; the three overlays are added after the layers and draw above
                    // all of them.
                    servicePointLayer.setVisible(false);
                    map.getMap().getOperationalLayers().add(servicePointLayer);
                    substnLayer.setVisible(false);
                    map.getMap().getOperationalLayers().add(substnLayer);
                    divisonLayer.setVisible(false);
                    map.getMap().getOperationalLayers().add(divisonLayer);
                    map.getMap().getOperationalLayers().add(subdivisionLayer);
                    map.getGraphicsOverlays().add(bufferZoneDivLayer);
                    map.getGraphicsOverlays().add(highLightLayer);
                    map.getGraphicsOverlays().add(outagetextLayer);

                    // Frames the default area at scale 1:440000 with a 3-second animation; the
                    // same point and scale are reused wherever the map is reset.
                    final Point point = new Point(72.850664, 19.160157);
                    Point projectedPoint = (Point) GeometryEngine.project(point, SpatialReferences.getWgs84());
                    Viewpoint viewpoint = new Viewpoint(projectedPoint, 440000);
                    map.setViewpointAsync(viewpoint, 3);

                    // The data fetch starts only after the layers and overlays are on the map,
                    // because onPostExecute queries substnFeatureTable and adds markers to
                    // highLightLayer.
                    new GetOutageData().execute();

                    break;
                }

                case FAILED_TO_LOAD:{

                    // fall back to the alternate service url between '$' and '&'
                    if (tempURL_.indexOf('&') <= tempURL_.indexOf('$')) {
                        // If '&' is missing (index -1) or comes before '$', there is no fallback
                        // URL and the user only sees a toast.
                        runOnUiThread(() -> {
                            Toast.makeText(this, "Map service currently unavailable", Toast.LENGTH_SHORT).show();
                        });
                        break;
                    }
                    // For 'A$B&C' this takes B; service_url keeps pointing at the fallback from
                    // now on.
                    service_url = tempURL_.substring(tempURL_.indexOf('$') + 1, tempURL_.indexOf('&'));

                    // Only the subdivision table is rebuilt on the fallback URL; the division,
                    // substation and service point layers keep the tables made from the first URL.
                    subdivisionFeatureTable = new ServiceFeatureTable(service_url+"/28");
                    subdivisionLayer = new FeatureLayer(subdivisionFeatureTable);
                    subdivisionLayer.loadAsync();

                    // A new listener is needed because the replaced layer object is the one
                    // loading now; its LOADED branch repeats the setup of the first branch step
                    // for step.
                    subdivisionLayer.addDoneLoadingListener(() -> {
                        switch (subdivisionLayer.getLoadStatus()){
                            case LOADED: {

                                servicePointLayer.setVisible(false);
                                map.getMap().getOperationalLayers().add(servicePointLayer);
                                substnLayer.setVisible(false);
                                map.getMap().getOperationalLayers().add(substnLayer);
                                divisonLayer.setVisible(false);
                                map.getMap().getOperationalLayers().add(divisonLayer);
                                map.getMap().getOperationalLayers().add(subdivisionLayer);
                                map.getGraphicsOverlays().add(bufferZoneDivLayer);
                                map.getGraphicsOverlays().add(highLightLayer);
                                map.getGraphicsOverlays().add(outagetextLayer);

                                final Point point = new Point(72.850664, 19.160157);
                                Point projectedPoint = (Point) GeometryEngine.project(point, SpatialReferences.getWgs84());
                                Viewpoint viewpoint = new Viewpoint(projectedPoint, 440000);
                                map.setViewpointAsync(viewpoint, 3);

                                new GetOutageData().execute();

                                break;
                            }

                            // Any status other than LOADED on the fallback ends with a toast and
                            // no data load.
                            default: {
                                runOnUiThread(() -> {

                                    Toast.makeText(this, "Map service currently unavailable", Toast.LENGTH_SHORT).show();

                                });
                                break;
                            }
                        }

                        //end of addDoneLoadingListener
                    });

                    break;
                }

                // Statuses other than LOADED and FAILED_TO_LOAD show the same toast without trying
                // the fallback URL.
                default: {
                    runOnUiThread(() -> {

                        Toast.makeText(this, "Map service currently unavailable", Toast.LENGTH_SHORT).show();

                    });
                    break;
                }
            }
            // Runs after the switch, so in the fallback case the dialog closes before the second
            // load has finished.
            runOnUiThread(() -> {
                if (loadDialog.isShowing()){
                    loadDialog.dismiss();
                }
            });

            //end of addDoneLoadingListener
        });





        //-------------------ARC GIS MAP ENDS-----------------------

        slideLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        clearMap = (Button) findViewById(R.id.clear_map);
        outage_details = findViewById(R.id.outage_details);
        tableLayout = findViewById(R.id.main_table);
        zoneDivStats = findViewById(R.id.zoneUnitStats);
        dateTimetxtview = findViewById(R.id.dateTimetxtview);
        SlideDateTime = findViewById(R.id.SlideDateTime);
        // Entering identify mode: single taps then hit-test the outage markers in highLightLayer
        // instead of selecting a zone, and the cancel button replaces this one.
        infoShow = findViewById(R.id.infoWindowOutage);
        infoShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                identifyOutage = true;
                infoShow.hide();
                infoCancel.show();
                Toast.makeText(NewOutageMapActivity.this, "Select outage on map", Toast.LENGTH_LONG).show();
            }
        });

        infoCancel = findViewById(R.id.infoWindowCancel);
        // Leaving identify mode dismisses any callout and swaps the two buttons back, so single
        // taps select zones again.
        infoCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallout != null) {
                    if (mCallout.isShowing()) {
                        mCallout.dismiss();
                    }
                }
                identifyOutage = false;
                infoCancel.hide();
                infoShow.show();

            }
        });

        fabOutageTable = findViewById(R.id.fabOutageTable);
        // Opens or closes the division and zone summary table; see showHideZoneWiseTable for what
        // each direction does.
        fabOutageTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showHideZoneWiseTable();

            }
        });

        // The panel starts hidden; tapping the faded area only collapses it and never hides it.
        slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        slideLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
        // Resets the view: callout off, toolbar title restored, highlight polygon cleared, panel
        // hidden and map back to the default area. The outage markers in highLightLayer stay on
        // the map.
        clearMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mCallout != null) {
                    if (mCallout.isShowing()) {
                        mCallout.dismiss();
                    }
                }
                toolbar.setTitle("Outage Details");
                bufferZoneDivLayer.getGraphics().clear();
                slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);

                final Point point = new Point(72.850664, 19.160157);
                Point projectedPoint = (Point) GeometryEngine.project(point, SpatialReferences.getWgs84());
                Viewpoint viewpoint = new Viewpoint(projectedPoint, 440000);
                map.setViewpointAsync(viewpoint);

            }
        });

        //identify zone
        map.setOnTouchListener(new DefaultMapViewOnTouchListener(this, map) {
            // Single tap: in identify mode it hit-tests the outage markers and shows a callout;
            // otherwise it looks up the zone polygon under the tap through MyIdentifyTask, with
            // identifyZone still false.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {

                // Any open summary table is hidden first so the result is not covered.
                zoneDivStats.setVisibility(View.GONE);

                android.graphics.Point mScreenPoint = new android.graphics.Point((int) e.getX(), (int) e.getY());
                // mapPoint is only used by the zone lookup branch; identify mode works from the
                // screen point.
                final Point mapPoint = map.screenToLocation(mScreenPoint);

                if (mCallout != null) {
                    if (mCallout.isShowing()) {
                        mCallout.dismiss();
                    }
                }

                if (identifyOutage){

                    try {

                        // Tolerance of 10 device-independent pixels, graphics rather than popups
                        // only, at most 2 results; get() waits for the hit test to finish, and
                        // only the first hit is used.
                        ListenableFuture<IdentifyGraphicsOverlayResult> identifyLayerResult = map.identifyGraphicsOverlayAsync(highLightLayer, mScreenPoint, 10.0, false, 2);
                        List<Graphic> layerList = identifyLayerResult.get().getGraphics();

                        if (layerList.size() > 0) {

                            Graphic selectedEeature = layerList.get(0);

                            // Markers carry TYPE 'LT' with CO_ID or 'HT' with SAP_CODE, as set
                            // when onPostExecute created them; any other TYPE value makes the tap
                            // do nothing.
                            String selectedOutageType = selectedEeature.getAttributes().get("TYPE").toString();

                            if (selectedOutageType.equals("LT")) {

                                String coid = selectedEeature.getAttributes().get("CO_ID").toString();

                                // Returns the last zone record whose field 2 equals the code, or
                                // an empty string, which splits into a single empty field so only
                                // an empty 'Type' line is added.
                                String msg = getOutagefromCOID(coid);

                                List<String> items = Arrays.asList(msg.split(","));

                                String lineSeparator = System.getProperty("line.separator");

                                // create and empty spannable string builder
                                SpannableStringBuilder builder = new SpannableStringBuilder();

                                if (items.size() > 0) {
                                    builder.append("Type: ").append(items.get(0));
                                    builder.append(lineSeparator);
                                }

                                // Field 4 is split at its first '-': the text before it minus one
                                // more character is the division and the text after it the unit,
                                // so 'NORTH -Z3' gives 'NORTH' and 'Z3'. A field without '-' makes
                                // substring throw, which the outer catch turns into an error
                                // toast.
                                if (items.size() > 4) {
                                    String tempLat = items.get(4);
                                    tempLat = tempLat.substring(0, tempLat.indexOf("-"));
                                    tempLat = tempLat.substring(0, tempLat.length() - 1);

                                    builder.append("Div: ").append(tempLat);
                                    builder.append(lineSeparator);

                                    String unit = items.get(4).toString().substring(items.get(4).toString().indexOf("-") + 1, items.get(4).toString().length());

                                    builder.append("Unit: ").append(unit);
                                    builder.append(lineSeparator);

                                }

                                // Fields 6 and 7 lose their last three characters, so a time such
                                // as '10:30:00' is shown as '10:30'.
                                if (items.size() > 7) {
                                    String temp = items.get(6);
                                    temp = temp.substring(0, temp.length() - 3);

                                    builder.append("From: ").append(temp);
                                    builder.append(lineSeparator);

                                    String temp1 = items.get(7);
                                    temp1 = temp1.substring(0, temp1.length() - 3);
                                    builder.append("To: ").append(temp1);
                                    builder.append(lineSeparator);
                                }

                                if (items.size() > 9) {

                                    builder.append("Substn.: ").append(String.valueOf(items.get(9)));
                                    builder.append(lineSeparator);

                                }

                                // Activity code in field 10: 3 unplanned, 2 disconnection for
                                // safety, 1 planned, 4 tripping, any other value blank.
                                if (items.size() > 10) {
                                    builder.append("Activity: ").append(items.get(10).toString().equals("3") ? "UNPLANNED" : items.get(10).toString().equals("2") ? "D/C due to Safety" : items.get(10).toString().equals("1") ? "PLANNED" : items.get(10).toString().equals("4") ? "TRIPPING" : "");
                                    builder.append(lineSeparator);
                                }

                                // Total customers: when field 5 holds a key, the last fields of
                                // every zone record sharing that key are summed, so grouped
                                // records show one combined total; otherwise field 13 is shown as
                                // it is.
                                int customerCount = 0;
                                if (items.size() > 13) {

                                    if (!items.get(5).equals("")) {
                                        customerCount = getOutageCountfromZAdd(items.get(5));
                                        builder.append("Total Cust.: ").append(String.valueOf(getOutageCountfromZAdd(items.get(5))));
                                        builder.append(lineSeparator);
                                    } else {
                                        customerCount = Integer.parseInt(items.get(13));
                                        builder.append("Total Cust.: ").append(String.valueOf(items.get(13)));
                                        builder.append(lineSeparator);
                                    }
                                }
                                if (items.size() > 12) {
                                    builder.append("BackFeeding(%): ").append(String.valueOf(items.get(12)));
                                    builder.append(lineSeparator);

                                    if (!items.get(12).toString().equals("") && !items.get(12).toString().equals("0")) {

                                        // Affected customers = total × (100 − back-feeding%) /
                                        // 100, raised to 1 when between 0 and 1, then rounded: 250
                                        // customers at 40% gives 150, and 1 customer at 60% gives
                                        // 0.4, shown as 1. The line is left out when the
                                        // percentage is empty or 0, or the total is 0.
                                        int backFeedingPer = Integer.parseInt(items.get(12).toString());
                                        if (backFeedingPer != 0 && customerCount != 0) {
                                            float tempAffected = customerCount * ((100 - backFeedingPer) / 100.0f);
                                            if ((tempAffected < 1.0f) && (tempAffected > 0)) {
                                                tempAffected = 1.0f;
                                            }

                                            builder.append("Cust. Affected: ").append(String.valueOf(Math.round(tempAffected)));
                                            builder.append(lineSeparator);
                                        }
                                    }
                                }

                                // Codes 1, 2 and 3 all read 'Outage for Maintenance' here while
                                // the Activity line tells them apart; 4 reads 'Tripping' and other
                                // codes leave it blank.
                                if (items.size() > 10) {
                                    String remark = items.get(10).toString().equals("3") || items.get(10).toString().equals("2") || items.get(10).toString().equals("1") ? "Outage for Maintenance" : items.get(10).toString().equals("4") ? "Tripping" : "";
                                    builder.append("Remarks: ").append(remark);
                                    builder.append(lineSeparator);
                                }

                                //create a new text view
                                TextView calloutContent = new TextView(getApplicationContext());
                                calloutContent.setTextColor(Color.BLACK);

                                // setting the content of the callout to the text view
                                calloutContent.setText(builder);

                                calloutContent.setTextSize(12);

                                // The callout is anchored at the marker point and the map then
                                // zooms to the marker with 350 as padding.
                                mCallout = map.getCallout();
                                mCallout.setContent(calloutContent);
                                mCallout.setLocation((Point) selectedEeature.getGeometry());
                                mCallout.show();

                                map.setViewpointGeometryAsync(selectedEeature.getGeometry(),350);

                            }  /*to detect HT Outages*/else if (selectedOutageType.equals("HT")) {

                                // HT branch builds the same lines as the LT one but looks the
                                // record up by SAP_CODE and maps activity codes 2 and 3 both to
                                // UNPLANNED.
                                String sapCode = selectedEeature.getAttributes().get("SAP_CODE").toString();

                                String msg = getOutagefromSAPCODE(sapCode);

                                List<String> items = Arrays.asList(msg.split(","));

                                String lineSeparator = System.getProperty("line.separator");

                                // create an empty spannable string builder
                                SpannableStringBuilder builder = new SpannableStringBuilder();

                                if (items.size() > 0) {
                                    builder.append("Type: ").append(items.get(0));
                                    builder.append(lineSeparator);
                                }

                                if (items.size() > 4) {
                                    String tempLat = items.get(4);
                                    tempLat = tempLat.substring(0, tempLat.indexOf("-"));
                                    tempLat = tempLat.substring(0, tempLat.length() - 1);

                                    builder.append("Div: ").append(tempLat);
                                    builder.append(lineSeparator);

                                    String unit = items.get(4).toString().substring(items.get(4).toString().indexOf("-") + 1, items.get(4).toString().length());

                                    builder.append("Unit: ").append(unit);
                                    builder.append(lineSeparator);
                                }

                                if (items.size() > 7) {
                                    String temp = items.get(6);
                                    temp = temp.substring(0, temp.length() - 3);

                                    builder.append("From: ").append(temp);
                                    builder.append(lineSeparator);

                                    String temp1 = items.get(7);
                                    temp1 = temp1.substring(0, temp1.length() - 3);
                                    builder.append("To: ").append(temp1);
                                    builder.append(lineSeparator);
                                }

                                if (items.size() > 9) {
                                    builder.append("Substn.: ").append(items.get(9));
                                    builder.append(lineSeparator);
                                }

                                if (items.size() > 10) {
                                    builder.append("Activity: ").append(items.get(10).toString().equals("2") || items.get(10).toString().equals("3") ? "UNPLANNED" : items.get(10).toString().equals("1") ? "PLANNED" : items.get(10).toString().equals("4") ? "TRIPPING" : "");
                                    builder.append(lineSeparator);
                                }

                                int customerCount = 0;
                                if (items.size() > 13) {

                                    if (!items.get(5).equals("")) {
                                        customerCount = getOutageCountfromZAdd(items.get(5));
                                        builder.append("Total Cust.: ").append(String.valueOf(getOutageCountfromZAdd(items.get(5))));
                                        builder.append(lineSeparator);
                                    } else {
                                        customerCount = Integer.parseInt(items.get(13));
                                        builder.append("Total Cust.: ").append(items.get(13));
                                        builder.append(lineSeparator);
                                    }
                                }
                                if (items.size() > 12) {
                                    builder.append("BackFeeding(%): ").append(items.get(12));
                                    builder.append(lineSeparator);

                                    if (!items.get(12).toString().equals("") && !items.get(12).toString().equals("0")) {

                                        int backFeedingPer = Integer.parseInt(items.get(12).toString());
                                        if (backFeedingPer != 0 && customerCount != 0) {
                                            float tempAffected = customerCount * ((100 - backFeedingPer) / 100.0f);
                                            if ((tempAffected < 1.0f) && (tempAffected > 0)) {
                                                tempAffected = 1.0f;
                                            }

                                            builder.append("Cust. Affected: ").append(String.valueOf(Math.round(tempAffected)));
                                            builder.append(lineSeparator);
                                        }
                                    }
                                }

                                if (items.size() > 10) {
                                    String remark = items.get(10).toString().equals("3") || items.get(10).toString().equals("2") || items.get(10).toString().equals("1") ? "Outage for Maintenance" : items.get(10).toString().equals("4") ? "Tripping" : "";
                                    builder.append("Remarks: ").append(remark);
                                    builder.append(lineSeparator);
                                }

                                //create a new text view
                                TextView calloutContent = new TextView(getApplicationContext());
                                calloutContent.setTextColor(Color.BLACK);

                                // setting the content of the callout to the text view
                                calloutContent.setText(builder);

                                calloutContent.setTextSize(12);

                                mCallout = map.getCallout();
                                mCallout.setContent(calloutContent);
                                mCallout.setLocation((Point) selectedEeature.getGeometry());

                                mCallout.show();

                                map.setViewpointGeometryAsync(selectedEeature.getGeometry(),350);

                            }

                        } else {
                            // No marker lay within the tolerance of the tap.
                            Toast.makeText(NewOutageMapActivity.this, "No outage in tapped region", Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e1) {
                        // Catches failures of the hit test and of reading the record, such as a
                        // missing attribute or a non-numeric count, and shows one toast for all of
                        // them.
                        Toast.makeText(NewOutageMapActivity.this, "Error in fetching record", Toast.LENGTH_SHORT).show();
                    }

                }else{

                    // Zone lookup runs only once a load has produced division records; a null
                    // list, meaning no data yet, and an empty one both give the 'No Outage' alert.
                    if (divDataList != null) {
                        if(divDataList.size()>=1) {
                            MyIdentifyTask identifyTask = new MyIdentifyTask(mapPoint);
                            identifyTask.execute();
                        }else{
                            AlertDialog.Builder builder = new AlertDialog.Builder(NewOutageMapActivity.this);
                            builder.setTitle("Alert Mesaage").setIcon(R.drawable.ic_alert_bell).setMessage("No Outage").setCancelable(true)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(NewOutageMapActivity.this);
                        builder.setTitle("Alert Mesaage").setIcon(R.drawable.ic_alert_bell).setMessage("No Outage").setCancelable(true)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
                return super.onSingleTapConfirmed(e);
            }

            // Long press: sets identifyZone so MyIdentifyTask queries the division table instead
            // of the zone table; it requires zone records rather than division records before it
            // starts.
            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);

                if (mCallout != null) {
                    if (mCallout.isShowing()) {
                        mCallout.dismiss();
                    }
                }
                zoneDivStats.setVisibility(View.GONE);

                android.graphics.Point mScreenPoint = new android.graphics.Point((int) e.getX(), (int) e.getY());
                final Point mapPoint = map.screenToLocation(mScreenPoint);
                // Read by the task's doInBackground and set back to false in both of its
                // callbacks.
                identifyZone = true;
                if (zoneDataList != null) {
                    if(zoneDataList.size()>=1) {
                        MyIdentifyTask identifyTask = new MyIdentifyTask(mapPoint);
                        identifyTask.execute();
                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(NewOutageMapActivity.this);
                        builder.setTitle("Alert Mesaage").setIcon(R.drawable.ic_alert_bell).setMessage("No Outage").setCancelable(true)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(NewOutageMapActivity.this);
                    builder.setTitle("Alert Mesaage").setIcon(R.drawable.ic_alert_bell).setMessage("No Outage").setCancelable(true)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });

        // 15 minutes counted in 1-second ticks; since onUserInteraction cancels and restarts it,
        // it measures time since the last touch or key.
        timer = new CountDownTimer(15 * 60000, 1000) {

            public void onTick(long millisUntilFinished) {

                // Seconds within the current minute: with 125000 ms left, 125 − 120 = 5, formatted
                // as '05 ' into textCountdown.
                long sec_countdown = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));

                textCountdown = String.format("%02d ", sec_countdown);

            }

            // Clears the session and module access preferences with commit, which writes
            // synchronously, then opens SessionTimeOut in a new, cleared task so the back stack
            // cannot return here.
            public void onFinish() {
                SharedPreferences pref = getSharedPreferences("session_log", MODE_PRIVATE);
                SharedPreferences.Editor edit = pref.edit();
                edit.clear();
                edit.commit();

                SharedPreferences pref_module = getSharedPreferences("module_access_prefs", MODE_PRIVATE);
                SharedPreferences.Editor edit_module = pref_module.edit();
                edit_module.clear();
                edit_module.commit();

                Intent log_out = new Intent(getApplicationContext(), SessionTimeOut.class);
                log_out.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(log_out);

                finish();

            }

        };

    }

    /**
     * Looks up the polygon under mAnchor: the division table when identifyZone is set by a long
     * press, otherwise the subdivision table, whose ZONE_NAME is used. doInBackground only starts
     * the query; the result arrives in the GisQueryInterface callback, which moves to the UI
     * thread to draw the polygon and fill the panel. Because the task itself ends at once, its
     * progress dialog is closed by the callback rather than by onPostExecute.
     */
    private class MyIdentifyTask extends AsyncTask<Void, Void, Void> {
        Point mAnchor;
        private volatile boolean running = true;

        MyIdentifyTask(Point anchorPoint) {

            mAnchor = anchorPoint;

        }

        @Override
        protected void onPreExecute() {

            // Cancelable dialog kept in the shared outageDataDialog field; both query callbacks
            // dismiss it.
            outageDataDialog = ProgressDialog.show(NewOutageMapActivity.this, "Loading Outage", "getting outage data...", true, true);
        }

        @Override
        protected Void doInBackground(Void... params) {

            ServiceFeatureTable tempFeature = divisonFeatureTable;
            if(!identifyZone) {
                tempFeature = subdivisionFeatureTable;
            }else{
                tempFeature = divisonFeatureTable;
            }

            arcGisHelper.getFeatureQueryParameterWithGeometry(tempFeature, mAnchor, true, null, null, new GisQueryInterface() {
                @Override
                public void onSuccess(Object object) {

                    runOnUiThread(() -> {

                        if (outageDataDialog.isShowing()) {
                            outageDataDialog.dismiss();

                        }

                        // The previous highlight polygon is removed before the result is read, so
                        // it also disappears when nothing is found.
                        if (bufferZoneDivLayer != null) {
                            if (bufferZoneDivLayer.getGraphics().size() > 0) {
                                bufferZoneDivLayer.getGraphics().clear();
                            }
                        }

                        // interpret the results
                        if (identifyZone) {
                            // Reset first so the next single tap goes back to zone lookup whatever
                            // this result is.
                            identifyZone = false;

                            if (object != null) {
                                FeatureQueryResult queryResult = (FeatureQueryResult) object;
                                if (queryResult.iterator().hasNext()) {
                                    // Only the first returned feature is used when polygons
                                    // overlap at the tap point.
                                    Feature featureQuery = queryResult.iterator().next();
                                    if (featureQuery!= null) {

                                        //get the geometry
                                        Geometry geom = featureQuery.getGeometry();
                                        //create graphic with simple fill symbol based on geometry
                                        Map<String, Object> attr = featureQuery.getAttributes();
                                        String zoneName="";
                                        // A missing DIVISION_NAME leaves an empty name, so the
                                        // title reads 'Div: ' and the highlight search uses the
                                        // empty text.
                                        if (attr.get("DIVISION_NAME") != null) {
                                            zoneName = attr.get("DIVISION_NAME").toString();
                                        }

                                        toolbar.setTitle("Div: " + zoneName.toUpperCase());
                                        SimpleFillSymbol fillSymbol = new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, Color.YELLOW, new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.RED, 1.0f));
                                        Graphic graphic = new Graphic(geom, fillSymbol);
                                        bufferZoneDivLayer.getGraphics().add(graphic);
                                        // Zooms to the polygon's extent before the panel table is
                                        // filled.
                                        map.setViewpointAsync(new Viewpoint(featureQuery.getGeometry().getExtent()));

                                        // The attribute text must equal a name in uniqueDivision,
                                        // ignoring case, for any rows to appear.
                                        highLightDivisionOutages(zoneName);
                                    }
                                }else{
                                    Toast.makeText(NewOutageMapActivity.this, "Please tap on division", Toast.LENGTH_LONG).show();
                                }
                            }else{
                                Toast.makeText(NewOutageMapActivity.this, "Please tap on division", Toast.LENGTH_LONG).show();
                            }
                        }else{

                            if (object != null) {
                                FeatureQueryResult queryResult = (FeatureQueryResult) object;
                                if (queryResult.iterator().hasNext()) {
                                    Feature featureQuery = queryResult.iterator().next();

                                    if (featureQuery!= null) {

                                        //get the geometry
                                        Geometry geom = featureQuery.getGeometry();
                                        //create graphic with simple fill symbol based on geometry
                                        Map<String, Object> attr = featureQuery.getAttributes();
                                        String zoneName="";
                                        // A missing ZONE_NAME leaves an empty name in the title
                                        // and in the highlight search.
                                        if (attr.get("ZONE_NAME") != null) {
                                            zoneName = attr.get("ZONE_NAME").toString();
                                        }

                                        toolbar.setTitle("ZONE: " + zoneName.toUpperCase());
                                        SimpleFillSymbol fillSymbol = new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, Color.YELLOW, new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.RED, 1.0f));
                                        Graphic graphic = new Graphic(geom, fillSymbol);
                                        bufferZoneDivLayer.getGraphics().add(graphic);
                                        map.setViewpointAsync(new Viewpoint(featureQuery.getGeometry().getExtent()));

                                        // The attribute text is compared, ignoring case, with zone
                                        // names that divisionDbHelper returned for the zone
                                        // records.
                                        highLightZoneOutages(zoneName);
                                    }
                                }else{
                                    Toast.makeText(NewOutageMapActivity.this, "Please tap on zone", Toast.LENGTH_LONG).show();
                                }
                            }else{
                                Toast.makeText(NewOutageMapActivity.this, "Please tap on zone", Toast.LENGTH_LONG).show();
                            }

                        }

                    });
                }

                @Override
                public void onFailed(String error) {
                    // On failure the flag is reset and the dialog closed; the map and panel keep
                    // what they showed before.
                    runOnUiThread(() -> {
                        if (outageDataDialog.isShowing()){
                            outageDataDialog.dismiss();
                        }
                        identifyZone = false;
                        Toast.makeText(NewOutageMapActivity.this, "Error in fetching data", Toast.LENGTH_LONG).show();
                    });

                }
            });

            return null;
        }
    }

    @Override
    protected void onStop(){
        super.onStop();
        resetDisconnectTimer();
        Log.i(TAG,"onstop");
    }

    /**
     * The local countdown is cancelled so its onFinish cannot clear the session and open
     * SessionTimeOut after this screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        stopDisconnectTimer();
        Log.i(TAG,"ondestroy");
    }

    /**
     * The back key undoes one level per press: any callout is closed, then an expanded or anchored
     * panel collapses, a collapsed panel hides and the map resets, and with the panel in any other
     * state a drawn highlight is cleared. Only with no highlight left does the activity close.
     */
    @Override
    public void onBackPressed() {


        if (mCallout != null) {
            if (mCallout.isShowing()) {
                mCallout.dismiss();
            }
        }

        if (slideLayout != null) {
            if (slideLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || slideLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
                slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            } else if (slideLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                toolbar.setTitle("Outage Details");
                bufferZoneDivLayer.getGraphics().clear();
                final Point point = new Point(72.850664, 19.160157);
                Point projectedPoint = (Point) GeometryEngine.project(point, SpatialReferences.getWgs84());
                Viewpoint viewpoint = new Viewpoint(projectedPoint, 440000);
                map.setViewpointAsync(viewpoint);
            } else {
                // Panel hidden or in another state: a drawn highlight still counts as a level to
                // undo before leaving.
                if (bufferZoneDivLayer.getGraphics().size() > 0) {
                    toolbar.setTitle("Outage Details");
                    bufferZoneDivLayer.getGraphics().clear();
                    final Point point = new Point(72.850664, 19.160157);
                    Point projectedPoint = (Point) GeometryEngine.project(point, SpatialReferences.getWgs84());
                    Viewpoint viewpoint = new Viewpoint(projectedPoint, 440000);
                    map.setViewpointAsync(viewpoint);
                } else {
                    super.onBackPressed();
                }
            }
        } else {
            if (bufferZoneDivLayer.getGraphics().size() > 0) {
                toolbar.setTitle("Outage Details");
                bufferZoneDivLayer.getGraphics().clear();
                final Point point = new Point(72.850664, 19.160157);
                Point projectedPoint = (Point) GeometryEngine.project(point, SpatialReferences.getWgs84());
                Viewpoint viewpoint = new Viewpoint(projectedPoint, 440000);
                map.setViewpointAsync(viewpoint);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Fetches the outage text off the UI thread and rebuilds all outage state in onPostExecute.
     * The reply is either one of the sentinel texts 'false', 'error' or 'no data', or sections
     * separated by '@': division records, zone records and a date/time text, with records
     * separated by '&' and fields by ','.
     */
    public class GetOutageData extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            String result = get_OutageData();

            return result;
        }

        @Override
        public void onPreExecute() {

            // setCancelable(false) below means the back key and outside taps cannot cancel this
            // dialog, so the cancel listener only runs if it is cancelled from code.
            loadingDataDialog = ProgressDialog.show(NewOutageMapActivity.this, "Please wait", "loading data...", true);
            loadingDataDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    cancel(true);
                }
            });
            loadingDataDialog.setCancelable(false);
            loadingDataDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        public void onPostExecute(String s) {

            // Dismissed up front so every branch, including the catch, leaves the dialog closed;
            // the later dismiss calls find it already gone.
            if(loadingDataDialog.isShowing()){
                loadingDataDialog.dismiss();
            }
            try {

                if (s != null) {

                    final Point point = new Point(72.850664, 19.160157);
                    Point projectedPoint = (Point) GeometryEngine.project(point, SpatialReferences.getWgs84());
                    Viewpoint viewpoint = new Viewpoint(projectedPoint, 440000);
                    // The map returns to the default area on every reply, including sentinel and
                    // error replies.
                    map.setViewpointAsync(viewpoint);

                    // uniqueDivision is reset even for sentinel replies, while divDataList,
                    // zoneDataList and the markers keep the previous load's contents.
                    uniqueDivision = new ArrayList<>();

                    // get_OutageData returns 'error' on any exception; 'false' and 'no data' are
                    // texts sent by the service itself.
                    if (s.equals("false")) {
                        Toast.makeText(NewOutageMapActivity.this, "Error in fetching outage data", Toast.LENGTH_LONG).show();

                        if(loadingDataDialog.isShowing()){
                            loadingDataDialog.dismiss();
                        }

                    } else if (s.equals("error")) {
                        Toast.makeText(NewOutageMapActivity.this, "Connection Error", Toast.LENGTH_LONG).show();

                        if(loadingDataDialog.isShowing()){
                            loadingDataDialog.dismiss();
                        }

                    }else if (s.equals("no data")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(NewOutageMapActivity.this);
                        builder.setTitle("Alert Mesaage").setIcon(R.drawable.ic_alert_bell).setMessage("No Outage").setCancelable(true)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();

                        if(loadingDataDialog.isShowing()){
                            loadingDataDialog.dismiss();
                        }
                    }else {

                        // Maps, overlays and marker state are cleared only once real data has
                        // arrived, so a failed refresh leaves the previous outages on screen.
                        outagezaddHash = new HashMap<>();
                        outagezaddHashHT=new HashMap<>();
                        highLightLayer.getGraphics().clear();
                        bufferZoneDivLayer.getGraphics().clear();
                        zoneGraphic=new ArrayList<>();
                        // A reply without any '@' gives a single section, so only division records
                        // are read and the zone totals and summary table are not rebuilt.
                        List<String> items = Arrays.asList(s.split("\\@"));

                        // The third section is a date/time text shown both on the map and in the
                        // sliding panel.
                        if (items.size() > 2) {
                            dateTimetxtview.setText(items.get(2));
                            SlideDateTime.setText(items.get(2));
                        }

                        if (items.size() > 0) {

                            ArrayList<String> tempHTOutage=new ArrayList<>();
                            ArrayList<String> tempLTOutage=new ArrayList<>();

                            // Each '&'-separated part is one division record; an empty section
                            // gives one empty record, whose missing fields make get(3) throw into
                            // the outer catch.
                            divDataList = Arrays.asList(items.get(0).split("\\&"));

                            eastzone = new ArrayList<>();
                            southzone = new ArrayList<>();
                            northzone = new ArrayList<>();
                            centralzone = new ArrayList<>();
                            southcentralzone = new ArrayList<>();

                            outagetextLayer.getGraphics().clear();

                            String LTcoids="";
                            String HTCodes="";
                            String LTCodes_NoSubstn="";

                            // Walks every division record, collecting division names and sorting
                            // the codes into three quoted lists for the substation queries below.
                            for (String outage_items : divDataList) {

                                List<String> outages = Arrays.asList(outage_items.split(","));
                                // Field 3 is the division code; each distinct division name is
                                // collected once, and this list later fixes the row order of the
                                // summary table.
                                String division_name=divisionDbHelper.getDivisionName(outages.get(3));

                                if (!uniqueDivision.contains(division_name)) {
                                    uniqueDivision.add(division_name);
                                }

                                // Records whose last field is empty or '0' get no marker; their
                                // division is still counted above.
                                if(!(outages.get(outages.size()-1).equals("")||(outages.get(outages.size()-1).equals("0")))) {

                                    // An empty or '0' field 1 sends the code in field 2 to the HT
                                    // query, whatever field 0 says; any other value sends it to
                                    // the LT query.
                                    if (outages.get(1).equals("0") || outages.get(1).equals("")) {

                                        // Codes are deduplicated by field 4: the first record with
                                        // a non-empty key is kept and mapped, later ones with the
                                        // same key are skipped, and records with an empty key are
                                        // always kept. For keys K, K and '' with codes A, B and C
                                        // the list becomes 'A','C',.
                                        if (!tempHTOutage.contains(outages.get(4))||outages.get(4).equals("")) {
                                            HTCodes += "'" + outages.get(2) + "',";

                                            if(!outages.get(4).equals("")) {
                                                outagezaddHashHT.put((outages.get(4)),outages.get(2));
                                                tempHTOutage.add(outages.get(4));
                                            }


                                        }
                                    }
                                    else {

                                        if (!tempLTOutage.contains(outages.get(4))||outages.get(4).equals("")) {
                                            LTcoids += "'" + outages.get(2) + "',";
                                            if(!outages.get(4).equals("")) {
                                                outagezaddHash.put((outages.get(4)), outages.get(2));
                                                tempLTOutage.add(outages.get(4));
                                            }
                                        }
                                    }

                                    // LT records with an empty or '0' field 1 are also gathered
                                    // for a third query that draws them with HT attributes and
                                    // icons.
                                    if (outages.get(0).equals("LT")&&(outages.get(1).equals("0")||outages.get(1).equals(""))) {
                                        LTCodes_NoSubstn += "'" + outages.get(2) + "',";
                                    }
                                }
                            }


                            // substnGraphic is reset here, but coidGraphic is only recreated when
                            // there are LT codes, so a load without LT codes keeps the previous LT
                            // marker list for row clicks.
                            substnGraphic = new ArrayList<>();
                            if (!HTCodes.equals("")) {
                                // The trailing comma is dropped, giving a where clause such as
                                // SAP_CODE IN ('A','B').
                                HTCodes=HTCodes.substring(0,HTCodes.length()-1);
                                arcGisHelper.getFeatureQueryParameter("SAP_CODE IN (" + HTCodes + ")", true, null, substnFeatureTable, new GisQueryInterface() {
                                    @Override
                                    public void onSuccess(Object object) {

                                        if (object != null) {
                                            try {
                                                FeatureQueryResult queryResult = (FeatureQueryResult) object;
                                                // Each returned substation polygon gets one marker
                                                // at its label point, typed HT and keyed by
                                                // SAP_CODE, so identify mode and the table rows can
                                                // find it again.
                                                for (Object element : queryResult) {
                                                    if (element instanceof Feature) {
                                                        Feature feature = (Feature) element;
                                                        Map<String, Object> attributes = new HashMap<>();

                                                        Map<String, Object> featureAttributes = feature.getAttributes();

                                                        String tempSapCode = featureAttributes.get("SAP_CODE").toString();

                                                        attributes.put("SAP_CODE", tempSapCode);
                                                        attributes.put("TYPE", "HT");

                                                        // The cast expects polygon geometry; any other type
                                                        // throws, and the catch then stops the remaining
                                                        // features of this reply.
                                                        Point point = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                        // Status comes from the last zone record with this
                                                        // code: field 10 of '1' is planned, '2' or '3'
                                                        // unplanned, '4' tripping. It reads zoneDataList,
                                                        // which this method fills after starting the
                                                        // queries, so a code with no zone record, or a
                                                        // callback that runs before that list is set, gives
                                                        // no marker.
                                                        String tempStatus = getPlannedUnplannedStatus(tempSapCode);

                                                        BitmapDrawable bmpHT = null;

                                                        if (tempStatus.equals("PLANNED")) {
                                                            bmpHT = (BitmapDrawable) ContextCompat.getDrawable(NewOutageMapActivity.this, R.drawable.outage_img_yellow);
                                                        } else if (tempStatus.equals("UNPLANNED")) {

                                                            bmpHT = (BitmapDrawable) ContextCompat.getDrawable(NewOutageMapActivity.this, R.drawable.htsmall);

                                                        } else if (tempStatus.equals("TRIPPING")) {
                                                            bmpHT = (BitmapDrawable) ContextCompat.getDrawable(NewOutageMapActivity.this, R.drawable.htsmall);

                                                        }

                                                        if(bmpHT!=null){

                                                            // get() waits until the symbol has been created from
                                                            // the bitmap before the graphic is built with it.
                                                            final ListenableFuture<PictureMarkerSymbol> symbolFuture = PictureMarkerSymbol.createAsync(bmpHT);
                                                            PictureMarkerSymbol pictureMarkerSymbol = symbolFuture.get();
                                                            pictureMarkerSymbol.loadAsync();

                                                            Graphic pointGraphic = new Graphic(point, attributes, pictureMarkerSymbol);

                                                            highLightLayer.getGraphics().add(pointGraphic);
                                                            substnGraphic.add(pointGraphic);
                                                        }
                                                    }
                                                }
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }

                                        }
                                    }
                                    @Override
                                    public void onFailed(String error) {

                                    }
                                });
                            }

                            if (!LTcoids.equals("")) {

                                // coidGraphic is recreated only in this branch, just before the LT
                                // query starts.
                                coidGraphic = new ArrayList<>();
                                LTcoids=LTcoids.substring(0,LTcoids.length()-1);
                                arcGisHelper.getFeatureQueryParameter("SAP_CODE IN (" + LTcoids + ")", true, null, substnFeatureTable, new GisQueryInterface() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        if (object != null) {
                                            try {
                                                FeatureQueryResult queryResult = (FeatureQueryResult) object;
                                                for (Object element : queryResult) {
                                                    if (element instanceof Feature) {
                                                        Feature feature = (Feature) element;
                                                        Map<String, Object> attributes = new HashMap<>();

                                                        Map<String, Object> featureAttributes = feature.getAttributes();

                                                        String tempSapCode = featureAttributes.get("SAP_CODE").toString();
                                                        // LT markers store the code under CO_ID, which
                                                        // identify mode and the table row clicks read back
                                                        // to find their record.
                                                        attributes.put("CO_ID", tempSapCode);
                                                        attributes.put("TYPE", "LT");

                                                        Point point = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                        String tempStatus = getPlannedUnplannedStatus(tempSapCode);

                                                        BitmapDrawable bmpLT = null;

                                                        // Planned LT markers get their own icon; unplanned
                                                        // and tripping LT markers share one, as do unplanned
                                                        // and tripping HT markers.
                                                        if (tempStatus.equals("PLANNED")) {
                                                            bmpLT = (BitmapDrawable) ContextCompat.getDrawable(NewOutageMapActivity.this, R.drawable.new_outage_img_blue);

                                                        } else if (tempStatus.equals("UNPLANNED")) {
                                                            bmpLT = (BitmapDrawable) ContextCompat.getDrawable(NewOutageMapActivity.this, R.drawable.ltsmall);

                                                        } else if (tempStatus.equals("TRIPPING")) {
                                                            bmpLT = (BitmapDrawable) ContextCompat.getDrawable(NewOutageMapActivity.this, R.drawable.ltsmall);

                                                        }

                                                        if (bmpLT != null) {

                                                            final ListenableFuture<PictureMarkerSymbol> symbolFuture = PictureMarkerSymbol.createAsync(bmpLT);
                                                            PictureMarkerSymbol pictureMarkerSymbol = symbolFuture.get();
                                                            pictureMarkerSymbol.loadAsync();

                                                            Graphic pointGraphic = new Graphic(point, attributes, pictureMarkerSymbol);
                                                            highLightLayer.getGraphics().add(pointGraphic);
                                                            coidGraphic.add(pointGraphic);
                                                        }
                                                    }

                                                }
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    @Override
                                    public void onFailed(String error) {

                                    }
                                });
                            }

                            // LT codes without a field 1 value are drawn like HT markers and added
                            // to substnGraphic, so their taps and rows go through the SAP_CODE
                            // path.
                            if (!LTCodes_NoSubstn.equals("")) {
                                LTCodes_NoSubstn=LTCodes_NoSubstn.substring(0,LTCodes_NoSubstn.length()-1);
                                arcGisHelper.getFeatureQueryParameter("SAP_CODE IN (" + LTCodes_NoSubstn + ")", true, null, substnFeatureTable, new GisQueryInterface() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        if (object != null) {
                                            try {
                                                FeatureQueryResult queryResult = (FeatureQueryResult) object;
                                                for (Object element : queryResult) {
                                                    if (element instanceof Feature) {
                                                        Feature feature = (Feature) element;
                                                        Map<String, Object> attributes = new HashMap<>();

                                                        Map<String, Object> featureAttributes = feature.getAttributes();

                                                        String tempSapCode = featureAttributes.get("SAP_CODE").toString();
                                                        attributes.put("SAP_CODE", tempSapCode);
                                                        attributes.put("TYPE", "HT");

                                                        Point point = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                        String tempStatus = getPlannedUnplannedStatus(tempSapCode);

                                                        BitmapDrawable bmpHT = null;

                                                        if (tempStatus.equals("PLANNED")) {
                                                            bmpHT = (BitmapDrawable) ContextCompat.getDrawable(NewOutageMapActivity.this, R.drawable.outage_img_yellow);
                                                        } else if (tempStatus.equals("UNPLANNED")) {

                                                            bmpHT = (BitmapDrawable) ContextCompat.getDrawable(NewOutageMapActivity.this, R.drawable.htsmall);

                                                        } else if (tempStatus.equals("TRIPPING")) {
                                                            bmpHT = (BitmapDrawable) ContextCompat.getDrawable(NewOutageMapActivity.this, R.drawable.htsmall);

                                                        }

                                                        if (bmpHT != null) {

                                                            final ListenableFuture<PictureMarkerSymbol> symbolFuture = PictureMarkerSymbol.createAsync(bmpHT);
                                                            PictureMarkerSymbol pictureMarkerSymbol = symbolFuture.get();
                                                            pictureMarkerSymbol.loadAsync();

                                                            Graphic pointGraphic = new Graphic(point, attributes, pictureMarkerSymbol);
                                                            highLightLayer.getGraphics().add(pointGraphic);
                                                            substnGraphic.add(pointGraphic);
                                                        }
                                                    }
                                                }
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }

                                        }
                                    }
                                    @Override
                                    public void onFailed(String error) {

                                    }
                                });
                            }
                        }

                        // Zone section: builds per-zone totals and the finalData rows for the
                        // summary table.
                        if (items.size() > 1) {

                            zoneHashmap =new HashMap<>();
                            zoneBackFeedHashMap =new HashMap<>();

                            ArrayList<String> auniqueDivision=new ArrayList<>();

                            uniqueZone = new ArrayList<>();
                            zoneDataList=new ArrayList<>();
                            finalData=new ArrayList<>();
                            // Replaces the list created on the line above; each '&'-separated part
                            // is one zone record.
                            zoneDataList = Arrays.asList(items.get(1).split("\\&"));

                            if (zoneDataList.size() > 0) {

                                List<String> temp=new ArrayList<>();
                                outagezaddcountHash=new HashMap<>();

                                // Walks every zone record, adding its count to the key groups and
                                // to the per-zone totals.
                                for (String outage_items : zoneDataList) {

                                    List<String> outages = Arrays.asList(outage_items.split(","));
                                    List<String> uniqueOutages = new ArrayList<>();

                                    // Field 4 is the zone code; divisionDbHelper turns it into the
                                    // zone name and into the name of that zone's division.
                                    String zoneCode=outages.get(4);

                                    String supplyName = divisionDbHelper.getZoneName(zoneCode);
                                    String divisionName=divisionDbHelper.getDivisionNameFromZoneCode(zoneCode);


                                    if(!auniqueDivision.contains(divisionName)){
                                        auniqueDivision.add(divisionName);
                                    }


                                    try{

                                        // outagezaddcountHash groups records by field 5, zone name
                                        // and back-feeding percentage in one key: records keyed
                                        // 'K-EAST@25' with counts 30 and 50 leave the value '80'.
                                        // An empty field 5 simply gives keys that start with '-'.
                                        if(!temp.contains(outages.get(5)+"-"+supplyName+"@"+outages.get(12))){

                                            if(!outages.get(5).equals("")) {
                                                outagezaddcountHash.put(outages.get(5) + "-" + supplyName + "@" + outages.get(12), outages.get(outages.size() - 1));
                                                temp.add(outages.get(5) + "-" + supplyName + "@" + outages.get(12));
                                            }else{
                                                outagezaddcountHash.put(outages.get(5)+"-" +supplyName+"@" +outages.get(12) , outages.get(outages.size()-1));
                                                temp.add(outages.get(5)+"-" +supplyName+"@" +outages.get(12));
                                            }

                                        }else{
                                            if(!outages.get(5).equals("")) {

                                                int newCount= Integer.parseInt(outagezaddcountHash.get(outages.get(5)+"-" + supplyName + "@"+outages.get(12)))+Integer.parseInt(outages.get(outages.size() - 1));
                                                outagezaddcountHash.put(outages.get(5)+"-" + supplyName+"@"+outages.get(12),String.valueOf(newCount));

                                            }else{
                                                int newCount= Integer.parseInt(outagezaddcountHash.get(outages.get(5)+"-" + supplyName + "@"+outages.get(12)))+Integer.parseInt(outages.get(outages.size() - 1));
                                                outagezaddcountHash.put(outages.get(5)+"-" +supplyName+"@"+outages.get(12),String.valueOf(newCount));

                                            }
                                        }

                                    }catch (Exception e){
                                        // A parse failure skips only this record's share of
                                        // outagezaddcountHash; the zone totals below still read
                                        // the record.
                                        e.printStackTrace();
                                    }


                                    // The condition lets an empty name through, but the inner
                                    // check then skips it, so records without a zone name add to
                                    // no total.
                                    if (!uniqueZone.contains(supplyName) || supplyName.equals("")) {

                                        if (!supplyName.equals("")) {
                                            uniqueZone.add(supplyName);

                                            // The first record of a zone sets both totals: 40
                                            // customers at 25% back-feeding stores 30, and a
                                            // result such as 0.6 is raised to 1 before rounding.
                                            zoneHashmap.put(supplyName, outages.get(outages.size() - 1));
                                            if(!outages.get(outages.size() - 1).equals("0")){
                                                // Field 12 is parsed without a guard; an empty
                                                // percentage throws into the outer catch and ends
                                                // the load with the connection error toast.
                                                int tempBackFeedingPercentage=Integer.parseInt(outages.get(12));
                                                if (tempBackFeedingPercentage!=0){
                                                    float tempAffected= Integer.parseInt(outages.get(outages.size() - 1))*((100 - tempBackFeedingPercentage)/100.0f);

                                                    if(tempAffected<1&&tempAffected>0){
                                                        tempAffected=1;
                                                    }

                                                    zoneBackFeedHashMap.put(supplyName,String.valueOf(Math.round(tempAffected)));
                                                }else{
                                                    zoneBackFeedHashMap.put(supplyName,(outages.get(outages.size() - 1)));
                                                }

                                            }else{
                                                zoneBackFeedHashMap.put(supplyName,(outages.get(outages.size() - 1)));
                                            }
                                        }
                                    }else if((uniqueZone.contains(supplyName)) && !supplyName.equals("")){

                                        // Later records of the same zone add to both totals in the
                                        // same way, the raw count to zoneHashmap and the back-fed
                                        // count to zoneBackFeedHashMap.
                                        if (!supplyName.equals("")) {
                                            int tempCount = Integer.parseInt(zoneHashmap.get(supplyName)) + Integer.parseInt(outages.get(outages.size() - 1));
                                            zoneHashmap.put(supplyName, String.valueOf(tempCount));

                                            int tempBackFeedTotal=Integer.parseInt(zoneBackFeedHashMap.get(supplyName));

                                            if(!outages.get(outages.size() - 1).equals("0")){
                                                int tempBackFeedingPercentage=Integer.parseInt(outages.get(12));
                                                if (tempBackFeedingPercentage!=0){
                                                    float tempAffected= Integer.parseInt(outages.get(outages.size() - 1))*((100 - tempBackFeedingPercentage)/100.0f);
                                                    if(tempAffected<1&&tempAffected>0){
                                                        tempAffected=1;
                                                    }
                                                    tempBackFeedTotal +=Math.round(tempAffected);

                                                    zoneBackFeedHashMap.put(supplyName,String.valueOf(tempBackFeedTotal));

                                                }else{
                                                    tempBackFeedTotal +=Integer.parseInt(outages.get(outages.size() - 1));
                                                    zoneBackFeedHashMap.put(supplyName,String.valueOf(tempBackFeedTotal));
                                                }

                                            }else{

                                                tempBackFeedTotal +=Integer.parseInt(outages.get(outages.size() - 1));
                                                zoneBackFeedHashMap.put(supplyName,String.valueOf(tempBackFeedTotal));

                                            }

                                        }
                                    }
                                }

                                // finalData is ordered by division in first-seen order and, within
                                // a division, by zoneHashmap's key order, which a HashMap does not
                                // fix; each entry is 'division,zone,affected'.
                                for (String tempDivision:uniqueDivision) {

                                    for(String tempZone: zoneHashmap.keySet()){

                                        // The affected figure comes from outagezaddcountHash, so
                                        // each key group is cut by its own back-feeding percentage
                                        // and rounded before the groups are summed.
                                        String zoneAffected = String.valueOf(calculateAffectedforZone(outagezaddcountHash,tempZone));

                                        String divisonName = divisionDbHelper.getDivisionNameFromZoneName(tempZone);

                                        // Zones whose division never appeared in the division
                                        // section get no row.
                                        if (tempDivision.equals(divisonName)) {
                                            finalData.add(divisonName+","+tempZone + "," + zoneAffected);
                                        }
                                    }

                                }

                                // The table button appears only when there is at least one row;
                                // the sync action hides it before reloading.
                                if(finalData.size()>0){
                                    fabOutageTable.show();
                                }

                                // The method toggles, so after a load the table opens if it was
                                // hidden and closes if it was open; the sync action hides it
                                // before reloading, so a refresh reopens it.
                                showHideZoneWiseTable();

                            }
                        }
                    }

                } else {
                    // A null reply gets the same toast as a connection error.
                    Toast.makeText(NewOutageMapActivity.this, "Connection Error", Toast.LENGTH_LONG).show();
                    if(loadingDataDialog.isShowing()){
                        loadingDataDialog.dismiss();
                    }

                }

            }catch (Exception e){
                // Any exception while parsing, including a malformed record, ends the load with
                // the 'Connection Error' toast; whatever state was filled before the failure
                // stays.
                e.printStackTrace();
                Toast.makeText(NewOutageMapActivity.this, "Connection Error", Toast.LENGTH_LONG).show();
                if(loadingDataDialog.isShowing()){
                    loadingDataDialog.dismiss();
                }
            }
        }
    }

    /**
     * Runs on the background thread and returns the raw reply text, or 'error' when building,
     * sending or reading the call throws.
     */
    private String get_OutageData() {
        String outageData = "";

        SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
        Request.addProperty("payroll_no", Payroll_no);
        Request.addProperty("token",pretoken);

        // SOAP 1.1 envelope carrying one outgoing header element with the service credentials.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        // The header credentials are decrypted from the base activity's lists on each call, not
        // stored in fields.
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(44)), encryption.decryptOrNull(getServiceCredential().get(44)));

        SharedPreferences serverLog = getSharedPreferences("serverip_log", MODE_PRIVATE);
        // The server address is stored encrypted in its own preference file, and the service path
        // is appended to it to form the endpoint.
        String server_ip = encryption.decryptOrNull(serverLog.getString("server_ip", ""));

        try {
            SoapPrimitive sa = (SoapPrimitive) NetworkHelper.call(this, Request, envelope, (server_ip + "/giswebservices/app/easegis/mobileldap/Service.asmx"), 120000).getResponse();
            Log.e("response", sa.toString());
            outageData = sa.toString();

        } catch (Exception e) {

            // Any failure, including a reply that is not a SoapPrimitive, becomes 'error', which
            // onPostExecute shows as 'Connection Error'.
            outageData = "error";
        }

        return outageData;
    }

    /**
     * Returns a copy of a zone record whose last field is replaced by the group total stored in
     * maps under field 5. When that total differs from the record's own last value, field 8 is
     * overwritten with the field 5 key. For a record with key K and count 30 where maps holds K →
     * 80, the copy ends in 80 and carries K in field 8. A key absent from maps makes zone null and
     * the equals call throw.
     */
    public List<String> getConsolidatedListZone(HashMap<String,String> maps, List<String> outages){

        String[] arr = outages.toArray(new String[outages.size()]);

        String zone = maps.get(outages.get(5));

        arr[arr.length-1]=zone;

        if(!zone.equals(outages.get(outages.size()-1))){
            arr[8]=outages.get(5);
        }

        return new ArrayList<String>(Arrays.asList(arr));
    }

    /**
     * Division counterpart of getConsolidatedListZone: the group total is looked up by field 4
     * and, when it differs from the record's own last value, field 4 is copied into field 8.
     */
    public List<String> getConsolidatedListDivision(HashMap<String,String> maps, List<String> outages){

        String[] arr = outages.toArray(new String[outages.size()]);

        String division = maps.get(outages.get(4));

        arr[arr.length-1]=division;

        if(!division.equals(outages.get(outages.size()-1))){
            arr[8]=outages.get(4);
        }

        return new ArrayList<String>(Arrays.asList(arr));
    }



    /**
     * Sums the affected column of finalData rows whose first field equals the argument; that first
     * field holds the division name, so rows are matched by division.
     */
    public int getZoneCount(String zoneName) {

        int countAffected = 0;
        for (String outage_items : finalData) {

            List<String> outages = Arrays.asList(outage_items.split(","));
            String supplyName = outages.get(0);
            if (zoneName.equals(supplyName)) {

                countAffected += Integer.parseInt(outages.get(outages.size() - 1));
            }
        }
        return countAffected;
    }

    /**
     * Counts outages in a zone: the name is turned into a zone code, and zone records with that
     * code in field 4 are counted, each non-empty field 5 key once and every record with an empty
     * key separately. Keys K, K, '' and '' give 3.
     */
    public int getOutageCount(String zoneName) {

        ArrayList<String> finalListZone = new ArrayList<>();
        int countAffected = 0;
        String que_zoneName=divisionDbHelper.getZoneCode(zoneName);
        for (String outage_items : zoneDataList) {

            List<String> outages = Arrays.asList(outage_items.split(","));
            String supplyName = outages.get(4);

            if (que_zoneName.equals(supplyName)){

                if(!finalListZone.contains(outages.get(5))||outages.get(5).equals("")) {

                    countAffected++;

                    if(!outages.get(5).equals("")){
                        finalListZone.add(outages.get(5));
                    }
                }
            }
        }
        return countAffected;
    }

    /**
     * Joins the distinct types in field 0 of a zone's records with '/', such as 'HT/LT'. The
     * distinct check is a substring test on the joined text, and with no matching record the text
     * stays empty and substring(0, -1) throws.
     */
    public String getOutageTypefromZone(String zoneName) {

        String outageType="";

        for (String outage_items : zoneDataList) {
            List<String> items = Arrays.asList(outage_items.split(","));
            if (divisionDbHelper.getZoneName(items.get(4)).equals(zoneName)) {
                if(!outageType.contains(items.get(0))){
                    outageType+=items.get(0)+"/";
                }

            }
        }

        return outageType.substring(0,outageType.length()-1);

    }

    /**
     * Fills the panel table with one row per outage group of the named zone and shows the panel
     * collapsed. Records are grouped by field 5; affectedUniquecount is rebuilt here and read
     * later by the callout methods, so this must run before a row click can use it.
     */
    public void highLightZoneOutages(String zone_name) {

        ArrayList<String> outages_list = new ArrayList<>();
        ArrayList<String> zAdd = new ArrayList<>();
        affectedUniquecount=new HashMap<>();

        if (uniqueZone != null) {

            if(uniqueZone.size()>=1) {

                for (String tempZone : uniqueZone) {

                    // Zone names are compared ignoring case, both here and for each record below.
                    if (zone_name.toUpperCase().equals(tempZone.toUpperCase())) {

                        for (String item : zoneDataList) {

                            List<String> items = Arrays.asList(item.split(","));
                            String supplyName = divisionDbHelper.getZoneName(items.get(4));

                            if (supplyName.equalsIgnoreCase(tempZone)) {

                                // A repeated key only adds its count to the group total; the row
                                // stays the first record's. Repeats with an empty or '0' count add
                                // nothing.
                                if (zAdd.contains(items.get(5)) && !items.get(5).equals("")) {

                                    if (!(items.get(items.size() - 1).equals("") || items.get(items.size() - 1).equals("0")) && !items.get(5).equals("")) {

                                        int tempCount = Integer.parseInt(affectedUniquecount.get(items.get(5))) + Integer.parseInt(items.get(items.size() - 1));
                                        affectedUniquecount.put(items.get(5), String.valueOf(tempCount));
                                    }

                                } else {
                                    // The first record of a key, or any record without a key,
                                    // becomes a row when its count is neither empty nor '0'.
                                    if (!(items.get(items.size() - 1).equals("") || items.get(items.size() - 1).equals("0"))) {

                                        outages_list.add(item);

                                        if (!items.get(5).equals("")) {
                                            zAdd.add(items.get(5));
                                            affectedUniquecount.put(items.get(5), items.get(items.size() - 1));
                                        }
                                    }
                                }

                            }
                        }
                    }
                }

                if (outages_list.size() > 0) {
                    tableLayout.removeAllViews();
                    // The header has six labels while each data row has nine cells; the last three
                    // cells are hidden and hold the values the row click reads.
                    List<String> headings = Arrays.asList("TYPE,SUBSTN,FROM,TO,CAT.,AFF.".split(","));

                    row_head = new TableRow(this);
                    row_head.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    for (int i = 0; i < headings.size(); i++) {
                        TextView tv = new TextView(this);
                        tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                        tv.setGravity(Gravity.CENTER);
                        tv.setBackgroundColor(Color.BLACK);
                        tv.setTextSize(12);
                        tv.setTypeface(null, Typeface.BOLD);
                        tv.setPadding(5, 5, 5, 5);
                        tv.setBackground(getResources().getDrawable(R.drawable.cell_shape));
                        tv.setText(headings.get(i));
                        row_head.addView(tv);
                    }

                    tableLayout.addView(row_head);
                    int affected_count = 0;
                    for (String item : outages_list) {

                        List<String> outages = Arrays.asList(item.split(","));
                        // A grouped record takes its group total as its last field when the two
                        // differ.
                        if (!outages.get(5).equals("")) {

                            String tempAffected = affectedUniquecount.get(outages.get(5).toString());

                            // A group total of '0' leaves the record as it is.
                            if (!tempAffected.equals("0")) {
                                if (!(tempAffected.equals(outages.get(outages.size() - 1)))) {
                                    outages = getConsolidatedListZone(affectedUniquecount, outages);
                                }

                            }
                        }

                        // Cell i shows field positions[i]: type, substation, from, to, category,
                        // affected, then hidden field 1, the code in field 2 and the group key in
                        // field 5.
                        int[] positions = {0, 9, 6, 7, 10, 13, 1, 2, 5};

                        TableRow row = new TableRow(this);
                        row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                        // abc decides whether the row is added: it ends up as the affected value
                        // shown, so a row with 0 affected is built but left out of the table.
                        float abc = 0;
                        for (int i = 0; i < 9; i++) {
                            TextView tv = new TextView(this);
                            tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                            tv.setGravity(Gravity.LEFT);
                            tv.setTextColor(Color.BLACK);
                            tv.setPadding(15, 10, 15, 10);
                            tv.setTextSize(12);

                            // From and To drop their last three characters, as in the callouts.
                            if (i == 2 || i == 3) {

                                String temp = outages.get(positions[i]);
                                tv.setText(temp.substring(0, temp.length() - 3));

                            } else if (i == 4) {

                                String temp = outages.get(positions[i]);

                                // Category: 3 → UP, 2 → UP except an LT record with 2 → DS, 1 → P,
                                // 4 → T, any other code blank.
                                if (temp.equals("3") || temp.equals("2")) {
                                    if (outages.get(0).equals("LT") && temp.equals("2")) {
                                        tv.setText("DS");
                                    } else {
                                        tv.setText("UP");
                                    }
                                } else if (temp.equals("1")) {
                                    tv.setText("P");
                                } else if (temp.equals("4")) {
                                    tv.setText("T");
                                }

                            } else if (i == 6 || i == 7 || i == 8) {

                                tv.setText(outages.get(positions[i]));
                                // Hidden cells stay children 6, 7 and 8 of the row, which the
                                // click handler reads by index, so the cell order must not change.
                                tv.setVisibility(View.GONE);

                            } else if (i == 5) {

                                String temp = "";
                                // Without back-feeding the count is shown as it is; with it, count
                                // × (100 − %) / 100 is raised to 1 if between 0 and 1 and rounded,
                                // so 40 at 25% shows 30.
                                if (outages.get(12).equals("") || outages.get(12).equals("0")) {

                                    abc = abc + Float.parseFloat(outages.get(positions[i]));
                                    affected_count += Integer.parseInt(outages.get(positions[i]));
                                    temp = outages.get(positions[i]);
                                } else {

                                    int numtemp = Integer.parseInt(outages.get(positions[i]));
                                    int backFeedingPer = Integer.parseInt(outages.get(12));

                                    if (numtemp != 0) {
                                        float tempFold = numtemp * ((100 - backFeedingPer) / 100.0f);
                                        if (tempFold < 1 && tempFold > 0) {
                                            tempFold = 1;
                                        }
                                        abc = tempFold;

                                        affected_count += Math.round(tempFold);
                                        temp = String.valueOf(Math.round(tempFold));

                                    } else {
                                        // A zero count with back-feeding shows 0 and leaves abc at
                                        // 0, so the row is not added.
                                        affected_count += numtemp;
                                        temp = String.valueOf(numtemp);
                                    }

                                }

                                tv.setText(temp);


                            } else {


                                // Substation text is trimmed before display.
                                tv.setText(outages.get(positions[i]).trim());

                            }

                            if (i == 0) {
                                if (outages.get(positions[0]).equals("HT")) {
                                    tv.setTypeface(Typeface.DEFAULT_BOLD);
                                    tv.setTextColor(getResources().getColor(R.color.darkRed));
                                } else if (outages.get(positions[0]).equals("LT")) {
                                    tv.setTypeface(Typeface.DEFAULT_BOLD);
                                    tv.setTextColor(getResources().getColor(R.color.darkGreen));
                                }
                            }

                            // The substation cell is styled like a link, but the click listener
                            // sits on the whole row.
                            if (i == 1) {

                                tv.setTypeface(Typeface.DEFAULT_BOLD);
                                tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                tv.setTextColor(Color.BLUE);
                            }

                            tv.setBackground(getResources().getDrawable(R.drawable.cell_shape));
                            row.addView(tv);


                        }

                        // A row click opens the callout of the matching marker: LT rows search
                        // coidGraphic for the hidden code cell, then for the code that
                        // outagezaddHash maps the hidden key cell to; HT rows do the same with
                        // substnGraphic and outagezaddHashHT. Each match collapses the panel and
                        // shows a callout.
                        row.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            try {

                                TableRow trow = (TableRow) v;

                                TextView mType = (TextView) trow.getChildAt(0);
                                TextView mActivity = (TextView) trow.getChildAt(6);
                                TextView mCOID = (TextView) trow.getChildAt(7);
                                TextView mAffected = (TextView) trow.getChildAt(8);


                                String tmType = mType.getText().toString();
                                if (tmType.equals("LT")) {

                                    Boolean coidfound = true;

                                    for (Graphic tempGraphic : coidGraphic) {

                                        String coid = tempGraphic.getAttributes().get("CO_ID").toString();

                                        if (mCOID.getText().toString().equals(coid)) {

                                            coidfound = false;
                                            slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                                            showCOIDcallout(coid, tempGraphic);

                                        }
                                    }

                                    if(coidfound){

                                        // outagezaddHash is keyed by field 4 of the division
                                        // records, while this cell holds field 5 of a zone record,
                                        // so a hit needs those two keys to share values.
                                        String zAdd = outagezaddHash.get(mAffected.getText().toString());

                                            for (Graphic coidGraphics : coidGraphic) {
                                                String sapcode_1 = coidGraphics.getAttributes().get("CO_ID").toString();

                                                if (sapcode_1.equals(zAdd)) {

                                                    coidfound = false;
                                                    slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                                                    showCOIDcallout(zAdd, coidGraphics);
                                                }

                                            }
                                    }

                                } else if (tmType.equals("HT")) {

                                    Boolean sapcodefound = true;

                                for(Graphic substnGraphic1:substnGraphic){
                                String sapcode_1 = substnGraphic1.getAttributes().get("SAP_CODE").toString();

                                if (sapcode_1.equals(mCOID.getText().toString())) {

                                    sapcodefound = false;

                                    slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

                                    showSAPCODEcallout(sapcode_1, substnGraphic1);

                                }
                            }

                                if(sapcodefound) {

                                    // A key missing from outagezaddHashHT gives null and the
                                    // equals call throws, which the catch turns into the error
                                    // toast.
                                    String sapCode_1 = outagezaddHashHT.get(mAffected.getText().toString());

                                    for (Graphic substnGraphic1 : substnGraphic) {

                                        if (sapCode_1.equals(substnGraphic1.getAttributes().get("SAP_CODE").toString())) {

                                            sapcodefound = false;
                                            slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

                                            showSAPCODEcallout(sapCode_1, substnGraphic1);
                                        }

                                    }

                                }
                            }

                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(NewOutageMapActivity.this, "Error in highlighting outage", Toast.LENGTH_SHORT).show();
                            }
                        }
                        });


                        if (abc > 0) {
                            tableLayout.addView(row);
                        }
                    }

                    // The outage count is the number of grouped records, including rows left out
                    // for zero affected, while the affected total sums only the values shown.
                    outage_details.setText("Outage: " + String.valueOf(outages_list.size()) + "  Affected: " + String.valueOf(affected_count));

                    slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

                } else {
                    // No matching records: the table is emptied, the summary text cleared and the
                    // panel hidden.
                    tableLayout.removeAllViews();
                    outage_details.setText("");
                    slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    Toast.makeText(this, "No outage in selected zone.", Toast.LENGTH_LONG).show();
                }
            }else{
                // An empty uniqueZone, as after a reply without zone records, reports no outage.
                Toast.makeText(this, "No outage in selected zone.", Toast.LENGTH_LONG).show();
            }

        } else {
            Toast.makeText(this, "No outage in selected zone.", Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Division version of highLightZoneOutages, working on divDataList: records match when field 3
     * equals the division's code, are grouped by field 4, and the hidden key cell shows field 4.
     * Unlike the zone version, records with an empty or '0' count are not filtered while grouping;
     * rows with 0 affected are still left out by the abc check.
     */
    public void highLightDivisionOutages(String zone_name) {

        ArrayList<String> zAddList = new ArrayList<>();
        ArrayList<String> outages_list_division = new ArrayList<>();
        affectedUniquecount=new HashMap<>();

        if (uniqueDivision != null) {

            if(uniqueDivision.size()>=1) {

                for (String tempZone : uniqueDivision) {


                    // The division name is turned into a code because division records carry only
                    // the code, in field 3.
                    String tempZoneCode=divisionDbHelper.getDivisionCode(tempZone);

                    // Division names are compared ignoring case.
                    if (tempZone.toUpperCase().equals(zone_name.toUpperCase())) {

                        for (String item : divDataList) {

                            List<String> items = Arrays.asList(item.split(","));

                            if (items.get(3).equals(tempZoneCode)) {

                                // A repeated field 4 key only adds its count to the group total;
                                // the first record of the key stays the row.
                                if(zAddList.contains(items.get(4))&&!items.get(4).equals("")){

                                    if (!items.get(4).equals("")) {
                                        int tempCount = Integer.parseInt(affectedUniquecount.get(items.get(4))) + Integer.parseInt(items.get(items.size() - 1));
                                        affectedUniquecount.put(items.get(4), String.valueOf(tempCount));
                                    }

                                }else{
                                    outages_list_division.add(item);

                                    if(!items.get(4).equals("")){

                                        zAddList.add(items.get(4));
                                        affectedUniquecount.put(items.get(4),items.get(items.size() - 1));
                                    }
                                }

                            }
                        }
                    }
                }

                if (outages_list_division.size() > 0) {

                    tableLayout.removeAllViews();
                    // The category header reads ACT. here and CAT. in the zone table; the cells
                    // hold the same letters in both.
                    List<String> headings = Arrays.asList("TYPE,SUBSTN,FROM,TO,ACT.,AFF.".split(","));

                    row_head = new TableRow(this);
                    row_head.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    for (int i = 0; i < headings.size(); i++) {
                        TextView tv = new TextView(this);
                        tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                        tv.setGravity(Gravity.CENTER);
                        tv.setBackgroundColor(Color.BLACK);
                        tv.setTextSize(12);
                        tv.setTypeface(null, Typeface.BOLD);
                        tv.setPadding(5, 5, 5, 5);
                        tv.setBackground(getResources().getDrawable(R.drawable.cell_shape));
                        tv.setText(headings.get(i));
                        row_head.addView(tv);
                    }

                    tableLayout.addView(row_head);
                    int affected_count = 0;

                    for (String item : outages_list_division) {

                        List<String> outages = Arrays.asList(item.split(","));

                        if (!outages.get(4).equals("")) {
                            String tempAffected=affectedUniquecount.get(outages.get(4).toString());

                            if (!tempAffected.equals("0")) {
                                if(!(tempAffected.equals(outages.get(outages.size()-1)))) {
                                    outages = getConsolidatedListDivision(affectedUniquecount, outages);
                                }

                            }
                        }

                        // Same cell layout as the zone table, except that the last hidden cell
                        // holds field 4.
                        int[] positions = {0,9, 6, 7, 10, 13, 1, 2, 4};

                        TableRow row = new TableRow(this);
                        row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                        float abc=0;

                        for (int i = 0; i < 9; i++) {

                            TextView tv = new TextView(this);
                            tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                            tv.setGravity(Gravity.LEFT);
                            tv.setTextColor(Color.BLACK);
                            tv.setPadding(15, 10, 15, 10);
                            tv.setTextSize(12);

                            if (i == 2 || i == 3 ) {

                                String temp = outages.get(positions[i]);
                                tv.setText(temp.substring(0, temp.length() - 3));

                            } else if (i == 4) {

                                String temp = outages.get(positions[i]);

                                if (temp.equals("3") || temp.equals("2")) {
                                    if (outages.get(0).equals("LT")&& temp.equals("2")) {
                                        tv.setText("DS");
                                    } else {
                                        tv.setText("UP");
                                    }
                                } else if (temp.equals("1")) {
                                    tv.setText("P");
                                } else if (temp.equals("4")) {
                                    tv.setText("T");
                                }

                            } else if (i == 6 || i == 7 || i==8) {

                                tv.setText(outages.get(positions[i]));
                                tv.setVisibility(View.GONE);

                            }else if (i == 5) {

                                String temp="";
                                if (outages.get(12).equals("") || outages.get(12).equals("0")){

                                    abc=abc+Float.parseFloat(outages.get(positions[i]));
                                    affected_count += Integer.parseInt(outages.get(positions[i]));
                                    temp = outages.get(positions[i]);
                                }else {

                                    int numtemp=Integer.parseInt(outages.get(positions[i]));
                                    int backFeedingPer=Integer.parseInt(outages.get(12));

                                    if(numtemp!=0){
                                        float tempFold=numtemp*((100 - backFeedingPer)/100.0f);
                                        if(tempFold<1&&tempFold>0){
                                            tempFold=1;
                                        }
                                        abc = tempFold;

                                        affected_count += Math.round(tempFold);
                                        temp = String.valueOf(Math.round(tempFold));
                                    }else{
                                        affected_count += numtemp;
                                        temp = String.valueOf(numtemp);
                                    }

                                }

                                tv.setText(temp);


                            }else {
                                tv.setText(outages.get(positions[i]));
                            }

                            if(i==0){
                                if(outages.get(positions[0]).equals("HT")){
                                    tv.setTypeface(Typeface.DEFAULT_BOLD);
                                    tv.setTextColor(getResources().getColor(R.color.darkRed));
                                }else if(outages.get(positions[0]).equals("LT")){
                                    tv.setTypeface(Typeface.DEFAULT_BOLD);
                                    tv.setTextColor(getResources().getColor(R.color.darkGreen));
                                }
                            }
                            if(i==1){

                                tv.setTypeface(Typeface.DEFAULT_BOLD);
                                tv.setPaintFlags(tv.getPaintFlags() |Paint.UNDERLINE_TEXT_FLAG);
                                tv.setTextColor(Color.BLUE);
                            }

                            tv.setBackground(getResources().getDrawable(R.drawable.cell_shape));
                            row.addView(tv);

                        }
                        // Same marker search as the zone table rows: the hidden code first, then
                        // the code mapped from the hidden key.
                        row.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {

                                    TableRow trow = (TableRow) v;

                                    TextView mType = (TextView) trow.getChildAt(0);
                                    TextView mActivity = (TextView) trow.getChildAt(6);
                                    TextView mCOID = (TextView) trow.getChildAt(7);
                                    TextView mAffected = (TextView) trow.getChildAt(8);


                                    String tmType = mType.getText().toString();
                                    if (tmType.equals("LT")) {

                                        Boolean coidfound = true;

                                        for (Graphic tempGraphic : coidGraphic) {

                                            String coid = tempGraphic.getAttributes().get("CO_ID").toString();

                                            if (mCOID.getText().toString().equals(coid)) {

                                                coidfound = false;
                                                slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                                                showCOIDcallout(coid, tempGraphic);

                                            }
                                        }

                                        if (coidfound) {

                                            String zAdd = outagezaddHash.get(mAffected.getText().toString());

                                            for (Graphic coidGraphics : coidGraphic) {
                                                String sapcode_1 = coidGraphics.getAttributes().get("CO_ID").toString();

                                                if (sapcode_1.equals(zAdd)) {

                                                    coidfound = false;
                                                    slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                                                    showCOIDcallout(zAdd, coidGraphics);
                                                }

                                            }
                                        }

                                    } else if (tmType.equals("HT")) {

                                        Boolean sapcodefound = true;

                                        for (Graphic substnGraphic1 : substnGraphic) {
                                            String sapcode_1 = substnGraphic1.getAttributes().get("SAP_CODE").toString();

                                            if (sapcode_1.equals(mCOID.getText().toString())) {

                                                sapcodefound = false;

                                                slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

                                                showSAPCODEcallout(sapcode_1, substnGraphic1);

                                            }
                                        }

                                        if (sapcodefound) {

                                            String sapCode_1 = outagezaddHashHT.get(mAffected.getText().toString());

                                            for (Graphic substnGraphic1 : substnGraphic) {

                                                if (sapCode_1.equals(substnGraphic1.getAttributes().get("SAP_CODE").toString())) {

                                                    sapcodefound = false;
                                                    slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

                                                    showSAPCODEcallout(sapCode_1, substnGraphic1);
                                                }

                                            }

                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(NewOutageMapActivity.this, "Error in highlighting outage", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });



                        if(abc>0) {
                            tableLayout.addView(row);
                        }


                    }

                    // Same summary as the zone table: grouped record count and the sum of the
                    // affected values shown.
                    outage_details.setText("Outage: " + String.valueOf(outages_list_division.size()) + "  Affected: " + String.valueOf(affected_count));

                    slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

                } else {
                    tableLayout.removeAllViews();
                    outage_details.setText("");
                    slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    Toast.makeText(this, "No outage in selected division.", Toast.LENGTH_LONG).show();
                }
            }else{
                // An empty uniqueDivision, as after a sentinel reply, reports no outage.
                Toast.makeText(this, "No outage in selected division.", Toast.LENGTH_LONG).show();
            }

        } else {
            Toast.makeText(this, "No outage in selected division.", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Toggles the division and zone summary table over the map. When visible it is hidden, the map
     * returns to the default area and the identify button comes back; when hidden it is rebuilt
     * from finalData, shown with the map centred on a second fixed point, and the identify button
     * is hidden. Nothing happens when finalData is empty, and finalData must have been set by a
     * load first.
     */
    public void showHideZoneWiseTable(){

            if (finalData.size() > 0) {

                // Rows are removed in both directions, so a reopened table is always built from
                // the current finalData.
                zoneDivStats.removeAllViews();

                if (zoneDivStats.getVisibility() == View.VISIBLE) {

                    zoneDivStats.setVisibility(View.GONE);

                    final Point point = new Point(72.850664, 19.160157);
                    Point projectedPoint = (Point) GeometryEngine.project(point, SpatialReferences.getWgs84());
                    Viewpoint viewpoint = new Viewpoint(projectedPoint, 440000);
                    map.setViewpointAsync(viewpoint);

                    infoShow.show();

                } else {

                    infoShow.hide();

                    zoneDivStats.setVisibility(View.VISIBLE);
                    final Point point = new Point(72.91523, 19.15731);
                    Point projectedPoint = (Point) GeometryEngine.project(point, SpatialReferences.getWgs84());
                    Viewpoint viewpoint = new Viewpoint(projectedPoint, 440000);
                    map.setViewpointAsync(viewpoint);

                    List<String> headings = Arrays.asList("Div,Zone,Aff Cus.,Incdt.".split(","));

                    row_head = new TableRow(this);
                    row_head.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                    for (int i = 0; i < headings.size(); i++) {
                        TextView tv = new TextView(this);
                        tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                        tv.setGravity(Gravity.CENTER);
                        tv.setBackgroundColor(Color.BLACK);
                        tv.setTextSize(12);
                        tv.setTypeface(null, Typeface.BOLD);
                        tv.setPadding(5, 5, 5, 5);
                        // Backgrounds are set only from API 16 on, where View.setBackground
                        // exists.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            tv.setBackground(getResources().getDrawable(R.drawable.cell_shape));
                        }
                        tv.setText(headings.get(i));
                        row_head.addView(tv);
                    }
                    zoneDivStats.addView(row_head);

                    int total_incident = 0;
                    int total_affected = 0;

                    for (String zone : finalData) {

                        List<String> items = Arrays.asList(zone.split(","));

                        // The incident count per zone comes from the zone records, each group key
                        // counted once.
                        int incidents = getOutageCount(items.get(1));

                        // Row cells: division, zone, affected and incidents.
                        ArrayList<String> rowDatas = new ArrayList<>(items.size());

                        rowDatas.addAll(items);

                        rowDatas.add(String.valueOf(incidents));

                        TableRow row = new TableRow(this);
                        row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                        for (int i = 0; i < rowDatas.size(); i++) {
                            TextView tv = new TextView(this);
                            tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                            tv.setGravity(Gravity.LEFT);
                            tv.setTextColor(Color.BLACK);
                            tv.setPadding(15, 10, 15, 10);

                            // The zone cell shows the text after the first '-', so 'X-EAST' shows
                            // 'EAST'; a name without '-' is shown whole because indexOf gives −1.
                            if (i == 1) {
                                String tempZone = rowDatas.get(i);
                                tv.setText(tempZone.substring(tempZone.indexOf("-") + 1, tempZone.length()));
                            } else if (i == 2) {
                                tv.setText(rowDatas.get(i));
                                // Affected and incident counts are summed for the total row.
                                total_affected += Integer.parseInt(rowDatas.get(i));

                            } else if (i == 3) {
                                total_incident += Integer.parseInt(rowDatas.get(i));

                                tv.setText(rowDatas.get(i));

                            } else {
                                tv.setText(rowDatas.get(i));
                            }
                            tv.setTextSize(12);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                tv.setBackground(getResources().getDrawable(R.drawable.cell_shape));
                            }
                            // Tags mark the clickable cells, 1 for division and 2 for zone; other
                            // cells have no tag, so the int cast below throws and their clicks are
                            // ignored.
                            if (i == 0) {
                                tv.setTag(1);
                            } else if (i == 1) {
                                tv.setTag(2);
                            }
                            if (i == 0 || i == 1) {
                                tv.setTypeface(Typeface.DEFAULT_BOLD);
                                tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                tv.setTextColor(Color.BLUE);
                            }

                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    int tag;
                                    try {
                                        tag = (int) v.getTag();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return;
                                    }

                                    try {
                                        // Shown before the query and dismissed in both callbacks;
                                        // the back key cannot cancel it.
                                        outageDataDialog = ProgressDialog.show(NewOutageMapActivity.this, "Please Wait", "getting outage data... ", false);

                                        if (tag == 1) { /*Division*/
                                            String tempName = ((TextView) v).getText().toString();
                                            // Looks up the division polygon by the name shown in
                                            // the cell; each returned feature clears and redraws
                                            // the highlight, so with several features the last one
                                            // stays.
                                            arcGisHelper.getFeatureQueryParameter("DIVISION_NAME IN ('" + tempName + "')", true, null, divisonFeatureTable, new GisQueryInterface() {

                                                @Override
                                                public void onSuccess(Object object) {
                                                    try {
                                                        if (object != null) {
                                                            FeatureQueryResult queryResult = (FeatureQueryResult) object;
                                                            for (Object element : queryResult) {
                                                                if (element instanceof Feature) {
                                                                    Feature feature = (Feature) element;
                                                                    // The overlay is cleared for every feature before
                                                                    // its polygon is drawn.
                                                                    if (bufferZoneDivLayer != null) {

                                                                        if (bufferZoneDivLayer.getGraphics().size() > 0) {
                                                                            bufferZoneDivLayer.getGraphics().clear();
                                                                        }
                                                                    }

                                                                    Map<String, Object> attributes = feature.getAttributes();
                                                                    String divisionName = attributes.get("DIVISION_NAME").toString();
                                                                    SimpleFillSymbol fillSymbol = new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, Color.YELLOW, new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.RED, 1.0f));
                                                                    Graphic graphic = new Graphic(feature.getGeometry(), fillSymbol);
                                                                    bufferZoneDivLayer.getGraphics().add(graphic);
                                                                    map.setViewpointAsync(new Viewpoint(feature.getGeometry().getExtent()));

                                                                    // Visibility, title and panel changes are posted to
                                                                    // the UI thread.
                                                                    runOnUiThread(() -> {
                                                                        if (zoneDivStats.getVisibility() == View.VISIBLE) {
                                                                            zoneDivStats.setVisibility(View.GONE);
                                                                        }

                                                                        toolbar.setTitle("Div: " + divisionName.toUpperCase());
                                                                        highLightDivisionOutages(divisionName);
                                                                    });
                                                                }
                                                            }
                                                        } else {

                                                            // A null result closes the table and shows 'Zone not
                                                            // found', for division cells as well.
                                                            runOnUiThread(() -> {
                                                                if (zoneDivStats.getVisibility() == View.VISIBLE) {
                                                                    zoneDivStats.setVisibility(View.GONE);
                                                                }
                                                                Toast.makeText(NewOutageMapActivity.this, "Zone not found", Toast.LENGTH_LONG).show();
                                                            });
                                                        }
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                    // Dismissed after the try, so the dialog closes
                                                    // whether or not reading the result failed.
                                                    runOnUiThread(() -> {
                                                        if (outageDataDialog.isShowing()) {
                                                            outageDataDialog.dismiss();
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onFailed(String error) {

                                                    runOnUiThread(() -> {
                                                        if (outageDataDialog.isShowing()) {
                                                            outageDataDialog.dismiss();
                                                        }
                                                    });
                                                }
                                            });
                                        } else if (tag == 2) {

                                            String tempName = ((TextView) v).getText().toString();

                                            // Zone cells query the subdivision table by ZONE_NAME
                                            // using the text after '-', so that text must equal
                                            // the stored zone name.
                                            arcGisHelper.getFeatureQueryParameter("ZONE_NAME IN ('" + tempName + "')", true, null, subdivisionFeatureTable, new GisQueryInterface() {

                                                @Override
                                                public void onSuccess(Object object) {
                                                    if (object != null) {
                                                        try {
                                                            FeatureQueryResult queryResult = (FeatureQueryResult) object;

                                                        for (Object element : queryResult) {
                                                            if (element instanceof Feature) {
                                                                Feature feature = (Feature) element;

                                                                if (bufferZoneDivLayer != null) {

                                                                    if (bufferZoneDivLayer.getGraphics().size() > 0) {
                                                                        bufferZoneDivLayer.getGraphics().clear();
                                                                    }
                                                                }

                                                                // Any feature selection on the zone layer is
                                                                // cleared; the highlight is the overlay polygon
                                                                // drawn next.
                                                                subdivisionLayer.clearSelection();
                                                                Map<String, Object> attributes = feature.getAttributes();
                                                                String zoneName = attributes.get("ZONE_NAME").toString();
                                                                SimpleFillSymbol fillSymbol = new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, Color.YELLOW, new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.RED, 1.0f));
                                                                Graphic graphic = new Graphic(feature.getGeometry(), fillSymbol);
                                                                bufferZoneDivLayer.getGraphics().add(graphic);

                                                                // The zone geometry is cast to Polygon for its
                                                                // extent; another geometry type throws into the
                                                                // catch, which shows an error toast.
                                                                Polygon plygon = (Polygon) feature.getGeometry();
                                                                map.setViewpointAsync(new Viewpoint(plygon.getExtent()));

                                                                runOnUiThread(() -> {
                                                                    if (zoneDivStats.getVisibility() == View.VISIBLE) {
                                                                        zoneDivStats.setVisibility(View.GONE);
                                                                    }

                                                                    toolbar.setTitle("Zone: " + zoneName.toUpperCase());
                                                                    highLightZoneOutages(zoneName);
                                                                });
                                                            }
                                                        }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            Toast.makeText(NewOutageMapActivity.this, "Error in fetching outage data", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                    runOnUiThread(() -> {
                                                        if (outageDataDialog.isShowing()) {
                                                            outageDataDialog.dismiss();
                                                        }
                                                    });

                                                }

                                                @Override
                                                public void onFailed(String error) {
                                                    runOnUiThread(() -> {
                                                        if (outageDataDialog.isShowing()) {
                                                            outageDataDialog.dismiss();
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    } catch (Exception e) {
                                        try {
                                            e.printStackTrace();
                                            runOnUiThread(() -> {
                                                if (outageDataDialog.isShowing()) {
                                                    outageDataDialog.dismiss();
                                                }
                                            });
                                            Toast.makeText(NewOutageMapActivity.this, "Error in fetching outage data", Toast.LENGTH_SHORT).show();
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                }
                            });
                            row.addView(tv);


                        }

                        zoneDivStats.addView(row);
                    }

                    // The total row is added only when at least one incident was counted; its
                    // first cell is empty because the text starts with a comma.
                    if (total_incident > 0) {

                        String total = ",Total," + String.valueOf(total_affected) + "," + String.valueOf(total_incident);
                        List<String> items = Arrays.asList(total.split(","));

                        TableRow row = new TableRow(this);
                        row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                        for (int i = 0; i < items.size(); i++) {

                            TextView tv = new TextView(this);
                            tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                            tv.setGravity(Gravity.LEFT);
                            tv.setTextColor(Color.BLACK);
                            tv.setPadding(15, 10, 15, 10);
                            tv.setTypeface(Typeface.DEFAULT_BOLD);
                            tv.setTextSize(12);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                tv.setBackground(getResources().getDrawable(R.drawable.cell_shape));
                            }
                            tv.setText(items.get(i));

                            row.addView(tv);

                        }

                        zoneDivStats.addView(row);
                    }
                }
            }
    }

    /**
     * Scans every zone record and returns the last one whose field 2 equals the code, or an empty
     * string when none does.
     */
    public String getOutagefromCOID(String coid_sapcode){
        String complaint_details = "";
        for (String supply_details : zoneDataList) {

            List<String> supplies = Arrays.asList(supply_details.split(","));

            if (supplies.get(2).equals(coid_sapcode)) {
                complaint_details = supply_details;
            }
        }

        return complaint_details;

    }

    /**
     * Same search as getOutagefromCOID: it matches field 2 of the zone records and the last match
     * wins.
     */
    public String getOutagefromSAPCODE(String sapcode){
        String complaint_details = "";
        for (String supply_details : zoneDataList) {

            List<String> supplies = Arrays.asList(supply_details.split(","));

            if (supplies.get(2).equals(sapcode)) {
                complaint_details = supply_details;
            }
        }

        return complaint_details;

    }

    /**
     * Builds the LT callout for a marker chosen from the table: the zone record is fetched by
     * code, its count replaced by the group total when it has a key, and the result shown at the
     * marker before zooming to it. Here the division and zone come from database lookups of field
     * 4, and the total is always field 13. With no matching record, field 5 does not exist and get
     * throws; both row click handlers catch this and show an error toast.
     */
    public void showCOIDcallout(String coid, Graphic selectedEeature){

        String msg = getOutagefromCOID(coid);

        List<String> items = Arrays.asList(msg.split(","));

        String recAddress=items.get(5);

        if (!recAddress.equals("")) {
            // A key missing from affectedUniquecount gives null and the equals call throws; that
            // map is filled by whichever highlight method built the table last.
            String tempAffected=affectedUniquecount.get(items.get(5));

            if (!tempAffected.equals("0")) {

                if (!tempAffected.equals(items.get(items.size() - 1))) {
                    items = getConsolidatedListZone(affectedUniquecount, items);
                }
            }
        }

        String lineSeparator = System.getProperty("line.separator");

        // create and empty spannable string builder
        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (items.size() > 0) {
            builder.append("Type: ").append(items.get(0));
            builder.append(lineSeparator);
        }

        if (items.size() > 4) {

            // Both names are looked up from the zone code in field 4 instead of being cut from the
            // field text as the tap callout does.
            String zoneName=divisionDbHelper.getZoneName(items.get(4));
            String division=divisionDbHelper.getDivisionNameFromZoneCode(items.get(4));

            builder.append("Div: ").append(division);
            builder.append(lineSeparator);

            builder.append("Zone: ").append(zoneName);
            builder.append(lineSeparator);

        }

        if (items.size() > 7) {
            String temp = items.get(6);
            temp = temp.substring(0, temp.length() - 3);

            builder.append("From: ").append(temp);
            builder.append(lineSeparator);

            String temp1 = items.get(7);
            temp1 = temp1.substring(0, temp1.length() - 3);
            builder.append("To: ").append(temp1);
            builder.append(lineSeparator);
        }

        if (items.size() > 9) {

            builder.append("Substn.: ").append(String.valueOf(items.get(9)));
            builder.append(lineSeparator);

        }

        if (items.size() > 10) {
            builder.append("Activity: ").append(items.get(10).toString().equals("3") ? "UNPLANNED" : items.get(10).toString().equals("2") ? "D/C due to Safety" : items.get(10).toString().equals("1") ? "PLANNED" : items.get(10).toString().equals("4") ? "TRIPPING" : "");
            builder.append(lineSeparator);
        }

        int customerCount=0;

        // Unlike the tap callout, the total here is always field 13, never the summed count of the
        // key group.
        if (items.size() > 13) {

            customerCount = Integer.parseInt(items.get(13));
            builder.append("Total Cust.: ").append(String.valueOf(items.get(13)));
            builder.append(lineSeparator);
        }

        if (items.size() > 12) {

            builder.append("BackFeeding(%): ").append(String.valueOf(items.get(12)));
            builder.append(lineSeparator);

            if (!items.get(12).toString().equals("") && !items.get(12).toString().equals("0")) {

                int backFeedingPer=Integer.parseInt(items.get(12).toString());
                if(backFeedingPer!=0&&customerCount!=0){
                    float tempAffected= customerCount*((100 - backFeedingPer)/100.0f);
                    if(tempAffected<1&&tempAffected>0){
                        tempAffected=1;
                    }

                    builder.append("Cust. Affected: ").append(String.valueOf(Math.round(tempAffected)));
                    builder.append(lineSeparator);
                }
            }
        }

        if (items.size() > 10) {
            String remark = items.get(10).toString().equals("3") || items.get(10).toString().equals("2") || items.get(10).toString().equals("1") ? "Outage for Maintenance" : items.get(10).toString().equals("4") ? "Tripping" : "";
            builder.append("Remarks: ").append(remark);
            builder.append(lineSeparator);
        }

        //create a new text view
        TextView calloutContent = new TextView(getApplicationContext());
        calloutContent.setTextColor(Color.BLACK);

        // setting the content of the callout to the text view
        calloutContent.setText(builder);

        calloutContent.setTextSize(12);

        mCallout = map.getCallout();
        mCallout.setContent(calloutContent);
        mCallout.setLocation((Point) selectedEeature.getGeometry());
        mCallout.show();

        map.setViewpointAsync(new Viewpoint(selectedEeature.getGeometry().getExtent()));
    }

    /**
     * HT version of showCOIDcallout: it looks the record up the same way and maps activity codes 2
     * and 3 both to UNPLANNED.
     */
    public void showSAPCODEcallout(String sapCode, Graphic selectedEeature){

        String msg = getOutagefromSAPCODE(sapCode);

        List<String> items = Arrays.asList(msg.split(","));

        String recAddress=items.get(5);

        if (!recAddress.equals("")) {
            String tempAffected=affectedUniquecount.get(items.get(5));

            if (!tempAffected.equals("0")) {

                if (!tempAffected.equals(items.get(items.size() - 1))) {
                    items = getConsolidatedListZone(affectedUniquecount, items);
                }
            }
        }

        String lineSeparator = System.getProperty("line.separator");

        // create and empty spannable string builder
        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (items.size() > 0) {
            builder.append("Type: ").append(items.get(0));
            builder.append(lineSeparator);
        }

        if (items.size() > 4) {
            String zoneName=divisionDbHelper.getZoneName(items.get(4));
            String division=divisionDbHelper.getDivisionNameFromZoneCode(items.get(4));

            builder.append("Div: ").append(division);
            builder.append(lineSeparator);

            builder.append("Zone: ").append(zoneName);
            builder.append(lineSeparator);

        }

        if (items.size() > 7) {
            String temp = items.get(6);
            temp = temp.substring(0, temp.length() - 3);

            builder.append("From: ").append(temp);
            builder.append(lineSeparator);

            String temp1 = items.get(7);
            temp1 = temp1.substring(0, temp1.length() - 3);
            builder.append("To: ").append(temp1);
            builder.append(lineSeparator);
        }

        if (items.size() > 9) {

            builder.append("Substn.: ").append(String.valueOf(items.get(9)));
            builder.append(lineSeparator);

        }

        if (items.size() > 10) {
            builder.append("Activity: ").append(items.get(10).toString().equals("2") || items.get(10).toString().equals("3") ? "UNPLANNED" : items.get(10).toString().equals("1") ? "PLANNED" : items.get(10).toString().equals("4") ? "TRIPPING" : "");
            builder.append(lineSeparator);
        }

        int customerCount=0;

        if (items.size() > 13) {

            customerCount = Integer.parseInt(items.get(13));
            builder.append("Total Cust.: ").append(String.valueOf(items.get(13)));
            builder.append(lineSeparator);
        }

        if (items.size() > 12) {

            builder.append("BackFeeding(%): ").append(String.valueOf(items.get(12)));
            builder.append(lineSeparator);

            if (!items.get(12).toString().equals("") && !items.get(12).toString().equals("0")) {

                int backFeedingPer=Integer.parseInt(items.get(12).toString());
                if(backFeedingPer!=0&&customerCount!=0){
                    float tempAffected= customerCount*((100 - backFeedingPer)/100.0f);

                    if(tempAffected<1&&tempAffected>0){
                        tempAffected=1;
                    }
                    builder.append("Cust. Affected: ").append(String.valueOf(Math.round(tempAffected)));
                    builder.append(lineSeparator);
                }
            }
        }

        if (items.size() > 10) {
            String remark = items.get(10).toString().equals("3") || items.get(10).toString().equals("2") || items.get(10).toString().equals("1") ? "Outage for Maintenance" : items.get(10).toString().equals("4") ? "Tripping" : "";
            builder.append("Remarks: ").append(remark);
            builder.append(lineSeparator);
        }

        //create a new text view
        TextView calloutContent = new TextView(getApplicationContext());
        calloutContent.setTextColor(Color.BLACK);

        // setting the content of the callout to the text view
        calloutContent.setText(builder);

        calloutContent.setTextSize(12);

        mCallout = map.getCallout();
        mCallout.setContent(calloutContent);
        mCallout.setLocation((Point) selectedEeature.getGeometry());
        mCallout.show();

        map.setViewpointAsync(new Viewpoint(selectedEeature.getGeometry().getExtent()));

    }
    /**
     * Sums the last field of every zone record whose field 5 equals the key; with counts 30 and 50
     * under one key it returns 80. A non-numeric count throws NumberFormatException to the caller.
     */
    public int getOutageCountfromZAdd(String zAdd){

        int countAffected = 0;
        for (String outage_items : zoneDataList) {

            List<String> outages = Arrays.asList(outage_items.split(","));
            String zadd = outages.get(5);

            if (zadd.equals(zAdd)) {
                countAffected += Integer.parseInt(outages.get(outages.size() - 1));

            }
        }
        return countAffected;
    }

    /**
     * Status of the last zone record with this code, so later records override earlier ones: field
     * 10 of '1' gives PLANNED, '2' or '3' UNPLANNED and '4' TRIPPING. An unknown code or any other
     * value returns an empty string, for which onPostExecute draws no marker.
     */
    public String getPlannedUnplannedStatus(String sap_code) {
        String status="";

        for (String outage_items : zoneDataList) {

            List<String> outages = Arrays.asList(outage_items.split(","));
            String sapCode = outages.get(2);

            if (sapCode.equals(sap_code)) {

                if (outages.get(10).equals("1")) {
                    status = "PLANNED";
                } else if (outages.get(10).equals("2") || outages.get(10).equals("3")) {

                    status = "UNPLANNED";
                } else  if (outages.get(10).equals("4")) {

                    status = "TRIPPING";
                }

            }
        }

        return status;
    }

    /**
     * Sums the back-feeding-adjusted counts of all outagezaddcountHash keys belonging to one zone,
     * whose name is passed as zAdd. Keys 'K-EAST@25' → '80' and '-EAST@0' → '10' give 60 + 10 = 70
     * for zone 'EAST'. Each key group is rounded on its own before it is added.
     */
    public int calculateAffectedforZone(HashMap<String, String> dataMap, String zAdd) {
        int tempCountAffected = 0;

        for (String tempZadd : dataMap.keySet()) {
            // Only keys whose text before the last '@' ends with '-' followed by the zone name
            // are summed.
            if (tempZadd.substring(0, tempZadd.lastIndexOf("@")).endsWith("-" + zAdd)) {
                // key format: zadd-zone@backFeedPercentage
                int back_feed_percentage = Integer.parseInt(tempZadd.substring(tempZadd.indexOf("@")+1));
                // A percentage of 0 or less adds the raw count; a result between 0 and 1 is raised
                // to 1 before rounding.
                if(back_feed_percentage >0){
                    float tempAffected=Integer.parseInt(dataMap.get(tempZadd))*((100 - back_feed_percentage)/100.0f);
                    if(tempAffected<1&&tempAffected>0){
                        tempAffected=1;
                    }
                    tempCountAffected += Math.round(tempAffected);
                }else{
                    tempCountAffected+=Integer.parseInt(dataMap.get(tempZadd));
                }
            }
        }
        return tempCountAffected;
    }

    /**
     * Every touch or key restarts the 15-minute countdown from the start; the base disconnect
     * timer is stopped as well.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        stopDisconnectTimer();
        timer.cancel();
        timer.start();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.outage_menu, menu);
        return true;
    }

    /**
     * Sync hides the buttons, panel, detail and summary tables and any callout, leaves identify
     * mode and reloads with GetOutageData; the table button comes back only when onPostExecute
     * finds summary rows. The other two items open the complaint list and the legend dialog.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == R.id.action_sync_outage_data) {

            if(infoShow.getVisibility() ==View.VISIBLE){
                infoShow.hide();
            }

            if(infoCancel.getVisibility() ==View.VISIBLE){
                infoCancel.hide();
            }

            if(fabOutageTable.getVisibility() ==View.VISIBLE){
                fabOutageTable.hide();
            }

            if(slideLayout!=null){
                if(slideLayout.getPanelState()==SlidingUpPanelLayout.PanelState.EXPANDED || slideLayout.getPanelState()==SlidingUpPanelLayout.PanelState.ANCHORED||slideLayout.getPanelState()==SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                }
            }

            tableLayout.removeAllViews();

            if(zoneDivStats.getVisibility() == View.VISIBLE){

                zoneDivStats.removeAllViews();
                zoneDivStats.setVisibility(View.GONE);
            }

            identifyOutage=false;

            if (mCallout != null) {
                if (mCallout.isShowing()) {
                    mCallout.dismiss();
                }
            }

            new GetOutageData().execute();

        } else if (id == R.id.action_view_complaint){

            Intent vComplaint= new Intent(getApplicationContext(), ViewComplaintActivity.class);
            startActivity(vComplaint);

        }else if (id==R.id.action_legend){

            try {
                // Create an instance of the dialog fragment and show it
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inScaled false keeps the two LT bitmaps at their stored pixel size; the two HT
                // bitmaps use default options and are scaled for screen density.
                options.inScaled = false;
                mFeatureTypeList = new ArrayList<>();

                Bitmap planned_lt = BitmapFactory.decodeResource(getResources(), R.drawable.new_outage_img_blue,options);

                mFeatureTypeList.add(new ImageDialog(planned_lt, "Planned LT"));

                Bitmap unplanned_lt = BitmapFactory.decodeResource(getResources(), R.drawable.ltsmall,options);

                mFeatureTypeList.add(new ImageDialog(unplanned_lt, "Unplanned LT"));

                Bitmap planned_ht= BitmapFactory.decodeResource(getResources(), R.drawable.outage_img_yellow);

                mFeatureTypeList.add(new ImageDialog(planned_ht, "Planned HT"));

                Bitmap unplanned_ht= BitmapFactory.decodeResource(getResources(), R.drawable.htsmall);

                mFeatureTypeList.add(new ImageDialog(unplanned_ht, "Unplanned HT"));

                ImageDialogOutage dialogImage = new ImageDialogOutage();
                dialogImage.setListAdapter(new FeatureTypeListAdapter(this, mFeatureTypeList));
                dialogImage.show(getFragmentManager(), TAG_DIALOG_FRAGMENTS);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        // Handled items also fall through to the base class, which receives every selection.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds the two views of a legend row so a recycled row does not search for them again.
     */
    class FeatureTypeViewHolder {
        ImageView imageView;
        TextView textView;
    }

    /**
     * Adapter for the legend dialog: each row shows an ImageDialog bitmap next to its name.
     */
    public class FeatureTypeListAdapter extends ArrayAdapter<ImageDialog> {
        public FeatureTypeListAdapter(Context context, ArrayList<ImageDialog> featureTypes) {
            super(context, 0, featureTypes);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            FeatureTypeViewHolder viewHolder;
            // New rows are inflated without a parent and get a fresh holder; recycled rows reuse
            // the holder stored in their tag, which is set again at the end of every call.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater)
                        NewOutageMapActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.dialogimage_layout, null);
                viewHolder = new FeatureTypeViewHolder();
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.icon);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.label);
            } else {
                viewHolder = (FeatureTypeViewHolder) convertView.getTag();
            }

            ImageDialog featureType = getItem(position);
            viewHolder.imageView.setImageBitmap(featureType.getBitmap());
            // The name is read from mFeatureTypeList, the list this adapter was built from in the
            // legend action, so its positions line up with getItem.
            viewHolder.textView.setText(mFeatureTypeList.get(position).getName());
            convertView.setTag(viewHolder);
            return convertView;
        }
    }

    /**
     * The countdown stops while the screen is paused; onResume starts it again from the full 15
     * minutes.
     */
    @Override
    public void onPause() {
        super.onPause();
        timer.cancel();
        Log.i(TAG,"onpause");
    }

    /**
     * Each resume stops the base disconnect timer and starts the local countdown from the
     * beginning.
     */
    @Override
    public void onResume() {
        super.onResume();
        stopDisconnectTimer();
        timer.start();
        Log.i(TAG,"onresume");
    }

    @Override
    public void onStart(){
        super.onStart();
        Log.d(TAG, "onStart fired ..............");

    }

    /**
     * Rounds to the nearest whole number except at exact halves, which are truncated: 2.7 gives 3,
     * 2.2 gives 2 and 2.5 gives 2. For a ≥ 0 the fraction is 0 only when a + 0.5 is whole, which
     * happens when a ends in exactly .5.
     */
    public static int Roundfloat(float a) {
        int whole = (int) (a + 0.5f);
        float fraction = (a + 0.5f) - whole;

        return (fraction % 2 == 0) ? (int) a : whole;
    }

}
