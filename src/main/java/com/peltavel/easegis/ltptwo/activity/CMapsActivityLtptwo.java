/*
 * Shows an order's location on a Google map, then offers a one-item dialog that opens maps
 * directions from the device's last known position to that order. onCreate reads the intent extras
 * and requests the map asynchronously. onMapReady then parses the "latitude,longitude" string,
 * places a marker, zooms in and shows the dialog. onMapReady also starts a last-location lookup
 * whose success callback fills the start coordinate later. The dialog reads both coordinate
 * strings only when its item is tapped. onCreate and every onResume rebuild the location request
 * object.
 */
package com.peltavel.easegis.ltptwo.activity;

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
import com.google.android.gms.tasks.OnSuccessListener;
import com.peltavel.easegis.R;

public class CMapsActivityLtptwo extends FragmentActivity implements OnMapReadyCallback {
    private static String arcgis_license_prefs = "ArcgisLicense";
    SharedPreferences arcgisLicensePrefs;
    /**
     * These hold the parsed order coordinates, set to 0 when the matching part of the extra is
     * "empty" or "Empty".
     */
    double dLatitude;
    double dLongitude;
    /**
     * Expected form is "latitude,longitude", for example "12.5,77.25".
     */
    public String m_strLocation = "";
    public String m_strOrderNo = "";
    public String m_strAddress = "";
    public String m_strEarlierScreenLocation = "";
    /**
     * Holds the order coordinates written back as text, in the same comma-separated form used for
     * the directions URL.
     */
    public String m_strOrderLocationLatitudeLongitude = "";
    /**
     * Holds the device's last known position as "lat,long", and stays empty until the location
     * lookup succeeds with a fix.
     */
    public String m_strCurrentLocationLatitudeLongitude = "";
    LocationManager mLocationManager;
    LocationRequest mLocationRequest;
    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmaps_ltptwo);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.idLocateMap);

        // Without extras, all four strings keep their empty defaults.
        Bundle Extras = getIntent().getExtras();
        if (Extras != null) {
            m_strLocation = Extras.getString("KEY_LOC_LAT_LONG");
            m_strOrderNo = Extras.getString("KeyOrderNo");
            m_strAddress = Extras.getString("KeyAddress");
            m_strEarlierScreenLocation = Extras.getString("KeyLocation");
        }

        displayAsFullScreenWithNoActionBar();
        // The map callback runs later, so the routing dialog is shown from onMapReady once the
        // order location string is filled.
        mapFragment.getMapAsync(this);

        // Passing true also fetches the LocationManager; onResume passes false, so there only the
        // request object is rebuilt.
        pullRequestOnTimeIntervalForLocationAccess(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pullRequestOnTimeIntervalForLocationAccess(false);

    }

    public void displayAsFullScreenWithNoActionBar() {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Builds a request with a 5000 ms interval and a 1000 ms fastest interval. Each setPriority
     * call replaces the one before it, so the priority that remains is PRIORITY_NO_POWER.
     */
    public void pullRequestOnTimeIntervalForLocationAccess(Boolean inBooleanForOnLoadManagerService) {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(5000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_NO_POWER);
        if (inBooleanForOnLoadManagerService == true) {
            mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }

    }

    /**
     * Reads the fused provider's last known location, which is delivered asynchronously to the
     * success listener. When neither fine nor coarse permission is granted, it returns without
     * asking for permission and leaves the field unchanged.
     */
    public void getUserCurrentLocation() {
        // Create a FusedLocationProviderClient instance
        FusedLocationProviderClient fusedLocationProviderClient =
                LocationServices.getFusedLocationProviderClient(this);

        // Check permissions
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Location permission not granted
            return;
        }

        // Get last known location
        fusedLocationProviderClient.getLastLocation()
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            // Extract latitude and longitude
                            double latitude = location.getLatitude();
                            double longitude = location.getLongitude();

                            // For example, a fix at 12.9 and 77.6 becomes "12.9,77.6".
                            m_strCurrentLocationLatitudeLongitude = String.valueOf(latitude) + "," +  String.valueOf(longitude);

                        } else {
                            // No cached fix: leave saddr empty so the maps view starts from the
                            // device's own position.
                            m_strCurrentLocationLatitudeLongitude = "";

                        }
                    }
                });

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // The lookup only starts here. Its result arrives later, so it may still be missing when
        // the dialog below opens.
        getUserCurrentLocation();

        // For example, "12.5,77.25" splits into ["12.5", "77.25"]; only the first two parts are
        // read.
        String[] values = m_strLocation.split(",");
        String latitude = values[0]; // Latitude
        String longitude = values[1]; // Longitude

        // The placeholder "empty" or "Empty" maps to 0. Any other text goes to Double.parseDouble
        // and must be a valid number, or a NumberFormatException is thrown.
        if (values[0].equals("empty") || values[0].equals("Empty")) {
            dLatitude = Double.parseDouble("0"); // Latitude
        } else {
            dLatitude = Double.parseDouble(latitude); // Latitude
        }

        if (values[1].equals("empty") || values[1].equals("Empty")) {
            dLongitude = Double.parseDouble("0"); // Longitude
        } else {
            dLongitude = Double.parseDouble(longitude); // Longitude
        }

        Log.e("Lat: ", String.valueOf(dLatitude));
        Log.e("Long: ", String.valueOf(dLongitude));

        // Add a marker at the order location and move the camera
        LatLng sydney = new LatLng(dLatitude, dLongitude);
        // For example, "empty,77.25" gives dLatitude 0.0, so this string becomes "0.0,77.25".
        m_strOrderLocationLatitudeLongitude = String.valueOf(dLatitude) + "," + String.valueOf(dLongitude);
        mMap.addMarker(new MarkerOptions().position(sydney).title("Order Location"));
        // Zooms to level 18 over a 1000 ms animation, with no completion callback.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(sydney, 18), 1000,
                null);
        // Each time the map becomes ready, a new routing dialog is built and shown.
        displayRoutingOptionsOnLoad();
    }

    public void onTapBackBtn(View inVw) {
        finish();
    }

    public void displayRoutingOptionsOnLoad() {
        try {
            // Any exception while building or showing the dialog is caught below and reported with
            // a short toast.
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(CMapsActivityLtptwo.this, R.style.AlertDialogCustom));

            builder.setTitle("Routing Options");
            builder.setIcon(R.drawable.ic_select_action);
            // With a single entry, the only index the click handler can receive is 0.
            String[] animals = {"Google Routing"};
            builder.setItems(animals, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        // Both coordinate strings are read when the item is tapped. A tap before
                        // the last location is ready sends an empty start.
                        Intent myIntent = new Intent(Intent.ACTION_VIEW
                                , Uri.parse("http://maps.google.com/maps?saddr=" + m_strCurrentLocationLatitudeLongitude + "&daddr=" + m_strOrderLocationLatitudeLongitude));
                        // The http URL is sent as an ACTION_VIEW intent, so any app that handles
                        // such links can open the directions.
                        startActivity(myIntent);

                    }
                }
            });

            // create and show the alert dialog
            AlertDialog dialog = builder.create();
            dialog.show();

        } catch (Exception e) {
            Toast.makeText(this, "Error getting location", Toast.LENGTH_SHORT).show();
        }
    }

}
