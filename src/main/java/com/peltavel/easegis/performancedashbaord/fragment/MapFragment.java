/*
 * Shows a map of the logged-in payroll number's projects. When a project marker is tapped, it
 * draws two buffer rings around that project, asks a SOAP service for the stations inside the
 * rings and fetches the road distance to each station from the Google Directions API. onCreateView
 * loads a map image layer, trying a fallback URL if the first fails. It then creates five hidden
 * feature tables and starts GetCMTMapDataAsyncTask to place project markers and FetchLegendTask to
 * fill the layer list. A tap runs GET_DATA_SS, CalcRoadDistTask, getDirectionsUrl and DownloadTask
 * in turn, while HighlightFeature marks the stations and prepares the details dialog. These steps
 * share fields: the overlays, the buffer graphics, the origin point, one progress dialog and four
 * pairs of station-name and road-distance lists.
 */
package com.peltavel.easegis.performancedashbaord.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.layers.ArcGISSublayer;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.layers.LegendInfo;
import com.esri.arcgisruntime.loadable.LoadStatus;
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
import com.github.aakira.expandablelayout.Utils;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.gishelper.ArcGisHelper;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.performancedashbaord.activity.CMTDashboardActivity;
import com.peltavel.easegis.performancedashbaord.adapter.RecyclerViewRecyclerAdapter;
import com.peltavel.easegis.performancedashbaord.model.ItemModel;
import com.peltavel.easegis.travellingtracker.utils.DirectionsJSONParser;
import com.peltavel.easegis.performancedashbaord.utils.DividerItemDecoration;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class MapFragment extends Fragment {
    private static final String TAG = "MapFragment";
    /**
     * Name of the SharedPreferences file that holds the encrypted payroll number read in
     * onCreateView.
     */
    private static String user_log_prefs = "User_Log";
    /**
     * Name of the SharedPreferences file opened into arcgisLicensePrefs when the view is created.
     */
    private static String arcgis_license_prefs = "ArcgisLicense";
    Button btn;
    MapView mapView;
    ArcGISMapImageLayer relLayer;
    /**
     * Feature tables bound to fixed sublayers of the service at map_url. Their layers are added
     * hidden, and the code uses the tables only for queries: projServiceTable by ZLDP number, the
     * others by buffer geometry.
     */
    ServiceFeatureTable projServiceTable, subServiceTable, recServiceTable, tatasubServiceTable, tatarecServiceTable;
    FeatureLayer projFeatureLayer, subFeatureLayer, recFeatureLayer, tatasubFeatureLayer, tatarecFeatureLayer;
    SharedPreferences arcgisLicensePrefs;
    Encryption encryption;
    /**
     * Project polygons returned by the ZLDPNO query in GetCMTMapDataAsyncTask. The tap handler
     * searches this list for the tapped project's ZLDP number to build the buffer rings. It is
     * replaced on each successful response.
     */
    ArrayList<Feature> proposedProjectList;
    FloatingActionButton fab, fabDetails;
    /**
     * graphicsLayer holds one marker per matched project record and is the only overlay the tap
     * handler identifies against. buffergraphicLayer holds the two rings and the station markers
     * of the current selection and is cleared on each new selection.
     */
    GraphicsOverlay graphicsLayer, buffergraphicLayer;
    private SharedPreferences LoginDetails;
    /**
     * Dialog shown while the map service loads. Every outcome of the load listener dismisses it on
     * the UI thread.
     */
    ProgressDialog dialog;
    ListView layerList;
    SlidingUpPanelLayout slideLayout;
    ArcGisHelper arcGisHelper;
    Toolbar toolbarSearchView;
    MaterialSearchView searchView;
    final SpatialReference wm = SpatialReference.create(102100);
    final SpatialReference egs = SpatialReference.create(4326);
    /**
     * Most recent 200-unit ring from the tap handler. HighlightFeature uses its geometry as the
     * substation query shape, so a tap must have set it before that method runs.
     */
    Graphic graphicBuffSub;
    /**
     * Most recent 1000-unit ring, used as the receiving-station query shape and as the extent the
     * map zooms to after a tap.
     */
    Graphic graphicBuffRec;
    /**
     * Counts of the RST, SST and OTHERS marker types across every record of the last CMTDash
     * response. The callout shows the count for the tapped marker's type, so it is a total over
     * all projects, not a per-project figure.
     */
    String crst, csst, coths;
    RecyclerView recyclerView;
    /**
     * Rows for the details dialog. The fabDetails click fills them, and they are emptied when the
     * dialog or callout is closed or a new project is tapped, so a second opening does not show
     * duplicate rows.
     */
    final List<ItemModel> data = new ArrayList<>();
    Button hide;
    /**
     * SOAP namespace, action and method name for the project-list call made by
     * GetCMTMapDataAsyncTask.
     */
    String NAMESPACE = "http://tempuri.org/";
    String SOAP_ACTION = "http://tempuri.org/CMTDash";
    String METHOD_NAME = "CMTDash";
    /**
     * SOAP action and method name for the buffer-station call made by GET_DATA_SS. Only the method
     * name is passed to the request object.
     */
    String SS_SOAPACTION = NAMESPACE + "GetSubstations_App";
    String SS_METHODNAME = "GetSubstations_App";
    /**
     * source is the tapped project's point as latitude and longitude and is the origin of every
     * directions request. destination is overwritten for each station record parsed in
     * CalcRoadDistTask.
     */
    LatLng source, destination;
    /**
     * Record strings of the last buffer response after splitting on ';'. The first two come from
     * the part before '^' and the tata ones from the part after it.
     */
    List<String> Data_dialog, Data_dialog_rec, Data_dialog_tata, Data_dialog_rec_tata;
    /**
     * Map service URL in use, which is one of the two halves of the stored relay string. Each
     * feature table URL is built by appending a sublayer index to it.
     */
    String map_url = "";
    /**
     * Decrypted payroll number, the only input to the CMTDash request.
     */
    String Payroll_no = "";
    /**
     * Non-empty project names from the last CMTDash response, used for search suggestions. It
     * stays null until a response is parsed, which the search listener checks before filtering.
     */
    ArrayList<String> projectNameList;
    /**
     * Shared by GetCMTMapDataAsyncTask, GET_DATA_SS and DownloadTask. Each show replaces the
     * field, so later isShowing and dismiss calls act on the dialog shown most recently.
     */
    ProgressDialog progressDialog;
    /**
     * Parallel lists for each station kind: names (substation), road distances (subroad) and full
     * field lists (sub_finaldata), appended in step. A kind counts as complete when its name list
     * and distance list are the same size. The same rule holds for the tatasub, rec and tatarec
     * triples below.
     */
    ArrayList<String> substation = new ArrayList<>();
    ArrayList<String> subroad = new ArrayList<>();
    ArrayList<List<String>> sub_finaldata = new ArrayList<>();
    ArrayList<String> tatasubstation = new ArrayList<>();
    ArrayList<String> tatasubroad = new ArrayList<>();
    ArrayList<List<String>> tsub_finaldata = new ArrayList<>();
    ArrayList<String> recsattion = new ArrayList<>();
    ArrayList<String> recroad = new ArrayList<>();
    ArrayList<List<String>> rec_finaldata = new ArrayList<>();
    ArrayList<String> tatarecsattion = new ArrayList<>();
    ArrayList<String> tatarecroad = new ArrayList<>();
    ArrayList<List<String>> trec_finaldata = new ArrayList<>();
    /**
     * Session preferences that hold the encrypted relay string with both map service URLs.
     */
    SharedPreferences loginSessionPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the whole screen. It creates the map, panel, search view and buttons, starts
        // loading the map service, and installs the tap handler that drives the buffer and station
        // workflow.
        View v = inflater.inflate(R.layout.mapviewfragment, container, false);
        arcGisHelper = new ArcGisHelper(getContext());
        mapView = (MapView) v.findViewById(R.id.map);

        // The starting map uses a streets basemap centred on the given latitude and longitude at
        // level of detail 11. Every later layer is added to this map object.
        final ArcGISMap map = new ArcGISMap(Basemap.Type.STREETS, 19.119, 72.847, 11);
        mapView.setMap(map);
        //This function set licence
        arcGisHelper.setLicenseonmap(mapView);

        // The panel starts hidden. It becomes visible, collapsed, only when FetchLegendTask finds
        // sublayers or a layer checkbox is toggled.
        slideLayout = (SlidingUpPanelLayout) v.findViewById(R.id.sliding_layout);
        slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        // Tapping the faded area collapses the panel rather than hiding it, so the layer list
        // stays reachable.
        slideLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });

        searchView = (MaterialSearchView) v.findViewById(R.id.search_view);


        // Suggestions are rebuilt on every change once the query has at least two characters. The
        // test is a case-insensitive substring match, so "ow" matches "Lake Tower". Shorter
        // queries, or any query before projectNameList exists, keep the previous adapter.
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                String strSearch = String.valueOf(newText).toUpperCase();
                if (strSearch.length() > 1 && projectNameList != null) {
                    ArrayList<String> filterList = new ArrayList<>();
                    for (String name : projectNameList) {
                        if (name.toUpperCase().contains(strSearch))
                            filterList.add(name);
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                            android.R.layout.simple_dropdown_item_1line, filterList);
                    searchView.setAdapter(adapter);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to the search view's default handling.
                // Projects are chosen only through the suggestion list below.
                return false;
            }
        });

        // Finds markers whose PROJECT_NAME equals the chosen suggestion, ignoring case, and zooms
        // to each at scale 1:2000. A project gets a marker only if the ZLDPNO query returned its
        // polygon, so a listed name may have no marker, which the toast reports.
        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String inputProj = ((TextView) view).getText().toString();
                    // Markers are added to graphicsLayer asynchronously as their symbols load, so
                    // a search made early may not find every project yet.
                    List<Graphic> graphicList = graphicsLayer.getGraphics();
                    Boolean isAvailable = false;
                    for (int i = 0; i < graphicList.size(); i++) {
                        Graphic gItem = graphicList.get(i);
                        // Every graphic in graphicsLayer carries a PROJECT_NAME attribute, empty
                        // when the record had none, so this read does not see a missing key for
                        // those markers.
                        String strPro = gItem.getAttributes().get("PROJECT_NAME").toString();
                        if (inputProj.toUpperCase().equals(strPro.toUpperCase())) {
                            // If several markers share the name, each match sets the viewpoint in
                            // turn and the last one wins.
                            Viewpoint currentViewpoint = new Viewpoint(((Point) gItem.getGeometry()), 2000);
                            mapView.setViewpointAsync(currentViewpoint);
                            isAvailable = true;
                        }
                    }
                    if (!isAvailable) {
                        Toast.makeText(getActivity(), "Unable to locate project since ZLDP nos. is missing.", Toast.LENGTH_LONG).show();
                    }
                    searchView.closeSearch();

                } catch (Exception ex) {
                    Toast.makeText(getActivity(), "Error in locating project", Toast.LENGTH_LONG).show();
                }

            }
        });

        // The toolbar is hidden. The search view is attached to the menu's search item in
        // onCreateOptionsMenu instead.
        toolbarSearchView = (Toolbar) v.findViewById(R.id.toolbarSearchView);
        toolbarSearchView.setVisibility(View.GONE);


        layerList = (ListView) v.findViewById(R.id.layer_detail_list);

        // fab acts as the close button for a selection and appears only after a marker is tapped.
        // fabDetails appears once buffer data arrives.
        fab = (FloatingActionButton) v.findViewById(R.id.fab);
        fab.setVisibility(View.INVISIBLE);
        fabDetails = (FloatingActionButton) v.findViewById(R.id.fabDetails);
        fabDetails.setVisibility(View.INVISIBLE);


        arcgisLicensePrefs = getActivity().getSharedPreferences(arcgis_license_prefs, 0); // 0 - for private mode
        // This single instance decrypts every stored value the fragment reads: the payroll number,
        // the relay string, the server address and the service credentials.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        LoginDetails = getActivity().getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));


        // The relay string read from here supplies both map service URLs.
        loginSessionPrefs = getActivity().getSharedPreferences("session_log", Context.MODE_PRIVATE);
        // Holds the primary and the fallback map service URL separated by '$'
        String relayUrl = encryption.decryptOrNull(loginSessionPrefs.getString("cmt_dashboard_url", ""));

        // The relay string must contain '$'. Without it, indexOf returns -1 and substring(0, -1)
        // throws before any layer is created. For "A$B", map_url becomes "A".
        map_url = relayUrl.substring(0, relayUrl.indexOf('$'));
        // Both overlays are created here but added to the map view only after a map service loads.
        graphicsLayer = new GraphicsOverlay();
        buffergraphicLayer = new GraphicsOverlay();
        relLayer = new ArcGISMapImageLayer(map_url);
        // Indeterminate progress dialog, dismissed in every branch of the load listener below.
        dialog = ProgressDialog.show(getActivity(), "Please Wait", "connecting to services...", true);
        // Adding the layer to the map starts its load. The listener registered next runs whether
        // loading succeeds or fails.
        mapView.getMap().getOperationalLayers().add(relLayer);

        try {

            relLayer.addDoneLoadingListener(() -> {


                //Checks that the Map Image Layer is loaded
                if (relLayer.getLoadStatus() == LoadStatus.LOADED) {
                    // buffergraphicLayer is added before graphicsLayer, so the project markers
                    // draw above the buffer rings and station icons.
                    mapView.getGraphicsOverlays().add(buffergraphicLayer);
                    mapView.getGraphicsOverlays().add(graphicsLayer);
                    // Sublayer 33 holds the project polygons queried by ZLDPNO. Sublayers 28 and
                    // 29 are queried with the inner ring, and 31 and 32 with the outer ring, in
                    // HighlightFeature.
                    projServiceTable = new ServiceFeatureTable(map_url + "/33");
                    projFeatureLayer = new FeatureLayer(projServiceTable);
                    mapView.getMap().getOperationalLayers().add(projFeatureLayer);
                    projFeatureLayer.setVisible(false);

                    subServiceTable = new ServiceFeatureTable(map_url + "/28");
                    subFeatureLayer = new FeatureLayer(subServiceTable);
                    mapView.getMap().getOperationalLayers().add(subFeatureLayer);
                    subFeatureLayer.setVisible(false);

                    recServiceTable = new ServiceFeatureTable(map_url + "/31");
                    recFeatureLayer = new FeatureLayer(recServiceTable);
                    mapView.getMap().getOperationalLayers().add(recFeatureLayer);
                    recFeatureLayer.setVisible(false);

                    tatasubServiceTable = new ServiceFeatureTable(map_url + "/29");
                    tatasubFeatureLayer = new FeatureLayer(tatasubServiceTable);
                    mapView.getMap().getOperationalLayers().add(tatasubFeatureLayer);
                    tatasubFeatureLayer.setVisible(false);

                    tatarecServiceTable = new ServiceFeatureTable(map_url + "/32");
                    tatarecFeatureLayer = new FeatureLayer(tatarecServiceTable);
                    mapView.getMap().getOperationalLayers().add(tatarecFeatureLayer);
                    tatarecFeatureLayer.setVisible(false);


                    // Project data is requested only after the tables exist, because its callback
                    // queries projServiceTable and the later tap handler reads the features it
                    // returns.
                    new GetCMTMapDataAsyncTask().execute(Payroll_no);

                    // The legend task reads relLayer's sublayers, so it is started only once that
                    // layer has loaded.
                    final FetchLegendTask fetchLegendTask = new FetchLegendTask();
                    fetchLegendTask.execute();


                    // Dialog calls are posted to the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (MapFragment.this.dialog.isShowing())
                                MapFragment.this.dialog.dismiss();
                        }
                    });
                } else {
                    // Fall back to the second map service URL
                    map_url = relayUrl.substring(relayUrl.indexOf('$') + 1);
                    // The fallback repeats the same setup against the second half of the relay
                    // string.
                    relLayer = new ArcGISMapImageLayer(map_url);
                    mapView.getMap().getOperationalLayers().add(relLayer);

                    // There is no third attempt. If this layer also fails, the dialog is closed, a
                    // toast is shown and the host activity is finished.
                    relLayer.addDoneLoadingListener(() -> {

                        if (relLayer.getLoadStatus() == LoadStatus.LOADED) {
                            mapView.getGraphicsOverlays().add(buffergraphicLayer);
                            mapView.getGraphicsOverlays().add(graphicsLayer);
                            projServiceTable = new ServiceFeatureTable(map_url + "/33");
                            projFeatureLayer = new FeatureLayer(projServiceTable);
                            mapView.getMap().getOperationalLayers().add(projFeatureLayer);
                            projFeatureLayer.setVisible(false);

                            subServiceTable = new ServiceFeatureTable(map_url + "/28");
                            subFeatureLayer = new FeatureLayer(subServiceTable);
                            mapView.getMap().getOperationalLayers().add(subFeatureLayer);
                            subFeatureLayer.setVisible(false);

                            recServiceTable = new ServiceFeatureTable(map_url + "/31");
                            recFeatureLayer = new FeatureLayer(recServiceTable);
                            mapView.getMap().getOperationalLayers().add(recFeatureLayer);
                            recFeatureLayer.setVisible(false);

                            tatasubServiceTable = new ServiceFeatureTable(map_url + "/29");
                            tatasubFeatureLayer = new FeatureLayer(tatasubServiceTable);
                            mapView.getMap().getOperationalLayers().add(tatasubFeatureLayer);
                            tatasubFeatureLayer.setVisible(false);

                            tatarecServiceTable = new ServiceFeatureTable(map_url + "/32");
                            tatarecFeatureLayer = new FeatureLayer(tatarecServiceTable);
                            mapView.getMap().getOperationalLayers().add(tatarecFeatureLayer);
                            tatarecFeatureLayer.setVisible(false);

                            new GetCMTMapDataAsyncTask().execute(Payroll_no);

                            final FetchLegendTask fetchLegendTask = new FetchLegendTask();
                            fetchLegendTask.execute();


                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (MapFragment.this.dialog.isShowing())
                                        MapFragment.this.dialog.dismiss();
                                }
                            });
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (MapFragment.this.dialog.isShowing())
                                        MapFragment.this.dialog.dismiss();
                                }
                            });
                            Toast.makeText(getActivity(), "Map service currently unavailable", Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        }
                    });


                }

            });
        } catch (Exception ex) {
            // Only exceptions thrown while registering the listener reach this handler. Failures
            // inside the listener are handled by its own branches.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (MapFragment.this.dialog.isShowing())
                        MapFragment.this.dialog.dismiss();
                }
            });
        }


        //Touch event over the map
        mapView.setOnTouchListener(new DefaultMapViewOnTouchListener(getContext(), mapView) {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {

                // create objects required to do a selection with a query
                android.graphics.Point screenPoint = new android.graphics.Point((int) e.getX(), (int) e.getY());
                Point mapPoint = mapView.screenToLocation(screenPoint);
                // Identify searches only graphicsLayer, so buffer rings and station icons cannot
                // be picked. It uses a 20 dp tolerance, returns graphics rather than popups and
                // stops after two results.
                final ListenableFuture<IdentifyGraphicsOverlayResult> identifyGraphics = mapView.identifyGraphicsOverlayAsync(graphicsLayer,
                        screenPoint, 20, false, 2);


                try {
                    identifyGraphics.addDoneListener(() -> {
                        try {
                            IdentifyGraphicsOverlayResult grOverlayResult = identifyGraphics.get();
                            // get the list of graphics returned by identify graphic overlay
                            List<Graphic> graphics = grOverlayResult.getGraphics();

                            // With nothing under the tap, nothing else happens and any earlier
                            // selection stays on screen.
                            if (graphics.size() > 0) {
                                // When two markers overlap, only the first identified graphic is
                                // used.
                                Graphic identifiedGraphic = graphics.get(0);
                                final Callout callout = mapView.getCallout();

                                // The close button appears as soon as a marker is hit, before the
                                // callout content is built.
                                fab.setVisibility(View.VISIBLE);
                                com.esri.arcgisruntime.geometry.Point geom = (com.esri.arcgisruntime.geometry.Point) identifiedGraphic.getGeometry();

                                // Every graphic in graphicsLayer is built from a record whose
                                // PROJECT value is DETAILS, so this branch runs for each project
                                // marker.
                                String strKey = identifiedGraphic.getAttributes().get("PROJECT").toString();

                                SpannableStringBuilder builder;
                                String zldp = "";

                                if (strKey.equals("DETAILS")) {

                                    zldp = identifiedGraphic.getAttributes().get("ZLDP_NUMBER").toString();
                                    String dev = identifiedGraphic.getAttributes().get("DEVELOPER NAME").toString();
                                    String project = identifiedGraphic.getAttributes().get("PROJECT TYPE").toString();
                                    String div = identifiedGraphic.getAttributes().get("DIVISION").toString();

                                    String threat_indicator = identifiedGraphic.getAttributes().get("THREAT INDICATOR").toString();
                                    String threat_reason = identifiedGraphic.getAttributes().get("THREAT REASON").toString();

                                    String ssCount, rsCount, stCount;
                                    String mtype = identifiedGraphic.getAttributes().get("MARKER TYPE").toString();
                                    String pstatus = identifiedGraphic.getAttributes().get("PROJECT_STATUS").toString();
                                    String pName = identifiedGraphic.getAttributes().get("PROJECT_NAME").toString();

                                    // The callout text is built one field per line with the
                                    // platform line separator, under a heading and a dashed rule.
                                    String lineSeparator = System.getProperty("line.separator");

                                    builder = new SpannableStringBuilder();
                                    builder.append("PROJECT: " + strKey);
                                    builder.append(lineSeparator);
                                    builder.append("-------------------------------");
                                    builder.append(lineSeparator);
                                    // An empty project name leaves out its line, while the other
                                    // fields are always written, even when empty.
                                    if (!pName.equals("")) {
                                        builder.append("PROJECT NAME: " + pName);
                                        builder.append(lineSeparator);
                                    }
                                    builder.append("ZLDP NUMBER: " + zldp);
                                    builder.append(lineSeparator);
                                    builder.append("DEVELOPER NAME: " + dev);
                                    builder.append(lineSeparator);
                                    builder.append("PROJECT TYPE: " + project);
                                    builder.append(lineSeparator);
                                    builder.append("DIVISION: " + div);
                                    builder.append(lineSeparator);
                                    TextView content = new TextView(getActivity());
                                    content.setTextColor(Color.BLACK);
                                    // Threat projects get the threat indicator and reason lines
                                    // and the calloutstyle style, while all others get
                                    // calloutstylent. The reason reads NA when the record's reason
                                    // field was blank.
                                    if (threat_indicator.equals("Yes")) {
                                        builder.append("THREAT INDICATOR: " + threat_indicator);
                                        builder.append(lineSeparator);
                                        builder.append("THREAT REASON: " + threat_reason);
                                        builder.append(lineSeparator);
                                        callout.setStyle(new Callout.Style(getContext(), R.xml.calloutstyle));

                                    } else
                                        callout.setStyle(new Callout.Style(getContext(), R.xml.calloutstylent));


                                    // At most one COUNT line is added, because the marker type
                                    // holds a single value. Any other type adds none.
                                    if (mtype.equals("RST")) {
                                        stCount = crst;
                                        builder.append("COUNT: " + stCount);
                                        builder.append(lineSeparator);
                                    }
                                    if (mtype.equals("SST")) {
                                        ssCount = csst;
                                        builder.append("COUNT: " + ssCount);
                                        builder.append(lineSeparator);
                                    }
                                    if (mtype.equals("OTHERS")) {
                                        rsCount = coths;
                                        builder.append("COUNT: " + rsCount);
                                        builder.append(lineSeparator);
                                    }
                                    builder.append("STATUS: " + pstatus);
                                    builder.append(lineSeparator);

                                    content.setText(builder);
                                    content.setTextSize(12F);
                                    callout.setContent(content);
                                    Point mapPointCallout = (Point) geom;
                                    callout.setLocation(mapPointCallout);
                                    callout.show();
                                    callout.refresh();

                                    // Closing a selection removes the callout, both buttons, the
                                    // rings and station icons, and the dialog rows. The station
                                    // lists are left for the next tap to clear.
                                    fab.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            MapFragment.this.mapView.getCallout().dismiss();
                                            fab.setVisibility(View.GONE);
                                            fabDetails.setVisibility(View.GONE);
                                            buffergraphicLayer.getGraphics().clear();
                                            data.clear();
                                        }
                                    });


                                }

                                // The marker point is projected to WGS84. source is built from its
                                // Y then its X, which gives latitude then longitude as the
                                // directions URL expects.
                                com.esri.arcgisruntime.geometry.Point obj = (com.esri.arcgisruntime.geometry.Point) GeometryEngine.project(geom, SpatialReferences.getWgs84());

                                double currentLatitude = obj.getX();
                                double currentLongitude = obj.getY();

                                source = new LatLng(currentLongitude, currentLatitude);

                                // Inner ring style: translucent green fill (alpha 0x80) with a 2
                                // px dark grey outline.
                                SimpleLineSymbol lineGreen = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.DKGRAY, 2.0f);

                                // Simple fill symbol with an outline symbol
                                SimpleFillSymbol simpleFillSymbolGreen = new SimpleFillSymbol();
                                simpleFillSymbolGreen.setStyle(SimpleFillSymbol.Style.SOLID);
                                simpleFillSymbolGreen.setColor(Color.parseColor("#8048C9B0"));
                                simpleFillSymbolGreen.setOutline(lineGreen);

                                // Outer ring style: translucent red fill (alpha 0x80) with the
                                // same outline.
                                SimpleLineSymbol line = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.DKGRAY, 2.0f);

                                // Simple fill symbol with an outline symbol
                                SimpleFillSymbol simpleFillSymbol = new SimpleFillSymbol();
                                simpleFillSymbol.setColor(Color.parseColor("#80FF3232"));
                                simpleFillSymbol.setStyle(SimpleFillSymbol.Style.SOLID);
                                simpleFillSymbol.setOutline(line);


                                // Each new selection clears the old rings, all twelve station
                                // lists and the dialog rows before the new request fills them.
                                if (geom != null) {
                                    buffergraphicLayer.getGraphics().clear();
                                    substation.clear();
                                    tatasubstation.clear();
                                    recsattion.clear();
                                    tatarecsattion.clear();
                                    subroad.clear();
                                    recroad.clear();
                                    tatasubroad.clear();
                                    tatarecroad.clear();
                                    rec_finaldata.clear();
                                    sub_finaldata.clear();
                                    tsub_finaldata.clear();
                                    trec_finaldata.clear();
                                    data.clear();


                                    // Finds the first project polygon whose ZLDPNO equals the
                                    // tapped ZLDP number and buffers it by 200 and by 1000, in the
                                    // units of its spatial reference. The loop stops at the first
                                    // match.
                                    for (Feature item : proposedProjectList) {
                                        if (item.getAttributes().get("ZLDPNO").toString().equals(zldp)) {
                                            // create a new polygon with given symbol and geometry and add it to graphics overlay
                                            Polygon sub_bufferGeometry = GeometryEngine
                                                    .buffer(item.getGeometry(), 200);

                                            graphicBuffSub = new Graphic(sub_bufferGeometry, simpleFillSymbolGreen);

                                            buffergraphicLayer.getGraphics().add(graphicBuffSub);


                                            Polygon rec_bufferGeometry = GeometryEngine
                                                    .buffer(item.getGeometry(), 1000);

                                            graphicBuffRec = new Graphic(rec_bufferGeometry, simpleFillSymbol);

                                            buffergraphicLayer.getGraphics().add(graphicBuffRec);
                                            break;

                                        }

                                    }
                                    // Zooms to the outer ring, then asks for the stations inside
                                    // both rings for this ZLDP number. The 200 and 1000 that
                                    // GET_DATA_SS sends match the rings drawn here.
                                    mapView.setViewpointGeometryAsync(graphicBuffRec.getGeometry());
                                    new GET_DATA_SS().execute(identifiedGraphic.getAttributes().get("ZLDP_NUMBER").toString());
                                }


                            }


                        } catch (InterruptedException | ExecutionException ex) {
                        }
                    });


                } catch (Exception ex) {
                    String errString = ex.getMessage();
                }


                // Passing the tap on keeps the default listener's handling of the event.
                return super.onSingleTapConfirmed(e);
            }
        });

        //return to parent
        return v;
    }

    /**
     * Backs the layer list with one row per sublayer: a legend swatch, the sublayer name and a
     * visibility checkbox. checkedStatus copies each sublayer's visibility when the adapter is
     * built and is then updated by the checkboxes, so rows scrolled back into view show the user's
     * latest choice.
     */
    public class CustomAdapter extends BaseAdapter {

        List<ArcGISSublayer> layerDetailsArrayList;
        Context context;
        Boolean[] checkedStatus;

        public CustomAdapter(Context applicationContext, List<ArcGISSublayer> layerDetailsArrayList) {
            this.layerDetailsArrayList = layerDetailsArrayList;
            // The array is indexed the same way as the sublayer list, and getView uses that index
            // for both.
            Boolean[] checkstatusInitial = new Boolean[layerDetailsArrayList.size()];
            for (int i = 0; i < layerDetailsArrayList.size(); i++) {
                ArcGISSublayer chk = layerDetailsArrayList.get(i);
                Boolean isVisible = chk.isVisible();
                checkstatusInitial[i] = isVisible;
            }
            this.checkedStatus = checkstatusInitial;
            this.context = applicationContext;
        }

        @Override
        public int getCount() {
            return layerDetailsArrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return layerDetailsArrayList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call and the recycled view is ignored, so a
            // listener from another position is never carried over.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = (View) inflater.inflate(R.layout.layer_toc_layout, viewGroup, false);
            ArcGISSublayer layerDetails = layerDetailsArrayList.get(i);

            final ImageView legendImage = (ImageView) view.findViewById(R.id.imgLayerLegend);

            final TextView layerName = (TextView) view.findViewById(R.id.tvLayerName);

            // The legend is fetched separately for each row. Only the first legend entry becomes
            // the swatch, and the name is set in the same callback, so a row shows its name only
            // after the fetch ends, even if it failed.
            ListenableFuture<List<LegendInfo>> legendInfoFuture = layerDetails.fetchLegendInfosAsync();
            legendInfoFuture.addDoneListener(() -> {
                try {
                    List<LegendInfo> legendInfos = legendInfoFuture.get();
                    if (legendInfos.size() > 0) {
                        // get() waits for the swatch inside the done callback. Any failure is
                        // swallowed and leaves the image empty.
                        legendImage.setImageBitmap(legendInfos.get(0).getSymbol().createSwatchAsync(getContext(), Color.TRANSPARENT).get());

                    }


                } catch (Exception ex) {
                }
                layerName.setText(layerDetails.getName());
            });
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.chkboxStatus);
            checkBox.setTag(i); // 0 based. That means checkbox1 = 0, checkbox2 = 1, ..

            // The saved state is applied before the listener is attached, so restoring it does not
            // toggle the layer again.
            checkBox.setChecked(checkedStatus[i]);

            checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Integer index = (Integer) buttonView.getTag();
                    checkedStatus[index] = isChecked; // save the checked status to our boolean array
                    // based on the checkbox select call the method onCheckBoxClickedTOC with boolean true or false
                    onCheckBoxClickedTOC(layerDetailsArrayList.get(index), isChecked);
                }
            });
            return view;
        }
    }


    /**
     * Matches by name, not by object: every second-level sublayer of relLayer with that name takes
     * the new visibility, then the panel is collapsed. An exception stops the loop, leaving later
     * sublayers unchanged.
     */
    public void onCheckBoxClickedTOC(ArcGISSublayer arcGisLayerInfo, Boolean isChecked) {
        try {
            for (ArcGISSublayer arcgisLayer : relLayer.getSublayers()) {
                for (ArcGISSublayer getSublayersInfo : arcgisLayer.getSublayers()) {
                    if (getSublayersInfo.getName().equals(arcGisLayerInfo.getName())) {
                        getSublayersInfo.setVisible(isChecked);
                    }

                }
            }

            slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

        } catch (Exception e) {
        }
    }

    /**
     * Pauses five seconds off the UI thread, then on the UI thread lists relLayer's sublayers two
     * levels down and hands them to CustomAdapter.
     */
    private class FetchLegendTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);

            final List<ListenableFuture<List<LegendInfo>>> activeFetchLegendFutures = new ArrayList<>();
            try {

                List<ArcGISSublayer> sublayerInfo = new ArrayList<ArcGISSublayer>();


                ArrayList<String> SubsublayersToRemove = new ArrayList<String>();

                // Sublayers with exactly these names are left out of the list, so they cannot be
                // toggled from it.
                SubsublayersToRemove.add("11 kv HT Cable");
                SubsublayersToRemove.add("22 kv HT Cable");
                SubsublayersToRemove.add("33 kv HT Cable");
                SubsublayersToRemove.add("220 kv HT Cable");
                // Only the children of each top-level sublayer get rows; the top-level sublayers
                // themselves do not.
                for (ArcGISSublayer arcgisLayer : relLayer.getSublayers())
                    for (ArcGISSublayer getSublayersInfo : arcgisLayer.getSublayers()) {
                        if (!(SubsublayersToRemove.contains(getSublayersInfo.getName()))) {
                            sublayerInfo.add(getSublayersInfo);
                        }
                    }
                // If no sublayers are found, the panel stays hidden and the list keeps whatever
                // adapter it had.
                if (sublayerInfo.size() > 0) {
                    slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    CustomAdapter customAdapter = new CustomAdapter(getContext(), sublayerInfo);
                    layerList.setAdapter(customAdapter);
                }

            } catch (Exception ex) {
            }
        }
    }

    /**
     * Asks the GetSubstations_App SOAP method for the stations inside the selected project's
     * buffers. If any come back, it starts the road-distance calculation and the station
     * highlighting.
     */
    class GET_DATA_SS extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Fresh distance lists are created before the request. The tap handler has already
            // cleared the name lists, so both sides of every pair start at zero.
            subroad = new ArrayList<String>();
            recroad = new ArrayList<String>();
            tatasubroad = new ArrayList<String>();
            tatarecroad = new ArrayList<String>();
            // This dialog stays open through the distance calculation and is closed by whichever
            // DownloadTask completes the last pair.
            progressDialog = ProgressDialog.show(getActivity(), "Buffer Data", "fetching data...");

        }

        @Override
        protected String doInBackground(String... strings) {
            String result = "";


            SoapObject request = new SoapObject(NAMESPACE, SS_METHODNAME);

            // ZLDP identifies the project. Buffer and BufferEHV are the same 200 and 1000 radii
            // the tap handler drew.
            request.addProperty("ZLDP", strings[0]);
            request.addProperty("Buffer", "200");
            request.addProperty("BufferEHV", "1000");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.headerOut = new org.kxml2.kdom.Element[1];
            // Authentication header built from the encrypted username and credential that the host
            // activity keeps at entry 45.
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(CMTDashboardActivity.getInstace().getServiceUsername().get(45)), encryption.decryptOrNull(CMTDashboardActivity.getInstace().getServiceCredential().get(45)));

