/*
 * Highlights one road-network feature on a street map, chosen by the key number passed in the
 * launching intent. onCreate reads a two-URL service string from shared preferences, using the
 * built-in default when none is stored, and loads a map image layer from the first URL; if that
 * load fails it retries once with the second URL. When a service loads, hidden feature layers for
 * sublayers 3 and 2 are added, and once sublayer 2's layer loads its table is queried for the
 * matching KEYNO, with each result drawn as a dashed blue line and zoomed to. A progress dialog is
 * shown before loading and is closed from the query callbacks and the service-failure branches.
 * The device location is also tracked so a button can recentre the map on the last fix.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.gishelper.ArcGisHelper;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;

public class CSGIncidentMapActivity extends AppCompatActivity {
    public static final String KEY_RECORD_ID = "key_record_id";

    MapView mapView;
    private FloatingActionButton mylocfab;
    Boolean myLocation = true;
    private FeatureLayer mFeatureLayer;


    /**
     * Last device fix, written by the location listener below; it stays null until the first fix
     * arrives.
     */
    Location currentLocation;
    Point mLocation;
    /**
     * URL of the service currently being loaded. It is reassigned to the fallback before the
     * second attempt, and both sublayer tables are built by appending "/3" or "/2" to it.
     */
    String map_url = "";

    /**
     * Receives the highlight graphics for matched features; it is attached to the map view only
     * after a service layer loads.
     */
    GraphicsOverlay MarkerGraphicLayer;
    GraphicsOverlay PlannedGraphicLayer;
    ArcGisHelper arcGisHelper;
    FeatureLayer Agency_Road_Network_Works;
    ServiceFeatureTable Agency_Road_Network_Works_Table;

    ArcGISMapImageLayer  gis_layer;
    ProgressDialog progressDialog;
    ServiceFeatureTable mServiceFeatureTable;

    /**
     * Read from the intent extras; key_no selects the feature to highlight.
     */
    String schemeid="",objid="",key_no="";
    private SharedPreferences LoginDetails;
    public String user_log_prefs="User_Log";
    // primary and fallback map service URLs, separated by '$' and terminated by '&'
    String url_data = "https://gis.utility.example/agserver/rest/services/AssetCare_Mobile_Proddb1/MapServer$https://gis.utility.example/arcgis/rest/services/AssetCare_Mobile_Proddb1/MapServer&";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csg_incident_map);
        initView();
        // A missing extra makes getStringExtra return null, so the field keeps null rather than
        // the empty default.
        if (getIntent()!=null){
            schemeid=getIntent().getStringExtra("scheme_id");
            objid=getIntent().getStringExtra("obj_id");
            key_no=getIntent().getStringExtra("key_no");
        }
        arcGisHelper =new ArcGisHelper(CSGIncidentMapActivity.this);

        // create a map with streets basemap
        final ArcGISMap map = new ArcGISMap(Basemap.Type.STREETS, 19.119, 72.847, 16);

        // set the map to be displayed in the mapview
        mapView.setMap(map);
        arcGisHelper.setLicenseonmap(mapView);
        LoginDetails = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
        // A stored value replaces the default and must keep the same shape: first URL, '$', second
        // URL, '&'.
        url_data = LoginDetails.getString("INCIDENT_URL_DATA", url_data);
        // Takes everything before the first '$'; for "A$B&" this gives "A". Without a '$', indexOf
        // returns -1 and substring throws.
        map_url=url_data.substring(0, url_data.indexOf('$'));

        gis_layer =new ArcGISMapImageLayer(map_url);

        MarkerGraphicLayer =new GraphicsOverlay();
        PlannedGraphicLayer =new GraphicsOverlay();
        gis_layer.loadAsync();
        // Indeterminate dialog. Because it is cancelable, the user can close it first, which is
        // why every later dismissal checks isShowing.
        progressDialog= ProgressDialog.show(this,"Please Wait","highlighting feature...",true);
        progressDialog.setCancelable(true);


        // Runs once the first load attempt finishes, with three outcomes: loaded, failed (try the
        // fallback URL), or any other status (just close the dialog).
        gis_layer.addDoneLoadingListener(() -> {
            if (gis_layer.getLoadStatus() == LoadStatus.LOADED) {
                // Layers and overlays are attached only after a successful load, so a failed first
                // attempt adds nothing before the fallback attaches its own copies.
                mapView.getMap().getOperationalLayers().add(gis_layer);
                mapView.getGraphicsOverlays().add(MarkerGraphicLayer);
                mapView.getGraphicsOverlays().add(PlannedGraphicLayer);
                // Sublayer 3 is wrapped as a hidden feature layer; no query or graphic in this
                // class reads from it.
                mServiceFeatureTable = new ServiceFeatureTable(map_url+"/3");
                // fetch features on interaction without caching
                mServiceFeatureTable.setFeatureRequestMode(ServiceFeatureTable.FeatureRequestMode.ON_INTERACTION_NO_CACHE);

                // instantiate the feature layer
                mFeatureLayer = new FeatureLayer(mServiceFeatureTable);
                mFeatureLayer.setVisible(false);
                mapView.getMap().getOperationalLayers().add(mFeatureLayer);
                // Sublayer 2 is the table that the KEYNO query below searches.
                Agency_Road_Network_Works_Table = new ServiceFeatureTable(map_url+"/2");

                // fetch features on interaction without caching
                Agency_Road_Network_Works_Table.setFeatureRequestMode(ServiceFeatureTable.FeatureRequestMode.ON_INTERACTION_NO_CACHE);

                // instantiate the feature layer
                Agency_Road_Network_Works = new FeatureLayer(Agency_Road_Network_Works_Table);
                // Kept invisible because the visible highlight is the graphic added to
                // MarkerGraphicLayer, not this layer's own rendering.
                Agency_Road_Network_Works.setVisible(false);
                mapView.getMap().getOperationalLayers().add(Agency_Road_Network_Works);


                // The query waits until this layer has loaded. Any other load status takes no
                // branch here, so the dialog stays up until the user cancels it.
                Agency_Road_Network_Works.addDoneLoadingListener(() -> {
                    if (Agency_Road_Network_Works.getLoadStatus() == LoadStatus.LOADED) {
                        // Single quotes in the key are doubled so the value stays inside the SQL
                        // literal: O'B becomes KEYNO ='O''B'. A null key_no becomes the text null
                        // through String.valueOf.
                        arcGisHelper.getFeatureQueryParameter("KEYNO ='"+String.valueOf(key_no).replace("'", "''")+"'",true,QueryParameters.SpatialRelationship.INTERSECTS,Agency_Road_Network_Works_Table,new GisQueryInterface() {

                            @Override
                            public void onSuccess(Object obj) {
                                // Set when at least one Feature is drawn; it decides whether the
                                // "No feature found" toast appears.
                                boolean find_record=false;
                                try {
                                    if (obj!=null){
                                        // An object of another type throws ClassCastException
                                        // here, which the catch below handles by closing the
                                        // dialog without a toast.
                                        FeatureQueryResult features = (FeatureQueryResult)obj;
                                        for (Object featureObj : features) {
                                            if (featureObj instanceof Feature) {
                                                Feature feature = (Feature)featureObj;
                                                // convert feature to a graphic
                                                Polyline geometry = (Polyline)feature.getGeometry();
                                                SimpleLineSymbol  rectangleSymbol=new SimpleLineSymbol(SimpleLineSymbol.Style.DASH_DOT_DOT,Color.BLUE, 5);

                                                Graphic graphic = new Graphic(geometry,rectangleSymbol);
                                                // Graphics accumulate, so several matching features
                                                // are all drawn.
                                                MarkerGraphicLayer.getGraphics().add(graphic);
                                                Viewpoint viewpoint = new Viewpoint(feature.getGeometry().getExtent());
                                                // Pads the geometry by 650 dp. Each match issues a
                                                // new viewpoint request, so with several matches a
                                                // later request replaces the earlier ones.
                                                mapView.setViewpointGeometryAsync(feature.getGeometry(),650);


                                                find_record=true;
                                            }
                                        }
                                    }

                                    // Runs whether or not anything matched, so an empty result
                                    // also closes the dialog.
                                    if (progressDialog.isShowing()){
                                        progressDialog.dismiss();
                                    }
                                    // Also shown when obj is null or contains no Feature
                                    // instances.
                                    if (find_record==false){
                                        Toast.makeText(CSGIncidentMapActivity.this, "No feature found", Toast.LENGTH_LONG).show();
                                    }

                                }catch (Exception ex){
                                    if (progressDialog.isShowing()){
                                        progressDialog.dismiss();
                                    }
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailed(String err) {
                                if (progressDialog.isShowing()){
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(CSGIncidentMapActivity.this, "Failed to load service", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                });

            } else if (this.gis_layer.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {

                // fall back to the second service URL
                map_url=url_data.substring(url_data.indexOf('$') + 1, url_data.indexOf('&'));

                // Replacing the field means the listener below, and the map additions it makes,
                // use the fallback layer. There is no third attempt.
                gis_layer =new ArcGISMapImageLayer(map_url);
                gis_layer.loadAsync();
                // Repeats the success path of the first attempt against the fallback URL.
                gis_layer.addDoneLoadingListener(() -> {
                    if (gis_layer.getLoadStatus() == LoadStatus.LOADED) {
                        mapView.getMap().getOperationalLayers().add(gis_layer);
                        mapView.getGraphicsOverlays().add(MarkerGraphicLayer);
                        mapView.getGraphicsOverlays().add(PlannedGraphicLayer);
                        mServiceFeatureTable = new ServiceFeatureTable(map_url+"/3");
                        // fetch features on interaction without caching
                        mServiceFeatureTable.setFeatureRequestMode(ServiceFeatureTable.FeatureRequestMode.ON_INTERACTION_NO_CACHE);

                        // instantiate the feature layer
                        mFeatureLayer = new FeatureLayer(mServiceFeatureTable);
                        mFeatureLayer.setVisible(false);
                        mapView.getMap().getOperationalLayers().add(mFeatureLayer);
                        Agency_Road_Network_Works_Table = new ServiceFeatureTable(map_url+"/2");

                        // fetch features on interaction without caching
                        Agency_Road_Network_Works_Table.setFeatureRequestMode(ServiceFeatureTable.FeatureRequestMode.ON_INTERACTION_NO_CACHE);

                        // instantiate the feature layer
                        Agency_Road_Network_Works = new FeatureLayer(Agency_Road_Network_Works_Table);
                        Agency_Road_Network_Works.setVisible(false);
                        mapView.getMap().getOperationalLayers().add(Agency_Road_Network_Works);


                        Agency_Road_Network_Works.addDoneLoadingListener(() -> {
                            if (Agency_Road_Network_Works.getLoadStatus() == LoadStatus.LOADED) {
                                arcGisHelper.getFeatureQueryParameter("KEYNO ='"+String.valueOf(key_no).replace("'", "''")+"'",true,QueryParameters.SpatialRelationship.INTERSECTS,Agency_Road_Network_Works_Table,new GisQueryInterface() {

                                    @Override
                                    public void onSuccess(Object obj) {
                                        boolean find_record=false;
                                        try {
                                            if (obj!=null){
                                                FeatureQueryResult features = (FeatureQueryResult)obj;
                                                for (Object featureObj : features) {
                                                    if (featureObj instanceof Feature) {
                                                        Feature feature = (Feature)featureObj;
                                                        // convert feature to a graphic
                                                        Polyline geometry = (Polyline)feature.getGeometry();
                                                        SimpleLineSymbol  rectangleSymbol=new SimpleLineSymbol(SimpleLineSymbol.Style.DASH_DOT_DOT,Color.BLUE, 5);

                                                        Graphic graphic = new Graphic(geometry,rectangleSymbol);
                                                        MarkerGraphicLayer.getGraphics().add(graphic);
                                                        Viewpoint viewpoint = new Viewpoint(feature.getGeometry().getExtent());
                                                        mapView.setViewpointGeometryAsync(feature.getGeometry(),650);


                                                        find_record=true;
                                                    }
                                                }
                                            }

                                            if (progressDialog.isShowing()){
                                                progressDialog.dismiss();
                                            }
                                            if (find_record==false){
                                                Toast.makeText(CSGIncidentMapActivity.this, "No feature found", Toast.LENGTH_LONG).show();
                                            }

                                        }catch (Exception ex){
                                            ex.printStackTrace();
                                            if (progressDialog.isShowing()){
                                                progressDialog.dismiss();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailed(String err) {
                                        if (progressDialog.isShowing()){
                                            progressDialog.dismiss();
                                        }
                                        Toast.makeText(CSGIncidentMapActivity.this, "Failed to load service", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        });

                    } else{
                        if (progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        Toast.makeText(CSGIncidentMapActivity.this, "Failed to load service", Toast.LENGTH_SHORT).show();
                    }
                });


            }else{
                if (progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });

        mapView.getLocationDisplay().setShowLocation(true);
        // Auto-pan is off so the view is not pulled away from the highlighted feature as the
        // device moves; recentring happens only through the button.
        mapView.getLocationDisplay().setAutoPanMode(LocationDisplay.AutoPanMode.OFF);

        mapView.getLocationDisplay().startAsync();

        // The listener below keeps currentLocation up to date. The button moves the view only once
        // it is non-null.
        mapView.getLocationDisplay().addLocationChangedListener(new LocationDisplay.LocationChangedListener() {
            @Override
            public void onLocationChanged(LocationDisplay.LocationChangedEvent locationChangedEvent) {
                Point position = locationChangedEvent.getLocation().getPosition();
                if (position != null) {
                    // Latitude comes from the point's Y and longitude from its X, and the button
                    // handler converts them back into a WGS84 point the same way.
                    Location location = new Location("");
                    location.setLatitude(position.getY());
                    location.setLongitude(position.getX());
                    currentLocation = location;
                }
            }
        });

        // Clicks before the first fix leave the view unchanged.
        mylocfab.setOnClickListener(view -> {
            myLocation=true;
            if (currentLocation!=null){
                mLocation=new Point(currentLocation.getLongitude(),currentLocation.getLatitude(), SpatialReferences.getWgs84());
                Point wgsPoint = (Point) GeometryEngine.project(mLocation, SpatialReferences.getWgs84());

                // Zooms to the device position with 16 dp of padding around the point.
                mapView.setViewpointGeometryAsync(mLocation,16);
            }

        });


    }




    private void initView(){
        mapView = (MapView) findViewById(R.id.mapView);
        mylocfab = (FloatingActionButton) findViewById(R.id.mylocfab);
    }
    @Override
    protected void onPause() {
        // Pauses the map view before the activity pause, mirroring onResume, which resumes it
        // after super.onResume.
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
        // The dialog may still be up if a load is pending; it is closed here so its window is not
        // left attached to a destroyed activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        mapView.dispose();
    }
}
