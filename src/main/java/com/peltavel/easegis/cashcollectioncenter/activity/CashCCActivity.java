/*
 * Shows collection centers (labelled bill payment centers in the UI) on a map and lets the user
 * browse them by division. onCreate checks access, then loads a map image service, retrying once
 * with a fallback URL. On success, loadCashCollectionCenters adds the division boundary layers,
 * draws one marker graphic per center and starts GetAttributesTask, which fetches the attribute
 * names the callout may show. A long press finds the division under the finger, highlights it and
 * fills the sliding panel's table with that division's centers; tapping a marker or a table row
 * calls ShowCallOut. The layer, table, center-list and allow-list fields are shared state filled
 * in that order, so the touch handlers only work after loading has finished.
 */
package com.peltavel.easegis.cashcollectioncenter.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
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

import androidx.appcompat.widget.Toolbar;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.layers.ArcGISMapImageSublayer;
import com.esri.arcgisruntime.layers.ArcGISSublayer;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.loadable.LoadStatus;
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
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltavel.easegis.R;
import com.peltavel.easegis.cashcollectioncenter.fragment.LegendInfoDialog;
import com.peltavel.easegis.cashcollectioncenter.model.CashCenter;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.UILApplication;
import com.peltavel.easegis.common.gishelper.ArcGisHelper;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;
import com.peltavel.easegis.common.model.ImageDialog;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;

import static com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.ANCHORED;
import static com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.COLLAPSED;
import static com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED;
import static com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.HIDDEN;

public class CashCCActivity extends MyBaseActivity {
    MapView map;
    /**
     * Base URL of the map image service in use. It starts empty, is set from the part before '$'
     * of the stored value and may be replaced by the fallback part. Every sublayer table URL is
     * built as this value plus "/" plus the sublayer id.
     */
    String service_url = "";
    String pretoken, Payroll_no;
    Toolbar toolbar;

    ArcGISMapImageLayer relgis_layer;
    /**
     * The dialog field is shared: the "connecting" dialog from onCreate is dismissed at the end of
     * loadCashCollectionCenters, and each long press replaces it with its own "please wait"
     * dialog, so only the latest one can still be dismissed. dataDialog covers the center query
     * only.
     */
    ProgressDialog dialog, dataDialog;
    /**
     * graphicsLayer holds the half-transparent fill of the selected division. cccGraphicLayer
     * holds one marker per center with the feature's attributes copied in, and it is the only
     * overlay searched on a tap.
     */
    GraphicsOverlay graphicsLayer, cccGraphicLayer;
    LocationDisplay ldm;
    FloatingActionButton fabinfoWindow, fabMyLoc;
    Callout mCallout;
    ArrayList<ImageDialog> mFeatureTypeList;
    TextView tv_CenterDetails;

    Encryption encryption;
    SharedPreferences LoginDetails, loginSessionPrefs;
    Button clearMap;
    ArcGisHelper arcGisHelper;

    final SpatialReference wm = SpatialReference.create(102100);
    final SpatialReference egs = SpatialReference.create(4326);
    TableLayout main_table;

    // Sliding panel with the list of centers
    SlidingUpPanelLayout slideLayout;

    public static final String user_log_prefs = "User_Log";
    private static final String TAG_DIALOG_FRAGMENTS = "imagedialog";

    /**
     * Last known device position, written by MyLocationListener and read by the my-location
     * button. Because it is static it outlives this activity instance, so a value left by an
     * earlier instance makes the next instance skip the first-fix zoom.
     */
    public static Point mLocation;

    FeatureLayer divisonLayer;
    FeatureLayer subdivisionLayer;
    FeatureLayer cashCCLayer;

    // Web service for the attributes shown in the callout
    private final String METHOD_VIEW_ATTRIBUTES = "CashCC_ViewAttributes";
    /**
     * SOAP namespace paired with METHOD_VIEW_ATTRIBUTES when getAttributes builds the request.
     */
    private final String NAMESPACE = "http://tempuri.org/";

    /**
     * These tables are created only in loadCashCollectionCenters, after the map service loads;
     * until then they are null and the long-press query has no table to run on.
     */
    ServiceFeatureTable divisonFeatureTable;
    ServiceFeatureTable ONMBoundFeatureTable;
    ServiceFeatureTable cashCCFeatureTable;

    /**
     * Stays empty when service_url contains neither "arcgis" nor "agserver".
     */
    String cashCCurl = "";

    /**
     * cashCenterList holds every center read by the startup query and is rebuilt on each
     * successful query. selectedCashCenterList is the subset in the long-pressed division, and its
     * positions are the indexes stored in the hidden fourth table column.
     */
    ArrayList<CashCenter> cashCenterList = new ArrayList<>();
    ArrayList<CashCenter> selectedCashCenterList = new ArrayList<>();

