/*
 * Runs fingerprint sign-in for a user who is already registered. onCreate prepares an AES key in
 * the Android Keystore and checks that fingerprints are enrolled and the lock screen is secure.
 * Each onResume initialises a cipher with that key and gives it to FingerprintHandler to listen
 * for a finger. loginMember, the public entry that starts the server login, reads the SIM and
 * device identifiers; a chain of background tasks then calls the SOAP login service, stores the
 * returned flags, module URLs and session token in shared preferences, fetches module access
 * rights and opens the dashboard. The tasks share the progress dialog field and the User_Log
 * preferences opened in onCreate, so onCreate must run before any of them.
 */
package com.peltavel.easegis.login.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.common.utils.Constants;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.dashboard.activity.DashBoardActivity;
import com.peltavel.easegis.dashboard.activity.SplashActivity;
import com.peltavel.easegis.facesdk.BackCameraActivity;
import com.peltavel.easegis.facesdk.face_registration;
import com.peltavel.easegis.login.modal.DashboardModel;
import com.peltavel.easegis.login.utils.FingerprintHandler;
import com.peltavel.easegis.registration.activity.InitialLoginActivity;

import java.io.IOException;
import java.lang.reflect.Method;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Extends MyBaseActivity, from which getServiceUsername and getServiceCredential are inherited;
 * every SOAP call here builds its auth header from one indexed entry of those two lists.
 */
public class LoginFingerPrintActivity extends MyBaseActivity {
    /**
     * Handle to the Android Keystore. It is loaded in createKey and again in cipherInit before the
     * key is fetched by alias.
     */
    private KeyStore keyStore;
    /**
     * Alias of the AES key that createKey generates and cipherInit loads. Changing it means
     * existing installs fail the alias check and generate a fresh key on the next launch.
     */
    static final String DEFAULT_KEY_NAME = "REL";
    /**
     * AES generator bound to the Android Keystore provider, so generated keys are stored in the
     * keystore under the alias given in the spec.
     */
    private KeyGenerator mKeyGenerator;
    /**
     * AES/CBC/PKCS7 cipher. cipherInit rebuilds and initialises it, and onResume wraps it in the
     * CryptoObject passed to fingerprint authentication.
     */
    private Cipher cipher;
    private TextView tvPin;
    SecretKey secretKey;
    TextView fab_survey;
    FingerprintManager fingerprintManager;
    ImageView imgFingerPrint;
    /**
     * Created fresh on each successful onResume and stopped in onPause, so the sensor is released
     * whenever the activity pauses.
     */
    FingerprintHandler helper;
    SharedPreferences loginSessionPrefs;
    /**
     * One progress dialog shared by the login, detail-update and access tasks. Each of their
     * onPreExecute methods replaces it, and each onPostExecute dismisses whatever the field holds
     * at that moment.
     */
    ProgressDialog dialog;
    /**
     * Encrypts and decrypts the identity fields, PIN, server address, module URLs and token kept
     * in preferences. Module access flags are written without it.
     */
    Encryption encryption;
    /**
     * LoginDetails is the User_Log file that holds the encrypted identity and PIN data; the other
     * three are opened on demand by the methods that use them.
     */
    SharedPreferences Module_access_prefs, LoginDetails, module_count_prefs, msg_prefs;
    public static final String user_log_prefs = "User_Log";
    public static final String TAG = "LoginActivity";
    String SIM_SLOT, Payroll_no;
    public static final String module_count = "module_count_prefs";
    public static final String Message_Prefs = "msg_prefs";
    /**
     * Copy of the FP_KEY_GEN preference. When it is true, createKey regenerates the key even if
     * the alias already exists, and then clears the stored flag.
     */
    Boolean generateKey = false;
    /**
     * Session-log key names for module URLs, indexed by position in the comma-split login reply.
     * Five blank entries fill indices 0 to 4, which hold status fields, so that position 5 maps to
     * gis_url.
     */
    ArrayList<String> module_list = new ArrayList<>();
    /**
     * Module access preference keys, padded the same way so that position 5 maps to gis_portal;
     * the entries run to position 13.
     */
    ArrayList<String> module_access_code = new ArrayList<>();
    String uuid;
    ConnectionDetector cd;
    /**
     * Refreshed from ConnectionDetector before each use, because the value read in onCreate can be
     * stale.
     */
    Boolean isInternetPresent = false;
    private SubscriptionManager mSubscriptionManager;
    /**
     * Static, so the subscription list fetched last is shared by every instance of this activity.
     */
    public static List<SubscriptionInfo> subInfoList;
    String Name = "";
    private TextView tvWelcomeTxt;
    /**
     * Null or empty keeps the survey button hidden; any other value makes the button open
     * SurveyWebActivity with this URL.
     */
    String survey_url = "";

    /**
     * Calls a TelephonyManager method by name through reflection, passing the slot index as its
     * single int argument. It returns the result as text, or null if the method returns null. Any
     * failure, such as the method not existing on this device's TelephonyManager class or an
     * exception thrown inside the call, is rethrown as GeminiMethodNotFoundException carrying the
     * method name. Example: (ctx, "getDeviceId", 1) invokes getDeviceId(1) on the manager.
     */
    private static String getDeviceIdBySlot(Context context, String predictedMethodName, int slotID) throws GeminiMethodNotFoundException {
        String imei = null;

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        Class<?> telephonyClass;
        try {
            // Resolves the concrete runtime class, which may be a subclass, so getMethod also
            // finds public methods declared there.
            telephonyClass = Class.forName(telephonyManager.getClass().getName());

            Method getSimID = telephonyClass.getMethod(predictedMethodName, int.class);

            Object ob_phone = getSimID.invoke(telephonyManager, slotID);

            if (ob_phone != null) {
                imei = ob_phone.toString();
            }
        } catch (Exception e) {
            throw new GeminiMethodNotFoundException(predictedMethodName);
        }
        return imei;
    }

    /**
     * Set to this in the constructor so that listeners and toasts can use it. loginMember checks
     * it for null before it queries subscriptions.
     */
    private Context context;

