/*
 * Lets a user choose and confirm a PIN, rejects some simple patterns, then registers it with a
 * SOAP service on a background task. Extras from the launching intent and device details fetched
 * asynchronously fill fields that the request builder reads later. The register button acts only
 * when both entries match and a connection is present. Register_pin shows a progress dialog, calls
 * Register_User_Pin off the main thread, and on a reply containing "true" stores encrypted user
 * details in the User_Log preferences and opens a login screen. Any other reply ends in an error
 * alert.
 */
package com.peltavel.easegis.registration.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.jaredrummler.android.device.DeviceName;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.common.utils.Constants;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.login.activity.LoginActivity;
import com.peltavel.easegis.login.activity.LoginFingerPrintActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import me.philio.pinentry.PinEntryView;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class PinActivity extends AppCompatActivity {

    private PinEntryView pinEntryView;
    private PinEntryView pinEntryView2;
    /**
     * Filled from the intent extras in onCreate and left null when the intent carries no extras;
     * later sent to the server and stored on success.
     */
    String Payroll_no, Name, SIM_NO, IMEI_NO, SIMSLOT;
    public static final String user_log_prefs = "User_Log";
    SharedPreferences LoginDetails;
    Dialog dialog;
    /**
     * Device strings start empty, so the request sends empty values if the DeviceName callback has
     * not run or failed; uuid is set fresh on each register click.
     */
    String manufacturer = "", model = "", market_name = "", uuid;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    Encryption encryption;
    Button pin_register_btn;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);
        //Create an instance of ConnectionDetector
        cd = new ConnectionDetector(getApplicationContext());
        // Check for internet status
        isInternetPresent = cd.isConnectingToInternet();
        getSupportActionBar().setTitle("Create PIN");
        getSupportActionBar().setBackgroundDrawable(getDrawable(R.drawable.new_adani_gradient));
        pinEntryView = findViewById(R.id.pin_entry);
        pinEntryView2 = findViewById(R.id.confirm_pin);
        pin_register_btn = findViewById(R.id.pin_register_button);


        //Get parameter from previous activity
        Bundle b = getIntent().getExtras();
        if (b != null) {
            Payroll_no = b.getString("Payroll_no");
            Name = b.getString("Name");
            SIM_NO = b.getString("SIM_no");
            IMEI_NO = b.getString("IMEI_no");
            SIMSLOT = b.getString("SIM_SLOT");
        }
        // One instance encrypts the stored preferences and also decrypts the service credentials
        // and server address, so it must match whatever produced those stored values.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);


        pinEntryView.addTextChangedListener(new MyTextWatcher(pinEntryView));
        pinEntryView2.addTextChangedListener(new MyTextWatcher(pinEntryView2));


        // Each character is stored as its char code, so a gap of one between codes means adjacent
        // digits. "12345" gives 49,50,51,52,53 and hits the increasing check, "54321" hits the
        // decreasing one, "11111" hits the first; unfilled slots stay 0.
        pinEntryView.setOnPinEnteredListener(str -> {
            int array[] = new int[5];
            for (int i = 0; i < str.length(); i++) {
                array[i] = str.charAt(i);
            }

            // cant be same
            if ((array[0] == array[1]) && (array[0] == array[2]) && (array[0] == array[3]) && (array[0] == array[4])) {
                Toast.makeText(PinActivity.this, getResources().getString(R.string.pin_error_1), Toast.LENGTH_SHORT).show();
                // Both entries are cleared so the user must type and confirm a new PIN.
                pinEntryView.clearText();
                pinEntryView2.clearText();
            }
            //cant be sequentially increasing
            else if ((array[0] == (array[1] - 1)) && (array[0] == (array[2] - 2)) && (array[0] == (array[3] - 3)) && (array[0] == (array[4] - 4))) {
                Toast.makeText(PinActivity.this, getResources().getString(R.string.pin_error_2), Toast.LENGTH_SHORT).show();
                pinEntryView.clearText();
                pinEntryView2.clearText();
            }
            // cant be sequentially decreasing
            else if ((array[0] == (array[1] + 1)) && (array[0] == (array[2] + 2)) && (array[0] == (array[3] + 3)) && (array[0] == (array[4] + 4))) {
                Toast.makeText(PinActivity.this, getResources().getString(R.string.pin_error_3), Toast.LENGTH_SHORT).show();
                pinEntryView.clearText();
                pinEntryView2.clearText();
            }

        });


        // The button is enabled only on an exact match with the first PIN; on a mismatch only the
        // confirmation is cleared.
        pinEntryView2.setOnPinEnteredListener(str -> {

            if (str.equals(pinEntryView.getText().toString())) {
                pin_register_btn.setEnabled(true);
            } else {
                pinEntryView2.clearText();
                Toast.makeText(PinActivity.this, getResources().getString(R.string.pin_error_4), Toast.LENGTH_SHORT).show();
            }

        });


        pin_register_btn.setOnClickListener(v -> {
            // The match is checked again when clicked; on a mismatch the click does nothing.
            if (pinEntryView.getText().toString().equals(pinEntryView2.getText().toString())) {
                // Connectivity is read again here rather than using the value found in onCreate.
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    // A new UUID per attempt; the same value is sent in the request and, on
                    // success, stored as device_uuid.
                    uuid = UUID.randomUUID().toString();
                    String ANDROID_VERSION = String.valueOf(Build.VERSION.SDK_INT);
                    String APP_VERSION = "1.0.28.43";
                    // The argument order must match doInBackground, which passes args[0] to
                    // args[4] to Register_User_Pin as IMEI, SIM, Android version, app version and
                    // PIN.
                    new Register_pin().execute(IMEI_NO, SIM_NO, ANDROID_VERSION, APP_VERSION, pinEntryView2.getText().toString());
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PinActivity.this);
                    builder.setMessage("Please check your internet connection.").setCancelable(true).setPositiveButton("OK", (dialog, id) -> {

                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }

            }
        });

        // Fills the device fields asynchronously; any exception in the callback is ignored,
        // leaving the empty defaults.
        DeviceName.with(getApplicationContext()).request((info, error) -> {
            try {
                manufacturer = info.manufacturer;
                model = info.model;
                market_name = info.marketName;
            } catch (Exception el) {
            }
        });

    }

    //---------------------------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------------------------
    // Password Field Listener
    private class MyTextWatcher implements TextWatcher {

        /**
         * The entry this watcher is attached to, used in afterTextChanged to choose which rule to
         * apply.
         */
        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(Editable editable) {

            // Editing the first PIN clears any confirmation, so a confirmation cannot stay paired
            // with a changed PIN; in both fields, fewer than five characters disables the button.
            switch (view.getId()) {

                case R.id.confirm_pin:
                    // Typing a confirmation before the first PIN shows a prompt and moves focus
                    // back to the first entry.
                    if (TextUtils.isEmpty(pinEntryView.getText().toString())) {
                        Toast.makeText(PinActivity.this, "Enter Pin first", Toast.LENGTH_SHORT).show();
                        pinEntryView.requestFocus();
                    }
                    if (pinEntryView2.getText().toString().length() < 5) {
                        pin_register_btn.setEnabled(false);
                    }
                    break;

                case R.id.pin_entry:
                    if (!TextUtils.isEmpty(pinEntryView2.getText().toString())) {
                        pinEntryView2.clearText();
                    }
                    if (pinEntryView.getText().toString().length() < 5) {
                        pin_register_btn.setEnabled(false);
                    }
                    break;

            }
        }
    }


    //---------------------------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------------------------
    private class Register_pin extends AsyncTask<String, Void, String> {

        String return_val;

        protected String doInBackground(String... args) {
            return_val = Register_User_Pin(args[0], args[1], args[2], args[3], args[4]);
            return return_val;
        }


        /**
         * The dialog is kept in the activity field so onPostExecute can dismiss it.
         */
        protected void onPreExecute() {
            dialog = ProgressDialog.show(PinActivity.this, "Please Wait", "Registering user... ", true);
        }


        protected void onPostExecute(String result) {

            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // The reply is read as comma-separated values, and index 1 is the offline-access flag.
            // For "true,1", arr[1] is "1", so the PIN is also stored. The "false" that
            // Register_User_Pin returns on error goes to the alert branch.
            if (result.contains("true")) {
                String arr[] = result.split(",");
                LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
                SharedPreferences.Editor loginPrefsEditor = LoginDetails.edit();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On Android Q and later, when Constants.getAndroidID returns null, the
                    // encrypted IMEI is stored as unique_id.
                    if (Constants.getAndroidID(PinActivity.this) == null) {
                        loginPrefsEditor.putString("unique_id", encryption.encryptOrNull(IMEI_NO));
                    }
                }
                loginPrefsEditor.putString("Name", encryption.encryptOrNull(Name));
                loginPrefsEditor.putString("Payroll_no", encryption.encryptOrNull(Payroll_no));
                loginPrefsEditor.putString("device_uuid", encryption.encryptOrNull(uuid));
                // This flag is stored as plain text, unlike the other strings, which pass through
                // encryptOrNull.
                loginPrefsEditor.putString("Forget_pin_requested", "false");
                loginPrefsEditor.putString("offline_access", encryption.encryptOrNull(arr[1]));
                loginPrefsEditor.putString("SIM_SLOT", encryption.encryptOrNull(SIMSLOT));
                loginPrefsEditor.putBoolean("FP_KEY_GEN", true);
                // The PIN is kept on the device only when the server's offline flag is "1".
                if (arr[1].equals("1")) {
                    loginPrefsEditor.putString("PIN", encryption.encryptOrNull(pinEntryView2.getText().toString()));
                }


                // commit writes synchronously, so the values are saved before the next activity
                // starts.
                loginPrefsEditor.commit();


                Intent i;
                // The fingerprint screen is used only from API 23, excluding API 26, and only when
                // fingerprint hardware is detected; every other case opens LoginActivity.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)) {
                    FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
                    if (fingerprintManager != null) {
                        if (fingerprintManager.isHardwareDetected()) {
                            i = new Intent(PinActivity.this, LoginFingerPrintActivity.class);
                        } else {
                            i = new Intent(PinActivity.this, LoginActivity.class);
                        }
                    } else {
                        i = new Intent(PinActivity.this, LoginActivity.class);
                    }
                } else {
                    i = new Intent(PinActivity.this, LoginActivity.class);
                }
                startActivity(i);
                // Finishing removes this screen from the back stack once registration succeeds.
                finish();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(PinActivity.this);
                builder.setMessage("Communication error! Please try again.").setCancelable(true).setPositiveButton("OK", (dialog, id) -> {

                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }


    }


    //---------------------------------------------------------------------------------------------------

    private String Register_User_Pin(String IMEI_NO, String SIM_NO, String Android_version, String App_version, String PIN_1) {


        // Runs on the AsyncTask's background thread. The property names below form the request the
        // service receives, so they must keep their spelling.
        String METHOD_NAME = "Register_Mobile_Login_Pin";
        String NAMESPACE = "http://tempuri.org/";
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        request.addProperty("payroll_no", Payroll_no);
        request.addProperty("IMEI_NO", IMEI_NO);
        request.addProperty("SIM_NO", SIM_NO);
        request.addProperty("Pin", PIN_1);
        // Reads the uuid field set by the click handler just before the task started.
        request.addProperty("UUID", uuid);
        request.addProperty("Android_version", Android_version);
        request.addProperty("App_version", App_version);
        request.addProperty("Device_brand_name", manufacturer);
        request.addProperty("Device_model_name", market_name);
        request.addProperty("Device_model_no", model);

        // The first entry of each resource array is decrypted with the shared Encryption instance
        // and passed to the authentication header.
        String Encrypted_username = encryption.decryptOrNull(getServiceUsername().get(0));
        String Encrypted_password = encryption.decryptOrNull(getServiceCredential().get(0));


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        Element[] header = new Element[1];
        header[0] = WebServiceDetails.buildAuthHeader(Encrypted_username, Encrypted_password);
        envelope.headerOut = header;

        SharedPreferences prefs = getSharedPreferences("serverip_log", MODE_PRIVATE);
        // The server address comes from the serverip_log preferences in encrypted form; the fixed
        // service path is appended to build the endpoint passed to NetworkHelper.
        String ServerIP = encryption.decryptOrNull(prefs.getString("server_ip", ""));
        String SOAP_ACTION = ServerIP + "/giswebservices/app/easegis/mobileldap/Service.asmx";


        try {
            // The response is cast to SoapPrimitive, and its text goes back to onPostExecute.
            SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(this, request, envelope, SOAP_ACTION, 60000).getResponse();

            return response.toString();


        } catch (Exception e1) {
            // Any exception, including a failed cast, becomes "false", which onPostExecute treats
            // as a failed registration.
            return "false";
        }

    }

    /**
     * Returns a new modifiable list built from the service_username resource array; the caller
     * uses its first element.
     */
    public ArrayList<String> getServiceUsername() {

        String[] serviceUsername = getResources().getStringArray(R.array.service_username);
        ArrayList<String> list = new ArrayList<>(Arrays.asList(serviceUsername));
        return list;

    }

    /**
     * Same pattern as getServiceUsername, reading the service_pass array.
     */
    public ArrayList<String> getServiceCredential() {

        String[] serviceCredential = getResources().getStringArray(R.array.service_pass);
        ArrayList<String> list = new ArrayList<>(Arrays.asList(serviceCredential));
        return list;

    }


    //---------------------------------------------------------------------------------------------------------------


}
