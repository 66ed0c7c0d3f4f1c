/*
 * Shows one critical project case on a map. It decrypts a stored pair of map service URLs and
 * loads the first one, falling back to the second if the first fails. Once a service loads, it
 * builds a hidden feature table from sublayer 33 and starts GetCriticalCaseAsyncTask, which sends
 * the ZLDP number from the intent and the payroll number to a SOAP method. The task parses the
 * first '^'-separated record of the reply and queries the table for matching ZLDPNO values. For
 * each match it pins the polygon's label point, opens a details callout and zooms to it. The load
 * listeners and the task share graphicsLayer, projServiceTable, map_url and the progress dialogs,
 * so the table must be assigned before the task starts.
 */
package com.peltavel.easegis.performancedashbaord.activity;

import android.app.AlertDialog;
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
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Callout;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.gishelper.ArcGisHelper;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Activity that loads the map services, looks up the case, then highlights its project polygon;
 * the floating button closes the callout.
 */
public class CriticalCaseFilterActivity extends MyBaseActivity {
    final SpatialReference wm = SpatialReference.create(102100);
    MapView mapView;
    final SpatialReference egs = SpatialReference.create(4326);
    /**
     * Name of the preferences file holding the encrypted login details, including Payroll_no.
     */
    private static String user_log_prefs = "User_Log";
    private SharedPreferences LoginDetails;
    Button btn;
    Button hide;
    Encryption encryption;
    /**
     * Name of the preferences file read for the encrypted ArcGIS client id.
     */
    private static String arcgis_license_prefs = "ArcgisLicense";
    SharedPreferences arcgisLicensePrefs;
    /**
     * Starts hidden and is shown only after a feature query succeeds; clicking it dismisses the
     * callout and hides the button again.
     */
    FloatingActionButton fab;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        graphicsLayer.getGraphics().clear();
        finish();
    }

    /**
     * SOAP namespace used together with METHOD_NAME to build the request in doInBackground.
     */
    String NAMESPACE = "http://tempuri.org/";

    String SOAP_ACTION =
            "http://tempuri.org/CMTCriticalDash";
    String METHOD_NAME = "CMTCriticalDash";

    /**
     * Decrypted in onCreate and sent as the third SOAP property, "Payroll_no".
     */
    String Payroll_no  ="";
/**
 * Holds the primary service URL at first and is reassigned to the fallback URL if that fails, so
 * the "/33" feature table always comes from whichever service actually loaded.
 */
