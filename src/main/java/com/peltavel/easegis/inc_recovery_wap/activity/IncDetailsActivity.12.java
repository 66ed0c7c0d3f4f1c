package com.peltavel.easegis.inc_recovery_wap.activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.peltavel.easegis.common.ImageCompression.ImageCompression;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.inc_recovery_wap.Model.OrderDataDetails;
import com.peltavel.easegis.inc_recovery_wap.Model.SubOrderData;
import com.peltavel.easegis.inc_recovery_wap.adapter.IncRecPhotoAdapter;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class IncDetailsActivity extends MyBaseActivity implements
        LocationListener,
        com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<LocationSettingsResult> {


    private static final String TAG;

    private Context context;
    private List<byte[]> photoList;
    private IncRecPhotoAdapter incRecPhotoAdapter;

    boolean isMenuMapClicked;

    private double currentLatitude;
    private double currentLongitude;
    private double accuracy;
    Location mLastLocation;
    private LocationManager mLocationManager;

    public DbhelperINCR dbhelperINCR;
    List<SubOrderData> subOrderDataList;

    public String option;
    public int LIMIT_PHOTOS;
    private int ZDIV_ZSIP_current_btn;
    OrderDataDetails orderdata;

    GoogleApiClient mGoogleApiClient;

    /**
     * Stores parameters for requests to the FusedLocationProviderApi.
     */
    LocationRequest  mLocationRequest;
    /**
     * Stores the types of location services the client is interested in using. Used for checking
     * settings to determine if the device has optimal location settings.
     */
    protected LocationSettingsRequest mLocationSettingsRequest;
    byte[] photo1, photo2;

    boolean doubleBackToExitPressedOnce;

    LinearLayout lvdistanceInfo;
    TextView tvDistance;


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // camera permission request
        if (requestCode == 34623) {
            // grantResults is empty when the request is cancelled, and that counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(context, "Camera permission is required. \nPlease allow Camera permission.", Toast.LENGTH_LONG).show();

            }
        }
    }


    /**
     * Compresses each bitmap to JPEG at quality 100 and stores it in photoList, leaving index 0
     * untouched. For ZDIV orders, index 1 and index 2 belong to buttons 1 and 2. Other orders keep
     * one photo after index 0. A null bitmap still produces an entry, an empty byte array.
     */
    private void onCaptureImageResult(ArrayList<Bitmap> ImageList) {
        try {
            for (Bitmap bitmap : ImageList) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                if (bitmap != null) {
                    ImageCompression compression = new ImageCompression();
                    compression.compressImage(bitmap).compress(Bitmap.CompressFormat.JPEG, 100, stream);
                }

                byte[] byteArray = stream.toByteArray();
                if (option.contains("ZDIV")) {
                    // This is recomputed for every image: 1 when the second meter number is empty,
                    // otherwise 2.
                    LIMIT_PHOTOS = (orderdata.getMETER_NO2().isEmpty()) ? 1 : 2;
                    if (ZDIV_ZSIP_current_btn == 1) {
                        photo1 = byteArray;
                        // Slot 1 is added when the list has no index 1 yet. add(1, ...) needs at
                        // least one existing entry, so index 0 must already be filled, or the
                        // IndexOutOfBoundsException is caught below and the remaining bitmaps are
                        // dropped.
                        if (1 >= photoList.size()) {
                            photoList.add(1, byteArray);
                            incRecPhotoAdapter.notifyItemInserted(1);
                        } else {
                            photoList.set(1, byteArray);
                            incRecPhotoAdapter.notifyItemChanged(1);
                        }
                    } else if (ZDIV_ZSIP_current_btn == 2) {
                        photo2 = byteArray;
                        // Inserting at index 2 needs at least two entries, so the button 1 photo
                        // must exist before the button 2 photo is first added.
                        if (2 >= photoList.size()) {
                            photoList.add(2, byteArray);
                            incRecPhotoAdapter.notifyItemInserted(2);
                        } else {
                            photoList.set(2, byteArray);
                            incRecPhotoAdapter.notifyItemChanged(2);
                        }
                    }

                } else {


                    // Non-ZDIV orders keep one captured photo. Any photo at index 1 is removed
                    // before appending, so with index 0 filled the new photo lands at index 1,
                    // which matches the notification.
                    if (photoList.size() > 1) {
                        photoList.remove(1);
                        incRecPhotoAdapter.notifyItemRemoved(1);
                    }
                    photo1 = byteArray;
                    photoList.add(byteArray);
                    incRecPhotoAdapter.notifyItemInserted(1);
                }
            }
        }catch (Exception e){

            e.printStackTrace();
        }

    }

    public void hideSoftKeyboard() {
        // The keyboard is hidden only when some view holds focus, since a window token is needed.
        if(getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }




    /**
     * Copies form values, keyed by widget name, into the sub-order found by FlatNo and the order
     * number, and writes each one to the database row keyed by that sub-order's CA number. Nothing
     * happens when counter is not below subOrderDataList.size(). Keys with no case are ignored. A
     * null value throws at toString() and is caught here, which stops the loop, so entries already
     * handled stay written.
     */
    public void saveSubOrderDataToDb(HashMap<String, String> OrdersHash,int counter,String FlatNo){
        try {
            if(counter<subOrderDataList.size()) {
                Iterator it = OrdersHash.entrySet().iterator();


                SubOrderData sUbOrderByFlatNo = dbhelperINCR.getSUbOrderByFlatNo(FlatNo,orderdata.getORDER_NO());
                // HashMap iteration order is unspecified. Several keys write the same column
                // (et_terminal_cover, eddTerminialCover and sealNoSpinner write
                // sub_terminal_cover; the two nearest-meter keys; meterNoSpinner and eddNewMeter).
                // When more than one is present, whichever is visited last wins.
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry) it.next();
                    switch (pair.getKey().toString()) {
                        case "eddCustomerContact":
                            sUbOrderByFlatNo.setSUB_CUSTOMER_CONTACT(pair.getValue().toString());
                            dbhelperINCR.update_sub_order("sub_customer_contact", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            break;
                        case "et_ack_by":
                            // Empty values are skipped so they never overwrite a stored
                            // acknowledgement. et_mcb and sub_flag_submit follow the same rule.
                            if(!pair.getValue().toString().isEmpty()) {
                                sUbOrderByFlatNo.setSUB_ACK_BY(pair.getValue().toString());
                                dbhelperINCR.update_sub_order("sub_ack_by", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            }
                            break;
                        case "spnInstallationType":
                            sUbOrderByFlatNo.setSUB_INSTALLATION_TYPE(pair.getValue().toString());
                            dbhelperINCR.update_sub_order("sub_installation_type", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            break;
                        case "et_terminal_cover":
                        case "eddTerminialCover":
                            sUbOrderByFlatNo.setSUB_TERMINAL_COVER(pair.getValue().toString());
                            dbhelperINCR.update_sub_order("sub_terminal_cover", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            break;
                        case "eddNewReadingKwh":
                            sUbOrderByFlatNo.setSUB_METER_READING(pair.getValue().toString());
                            dbhelperINCR.update_sub_order("sub_meter_reading", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            break;
                        case "et_mcb":
                            if(!pair.getValue().toString().isEmpty()) {
                                sUbOrderByFlatNo.setSUB_MCB(pair.getValue().toString());
                                dbhelperINCR.update_sub_order("sub_mcb", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            }
                            break;
                        case "sealNoSpinner":
                            sUbOrderByFlatNo.setSUB_TERMINAL_COVER(pair.getValue().toString());
                            dbhelperINCR.update_sub_order("sub_terminal_cover", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            break;
                        case "sp_purpose_of_installation":
                            sUbOrderByFlatNo.setSUB_PURPOSE_OF_INSTALLATION(pair.getValue().toString());
                            dbhelperINCR.update_sub_order("sub_purpose_of_installation", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            break;
                        case "spnPurposeOfSupply":
                            sUbOrderByFlatNo.setSUB_PURPOSE_OF_SUPPLY(pair.getValue().toString());
                            dbhelperINCR.update_sub_order("sub_purpose_of_supply", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            break;
                        case "et_reading_at_removal":
                            sUbOrderByFlatNo.setSUB_READING_AT_REMOVAL(pair.getValue().toString());
                            dbhelperINCR.update_sub_order("sub_reading_at_removal", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            break;
                        case "sub_nearest_meter_no":
                            sUbOrderByFlatNo.setSUB_NEAREST_METER_NO(pair.getValue().toString());
                            dbhelperINCR.update_sub_order("sub_nearest_meter_no", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            break;
                        case "et_nearest_meter_no":
                            sUbOrderByFlatNo.setSUB_NEAREST_METER_NO(pair.getValue().toString());
                            dbhelperINCR.update_sub_order("sub_nearest_meter_no", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            break;
                        case "sp_pending":
                            sUbOrderByFlatNo.setSUB_REASON_FOR_PENDING(pair.getValue().toString());
                            dbhelperINCR.update_sub_order("sub_reason_for_pending", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            break;
                        case "spnReplaceMeter":
                            sUbOrderByFlatNo.setSUB_REASON_FOR_METER_REMOVAL(pair.getValue().toString());
                            dbhelperINCR.update_sub_order("sub_meter_removal", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            break;
                        case "eddOrderRemarks":
                            sUbOrderByFlatNo.setSUB_APP_ORDER_REMARKS(pair.getValue().toString());
                            dbhelperINCR.update_sub_order("sub_order_remarks", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            break;
                        case "sub_flag_submit":
                            if(pair.getValue()!=null&&!pair.getValue().toString().isEmpty()) {
                                sUbOrderByFlatNo.setSUB_FLAG_SUBMIT(pair.getValue().toString());
                                dbhelperINCR.update_sub_order("sub_flag_submit", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            }
                            break;
                        case "sub_signature":
                            sUbOrderByFlatNo.setSUB_SIGNATURE(pair.getValue().toString());
                            dbhelperINCR.update_sub_order("sub_signature", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            break;
                        case "sub_photo":
                            sUbOrderByFlatNo.setSUB_PHOTO(pair.getValue().toString());
                            dbhelperINCR.update_sub_order("sub_photo", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            break;
                        case "rg_meter_removed":
                            sUbOrderByFlatNo.setSUB_FLAG_METER_REMOVED(pair.getValue().toString());
                            dbhelperINCR.update_sub_order("sub_flag_meter_removed", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            break;
                        case "meterNoSpinner":
                            // The spinner placeholder is never saved. The match ignores case.
                            if(!pair.getValue().toString().equalsIgnoreCase("--Select--")) {
                                sUbOrderByFlatNo.setSUB_METER_NO(pair.getValue().toString());
                                dbhelperINCR.update_sub_order("sub_meter_no", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            }
                            break;
                        case "eddNewMeter":
                            sUbOrderByFlatNo.setSUB_METER_NO(pair.getValue().toString());
                            dbhelperINCR.update_sub_order("sub_meter_no", pair.getValue().toString(), sUbOrderByFlatNo.getSUB_CA_NUMBER());
                            break;
                    }
                    // This runs once per entry, but it always stores the same object at counter.
                    subOrderDataList.set(counter,sUbOrderByFlatNo);
                }
            }


        }
        catch (Exception e){
            e.printStackTrace();
        }



    }

    @Override
    public void onBackPressed() {
        // Leaving needs two back presses within 2 seconds. The first press only sets the flag and
        // shows the toast.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to cancel form filling", Toast.LENGTH_SHORT).show();

        // Handler() binds to the calling thread's looper, which is the main thread here. It clears
        // the flag after 2000 ms.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }

    /**
     * Labels six views with "MMM-yyyy" months, starting at Jan-2016 and stepping back one month
     * each: Jan-2016, Dec-2015 down to Aug-2015. viewId must hold at least six ids. If parsing
     * fails, for example when the default locale has no "Jan", the labels start from the current
     * month.
     */
    public void getPreviosmonthName(ArrayList<Integer> viewId) {

        Calendar c;
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM-yyyy");
        c = Calendar.getInstance();
        try {
            c.setTime(dateFormat.parse("Jan-2016"));
        } catch (ParseException e) {
        }

        for (int i = 1; i <= 6; i++) {
            String formattedDate = dateFormat.format(c.getTime());
            TextView textView = (TextView) findViewById(viewId.get(i - 1));
            textView.setText(formattedDate);

            c.add(Calendar.MONTH, -1);
        }
    }


    private boolean isGooglePlayServicesAvailable() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (ConnectionResult.SUCCESS == status) {
            return true;
        } else {
            // The error dialog uses request code 0.
            GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
            return false;
        }
    }

    /**
     * Sets up the location request: high accuracy, a 10 second update interval and a
     * 5 second fastest interval.
     */
    protected void createLocationRequest() {
        mLocationRequest = LocationRequest.create();

        // Sets the desired interval for active location updates. This interval is inexact.
        mLocationRequest.setInterval(10000);

        // Sets the fastest rate for active location updates.
        mLocationRequest.setFastestInterval(5000);

        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }


    /**
     * Uses a {@link com.google.android.gms.location.LocationSettingsRequest.Builder} to build
     * a {@link com.google.android.gms.location.LocationSettingsRequest} that is used for checking
     * if a device has the needed location settings.
     */
    protected void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);
        // setNeedBle(true) also asks for Bluetooth Low Energy to be available, so the settings
        // check can need resolution even when location itself is on.
        builder.setNeedBle(true);
        mLocationSettingsRequest = builder.build();
    }


    /**
     * Check if the device's location settings are adequate for the app's needs using the
     * {@link com.google.android.gms.location.SettingsApi#checkLocationSettings} method, with the results provided through a {@code PendingResult}.
     */
    protected void checkLocationSettings() {
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient,
                        mLocationSettingsRequest
                );
        // The result is delivered to this activity's onResult.
        result.setResultCallback(this);
    }

    /**
     * Requests location updates from the FusedLocationApi. Returns without requesting if
     * neither fine nor coarse location permission has been granted.
     */
    protected void startLocationUpdates() {

        // Check Permissions Now

        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        Log.d(TAG, "Location update started ..............: ");
        if(mLastLocation==null){
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }

        // The platform's last GPS fix is read right away so the distance banner can update before
        // the first fused update. This overwrites mLastLocation, possibly with null.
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
     * Both listener interfaces declare onLocationChanged(Location), so this one method receives
     * platform and fused updates alike.
     */
    @Override
    public void onLocationChanged(Location location) {
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
        accuracy = location.getAccuracy();
        mLastLocation=location;
        checkDistanceInfo(location);
    }

    /**
     * A disabled platform provider starts a new settings check, which can show the enable-location
     * dialog through onResult.
     */
    @Override
    public void onProviderDisabled(String provider) {
        buildLocationSettingsRequest();
        checkLocationSettings();
    }

    /**
     * Runs when a GoogleApiClient object successfully connects.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d(TAG, "onConnected - isConnected ...............: " + mGoogleApiClient.isConnected());
        startLocationUpdates();

    }

    /**
     * Callback that fires when connecting to Google Play services fails.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {


        // Refer to the reference doc for ConnectionResult to see what error codes might
        // be returned in onConnectionFailed.


        if (connectionResult.hasResolution()) {
            try {
                // Start an Activity that tries to resolve the error
                connectionResult.startResolutionForResult(this, 9000);
            } catch (IntentSender.SendIntentException e) {
                // Log the error
                e.printStackTrace();
            }
        } else {
            Log.e("Error", "Location services connection failed with code " + connectionResult.getErrorCode());
        }

    }

    /**
     * SUCCESS reconnects the client and, if the map menu asked for it, starts navigation.
     * RESOLUTION_REQUIRED shows the system dialog with request code 3, and its answer arrives in
     * onActivityResult. Any other status only logs or does nothing.
     */
    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                mGoogleApiClient.connect();
                if (isMenuMapClicked) {
                    ConnectionDetector connectionDetector = new ConnectionDetector(this);

                    if (connectionDetector.isConnectingToInternet()) {
                        String desLati = orderdata.getLATITUDE();
                        String desLongi = orderdata.getLONGITUDE();


                        // "empty" marks an order without coordinates. Navigation also needs a
                        // current fix. The getters must not return null.
                        if (!desLati.equalsIgnoreCase("empty")
                                && !desLongi.equalsIgnoreCase("empty")
                                && mLastLocation != null) {

                            String currentLati = String.valueOf(mLastLocation.getLatitude());
                            String currentLongi = String.valueOf(mLastLocation.getLongitude());

                            String srcPosition = currentLati + "," + currentLongi;
                            String desPosition = desLati + "," + desLongi;

                            // The navigation URI needs only the destination. The web fallback
                            // below also passes the current position as the source.
                            String path = "google.navigation:q=" + desPosition;

                            Uri gmmIntentUri = Uri.parse(path);
                            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                            // This limits the intent to the Maps app. resolveActivity returns null
                            // when it isn't installed, which selects the browser fallback.
                            mapIntent.setPackage("com.google.android.apps.maps");

                            if (mapIntent.resolveActivity(getPackageManager()) != null) {
                                startActivity(mapIntent);
                            } else {
                                // Google Maps app not available, fall back to the web URL
                                Intent i = new Intent(
                                        android.content.Intent.ACTION_VIEW,
                                        Uri.parse("http://maps.google.com/maps?saddr=" + srcPosition + "&daddr=" + desPosition));
                                startActivity(i);
                            }

                        } else {
                            if (desLati.equalsIgnoreCase("empty")
                                    || desLongi.equalsIgnoreCase("empty"))
                                Toast.makeText(context, "Order location unavailable", Toast.LENGTH_SHORT).show();
                            else if (mLastLocation == null)
                                Toast.makeText(context, "Unable to identify your location, Please check GPS settings", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_LONG).show();
                    }
                    // The map request is cleared after one attempt, whatever the outcome, so a
                    // later SUCCESS won't reopen navigation.
                    isMenuMapClicked = false;
                }

                break;


            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // Location settings are not satisfied. But could be fixed by showing the user a dialog.
                Log.i(TAG, "Location settings are not satisfied. Show the user a dialog toupgrade location settings ");
                try {
                    // Show the dialog by calling startResolutionForResult(), and check the result
                    // in onActivityResult().
                    status.startResolutionForResult(this, 3);
                } catch (IntentSender.SendIntentException e) {
                    Log.i(TAG, "PendingIntent unable to execute request.");
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                Log.i(TAG, "Location settings are inadequate, and cannot be fixed here. Dialog " + "not created.");
                break;
        }
    }

    public void checkDistanceInfo(Location currentLocation){

        String desLati = orderdata.getLATITUDE();
        String desLongi = orderdata.getLONGITUDE();


        // The distance is shown only when the order coordinates are not the literal "empty" and
        // both current coordinates are above zero. Otherwise the banner is cleared. Order
        // coordinates must be numeric when not "empty", or parseDouble throws.
        if (!desLati.equalsIgnoreCase("empty")
                && !desLongi.equalsIgnoreCase("empty")
                && currentLocation.getLatitude()>0
                && currentLocation.getLongitude()>0) {
            Location destinationLocation= new Location("ordLocation");
            destinationLocation.setLatitude(Double.parseDouble(desLati));
            destinationLocation.setLongitude(Double.parseDouble(desLongi));

            double distance= currentLocation.distanceTo(destinationLocation);
            // The banner turns red strictly above 100 m. For example, 100.3 m shows red but reads
            // "100m", while exactly 100.0 m shows green.
            if(distance>100.00){
                lvdistanceInfo.setBackgroundColor(getResources().getColor(android.R.color.holo_red_dark));
                tvDistance.setText("You are "+ (Math.round(distance))+"m away from order location");

            }
            else {
                lvdistanceInfo.setBackgroundColor(getResources().getColor(android.R.color.holo_green_dark));
                tvDistance.setText("You are "+ (Math.round(distance))+"m away from order location");

            }



        } else {
            lvdistanceInfo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            tvDistance.setText("");
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        Log.d(TAG, "onStart fired ..............");
        // Connects on every start, and onConnected then starts location updates. mGoogleApiClient
        // must be built before onStart runs.
        mGoogleApiClient.connect();
    }

}