    /**
     * Capitalises the first character of the string and the first character after any whitespace,
     * and lower-cases every other non-space character; whitespace is kept as it is. Example:
     * "hELLO  wORLD" becomes "Hello  World". A null input returns null, which the welcome text
     * then concatenates as the word null.
     */
    public static String toTitleCase(String givenString) {
        if (givenString == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder(givenString);
        final int sbLength = stringBuilder.length();
        // Starts as true so that the very first non-space character is capitalised.
        boolean wasWhiteSpace = true;
        for (int i = 0; i < sbLength; i++) {
            char ch = stringBuilder.charAt(i);
            if (wasWhiteSpace) {
                if (!Character.isWhitespace(ch)) {
                    stringBuilder.setCharAt(i, Character.toTitleCase(ch));
                    wasWhiteSpace = false;
                }
            } else if (Character.isWhitespace(ch)) {
                wasWhiteSpace = true;
            } else {
                stringBuilder.setCharAt(i, Character.toLowerCase(ch));
            }
        }
        return stringBuilder.toString();
    }

    public LoginFingerPrintActivity() {
        // Runs before onCreate, so context is already set by the time any listener or task uses
        // it.
        context = this;
    }

    //     ---------------------------------------------------------------------- finger print code start ----------------------------------//
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_finger_print);
        // getSupportActionBar can return null when the theme has no action bar; the empty catch
        // lets the screen continue without a title.
        try {
            getSupportActionBar().setTitle("Login With Fingerprint");
            getSupportActionBar().setBackgroundDrawable(getDrawable(R.drawable.new_adani_gradient));
        } catch (Exception e) {
        }

