/*
 * Handles the first sign-in step of device registration. The user enters a payroll number and
 * password, and a background task posts them with device and SIM identifiers to a SOAP service.
 * The reply string decides what follows. A reply containing "true", or a confirmed
 * different-device warning, either opens LoginActivity when a PIN is already stored or moves on to
 * SIM selection, which gathers slot, subscription and device identifiers and hands them to
 * OTPActivity. Other replies show a credential error, the raw server text, or an offer to mail the
 * IT department through a second SOAP call. Both SOAP calls read the server address from encrypted
 * preferences and decrypt service credentials from resource arrays.
 */
package com.peltavel.easegis.registration.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.common.utils.Constants;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.login.activity.LoginActivity;
import com.peltavel.easegis.login.activity.ResetNewPasswordActivity;
import com.peltavel.easegis.registration.adapter.SimSlotAdapter;
import com.peltavel.easegis.registration.model.SimSetGet;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * State shared by the two AsyncTasks and the SIM dialog lives in fields: dialog is reused by both
 * tasks, and encryption and LoginDetails are read while handling the registration reply.
 */
public class InitialLoginActivity extends AppCompatActivity {

    /**
     * Name of the preferences file whose "PIN" entry, once decrypted, decides whether a successful
     * reply opens LoginActivity or continues to SIM selection.
     */
    public static final String user_log_prefs = "User_Log";
    /**
     * Progress dialog shared by Register_User and Send_ADSMail_AsyncTask. Each task shows it in
     * onPreExecute and dismisses it in onPostExecute, so the field always refers to the most
     * recently started task's dialog.
     */
    ProgressDialog dialog;
    EditText payroll_no_et, password_et;
    TextInputLayout mTextInputLayout;
    Toolbar toolbar;
    Button sign_in_button;
    Encryption encryption;
    SharedPreferences LoginDetails;
    TextView mForgotPassword;
    ConnectionDetector cd;
    /**
     * Refreshed on every sign-in click, so the value read in onCreate only matters until the first
     * click.
     */
    Boolean isInternetPresent = false;
    Context context;
    /**
     * Set to true only when more than one active subscription is found in showSimSelectionDialog;
     * nothing in this class sets it back to false.
     */
    public static boolean isMultiSimEnabled = false;
    private SubscriptionManager mSubscriptionManager;
    /**
     * Random fallback device identifier, regenerated in each onCreate. SIM selection uses it when
     * the Android ID is null on API 29 and above.
     */
    private String uuID = "";
    boolean sendOTP = false;
    /**
     * Static copy of the active subscriptions captured in showSimSelectionDialog. The SIM list
     * click handler reads it back to map the chosen ICCID to a slot index and subscription ID.
     */
    public static List<SubscriptionInfo> subInfoList;

    /**
     * Looks up a public method with the given name and one int parameter on the runtime
     * TelephonyManager class, invokes it with slotID, and returns the result as a string, or null
     * when the call returns null. Any failure (the method not existing, access being refused, or
     * the invoked method throwing) is rethrown as GeminiMethodNotFoundException carrying the
     * method name, so callers handle a single exception type.
     */
    private static String getDeviceIdBySlot(Context ctx, String predictedMethodName, int slotID) throws GeminiMethodNotFoundException {

        String imei = null;

        TelephonyManager telephony = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

        try {

            // Resolves the same class as telephony.getClass(); getMethod then finds public methods
            // declared there or inherited from a superclass.
            Class<?> telephonyClass = Class.forName(telephony.getClass().getName());

            Class<?>[] parameter = new Class[1];
            parameter[0] = int.class;
            Method getSimID = telephonyClass.getMethod(predictedMethodName, parameter);

            Object[] obParameter = new Object[1];
            obParameter[0] = slotID;
            Object ob_phone = getSimID.invoke(telephony, obParameter);

            if (ob_phone != null) {
                imei = ob_phone.toString();

            }
        } catch (Exception e) {
            throw new GeminiMethodNotFoundException(predictedMethodName);
        }

        return imei;
    }

