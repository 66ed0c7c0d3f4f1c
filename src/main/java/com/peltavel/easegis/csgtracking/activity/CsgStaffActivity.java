/*
 * Shows the live positions of patrolling staff for one zone on an ArcGIS map and refreshes them
 * every minute. onCreate builds the map, adds a map image layer and a graphics overlay, and starts
 * a timer that launches GetStaffLocation whenever a connection is present. That task calls
 * getStaffLocation, which queries a SOAP service, turns each returned record into a marker graphic
 * carrying its attributes, and then calls refreshCallOut on the UI thread so an open callout
 * follows its staff member. Tapping a marker fills a shared callout view and wires its VTS link to
 * getVTSDetails, which queries a second SOAP method and shows the result in a dialog. The fields
 * latitude, longitude, payroll_no, name, record_date and vehicle_no are shared state: the tap
 * handler and refreshCallOut write them, and getVTSDetails reads them, so a VTS request always
 * refers to the staff member selected most recently.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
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
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.gishelper.ArcGisHelper;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.csgtracking.adapter.VTSDataAdapter;
import com.peltavel.easegis.csgtracking.model.StaffLocationDetails;
import com.peltavel.easegis.csgtracking.model.VTSDataModel;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * The activity holds the map, the callout view and the selection state that the inner tasks read
 * and write directly.
 */
public class CsgStaffActivity extends MyBaseActivity {

