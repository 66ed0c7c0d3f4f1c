package com.peltavel.easegis.disaster;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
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
import com.esri.arcgisruntime.mapping.view.MapView;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.gishelper.ArcGisHelper;
import com.peltavel.easegis.common.utils.Encryption;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Map screen that stacks the disaster service layers over a street basemap. On a single tap it
 * shows an attribute callout for the first graphic identified in the graphics overlay. The callout
 * text depends on the graphic's TYPE attribute, matched as an exact, case-sensitive string. A
 * reset button zooms back out and closes the callout.
 */
public class DisasterMapActivity extends MyBaseActivity {

    /**
     * Drawn as one image layer in onCreate. The pillar, substation and receiving URLs below are
     * its sublayers 22, 23 and 25, loaded again as separate feature layers.
     */
    String durl = "https://gis.example/arcgis/rest/services/GIS_proddb1_all_Mobile/MapServer";//Contains pillars and substations layers
    /**
     * Sublayer 22 of the service in durl, loaded as its own feature layer so it can be shown or
     * hidden by itself.
     */
    String pillar = "https://gis.example/arcgis/rest/services/GIS_proddb1_all_Mobile/MapServer/22";
    /**
     * Sublayer 23 of the same service.
     */
    String sub_url = "https://gis.example/arcgis/rest/services/GIS_proddb1_all_Mobile/MapServer/23";
    /**
     * Sublayer 25 of the same service.
     */
    String rec_url = "https://gis.example/arcgis/rest/services/GIS_proddb1_all_Mobile/MapServer/25";

    /**
     * The deluge service, drawn as its own image layer. Its path differs from durl's, and the year
     * URLs below are its sublayers.
     */
    String delnon_url = "https://gis.example/arcgis/rest/services/GIS_proddb1_all/MapServer";//Contains deluge layers

