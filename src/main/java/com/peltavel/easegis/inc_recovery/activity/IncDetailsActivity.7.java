package com.peltavel.easegis.inc_recovery.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.inc_recovery.Model.MasterModel;
import com.peltavel.easegis.inc_recovery.Model.OrderDataDetails;
import com.peltavel.easegis.inc_recovery.dbhelper.DbhelperINCR;
import java.util.LinkedHashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Implements both the framework and the Play services location listener interfaces, plus the
 * GoogleApiClient callbacks. The callbacks shown here have no work to do and are left empty.
 */
public class IncDetailsActivity extends MyBaseActivity implements LocationListener, com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult> {
    TextView tvOrderRemarks;
    ImageView ivOrderRemarks;
    EditText eddMonth1, eddMonth2, eddMonth3, eddMonth4, eddMonth5, eddMonth6;
    String Payroll_no;
    OrderDataDetails orderdata;
    private Animation rotateAnimation;
    Location mLastLocation;
    DbhelperINCR dbhelperINCR;
    private Context context;
    ArrayAdapter<MasterModel> adapterPending, adapterPendingCustomer;
    Spinner spPending;
    Encryption encryption;
    private String METHOD_INC_GET_ORDER_REMARKS;
    private static String _NAMESPACE;
    /**
     * Insertion order is kept, so the readings come back out in the order they were first put in.
     */
    private LinkedHashMap<String, String> ZDIV_ZSIP_2meterReadings;
    private int ZDIV_ZSIP_current_btn;
  

