/*
 * Shows a map of pillar assets and lets the user find one pillar by typed search, a suggestion or
 * a map tap, then fetches its details from a SOAP service, lists them in a sliding panel and
 * highlights the pillar and its connected assets on the map. onCreate loads the pillar map service
 * from a primary url, falls back to a secondary one, and only then does addLayers build the
 * feature tables that every later query needs. Each lookup path ends in ClassGetPillarData, whose
 * background step calls getPillarData to fill the shared data1 field and whose onPostExecute
 * parses that text and starts one feature query per asset type, drawing results into two graphics
 * overlays. A single progress dialog field is reused by every step, and a countdown timer
 * restarted on each user interaction ends the session after fifteen minutes of inactivity.
 */
package com.peltavel.easegis.pillarstencil.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Callout;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.IdentifyLayerResult;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.gishelper.ArcGisHelper;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.dashboard.activity.SessionTimeOut;
import com.peltavel.easegis.pillarstencil.adapter.PillarListAdapter;
import com.peltavel.easegis.pillarstencil.model.PillarTable;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Activity whose fields carry state between UI callbacks, ArcGIS completion listeners and the two
 * AsyncTask classes below, so most fields are null or empty until the map service has loaded.
 */
public class PillarStencillingActivity extends MyBaseActivity {

