package com.peltavel.easegis.inc_recovery_wap.activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.LocationListener;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.material.snackbar.Snackbar;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.barcode.BarcodeEditText;
import com.peltavel.easegis.inc_recovery_wap.Model.AuthPersons;
import com.peltavel.easegis.inc_recovery_wap.Model.MasterModel;
import com.peltavel.easegis.inc_recovery_wap.Model.OrderDataDetails;
import com.peltavel.easegis.inc_recovery_wap.Model.SubOrderData;
import com.peltavel.easegis.inc_recovery_wap.Utility.CheckFieldsForValidatation;
import com.peltavel.easegis.inc_recovery_wap.adapter.MultiSelectionSpinner;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;
import com.peltavel.easegis.inc_recovery_wap.dialog.MeterSealVerificationDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class IncDetailsActivity extends MyBaseActivity implements LocationListener,
        com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<LocationSettingsResult> {

    private MasterModel PendingReasonSelected;
    private double accuracy;
    private AutoCompleteTextView actvIndustryType;
    String assigned_terminal_sealno;
    AppCompatButton btnReadingNext;
    AppCompatButton btnReadingPrevious;
    private CheckBox cbAddrVerification;
    CheckBox cbMeterConnectionVerification;
    CheckBox cbMeterReplacement;
    private Context context;
    private double currentLatitude;
    private double currentLongitude;
    public DbhelperINCR dbhelperINCR;
    EditText eddCustomerContact;
    EditText eddMonth1;
    EditText eddMonth2;
    EditText eddMonth3;
    EditText eddMonth4;
    EditText eddMonth5;
    EditText eddMonth6;
    BarcodeEditText eddNewMeter;
    EditText eddNewMeterMake;
    EditText eddNewMeterSize;
    EditText eddNewReadingKwh;
    EditText eddOrderRemarks;
    EditText eddSealNo;
    EditText etAbnormalitiesOthers;
    EditText etAckBy;
    private EditText etActivityOnSiteOther;
    EditText etAdditionalRemarks;
    EditText etEasycheck;
    EditText etInterchangedCaNo;
    BarcodeEditText etInterchangedMeterNo;
    BarcodeEditText etMCB;
    private EditText etMeterReading;
    BarcodeEditText etNearestMeterNo;
    EditText etOldMeterReading;
    EditText etReadingAtReconnection;
    EditText etReadingAtRemoval;
    EditText etRevisedAddr;
    private BarcodeEditText etSealNo;
    EditText etStructTypeOther;
    BarcodeEditText etTerminalCover;
    View getFocusView;
    SharedPreferences getWorkingOrder;
    private List<MasterModel> industryTypeList;
    View layout_zdiv;
    View layout_zdrp;
    private LinearLayout llActivityOnSite;
    LinearLayout llAdditionalRemarks;
    private LinearLayout llAddrVerification;
    private LinearLayout llIndustryType;
    LinearLayout llMeterConnectionVerification;
    private LinearLayout llMeterSealDetails;
    private LinearLayout llSiteStatus;
    public String option;
    OrderDataDetails orderdata;
    RadioButton rbMeterNotRemoved;
    RadioButton rbMeterRemoved;
    RadioGroup rgMeterRemoved;
    private Spinner spActionOnSite;
    private Spinner spActivityOnSite;
    Spinner spPending;
    Spinner spPurposeOfInstallation;
    Spinner spRemarks;
    private Spinner spSiteStaus;
    Spinner sp_zdiv_Ord_Remarks;
    MultiSelectionSpinner spnAbnormalities;
    Spinner spnFlatNO;
    Spinner spnLoadDetails;
    Spinner spnMeterNo;
    Spinner spnPurposeCon;
    Spinner spnReplaceMeter;
    Spinner spnSealNo;
    Spinner spnStructType;
    TextView tvPhotoMandatory;
    public boolean isMeterSealVerified;
    public boolean isFilledOrderDetailsVerified;
    byte[] signs;
    byte[] photo1;
    byte[] photo2;
    HashMap<String, String> hashClasses;
    private int connectionAttempt;
    HashMap<String, List<MasterModel>> MapMasterModel;
    String column_data;
    List<SubOrderData> subOrderDataList;
    int count;
    HashMap<String, String> stringData;
    ArrayList<HashMap<String, String>> listData;
    boolean shouldValidateSuborder;
    boolean isSuborderError;
    private List<byte[]> photoList;
    private LinkedHashMap<String, String> ZDIV_ZSIP_2meterReadings;
    private String readMode;
    private String oldMtrRdgMode;
    private String newMtrRdgMode;
    public boolean submitClickFlag;
    public String nearestMeterNo;
    private List<AuthPersons> personsList;
    private String StartJobTime;
    private String EndJobTime;
    private int directConnectFlag;
    private boolean connectFlag;

    /**
     * Validates the form according to option and then writes one order row built from column_data.
     * Any failed check shows a message and returns without saving. From "MeterSealVerification"
     * marks a call made after meter/seal verification, and that call does not open the dialog
     * again.
     */
    private void saveData(String From) {

        column_data = "";
        String LatitudefromDB = String.valueOf(currentLatitude);
        String LongitudefromDB = String.valueOf(currentLongitude);
        // Accuracy is stored as a whole number: 12.6 becomes "13".
        String AccuracyfromDB = String.valueOf(Math.round(accuracy));
        String startJobTime = StartJobTime;
        String endJobTime = EndJobTime;
        List<String> list = dbhelperINCR.readDataAgainstOrderNoForIsUsedFlagSetFromWSMeterTbl(orderdata.getORDER_NO());
        String isUsedFlagSetFromWSMeter;
        String isUsedInfoSetFromWSMeter;
        try {
            // Index 1 holds the used flag and index 2 the used info. If the list has fewer than
            // three entries, the defaults "0" and "" are used instead.
            isUsedFlagSetFromWSMeter = list.get(1);
            isUsedInfoSetFromWSMeter = list.get(2);
        } catch (Exception e) {
            e.printStackTrace();
            isUsedFlagSetFromWSMeter = "0";
            isUsedInfoSetFromWSMeter = "";
        }

        // faceImage payroll for database
        String faceImagePayrolls = "";
        // Payroll numbers of persons with a non-empty face image, comma-joined with no leading
        // comma. Example: 101 (image), 102 (none), 103 (image) gives "101,103".
        for (AuthPersons person : personsList) {
            if (person.getFaceImage() != null && !person.getFaceImage().isEmpty()) {
                if (faceImagePayrolls.isEmpty()) {
                    faceImagePayrolls = person.getPayroll_no();
                } else {
                    faceImagePayrolls += "," + person.getPayroll_no();
                }
            }
        }

        MasterModel pendingReason = (MasterModel) spPending.getSelectedItem();
        boolean editTextStatus = true;
        boolean spinnerCheckFlag = true;

        // Pending reasons other than ids "0", "29" and "30" skip all field validation. For
        // ZDIN-T02, only the pending reason and the reading are stored for the current flat.
        if (!pendingReason.getId().equalsIgnoreCase("0") && !pendingReason.getId().equalsIgnoreCase("29") && !pendingReason.getId().equalsIgnoreCase("30")) {
            // pending ZDIN-T02 sub-order: save it and go on with the next flat
            if (option.contains("ZDIN-T02")) {
                stringData.clear();
                stringData.put("sp_pending", pendingReason.getId());
                stringData.put("eddNewReadingKwh", eddNewReadingKwh.getText().toString());
                saveSubOrderDataToDb(stringData, count, spnFlatNO.getSelectedItem().toString());
                // Not the last flat: for example, with 4 flats at position 2, it moves to the next
                // flat and stops here. On the last flat the inputs are locked and the checks after
                // the validation branch still run.
                if (spnFlatNO.getSelectedItemPosition() + 1 != spnFlatNO.getCount()) {
                    nextSubOrderT02();
                    return;
                }
                spnMeterNo.setEnabled(false);
                spnSealNo.setEnabled(false);
                eddNewReadingKwh.setEnabled(false);
                etMCB.setEnabled(false);
                spPurposeOfInstallation.setEnabled(false);
                etAckBy.setEnabled(false);
                eddCustomerContact.setEnabled(false);
                spPending.setEnabled(false);
            }
        } else {
            // Barcode fields are enabled for the validation pass so the focusable checks include
            // them. The fields below reset their enabled state once the checks are done.
            if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE)
                etTerminalCover.enableEditText(true);
            if (eddNewMeter != null && eddNewMeter.getVisibility() == View.VISIBLE) eddNewMeter.enableEditText(true);
            if (etNearestMeterNo != null && etNearestMeterNo.getVisibility() == View.VISIBLE)
                etNearestMeterNo.enableEditText(true);
            if (etInterchangedMeterNo != null && etInterchangedMeterNo.getVisibility() == View.VISIBLE)
                etInterchangedMeterNo.enableEditText(true);
            boolean isEnable = false;
            if (eddNewReadingKwh != null) {
                // The focusable state is saved here and restored after validation. Forcing it on
                // for these order types lets the reading field take part in the check.
                isEnable = eddNewReadingKwh.isFocusableInTouchMode();
                if (option.contains("ZDIN") || option.contains("ZDRP") || option.contains("ZDIV-I02") || option.contains("ZDIV-I14") || option.contains("ZDIV-I19") || option.contains("ZDIV-I28") || option.contains("ZDIV-I31"))
                    if (eddNewReadingKwh != null && eddNewReadingKwh.getVisibility() == View.VISIBLE)
                        eddNewReadingKwh.setFocusableInTouchMode(true);
            }

            /************************** Load details TAG **************************************************/
            boolean isLoadTagSet = false;
            // A placeholder selection starting with "-" while load details already exist gets a
            // tag for the validation pass. isLoadTagSet makes sure only a tag set here is cleared
            // afterwards.
            if (findViewById(R.id.llLoadDetails).getVisibility() == View.VISIBLE)
                if (spnLoadDetails != null && spnLoadDetails.getTag() == null) {
                    if (spnLoadDetails.getSelectedItem().toString().startsWith("-") && hashClasses.size() != 0) {
                        spnLoadDetails.setTag("Load Details");
                        isLoadTagSet = true;
                    }
                }
            /************************** Load details TAG **************************************************/

            if (!option.contains("ZREC")) {
                // ZREC skips the generic field checks, so both flags stay true for it.
                editTextStatus = CheckFieldsForValidatation.checkFocusablesEditText(getFocusView);
                spinnerCheckFlag = CheckFieldsForValidatation.checkTouchablesSpinner(getFocusView);
            }

            // && binds tighter than ||, so this bypass applies in two cases. The first is a
            // ZDIN-T02 submit click where sub-orders were already submitted and every flat field
            // is still empty. The second is any time PendingReasonSelected is set, whatever the
            // other conditions.
            if (submitClickFlag && option.contains("ZDIN-T02") && dbhelperINCR.getSubOrderSubmitCount(orderdata.getORDER_NO()) > 0
                    && spnMeterNo.getSelectedItemPosition() == 0 && eddNewReadingKwh.getText().toString().isEmpty()
                    && spnSealNo.getSelectedItemPosition() == 0 && spPurposeOfInstallation.getSelectedItemPosition() == 0
                    && etAckBy.getText().toString().isEmpty() || PendingReasonSelected != null) {
                // Forcing both flags and isMeterSealVerified to true lets the save go ahead
                // without field checks or the meter/seal dialog. submitClickFlag is cleared, so a
                // later call is not bypassed through the first case.
                editTextStatus = true;
                spinnerCheckFlag = true;
                isMeterSealVerified = true;
                submitClickFlag = false;
            }
            /************************** Load details TAG **************************************************/
            if (isLoadTagSet) {
                spnLoadDetails.setTag(null);
            }
            /************************** Load details TAG **************************************************/

            if (option.contains("ZDIN") || option.contains("ZDRP") || option.contains("ZDIV-I02") || option.contains("ZDIV-I14") || option.contains("ZDIV-I19") || option.contains("ZDIV-I28") || option.contains("ZDIV-I31"))
                if (eddNewReadingKwh != null && eddNewReadingKwh.getVisibility() == View.VISIBLE)
                    eddNewReadingKwh.setFocusableInTouchMode(isEnable);
            if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE) {
                etTerminalCover.enableEditText(false);
                if (!etTerminalCover.getText().toString().isEmpty()) etTerminalCover.setError(null);
            }
            if (eddNewMeter != null && eddNewMeter.getVisibility() == View.VISIBLE) {
                eddNewMeter.enableEditText(false);
                if (!eddNewMeter.getText().toString().isEmpty()) eddNewMeter.setError(null);
            }
            if (etNearestMeterNo != null && etNearestMeterNo.getVisibility() == View.VISIBLE) {
                etNearestMeterNo.enableEditText(false);
                if (!etNearestMeterNo.getText().toString().isEmpty())
                    etNearestMeterNo.setError(null);
            }
            if (etInterchangedMeterNo != null && etInterchangedMeterNo.getVisibility() == View.VISIBLE) {
                etInterchangedMeterNo.enableEditText(true);
                if (!etInterchangedMeterNo.getText().toString().isEmpty())
                    etInterchangedMeterNo.setError(null);
            }

            if (option.contains("ZDIV") || option.contains("ZSIP")) {
                // Two passes, one for each meter. Each pass clicks whichever reading button is
                // enabled. A visible month field showing an error then stops the save.
                for (int i = 0; i < 2; i++) {
                    if (btnReadingNext.isEnabled()) {
                        btnReadingNext.performClick();
                    } else if (btnReadingPrevious.isEnabled()) {
                        btnReadingPrevious.performClick();
                    }

                    // for two meters zdiv and zsip
                    if (eddMonth1 != null && eddMonth1.getVisibility() == View.VISIBLE && eddMonth1.getError() != null)
                        return;
                    if (eddMonth2 != null && eddMonth2.getVisibility() == View.VISIBLE && eddMonth2.getError() != null)
                        return;
                    if (eddMonth3 != null && eddMonth3.getVisibility() == View.VISIBLE && eddMonth3.getError() != null)
                        return;
                    if (eddMonth4 != null && eddMonth4.getVisibility() == View.VISIBLE && eddMonth4.getError() != null)
                        return;
                    if (eddMonth5 != null && eddMonth5.getVisibility() == View.VISIBLE && eddMonth5.getError() != null)
                        return;
                    if (eddMonth6 != null && eddMonth6.getVisibility() == View.VISIBLE && eddMonth6.getError() != null)
                        return;
                }
            }

            if (etEasycheck != null && etEasycheck.getVisibility() == View.VISIBLE && etEasycheck.getError() != null)
                return;

            // Check if load details added or not
            if (findViewById(R.id.llLoadDetails).getVisibility() == View.VISIBLE)
                if (spnLoadDetails != null && spnLoadDetails.getTag() == null) {
                    // A real load type is selected (not a "-" placeholder) but no load details
                    // were added.
                    if (!spnLoadDetails.getSelectedItem().toString().startsWith("-") && hashClasses.size() == 0) {
                        Toast.makeText(context, "Load details are not added.\nPlease add load details.", Toast.LENGTH_LONG).show();
                        return;
                    }
                }

            if (option.contains("ZDIV-I24")) {
                try {
                    if (llIndustryType.getVisibility() == View.VISIBLE) {
                        String selectedIndustryName = actvIndustryType.getText().toString();
                        // The industry text must match an entry's data exactly, case included. An
                        // exception here is only printed, and the save continues.
                        if (
                                (industryTypeList.stream().anyMatch(industry -> industry.getData().equals(selectedIndustryName)))
                        ) {
                            actvIndustryType.setError(null);
                        } else {
                            actvIndustryType.setError("Please select valid industry type");
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                if (cbMeterReplacement != null && cbMeterReplacement.isChecked() && (option.contains("ZDIV-I02") || option.contains("ZDIV-I14") || option.contains("ZDIV-I19") || option.contains("ZDIV-I28") || option.contains("ZDIV-I31"))) {
                    boolean canProceed = true;

                    // The assigned-meter and assigned-seal checks are skipped for reopened orders.
                    // checkMeterAssigned and checkSealAssigned return 1 when the number can be
                    // used.
                    if (!isOrderReopened()) {
                        if (!TextUtils.isEmpty(eddNewMeter.getText())) {
                            String assignedMeterNo = eddNewMeter.getText().toString();
                            int isAssigned = dbhelperINCR.checkMeterAssigned(assignedMeterNo);

                            if (isAssigned != 1) {
                                if (isAssigned == -1) {
                                    eddNewMeter.setError("This meter no. is not assigned to you");
                                    Toast.makeText(context, "Meter no." + assignedMeterNo + " is not assigned to you", Toast.LENGTH_LONG).show();
                                } else if (isAssigned == -2) {
                                    eddNewMeter.setError("This meter no. is already used");
                                    Toast.makeText(context, "Meter no." + assignedMeterNo + " is already used", Toast.LENGTH_LONG).show();
                                }
                                // Any result other than 1 blocks the save; only -1 and -2 show a
                                // message. The meter check does not return early, so a seal error
                                // is shown in the same pass.
                                canProceed = false;
                            } else {
                                eddNewMeter.setError(null);
                            }
                        }
                    }


                    if (!isOrderReopened()) {
                        if (!TextUtils.isEmpty(etTerminalCover.getText())) {
                            String assignedSealNo = etTerminalCover.getText().toString();
                            int isAssigned = dbhelperINCR.checkSealAssigned(assignedSealNo);
                            if (isAssigned != 1) {
                                if (isAssigned == -1) {
                                    etTerminalCover.setError("This seal no. is not assigned to you");
                                    Toast.makeText(context, "Seal no." + assignedSealNo + " is not assigned to you", Toast.LENGTH_LONG).show();
                                } else if (isAssigned == -2) {
                                    etTerminalCover.setError("This seal no. is already used");
                                    Toast.makeText(context, "Seal no." + assignedSealNo + " is already used", Toast.LENGTH_LONG).show();
                                }
                                canProceed = false;
                            } else {
                                etTerminalCover.setError(null);
                            }
                        }
                    }

                    if (!canProceed) {
                        return;
                    }
                }

                // ZAMR and a filled ZDIN-T02 need a meter photo
                if ((photoList.size() <= 1) && (option.contains("ZAMR") || option.contains("ZDIN-T02") && spnMeterNo.getSelectedItemPosition() != 0 && !eddNewReadingKwh.getText().toString().isEmpty() && spnSealNo.getSelectedItemPosition() != 0 && spPurposeOfInstallation.getSelectedItemPosition() != 0 && !etAckBy.getText().toString().isEmpty())) {

                    tvPhotoMandatory.setVisibility(View.VISIBLE);

                    new android.app.AlertDialog.Builder(this).setTitle("Error").setMessage("Please Capture photo of meter with component installed.").setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                    return;
                }

                // ZDIV-I23 with manual read mode: ask for the meter photo
                if (option.contains("ZDIV-I23") && (readMode.equalsIgnoreCase("M"))) {
                    tvPhotoMandatory.setVisibility(View.VISIBLE);

                    new android.app.AlertDialog.Builder(this).setTitle("Error").setMessage("Please Capture photo of meter with component installed.").setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                } else {
                    tvPhotoMandatory.setVisibility(View.GONE);
                }

                if (!From.equalsIgnoreCase("MeterSealVerification")) {
                    if (editTextStatus && spinnerCheckFlag) {
                        if (option.contains("ZDIN") || option.contains("ZDRP") || ((option.contains("ZDIV-I02") || option.contains("ZDIV-I14") || option.contains("ZDIV-I19") || option.contains("ZDIV-I28") || option.contains("ZDIV-I31")) && cbMeterReplacement != null && cbMeterReplacement.isChecked())) {
                            // Until the meter and seal are verified, the dialog is shown with the
                            // numbers from whichever input is visible, and the save stops here.
                            if (!isMeterSealVerified) {
                                // new meter and seal have to be verified first
                                if (eddNewMeter.getVisibility() == View.VISIBLE)
                                    new MeterSealVerificationDialog(context, eddNewMeter.getText().toString(), etTerminalCover.getText().toString()).show();
                                else if (spnMeterNo.getVisibility() == View.VISIBLE)
                                    new MeterSealVerificationDialog(context, spnMeterNo.getSelectedItem().toString(), spnSealNo.getSelectedItem().toString()).show();
                                return;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This applies on every path, pending reasons included: manual read mode needs more than
        // one entry in photoList.
        if (readMode.equals("M")) {
            if (photoList.size() <= 1) {
                tvPhotoMandatory.setVisibility(View.VISIBLE);
                Toast.makeText(context, "Please add photos of meter.", Toast.LENGTH_SHORT).show();
                return;
            } else {
                tvPhotoMandatory.setVisibility(View.GONE);
            }
        }

        // ZDRM: check if meter removed or not
        if (option.contains("ZDRM") && rgMeterRemoved.getCheckedRadioButtonId() == -1) {
            try {
                Snackbar.make(rgMeterRemoved, "Please check meter removed or not.", Snackbar.LENGTH_INDEFINITE).setAction("Okay", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setActionTextColor(ContextCompat.getColor(context, android.R.color.white)).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Please check meter removed or not.", Toast.LENGTH_LONG).show();
            }
            isSuborderError = true;
            return;
        }

        //for T02 Suborders
        if ((option.contains("ZDIN-T02") || option.contains("ZDRM-R02")) && shouldValidateSuborder) {
            // An error is recorded only when both the edit-text and spinner checks fail. If only
            // one fails, the sub-order is still marked submitted. Nothing is written to the order
            // table in this branch.
            isSuborderError = !editTextStatus && !spinnerCheckFlag;
            if (!isSuborderError) {
                SubOrderData subOrderData = subOrderDataList.get(count);
                subOrderData.setSUB_FLAG_SUBMIT("1");
                subOrderDataList.set(count, subOrderData);
            }
            shouldValidateSuborder = false;
        } else {
            // ZDIN-T02 skips the filled-details confirmation. Other orders, except ZREC, stop here
            // once, and saving waits until isFilledOrderDetailsVerified is set.
            if (option.contains("ZDIN-T02")) {
                isFilledOrderDetailsVerified = true;
            } else if (editTextStatus && spinnerCheckFlag && !isFilledOrderDetailsVerified && !option.contains("ZREC")) {
                showFilledDetailsConfirmation();
                return;
            }

            if (editTextStatus && spinnerCheckFlag) {
                String meterNo = "";
                String meterSize = "";
                String meterMake = "";
                String newReading = "";
                String customerContactNo = "";
                String siteSealNo = "";
                String terminalSealNo = "";
                String mcbKeyNo = "";
                String replaceMeter = "";
                String meterReadings = "";
                String loadDetails = "";
                String abnormalities = "";
                String purposeOfConnection = "";
                String structureType = "";
                String meterReplacedFlag = "";
                String remarksDescription = "";
                String oldMeterReading = "";
                String nearestMeterNo = "";
                String additionalRemarks = "";
                String abnormalitiesOthers = "";
                String easyCheck = "";
                String readingAtRemoval = "";
                String purposeOfInstallation = "";
                String meterRemovedFlag = "";

                String addrVerified = "";
                String activityOnSite = "";
                String meterReading = "";
                String revisedAddress = "";
                String meterConnectionVerification = "";
                String structTypeOther = "";

                String interchangeMeterNo = "";
                String interchangeCaNo = "";

                String actionOnSite = "";
                String siteStatus = "";
                String industryType = "";

                String communicationFlag = "";
                String assignedSeal = "";

                // Connection Attempt
                String connAttempt = "";
                String dcFlag = "";

                // ZDIN-T02, ZDRM-R02 and ZREC leave these columns empty; their sub-order fields go
                // through stringData instead.
                if (!option.contains("ZDIN-T02") && !option.contains("ZDRM-R02") && !option.contains("ZREC")) {

                    if (!option.contains("ZSIP")) {
                        if (eddNewMeter.getVisibility() == View.VISIBLE) {
                            meterNo = eddNewMeter.getText().toString();
                        } else {
                            meterNo = spnMeterNo.getSelectedItem().toString();
                        }
                        meterSize = eddNewMeterSize.getText().toString();
                        meterMake = eddNewMeterMake.getText().toString();
                        newReading = eddNewReadingKwh.getText().toString();
                    }

                    customerContactNo = eddCustomerContact.getText().toString();
                    siteSealNo = eddSealNo.getText().toString();
                    if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE) {
                        terminalSealNo = etTerminalCover.getText().toString();
                    } else {
                        // With no visible terminal cover field, the seal number comes from the
                        // spinner selection.
                        terminalSealNo = spnSealNo.getSelectedItem().toString();
                    }
                    mcbKeyNo = etMCB.getText().toString();
                    if (spnReplaceMeter != null && spnReplaceMeter.getVisibility() == View.VISIBLE && spnReplaceMeter.getSelectedItemPosition() != 0) {
                        replaceMeter = spnReplaceMeter.getSelectedItem() != null ? spnReplaceMeter.getSelectedItem().toString() : "";
                    }

                    if (option.contains("ZDIV") || option.contains("ZSIP")) {
                        String joinStringZDIV_ZSIP_2Readings1 = "";
                        String joinStringZDIV_ZSIP_2Readings2 = "";

                        // meter readings
                        for (String k : ZDIV_ZSIP_2meterReadings.keySet()) {

                            if (k.startsWith("reading1")) {
                                joinStringZDIV_ZSIP_2Readings1 = joinStringZDIV_ZSIP_2Readings1 + ZDIV_ZSIP_2meterReadings.get(k) + "*";
                            } else if (k.startsWith("reading2")) {
                                joinStringZDIV_ZSIP_2Readings2 = joinStringZDIV_ZSIP_2Readings2 + ZDIV_ZSIP_2meterReadings.get(k) + "*";
                            }
                        }

                        // Each meter's values are joined with '*' and the two meters with ','.
                        // Example: reading1 values 10 and 12 and reading2 value 20 give
                        // "10*12,20". Both groups must be non-empty, because the trailing '*' is
                        // cut with length() - 1.
                        meterReadings = joinStringZDIV_ZSIP_2Readings1.substring(0, joinStringZDIV_ZSIP_2Readings1.length() - 1)
                                + "," + joinStringZDIV_ZSIP_2Readings2.substring(0, joinStringZDIV_ZSIP_2Readings2.length() - 1);
                        // end of meter reading

                        if (hashClasses.size() > 0) {
                            // Load classes are sorted by name. Each one becomes "id,name,value"
                            // and entries are joined with '*'. Example: {"Fan":"2","AC":"1"} with
                            // ids 5 and 3 gives "3,AC,1*5,Fan,2". The id is the last master match,
                            // or empty if none matches.
                            TreeMap<String, String> sortedhashClasses = new TreeMap<>(hashClasses);
                            String multiKeys = "";
                            for (Map.Entry<String, String> entry : sortedhashClasses.entrySet()) {
                                String id = "";
                                for (MasterModel model : MapMasterModel.get("INC_MASTER_LOAD_DETAILS")) {
                                    if (entry.getKey().equals(model.getData())) {
                                        id = model.getId();
                                    }
                                }
                                multiKeys += id + "," + entry.getKey() + "," + entry.getValue() + "*";
                            }
                            loadDetails = multiKeys.substring(0, multiKeys.length() - 1);
                        }
                        abnormalities = spnAbnormalities.getSelectedItemsAsIndices();

                        if (option.contains("ZSIP")) {
                            if (spnPurposeCon.getSelectedItemPosition() != 0) {
                                // The master id is stored when the item is a MasterModel;
                                // otherwise its text is stored.
                                purposeOfConnection = spnPurposeCon.getSelectedItem() instanceof MasterModel ? ((MasterModel) spnPurposeCon.getSelectedItem()).getId() : spnPurposeCon.getSelectedItem().toString();
                            }

                            if (spnStructType.getSelectedItemPosition() != 0) {
                                structureType = spnStructType.getSelectedItem().toString();
                            }

                            if (llAddrVerification.getVisibility() == View.VISIBLE)
                                addrVerified = cbAddrVerification.isChecked() ? "1" : "0";

                            if (llActivityOnSite.getVisibility() == View.VISIBLE) {
                                // Text typed in the other field takes precedence over the spinner
                                // selection.
                                activityOnSite = (TextUtils.isEmpty(etActivityOnSiteOther.getText()) ? spActivityOnSite.getSelectedItem() : etActivityOnSiteOther.getText()).toString();
                            }

                            if (llMeterSealDetails.getVisibility() == View.VISIBLE) {
                                meterReading = etMeterReading.getText().toString();
                                // For ZSIP, a visible meter seal block replaces the site seal
                                // number read above.
                                siteSealNo = etSealNo.getText().toString();
                            }

                            if (llAdditionalRemarks.getVisibility() == View.VISIBLE)
                                additionalRemarks = etAdditionalRemarks.getText().toString();

                            if (etRevisedAddr.getVisibility() == View.VISIBLE)
                                revisedAddress = etRevisedAddr.getText().toString();

                            if (llMeterConnectionVerification.getVisibility() == View.VISIBLE)
                                meterConnectionVerification = cbMeterConnectionVerification.isChecked() ? "1" : "0";

                            if (etStructTypeOther.getVisibility() == View.VISIBLE)
                                structTypeOther = etStructTypeOther.getText().toString();

                            if (etInterchangedMeterNo.getVisibility() == View.VISIBLE)
                                interchangeMeterNo = etInterchangedMeterNo.getText().toString();

                            if (etInterchangedCaNo.getVisibility() == View.VISIBLE)
                                interchangeCaNo = etInterchangedCaNo.getText().toString();

                            // action on site field
                            if (layout_zdiv.findViewById(R.id.ll_action_at_site).getVisibility() == View.VISIBLE) {
                                actionOnSite = ((MasterModel) spActionOnSite.getSelectedItem()).getId();
                            }
                            // action on site field end
                        }

                        remarksDescription = eddOrderRemarks.getText().toString();
                        easyCheck = etEasycheck.getText().toString();
                    }


                    if (option.contains("ZDRM")) {
                        remarksDescription = eddOrderRemarks.getText().toString();
                        /**************** ZDRM **************/
                        readingAtRemoval = etReadingAtRemoval.getText().toString();
                        if (rbMeterRemoved.isChecked()) {
                            meterRemovedFlag = "1";
                        } else if (rbMeterNotRemoved.isChecked()) {
                            meterRemovedFlag = "0";
                        }
                        /**************** ZDRM **************/
                    }

                    if (option.contains("ZDIV")) {
                        if (cbMeterReplacement != null && cbMeterReplacement.getVisibility() == View.VISIBLE)
                            meterReplacedFlag = String.valueOf(cbMeterReplacement.isChecked());

                        remarksDescription = spRemarks.getSelectedItem().toString();
                        additionalRemarks = etAdditionalRemarks.getText().toString();
                        abnormalitiesOthers = etAbnormalitiesOthers.getText().toString();

                        if (option.contains("ZDIV-I24")) {
                            if (llSiteStatus.getVisibility() == View.VISIBLE) {
                                siteStatus = ((MasterModel) spSiteStaus.getSelectedItem()).getId();
                            }
                            if (llIndustryType.getVisibility() == View.VISIBLE) {
                                try {
                                    // The id of the first exact match is used. If nothing matches,
                                    // get() throws and the column stays empty.
                                    industryType = industryTypeList.stream().filter(industry -> industry.getData()
                                            .equals(actvIndustryType.getText().toString())).findFirst().get().getId();
                                } catch (Exception e) {
                                    // no matching industry type: the column stays empty
                                }
                            }
                        }
                    }

                    if (option.contains("ZDIN")) {
                        if (spPurposeOfInstallation.getSelectedItem() instanceof MasterModel) {
                            MasterModel selectedPurpose = (MasterModel) spPurposeOfInstallation.getSelectedItem();
                            purposeOfInstallation = selectedPurpose.getId();
                        } else {
                            purposeOfInstallation = spPurposeOfInstallation.getSelectedItem().toString();
                        }
                    }

                    if (option.contains("ZDRP"))
                        oldMeterReading = etOldMeterReading.getText().toString();

                    if (option.contains("ZDIN-T01") || option.contains("ZDIN-T03")) {
                        nearestMeterNo = etNearestMeterNo.getText().toString();
                        remarksDescription = eddOrderRemarks.getText().toString();
                    }
                } else if (option.contains("T02")) {
                    // this.nearestMeterNo refers to the field, because the local nearestMeterNo
                    // shadows it.
                    nearestMeterNo = this.nearestMeterNo;
                }

                if (option.contains("ZAMR")) {
                    RadioGroup statusChangedFlag = findViewById(R.id.communicationRG);
                    if (statusChangedFlag.getCheckedRadioButtonId() == R.id.radioYES) {
                        communicationFlag = "Y";
                    } else if (statusChangedFlag.getCheckedRadioButtonId() == R.id.radioNo) {
                        communicationFlag = "N";
                    }
                    if (assigned_terminal_sealno != null && !assigned_terminal_sealno.isEmpty()) {
                        assignedSeal = assigned_terminal_sealno;
                    }
                }

                if (option.contains("ZREC")) {
                    newReading = etReadingAtReconnection.getText().toString();
                    connAttempt = String.valueOf(connectionAttempt);
                    dcFlag = String.valueOf(directConnectFlag);
                }

                String ackBy = "";
                if (!option.contains("ZREC"))
                    ackBy = etAckBy.getText().toString();

                String pendingReasonText = "";
                // Position 0 means no pending reason. ZDIN-T02 then falls back to
                // PendingReasonSelected.
                if (spPending.getSelectedItemPosition() != 0) {
                    pendingReasonText = spPending.getSelectedItem().toString();
                } else if (option.contains("ZDIN-T02")) {
                    if (PendingReasonSelected != null)
                        pendingReasonText = PendingReasonSelected.getData();
                }

                // ZDIV Order remarks
                String remarks_zdiv = "";

                if (sp_zdiv_Ord_Remarks != null && sp_zdiv_Ord_Remarks.getVisibility() == View.VISIBLE) {
                    if (sp_zdiv_Ord_Remarks.getSelectedItem() != null) {
                        remarks_zdiv = sp_zdiv_Ord_Remarks.getSelectedItem().toString();
                    }

                    if (!remarks_zdiv.trim().equals("")) {
                        // Only the first four characters of the selected remark are kept. A
                        // non-blank remark shorter than four characters makes substring throw.
                        remarks_zdiv = remarks_zdiv.substring(0, 4);
                    }
                }

                // The columns are positional and '^' separated, 54 in all. Inserting or removing
                // one shifts every later column, and a value containing '^' does the same.
                // Example: pendingReasonText is column 21, after remarksDescription (16) and four
                // empty columns (17–20).
                column_data = meterNo + "^"
                        + meterSize + "^"
                        + meterMake + "^"
                        + newReading + "^"
                        + customerContactNo + "^"
                        + siteSealNo + "^"
                        + terminalSealNo + "^"
                        + mcbKeyNo + "^"
                        + replaceMeter + "^"
                        + meterReadings + "^"
                        + loadDetails + "^"
                        + abnormalities + "^"
                        + purposeOfConnection + "^"
                        + structureType + "^"
                        + meterReplacedFlag + "^"
                        + remarksDescription + "^^^^^" // four empty columns
                        + pendingReasonText + "^"
                        + LatitudefromDB + "^"
                        + LongitudefromDB + "^"
                        + AccuracyfromDB + "^"
                        + oldMeterReading + "^"
                        + nearestMeterNo + "^"
                        + ackBy + "^"
                        + additionalRemarks + "^"
                        + abnormalitiesOthers + "^"
                        + easyCheck + "^"
                        + readingAtRemoval + "^"
                        + purposeOfInstallation + "^"
                        + meterRemovedFlag + "^"
                        + addrVerified + "^" // cbAddrVerification
                        + activityOnSite + "^" // AddActivity Dropdown
                        + meterReading + "^"
                        + revisedAddress + "^"
                        + meterConnectionVerification + "^" // cbMeterConnectionVerification
                        + structTypeOther + "^" // other structure type
                        + interchangeMeterNo + "^"
                        + interchangeCaNo + "^"
                        + actionOnSite + "^" // action on site - zsip
                        + siteStatus + "^"
                        + industryType + "^"
                        + remarks_zdiv + "^"
                        + communicationFlag + "^"
                        + assignedSeal + "^"
                        + startJobTime + "^"
                        + endJobTime + "^"
                        + faceImagePayrolls + "^"
                        + connAttempt + "^"
                        + dcFlag + "^"
                        + isUsedFlagSetFromWSMeter + "^"
                        + isUsedInfoSetFromWSMeter
                ;

                // for ZDIN-T02 and ZDRM-R02 fill stringData from the sub-order fields
                if (option.contains("ZDIN-T02") || option.contains("ZDRM-R02")) {

                    // The barcode fields are enabled so saveSubOrdersHash reads them, then
                    // disabled again right after.
                    if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE)
                        etTerminalCover.enableEditText(true);
                    if (etMCB != null && etMCB.getVisibility() == View.VISIBLE)
                        etMCB.enableEditText(true);

                    stringData = CheckFieldsForValidatation.saveSubOrdersHash(layout_zdrp, this, signs, photo1);

                    // The reading is added only when the helper left it out and the field is not
                    // empty.
                    if (stringData.get("eddNewReadingKwh") == null && !eddNewReadingKwh.getText().toString().isEmpty())
                        stringData.put("eddNewReadingKwh", eddNewReadingKwh.getText().toString());

                    if (option.contains("ZDRM-R02"))
                        stringData.put("rg_meter_removed", rbMeterRemoved.isChecked() ? "1" : "0");

                    if (etMCB != null && etMCB.getVisibility() == View.VISIBLE)
                        etMCB.enableEditText(false);
                    if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE)
                        etTerminalCover.enableEditText(false);
                }

                /**************************************************************************************************/


                Boolean isUnique = false;
                // isUnique ends up true when an identical entry already exists in listData,
                // compared by values in iteration order. In that case the sub-order is not saved
                // again.
                for (HashMap<String, String> hash : listData) {
                    List<String> hashList = new ArrayList<>(hash.values());
                    List<String> dataList = new ArrayList<>(stringData.values());
                    if (hashList.equals(dataList)) {
                        isUnique = true;
                    }
                }

                if (!isUnique) {
                    if (option.contains("ZDIN-T02")) {
                        // Only ZDIN-T02 passes the selected flat; other orders save with an empty
                        // flat.
                        saveSubOrderDataToDb(stringData, count, spnFlatNO.getSelectedItem().toString());
                    } else {
                        saveSubOrderDataToDb(stringData, count, "");
                    }
                }

                // An empty signature or photo is passed as null. photo1 is never stored here for
                // ZDIN-T02, and photo2 only for ZDIV.
                Boolean Flage = dbhelperINCR.Add_Updated_Orders(orderdata.getORDER_NO(), orderdata.getORDER_TYPE(), orderdata.getPLANNER_GROUP(),
                        column_data, (signs != null && signs.length > 0) ? signs : null, (!option.contains("ZDIN-T02") && photo1 != null && photo1.length > 0) ? photo1 : null,
                        (option.contains("ZDIV") && photo2 != null && photo2.length > 0) ? photo2 : null, null, null, null, null, "0", orderdata.getACTIVITY_TYPE(), oldMtrRdgMode, newMtrRdgMode);
                if (Flage) {
                    boolean result = dbhelperINCR.update_flag_order(orderdata.getORDER_NO());
                    if (result) {
                        boolean isMeterSealUsed = false;
                        /************* UPDATE USED FLAG assigned meter/seal ****************************************************/
                        if ((option.contains("ZDIN") && (!TextUtils.isEmpty(nearestMeterNo))) || (option.contains("ZDRP") && (!TextUtils.isEmpty(newReading)))
                                || ((option.contains("ZDIV-I02") || option.contains("ZDIV-I14") || option.contains("ZDIV-I19") || option.contains("ZDIV-I28") || option.contains("ZDIV-I31")) && meterReplacedFlag.equals("true") && !TextUtils.isEmpty(newReading)))
                            isMeterSealUsed = true;

                        if (isMeterSealUsed) {
                            dbhelperINCR.updateAssignedMeterUsed(meterNo);
                            dbhelperINCR.updateAssignedSealUsed(terminalSealNo);
                        }
                        /************* UPDATE USED FLAG assigned meter/seal END ****************************************************/

                        // clear the started order kept in shared preferences
                        getWorkingOrder = getSharedPreferences("work_order", MODE_PRIVATE);
                        if (getWorkingOrder.contains("started_order_no")) {
                            SharedPreferences.Editor editor = getSharedPreferences("work_order", MODE_PRIVATE).edit();
                            editor.remove("started_order_no");
                            // commit() writes synchronously, so the started order is cleared
                            // before the activity finishes.
                            editor.commit();
                        }

                        // The upload runs only when the WS meter lookup returned rows.
                        if (list.size() > 0) {
                            new CSendFileAsBase64ToServer().execute();
                        }

                        // While connectFlag is set, the activity stays open after saving.
                        if (!connectFlag) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    } else {
                        Toast.makeText(this, "Failed to update order", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Add_Updated_Orders returned false, so neither the order flag nor the used
                    // flags are updated.
                    Toast.makeText(this, "Failed to add data" + " " + "Task already completed by you", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Please fill all details to continue", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