    /**
     * Field names allowed in the callout, split from the web service reply. While this is null,
     * ShowCallOut shows nothing, so taps made before GetAttributesTask finishes, or after it
     * fails, open no callout.
     */
    List<String> attributesList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_cc);

        arcGisHelper = new ArcGisHelper(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        try {
            // Setting the toolbar icon is best effort; any failure is swallowed so the screen
            // still opens.
            getSupportActionBar().setIcon(R.mipmap.adaniicon);
        } catch (Exception ex) {
        }

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
        loginSessionPrefs = getSharedPreferences("session_log", MODE_PRIVATE);
        // Payroll_no is later sent as the only property of the SOAP request in getAttributes.
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        pretoken = encryption.decryptOrNull(loginSessionPrefs.getString("session_token", ""));

        int pinFlag = getIntent().getIntExtra("pinFlag", 0);
        // String.valueOf on a missing extra yields the text "null" rather than a null reference,
        // so the equals call below cannot fail when the extra is absent.
        String strPayroll = String.valueOf(getIntent().getStringExtra("payroll_no"));

        // Entry passes either with the given pin flag value or when the payroll number in the
        // intent matches the decrypted stored one. Otherwise the activity closes before any map
        // work starts, and the return keeps the rest of onCreate from running on a finishing
        // activity.
        if (pinFlag == 123 || strPayroll.equals(encryption.decryptOrNull(LoginDetails.getString("Payroll_no", "")))) {
            //Access is inside code...
        } else {
            Toast.makeText(UILApplication.getContext(), "Please Login using Pin.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        map = findViewById(R.id.map);
        // Starts on a street basemap centred on a fixed latitude and longitude at level of detail
        // 11, until the location display or a selection moves the view.
        ArcGISMap agsMap = new ArcGISMap(Basemap.Type.STREETS, 19.119, 72.847, 11);
        map.setMap(agsMap);
        arcGisHelper.setLicenseonmap(map);

        // Bottom Sheet Behavior
        slideLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        clearMap = findViewById(R.id.clear_map);
        tv_CenterDetails = (TextView) findViewById(R.id.tv_CenterDetails);
        fabinfoWindow = (FloatingActionButton) findViewById(R.id.fabinfoWindow);
        fabMyLoc = (FloatingActionButton) findViewById(R.id.fabMyLoc);
        main_table = findViewById(R.id.main_table);

        // For Graphic layer of CCC
        cccGraphicLayer = new GraphicsOverlay();
        graphicsLayer = new GraphicsOverlay();
        // Half opacity keeps the basemap and the center markers visible through the yellow fill of
        // a selected division.
        graphicsLayer.setOpacity((float) 0.5);

        String service_gis_url = encryption.decryptOrNull(loginSessionPrefs.getString("gis_url", ""));

        // The stored value holds the primary url before '$' and the fallback url between '$' and '&'
        if (service_gis_url.contains("$")) {
            service_url = service_gis_url.substring(0, service_gis_url.indexOf('$'));
        }

        // If the stored value has no '$', service_url is still empty here, the load fails and the
        // fallback check below closes the activity.
        relgis_layer = new ArcGISMapImageLayer(service_url);
        relgis_layer.loadAsync();
        dialog = ProgressDialog.show(this, "Please Wait", "connecting to services...", true);

        // The listener picks one of three outcomes: a loaded service goes straight to
        // loadCashCollectionCenters, a failed one gets a single retry with the fallback URL, and
        // any other status closes the activity with a message.
        relgis_layer.addDoneLoadingListener(() -> {
            switch (relgis_layer.getLoadStatus()) {
                case LOADED:
                    loadCashCollectionCenters();
                    break;
                case FAILED_TO_LOAD:
                    // A fallback exists only when '&' comes after '$'. For a stored value "A$B&",
                    // '$' is at index 1 and '&' at index 3, so the retry uses "B". With no '&' its
                    // index is -1, which is never greater, so the activity closes instead of
                    // calling substring with bad bounds.
                    if (service_gis_url.indexOf('&') <= service_gis_url.indexOf('$')) {
                        runOnUiThread(() -> {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            Toast.makeText(CashCCActivity.this, "Map service currently unavailable", Toast.LENGTH_SHORT).show();
                            finish();
                        });
                        break;
                    }
                    service_url = service_gis_url.substring(service_gis_url.indexOf('$') + 1, service_gis_url.indexOf('&'));
                    // Replacing the field makes loadCashCollectionCenters read the fallback
                    // service's sublayers. The fallback gets no further retry: any status other
                    // than loaded closes the activity.
                    relgis_layer = new ArcGISMapImageLayer(service_url);
                    relgis_layer.loadAsync();
                    relgis_layer.addDoneLoadingListener(() -> {
                        switch (relgis_layer.getLoadStatus()) {
                            case LOADED:
                                loadCashCollectionCenters();
                                break;
                            default:
                                runOnUiThread(() -> {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    Toast.makeText(CashCCActivity.this, "Map service currently unavailable", Toast.LENGTH_SHORT).show();
                                    finish();
                                });
                                break;
                        }
                    });
                    break;
                default:
                    runOnUiThread(() -> {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(CashCCActivity.this, "Map service currently unavailable", Toast.LENGTH_SHORT).show();
                        finish();
                    });
                    break;
            }
        });

        map.getMap().addDoneLoadingListener(() -> {
            if (map.getMap().getLoadStatus() == LoadStatus.LOADED) {

            }
            if (cashCCLayer != null) {
                if (LoadStatus.LOADED == map.getMap().getLoadStatus()) {

                }
            }
        });

        // The panel starts hidden and appears only once a long press finds centers; tapping the
        // faded area collapses it rather than hiding it.
        slideLayout.setPanelState(HIDDEN);
        slideLayout.setFadeOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                slideLayout.setPanelState(COLLAPSED);
            }
        });

        // One touch listener handles both gestures: a long press selects a division, and a single
        // tap identifies a center marker.
        map.setOnTouchListener(new DefaultMapViewOnTouchListener(CashCCActivity.this, map) {
            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
                // Replaces the shared dialog field; both callbacks below dismiss this dialog on
                // the UI thread.
                dialog = ProgressDialog.show(CashCCActivity.this, "", "please wait... ", true);
                android.graphics.Point screenPoint = new android.graphics.Point((int) e.getX(), (int) e.getY());
                com.esri.arcgisruntime.geometry.Point mapPoint = map.screenToLocation(screenPoint);
                // Queries the division table for features that intersect the pressed point,
                // passing the map's spatial reference for that point. divisonFeatureTable is null
                // until loadCashCollectionCenters has run.
                arcGisHelper.getFeatureQueryParameterWithGeometry(divisonFeatureTable, mapPoint, true, map.getSpatialReference(), QueryParameters.SpatialRelationship.INTERSECTS, new GisQueryInterface() {
                    @Override
                    public void onSuccess(Object queryResults) {
                        if (queryResults != null) {
                            FeatureQueryResult result = (FeatureQueryResult) queryResults;
                            // Clears the previous selection before drawing, so only the divisions
                            // under the latest press stay highlighted and listed.
                            graphicsLayer.getGraphics().clear();
                            subdivisionLayer.clearSelection();
                            divisonLayer.clearSelection();
                            selectedCashCenterList.clear();
                            for (Object element : result) {
                                if (element instanceof Feature) {
                                    Feature feature = (Feature) element;
                                    // DIVISION_CODE values use a different code set from the
                                    // centers' ZONE_NAME, so zoneComparision translates them. For
                                    // example, "CNT" becomes "CZ", and only centers whose zone
                                    // name is "CZ" are added. An unknown code becomes "" and
                                    // selects nothing.
                                    String onmZone = feature.getAttributes().get("DIVISION_CODE").toString();
                                    String zoneName = zoneComparision(onmZone);
                                    SimpleFillSymbol boundaryFillSymbol = new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, Color.YELLOW, new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.RED, 1));
                                    Graphic graphic = new Graphic(feature.getGeometry(), boundaryFillSymbol);
                                    graphicsLayer.getGraphics().add(graphic);
                                    // Zooms to the division outline with 350 of padding around it;
                                    // when several divisions are hit, the last one decides the
                                    // view.
                                    map.setViewpointGeometryAsync(feature.getGeometry(), 350);

                                    if (cashCenterList.size() > 0) {
                                        for (CashCenter cashCenterObj : cashCenterList) {
                                            if (cashCenterObj.getZone_name().equals(zoneName)) {
                                                selectedCashCenterList.add(cashCenterObj);
                                            }
                                        }
                                    }
                                }
                            }

                            // Building the table touches views, so it is posted to the UI thread
                            // together with dismissing the dialog.
                            runOnUiThread(() -> {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }

                                if (selectedCashCenterList.size() > 0) {
                                    // For three matching centers the panel header reads "3 Bill
                                    // Payment Center".
                                    tv_CenterDetails.setText(String.valueOf(selectedCashCenterList.size()) + " Bill Payment Center");
                                    slideLayout.setPanelState(COLLAPSED);

                                    main_table.removeAllViews();
                                    // Three visible headers; body rows get four cells, the extra
                                    // one hidden.
                                    String[] COLUMNS_NAME = "NAME,TYPE,PINCODE".split(",");
                                    List<String> columns = Arrays.asList(COLUMNS_NAME);

                                    // Add Header
                                    TableRow rowHeader = new TableRow(CashCCActivity.this);
                                    rowHeader.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                                    for (int j = 0; j < columns.size(); j++) {
                                        TextView textView = new TextView(CashCCActivity.this);
                                        textView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                                        textView.setGravity(Gravity.CENTER);
                                        textView.setBackgroundColor(Color.GRAY);
                                        String header = columns.get(j);
                                        textView.setTextSize(15);
                                        textView.setTypeface(null, Typeface.BOLD);
                                        textView.setBackground(getResources().getDrawable(R.drawable.cell_shape));
                                        textView.setText(header);
                                        rowHeader.addView(textView);
                                    }
                                    main_table.addView(rowHeader);

                                    // k counts rows from 0 in the order of selectedCashCenterList,
                                    // so each row's hidden cell equals its list position.
                                    int k = 0;
                                    for (CashCenter centerObj : selectedCashCenterList) {
                                        TableRow bodyRow = new TableRow(CashCCActivity.this);
                                        bodyRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                                        // Cell 0 is the name in blue, or "N/A" when empty; cell 1
                                        // is the type text from bpcType; cell 2 is the pincode;
                                        // cell 3 is the hidden row index k that the click handler
                                        // reads back.
                                        for (int l = 0; l < 4; l++) {
                                            TextView textView = new TextView(CashCCActivity.this);
                                            textView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                                            textView.setGravity(Gravity.LEFT);
                                            textView.setTextColor(Color.BLACK);
                                            textView.setPadding(15, 10, 15, 10);
                                            textView.setTextSize(12);
                                            textView.setTypeface(Typeface.DEFAULT_BOLD);
                                            textView.setTextColor(Color.BLACK);
                                            textView.setBackground(getResources().getDrawable(R.drawable.cell_shape));
                                            if (l == 0) {
                                                if (centerObj.getName() != null && !centerObj.getName().equals("")) {
                                                    textView.setText(centerObj.getName());
                                                } else {
                                                    textView.setText("N/A");
                                                }
                                                textView.setTextColor(Color.BLUE);
                                            } else if (l == 1) {
                                                textView.setText(bpcType(centerObj.getSubtype()));
                                            } else if (l == 2) {
                                                textView.setText(centerObj.getPincode());
                                            } else {
                                                // Hidden column holding the row index
                                                textView.setText(String.valueOf(k));
                                                textView.setVisibility(View.GONE);
                                            }
                                            bodyRow.addView(textView);
                                        }

                                        // A click reads the hidden index from child 3 and shows
                                        // the callout for the matching entry of
                                        // selectedCashCenterList. For example, the third row holds
                                        // "2" and opens selectedCashCenterList.get(2). Any
                                        // exception is reported with a toast.
                                        bodyRow.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                try {
                                                    TableRow row = (TableRow) view;
                                                    TextView sl = (TextView) row.getChildAt(3);
                                                    CashCenter ccObj = null;

                                                    for (int m = 0; m < selectedCashCenterList.size(); m++) {
                                                        if (m == Integer.parseInt(sl.getText().toString())) {
                                                            ccObj = selectedCashCenterList.get(m);
                                                            slideLayout.setPanelState(COLLAPSED);
                                                            ShowCallOut(ccObj.getGraphic());
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    Toast.makeText(CashCCActivity.this, "Error in fetching bill payment center details", Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        });

                                        k = k + 1;
                                        main_table.addView(bodyRow);
                                    }
                                } else {
                                    // When the division has no centers, the table and header text
                                    // are cleared and the panel is hidden, but the division
                                    // highlight stays on the map.
                                    main_table.removeAllViews();
                                    tv_CenterDetails.setText("");
                                    slideLayout.setPanelState(HIDDEN);
                                    Toast.makeText(CashCCActivity.this, "No bill payment center in selected division.", Toast.LENGTH_LONG).show();
                                }
                            });
                        } else {
                            runOnUiThread(() -> {
                                Toast.makeText(CashCCActivity.this, "No data found.", Toast.LENGTH_SHORT).show();
                            });
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        runOnUiThread(() -> {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                android.graphics.Point screenPoint = new android.graphics.Point((int) e.getX(), (int) e.getY());
                com.esri.arcgisruntime.geometry.Point mapPoint = map.screenToLocation(screenPoint);
                final ListenableFuture<IdentifyGraphicsOverlayResult> future;
                // Identifies only the marker overlay, with a 20 pixel tolerance around the tap,
                // graphics rather than popups, and at most 2 results; only the first result is
                // shown.
                future = map.identifyGraphicsOverlayAsync(cccGraphicLayer, screenPoint, 20.0, false, 2);
                try {

                    future.addDoneListener(new Runnable() {

                        @Override
                        public void run() {

                            try {
                                // Any open callout is closed on every tap, so tapping empty map
                                // dismisses it.
                                if (mCallout != null && mCallout.isShowing()) {
                                    mCallout.dismiss();
                                }
                                // get() runs after the future is done; any exception from it is
                                // swallowed, so a failed identify simply shows nothing.
                                IdentifyGraphicsOverlayResult result = future.get();
                                List<Graphic> graphicList = result.getGraphics();

                                if (graphicList.size() > 0) {
                                    Graphic graphic = graphicList.get(0);
                                    ShowCallOut(graphic);
                                }

                            } catch (Exception ex) {
                            }

                        }
                    });
                } catch (Exception e1) {
                }

                // Returning the default result keeps the map view's own tap handling.
                return super.onSingleTapConfirmed(e);
            }
        });

        // Close button for the callout. It hides itself, and ShowCallOut shows it again.
        fabinfoWindow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCallout != null && mCallout.isShowing()) {
                    mCallout.dismiss();
                }
                fabinfoWindow.hide();
            }
        });

        // Resets the view: hides the panel, restores the title, removes the division highlight and
        // zooms out to a fixed point at scale 1:200000 over 3 seconds. The center markers stay.
        clearMap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                slideLayout.setPanelState(HIDDEN);
                toolbar.setTitle("Bill Payment Center");
                tv_CenterDetails.setText("");
                graphicsLayer.getGraphics().clear();
                com.esri.arcgisruntime.geometry.Point TransPointObj = (com.esri.arcgisruntime.geometry.Point) GeometryEngine.project(new com.esri.arcgisruntime.geometry.Point(72.850664, 19.160157), SpatialReferences.getWgs84());
                Viewpoint vpTrans = new Viewpoint(TransPointObj, 200000);
                map.setViewpointAsync(vpTrans, 3);
            }
        });

        // Does nothing until the location display has reported a position; after that it zooms to
        // scale 1:2500.
        fabMyLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLocation != null) {
                    com.esri.arcgisruntime.geometry.Point TransPointObj = (com.esri.arcgisruntime.geometry.Point) GeometryEngine.project(mLocation, SpatialReferences.getWgs84());
                    Viewpoint vpTrans = new Viewpoint(TransPointObj, 2500);
                    map.setViewpointAsync(vpTrans, 3);
                }
            }
        });

        // Auto-pan is off, so the view moves to the device only on the first fix and when the
        // button is pressed.
        ldm = map.getLocationDisplay();
        ldm.setAutoPanMode(LocationDisplay.AutoPanMode.OFF);
        ldm.addLocationChangedListener(new MyLocationListener());
        ldm.startAsync();
    }

    /**
     * Builds the operational layers from the loaded service and starts both data loads. Only the
     * second level of sublayers is searched, matching the exact names "Division" and "O and M
     * Unit"; if a name is absent, its table and layer stay null. The center query and
     * GetAttributesTask run at the same time, so markers may exist before the callout allow-list
     * has arrived.
     */
    private void loadCashCollectionCenters() {
        for (ArcGISSublayer lyr : relgis_layer.getSublayers()) {
            for (ArcGISSublayer sublyr : lyr.getSublayers()) {
                // The cast assumes that every nested sublayer of a map image layer is a map image
                // sublayer.
                ArcGISMapImageSublayer subLayer = (ArcGISMapImageSublayer) sublyr;

                if (subLayer.getName().equals("Division")) {
                    divisonFeatureTable = new ServiceFeatureTable(service_url + "/" + subLayer.getId());
                    divisonLayer = new FeatureLayer(divisonFeatureTable);
                    map.getMap().getOperationalLayers().add(divisonLayer);

                } else if (subLayer.getName().equals("O and M Unit")) {
                    ONMBoundFeatureTable = new ServiceFeatureTable(service_url + "/" + subLayer.getId());
                    subdivisionLayer = new FeatureLayer(ONMBoundFeatureTable);
                    map.getMap().getOperationalLayers().add(subdivisionLayer);
                }
            }
        }

        if (service_url.contains("arcgis")) {
            cashCCurl = "https://gis.example/arcgis/rest/services/RELGIS_proddb1_Mobile_outage/MapServer/1";
        } else if (service_url.contains("agserver")) {
            cashCCurl = "https://gis.example/agserver/rest/services/RELGIS_RXDB1_Mobile_outage/MapServer/1";
        }

        cashCCFeatureTable = new ServiceFeatureTable(cashCCurl);
        cashCCLayer = new FeatureLayer(cashCCFeatureTable);

        // The layer is added but hidden. Its table feeds the query below, while the visible
        // markers come from cccGraphicLayer, whose graphics carry copies of the attributes for
        // taps and the callout.
        map.getMap().getOperationalLayers().add(cashCCLayer);
        cashCCLayer.setVisible(false);
        // Overlay order matters: graphicsLayer is added first so the division fill draws under the
        // center markers.
        map.getGraphicsOverlays().add(graphicsLayer);
        map.getGraphicsOverlays().add(cccGraphicLayer);

        // Get attributes from web services....
        new GetAttributesTask().execute();

        dataDialog = ProgressDialog.show(CashCCActivity.this, "", "highlighting bill payment centers... ", true);
        // Fetches every center that has a zone name; centers without ZONE_NAME never reach
        // cashCenterList, so they never appear in a division list.
        arcGisHelper.getFeatureQueryParameter("ZONE_NAME IS NOT NULL", true, QueryParameters.SpatialRelationship.INTERSECTS, cashCCFeatureTable, new GisQueryInterface() {
            @Override
            public void onSuccess(Object queryResults) {
                if (queryResults != null) {
                    FeatureQueryResult result = (FeatureQueryResult) queryResults;
                    cashCenterList.clear();
                    cashCCLayer.clearSelection();

                    for (Object element : result) {
                        if (element instanceof Feature) {
                            CashCenter cashCenterObj = new CashCenter();
                            try {
                                Feature feature = (Feature) element;
                                String cashCCType = feature.getAttributes().get("SUBTYPE").toString();

                                BitmapDrawable drawableBitmap = null;
                                // The subtype picks the marker color, and the same codes drive
                                // bpcType and the legend; for example, "2" is a green Cash
                                // Counter. Any other subtype leaves drawableBitmap null, so no
                                // graphic is created and the center is left out of both the map
                                // and the list.
                                switch (cashCCType) {
                                    case "1":
                                        drawableBitmap = new BitmapDrawable(getResources(), getBitmap(R.drawable.ic_cashcc_red));
                                        break;
                                    case "2":
                                        drawableBitmap = new BitmapDrawable(getResources(), getBitmap(R.drawable.ic_cashcc_green));
                                        break;
                                    case "3":
                                        drawableBitmap = new BitmapDrawable(getResources(), getBitmap(R.drawable.ic_cashcc_blue));
                                        break;
                                    case "4":
                                        drawableBitmap = new BitmapDrawable(getResources(), getBitmap(R.drawable.ic_cashcc_purple));
                                        break;
                                }

                                Graphic graphic = null;
                                if (drawableBitmap != null) {
                                    // get() waits for the symbol to be built, so features are
                                    // processed one after another. A failure here throws, and the
                                    // catch below skips only that feature.
                                    PictureMarkerSymbol markerSymbol = PictureMarkerSymbol.createAsync(drawableBitmap).get();
                                    graphic = new Graphic(feature.getGeometry(), feature.getAttributes(), markerSymbol);
                                }

                                if (graphic != null) {
                                    cccGraphicLayer.getGraphics().add(graphic);

                                    cashCenterObj.setGraphic(graphic);
                                    // Each attribute is copied only when present; missing ones
                                    // leave that CashCenter field as the object was created, which
                                    // is why the table checks the name for null.
                                    if (graphic.getAttributes().get("NAME") != null) {
                                        cashCenterObj.setName(graphic.getAttributes().get("NAME").toString());
                                    }
                                    if (graphic.getAttributes().get("ADDRESS") != null) {
                                        cashCenterObj.setAddress(graphic.getAttributes().get("ADDRESS").toString());
                                    }
                                    if (graphic.getAttributes().get("TELEPHONE") != null) {
                                        cashCenterObj.setContact(graphic.getAttributes().get("TELEPHONE").toString());
                                    }
                                    if (graphic.getAttributes().get("PINCODE") != null) {
                                        cashCenterObj.setPincode(graphic.getAttributes().get("PINCODE").toString());
                                    }
                                    if (graphic.getAttributes().get("SS_NAME") != null) {
                                        cashCenterObj.setSs_name(graphic.getAttributes().get("SS_NAME").toString());
                                    }
                                    if (graphic.getAttributes().get("SUBTYPE") != null) {
                                        cashCenterObj.setSubtype(graphic.getAttributes().get("SUBTYPE").toString());
                                    }
                                    if (graphic.getAttributes().get("ZONE_NAME") != null) {
                                        cashCenterObj.setZone_name(graphic.getAttributes().get("ZONE_NAME").toString());
                                    }
                                    cashCenterList.add(cashCenterObj);
                                }
                            } catch (Exception d) {
                            }
                        }
                    }
                } else {
                    Toast.makeText(CashCCActivity.this, "No data found", Toast.LENGTH_LONG).show();
                }

                if (dataDialog.isShowing()) {
                    dataDialog.dismiss();
                }
            }

            @Override
            public void onFailed(String message) {
                if (dataDialog.isShowing()) {
                    dataDialog.dismiss();
                }
                Toast.makeText(CashCCActivity.this, "Error while fetching data", Toast.LENGTH_LONG).show();
            }
        });

        // The "connecting" dialog is dismissed here, once the layers are in place, not when the
        // center query ends; dataDialog covers the query.
        runOnUiThread(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Keeps mLocation current and zooms to the device only on the first position, which is
     * detected by mLocation still being null before the update.
     */
    private class MyLocationListener implements LocationDisplay.LocationChangedListener {

        @Override
        public void onLocationChanged(LocationDisplay.LocationChangedEvent locationChangedEvent) {
            locationChangedEvent.getLocation();

            try {
                boolean firstFix = false;

                if (mLocation == null) {
                    firstFix = true;
                }

                if (locationChangedEvent.getLocation() != null) {
                    mLocation = locationChangedEvent.getLocation().getPosition();
                    //Set point
                    if (firstFix) {
                        // Scale 1:200000 gives a wide view around the first fix.
                        Viewpoint vp = new Viewpoint(mLocation, 200000);
                        map.setViewpointAsync(vp, 3);
                    }
                }

            } catch (Exception e) {

            }
        }
    }

    /**
     * Stops location updates and pauses map rendering while the activity is in the background;
     * onResume restarts both in reverse order.
     */
    @Override
    protected void onPause() {
        if (ldm != null) {
            ldm.stop();
        }
        if (map != null) {
            map.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (map != null) {
            map.resume();
        }
        if (ldm != null) {
            ldm.startAsync();
        }
    }

    /**
     * Disposes the map view to release its resources; the view cannot be used after this.
     */
    @Override
    protected void onDestroy() {
        if (map != null) {
            map.dispose();
        }
        super.onDestroy();
    }

    /**
     * Each back press steps back one level. Closing an open callout does not consume the press,
     * and the same press also takes the next step. An expanded or anchored panel collapses; a
     * collapsed panel hides, the highlight is cleared and the map zooms out; a leftover highlight
     * alone is cleared. Only when nothing is left does the activity close.
     */
    @Override
    public void onBackPressed() {
        if (mCallout != null && mCallout.isShowing()) {
            mCallout.dismiss();
        }
        if (slideLayout != null && (slideLayout.getPanelState() == EXPANDED
                || slideLayout.getPanelState() == ANCHORED)) {

            slideLayout.setPanelState(COLLAPSED);

        } else if (slideLayout != null && slideLayout.getPanelState() == COLLAPSED) {
            slideLayout.setPanelState(HIDDEN);
            toolbar.setTitle("Bill Payment Center");
            graphicsLayer.getGraphics().clear();
            tv_CenterDetails.setText("");
            com.esri.arcgisruntime.geometry.Point TransPointObj = (com.esri.arcgisruntime.geometry.Point) GeometryEngine.project(new com.esri.arcgisruntime.geometry.Point(72.850664, 19.160157), SpatialReferences.getWgs84());
            Viewpoint vpTrans = new Viewpoint(TransPointObj, 200000);
            map.setViewpointAsync(vpTrans, 3);
        } else if (graphicsLayer.getGraphics().size() > 0) {
            toolbar.setTitle("Bill Payment Center");
            graphicsLayer.getGraphics().clear();
            com.esri.arcgisruntime.geometry.Point TransPointObj = (com.esri.arcgisruntime.geometry.Point) GeometryEngine.project(new com.esri.arcgisruntime.geometry.Point(72.850664, 19.160157), SpatialReferences.getWgs84());
            Viewpoint vpTrans = new Viewpoint(TransPointObj, 200000);
            map.setViewpointAsync(vpTrans, 3);
        } else {
            super.onBackPressed();
        }
    }

    // Menu Options start
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_cashcc, menu);
        return true;
    }

    /**
     * The legend builds four entries in subtype order 1 to 4, each pairing the marker bitmap with
     * the label bpcType gives for that code, and shows them in a LegendInfoDialog; errors are
     * ignored. The list is kept in mFeatureTypeList because the adapter reads its labels from that
     * field.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_legend:
                try {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inScaled = false;

                    mFeatureTypeList = new ArrayList<>();
                    Bitmap icon_1 = getBitmap(R.drawable.ic_cashcc_red);
                    mFeatureTypeList.add(new ImageDialog(icon_1, "Drop Box"));

                    Bitmap icon_2 = getBitmap(R.drawable.ic_cashcc_green);
                    mFeatureTypeList.add(new ImageDialog(icon_2, "Cash Counter"));

                    Bitmap icon_3 = getBitmap(R.drawable.ic_cashcc_blue);
                    mFeatureTypeList.add(new ImageDialog(icon_3, "Bank"));

                    Bitmap icon_4 = getBitmap(R.drawable.ic_cashcc_purple);
                    mFeatureTypeList.add(new ImageDialog(icon_4, "Post Office"));

                    LegendInfoDialog dialog = new LegendInfoDialog();
                    dialog.setListAdapter(new FeatureTypeListAdapter(this, mFeatureTypeList));
                    dialog.show(getFragmentManager(), TAG_DIALOG_FRAGMENTS);
                } catch (Exception e) {

                }
                break;
        }
        // The default handling still runs for every item, including the legend.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs getAttributes off the UI thread and stores the reply in attributesList. The reply is a
     * caret-separated list, or "false" or "error" on failure.
     */
    public class GetAttributesTask extends AsyncTask<String, Void, String> {
        ProgressDialog dialog;

        @Override
        protected String doInBackground(String... strings) {
            // "error" is also the result whenever getAttributes throws, so onPostExecute treats an
            // exception the same as a service failure.
            String res = "error";

            try {
                res = getAttributes();
            } catch (Exception e) {
            }
            return res;
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(CashCCActivity.this, "", "fetching data...", true);
        }

        @Override
        protected void onPostExecute(String res) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (res.equals("error")) {
                    Toast.makeText(CashCCActivity.this, "Error while getting data", Toast.LENGTH_SHORT).show();
                } else if (res.equals("false")) {
                    Toast.makeText(CashCCActivity.this, "Error while getting data", Toast.LENGTH_SHORT).show();
                } else {
                    String ALIASNAME_ONE_COMMA = res;
                    // split takes a regular expression, so the caret is escaped; for example,
                    // "NAME^ADDRESS^PINCODE" gives [NAME, ADDRESS, PINCODE]. Arrays.asList returns
                    // a fixed-size list, so attributesList cannot have items added or removed.
                    List<String> attrFieldsList = Arrays.asList(ALIASNAME_ONE_COMMA.split("\\^"));
                    attributesList = attrFieldsList;
                }
            } catch (Exception e) {
                Toast.makeText(CashCCActivity.this, "Error while getting data", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds and sends the SOAP call for the callout field list and returns the reply text, or
     * "error". The request carries the payroll number and an auth header built from decrypted
     * stored credentials; the server base comes from the "serverip_log" preferences.
     */
    public String getAttributes() {
        String res = "error";
        SoapObject request = new SoapObject(NAMESPACE, METHOD_VIEW_ATTRIBUTES);
        request.addProperty("Payroll_no", Payroll_no);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        // Start Authentication

        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)),
                encryption.decryptOrNull(getServiceCredential().get(23)));

        // End Authentication
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        SharedPreferences serverIPLog = getSharedPreferences("serverip_log", MODE_PRIVATE);
        String REALTIME_ENERGY_URL = encryption.decryptOrNull(serverIPLog.getString("server_ip", ""));

        HttpTransportSE androidHttpTransport = new HttpTransportSE(REALTIME_ENERGY_URL + "/giswebservices/app/easegis/mobileldap/" +
                "Service.asmx", 1 * 60 * 1000);

        try {
            // The timeout 1 * 60 * 1000 equals 60000 ms, one minute. The response is cast to
            // SoapPrimitive; any exception, including a reply of another type, leaves res as
            // "error".
            SoapPrimitive primitive = (SoapPrimitive) NetworkHelper.call(CashCCActivity.this, request, envelope, REALTIME_ENERGY_URL + "/giswebservices/app/easegis/mobileldap/" +
                    "Service.asmx", 1 * 60 * 1000).getResponse();
            res = primitive.toString();
        } catch (Exception e) {

        }

        return res;
    }

    /**
     * Shows a callout at a center marker listing only the attributes named in attributesList,
     * skipping null values, then zooms to the marker and shows the close button. ZONE_NAME is
     * shown as DIVISION with its long name and SUBTYPE as TYPE with its label; for example, "EZ"
     * becomes "DIVISION : East Division" and "3" becomes "TYPE : Bank". Lines follow the attribute
     * map's order, and nothing happens while attributesList is null.
     */
    public void ShowCallOut(Graphic graphic) {

        if (attributesList != null) {
            String Separator = System.getProperty("line.separator");
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

            TextView calloutContent;
            for (Map.Entry<String, Object> entry : graphic.getAttributes().entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value == null) {
                    continue;
                }
                if (attributesList.contains(key)) {
                    if (key.equals("ZONE_NAME")) {
                        value = zoneText(String.valueOf(value));
                        key = "DIVISION";
                    } else if (key.equals("SUBTYPE")) {
                        value = bpcType(String.valueOf(value));
                        key = "TYPE";
                    }
                    stringBuilder.append(key + " : " + value);
                    stringBuilder.append(Separator);
                }
            }

            calloutContent = new TextView(getApplicationContext());
            calloutContent.setTextColor(Color.BLACK);
            calloutContent.setText(stringBuilder);
            calloutContent.setTextSize(12);
            mCallout = map.getCallout();
            mCallout.setContent(calloutContent);
            // The cast requires point geometry, which the center markers have.
            mCallout.setLocation(((com.esri.arcgisruntime.geometry.Point) graphic.getGeometry()));
            mCallout.show();
            map.setViewpointGeometryAsync(graphic.getGeometry(), 350);

            fabinfoWindow.show();
        }
    }

    /**
     * Translates a DIVISION_CODE from the division layer into the ZONE_NAME code the centers use.
     * Both "NHT" and "NTH" give "NZ", and any other code gives "", which matches no center.
     */
    public String zoneComparision(String onmZone) {
        String flagZone = "";
        switch (onmZone) {
            case "SCN":
                flagZone = "SCZ";
                break;
            case "CNT":
                flagZone = "CZ";
                break;
            case "NHT":
            case "NTH":
                flagZone = "NZ";
                break;
            case "STH":
                flagZone = "SZ";
                break;
            case "EST":
                flagZone = "EZ";
                break;
            default:
                flagZone = "";
        }
        return flagZone;
    }

    /**
     * Turns a ZONE_NAME code into the division name shown in the callout. It covers exactly the
     * five codes zoneComparision can return; anything else shows as empty.
     */
    public String zoneText(String onmZone) {
        String flagZone = "";
        switch (onmZone) {
            case "SCZ":
                flagZone = "South Central Division";
                break;
            case "CZ":
                flagZone = "Central Division";
                break;
            case "NZ":
                flagZone = "North Division";
                break;
            case "SZ":
                flagZone = "South Division";
                break;
            case "EZ":
                flagZone = "East Division";
                break;
            default:
                flagZone = "";
        }
        return flagZone;
    }

    /**
     * Turns a SUBTYPE code into the center type label used by the table, callout and legend; the
     * codes match the marker colors chosen in loadCashCollectionCenters. Unknown codes give "",
     * and a null code throws NullPointerException, as a switch on a null String does.
     */
    public String bpcType(String type) {
        String flagZone = "";
        switch (type) {
            case "1":
                flagZone = "Drop Box";
                break;
            case "2":
                flagZone = "Cash Counter";
                break;
            case "3":
                flagZone = "Bank";
                break;
            case "4":
                flagZone = "Post Office";
                break;
            default:
                flagZone = "";
        }
        return flagZone;
    }

    /**
     * Adapter for the legend rows, each showing a marker bitmap and its label. Resource id 0 is
     * passed because getView inflates its own layout and never uses the base class's.
     */
    public class FeatureTypeListAdapter extends ArrayAdapter<ImageDialog> {
        public FeatureTypeListAdapter(Context context, ArrayList<ImageDialog> FeatureTypes) {
            super(context, 0, FeatureTypes);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            FeatureTypeViewHolder viewHolder;

            // check if convertView to be reused is null or not
            if (convertView == null) {

                LayoutInflater mInflater = (LayoutInflater) CashCCActivity.this.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.dialogimage_layout, null);

                // create a ViewHolder reference
                viewHolder = new FeatureTypeViewHolder();

                // get the reference of the ImageView and TextView
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.icon);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.label);
            } else {
                // else fetch the ViewHolder object associated with convertView
                viewHolder = (FeatureTypeViewHolder) convertView.getTag();
            }

            // fetch the currentImage Object
            ImageDialog currentImage = getItem(position);
            // set the icon and label of the currentAttribute Object
            viewHolder.imageView.setImageBitmap(currentImage.getBitmap());
            // The label is read from mFeatureTypeList at the same position, which lines up with
            // the adapter's items because the adapter was built from that list.
            viewHolder.textView.setText(mFeatureTypeList.get(position).getName());

            // update the viewHolder object's reference to current convertView
            convertView.setTag(viewHolder);
            return convertView;
        }
    }

    // viewholder class to store references of UI elements
    class FeatureTypeViewHolder {
        ImageView imageView;
        TextView textView;
    }

    /**
     * Draws a drawable resource onto a new ARGB_8888 bitmap at its intrinsic size, which also
     * works for vector drawables that BitmapFactory cannot decode. A drawable without an intrinsic
     * size reports -1, and Bitmap.createBitmap throws for a width or height that is not positive.
     */
    private Bitmap getBitmap(int drawableRes) {
        Drawable drawable = getResources().getDrawable(drawableRes);
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
