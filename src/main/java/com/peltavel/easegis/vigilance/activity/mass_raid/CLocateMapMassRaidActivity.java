/*
 * Shows a Google map with one marker per stored coordinate, after checking that the caller passed
 * a pin flag or a matching payroll number. onCreate runs the check and fills parallel lists, where
 * index i of the title list names the coordinate string at the same index. It then requests the
 * map asynchronously. onMapReady parses each string, places its marker and zooms to it.
 * getUserCurrentLocation can append the last known position, or the default coordinate, in the
 * same comma-separated form.
 */
package com.peltavel.easegis.vigilance.activity.mass_raid;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.UILApplication;
import com.peltavel.easegis.common.utils.Encryption;

import java.util.ArrayList;
import java.util.List;

public class CLocateMapMassRaidActivity extends AppCompatActivity implements OnMapReadyCallback {
    SupportMapFragment supportMapFragment;
    public static final String user_log_prefs = "User_Log";
    SharedPreferences LoginDetails;
    Encryption encryption;
    GoogleMap mGoogleMap;
    List<String> m_listOfLatLngToSplit;
    List<LatLng> m_listOfLatLngVals;
    List<String> m_listOfTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clocate_map_mass_raid);

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        /* Checking For PinCode */
        int intFlag = getIntent().getIntExtra("pinFlag", 0);
        // String.valueOf turns a missing extra into the text "null", which is then compared like
        // any other value.
        String strPayrollNo = String.valueOf(getIntent().getStringExtra("payroll_no"));

        // A pinFlag of 123 skips the check; otherwise the payroll number from the intent must
        // equal the decrypted stored one. finish() only schedules closing, so the rest of onCreate
        // still runs.
        if (intFlag != 123) {
            if (!strPayrollNo.equals(encryption.decryptOrNull(LoginDetails.getString("Payroll_no", "")))) {
                Toast.makeText(UILApplication.getContext(), "Please Login using Pin.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        m_listOfLatLngToSplit = new ArrayList<>();
        m_listOfTitle = new ArrayList<>();
        m_listOfLatLngVals = new ArrayList<>();

        m_listOfTitle.add("You");
        m_listOfLatLngVals.add(new LatLng(19.238318, 72.85087));
        m_listOfLatLngToSplit.add("19.238318, 72.85087");

        supportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.idLocateMap);

        // async map
        supportMapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // when map is loaded
        mGoogleMap = googleMap;
        // Splitting "19.238318, 72.85087" on the comma gives "19.238318" and " 72.85087";
        // Double.parseDouble ignores the leading space, giving 19.238318 and 72.85087.
        for (int i = 0; i < m_listOfLatLngToSplit.size(); i++) {
            String first = m_listOfLatLngToSplit.get(i).split(",")[0];
            String second = m_listOfLatLngToSplit.get(i).split(",")[1];
            Double latitude_1 = Double.parseDouble(first);
            Double longitude_1 = Double.parseDouble(second);
            mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(latitude_1, longitude_1)).title(m_listOfTitle.get(i)));
            // Each marker restarts the camera animation at zoom 18 over 1000 ms, so the camera
            // ends on the last entry in the list.
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude_1, longitude_1), 18), 1000, null);
        }
    }

    public void getUserCurrentLocation() {
        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Without either location permission the method returns and nothing is added.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        fusedLocationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // Got last known location. In some rare situations this can be null.
                if (location != null) {
                    // Stored in the same comma-separated form that onMapReady splits; only entries
                    // already present when onMapReady runs get a marker.
                    m_listOfLatLngToSplit.add(String.valueOf(location.getLatitude()) + "," + String.valueOf(location.getLongitude()));
                } else {
                    m_listOfLatLngToSplit.add("19.238318, 72.85087");
                }
            }
        });
    }
}
