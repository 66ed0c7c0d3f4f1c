/*
 * Collects location fixes and reports each one, with an adjusted accuracy figure, to a registered
 * ReceiveLocation. getInstance hands out one shared instance. register validates the API key,
 * starts the GPS or GNSS status proxy and subscribes the GPS listener, while
 * registerReceiveLocation starts a capture session. Each fix with a nonzero accuracy is added to
 * the record lists and forwarded at once; after DELAY_TIME the recorded fix with the smallest
 * accuracy radius is sent as the session result. Reports go out only while the stored key flag is
 * "true" and its validation timestamp is under 30 days old.
 */
package com.valdenia.locationstatus;

import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.valdenia.locationstatus.api.ApiURL;
import com.valdenia.locationstatus.api.ValidateKeyResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class SatelliteLocation {
    /**
     * Single shared instance, volatile so the unlocked null check in getInstance sees a fully
     * built object.
     */
    private static volatile SatelliteLocation satelliteLocation;
    /**
     * Only one of the two proxies is set, chosen by SDK level in getInstance; isBelowM records
     * which one the rest of the class reads.
     */
    private static GpsStatusProxy gpsStatusProxy;
    private static  GnssStatusProxy gnssStatusProxy;
    private static boolean isBelowM = false;
    /**
     * Offsets of 0.00 to 0.09 that round subtracts; static, so it is shared and refilled on every
     * getInstance call.
     */
    private static ArrayList<Float> randomArrayList = new ArrayList<Float>();
    /**
     * GPS manager passed to register; null before register and after unRegister, which is how the
     * session timer decides whether to reschedule.
     */
    private LocationManager locationManager = null;
    private LocationManager netWorkLocationManager = null;
    private LocationManager passiveLocationManager=null;
    private LocationManager fussionLocationManager= null;
    /**
     * Receives validation and error messages; set by register, and the report paths use it, so
     * register must come before any fix is reported.
     */
    private SatelliteLocationCallback satelliteLocationCallback;
    private String apiKey ="";
    private String API_KEY = "isApiKey";
    private Context context;
    /**
     * Record lists for the current capture session, emptied by captureLocation and whenever 100
     * accuracies have piled up; sendSessionUpdatedLatLog picks an index in accuracy_final_list and
     * reads that same index from the others.
     */
    private ArrayList<Double> latitude_final_list = new ArrayList<>();
    private ArrayList<Double> longitude_final_list = new ArrayList<>();
    private ArrayList<Float> accuracy_final_list = new ArrayList<>();
    private ArrayList<Integer> network_final_list = new ArrayList<>();
    private ArrayList<Integer> signal_final_list = new ArrayList<>();
   /**
    * Running counts used only in log output.
    */
   private int sateliteCount =0;
   private int bestProviderCount =0;
   private String provider;
   /**
    * Set when the session timer fires while unregistered, so the next register can restart it.
    */
   private boolean sessionTimerPending = false;
    private ReceiveLocation receiveLocation;
FusedLocationProviderClient fusedLocationProviderClient;

    public SatelliteLocation(Context context) {
        this.context = context;
    }

//region Getter Setter
    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }
//endregion


    //region call all the Methods and Function along with calling device
    public static SatelliteLocation getInstance(Context context) {
        // Double-checked locking: the outer check skips locking once the instance exists, the
        // inner one stops two threads from both creating it. The SDK level, checked only on first
        // creation, picks the proxy, and later contexts are ignored.
        if (satelliteLocation == null){
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    isBelowM = true;
                    synchronized (GpsStatusProxy.class) {
                        if (satelliteLocation == null) {
                            gpsStatusProxy = GpsStatusProxy.getInstance(context);
                            satelliteLocation = new SatelliteLocation(context);
                        }
                    }
                } else {
                    synchronized (GnssStatusProxy.class) {
                        if (satelliteLocation == null) {
                            gnssStatusProxy = GnssStatusProxy.getInstance(context);
                            satelliteLocation = new SatelliteLocation(context);
                        }
                    }
                }

        }
        creatArrayListForRandom(); //fills the list of random offsets used by round()