    private final String NAMESPACE = "http://tempuri.org/";
    private final String METHOD_NAME = "GetPillarDetails_NEW";
    /**
     * The action is the namespace followed by the method name, matching the operation that
     * getPillarData builds its request for.
     */
    private final String SOAP_ACTION = "http://tempuri.org/GetPillarDetails_NEW";
    private static final String TAG = "PillarStencilling" ;
    MaterialSearchView searchView;
    ArcGisHelper arcGisHelper;
    SlidingUpPanelLayout slideLayout;
    /**
     * Holds the response split on '*', filled in onPostExecute; index 3 carries the list rows and
     * index 0 the object id lists.
     */
    List<String> tempData;
    /**
     * Last pillar number read by identifyResult from a tapped feature.
     */
    String name = "";
    Encryption encryption;
    /**
     * Response text written by getPillarData on the background thread and returned by
     * doInBackground; it is set to empty on any request failure, which onPostExecute reports as a
     * network error.
     */
    String data1 = "";
    String pillar_number;
    TextView pillar_name;
    ListView pillarList;
    /**
     * Base url of the pillar map service: first the part of the stored value before '$', replaced
     * by the part after it if that fails to load; addLayers and the tap handler both build on it.
     */
    String pillar_url = "";
    /**
     * Built by addLayers only after the map service loads, so they are null before then.
     */
    FeatureLayer layer1,layerLTCable,layerChildPillar,layerFuse,layerBusbar,layerTerminationPoint,layerServicePoint;
    ServiceFeatureTable layer1_servicetable,layerLTCable_servicetable,layerChildPillar_servicetable,layerFuse_servicetable,
            layerBusbar_servicetable,layerTerminationPoint_servicetable,layerServicePoint_servicetable;
    /**
     * Pending suggestion task; a submitted query cancels it, and its own callback resets it to
     * null once suggestions arrive.
     */
    QueryFeatureLayer queryFeatureLayer = null;
    /**
     * service_layer receives pillar, child pillar, fuse, termination point and service point
     * graphics; LtCable_Layer receives cable lines, so the two can be cleared together but drawn
     * separately.
     */
    GraphicsOverlay service_layer, LtCable_Layer;
    ArcGISMapImageLayer pillar_url_ServiceTable;
    MapView mapView;
    /**
     * Each step that shows a dialog assigns a new one here, so later callbacks dismiss whichever
     * dialog the field holds at the time they run.
     */
    android.app.ProgressDialog dialog;
    Button clearMap;
    /**
     * True while a tap's identify results have not yet started a detail fetch; cleared after the
     * first match so one tap starts at most one fetch.
     */
    Boolean byPassLoop;
    SharedPreferences LoginDetails,loginSessionPrefs;
    String prepayroll, pretoken;
    /**
     * Seconds part of the remaining session time, refreshed every tick and logged on each user
     * interaction.
     */
    String textCountdown;
    MenuItem searchViewItem;
    Toolbar toolbar;
    /**
     * Fifteen-minute inactivity timer created at the end of onCreate and restarted by
     * onUserInteraction and onResume.
     */
    CountDownTimer timer;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pillar_stencilling);
        toolbar= findViewById (R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setTitleTextColor (  getResources ().getColor ( R.color.white ) );

        // Set the action bar icon (after calling setSupportActionBar)
        try{
            // Any exception here, including a null action bar, is swallowed so the screen still
            // opens without the icon.
            getSupportActionBar().setIcon(R.mipmap.adaniicon);
        }catch (Exception e){

        }


        // Helper used to decrypt every stored preference value and service credential read by this
        // activity.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        // Wraps the feature queries used by identify, search suggestions and highlighting.
        arcGisHelper = new ArcGisHelper(PillarStencillingActivity.this);

        mapView = (MapView) findViewById(R.id.map);
        // create a map with the streets basemap
        ArcGISMap map = new ArcGISMap(Basemap.Type.STREETS, 19.119, 72.847, 11);
        // set the map to be displayed in this view
        mapView.setMap(map);
        // Applied to the map view before any service layer is added to it.
        arcGisHelper.setLicenseonmap(mapView);
        // Base landbase layer added first so the pillar layers added later draw on top of it.
        ArcGISMapImageLayer baseMap = new ArcGISMapImageLayer("http://gis.example:6080/arcgis/rest/services/landbase_mobile/MapServer");
        mapView.getMap().getOperationalLayers().add(baseMap);

        LoginDetails = getSharedPreferences("User_Log",MODE_PRIVATE);
        loginSessionPrefs = getSharedPreferences("session_log",MODE_PRIVATE);
        // Payroll and session token are decrypted once here and sent with every detail request in
        // ClassGetPillarData.
        prepayroll = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        pretoken = encryption.decryptOrNull(loginSessionPrefs.getString("session_token", ""));

        // stored value holds a primary and a secondary map service url separated by '$'
        String ip = encryption.decryptOrNull(loginSessionPrefs.getString("pillar_url", ""));
        // The stored value must contain '$'; the part before it is tried first, e.g. "A$B" gives
        // "A" here and "B" in the fallback below.
        pillar_url = ip.substring(0,ip.indexOf('$'));

        // Indeterminate dialog shown while the map service loads; each branch of the listener
        // below dismisses it.
        dialog = android.app.ProgressDialog.show(PillarStencillingActivity.this, "Please Wait", "Connecting... ", true);
        // A one-element array lets the lambda replace the layer on fallback, since a captured
        // local must stay effectively final.
        final ArcGISMapImageLayer[] pillarstencil_layer = {new ArcGISMapImageLayer(pillar_url)};
        pillarstencil_layer[0].loadAsync();
        // Runs once loading finishes, whether it succeeded or failed, so both outcomes are handled
        // here.
        pillarstencil_layer[0].addDoneLoadingListener(() -> {
            // if the primary url loads, add its layers to the map,
            // otherwise try the secondary url and show a message if that fails too
            if (pillarstencil_layer[0].getLoadStatus() == LoadStatus.LOADED) {
                mapView.getMap().getOperationalLayers().add(pillarstencil_layer[0]);
                // Feature tables are created only after the image layer loads, so search, tap and
                // highlight code must not run before this point.
                addLayers(pillar_url);
                // Dismissal is posted to the UI thread because the loading listener may run
                // elsewhere.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });

            } else if (pillarstencil_layer[0].getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
                // Fallback uses the text after '$'; for "A$B" this is "B", and pillar_url keeps it
                // for addLayers and later taps.
                pillar_url = ip.substring(ip.indexOf('$') + 1);
                // The new layer object replaces the array element, and the listener below is
                // attached to it rather than to the failed one.
                pillarstencil_layer[0] = new ArcGISMapImageLayer(pillar_url);
                pillarstencil_layer[0].loadAsync();
                pillarstencil_layer[0].addDoneLoadingListener(() -> {
                    if (pillarstencil_layer[0].getLoadStatus() == LoadStatus.LOADED) {
                        mapView.getMap().getOperationalLayers().add(pillarstencil_layer[0]);
                        addLayers(pillar_url);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        // Reached only when both the primary and the secondary url fail to load.
                        Toast.makeText(PillarStencillingActivity.this, "Map service currently unavailable", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // Map tap handler: converts the tap to a map point and runs identifyResult once the pillar
        // service answers.
        mapView.setOnTouchListener(new DefaultMapViewOnTouchListener(PillarStencillingActivity.this, mapView) {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {

                // Taps are ignored until the map itself has loaded.
                if (mapView.getMap().getLoadStatus() == LoadStatus.NOT_LOADED){
                    return false;
                }else {

                    // Holds the tap position in screen pixels, used both for the map conversion
                    // and for the identify call.
                    Point Left_ScreenBottomPoint = new Point((int) e.getX(), (int) e.getY());
                    final com.esri.arcgisruntime.geometry.Point mapPoint = mapView.screenToLocation(Left_ScreenBottomPoint);
                    // A fresh image layer is loaded from pillar_url on every tap, and identify
                    // only runs once that load reports LOADED.
                    pillar_url_ServiceTable = new ArcGISMapImageLayer(pillar_url);
                    pillar_url_ServiceTable.loadAsync();
                    // Twenty density-independent pixels converted to map units; e.g. at 2 map
                    // units per dp the envelope below spans 40 units on each side of the tap.
                    double tolerance = 20 * mMapView.getUnitsPerDensityIndependentPixel();
                    final Envelope envelope = new Envelope(mapPoint.getX() - tolerance, mapPoint.getY() - tolerance,
                            mapPoint.getX() + tolerance, mapPoint.getY() + tolerance, mapView.getSpatialReference());
                    pillar_url_ServiceTable.addDoneLoadingListener(() -> {
                        if (pillar_url_ServiceTable.getLoadStatus() == LoadStatus.LOADED) {
                            identifyResult( Left_ScreenBottomPoint,mapPoint);
                        }
                    });
                    // Passes the tap on to the default listener so its normal gesture handling
                    // still runs.
                    return super.onSingleTapConfirmed(e);
                }

            }

        });

        pillar_name = findViewById(R.id.pillar_name);
        clearMap = findViewById(R.id.clear_map);
        clearMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is hidden before the null check so clearing works even before the map
                // service has loaded.
                slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                // Overlays exist only after addLayers has run, so an early click returns after
                // hiding the panel.
                if (service_layer == null || LtCable_Layer == null) {
                    return;
                }
                service_layer.getGraphics().clear();
                LtCable_Layer.getGraphics().clear();
                layer1.clearSelection();
                layerLTCable.clearSelection();
                layerChildPillar.clearSelection();
                layerBusbar.clearSelection();

                // The toolbar is hidden while a pillar's details are shown, so clearing restores
                // it.
                toolbar.setVisibility ( View.VISIBLE );
                pillarList.setAdapter(null);
            }
        });
        // Assigned after the clear button listener is registered; that listener only reads it on a
        // click, by which time it is set.
        slideLayout = findViewById(R.id.sliding_layout);
        slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        // Tapping the faded area collapses the panel instead of hiding it, keeping the current
        // pillar's list reachable.
        slideLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
        pillarList = findViewById(R.id.pillar_detail_list);

        //Search View
        searchView =  findViewById(R.id.search_view);
        searchView.setInputtype(true);
        searchView.setVoiceSearch(true);
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The search box is closed before the fetch starts so the progress dialog and
                // panel are visible.
                searchView.closeSearch();

                // Any pending suggestion task is cancelled before the full detail fetch for the
                // submitted text begins.
                if (queryFeatureLayer != null) {
                    queryFeatureLayer.cancel(true);
                }

                // The submitted text is used as the pillar number as typed.
                ClassGetPillarData classGetPillarData = new ClassGetPillarData(query);
                classGetPillarData.execute();

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {


                // String.valueOf turns a null into "null", which fails the digits check below, so
                // nothing is queried.
                String text = String.valueOf(newText).toUpperCase();
                String regex = "[0-9]+";

                if (Pattern.matches(regex, text)) {
                    // Only digit strings of two or more characters fetch suggestions; '%' makes it
                    // a prefix match, e.g. "12" becomes "12%" and matches every pillar number
                    // starting with 12.
                    if (text.length() > 1) {
                        text = text + "%";
                        queryFeatureLayer = new QueryFeatureLayer();
                        queryFeatureLayer.execute(text);
                    }
                }

                return true;
            }
        });

        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
                // Suggestions are shown with a one-line layout, so the clicked view is its
                // TextView and its text is the pillar number.
                TextView suggestionText = (TextView) v;
                pillar_number = suggestionText.getText().toString();
                searchView.closeSearch();

                ClassGetPillarData classGetPillarData = new ClassGetPillarData(pillar_number);
                classGetPillarData.execute();
            }
        });
        //Session Time out Code
        timer = new CountDownTimer(900000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Keeps only the seconds within the current minute; e.g. 125000 ms left is 125 s
                // minus 120 s, giving "05 ".
                textCountdown = String.format("%02d ", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                        ));

            }

            // Session and module preferences are cleared with commit so they are written before
            // the timeout screen starts.
            public void onFinish() {
                SharedPreferences.Editor loginSessionEditor = getSharedPreferences("session_log", MODE_PRIVATE).edit();
                loginSessionEditor.clear();
                loginSessionEditor.commit();

                SharedPreferences.Editor loginModulesEditor = getSharedPreferences("module_access_prefs", MODE_PRIVATE).edit();
                loginModulesEditor.clear();
                loginModulesEditor.commit();
                Intent intent = new Intent(getApplicationContext(), SessionTimeOut.class);
                // Clearing the task means back navigation cannot return to this or earlier screens
                // after timeout.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        };

    }


    @Override
    protected void onStop() {
        super.onStop();
        resetDisconnectTimer();
        Log.i(TAG,"onstop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from launching the timeout screen after this activity is gone.
        timer.cancel();
        stopDisconnectTimer();
        Log.i(TAG,"ondestroy");
    }

    //Function For Adding Layers On map

    public void addLayers(String pillar_url){
        // Sublayer ids are appended to the service url; sublayer 5 holds pillars and is queried by
        // search, identify and highlighting.
        layer1_servicetable = new ServiceFeatureTable(pillar_url +"/5");
        layer1 = new FeatureLayer(layer1_servicetable);
        mapView.getMap().getOperationalLayers().add(layer1);
        // Added but hidden: pillars appear on the map only through the graphics that onPostExecute
        // draws from this table.
        layer1.setVisible(false);
        // Reads the same sublayer 5 as layer1; the child-pillar highlight query in onPostExecute
        // goes through layer1_servicetable.
        layerChildPillar_servicetable = new ServiceFeatureTable(pillar_url +"/5");
        layerChildPillar = new FeatureLayer(layerChildPillar_servicetable);

        // Sublayer 4 is read for cables, 2 for fuses, 1 for termination points, 3 for busbars and
        // 0 for service points.
        layerLTCable_servicetable = new ServiceFeatureTable(pillar_url +"/4");
        layerLTCable = new FeatureLayer(layerLTCable_servicetable);

        layerFuse_servicetable = new ServiceFeatureTable(pillar_url +"/2");
        layerFuse = new FeatureLayer(layerFuse_servicetable);

        layerTerminationPoint_servicetable = new ServiceFeatureTable(pillar_url +"/1");
        layerTerminationPoint = new FeatureLayer(layerTerminationPoint_servicetable);

        layerBusbar_servicetable = new ServiceFeatureTable(pillar_url +"/3");
        layerBusbar = new FeatureLayer(layerBusbar_servicetable);

        layerServicePoint_servicetable = new ServiceFeatureTable(pillar_url +"/0");
        layerServicePoint = new FeatureLayer(layerServicePoint_servicetable);

        // Operational layers draw in the order added, so fuse, termination and busbar layers sit
        // under the cable and service point layers added last.
        mapView.getMap().getOperationalLayers().add(layerFuse);
        mapView.getMap().getOperationalLayers().add(layerTerminationPoint);
        mapView.getMap().getOperationalLayers().add(layerBusbar);

        service_layer = new GraphicsOverlay();
        // 80 percent opacity keeps map features under the highlight graphics partly visible.
        service_layer.setOpacity(0.8f);
        mapView.getGraphicsOverlays().add(service_layer);

        LtCable_Layer = new GraphicsOverlay();
        LtCable_Layer.setOpacity(0.8f);
        mapView.getGraphicsOverlays().add(LtCable_Layer);

        mapView.getMap().getOperationalLayers().add(layerLTCable);

        mapView.getMap().getOperationalLayers().add(layerServicePoint);
    }

    //Back button Handling when search view open & back button press then view get close
    @Override
    public void onBackPressed() {
        // Each back press undoes one level: close the search box, collapse an expanded or anchored
        // panel, then hide a collapsed panel and clear the highlights, and only after that leave
        // the screen.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        }
        else if (slideLayout != null &&
                (slideLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED ||
                        slideLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }else if (slideLayout != null && slideLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            // Same clearing as the clear button, restoring the toolbar and emptying the detail
            // list.
            service_layer.getGraphics().clear();
            LtCable_Layer.getGraphics().clear();
            layer1.clearSelection();
            layerLTCable.clearSelection();
            layerChildPillar.clearSelection();
            layerBusbar.clearSelection();
            toolbar.setVisibility ( View.VISIBLE );
            pillarList.setAdapter(null);
        }
        else {
            // Resets the map to the starting centre at zoom 12 with a three-second animation
            // before the activity finishes.
            Viewpoint viewpoint = new Viewpoint(19.119, 72.847, 12);
            mapView.setViewpointAsync(viewpoint, 3);
            super.onBackPressed();
        }
    }

    //Webservice call fetching the details of the given pillar
    public void getPillarData(String PillarNumber,String token,String payroll){
        // 120000 ms, two minutes, passed to NetworkHelper.call as the request timeout.
        int STR_TIMEOUT_REQUEST = 120000;
        // Property names become the SOAP parameter names of the service operation, so they must
        // match it exactly.
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("Pillarno", PillarNumber);
        request.addProperty("token", token);
        request.addProperty("payroll", payroll);

        // SOAP 1.1 envelope with one header element carrying the decrypted service username and
        // credential taken from entry 4 of the base-class lists.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut=new Element[1];
        envelope.headerOut[0]= WebServiceDetails.buildAuthHeader( encryption.decryptOrNull(getServiceUsername().get(4)), encryption.decryptOrNull(getServiceCredential().get(4)));

        // The server address is read and decrypted on every call, so a changed stored address
        // takes effect on the next fetch.
        SharedPreferences settings = getSharedPreferences("serverip_log", MODE_PRIVATE);
        String ip = encryption.decryptOrNull(settings.getString("server_ip", ""));

        String URL = ip + "/giswebservices/app/easegis/REL_PillarWS/Service.asmx";
        try {
            final SoapPrimitive response;
            // The response is cast to SoapPrimitive; a response of another type throws and is
            // caught below like any network failure.
            response = (SoapPrimitive) NetworkHelper.call(PillarStencillingActivity.this, request, envelope, URL, STR_TIMEOUT_REQUEST).getResponse();
            data1 = String.valueOf(response.toString());
        } catch (Exception e) {
            // Any failure leaves data1 empty, which ClassGetPillarData.onPostExecute reports as a
            // network error.
            e.printStackTrace();
            data1 = "";
        }

    }


    //Task for IdentifyLayer on click on map
    public void MyIdentifyTaskMethod(com.esri.arcgisruntime.geometry.Point tapoint, ServiceFeatureTable mFeatureTable, final Envelope envelope) {

        // Queries the given table for features intersecting the envelope and fetches details for
        // the pillar number found, using the attribute named "PILLAR NUMBER".
        final Callout mCallout = mapView.getCallout();
        // A one-element array lets the query callback store the number found.
        final String[] name = {""};
        List<String> queryfields[] = new List[1];
        queryfields[0] = new ArrayList<>();
        // An open callout is closed before the query starts.
        if (mCallout.isShowing()) {
            mCallout.dismiss();
        }
        // This dialog is dismissed in the success callback once a result arrives.
        dialog = android.app.ProgressDialog.show(PillarStencillingActivity.this, "Identify Asset", "Fetching data...");


        arcGisHelper.getFeatureQueryParameterWithGeometry(mFeatureTable, envelope, true, mapView.getSpatialReference(),
                QueryParameters.SpatialRelationship.INTERSECTS, new GisQueryInterface() {
                    @Override
                    public void onSuccess(Object resultset) {
                        if (resultset != null) {
                            try {

                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }

                                FeatureQueryResult result = (FeatureQueryResult) resultset;

                                // The loop keeps overwriting name[0], so the last matching
                                // feature's number is the one used.
                                for (Object temp : result) {
                                    if (temp instanceof Feature) {
                                        Feature feature = (Feature) temp;
                                        // A feature without this attribute makes toString throw,
                                        // which the catch below absorbs with no toast.
                                        name[0] = feature.getAttributes().get("PILLAR NUMBER").toString();

                                    }
                                }

                                // No feature found leaves name[0] empty and shows a toast instead
                                // of fetching.
                                if (name[0].equals("")) {
                                    Toast.makeText(PillarStencillingActivity.this, "No pillar found", Toast.LENGTH_LONG).show();
                                } else {
                                    // Only numbers longer than seven characters are fetched; e.g.
                                    // "12345678" with eight characters starts ClassGetPillarData,
                                    // while shorter values do nothing.
                                    if (name[0].length() > 7) {
                                        ClassGetPillarData classGetPillarData = new ClassGetPillarData(name[0]);
                                        classGetPillarData.execute();
                                    }

                                }


                            } catch (Exception ex) {
                                ex.getMessage();
                            }
                        }
                    }

                    @Override
                    public void onFailed(String info) {

                    }
                });

    }

    /**
     * Identifies the pillar at the tapped screen point and loads its details.
     */
    private void identifyResult(Point screenPoint,com.esri.arcgisruntime.geometry.Point point) {
        // identify all layers within 45 dp of the tapped point
        final ListenableFuture<List<IdentifyLayerResult>> results = mapView.identifyLayersAsync(screenPoint, 45, false, 100);


        // The identify call above returns at most 100 elements per layer, and this dialog stays up
        // until a match is found or the search ends.
        dialog = android.app.ProgressDialog.show(PillarStencillingActivity.this, "Finding Asset", "Fetching data...");
        // Cancelling only closes the dialog: the identify keeps running, and a match found
        // afterwards still starts a fetch.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }
        });
        // Back can cancel the dialog but a touch outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // Reset on every tap so the first match of this tap starts a fetch.
        byPassLoop = true;
        // Runs when identify completes; get() then returns at once with the results or throws the
        // identify error.
        results.addDoneListener(() -> {
            try {
                List<IdentifyLayerResult> id = results.get();
                for (IdentifyLayerResult identifyLayerResults : id) {
                    // Only results from the layer with this exact name, ignoring case, are
                    // inspected; all other layers are skipped.
                    if (identifyLayerResults.getLayerContent().getName().equalsIgnoreCase("PILLARSTENCIL Mobile Proddb1")) {
                        // Map image layer results are nested per sublayer, so the elements are
                        // read from each sublayer result.
                        for(IdentifyLayerResult identifyLayerResult : identifyLayerResults.getSublayerResults())
                            for(GeoElement geoElement : identifyLayerResult.getElements()){
                                if (geoElement.getAttributes().containsKey("PILLARNUMBER")) {
                                    if (geoElement.getAttributes().get("PILLARNUMBER") != null) {
                                        // Stores the number in the activity's name field rather
                                        // than a local.
                                        name = geoElement.getAttributes().get("PILLARNUMBER").toString();

                                        if (name.equals(""))
                                            Toast.makeText(PillarStencillingActivity.this, "No pillar found", Toast.LENGTH_LONG).show();
                                        else {
                                            // As in MyIdentifyTaskMethod, only numbers longer than
                                            // seven characters start a fetch.
                                            if (name.length() > 7) {
                                                if(byPassLoop){
                                                    if (dialog.isShowing()) {
                                                        dialog.dismiss();
                                                    }
                                                    ClassGetPillarData classGetPillarData = new ClassGetPillarData(name);
                                                    classGetPillarData.execute();
                                                    // After the first fetch starts, later matches from
                                                    // the same tap are skipped; e.g. two pillars inside
                                                    // the tap area fetch only the first one returned.
                                                    byPassLoop =false;
                                                }

                                            }

                                        }

                                    }
                                }

                            }

                    }
                }
                // Still true means no element produced a fetch, so the dialog is closed and the
                // user told nothing was found.
                if (byPassLoop) {
                    runOnUiThread(() -> {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(PillarStencillingActivity.this, "No pillar found", Toast.LENGTH_LONG).show();
                    });
                }
            } catch (ExecutionException e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(PillarStencillingActivity.this, "Unable to identify asset", Toast.LENGTH_SHORT).show();
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
    }
    /**
     * Dismisses the progress dialog, then toasts "No feature found." for a null result or "Feature
     * error" if reading the result's elements throws; a readable result shows no message.
     */
    private void handleIdentifyResults(IdentifyLayerResult identifyLayerResults,com.esri.arcgisruntime.geometry.Point point) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (identifyLayerResults != null) {

            try {

                identifyLayerResults.getElements();
            } catch (Exception e) {
                Toast.makeText(this, "Feature error", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "No feature found.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Detail fetch for one pillar number: onPreExecute shows a cancelable dialog, doInBackground
     * waits a second and calls getPillarData, and onPostExecute parses the response, fills the
     * list and starts the highlight queries.
     */
    public class ClassGetPillarData extends AsyncTask<String, Void, String> {
        /**
         * Raw id lists cut from the response and their quoted forms used in the OBJECTID IN where
         * clauses; a Final value whose tag letter is absent stays null, so its clause reads
         * OBJECTID IN(null).
         */
        String ChildPillarOID="",CableOID ="",BusbarOID="",FuseOID="",TerminationPointOID="",ServicePointOID="",
                FinalChildPillarOID,FinalCableOID,FinalBusbarOID,FinalFuseOID,FinalTerminationPointOID,FinalServicePointOID;
        /**
         * Checked together with isCancelled before the network request is made.
         */
        private volatile boolean running = true;
        private final String sPillarNumber;
        ClassGetPillarData(String PillarNumber){
            sPillarNumber = PillarNumber;
        }

        @Override
        protected String doInBackground(String... strings) {
            try
            {
                // One-second pause before the request; cancelling the dialog during it interrupts
                // the sleep, and the isCancelled check below then skips the request.
                Thread.sleep(1000);

            }
            catch(InterruptedException e)
            {
            }

            if (running && !isCancelled()) {
                // getPillarData writes the shared data1 field, which is returned right after it
                // completes.
                getPillarData(sPillarNumber,pretoken,prepayroll);
                return data1;
            }else
                return null;
        }

        @Override
        public void onPreExecute() {
            // Shows the number being fetched; the dialog replaces whatever the shared field held
            // before.
            dialog = android.app.ProgressDialog.show(PillarStencillingActivity.this, "PillarStencilling", "Getting data for pillar "+ sPillarNumber +"...");
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // cancel(true) interrupts the background thread, and AsyncTask then calls
                    // onCancelled instead of onPostExecute.
                    cancel(true);
                }
            });
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onPostExecute(final String result) {



            if (result != null && !result.equals("")) {

                // Text without ';' is not a detail record, so it is shown as a message from the
                // service, e.g. an error text.
                if (!result.contains(";")) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(PillarStencillingActivity.this);
                    builder.setMessage(result)
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.show();

                } else {

                    if (result!=null && !result.equals("")) {


                        // The old detail list is removed before the new rows are built.
                        pillarList.setAdapter(null);
                        // The same dialog stays up with a new message and is dismissed by the
                        // pillar highlight callback below.
                        dialog.setMessage("Highlighting Pillar & assets...");

                        // Single quotes are doubled inside the literal, e.g. O'B becomes 'O''B';
                        // each matching pillar is drawn as a red fill with a 3-pixel red outline,
                        // and the dialog closes on success or failure.
                        arcGisHelper.getFeatureResultSpatialReference("PILLARNUMBER  ='" + sPillarNumber.replace("'", "''") + "'", true, QueryParameters.SpatialRelationship.INTERSECTS,
                                layer1_servicetable,
                                mapView.getSpatialReference(), new GisQueryInterface() {
                                    @Override
                                    public void onSuccess(Object resultset) {
                                        if (resultset != null) {
                                            try {
                                                FeatureQueryResult result = (FeatureQueryResult) resultset;
                                                for (Object temp : result) {
                                                    if (temp instanceof Feature) {
                                                        Feature feature = (Feature) temp;
                                                        SimpleFillSymbol sfs = new SimpleFillSymbol();
                                                        sfs.setColor(Color.RED);
                                                        SimpleLineSymbol sls = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.RED, 3);
                                                        sfs.setOutline(sls);
                                                        Graphic graphic = new Graphic(feature.getGeometry(), sfs);
                                                        service_layer.getGraphics().add(graphic);
                                                    }
                                                }
                                                if (dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                            } catch (Exception e) {

                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailed(String info) {
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                });

                        // The response must split into at least four '*' fields; field 3 splits on
                        // '%' into at least four parts, where part 3 is the pillar number and part
                        // 0 holds the rows.
                        tempData = Arrays.asList(result.split("\\*"));
                        String a[] = tempData.get(3).split("\\%");

                        List<String> data = Arrays.asList(a);
                        pillar_name.setText(Html.fromHtml("<u>Pillar Number : " + data.get(3) + "</u>"));

                        List<String> pillarRows = Arrays.asList(data.get(0).split("\\$"));
                        ArrayList<PillarTable> listData = new ArrayList<>();
                        // Starting at 1 skips the text before the first '$'; e.g.
                        // "x$a|b|c|d$e|f|g|h|i" gives two rows, the second with status "i".
                        for (int i = 1; i < pillarRows.size(); i++) {
                            // Each row needs at least four '|' columns: circuit, size, type and
                            // details.
                            List<String> pillarDetail = Arrays.asList(pillarRows.get(i).split("\\|"));
                            PillarTable pillarTable = new PillarTable();
                            pillarTable.setCkt(pillarDetail.get(0));
                            pillarTable.setSize(pillarDetail.get(1));
                            pillarTable.setType(pillarDetail.get(2));
                            pillarTable.setDetails(pillarDetail.get(3));
                            // The fifth column is optional; rows without it get a blank status.
                            if(pillarDetail.size() > 4) {
                                pillarTable.setStatus(pillarDetail.get(4));
                            }else {
                                pillarTable.setStatus(" ");
                            }


                            listData.add(pillarTable);
                        }

                        PillarListAdapter pillarListAdapter = new PillarListAdapter(PillarStencillingActivity.this, listData);
                        // The toolbar is hidden while details show; the clear button and back
                        // press restore it.
                        toolbar.setVisibility(View.GONE);
                        slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        pillarList.setAdapter(pillarListAdapter);

                        // The first field holds ';'-separated object id lists, each tagged with its asset type letter;
                        // every consumed list is stripped from the remaining text before the next one is read
                        String b=tempData.get(0);


                        // Worked example: b = "P;C1,C2;L5,L6;" gives rest "C1,C2;L5,L6;",
                        // ChildPillarOID "C1,C2", b becomes ";L5,L6;" and FinalChildPillarOID
                        // becomes "'1','2'" once every C is removed.
                        if (b.contains("C")) {
                            String rest = b.substring(b.indexOf(";") + 1);
                            ChildPillarOID = rest.substring(0, rest.indexOf(";"));
                            b = rest.replace(ChildPillarOID, "");
                            FinalChildPillarOID = "'" + ChildPillarOID.replace(",", "','") + "'";
                            FinalChildPillarOID = FinalChildPillarOID.replace("C","");

                        }

                        // Continuing the example, rest is "L5,L6;", CableOID "L5,L6", b becomes
                        // ";" and FinalCableOID "'5','6'".
                        if (b.contains("L")) {
                            String rest = b.substring(b.indexOf(";") + 1);
                            CableOID = rest.substring(0, rest.indexOf(";"));
                            b = rest.replace(CableOID, "");
                            FinalCableOID = "'" + CableOID.replace(",", "','") + "'";
                            FinalCableOID = FinalCableOID.replace("L", "");
                        }

                        // The contains check looks at all remaining text, so the letter anywhere
                        // in it triggers this step.
                        if (b.contains("B")) {
                            String rest = b.substring(b.indexOf(";") + 1);
                            BusbarOID = rest.substring(0, rest.indexOf(";"));
                            b = rest.replace(BusbarOID, "");
                            FinalBusbarOID = BusbarOID;
                            FinalBusbarOID=FinalBusbarOID.replace(",","','");
                            FinalBusbarOID = "'" + FinalBusbarOID + "'";
                            FinalBusbarOID = FinalBusbarOID.replace("B","");
                        }
                        // Same steps for fuses: cut the next list, strip it from b, quote each id
                        // and remove the tag letter.
                        if (b.contains("F")) {
                            String rest = b.substring(b.indexOf(";") + 1);
                            FuseOID = rest.substring(0, rest.indexOf(";"));
                            b = rest.replace(FuseOID, "");
                            FinalFuseOID=FuseOID;
                            FinalFuseOID=FinalFuseOID.replace(",","','");
                            FinalFuseOID = "'" + FinalFuseOID + "'";
                            FinalFuseOID = FinalFuseOID.replace("F","");

                        }
                        // Same steps for termination points, tagged T.
                        if (b.contains("T")) {
                            String rest = b.substring(b.indexOf(";") + 1);
                            TerminationPointOID = rest.substring(0, rest.indexOf(";"));
                            b = rest.replace(TerminationPointOID, "");
                            FinalTerminationPointOID=TerminationPointOID;
                            FinalTerminationPointOID=FinalTerminationPointOID.replace(",","','");
                            FinalTerminationPointOID = "'" + FinalTerminationPointOID + "'";
                            FinalTerminationPointOID = FinalTerminationPointOID.replace("T","");
                        }
                        // The last list read, so b is not shortened after it.
                        if (b.contains("S")) {
                            String rest = b.substring(b.indexOf(";") + 1);
                            ServicePointOID = rest.substring(0, rest.indexOf(";"));
                            FinalServicePointOID = ServicePointOID;
                            FinalServicePointOID = FinalServicePointOID.replace(",", "','");
                            FinalServicePointOID = "'" + FinalServicePointOID + "'";
                            FinalServicePointOID = FinalServicePointOID.replace("S", "");
                        }

                        // Cables are drawn as 4-pixel green lines; each one found moves the view
                        // to its extent with 650 padding, so the last feature processed sets the
                        // final view.
                        arcGisHelper.getFeatureResultSpatialReference("OBJECTID IN(" +FinalCableOID + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,
                                layerLTCable_servicetable,
                                mapView.getSpatialReference(), new GisQueryInterface() {
                                    @Override
                                    public void onSuccess(Object resultset) {
                                        if (resultset != null) {
                                            try {
                                                FeatureQueryResult result = (FeatureQueryResult) resultset;
                                                for (Object temp : result) {
                                                    if (temp instanceof Feature) {
                                                        Feature feature = (Feature) temp;
                                                        // A geometry that is not a polyline makes this cast
                                                        // throw, which the catch below absorbs and stops
                                                        // drawing further cables.
                                                        Polyline geometry = (Polyline) feature.getGeometry();
                                                        SimpleLineSymbol mLineSymbol=new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID,Color.GREEN,4);
                                                        Graphic graphic=new Graphic(geometry,mLineSymbol);
                                                        LtCable_Layer.getGraphics().add(graphic);
                                                        geometry.getParts().get(0).getPoint(0);
                                                        mapView.setViewpointGeometryAsync(geometry,650);
                                                    }
                                                }

                                            } catch (Exception e) {

                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailed(String info) {

                                    }
                                });


                        // Child pillars are read through the pillar table and drawn as blue fills
                        // with a 2-pixel blue outline on service_layer.
                        arcGisHelper.getFeatureResultSpatialReference("OBJECTID IN(" +FinalChildPillarOID + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,
                                layer1_servicetable,
                                mapView.getSpatialReference(), new GisQueryInterface() {
                                    @Override
                                    public void onSuccess(Object resultset) {
                                        if (resultset != null) {
                                            try {
                                                FeatureQueryResult result = (FeatureQueryResult) resultset;
                                                for (Object temp : result) {
                                                    if (temp instanceof Feature) {
                                                        Feature feature = (Feature) temp;
                                                        SimpleFillSymbol sfs = new SimpleFillSymbol();
                                                        sfs.setColor(Color.BLUE);
                                                        SimpleLineSymbol sls = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.BLUE, 2);
                                                        sfs.setOutline(sls);
                                                        Graphic graphic = new Graphic(feature.getGeometry(), sfs);
                                                        service_layer.getGraphics().add(graphic);
                                                    }
                                                }

                                            } catch (Exception e) {

                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailed(String info) {

                                    }
                                });

                        arcGisHelper.getFeatureResultSpatialReference("OBJECTID IN(" +FinalBusbarOID + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,
                                layerBusbar_servicetable,
                                mapView.getSpatialReference(), new GisQueryInterface() {
                                    @Override
                                    public void onSuccess(Object resultset) {
                                        if (resultset != null) {
                                            try {
                                                FeatureQueryResult result = (FeatureQueryResult) resultset;
                                                for (Object temp : result) {
                                                    if (temp instanceof Feature) {
                                                        Feature feature = (Feature) temp;
                                                    }
                                                }

                                            } catch (Exception e) {

                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailed(String info) {

                                    }
                                });

                        // Fuses are drawn as 8-pixel blue circles with a black dash-dot outline.
                        arcGisHelper.getFeatureResultSpatialReference("OBJECTID IN(" +FinalFuseOID + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,
                                layerFuse_servicetable,
                                mapView.getSpatialReference(), new GisQueryInterface() {
                                    @Override
                                    public void onSuccess(Object resultset) {
                                        if (resultset != null) {
                                            try {
                                                FeatureQueryResult result = (FeatureQueryResult) resultset;
                                                for (Object temp : result) {
                                                    if (temp instanceof Feature) {
                                                        Feature feature = (Feature) temp;
                                                        SimpleLineSymbol simpleLineSymbolFuse=new SimpleLineSymbol( SimpleLineSymbol.Style.DASH_DOT,Color.BLACK,1 );
                                                        SimpleMarkerSymbol mFuseSymbol = new SimpleMarkerSymbol( SimpleMarkerSymbol.Style.CIRCLE, Color.BLUE, 8 );
                                                        mFuseSymbol.setOutline(simpleLineSymbolFuse);
                                                        Graphic graphic = new Graphic(feature.getGeometry(), mFuseSymbol);
                                                        service_layer.getGraphics().add( graphic );
                                                    }
                                                }

                                            } catch (Exception e) {

                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailed(String info) {

                                    }
                                });

                        // Termination points use the same symbol as fuses, so the two asset types
                        // look alike on the map.
                        arcGisHelper.getFeatureResultSpatialReference("OBJECTID IN(" +FinalTerminationPointOID+ ")", true, QueryParameters.SpatialRelationship.INTERSECTS,
                                layerTerminationPoint_servicetable,
                                mapView.getSpatialReference(), new GisQueryInterface() {
                                    @Override
                                    public void onSuccess(Object resultset) {
                                        if (resultset != null) {
                                            try {
                                                FeatureQueryResult result = (FeatureQueryResult) resultset;
                                                for (Object temp : result) {
                                                    if (temp instanceof Feature) {
                                                        Feature feature = (Feature) temp;
                                                        SimpleLineSymbol simpleLineSymbolFuse=new SimpleLineSymbol( SimpleLineSymbol.Style.DASH_DOT,Color.BLACK,1 );
                                                        SimpleMarkerSymbol mFuseSymbol = new SimpleMarkerSymbol( SimpleMarkerSymbol.Style.CIRCLE,Color.BLUE, 8 );
                                                        mFuseSymbol.setOutline(simpleLineSymbolFuse);
                                                        Graphic graphic = new Graphic(feature.getGeometry(), mFuseSymbol);
                                                        service_layer.getGraphics().add( graphic );
                                                    }
                                                }

                                            } catch (Exception e) {

                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailed(String info) {

                                    }
                                });

                        // Service points are drawn as 8-pixel red circles with a red dash-dot
                        // outline; all these queries run independently and may finish in any
                        // order.
                        arcGisHelper.getFeatureResultSpatialReference("OBJECTID IN(" +FinalServicePointOID+ ")", true, QueryParameters.SpatialRelationship.INTERSECTS,
                                layerServicePoint_servicetable,
                                mapView.getSpatialReference(), new GisQueryInterface() {
                                    @Override
                                    public void onSuccess(Object resultset) {
                                        if (resultset != null) {
                                            try {
                                                FeatureQueryResult result = (FeatureQueryResult) resultset;
                                                for (Object temp : result) {
                                                    if (temp instanceof Feature) {
                                                        Feature feature = (Feature) temp;
                                                        SimpleLineSymbol simpleLineSymbolFuse=new SimpleLineSymbol( SimpleLineSymbol.Style.DASH_DOT,Color.RED,1 );
                                                        SimpleMarkerSymbol mFuseSymbol;
                                                        mFuseSymbol = new SimpleMarkerSymbol( SimpleMarkerSymbol.Style.CIRCLE,Color.RED, 8 );
                                                        mFuseSymbol.setOutline(simpleLineSymbolFuse);
                                                        Graphic graphic = new Graphic(feature.getGeometry(), mFuseSymbol);
                                                        service_layer.getGraphics().add( graphic );
                                                    }
                                                }

                                            } catch (Exception e) {

                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailed(String info) {

                                    }
                                });


                    }


                }
            } else {
                // Reached for an empty response, which getPillarData leaves on any request
                // failure.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(PillarStencillingActivity.this);
                builder.setMessage("Network Error Please  Try again")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                            }
                        });
                AlertDialog alert = builder.show();
            }
        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * Suggestion lookup: doInBackground only registers a load listener on the pillar table and
     * returns null at once; the query itself is posted to the UI thread and its callback fills the
     * search view's suggestions.
     */
    class QueryFeatureLayer extends AsyncTask<String, Void, FeatureQueryResult> {

        private QueryFeatureLayer() {
        }

        @Override
        protected void onPreExecute() {
        }


        @Override
        protected FeatureQueryResult doInBackground(final String... APContent) {

            // Before addLayers has run there is no table, so no suggestions are produced.
            if (layer1_servicetable == null) {
                return null;
            }
            layer1_servicetable.addDoneLoadingListener(() -> {

                if (layer1_servicetable.getLoadStatus() == LoadStatus.LOADED) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // APContent[0] is the digits plus '%' built in onQueryTextChange, e.g.
                            // PILLARNUMBER LIKE '12%'; no spatial relationship is given because no
                            // geometry is used.
                            arcGisHelper.getFeatureResultSpatialReference("PILLARNUMBER LIKE '" + APContent[0] + "'" , true, null, layer1_servicetable,
                                    mapView.getSpatialReference(), new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object resultset) {
                                            try {

                                                FeatureQueryResult result = (FeatureQueryResult) resultset;
                                                // Reset once results arrive, so a later submit does
                                                // not cancel a finished task.
                                                queryFeatureLayer = null;
                                                ArrayList<String> apSuggest = new ArrayList<>();

                                                for (Object temp : result) {
                                                    if (temp instanceof Feature) {
                                                        Feature feature = (Feature) temp;
                                                        // A feature without this attribute makes toString
                                                        // throw, which ends in the "Connection error." toast
                                                        // below.
                                                        apSuggest.add( feature.getAttributes().get("PILLARNUMBER").toString());
                                                    }
                                                }

                                                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(PillarStencillingActivity.this,
                                                        android.R.layout.simple_dropdown_item_1line, apSuggest);
                                                // The new adapter replaces the previous suggestions
                                                // completely.
                                                searchView.setAdapter(arrayAdapter);
                                            } catch (Exception e) {
                                                Toast.makeText(PillarStencillingActivity.this, "Connection error." , Toast.LENGTH_LONG).show();
                                            }
                                        }

                                        @Override
                                        public void onFailed(String info) {

                                        }
                                    });

                        }
                    } );


                }
            } );

            // Always null, so onPostExecute receives nothing; results are delivered only through
            // the query callback.
            return null ;
        }

        @Override
        protected void onPostExecute(FeatureQueryResult fr) {

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart fired ..............");
    }

    /* track user interaction with the screen (such as keyboard, screen touches, etc.). */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Cancel then start restarts the countdown from the full fifteen minutes on every touch or
        // key press.
        stopDisconnectTimer();
        timer.cancel();
        timer.start();
        Log.i(TAG, textCountdown);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.pillar_stencil_menu, menu);

        searchViewItem = menu.findItem(R.id.action_search);
        // Binds the search view to the toolbar item so that tapping the search icon opens it.
        searchView.setMenuItem(searchViewItem);
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer does not run while paused; onResume starts it again from the full fifteen
        // minutes.
        timer.cancel();
        Log.i(TAG,"onpause");
    }

    @Override
    public void onResume() {
        super.onResume();
        stopDisconnectTimer();
        // Restarts the fifteen-minute countdown each time the screen returns to the foreground.
        timer.start();
        Log.i(TAG,"onresume");
    }

}
