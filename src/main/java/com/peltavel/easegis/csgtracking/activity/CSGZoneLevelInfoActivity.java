/*
 * Fetches incident rows from a SOAP web service, plots the incidents on an ArcGIS map and lists
 * them in tables grouped by zone and district. onCreate calls init. init loads a map image layer,
 * falling back to a second service URL if the first fails, adds two graphics overlays and starts
 * the getVTSDetails task. The task parses the rows into the shared model list and lookup maps and
 * adds incident graphics; onPostExecute then builds the district table through
 * showHideUnitwiseTable. Tapping a zone cell outlines the matching Division feature and fills the
 * incident table through highLightUnitOutages. Tapping an incident ID zooms to that incident and
 * opens a callout. The click handlers read fields that the task fills, so they rely on the task
 * having finished.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.layers.ArcGISSublayer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Callout;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.BaseActivity;
import com.peltavel.easegis.common.gishelper.ArcGisHelper;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.csgtracking.model.CSG_ZONE_MODEL;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class CSGZoneLevelInfoActivity extends BaseActivity {
    ProgressDialog progressDialog;
    /**
     * Every row parsed from the service, including rows whose CSG_INCIDENT_ID is "NA";
     * doInBackground replaces it on each successful fetch.
     */
    List<CSG_ZONE_MODEL> csg_zone_models = new ArrayList<>();
    /**
     * Rows of the zone tapped last, limited to real incident IDs; the zone click handler rebuilds
     * it before it calls highLightUnitOutages.
     */
    List<CSG_ZONE_MODEL> temp_csg_zone_models = new ArrayList<>();
    /**
     * Distinct ZONE values in the order they first appear in the response.
     */
    ArrayList<String> zoneList;
    /**
     * Maps each DISTRICT (except "NA") to the ZONE of the first row seen for it;
     * showHideUnitwiseTable re-sorts it by zone, and zone clicks look districts up in it.
     */
    HashMap<String, String> zone_pocketHash = new HashMap<>();
    /**
     * Number of distinct incident IDs per DISTRICT; districts with no incident have no key and are
     * shown as 0.
     */
    HashMap<String, Integer> pocket_incidentcount;
    String Payroll_no = "",pretoken="";
    GraphicsOverlay bufferUnitZoneLayer,IncidentLayer;
    FloatingActionButton infoCancel, infoShow, fabOutageTable;
    TextView incident_details;
    SharedPreferences LoginDetails,loginSessionPrefs;
    ArcGisHelper arcGisHelper;
    TableLayout unitZoneStats, tableLayout;
    SlidingUpPanelLayout slideLayout;
    MapView map;
    public static final String SOAP_NAMESPACE = "http://tempuri.org/";
    public static final String METHOD_CSG_ZONE_LEVEL_INFO = "CSG_ZoneLevel_info";
    ArcGISMapImageLayer CSGImageLayer;
    /**
     * Holds two service URLs: the primary before '$' and the fallback between '$' and the closing
     * '&'; init cuts both out by those delimiters.
     */
    String csg_data = "https://gis-portal.example/arcgis/rest/services/CableSafeguarding_Mobile_Proddb1_CSG_Offline/MapServer$https://gis-portal.example/agserver/rest/services/CableSafeguarding_Mobile_Proddb1_CSG_Offline/MapServer&";
    /**
     * The URL currently in use, which is reassigned to the fallback when the primary layer fails
     * to load.
     */
    String csg_url;
    Encryption encryption;
    TableRow row_head;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csgzone_level_info);
        init();
    }

    /**
     * Restores the decrypted user values, sets up the map and its layers, and starts the fetch.
     * The fetch must come after the overlays are added, because the background task puts graphics
     * into IncidentLayer.
     */
    public void init() {
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences("User_Log",MODE_PRIVATE);
        loginSessionPrefs = getSharedPreferences("session_log",MODE_PRIVATE);
        // decryptOrNull is fed an empty string when the preference is missing, so these fields may
        // end up null.
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no",""));
        pretoken = encryption.decryptOrNull(loginSessionPrefs.getString("session_token",""));

        arcGisHelper = new ArcGisHelper(this);
        map = findViewById(R.id.map);
        // The constructor takes latitude, longitude and level of detail, so the view opens centred
        // on 19.119, 72.847 at level 11.
        ArcGISMap mMap = new ArcGISMap(Basemap.Type.LIGHT_GRAY_CANVAS, 19.119, 72.847, 11);
        map.setMap(mMap);
        arcGisHelper.setLicenseonmap(map);

        tableLayout = findViewById(R.id.main_table);
        unitZoneStats = findViewById(R.id.zoneUnitStats);
        infoShow = findViewById(R.id.infoWindowOutage);
        slideLayout = findViewById(R.id.sliding_layout);
        incident_details = findViewById(R.id.incident_details);
        infoShow.show();

        // The primary URL is the text before '$'.
        csg_url = csg_data.substring(0, csg_data.indexOf('$'));

        CSGImageLayer = new ArcGISMapImageLayer(csg_url);
        CSGImageLayer.loadTablesAndLayersAsync();
        // The listener also fires on failure, so the LOADED check decides between adding the layer
        // and trying the fallback.
        CSGImageLayer.addDoneLoadingListener(() -> {
            if (CSGImageLayer.getLoadStatus() == LoadStatus.LOADED) {
                map.getMap().getOperationalLayers().add(CSGImageLayer);
            } else {
                // Fall back to the secondary map service
                csg_url = csg_data.substring(csg_data.indexOf('$') + 1, csg_data.indexOf('&'));
                // The field is replaced here, so zone clicks later query the sublayers of
                // whichever layer was created last.
                CSGImageLayer = new ArcGISMapImageLayer(csg_url);
                CSGImageLayer.loadTablesAndLayersAsync();
                CSGImageLayer.addDoneLoadingListener(() -> {
                    if (CSGImageLayer.getLoadStatus() == LoadStatus.LOADED) {
                        map.getMap().getOperationalLayers().add(CSGImageLayer);
                    } else {
                        Toast.makeText(CSGZoneLevelInfoActivity.this, "Map service currently unavailable", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        /* Graphic layer to outline unit zone */
        bufferUnitZoneLayer = new GraphicsOverlay();
        IncidentLayer = new GraphicsOverlay();
        // Half opacity lets the yellow zone fill drawn by the zone click handler show the basemap
        // through it.
        bufferUnitZoneLayer.setOpacity(0.5f);
        map.getGraphicsOverlays().add(bufferUnitZoneLayer);
        map.getGraphicsOverlays().add(IncidentLayer);

        //Call Webservice to get Incident details
        new getVTSDetails().execute();

    }

    /**
     * Background fetch. The String result is a status code ("true", "false" or "error") that
     * onPostExecute turns into a table or a toast.
     */
    class getVTSDetails extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            // The last argument makes the dialog indeterminate; it stays up until onPostExecute
            // dismisses it.
            progressDialog = ProgressDialog.show(CSGZoneLevelInfoActivity.this, "Fetching Data", "Please wait...", true);
        }

        /**
         * Calls the service with an auth header and walks the reply: body, then property 0, then
         * property 1, whose property 0 holds one SoapObject per row. Each row updates the shared
         * maps, becomes a model, and, if it has an incident ID, becomes a map graphic. Any
         * exception, such as a bad cast or a coordinate that does not parse, ends the whole fetch
         * as "error".
         */
        @Override
        protected String doInBackground(String... params) {
            SoapObject request = new SoapObject(SOAP_NAMESPACE, METHOD_CSG_ZONE_LEVEL_INFO);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            envelope.headerOut = new Element[1];
            String[] my_arry_username = getResources().getStringArray(R.array.service_username);
            String[] my_array_pass = getResources().getStringArray(R.array.service_pass);
            // Credentials are taken from index 23 of both string arrays and decrypted before being
            // put in the SOAP header.
            envelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(my_arry_username[23]
                    .toString()), encryption.decryptOrNull(my_array_pass[23].toString()));

            SharedPreferences serveripPrefs = getSharedPreferences("serverip_log", MODE_PRIVATE);
            // The endpoint is the decrypted server address from preferences plus a fixed service
            // path.
            String my_url = encryption.decryptOrNull(serveripPrefs.getString("server_ip", ""))+ "/giswebservices/app/easegis/mobileldap/Service.asmx";

            try {
                SoapObject root = (SoapObject) NetworkHelper.call(CSGZoneLevelInfoActivity.this, request, envelope, my_url,100000).bodyIn;
                Log.i("root", root.toString());
                SoapObject t = (SoapObject) root.getProperty(0);
                Log.i("t", t.toString());
                SoapObject t1 = (SoapObject) t.getProperty(1);
                Log.i("t1", t1.toString());

                // "anyType{}" is how an empty SoapObject prints; it means the reply had no rows,
                // which is reported as "false".
                if (t1.toString().equals("anyType{}")) {
                    return "false";
                } else {
                    List<String> tempArray = new ArrayList<>();
                    // All collections are rebuilt here, so a repeat fetch does not mix old and new
                    // rows.
                    csg_zone_models = new ArrayList<CSG_ZONE_MODEL>();
                    zoneList = new ArrayList<>();
                    zone_pocketHash = new HashMap<>();
                    pocket_incidentcount = new HashMap<>();
                    SoapObject response = (SoapObject) t1.getProperty(0);
                    for (int i = 0; i < response.getPropertyCount(); i++) {
                        SoapObject tempObj = (SoapObject) response.getProperty(i);
                        // Keeps zoneList free of duplicates while preserving first-seen order.
                        if(!zoneList.contains(tempObj.getPropertyAsString("ZONE")))
                            zoneList.add(tempObj.getPropertyAsString("ZONE"));
                        if (!tempObj.getPropertyAsString("DISTRICT").equalsIgnoreCase("NA")) {
                            if (!zone_pocketHash.containsKey(tempObj.getPropertyAsString("DISTRICT"))) {
                                zone_pocketHash.put(tempObj.getPropertyAsString("DISTRICT"), tempObj.getPropertyAsString("ZONE"));
                            }
                        }

                        if (!tempObj.getPropertyAsString("CSG_INCIDENT_ID").equalsIgnoreCase("NA")) {
                            // tempArray keeps each incident counted only once, even if several
                            // rows share its ID. Example: rows (D1,I1), (D1,I1), (D1,I2), (D2,NA)
                            // give D1→2 and no entry for D2.
                            if (!tempArray.contains(tempObj.getPropertyAsString("CSG_INCIDENT_ID"))) {
                                tempArray.add(tempObj.getPropertyAsString("CSG_INCIDENT_ID"));
                                incrementCounter(pocket_incidentcount,
                                        tempObj.getPropertyAsString("DISTRICT"));
                            }
                        }

                        csg_zone_models.add(new CSG_ZONE_MODEL(tempObj.getPropertyAsString("ASSETCARE_PERSON"),
                                tempObj.getPropertyAsString("EXCAVATION_BY"),
                                tempObj.getPropertyAsString("CSG_INCIDENT_ID"),
                                tempObj.getPropertyAsString("INCIDENT_STATUS"),
                                tempObj.getPropertyAsString("INCIDENT_LOC"),
                                tempObj.getPropertyAsString("ZONE"),
                                tempObj.getPropertyAsString("DISTRICT"),
                                tempObj.getPropertyAsString("SITE_NUMBER"),
                                tempObj.getPropertyAsString("SITE_LOC")));

                        if (!tempObj.getPropertyAsString("CSG_INCIDENT_ID").equals("NA")) {
                            // INCIDENT_LOC is "x,y" separated by a comma; only the first two parts
                            // are used, as x and y.
                            List<String> temparray1 = Arrays.asList(tempObj.getProperty("INCIDENT_LOC").toString().split(","));
                            Point pt = (Point) GeometryEngine.project(new Point(Double.parseDouble(temparray1.get(0)), Double.parseDouble(temparray1.get(1))),
                                    SpatialReferences.getWgs84());
                            Map<String, Object> attributeIncident = new HashMap<>();
                            attributeIncident.put("ASSETCARE_PERSON", tempObj.getProperty("ASSETCARE_PERSON").toString());
                            attributeIncident.put("EXCAVATION_BY", tempObj.getProperty("EXCAVATION_BY").toString());
                            attributeIncident.put("CSG_INCIDENT_ID", tempObj.getProperty("CSG_INCIDENT_ID").toString());
                            attributeIncident.put("SITE_NUMBER", tempObj.getProperty("SITE_NUMBER").toString());

                            // get() blocks this background thread until the symbol is created from
                            // the rendered vector pin.
                            PictureMarkerSymbol incidentIcon = (PictureMarkerSymbol) (PictureMarkerSymbol.createAsync(new BitmapDrawable(getResources(), getBitmapFromVectorDrawable(CSGZoneLevelInfoActivity.this, R.drawable.ic_pin_complete)))).get();
                            incidentIcon.loadAsync();
                            // The graphic is added only once the symbol has loaded, so an incident
                            // appears on the map only after its icon is ready.
                            incidentIcon.addDoneLoadingListener(() -> {
                                Graphic gphcs = new Graphic(pt, attributeIncident, incidentIcon);
                                IncidentLayer.getGraphics().add(gphcs);
                            });
                        }
                    }

                    return "true";
                }

            } catch (Exception e) {
                e.printStackTrace();
                return "error";
            }
        }

        /**
         * Always dismisses the progress dialog, then shows the table only for "true"; "false"
         * (empty reply) and "error" only show a toast. An exception raised while building the
         * table still dismisses the dialog.
         */
        protected void onPostExecute(String response) {

            try {

                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                if (response != null) {
                    if (response.equals("false")) {
                        Toast.makeText(CSGZoneLevelInfoActivity.this, "Unable to submit data.", Toast.LENGTH_LONG).show();
                    } else if (response.equals("error")) {
                        Toast.makeText(CSGZoneLevelInfoActivity.this, "Network error", Toast.LENGTH_SHORT).show();
                    } else {
                        showHideUnitwiseTable();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();

                }
            }
        }
    }

    /**
     * Builds the SOAP header element SOAPHeaderContent with UserName and Password child elements,
     * all in SOAP_NAMESPACE.
     */
    public static Element buildAuthHeader(String uname, String password) {
        Element h = new Element().createElement(SOAP_NAMESPACE, "SOAPHeaderContent");
        Element username = new Element().createElement(SOAP_NAMESPACE, "UserName");
        username.addChild(Node.TEXT, uname);
        h.addChild(Node.ELEMENT, username);
        Element pass = new Element().createElement(SOAP_NAMESPACE, "Password");
        pass.addChild(Node.TEXT, password);
        h.addChild(Node.ELEMENT, pass);
        return h;
    }

    /**
     * Adds one to the count for key, starting at 1 for a new key. Example: {} then "D1" gives
     * D1→1, and "D1" again gives D1→2. A null key is counted like any other key.
     */
    public void incrementCounter(HashMap<String, Integer> hmap, String key) {
        if (hmap.containsKey(key)) {
            int count = hmap.get(key);
            hmap.put(key, count + 1);
        } else {
            hmap.put(key, 1);
        }
    }

    /**
     * Draws the drawable into a new ARGB_8888 bitmap of its intrinsic size, so the drawable needs
     * a positive intrinsic width and height or createBitmap throws.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Before Lollipop the drawable is wrapped and mutated, so the draw does not change
            // state shared with other users of the same resource.
            drawable = (DrawableCompat.wrap(drawable)).mutate();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /* Function to preview the table view based on unit-wise selection */
    public void showHideUnitwiseTable() {
        // Clears earlier rows so a repeat call rebuilds the table rather than appending to it.
        unitZoneStats.removeAllViews();
        unitZoneStats.setVisibility(View.VISIBLE);
        String header = "Div,Unit,Incdt.";
        Point zoomPoint = (Point) GeometryEngine.project(new Point(72.91523, 19.15731), SpatialReferences.getWgs84());
        List<String> headList = Arrays.asList(header.split(","));
        row_head = new TableRow(this);
        row_head.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
        for (int j = 0; j < headList.size(); j++) {
            TextView tv = new TextView(this);
            tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            tv.setBackgroundResource(R.drawable.cell_shape);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundColor(Color.BLACK);
            tv.setTextSize(12);
            tv.setTypeface(null, Typeface.BOLD);
            tv.setPadding(5, 5, 5, 5);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                tv.setBackground(getResources().getDrawable(R.drawable.cell_shape));
            }
            tv.setText(headList.get(j));
            row_head.addView(tv);
        }
        unitZoneStats.addView(row_head);

        // Sorting by zone name groups districts of the same zone together. The result is a
        // LinkedHashMap, so the cast holds and iteration keeps the sorted order. The field itself
        // is replaced, and later zone clicks read it.
        zone_pocketHash = (HashMap<String, String>) sortByValue(zone_pocketHash);
        Iterator it = zone_pocketHash.entrySet().iterator();
        ArrayList<String> incidents = new ArrayList<>();
        while (it.hasNext()) {
            TableRow row = new TableRow(this);
            row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

            Map.Entry pair = (Map.Entry) it.next();
            // Only these five zone names get an abbreviated first cell; for any other zone the row
            // starts with the district cell.
            if (pair.getValue().equals("NORTH ZONE")) {
                row.addView(addtextview("NZ", "zone"));
            }
            if (pair.getValue().equals("EAST ZONE")) {
                row.addView(addtextview("EZ", "zone"));
            }
            if (pair.getValue().equals("SOUTH ZONE")) {
                row.addView(addtextview("SZ", "zone"));
            }
            if (pair.getValue().equals("SOUTH CENTRAL ZONE")) {
                row.addView(addtextview("SCZ", "zone"));
            }
            if (pair.getValue().equals("CENTRAL ZONE")) {
                row.addView(addtextview("CZ", "zone"));
            }

            row.addView(addtextview((String) pair.getKey(), "pocket"));
            // Districts with no incident have no key in the count map and show 0.
            row.addView(addtextview(String.valueOf(pocket_incidentcount.containsKey(pair.getKey()) ? pocket_incidentcount.get(pair.getKey()) : 0), ""));

            System.out.println("Key = " + pair.getKey() + ", Value = " + pair.getValue());
            unitZoneStats.addView(row);
        }
        unitZoneStats.setVisibility(View.VISIBLE);

    }

    /**
     * Makes a table cell whose tag decides what a tap does. "zone" highlights that zone and lists
     * its incidents, and "CSG_INCIDENT_ID" zooms to the incident and opens a callout. Any other
     * tag does nothing on tap.
     */
    public TextView addtextview(String str, final String tag_id) {
        TextView tv = new TextView(this);
        tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        tv.setGravity(Gravity.LEFT);
        tv.setTag(tag_id);
        tv.setTextColor(Color.BLACK);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            tv.setBackground(getResources().getDrawable(R.drawable.cell_shape));
        }
        tv.setPadding(15, 10, 15, 10);
        tv.setText(str);

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting here means the incident table only ever lists the zone tapped last.
                temp_csg_zone_models = new ArrayList<>();

                if (tag_id.equals("zone")) {
                    // Child 1 of the row is the district cell, since a zone cell sits at index 0,
                    // so the lookup turns the district back into its zone name.
                    String zone = zone_pocketHash.get(((TextView) ((TableRow) view.getParent()).getChildAt(1)).getText().toString());

                    for (ArcGISSublayer layer : CSGImageLayer.getSublayers()) {
                        if (layer.getName().equals("Division")) {
                            ServiceFeatureTable mServiceFeatureTable = new ServiceFeatureTable(layer.getUri());
                            // The zone name is matched as a DIVISION_NAME value, quoted as a SQL
                            // string literal.
                            String q = "DIVISION_NAME = " + "'" + zone + "'";
                            arcGisHelper.getFeatureQueryParameter(q, true, QueryParameters.SpatialRelationship.INTERSECTS, mServiceFeatureTable, new GisQueryInterface() {
                                @Override
                                public void onSuccess(Object result) {
                                    if (result != null) {
                                        FeatureQueryResult features = (FeatureQueryResult) result;
                                        for (Object elem : features) {
                                            if (elem instanceof Feature) {
                                                Feature feature = (Feature) elem;
                                                // The overlay is cleared before each matching
                                                // feature, so only the last feature returned stays
                                                // outlined and the view ends on its extent.
                                                if (bufferUnitZoneLayer != null && bufferUnitZoneLayer.getGraphics().size() > 0) {
                                                    bufferUnitZoneLayer.getGraphics().clear();
                                                }
                                                feature.getAttributes().get("DIVISION_NAME").toString();
                                                SimpleLineSymbol outlineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.RED, 1);
                                                SimpleFillSymbol fillSymbol = new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, Color.YELLOW, outlineSymbol);
                                                Graphic mGraphic = new Graphic(feature.getGeometry(), fillSymbol);
                                                bufferUnitZoneLayer.getGraphics().add(mGraphic);
                                                map.setViewpointAsync(new Viewpoint(feature.getGeometry().getExtent()));

                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFailed(String result) {

                                }
                            });
                        }
                    }

                    // Runs right away, without waiting for the map query, so the incident list can
                    // show before the outline appears.
                    for (CSG_ZONE_MODEL temp : csg_zone_models) {
                        if (temp.getZONE().equals(zone) && !temp.getCSG_INCIDENT_ID().equals("NA")) {
                            temp_csg_zone_models.add(temp);
                        }
                    }
                    // Must come after the loop above, because highLightUnitOutages reads only
                    // temp_csg_zone_models.
                    highLightUnitOutages(zone);

                } else if (tag_id.equals("pocket")){

                } else if (tag_id.equals("CSG_INCIDENT_ID")){
                    String sT = tv.getText().toString();
                    // Every graphic whose ID matches is handled in turn. When rows repeat an ID
                    // there are several such graphics, and the last one ends up holding the
                    // callout and the viewpoint.
                    for (Graphic gra : IncidentLayer.getGraphics()) {
                        if (gra.getAttributes().get("CSG_INCIDENT_ID").equals(sT)) {
                            // Zooms to the incident point at a scale of 1:650 and collapses the
                            // panel so the map stays visible.
                            map.setViewpointGeometryAsync(gra.getGeometry(), 650.00);
                            slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                            Callout callout = map.getCallout();
                            // Only one callout exists per MapView, so an open one is closed before
                            // its content and location are replaced.
                            if (callout.isShowing())
                                callout.dismiss();
                            String newLine = System.getProperty("line.separator");
                            SpannableStringBuilder spannable_text = new SpannableStringBuilder();
                            spannable_text.append("INCIDENT ID: " + gra.getAttributes().get("CSG_INCIDENT_ID"));
                            spannable_text.append(newLine);
                            spannable_text.append("-----------------------------");
                            spannable_text.append(newLine);
                            spannable_text.append("SITE NUMBER: " + gra.getAttributes().get("SITE_NUMBER"));
                            spannable_text.append(newLine);
                            spannable_text.append("EXCAVATION BY: " + gra.getAttributes().get("EXCAVATION_BY"));
                            spannable_text.append(newLine);
                            spannable_text.append("ASSETCARE PERSON: " + gra.getAttributes().get("ASSETCARE_PERSON"));
                            spannable_text.append(newLine);
                            TextView calloutT = new TextView(getApplicationContext());
                            calloutT.setTextColor(Color.BLACK);
                            calloutT.setText(spannable_text);
                            calloutT.setTextSize(12);
                            // The callout is anchored at the point the graphic computes for its
                            // own geometry, which is cast to Point because incident graphics are
                            // created from points.
                            Point pt = gra.computeCalloutLocation((Point) gra.getGeometry(), map);
                            callout.setContent(calloutT);
                            callout.setLocation(pt);
                            callout.show();
                        }
                    }

                }

            }
        });
        return tv;
    }

    /* Function to default view for the selected unit and highlight all incidents in the selected unit*/
    public void highLightUnitOutages(String unit_name) {
        // Rebuilds the incident table from temp_csg_zone_models, which the zone click handler
        // fills first. The unit_name argument is not read, and an empty list only shows a toast.
        List<Graphic> selectedUnitGraphics = new ArrayList<>();
        List<Graphic> mGfcs = new ArrayList<>();
        if (temp_csg_zone_models != null && temp_csg_zone_models.size() >= 1) {


            if (temp_csg_zone_models.size() > 0) {
                tableLayout.removeAllViews();

                String header = "ID,DISTRICT,STATUS,EXCAV BY,ASST PERSN";
                List<String> headList = Arrays.asList(header.split(","));
                row_head = new TableRow(this);
                row_head.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                for (int j = 0; j < headList.size(); j++) {
                    TextView tv = new TextView(this);
                    tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                    tv.setGravity(Gravity.CENTER);
                    tv.setBackgroundColor(Color.BLACK);
                    tv.setTextSize(12);
                    tv.setTypeface(null, Typeface.BOLD);
                    tv.setPadding(5, 5, 5, 5);
                    tv.setBackground(getResources().getDrawable(R.drawable.cell_shape));
                    tv.setText(headList.get(j));
                    row_head.addView(tv);
                }
                // The header row always goes in first, so data rows follow it in list order.
                tableLayout.addView(row_head);

                TextView tv = new TextView(this);
                tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                tv.setGravity(Gravity.LEFT);
                tv.setTextColor(Color.BLACK);
                tv.setPadding(15, 10, 15, 10);
                tv.setTextSize(12);

                for (CSG_ZONE_MODEL lp : temp_csg_zone_models) {
                    TableRow row = new TableRow(this);
                    row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    // Only the ID cell is tagged for taps, which lets a row's ID jump to its
                    // incident on the map.
                    row.addView(addtextview(lp.getCSG_INCIDENT_ID(), "CSG_INCIDENT_ID"));
                    row.addView(addtextview(lp.getDISTRICT(), ""));
                    row.addView(addtextview(lp.getINCIDENT_STATUS(), ""));
                    row.addView(addtextview(lp.getEXCAVATION_BY() , ""));
                    row.addView(addtextview(lp.getASSETCARE_PERSON(), ""));
                    tableLayout.addView(row);
                }
                // Collapsed leaves the panel partly open, which shows the new table without
                // covering the map.
                slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

            } else {
                tableLayout.removeAllViews();
                incident_details.setText("");
                slideLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                Toast.makeText(CSGZoneLevelInfoActivity.this, "No outage in selected unit.", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "No incident in selected unit.", Toast.LENGTH_LONG).show();
        }

    }

    /* Logic to sort based on key*/
    public static TreeMap<String, String> sortbykey(HashMap<String, String> map) {
        // Copies the map into a TreeMap, which orders the districts by natural String order.
        // Example: {B→x, A→y} iterates A then B.
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.putAll(map);
        return treeMap;
    }

    /* Logic to sort based on value*/
    public static HashMap<String, String> sortByValue(HashMap<String, String> hm) {
        // Create a list from elements of HashMap
        List<Map.Entry<String, String>> list =
                new LinkedList<Map.Entry<String, String>>(hm.entrySet());

        // Sort the list
        Collections.sort(list, new Comparator<Map.Entry<String, String>>() {
            // Orders entries by their zone value with String.compareTo. Collections.sort is
            // stable, so districts in the same zone keep their HashMap iteration order. Example:
            // {D1→"SOUTH ZONE", D2→"EAST ZONE"} gives D2, D1.
            public int compare(Map.Entry<String, String> o1,
                               Map.Entry<String, String> o2) {
                return (o1.getValue()).compareTo(o2.getValue());
            }
        });

        // put data from sorted list to hashmap
        HashMap<String, String> temp = new LinkedHashMap<String, String>();
        // The LinkedHashMap keeps the sorted insertion order when callers iterate it.
        for (Map.Entry<String, String> aa : list) {

            temp.put(aa.getKey(), aa.getValue());
        }
        return temp;
    }
}