    /**
     * Wires up views, preferences and listeners. The Encryption instance created here is later
     * used to decrypt the stored PIN, the server address and the service credentials, so it must
     * exist before any sign-in attempt.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_initial_login);
        // Toolbar setup is wrapped so that a failure here, such as a missing toolbar view, only
        // prints a stack trace and the rest of onCreate still runs.
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle("Login");
            toolbar.setTitleTextColor(Color.WHITE);
            setSupportActionBar(toolbar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        sign_in_button = (Button) findViewById(R.id.btn_sign_in);
        payroll_no_et = (EditText) findViewById(R.id.et_payroll_no);
        password_et = (EditText) findViewById(R.id.et_password);
        mForgotPassword = (TextView) findViewById(R.id.forgotPassword);
        mTextInputLayout = (TextInputLayout) findViewById(R.id.textInputLL);
        LoginDetails = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
        // A payroll number passed in by the caller is filled in and locked, leaving only the
        // password editable.
        if (getIntent().getStringExtra("Payroll_No") != null && !getIntent().getStringExtra("Payroll_No").isEmpty()) {
            payroll_no_et.setText(getIntent().getStringExtra("Payroll_No"));
            payroll_no_et.setEnabled(false);
        }
        // The forgot-password link and the "Enter Password" hint appear only when ADS_Flag is
        // present and is anything other than "yes" (case-insensitive). A missing flag leaves both
        // at their layout defaults.
        if (getIntent().getStringExtra("ADS_Flag") != null && !getIntent().getStringExtra("ADS_Flag").equalsIgnoreCase("yes")) {
            mForgotPassword.setVisibility(View.VISIBLE);
            mTextInputLayout.setHint("Enter Password");
        }
        // Forwards the four extras this screen was started with to ResetNewPasswordActivity, then
        // finishes this activity so it is removed from the back stack.
        mForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InitialLoginActivity.this, ResetNewPasswordActivity.class);
                intent.putExtra("Mobile_No", getIntent().getStringExtra("Mobile_No"));
                intent.putExtra("Payroll_No", getIntent().getStringExtra("Payroll_No"));
                intent.putExtra("ADS_Flag", getIntent().getStringExtra("ADS_Flag"));
                intent.putExtra("OTP_Flag", getIntent().getStringExtra("OTP_Flag"));
                startActivity(intent);
                finish();
            }
        });
        // Connectivity is checked again at click time instead of trusting the value read in
        // onCreate; the keyboard is hidden before either outcome.
        sign_in_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(sign_in_button.getWindowToken(), 0);
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    attemptLogin();
                } else {
                    Toast.makeText(InitialLoginActivity.this, "Check internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Generated after the listeners are set but before any click can run, so uuID is never
        // empty when SIM selection reads it.
        uuID = UUID.randomUUID().toString();

    }

    /**
     * Reads and trims both fields, gathers device identifiers, validates, and starts
     * Register_User. Arguments go in the order payroll, password, SIM serial, device ID, which is
     * the order doInBackground unpacks them. If READ_PHONE_STATE is not granted, it returns before
     * validation and shows nothing.
     */
    public void attemptLogin() {
        payroll_no_et.setError(null);
        password_et.setError(null);
        String Payroll_No = payroll_no_et.getText().toString().trim();
        String Password = password_et.getText().toString().trim();
        String IMEI = "", SIM_No = "";
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            // From API 29 the Android ID stands in for the IMEI, with null turned into an empty
            // string. Earlier versions call getDeviceId directly. An exception leaves each
            // identifier at whatever was last assigned, starting from empty strings.
            if (Build.VERSION.SDK_INT >= 29) {
                IMEI = Constants.getAndroidID(InitialLoginActivity.this);
                if (IMEI == null)
                    IMEI = "";
            } else {
                IMEI = telephonyManager.getDeviceId();
            }
            SIM_No = telephonyManager.getSimSerialNumber();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both fields are always checked, so both can show errors at once. Focus goes to the last
        // failing field; for example, with both fields empty the password field gets focus.
        View focuseview = null;
        boolean cancel = false;
        if (TextUtils.isEmpty(Payroll_No)) {
            payroll_no_et.setError("Enter payroll ID");
            focuseview = payroll_no_et;
            cancel = true;
        }
        if (TextUtils.isEmpty(Password)) {
            password_et.setError("Enter password");
            focuseview = password_et;
            cancel = true;
        }
        // focuseview is non-null here because cancel is only set together with it.
        if (cancel) {
            focuseview.requestFocus();
        } else {
            new Register_User().execute(Payroll_No, Password, SIM_No, IMEI);
        }
    }