        fab_survey = findViewById(R.id.fab_survey);
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        // Must be built before any preference read below, because every identity value in User_Log
        // is stored encrypted.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        msg_prefs = getSharedPreferences(Message_Prefs, Context.MODE_PRIVATE);
        Bundle extras = getIntent().getExtras();
        // The app_msg extra is shown only when it is non-empty and differs from the last message
        // saved under msg_for_user, so each notice appears once. A missing extra makes msg null,
        // and the exception from equals is swallowed.
        if (extras != null) {
            String msg = extras.getString("app_msg");
            try {
                if (!msg.equals("") || !TextUtils.isEmpty(msg)) {
                    if (!msg.equals(msg_prefs.getString("msg_for_user", ""))) {
                        // The message is saved before the dialog is shown, so a message is not
                        // shown again even if the user leaves without tapping OK.
                        SharedPreferences.Editor editor_msg = msg_prefs.edit();
                        editor_msg.putString("msg_for_user", msg);
                        editor_msg.commit();

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(msg)
                                .setCancelable(true)
                                .setTitle("Message")
                                .setIcon(R.drawable.ic_alert_bell)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            } catch (Exception e) {
            }
            try {
                // The survey button is hidden unless the extra holds a non-empty URL. Without
                // extras it keeps its layout visibility.
                survey_url = extras.getString("survey_url");
                if (survey_url != null && !survey_url.equals("")){
                    fab_survey.setVisibility(View.VISIBLE);
                }else {
                    fab_survey.setVisibility(View.GONE);
                }
            } catch (Exception e){

            }
        }
        fab_survey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (survey_url!= null && !survey_url.equals("")){
                    // Connectivity is checked again at click time instead of relying on the value
                    // read when the screen opened.
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent){
                        Intent intent = new Intent(getApplicationContext(), SurveyWebActivity.class);
                        intent.putExtra("survey_url",survey_url);
                        startActivity(intent);
                    }
                    else {
                        Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(context, "Unable to load survey", Toast.LENGTH_LONG).show();
                }
            }
        });
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        // Read before createKey runs, which uses it to decide whether to replace an existing key.
        generateKey = LoginDetails.getBoolean("FP_KEY_GEN", false);
        // Payroll_no, uuid and SIM_SLOT are used without null checks later; loginMember calls
        // equals on SIM_SLOT, so that value must decrypt to a string.
        Payroll_no = (encryption.decryptOrNull(LoginDetails.getString("Payroll_no", "")));
        uuid = (encryption.decryptOrNull(LoginDetails.getString("device_uuid", "")));
        SIM_SLOT = (encryption.decryptOrNull(LoginDetails.getString("SIM_SLOT", "")));
        tvWelcomeTxt = findViewById(R.id.welcome_txt);
        // The name is title-cased only for display; the stored value is unchanged.
        Name = toTitleCase(encryption.decryptOrNull(LoginDetails.getString("Name", "")));
        tvWelcomeTxt.setText("Welcome, " + Name);
        module_count_prefs = getSharedPreferences(module_count, Context.MODE_PRIVATE);
        imgFingerPrint = findViewById(R.id.imageFinger);
        tvPin = findViewById(R.id.tvpin);
        // Fingerprint APIs and KeyGenParameterSpec exist only from API 23, so older devices skip
        // the whole key setup and fall back to the PIN link.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Initializing the key store, key generator, cipher, Keyguard Manager and Fingerprint Manager
            try {
                // Failures to obtain the keystore, generator or cipher are wrapped in
                // RuntimeException, and the outer catch turns that into a toast; fingerprint login
                // is then unavailable on this screen.
                try {
                    keyStore = KeyStore.getInstance("AndroidKeyStore");
                } catch (KeyStoreException e) {
                    throw new RuntimeException(
                            "Failed to get an instance of KeyStore", e);
                }

                try {
                    mKeyGenerator = KeyGenerator
                            .getInstance(KeyProperties.KEY_ALGORITHM_AES,
                                    "AndroidKeyStore");
                } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
                    throw new RuntimeException(
                            "Failed to get an instance of KeyGenerator", e);
                }

                try {
                    cipher = Cipher.getInstance(
                            KeyProperties.KEY_ALGORITHM_AES + "/"
                                    + KeyProperties.BLOCK_MODE_CBC + "/"
                                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
                } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
                    throw new RuntimeException("Failed to get an instance of Cipher", e);
                }

                KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);

                // Stop here if the fingerprint permission is not granted.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // The dialog cannot be cancelled, so the user must either open security settings
                // or switch to PIN login.
                if (!fingerprintManager.hasEnrolledFingerprints()) {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setMessage("It seems that you have not registered fingerprint.To use this function please register at least one fingerprint!");
                    alertDialog.setCancelable(false);
                    alertDialog.setIcon(R.drawable.logout_icon);
                    alertDialog.setTitle("EaseGIS Login");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Register FingerPrint",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // When the user returns from settings, onResume runs
                                    // cipherInit again, but the key itself is only created in
                                    // onCreate.
                                    startActivityForResult(new Intent(Settings.ACTION_SECURITY_SETTINGS), 0);
                                }
                            });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Login using PIN",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(LoginFingerPrintActivity.this, LoginActivity.class));
                                    finish();
                                }
                            });
                    alertDialog.show();

                } else if (!keyguardManager.isKeyguardSecure()) {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setMessage("It seems that you have not enabled Keyguard for FingerPrint.To use this function please enable Keyguard and try again!");
                    alertDialog.setCancelable(false);
                    alertDialog.setIcon(R.drawable.logout_icon);
                    alertDialog.setTitle("EaseGIS Login");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Enable Keyguard",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivityForResult(new Intent(Settings.ACTION_SECURITY_SETTINGS), 0);
                                }
                            });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Login using PIN",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(LoginFingerPrintActivity.this, LoginActivity.class));
                                    finish();
                                }
                            });
                    alertDialog.show();

                } else {
                    // Reached only when the permission, enrolled fingerprints and a secure lock
                    // screen are all present. cipherInit in onResume needs this key.
                    createKey(DEFAULT_KEY_NAME, true);
                }
            } catch (Exception e) {
                // Shows the raw exception text, including any RuntimeException rethrown from
                // createKey.
                Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
            }

        }
        tvPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes to PIN login and finishes this screen, so Back does not return to
                // fingerprint login.
                context.startActivity(new Intent(context, LoginActivity.class));
                finish();
            }
        });

        // Position in this list matches position in the login reply, which is why the first five
        // entries are blank.
        module_access_code.add("");
        module_access_code.add("");
        module_access_code.add("");
        module_access_code.add("");
        module_access_code.add("");
        module_access_code.add("gis_portal");
        module_access_code.add("edit_portal");
        module_access_code.add("vms");
        module_access_code.add("fault");
        module_access_code.add("csdot");
        module_access_code.add("eatool");
        module_access_code.add("pillarstencil");
        module_access_code.add("sld");
        module_access_code.add("oms");

        // Has one more entry than module_access_code; a URL is stored only for positions whose
        // access flag is at least 1.
        module_list.add("");
        module_list.add("");
        module_list.add("");
        module_list.add("");
        module_list.add("");
        module_list.add("gis_url");
        module_list.add("edit_url");
        module_list.add("vms_url");
        module_list.add("fault_url");
        module_list.add("csdot_url");
        module_list.add("eatool_url");
        module_list.add("pillar_url");
        module_list.add("sld_url");
        module_list.add("oms_url");
        module_list.add("landbase_url");

        TextView tvRate = findViewById(R.id.textview_rateus);
        tvRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens this app's own page in the device's store app through a market URI
                    // built from the package name.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        // RateFlag is committed before the intent starts, so it is saved even when
                        // no app can open the link and the toast is shown instead.
                        SharedPreferences.Editor flagEditor = LoginDetails.edit();
                        flagEditor.putString("RateFlag", "1");
                        flagEditor.commit();
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(LoginFingerPrintActivity.this, " unable to find PlayStore app", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Prepares the cipher for fingerprint authentication. It rebuilds the AES/CBC/PKCS7 cipher,
     * reloads the keystore, fetches the key under DEFAULT_KEY_NAME and initialises the cipher for
     * encryption. It returns true only when initialisation succeeds, and onResume starts listening
     * only in that case.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean cipherInit() {
        // The guard matters because onResume calls this on every release, and the keystore APIs
        // below need API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        try {
            // A failure to build the cipher is ignored here, and the instance created in onCreate
            // stays in place.
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException |
                NoSuchPaddingException e) {
        }

        try {
            // load(null) must run before reading from the Android Keystore. The key has no
            // password, so null is passed to getKey.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(DEFAULT_KEY_NAME,
                    null);
            // The key needs user authentication, so the cipher can be initialised now but only
            // used after a successful fingerprint match.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setMessage("It seems you have registered a new FingerPrint.Please re-register the App to use fingerprint login or login using pin.");
            alertDialog.setCancelable(false);
            alertDialog.setIcon(R.drawable.logout_icon);
            alertDialog.setTitle("EaseGIS Login");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Register App",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(LoginFingerPrintActivity.this, InitialLoginActivity.class));
                            finish();
                        }
                    });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Login using PIN",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(LoginFingerPrintActivity.this, LoginActivity.class));
                            finish();
                        }
                    });
            alertDialog.show();
            return false;
        } catch (KeyStoreException |
                CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            // Any other keystore or key failure is logged, a toast suggests the PIN, and the
            // method falls through to return false.
            Log.e(TAG, e.toString());
            Toast.makeText(context, "Unable to start fingerprint authentication. Please login using PIN.", Toast.LENGTH_LONG).show();
        }
        return false;
    }

    /**
     * Generates the AES key that cipherInit uses when no key exists under DEFAULT_KEY_NAME or when
     * FP_KEY_GEN asked for a new one, and then clears that flag. The key is allowed to encrypt and
     * decrypt in CBC mode with PKCS7 padding, and each use needs user authentication. keyName
     * names the generated key while the existence check uses DEFAULT_KEY_NAME; onCreate passes the
     * same value for both.
     */
    public void createKey(String keyName, boolean invalidatedByBiometricEnrollment) {

        try {
            // Loading the keystore is needed before containsAlias can be queried.
            keyStore.load(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(true).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
                // Example: on the first launch the alias is absent, so a key is generated. On a
                // later launch with FP_KEY_GEN false the existing key is kept. With the flag true,
                // a new key replaces the one under the same alias.
                if (!keyStore.containsAlias(DEFAULT_KEY_NAME) || generateKey) {
                    mKeyGenerator.init(builder.build());
                    mKeyGenerator.generateKey();
                    SharedPreferences.Editor editor = LoginDetails.edit();
                    // The flag is cleared only after generation succeeds, so a failed attempt
                    // leaves the request pending for the next launch.
                    editor.putBoolean("FP_KEY_GEN", false);
                    editor.commit();
                }
            }


        } catch (NoSuchAlgorithmException |
                CertificateException | IOException exc) {
            // Keystore load failures become a RuntimeException, which onCreate catches and shows
            // as a toast. Parameter and keystore errors are silently ignored, leaving no key for
            // cipherInit.
            throw new RuntimeException(exc);
        } catch (InvalidAlgorithmParameterException | KeyStoreException e) {
        }

    }