    /**
     * Year-to-sublayer ids run downward. 2005 is sublayer 57 and each later year takes the next
     * lower id, ending with 2017 at 47. There is no 2012 or 2016 entry, so eleven years fill the
     * eleven consecutive ids 57 to 47. A new year's id has to come from the service itself, not
     * from extending this pattern.
     */
    String del2005_url = "https://gis.example/arcgis/rest/services/GIS_proddb1_all/MapServer/57";
    String del2006_url = "https://gis.example/arcgis/rest/services/GIS_proddb1_all/MapServer/56";
    String del2007_url = "https://gis.example/arcgis/rest/services/GIS_proddb1_all/MapServer/55";
    String del2008_url = "https://gis.example/arcgis/rest/services/GIS_proddb1_all/MapServer/54";
    String del2009_url = "https://gis.example/arcgis/rest/services/GIS_proddb1_all/MapServer/53";
    String del2010_url = "https://gis.example/arcgis/rest/services/GIS_proddb1_all/MapServer/52";
    String del2011_url = "https://gis.example/arcgis/rest/services/GIS_proddb1_all/MapServer/51";
    String del2013_url = "https://gis.example/arcgis/rest/services/GIS_proddb1_all/MapServer/50";
    String del2014_url = "https://gis.example/arcgis/rest/services/GIS_proddb1_all/MapServer/49";
    String del2015_url = "https://gis.example/arcgis/rest/services/GIS_proddb1_all/MapServer/48";
    String del2017_url = "https://gis.example/arcgis/rest/services/GIS_proddb1_all/MapServer/47";
    MapView mapView;
/**
 * Each ServiceFeatureTable is the data source of the FeatureLayer built from it. Both are kept as
 * fields for the life of the activity.
 */
ServiceFeatureTable pillServiceTable;
FeatureLayer pillFeatureLayer;
ServiceFeatureTable subServiceTable;
FeatureLayer subFeatureLayer;
ServiceFeatureTable recServiceTable;
FeatureLayer recFeatureLayer;
/**
 * The unsuffixed pair holds the 2005 layer (del2005_url). The suffixed pairs below hold the
 * remaining years.
 */
ServiceFeatureTable noneServiceTable;
FeatureLayer noneFeatureLayer;

ServiceFeatureTable noneServiceTable2006;
FeatureLayer noneFeatureLayer2006;
ServiceFeatureTable noneServiceTable2007;
FeatureLayer noneFeatureLayer2007;
ServiceFeatureTable noneServiceTable2008;
FeatureLayer noneFeatureLayer2008;
ServiceFeatureTable noneServiceTable2009;
FeatureLayer noneFeatureLayer2009;
ServiceFeatureTable noneServiceTable2010;
FeatureLayer noneFeatureLayer2010;
ServiceFeatureTable noneServiceTable2011;
FeatureLayer noneFeatureLayer2011;
ServiceFeatureTable noneServiceTable2013;
FeatureLayer noneFeatureLayer2013;
ServiceFeatureTable noneServiceTable2014;
FeatureLayer noneFeatureLayer2014;
ServiceFeatureTable noneServiceTable2015;
FeatureLayer noneFeatureLayer2015;
ServiceFeatureTable noneServiceTable2017;
FeatureLayer noneFeatureLayer2017;
    /**
     * Tap identification runs against this overlay alone. A tap produces a callout only for
     * graphics held here, never for features drawn by the image layers or the feature layers.
     */
    GraphicsOverlay graphicsLayer;
    ArcGisHelper arcGisHelper;
    Callout callout;
    Encryption encryption;
    /**
     * Resets the view. It is shown only after a tap hits a graphic.
     */
    Button hide;
LinearLayout third, fourth;
    /**
     * Setup order matters here. The layout is inflated before any view lookup, and the map is set
     * on the view before getMap() is used. Image layers go in before feature layers, so the
     * feature layers draw above them when shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById below, or those lookups find nothing.
        setContentView(R.layout.activity_disaster_map);
        arcGisHelper = new ArcGisHelper(this);
        mapView = findViewById(R.id.map);
        // Starting view is a street basemap centred on latitude 19.119, longitude 72.847 at level
        // of detail 11. The reset button returns to the same centre.
        ArcGISMap arcGISMap = new ArcGISMap(Basemap.Type.STREETS, 19.119, 72.847, 11);
        // Every mapView.getMap() call below relies on this map having been set first.
        mapView.setMap(arcGISMap);
        // Runs after setMap, so this view already holds its map when the helper receives it.
        arcGisHelper.setLicenseonmap(mapView);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        third = findViewById(R.id.third);
        fourth = findViewById(R.id.fourth);
        hide = findViewById(R.id.hide);
        // The reset button stays gone until a tap hits a graphic.
        hide.setVisibility(View.GONE);
        // The whole service drawn as one image layer. It is the first operational layer added, so
        // everything added after it draws above it.
        ArcGISMapImageLayer layer = new ArcGISMapImageLayer(durl);
        graphicsLayer = new GraphicsOverlay();
        // Operational layers draw in list order, so this image layer sits at the bottom of the
        // stack.
        mapView.getMap().getOperationalLayers().add(layer);
        // Graphics overlays draw above all operational layers, whenever they are added.
        mapView.getGraphicsOverlays().add(graphicsLayer);

        // The deluge service as a second image layer, placed above the first.
        ArcGISMapImageLayer deluge = new ArcGISMapImageLayer(delnon_url);

        mapView.getMap().getOperationalLayers().add(deluge);

        // Each feature layer below follows the same four steps: a table from the URL, a layer from
        // the table, add it to the map, then hide it. When shown, layers added later draw above
        // earlier ones.
        pillServiceTable = new ServiceFeatureTable(pillar);
        pillFeatureLayer = new FeatureLayer(pillServiceTable);
        mapView.getMap().getOperationalLayers().add(pillFeatureLayer);
        // Hidden at start but kept in the layer list. Showing it needs only setVisible(true), and
        // it keeps its draw position.
        pillFeatureLayer.setVisible(false);

        subServiceTable = new ServiceFeatureTable(sub_url);
        subFeatureLayer = new FeatureLayer(subServiceTable);
        mapView.getMap().getOperationalLayers().add(subFeatureLayer);
        subFeatureLayer.setVisible(false);

        recServiceTable = new ServiceFeatureTable(rec_url);
        recFeatureLayer = new FeatureLayer(recServiceTable);
        mapView.getMap().getOperationalLayers().add(recFeatureLayer);
        recFeatureLayer.setVisible(false);

        // The 2005 layer goes into the unsuffixed noneServiceTable and noneFeatureLayer fields.
        // The suffixed pairs below hold the later years.
        noneServiceTable = new ServiceFeatureTable(del2005_url);
        noneFeatureLayer = new FeatureLayer(noneServiceTable);
        mapView.getMap().getOperationalLayers().add(noneFeatureLayer);
        noneFeatureLayer.setVisible(false);

        // From here there is one pair per year in ascending order, each added hidden. 2012 and
        // 2016 have no pair.
        noneServiceTable2006 = new ServiceFeatureTable(del2006_url);
        noneFeatureLayer2006 = new FeatureLayer(noneServiceTable2006);
        mapView.getMap().getOperationalLayers().add(noneFeatureLayer2006);
        noneFeatureLayer2006.setVisible(false);

        noneServiceTable2007 = new ServiceFeatureTable(del2007_url);
        noneFeatureLayer2007 = new FeatureLayer(noneServiceTable2007);
        mapView.getMap().getOperationalLayers().add(noneFeatureLayer2007);
        noneFeatureLayer2007.setVisible(false);

        noneServiceTable2008 = new ServiceFeatureTable(del2008_url);
        noneFeatureLayer2008 = new FeatureLayer(noneServiceTable2008);
        mapView.getMap().getOperationalLayers().add(noneFeatureLayer2008);
        noneFeatureLayer2008.setVisible(false);

        noneServiceTable2009 = new ServiceFeatureTable(del2009_url);
        noneFeatureLayer2009 = new FeatureLayer(noneServiceTable2009);
        mapView.getMap().getOperationalLayers().add(noneFeatureLayer2009);
        noneFeatureLayer2009.setVisible(false);

        noneServiceTable2010 = new ServiceFeatureTable(del2010_url);
        noneFeatureLayer2010 = new FeatureLayer(noneServiceTable2010);
        mapView.getMap().getOperationalLayers().add(noneFeatureLayer2010);
        noneFeatureLayer2010.setVisible(false);

        noneServiceTable2011 = new ServiceFeatureTable(del2011_url);
        noneFeatureLayer2011 = new FeatureLayer(noneServiceTable2011);
        mapView.getMap().getOperationalLayers().add(noneFeatureLayer2011);
        noneFeatureLayer2011.setVisible(false);

        noneServiceTable2013 = new ServiceFeatureTable(del2013_url);
        noneFeatureLayer2013 = new FeatureLayer(noneServiceTable2013);
        mapView.getMap().getOperationalLayers().add(noneFeatureLayer2013);
        noneFeatureLayer2013.setVisible(false);

        noneServiceTable2014 = new ServiceFeatureTable(del2014_url);
        noneFeatureLayer2014 = new FeatureLayer(noneServiceTable2014);
        mapView.getMap().getOperationalLayers().add(noneFeatureLayer2014);
        noneFeatureLayer2014.setVisible(false);

        noneServiceTable2015 = new ServiceFeatureTable(del2015_url);
        noneFeatureLayer2015 = new FeatureLayer(noneServiceTable2015);
        mapView.getMap().getOperationalLayers().add(noneFeatureLayer2015);
        noneFeatureLayer2015.setVisible(false);

        noneServiceTable2017 = new ServiceFeatureTable(del2017_url);
        noneFeatureLayer2017 = new FeatureLayer(noneServiceTable2017);
        mapView.getMap().getOperationalLayers().add(noneFeatureLayer2017);
        noneFeatureLayer2017.setVisible(false);

        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences pref = getSharedPreferences("pref", 0);
        SharedPreferences.Editor editor = pref.edit();
        // "checked" is reset to false every time this activity is created, so any reader of that
        // key starts from unchecked on this screen.
        editor.putBoolean("checked", false);
        // apply writes to disk in the background. Readers of "pref" in this process see the new
        // value at once.
        editor.apply();

        // DefaultMapViewOnTouchListener keeps the built-in pan and zoom gestures. Only confirmed
        // single taps are overridden.
        mapView.setOnTouchListener(new DefaultMapViewOnTouchListener(DisasterMapActivity.this, mapView) {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Taps before the map has loaded are left unhandled and identify nothing. The map
                // is kept in a local in onCreate so this check can read its load status.
                if (arcGISMap.getLoadStatus() != LoadStatus.LOADED) {
                    return false;
                }

                // MotionEvent gives float pixel coordinates, and the cast truncates them, e.g.
                // 120.8 becomes 120. This is android.graphics.Point. The map point below uses the
                // fully qualified runtime Point because the two class names clash.
                Point point = new Point((int) e.getX(), (int) e.getY());
                // Map coordinates of the tap, captured now for the later computeCalloutLocation
                // call inside the listener.
                com.esri.arcgisruntime.geometry.Point mapPoint = mapView.screenToLocation(point);
                // Get the results of the user's tap on the graphics overlay
                final ListenableFuture<IdentifyGraphicsOverlayResult> results = mapView.identifyGraphicsOverlayAsync(graphicsLayer, point, 10.0, false, 2);
                // The identify call above takes a 10 dp tolerance around the tap. It passes false
                // so that graphics are returned, not popups only, and asks for at most 2 results.
                // Only the first result is ever used.
                try {

                    // Runs once the identify completes, so results.get() inside returns without
                    // waiting. The whole callout is built inside this listener, after
                    // onSingleTapConfirmed has already returned.
                    results.addDoneListener(() -> {
                        try {
                            // get() throws ExecutionException when the identify failed. The catch
                            // below takes it, and the tap then shows nothing.
                            IdentifyGraphicsOverlayResult graphicResults = results.get();
                            List<Graphic> graphics = graphicResults.getGraphics();
                            // An empty list means the tap hit no graphic in the overlay; that case
                            // goes to the final else.
                            if (graphics.size() > 0) {
                                Graphic graphic = graphics.get(0);
                                // The map view owns a single callout, and this local shadows the
                                // field of the same name. Every branch writes into the view's
                                // callout, so a new tap replaces whatever a previous tap showed.
                                Callout callout = mapView.getCallout();
                                // Made visible for any hit, even when TYPE matches no branch
                                // below. The reset button's own click hides it again.
                                hide.setVisibility(View.VISIBLE);
                                // TYPE must be present on every graphic in the overlay. If the key
                                // is missing, get returns null and toString throws
                                // NullPointerException. The catch below covers only
                                // InterruptedException and ExecutionException, so that exception
                                // leaves the listener. The same holds for every key read in the
                                // branches below: a graphic that reaches a branch must carry all
                                // of that branch's keys.
                                String type = graphic.getAttributes().get("TYPE").toString();
                                // Anchor for both the zoom and the callout. It is derived from the
                                // graphic's geometry and the tapped map point, not from the raw
                                // tap alone.
                                com.esri.arcgisruntime.geometry.Point atPoint = graphic.computeCalloutLocation(mapPoint, mapView);
                                // Scale 1:20000, so one unit on screen stands for 20000 on the
                                // ground. This is much closer in than the 1:250000 used by the
                                // reset button.
                                Viewpoint viewpoint = new Viewpoint(atPoint, 20000.0);
                                // Animates over 3 seconds to the anchor point. It starts before
                                // TYPE is compared, so the map zooms on every hit, including
                                // graphics whose TYPE matches no branch.
                                mapView.setViewpointAsync(viewpoint, 3f);

                                // TYPE values are compared with equals. Each string here must
                                // match the attribute exactly, including case, spaces and
                                // brackets. A TYPE that matches no branch falls through to the
                                // dismiss at the end.
                                if (type.equals("REL")) {
                                    String lat = graphic.getAttributes().get("LATITUDE").toString();
                                    String lon = graphic.getAttributes().get("LONGITUDE").toString();
                                    String sfl = graphic.getAttributes().get("SAPFL").toString();
                                    // The key here is "LOCATON", while the MCGM branch reads
                                    // "LOCATION". Each must match its own service field name
                                    // exactly, or the lookup returns null.
                                    String loc = graphic.getAttributes().get("LOCATON").toString();
                                    String div = graphic.getAttributes().get("DIVISION").toString();
                                    String ptype = graphic.getAttributes().get("PUMPTYPE").toString();
                                    String manu = graphic.getAttributes().get("MANU").toString();
                                    String nop = graphic.getAttributes().get("PUMPS").toString();
                                    String name = graphic.getAttributes().get("NAME").toString();
                                    String number = graphic.getAttributes().get("NUMBER").toString();
                                    String tname = graphic.getAttributes().get("TPNNAME").toString();
                                    String tnum = graphic.getAttributes().get("TPNNUM").toString();


                                    // On Android this is "\n". A separator follows every line,
                                    // including the last, so each callout ends with an empty line.
                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                                    // The header goes through a StringBuilder here. The resulting
                                    // "Type: REL" is the same text the other branches build by
                                    // plain concatenation.
                                    StringBuilder sb = new StringBuilder();
                                    sb.append("Type: ").append(type);
                                    spannableStringBuilder.append(sb.toString());
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("SAP Functional Location: " + sfl);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("Location: " + loc);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("Division : " + div);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("Pump type: " + ptype);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("Manufacture: " + manu);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("No. Of Pumps: " + nop);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("RSM Name: " + name);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("RSM Number: " + number);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("TPN Name: " + tname);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("TPN Number: " + tnum);
                                    spannableStringBuilder.append(separator);

                                    // Built from the application context, not the activity. The
                                    // text colour is set explicitly so it does not depend on that
                                    // context's theme default.
                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    // setTextSize(float) takes scaled pixels (sp), so 12 grows
                                    // with the user's font-size setting.
                                    calloutContent.setTextSize(12);

                                    // Content first, then anchor, then show. refresh redraws the
                                    // callout for the new content when it was already open from an
                                    // earlier tap.
                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();

                                } else if (type.equals("MCGM")) {
                                    // MCGM reads LOCATION with its full spelling, and every key
                                    // here must be present.
                                    String ward = graphic.getAttributes().get("WARD").toString();
                                    String dev = graphic.getAttributes().get("DIVISION").toString();
                                    String unit = graphic.getAttributes().get("UNIT").toString();
                                    String loc = graphic.getAttributes().get("LOCATION").toString();
                                    String no = graphic.getAttributes().get("NO").toString();
                                    String cap = graphic.getAttributes().get("CAPACITY").toString();
                                    String mobile = graphic.getAttributes().get("MOBILE").toString();
                                    String lat = graphic.getAttributes().get("LATITUDE").toString();
                                    String lon = graphic.getAttributes().get("LONGITUDE").toString();
                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                                    // Here and in the branches through REL_STN, the header keeps
                                    // TYPE in its original case after "Type: ".
                                    spannableStringBuilder.append("Type: " + type);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("Ward: " + ward);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("Division: " + dev);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("Unit : " + unit);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("Location : " + loc);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("Capacity: " + cap);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("Mobile Number: " + mobile);
                                    spannableStringBuilder.append(separator);
                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);


                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();
                                } else if (type.equals("DG SET")) {
                                    // DG SET reads vehicle keys whose names contain spaces, such
                                    // as "VEHICLE NO" and "KVA RATING". Attribute keys are matched
                                    // exactly as written.
                                    String lat = graphic.getAttributes().get("LATITUDE").toString();
                                    String lon = graphic.getAttributes().get("LONGITUDE").toString();
                                    String vn = graphic.getAttributes().get("VEHICLE NO").toString();
                                    String vs = graphic.getAttributes().get("VEHICLE STATUS").toString();
                                    String bs = graphic.getAttributes().get("BOOK STATUS").toString();
                                    String rs = graphic.getAttributes().get("REFIL STATUS").toString();
                                    String vt = graphic.getAttributes().get("VEHICLE TYPE").toString();
                                    String kva = graphic.getAttributes().get("KVA RATING").toString();
                                    String itime = graphic.getAttributes().get("TIME").toString();

                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                                    spannableStringBuilder.append("Type: " + type);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("Vehicle No.: " + vn);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("Vehicle Status: " + vs);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("Book Status: " + bs);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("Refil Status: " + rs);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("Vehicle Type: " + vt);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("KVA Rating: " + kva);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("Time: " + itime);
                                    spannableStringBuilder.append(separator);

                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();
                                } else if (type.equals("SITE")) {
                                    // SITE reads the same keys and builds the same layout as DG
                                    // SET. It is a separate branch so that each TYPE string is
                                    // matched on its own.
                                    String lat = graphic.getAttributes().get("LATITUDE").toString();
                                    String lon = graphic.getAttributes().get("LONGITUDE").toString();
                                    String vn = graphic.getAttributes().get("VEHICLE NO").toString();
                                    String vs = graphic.getAttributes().get("VEHICLE STATUS").toString();
                                    String bs = graphic.getAttributes().get("BOOK STATUS").toString();
                                    String rs = graphic.getAttributes().get("REFIL STATUS").toString();
                                    String vt = graphic.getAttributes().get("VEHICLE TYPE").toString();
                                    String kva = graphic.getAttributes().get("KVA RATING").toString();
                                    String itime = graphic.getAttributes().get("TIME").toString();

                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                                    spannableStringBuilder.append("Type: " + type);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("Vehicle No.: " + vn);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("Vehicle Status: " + vs);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("Book Status: " + bs);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("Refil Status: " + rs);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("Vehicle Type: " + vt);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("KVA Rating: " + kva);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("Time: " + itime);
                                    spannableStringBuilder.append(separator);

                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();
                                } else if (type.equals("HT")) {
                                    // HT and LT read the same keys. "MOBILE NO" has a space while
                                    // SHIFT_START and SHIFT_END use underscores, each as its field
                                    // is named.
                                    String lat = graphic.getAttributes().get("LATITUDE").toString();
                                    String lon = graphic.getAttributes().get("LONGITUDE").toString();
                                    String dep = graphic.getAttributes().get("DEPARTMENT").toString();
                                    String name = graphic.getAttributes().get("NAME").toString();
                                    String no = graphic.getAttributes().get("MOBILE NO").toString();
                                    String sd = graphic.getAttributes().get("SHIFT_START").toString();
                                    String ed = graphic.getAttributes().get("SHIFT_END").toString();

                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                                    spannableStringBuilder.append("Type: " + type);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("DEPARTMENT: " + dep);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("NAME: " + name);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("MOBILE NO: " + no);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("SHIFT START DATE: " + sd);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("SHIFT END DATE: " + ed);
                                    spannableStringBuilder.append(separator);

                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();
                                } else if (type.equals("LT")) {
                                    // Same keys and layout as HT.
                                    String lat = graphic.getAttributes().get("LATITUDE").toString();
                                    String lon = graphic.getAttributes().get("LONGITUDE").toString();
                                    String dep = graphic.getAttributes().get("DEPARTMENT").toString();
                                    String name = graphic.getAttributes().get("NAME").toString();
                                    String no = graphic.getAttributes().get("MOBILE NO").toString();
                                    String sd = graphic.getAttributes().get("SHIFT_START").toString();
                                    String ed = graphic.getAttributes().get("SHIFT_END").toString();

                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                                    spannableStringBuilder.append("Type: " + type);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("DEPARTMENT: " + dep);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("NAME: " + name);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("MOBILE NO: " + no);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("SHIFT START DATE: " + sd);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("SHIFT END DATE: " + ed);
                                    spannableStringBuilder.append(separator);

                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();
                                } else if (type.equals("REC_STN")) {
                                    // REC_STN reads STANDBYLOC and shows it under the label
                                    // "STANDBY LOCATION".
                                    String lat = graphic.getAttributes().get("LATITUDE").toString();
                                    String lon = graphic.getAttributes().get("LONGITUDE").toString();
                                    String dep = graphic.getAttributes().get("DEPARTMENT").toString();
                                    String loc = graphic.getAttributes().get("STANDBYLOC").toString();
                                    String sd = graphic.getAttributes().get("SHIFT_START").toString();
                                    String ed = graphic.getAttributes().get("SHIFT_END").toString();

                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                                    spannableStringBuilder.append("Type: " + type);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("DEPARTMENT: " + dep);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("STANDBY LOCATION: " + loc);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("SHIFT START DATE: " + sd);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("SHIFT END DATE: " + ed);
                                    spannableStringBuilder.append(separator);

                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();
                                } else if (type.equals("REL_STN")) {
                                    // REL_STN weather keys use underscores, e.g. RAIN_IN_MM. The
                                    // substation branches read "RAIN IN MM" with spaces.
                                    String lat = graphic.getAttributes().get("LATITUDE").toString();
                                    String lon = graphic.getAttributes().get("LONGITUDE").toString();
                                    String recn = graphic.getAttributes().get("RECNAME").toString();
                                    String rain = graphic.getAttributes().get("RAIN_IN_MM").toString();
                                    String temp = graphic.getAttributes().get("TEMPC").toString();
                                    String wind = graphic.getAttributes().get("WIND_KPH").toString();
                                    String humi = graphic.getAttributes().get("HUMIDITY").toString();
                                    String wd = graphic.getAttributes().get("WEATHERDATE").toString();

                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                                    spannableStringBuilder.append("Type: " + type);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("REC NAME: " + recn);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("RAIN IN MM: " + rain);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("TEMP C: " + temp);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("WIND IN KPH: " + wind);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("HUMIDITY: " + humi);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("WEATHER DATE: " + wd);
                                    spannableStringBuilder.append(separator);

                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();
                                } else if (type.equals("ALL  DELUGE PILLAR HISTORIC")) {
                                    // This TYPE string has two spaces between "ALL" and "DELUGE".
                                    // A value with a single space would not reach this branch. The
                                    // pillar branches from here on read the same seven keys and
                                    // build the same layout.
                                    String pno = graphic.getAttributes().get("PILLAR NO").toString();
                                    String tso = graphic.getAttributes().get("TIME SWITCH OFF").toString();
                                    String reason = graphic.getAttributes().get("REASON").toString();
                                    String asset = graphic.getAttributes().get("ASSET TYPE").toString();
                                    String enginner = graphic.getAttributes().get("ENGINEER NAME").toString();
                                    String water = graphic.getAttributes().get("WATER LEVEL").toString();
                                    String substation = graphic.getAttributes().get("SUBSTATION").toString();

                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                                    // The pillar header uses "TYPE: " with the raw type. The
                                    // substation and later branches upper-case the type instead.
                                    spannableStringBuilder.append("TYPE: " + type);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("PILLAR NUMBER: " + pno);
                                    spannableStringBuilder.append(separator);
                                    // From here the labels carry no colon. The value follows the
                                    // label after a single space, as in "REASON " plus the value.
                                    spannableStringBuilder.append("TIME SWITCH OFF " + tso);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("REASON " + reason);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("ASSET TYPE " + asset);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("ENGINEER NAME " + enginner);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("WATER LEVEL " + water);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("SUBSTATION " + substation);
                                    spannableStringBuilder.append(separator);

                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();
                                } else if (type.equals("All Deluge Pillar Historic")) {
                                    // Mixed-case spelling of the pillar type above. equals is
                                    // case-sensitive, so each spelling needs its own branch to be
                                    // matched.
                                    String pno = graphic.getAttributes().get("PILLAR NO").toString();
                                    String tso = graphic.getAttributes().get("TIME SWITCH OFF").toString();
                                    String reason = graphic.getAttributes().get("REASON").toString();
                                    String asset = graphic.getAttributes().get("ASSET TYPE").toString();
                                    String enginner = graphic.getAttributes().get("ENGINEER NAME").toString();
                                    String water = graphic.getAttributes().get("WATER LEVEL").toString();
                                    String substation = graphic.getAttributes().get("SUBSTATION").toString();

                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                                    spannableStringBuilder.append("TYPE: " + type);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("PILLAR NUMBER: " + pno);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("TIME SWITCH OFF " + tso);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("REASON " + reason);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("ASSET TYPE " + asset);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("ENGINEER NAME " + enginner);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("WATER LEVEL " + water);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("SUBSTATION " + substation);
                                    spannableStringBuilder.append(separator);

                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();
                                } else if (type.equals("ALL DELUGE PILLAR LIVE")) {
                                    String pno = graphic.getAttributes().get("PILLAR NO").toString();
                                    String tso = graphic.getAttributes().get("TIME SWITCH OFF").toString();
                                    String reason = graphic.getAttributes().get("REASON").toString();
                                    String asset = graphic.getAttributes().get("ASSET TYPE").toString();
                                    String enginner = graphic.getAttributes().get("ENGINEER NAME").toString();
                                    String water = graphic.getAttributes().get("WATER LEVEL").toString();
                                    String substation = graphic.getAttributes().get("SUBSTATION").toString();

                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                                    spannableStringBuilder.append("TYPE: " + type);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("PILLAR NUMBER: " + pno);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("TIME SWITCH OFF " + tso);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("REASON " + reason);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("ASSET TYPE " + asset);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("ENGINEER NAME " + enginner);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("WATER LEVEL " + water);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("SUBSTATION " + substation);
                                    spannableStringBuilder.append(separator);

                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.show();
                                    callout.refresh();
                                } else if (type.equals("ALL HISTORIC DELUGE PILLAR(ALL)")) {
                                    // "(ALL)" is part of the matched string, so "ALL HISTORIC
                                    // DELUGE PILLAR" without it has its own branch.
                                    String pno = graphic.getAttributes().get("PILLAR NO").toString();
                                    String tso = graphic.getAttributes().get("TIME SWITCH OFF").toString();
                                    String reason = graphic.getAttributes().get("REASON").toString();
                                    String asset = graphic.getAttributes().get("ASSET TYPE").toString();
                                    String enginner = graphic.getAttributes().get("ENGINEER NAME").toString();
                                    String water = graphic.getAttributes().get("WATER LEVEL").toString();
                                    String substation = graphic.getAttributes().get("SUBSTATION").toString();

                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                                    spannableStringBuilder.append("TYPE: " + type);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("PILLAR NUMBER: " + pno);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("TIME SWITCH OFF " + tso);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("REASON " + reason);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("ASSET TYPE " + asset);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("ENGINEER NAME " + enginner);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("WATER LEVEL " + water);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("SUBSTATION " + substation);
                                    spannableStringBuilder.append(separator);

                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();
                                } else if (type.equals("ALL HISTORIC DELUGE PILLAR")) {
                                    String pno = graphic.getAttributes().get("PILLAR NO").toString();
                                    String tso = graphic.getAttributes().get("TIME SWITCH OFF").toString();
                                    String reason = graphic.getAttributes().get("REASON").toString();
                                    String asset = graphic.getAttributes().get("ASSET TYPE").toString();
                                    String enginner = graphic.getAttributes().get("ENGINEER NAME").toString();
                                    String water = graphic.getAttributes().get("WATER LEVEL").toString();
                                    String substation = graphic.getAttributes().get("SUBSTATION").toString();

                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                                    spannableStringBuilder.append("TYPE: " + type);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("PILLAR NUMBER: " + pno);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("TIME SWITCH OFF " + tso);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("REASON " + reason);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("ASSET TYPE " + asset);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("ENGINEER NAME " + enginner);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("WATER LEVEL " + water);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("SUBSTATION " + substation);
                                    spannableStringBuilder.append(separator);

                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();
                                } else if (type.equals("HISTORIC DELUGE PILLAR")) {
                                    String pno = graphic.getAttributes().get("PILLAR NO").toString();
                                    String tso = graphic.getAttributes().get("TIME SWITCH OFF").toString();
                                    String reason = graphic.getAttributes().get("REASON").toString();
                                    String asset = graphic.getAttributes().get("ASSET TYPE").toString();
                                    String enginner = graphic.getAttributes().get("ENGINEER NAME").toString();
                                    String water = graphic.getAttributes().get("WATER LEVEL").toString();
                                    String substation = graphic.getAttributes().get("SUBSTATION").toString();

                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                                    spannableStringBuilder.append("TYPE: " + type);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("PILLAR NUMBER: " + pno);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("TIME SWITCH OFF " + tso);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("REASON " + reason);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("ASSET TYPE " + asset);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("ENGINEER NAME " + enginner);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("WATER LEVEL " + water);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("SUBSTATION " + substation);
                                    spannableStringBuilder.append(separator);

                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();
                                } else if (type.equals("LIVE DELUGE PILLAR")) {
                                    String pno = graphic.getAttributes().get("PILLAR NO").toString();
                                    String tso = graphic.getAttributes().get("TIME SWITCH OFF").toString();
                                    String reason = graphic.getAttributes().get("REASON").toString();
                                    String asset = graphic.getAttributes().get("ASSET TYPE").toString();
                                    String enginner = graphic.getAttributes().get("ENGINEER NAME").toString();
                                    String water = graphic.getAttributes().get("WATER LEVEL").toString();
                                    String substation = graphic.getAttributes().get("SUBSTATION").toString();

                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                                    spannableStringBuilder.append("TYPE: " + type);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("PILLAR NUMBER: " + pno);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("TIME SWITCH OFF " + tso);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("REASON " + reason);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("ASSET TYPE " + asset);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("ENGINEER NAME " + enginner);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("WATER LEVEL " + water);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("SUBSTATION " + substation);
                                    spannableStringBuilder.append(separator);

                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();
                                } else if (type.equals("ALL LIVE DELUGE PILLAR(ALL)")) {
                                    // Brackets and "(ALL)" are matched literally, like every TYPE
                                    // string here.
                                    String pno = graphic.getAttributes().get("PILLAR NO").toString();
                                    String tso = graphic.getAttributes().get("TIME SWITCH OFF").toString();
                                    String reason = graphic.getAttributes().get("REASON").toString();
                                    String asset = graphic.getAttributes().get("ASSET TYPE").toString();
                                    String enginner = graphic.getAttributes().get("ENGINEER NAME").toString();
                                    String water = graphic.getAttributes().get("WATER LEVEL").toString();
                                    String substation = graphic.getAttributes().get("SUBSTATION").toString();

                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                                    spannableStringBuilder.append("TYPE: " + type);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("PILLAR NUMBER: " + pno);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("TIME SWITCH OFF " + tso);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("REASON " + reason);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("ASSET TYPE " + asset);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("ENGINEER NAME " + enginner);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("WATER LEVEL " + water);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("SUBSTATION " + substation);
                                    spannableStringBuilder.append(separator);

                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();
                                } else if (type.equals("ALL DELUGE PILLAR(LIVE)")) {
                                    // "(LIVE)" in brackets is part of the string. It does not
                                    // match "ALL DELUGE PILLAR LIVE".
                                    String pno = graphic.getAttributes().get("PILLAR NO").toString();
                                    String tso = graphic.getAttributes().get("TIME SWITCH OFF").toString();
                                    String reason = graphic.getAttributes().get("REASON").toString();
                                    String asset = graphic.getAttributes().get("ASSET TYPE").toString();
                                    String enginner = graphic.getAttributes().get("ENGINEER NAME").toString();
                                    String water = graphic.getAttributes().get("WATER LEVEL").toString();
                                    String substation = graphic.getAttributes().get("SUBSTATION").toString();

                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                                    spannableStringBuilder.append("TYPE: " + type);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("PILLAR NUMBER: " + pno);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("TIME SWITCH OFF " + tso);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("REASON " + reason);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("ASSET TYPE " + asset);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("ENGINEER NAME " + enginner);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("WATER LEVEL " + water);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("SUBSTATION " + substation);
                                    spannableStringBuilder.append(separator);

                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();
                                }
                                /* Substation*/
                                else if (type.equals("ALL DELUGE SUBSTATION HISTORIC")) {
                                    // Substation branches read three keys: SUBSTATION, TIME SWITCH
                                    // OFF, and RAIN IN MM with spaces.
                                    String sbs = graphic.getAttributes().get("SUBSTATION").toString();
                                    String tso = graphic.getAttributes().get("TIME SWITCH OFF").toString();
                                    String rain = graphic.getAttributes().get("RAIN IN MM").toString();


                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                                    // The header upper-cases TYPE and has no space after the
                                    // colon, e.g. "TYPE:LIVE DELUGE SUBSTATION". toUpperCase uses
                                    // the default locale.
                                    spannableStringBuilder.append("TYPE:" + type.toUpperCase());
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("SUBSTATION: " + sbs);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("TIME SWITCH OFF: " + tso);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("RAIN IN MM:" + rain);
                                    spannableStringBuilder.append(separator);


                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();

                                } else if (type.equals("ALL HISTORIC SUBSTATION(ALL)")) {
                                    String sbs = graphic.getAttributes().get("SUBSTATION").toString();
                                    String tso = graphic.getAttributes().get("TIME SWITCH OFF").toString();
                                    String rain = graphic.getAttributes().get("RAIN IN MM").toString();


                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                                    spannableStringBuilder.append("TYPE:" + type.toUpperCase());
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("SUBSTATION: " + sbs);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("TIME SWITCH OFF: " + tso);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("RAIN IN MM:" + rain);
                                    spannableStringBuilder.append(separator);

                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();


                                } else if (type.equals(("Historic Deluge Substation"))) {
                                    // Matched in mixed case. The header below still shows
                                    // "TYPE:HISTORIC DELUGE SUBSTATION", the same text as the
                                    // separate all-caps branch further down.
                                    String sbs = graphic.getAttributes().get("SUBSTATION").toString();
                                    String tso = graphic.getAttributes().get("TIME SWITCH OFF").toString();
                                    String rain = graphic.getAttributes().get("RAIN IN MM").toString();


                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                                    spannableStringBuilder.append("TYPE:" + type.toUpperCase());
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("SUBSTATION: " + sbs);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("TIME SWITCH OFF: " + tso);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("RAIN IN MM:" + rain);
                                    spannableStringBuilder.append(separator);


                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();

                                } else if (type.equals("LIVE DELUGE SUBSTATION")) {
                                    String sbs = graphic.getAttributes().get("SUBSTATION").toString();
                                    String tso = graphic.getAttributes().get("TIME SWITCH OFF").toString();
                                    String rain = graphic.getAttributes().get("RAIN IN MM").toString();


                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                                    spannableStringBuilder.append("TYPE:" + type.toUpperCase());
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("SUBSTATION: " + sbs);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("TIME SWITCH OFF: " + tso);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("RAIN IN MM:" + rain);
                                    spannableStringBuilder.append(separator);


                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();

                                } else if (type.equals("HISTORIC DELUGE SUBSTATION")) {
                                    String sbs = graphic.getAttributes().get("SUBSTATION").toString();
                                    String tso = graphic.getAttributes().get("TIME SWITCH OFF").toString();
                                    String rain = graphic.getAttributes().get("RAIN IN MM").toString();


                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                                    spannableStringBuilder.append("TYPE:" + type.toUpperCase());
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("SUBSTATION: " + sbs);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("TIME SWITCH OFF: " + tso);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("RAIN IN MM:" + rain);
                                    spannableStringBuilder.append(separator);


                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();

                                } else if (type.equals("ALL HISTORIC DELUGE SUBSTATION")) {
                                    String sbs = graphic.getAttributes().get("SUBSTATION").toString();
                                    String tso = graphic.getAttributes().get("TIME SWITCH OFF").toString();
                                    String rain = graphic.getAttributes().get("RAIN IN MM").toString();


                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                                    spannableStringBuilder.append("TYPE:" + type.toUpperCase());
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("SUBSTATION: " + sbs);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("TIME SWITCH OFF: " + tso);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("RAIN IN MM:" + rain);
                                    spannableStringBuilder.append(separator);


                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();

                                } else if (type.equals("ALL DELUGE SUBSTATION(LIVE)")) {
                                    String sbs = graphic.getAttributes().get("SUBSTATION").toString();
                                    String tso = graphic.getAttributes().get("TIME SWITCH OFF").toString();
                                    String rain = graphic.getAttributes().get("RAIN IN MM").toString();


                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                                    spannableStringBuilder.append("TYPE:" + type.toUpperCase());
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("SUBSTATION: " + sbs);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("TIME SWITCH OFF: " + tso);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("RAIN IN MM:" + rain);
                                    spannableStringBuilder.append(separator);


                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();

                                } else if (type.equals("ALL LIVE SUBSTATION(ALL)")) {
                                    String sbs = graphic.getAttributes().get("SUBSTATION").toString();
                                    String tso = graphic.getAttributes().get("TIME SWITCH OFF").toString();
                                    String rain = graphic.getAttributes().get("RAIN IN MM").toString();


                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                                    spannableStringBuilder.append("TYPE:" + type.toUpperCase());
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("SUBSTATION: " + sbs);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("TIME SWITCH OFF: " + tso);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("RAIN IN MM:" + rain);
                                    spannableStringBuilder.append(separator);


                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();

                                }
                                /*Rec-Station*/
                                else if (type.equals("ALL DELUGE REC-STATION HISTORIC")) {
                                    // Rec-station branches read RECEIVING STATION, TIME SWITCH OFF
                                    // and RAIN IN MM, and all three must be present.
                                    String pno = graphic.getAttributes().get("RECEIVING STATION").toString();
                                    String tso = graphic.getAttributes().get("TIME SWITCH OFF").toString();
                                    String rain = graphic.getAttributes().get("RAIN IN MM").toString();


                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                                    spannableStringBuilder.append("TYPE:" + type.toUpperCase());
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("PILLAR NUMBER: " + pno);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("TIME SWITCH OFF: " + tso);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("RAIN IN MM:" + rain);
                                    spannableStringBuilder.append(separator);


                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();

                                } else if (type.equals("ALL HISTORIC DELUGE RECEIVING STATION")) {
                                    String pno = graphic.getAttributes().get("RECEIVING STATION").toString();
                                    String tso = graphic.getAttributes().get("TIME SWITCH OFF").toString();
                                    String rain = graphic.getAttributes().get("RAIN IN MM").toString();


                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                                    spannableStringBuilder.append("TYPE:" + type.toUpperCase());
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("PILLAR NUMBER: " + pno);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("TIME SWITCH OFF: " + tso);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("RAIN IN MM:" + rain);
                                    spannableStringBuilder.append(separator);


                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();

                                } else if (type.equals("ALL HISTORIC RECEIVING STATION(ALL)")) {
                                    String pno = graphic.getAttributes().get("RECEIVING STATION").toString();
                                    String tso = graphic.getAttributes().get("TIME SWITCH OFF").toString();
                                    String rain = graphic.getAttributes().get("RAIN IN MM").toString();


                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                                    spannableStringBuilder.append("TYPE:" + type.toUpperCase());
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("PILLAR NUMBER: " + pno);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("TIME SWITCH OFF: " + tso);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("RAIN IN MM:" + rain);
                                    spannableStringBuilder.append(separator);


                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();

                                } else if (type.equals("LIVE RECEIVING STATION")) {
                                    String pno = graphic.getAttributes().get("RECEIVING STATION").toString();
                                    String tso = graphic.getAttributes().get("TIME SWITCH OFF").toString();
                                    String rain = graphic.getAttributes().get("RAIN IN MM").toString();


                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                                    spannableStringBuilder.append("TYPE:" + type.toUpperCase());
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("PILLAR NUMBER: " + pno);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("TIME SWITCH OFF: " + tso);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("RAIN IN MM:" + rain);
                                    spannableStringBuilder.append(separator);


                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();

                                } else if (type.equals("ALL LIVE RECEIVING STATION(ALL)")) {
                                    String pno = graphic.getAttributes().get("RECEIVING STATION").toString();
                                    String tso = graphic.getAttributes().get("TIME SWITCH OFF").toString();
                                    String rain = graphic.getAttributes().get("RAIN IN MM").toString();


                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                                    spannableStringBuilder.append("TYPE:" + type.toUpperCase());
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("PILLAR NUMBER: " + pno);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("TIME SWITCH OFF: " + tso);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("RAIN IN MM:" + rain);
                                    spannableStringBuilder.append(separator);


                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();

                                } else if (type.equals("HISTORIC DELUGE RECEIVING STATION")) {
                                    String pno = graphic.getAttributes().get("RECEIVING STATION").toString();
                                    String tso = graphic.getAttributes().get("TIME SWITCH OFF").toString();
                                    String rain = graphic.getAttributes().get("RAIN IN MM").toString();


                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                                    spannableStringBuilder.append("TYPE:" + type.toUpperCase());
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("PILLAR NUMBER: " + pno);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("TIME SWITCH OFF: " + tso);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("RAIN IN MM:" + rain);
                                    spannableStringBuilder.append(separator);


                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();

                                } else if (type.equals("ALL DELUGE REC-STN(LIVE)")) {
                                    // "REC-STN" is the short form used in this TYPE string,
                                    // matched exactly.
                                    String pno = graphic.getAttributes().get("RECEIVING STATION").toString();
                                    String tso = graphic.getAttributes().get("TIME SWITCH OFF").toString();
                                    String rain = graphic.getAttributes().get("RAIN IN MM").toString();


                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                                    spannableStringBuilder.append("TYPE:" + type.toUpperCase());
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("PILLAR NUMBER: " + pno);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("TIME SWITCH OFF: " + tso);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("RAIN IN MM:" + rain);
                                    spannableStringBuilder.append(separator);


                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();

                                }
                                /*Deluge years*/
                                else if (type.equals("DELUGE 2005")) {
                                    // Year branches read only NAME and YEAR. The TYPE is "DELUGE "
                                    // plus the year, so 2012 and 2016 have no branch, as they have
                                    // no layer.
                                    String name = graphic.getAttributes().get("NAME").toString();
                                    String year = graphic.getAttributes().get("YEAR").toString();

                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                                    // Already upper case, so toUpperCase leaves it as "TYPE:DELUGE
                                    // 2005".
                                    spannableStringBuilder.append("TYPE:" + type.toUpperCase());
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("NAME: " + name);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("YEAR: " + year);
                                    spannableStringBuilder.append(separator);

                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();

                                } else if (type.equals("DELUGE 2006")) {
                                    String name = graphic.getAttributes().get("NAME").toString();
                                    String year = graphic.getAttributes().get("YEAR").toString();

                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                                    spannableStringBuilder.append("TYPE:" + type.toUpperCase());
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("NAME: " + name);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("YEAR: " + year);
                                    spannableStringBuilder.append(separator);

                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();

                                } else if (type.equals("DELUGE 2007")) {
                                    String name = graphic.getAttributes().get("NAME").toString();
                                    String year = graphic.getAttributes().get("YEAR").toString();

                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                                    spannableStringBuilder.append("TYPE:" + type.toUpperCase());
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("NAME: " + name);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("YEAR: " + year);
                                    spannableStringBuilder.append(separator);

                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();

                                } else if (type.equals("DELUGE 2008")) {
                                    String name = graphic.getAttributes().get("NAME").toString();
                                    String year = graphic.getAttributes().get("YEAR").toString();

                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                                    spannableStringBuilder.append("TYPE:" + type.toUpperCase());
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("NAME: " + name);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("YEAR: " + year);
                                    spannableStringBuilder.append(separator);

                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();

                                } else if (type.equals("DELUGE 2009")) {
                                    String name = graphic.getAttributes().get("NAME").toString();
                                    String year = graphic.getAttributes().get("YEAR").toString();

                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                                    spannableStringBuilder.append("TYPE:" + type.toUpperCase());
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("NAME: " + name);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("YEAR: " + year);
                                    spannableStringBuilder.append(separator);

                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();

                                } else if (type.equals("DELUGE 2010")) {
                                    String name = graphic.getAttributes().get("NAME").toString();
                                    String year = graphic.getAttributes().get("YEAR").toString();

                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                                    spannableStringBuilder.append("TYPE:" + type.toUpperCase());
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("NAME: " + name);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("YEAR: " + year);
                                    spannableStringBuilder.append(separator);

                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();

                                } else if (type.equals("DELUGE 2011")) {
                                    String name = graphic.getAttributes().get("NAME").toString();
                                    String year = graphic.getAttributes().get("YEAR").toString();

                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                                    spannableStringBuilder.append("TYPE:" + type.toUpperCase());
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("NAME: " + name);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("YEAR: " + year);
                                    spannableStringBuilder.append(separator);

                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();

                                } else if (type.equals("DELUGE 2013")) {
                                    String name = graphic.getAttributes().get("NAME").toString();
                                    String year = graphic.getAttributes().get("YEAR").toString();

                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                                    spannableStringBuilder.append("TYPE:" + type.toUpperCase());
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("NAME: " + name);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("YEAR: " + year);
                                    spannableStringBuilder.append(separator);

                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();

                                } else if (type.equals("DELUGE 2014")) {
                                    String name = graphic.getAttributes().get("NAME").toString();
                                    String year = graphic.getAttributes().get("YEAR").toString();

                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                                    spannableStringBuilder.append("TYPE:" + type.toUpperCase());
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("NAME: " + name);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("YEAR: " + year);
                                    spannableStringBuilder.append(separator);

                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();

                                } else if (type.equals("DELUGE 2015")) {
                                    String name = graphic.getAttributes().get("NAME").toString();
                                    String year = graphic.getAttributes().get("YEAR").toString();

                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                                    spannableStringBuilder.append("TYPE:" + type.toUpperCase());
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("NAME: " + name);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("YEAR: " + year);
                                    spannableStringBuilder.append(separator);

                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();

                                } else if (type.equals("DELUGE 2017")) {
                                    String name = graphic.getAttributes().get("NAME").toString();
                                    String year = graphic.getAttributes().get("YEAR").toString();

                                    String separator = System.getProperty("line.separator");
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                                    spannableStringBuilder.append("TYPE:" + type.toUpperCase());
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("-----------------------------");
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("NAME: " + name);
                                    spannableStringBuilder.append(separator);
                                    spannableStringBuilder.append("YEAR: " + year);
                                    spannableStringBuilder.append(separator);

                                    TextView calloutContent = new TextView(getApplicationContext());
                                    calloutContent.setTextColor(Color.BLACK);
                                    calloutContent.setText(spannableStringBuilder);
                                    calloutContent.setTextSize(12);

                                    callout.setContent(calloutContent);
                                    callout.setLocation(atPoint);
                                    callout.show();
                                    callout.refresh();

                                } else if (callout != null && callout.isShowing()) {
                                    // Unknown type: hide the callout view.
                                    callout.dismiss();
                                }
                            } else {
                                // Nothing was tapped: hide any callout that is still showing.
                                if (DisasterMapActivity.this.callout != null && DisasterMapActivity.this.callout.isShowing()) {
                                    DisasterMapActivity.this.callout.dismiss();
                                }
                            }

                        } catch (InterruptedException | ExecutionException e1) {
                        }
                    });
                } catch (Exception ex) {
                    ex.getMessage();
                }
                // Reached on every tap that passes the load check, and before the identify
                // finishes. The default single-tap handling therefore always runs, and the return
                // value never depends on what was hit.
                return super.onSingleTapConfirmed(e);
            }
        });

        // Zooms back to the starting area, closes the callout and hides the button.
        hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same centre as the starting map (19.119, 72.847) at scale 1:250000. This is well
                // out from the 1:20000 used when a graphic is tapped.
                Viewpoint viewpoint = new Viewpoint(19.1190, 72.8470, 250000.0);
                // Animates over 2 seconds.
                mapView.setViewpointAsync(viewpoint, 2f);
                // This is the same single callout owned by the map view that the tap handler
                // fills.
                Callout callout = mapView.getCallout();
                // Dismissing only when showing leaves a closed callout untouched.
                if (callout.isShowing()) {
                    callout.dismiss();
                }
                // The button stays hidden until the next tap hits a graphic.
                hide.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.disaster_map_menu, menu);
        // Returning true makes the inflated menu display.
        return true;
    }
}
