package com.peltavel.easegis.inc_recovery.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationListener;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.material.snackbar.Snackbar;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.barcode.BarcodeEditText;
import com.peltavel.easegis.inc_recovery.Model.MasterModel;
import com.peltavel.easegis.inc_recovery.Model.OrderDataDetails;
import com.peltavel.easegis.inc_recovery.Model.SubOrderData;
import com.peltavel.easegis.inc_recovery.Utility.CheckFieldsForValidatation;
import com.peltavel.easegis.inc_recovery.adapter.MultiSelectionSpinner;
import com.peltavel.easegis.inc_recovery.dbhelper.DbhelperINCR;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class IncDetailsActivity extends MyBaseActivity implements LocationListener, com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult> {
    AppCompatButton btnReadingNext, btnReadingPrevious;
    private double currentLatitude, currentLongitude, accuracy;
    EditText eddMonth1, eddMonth2, eddMonth3, eddMonth4, eddMonth5, eddMonth6, eddNewMeter, eddNewMeterSize,
            eddNewMeterMake, eddNewReadingKwh, eddCustomerContact, eddSealNo, eddOrderRemarks;
    CheckBox cbMeterReplacement;
    BarcodeEditText etMCB, etTerminalCover;
    EditText etAckBy, etAbnormalitiesOthers, etAdditionalRemarks, etEasycheck,
            etReadingAtRemoval, etNearestMeterNo, etOldMeterReading;
    Spinner spnStructType, spnPurposeCon, spPending, spRemarks, spnReplaceMeter, spPurposeOfInstallation;
    MultiSelectionSpinner spnAbnormalities;
    RadioGroup rgMeterRemoved;
    RadioButton rbMeterRemoved, rbMeterNotRemoved;
    byte[] signs, photo1;
    String option, column_data;
    OrderDataDetails orderdata;
    List<SubOrderData> subOrderDataList;
    int count;
    DbhelperINCR dbhelperINCR;
    ArrayList<HashMap<String, String>> listData;
    HashMap<String, String> stringData, hashClasses;
    boolean shouldValidateSuborder, isSuborderError;
    View getFocusView;
    SharedPreferences getWorkingOrder;
    private LinkedHashMap<String, String> ZDIV_ZSIP_2meterReadings;
    private Context context;
    View layout_zdrp;
    HashMap<String, List<MasterModel>> MapMasterModel;

    /**
     * Validates the form, joins the entered values into column_data, stores the sub-order hash,
     * then writes and flags the order. On success it clears the saved working order and finishes
     * with RESULT_OK.
     */
    private void saveData() {


        Boolean res, res1;
        String getMCB = "", getreplacemtr = "", getImei = "", getMake = "", Id = "", sealno = "",
                myName = "", readingAtRemoval = "", classz = "", readings = "", nearestMtr = "",
                oldMtrReading = "", replMtr = "", remarks = "", additionalRemarks = "", abnormalities = "", easycheck = "",
                coverPlate = "", Kwh = "", meterSize = "", meterStatus = "",
                abnormalitiesString = "", purpose = "", constype = "", purposeOfInstallation = "";

        // Reset first, so any early return below leaves column_data empty rather than holding the
        // previous attempt's row.
        this.column_data = "";

        String LatString = String.valueOf(currentLatitude);
        String LongString = String.valueOf(currentLongitude);
        // Accuracy is rounded to a whole number, e.g. 12.6 becomes "13".
        String AccuracyString = String.valueOf(Math.round(accuracy));
        MasterModel selectPendingItem = (MasterModel) spPending.getSelectedItem();
        res = true;
        res1 = true;
        // Field checks run only for pending ids "0", "29" and "30". For any other pending choice
        // res and res1 stay true, so saving goes ahead without checking the fields.
        if (selectPendingItem.getId().equalsIgnoreCase("0")
                || selectPendingItem.getId().equalsIgnoreCase("29")
                || selectPendingItem.getId().equalsIgnoreCase("30")
        ) {
            // The terminal cover field is enabled only while the two checks run and is disabled
            // again straight after.
            if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE) etTerminalCover.enableEditText(true);
            res = CheckFieldsForValidatation.checkFocusablesEditText(this.getFocusView);
            res1 = CheckFieldsForValidatation.checkTouchablesSpinner(this.getFocusView);
            if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE) etTerminalCover.enableEditText(false);
            // A filled terminal cover field has its error cleared, whatever error the checks left
            // on it.
            if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE && !etTerminalCover.getText().toString().isEmpty()) {
                etTerminalCover.setError(null);
            }

            if (option.contains("ZDIV") || option.contains("ZSIP")) {
                // Two passes each press whichever reading button is enabled, switching reading
                // pages. After each press, a visible month field with an error stops the save and
                // shows no message of its own.
                for (int i = 0; i < 2; i++) {
                    if (btnReadingNext.isEnabled()) {
                        btnReadingNext.performClick();
                    } else if (btnReadingPrevious.isEnabled()) {
                        btnReadingPrevious.performClick();
                    }
                    if (eddMonth1 != null && eddMonth1.getVisibility() == View.VISIBLE && eddMonth1.getError() != null) {
                        return;
                    }
                    if (eddMonth2 != null && eddMonth2.getVisibility() == View.VISIBLE && eddMonth2.getError() != null) {
                        return;
                    }
                    if (eddMonth3 != null && eddMonth3.getVisibility() == View.VISIBLE && eddMonth3.getError() != null) {
                        return;
                    }
                    if (eddMonth4 != null && eddMonth4.getVisibility() == View.VISIBLE && eddMonth4.getError() != null) {
                        return;
                    }
                    if (eddMonth5 != null && eddMonth5.getVisibility() == View.VISIBLE && eddMonth5.getError() != null) {
                        return;
                    }
                    if (eddMonth6 != null && eddMonth6.getVisibility() == View.VISIBLE && eddMonth6.getError() != null) {
                        return;
                    }
                }
            }

            if (etEasycheck != null && etEasycheck.getVisibility() == View.VISIBLE) {
                if (etEasycheck.getError() != null) {
                    return;
                }
            }
        }

        // A RadioGroup reports -1 when no button is checked. ZDRM orders cannot be saved until one
        // is chosen.
        if (option.contains("ZDRM")) {
            if (rgMeterRemoved.getCheckedRadioButtonId() == -1) {
                try {
                    Snackbar.make(rgMeterRemoved, "Please check meter removed or not.",
                            Snackbar.LENGTH_INDEFINITE).setAction("Okay", view -> {
                    }).setActionTextColor(ContextCompat.getColor(context, android.R.color.white)).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the Snackbar cannot be shown, the same message goes out as a Toast
                    // instead.
                    Toast.makeText(context, "Please check meter removed or not.", Toast.LENGTH_LONG).show();
                }
                isSuborderError = true;
                return;
            }
        }

        //  ? validate phase
        if (!(option.contains("ZDIN-T02") || option.contains("ZDRM-R02")) || !shouldValidateSuborder) {
            if (!res || !res1) {
                Toast.makeText(IncDetailsActivity.this, "Please fill all details to continue", Toast.LENGTH_SHORT).show();
            } else {
                //  ? preparing data for non-sub order
                if (!(option.contains("ZDIN-T02") || option.contains("ZDRM-R02"))) {
                    if (!option.contains("ZSIP")) {
                        myName = eddNewMeter.getText().toString();
                        meterSize = eddNewMeterSize.getText().toString();
                        getMake = eddNewMeterMake.getText().toString();
                        Kwh = eddNewReadingKwh.getText().toString();
                    }
                    Id = eddCustomerContact.getText().toString();
                    sealno = eddSealNo.getText().toString();
                    coverPlate = etTerminalCover.getText().toString();
                    getMCB = etMCB.getText().toString();
                    // Position 0 is treated as no selection and leaves the field empty.
                    if (spnReplaceMeter != null && spnReplaceMeter.getVisibility() == View.VISIBLE && spnReplaceMeter.getSelectedItemPosition() != 0) {
                        getreplacemtr = spnReplaceMeter.getSelectedItem() != null ? spnReplaceMeter
                                .getSelectedItem().toString() : "";
                    }

                    StringBuilder readingsSb = new StringBuilder();
                    StringBuilder readingsSb1 = new StringBuilder();
                    StringBuilder headerSb = new StringBuilder();
                    if (option.contains("ZDIV") || option.contains("ZSIP")) {
                        for (String key : ZDIV_ZSIP_2meterReadings.keySet()) {
                            if (key.startsWith("reading1")) {
                                readingsSb.append(ZDIV_ZSIP_2meterReadings.get(key)).append("*");
                            } else if (key.startsWith("reading2")) {
                                readingsSb1.append(ZDIV_ZSIP_2meterReadings.get(key)).append("*");
                            }
                        }
                        // Each builder ends with "*", which substring(0, length - 1) drops. For
                        // example, reading1 values a and b with reading2 value c give "a*b,c".
                        // There must be at least one reading1 key and one reading2 key, or
                        // substring(0, -1) throws.
                        readings = readingsSb.toString().substring(0, readingsSb.toString().length() - 1) + ","
                                + readingsSb1.toString().substring(0, readingsSb1.toString().length() - 1);

                        if (hashClasses.size() > 0) {
                            // A TreeMap sorts the class keys, so the header order does not depend
                            // on HashMap iteration.
                            TreeMap<String, String> sorted = new TreeMap<>(hashClasses);
                            Set<Map.Entry<String, String>> mapSet = sorted.entrySet();

                            for (Map.Entry<String, String> value2 : mapSet) {
                                String dataId = "";
                                // dataId takes the id of the last master item whose data matches
                                // the key. It stays empty if none matches.
                                for (MasterModel loadDataItem : MapMasterModel.get("INC_MASTER_LOAD_DETAILS")) {
                                    if (value2.getKey().equals(loadDataItem.getData())) {
                                        dataId = loadDataItem.getId();
                                    }
                                }

                                headerSb.append(dataId)
                                        .append(",").append(value2.getKey())
                                        .append(",").append(value2.getValue());

                                headerSb.append("*");
                            }
                            // The size check above guarantees at least one "id,key,value*" entry,
                            // so dropping the trailing "*" is safe here.
                            classz = headerSb
                                    .toString()
                                    .substring(0, headerSb.toString().length() - 1);
                        }

                        abnormalities = spnAbnormalities.getSelectedItemsAsIndices();

                        if (option.contains("ZSIP")) {
                            if (spnPurposeCon.getSelectedItemPosition() != 0)
                                purpose = spnPurposeCon.getSelectedItem() instanceof MasterModel
                                        ? ((MasterModel) spnPurposeCon.getSelectedItem()).getId()
                                        : spnPurposeCon.getSelectedItem().toString();
                            if (spnStructType.getSelectedItemPosition() != 0)
                                constype = spnStructType.getSelectedItem().toString();
                        }
                        remarks = eddOrderRemarks.getText().toString();
                        easycheck = etEasycheck.getText().toString();
                    }

                    if (option.contains("ZDRM")) {
                        remarks = eddOrderRemarks.getText().toString();
                        readingAtRemoval = etReadingAtRemoval.getText().toString();
                        // "1" for removed, "0" for not removed, and an empty string if neither is
                        // checked.
                        meterStatus = rbMeterRemoved.isChecked() ? "1" : rbMeterNotRemoved.isChecked() ? "0" : "";
                    }

                    if (option.contains("ZDIV")) {
                        // Stored as "true" or "false", or as an empty string when the checkbox is
                        // absent or hidden.
                        replMtr = (cbMeterReplacement != null && cbMeterReplacement.getVisibility() == View.VISIBLE) ? String.valueOf(cbMeterReplacement.isChecked()) : "";
                        remarks = spRemarks.getSelectedItem().toString();
                        additionalRemarks = etAdditionalRemarks.getText().toString();
                        abnormalitiesString = etAbnormalitiesOthers.getText().toString();
                    }

                    if (option.contains("ZDIN")) {
                        purposeOfInstallation = spPurposeOfInstallation.getSelectedItem() instanceof MasterModel
                                ? ((MasterModel) spPurposeOfInstallation.getSelectedItem()).getId()
                                : spPurposeOfInstallation.getSelectedItem().toString();
                    }

                    if (option.contains("ZDRP")) {
                        oldMtrReading = etOldMeterReading.getText().toString();
                    }

                    if (option.contains("ZDIN-T01") || option.contains("ZDIN-T03")) {
                        nearestMtr = etNearestMeterNo.getText().toString();
                        remarks = eddOrderRemarks.getText().toString();
                    }
                }

                // The fields are positional: 33 values joined by "^", with four fixed empty slots
                // after remarks. Adding or moving a value shifts every later field. For sub-order
                // types only pending, location, accuracy and acknowledged-by are filled.
                this.column_data = myName + "^" + meterSize + "^" + getMake + "^" + Kwh + "^" + Id + "^"
                        + sealno + "^" + coverPlate + "^" + getMCB + "^" + getreplacemtr + "^"
                        + readings + "^" + classz + "^"
                        + abnormalities + "^" + purpose + "^" + constype + "^" + replMtr + "^" + remarks + "^" + "" + "^" + "" + "^" + "" + "^" + "" + "^" +
                        (spPending.getSelectedItemPosition() != 0 ? spPending.getSelectedItem().toString() : "") + "^" + LatString + "^" + LongString
                        + "^" + AccuracyString + "^" + oldMtrReading + "^" + nearestMtr + "^" + etAckBy.getText().toString()
                        + "^" + additionalRemarks + "^" + abnormalitiesString + "^" + easycheck + "^" + readingAtRemoval
                        + "^" + (option.contains("ZDIN") ? purposeOfInstallation : "")
                        + "^" + meterStatus;

                // Barcode fields are enabled while saveSubOrdersHash reads the layout, then
                // disabled again.
                if (option.contains("ZDIN-T02") || option.contains("ZDRM-R02")) {
                    if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE) etTerminalCover.enableEditText(true);
                    if (etMCB != null && etMCB.getVisibility() == View.VISIBLE) etMCB.enableEditText(true);
                    this.stringData = CheckFieldsForValidatation
                            .saveSubOrdersHash(
                                    this.layout_zdrp,
                                    this,
                                    signs,
                                    photo1
                            );
                    if (option.contains("ZDRM-R02")) stringData.put("rg_meter_removed", rbMeterRemoved.isChecked() ? "1" : "0");
                    if (etMCB != null && etMCB.getVisibility() == View.VISIBLE) etMCB.enableEditText(false);
                    if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE) etTerminalCover.enableEditText(false);
                }

                // Rows are compared by their values lists in iteration order, ignoring keys. An
                // identical existing entry is not saved a second time.
                boolean listHasData = false;
                for (HashMap<String, String> value :
                        this.listData) {
                    List<String> ListData1 = new ArrayList<String>(value.values());
                    List<String> ListData2 = new ArrayList<String>(stringData.values());

                    if (ListData1.equals(ListData2))
                        listHasData = true;
                }

                if (!listHasData)
                    saveSubOrderDataToDb(stringData, count);

                Boolean check = false;

                // Empty signature or photo arrays are passed as null, so a zero-length array is
                // never stored.
                if (dbhelperINCR.Add_Updated_Orders(orderdata.getORDER_NO(),
                        orderdata.getORDER_TYPE(), orderdata.getPLANNER_GROUP(),
                        this.column_data, signs != null && signs.length > 0 ? signs : null, photo1 != null && photo1.length > 0 ? photo1 : null,
                        "0",
                        orderdata.getACTIVITY_TYPE())) {

                    // The flag is set only after the insert succeeds. If flagging fails, the
                    // inserted row stays and the activity remains open.
                    check = dbhelperINCR.update_flag_order(orderdata.getORDER_NO());

                    if (check) {

                        // commit() writes synchronously, so the working order is cleared before
                        // finish() runs.
                        getWorkingOrder = getSharedPreferences("work_order", MODE_PRIVATE);
                        if (getWorkingOrder.contains("order_no")) {
                            SharedPreferences.Editor editor = getSharedPreferences("work_order", MODE_PRIVATE).edit();
                            editor.clear();
                            editor.commit();
                        }

                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(IncDetailsActivity.this, "Failed to update order", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(IncDetailsActivity.this,
                            "Failed to add data Task already completed by you", Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            // The error is set only when both the text and spinner checks fail. If just one fails,
            // the sub-order is still marked submitted.
            isSuborderError = !res && !res1;
            if (!isSuborderError) {
                // count indexes subOrderDataList and must be within its bounds.
                SubOrderData updatedSubOrderModel = subOrderDataList.get(count);
                updatedSubOrderModel.setSUB_FLAG_SUBMIT("1");
                subOrderDataList.set(count, updatedSubOrderModel);
            }
            // Cleared so the next call takes the full save path.
            shouldValidateSuborder = false;
        }
    }

}
