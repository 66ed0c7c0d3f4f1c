package com.peltavel.easegis.inc_recovery_wap.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.inc_recovery_wap.Model.MasterModel;
import java.util.LinkedHashMap;

/**
 * The class implements both the platform and the Play Services LocationListener interfaces, plus
 * the Play Services connection and location-settings callbacks.
 */
public class IncDetailsActivity extends MyBaseActivity implements LocationListener,
        com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<LocationSettingsResult> {

    ArrayAdapter<MasterModel> adapterPending, adapterPendingCustomer;
    Spinner spPending;

    EditText eddMonth1, eddMonth2, eddMonth3, eddMonth4, eddMonth5, eddMonth6;
    Location mLastLocation;
    private Context context;
    /**
     * LinkedHashMap keeps the order in which keys were first added. Overwriting a key on a later
     * edit keeps its original position.
     */
    private LinkedHashMap<String, String> ZDIV_ZSIP_2meterReadings;
    private int                          ZDIV_ZSIP_current_btn;

    public class GetCALocationTask extends AsyncTask<String, Void, String> {
        ProgressDialog dialog;

        @Override
        protected String doInBackground(String... params) {
            try {
                return getCALocation();
            }catch (Exception e){
                // Any failure is reduced to the text "Error", which onPostExecute shows as a
                // toast.
                return "Error";
            }
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(IncDetailsActivity.this, "", "getting meter location...", true);
        }

        @Override
        protected void onPostExecute(String result) {

            if (result != null){

                if (dialog.isShowing())dialog.dismiss();

                try {

                    // A result starting with "1" is used as the destination in the map URIs. Any
                    // other result, including "Error" from doInBackground, is shown to the user as
                    // a toast.
                    if (result.startsWith("1")) {

                        // No map is opened without a last known location, even though only the
                        // browser fallback uses it.
                        if (mLastLocation != null) {


                            String currentLocatiom = String.valueOf(mLastLocation.getLatitude()) + "," + String.valueOf(mLastLocation.getLongitude());
                            Uri navigation = Uri.parse("google.navigation:q=" + result);
                            Intent mapIntent = new Intent(Intent.ACTION_VIEW, navigation);
                            mapIntent.setPackage("com.google.android.apps.maps");
                            // Google Maps turn-by-turn navigation is used when that app can handle
                            // the intent. Otherwise a web maps URL with start and destination is
                            // opened.
                            if (mapIntent.resolveActivity(getPackageManager()) != null) {
                                startActivity(mapIntent);
                            } else {
                                Intent mapViewintent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + currentLocatiom + "&daddr=" + result));
                                startActivity(mapViewintent);
                            }


                        }else{
                            // The duration argument 1 is Toast.LENGTH_LONG, and 0 below is
                            // Toast.LENGTH_SHORT.
                            Toast.makeText(context,"Unable to identify your location, Please check GPS settings",1).show();
                        }
                    }else
                    {
                        Toast.makeText(context,result,0).show();
                    }

                }catch (Exception e){
                    Toast.makeText(IncDetailsActivity.this, "Error while getting meter location", 0).show();
                }
            }

        }
    }

    // Stores the six readings and flags any reading greater than an earlier one
    private class SixMeterReadingTextWatcher implements TextWatcher{
        boolean isEnabled = true;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try{

                // While isEnabled is false, edits are neither stored nor validated.
                if(isEnabled) {
                    // Every edit re-reads and re-checks all six fields, whichever field changed.
                    // This keeps the map and all error marks in step with the current text.
                    int reading1, reading2, reading3, reading4, reading5, reading6;
                    try {
                        // Keys are "reading1N" when ZDIV_ZSIP_current_btn is 1 and "reading2N"
                        // otherwise. The raw text is stored before parsing, so empty or
                        // non-numeric input is saved as typed.
                        ZDIV_ZSIP_2meterReadings.put(ZDIV_ZSIP_current_btn == 1 ? "reading11" : "reading21", eddMonth1.getText().toString());

                        if (!TextUtils.isEmpty(eddMonth1.getText())) {
                            reading1 = Integer.parseInt(eddMonth1.getText().toString());
                        } else {
                            reading1 = -1;
                        }
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                        eddMonth1.setError("Invalid value");

                        reading1 = -1;
                    }
                    try {

                        ZDIV_ZSIP_2meterReadings.put(ZDIV_ZSIP_current_btn == 1 ? "reading12" : "reading22", eddMonth2.getText().toString());
                        if (!TextUtils.isEmpty(eddMonth2.getText())) {
                            reading2 = Integer.parseInt(eddMonth2.getText().toString());
                        } else {
                            reading2 = -1;
                        }
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                        eddMonth2.setError("Invalid value");
                        reading2 = -1;
                    }

                    try {
                        ZDIV_ZSIP_2meterReadings.put(ZDIV_ZSIP_current_btn == 1 ? "reading13" : "reading23", eddMonth3.getText().toString());
                        if (!TextUtils.isEmpty(eddMonth3.getText())) {
                            reading3 = Integer.parseInt(eddMonth3.getText().toString());
                        } else {
                            reading3 = -1;
                        }
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                        eddMonth3.setError("Invalid value");
                        reading3 = -1;
                    }

                    try {
                        ZDIV_ZSIP_2meterReadings.put(ZDIV_ZSIP_current_btn == 1 ? "reading14" : "reading24", eddMonth4.getText().toString());
                        if (!TextUtils.isEmpty(eddMonth4.getText())) {
                            reading4 = Integer.parseInt(eddMonth4.getText().toString());
                        } else {
                            reading4 = -1;
                        }
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                        eddMonth4.setError("Invalid value");
                        reading4 = -1;
                    }

                    try {
                        ZDIV_ZSIP_2meterReadings.put(ZDIV_ZSIP_current_btn == 1 ? "reading15" : "reading25", eddMonth5.getText().toString());
                        if (!TextUtils.isEmpty(eddMonth5.getText())) {
                            reading5 = Integer.parseInt(eddMonth5.getText().toString());
                        } else {
                            reading5 = -1;
                        }
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                        eddMonth5.setError("Invalid value");
                        reading5 = -1;
                    }

                    try {
                        ZDIV_ZSIP_2meterReadings.put(ZDIV_ZSIP_current_btn == 1 ? "reading16" : "reading26", eddMonth6.getText().toString());
                        if (!TextUtils.isEmpty(eddMonth6.getText())) {
                            reading6 = Integer.parseInt(eddMonth6.getText().toString());
                        } else {
                            reading6 = -1;
                        }
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                        eddMonth6.setError("Invalid value");
                        reading6 = -1;
                    }

                    //validate reading fields
                    boolean readingError = false;
                    // Empty and unparsable fields are both -1, so any comparison involving them is
                    // skipped rather than failing. For example, readings 100, empty, 150 give
                    // reading2 = -1.
                    if (reading2 != -1 && reading1 != -1 && reading2 > reading1) {
                        //error for reading2
                        eddMonth2.setError("Reading should not be greater than previous readings");
                        readingError = true;
                    }
                    // The error is cleared only when this field broke no rule. readingError is
                    // reset after each field so one field's result does not carry into the next.
                    if (!readingError) eddMonth2.setError(null);
                    readingError = false;
                    // Each field is checked against every earlier non-empty field, not just the
                    // one before it. So 100, empty, 150 still flags field 3, because 150 > 100.
                    if (reading3 != -1 && reading2 != -1 && reading3 > reading2 || (reading3 != -1 && reading1 != -1 && reading3 > reading1)) {
                        //error for reading3
                        eddMonth3.setError("Reading should not be greater than previous readings");
                        readingError = true;
                    }
                    if (!readingError) eddMonth3.setError(null);
                    readingError = false;
                    if ((reading4 != -1 && reading3 != -1 && reading4 > reading3) || (reading4 != -1 && reading2 != -1 && reading4 > reading2) || (reading4 != -1 && reading1 != -1 && reading4 > reading1)) {
                        //error for reading4
                        eddMonth4.setError("Reading should not be greater than previous readings");
                        readingError = true;
                    }
                    if (!readingError) eddMonth4.setError(null);
                    readingError = false;
                    if ((reading5 != -1 && reading4 != -1 && reading5 > reading4) || (reading5 != -1 && reading3 != -1 && reading5 > reading3) || (reading5 != -1 && reading2 != -1 && reading5 > reading2) || (reading5 != -1 && reading1 != -1 && reading5 > reading1)) {
                        //error for reading5
                        eddMonth5.setError("Reading should not be greater than previous readings");
                        readingError = true;
                    }
                    if (!readingError) eddMonth5.setError(null);
                    readingError = false;
                    if ((reading6 != -1 && reading5 != -1 && reading6 > reading5) || (reading6 != -1 && reading4 != -1 && reading6 > reading4) || (reading6 != -1 && reading3 != -1 && reading6 > reading3) || (reading6 != -1 && reading2 != -1 && reading6 > reading2) || (reading6 != -1 && reading1 != -1 && reading6 > reading1)) {
                        //error for reading6
                        eddMonth6.setError("Reading should not be greater than previous readings");
                        readingError = true;
                    }
                    if (!readingError) eddMonth6.setError(null);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private class PendingReasonTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty text selects adapterPending, and any text selects adapterPendingCustomer.
            // The adapter is swapped again on every edit.
            if (TextUtils.isEmpty(s)) {
                spPending.setAdapter(adapterPending);
            }else
            {
                spPending.setAdapter(adapterPendingCustomer);
            }
        }
    }
}
