package com.peltavel.easegis.inc_recovery_wap.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.usb.UsbManager;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.barcode.BarcodeEditText;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.inc_recovery_wap.Model.AuthPersons;
import com.peltavel.easegis.inc_recovery_wap.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery_wap.Model.OrderDataDetails;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;
import com.peltavel.easegis.inc_recovery_wap.dialog.FaceAuthDialog;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.OpticalReadingActivity;
import com.peltavel.easegis.inc_recovery_wap.opticalreading.ReadingDataType;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Order details screen that also receives location updates from both the Android and the Play
 * services listener interfaces.
 */
public class IncDetailsActivity extends MyBaseActivity implements LocationListener,
        com.google.android.gms.location.LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult> {

    private static final String TAG;

    String Payroll_no;

    public DbhelperINCR dbhelperINCR;
    OrderDataDetails orderdata;
    IncRecovery incRecoveryData;

    private ReadingDataType readingDataType;
    private boolean isZdrpOldMeter;
    private List<UsbSerialPort> mEntries;
    private UsbManager mUsbManager;
    private String readMode;
    private int OpticalRdgCounter, zdrpOldRdgCounter;
    private List<AuthPersons> personsList;
    private String StartJobTime;
    private String EndJobTime;
    public String option;
    private int faceCountInc;
    EditText etOldMeterReading, eddNewReadingKwh;
    TextView oldMeterReadingTV, readingKWHTV;
    BarcodeEditText eddNewMeter;
    Spinner spnMeterNo;
    private Context context;
    public boolean isMeterSealVerified = false;
    SharedPreferences FRAuthShare;
    ConnectionDetector cd;


    private void zdinZdrpEtNewReading() {
        // Once the counter reaches 2, the user picks between optical and manual reading instead of
        // going straight to optical.
        if (OpticalRdgCounter >= 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Choose Reading Medium")
                    .setIcon(R.drawable.ic_alert_bell)
                    .setTitle("Warning");

            builder.setPositiveButton("OPTICAL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent(IncDetailsActivity.this, OpticalReadingActivity.class);
                    readingDataType = ReadingDataType.CurrentReading;

                    String meter = "";
                    // "ZDIN-T02" also contains "ZDIN", so it takes this branch. Options with
                    // neither ZDIN nor ZDRP close the dialog without starting a reading.
                    if (option.contains("ZDIN")) {
                        meter = eddNewMeter.getText().toString().trim();
                        Log.e(TAG, "ZDIN meter no: " + meter);

                    } else if (option.contains("ZDRP")) {
                        isZdrpOldMeter = false;
                        meter = eddNewMeter.getText().toString().trim();
                        Log.e(TAG, "ZDIN meter no: " + meter);
                    } else {
                        dialog.dismiss();
                        return;
                    }

                    // meter number must be entered before taking a reading
                    if (meter.trim().isEmpty()) {
                        Toast.makeText(IncDetailsActivity.this, "Enter Meter number, before taking reading.", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        return;
                    }

                    intent.putExtra("KEY_CURRENT_METER_NO", meter);
                    intent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                    // In this path the make type is always sent empty.
                    intent.putExtra("KEY_METER_MAKE_TYPE", "");
                    // Every optical reading launch in this class uses request code 1111.
                    IncDetailsActivity.this.startActivityForResult(intent, 1111);
                }
            });
            builder.setNegativeButton("MANUAL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // MANUAL makes the field editable and removes its click listener, so tapping
                    // it no longer starts a reading. The label then shows mode "M" in red.
                    eddNewReadingKwh.setFocusableInTouchMode(true);
                    eddNewReadingKwh.setOnClickListener(null);
                    eddNewReadingKwh.requestFocus();
                    readMode = "M";
                    readingKWHTV.setText("Reading KWH - " + readMode);
                    readingKWHTV.setTextColor(Color.RED);
                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        } else {
            if (option.contains("ZDIN-T02")) {
                // For ZDIN-T02 the meter comes from the spinner, and position 0 counts as no meter
                // chosen.
                if (spnMeterNo.getSelectedItemPosition() == 0) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Enter Meter number, before taking reading.")
                            .setCancelable(false)
                            .setIcon(R.drawable.ic_alert_bell)
                            .setTitle("Warning")
                            .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                    return;
                }
            } else {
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

                    AlertDialog alert = builder.create();
                    alert.show();
                    return;
                }
            }

            Intent intent = new Intent(IncDetailsActivity.this, OpticalReadingActivity.class);
            readingDataType = ReadingDataType.CurrentReading;

            // This needs a non-null make type from incRecoveryData. An empty value is looked up by
            // meter number in the local database.
            String make_type = incRecoveryData.getMeter_Type();
            String meter = "";
            if (option.contains("ZDIN")) {
                if (option.contains("ZDIN-T02")) {
                    meter = spnMeterNo.getSelectedItem().toString();
                } else {
                    meter = eddNewMeter.getText().toString().trim();
                }
                Log.e(TAG, "ZDIN meter no: " + meter);

            } else if (option.contains("ZDRP")) {
                // Set false here and true in zdrpEtOldMeterReading, so the flag tracks whether the
                // old or the new meter reading was requested last.
                isZdrpOldMeter = false;
                meter = eddNewMeter.getText().toString().trim();
                Log.e(TAG, "ZDIN meter no: " + meter);
            } else {
                // Options with neither ZDIN nor ZDRP start no reading.
                return;
            }

            // check if make type is empty then try to read from db
            if (make_type.isEmpty()) {
                make_type = dbhelperINCR.getMakeTypeForNewMeter(meter);
            }

            Log.e(TAG, "meter no: " + meter);
            Log.e(TAG, "make type: " + make_type);

            intent.putExtra("KEY_CURRENT_METER_NO", meter);
            intent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
            intent.putExtra("KEY_METER_MAKE_TYPE", make_type);
            startActivityForResult(intent, 1111);
        }
    }

    private void zdrpEtOldMeterReading() {
        // Set before the branch, so it stays true even when MANUAL is chosen in the dialog.
        isZdrpOldMeter = true;
        if (zdrpOldRdgCounter >= 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Choose Reading Medium")
                    .setIcon(R.drawable.ic_alert_bell)
                    .setTitle("Warning");

            builder.setPositiveButton("OPTICAL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent(IncDetailsActivity.this, OpticalReadingActivity.class);
                    readingDataType = ReadingDataType.CurrentReading;

                    String meter_no = "";
                    String meterMakeType = "";
                    // Only ZDRP orders have an old meter to read. Any other option just closes the
                    // dialog.
                    if (option.contains("ZDRP")) {
                        meter_no = orderdata.getOLD_METER_NO().trim();
                        Log.e(TAG, "ZDRP old meter no: " + meter_no);

                        intent.putExtra("KEY_CURRENT_METER_NO", meter_no);
                        intent.putExtra("KEY_METER_MAKE_TYPE", meterMakeType);
                        intent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                        IncDetailsActivity.this.startActivityForResult(intent, 1111);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            builder.setNegativeButton("MANUAL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    etOldMeterReading.setFocusableInTouchMode(true);
                    etOldMeterReading.setOnClickListener(null);
                    etOldMeterReading.requestFocus();
                    readMode = "M";
                    oldMeterReadingTV.setText("Old Meter Reading - " + readMode);
                    oldMeterReadingTV.setTextColor(Color.RED);
                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            Intent intent = new Intent(IncDetailsActivity.this, OpticalReadingActivity.class);
            // The old meter reading is also requested as CurrentReading.
            readingDataType = ReadingDataType.CurrentReading;

            // For ZDRP this default is replaced by the order's old meter type. For other options
            // nothing is launched.
            String meterMakeType = incRecoveryData.getMeter_Type();
            String meter_no = "";
            if (option.contains("ZDRP")) {
                meter_no = orderdata.getOLD_METER_NO().trim();
                meterMakeType = orderdata.getOLD_METER_TYPE();
                Log.e(TAG, "ZDRP old meter no: " + meter_no);

                intent.putExtra("KEY_CURRENT_METER_NO", meter_no);
                intent.putExtra("KEY_METER_MAKE_TYPE", meterMakeType);
                intent.putExtra("KEY_READING_DATA_TYPE", readingDataType);
                startActivityForResult(intent, 1111);
            }
        }
    }

    public void setMeterSealVerified(boolean meterSealVerified) {
        isMeterSealVerified = meterSealVerified;
    }

    /**
     * s must not be null.
     */
    public static String trimLeadingZeros(String s) {
        // The lookahead (?!$) keeps the last zero, so "00120" becomes "120" and "000" becomes "0"
        // instead of an empty string. Only leading zeros go; "1200" is unchanged.
        return s.replaceFirst("^0+(?!$)", "");
    }

    public String checkAnytype(String val){
        // Only the exact text "anyType{}" becomes "NA". Any other value, including empty, is
        // returned unchanged, and val must not be null.
        if(val.equals("anyType{}")) return "NA";

        return val;
    }

    private void showFaceAuthDialog() {
        cd = new ConnectionDetector(getApplicationContext());

        // Online, the helper list is fetched for the payroll number. Offline, the locally stored
        // helper list is used.
        if (cd.isConnectingToInternet()) {
            new INC_RCV_USER_HELPER_DETAILS().execute(Payroll_no);
        } else {
            personsList = dbhelperINCR.getHelperList();
            // context must be a FragmentActivity, or this cast throws.
            FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
            // The dialog reports the job start and end times back into StartJobTime and
            // EndJobTime.
            FaceAuthDialog faceAuthDialog = new FaceAuthDialog(context, 0, personsList, new FaceAuthDialog.JobTimes() {
                @Override
                public void startJobTime(String DateTime) {
                    StartJobTime = DateTime;
                }

                @Override
                public void endJobTime(String DateTime) {
                    EndJobTime = DateTime;
                }
            });

            faceAuthDialog.show(ft, "Tag");
        }
    }

    private void FRAuthCall() {
        SimpleDateFormat dft = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String FRAuthData = FRAuthShare.getString("Date", "");
        String[] StringArray;
        int submitedData;
        // The cache is used only when the stored "Date" equals today in dd/MM/yyyy form under the
        // default locale. Otherwise the face count is fetched again for this payroll number and
        // planner group.
        if (FRAuthData.isEmpty() || !FRAuthData.equalsIgnoreCase(dft.format(new Date()))) {
            new INC_RCV_ORDER_FACE_COUNT().execute(Payroll_no, incRecoveryData.getPlanner_grp());
        } else {
            String s = FRAuthShare.getString("Data", "");
            // The cached "Data" value is comma-separated and needs at least six fields. Field 1
            // picks the AEML branch, field 2 is the mode (R, A or other), field 3 must parse as an
            // int, and fields 4 and 5 are "Y" flags.
            StringArray = s.split(",");
            // && binds tighter than ||, so this returns unless Allow_Face_Auth is non-null and
            // equals "1" or "2", ignoring case.
            if (orderdata.getAllow_Face_Auth() == null || !orderdata.getAllow_Face_Auth().equalsIgnoreCase("1") && !orderdata.getAllow_Face_Auth().equalsIgnoreCase("2")) {
                return;
            }
            submitedData = dbhelperINCR.getOrderSubmitedPendingCount();
            faceCountInc = Integer.parseInt(StringArray[3]);

            if (StringArray[1].equalsIgnoreCase("AEML")) {
                if (StringArray[2].equalsIgnoreCase("R")) {
                    dbhelperINCR.getCountAllowFlagOrder(orderdata.getPLANNER_GROUP());

                    if (StringArray[4].equalsIgnoreCase("Y") || StringArray[5].equalsIgnoreCase("Y")) {
                        // With nothing submitted yet and field 4 set to "Y", the dialog shows
                        // right away.
                        if (submitedData == 0 && StringArray[4].equalsIgnoreCase("Y")) {
                            showFaceAuthDialog();
                        } else if (orderdata.getAllow_Flag() != null && (dbhelperINCR.getOrderINCCount(orderdata.getPLANNER_GROUP()) <= (faceCountInc + 1) - dbhelperINCR.getOrderINCCountDoneFace(orderdata.getPLANNER_GROUP()) || (dbhelperINCR.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1 && StringArray[5].equalsIgnoreCase("Y")))) {

                            showFaceAuthDialog();
                        } else if (orderdata.getAllow_Flag() == null && dbhelperINCR.getOrderINCCountDoneFaceUpdateOrder(orderdata.getPLANNER_GROUP()) < (faceCountInc + 2) && dbhelperINCR.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1 && StringArray[5].equalsIgnoreCase("Y")) {
                            showFaceAuthDialog();

                        } else if (orderdata.getAllow_Flag() != null && orderdata.getAllow_Flag().equalsIgnoreCase("1")) {

                            showFaceAuthDialog();
                        }
                    } else {
                        if (orderdata.getAllow_Flag() != null && orderdata.getAllow_Flag().equalsIgnoreCase("1")) {

                            showFaceAuthDialog();
                        }
                    }

                } else if (StringArray[2].equalsIgnoreCase("A")) {
                    showFaceAuthDialog();

                } else {
                    // A zero count skips the whole block, which also keeps % from throwing
                    // ArithmeticException.
                    if (faceCountInc != 0) {
                        // The int remainder is taken before widening to double, so range is a
                        // whole number. With faceCountInc 5, 10 submitted gives 0 and shows the
                        // dialog, while 7 gives 2 and does not. So the check fires on every fifth
                        // submission.
                        double range = submitedData % faceCountInc;
                        Toast.makeText(context, submitedData + "--" + range, Toast.LENGTH_SHORT).show();

                        if (range == 0) {

                            showFaceAuthDialog();

                        } else {
                            // When fewer than faceCountInc orders have been submitted, the dialog
                            // still shows for the only INC order of the planner group.
                            if (submitedData < faceCountInc) {
                                if (dbhelperINCR.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1) {
                                    showFaceAuthDialog();
                                }
                            }
                        }
                    }
                }

            } else {
                // Unlike the AEML branch, the count rule here does not require a non-null
                // Allow_Flag. Allow_Flag "1" is checked only after both count rules fail.
                if (StringArray[2].equalsIgnoreCase("R")) {
                    dbhelperINCR.getCountAllowFlagOrder(orderdata.getPLANNER_GROUP());
                    faceCountInc = Integer.parseInt(StringArray[3]);

                    if (StringArray[4].equalsIgnoreCase("Y") || StringArray[5].equalsIgnoreCase("Y")) {
                        if (submitedData == 0 && StringArray[4].equalsIgnoreCase("Y")) {
                            showFaceAuthDialog();
                        } else if (dbhelperINCR.getOrderINCCount(orderdata.getPLANNER_GROUP()) <= (faceCountInc + 1) - dbhelperINCR.getOrderINCCountDoneFace(orderdata.getPLANNER_GROUP()) || (dbhelperINCR.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1 && StringArray[5].equalsIgnoreCase("Y"))) {
                            showFaceAuthDialog();
                        } else {

                            if (orderdata.getAllow_Flag() != null && orderdata.getAllow_Flag().equalsIgnoreCase("1")) {
                                showFaceAuthDialog();
                            }
                        }
                    } else {
                        if (orderdata.getAllow_Flag() != null && orderdata.getAllow_Flag().equalsIgnoreCase("1")) {
                            showFaceAuthDialog();

                        }
                    }

                } else if (StringArray[2].equalsIgnoreCase("A")) {
                    showFaceAuthDialog();

                } else {
                    if (faceCountInc != 0) {
                        double range = submitedData % faceCountInc;
                        Toast.makeText(context, submitedData + "--" + range, Toast.LENGTH_SHORT).show();

                        if (range == 0) {
                            showFaceAuthDialog();

                        } else {
                            if (submitedData < faceCountInc) {
                                if (dbhelperINCR.getOrderINCCount(orderdata.getPLANNER_GROUP()) == 1) {
                                    showFaceAuthDialog();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void showDevices() {
        // Find all available drivers from attached devices.
        mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // One driver can expose several ports, and all of them are flattened into a single list.
        List<UsbSerialDriver> availableDrivers = UsbSerialProber.getDefaultProber().findAllDrivers(mUsbManager);

        List<UsbSerialPort> result = new ArrayList<>();
        for (UsbSerialDriver driver : availableDrivers) {
            List<UsbSerialPort> ports = driver.getPorts();
            // Logs "1 port" for one port and adds "s" otherwise, as in "2 ports".
            Log.e("Activity", String.format("+ %s: %s port%s",
                    driver, ports.size(), ports.size() == 1 ? "" : "s"));
            result.addAll(ports);
        }
        // mEntries must already be non-null. Its contents are replaced, not appended.
        mEntries.clear();
        mEntries.addAll(result);
    }

    public void MessageBox() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // OK reopens the terminal preview and passes the order number as the tuple key to
        // overwrite. Cancel only closes the dialog.
        builder.setPositiveButton("OK", (di, i) -> {
            navigateToWSTerminalScreenWithTupleOverwrite(true);
            di.dismiss();
        });
        builder.setNegativeButton("Cancel", (di, i) -> {
            di.dismiss();
        });
        builder.setTitle("Fetch Meter Details");
        String message = "Do you want to fetch meter '" +  "nnnnn" + "' data again ?";
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * true passes the order number as WSUpdatedTupleKeyAgainstOrderNo, and false passes "NA". Both
     * open CTerminalPreviewActivity for the same order.
     */
    public void navigateToWSTerminalScreenWithTupleOverwrite(boolean inBoolean){
        if (inBoolean) {
            Intent in = new Intent(IncDetailsActivity.this, CTerminalPreviewActivity.class);
            in.putExtra("OrderNo", orderdata.getORDER_NO());
            in.putExtra("WSUpdatedTupleKeyAgainstOrderNo", orderdata.getORDER_NO());
            startActivity(in);
        }else {
            Intent in = new Intent(IncDetailsActivity.this, CTerminalPreviewActivity.class);
            in.putExtra("OrderNo", orderdata.getORDER_NO());
            in.putExtra("WSUpdatedTupleKeyAgainstOrderNo", "NA");
            startActivity(in);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

}
