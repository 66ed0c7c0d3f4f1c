/*
 * Collects an ordered path of tapped map locations and returns it to the caller in several text
 * encodings at once. Each tap projects the location to WGS84, appends it to points and adds a
 * marker. Nothing clears earlier markers, so they build up on screen. Elsewhere in this class
 * points is only read, so the list grows for as long as the activity lives. On submit, the list is
 * turned into the result extras and the activity finishes; pause, resume and dispose are passed to
 * the MapView only when it was assigned.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import com.peltavel.easegis.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Map on which the user taps the stretch of a site, point after point. Submitting returns
 * RESULT_OK to CSGSiteCreation with the first point ("latitude", "longitude"), the first and last
 * points ("gis_start_coordinate", "gis_end_coordinate", as "x,y") and all of them as
 * "offline_feature" ("x,y:x,y...").
 */
public class CSGOfflineMapIncidentActivity extends AppCompatActivity {
    MapView mapView;
    GraphicsOverlay markerOverlay = new GraphicsOverlay();
    /**
     * Holds WGS84 points in tap order; the first and last entries become the start and end
     * coordinates.
     */
    final List<Point> points = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the layout of CSGMarkFault, so it depends on the same mapView id and on the
        // submit item in csg_map_menu.
        setContentView(R.layout.activity_csg_mark_fault);
        mapView = findViewById(R.id.mapView);
        mapView.setMap(new ArcGISMap());
        mapView.getGraphicsOverlays().add(markerOverlay);
        mapView.setViewpoint(new Viewpoint(19.07, 72.87, 10000));
        mapView.setOnTouchListener(new DefaultMapViewOnTouchListener(this, mapView) {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Point mapPoint = mMapView.screenToLocation(new android.graphics.Point((int) e.getX(), (int) e.getY()));
                if (mapPoint != null) {
                    // Only the projected copy is stored, while the marker below is drawn at the
                    // map-space point.
                    points.add((Point) GeometryEngine.project(mapPoint, SpatialReferences.getWgs84()));
                    markerOverlay.getGraphics().add(new Graphic(mapPoint, new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.RED, 10)));
                }
                return super.onSingleTapConfirmed(e);
            }
        });
    }

    @Override
    protected void onPause() {
        // The null check skips the MapView call when mapView was never assigned, for instance if
        // onCreate stopped before findViewById.
        if (mapView != null) {
            mapView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        if (mapView != null) {
            mapView.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.csg_map_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_submit_location) {
            // With no taps there is nothing to encode, so the user gets a toast and no result is
            // set.
            if (points.isEmpty()) {
                Toast.makeText(this, "Tap the map to mark the site", Toast.LENGTH_SHORT).show();
            } else {
                StringBuilder feature = new StringBuilder();
                for (Point p : points) {
                    // The separator is added only before every point after the first, and each
                    // pair is written longitude first. Two taps at (72.8, 19.0) and (72.9, 19.1)
                    // give "72.8,19.0:72.9,19.1".
                    feature.append(feature.length() > 0 ? ":" : "").append(p.getX()).append(",").append(p.getY());
                }
                // After a single tap, first and last are the same point, so the start and end
                // coordinates are equal.
                Point first = points.get(0), last = points.get(points.size() - 1);
                // latitude and longitude describe only the first point. The coordinate extras use
                // x,y order, which puts longitude before latitude, unlike the separate latitude
                // extra.
                setResult(RESULT_OK, new Intent().putExtra("latitude", String.valueOf(first.getY()))
                        .putExtra("longitude", String.valueOf(first.getX()))
                        .putExtra("gis_start_coordinate", first.getX() + "," + first.getY())
                        .putExtra("gis_end_coordinate", last.getX() + "," + last.getY())
                        .putExtra("offline_feature", feature.toString()));
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