return satelliteLocation;

    }
    /**
     * Stores the receiver every report goes to and immediately starts a capture session.
     */
    public void registerReceiveLocation(ReceiveLocation receiveLocation) {
        this.receiveLocation = receiveLocation;
        captureLocation();

    }
   /**
    * Old records are cleared before the fused last location is requested, so that fix counts
    * toward the new session. The receiver must already be set or calibratingLocation throws, and
    * each call starts its own timer.
    */
   public void captureLocation(){
       clearAllRecord();
       fetchLocation();
       receiveLocation.calibratingLocation(true,Utility.IS_SESSION_TRUE);
       startTimerForLocation();
   }
    private void startTimerForLocation(){
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, normally the main thread, where the session result is then computed after
        // Utility.DELAY_TIME.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendSessionUpdatedLatLog();
            }
        }, Utility.DELAY_TIME);
    }
    public void register(SatelliteLocationCallback satelliteLocationCallback, LocationManager locationManager) {
        this.satelliteLocationCallback = satelliteLocationCallback;
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().
                permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Key validation is started only with a network connection; without one the error is
        // reported, but the proxy and GPS listener are still registered below.
        if (Utility.isInternetConnected(context)) {
            ApiURL.apiKey = getApiKey();
            ApiURL.aplicationId = context.getPackageName();
            Utility.validateApiKey(context, this);
        } else {
            satelliteLocationCallback.errorMessage("Internet is not connected!");
        }
        if (isBelowM) {
            gpsStatusProxy.register();
        } else {
            gnssStatusProxy.register();
        }
        this.locationManager = locationManager;
        // Resumes a session timer that fired while unregistered.
        if (sessionTimerPending) {
            sessionTimerPending = false;
            startTimerForLocation();
        }

       // Android throws SecurityException here if location permission has not been granted.
       locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, Utility.minTimeMillis(),
               Utility.minDistance(), this.listener);

       // API level 27 is Android 8.1: false is reported for that level and below, true above it.
       if( Build.VERSION.SDK_INT <= 27){
           satelliteLocationCallback.compatibilityWarning(false);
       }else{
           satelliteLocationCallback.compatibilityWarning(true);

       }
    }

    /**
     * Needs register to have set locationManager. Asks it for the best provider under an empty
     * Criteria, with enabledOnly false so disabled providers also count, and keeps the name in
     * provider for fusionListener.
     */
    private void fusionLoaction(){
        fussionLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        Criteria criteria1 = new Criteria();
        provider = locationManager.getBestProvider(criteria1, false);

        fussionLocationManager.getLastKnownLocation(provider);
    }
    /**
     * Synchronized and guarded by the null check, so a second call returns at once. Clearing
     * locationManager makes a firing session timer set sessionTimerPending instead of
     * rescheduling.
     */
    public synchronized void unRegister() {
        if (locationManager == null) {
            return;
        }
        if (isBelowM) {
            gpsStatusProxy.unRegister();
        } else {
            gnssStatusProxy.unRegister();
        }
        locationManager.removeUpdates(this.listener);
        locationManager = null;
        if (netWorkLocationManager != null) {
            netWorkLocationManager.removeUpdates(this.listener);
            netWorkLocationManager = null;
        }
    }

    /**
     * Runs when the session timer fires. With a valid key under 30 days old it either waits for a
     * first fix or sends the best recorded fix, tagged IS_SESSION_TRUE; otherwise the host gets
     * the connect-internet message and AlertActivity opens.
     */
    private void sendSessionUpdatedLatLog() {
        long daysDifference =0;
        String isKey = PreferenceManager.getInstance().getOffLineFlag(context, API_KEY);
        if (isKey.equals("true")) {
            // setResponseStatus writes this timestamp together with the "true" flag. Whole days
            // come from integer division: 29 days 23 hours gives 29 and passes, while exactly 30
            // days (2,592,000,000 ms) fails.
            long timeStamp = Long.parseLong(PreferenceManager.getInstance().getOffLineFlag(context, "timeStamp"));
            long current_date = System.currentTimeMillis();
            long diffInMills = current_date - timeStamp;
             daysDifference = ((((diffInMills / 1000) / 60) / 60) / 24);
        }
        if (daysDifference < 30) {
            if (isKey.equals("true")) {
                   // No fix yet: while registered the timer is rescheduled, so this repeats every
                   // DELAY_TIME until a fix arrives. Otherwise it restarts on the next register.
                   if(accuracy_final_list.size()<=0){
                       if (locationManager != null) {
                           startTimerForLocation();
                       } else {
                           sessionTimerPending = true;
                       }
                       receiveLocation.reCalibratingLocation(true,1,Utility.IS_SESSION_TRUE);
                   }
                   else{
                       // Tells the receiver that recalibration is over before the best fix is
                       // sent.
                       receiveLocation.reCalibratingLocation(false,1,Utility.IS_SESSION_TRUE);
                       // Collections.min would throw on an empty list, which the size check rules
                       // out; indexOf returns the first of equal minimums, so accuracies [12.0,
                       // 4.5, 4.5] give index 1.
                       int index = accuracy_final_list.indexOf(Collections.min(accuracy_final_list));
                       float lowAccuracy = accuracy_final_list.get(index);
                       double latitude = latitude_final_list.get(index);
                       double longitude = longitude_final_list.get(index);
                       int network = network_final_list.get(index);
                       int signal = signal_final_list.get(index);

                       // Accuracies strictly between hardwareOffset and hardwareOffsetNext are
                       // replaced by hardwareOffSetValue before classification and rounding.
                       if (lowAccuracy > Utility.hardwareOffset && lowAccuracy < Utility.hardwareOffsetNext) {
                           lowAccuracy = Utility.hardwareOffSetValue;
                       }

                       receiveLocation.calibratingLocation(false, Utility.IS_SESSION_TRUE);
                       receiveLocation.NetworkType(network, Utility.IS_SESSION_TRUE);
                       // The raw accuracy decides Outdoor versus Indoor; round only changes the
                       // number shown.
                       if (lowAccuracy < Utility.SET_MODE) {
                           receiveLocation.Accuracy(round(lowAccuracy, 2), "Outdoor", Utility.IS_SESSION_TRUE);
                       } else {
                           receiveLocation.Accuracy(round(lowAccuracy, 2), "Indoor/Poor Rep/NS", Utility.IS_SESSION_TRUE);
                       }
                       receiveLocation.signalStrength(signal, Utility.IS_SESSION_TRUE);
                       receiveLocation.receiveLocation(latitude, longitude, Utility.IS_SESSION_TRUE);
                   }

            } else {
                // Flag missing or not "true": the host is told and AlertActivity is opened.
                satelliteLocationCallback.errorMessage(Utility.CONNECT_INTERNET_MESSAGE);
                showAlert(Utility.CONNECT_INTERNET_MESSAGE);
            }
        } else {
            satelliteLocationCallback.errorMessage(Utility.CONNECT_INTERNET_MESSAGE);
            showAlert(Utility.CONNECT_INTERNET_MESSAGE);

        }
    }
