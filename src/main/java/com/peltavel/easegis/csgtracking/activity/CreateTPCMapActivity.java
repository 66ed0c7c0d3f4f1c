/*
 * Lets the user mark a feature on an offline tiled map by tapping points, then returns those
 * points to the calling activity. onCreate builds an empty map with graphics overlays, starts the
 * device location display and, once storage access allows, loads a local tile package as the
 * basemap. Each confirmed tap appends a WGS84 point to mPoint and to the featureLocation string,
 * drops a red marker, and has refresh() redraw the whole shape from mPoint. The shape is a polygon
 * when the TYPE extra is "POLYGON" and a polyline for any other value. The submit menu action
 * hands featureLocation back as the result.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.esri.arcgisruntime.data.TileCache;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.LinearUnit;
import com.esri.arcgisruntime.geometry.LinearUnitId;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polygon;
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
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import com.esri.arcgisruntime.tasks.geocode.GeocodeParameters;
import com.esri.arcgisruntime.tasks.geocode.ReverseGeocodeParameters;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class CreateTPCMapActivity extends AppCompatActivity {
    private MapView mMapView;
    Encryption encryption;
    private SharedPreferences LoginDetails;
    LocationDisplay ldm;
    /**
     * Set from each non-null location fix and held in a static field, so it keeps the last fix's x
     * and y beyond this instance.
     */
    public static Point mLocation;
    Point p;
    /**
     * Last WGS84 position that counted as movement; it advances only when a new fix is farther
     * away than the threshold in the location listener.
     */
    Point mLastlocation;
    String user_name;
    String pretoken;
    private GeocodeParameters mGeocodeParameters;
    private ReverseGeocodeParameters mReverseGeocodeParameters;
    private GraphicsOverlay graphicsLayer;
    SimpleFillSymbol polygonSymbol;
    ProgressDialog progressDialog;
    private GraphicsOverlay mGraphicsOverlay;
    private GraphicsOverlay mPolygonTPC;
    private GraphicsOverlay MarkerGraphicLayer;
    /**
     * Together with longitude, holds the first tapped point's coordinates as strings; later taps
     * leave both unchanged.
     */
    String latitude = "";
    String longitude = "";
    /**
     * Accumulates every tapped point as "x,y" in WGS84 (longitude then latitude), with pairs
     * joined by ":", and is returned on submit.
     */
    String featureLocation ="";
    Polygon multipath= null;
    final LinearUnit mUnitOfMeasurement = new LinearUnit(LinearUnitId.METERS );
    String latlong = "";
    /**
     * Tapped points in tap order; drawPolygon rebuilds the shape from this list on every refresh,
     * so list order is vertex order.
     */
    ArrayList<Point> mPoint = new ArrayList<>();
    /**
     * Replaced in onCreate by the TYPE extra; "POLYGON" draws a filled polygon and any other value
     * a polyline.
     */
    String Geometry_Type = "POLYGON";
    /**
     * Makes the location listener zoom to the user only on the first fix that arrives.
     */
    private boolean mInitialZoomDone = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_t_p_c_map);
        featureLocation = "";

        this.mMapView = (MapView) findViewById(R.id.mapView);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences("User_Log", Context.MODE_PRIVATE);
        user_name = encryption.decryptOrNull(LoginDetails.getString("Name", ""));

        Geometry_Type = getIntent().getStringExtra("TYPE");
        ArcGISMap map = new ArcGISMap();
        mMapView.setMap(map);

        // MarkerGraphicLayer will hold one marker per tap, while mPolygonTPC holds only the
        // current shape so it can be cleared and redrawn.
        mGraphicsOverlay = new GraphicsOverlay();
        mMapView.getGraphicsOverlays().add(mGraphicsOverlay);

        graphicsLayer = new GraphicsOverlay();
        mMapView.getGraphicsOverlays().add(graphicsLayer);

        MarkerGraphicLayer = new GraphicsOverlay();
        mPolygonTPC = new GraphicsOverlay();
        mMapView.getGraphicsOverlays().add(MarkerGraphicLayer);
        mMapView.getGraphicsOverlays().add(mPolygonTPC);
        mMapView.setOnTouchListener(new CustomMapViewOnTouchListener(this, mMapView));

        ldm = mMapView.getLocationDisplay();
        ldm.addLocationChangedListener(new MyLocationListener());
        // Auto-pan is off so the view does not follow the device; the first fix still zooms once
        // through the location listener.
        ldm.startAsync();
        ldm.setAutoPanMode(LocationDisplay.AutoPanMode.OFF);

        // Runs last because it may wait on a permission prompt; the map, overlays and listeners
        // above already exist when setupOfflineMapGeocode runs.
        requestReadPermission();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.csg_map_menu, menu);
        return true;
    }


    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_submit_location) {
            // This dialog is dismissed in onDestroy, which follows finish().
            progressDialog = ProgressDialog.show(this, "Submitting Feature.", "Please wait ...",true);
            Intent resultIntent = new Intent();
            // featureLocation is empty if nothing was tapped; the caller receives it with result
            // code 1.
            resultIntent.putExtra("actual_co", featureLocation);
            setResult(1, resultIntent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    private void setupOfflineMapGeocode() {
        // The tile package is read from the app's internal files directory under OFFLINE_MAP.
        File file = new File(getFilesDir(), File.separator + "OFFLINE_MAP" + File.separator + "Mumbai.tpk");
        if(file.exists()) {
            final TileCache tileCache = new TileCache(file.getPath());
            // The full extent is known only after the cache has loaded, so the viewpoint is set
            // from the done-loading callback.
            tileCache.addDoneLoadingListener(() -> {
                mMapView.setViewpoint(new Viewpoint(tileCache.getFullExtent()));
            });
            ArcGISTiledLayer tiledLayerLocal = new ArcGISTiledLayer(tileCache);
            // UPSAMPLE fills missing tiles from a lower level, and max scale 2000 stops zooming in
            // beyond that scale.
            tiledLayerLocal.setNoDataTileBehavior(ImageTiledLayer.NoDataTileBehavior.UPSAMPLE);
            tiledLayerLocal.setMaxScale(2000);
            // Set a Basemap to the map view
            mMapView.getMap().setBasemap(new Basemap(tiledLayerLocal));

                // Forward and reverse geocode parameters each ask for all result attributes ("*")
                // and a single result; here they are only built and stored.
                mGeocodeParameters = new GeocodeParameters();
                // Get the address information.
                mGeocodeParameters.getResultAttributeNames().add("*");
                mGeocodeParameters.setMaxResults(1);

                // Set up reverse geocode parameters.
                mReverseGeocodeParameters = new ReverseGeocodeParameters();
                mReverseGeocodeParameters.getResultAttributeNames().add("*");
                // Set the location's spatial reference to match the map's spatial reference.
                mReverseGeocodeParameters.setOutputSpatialReference(mMapView.getMap().getSpatialReference());
                mReverseGeocodeParameters.setMaxResults(1);


        }else {
            // Without the tile package the activity closes at once with a short message.
            Toast.makeText(this, "File Does not exist", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    private void refresh(){
        // Clearing first keeps just one shape on this overlay; the markers stay on their own
        // layer.
        if (mPolygonTPC != null) {
            mPolygonTPC.getGraphics().clear();
        }
        drawPolygon();
    }

    private void drawPolygon() {
        PointCollection polygonTPC = new PointCollection(SpatialReferences.getWgs84());
        if(mPolygonTPC==null) {
            mPolygonTPC = new GraphicsOverlay();
            mMapView.getGraphicsOverlays().add(mPolygonTPC);
        }
        try {
            // A polygon needs at least three points and a line at least two. Example: with TYPE
            // "POLYGON" the second tap draws nothing and the third draws a triangle; with another
            // type the second tap already draws a segment.
            if (mPoint.size()>2 || (!"POLYGON".equals(Geometry_Type) && mPoint.size()>1)) {

                for (int i = 0; i < mPoint.size(); i++) {
                    polygonTPC.add((Point) GeometryEngine.project(mPoint.get(i), SpatialReferences.getWgs84()));

                }
                Graphic mPolygonGraphic;
                if (!Geometry_Type.equals("POLYGON")){
                    Polyline pLine = new Polyline(polygonTPC);
                    mPolygonGraphic = new Graphic(pLine, new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.BLACK, 4.0f));
                }else{
                    Polygon polygonGeometry = new Polygon(polygonTPC);
                    // A new random opaque fill color is picked on every redraw, so the polygon
                    // changes color with each tap while its outline stays black with width 4.
                    Random rnd = new Random();
                    int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));

                     polygonSymbol = new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, color, new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.BLACK, 4.0f));
                     mPolygonGraphic = new Graphic(polygonGeometry, polygonSymbol);
                }

                mPolygonTPC.getGraphics().add(mPolygonGraphic);
            }

        } catch (Exception ex) {

            // Any failure while projecting or building the shape is shown as a toast with the
            // exception message, and nothing new is drawn.
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Builds a five-vertex polygon, a regular pentagon, around center, with circleRadius in the
     * units of center's coordinates.
     */
    private Polygon getCircle(Point center, double circleRadius) {
        PointCollection mPoints = new PointCollection(SpatialReferences.getWgs84());
        mPoints = getPointCollections(getPoints(center, circleRadius));
        Polygon polygon = new Polygon(mPoints);

        return polygon;
    }

    /**
     * Returns an empty collection when the list has one point or none; otherwise every point is
     * projected to WGS84 in list order.
     */
    public PointCollection getPointCollections(ArrayList<Point> mPoint) {
        PointCollection polygonTPC = new PointCollection(SpatialReferences.getWgs84());;

        try {
            if (mPoint.size()>1) {
                for (int i = 0; i < mPoint.size(); i++) {
                    polygonTPC.add((Point) GeometryEngine.project(mPoint.get(i), SpatialReferences.getWgs84()));
                }
            }
        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return polygonTPC;
    }

    /**
     * Places five points evenly around center at 0, 72, 144, 216 and 288 degrees. Example: center
     * (0,0) and radius 1 give about (1,0), (0.309,0.951), (-0.809,0.588), (-0.809,-0.588),
     * (0.309,-0.951).
     */
    private static ArrayList<Point> getPoints(Point center, double circleRadius) {
        ArrayList<Point> mPoint = new ArrayList<>();
        double chord = circleRadius;
        double angle;
        double x;
        double y;

        for (double d = 0; d < 5; d++) {
            angle = (2 * Math.PI / 5) * d;
            x = center.getX() + chord * Math.cos(angle);
            y = center.getY() + chord * Math.sin(angle);
            mPoint.add(new Point(x, y));

        }
        return mPoint;
    }



    /**
     * Below Android 13 the map loads at once if READ_EXTERNAL_STORAGE is granted; otherwise the
     * permission is requested with code 2 and the map loads from onRequestPermissionsResult.
     */
    private void requestReadPermission() {
        final String reqPermission = Manifest.permission.READ_EXTERNAL_STORAGE;
        // From Android 13 on, the offline map is loaded without asking for the storage permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                setupOfflineMapGeocode();
            } catch (Exception e) {
                Toast.makeText(this, "Error while loading offline map.", Toast.LENGTH_SHORT).show();
            }
        } else if (ContextCompat.checkSelfPermission(this, reqPermission) != PackageManager.PERMISSION_GRANTED) {
            // If permission has not been granted, request it directly.
            ActivityCompat.requestPermissions(this, new String[]{reqPermission}, 2);
        } else {
            setupOfflineMapGeocode();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for request code 2 loads the map; a denial leaves the map without a
        // basemap.
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setupOfflineMapGeocode();
        }
    }

    @Override
    protected void onPause() {
        // The map view is paused and resumed together with the activity.
        mMapView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Releases the map view's resources, then stops the location display started in onCreate.
        mMapView.dispose();
        ldm.stop();
    }

    /**
     * Only onLocationChanged does work; onStart and onStop have empty bodies, so starting or
     * stopping this source has no effect.
     */
    private class MyLocationListener extends LocationDataSource implements LocationDisplay.LocationChangedListener{

        @Override
        public void onLocationChanged(LocationDisplay.LocationChangedEvent locationChangedEvent) {

            locationChangedEvent.getLocation();

            // Any exception while handling a fix is ignored, and the next fix is handled normally.
            try {
                // True until the first fix has been handled, which triggers the one-time zoom.
                boolean preLocationIsNull = !mInitialZoomDone;
                if(locationChangedEvent.getLocation() != null) {
                    final LocationDataSource.Location locationEvent = locationChangedEvent.getLocation();
                    mLocation = new Point(locationEvent.getPosition().getX(), locationEvent.getPosition().getY());
                    if(preLocationIsNull){
                        mInitialZoomDone = true;
                        p = (Point) GeometryEngine.project(mLocation, SpatialReferences.getWgs84());
                        // Zooms to the first fix at scale 1:1250, animated over 3 seconds.
                        Viewpoint viewpoint = new Viewpoint(p, 1250);
                        mMapView.setViewpointAsync(viewpoint, 3);
                    }
                    if (mLocation != null) {
                        p = (Point) GeometryEngine.project(mLocation, SpatialReferences.getWgs84());


                        if(mLastlocation == null){
                            mLastlocation = p;
                        }else{
                            double distance = GeometryEngine.distanceBetween(p, mLastlocation);
                            // The threshold is compared in the units distanceBetween returns for
                            // these WGS84 points, so small jitter leaves mLastlocation unchanged.
                            if(distance > 0.00025){
                                mLastlocation = p;
                            }
                        }
                    }
                }
            }catch (Exception e){

            }
        }

        @Override
        protected void onStart() {

        }

        @Override
        protected void onStop() {

        }
    }

    private class CustomMapViewOnTouchListener extends DefaultMapViewOnTouchListener {

        CustomMapViewOnTouchListener(Context context, MapView mapView) {
            super(context, mapView);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Clears the selection on the first graphic of mGraphicsOverlay before a new point is
            // added.
            if (!mGraphicsOverlay.getGraphics().isEmpty()) {
                if (mGraphicsOverlay.getGraphics().get(0).isSelected()) {
                    mGraphicsOverlay.getGraphics().get(0).setSelected(false);
                }
            }
            // Each tap is projected to WGS84 (WKID 4326) for the stored points and the result
            // string, while the marker is placed at the map point in the map's own reference.
            SpatialReference wm = SpatialReference.create(4326);
            android.graphics.Point screenPoint = new android.graphics.Point((int) e.getX(), (int) e.getY());
            Point mapPoint = mMapView.screenToLocation(screenPoint);
            final Point wgsPoint = (Point) GeometryEngine.project(mapPoint, wm);
            // Only the first tap fills latitude and longitude.
            if (latitude.isEmpty() && longitude.isEmpty()) {
                latitude= String.valueOf(wgsPoint.getY());
                longitude= String.valueOf(wgsPoint.getX());
            }
            // Adds the ":" separator from the second point on. Example: taps at (10.5, 20.25) then
            // (11.0, 21.0) give "10.5,20.25:11.0,21.0".
            if(featureLocation.length() > 1){
                featureLocation = featureLocation + ":";
            }

            featureLocation = featureLocation + wgsPoint.getX() +","+wgsPoint.getY();

            mPoint.add(wgsPoint);
            SimpleMarkerSymbol resultSymbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.RED, 12);
            Graphic resultLocationGraphic = new Graphic(mapPoint, resultSymbol);
            MarkerGraphicLayer.getGraphics().add(resultLocationGraphic);
            // Redraws the shape including the new point, then lets the default handler run.
            refresh();
            return super.onSingleTapConfirmed(e);
        }

        /**
         * Empty override, so a long press adds no point.
         */
        @Override
        public void onLongPress(MotionEvent e) {

        }
    }
}
