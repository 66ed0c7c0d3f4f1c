/*
 * Shows on a map the meter-reading progress for one payroll number passed in by the launching
 * intent. onCreate starts a background task that calls a SOAP web service with an authentication
 * header and a decrypted server address. The task parses each returned row into an MRULocation and
 * appends it to the shared mruDetails list. When the task finishes, it asks the map fragment for
 * its map, and onMapReady draws one marker per collected row, so markers appear only after the
 * fetch completes. The sync menu item clears the list and runs the fetch again, which leads to a
 * fresh redraw.
 */
package com.peltavel.easegis.meterreading.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.meterreading.model.MRULocation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback
{

    /**
     * Set in onMapReady and cleared on each redraw before markers are added.
     */
    private GoogleMap mMap;
    /**
     * Together with METHOD_GET_MRU_LOCATION, this names the SOAP operation that both fetch paths
     * build their request for.
     */
    private final String NAMESPACE = "http://tempuri.org/";
    private final String METHOD_GET_MRU_LOCATION = "get_MRULocation";
    private final String SOAP_ACTION_GET_MRU_LOCATION =
            "http://tempuri.org/get_MRULocation";
    /**
     * Decrypts the stored server address and the service credentials before each call, so it must
     * be built before any fetch runs.
     */
    Encryption encryption;
    /**
     * Payroll number from the intent, sent as the request's only parameter; an empty value skips
     * the fetch.
     */
    String payroll = "";
    /**
     * Rows collected by the fetch and read by onMapReady. Rows are only ever appended, so the sync
     * action must clear the list first or every marker would be drawn twice.
     */
    ArrayList<MRULocation> mruDetails = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        // Created before the task starts because the background thread uses it to decrypt the
        // server address and credentials.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        try {
            // If the extra is missing, payroll becomes null and the equals call throws. The catch
            // below prints that exception, so neither the fetch nor the toast happens and the map
            // is never requested.
            payroll = getIntent().getStringExtra("payroll");
            if (!payroll.equals(""))

            {
                // The map is only requested in the task's onPostExecute, so with an empty payroll
                // no map callback runs at all.
                fetchMRUDetails fetchMRUDetails = new fetchMRUDetails();
                fetchMRUDetails.execute();
            } else {
                Toast.makeText(MapsActivity.this, "No records found", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onMapReady(final GoogleMap googleMap) {
        mMap = googleMap;
        // Clearing first lets a sync redraw without leaving markers from the previous fetch.
        mMap.clear();
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setMapToolbarEnabled(false);

        // Each row gives one marker. Latitude and longitude arrive as strings and must parse as
        // doubles; for example "12.97" and "77.59" place the marker at that point.
        for (int i = 0; i < mruDetails.size(); i++) {

            double latitude = Double.parseDouble(mruDetails.get(i).getLatitude());
            double longitude = Double.parseDouble(mruDetails.get(i).getLongitude());
            LatLng sydney = new LatLng(latitude, longitude);
            // The title is the row index ("Marker 0", "Marker 1", ...), and the snippet stacks six
            // labelled fields on separate lines.
            mMap.addMarker(new MarkerOptions().position(sydney).title("Marker " + i)
                    .snippet("Payroll: " + mruDetails.get(i).getPayroll() +
                            "\nActive MRU: " + mruDetails.get(i).getActiveMRU() + "\nTotal Meters: " + mruDetails.get(i).getTotalMeter()
                            + "\nPending Meters: " + mruDetails.get(i).getPendingMeter()
                            + "\nReading Taken: " + mruDetails.get(i).getReadingTaken()
                            + "\nReading Empty: " + mruDetails.get(i).getReadingEmpty()).icon(BitmapDescriptorFactory.fromResource(R.drawable.person)));

            // The camera jumps to every marker in turn at zoom 11, so it ends centred on the last
            // row; with an empty list it never moves.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(sydney, 11);
            mMap.moveCamera(cameraUpdate);

            // Set again on each pass with an identical adapter that applies to all markers; with
            // no rows none is set.
            googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    // Returning null keeps the default window frame and uses getInfoContents only
                    // for its contents.
                    return null;
                }

                @Override
                public View getInfoContents(Marker marker) {

                    // A vertical layout puts the bold, centred title above the blue, multi-line
                    // snippet.
                    LinearLayout info = new LinearLayout(MapsActivity.this);
                    info.setOrientation(LinearLayout.VERTICAL);

                    TextView title = new TextView(MapsActivity.this);
                    title.setTextColor(Color.BLACK);
                    title.setGravity(Gravity.CENTER);
                    title.setTypeface(null, Typeface.BOLD);
                    title.setText(marker.getTitle());

                    TextView snippet = new TextView(MapsActivity.this);
                    snippet.setTextColor(Color.BLUE);
                    snippet.setText(marker.getSnippet());

                    info.addView(title);
                    info.addView(snippet);

                    return info;
                }
            });
        }
    }

    /**
     * Performs the same request and parsing as the background task, but on the calling thread.
     * Returns true when rows were added to mruDetails, and false for an empty result, a null
     * response or any exception.
     */
    public boolean getMRU_LOCATION(String payroll) {
        try {

            SoapObject request = new SoapObject(NAMESPACE, METHOD_GET_MRU_LOCATION);
            request.addProperty("payroll", payroll);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
            // One header element carries credentials built from decrypted entries taken from the
            // same fixed position in the two resource arrays.
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));
            // dotNet makes ksoap2 serialise the request the way an .asmx service expects.
            envelope.dotNet = true;
            SharedPreferences serverip_log = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            // The server address is stored encrypted in preferences and is decrypted before the
            // service path is appended; the call waits up to 60000 ms.
            SoapSerializationEnvelope response = NetworkHelper.call(this, request, envelope, encryption.decryptOrNull(serverip_log.getString("server_ip", ""))+"/giswebservices/app/easegis/mobileldap/Service.asmx", 60000);

            if (response != null) {
                SoapObject diffgram  = (SoapObject) response.bodyIn;

                // The body's first property wraps the result, and its second property holds the
                // rows. An element that prints as anyType{} has no children and is treated as no
                // data.
                SoapObject mru_location = (SoapObject) diffgram.getProperty(0);
                SoapObject outter_tag = (SoapObject) mru_location.getProperty(1);
                if (outter_tag.toString().equals("anyType{}")) {
                    return false;
                } else {
                    // The first child of that element is the table; each of its children is one
                    // row whose columns are read by name.
                    SoapObject temp_mru_location = (SoapObject) outter_tag.getProperty(0);

                    for (int i = 0; i < temp_mru_location.getPropertyCount(); i++) {

                        SoapObject soapMruObject = (SoapObject) temp_mru_location.getProperty(i);
                        MRULocation oMruDetails = new MRULocation();
                        oMruDetails.setActiveMRU(soapMruObject.getPropertyAsString("ACTIVE_MRU").toString());
                        oMruDetails.setPayroll(soapMruObject.getPropertyAsString("PAYROLL").toString());
                        oMruDetails.setLastDate(soapMruObject.getPropertyAsString("LAST_SYNC_DATE").toString());
                        oMruDetails.setLatitude(soapMruObject.getPropertyAsString("LATITUDE").toString());
                        oMruDetails.setLongitude(soapMruObject.getPropertyAsString("LONGITUDE").toString());
                        oMruDetails.setPendingMeter(soapMruObject.getPropertyAsString("PENDING_METER").toString());
                        oMruDetails.setTotalMeter(soapMruObject.getPropertyAsString("TOTAL_METERS").toString());
                        oMruDetails.setReadingTaken(soapMruObject.getPropertyAsString("METER_READING_TAKEN").toString());
                        oMruDetails.setReadingEmpty(soapMruObject.getPropertyAsString("METER_READING_EMPTY").toString());
                        oMruDetails.setMruDate(soapMruObject.getPropertyAsString("MRU_DATE"));
                        mruDetails.add(oMruDetails);
                    }

                    return true;
                    }

                }


            } catch (Exception ex) {
                return false;
            }
        return false;
    }

    /**
     * Copies the resource array into a new mutable list on each call; the caller picks one
     * encrypted entry from it.
     */
    public ArrayList<String> getServiceUsername() {
        String[] myResArray = getResources().getStringArray(R.array.service_username);
        List<String> wordList = Arrays.asList(myResArray);
        return new ArrayList<>(wordList);
    }

    public ArrayList<String> getServiceCredential() {
        String[] myResArray = getResources().getStringArray(R.array.service_pass);
        List<String> wordList = Arrays.asList(myResArray);
        return new ArrayList<>(wordList);
    }


    /**
     * Runs the fetch off the main thread, between a blocking progress dialog and the map request.
     * The result string only signals the outcome: "false" for an empty result, the list's text on
     * success, and null on a null response or exception.
     */
    private class fetchMRUDetails extends AsyncTask<String, Void, String> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            // Indeterminate and shown before the network work begins; onPostExecute dismisses it
            // whatever the outcome.
            dialog = ProgressDialog.show(MapsActivity.this, "Please Wait....", "", true);
        }

        @Override
        protected String doInBackground(String... params) {

            String response = "false";

            try {

                SoapObject request = new SoapObject(NAMESPACE, METHOD_GET_MRU_LOCATION);
                request.addProperty("payroll", payroll);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.headerOut = new Element[1];
                envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));
                envelope.dotNet = true;
                SharedPreferences serverip_log = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
                String serverip = encryption.decryptOrNull(serverip_log.getString("server_ip", ""));
                // Passes the outer activity as context, since this inner task is not a Context
                // itself.
                SoapSerializationEnvelope tokenResponse = NetworkHelper.call(MapsActivity.this, request, envelope, serverip + "/giswebservices/app/easegis/mobileldap/Service.asmx", 60000);

                if (tokenResponse != null) {
                    SoapObject diffgram = (SoapObject) tokenResponse.bodyIn;
                    SoapObject mru_location = (SoapObject) diffgram.getProperty(0);
                    SoapObject outter_tag = (SoapObject) mru_location.getProperty(1);
                    // An empty result leaves the list untouched and reports "false".
                    if (outter_tag.toString().equals("anyType{}")) {
                        response = "false";
                    } else {

                        SoapObject temp_mru_location = (SoapObject) outter_tag.getProperty(0);

                        for (int i = 0; i < temp_mru_location.getPropertyCount(); i++) {

                            SoapObject soapMruObject = (SoapObject) temp_mru_location.getProperty(i);
                            MRULocation oMruDetails = new MRULocation();
                            oMruDetails.setActiveMRU(soapMruObject.getPropertyAsString("ACTIVE_MRU").toString());
                            oMruDetails.setPayroll(soapMruObject.getPropertyAsString("PAYROLL").toString());
                            oMruDetails.setLastDate(soapMruObject.getPropertyAsString("LAST_SYNC_DATE").toString());
                            oMruDetails.setLatitude(soapMruObject.getPropertyAsString("LATITUDE").toString());
                            oMruDetails.setLongitude(soapMruObject.getPropertyAsString("LONGITUDE").toString());
                            oMruDetails.setPendingMeter(soapMruObject.getPropertyAsString("PENDING_METER").toString());
                            oMruDetails.setTotalMeter(soapMruObject.getPropertyAsString("TOTAL_METERS").toString());
                            oMruDetails.setReadingTaken(soapMruObject.getPropertyAsString("METER_READING_TAKEN").toString());
                            oMruDetails.setReadingEmpty(soapMruObject.getPropertyAsString("METER_READING_EMPTY").toString());
                            oMruDetails.setMruDate(soapMruObject.getPropertyAsString("MRU_DATE"));

                            // Rows go into the list shared with onMapReady. That list is only read
                            // after onPostExecute requests the map, so all background writes
                            // finish first.
                            mruDetails.add(oMruDetails);

                        }

                        // Only the null check in onPostExecute acts on this value; otherwise the
                        // text is just logged.
                        response = mruDetails.toString();

                    }

                } else {
                    response = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                response = null;
            }

            return response;

        }

        @Override
        protected void onPostExecute(String result) {

            // Logs the result at error level for every outcome, including success.
            Log.e("onPost", ""+result);

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Only null shows this toast; a "false" result shows no message and the map simply has
            // no markers.
            if (result == null) {
                Toast.makeText(MapsActivity.this, "Unable to fetch records", Toast.LENGTH_SHORT).show();
            }
            // The map is requested in every case, so a failed fetch still shows an empty map and a
            // successful one leads to onMapReady drawing the rows.
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            mapFragment.getMapAsync(MapsActivity.this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_googlemap, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Sync only runs with a connection; offline, the tap does nothing. Clearing before the new
        // task stops the redraw from showing each row twice.
        if (id == R.id.action_sync_mrudata) {
            ConnectionDetector cd = new ConnectionDetector(MapsActivity.this);
            if (cd.isConnectingToInternet()) {
            mruDetails.clear();
            fetchMRUDetails fetchMRUDetails = new fetchMRUDetails();
            fetchMRUDetails.execute();
        }}

        // Passing the item on lets the platform handle items other than sync.
        return super.onOptionsItemSelected(item);
    }

}
