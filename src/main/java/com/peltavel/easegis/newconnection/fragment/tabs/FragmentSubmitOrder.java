/*
 * Shows the final review page of a connection order form, marks each earlier tab that has been
 * saved, and sends the whole order to a SOAP service when the user submits. Saved form values for
 * the current order are loaded into the shared imgHash map, and the device location is written
 * into the same map. The submit handler reads the tab flags and the location from imgHash, saves
 * the form to the local database, and then posts the stored order in the background through
 * submitOrderAsync. A "true" reply marks the order as pending and opens a success dialog that
 * returns to the order list.
 */
package com.peltavel.easegis.newconnection.fragment.tabs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.newconnection.activity.Main2Activity;
import com.peltavel.easegis.newconnection.activity.TabsforOrders;
import com.peltavel.easegis.newconnection.dbhelper.DBHelper;
import com.peltavel.easegis.newconnection.model.MasterModel;
import com.peltavel.easegis.newconnection.utils.GenericMethods;
import com.peltavel.easegis.newconnection.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class FragmentSubmitOrder extends Fragment{

    /**
     * Eight clickable rows, one per earlier tab; each has an icon as child 0 and a label as child
     * 1, which setTextImageColor relies on.
     */
    LinearLayout llAppli, llPremise, llMeterLoad, llExisting, llCompliance, llBOM, llSign, llSiteRemark;
    Button btnSubmit;
    View root;

    Main2Activity activity;
    DBHelper dbHelper;
    Encryption encryption;
    GenericMethods genericMethods;
    String orderNo = "";

    /**
     * Holds the saved form values for this order plus the location. Tab flags hold "1" once that
     * tab is saved; the submit check reads them here.
     */
    HashMap<String, String> imgHash = new HashMap<>();
    /**
     * Captured once when the view is built and stored as JE_SUBMIT_DATE, so it reflects when the
     * page was opened, not when Submit was tapped.
     */
    String currentDateandTime;
    ImageView imgBill;
    TextView txtBill;

    FusedLocationProviderClient mFusedLocationClient;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; both
     * must use the same value.
     */
    int PERMISSION_ID = 44;
    private List<MasterModel> listJERemarks = new ArrayList<>();
    private int selection = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be looked up before the listeners are attached, because initListener uses the
        // fields that init fills.
        root = inflater.inflate(R.layout.fragment_submit_order, container, false);
        init(root);
        initListener();

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        // Every key is seeded with an empty string before the database read, so later lookups of
        // these keys find a value even when no saved data exists for them.
        imgHash.put("JE_SITE_VISIT_REMARKS", "");
        imgHash.put("JOB_TYPE", "");
        imgHash.put("TAB1SAVE_APPLICATION","");
        imgHash.put("TAB2SAVE_PREMISE","");
        imgHash.put("TAB3SAVE_METERLOAD","");
        imgHash.put("TAB4SAVE_EXISTINGMTRLD","");
        imgHash.put("TAB5SAVE_COMPLIANCE","");
        imgHash.put("TAB6SAVE_BOM","");
        imgHash.put("TAB7SIGNATURE", "");
        imgHash.put("TAB7SITEVISITREMARKS", "");
        imgHash.put("WSDL_VALIDATE_METER_NO_FLAG", "");

        genericMethods = new GenericMethods(activity);
        // orderNo was set in onAttach, which the fragment lifecycle runs before onCreateView.
        imgHash = dbHelper.getFormData(imgHash,orderNo);
        genericMethods.setView(root,imgHash,activity.getOrderNo());

        currentDateandTime = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.getDefault()).format(new Date());

        // Must run after getFormData, since it colours rows from the loaded flags.
        checkTabsSubmitted();
        try{
            // For a Tapping job the BOM tab counts as saved and is greyed out. setClickable(false)
            // comes after initListener, because setting a click listener makes the view clickable
            // again.
            if(imgHash.get("JOB_TYPE").equalsIgnoreCase("Tapping")){
                imgHash.put("TAB6SAVE_BOM","1");
                imgBill.setImageResource(R.drawable.ic_hidden_fields);
                txtBill.setTextColor(getResources().getColor(R.color.light_gray));
                llBOM.setClickable(false);
            }
        }catch (Exception e){

        }

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
        try {
            // Fills LATITUDE and LONGITUDE asynchronously, so a tap on Submit right after opening
            // can still find them missing.
            getLastLocation();
        }catch (Exception e){
        }

        btnSubmit.setOnClickListener(view -> {
            try{
                // Reloads the remarks master list on every tap.
                listJERemarks = dbHelper.getMasterData("NEW_CONN_JE_REMARKS_MASTER");
                Boolean isValidPremise = false;
                String validPremData = imgHash.get("JE_SITE_VISIT_REMARKS");
                // The remarks value is a comma-separated list of selected IDs; for example "3,7"
                // is split into ["3","7"] and sent for a mandatory-flag lookup. isValidPremise
                // becomes true if any returned flag is "0".
                if(validPremData!=null && !validPremData.isEmpty()) {
                    if (imgHash.get("JE_SITE_VISIT_REMARKS").split(",").length > 0) {
                        List<String> data = dbHelper.getRemarkMandatoryFlag(imgHash.get("JE_SITE_VISIT_REMARKS").split(","));
                        for (int count = 0; count < data.size(); count++) {
                            if (data.get(count).equals("0"))
                                isValidPremise =  true;
                        }
                    }
                }

                //If any 1 remarks is selected from these remarks then submit alert should be displayed.

                String SiteVisitRemark = imgHash.get("TAB7SITEVISITREMARKS");
                // Submission is refused until a location has been stored in imgHash by
                // getLastLocation or the location callback.
                if(imgHash.get("LATITUDE") == null || imgHash.get("LONGITUDE") == null) {
                    new AlertDialog.Builder(activity)
                            .setTitle("Alert")
                            .setIcon(R.drawable.ic_alert_bell)
                            .setMessage("Current location could't fetch.Please try again.")
                            .setPositiveButton("OK", (dialog1, which) -> {
                                dialog1.dismiss();
                            }).show();
                }else {

                    // With no site-visit remark value at all, the fill-up alert below is shown.
                    if (SiteVisitRemark != null) {
                        if (!isValidPremise) {
                            // When no selected remark has flag "0", all eight tab flags must equal
                            // "1". A Tapping job gets TAB6SAVE_BOM set to "1" automatically in
                            // onCreateView.
                            if (imgHash.get("TAB1SAVE_APPLICATION").equals("1") && imgHash.get("TAB2SAVE_PREMISE").equals("1") && imgHash.get("TAB3SAVE_METERLOAD").equals("1") && imgHash.get("TAB4SAVE_EXISTINGMTRLD").equals("1") && imgHash.get("TAB5SAVE_COMPLIANCE").equals("1") && imgHash.get("TAB6SAVE_BOM").equals("1") && imgHash.get("TAB7SIGNATURE").equals("1") && imgHash.get("TAB7SITEVISITREMARKS").equals("1")) {
                                imgHash.put("JE_SUBMIT_DATE", currentDateandTime);
                                selection = -1;
                                // The form, now including the submit date, is written to the
                                // database before fetchOrderToSubmit reads the order back for
                                // sending.
                                dbHelper.updateConnectionData(imgHash, orderNo, true);

                                if (Utility.isNetworkAvailable(activity))
                                    new submitOrderAsync().execute(dbHelper.fetchOrderToSubmit(orderNo).toString());
                                else
                                    Utility.alertforNoInternet(activity);
                            } else {
                                new AlertDialog.Builder(activity)
                                        .setTitle("Alert")
                                        .setIcon(R.drawable.ic_alert_bell)
                                        .setMessage("Please Fill up previous details before submit")
                                        .setPositiveButton("OK", (dialog1, which) -> {
                                            dialog1.dismiss();
                                        }).show();
                            }
                        } else {
                            // When a selected remark has flag "0", the tab flags are not checked;
                            // the user only confirms, and YES saves and submits the same way.
                            new AlertDialog.Builder(activity)
                                    .setTitle("Alert")
                                    .setIcon(R.drawable.ic_alert_bell)
                                    .setMessage("Do you want to submit??")
                                    .setPositiveButton("YES", (dialog1, which) -> {
                                        imgHash.put("JE_SUBMIT_DATE", currentDateandTime);
                                        dbHelper.updateConnectionData(imgHash, orderNo, true);
                                        dialog1.dismiss();
                                        if (Utility.isNetworkAvailable(activity))
                                            new submitOrderAsync().execute(dbHelper.fetchOrderToSubmit(orderNo).toString());
                                        else
                                            Utility.alertforNoInternet(activity);
                                    }).setNegativeButton("CANCEL", null).show();
                        }
                    } else {
                        new AlertDialog.Builder(activity)
                                .setTitle("Alert")
                                .setIcon(R.drawable.ic_alert_bell)
                                .setMessage("Please Fill up previous details before submit")
                                .setPositiveButton("OK", (dialog1, which) -> {
                                    dialog1.dismiss();
                                }).show();
                    }

                }
            }catch (Exception e){

            }
        });

        return root;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        dbHelper = new DBHelper(context);
        // The host must be a Main2Activity, or this cast throws a ClassCastException; the order
        // number comes from it.
        activity = (Main2Activity)context;
        orderNo = activity.getOrderNo();
    }

    public void init(View v) {
        llAppli = v.findViewById(R.id.llApplication);
        llPremise = v.findViewById(R.id.llPremise);
        llMeterLoad = v.findViewById(R.id.llMeter);
        llExisting = v.findViewById(R.id.llExisting);
        llCompliance = v.findViewById(R.id.llCompliance);
        llBOM = v.findViewById(R.id.llBOM);
        llSign = v.findViewById(R.id.llSign);
        llSiteRemark = v.findViewById(R.id.llsiteRemark);
        btnSubmit = v.findViewById(R.id.btnSubmit_All);
        imgBill =v.findViewById(R.id.imgBill);
        txtBill = v.findViewById(R.id.txtBill);
    }

    public void initListener() {
        // All eight rows share onClick, which picks the target page from the view ID.
        llAppli.setOnClickListener(this::onClick);
        llPremise.setOnClickListener(this::onClick);
        llMeterLoad.setOnClickListener(this::onClick);
        llExisting.setOnClickListener(this::onClick);
        llCompliance.setOnClickListener(this::onClick);
        llBOM.setOnClickListener(this::onClick);
        llSign.setOnClickListener(this::onClick);
        llSiteRemark.setOnClickListener(this::onClick);
    }

    private void checkTabsSubmitted(){
        // One try block covers all rows, so if a lookup throws, the rows after it keep their
        // default look.
        try {
            //TAB 1
            if(imgHash.get("TAB1SAVE_APPLICATION").equals("1"))
                setTextImageColor(llAppli);

            //TAB 2
            if(imgHash.get("TAB2SAVE_PREMISE").equals("1"))
                setTextImageColor(llPremise);

            //TAB 3
            if(imgHash.get("TAB3SAVE_METERLOAD").equals("1"))
                setTextImageColor(llMeterLoad);

            //TAB 4
            if(imgHash.get("TAB4SAVE_EXISTINGMTRLD").equals("1"))
                setTextImageColor(llExisting);

            //TAB 5
            if(imgHash.get("TAB5SAVE_COMPLIANCE").equals("1"))
                setTextImageColor(llCompliance);

            //TAB 6
            if(imgHash.get("TAB6SAVE_BOM").equals("1"))
                setTextImageColor(llBOM);

            //TAB 7
            if(imgHash.get("TAB7SIGNATURE").equals("1"))
                setTextImageColor(llSign);

            //TAB 8
            if(imgHash.get("TAB7SITEVISITREMARKS").equals       ("1"))
                setTextImageColor(llSiteRemark);
        }catch (Exception ignored){

        }
    }

    private void setTextImageColor(LinearLayout ll){
        // Expects the row layout's first child to be an ImageView and its second a TextView; any
        // other order throws a ClassCastException.
        ImageView img = (ImageView) ll.getChildAt(0);
        TextView txt = (TextView) ll.getChildAt(1);
        img.setImageResource(R.drawable.check_circle);
        txt.setTextColor(getResources().getColor(R.color.complete_green));
    }

    public void onClick(View view) {
        // Maps each row to a page index of the host. Indices 4 and 6 are never chosen here.
        switch (view.getId()) {
            case R.id.llApplication:
                passIntent(0);
                break;
            case R.id.llPremise:
                passIntent(1);
                break;
            case R.id.llMeter:
                passIntent(2);
                break;
            case R.id.llExisting:
                passIntent(3);
                break;
            case R.id.llCompliance:
                passIntent(5);
                break;
            case R.id.llBOM:
                // For Tapping jobs this row is made unclickable in onCreateView, so page 7 is
                // reached from here only for other job types.
                passIntent(7);
                break;
            case R.id.llSign:
                try {
                    // Sign and site-remark pages sit one index lower for Tapping jobs: Sign opens
                    // page 7 for Tapping and page 8 otherwise. With an empty or missing job type,
                    // the tap does nothing.
                    String JOB_TYPE = imgHash.get("JOB_TYPE");
                    if (JOB_TYPE != null && !JOB_TYPE.isEmpty()) {
                        if (JOB_TYPE.equalsIgnoreCase("Tapping"))
                            passIntent(7);
                        else
                            passIntent(8);
                    }
                }catch (Exception ignored){

                }
                break;
            case R.id.llsiteRemark:
                try {
                    // Site remarks open page 8 for Tapping and page 9 for other job types.
                    String JOB_TYPE = imgHash.get("JOB_TYPE");
                    if (JOB_TYPE != null && !JOB_TYPE.isEmpty()) {
                        if (JOB_TYPE.equalsIgnoreCase("Tapping"))
                            passIntent(8);
                        else
                            passIntent(9);
                    }
                }catch (Exception ignored){

                }
                break;
        }
    }

    private void passIntent(int id) {
        // Asks the host to switch to the page, with the second argument set to true.
        activity.setCurrentItem(id, true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Detaching and reattaching rebuilds the view, so onCreateView runs again and reloads
        // saved flags and location each time this page becomes visible.
        if (isVisibleToUser) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.detach(this).attach(this).commit();
        }
    }

    /**
     * Runs on the worker thread from doInBackground. It returns the service's reply as text, or
     * "Error" on any exception, so callers never receive null.
     */
    public String submitOrder(String jsonArray) {
        String result;
        try {
            // SOAP 1.1 call to NEW_CON_InsertData; the order JSON is sent as the single
            // "jsonarray" property.
            SoapObject request = new SoapObject("http://tempuri.org/", "NEW_CON_InsertData");
            request.addProperty("jsonarray", jsonArray);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];

            // The username and credential are taken from the same index of two resource arrays, so
            // those arrays must stay aligned. Both are decrypted before the auth header is built.
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)), encryption.decryptOrNull(getServiceCredential().get(23)));

            SharedPreferences serverIP = activity.getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            // The server address is stored encrypted in the "serverip_log" preferences and is
            // decrypted before the service URL is built from it.
            String ip = encryption.decryptOrNull(serverIP.getString("server_ip", ""));

            SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(activity, request, envelope, ip + "/giswebservices/app/easegis/mobileldap/Service.asmx", 6000000).getResponse();
            result = response.toString();
        } catch (Exception e) {
            result = "Error";
        }
        return result;
    }

    public void showDialog(Activity activity) {
        // A non-cancelable, untitled success dialog. The image's drawable must be Animatable, or
        // the cast throws.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.new_conn_submitorder);
        ImageView image = (ImageView) dialog.findViewById(R.id.imageOrder);
        Button dialogBtn = (Button) dialog.findViewById(R.id.btnDone);
        Drawable drawable = image.getDrawable();
        ((Animatable) drawable).start();
        dialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Done opens the order list with the user's payroll and role, then finishes the
                // form activity so Back does not return to it.
                Intent gotoOrders = new Intent(activity, TabsforOrders.class);
                gotoOrders.putExtra("payroll", Utility.payroll);
                gotoOrders.putExtra("role", Utility.roleofUser);
                startActivity(gotoOrders);
                activity.finish();
            }
        });
        dialog.show();
    }

    /**
     * Shows a blocking progress dialog, submits on a background thread, then updates local state
     * on the main thread.
     */
    public class submitOrderAsync extends AsyncTask<String, String, String> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(activity, "Submitting order", "please wait...", true);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Only the first argument is used; the caller passes the order JSON as a single
            // string.
            return submitOrder(strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (dialog.isShowing())
                    dialog.dismiss();

                if (result != null) {
                    HashMap<String, String> temp = new HashMap<>();
                    // Only a case-insensitive "true" counts as success. Any other reply, including
                    // the "Error" from submitOrder, shows a toast, and the local status stays
                    // unchanged.
                    if (result.equalsIgnoreCase("true")) {
                        // Moves the order to 'PENDING BY HEAD' in the local table, using orderNo
                        // as a bound parameter.
                        dbHelper.getOrdersDB().execSQL("update NEW_CONNECTION_DETAILS set APPLICATION_STATUS = 'PENDING BY HEAD' where ORDER_NO=?", new Object[]{orderNo});
                        // Called with an empty map and false after a successful submit.
                        dbHelper.updateConnectionData(temp, orderNo,false);
                        showDialog(activity);
                    } else
                        Toast.makeText(activity,"Something went wrong",Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e){
                Toast.makeText(activity,e.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Receives the single fresh fix asked for by requestNewLocationData and stores it as strings
     * in imgHash, where the submit check looks for it.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location mLastLocation = locationResult.getLastLocation();
            imgHash.put("LATITUDE",String.valueOf(mLastLocation.getLatitude()));
            imgHash.put("LONGITUDE",String.valueOf(mLastLocation.getLongitude()));
        }
    };

    @SuppressLint("MissingPermission")
    private void getLastLocation() {
        // Permission is checked first, then whether a provider is on. A cached fix is used if
        // present, otherwise one fresh fix is requested.
        if (checkPermissions()) {
            if (isLocationEnabled()) {
                mFusedLocationClient.getLastLocation().addOnCompleteListener(
                        new OnCompleteListener<Location>() {
                            @Override
                            public void onComplete(@NonNull Task<Location> task) {
                                Location location = task.getResult();
                                // The last known location can be null, for example when no fix has
                                // been cached yet, so a new single update is requested instead.
                                if (location == null) {
                                    requestNewLocationData();
                                } else {
                                    imgHash.put("LATITUDE",String.valueOf(location.getLatitude()));
                                    imgHash.put("LONGITUDE",String.valueOf(location.getLongitude()));
                                }
                            }
                        }
                );
            } else {
                // With location off, the user is sent to system settings. No location is stored,
                // so Submit keeps showing the location alert until the page is rebuilt and a
                // location is found.
                Toast.makeText(activity, "Please Turn on location", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        } else {
            // The grant result comes back in onRequestPermissionsResult, which retries
            // getLastLocation.
            requestPermissions();
        }
    }

    @SuppressLint("MissingPermission")
    private void requestNewLocationData() {
        // Asks for one high-accuracy update with no wait between updates. The callback runs on the
        // calling thread's looper, here the main thread.
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(0);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
        mFusedLocationClient.requestLocationUpdates(
                mLocationRequest, mLocationCallback,
                Looper.myLooper()
        );
    }

    private boolean checkPermissions() {
        // Both coarse and fine location must be granted; either one alone returns false.
        return ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(activity,
                new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                }, PERMISSION_ID
        );
    }

    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // True if either the GPS or the network provider is on.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(
                LocationManager.NETWORK_PROVIDER);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_ID) {
            // Only the first result, coarse location, is checked before getLastLocation is
            // retried. getLastLocation checks both permissions again and asks again if fine
            // location is still missing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager
                    .PERMISSION_GRANTED) {
                getLastLocation();
            }
        }
    }

    /**
     * Returns the service username resource array as a list; submitOrder reads one index of it and
     * decrypts that entry.
     */
    public ArrayList<String> getServiceUsername() {
        String[] serviceUserNameArray;
        serviceUserNameArray = getResources().getStringArray(R.array.service_username);
        return new ArrayList<>(Arrays.asList(serviceUserNameArray));
    }

    /**
     * Returns the credential array, matched index for index with getServiceUsername.
     */
    public ArrayList<String> getServiceCredential() {
        String[] serviceCredential;
        serviceCredential = getResources().getStringArray(R.array.service_pass);
        return new ArrayList<>(Arrays.asList(serviceCredential));
    }
}
