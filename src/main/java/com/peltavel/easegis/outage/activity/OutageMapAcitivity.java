/*
 * Loads outage records from a SOAP service and shows them on an ArcGIS map, in a sliding outage
 * table and in a per-division stats table. onCreate reads an encrypted map-service address from
 * preferences and builds four feature tables from it. Once the subdivision layer has loaded, it
 * starts GetOutageData, which fetches one '@'-separated text response. onPostExecute splits that
 * response into zone rows (zoneDataList) and unit rows (Unitdata), queries substation polygons to
 * place LT and HT markers in highLightLayer, and builds finalData for the stats table. Taps, long
 * presses and table clicks then query division or subdivision polygons and rebuild tables from
 * these shared lists. A 15-minute CountDownTimer, restarted on each user interaction, ends the
 * session when it runs out.
 */
package com.peltavel.easegis.outage.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Callout;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.gishelper.ArcGisHelper;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;
import com.peltavel.easegis.common.model.ImageDialog;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.dashboard.activity.SessionTimeOut;
import com.peltavel.easegis.outage.fragment.ImageDialogOutage;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Almost all state is held in package-private fields shared between view listeners, ArcGIS query
 * callbacks and the two AsyncTasks. GetOutageData.onPostExecute replaces most lists and maps on
 * every successful refresh. Before the first load completes, fields such as Unitdata, finalData,
 * coidGraphic and affectedUniquecount are still null, so handlers that read them depend on that
 * load having run.
 */
public class OutageMapAcitivity extends MyBaseActivity {
    Toolbar toolbar;
    SlidingUpPanelLayout slideLayout;
    Button clearMap;
    TextView outage_details;
    ProgressDialog loadingDataDialog,outageDataDialog;
    /**
     * Decrypted from the User_Log preferences in onCreate and sent as the payroll_no property of
     * every outage request.
     */
    String Payroll_no;
    MapView map;
    /**
     * Per-key customer totals rebuilt by highLightUnitOutages (keyed by unit-row field 5) and
     * highLightZoneOutages (keyed by zone-row field 4). showCOIDcallout and showSAPCODEcallout
     * read it later, so the totals they use come from whichever table was built most recently.
     */
    HashMap<String,String> affectedUniquecount;
    /**
     * The map's single callout, kept in a field so that taps, back presses, the clear button and
     * refresh can dismiss it before anything new is shown.
     */
    Callout mCallout;

    TextView dateTimetxtview,SlideDateTime;

    TableLayout tableLayout,unitZoneStats;
    TableRow row_head;
    /**
     * Runs the attribute and geometry queries against the feature tables; each query reports back
     * through a GisQueryInterface, either onSuccess with a FeatureQueryResult or onFailed with a
     * message.
     */
    ArcGisHelper arcGisHelper;

    FloatingActionButton infoShow,infoCancel,fabOutageTable;
    // feature tables
    ServiceFeatureTable servicePointFeatureTable,substnFeatureTable,subdivisionFeatureTable,divisonFeatureTable;
    // feature layers
    FeatureLayer servicePointLayer,subdivisionLayer,substnLayer,divisonLayer;
    /**
     * Unit rows of the latest response (section 1, split on '&'). Each row is a comma list: field
     * 0 type, 2 code, 4 prefixed unit name, 5 the zadd, 6 and 7 times, 9 substation, 10 activity
     * code, 12 back-feeding percent, 13 the Total Cust. value, and the last field a count. Most
     * lookups in this class scan this list.
     */
    List<String> Unitdata;
    /**
     * Zone rows of the latest response (section 0). Field 3 holds the zone code (EZ, NZ, SZ, CZ or
     * SCZ), field 4 the key used for grouping and for outagezaddHash, and the last field a count.
     * Long press needs this list to be non-empty.
     */
    List<String> zoneDataList;

    ArrayList<Graphic> zoneGraphic;

    final SpatialReference wm = SpatialReference.create(102100);
    final SpatialReference egs = SpatialReference.create(4326);
    /**
     * Graphics overlays, stacked in the order they are added once the map loads.
     * bufferUnitZoneLayer holds the half-transparent polygon fill. highLightLayer holds the outage
     * markers that single taps identify. outagetextLayer is cleared on every refresh.
     */
    GraphicsOverlay highLightLayer,outagetextLayer,bufferUnitZoneLayer;

    Encryption encryption;

    SharedPreferences LoginDetails;
    public final static String user_log_prefs = "User_Log";


    SharedPreferences loginSessionPrefs;

    ArrayList<String> southcentralzone,centralzone,eastzone,southzone,northzone;
    ArcGISMapImageLayer mapService;
    private static final String TAG_DIALOG_FRAGMENTS = "imagedialog";

    /**
     * Namespace, action and method name must agree with each other, because the request object and
     * the header are built from them.
     */
    private final String NAMESPACE = "http://tempuri.org/";
    private final String SOAP_ACTION = "http://tempuri.org/getOutageZoneData_BCFEED";
    private final String METHOD_NAME = "getOutageZoneData_BCFEED";
    /**
     * Base address of the map service. It is taken from the part of gis_url (or oms_url) before
     * '$', and it is replaced by the backup address when the subdivision layer fails to load.
     */
    String service_url="";
    int Segment = -1;


    String tempStr="";




