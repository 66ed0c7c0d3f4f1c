/*
 * Shows one site's route and its incident pins on an ArcGIS map whose basemap comes from an
 * offline tile package in the app's files folder. onCreate builds an empty map with two graphics
 * overlays, reads an optional site and an optional incident from the intent extras, and starts the
 * location display. It then draws whatever was passed and starts basemap setup through the
 * read-permission check. Site coordinates become a dashed red polyline, and incidents become blue
 * pins that carry attribute maps. A tap on a pin finds it in the incident overlay and shows a
 * callout built from those same attribute keys, so the keys written in the draw methods and those
 * read in the tap handler must stay identical. Location changes update a static point and a
 * last-location field.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.TileCache;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.layers.ArcGISTiledLayer;
import com.esri.arcgisruntime.layers.ImageTiledLayer;
import com.esri.arcgisruntime.location.LocationDataSource;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Callout;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.tasks.geocode.GeocodeParameters;
import com.esri.arcgisruntime.tasks.geocode.LocatorTask;
import com.esri.arcgisruntime.tasks.geocode.ReverseGeocodeParameters;
import com.peltavel.easegis.R;
import com.peltavel.easegis.csgtracking.databaseHelper.DBHelper;
import com.peltavel.easegis.csgtracking.model.INCIDENTSModel;
import com.peltavel.easegis.csgtracking.model.SITESModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class CSGViewSiteMapActivity extends AppCompatActivity {
    private static final String TAG = "CSGViewSiteMapActivity";
    /**
     * Created and loaded in setupOfflineMapGeocode from the tile package path, so it stays null
     * when the package file is missing or read permission is not granted.
     */
    LocatorTask mLocatorTask;
    private GeocodeParameters mGeocodeParameters;
    private ReverseGeocodeParameters mReverseGeocodeParameters;
    private MapView mMapView;
    /**
     * Last accepted WGS84 position; it is replaced only when a new fix lies more than 0.00025
     * units away from it (see onLocationChanged).
     */
    Point mLastlocation;
    LocationDisplay ldm;

    /**
     * Static, so it is shared by every instance of this activity and survives recreation; it stays
     * null until the first location fix arrives.
     */
    public static Point mLocation;
    Point p;

    DBHelper dbHelper;
    /**
     * Both are taken from the intent extras in onCreate, and either or both may be null, in which
     * case nothing is drawn for it.
     */
    SITESModel selectedSite = null;
    INCIDENTSModel incidents = null;
    /**
     * The incident overlay is added after the site overlay, so pins draw above the route line; tap
     * identification only searches the incident overlay.
     */
    GraphicsOverlay SiteGraphicOverLay, IncidentGraphicOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_csgview_site_map);

        mMapView = findViewById(R.id.mapView);
        ArcGISMap map = new ArcGISMap();

        mMapView.setMap(map);
        dbHelper = new DBHelper(CSGViewSiteMapActivity.this);


        SiteGraphicOverLay = new GraphicsOverlay();
        IncidentGraphicOverlay = new GraphicsOverlay();
        mMapView.getGraphicsOverlays().add(SiteGraphicOverLay);
        mMapView.getGraphicsOverlays().add(IncidentGraphicOverlay);

        // The intent must carry extras because getExtras() is dereferenced directly; a missing key
        // or a value of another type fails instanceof and leaves the field null.
        if (getIntent().getExtras().get("selected_site") instanceof SITESModel) {
            selectedSite = (SITESModel) getIntent().getExtras().get("selected_site");
        } else {
            selectedSite = null;
        }

        if (getIntent().getExtras().get("incident") instanceof INCIDENTSModel) {
            incidents = (INCIDENTSModel) getIntent().getExtras().get("incident");
        } else {
            incidents = null;
        }
        mMapView.setOnTouchListener(new CustomMapViewOnTouchListener(this, mMapView));

        // Auto-pan is turned off right after starting the display, so the user's position never
        // moves the camera away from the site or incident viewpoint.
        ldm = mMapView.getLocationDisplay();
        ldm.addLocationChangedListener(new MyLocationListener());
        ldm.startAsync();
        ldm.setAutoPanMode(LocationDisplay.AutoPanMode.OFF);
        // The basemap and locator are set up now if read permission is already granted, or once
        // the user grants it.
        requestReadPermission();

        // Both branches can run, in which case the site route, its incidents and the passed
        // incident all end up in the overlays.
        if (selectedSite != null) {
            DrawSiteAndIncidents(selectedSite);
        }
        if (incidents != null)
            DrawIncident(incidents);


    }

    /**
     * Incidents are looked up by the SITE_NUMBER of the selectedSite field, while the route
     * geometry comes from the site argument; onCreate passes the same object for both.
     */
    public void DrawSiteAndIncidents(SITESModel site) {
        List<INCIDENTSModel> incidents = dbHelper.getIncidents(selectedSite.getSITE_NUMBER());
        ArrayList<Point> mPoint = new ArrayList<>();
        try {

            // LATLONG holds colon-separated "x,y" pairs, for example "72.8,19.0:72.9,19.1", which
            // gives two points (72.8, 19.0) and (72.9, 19.1). A non-numeric value or a pair
            // without a comma throws, and the catch below shows a toast.
            List<String> listpoint = Arrays.asList(site.getLATLONG().split(":"));
            for (String point : listpoint) {
                List<String> latlong = Arrays.asList(point.split(","));
                mPoint.add(new Point(Double.parseDouble(latlong.get(0)), Double.parseDouble(latlong.get(1))));
            }
            drawPolyline(mPoint);
            // Each incident's LATLNG is a single "x,y" pair parsed the same way. Its pin is added
            // later inside a done-loading listener, so the overlay size checked after the loop
            // reflects only the listeners that have already run. With no pins yet, the view
            // centres on the site line at scale 7000 over 3 seconds.
            for (INCIDENTSModel incident : incidents) {
                List<String> latlong = Arrays.asList(incident.getLATLNG().split(","));
                Point point = new Point(Double.parseDouble(latlong.get(0)), Double.parseDouble(latlong.get(1)));
                Point mPoint1 = (Point) GeometryEngine.project(point, SpatialReferences.getWgs84());
                // These keys, including the spelling "LAST VISTED ON", are read back one by one in
                // onSingleTapConfirmed.
                Map<String, Object> map = new HashMap();
                map.put("CSG_INCIDENT_ID", incident.getCSG_INCIDENT_ID());
                map.put("LAST VISTED ON", incident.getLAST_VISIT_DATE());
                map.put("CABLE EXPOSED", incident.getCABLE_EXPOSED());
                map.put("ASSETCARE PERSON", incident.getASSETCARE_PERSON());
                map.put("INCIDENT STATUS", incident.getINCIDENT_STATUS());
                map.put("EXCAVATION BY", incident.getEXCAVATION_BY());
                map.put("STREETLIGHT POLE", incident.getSTREETLIGHT_POLE());
                map.put("REVISIT COUNT", incident.getREVISIT_COUNT());
                map.put("POSTING PERSON", incident.getPOSTING_PERSON());
                map.put("SURVEILLANCE PERSON", incident.getSURVEILLANCE_PERSON());
                // get() blocks the calling UI thread until the symbol is created; a failure
                // surfaces as an exception that ends the whole loop through the catch.
                ListenableFuture<PictureMarkerSymbol> pt = PictureMarkerSymbol.createAsync(new BitmapDrawable(getResources(), CSGActivity.getBitmapFromVectorDrawable(CSGViewSiteMapActivity.this, R.drawable.ic_bluepin)));
                PictureMarkerSymbol pictureMarker = pt.get();
                pictureMarker.loadAsync();
                // Because the graphic is created only once the marker has loaded, the pin appears
                // asynchronously after this method returns.
                pictureMarker.addDoneLoadingListener(() -> {
                    final Graphic graphic = new Graphic(mPoint1, map, pictureMarker);
                    IncidentGraphicOverlay.getGraphics().add(graphic);
                });
            }
            // set the map view to be centered of the Site
            if (IncidentGraphicOverlay.getGraphics().size() > 0)
                mMapView.setViewpointAsync(new Viewpoint(IncidentGraphicOverlay.getExtent().getCenter(), 7000), 3);
            else if (SiteGraphicOverLay.getExtent() != null)
                mMapView.setViewpointAsync(new Viewpoint(SiteGraphicOverLay.getExtent().getCenter(), 7000), 3);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any parse or symbol failure aborts the rest of the drawing, so route segments or
            // pins already added stay on the map.
            Toast.makeText(this, "Unable to show this site on the map", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Draws nothing for an empty or one-point list, because a polyline needs at least two
     * vertices. The overlay is created lazily, which only matters if this is called before
     * onCreate has set it.
     */
    public void drawPolyline(List<Point> mPoint) {
        PointCollection pointCollection;
        pointCollection = new PointCollection(SpatialReferences.getWgs84());
        if (SiteGraphicOverLay == null) {
            SiteGraphicOverLay = new GraphicsOverlay();
            mMapView.getGraphicsOverlays().add(SiteGraphicOverLay);
        }

        try {
            if (mPoint.size() > 1) {
                pointCollection.addAll(mPoint);
                Polyline pnl = new Polyline(pointCollection);
                Polyline polyline = new Polyline(pointCollection);
                SimpleLineSymbol poly = new SimpleLineSymbol(SimpleLineSymbol.Style.DASH_DOT_DOT, Color.rgb(255, 0, 0), 4);
                Graphic graphic = new Graphic(polyline, poly);
                SiteGraphicOverLay.getGraphics().add(graphic);
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }

    /**
     * Same parsing and attribute map as the per-site loop, but a failure is only printed, with no
     * toast.
     */
    public void DrawIncident(INCIDENTSModel incident) {
        try {
            List<String> latlong = Arrays.asList(incident.getLATLNG().split(","));
            Point point = new Point(Double.parseDouble(latlong.get(0)), Double.parseDouble(latlong.get(1)));
            Point mPoint = (Point) GeometryEngine.project(point, SpatialReferences.getWgs84());
            Map<String, Object> map = new HashMap();
            map.put("CSG_INCIDENT_ID", incident.getCSG_INCIDENT_ID());
            map.put("LAST VISTED ON", incident.getLAST_VISIT_DATE());
            map.put("CABLE EXPOSED", incident.getCABLE_EXPOSED());
            map.put("ASSETCARE PERSON", incident.getASSETCARE_PERSON());
            map.put("INCIDENT STATUS", incident.getINCIDENT_STATUS());
            map.put("EXCAVATION BY", incident.getEXCAVATION_BY());
            map.put("STREETLIGHT POLE", incident.getSTREETLIGHT_POLE());
            map.put("REVISIT COUNT", incident.getREVISIT_COUNT());
            map.put("POSTING PERSON", incident.getPOSTING_PERSON());
            map.put("SURVEILLANCE PERSON", incident.getSURVEILLANCE_PERSON());
            ListenableFuture<PictureMarkerSymbol> pt = PictureMarkerSymbol.createAsync(new BitmapDrawable(getResources(), CSGActivity.getBitmapFromVectorDrawable(this, R.drawable.ic_bluepin)));
            PictureMarkerSymbol pictureMarker = pt.get();
            pictureMarker.loadAsync();
            // The five-second delay fits the viewpoint to the incident overlay's extent, so with a
            // site also drawn the view covers all of its pins too.
            pictureMarker.addDoneLoadingListener(() -> {
                final Graphic graphic = new Graphic(mPoint, map, pictureMarker);
                IncidentGraphicOverlay.getGraphics().add(graphic);
                // The viewpoint is set five seconds after the done-loading listener runs.
                // The extent covers every graphic in the incident overlay, not just this pin.
                mMapView.postDelayed(() -> mMapView.setViewpoint(new Viewpoint(IncidentGraphicOverlay.getExtent())), 5000);
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    /**
     * Request read external storage permission.
     */
    private void requestReadPermission() {
        // define permission to request
        String[] reqPermission = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // The request code 2 must match the check in onRequestPermissionsResult, or a grant never
        // triggers setup.
        int requestCode = 2;
        if (ContextCompat.checkSelfPermission(this, reqPermission[0]) == PackageManager.PERMISSION_GRANTED) {
            setupOfflineMapGeocode();
        } else {
            ActivityCompat.requestPermissions(this, reqPermission, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial or an empty result array, such as a cancelled dialog, skips setup and leaves
        // the map without a basemap.
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setupOfflineMapGeocode();
        }
    }



    /**
     * Both the basemap and the locator depend on the tile package; if the file is absent, the
     * activity shows a toast and finishes.
     */
    private void setupOfflineMapGeocode() {

        // Load the TPK file from app's files folder
        File provaPath = new File(getFilesDir(), File.separator + "OFFLINE_MAP" + File.separator + "Mumbai.tpk");
        if (provaPath.exists()) {
            TileCache localTileCache = new TileCache(provaPath.getPath());


            // When the cache finishes loading, the view jumps to the cache's full extent, which
            // can replace a viewpoint already set by the draw methods, depending on which
            // completes last.
            localTileCache.addDoneLoadingListener(() -> mMapView.setViewpoint(new Viewpoint(localTileCache.getFullExtent())));

            ArcGISTiledLayer localTiledLayer = new ArcGISTiledLayer(localTileCache);

            // Set the onscreen view into a basemap
            localTiledLayer.setNoDataTileBehavior(ImageTiledLayer.NoDataTileBehavior.UPSAMPLE);
            localTiledLayer.setMaxScale(2000);
            mMapView.getMap().setBasemap(new Basemap(localTiledLayer));

            // Create geocode parameters

            mGeocodeParameters = new GeocodeParameters();
            // "*" requests every result attribute, and only the single best match is returned for
            // both forward and reverse geocoding.
            mGeocodeParameters.getResultAttributeNames().add("*");
            mGeocodeParameters.setMaxResults(1);

            mReverseGeocodeParameters = new ReverseGeocodeParameters();
            mReverseGeocodeParameters.getResultAttributeNames().add("*");
            mReverseGeocodeParameters.setOutputSpatialReference(mMapView.getMap().getSpatialReference());
            mReverseGeocodeParameters.setMaxResults(1);

            // Create new instance of LocatorTask
            mLocatorTask = new LocatorTask(localTileCache.getPath());
            mLocatorTask.loadAsync();
        } else {
            Toast.makeText(this, "File Does not exist", Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }


    // Override the Activity's onPause(), onResume() and onDestroy() methods
    @Override
    protected void onPause() {
        // The map view must be paused and resumed together with the activity so that it stops
        // rendering while in the background.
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
        // Disposes the map view's resources, then stops the location display that was started in
        // onCreate.
        mMapView.dispose();
        ldm.stop();
    }

    /**
     * Touch listener for map view.
     */
    private class CustomMapViewOnTouchListener extends DefaultMapViewOnTouchListener {

        CustomMapViewOnTouchListener(Context context, MapView mapView) {
            super(context, mapView);
        }

        /**
         * The tap is converted to a map point, any open callout is closed, and only the incident
         * overlay is searched. The search uses a 100-unit tolerance, includes graphics rather than
         * popups only, and returns at most 2 results. The method returns the super result at once,
         * before identification finishes.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            // get the point that was clicked and convert it to a point in map coordinates
            android.graphics.Point screenPoint = new android.graphics.Point((int) motionEvent.getX(), (int) motionEvent.getY());
            // create a point from where the user clicked
            final Point mapPoint = mMapView.screenToLocation(screenPoint);
            // Get the callout, set its location, update content, then show it
            final Callout callout = mMapView.getCallout();
            if (callout.isShowing()) {
                callout.dismiss();
            }
            try {

                // identify the Graphic at the click point
                final ListenableFuture<IdentifyGraphicsOverlayResult> future = mMapView.identifyGraphicsOverlayAsync(IncidentGraphicOverlay, screenPoint, 100, false, 2);

                future.addDoneListener(() -> {

                    try {
                        final IdentifyGraphicsOverlayResult grOverlayResult = future.get();
                        final List<Graphic> graphics = grOverlayResult.getGraphics();
                        if (!graphics.isEmpty()) {


                            // Only the first identified graphic is shown when overlapping pins are
                            // hit.
                            final Graphic g = graphics.get(0);
                            // Each lookup uses a key written by DrawSiteAndIncidents or
                            // DrawIncident, and toString renders numbers and dates as their
                            // default text.
                            String CSG_INCIDENT_ID = g.getAttributes().get("CSG_INCIDENT_ID").toString();
                            String LAST_VISTED_ON = g.getAttributes().get("LAST VISTED ON").toString();
                            String CABLE_EXPOSED = g.getAttributes().get("CABLE EXPOSED").toString();
                            String ASSETCARE_PERSON = g.getAttributes().get("ASSETCARE PERSON").toString();
                            String INCIDENT_STATUS = g.getAttributes().get("INCIDENT STATUS").toString();
                            String EXCAVATION_BY = g.getAttributes().get("EXCAVATION BY").toString();
                            String STREETLIGHT_POLE = g.getAttributes().get("STREETLIGHT POLE").toString();
                            String REVISIT_COUNT = g.getAttributes().get("REVISIT COUNT").toString();
                            String POSTING_PERSON = g.getAttributes().get("POSTING PERSON").toString();
                            String SURVEILLANCE_PERSON = g.getAttributes().get("SURVEILLANCE PERSON").toString();
                            // The platform line separator puts each attribute on its own callout
                            // row.
                            String lineBreak = System.getProperty("line.separator");


                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                            spannableStringBuilder.append("CSG INCIDENT ID: " + CSG_INCIDENT_ID);
                            spannableStringBuilder.append((CharSequence) lineBreak);
                            spannableStringBuilder.append("-----------------------------");
                            spannableStringBuilder.append((CharSequence) lineBreak);

                            spannableStringBuilder.append("LAST VISTED ON :" + LAST_VISTED_ON);
                            spannableStringBuilder.append((CharSequence) lineBreak);
                            spannableStringBuilder.append("CABLE EXPOSED :" + CABLE_EXPOSED);
                            spannableStringBuilder.append((CharSequence) lineBreak);
                            spannableStringBuilder.append("ASSETCARE PERSON :" + ASSETCARE_PERSON);
                            spannableStringBuilder.append((CharSequence) lineBreak);
                            spannableStringBuilder.append("INCIDENT STATUS :" + INCIDENT_STATUS);
                            spannableStringBuilder.append((CharSequence) lineBreak);
                            spannableStringBuilder.append("EXCAVATION BY :" + EXCAVATION_BY);
                            spannableStringBuilder.append((CharSequence) lineBreak);
                            spannableStringBuilder.append("STREETLIGHT POLE :" + STREETLIGHT_POLE);
                            spannableStringBuilder.append((CharSequence) lineBreak);
                            spannableStringBuilder.append("REVISIT COUNT :" + REVISIT_COUNT);
                            spannableStringBuilder.append((CharSequence) lineBreak);
                            // Only the two person fields are upper-cased; the other values appear
                            // as stored.
                            spannableStringBuilder.append("POSTING PERSON :" + POSTING_PERSON.toUpperCase());
                            spannableStringBuilder.append((CharSequence) lineBreak);
                            spannableStringBuilder.append("SURVEILLANCE PERSON :" + SURVEILLANCE_PERSON.toUpperCase());
                            spannableStringBuilder.append((CharSequence) lineBreak);
                            // create a TextView for the callout
                            TextView calloutContent = new TextView(getApplicationContext());
                            calloutContent.setTextColor(Color.BLACK);
                            calloutContent.setText(spannableStringBuilder);
                            calloutContent.setTextSize(12);
                            // The callout anchor is derived from the identified graphic and the
                            // tapped map point.
                            final Point calloutLocation = g.computeCalloutLocation(mapPoint, mMapView);

                            // get callout, set content and show
                            callout.setContent(calloutContent);
                            callout.setLocation(calloutLocation);
                            callout.show();

                            // center map on the callout
                            final Viewpoint newViewpoint = new Viewpoint(calloutLocation, 7500);
                            mMapView.setViewpointAsync(newViewpoint, 3);
                        }
                    } catch (InterruptedException | ExecutionException e) {
                        // Only errors from the identify future reach this toast.
                        final String err = "Error identifying graphic: " + e.getMessage();
                        Toast.makeText(CSGViewSiteMapActivity.this, err, Toast.LENGTH_LONG).show();
                    }
                });

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return super.onSingleTapConfirmed(motionEvent);
        }

        /**
         * An empty body means a long press does nothing here instead of the default handling.
         */
        @Override
        public void onLongPress(MotionEvent e) {

        }

    }

    /**
     * Gets the current location from Location Listener.
     */
    private class MyLocationListener extends LocationDataSource
            implements LocationDisplay.LocationChangedListener {

        @Override
        public void onLocationChanged(LocationDisplay.LocationChangedEvent locationChangedEvent) {
            locationChangedEvent.getLocation();
            try {
                // Computed from the static field before it is overwritten, so a fix already stored
                // by an earlier instance means this one is not treated as first.
                boolean firstFix = mLocation == null;
                if(locationChangedEvent.getLocation()!=null) {
                    LocationDataSource.Location mLocation = locationChangedEvent.getLocation();
                    // Stores only the x and y of the reported position, with no spatial reference
                    // attached, before it is projected to WGS84.
                    CSGViewSiteMapActivity.mLocation = new Point(mLocation.getPosition().getX(), mLocation.getPosition().getY());
                    if (firstFix) {
                        p = (Point) GeometryEngine.project(CSGViewSiteMapActivity.mLocation, SpatialReferences.getWgs84());

                    }
                    if (CSGViewSiteMapActivity.mLocation != null) {
                        p = (Point) GeometryEngine.project(CSGViewSiteMapActivity.mLocation, SpatialReferences.getWgs84());

                        if (mLastlocation == null)
                            mLastlocation = p;
                        else {
                            // The distance is in the units of the points' spatial reference. For
                            // example, a move of 0.0001 keeps the old mLastlocation, while a move
                            // of 0.0003 replaces it, so small jitter is ignored.
                            double distance = GeometryEngine.distanceBetween(p, mLastlocation);
                            if (distance > 0.00025) {
                                mLastlocation = p;

                            }
                        }
                    }
                }

            } catch (Exception ex) {
                // Any projection or distance failure is printed and the update is skipped, leaving
                // both stored positions unchanged.
                ex.printStackTrace();
            }

        }

        /**
         * No-op: no location source is started or stopped here.
         */
        @Override
        protected void onStart() {

        }

        @Override
        protected void onStop() {

        }
    }



}
