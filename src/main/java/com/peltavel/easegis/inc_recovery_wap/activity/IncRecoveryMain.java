/*
 * Home screen for incident recovery. It greets the user by the decrypted stored name and decides
 * whether to show the recovery BETA button. When online, GetUserRole calls the SOAP method with
 * the payroll number and parses the '^'-separated reply, caching the access code and flags in
 * preferences. When offline, or on a connection error, the cached "inc_rcv_code" decides, and a
 * code without "1" finishes the screen. Clicks first require automatic date/time and time zone,
 * then open one of two IncRecActivity classes. A menu item opens the INC order list.
 */
package com.peltavel.easegis.inc_recovery_wap.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.AESCrypto1;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;

import java.util.Arrays;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class IncRecoveryMain extends MyBaseActivity implements View.OnClickListener {


    TextView Inc_Username;
    Button btn_inc_recovery, btn_inc_recovery_wap;
    String Payroll_no, Name;
    Encryption encryption;
    private SharedPreferences LoginDetails;
    private SharedPreferences loginSessionPrefs;
    /**
     * SOAP operation name sent to the service in get_User_Role.
     */
    private final String METHOD_NAME = "Get_BusinessProcess_codeBeta";
    private static String user_log_prefs = "User_Log";
    ProgressDialog dialog;

    //__Converts the text to title case__
    public static String toTitleCase(String supplied) {
        // A null input is returned unchanged. Example: "jOHN  doe" becomes "John  Doe"; whitespace
        // is kept as is.
        if (supplied == null) return null;

        // Starts as true so the first non-whitespace character is capitalised.
        boolean lastCharWasWhitespace = true;
        StringBuilder sb = new StringBuilder(supplied);
        final int len = sb.length();
        for (int i = 0; i < len; ++i) {
            char c = sb.charAt(i);
            if (lastCharWasWhitespace) {
                //  If the char is not whitespace, make it title case
                if (!Character.isWhitespace(c)) {
                    sb.setCharAt(i, Character.toTitleCase(c));
                    lastCharWasWhitespace = false;
                }
            } else {
                if (Character.isWhitespace(c)) {
                    lastCharWasWhitespace = true;
                } else {
                    sb.setCharAt(i, Character.toLowerCase(c));
                }
            }
        }
        return sb.toString();
    }

    // Check system date settings here
    public static boolean isTimeAutomatic(Context c) {
        // From API 17, AUTO_TIME is read from Settings.Global. The default 0 means a missing
        // setting counts as not automatic.
        if (Build.VERSION.SDK_INT >= 17) {
            return Settings.Global.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
        } else {
            return Settings.System.getInt(c.getContentResolver(), Settings.System.AUTO_TIME, 0) == 1;
        }
    }

    public static boolean isTimeZoneAutomatic(Context c) {
        if (Build.VERSION.SDK_INT >= 17) {
            return Settings.Global.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) == 1;
        } else {
            return Settings.System.getInt(c.getContentResolver(), Settings.System.AUTO_TIME_ZONE, 0) == 1;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inc_recovery_main);
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setIcon(R.mipmap.adaniicon);
        } catch (Exception e) {

        }
        Inc_Username = findViewById(R.id.Inc_Username);

        btn_inc_recovery = findViewById(R.id.btn_inc_recovery);
        btn_inc_recovery_wap = findViewById(R.id.btn_inc_recovery_wap);

        // This one instance decrypts stored preferences here and encrypts the values cached in
        // onPostExecute, so both sides use the same parameters.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        Name = toTitleCase(encryption.decryptOrNull(LoginDetails.getString("Name", "")));
        loginSessionPrefs = getSharedPreferences("session_log", Context.MODE_PRIVATE);

        Inc_Username.setText("Hi, " + Name + "!");

        /*Getting role from web service*/

        ConnectionDetector connectionDetector = new ConnectionDetector(this);
        // The role is fetched asynchronously. The click listeners below are still attached before
        // the reply arrives.
        if (connectionDetector.isConnectingToInternet()) {

            new GetUserRole().execute();
        } else {

            SharedPreferences sharedPreferencesIncRecovery = getSharedPreferences("inc_recovery", Context.MODE_PRIVATE);
            // The default "" has no "1", so with no earlier online answer this path finishes the
            // screen. Example: a cached "01" grants access.
            String INC_rcv_code = sharedPreferencesIncRecovery.getString("inc_rcv_code", "");

            //______Show Recovery if access__
            if (INC_rcv_code.contains("1")) {

                String base64EncodedData = sharedPreferencesIncRecovery.getString("beta_app_flag", "");
                String beta_app_flag = encryption.decryptOrNull(base64EncodedData);


                //________Show Recovery BETA_________
                btn_inc_recovery_wap.setVisibility(View.VISIBLE);
                btn_inc_recovery_wap.setEnabled(true);
                btn_inc_recovery_wap.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            } else {
                Toast.makeText(IncRecoveryMain.this, "Unauthorized access.", Toast.LENGTH_SHORT).show();
                finish();
            }

        }

        btn_inc_recovery.setOnClickListener(this);
        btn_inc_recovery_wap.setOnClickListener(this);
    }

    private String get_User_Role() {

        // The SOAP namespace is fixed to tempuri.org and must match the service's.
        SoapObject soapObject = new SoapObject("http://tempuri.org/", METHOD_NAME);
        soapObject.addProperty("Payroll_no", Payroll_no);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // One outgoing header element carries the auth header, built from the decrypted entries at
        // the same index in the username and credential lists.
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                encryption.decryptOrNull((String) getServiceUsername().get(45)),
                encryption.decryptOrNull((String) getServiceCredential().get(45)));

        SharedPreferences serverIp = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
        // The endpoint is the decrypted stored server address followed by the fixed service path.
        String ServerIP = encryption.decryptOrNull(serverIp.getString("server_ip", ""));


        try {

            SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(IncRecoveryMain.this, soapObject, envelope, ServerIP + "/giswebservices/app/easegis/mobileldap/Service.asmx", 60 * 1000).getResponse();
            Log.e("response", response.toString());


            return response.toString();

        } catch (Exception exception) {
            // Any failure, including a reply that is not a SoapPrimitive, returns "error".
            // onPostExecute treats that as a connection error and falls back to the cached code.
            return "error";
        }
    }


    @Override
    public void onClick(View v) {
        // This gate applies to both buttons. Neither activity opens unless both automatic settings
        // are on.
        if (!isTimeAutomatic(IncRecoveryMain.this) || !isTimeZoneAutomatic(IncRecoveryMain.this)) {

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setMessage("It seems that your Automatic Date & Time or Automatic Time Zone settings is disabled." +
                    "Please enable the Automatic Date & Time or Automatic Time Zone Settings.")
                    .setCancelable(false)
                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            startActivity(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS));

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();


                            // Cancel also closes this screen.
                            finish();

                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();

        } else {

            // Only btn_inc_recovery_wap opens this package's IncRecActivity. Any other clicked
            // view opens the inc_recovery package's one.
            if (v.getId() == R.id.btn_inc_recovery_wap) {
                Intent intent = new Intent(IncRecoveryMain.this, IncRecActivity.class);
                startActivity(intent);
            } else {
                Intent intent1 = new Intent(IncRecoveryMain.this, com.peltavel.easegis.inc_recovery.activity.IncRecActivity.class);
                startActivity(intent1);
            }
        }
    }

    // The older INC order list (inc.activity.INCOrderActivity), which no given screen starts, is opened from this menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "INC orders");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == Menu.FIRST) {
            startActivity(new Intent(this, com.peltavel.easegis.inc.activity.INCOrderActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public class GetUserRole extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... strings) {
            return get_User_Role();
        }

        @Override
        public void onPreExecute() {
            // The dialog field is shared with onPostExecute, which dismisses it. The two calls
            // below make it non-cancelable by back or outside touch.
            dialog = ProgressDialog.show(IncRecoveryMain.this, "Please wait", "getting user details...");
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(true);

                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        public void onPostExecute(String strings) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The reserved answers "false", "error" and "nodata" are checked before any splitting.
            if (strings != null) {
                try {
                    if (strings.equals("false")) {
                        Toast.makeText(IncRecoveryMain.this, "Error in fetching user details", Toast.LENGTH_SHORT).show();
                    } else if (strings.equals("error")) {
                        Toast.makeText(IncRecoveryMain.this, "Connection Error", Toast.LENGTH_SHORT).show();
                        // As offline, the access code cached by an earlier answer decides
                        if (getSharedPreferences("inc_recovery", Context.MODE_PRIVATE).getString("inc_rcv_code", "").contains("1")) {
                            btn_inc_recovery_wap.setVisibility(View.VISIBLE);
                            btn_inc_recovery_wap.setEnabled(true);
                            btn_inc_recovery_wap.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        } else {
                            finish();
                        }
                    } else if (strings.equals("nodata")) {
                        Toast.makeText(IncRecoveryMain.this, "User details missing", Toast.LENGTH_SHORT).show();
                    } else {
                        //Fields are separated by '^': 0 - recovery code, 2 - validate_meter, 3 - beta_app_flag
                        List<String> userDetailList = Arrays.asList(strings.split("\\^"));
                        // The caret is escaped because split takes a regex. Example: "1^x^Y^N"
                        // gives 4 fields: "1" is cached, the BETA button shows, the maps key is
                        // stored, "Y" is encrypted as validate_meter and "N" as beta_app_flag.
                        // Trailing empty fields are dropped by split, so "1^^" gives one field.
                        if (userDetailList.size() > 0) {
                            // Uses contains, not equals, so a code such as "10" also grants
                            // access.
                            if (userDetailList.get(0).contains("1")) {


                                getSharedPreferences("inc_recovery", Context.MODE_PRIVATE)
                                        .edit()
                                        .putString("inc_rcv_code", userDetailList.get(0))
                                        .apply();

                                // Online, the button appears only when the reply has four or more
                                // fields. The offline path shows it on the code alone.
                                if (userDetailList.size() > 3) {
                                    //_______Show Recovery BETA______
                                    btn_inc_recovery_wap.setVisibility(View.VISIBLE);
                                    btn_inc_recovery_wap.setEnabled(true);
                                    btn_inc_recovery_wap.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                }
                            } else {
                                // Removing the cached code makes the next offline start finish the
                                // screen.
                                getSharedPreferences("inc_recovery", Context.MODE_PRIVATE)
                                        .edit()
                                        .remove("inc_rcv_code")
                                        .apply();
                                Toast.makeText(IncRecoveryMain.this, "Unauthorized access.", Toast.LENGTH_SHORT).show();
                                // finish() does not stop this method, so the blocks below still
                                // store whatever fields the reply had.
                                finish();
                            }
                        }
                        if (userDetailList.size() > 1) {
                            SharedPreferences.Editor editor = loginSessionPrefs.edit();
                            // The stored value comes from two string resources, not from the
                            // reply. The reply only decides, by having two or more fields, whether
                            // it is written.
                            editor.putString("google_direction_key", AESCrypto1.decrypt(getString(R.string.google_maps_key_encoded), getString(R.string.crypto_key)));
                            editor.apply();
                        }
                        if (userDetailList.size() > 2) {
                            SharedPreferences.Editor editor = loginSessionPrefs.edit();
                            editor.putString("validate_meter", encryption.encryptOrNull(userDetailList.get(2)));
                            editor.apply();
                        }
                        if (userDetailList.size() > 3) {
                            SharedPreferences.Editor editor = getSharedPreferences("inc_recovery", Context.MODE_PRIVATE).edit();
                            editor.putString("beta_app_flag", encryption.encryptOrNull(userDetailList.get(3)));
                            editor.apply();
                        }
                    }
                } catch (Exception exception) {
                    // Any exception while parsing shows one generic toast. Preference writes
                    // already applied stay in place.
                    Toast.makeText(IncRecoveryMain.this, "Error in getting data.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
