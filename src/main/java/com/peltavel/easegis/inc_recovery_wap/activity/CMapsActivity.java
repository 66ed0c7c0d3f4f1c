/*
 * Shows an order's location as a marker on a map and offers to open Google Maps directions from
 * the device's last known position to it. onCreate reads the order details from the intent extras
 * and requests the map; onMapReady parses the order coordinates, places and zooms the marker, and
 * starts the last-location lookup. Whatever that lookup yields, or when permission is missing, a
 * dialog appears whose single option launches a directions URL built from two coordinate strings
 * held in fields. The URL is built only when the option is tapped, so it uses the field values at
 * that moment.
 */
package com.peltavel.easegis.inc_recovery_wap.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.peltavel.easegis.R;

public class CMapsActivity extends FragmentActivity implements OnMapReadyCallback {

    private GoogleMap mMap;
    SharedPreferences arcgisLicensePrefs;
    private static String arcgis_license_prefs = "ArcgisLicense";
    LocationManager mLocationManager;
    LocationRequest mLocationRequest;

    /**
     * Coordinates are kept as "lat,long" text; the order one is filled by onMapReady and the
     * current one by the last-location lookup, and both stay empty until then.
     */
    public String m_strLocation = "", m_strOrderNo = "", m_strAddress = "", m_strEarlierScreenLocation = "", m_strOrderLocationLatitudeLongitude = "",
            m_strCurrentLocationLatitudeLongitude = "";

    /**
     * Order coordinates parsed in onMapReady; a part given as "empty" or "Empty" becomes 0.
     */
    double dLatitude, dLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps2);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.idLocateMap);

        Bundle objBundleData = getIntent().getExtras();
        if (objBundleData!=null) {
            m_strLocation = objBundleData.getString("KEY_LOC_LAT_LONG");
            m_strOrderNo = objBundleData.getString("KeyOrderNo");
            m_strAddress = objBundleData.getString("KeyAddress");
            m_strEarlierScreenLocation = objBundleData.getString("KeyLocation");
        }
        displayAsFullScreenWithNoActionBar();
        // onMapReady runs later through this callback, after the extras it parses have been read
        // above.
        mapFragment.getMapAsync(this);

        // Passing true also fetches the LocationManager; onResume rebuilds the request without it.
        pullRequestOnTimeIntervalForLocationAccess(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pullRequestOnTimeIntervalForLocationAccess(false);
    }

    public void displayAsFullScreenWithNoActionBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void pullRequestOnTimeIntervalForLocationAccess(Boolean inBooleanForOnLoadManagerService) {
        mLocationRequest = new LocationRequest();

        // Intervals are in milliseconds: updates every 5 seconds, but not faster than once a
        // second.
        mLocationRequest.setInterval(5000);
        mLocationRequest.setFastestInterval(1000);

        // Each setPriority call replaces the one before, so the request ends at PRIORITY_NO_POWER.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_NO_POWER);

        if(inBooleanForOnLoadManagerService) {
            mLocationManager  = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }
    }

    public void getUserCurrentLocation() {
        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(CMapsActivity.this);
        // Without either location permission the routing options are offered and the method
        // returns with the current-location string as it was.
        if ( ActivityCompat.checkSelfPermission( CMapsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission( CMapsActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            displayRoutingOptionsOnLoad();
            return;
        }
        // The result arrives asynchronously, so the routing options are offered once it lands.
        fusedLocationProviderClient.getLastLocation().addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                displayRoutingOptionsOnLoad();
            }
        }).addOnSuccessListener( new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    // For example latitude 12.5 and longitude 77.25 give "12.5,77.25".
                    m_strCurrentLocationLatitudeLongitude = String.valueOf(location.getLatitude())+","+String.valueOf(location.getLongitude());
                } else {
                    // With no last known location the start is left empty.
                    m_strCurrentLocationLatitudeLongitude = "";
                }
                displayRoutingOptionsOnLoad();
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // The lookup is asynchronous, and without permission it shows the dialog at once; either
        // way the order location is set below before the user can pick an option, since the URL is
        // read only on tap.
        getUserCurrentLocation();
        String strLatitudeDetail = "" ;
        String strLongitudeDetail = "" ;

        // m_strLocation must hold at least two comma-separated parts; with "12.5,77.25" the marker
        // goes to 12.5, 77.25, and with "empty,Empty" to 0.0, 0.0.
        String arrayListSplit[] = m_strLocation.split(",");
        strLatitudeDetail = arrayListSplit[0].toString();
        strLongitudeDetail = arrayListSplit[1].toString();

        if(arrayListSplit[0].equals("empty")||(arrayListSplit[0].equals("Empty"))) {
            dLatitude = Double.parseDouble("0");
        }else {
            dLatitude = Double.parseDouble(strLatitudeDetail);
        }

        if(arrayListSplit[1].equals("empty")||(arrayListSplit[1].equals("Empty"))) {
            dLongitude = Double.parseDouble("0");
        } else{
            dLongitude = Double.parseDouble(strLongitudeDetail);
        }

        Log.e("Lat: ", String.valueOf(dLatitude));
        Log.e("Long: ", String.valueOf(dLongitude));

        LatLng objLatLng = new LatLng(dLatitude, dLongitude);
        // Rebuilt from the parsed doubles, so "empty" parts appear as "0.0" in the destination.
        m_strOrderLocationLatitudeLongitude = String.valueOf(dLatitude)+","+String.valueOf(dLongitude);

        mMap.addMarker(new MarkerOptions().position(objLatLng).title("Order Location"));

        // Zooms to level 18 over 1000 ms with no completion callback.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(objLatLng,18.0f),1000,null);

    }

    public void onTapBackBtn(View inView) {
        finish();
    }

    public void displayRoutingOptionsOnLoad(){
        try {
            AlertDialog.Builder objAlertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
            objAlertDialog.setTitle("Routing Options");
            objAlertDialog.setIcon(R.drawable.ic_select_action);
            final String m_strArrayOptions[] = {"Google Routing"};
            objAlertDialog.setItems(m_strArrayOptions, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Index 0 is the only entry in the options array.
                    if(which==0) {
                        // With an empty current location the start parameter is left blank, e.g.
                        // saddr=&daddr=12.5,77.25.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?" +
                                        "saddr=" + m_strCurrentLocationLatitudeLongitude + "&" +
                                        "daddr=" + m_strOrderLocationLatitudeLongitude));
                        startActivity(intent);
                    }
                }
            });
            AlertDialog alertDialog = objAlertDialog.create();
            alertDialog.show();
        } catch (Exception e) {
            Toast.makeText(this, "Error getting location", Toast.LENGTH_SHORT).show();
        }
    }
}
