/*
 * Shows on a map the COIDs from the local database that have coordinates, with a swipeable card
 * pager kept in step with numbered markers, so the user can open directions or start a meter
 * reading for one of them. onCreate loads the list and asks for the map, onStart connects the
 * location client, and onConnected starts location updates. Whichever of the map callback and the
 * first location arrives second starts sortByDistance, which chains LateralDistanceTask callbacks
 * to build the visit order before setMap draws it. The field sort decides whether pager positions
 * index unorderedList (database order) or filteredList (sorted order), and distTask records
 * whether the sort began at the device or at a pin the user placed. Returning from a reading
 * reloads the list when the pending meter count has changed.
 */
package com.peltavel.easegis.ltptwo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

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
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.ui.IconGenerator;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.inc_recovery_wap.Utility.CustomViewPager2;
import com.peltavel.easegis.ltptwo.activitynew.LtpMeterReadingNewActivity;
import com.peltavel.easegis.ltptwo.activitynew.MeterSelectionActivity;
import com.peltavel.easegis.ltptwo.adapter.MapPagerAdapter;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelper;
import com.peltavel.easegis.ltptwo.model.CoidLocModel;
import com.peltavel.easegis.ltptwo.model.MruMeterModel;
import com.peltavel.easegis.ltptwo.utils.LateralDistanceTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the map callback, the distance-task listener, the fused location listener, the API
 * client callbacks, the settings-check callback and the pager listener. Every one of these
 * callbacks runs on the main thread and shares the fields below.
 */