    /**
     * Makes a blocking SOAP call on the calling thread, so it has to run off the main thread, as
     * GetCALocationTask does. Any failure, including a timeout after 50000 ms or a response that
     * is not a SoapPrimitive, returns the default message instead of throwing.
     */
    public String getCALocation() {

        final String NAMESPACE = "http://tempuri.org/";
        final String METHOD = "Recovery_getLocation";
        String result = "Some error occurred. Please try again.";
        SoapObject request = new SoapObject(NAMESPACE, METHOD);
        request.addProperty("payroll", Payroll_no);
        request.addProperty("MRU", orderdata.getMRU());
        request.addProperty("meterNo", orderdata.getMETER_NO());
        request.addProperty("caNumber", orderdata.getCONTRACT_ACCOUNT());
        request.addProperty("co_id",orderdata.getCOID());
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(23)),
                encryption.decryptOrNull((String) getServiceCredential().get(23)));
        SharedPreferences serverip = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        // The server address is stored encrypted. If it is missing, the empty default is decrypted
        // and the request fails into the default message.
        String server_ip = encryption.decryptOrNull(serverip.getString("server_ip", ""));
        String WSDLnamespaceLOCATION = "/giswebservices/app/easegis/mobileldap/Service.asmx";
        try {
            result = ((SoapPrimitive) NetworkHelper.call(IncDetailsActivity.this, request, envelope, server_ip + WSDLnamespaceLOCATION, 50000)
                    .getResponse()).toString();
        } catch (Exception e2) {

        }
        return result;
    }

    /**
     * Stopping sets the repeat count to 0 instead of cancelling, so the current turn finishes and
     * the icon comes to rest where it started.
     */
    private void animateSync(View v, boolean animate) {
        if (animate) {
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            v.startAnimation(rotateAnimation);
        } else {
            rotateAnimation.setRepeatCount(0);
        }
    }

    @Override
    public void onProviderEnabled(final String provider) {
    }

    @Override
    public void onStatusChanged(final String provider, final int status, final Bundle extras) {
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Fetches the remarks for one order number, passed as the first argument, and on success saves
     * them locally and shows them.
     */
    private class GetOrderRemarks extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            SoapObject request = new SoapObject(_NAMESPACE, METHOD_INC_GET_ORDER_REMARKS);
            request.addProperty("order_no", strings[0]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(23)),
                    encryption.decryptOrNull((String) getServiceCredential().get(23)));
            SharedPreferences preferences = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String server_ip = encryption.decryptOrNull(preferences.getString("server_ip",""));
            // Empty means failure, so onPostExecute keeps the stored and displayed remarks
            // unchanged.
            String result = "";
            try {
                // The timeout here is 200000 ms, four times the one for the location call.
                result = NetworkHelper.call(IncDetailsActivity.this, request, envelope,
                        server_ip + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx",
                        200000).getResponse().toString();
            } catch (Exception Ex) {

            }
            return result;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Disabled while the request runs, so it cannot be fired again before the first one
            // finishes.
            ivOrderRemarks.setEnabled(false);
            animateSync(ivOrderRemarks, true);
        }

        @Override
        protected void onPostExecute(String o) {
            super.onPostExecute(o);
            ivOrderRemarks.setEnabled(true);
            animateSync(ivOrderRemarks, false);
            // Only a non-empty reply replaces the remarks, in the database before the screen.
            if (!TextUtils.isEmpty(o)) {
                dbhelperINCR.updateOrderRemarks(orderdata.getORDER_NO(), o);
                tvOrderRemarks.setText(o);
            }
        }
    }

    private class PendingReasonTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * An empty reason text shows the adapterPending list. Any typed text switches the spinner
         * to adapterPendingCustomer.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s)) {
                spPending.setAdapter(adapterPending);
            } else {
                spPending.setAdapter(adapterPendingCustomer);
            }
        }
    }




    private class SixMeterReadingTextWatcher implements TextWatcher {
        /**
         * While false, edits are ignored: the map is not updated and no errors are set or cleared.
         */
        boolean isEnabled=true;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Every change re-reads all six fields, so the map and the errors follow the whole
                // set, not only the field just edited.
                if (isEnabled) {

                    // -1 marks an empty or unparsable reading
                    int reading1 = -1, reading2 = -1, reading3 = -1, reading4 = -1, reading5 = -1, reading6 = -1;
                    boolean mapError = false;
                    try {
                        // The raw text is stored even when it is empty or does not parse. Button 1
                        // writes keys reading11 to reading16, and any other button value writes
                        // reading21 to reading26.
                        ZDIV_ZSIP_2meterReadings.put((ZDIV_ZSIP_current_btn == 1 ? "reading11" : "reading21"), eddMonth1.getText().toString());
                        if (!TextUtils.isEmpty(eddMonth1.getText())) {
                            // A value outside int range also throws NumberFormatException and is
                            // reported as "Invalid value".
                            reading1 = Integer.parseInt(eddMonth1.getText().toString());
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        eddMonth1.setError("Invalid value");
                    }
                    try {
                        ZDIV_ZSIP_2meterReadings.put((ZDIV_ZSIP_current_btn == 1 ? "reading12" : "reading22"), eddMonth2.getText().toString());
                        if (!TextUtils.isEmpty(eddMonth2.getText())) {
                            reading2 = Integer.parseInt(eddMonth2.getText().toString());
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        eddMonth2.setError("Invalid value");
                    }
                    try {
                        ZDIV_ZSIP_2meterReadings.put((ZDIV_ZSIP_current_btn == 1 ? "reading13" : "reading23"), eddMonth3.getText().toString());
                        if (!TextUtils.isEmpty(eddMonth3.getText())) {
                            reading3 = Integer.parseInt(eddMonth3.getText().toString());
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        eddMonth3.setError("Invalid value");
                    }
                    try {
                        ZDIV_ZSIP_2meterReadings.put((ZDIV_ZSIP_current_btn == 1 ? "reading14" : "reading24"), eddMonth4.getText().toString());
                        if (!TextUtils.isEmpty(eddMonth4.getText())) {
                            reading4 = Integer.parseInt(eddMonth4.getText().toString());
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        eddMonth4.setError("Invalid value");
                    }
                    try {
                        ZDIV_ZSIP_2meterReadings.put((ZDIV_ZSIP_current_btn == 1 ? "reading15" : "reading25"), eddMonth5.getText().toString());
                        if (!TextUtils.isEmpty(eddMonth5.getText())) {
                            reading5 = Integer.parseInt(eddMonth5.getText().toString());
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        eddMonth5.setError("Invalid value");
                    }
                    try {
                        ZDIV_ZSIP_2meterReadings.put((ZDIV_ZSIP_current_btn == 1 ? "reading16" : "reading26"), eddMonth6.getText().toString());
                        if (!TextUtils.isEmpty(eddMonth6.getText())) {
                            reading6 = Integer.parseInt(eddMonth6.getText().toString());
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        eddMonth6.setError("Invalid value");
                    }
                    // Readings must not rise from month 1 to month 6: each field is checked
                    // against every earlier non-empty field, not just its neighbour. With 500, 480
                    // and 490, month 3 is flagged because 490 > 480, though it is below 500.
                    if (reading2 != -1 && reading1 != -1 && (reading2 > reading1)) {
                        mapError = true;
                        eddMonth2.setError("Reading should not be greater than previous readings");
                    }
                    if (!mapError) {
                        eddMonth2.setError(null);
                    }
                    // The flag is reset for each field, so each field's order error is set or
                    // cleared on its own checks alone.
                    mapError = false;
                    if (reading3 != -1 && reading2 != -1 && (reading3 > reading2)) {
                        mapError = true;
                        eddMonth3.setError("Reading should not be greater than previous readings");
                    }
                    if (reading3 != -1 && reading1 != -1 && (reading3 > reading1)) {
                        mapError = true;
                        eddMonth3.setError("Reading should not be greater than previous readings");
                    }
                    if (!mapError) {
                        eddMonth3.setError(null);
                    }
                    mapError = false;

                    if (reading4 != -1 && reading3 != -1 && (reading4 > reading3)) {
                        mapError = true;
                        eddMonth4.setError("Reading should not be greater than previous readings");
                    }
                    if (reading4 != -1 && reading2 != -1 && (reading4 > reading2)) {
                        mapError = true;
                        eddMonth4.setError("Reading should not be greater than previous readings");
                    }
                    if (reading4 != -1 && reading1 != -1 && (reading4 > reading1)) {
                        mapError = true;
                        eddMonth4.setError("Reading should not be greater than previous readings");
                    }
                    if (!mapError) {
                        eddMonth4.setError(null);
                    }
                    mapError = false;
                    if (reading5 != -1 && reading4 != -1 && (reading5 > reading4)) {
                        mapError = true;
                        eddMonth5.setError("Reading should not be greater than previous readings");
                    }
                    if (reading5 != -1 && reading3 != -1 && (reading5 > reading3)) {
                        mapError = true;
                        eddMonth5.setError("Reading should not be greater than previous readings");
                    }
                    if (reading5 != -1 && reading2 != -1 && (reading5 > reading2)) {
                        mapError = true;
                        eddMonth5.setError("Reading should not be greater than previous readings");
                    }
                    if (reading5 != -1 && reading1 != -1 && (reading5 > reading1)) {
                        mapError = true;
                        eddMonth5.setError("Reading should not be greater than previous readings");
                    }
                    if (!mapError) {
                        eddMonth5.setError(null);
                    }
                    mapError = false;
                    if (reading6 != -1 && reading5 != -1 && (reading6 > reading5)) {
                        mapError = true;
                        eddMonth6.setError("Reading should not be greater than previous readings");
                    }
                    if (reading6 != -1 && reading4 != -1 && (reading6 > reading4)) {
                        mapError = true;
                        eddMonth6.setError("Reading should not be greater than previous readings");
                    }
                    if (reading6 != -1 && reading3 != -1 && (reading6 > reading3)) {
                        mapError = true;
                        eddMonth6.setError("Reading should not be greater than previous readings");
                    }
                    if (reading6 != -1 && reading2 != -1 && (reading6 > reading2)) {
                        mapError = true;
                        eddMonth6.setError("Reading should not be greater than previous readings");
                    }
                    if (reading6 != -1 && reading1 != -1 && (reading6 > reading1)) {
                        mapError = true;
                        eddMonth6.setError("Reading should not be greater than previous readings");
                    }

                    if (!mapError) {
                        eddMonth6.setError(null);
                    }


                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }
    /**
     * Looks up the meter location for the current order and opens turn-by-turn navigation to it.
     */
    public class GetCALocationTask extends AsyncTask<String, Void, String> {
        ProgressDialog dialog;

        @Override
        protected String doInBackground(String... args) {
            String result = null;
            try {
                result = getCALocation();
            } catch (Exception e) {
                // getCALocation already handles its own failures, so this only catches errors
                // raised before or around the call.
                result = "Error";
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(IncDetailsActivity.this, "",
                    "getting meter location...", true);
        }

        @Override
        protected void onPostExecute(final String result) {
            // The dialog is dismissed only for a non-null result.
            if (result != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                try {
                    // A reply starting with "1" is taken as the destination and goes into the
                    // navigation URI unchanged. Any other reply, including the default error text
                    // from getCALocation, is shown as a toast.
                    if (result.startsWith("1")) {


                        // A current fix is required before either route opens, though only the
                        // browser fallback uses it, as the start point.
                        if (mLastLocation != null) {
                            String latlng1 = String.valueOf(mLastLocation.getLatitude()) + "," + String.valueOf(mLastLocation.getLongitude());
                            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + result);
                            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                            mapIntent.setPackage("com.google.android.apps.maps");
                            // Without the maps app the intent does not resolve, so the same route
                            // opens as a web URL with start and destination.
                            if (mapIntent.resolveActivity(getPackageManager()) != null) {
                                startActivity(mapIntent);
                            } else {

                                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                        Uri.parse("http://maps.google.com/maps?saddr=" + latlng1 + "&daddr=" + result));
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(context, "Unable to identify your location, Please check GPS settings", Toast.LENGTH_LONG).show();

                        }


                    } else {
                        Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(IncDetailsActivity.this, "Error while getting meter location", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
