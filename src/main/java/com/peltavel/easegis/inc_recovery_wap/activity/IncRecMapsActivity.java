/*
 * Takes the order list passed in the intent and keeps only the orders whose two coordinates parse
 * to nonzero numbers. It adds the map fragment, and once Google Maps is ready it draws one marker
 * per kept order. An info-window click finds the order again by matching the marker title with the
 * order number. The placed list is therefore the state shared by setup, drawing and click
 * handling.
 */
package com.peltavel.easegis.inc_recovery_wap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.peltavel.easegis.R;
import com.peltavel.easegis.inc_recovery_wap.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery_wap.dialog.IncOrderSummaryDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The order list on a map: one marker per order with coordinates (order number and name), the
 * camera on the first. The header says how many orders are placed. A marker's info window opens its
 * order as the order list does: a gateway order its gateway screen (which comes back to the map),
 * any other order the visit-time confirmation that opens it; an order on hold opens nothing.
 */
public class IncRecMapsActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener {

    /**
     * Filled in onCreate before the map is requested, so onMapReady and onInfoWindowClick both see
     * it complete; the summary dialog reports back a position in this list.
     */
    private final List<IncRecovery> placed = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inc_rec_maps);
        // A missing extra leaves the list empty, which gives "0 orders on the map" and no markers.
        List<IncRecovery> orders = (List<IncRecovery>) getIntent().getSerializableExtra("EXTRA_FILTERED_LIST");
        if (orders != null) {
            for (IncRecovery order : orders) {
                if (toDouble(order.getLatitude()) != 0 && toDouble(order.getLongitude()) != 0) {
                    placed.add(order);
                }
            }
        }
        ((TextView) findViewById(R.id.tv_map_orders)).setText(placed.size() + " orders on the map");
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // commitNow attaches the fragment at once, before getMapAsync is called on it.
        getSupportFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commitNow();
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.setOnInfoWindowClickListener(this);
        for (IncRecovery order : placed) {
            LatLng position = new LatLng(toDouble(order.getLatitude()), toDouble(order.getLongitude()));
            googleMap.addMarker(new MarkerOptions().position(position).title(order.getOrder_no()).snippet(order.getName()));
        }
        // Centres on the first placed order at zoom 14; with no orders the map keeps its default
        // view.
        if (!placed.isEmpty()) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(toDouble(placed.get(0).getLatitude()), toDouble(placed.get(0).getLongitude())), 14f));
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        for (int i = 0; i < placed.size(); i++) {
            IncRecovery order = placed.get(i);
            // Markers are matched by title, which is the order number; orders on hold or with
            // MULTIMTR_FLAG "1" are skipped, so their windows open nothing. The loop does not stop
            // at a match, so every placed order with that number is handled.
            if (!order.getOrder_no().equals(marker.getTitle()) || order.isJobOnHold() || "1".equals(order.getMULTIMTR_FLAG())) {
                continue;
            }
            // Only INC orders whose number contains "GW" go to the gateway screen;
            // KeyScreenDetermination names the map as the caller, and the map screen finishes.
            if (order.getType().equals("INC") && order.getOrder_no().contains("GW")) {
                startActivity(new Intent(this, CGatewayActivity.class).putExtra("KeyOrderNo", order.getOrder_no())
                        .putExtra("KeyAddress", order.getAddress())
                        .putExtra("KeyLocation", order.getLatitude() + ", " + order.getLongitude())
                        .putExtra("KeyScreenDetermination", "IncRecMapsActivity"));
                finish();
            } else {
                // The dialog gets the order's index in placed, and its callback marks that entry
                // as confirmed.
                new IncOrderSummaryDialog(this, order, position -> placed.get(position).setOrderConfirmed(true), i).show();
            }
        }
    }

    private static double toDouble(String value) {
        try {
            // Trims before parsing, so " 12.5 " gives 12.5; null or bad text gives 0, which
            // onCreate reads as no coordinate.
            return value == null ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
