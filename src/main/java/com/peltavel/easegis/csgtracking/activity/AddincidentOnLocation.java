/*
 * Lets the user pick an incident position on a cable route and returns it to the calling activity.
 * onCreate draws the route passed as the "latlong" extra into CableGraphic, installs a tap
 * listener and starts the map's location display. It then loads an offline tile package as the
 * basemap once storage access is settled. A tap counts only when an identify on CableGraphic hits
 * the route; it places a red marker and stores the WGS84 latitude and longitude, which the submit
 * menu item returns with result code 1. Meanwhile a Google API client and the platform
 * LocationManager keep mLastLocation current, and every resume except the one after the settings
 * dialog asks Play services whether the location settings suffice.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.TileCache;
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
import com.esri.arcgisruntime.layers.ArcGISTiledLayer;
import com.esri.arcgisruntime.layers.ImageTiledLayer;
import com.esri.arcgisruntime.location.LocationDataSource;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import com.esri.arcgisruntime.tasks.geocode.GeocodeParameters;
import com.esri.arcgisruntime.tasks.geocode.ReverseGeocodeParameters;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * A single onLocationChanged(Location) satisfies both the platform and the Play services listener
 * interfaces, because their signatures match; the activity is also its own connection callback and
 * the receiver of the settings check result.
 */
public class AddincidentOnLocation extends AppCompatActivity implements android.location.LocationListener, com.google.android.gms.location.LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult> {


    /**
     * Holds at most the one red tap marker, because it is cleared before each new marker is added.
     */
    private GraphicsOverlay MarkerGraphicLayer;
    /**
     * Holds the semi-transparent buffer polygon drawn by setBuffer.
     */
    private GraphicsOverlay graphicsLayer;
    /**
     * The map view's location display, started in onCreate and stopped in onDestroy.
     */
    LocationDisplay ldm;

    /**
     * GPS provider updates arrive at most every LOCATION_INTERVAL milliseconds and only after a
     * move of at least LOCATION_DISTANCE metres.
     */
    private static final float LOCATION_DISTANCE = 10f;
    private static final int LOCATION_INTERVAL = 100;
    private static final String TAG = "AddincidentOnLocation";

     /**
      * Latest fix from either listener; onCreate seeds it with an empty GPS-provider Location.
      */
     android.location.Location mLastLocation;
     LocationRequest mLocationRequest;
     GoogleApiClient mGoogleApiClient;

    /**
     * Both stay empty until a tap hits the route; submit refuses while either is empty.
     */
    String latitude = "";
    String longitude = "";
    /**
     * Static, so its last value is shared by all instances and outlives this activity; it is
     * rewritten on each location display fix.
     */
    public static Point mLocation;
    /**
     * p is the latest fix projected to WGS84 and is read by setBuffer; mLastlocation moves only
     * when p is more than 0.00025 degrees away from it.
     */
    Point p, mLastlocation;
    /**
     * Request code given to startResolutionForResult for the location settings dialog.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 3;
    /**
     * Set in onResult when the settings dialog is launched and cleared by the next onResume.
     */
    boolean settingsDialogShown = false;
    ProgressDialog progressDialog;
    protected LocationSettingsRequest mLocationSettingsRequest;

    /**
     * Fused provider timing: a 5000 ms interval and 1000 ms as the fastest accepted rate.
     */
    private static final long INTERVAL = 1000 * 5;
    private static final long FASTEST_INTERVAL = 1000 * 1;
    private LocationManager mLocationManager;

    /**
     * Route overlay filled by drawPolyline; the tap listener identifies against this overlay only.
     */
    private GraphicsOverlay CableGraphic;
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    private GraphicsOverlay mGraphicsOverlay;
    Point mPoint;
    private MapView mMapView;
    Encryption encryption;
    String pretoken;
    private SharedPreferences LoginDetails;
    String user_name;
    /**
     * Gathers every accepted tap as "x,y" pairs joined by ":", the same format drawPolyline
     * parses.
     */
    String featureLocation = "";
    String latlong = "";

