package com.peltavel.easegis.ltptwo.activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.material.snackbar.Snackbar;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.ltptwo.Utility.CheckFieldsForValidatation;
import com.peltavel.easegis.ltptwo.model.AuthPersons;
import com.peltavel.easegis.ltptwo.model.MasterModel;
import com.peltavel.easegis.ltptwo.model.OrderDataDetailsltp2;
import com.valdenia.locationstatus.ReceiveLocation;
import java.util.List;

/**
 * Collects order details and builds the caret-separated record in resStr before calling saveToDB.
 */
public class RecoveryDetailsActivityLtptwo extends MyBaseActivity implements LocationListener,
        com.google.android.gms.location.LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult>, ReceiveLocation {
    private static final String TAG = RecoveryDetailsActivityLtptwo.class.getSimpleName();
    private OrderDataDetailsltp2 model;
    /**
     * When true, validatedMeterNo is appended as the last record field.
     */
    private boolean isMeterWitinSameCOID = false;

    private String validatedMeterNo = "";


    private Context context;
    private double currentLatitude;
    private double currentLongitude;
    private double accuracy;
    /**
     * A zero in any u* value means that fix is not used.
     */
    private double uLatitude;
    private double uLongitude;
    private double uAccuracy;

    private MeterReadingTextWatcher textWatcherAck;


    private CheckBox cbNotice;


    private EditText etMeterNo;
    private EditText etEmailId;
    private EditText etNearstTappingNo;
    private EditText etReadingAtRemoval;
    private EditText etReadingAtDisconnection;
    private EditText etReadingAtRemoval2;
    private EditText etReadingAtDisconnection2;
    private EditText etAckAcknowledgedBy;
    private EditText etNewMeterNo;
    private EditText etAckContactNo;
    private EditText etPromise2payDate;


    private LinearLayout llReadingAtDisconnection2, llReadingAtRemoval2, llPending, llZdrm1, llZdrm2, llReconnectionReading2, llAcknowledgedCopyDetails, llPromise2pay;

    private EditText etMeterReading;
    private EditText etAcknowledgedBy;
    private EditText etContactNo;

    private EditText etReconnectionReading;
    private EditText etReconnectionReading2;

    private List<AuthPersons> personsList;


    private Spinner spCustomerStatus, spRecoveryStatus, spSupplyStatus;
    private Spinner spPremiseType, spPremiseStatus;
    private Spinner spDemolishedBy;
    private RadioGroup rgMeterRemoved;
    private RadioButton rbMeterRemoved, rbMeterNotRemoved;
    private CheckBox cbSupplyRecon;

    private Spinner spPending;

    private String type;

    private String StartJobTime;
    private String EndJobTime;

    String Distance_Capping;
    ProgressDialog dialog;
    /**
     * Holds the last record built by validateSave, which sets it before any save path runs.
     */
    String resStr;
    String PrintFlag;

    private void validateSave() {

        // The pending selection is read once and drives every branch below, so spPending must have
        // a selected item.
        MasterModel masterModel = (MasterModel) spPending.getSelectedItem();
        // The flags start true so that hidden sections do not block the save.
        boolean flag1 = true, flag2 = true, flag3 = true;

        if (llZdrm1.getVisibility() == View.VISIBLE) {
            // Focusability is raised only while the checks run and is restored afterwards, so
            // validating leaves the field's editable state as it was.
            boolean isFocusable = etMeterReading.isFocusableInTouchMode();

            if (etMeterReading != null && etMeterReading.getVisibility() == View.VISIBLE) {
                etMeterReading.setFocusableInTouchMode(true);
            }

            flag1 = CheckFieldsForValidatation.checkFocusablesEditText(llZdrm1);
            flag2 = CheckFieldsForValidatation.checkTouchablesSpinner(llZdrm1);
            flag3 = CheckFieldsForValidatation.checkFocusablesEditText(llAcknowledgedCopyDetails);
            if (etMeterReading != null && etMeterReading.getVisibility() == View.VISIBLE) {
                etMeterReading.setFocusableInTouchMode(isFocusable);
            }
        } else if (llZdrm2.getVisibility() == View.VISIBLE) {

            // For pending ids other than 0, 8 and 9 this section is not checked, and flag1 and
            // flag2 stay true. For P20 the tags on the acknowledged-by field and the pending
            // spinner are cleared before the check.
            if (masterModel.getId().equals("0") || masterModel.getId().equals("8") || masterModel.getId().equals("9")) {
                try {
                    // A null type throws here and is caught, which skips only the tag reset.
                    if (type.equals("P20")) {
                        etAcknowledgedBy.setTag(null);
                        spPending.setTag(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                flag1 = CheckFieldsForValidatation.checkFocusablesEditText(llZdrm2);
                flag2 = CheckFieldsForValidatation.checkTouchablesSpinner(llZdrm2);
            }

            // This runs after the section check above, so validation still sees the old text. The
            // watcher is detached so that setText(null) does not trigger it.
            if (masterModel.getId().equals("8") || masterModel.getId().equals("9")) {
                etAcknowledgedBy.removeTextChangedListener(textWatcherAck);
                etAcknowledgedBy.setText(null);
                etAcknowledgedBy.addTextChangedListener(textWatcherAck);
            }
        }

        // For R03 and D07 a meter-removed choice is required before anything else is checked or
        // saved. A value of -1 means no radio button is selected.
        if ((type.equals("R03") ||type.equals("D07") ) && rgMeterRemoved.getCheckedRadioButtonId() == -1) {
            try {
                Snackbar.make(rgMeterRemoved, "Please check meter removed or not.", Snackbar.LENGTH_INDEFINITE).
                        setAction("Okay", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).setActionTextColor(ContextCompat.getColor(context, android.R.color.white)).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Please check meter removed or not.", Toast.LENGTH_SHORT).show();

            }
        } else {

            // The date field is made focusable only while it is checked. The result replaces flag1
            // from the section checks above.
            if (!masterModel.getId().equals("0") && llPromise2pay.getVisibility() == View.VISIBLE &&
                    TextUtils.isEmpty(etPromise2payDate.getText())) {
                etPromise2payDate.setFocusableInTouchMode(true);
                flag1 = CheckFieldsForValidatation.checkFocusablesEditText(llPromise2pay);
                etPromise2payDate.setFocusableInTouchMode(false);
            }

            if (flag1 && flag2 && flag3) {
                String STJT = StartJobTime;
                String ETJT = EndJobTime;

                String slave_names = "";

                // Only persons with a face image are listed, joined by commas with no trailing
                // comma. For example, payroll numbers 101 and 103 with a face and 102 without give
                // "101,103". If no person matches, the result is "".
                for (AuthPersons authPersons : personsList) {

                    if (authPersons.getFaceImage() == null || authPersons.getFaceImage().isEmpty()) {
                    } else {
                        if (slave_names.isEmpty()) {
                            slave_names = authPersons.getPayroll_no();
                        } else {
                            slave_names = slave_names + "," + authPersons.getPayroll_no();
                        }
                    }
                }

                String Flat, Flong, Facc;

                // The u* fix is used only when latitude, longitude and accuracy are all non-zero;
                // zero in any of them falls back to the current fix. Accuracy is rounded to whole
                // units, so 12.6 becomes "13".
                if (uLongitude != 0 && uLatitude != 0 && uAccuracy != 0) {
                    Flat = String.valueOf(uLatitude);
                    Flong = String.valueOf(uLongitude);
                    Facc = String.valueOf(Math.round(uAccuracy));
                } else {
                    Flat = String.valueOf(currentLatitude);
                    Flong = String.valueOf(currentLongitude);
                    Facc = String.valueOf(Math.round(accuracy));
                }
                String meterReading = "";
                String disconnectionReading = "";
                String premiseType = "";
                String premiseStatus = "";
                String customerStatus = "";
                String nearestTappingNo = "";
                String contactNo = "";
                String acknowledgedBy = "";
                String activityCode = "";
                String recoveryStatus = "";
                String removalReading = "";
                String demolishedBy = "";
                String meterNo = "";
                String supplyStatus = "";
                String noticeFiledFlag = "";
                String meterRemovedFlag = "";
                String reconnectionReading = "";
                String promise2payDate = "";
                String reConSumair = "";
                String emailId = "";
                // Only the fields that belong to the order type are filled. Any other type leaves
                // every field empty, and the save switch below then saves nothing.
                switch (type) {
                    case "P20":
                        contactNo = etContactNo.getText().toString().trim();
                        acknowledgedBy = etAcknowledgedBy.getText().toString().trim();
                        activityCode = ((MasterModel) spPending.getSelectedItem()).getActivity_code();

                        break;
                    case "C02": {

                        contactNo = etContactNo.getText().toString().trim();
                        reConSumair = cbSupplyRecon.isChecked() ? "1" : "0";
                        reconnectionReading = etReconnectionReading.getText().toString();
                        // When the second register row is visible, the two readings are joined by
                        // a comma, e.g. "1200,340".
                        reconnectionReading += llReconnectionReading2.getVisibility() == View.VISIBLE ? "," + etReconnectionReading2.getText().toString() : "";
                        break;
                    }
                    case "R03":
                    case "D07":
                        // The check above guarantees a selected radio button for these types, so
                        // the empty value is not reached.
                        meterRemovedFlag = rbMeterRemoved.isChecked() ? "1" : rbMeterNotRemoved.isChecked() ? "0" : "";
                        contactNo = etContactNo.getText().toString().trim();
                        acknowledgedBy = etAcknowledgedBy.getText().toString().trim();
                        removalReading = etReadingAtRemoval.getText().toString().trim();
                        removalReading += llReadingAtRemoval2.getVisibility() == View.VISIBLE ? "," + etReadingAtRemoval2.getText().toString().trim() : "";
                        meterNo = etNewMeterNo.getText().toString();

                        if (masterModel.getId().equals("8") || masterModel.getId().equals("9")) {
                            removalReading = etReadingAtRemoval.getText().toString().trim();
                            removalReading += llReadingAtRemoval2.getVisibility() == View.VISIBLE ? "," + etReadingAtRemoval2.getText().toString().trim() : "";
                        }
                        activityCode = ((MasterModel) spPending.getSelectedItem()).getActivity_code();
                        break;
                    case "D05":
                        // The D05 fields depend on the pending id. Id 0 takes contact,
                        // acknowledgement, reading and email; ids 8 and 9 take the reading and
                        // activity code; any other id takes only the activity code.
                        if (masterModel.getId().equals("0")) {
                            contactNo = etContactNo.getText().toString().trim();
                            acknowledgedBy = etAcknowledgedBy.getText().toString().trim();
                            disconnectionReading = etReadingAtDisconnection.getText().toString().trim();
                            disconnectionReading += llReadingAtDisconnection2.getVisibility() == View.VISIBLE ? "," + etReadingAtDisconnection2.getText().toString().trim() : "";
                            emailId = etEmailId.getText().toString().trim();
                        } else if (masterModel.getId().equals("8") || masterModel.getId().equals("9")) {
                            disconnectionReading = etReadingAtDisconnection.getText().toString().trim();
                            disconnectionReading += llReadingAtDisconnection2.getVisibility() == View.VISIBLE ? "," + etReadingAtDisconnection2.getText().toString().trim() : "";
                            activityCode = ((MasterModel) spPending.getSelectedItem()).getActivity_code();
                        } else {
                            activityCode = ((MasterModel) spPending.getSelectedItem()).getActivity_code();
                        }
                        break;
                    case "R11":
                    case "R14":
                        premiseType = spPremiseType.getSelectedItem().toString().trim();
                        premiseStatus = spPremiseStatus.getSelectedItem().toString().trim();
                        demolishedBy = spDemolishedBy.getSelectedItem().toString().trim();
                        supplyStatus = spSupplyStatus.getSelectedItem().toString().trim();

                        customerStatus = spCustomerStatus.getSelectedItem().toString().trim();
                        recoveryStatus = spRecoveryStatus.getSelectedItem().toString().trim();
                        contactNo = etAckContactNo.getText().toString().trim();
                        acknowledgedBy = etAckAcknowledgedBy.getText().toString().trim();
                        meterNo = etMeterNo.getText().toString().trim();
                        meterReading = etMeterReading.getText().toString().trim();
                        nearestTappingNo = etNearstTappingNo.getText().toString().trim();
                        noticeFiledFlag = cbNotice.isChecked() ? "1" : "0";
                        break;
                }

                try {
                    // Left empty when the promise-to-pay section is hidden.
                    promise2payDate = llPromise2pay != null && llPromise2pay.getVisibility() == View.VISIBLE ? etPromise2payDate.getText().toString() : "";
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The record is positional and caret-separated, with 28 fields, or 29 when the
                // meter number is appended below. Fields not filled for the current type stay
                // empty but keep their slot. A value containing "^" would split into extra fields.
                // Commas inside a field join two register readings or the payroll numbers.
                resStr = contactNo + "^" + acknowledgedBy + "^" + meterNo + "^" + activityCode + "^" + removalReading
                        + "^" + premiseType + "^" + premiseStatus + "^" + demolishedBy + "^" + supplyStatus + "^" + meterReading + "^" + nearestTappingNo + "^" + customerStatus + "^"
                        + recoveryStatus + "^" + disconnectionReading + "^"
                        + emailId + "^" + reConSumair + "^" + reconnectionReading + "^" + noticeFiledFlag + "^" + Flat + "^" + Flong + "^" + Facc
                        + "^" + meterRemovedFlag + "^";
                // Any value other than "1" is written as "0".
                if (Distance_Capping.equals("1")) {
                    resStr = resStr + "1" + "^";
                } else {
                    resStr = resStr + "0" + "^";
                }
                // These values are written as they are; a null one appears as the text "null".
                resStr = resStr + PrintFlag + "^";
                resStr = resStr + promise2payDate + "^";
                resStr = resStr + STJT + "^";
                resStr = resStr + ETJT + "^";
                resStr = resStr + slave_names;
                // The extra field is added only when isMeterWitinSameCOID is set.
                if (isMeterWitinSameCOID) {
                    resStr = resStr + "^" + validatedMeterNo;
                }

                // Logs the full record, including contact number and coordinates, at debug level.
                Log.d(TAG, "validateSave: "+resStr);

                switch (type) {
                    case "P20":

                        // P20 also needs the pending spinner to pass its check before saving.
                        if (CheckFieldsForValidatation.checkTouchablesSpinner(llPending)) {
                            saveToDB();
                        }
                        break;
                    case "C02":
                        saveToDB();
                        break;
                    case "D07":
                        // If both removal readings are blank, the comparison is skipped and the
                        // order is saved. Otherwise the first reading is used, falling back to the
                        // second when the first is blank or 0. For example, "" and "4500" against
                        // a last reading of 4200 saves, while "4100" shows the dialog. Non-empty
                        // readings must be plain integers: Integer.parseInt throws on anything
                        // else and nothing here catches it.
                        if (etReadingAtRemoval.getText().toString().isEmpty() && etReadingAtRemoval2.getText().toString().isEmpty())
                            saveToDB();
                        else {
                            int removalRead = 0;


                            if (!etReadingAtRemoval.getText().toString().equals("")) {
                                removalRead = Integer.parseInt(etReadingAtRemoval.getText().toString());
                            } else {
                                removalRead = 0;
                            }

                            if (removalRead == 0) {
                                removalRead = Integer.parseInt(etReadingAtRemoval2.getText().toString());
                            }


                            if (removalRead >= Integer.parseInt(model.getLAST_PERIODIC_READING().toString()))

                                saveToDB();
                            else {


                                new AlertDialog.Builder(this)
                                        .setMessage("Current Reading Should be Greater than or Equal to Previous Reading")
                                        .setTitle("Order Update")
                                        .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                                dialogInterface.dismiss();
                                            }
                                        })
                                        .setCancelable(true)
                                        .show();


                            }
                        }
                        break;
                    case "R03":
                        saveToDB();
                        break;

                    case "D05":
                        try {

                            // Ids 0, 8 and 9 go through the reading checks; any other pending id
                            // saves directly.
                            if (masterModel.getId().equals("0") || masterModel.getId().equals("8") || masterModel.getId().equals("9")) {
                                // When the second register row is visible the reading holds at
                                // least ",". So the estimate prompt appears only when that row is
                                // hidden and the field is blank.
                                if (disconnectionReading.isEmpty()) {
                                    new AlertDialog.Builder(context).setTitle("Estimate reading").setMessage("Do you want to estimate reading?")
                                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    saveToDB();
                                                }
                                            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    }).show();
                                    return;
                                } else {

                                    int lastReading = 0;
                                    int readingAtDisconnection = 0;
                                    String lastPeriodicReading = model.getLAST_PERIODIC_READING();

                                    try {
                                        // An empty or non-numeric reading stays 0 here.
                                        readingAtDisconnection = Integer.parseInt(etReadingAtDisconnection.getText().toString().trim());
                                    } catch (Exception e) {
                                    }

                                    // Without a last periodic reading nothing is saved
                                    if (lastPeriodicReading != null && !lastPeriodicReading.isEmpty()) {
                                        try {
                                            // An unparsable last reading stays 0, so any reading
                                            // of 0 or more is saved.
                                            lastReading = Integer.parseInt(lastPeriodicReading);
                                        } catch (Exception e) {
                                        }
                                        // A reading equal to the last reading is accepted.
                                        if (readingAtDisconnection >= lastReading) {
                                            saveToDB();
                                        } else {

                                            // The error is set on whichever reading field is
                                            // visible, and nothing is saved.
                                            if (etReadingAtDisconnection.getVisibility() == View.VISIBLE)
                                                etReadingAtDisconnection.setError("Reading at the time of disconnection should be greater than last periodic reading.");

                                            if (etReadingAtRemoval.getVisibility() == View.VISIBLE)
                                                etReadingAtRemoval.setError("Reading at the time of disconnection should be greater than last periodic reading.");
                                            return;
                                        }
                                    }
                                    return;
                                }
                            } else {
                                saveToDB();
                                return;
                            }

                        } catch (Exception e) {
                        }
                        // Every path inside the try above returns, so this block runs only when
                        // the D05 checks throw. It then dismisses the progress dialog on the UI
                        // thread.
                        RecoveryDetailsActivityLtptwo.this.runOnUiThread(new Runnable() {
                            public void run() {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        break;

                    case "R11":
                    case "R14":
                        saveToDB();
                        break;
                }

            }
        }
    }


    /**
     * Maps ids "1" to "7" to activity codes, e.g. "3" gives "6030"; any other id gives "". A null
     * id throws, as any switch on a null String does.
     */
    private String getActivityCode(String id) {
        String acode = "";
        switch (id) {
            case "1":
                acode = "4010";
                break;
            case "2":
                acode = "1115";
                break;
            case "3":
                acode = "6030";
                break;
            case "4":
                acode = "5005";
                break;
            case "5":
                acode = "5015";
                break;
            case "6":
                acode = "5080";
                break;

            case "7":
                acode = "5081";
                break;
        }
        return acode;

    }

    /**
     * Ids "4" to "7" share one group code, and ids outside "1" to "7" give "".
     */
    private String getGroupCode(String id) {

        String groupcode = "";

        switch (id) {
            case "1":
                groupcode = "AC004";
                break;
            case "2":
                groupcode = "AC001";
                break;
            case "3":
                groupcode = "AC006";
                break;
            case "4":
            case "5":
            case "6":
            case "7":
                groupcode = "AC005";
                break;

        }

        return groupcode;
    }


}