String map_url="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmt_critical_filter_activity);
        // One Encryption instance decrypts every stored preference value here and in the task.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
        arcgisLicensePrefs = getSharedPreferences(arcgis_license_prefs, MODE_PRIVATE);
        // The payroll number is stored encrypted; an empty default is passed to decryptOrNull when
        // nothing is stored.
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));

        context = this;
        arcGisHelper = new ArcGisHelper(this);

        mapView = findViewById(R.id.mapView);

        // Initial view centre in degrees of latitude and longitude, with level of detail 11,
        // before any feature is zoomed to.
        double wm_lat = 19.119;
        double wm_lon = 72.847;
        int scale = 11;

        ArcGISMap map = new ArcGISMap(Basemap.Type.STREETS, wm_lat, wm_lon, scale);

        mapView.setMap(map);
        arcGisHelper.setLicenseonmap(mapView);
         String clientId = "YOUR_ARCGIS_CLIENT_ID";

        encryption.decryptOrNull(arcgisLicensePrefs.getString("clientid", clientId));

        // loginPrefs and the loginSessionPrefs field both refer to the same "session_log"
        // preferences.
        SharedPreferences loginPrefs = loginSessionPrefs = getSharedPreferences("session_log", MODE_PRIVATE);
       // The stored value must contain '$', and a '&' after it for the fallback; for "A$B&", A is
       // the primary URL and B the fallback. Without '$', indexOf returns -1 and substring throws
       // before any layer is created.
       String redrictUrl = encryption.decryptOrNull(loginPrefs.getString("cmt_dashboard_url", ""));
        // the stored value holds the primary map URL before '$' and the fallback URL between '$' and '&'
        map_url = redrictUrl.substring(0, redrictUrl.indexOf('$'));

        // ZLDP number passed in by the caller; it becomes the "name" property of the SOAP request.
        zldpNo = getIntent().getStringExtra("zldpNo");

            // The overlay created below is attached to the map view only in a branch where a
            // service has loaded.
            relLayer = new ArcGISMapImageLayer(map_url);

            graphicsLayer = new GraphicsOverlay();



            // The "connecting" dialog stays up until a load outcome is known or setup throws; each
            // branch below dismisses it.
            dialog = ProgressDialog.show(CriticalCaseFilterActivity.this, "Please Wait", "connecting to services... ", true);
            // This try only covers the synchronous setup; exceptions thrown later inside the load
            // listeners are not caught here.
            try {




                // Adding the layer to the map starts its loading, and the done-loading listener
                // then reports success or failure.
                mapView.getMap().getOperationalLayers().add(relLayer);
                relLayer.addDoneLoadingListener(() -> {
                    if (relLayer.getLoadStatus() == LoadStatus.LOADED) {

                        mapView.getGraphicsOverlays().add(graphicsLayer);
                        // The feature table is built from sublayer 33 of the service that just
                        // loaded; the task later queries it by ZLDPNO.
                        projServiceTable = new ServiceFeatureTable(map_url+"/33");
                        projFeatureLayer = new FeatureLayer(projServiceTable);


                        mapView.getMap().getOperationalLayers().add(projFeatureLayer);
                        // The feature layer is kept hidden; matches are shown through pins in
                        // graphicsLayer instead.
                        projFeatureLayer.setVisible(false);
                        // The task starts only after projServiceTable is assigned, because its
                        // onPostExecute queries that table; the arguments are type, name and
                        // payroll number in that order.
                        new GetCriticalCaseAsyncTask().execute("Selected", zldpNo, Payroll_no);
                        // Closes the "connecting" dialog; the task opens its own "loading..."
                        // dialog.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog.isShowing())
                                    dialog.dismiss();
                            }
                        });
                    } else {
                        // primary map service failed, fall back to the alternate URL

                        map_url = redrictUrl.substring(redrictUrl.indexOf('$')+1, redrictUrl.indexOf('&'));

                        // For "A$B&" the fallback URL is B, the text between '$' and '&'. relLayer
                        // is reassigned, so the nested listener reads the load status of this new
                        // layer.
                        relLayer = new ArcGISMapImageLayer(map_url);
                        mapView.getMap().getOperationalLayers().add(relLayer);
                        // Repeats the success steps of the primary branch against the fallback
                        // service.
                        relLayer.addDoneLoadingListener( ()->{
                            if (relLayer.getLoadStatus() == LoadStatus.LOADED) {

                                mapView.getGraphicsOverlays().add(graphicsLayer);
                                projServiceTable = new ServiceFeatureTable(map_url+"/33");
                                projFeatureLayer = new FeatureLayer(projServiceTable);


                                mapView.getMap().getOperationalLayers().add(projFeatureLayer);
                                projFeatureLayer.setVisible(false);
                                new GetCriticalCaseAsyncTask().execute("Selected", zldpNo, Payroll_no);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dialog.isShowing())
                                            dialog.dismiss();
                                    }
                                });

                            } else {
                                // Both services failed, so the dialog is closed and the activity
                                // ends.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dialog.isShowing())
                                            dialog.dismiss();
                                    }
                                });
                                // Inside a lambda, this is the enclosing activity, so it is a
                                // valid context for the toast.
                                Toast.makeText(this, "Map service currently unavailable",
                                        Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });
                    }
                });

            } catch (Exception e) {
                // A setup exception only closes the dialog; the activity stays open with just the
                // basemap.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog.isShowing())
                            dialog.dismiss();
                    }
                });
            }

        fab = (FloatingActionButton) findViewById(R.id.fab);

        fab.setVisibility(View.GONE);
        // Dismisses the callout opened by the query callback and hides the button until the next
        // highlight.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapView.getCallout().dismiss();
                fab.setVisibility(View.GONE);
            }
        });



    }

    /**
     * Shared "connecting" dialog created in onCreate and closed by whichever branch runs.
     */
    ProgressDialog dialog ;
    /**
     * Holds the pins for matched features; the callout reads its first graphic.
     */
    GraphicsOverlay graphicsLayer;
    FeatureLayer projFeatureLayer;
    /**
     * Assigned in a load listener and read by GetCriticalCaseAsyncTask when building the feature
     * query.
     */
    ServiceFeatureTable projServiceTable;
    /**
     * Points at the primary layer first and at the fallback layer after reassignment.
     */
    ArcGISMapImageLayer relLayer;
    Context context;
    SharedPreferences loginSessionPrefs;
    ArcGisHelper arcGisHelper;

    String zldpNo="";
    /**
     * Fetches the case details on a background thread, then on the UI thread parses them and
     * starts the feature query that draws the pin and callout.
     */
    private class GetCriticalCaseAsyncTask extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;
        /**
         * Shadows the activity's zldpNo; onPostExecute sets it from the reply and uses it in the
         * "not mapped" message.
         */
        String zldpNo="";
        @Override
        protected String doInBackground(String... params) {

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("type", params[0]);
            request.addProperty("name", params[1]);
            request.addProperty("Payroll_no", params[2]);
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // The single header element carries credentials decrypted from entry 45 of the lists
            // returned by getServiceUsername and getServiceCredential.
            soapEnvelope.headerOut = new Element[1];
            soapEnvelope.headerOut[0] =  WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(45)), encryption.decryptOrNull(getServiceCredential().get(45)));
            // The server base address is stored encrypted; it is decrypted and prefixed to the
            // fixed service path below.
            SharedPreferences ip_pref = CriticalCaseFilterActivity.this.getSharedPreferences("serverip_log", CriticalCaseFilterActivity.this.MODE_PRIVATE);
            String ip = ip_pref.getString("server_ip", "");
            String ip_def_col = encryption.decryptOrNull(ip);


            SoapPrimitive resultsString=null;

            try {

                // The reply must be a SoapPrimitive; a different type throws ClassCastException,
                // which is caught like a network failure.
                resultsString = (SoapPrimitive) NetworkHelper.call(CriticalCaseFilterActivity.this, request, soapEnvelope,
                            ip_def_col+"/giswebservices/app/easegis/mobileldap/Service.asmx", 60000).getResponse();
                return resultsString.toString();

            }catch (Exception e){

            }
            // Reached only after an exception, while resultsString is still null, so this returns
            // null and onPostExecute reports a retrieval error.
            return resultsString == null ? null : resultsString.toString() ;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the dialog is up while the request
            // runs.
            progressDialog = ProgressDialog.show(CriticalCaseFilterActivity.this, "", "loading...");
        }

        @Override
        protected void onPostExecute(final String result) {

            if (progressDialog.isShowing())
                progressDialog.dismiss();

            try {
                if (result != null) {
                    if (!TextUtils.isEmpty(result)) {
                        // Records are separated by '&' and only the first is used. Its fields are
                        // separated by '^' and must number at least six, e.g.
                        // "Z1^Dev^Proj^Reason^12^Open". The split drops trailing empty fields, so
                        // "Z1^Dev^Proj^Reason^12^" yields five, and get(5) throws into the outer
                        // catch.
                        List<String> newList = Arrays.asList(result.split("\\&"));


                        List<Map<String, String>> newList1 = new ArrayList<>();

                        List<String> newzList2 = Arrays.asList(newList.get(0).split("\\^"));

                        Map<String, String> datum2 = new HashMap<String, String>();

                        // The "PROJECT" = "DETAILS" marker is what the callout code checks before
                        // building its text.
                        datum2.put("PROJECT", "DETAILS");
                        String zLD_NUMBER = String.valueOf(newzList2.get(0));
                        String dEV_NAME = String.valueOf(newzList2.get(1));
                        String pROJECT_NAME = String.valueOf(newzList2.get(2));
                        String tHREAT_REASON = String.valueOf(newzList2.get(3));
                        String tOT_PROP_MD = String.valueOf(newzList2.get(4));
                        String pROJCT_STAT = String.valueOf(newzList2.get(5));

                        datum2.put("ZLD NUMBER", String.valueOf(zLD_NUMBER));
                        datum2.put("DEV NAME", String.valueOf(dEV_NAME));
                        datum2.put("PROJECT NAME", String.valueOf(pROJECT_NAME));
                        datum2.put("THREAT REASON", String.valueOf(tHREAT_REASON));
                        datum2.put("TOT PROP MD", String.valueOf(tOT_PROP_MD));
                        datum2.put("PROJCT STAT", String.valueOf(pROJCT_STAT));

                        newList1.add(datum2);
                        // Stores the returned number in the task's own zldpNo for the "not mapped"
                        // alert below.
                        zldpNo = zLD_NUMBER;
                        // Reassigns progressDialog to a second dialog; the "loading..." one was
                        // already closed above.
                        progressDialog = ProgressDialog.show(CriticalCaseFilterActivity.this, "", "highlighting feature...");
                        // The LIKE pattern wraps the number in wildcards, so "12" also matches
                        // ZLDPNO values such as "112" or "1203". The number is inserted into the
                        // clause text as received.
                        arcGisHelper.getFeatureQueryParameter("ZLDPNO LIKE '%" + zLD_NUMBER + "%'", true,
                                QueryParameters.SpatialRelationship.INTERSECTS, projServiceTable, new GisQueryInterface() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        try{

                                        if (object != null) {
                                            for (Object object2 : (FeatureQueryResult) object) {
                                                if (object2 instanceof Feature) {
                                                    Feature feature = (Feature) object2;
                                                    String siteId = feature.getAttributes().get("ZLDPNO").toString();
                                                    Map<String, String> attrs = new HashMap<>();

                                                    // newList1 holds exactly one details map, so each
                                                    // matched feature gets one pin carrying the same
                                                    // attributes.
                                                    for (int j = 0; j < newList1.size(); j++) {


                                                        Map<String, String> datum1 = newList1.get(j);

                                                        // The feature geometry must be a polygon, or the
                                                        // cast throws into the catch below; labelPoint gives
                                                        // a point inside the polygon for the pin and
                                                        // callout.
                                                        Point centroidPoint = GeometryEngine.labelPoint((Polygon) (feature.getGeometry()));

                                                        final Map<String, String> attrs1 = newList1.get(j);
                                                        final PictureMarkerSymbol pinSymbol; // Loading the symbol is asynchronous

                                                        // Inflate the Drawable from the resource id

                                                        BitmapDrawable pinStarDrawable = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.threat);
                                                        // Immutable asynchronously loaded instance of a picture marker symbol.
                                                        pinSymbol = PictureMarkerSymbol.createAsync(pinStarDrawable).get();
                                                        // The graphic is added right away so the callout
                                                        // below can read it.
                                                        pinSymbol.loadAsync();
                                                        // The pin carries the parsed details map as
                                                        // attributes, which the callout reads back.
                                                        Graphic pointGraphic = new Graphic(centroidPoint, attrs1, pinSymbol);
                                                        graphicsLayer.getGraphics().add(pointGraphic);


                                                        ///////SHOW CALLOUT

                                                        Graphic graphic = graphicsLayer.getGraphics().get(0);
                                                        // The callout uses the overlay's first graphic, so
                                                        // with several matches it keeps opening at the first
                                                        // pin.
                                                        Callout mCallout = mapView.getCallout();

                                                        // get callout, set content and show
                                                        Point geometry = (Point) graphic.getGeometry();

                                                        String keys = graphic.getAttributes().get("PROJECT").toString();
                                                        // Always true for graphics built here, since every
                                                        // details map carries the "DETAILS" marker.
                                                        if (keys.equals("DETAILS")) {
                                                            String ZLDNO = graphic.getAttributes().get("ZLD NUMBER").toString();
                                                            String DEVNAME = graphic.getAttributes().get("DEV NAME").toString();
                                                            String PROJNAME = graphic.getAttributes().get("PROJECT NAME").toString();
                                                            String THREAT = graphic.getAttributes().get("THREAT REASON").toString();
                                                            String PROPMD = graphic.getAttributes().get("TOT PROP MD").toString();
                                                            String PROJSTAT = graphic.getAttributes().get("PROJCT STAT").toString();


                                                            String newLine = System.getProperty("line.separator");
                                                            SpannableStringBuilder body = new SpannableStringBuilder();
                                                            body.append("PROJECT: " + keys);
                                                            body.append(newLine);
                                                            body.append("-----------------------------");
                                                            body.append(newLine);
                                                            body.append("ZLDP NUMBER: " + ZLDNO);
                                                            body.append(newLine);
                                                            body.append("DEVELOPER NAME: " + DEVNAME);
                                                            body.append(newLine);
                                                            body.append("PROJECT NAME: " + PROJNAME);
                                                            body.append(newLine);
                                                            body.append("THREAT REASON: " + THREAT);
                                                            body.append(newLine);
                                                            body.append("TOTAL PROPOSED MD: " + PROPMD);
                                                            body.append(newLine);
                                                            body.append("PROJECT STATUS: " + PROJSTAT);
                                                            body.append(newLine);


                                                            TextView calloutContent = new TextView(CriticalCaseFilterActivity.this);
                                                            // Callout appearance comes from the calloutstyle XML
                                                            // resource, while text colour and size are set on
                                                            // the TextView.
                                                            mCallout.setStyle(new Callout.Style(CriticalCaseFilterActivity.this, R.xml.calloutstyle));
                                                            calloutContent.setTextColor(Color.BLACK);
                                                            calloutContent.setText(body);
                                                            calloutContent.setTextSize(12);
                                                            mCallout.setContent(calloutContent);
                                                            mCallout.setLocation(geometry);
                                                            mCallout.show();
                                                            mCallout.refresh();
                                                            // Zooms to the pin at scale 1:4500, animating over 3
                                                            // seconds.
                                                            double factor = 4500;
                                                            Viewpoint viewpoint = new Viewpoint(geometry, factor);
                                                            float duration = 3f;
                                                            mapView.setViewpointAsync(viewpoint, duration);

                                                        }
                                                        ///////// END CALLOUT
                                                    }
                                                }
                                            }
                                            // Runs after the loop even when the query returned no
                                            // features, so the button can appear with nothing
                                            // highlighted.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    fab.setVisibility(View.VISIBLE);
                                                    if (progressDialog.isShowing())
                                                        progressDialog.dismiss();
                                                }
                                            });

                                        } else {

                                            // A null result shows an alert, and its CLOSE button
                                            // ends the activity.
                                            if (progressDialog.isShowing())
                                                progressDialog.dismiss();
                                            AlertDialog.Builder alertbox = new AlertDialog.Builder(CriticalCaseFilterActivity.this);
                                            // The later setCancelable(true) in the chain is the
                                            // value that takes effect, so the alert can also be
                                            // dismissed without finishing the activity.
                                            alertbox.setCancelable(false);
                                            alertbox.setMessage("ZLDP number " + zldpNo + " is not mapped in GIS.")
                                                    .setCancelable(true)
                                                    .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            finish();
                                                        }
                                                    });
                                            AlertDialog alert = alertbox.create();
                                            alert.show();
                                        }
                                    }catch (Exception e){
                                            if (progressDialog.isShowing())
                                                progressDialog.dismiss();
                                            Toast.makeText(CriticalCaseFilterActivity.this, "Error in highlighting feature", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onFailed(String responseMessage) {
                                        if (progressDialog.isShowing())
                                            progressDialog.dismiss();
                                        Toast.makeText(CriticalCaseFilterActivity.this, "Error in retrieving data", Toast.LENGTH_SHORT).show();
                                    }
                                });


                    }
                } else {
                    Toast.makeText(CriticalCaseFilterActivity.this, "Error in retrieving data.", Toast.LENGTH_SHORT).show();

                }
            } catch (Exception e) {
                Toast.makeText(CriticalCaseFilterActivity.this, "Error in retrieving data.Try again", Toast.LENGTH_SHORT).show();

            }
        }
    }
}
