/*
 * Lets the user pick a single map location and hands it back to the calling activity as WGS84
 * latitude and longitude text. onCreate builds an empty map with one marker overlay and a tap
 * listener that overwrites faultPoint and redraws the marker on each tap. The submit menu item
 * reads whatever faultPoint holds last and finishes. The lifecycle methods pass pause, resume and
 * dispose on to the MapView.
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

/**
 * Map on which the user taps the place of a cable fault. Submitting returns RESULT_OK with the
 * point's "latitude" and "longitude" (WGS84, as text) to CSGCreate_Fault.
 */
public class CSGMarkFault extends AppCompatActivity {
    MapView mapView;
    GraphicsOverlay markerOverlay = new GraphicsOverlay();
    Point faultPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csg_mark_fault);
        mapView = findViewById(R.id.mapView);
        mapView.setMap(new ArcGISMap());
        mapView.getGraphicsOverlays().add(markerOverlay);
        // Opens the blank map centred on latitude 19.07, longitude 72.87 at scale 1:10000.
        mapView.setViewpoint(new Viewpoint(19.07, 72.87, 10000));
        mapView.setOnTouchListener(new DefaultMapViewOnTouchListener(this, mapView) {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Point mapPoint = mMapView.screenToLocation(new android.graphics.Point((int) e.getX(), (int) e.getY()));
                if (mapPoint != null) {
                    // Projecting to WGS84 makes getY the latitude and getX the longitude in
                    // degrees; project returns a Geometry, hence the cast.
                    faultPoint = (Point) GeometryEngine.project(mapPoint, SpatialReferences.getWgs84());
                    // Clearing first keeps exactly one marker, so a new tap replaces the earlier
                    // choice both on screen and in faultPoint.
                    markerOverlay.getGraphics().clear();
                    // The marker uses the unprojected mapPoint because the overlay draws in the
                    // map's own spatial reference.
                    markerOverlay.getGraphics().add(new Graphic(mapPoint, new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.RED, 12)));
                }
                // Passing the tap on keeps the listener's default handling.
                return super.onSingleTapConfirmed(e);
            }
        });
    }

    @Override
    protected void onPause() {
        mapView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.resume();
    }

    @Override
    protected void onDestroy() {
        mapView.dispose();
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
            // faultPoint stays null until the first tap that lands on the map, so submitting early
            // only shows a toast and keeps the activity open.
            if (faultPoint == null) {
                Toast.makeText(this, "Tap the map to mark the fault", Toast.LENGTH_SHORT).show();
            } else {
                // String.valueOf writes the plain double, so a point at 19.07, 72.87 gives "19.07"
                // and "72.87".
                setResult(RESULT_OK, new Intent().putExtra("latitude", String.valueOf(faultPoint.getY()))
                        .putExtra("longitude", String.valueOf(faultPoint.getX())));
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
