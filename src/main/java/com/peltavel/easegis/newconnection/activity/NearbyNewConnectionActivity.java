/*
 * Shows a list of connection orders both as Google Map markers and as pages of a ViewPager under
 * the map, and keeps the two in step. The list arrives as a serializable extra. Each order's index
 * is both its pager position and its marker's tag, so a marker tap turns the pager and a page
 * change moves the camera to that order. The map fragment is attached in onCreate and filled
 * asynchronously in onMapReady. The card callbacks open the order's form or hand its location to
 * Google Maps navigation.
 */
package com.peltavel.easegis.newconnection.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.peltavel.easegis.R;
import com.peltavel.easegis.newconnection.adapter.MapPagerAdapter;
import com.peltavel.easegis.newconnection.model.ConnectionModel;
import com.peltavel.easegis.newconnection.utils.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders near the engineer, on a map: one marker per order with coordinates and, under the
 * map, the order cards to page through. A card opens the order's site-survey form; its route
 * link hands the premise to the navigation app.
 */
public class NearbyNewConnectionActivity extends AppCompatActivity implements OnMapReadyCallback,
        MapPagerAdapter.OnMapPagerClickListener {

    private static final String TAG = "NearbyNewConnection";
    /**
     * Stays empty if the extra is missing or not a List, in which case the pager and the map show
     * nothing.
     */
    private List<ConnectionModel> orders = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    /**
     * Null until onMapReady, and showOrder makes no camera move before then.
     */
    private GoogleMap googleMap;
    private ViewPager viewPager;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_new_connection);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Nearby Orders");
        }
        Object extra = getIntent().getSerializableExtra(OrdersHistory.EXTRA_FILTERED_LIST);
        if (extra instanceof List) {
            // Unchecked cast: the elements are taken to be ConnectionModel, as MapPagerAdapter and
            // onMapReady use them.
            orders = (List<ConnectionModel>) extra;
        }
        viewPager = findViewById(R.id.vp_nearby_orders);
        viewPager.setAdapter(new MapPagerAdapter(this, orders, this));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showOrder(position);
            }
        });
        try {
            SupportMapFragment mapFragment = SupportMapFragment.newInstance();
            // commitNow attaches the fragment at once, before getMapAsync asks it for the map.
            getSupportFragmentManager().beginTransaction().replace(R.id.nearby_map_container, mapFragment).commitNow();
            mapFragment.getMapAsync(this);
        } catch (Exception e) {
            // no map on this device; the cards still list the orders
            Log.e(TAG, "map: " + e);
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        for (int i = 0; i < orders.size(); i++) {
            ConnectionModel order = orders.get(i);
            Marker marker = map.addMarker(new MarkerOptions()
                    .position(new LatLng(order.getLat(), order.getLng()))
                    .title(order.getOrderno()));
            if (marker != null) {
                // The tag is the order's index, which is also its page in the pager.
                marker.setTag(i);
                markers.add(marker);
            }
        }
        map.setOnMarkerClickListener(marker -> {
            if (marker.getTag() instanceof Integer) {
                viewPager.setCurrentItem((Integer) marker.getTag(), true);
            }
            // Returning false leaves the map's default marker handling in place after the pager
            // turns.
            return false;
        });
        // A page may have been selected before the map was ready, so the camera is moved to the
        // current page now.
        showOrder(viewPager.getCurrentItem());
    }

    private void showOrder(int position) {
        // Ignores calls made before the map exists and positions outside the list.
        if (googleMap != null && position >= 0 && position < orders.size()) {
            ConnectionModel order = orders.get(position);
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(order.getLat(), order.getLng()), 16f));
        }
    }

    @Override
    public void onDetailClick(ConnectionModel item) {
        // The order number also goes into the shared Utility.orderNo, which the order's screens
        // read; DrawRouteActivity is one of them.
        Utility.orderNo = item.getOrderno();
        Intent intent = new Intent(this, Main2Activity.class);
        intent.putExtra("order_no", item.getOrderno());
        intent.putExtra("creationDt", item.getCreationdate());
        startActivity(intent);
    }

    @Override
    public void onRouteClick(ConnectionModel item) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + item.getLat() + "," + item.getLng()));
        intent.setPackage("com.google.android.apps.maps");
        // If no Google Maps app resolves the intent, the tap does nothing.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }
}