//Required if .NET web service
            envelope.dotNet = true;

            envelope.setOutputSoapObject(request);

            SharedPreferences preferences = getActivity().getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String ips = encryption.decryptOrNull(preferences.getString("server_ip", ""));
            // The service URL is the decrypted server address followed by a fixed path.
            String url = ips + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx";
            try {
                //Code for secure SOAP service
                SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(getActivity(), request, envelope, url, 60000).getResponse();

                // Any exception in the call or the cast becomes the "error" result, which
                // onPostExecute reports.
                result = response.toString();

            } catch (Exception e) {
                result = "error";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The message is changed before the result is checked, so on success the dialog
                // reads "calculating road distance..." until the distances arrive.
                if (progressDialog.isShowing())
                    progressDialog.setMessage("calculating road distance...");
                // "error" marks a local failure, while "false", "nodata" and the empty string are
                // status replies. Each closes the dialog with a toast and starts no further work.
                if (result.equals("error")) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "Error getting buffer data", Toast.LENGTH_SHORT).show();
                } else if (result.equals("false")) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "Something went wrong.Please contact GIS Team", Toast.LENGTH_SHORT).show();
                } else if (result.equals("nodata")) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "No data found for current buffer", Toast.LENGTH_SHORT).show();
                } else if (result.equals("")) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "No data found for current buffer", Toast.LENGTH_SHORT).show();
                } else {


                    // Any other reply is station text. CalcRoadDistTask parses it and
                    // HighlightFeature runs for substations, then receiving stations. The order
                    // matters: the second call leaves the recyclerView field pointing at its own
                    // dialog, the one the fabDetails listener shows.
                    CalcRoadDistTask calcRoadDistTask = new CalcRoadDistTask();
                    calcRoadDistTask.execute(result);
                    HighlightFeature("Substation");
                    HighlightFeature("Recstation");
                    // The details button appears now, but its listener opens the dialog only after
                    // all distances have arrived.
                    fabDetails.show();

                }

            } catch (Exception ex) {
                Toast.makeText(getActivity(), "Error getting project buffer details", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads the project records for a payroll number from the CMTDash method. It then queries
     * projServiceTable for the matching polygons and places a marker for each matched record.
     */
    private class GetCMTMapDataAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            try {
                // The request starts after a five-second pause on the background thread.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
            }
            String result = "";
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            request.addProperty("Payroll_no", params[0]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.headerOut = new org.kxml2.kdom.Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(CMTDashboardActivity.getInstace().getServiceUsername().get(45)), encryption.decryptOrNull(CMTDashboardActivity.getInstace().getServiceCredential().get(45)));

//Required if .NET web service
            envelope.dotNet = true;

            envelope.setOutputSoapObject(request);

            SharedPreferences preferences = getActivity().getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String ips = encryption.decryptOrNull(preferences.getString("server_ip", ""));

            try {
                //Code for secure SOAP service
                String url = ips + "/giswebservices/app/easegis/mobileldap/Service.asmx";
                SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(getActivity(), request, envelope, url, 60000).getResponse();

                result = response.toString();
            } catch (Exception e) {
                result = "error";
            }

            return result;
        }

        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before the pause and closed by whichever branch of
            // onPostExecute or the query callback runs.
            progressDialog = ProgressDialog.show(getActivity(), "", "loading...");

        }

        @Override
        protected void onPostExecute(String finalResult) {
            if (finalResult != null) {
                try {

                    Integer ssCount = 0, rsCount = 0, stCount = 0;
                    // "error" marks a local failure and "false" a status reply. Both close the
                    // dialog and show a toast without touching the map.
                    if (finalResult.equals("error")) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        Toast.makeText(getActivity(), "Error in fetching data", Toast.LENGTH_SHORT).show();
                    } else if (finalResult.equals("false")) {

                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        Toast.makeText(getActivity(), "Something went wrong.Please contact GIS Team.", Toast.LENGTH_SHORT).show();
                    } else {

                        // Records are separated by '$' and fields by '^': 0 ZLDP number, 1
                        // developer, 2 project type, 3 division, 4 threat indicator, 5 threat
                        // reason, 6 status, 7 marker type and optionally 8 project name.
                        // "Z1^Dev^Res^East^Yes^^Open^RST^Park" gives threat reason NA and project
                        // name Park.
                        List<String> Data = Arrays.asList(finalResult.split("\\$"));
                        List<Map> groupList = new ArrayList<Map>();
                        Map<String, Object> attributes = new HashMap<String, Object>();

                        projectNameList = new ArrayList<String>();

                        String zldp_nos = "";
                        for (int i = 0; i < Data.size(); i++) {
                            // A record with fewer than eight fields throws on the index reads. The
                            // outer handler catches it and drops the whole response.
                            List<String> lineData = Arrays.asList(Data.get(i).split("\\^"));

                            attributes = new HashMap<String, Object>();
                            attributes.put("PROJECT", "DETAILS");
                            String zldp_number = String.valueOf(lineData.get(0));
                            String developer_name = String.valueOf(lineData.get(1));
                            String project_type = String.valueOf(lineData.get(2));
                            String division = String.valueOf(lineData.get(3));
                            String threat_indicator = String.valueOf(lineData.get(4));
                            String statusProj = String.valueOf(lineData.get(6));
                            String mType = String.valueOf(lineData.get(7));

                            // Counts are taken over all records, including those whose polygon the
                            // query later does not return.
                            if (mType.equals("RST"))
                                stCount = stCount + 1;
                            if (mType.equals("SST"))
                                ssCount = ssCount + 1;
                            if (mType.equals("OTHERS"))
                                rsCount = rsCount + 1;

                            String threat_reason = "";
                            String pName = "";
                            // Fields 5 and 8 are read in their own try because split drops
                            // trailing empty fields. A record that ends at the marker type has no
                            // index 8, and pName then stays empty.
                            try {
                                if (!String.valueOf(lineData.get(5)).equals(""))
                                    threat_reason = String.valueOf(lineData.get(5));
                                else
                                    threat_reason = "NA";

                                if (!String.valueOf(lineData.get(8)).equals(""))
                                    pName = String.valueOf(lineData.get(8));

                            } catch (Exception ex) {
                            }
                            if (!pName.equals(""))
                                projectNameList.add(pName);

                            attributes.put("ZLDP_NUMBER", zldp_number);
                            attributes.put("DEVELOPER NAME", developer_name);
                            attributes.put("PROJECT TYPE", project_type);
                            attributes.put("DIVISION", division);
                            attributes.put("THREAT INDICATOR", threat_indicator);
                            attributes.put("THREAT REASON", threat_reason);
                            attributes.put("MARKER TYPE", mType);
                            attributes.put("PROJECT_STATUS", statusProj);
                            attributes.put("PROJECT_NAME", pName);
                            // Builds a quoted, comma-separated list: for Z1 and Z2 it becomes
                            // 'Z1','Z2',. Records with an empty ZLDP number are left out of the
                            // query but still kept in groupList.
                            if (!zldp_number.equals("")) {
                                zldp_nos += "'" + zldp_number + "',";
                            }
                            groupList.add(attributes);
                        }
                        // Saved as strings for the callout's COUNT line.
                        crst = String.valueOf(stCount);
                        csst = String.valueOf(ssCount);
                        coths = String.valueOf(rsCount);

                        // Drops the trailing comma, giving ZLDPNO IN ('Z1','Z2'). If no record had
                        // a ZLDP number, the list is empty, substring(0, -1) throws and the outer
                        // handler shows its error toast.
                        String final_string = zldp_nos.substring(0, zldp_nos.length() - 1);
                        arcGisHelper.getFeatureQueryParameter("ZLDPNO IN (" + final_string + ")", true, QueryParameters.SpatialRelationship.INTERSECTS, projServiceTable, new GisQueryInterface() {
                            @Override
                            public void onSuccess(Object result) {
                                FeatureQueryResult featureResult = (FeatureQueryResult) result;
                                try {
                                    if (featureResult != null) {


                                        // The map returns to the starting centre at scale
                                        // 1:450000, animated over three seconds, whenever the
                                        // query succeeds.
                                        Viewpoint initialViewpoint = new Viewpoint(19.119, 72.847, 450000);


                                        mapView.setViewpointAsync(initialViewpoint, 3f);

                                        proposedProjectList = new ArrayList<Feature>();
                                        for (Object ele : featureResult) {
                                            if (ele instanceof Feature) {
                                                Feature feature = (Feature) ele;
                                                String zldp_no = feature.getAttributes().get("ZLDPNO").toString();
                                                Map<String, Object> Attributes = new HashMap<String, Object>();
                                                // Each returned polygon is checked against every
                                                // record. containsValue searches all of a record's
                                                // values, so the ZLDP number, "Yes" and the marker
                                                // type may be found in any field.
                                                for (int j = 0; j < groupList.size(); j++) {
                                                    Map a = groupList.get(j);
                                                    // Records with a "Yes" value get the threat, subred
                                                    // or substationstarred icon by marker type. The next
                                                    // branch uses nonthreat, subgreen and substationstar
                                                    // for the rest.
                                                    if (a.containsValue(zldp_no) && a.containsValue("Yes")) {


                                                        if (a.containsValue("RST")) {
                                                            // Each marker sits at the polygon's label point and
                                                            // carries the record's attribute map, which the tap
                                                            // and search handlers read back.
                                                            final Point point = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                            Attributes = (Map<String, Object>) groupList.get(j);
                                                            final Map<String, Object> attr_details = Attributes;
                                                            final ListenableFuture<PictureMarkerSymbol> pictureMarkerSymbolFuture = PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(getContext(), R.drawable.threat));
                                                            // get() waits until the symbol is created. The
                                                            // graphic is added only after the symbol finishes
                                                            // loading, so markers appear after this callback
                                                            // returns.
                                                            final PictureMarkerSymbol pictureMarkerSymbol = pictureMarkerSymbolFuture.get();


                                                            pictureMarkerSymbol.loadAsync();
                                                            pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                final Graphic graphic = new Graphic(point, attr_details, pictureMarkerSymbol);
                                                                graphicsLayer.getGraphics().add(graphic);
                                                            });

                                                        }


                                                        if (a.containsValue("SST")) {
                                                            final Point point = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                            Attributes = (Map<String, Object>) groupList.get(j);
                                                            final Map<String, Object> attr_details = Attributes;
                                                            final ListenableFuture<PictureMarkerSymbol> pictureMarkerSymbolFuture = PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(getContext(), R.drawable.subred));
                                                            final PictureMarkerSymbol pictureMarkerSymbol = pictureMarkerSymbolFuture.get();


                                                            pictureMarkerSymbol.loadAsync();
                                                            pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                final Graphic graphic = new Graphic(point, attr_details, pictureMarkerSymbol);
                                                                graphicsLayer.getGraphics().add(graphic);
                                                            });

                                                        }
                                                        if (a.containsValue("OTHERS")) {
                                                            final Point point = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                            Attributes = (Map<String, Object>) groupList.get(j);
                                                            final Map<String, Object> attr_details = Attributes;
                                                            final ListenableFuture<PictureMarkerSymbol> pictureMarkerSymbolFuture = PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(getContext(), R.drawable.substationstarred));
                                                            final PictureMarkerSymbol pictureMarkerSymbol = pictureMarkerSymbolFuture.get();


                                                            pictureMarkerSymbol.loadAsync();
                                                            pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                final Graphic graphic = new Graphic(point, attr_details, pictureMarkerSymbol);
                                                                graphicsLayer.getGraphics().add(graphic);
                                                            });

                                                        }


                                                    }
                                                    if (a.containsValue(zldp_no) && !a.containsValue("Yes")) {


                                                        if (a.containsValue("RST")) {
                                                            final Point point = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                            Attributes = (Map<String, Object>) groupList.get(j);
                                                            final Map<String, Object> attr_details = Attributes;
                                                            final ListenableFuture<PictureMarkerSymbol> pictureMarkerSymbolFuture = PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(getContext(), R.drawable.nonthreat));
                                                            final PictureMarkerSymbol pictureMarkerSymbol = pictureMarkerSymbolFuture.get();


                                                            pictureMarkerSymbol.loadAsync();
                                                            pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                final Graphic graphic = new Graphic(point, attr_details, pictureMarkerSymbol);
                                                                graphicsLayer.getGraphics().add(graphic);
                                                            });

                                                        }


                                                        if (a.containsValue("SST")) {
                                                            final Point point = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                            Attributes = (Map<String, Object>) groupList.get(j);
                                                            final Map<String, Object> attr_details = Attributes;
                                                            final ListenableFuture<PictureMarkerSymbol> pictureMarkerSymbolFuture = PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(getContext(), R.drawable.subgreen));
                                                            final PictureMarkerSymbol pictureMarkerSymbol = pictureMarkerSymbolFuture.get();


                                                            pictureMarkerSymbol.loadAsync();
                                                            pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                final Graphic graphic = new Graphic(point, attr_details, pictureMarkerSymbol);
                                                                graphicsLayer.getGraphics().add(graphic);
                                                            });

                                                        }
                                                        if (a.containsValue("OTHERS")) {
                                                            final Point point = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                            Attributes = (Map<String, Object>) groupList.get(j);
                                                            final Map<String, Object> attr_details = Attributes;
                                                            final ListenableFuture<PictureMarkerSymbol> pictureMarkerSymbolFuture = PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(getContext(), R.drawable.substationstar));
                                                            final PictureMarkerSymbol pictureMarkerSymbol = pictureMarkerSymbolFuture.get();


                                                            pictureMarkerSymbol.loadAsync();
                                                            pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                final Graphic graphic = new Graphic(point, attr_details, pictureMarkerSymbol);
                                                                graphicsLayer.getGraphics().add(graphic);
                                                            });

                                                        }


                                                    }


                                                }
                                                // Every returned feature is kept, matched or not, so
                                                // the tap handler can buffer any project polygon
                                                // that came back.
                                                proposedProjectList.add((Feature) ele);
                                            }

                                        }
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (progressDialog.isShowing())
                                                    progressDialog.dismiss();
                                            }
                                        });


                                    } else {
                                        // When the helper passes null, the dialog closes and a
                                        // toast is shown instead of placing markers.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (progressDialog.isShowing())
                                                    progressDialog.dismiss();
                                            }
                                        });
                                        Toast.makeText(getActivity(), "No result found", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception ex) {
                                    // A failure partway through keeps the markers already placed.
                                    // It closes the dialog and reports an error.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (progressDialog.isShowing())
                                                progressDialog.dismiss();
                                        }
                                    });
                                    Toast.makeText(getActivity(), "Error in highlighting project", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailed(String result) {
                                if (result == "false") {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (progressDialog.isShowing())
                                                progressDialog.dismiss();
                                        }
                                    });
                                    Toast.makeText(getActivity(), "Error in highlighting features", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }

                } catch (Exception ex) {
                    // Catches parse failures in the response, including short records and the
                    // empty ZLDP list.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    Toast.makeText(getActivity(), "Error in highlighting features.Please try again.", Toast.LENGTH_SHORT).show();

                }

            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the fragment's menu and hands the search item to searchView, which uses that
        // item to open the search box.
        inflater.inflate(R.menu.cmt_mapfragment_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);

        searchView.setMenuItem(item);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle item selection
        switch (item.getItemId()) {

            // The legend item opens a dialog. Every other item goes to the default handling at the
            // end.
            case R.id.ic_action_legend:

                // A translucent theme without a title, laid out full width and wrapped height in
                // the centre. A touch outside the dialog closes it.
                final Dialog chkLogsDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
                chkLogsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                chkLogsDialog.setContentView(R.layout.legend);

                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = chkLogsDialog.getWindow();
                lp.copyFrom(window.getAttributes());
//This makes the dialog take up the full width
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.horizontalMargin = 10f;
                lp.gravity = Gravity.CENTER;
                chkLogsDialog.setCanceledOnTouchOutside(true);
                window.setAttributes(lp);


                chkLogsDialog.show();

                return true;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds a non-cancelable details dialog and queries two station tables against one ring.
     * "Substation" queries subServiceTable and tatasubServiceTable with the inner ring, and
     * "Recstation" queries recServiceTable and tatarecServiceTable with the outer ring. Each
     * returned polygon gets a station icon at its label point in buffergraphicLayer. Only the
     * "Recstation" call sets the fabDetails listener, which shows the dialog built in that call.
     */
    public void HighlightFeature(final String type) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.cmt_recycle_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Both branches return false, so keys get default handling. Because the dialog is not
        // cancelable, the back key does not close it; only btnCancel does.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                return false;
            }
        });

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The shared recyclerView field is overwritten by each call, so the fabDetails listener
        // fills the list of the last dialog built.
        recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);
        ImageButton btnCancel = (ImageButton) dialog.findViewById(R.id.btnDialogCancel);
        // Closing empties data so that the next fabDetails click rebuilds the four rows instead of
        // appending to them, and fabDetails is shown again for that click.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                fabDetails.show();
                data.clear();
            }
        });
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (type.equals("Substation")) {
            // The query shape is the current inner ring in the map view's spatial reference, and
            // features intersecting it are returned.
            arcGisHelper.getFeatureQueryParameterWithGeometry(subServiceTable, graphicBuffSub.getGeometry(), true, mapView.getSpatialReference(), QueryParameters.SpatialRelationship.INTERSECTS, new GisQueryInterface() {
                @Override
                public void onSuccess(Object result) {
                    if (result != null) {
                        try {
                            FeatureQueryResult featureResult = (FeatureQueryResult) result;
                            for (Object ele : featureResult) {
                                if (ele instanceof Feature) {
                                    Feature feature = (Feature) ele;
                                    // Station icons get an empty attribute map. They live outside
                                    // graphicsLayer, so taps never identify them.
                                    Map<String, Object> attr = new HashMap<>();
                                    Point locPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                    final Point point = locPoint;
                                    final Map<String, Object> attr_details = attr;

                                    final ListenableFuture<PictureMarkerSymbol> pictureMarkerSymbolFuture = PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(getContext(), R.drawable.substation));
                                    final PictureMarkerSymbol pictureMarkerSymbol = pictureMarkerSymbolFuture.get();

                                    pictureMarkerSymbol.loadAsync();
                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                        final Graphic graphic = new Graphic(point, attr_details, pictureMarkerSymbol);
                                        buffergraphicLayer.getGraphics().add(graphic);
                                    });

                                }
                            }
                        } catch (Exception ex) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error highlighting substation", Toast.LENGTH_SHORT).show();

                                }
                            });
                        }


                    }
                }

                @Override
                public void onFailed(String result) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "Error highlighting substation", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });

            // The second substation table is queried with the same ring and drawn with the same
            // icon.
            arcGisHelper.getFeatureQueryParameterWithGeometry(tatasubServiceTable, graphicBuffSub.getGeometry(), true, mapView.getSpatialReference(), QueryParameters.SpatialRelationship.INTERSECTS, new GisQueryInterface() {
                @Override
                public void onSuccess(Object result) {
                    if (result != null) {
                        try {
                            FeatureQueryResult featureResult = (FeatureQueryResult) result;
                            for (Object ele : featureResult) {
                                if (ele instanceof Feature) {
                                    Feature feature = (Feature) ele;
                                    Map<String, Object> attr = new HashMap<>();
                                    Point locPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());

                                    final Point point = locPoint;
                                    final Map<String, Object> attr_details = attr;
                                    final ListenableFuture<PictureMarkerSymbol> pictureMarkerSymbolFuture = PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(getContext(), R.drawable.substation));
                                    final PictureMarkerSymbol pictureMarkerSymbol = pictureMarkerSymbolFuture.get();


                                    pictureMarkerSymbol.loadAsync();
                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                        final Graphic graphic = new Graphic(point, attr_details, pictureMarkerSymbol);
                                        buffergraphicLayer.getGraphics().add(graphic);


                                    });
                                }
                            }
                        } catch (Exception ex) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error highlighting tata substation", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }


                    }
                }

                @Override
                public void onFailed(String result) {
                    if (result == "false") {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "Error highlighting tata substation", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                }
            });
        }
        if (type.equals("Recstation")) {
            // Receiving stations are queried with the outer ring, so they may lie up to 1000 units
            // from the project.
            arcGisHelper.getFeatureQueryParameterWithGeometry(recServiceTable, graphicBuffRec.getGeometry(), true, mapView.getSpatialReference(), QueryParameters.SpatialRelationship.INTERSECTS, new GisQueryInterface() {
                @Override
                public void onSuccess(Object result) {

                    if (result != null) {
                        try {
                            FeatureQueryResult featureResult = (FeatureQueryResult) result;
                            for (Object ele : featureResult) {
                                if (ele instanceof Feature) {
                                    Feature feature = (Feature) ele;
                                    Map<String, Object> attr = new HashMap<>();
                                    Point locPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                    final Point point = locPoint;
                                    final Map<String, Object> attr_details = attr;
                                    final ListenableFuture<PictureMarkerSymbol> pictureMarkerSymbolFuture = PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(getContext(), R.drawable.recstation));
                                    final PictureMarkerSymbol pictureMarkerSymbol = pictureMarkerSymbolFuture.get();

                                    pictureMarkerSymbol.loadAsync();
                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                        final Graphic graphic = new Graphic(point, attr_details, pictureMarkerSymbol);
                                        buffergraphicLayer.getGraphics().add(graphic);
                                    });
                                }
                            }
                        } catch (Exception ex) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Error highlighting rec-stn", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    }
                }

                @Override
                public void onFailed(String result) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "Error highlighting rec-stn", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });

            // Unlike the other three callbacks, this one shows its toasts directly and also
            // reports a null result.
            arcGisHelper.getFeatureQueryParameterWithGeometry(tatarecServiceTable, graphicBuffRec.getGeometry(), true, mapView.getSpatialReference(), QueryParameters.SpatialRelationship.INTERSECTS, new GisQueryInterface() {
                @Override
                public void onSuccess(Object result) {

                    try {
                        if (result != null) {
                            FeatureQueryResult featureResult = (FeatureQueryResult) result;
                            for (Object ele : featureResult) {
                                if (ele instanceof Feature) {
                                    Feature feature = (Feature) ele;
                                    Map<String, Object> attr = new HashMap<>();
                                    Point locPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                    final Point point = locPoint;
                                    final Map<String, Object> attr_details = attr;


                                    final ListenableFuture<PictureMarkerSymbol> pictureMarkerSymbolFuture = PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(getContext(), R.drawable.recstation));
                                    final PictureMarkerSymbol pictureMarkerSymbol = pictureMarkerSymbolFuture.get();

                                    pictureMarkerSymbol.loadAsync();
                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                        final Graphic graphic = new Graphic(point, attr_details, pictureMarkerSymbol);
                                        buffergraphicLayer.getGraphics().add(graphic);


                                    });

                                }
                            }

                        } else {
                            Toast.makeText(getActivity(), "No tata rec-stn found", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        Toast.makeText(getActivity(), "Error highlighting tata rec-stn", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailed(String result) {
                    Toast.makeText(getActivity(), "Error highlighting tata rec-stn", Toast.LENGTH_SHORT).show();
                }
            });


            // The dialog opens only when every kind has as many road distances as station names,
            // meaning every directions request for this selection has added its distance. With two
            // substations and one distance so far, 2 differs from 1 and the toast asks the user to
            // wait.
            fabDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (substation.size() == subroad.size() && recsattion.size() == recroad.size() && tatasubstation.size() == tatasubroad.size() && tatarecsattion.size() == tatarecroad.size()) {
                        // The button stays hidden while the dialog is open and is shown again by
                        // btnCancel.
                        fabDetails.hide();

                        // Each row gets a title and two colours, plus the kind's names, full field
                        // lists and road distances, passed as one parallel set.
                        data.add(new ItemModel("SUBSTATION", R.color.material_light_blue_500, R.color.material_light_blue_300, Utils.createInterpolator(0), substation, sub_finaldata, subroad));
                        data.add(new ItemModel("RECEIVING STATION", R.color.material_red_500, R.color.material_red_300, Utils.createInterpolator(0), recsattion, rec_finaldata, recroad));
                        data.add(new ItemModel("TATA SUBSTATION", R.color.material_amber_500, R.color.material_amber_300, Utils.createInterpolator(0), tatasubstation, tsub_finaldata, tatasubroad));
                        data.add(new ItemModel("TATA RECEIVING STATION", R.color.material_green_500, R.color.material_green_300, Utils.createInterpolator(0), tatarecsattion, trec_finaldata, tatarecroad));

                        RecyclerViewRecyclerAdapter adapter = new RecyclerViewRecyclerAdapter(data);
                        recyclerView.setAdapter(adapter);
                        dialog.show();
                    } else
                        Toast.makeText(getActivity(), "Please wait until the data is being loaded.", Toast.LENGTH_SHORT).show();


                }
            });
        }

    }

    /**
     * Starts one DownloadTask per destination. Each task gets a driving-route URL from origin to
     * that point and the tag ast, which selects the distance list it fills. An empty destination
     * list starts nothing, leaving that kind at zero names and zero distances. The method returns
     * null, and results arrive through the tasks.
     */
    private String getDirectionsUrl(LatLng origin, ArrayList<LatLng> dest, String ast) throws ExecutionException, InterruptedException {


        // For origin (19.1, 72.9) and a station at (19.2, 72.8), the query begins
        // origin=19.1,72.9&destination=19.2,72.8&sensor=false&mode=driving.
        for (int i = 0; i < dest.size(); i++) {
            // Origin of route
            String str_origin = "origin=" + origin.latitude + "," + origin.longitude;

            // Destination of route
            String str_dest = "destination=" + dest.get(i).latitude + "," + dest.get(i).longitude;

            // Sensor enabled
            String sensor = "sensor=false";
            String mode = "mode=driving";
            // Building the parameters to the web service
            String parameters = str_origin + "&" + str_dest + "&" + sensor + "&" + mode + "&key=YOUR_GOOGLE_MAPS_API_KEY";

            // Output format
            String output = "json";

            // Building the url to the web service
            String url = "https://maps.googleapis.com/maps/api/directions/" + output + "?" + parameters;

            DownloadTask downloadTask = new DownloadTask();

            // Start downloading json data from Google Directions API
            downloadTask.execute(url, ast);
        }


        return null;
    }

    /**
     * A method to download json data from url
     */
    private String downloadUrl(String strUrl) throws IOException {
        // Returns the whole body as one string with line breaks removed, which does not affect
        // JSON parsing. On any failure it shows a toast, logs the error and returns the empty
        // string. The stream and connection are released in finally either way, and only a failure
        // while closing propagates as IOException.
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);

            // Creating an http connection to communcate with url
            urlConnection = (HttpURLConnection) url.openConnection();

            // Connecting to url
            urlConnection.connect();

            // Reading data from url
            iStream = urlConnection.getInputStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

            StringBuffer sb = new StringBuffer();

            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            data = sb.toString();

            br.close();

        } catch (Exception e) {
            // The toast is posted to the UI thread because this method runs inside DownloadTask's
            // background step.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), "Exception In Downloading URL", Toast.LENGTH_SHORT).show();
                }
            });

            Log.d("Exception downloading", e.toString());
        } finally {
            if (iStream != null)
                iStream.close();
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return data;
    }

    // Fetches data from url passed
    private class DownloadTask extends AsyncTask<String, Void, String> {

        /**
         * Tag from the second URL argument naming which distance list this task fills. It is set
         * only after downloadUrl returns, so if that call throws, the tag stays empty and no list
         * receives a distance.
         */
        String Asset = "";


        // Downloading data in non-ui thread
        @Override
        protected String doInBackground(String... url) {

            // For storing data from web service
            String data = "";

            try {
                // Fetching the data from web service
                data = downloadUrl(url[0]);
                Asset = url[1];
            } catch (Exception ex) {
                Log.d("Background Task", ex.toString());
            }
            return data;
        }

        // Executes in UI thread, after the execution of
        // doInBackground(); parses the route and stores the road distance
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            String distance = "";
            String duration = "";
            try {
                // An empty body fails JSON parsing. The catch below then only closes the progress
                // dialog, and no distance is added for this destination.
                JSONObject jObject = new JSONObject(result);
                DirectionsJSONParser parser = new DirectionsJSONParser();

                // Starts parsing data
                List<List<HashMap<String, String>>> routes = parser.parse(jObject);

                // In each route, path entry 0 is read for "distance" and entry 1 for "duration".
                // When several routes come back, the last route's values win.
                for (int i = 0; i < routes.size(); i++) {
                    List<HashMap<String, String>> path = routes.get(i);
                    for (int j = 0; j < path.size(); j++) {
                        HashMap<String, String> point = path.get(j);
                        if (j == 0) {    // Get distance from the list
                            distance = (String) point.get("distance");
                            continue;
                        } else if (j == 1) {
                            duration = (String) point.get("duration");
                        }
                    }
                }
                // The tag selects the list, so each task whose tag matches appends one distance.
                // Tasks finish in any order.
                if (Asset.equals("SUBSTATION"))
                    subroad.add(distance);
                if (Asset.equals("REC STATION"))
                    recroad.add(distance);
                if (Asset.equals("TATA SUB"))
                    tatasubroad.add(distance);
                if (Asset.equals("TATA REC"))
                    tatarecroad.add(distance);


                // After each append all four pairs are compared. The task that completes the last
                // pair closes the progress dialog and reports success.
                if (substation.size() == subroad.size() && recsattion.size() == recroad.size() && tatasubstation.size() == tatasubroad.size() && tatarecsattion.size() == tatarecroad.size()) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    Toast.makeText(getActivity(), "Data loaded sucessfully.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }

        }
    }


    /**
     * The background step splits the GET_DATA_SS reply at '^'. Part 0 holds substation and
     * receiving-station records, and part 1 the tatasub and tatarec records. Within each part, a
     * DUMMY marker separates the two kinds. Each kept record adds its point to a destination list,
     * its fields to a finaldata list and its name to a name list, then getDirectionsUrl runs once
     * per kind.
     */
    private class CalcRoadDistTask extends AsyncTask<String, Void, String> {
        // Splits the buffer response into the asset lists and requests the road distance to each asset

        @Override
        protected String doInBackground(String... params) {


            // Null or empty input returns at once with no lists filled. The task's result is not
            // used.
            if (params[0] != null && !TextUtils.isEmpty(params[0])) {
                List<String> data = Arrays.asList(params[0].split("\\^"));
                String sub = data.get(0);
                String rec = data.get(1);
                if (sub.contains("DUMMY")) {

                    // For part 0 "H;1,SA,x,19.1,72.9;DUMMY;2,RB,y,19.2,72.8", removeDummy is
                    // "H;1,SA,x,19.1,72.9;". Dropping the text up to the first ';' leaves
                    // "1,SA,x,19.1,72.9;", which gives one substation record, SA, at (19.1, 72.9).
                    String removeDummy = sub.substring(0, sub.indexOf("DUMMY"));

                    String removeJunk = removeDummy.substring(removeDummy.indexOf(";") + 1);

                    Data_dialog = Arrays.asList(removeJunk.split("\\;"));

                    // In the same example, the rest is "DUMMY;2,RB,y,19.2,72.8". Removing the
                    // markers leaves one receiving-station record, RB, at (19.2, 72.8).
                    removeJunk = sub.substring(sub.indexOf("DUMMY"));
                    removeJunk = removeJunk.replaceAll("DUMMY,", "");
                    removeJunk = removeJunk.replaceAll("DUMMY;", "");
                    Data_dialog_rec = Arrays.asList(removeJunk.split("\\;"));

                    if (Data_dialog.size() > 0) {
                        ArrayList<LatLng> all_destination = new ArrayList<LatLng>();

                        for (String item : Data_dialog) {
                            List<String> splitData = Arrays.asList(item.split("\\,"));
                            if (splitData.size() < 5) continue;

                            // Substation and receiving-station records carry the name at index 1
                            // and latitude and longitude at indexes 3 and 4. Records with fewer
                            // than five fields, such as the text around a DUMMY marker, are skipped.
                            destination = new LatLng(Double.parseDouble(splitData.get(3)), Double.parseDouble(splitData.get(4)));

                            all_destination.add(destination);
                            sub_finaldata.add(splitData);

                            substation.add(splitData.get(1));
                        }
                        try {
                            // Called even when every record was skipped, in which case no request
                            // starts.
                            getDirectionsUrl(source, all_destination, "SUBSTATION");
                        } catch (ExecutionException | InterruptedException e) {
                        }

                    }
                    if (Data_dialog_rec.size() > 0) {
                        ArrayList<LatLng> all_destination_rec = new ArrayList<LatLng>();
                        for (int i = 0; i < Data_dialog_rec.size(); i++) {

                            List<String> splitData_rec = Arrays.asList(Data_dialog_rec.get(i).split("\\,"));
                            if (splitData_rec.size() < 5) continue;

                            // Receiving-station records use the same layout as substation records:
                            // name at index 1, latitude at 3 and longitude at 4.
                            destination = new LatLng(Double.parseDouble(splitData_rec.get(3)), Double.parseDouble(splitData_rec.get(4)));
                            all_destination_rec.add(destination);
                            rec_finaldata.add(splitData_rec);
                            recsattion.add(splitData_rec.get(1));
                        }
                        try {
                            getDirectionsUrl(source, all_destination_rec, "REC STATION");
                        } catch (ExecutionException | InterruptedException e) {
                        }
                    }
                } else {
                    try {
                        // Drops the text up to the first ';'. When there is none, indexOf gives -1
                        // and the whole string is kept. No field-count check is made here, so a
                        // record with fewer than five fields throws, and the catch abandons the
                        // rest of the substations and their requests.
                        sub = sub.substring(sub.indexOf(";") + 1);

                        Data_dialog = Arrays.asList(sub.split("\\;"));
                        if (Data_dialog.size() > 0) {
                            ArrayList<LatLng> all_destination = new ArrayList<LatLng>();

                            for (String item : Data_dialog) {
                                List<String> splitData = Arrays.asList(item.split("\\,"));

                                destination = new LatLng(Double.parseDouble(splitData.get(3)), Double.parseDouble(splitData.get(4)));

                                all_destination.add(destination);
                                sub_finaldata.add(splitData);

                                substation.add(splitData.get(1));
                            }
                            try {
                                getDirectionsUrl(source, all_destination, "SUBSTATION");
                            } catch (ExecutionException | InterruptedException e) {
                            }
                        }
                    } catch (Exception ex) {
                    }
                }

                // TATA assets
                if (rec.contains("DUMMY")) {

                    // Unlike part 0, no leading text is dropped. Kept records are read with the
                    // name at index 1, latitude at 2 and longitude at 3.
                    String removeDummyT = rec.substring(0, rec.indexOf("DUMMY"));
                    Data_dialog_tata = Arrays.asList(removeDummyT.split("\\;"));

                    // The text from DUMMY on loses each "DUMMY," and "DUMMY;" and becomes the
                    // tatarec records.
                    removeDummyT = rec.substring(rec.indexOf("DUMMY"));
                    removeDummyT = removeDummyT.replaceAll("DUMMY,", "");
                    removeDummyT = removeDummyT.replaceAll("DUMMY;", "");
                    Data_dialog_rec_tata = Arrays.asList(removeDummyT.split("\\;"));

                    if (Data_dialog_tata.size() > 0) {
                        ArrayList<LatLng> all_destination = new ArrayList<LatLng>();
                        for (int i = 0; i < Data_dialog_tata.size(); i++) {

                            List<String> splitData_tata = Arrays.asList(Data_dialog_tata.get(i).split("\\,"));
                            // Records with one field, such as the empty string from a leading or
                            // doubled ';', are skipped.
                            if (splitData_tata.size() > 1) {
                                destination = new LatLng(Double.parseDouble(splitData_tata.get(2)), Double.parseDouble(splitData_tata.get(3)));
                                all_destination.add(destination);
                                tsub_finaldata.add(splitData_tata);

                                tatasubstation.add(splitData_tata.get(1));
                            }
                        }
                        try {
                            getDirectionsUrl(source, all_destination, "TATA SUB");
                        } catch (ExecutionException | InterruptedException e) {
                        }
                    }
                    if (Data_dialog_rec_tata.size() > 0) {
                        ArrayList<LatLng> all_destination = new ArrayList<LatLng>();
                        for (int i = 0; i < Data_dialog_rec_tata.size(); i++) {
                            List<String> splitData_rec_tata = Arrays.asList(Data_dialog_rec_tata.get(i).split("\\,"));
                            if (splitData_rec_tata.size() > 1) {
                                destination = new LatLng(Double.parseDouble(splitData_rec_tata.get(2)), Double.parseDouble(splitData_rec_tata.get(3)));
                                all_destination.add(destination);
                                trec_finaldata.add(splitData_rec_tata);
                                tatarecsattion.add(splitData_rec_tata.get(1));
                            }
                        }
                        try {
                            getDirectionsUrl(source, all_destination, "TATA REC");
                        } catch (ExecutionException | InterruptedException e) {
                        }
                    }
                } else {
                    try {
                        // With no DUMMY marker, the whole second part is taken as TATA
                        // substation records separated by ';', and no TATA receiving
                        // stations are recorded.
                        Data_dialog_tata = Arrays.asList(rec.split("\\;"));
                        if (Data_dialog_tata.size() > 0) {
                            ArrayList<LatLng> all_destination = new ArrayList<LatLng>();
                            for (int i = 0; i < Data_dialog_tata.size(); i++) {

                                List<String> splitData_tata = Arrays.asList(Data_dialog_tata.get(i).split("\\,"));
                                if (splitData_tata.size() > 1) {
                                    // The same layout applies as in the DUMMY branch: name at
                                    // index 1, latitude at 2 and longitude at 3.
                                    destination = new LatLng(Double.parseDouble(splitData_tata.get(2)), Double.parseDouble(splitData_tata.get(3)));
                                    all_destination.add(destination);
                                    tsub_finaldata.add(splitData_tata);

                                    tatasubstation.add(splitData_tata.get(1));
                                }
                            }
                            try {
                                getDirectionsUrl(source, all_destination, "TATA SUB");
                            } catch (ExecutionException | InterruptedException e) {
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            }
            return null;
        }
    }
}
