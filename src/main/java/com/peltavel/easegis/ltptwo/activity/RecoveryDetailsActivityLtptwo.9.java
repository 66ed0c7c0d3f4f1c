package com.peltavel.easegis.ltptwo.activity;
import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.ImageCompression.ImageCompression;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.inc_recovery_wap.adapter.IncRecPhotoAdapter;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.OpticalReadingActivity;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.ReadingDataType;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;
import com.peltavel.easegis.ltptwo.model.OrderDataDetailsltp2;
import com.valdenia.locationstatus.ReceiveLocation;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Recovery details screen for the LTP2 flow.
 */
public class RecoveryDetailsActivityLtptwo extends MyBaseActivity implements LocationListener, com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<LocationSettingsResult>, ReceiveLocation {

    private static final String TAG = RecoveryDetailsActivityLtptwo.class.getSimpleName();
    private Context context;
    private OrderDataDetailsltp2 model;
    String Payroll_no;
    private double currentLatitude;
    private double currentLongitude;
    private double accuracy;
    private String readMode;
    boolean isMenuMapClicked;
    boolean bOthermeters;
    private EditText etReconnectionReading, etReadingAtRemoval, etReadingAtRemoval2;
    private CheckBox cbReadingNotVisible, cbOtherMeterReading;
    private ReadingDataType readingDataType;
    private IncRecPhotoAdapter incRecPhotoAdapter;
    private List<byte[]> photoList;
    private byte[] photo1,
            photo2,
            photo3,
            photo4,
            photo5,
            photo6;
    private int etReconnectionReadingClickedCounter = 0,
            etReadingAtRemovalClickedCounter = 0,
            etReadingAtRemoval2ClickedCounter = 0;
    Encryption encryption;
    protected LocationSettingsRequest mLocationSettingsRequest;
    LocationRequest mLocationRequest;
    GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    private LTP2Recovery incRecovery;
    private LocationManager mLocationManager;

