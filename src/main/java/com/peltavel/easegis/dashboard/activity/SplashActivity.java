/*
 * Runs app start-up: it closes on rooted devices, on emulators and when certain other packages are
 * installed, makes sure runtime permissions are granted, then decides where the user goes. Online,
 * it probes four candidate hosts in order and gives the first that answers HTTP 200 to
 * Get_APP_URL, which stores the returned service URL encrypted in serverip_log. VersionCodeClass
 * then sends the version, payroll number and FCM token to that URL. Its reply leads to an
 * access-denied dialog, an update dialog, registration, or VerifyLoginStatus and a login screen.
 * Offline, the decrypted app_access_code and offline_access values decide between suspension,
 * offline login and exit.
 */
package com.peltavel.easegis.dashboard.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.UILApplication;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.task.GetSLLKeyAsyncTask;
import com.peltavel.easegis.common.task.SMSCallBackInterface;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.login.activity.LoginActivity;
import com.peltavel.easegis.login.activity.LoginFingerPrintActivity;
import com.peltavel.easegis.login.activity.RegisterActivity;
import com.scottyab.rootbeer.RootBeer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Extends MyBaseActivity, from which getServiceUsername and getServiceCredential are inherited;
 * their encrypted list entries become the SOAP authentication headers built in the three service
 * calls below.
 */
public class SplashActivity extends MyBaseActivity {
    /**
     * Name of the preferences file holding the encrypted Payroll_no, offline_access and
     * app_access_code values; the key fetched by GetSLLKeyAsyncTask is also saved here as SLLPin.
     */
    public static final String user_log_prefs = "User_Log";
    ConnectionDetector cd;
    /**
     * Set once in onCreate from ConnectionDetector and reused by onRequestPermissionsResult, so it
     * reflects connectivity at launch, not at the moment the user answers the permission dialog.
     */
    Boolean isInternetPresent = false;
    /**
     * Decrypted from User_Log; the value 1 means access is suspended. VersionCodeClass writes an
     * encrypted 1 after an access_denied reply and an encrypted 0 otherwise, and decryptOrNull can
     * leave this null.
     */
    String app_access_code = "";
    /**
     * Decrypted from User_Log; only the value 1 lets the user reach LoginActivity while there is
     * no connection.
     */
    String offline_access;
    /**
     * Decrypted payroll number of the stored user; when it is null or empty VersionCodeClass sends
     * the user to RegisterActivity, and Get_APP_URL sends it without a time suffix.
     */
    String Payroll_no="";
    /**
     * Opens the same User_Log file as the local logPref; VersionCodeClass writes app_access_code
     * through it, so it must be assigned before that task reaches onPostExecute.
     */
    SharedPreferences LoginDetails;
    /**
     * Version string sent as version_code to the version check; assigned in onCreate, which also
     * shows it on screen.
     */
    String version;
    /**
     * Encrypts and decrypts every stored preference value and the service credentials; created in
     * onCreate before any other method or task uses it.
     */
    Encryption encryption;
    private final String SOAP_ACTION = "http://tempuri.org/App_Access_Code_And_VersionCode_new";
    /**
     * SOAP operation called by getVersionCode.
     */
    private final String METHOD_NAME = "App_Access_Code_And_VersionCode_new_1";
    /**
     * SOAP operation called by getLoginStatus; a reply containing False sends the user to
     * registration.
     */
    private final String METHOD_VERIFY_LOGIN = "EaseGIS_Verify_Login_Status";
    /**
     * Raw reply of the version-check call, written by getVersionCode on the background thread and
     * read in VersionCodeClass.onPostExecute; it stays null when the call throws, which leads to
     * the connection-error dialog.
     */
    String flag;
    /**
     * Preferences file holding the latest Firebase instance token under FCM_Token; getVersionCode
     * sends whatever is stored, or an empty string if the token has not arrived yet.
     */
    SharedPreferences FCMToken;
    SharedPreferences.Editor editor;

    /**
     * Request code passed to requestPermissions and matched by case 1 in
     * onRequestPermissionsResult.
     */
    int PERMISSION_ALL = 1;
    /**
     * Every permission onCreate checks and requests in one batch; hasPermissions needs each entry
     * granted, while onRequestPermissionsResult continues with only a subset of them granted.
     */
    String[] PERMISSIONS = {android.Manifest.permission.CALL_PHONE, android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.ACCESS_FINE_LOCATION,  android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_AUDIO, android.Manifest.permission.BLUETOOTH_SCAN,android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.POST_NOTIFICATIONS};

    /**
     * Returns false at the first permission not granted. Returns true when all are granted, when
     * the API level is below 23 (no runtime permissions there), or when context or permissions is
     * null, since the loop is then skipped.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                int permissionCheck = ActivityCompat.checkSelfPermission(context, permission);

            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            }
        }
        return true;
    }

    /**
     * Three checks in order, returning at the first hit: test-keys in the build tags, a
     * Superuser.apk in /system/app, and a which su command that prints any output. Static, so it
     * uses no activity state.
     */
    public static boolean isRooted() {

        // get from build info
        String buildTags = android.os.Build.TAGS;
        // Build.TAGS containing test-keys marks a build signed with test keys rather than release
        // keys.
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }

        // check if /system/app/Superuser.apk is present
        try {
            // File.exists can throw SecurityException, so the check sits in a try and a failure
            // just moves on to the command test.
            File file = new File("/system/app/Superuser.apk");
            if (file.exists()) {
                return true;
            }
        } catch (Exception e1) {
            // ignore
        }

