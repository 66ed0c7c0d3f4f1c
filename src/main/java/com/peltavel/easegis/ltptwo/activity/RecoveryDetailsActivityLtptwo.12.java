package com.peltavel.easegis.ltptwo.activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.peltavel.easegis.common.MyBaseActivity;
import com.valdenia.locationstatus.ReceiveLocation;

public class RecoveryDetailsActivityLtptwo extends MyBaseActivity implements LocationListener, com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult>, ReceiveLocation {

    private boolean isMeterWitinSameCOID = false;
    private String validatedMeterNo ="";
    Location mLastLocation;
    private Context context;

    /**
     * Fetches the meter's location and opens navigation to it from the current position.
     */
    public class GetCALocationTask extends AsyncTask<String, Void, String> {
        ProgressDialog dialog;

        @Override
        protected String doInBackground(String... params) {
            try {
                return getCALocation();
            } catch (Exception e) {
                return "Error";
            }
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(RecoveryDetailsActivityLtptwo.this,"","getting meter location...",true);
        }

        @Override
        protected void onPostExecute(String value) {

            if(value!=null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                try {
                    // Only a result starting with "1" counts as a meter location. The whole string
                    // is then used as the destination, and any other text, including "Error", is
                    // shown as a toast.
                    if (value.startsWith("1")) {
                        // Navigation needs a known current position even when Maps is used. The
                        // coordinates are only used as the start point of the browser route.
                        if(mLastLocation!=null) {
                            String coord = String.valueOf(mLastLocation.getLatitude()) + "," + String.valueOf(mLastLocation.getLongitude());
                            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + value);
                            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                            mapIntent.setPackage("com.google.android.apps.maps");
                            // Without this check, startActivity would throw
                            // ActivityNotFoundException when no Maps app handles the intent.
                            if (mapIntent.resolveActivity(getPackageManager()) != null) {
                                startActivity(mapIntent);
                            } else {
                                // Google Maps app not available: fall back to a browser route
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + coord + "&daddr=" + value));
                                startActivity(intent);
                            }
                        }else{
                            Toast.makeText(context, "Unable to identify your location, Please check GPS settings", Toast.LENGTH_LONG)
                                    .show();
                        }
                    } else {
                        Toast.makeText(context,value, Toast.LENGTH_SHORT)
                                .show();
                    }

                } catch (Exception e) {
                    Toast.makeText(RecoveryDetailsActivityLtptwo.this,"Error while getting meter location",Toast.LENGTH_SHORT).show();
                }

            }

        }

    }


    /**
     * Validates that a meter belongs to the user's COID; params are meter, user COID and order number.
     */
    public class checkMeterWithinSameCOID extends AsyncTask<String, Void, String> {
        ProgressDialog dialog;
        String checkMeter ="";

        @Override
        protected String doInBackground(String... params) {
            try {
                // The meter is kept so onPostExecute can record which number passed the check.
                checkMeter = params[0];
                return RecoveryDetailsActivityLtptwo.this.checkMeterWithinSameCOID(params[0], params[1], params[2]);
            } catch (Exception e) {
                return "Error";
            }
        }
        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(RecoveryDetailsActivityLtptwo.this,"","validating meter location...",true);
        }
        @Override
        protected void onPostExecute(String value) {
            if(value!= null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Only "true", in any case, marks the meter as valid. A failed check or "Error"
                // leaves the earlier flag and validatedMeterNo unchanged, so once set, the flag
                // stays true.
                if(value.equalsIgnoreCase("true")){
                    isMeterWitinSameCOID = true;
                    validatedMeterNo = checkMeter;
                }else{
                    Toast.makeText(RecoveryDetailsActivityLtptwo.this,"Meter no doesn't exist within same COID",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