    /**
     * Rows of the form 'division,unit,affected', built at the end of onPostExecute.
     * showHideUnitwiseTable renders them and appends an incident count for each unit.
     */
    ArrayList<String> finalData;
    /**
     * Marker graphics for LT codes and for HT substations. Table-row clicks search these lists to
     * find the marker whose callout should open.
     */
    ArrayList<Graphic> coidGraphic, substnGraphic;
    /**
     * identifyOutage is set by the info button, so that single taps identify markers instead of
     * polygons. identifyZone is set by a long press, so that MyIdentifyTask queries divisions; it
     * is cleared once the query result is handled.
     */
    Boolean identifyOutage = false, identifyZone = false;
    /**
     * Distinct zone codes (zone-row field 3) and distinct prefixed unit names (unit-row field 4)
     * from the latest response. The highlight methods use them to match a tapped polygon's name
     * back to response rows.
     */
    ArrayList<String> uniqueZone, uniqueUnit;
    /**
     * outagezaddHash and outagezaddHashHT map a zone row's field 4 to its field-2 code, for LT
     * rows and HT rows. outagezaddcountHash sums counts per 'zadd-unit@backfeed' key. unitHashmap
     * holds the raw total for each unit and unitBackFeedHashMap the back-feeding-adjusted total.
     */
    HashMap<String,String> outagezaddHash,outagezaddcountHash,outagezaddHashHT,unitHashmap,unitBackFeedHashMap;
    private static final String TAG = "OutageMapAcitivity";
    /**
     * Legend entries, rebuilt each time the legend menu item is chosen. FeatureTypeListAdapter
     * reads its labels from this list by position.
     */
    ArrayList<ImageDialog> mFeatureTypeList;
    /**
     * Session token decrypted from session_log and sent as the token property with each outage
     * request.
     */
    String pretoken;
    /**
     * Last formatted seconds value written by the countdown's onTick.
     */
    String textCountdown;
    /**
     * Inactivity countdown of 15 minutes, created at the end of onCreate. It is restarted by
     * onUserInteraction and onResume, and cancelled by onPause and onDestroy.
     */
    CountDownTimer timer;
    /**
     * Builds the map and layers, wires the buttons and touch handling, and creates the countdown.
     * Outage data is not requested here. GetOutageData starts only from the subdivision layer's
     * done-loading listener, so tables and overlays exist before any query result arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate ( savedInstanceState );

        setContentView(R.layout.activity_outage_map_acitivity);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        // A failure to set the toolbar icon is swallowed; nothing later in setup depends on the
        // icon.
        try {
            getSupportActionBar().setIcon(R.mipmap.adaniicon);
        } catch (Exception e) {

        }
        // One helper instance decrypts every preference value read below and the service
        // credentials in get_OutageData.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        // session_log holds the session token and the map-service addresses; the countdown's
        // onFinish wipes it.
        loginSessionPrefs = getSharedPreferences("session_log", Context.MODE_PRIVATE);

        String encrypted_payrollno = LoginDetails.getString("Payroll_no", "");
        Payroll_no= encryption.decryptOrNull(encrypted_payrollno);

        String encrypted_pretoken = loginSessionPrefs.getString("session_token", "");
        pretoken = encryption.decryptOrNull(encrypted_pretoken);

        arcGisHelper=new ArcGisHelper(OutageMapAcitivity.this);

        //get map view
        map = (MapView) findViewById(R.id.map);
        //create basemap
        ArcGISMap topoMap = new ArcGISMap(Basemap.Type.LIGHT_GRAY_CANVAS, 19.119, 72.847, 11);
        //set basemap on map view
        map.setMap(topoMap);
        arcGisHelper.setLicenseonmap(map);

        // gis_url can hold two addresses: the primary one before '$' and a backup between '$' and
        // '&'. For 'A$B&', the layers load from A first and fall back to B only if the subdivision
        // layer fails.
        String share_prefs_gis = loginSessionPrefs.getString("gis_url", "");
        String gis_url = encryption.decryptOrNull(share_prefs_gis);

        // A value without '$' carries no usable address, so oms_url is tried next, with the same
        // layout.
        if (gis_url.contains("$"))
        {
            service_url = gis_url.substring(0,gis_url.indexOf('$'));
        }
        else
        {
            // fall back to oms_url when gis_url holds no service address
            share_prefs_gis = loginSessionPrefs.getString("oms_url","");
            gis_url = encryption.decryptOrNull(share_prefs_gis);
            if (gis_url.contains("$"))
            {
                service_url = gis_url.substring(0,gis_url.indexOf('$'));
            }
            else
            {
                // With neither preference holding a '$', the activity closes. Because of the early
                // return, timer is never created, and onDestroy checks for that.
                Toast.makeText(this, "Data missing.Please contact GIS Team", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }


        // The image layer is created from the primary address and starts loading.
        mapService = new ArcGISMapImageLayer(service_url);
        mapService.loadAsync();

        // The four tables use fixed sublayer indices of the service. /30 is later queried by
        // DIVISION_NAME, /28 by SUBDIVISION_NAME and /23 by SAP_CODE; /2 is only added to the map,
        // hidden.
        divisonFeatureTable = new ServiceFeatureTable(service_url + "/30");
        divisonLayer = new FeatureLayer(divisonFeatureTable);
        divisonLayer.loadAsync();

        subdivisionFeatureTable = new ServiceFeatureTable(service_url + "/28");
        subdivisionLayer = new FeatureLayer(subdivisionFeatureTable);
        subdivisionLayer.loadAsync();

        servicePointFeatureTable = new ServiceFeatureTable(service_url + "/2");
        servicePointLayer = new FeatureLayer(servicePointFeatureTable);
        servicePointLayer.loadAsync();

        substnFeatureTable = new ServiceFeatureTable(service_url + "/23");
        substnLayer = new FeatureLayer(substnFeatureTable);
        substnLayer.loadAsync();

        // Overlays are created now but added to the map only after the subdivision layer loads.
        outagetextLayer = new GraphicsOverlay();
        // This overlay draws only at scales of 1:500000 or closer; the home view at 1:440000 falls
        // inside that range.
        outagetextLayer.setMinScale(500000.0);
        highLightLayer = new GraphicsOverlay();
        bufferUnitZoneLayer = new GraphicsOverlay();
        // Half opacity lets the solid yellow polygon fills show the basemap underneath.
        bufferUnitZoneLayer.setOpacity(0.50f);

        // Copied into a final local so the load listener can later cut the backup address out of
        // the raw value.
        final String finalShare_prefs_gis = gis_url;
        // Indeterminate dialog kept up until the subdivision layer has finished loading, whatever
        // the outcome.
        final ProgressDialog progressDialog = ProgressDialog.show(OutageMapAcitivity.this, "Please Wait",
                "connecting to services... ", true);

        // Only the subdivision layer's load status decides whether the map is built. The other
        // three layers are added in whatever load state they have reached by then.
        subdivisionLayer.addDoneLoadingListener(() -> {

            switch (subdivisionLayer.getLoadStatus())
            {
                case LOADED:  {
                    // Service points, substations and divisions are added but hidden, so
                    // subdivision polygons are the only feature layer that draws.
                    servicePointLayer.setVisible(false);
                    map.getMap().getOperationalLayers().add(servicePointLayer);
                    substnLayer.setVisible(false);
                    map.getMap().getOperationalLayers().add(substnLayer);
                    divisonLayer.setVisible(false);
                    map.getMap().getOperationalLayers().add(divisonLayer);
                    map.getMap().getOperationalLayers().add(subdivisionLayer);
                    // Overlays added later draw above earlier ones, so markers in highLightLayer
                    // sit on top of the fills in bufferUnitZoneLayer.
                    map.getGraphicsOverlays().add(bufferUnitZoneLayer);
                    map.getGraphicsOverlays().add(highLightLayer);
                    map.getGraphicsOverlays().add(outagetextLayer);
                    // The view opens on this fixed longitude/latitude at scale 1:440000, animated
                    // over 3 seconds. The clear button, back press, stats toggle and refresh all
                    // return to the same point and scale.
                    Point point1 = (Point) GeometryEngine.project(new Point(72.850664, 19.160157), SpatialReferences.getWgs84());
                    Viewpoint viewpoint = new Viewpoint(point1, 440000.0);
                    map.setViewpointAsync(viewpoint, 3.0f);
                    // Outage data is requested only after the layers and overlays are in place.
                    // The marker and polygon work in onPostExecute needs the tables and
                    // highLightLayer to be ready.
                    new GetOutageData().execute();
                }

                break;

                // When the primary address fails, a second attempt is made with the backup
                // address, if one exists.
                case FAILED_TO_LOAD:
                    // retry with the backup address stored between '$' and '&'
                    if (finalShare_prefs_gis.indexOf('&') <= finalShare_prefs_gis.indexOf('$')) {
                        runOnUiThread(() -> Toast.makeText(OutageMapAcitivity.this, "Map service currently unavailable", Toast.LENGTH_SHORT).show());
                        break;
                    }
                    // Only the subdivision table and layer are rebuilt against the backup address.
                    // The division, substation and service-point tables keep the first address.
                    service_url = finalShare_prefs_gis.substring(finalShare_prefs_gis.indexOf('$')+1,finalShare_prefs_gis.indexOf('&'));

                    subdivisionFeatureTable = new ServiceFeatureTable(service_url + "/28");
                    subdivisionLayer = new FeatureLayer(subdivisionFeatureTable);
                    subdivisionLayer.loadAsync();

                    // The retry repeats the LOADED setup above. Any other outcome only reports
                    // that the service is unavailable.
                    subdivisionLayer.addDoneLoadingListener(() -> {

                        switch (subdivisionLayer.getLoadStatus()) {
                            case LOADED:
                                servicePointLayer.setVisible(false);
                                map.getMap().getOperationalLayers().add(servicePointLayer);
                                substnLayer.setVisible(false);
                                map.getMap().getOperationalLayers().add(substnLayer);
                                divisonLayer.setVisible(false);
                                map.getMap().getOperationalLayers().add(divisonLayer);
                                map.getMap().getOperationalLayers().add(subdivisionLayer);
                                map.getGraphicsOverlays().add(bufferUnitZoneLayer);
                                map.getGraphicsOverlays().add(highLightLayer);
                                map.getGraphicsOverlays().add(outagetextLayer);
                                Point point1 = (Point) GeometryEngine.project(new Point(72.850664, 19.160157), SpatialReferences.getWgs84());
                                Viewpoint viewpoint = new Viewpoint(point1, 440000.0);
                                map.setViewpointAsync(viewpoint, 3.0f);
                                new GetOutageData().execute();
                                break;
                            default:
                                runOnUiThread(() -> Toast.makeText(OutageMapAcitivity.this, "Map service currently unavailable", Toast.LENGTH_SHORT).show());
                                break;
                        }

                    });
                    break;
                default:
                    // Covers load states other than LOADED and FAILED_TO_LOAD.
                    runOnUiThread(() -> Toast.makeText(OutageMapAcitivity.this, "Map service currently unavailable", Toast.LENGTH_SHORT).show());
                    break;
            }

            // Runs after every branch. On FAILED_TO_LOAD the dialog therefore closes while the
            // backup attempt is still loading.
            runOnUiThread(() -> {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            });

        });
        slideLayout = (SlidingUpPanelLayout)findViewById(R.id.sliding_layout);
        clearMap = findViewById(R.id.clear_map);
        outage_details = findViewById(R.id.outage_details);
        tableLayout = findViewById(R.id.main_table);

        unitZoneStats = findViewById(R.id.zoneUnitStats);

        dateTimetxtview = (TextView)findViewById(R.id.dateTimetxtview);
        SlideDateTime = (TextView)findViewById(R.id.SlideDateTime);

        // The info button switches single taps into marker-identify mode, which stays on until
        // infoCancel is pressed or the data is refreshed.
        infoShow = (FloatingActionButton)findViewById(R.id.infoWindowOutage);
        infoShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                identifyOutage = true;
                infoShow.hide();
                infoCancel.show();
                Toast.makeText(OutageMapAcitivity.this, "Select outage on map", Toast.LENGTH_LONG).show();}
        });

        // Leaving identify mode also closes any open callout and swaps the two buttons back.
        infoCancel = findViewById(R.id.infoWindowCancel);
        infoCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallout != null && mCallout.isShowing())
                    mCallout.dismiss();
                identifyOutage = false;
                infoCancel.hide();
                infoShow.show();
            }
        });

        // Toggles the per-division stats table. The button is shown only after a load has produced
        // rows in finalData.
        fabOutageTable = findViewById(R.id.fabOutageTable);
        fabOutageTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHideUnitwiseTable();
            }
        });

        // The panel starts hidden. The highlight methods show it collapsed once a unit or zone
        // table has been built.
        slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);

        slideLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the faded area above an open panel collapses the panel instead of hiding
                // it.
                slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
        // The clear button returns to the start state: no callout, default title, no polygon fill,
        // hidden panel and the home view. Markers in highLightLayer and the loaded data stay.
        clearMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallout != null && mCallout.isShowing())
                {
                    mCallout.dismiss();
                }
                toolbar.setTitle("Outage Details");
                bufferUnitZoneLayer.getGraphics().clear();
                slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                Point point1 = (Point) GeometryEngine.project(new Point(72.850664, 19.160157), SpatialReferences.getWgs84());
                Viewpoint viewpoint = new Viewpoint(point1, 440000.0);
                map.setViewpointAsync(viewpoint);
            }
        });

        // Touch has two paths. A single tap identifies a marker (when identifyOutage is set) or
        // otherwise the subdivision under the finger. A long press always identifies the division.
        map.setOnTouchListener(
                new DefaultMapViewOnTouchListener(this, map) {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // Every tap hides the stats table first, so it cannot cover the result.
                        unitZoneStats.setVisibility(View.GONE);
                        android.graphics.Point screenPoint = new android.graphics.Point((int) e.getX(), (int) e.getY());
                        // The screen point is kept for the graphics identify; the map point is
                        // passed to MyIdentifyTask for the polygon query.
                        Point mapPoint = map.screenToLocation(screenPoint);

                        if (mCallout != null && mCallout.isShowing())
                            mCallout.dismiss();

                        if (identifyOutage) {
                            try {
                                // Identifies graphics within 10 pixels of the tap, returning at
                                // most 2 results and not only popups. get() blocks this handler
                                // until the result arrives.
                                ListenableFuture<IdentifyGraphicsOverlayResult> identifyFuture = map.identifyGraphicsOverlayAsync(highLightLayer, screenPoint, 10, false, 2);

                                IdentifyGraphicsOverlayResult overlayResult = identifyFuture.get();
                                // get graphics from results

                                List<Graphic> graphics = overlayResult.getGraphics();
                                // Only the first graphic is used. Its TYPE attribute, set when the
                                // marker was created, decides which code attribute is read.
                                if (graphics.size() > 0) {
                                    Graphic graphic = graphics.get(0);
                                    String type = graphic.getAttributes().get("TYPE").toString();
                                    // LT markers carry the substation SAP code under CO_ID.
                                    // getOutagefromCOID matches that code against field 2 of the
                                    // unit rows.
                                    if (type.equals("LT")) {
                                        String coid = graphic.getAttributes().get("CO_ID").toString();
                                        // An unmatched code returns an empty string, which splits
                                        // into a one-element list. The size checks below then
                                        // leave only a bare 'Type:' line.
                                        List<String> outageData =  Arrays.asList(getOutagefromCOID(coid).split("\\,"));

                                        String newLine = System.getProperty("line.separator");
                                        SpannableStringBuilder spn = new SpannableStringBuilder();
                                        if(outageData.size()>0) {
                                            spn.append("Type: " + outageData.get(0));
                                            spn.append(newLine);
                                        }
                                        // Field 4 looks like 'NZ1-BHAYANDAR (W)'. The part before
                                        // '-', minus its last character, gives the division
                                        // ('NZ'); the rest gives the unit ('BHAYANDAR (W)').
                                        if(outageData.size()>4) {
                                            String Unitdata = outageData.get(4);
                                            String units = Unitdata.substring(0, Unitdata.indexOf("-"));
                                            spn.append("Div: " + units.substring(0, units.length() - 1));
                                            spn.append(newLine);
                                            spn.append("Unit: " + Unitdata.substring(Unitdata.indexOf("-") + 1, Unitdata.length()));
                                            spn.append(newLine);
                                        }
                                        // Both time fields lose their last three characters before
                                        // display, so each must be at least three characters long.
                                        if(outageData.size()>7) {
                                            String fromtime = outageData.get(6);
                                            spn.append("From: " + fromtime.substring(0, fromtime.length() - 3));
                                            spn.append(newLine);
                                            String totime = outageData.get(7);
                                            spn.append("To: " + totime.substring(0, totime.length() - 3));
                                            spn.append(newLine);
                                        }
                                        if(outageData.size()>9) {
                                            spn.append("Substn.: " + outageData.get(9));
                                            spn.append(newLine);
                                        }
                                        // Activity codes for LT rows: 3 is UNPLANNED, 2 D/C due to
                                        // Safety, 1 PLANNED and 4 TRIPPING. Any other code prints
                                        // an empty value.
                                        if(outageData.size()>10) {
                                            spn.append("Activity: " + (outageData.get(10).equals("3") ? "UNPLANNED" : ((outageData.get(10).equals("2") ? "D/C due to Safety" : (outageData.get(10).equals("1") ? "PLANNED" : (outageData.get(10).equals("4") ? "TRIPPING" : ""))))));
                                            spn.append(newLine);
                                        }
                                        // With a zadd in field 5, Total Cust. is the sum of the
                                        // last field over every unit row sharing that zadd (see
                                        // getOutageCountfromZAdd). Without one, field 13 is shown
                                        // as it is.
                                        int outagecount = 0;
                                        if (outageData.size()>13) {
                                            if (!outageData.get(5).equals("")) {
                                                outagecount = getOutageCountfromZAdd(outageData.get(5));
                                                spn.append("Total Cust.: " + String.valueOf(getOutageCountfromZAdd(outageData.get(5))));
                                                spn.append(newLine);
                                            } else {
                                                outagecount = Integer.parseInt(outageData.get(13));
                                                spn.append("Total Cust.: " + outageData.get(13));
                                                spn.append(newLine);
                                            }
                                        }
                                        if(outageData.size()>12) {
                                            spn.append("BackFeeding(%): " + outageData.get(12));
                                            spn.append(newLine);
                                            // Customers affected is the total scaled down by the
                                            // back-feeding share, with any fraction between 0 and
                                            // 1 shown as 1. For example, 37 customers at 40% gives
                                            // 37 × 0.6 = 22.2, shown as 22; 1 customer at 50%
                                            // gives 0.5, shown as 1.
                                            if(!outageData.get(12).equals("") && !outageData.get(12).equals("0")) {
                                                int backfeeding = Integer.parseInt(outageData.get(12));
                                                if(backfeeding!=0 && outagecount !=0){
                                                    float temp = (outagecount * (((float) (100 - backfeeding) / 100)));
                                                    String s = String.valueOf((Math.round(temp<1 && temp >0?1:temp)));
                                                    spn.append("Cust. Affected: " + s);
                                                    spn.append(newLine);
                                                }
                                            }
                                        }
                                        // Remarks restate the activity code more coarsely: codes 1
                                        // to 3 read as maintenance, code 4 as tripping.
                                        if(outageData.size()>10) {
                                            spn.append("Remarks: " + ((outageData.get(10).equals("3") || outageData.get(10).equals("2") || outageData.get(10).equals("1")) ? "Outage for Maintenance" : (outageData.get(10).equals("4") ? "Tripping" : "")));
                                            spn.append(newLine);
                                        }
                                        // create a TextView to display field values
                                        TextView calloutContent = new TextView(getApplicationContext());
                                        // Black text on a view built from the application context,
                                        // placed into the map's callout at the marker.
                                        calloutContent.setTextColor(Color.BLACK);

                                        calloutContent.setText(spn);
                                        calloutContent.setTextSize(12);

                                        mCallout = map.getCallout();
                                        mCallout.setContent(calloutContent);
                                        mCallout.setLocation((Point) graphic.getGeometry());

                                        mCallout.show();
                                        // Zooms to the tapped marker with 350 units of padding
                                        // around it.
                                        map.setViewpointGeometryAsync(graphic.getGeometry(), 350);

                                    }
                                    else if (type.equals("HT")){
                                        // HT markers carry SAP_CODE. getOutagefromSAPCODE performs
                                        // the same field-2 match as the LT branch.
                                        String sapcode = graphic.getAttributes().get("SAP_CODE").toString();
                                        List<String> outageData =  Arrays.asList(getOutagefromSAPCODE(sapcode).split("\\,"));

                                        String newLine = System.getProperty("line.separator");
                                        SpannableStringBuilder spn = new SpannableStringBuilder();
                                        if(outageData.size()>0) {
                                            spn.append("Type: " + outageData.get(0));
                                            spn.append(newLine);
                                        }
                                        if(outageData.size()>4) {
                                            String Unitdata = outageData.get(4);
                                            String units = Unitdata.substring(0, Unitdata.indexOf("-"));
                                            spn.append("Div: " + units.substring(0, units.length() - 1));
                                            spn.append(newLine);
                                            spn.append("Unit: " + Unitdata.substring(Unitdata.indexOf("-") + 1, Unitdata.length()));
                                            spn.append(newLine);
                                        }
                                        if(outageData.size()>7) {
                                            String fromtime = outageData.get(6);
                                            spn.append("From: " + fromtime.substring(0, fromtime.length() - 3));
                                            spn.append(newLine);
                                            String totime = outageData.get(7);
                                            spn.append("To: " + totime.substring(0, totime.length() - 3));
                                            spn.append(newLine);
                                        }
                                        if(outageData.size()>9) {
                                            spn.append("Substn.: " + outageData.get(9));
                                            spn.append(newLine);
                                        }
                                        if(outageData.size()>10) {
                                            // For HT rows, codes 2 and 3 both read UNPLANNED,
                                            // whereas the LT branch shows code 2 as a safety
                                            // disconnection.
                                            spn.append("Activity: " + (outageData.get(10).equals("2") ? "UNPLANNED" : (outageData.get(10).equals("3") ? "UNPLANNED" : (outageData.get(10).equals("1") ? "PLANNED" : (outageData.get(10).equals("4") ? "TRIPPING" : "")))));
                                            spn.append(newLine);
                                        }
                                        int outagecount = 0;
                                        if (outageData.size()>13) {
                                            if (!outageData.get(5).equals("")) {
                                                outagecount = getOutageCountfromZAdd(outageData.get(5));
                                                spn.append("Total Cust.: " + String.valueOf(getOutageCountfromZAdd(outageData.get(5))));
                                                spn.append(newLine);
                                            } else {
                                                outagecount = Integer.parseInt(outageData.get(13));
                                                spn.append("Total Cust.: " + outageData.get(13));
                                                spn.append(newLine);
                                            }
                                        }
                                        if(outageData.size()>12) {
                                            spn.append("BackFeeding(%): " + outageData.get(12));
                                            spn.append(newLine);
                                            if(!outageData.get(12).equals("") && !outageData.get(12).equals("0")) {
                                                int backfeeding = Integer.parseInt(outageData.get(12));
                                                if(backfeeding!=0 && outagecount !=0){
                                                    float temp = (outagecount * (((float) (100 - backfeeding) / 100)));
                                                    String s = String.valueOf((Math.round(temp<1 && temp >0?1:temp)));
                                                    spn.append("Cust. Affected: " + s);
                                                    spn.append(newLine);
                                                }
                                            }
                                        }
                                        if(outageData.size()>10) {
                                            spn.append("Remarks: " + ((outageData.get(10).equals("3") || outageData.get(10).equals("2") || outageData.get(10).equals("1")) ? "Outage for Maintenance" : (outageData.get(10).equals("4") ? "Tripping" : "")));
                                            spn.append(newLine);
                                        }
                                        // create a TextView to display field values
                                        TextView calloutContent = new TextView(getApplicationContext());
                                        calloutContent.setTextColor(Color.BLACK);

                                        calloutContent.setText(spn);
                                        calloutContent.setTextSize(12);

                                        mCallout = map.getCallout();
                                        mCallout.setContent(calloutContent);
                                        mCallout.setLocation((Point) graphic.getGeometry());

                                        mCallout.show();
                                        map.setViewpointGeometryAsync(graphic.getGeometry(), 350);

                                    }
                                }
                                else {
                                    // No marker lay within the tolerance of the tap.
                                    Toast.makeText(OutageMapAcitivity.this, "No outage in tapped region", Toast.LENGTH_LONG).show();
                                }
                            }
                            catch (Exception ex){
                                // Any exception while identifying or parsing the row ends here
                                // with a generic message, for example a non-numeric count or a
                                // time field shorter than three characters.
                                Toast.makeText(OutageMapAcitivity.this, "Error in fetching record", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            // Outside identify mode, a tap looks up the subdivision polygon under
                            // the point. This needs unit rows from a completed load.
                            if (Unitdata != null && Unitdata.size() >= 1) {
                                MyIdentifyTask myIdentifyTask = new MyIdentifyTask(mapPoint);
                                myIdentifyTask.execute();
                            } else {

                                // Without loaded unit rows, the tap only raises an alert saying
                                // there is no outage.
                                AlertDialog.Builder builder = new AlertDialog.Builder(OutageMapAcitivity.this);
                                // set the alert in builder
                                builder.setTitle("Alert Mesaage")
                                        .setIcon(R.drawable.ic_alert_bell)
                                        .setMessage("No Outage")
                                        .setCancelable(true)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();

                            }
                        }
                        // Returns the default listener's result, so the standard map tap handling
                        // still runs.
                        return super.onSingleTapConfirmed(e);
                    }


                    // A long press looks up the division polygon instead of the subdivision.
                    @Override
                    public void onLongPress(MotionEvent e) {
                        super.onLongPress(e);
                        if (mCallout != null && mCallout.isShowing())
                        {
                            mCallout.dismiss();
                        }
                        unitZoneStats.setVisibility(View.GONE);
                        android.graphics.Point screenPoint = new android.graphics.Point((int) e.getX(), (int) e.getY());
                        Point mapPoint = map.screenToLocation(screenPoint);
                        // Set before the task is created, because doInBackground reads this flag
                        // to choose divisonFeatureTable.
                        identifyZone = true;

                            // Division lookups need zone rows, which come from section 0 of the
                            // response.
                            if (zoneDataList != null && zoneDataList.size() >= 1) {
                                MyIdentifyTask myIdentifyTask = new MyIdentifyTask(mapPoint);
                                myIdentifyTask.execute();
                            } else {

                                AlertDialog.Builder builder = new AlertDialog.Builder(OutageMapAcitivity.this);
                                // set the alert in builder
                                builder.setTitle("Alert Mesaage")
                                        .setIcon(R.drawable.ic_alert_bell)
                                        .setMessage("No Outage")
                                        .setCancelable(true)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();

                            }

                    }
                });


        // 15 × 60 × 1000 = 900000 ms, ticking once per second.
        timer = new CountDownTimer(15*60*1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Keeps the seconds part of the remaining time. At 754000 ms that is 754 − 12 × 60
                // = 34, formatted as '34 '.
                textCountdown = String.format("%02d ", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
            }

            // On expiry, the session and module-access preferences are wiped. The timeout screen
            // then starts as a fresh task that clears this activity from the stack.
            public void onFinish() {

                // session expired: clear session and module access data, then show the timeout screen
                SharedPreferences settings;
                SharedPreferences.Editor editor;

                settings =  getSharedPreferences("session_log", MODE_PRIVATE);
                editor = settings.edit();
                editor.clear();
                editor.commit();

                settings = getSharedPreferences("module_access_prefs", MODE_PRIVATE);
                editor = settings.edit();
                editor.clear();
                editor.commit();

                Intent intent = new Intent(getApplicationContext(), SessionTimeOut.class);
                // CLEAR_TASK together with NEW_TASK drops every activity in the task, so back
                // cannot return to the map.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        };

    }

    /**
     * Calls the inherited resetDisconnectTimer whenever the activity leaves the screen. The local
     * countdown is handled separately in onPause.
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        resetDisconnectTimer();
        Log.i(TAG,"onstop");
    }
    /**
     * timer can be null when onCreate returned early for lack of a service address, hence the null
     * check.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (timer != null)
            timer.cancel();
        stopDisconnectTimer();
        Log.i(TAG,"ondestroy");
    }
    /**
     * Back unwinds one layer at a time, and any callout is dismissed on every press. An expanded
     * or anchored panel collapses. A collapsed panel hides and resets the title, fill and view. A
     * leftover polygon fill is cleared next. Only when none of these apply does the activity
     * close.
     */
    @Override
    public void onBackPressed()
    {
        if (mCallout != null && mCallout.isShowing()) {
            mCallout.dismiss();
        }
        if (slideLayout != null && (slideLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED ||
                slideLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }else if (slideLayout != null && slideLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED){
            slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            toolbar.setTitle("Outage Details");
            bufferUnitZoneLayer.getGraphics().clear();
            Point point1 = (Point) GeometryEngine.project(new Point(72.850664, 19.160157), SpatialReferences.getWgs84());
            Viewpoint viewpoint = new Viewpoint(point1, 440000.0);
            map.setViewpointAsync(viewpoint);
        }else if (bufferUnitZoneLayer.getGraphics().size() > 0)
        {
            toolbar.setTitle("Outage Details");
            bufferUnitZoneLayer.getGraphics().clear();
            Point point1 = (Point) GeometryEngine.project(new Point(72.850664, 19.160157), SpatialReferences.getWgs84());
            Viewpoint viewpoint = new Viewpoint(point1, 440000.0);
            map.setViewpointAsync(viewpoint);

        }
        else {
            super.onBackPressed();
        }
    }

    /**
     * Runs on the GetOutageData worker thread. It sends payroll_no and token to the outage method,
     * with an auth header built from entry 44 of the inherited service username and credential
     * lists. It returns the raw response text, or 'error' on any exception; onPostExecute treats
     * 'error' as a connection failure.
     */
    private String get_OutageData()
    {
        SoapObject request = new SoapObject(NAMESPACE , METHOD_NAME);

        request.addProperty("payroll_no",Payroll_no);
        request.addProperty("token",pretoken);

        // A SOAP 1.1 envelope carrying the custom header below.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope. VER11);

        Element[] header = new Element[1];
        header[0] = WebServiceDetails.buildAuthHeader( encryption.decryptOrNull((String) getServiceUsername().get(44)),encryption.decryptOrNull((String) getServiceCredential().get(44)));
        envelope.headerOut = header;

        // The server root comes from the encrypted serverip_log preference, and the service path
        // is appended to it.
        SharedPreferences ipDetails = getSharedPreferences("serverip_log", MODE_PRIVATE);
        String server = encryption.decryptOrNull(ipDetails.getString("server_ip", ""));

        try {
            // The response is expected to be a single primitive string. 2 * 60 * 1000 evaluates to
            // 120000.
            SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(this, request, envelope, server + "/giswebservices/app/easegis/mobileldap/Service.asmx", 2 * 60 * 1000).getResponse();
            Log.e("response",response.toString());
            return response.toString();
        } catch (Exception e) {
            return "error";
        }
    }




    /**
     * Counts distinct non-empty field-4 values in the given rows, counting each row with an empty
     * field 4 separately. For field-4 values 'K1', 'K1', '', 'K2', the result is 3.
     */
    public int getOutageCount(ArrayList<String> outageList)
    {
        int count = 0;
        if(outageList.size() > 0)
        {
            ArrayList<String> uniquecount = new ArrayList<>();
            for(String zone : outageList)
            {
                List<String>temp = Arrays.asList(zone.split("\\,"));
                // Reads as: count this row unless its key was seen before and is non-empty.
                if(!(uniquecount.contains(temp.get(4)) && !temp.get(4).equals("")))  {

                    count = count+1;
                    if(!temp.get(4).equals(""))  {
                        uniquecount.add(temp.get(4));
                    }
                }
            }
        }
        return count;
    }

    /**
     * Translates a prefixed unit name, as found in unit-row field 4, into the spelling that
     * highLightUnitOutages compares with a polygon's SUBDIVISION_NAME. Unknown names return an
     * empty string, which matches no polygon.
     */
    public String SAPtoRelgbunitName(String sap_name) {
        String releGbunitname="";
        switch (sap_name) {
            case "NZ1-BHAYANDAR (W)":
                releGbunitname="Bhyander(W)";
                break;

            case "NZ2-BORIVILI (W)":
                releGbunitname="Borivali (W)";

                break;


            case "NZ3-BHAYANDAR (E)":
                releGbunitname="Bhyander(E)";

                break;

            case "NZ4-BORIVILI (E)":
                releGbunitname="Magathane";

                break;
            //South Zone
            case "SZ1-BANDRA-JUHU":
                releGbunitname="Bandra(W)";

                break;

            case "SZ2-KALINA":
                releGbunitname="Kalina";

                break;

            case "SZ3-KALA NAGAR":
                releGbunitname="Mmrda";

                break;

            //East Zone
            case "EZ1-POWAI":
                releGbunitname="Vikhroli";

                break;

            case "EZ2-SAKI":
                releGbunitname="Saki";

                break;

            case "EZ3-CHEMBUR":
                releGbunitname="Chembur";

                break;

            case "EZ4-TILAK NAGAR":
                releGbunitname="Tilak Nagar";

                break;
            //South-Central Zone
            case "SCZ1-VERSOVA":
                releGbunitname="Versova";

                break;

            case "SCZ2-ANDHERI (W)":
                releGbunitname="Andheri";

                break;

            case "SCZ3-MIDC":
                releGbunitname="Midc";

                break;

            //Central Zone

            case "CZ1-CHARKOP":
                releGbunitname="Chakop";

                break;

            case "CZ2-GOREGAON (W)":
                releGbunitname="Goregaon";

                break;

            case "CZ3-POISAR":
                releGbunitname="Poisar";

                break;

            case "CZ4-DINDOSHI":
                releGbunitname="Dindoshi";

                break;


            default:
                releGbunitname="";
                break;
        }
        return releGbunitname;
    }

    /**
     * The same mapping without the zone prefix, for unit names shown in the stats table after
     * their prefix has been stripped. The result is used directly in the SUBDIVISION_NAME query,
     * so its spelling must match the layer's values.
     */
    public String SAPtoRelgbunitName2(String sap_name) {
        String releGbunitname="";
        switch (sap_name) {
            case "BHAYANDAR (W)":
                releGbunitname="Bhyander(W)";
                break;

            case "BORIVILI (W)":
                releGbunitname="Borivali (W)";

                break;


            case "BHAYANDAR (E)":
                releGbunitname="Bhyander(E)";

                break;

            case "BORIVILI (E)":
                releGbunitname="Magathane";

                break;
            //South Zone
            case "BANDRA-JUHU":
                releGbunitname="Bandra(W)";

                break;

            case "KALINA":
                releGbunitname="Kalina";

                break;

            case "KALA NAGAR":
                releGbunitname="Mmrda";

                break;

            //East Zone
            case "POWAI":
                releGbunitname="Vikhroli";

                break;

            case "SAKI":
                releGbunitname="Saki";

                break;

            case "CHEMBUR":
                releGbunitname="Chembur";

                break;

            case "TILAK NAGAR":
                releGbunitname="Tilak Nagar";

                break;
            //South-Central Zone
            case "VERSOVA":
                releGbunitname="Versova";

                break;

            case "ANDHERI (W)":
                releGbunitname="Andheri";

                break;

            case "MIDC":
                releGbunitname="Midc";

                break;

            //Central Zone

            case "CHARKOP":
                releGbunitname="Chakop";

                break;

            case "GOREGAON (W)":
                releGbunitname="Goregaon";

                break;

            case "POISAR":
                releGbunitname="Poisar";

                break;

            case "DINDOSHI":
                releGbunitname="Dindoshi";

                break;


            default:
                releGbunitname="";
                break;
        }
        return releGbunitname;
    }

    /**
     * Maps a zone code to a DIVISION_NAME value. The result both queries the division layer and
     * matches a tapped division back to zone rows. Unknown codes return an empty string.
     */
    public String SAPtoRelgbzoneName(String sap_name) {
        String releGbzonename="";
        switch (sap_name) {
            case "NZ":
                releGbzonename="NORTH ZONE";
                break;

            case "CZ":
                releGbzonename="CENTRAL ZONE";

                break;


            case "SZ":
                releGbzonename="SOUTH ZONE";

                break;

            case "SCZ":
                releGbzonename="SOUTH CENTRAL ZONE";

                break;

            case "EZ":
                releGbzonename="EAST ZONE";

                break;




            default:
                releGbzonename="";
                break;
        }
        return releGbzonename;
    }

    /**
     * Returns a copy of a unit row whose last field is replaced by the summed count for its zadd
     * (field 5) from zaddcount. When that sum differs from the row's own count, field 8 is set to
     * the zadd as well. For example, a row count of 4 with a group sum of 9 gives a last field of
     * 9 and field 8 equal to the zadd. The zadd must be a key of zaddcount.
     */
    public List<String> getConsolidatedListUnit(HashMap<String,String>zaddcount, List<String> temp)
    {

        // The row is copied into an array so the caller's list stays unchanged; the row needs at
        // least nine fields for the field-8 write.
        String[] arr = temp.toArray(new String[temp.size()]);
        String incidentN=zaddcount.get(temp.get(5));
        arr[arr.length-1]=incidentN;
        if(!incidentN.equals(temp.get(temp.size()-1))){
            arr[8]=temp.get(5);
        }


        return new ArrayList<String>(Arrays.asList(arr));
    }

    /**
     * Zone-row version of getConsolidatedListUnit, reading the group total by field 4 and writing
     * field 4 into field 8.
     */
    public List<String> getConsolidatedListZone(HashMap<String,String>zaddcount, List<String> temp)
    {

        String[] arr = temp.toArray(new String[temp.size()]);
        String incidentN=zaddcount.get(temp.get(4));
        arr[arr.length-1]=incidentN;
        if(!incidentN.equals(temp.get(temp.size()-1))){
            arr[8]=temp.get(4);
        }


        return new ArrayList<String>(Arrays.asList(arr));
    }


    /**
     * Sums the affected figure (last field) of finalData rows whose division code equals zone.
     */
    public int getZoneCount(String zone) {
        int zonecount = 0;
        for (String str : finalData) {
            List<String> temp = Arrays.asList(str.split("\\,"));
            if (zone.equals(temp.get(0))) {
                zonecount = zonecount + Integer.parseInt(temp.get(temp.size() - 1));
            }
        }
        return zonecount;


    }
    /**
     * Counts incidents for one prefixed unit name. Among Unitdata rows whose field 4 equals aux,
     * rows sharing a non-empty zadd count once and each row with an empty zadd counts separately.
     * For zadds 'A', 'A', '', 'B', the result is 3.
     */
    public int getOutageCount(String aux) {
        ArrayList<String>unitnames =new ArrayList<>();
        int count = 0;
        for (String str : Unitdata) {
            List<String> temp = Arrays.asList(str.split("\\,"));
            if (aux.equals(temp.get(4))){
                if (!unitnames.contains(temp.get(5)) || temp.get(5).equals("")){


                    count++;

                    if (!temp.get(5).equals("")){
                        unitnames.add(temp.get(5));
                    }
                }
            }
        }
        return count;
    }
    /**
     * Joins the distinct types (field 0) of a unit's rows with '/', for example 'LT/HT'. At least
     * one row must match: with none, type stays empty and substring(0, -1) throws.
     */
    public String getOutageTypefromUnit(String unit_name) {
        String type="";
        for (String str : Unitdata) {
            List<String> temp = Arrays.asList(str.split("\\,"));
            if (temp.get(4).equals(unit_name)) {
                // The test is a substring check on the joined text, so a type already present
                // anywhere in it is skipped.
                if(!type.contains(temp.get(0))) {
                    type = type+temp.get(0) + "/";
                }
            }
        }
        return type.substring(0,type.length()-1);
    }

    /**
     * Rebuilds the outage table for one subdivision; unitname is the polygon's SUBDIVISION_NAME.
     * Each SAP unit name in uniqueUnit is translated with SAPtoRelgbunitName and compared ignoring
     * case. Matching rows with a non-zero count are grouped by zadd: the first row of each zadd
     * becomes a table row, and later rows only add to its total in affectedUniquecount.
     */
    public void highLightUnitOutages(String unitname) {
        ArrayList<String>outageonunit=new ArrayList<String>();

        ArrayList<String>unitSAPName=new ArrayList<String>();
        // Replaced on every call, so callouts opened afterwards use this unit's totals.
        affectedUniquecount= new HashMap<>();
        if (uniqueUnit != null && uniqueUnit.size() >= 1){
            for(String sap_unitname : uniqueUnit )
            {
                String releGunitname=SAPtoRelgbunitName(sap_unitname.toUpperCase());
                if(releGunitname.toUpperCase().equals(unitname.toUpperCase())) {
                    for (String str : Unitdata) {
                        List<String> temp = Arrays.asList(str.split("\\,"));
                        if (temp.get(4).equals(sap_unitname)){
                            // A repeated non-empty zadd adds this row's count to the group total
                            // instead of producing a new table row.
                            if (unitSAPName.contains(temp.get(5)) && !temp.get(5).equals("")){
                                if(!temp.get(temp.size()-1).equals("") && !temp.get(temp.size()-1).equals("0") && !temp.get(5).equals("")){
                                    int curval = Integer.parseInt(affectedUniquecount.get(temp.get(5)));
                                    curval = curval+ Integer.parseInt(temp.get(temp.size()-1));
                                    affectedUniquecount.put(temp.get(5), String.valueOf(curval));
                                }
                            }
                            else {
                                // Rows with an empty or zero count never reach the table. Each row
                                // with an empty zadd becomes its own entry.
                                if(!temp.get(temp.size()-1).equals("") && !temp.get(temp.size()-1).equals("0")) {
                                    outageonunit.add(str);
                                    if(!temp.get(5).equals(""))  {
                                        unitSAPName.add(temp.get(5));
                                        affectedUniquecount.put(temp.get(5), temp.get(temp.size()-1));
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Only groups with at least one row produce a table. Otherwise the panel hides and a
            // toast explains.
            if(outageonunit.size()>0)
            {
                tableLayout.removeAllViews();
                // Six visible headings. Each data row also carries three hidden cells, so that
                // row.getChildAt(6) to getChildAt(8) still work in the click handler.
                String title = "TYPE,SUBSTN,FROM,TO,CAT.,AFF.";
                List<String> headerrow = Arrays.asList(title.split("\\,"));
                row_head = new TableRow(this);
                TableRow.LayoutParams params = new
                        TableRow.LayoutParams
                        (TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                row_head.setLayoutParams(params);

                for (int index = 0; index < headerrow.size(); index++) {
                    TextView headercell = new TextView(this);
                    headercell.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT));
                    headercell.setGravity(Gravity.CENTER);
                    headercell.setBackgroundColor(Color.BLACK);
                    headercell.setTextSize(12);
                    headercell.setTypeface(null, Typeface.BOLD);
                    headercell.setPadding(5, 5, 5, 5);
                    headercell.setBackground( getResources().getDrawable(R.drawable.cell_shape) );//set background color

                    headercell.setText(headerrow.get(index));
                    row_head.addView(headercell);

                }
                tableLayout.addView(row_head);

                // Running total for the summary line, using the same back-feeding scaling as the
                // AFF cells.
                int affectedcount = 0;
                for (String str : outageonunit) {
                    List<String> temp = Arrays.asList(str.split("\\,"));
                    // A row whose zadd group sums to a different total than its own count is
                    // swapped for the consolidated copy.
                    if(!temp.get(5).equals("")) {
                        String incidentNo=affectedUniquecount.get(temp.get(5));

                        if (!(incidentNo.equals("0"))){
                            if (!incidentNo.equals(temp.get(temp.size()-1))){
                                temp=getConsolidatedListUnit(affectedUniquecount,temp);
                            }
                        }
                    }
                    // Cell order maps to row fields: type 0, substation 9, from 6, to 7, activity
                    // 10 and the Total Cust. value 13, then hidden fields 1, 2 and 5.
                    int[] keys = new int[]{0,9,6,7,10,13,1,2,5};
                    TableRow row = new TableRow(this);
                    row.setLayoutParams(new
                            TableRow.LayoutParams
                            (TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    float zoneCount=0;
                    for (int i = 0; i < 9; i ++) {
                        TextView cell = new TextView(this);
                        cell.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT));
                        cell.setGravity(Gravity.LEFT);
                        cell.setTextColor(Color.BLACK);
                        cell.setPadding(15, 10, 15, 10);
                        cell.setTextSize(12);
                        // Time cells lose their last three characters, like the callouts; each
                        // time field must be at least three characters long.
                        if(i ==2 || i ==3)
                        {
                            String time = temp.get(keys[i]);
                            time = time.substring(0,time.length()-3);
                            cell.setText(time);
                        }

                        else if(i == 4){
                            // The activity becomes a short code: 2 on an LT row is DS, 2 or 3
                            // otherwise UP, 1 is P and 4 is T. Any other code leaves the cell
                            // empty.
                            String activity = temp.get(keys[i]);
                            if (activity.equals("3")|| activity.equals("2")){

                                if(temp.get(keys[0]).equals("LT")&&activity.equals("2")) {
                                    cell.setText("DS");
                                }
                                else {
                                    cell.setText("UP");
                                }
                            }
                            else if(activity.equals("1")){
                                cell.setText("P");
                            }
                            else if (activity.equals("4")){
                                cell.setText("T");
                            }

                        }
                        else if(i == 6|| i ==7 || i == 8)  {
                            // The hidden cells keep field 1, the code (field 2) and the zadd
                            // (field 5) for the row's click handler.
                            cell.setText(temp.get(keys[i]));
                            cell.setVisibility(View.GONE);
                        }
                        else if(i == 5) {
                            // AFF column. Without back-feeding, field 13 is shown as it is.
                            // Otherwise it is scaled by (100 − bc)/100, with fractions below 1
                            // raised to 1: 12 at bc 25 gives 9, and 1 at bc 80 gives 0.2, shown as
                            // 1. zoneCount keeps the unrounded value for the check that decides
                            // whether the row is added.
                            if( temp.get(12).equals("") || temp.get(12).equals("0"))
                            {

                                zoneCount = (Float.parseFloat(temp.get(keys[i])));
                                affectedcount = affectedcount+ Integer.parseInt(temp.get(keys[i]));

                                cell.setText(temp.get(keys[i]));
                            }
                            else {

                                int count = Integer.parseInt(temp.get(keys[i]));

                                int bc = Integer.parseInt(temp.get(12));
                                if (count!=0){
                                    zoneCount = (count * (((float) (100 - bc) / 100)));
                                    affectedcount = zoneCount<1  && zoneCount>0 ? affectedcount+1 : affectedcount+Math.round(zoneCount);
                                    String s = String.valueOf(zoneCount<1  && zoneCount>0 ? 1 : Math.round(zoneCount));
                                    cell.setText( s);
                                }
                                else {
                                    affectedcount = affectedcount+ count;
                                    cell.setText(String.valueOf(count));
                                }
                            }
                        }
                        else{
                            cell.setText(temp.get(keys[i]).trim());
                        }

                        // Type cells are coloured: HT dark red, LT dark green. The substation cell
                        // is styled like a link.
                        if(i==0)
                        {
                            if(temp.get(keys[0]).equals("HT")) {
                                cell.setTypeface(Typeface.DEFAULT_BOLD);
                                cell.setTextColor(getResources().getColor(R.color.darkRed));
                            } else if(temp.get(keys[0]).equals("LT"))  {
                                cell.setTypeface(Typeface.DEFAULT_BOLD);
                                cell.setTextColor(getResources().getColor(R.color.darkGreen));
                            }
                        }
                        if(i==1) {
                            cell.setTypeface(Typeface.DEFAULT_BOLD);
                            cell.setPaintFlags(cell.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                            cell.setTextColor(Color.BLUE);
                        }
                        // The shared cell_shape drawable draws the grid border for every cell.
                        cell.setBackground( getResources().getDrawable(R.drawable.cell_shape) );//set background color

                        row.addView(cell);
                    }

                    // Clicking a row opens the callout of its marker. The code in hidden cell 7 is
                    // searched first. If no marker has it, the key in cell 8 is mapped to a code
                    // through outagezaddHash or outagezaddHashHT and searched again. Each matching
                    // graphic opens the callout in turn, so the last match is the one that stays
                    // open.
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                TableRow row = (TableRow) view;
                                TextView typetv = (TextView) row.getChildAt(0);
                                TextView coidtv = (TextView) row.getChildAt(6);
                                TextView sapCodetv = (TextView) row.getChildAt(7);
                                TextView Zadd_tv = (TextView) row.getChildAt(8);

                                String etype = typetv.getText().toString();
                                if (etype.equals("LT")) {
                                    Boolean found = true;
                                    for (Graphic g : coidGraphic) {
                                        String coid = g.getAttributes().get("CO_ID").toString();
                                        if (sapCodetv.getText().toString().equals(coid)) {
                                            found = false;
                                            slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                                            showCOIDcallout(coid, g);

                                        }
                                    }
                                    // Reached only when no LT marker carries the row's own code.
                                    if (found) {
                                        String coid = outagezaddHash.get(Zadd_tv.getText().toString());
                                        for (Graphic g : coidGraphic) {
                                            if (g.getAttributes().get("CO_ID").toString().equals(coid)) {
                                                slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                                                showCOIDcallout(coid, g);
                                            }
                                        }
                                    }
                                } else if (etype.equals("HT")) {
                                    Boolean found = true;
                                    for (Graphic g : substnGraphic) {
                                        String sapcode = g.getAttributes().get("SAP_CODE").toString();

                                        if (sapcode.equals(sapCodetv.getText().toString())) {
                                            found = false;
                                            slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                                            showSAPCODEcallout(sapcode, g);
                                        }
                                    }
                                    // Same fallback for HT rows, using the HT code map.
                                    if (found) {
                                        String sapcode = outagezaddHashHT.get(Zadd_tv.getText().toString());
                                        for (Graphic g : substnGraphic) {
                                            if (sapcode.equals(g.getAttributes().get("SAP_CODE").toString())) {
                                                slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                                                showSAPCODEcallout(sapcode, g);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                // Catches failures such as a missing entry in the fallback map or
                                // callout data that cannot be parsed.
                                Toast.makeText(OutageMapAcitivity.this, "Error in highlighting outage", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    // Rows whose affected figure is 0 are built but never added to the table.
                    if (zoneCount>0){
                        tableLayout.addView(row);
                    }

                }
                // The outage figure counts every grouped row, including rows left out of the table
                // because their affected figure is 0.
                String affectedAndOutage = "Outage: "+String.valueOf(outageonunit.size())+"  Affected: "+String.valueOf(affectedcount) ;
                outage_details.setText(affectedAndOutage);
                slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
            else {
                // No matching rows: the old table and summary are cleared and the panel is hidden.
                tableLayout.removeAllViews();
                outage_details.setText("");
                slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                Toast.makeText(this, "No outage in selected unit.", Toast.LENGTH_LONG).show();

            }
        }
        else {
            Toast.makeText(this, "No outage in selected unit.", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Zone-level version of highLightUnitOutages. zone_name is a polygon's DIVISION_NAME, each
     * code in uniqueZone is translated with SAPtoRelgbzoneName, and the zoneDataList rows with
     * that code in field 3 are grouped by field 4. Unlike the unit version, rows with a zero count
     * are kept during grouping and dropped only by the zoneCount check when rows are added.
     */
    public void highLightZoneOutages(String zone_name) {

        ArrayList<String>outageonzone=new ArrayList<String>();
        ArrayList<String> uniquecount = new ArrayList<>();
        affectedUniquecount= new HashMap<>();
        if (uniqueZone != null && uniqueZone.size() >= 1){
            for(String zone_zadd : uniqueZone )
            {
                String releGzonename=SAPtoRelgbzoneName(zone_zadd.toUpperCase());
                if(releGzonename.toUpperCase().equals(zone_name.toUpperCase())) {
                    for (String str : zoneDataList) {
                        List<String> temp = Arrays.asList(str.split("\\,"));
                        if (temp.get(3).equals(zone_zadd)){
                            // A repeated non-empty key adds this row's count to the group total in
                            // affectedUniquecount.
                            if (uniquecount.contains(temp.get(4)) && !temp.get(4).equals("")){
                                if(!temp.get(4).equals("")){
                                    int curval = Integer.parseInt(affectedUniquecount.get(temp.get(4)));
                                    curval = curval+ Integer.parseInt(temp.get(temp.size()-1));
                                    affectedUniquecount.put(temp.get(4), String.valueOf(curval));
                                }
                            } else {
                                // A new key, or an empty one, starts a table row; only non-empty
                                // keys get a running total.
                                outageonzone.add(str);
                                if(!temp.get(4).equals(""))  {
                                    uniquecount.add(temp.get(4));
                                    affectedUniquecount.put(temp.get(4), temp.get(temp.size()-1));
                                }
                            }
                        }
                    }
                }
            }


            if(outageonzone.size()>0)
            {
                tableLayout.removeAllViews();

                String title = "TYPE,SUBSTN,FROM,TO,ACT.,AFF.";
                List<String> headerrow = Arrays.asList(title.split("\\,"));
                row_head = new TableRow(this);
                TableRow.LayoutParams params = new
                        TableRow.LayoutParams
                        (TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                row_head.setLayoutParams(params);

                for (int index = 0; index < headerrow.size(); index++) {
                    TextView headercell = new TextView(this);
                    headercell.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT));
                    headercell.setGravity(Gravity.CENTER);
                    headercell.setBackgroundColor(Color.BLACK);
                    headercell.setTextSize(12);
                    headercell.setTypeface(null, Typeface.BOLD);


                    headercell.setPadding(5, 5, 5, 5);
                    headercell.setBackground( getResources().getDrawable(R.drawable.cell_shape) );//set background color
                    headercell.setText(headerrow.get(index));

                    row_head.addView(headercell);

                }
                tableLayout.addView(row_head);
                int affectedtotal = 0;
                for (String str : outageonzone) {
                    List<String> temp = Arrays.asList(str.split("\\,"));
                    // Swaps in the consolidated copy when the key's group total differs from the
                    // row's own count.
                    if(!temp.get(4).equals(""))  {
                        String incidentNo=affectedUniquecount.get(temp.get(4));

                        if (!(incidentNo.equals("0"))){
                            if (!incidentNo.equals(temp.get(temp.size()-1))){
                                temp=getConsolidatedListZone(affectedUniquecount,temp);
                            }
                        }
                    }

                    // Same column layout as the unit table, except that the last hidden cell holds
                    // field 4, the key used by outagezaddHash.
                    int[] keys = new int[]{0,9,6,7,10,13,1,2,4};
                    TableRow row = new TableRow(this);
                    row.setLayoutParams(new
                            TableRow.LayoutParams
                            (TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    float zoneCount=0;
                    for (int i = 0; i < 9; i ++) {
                        TextView cell = new TextView(this);
                        cell.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT));
                        cell.setGravity(Gravity.LEFT);
                        cell.setTextColor(Color.BLACK);

                        cell.setPadding(15, 10, 15, 10);
                        cell.setTextSize(12);
                        if(i ==2 || i ==3)
                        {
                            String time = temp.get(keys[i]);
                            time = time.substring(0,time.length()-3);
                            cell.setText(time);
                        }

                        else if(i == 4){
                            String activity = temp.get(keys[i]);
                            if (activity.equals("3")|| activity.equals("2")){
                                if(temp.get(keys[0]).equals("LT")&& activity.equals("2")) {
                                    cell.setText("DS");
                                }
                                else {
                                    cell.setText("UP");
                                }
                            }
                            else if(activity.equals("1")){
                                cell.setText("P");
                            }
                            else if (activity.equals("4")){
                                cell.setText("T");
                            }

                        }
                        else if(i == 6|| i ==7 || i == 8)  {
                            cell.setText(temp.get(keys[i]));
                            cell.setVisibility(View.GONE);
                        }
                        else if(i == 5) {
                            // Same back-feeding rule as the unit table. A zero count leaves both
                            // the cell and the running total at 0.
                            if( temp.get(12).equals("") || temp.get(12).equals("0"))
                            {

                                zoneCount = (Float.parseFloat(temp.get(keys[i])));
                                affectedtotal = affectedtotal+ Integer.parseInt(temp.get(keys[i]));

                                cell.setText(temp.get(keys[i]));
                            }
                            else {
                                int count = Integer.parseInt(temp.get(keys[i]));
                                int bc = Integer.parseInt(temp.get(12));
                                if (count != 0) {
                                    zoneCount = (count * (((float) (100 - bc) / 100)));
                                    affectedtotal = zoneCount < 1 && zoneCount > 0 ? affectedtotal+1 : affectedtotal + Math.round(zoneCount);
                                    String s = String.valueOf(zoneCount < 1 && zoneCount > 0 ? 1 : Math.round(zoneCount));
                                    cell.setText(s);
                                } else {
                                    cell.setText(String.valueOf(count));
                                }
                            }
                        }
                        else{
                            cell.setText(temp.get(keys[i]));
                        }

                        if(i==0)
                        {
                            if(temp.get(keys[0]).equals("HT")) {
                                cell.setTypeface(Typeface.DEFAULT_BOLD);

                                cell.setTextColor(getResources().getColor(R.color.darkRed));
                            } else if(temp.get(keys[0]).equals("LT"))  {
                                cell.setTypeface(Typeface.DEFAULT_BOLD);

                                cell.setTextColor(getResources().getColor(R.color.darkGreen));
                            }
                        }
                        if(i==1) {
                            cell.setTypeface(Typeface.DEFAULT_BOLD);
                            cell.setPaintFlags(cell.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                            cell.setTextColor(Color.BLUE);
                        }
                        cell.setBackground( getResources().getDrawable(R.drawable.cell_shape) );//set background color

                        row.addView(cell);
                    }

                    // Same click behaviour as the unit table. Here hidden cell 8 holds the
                    // zone-row key, which is exactly what outagezaddHash and outagezaddHashHT are
                    // keyed by.
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                TableRow row = (TableRow) view;
                                TextView typetv = (TextView) row.getChildAt(0);
                                TextView coidtv = (TextView) row.getChildAt(6);
                                TextView sapCodetv = (TextView) row.getChildAt(7);
                                TextView Zadd_tv = (TextView) row.getChildAt(8);

                                String etype = typetv.getText().toString();
                                if (etype.equals("LT")) {
                                    Boolean found = true;
                                    for (Graphic g : coidGraphic) {
                                        String coid = g.getAttributes().get("CO_ID").toString();
                                        if (sapCodetv.getText().toString().equals(coid)) {
                                            found = false;
                                            slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                                            showCOIDcallout(coid, g);

                                        }
                                    }
                                    if (found) {
                                        String coid = outagezaddHash.get(Zadd_tv.getText().toString());
                                        for (Graphic g : coidGraphic) {
                                            if (g.getAttributes().get("CO_ID").toString().equals(coid)) {
                                                slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                                                showCOIDcallout(coid, g);
                                            }
                                        }
                                    }
                                } else if (etype.equals("HT")) {
                                    Boolean found = true;
                                    for (Graphic g : substnGraphic) {
                                        String sapcode = g.getAttributes().get("SAP_CODE").toString();

                                        if (sapcode.equals(sapCodetv.getText().toString())) {
                                            found = false;
                                            slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                                            showSAPCODEcallout(sapcode, g);
                                        }
                                    }
                                    if (found) {
                                        String sapcode = outagezaddHashHT.get(Zadd_tv.getText().toString());
                                        for (Graphic g : substnGraphic) {
                                            if (sapcode.equals(g.getAttributes().get("SAP_CODE").toString())) {
                                                slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                                                showSAPCODEcallout(sapcode, g);
                                            }
                                        }
                                    }
                                }
                            }
                            catch (Exception ex){
                                Toast.makeText(OutageMapAcitivity.this, "Error in highlighting outage", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    // Rows whose affected figure is 0 are built but not shown.
                    if (zoneCount>0){
                        tableLayout.addView(row);
                    }


                }
                // The outage count includes every grouped row, shown or not.
                String affectedAndOutage = "Outage: "+String.valueOf(outageonzone.size())+"  Affected: "+String.valueOf(affectedtotal) ;
                outage_details.setText(affectedAndOutage);
                slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
            else {
                tableLayout.removeAllViews();
                outage_details.setText("");
                slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                Toast.makeText(this, "No outage in selected division.", Toast.LENGTH_LONG).show();

            }
        }
        else {
            Toast.makeText(this, "No outage in selected division.", Toast.LENGTH_LONG).show();

        }
    }



    /**
     * Toggles the per-division stats panel and does nothing while finalData is empty. Hiding the
     * panel returns to the home view. Showing it pans to a second fixed point and builds one row
     * per finalData entry: the division, the unit without its prefix, the affected figure, and an
     * incident count from getOutageCount.
     */
    public void showHideUnitwiseTable()
    {
        if(finalData.size()>0) {
            // Cleared on both paths, so hiding also throws away the rows; the next show rebuilds
            // them.
            unitZoneStats.removeAllViews();
            if(unitZoneStats.getVisibility()==View.VISIBLE) {
                unitZoneStats.setVisibility(View.GONE);
                Point point = (Point) GeometryEngine.project(new Point(72.850664, 19.160157), SpatialReferences.getWgs84());
                Viewpoint viewpoint = new Viewpoint(point, 440000.0);
                map.setViewpointAsync(viewpoint);
                infoShow.show();
            }else
            {
                // The info button is hidden while the table is open and comes back when it closes.
                infoShow.hide();
                unitZoneStats.setVisibility(View.VISIBLE);

                Point point = (Point) GeometryEngine.project(new Point(72.91523, 19.15731), SpatialReferences.getWgs84());
                Viewpoint viewpoint = new Viewpoint(point, 440000.0);
                map.setViewpointAsync(viewpoint);
                // Four headings. Data rows also have four cells, because the incident count is
                // appended to the three finalData fields.
                String title = "Div,Unit,Aff Cus.,Incdt.";
                List<String> headerrow = Arrays.asList(title.split("\\,"));
                row_head = new TableRow(this);
                TableRow.LayoutParams params = new
                        TableRow.LayoutParams
                        (TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                row_head.setLayoutParams(params);

                for (int index = 0; index < headerrow.size(); index++) {
                    TextView headercell = new TextView(this);
                    headercell.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT));
                    headercell.setGravity(Gravity.CENTER);
                    headercell.setBackgroundColor(Color.BLACK);
                    headercell.setTextSize(12);
                    headercell.setTypeface(null, Typeface.BOLD);


                    headercell.setPadding(5, 5, 5, 5);
                     // setBackground exists only from API 16, hence the version check around it.
                     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        headercell.setBackground( getResources().getDrawable(R.drawable.cell_shape) );//set background color
                    }
                    headercell.setText(headerrow.get(index));
                    row_head.addView(headercell);

                }
                unitZoneStats.addView(row_head);
                // Totals of the affected and incident columns, used for the closing row.
                int zaddTotal = 0;
                int incdTotal = 0;
                for (String str : finalData) {
                    List<String> temp = Arrays.asList(str.split("\\,"));
                    // Incidents for this unit: distinct zadds plus rows without a zadd, counted
                    // over Unitdata.
                    int outageCount = getOutageCount(temp.get(1));
                    ArrayList<String> tempList = new ArrayList<>(temp.size());
                    tempList.addAll(temp);
                    tempList.add(String.valueOf(outageCount));

                    TableRow row = new TableRow(this);
                    row.setLayoutParams(new
                            TableRow.LayoutParams
                            (TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    for (int i = 0; i < tempList.size(); i ++) {
                        TextView cell = new TextView(this);
                        cell.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT));
                        cell.setGravity(Gravity.LEFT);
                        cell.setTextColor(Color.BLACK);
                        cell.setPadding(15, 10, 15, 10);
                        if (i == 1) {
                            // show the unit name without its zone prefix
                            String formatted = tempList.get(i).substring(tempList.get(i).indexOf("-") + 1, tempList.get(i).length());
                            cell.setText(formatted);


                        }else {
                            // The affected and incident columns are summed while the cells are
                            // filled, so both must be integers.
                            if(i==2)
                            {
                                zaddTotal = zaddTotal + Integer.parseInt(tempList.get(i));
                            }
                            else if(i==3)
                            {
                                incdTotal = incdTotal + Integer.parseInt(tempList.get(i));
                            }
                            cell.setText(tempList.get(i));
                        }


                        cell.setTextSize(12);

                         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            cell.setBackground( getResources().getDrawable(R.drawable.cell_shape) );//set background color
                        }
                        // Tags mark the clickable cells: 1 for the division, 2 for the unit. Cells
                        // 2 and 3 have no tag, so getTag returns null, the int cast throws, and
                        // the click handler returns early.
                        if(i==0){
                            cell.setTag(1);
                        }
                        else if(i==1){
                            cell.setTag(2);
                        }
                        if(i==0 || i==1){
                            cell.setTypeface(Typeface.DEFAULT_BOLD);
                            cell.setPaintFlags(cell.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                            cell.setTextColor(Color.BLUE);
                        }
                        cell.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int tag;
                                try {
                                    tag = (int) v.getTag();
                                } catch (Exception ex) {
                                    // only the division and unit cells carry a tag
                                    return;
                                }
                                try{

                                    // Not cancelable by the user. It is dismissed from every
                                    // callback path and from the catch below.
                                    outageDataDialog = ProgressDialog.show(OutageMapAcitivity.this, "Please Wait",
                                            "getting outage data... ", false);
                                    if(tag==1){

                                        TextView unitname = (TextView) v;
                                        String divisionName1 = unitname.getText().toString();
                                        // Division code to DIVISION_NAME: 'NZ' becomes 'NORTH
                                        // ZONE', and the query reads DIVISION_NAME IN ('NORTH
                                        // ZONE').
                                        divisionName1=SAPtoRelgbzoneName(divisionName1);
                                        arcGisHelper.getFeatureQueryParameter("DIVISION_NAME IN ('" + divisionName1 + "')", true, null, divisonFeatureTable, new GisQueryInterface() {
                                            @Override
                                            public void onSuccess(Object object) {


                                                try {
                                                    if (object != null) {
                                                        for (Object obj : (FeatureQueryResult)object) {
                                                            if (obj instanceof Feature) {
                                                                Feature feature = (Feature) obj;

                                                                // Each returned feature replaces the previous fill.
                                                                // With several features, only the last stays drawn,
                                                                // and highLightZoneOutages runs once per feature.
                                                                if (bufferUnitZoneLayer != null && bufferUnitZoneLayer.getGraphics().size() > 0) {
                                                                    bufferUnitZoneLayer.getGraphics().clear();
                                                                }

                                                                String divisionName = feature.getAttributes().get("DIVISION_NAME").toString();
                                                                // Opaque yellow fill with a 1-pixel red outline; the
                                                                // overlay's 0.5 opacity makes it see-through.
                                                                SimpleFillSymbol fillSymbol = new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, 0xFFFFFF00, new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, 0xFFFF0000, 1.0f));
                                                                Graphic g = new Graphic(feature.getGeometry(), fillSymbol);
                                                                bufferUnitZoneLayer.getGraphics().add(g);
                                                                map.setViewpointAsync(new Viewpoint(feature.getGeometry().getExtent()));
                                                                // Views and tables are touched only on the UI
                                                                // thread, since the query callback may arrive on
                                                                // another thread.
                                                                runOnUiThread(() -> {
                                                                    if(unitZoneStats.getVisibility()==View.VISIBLE){
                                                                        unitZoneStats.setVisibility(View.GONE);
                                                                    }
                                                                    toolbar.setTitle("ZONE: "+divisionName.toUpperCase());
                                                                    highLightZoneOutages(divisionName);
                                                                });


                                                            }
                                                        }
                                                    } else {

                                                        // An empty result (null object) closes the stats
                                                        // table and reports that the zone was not found.
                                                        runOnUiThread(() -> {
                                                            if(unitZoneStats.getVisibility()==View.VISIBLE){
                                                                unitZoneStats.setVisibility(View.GONE);
                                                            }
                                                            Toast.makeText(OutageMapAcitivity.this, "Zone not found", Toast.LENGTH_LONG).show();
                                                        });
                                                    }
                                                } catch (Exception e) {
                                                }
                                                // Runs whether or not a feature was found and
                                                // whether or not parsing failed, so the dialog never
                                                // stays up after onSuccess.
                                                runOnUiThread(() -> {
                                                    if (outageDataDialog.isShowing())
                                                        outageDataDialog.dismiss();
                                                });

                                            }

                                            @Override
                                            public void onFailed(String message) {

                                                runOnUiThread(() -> {
                                                    if (outageDataDialog.isShowing())
                                                        outageDataDialog.dismiss();
                                                });

                                            }
                                        });

                                    }
                                    else if(tag==2){
                                        TextView unitname = (TextView) v;
                                        String sap_unitname = unitname.getText().toString();
                                        // The cell shows the unit without its prefix, so the
                                        // prefix-free mapping applies: 'BORIVILI (W)' becomes
                                        // 'Borivali (W)'.
                                        sap_unitname = SAPtoRelgbunitName2(sap_unitname);
                                        arcGisHelper.getFeatureQueryParameter("SUBDIVISION_NAME IN ('" + sap_unitname + "')", true, null, subdivisionFeatureTable, new GisQueryInterface() {
                                            @Override
                                            public void onSuccess(Object object) {

                                                if (object != null) {
                                                    try {
                                                        for (Object obj : (FeatureQueryResult)object) {
                                                            if (obj instanceof Feature) {
                                                                Feature feature = (Feature) obj;

                                                                if (bufferUnitZoneLayer != null && bufferUnitZoneLayer.getGraphics().size() > 0) {
                                                                    bufferUnitZoneLayer.getGraphics().clear();
                                                                }
                                                                subdivisionLayer.clearSelection();
                                                                String subdivName = feature.getAttributes().get("SUBDIVISION_NAME").toString();
                                                                SimpleFillSymbol fillSymbol = new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, 0xFFFFFF00, new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, 0xFFFF0000, 1.0f));
                                                                Graphic g = new Graphic(feature.getGeometry(), fillSymbol);
                                                                bufferUnitZoneLayer.getGraphics().add(g);
                                                                // The subdivision geometry is cast to Polygon for
                                                                // its extent; any other geometry type ends in the
                                                                // catch below.
                                                                Polygon buffered = (Polygon) feature.getGeometry();
                                                                map.setViewpointAsync(new Viewpoint(buffered.getExtent()));
                                                                runOnUiThread(() -> {
                                                                    if(unitZoneStats.getVisibility()==View.VISIBLE) {
                                                                        unitZoneStats.setVisibility(View.GONE);
                                                                    }
                                                                    toolbar.setTitle("UNIT: "+subdivName.toUpperCase());
                                                                    // Passes the layer's own SUBDIVISION_NAME value,
                                                                    // which highLightUnitOutages compares with the
                                                                    // translated SAP names.
                                                                    highLightUnitOutages(subdivName);
                                                                });

                                                            }
                                                        }

                                                    } catch (Exception e) {
                                                        Toast.makeText(OutageMapAcitivity.this, "Error in fetching outage data", Toast.LENGTH_SHORT).show();
                                                    }
                                                }   runOnUiThread(() -> {
                                                    if (outageDataDialog.isShowing())
                                                        outageDataDialog.dismiss();
                                                });
                                            }

                                            @Override
                                            public void onFailed(String message) {

                                                runOnUiThread(() -> {
                                                    if (outageDataDialog.isShowing())
                                                        outageDataDialog.dismiss();
                                                });

                                            }
                                        });

                                    }
                                }
                                catch (Exception ex){
                                    // Fallback when showing the dialog or starting either query
                                    // throws.
                                    try {
                                        runOnUiThread(() -> {
                                            if (outageDataDialog.isShowing())
                                                outageDataDialog.dismiss();
                                        });

                                        Toast.makeText(OutageMapAcitivity.this, "Error in fetching outage data", Toast.LENGTH_SHORT).show();
                                    } catch (Exception ignore) {
                                    }
                                }

                            }
                        });


                        row.addView(cell);

                    }
                    unitZoneStats.addView(row);

                }
                // The totals row appears only when at least one incident exists. The text starts
                // with a comma, and splitting keeps a leading empty string, so the first cell
                // stays blank: ',Total,22,3' gives '', 'Total', '22', '3'.
                if (incdTotal > 0) {
                    String totaltitle = ",Total," + String.valueOf(zaddTotal) + "," + String.valueOf(incdTotal);

                    List<String> totalrow = Arrays.asList(totaltitle.split("\\,"));
                    TableRow totalTableRow = new TableRow(this);
                    TableRow.LayoutParams params1 = new
                            TableRow.LayoutParams
                            (TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                    totalTableRow.setLayoutParams(params1);
                    for (int index = 0; index < totalrow.size(); index++) {
                        TextView cell = new TextView(this);
                        cell.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT));
                        cell.setGravity(Gravity.LEFT);
                        cell.setTextColor(Color.BLACK);

                        cell.setPadding(15, 10, 15, 10);
                        cell.setTypeface(Typeface.DEFAULT_BOLD);
                        cell.setTextSize(12);

                         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            cell.setBackground( getResources().getDrawable(R.drawable.cell_shape) );//set background color
                        }
                        cell.setText(totalrow.get(index));
                        totalTableRow.addView(cell);

                    }
                    unitZoneStats.addView(totalTableRow);

                }
            }

        }
    }


    /**
     * Returns the last unit row whose field 2 equals the code, or an empty string when none
     * matches.
     */
    public String getOutagefromCOID(String coid){
        String data = "";
        for(String Outage: Unitdata){
            List<String>columns = Arrays.asList(Outage.split("\\,"));
            if(columns.get(2).equals(coid)){
                data = Outage;
            }
        }
        return data;
    }
    /**
     * Same search as getOutagefromCOID, because LT and HT codes share field 2.
     */
    public String getOutagefromSAPCODE(String sapcode){

        String data = "";
        for(String Outage: Unitdata){
            List<String>columns = Arrays.asList(Outage.split("\\,"));
            if(columns.get(2).equals(sapcode)){
                data = Outage;
            }
        }
        return data;
    }
    /**
     * Builds the LT callout for a marker chosen from a table row. The row is swapped for its
     * consolidated copy when affectedUniquecount, filled by the last table build, holds a
     * different total for its zadd. Unlike the tap handler, Total Cust. always comes from field 13
     * here. The row needs at least six fields, and a non-empty zadd needs an entry in
     * affectedUniquecount.
     */
    public void showCOIDcallout(String coid,Graphic g) {
        List<String> outageData = Arrays.asList(getOutagefromCOID(coid).split("\\,"));
        if(!outageData.get(5).equals(""))
        {
            String incidentNo=affectedUniquecount.get(outageData.get(5));

            if (!(incidentNo.equals("0"))){
                if (!incidentNo.equals(outageData.get(outageData.size()-1))){
                    outageData=getConsolidatedListUnit(affectedUniquecount,outageData);
                }
            }
        }
        String newLine = System.getProperty("line.separator");
        SpannableStringBuilder spn = new SpannableStringBuilder();
        if (outageData.size() > 0) {
            spn.append("Type: " + outageData.get(0));
            spn.append(newLine);
        }
        if (outageData.size() > 4) {
            String Unitdata = outageData.get(4);
            String units = Unitdata.substring(0, Unitdata.indexOf("-"));
            spn.append("Div: " + units.substring(0, units.length() - 1));
            spn.append(newLine);
            spn.append("Unit: " + Unitdata.substring(Unitdata.indexOf("-") + 1, Unitdata.length()));
            spn.append(newLine);
        }
        if (outageData.size() > 7) {
            String fromtime = outageData.get(6);
            spn.append("From: " + fromtime.substring(0, fromtime.length() - 3));
            spn.append(newLine);
            String totime = outageData.get(7);
            spn.append("To: " + totime.substring(0, totime.length() - 3));
            spn.append(newLine);
        }
        if (outageData.size() > 9) {
            spn.append("Substn.: " + outageData.get(9));
            spn.append(newLine);
        }
        if (outageData.size() > 10) {
            // Same activity wording as the LT tap callout: code 2 reads as a safety disconnection.
            spn.append("Activity: " + (outageData.get(10).equals("3") ? "UNPLANNED" : ((outageData.get(10).equals("2") ? "D/C due to Safety" : (outageData.get(10).equals("1") ? "PLANNED" : (outageData.get(10).equals("4") ? "TRIPPING" : ""))))));
            spn.append(newLine);
        }
        int outagecount = 0;
        if (outageData.size()>13) {
            outagecount = Integer.parseInt(outageData.get(13));
            spn.append("Total Cust.: " + outageData.get(13));
            spn.append(newLine);
        }
        // Same back-feeding scaling as the tap callout, applied to the field-13 total.
        if(outageData.size()>12) {
            spn.append("BackFeeding(%): " + outageData.get(12));
            spn.append(newLine);
            if(!outageData.get(12).equals("") && !outageData.get(12).equals("0")) {
                int backfeeding = Integer.parseInt(outageData.get(12));
                if(backfeeding!=0 && outagecount !=0){
                    float temp = (outagecount * (((float) (100 - backfeeding) / 100)));
                    String s = String.valueOf((Math.round(temp<1 && temp >0?1:temp)));
                    spn.append("Cust. Affected: " + s);
                    spn.append(newLine);
                }
            }
        }
        if(outageData.size()>10) {
            spn.append("Remarks: " + ((outageData.get(10).equals("3") || outageData.get(10).equals("2") || outageData.get(10).equals("1")) ? "Outage for Maintenance" : (outageData.get(10).equals("4") ? "Tripping" : "")));
            spn.append(newLine);
        }
        TextView calloutContent = new TextView(getApplicationContext());
        calloutContent.setTextColor(Color.BLACK);
        calloutContent.setText(spn);
        calloutContent.setTextSize(12);

        // The single map callout is reused and moved to the marker's point.
        mCallout = map.getCallout();
        mCallout.setContent(calloutContent);
        mCallout.setLocation((Point) g.getGeometry());
        mCallout.show();
        // Centres the view on the marker's extent, without the padding used by the tap handler.
        map.setViewpointAsync(new Viewpoint(g.getGeometry().getExtent()));
    }

    /**
     * HT version of showCOIDcallout. It looks up the row by SAP code, reads codes 2 and 3 both as
     * UNPLANNED, and otherwise builds the same lines in the same order.
     */
    public void showSAPCODEcallout(String sapcode, Graphic g) {
        List<String> outageData = Arrays.asList(getOutagefromSAPCODE(sapcode).split("\\,"));
        if(!outageData.get(5).equals(""))
        {
            String incidentNo=affectedUniquecount.get(outageData.get(5));

            if (!(incidentNo.equals("0"))){
                if (!incidentNo.equals(outageData.get(outageData.size()-1))){
                    outageData=getConsolidatedListUnit(affectedUniquecount,outageData);
                }
            }
        }
        String newLine = System.getProperty("line.separator");
        SpannableStringBuilder spn = new SpannableStringBuilder();
        if (outageData.size() > 0) {
            spn.append("Type: " + outageData.get(0));
            spn.append(newLine);
        }
        if (outageData.size() > 4) {
            String Unitdata = outageData.get(4);
            String units = Unitdata.substring(0, Unitdata.indexOf("-"));
            spn.append("Div: " + units.substring(0, units.length() - 1));
            spn.append(newLine);
            spn.append("Unit: " + Unitdata.substring(Unitdata.indexOf("-") + 1, Unitdata.length()));
            spn.append(newLine);
        }
        if (outageData.size() > 7) {
            String fromtime = outageData.get(6);
            spn.append("From: " + fromtime.substring(0, fromtime.length() - 3));
            spn.append(newLine);
            String totime = outageData.get(7);
            spn.append("To: " + totime.substring(0, totime.length() - 3));
            spn.append(newLine);
        }
        if (outageData.size() > 9) {
            spn.append("Substn.: " + outageData.get(9));
            spn.append(newLine);
        }
        if (outageData.size() > 10) {
            spn.append("Activity: " + (outageData.get(10).equals("2") ? "UNPLANNED" : (outageData.get(10).equals("3") ? "UNPLANNED" : (outageData.get(10).equals("1") ? "PLANNED" : (outageData.get(10).equals("4") ? "TRIPPING" : "")))));
            spn.append(newLine);
        }
        int outagecount = 0;
        if (outageData.size()>13) {
            outagecount = Integer.parseInt(outageData.get(13));
            spn.append("Total Cust.: " + outageData.get(13));
            spn.append(newLine);
        }
        if(outageData.size()>12) {
            spn.append("BackFeeding(%): " + outageData.get(12));
            spn.append(newLine);
            if(!outageData.get(12).equals("") && !outageData.get(12).equals("0")) {
                int backfeeding = Integer.parseInt(outageData.get(12));
                if(backfeeding!=0 && outagecount !=0){
                    float temp = (outagecount * (((float) (100 - backfeeding) / 100)));
                    String s = String.valueOf((Math.round(temp<1 && temp >0?1:temp)));
                    spn.append("Cust. Affected: " + s);
                    spn.append(newLine);
                }
            }
        }
        if (outageData.size() > 10) {
            spn.append("Remarks: " + ((outageData.get(10).equals("3") || outageData.get(10).equals("2") || outageData.get(10).equals("1")) ? "Outage for Maintenance" : (outageData.get(10).equals("4") ? "Tripping" : "")));
            spn.append(newLine);
        }
        TextView calloutContent = new TextView(getApplicationContext());
        calloutContent.setTextColor(Color.BLACK);
        calloutContent.setText(spn);
        calloutContent.setTextSize(12);

        mCallout = map.getCallout();
        mCallout.setContent(calloutContent);
        mCallout.setLocation((Point) g.getGeometry());
        mCallout.show();
        map.setViewpointAsync(new Viewpoint(g.getGeometry().getExtent()));
    }



    /**
     * Sums the last field of every unit row whose zadd (field 5) equals zadd. Two rows with counts
     * 5 and 7 under the same zadd give 12.
     */
    public int getOutageCountfromZAdd(String zadd) {
        int count = 0;
        for (String str : Unitdata) {
            List<String> temp = Arrays.asList(str.split("\\,"));
            if (temp.get(5).equals(zadd)) {
                count = count + Integer.parseInt(temp.get(temp.size() - 1));
            }
        }
        return count;
    }


    /**
     * Status for a code, taken from the activity field (10) of unit rows with that code in field
     * 2: 1 is PLANNED, 2 or 3 UNPLANNED, 4 TRIPPING. With several rows, the last one with a known
     * code wins. With none the result is empty, and the marker builders then draw nothing for that
     * code.
     */
    public String getPlannedUnplannedStatus(String sap_code) {
        String status="";
        for (String str : Unitdata) {
            List<String> temp = Arrays.asList(str.split("\\,"));
            if (temp.get(2).equals(sap_code)) {
                if(temp.get(10).equals("1")){
                    status= "PLANNED";
                }
                else if (temp.get(10).equals("2") || temp.get(10).equals("3")) {
                    status="UNPLANNED";
                }else if(temp.get(10).equals("4")){
                    status= "TRIPPING";
                }
            }
        }
        return status;
    }

    public int calculateAffectedforUnit(HashMap<String,String>map,String unitname) {
        int affected =0;
        for (String key : map.keySet()) {
            // The first '@' is always the separator, because the response was split on '@' before
            // the fields were read, so no field can contain one.
            if (key.contains(unitname)) {
                // the back-feeding percentage follows the '@' in the key
                int bc = Integer.parseInt(key.substring(key.indexOf("@")+1));

                if(bc>0) {
                    float zoneCount = (Integer.parseInt(map.get(key)) * (((float) (100 - bc) / 100)));
                    affected = affected + Math.round(zoneCount<1 && zoneCount>0?1:zoneCount);
                }else {
                    // Keys with a back-feeding of 0 add their count unchanged.
                    affected = affected + Integer.parseInt(map.get(key));

                }
            }
        }
        return  affected;

    }

    /**
     * Every touch or key event restarts the full 15-minute countdown.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        stopDisconnectTimer();
        timer.cancel();
        timer.start();
    }
    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        getMenuInflater().inflate(R.menu.outage_menu,menu);
        return true;
    }


    /**
     * Refresh hides the buttons, panel, stats table and callout and leaves identify mode before
     * reloading, so nothing on screen points at data that is about to be replaced.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_sync_outage_data) {

            if(infoShow.getVisibility() == View.VISIBLE)
                infoShow.hide();

            if(infoCancel.getVisibility() == View.VISIBLE)
                infoCancel.hide();

            if(fabOutageTable.getVisibility() == View.VISIBLE)
                fabOutageTable.hide();

            if (slideLayout != null && (slideLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || slideLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED || slideLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED)) {
                slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }

            // Rows of the outage table refer to the old data, so they are dropped before the
            // reload.
            tableLayout.removeAllViews();
            if(unitZoneStats.getVisibility()==View.VISIBLE) {
                unitZoneStats.removeAllViews();
                unitZoneStats.setVisibility(View.GONE);
            }
            identifyOutage = false;

            if (mCallout != null && mCallout.isShowing()) {
                mCallout.dismiss();
            }
            // A new task each time, because an AsyncTask instance can run only once.
            new GetOutageData().execute();

        }
        else if (id == R.id.action_view_complaint) {
            // Opens the complaint list screen on top of the map.
            Intent int_viewcomplaints = new Intent(getApplicationContext(), ViewComplaintActivity.class);
            startActivity(int_viewcomplaints);
        }
        else if (id == R.id.action_legend) {
            // Builds four legend entries. The first two bitmaps are decoded without density
            // scaling, the last two with default options. Any failure leaves the legend closed
            // without a message.
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;

                mFeatureTypeList = new ArrayList<>();
                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.new_outage_img_blue, options);
                mFeatureTypeList.add(new ImageDialog(icon, "Planned LT"));
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ltsmall, options);
                mFeatureTypeList.add(new ImageDialog(icon, "Unplanned LT"));
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.outage_img_yellow);
                mFeatureTypeList.add(new ImageDialog(icon, "Planned HT"));
                icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.htsmall);
                mFeatureTypeList.add(new ImageDialog(icon, "Unplanned HT"));

                ImageDialogOutage dialogFragment = new ImageDialogOutage();
                // Shown through the framework fragment manager under the imagedialog tag.
                dialogFragment.show(getFragmentManager(), TAG_DIALOG_FRAGMENTS);
            }catch (Exception ignore){}
        }


        // Always defers to the superclass, which handles items not matched above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pausing stops the countdown; onResume starts it again from the full 15 minutes.
     */
    @Override
    public void onPause() {
        super.onPause();
        timer.cancel();
        Log.i(TAG,"onpause");

    }


    @Override
    public void onResume() {
        super.onResume();
        // Calls the inherited stopDisconnectTimer before restarting the local countdown.
        stopDisconnectTimer();
        timer.start();
        Log.i(TAG,"onresume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart fired ..............");
    }
    /**
     * Looks up the polygon under a map point: on the division table after a long press, or the
     * subdivision table after a single tap. It then fills the polygon yellow, titles the toolbar
     * and rebuilds the matching outage table. doInBackground only starts the query; results arrive
     * in the callbacks, which move their work to the UI thread.
     */
    private class MyIdentifyTask extends AsyncTask<Void, Void, Void> {

        Point mAnchor;
        private volatile boolean running = true;

        MyIdentifyTask(Point anchor) {
            mAnchor = anchor;
        }

        @Override
        protected void onPreExecute() {
            // show progress while the tapped area is identified
            outageDataDialog = ProgressDialog.show(OutageMapAcitivity.this, "Loading Outage", "getting outage data...", true, true);


        }

        @Override
        protected Void doInBackground(Void... params) {
            ServiceFeatureTable sft;
            // identifyZone is only read here; it is cleared in the callbacks after the query has
            // finished.
            if(identifyZone)
                sft = divisonFeatureTable;
            else
                sft = subdivisionFeatureTable;

            // Queries the chosen table with the map point as the geometry filter, so only polygons
            // containing or touching the point return.
            arcGisHelper.getFeatureQueryParameterWithGeometry(sft, mAnchor, true, null,null, new GisQueryInterface() {
                @Override
                public void onSuccess(Object object) {

                    runOnUiThread(() -> {

                        if (outageDataDialog.isShowing())
                            outageDataDialog.dismiss();

                        // Any previous fill is removed before the new polygon is drawn.
                        if (bufferUnitZoneLayer != null && bufferUnitZoneLayer.getGraphics().size() > 0) {
                            bufferUnitZoneLayer.getGraphics().clear();
                        }

                        if (identifyZone) {
                            identifyZone = false;
                            if (object != null) {
                                String divisionName = "";
                                FeatureQueryResult result = (FeatureQueryResult) object;
                                // Only the first returned feature is used.
                                if (result.iterator().hasNext()) {
                                    // get feature 1
                                    Feature f = (Feature) result.iterator().next();
                                    if (f != null) {

                                        Map<String, Object> attr = f.getAttributes();
                                        // A missing DIVISION_NAME leaves the name empty, so the
                                        // title reads 'ZONE: ' and highLightZoneOutages finds no
                                        // matching zone.
                                        if (attr.get("DIVISION_NAME") != null) {
                                            divisionName = attr.get("DIVISION_NAME").toString();
                                        }

                                        toolbar.setTitle("ZONE: "+divisionName.toUpperCase());
                                        SimpleFillSymbol fillSymbol = new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, 0xFFFFFF00, new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, 0xFFFF0000, 1.0f));
                                        Graphic g = new Graphic(f.getGeometry(), fillSymbol);
                                        bufferUnitZoneLayer.getGraphics().add(g);
                                        map.setViewpointAsync(new Viewpoint(f.getGeometry().getExtent()));
                                        highLightZoneOutages(divisionName);

                                    }
                                } else {
                                    // An empty result means the long press was not over a division
                                    // polygon.
                                    Toast.makeText(OutageMapAcitivity.this, "Please tap on division", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(OutageMapAcitivity.this, "Please tap on division", Toast.LENGTH_LONG).show();
                            }

                        }
                        else {

                            if (object != null) {
                                String unitName = "";

                                FeatureQueryResult result = (FeatureQueryResult) object;
                                if (result.iterator().hasNext()) {
                                    // get feature 1
                                    Feature f = (Feature) result.iterator().next();
                                    if (f != null) {

                                        Map<String, Object> attr = f.getAttributes();
                                        // A missing SUBDIVISION_NAME leaves the name empty, and
                                        // highLightUnitOutages then reports no outage.
                                        if (attr.get("SUBDIVISION_NAME") != null) {
                                            unitName = attr.get("SUBDIVISION_NAME").toString();
                                        }

                                        toolbar.setTitle("UNIT: "+unitName.toUpperCase());
                                        SimpleFillSymbol fillSymbol = new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, 0xFFFFFF00, new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, 0xFFFF0000, 1.0f));
                                        Graphic g = new Graphic(f.getGeometry(), fillSymbol);
                                        bufferUnitZoneLayer.getGraphics().add(g);
                                        map.setViewpointAsync(new Viewpoint(f.getGeometry().getExtent()));
                                        highLightUnitOutages(unitName);


                                    }
                                } else {
                                    // An empty result means the tap was not over a subdivision
                                    // polygon.
                                    Toast.makeText(OutageMapAcitivity.this, "Please tap on unit", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(OutageMapAcitivity.this, "Please tap on unit", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }

                @Override
                public void onFailed(String message) {
                    runOnUiThread(() -> {
                        if (outageDataDialog.isShowing())
                            outageDataDialog.dismiss();
                        // Cleared on failure too, so the next single tap queries the subdivision
                        // table again.
                        identifyZone = false;
                        Toast.makeText(OutageMapAcitivity.this, "Error in fetching data", Toast.LENGTH_LONG).show();
                    });

                }


            });
            // Returns at once; the rest of the work happens in the query callbacks.
            return null;
        }
    }


    /**
     * Holds the two views of a legend row, so a recycled row skips the findViewById lookups.
     */
    class FeatureTypeViewHolder {
        ImageView imageView;
        TextView textView;
    }

    /**
     * Legend list adapter. Icons come from the item at the position, but labels come from
     * mFeatureTypeList at the same position, so the adapter must be built over that list.
     */
    public class FeatureTypeListAdapter extends ArrayAdapter<ImageDialog> {

        public FeatureTypeListAdapter(Context context, ArrayList<ImageDialog> featureTypes) {
            super(context, 0, featureTypes);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FeatureTypeViewHolder holder;
            // New rows inflate dialogimage_layout. Recycled rows reuse the holder stored in their
            // tag, which is set at the end of every call.
            if (convertView == null) {
                LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflator.inflate(R.layout.dialogimage_layout, null);
                holder = new FeatureTypeViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.icon);
                holder.textView = (TextView) convertView.findViewById(R.id.label);
            } else {
                holder = (FeatureTypeViewHolder) convertView.getTag();
            }

            ImageDialog item = getItem(position);
            holder.imageView.setImageBitmap(item.getBitmap());
            holder.textView.setText(mFeatureTypeList.get(position).getName());
            convertView.setTag(holder);
            return convertView;

        }
    }


    /**
     * Fetches the outage text on a worker thread and rebuilds the data structures, markers and
     * stats table from it on the UI thread.
     */
    public class GetOutageData extends AsyncTask<Void,Void,String>
    {
        @Override
        protected String doInBackground(Void... arg0)
        {
            return get_OutageData();
        }

        @Override
        public void onPreExecute()
        {
            // The dialog is not cancelable by back press or outside touch. The cancel listener
            // cancels the task only if the dialog is cancelled some other way.
            loadingDataDialog = ProgressDialog.show(OutageMapAcitivity.this, "Please wait", "loading data...", true);
            loadingDataDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    GetOutageData.this.cancel(true);
                }
            });
            loadingDataDialog.setCancelable(false);
            loadingDataDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        public void onPostExecute(String s)
        {
            // The dialog closes before parsing, so the error branches below find it already
            // dismissed.
            if(loadingDataDialog.isShowing())
            {
                loadingDataDialog.dismiss();
            }

            try
            {
                // get_OutageData returns either the response text or 'error'. The sentinel strings
                // 'false', 'error' and 'no data' are checked before anything is parsed.
                if(s!=null)
                {
                    Point point1 = (Point) GeometryEngine.project(new Point(72.850664, 19.160157), SpatialReferences.getWgs84());
                    Viewpoint viewpoint = new Viewpoint(point1, 440000.0);
                    map.setViewpointAsync(viewpoint);
                    // Reset for every response, including errors, so a failed refresh leaves no
                    // zones for highLightZoneOutages to match.
                    uniqueZone = new ArrayList<>();

                    if(s.equals("false"))
                    {
                        Toast.makeText(OutageMapAcitivity.this, "Error in fetching outage data",Toast.LENGTH_LONG).show();
                        if(loadingDataDialog.isShowing())
                        {
                            loadingDataDialog.dismiss();
                        }
                    }
                    else if(s.equals("error"))
                    {
                        Toast.makeText(OutageMapAcitivity.this, "Connection Error",Toast.LENGTH_LONG).show();

                        if(loadingDataDialog.isShowing())
                        {
                            loadingDataDialog.dismiss();
                        }
                    }
                    else if(s.equals("no data")){
                        AlertDialog.Builder builder = new AlertDialog.Builder(OutageMapAcitivity.this);
                        // set the alert in builder
                        builder.setTitle("Alert Mesaage")
                                .setIcon(R.drawable.ic_alert_bell)
                                .setMessage("No Outage")
                                .setCancelable(true)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        if(loadingDataDialog.isShowing())
                        {
                            loadingDataDialog.dismiss();
                        }
                    }
                    else
                    {
                        // A data response replaces the LT and HT code maps and clears all markers
                        // and fills before new markers are queried.
                        outagezaddHash=new HashMap<>();
                        outagezaddHashHT=new HashMap<>();
                        highLightLayer.getGraphics().clear();
                        bufferUnitZoneLayer.getGraphics().clear();
                        zoneGraphic=new ArrayList<>();
                        // sections: zone data @ unit data @ update time
                        List<String> globalData = Arrays.asList(s.split("\\@"));
                        if (globalData.size()> 2) {
                            dateTimetxtview.setText(globalData.get(2));
                            SlideDateTime.setText(globalData.get(2));
                        }
                        if(globalData.size()>0) {
                            ArrayList<String>uniquecount = new ArrayList<>();
                            ArrayList<String>uniquecountht = new ArrayList<>();
                            // Arrays.asList gives a fixed-size view over the split array; it is
                            // replaced, never modified.
                            zoneDataList = Arrays.asList(globalData.get(0).split("\\&"));
                            eastzone =  new ArrayList<>();
                            southzone =  new ArrayList<>();
                            northzone = new ArrayList<>();
                            centralzone = new ArrayList<>();
                            southcentralzone = new ArrayList<>();
                            outagetextLayer.getGraphics().clear();
                            String zoneNames="";
                            String zaddForCoid="";
                            String sapForHT = "";
                            String lts="";
                            // One pass over the zone rows collects distinct zone codes, sorts each
                            // row into one of the five zone lists, and builds three quoted code
                            // lists for the marker queries.
                            for (String str : zoneDataList) {
                                List<String> temp = Arrays.asList(str.split("\\,"));


                                if(! uniqueZone.contains(temp.get(3))){
                                    uniqueZone.add(temp.get(3));
                                    if(temp.get(3).equals("EZ")){
                                        zoneNames = zoneNames+"'EAST ZONE',";
                                    }
                                    if(temp.get(3).equals("NZ")){
                                        zoneNames = zoneNames+"'NORTH ZONE',";
                                    }
                                    if(temp.get(3).equals("SZ")){
                                        zoneNames = zoneNames+"'SOUTH ZONE',";
                                    }
                                    if(temp.get(3).equals("CZ")){
                                        zoneNames = zoneNames+"'CENTRAL ZONE',";
                                    }
                                    if(temp.get(3).equals("SCZ")){
                                        zoneNames = zoneNames+"'SOUTH CENTRAL ZONE',";
                                    }
                                }


                                // The last field is parsed here, so a non-numeric count aborts the
                                // whole load into the outer catch, which reports it as a
                                // connection error.
                                if(temp.get(3).equals("EZ")){
                                    eastzone.add(str);
                                    int zoneCount=Integer.parseInt(temp.get(temp.size()-1));
                                }
                                if(temp.get(3).equals("NZ")){
                                    northzone.add(str);
                                    int zoneCount=Integer.parseInt(temp.get(temp.size()-1));
                                }
                                if(temp.get(3).equals("SZ")){
                                    southzone.add(str);
                                    int zoneCount=Integer.parseInt(temp.get(temp.size()-1));
                                }
                                if(temp.get(3).equals("CZ")){
                                    centralzone.add(str);
                                    int zoneCount=Integer.parseInt(temp.get(temp.size()-1));
                                }
                                if(temp.get(3).equals("SCZ")){
                                    southcentralzone.add(str);
                                    int zoneCount=Integer.parseInt(temp.get(temp.size()-1));
                                }

                                // Only rows with a non-zero count get markers. A row with field 1
                                // set goes to the LT list (zaddForCoid); a row with field 1 empty
                                // or '0' goes to the HT list (sapForHT). Each list takes one row
                                // per non-empty field-4 key but every row whose key is empty.
                                if(!temp.get(temp.size()-1).equals("")  && !temp.get(temp.size()-1).equals("0"))
                                {
                                    if(!temp.get(1).equals("0") && !temp.get(1).equals("")){
                                        if(!uniquecount.contains(temp.get(4)) || temp.get(4).equals("")){
                                            zaddForCoid = zaddForCoid+"'"+temp.get(2)+"',";
                                            if(!temp.get(4).equals("")) {
                                                outagezaddHash.put(temp.get(4), temp.get(2));
                                                uniquecount.add(temp.get(4));
                                            }
                                        }
                                    }else {
                                        if(!uniquecountht.contains(temp.get(4)) || temp.get(4).equals("")){
                                            sapForHT = sapForHT+"'"+temp.get(2)+"',";
                                            if(!temp.get(4).equals("")) {
                                                outagezaddHashHT.put(temp.get(4), temp.get(2));
                                                uniquecountht.add(temp.get(4));
                                            }
                                        }
                                    }
                                    // LT rows with field 1 empty or '0' are also collected in lts.
                                    // They are drawn with HT icons and tagged TYPE HT.
                                    if(temp.get(0).equals("LT")&&(temp.get(1).equals("0") || temp.get(1).equals(""))){
                                        lts=lts+"'"+temp.get(2)+"',";
                                    }
                                }

                            }

                            // Shared by the HT query and the lts query; both add their markers to
                            // it.
                            substnGraphic=new ArrayList<>();



                            // The trailing comma is trimmed to form the IN list: "'X1','X2',"
                            // becomes "'X1','X2'".
                            if(!sapForHT.equals(""))
                            {
                                sapForHT = sapForHT.substring(0,sapForHT.length()-1);
                                // Runs asynchronously. The callback picks icons with
                                // getPlannedUnplannedStatus, which reads Unitdata, and Unitdata is
                                // assigned further down in this method, so the icon choice depends
                                // on that assignment having happened when results arrive.
                                arcGisHelper.getFeatureQueryParameter("SAP_CODE IN (" + sapForHT + ")", true, null, substnFeatureTable, new GisQueryInterface() {
                                    @Override
                                    public void onSuccess(Object object) {


                                        if (object != null) {
                                            try {
                                                for (Object obj : (FeatureQueryResult)object) {
                                                    if (obj instanceof Feature) {
                                                        Feature feature = (Feature) obj;
                                                        Map<String, Object> attr = new HashMap<String,Object>();

                                                        String sapcode = feature.getAttributes().get("SAP_CODE").toString();
                                                        attr.put("SAP_CODE",sapcode);
                                                        attr.put("TYPE", "HT");
                                                        // Markers sit at the polygon's label point, which
                                                        // lies inside the substation polygon.
                                                        Point polyPoint = GeometryEngine.labelPoint((Polygon)feature.getGeometry());
                                                        BitmapDrawable pinStarBlueDrawable = null;
                                                        // Planned HT gets the yellow icon; unplanned and
                                                        // tripping share htsmall. A code with no status gets
                                                        // no marker.
                                                        if(getPlannedUnplannedStatus(sapcode).equals("PLANNED")) {
                                                            pinStarBlueDrawable = (BitmapDrawable) ContextCompat.getDrawable(OutageMapAcitivity.this,R.drawable.outage_img_yellow);
                                                        }else if(getPlannedUnplannedStatus(sapcode).equals("UNPLANNED")) {
                                                            pinStarBlueDrawable = (BitmapDrawable) ContextCompat.getDrawable(OutageMapAcitivity.this,R.drawable.htsmall);

                                                        }else if(getPlannedUnplannedStatus(sapcode).equals("TRIPPING")) {
                                                            pinStarBlueDrawable = (BitmapDrawable) ContextCompat.getDrawable(OutageMapAcitivity.this,R.drawable.htsmall);
                                                        }

                                                        if(pinStarBlueDrawable!=null){
                                                            // get() blocks until the symbol has been created
                                                            // from the drawable.
                                                            PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync(pinStarBlueDrawable).get();
                                                            pictureMarkerSymbol.loadAsync();
                                                            Graphic g = new Graphic(polyPoint, attr, pictureMarkerSymbol);
                                                            highLightLayer.getGraphics().add(g);
                                                            substnGraphic.add(g);
                                                        }

                                                    }
                                                }

                                            } catch (Exception e) {
                                            }
                                        }
                                    }

                                    // A failed query is ignored; the map simply lacks those
                                    // markers.
                                    @Override
                                    public void onFailed(String message) {
                                    }
                                });

                            }
                            if(!zaddForCoid.equals(""))
                            {
                                // coidGraphic is replaced only when there are LT codes to query.
                                coidGraphic = new ArrayList<>();
                                zaddForCoid = zaddForCoid.substring(0,zaddForCoid.length()-1);
                                arcGisHelper.getFeatureQueryParameter("SAP_CODE IN (" + zaddForCoid + ")", true, null, substnFeatureTable, new GisQueryInterface() {
                                    @Override
                                    public void onSuccess(Object object) {


                                        if (object != null) {
                                            try {

                                                for(Object obj : (FeatureQueryResult)object){
                                                    if(obj instanceof Feature){
                                                        Feature feature = (Feature)obj;
                                                        Map<String,Object>attr = new HashMap<String,Object>();
                                                        // LT codes are substation SAP codes, stored under
                                                        // CO_ID so that tap and row handlers can tell LT
                                                        // markers apart from HT ones.
                                                        String coid = feature.getAttributes().get("SAP_CODE").toString();
                                                        attr.put("CO_ID",coid);
                                                        attr.put("TYPE","LT");

                                                        Point polyPoint = GeometryEngine.labelPoint((Polygon)feature.getGeometry());
                                                        BitmapDrawable pinStarBlueDrawable = null;
                                                        // Planned LT gets new_outage_img_blue; unplanned and
                                                        // tripping share ltsmall, matching the legend
                                                        // entries.
                                                        if(getPlannedUnplannedStatus(coid).equals("PLANNED")) {
                                                            pinStarBlueDrawable = (BitmapDrawable) ContextCompat.getDrawable(OutageMapAcitivity.this,R.drawable.new_outage_img_blue);

                                                        }else if(getPlannedUnplannedStatus(coid).equals("UNPLANNED")) {
                                                            pinStarBlueDrawable = (BitmapDrawable) ContextCompat.getDrawable(OutageMapAcitivity.this,R.drawable.ltsmall);

                                                        }else if(getPlannedUnplannedStatus(coid).equals("TRIPPING")) {
                                                            pinStarBlueDrawable = (BitmapDrawable) ContextCompat.getDrawable(OutageMapAcitivity.this,R.drawable.ltsmall);

                                                        }

                                                        if(pinStarBlueDrawable!=null){
                                                            PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync(pinStarBlueDrawable).get();
                                                            pictureMarkerSymbol.loadAsync();
                                                            Graphic g = new Graphic(polyPoint,attr,pictureMarkerSymbol);

                                                            highLightLayer.getGraphics().add(g);

                                                            coidGraphic.add(g);
                                                        }

                                                    }
                                                }

                                            } catch (Exception e) {
                                            }
                                        }

                                    }

                                    @Override
                                    public void onFailed(String message) {
                                    }
                                });

                            }
                            if(!lts.equals(""))
                            {
                                lts = lts.substring(0,lts.length()-1);
                                // Queries the substation polygons for LT rows without field 1;
                                // they get HT-style markers.
                                arcGisHelper.getFeatureQueryParameter("SAP_CODE IN (" + lts + ")", true, null, substnFeatureTable, new GisQueryInterface() {
                                    @Override
                                    public void onSuccess(Object object) {


                                        if (object != null) {
                                            try {
                                                for (Object obj : (FeatureQueryResult)object) {
                                                    if (obj instanceof Feature) {
                                                        Feature feature = (Feature) obj;
                                                        Map<String, Object> attr = new HashMap<String,Object>();

                                                        String sapcode = feature.getAttributes().get("SAP_CODE").toString();
                                                        attr.put("SAP_CODE",sapcode);
                                                        attr.put("TYPE", "HT");

                                                        Point polyPoint = GeometryEngine.labelPoint((Polygon)feature.getGeometry());
                                                        BitmapDrawable pinStarBlueDrawable = null;
                                                        if(getPlannedUnplannedStatus(sapcode).equals("PLANNED")) {
                                                            pinStarBlueDrawable = (BitmapDrawable) ContextCompat.getDrawable(OutageMapAcitivity.this,R.drawable.outage_img_yellow);

                                                        }else if(getPlannedUnplannedStatus(sapcode).equals("UNPLANNED")) {
                                                            pinStarBlueDrawable = (BitmapDrawable) ContextCompat.getDrawable(OutageMapAcitivity.this,R.drawable.htsmall);

                                                        }else if(getPlannedUnplannedStatus(sapcode).equals("TRIPPING")) {
                                                            pinStarBlueDrawable = (BitmapDrawable) ContextCompat.getDrawable(OutageMapAcitivity.this,R.drawable.htsmall);

                                                        }

                                                        if(pinStarBlueDrawable!=null){
                                                            PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync(pinStarBlueDrawable).get();
                                                            pictureMarkerSymbol.loadAsync();
                                                            Graphic g = new Graphic(polyPoint, attr, pictureMarkerSymbol);
                                                            highLightLayer.getGraphics().add(g);
                                                            substnGraphic.add(g);
                                                        }

                                                    }
                                                }

                                            } catch (Exception e) {
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailed(String message) {
                                    }
                                });

                            }

                        }
                        else {
                            return;
                        }



                        // Section 1, the unit rows, drives the stats table, the callouts and the
                        // per-unit tables.
                        if (globalData.size()>1) {
                            unitHashmap = new HashMap<>();
                            unitBackFeedHashMap = new HashMap<>();
                            ArrayList<String>uniqueDivisions = new ArrayList<>();
                            uniqueUnit = new ArrayList<>();
                            // Cleared here and immediately replaced below by the rows of the new
                            // response.
                            Unitdata = new ArrayList<>();
                            finalData = new ArrayList<>();

                            Unitdata = Arrays.asList(globalData.get(1).split("\\&"));
                            if(Unitdata.size()>0)
                            {
                                ArrayList<String>uniqueZaddCount = new ArrayList<>();
                                outagezaddcountHash = new HashMap<>();
                                for (String str : Unitdata) {
                                    List<String> temp = Arrays.asList(str.split("\\,"));
                                    List<String> arrayList = new ArrayList<>();

                                    // The division code is the unit prefix minus its last
                                    // character: 'EZ1-POWAI' gives 'EZ1', then 'EZ'.
                                    String units = temp.get(4);
                                    String divisionName = units.substring(0,units.indexOf("-"));
                                    String divName = divisionName.substring(0,divisionName.length()-1);
                                    if(!uniqueDivisions.contains(divName))
                                    {
                                        uniqueDivisions.add(divName);
                                    }

                                    // customers per Z-address, unit and back-feeding percentage
                                    if(!uniqueZaddCount.contains(temp.get(5)+"-"+units+"@"+temp.get(12)))
                                    {
                                        // The key combines zadd, prefixed unit name and
                                        // back-feeding percent, as in 'A7-EZ1-POWAI@20'. The first
                                        // row with a key stores its count, and later rows with the
                                        // same key add theirs.
                                        if(!temp.get(5).equals("")) {
                                            outagezaddcountHash.put(temp.get(5)+"-"+units+"@"+temp.get(12), temp.get(temp.size() - 1));
                                            uniqueZaddCount.add(temp.get(5)+"-"+units+"@"+temp.get(12));
                                        }
                                        else
                                        {
                                            outagezaddcountHash.put(temp.get(5)+"-"+units+"@"+temp.get(12), temp.get(temp.size() - 1));
                                            uniqueZaddCount.add(temp.get(5)+"-"+units+"@"+temp.get(12));
                                        }
                                    }
                                    else {
                                        if(!temp.get(5).equals("")) {
                                            int curval = Integer.parseInt(outagezaddcountHash.get(temp.get(5)+"-"+units+"@"+temp.get(12)));
                                            curval = curval+ Integer.parseInt(temp.get(temp.size()-1));
                                            outagezaddcountHash.put(temp.get(5)+"-"+units+"@"+temp.get(12), String.valueOf(curval));
                                        }
                                        else
                                        {
                                            int curval = Integer.parseInt(outagezaddcountHash.get(temp.get(5)+"-"+units+"@"+temp.get(12)));
                                            curval = curval+ Integer.parseInt(temp.get(temp.size()-1));
                                            outagezaddcountHash.put(temp.get(5)+"-"+units+"@"+temp.get(12), String.valueOf(curval));
                                        }


                                    }

                                    // The first row of each non-empty unit seeds both per-unit
                                    // maps; rows with an empty unit name are skipped.
                                    if(!(uniqueUnit.contains(temp.get(4))  && !temp.get(4).equals("")))  {
                                        if(!temp.get(4).equals("")) {
                                            uniqueUnit.add(temp.get(4));
                                            unitHashmap.put(units, temp.get(temp.size()-1));
                                            // unitBackFeedHashMap holds the back-feeding-adjusted
                                            // count. 40 at bc 15 gives 34; 1 at bc 90 gives 0.1,
                                            // raised to 1.
                                            if(!temp.get(temp.size()-1).equals("0")){
                                                float zoneCount=0;
                                                int bc = Integer.parseInt(temp.get(12));
                                                if(bc!=0){
                                                    zoneCount = (Integer.parseInt(temp.get(temp.size()-1)) * (((float) (100 - bc) / 100)));
                                                    if(zoneCount<1 && zoneCount>0) {
                                                        zoneCount = 1;
                                                    }
                                                    unitBackFeedHashMap.put(units, String.valueOf(Math.round(zoneCount)));
                                                }
                                                else
                                                {
                                                    unitBackFeedHashMap.put(units, temp.get(temp.size()-1));
                                                }
                                            }
                                            else {
                                                unitBackFeedHashMap.put(units, temp.get(temp.size()-1));
                                            }
                                        }

                                    }
                                    else{
                                        // Later rows of the same unit add their raw count to
                                        // unitHashmap and their adjusted count to
                                        // unitBackFeedHashMap, applying the same raise-to-1 rule
                                        // for fractions.
                                        if(!temp.get(4).equals("")){
                                            int curval = Integer.parseInt(unitHashmap.get(units));
                                            curval = curval+ Integer.parseInt(temp.get(temp.size()-1));
                                            unitHashmap.put(units, String.valueOf(curval));
                                            int preVal = Integer.parseInt(unitBackFeedHashMap.get(units));
                                            if(!temp.get(temp.size()-1).equals("0")){

                                                int bc = Integer.parseInt(temp.get(12));
                                                if(bc!=0) {
                                                    float zoneCount = 0;
                                                    zoneCount = (Integer.parseInt(temp.get(temp.size() - 1)) * (((float) (100 - bc) / 100)));
                                                    if(zoneCount<1 && zoneCount>0) {
                                                        zoneCount = 1;
                                                    }
                                                    preVal = preVal+Math.round(zoneCount);
                                                }
                                                else {
                                                    preVal = preVal+Integer.parseInt(temp.get(temp.size()-1));
                                                }
                                                unitBackFeedHashMap.put(units, String.valueOf(preVal));
                                            }
                                            else {
                                                preVal = preVal+Integer.parseInt(temp.get(temp.size()-1));
                                                unitBackFeedHashMap.put(units, String.valueOf(preVal));
                                            }

                                        }

                                    }
                                }


                                // Groups units under divisions in the order divisions were first
                                // seen. Units within a division follow HashMap iteration order,
                                // which is unspecified. Each row holds the division code, the full
                                // unit name and the unit's affected total from
                                // calculateAffectedforUnit.
                                for(String divName : uniqueDivisions) {
                                    for (String unitName : unitHashmap.keySet()) {
                                        String affectedCount="";

                                        affectedCount = String.valueOf(calculateAffectedforUnit(outagezaddcountHash,unitName));
                                        // Splits 'EZ1-POWAI' into 'EZ1' and 'POWAI'; dropping the
                                        // last character of 'EZ1' gives the division code 'EZ'.
                                        String units = unitName.substring(0,unitName.indexOf("-"));
                                        String unitName1 = unitName.substring(unitName.indexOf("-")+1,unitName.length());
                                        String divName1 = units.substring(0,units.length()-1);

                                        String outageType = getOutageTypefromUnit(unitName);


                                        if (divName.equals(divName1)) {

                                            finalData.add(divName1 + "," + unitName + "," + affectedCount);
                                        }


                                    }
                                }
                                // The stats button appears only when there are rows. On a refresh
                                // the stats table was hidden beforehand, so the call below opens
                                // it.
                                if(finalData.size()>0){
                                    fabOutageTable.show();
                                }
                                showHideUnitwiseTable();
                            }
                        }

                    }

                }
                else
                {
                    Toast.makeText(OutageMapAcitivity.this, "Connection Error",Toast.LENGTH_LONG).show();

                    if(loadingDataDialog.isShowing())
                    {
                        loadingDataDialog.dismiss();
                    }
                }
            }
            catch(Exception e)
            {
                // Any exception during parsing ends here and is reported as a connection error.
                Toast.makeText(OutageMapAcitivity.this, "Connection Error",Toast.LENGTH_LONG).show();

                if(loadingDataDialog.isShowing())
                {
                    loadingDataDialog.dismiss();
                }
            }
        }
    }
    /**
     * Rounds by adding 0.5 and truncating, except that exact halves round down. For 2.3, 2.8
     * truncates to 2; for 2.7, 3.2 gives 3; for 2.5, 3.0 has no fraction, so (int) 2.5 = 2 is
     * returned.
     */
    public static int Roundfloat(float b) {
        float dif = b + 0.5f;
        int y = (int)dif;

        float res = dif - y;
        // res is the fractional part of b + 0.5, so res % 2 == 0 holds only when that fraction is
        // exactly 0.
        if (res % 2 == 0)
            return (int)b;
        else
            return y;
    }
}