    /**
     * Runs the registration call off the main thread. The fields keep the inputs so onPostExecute
     * can pass Payroll_no on to SIM selection and to the mail task.
     */
    private class Register_User extends AsyncTask<String, Void, String> {
        String Payroll_no, Password, Sim_no, IMEI_no;
        String result = "";

        @Override
        protected String doInBackground(String... args) {
            Payroll_no = args[0];
            Password = args[1];
            Sim_no = args[2];
            IMEI_no = args[3];
            result = get_Register_User_Details(Payroll_no, Password, Sim_no, IMEI_no);
            return result;
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(InitialLoginActivity.this, "", "Retrieving details... ", true);
        }

        /**
         * Routes the reply by its content, in a fixed order. A reply containing "true" anywhere
         * wins over every later test; next comes an exact "false", then any reply containing
         * "sendmail". Anything else is shown verbatim, including the "Connection error!" text that
         * get_Register_User_Details returns on failure, since that text matches none of the
         * earlier tests.
         */
        @Override
        protected void onPostExecute(final String result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (result != null) {
                // A reply containing both phrases takes the "true" branch, because that is tested
                // first.
                if (result.contains("true") || result.contains("Already register from different device")) {
                    if (result.contains("true")) {
                        // The reply is comma-separated. showSimSelectionDialog reads field 1 as
                        // the name, field 2 as the mobile number and an optional field 3 as the
                        // OTP typing flag. For example, "true,A,B" gives three fields, just enough
                        // to pass its length check.
                        String[] result_array = result.split(",");
                        // An empty decrypted PIN sends the user on to SIM selection. Any other
                        // value opens LoginActivity and finishes this screen.
                        if ((encryption.decryptOrNull(LoginDetails.getString("PIN", ""))).isEmpty()) {
                            showSimSelectionDialog(result_array, Payroll_no);
                        } else {
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else if (result.contains("Already register from different device")) {
                        // The different-device case asks for confirmation first. YES applies the
                        // same PIN check to this same reply, so the reply still needs at least
                        // three comma fields to reach SIM selection. NO only clears the password
                        // and shows a toast.
                        android.app.AlertDialog ad = new android.app.AlertDialog.Builder(InitialLoginActivity.this).create();
                        ad.setCancelable(false);
                        ad.setIcon(android.R.drawable.ic_dialog_alert);
                        ad.setTitle("Login Message");
                        ad.setMessage("It seems that you are trying to login from different device.\n Do you wish to proceed with current device registration");
                        ad.setButton(DialogInterface.BUTTON_POSITIVE, "YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                String[] result_array = result.split(",");
                                if ((encryption.decryptOrNull(LoginDetails.getString("PIN", ""))).isEmpty()) {
                                    showSimSelectionDialog(result_array, Payroll_no);
                                } else {
                                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }

                            }
                        });
                        ad.setButton(DialogInterface.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                password_et.setText("");
                                Toast.makeText(context, "Registration Cancelled", Toast.LENGTH_LONG).show();
                            }
                        });
                        ad.show();
                    }

                } else if (result.equals("false")) {
                    password_et.setText("");
                    AlertDialog.Builder builder = new AlertDialog.Builder(InitialLoginActivity.this);
                    builder.setMessage("Wrong payroll/password.Please try again.").setCancelable(true).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else if (result.contains("sendmail")) {
                    password_et.setText("");
                    SharedPreferences sharedPreferences = getSharedPreferences("sendemail_prefs", MODE_PRIVATE);
                    int prev_counter = sharedPreferences.getInt("email_counter", 1);
                    Boolean e_flag = sharedPreferences.getBoolean("email_flag", false);
                    if (prev_counter < 3) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("email_counter", prev_counter + 1);
                        // commit writes synchronously, so the incremented count is stored before
                        // the alert is built.
                        editor.commit();
                        AlertDialog.Builder builder = new AlertDialog.Builder(InitialLoginActivity.this);
                        builder.setMessage("Wrong payroll/password.Please try again.").setCancelable(true).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else if (e_flag) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(InitialLoginActivity.this);
                        builder.setMessage("Email has been send to concerned IT department.\nPlease wait for their reply and try to login once needful is done.").setCancelable(true).setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        // The preview signature uses fields 1 and 2 of the comma-separated reply,
                        // so this branch needs at least three fields. "Send Mail" starts
                        // Send_ADSMail_AsyncTask for the same payroll number; "Later" only closes
                        // the dialog.
                        List<String> ErrorList = Arrays.asList(result.split(","));
                        AlertDialog alertDialog = new AlertDialog.Builder(InitialLoginActivity.this).create();
                        alertDialog.setTitle("ADS Privilege Unavailable");
                        alertDialog.setMessage("It seems that your ADS account is not having roaming profile or is locked.\nWould you like to send an e-mail regarding the same to concerned IT department?\n\nE-Mail Preview:\n\nDear Sir/Madam,\nIn order to access GIS Application, roaming profile is required for ADS Login " + Payroll_no + ".\nRequest you to kindly do the needful and revert.\n\nRegards,\n" + ErrorList.get(1) + ".\n" + ErrorList.get(2));
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Send Mail", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new Send_ADSMail_AsyncTask().execute(Payroll_no);
                            }
                        });
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Later", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.show();
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(InitialLoginActivity.this);
                    builder.setMessage(result).setCancelable(true).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            } else {
                // A null reply is reported as a connection error.
                AlertDialog.Builder builder = new AlertDialog.Builder(InitialLoginActivity.this);
                builder.setMessage("Connection Error.Please try again").setCancelable(true).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    /**
     * Builds a SOAP 1.1 Register_Mobile_User request with the four values and adds an auth header
     * built from entry 8 of the decrypted service username and credential arrays. It posts the
     * request to the stored server address plus the service path. Errors come back as a fixed
     * message string instead of an exception.
     */
    private String get_Register_User_Details(String Payroll_no, String Password, String SIM_no, String IMEI) {
        String response;
        SoapObject soapObject = new SoapObject("http://tempuri.org/", "Register_Mobile_User");
        soapObject.addProperty("payroll_no", Payroll_no);
        soapObject.addProperty("password", Password);
        soapObject.addProperty("IMEI_NO", IMEI);
        soapObject.addProperty("SIM_NO", SIM_no);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut=new Element[1];
        envelope.headerOut[0] =WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(8)),encryption.decryptOrNull(getServiceCredential().get(8)));


        // The server address is stored encrypted in serverip_log and decrypted on every call; the
        // service path is appended to it as-is.
        SharedPreferences sharedPreferences= getSharedPreferences("serverip_log", MODE_PRIVATE);
        String server_ip= encryption.decryptOrNull(sharedPreferences.getString("server_ip", ""));

        try {
            // 60 * 1000 is the timeout in milliseconds, that is 60 seconds. The response is cast
            // to SoapPrimitive, so any other response type fails the cast and lands in the catch.
            SoapPrimitive resultString = (SoapPrimitive) NetworkHelper.call(InitialLoginActivity.this,soapObject , envelope, server_ip+"/giswebservices/app/easegis/mobileldap/Service.asmx", 60 * 1000).getResponse();
            Log.e("response", resultString.toString());
            response = resultString.toString();
        } catch (Exception e) {
            response = "Connection error! Please try again.";
        }
        return response;
    }

    /**
     * Needs more than two comma fields in the reply, then takes one of three paths. On API 22 and
     * above with a non-null context, it reads the active subscriptions and either shows a chooser
     * (more than one) or uses the first one. Otherwise it reads the SIM through TelephonyManager.
     * Each path that succeeds opens OTPActivity with the Mobile_no, Name, Payroll_no, SIM_no,
     * IMEI_no and SIM_SLOT keys and finishes this screen.
     */
    public void showSimSelectionDialog(final String result_array[], final String Payroll_no) {
        if (result_array.length > 2) {// result from RegisterUser method
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && this.context != null) {
                mSubscriptionManager = SubscriptionManager.from(context);
                List<SubscriptionInfo> subInfoList = null;

                // Without READ_PHONE_STATE it returns with no message, leaving the user on this
                // screen.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                subInfoList = mSubscriptionManager.getActiveSubscriptionInfoList();
                // this.subInfoList refers to the static field, which lets the click handler below
                // look up the chosen SIM.
                this.subInfoList = subInfoList;
                if (subInfoList != null) {
                    if (subInfoList.size() > 1) {
                        isMultiSimEnabled = true;
                        final Dialog sim_Dialog;

                        sim_Dialog = new Dialog(this);

                        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.simdialog, null);
                        sim_Dialog.setContentView(dialogView);
                        sim_Dialog.setTitle("Please select SIM");
                        ListView listView = (ListView) dialogView.findViewById(R.id.simlist);
                        SimSetGet simSetGet;
                        ArrayList<SimSetGet> simList = new ArrayList<SimSetGet>();

                        // Each row carries the display name, the ICCID as its number and the SIM
                        // icon. The ICCID later serves as the key for finding the chosen
                        // subscription.
                        for (SubscriptionInfo subInfo : subInfoList) {
                            int number = subInfo.getSubscriptionId();
                            simSetGet = new SimSetGet();
                            simSetGet.setOperator((String) subInfo.getDisplayName());
                            simSetGet.setNumber(subInfo.getIccId());
                            simSetGet.setOperator_icon(subInfo.createIconBitmap(this));
                            simList.add(simSetGet);
                        }

                        SimSlotAdapter simSlotAdapter = new SimSlotAdapter(this, simList);
                        listView.setAdapter(simSlotAdapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(final AdapterView<?> adapterView, View view, int position, long id) {

                                // The clicked row's number text is taken as the ICCID and matched
                                // against each stored subscription. With no match, the slot index
                                // and subscription ID stay 0.
                                final String operator = ((TextView) view.findViewById(R.id.number)).getText().toString();
                                String IMEI = null;

                                // On API 29 and above, the Android ID is the device ID, or uuID
                                // when that is null. Earlier versions call getDeviceId
                                // reflectively with the row position as the slot; for example, the
                                // second row asks for slot 1. A reflection failure is swallowed,
                                // which leaves IMEI null and leads to the failure toast.
                                try {
                                    if (Build.VERSION.SDK_INT >= 29) {
                                        IMEI = Constants.getAndroidID(InitialLoginActivity.this);
                                        if (IMEI == null)
                                            IMEI = uuID;
                                    } else {
                                        IMEI = getDeviceIdBySlot(context, "getDeviceId", position);
                                    }
                                } catch (GeminiMethodNotFoundException e) {
                                }
                                int SimSlotIndex = 0,SubscriptionID = 0 ;
                                List<SubscriptionInfo> subInfoLst = InitialLoginActivity.subInfoList;
                                for (SubscriptionInfo subInfo : subInfoLst) {
                                    if (subInfo.getIccId().equals(operator)) {
                                        SimSlotIndex = subInfo.getSimSlotIndex();
                                        SubscriptionID = subInfo.getSubscriptionId();
                                    }
                                }
                                // Passes the name and mobile number from reply fields 1 and 2, the
                                // optional OTP flag from field 3, and the slot and subscription ID
                                // as strings. The dialog is dismissed before the activity
                                // finishes.
                                if (IMEI != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Mobile_no", result_array[2]);
                                    bundle.putString("Name", result_array[1]);
                                    bundle.putString("Payroll_no", Payroll_no);
                                    bundle.putString("SIM_no", operator);
                                    bundle.putString("IMEI_no", IMEI);
                                    bundle.putString("SIM_SLOT", String.valueOf(SimSlotIndex));
                                    bundle.putString("SubID", String.valueOf(SubscriptionID));
                                    if(result_array.length>3) {
                                        bundle.putString("OTP_TYPING_FLAG",result_array[3]);
                                    }
                                    Intent Register_Intent = new Intent(getApplicationContext(), OTPActivity.class);
                                    Register_Intent.putExtras(bundle);
                                    startActivity(Register_Intent);
                                    sim_Dialog.dismiss();
                                    finish();
                                } else {
                                    Toast.makeText(InitialLoginActivity.this, "Failed retrieving device details.Error in validating user", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        sim_Dialog.show();
                    } else {

                        // Uses the first subscription in the list. Below API 29, its slot index
                        // picks the reflective device ID slot: 0 for slot 0 and 1 for any other
                        // index, so a SIM in slot 1 asks for getDeviceId(1). On API 29 and above,
                        // both branches use the Android ID, or uuID when that is null.
                        String IMEI = null;
                        SubscriptionInfo subInfo = subInfoList.get(0);
                        try {
                            int Slot = subInfo.getSimSlotIndex();

                            if (Slot == 0) {
                                if (Build.VERSION.SDK_INT >= 29) {
                                    IMEI = Constants.getAndroidID(InitialLoginActivity.this);
                                    if (IMEI == null)
                                        IMEI = uuID;
                                } else {
                                    IMEI = getDeviceIdBySlot(this.context, "getDeviceId", 0);
                                }
                            } else {
                                if (Build.VERSION.SDK_INT >= 29) {
                                    IMEI = Constants.getAndroidID(InitialLoginActivity.this);
                                    if (IMEI == null)
                                        IMEI = uuID;
                                } else {
                                    IMEI = getDeviceIdBySlot(this.context, "getDeviceId", 1);
                                }
                            }
                        } catch (GeminiMethodNotFoundException e) {
                        }
                        // Unlike the chooser path, SIM_no, SIM_SLOT and SubID come straight from
                        // the subscription rather than from a matched row.
                        if (IMEI != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("Mobile_no", result_array[2]);
                            bundle.putString("Name", result_array[1]);
                            bundle.putString("Payroll_no", Payroll_no);
                            bundle.putString("SIM_no", subInfo.getIccId());
                            bundle.putString("IMEI_no", IMEI);
                            bundle.putString("SIM_SLOT", String.valueOf(subInfo.getSimSlotIndex()));
                            bundle.putString("SubID", String.valueOf(subInfo.getSubscriptionId()));
                            if (result_array.length > 3) {
                                bundle.putString("OTP_TYPING_FLAG", result_array[3]);
                            }
                            Intent Register_Intent = new Intent(getApplicationContext(), OTPActivity.class);
                            Register_Intent.putExtras(bundle);
                            startActivity(Register_Intent);
                            finish();

                        } else {
                            Toast.makeText(InitialLoginActivity.this, "Failed retrieving device details.Error in validating user", Toast.LENGTH_SHORT).show();
                        }


                    }
                } else {
                    Toast.makeText(this, "No sim detected", Toast.LENGTH_LONG).show();
                }
            } else {

                // Below API 22, or with no context, the SIM is read through TelephonyManager;
                // SIM_SLOT is fixed at "0" and no SubID is sent. Exceptions are only printed, so
                // OTPActivity still opens with whatever identifiers were read, starting from empty
                // strings.
                TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                String IMEI = "", SIM_NO = "";
                try {
                    if (Build.VERSION.SDK_INT >= 29) {
                        IMEI = Constants.getAndroidID(InitialLoginActivity.this);
                        if (IMEI == null)
                            IMEI = uuID;
                    } else {
                        IMEI = telephony.getDeviceId();

                    }
                    SIM_NO = telephony.getSimSerialNumber();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent onClickIntent = new Intent(getApplicationContext(), OTPActivity.class);
                Bundle onClickBundle = new Bundle();
                onClickBundle.putString("Mobile_no", result_array[2]);
                onClickBundle.putString("Name", result_array[1]);
                onClickBundle.putString("Payroll_no", Payroll_no);
                onClickBundle.putString("SIM_no", SIM_NO);
                onClickBundle.putString("IMEI_no", IMEI);
                onClickBundle.putString("SIM_SLOT", "0");
                if (result_array.length > 3) {
                    onClickBundle.putString("OTP_TYPING_FLAG", result_array[3]);
                }
                onClickIntent.putExtras(onClickBundle);
                startActivity(onClickIntent);
                finish();
            }// below API 22 or no context

        } else {
            // Too few reply fields: the password is cleared and the user is told to contact the
            // GIS team.
            password_et.setText("");
            AlertDialog.Builder builder = new AlertDialog.Builder(InitialLoginActivity.this);
            builder.setMessage("Insufficient user data.Please contact GIS Team.").setCancelable(true).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog alert_Dialog = builder.create();
            alert_Dialog.show();
        }// else insufficient data from server

    }

    /**
     * Sends the non-roaming mail request for one payroll number off the main thread, reusing the
     * shared progress dialog field.
     */
    private class Send_ADSMail_AsyncTask extends AsyncTask<String, Void, String> {
        String result;

        @Override
        protected String doInBackground(String... args) {
            String Payroll_No = args[0];
            result = Send_ADS_Mail(Payroll_No);
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(InitialLoginActivity.this, "Please Wait", "sending mail... ", true);
        }

        @Override
        protected void onPostExecute(String result) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (result != null) {
                // Only an exact "true" counts as sent. It sets email_flag, so later sendmail
                // replies at the counter limit show the already-sent notice instead of offering
                // the mail again. Any other text, including the fixed connection message, shows a
                // failure toast.
                if (result.equals("true")) {
                    SharedPreferences.Editor editor = getSharedPreferences("sendemail_prefs", MODE_PRIVATE).edit();
                    editor.putBoolean("email_flag", true);
                    editor.commit();
                    AlertDialog.Builder builder = new AlertDialog.Builder(InitialLoginActivity.this);
                    builder.setMessage("Mail Send successfully.\nYou will be able to access this application once  you receive a revert from concerned IT department informing needful has been done.").setCancelable(true).setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    Toast.makeText(InitialLoginActivity.this, "Failed to send mail", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(InitialLoginActivity.this, "Connection Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Checked exception from getDeviceIdBySlot whose message is the method name that could not be
     * invoked. Callers here catch and ignore it and rely on IMEI staying null to show the failure
     * toast.
     */
    private static class GeminiMethodNotFoundException extends Exception {

        private static final long serialVersionUID = -996812356902545308L;

        public GeminiMethodNotFoundException(String info) {
            super(info);

        }
    }
    /**
     * Follows the same request pattern as get_Register_User_Details, but calls
     * Send_Mail_NonRoaming with only the payroll number and uses entry 7 of the credential arrays.
     * Failures return the same fixed connection message.
     */
    private String Send_ADS_Mail(String Payroll_No) {
        String response;
        SoapObject soapObject = new SoapObject("http://tempuri.org/", "Send_Mail_NonRoaming");
        soapObject.addProperty("payroll", Payroll_No);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut=new Element[1];
        envelope.headerOut[0] =WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(7)),encryption.decryptOrNull(getServiceCredential().get(7)));


        SharedPreferences sharedPreferences= getSharedPreferences("serverip_log", MODE_PRIVATE);
        String server_ip= encryption.decryptOrNull(sharedPreferences.getString("server_ip", ""));

        try {
            SoapPrimitive resultString = (SoapPrimitive) NetworkHelper.call(InitialLoginActivity.this,soapObject , envelope, server_ip+"/giswebservices/app/easegis/mobileldap/Service.asmx", 60 * 1000).getResponse();
            Log.e("response", resultString.toString());
            response = resultString.toString();
        } catch (Exception e) {
            response = "Connection error! Please try again.";
        }
        return response;
    }

    /**
     * Returns a new modifiable list of the encrypted service usernames from resources. Callers
     * decrypt the entry for their operation: index 8 for registration and index 7 for the mail
     * request.
     */
    public ArrayList<String> getServiceUsername() {
        String Service_Username[] = getResources().getStringArray(R.array.service_username);
        return new ArrayList<>(Arrays.asList(Service_Username));
    }

    /**
     * Parallel to getServiceUsername. The two arrays must stay index-aligned, because the same
     * index pairs a username with its credential.
     */
    public ArrayList<String> getServiceCredential() {
        String Service_Credential[] = getResources().getStringArray(R.array.service_pass);
        return new ArrayList<>(Arrays.asList(Service_Credential));
    }
}
