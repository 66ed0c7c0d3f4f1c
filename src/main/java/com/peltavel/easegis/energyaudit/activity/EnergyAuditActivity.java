/*
 * Shows a map, lets the user pick a cluster in a popup form, then outlines that cluster and marks
 * the service points inside it. On creation it decrypts the stored session values and splits the
 * stored map URL. It loads the map image layer from the primary URL and retries once with a
 * fallback URL; only a successful load creates the feature layer and graphics overlay that the
 * later steps use. The popup's callback feeds drawPolygon, which draws the cluster and runs two
 * queries whose rows fill the lists that the Report menu item sends on. A 15-minute countdown,
 * restarted on every user interaction, clears the session preferences and opens the timeout
 * screen.
 */
package com.peltavel.easegis.energyaudit.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import com.esri.arcgisruntime.symbology.TextSymbol;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.gishelper.ArcGisHelper;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.dashboard.activity.SessionTimeOut;
import com.peltavel.easegis.energyaudit.fragment.EnergyAudit_Cluster_Form;

import java.util.ArrayList;
import java.util.Random;

/**
 * Receives the picked cluster from EnergyAudit_Cluster_Form through OnFragmentInteractionListener,
 * and keeps all map, overlay and report state in instance fields that the click handlers and
 * callbacks share.
 */
