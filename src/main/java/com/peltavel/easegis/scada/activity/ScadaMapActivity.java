/*
 * Shows a map of station features for one station type and, when a marker is tapped, their P.T.
 * capacity and load figures. In onCreate the launching intent's flags choose the station type, and
 * the map service URL is decrypted from preferences. Two feature layers are then loaded, falling
 * back to a second service URL if the first layer fails. Once loaded, GetRecListTask asks a SOAP
 * service for the station list, queries matching polygons and drops a picture marker at each
 * polygon's label point. A tap on a marker runs GetPTListTask, which calls a second SOAP operation
 * and shows the parsed rows in a callout. A 15-minute inactivity timer, restarted on each user
 * interaction, clears session preferences and opens SessionTimeOut when it expires.
 */
package com.peltavel.easegis.scada.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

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
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.gishelper.ArcGisHelper;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.dashboard.activity.SessionTimeOut;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class ScadaMapActivity extends MyBaseActivity {

    /**
     * Helper that licenses the map view and runs the attribute query used to place the station
     * markers.
     */
    ArcGisHelper arcGisHelper;
    MapView map;
    private static final String TAG = "ScadaMapActivity";
    ProgressDialog dialog;
    /**
     * Layer 25 of the service; its table is the one queried by functional location in
     * GetRecListTask, so it must be loaded before that task starts.
     */
    FeatureLayer recFeatureLayer;
    ServiceFeatureTable recFeatureLayer_serviceTable;
    /**
     * Layer 28 of the service, added to the map for display only; nothing queries it.
     */
    FeatureLayer subdivisionLayer;
    ServiceFeatureTable subdivisionLayer_serviceTable;
    final SpatialReference wm = SpatialReference.create(102100);//web mercator
    final SpatialReference egs = SpatialReference.create(4326);//wgs84
    /**
     * Raw flags of the launching intent, used as a selector: 1 picks the transmission type, 2 the
     * REC type, and any other value leaves both type strings empty.
     */
    int flag;
    /**
     * Overlay holding one picture marker per matched station; created only after the layers load,
     * and the tap handler identifies against it.
     */
    GraphicsOverlay graphicsLayer;
    private final String NAMESPACE = "http://tempuri.org/";
    private final String SOAP_ACTION = "http://tempuri.org/getScadaMapRecList";
    /**
     * SOAP method for the station list, used by get_RecList with NAMESPACE.
     */
    private final String METHOD_NAME = "getScadaMapRecList";

    private final String SOAP_ACTION2 = "http://tempuri.org/getTransOrStationData";
    /**
     * SOAP method for one station's P.T. data, used by get_PTList with NAMESPACE.
     */
    private final String METHOD_NAME2 = "getTransOrStationData";

    /**
     * Inactivity timer built at the end of onCreate; onResume and onUserInteraction start it, and
     * onPause and onDestroy cancel it.
     */
    CountDownTimer timer;
    /**
     * textCountdown holds the seconds part of the remaining time as set by onTick; service_url is
     * whichever map service URL, primary or fallback, is currently in use.
     */
    String textCountdown, service_url = "";
    SharedPreferences loginSessionPrefs;
    SharedPreferences LoginDetails;
    /**
     * Sent to the two SOAP calls; stationType also selects which marker icon is drawn.
     */
    String recType = "", stationType = "";
    /**
     * Callout from the last tap, kept so the next tap can dismiss it before identifying.
     */
    Callout mCallout;
    Encryption encryption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scada_map);

        try {
            // Throws if the activity has no action bar; the empty catch then skips the whole
            // action bar setup instead of failing onCreate.
            Objects.requireNonNull(getSupportActionBar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setIcon(R.mipmap.adaniicon);
        } catch (Exception e) {
        }

        // Example: an intent whose flags equal 2 yields recType "REC" and stationType "STATION",
        // so REC icons are drawn and both SOAP requests carry those values.
        flag = getIntent().getFlags();

        if (flag == 1) {
            recType = "220kv";
            stationType = "TRANSMISSION";
        } else if (flag == 2) {
            recType = "REC";
            stationType = "STATION";
        }
        arcGisHelper = new ArcGisHelper(this);
        map = (MapView) findViewById(R.id.map);
        // Opening view with a streets basemap at zoom level 11; it is replaced by the animated
        // viewpoint set once the layers load.
        ArcGISMap arcGISMap = new ArcGISMap(Basemap.Type.STREETS, 19.119, 72.847, 11);
        map.setMap(arcGISMap);

        arcGisHelper.setLicenseonmap(map);

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences("User_Log", MODE_PRIVATE);
        loginSessionPrefs = getSharedPreferences("session_log", MODE_PRIVATE);

        // primary and fallback service urls are stored as "primary$fallback&..."
        String url = encryption.decryptOrNull(loginSessionPrefs.getString("gis_url", ""));
        // Keeps the text before the first '$', so "A$B&C" gives "A". The stored value must contain
        // '$', otherwise substring gets an end index of -1 and throws.
        service_url = url.substring(0, url.indexOf('$'));

        recFeatureLayer_serviceTable = new ServiceFeatureTable(service_url + "/25");
        recFeatureLayer = new FeatureLayer(recFeatureLayer_serviceTable);
        recFeatureLayer.loadAsync();

        subdivisionLayer_serviceTable = new ServiceFeatureTable(service_url + "/28");
        subdivisionLayer = new FeatureLayer(subdivisionLayer_serviceTable);
        subdivisionLayer.loadAsync();

        // Indeterminate dialog shown until the first load outcome; the listener below dismisses it
        // on every path.
        dialog = ProgressDialog.show(ScadaMapActivity.this, "Please Wait", "connecting to services... ", true);

        // Only the layer-25 load status drives the flow; layer 28 is added to the map whatever its
        // own load result is.
        recFeatureLayer.addDoneLoadingListener(() -> {
            if (recFeatureLayer.getLoadStatus() == LoadStatus.LOADED) {
                // Dismissal is posted to the UI thread because the done-loading listener is not
                // guaranteed to run there.
                ScadaMapActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });

                // Added in this order so layer 25 is drawn above layer 28, since later operational
                // layers draw on top.
                map.getMap().getOperationalLayers().add(subdivisionLayer);
                map.getMap().getOperationalLayers().add(recFeatureLayer);

                graphicsLayer = new GraphicsOverlay();
                map.getGraphicsOverlays().add(graphicsLayer);

                Point centerPoint = (Point) GeometryEngine.project(new Point(72.850664, 19.160157, SpatialReferences.getWgs84()), SpatialReferences.getWgs84());
                // Recenters at scale 1:440000 with a 3-second animation.
                map.setViewpointAsync(new Viewpoint(centerPoint, 440000), 3);

                // Started only after the overlay exists, because onSuccess adds graphics to
                // graphicsLayer.
                new GetRecListTask().execute();

            } else if (recFeatureLayer.getLoadStatus() == LoadStatus.FAILED_TO_LOAD && url.indexOf('&') > url.indexOf('$')) {
                // Both layers are rebuilt against the fallback URL, replacing the fields so that
                // the later query and the tap handler use the new table.
                service_url = url.substring(url.indexOf('$') + 1, url.indexOf('&'));
                subdivisionLayer_serviceTable = new ServiceFeatureTable(service_url + "/28");
                subdivisionLayer = new FeatureLayer(subdivisionLayer_serviceTable);
                recFeatureLayer_serviceTable = new ServiceFeatureTable(service_url + "/25");
                recFeatureLayer = new FeatureLayer(recFeatureLayer_serviceTable);
                // The same success steps as the primary path, but only one retry is made: a second
                // failure shows the unavailable toast.
                recFeatureLayer.addDoneLoadingListener(() -> {
                    if (recFeatureLayer.getLoadStatus() == LoadStatus.LOADED) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        map.getMap().getOperationalLayers().add(subdivisionLayer);
                        map.getMap().getOperationalLayers().add(recFeatureLayer);

                        graphicsLayer = new GraphicsOverlay();
                        map.getGraphicsOverlays().add(graphicsLayer);

                        Point centerPoint = (Point) GeometryEngine.project(new Point(72.850664, 19.160157, SpatialReferences.getWgs84()), SpatialReferences.getWgs84());
                        map.setViewpointAsync(new Viewpoint(centerPoint, 440000), 3);
                        new GetRecListTask().execute();

                    } else {
                        ScadaMapActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        Toast.makeText(ScadaMapActivity.this, "Map service currently unavailable", Toast.LENGTH_SHORT).show();
                    }
                });
                // The listener is attached before the load call, so the load result cannot be
                // missed.
                recFeatureLayer.loadAsync();
            } else {
                ScadaMapActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                Toast.makeText(ScadaMapActivity.this, "Map service currently unavailable", Toast.LENGTH_SHORT).show();
            }
        });

        // Single taps identify the nearest marker and request that station's P.T. list; the
        // callout from the previous tap is closed first.
        map.setOnTouchListener(new DefaultMapViewOnTouchListener(this, map) {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {

                try {

                    android.graphics.Point screenPoint = new android.graphics.Point((int) e.getX(), (int) e.getY());

                    if (mCallout != null && mCallout.isShowing()) {
                        mCallout.dismiss();
                    }

                    // Searches graphicsLayer within a 50-pixel tolerance for up to 2 graphics;
                    // only the first one returned is used.
                    final ListenableFuture<IdentifyGraphicsOverlayResult> identifyGraphic = map
                            .identifyGraphicsOverlayAsync(graphicsLayer, screenPoint, 50, false, 2);

                    identifyGraphic.addDoneListener(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                IdentifyGraphicsOverlayResult result = identifyGraphic.get();
                                List<Graphic> graphics = result.getGraphics();

                                if (graphics.size() > 0) {

                                    Graphic graphic = graphics.get(0);

                                    // SCADANAME comes from the attributes set in GetRecListTask.
                                    // If that station had no entry in the list map, the value is
                                    // null and toString throws, which ends in the "Error in
                                    // highlighting P.T." toast.
                                    String scadaName = graphic.getAttributes().get("SCADANAME").toString();

                                    new GetPTListTask(graphic).execute(scadaName);


                                } else {
                                    Toast.makeText(ScadaMapActivity.this, "No P.T. found", Toast.LENGTH_LONG).show();
                                }

                            } catch (Exception e) {
                                Toast.makeText(ScadaMapActivity.this, "Error in highlighting P.T.", Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                } catch (Exception e1) {
                    Toast.makeText(ScadaMapActivity.this, "Error in highlighting P.T.", Toast.LENGTH_LONG).show();
                }

                // Always passes the tap on to the default handler, so the map's normal gesture
                // handling still runs.
                return super.onSingleTapConfirmed(e);
            }

        });

        // Runs 900000 ms (15 minutes), ticking every 1000 ms.
        this.timer = new CountDownTimer(900000, 1000) {
            public void onTick(long millisUntilFinished) {

                // Seconds within the current minute: with 125000 ms left, toSeconds gives 125 and
                // toMinutes gives 2, i.e. 120 seconds, so the text is "05 ".
                textCountdown = String.format("%02d ", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
            }

            public void onFinish() {

                // On expiry, both preference files are cleared with commit so the wipe is written
                // before the timeout screen starts.
                SharedPreferences.Editor editor = getSharedPreferences("session_log", MODE_PRIVATE).edit();
                editor.clear();
                editor.commit();
                SharedPreferences.Editor editor2 = getSharedPreferences("module_access_prefs", MODE_PRIVATE).edit();
                editor2.clear();
                editor2.commit();

                Intent i = new Intent(getApplicationContext(), SessionTimeOut.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, so back navigation
                // cannot return to this map after a timeout.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();

            }
        };
    }

    /**
     * Fetches the station list in the background, then queries the matching polygons and places
     * one marker per result, each carrying NAME and SCADANAME for the tap handler.
     */
    public class GetRecListTask extends AsyncTask<Void, Void, String> {

        /**
         * Accumulates the quoted functional locations for the IN clause; it is per task, so each
         * execute starts from an empty string.
         */
        String recNameStr = "";

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Waits 3 seconds before the SOAP call. If the sleep is interrupted the method
                // returns null, which onPostExecute reports as a connection error.
                Thread.sleep(3000);
                return get_RecList();
            } catch (InterruptedException e) {

            }
            return null;
        }

        @Override
        public void onPreExecute() {
            // Replaces the shared dialog field, so later dismiss calls act on this dialog.
            dialog = ProgressDialog.show(ScadaMapActivity.this, "Please wait",
                    "loading rec-stn list...");
            // Back presses and outside taps cannot cancel the dialog once the two calls below run,
            // so this listener fires only if code cancels the dialog.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        public void onPostExecute(final String result) {


            try {

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (result != null) {

                    // "false", "error" and "no data" are sentinel replies: "error" comes from
                    // get_RecList on any exception, and the other two come from the service.
                    if (result.equals("false")) {
                        Toast.makeText(ScadaMapActivity.this, "No rec found",
                                Toast.LENGTH_SHORT).show();
                    } else if (result.equals("error")) {
                        Toast.makeText(ScadaMapActivity.this, "Connection Error",
                                Toast.LENGTH_SHORT).show();
                    } else if (result.equals("no data")) {
                        Toast.makeText(ScadaMapActivity.this, "No rec found",
                                Toast.LENGTH_SHORT).show();
                    } else {

                        final HashMap<String, String> hmapRec = new HashMap<String, String>();
                        final List<String> mylist = new ArrayList<String>();

                        // The reply is '&'-separated records of ','-separated fields: field 0 is
                        // the SCADA name, field 1 the station name and field 2 the functional
                        // location. Records with fewer than three fields are skipped.
                        String[] appsxArray = result.split("\\&");
                        List<String> appinfo = Arrays.asList(appsxArray);

                        for (String str : appinfo) {

                            String[] strArray = str.split(",");
                            List<String> attInfo = Arrays.asList(strArray);

                            if (attInfo.size() > 2) {

                                mylist.add(attInfo.get(1));

                                // Keys are normalised to end in " REC-STN" so they match the
                                // feature NAME attribute. Example: "S1,ALPHA,FL1&S2,BETA
                                // REC-STN,FL2" maps "ALPHA REC-STN" to "S1" and "BETA REC-STN" to
                                // "S2".
                                if (attInfo.get(1).contains("REC-STN")) {
                                    hmapRec.put(attInfo.get(1), attInfo.get(0));
                                } else {
                                    hmapRec.put(attInfo.get(1) + " REC-STN", attInfo.get(0));
                                }

                                // Builds the list with a trailing comma; from the example above it
                                // becomes "'FL1','FL2'," and is trimmed before use.
                                recNameStr = recNameStr + "'" + attInfo.get(2) + "',";
                            }
                        }

                        // No query is made when no record had three fields, and then no markers
                        // are placed.
                        if (!recNameStr.equals("")) {

                            dialog = ProgressDialog.show(ScadaMapActivity.this, "Please Wait", "highlighting features... ", true);

                            // Drops the trailing comma, giving SAPFUNCTIONALLOCATION IN
                            // ('FL1','FL2') for the example.
                            recNameStr = recNameStr.substring(0, recNameStr.length() - 1);

                            // Queries the layer-25 table and returns the results in the map's
                            // spatial reference, so label points line up with the map.
                            arcGisHelper.getFeatureResultSpatialReference("SAPFUNCTIONALLOCATION IN (" + recNameStr + ")", true, null,
                                    recFeatureLayer_serviceTable,
                                    map.getSpatialReference(),
                                    new GisQueryInterface() {

                                        @Override
                                        public void onSuccess(Object mFeatureResult) {

                                            try {

                                                if (mFeatureResult != null) {

                                                    FeatureQueryResult queryResult = (FeatureQueryResult) mFeatureResult;
                                                    // Only Feature results are used; their geometry is
                                                    // cast to Polygon, so the layer must hold polygon
                                                    // features.
                                                    for (Object o : queryResult) {

                                                        if (o instanceof Feature) {

                                                            Feature feature = (Feature) o;

                                                            Map<String, Object> attributes = new HashMap<>();

                                                            String recName = feature.getAttributes().get("NAME").toString();
                                                            attributes.put("NAME", recName);
                                                            // Looked up by the feature's NAME. A name missing
                                                            // from the list map stores null, which the tap
                                                            // handler later fails on.
                                                            attributes.put("SCADANAME", hmapRec.get(recName));

                                                            SimpleFillSymbol simpleFillSymbol = new SimpleFillSymbol();
                                                            simpleFillSymbol.setColor(Color.BLUE);

                                                            simpleFillSymbol.setOutline(new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.YELLOW, 3));

                                                            // Markers sit at the polygon's label point, which
                                                            // GeometryEngine places inside the polygon.
                                                            Point labels = GeometryEngine.labelPoint((Polygon) feature.getGeometry());

                                                            // Transmission stations get the P.T. icon; every
                                                            // other type, including an empty one, gets the REC
                                                            // icon.
                                                            if (stationType.equals("TRANSMISSION")) {

                                                                PictureMarkerSymbol pms = PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(ScadaMapActivity.this, R.drawable.ltsmallpt)).get();

                                                                pms.loadAsync();
                                                                // The graphic is added only after the symbol has
                                                                // loaded, so a marker never appears without its
                                                                // image.
                                                                pms.addDoneLoadingListener(() -> {
                                                                    Graphic pointgraphic = new Graphic(labels, attributes, pms);
                                                                    graphicsLayer.getGraphics().add(pointgraphic);
                                                                });

                                                            } else {

                                                                PictureMarkerSymbol pms = PictureMarkerSymbol.createAsync((BitmapDrawable) ContextCompat.getDrawable(ScadaMapActivity.this, R.drawable.ltsmallrec)).get();

                                                                pms.loadAsync();
                                                                pms.addDoneLoadingListener(() -> {
                                                                    Graphic pointgraphic = new Graphic(labels, attributes, pms);
                                                                    graphicsLayer.getGraphics().add(pointgraphic);
                                                                });
                                                            }
                                                        }
                                                    }
                                                }

                                                // Dismisses the "highlighting features" dialog on
                                                // the UI thread after all results have been handled,
                                                // including when none matched.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (dialog.isShowing()) {
                                                            dialog.dismiss();
                                                        }
                                                    }
                                                });


                                            } catch (Exception e) {
                                                // Any failure while building markers still closes
                                                // the dialog; graphics added before the failure stay
                                                // on the map.
                                                runOnUiThread(() -> {
                                                    if (dialog.isShowing()) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onFailed(String error) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (dialog.isShowing()) {
                                                        dialog.dismiss();
                                                    }
                                                }
                                            });
                                        }
                                    });
                        }
                    }
                } else {
                    Toast.makeText(ScadaMapActivity.this, "Connection Error",
                            Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                Toast.makeText(ScadaMapActivity.this, "Error while fetching data.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Runs on the background thread; it sends recType with one auth header built from decrypted
     * stored credentials and returns the raw reply text.
     */
    private String get_RecList() {

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        request.addProperty("recType", recType);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(47)), encryption.decryptOrNull((String) getServiceCredential().get(47)));

        // The server address is stored encrypted in its own preference file and is read fresh on
        // each call.
        SharedPreferences preferences = getSharedPreferences("serverip_log", MODE_PRIVATE);
        String server_ip = encryption.decryptOrNull(preferences.getString("server_ip", ""));
        String posturl = server_ip + "/giswebservices/app/easegis/mobileldap/Service.asmx";

        String response = null;
        try {

            SoapPrimitive resultsRequestSOAP;

            // The reply must be a SoapPrimitive. Any exception here, including a failed cast or a
            // timeout, turns into the "error" sentinel.
            resultsRequestSOAP = (SoapPrimitive) NetworkHelper.call(ScadaMapActivity.this, request, envelope, posturl, 60000).getResponse();

            Log.e("response", resultsRequestSOAP.toString());

            response = resultsRequestSOAP.toString();

        } catch (Exception e) {

            response = "error";
        }
        return response;
    }


    /**
     * Loads the P.T. rows for the tapped marker and shows them in a callout anchored at that
     * marker.
     */
    public class GetPTListTask extends AsyncTask<String, Void, String> {

        Graphic graphic;
        String recNameStr = "";

        public GetPTListTask(Graphic graphic) {
            this.graphic = graphic;
        }

        @Override
        protected String doInBackground(String... params) {

            // params[0] is the SCADANAME value that the tap handler read from the marker.
            String scadaname = params[0];
            return get_PTList(scadaname);
        }

        @Override
        public void onPreExecute() {
            // Same shared-dialog handling as GetRecListTask: the field is replaced and back or
            // outside taps cannot cancel it.
            dialog = ProgressDialog.show(ScadaMapActivity.this, "Please wait",
                    "loading P.T. list...");
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        public void onPostExecute(final String result) {

            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            try {

                if (result != null) {

                    if (result.equals("false")) {
                        Toast.makeText(ScadaMapActivity.this, "No PT found",
                                Toast.LENGTH_SHORT).show();
                    } else if (result.equals("error")) {
                        Toast.makeText(ScadaMapActivity.this, "Connection Error",
                                Toast.LENGTH_SHORT).show();
                    } else if (result.equals("no data")) {
                        Toast.makeText(ScadaMapActivity.this, "No PT found",
                                Toast.LENGTH_SHORT).show();
                    } else {

                        String newLine = System.getProperty("line.separator");

                        SpannableStringBuilder str = new SpannableStringBuilder();

                        // Reply layout: P.T. records joined by '&', then '@' and a trailing value.
                        // Example: "PT1,50,32&PT2,40,20@X" gives the title line "<name>      X",
                        // followed by one Name/Install Cap/Load block per record.
                        String[] appsxArray = result.split("\\@");
                        List<String> info = Arrays.asList(appsxArray);

                        List<String> appinfo = Arrays.asList(info.get(0).split("\\&"));

                        try {

                            String title = graphic.getAttributes().get("NAME").toString();
                            // info.get(1) requires an '@' in the reply; without one, get throws
                            // and the inner catch shows an error toast instead of a callout.
                            str.append(title + "      " + info.get(1));
                            str.append(newLine);
                            str.append(newLine);

                            // Bolds only the station name, not the trailing value after it.
                            str.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            for (String s : appinfo) {

                                String[] strArray = s.split(",");
                                List<String> attInfo = Arrays.asList(strArray);

                                List<String> ptInfo = Arrays.asList(attInfo.get(0).split("\\_"));

                                // Each record needs at least three fields; a shorter one throws
                                // and aborts the whole callout.
                                str.append("Name: " + attInfo.get(0));
                                str.append(newLine);
                                str.append("Install Cap(MVA): " + attInfo.get(1));
                                str.append("   ");
                                str.append("Load(MVA): " + attInfo.get(2));
                                str.append(newLine);
                                str.append(newLine);
                            }

                        } catch (Exception e) {
                            Toast.makeText(ScadaMapActivity.this, "Error while fetching data.", Toast.LENGTH_SHORT).show();
                            return;
                        }


                        // The text view is the callout's content; the callout is reused from the
                        // map, so each tap replaces the previous content.
                        TextView calloutContent = new TextView(getApplicationContext());
                        calloutContent.setTextColor(Color.BLACK);
                        calloutContent.setText(str);
                        calloutContent.setTextSize(12);

                        mCallout = map.getCallout();
                        mCallout.setContent(calloutContent);
                        // Raises the callout's height limit so long P.T. lists are not cut short.
                        mCallout.getStyle().setMaxHeight(3000);
                        // The cast holds because the markers are built from label points.
                        mCallout.setLocation((Point) graphic.getGeometry());
                        mCallout.show();

                        // Zooms to the marker with a padding of 1000.
                        map.setViewpointGeometryAsync(graphic.getGeometry(), 1000);
                    }
                }

            } catch (Exception e) {
                Toast.makeText(ScadaMapActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same request flow as get_RecList, but it sends the tapped station's SCADA name and the
     * current stationType.
     */
    private String get_PTList(String recName) {

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME2);

        request.addProperty("name", recName);
        request.addProperty("stationtype", stationType);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(47)), encryption.decryptOrNull((String) getServiceCredential().get(47)));

        SharedPreferences preferences = getSharedPreferences("serverip_log", MODE_PRIVATE);
        String server_ip = encryption.decryptOrNull(preferences.getString("server_ip", ""));
        String posturl = server_ip + "/giswebservices/app/easegis/mobileldap/Service.asmx";

        String response = null;

        try {

            SoapPrimitive resultsRequestSOAP;

            resultsRequestSOAP = (SoapPrimitive) NetworkHelper.call(ScadaMapActivity.this, request, envelope, posturl, 60000).getResponse();
            Log.e("response", resultsRequestSOAP.toString());

            response = resultsRequestSOAP.toString();

        } catch (Exception e) {

            response = "error";
        }
        return response;
    }

    @Override
    protected void onStop(){

        super.onStop();
        // Calls the base-class disconnect timer reset whenever the activity leaves the screen.
        resetDisconnectTimer();
        Log.i(TAG,"onstop");

    }

    @Override
    public void onDestroy(){

        super.onDestroy();
        // Cancels the countdown so onFinish cannot launch the timeout screen after this activity
        // is gone.
        timer.cancel();
        stopDisconnectTimer();
        Log.i(TAG,"ondestroy");
    }

    @Override
    public void onUserInteraction() {

        super.onUserInteraction();
        // Each interaction restarts the full 15-minute countdown; cancelling first ensures only
        // one countdown runs at a time.
        stopDisconnectTimer();
        timer.cancel();
        timer.start();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Matches the up arrow enabled in onCreate and simply closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {

        super.onPause();
        // The countdown is paused while the activity is in the background, so time spent away does
        // not count.
        timer.cancel();

        Log.i(TAG,"onpause");
    }

    @Override
    public void onResume() {

        super.onResume();
        stopDisconnectTimer();
        // Starts a fresh 15-minute countdown on every return to the foreground, not resuming the
        // remaining time.
        timer.start();

        Log.i(TAG,"onresume");
    }

    @Override
    public void onStart(){
        super.onStart();
        Log.d(TAG, "onStart fired ..............");
    }

}