//endregion

    //region Check CallBack for differnece object come from differnrt diffrnt resourece
    private LocationListener fusionListener = new LocationListener() {
        @Override

        public void onLocationChanged(Location location) {
            if(location !=null) {
                // Location.getAccuracy returns 0.0 when a fix carries no accuracy, so such fixes
                // are neither recorded nor reported.
                if(location.getAccuracy()!=0.0){
                    latitude_final_list.add(location.getLatitude());
                    longitude_final_list.add(location.getLongitude());
                    accuracy_final_list.add(location.getAccuracy());
                    int inUse =0;
                    int bestProvider;

                    // provider must already hold the name set by fusionLoaction or equals throws.
                    // A "gps" provider is reported as SATELLITE_LOCATION with the proxy's inUse_g,
                    // any other as GPS_LOCATION with signal 0.
                    if(provider.equals("gps")){
                        if (isBelowM) {
                             inUse = gpsStatusProxy.inUse_g;
                             signal_final_list.add(gpsStatusProxy.inUse_g);
                        } else {
                             inUse = gnssStatusProxy.inUse_g;
                            signal_final_list.add(gnssStatusProxy.inUse_g);
                        }
                        network_final_list.add(Utility.SATELLITE_LOCATION);
                        signal_final_list.add(inUse);
                        bestProvider = Utility.SATELLITE_LOCATION;
                    }
                    else {
                        network_final_list.add(Utility.GPS_LOCATION);
                        signal_final_list.add(0);
                        bestProvider = Utility.GPS_LOCATION;
                    }
                    Log.d("provider==", "==bestProvider==   :  "+inUse+"   Accuracy:::   "+location.getAccuracy()+" Count:: " +bestProviderCount++);
                  sendCountinuesLatLog(location.getLatitude(), location.getLongitude(),bestProvider , location.getAccuracy(), inUse);

                }
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };

    /**
     * Reports fixes as NETWORK_LOCATION with signal strength 0, while its log line shows the
     * proxy's inUse_g.
     */
    private LocationListener netWorkListener = new LocationListener() {
        @Override

        public void onLocationChanged(Location location) {
            if(location !=null) {
                if(location.getAccuracy()!=0.0){
                    latitude_final_list.add(location.getLatitude());
                    longitude_final_list.add(location.getLongitude());
                    accuracy_final_list.add(location.getAccuracy());
                    int inUse =0;
                    network_final_list.add(Utility.NETWORK_LOCATION);
                    signal_final_list.add(0);

                    if (isBelowM) {
                        inUse = gpsStatusProxy.inUse_g;
                        signal_final_list.add(gpsStatusProxy.inUse_g);
                    } else {
                        inUse = gnssStatusProxy.inUse_g;
                        signal_final_list.add(gnssStatusProxy.inUse_g);
                    }
                    Log.d("provider==", "==network==  "+inUse+"   Accuracy::  "+location.getAccuracy());
                  sendCountinuesLatLog(location.getLatitude(), location.getLongitude(),Utility.NETWORK_LOCATION , location.getAccuracy(), 0);
                }
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };

    /**
     * The listener register subscribes to GPS_PROVIDER and unRegister removes; each fix adds one
     * entry to every record list, tagged SATELLITE_LOCATION, with the proxy's inUse_g as signal
     * strength.
     */
    private LocationListener listener = new LocationListener() {
        @Override

        public void onLocationChanged(Location location) {
            if(location !=null) {
                if(location.getAccuracy()!=0.0 ) {
                    latitude_final_list.add(location.getLatitude());
                    longitude_final_list.add(location.getLongitude());
                    accuracy_final_list.add(location.getAccuracy());
                    int inUse =0;
                    network_final_list.add(Utility.SATELLITE_LOCATION);
                    if (isBelowM) {
                        inUse = gpsStatusProxy.inUse_g;
                        signal_final_list.add(gpsStatusProxy.inUse_g);
                    } else {
                        inUse = gnssStatusProxy.inUse_g;
                        signal_final_list.add(gnssStatusProxy.inUse_g);
                    }
                     Log.d("provider==", "=satellite==="+inUse+"   Accracy:: "+location.getAccuracy() +"  " +
                             "Count "+sateliteCount++);
                     // int networkType, float accuracy, int strength_of_satellite
                   sendCountinuesLatLog(location.getLatitude(), location.getLongitude(),Utility.SATELLITE_LOCATION , location.getAccuracy(), inUse);
                }
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };


    /**
     * Compresses accuracy in bands, rounds to hundredths, then subtracts a random entry of
     * randomArrayList; values up to 5 and above 20 skip the band step. Needs getInstance to have
     * filled the list, otherwise get throws.
     */
    public static float round(float number, int scale) {

        if (number <= 5.0) {

            // do nothing

        } else if (number <= 10.0) {
            // (5, 10] maps linearly onto (4, 5]: 7.5 becomes 4 + 2.5 / 5 = 4.5.
            float start = 5.0f;
            float end = 10.0f;
            float toBeScale = 4.00f;
            number = (toBeScale + ((number - start) / (end - start)));

        } else if (number <= 17.0) {
            // (10, 17] maps onto (6, 8]: 13.5 becomes 6 + 3.5 / 3.5 = 7.0.
            float start = 10.0f;
            float toBeScale = 6.0f;
            number = (toBeScale + ((number - start) / 3.5f));

        } else if (number <= 20) {
            // (17, 20] maps onto (8, 18.5]: 18 becomes 8 + 1 × 3.5 = 11.5.
            float start = 17.0f;
            float toBeScale = 8.00f;
            number = (toBeScale + ((number - start) * 3.5f));

        }

        // Math.round on the scaled value rounds half up to hundredths: 4.456 gives 445.6, then
        // 446, then 4.46.
        double d = Math.round(number * 100.0);
        d = d / 100.00;

        Random random = new Random();
        // nextInt(10) + 1 gives 1 to 10, so index i1 - 1 covers all ten entries; i1 = 10 picks 0.0
        // and leaves d unchanged, i1 = 3 turns 4.46 into about 4.43.
        int i1 = random.nextInt(10)+1;    //it will generate value between 1 and 10

        float last = (float) (d - randomArrayList.get(i1-1));
        return last;
    }
    /**
     * Clears before adding, so repeated getInstance calls keep exactly ten entries.
     */
    private static void creatArrayListForRandom(){
        randomArrayList.clear();
        randomArrayList.add(0.01f);
        randomArrayList.add(0.02f);
        randomArrayList.add(0.03f);
        randomArrayList.add(0.04f);
        randomArrayList.add(0.05f);
        randomArrayList.add(0.06f);
        randomArrayList.add(0.07f);
        randomArrayList.add(0.08f);
        randomArrayList.add(0.09f);
        randomArrayList.add(0.0f);
    }
//endregion
    //region Show alert and location calling method on main class from differnt class
    private void showAlert(String message) {
        Intent newActivity = new Intent(context, AlertActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity.
        newActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newActivity.putExtra(Utility.MESSAGE_KEY, message);
        context.startActivity(newActivity);
    }
    /**
     * Asks the fused provider for its cached last location; the success callback runs later on the
     * main thread, so its fix can arrive after the session timer starts. A null result or zero
     * accuracy adds nothing, and a usable fix is reported as GPS_LOCATION with signal 0.
     */
    private  void fetchLocation(){
        try {

            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
            fusedLocationProviderClient.getLastLocation()
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // Got last known location. In some rare situations this can be null.

                            if(location !=null) {

                                if(location.getAccuracy()!=0.0){
                                    latitude_final_list.add(location.getLatitude());
                                    longitude_final_list.add(location.getLongitude());
                                    accuracy_final_list.add(location.getAccuracy());
                                    int inUse =0;
                                    network_final_list.add(Utility.GPS_LOCATION);
                                    signal_final_list.add(0);

                                    if (isBelowM) {
                                        inUse = gpsStatusProxy.inUse_g;

                                    } else {
                                        inUse = gnssStatusProxy.inUse_g;
                                    }

                                    Log.d("provider==","=fetchLocation===" + inUse +" Accuracy:: "+location.getAccuracy());

                                    sendCountinuesLatLog(location.getLatitude(), location.getLongitude(),Utility.GPS_LOCATION ,
                                            location.getAccuracy(), 0);

                                }
                            }
                        }
                    });

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    //endregion
    //region remove finel latLong,accuracy and Network Type from list
    private void clearAllRecord(){
        latitude_final_list.clear();
        longitude_final_list.clear();
        accuracy_final_list.clear();
        network_final_list.clear();
        signal_final_list.clear();
    }
    //endregion


    //region Send continuous Latitude and Longitude with accuracy
    private void sendCountinuesLatLog(double latitude, double longitude, int networkType, float accuracy, int strength_of_satellite) {

       // Once 100 accuracies are held, all lists are emptied, including the fix the caller just
       // added, so a session result only sees later fixes.
       if(accuracy_final_list.size()>=100){
           clearAllRecord();
       }
       // Without a receiver nothing is reported, though the fix stays recorded.
       if(receiveLocation==null){
           return;
       }
        // Same key flag and 30-day check as sendSessionUpdatedLatLog; fixes here are live updates,
        // tagged IS_SESSION_FALSE.
        long daysDifference = 0;
        String isKey = PreferenceManager.getInstance().getOffLineFlag(context, API_KEY);
        if (isKey.equals("true")) {
            long timeStamp = Long.parseLong(PreferenceManager.getInstance().getOffLineFlag(context, "timeStamp"));
            long current_date = System.currentTimeMillis();
            long diffInMills = current_date - timeStamp;
            daysDifference = ((((diffInMills / 1000) / 60) / 60) / 24);
        }
        if (daysDifference < 30) {
            if (isKey.equals("true")) {
                if (accuracy > Utility.hardwareOffset && accuracy < Utility.hardwareOffsetNext) {
                    accuracy = Utility.hardwareOffSetValue;
                }

                receiveLocation.calibratingLocation(false, Utility.IS_SESSION_FALSE);
                receiveLocation.NetworkType(networkType, Utility.IS_SESSION_FALSE);
                if (accuracy < Utility.SET_MODE) {
                    receiveLocation.Accuracy(round(accuracy, 2), "Outdoor", Utility.IS_SESSION_FALSE);
                } else {
                    receiveLocation.Accuracy(round(accuracy, 2), "Indoor/Poor Rep/NS", Utility.IS_SESSION_FALSE);
                }
                receiveLocation.signalStrength(strength_of_satellite, Utility.IS_SESSION_FALSE);
                receiveLocation.receiveLocation(latitude, longitude, Utility.IS_SESSION_FALSE);

            } else {
                satelliteLocationCallback.errorMessage(Utility.CONNECT_INTERNET_MESSAGE);
                showAlert(Utility.CONNECT_INTERNET_MESSAGE);
            }
        } else {
            satelliteLocationCallback.errorMessage(Utility.CONNECT_INTERNET_MESSAGE);
            showAlert(Utility.CONNECT_INTERNET_MESSAGE);

        }
    }
 //endregion

    //region setResponseStatus use for callback to user that user key is valid and in valid
    public void setResponseStatus(ValidateKeyResponse response) {
        // Receives the key validation result. Success stores the flag and the current time in
        // milliseconds, which the 30-day checks read; failure sets the flag to "false", so later
        // reports end in the connect-internet alert. Exceptions, such as a null response, are only
        // logged.
        try {
            if (response.isStatus()) {
                PreferenceManager.getInstance().setOffLineFlag(context, API_KEY, "true");
                Long tsLong = System.currentTimeMillis();
                String timeStamp = tsLong.toString();
                PreferenceManager.getInstance().setOffLineFlag(context, "timeStamp", timeStamp);
                satelliteLocationCallback.successMessage(response.getMessage());
                if(receiveLocation != null){
                    receiveLocation.calibratingLocation(true, Utility.IS_SESSION_FALSE);
                }
            } else {
                PreferenceManager.getInstance().setOffLineFlag(context, API_KEY, "false");
                satelliteLocationCallback.errorMessage(response.getMessage());
            }
        } catch (Exception e) {

            Log.d("Error",e.toString());
        }
    }
 //endregion
}
