package com.peltavel.easegis.inc_recovery.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.peltavel.easegis.common.barcode.BarcodeEditText;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.inc_recovery.Model.OrderDataDetails;
import com.peltavel.easegis.inc_recovery.Model.SubOrderData;
import com.peltavel.easegis.inc_recovery.adapter.IncPhotoAdapter;
import com.peltavel.easegis.inc_recovery.dbhelper.DbhelperINCR;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * This is the order detail form. It collects barcode scans, a signature and photos, and tracks the
 * device location to show how far the user is from the order. It also drives the location-settings
 * check.
 */
public class IncDetailsActivity extends MyBaseActivity implements LocationListener,
        com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult>
{
    BarcodeEditText etTerminalCover, etMCB;

    private TextView tvDistance;
    LinearLayout lvdistanceInfo;
    DbhelperINCR dbhelperINCR;

    ImageView ac_imageview;
    LinearLayout lldSignature;
    byte[] signs;

    private static final String TAG;

    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    protected LocationSettingsRequest mLocationSettingsRequest;
    List<SubOrderData> subOrderDataList;
    boolean doubleBackToExitPressedOnce, isMenuMapClicked;
    private IncPhotoAdapter incPhotoAdapter;
    private List<byte[]> photoList;
    private double currentLatitude, currentLongitude, accuracy;
    Location mLastLocation;
    private Context context;
    TableLayout loadTableLayout;
    private LocationManager mLocationManager;
    OrderDataDetails orderdata;
    byte[] photo1;

    public void addTable(HashMap<String, String> myList){

        // The TreeMap orders rows by key, so the table is alphabetical however the HashMap
        // iterates. Keys and values are both upper-cased by getTextView.
        TreeMap<String, String> sortedMap = new TreeMap<String, String>(myList);
        Set ts = sortedMap.entrySet();
        Iterator i = ts.iterator();
        while (i.hasNext()) {
            Map.Entry me = (Map.Entry) i.next();

            TableRow row = new TableRow(this);
            row.setLayoutParams(getLayoutParams());
            row.addView(getTextView((String) me.getKey(),(String)me.getKey(), Color.BLACK, 0,ContextCompat.getColor(this,R.color.white)));
            row.addView(getTextView((String) me.getValue(), (String) me.getValue(), Color.BLACK, 0,ContextCompat.getColor(this,R.color.white)));
            loadTableLayout.addView(row, getTblLayoutParams());

        }
    }

    /**
     * id becomes the view's tag. Only title is shown, always upper-cased. A typeface of 0 means
     * Typeface.NORMAL.
     */
    private TextView getTextView(String id, String title, int color, int typeface,int bgColor)
    {
        TextView tv = new TextView(this);
        tv.setTag(id);
        tv.setText(title.toUpperCase());
        tv.setTextSize(10);
        tv.setTextColor(color);
        tv.setPadding(40, 40, 40, 40);
        tv.setTypeface(Typeface.DEFAULT, typeface);
        tv.setBackgroundColor(bgColor);
        tv.setLayoutParams(getLayoutParams());

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TextView textView = (TextView) v.findViewById(v.getId());

            }
        });
        return tv;
    }


    private TableRow.LayoutParams getLayoutParams() {
        // A width of 0 with weight 1 gives each cell an equal share of the row.
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                0, TableRow.LayoutParams.MATCH_PARENT, 1f);
        params.setMargins(2, 0, 0, 2);
        return params;
    }

    private TableLayout.LayoutParams getTblLayoutParams() {
        return new TableLayout.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Call this before addTable so the header row comes first.
     */
    public void addHeaders() {

            TableRow row = new TableRow(this);
            row.setLayoutParams(getLayoutParams());
        row.addView(getTextView("head1", "Selected Load TYpe",
                Color.WHITE, Typeface.BOLD, ContextCompat.getColor(this,R.color.adaniBottom) ));
        row.addView(getTextView("head2", "Load Quantity",
                Color.WHITE, Typeface.BOLD,ContextCompat.getColor(this,R.color.adaniBottom) ));

        loadTableLayout.addView(row, getTblLayoutParams());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        switch (requestCode) {

            // The scanner result is routed by request code to the field that started the scan. A
            // non-empty scan clears the terminal cover field's error.
            case 34242:
                etTerminalCover.onScanningResult(requestCode, resultCode, data);
                if (!etTerminalCover.getText().toString().isEmpty()){
                    etTerminalCover.setError(null);
                }
                break;

            case 43453:
                etMCB.onScanningResult(requestCode, resultCode, data);

                break;


            case 1:

                // -1 and 0 equal RESULT_OK and RESULT_CANCELED. Signature bytes are taken only
                // when the returned "status" is "done".
                if (resultCode == -1) {

                    lldSignature.setVisibility(View.VISIBLE);

                    Bundle bundle = data.getExtras();
                    String status = bundle.getString("status");
                    if (status.equalsIgnoreCase("done")) {
                        signs = bundle.getByteArray("bytearray");
                        Log.i("bytearray", signs.toString());
                        File path = Environment.getExternalStorageDirectory();
                        String dir_path = path.getAbsolutePath();
                        byte[] decodedByte = signs;

                        Bitmap btmp = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
                        // The signature is forced to 500x500 without filtering, so its aspect
                        // ratio is not kept.
                        Bitmap btmpScale = Bitmap.createScaledBitmap(btmp, 500, 500, false);
                        ac_imageview.setImageBitmap(btmpScale);  //   Display the captured signature

                        Toast.makeText(IncDetailsActivity.this, "Signature Captured Successfully !!! ", Toast.LENGTH_SHORT).show();
                        hideSoftKeyboard();
                    }
                }

                if (resultCode == 0) {
                    Toast.makeText(IncDetailsActivity.this, "Signature cancelled by user.", Toast.LENGTH_SHORT).show();
                }
                break;
            case 34623:
                if (resultCode == RESULT_OK) {

                    ArrayList<Bitmap> bitmaps = new ArrayList<>();
                    String[] files = data.getStringArrayExtra("resultData");
                    // A file that fails to load is skipped with only a stack trace. The list
                    // passed on can therefore be shorter than the number of paths returned.
                    for (int i = 0; i < files.length; i++) {
                        try {
                            Uri uri = Uri.parse(("file://" + files[i]));
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                            bitmaps.add(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    onCaptureImageResult(bitmaps);
                }


                break;

            // Request code 3 is the one passed to startResolutionForResult in onResult. Accepting
            // the dialog reconnects the client. Cancelling closes this screen, because the form is
            // not usable without GPS.
            case 3:
                switch (resultCode) {
                    case RESULT_OK:
                        // All required changes were successfully made
                        mGoogleApiClient.connect();
                        break;
                    case RESULT_CANCELED:
                        Toast.makeText(this, "Please enable GPS ", Toast.LENGTH_LONG).show();
                        finish();
                        break;
                    default:
                        break;
                }
                break;

        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // This uses the same code as the camera result in onActivityResult. An empty
            // grantResults, from a cancelled request, counts as a denial.
            case 34623: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    // Permission denied
                    Toast.makeText(context, "Camera permission is required. \n" +
                            "Please allow Camera permission.", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    /**
     * Photos are compressed by ImageCompression, then encoded as JPEG at quality 90. photo1 always
     * holds the most recently added bytes. One exception ends the whole loop, so later bitmaps in
     * the same batch are dropped.
     */
    private void onCaptureImageResult(ArrayList<Bitmap> bitmaps) {

        try {
            for (Bitmap image : bitmaps) {
                ImageCompression imageCompression = new ImageCompression();
                Bitmap compressBitmap = imageCompression.compressImage(image);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                compressBitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                byte[] bytes = baos.toByteArray();

                // Each new photo replaces whatever sits at index 1 instead of growing the list.
                // With a list of [a, b], one capture leaves [a, c]. When several bitmaps arrive in
                // one result, only the last one stays at index 1.
                if (photoList.size() > 1) {
                    photoList.remove(1);
                    incPhotoAdapter.notifyItemRemoved(1);
                }
                photo1 = bytes;
                photoList.add(bytes);
                incPhotoAdapter.notifyItemInserted(1);

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void hideSoftKeyboard() {

        // Without a focused view there is no window token to hide the keyboard from.
        if(getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }



    public void saveSubOrderDataToDb(HashMap<String,String> OrdersHash, int counter ){

        // A counter outside subOrderDataList is ignored silently, so nothing is written. Keys not
        // listed below are skipped. Each listed key updates both the in-memory SubOrderData and
        // the matching DB column, matched by CA number. A null value throws on toString().
        if (counter<subOrderDataList.size()){

            Iterator iterator = OrdersHash.entrySet().iterator();
            SubOrderData subOrderData =subOrderDataList.get(counter);
            while (iterator.hasNext()){
                Map.Entry subData =  (Map.Entry) iterator.next();
                switch (subData.getKey().toString()){

                    case "sub_photo":
                        subOrderData.setSUB_PHOTO(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_photo",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    case "sub_signature":
                        subOrderData.setSUB_SIGNATURE(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_signature",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    case "et_mcb":
                        subOrderData.setSUB_MCB(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_mcb",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    case "sub_flag_submit":
                        subOrderData.setSUB_FLAG_SUBMIT(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_flag_submit",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    case "eddNewMeter":
                        subOrderData.setSUB_METER_NO(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_meter_no",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    case "eddNewReadingKwh":
                        subOrderData.setSUB_METER_READING(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_meter_reading",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    case "et_terminal_cover":
                        subOrderData.setSUB_TERMINAL_COVER(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_terminal_cover",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    case "et_nearest_meter_no":
                        subOrderData.setSUB_NEAREST_METER_NO(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_nearest_meter_no",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    case "spnReplaceMeter":
                        subOrderData.setSUB_REASON_FOR_METER_REMOVAL(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_meter_removal",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    case "rg_meter_removed":
                        subOrderData.setSUB_FLAG_METER_REMOVED(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_flag_meter_removed",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    case "sp_pending":
                        subOrderData.setSUB_REASON_FOR_PENDING(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_reason_for_pending",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    case "spnInstallationType":
                        subOrderData.setSUB_INSTALLATION_TYPE(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_installation_type",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    case "sp_purpose_of_installation":
                        subOrderData.setSUB_PURPOSE_OF_INSTALLATION(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_purpose_of_installation",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    case "et_ack_by":
                        subOrderData.setSUB_ACK_BY(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_ack_by",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    case "spnPurposeOfSupply":
                        subOrderData.setSUB_PURPOSE_OF_SUPPLY(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_purpose_of_supply",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    case "eddCustomerContact":
                        subOrderData.setSUB_CUSTOMER_CONTACT(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_customer_contact",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    case "et_reading_at_removal":
                        subOrderData.setSUB_READING_AT_REMOVAL(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_reading_at_removal",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    // This key writes the same sub_terminal_cover column as "et_terminal_cover".
                    // If both keys are in the map, HashMap iteration order decides which value is
                    // kept.
                    case "eddTerminialCover":
                        subOrderData.setSUB_TERMINAL_COVER(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_terminal_cover",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;

                    case "eddOrderRemarks":
                        subOrderData.setSUB_APP_ORDER_REMARKS(subData.getValue().toString());
                        dbhelperINCR.update_sub_order("sub_order_remarks",subData.getValue().toString(),subOrderData.getSUB_CA_NUMBER());
                        break;
                }
                subOrderDataList.set(counter,subOrderData);
            }

        }

    }

    @Override
    public void onBackPressed() {

        // A second back press within 2000 ms leaves the form. The Handler, created on the main
        // thread, resets the flag when the window expires.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to cancel form filling", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce=false;
                }
            }, 2000);
        }


    }



    /**
     * Sets six month names into the given views, counting back month by month from Jan-2016.
     * @param viewId ids of the text views to fill
     */
    public void getPreviosmonthName(ArrayList<Integer> viewId){
        // viewId needs at least six ids, or get() throws. The views receive Jan-2016, Dec-2015,
        // Nov-2015 and so on back to Aug-2015.
        String actualMonth;
        //Format for the month object
        SimpleDateFormat month_date = new SimpleDateFormat("MMM-yyyy");
        //Calendar instance is obtained
        Calendar cal = Calendar.getInstance();
        try {
            // "MMM-yyyy" uses the default locale. If parsing fails, the exception is swallowed and
            // counting starts from the current month.
            cal.setTime(month_date.parse("Jan-2016"));
        } catch (ParseException e) {
        }
        //Obtaining the month name as string from the calendar, stepping back one month each time
        for (int i = 1; i <= 6; i++) {
            actualMonth = month_date.format(cal.getTime());
            TextView textView = (TextView) findViewById(viewId.get(i-1));
            textView.setText(actualMonth);
            cal.add(Calendar.MONTH, -1);
        }
    }

    private boolean isGooglePlayServicesAvailable() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (ConnectionResult.SUCCESS == status) {
            return true;
        } else {
            // When Play services are missing or outdated, the platform error dialog is shown and
            // false is returned.
            GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
            return false;
        }
    }

    /**
     * This must run before buildLocationSettingsRequest, which adds mLocationRequest to the
     * settings request. Updates come every 10 s, or as often as every 5 s when available, at high
     * accuracy.
     */
    protected void createLocationRequest() {
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    protected void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        // setAlwaysShow makes the settings dialog appear without a "never" choice. setNeedBle also
        // asks for BLE scanning to be enabled.
        builder.setAlwaysShow(true);
        builder.setNeedBle(true);

        mLocationSettingsRequest = builder.build();
    }

    protected void checkLocationSettings() {
        // The outcome is delivered to onResult, because this activity is the ResultCallback.
        PendingResult<LocationSettingsResult> result =LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, mLocationSettingsRequest);
        result.setResultCallback(this);
    }

    protected void startLocationUpdates() {

        // Updates start only if fine or coarse location is granted. Otherwise this returns without
        // asking and without any message.
        if ((ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED)
                && (ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED)) {
            return;
        }

        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        Log.d(TAG, "Location update started ..............: ");
        if (mLastLocation == null) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
        // The GPS provider's last known fix seeds the distance banner at once. It may be null, in
        // which case the first onLocationChanged call fills it.
        Location loc = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        mLastLocation = loc;
        if (mLastLocation != null) {
            currentLatitude = loc.getLatitude();
            currentLongitude = mLastLocation.getLongitude();
            accuracy = mLastLocation.getAccuracy();
            checkDistanceInfo(mLastLocation);
        }
    }

    /**
     * Both implemented LocationListener interfaces share this signature. Fused updates and
     * LocationManager updates therefore both land here.
     */
    @Override
    public void onLocationChanged(Location location) {


        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
        accuracy = location.getAccuracy();
        mLastLocation = location;
        checkDistanceInfo(mLastLocation);
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Disabling a provider re-runs the settings check, so the user is prompted to turn
        // location back on.
        buildLocationSettingsRequest();
        checkLocationSettings();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d(TAG, "onConnected - isConnected ...............: " + mGoogleApiClient.isConnected());
        startLocationUpdates();

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {


        if (connectionResult.hasResolution()) {
            try {
                // Start an Activity that tries to resolve the error
                connectionResult.startResolutionForResult(this, 9000);

            } catch (IntentSender.SendIntentException e) {

                e.printStackTrace();
            }
        } else {
            Log.e("Error", "Location services connection failed with code " + connectionResult.getErrorCode());
        }
    }


    @Override
    public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
        final com.google.android.gms.common.api.Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                // All location settings are satisfied. The client can initialize location requests here.
                mGoogleApiClient.connect();
                // The map is opened only when the user asked for it. The flag is cleared after one
                // attempt, whatever the outcome, so a later settings check will not reopen the
                // map.
                if (isMenuMapClicked) {
                    ConnectionDetector connectionDetector = new ConnectionDetector(this);
                    if (connectionDetector.isConnectingToInternet()) {
                        String orderLat = orderdata.getLATITUDE();
                        String orderLng = orderdata.getLONGITUDE();


                        if (!orderLat.equalsIgnoreCase("empty") && !orderLng.equalsIgnoreCase("empty")) {
                            if (mLastLocation != null) {
                                String currLocation = String.valueOf(mLastLocation.getLatitude()) + "," + String.valueOf(mLastLocation.getLongitude());
                                String dest = orderLat + "," + orderLng;

                                // Create a Uri from an intent string. Use the result to create an Intent.
                                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + dest);
                                // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
                                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                // Make the Intent explicit by setting the Google Maps package
                                mapIntent.setPackage("com.google.android.apps.maps");
                                // Attempt to start an activity that can handle the Intent
                                if (mapIntent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(mapIntent);
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("http://maps.google.com/maps?saddr=" + currLocation + "&daddr=" + dest));

                                    startActivity(intent);
                                }
                            } else {
                                Toast.makeText(context, "Unable to identify your location, Please check GPS settings", Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(context, "Order location unavailable", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_LONG).show();
                    }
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
                Log.i(TAG, "Location settings are inadequate, and cannot be fixed here. Dialog not created.");

                break;
        }
    }

    public void checkDistanceInfo(Location mLastLocation) {
        try {
            String orderLat = orderdata.getLATITUDE();
            String orderLng = orderdata.getLONGITUDE();


            // The banner shows only when the order has both coordinates (the literal "empty" marks
            // a missing one) and the current latitude and longitude are both above zero. Any fix
            // with a zero or negative coordinate clears the banner instead.
            if (!orderLat.equalsIgnoreCase("empty") && !orderLng.equalsIgnoreCase("empty") && mLastLocation.getLatitude() > 0.0 && mLastLocation.getLongitude() > 0.0) {
                Location orderLoc = new Location("ordLocation");
                orderLoc.setLatitude(Double.parseDouble(orderLat));
                orderLoc.setLongitude(Double.parseDouble(orderLng));

                double distance = mLastLocation.distanceTo(orderLoc);

                // The threshold is in metres, from Location.distanceTo. At 150.4 m the banner
                // turns red and reads "You are 150m away…". At exactly 100 m it stays green.
                if (distance > 100) {
                    lvdistanceInfo.setBackgroundColor(getResources().getColor(android.R.color.holo_red_dark));
                    tvDistance.setText("You are " + Math.round(distance) + "m away from order location");
                } else {
                    lvdistanceInfo.setBackgroundColor(getResources().getColor(android.R.color.holo_green_dark));
                    tvDistance.setText("You are " + Math.round(distance) + "m away from order location");
                }
            } else {
                lvdistanceInfo.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                tvDistance.setText("");
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart fired ..............");
        // Connecting here on each start leads to onConnected. That starts location updates, which
        // in turn drive the distance banner.
        mGoogleApiClient.connect();
    }
}