    @Override
    protected void onPause() {
        super.onPause();
        Log.v(this.getClass().getSimpleName(), "onPause()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // connect() does nothing if the client is already connected or connecting, so the calls
        // here and in onStart do not stack.
        mGoogleApiClient.connect();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Must match the request code used when the camera permission was requested. Only the
            // first result is checked.
            case 34623: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    // permission denied.

                    Toast.makeText(context, "Camera permission is required. \nPlease allow Camera permission.", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    /**
     * Maps captured images to photo1..photo6 by their position in this call. The counter restarts
     * at 1 on every call, so a second batch overwrites photo1 onward. A seventh or later image
     * also lands in photo1, while photoList keeps every image.
     */
    private void onCaptureImageResult(ArrayList<Bitmap> ImageList) {
        int counter = 1;

        try {
            for (Bitmap selImage : ImageList) {
                byte[] streamByteArray = null;
                ByteArrayOutputStream selImageStream = new ByteArrayOutputStream();
                Bitmap selImageImap = null;
                // A null bitmap writes nothing to the stream, so an empty byte array is still
                // stored and added to the list.
                if (selImage != null) {
                    selImageImap = new ImageCompression().compressImage(selImage);
                    selImageImap.compress(Bitmap.CompressFormat.JPEG, 100, selImageStream);
                }
                streamByteArray = selImageStream.toByteArray();

                if (counter == 1) {
                    photo1 = streamByteArray;
                } else if (counter == 2) {
                    photo2 = streamByteArray;
                } else if (counter == 3) {
                    photo3 = streamByteArray;
                } else if (counter == 4) {
                    photo4 = streamByteArray;
                } else if (counter == 5) {
                    photo5 = streamByteArray;
                } else if (counter == 6) {
                    photo6 = streamByteArray;
                } else {
                    photo1 = streamByteArray;
                }
                photoList.add(streamByteArray);
                incRecPhotoAdapter.notifyItemInserted(1);
                counter++;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * To hide keyboard
     */
    public void hideSoftKeyboard() {
        // With no focused view there is no window token, so nothing is hidden.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

    }

    private boolean isGooglePlayServicesAvailable() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (ConnectionResult.SUCCESS == status) {
            return true;
        } else {
            // When Play services are unavailable, the platform error dialog is shown and the
            // caller gets false.
            GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
            return false;
        }
    }

    protected void createLocationRequest() {
        mLocationRequest = LocationRequest.create();
        // Updates every 10 s, but no faster than every 5 s, at high accuracy.
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Uses a {@link LocationSettingsRequest.Builder} to build
     * a {@link LocationSettingsRequest} that is used for checking
     * if a device has the needed location settings.
     */
    protected void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);
        builder.setNeedBle(true);
        mLocationSettingsRequest = builder.build();
    }

    protected void checkLocationSettings() {
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(
                        mGoogleApiClient,
                        mLocationSettingsRequest
                );

        // The outcome is delivered to onResult in this activity.
        result.setResultCallback(this);
    }
    /**
     * Requests location updates from the FusedLocationApi.
     */
    protected void startLocationUpdates() {
        // If neither fine nor coarse location is granted, this returns without requesting updates
        // or asking for permission, so no fix arrives until a later reconnect finds a permission
        // granted.
        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {

            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        Log.d(TAG, "Location update started ..............: ");

        if (mLastLocation == null) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
        // This overwrites mLastLocation with the GPS provider's cached fix even when that is null,
        // so a fix already received through onLocationChanged can be dropped here.
        // mLocationManager must be set before the client connects.
        mLastLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

        if (mLastLocation != null) {
            currentLatitude = mLastLocation.getLatitude();
            currentLongitude = mLastLocation.getLongitude();
            accuracy = mLastLocation.getAccuracy();
            checkDistanceInfo(mLastLocation);
        }
    }

    /**
     * Both listener interfaces declare onLocationChanged(Location), so this one method serves the
     * framework LocationManager and the fused provider alike. Each fix replaces the stored
     * coordinates, accuracy and last location before the distance check runs.
     */
    @Override
    public void onLocationChanged(Location location) {
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
        accuracy = location.getAccuracy();
        mLastLocation = location;
        checkDistanceInfo(location);
    }

    @Override
    public void onProviderDisabled(String s) {
        // When a provider is switched off, the settings check runs again so the user is asked to
        // turn location back on.
        buildLocationSettingsRequest();
        checkLocationSettings();
    }


    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG, "onConnected - isConnected ...............: " + mGoogleApiClient.isConnected());
        // Updates can only be requested once the client is connected, which is why they start
        // here.
        startLocationUpdates();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (connectionResult.hasResolution()) {
            try {
                // The resolution result returns to this activity with request code 9000.
                connectionResult.startResolutionForResult(this, 9000);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("Error", "Location services connection failed with code " + connectionResult.getErrorCode());
        }
    }

    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final com.google.android.gms.common.api.Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                // Reconnecting after settings are satisfied triggers onConnected, which restarts
                // location updates.
                mGoogleApiClient.connect();
                if (isMenuMapClicked) {
                    // This Code is For Route Identification
                    ConnectionDetector cd = new ConnectionDetector(this);
                    boolean isOnline = cd.isConnectingToInternet();
                    if (isOnline) {
                        //Start Google Map Navigation
                        //Destination Details
                        String DestLatitude = incRecovery.getLatitude();
                        String DestLongitude = incRecovery.getLongitude();
                        //Create Navigation Link

                        if (!DestLatitude.equalsIgnoreCase("empty") && !DestLongitude.equalsIgnoreCase("empty")) {
                            if (mLastLocation != null) {
                                String Source = String.valueOf(mLastLocation.getLatitude()) + "," + String.valueOf(mLastLocation.getLongitude());
                                String Destination = DestLatitude + "," + DestLongitude;
                                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + Destination);
                                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                // Tries the Google Maps app first. If nothing handles that intent,
                                // it falls back to a browser URL that carries both the current
                                // position and the order position.
                                mapIntent.setPackage("com.google.android.apps.maps");
                                if (mapIntent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(mapIntent);
                                } else {
                                    // Attempt to start an activity that can handle the Web Intent
                                    startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                            Uri.parse("http://maps.google.com/maps?saddr="
                                                    + Source
                                                    + "&daddr="
                                                    + Destination)));
                                }

                            } else {
                                Toast.makeText(context, "Unable to identify your location, Please check GPS settings", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(context, "Order location unavailable", Toast.LENGTH_SHORT).show();
                        }
                        //End For Google Map Navigation
                        // End of Route Identification Logic
                    } else {
                        Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_LONG).show();
                    }
                    // The flag is cleared only after a successful settings check. If resolution
                    // was required instead, it stays set, and navigation opens on the next
                    // success.
                    isMenuMapClicked = false;
                }

                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                Log.i(TAG, "Location settings are not satisfied. Show the user a dialog toupgrade location settings ");
                try {
                    // The settings dialog's result returns with request code 3.
                    status.startResolutionForResult(this, 3);
                } catch (IntentSender.SendIntentException e) {
                    Log.i(TAG, "PendingIntent unable to execute request.");
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                Log.i(TAG, "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart fired ..............");
        mGoogleApiClient.connect();

    }


    /**
     * Performs the SOAP call directly and returns its text. On any failure the caller gets the
     * default error message, which it cannot tell apart from a server reply with the same text.
     */
    public String getCALocation() {
        String res = "Some error occurred. Please try again.";
        SoapObject request = new SoapObject("http://tempuri.org/", "Recovery_getLocation");
        request.addProperty("payroll", Payroll_no);
        request.addProperty("MRU", model.getMRU());
        request.addProperty("meterNo", model.getMETER_NO());
        request.addProperty("caNumber", model.getCONTRACT_ACCOUNT());
        request.addProperty("co_id", model.getCOID());
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        // CREATE HEADER
        Element[] header = new Element[1];
        // Username and credential are both read at index 23 and must stay in step.
        header[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername()
                .get(23)), encryption.decryptOrNull((String) getServiceCredential().get(23)));
        envelope.headerOut = header;
        SharedPreferences preferences = getSharedPreferences("serverip_log", MODE_PRIVATE);
        String server = encryption.decryptOrNull(preferences.getString("server_ip", ""));
        String path = server + "/giswebservices/app/easegis/mobileldap/Service.asmx";

        try {

            SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(this,
                    request, envelope, path, 50000).getResponse();
            res = response.toString();

        } catch (Exception e) {
        }
        return res;
    }

    /**
     * From the second counted click on, the user chooses optical or manual entry; below that,
     * optical reading starts directly. The counter is only read here, never changed.
     */
    public void onRemovalMeterClick() {
        if (etReadingAtRemovalClickedCounter >= 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(RecoveryDetailsActivityLtptwo.this);
            builder.setMessage("Choose Reading Medium")
                    .setIcon(R.drawable.ic_alert_bell)
                    .setTitle("Warning")
                    .setPositiveButton("OPTICAL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // The dialog's optical path passes an empty meter type, while the
                            // direct path passes OLD_METER_TYPE.
                            Intent opticalIntent = new Intent(RecoveryDetailsActivityLtptwo.this, OpticalReadingActivity.class);
                            readingDataType = ReadingDataType.CurrentReading;
                            String currentMeterNo1 = model.getMETER_NO();
                            String meterType = "";
                            Log.e(TAG, "meter type: " + meterType);
                            readMode = "O";
                            opticalIntent.putExtra("KEY_CURRENT_METER_NO", currentMeterNo1);
                            opticalIntent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                            opticalIntent.putExtra("KEY_METER_MAKE_TYPE", meterType);
                            // All three meter fields use request code 1111 and CurrentReading, so
                            // the code alone does not tell which field started the reading.
                            startActivityForResult(opticalIntent, 1111);

                        }
                    }).setNegativeButton("MANUAL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    readMode = "M";
                    etReadingAtRemoval.setFocusableInTouchMode(true);
                    // Removing the click listener lets taps edit the field instead of reopening
                    // this chooser. Focusable-in-touch-mode makes it typeable.
                    etReadingAtRemoval.setOnClickListener(null);
                    etReadingAtRemoval.requestFocus();
                    // The other-meter checkbox is enabled only when bOthermeters is set.
                    if (bOthermeters) {
                        cbOtherMeterReading.setEnabled(true);
                    }
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            // On the first counted click, the checkboxes are enabled once, before the optical
            // reading starts.
            if (etReadingAtRemovalClickedCounter == 1) {


                if(!cbReadingNotVisible.isEnabled()) {

                    cbReadingNotVisible.setEnabled(true);
                    if (bOthermeters) {
                        cbOtherMeterReading.setEnabled(true);
                    }
                    }
                }
            Intent opticalIntent = new Intent(RecoveryDetailsActivityLtptwo.this, OpticalReadingActivity.class);
            readingDataType = ReadingDataType.CurrentReading;
            String currentMeterNo1 = model.getMETER_NO();
            String meterType = model.getOLD_METER_TYPE();
            readMode = "O";
            opticalIntent.putExtra("KEY_CURRENT_METER_NO", currentMeterNo1);
            opticalIntent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
            opticalIntent.putExtra("KEY_METER_MAKE_TYPE", meterType);
            startActivityForResult(opticalIntent, 1111);
        }
    }

