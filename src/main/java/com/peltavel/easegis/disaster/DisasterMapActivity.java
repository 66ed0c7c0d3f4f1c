package com.peltavel.easegis.disaster;

import android.content.Context;
import android.view.MenuItem;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.mapping.view.Callout;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.gishelper.ArcGisHelper;
import com.peltavel.easegis.common.utils.Encryption;
import java.util.ArrayList;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.peltavel.easegis.R;
import java.util.List;
import java.util.concurrent.ExecutionException;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;
import com.peltavel.easegis.common.network.NetworkHelper;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import androidx.core.content.ContextCompat;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import com.esri.arcgisruntime.geometry.SpatialReferences;

public class DisasterMapActivity extends MyBaseActivity {
    public static final String NAMESPACE = "http://tempuri.org/";
    /**
     * This is a path only, with no host.
     */
    public static final String URL_NEW = "/mobileldap/Service.asmx";

    final Context context = this;

    /**
     * WKID 102100 is Web Mercator and 4326 is WGS84 longitude/latitude, so points move between
     * these two systems.
     */
    final SpatialReference wm = SpatialReference.create(102100);
    final SpatialReference egs = SpatialReference.create(4326);

    String val = "Live";
    String durl = "https://gis.example/arcgis/rest/services/RELGIS_proddb1_all_Mobile/MapServer";
    /**
     * Sublayers are addressed by appending "/" and their index to the MapServer URL, for example
     * durl + "/22" for the pillar layer.
     */
    String pillar = durl + "/22";
    String sub_url = durl + "/23";
    String rec_url = durl + "/25";
    String delnon_url = "https://gis.example/arcgis/rest/services/RELGIS_proddb1_all/MapServer";

    /**
     * Each year's layer is a sublayer index on the non-mobile service. The index falls as the year
     * rises, for example 2005 is "/57" and 2017 is "/47", so a new year cannot be given the next
     * number without checking the service.
     */
    String del2005_url = delnon_url + "/57";
    String del2006_url = delnon_url + "/56";
    String del2007_url = delnon_url + "/55";
    String del2008_url = delnon_url + "/54";
    String del2009_url = delnon_url + "/53";
    String del2010_url = delnon_url + "/52";
    String del2011_url = delnon_url + "/51";
    String del2013_url = delnon_url + "/50";
    String del2014_url = delnon_url + "/49";
    String del2015_url = delnon_url + "/48";
    String del2017_url = delnon_url + "/47";
    ArrayList<String> list = new ArrayList<>();

    /**
     * Each SOAP action is NAMESPACE followed by its method name, so changing the namespace or a
     * method name means changing its paired action string too.
     */
    String SOAP_ACTION = "http://tempuri.org/DelugeAssetLocation";
    String METHOD_NAME = "DelugeAssetLocation";
    String SOAP_ACTION1 = "http://tempuri.org/HDelugeAssetLocation";
    String METHOD_NAME1 = "HDelugeAssetLocation";
    String SOAP_ACTION2 = "http://tempuri.org/WeatherApp";
    String METHOD_NAME2 = "WeatherApp";


    ArcGisHelper arcGisHelper;
    Encryption encryption;

    ServiceFeatureTable pillServiceTable;
    FeatureLayer pillFeatureLayer;

    ServiceFeatureTable subServiceTable;
    FeatureLayer subFeatureLayer;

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


    ServiceFeatureTable recServiceTable;
    FeatureLayer recFeatureLayer;

    Callout callout;

    TextView tvc1, tvc2, tvc3, tvLoc1, tvLoc2, tvLoc3;

    private int mYear, mMonth, mDay, mHour, mMinute;

    TextView Htvmaxc, Htvminc, Htvmaxm, Htvminm, Htvmaxs, Htvmins;
    TextView Wtvmaxc, Wtvminc, Wtvmaxm, Wtvminm, Wtvmaxs, Wtvmins;
    TextView Ttvmaxc, Ttvminc, Ttvmaxm, Ttvminm, Ttvmaxs, Ttvmins;
    TextView Rtvmaxc, Rtvminc, Rtvmaxm, Rtvminm, Rtvmaxs, Rtvmins;

    TextView date1, date2, date3;
    ImageView imgmira, imgsahar, imgcharkop;
    Button button, to, from, hide, clear;

    LinearLayout third, fourth, linearLayout1;

    MapView mapView;

    Spinner layer;
    String[] Layer = {"All", "Deluge Substation", "Deluge Pillar", "Deluge Service Point", "Deluge Rec-Stn", "Deluge Area"};

    String[] Layer1 = {"Deluge 2005", "Deluge 2006", "Deluge 2007", "Deluge 2008", "Deluge 2009", "Deluge 2010", "Deluge 2011", "Deluge 2012", "Deluge 2013", "Deluge 2014", "Deluge 2015", "Deluge 2017"};

    GraphicsOverlay graphicsLayer;

    String gdatefrm, gdateto;

    PopupWindow popupWindow;


    /**
     * To Make SOAP Header
     */
    public static Element buildAuthHeader(String UserName, String Password) {

        // The header and both child elements use NAMESPACE so the service matches them. UserName
        // is added before Password, so that is the order of the children in the header.
        Element h = new Element().createElement(NAMESPACE, "SOAPHeaderContent");
        Element username = new Element().createElement(NAMESPACE, "UserName");
        username.addChild(Node.TEXT, UserName);
        h.addChild(Node.ELEMENT, username);
        Element password = new Element().createElement(NAMESPACE, "Password");
        password.addChild(Node.TEXT, Password);
        h.addChild(Node.ELEMENT, password);
        return h;
    }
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
        SharedPreferences pref = getSharedPreferences("pref", Context.MODE_PRIVATE);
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
                android.graphics.Point point = new android.graphics.Point((int) e.getX(), (int) e.getY());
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

    /**
     * Starts the task of the chosen menu entry: the weather forecast, the deluge assets of a
     * layer, the assets of a deluge year, the dewatering pumps, or the pump details of a division.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        String title = String.valueOf(item.getTitle());
        if (id == R.id.action_weather) {
            bindWeatherViews();
            third.setVisibility(View.VISIBLE);
            new WeatherDataAsyncTask().execute();
        } else if (item.getGroupId() == R.id.group_deluge_layer) {
            graphicsLayer.getGraphics().clear();
            new DelugeWSAsyncTask().execute("All", title, "", "", "");
        } else if (item.getGroupId() == R.id.group_deluge_year) {
            graphicsLayer.getGraphics().clear();
            new DelugeWSAsyncTask().execute("None", "", "", "", title);
        } else if (item.getGroupId() == R.id.group_deluge_live || item.getGroupId() == R.id.group_deluge_historic) {
            pickDateRange(item.getGroupId() == R.id.group_deluge_live ? "Live" : "Historic", title);
        } else if (item.getGroupId() == R.id.group_deluge_asset || item.getGroupId() == R.id.group_deluge_resource) {
            graphicsLayer.getGraphics().clear();
            new DelugeAssetWSAsyncTask().execute(item.getGroupId() == R.id.group_deluge_asset ? "PUMP" : "RESOURCE", title);
        } else if (id == R.id.action_pump_details) {
            pickPumpDivision();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /** Binds the weather panel's views, which WeatherDataAsyncTask fills. */
    private void bindWeatherViews() {
        tvLoc1 = findViewById(R.id.tvLoc1); tvLoc2 = findViewById(R.id.tvLoc2); tvLoc3 = findViewById(R.id.tvLoc3);
        date1 = findViewById(R.id.date1); date2 = findViewById(R.id.date2); date3 = findViewById(R.id.date3);
        tvc1 = findViewById(R.id.tvc1); tvc2 = findViewById(R.id.tvc2); tvc3 = findViewById(R.id.tvc3);
        imgmira = findViewById(R.id.imgmira); imgcharkop = findViewById(R.id.imgcharkop); imgsahar = findViewById(R.id.imgsahar);
        Ttvmaxm = findViewById(R.id.Ttvmaxm); Ttvminm = findViewById(R.id.Ttvminm); Ttvmaxc = findViewById(R.id.Ttvmaxc);
        Ttvminc = findViewById(R.id.Ttvminc); Ttvmaxs = findViewById(R.id.Ttvmaxs); Ttvmins = findViewById(R.id.Ttvmins);
        Htvmaxm = findViewById(R.id.Htvmaxm); Htvminm = findViewById(R.id.Htvminm); Htvmaxc = findViewById(R.id.Htvmaxc);
        Htvminc = findViewById(R.id.Htvminc); Htvmaxs = findViewById(R.id.Htvmaxs); Htvmins = findViewById(R.id.Htvmins);
        Wtvmaxm = findViewById(R.id.Wtvmaxm); Wtvminm = findViewById(R.id.Wtvminm); Wtvmaxc = findViewById(R.id.Wtvmaxc);
        Wtvminc = findViewById(R.id.Wtvminc); Wtvmaxs = findViewById(R.id.Wtvmaxs); Wtvmins = findViewById(R.id.Wtvmins);
        Rtvmaxm = findViewById(R.id.Rtvmaxm); Rtvminm = findViewById(R.id.Rtvminm); Rtvmaxc = findViewById(R.id.Rtvmaxc);
        Rtvminc = findViewById(R.id.Rtvminc); Rtvmaxs = findViewById(R.id.Rtvmaxs); Rtvmins = findViewById(R.id.Rtvmins);
    }