    /**
     * Must run before buildLocationSettingsRequest and startLocationUpdates, since both read
     * mLocationRequest; onCreate calls it before building the API client.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When Play services are missing, isGooglePlayServicesAvailable has already shown its
        // error dialog.
        if (!isGooglePlayServicesAvailable()) {
            finish();
        }
        setContentView(R.layout.activity_addincident_on_location);
        createLocationRequest();

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        // Without fine or coarse location, onCreate stops here: no GPS updates, map view, overlays
        // or tap listener, which is why later callbacks check mMapView for null.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        // Registers this activity with the GPS provider; onDestroy removes it.
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                LOCATION_INTERVAL, LOCATION_DISTANCE, this);
        mLastLocation = new android.location.Location(LocationManager.GPS_PROVIDER);

        featureLocation = "";

        mMapView = findViewById(R.id.mapView);

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences("User_Log", Context.MODE_PRIVATE);
        // The "Name" entry of the private "User_Log" preferences, passed through
        // encryption.decryptOrNull.
        user_name = encryption.decryptOrNull(LoginDetails.getString("Name", ""));

      // The map starts with no basemap; setupOfflineMapGeocode adds the tile package later.
      ArcGISMap map = new ArcGISMap();
      mMapView.setMap(map);

        mGraphicsOverlay = new GraphicsOverlay();
        mMapView.getGraphicsOverlays().add(mGraphicsOverlay);


        graphicsLayer = new GraphicsOverlay();
        mMapView.getGraphicsOverlays().add(graphicsLayer);


        MarkerGraphicLayer = new GraphicsOverlay();
        mMapView.getGraphicsOverlays().add(MarkerGraphicLayer);

        CableGraphic = new GraphicsOverlay();
        mMapView.getGraphicsOverlays().add(CableGraphic);

        try {

            // A missing extras bundle throws here, and an empty or malformed latlong makes
            // parseDouble in drawPolyline throw. The empty catch swallows both, so the screen
            // opens with no route drawn.
            latlong = (getIntent().getExtras().get("latlong") != null) ? String.valueOf(getIntent().getExtras().get("latlong")) : "";
            drawPolyline(latlong);

        } catch (Exception e) {

        }


        //Touch Listner
        mMapView.setOnTouchListener(new CustomMapViewOnTouchListener(AddincidentOnLocation.this, mMapView));

        //Location GPS
        ldm = mMapView.getLocationDisplay();

        // Auto-pan is off, so after the first-fix zoom the map stays where the user moves it.
        ldm.addLocationChangedListener(new MyLocationListener());
        ldm.startAsync();
        ldm.setAutoPanMode(LocationDisplay.AutoPanMode.OFF);
        // Called last, so the overlays already exist when the basemap is set.
        requestReadPermission();
    }

    /**
     * Parses "x,y:x,y" with x as longitude and y as latitude in WGS84. For example
     * "72.80,19.00:72.81,19.01" gives two points and one dark dashed line of width 4, while a
     * single pair draws nothing because at least two points are needed. Parse errors leave this
     * method unhandled, since they happen before its try.
     */
    public void drawPolyline(String LatLong)
    {
        List<Point> points =  new ArrayList<>();
        String[] parts = LatLong.split(":");
        for (String part : Arrays.asList(parts)) {
            List<String> subparts = Arrays.asList(part.split(","));
            Point p = new Point(Double.parseDouble(subparts.get(0)), Double.parseDouble(subparts.get(1)));
            points.add(p);
        }

        PointCollection pointCollection = new PointCollection(SpatialReferences.getWgs84());
        // Runs only when CableGraphic is null: it creates and adds the overlay, then zooms to its
        // extent with a 3-second animation.
        if (CableGraphic == null) {

            CableGraphic = new GraphicsOverlay();
            mMapView.getGraphicsOverlays().add(CableGraphic);

            Viewpoint newVP = new Viewpoint(CableGraphic.getExtent());
            mMapView.setViewpointAsync(newVP, 3);
        }

        try {
            if (points.size() > 1) {
                pointCollection.addAll(points);

                Polyline currentPolyLine = new Polyline(pointCollection);
                Polyline mPolyLine = new Polyline(pointCollection);
                Map<String, Object> returnFormationAttributes = new HashMap<>();

                SimpleLineSymbol simpleFormationimpleLineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.DASH_DOT_DOT, Color.rgb(27, 8, 70), 4);
                Graphic formationGraphic = new Graphic(mPolyLine, simpleFormationimpleLineSymbol);
                CableGraphic.getGraphics().add(formationGraphic);
            }
        } catch (Exception e) {
            // Geometry or graphic errors are only reported as a toast.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.csg_map_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Submit needs an accepted tap. It returns latitude and longitude as strings with result
        // code 1 and closes; onDestroy dismisses the progress dialog shown here.
        if (item.getItemId() == R.id.action_submit_location) {
            if (!latitude.isEmpty() && !longitude.isEmpty()) {
                progressDialog = ProgressDialog.show(this, "Submitting Feature.", "Please wait ...", true);

                Intent returnIntent = new Intent();
                returnIntent.putExtra("latitude",latitude);
                returnIntent.putExtra("longitude",longitude);
                setResult(1,returnIntent);
                finish();

            } else {
                Toast.makeText(this, "Kindly mark location on map to store incident location", Toast.LENGTH_LONG).show();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    private GeocodeParameters mGeocodeParameters;
    private ReverseGeocodeParameters mReverseGeocodeParameters;

    /**
     * From Android 13 (TIRAMISU) on, the basemap loads at once and any exception becomes a toast.
     * Earlier versions need READ_EXTERNAL_STORAGE first; it is requested with code 2, and
     * onRequestPermissionsResult loads the basemap on grant.
     */
    private void requestReadPermission() {

        // define permission to request

        String[] reqPermission = {android.Manifest.permission.READ_EXTERNAL_STORAGE};

        // Evaluates to 2 and must match the code checked in onRequestPermissionsResult.
        int requestCode = Integer.parseInt("2");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            try {
                setupOfflineMapGeocode();
            } catch (Exception e) {
                Toast.makeText(AddincidentOnLocation.this, "Error while loading offline map.", Toast.LENGTH_SHORT).show();
            }
        } else {

            // request permission if it has not been granted
            if ((ContextCompat.checkSelfPermission(this,
                    reqPermission[0]) == PackageManager.PERMISSION_GRANTED)) {
                setupOfflineMapGeocode();
            } else {
                ActivityCompat.requestPermissions(this, reqPermission, requestCode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for request code 2 loads the basemap; a denial leaves the map without one.
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setupOfflineMapGeocode();
        }
    }


    /**
     * Builds the basemap from a tile package in the OFFLINE_MAP folder of the app's files
     * directory. If the file is absent the activity shows a toast and finishes, so the screen
     * cannot be used without it.
     */
    private void setupOfflineMapGeocode() {

        File geocodeMobileFile = new File(getFilesDir(), File.separator + "OFFLINE_MAP" + File.separator + "Mumbai.tpk");
        if (geocodeMobileFile.exists()) {
            TileCache tileCache = new TileCache(geocodeMobileFile.getPath());
            // The viewpoint is set in the done-loading listener because the cache's full extent is
            // only known after it loads.
            tileCache.addDoneLoadingListener(() -> mMapView.setViewpoint(new Viewpoint(tileCache.getFullExtent())));
            ArcGISTiledLayer localTiledLayer = new ArcGISTiledLayer(tileCache);

            // allow over-zooming the basemap by showing the last level when beyond the basemap data's max LOD

            localTiledLayer.setNoDataTileBehavior(ImageTiledLayer.NoDataTileBehavior.UPSAMPLE);

            // set the largest scale that will upsample rather than showing a blank map

            localTiledLayer.setMaxScale(2000d);

            // add tile source to a basemap

            Basemap customBasemap = new Basemap(localTiledLayer);

            // add the basemap to the map

            mMapView.getMap().setBasemap(customBasemap);

            // setup the parameters for forward and reverse geocoding
            mGeocodeParameters = new GeocodeParameters();

            // "*" asks for every result attribute; both parameter sets keep a single result.
            mGeocodeParameters.getResultAttributeNames().add("*");

            mGeocodeParameters.setMaxResults(1);

            mReverseGeocodeParameters = new ReverseGeocodeParameters();

            mReverseGeocodeParameters.getResultAttributeNames().add("*");

            // Takes the map's spatial reference as it stands when the basemap has just been set.
            mReverseGeocodeParameters.setOutputSpatialReference(mMapView.getMap().getSpatialReference());

            mReverseGeocodeParameters.setMaxResults(1);
        } else {

            Toast.makeText(AddincidentOnLocation.this, "File Does not exist", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart fired ..............");
        // Connects the client when needed; onConnected then starts fused updates.
        if (mGoogleApiClient != null) {
            if (!mGoogleApiClient.isConnected()) {
                mGoogleApiClient.connect();
            }
        }
    }

    @Override
    protected void onPause() {
        // pause MapView (null when onCreate stopped for lack of location permission)
        if (mMapView != null) {
            mMapView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The settings check runs on every resume except the return from the settings dialog
        // started in onResult, so a declined dialog is not shown again at once.
        if (settingsDialogShown) {
            settingsDialogShown = false;
        } else {
            buildLocationSettingsRequest();
            checkLocationSettings();
        }
        // resume MapView
        if (mMapView != null) {
            mMapView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing first keeps the dialog shown by submit from outliving the finished activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Releases, in turn, the Play services client, the GPS provider registration and, when the
        // map view exists, the map and its location display.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        mLocationManager.removeUpdates(this);
        if (mMapView != null) {
            mMapView.dispose();
            ldm.stop();
        }
    }

    /**
     * Receives fixes from the map's location display; it extends LocationDataSource only with
     * empty start and stop hooks. On the first fix it zooms to scale 1250 around the position over
     * 3 seconds, and on every fix it refreshes mLocation and p.
     */
    private class MyLocationListener extends LocationDataSource implements LocationDisplay.LocationChangedListener {
        boolean isFirstFix = true;

        @Override
        public void onLocationChanged(LocationDisplay.LocationChangedEvent locationChangedEvent) {
            Location location = locationChangedEvent.getLocation();
            try {
                if (locationChangedEvent.getLocation() != null) {

                    Location lastLoc = locationChangedEvent.getLocation();

                    mLocation = new Point(lastLoc.getPosition().getX(), lastLoc.getPosition().getY());

                    if (isFirstFix) {
                        isFirstFix = false;
                        // move the map to the location on the first fix
                        p = (Point) GeometryEngine.project(mLocation, SpatialReferences.getWgs84());
                        Viewpoint newVP = new Viewpoint(p, 1250);
                        mMapView.setViewpointAsync(newVP, 3);
                    }
                    if (mLocation != null) {
                        p = (Point) GeometryEngine.project(mLocation, SpatialReferences.getWgs84());
                        if (mLastlocation == null) {
                            mLastlocation = p;
                        } else {
                            // distanceBetween works in WGS84 coordinate units, that is degrees. A
                            // fix 0.0001 degrees away keeps the old mLastlocation, while one
                            // 0.0003 away replaces it.
                            double distance = GeometryEngine.distanceBetween(p, mLastlocation);
                            if (distance > .00025) {
                                mLastlocation = p;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a failed projection, is only printed and the fix is
                // skipped.
                e.printStackTrace();
            }

        }

        @Override
        protected void onStart() {
        }

        @Override
        protected void onStop() {
        }
    }

    /**
     * Replaces the buffer graphic with a 500-unit buffer, in the map view's spatial reference
     * units, around p. It uses a black fill with a red outline at 30% overlay opacity and zooms to
     * scale 1250. It needs p, so it works only after a location fix.
     */
    public void setBuffer() {
        if (graphicsLayer != null) {
            graphicsLayer.getGraphics().clear();

        }
        Point p1 = (Point) GeometryEngine.project(p, mMapView.getSpatialReference());

        // Make the buffer symbol
        SimpleFillSymbol mPointSymbol = new SimpleFillSymbol();
        mPointSymbol.setColor(Color.BLACK);
        mPointSymbol.setOutline(new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.RED, 2));
        Geometry geometry = GeometryEngine.buffer(p1, 500);
        // Add the graphics
        Graphic mPointmarker = new Graphic(geometry, mPointSymbol);
        //Zoom in to that point
        Viewpoint newvp = new Viewpoint(p1, 1250);
        mMapView.setViewpointAsync(newvp, 3);


        graphicsLayer.getGraphics().add(mPointmarker);
        graphicsLayer.setOpacity(0.3F);
    }

    /**
     * Projects the point to WGS84, densifies it geodesically with 1-metre segments and measures
     * its geodesic length in metres; the result is true when that length is at most 500.
     */
    public boolean checkBufferArea(Point MpPoint) {
        Boolean isinbuffer = true;
        PointCollection mPointsCollection = new PointCollection(SpatialReferences.getWgs84());
        Point p22 = (Point) GeometryEngine.project(MpPoint, SpatialReferences.getWgs84());
        Geometry mCurrentpolyLine = GeometryEngine.densifyGeodetic(p22, 1, mUnitOfMeasurement, GeodeticCurveType.GEODESIC);
        final double length = GeometryEngine.lengthGeodetic(mCurrentpolyLine, mUnitOfMeasurement, GeodeticCurveType.GEODESIC);
        if (length <= 500) {
            isinbuffer = true;
        } else {
            isinbuffer = false;
        }
        return isinbuffer;
    }

    /**
     * Declared after its users, but instance field initializers run at construction, before any
     * method can read it.
     */
    final LinearUnit mUnitOfMeasurement = new LinearUnit(LinearUnitId.METERS);

    private boolean isGooglePlayServicesAvailable() {
        // Check that Google Play services is available
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(this);
        // If Google Play services is available
        if (ConnectionResult.SUCCESS == resultCode) {
            return true;
        } else {
            // Request code 0; the caller decides what to do with the false result.
            GooglePlayServicesUtil.getErrorDialog(resultCode, this, 0).show();
            return false;
        }
    }


    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {
        // Switching off a provider reruns the settings check, so the resolution dialog can be
        // offered again.
        buildLocationSettingsRequest();
        checkLocationSettings();
    }

    /**
     * Wraps mLocationRequest with BLE also asked for, and must run before checkLocationSettings,
     * which reads mLocationSettingsRequest.
     */
    protected void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);
        builder.setNeedBle(true);
        mLocationSettingsRequest = builder.build();
    }

    /**
     * Check if the device's location settings are adequate for the app's needs.
     */
    protected void checkLocationSettings() {
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(
                        mGoogleApiClient,
                        mLocationSettingsRequest
                );
        // The answer arrives asynchronously in onResult.
        result.setResultCallback(this);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.d(TAG, "onConnected - isConnected ...............: " + mGoogleApiClient.isConnected());
        startLocationUpdates();
    }

    protected void startLocationUpdates() {
        // Same guard as in onCreate: without location permission no fused updates start.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;

        }else {
            // Fused fixes reach this activity through the same onLocationChanged as GPS fixes.
            PendingResult<Status> pendingResult = LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, this);
            Log.d(TAG, "Location update started ..............: ");
        }

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // A resolvable failure starts its resolution with code 9000, and a failed launch is
        // ignored; other failures are only logged.
        if (connectionResult.hasResolution()) {
            try {
                // Start an Activity that tries to resolve the error
                connectionResult.startResolutionForResult(this, CONNECTION_FAILURE_RESOLUTION_REQUEST);
            } catch (IntentSender.SendIntentException e) {
            }
        } else {
            Log.e("Error", "Location services connection failed with code " + connectionResult.getErrorCode());
        }

    }

    @Override
    public void onLocationChanged(android.location.Location location) {
        // Both providers write here, so the newest fix from either one wins.
        mLastLocation = location;
    }

    @Override
    public void onConnectionSuspended(int i) {

    }


    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onResult(@NonNull LocationSettingsResult result) {
        final Status status = result.getStatus();
        // SUCCESS needs no action. RESOLUTION_REQUIRED launches the dialog and sets the flag only
        // if the launch did not throw. SETTINGS_CHANGE_UNAVAILABLE is only logged.
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                Log.i(TAG, "Location settings are not satisfied. Show the user a dialog toupgrade location settings ");

                try {
                    // Show the dialog by calling startResolutionForResult(), and check the result
                    // in onActivityResult().
                    status.startResolutionForResult(AddincidentOnLocation.this, REQUEST_CHECK_SETTINGS);
                    settingsDialogShown = true;
                } catch (IntentSender.SendIntentException e) {
                    Log.i(TAG, "PendingIntent unable to execute request.");
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                Log.i(TAG, "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                break;
        }

    }
    /**
     * Accepts single taps only on the route and turns long press into a no-op.
     */
    private class CustomMapViewOnTouchListener extends DefaultMapViewOnTouchListener {

        CustomMapViewOnTouchListener(Context context, MapView mapView) {
            super(context,mapView);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {

            // Clears the selection of the first graphic in mGraphicsOverlay before each identify.
            if (!mGraphicsOverlay.getGraphics().isEmpty() && mGraphicsOverlay.getGraphics().get(0).isSelected()) {
                mGraphicsOverlay.getGraphics().get(0).setSelected(false);

            }

            //get the screen point where user tapped
            android.graphics.Point clickPoint = new android.graphics.Point((int) motionEvent.getX(), (int) motionEvent.getY());
            // Identify searches a tolerance of 5 around the tapped screen point and returns at
            // most one graphic, without popups.
            double tolerance = 5;
            // The map point is taken now, so the asynchronous listener uses this tap's position.
            final Point mapPoint = mMapView.screenToLocation(clickPoint);
            final ListenableFuture<IdentifyGraphicsOverlayResult> identifyed = mMapView.identifyGraphicsOverlayAsync(CableGraphic, clickPoint, tolerance, false, 1);

            // Runs once identify completes; the method itself returns at once.
            identifyed.addDoneListener(() -> {
                try {
                    IdentifyGraphicsOverlayResult result = identifyed.get();
                    //get the list of graphics returned by identify
                    List<Graphic> graphic = result.getGraphics();
                    // A tap off the route returns no graphic and changes nothing.
                    if (!graphic.isEmpty()) {


                        if (!MarkerGraphicLayer.getGraphics().isEmpty()) {
                            MarkerGraphicLayer.getGraphics().clear();
                        }
                        Point geographicPoint = (Point) GeometryEngine.project(mapPoint, SpatialReference.create(4326));
                        // Each accepted tap sets the returned latitude and longitude, as it
                        // replaces the red marker, and appends to featureLocation.
                        latitude = String.valueOf(geographicPoint.getY());
                        longitude = String.valueOf(geographicPoint.getX());
                        // Trace: the first tap finds featureLocation empty, length 0, and gives
                        // "72.8,19.0"; the next tap sees a length above 1, adds ":" and appends
                        // "72.9,19.1".
                        if(featureLocation.length() > 1){
                            featureLocation = featureLocation + ":";

                        }
                        featureLocation = featureLocation + geographicPoint.getX() + "," + geographicPoint.getY();

                        // The red circle of size 12 sits at the unprojected map point, so it lines
                        // up with the tap on screen.
                        SimpleMarkerSymbol pointSymbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.RED, 12);
                        Graphic pointGraphic = new Graphic(mapPoint, pointSymbol);
                        MarkerGraphicLayer.getGraphics().add(pointGraphic);

                    }
                } catch (InterruptedException | ExecutionException ex) {
                    String error = "Error identifying graphic: " + ex.getMessage();
                    Toast.makeText(AddincidentOnLocation.this, error, Toast.LENGTH_LONG).show();
                }
            });

            // Passes the tap to the default handling after starting identify.
            return super.onSingleTapConfirmed(motionEvent);

        }
        @Override
        public void onLongPress(MotionEvent motionEvent) {
            // Swallows long presses, so the default long-press behaviour never runs.
            return;
        }
    }
}