public class LtpTwoMapLateralActivity extends AppCompatActivity implements
        OnMapReadyCallback, LateralDistanceTask.LateralDistanceListener,
        LocationListener, com.google.android.gms.location.LocationListener, GoogleApiClient.ConnectionCallbacks,
        ResultCallback<LocationSettingsResult>, GoogleApiClient.OnConnectionFailedListener,
        ViewPager.OnPageChangeListener {

    private static final String TAG = LtpTwoMapLateralActivity.class.getSimpleName();
    private Toolbar mToolbar;
    private ProgressBar progressBar;

    private ImageView imgMarkerPin;
    private ImageButton imgBtnZoomOut;
    private Button btnMoveMarker;
    private CustomViewPager2 mViewPager;
    private GoogleMap mMap;
    private MapPagerAdapter pagerAdapter;
    private Menu optionMenu;
    /**
     * Marker i belongs to pager page i and to item i of whichever list setMap last drew, and
     * markerTitle holds that marker's label at the same index.
     */
    List<Marker> markers = new ArrayList<>();
    /**
     * These menu references stay null until onCreateOptionsMenu runs, so every toggle checks them
     * before use.
     */
    MenuItem itemDrive = null, itemWalk = null;
    MenuItem itemMRU = null, itemDistance = null;

    /**
     * Preference file that holds the encrypted map key and the meter chosen for the reading
     * screen.
     */
    private final String ltp2MruPrefName = "LTP2_Log";
    private SharedPreferences ltp2Pref;
    /**
     * The pin position is stored as two strings, and an empty string stands for no pin saved yet.
     */
    private static final String MAP_PREF_GIS = "MAP_PREF_GIS";
    private static final String PREF_PIN_LAT = "PREF_PIN_LAT";
    private static final String PREF_PIN_LNG = "PREF_PIN_LNG";
    private SharedPreferences mMapPreference;

    private static final int REQ_CODE_READING = 525;

    private Encryption encryption;
    private String google_api_key;
    private DbHelper mDbHelper;
    private Location mPrevLocation;

    private LateralDistanceTask lateralDistanceTask;
    private static final String SORT_DISTANCE = "distance";
    private static final String SORT_MRU = "mru";
    private static final String MODE_DRIVING = "driving";
    private static final String MODE_WALKING = "walking";
    /**
     * Pending manual meter count taken at startup. onActivityResult compares the current count
     * with it to decide whether to reload the map.
     */
    int listCount = 0;
    /**
     * cameraZoom18 is the zoom used when a page is selected, so the camera closes in on that COID.
     */
    private float cameraZoom18 = 18.0f, cameraZoom12 = 11.0f;

    /**
     * Database order, with rows that lack coordinates dropped. The MRU view draws it, and every
     * sort starts from a copy of it.
     */
    private List<CoidLocModel> unorderedList = new ArrayList<CoidLocModel>();
    /**
     * Candidates still left to place while a sort chain runs. Each callback removes one from it.
     */
    private List<CoidLocModel> tempUnorderedList = new ArrayList<>();
    /**
     * Visit order built by the sort chain. Pager positions index this list whenever sort is not
     * SORT_MRU.
     */
    private List<CoidLocModel> filteredList = new ArrayList<CoidLocModel>();
    /**
     * Running label counter for markers, reset to 1 on each draw, so labels give list positions
     * and not COID values.
     */
    private int incCount = 1;
    private List<String> markerTitle = new ArrayList<>();
    private String mode = MODE_WALKING;
    private String sort = SORT_DISTANCE;
    /**
     * isOnMapReadyCalled and isOnLocationChangedCalled form a handshake: whichever event comes
     * second starts the first sort. isFirstTimeOpen holds back the sort prompt after pager
     * scrolls.
     */
    private boolean isFirstTimeOpen = true, isOnMapReadyCalled = false,
            isOnLocationChangedCalled = false, isSortTaskRunning = false, isMarkerMoving = false;
    /**
     * distTask is 1 when the sort origin is the saved pin and 2 when it is the device location.
     * moveMarkerCount lets the first camera idle after a reset go by without saving a pin.
     */
    private int distTask = 1, moveMarkerCount = 0;
    private AlertDialog.Builder builder;
    private boolean isSortCalled = false;
    private AlertDialog dialog;
    private IconGenerator focusedIcon, notFocusedIcon;


    /* LOCATION */
    protected static final int REQUEST_CHECK_SETTINGS = 3;
    protected static final int  REQUEST_REPORT_LOCATION = 300;
    private GoogleApiClient mGoogleApiClient;
    protected LocationSettingsRequest mLocationSettingsRequest;
    private Marker currentPositionMarker;
    private LocationRequest mLocationRequest;
    /**
     * Location update interval in milliseconds, with a floor of two seconds between deliveries.
     */
    private static final long INTERVAL = 3000;
    private static final long FASTEST_INTERVAL = 2000;
    /**
     * Box around all COID markers from the last draw. The zoom-out button reuses it.
     */
    private LatLngBounds bounds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_ltp_two_map);
            // Used below to decrypt the map key read from preferences.
            encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
            mDbHelper = new DbHelper(this);
            // initLocation must run before initViews because it creates mPrevLocation, which the
            // view listeners read. It also builds mGoogleApiClient, which onStart needs.
            initLocation();
            initViews();

            ltp2Pref = getSharedPreferences(ltp2MruPrefName, MODE_PRIVATE);
            // The stored key is kept encrypted in preferences and is decrypted here.
            google_api_key = encryption.decryptOrNull(ltp2Pref.getString("GMAP_KEY", ""));

            // The map arrives later in onMapReady. Until then mMap is null and setMap returns at
            // once.
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // A successful connection calls onConnected, which registers for location updates.
            mGoogleApiClient.connect();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Updates are removed before the disconnect. The next onStart reconnects, which
            // registers them again through onConnected.
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
                mGoogleApiClient.disconnect();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            // Disconnects in case the client is still connected when the activity is torn down.
            if (mGoogleApiClient.isConnected()) {
                mGoogleApiClient.disconnect();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Wires the pin-mode button, the zoom-out button and the sort prompt, then loads the COID
     * list, sizes the pin overlay and sets up the marker icon styles.
     */
    private void initViews() {

        mToolbar = findViewById(R.id.toolbar);
        mViewPager = findViewById(R.id.view_pager);
        progressBar = findViewById(R.id.progress_bar);
        imgMarkerPin = findViewById(R.id.img_marker_pin);
        btnMoveMarker = findViewById(R.id.btn_move_marker);
        imgBtnZoomOut = findViewById(R.id.btn_zoom);
        mViewPager.setPagingEnabled(true);
        // A visible pin overlay means pin-placement mode. Many checks in this class test this
        // visibility and not a separate flag.
        imgMarkerPin.setVisibility(View.GONE);

        // The spinner stays on until a sort finishes or the first location arrives after the map
        // is ready.
        progressBar.setVisibility(View.VISIBLE);

        btnMoveMarker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // One button toggles pin mode on and off. The background colour shows the
                    // current state.
                    isMarkerMoving = !isMarkerMoving;
                    btnMoveMarker.setBackgroundColor(Color.parseColor(isMarkerMoving ? "#7F000000" : "#A9A9A9"));
                    if (isMarkerMoving) {
                        imgMarkerPin.setVisibility(View.VISIBLE);
                        // Entering pin mode drops back to database order, with no purple marker,
                        // because setMap skips that marker while the pin is visible.
                        sort = SORT_MRU;
                        setMap(unorderedList, cameraZoom12, false);
                        if (mMap != null && currentPositionMarker != null){
                            // Removes the device marker and recentres on the last known device
                            // location. Resetting moveMarkerCount makes the first camera idle
                            // after this programmatic move only bump the counter instead of saving
                            // a pin.
                            currentPositionMarker.remove();
                            moveMarkerCount = 0;
                            LatLng latLng = new LatLng(mPrevLocation.getLatitude(), mPrevLocation.getLongitude() );
                            mMap.moveCamera(CameraUpdateFactory.newLatLng( latLng ) );
                            mMap.animateCamera(CameraUpdateFactory.zoomTo( 13.0f ) );
                        }
                        // Paging and zoom-out are turned off so that only the user's drag moves
                        // the camera under the fixed pin.
                        mViewPager.setPagingEnabled(false);
                        imgBtnZoomOut.setClickable(false);
                    } else {
                        imgMarkerPin.setVisibility(View.GONE);
                        mViewPager.setPagingEnabled(true);
                        imgBtnZoomOut.setClickable(true);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        imgBtnZoomOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                   // bounds stays null until setMap has drawn markers. The 250 is padding in
                   // pixels around the box.
                   if (bounds != null){
                       mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 250));
                   }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Built once and reused. The camera-idle handler creates and shows a dialog from it each
        // time a pin is dropped.
        builder = new AlertDialog.Builder(LtpTwoMapLateralActivity.this)
                .setMessage( "Do you want to sort as per your location?" )
                .setPositiveButton( "YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            // YES sorts from the saved pin. Setting distTask to 1 and isSortCalled
                            // to true makes the route button use the pin as its origin later.
                            String lat = mMapPreference.getString(PREF_PIN_LAT, "");
                            String lng = mMapPreference.getString(PREF_PIN_LNG, "");
                            if(lat.isEmpty() || lng.isEmpty()){
                                return;
                            }
                            distTask = 1;
                            isSortCalled = true;
                            sortByDistance( true, lat, lng );
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                } )
                .setNegativeButton( "NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int id) {

                    }
                } );

        try {
            // Keeps only rows whose latitude and longitude strings are both non-null and
            // non-empty. Later code parses them with Double.parseDouble.
            List<CoidLocModel> allList = mDbHelper.getUniqueCoidWithLocNew();

            List<CoidLocModel> filteredList = new ArrayList<>();
            for (CoidLocModel model : allList) {
                if (model.getCoidLat() != null && !model.getCoidLat().isEmpty() &&
                        model.getCoidLng() != null && !model.getCoidLng().isEmpty()) {
                    filteredList.add(model);
                }
            }

            // Baseline count checked again after a reading screen returns.
            listCount = mDbHelper.getPendingManualMeterCount();
            // With no usable rows the activity shows a message, finishes and returns before the
            // map preference is set. The rest of this method then does not run.
            if (filteredList.size() > 0) {
                unorderedList = filteredList;
                setSupportActionBar(mToolbar);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(unorderedList.size() + " COID");
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setDisplayShowHomeEnabled(true);
                }
                // mMapPreference is only assigned on this path. The pin and marker code read it
                // later.
                mMapPreference = getSharedPreferences( MAP_PREF_GIS , Context.MODE_PRIVATE );
            } else {
                Toast.makeText(this, "No location found for any COIDs", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        try {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
            // With centre gravity, a bottom margin of half the drawable height lifts the image so
            // its bottom tip sits on the map centre, which is the camera target saved as the pin.
            // For example, a drawable 128 pixels tall gets a margin of 64.
            params.bottomMargin = imgMarkerPin.getDrawable().getIntrinsicHeight() / 2;
            params.gravity = Gravity.CENTER;
            imgMarkerPin.setLayoutParams(params);
        }catch (Exception e){
            e.printStackTrace();
        }

        mViewPager.addOnPageChangeListener(this);
        // White labels mark unfocused COIDs and blue marks the one shown on the current page.
        notFocusedIcon = new IconGenerator(this);
        notFocusedIcon.setStyle(IconGenerator.STYLE_WHITE);
        focusedIcon = new IconGenerator(this);
        focusedIcon.setStyle( IconGenerator.STYLE_BLUE );

    }

    /**
     * Starts ordering the COIDs from the given origin. It returns without doing anything when
     * isForceCall is false or either coordinate string is empty.
     */
    private void sortByDistance(boolean isForceCall, String lat, String lng) {
        try {
            if (!isForceCall || lat.isEmpty() || lng.isEmpty()) {
                return;
            }
            // Works on a copy so the callbacks can remove items without touching the
            // database-order list.
            tempUnorderedList = new ArrayList<>( unorderedList );
            // With 0 or 1 items no task runs. The list is drawn as it is.
            if (tempUnorderedList.size() > 1) {
                // The task gets the remaining list and the origin as strings. Its result comes
                // back through onSortDistancePostExecuteNew.
                lateralDistanceTask = new LateralDistanceTask( getApplicationContext(),
                        tempUnorderedList, lat, lng );
                lateralDistanceTask.setListener( this );
                // Emptied here so the callbacks can append the visit order to it from the start.
                filteredList = new ArrayList<>();
                isSortTaskRunning = true;
                progressBar.setVisibility( View.VISIBLE );
                lateralDistanceTask.execute();
            } else {
                // With 0 or 1 items the copy already is the order. isFilter is true so the origin
                // marker is still drawn.
                filteredList = new ArrayList<>( tempUnorderedList );
                progressBar.setVisibility( View.GONE );
                setMap(filteredList, cameraZoom12, true);
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSortDistancePostExecuteNew(CoidLocModel coidLocModel, int nearPosition, boolean isPostExcute) {
        try {
            filteredList.add( coidLocModel );
            // nearPosition indexes tempUnorderedList as the task received it. Removing shifts the
            // later indices, so each step builds a new task over the shrunken list.
            tempUnorderedList.remove( nearPosition );
            if ( !isPostExcute ) {
                // The next search starts from the item just placed, so each pick is measured from
                // the previous stop and not from the original origin.
                lateralDistanceTask = new LateralDistanceTask( this, tempUnorderedList,
                        coidLocModel.getCoidLat(), coidLocModel.getCoidLng() );
                lateralDistanceTask.setListener( this );
                isSortTaskRunning = true;
                lateralDistanceTask.execute();
            } else {
                progressBar.setVisibility( View.GONE );
                isSortTaskRunning = false;
                // The menu may not be inflated yet, so the items are checked for null before they
                // are updated.
                if (itemMRU != null && itemDistance != null) {
                    itemMRU.setChecked( false );
                    itemDistance.setChecked( true );
                }
                sort = SORT_DISTANCE;

                // Leaves pin mode through the button's own handler, which resets the flag and
                // restores paging. The pin is then hidden when setMap runs, so setMap draws the
                // origin marker.
                if(imgMarkerPin.getVisibility() == View.VISIBLE) {
                    btnMoveMarker.performClick();
                }

                setMap(filteredList, cameraZoom12, true);
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws everything for the given list. It clears old markers and titles, installs a new
     * pager adapter over the same list, adds one labelled marker per item, adds the purple origin
     * marker, fits the camera and installs the marker, camera-move and camera-idle listeners.
     * isFilter marks a sorted list and chooses where the origin marker goes.
     */
    private void setMap(final List<CoidLocModel> list, float zoomLevel, boolean isFilter) {
        try {
            if (mMap == null) {
                return;
            }
            // Markers, titles and pager pages are rebuilt together so that index i means the same
            // COID in all three.
            mMap.clear();
            markers.clear();
            markerTitle.clear();
            incCount = 1;

            /* ADAPTER */
            pagerAdapter = new MapPagerAdapter(this, list, listener);
            mViewPager.setAdapter(pagerAdapter);

            // An empty list leaves an empty pager and a cleared map. Nothing else is drawn and the
            // listeners are not replaced.
            if (list.size() <= 0) {
                return;
            }


            try {
                // A coordinate that does not parse throws out of this loop. The catch stops marker
                // creation there, so later items get no marker.
                for (int i = 0; i < list.size(); i++) {
                    LatLng latLng = new LatLng(Double.parseDouble(list.get(i).getCoidLat()),
                            Double.parseDouble(list.get(i).getCoidLng()));
                    MarkerOptions markerOptions = new MarkerOptions().
                            position(latLng);

                    // The first item starts focused because a new adapter opens on page 0. For
                    // example, with three items the labels are COID: 1 (blue), COID: 2 and COID: 3
                    // (white).
                    if(i == 0) {
                        String titleTxt = "COID: " + incCount;
                        incCount++;
                        Bitmap iconBitmap = focusedIcon.makeIcon( titleTxt );
                        markerOptions.icon( BitmapDescriptorFactory.fromBitmap(iconBitmap) );
                        markerTitle.add(titleTxt);
                        markers.add( mMap.addMarker( markerOptions ) );
                    } else {
                        String titleTxt = "COID: " + incCount;
                        incCount++;
                        Bitmap iconBitmap = notFocusedIcon.makeIcon( titleTxt );
                        markerOptions.icon( BitmapDescriptorFactory.fromBitmap(iconBitmap) );
                        markerTitle.add(titleTxt);
                        markers.add( mMap.addMarker( markerOptions ) );
                    }
                }
            } catch ( Exception e ) {
                e.printStackTrace();
            }


            try {
                // The origin marker is only drawn outside pin mode, where the pin overlay itself
                // marks the position.
                if (imgMarkerPin.getVisibility() == View.GONE) {
                    // After a sort from the device, the purple marker sits at the stored device
                    // location.
                    if(distTask == 2 && isFilter) { // marker at the current location
                        LatLng latLng =
                                new LatLng(mPrevLocation.getLatitude(), mPrevLocation.getLongitude()
                                );
                        MarkerOptions markerOptions = new MarkerOptions().position( latLng )
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_pin_purple_128));
                        currentPositionMarker = mMap.addMarker(markerOptions);
                    } else if(distTask == 1 && isFilter){ // marker at the saved pin location
                        LatLng latLng =
                                new LatLng(Double.parseDouble(mMapPreference.getString(PREF_PIN_LAT,"0")),
                                        Double.parseDouble(mMapPreference.getString(PREF_PIN_LNG,"0"))
                                );
                        MarkerOptions markerOptions = new MarkerOptions().position( latLng )
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_pin_purple_128));
                        currentPositionMarker = mMap.addMarker(markerOptions);
                    } else { // marker at the current location
                        LatLng latLng =
                                 new LatLng(mPrevLocation.getLatitude(), mPrevLocation.getLongitude()
                                );
                        MarkerOptions markerOptions = new MarkerOptions().position( latLng )
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_pin_purple_128));
                        currentPositionMarker = mMap.addMarker(markerOptions);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                // The box covers only the COID markers, because the origin marker is not added to
                // markers.
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (Marker marker: markers){
                    builder.include(marker.getPosition());
                }
                bounds = builder.build();
                mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 250));

                mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        // Tapping a COID marker outside pin mode turns the pager to that COID.
                        // Returning false keeps the map's default marker behaviour. Taps on the
                        // origin marker or in pin mode return true, which consumes them.
                        if (!isMarkerMoving && markers.contains(marker)) {
                            int idx = markers.indexOf(marker);
                            mViewPager.setCurrentItem(idx);
                            return false;
                        }

                        return true;
                    }
                });
                mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
                    @Override
                    public void onCameraMoveStarted(int i) {
                        // Any camera move clears this flag, and onPageScrolled sets it again. The
                        // sort prompt below only shows while it is false.
                        isFirstTimeOpen = false;
                    }
                });
                mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {
                        // In pin mode the first idle after a reset only counts. Each later idle
                        // saves the camera centre as the pin and, unless held back, asks whether
                        // to sort from it.
                        if (imgMarkerPin.getVisibility() != View.GONE) {
                            if (moveMarkerCount > 0) {
                                mMapPreference.edit().putString(PREF_PIN_LAT,
                                        String.valueOf( mMap.getCameraPosition().target.latitude )).apply();
                                mMapPreference.edit().putString(PREF_PIN_LNG,
                                        String.valueOf( mMap.getCameraPosition().target.longitude )).apply();

                                if (!isFirstTimeOpen) {
                                    // The prompt is placed near the top, 100 pixels down, so it
                                    // does not cover the pin at the map centre.
                                    dialog = LtpTwoMapLateralActivity.this.builder.create();
                                    dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
                                    final WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
                                    wmlp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                                    wmlp.y = 100;
                                    dialog.show();
                                }
                            } else {
                                moveMarkerCount++;
                            }
                        }
                    }
                });
            } catch (Exception e){
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            mMap = googleMap;
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            isOnMapReadyCalled = true;
            mMap.setMyLocationEnabled(true);
            mMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
                @Override
                public boolean onMyLocationButtonClick() {
                    Log.d(TAG, "onMyLocationButtonClick");
                    // Pressing the my-location button resets the counter, so the idle after that
                    // camera jump is not saved as a pin. Returning false keeps the default
                    // centring.
                    moveMarkerCount = 0;
                    return false;
                }
            });

            // If a location arrived before the map, the first sort from the device starts here
            // instead of in onLocationChanged.
            if (isOnLocationChangedCalled) {
                progressBar.setVisibility( View.GONE );
                distTask = 2;
                sort = SORT_DISTANCE;
                isSortCalled = false;
                sortByDistance( true, String.valueOf( mPrevLocation.getLatitude() ),
                        String.valueOf( mPrevLocation.getLongitude() ) );
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try{
            getMenuInflater().inflate( R.menu.menu_ltp_two_map, menu );
            optionMenu = menu;
            if (optionMenu != null) {
                itemDrive = optionMenu.findItem( R.id.action_drive );
                itemWalk = optionMenu.findItem( R.id.action_walk );
                itemMRU = optionMenu.findItem( R.id.action_mru );
                itemDistance = optionMenu.findItem( R.id.action_distance );
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return super.onCreateOptionsMenu( menu );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;

            case R.id.action_distance:
                try {
                    // Choosing an item that is already checked does nothing, so a repeated tap
                    // does not start a second sort.
                    if (!item.isChecked()) {
                        item.setChecked( true );
                        if (itemMRU != null) {
                            itemMRU.setChecked( false );
                        }

                        isSortCalled = false;
                         // A longitude of 0 means no location has arrived yet, and the sort then
                         // waits for onLocationChanged.
                         if (mPrevLocation.getLongitude() != 0) {
                             distTask = 2;
                            sort = SORT_DISTANCE;
                            isSortCalled = false;
                            sortByDistance( true, String.valueOf( mPrevLocation.getLatitude() ),
                                     String.valueOf( mPrevLocation.getLongitude() ) );
                            }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                return true;

            case R.id.action_mru:
                try {
                    if (!item.isChecked()) {
                        item.setChecked( true );

                        sort = SORT_MRU;
                        isSortCalled = false;
                        if (itemDistance != null) {
                            itemDistance.setChecked( false );
                        }

                        // Leaves pin mode before drawing so the origin marker is shown.
                        if(imgMarkerPin.getVisibility() == View.VISIBLE) {
                            btnMoveMarker.performClick();
                        }

                        // Draws database order. isFalse for isFilter puts the purple marker at the
                        // device location.
                        setMap(unorderedList, cameraZoom12, false);

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                return true;

            case R.id.action_drive:
                try {
                    if (!item.isChecked()) {
                        // The travel mode only feeds the travelmode parameter of the directions
                        // link.
                        mode = MODE_DRIVING;
                        item.setChecked( true );
                        if (itemWalk != null) {
                            itemWalk.setChecked( false );
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                return true;

            case R.id.action_walk:
                try {
                    if (!item.isChecked()) {
                        mode = MODE_WALKING;
                        item.setChecked( true );
                        if (itemDrive != null) {
                            itemDrive.setChecked( false );
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                return true;


            default:
                return super.onOptionsItemSelected( item);
        }
    }

    /**
     * Pager card actions: open directions to a COID, or start a reading for its pending manual
     * meters.
     */
    private MapPagerAdapter.OnMapPagerClickListener listener =
            new MapPagerAdapter.OnMapPagerClickListener() {

                @Override
                public void onRouteClick( CoidLocModel coidLocModel) {
                    try {
                        // Uses the saved pin as the origin only when the current order came from
                        // the pin prompt. Otherwise the last device location is the origin.
                        if (distTask == 1 && isSortCalled) {
                            String destinationLat = mMapPreference.getString(PREF_PIN_LAT,"");
                            String destinationLng = mMapPreference.getString(PREF_PIN_LNG,"");

                            if(destinationLat.isEmpty() || destinationLng.isEmpty()){
                                return;
                            }

                            // Builds a directions link with origin, destination and travel mode.
                            // The destination comma is written encoded as %2C. ACTION_VIEW lets
                            // the system choose a maps app or a browser to open it.
                            String url = "https://www.google.com/maps/dir/?api=1" +
                                    "&origin=" + destinationLat.trim() + "," + destinationLng.trim();
                            url += "&destination=" + coidLocModel.getCoidLat()  + "%2C" + coidLocModel.getCoidLng();

                            url += "&travelmode=" + mode;
                            Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
                            startActivity( intent );
                        } else {
                            // With no location received yet, the route request is ignored.
                            if (mPrevLocation.getLongitude() != 0) {
                                String url = "https://www.google.com/maps/dir/?api=1" +
                                        "&origin=" + mPrevLocation.getLatitude() + "," + mPrevLocation.getLongitude();
                                url += "&destination=" + coidLocModel.getCoidLat()
                                        + "%2C" + coidLocModel.getCoidLng();
                                url += "&travelmode=" + mode;
                                Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
                                startActivity( intent );
                            }
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDetailClick(CoidLocModel coidLocModel) {
                }

                @Override
                public void onPendingReadingClick(String title, String coid) {
                    try {
                        Intent intent = new Intent( LtpTwoMapLateralActivity.this, MeterSelectionActivity.class );
                        intent.putExtra( "EXTRA_TITLE", "COID: " + coid );
                        intent.putExtra( "EXTRA_COID", coid );

                        // More than one pending manual meter opens the selection screen. Exactly
                        // one asks for confirmation and goes straight to the reading screen. None
                        // does nothing. Both screens return under REQ_CODE_READING.
                        final List<MruMeterModel> manualMeters = mDbHelper.getManualMeterByCoid(coid);

                        if(manualMeters.size() > 1) {
                            startActivityForResult( intent, REQ_CODE_READING );
                        } else if(manualMeters.size() == 1){
                            final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(LtpTwoMapLateralActivity.this);
                            builder.setMessage("Are you sure you want to start reading for meter no: "
                                            + manualMeters.get(0).getMtrNo())
                            .setCancelable(true)
                            .setTitle("Meter Reading")
                            .setIcon(R.drawable.ic_alert_bell)
                            .setPositiveButton("PROCEED", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The chosen meter number, COID and MRU are written to the
                                    // shared preference file before the reading screen starts.
                                    ltp2Pref = getSharedPreferences(ltp2MruPrefName, MODE_PRIVATE);
                                    SharedPreferences.Editor ltp2Pref_editor = ltp2Pref.edit();
                                    ltp2Pref_editor.putString("METERNO", manualMeters.get(0).getMtrNo());
                                    ltp2Pref_editor.putString("COIDNO", manualMeters.get(0).getConObj());
                                    ltp2Pref_editor.putString("MRU", manualMeters.get(0).getMru());
                                    ltp2Pref_editor.apply();
                                    Intent intent = new Intent(getApplicationContext(), LtpMeterReadingNewActivity.class);
                                    startActivityForResult(intent, REQ_CODE_READING);

                                }
                            })
                            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                            final android.app.AlertDialog alert = builder.create();
                            alert.show();

                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }


            };

    /**
     * Sets up high-accuracy updates every 3 seconds, but no more often than every 2. This must run
     * before startLocationUpdates and buildLocationSettingsRequest, which both use
     * mLocationRequest.
     */
    private void createLocationRequest() {
        try {
            mLocationRequest = LocationRequest.create();
            mLocationRequest.setInterval( INTERVAL);
            mLocationRequest.setFastestInterval( FASTEST_INTERVAL);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isGooglePlayServicesAvailable() {
        try {
            // When services are missing or out of date, a system error dialog is shown and false
            // is returned.
            int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
            if (status == ConnectionResult.SUCCESS) {
                return true;
            } else {
                GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    private void initLocation() {
        try {
            if (!isGooglePlayServicesAvailable()) {
                finish();
            }

            createLocationRequest();
            // Registers this activity for connect and failure callbacks. Connecting happens in
            // onStart.
            mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {

            }
            // A new Location starts at latitude and longitude 0. Code elsewhere treats a longitude
            // of 0 as meaning no location has arrived yet.
            mPrevLocation = new Location("gps");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Runs after a successful connect from onStart.
        startLocationUpdates();
    }

    protected void startLocationUpdates() {
        try {
            // Without either location permission no updates are requested, so onLocationChanged
            // never runs and the sort never starts from the device.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Registers this activity as the fused location listener with the request built in
            // createLocationRequest.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
                    mLocationRequest, this);
            Log.d(TAG, "Location update started ..............: ");
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
        try {
            if (mPrevLocation.getLongitude() == 0) {
                // Copies the update so the stored location does not share state with the delivered
                // object.
                mPrevLocation = new Location( location );
                isOnLocationChangedCalled = true;
                // If the map is ready, the first sort from the device starts now. Otherwise
                // onMapReady starts it.
                if (isOnMapReadyCalled) {
                    progressBar.setVisibility( View.GONE );
                    distTask = 2;
                    sort = SORT_DISTANCE;
                    isSortCalled = false;
                    sortByDistance( true, String.valueOf( mPrevLocation.getLatitude() ),
                            String.valueOf( mPrevLocation.getLongitude() ) );
                }
            } else {
                float distance = location.distanceTo(mPrevLocation);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) { }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {
        try {
            //GPS is disabled
            buildLocationSettingsRequest();
            checkLocationSettings();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    protected void buildLocationSettingsRequest() {
        try {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest( mLocationRequest );
            // Asks for the settings dialog to be shown whenever resolution is needed, and includes
            // Bluetooth LE in the requirements.
            builder.setAlwaysShow( true );
            builder.setNeedBle( true );

            mLocationSettingsRequest = builder.build();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected void checkLocationSettings() {
        // The check runs asynchronously, and its result comes back to onResult.
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, mLocationSettingsRequest);

        result.setResultCallback(this);
    }

    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        try {
            final Status status = locationSettingsResult.getStatus();
            // SUCCESS needs no action. RESOLUTION_REQUIRED shows the system dialog, and its answer
            // comes back to onActivityResult as REQUEST_CHECK_SETTINGS.
            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.SUCCESS:
                    break;
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    Log.i(TAG, "Location settings are not satisfied. Show the user a dialog to" +
                            "upgrade location settings ");
                    try {
                        status.startResolutionForResult(this, REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException e) {
                        Log.i(TAG, "PendingIntent unable to execute request.");
                    }
                    break;

                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    //location setting change can't be resolved
                    Log.i(TAG, "Location settings are inadequate, and cannot be fixed here. Dialog " +
                            "not created.");
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // After a reading screen, the list is reloaded with the same coordinate filter as at
            // startup, but it is only redrawn when the pending meter count differs from the
            // startup count.
            switch (requestCode) {
                case REQ_CODE_READING:
                    List<CoidLocModel> allList = mDbHelper.getUniqueCoidWithLocNew();
                    List<CoidLocModel> filteredList = new ArrayList<>();
                    for (CoidLocModel model : allList) {
                        if (model.getCoidLat() != null && !model.getCoidLat().isEmpty() &&
                                model.getCoidLng() != null && !model.getCoidLng().isEmpty()) {
                            filteredList.add(model);
                        }
                    }

                    if(listCount != mDbHelper.getPendingManualMeterCount()) {
                        if (filteredList.size() > 0) {
                            unorderedList = filteredList;

                            if (getSupportActionBar() != null) {
                                getSupportActionBar().setTitle(unorderedList.size() + " COID");
                                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                                getSupportActionBar().setDisplayShowHomeEnabled(true);
                            }

                            // With no device location yet, it falls back to database order.
                            // Otherwise it sorts again from the stored device location.
                            if(mPrevLocation == null || mPrevLocation.getLatitude() == 0) {
                                distTask = 1;
                                sort = SORT_MRU;
                                setMap(unorderedList, cameraZoom12, false);
                            } else {
                                distTask = 2;
                                sort = SORT_DISTANCE;
                                isSortCalled = false;
                                sortByDistance(true, String.valueOf(mPrevLocation.getLatitude()),
                                        String.valueOf(mPrevLocation.getLongitude()));
                            }
                        } else {
                            // Once no COID with coordinates remains, the activity closes.
                            Toast.makeText(this, "No location found for any more COIDs", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                    break;

                case REQUEST_CHECK_SETTINGS:
                    switch (resultCode) {
                        case Activity.RESULT_OK:
                            Toast.makeText(this, "GPS ENABLED", Toast.LENGTH_SHORT).show();
                            break;

                        // Declining to turn on location closes the map.
                        case Activity.RESULT_CANCELED:
                            Toast.makeText(this, "Please enable GPS ", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                    }
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        isFirstTimeOpen = true;
    }

    @Override
    public void onPageSelected(int position) {
        try {
            List<CoidLocModel> list;
            if (sort.equals( SORT_MRU )) {
                list = new ArrayList<>( unorderedList );
            } else {
                list = new ArrayList<>( filteredList );
            }

            LatLng latLng = new LatLng( Double.parseDouble( list.get( position ).getCoidLat() ),
                    Double.parseDouble( list.get( position ).getCoidLng() ) );

            mMap.animateCamera( CameraUpdateFactory
                    .newLatLngZoom( latLng, cameraZoom18 ) );

            // Every marker's icon is regenerated on each page change, with labels taken from
            // markerTitle at the same index.
            for(int i=0; i < markers.size();i++){
                String coidNo = markerTitle.get(i);
                if(i == position) {
                    markers.get(i).setIcon(BitmapDescriptorFactory.fromBitmap(focusedIcon.makeIcon(coidNo)));
                } else {
                    markers.get(i).setIcon(BitmapDescriptorFactory.fromBitmap(notFocusedIcon.makeIcon(coidNo)));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