    /** Asks the first and the last day of a Live or Historic view, then shows that view of the layer. */
    private void pickDateRange(String type, String layer) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, (from, y, m, d) -> {
            gdatefrm = String.format(Locale.ROOT, "%04d-%02d-%02d", y, m + 1, d);
            new DatePickerDialog(this, (to, y2, m2, d2) -> {
                gdateto = String.format(Locale.ROOT, "%04d-%02d-%02d", y2, m2 + 1, d2);
                graphicsLayer.getGraphics().clear();
                new DelugeWSAsyncTask().execute(type, layer, gdatefrm, gdateto, "");
            }, y, m, d).show();
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Lets the user pick a division among the REL pumps (or a ward unit among the MCGM pumps) on the
     * map and opens its pump details.
     */
    private void pickPumpDivision() {
        ArrayList<String> divisions = new ArrayList<>();
        boolean mcgm = false;
        for (Graphic graphic : graphicsLayer.getGraphics()) {
            mcgm = "MCGM".equals(graphic.getAttributes().get("TYPE"));
            Object division = graphic.getAttributes().get(mcgm ? "UNIT" : "DIVISION");
            if ((mcgm || "REL".equals(graphic.getAttributes().get("TYPE"))) && division != null && !divisions.contains(division.toString())) {
                divisions.add(division.toString());
            }
        }
        if (divisions.isEmpty()) {
            Toast.makeText(this, "Show the REL or MCGM pumps on the map first", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean ward = mcgm;
        new AlertDialog.Builder(this).setTitle(ward ? "Ward unit" : "Division")
                .setItems(divisions.toArray(new String[0]), (d, which) -> startActivity(
                        new Intent(this, DisasterPumpDetailsActivity.class).setFlags(ward ? 1 : 2)
                                .putExtra(ward ? "unitName" : "division", divisions.get(which))))
                .show();
    }

    private class WeatherDataAsyncTask extends AsyncTask<String, Void, String> {
        private String assetsubtype;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(DisasterMapActivity.this, "Loading Weather Info",
                    "Please Wait...");
        }

        @Override
        protected String doInBackground(String... params) {
            String result = "";

            // This operation sends no body properties; the only input is the auth header.
            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME2);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            // The weather call reads entry 40 of the username and credential lists, and the deluge
            // call reads entry 39. Each index has to stay matched to the service it authenticates.
            envelope.headerOut[0] = buildAuthHeader(
                    encryption.decryptOrNull(getServiceUsername().get(40)),
                    encryption.decryptOrNull(getServiceCredential().get(40)));

            Context context = DisasterMapActivity.this;
            android.content.SharedPreferences appPrefs = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            // The server address is kept encrypted under "server_ip" in the "serverip_log"
            // preferences. The service path is added directly to it, so the stored value must
            // carry the scheme and host and must not end with a slash.
            String baseIp = encryption.decryptOrNull(appPrefs.getString("server_ip", ""));
            String url = baseIp + "/mobileldap/Service.asmx";

            try {
                // Any failure, including a response that is not a SoapPrimitive (a
                // ClassCastException), leaves the result empty, which onPostExecute reports as
                // "Connection Error".
                SoapPrimitive aresultsring = (SoapPrimitive) NetworkHelper.call(context, request, envelope, url, 60000)
                        .getResponse();
                result = aresultsring.toString();
            } catch (Exception e) {
                // empty result is reported in onPostExecute
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before the response is parsed, so it closes on every path,
            // including the toast and exception paths.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                // The branches run in order. A response containing "Nodata" anywhere gets "Data
                // not found", an empty string (which is what doInBackground returns on any
                // failure) gets "Connection Error", and the null branch is never reached because
                // doInBackground never returns null.
                if (result != null) {
                    if (!TextUtils.isEmpty(result)) {
                        if (!result.contains("Nodata")) {
                            // The response must hold at least three "$"-separated sections, one
                            // per location. Fewer makes get(1) or get(2) throw, and the outer
                            // catch turns that into the generic error toast before any view is
                            // updated.
                            List<String> weatherinfo = Arrays
                                    .asList(result.split("\\$"));

                            String weatherinfo1 = weatherinfo.get(0);
                            String weatherinfo2 = weatherinfo.get(1);
                            String weatherinfo3 = weatherinfo.get(2);

                            // If the word "null" appears anywhere in the section, the whole
                            // location is skipped and its views keep their previous content.
                            // Otherwise the comma split must yield at least 11 fields: index 0 to
                            // 7 are max/min pairs, 8 is cloud, 10 is the place name, and index 9
                            // is never read.
                            if (!weatherinfo1.contains("null")) {
                                List<String> weatherinfo11 = Arrays
                                        .asList(weatherinfo1.split("\\,"));
                                String Temperaturemax = "MAX:" + weatherinfo11.get(0);
                                String Temperaturemin = "MIN:" + weatherinfo11.get(1);
                                String Humiditymax = "MAX:" + weatherinfo11.get(2);
                                String Humiditymin = "MIN:" + weatherinfo11.get(3);
                                String Windspeedmax = "MAX:" + weatherinfo11.get(4);
                                String Windspeedmin = "MIN:" + weatherinfo11.get(5);
                                String Rainfallmax = "MAX:" + weatherinfo11.get(6);
                                String Rainfallmin = "MIN:" + weatherinfo11.get(7);
                                String cloudd = String.valueOf(weatherinfo11.get(8));

                                String tehsil = weatherinfo11.get(10);

                                String cloud = cloudd.replace(" mm", "");

                                // forecast date is tomorrow
                                final Calendar c = Calendar.getInstance();
                                c.add(Calendar.DAY_OF_MONTH, 1);
                                // mYear, mMonth and mDay are shared fields that each location
                                // block overwrites. They hold only the last computed date.
                                mYear = c.get(Calendar.YEAR);
                                mMonth = c.get(Calendar.MONTH);
                                mDay = c.get(Calendar.DAY_OF_MONTH);
                                // Calendar.MONTH is zero-based, so one is added for display.
                                // Adding one day before reading rolls the month and year over at
                                // the end of a month. Day and month are not zero-padded, so day 5
                                // with month index 2 prints as "5/3/" followed by the year.
                                mMonth += 1;

                                String date = (mDay + "/" + mMonth + "/" + mYear);

                                tvLoc1.setText(tehsil);
                                Ttvmaxm.setText(Temperaturemax);
                                Ttvminm.setText(Temperaturemin);
                                Htvmaxm.setText(Humiditymax);
                                Htvminm.setText(Humiditymin);
                                Wtvmaxm.setText(Windspeedmax);
                                Wtvminm.setText(Windspeedmin);
                                Rtvmaxm.setText(Rainfallmax);
                                Rtvminm.setText(Rainfallmin);
                                date1.setText(date);

                                // The cloud field must be a whole number once " mm" is removed. A
                                // value like "2.5" makes parseInt throw, and the outer catch shows
                                // the generic error toast after the text views above have already
                                // been filled. A value of 0 or below matches no branch, so the
                                // label and image keep whatever they showed before.
                                if (Integer.parseInt(cloud) > 0
                                        && Integer.parseInt(cloud) <= 1) {
                                    tvc1.setText("Sunny");
                                    imgmira.setImageResource((R.drawable.sunny));
                                } else if (Integer.parseInt(cloud) > 1
                                        && Integer.parseInt(cloud) <= 2) {
                                    tvc1.setText(" Mostly Sunny");
                                    imgmira.setImageResource((R.drawable.mostlysunny));
                                } else if (Integer.parseInt(cloud) > 2
                                        && Integer.parseInt(cloud) <= 5) {
                                    tvc1.setText("Partly Sunny");
                                    imgmira.setImageResource((R.drawable.partlysunny));
                                } else if (Integer.parseInt(cloud) > 5
                                        && Integer.parseInt(cloud) <= 7) {
                                    tvc1.setText("Mostly Cloudy");
                                    imgmira.setImageResource((R.drawable.mostlysunny));
                                } else if (Integer.parseInt(cloud) > 7) {
                                    tvc1.setText("Cloudy");
                                    imgmira.setImageResource((R.drawable.cloudy));
                                }
                                // This block runs after the cloud block and writes the same label
                                // and image, so any rain above 0 overrides the cloud wording; with
                                // rain 0 the cloud result stays. Because rain is an int, the
                                // limits work out to 1 to 7 for light, 8 to 64 for moderate and 65
                                // or more for heavy.
                                int rain = Integer.parseInt(weatherinfo11.get(6).replace(" mm", ""));
                                if (rain > 0 && rain <= 7.5) {
                                    tvc1.setText("Light Rain");
                                    imgmira.setImageResource((R.drawable.lightrain));

                                } else if (rain > 7.5 && rain <= 64.4) {
                                    tvc1.setText("Moderate Rain");
                                    imgmira.setImageResource((R.drawable.moderaterain));

                                } else if (rain > 64.4) {
                                    tvc1.setText("Heavy Rain");

                                    imgmira.setImageResource((R.drawable.heavyrain));
                                }

                            }

                            // The second location follows the same field layout and rules as the
                            // first, but writes to the views ending in "c" and to the second
                            // image.
                            if (!weatherinfo2.contains("null")) {

                                SimpleDateFormat dateFormat = new SimpleDateFormat(
                                        "yyyy-MM-dd", Locale.getDefault());
                                String Systemdate = dateFormat.format(new Date());

                                List<String> weatherinfo21 = Arrays
                                        .asList(weatherinfo2.split("\\,"));
                                String Temperaturemax = ("MAX:" + "" + weatherinfo21
                                        .get(0));
                                String Temperaturemin = ("MIN:" + "" + weatherinfo21
                                        .get(1));
                                String Humiditymax = ("MAX:" + "" + weatherinfo21
                                        .get(2));
                                String Humiditymin = ("MIN:" + "" + weatherinfo21
                                        .get(3));
                                String Windspeedmax = ("MAX:" + "" + weatherinfo21
                                        .get(4));
                                String Windspeedmin = ("MIN:" + "" + weatherinfo21
                                        .get(5));
                                String Rainfallmax = ("MAX:" + "" + weatherinfo21
                                        .get(6));
                                String Rainfallmin = ("MIN:" + "" + weatherinfo21
                                        .get(7));
                                String cloudd = String.valueOf(weatherinfo21.get(8));
                                String tehsil = weatherinfo21.get(10);

                                String cloud = cloudd.replace(" mm", "");
                                final Calendar c = Calendar.getInstance();
                                c.add(Calendar.DAY_OF_MONTH, 1);
                                mYear = c.get(Calendar.YEAR);
                                mMonth = c.get(Calendar.MONTH);
                                mDay = c.get(Calendar.DAY_OF_MONTH);
                                mMonth += 1;

                                String date = (mDay + "/" + mMonth + "/" + mYear);

                                tvLoc2.setText(tehsil);
                                Ttvmaxc.setText(Temperaturemax);
                                Ttvminc.setText(Temperaturemin);
                                Htvmaxc.setText(Humiditymax);
                                Htvminc.setText(Humiditymin);
                                Wtvmaxc.setText(Windspeedmax);
                                Wtvminc.setText(Windspeedmin);
                                Rtvmaxc.setText(Rainfallmax);
                                Rtvminc.setText(Rainfallmin);
                                date2.setText(date);
                                if (Integer.parseInt(cloud) > 0
                                        && Integer.parseInt(cloud) <= 1) {
                                    tvc2.setText("Sunny");
                                    imgcharkop.setImageResource((R.drawable.sunny));

                                } else if (Integer.parseInt(cloud) > 1
                                        && Integer.parseInt(cloud) <= 2) {
                                    tvc2.setText(" Mostly Sunny");
                                    imgcharkop.setImageResource((R.drawable.mostlysunny));
                                } else if (Integer.parseInt(cloud) > 2
                                        && Integer.parseInt(cloud) <= 5) {
                                    tvc2.setText("Partly Sunny");
                                    imgcharkop.setImageResource((R.drawable.partlysunny));
                                } else if (Integer.parseInt(cloud) > 5
                                        && Integer.parseInt(cloud) <= 7) {
                                    tvc2.setText("Mostly Cloudy");
                                    imgcharkop.setImageResource((R.drawable.cloudy));
                                } else if (Integer.parseInt(cloud) > 7) {
                                    tvc2.setText("Cloudy");
                                    imgcharkop.setImageResource((R.drawable.cloudy));
                                }
                                String rainfall = weatherinfo21.get(6).replace(
                                        " mm", "");
                                int rain2 = Integer.parseInt(rainfall);

                                if (rain2 > 0 && rain2 <= 7.5) {
                                    tvc2.setText("Light Rain");
                                    imgcharkop.setImageResource((R.drawable.lightrain));

                                } else if (rain2 > 7.5 && rain2 <= 64.4) {
                                    tvc2.setText("Moderate Rain");
                                    imgcharkop.setImageResource((R.drawable.moderaterain));
                                } else if (rain2 > 64.4) {
                                    tvc2.setText("Heavy Rain");
                                    imgcharkop.setImageResource((R.drawable.heavyrain));
                                }

                            }
                            // The third location writes to the views ending in "s" and to the
                            // third image. Unlike the others, it fills the text views before
                            // stripping the cloud value, so a bad cloud number still leaves this
                            // location's figures on screen.
                            if (!weatherinfo3.contains("null")) {
                                List<String> weatherinfo31 = Arrays
                                        .asList(weatherinfo3.split("\\,"));
                                String Temperaturemax = ("MAX:" + "" + weatherinfo31
                                        .get(0));
                                String Temperaturemin = ("MIN:" + "" + weatherinfo31
                                        .get(1));
                                String Humiditymax = ("MAX:" + "" + weatherinfo31
                                        .get(2));
                                String Humiditymin = ("MIN:" + "" + weatherinfo31
                                        .get(3));
                                String Windspeedmax = ("MAX:" + "" + weatherinfo31
                                        .get(4));
                                String Windspeedmin = ("MIN:" + "" + weatherinfo31
                                        .get(5));
                                String Rainfallmax = ("MAX:" + "" + weatherinfo31
                                        .get(6));
                                String Rainfallmin = ("MIN:" + "" + weatherinfo31
                                        .get(7));
                                String cloudd = String.valueOf(weatherinfo31
                                        .get(8));
                                String tehsil = weatherinfo31.get(10);

                                final Calendar c = Calendar.getInstance();
                                c.add(Calendar.DAY_OF_MONTH, 1);
                                mYear = c.get(Calendar.YEAR);
                                mMonth = c.get(Calendar.MONTH);
                                mDay = c.get(Calendar.DAY_OF_MONTH);
                                mMonth += 1;

                                String date = (mDay + "/" + mMonth + "/" + mYear);

                                tvLoc3.setText(tehsil);
                                Ttvmaxs.setText(Temperaturemax);
                                Ttvmins.setText(Temperaturemin);
                                Htvmaxs.setText(Humiditymax);
                                Htvmins.setText(Humiditymin);
                                Wtvmaxs.setText(Windspeedmax);
                                Wtvmins.setText(Windspeedmin);
                                Rtvmaxs.setText(Rainfallmax);
                                Rtvmins.setText(Rainfallmin);
                                date3.setText(date);
                                String cloud = cloudd.replace(" mm", "");
                                String rainba = Rainfallmax.replace(" mm", "");
                                if (Integer.parseInt(cloud) > 0
                                        && Integer.parseInt(cloud) <= 1) {
                                    tvc3.setText("Sunny");
                                    imgsahar.setImageResource((R.drawable.sunny));
                                } else if (Integer.parseInt(cloud) > 1
                                        && Integer.parseInt(cloud) <= 2) {
                                    tvc3.setText(" Mostly Sunny");
                                    imgsahar.setImageResource((R.drawable.mostlysunny));
                                } else if (Integer.parseInt(cloud) > 2
                                        && Integer.parseInt(cloud) <= 5) {
                                    tvc3.setText("Partly Sunny");
                                    imgsahar.setImageResource((R.drawable.partlysunny));
                                } else if (Integer.parseInt(cloud) > 5
                                        && Integer.parseInt(cloud) <= 7) {
                                    tvc3.setText("Mostly Cloudy");
                                    imgsahar.setImageResource((R.drawable.cloudy));
                                } else if (Integer.parseInt(cloud) > 7) {
                                    tvc3.setText("Cloudy");
                                    imgsahar.setImageResource((R.drawable.cloudy));
                                }

                                String rainfall = weatherinfo31.get(6).replace(
                                        " mm", "");
                                int rain3 = Integer.parseInt(rainfall);

                                if (rain3 > 0 && rain3 <= 7.5) {
                                    tvc3.setText("Light Rain");
                                    imgsahar.setImageResource((R.drawable.lightrain));

                                } else if (rain3 > 7.5 && rain3 <= 64.4) {
                                    tvc3.setText("Moderate Rain");
                                    imgsahar.setImageResource((R.drawable.moderaterain));

                                } else if (rain3 > 64.4) {
                                    tvc3.setText("Heavy Rain");
                                    imgsahar.setImageResource((R.drawable.heavyrain));
                                }
                            }

                        } else {
                            Toast.makeText(DisasterMapActivity.this.getBaseContext(),
                                    "Data not found", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(DisasterMapActivity.this.getBaseContext(),
                                "Connection Error", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(DisasterMapActivity.this.getBaseContext(),
                            "Error in fetching weather data", Toast.LENGTH_SHORT)
                            .show();
                }

            } catch (Exception ex) {
                Toast.makeText(DisasterMapActivity.this,
                        "Error in getting weather details.", Toast.LENGTH_SHORT)
                        .show();
            }
        }

    }

    /**
     * Parses the deluge response and draws one marker per matching feature. It does not clear
     * graphicsLayer; graphics are only added.
     */
    @SuppressLint("StaticFieldLeak")
    private class DelugeWSAsyncTask extends AsyncTask<String, Void, String> {

        private String assettype;
        private String layertype;
        private String datefrm;
        private String dateto;
        private String layernone;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(DisasterMapActivity.this, "Retrieving Data.",
                    "Loading...");
        }

        @Override
        protected String doInBackground(String... params) {
            // Callers must pass at least five strings in this order: type, layer, start date, end
            // date, year. Fewer throws ArrayIndexOutOfBoundsException on the background thread.
            assettype = params[0];
            layertype = params[1];
            datefrm = params[2];
            dateto = params[3];
            layernone = params[4];

            String result = "";
            SoapObject sop = new SoapObject("http://tempuri.org/",
                    METHOD_NAME1);

            // The property names are the service's parameter names. The fifth argument is sent as
            // "year" whatever its local name.
            sop.addProperty("type", assettype);
            sop.addProperty("layer", layertype);
            sop.addProperty("date1", datefrm);
            sop.addProperty("date2", dateto);
            sop.addProperty("year", layernone);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);

            envelope.headerOut = new Element[1];
            // This reads entry 39 of the username and credential lists; the weather call uses 40.
            envelope.headerOut[0] = buildAuthHeader(
                    encryption.decryptOrNull(getServiceUsername().get(39)),
                    encryption.decryptOrNull(getServiceCredential().get(39)));

            Context ctx = DisasterMapActivity.this;
            SharedPreferences appPrefs = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String baseIp = encryption.decryptOrNull(appPrefs.getString("server_ip", ""));
            String url = baseIp + "/mobileldap/Service.asmx";

            try {
                // On any failure, including a non-primitive response, the task returns an empty
                // string instead of throwing.
                SoapPrimitive aresultsring = (SoapPrimitive) NetworkHelper.call(ctx, sop, envelope, url, 60_000)
                        .getResponse();
                result = aresultsring.toString();
            } catch (Exception e) {
                // an empty result is returned on failure
            }

            return result;

        }

        @SuppressLint({"StaticFieldLeak", "UseCompatLoadingForDrawables"})
        @Override
        protected void onPostExecute(final String result) {
            // progressDialog must be assigned before this method runs. This call is outside the
            // try, so a null dialog throws here instead of being caught.
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            // Any exception from here to the end of the method is caught and dropped without a
            // message. After an error, no later block in this call runs.
            try {
                // A null result shows "Connection Error". An empty string shows "no data found".
                // Only a non-empty result is parsed.
                if(result!=null){
                    if (!TextUtils.isEmpty(result)) {
                        Map<String, Object> findAttr = new HashMap<>();
                        Map<String, Object> findAttr2 = new HashMap<>();
                        // quoted, comma-separated names for the "IN (...)" queries
                        String RR1="",RR2="",RR3="";
                        // The assettype checks are separate ifs, not else-ifs. Because the
                        // compared strings differ, at most one branch runs per call.
                        // Objects.equals also tolerates a null assettype.
                        if (Objects.equals(assettype, "All")){
                            // In "All" mode the response is split into sections on "$", and each
                            // section holds the records of one layer. A response such as
                            // "recA&recB$Nodata" gives two sections: ["recA&recB", "Nodata"].
                            // String.split drops trailing empty strings, so a response ending in
                            // "$" yields one section fewer. A following get(n) past the end then
                            // throws, and the outer catch ends the whole method without a message.
                            List<String> myItemsList = Arrays.asList(result.split("\\$"));
                            // In All mode a single-layer response has two sections: index 0 holds
                            // historic records and index 1 holds live records.
                            if (Objects.equals(layertype, "Deluge Pillar")){
                                String pill=myItemsList.get(0);
                                String livePill=myItemsList.get(1);
                                // A section containing "Nodata" is skipped. The other section is
                                // still processed.
                                if(!pill.contains("Nodata")){
                                    String PillNo="",Timeoff="",Reason="",AssetType="",EngineerName="",WaterLevel="",Substation="";
                                    //"&" splits the multiple responses coming from the Server
                                    List<String> pillItemsList = Arrays.asList(pill.split("\\&"));
                                    // Keeps the parsed records so the query callback can look up
                                    // each returned feature's attributes. The callback runs after
                                    // this loop has finished.
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < pillItemsList.size(); i++) {
                                        // Within a record, fields are separated by "^". A pillar
                                        // record must have at least seven fields: number,
                                        // switch-off time, reason, asset type, engineer name,
                                        // water level and substation. A shorter record throws
                                        // here, and the outer catch ends the whole method.
                                        List<String> attribItemsList = Arrays.asList(pillItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        resultItem.put("TYPE","ALL  DELUGE PILLAR HISTORIC");
                                        PillNo = String.valueOf(attribItemsList.get(0));
                                        Timeoff = String.valueOf(attribItemsList.get(1));
                                        Reason = String.valueOf(attribItemsList.get(2));
                                        AssetType = String.valueOf(attribItemsList.get(3));
                                        EngineerName = String.valueOf(attribItemsList.get(4));
                                        WaterLevel = String.valueOf(attribItemsList.get(5));
                                        Substation = String.valueOf(attribItemsList.get(6));

                                        resultItem.put("PILLAR NO", String.valueOf(PillNo));
                                        resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                        resultItem.put("REASON", String.valueOf(Reason));
                                        resultItem.put("ASSET TYPE", String.valueOf(AssetType));
                                        resultItem.put("ENGINEER NAME", String.valueOf(EngineerName));
                                        resultItem.put("WATER LEVEL", String.valueOf(WaterLevel));
                                        resultItem.put("SUBSTATION", String.valueOf(Substation));

                                        results.add(resultItem);
                                        // Only non-empty pillar numbers go into the IN list, but
                                        // every record stays in results.
                                        if (!PillNo.equals("")) {
                                            RR1 += "'" + attribItemsList.get(0) + "',";
                                        }
                                    }
                                    // Removes the trailing comma from the quoted list. For
                                    // example, "'P1','P2'," becomes "'P1','P2'", ready for
                                    // "PILLARNUMBER IN ('P1','P2')". If every record had an empty
                                    // pillar number, RR1 is still "" here, substring(0, -1)
                                    // throws, and the outer catch ends the method silently.
                                    RR1 = RR1.substring(0,RR1.length()-1);
                                    arcGisHelper.getFeatureQueryParameter("PILLARNUMBER IN (" + RR1 + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,pillServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            if (featureQueryResult != null) {
                                                try {
                                                    for (Object feature1 : (FeatureQueryResult) featureQueryResult) {
                                                        if (feature1 instanceof Feature){
                                                            Feature feature = (Feature) feature1;
                                                            // The attribute is converted with toString so it can
                                                            // be compared with the string values in results. A
                                                            // missing PILLARNUMBER attribute throws here and
                                                            // ends processing of this result.
                                                            String PillarNo = feature.getAttributes().get("PILLARNUMBER").toString();
                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i=0;i<results.size();i++){
                                                                // containsValue compares the key against every value
                                                                // in the record, not only "PILLAR NO". A record
                                                                // whose other field happens to equal this number
                                                                // also matches. The loop does not stop at the first
                                                                // match, so duplicate records for one pillar each
                                                                // add their own graphic at the same point.
                                                                if (results.get(i).containsValue(PillarNo)) {
                                                                    // The feature geometry must be a Polygon. Any other
                                                                    // geometry type throws ClassCastException, which
                                                                    // this callback's catch absorbs. labelPoint gives a
                                                                    // point inside the polygon, so the marker sits on
                                                                    // the feature's area.
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i);
                                                                    // get() waits for the symbol to be created. The
                                                                    // graphic is added only from the done-loading
                                                                    // listener, so nothing is drawn until the symbol has
                                                                    // finished loading.
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.delugepillar)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }

                                                } catch (Exception e) {
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            // Only an error string equal to "false" shows a
                                            // message; any other failure is silent.
                                            if (error.equals("false")){
                                                Toast.makeText(DisasterMapActivity.this, "Error Fetching Data", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                                // Live pillar records use the same seven-field layout as the
                                // historic ones. Only the TYPE label differs.
                                if (!livePill.contains("Nodata")) {
                                    RR1 = ""; // the live names only, not the historic ones before them
                                    List<String> pillItemsList = Arrays.asList(livePill.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < pillItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(pillItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        resultItem.put("TYPE", "ALL DELUGE PILLAR LIVE");

                                        String PillNo=String.valueOf(attribItemsList.get(0));
                                        String Timeoff= String.valueOf(attribItemsList.get(1));
                                        String Reason = String.valueOf(attribItemsList.get(2));
                                        String AssetType = String.valueOf(attribItemsList.get(3));
                                        String EngineerName = String.valueOf(attribItemsList.get(4));
                                        String WaterLevel = String.valueOf(attribItemsList.get(5));
                                        String Substation = String.valueOf(attribItemsList.get(6));

                                        resultItem.put("PILLAR NO", String.valueOf(PillNo));
                                        resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                        resultItem.put("REASON", String.valueOf(Reason));
                                        resultItem.put("ASSET TYPE", String.valueOf(AssetType));
                                        resultItem.put("ENGINEER NAME", String.valueOf(EngineerName));
                                        resultItem.put("WATER LEVEL", String.valueOf(WaterLevel));
                                        resultItem.put("SUBSTATION", String.valueOf(Substation));

                                        results.add(resultItem);
                                        if (!PillNo.equals("")) {
                                            RR1 += "'" + attribItemsList.get(0) + "',";
                                        }
                                    }
                                    arcGisHelper.getFeatureQueryParameter("PILLARNUMBER IN (" + RR1 + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,pillServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i: (FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            String PillarNo = feature.getAttributes().get("PILLARNUMBER").toString();
                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i1=0;i1<results.size();i1++){
                                                                if (results.get(i1).containsValue(PillarNo)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.delugepillar)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }
                                                }else {
                                                    // A null query result shows this message; an empty
                                                    // result shows nothing.
                                                    Toast.makeText(context, "No Live data In Deluge Pillar", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(DisasterMapActivity.this, "No live feature found", Toast.LENGTH_SHORT).show();
                                            }

                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            if (error.equals("false")){
                                                Toast.makeText(DisasterMapActivity.this, "Unable to locate feature on map", Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    });
                                }else{
                                    Toast.makeText(DisasterMapActivity.this, "No Live data In Deluge Pillar", Toast.LENGTH_SHORT).show();
                                }
                            }

                            // Same two-section layout as the pillar case: index 0 is historic and
                            // index 1 is live, each in the format name^time^rain.
                            if (Objects.equals(layertype, "Deluge Substation")){
                                String substn=myItemsList.get(0);
                                String liveSub=myItemsList.get(1);
                                if ((!substn.contains("Nodata"))) {
                                    List<String> subsItemsList = Arrays.asList(substn.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < subsItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(subsItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String Substation = String.valueOf(attribItemsList.get(0));
                                        String Timeoff = String.valueOf(attribItemsList.get(1));
                                        // Only the third field (rain in mm) is guarded. A
                                        // two-field record is left out of results, but its name is
                                        // still added to the IN list below. Its feature can then
                                        // be returned by the query but never matches a record, so
                                        // it is not drawn.
                                        try{
                                            String rainInMm = String.valueOf(attribItemsList.get(2));
                                            resultItem.put("TYPE", "ALL DELUGE SUBSTATION HISTORIC");
                                            resultItem.put("SUBSTATION", String.valueOf(Substation));
                                            resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                            resultItem.put("RAIN IN MM", String.valueOf(rainInMm));
                                            results.add(resultItem);

                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        // Empty substation names are kept out of the IN list but
                                        // stay in results.
                                        if (!Substation.equals("")) {
                                            RR2 += "'" + Substation + "',";
                                        }

                                    }
                                    String REPLACE_TXT = " SUBSTATION";
                                    // The server sends names with a " SUBSTATION" suffix, but the
                                    // feature table's NAME does not have it. The list is trimmed
                                    // and the suffix is then removed from every entry. For
                                    // example, "'ALPHA SUBSTATION','BETA SUBSTATION'," becomes
                                    // "'ALPHA','BETA'".
                                    RR2 = RR2.substring(0,RR2.length()-1).replace(REPLACE_TXT,"");
                                    arcGisHelper.getFeatureQueryParameter("NAME IN ("+ RR2+")", true, QueryParameters.SpatialRelationship.INTERSECTS,subServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i:(FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            // The suffix is added back to the feature's NAME so
                                                            // that it equals the server's SUBSTATION value
                                                            // stored in results. Feature "ALPHA" becomes "ALPHA
                                                            // SUBSTATION", which matches the record. Without
                                                            // this step, no substation would ever match.
                                                            String str = feature.getAttributes().get("NAME").toString() + " SUBSTATION";
                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i1=0;i1<results.size();i1++){
                                                                if (results.get(i1).containsValue(str)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.delugesubstation)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }
                                                }else{
                                                    Toast.makeText(DisasterMapActivity.this, "No data found to highlight", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {

                                                Toast.makeText(DisasterMapActivity.this, "Something went wrong while fetching data!", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            if (error=="false"){
                                                Toast.makeText(DisasterMapActivity.this, "Failed to fetch data.", Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    });

                                }
                                // The live section is processed independently of the historic one.
                                // Both may add graphics in the same call.
                                if((!liveSub.contains("Nodata"))){
                                    RR2 = ""; // the live names only, not the historic ones before them
                                    List<String> subsItemsList = Arrays.asList(liveSub.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < subsItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(subsItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String Substation = String.valueOf(attribItemsList.get(0));
                                        String Timeoff = String.valueOf(attribItemsList.get(1));
                                        try{
                                            String rainInMm = String.valueOf(attribItemsList.get(2));
                                            resultItem.put("TYPE", "ALL DELUGE SUBSTATION(LIVE)");
                                            resultItem.put("SUBSTATION", String.valueOf(Substation));
                                            resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                            resultItem.put("RAIN IN MM", String.valueOf(rainInMm));
                                            results.add(resultItem);

                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!Substation.equals("")) {
                                            RR2 += "'" + Substation + "',";
                                        }

                                    }
                                    String REPLACE_TXT = " SUBSTATION";
                                    RR2 = RR2.substring(0,RR2.length()-1).replace(REPLACE_TXT,"");
                                    arcGisHelper.getFeatureQueryParameter("NAME IN ("+ RR2+")", true, QueryParameters.SpatialRelationship.INTERSECTS,subServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i: (FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            String str = feature.getAttributes().get("NAME").toString() + " SUBSTATION";

                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i1=0;i1<results.size();i1++){
                                                                if (results.get(i1).containsValue(str)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.delugesubstation)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }
                                                }else {
                                                    Toast.makeText(DisasterMapActivity.this, "No data found to highlight substation", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(DisasterMapActivity.this.context, "Something went wrong while selecting new feature Substation", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            Toast.makeText(DisasterMapActivity.this.context, "Failed to load data", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }

                            // Receiving stations are matched on NAME as sent by the server, with
                            // no suffix stripping.
                            if (Objects.equals(layertype, "Deluge Rec-Stn")){
                                String receiveStation=myItemsList.get(0);
                                String liveRecStn=myItemsList.get(1);
                                if ((!receiveStation.contains("Nodata"))){
                                    List<String> subsItemsList = Arrays.asList(receiveStation.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < subsItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(subsItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String RecStation = String.valueOf(attribItemsList.get(0));
                                        // For receiving stations only the name field is mandatory.
                                        // A record without time or rain values is left out of
                                        // results, but its name still goes into the query list.
                                        try{
                                            String Timeoff = String.valueOf(attribItemsList.get(1));
                                            String rainInMm = String.valueOf(attribItemsList.get(2));
                                            resultItem.put("TYPE", "ALL DELUGE REC-STATION HISTORIC");
                                            resultItem.put("LAYER", "Deluge Substation");
                                            resultItem.put("RECEIVING STATION", String.valueOf(RecStation));
                                            resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                            resultItem.put("RAIN IN MM", String.valueOf(rainInMm));
                                            results.add(resultItem);

                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!RecStation.equals("")) {
                                            RR3 += "'" + RecStation + "',";
                                        }

                                    }
                                    RR3 = RR3.substring(0,RR3.length()-1);
                                    arcGisHelper.getFeatureQueryParameter("NAME IN ("+ RR3+")", true, QueryParameters.SpatialRelationship.INTERSECTS,recServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i:(FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            // The NAME is used unchanged because, unlike
                                                            // substations, the server names are not trimmed
                                                            // before querying.
                                                            String RecStn = feature.getAttributes().get("NAME").toString();

                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i1=0;i1<results.size();i1++){
                                                                if (results.get(i1).containsValue(RecStn)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.delugestn)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }
                                                }else {
                                                    Toast.makeText(DisasterMapActivity.this.context, "No data found for highlighting new feature Rec station", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(DisasterMapActivity.this.context, "Something went wrong while selecting new feature Rec station", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            if (error == "false"){
                                                Toast.makeText(context, "Failed to load Rec Stn data", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                                if ((!liveRecStn.contains("Nodata"))) {
                                    RR3 = ""; // the live names only, not the historic ones before them
                                    List<String> subsItemsList = Arrays.asList(liveRecStn.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < subsItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(subsItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String RecStation = String.valueOf(attribItemsList.get(0));
                                        try{
                                            String Timeoff = String.valueOf(attribItemsList.get(1));
                                            String rainInMm = String.valueOf(attribItemsList.get(2));
                                            resultItem.put("TYPE", "ALL DELUGE REC-STN(LIVE)");
                                            resultItem.put("LAYER", "Deluge Substation");
                                            resultItem.put("RECEIVING STATION", String.valueOf(RecStation));
                                            resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                            resultItem.put("RAIN IN MM", String.valueOf(rainInMm));
                                            results.add(resultItem);

                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!RecStation.equals("")) {
                                            RR3 += "'" + RecStation + "',";
                                        }

                                    }
                                    RR3 = RR3.substring(0,RR3.length()-1);
                                    arcGisHelper.getFeatureQueryParameter("NAME IN ("+ RR3+")", true, QueryParameters.SpatialRelationship.INTERSECTS,recServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i: (FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            String RecStn = feature.getAttributes().get("NAME").toString();

                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i1=0;i1<results.size();i1++){
                                                                if (results.get(i1).containsValue(RecStn)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.delugestn)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }

                                                        }
                                                    }
                                                }else {
                                                    Toast.makeText(DisasterMapActivity.this.context, "No data found for highlighting new feature Rec station", Toast.LENGTH_SHORT).show();

                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(DisasterMapActivity.this.context, "Something went wrong while selecting new feature Rec Station", Toast.LENGTH_SHORT).show();

                                            }
                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            if (error == "false"){
                                                Toast.makeText(DisasterMapActivity.this.context, "Failed to load Rec Stn data", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            }

                            // With layertype "All" the response must have at least six "$"
                            // sections. In order they are: historic substation, live substation,
                            // historic pillar, live pillar, historic receiving station and live
                            // receiving station. Fewer sections throw on get() and end the method.
                            if (Objects.equals(layertype, "All")) {
                                String substn=myItemsList.get(0);
                                String liveSub=myItemsList.get(1);
                                String pill=myItemsList.get(2);
                                String livePill=myItemsList.get(3);
                                String receiveStation=myItemsList.get(4);
                                String liveRecStn=myItemsList.get(5);

                                // Each of the six sections is handled on its own. A "Nodata"
                                // section skips only its own block.
                                if (!pill.contains("Nodata")) {
                                    //"&" splits the multiple responses coming from the Server
                                    List<String> pillItemsList = Arrays.asList(pill.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < pillItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(pillItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        resultItem.put("TYPE", "ALL HISTORIC DELUGE PILLAR(ALL)");
                                        String PillNo = String.valueOf(attribItemsList.get(0));
                                        String Timeoff = String.valueOf(attribItemsList.get(1));
                                        String Reason = String.valueOf(attribItemsList.get(2));
                                        String AssetType = String.valueOf(attribItemsList.get(3));
                                        String EngineerName = String.valueOf(attribItemsList.get(4));
                                        String WaterLevel = String.valueOf(attribItemsList.get(5));
                                        String Substation = String.valueOf(attribItemsList.get(6));

                                        resultItem.put("PILLAR NO", String.valueOf(PillNo));
                                        resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                        resultItem.put("REASON", String.valueOf(Reason));
                                        resultItem.put("ASSET TYPE", String.valueOf(AssetType));
                                        resultItem.put("ENGINEER NAME", String.valueOf(EngineerName));
                                        resultItem.put("WATER LEVEL", String.valueOf(WaterLevel));
                                        resultItem.put("SUBSTATION", String.valueOf(Substation));
                                        results.add(resultItem);
                                        if (!PillNo.equals("")) {
                                            RR1 += "'" + attribItemsList.get(0) + "',";
                                        }
                                    }
                                    RR1 = RR1.substring(0,RR1.length()-1);
                                    arcGisHelper.getFeatureQueryParameter("PILLARNUMBER IN (" + RR1 + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,pillServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object feature1 : (FeatureQueryResult) featureQueryResult) {
                                                        if (feature1 instanceof Feature){
                                                            Feature feature = (Feature) feature1;
                                                            String PillarNo = feature.getAttributes().get("PILLARNUMBER").toString();
                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i = 0; i < results.size(); i++) {
                                                                if (results.get(i).containsValue(PillarNo)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.delugepillar)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    Toast.makeText(context, "No data while selecting new feature Pillar All", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "Something went wrong while selecting new feature Pillar All", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            Toast.makeText(context, "Something went wrong while selecting new feature Pillar All", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                // Live pillars are parsed with the same seven-field layout as
                                // historic pillars.
                                if (!livePill.contains("Nodata")) {
                                    RR1 = ""; // the live names only, not the historic ones before them
                                    List<String> pillItemsList = Arrays.asList(livePill.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < pillItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(pillItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        resultItem.put("TYPE", "ALL LIVE DELUGE PILLAR(ALL)");
                                        String PillNo = String.valueOf(attribItemsList.get(0));
                                        String Timeoff = String.valueOf(attribItemsList.get(1));
                                        String Reason = String.valueOf(attribItemsList.get(2));
                                        String AssetType = String.valueOf(attribItemsList.get(3));
                                        String EngineerName = String.valueOf(attribItemsList.get(4));
                                        String WaterLevel = String.valueOf(attribItemsList.get(5));
                                        String Substation = String.valueOf(attribItemsList.get(6));

                                        resultItem.put("PILLAR NO", String.valueOf(PillNo));
                                        resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                        resultItem.put("REASON", String.valueOf(Reason));
                                        resultItem.put("ASSET TYPE", String.valueOf(AssetType));
                                        resultItem.put("ENGINEER NAME", String.valueOf(EngineerName));
                                        resultItem.put("WATER LEVEL", String.valueOf(WaterLevel));
                                        resultItem.put("SUBSTATION", String.valueOf(Substation));
                                        results.add(resultItem);
                                        if (!PillNo.equals("")) {
                                            RR1 += "'" + attribItemsList.get(0) + "',";
                                        }
                                    }
                                    RR1 = RR1.substring(0,RR1.length()-1);
                                    arcGisHelper.getFeatureQueryParameter("PILLARNUMBER IN (" + RR1 + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,pillServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object feature1 : (FeatureQueryResult) featureQueryResult) {
                                                        if (feature1 instanceof Feature){
                                                            Feature feature = (Feature) feature1;
                                                            String PillarNo = feature.getAttributes().get("PILLARNUMBER").toString();
                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i = 0; i < results.size(); i++) {
                                                                if (results.get(i).containsValue(PillarNo)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.delugepillar)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    Toast.makeText(context, "No data while selecting new feature Pillar All", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "Something went wrong while selecting new feature Pillar All", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            Toast.makeText(context, "Failed selecting new feature Pillar All", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                // Substation sections need the suffix stripped before querying and
                                // restored when matching, as in the single-layer case.
                                if (!substn.contains("Nodata")) {
                                    List<String> subsItemsList = Arrays.asList(substn.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < subsItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(subsItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String Substation = String.valueOf(attribItemsList.get(0));
                                        String Timeoff = String.valueOf(attribItemsList.get(1));
                                        try {
                                            String rainInMm = String.valueOf(attribItemsList.get(2));
                                            resultItem.put("TYPE", "ALL HISTORIC SUBSTATION(ALL)");
                                            resultItem.put("SUBSTATION", String.valueOf(Substation));
                                            resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                            resultItem.put("RAIN IN MM", String.valueOf(rainInMm));
                                            results.add(resultItem);
                                        } catch (Exception e) {
                                            e.getMessage();
                                        }
                                        if (!Substation.equals("")) {
                                            RR2 += "'" + Substation + "',";
                                        }
                                    }
                                    String REPLACE_TXT = " SUBSTATION";
                                    RR2 = RR2.substring(0, RR2.length() - 1).replace(REPLACE_TXT, "");
                                    arcGisHelper.getFeatureQueryParameter("NAME IN (" + RR2 + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,subServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i : (FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            String str = feature.getAttributes().get("NAME").toString() + " SUBSTATION";
                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i1 = 0; i1 < results.size(); i1++) {
                                                                if (results.get(i1).containsValue(str)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.delugesubstation)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }

                                                } else {
                                                    Toast.makeText(context, "No data while selecting new feature Substation All", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "Something went wrong while selecting new feature Substation All", Toast.LENGTH_SHORT).show();
                                            }

                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            Toast.makeText(context, "Failed selecting new feature Substation All", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                if (!liveSub.contains("Nodata")) {
                                    RR2 = ""; // the live names only, not the historic ones before them
                                    List<String> subsItemsList = Arrays.asList(liveSub.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < subsItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(subsItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String Substation = String.valueOf(attribItemsList.get(0));
                                        String Timeoff = String.valueOf(attribItemsList.get(1));
                                        try {
                                            String rainInMm = String.valueOf(attribItemsList.get(2));
                                            resultItem.put("TYPE", "ALL LIVE SUBSTATION(ALL)");
                                            resultItem.put("SUBSTATION", String.valueOf(Substation));
                                            resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                            resultItem.put("RAIN IN MM", String.valueOf(rainInMm));
                                            results.add(resultItem);
                                        } catch (Exception e) {
                                            e.getMessage();
                                        }
                                        if (!Substation.equals("")) {
                                            RR2 += "'" + Substation + "',";
                                        }
                                    }
                                    String REPLACE_TXT = " SUBSTATION";
                                    RR2 = RR2.substring(0, RR2.length() - 1).replace(REPLACE_TXT, "");
                                    arcGisHelper.getFeatureQueryParameter("NAME IN (" + RR2 + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,subServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i : (FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            String str = feature.getAttributes().get("NAME").toString() + " SUBSTATION";
                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i1 = 0; i1 < results.size(); i1++) {
                                                                if (results.get(i1).containsValue(str)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.delugesubstation)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }

                                                } else {
                                                    Toast.makeText(context, "No data while selecting new feature Substation All", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "Something went wrong while selecting new feature Substation All", Toast.LENGTH_SHORT).show();
                                            }

                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            Toast.makeText(context, "Failed while selecting new feature Substation All", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                // Receiving-station sections are queried by plain NAME against
                                // recServiceTable.
                                if (!receiveStation.contains("Nodata")) {
                                    List<String> recItemsList = Arrays.asList(receiveStation.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < recItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(recItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String RecStn = String.valueOf(attribItemsList.get(0));
                                        try {
                                            String Timeoff = String.valueOf(attribItemsList.get(1));
                                            String rainInMm = String.valueOf(attribItemsList.get(2));
                                            resultItem.put("TYPE", "ALL HISTORIC RECEIVING STATION(ALL)");
                                            resultItem.put("RECEIVING STATION", String.valueOf(RecStn));
                                            resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                            resultItem.put("RAIN IN MM", String.valueOf(rainInMm));
                                            results.add(resultItem);
                                        } catch (Exception e) {
                                            e.getMessage();
                                        }
                                        if (!RecStn.equals("")) {
                                            RR3 += "'" + RecStn + "',";
                                        }
                                    }
                                    RR3 = RR3.substring(0, RR3.length() - 1);
                                    arcGisHelper.getFeatureQueryParameter("NAME IN (" + RR3 + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,recServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i : (FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            String RecStn = feature.getAttributes().get("NAME").toString();
                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i1 = 0; i1 < results.size(); i1++) {
                                                                if (results.get(i1).containsValue(RecStn)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.delugestn)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }

                                                } else {
                                                    Toast.makeText(context, "No data while selecting new feature Rec station All", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "Something went wrong while selecting new feature Rec station All", Toast.LENGTH_SHORT).show();
                                            }

                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            Toast.makeText(context, "Failed while selecting new feature Rec station All", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                if (!liveRecStn.contains("Nodata")) {
                                    RR3 = ""; // the live names only, not the historic ones before them
                                    List<String> recItemsList1 = Arrays.asList(liveRecStn.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < recItemsList1.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(recItemsList1.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String RecStn = String.valueOf(attribItemsList.get(0));
                                        try {
                                            String Timeoff = String.valueOf(attribItemsList.get(1));
                                            String rainInMm = String.valueOf(attribItemsList.get(2));
                                            resultItem.put("TYPE", "ALL LIVE RECEIVING STATION(ALL)");
                                            resultItem.put("RECEIVING STATION", String.valueOf(RecStn));
                                            resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                            resultItem.put("RAIN IN MM", String.valueOf(rainInMm));
                                            results.add(resultItem);
                                        } catch (Exception e) {
                                            e.getMessage();
                                        }
                                        if (!RecStn.equals("")) {
                                            RR3 += "'" + RecStn + "',";
                                        }
                                    }
                                    RR3 = RR3.substring(0, RR3.length() - 1);
                                    arcGisHelper.getFeatureQueryParameter("NAME IN (" + RR3 + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,recServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i : (FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            String SeconN = feature.getAttributes().get("NAME").toString();
                                                            Map<String, Object> attributes = new HashMap<>();

                                                            for (int i1 = 0; i1 < results.size(); i1++) {
                                                                if (results.get(i1).containsValue(SeconN)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.delugestn)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }

                                                } else {
                                                    Toast.makeText(context, "No data while selecting new feature Rec station All", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "Something went wrong while selecting new feature Rec station All", Toast.LENGTH_SHORT).show();
                                            }

                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            Toast.makeText(context, "Failed to load while selecting new feature Rec station All", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        }
                        // In Live mode the whole result is one layer's records, with no "$"
                        // sections. Records are separated by "&".
                        if (Objects.equals(assettype, "Live")) {
                            if (Objects.equals(layertype, "Deluge Pillar")) {
                                // contains() is case-sensitive. Single-layer Live and Historic
                                // responses are checked for "NoDataFound", while sections in "All"
                                // mode are checked for "Nodata", and neither marker matches the
                                // other.
                                if (result.contains("NoDataFound")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Live Data For Deluge Pillar",Toast.LENGTH_SHORT).show();
                                } else {
                                    // These are declared outside the loop, so after the loop they
                                    // hold only the last record's values.
                                    String PillNo="",Timeoff="",Reason="",AssetType="",EngineerName="",WaterLevel="",Substation="";
                                    //"&" splits the multiple responses coming from the Server
                                    List<String> pillItemsList = Arrays.asList(result.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < pillItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(pillItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        resultItem.put("TYPE","LIVE DELUGE PILLAR");
                                        PillNo = String.valueOf(attribItemsList.get(0));
                                        Timeoff = String.valueOf(attribItemsList.get(1));
                                        Reason = String.valueOf(attribItemsList.get(2));
                                        AssetType = String.valueOf(attribItemsList.get(3));
                                        EngineerName = String.valueOf(attribItemsList.get(4));
                                        WaterLevel = String.valueOf(attribItemsList.get(5));
                                        Substation = String.valueOf(attribItemsList.get(6));

                                        resultItem.put("PILLAR NO", String.valueOf(PillNo));
                                        resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                        resultItem.put("REASON", String.valueOf(Reason));
                                        resultItem.put("ASSET TYPE", String.valueOf(AssetType));
                                        resultItem.put("ENGINEER NAME", String.valueOf(EngineerName));
                                        resultItem.put("WATER LEVEL", String.valueOf(WaterLevel));
                                        resultItem.put("SUBSTATION", String.valueOf(Substation));
                                        results.add(resultItem);
                                        if (!PillNo.equals("")) {
                                            RR1 += "'" + attribItemsList.get(0) + "',";
                                        }
                                    }
                                    // An empty IN list, when every pillar number is blank, throws
                                    // here and ends the method through the outer catch.
                                    RR1 = RR1.substring(0,RR1.length()-1);
                                    arcGisHelper.getFeatureQueryParameter("PILLARNUMBER IN (" + RR1 + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,pillServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object feature1 : (FeatureQueryResult) featureQueryResult) {
                                                        if (feature1 instanceof Feature){
                                                            Feature feature = (Feature) feature1;
                                                            String PillarNo = feature.getAttributes().get("PILLARNUMBER").toString();
                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i=0;i<results.size();i++){
                                                                if (results.get(i).containsValue(PillarNo)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.delugepillar)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }
                                                }else{
                                                    Toast.makeText(DisasterMapActivity.this, "No data found to highlight live Pillar", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "Something went wrong while selecting new feature Pillar Live", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            Toast.makeText(DisasterMapActivity.this, "Failed to load data for live pillar", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }

                            if (Objects.equals(layertype, "Deluge Substation")){
                                if (result.contains("NoDataFound")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Live Data For Deluge Substation", Toast.LENGTH_SHORT).show();
                                } else {
                                    // A live substation response is a single list of
                                    // name^time^rain records.
                                    List<String> subsItemsList = Arrays.asList(result.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < subsItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(subsItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String Substation = String.valueOf(attribItemsList.get(0));
                                        String Timeoff = String.valueOf(attribItemsList.get(1));
                                        try {
                                            String rainInMm = String.valueOf(attribItemsList.get(2));
                                            resultItem.put("TYPE", "LIVE DELUGE SUBSTATION");
                                            resultItem.put("SUBSTATION", String.valueOf(Substation));
                                            resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                            resultItem.put("RAIN IN MM", String.valueOf(rainInMm));
                                            results.add(resultItem);
                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!Substation.equals("")) {
                                            RR2 += "'" + Substation + "',";
                                        }

                                    }
                                    // Trims first and then strips the suffix, which gives the same
                                    // result as the combined call used elsewhere.
                                    RR2 = RR2.substring(0,RR2.length()-1);
                                    String REPLACE_TXT = " SUBSTATION";
                                    RR2 = RR2.replace(REPLACE_TXT,"");
                                    arcGisHelper.getFeatureQueryParameter("NAME IN ("+ RR2+")", true, QueryParameters.SpatialRelationship.INTERSECTS,subServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i:(FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            // Adds back the suffix removed from the query so the
                                                            // name matches the server value in results.
                                                            String str = feature.getAttributes().get("NAME").toString() + " SUBSTATION";

                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i1=0;i1<results.size();i1++){
                                                                if (results.get(i1).containsValue(str)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.delugesubstation)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }
                                                }else {
                                                    Toast.makeText(context, "No data while selecting new feature Substation Live", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "Something went wrong while selecting new feature Substation Live", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            if (error == "false"){
                                                Toast.makeText(context, "Failed selecting new feature Substation Live", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            }
                            if (Objects.equals(layertype, "Deluge Rec-Stn")){
                                if (result.contains("NoDataFound")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Data Found In Rec Substation", Toast.LENGTH_SHORT).show();
                                } else {
                                    // A live receiving-station response is a single list of
                                    // name^time^rain records.
                                    List<String> recItemsList = Arrays.asList(result.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < recItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(recItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String RecName = String.valueOf(attribItemsList.get(0));
                                        try {
                                            String Timeoff = String.valueOf(attribItemsList.get(1));
                                            String rainInMm = String.valueOf(attribItemsList.get(2));
                                            resultItem.put("TYPE", "LIVE RECEIVING STATION");
                                            resultItem.put("RECEIVING STATION", String.valueOf(RecName));
                                            resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                            resultItem.put("RAIN IN MM", String.valueOf(rainInMm));
                                            results.add(resultItem);
                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!RecName.equals("")) {
                                            RR3 += "'" + RecName + "',";
                                        }

                                    }
                                    RR3 = RR3.substring(0,RR3.length()-1);
                                    arcGisHelper.getFeatureQueryParameter("NAME IN ("+ RR3+")", true, QueryParameters.SpatialRelationship.INTERSECTS,recServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i:(FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            String Recname = feature.getAttributes().get("NAME").toString();

                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i1=0;i1<results.size();i1++){
                                                                if (results.get(i1).containsValue(Recname)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.delugestn)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }
                                                }else {
                                                    Toast.makeText(context, "No data while selecting new feature Rec Substation Live", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "Something went wrong while selecting new feature Rec Substation Live", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            if (error == "false"){
                                                Toast.makeText(context, "Failed selecting new feature Rec Substation Live", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });

                                }
                            }
                            if (Objects.equals(layertype, "All")) {
                                // This checks the whole response, not a single section. If any
                                // section is "Nodata", nothing in Live/All is drawn. When
                                // execution gets past this check, none of the three sections
                                // contains "Nodata", so every block below runs.
                                if (result.contains("Nodata")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Live Data In All", Toast.LENGTH_SHORT).show();
                                }else {
                                    // Live/All reads only the first three "$" sections. A response
                                    // with fewer than three sections throws on get(2), and the
                                    // outer catch ends the method.
                                    List<String> myItemsList3 = Arrays.asList(result.split("\\$"));
                                    String substn=myItemsList3.get(0);
                                    String liveSub=myItemsList3.get(1);
                                    String pill=myItemsList3.get(2);
                                    if ((!substn.contains("Nodata")) || (!liveSub.contains("Nodata")) || (!pill.contains("Nodata"))) {
                                        if (!liveSub.contains("Nodata")) {
                                            // Section index 1 is parsed with the seven-field
                                            // pillar layout and queried against pillServiceTable.
                                            List<String> pillItemsList = Arrays.asList(liveSub.split("\\&"));
                                            List<Map<String, Object>> results = new ArrayList<>();
                                            for (int i = 0; i < pillItemsList.size(); i++) {
                                                List<String> attribItemsList = Arrays.asList(pillItemsList.get(i).split("\\^"));
                                                Map<String, Object> resultItem = new HashMap<>();
                                                resultItem.put("TYPE", "ALL DELUGE PILLAR(LIVE)");
                                                String PillNo = String.valueOf(attribItemsList.get(0));
                                                String Timeoff = String.valueOf(attribItemsList.get(1));
                                                String Reason = String.valueOf(attribItemsList.get(2));
                                                String AssetType = String.valueOf(attribItemsList.get(3));
                                                String EngineerName = String.valueOf(attribItemsList.get(4));
                                                String WaterLevel = String.valueOf(attribItemsList.get(5));
                                                String Substation = String.valueOf(attribItemsList.get(6));

                                                resultItem.put("PILLAR NO", String.valueOf(PillNo));
                                                resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                                resultItem.put("REASON", String.valueOf(Reason));
                                                resultItem.put("ASSET TYPE", String.valueOf(AssetType));
                                                resultItem.put("ENGINEER NAME", String.valueOf(EngineerName));
                                                resultItem.put("WATER LEVEL", String.valueOf(WaterLevel));
                                                resultItem.put("SUBSTATION", String.valueOf(Substation));
                                                results.add(resultItem);
                                                if (!PillNo.equals("")) {
                                                    RR1 += "'" + attribItemsList.get(0) + "',";
                                                }
                                            }
                                            RR1 = RR1.substring(0,RR1.length()-1);
                                            arcGisHelper.getFeatureQueryParameter("PILLARNUMBER IN (" + RR1 + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,pillServiceTable, new GisQueryInterface() {
                                                @Override
                                                public void onSuccess(Object featureQueryResult) {
                                                    try {
                                                        if (featureQueryResult != null) {
                                                            for (Object feature1 : (FeatureQueryResult) featureQueryResult) {
                                                                if (feature1 instanceof Feature){
                                                                    Feature feature = (Feature) feature1;
                                                                    String PillarNo = feature.getAttributes().get("PILLARNUMBER").toString();
                                                                    Map<String, Object> attributes = new HashMap<>();
                                                                    for (int i = 0; i < results.size(); i++) {
                                                                        if (results.get(i).containsValue(PillarNo)) {
                                                                            Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                            final Map<String, Object> finalAttributes1 = results.get(i);
                                                                            PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.delugepillar)).get();
                                                                            pictureMarkerSymbol.loadAsync();
                                                                            pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                                Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                                graphicsLayer.getGraphics().add(g2);
                                                                            });
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                        } else {
                                                            Toast.makeText(context, "No data while selecting new feature Pillar Live", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } catch (Exception e) {
                                                        Toast.makeText(context, "Something went wrong while selecting new feature Pillar Live", Toast.LENGTH_SHORT).show();
                                                    }

                                                }

                                                @Override
                                                public void onFailed(String error) {
                                                    if (error == "false"){
                                                        Toast.makeText(context, "Failed selecting new feature Pillar Live", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                                        }
                                        if (!substn.contains("Nodata")) {
                                            // Section index 0 is parsed with the substation layout
                                            // and queried against subServiceTable.
                                            List<String> subsItemsList = Arrays.asList(substn.split("\\&"));
                                            List<Map<String, Object>> results = new ArrayList<>();
                                            for (int i = 0; i < subsItemsList.size(); i++) {
                                                List<String> attribItemsList = Arrays.asList(subsItemsList.get(i).split("\\^"));
                                                Map<String, Object> resultItem = new HashMap<>();
                                                String Substation = String.valueOf(attribItemsList.get(0));
                                                String Timeoff = String.valueOf(attribItemsList.get(1));
                                                try {
                                                    String rainInMm = String.valueOf(attribItemsList.get(2));
                                                    resultItem.put("TYPE", "ALL DELUGE SUBSTATION(LIVE)");
                                                    resultItem.put("SUBSTATION", String.valueOf(Substation));
                                                    resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                                    resultItem.put("RAIN IN MM", String.valueOf(rainInMm));
                                                    results.add(resultItem);
                                                } catch (Exception e) {
                                                    e.getMessage();
                                                }
                                                if (!Substation.equals("")) {
                                                    RR2 += "'" + Substation + "',";
                                                }
                                            }
                                            String REPLACE_TXT = " SUBSTATION";
                                            RR2 = RR2.substring(0, RR2.length() - 1).replace(REPLACE_TXT, "");
                                            arcGisHelper.getFeatureQueryParameter("NAME IN (" + RR2 + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,subServiceTable, new GisQueryInterface() {
                                                @Override
                                                public void onSuccess(Object featureQueryResult) {
                                                    try {
                                                        if (featureQueryResult != null) {
                                                            for (Object i : (FeatureQueryResult) featureQueryResult) {
                                                                if (i instanceof Feature){
                                                                    Feature feature = (Feature) i;
                                                                    String str = feature.getAttributes().get("NAME").toString() + " SUBSTATION";
                                                                    Map<String, Object> attributes = new HashMap<>();
                                                                    for (int i1 = 0; i1 < results.size(); i1++) {
                                                                        if (results.get(i1).containsValue(str)) {
                                                                            Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                            final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                            PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.delugesubstation)).get();
                                                                            pictureMarkerSymbol.loadAsync();
                                                                            pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                                Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                                graphicsLayer.getGraphics().add(g2);
                                                                            });
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                        } else {
                                                            Toast.makeText(context, "Something went wrong while selecting new feature Substation Live", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } catch (Exception e) {
                                                        Toast.makeText(context, "Something went wrong while selecting new feature Substation Live", Toast.LENGTH_SHORT).show();
                                                    }

                                                }

                                                @Override
                                                public void onFailed(String error) {
                                                    Toast.makeText(context, "Failed selecting new feature Substation Live", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                            arcGisHelper.getFeatureQueryParameter("NAME IN (" + RR2 + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,subServiceTable, new GisQueryInterface() {
                                                @Override
                                                public void onSuccess(Object featureQueryResult) {
                                                    try {
                                                        if (featureQueryResult != null) {
                                                            for (Object i : (FeatureQueryResult) featureQueryResult) {
                                                                if (i instanceof Feature){
                                                                    Feature feature = (Feature) i;
                                                                    String str = feature.getAttributes().get("NAME").toString() + " SUBSTATION";
                                                                    Map<String, Object> attributes = new HashMap<>();
                                                                    for (int i1 = 0; i1 < results.size(); i1++) {
                                                                        if (results.get(i1).containsValue(str)) {
                                                                            Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                            final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                            PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.delugesubstation)).get();
                                                                            pictureMarkerSymbol.loadAsync();
                                                                            pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                                Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                                graphicsLayer.getGraphics().add(g2);
                                                                            });
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                        } else {
                                                            Toast.makeText(context, "No data while selecting new feature Substation Live", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } catch (Exception e) {
                                                        Toast.makeText(context, "Something went wrong while selecting new feature Substation Live", Toast.LENGTH_SHORT).show();
                                                    }

                                                }

                                                @Override
                                                public void onFailed(String error) {
                                                    if (error == "false"){
                                                        Toast.makeText(context, "Failed selecting new feature Substation Live", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                                        }
                                        if (!pill.contains("Nodata")) {
                                            // Section index 2 is parsed with the receiving-station
                                            // layout (name, time, rain) and queried against
                                            // recServiceTable.
                                            List<String> recItemsList1 = Arrays.asList(pill.split("\\&"));
                                            List<Map<String, Object>> results = new ArrayList<>();
                                            for (int i = 0; i < recItemsList1.size(); i++) {
                                                List<String> attribItemsList = Arrays.asList(recItemsList1.get(i).split("\\^"));
                                                Map<String, Object> resultItem = new HashMap<>();
                                                String RecStn = String.valueOf(attribItemsList.get(0));
                                                try {
                                                    String Timeoff = String.valueOf(attribItemsList.get(1));
                                                    String rainInMm = String.valueOf(attribItemsList.get(2));
                                                    resultItem.put("TYPE", "ALL DELUGE REC-STN(LIVE)");
                                                    resultItem.put("RECEIVING STATION", String.valueOf(RecStn));
                                                    resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                                    resultItem.put("RAIN IN MM", String.valueOf(rainInMm));
                                                    results.add(resultItem);
                                                } catch (Exception e) {
                                                    e.getMessage();
                                                }
                                                if (!RecStn.equals("")) {
                                                    RR3 += "'" + RecStn + "',";
                                                }
                                            }
                                            RR3 = RR3.substring(0, RR3.length() - 1);
                                            arcGisHelper.getFeatureQueryParameter("NAME IN (" + RR3 + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,recServiceTable, new GisQueryInterface() {
                                                @Override
                                                public void onSuccess(Object featureQueryResult) {
                                                    try {
                                                        if (featureQueryResult != null) {
                                                            for (Object i : (FeatureQueryResult) featureQueryResult) {
                                                                if (i instanceof Feature){
                                                                    Feature feature = (Feature) i;
                                                                    String SeconN = feature.getAttributes().get("NAME").toString();
                                                                    Map<String, Object> attributes = new HashMap<>();

                                                                    for (int i1 = 0; i1 < results.size(); i1++) {
                                                                        if (results.get(i1).containsValue(SeconN)) {
                                                                            Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                            final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                            PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.delugestn)).get();
                                                                            pictureMarkerSymbol.loadAsync();
                                                                            pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                                Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                                graphicsLayer.getGraphics().add(g2);
                                                                            });
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                        } else {
                                                            Toast.makeText(context, "No data found while selecting new feature Rec Substation Live", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } catch (Exception e) {
                                                        Toast.makeText(context, "Something went wrong while selecting new feature Rec Substation Live", Toast.LENGTH_SHORT).show();
                                                    }

                                                }

                                                @Override
                                                public void onFailed(String error) {
                                                    if (error == "false"){
                                                        Toast.makeText(context, "Failed selecting new feature Rec Substation Live", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                        // Historic mode uses the same single-section layout as Live mode, and the
                        // same "NoDataFound" marker.
                        if (Objects.equals(assettype, "Historic")){
                            if (Objects.equals(layertype, "Deluge Pillar")) {
                                if (result.contains("NoDataFound")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Live Data For Deluge Pillar", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Pillar records here also need all seven fields.
                                    String PillNo="",Timeoff="",Reason="",AssetType="",EngineerName="",WaterLevel="",Substation="";
                                    //"&" splits the multiple responses coming from the Server
                                    List<String> pillItemsList = Arrays.asList(result.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < pillItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(pillItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        resultItem.put("TYPE","HISTORIC DELUGE PILLAR");
                                        PillNo = String.valueOf(attribItemsList.get(0));
                                        Timeoff = String.valueOf(attribItemsList.get(1));
                                        Reason = String.valueOf(attribItemsList.get(2));
                                        AssetType = String.valueOf(attribItemsList.get(3));
                                        EngineerName = String.valueOf(attribItemsList.get(4));
                                        WaterLevel = String.valueOf(attribItemsList.get(5));
                                        Substation = String.valueOf(attribItemsList.get(6));

                                        resultItem.put("PILLAR NO", String.valueOf(PillNo));
                                        resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                        resultItem.put("REASON", String.valueOf(Reason));
                                        resultItem.put("ASSET TYPE", String.valueOf(AssetType));
                                        resultItem.put("ENGINEER NAME", String.valueOf(EngineerName));
                                        resultItem.put("WATER LEVEL", String.valueOf(WaterLevel));
                                        resultItem.put("SUBSTATION", String.valueOf(Substation));
                                        results.add(resultItem);
                                        if (!PillNo.equals("")) {
                                            RR1 += "'" + attribItemsList.get(0) + "',";
                                        }
                                    }
                                    RR1 = RR1.substring(0,RR1.length()-1);
                                    arcGisHelper.getFeatureQueryParameter("PILLARNUMBER IN (" + RR1 + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,pillServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object feature1 : (FeatureQueryResult) featureQueryResult) {
                                                        if (feature1 instanceof Feature){
                                                            Feature feature = (Feature) feature1;
                                                            String PillarNo = feature.getAttributes().get("PILLARNUMBER").toString();
                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i=0;i<results.size();i++){
                                                                if (results.get(i).containsValue(PillarNo)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.delugepillar)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }
                                                }else {
                                                    Toast.makeText(context, "No data found while selecting new feature Pillar History", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "Something went wrong while selecting new feature Pillar History", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            Toast.makeText(context, "Failed while selecting new feature Pillar History", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                            if (Objects.equals(layertype, "Deluge Substation")){
                                if (result.contains("NoDataFound")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Live Data For Deluge Substation", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Historic substations are parsed like live ones, with the
                                    // suffix stripped for the query and restored when matching.
                                    List<String> subsItemsList = Arrays.asList(result.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < subsItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(subsItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String Substation = String.valueOf(attribItemsList.get(0));
                                        String Timeoff = String.valueOf(attribItemsList.get(1));
                                        try {
                                            String rainInMm = String.valueOf(attribItemsList.get(2));
                                            resultItem.put("TYPE", "HISTORIC DELUGE SUBSTATION");
                                            resultItem.put("SUBSTATION", String.valueOf(Substation));
                                            resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                            resultItem.put("RAIN IN MM", String.valueOf(rainInMm));
                                            results.add(resultItem);
                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!Substation.equals("")) {
                                            RR2 += "'" + Substation + "',";
                                        }

                                    }
                                    RR2 = RR2.substring(0,RR2.length()-1);
                                    String REPLACE_TXT = " SUBSTATION";
                                    RR2 = RR2.replace(REPLACE_TXT,"");
                                    arcGisHelper.getFeatureQueryParameter("NAME IN ("+ RR2+")", true, QueryParameters.SpatialRelationship.INTERSECTS,subServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i:(FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            String str = feature.getAttributes().get("NAME").toString() + " SUBSTATION";

                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i1=0;i1<results.size();i1++){
                                                                if (results.get(i1).containsValue(str)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.delugesubstation)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }
                                                }else {
                                                    Toast.makeText(context, "No data found while selecting new feature Substation History", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "Something went wrong while selecting new feature Substation History", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            Toast.makeText(context, "Failed while selecting new feature Substation History", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                            if (Objects.equals(layertype, "Deluge Rec-Stn")){
                                if (result.contains("NoDataFound")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Data Found In Rec Substation", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Historic receiving stations are matched on plain NAME.
                                    List<String> recItemsList = Arrays.asList(result.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < recItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(recItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String RecName = String.valueOf(attribItemsList.get(0));
                                        try {
                                            String Timeoff = String.valueOf(attribItemsList.get(1));
                                            String rainInMm = String.valueOf(attribItemsList.get(2));
                                            resultItem.put("TYPE", "HISTORIC DELUGE RECEIVING STATION");
                                            resultItem.put("RECEIVING STATION", String.valueOf(RecName));
                                            resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                            resultItem.put("RAIN IN MM", String.valueOf(rainInMm));
                                            results.add(resultItem);
                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!RecName.equals("")) {
                                            RR3 += "'" + RecName + "',";
                                        }

                                    }
                                    RR3 = RR3.substring(0,RR3.length()-1);
                                    arcGisHelper.getFeatureQueryParameter("NAME IN ("+ RR3+")", true, QueryParameters.SpatialRelationship.INTERSECTS,recServiceTable, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i:(FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            String Recname = feature.getAttributes().get("NAME").toString();

                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i1=0;i1<results.size();i1++){
                                                                if (results.get(i1).containsValue(Recname)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.delugestn)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }
                                                }else {
                                                    Toast.makeText(context, "No data found while selecting new feature Rec Station History", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "Something went wrong while selecting new feature Rec Station History", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            Toast.makeText(context, "Failed selecting new feature Rec Station History", Toast.LENGTH_SHORT).show();
                                        }
                                    });


                                }
                            }
                            if (Objects.equals(layertype, "All")) {
                                if (result.contains("Nodata")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Live Data In All", Toast.LENGTH_SHORT).show();
                                }else {
                                    // Historic/All reads the first three "$" sections, in the same
                                    // layout as Live/All: index 1 holds pillar records, index 0
                                    // substation records and index 2 receiving-station records.
                                    List<String> myItemsList3 = Arrays.asList(result.split("\\$"));
                                    String substn=myItemsList3.get(0);
                                    String liveSub=myItemsList3.get(1);
                                    String pill=myItemsList3.get(2);
                                    if ((!substn.contains("Nodata")) || (!liveSub.contains("Nodata")) || (!pill.contains("Nodata"))) {
                                        if (!liveSub.contains("Nodata")) {
                                            List<String> pillItemsList = Arrays.asList(liveSub.split("\\&"));
                                            List<Map<String, Object>> results = new ArrayList<>();
                                            for (int i = 0; i < pillItemsList.size(); i++) {
                                                List<String> attribItemsList = Arrays.asList(pillItemsList.get(i).split("\\^"));
                                                Map<String, Object> resultItem = new HashMap<>();
                                                resultItem.put("TYPE", "ALL HISTORIC DELUGE PILLAR");
                                                String PillNo = String.valueOf(attribItemsList.get(0));
                                                String Timeoff = String.valueOf(attribItemsList.get(1));
                                                String Reason = String.valueOf(attribItemsList.get(2));
                                                String AssetType = String.valueOf(attribItemsList.get(3));
                                                String EngineerName = String.valueOf(attribItemsList.get(4));
                                                String WaterLevel = String.valueOf(attribItemsList.get(5));
                                                String Substation = String.valueOf(attribItemsList.get(6));

                                                resultItem.put("PILLAR NO", String.valueOf(PillNo));
                                                resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                                resultItem.put("REASON", String.valueOf(Reason));
                                                resultItem.put("ASSET TYPE", String.valueOf(AssetType));
                                                resultItem.put("ENGINEER NAME", String.valueOf(EngineerName));
                                                resultItem.put("WATER LEVEL", String.valueOf(WaterLevel));
                                                resultItem.put("SUBSTATION", String.valueOf(Substation));
                                                results.add(resultItem);
                                                if (!PillNo.equals("")) {
                                                    RR1 += "'" + attribItemsList.get(0) + "',";
                                                }
                                            }
                                            // The trimmed list goes into vals; RR1 itself keeps
                                            // its trailing comma.
                                            String vals = RR1.substring(0,RR1.length()-1);
                                            arcGisHelper.getFeatureQueryParameter("PILLARNUMBER IN (" + vals + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,pillServiceTable, new GisQueryInterface() {
                                                @Override
                                                public void onSuccess(Object featureQueryResult) {
                                                    try {
                                                        if (featureQueryResult != null) {
                                                            for (Object feature1 : (FeatureQueryResult) featureQueryResult) {
                                                                if (feature1 instanceof Feature){
                                                                    Feature feature = (Feature) feature1;
                                                                    String PillarNo = feature.getAttributes().get("PILLARNUMBER").toString();
                                                                    Map<String, Object> attributes = new HashMap<>();
                                                                    for (int i = 0; i < results.size(); i++) {
                                                                        if (results.get(i).containsValue(PillarNo)) {
                                                                            Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                            final Map<String, Object> finalAttributes1 = results.get(i);
                                                                            PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.delugepillar)).get();
                                                                            pictureMarkerSymbol.loadAsync();
                                                                            pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                                Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                                graphicsLayer.getGraphics().add(g2);
                                                                            });
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                        } else {
                                                            Toast.makeText(context, "No data found while selecting new feature Pillar History", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } catch (Exception e) {
                                                        Toast.makeText(context, "Something went wrong while selecting new feature Pillar History", Toast.LENGTH_SHORT).show();
                                                    }

                                                }

                                                @Override
                                                public void onFailed(String error) {
                                                    Toast.makeText(context, "Failed while selecting new feature Pillar History", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                        if (!substn.contains("Nodata")) {
                                            List<String> subsItemsList = Arrays.asList(substn.split("\\&"));
                                            List<Map<String, Object>> results = new ArrayList<>();
                                            for (int i = 0; i < subsItemsList.size(); i++) {
                                                List<String> attribItemsList = Arrays.asList(subsItemsList.get(i).split("\\^"));
                                                Map<String, Object> resultItem = new HashMap<>();
                                                String Substation = String.valueOf(attribItemsList.get(0));
                                                String Timeoff = String.valueOf(attribItemsList.get(1));
                                                try {
                                                    String rainInMm = String.valueOf(attribItemsList.get(2));
                                                    resultItem.put("TYPE", "ALL HISTORIC DELUGE SUBSTATION");
                                                    resultItem.put("SUBSTATION", String.valueOf(Substation));
                                                    resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                                    resultItem.put("RAIN IN MM", String.valueOf(rainInMm));
                                                    results.add(resultItem);
                                                } catch (Exception e) {
                                                    e.getMessage();
                                                }
                                                if (!Substation.equals("")) {
                                                    RR2 += "'" + Substation + "',";
                                                }
                                            }
                                            String REPLACE_TXT = " SUBSTATION";
                                            RR2 = RR2.substring(0, RR2.length() - 1).replace(REPLACE_TXT, "");
                                            arcGisHelper.getFeatureQueryParameter("NAME IN (" + RR2 + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,subServiceTable, new GisQueryInterface() {
                                                @Override
                                                public void onSuccess(Object featureQueryResult) {
                                                    try {
                                                        if (featureQueryResult != null) {
                                                            for (Object i : (FeatureQueryResult) featureQueryResult) {
                                                                if (i instanceof Feature){
                                                                    Feature feature = (Feature) i;
                                                                    String str = feature.getAttributes().get("NAME").toString() + " SUBSTATION";
                                                                    Map<String, Object> attributes = new HashMap<>();
                                                                    for (int i1 = 0; i1 < results.size(); i1++) {
                                                                        if (results.get(i1).containsValue(str)) {
                                                                            Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                            final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                            PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.delugesubstation)).get();
                                                                            pictureMarkerSymbol.loadAsync();
                                                                            pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                                Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                                graphicsLayer.getGraphics().add(g2);
                                                                            });
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                        } else {
                                                            Toast.makeText(context, "No data found while selecting All Historic Substation", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } catch (Exception e) {
                                                        Toast.makeText(context, "Something went wrong while selecting All Historic Substation", Toast.LENGTH_SHORT).show();
                                                    }

                                                }

                                                @Override
                                                public void onFailed(String error) {
                                                    Toast.makeText(context, "Failed selecting All Historic Substation", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                        if (!pill.contains("Nodata")) {
                                            List<String> recItemsList1 = Arrays.asList(pill.split("\\&"));
                                            List<Map<String, Object>> results = new ArrayList<>();
                                            for (int i = 0; i < recItemsList1.size(); i++) {
                                                List<String> attribItemsList = Arrays.asList(recItemsList1.get(i).split("\\^"));
                                                Map<String, Object> resultItem = new HashMap<>();
                                                String RecStn = String.valueOf(attribItemsList.get(0));
                                                try {
                                                    String Timeoff = String.valueOf(attribItemsList.get(1));
                                                    String rainInMm = String.valueOf(attribItemsList.get(2));
                                                    resultItem.put("TYPE", "ALL HISTORIC DELUGE RECEIVING STATION");
                                                    resultItem.put("RECEIVING STATION", String.valueOf(RecStn));
                                                    resultItem.put("TIME SWITCH OFF", String.valueOf(Timeoff));
                                                    resultItem.put("RAIN IN MM", String.valueOf(rainInMm));
                                                    results.add(resultItem);
                                                } catch (Exception e) {
                                                    e.getMessage();
                                                }
                                                if (!RecStn.equals("")) {
                                                    RR3 += "'" + RecStn + "',";
                                                }
                                            }
                                            RR3 = RR3.substring(0, RR3.length() - 1);
                                            arcGisHelper.getFeatureQueryParameter("NAME IN (" + RR3 + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,recServiceTable, new GisQueryInterface() {
                                                @Override
                                                public void onSuccess(Object featureQueryResult) {
                                                    try {
                                                        if (featureQueryResult != null) {
                                                            for (Object i : (FeatureQueryResult) featureQueryResult) {
                                                                if (i instanceof Feature){
                                                                    Feature feature = (Feature) i;
                                                                    String SeconN = feature.getAttributes().get("NAME").toString();
                                                                    Map<String, Object> attributes = new HashMap<>();

                                                                    for (int i1 = 0; i1 < results.size(); i1++) {
                                                                        if (results.get(i1).containsValue(SeconN)) {
                                                                            Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                            final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                            PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.delugestn)).get();
                                                                            pictureMarkerSymbol.loadAsync();
                                                                            pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                                Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                                graphicsLayer.getGraphics().add(g2);
                                                                            });
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                        } else {
                                                            Toast.makeText(context, "No data found while selecting All Historic Receiving Station", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } catch (Exception e) {
                                                        Toast.makeText(context, "Something went wrong while selecting All Historic Receiving Station", Toast.LENGTH_SHORT).show();
                                                    }

                                                }

                                                @Override
                                                public void onFailed(String error) {
                                                    Toast.makeText(context, "Failed selecting All Historic Receiving Station", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                        // The "None" asset type selects by layernone, not layertype. Each year
                        // reads from its own feature table.
                        if (Objects.equals(assettype, "None")){
                            // Records are name^year. A record without a year is left out of
                            // results, but its name is still queried.
                            if (Objects.equals(layernone, "Deluge 2005")){
                                if (result.contains("NoDataFound")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Data Found For 2005", Toast.LENGTH_SHORT).show();
                                } else{
                                    // The whole result is one list of "&"-separated name^year
                                    // records.
                                    List<String> saItemsList = Arrays.asList(result.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < saItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(saItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String NAME = String.valueOf(attribItemsList.get(0));
                                        try{
                                            String YEAR = String.valueOf(attribItemsList.get(1));

                                            resultItem.put("TYPE","DELUGE 2005");
                                            resultItem.put("NAME", String.valueOf(NAME));
                                            resultItem.put("YEAR", String.valueOf(YEAR));


                                            results.add(resultItem);
                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!NAME.equals("")) {
                                            RR1 += "'" + NAME + "',";
                                        }
                                    }
                                    // At least one record must have a non-empty name. Otherwise
                                    // RR1 is "" and this throws into the outer catch.
                                    RR1 = RR1.substring(0,RR1.length()-1);
                                    List<String> lines = Arrays.asList(RR1.split("\\,"));
                                    // query the names in batches of 50
                                    for (int i=0; i<lines.size(); i=i+50){
                                        // Each entry of lines keeps its own quotes from RR1, so
                                        // joining entries with "," rebuilds a valid quoted list
                                        // for this batch.
                                        String batch = "";
                                        for(int j=i;j<i+50 && j<lines.size();j++){
                                            batch=batch+lines.get(j)+",";
                                        }
                                        // Removes the comma left after the last name in the batch.
                                        String batchNames = batch.substring(0,batch.length()-1);
                                        // Deluge 2005 uses noneServiceTable, the table without a
                                        // year suffix.
                                        arcGisHelper.getFeatureQueryParameter("NAME IN ("+ batchNames+")", true, QueryParameters.SpatialRelationship.INTERSECTS,noneServiceTable, new GisQueryInterface() {
                                            @Override
                                            public void onSuccess(Object featureQueryResult) {
                                                try {
                                                    if (featureQueryResult != null) {
                                                        for (Object i: (FeatureQueryResult) featureQueryResult) {
                                                            if (i instanceof Feature){
                                                                Feature feature = (Feature) i;
                                                                String Pill = feature.getAttributes().get("NAME").toString();
                                                                Map<String, Object> attributes = new HashMap<>();
                                                                for (int i1=0;i1<results.size();i1++){
                                                                    // The feature NAME is compared against every value
                                                                    // of each record, including YEAR. A record whose
                                                                    // year equals a feature name would also match.
                                                                    if (results.get(i1).containsValue(Pill)) {
                                                                        Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                        final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                        // Each year uses its own drawable, so the marker
                                                                        // style shows which year the feature belongs to.
                                                                        PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.del2005)).get();
                                                                        pictureMarkerSymbol.loadAsync();
                                                                        pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                            Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                            graphicsLayer.getGraphics().add(g2);
                                                                        });

                                                                    }
                                                                }
                                                            }
                                                        }

                                                    } else {
                                                        Toast.makeText(context, "No data found while selecting Deluge 2005", Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (Exception e) {
                                                    Toast.makeText(context, "Something went wrong while selecting Deluge 2005", Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onFailed(String message) {
                                                Toast.makeText(context, "Failed while selecting Deluge 2005", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }
                            // Same name^year parsing and 50-name batching as 2005, against
                            // noneServiceTable2006.
                            if (Objects.equals(layernone, "Deluge 2006")){
                                if (result.contains("NoDataFound")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Data Found For 2006", Toast.LENGTH_SHORT).show();
                                } else{
                                    List<String> saItemsList = Arrays.asList(result.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < saItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(saItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String NAME = String.valueOf(attribItemsList.get(0));
                                        try{
                                            String YEAR = String.valueOf(attribItemsList.get(1));

                                            resultItem.put("TYPE","DELUGE 2006");
                                            resultItem.put("NAME", String.valueOf(NAME));
                                            resultItem.put("YEAR", String.valueOf(YEAR));


                                            results.add(resultItem);
                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!NAME.equals("")) {
                                            RR1 += "'" + NAME + "',";
                                        }
                                    }
                                    RR1 = RR1.substring(0,RR1.length()-1);
                                    List<String> lines = Arrays.asList(RR1.split("\\,"));
                                    // query the names in batches of 50
                                    for (int i=0; i<lines.size(); i=i+50){
                                        String batch = "";
                                        for(int j=i;j<i+50 && j<lines.size();j++){
                                            batch=batch+lines.get(j)+",";
                                        }
                                        String batchNames = batch.substring(0,batch.length()-1);
                                        arcGisHelper.getFeatureQueryParameter("NAME IN ("+ batchNames+")", true, QueryParameters.SpatialRelationship.INTERSECTS,noneServiceTable2006, new GisQueryInterface() {
                                            @Override
                                            public void onSuccess(Object featureQueryResult) {
                                                try {
                                                    if (featureQueryResult != null) {
                                                        for (Object i: (FeatureQueryResult) featureQueryResult) {
                                                            if (i instanceof Feature){
                                                                Feature feature = (Feature) i;
                                                                String Pill = feature.getAttributes().get("NAME").toString();
                                                                Map<String, Object> attributes = new HashMap<>();
                                                                for (int i1=0;i1<results.size();i1++){
                                                                    if (results.get(i1).containsValue(Pill)) {
                                                                        Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                        final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                        PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.del2006)).get();
                                                                        pictureMarkerSymbol.loadAsync();
                                                                        pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                            Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                            graphicsLayer.getGraphics().add(g2);
                                                                        });

                                                                    }
                                                                }
                                                            }
                                                        }

                                                    } else {
                                                        Toast.makeText(context, "No data found while selecting Deluge 2006", Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }

                                            @Override
                                            public void onFailed(String message) {
                                                Toast.makeText(context, "Failed while selecting Deluge 2006", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }
                            // Same name^year parsing and 50-name batching, against
                            // noneServiceTable2007.
                            if (Objects.equals(layernone, "Deluge 2007")){
                                if (result.contains("NoDataFound")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Data Found For 2007", Toast.LENGTH_SHORT).show();
                                } else{
                                    List<String> saItemsList = Arrays.asList(result.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < saItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(saItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String NAME = String.valueOf(attribItemsList.get(0));
                                        try{
                                            String YEAR = String.valueOf(attribItemsList.get(1));

                                            resultItem.put("TYPE","DELUGE 2007");
                                            resultItem.put("NAME", String.valueOf(NAME));
                                            resultItem.put("YEAR", String.valueOf(YEAR));


                                            results.add(resultItem);
                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!NAME.equals("")) {
                                            RR1 += "'" + NAME + "',";
                                        }
                                    }
                                    RR1 = RR1.substring(0,RR1.length()-1);
                                    List<String> lines = Arrays.asList(RR1.split("\\,"));
                                    // query the names in batches of 50
                                    for (int i=0; i<lines.size(); i=i+50){
                                        String batch = "";
                                        for(int j=i;j<i+50 && j<lines.size();j++){
                                            batch=batch+lines.get(j)+",";
                                        }
                                        String batchNames = batch.substring(0,batch.length()-1);
                                        arcGisHelper.getFeatureQueryParameter("NAME IN ("+ batchNames+")", true, QueryParameters.SpatialRelationship.INTERSECTS,noneServiceTable2007, new GisQueryInterface() {
                                            @Override
                                            public void onSuccess(Object featureQueryResult) {
                                                try {
                                                    if (featureQueryResult != null) {
                                                        for (Object i: (FeatureQueryResult) featureQueryResult) {
                                                            if (i instanceof Feature){
                                                                Feature feature = (Feature) i;
                                                                String Pill = feature.getAttributes().get("NAME").toString();
                                                                Map<String, Object> attributes = new HashMap<>();
                                                                for (int i1=0;i1<results.size();i1++){
                                                                    if (results.get(i1).containsValue(Pill)) {
                                                                        Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                        final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                        PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.del2007)).get();
                                                                        pictureMarkerSymbol.loadAsync();
                                                                        pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                            Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                            graphicsLayer.getGraphics().add(g2);
                                                                        });

                                                                    }
                                                                }
                                                            }
                                                        }

                                                    } else {
                                                        Toast.makeText(context, "No data found while selecting Deluge 2007", Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }

                                            @Override
                                            public void onFailed(String message) {
                                                Toast.makeText(context, "Failed while selecting Deluge 2007", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }
                            // Same name^year parsing and 50-name batching, against
                            // noneServiceTable2008.
                            if (Objects.equals(layernone, "Deluge 2008")){
                                if (result.contains("NoDataFound")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Data Found For 2008", Toast.LENGTH_SHORT).show();
                                } else{
                                    List<String> saItemsList = Arrays.asList(result.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < saItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(saItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String NAME = String.valueOf(attribItemsList.get(0));
                                        try{
                                            String YEAR = String.valueOf(attribItemsList.get(1));

                                            resultItem.put("TYPE","DELUGE 2008");
                                            resultItem.put("NAME", String.valueOf(NAME));
                                            resultItem.put("YEAR", String.valueOf(YEAR));


                                            results.add(resultItem);
                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!NAME.equals("")) {
                                            RR1 += "'" + NAME + "',";
                                        }
                                    }
                                    RR1 = RR1.substring(0,RR1.length()-1);
                                    List<String> lines = Arrays.asList(RR1.split("\\,"));
                                    // query the names in batches of 50
                                    for (int i=0; i<lines.size(); i=i+50){
                                        String batch = "";
                                        for(int j=i;j<i+50 && j<lines.size();j++){
                                            batch=batch+lines.get(j)+",";
                                        }
                                        String batchNames = batch.substring(0,batch.length()-1);
                                        arcGisHelper.getFeatureQueryParameter("NAME IN ("+ batchNames+")", true, QueryParameters.SpatialRelationship.INTERSECTS,noneServiceTable2008, new GisQueryInterface() {
                                            @Override
                                            public void onSuccess(Object featureQueryResult) {
                                                try {
                                                    if (featureQueryResult != null) {
                                                        for (Object i: (FeatureQueryResult) featureQueryResult) {
                                                            if (i instanceof Feature){
                                                                Feature feature = (Feature) i;
                                                                String Pill = feature.getAttributes().get("NAME").toString();
                                                                Map<String, Object> attributes = new HashMap<>();
                                                                for (int i1=0;i1<results.size();i1++){
                                                                    if (results.get(i1).containsValue(Pill)) {
                                                                        Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                        final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                        PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.del2008)).get();
                                                                        pictureMarkerSymbol.loadAsync();
                                                                        pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                            Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                            graphicsLayer.getGraphics().add(g2);
                                                                        });

                                                                    }
                                                                }
                                                            }
                                                        }

                                                    } else {
                                                        Toast.makeText(context, "No data found while selecting Deluge 2008", Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }

                                            @Override
                                            public void onFailed(String message) {
                                                Toast.makeText(context, "Failed while selecting Deluge 2008", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }
                            // Same name^year parsing as the other years.
                            if (Objects.equals(layernone, "Deluge 2009")){
                                if (result.contains("NoDataFound")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Data Found For 2009", Toast.LENGTH_SHORT).show();
                                } else{
                                    List<String> saItemsList = Arrays.asList(result.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < saItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(saItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String NAME = String.valueOf(attribItemsList.get(0));
                                        try{
                                            String YEAR = String.valueOf(attribItemsList.get(1));

                                            resultItem.put("TYPE","DELUGE 2009");
                                            resultItem.put("NAME", String.valueOf(NAME));
                                            resultItem.put("YEAR", String.valueOf(YEAR));


                                            results.add(resultItem);
                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!NAME.equals("")) {
                                            RR1 += "'" + NAME + "',";
                                        }
                                    }
                                    RR1 = RR1.substring(0,RR1.length()-1);
                                    // Unlike 2005-2008, 2011 and 2017, this year sends every name
                                    // in one IN clause, with no batching.
                                    arcGisHelper.getFeatureQueryParameter("NAME IN ("+ RR1+")", true, QueryParameters.SpatialRelationship.INTERSECTS,noneServiceTable2009, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i: (FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            String Pill = feature.getAttributes().get("NAME").toString();
                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i1=0;i1<results.size();i1++){
                                                                if (results.get(i1).containsValue(Pill)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.del2009)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });

                                                                }
                                                            }
                                                        }
                                                    }

                                                } else {
                                                    Toast.makeText(context, "No data found while selecting Deluge 2009", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                            }
                                        }

                                        @Override
                                        public void onFailed(String message) {
                                            Toast.makeText(context, "Failed while selecting Deluge 2009", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                            // Same name^year parsing as the other years.
                            if (Objects.equals(layernone, "Deluge 2010")){
                                if (result.contains("NoDataFound")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Data Found For 2010", Toast.LENGTH_SHORT).show();
                                } else{
                                    List<String> saItemsList = Arrays.asList(result.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < saItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(saItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String NAME = String.valueOf(attribItemsList.get(0));
                                        try{
                                            String YEAR = String.valueOf(attribItemsList.get(1));

                                            resultItem.put("TYPE","DELUGE 2010");
                                            resultItem.put("NAME", String.valueOf(NAME));
                                            resultItem.put("YEAR", String.valueOf(YEAR));


                                            results.add(resultItem);
                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!NAME.equals("")) {
                                            RR1 += "'" + NAME + "',";
                                        }
                                    }
                                    RR1 = RR1.substring(0,RR1.length()-1);
                                    // All names go into a single IN clause, with no batching.
                                    arcGisHelper.getFeatureQueryParameter("NAME IN ("+ RR1+")", true, QueryParameters.SpatialRelationship.INTERSECTS,noneServiceTable2010, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i: (FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            String Pill = feature.getAttributes().get("NAME").toString();
                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i1=0;i1<results.size();i1++){
                                                                if (results.get(i1).containsValue(Pill)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.del2010)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });

                                                                }
                                                            }
                                                        }
                                                    }

                                                } else {
                                                    Toast.makeText(context, "No data found while selecting Deluge 2010", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "Something went wrong while selecting Deluge 2010", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailed(String message) {
                                            Toast.makeText(context, "failed while selecting Deluge 2010", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                            // Same name^year parsing and 50-name batching, against
                            // noneServiceTable2011.
                            if (Objects.equals(layernone, "Deluge 2011")){
                                if (result.contains("NoDataFound")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Data Found For 2011", Toast.LENGTH_SHORT).show();
                                } else{
                                    List<String> saItemsList = Arrays.asList(result.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < saItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(saItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String NAME = String.valueOf(attribItemsList.get(0));
                                        try{
                                            String YEAR = String.valueOf(attribItemsList.get(1));

                                            resultItem.put("TYPE","DELUGE 2011");
                                            resultItem.put("NAME", String.valueOf(NAME));
                                            resultItem.put("YEAR", String.valueOf(YEAR));


                                            results.add(resultItem);
                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!NAME.equals("")) {
                                            RR1 += "'" + NAME + "',";
                                        }
                                    }
                                    RR1 = RR1.substring(0,RR1.length()-1);
                                    List<String> lines = Arrays.asList(RR1.split("\\,"));
                                    // query the names in batches of 50
                                    for (int i=0; i<lines.size(); i=i+50){
                                        String batch = "";
                                        for(int j=i;j<i+50 && j<lines.size();j++){
                                            batch=batch+lines.get(j)+",";
                                        }
                                        String batchNames = batch.substring(0,batch.length()-1);
                                        arcGisHelper.getFeatureQueryParameter("NAME IN ("+ batchNames+")", true, QueryParameters.SpatialRelationship.INTERSECTS,noneServiceTable2011, new GisQueryInterface() {
                                            @Override
                                            public void onSuccess(Object featureQueryResult) {
                                                try {
                                                    if (featureQueryResult != null) {
                                                        for (Object i: (FeatureQueryResult) featureQueryResult) {
                                                            if (i instanceof Feature){
                                                                Feature feature = (Feature) i;
                                                                String Pill = feature.getAttributes().get("NAME").toString();
                                                                Map<String, Object> attributes = new HashMap<>();
                                                                for (int i1=0;i1<results.size();i1++){
                                                                    if (results.get(i1).containsValue(Pill)) {
                                                                        Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                        final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                        PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.del2011)).get();
                                                                        pictureMarkerSymbol.loadAsync();
                                                                        pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                            Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                            graphicsLayer.getGraphics().add(g2);
                                                                        });

                                                                    }
                                                                }
                                                            }
                                                        }

                                                    } else {
                                                        Toast.makeText(context, "No data found while selecting Deluge 2011", Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (Exception e) {
                                                    Toast.makeText(context, "Something went wrong while selecting Deluge 2011", Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onFailed(String message) {
                                                Toast.makeText(context, "Failed selecting Deluge 2011", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }
                            // Same name^year parsing as the other years.
                            if (Objects.equals(layernone, "Deluge 2013")) {
                                if (result.contains("NoDataFound")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Data Found For 2013", Toast.LENGTH_SHORT).show();
                                } else{
                                    List<String> saItemsList = Arrays.asList(result.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < saItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(saItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String NAME = String.valueOf(attribItemsList.get(0));
                                        try{
                                            String YEAR = String.valueOf(attribItemsList.get(1));

                                            resultItem.put("TYPE","DELUGE 2013");
                                            resultItem.put("NAME", String.valueOf(NAME));
                                            resultItem.put("YEAR", String.valueOf(YEAR));


                                            results.add(resultItem);
                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!NAME.equals("")) {
                                            RR1 += "'" + NAME + "',";
                                        }
                                    }
                                    RR1 = RR1.substring(0, RR1.length() - 1);
                                    // All names go into a single IN clause, with no batching.
                                    arcGisHelper.getFeatureQueryParameter("NAME IN (" + RR1 + ")", true, QueryParameters.SpatialRelationship.INTERSECTS,noneServiceTable2013, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i : (FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            String Pill = feature.getAttributes().get("NAME").toString();
                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i1 = 0; i1 < results.size(); i1++) {
                                                                if (results.get(i1).containsValue(Pill)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.del2013)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });

                                                                }
                                                            }
                                                        }
                                                    }


                                                } else {
                                                    Toast.makeText(context, "No dat found while selecting Deluge 2013", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "Something went wrong while selecting Deluge 2013", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailed(String message) {
                                            Toast.makeText(context, "Failed while selecting Deluge 2013", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                            // Same name^year parsing as the other years.
                            if (Objects.equals(layernone, "Deluge 2014")){
                                if (result.contains("NoDataFound")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Data Found For 2014", Toast.LENGTH_SHORT).show();
                                } else{
                                    List<String> saItemsList = Arrays.asList(result.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < saItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(saItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String NAME = String.valueOf(attribItemsList.get(0));
                                        try{
                                            String YEAR = String.valueOf(attribItemsList.get(1));

                                            resultItem.put("TYPE","DELUGE 2014");
                                            resultItem.put("NAME", String.valueOf(NAME));
                                            resultItem.put("YEAR", String.valueOf(YEAR));


                                            results.add(resultItem);
                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!NAME.equals("")) {
                                            RR1 += "'" + NAME + "',";
                                        }
                                    }
                                    RR1 = RR1.substring(0,RR1.length()-1);
                                    // All names go into a single IN clause, with no batching.
                                    arcGisHelper.getFeatureQueryParameter("NAME IN ("+ RR1+")", true, QueryParameters.SpatialRelationship.INTERSECTS,noneServiceTable2014, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i: (FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            String Pill = feature.getAttributes().get("NAME").toString();
                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i1=0;i1<results.size();i1++){
                                                                if (results.get(i1).containsValue(Pill)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.del2014)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });

                                                                }
                                                            }
                                                        }
                                                    }

                                                } else {
                                                    Toast.makeText(context, "No data found while selecting Deluge 2014", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "Something went wrong while selecting Deluge 2014", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailed(String message) {
                                            Toast.makeText(context, "Failed while selecting Deluge 2014", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                            // Same name^year parsing as the other years.
                            if (Objects.equals(layernone, "Deluge 2015")){
                                if (result.contains("NoDataFound")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Data Found For 2015", Toast.LENGTH_SHORT).show();
                                } else{
                                    List<String> saItemsList = Arrays.asList(result.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < saItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(saItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String NAME = String.valueOf(attribItemsList.get(0));
                                        try{
                                            String YEAR = String.valueOf(attribItemsList.get(1));

                                            resultItem.put("TYPE","DELUGE 2015");
                                            resultItem.put("NAME", String.valueOf(NAME));
                                            resultItem.put("YEAR", String.valueOf(YEAR));


                                            results.add(resultItem);
                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!NAME.equals("")) {
                                            RR1 += "'" + NAME + "',";
                                        }
                                    }
                                    RR1 = RR1.substring(0,RR1.length()-1);
                                    // All names go into a single IN clause, with no batching.
                                    arcGisHelper.getFeatureQueryParameter("NAME IN ("+ RR1+")", true, QueryParameters.SpatialRelationship.INTERSECTS,noneServiceTable2015, new GisQueryInterface() {
                                        @Override
                                        public void onSuccess(Object featureQueryResult) {
                                            try {
                                                if (featureQueryResult != null) {
                                                    for (Object i: (FeatureQueryResult) featureQueryResult) {
                                                        if (i instanceof Feature){
                                                            Feature feature = (Feature) i;
                                                            String Pill = feature.getAttributes().get("NAME").toString();
                                                            Map<String, Object> attributes = new HashMap<>();
                                                            for (int i1=0;i1<results.size();i1++){
                                                                if (results.get(i1).containsValue(Pill)) {
                                                                    Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                    final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                    PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.del2015)).get();
                                                                    pictureMarkerSymbol.loadAsync();
                                                                    pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                        Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                        graphicsLayer.getGraphics().add(g2);
                                                                    });

                                                                }
                                                            }
                                                        }
                                                    }

                                                } else {
                                                    Toast.makeText(context, "No data found while selecting Deluge 2015", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                Toast.makeText(context, "Something went wrong while selecting Deluge 2015", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailed(String message) {
                                            Toast.makeText(context, "Failed while selecting Deluge 2015", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                            // Same name^year parsing and 50-name batching, against
                            // noneServiceTable2017.
                            if (Objects.equals(layernone, "Deluge 2017")){
                                if (result.contains("NoDataFound")) {
                                    Toast.makeText(DisasterMapActivity.this, "No Data Found For 2017", Toast.LENGTH_SHORT).show();
                                } else{
                                    List<String> saItemsList = Arrays.asList(result.split("\\&"));
                                    List<Map<String, Object>> results = new ArrayList<>();
                                    for (int i = 0; i < saItemsList.size(); i++) {
                                        List<String> attribItemsList = Arrays.asList(saItemsList.get(i).split("\\^"));
                                        Map<String, Object> resultItem = new HashMap<>();
                                        String NAME = String.valueOf(attribItemsList.get(0));
                                        try{
                                            String YEAR = String.valueOf(attribItemsList.get(1));

                                            resultItem.put("TYPE","DELUGE 2017");
                                            resultItem.put("NAME", String.valueOf(NAME));
                                            resultItem.put("YEAR", String.valueOf(YEAR));


                                            results.add(resultItem);
                                        }catch (Exception e){
                                            e.getMessage();
                                        }
                                        if (!NAME.equals("")) {
                                            RR1 += "'" + NAME + "',";
                                        }
                                    }
                                    RR1 = RR1.substring(0,RR1.length()-1);
                                    List<String> lines = Arrays.asList(RR1.split("\\,"));
                                    // query the names in batches of 50
                                    for (int i=0; i<lines.size(); i=i+50){
                                        String batch = "";
                                        for(int j=i;j<i+50 && j<lines.size();j++){
                                            batch=batch+lines.get(j)+",";
                                        }
                                        String batchNames = batch.substring(0,batch.length()-1);
                                        arcGisHelper.getFeatureQueryParameter("NAME IN ("+ batchNames+")", true, QueryParameters.SpatialRelationship.INTERSECTS,noneServiceTable2017, new GisQueryInterface() {
                                            @Override
                                            public void onSuccess(Object featureQueryResult) {
                                                try {
                                                    if (featureQueryResult != null) {
                                                        for (Object i: (FeatureQueryResult) featureQueryResult) {
                                                            if (i instanceof Feature){
                                                                Feature feature = (Feature) i;
                                                                String Pill = feature.getAttributes().get("NAME").toString();
                                                                Map<String, Object> attributes = new HashMap<>();
                                                                for (int i1=0;i1<results.size();i1++){
                                                                    if (results.get(i1).containsValue(Pill)) {
                                                                        Point labelPoint = GeometryEngine.labelPoint((Polygon) feature.getGeometry());
                                                                        final Map<String, Object> finalAttributes1 = results.get(i1);
                                                                        PictureMarkerSymbol pictureMarkerSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context,R.drawable.del2017)).get();
                                                                        pictureMarkerSymbol.loadAsync();
                                                                        pictureMarkerSymbol.addDoneLoadingListener(() -> {
                                                                            Graphic g2 = new Graphic(labelPoint, finalAttributes1, pictureMarkerSymbol);
                                                                            graphicsLayer.getGraphics().add(g2);
                                                                        });

                                                                    }
                                                                }
                                                            }
                                                        }

                                                    } else {
                                                        Toast.makeText(context, "No data found while selecting Deluge 2017", Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (Exception e) {
                                                    Toast.makeText(context, "Something went wrong while selecting Deluge 2017", Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onFailed(String message) {
                                                Toast.makeText(context, "Failed while selecting Deluge 2017", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }


                        }

                    } else {
                        // The result was non-null but empty.
                        Toast.makeText(DisasterMapActivity.this, "no data found", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // A null result is reported as a connection problem.
                    Toast.makeText(getBaseContext(), "Connection Error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {}
        }

    }

    /**
     * Calls the DelugeAssetLocation SOAP method with an asset type and subtype.
     */
    // Parses deluge asset records ('&' between records, '^' between fields) for the
    // current asset subtype and adds a marker per record to the graphics layer.
    @SuppressLint("UseCompatLoadingForDrawables")
    private class DelugeAssetWSAsyncTask extends AsyncTask<String, Void, String> {

        private String assetsubtype;
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... strings) {
            // The caller must pass at least two strings: [0] is the asset type and [1] is the
            // subtype. Fewer throws ArrayIndexOutOfBoundsException before any request is sent.
            assetsubtype = strings[1];

            // The namespace and METHOD_NAME must match the service's SOAP action.
            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
            request.addProperty("assettype", strings[0]);
            request.addProperty("assetsubtype", strings[1]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // The envelope carries exactly one header element, the authentication header.
            envelope.headerOut = new Element[1];
            // The username and the credential are read from the same index of their lists, so the
            // two lists must stay aligned.
            String User = encryption.decryptOrNull((String) getServiceUsername().get(38));
            String pass = encryption.decryptOrNull((String) getServiceCredential().get(38));
            envelope.headerOut[0] = buildAuthHeader(User, pass);
            // The server address is stored encrypted in preferences and decrypted for each
            // request. The service path is appended to it below.
            String serverIp = encryption.decryptOrNull(getSharedPreferences("serverip_log", Context.MODE_PRIVATE).getString("server_ip", ""));
            String response = "";
            try {
                // The response must be a SoapPrimitive. Any other response type, a network error
                // or a timeout lands in the catch and leaves response as "".
                SoapPrimitive result = (SoapPrimitive) NetworkHelper.call(DisasterMapActivity.this, request, envelope, serverIp + "/mobileldap/Service.asmx", 60000).getResponse();
                response = result.toString();
            } catch (Exception e) {

            }
            // Returns "" on any failure, never null.
            return response;
        }

        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before doInBackground starts. It is stored in the field so it
            // can be dismissed later.
            progressDialog = ProgressDialog.show(DisasterMapActivity.this, "Retrieving Data.", "Loading...");
        }

        @Override
        protected void onPostExecute(String s) {

            // progressDialog must be assigned before this runs. This call is outside the try, so a
            // null dialog would fail before any toast.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                // A null result and an empty result are told apart: null gives the connection
                // toast, "" gives the no-data toast. Neither adds markers.
                if (s == null) {
                    Toast.makeText(getBaseContext(), "Connection Error", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(s)) {
                    Toast.makeText(DisasterMapActivity.this, "no data found", Toast.LENGTH_SHORT).show();

                } else {

                    // The subtype blocks are separate ifs rather than else-ifs, but only one can
                    // match because each compares against a different literal. Objects.equals
                    // accepts a null assetsubtype without throwing. An unknown subtype adds no
                    // markers and shows no toast.
                    if (Objects.equals(assetsubtype, "REL")) {

                        // The '^' separator must be escaped because it is a regex anchor; the
                        // escape on '&' only keeps both splits in the same form. String.split
                        // drops trailing empty strings, so a trailing '&' adds no empty record. A
                        // leading '&' makes the first record "", and its get(1) throws.
                        List<String> data = Arrays.asList(s.split("\\&"));

                        for (int i = 0; i < data.size(); i++) {
                            // Trailing empty fields are dropped too. For example, "a^b^^" gives
                            // two elements, not four, so a record whose last fields are blank
                            // fails its index reads. REL needs at least 12 fields; extra fields
                            // are ignored.
                            List<String> asset_info = Arrays.asList(data.get(i).split("\\^"));

                            String SAP = String.valueOf(asset_info.get(0));
                            String location = String.valueOf(asset_info.get(1));
                            String division = String.valueOf(asset_info.get(2));
                            String pumptype = String.valueOf(asset_info.get(3));
                            String manufacturer = String.valueOf(asset_info.get(4));
                            String pumps = String.valueOf(asset_info.get(5));
                            String name = String.valueOf(asset_info.get(6));
                            String number = String.valueOf(asset_info.get(7));
                            String tpnname = String.valueOf(asset_info.get(8));
                            String tpnnum = String.valueOf(asset_info.get(9));
                            String latitude = String.valueOf(asset_info.get(10));
                            String longitude = String.valueOf(asset_info.get(11));


                            // A non-numeric coordinate throws NumberFormatException here. Like
                            // every failure in this loop, it reaches the catch below, which stops
                            // all later records. Markers already queued for earlier records still
                            // appear.
                            double latitude_Double = Double.parseDouble(latitude);
                            double longitude_Double = Double.parseDouble(longitude);

                            // Point takes x then y, so longitude goes first even though the record
                            // stores latitude before it.
                            Point pointRel = new Point(longitude_Double, latitude_Double);

                            Map<String, Object> attr = new HashMap<String, Object>(); // Instantiate Map object
                            Point pointRelM = (Point) GeometryEngine.project(pointRel, SpatialReferences.getWgs84());


                            attr.put("TYPE", "REL");
                            attr.put("SAPFL", String.valueOf(SAP));
                            attr.put("LOCATON", String.valueOf(location));
                            attr.put("DIVISION", String.valueOf(division));
                            attr.put("PUMPTYPE", String.valueOf(pumptype));
                            attr.put("MANU", String.valueOf(manufacturer));
                            attr.put("PUMPS", String.valueOf(pumps));
                            attr.put("NAME", String.valueOf(name));
                            attr.put("NUMBER", String.valueOf(number));
                            attr.put("TPNNAME", String.valueOf(tpnname));
                            attr.put("TPNNUM", String.valueOf(tpnnum));
                            // The stored value is the parsed double, not the raw field. For
                            // example, "19" is stored as "19.0" and "19.070" as "19.07".
                            attr.put("LATITUDE", String.valueOf(latitude_Double));
                            attr.put("LONGITUDE", String.valueOf(longitude_Double));


                            // get() waits for the symbol future on this thread. Its checked
                            // exceptions are caught below. The cast requires the resource to
                            // inflate to a BitmapDrawable; any other drawable type throws
                            // ClassCastException, which ends in the same error toast.
                            PictureMarkerSymbol bluePinSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.rel_pump)).get();

                            bluePinSymbol.loadAsync();
                            // The graphic is added only when the symbol has finished loading, so
                            // markers appear after this method returns. Exceptions thrown inside
                            // this listener are not caught by the try around the loop.
                            // graphicsLayer must already be set by then.
                            bluePinSymbol.addDoneLoadingListener(() -> {
                                // pointRelM, attr and bluePinSymbol are declared inside the loop.
                                // Each listener therefore captures its own record's values.
                                Graphic pumppointGraphic = new Graphic(pointRelM, attr, bluePinSymbol);


                                graphicsLayer.getGraphics().add(pumppointGraphic);


                            });
                        }

                    }
                    if (Objects.equals(assetsubtype, "MCGM")) {

                        List<String> data = Arrays.asList(s.split("\\&"));

                        for (int i = 0; i < data.size(); i++) {
                            // MCGM records put latitude and longitude first (fields 0 and 1),
                            // unlike the other subtypes. At least 9 fields are needed.
                            List<String> asset_info = Arrays.asList(data.get(i).split("\\^"));

                            String ward_name = String.valueOf(asset_info.get(2));
                            String division = String.valueOf(asset_info.get(3));
                            String ward_unit = String.valueOf(asset_info.get(4));
                            String location = String.valueOf(asset_info.get(5));
                            String number = String.valueOf(asset_info.get(6));
                            String capacity = String.valueOf(asset_info.get(7));
                            String mobile = String.valueOf(asset_info.get(8));

                            String latitude = String.valueOf(asset_info.get(0));
                            String longitude = String.valueOf(asset_info.get(1));


                            double latitude_Double = Double.parseDouble(latitude);
                            double longitude_Double = Double.parseDouble(longitude);

                            Point pointMCGM = new Point(longitude_Double, latitude_Double);

                            Map<String, Object> attr = new HashMap<String, Object>(); // Instantiate Map object
                            Point pointMCGMM = (Point) GeometryEngine.project(pointMCGM, SpatialReferences.getWgs84());


                            attr.put("TYPE", "MCGM");
                            attr.put("LATITUDE", String.valueOf(latitude_Double));
                            attr.put("LONGITUDE", String.valueOf(longitude_Double));
                            attr.put("WARD", String.valueOf(ward_name));
                            attr.put("DIVISION", String.valueOf(division));
                            attr.put("UNIT", String.valueOf(ward_unit));
                            attr.put("LOCATION", String.valueOf(location));
                            attr.put("NO", String.valueOf(number));
                            attr.put("CAPACITY", String.valueOf(capacity));
                            attr.put("MOBILE", String.valueOf(mobile));


                            PictureMarkerSymbol bluePinSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync(
                                    (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.mcgm_pump_green)).get();

                            bluePinSymbol.loadAsync();
                            bluePinSymbol.addDoneLoadingListener(() -> {
                                Graphic pumppointGraphic = new Graphic(pointMCGMM, attr, bluePinSymbol);
                                graphicsLayer.getGraphics().add(pumppointGraphic);


                            });


                        }
                    }

                    if (Objects.equals(assetsubtype, "DG SET")) {

                        List<String> data = Arrays.asList(s.split("\\&"));

                        for (int i = 0; i < data.size(); i++) {
                            List<String> asset_info = Arrays.asList(data.get(i).split("\\^"));

                            String VehicleNo = String.valueOf(asset_info.get(0));
                            String VehicleStatus = String.valueOf(asset_info.get(1));
                            String BookStatus = String.valueOf(asset_info.get(2));
                            String RefilStatus = String.valueOf(asset_info.get(3));
                            String VehicleType = String.valueOf(asset_info.get(4));
                            String KVARating = String.valueOf(asset_info.get(5));
                            String Time = String.valueOf(asset_info.get(6));
                            // Field 7 is upper-cased so the "NO" test below matches "no" or "No"
                            // as well. This field only picks the icon and is not stored in attr.
                            // DG SET records need at least 10 fields.
                            String book = String.valueOf(asset_info.get(7)).toUpperCase();

                            String latitude = String.valueOf(asset_info.get(8));
                            String longitude = String.valueOf(asset_info.get(9));


                            double latitude_Double = Double.parseDouble(latitude);
                            double longitude_Double = Double.parseDouble(longitude);

                            Point pointMCGM = new Point(longitude_Double, latitude_Double);

                            Map<String, Object> attr = new HashMap<String, Object>(); // Instantiate Map object
                            Point pointMCGMM = (Point) GeometryEngine.project(pointMCGM, SpatialReferences.getWgs84());


                            attr.put("TYPE", "DG SET");
                            attr.put("LATITUDE", String.valueOf(latitude_Double));
                            attr.put("LONGITUDE", String.valueOf(longitude_Double));
                            attr.put("VEHICLE NO", String.valueOf(VehicleNo));
                            attr.put("VEHICLE STATUS", String.valueOf(VehicleStatus));
                            attr.put("BOOK STATUS", String.valueOf(BookStatus));
                            attr.put("REFIL STATUS", String.valueOf(RefilStatus));
                            attr.put("VEHICLE TYPE", String.valueOf(VehicleType));
                            attr.put("KVA RATING", String.valueOf(KVARating));
                            attr.put("TIME", String.valueOf(Time));


                            // "NO" selects orange_top_neww. Every other value, including an empty
                            // field, selects blue_top_car_neww.
                            PictureMarkerSymbol bluePinSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync(
                                    String.valueOf(book).equals("NO") ? (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.orange_top_neww) : (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.blue_top_car_neww)).get();

                            bluePinSymbol.loadAsync();
                            bluePinSymbol.addDoneLoadingListener(() -> {
                                Graphic pumppointGraphic = new Graphic(pointMCGMM, attr, bluePinSymbol);
                                graphicsLayer.getGraphics().add(pumppointGraphic);


                            });


                        }
                    }

                    if (Objects.equals(assetsubtype, "SITE")) {

                        List<String> data = Arrays.asList(s.split("\\&"));

                        for (int i = 0; i < data.size(); i++) {
                            List<String> asset_info = Arrays.asList(data.get(i).split("\\^"));

                            String VehicleNo = String.valueOf(asset_info.get(0));
                            String VehicleStatus = String.valueOf(asset_info.get(1));
                            String BookStatus = String.valueOf(asset_info.get(2));
                            String RefilStatus = String.valueOf(asset_info.get(3));
                            String VehicleType = String.valueOf(asset_info.get(4));
                            String KVARating = String.valueOf(asset_info.get(5));
                            String Time = String.valueOf(asset_info.get(6));

                            // SITE reads fields 8 and 9 for coordinates and never reads field 7,
                            // so a record still needs at least 10 fields.
                            String latitude = String.valueOf(asset_info.get(8));
                            String longitude = String.valueOf(asset_info.get(9));


                            double latitude_Double = Double.parseDouble(latitude);
                            double longitude_Double = Double.parseDouble(longitude);

                            Point pointMCGM = new Point(longitude_Double, latitude_Double);

                            Map<String, Object> attr = new HashMap<String, Object>(); // Instantiate Map object
                            Point pointMCGMM = (Point) GeometryEngine.project(pointMCGM, SpatialReferences.getWgs84());


                            attr.put("TYPE", "SITE");
                            attr.put("LATITUDE", String.valueOf(latitude_Double));
                            attr.put("LONGITUDE", String.valueOf(longitude_Double));
                            attr.put("VEHICLE NO", String.valueOf(VehicleNo));
                            attr.put("VEHICLE STATUS", String.valueOf(VehicleStatus));
                            attr.put("BOOK STATUS", String.valueOf(BookStatus));
                            attr.put("REFIL STATUS", String.valueOf(RefilStatus));
                            attr.put("VEHICLE TYPE", String.valueOf(VehicleType));
                            attr.put("KVA RATING", String.valueOf(KVARating));
                            attr.put("TIME", String.valueOf(Time));


                            // The vehicle type is matched exactly and case-sensitively. For
                            // example, "T407" and "TEMPO" share blue_top_car_neww, while "jeep"
                            // falls through to the default blue icon.
                            PictureMarkerSymbol bluePinSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync(
                                    String.valueOf(VehicleType).equals("TESTING VAN") ? (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.testing) :
                                            (String.valueOf(VehicleType).equals("T407") || String.valueOf(VehicleType).equals("TEMPO")) ? (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.blue_top_car_neww) :
                                                    String.valueOf(VehicleType).equals("CAR") ? (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.dgset_car_new) :
                                                            String.valueOf(VehicleType).equals("JEEP") ? (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.jeep_car_newww) :
                                                                    String.valueOf(VehicleType).equals("PICK-UP") ? (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.car_neww) :
                                                                            String.valueOf(VehicleType).equals("HYDRAULIC BOOM") ? (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.hydrolicboom) :
                                                                                    (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.blue)).get();

                            bluePinSymbol.loadAsync();
                            bluePinSymbol.addDoneLoadingListener(() -> {
                                Graphic pumppointGraphic = new Graphic(pointMCGMM, attr, bluePinSymbol);
                                graphicsLayer.getGraphics().add(pumppointGraphic);


                            });


                        }
                    } // sITE

                    if (Objects.equals(assetsubtype, "HT")) {

                        List<String> data = Arrays.asList(s.split("\\&"));

                        for (int i = 0; i < data.size(); i++) {
                            List<String> asset_info = Arrays.asList(data.get(i).split("\\^"));

                            // HT and LT records share one layout of 7 fields, with latitude and
                            // longitude at 5 and 6. Field 2 is stored under "MOBILE NO".
                            String an = String.valueOf(asset_info.get(0));
                            String name = String.valueOf(asset_info.get(1));
                            String assignedloc = String.valueOf(asset_info.get(2));
                            String s_start = String.valueOf(asset_info.get(3));
                            String s_end = String.valueOf(asset_info.get(4));
                            String latitude = String.valueOf(asset_info.get(5));
                            String longitude = String.valueOf(asset_info.get(6));


                            double latitude_Double = Double.parseDouble(latitude);
                            double longitude_Double = Double.parseDouble(longitude);

                            Point pointMCGM = new Point(longitude_Double, latitude_Double);

                            Map<String, Object> attr = new HashMap<String, Object>(); // Instantiate Map object
                            Point pointMCGMM = (Point) GeometryEngine.project(pointMCGM, SpatialReferences.getWgs84());


                            attr.put("TYPE", "HT");
                            attr.put("LATITUDE", String.valueOf(latitude_Double));
                            attr.put("LONGITUDE", String.valueOf(longitude_Double));
                            attr.put("DEPARTMENT", String.valueOf(an));
                            attr.put("NAME", String.valueOf(name));
                            attr.put("MOBILE NO", String.valueOf(assignedloc));
                            attr.put("SHIFT_START", String.valueOf(s_start));
                            attr.put("SHIFT_END", String.valueOf(s_end));


                            PictureMarkerSymbol bluePinSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync(
                                    (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.crew_ht)).get();

                            bluePinSymbol.loadAsync();
                            bluePinSymbol.addDoneLoadingListener(() -> {
                                Graphic pumppointGraphic = new Graphic(pointMCGMM, attr, bluePinSymbol);
                                graphicsLayer.getGraphics().add(pumppointGraphic);


                            });


                        }
                    } // HT

                    if (Objects.equals(assetsubtype, "LT")) {

                        List<String> data = Arrays.asList(s.split("\\&"));

                        for (int i = 0; i < data.size(); i++) {
                            List<String> asset_info = Arrays.asList(data.get(i).split("\\^"));

                            String an = String.valueOf(asset_info.get(0));
                            String name = String.valueOf(asset_info.get(1));
                            String assignedloc = String.valueOf(asset_info.get(2));
                            String s_start = String.valueOf(asset_info.get(3));
                            String s_end = String.valueOf(asset_info.get(4));
                            String latitude = String.valueOf(asset_info.get(5));
                            String longitude = String.valueOf(asset_info.get(6));


                            double latitude_Double = Double.parseDouble(latitude);
                            double longitude_Double = Double.parseDouble(longitude);

                            Point pointMCGM = new Point(longitude_Double, latitude_Double);

                            Map<String, Object> attr = new HashMap<String, Object>(); // Instantiate Map object
                            Point pointMCGMM = (Point) GeometryEngine.project(pointMCGM, SpatialReferences.getWgs84());


                            attr.put("TYPE", "LT");
                            attr.put("LATITUDE", String.valueOf(latitude_Double));
                            attr.put("LONGITUDE", String.valueOf(longitude_Double));
                            attr.put("DEPARTMENT", String.valueOf(an));
                            attr.put("NAME", String.valueOf(name));
                            attr.put("MOBILE NO", String.valueOf(assignedloc));
                            attr.put("SHIFT_START", String.valueOf(s_start));
                            attr.put("SHIFT_END", String.valueOf(s_end));


                            PictureMarkerSymbol bluePinSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync(
                                    (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.crew_lt)).get();

                            bluePinSymbol.loadAsync();
                            bluePinSymbol.addDoneLoadingListener(() -> {
                                Graphic pumppointGraphic = new Graphic(pointMCGMM, attr, bluePinSymbol);
                                graphicsLayer.getGraphics().add(pumppointGraphic);


                            });


                        }
                    } // LT


                    if (Objects.equals(assetsubtype, "REC_STN")) {

                        List<String> data = Arrays.asList(s.split("\\&"));

                        for (int i = 0; i < data.size(); i++) {
                            List<String> asset_info = Arrays.asList(data.get(i).split("\\^"));

                            // REC_STN records have 6 fields. Field 1 is stored under "STANDBYLOC"
                            // and field 2 under "SHIFT_START", whatever the local names say.
                            String an = String.valueOf(asset_info.get(0));
                            String name = String.valueOf(asset_info.get(1));
                            String assignedloc = String.valueOf(asset_info.get(2));
                            String s_end = String.valueOf(asset_info.get(3));
                            String latitude = String.valueOf(asset_info.get(4));
                            String longitude = String.valueOf(asset_info.get(5));


                            double latitude_Double = Double.parseDouble(latitude);
                            double longitude_Double = Double.parseDouble(longitude);

                            Point pointMCGM = new Point(longitude_Double, latitude_Double);

                            Map<String, Object> attr = new HashMap<String, Object>(); // Instantiate Map object
                            Point pointMCGMM = (Point) GeometryEngine.project(pointMCGM, SpatialReferences.getWgs84());


                            attr.put("TYPE", "REC_STN");
                            attr.put("LATITUDE", String.valueOf(latitude_Double));
                            attr.put("LONGITUDE", String.valueOf(longitude_Double));
                            attr.put("DEPARTMENT", String.valueOf(an));
                            attr.put("STANDBYLOC", String.valueOf(name));
                            attr.put("SHIFT_START", String.valueOf(assignedloc));
                            attr.put("SHIFT_END", String.valueOf(s_end));


                            PictureMarkerSymbol bluePinSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync(
                                    (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.crew_recstn)).get();

                            bluePinSymbol.loadAsync();
                            bluePinSymbol.addDoneLoadingListener(() -> {
                                Graphic pumppointGraphic = new Graphic(pointMCGMM, attr, bluePinSymbol);
                                graphicsLayer.getGraphics().add(pumppointGraphic);


                            });


                        }
                    } // recstn

                    if (Objects.equals(assetsubtype, "REL_STN")) {

                        List<String> data = Arrays.asList(s.split("\\&"));

                        for (int i = 0; i < data.size(); i++) {
                            List<String> asset_info = Arrays.asList(data.get(i).split("\\^"));

                            // REL_STN records have 8 fields, with the weather values in fields 1
                            // to 5. All of them are stored as the raw strings, without parsing.
                            String recname = String.valueOf(asset_info.get(0));
                            String rain_in_mm = String.valueOf(asset_info.get(1));
                            String temp = String.valueOf(asset_info.get(2));
                            String wind = String.valueOf(asset_info.get(3));
                            String humidity = String.valueOf(asset_info.get(4));
                            String weatherdate = String.valueOf(asset_info.get(5));
                            String latitude = String.valueOf(asset_info.get(6));
                            String longitude = String.valueOf(asset_info.get(7));


                            double latitude_Double = Double.parseDouble(latitude);
                            double longitude_Double = Double.parseDouble(longitude);

                            Point pointMCGM = new Point(longitude_Double, latitude_Double);

                            Map<String, Object> attr = new HashMap<String, Object>(); // Instantiate Map object
                            Point pointMCGMM = (Point) GeometryEngine.project(pointMCGM, SpatialReferences.getWgs84());


                            attr.put("TYPE", "REL_STN");
                            attr.put("LATITUDE", String.valueOf(latitude_Double));
                            attr.put("LONGITUDE", String.valueOf(longitude_Double));
                            attr.put("RECNAME", String.valueOf(recname));
                            attr.put("RAIN_IN_MM", String.valueOf(rain_in_mm));
                            attr.put("TEMPC", String.valueOf(temp));
                            attr.put("WIND_KPH", String.valueOf(wind));
                            attr.put("HUMIDITY", String.valueOf(humidity));
                            attr.put("WEATHERDATE", String.valueOf(weatherdate));


                            PictureMarkerSymbol bluePinSymbol = (PictureMarkerSymbol) PictureMarkerSymbol.createAsync(
                                    (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.rainfall_recstn)).get();

                            bluePinSymbol.loadAsync();
                            bluePinSymbol.addDoneLoadingListener(() -> {
                                Graphic pumppointGraphic = new Graphic(pointMCGMM, attr, bluePinSymbol);
                                graphicsLayer.getGraphics().add(pumppointGraphic);


                            });


                        }
                    }
                }

            } catch (Exception e) {
                // A single malformed record ends parsing for the whole response, not just for that
                // record.
                Toast.makeText(DisasterMapActivity.this, "Error in getting deluge data", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