//     ---------------------------------------------------------------------- finger print code end ----------------------------------//

    public void loginMember() {
        // Starts a login against the server and does nothing at all when there is no connection.
        // Otherwise it picks the ICCID and a device identifier for the saved SIM slot ("0" means
        // slot index 0, any other value slot 1), joins twelve usage counters with commas and
        // launches Pin_login_async_task. A missing ICCID shows "Sim not detected" and a missing
        // device identifier shows "Incorrect device", and the server is not called in either case.
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            String uniqueIDs = null, imeiID = null;
            if (SIM_SLOT.equals("0")) {
                // Subscription lookup needs API 22 and a context. Otherwise the older
                // TelephonyManager calls read the device ID and SIM serial, which are single
                // values without a slot.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && context != null) {
                    mSubscriptionManager = SubscriptionManager.from(context);
                    subInfoList = mSubscriptionManager.getActiveSubscriptionInfoList();
                    if (subInfoList != null) {
                        // Only the subscription whose slot index matches supplies the ICCID; if no
                        // active SIM is in that slot, uniqueIDs stays null.
                        for (SubscriptionInfo subscriptionInfo : subInfoList) {
                            if (subscriptionInfo.getSimSlotIndex() == 0) {
                                uniqueIDs = subscriptionInfo.getIccId();
                                try {
                                    // From Android 10 the device identifier comes from
                                    // Constants.getAndroidID, falling back to the unique_id saved
                                    // earlier; older releases read it per slot through reflection.
                                    // Any exception is swallowed and leaves imeiID null.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        imeiID = Constants.getAndroidID(this);
                                        if (imeiID == null) {
                                            imeiID = encryption.decryptOrNull(LoginDetails.getString("unique_id", ""));
                                        }
                                    } else {
                                        imeiID = getDeviceIdBySlot(context, "getDeviceId", 0);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                } else {
                    TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    imeiID = manager.getDeviceId();
                    uniqueIDs = manager.getSimSerialNumber();
                }
            } else {
                // The slot 1 branch has no pre-API-22 fallback, so on those releases both
                // identifiers stay null and the "Sim not detected" toast is shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && context != null) {
                    mSubscriptionManager = SubscriptionManager.from(context);
                    subInfoList = mSubscriptionManager.getActiveSubscriptionInfoList();
                    if (subInfoList != null) {
                        for (SubscriptionInfo subscriptionInfo : subInfoList) {
                            if (subscriptionInfo.getSimSlotIndex() == 1) {
                                uniqueIDs = subscriptionInfo.getIccId();
                                try {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        imeiID = Constants.getAndroidID(this);
                                        if (imeiID == null) {
                                            imeiID = encryption.decryptOrNull(LoginDetails.getString("unique_id", ""));
                                        }
                                    } else {
                                        imeiID = getDeviceIdBySlot(context, "getDeviceId", 1);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            }

            // Twelve counters joined in a fixed key order, e.g. "3,0,1,0,0,0,0,0,0,0,0,0". Missing
            // keys count as 0, and all twelve are reset to zero after a successful login.
            String md = module_count_prefs.getInt("gis_count", 0) + "," + module_count_prefs.getInt("edit_count", 0) + "," + module_count_prefs.getInt("vms_count", 0) +
                    "," + module_count_prefs.getInt("fault_count", 0) + "," + module_count_prefs.getInt("csdot_count", 0) + "," + module_count_prefs.getInt("EAtool_count", 0)
                    + "," + module_count_prefs.getInt("pillarstencil_count", 0) + "," + module_count_prefs.getInt("sld_count", 0) + "," + module_count_prefs.getInt("buffer_count", 0)
                    + "," + module_count_prefs.getInt("image_count", 0) + "," + module_count_prefs.getInt("oms_count", 0) + "," + module_count_prefs.getInt("scada_count", 0);

            String msg = "";
            boolean err_occured = false;
            // The SIM is checked first, so a device with neither identifier reports "Sim not
            // detected".
            if (uniqueIDs == null) {
                err_occured = true;
                msg = "Sim not detected";
            } else if (imeiID == null) {
                err_occured = true;
                msg = "Incorrect device";
            }

            if (err_occured) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            } else {
                // The first argument is sent as the Pin field. onPostExecute compares the PIN with
                // this same literal, so this value is never saved as the user's PIN.
                new Pin_login_async_task().execute("*****", Payroll_no, uuid, imeiID, uniqueIDs, md);
            }
        }

    }

    /**
     * Runs Pin_login off the main thread and interprets its reply on the main thread. It keeps the
     * PIN, uuid and device ID it was given so that the SIM-change branch can send them again.
     */
    private class Pin_login_async_task extends AsyncTask<String, Void, String> {
        String result;
        String uuid = "", imei = "", sim_no = "", pin = "";
        @Override
        protected String doInBackground(String... strings) {
            pin = strings[0];
            sim_no = strings[1];
            uuid = strings[2];
            imei = strings[3];
            // The fields written here are read in onPostExecute, which AsyncTask runs after
            // doInBackground completes.
            result = Pin_login(strings[0], strings[1], strings[2], strings[3], strings[4], strings[5]);
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(LoginFingerPrintActivity.this, "Please Wait", "processing... ", true);
        }

        @Override
        protected void onPostExecute(String s) {
            // dialog is the shared field; if another task replaced it in the meantime, this call
            // dismisses that task's dialog.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // A success reply is comma-separated, e.g. "true,0,0,1,1,1&urlA,0&x,TOKEN": field 1
            // and field 2 are status codes, fields 3 and 4 are the screenshot and offline-access
            // flags, fields 5 up to the next-to-last are module entries, and the last field is the
            // session token.
            if (s.contains("true")) {
                List<String> SplitedLogin = Arrays.asList(s.split(","));
                // Field 1 must be 0 to continue; any other value means field 2 holds the server's
                // message, which is shown in a dialog.
                if (SplitedLogin.get(1).equals("0")) {
                    // Field 2 equal to 0 continues the login. Any other value marks a forced PIN
                    // change, which is saved as Forget_pin_requested before ChangePinActivity
                    // opens.
                    if (SplitedLogin.get(2).equals("0")) {
                        ArrayList<DashboardModel> modal_list = new ArrayList<>();
                        SharedPreferences.Editor SP_editor = LoginDetails.edit();
                        SP_editor.putString("screenshot_flag", encryption.encryptOrNull(SplitedLogin.get(3).toString()));
                        SP_editor.putString("offline_access", encryption.encryptOrNull(SplitedLogin.get(4).toString()));
                        String old_pin = encryption.decryptOrNull(LoginDetails.getString("PIN", ""));
                        // The PIN is saved only when none is stored yet, offline access is 1 and
                        // the PIN is real rather than the placeholder. It is cleared when offline
                        // access is 0 and a PIN exists. Otherwise it is left unchanged.
                        if (old_pin.equals("") && SplitedLogin.get(4).toString().equals("1") && !pin.equals("*****")) {
                            SP_editor.putString("PIN", encryption.encryptOrNull(pin));
                        } else if (SplitedLogin.get(4).toString().equals("0") && !old_pin.equals("")) {
                            SP_editor.putString("PIN", encryption.encryptOrNull(""));
                        }
                        SP_editor.commit();
                        loginSessionPrefs = getSharedPreferences("session_log", Context.MODE_PRIVATE);
                        SharedPreferences.Editor loginSessionEditor = loginSessionPrefs.edit();
                        Module_access_prefs = getSharedPreferences("module_access_prefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor Module_access_prefs_editor = Module_access_prefs.edit();

                        // Walks the module entries between the status fields and the token. For
                        // the example reply (size 8), i is 5 and 6: "1&urlA" stores gis_portal=1
                        // and an encrypted gis_url=urlA, and "0&x" stores edit_portal=0 with no
                        // URL.
                        for (int access_module_count = 5; access_module_count < SplitedLogin.size() - 1; access_module_count++) {
                            String temp_value = SplitedLogin.get(access_module_count).toString();
                            // Each entry must have the form flag&value with an integer flag;
                            // substring and Integer.valueOf throw otherwise, and nothing here
                            // catches that.
                            String flag = temp_value.substring(0, temp_value.indexOf('&'));
                            Module_access_prefs_editor.putString(module_access_code.get(access_module_count), flag);

                            if (Integer.valueOf(flag) >= 1) {
                                temp_value = SplitedLogin.get(access_module_count).toString();
                                String value = temp_value.substring(temp_value.indexOf('&') + 1);
                                loginSessionEditor.putString(module_list.get(access_module_count), encryption.encryptOrNull(value));
                            }

                        }
                        // The last field is always taken as the token, whatever the number of
                        // module entries.
                        loginSessionEditor.putString("session_token", encryption.encryptOrNull(SplitedLogin.get(SplitedLogin.size() - 1).toString()));
                        // Committed before the token is read back below, because the access task
                        // is started with that value.
                        loginSessionEditor.commit();
                        Module_access_prefs_editor.commit();
                        // Counters are zeroed only after a successful login, so failed attempts
                        // keep accumulating them.
                        SharedPreferences.Editor module_count_edit = module_count_prefs.edit();
                        module_count_edit.putInt("gis_count", 0);
                        module_count_edit.putInt("edit_count", 0);
                        module_count_edit.putInt("vms_count", 0);
                        module_count_edit.putInt("fault_count", 0);
                        module_count_edit.putInt("csdot_count", 0);
                        module_count_edit.putInt("EAtool_count", 0);
                        module_count_edit.putInt("pillarstencil_count", 0);
                        module_count_edit.putInt("sld_count", 0);
                        module_count_edit.putInt("buffer_count", 0);
                        module_count_edit.putInt("image_count", 0);
                        module_count_edit.putInt("oms_count", 0);
                        module_count_edit.putInt("scada_count", 0);
                        module_count_edit.commit();
                        String SessionToken = encryption.decryptOrNull(loginSessionPrefs.getString("session_token", ""));
                        // Continues the chain: the access task fetches per-module rights and
                        // finally opens the dashboard.
                        new LoginFingerPrintActivity.AccessLoginAsyncTask().execute(Payroll_no, SessionToken);
                    } else {
                        SharedPreferences.Editor SP_editor = LoginDetails.edit();
                        SP_editor.putString("Forget_pin_requested", encryption.encryptOrNull("true"));
                        SP_editor.commit();
                        Context context = getApplicationContext();
                        Intent intent = new Intent(context, ChangePinActivity.class);
                        startActivity(intent);
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginFingerPrintActivity.this);
                    builder.setMessage(SplitedLogin.get(2).toString())
                            .setCancelable(true)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            } else if (s.equals("Invalid Sim Card")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LoginFingerPrintActivity.this);
                builder.setMessage("Sim card has been changed or swapped.\nTo reset user details tap on 'PROCEED' or else tap on 'CANCEL'.")
                        .setCancelable(true)
                        .setPositiveButton("PROCEED", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                new Update_Details_AsyncTask().execute(imei, uuid, Payroll_no);
                            }
                        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        return;
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();

            } else if (s.toUpperCase().contains("REGISTER")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LoginFingerPrintActivity.this);
                builder.setMessage(s)
                        .setCancelable(true)
                        .setPositiveButton("PROCEED", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                SharedPreferences.Editor loginEditor = LoginDetails.edit();
                                loginEditor.clear();
                                loginEditor.commit();

                                Intent dashboardIntent = new Intent(getApplicationContext(), SplashActivity.class);
                                dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(dashboardIntent);
                                finish();
                            }
                        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        return;
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();

            } else{
                AlertDialog.Builder builder = new AlertDialog.Builder(LoginFingerPrintActivity.this);
                builder.setMessage(s)
                        .setCancelable(true)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    /**
     * Sends the Mobile_Login_Using_Pin_New SOAP request with the identity fields, the local IP
     * address, a fixed app version string and the usage counters. The auth header uses entry 1 of
     * the inherited username and credential lists, both decrypted. Returns the reply as text, or a
     * fixed connection-error string on any exception; the caller shows that string in its last
     * dialog branch.
     */
    private String Pin_login(String PIN, String Payroll_no, String uuid, String IMEI_NO, String SIM_NO, String module_count) {
        final String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "Mobile_Login_Using_Pin_New";
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("payroll_no", Payroll_no);
        request.addProperty("IMEI_NO", IMEI_NO);
        request.addProperty("SIM_NO", SIM_NO);
        request.addProperty("Pin", PIN);
        request.addProperty("UUID", uuid);
        request.addProperty("IP_Address", WebServiceDetails.getLocalIpAddress());
        request.addProperty("App_version", "1.0.28.43");
        request.addProperty("module_count", module_count);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        List<String> uname = getServiceUsername();
        List<String> pass = getServiceCredential();

        Element wow_login = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(uname.get(1)), encryption.decryptOrNull(pass.get(1)));
        // The SOAP header carries only the auth element; the envelope body is left unset in this
        // method.
        envelope.headerOut = new Element[]{wow_login};
        SoapPrimitive response;

        SharedPreferences ServerIP = this.getSharedPreferences("serverip_log", Activity.MODE_PRIVATE);
        // The endpoint is the decrypted server_ip preference followed by the service path, so that
        // preference must begin with the scheme and host.
        String newip = encryption.decryptOrNull(ServerIP.getString("server_ip", ""));

        final String URL = newip + "/giswebservices/app/easegis/mobileldap/Service.asmx";

        try {
            response = (SoapPrimitive) NetworkHelper.call(this, request, envelope, URL, 60000)
                    .getResponse();
            return response.toString();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return "Connection Error! Please try again.";
        }
    }

    /**
     * Calls Update_User_Details with the device ID, uuid and payroll number, authenticating with
     * entry 10 of the service lists. Returns the reply text, or "Connection error." on any
     * failure.
     */
    private String Update_Details_WS(String imei, String uuid, String payroll_no) {

        final String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "Update_User_Details";
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("imei", imei);
        request.addProperty("uuid", uuid);
        request.addProperty("payroll", payroll_no);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);


        List<String> uname = getServiceUsername();
        List<String> pass = getServiceCredential();
        SharedPreferences ServerIP = this.getSharedPreferences("serverip_log", Activity.MODE_PRIVATE);
        String newip = encryption.decryptOrNull(ServerIP.getString("server_ip", ""));
        Element wow_login = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(uname.get(10)), encryption.decryptOrNull(pass.get(10)));
        envelope.headerOut = new Element[]{wow_login};
        final String URL = newip + "/giswebservices/app/easegis/mobileldap/Service.asmx";
        SoapPrimitive response;
        try {

            response = (SoapPrimitive) NetworkHelper.call(this, request, envelope, URL, 60000)
                    .getResponse();
            Log.e("response", response.toString());
            return response.toString();
        } catch (Exception e) {

            return "Connection error.";
        }


    }

    /**
     * Runs Update_Details_WS in the background after the user confirms the SIM-change prompt.
     */
    private class Update_Details_AsyncTask extends AsyncTask<String, Void, String> {
        String result;

        @Override
        protected String doInBackground(String... strings) {
            result = Update_Details_WS(strings[0], strings[1], strings[2]);
            return result;
        }

        @Override
        protected void onPreExecute() {
            // Assigns the shared dialog field, so the earlier login dialog reference is replaced.
            dialog = ProgressDialog.show(LoginFingerPrintActivity.this, "Please Wait", "updating details... ", true);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Only an exact "true" reply wipes session_log, module_access_prefs and User_Log and
            // restarts registration in a new task. Any other reply just closes the progress dialog
            // without a message.
            if (s != null && s.equals("true")) {
                SharedPreferences loginSessionPrefs = getSharedPreferences("session_log", Context.MODE_PRIVATE);
                SharedPreferences.Editor loginSessionPrefs_Editor = loginSessionPrefs.edit();
                loginSessionPrefs_Editor.clear();
                loginSessionPrefs_Editor.commit();

                SharedPreferences Module_access_prefs = getSharedPreferences("module_access_prefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor Module_access_prefs_editor = Module_access_prefs.edit();
                Module_access_prefs_editor.clear();
                Module_access_prefs_editor.commit();

                SharedPreferences.Editor editor = LoginDetails.edit();
                editor.clear();
                editor.commit();
                Intent intent = new Intent(getApplicationContext(), InitialLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Calls EaseGIS_ModuleAccess with the payroll number and session token, authenticating with
     * entry 1 of the service lists, and returns the raw reply.
     */
    private String getDashboardState(String payroll_no, String token) {

        final String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "EaseGIS_ModuleAccess";
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("payroll", payroll_no);
        request.addProperty("token", token);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);


        List<String> uname = getServiceUsername();
        List<String> pass = getServiceCredential();

        Element wow_login = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(uname.get(1)), encryption.decryptOrNull(pass.get(1)));
        envelope.headerOut = new Element[]{wow_login};

        SoapPrimitive response;

        SharedPreferences ServerIP = this.getSharedPreferences("serverip_log", Activity.MODE_PRIVATE);
        String newip = encryption.decryptOrNull(ServerIP.getString("server_ip", ""));
        String URL = newip + "/giswebservices/app/easegis/mobileldap/Service.asmx";

        try {
            response = (SoapPrimitive) NetworkHelper.call(this, request, envelope, URL, 60000)
                    .getResponse();
            String result = response.toString();
            return result;
        } catch (Exception e) {
            Log.e(TAG, e.toString());

            // The lowercase "connection Error" text is what AccessLoginAsyncTask looks for, so the
            // two strings must stay the same.
            return "connection Error! Please try again.";
        }
    }

    /**
     * Fetches module access rights with the new token, stores them in session_log and opens the
     * dashboard when at least one module is granted.
     */
    private class AccessLoginAsyncTask extends AsyncTask<String, Void, String> {

        String result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(LoginFingerPrintActivity.this, "Please Wait", "Connecting...", true);
        }

        @Override
        protected String doInBackground(String... values) {
            String Payroll_no = values[0];
            String token = values[1];
            result = getDashboardState(Payroll_no, token);
            return result;
        }

        @Override
        protected void onPostExecute(String s) {

            super.onPostExecute(s);
            try {
                if (dialog.isShowing())
                    dialog.dismiss();

                // Checks run in order: an empty reply shows nothing, "false" shows "Unable to
                // fetch data!!", "nodata" shows "Unauthorised access" and "connection Error" shows
                // "Connection error". Only a reply that passes all four is parsed.
                if (!s.isEmpty()) {
                    if (!s.contains("false")) {
                        if (!s.contains("nodata")) {
                            if (!s.contains("connection Error")) {
                                // Position in this list is the position of the matching
                                // ^-separated segment in the reply, so the entries must stay in
                                // the same order as those segments.
                                ArrayList<DashboardModel> modal_list = new ArrayList<>();
                                modal_list.add(new DashboardModel("access_gis_portal", "GIS Portal", R.drawable.gis));
                                modal_list.add(new DashboardModel("access_edit_portal", "Edit Portal", R.drawable.edit));
                                modal_list.add(new DashboardModel("access_vms", "VMS", R.drawable.vms));
                                modal_list.add(new DashboardModel("access_fault", "Fault", R.drawable.electric));
                                modal_list.add(new DashboardModel("access_cs_dot", "CS DOT", R.drawable.enterprise_gis));
                                modal_list.add(new DashboardModel("access_ea_tool", "EA Tool", R.drawable.eaimg));
                                modal_list.add(new DashboardModel("access_pillar_stencil", "Pillar Stencil", R.drawable.pillarimgtab));
                                modal_list.add(new DashboardModel("access_sld", "SLD", R.drawable.enterprise_gis));
                                modal_list.add(new DashboardModel("access_oms", "OMS", R.drawable.oms));
                                modal_list.add(new DashboardModel("access_street_light", "STREET LIGHT", R.drawable.streetlight));
                                modal_list.add(new DashboardModel("access_scada", "SCADA", R.drawable.scadaicon));
                                modal_list.add(new DashboardModel("access_enforcement", "ENFORCEMENT", R.drawable.vigilance_icon));
                                modal_list.add(new DashboardModel("access_qnsa", "Q&SA", R.drawable.qualityandsafetyaudit));
                                modal_list.add(new DashboardModel("access_deluge", "DELUGE", R.drawable.delgue_icon));
                                modal_list.add(new DashboardModel("access_perform_dashboard", "Performance Dashboard", R.drawable.cmticon));
                                modal_list.add(new DashboardModel("access_meter_reading", "Meter Reading", R.drawable.metericon));
                                modal_list.add(new DashboardModel("access_chat_bot", "Chat Bot", R.drawable.chatbot));
                                modal_list.add(new DashboardModel("access_csg_tracking", "Asset Care", R.drawable.csg_tracking_img_new));
                                modal_list.add(new DashboardModel("access_reverse_migration", "Reverse Migration", R.drawable.ic_reverse_migration_bg));
                                modal_list.add(new DashboardModel("access_business_process", "Business Process", R.drawable.inc_icon));
                                modal_list.add(new DashboardModel("access_wms", "WMS", R.drawable.row_icon));
                                modal_list.add(new DashboardModel("access_barcode_app", "Barcode App", R.drawable.ic_barcode_app));
                                modal_list.add(new DashboardModel("access_new_connection", "New Connection", R.drawable.newconn_icon));
                                modal_list.add(new DashboardModel("access_transmission", "Transmission", R.drawable.transmission_icon));
                                modal_list.add(new DashboardModel("access_ltp_two", "LTP2", R.drawable.metericon));
                                modal_list.add(new DashboardModel("access_bill_distribution", "Bill Distribution", R.drawable.adani_bill_logo));
                                modal_list.add(new DashboardModel("access_sloms", "SLOMS", R.drawable.sloms_app));
                                modal_list.add(new DashboardModel("access_mtd", "MTD", R.drawable.ic_mtd));
                                modal_list.add(new DashboardModel("access_tt", "Travelling Tracker", R.drawable.ic_travelling_tracker));
                                modal_list.add(new DashboardModel("access_driver_assist", "Driver Assist", R.drawable.ic_local_car));
                                modal_list.add(new DashboardModel("access_vehicle_booking", "Vehicle Booking", R.drawable.ic_vehicle_booking));

                                modal_list.add(new DashboardModel("access_row_egis", "ROW", R.drawable.row_icon));
                                loginSessionPrefs = getSharedPreferences("session_log", Context.MODE_PRIVATE);
                                SharedPreferences.Editor loginSessionPrefs_Editor = loginSessionPrefs.edit();
                                // Needs "1|" somewhere in the reply, meaning at least one segment
                                // whose flag ends in 1. Otherwise nothing is stored and the
                                // permissions toast is shown.
                                if (s.contains("1|")) {
                                    ArrayList<DashboardModel> temp_list = new ArrayList<DashboardModel>();
                                    // Example: "1|empty^0|k,v^1|x,y" stores access_gis_portal=1,
                                    // access_edit_portal=0 and access_vms=1, plus keys k and x
                                    // holding v and y encrypted.
                                    List<String> Access_Splits = Arrays.asList(s.split("\\^"));
                                    for (int i = 0; i < Access_Splits.size(); i++) {
                                        List<String> Keys = Arrays.asList(Access_Splits.get(i).split("\\|"));
                                        try {
                                            // Segments beyond the 32 known modules raise
                                            // IndexOutOfBoundsException, which is caught so those
                                            // segments store no flag.
                                            temp_list.add(modal_list.get(i));
                                            loginSessionPrefs_Editor.putString(modal_list.get(i).getKeyName(), Keys.get(0));
                                        } catch (Exception e) {

                                        }
                                        try {
                                            // A second part other than "empty" must be
                                            // "name,value". The value is stored encrypted under
                                            // that name, and a malformed part is logged and
                                            // skipped.
                                            if (!Keys.get(1).contains("empty")) {
                                                List<String> extraValues = Arrays.asList(Keys.get(1).split(","));
                                                loginSessionPrefs_Editor.putString(extraValues.get(0), encryption.encryptOrNull(extraValues.get(1)));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    loginSessionPrefs_Editor.commit();
                                    // Runs only after the commit, so the dashboard sees the new
                                    // access flags.
                                    check_face_details();
                                } else {
                                    Toast.makeText(context, "You do not have sufficient Permissions to access this app", Toast.LENGTH_SHORT).show();
                                }
                            } else
                                Toast.makeText(context, "Connection error", Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(context, "Unauthorised access", Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(context, "Unable to fetch data!!", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Catches parsing and UI failures in this handler and reports them with a generic
                // toast.
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens DashBoardActivity with pinFlag 123 and the payroll number, then finishes so Back does
     * not return to this login screen.
     */
    private void check_face_details() {

        Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
        intent.putExtra("pinFlag", 123);
        intent.putExtra("payroll_no", Payroll_no);
        startActivity(intent);
        finish();

    }

    /**
     * Calls EaseGIS_Get_Register_3FA_Flag with the payroll number and token, authenticating with
     * entry 23 of the service lists, and returns the raw reply or a connection-error string.
     */
    public String get_verification_reg_3fa(String payrol_number, String token) {
        String METHOD_NAME = "EaseGIS_Get_Register_3FA_Flag";

        final String NAMESPACE = "http://tempuri.org/";
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("payroll_no", payrol_number);
        request.addProperty("token", token);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        List<String> uname = getServiceUsername();
        List<String> pass = getServiceCredential();

        Element wow_login = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(uname.get(23)), encryption.decryptOrNull(pass.get(23)));
        envelope.headerOut = new Element[]{wow_login};
        SoapPrimitive response;

        SharedPreferences ServerIP = this.getSharedPreferences("serverip_log", Activity.MODE_PRIVATE);
        String newip = encryption.decryptOrNull(ServerIP.getString("server_ip", ""));
        String URL = newip + "/giswebservices/app/easegis/mobileldap/Service.asmx";
        try {
            response = (SoapPrimitive) NetworkHelper.call(this, request, envelope, URL, 60000)
                    .getResponse();
            String result = response.toString();
            return result;
        } catch (Exception e) {
            Log.e(TAG, e.toString());

            return "Connection Error! Please try again.";
        }
    }

    /**
     * Opens BackCameraActivity with the given payroll number and verification mode. It also
     * refreshes the Payroll_no field from User_Log, but the extra is taken from the argument.
     */
    public void call_verification_activity(String Payroll_Number, String verification_mode) {
        Intent intent_google = new Intent(getApplicationContext(), BackCameraActivity.class);
        Payroll_no = (encryption.decryptOrNull(LoginDetails.getString("Payroll_no", "")));
        intent_google.putExtra("Payroll_No", Payroll_Number);
        intent_google.putExtra("VMODE", verification_mode);
        startActivity(intent_google);
    }

    /**
     * Asks the server for face-verification flags and routes on the reply. The token comes from
     * loginSessionPrefs, which is set only after a login or access reply has been handled; before
     * that the resulting exception is swallowed and null is passed on.
     */
    private class Get_Face_3FA_Reg_Flag_AsyncTask extends
            AsyncTask<String, Void, String> {
        String result;

        @Override
        protected String doInBackground(String... para) {
            try {
                String token = encryption.decryptOrNull(loginSessionPrefs.getString("session_token", ""));
                result = get_verification_reg_3fa(para[0], token);
                return result;
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // A null reply throws here and is logged by the catch. A reply with "error" in it
                // is ignored without any message.
                if (s.length() > 0 && !s.contains("error")) {
                    String[] splitter = s.split(",");

                    if (splitter[0].equalsIgnoreCase("true")) {

                        // Example: "true,0" opens the dashboard; "true,1,x" starts verification
                        // mode 1; "true,2,1" starts mode 0; "true,2,0" opens face registration.
                        // Any second field containing 0 counts as the first case.
                        if (splitter[1].contains("0")) {

                            Intent intent = new Intent(getApplicationContext(), DashBoardActivity.class);
                            startActivity(intent);
                            finish();

                        } else {
                            if (splitter[1].equals("1")) {
                                Payroll_no = (encryption.decryptOrNull(LoginDetails.getString("Payroll_no", "")));
                                call_verification_activity(Payroll_no, "1");
                            }

                            if (splitter[1].equals("2") && splitter[2].equals("1")) {
                                Payroll_no = (encryption.decryptOrNull(LoginDetails.getString("Payroll_no", "")));
                                call_verification_activity(Payroll_no, "0");
                            }
                            if (splitter[2].equals("0") && splitter[1].equals("2")) {

                                Intent intent_verification = new Intent(getApplicationContext(), face_registration.class);
                                startActivity(intent_verification);

                            }
                            // Finishes for every non-zero case, including a second field that
                            // matches none of the checks above.
                            finish();
                        }
                    } else {
                        // A reply that does not start with true shows a toast and starts a new
                        // instance of this activity without finishing the current one.
                        Toast.makeText(getApplicationContext(), "Unable to process Face Authentication ,Please contact GIS Team.", Toast.LENGTH_LONG).show();
                        Intent intent_error = new Intent(getApplicationContext(), LoginFingerPrintActivity.class);
                        startActivity(intent_error);
                    }
                }
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Stops listening so the sensor is released while paused; onResume starts a new
            // handler.
            if (helper != null) {
                helper.stopListening();
            }
        } catch (Exception e) {
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onResume() {
        super.onResume();
        // Authentication restarts on every resume. When cipherInit fails, no handler is created
        // and the user can only use the PIN link.
        if (cipherInit()) {
            FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);
            helper = new FingerprintHandler(this);
            helper.startAuthentication(this, fingerprintManager, cryptoObject, imgFingerPrint);
        }
    }

    /**
     * Thrown by getDeviceIdBySlot with the method name as its message; loginMember swallows it and
     * leaves the device ID null.
     */
    private static class GeminiMethodNotFoundException extends Exception {
        private static final long serialVersionUID = -996812356902545308L;

        public GeminiMethodNotFoundException(String info) {
            super(info);
        }
    }

}