    /**
     * Same flow as onRemovalMeterClick, but for METER_NO2 and etReadingAtRemoval2.
     */
    public void onRemovalMeterClick2() {
        if (etReadingAtRemoval2ClickedCounter >= 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(RecoveryDetailsActivityLtptwo.this);
            builder.setMessage("Choose Reading Medium")
                    .setIcon(R.drawable.ic_alert_bell)
                    .setTitle("Warning")
                    .setPositiveButton("OPTICAL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Intent opticalIntent = new Intent(RecoveryDetailsActivityLtptwo.this, OpticalReadingActivity.class);
                            readingDataType = ReadingDataType.CurrentReading;
                            String currentMeterNo1 = model.getMETER_NO2();
                            String meterType = "";
                            Log.e(TAG, "meter type: " + meterType);
                            readMode = "O";
                            opticalIntent.putExtra("KEY_CURRENT_METER_NO", currentMeterNo1);
                            opticalIntent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                            opticalIntent.putExtra("KEY_METER_MAKE_TYPE", meterType);
                            startActivityForResult(opticalIntent, 1111);

                        }
                    }).setNegativeButton("MANUAL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    readMode = "M";
                    etReadingAtRemoval2.setFocusableInTouchMode(true);
                    etReadingAtRemoval2.setOnClickListener(null);
                    etReadingAtRemoval2.requestFocus();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            if (etReadingAtRemovalClickedCounter == 1) {
                if(!cbReadingNotVisible.isEnabled()) {

                    cbReadingNotVisible.setEnabled(true);
                    cbOtherMeterReading.setEnabled(true);
                }
            }
            Intent opticalIntent = new Intent(RecoveryDetailsActivityLtptwo.this, OpticalReadingActivity.class);
            readingDataType = ReadingDataType.CurrentReading;
            String currentMeterNo1 = model.getMETER_NO2();
            String meterType = model.getOLD_METER_TYPE();
            readMode = "O";
            opticalIntent.putExtra("KEY_CURRENT_METER_NO", currentMeterNo1);
            opticalIntent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
            opticalIntent.putExtra("KEY_METER_MAKE_TYPE", meterType);
            startActivityForResult(opticalIntent, 1111);
        }
    }

    /**
     * Uses request code 1112 to keep this reading apart from the meter-field readings. It sends an
     * empty meter number and type and leaves readMode unchanged.
     */
    public void takeOpticalReading() {
        Intent opticalIntent = new Intent(RecoveryDetailsActivityLtptwo.this, OpticalReadingActivity.class);
        readingDataType = ReadingDataType.CurrentReading;
        String currentMeterNo1 = "";
        String meterType = "";
        opticalIntent.putExtra("KEY_CURRENT_METER_NO", currentMeterNo1);
        opticalIntent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
        opticalIntent.putExtra("KEY_METER_MAKE_TYPE", meterType);
        startActivityForResult(opticalIntent, 1112);
    }

    /**
     * Same optical-or-manual flow for the reconnection field, with no checkbox changes.
     */
    public void onReconnectingMeterClick() {
        if (etReconnectionReadingClickedCounter >= 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(RecoveryDetailsActivityLtptwo.this);
            builder.setMessage("Choose Reading Medium")
                    .setIcon(R.drawable.ic_alert_bell)
                    .setTitle("Warning")
                    .setPositiveButton("OPTICAL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Intent opticalIntent = new Intent(RecoveryDetailsActivityLtptwo.this, OpticalReadingActivity.class);
                            readingDataType = ReadingDataType.CurrentReading;
                            String currentMeterNo1 = model.getMETER_NO();
                            String meterType = "";
                            Log.e(TAG, "meter type: " + meterType);
                            readMode = "O";
                            opticalIntent.putExtra("KEY_CURRENT_METER_NO", currentMeterNo1);
                            opticalIntent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                            opticalIntent.putExtra("KEY_METER_MAKE_TYPE", meterType);
                            startActivityForResult(opticalIntent, 1111);
                        }
                    }).setNegativeButton("MANUAL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    readMode = "M";
                    etReconnectionReading.setFocusableInTouchMode(true);
                    etReconnectionReading.setOnClickListener(null);
                    etReconnectionReading.requestFocus();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            Intent opticalIntent = new Intent(RecoveryDetailsActivityLtptwo.this, OpticalReadingActivity.class);
            readingDataType = ReadingDataType.CurrentReading;
            String currentMeterNo1 = model.getMETER_NO();
            String meterType = model.getOLD_METER_TYPE();
            readMode = "O";
            opticalIntent.putExtra("KEY_CURRENT_METER_NO", currentMeterNo1);
            opticalIntent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
            opticalIntent.putExtra("KEY_METER_MAKE_TYPE", meterType);
            startActivityForResult(opticalIntent, 1111);
        }
    }


}
