/*
 * Shows a reported cable fault on a map, highlights the cable sections it affects, and lets a
 * field user measure distance from the fault, record a new joint, or identify and delete an
 * existing joint. onCreate loads the map image service from a stored URL, falling back to a second
 * URL if the first fails. It then adds the cable feature layer and calls highlightHT, which parses
 * the intent's "pn" string, draws the fault marker, selects the listed cables and starts
 * QueryFeatureLayer to label sublayer 0 features. A long press followed by release runs handleTap
 * to measure and offer a joint form, and a single tap runs handleTap2 to identify joints. Parsed
 * fault data, map points and overlays live in shared fields, and a 15-minute inactivity timer ends
 * the session.
 */
package com.peltavel.easegis.faultlocator.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.GeodeticCurveType;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.LinearUnit;
import com.esri.arcgisruntime.geometry.LinearUnitId;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.layers.ArcGISSublayer;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.layers.SublayerList;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.location.LocationDataSource;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Callout;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleRenderer;
import com.esri.arcgisruntime.symbology.TextSymbol;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.UILApplication;
import com.peltavel.easegis.common.gishelper.ArcGisHelper;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.dashboard.activity.SessionTimeOut;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * The activity is its own fused-location listener, Play services connection callback and
 * location-settings result callback. The client built in onCreate registers it for connection
 * events, and checkLocationSettings passes it as the callback for the settings check.
 */
public class FaultMapActivity extends MyBaseActivity implements LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<LocationSettingsResult> {

    /**
     * Name of the preferences file holding the encrypted login details ("Name" and "Payroll_no").
     * onCreate decrypts these to label joint records and to check the caller's payroll number.
     */
    public static final String user_log_prefs = "User_Log";
    final Context context = this;
    /**
     * Metres are used both as the 1-unit densify step and as the unit of every geodetic length, so
     * all distances shown or sent are in metres.
     */
    final LinearUnit mUnitOfMeasurement = new LinearUnit(LinearUnitId.METERS);
    /**
     * Shared graphic whose geometry is replaced by each distance calculation in handleTap and
     * QueryFeatureLayer, so it always holds the most recent fault-to-point line.
     */
    final Graphic path = new Graphic();
    /**
     * SOAP namespace and operation names used by getJointFormData, setJoint and submitDeleteJoint.
     * All three post to the same service path on the stored server address.
     */
    private final String NAMESPACE = "http://tempuri.org/";
    private final String METHOD_NAME_DELETEJOINT = "DeleteJoint";
    private final String METHOD_NAME_JOINTFORMDETAILS = "GetJointData";
    private final String METHOD_NAME = "insertProposedJointsData";
    /**
     * Fault location built by highlightHT. It is the start point of every distance measurement and
     * the centre of the first zoom, and it stays null until the fault string parses, in which case
     * handleTap shows no distance.
     */
    Point p_1;
    /**
     * Map location of the latest long-press, set by handleTap. AsyncCallJoint draws the confirmed
     * joint at this point, so a new long-press before submission finishes moves where the joint is
     * drawn.
     */
    Point point;
    /**
     * Map location of the latest single tap, set by handleTap2 and used as both the identify
     * centre and the callout anchor.
     */
    Point point2;
    android.location.Location mCurrentLocation;
    LocationRequest mLocationRequest = null;
    GoogleApiClient mGoogleApiClient = null;
    SpatialReference wm = SpatialReference.create(102100);
    SpatialReference egs = SpatialReference.create(4326);
    MapView mapView;
    /**
     * Overlay holding the fault picture marker. It is created in highlightHT, and highlightHT
     * clears it before the marker is added.
     */
    GraphicsOverlay graphicsLayer;
    /**
     * Overlays created only after the map service loads. graphicsLayer1 holds the temporary blue
     * marker of a candidate joint, and graphicsLayer2 keeps cyan markers of joints submitted in
     * this session.
     */
    GraphicsOverlay graphicsLayer1;
    GraphicsOverlay graphicsLayer2;
    Button add_joint, remove;
    TextView dist;
    /**
     * Last device fix as longitude/latitude, written by MyLocationListener. Null means no fix yet,
     * which decides whether that listener zooms and whether onResult recentres. Because the field
     * is static, it keeps its value across instances of this activity.
     */
    public static Point mLocation = null;
    /**
     * Shared pattern with a two-digit day, a three-letter month and a four-digit year. It is used
     * for the joint form dates, the date picker result and the delete timestamp, and callers reset
     * its calendar before formatting.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
    FeatureLayer ht_cable;
    /**
     * Overlay for the highlighted cable lines and the cross markers of sublayer 0 features.
     * highlightHT creates it before QueryFeatureLayer clears and refills it.
     */
    GraphicsOverlay mGraphicsLayer;
    /**
     * Overlay for the serial-number and distance labels. highlightHT gives it a minimum scale of
     * 5000, so labels appear only when zoomed in past 1:5000.
     */
    GraphicsOverlay textLayer;
    ServiceFeatureTable ht_cable_servicetable;
    /**
     * Base URL of the map image service. It starts as the part of the stored value before '$' and
     * becomes the part after it if loading fails, and sublayer ids are appended to it ("/0", "/1",
     * "/<id>").
     */
    String fault_url;
    /**
     * Second '_'-separated token of feedid, sent as the joint record's v_subtypecd field.
     */
    String vol;
    String prepayroll;
    String Name = "";
    /**
     * OBJECTID of the cable feature found by the last handleTap. It is sent in the joint record
     * and stays null until a long-press query succeeds.
     */
    String objectid;
    String joint_result;
    /**
     * Comma-separated fault description taken from the intent's "pn" extra when the basemap
     * finishes loading. highlightHT parses it, and it stays empty or null until then.
     */
    String str = "";
    String feedid;
    /**
     * Last two comma fields of the fault string. They filter sublayer 0 features in
     * QueryFeatureLayer as the source and destination switch ids, and they are sent in the joint
     * record.
     */
    String from, to;
    String pretoken;
    /**
     * Quoted, comma-joined OBJECTID list built by highlightHT, for example '101','102'. It is used
     * in the IN clauses of highlightHT and handleTap.
     */
    String oid = "";
    /**
     * Value of the "fault" entry in module access preferences. onCreate replaces the default with
     * the stored value or "" if absent, and joints may be placed only when it is "2" or wms_flag
     * is "1".
     */
    String faultAccessCode = "1";
    /**
     * Intent flag read once the basemap loads. The value "1" allows placing joints regardless of
     * faultAccessCode.
     */
    String wms_flag = "";
    Dialog j_dialog;
    ProgressDialog progress;
    Encryption encryption;
    LocationDisplay lds;
    /**
     * Single progress dialog reference reused by the identify, form-load, delete and submit flows.
     * Each flow overwrites it, so a flow started while another runs leaves the earlier dialog
     * unreachable from this field.
     */
    ProgressDialog dialog;
    ArcGisHelper arcGisHelper;
    ArrayList<Point> mPointList;
    SharedPreferences loginSessionPrefs;
    SharedPreferences LoginDetails;
    SharedPreferences Module_access_prefs;
    LayoutInflater inflator;
    /**
     * Inactivity timer created in onCreate. onResume starts it, onUserInteraction restarts it, and
     * onPause and onDestroy cancel it.
     */
    CountDownTimer timer;
    ArcGISMapImageLayer fault_layer;
    FloatingActionButton mylocfab;
    String mLastUpdateTime;
    protected LocationSettingsRequest mLocationSettingsRequest;
    /**
     * Request code given to startResolutionForResult when the location settings need the user to
     * change them.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 3;
    View promptView;

    /*Interval to periodically update the current location*/
    private static final long INTERVAL = 10000;
    /*Fastest interval for location updates, lower than INTERVAL*/
    private static final long FASTEST_INTERVAL = 5000;


