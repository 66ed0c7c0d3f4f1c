package com.peltavel.easegis.inc_recovery_wap.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.LocationListener;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.barcode.BarcodeEditText;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.inc_recovery_wap.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery_wap.Model.OrderDataDetails;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.OpticalReadingActivity;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.ReadingDataType;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class IncDetailsActivity extends MyBaseActivity implements LocationListener,
        com.google.android.gms.location.LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult> {

    private static final String TAG;

    IncRecovery incRecoveryData;
    OrderDataDetails orderdata;
    private Animation rotateAnimation;

    Encryption encryption;

    public DbhelperINCR dbhelperINCR;

    public String option;

    String Payroll_no;
    TextView readingKWHTV;
    TextView meterReadingTVZdiv;
    private EditText etMeterReading;
    EditText eddNewReadingKwh;

    BarcodeEditText eddNewMeter;

    EditText eddMonth1, eddMonth2, eddMonth3, eddMonth4,
            eddMonth5, eddMonth6;
    TextView tvdmonth1;
    private ReadingDataType readingDataType;

    private int zdrpMeterNumber;
    private int zdipMeterNumber;

    private boolean isZdivNewMeter;
    private String readMode;
    private int OpticalRdgCounter;
    private int zdivNewRdgCounter;


    EditText etReadingAtRemoval;
    TextView tv_reading_at_removal;
    private int ZDIV_ZSIP_current_btn;

    /**
     * Returns either the server's location response or a fixed error text. Both are plain strings,
     * so callers can only tell them apart by content.
     */
    public String getCALocation() {

        String status = "";

        SoapObject request = new SoapObject("http://tempuri.org/",
                "Recovery_getLocation");
        request.addProperty("payroll", Payroll_no);
        request.addProperty("MRU", orderdata.getMRU());
        request.addProperty("meterNo", orderdata.getMETER_NO());
        request.addProperty("caNumber", orderdata.getCONTRACT_ACCOUNT());
        request.addProperty("co_id", orderdata.getCOID());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        String username = encryption.decryptOrNull((String) getServiceUsername().get(23));
        String password = encryption.decryptOrNull((String) getServiceCredential().get(23));

        // The service expects a single auth header built from the decrypted credentials.
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(username, password);

        SharedPreferences sp = getSharedPreferences("serverip_log", 0);
        String serverip = encryption.decryptOrNull(sp.getString("server_ip", ""));

        try {
            // Any failure, including a non-primitive response, ends in the catch below. The caller
            // then gets a fixed error message rather than an exception.
            SoapPrimitive resultString = (SoapPrimitive) NetworkHelper.call(this, request,
                    envelope, serverip + "/giswebservices/app/easegis/mobileldap/Service.asmx", 50000).getResponse();
            status = resultString.toString();
            return status;
        } catch (Exception e) {
            // This exact message is what callers see on any network or parsing failure.
            status = "Some error occurred. Please try again.";
        }

        return status;
    }

    private void animateSync(View view, boolean animate) {
        if (animate) {
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            view.startAnimation(rotateAnimation);
        } else {
            // Setting the repeat count to zero lets the running cycle finish instead of stopping
            // the view mid-rotation.
            rotateAnimation.setRepeatCount(0);
        }
    }


    /**
     * Picks the meter number for the current order option. Codes are checked in a fixed order
     * (ZDIV/ZSIP, then ZDRP, ZDRM, ZDIN), so an option containing several codes takes the first
     * matching branch.
     */
    public String getMeterNo() {

        if (option.contains("ZDIV") || option.contains("ZSIP")) {

            if (zdipMeterNumber == 1) {

                // With a single meter index, the button selection decides between the first and
                // second meter number on the order.
                if (ZDIV_ZSIP_current_btn == 1) {
                    return orderdata.getMETER_NO();
                } else {
                    return orderdata.getMETER_NO2();
                }

            } else if (zdipMeterNumber == 2) {

                // For the second meter, the number must come from a visible, non-empty scan field.
                // Otherwise the user is told to scan first and execution falls through to the null
                // return.
                if (eddNewMeter != null && eddNewMeter.getVisibility() == View.VISIBLE && !eddNewMeter.getText().toString().isEmpty()) {

                    return eddNewMeter.getText().toString();

                } else {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                    builder.setMessage("Scan meter number before taking reading");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });

                    android.app.AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        } else if (option.contains("ZDRP")) {
            if (zdrpMeterNumber == 1) {
                return orderdata.getOLD_METER_NO();
            } else if (zdrpMeterNumber == 2) {
                if (eddNewMeter != null && eddNewMeter.getVisibility() == View.VISIBLE && !eddNewMeter.getText().toString().isEmpty()) {
                    return eddNewMeter.getText().toString();
                } else {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                    builder.setMessage("Scan meter number before taking reading");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });

                    android.app.AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        } else if (option.contains("ZDRM")) {
            return orderdata.getOLD_METER_NO();
        } else if (option.contains("ZDIN")) {
            if (eddNewMeter != null && eddNewMeter.getVisibility() == View.VISIBLE && !eddNewMeter.getText().toString().isEmpty()) {
                return eddNewMeter.getText().toString();
            } else {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                builder.setMessage("Scan meter number before taking reading");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });

                android.app.AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }
        // Null is returned whenever no meter number is available: when a required scan is missing
        // (after the dialog is shown), when the meter index is neither 1 nor 2, or when the option
        // matches no known code. Callers must handle null.
        return null;
    }

    private void IPISNewCurrentReadingClick() {

        Intent readingIntent;

        // Set before any dialog or launch, so the flag already marks the new meter when a reading
        // comes back under the shared request code.
        isZdivNewMeter = true;

        // Once the counter reaches two, let the user choose optical or manual reading
        if (zdivNewRdgCounter >= 2) {

            AlertDialog.Builder builder1 = new AlertDialog.Builder(IncDetailsActivity.this);
            builder1.setMessage("Choose Reading Medium")
                    .setIcon(R.drawable.ic_alert_bell)
                    .setTitle("Warning")
                    .setPositiveButton("OPTICAL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent readingIntent = new Intent(IncDetailsActivity.this, OpticalReadingActivity.class);
                            if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                readingDataType = ReadingDataType.CurrentReading;
                                // A blank new meter number blocks the optical launch. The warning
                                // only closes, and the user must enter the number and tap again.
                                if (eddNewMeter.getText().toString().trim().isEmpty()) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(IncDetailsActivity.this);
                                    builder.setMessage("Enter Meter number, before taking reading.")
                                            .setCancelable(false)
                                            .setIcon(R.drawable.ic_alert_bell)
                                            .setTitle("Warning")
                                            .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {

                                                }
                                            });
                                    builder.create().show();
                                    return;
                                }
                                String meterNo = eddNewMeter.getText().toString().trim();
                                // In this path the make type always comes from the local lookup by
                                // the entered meter number.
                                String meterType = dbhelperINCR.getMakeTypeForNewMeter(meterNo);
                                Log.e(TAG, "ZDIV ZSIP meter no: " + meterNo);
                                readingIntent.putExtra("KEY_CURRENT_METER_NO", meterNo);
                                readingIntent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                                readingIntent.putExtra("KEY_METER_MAKE_TYPE", meterType);

                                // All reading flows share request code 1111. The readingDataType
                                // field, set just before, tells the result which kind of reading
                                // was taken.
                                startActivityForResult(readingIntent, 1111);

                            } else {
                                // For options other than ZDIV/ZSIP, choosing optical only closes
                                // the dialog.
                                dialog.dismiss();
                            }

                        }
                    }).setNegativeButton("MANUAL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Manual entry makes the field editable and drops its click listener, so
                    // tapping it no longer starts the reading flow.
                    eddNewReadingKwh.setFocusableInTouchMode(true);
                    eddNewReadingKwh.setOnClickListener(null);
                    eddNewReadingKwh.requestFocus();
                    // M marks a manual reading; the label shows the mode in red.
                    readMode = "M";
                    readingKWHTV.setText("Reading KWH - " + readMode);
                    readingKWHTV.setTextColor(Color.RED);
                }
            });

            AlertDialog alert11 = builder1.create();
            alert11.show();

        } else {

            readingIntent = new Intent(this, OpticalReadingActivity.class);

            // The stored make type is preferred. The local lookup by meter number is used only
            // when it is empty.
            String meterType = incRecoveryData.getMeter_Type();

            // Options other than ZDIV/ZSIP launch nothing in the direct path.
            if (option.contains("ZDIV") || option.contains("ZSIP")) {

                readingDataType = ReadingDataType.CurrentReading;
                if (eddNewMeter.getText().toString().trim().isEmpty()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Enter Meter number, before taking reading.")
                            .setCancelable(false)
                            .setIcon(R.drawable.ic_alert_bell)
                            .setTitle("Warning")
                            .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    builder.create().show();
                    return;
                }
                String meterNo = eddNewMeter.getText().toString().trim();
                String makeType = meterType;
                if (makeType.isEmpty()) {
                    makeType = dbhelperINCR.getMakeTypeForNewMeter(meterNo);
                }

                Log.e(TAG, "ZDIV ZSIP meter no: " + meterNo);

                readingIntent.putExtra("KEY_CURRENT_METER_NO", meterNo);
                readingIntent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                readingIntent.putExtra("KEY_METER_MAKE_TYPE", makeType);

                startActivityForResult(readingIntent, 1111);

            }
        }

    }

    private void IPISSixReadingClick() {
        Intent ReadingIntent;

        // Cleared here so a returning reading is attributed to the existing meter, not the new
        // one.
        isZdivNewMeter = false;

        // Once the counter reaches two, let the user choose optical or manual reading
        if (OpticalRdgCounter >= 2) {

            AlertDialog.Builder builder1 = new AlertDialog.Builder(IncDetailsActivity.this);
            builder1.setMessage("Choose Reading Medium")
                    .setIcon(R.drawable.ic_alert_bell)
                    .setTitle("Warning")
                    .setPositiveButton("OPTICAL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent readingIntent = new Intent(IncDetailsActivity.this, OpticalReadingActivity.class);
                            if (option.contains("ZDIV") || option.contains("ZSIP")) {
                                // Requests the last six readings of the existing meter. The dialog
                                // path sends an empty make type, while the direct path sends the
                                // old meter type.
                                readingDataType = ReadingDataType.LastSixReading;
                                String meterNo = orderdata.getMETER_NO();
                                Log.e(TAG, "ZDIV ZSIP meter no: " + meterNo);
                                readingIntent.putExtra("KEY_CURRENT_METER_NO", meterNo);
                                readingIntent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                                readingIntent.putExtra("KEY_METER_MAKE_TYPE", "");

                                startActivityForResult(readingIntent, 1111);

                            } else {
                                dialog.dismiss();
                            }

                        }
                    }).setNegativeButton("MANUAL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // Manual mode unlocks all six month fields. Focus and the mode label apply
                    // only to the first (current) month.
                    eddMonth1.setFocusableInTouchMode(true);
                    eddMonth2.setFocusableInTouchMode(true);
                    eddMonth3.setFocusableInTouchMode(true);
                    eddMonth4.setFocusableInTouchMode(true);
                    eddMonth5.setFocusableInTouchMode(true);
                    eddMonth6.setFocusableInTouchMode(true);

                    eddMonth1.setOnClickListener(null);
                    eddMonth2.setOnClickListener(null);
                    eddMonth3.setOnClickListener(null);
                    eddMonth4.setOnClickListener(null);
                    eddMonth5.setOnClickListener(null);
                    eddMonth6.setOnClickListener(null);

                    eddMonth1.requestFocus();
                    readMode = "M";

                    tvdmonth1.setText("Reading 1 (Current) - " + readMode);
                    tvdmonth1.setTextColor(Color.RED);
                }
            });

            AlertDialog alert11 = builder1.create();
            alert11.show();

        } else {

            ReadingIntent = new Intent(this, OpticalReadingActivity.class);

            incRecoveryData.getMeter_Type();

            if (option.contains("ZDIV") || option.contains("ZSIP")) {

                readingDataType = ReadingDataType.LastSixReading;

                String meterNo = orderdata.getMETER_NO();
                String makeType = orderdata.getOLD_METER_TYPE();

                Log.e(TAG, "ZDIV ZSIP meter no: " + meterNo);

                ReadingIntent.putExtra("KEY_CURRENT_METER_NO", meterNo);
                ReadingIntent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                ReadingIntent.putExtra("KEY_METER_MAKE_TYPE", makeType);

                startActivityForResult(ReadingIntent, 1111);

            }
        }


    }

    /**
     * Takes the current reading of the existing meter. Only ZSIP is handled, so ZDIV orders launch
     * nothing here.
     */
    private void zsipEtMeterReading() {
        Intent readingIntent;

        // Once the counter reaches two, let the user choose optical or manual reading
        if (OpticalRdgCounter >= 2) {

            AlertDialog.Builder builder1 = new AlertDialog.Builder(IncDetailsActivity.this);
            builder1.setMessage("Choose Reading Medium")
                    .setIcon(R.drawable.ic_alert_bell)
                    .setTitle("Warning")
                    .setPositiveButton("OPTICAL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent readingIntent = new Intent(IncDetailsActivity.this, OpticalReadingActivity.class);
                            // Unlike the new-meter flow, no meter number check is made; the number
                            // comes from the order.
                            if (option.contains("ZSIP")) {
                                readingDataType = ReadingDataType.CurrentReading;


                                String meterNo = orderdata.getMETER_NO();

                                Log.e(TAG, "ZSIP meter no: " + meterNo);

                                readingIntent.putExtra("KEY_CURRENT_METER_NO", meterNo);
                                readingIntent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                                // Make type is left empty in the dialog path; the direct path
                                // below sends the old meter type.
                                readingIntent.putExtra("KEY_METER_MAKE_TYPE", "");

                                startActivityForResult(readingIntent, 1111);
                            } else {
                                dialog.dismiss();
                            }

                        }
                    }).setNegativeButton("MANUAL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    etMeterReading.setFocusableInTouchMode(true);
                    etMeterReading.setOnClickListener(null);
                    etMeterReading.requestFocus();
                    readMode = "M";
                    meterReadingTVZdiv.setText("Meter Reading - " + readMode);
                    meterReadingTVZdiv.setTextColor(Color.RED);
                }
            });

            AlertDialog alert11 = builder1.create();
            alert11.show();

        } else {

            readingIntent = new Intent(this, OpticalReadingActivity.class);

            incRecoveryData.getMeter_Type();

            if (option.contains("ZSIP")) {
                readingDataType = ReadingDataType.CurrentReading;

                String meterNo = orderdata.getMETER_NO();
                String makeType = orderdata.getOLD_METER_TYPE();

                Log.e(TAG, "ZSIP meter no: " + meterNo);

                readingIntent.putExtra("KEY_CURRENT_METER_NO", meterNo);
                readingIntent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                readingIntent.putExtra("KEY_METER_MAKE_TYPE", makeType);
                startActivityForResult(readingIntent, 1111);
            }
        }


    }

    /**
     * Takes the reading of the meter being removed, always identified by the old meter number on
     * the order.
     */
    private void zdrmReadingAtRemoval() {

        Intent readingIntent;

        // Once the counter reaches two, let the user choose optical or manual reading
        if (OpticalRdgCounter >= 2) {

            AlertDialog.Builder builder1 = new AlertDialog.Builder(IncDetailsActivity.this);
            builder1.setMessage("Choose Reading Medium")
                    .setIcon(R.drawable.ic_alert_bell)
                    .setTitle("Warning")
                    .setPositiveButton("OPTICAL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent readingIntent = new Intent(IncDetailsActivity.this, OpticalReadingActivity.class);
                            // The reading type is set before the option check, so it changes even
                            // when the option is not ZDRM and nothing is launched.
                            readingDataType = ReadingDataType.CurrentReading;
                            if (option.contains("ZDRM")) {


                                String meterNo = orderdata.getOLD_METER_NO();

                                Log.e(TAG, "ZDRM meter no: " + orderdata.getOLD_METER_NO());

                                readingIntent.putExtra("KEY_CURRENT_METER_NO", meterNo);
                                readingIntent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                                readingIntent.putExtra("KEY_METER_MAKE_TYPE", "");

                                startActivityForResult(readingIntent, 1111);
                            } else {
                                dialog.dismiss();
                            }

                        }
                    }).setNegativeButton("MANUAL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Manual entry unlocks the removal reading field and shows mode M in red on
                    // its label.
                    etReadingAtRemoval.setFocusableInTouchMode(true);
                    etReadingAtRemoval.setOnClickListener(null);
                    etReadingAtRemoval.requestFocus();
                    readMode = "M";
                    tv_reading_at_removal.setText("Reading at removal - " + readMode);
                    tv_reading_at_removal.setTextColor(Color.RED);
                }
            });

            AlertDialog alert11 = builder1.create();
            alert11.show();

        } else {

            readingIntent = new Intent(this, OpticalReadingActivity.class);
            // Same as the dialog path: the reading type is updated regardless of whether ZDRM
            // applies.
            readingDataType = ReadingDataType.CurrentReading;
            incRecoveryData.getMeter_Type();

            if (option.contains("ZDRM")) {

                String meterNo = orderdata.getOLD_METER_NO();
                String makeType = orderdata.getOLD_METER_TYPE();
                Log.e(TAG, "ZDRM meter no: " + orderdata.getOLD_METER_NO());

                readingIntent.putExtra("KEY_CURRENT_METER_NO", meterNo);
                readingIntent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                readingIntent.putExtra("KEY_METER_MAKE_TYPE", makeType);
                startActivityForResult(readingIntent, 1111);
            }
        }

    }
}