        // try executing commands
        return canExecuteCommand("/system/xbin/which su");
    }

    /**
     * Root test used by onCreate after the combined RootBeer check; true when any listed su path
     * exists or the build tags contain test-keys. Unlike isRooted it runs no command.
     */
    public boolean getRootInfo(){
        boolean result = checkRootFiles() || checkTags();
        return result;
    }

    /**
     * Scans the fixed path list and stops at the first file that exists, so the result is true
     * only when one is found.
     */
    private boolean checkRootFiles(){
        boolean result = false;

        String[] paths = {
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su"};

        for (String path : paths){
            result = new File(path).exists();
            if (result) break;
        }
        return result;
    }

    /**
     * Same test-keys test as isRooted, with the tag string trimmed first.
     */
    private boolean checkTags(){
        String tags = Build.TAGS;
        return (tags != null && tags.trim().contains("test-keys"));
    }


     /**
      * Logs the build identifiers under tag LOB, then flags an emulator when the product equals
      * one of five SDK product names, or when the fingerprint, manufacturer or model contain known
      * emulator markers.
      */
     public boolean isvm(){
         String str = "";
         str += "Build.PRODUCT " + android.os.Build.PRODUCT + "\n";
         str += "Build.FINGERPRINT " + android.os.Build.FINGERPRINT + "\n";
         str += "Build.MANUFACTURER " + android.os.Build.MANUFACTURER+ "\n";
         str += "Build.MODEL " + android.os.Build.MODEL+ "\n";
         str += "Build.BRAND " + android.os.Build.BRAND+ "\n";
         str += "Build.DEVICE " + android.os.Build.DEVICE+ "\n";
         Log.i("LOB",str);

         Boolean isEmulator = "google_sdk".equals( Build.PRODUCT )
                 || "sdk_google_phone_x86".equals( Build.PRODUCT )
                 || "sdk".equals( Build.PRODUCT )
                 || "sdk_x86".equals( Build.PRODUCT )
                 || "vbox86p".equals( Build.PRODUCT )
                 || Build.FINGERPRINT.contains( "generic" )
                 || Build.MANUFACTURER.contains( "Genymotion" )
                 || Build.MODEL.contains( "Emulator" )
                 || Build.MODEL.contains( "Android SDK built for x86" );

         // Second test, run only when the first found nothing: a brand and a device that both
         // contain generic also count; for example brand generic_x86 with device generic_x86 gives
         // true.
         if ( !isEmulator ) {
             if ( Build.BRAND.contains( "generic" ) && Build.DEVICE.contains( "generic" ) )
             {
                 isEmulator = true;
             }
         }
return isEmulator;
     }

    /**
     * Runs the command and treats any first line of output as success, which for which su means a
     * path was printed. Exceptions, such as a missing command, and empty output give false; the
     * process is destroyed in finally either way.
     */
    private static boolean canExecuteCommand(String command) {
        boolean executedSuccessfully;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            executedSuccessfully = in.readLine() != null;
        } catch (Exception e) {
            executedSuccessfully = false;
        } finally {
            if (process != null) process.destroy();
        }

        return executedSuccessfully;
    }

    /**
     * Looks for binaryName in each directory of places, which end in a slash so plain
     * concatenation forms the path; for su the first path tried is /sbin/su. Returns true at the
     * first match and false when none exists.
     */
    public static boolean findBinary(String binaryName) {
        boolean found = false;
        String[] places = {"/sbin/", "/system/bin/", "/system/xbin/",
                "/data/local/xbin/", "/data/local/bin/",
                "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"};
        for (String where : places) {
            if (new File(where + binaryName).exists()) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * The checks in onCreate run in a fixed order: task root, root detection, package and device
     * checks, permissions, then the online or offline branch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A splash started into a task that already has activities below it closes at once, so
        // only a fresh task runs the start-up checks.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setContentView(R.layout.splash_screen2);
        // getSupportActionBar can return null when the theme has no action bar; the empty catch
        // lets that case pass.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
        }

        RootBeer rootBeer = new RootBeer(getApplicationContext());
        try {
            // Deletes an APK left in apk_folder on external storage; any failure, such as missing
            // storage access, is ignored so start-up continues.
            File extStore = new File(Environment.getExternalStorageDirectory() + "/apk_folder/" + "EaseGIS" + ".apk");
            if (extStore.exists()) {
                extStore.delete();
            }
        } catch (Exception e) {
        }



        // First gate: when isRooted is true the activity shows a toast and finishes right away,
        // and none of the later checks run.
        if (isRooted()) {
            // device is rooted
            Toast.makeText(this,"It seems your device is rooted.EaseGIS won't work on rooted device",Toast.LENGTH_LONG).show();
            finish();

        }
        else {


            // Allowing every operation on the main thread lets CheckServerAvailability below open
            // HTTP connections synchronously from onCreate and onRequestPermissionsResult; without
            // it the platform throws NetworkOnMainThreadException.
            if (android.os.Build.VERSION.SDK_INT > 9) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }

            TextView version_textview = (TextView) findViewById(R.id.version_textview);

            // This string is both shown on screen and later sent as version_code through
            // VersionCodeClass, so the two always match.
            version = "1.0.28.43";

            version_textview.setText("v " + version);

            cd = new ConnectionDetector(getApplicationContext());
            // Read once here; onRequestPermissionsResult reuses this value.
            isInternetPresent = cd.isConnectingToInternet();
            // Must be created before the preferences are decrypted and before any AsyncTask
            // starts, since all of them use this instance.
            encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
            String cleartext = "GIS_WEATHERAPP";
            String ciphertext = encryption.encryptOrNull(cleartext);




            // The token arrives asynchronously and is written with commit; getVersionCode reads
            // whatever is stored when it runs.
            FCMToken = getSharedPreferences("FCMToken", MODE_PRIVATE);
            // The listener is tied to this activity, so it is removed if the activity stops before
            // the token arrives and no token is saved then.
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {
                    String newToken = instanceIdResult.getToken();
                    Log.e("newToken", newToken);
                    editor = FCMToken.edit();
                    editor.putString("FCM_Token", newToken);
                    editor.commit();
                }
            });

            // The package checks, root checks and emulator check form one else-if chain: only the
            // first match shows its dialog, and the permission and server logic in the final else
            // runs only when none matches.
            if (isPackageExisted("com.theappninjas.fakegps")) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogThemeUninstall);
                builder.setMessage("Please uninstall application that uses mock location")
                        .setCancelable(false)
                        .setPositiveButton("PROCEED", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                Uri packageURI = Uri.parse("package:com.theappninjas.fakegps");
                                // Opens the system uninstall screen for that package and closes
                                // the splash, so the user must relaunch the app after
                                // uninstalling.
                                Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
                                startActivity(uninstallIntent);
                                finish();
                            }
                        })
                        .setNegativeButton("EXIT", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                finish();

                            }
                        });
                builder.show();
            }
            else if (isPackageExisted("com.example.legacygis.popupdemo")) {
                // Same uninstall flow as above, for the older app package named in the message.
                final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogThemeUninstall);
                builder.setMessage("Please uninstall previous GIS App in order to use new Ease GIS App")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                Uri packageURI = Uri.parse("package:com.example.legacygis.popupdemo");
                                Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
                                startActivity(uninstallIntent);
                                finish();
                            }
                        })

                        .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                finish();

                            }
                        });
                builder.show();
            }

            else if( rootBeer.isRooted() && isRooted() && findBinary("su")){

                // Reached when RootBeer, isRooted and findBinary for su all report root; the
                // dialog's only button closes the app.
                final AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogThemeUninstall);
                builder.setMessage("App does not works on rooted devices")
                        .setCancelable(false)
                        .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                finish();


                            }
                        });
                builder.show();

            }

               else if( getRootInfo()){

                    // Wider file-and-tag root test, reached when the combined check above is
                    // false.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogThemeUninstall);
                    builder.setMessage("App does not works on rooted devices")
                            .setCancelable(false)
                        .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                finish();


                            }
                        });
                    builder.show();

                }

          else if(isvm()){

                    // Emulator check runs last, after all root checks have passed.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogThemeUninstall);
                    builder.setMessage("App does not works on emulator")
                            .setCancelable(false)
                        .setNegativeButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                finish();


                            }
                        });
                    builder.show();

                }

                else{
                    // The launch continues here only when every PERMISSIONS entry is granted;
                    // otherwise the request at the end hands control to
                    // onRequestPermissionsResult, which repeats this block.
                    if (hasPermissions(this, PERMISSIONS)) {

                        SharedPreferences logPref = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
                        LoginDetails = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
                        // Stored values are encrypted; decryptOrNull can return null, hence the
                        // null checks in the offline branch.
                        Payroll_no = logPref.getString("Payroll_no", "");
                        Payroll_no = encryption.decryptOrNull(Payroll_no);
                        offline_access = encryption.decryptOrNull(LoginDetails.getString("offline_access", ""));
                        app_access_code = encryption.decryptOrNull(LoginDetails.getString("app_access_code", ""));
                        // Online path: each candidate host is probed in turn with a blocking
                        // request, and the first answering 200 goes to Get_APP_URL with its code 1
                        // to 4, later stored as server_code. Each failed probe can wait up to the
                        // connect timeout plus the read timeout before the next starts.
                        if (isInternetPresent) {
                            boolean isServerAvailable = CheckServerAvailability("https://iss.gisportal.example/gisdevmobile84/giswebservices/easegis/mobileldap/");
                            if (isServerAvailable) {
                                // Get_APP_URL takes the base URL as its first argument and the
                                // server code as its second.
                                new Get_APP_URL().execute("https://iss.gisportal.example/gisdevmobile84", "1");
                            } else {
                                boolean isServerAvailable2 = CheckServerAvailability("https://iss.gisportal.example/gisdevmobile89/giswebservices/easegis/mobileldap/");
                                if (isServerAvailable2) {
                                    new Get_APP_URL().execute("https://iss.gisportal.example/gisdevmobile89", "2");
                                } else {
                                    boolean isServerAvailable3 = CheckServerAvailability("https://iss.gisportal.example/giswebservices28/MobileLDAP/");
                                    if (isServerAvailable3) {
                                        new Get_APP_URL().execute("https://iss.gisportal.example/giswebservices28", "3");
                                    } else {
                                        boolean isServerAvailable4 = CheckServerAvailability("http://203.0.113.8");
                                        if (isServerAvailable4) {
                                            new Get_APP_URL().execute("http://203.0.113.8", "4");
                                        } else {
                                            // All four probes failed, so the launch ends with a
                                            // toast.
                                            Toast.makeText(SplashActivity.this, "Cannot connect to server", Toast.LENGTH_SHORT).show();
                                            finish();
                                        }
                                    }
                                }
                            }
                        }


                        else {
                            // Offline path: a null app_access_code, meaning nothing was stored or
                            // decryption failed, is treated like a missing connection and exits.
                            if (app_access_code != null) {
                            // The value 1 is written by VersionCodeClass after an access_denied
                            // reply, so a suspension also blocks offline launches.
                            if (app_access_code.equals("1")) {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                                builder.setMessage("Your access to EaseGIS app has been temporarily suspended. To get back your access, you can inform GIS Team through your reporting officer.")
                                        .setCancelable(false)
                                        .setTitle("Access Denied")
                                        .setIcon(R.drawable.ic_alert_bell)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                                finish();
                                            }
                                        });
                                builder.show();

                            } else {
                                // Offline login is allowed only when offline_access decrypts to 1;
                                // anything else, including null, exits.
                                if (offline_access!=null && offline_access.equals("1")) {
                                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                                    finish();
                                } else {
                                    Toast.makeText(SplashActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                                    finish();
                                }
                            }
                            } else {
                                Toast.makeText(SplashActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                                finish();
                            }
                        }
                    } else {
                        // The result arrives in onRequestPermissionsResult with request code 1;
                        // the splash stays on screen until then.
                        ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
                    }

                }
            }


    }

    /**
     * Repeats the onCreate continuation after the permission dialog. The map starts with eight
     * permissions at 0, the value of PERMISSION_GRANTED, so one missing from the result arrays
     * counts as granted; the results returned by the system then overwrite them.
     */
    @Override
    public void  onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {

                Map<String, Integer> perms = new HashMap<String, Integer>();
                //Initial
                perms.put(android.Manifest.permission.CALL_PHONE, 0);
                perms.put(android.Manifest.permission.READ_PHONE_STATE, 0);
                perms.put(android.Manifest.permission.READ_MEDIA_IMAGES,  0);
                perms.put(android.Manifest.permission.READ_MEDIA_VIDEO,  0);
                perms.put(android.Manifest.permission.READ_MEDIA_AUDIO, 0);
                perms.put(android.Manifest.permission.ACCESS_FINE_LOCATION, 0);
                perms.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, 0);
                perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
                // Fill with results
                if (grantResults.length > 0) {
                    // Runs only when grantResults is non-empty; an empty result skips every
                    // branch, so the activity neither continues nor finishes. Index i of
                    // permissions pairs with index i of grantResults.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for ACCESS_FINE_LOCATION

                    if (Build.VERSION.SDK_INT >= 33) {
                        // On API 33 and above only phone, phone state and fine location must be
                        // granted; below 33 the two external storage permissions are required as
                        // well. These keys were seeded above, so get never returns null for them.
                        if (perms.get(android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
                                && perms.get(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                                && perms.get(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            // All Permissions Granted
                            Log.d("DEMO", "sms , location , phone state & storage services permission granted");

                            // proceed ahead with logic as you have all the permissions
                            SharedPreferences logPref = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
                            // Same continuation as in onCreate: the stored values are decrypted
                            // again because this callback may run after onCreate has already
                            // returned.
                            LoginDetails = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
                            Payroll_no = logPref.getString("Payroll_no", "");
                            Payroll_no = encryption.decryptOrNull(Payroll_no);
                            offline_access = encryption.decryptOrNull(LoginDetails.getString("offline_access", ""));
                            app_access_code = encryption.decryptOrNull(LoginDetails.getString("app_access_code", ""));

                            // Same four-host probe as onCreate, still driven by the launch-time
                            // isInternetPresent.
                            if (isInternetPresent) {
                                boolean isServerAvailable = CheckServerAvailability("https://iss.gisportal.example/gisdevmobile84/giswebservices/easegis/mobileldap/");
                                if (isServerAvailable) {
                                    new Get_APP_URL().execute("https://iss.gisportal.example/gisdevmobile84", "1");
                                } else {
                                    boolean isServerAvailable2 = CheckServerAvailability("https://iss.gisportal.example/gisdevmobile89/giswebservices/easegis/mobileldap/");
                                    if (isServerAvailable2) {
                                        new Get_APP_URL().execute("https://iss.gisportal.example/gisdevmobile89", "2");
                                    } else {
                                        boolean isServerAvailable3 = CheckServerAvailability("https://iss.gisportal.example/giswebservices28/mobileldap/");
                                        if (isServerAvailable3) {
                                            new Get_APP_URL().execute("https://iss.gisportal.example/giswebservices28", "3");
                                        } else {
                                            boolean isServerAvailable4 = CheckServerAvailability("http://203.0.113.8");
                                            if (isServerAvailable4) {
                                                new Get_APP_URL().execute("http://203.0.113.8", "4");
                                            } else {
                                                Toast.makeText(SplashActivity.this, "Cannot connect to server", Toast.LENGTH_SHORT).show();
                                                finish();
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Unlike onCreate, a null app_access_code here does not exit at
                                // once; it falls through to the offline_access check.
                                if (app_access_code != null && app_access_code.equals("1")) {
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                                    builder.setMessage("Your access to EaseGIS app has been temporarily suspended. To get back your access, you can inform GIS Team through your reporting officer.")
                                            .setCancelable(false)
                                            .setTitle("Access Denied")
                                            .setIcon(R.drawable.ic_alert_bell)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                    finish();
                                                }
                                            });
                                    builder.show();

                                } else {
                                    if (offline_access != null && offline_access.equals("1")) {
                                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                                        finish();
                                    } else {
                                        Toast.makeText(SplashActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                                        finish();
                                    }
                                }
                            }
                        } else {
                            // A required permission was denied: the user is told to grant it in
                            // settings and the splash closes.
                            Toast.makeText(this, "Please go to settings and enable permission", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    } else {

                        // Below API 33, storage read and write are required together with phone,
                        // phone state and fine location.
                        if (perms.get(android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
                                && perms.get(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                                && perms.get(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                && perms.get(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                && perms.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            // All Permissions Granted
                            Log.d("DEMO", "sms , location , phone state & storage services permission granted");

                            // proceed ahead with logic as you have all the permissions
                            SharedPreferences logPref = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
                            // Same continuation and offline rules as the API 33 branch above.
                            LoginDetails = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
                            Payroll_no = logPref.getString("Payroll_no", "");
                            Payroll_no = encryption.decryptOrNull(Payroll_no);
                            offline_access = encryption.decryptOrNull(LoginDetails.getString("offline_access", ""));
                            app_access_code = encryption.decryptOrNull(LoginDetails.getString("app_access_code", ""));

                            if (isInternetPresent) {
                                boolean isServerAvailable = CheckServerAvailability("https://iss.gisportal.example/gisdevmobile84/giswebservices/easegis/mobileldap/");
                                if (isServerAvailable) {
                                    new Get_APP_URL().execute("https://iss.gisportal.example/gisdevmobile84", "1");
                                } else {
                                    boolean isServerAvailable2 = CheckServerAvailability("https://iss.gisportal.example/gisdevmobile89/giswebservices/easegis/mobileldap/");
                                    if (isServerAvailable2) {
                                        new Get_APP_URL().execute("https://iss.gisportal.example/gisdevmobile89", "2");
                                    } else {
                                        boolean isServerAvailable3 = CheckServerAvailability("https://iss.gisportal.example/giswebservices28/mobileldap/");
                                        if (isServerAvailable3) {
                                            new Get_APP_URL().execute("https://iss.gisportal.example/giswebservices28", "3");
                                        } else {
                                            boolean isServerAvailable4 = CheckServerAvailability("http://203.0.113.8");
                                            if (isServerAvailable4) {
                                                new Get_APP_URL().execute("http://203.0.113.8", "4");
                                            } else {
                                                Toast.makeText(SplashActivity.this, "Cannot connect to server", Toast.LENGTH_SHORT).show();
                                                finish();
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (app_access_code != null && app_access_code.equals("1")) {
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                                    builder.setMessage("Your access to EaseGIS app has been temporarily suspended. To get back your access, you can inform GIS Team through your reporting officer.")
                                            .setCancelable(false)
                                            .setTitle("Access Denied")
                                            .setIcon(R.drawable.ic_alert_bell)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                    finish();
                                                }
                                            });
                                    builder.show();

                                } else {
                                    if (offline_access != null && offline_access.equals("1")) {
                                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                                        finish();
                                    } else {
                                        Toast.makeText(SplashActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                                        finish();
                                    }
                                }
                            }
                        } else {
                            // Permission Denied
                            Toast.makeText(this, "Please go to settings and enable permission", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }
                }
            }
            break;
        }
    }

    /**
     * Linear scan over the installed applications, comparing package names exactly; returns false
     * when none match. On newer Android versions the visible list depends on the app's package
     * visibility declarations.
     */
    public boolean isPackageExisted(String targetPackage) {
        List<ApplicationInfo> packages;
        PackageManager pm;

        pm = getPackageManager();
        packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(targetPackage))
                return true;
        }
        return false;
    }

    /**
     * Blocking SOAP call run from VersionCodeClass's background thread. It sends version_code,
     * payroll_no and the stored FCM token, authenticated with entry 23 of the inherited username
     * and credential lists, to the service under the URL Get_APP_URL saved. The reply text goes
     * into flag; on any exception flag keeps its previous value, null on a fresh launch.
     */
    public void getVersionCode(String version_code, String payroll_no) {

        SoapObject request_get_version_no = new SoapObject("http://tempuri.org/", METHOD_NAME);
        request_get_version_no.addProperty("version_code", version_code);
        request_get_version_no.addProperty("payroll_no", payroll_no);
        String fcmtoken = FCMToken.getString("FCM_Token", "");
        request_get_version_no.addProperty("FCM_Token", fcmtoken);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // One outgoing SOAP header, holding the authentication element built from the decrypted
        // username and password.
        envelope.headerOut = new Element[1];
        String username = encryption.decryptOrNull((String) getServiceUsername().get(23));
        String password = encryption.decryptOrNull((String) getServiceCredential().get(23));
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(username, password);
        SharedPreferences serv_prefs = getSharedPreferences("serverip_log", MODE_PRIVATE);
        // server_ip was written encrypted by Get_APP_URL, so this call must come after that task
        // has committed it.
        String text = encryption.decryptOrNull(serv_prefs.getString("server_ip", ""));
        String NAMESPACE_IP2_alt = text + "/giswebservices/app/easegis/mobileldap/Service.asmx";
        try {
            // 60000 ms network timeout; the response is cast to SoapPrimitive, and a different
            // response type throws into the catch.
            SoapPrimitive result = (SoapPrimitive) NetworkHelper.call(this, request_get_version_no, envelope, NAMESPACE_IP2_alt, 60000).getResponse();
            flag = result.toString();
        } catch (Exception e) {
            Log.e("SplashScreenActivity", e.toString());
        }

    }

    /**
     * Reachability probe: true only for an HTTP 200 reply; other status codes give false, as do
     * exceptions such as timeouts, DNS failure or a malformed URL. Runs on the calling thread.
     */
    public Boolean CheckServerAvailability(String urlWeb) {
        HttpURLConnection c = null;
        try {
            URL url = new URL(urlWeb);
            c = (HttpURLConnection) url.openConnection();
            // Connection: close asks the server not to keep the socket alive, and disconnect in
            // finally releases the connection on every path.
            c.setRequestProperty("Connection", "close");
            // Each timeout is 10000 ms, so one unreachable host can block for about 20 seconds.
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            c.connect();
            if (c.getResponseCode() == 200) {
                return true;

            } else {
                return false;

            }
        } catch (Exception e) {
            return false;
        } finally {
            if (c != null) c.disconnect();
        }
    }

    /**
     * Blocking SOAP call asking for the login status of the payroll number, using the same
     * entry-23 credentials and stored server URL as getVersionCode. Returns the reply text, or the
     * literal error on any exception, which VerifyLoginStatus tests for.
     */
    private String getLoginStatus(String payroll_no) {

        SoapObject request_get_login_status = new SoapObject("http://tempuri.org/", METHOD_VERIFY_LOGIN);
        request_get_login_status.addProperty("payroll_no", payroll_no);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        String username = encryption.decryptOrNull((String) getServiceUsername().get(23));
        String password = encryption.decryptOrNull((String) getServiceCredential().get(23));
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(username, password);
        SharedPreferences serv_prefs = getSharedPreferences("serverip_log", MODE_PRIVATE);
        String text = encryption.decryptOrNull(serv_prefs.getString("server_ip", ""));
        String NAMESPACE_IP2_alt = text + "/giswebservices/app/easegis/mobileldap/Service.asmx";
        String returnStr = "";
        try {
            SoapPrimitive result = (SoapPrimitive) NetworkHelper.call(this, request_get_login_status, envelope, NAMESPACE_IP2_alt, 60000).getResponse();
            returnStr = result.toString();
        } catch (Exception e) {
            Log.e("SplashScreenActivity", e.toString());
            returnStr = "error";
        }
        return returnStr;
    }

    /**
     * Runs getLoginStatus off the main thread and routes on its reply. fromFlag 1 comes from a no
     * version reply and carries that reply for the login screen; fromFlag 2 comes from the LATER
     * button on a device with fingerprint hardware.
     */
    public class VerifyLoginStatus extends AsyncTask<String, String, String> {

        /**
         * flag here shadows the activity's flag field and holds the version reply passed in; it is
         * empty for fromFlag 2.
         */
        String payroll_no, flag, fromFlag;

        public VerifyLoginStatus(String payroll_no, String flag, String fromFlag) {
            this.payroll_no = payroll_no;
            this.flag = flag;
            this.fromFlag = fromFlag;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            String returnStr = getLoginStatus(payroll_no);
            return returnStr;
        }

        /**
         * Runs on the main thread with the reply; False is tested before error, so a reply
         * containing both goes to registration.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // False opens RegisterActivity with NewPasswordFlag set to false and the payroll
            // number, then closes the splash.
            if (s.contains("False")) {
                Intent intent = new Intent(SplashActivity.this, RegisterActivity.class);
                intent.putExtra("NewPasswordFlag", false);
                intent.putExtra("Payroll_no", payroll_no);
                startActivity(intent);
                finish();
            } else if (s.contains("error")) {
                Toast.makeText(getApplicationContext(), "Some Error Occured.", Toast.LENGTH_SHORT).show();
                finish();
            } else if (fromFlag.equals("1")) {
                // For fromFlag 1 the version reply is split on commas: item 1 becomes app_msg and
                // item 2 survey_url. For example no,Welcome,surveyLink gives app_msg Welcome and
                // survey_url surveyLink; missing items are simply not added.
                try {
                    List<String> messages = Arrays.asList(flag.split(","));
                    final Bundle bundle = new Bundle();
                    Intent intent;
                    // Fingerprint login is offered from API 23 up, except on API 26, and only when
                    // fingerprint hardware is detected; every other case uses LoginActivity.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT != 26) {
                        FingerprintManager fingerprintManager = (FingerprintManager)
                                getSystemService(Context.FINGERPRINT_SERVICE);
                        if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
                            intent = new Intent(SplashActivity.this, LoginFingerPrintActivity.class);

                        } else {
                            intent = new Intent(SplashActivity.this, LoginActivity.class);

                        }
                    } else {
                        intent = new Intent(SplashActivity.this, LoginActivity.class);

                    }

                    if (messages.size() > 1)
                        bundle.putString("app_msg", messages.get(1));
                    if (messages.size() > 2)
                        bundle.putString("survey_url", messages.get(2));
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                }
            } else if (fromFlag.equals("2")) {
                // fromFlag 2 goes straight to fingerprint login; any other fromFlag value starts
                // nothing and leaves the splash open.
                Intent intent = new Intent(SplashActivity.this, LoginFingerPrintActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Waits two seconds off the main thread, calls getVersionCode, then interprets flag on the
     * main thread. A reply containing access_denied locks the app; otherwise yes means an update
     * exists and no continues to the login status check.
     */
    public class VersionCodeClass extends AsyncTask<String, Void, Void> {

        private final String vr_no;
        private final String payroll_no;


        VersionCodeClass(String vr_no, String payroll_no) {
            this.vr_no = vr_no;
            this.payroll_no = payroll_no;

        }

        /**
         * The String arguments of execute are ignored; the values come from the constructor.
         */
        @Override
        protected Void doInBackground(String... strings) {

            try {
                // The two-second pause keeps the splash visible before the call; an interruption
                // just skips the rest of the wait.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            // Passes the activity's Payroll_no field rather than this task's payroll_no;
            // Get_APP_URL builds the task from that same field.
            getVersionCode(vr_no, Payroll_no);


            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            try {
                // A null flag means the SOAP call threw, so the connection-error dialog is shown
                // instead.
                if (flag != null) {
                    // access_denied is tested first, so such a reply never reaches the update
                    // logic. The suspension is stored as an encrypted 1 so the offline branch also
                    // blocks; item 1 of the comma split is the message shown, and a reply without
                    // a comma throws into the catch below.
                    if (flag.contains("access_denied")) {
                        SharedPreferences.Editor login_prefs_editor = LoginDetails.edit();
                        login_prefs_editor.putString("app_access_code",encryption.encryptOrNull("1"));
                        login_prefs_editor.commit();
                        List<String> messages = Arrays.asList(flag.split(","));
                        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                        builder.setMessage(messages.get(1)).setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        finish();
                                    }
                                });
                        builder.show();

                    } else {
                        // Any other reply clears a suspension by storing an encrypted 0.
                        SharedPreferences.Editor login_prefs_editor = LoginDetails.edit();
                        login_prefs_editor.putString("app_access_code",encryption.encryptOrNull("0"));
                        login_prefs_editor.commit();
                        // Without a stored payroll number the user is sent to RegisterActivity
                        // instead of the version logic.
                        if (Payroll_no != null && !Payroll_no.equals("") && !TextUtils.isEmpty(Payroll_no)) {
                            // yes is tested before no. Item 1 of the comma-separated reply is the
                            // update flag: 1 turns the neutral button into EXIT, which only closes
                            // the app, and anything else keeps LATER.
                            if (flag.contains("yes")) {
                                List<String> messages = Arrays.asList(flag.split(","));
                                final String update_flag = messages.get(1);
                                String str = "LATER";
                                if (update_flag.equals("1")) {
                                    str = "EXIT";
                                }
                                AlertDialog alertDialog = new AlertDialog.Builder(SplashActivity.this).create();
                                alertDialog.setCancelable(false);
                                alertDialog.setTitle("Update");
                                LayoutInflater inflater = LayoutInflater.from(SplashActivity.this);
                                @SuppressLint("InflateParams") View subView = inflater.inflate(R.layout.whats_new, null);
                                final TextView textView = (TextView) subView.findViewById(R.id.textmsg);
                                textView.setText(Html.fromHtml("<p><font size ='2' color=\"white\"><i> New update available.</font></p></i>"));


                                // Items 2 up to the second-to-last are listed as change notes and
                                // the last item is skipped; for yes,0,A,B,end the notes are A and
                                // B.
                                for (int i = 2; i < messages.size() - 1; i++) {
                                    textView.append("- " + messages.get(i) + "\n");
                                }
                                textView.setPadding(100, 0, 10, 0);
                                textView.setTextColor(Color.GRAY);

                                alertDialog.setView(subView);
                                // UPDATE opens the store page for this app's package; finish runs
                                // whether or not a store app handled the intent.
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "UPDATE", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        //------------------------------------Play Store-----------------------------------------------
                                        final String appPackageName = SplashActivity.this.getPackageName();
                                        Uri uri = Uri.parse("market://details?id=" + appPackageName);
                                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                        try {
                                            startActivity(goToMarket);
                                        } catch (ActivityNotFoundException e) {
                                            Toast.makeText(SplashActivity.this, " unable to find PlayStore app", Toast.LENGTH_LONG).show();
                                        }finish();

                                    }
                                });
                                final String finalStr = str;
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, finalStr, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        try {
                                            // LATER (flag 0) continues to login, while flag 1
                                            // (EXIT) only closes; any other flag value just
                                            // dismisses the dialog and leaves the splash open.
                                            if (update_flag.equals("0")) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT != 26) {
                                                    FingerprintManager fingerprintManager = (FingerprintManager)
                                                            getSystemService(Context.FINGERPRINT_SERVICE);
                                                    if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
                                                        // payroll_no here is the task's own copy, captured
                                                        // at construction.
                                                        new VerifyLoginStatus(payroll_no, "", "2").execute();
                                                    } else {
                                                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                                                        startActivity(intent);
                                                        finish();
                                                    }
                                                } else {
                                                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            } else if (update_flag.equals("1")) {
                                                finish();
                                            }
                                        } catch (Exception ex) {
                                        }
                                    }
                                });

                                alertDialog.show();

                            }
                            else if (flag.contains("no")) {
                                // For a no reply the whole reply is forwarded so VerifyLoginStatus
                                // can pass its message and survey items to the login screen.
                                new VerifyLoginStatus(payroll_no, flag, "1").execute();
                            }
                        } else {
                            startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
                            finish();
                        }
                    }
                }

                else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                    builder.setMessage("Connection error.").setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    finish();
                                }
                            });
                    builder.show();
                }
            } catch (Exception ex) {
                // Any exception while reading the reply, such as a split with too few items, ends
                // the launch with a toast.
                Toast.makeText(SplashActivity.this, "Error in connecting to service", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * Asks the probed host, through NetworkHelper.callStart, for the URL the rest of the start-up
     * should use. A reply of true&BASE stores BASE and the server code, then starts
     * VersionCodeClass; checkssl fetches a key with GetSLLKeyAsyncTask and asks for a relaunch.
     */
    private class Get_APP_URL extends AsyncTask<String, Void, String> {

        /**
         * server_url and server_code are copied from the execute arguments so onPostExecute can
         * use them.
         */
        String server_url = "", method = "Get_APP_Urls", server_code = "";

        @Override
        protected String doInBackground(String... urls) {
            server_url = urls[0];
            server_code = urls[1];
            String str = "";
            SoapObject request = new SoapObject("http://tempuri.org/", method);
            String payroll = Payroll_no;
            // A non-empty payroll number gets the current time appended after an underscore,
            // formatted with the pattern ddmmyyyyhhmmss in the default locale; an empty or null
            // one is sent unchanged.
            if (!TextUtils.isEmpty(payroll)) {
                SimpleDateFormat sdf = new SimpleDateFormat("ddmmyyyyhhmmss", Locale.getDefault());
                String currentDateandTime = sdf.format(new Date());
                payroll = Payroll_no + "_" + currentDateandTime;
            }
            request.addProperty("Payroll_no", payroll);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];

            // This call uses entry 31 of the credential lists, unlike the entry 23 used by the
            // other two SOAP calls.
            String username = encryption.decryptOrNull((String) getServiceUsername().get(31));
            String password = encryption.decryptOrNull((String) getServiceCredential().get(31));
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(username, password);
            try {
                // The service path is appended to the probed base URL, not to the stored
                // server_ip, which is only known once this call replies.
                String NAMESPACE_IP2_alt = urls[0] + "/giswebservices/app/easegis/mobileldap/Service.asmx";
                int NETWORK_TIMEOUT = 60000;
                str = NetworkHelper.callStart(payroll, SplashActivity.this, request,
                        envelope, NAMESPACE_IP2_alt, NETWORK_TIMEOUT);
                return str;
            } catch (Exception e) {
                // Any exception becomes the error reply, which onPostExecute reports as a
                // connection problem.
                return "error";
            }

        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // A null or empty result ends the launch with a toast.
                if (result != null && !result.equals("")) {
                    if (result.equals("false")) {
                        Toast.makeText(SplashActivity.this, "Error in connecting to service.Please contact GIS Team.", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (result.equals("error")) {
                        Toast.makeText(SplashActivity.this, "Connection error.!Please check your internet connection.", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (result.equals("checkssl")) {
                        // checkssl: GetSLLKeyAsyncTask fetches a key from the same server. On
                        // success the key is saved as SLLPin in User_Log and the user is asked to
                        // relaunch, so the next launch repeats the whole flow; on failure the
                        // splash just closes.
                        SMSCallBackInterface smsCallBackInterface = new SMSCallBackInterface() {
                            @Override
                            public void onSuccess(Object responseObject) {
                                SharedPreferences logPref = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
                                SharedPreferences.Editor user_log_prefs_editor = logPref.edit();
                                user_log_prefs_editor.putString("SLLPin", responseObject.toString());
                                user_log_prefs_editor.commit();

                                AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                                builder.setMessage("It seems there was a connection error. Please relaunch the app.")
                                        .setTitle("Ease GIS Message")
                                        .setCancelable(false)
                                        .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                                finish();
                                            }
                                        });

                                builder.show();
                            }

                            @Override
                            public void onFailed(Object responseObject) {
                                finish();
                            }
                        };

                        new GetSLLKeyAsyncTask(SplashActivity.this, server_url, Payroll_no, smsCallBackInterface).execute();
                    } else {
                        // Any other reply is split on &; only a first item of true continues, and
                        // item 1 is the server URL, so true&BASE stores BASE. A first item other
                        // than true leaves the splash open with nothing started, and true with no
                        // second item throws into the catch.
                        final String[] strArray = result.split("\\&");
                        if (strArray[0].equals("true")) {
                            SharedPreferences serv_prefs = getSharedPreferences("serverip_log", MODE_PRIVATE);
                            SharedPreferences.Editor serv_prefs_editor = serv_prefs.edit();
                            // The URL is kept both in the application-wide variable and encrypted
                            // in serverip_log, where getVersionCode and getLoginStatus read it.
                            UILApplication.setGlobalVarValue(strArray[1]);//make server url global
                            serv_prefs_editor.putString("server_ip", encryption.encryptOrNull(strArray[1]));
                            serv_prefs_editor.putString("server_code", encryption.encryptOrNull(server_code));
                            serv_prefs_editor.commit();

                            // The version check starts only after server_ip is committed, since
                            // getVersionCode reads it from the preferences.
                            new VersionCodeClass(version, Payroll_no).execute();

                        }
                    }
                } else {
                    Toast.makeText(SplashActivity.this, "Error in connecting to service.Please contact GIS Team.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } catch (Exception ex) {
                Log.e("error", ex.toString());
                Toast.makeText(SplashActivity.this, "Error in connecting to service", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