public class EnergyAuditActivity extends MyBaseActivity
        implements
        EnergyAudit_Cluster_Form.OnFragmentInteractionListener{
    Encryption encryption;
    /**
     * Holds the full decrypted URL string; the fallback URL is cut from it again if the primary
     * layer fails to load.
     */
    String url_data;
    MapView map;
    FeatureLayer layerSP;
    /**
     * Built from map_url plus "/2" once the image layer loads; both drawPolygon queries run
     * against it.
     */
    ServiceFeatureTable layerSP_featuretable;
    ArcGISMap gisMap;
    private static final String TAG = "EnergyAuditActivity";
    SimpleFillSymbol polygonSymbol;
    /**
     * Created only after a successful layer load; drawPolygon and the reset button use it, so both
     * need that load to have finished.
     */
    GraphicsOverlay mGraphicsLayer;
    ProgressDialog dialog;
    FloatingActionButton fab, fab_clear;
    /**
     * Built from WKID 102100; egs below is built from 4326, the WGS 84 code, and is the target
     * when drawPolygon projects its points.
     */
    SpatialReference wm = SpatialReference.create(102100);
    SpatialReference egs = SpatialReference.create(4326);
    public  String prepayroll, pretoken;
    /**
     * Reused scratch list for one segment's projected points; drawPolygon clears it before each
     * segment.
     */
    ArrayList<Point> points = new ArrayList<Point>();
    MenuItem menu_report;
    /**
     * Rows from the query of the numbered points, each ending in "#Y"; report_data_With_Flag_N
     * holds the query's other rows, ending in "#N".
     */
    ArrayList<String> report_data_With_Flag_Y=new ArrayList<>();
    ArrayList<String> report_data_With_Flag_N=new ArrayList<>();
    /**
     * Rebuilt from the Y and N lists each time the report is opened.
     */
    ArrayList<String> report_data_With_Flag_Z=new ArrayList<>();
    ArrayList<String> report_data=new ArrayList<>();
    private SharedPreferences LoginDetails,loginSessionPrefs;
    CountDownTimer timer;
    /**
     * Starts as the primary URL and is replaced with the fallback if the first load fails.
     */
    String map_url="";

    /**
     * Set in onCreate and returned by getInstace, so other code can reach the current instance.
     */
    private static EnergyAuditActivity ins;
    ArcGisHelper arcGisHelper;

    /**
     * Zooms the view to the envelope with 120 of padding when both arguments are non-null; the
     * done listener only removes itself.
     */
    private static void moveWithAnimation(final Envelope envelope, final MapView mapView) {
        if (envelope != null && mapView != null) {
            final ListenableFuture listenableFuture = mapView.setViewpointGeometryAsync(envelope, 120.0d);
            listenableFuture.addDoneListener(new Runnable() {
                public void run() {
                    listenableFuture.removeDoneListener(this);
                }
            });
        }
    }

    public static EnergyAuditActivity getInstace() {
        return ins;
    }

    /**
     * Builds the map and the buttons, reads the session values, starts the layer load and creates
     * the inactivity timer. The timer is only started later, in onResume and onUserInteraction.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energy_audit);

        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setIcon(R.mipmap.adaniicon);
        } catch (Exception unused) {
        }
        // Published before any map work, so getInstace returns this activity from here on.
        ins = this;

        // initialize GIS helper class

        arcGisHelper = new ArcGisHelper(this);

        // initialize map view
        this.map = findViewById(R.id.map);

        // set initial basemap
        this.gisMap = new ArcGISMap(Basemap.Type.STREETS, 19.119, 72.847, 11);
        this.map.setMap(this.gisMap);

        // set licence
        arcGisHelper.setLicenseonmap(this.map);

        //initialize fab button
        this.fab = findViewById(R.id.fab);
        this.fab_clear = findViewById(R.id.fab_clear);
        this.encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences("User_Log", Context.MODE_PRIVATE);
        this.loginSessionPrefs = getSharedPreferences("session_log", Context.MODE_PRIVATE);
        this.prepayroll = this.encryption.decryptOrNull(this.LoginDetails.getString("Payroll_no", ""));
        this.pretoken = this.encryption.decryptOrNull(this.loginSessionPrefs.getString("session_token", ""));
        // The decrypted value holds a primary URL before '$' and a fallback between '$' and '&'.
        // For example, "A$B&C" gives "A" here and "B" in the fallback branch. A value with no '$'
        // makes indexOf return -1, and substring then throws.
        String str = encryption.decryptOrNull(loginSessionPrefs.getString("gis_url", ""));
        this.url_data = str;
        map_url = str.substring(0, str.indexOf('$'));

        //initialize and load map image layer
        final ArcGISMapImageLayer[] fly = {new ArcGISMapImageLayer(map_url)};
        // The dialog stays up until one of the load callbacks dismisses it. The one-element array
        // lets the lambdas swap in a new layer while the captured variable stays effectively
        // final.
        dialog = ProgressDialog.show(this, "Please Wait", "connecting to services... ", true);
        fly[0].loadAsync();
        fly[0].addDoneLoadingListener(() -> {
            if (fly[0].getLoadStatus() == LoadStatus.LOADED) {
                map.getMap().getOperationalLayers().add(fly[0]);
                // Layer index 2 of the image service is used as the service point table.
                this.layerSP_featuretable = new ServiceFeatureTable(map_url + "" + "/2");
                layerSP = new FeatureLayer(layerSP_featuretable);
                map.getMap().getOperationalLayers().add(layerSP);
                // initialize mGraphicsLayer

                mGraphicsLayer = new GraphicsOverlay();
                map.getGraphicsOverlays().add(mGraphicsLayer);
                // Dismissal is posted to the UI thread because the load listener may run
                // elsewhere.
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            } else if (fly[0].getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {

                // Loads the fallback URL once. A second failure ends in the toast below, with no
                // further retry.
                map_url = url_data.substring(url_data.indexOf('$') + 1, url_data.indexOf('&'));
                fly[0] = new ArcGISMapImageLayer(map_url);
                fly[0].loadAsync();
                fly[0].addDoneLoadingListener(() -> {
                    if (fly[0].getLoadStatus() == LoadStatus.LOADED) {

                        this.map.getMap().getOperationalLayers().add(fly[0]);
                        this.layerSP_featuretable = new ServiceFeatureTable(map_url + "" + "/2");
                        layerSP = new FeatureLayer(layerSP_featuretable);
                        this.map.getMap().getOperationalLayers().add(layerSP);
                        // initialize mGraphicsLayer
                        mGraphicsLayer = new GraphicsOverlay();
                        map.getGraphicsOverlays().add(mGraphicsLayer);
                        this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        });

                    } else {
                        this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        Toast.makeText(this, "Map service currently unavailable", Toast.LENGTH_SHORT).show();
                    }

                });
            } else {
                // Covers load statuses other than LOADED and FAILED_TO_LOAD; the dialog is
                // dismissed and the toast is shown.
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                Toast.makeText(this, "Map service currently unavailable", Toast.LENGTH_SHORT).show();
            }
        });

        // initialize listener
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds the cluster form as a view-less fragment under the tag "Dialog".
                // onFragmentInteraction looks it up by that same tag to remove it.
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                EnergyAudit_Cluster_Form energyAudit_popup = new EnergyAudit_Cluster_Form();
                ft.add(energyAudit_popup, "Dialog");
                ft.commit();

            }
        });

        // listener to reset map after click on reset button
        fab_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // clear feature selection and graphic overlay selection
                layerSP.clearSelection();
                // Removes every graphic, including the cluster outline, its label and all markers.
                // Only the Y and N lists are emptied; the Z list is rebuilt when the report opens.
                mGraphicsLayer.clearSelection();
                mGraphicsLayer.getGraphics().clear();
                if (report_data_With_Flag_Y.size() > 0) {
                    report_data_With_Flag_Y.clear();
                }
                if (report_data_With_Flag_N.size() > 0) {
                    report_data_With_Flag_N.clear();
                }
                fab.show();
                // menu_report comes from onCreateOptionsMenu, so it must have been inflated before
                // this click.
                menu_report.setVisible(false);
                fab_clear.hide();
                // Rebuilds the map while keeping the operational layers, which resets the basemap
                // and the view.
                setupMap();

            }
        });

        // 900000 ms is 15 minutes. onTick is empty, so the 1000 ms interval only sets how often it
        // ticks.
        final long timeout = 900000;// 15 min
        final long interval = 1000;
        timer = new CountDownTimer(timeout, interval) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Clears the session_log and module_access_prefs preferences with synchronous
                // commits, so they are cleared before the timeout screen starts.
                SharedPreferences preferences = getSharedPreferences("session_log", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.clear();
                editor.commit();
                SharedPreferences prefs_secure = getSharedPreferences("module_access_prefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = prefs_secure.edit();
                editor1.clear();
                editor1.commit();
                Intent intent = new Intent(getApplicationContext(), SessionTimeOut.class);
                // NEW_TASK with CLEAR_TASK starts the timeout screen in a fresh task with no
                // earlier activities behind it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

        };

    }

    @Override
    protected void onStop() {
        super.onStop();
        resetDisconnectTimer();
        Log.i(TAG, "onstop");
    }


    // when activity gets destroyed
    @Override
    public void onDestroy() {
        // Releases the map view's resources, then cancels the countdown so onFinish cannot fire
        // after destruction.
        if (this.map != null) {
            this.map.dispose();
        }
        this.timer.cancel();
        stopDisconnectTimer();
        super.onDestroy();
        Log.i(TAG, "ondestroy");
    }

    /*
        Listener for get servicepoint from popup and draw geometry
    */


    @Override
    public void onFragmentInteraction(String sp) {

        // when click drawpolygon button from popup by passing servicepoint
        FragmentManager fragmentManager = this.getFragmentManager();
        // Removes the popup found under the "Dialog" tag, the tag used when it was added, before
        // drawing starts.
        FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("Dialog");
        mFragmentTransaction.remove(prev).commit();
        //shpw progress dislog
        drawPolygon(sp);
    }

    /**
     * The input has segments split by ';', and each segment has three '$' parts: comma-separated
     * numbers, a loss text, and comma-separated "y:x" pairs. For example, "5,7$12$10.5:20.25"
     * gives numbers "5,7", loss "12", and one point with x 20.25 and y 10.5. Only the last
     * segment's numbers and loss survive the loop. The outline and label are added at once, and
     * the two queries add markers when they complete.
     */
    private void drawPolygon(String sp_data) {

        String beanstring, servicepoint, lossper = "";
        String sp_NUMBERS = "";
        // Each segment needs at least three '$' parts, or split2[2] throws.
        String[] split = sp_data.split(";");
        dialog = ProgressDialog.show(this, "EA Substation Loss", "please wait...");
        PointCollection collections = new PointCollection(SpatialReferences.getWgs84());
        Polygon polygon1 = null;
        for (int i = 0; i < split.length; i++) {
            beanstring = split[i];
            String[] split2 = beanstring.split("\\$");

            servicepoint = split2[2].toString();
            String[] split3 = servicepoint.split(",");
            sp_NUMBERS = split2[0].toString();
            String[] Sp_ARra = sp_NUMBERS.split(",");
            lossper = split2[1].toString();
            Polygon polygon;
            polygon = new Polygon(collections);
            points.clear();
            for (int j = 0; j < split3.length; j = j + 1) {

                String cordinates = split3[j];

                // The text before ':' is read as y and the text after it as x.
                Double y_cordinates = Double.valueOf(cordinates.substring(0, cordinates.indexOf(':')));
                Double x_cordinates = Double.valueOf(cordinates.substring((cordinates.indexOf(':') + 1)));

                Point carPoint = new Point(x_cordinates, y_cordinates);
                // The point has no spatial reference of its own and is projected to egs, WKID
                // 4326.
                Geometry projectedLocation = GeometryEngine.project(carPoint, egs);
                Point locationPoint = (Point) projectedLocation;
                points.add(locationPoint);
            }
            // collections is never cleared, so each pass appends its points and polygon1 ends up
            // holding the points of every segment in input order.
            collections.addAll(points);
            polygon1 = new Polygon(collections);
            polygon = new Polygon(collections);
            Envelope mapExtent = polygon.getExtent();

        }
        // Each call picks a fully opaque random fill color and draws it with a 4-pixel black
        // outline.
        Random random = new Random();
        int color = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
        this.polygonSymbol = new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, color, new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.BLACK, 4.0f));

        Graphic polygonGraphic = new Graphic(polygon1, this.polygonSymbol);
        mGraphicsLayer.setOpacity(0.8f);
        mGraphicsLayer.getGraphics().add(polygonGraphic);


        String lbl = " Loss" + ": " + lossper;
        TextSymbol textSymbol = new TextSymbol();
        textSymbol.setText(lbl);
        // Shifts the label left by four pixels per character, so " Loss: 12", which has 9
        // characters, moves by -36.
        textSymbol.setOffsetX(lbl.length() * -4);
        textSymbol.setOffsetY(20.0f);
        textSymbol.setFontWeight(TextSymbol.FontWeight.BOLD);
        final Graphic textGraphic1 = new Graphic(polygon1, textSymbol);


        // Quotes each number for the WHERE clause. For example, "5,7" becomes "'5','7'", which
        // gives OBJECTID IN('5','7').
        StringBuilder stringBuilder=new StringBuilder("'"+sp_NUMBERS.replace(",","','")+"'");
        // Emptied before the queries so that each draw reports only its own rows.
        report_data_With_Flag_Y.clear();
        report_data_With_Flag_N.clear();

        // The IN query passes the polygon with INTERSECTS. Its features become green markers and
        // "Y" rows. The NOT IN query below gives red markers and "N" rows, and either one may
        // finish first.
        arcGisHelper.getResultwithGeometryandReferences(layerSP_featuretable, "OBJECTID IN(" + stringBuilder.toString() + ")", true, this.map.getSpatialReference(), polygonGraphic.getGeometry(), QueryParameters.SpatialRelationship.INTERSECTS, new GisQueryInterface() {

            @Override
            public void onSuccess(Object o) {
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    if (o != null) {
                        // Any exception in the loop, such as a cast or substring failure,
                        // dismisses the dialog and shows its message as a toast.
                        for (Object o1 : (FeatureQueryResult) o) {

                            if (o1 instanceof Feature) {
                                Feature service_Map = (Feature) o1;

                                String EAnumber = (String) service_Map.getAttributes().get("CO_ID");
                                String Substantionnamme = (String) service_Map.getAttributes().get("NORMALSUBSTATIONNAME");
                                String ISU = (String) service_Map.getAttributes().get("CURRENT_SS");
                                // Row format is CO_ID, "#", four spaces, the substation name, "#",
                                // the last four characters of CURRENT_SS, "#Y". For example, "E1#
                                // North#1234#Y". A CURRENT_SS shorter than four characters throws
                                // and lands in the catch.
                                report_data_With_Flag_Y.add(EAnumber + "" + "#" + "    " + "" + Substantionnamme + "" + "#" + ISU.substring((ISU.length() - 4)) + "" + "#" + "Y");

                                SimpleLineSymbol Slinesymbol = new
                                        SimpleLineSymbol(SimpleLineSymbol.Style.DASH_DOT, Color.BLACK, 1);
                                SimpleMarkerSymbol markerSymbol = new
                                        SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.GREEN, 15);
                                markerSymbol.setOutline(Slinesymbol);
                                Graphic graphic = new Graphic(service_Map.getGeometry(), markerSymbol);
                                mGraphicsLayer.getGraphics().add(graphic);
                            }
                        }
                    }
                } catch (Exception e) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    String error_msg = e.getMessage();
                    Toast.makeText(EnergyAuditActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailed(String s) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // Same query and row format with NOT IN, so these rows end in "#N". Here the dialog is
        // only dismissed when the result is non-null.
        arcGisHelper.getResultwithGeometryandReferences(layerSP_featuretable, "OBJECTID NOT IN(" + stringBuilder.toString() + ")", true, this.map.getSpatialReference(), polygonGraphic.getGeometry(), QueryParameters.SpatialRelationship.INTERSECTS, new GisQueryInterface() {

            @Override
            public void onSuccess(Object o) {

                if (o != null) {
                    try {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        for (Object o1 : (FeatureQueryResult) o) {

                            if (o1 instanceof Feature) {
                                Feature service_Map = (Feature) o1;

                                String EAnumber1 = (String) service_Map.getAttributes().get("CO_ID");
                                String Substantionnamme1 = (String) service_Map.getAttributes().get("NORMALSUBSTATIONNAME");
                                String ISU1 = (String) service_Map.getAttributes().get("CURRENT_SS");

                                report_data_With_Flag_N.add(EAnumber1 + "" + "#" + "    " + "" + Substantionnamme1 + "" + "#" + ISU1.substring((ISU1.length() - 4)) + "" + "#" + "N");

                                SimpleLineSymbol Slinesymbol = new
                                        SimpleLineSymbol(SimpleLineSymbol.Style.DASH_DOT, Color.BLACK, 1);
                                SimpleMarkerSymbol markerSymbol = new
                                        SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.RED, 15);
                                markerSymbol.setOutline(Slinesymbol);
                                Graphic graphic1 = new Graphic(service_Map.getGeometry(), markerSymbol);
                                mGraphicsLayer.getGraphics().add(graphic1);
                            }
                        }
                    } catch (Exception e) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(EnergyAuditActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailed(String s) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // The label graphic is anchored to polygon1, the same geometry as the outline.
        mGraphicsLayer.getGraphics().add(textGraphic1);
        // Zooms to the polygon's extent with 120 of padding and does not wait for the result.
        this.map.setViewpointGeometryAsync(polygon1.getExtent(), 120.0d);
        // Shows the Report item and the reset button and hides the pick button until reset.
        menu_report.setVisible(true);
        fab_clear.show();
        fab.hide();
    }

    //setup map
    private void setupMap() {
        // Copies the operational layers out and clears them from the old map before adding them to
        // the new one, so each layer sits in only one map at a time. The graphics overlays belong
        // to the view, so they stay.
        if (this.map != null) {
            ArrayList<Layer> layers = new ArrayList<>(this.map.getMap().getOperationalLayers());
            this.map.getMap().getOperationalLayers().clear();
            // The new map uses STREETS_VECTOR at zoom 15, while onCreate used STREETS at zoom 11.
            this.gisMap = new ArcGISMap(Basemap.Type.STREETS_VECTOR, 19.119, 72.847, 15);
            this.gisMap.getOperationalLayers().addAll(layers);
            this.map.setMap(this.gisMap);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart fired ..............");
    }

    /**
     * Restarts the 15-minute countdown on every touch or key event, so it only finishes after 15
     * minutes without input.
     */
    @Override
    public void onUserInteraction() {
        stopDisconnectTimer();
        timer.cancel();
        timer.start();
        Log.i(TAG, "onuserinteraction");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.energy_audit_menu, menu);
        // The first item of energy_audit_menu is taken as the Report item that drawPolygon and the
        // reset button show and hide.
        menu_report = menu.getItem(0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_Report) {

            // Joins the Y rows and then the N rows, and passes them to TableReportActivityEA as
            // the "data" extra.
            report_data_With_Flag_Z.clear();
            report_data_With_Flag_Z.addAll(report_data_With_Flag_Y);
            report_data_With_Flag_Z.addAll(report_data_With_Flag_N);
            Intent tableintent = new Intent(EnergyAuditActivity.this, TableReportActivityEA.class);
            tableintent.putExtra("data", report_data_With_Flag_Z);
            startActivity(tableintent);

            return true;
        }
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Pauses map rendering and stops the countdown while the activity is not in the foreground.
     */
    @Override
    public void onPause() {
        if (this.map != null) {
            this.map.pause();

        }
        this.timer.cancel();
        super.onPause();
        Log.i(TAG, "onpause");
    }

    @Override
    public void onResume() {
        // Resumes the map and starts the countdown again with a full 15 minutes.
        if (this.map != null) {
            this.map.resume();

        }
        stopDisconnectTimer();
        this.timer.start();

        Log.e(TAG, "onresume");
        super.onResume();
    }
}
