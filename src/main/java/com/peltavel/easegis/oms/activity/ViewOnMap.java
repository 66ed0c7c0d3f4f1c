/*
 * Finds a feature on an ArcGIS map and helps the user reach and trace it: the feature whose CO_ID
 * matches the Co_Id extra, or, when Co_Id is "Empty", the polygon whose SAP_CODE a SOAP call
 * returns for the complaint number. onCreate loads the map-image service from the new URL, falls
 * back to the old one, and adding_Map_Url then adds the feature layers and starts the matching
 * lookup task; both lookups set coid_point, which fab_1 and fab_2 need. fab_1 offers Google
 * navigation or an in-app route, solved on a worker thread and drawn by updateUI through mHandler,
 * with one maneuver per row of the sliding panel list. fab_2 highlights the pillar and DT, then
 * Get_Co_Id_Details fills the fuse, DT, LT cable and pillar lists over SOAP, QueryFeatureLayers_2
 * highlights the cables, and fab_3 passes the lists to TabActivity. Every async step shares the
 * single dialog field, and mTask holds the last AsyncTask started.
 */
package com.peltavel.easegis.oms.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.layers.ArcGISTiledLayer;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.location.LocationDataSource;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.security.UserCredential;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import com.esri.arcgisruntime.tasks.networkanalysis.DirectionManeuver;
import com.esri.arcgisruntime.tasks.networkanalysis.Route;
import com.esri.arcgisruntime.tasks.networkanalysis.RouteParameters;
import com.esri.arcgisruntime.tasks.networkanalysis.RouteResult;
import com.esri.arcgisruntime.tasks.networkanalysis.RouteTask;
import com.esri.arcgisruntime.tasks.networkanalysis.Stop;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.gishelper.ArcGisHelper;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.oms.adaptor.RouteAdaptor;
import com.peltavel.easegis.oms.helpers.ServiceDetails;
import com.peltavel.easegis.oms.model.DT;
import com.peltavel.easegis.oms.model.Fuse;
import com.peltavel.easegis.oms.model.LTCable;
import com.peltavel.easegis.oms.model.Pillar;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class ViewOnMap extends Activity
{
    /**
     * Decrypts the URLs, credentials and OMS addresses read from shared preferences; every read in
     * this class goes through decryptOrNull.
     */
    Encryption encryption;
    LinearLayout dragView;
    FloatingActionButton fab_1,fab_2,fab_3;
    /**
     * Static, so the panel view outlives this activity instance; onBackPressed checks it for null
     * before use.
     */
    public static SlidingUpPanelLayout sliding_layout;
    /**
     * A Handler made without a Looper argument binds to the thread that builds the activity, which
     * is the main thread, so mUpdateResults posted from routing callbacks runs where views may be
     * changed.
     */
    final Handler mHandler = new Handler();
    ArcGisHelper arcGisHelper;
    /**
     * Well-known IDs: 102100 is Web Mercator and 4326 is WGS84 latitude and longitude.
     */
    final SpatialReference wm = SpatialReference.create(102100);
    final SpatialReference egs = SpatialReference.create(4326);
    MapView map_view;
    ListView mDrawerList;
    LocationDisplay ldm;
    /**
     * isLocationGet turns true on the first non-null fix; zoomToMe starts true so only that first
     * fix moves the map.
     */
    boolean isLocationGet,zoomToMe = true;
    /**
     * Display strings for the solved route, one per maneuver, in the order the drawer list shows
     * them. clearAll replaces it with a new list, and a failed solve sets it to null.
     */
    public static ArrayList<String> curDirections = new ArrayList<String>();
    /**
     * Latest device position from MyLocationListener; fab_1 uses it as the route start and as the
     * Google saddr.
     */
    public static Point mLocation = null;
    ArcGISTiledLayer tileLayer;
    ArcGISMapImageLayer dynamicMapServiceLayer;
    GraphicsOverlay mLocationLayer;
    private RouteParameters mRouteParams;
    private SimpleLineSymbol mRouteSymbol ;
    String Pillar_number = "";
    GraphicsOverlay service_layer;
    /**
     * The AsyncTask started last; onBackPressed cancels it while the progress dialog is showing.
     */
    AsyncTask mTask;
    /**
     * Shared by every async step: each onPreExecute, QueryDirections and QueryFeatureLayers_2
     * replace it, and the callbacks dismiss whichever dialog is current.
     */
    ProgressDialog dialog;
    /**
     * Target point in WGS84, set by the CO_ID or substation lookup. fab_1 reads its Y as latitude
     * and X as longitude, and fab_2 does nothing while it is null.
     */
    Point coid_point;
    /**
     * fab_1_click_bool turns true once a route is drawn and fab_2_click_bool once the trace
     * returns LT cables; nothing here sets either back to false, so each button acts once per
     * activity instance.
     */
    Boolean fab_1_click_bool = false, fab_2_click_bool = false;
    private static String user_log_prefs = "User_Log",arcgis_license_prefs = "ArcgisLicense";
    /**
     * Co_Id holds the literal "Empty" when the screen is opened by complaint number.
     * Service_point_object_id, Pillar_number and Current_dt_switch are copied from the service
     * point's attributes and feed fab_2 and the trace request.
     */
    String map_url = "",Co_Id = "",cable_object_ids = "",complaint_no = "",
            Service_point_object_id = "",Current_dt_switch = "",new_map_url = "", old_map_url = "",substation = "";
    /**
     * Trace results filled on the Get_Co_Id_Details background thread, cleared by fab_2 before
     * each trace, and handed to TabActivity by fab_3.
     */
    ArrayList<Fuse> fuses = new ArrayList<>();
    ArrayList<DT> dts = new ArrayList<>();
    ArrayList<LTCable> ltCables = new ArrayList<>();
    ArcGISMapImageLayer arcGISDynamicMapServiceLayer;
    static private SharedPreferences LoginDetails;
    SharedPreferences arcgisLicensePrefs;
    ServiceFeatureTable dt_serviceTable,pillar_serviceTable,lt_cable_serviceTable,fuse_serviceTable;
    FeatureLayer dt_layer,pillar_layer,lt_cable_layer,fuse_layer;
    SimpleLineSymbol segmentHider = new SimpleLineSymbol( SimpleLineSymbol.Style.SOLID,
            Color.WHITE, 5.0f);
    /**
     * Red line used for the whole solved route in updateUI.
     */
    SimpleLineSymbol segmentShower = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID,
            Color.RED, 5.0f);
    /**
     * routeLayer holds the route line and destination marker; hiddenSegmentsLayer holds the single
     * green maneuver chosen in the drawer list and is cleared before each new choice.
     */
    GraphicsOverlay routeLayer,hiddenSegmentsLayer;
    /**
     * First route of the last solve; the drawer click handler reads its maneuvers by list
     * position.
     */
    Route curRoute = null;
    String routeSummary = null;
    Thread t;
    private TextToSpeech tts;
    RouteTask mRouteTask = null;
    /**
     * Outcome of the last solve, written by the solve listener and read by updateUI; a null
     * mResults with a non-null mException means an error dialog, with both null a toast.
     */
    RouteResult mResults = null;
    Exception mException = null;
    int selectedSegmentID = -1;
    /**
     * Posted to mHandler once routing ends, with or without a result, so updateUI always dismisses
     * the routing dialog.
     */
    final Runnable mUpdateResults = new Runnable() {
        @Override
        public void run() {
            updateUI();
        }
    };
    String route_service_url = "",Payroll_no;
    String lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shared settings: language and map URLs go in user_log_prefs, routing URL and ArcGIS
        // credentials in arcgis_license_prefs.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        lang = LoginDetails.getString("lang", null);

        // The saved language is applied to the resources before setContentView, so the layout and
        // every getString below come from the chosen locale.
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());


        setContentView(R.layout.activity_view_on_map);

        arcGisHelper = new ArcGisHelper(this);
        map_view = (MapView) findViewById(R.id.map);
        map_view = (MapView) findViewById(R.id.map);
        // Street basemap centred on latitude 19.1190, longitude 72.8470 at level of detail 11; the
        // first location fix and the later lookups move the view from here.
        ArcGISMap map = new ArcGISMap(Basemap.Type.STREETS, 19.1190, 72.8470, 11);
        map_view.setMap(map);
        arcGisHelper.setLicenseonmap(map_view);

        ldm = map_view.getLocationDisplay();
        ldm.addLocationChangedListener(new MyLocationListener());
        ldm.startAsync();
        // The map does not follow the user; MyLocationListener zooms to the first fix by hand and
        // then leaves the view alone.
        ldm.setAutoPanMode(LocationDisplay.AutoPanMode.OFF);
        mDrawerList = (ListView) findViewById(R.id.mDrawerList);

        fab_1 = (FloatingActionButton) findViewById(R.id.fab_1);
        fab_2 = (FloatingActionButton) findViewById(R.id.fab_2);
        fab_3 = (FloatingActionButton) findViewById(R.id.fab_3);
        dragView = (LinearLayout) findViewById(R.id.dragView);
        sliding_layout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        // The panel starts hidden and is only collapsed into view once a route has been drawn.
        sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        new_map_url = (LoginDetails.getString("new_map_url", null));
        new_map_url = encryption.decryptOrNull(new_map_url);
        old_map_url = LoginDetails.getString("old_map_url", null);
        old_map_url = encryption.decryptOrNull(old_map_url);

        // Shown and dismissed at once so dialog is never null when onBackPressed calls isShowing
        // before any task has run.
        dialog = ProgressDialog.show(this, "Please Wait", "waiting...", true);
        dialog.dismiss();
        // getExtras() must not be null: the caller always has to pass these three extras.
        Co_Id = getIntent().getExtras().getString("Co_Id");
        Payroll_no = getIntent().getExtras().getString("Payroll_no");
        complaint_no = getIntent().getExtras().getString("complaint_no");
        arcgisLicensePrefs = getSharedPreferences(arcgis_license_prefs, Context.MODE_PRIVATE);

        String appToken = arcgisLicensePrefs.getString("token", "YOUR_ARCGIS_TOKEN");
        appToken = encryption.decryptOrNull(appToken);

        String appClientId = arcgisLicensePrefs.getString("clientid", "YOUR_CLIENT_ID");
        appClientId = encryption.decryptOrNull(appClientId);

        String userName = arcgisLicensePrefs.getString("username", "YOUR_USERNAME");
        userName = encryption.decryptOrNull(userName);

        String password = arcgisLicensePrefs.getString("password", "YOUR_PASSWORD");
        password = encryption.decryptOrNull(password);

        // The default is only used when the key is absent; whatever is stored still goes through
        // decryptOrNull.
        route_service_url = arcgisLicensePrefs.getString("routingservice", "https://route.arcgis.com/arcgis/rest/services/World/Route/NAServer/Route_World");
        route_service_url = encryption.decryptOrNull(route_service_url);

        UserCredential cred = new UserCredential("YOUR_USERNAME","YOUR_PASSWORD", "YOUR_CLIENT_ID");
        // Tries the new map URL first; only a FAILED_TO_LOAD status moves on to the old URL, and
        // if that fails too fab_1 is disabled and no feature layers or lookups are started.
        arcGISDynamicMapServiceLayer = new ArcGISMapImageLayer(new_map_url);
        arcGISDynamicMapServiceLayer.loadAsync();
        arcGISDynamicMapServiceLayer.addDoneLoadingListener(new Runnable() {
            @Override
            public void run() {
                if (arcGISDynamicMapServiceLayer.getLoadStatus() == LoadStatus.LOADED) {
                    map_view.getMap().getOperationalLayers().add(arcGISDynamicMapServiceLayer);
                    map_url = new_map_url;
                    // adding_Map_Url runs only after a layer has loaded, so map_url is already set
                    // when it builds the feature table URLs from it.
                    adding_Map_Url();
                } else if (arcGISDynamicMapServiceLayer.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
                    arcGISDynamicMapServiceLayer = new ArcGISMapImageLayer(old_map_url);
                    arcGISDynamicMapServiceLayer.loadAsync();
                    arcGISDynamicMapServiceLayer.addDoneLoadingListener(new Runnable() {
                        @Override
                        public void run() {
                            if (arcGISDynamicMapServiceLayer.getLoadStatus() == LoadStatus.LOADED) {
                                map_view.getMap().getOperationalLayers().add(arcGISDynamicMapServiceLayer);
                                map_url = old_map_url;
                                adding_Map_Url();
                            } else {
                                fab_1.setEnabled(false);
                                Toast.makeText(ViewOnMap.this, getResources().getString(R.string.map_error_2), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });

        // Overlays are added in this order, so hiddenSegmentsLayer, added last, draws above the
        // route, location and highlight overlays.
        routeLayer = new GraphicsOverlay();
        map_view.getGraphicsOverlays().add(routeLayer);
        mLocationLayer = new GraphicsOverlay();
        map_view.getGraphicsOverlays().add(mLocationLayer);
        service_layer = new GraphicsOverlay();
        map_view.getGraphicsOverlays().add(service_layer);
        // If the route task cannot be built, mRouteTask stays null; a later in-app route request
        // then throws inside the worker thread, which stores the exception and shows the routing
        // error alert.
        try {
            mRouteTask = new RouteTask(getApplicationContext(), route_service_url);
            mRouteTask.setCredential(cred);
        } catch (Exception e) {
            Log.e("ViewOnMap", "Route task creation failed", e);
            Toast.makeText(ViewOnMap.this, "Routing service unavailable", Toast.LENGTH_LONG).show();
        }
        hiddenSegmentsLayer = new GraphicsOverlay();
        map_view.getGraphicsOverlays().add(hiddenSegmentsLayer);

        fab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Once a route is on the map this handler does nothing, because updateUI sets
                    // fab_1_click_bool.
                    if (!fab_1_click_bool) {
                        // Clears the previous route first so updateUI appends to an empty
                        // curDirections list.
                        clearAll();
                        if (isLocationGet) {
                            // coid_point is in WGS84, so Y comes first as latitude; Y 19.12 and X
                            // 72.85 give "19.12,72.85". A null coid_point throws here and the
                            // catch below shows the location error toast.
                            final String destn = String.valueOf(coid_point.getY()) + "," + String.valueOf(coid_point.getX());
                            if (mLocation != null) {
                                final String source = String.valueOf(mLocation.getY()) + "," + String.valueOf(mLocation.getX());
                                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(ViewOnMap.this, R.style.AlertDialogCustom));
                                builder.setTitle("Routing Options");
                                builder.setIcon(R.drawable.ic_select_action);
                                final CharSequence[] item = {"Google Routing", "EaseGIS Routing"};
                                builder.setItems(item, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Item 0 hands off to Google navigation; item 1 solves the
                                        // route in the app with mLocation as start and coid_point
                                        // as end.
                                        if (which == 0) {
                                            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + destn);
                                            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                            mapIntent.setPackage("com.google.android.apps.maps");
                                            // resolveActivity returns null when no installed app
                                            // handles the Google Maps package intent, so the
                                            // browser URL with saddr and daddr is opened instead.
                                            if (mapIntent.resolveActivity(getPackageManager()) != null) {
                                                startActivity(mapIntent);
                                            } else {
                                                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + source + "&daddr=" + destn));
                                                startActivity(webIntent);
                                            }
                                        } else if (which == 1) {
                                            QueryDirections(mLocation, coid_point);
                                        }
                                    }
                                });
                                builder.create().show();

                            } else {
                                Toast.makeText(ViewOnMap.this, "Current location not detected.Please check GPS settings", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }catch (Exception e){
                    Log.i("Exception",e.toString());
                    Toast.makeText(ViewOnMap.this, "Error getting location", Toast.LENGTH_LONG).show();
                }
            }
        });

        fab_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!fab_2_click_bool) {
                    // coid_point is set only by the lookups that run after adding_Map_Url, so the
                    // pillar and DT tables exist whenever this branch runs.
                    if(coid_point != null) {
                        // Lists are emptied before the queries so a repeat trace does not keep
                        // rows from an earlier one.
                        fuses.clear();
                        dts.clear();
                        ltCables.clear();
                        pillars.clear();
                        // Pillar and DT queries are started together; their results arrive through
                        // the callbacks in either order, and the later one decides the final zoom.
                        arcGisHelper.getFeatureResultSpatialReference("PILLARNUMBER = '" + escapeQuotes(Pillar_number) + "'", true, QueryParameters.SpatialRelationship.INTERSECTS, pillar_serviceTable, map_view.getSpatialReference(), new GisQueryInterface() {
                            @Override
                            public void onSuccess(Object object) {
                                try {
                                    if (object != null) {
                                        for (Iterator<Feature> iterator = ((FeatureQueryResult) object).iterator(); iterator.hasNext(); ) {
                                            Feature feature = iterator.next();
                                            Geometry geom = feature.getGeometry();
                                            Envelope envelope = geom.getExtent();
                                            map_view.setViewpointGeometryAsync(envelope, 10);
                                            SimpleFillSymbol simpleFillSymbol = new SimpleFillSymbol();
                                            simpleFillSymbol.setColor(Color.RED);
                                            simpleFillSymbol.setOutline(new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.GREEN, 3.0f));
                                            Graphic g = new Graphic(feature.getGeometry(), feature.getAttributes(), simpleFillSymbol);
                                            service_layer.getGraphics().add(g);
                                            // Only the first matching pillar is zoomed to and
                                            // highlighted.
                                            break;
                                        }
                                    } else {
                                        Toast.makeText(ViewOnMap.this, "No Data Found", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onFailed(String message) {

                            }
                        });


                        arcGisHelper.getFeatureResultSpatialReference("SWITCH_ID = '" + escapeQuotes(Current_dt_switch) + "'", true, QueryParameters.SpatialRelationship.INTERSECTS, dt_serviceTable, map_view.getSpatialReference(), new GisQueryInterface() {
                            @Override
                            public void onSuccess(Object object) {
                                if (object != null) {
                                    try {
                                        for (Iterator<Feature> iterator = ((FeatureQueryResult) object).iterator(); iterator.hasNext(); ) {
                                            Feature feature = iterator.next();
                                            Geometry geom = feature.getGeometry();
                                            Envelope envelope = geom.getExtent();
                                            map_view.setViewpointGeometryAsync(envelope, 10);
                                            SimpleLineSymbol simpleLineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.DASH_DOT, Color.RED, 1.0f);
                                            SimpleMarkerSymbol simpleMarkerSymbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.CYAN, 10);
                                            simpleMarkerSymbol.setOutline(simpleLineSymbol);
                                            Graphic g = new Graphic(feature.getGeometry(), feature.getAttributes(), simpleMarkerSymbol);
                                            service_layer.getGraphics().add(g);
                                            break;
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                                // Starts the trace after the DT query succeeds, whether or not a
                                // DT was found, because it sits outside the null check; an
                                // onFailed result never starts it.
                                mTask = new Get_Co_Id_Details().execute();

                            }

                            @Override
                            public void onFailed(String message) {

                            }
                        });

                    }else{
                        Toast.makeText(ViewOnMap.this, "", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        fab_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), TabActivity.class);
                Bundle bundle = new Bundle();
                // The four lists travel as Serializable values inside one bundle under the key
                // BUNDLE.
                bundle.putSerializable("FUSES", fuses);
                bundle.putSerializable("DTS", dts);
                bundle.putSerializable("LTCABLES", ltCables);
                bundle.putSerializable("PILLARS", pillars);
                intent.putExtra("BUNDLE", bundle);
                startActivity(intent);
            }
        });
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int direction, long l) {
                // The list row position is used as the maneuver index; this holds because updateUI
                // builds exactly one curDirections entry per maneuver, replacing only the first
                // and last texts.
                TextView segment = (TextView) view.findViewById(R.id.segment);

                sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                if (segment.getText().toString() == null)
                    return;
                hiddenSegmentsLayer.getGraphics().clear();

                List<DirectionManeuver> maneuvers = curRoute.getDirectionManeuvers();
                DirectionManeuver maneuver = maneuvers.get(direction);
                Geometry geometry = maneuver.getGeometry();
                Viewpoint vp = new Viewpoint(geometry.getExtent(), 20);
                String text = maneuver.getDirectionText();
                // Worked example: a maneuver of 4.0 minutes and 1500 m gives kms 1.5 and a label
                // of the direction text, a line break, then "4.0 minutes (1.5 Km)".
                double min = Double.valueOf(maneuver.getDuration());
                double kms = Double.valueOf(maneuver.getLength()) / 1000;
                final String label = String.format("%s%n%.1f minutes (%.1f Km)", text, min, kms);
                // The previous engine is shut down before a new one is made, so at most one
                // TextToSpeech instance is kept; onInit speaks the label whatever status it gets.
                if (tts != null) {
                    tts.shutdown();
                }
                tts = new TextToSpeech(ViewOnMap.this, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        speakOut(label);
                    }
                });
                // The three is the animation length in seconds for the move to the maneuver's
                // extent.
                map_view.setViewpointAsync(vp, 3);
                SimpleLineSymbol routeSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.GREEN, 5);
                Graphic g = new Graphic(maneuvers.get(direction).getGeometry(), routeSymbol);
                hiddenSegmentsLayer.getGraphics().add(g);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        map_view.resume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        map_view.pause();
    }
    @Override
    public void onStop() {
        super.onStop();
        try {
            // tts stays null until a direction is tapped; the empty catch absorbs the resulting
            // exception.
            tts.shutdown();
        }catch (Exception e){

        }
    }

    @Override
    public void onBackPressed() {

        // A showing dialog means a task may be running, so it is cancelled and the dialog closed
        // before the panel check.
        if(dialog.isShowing()){
            mTask.cancel(true);
            dialog.dismiss();
        }

        // Back first collapses an expanded or anchored panel; only from another state does it
        // close the activity.
        if(sliding_layout != null && (sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || sliding_layout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }else{
            finish();
        }
    }

    private void speakOut(String s) {

        // QUEUE_FLUSH drops whatever is still being spoken, so only the newest maneuver is heard.
        tts.speak(s, TextToSpeech.QUEUE_FLUSH, null);
    }
    /**
     * Solves a route from point1 to point2 off the main thread. The steps are chained: default
     * parameters are fetched, stops and directions set, then the solve runs, and every end,
     * success or failure, posts mUpdateResults.
     */
    private void QueryDirections(final Point point1, final Point point2){

        dialog = new ProgressDialog(this);
        dialog= ProgressDialog.show(this, getResources().getString(R.string.wait_Heading),getResources().getString(R.string.wait_Heading));

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialogInterface)
            {
                try {
                    t.stop();
                }catch (Exception e){

                }
            }
        });
        // The user may cancel with back, but not by touching outside the dialog.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // The thread only starts the requests; both futures finish on their own and report through
        // done listeners, which store shared fields and post to mHandler.
        t = new Thread() {
            @Override
            public void run() {
                try {

                    final ListenableFuture<RouteParameters> routeTaskFuture = (ListenableFuture<RouteParameters>) mRouteTask.createDefaultParametersAsync();
                    mRouteSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.BLUE, 5.0f);
                    routeTaskFuture.addDoneListener(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                if (routeTaskFuture.isDone()) {

                                    mRouteParams = routeTaskFuture.get();


                                    Point startPoint = (Point) GeometryEngine.project(point1, SpatialReferences.getWgs84());


                                    // Stops are added start then destination, so the first
                                    // maneuver begins at the device position and the last ends at
                                    // the target.
                                    Stop stop1 = new Stop(point1);

                                    Stop stop2 = new Stop(point2);
                                    List<Stop> routeStops = new ArrayList<Stop>();
                                    routeStops.add(stop1);
                                    routeStops.add(stop2);
                                    // setReturnDirections must be set before solving or the route
                                    // comes back without the maneuvers that updateUI lists.
                                    mRouteParams.setStops(routeStops);
                                    // set return directions as true to return turn-by-turn directions in the result of
                                    // getDirectionManeuvers().
                                    mRouteParams.setReturnDirections(true);

                                    final ListenableFuture<RouteResult> solveFuture = mRouteTask.solveRouteAsync(mRouteParams);
                                    solveFuture.addDoneListener(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                mResults = solveFuture.get();
                                            } catch (Exception e) {
                                                // On failure mResults keeps its previous value,
                                                // which clearAll set to null before this request, so
                                                // updateUI takes the error path.
                                                mException = e;
                                            }
                                            mHandler.post(mUpdateResults);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                mException = e;
                                mHandler.post(mUpdateResults);
                                Log.e("LoginActivity", "Routing failed", e);
                            }
                        }
                    });
                } catch (Exception e) {
                    mException = e;
                    mHandler.post(mUpdateResults);
                }
            }
        };
        t.start();
    }
    /**
     * Runs on the main thread through mHandler. With a result it draws the route, fills the drawer
     * list, adds the destination marker and zooms to the route; with none it shows an alert or a
     * toast and sets curDirections to null.
     */
    void updateUI() {

        try {
            // Dismissed first so the routing dialog closes on every outcome, including an
            // exception later in this method.
            dialog.dismiss();
            if (mResults == null) {
                if(mException !=null) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                    builder.setMessage("Error in routing.Please contact GIS Team")
                            .setCancelable(true)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });

                    android.app.AlertDialog alert = builder.create();
                    alert.show();
                }else{
                    Toast.makeText(ViewOnMap.this, getResources().getString(R.string.map_error_1), Toast.LENGTH_SHORT).show();
                }
                // Left null until the next fab_1 press, whose clearAll call makes a new list.
                curDirections = null;
                return;
            }

            fab_1_click_bool = true;
            sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            // Only the first route of the result is used.
            curRoute = mResults.getRoutes().get(0);
            Graphic mRouteGraphic  = new Graphic(curRoute.getRouteGeometry(), segmentShower);
            routeLayer.getGraphics().add(mRouteGraphic);

            List<DirectionManeuver> maneuvers = curRoute.getDirectionManeuvers();
            String[] direction = new String[maneuvers.size()];
            int index = 0;

            for (DirectionManeuver maneuver : maneuvers) {

                direction[index] = maneuver.getDirectionText();
                HashMap<String, Object> segment = new HashMap<String, Object>();
                segment.put("text", maneuver.getDirectionText());
                segment.put("time", maneuver.getDuration());
                double kms = maneuver.getLength() / 1000;
                segment.put("length", kms);

                // Same format as the row click label: direction text, line break, then minutes and
                // kilometres to one decimal place.
                curDirections.add(String.format("%s%n%.1f minutes (%.1f Km)", maneuver.getDirectionText(),
                        maneuver.getDuration(), kms));
                index++;

            }
            Log.d("LoginActivity", maneuvers.get(0).getGeometry().getExtent().getXMin()+"");
            Log.d("LoginActivity", maneuvers.get(0).getGeometry().getExtent().getYMin()+"");
            final ArrayList<String> directionList = new ArrayList<String>(
                    Arrays.asList(direction));
            RouteAdaptor adapter2;
            // This adapter of raw direction texts is replaced further down by one built from the
            // edited curDirections.
            adapter2 = new RouteAdaptor(getApplicationContext(), directionList);
            mDrawerList.setAdapter(adapter2);
            SimpleLineSymbol routeSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.BLUE, 3.0f);

            BitmapDrawable goal = (BitmapDrawable) ContextCompat.getDrawable(this,R.drawable.ic_action_place);
            try {
                // get() blocks until the symbol is created; the marker is added only after the
                // symbol finishes loading.
                PictureMarkerSymbol goalSymbol = PictureMarkerSymbol.createAsync(goal).get();

                goalSymbol.loadAsync();
                goalSymbol.addDoneLoadingListener(() -> {

                    List<DirectionManeuver> maneuvers1 = curRoute.getDirectionManeuvers();
                    if (maneuvers1 != null) {

                        selectedSegmentID = -1;
                        // The last maneuver's geometry is the arrival point, so the pin marks the
                        // destination.
                        DirectionManeuver dm = maneuvers1.get(maneuvers1.size() - 1);
                        Geometry geometry = dm.getGeometry();
                        Graphic hiddenSegment = new Graphic(geometry, goalSymbol);

                        routeLayer.getGraphics().add(hiddenSegment);
                    }
                });
                // Shifts the marker 20 units along Y from the point it is drawn at.
                goalSymbol.setOffsetY(20f);
            } catch (InterruptedException | ExecutionException e){

            }
            routeSummary = (String.format("%s%n%.1f minutes (%.1f Km)", curRoute.getRouteName(),
                    curRoute.getTotalTime(), curRoute.getTotalLength() / 1000));
            // Relabels the ends of the list. With three maneuvers [A, B, C] it becomes [My
            // Location, B, Destination]; with one maneuver [A] it ends as [Destination]. An empty
            // list would throw here and reach the catch below.
            curDirections.remove(0);
            curDirections.add(0, "My Location");
            curDirections.remove(curDirections.size() - 1);
            curDirections.add("Destination");
            RouteAdaptor adapt2 = new RouteAdaptor(this, curDirections);
            mDrawerList.setAdapter(adapt2);
            // Zooms to the whole route extent over three seconds, after any maneuver zoom.
            map_view.setViewpointAsync(new Viewpoint(mRouteGraphic.getGeometry().getExtent()),3);

        }catch (Exception e){
            Log.e("ViewOnMap", "Route display failed", e);
            Toast.makeText(ViewOnMap.this, "Error displaying route", Toast.LENGTH_SHORT).show();


        }
    }
    /**
     * Drops all route state before a new solve; it leaves service_layer highlights, fab flags and
     * the drawer adapter as they are.
     */
    public void clearAll() {
        routeLayer.getGraphics().clear();
        hiddenSegmentsLayer.getGraphics().clear();
        curDirections = new ArrayList<String>();
        mResults = null;
        curRoute = null;
    }
    /**
     * Tracks the device position for routing and zooms to it once on the first fix.
     */
    private class MyLocationListener implements LocationDisplay.LocationChangedListener {
        public MyLocationListener() {
            super();
        }

        public void onProviderDisabled(String provider) {
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.map_error_3), Toast.LENGTH_SHORT).show();
        }
        public void onProviderEnabled(String provider) {
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.map_error_4), Toast.LENGTH_SHORT).show();
        }
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Do nothing
        }
        @Override
        public void onLocationChanged(LocationDisplay.LocationChangedEvent locationChangedEvent) {
            LocationDataSource.Location location = locationChangedEvent.getLocation();
            // Updates without a location are ignored, so isLocationGet turns true only on a real
            // position.
            if (location == null) {
                return;
            }

            isLocationGet =true;
            mLocation = location.getPosition();

            if(zoomToMe) {
                // Projected to WGS84 and shown at scale 1:500000, then zoomToMe is cleared so
                // later fixes never move the map.
                Point mylocation_4326 = (Point) GeometryEngine.project(mLocation, SpatialReferences.getWgs84());
                Viewpoint vp = new Viewpoint(mylocation_4326, 500000);
                map_view.setViewpointAsync(vp, 3);
                zoomToMe = false;
            }
        }
    }

    /**
     * Highlights the traced LT cables in magenta. cables_object_ids must be a comma-separated list
     * of quoted ids, as built by Get_Co_Id_Details, because it is placed inside IN( ) unchanged.
     */
    public void QueryFeatureLayers_2(String cables_object_ids){

        dialog = new ProgressDialog(this);
        dialog = ProgressDialog.show(this, getResources().getString(R.string.wait_Heading), getResources().getString(R.string.wait_Heading));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        // Zooms to the target at scale 1:1500 while the cable query runs.
        Viewpoint vp = new Viewpoint(coid_point,1500);
        map_view.setViewpointAsync(vp, 3);
        // The table belongs to a feature layer already in the map; if it has finished loading the
        // listener runs right away, otherwise when loading ends.
        lt_cable_serviceTable.addDoneLoadingListener(() -> {

            if (lt_cable_serviceTable.getLoadStatus() == LoadStatus.LOADED) {
                // With ids '11' and '12' the clause reads OBJECTID IN('11','12').
                arcGisHelper.getFeatureResultSpatialReference("OBJECTID IN(" + cables_object_ids + ")", true, QueryParameters.SpatialRelationship.INTERSECTS, lt_cable_serviceTable, map_view.getSpatialReference(), new GisQueryInterface() {
                    @Override
                    public void onSuccess(Object object) {

                        try {

                            if(dialog.isShowing()){
                                dialog.dismiss();
                            }
                            if (object != null) {

                                FeatureQueryResult result = (FeatureQueryResult) object;
                                SimpleLineSymbol renderer = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.MAGENTA, 5.0f);

                                    // Unlike the other highlights, every returned cable is drawn,
                                    // not just the first.
                                    for (Object o : result) {
                                        if (o instanceof Feature) {
                                            Feature feature = (Feature)o;
                                            Graphic g = new Graphic(feature.getGeometry(),feature.getAttributes(),renderer);
                                            service_layer.getGraphics().add(g);
                                        }

                                    }

                            }
                        }catch (Exception e){

                            Toast.makeText(ViewOnMap.this, "Failed hightlighting lt cable", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailed(String message) {
                        if(dialog.isShowing()){
                            dialog.dismiss();
                            Toast.makeText(ViewOnMap.this, "Failed hightlighting lt cable", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }else{
                Toast.makeText(ViewOnMap.this , lt_cable_serviceTable.getLoadStatus().toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Turns a complaint number into a substation code with a SOAP call, then starts
     * QueryFeatureLayer_Substation to draw that substation.
     */
    private class GetSubstationFromComplaintNo extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            SharedPreferences User_log_prefs = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            String IP_1 = encryption.decryptOrNull(User_log_prefs.getString("OMS_URL_1", ""));
            String IP_2= encryption.decryptOrNull(User_log_prefs.getString("OMS_URL_2", ""));
            // Return_OMS_URL picks the server from the two stored addresses; a result of "Error"
            // ends the task without a request.
            String oms_url = ServiceDetails.Return_OMS_URL(IP_1,IP_2);
            if(oms_url.equals("Error")){
                return "false";
            }

            SoapObject request = new SoapObject("http://tempuri.org/","GetSubstationCodeFromComplaintNo" );
            request.addProperty("complaintNo", params[0]);

            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // The envelope carries exactly one outgoing header, the auth header built by
            // WebServiceDetails.
            soapEnvelope.headerOut = new Element[1];
            soapEnvelope.headerOut[0] = WebServiceDetails.buildAuthHeader();

            try {
                // The timeout argument here is 1000*120, three times the 1000*40 used by the trace
                // call.
                SoapSerializationEnvelope responseEnvelope = NetworkHelper.call(ViewOnMap.this,request,soapEnvelope,oms_url + "/Service.asmx",(1000*120));

                SoapPrimitive response = (SoapPrimitive) responseEnvelope.getResponse();
                // The reply text is stored as the code; a reply of "false" is treated as failure
                // in onPostExecute.
                substation = response.toString();

            } catch (Exception e) {
                return "false";
            }
            return "true";
        }


        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(ViewOnMap.this);
            dialog = ProgressDialog.show(ViewOnMap.this, getResources().getString(R.string.wait_Heading), getResources().getString(R.string.wait_Heading));
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialogInterface)
                {
                    // Dismissing the dialog with back cancels this task, so onPostExecute does not
                    // run.
                    GetSubstationFromComplaintNo.this.cancel(true);
                }
            });
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onPostExecute(final String success) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Both the call and the server reply must succeed. On success only fab_2 is hidden,
            // since there is no service point to trace; on failure both fab_1 and fab_2 are hidden
            // because coid_point will never be set.
            if (success.equals("true") && !(substation.equals("false"))) {
                new QueryFeatureLayer_Substation().execute();
                fab_2.hide();
            } else {
                Toast.makeText(ViewOnMap.this, getResources().getString(R.string.map_error_6), Toast.LENGTH_LONG).show();
                fab_1.hide();
                fab_2.hide();
            }
        }
    }

    /**
     * Builds the feature tables from map_url using fixed layer indices (22 pillar, 9 DT, 16 LT
     * cable, 7 fuse), then starts the lookup: by complaint number when Co_Id is "Empty", by CO_ID
     * otherwise.
     */
    private void adding_Map_Url(){
        dynamicMapServiceLayer = new ArcGISMapImageLayer(map_url);
        map_view.getMap().getOperationalLayers().add(dynamicMapServiceLayer);

        pillar_serviceTable = new ServiceFeatureTable(map_url + "/22");
        pillar_layer = new FeatureLayer(pillar_serviceTable);
        map_view.getMap().getOperationalLayers().add(pillar_layer);

        dt_serviceTable = new ServiceFeatureTable(map_url + "/9");
        dt_layer = new FeatureLayer(dt_serviceTable);
        map_view.getMap().getOperationalLayers().add(dt_layer);

        lt_cable_serviceTable = new ServiceFeatureTable(map_url + "/16");
        lt_cable_layer = new FeatureLayer(lt_cable_serviceTable);
        map_view.getMap().getOperationalLayers().add(lt_cable_layer);

        fuse_serviceTable = new ServiceFeatureTable(map_url + "/7");
        fuse_layer = new FeatureLayer(fuse_serviceTable);
        map_view.getMap().getOperationalLayers().add(fuse_layer);

        if(Co_Id.equals("Empty")){
            mTask = new GetSubstationFromComplaintNo().execute(complaint_no);
        }else{

            mTask = new QueryFeatureLayer_CoId().execute();
        }
    }

    /**
     * Finds the feature whose CO_ID matches the Co_Id extra in layer 2 and stores its attributes
     * and location. The work is sent straight back to the UI thread, so doInBackground returns
     * null at once and onPostExecute does nothing; the dialog is closed by the query callback.
     */
    private class QueryFeatureLayer_CoId extends AsyncTask<String, Void, FeatureQueryResult> {

        @Override
        protected FeatureQueryResult doInBackground(final String... strings) {
            Log.i("Map Url",map_url);
            ViewOnMap.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ServiceFeatureTable service_point_table = new ServiceFeatureTable(map_url+"/2");
                    service_point_table.loadAsync();
                    service_point_table.addDoneLoadingListener(new Runnable() {
                        @Override
                        public void run() {
                            if (service_point_table.getLoadStatus() == LoadStatus.LOADED) {
                                arcGisHelper.getFeatureResultSpatialReference("CO_ID='" + escapeQuotes(Co_Id) + "'", true, null, service_point_table, map_view.getSpatialReference(), new GisQueryInterface() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        try {
                                            if (dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                            if (object != null) {

                                                FeatureQueryResult result = (FeatureQueryResult) object;

                                                // An empty result makes next() throw
                                                // NoSuchElementException, which the catch below
                                                // turns into the failure toast.
                                                Feature feature = result.iterator().next();
                                                if (feature != null) {
                                                    Geometry geom = feature.getGeometry();
                                                    map_view.setViewpointGeometryAsync(geom, 50);
                                                    service_layer.getGraphics().clear();
                                                    SimpleLineSymbol simpleLineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.DASH_DOT, Color.BLACK, 1.0f);
                                                    SimpleMarkerSymbol simpleMarkerSymbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.BLUE, 10);
                                                    simpleMarkerSymbol.setOutline(simpleLineSymbol);
                                                    Graphic g = new Graphic(feature.getGeometry(), feature.getAttributes(), simpleMarkerSymbol);
                                                    // These three attributes feed fab_2's pillar and DT
                                                    // queries and the trace request; a missing attribute
                                                    // makes toString throw and lands in the catch.
                                                    Service_point_object_id = g.getAttributes().get("OBJECTID").toString();
                                                    Pillar_number = g.getAttributes().get("PILLARNUMBER").toString();
                                                    Current_dt_switch = g.getAttributes().get("CURRENT_DT_SWITCH").toString();
                                                    service_layer.getGraphics().add(g);

                                                    Point p = (Point) g.getGeometry();

                                                    // coid_point is kept in WGS84 for fab_1's lat,lon
                                                    // strings; the zoom uses the unprojected point at
                                                    // scale 1:1000.
                                                    coid_point = (Point) GeometryEngine.project(p, SpatialReferences.getWgs84());
                                                    Viewpoint vp = new Viewpoint(p, 1000);
                                                    map_view.setViewpointAsync(vp, 3);
                                                }
                                            } else {
                                                Toast.makeText(ViewOnMap.this, getResources().getString(R.string.map_error_1), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (Exception e) {
                                            Log.e("ViewOnMap", "Service point query failed", e);
                                            Toast.makeText(ViewOnMap.this, "Failed to load service point feature", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onFailed(String message) {

                                    }
                                });
                            }
                        }
                    });
                }
            });
            return null;
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(ViewOnMap.this);
            dialog = ProgressDialog.show(ViewOnMap.this, getResources().getString(R.string.wait_Heading),getResources().getString(R.string.wait_Heading));

            dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialogInterface)
                {
                    // Cancelling here marks the task cancelled, but the query it already sent to
                    // the UI thread still runs.
                    QueryFeatureLayer_CoId.this.cancel(true);
                }
            });
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onPostExecute(final FeatureQueryResult result) {

        }
    }

    /**
     * Draws the substation polygon whose SAP_CODE equals substation, found in layer 23, and sets
     * coid_point from a point inside it so fab_1 can route there.
     */
    class QueryFeatureLayer_Substation extends AsyncTask<String, Void, FeatureQueryResult> {

        private QueryFeatureLayer_Substation() {
        }
        @Override
        protected FeatureQueryResult doInBackground(final String... strings) {
            Log.i("Map Url",map_url);
            ServiceFeatureTable substations = new ServiceFeatureTable(map_url+"/23");
            substations.loadAsync();
            substations.addDoneLoadingListener(() -> {
                if (substations.getLoadStatus() == LoadStatus.LOADED) {
                    arcGisHelper.getFeatureResultSpatialReference("SAP_CODE ='"+ escapeQuotes(substation)+"'", true, null, substations, map_view.getSpatialReference(), new GisQueryInterface() {
                        @Override
                        public void onSuccess(Object object) {
                            try {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                // In complaint mode there is no service point, so the trace button
                                // is hidden even when the query returns nothing.
                                fab_2.hide();
                                if (object != null) {
                                    FeatureQueryResult result = (FeatureQueryResult) object;
                                    Log.i("feture Result",""+result.getFields().toString());
                                    Iterator<Feature> iterator = result.iterator();
                                    Feature feature = iterator.next();
                                    if (feature != null) {
                                        service_layer.getGraphics().clear();
                                        SimpleFillSymbol renderer = new SimpleFillSymbol();
                                        renderer.setColor(Color.BLUE);
                                        renderer.setOutline(new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.BLACK, 1.0f));
                                        Graphic g = new Graphic(feature.getGeometry(), renderer);
                                        service_layer.getGraphics().add(g);
                                        // labelPoint gives a point inside the polygon, used as the
                                        // routing target; a geometry that is not a Polygon fails
                                        // the cast and reaches the failure toast.
                                        Point p = GeometryEngine.labelPoint((Polygon) g.getGeometry());
                                        coid_point = (Point) GeometryEngine.project(p, SpatialReferences.getWgs84());
                                        Viewpoint vp = new Viewpoint(p, 1000);
                                        map_view.setViewpointAsync(vp, 3);
                                    }
                                } else {
                                    Toast.makeText(ViewOnMap.this, getResources().getString(R.string.map_error_1), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(ViewOnMap.this, "Failed to load Substation feature", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailed(String message) {
                            Toast.makeText(ViewOnMap.this, "Failed to load Substation feature", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            return null;
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(ViewOnMap.this);
            dialog = ProgressDialog.show(ViewOnMap.this, getResources().getString(R.string.wait_Heading),getResources().getString(R.string.wait_Heading));
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialogInterface)
                {
                    QueryFeatureLayer_Substation.this.cancel(true);
                }
            });
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onPostExecute(final FeatureQueryResult result) {

        }
    }
    /**
     * Filled by Get_Co_Id_Details with PILLAR rows and cleared by fab_2 along with the other three
     * lists.
     */
    ArrayList<Pillar> pillars = new ArrayList<>();
    /**
     * Runs the upstream LT trace for the service point over SOAP and sorts each returned row into
     * fuses, dts, ltCables or pillars by its first column; onPostExecute then highlights the
     * cables.
     */
    private class Get_Co_Id_Details extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            SharedPreferences User_log_prefs = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            String IP_1 = User_log_prefs.getString("OMS_URL_1", "");
            IP_1 = encryption.decryptOrNull(IP_1);
            String IP_2= User_log_prefs.getString("OMS_URL_2", "");
            IP_2 = encryption.decryptOrNull(IP_2);
            String oms_url = ServiceDetails.Return_OMS_URL(IP_1,IP_2);
            if(oms_url.equals("Error")){
                return "Error";
            }
            SoapObject request = new SoapObject("http://tempuri.org/","GetLTTrace" );
            Log.i("CO ID ",Co_Id);
            Log.i("OBJECT ID ",Service_point_object_id);
            // The Co_id property carries the service point's OBJECTID, not the Co_Id extra, which
            // is only logged.
            request.addProperty("Co_id", Service_point_object_id);
            request.addProperty("fc_id", "9328");
            request.addProperty("Trace_value", "Upstream");

            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.headerOut = new Element[1];
            // Uses item 31 of both string arrays, so each must have at least 32 items; this line
            // is outside the try, so any failure here is not turned into "Connection Error".
            soapEnvelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(31)),encryption.decryptOrNull(getServiceCredential().get(31)));

            try {

                SoapSerializationEnvelope responseEnvelope = NetworkHelper.call(ViewOnMap.this,request,soapEnvelope,oms_url + "/Service.asmx",(1000*40));
                // The rows sit three levels down: property 1 of the first property of the response
                // body, then its first property.
                SoapObject result=(SoapObject)(((SoapObject)((SoapObject)((SoapObject)responseEnvelope.bodyIn).getProperty(0)).getProperty(1))).getProperty(0);
                // A no-network reply is detected by comparing the whole serialized object with the
                // server's message text, and yields "false".
                if(result.toString().equals("anyType{ErrorMessage=anyType{Message=No Network Exists; }; }")){
                    return "false";
                }else{
                    for(int i =0; i<result.getPropertyCount();i++) {
                        SoapObject row = (SoapObject) result.getProperty(i);
                        SoapPrimitive object = (SoapPrimitive) row.getProperty(0);
                        // Column 0 names the row type; FUSE rows use four more columns, PILLAR
                        // five, DT and LT six. Rows of any other type are skipped.
                        switch (object.toString()){

                            case "FUSE":{
                                fuses.add(new Fuse(Service_point_object_id, row.getProperty(1).toString(), row.getProperty(2).toString(), row.getProperty(3).toString(), row.getProperty(4).toString()));
                                Log.i("Object", object.toString() + "Inserted");
                            }
                            break;
                            case "DT": {
                                dts.add(new DT(Service_point_object_id, row.getProperty(1).toString(), row.getProperty(2).toString(), row.getProperty(3).toString(), row.getProperty(4).toString(), row.getProperty(5).toString(), row.getProperty(6).toString()));
                                Log.i("Object", object.toString() + "Inserted");
                            }
                            break;
                            case "LT": {
                                ltCables.add(new LTCable(Service_point_object_id,row.getProperty(1).toString(), row.getProperty(2).toString(), row.getProperty(3).toString(), row.getProperty(4).toString(), row.getProperty(5).toString(), row.getProperty(6).toString()));
                                Log.i("Object", object.toString() + "Inserted");
                            }
                            break;
                            case "PILLAR": {
                                pillars.add(new Pillar(Service_point_object_id,row.getProperty(1).toString(), row.getProperty(2).toString(), row.getProperty(3).toString(), row.getProperty(4).toString(), row.getProperty(5).toString()));
                                Log.i("Object", object.toString() + "Inserted");
                            }
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Log.i("Errror",e.toString());
                // Any failure in the call or in reading a row ends here, with rows added before it
                // still left in the lists.
                return "Connection Error";
            }
            return "true";
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(ViewOnMap.this);
            dialog = ProgressDialog.show(ViewOnMap.this, getResources().getString(R.string.wait_Heading),getResources().getString(R.string.wait_Heading));
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialogInterface)
                {
                    Get_Co_Id_Details.this.cancel(true);
                }
            });
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onPostExecute(final String success) {
            // Results are used only while the dialog is still showing, so a run whose dialog is
            // already closed changes nothing.
            if (dialog.isShowing()) {
                Log.i("result",success);
                dialog.dismiss();
                // A trace counts only if it returned at least one LT cable; otherwise the error
                // toast is shown and fab_3 stays hidden.
                if (success.equals("true") && !(ltCables.isEmpty())) {

                    for(int i = 0; i< ltCables.size(); i++){

                        LTCable cable = ltCables.get(i);
                        // Every id but the last gets a trailing comma; ids 11 and 12 append
                        // '11','12'.
                        if(i != ltCables.size()-1) {
                            cable_object_ids = cable_object_ids + ("'" + escapeQuotes(cable.getObject_id()) + "',");
                        }else{
                            cable_object_ids = cable_object_ids + ("'" + escapeQuotes(cable.getObject_id()) + "'");
                        }
                    }
                    // Marks the trace done so fab_2 ignores later taps, and reveals fab_3 now that
                    // the lists have data.
                    fab_2_click_bool = true;
                    fab_3.show();
                    QueryFeatureLayers_2(cable_object_ids);
                } else {
                    Toast.makeText(ViewOnMap.this, getResources().getString(R.string.map_error_5), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Copies the service_username string-array resource into a new ArrayList on every call.
     */
    public ArrayList<String> getServiceUsername(){
        String[] stringArray =getResources().getStringArray(R.array.service_username);
        return new ArrayList<>(Arrays.asList(stringArray));
    }
    /**
     * Copies the service_pass string-array resource the same way; Get_Co_Id_Details reads the item
     * at the same index as the username.
     */
    public ArrayList<String> getServiceCredential(){
        String[] stringArray =  getResources().getStringArray(R.array.service_pass);
        return new ArrayList<>(Arrays.asList(stringArray));
    }

    // Doubles single quotes so the value stays inside a quoted where-clause literal.
    private static String escapeQuotes(String value) {
        // Example: O'Brien becomes O''Brien. A null input is returned as null, and string
        // concatenation in the callers would then insert the text null into the clause.
        return value == null ? null : value.replace("'", "''");
    }
}