    /**
     * Coordinates of the selected staff member, kept as the strings stored in the graphic
     * attributes and passed to reverseGeocodeAddress.
     */
    String latitude, longitude;
    /**
     * dialog is created in GetStaffLocation.onPreExecute and dismissed inside getStaffLocation.
     * progressDialog belongs to getVTSDetails and is dismissed in its onPostExecute.
     */
    ProgressDialog dialog, progressDialog;
    private final String NAMESPACE = "http://tempuri.org/";
    private final String METHOD_NAME_CSG_STAFF_LOCATION = "CSG_Staff_Location";
    private final String SOAP_ACTION_CSG_STAFF_LOCATION = "http://tempuri.org/CSG_MarkOutUser";
    Timer autoTimer;
    String zone;
    MapView mapView;
    List<StaffLocationDetails> staffLocationDetails;
    /**
     * url_data holds service URLs separated by '$', and onCreate uses only the text before the
     * first '$'. For "A$B&", map_url becomes "A".
     */
    String payroll_no, url_data = "https://gis.example/arcgis/rest/services/CableSafeguarding_Mobile_Proddb1/MapServer$https://gis.example/agserver/rest/services/CableSafeguarding_Mobile_RXDB1/MapServer&", map_url = "";
    String name, record_date, vehicle_no;
    ArcGisHelper arcGisHelper;
    SharedPreferences LoginDetails;
    Encryption encryption;
    SpatialReference egs = SpatialReference.create(4326);
    View viewLayout;
    TextView tvPatrollerName, tvVehicleNo, tvAddress, tvLastSeen,tvVTSDetails;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    SharedPreferences loginSessionPrefs;
    ArcGISMapImageLayer gis_layer;
    GraphicsOverlay graphicsLayer;
    /**
     * Receives each marker graphic as its symbol finishes loading, and is passed to refreshCallOut
     * after a fetch.
     */
    List<Graphic> mainGraphicList = new ArrayList<>();
    /**
     * Replaced on each VTS response that has rows, then read by getVTSDetails.onPostExecute to
     * build the dialog.
     */
    List<VTSDataModel> vtsDataModelList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csg_staff);


        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        //Mapview
        mapView = findViewById(R.id.mapView);
        // Streets basemap centred at latitude 19.119 and longitude 72.847, at level of detail 11,
        // until the user or a callout moves the view.
        ArcGISMap map_location = new ArcGISMap(Basemap.Type.STREETS, 19.119, 72.847, 11);
        mapView.setMap(map_location);
        arcGisHelper = new ArcGisHelper(this);
        arcGisHelper.setLicenseonmap(mapView);

        loginSessionPrefs = getSharedPreferences("session_log", Context.MODE_PRIVATE);
        LoginDetails = getSharedPreferences("User_Log", Context.MODE_PRIVATE);
        // A stored STAFF_URL_DATA preference overrides the default. If the stored value contains
        // no '$', indexOf returns -1 and the substring at map_url throws
        // StringIndexOutOfBoundsException.
        url_data = LoginDetails.getString("STAFF_URL_DATA", url_data);

        // The callout layout is inflated once and reused for every callout. refreshCallOut relies
        // on tvPatrollerName still holding the name of the last shown staff member.
        viewLayout = getLayoutInflater().inflate(R.layout.staff_location_callout, null);
        tvPatrollerName = viewLayout.findViewById(R.id.tvPatrollerName);
        tvVehicleNo = viewLayout.findViewById(R.id.tvVehicleNo);
        tvAddress = viewLayout.findViewById(R.id.tvAddress);
        tvLastSeen = viewLayout.findViewById(R.id.tvLastSeen);
        tvVTSDetails=viewLayout.findViewById(R.id.tvVTSDetails);

        map_url = url_data.substring(0, url_data.indexOf('$'));

        gis_layer = new ArcGISMapImageLayer(map_url);
        mapView.getMap().getOperationalLayers().add(gis_layer);

        graphicsLayer = new GraphicsOverlay();
        mapView.getGraphicsOverlays().add(graphicsLayer);

        // The timer starts only when the activity has an intent. The zone extra is captured once
        // and sent with every fetch.
        if (getIntent() != null) {
            zone = getIntent().getStringExtra("zone");
            autoTimer = new Timer();
            // Delay 0 and period 60000 ms give a first fetch at once and then one per minute until
            // onDestroy cancels the timer. TimerTask runs on a background thread, and
            // AsyncTask.execute must be called on the UI thread, so the task is started through
            // runOnUiThread.
            autoTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Connectivity is checked on each tick. An offline tick is skipped
                            // without a message, and the next tick tries again.
                            cd = new ConnectionDetector(getApplicationContext());
                            isInternetPresent = cd.isConnectingToInternet();
                            if (isInternetPresent) {
                                try {
                                    new GetStaffLocation().execute(zone);
                                } catch (Exception e) {

                                }
                            }

                        }
                    });
                }
            }, 0, 60000);
        }
        mapView.setOnTouchListener(new DefaultMapViewOnTouchListener(this, mapView) {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                final Point screenPoint = new Point((int) e.getX(), (int) e.getY());
                final com.esri.arcgisruntime.geometry.Point mapPoint = mapView.screenToLocation(screenPoint);
                Callout mCallout = mapView.getCallout();

                if (mCallout.isShowing()) {
                    mCallout.dismiss();
                }
                // Identifies graphics within a 10 dp tolerance, with popups-only set to false and
                // at most 2 results. Only the first result is used.
                final ListenableFuture<IdentifyGraphicsOverlayResult> future = mapView.identifyGraphicsOverlayAsync(graphicsLayer, screenPoint, 10, false, 2);
                try {
                    // The listener runs when identification finishes. If the future fails or is
                    // interrupted, it returns without touching the callout.
                    future.addDoneListener(() -> {
                        IdentifyGraphicsOverlayResult result = null;
                        try {
                            result = future.get();
                        } catch (ExecutionException | InterruptedException e1) {
                            return;
                        }
                        List<Graphic> graphics = result.getGraphics();
                        if (graphics.size() > 0) {

                            Graphic selGraphic = graphics.get(0);
                            com.esri.arcgisruntime.geometry.Point calloutLocation = selGraphic.computeCalloutLocation(mapPoint, mapView);
                            // Zooms to scale 1:20000 around the callout point, with an animation
                            // of 3 seconds.
                            Viewpoint viewpoint = new Viewpoint(calloutLocation, 20000);
                            mapView.setViewpointAsync(viewpoint, 3);
                            // These attribute keys must match the ones put into the attribute map
                            // in getStaffLocation. A missing key makes get return null, and
                            // toString then throws.
                            latitude = selGraphic.getAttributes().get("LATITUDE").toString();
                            longitude = selGraphic.getAttributes().get("LONGITUDE").toString();
                            payroll_no = selGraphic.getAttributes().get("PAYROLL_NO").toString();
                            name = selGraphic.getAttributes().get("NAME").toString();
                            record_date = selGraphic.getAttributes().get("RECORD_DATE").toString();
                            vehicle_no = selGraphic.getAttributes().get("VEHICLE_NO").toString();
                            tvPatrollerName.setText(name);
                            tvVehicleNo.setText(vehicle_no);
                            // The Geocoder lookup runs synchronously inside the listener before
                            // the callout is shown.
                            tvAddress.setText(reverseGeocodeAddress(latitude,longitude));
                            tvLastSeen.setText(getDateTime(record_date));
                            // The listener is replaced on every tap. getVTSDetails reads the
                            // shared fields when it runs, not when it was attached.
                            tvVTSDetails.setOnClickListener(v->new getVTSDetails().execute());

                            // set callout content
                            mCallout.setContent(viewLayout);
                            mCallout.setLocation(calloutLocation);

                            // show callout
                            mCallout.show();
                            mCallout.refresh();
                        }

                    });
                } catch (Exception ex) {

                }

                // Returning the default handler's result keeps the normal single-tap handling of
                // the map view.
                return super.onSingleTapConfirmed(e);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops any further fetches. A GetStaffLocation task that has already
        // started still runs to completion.
        if (autoTimer != null) {
            autoTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Runs on the AsyncTask background thread. The graphics and lists are cleared before the call,
     * so a failed fetch leaves the map empty until the next timer tick. The request is SOAP 1.1
     * with a zone property and an auth header built from entry 23 of the decrypted service
     * username and credential lists, posted to the decrypted server address plus the service path
     * with a 40000 ms timeout.
     */
    private void getStaffLocation(String zone) {
        mainGraphicList = new ArrayList<>();
        graphicsLayer.getGraphics().clear();
        staffLocationDetails = new ArrayList<>();
        SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME_CSG_STAFF_LOCATION);

        Request.addProperty("zone", zone);
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.headerOut = new Element[1];

        soapEnvelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)),
                encryption.decryptOrNull(getServiceCredential().get(23)));
        try {
            SharedPreferences serverIpLog = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            SoapObject response = (SoapObject) NetworkHelper.call(this, Request, soapEnvelope,
                    encryption.decryptOrNull(serverIpLog.getString("server_ip", "")) + "/giswebservices/app/easegis/mobileldap/Service.asmx",40000).bodyIn;
            // Steps through property 0, then property 1, then property 0 of the response to reach
            // the list of records. Any other response shape throws a cast or index exception,
            // which the catch below handles.
            response = (SoapObject) response.getProperty(0);
            response = (SoapObject) response.getProperty(1);
            response = (SoapObject) response.getProperty(0);
            // This exact text marks an empty result: the dialog closes, nothing is drawn and the
            // title keeps its last count.
            if (response.toString().equals("anyType{ErrorMessage=anyType{Message=No Network Exists; }; }")) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

            } else {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                // Each child property is one staff record, and becomes one entry in
                // staffLocationDetails and one marker.
                for (int i = 0; i < response.getPropertyCount(); i++) {
                    SoapObject soapobj = (SoapObject) response.getProperty(i);

                    staffLocationDetails.add(new StaffLocationDetails(soapobj.getProperty("PAYROLL_NO").toString(),
                            soapobj.getProperty("LATITUDE").toString(),
                            soapobj.getProperty("LONGITUDE").toString()));

                    // The point takes longitude as x and latitude as y. For LONGITUDE "72.85" and
                    // LATITUDE "19.12", it becomes x 72.85 and y 19.12 in WGS84. A non-numeric
                    // value throws NumberFormatException and ends the whole loop through the outer
                    // catch.
                    com.esri.arcgisruntime.geometry.Point pt = (com.esri.arcgisruntime.geometry.Point) GeometryEngine.project(new com.esri.arcgisruntime.geometry.Point(Double.parseDouble(soapobj.getProperty("LONGITUDE").toString()), Double.parseDouble(soapobj.getProperty("LATITUDE").toString())), SpatialReferences.getWgs84());

                    // These keys are the contract read by the tap handler and by refreshCallOut.
                    Map<String, Object> attributes = new HashMap<>();
                    attributes.put("PAYROLL_NO", soapobj.getProperty("PAYROLL_NO").toString());
                    attributes.put("NAME", soapobj.getProperty("NAME").toString());
                    attributes.put("LATITUDE", soapobj.getProperty("LATITUDE").toString());
                    attributes.put("LONGITUDE", soapobj.getProperty("LONGITUDE").toString());
                    attributes.put("RECORD_DATE", soapobj.getProperty("RECORD_DATE").toString());
                    attributes.put("VEHICLE_NO", soapobj.getProperty("VEHICLE_NO").toString());


                    // get() blocks this background thread until the symbol exists. A separate
                    // symbol is built from the vector icon for each record.
                    PictureMarkerSymbol pt_symbol = PictureMarkerSymbol.createAsync(new BitmapDrawable(this.getResources(),
                            getBitmapFromVectorDrawable(this,R.drawable.ic_person_navigation))).get();
                    pt_symbol.loadAsync();
                    // The graphic is created and added inside the done-loading listener, so a
                    // marker appears once its symbol has loaded.
                    pt_symbol.addDoneLoadingListener(() -> {
                        Graphic graphic = new Graphic(pt, attributes, pt_symbol);
                        graphicsLayer.getGraphics().add(graphic);
                        mainGraphicList.add(graphic);
                    });


                }
                // UI work is posted to the main thread. The title shows the parsed record count,
                // for example "View Patrolling Staff (5)".
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        refreshCallOut(mainGraphicList);
                        if (getSupportActionBar() != null && staffLocationDetails != null) {
                            getSupportActionBar().setTitle("View Patrolling Staff (" + staffLocationDetails.size() + ")");
                        }
                    }
                });
            }

        } catch (Exception ex) {
            // Any failure, whether from the network, a cast, parsing or the symbol, only closes
            // the dialog. The map stays cleared.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

        }

    }

    /**
     * Rasterises a drawable resource at its intrinsic size into an ARGB_8888 bitmap, so vector
     * icons can back a PictureMarkerSymbol. A drawable with no intrinsic size reports -1, and
     * createBitmap then throws IllegalArgumentException.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);

        // Below Lollipop the drawable is wrapped by DrawableCompat and mutated before drawing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = (DrawableCompat.wrap(drawable)).mutate();
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds are set to the whole canvas so the drawable fills the bitmap exactly.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * onPreExecute shows a non-cancelable progress dialog on the UI thread and stores it in the
     * activity's dialog field. There is no onPostExecute, because getStaffLocation closes the
     * dialog itself on every path.
     */
    public class GetStaffLocation extends AsyncTask<String, Void, Void> {
        String currentDatetime = "";


        @Override
        protected void onPreExecute() {
            // Showing progress dialog
            dialog = ProgressDialog.show(CsgStaffActivity.this, "", "getting staff location...", true);

        }

        @Override
        protected Void doInBackground(String... arg0) {
                // The first argument is the zone. Running the task with no argument throws
                // ArrayIndexOutOfBoundsException.
                getStaffLocation(arg0[0]);
            return null;
        }


    }

    /**
     * This shares the latitude, longitude, payroll_no, vehicle_no, name and record_date fields
     * with the tap handler and getVTSDetails. They are only updated from a graphic matching the
     * one shown in the callout.
     */
    public void refreshCallOut(List<Graphic> graphicList) {
        // Each graphic is checked while the callout is open, using a substring test against the
        // shown name. If the view shows "ABC", graphics named "AB" and "ABC" both match, and the
        // last match in the list decides the final field values and callout position. When the
        // callout is closed, nothing changes.
        for (Graphic graphic : graphicList) {
            Callout mCallout = mapView.getCallout();
            String latitude = graphic.getAttributes().get("LATITUDE").toString();
            String longitude = graphic.getAttributes().get("LONGITUDE").toString();
            String payroll_no = graphic.getAttributes().get("PAYROLL_NO").toString();
            String record_date = graphic.getAttributes().get("RECORD_DATE").toString();
            String vehicle_no = graphic.getAttributes().get("VEHICLE_NO").toString();
            String name = graphic.getAttributes().get("NAME").toString();
            if (mCallout.isShowing()) {
                if (tvPatrollerName.getText().toString().contains(name)) {
                    this.latitude = latitude;
                    this.longitude = longitude;
                    this.payroll_no = payroll_no;
                    this.record_date = record_date;
                    this.vehicle_no = vehicle_no;
                    this.name = name;
                    com.esri.arcgisruntime.geometry.Point mapPoint = (com.esri.arcgisruntime.geometry.Point) graphic.getGeometry();
                    com.esri.arcgisruntime.geometry.Point calloutLocation = graphic.computeCalloutLocation(mapPoint, mapView);
                    Viewpoint viewpoint = new Viewpoint(calloutLocation, 20000);
                    mapView.setViewpointAsync(viewpoint, 3);

                    String calloutContent = latitude + System.getProperty("line.separator") + longitude;
                    tvPatrollerName.setText(name);
                    tvVehicleNo.setText(vehicle_no);
                    tvAddress.setText(reverseGeocodeAddress(latitude,longitude));
                    tvLastSeen.setText(getDateTime(record_date));
                    tvVTSDetails.setOnClickListener(v->new getVTSDetails().execute());
                    mCallout.setContent(viewLayout);
                    mCallout.setLocation(calloutLocation);
                    mCallout.refresh();
                }
            }

        }
    }

    /**
     * Parses text in the form "MM/dd/yyyy hh:mm:ss a" and rewrites it as "dd/MM/yyyy hh:mm:ss a",
     * so the month and day swap places and the 12-hour time and marker stay the same. Text that
     * does not parse is returned unchanged.
     */
    private String getDateTime(String receiveddate) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.getDefault());
        SimpleDateFormat sf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        Date date = null;
        try {
            date = formatter.parse(receiveddate);
        } catch (ParseException e) {
            return receiveddate;
        }
        return sf.format(date);
    }

    /**
     * Returns the first address line of the first Geocoder match for the coordinates. It returns
     * "NA" when there is no match or the lookup throws IOException. Coordinates that are not
     * numeric throw NumberFormatException to the caller.
     */
    public String reverseGeocodeAddress (String Latitude, String Longitude){
        String address = "", area="", cityname="", countryname="", postcode="", knownname="";
        Geocoder mGeocoder = new Geocoder(this, Locale.getDefault());

        try {
            List<Address> addressList = mGeocoder.getFromLocation(Double.parseDouble(Latitude), Double.parseDouble(Longitude), 1);
            // No address known for this location
            if (addressList == null || addressList.isEmpty()) {
                return "NA";
            }

            address = addressList.get(0).getAddressLine(0);
            area = addressList.get(0).getLocality();
            cityname = addressList.get(0).getAdminArea();
            countryname = addressList.get(0).getCountryName();
            postcode = addressList.get(0).getPostalCode();
            knownname = addressList.get(0).getFeatureName();
            return address;
        }
        catch (IOException e) {
            return "NA";
        }
    }


    /**
     * ksoap2 renders an empty element as "anyType{}". That value becomes "NA", and any other text
     * is returned as is.
     */
    public String checkAnytype(String anytypeString) {
        if (anytypeString.equals("anyType{}")) {
            anytypeString = "NA";
        }
        return anytypeString;
    }

    /**
     * Formats the current time with the given pattern. onPostExecute uses "dd/MM/yyyy" for the
     * dialog title.
     */
    public String getCurrentDateTime(String dateformat) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat(dateformat);
        return df.format(calendar.getTime());
    }

    /**
     * Builds a SOAPHeaderContent element in the tempuri namespace, with UserName and Password
     * child elements holding the given text. getVTSDetails sends it as the only header.
     */
    public static Element buildAuthHeader(String username, String password) {
        Element h = new Element().createElement("http://tempuri.org/", "SOAPHeaderContent");

        Element un = new Element().createElement("http://tempuri.org/", "UserName");
        un.addChild(Element.TEXT, username);
        h.addChild(Element.ELEMENT, un);

        Element pw = new Element().createElement("http://tempuri.org/", "Password");
        pw.addChild(Element.TEXT, password);
        h.addChild(Element.ELEMENT, pw);

        return h;
    }

    /**
     * The background step returns "true", "false" or "error", and onPostExecute branches on that
     * string. The request uses whatever payroll_no and vehicle_no hold when doInBackground runs.
     */
    class getVTSDetails extends AsyncTask<String, String, String> {

        private final String METHOD_NAME_calculateDistance_New = "calculateDistance_New";

        @Override
        protected void onPreExecute() {
            // Showing progress dialog
            super.onPreExecute();
            progressDialog = ProgressDialog.show(CsgStaffActivity.this,
                    "Calculating VTS distance", "Please wait...", true);


        }

        @Override
        protected String doInBackground(String... params) {

            // patroller takes the payroll number and bike takes the vehicle number. This call uses
            // a SOAP 1.2 envelope, while getStaffLocation uses 1.1.
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME_calculateDistance_New);
            Request.addProperty("patroller", payroll_no);
            Request.addProperty("bike",vehicle_no);
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

            // Credentials come straight from the string-array resources at index 23 and are
            // decrypted before being put in the header.
            String[] usernamelist = getResources().getStringArray(R.array.service_username);
            String[] credentiallist = getResources().getStringArray(R.array.service_pass);


            soapEnvelope.headerOut = new Element[1];
            soapEnvelope.headerOut[0] = buildAuthHeader(encryption.decryptOrNull(usernamelist[23].toString()), encryption.decryptOrNull(credentiallist[23].toString()));

            SharedPreferences serverIpLog = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String server_ip = encryption.decryptOrNull(serverIpLog.getString("server_ip", ""));
            try {
                SoapObject response = (SoapObject) NetworkHelper.call(CsgStaffActivity.this,
                        Request, soapEnvelope, server_ip+"/giswebservices/app/easegis/mobileldap/Service.asmx",100000).bodyIn;
                response = (SoapObject) response.getProperty(0);
                response = (SoapObject) response.getProperty(1);

                // An empty second property means there are no VTS rows. In that case the previous
                // vtsDataModelList is left as it was.
                if (response.toString().equals("anyType{}")) {
                    return "false";

                } else {
                    vtsDataModelList = new ArrayList<>();
                    response = (SoapObject) response.getProperty(0);
                    for (int i = 0; i < response.getPropertyCount(); i++) {
                        SoapObject soapobj = (SoapObject) response.getProperty(i);
                        // Each row is parsed in its own try block, so a row missing a field is
                        // skipped while the others are kept.
                        try {
                            vtsDataModelList.add(new VTSDataModel(checkAnytype(soapobj.getProperty("FROM_TIME").toString()),
                                    checkAnytype(soapobj.getProperty("TO_TIME").toString()),
                                    checkAnytype(soapobj.getProperty("DISTANCE").toString())));
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            } catch (Exception e) {

                // Any network, cast or index failure is reported as "error", which shows a network
                // toast.
                return "error";

            }
            return "true";


        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The progress dialog is closed first, whatever the result.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (result != null) {
                    if (result.equals("false")) {
                        Toast.makeText(CsgStaffActivity.this, "Unable to submit data.", Toast.LENGTH_LONG).show();
                    } else if(result.equals("error")){
                        Toast.makeText(CsgStaffActivity.this, "Network error", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(CsgStaffActivity.this);
                        // An empty list after "true" shows no dialog at all.
                        if (vtsDataModelList.size() > 0) {
                            // When the first row's distance reads "INACTIVE" (case ignored), a
                            // status message is shown instead of the distance table.
                            if (!vtsDataModelList.get(0).getDistanceCovered().equalsIgnoreCase("INACTIVE")) {
                                LayoutInflater inflater = getLayoutInflater();
                                View dialogLayout = inflater.inflate(R.layout.vts_dialog_table, null);
                                RecyclerView vtsRV = dialogLayout.findViewById(R.id.vtsDialogRV);
                                LinearLayoutManager rLayoutManager = new LinearLayoutManager(CsgStaffActivity.this, RecyclerView.VERTICAL, false);
                                vtsRV.setLayoutManager(rLayoutManager);
                                VTSDataAdapter vtsDataAdapter = new VTSDataAdapter(vtsDataModelList, CsgStaffActivity.this);
                                vtsRV.setAdapter(vtsDataAdapter);
                                float totalDistance = 0f;
                                // Only distances that parse as floats are summed. Rows "1.5",
                                // "2.25" and "NA" give 3.75, shown as "3.75 KM".
                                for (int i = 0; i < vtsDataModelList.size(); i++) {
                                    try {
                                        totalDistance = totalDistance + Float.parseFloat(vtsDataModelList.get(i).getDistanceCovered());
                                    } catch (Exception e) {

                                    }
                                }
                                ((TextView) dialogLayout.findViewById(R.id.tvTotalDistance)).setText("Total VTS Distance: " + String.format("%.2f", totalDistance) + " KM");
                                ((TextView) dialogLayout.findViewById(R.id.tvVTSTitle)).setText("VTS Details for :" + getCurrentDateTime("dd/MM/yyyy"));
                                ((TextView) dialogLayout.findViewById(R.id.tvVTSName)).setText(name);
                                // vehicle_no comes from the selected graphic. An empty value is
                                // shown as "Not assigned".
                                if (!vehicle_no.isEmpty()) {
                                    ((TextView) dialogLayout.findViewById(R.id.tvBikeno)).setText(vehicle_no);
                                } else {
                                    ((TextView) dialogLayout.findViewById(R.id.tvBikeno)).setText("Not assigned");
                                }
                                builder.setView(dialogLayout);
                                builder.setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                                builder.show();
                            } else {
                                // The message uses the first row's status and from-time, and
                                // setCancelable(false) means only CLOSE dismisses it.
                                builder.setMessage("Vehicle No :" + vehicle_no + " is " + vtsDataModelList.get(0).getDistanceCovered() + " since " + vtsDataModelList.get(0).getFromTime())
                                        .setTitle("VTS Details").setIcon(R.drawable.ic_alert_bell)
                                        .setCancelable(false)
                                        .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }
                    }
                }
            } catch (Exception e) {

                // Any exception while building the dialog closes the progress dialog and shows the
                // exception message as a toast.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(CsgStaffActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }


    }
}
