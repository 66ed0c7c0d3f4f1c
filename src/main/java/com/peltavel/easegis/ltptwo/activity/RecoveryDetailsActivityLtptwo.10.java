package com.peltavel.easegis.ltptwo.activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationListener;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.OpticalReadingActivity;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.ReadingDataType;
import com.peltavel.easegis.ltptwo.model.OrderDataDetailsltp2;
import com.valdenia.locationstatus.ReceiveLocation;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Screen for recovery details. Of the location interfaces it implements, only ReceiveLocation's
 * callbacks are handled here; they keep the latest fix in uLatitude, uLongitude and uAccuracy.
 */
public class RecoveryDetailsActivityLtptwo extends MyBaseActivity implements LocationListener,
        com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<LocationSettingsResult>,
        ReceiveLocation {
    private static final String TAG;
    private OrderDataDetailsltp2 model;


    ProgressDialog dialog;
    Encryption encryption;
    private EditText etMeterReading, etReadingAtDisconnection, etReadingAtDisconnection2, etReconnectionReading2;
    private EditText etMeterNo;
    /**
     * Tap counters for the four reading fields. At 2 or more, a tap asks whether to read optically
     * or manually instead of going straight to the optical reader.
     */
    private int etMeterReadingClickedCounter = 0, etReadingAtDisconnectionClickedCounter = 0, etReadingAtDisconnection2ClickedCounter = 0,
            etReconnectionReading2ClickedCounter = 0;

    private ReadingDataType readingDataType;
    private String readMode;

    private Context context;

    /**
     * Reading for the second reconnected meter. It keys the optical reader by METER_NO2, not
     * METER_NO.
     */
    public void onReconnectingMeterClick2() {
        if (etReconnectionReading2ClickedCounter >= 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Choose Reading Medium")
                    .setIcon(R.drawable.ic_alert_bell)
                    .setTitle("Warning")
                    .setPositiveButton("OPTICAL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(RecoveryDetailsActivityLtptwo.this, OpticalReadingActivity.class);
                            readingDataType = ReadingDataType.CurrentReading;
                            String meterNo = model.getMETER_NO2();
                            Log.e(TAG, "meter type: " + "");
                            // Set before launching so the result path can tell an optical reading
                            // ("O") from a manual one ("M"). Only the direct path sends
                            // OLD_METER_TYPE; this one sends an empty make type.
                            readMode = "O";
                            intent.putExtra("KEY_CURRENT_METER_NO", meterNo);
                            intent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                            intent.putExtra("KEY_METER_MAKE_TYPE", "");
                            // All four reading fields launch with request code 1111, so the code
                            // alone does not say which field asked. readingDataType and readMode
                            // carry the state alongside it.
                            startActivityForResult(intent, 1111);
                        }
                    })
                    .setNegativeButton("MANUAL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            readMode = "M";
                            // Clearing the click listener and making the field touch-focusable
                            // lets later taps edit the text directly instead of reopening this
                            // chooser.
                            etReconnectionReading2.setFocusableInTouchMode(true);
                            etReconnectionReading2.setOnClickListener(null);
                            etReconnectionReading2.requestFocus();

                        }
                    });
            builder.create().show();
        } else {
            Intent intent = new Intent(this, OpticalReadingActivity.class);
            readingDataType = ReadingDataType.CurrentReading;
            String meterNo = model.getMETER_NO2();
            String meterType = model.getOLD_METER_TYPE();
            readMode = "O";
            intent.putExtra("KEY_CURRENT_METER_NO", meterNo);
            intent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
            intent.putExtra("KEY_METER_MAKE_TYPE", meterType);
            startActivityForResult(intent, 1111);
        }
    }

    /**
     * Same flow as onReconnectingMeterClick2, but for the first disconnection reading, keyed by
     * METER_NO.
     */
    public void onDisconnectionMeterClick() {
        if (etReadingAtDisconnectionClickedCounter >= 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Choose Reading Medium")
                    .setIcon(R.drawable.ic_alert_bell)
                    .setTitle("Warning")
                    .setPositiveButton("OPTICAL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(RecoveryDetailsActivityLtptwo.this, OpticalReadingActivity.class);
                            readingDataType = ReadingDataType.CurrentReading;
                            String meterNo = model.getMETER_NO();
                            Log.e(TAG, "meter type: " + "");
                            readMode = "O";
                            intent.putExtra("KEY_CURRENT_METER_NO", meterNo);
                            intent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                            intent.putExtra("KEY_METER_MAKE_TYPE", "");
                            startActivityForResult(intent, 1111);
                        }
                    })
                    .setNegativeButton("MANUAL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            readMode = "M";
                            etReadingAtDisconnection.setFocusableInTouchMode(true);
                            etReadingAtDisconnection.setOnClickListener(null);
                            etReadingAtDisconnection.requestFocus();

                        }
                    });
            builder.create().show();
        } else {
            Intent intent = new Intent(this, OpticalReadingActivity.class);
            readingDataType = ReadingDataType.CurrentReading;
            String meterNo = model.getMETER_NO();
            String meterType = model.getOLD_METER_TYPE();
            readMode = "O";
            intent.putExtra("KEY_CURRENT_METER_NO", meterNo);
            intent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
            intent.putExtra("KEY_METER_MAKE_TYPE", meterType);
            startActivityForResult(intent, 1111);
        }
    }

    /**
     * Second disconnection reading, keyed by METER_NO2 like the reconnection reading.
     */
    public void onDisconnectionMeterClick2() {
        if (etReadingAtDisconnection2ClickedCounter >= 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Choose Reading Medium")
                    .setIcon(R.drawable.ic_alert_bell)
                    .setTitle("Warning")
                    .setPositiveButton("OPTICAL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(RecoveryDetailsActivityLtptwo.this, OpticalReadingActivity.class);
                            readingDataType = ReadingDataType.CurrentReading;
                            String meterNo = model.getMETER_NO2();
                            Log.e(TAG, "meter type: " + "");
                            readMode = "O";
                            intent.putExtra("KEY_CURRENT_METER_NO", meterNo);
                            intent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                            intent.putExtra("KEY_METER_MAKE_TYPE", "");
                            startActivityForResult(intent, 1111);
                        }
                    })
                    .setNegativeButton("MANUAL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            readMode = "M";
                            etReadingAtDisconnection2.setFocusableInTouchMode(true);
                            etReadingAtDisconnection2.setOnClickListener(null);
                            etReadingAtDisconnection2.requestFocus();
                        }
                    });
            builder.create().show();
        } else {
            Intent intent = new Intent(this, OpticalReadingActivity.class);
            readingDataType = ReadingDataType.CurrentReading;
            String meterNo = model.getMETER_NO2();
            String meterType = model.getOLD_METER_TYPE();
            readMode = "O";
            intent.putExtra("KEY_CURRENT_METER_NO", meterNo);
            intent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
            intent.putExtra("KEY_METER_MAKE_TYPE", meterType);
            startActivityForResult(intent, 1111);
        }
    }

    /**
     * Unlike the other readings, the meter number comes from the etMeterNo field, not the model.
     * An empty or whitespace-only entry blocks the optical reader on both paths.
     */
    public void onMeterReadingClick() {
        if (etMeterReadingClickedCounter >= 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Choose Reading Medium")
                    .setIcon(R.drawable.ic_alert_bell)
                    .setTitle("Warning")
                    .setPositiveButton("OPTICAL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(RecoveryDetailsActivityLtptwo.this, OpticalReadingActivity.class);
                            readingDataType = ReadingDataType.CurrentReading;
                            String meterType = "";
                            Log.e(TAG, "meter type: " + "");
                            readMode = "O";
                            if (!etMeterNo.getText().toString().trim().isEmpty()) {
                                // The emptiness check trims, but the untrimmed text is what gets
                                // sent, so surrounding spaces reach the optical reader.
                                intent.putExtra("KEY_CURRENT_METER_NO", etMeterNo.getText().toString());
                                intent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                                intent.putExtra("KEY_METER_MAKE_TYPE", meterType);
                                startActivityForResult(intent, 1111);
                            } else {
                                Toast.makeText(RecoveryDetailsActivityLtptwo.this, "Enter Meter number, before taking reading.", Toast.LENGTH_SHORT).show();
                                // "dialog" here is the DialogInterface parameter, which shadows
                                // the ProgressDialog field of the same name.
                                dialog.dismiss();
                            }

                        }
                    })
                    .setNegativeButton("MANUAL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            readMode = "M";
                            etMeterReading.setFocusableInTouchMode(true);
                            etMeterReading.setOnClickListener(null);
                            etMeterReading.requestFocus();

                        }
                    });
            builder.create().show();
        } else {
            if (!etMeterNo.getText().toString().trim().isEmpty()) {
                Intent intent = new Intent(this, OpticalReadingActivity.class);
                readingDataType = ReadingDataType.CurrentReading;
                String meterNo = etMeterNo.getText().toString();
                String meterType = "";
                readMode = "O";
                intent.putExtra("KEY_CURRENT_METER_NO", meterNo);
                intent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                intent.putExtra("KEY_METER_MAKE_TYPE", meterType);
                startActivityForResult(intent, 1111);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Enter Meter number, before taking reading.")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_alert_bell)
                        .setTitle("Warning")
                        .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                builder.create().show();
            }
        }
    }

    private double uLatitude, uLongitude, uAccuracy;

    /**
     * Assigning the boxed Double to a double field unboxes it, so a null latitude or longitude
     * throws a NullPointerException.
     */
    @Override
    public void receiveLocation(Double Latitude, Double Longitude, boolean Gps) {
        uLatitude = Latitude;
        uLongitude = Longitude;
    }


    @Override
    public void Accuracy(float accuracy, String Provider, boolean geofence) {
        uAccuracy = accuracy;
    }

    /**
     * Blocking SOAP call that asks whether the meter belongs to the user's COID for this order. It
     * returns the server's text as is, or the fixed error message on any failure. A caller cannot
     * tell that message apart from a server reply with the same wording.
     */
    public String checkMeterWithinSameCOID(String meterno, String userCoid, String orderno) {
        String METHOD_NAME = "checkMeterWithinSameCOID";
        String meterStatus = "Some error occurred. Please try again.";
        SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
        request.addProperty("meter_no", meterno);
        request.addProperty("user_coid", userCoid);
        request.addProperty("Order_no", orderno);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        // Both the username and the credential are taken from entry 23 of their lists. The two
        // indexes must stay paired.
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(23)), encryption.decryptOrNull((String) getServiceCredential().get(23)));

        SharedPreferences pref = this.getSharedPreferences("serverip_log", 0); // 0 - for private mode
        String uServerIP = pref.getString("server_ip", "");
        // The server address is stored encrypted under "server_ip". With nothing stored, the
        // default "" is what gets decrypted.
        uServerIP = encryption.decryptOrNull(uServerIP);
        try {
            // A reply that is not a SoapPrimitive throws a ClassCastException. That lands in the
            // catch below and yields the error message.
            SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(this, request, envelope, uServerIP + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx", 50000).getResponse();
            meterStatus = response.toString();
        } catch (Exception e) {
            meterStatus = "Some error occurred. Please try again.";
        }
        return meterStatus;
    }

    /**
     * Same request pattern as checkMeterWithinSameCOID, but for GetMeterCountfromCOID. Its reply
     * is returned as the raw text, not parsed into a number.
     */
    public String CheckMorethenOnemeterExists(String SCOID) {
        String METHOD_NAME = "GetMeterCountfromCOID";
        String MeterCount = "Some error occurred. Please try again.";
        SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
        request.addProperty("sCOID", SCOID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];

        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull((String) getServiceUsername().get(23)), encryption.decryptOrNull((String) getServiceCredential().get(23)));

        // This uses the "context" field, not "this". The preferences lookup sits outside the try,
        // so if context is still null a NullPointerException reaches the caller instead of the
        // error message.
        SharedPreferences pref = context.getSharedPreferences("serverip_log", 0); // 0 - for private mode
        String uServerIP = pref.getString("server_ip", "");
        uServerIP = encryption.decryptOrNull(uServerIP);
        try {
            SoapPrimitive response = (SoapPrimitive) NetworkHelper.call(context, request, envelope, uServerIP + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx", 50000).getResponse();
            MeterCount = response.toString();
        } catch (Exception e) {
            MeterCount = "Some error occurred. Please try again.";
        }
        return MeterCount;

    }

    /**
     * "anyType{}" is the text ksoap2 gives for an empty element; it becomes "NA". Any other value
     * passes through unchanged, and a null argument throws a NullPointerException.
     */
    public String checkAnytype(String data) {
        return !data.equals("anyType{}") ? data : "NA";
    }
}