    /**
     * Builds the fused location request: updates every 10 s, no faster than every 5 s, at high
     * accuracy. onCreate runs it before building the client because buildLocationSettingsRequest
     * and startLocationUpdates both read mLocationRequest.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private String TAG = FaultMapActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // When Play services are unusable, isGooglePlayServicesAvailable has already shown the
        // error dialog; this adds a toast and finishes, but the rest of onCreate still runs.
        if (!isGooglePlayServicesAvailable()) {
            Toast.makeText(this.context, "Please update Google play services", Toast.LENGTH_SHORT).show();
            finish();
        }
        arcGisHelper = new ArcGisHelper(this);
        createLocationRequest();
        // The client is only built here. onStart connects it, which leads to onConnected and
        // startLocationUpdates, and onStop disconnects it.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();

        setContentView(R.layout.activity_fault_map);

        // getSupportActionBar returns null when the theme has no action bar, so the setup is
        // wrapped and any failure leaves the screen without up navigation.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setIcon(R.mipmap.adaniicon);
        } catch (Exception e) {

        }

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);


        Name = encryption.decryptOrNull(LoginDetails.getString("Name",""));

        // A pinFlag of 123 skips the identity check. Otherwise, the payroll_no extra must equal
        // the decrypted stored payroll number or the activity toasts and finishes.
        int pinFlag=getIntent().getIntExtra("pinFlag",0);
        String prePayroll_no=getIntent().getStringExtra("payroll_no").toString();
        if(pinFlag==123){

        }else{
            if(!prePayroll_no.equals(encryption.decryptOrNull(LoginDetails.getString("Payroll_no", "")))){
                Toast.makeText(UILApplication.getContext(),"Please Login using Pin.",Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        Module_access_prefs = getSharedPreferences("module_access_prefs", Context.MODE_PRIVATE);

        faultAccessCode = Module_access_prefs.getString("fault", "");

        mapView = findViewById(R.id.map);
        ArcGISMap map = new ArcGISMap(Basemap.Type.STREETS, 19.119, 72.847, 11);
        mapView.setMap(map);
        arcGisHelper.setLicenseonmap(mapView);
        // The map's location display takes its positions from MyLocationListener. Auto-pan is off,
        // so only explicit viewpoint calls move the map.
        lds = mapView.getLocationDisplay();
        lds.setLocationDataSource(new MyLocationListener());
        lds.startAsync();
        lds.setAutoPanMode(LocationDisplay.AutoPanMode.OFF);

        mylocfab=findViewById(R.id.mylocfab);
        // The floating button builds the settings request from mLocationRequest and checks it.
        // onResult then recentres on the last fix or asks the user to enable location.
        mylocfab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buildLocationSettingsRequest();
                checkLocationSettings();

            }
        });

        // The intent extras are read only after the basemap loads, so str and wms_flag may still
        // be unset if the service layer finishes first and highlightHT runs. highlightHT then
        // skips the fault drawing because str is null.
        mapView.getMap().addDoneLoadingListener(() -> {
            if (mapView.getMap().getLoadStatus() == LoadStatus.LOADED) {
                SimpleMarkerSymbol pinSymbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.BLUE, 10);
                Intent intent = getIntent();
                str = intent.getStringExtra("pn");
                wms_flag = intent.getStringExtra("wms_flag");
            }
        });

        // Fill Symbol of the Renderer
        SimpleFillSymbol fillSymbol = new SimpleFillSymbol();
        fillSymbol.setColor(Color.GREEN);
        SimpleLineSymbol ht_cableOutline = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.RED, 2.0f);
        fillSymbol.setOutline(ht_cableOutline);

        // Session preferences hold the encrypted session token sent with joint submissions and the
        // encrypted pair of map service URLs.
        loginSessionPrefs = getSharedPreferences("session_log", Context.MODE_PRIVATE);
        prepayroll = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        pretoken = encryption.decryptOrNull(loginSessionPrefs.getString("session_token", ""));

        String str2 = encryption.decryptOrNull(loginSessionPrefs.getString("fault_url", ""));

        // the stored value holds a primary and a fallback service url separated by '$'
        int pos = str2.indexOf('$');
        // For a stored value "A$B", fault_url becomes "A" here and the failure branch below
        // switches to "B".
        fault_url = str2.substring(0, pos);

        fault_layer = new ArcGISMapImageLayer(fault_url);
        // This dialog stays up through the whole load. The failure branches dismiss it,
        // highlightHT dismisses it when the cable layer fails, and QueryFeatureLayer dismisses it
        // after queuing labels.
        progress = ProgressDialog.show(this, "Please Wait", "Connecting to services... ", true);
        fault_layer.loadAsync();

        // The outcome of the first load decides the path. Success adds the service and the cable
        // layer, then highlights. FAILED_TO_LOAD retries once with the fallback URL, and any other
        // status reports the service as unavailable.
        fault_layer.addDoneLoadingListener(() -> {
            if (fault_layer.getLoadStatus() == LoadStatus.LOADED) {
                // Add the Rastor Layer to the map
                mapView.getMap().getOperationalLayers().add(fault_layer);
                // Add a feature layer
                ht_cable_servicetable = new ServiceFeatureTable(fault_url + '/' + "1");
                ht_cable = new FeatureLayer(ht_cable_servicetable);
                SimpleRenderer RENDERERSUBTYPE = new SimpleRenderer();
                RENDERERSUBTYPE.setSymbol(fillSymbol);
                mapView.getMap().getOperationalLayers().add(ht_cable);
                // The candidate and submitted joint overlays exist only after a successful load.
                // Touch handling that reaches handleTap depends on them.
                graphicsLayer1 = new GraphicsOverlay();
                mapView.getGraphicsOverlays().add(graphicsLayer1);
                graphicsLayer2 = new GraphicsOverlay();
                mapView.getGraphicsOverlays().add(graphicsLayer2);
                highlightHT(ht_cable);
            } else if (fault_layer.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
                // The fallback URL is the part after '$'. If this second load also fails there is
                // no further retry.
                fault_url = str2.substring(pos + 1);
                fault_layer = new ArcGISMapImageLayer(fault_url);
                fault_layer.loadAsync();
                fault_layer.addDoneLoadingListener(() -> {
                    if (fault_layer.getLoadStatus() == LoadStatus.LOADED) {
                        // Add the Rastor Layer to the map
                        mapView.getMap().getOperationalLayers().add(fault_layer);
                        // Add a feature layer
                        ht_cable_servicetable = new ServiceFeatureTable(fault_url + '/' + "1");
                        ht_cable = new FeatureLayer(ht_cable_servicetable);
                        mapView.getMap().getOperationalLayers().add(ht_cable);
                        graphicsLayer1 = new GraphicsOverlay();
                        mapView.getGraphicsOverlays().add(graphicsLayer1);
                        graphicsLayer2 = new GraphicsOverlay();
                        mapView.getGraphicsOverlays().add(graphicsLayer2);
                        highlightHT(ht_cable);
                    } else {
                        progress.dismiss();
                        Toast.makeText(FaultMapActivity.this, "Map service currently unavailable", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                progress.dismiss();
                Toast.makeText(FaultMapActivity.this, "Map service currently unavailable", Toast.LENGTH_SHORT).show();
            }
        });

        add_joint = (Button) findViewById(R.id.add_joint);
        remove = (Button) findViewById(R.id.btn_remove);
        dist = (TextView) findViewById(R.id.distance);
        mapView.setMagnifierEnabled(true);
        // The custom listener replaces the default touch handling but extends it, so panning and
        // zooming still work while long-press and single tap drive the joint flows.
        mapView.setOnTouchListener(new MyTouchListener(FaultMapActivity.this, mapView));

        // The timer runs 15 × 60 × 1000 = 900000 ms with one-second ticks that do nothing. It is
        // never started here, and only its finish matters.
        timer = new CountDownTimer(15 * 60 * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

                SharedPreferences loginsessionPref;
                loginsessionPref = getSharedPreferences("session_log", 0); // 0 - for private mode
                SharedPreferences.Editor loginsessionEditor = loginsessionPref.edit();
                // commit writes synchronously, so the session and module-access entries are gone
                // before the timeout screen starts.
                loginsessionEditor.clear();
                loginsessionEditor.commit();

                SharedPreferences Moduleaccesspref;
                Moduleaccesspref = getSharedPreferences("module_access_prefs", 0);
                SharedPreferences.Editor Moduleaccess_Editor = Moduleaccesspref.edit();
                Moduleaccess_Editor.clear();
                Moduleaccess_Editor.commit();


                Intent intent = new Intent(FaultMapActivity.this.getApplicationContext(), SessionTimeOut.class);
                // NEW_TASK together with CLEAR_TASK empties the back stack, so back from the
                // timeout screen cannot return to this activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();

            }

        };


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Updates can only be removed from a connected client. Disconnecting follows either way,
        // and onStart reconnects and restarts updates.
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
        mGoogleApiClient.disconnect();
        resetDisconnectTimer();
        Log.i(TAG, "onstop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from firing onFinish, with its preference wipe and
        // navigation, after the activity is gone.
        timer.cancel();
        stopDisconnectTimer();
        Log.i(TAG, "ondestroy");
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open identify callout, and only a later press leaves the
        // activity.
        if (mapView.getCallout() != null && mapView.getCallout().isShowing()) {
            // hide the callout
            mapView.getCallout().dismiss();
        } else {
            // bubble up the back actions like stop activity
            super.onBackPressed();
        }
    }

    /**
     * Draws the fault and highlights its cables once the cable layer loads, and dismisses the
     * progress dialog if the layer fails or no fault string exists. The fault string holds
     * latitude, longitude, then OBJECTIDs, then feeder id, source switch and destination switch.
     * For example, "10.5,20.5,101,102,103,FD_11_A,SW1,SW2" gives oid '101','102','103', feedid
     * FD_11_A, vol 11, from SW1 and to SW2.
     */
    public void highlightHT(final FeatureLayer layer) {
        if (layer != null) {
            layer.addDoneLoadingListener(new Runnable() {
                @Override
                public void run() {
                    if (layer.getLoadStatus() == LoadStatus.LOADED && str != null) {
                        try {
                            List<String> str_addr = null;
                            str_addr = Arrays.asList(str.split(","));
                            // The first field is latitude and the second longitude, but Point
                            // takes x first, so the fault point is built as (lon, lat).
                            Double lat_fap = Double.parseDouble(str_addr.get(0));
                            Double lon_fap = Double.parseDouble(str_addr.get(1));
                            if (str_addr.size() > 1) {
                                // Each id is quoted and has its quotes doubled, so it stays one
                                // string literal in the IN list. With 8 fields the loop covers
                                // indexes 3 and 4 only (i < 8 − 3), because index 2 is taken here
                                // and the last three fields are not ids.
                                oid = "\'" + escapeSqlText(str_addr.get(2)) + "\'";
                                for (int i = 3; i < str_addr.size() - 3; i++) {
                                    oid = oid + "," + "\'" + escapeSqlText(str_addr.get(i)) + "\'";
                                }
                            }
                            // A new fault overlay and label overlay are added on every call, and
                            // later code reaches only the newest through the fields.
                            graphicsLayer = new GraphicsOverlay();
                            mapView.getGraphicsOverlays().add(graphicsLayer);
                            textLayer = new GraphicsOverlay();
                            mapView.getGraphicsOverlays().add(textLayer);
                            textLayer.setMinScale(5000);
                            feedid = str_addr.get(str_addr.size() - 3);

                            List<String> vol_addr = Arrays.asList(feedid.split("_"));
                            vol = vol_addr.get(1);
                            from = str_addr.get(str_addr.size() - 2);
                            to = str_addr.get(str_addr.size() - 1);
                            graphicsLayer.getGraphics().clear();
                            Point fault_point = new Point(lon_fap, lat_fap);
                            p_1 = (Point) GeometryEngine.project(fault_point, SpatialReferences.getWgs84());

                            BitmapDrawable mbitmap = (BitmapDrawable) ContextCompat.getDrawable(FaultMapActivity.this, R.drawable.fault);
                            // get() waits for the symbol to be created, and the marker is added
                            // only after the symbol loads. The marker uses p_1, so it appears at
                            // the parsed fault position.
                            final PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync(mbitmap).get();
                            pictureMarkerSymbol.loadAsync();
                            pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                Graphic pointGraphic = new Graphic(p_1, pictureMarkerSymbol);
                                graphicsLayer.getGraphics().add(pointGraphic);
                            });

                        } catch (Exception e) {
                            Toast.makeText(FaultMapActivity.this, "Error in fault data", Toast.LENGTH_LONG).show();
                        }
                        // mGraphicsLayer must exist before QueryFeatureLayer runs, because that
                        // task clears it at its start.
                        mGraphicsLayer = new GraphicsOverlay();
                        mapView.getGraphicsOverlays().add(mGraphicsLayer);
                        ht_cable.clearSelection();

                        // The filter is attribute-only (no geometry is set), so the spatial
                        // relationship has nothing to test against. Geometry is returned in the
                        // map's reference so the lines overlay correctly.
                        QueryParameters query = new QueryParameters();
                        query.setWhereClause("OBJECTID IN(" + oid + ")");
                        query.setReturnGeometry(true);
                        query.setOutSpatialReference(mapView.getSpatialReference());
                        query.setSpatialRelationship(QueryParameters.SpatialRelationship.INTERSECTS);

                        // call select features
                        ht_cable.selectFeaturesAsync(query, FeatureLayer.SelectionMode.NEW);
                        // The helper's success handler clears the layer selection and redraws each
                        // returned feature twice in mGraphicsLayer, once with the default symbol
                        // and once as a 4 px red line. A geometry that is not a Polyline throws on
                        // the cast, and the catch ends the drawing.
                        arcGisHelper.easegisselectFeatureAsync(ht_cable, query, FeatureLayer.SelectionMode.NEW,
                                new GisQueryInterface() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        if (object != null) {
                                            try {

                                                if (mGraphicsLayer == null) {
                                                    mGraphicsLayer = new GraphicsOverlay();
                                                    mapView.getGraphicsOverlays().add(mGraphicsLayer);
                                                }
                                                ht_cable.clearSelection();
                                                FeatureQueryResult results = (FeatureQueryResult) object;
                                                Feature feature;
                                                mPointList = new ArrayList<>();
                                                mGraphicsLayer.getGraphics().clear();
                                                // cycle through selections
                                                for (Object object_res : results) {
                                                    //filter the object only for Feature Type
                                                    if (object_res instanceof Feature) {
                                                        feature = (Feature) object_res;
                                                        Graphic graphic = new Graphic(feature.getGeometry());
                                                        mGraphicsLayer.getGraphics().add(graphic);

                                                        Polyline polyline = (Polyline) feature.getGeometry();
                                                        SimpleLineSymbol symbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.RED, 4);
                                                        Graphic polylineGraphic = new Graphic(polyline, symbol);
                                                        mGraphicsLayer.getGraphics().add(polylineGraphic);


                                                    }
                                                }
                                            } catch (Exception e) {
                                                String msg = e.getMessage();

                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailed(String msg) {

                                    }
                                });

                        // Labels and cross markers for the sublayer 0 features between the two
                        // switches on this feeder come from this task, and it also closes the
                        // loading dialog.
                        new QueryFeatureLayer().execute(feedid, from, to);

                        // Zoom to the extent of the selected geometry

                        Viewpoint viewPoint = new Viewpoint(p_1, 1150);

                        mapView.setViewpointAsync(viewPoint, 3);

                    } else {
                        progress.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Doubles single quotes so a value stays inside its SQL string literal. For example, a'b
     * becomes a''b. String.valueOf turns null into the text "null".
     */
    private static String escapeSqlText(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Builds the callout body for an identified joint as one TextView listing "name : value"
     * lines, skipping null values and GLOBALID. Calendar values are shown as dd-MM-yyyy, and a
     * HYPERLINK attribute becomes a clickable blue span. The bottom icon is a delete icon when the
     * text contains "HYPERLINK" and a close icon otherwise, and touching it starts the delete
     * confirmation or closes the callout. Any exception prints and returns null.
     */
    private View createIdentifyContent(Feature results) {
        try {

            String newLine = System.getProperty("line.separator");
            SpannableStringBuilder spannable = new SpannableStringBuilder(); // holds a string that can have Styles attached to different parts
            // get names of field from resource file
            Resources resources = getResources();
            // build callout content
            Iterator<Map.Entry<String, Object>> it = results.getAttributes().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> pairs = it.next();
                final String key = pairs.getKey();
                if (pairs.getValue() == null || key.equalsIgnoreCase("GLOBALID")) {
                    continue; // remove the globalID from the callout
                }
                Object valueobj = pairs.getValue();
                if (valueobj instanceof GregorianCalendar) {
                    SimpleDateFormat formatterDate = new SimpleDateFormat("dd-MM-yyyy");
                    GregorianCalendar calendar = (GregorianCalendar) valueobj;
                    valueobj = formatterDate.format(calendar.getTime());
                }
                if (key.equalsIgnoreCase("HYPERLINK")) {
                    // set length before appending the code value
                    int startPos = spannable.length();
                    // append the code value
                    spannable.append(results.getAttributes().get(resources.getString(R.string.HYPERLINK)).toString());
                    ClickableSpan clickableSpan = new NonUnderlinedClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.co.in/"));
                            startActivity(in);
                        }

                    };
                    // The span covers exactly the appended value, from startPos to the new length,
                    // and EXCLUSIVE_EXCLUSIVE keeps later appended text out of it.
                    spannable.setSpan(clickableSpan, startPos, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.append(newLine);
                }
                else { // show field name and value on new line
                    spannable.append(key + " : " + valueobj);
                    spannable.append(newLine);

                }

            }
        /* Convert the spannable to a View object that contains a TextView with the required format*/
            TextView identifyContentView = new TextView(this);
            identifyContentView.setText(spannable);
            // The delete mode depends on the word appearing in the displayed text itself. The same
            // test is repeated on touch to choose between deleting and dismissing.
            if (identifyContentView.getText().toString().contains("HYPERLINK")) {
                identifyContentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, android.R.drawable.ic_menu_delete);
            } else {
                identifyContentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, android.R.drawable.ic_menu_close_clear_cancel);
            }

            identifyContentView.setCompoundDrawablePadding(10);


            identifyContentView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        // Index 3 of getCompoundDrawables is the bottom drawable. A touch counts
                        // when y falls within that drawable's height above the view's bottom and x
                        // lies between half the view's right edge and that point plus the icon
                        // width. For example, with right 400 and a 48 px icon, x must be in 201 to
                        // 247.
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        Rect bounds = null;
                        bounds = identifyContentView.getCompoundDrawables()[3].getBounds();

                        // Check whether x,y is inside the bounds of the drawable 4 (bottom drawable)
                        if (y >= (identifyContentView.getBottom()
                                - identifyContentView
                                .getCompoundDrawables()[3].getBounds()
                                .height()) && x < (identifyContentView.getRight() / 2) + bounds.width()
                                && x > (identifyContentView.getRight() / 2)) {
                            if (identifyContentView.getText().toString().contains("HYPERLINK")) {
                                new AlertDialog.Builder(FaultMapActivity.this)
                                        .setTitle("Delete Joint")
                                        .setMessage("Do you really want to remove selected Joint ?")
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                // delete joint
                                                Calendar calendar = Calendar.getInstance();
                                                formatter.setCalendar(calendar);
                                                int year = calendar.get(Calendar.YEAR);
                                                int month = calendar.get(Calendar.MONTH);
                                                int day = calendar.get(Calendar.DAY_OF_MONTH);

                                                calendar.set(year, month, day);
                                                String eventDate = formatter.format(calendar.getTime());
                                                // Arguments are passed in the order
                                                // DeleteJointAsyncTask expects: the feature's
                                                // OBJECTID as text, the stored payroll number and
                                                // today's date.
                                                new DeleteJointAsyncTask().execute(new String[]{String.valueOf(results.getAttributes().get("OBJECTID")), prepayroll, eventDate});
                                                mapView.getCallout().dismiss();
                                            }
                                        })
                                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                mapView.getCallout().dismiss();
                                            }
                                        }).show();
                            } else {
                                mapView.getCallout().dismiss();
                            }
                        }
                    }
                    // Returning false lets the TextView and LinkMovementMethod still handle the
                    // touch, so the hyperlink span stays clickable.
                    return false;
                }

            });
            identifyContentView.setTextSize(10);

        /* Set TextView props into click events */
            identifyContentView.setMovementMethod(LinkMovementMethod.getInstance());
            identifyContentView.setTextColor(Color.BLACK);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            identifyContentView.setLayoutParams(params);
            identifyContentView.setGravity(Gravity.CENTER_VERTICAL);
            return identifyContentView;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Closes any open callout, shows a progress dialog and asks the helper for features
     * intersecting the buffered envelope. Only the first returned feature is shown, in a callout
     * at the tap point. An empty result dismisses the dialog and shows nothing, and a failure only
     * dismisses the dialog.
     */
    public void MyIdentifyTaskMethod(Point tapoint, ServiceFeatureTable mFeatureTable, Envelope bufferedEnvelope) {
        Callout callout = mapView.getCallout();
        List<Feature> mfeature = null;
        final Point identifyPoint = tapoint;
        mfeature = new ArrayList();
        if (callout.isShowing()) {
            callout.dismiss();
        }

        dialog = ProgressDialog.show(this, "Identify Asset", "Fetching data...");
        arcGisHelper.getFeatureQueryParameterWithGeometry(mFeatureTable, bufferedEnvelope, true, mapView.getSpatialReference(),
                QueryParameters.SpatialRelationship.INTERSECTS, new GisQueryInterface() {
                    @Override
                    public void onSuccess(Object object) {
                        if (object != null) {
                            try {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                FeatureQueryResult results = (FeatureQueryResult) object;
                                if (results.iterator().hasNext()) {
                                    Feature feature = (Feature) results.iterator().next();
                                    // createIdentifyContent returns null when building the view
                                    // fails, and that null is set as the callout content
                                    // unchecked.
                                    callout.setContent(createIdentifyContent(feature));
                                    callout.setLocation(identifyPoint);
                                    callout.show();
                                    callout.refresh();


                                }
                            } catch (Exception e) {
                                String msg = e.getMessage();

                            }
                        }

                    }

                    @Override
                    public void onFailed(String msg) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                });


    }

    /**
     * Opens a date picker seeded with the date shown on the button, or today if the text does not
     * parse, and writes the picked date back through ListOnDateSetListener. The overridden
     * onDateChanged snaps the picker back to the seed date whenever the chosen date is after
     * today.
     */
    void addListenersToDatebutton(Button datebtn) {
        ListOnDateSetListener listOnDateSetListener = new ListOnDateSetListener(datebtn);
        datebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                formatter.setCalendar(calendar);
                Button b = (Button) v;
                try {
                    calendar.setTime(formatter.parse(b.getText().toString()));
                } catch (ParseException e) {
                    // ignore date in wrong format
                }
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(context, listOnDateSetListener, year, month, day) {
                    // reset the picker to the initial date when a future date is chosen
                    @Override
                    public void onDateChanged(DatePicker view, int mYear, int mMonth,
                                              int mDay) {
                        // The three checks compare year, then month within the current year, then
                        // day within the current month. For example, if today is day 10 of month
                        // 4, choosing day 12 of month 4 this year resets, while day 12 of month 3
                        // is kept.
                        if (mYear > Calendar.getInstance().get(Calendar.YEAR)) {
                            view.updateDate(year, month, day);
                        }
                        if (mMonth > Calendar.getInstance().get(Calendar.MONTH) && mYear == Calendar.getInstance().get(Calendar.YEAR)) {
                            view.updateDate(year, month, day);
                        }
                        if (mDay > Calendar.getInstance().get(Calendar.DAY_OF_MONTH) && mYear == Calendar.getInstance().get(Calendar.YEAR) && mMonth == Calendar.getInstance().get(Calendar.MONTH)) {
                            view.updateDate(year, month, day);
                        }
                    }
                };
                dialog.show();
            }
        });
    }

    /**
     * Calls the GetJointData operation with the payroll number and returns the raw response text,
     * which GetJointFormDataTask parses. Any exception, including a missing response, returns
     * "error". This blocks on the network for up to 60 s, so it must run off the UI thread.
     */
    public String getJointFormData(String payroll_no) {

        String result = "";


        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_JOINTFORMDETAILS);

        request.addProperty("payroll", payroll_no);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        envelope.headerOut = new Element[1];
        // The auth header uses the decrypted entries at index 42 of the service username and
        // credential lists, and each operation here uses its own index.
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(42)), encryption.decryptOrNull((String) getServiceCredential().get(42)));

        SharedPreferences serverip;
        serverip = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String server_ip = encryption.decryptOrNull(serverip.getString("server_ip", ""));
        // The endpoint is the decrypted server address from "serverip_log" plus a fixed service
        // path.
        String URL = server_ip + "/giswebservices/app/easegis/REL_MOBILE/Service.asmx";

        try {
            SoapPrimitive resultString = null;

            resultString = (SoapPrimitive) NetworkHelper.call(FaultMapActivity.this, request, envelope, URL, 60000).getResponse();

            result = resultString.toString();


        } catch (Exception ex) {
            String msg = ex.getMessage();
            result = "error";
        }


        return result;
    }

    /**
     * Sends a joint record built by GetJointFormDataTask to insertProposedJointsData, with the
     * session token and payroll number. It returns the response text, also kept in joint_result,
     * or "error" on any exception, and AsyncCallJoint treats any reply containing "true" as
     * success.
     */
    public String setJoint(String rec, String pretoken, String prepayroll_no) {

        String result = "";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("proposed_Joint_Data", rec);
        request.addProperty("token", pretoken);
        request.addProperty("payroll", prepayroll_no);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(16)), encryption.decryptOrNull((String) getServiceCredential().get(16)));

        SharedPreferences serverip;
        serverip = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String server_ip = encryption.decryptOrNull(serverip.getString("server_ip", ""));
        String URL = server_ip + "/giswebservices/app/easegis/REL_MOBILE/Service.asmx";

        try {
            SoapPrimitive resultString = null;
            resultString = (SoapPrimitive) NetworkHelper.call(FaultMapActivity.this, request, envelope, URL, 60000).getResponse();
            joint_result = resultString.toString();
            result = resultString.toString();

        } catch (Exception ex) {
            String msg = ex.getMessage();
            result = "error";
        }


        return result;

    }

    /**
     * Calls DeleteJoint with the joint's OBJECTID, payroll number and date string, and returns the
     * response text or "error" on any exception. DeleteJointAsyncTask runs it in the background.
     */
    private String submitDeleteJoint(String jointObjecctID, String payrollNo, String datetime)
    {
        String result = "";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_DELETEJOINT);

        request.addProperty("jointObjecctID", jointObjecctID);
        request.addProperty("payrollNo", payrollNo);
        request.addProperty("datetime", datetime);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(43)), encryption.decryptOrNull((String) getServiceCredential().get(43)));
        SharedPreferences serverip;
        serverip = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        String server_ip = encryption.decryptOrNull(serverip.getString("server_ip", ""));
        String URL = server_ip + "/giswebservices/app/easegis/REL_MOBILE/Service.asmx";

        try {
            SoapPrimitive resultString = null;

            resultString = (SoapPrimitive) NetworkHelper.call(FaultMapActivity.this, request, envelope, URL, 60000).getResponse();
            Log.e("response", resultString.toString());

            result = resultString.toString();

        } catch (Exception ex) {
            String msg = ex.getMessage();
            result = "error";
        }

        return result;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow simply closes this activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Loads the joint lookup lists in the background, then builds and shows the new-joint form on
     * the UI thread. The map point passed to execute is kept in mapPoint and becomes the joint
     * location in the submitted record. The *Str fields hold the code chosen in each spinner.
     */
    public class GetJointFormDataTask extends AsyncTask<Point, Void, String> {//here<parms to pass as doInbakkground('params'), progrss bar,result>
        Point mapPoint;
        String subtypecdStr = "";
        String makeStr = "";
        String kitsizeStr = "";
        String cabletypeStr = "";
        String cablesizeStr = "";
        String jointType = "";

        @Override
        protected String doInBackground(Point... params) {//what should be done in background

            try {
                // Waits 2 s before the request, and an interrupt just shortens the wait.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            mapPoint = params[0];
            String str = getJointFormData(prepayroll);

            return str;
        }

        @Override
        public void onPreExecute() {
            dialog = ProgressDialog.show(FaultMapActivity.this, "", "please wait...");
        }

        @Override
        protected void onPostExecute(String result) {//what to do when backgroung task finishes

            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            try {
                // The response has five '$'-separated sections: subtype, make, kit size, cable
                // type and cable size. Each section is a comma list of description#code pairs. For
                // example, "Straight#1,Tee#2$..." gives descriptions [Straight, Tee] and codes [1,
                // 2]. A pair without '#' or fewer than five sections throws, and the catch shows
                // the load error toast.
                if (result != null && !result.equals("false") && !result.equals("error")) {
                    List<String> joint_data = Arrays.asList(result.split("\\$"));
                    List<String> subtypecd_data = Arrays.asList(joint_data.get(0).split(","));
                    List<String> make_data = Arrays.asList(joint_data.get(1).split(","));
                    List<String> kitsize_data = Arrays.asList(joint_data.get(2).split(","));
                    List<String> cabletype_data = Arrays.asList(joint_data.get(3).split(","));
                    List<String> cablesize_data = Arrays.asList(joint_data.get(4).split(","));

                    //////////////
                    List<String> subtypecdDescList = new ArrayList<String>();
                    List<String> subtypecdCode = new ArrayList<String>();
                    for (String str : subtypecd_data) {
                        List<String> joint_vals = Arrays.asList(str.split("\\#"));
                        subtypecdDescList.add(joint_vals.get(0));
                        subtypecdCode.add(joint_vals.get(1));
                    }
                    //////////////////////
                    List<String> makeDescList = new ArrayList<String>();
                    List<String> makeCode = new ArrayList<String>();
                    for (String str : make_data) {
                        List<String> joint_vals = Arrays.asList(str.split("\\#"));
                        makeDescList.add(joint_vals.get(0));
                        makeCode.add(joint_vals.get(1));
                    }
                    //////////////

                    List<String> kitsizeDescList = new ArrayList<String>();
                    List<String> kitsizeCode = new ArrayList<String>();
                    for (String str : kitsize_data) {
                        List<String> joint_vals = Arrays.asList(str.split("\\#"));
                        kitsizeDescList.add(joint_vals.get(0));
                        kitsizeCode.add(joint_vals.get(1));
                    }
                    //////////////
                    List<String> cabletypeDescList = new ArrayList<String>();
                    List<String> cabletypeCode = new ArrayList<String>();
                    for (String str : cabletype_data) {
                        List<String> joint_vals = Arrays.asList(str.split("\\#"));
                        cabletypeDescList.add(joint_vals.get(0));
                        cabletypeCode.add(joint_vals.get(1));
                    }
                    //////////////
                    List<String> cablesizeDescList = new ArrayList<String>();
                    List<String> cablesizeCode = new ArrayList<String>();
                    for (String str : cablesize_data) {
                        List<String> joint_vals = Arrays.asList(str.split("\\#"));
                        cablesizeDescList.add(joint_vals.get(0));
                        cablesizeCode.add(joint_vals.get(1));
                    }


                    // Each field starts at the first code, so a form submitted without touching a
                    // spinner sends the first entry of each list.
                    makeStr = makeCode.get(0);
                    subtypecdStr = subtypecdCode.get(0);
                    kitsizeStr = kitsizeCode.get(0);
                    cabletypeStr = cabletypeCode.get(0);
                    cablesizeStr = cablesizeCode.get(0);

                    j_dialog = new Dialog(context, R.style.MyDialogTheme);

                    inflator = LayoutInflater.from(getApplicationContext());
                    promptView = inflator.inflate(R.layout.joint_form, null);

                    j_dialog.setContentView(promptView);
                    j_dialog.setTitle("New Joint Details");
                    // The spinner with id spinner_make is filled with the make descriptions, and a
                    // selected position is mapped back by index into makeCode. The description and
                    // code lists are built in the same loop, so they stay aligned.
                    Spinner subtypecd_spin = (Spinner) promptView.findViewById(R.id.spinner_make);
                    ArrayAdapter<CharSequence> adapter_subtypecd = new ArrayAdapter(FaultMapActivity.this, R.layout.spinner_item, makeDescList);
                    subtypecd_spin.setAdapter(adapter_subtypecd);

                    subtypecd_spin.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                            makeStr = makeCode.get(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parentView) {
                        }

                    });


                    //******subtypecd spinner*****/
                    Spinner make_spin = (Spinner) promptView.findViewById(R.id.spinner_subtypecd);
                    ArrayAdapter<CharSequence> adapter_make = new ArrayAdapter(FaultMapActivity.this, R.layout.spinner_item, subtypecdDescList);
                    make_spin.setAdapter(adapter_make);
                    make_spin.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                            subtypecdStr = subtypecdCode.get(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parentView) {
                        }

                    });
                    //*** joint type*******/
                    Spinner joint_type_spin = (Spinner) promptView.findViewById(R.id.spinner_type);
                    // Joint types come from two resource arrays matched by position, so j_type and
                    // j_type_value must have equal length and order. jointType stays "" until a
                    // selection callback runs.
                    ArrayList<String> jointTypeDescList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.j_type)));
                    final ArrayList<String> jointTypeCodeList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.j_type_value)));
                    ArrayAdapter<CharSequence> joint_type_adapter = new ArrayAdapter(FaultMapActivity.this, R.layout.spinner_item, jointTypeDescList);
                    joint_type_spin.setAdapter(joint_type_adapter);

                    joint_type_spin.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                            jointType = jointTypeCodeList.get(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parentView) {
                        }

                    });

                    //*** joint size spinner*******/
                    Spinner joint_size_spin = (Spinner) promptView.findViewById(R.id.spinner_kitsize);
                    ArrayAdapter<CharSequence> adapter_joint_size = new ArrayAdapter(FaultMapActivity.this, R.layout.spinner_item, kitsizeDescList);
                    joint_size_spin.setAdapter(adapter_joint_size);

                    joint_size_spin.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                            kitsizeStr = kitsizeCode.get(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parentView) {
                        }

                    });

                    //*** cableType spin*******/
                    Spinner cable_type_spin = (Spinner) promptView.findViewById(R.id.spinner_cableType);
                    ArrayAdapter<CharSequence> cable_type_adapter = new ArrayAdapter(FaultMapActivity.this, R.layout.spinner_item, cabletypeDescList);
                    cable_type_spin.setAdapter(cable_type_adapter);

                    cable_type_spin.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                            cabletypeStr = cabletypeCode.get(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parentView) {
                        }

                    });
                    //*** cable size spinner******/

                    Spinner cable_size_spin = (Spinner) promptView.findViewById(R.id.spinner_cablesize);
                    ArrayAdapter<CharSequence> adapter_cable_size = new ArrayAdapter(FaultMapActivity.this, R.layout.spinner_item, cablesizeDescList);
                    cable_size_spin.setAdapter(adapter_cable_size);

                    cable_size_spin.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                            cablesizeStr = cablesizeCode.get(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parentView) {
                        }

                    });


                    final TextView name = (TextView) promptView.findViewById(R.id.jointer_name);


                    // The date button starts at today in the shared pattern, and its picker
                    // refuses dates after today.
                    final Button datetext = (Button) promptView.findViewById(R.id.date);
                    Calendar calendar = Calendar.getInstance();
                    formatter.setCalendar(calendar);
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);

                    calendar.set(year, month, day);

                    String eventDate = formatter.format(calendar.getTime());
                    datetext.setText(eventDate);

                    addListenersToDatebutton(datetext);

                    final String current_date = formatter.format(calendar.getTime());
                    final EditText supr_name = (EditText) promptView.findViewById(R.id.supervisor_name);
                    // The distance text shown by handleTap is reused. Its first five characters
                    // plus " mtrs" prefill the field, so "12.3 mtrs. from fault" becomes "12.3
                    // mtrs". A text shorter than five characters throws and the field is left
                    // empty.
                    final String distText = dist.getText().toString();
                    final EditText j_dist = (EditText) promptView.findViewById(R.id.joint_distance);
                    try {
                        j_dist.setText(distText.substring(0, 5) + " mtrs");
                    } catch (Exception e) {

                    }


                    // Typing in a field clears the error mark that the submit validation set on
                    // it.
                    supr_name.addTextChangedListener(new TextWatcher() {

                        public void afterTextChanged(Editable s) {
                        }

                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {
                        }

                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {
                            supr_name.setError(null);
                        }
                    });

                    j_dist.addTextChangedListener(new TextWatcher() {

                        public void afterTextChanged(Editable s) {
                        }

                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {
                        }

                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {
                            j_dist.setError(null);
                        }
                    });

                    Button add_btn = (Button) promptView.findViewById(R.id.btn_edit_apply);
                    add_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Every empty required field is marked, and focus goes to the last one
                            // marked, in the order jointer name, supervisor, distance.
                            boolean flag = false;
                            View focusView = null;

                            String v_subtypecd = vol;


                            if (TextUtils.isEmpty(name.getText().toString())) {
                                name.setError("Field cannot be empty");
                                focusView = name;
                                flag = true;
                            }
                            if (TextUtils.isEmpty(supr_name.getText().toString())) {
                                supr_name.setError("Field cannot be empty");
                                focusView = supr_name;
                                flag = true;
                            }
                            if (TextUtils.isEmpty(j_dist.getText().toString())) {
                                j_dist.setError("Field cannot be empty");
                                focusView = j_dist;
                                flag = true;
                            }

                            if (flag) {
                                focusView.requestFocus();
                            } else {
                                // mapPoint is the long-press point projected by handleTap. The
                                // location is written as "y,x", that is latitude first and then
                                // longitude.
                                double x1 = mapPoint.getX();
                                double y1 = mapPoint.getY();

                                String loc = Double.toString(y1) + "," + Double.toString(x1);

                                // The record is 19 '/'-separated fields in fixed order: location,
                                // jointer, supervisor, user name, today, chosen date, distance,
                                // make, subtype, feeder, voltage token, joint type, kit size,
                                // from, to, cable OBJECTID, cable type, cable size, payroll. A '/'
                                // inside any typed value would add a field for the receiver.
                                final String rec = loc + "/" + name.getText().toString() + "/" + supr_name.getText().toString() +
                                        "/" + Name + "/" + current_date + "/" + datetext.getText().toString() + "/" + j_dist.getText().toString() + "/" +
                                        makeStr + "/" + subtypecdStr + "/" + feedid + "/" + v_subtypecd + "/" + jointType + "/" + kitsizeStr + "/" +
                                        from + "/" + to + "/" + objectid + "/" + cabletypeStr + "/" + cablesizeStr + "/" + prepayroll;

                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                // The keyboard is hidden using the map screen's window token
                                // before submission starts.
                                imm.hideSoftInputFromWindow(add_joint.getWindowToken(), 0);

                                new AsyncCallJoint(rec).execute();


                            }
                        }

                    });

                    Button discard = (Button) promptView.findViewById(R.id.btn_edit_discard);
                    discard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Discard clears the supervisor and distance fields and closes the
                            // form without sending anything.
                            supr_name.setText("");
                            j_dist.setText("");
                            j_dialog.dismiss();

                        }
                    });

                    j_dialog.show();

                }


            } catch (Exception e) {
                Toast.makeText(FaultMapActivity.this, "Unable to load joint form data", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Writes the date chosen in the picker back onto the button it was created for, using the
     * shared formatter. The button text is then the value submitted as the chosen date.
     */
    class ListOnDateSetListener implements DatePickerDialog.OnDateSetListener {
        Button button;

        public ListOnDateSetListener(Button b) {
            button = b;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar cal = Calendar.getInstance();
            cal.set(year, month, day);

            button.setText(formatter.format(cal.getTime()));
        }
    }

    /**
     * Deletes a joint in the background. Parameters are OBJECTID, payroll number and date, in that
     * order.
     */
    public class DeleteJointAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return submitDeleteJoint(params[0], params[1], params[2]);
        }

        @Override
        public void onPreExecute() {
            dialog = ProgressDialog.show(FaultMapActivity.this, "Please wait", "sending joint details...");

            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    DeleteJointAsyncTask.this.cancel(true);
                }
            });
            // The dialog cannot be cancelled by back or an outside touch, so the cancel listener
            // above does not fire from user action.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

        }

        @Override
        public void onPostExecute(String result) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The replies "false" and "error", a null reply and any exception each toast and
                // close the activity. Any other reply text is shown as-is in an alert with an OK
                // button.
                if (result != null) {
                    if (result.equals("false")) {
                        Toast.makeText(FaultMapActivity.this, "Error while submitting joint data.", Toast.LENGTH_LONG).show();
                        finish();
                    } else if (result.equals("error")) {
                        Toast.makeText(FaultMapActivity.this, "Connection Error", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(FaultMapActivity.this);
                        builder.setMessage(result)
                                .setCancelable(true)
                                .setTitle("Message")
                                .setIcon(R.drawable.ic_alert_bell)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {

                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();
                    }
                } else {
                    Toast.makeText(FaultMapActivity.this, "Connection Error", Toast.LENGTH_LONG).show();
                    finish();
                }

            } catch (Exception e) {
                Toast.makeText(FaultMapActivity.this, "Error while submitting joint data.", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    /**
     * Wraps the default map gestures. A long press only raises a flag, the following finger-up
     * runs handleTap if the user may place joints, and a confirmed single tap runs handleTap2. The
     * flag is cleared on that finger-up in both branches, so each long press is used once.
     */
    private class MyTouchListener extends DefaultMapViewOnTouchListener {
        Boolean isLongPress = false;
        MapView mapView;

        public MyTouchListener(Context context, MapView mapView) {
            super(context, mapView);
            this.mapView = mapView;
        }

        @Override
        public boolean onUp(MotionEvent e) {

            if (isLongPress) {
                // Placing a joint needs module access "2" or the intent's wms_flag "1". Otherwise
                // only a toast is shown.
                if (faultAccessCode.equals("2") || wms_flag.equals("1")) {
                    handleTap(e);
                    isLongPress = false;
                } else {
                    Toast.makeText(FaultMapActivity.this, "You are not authorized to place joint", Toast.LENGTH_SHORT).show();
                    isLongPress = false;
                }
            }
            return super.onUp(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);

            isLongPress = true;

        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            handleTap2(e);
            return super.onSingleTapConfirmed(e);
        }

        /**
         * Identifies joints at a single tap. For each map image layer, every sublayer named JOINT
         * (in any case) is opened as a feature table under fault_url with its id and queried
         * within a square buffer around the tap. The buffer half-width is 30 dp in map units. For
         * example, 2 map units per dp gives 60, so the envelope is 120 units wide.
         */
        private void handleTap2(final MotionEvent e) {
            android.graphics.Point screenPoint = new android.graphics.Point((int) e.getX(), (int) e.getY());
            point2 = mapView.screenToLocation(screenPoint);
            Layer mapimagelayer = null;
            for (Layer layer : mapView.getMap().getOperationalLayers()) {
                if (layer instanceof ArcGISMapImageLayer) {
                    mapimagelayer = layer;
                    ArcGISMapImageLayer arcGISMapImageLayer = (ArcGISMapImageLayer) mapimagelayer;
                    SublayerList sublayers;

                    sublayers = (SublayerList) arcGISMapImageLayer.getSublayers();
                    // Sublayers are absent until the image layer has loaded its metadata, and then
                    // the layer is skipped.
                    if (sublayers == null) {
                        continue;
                    }
                    for (ArcGISSublayer layer1 : sublayers) {
                        long id = layer1.getId();
                        String layerName = layer1.getName();
                        if (layerName.equalsIgnoreCase("JOINT")) {
                            ServiceFeatureTable mFeature_joint = new ServiceFeatureTable(fault_url + "/" + id);
                            mFeature_joint.loadAsync();

                            double identifyBuff = mapView.getUnitsPerDensityIndependentPixel() * 30; // 30 is pixel
                            final Envelope bufferedEnvelope =
                                    new Envelope((point2.getX() - identifyBuff), (point2.getY() - identifyBuff),
                                            (point2.getX() + identifyBuff), (point2.getY() + identifyBuff), mapView.getSpatialReference());
                            // Identify runs only after the joint table loads. A table that fails
                            // to load produces no callout and no message.
                            mFeature_joint.addDoneLoadingListener(() -> {
                                if (mFeature_joint.getLoadStatus() == LoadStatus.LOADED) {
                                    MyIdentifyTaskMethod(point2, mFeature_joint, bufferedEnvelope);
                                }
                            });

                        }
                    }
                }

            }

        }

        /**
         * Prepares a candidate joint at a long-press. It hides the previous candidate, stores the
         * tap as point, and queries the fault's cables by OBJECTID. The first returned feature
         * supplies objectid, because the tap location is not part of the query. On the UI thread
         * it shows the distance from the fault, a blue marker, and the add and remove buttons.
         */
        private void handleTap(MotionEvent e) {
            graphicsLayer1.getGraphics().clear();
            add_joint.setVisibility(View.GONE);
            remove.setVisibility(View.GONE);
            if (dist != null) dist.setVisibility(View.GONE);
            android.graphics.Point screenPoint = new android.graphics.Point((int) e.getX(), (int) e.getY());
            point = mapView.screenToLocation(screenPoint);

            final String whereClause = "OBJECTID IN(" + oid + ")";
            // The WGS84 projection of the tap is what the add button passes to
            // GetJointFormDataTask, so the record's location is in that reference.
            final Point p = (Point) GeometryEngine.project(point, SpatialReferences.getWgs84());
            arcGisHelper.getFeatureQueryParameter(whereClause, true,
                    QueryParameters.SpatialRelationship.INTERSECTS, ht_cable_servicetable,
                    new GisQueryInterface() {
                        @Override
                        public void onSuccess(Object object) {
                            if (object != null) {
                                try {

                                    FeatureQueryResult results = (FeatureQueryResult) object;
                                    // check result for selected feature
                                    if (results.iterator().hasNext()) {
                                        Object object_res = results.iterator().next();
                                        //filter the object only for Feature Type
                                        if (object_res instanceof Feature) {

                                            Feature feature = (Feature) object_res;
                                            Log.d(TAG, "Feature found id=" + feature.getAttributes().get(ht_cable_servicetable.getObjectIdField()));
                                            objectid = feature.getAttributes().get(ht_cable_servicetable.getObjectIdField()).toString();
                                            // pass the current coord and feature geometry to find the distance

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    if (p_1 != null) {
                                                        Point p_2 = point;
                                                        p_2 = (Point) GeometryEngine.project(p_2, SpatialReferences.getWgs84());
                                                        // line between two points
                                                        PointCollection polygon = new PointCollection(Arrays.asList(p_1, p_2), SpatialReferences.getWgs84());
                                                        Geometry geometry = new Polyline(polygon);
                                                        // Densify the geometry by segmentation
                                                        Geometry densifiedLine = GeometryEngine.densifyGeodetic(geometry, 1, mUnitOfMeasurement, GeodeticCurveType.GEODESIC);
                                                        path.setGeometry(densifiedLine);

                                                        //find length of the shortest path
                                                        double lengthMeters = GeometryEngine.lengthGeodetic(densifiedLine, mUnitOfMeasurement, GeodeticCurveType.GEODESIC);
                                                        String distancetxt = String.format("%.1f", lengthMeters);
                                                        dist.setTextColor(Color.RED);
                                                        dist.setTypeface(null, Typeface.BOLD);
                                                        dist.setText(distancetxt + " mtrs. from fault");
                                                    }
                                                    Graphic pointGraphic;
                                                    SimpleMarkerSymbol pointSymbol;
                                                    pointSymbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.BLUE, 10);
                                                    pointGraphic = new Graphic(point, pointSymbol);
                                                    graphicsLayer1.getGraphics().add(pointGraphic);
                                                    dist.setVisibility(View.VISIBLE);
                                                    add_joint.setVisibility(View.VISIBLE);
                                                    remove.setVisibility(View.VISIBLE);
                                                }


                                            });
                                        }
                                    }

                                } catch (Exception e) {

                                    Toast.makeText(FaultMapActivity.this, "Failed to load data", Toast.LENGTH_SHORT).show();

                                }

                            }
                        }

                        @Override
                        public void onFailed(String msg) {

                        }
                    });

            // Both button listeners are reassigned on each long press, so the add button always
            // submits the most recent tap's point.
            add_joint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new GetJointFormDataTask().execute(p);

                }

            });
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    graphicsLayer1.getGraphics().clear();
                    add_joint.setVisibility(View.GONE);
                    remove.setVisibility(View.GONE);
                    if (dist != null) dist.setVisibility(View.GONE);
                }

            });
        }
    }

    /**
     * Draws its span in blue, bold and underlined. Its own click does nothing, and the anonymous
     * subclass in createIdentifyContent supplies the action.
     */
    public class NonUnderlinedClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(true);
            ds.setTypeface(Typeface.DEFAULT_BOLD);

        }

        @Override
        public void onClick(View widget) {
        }

    }

    /**
     * Labels the sublayer 0 features lying between the fault's two switches on its feeder.
     * doInBackground only starts the asynchronous table load and query and returns null at once,
     * so onPostExecute has nothing to handle. The markers and labels appear later from the query
     * callbacks.
     */
    class QueryFeatureLayer extends AsyncTask<String, Void, FeatureQueryResult> {

        public QueryFeatureLayer() {
        }

        @Override
        protected FeatureQueryResult doInBackground(String... querydata) {
            String url = fault_url + "/" + "0";
            // Parameters are feeder id, source switch and destination switch, each escaped into a
            // quoted literal. For example, it gives FEEDERID='FD_11_A' AND SOURCE_SWITCH_ID =
            // 'SW1' AND DESTINATION_SWITCH_ID = 'SW2'.
            final String whereClause = "FEEDERID='" + escapeSqlText(querydata[0]) + "' AND SOURCE_SWITCH_ID = '" + escapeSqlText(querydata[1]) + "' AND DESTINATION_SWITCH_ID = '" + escapeSqlText(querydata[2]) + "' ";
            mGraphicsLayer.getGraphics().clear();
            final ServiceFeatureTable mServiceSearch = new ServiceFeatureTable(url);
            mServiceSearch.loadAsync();
            mServiceSearch.addDoneLoadingListener(() -> {
                if (mServiceSearch.getLoadStatus() == LoadStatus.LOADED) {
                    arcGisHelper.getFeatureResultSpatialReference(whereClause, true, null, mServiceSearch,
                            SpatialReferences.getWgs84(), new GisQueryInterface() {

                                @Override
                                public void onSuccess(final Object object) {
                                    if (object != null) {
                                        try {
                                            FeatureQueryResult mFeatureQueryResult = (FeatureQueryResult) object;

                                            for (Object object_res : mFeatureQueryResult) {

                                                //filter the object only for Feature Type
                                                if (object_res instanceof Feature) {

                                                    final Feature feature = (Feature) object_res;
                                                    BitmapDrawable mbitmap = (BitmapDrawable) ContextCompat.getDrawable(FaultMapActivity.this, R.drawable.bullet_cross);
                                                    // Each matching feature gets a cross picture marker,
                                                    // added once the symbol has loaded.
                                                    final PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync(mbitmap).get();
                                                    pictureMarkerSymbol.loadAsync();
                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                        final Graphic pointGraphic = new Graphic(feature.getGeometry(), pictureMarkerSymbol);
                                                        mGraphicsLayer.getGraphics().add(pointGraphic);
                                                    });
                                                    // The geometry is cast to Point, so sublayer 0 is
                                                    // expected to hold points. A feature without
                                                    // SERIALNUMBER or with another geometry type throws
                                                    // inside the inner try and gets no label.
                                                    Point pnt = (Point) feature.getGeometry();

                                                    try {
                                                        // create a text symbol to show Serial number and distance from fault
                                                        String serial_no = feature.getAttributes().get("SERIALNUMBER").toString();

                                                        Point p_2 = pnt;
                                                        p_2 = (Point) GeometryEngine.project(p_2, SpatialReferences.getWgs84());
                                                        // line between two points
                                                        PointCollection polygon = new PointCollection(Arrays.asList(p_2, p_1), SpatialReferences.getWgs84());
                                                        Geometry geometry = new Polyline(polygon);
                                                        // Densify the geometry by segmentation
                                                        Geometry densifiedLine = GeometryEngine.densifyGeodetic(geometry, 1, mUnitOfMeasurement, GeodeticCurveType.GEODESIC);
                                                        path.setGeometry(densifiedLine);

                                                        //find length of the shortest path
                                                        double distance = GeometryEngine.lengthGeodetic(densifiedLine, mUnitOfMeasurement, GeodeticCurveType.GEODESIC);
                                                        // The label is the serial number plus the geodesic
                                                        // distance to the fault, for example "SN7 (42.0
                                                        // mtr.)".
                                                        String distancetxt = String.format(" (%.1f mtr.)", distance);

                                                        String str = serial_no + distancetxt;
                                                        int anchorPointOffsetY = 15;
                                                        //Text Color
                                                        int textColor = Color.BLACK;
                                                        // Text Size
                                                        float textSize = 15;

                                                        //Create text symbol object
                                                        TextSymbol textSymbol;
                                                        textSymbol = new TextSymbol(textSize, str, textColor, TextSymbol.HorizontalAlignment.CENTER, TextSymbol.VerticalAlignment.MIDDLE);
                                                        //Set offset position properties for symbol in pixels
                                                        textSymbol.setOffsetX(str.length() * -4);  //text will start to draw left of point by 4 * number of characters
                                                        textSymbol.setOffsetY(anchorPointOffsetY);  // symbol's offset y postion in screen units

                                                        Graphic text = new Graphic(feature.getGeometry(), textSymbol);
                                                        //Add the text graphic to the text overlay
                                                        textLayer.getGraphics().add(text);
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            }
                                            // The loading dialog opened in onCreate is dismissed
                                            // here, after all labels are queued, and only when the
                                            // query returns a result.
                                            progress.dismiss();
                                        } catch (Exception e) {

                                        }
                                    }
                                }

                                @Override
                                public void onFailed(String msg) {

                                }
                            });
                }
            });
            return null;
        }

        @Override
        protected void onPreExecute() {
            // This reuses the still-open loading dialog from onCreate and only changes its
            // message.
            progress.setMessage("locating fault...");
        }

        @Override
        protected void onPostExecute(FeatureQueryResult result) {
        }
    }

    /**
     * Submits one joint record in the background after a 2-second wait. A reply containing "true"
     * counts as success: the candidate marker is replaced by a cyan marker at point in
     * graphicsLayer2, the buttons hide and the form closes. Any other reply, including "error",
     * only toasts and leaves the form open.
     */
    private class AsyncCallJoint extends AsyncTask<String, Void, String> {
        //here<parms to pass as doInbakkground('params'), progrss bar,result>

        String rec;

        AsyncCallJoint(String rec) {
            this.rec = rec;
        }

        @Override
        protected String doInBackground(String... params) {//what should be done in background
            Log.i(TAG, "doInBackground");
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {

            }

            return setJoint(rec, pretoken, prepayroll);
        }

        @Override
        protected void onPreExecute() {//code runs before background process
            dialog = ProgressDialog.show(FaultMapActivity.this, "Joint Data", "Submitting data...");
        }

        @Override
        protected void onPostExecute(String result) {//what to do when backgroung task finishes
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (result == null) {
                Toast.makeText(FaultMapActivity.this, "Connection error.Please Try Again!", Toast.LENGTH_LONG).show();
            } else if (result.contains("true")) {

                Toast.makeText(FaultMapActivity.this, "Data send successfully", Toast.LENGTH_LONG).show();
                graphicsLayer1.getGraphics().clear();

                /*add Joint point*/
                Graphic pointGraphic;
                SimpleMarkerSymbol pointSymbol;

                pointSymbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.CYAN, 10);
                pointGraphic = new Graphic(point, pointSymbol);
                graphicsLayer2.getGraphics().add(pointGraphic);
                /*End*/

                add_joint.setVisibility(View.GONE);
                remove.setVisibility(View.GONE);
                dist.setVisibility(View.GONE);
                j_dialog.dismiss();
            } else {
                Toast.makeText(FaultMapActivity.this, "Unable to submit joint data", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {//to show progress
            Log.i(TAG, "onProgressUpdate");
        }
    }

    /*--------------------------------------------------------------------*/
    /**
     * This part deals with all the location related services.
     */

    private boolean isGooglePlayServicesAvailable() {
        // Any status other than SUCCESS shows Play services' own error dialog with request code 0
        // and returns false.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (ConnectionResult.SUCCESS == status) {
            return true;
        } else {
            GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
            return false;
        }
    }


    /**
     * Requests location updates from the FusedLocationApi. Note: we don't call this unless
     * GoogleApiClient is already connected.
     */
    protected void startLocationUpdates() {
        // The final argument to {@code requestLocationUpdates()} is a LocationListener
        // that will be called for all Location updates.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Without fine or coarse location permission no updates are requested and nothing is
            // reported. This method does not request the permission.
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        Log.d(TAG, "Location update started ..............: ");
    }

    /**
     * Wraps mLocationRequest in a settings request. setAlwaysShow(true) makes the resolution
     * dialog appear when settings are lacking. This must run before checkLocationSettings, which
     * sends mLocationSettingsRequest.
     */
    protected void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);
        mLocationSettingsRequest = builder.build();
    }

    protected void checkLocationSettings() {
        // The result arrives asynchronously in onResult, because this activity is the registered
        // callback.
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, mLocationSettingsRequest);
        result.setResultCallback(this);
    }

    @Override
    //This is the callback for Location Settings
    public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();

        switch (status.getStatusCode()) {
            // When settings are satisfied, the map recentres on the last fix from
            // MyLocationListener at scale 1:1300 if one exists. Without a fix nothing moves.
            case LocationSettingsStatusCodes.SUCCESS:
                // All location settings are satisfied.
                Log.i(TAG, "All location settings are satisfied.");
                try {
                    if (mLocation != null) {
                        Point myLoc = (mCurrentLocation != null) ? new Point(mCurrentLocation.getLongitude(), mCurrentLocation.getLatitude()) : null;
                        Point fmultiPoint = (Point) GeometryEngine.project(mLocation, SpatialReferences.getWgs84());
                        Viewpoint viewPoint = new Viewpoint(fmultiPoint, 1300);
                        mapView.setViewpointAsync(viewPoint, 3);
                    }
                }
                catch (Exception e){
                    Toast.makeText(FaultMapActivity.this, "MyLocation is Empty", Toast.LENGTH_LONG).show();
                }
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // Location settings are not satisfied. But could be fixed by showing the user
                // a dialog.
                Log.i(TAG, "Location settings are not satisfied. Show the user a dialog to" +
                        "upgrade location settings ");
                try {
                    // Show the dialog by calling startResolutionForResult()
                    status.startResolutionForResult(FaultMapActivity.this, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                    Log.i(TAG, "PendingIntent unable to execute request.");
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                // Location settings are inadequate, and cannot be fixed here. Dialog not created.
                Log.i(TAG, "Location settings are inadequate, and cannot be " +
                        "fixed here. Dialog not created.");
                break;
        }
    }


    /*Implement GoogleApiClient.ConnectionCallbacks*/
    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG, "onConnected - isConnected ...............: " + mGoogleApiClient.isConnected());
        // Updates start only once the client is connected, because the fused API needs a connected
        // client.
        startLocationUpdates();
    }

    /*Implement GoogleApiClient.ConnectionCallbacks*/
    @Override
    public void onConnectionSuspended(int i) {

    }

    /*Implement GoogleApiClient.OnConnectionFailedListener*/
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "Connection failed: " + connectionResult.toString());
    }

    /*Implement LocationListener*/
    @Override
    public void onLocationChanged(android.location.Location location) {

        // New location has now been determined

        Log.d(TAG, "Firing onLocationChanged..............................................");
        // Fused updates only record the latest fix and its time. The map position comes from
        // mLocation instead.
        mCurrentLocation = location;
        mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
    }

    /**
     * Called when the Activity is visible to the user.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart fired ..............");
        // Connecting here triggers onConnected and location updates, and this pairs with the
        // disconnect in onStop.
        mGoogleApiClient.connect();
    }

    @Override
    public void onUserInteraction() {
        // Every touch or key event restarts the 15-minute countdown from zero, so the session ends
        // only after 15 minutes without interaction while the activity is resumed.
        stopDisconnectTimer();
        timer.cancel();
        timer.start();
        Log.i(TAG, "onuserinteraction");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The countdown is stopped while the activity is in the background, and onResume starts a
        // fresh full countdown.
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

    /**
     * Location source handed to the map's location display. Its start and stop hooks do nothing,
     * and a fix passed to onLocationChanged updates mLocation.
     */
    private class MyLocationListener extends LocationDataSource implements android.location.LocationListener {
        public MyLocationListener() {
        }

        @Override
        protected void onStart() {
        }

        @Override
        protected void onStop() {

        }

        @Override
        public void onLocationChanged(android.location.Location l) {
            try {
                // zoom to the first location fix only
                boolean moveToCurrentLocation = (mLocation == null) ? true : false;
                if (l != null) {
                    mLocation = new Point(l.getLongitude(), l.getLatitude());
                    if (moveToCurrentLocation) {
                        Point fmultiPoint = (Point) GeometryEngine.project(mLocation, SpatialReferences.getWgs84());
                        Viewpoint viewPoint = new Viewpoint(fmultiPoint, 2500);
                        mapView.setViewpointAsync(viewPoint, 3);
                    }

                }
            }catch (Exception e){

            }

        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String arg0) {

        }

        @Override
        public void onProviderDisabled(String arg0) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so the options menu is empty.
        return true;
    }
}
