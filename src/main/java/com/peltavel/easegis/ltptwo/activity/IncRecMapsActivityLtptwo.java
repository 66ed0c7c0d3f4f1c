package com.peltavel.easegis.ltptwo.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.peltavel.easegis.R;
import com.peltavel.easegis.ltptwo.dialog.MapViewPrefDialog;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;

import java.util.ArrayList;
import java.util.List;

/**
 * The LTP2 orders on a map: one marker per order with coordinates (order number and name), the
 * camera on the first. The header says how many orders are placed; the menu switches between the
 * map and the order list (MapViewPrefDialog).
 */
public class IncRecMapsActivityLtptwo extends AppCompatActivity implements OnMapReadyCallback {

    private final List<LTP2Recovery> placed = new ArrayList<>();
    private List<LTP2Recovery> orders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inc_rec_maps);
        orders = (List<LTP2Recovery>) getIntent().getSerializableExtra("EXTRA_FILTERED_LIST");
        if (orders == null) {
            orders = new ArrayList<>();
        }
        for (LTP2Recovery order : orders) {
            if (toDouble(order.getLatitude()) != 0 && toDouble(order.getLongitude()) != 0) {
                placed.add(order);
            }
        }
        ((TextView) findViewById(R.id.tv_map_orders)).setText(placed.size() + " orders on the map");
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commitNow();
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        for (LTP2Recovery order : placed) {
            LatLng position = new LatLng(toDouble(order.getLatitude()), toDouble(order.getLongitude()));
            googleMap.addMarker(new MarkerOptions().position(position).title(order.getOrder_no()).snippet(order.getName()));
        }
        if (!placed.isEmpty()) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(toDouble(placed.get(0).getLatitude()), toDouble(placed.get(0).getLongitude())), 14f));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ltp_two_orders_map, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_map_pref) {
            new MapViewPrefDialog(this, orders).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private static double toDouble(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
