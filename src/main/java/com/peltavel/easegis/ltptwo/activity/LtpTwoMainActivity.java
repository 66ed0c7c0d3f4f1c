/*
 * Entry menu for the LTP2 features, gated by a server access check. onCreate decrypts the stored
 * login values to greet the user, registers this screen with the satellite location library, and
 * sets Map_Flag to "0" if it is missing. When online, the LTP2 button runs GetAccessCode. A
 * "true,…" reply stores a map key, a CDF flag and an encrypted LTP2 flag, then
 * GetPendingReasonMaster refreshes the local pending-reason table and opens MRU selection. When
 * offline, MRU selection opens only if both offline access and that stored flag are "1". The
 * meter-management button opens a list or a map screen depending on Map_Flag. Both SOAP calls use
 * entry 23 of the service credential arrays and the server address from serverip_log.
 */
package com.peltavel.easegis.ltptwo.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.ltptwo.activity.standalone.StandaloneActivity;
import com.peltavel.easegis.ltptwo.activitynew.MruSelectionNewActivity;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelper;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;
import com.valdenia.locationstatus.SatelliteLocation;
import com.valdenia.locationstatus.SatelliteLocationCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class LtpTwoMainActivity extends AppCompatActivity implements SatelliteLocationCallback {

    private static String user_log_prefs = "User_Log";
    private SharedPreferences LoginDetails;

    private static String ltp2PrefName = "LTP2_Log";
    private SharedPreferences ltp2Pref;

    private String Payroll_no, Name, offline_access;
    private Encryption encryption;
    private DbHelper DbHelper;
    private ProgressDialog dialog;
    private ConnectionDetector cd;
    private DbHelperLtp dbHelperLtp;
    /**
     * Written by getPendingReasonMaster on the AsyncTask background thread and read in
     * onPostExecute on the main thread.
     */
    private volatile boolean pendingReasonFailed;
    /**
     * Replaced by calculateDistance before each map launch; if that fails, the previous contents
     * are sent instead, and the list starts empty.
     */
    List<LTP2Recovery> unorderedList = new ArrayList<>();
    private static final String TAG = "LtpTwoMainActivity";

    private TextView tvUsername;
    private Button btnLtpTwo, btnMetermanagement,btnStandalone;
    public List<LTP2Recovery> incRecoveryList = new ArrayList<>();
    private SharedPreferences IncMapPrefs;
    private SharedPreferences.Editor editor;

    /**
     * True only when the setting is exactly 1; a missing setting reads as 0.
     */
    public static boolean isTimeAutomatic(Context c) {
        return Settings.System.getInt(c.getContentResolver(), Settings.System.AUTO_TIME, 0) == 1;
    }

    public static boolean isTimeZoneAutomatic(Context c) {
        return Settings.System.getInt(c.getContentResolver(), Settings.System.AUTO_TIME_ZONE, 0) == 1;
    }

    /**
     * Capitalises the first letter of each word and lowercases the rest while keeping whitespace,
     * e.g. "jOHN  doe" becomes "John  Doe"; null input returns null.
     */
    private static String toTitleCase(String input) {
        StringBuilder titleCase = null;
        if (input != null) {
            boolean nextTitleCase = true;
            titleCase = new StringBuilder(input);
            int len = titleCase.length();
            for (int i = 0; i < len; i++) {
                char c = titleCase.charAt(i);
                if (nextTitleCase) {
                    if (!Character.isWhitespace(c)) {
                        titleCase.setCharAt(i, Character.toTitleCase(c));
                        nextTitleCase = false;
                    }
                } else {
                    if (Character.isWhitespace(c)) {
                        nextTitleCase = true;
                    } else {
                        titleCase.setCharAt(i, Character.toLowerCase(c));
                    }
                }
            }
        }
        return (titleCase != null) ? titleCase.toString() : null;
    }

    /**
     * Each pair of hex characters becomes one byte, e.g. "1AFF" gives {0x1A, (byte) 0xFF}; the
     * input must have even length with no separators, or charAt(i + 1) runs past the end.
     */
    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ltp_two_main);

        // Failures while setting the action bar icon are ignored so that the rest of the screen
        // setup still runs.
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setIcon(R.mipmap.adaniicon);
        } catch (Exception e) {

        }

        tvUsername = findViewById(R.id.tv_username);
        btnLtpTwo = findViewById(R.id.btn_ltp_two);
        btnStandalone = findViewById(R.id.btn_standalone);
        btnMetermanagement = findViewById(R.id.btn_Metermanagement);
        // The same instance decrypts every preference read here and encrypts the values
        // GetAccessCode writes back.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
        ltp2Pref = getSharedPreferences(ltp2PrefName, MODE_PRIVATE);

        DbHelper = new DbHelper(LtpTwoMainActivity.this);
        dbHelperLtp = new DbHelperLtp(LtpTwoMainActivity.this);
        // The login values are stored encrypted; they are decrypted once here and the fields are
        // used from then on.
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        Name = toTitleCase(encryption.decryptOrNull(LoginDetails.getString("Name", "")));
        offline_access = encryption.decryptOrNull(LoginDetails.getString("offline_access", ""));

        tvUsername.setText("Hi, " + Name + "!");

        // The GPS library that LTP2's forms take their fixes from: registered here, before any form
        // hands itself in, so that its key check and its timer report to this screen.
        try {
            SatelliteLocation.getInstance(getApplicationContext())
                    .register(this, (LocationManager) getSystemService(Context.LOCATION_SERVICE));
        } catch (Exception e) {
            e.printStackTrace();
        }

        IncMapPrefs = getSharedPreferences("INC_MAP", Context.MODE_PRIVATE);
        // Seeds "0" only when the flag is absent or empty, so a stored non-zero value is kept;
        // commit writes it before any button can be clicked.
        if (IncMapPrefs.getString("Map_Flag", "").isEmpty()) {
            editor = IncMapPrefs.edit();
            editor.putString("Map_Flag", "0");
            editor.commit();
        }


        btnLtpTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cd = new ConnectionDetector(LtpTwoMainActivity.this);
                String in_strLtp2Flag = encryption.decryptOrNull(ltp2Pref.getString("LTP2_FLAG", ""));

                if (cd.isConnectingToInternet()) {
                    // The online path always asks the server, whatever is stored locally.
                    new GetAccessCode().execute();
                } else {
                    // LTP2_FLAG is written only after a successful online access check, so offline
                    // entry works only after at least one such check.
                    if (offline_access.equals("1") && in_strLtp2Flag != null && in_strLtp2Flag.equals("1")) {
                        startActivity(new Intent(getApplicationContext(), MruSelectionNewActivity.class));
                    } else {
                        Snackbar.make(btnLtpTwo, "No internet connection", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    }
                }
            }
        });
        btnStandalone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getApplicationContext(), StandaloneActivity.class);
                startActivity(intent);
            }

        });
        // Replaces the listener set just above, which does the same thing, so this one is what
        // runs.
        btnStandalone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), StandaloneActivity.class);
                startActivity(intent);
            }

        });

        btnMetermanagement = findViewById(R.id.btn_Metermanagement);
        btnMetermanagement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // "0", which is also the default when the flag is missing, opens the list screen;
                // any other value builds the coordinate list and opens the map screen.
                if (IncMapPrefs.getString("Map_Flag", "0").equalsIgnoreCase("0")) {
                    Intent intent = new Intent(LtpTwoMainActivity.this, LtpTwoRecActivity.class);
                    startActivity(intent);
                }
                else {
                    // Fills unorderedList and must run before the intent is built; it computes no
                    // distances and only filters the orders.
                    calculateDistance();
                    Intent im = new Intent(LtpTwoMainActivity.this, IncRecMapsActivityLtptwo.class);
                    // Sent as Serializable, which needs every LTP2Recovery in the list to be
                    // serializable as well.
                    im.putExtra("EXTRA_FILTERED_LIST", (Serializable) unorderedList);
                    im.putExtra("Payroll_No", encryption.decryptOrNull(LoginDetails.getString("Payroll_no", "")));
                    startActivity(im);
                }
            }
            public void calculateDistance() {
                try {

                    List<LTP2Recovery> filteredList = getOrders();

                    unorderedList = getListWithCoordinates(filteredList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private List<LTP2Recovery> getListWithCoordinates(List<LTP2Recovery> list) {
                List<LTP2Recovery> filteredlist = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // Keeps rows whose latitude is neither empty nor the literal "empty";
                    // longitude is not checked, and a null latitude throws, which
                    // calculateDistance catches.
                    if (!list.get(i).getLatitude().isEmpty() && !list.get(i).getLatitude().equals("empty")) {
                        filteredlist.add(list.get(i));
                    }
                }
                return filteredlist;
            }
            public List<LTP2Recovery> getOrders() {
                // The result is also kept in incRecoveryList.
                incRecoveryList = dbHelperLtp.getDashOrders("ALL", false, 50, false);
                return incRecoveryList;
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        SatelliteLocation.getInstance(getApplicationContext()).unRegister();
    }

    @Override
    public void errorMessage(String msg) {
        // Error messages from the location library are shown as short toasts; the success and
        // compatibility callbacks below do nothing.
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void successMessage(String msg) {
    }

    @Override
    public void compatibilityWarning(boolean response) {
    }

    /**
     * Runs on the background thread from GetPendingReasonMaster.doInBackground. It clears
     * pendingReasonFailed first and sets it again on any exception, so the flag describes only the
     * latest attempt.
     */
    private void getPendingReasonMaster() {
        pendingReasonFailed = false;
        try {
            String NAMESPACE = "http://tempuri.org/";
            String METHOD_NAME = "LTP2_Get_Pending_Reasons";

            SoapObject theRequest = new SoapObject(NAMESPACE, METHOD_NAME);
            theRequest.addProperty("payroll_no", Payroll_no);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            // Both the user name and the credential come from entry 23 of their resource arrays
            // and are decrypted here.
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                    encryption.decryptOrNull(getServiceUsername().get(Integer.parseInt("23"))),
                    encryption.decryptOrNull(getServiceCredential().get(Integer.parseInt("23")))
            );
            envelope.dotNet = true;

            SharedPreferences aboutIPPrefs = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String serverip = encryption.decryptOrNull(aboutIPPrefs.getString("server_ip", ""));

            String url2 = "/giswebservices/app/easegis/mobileldap/Service.asmx";
            String URL = serverip + url2;

            try {
                SoapObject response = (SoapObject) NetworkHelper.call(this, theRequest, envelope, URL, 60000).bodyIn;
                SoapObject soapresult = (SoapObject) response.getProperty(0);
                // Reply shape: body, then property 0 (the result), then property 1 (the data),
                // then property 0 (the rows); each row's property 0 is the reason text.
                SoapObject soap = (SoapObject) soapresult.getProperty(1);

                // ksoap prints an empty object as "anyType{}", so an empty reply leaves the
                // existing reason table untouched.
                if (!soap.toString().equals("anyType{}")) {
                    SoapObject object = (SoapObject) soap.getProperty(0);
                    List<String> reasons = new ArrayList<>();
                    for (int i = 0; i < object.getPropertyCount(); i++) {
                        SoapObject object1 = (SoapObject) object.getProperty(i);
                        reasons.add(object1.getProperty(0).toString());
                    }
                    // The table is cleared only after every row has been parsed into the list, so
                    // a malformed reply keeps the old rows.
                    DbHelper.deleteTablePendingReason();
                    for (String reason : reasons) {
                        DbHelper.insertRecordPendingReason(reason);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                pendingReasonFailed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            pendingReasonFailed = true;
        }
    }

    /**
     * Takes space-separated hex bytes and checks that the last byte is the two's complement of the
     * byte sum of the body. Trace: "01 02 03 04 10 20 D0" has the body "10 20", which sums to
     * 0x30; ~0x30 is 0xCF, plus 1 is 0xD0, which matches.
     */
    private boolean calculateCRCForGenusAPI(String String_for_CRC) {
        boolean isCrcValid = false;
        String HexString = String_for_CRC.trim();
        String[] Split = HexString.split(" ");
        // crc is computed over the bytes after the 12-character header, excluding the trailing crc byte

        String crc = Split[Split.length - 1];

        int popIndex = HexString.length() - 2;
        HexString = HexString.substring(12, popIndex);

        HexString = HexString.replace(" ", "");
        byte[] Mybytes = hexStringToByteArray(HexString.trim());
        byte sum = 0;
        for (int i = 0; i < Mybytes.length; i++) {
            sum += Mybytes[i];
        }

        // Negating the sum and adding one, all masked to 8 bits, makes body plus checksum equal 0
        // mod 256.
        byte y = (byte) ((((byte) ((~sum) & 0xff)) + 0x01) & 0xff);
        String CRC = String.format("%02x", (y & 0xff)).toUpperCase();
        System.out.println(y + " = " + CRC);
        isCrcValid = crc.equalsIgnoreCase(CRC);
        return isCrcValid;
    }

    /**
     * Each call reads the resource array into a fresh mutable list; its entries are encrypted and
     * are decrypted where they are used.
     */
    public ArrayList<String> getServiceUsername() {
        ArrayList<String> usernames;
        String[] usernameArray = getResources().getStringArray(R.array.service_username);
        usernames = new ArrayList<>(Arrays.asList(usernameArray));
        return usernames;
    }

    public ArrayList<String> getServiceCredential() {
        ArrayList<String> credentials;
        String[] credentialArray = getResources().getStringArray(R.array.service_pass);
        credentials = new ArrayList<>(Arrays.asList(credentialArray));
        return credentials;
    }

    /**
     * Shows a blocking dialog while getPendingReasonMaster runs, then always opens MRU selection,
     * adding an error toast first if the refresh failed.
     */
    class GetPendingReasonMaster extends AsyncTask<Void, Void, String> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(
                    LtpTwoMainActivity.this,
                    "Please Wait",
                    "getting data...",
                    true
            );
        }

        @Override
        protected String doInBackground(Void... voids) {
            getPendingReasonMaster();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (pendingReasonFailed) {
                Toast.makeText(
                        LtpTwoMainActivity.this.getApplicationContext(),
                        "An error occurred",
                        Toast.LENGTH_SHORT).show();
            }
            startActivity(new Intent(getApplicationContext(), MruSelectionNewActivity.class));
        }
    }

    /**
     * doInBackground returns the server's text, "error" when the SOAP call throws, or null when
     * building the request throws; onPostExecute treats the last two the same.
     */
    class GetAccessCode extends AsyncTask<Void, Void, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(
                    LtpTwoMainActivity.this,
                    "Please Wait",
                    "getting access...",
                    true
            );
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                String NAMESPACE = "http://tempuri.org/";
                String METHOD_NAME = "LTP2_AccessCode";

                SoapObject theRequest = new SoapObject(NAMESPACE, METHOD_NAME);
                theRequest.addProperty("payroll_no", Payroll_no);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.headerOut = new Element[1];
                envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                        encryption.decryptOrNull(getServiceUsername().get(Integer.parseInt("23"))),
                        encryption.decryptOrNull(getServiceCredential().get(Integer.parseInt("23")))
                );
                envelope.dotNet = true;

                SharedPreferences aboutIPPrefs = getSharedPreferences("serverip_log", MODE_PRIVATE);
                String serverip = encryption.decryptOrNull(aboutIPPrefs.getString("server_ip", ""));

                String url = "/giswebservices/app/easegis/mobileldap/Service.asmx";
                String URL = serverip + url;

                try {
                    SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(
                            LtpTwoMainActivity.this,
                            theRequest,
                            envelope,
                            URL,
                            60000
                    ).getResponse();

                    return response.toString();
                } catch (Exception e) {

                }
            } catch (Exception e) {
                return null;
            }
            // Reached only when the inner call threw.
            return "error";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // A null reply, or any reply containing "error", shows a toast and closes this screen.
            if (s != null && !s.contains("error")) {

                // Exactly "false" means access was denied; any other reply without "true" just
                // dismisses the dialog and stays on this screen.
                if (s.equals("false")) {
                    Toast.makeText(
                            LtpTwoMainActivity.this.getApplicationContext(),
                            "Unauthorised access",
                            Toast.LENGTH_SHORT).show();
                    finish();
                } else if (s.contains("true")) {

                    // Expects "true,<map key>,<flag>"; a reply with fewer than three comma fields
                    // throws here.
                    String[] split = s.split(",");
                    String gmap_key = split[1];
                    String cdf_flag = split[2];

                    SharedPreferences.Editor editor = ltp2Pref.edit();
                    editor.putString("GMAP_KEY", encryption.encryptOrNull(gmap_key));
                    // parseBoolean is true only for "true" in any letter case; every other value
                    // stores false.
                    editor.putBoolean("LTP2_CDF_FLAG", Boolean.parseBoolean(cdf_flag));
                    // This encrypted "1" is what later allows offline entry from the LTP2 button.
                    editor.putString("LTP2_FLAG", encryption.encryptOrNull("1"));
                    editor.apply();

                    // The pending reasons are fetched only after access has been granted.
                    new GetPendingReasonMaster().execute();

                }
            } else {
                Toast.makeText(
                        LtpTwoMainActivity.this.getApplicationContext(),
                        "An error occurred",
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
