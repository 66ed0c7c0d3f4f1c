/*
 * Shows a map of site routes and posting markers for AEML staff and vendors, fetched from a SOAP
 * web service. onCreate calls init, which decrypts the stored payroll number and session token and
 * builds an empty map with two graphics overlays. It then starts the device location display,
 * loads an offline tile package as the basemap, and launches GetAVPOSTINGLocation. That task shows
 * a progress dialog on the UI thread, then on a worker thread calls the service, turns each
 * returned row into a marker and an optional line, and zooms to the lines. The dialog field is
 * shared by both threads, so it must be set in onPreExecute before getAVPOSTINGLocation reads and
 * dismisses it.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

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
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.tasks.geocode.GeocodeParameters;
import com.esri.arcgisruntime.tasks.geocode.ReverseGeocodeParameters;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.gishelper.ArcGisHelper;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class CSG_AEML_VENDOR_POSTING extends AppCompatActivity {
    ArcGisHelper arcGisHelper;
    private final String NAMESPACE = "http://tempuri.org/";
    private final String METHOD_NAME_CSG_GET_AV_POSTING = "CSG_getAEMLVENDORPosting";
    private final String SOAP_ACTION_CSG_STAFF_LOCATION = "http://tempuri.org/CSG_getAEMLVENDORPosting";
    MapView mapView;
    String Payroll_no = "";
    String pretoken = "";
    ProgressDialog dialog;

    /**
     * Filled from the first single tap on the map and never overwritten afterwards.
     */
    String latitude = "";
    String longitude = "";
    /**
     * Static, so it is shared by every instance of this activity; it stays null until the first
     * location fix, which MyLocationListener uses as its first-fix flag.
     */
    public static Point mLocation;
    LocationDisplay ldm;
    /**
     * mLastlocation holds the last projected position that moved past the distance threshold; p
     * holds the latest projected fix.
     */
    Point mLastlocation, p;
    /**
     * Holds only the route lines, and its extent is what the map zooms to after loading.
     */
    private GraphicsOverlay mSiteGraphicLayer;
    /**
     * Holds the person markers; it is added after the site overlay, so markers draw above the
     * lines.
     */
    private GraphicsOverlay mPostingGraphicLayer;
    final LinearUnit mUnitOfMeasurement = new LinearUnit(LinearUnitId.METERS);
    Polygon multipath=null;
    SimpleFillSymbol polygonSymbol;
    private ReverseGeocodeParameters mReverseGeocodeParameters;
    private GeocodeParameters mGeocodeParameters;
    SharedPreferences LoginDetails,loginSessionPrefs;
    Encryption encryption;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csg_aeml_vendor_posting);
        init();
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
    public void init()
    {
        // Helper used to decrypt the stored preference values and the service username and
        // credential.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences("User_Log", Context.MODE_PRIVATE);
        loginSessionPrefs = getSharedPreferences("session_log", Context.MODE_PRIVATE);
        // Both values are stored encrypted; an empty string is passed to decryption when nothing
        // was saved.
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        pretoken = encryption.decryptOrNull(loginSessionPrefs.getString("session_token", ""));
        arcGisHelper =new ArcGisHelper(this);
        mapView=findViewById(R.id.mapView);
        ArcGISMap map = new ArcGISMap();
        mapView.setMap(map);
        mSiteGraphicLayer = new GraphicsOverlay();
        mapView.getGraphicsOverlays().add(mSiteGraphicLayer);

        mPostingGraphicLayer = new GraphicsOverlay();
        mapView.getGraphicsOverlays().add(mPostingGraphicLayer);

        // The custom listener records the first tapped coordinate and keeps the default map
        // gestures.
        mapView.setOnTouchListener(new CustomMapViewOnTouchListener(this, mapView));
        ldm = mapView.getLocationDisplay();
        ldm.addLocationChangedListener(new MyLocationListener());
        // Starts location updates; auto-pan is turned off so the map keeps the extent set from the
        // service data instead of following the device.
        ldm.startAsync();
        ldm.setAutoPanMode
                (LocationDisplay.AutoPanMode.OFF);
        // The basemap is set here, or after the permission result, independently of the service
        // call started next.
        requestReadPermission();
        // The SOAP call blocks, so it runs through the AsyncTask rather than on the UI thread.
        new GetAVPOSTINGLocation().execute();
    }
    private void requestReadPermission() {
        // define permission to request
        String[] reqPermission = {android.Manifest.permission.READ_EXTERNAL_STORAGE};
        // From API 33 the read-storage permission is not requested, and the tile package is loaded
        // directly; any exception only produces a toast.
        if (Build.VERSION.SDK_INT >= 33) {
            try {
                setupOfflineMapGeocode();
            } catch (Exception e) {
                Toast.makeText(this, "Error while loading offline map.", Toast.LENGTH_SHORT).show();
            }
        } else {

            // Below API 33 the tile package is loaded only if the permission is already granted;
            // otherwise request code 2 is raised and handled in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, reqPermission[0]) == PackageManager.PERMISSION_GRANTED) {
                setupOfflineMapGeocode();
            } else {
                // request permission
                ActivityCompat.requestPermissions(this, reqPermission, 2);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for request code 2 loads the basemap; a denial leaves the map without one
        // and shows nothing.
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setupOfflineMapGeocode();
        }
    }
    private void setupOfflineMapGeocode() {
        // The tile package is read from an OFFLINE_MAP folder inside the app's internal files
        // directory.
        String path = getFilesDir()+File.separator+"OFFLINE_MAP"+File.separator+"Mumbai.tpk";
        File file = new File(path);
        if (file.exists()){
            TileCache tileCache = new TileCache(file.getPath());

// create an ArcGISTiledLayer from the tile cache
            final ArcGISTiledLayer tiledLayer = new ArcGISTiledLayer(tileCache);
            // UPSAMPLE stretches tiles from a coarser level where the cache has none at the
            // current level, and the max scale of 2000 stops zooming in beyond 1:2000.
            tiledLayer.setNoDataTileBehavior(ImageTiledLayer.NoDataTileBehavior.UPSAMPLE);
            tiledLayer.setMaxScale(2000.0);
// add the tile cache to a basemap
            final Basemap basemap = new Basemap(tiledLayer);

// set the basemap on the map view's map
            mapView.getMap().setBasemap(basemap);

// zoom to the full extent of the tile cache once it has loaded
            tileCache.addDoneLoadingListener(() -> mapView.setViewpoint(new Viewpoint(tileCache.getFullExtent())));

            // The geocode parameters ask for all attributes and a single result; they are built
            // only when the tile package exists.
            mGeocodeParameters = new GeocodeParameters();
            // return all result attributes
            mGeocodeParameters.getResultAttributeNames().add("*");
            // one result
            mGeocodeParameters.setMaxResults(1);
            mReverseGeocodeParameters = new ReverseGeocodeParameters();
            mReverseGeocodeParameters.getResultAttributeNames().add("*");
            // ensure the spatial reference of the results is the same as the spatial reference of the map
            mReverseGeocodeParameters.setOutputSpatialReference(mapView.getMap().getSpatialReference());
            mReverseGeocodeParameters.setMaxResults(1);
        }

        else
        {
            Toast.makeText(this, "File Does not exist", Toast.LENGTH_SHORT).show();
            // Without the tile package the activity closes after the toast.
            finish();
        }

    }
    /**
     * Runs on the AsyncTask worker thread; clears both overlays, sends the request, and draws one
     * marker and one line per returned row where their coordinates are present.
     */
    private void getAVPOSTINGLocation() {

        mSiteGraphicLayer.getGraphics().clear();
        mPostingGraphicLayer.getGraphics().clear();
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_CSG_GET_AV_POSTING);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        Element[] header = new Element[1];
        // The auth header uses entry 23 of both the username and credential resource arrays, each
        // decrypted before use.
        header[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)),encryption.decryptOrNull(getServiceCredential().get(23)));
        envelope.headerOut = header;

        try {
            mSiteGraphicLayer.getGraphics().clear();

            SharedPreferences sp= getSharedPreferences("serverip_log", Context.MODE_PRIVATE);

            // The endpoint is the decrypted server address from preferences plus the service path,
            // with a 40000 ms timeout.
            Object result = NetworkHelper.call(this, request, envelope,encryption.decryptOrNull(sp.getString("server_ip", ""))+"/giswebservices/app/easegis/mobileldap/Service.asmx",40000).bodyIn;
            SoapObject body = (SoapObject) result;
            // The data table is property 1 of the result element, and its first child holds the
            // rows, one per property.
            SoapObject table = (SoapObject) ((SoapObject) body.getProperty(0)).getProperty(1);
            SoapObject tableRowValues = (SoapObject) table.getProperty(0);
            String responseMsg = tableRowValues.toString();
            // A server-side error arrives as a row whose string form matches this exact text; in
            // that case the dialog is closed and nothing is drawn.
            if (responseMsg.equals("anyType{ErrorMessage=anyType{Message=No Network Exists; }; }")) {
                if (dialog.isShowing())
                    dialog.dismiss();
                return;
            }
            if (dialog.isShowing())
                dialog.dismiss();
            for (int i = 0; i < tableRowValues.getPropertyCount(); i++) {
                List<String> ptList = new ArrayList<>();
                SoapObject soapObjectHeader = (SoapObject) tableRowValues.getProperty(i);
                // LATLNG is a comma pair; the first number becomes the point's x and the second
                // its y, so "19.1,72.9" gives x=19.1, y=72.9.
                if (soapObjectHeader.hasProperty("LATLNG"))
                    ptList = Arrays.asList(soapObjectHeader.getProperty("LATLNG").toString().split(","));
                else {
                    ptList = new ArrayList<>();
                }
                // Rows without LATLNG get no marker but still go through the line step below.
                if (ptList.size() > 0) {
                    double latitude = Double.parseDouble(ptList.get(0));
                    double longitude = Double.parseDouble(ptList.get(1));

                    final Point point1 = new Point(latitude, longitude);
                    final Point po;

                    po = (Point) GeometryEngine.project(point1, SpatialReferences.getWgs84());
                    Map<String, Object> attributes = new HashMap<String, Object>();
                    attributes.put("SITE_TITLE", soapObjectHeader.getProperty("SITE_TITLE").toString());

                    Resources res = getResources();
                    Bitmap bitmap;
                    // The icon is chosen from ASSETCARE_PERSON: the value "AEML" gives the worker
                    // icon, any other value the vendor icon, and a missing field the navigation
                    // icon.
                    if (soapObjectHeader.hasProperty("ASSETCARE_PERSON"))
                        if (soapObjectHeader.getPropertyAsString("ASSETCARE_PERSON").equals("AEML"))
                            bitmap = getBitmapFromVectorDrawable(this, R.drawable.ic_aeml_worker);
                        else  bitmap = getBitmapFromVectorDrawable(this, R.drawable.ic_vendor);
                    else
                        bitmap = getBitmapFromVectorDrawable(this, R.drawable.ic_person_navigation);
                    // get() blocks the worker thread until the symbol exists; the graphic is added
                    // in the done-loading listener, so markers can appear after the loop has
                    // finished.
                    final PictureMarkerSymbol symbol1 = PictureMarkerSymbol.createAsync(new BitmapDrawable(res, bitmap)).get();
                    symbol1.loadAsync();
                    symbol1.addDoneLoadingListener(() -> {
                        Graphic Siteg = new Graphic(po, attributes, symbol1);
                        mPostingGraphicLayer.getGraphics().add(Siteg);
                    });
                }
                // A separate try means a bad LATLONG loses only that row's line, shown as a toast
                // on the UI thread, and the loop goes on to the next row.
                try {
                    SpatialReference sr = SpatialReferences.getWgs84();
                    Polyline polyline = null;
                    PointCollection polylineBuilder = new PointCollection(sr);
                    ArrayList<Point> Pointlist = new ArrayList<>();
                    List<String> latlongList = new ArrayList<>();
                    List<String> latlong = new ArrayList<>();
                    // LATLONG is a colon-separated list of comma pairs; for example "1,2:3,4:5,6"
                    // gives three points, while a single pair draws no line.
                    if (soapObjectHeader.hasProperty("LATLONG"))
                        latlongList = Arrays.asList(soapObjectHeader.getPropertyAsString("LATLONG").split(":"));
                    else {
                        latlongList = new ArrayList<>();
                    }
                    if (latlongList.size() > 1) {
                        for (String latlng : latlongList) {
                            latlong = Arrays.asList(latlng.toString().split(","));
                            // split always returns at least one element, so this check always
                            // passes; a pair without a comma throws at get(1) and is handled by
                            // the catch below.
                            if (latlong.size() > 0) {
                                double latitude = Double.parseDouble(latlong.get(0));
                                double longitude = Double.parseDouble(latlong.get(1));
                                Point pJ = new Point(latitude, longitude);
                                Pointlist.add(pJ);
                            }

                        }
                        // A line needs at least two points, and each point is projected to WGS84
                        // as it is added.
                        if (Pointlist.size() > 1) {
                            for (Point point : Pointlist) {
                                polylineBuilder.add((Point) GeometryEngine.project(point, SpatialReferences.getWgs84()));
                            }
                            SimpleLineSymbol blueOutlineSymbol;
                            // Lines are drawn solid black, 4 pixels wide.
                            blueOutlineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.BLACK, 4);
                            polyline = new Polyline(polylineBuilder);
                            Polyline polylineGeometry = new Polyline(polylineBuilder);
                            Graphic g_polyLine = new Graphic(polylineGeometry, blueOutlineSymbol);
                            mSiteGraphicLayer.getGraphics().add(g_polyLine);
                        }
                    }
                } catch (Exception e) {
                    runOnUiThread(() -> Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show());
                }




            }

            // The zoom covers only the site overlay, so markers of rows without a line are not
            // considered, and the 1200 padding keeps the lines away from the view edge.
            mapView.setViewpointGeometryAsync(mSiteGraphicLayer.getExtent(), 1200);



        } catch (Exception e) {
        }
        // Reached after success and after any exception, which the empty catch above swallows, so
        // the dialog is closed on every path that does not return early.
        if (dialog.isShowing())
            dialog.dismiss();
    }
    /**
     * Returns the resource array as a list; callers read entry 23.
     */
    public ArrayList<String> getServiceUsername() {
        String[] serviceUsername = getResources().getStringArray(R.array.service_username);
        ArrayList<String> Username = new ArrayList<>(Arrays.asList(serviceUsername));
        return Username;
    }


    /**
     * Same shape as getServiceUsername, giving the credential that sits at the same index.
     */
    public ArrayList<String> getServiceCredential() {
        String[] servicepass = getResources().getStringArray(R.array.service_pass);
        ArrayList<String> Credential = new ArrayList<>(Arrays.asList(servicepass));
        return Credential;
    }
    /**
     * Connects the progress dialog, shown on the UI thread, to the blocking fetch in
     * doInBackground.
     */
    public class GetAVPOSTINGLocation extends AsyncTask<String, Void, Void> {
        String currentDatetime = "";

        @Override
        protected void onPreExecute() {
            // Creates the shared dialog before doInBackground runs, since getAVPOSTINGLocation
            // calls isShowing on it.
            dialog = ProgressDialog.show(CSG_AEML_VENDOR_POSTING.this, "", "getting staff location...", true);
        }

        @Override
        protected Void doInBackground(String... params) {

            getAVPOSTINGLocation();
            return null;
        }
    }
    private class CustomMapViewOnTouchListener extends DefaultMapViewOnTouchListener {

        CustomMapViewOnTouchListener(Context context, MapView mapView) {
            super(context, mapView);
        }

        /**
         * Empty override, so a long press does nothing here.
         */
        @Override
        public void onLongPress(final MotionEvent e) {

        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Touch coordinates are truncated to whole pixels before being converted to a map
            // location.
            android.graphics.Point screenPoint = new android.graphics.Point(
                    (int) e.getX(),
                    (int) e.getY());

            // convert the tapped screen point to a WGS84 map point
            Point mapPoint = (Point) GeometryEngine.project(
                    mMapView.screenToLocation(screenPoint),
                    SpatialReference.create(4326));
            // Only the first tap is kept; for example, a tap at x=72.9, y=19.1 stores latitude
            // "19.1" and longitude "72.9", and later taps leave both unchanged.
            if (latitude.isEmpty() && longitude.isEmpty()) {
                latitude = String.valueOf(mapPoint.getY());
                longitude = String.valueOf(mapPoint.getX());
            }
            // Passing the event to the base class keeps the default tap handling.
            return super.onSingleTapConfirmed(e);
        }

    }
    /**
     * Tracks the device position from LocationDisplay; it extends LocationDataSource only to
     * satisfy that type, so its start and stop hooks are empty.
     */
    private class MyLocationListener extends LocationDataSource implements LocationDisplay.LocationChangedListener {
        @Override
        public void onLocationChanged(LocationDisplay.LocationChangedEvent locationChangedEvent) {

            locationChangedEvent.getLocation();
            try {
                // Because mLocation is static, this is true only for the very first fix seen by
                // any instance.
                boolean b = mLocation == null;
                if (locationChangedEvent.getLocation() != null) {
                    Location location = locationChangedEvent.getLocation();
                    // The x and y values are copied into a new Point with no spatial reference
                    // before projection.
                    mLocation = new Point(location.getPosition().getX(), location.getPosition().getY());
                    if (b) {
                        p = (Point) GeometryEngine.project(mLocation, SpatialReferences.getWgs84());
                        new Viewpoint(p, 1250);
                    }
                    if (mLocation != null) {
                        p = (Point) GeometryEngine.project(mLocation, SpatialReferences.getWgs84());

                        if (mLastlocation == null) {
                            mLastlocation = p;
                        } else if (!(GeometryEngine.distanceBetween(p, mLastlocation) > 0.00025)) {

                        } else {
                            mLastlocation = p;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        /**
         * LocationDataSource requires onStart and onStop; both are empty because nothing here
         * starts or stops a data source.
         */
        @Override
        protected void onStart() {

        }

        @Override
        protected void onStop() {

        }
    }
    /**
     * Renders a drawable resource, including a vector drawable, into an ARGB_8888 bitmap at its
     * intrinsic size for use as a marker symbol. Below API 21 the drawable is wrapped and mutated
     * for compatibility, and a drawable with no intrinsic size makes createBitmap throw.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (Build.VERSION.SDK_INT < 21) {
            drawable = DrawableCompat.wrap(drawable).mutate();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
