package com.peltavel.easegis.inc_recovery_wap.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationListener;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.barcode.BarcodeEditText;
import com.peltavel.easegis.inc_recovery_wap.Model.MasterModel;
import com.peltavel.easegis.inc_recovery_wap.Model.OrderDataDetails;
import com.peltavel.easegis.inc_recovery_wap.adapter.IncRecPhotoAdapter;
import com.peltavel.easegis.inc_recovery_wap.adapter.MultiSelectionSpinner;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;
import com.peltavel.easegis.meterreading.utils.Utils;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Screen for one incoming order. It shows the order's details and, when the order is reopened,
 * refills the inputs from the values saved for it. It also takes location callbacks from both the
 * platform and Play services.
 */
public class IncDetailsActivity extends MyBaseActivity implements LocationListener, com.google.android.gms.location.LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<LocationSettingsResult> {

    byte[] photo1, photo2, signs;
    public DbhelperINCR dbhelperINCR;
    SharedPreferences spCurrentJob;
    String logError;
    public String option;
    private Context context;
    private AutoCompleteTextView actvIndustryType;

    private EditText etActivityOnSiteOther;

    OrderDataDetails orderdata;
    ImageView ac_imageview;
    ArrayAdapter<MasterModel> adapterPendingCustomer;
    public boolean isMeterSealVerified;

    private List<MasterModel> industryTypeList;
    private List<byte[]> photoList;
    private IncRecPhotoAdapter incRecPhotoAdapter;
    private LinkedHashMap<String, String> ZDIV_ZSIP_2meterReadings;
    HashMap<String, String> hashClasses;
    HashMap<String, List<MasterModel>> MapMasterModel;
    List<MasterModel> listReasonPendingCustomer, remarksList, abnormalitiesList, listReasonForMeterRemovalNew, listPurposeOfInstallationNew;
    List<MasterModel> listReasonPending;

    //UI
    private LinearLayout llActivityOnSite, llAddrVerification, llIndustryType, llSiteStatus;
    private Spinner spActivityOnSite;
    private CheckBox cbAddrVerification;
    TextView tvdName, tvCaNumber, tvdPermanentAddr, tvdCorrespondenceAddr, tvdMruNo, tvdServiceNo, tvBasicStartDate, tvAppliedTariff, tvdapplicationno, tvdoldMeterDetails, tvdMeterMake, tvdMeterSize;
    TextView tvdno_mtr_fr_power, tvdca_no, tvdsupplypurpose, tvdnoofmeters, tvdnearestmeterno, tvdnoofpremises, tvdnearestconsumerno, tvdnoof1phmeter, tvdnoof3phmeter, tvdappliedloadinkw, tvdRateCategory, tvMeterNoMultiple;

    private BarcodeEditText etSealNo;
    BarcodeEditText eddNewMeter, etTerminalCover, etMCB, etNearestMeterNo;
    EditText eddNewMeterMake, eddNewMeterSize, eddNewReadingKwh, eddCustomerContact, eddOrderRemarks, etOldMeterReading, etAckBy, etEasycheck, eddSealNo;
    EditText eddMonth1, eddMonth2, eddMonth3, eddMonth4, eddMonth5, eddMonth6;
    private EditText etMeterReading;
    TableLayout loadTableLayout;
    Spinner spPending, spnReplaceMeter, spPurposeOfInstallation, spRemarks;
    private Spinner spSiteStaus;
    LinearLayout lldSignature, llAbnormalitiesOthers;
    CheckBox cbMeterReplacement;
    MultiSelectionSpinner spnAbnormalities;
    RadioButton rbMeterRemoved, rbMeterNotRemoved;
    EditText etReadingAtRemoval, etAdditionalRemarks, etAbnormalitiesOthers;

    private LinearLayout llMeterSealDetails;

    /**
     * Fills the header views from orderdata. For a reopened order it then restores the saved
     * inputs. Which fields are filled depends on the ORDER_TYPE and the option substrings.
     */
    public void setData() {
        tvdName.setText(orderdata.getNAME());
        // For ZSIP options, the contact number is shown in place of the contract account.
        tvCaNumber.setText(option.contains("ZSIP") ? orderdata.getCONTACT_NO() : orderdata.getCONTRACT_ACCOUNT());
        tvdPermanentAddr.setText(orderdata.getP_ADDRESS());
        tvdCorrespondenceAddr.setText(orderdata.getC_ADDRESS());
        tvdMruNo.setText(orderdata.getMRU());
        tvdServiceNo.setText(orderdata.getSERVICE_NO());
        tvBasicStartDate.setText(orderdata.getORDER_START_DATE());
        tvAppliedTariff.setText(orderdata.getAPPLIED_TARIFF());

        // These are exact matches on ORDER_TYPE. The ZDRP, ZDRM and ZREC checks below use
        // substring matches.
        if (orderdata.getORDER_TYPE().equals("ZDIN") || orderdata.getORDER_TYPE().equals("ZAMR")) {
            tvdapplicationno.setText(orderdata.getAPPLICATION_NO());
            tvdno_mtr_fr_power.setText(orderdata.getNO_OF_METER_FOR_POWER());
            tvdca_no.setText(orderdata.getCONTRACT_ACCOUNT());
            tvdsupplypurpose.setText("");
            tvdnoofmeters.setText(orderdata.getNO_OF_METER_FOR_LIGHTNING());
            tvdnoofpremises.setText(orderdata.getNO_OF_PREMISIES());
            tvdnoof1phmeter.setText(orderdata.getPH1_MTR());
            tvdnoof3phmeter.setText(orderdata.getPH3_MTR());
            tvdappliedloadinkw.setText(orderdata.getAPPLIED_LOAD_IN_KW());
            tvdRateCategory.setText(orderdata.getRATE_CATEGORY());
            eddSealNo.setText(orderdata.getSEAL_NO());
            // For activity T03, the nearest-meter row is relabelled and shows the old meter number
            // instead.
            if (orderdata.getACTIVITY_TYPE().equals("T03")) {
                ((TextView) findViewById(com.peltavel.easegis.R.id.tv_title_nearest_meter_no)).setText("Old Meter Reading");
                tvdnearestmeterno.setText(orderdata.getOLD_METER_NO());
            } else {
                ((TextView) findViewById(com.peltavel.easegis.R.id.tv_title_nearest_meter_no)).setText("Nearest Meter No");
                tvdnearestmeterno.setText(orderdata.getNO_NEAREST_METER_NO());
            }
            tvdnearestconsumerno.setText(orderdata.getNO_NEAREST_CONSUMER_NO());
        }

        if (orderdata.getORDER_TYPE().contains("ZDRP") || orderdata.getORDER_TYPE().contains("ZDRM")) {
            eddSealNo.setText(orderdata.getSEAL_NO());
        }

        if (orderdata.getORDER_TYPE().equals("ZDIV") || orderdata.getORDER_TYPE().equals("ZSIP")) {
            tvMeterNoMultiple.setText("Meter no :- " + orderdata.getMETER_NO());
        }

        if (!orderdata.getORDER_TYPE().contains("ZREC")) {
            tvdoldMeterDetails.setText(orderdata.getMETER_NO());
            tvdMeterMake.setText(orderdata.getOLD_METER_MAKE());
            tvdMeterSize.setText(orderdata.getOLD_METER_SIZE());
        }

        tvdoldMeterDetails.setText(orderdata.getMETER_NO());
        tvdMeterMake.setText(orderdata.getOLD_METER_MAKE());
        tvdMeterSize.setText(orderdata.getOLD_METER_SIZE());

        if (isOrderReopened()) {
            // A reopened order goes through the location check before its saved fields are
            // restored.
            checkLocationBeforeStartingJob(spCurrentJob, true);
            try {

                // saved order fields are '^'-separated
                String[] arr = dbhelperINCR.getUpdatedOrderData(orderdata.getORDER_NO()).split("\\^", -1);

                // Each field falls back to "" when the saved string is shorter. For example, a
                // record with 21 fields fills up to pendingReason, and status through industryType
                // are all "".
                String
                        newMeterNo = arr.length > 0 ? arr[0] : "",
                        newMeterSize = arr.length > 1 ? arr[1] : "",
                        newMeterMake = arr.length > 2 ? arr[2] : "",
                        newReadingKwh = arr.length > 3 ? arr[3] : "",
                        customerContact = arr.length > 4 ? arr[4] : "",
                        sealNo = arr.length > 5 ? arr[5] : "",
                        terminalCover = arr.length > 6 ? arr[6] : "",
                        mcb = arr.length > 7 ? arr[7] : "",
                        replaceMeterReason = arr.length > 8 ? arr[8] : "",
                        meterReadings = arr.length > 9 ? arr[9] : "",
                        classes = arr.length > 10 ? arr[10] : "",
                        abnormalities = arr.length > 11 ? arr[11] : "",
                        noOfFinance = arr.length > 12 ? arr[12] : "",
                        noOfRecovery = arr.length > 13 ? arr[13] : "",
                        meterReplacement = arr.length > 14 ? arr[14] : "",
                        orderRemarks = arr.length > 15 ? arr[15] : "",
                        meterNo = arr.length > 16 ? arr[16] : "",
                        meterNoSize = arr.length > 17 ? arr[17] : "",
                        meterNoMake = arr.length > 18 ? arr[18] : "",
                        meterReadings113 = arr.length > 19 ? arr[19] : "",
                        pendingReason = arr.length > 20 ? arr[20] : "",
                        status = arr.length > 21 ? arr[21] : "",
                        ashkit = arr.length > 22 ? arr[22] : "",
                        kitDigit = arr.length > 23 ? arr[23] : "",
                        oldMeterReading = arr.length > 24 ? arr[24] : "",
                        nearestMeterNo = arr.length > 25 ? arr[25] : "",
                        ackBy = arr.length > 26 ? arr[26] : "",
                        additionalRemarks = arr.length > 27 ? arr[27] : "",
                        abnormalitiesOthers = arr.length > 28 ? arr[28] : "",
                        easycheck = arr.length > 29 ? arr[29] : "",
                        readingAtRemoval = arr.length > 30 ? arr[30] : "",
                        purposeOfInstallation = arr.length > 31 ? arr[31] : "",
                        meterRemoved = arr.length > 32 ? arr[32] : "",
                        addrVerified = arr.length > 33 ? arr[33] : "",
                        activityOnSiteOther = arr.length > 34 ? arr[34] : "",
                        meterReadingValue = arr.length > 35 ? arr[35] : "",
                        meterDigit = arr.length > 36 ? arr[36] : "",
                        meterReadingSP1 = arr.length > 37 ? arr[37] : "",
                        meterReadingSP2 = arr.length > 38 ? arr[38] : "",
                        meterReadingSP3 = arr.length > 39 ? arr[39] : "",
                        meterReadingSP4 = arr.length > 40 ? arr[40] : "",
                        meterReadingSP5 = arr.length > 41 ? arr[41] : "",
                        siteStatus = arr.length > 42 ? arr[42] : "",
                        industryType = arr.length > 43 ? arr[43] : "";

                // The option is matched by substring, so any option containing these codes is also
                // treated as having nothing to restore.
                if (option.contains("ZDIN-T02") || option.contains("ZDRM-R02")) {
                    // No saved data to fill in for these orders
                } else {
                    if (!option.contains("ZSIP")) {
                        eddNewMeter.setText(newMeterNo);
                        eddNewMeterSize.setText(newMeterSize);
                        eddNewMeterMake.setText(newMeterMake);
                        eddNewReadingKwh.setText(newReadingKwh);

                        // A saved new meter number counts as an already verified seal. For ZDRP
                        // and ZDIN options, that meter and the terminal cover are also locked
                        // against editing.
                        if (!newMeterNo.isEmpty()) {
                            if (!option.contains("ZDIV")) {
                                if (option.contains("ZDRP") || option.contains("ZDIN")) {
                                    eddNewMeter.disableTouch();
                                    etTerminalCover.disableTouch();
                                }
                            }
                            isMeterSealVerified = true;
                        }
                    }

                    eddCustomerContact.setText(customerContact);
                    eddSealNo.setText(sealNo);
                    etTerminalCover.setText(terminalCover);
                    etMCB.setText(mcb);


                    if (spnReplaceMeter != null && spnReplaceMeter.getVisibility() == View.VISIBLE) {
                        if (!spnReplaceMeter.getSelectedItem().toString().equals("--Select--")) {
                            // Drops everything from the first letter onward and keeps the last
                            // piece, so only the leading code is looked up. For example, "12-Burnt
                            // meter" becomes "12-". This only runs while the spinner is not on
                            // "--Select--".
                            String[] xx = replaceMeterReason.split("[a-zA-Z].+");
                            replaceMeterReason = xx[xx.length - 1];
                        }
                        spnReplaceMeter.setSelection(getPositionByValue(listReasonForMeterRemovalNew, replaceMeterReason));
                    }

                    if (option.contains("ZDIV") || option.contains("ZSIP")) {
                        try {
                            // Commas separate meters, and '*' separates six readings per meter.
                            // The first group fills reading11..16; every later group writes
                            // reading21..26, so the last group wins. A group with fewer than six
                            // values throws at the missing index, and the catch ends the month
                            // fill.
                            String[] meterArray = meterReadings.split(",");
                            int count = 0;
                            for (String meterReading : meterArray) {
                                String[] readingArray = meterReading.split("\\*", -1);
                                ZDIV_ZSIP_2meterReadings.put(count == 0 ? "reading11" : "reading21", readingArray[0]);
                                ZDIV_ZSIP_2meterReadings.put(count == 0 ? "reading12" : "reading22", readingArray[1]);
                                ZDIV_ZSIP_2meterReadings.put(count == 0 ? "reading13" : "reading23", readingArray[2]);
                                ZDIV_ZSIP_2meterReadings.put(count == 0 ? "reading14" : "reading24", readingArray[3]);
                                ZDIV_ZSIP_2meterReadings.put(count == 0 ? "reading15" : "reading25", readingArray[4]);
                                ZDIV_ZSIP_2meterReadings.put(count == 0 ? "reading16" : "reading26", readingArray[5]);
                                count++;
                            }
                            // The listener toggle is off while the restored months are set and
                            // back on afterwards. Only the first meter's readings reach the month
                            // fields.
                            toggleTextChangeListener(false);
                            eddMonth1.setText(ZDIV_ZSIP_2meterReadings.get("reading11"));
                            eddMonth2.setText(ZDIV_ZSIP_2meterReadings.get("reading12"));
                            eddMonth3.setText(ZDIV_ZSIP_2meterReadings.get("reading13"));
                            eddMonth4.setText(ZDIV_ZSIP_2meterReadings.get("reading14"));
                            eddMonth5.setText(ZDIV_ZSIP_2meterReadings.get("reading15"));
                            eddMonth6.setText(ZDIV_ZSIP_2meterReadings.get("reading16"));
                            toggleTextChangeListener(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // Entries are separated by '*', and each entry is "x,key,value" with
                            // the first part ignored. For example, "a,1P,5*b,3P,2" gives {1P=5,
                            // 3P=2}. A repeated key keeps its last value.
                            String[] cl = classes.split("\\*");
                            for (String xx : cl) {
                                String[] yy = xx.split(",", -1);
                                hashClasses.put(yy[1], yy[2]);
                            }
                            // Headers are added only when at least one class was read, but
                            // addTable always runs.
                            if (hashClasses.size() != 0) {
                                addHeaders();
                                loadTableLayout.setVisibility(View.VISIBLE);
                            } else {
                                loadTableLayout.setVisibility(View.GONE);
                            }
                            addTable(hashClasses);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // Abnormalities are saved as '*'-separated numeric ids. Each id is
                            // turned into its position in abnormalitiesList, and the spinner is
                            // selected by position. An empty or non-numeric field throws in
                            // parseInt, so no selection is applied.
                            String[] abnormalitiesArray = abnormalities.trim().split("\\*", -1);
                            int index = 0;
                            int[] selectAbnormalities = new int[abnormalitiesArray.length];
                            for (String abnormalitiesValue : abnormalitiesArray) {
                                int abnormalitiesInt = Integer.parseInt(abnormalitiesValue);
                                for (int i = 0; i <= abnormalitiesList.size(); i++) {
                                    if (abnormalitiesInt == Integer.parseInt(abnormalitiesList.get(i).getId())) {
                                        selectAbnormalities[index] = i;
                                        break;
                                    }
                                }
                                index++;
                            }
                            spnAbnormalities.setSelection(selectAbnormalities);

                            for (Integer selectedAbnormalitiesIndex : spnAbnormalities.getSelectedIndicies()) {
                                // The last entry of abnormalitiesList stands for the free-text
                                // case. Selecting it reveals the field for other abnormalities.
                                if (selectedAbnormalitiesIndex == abnormalitiesList.size() - 1) {
                                    llAbnormalitiesOthers.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (option.contains("ZSIP")) {
                            //activity on site
                            if (llActivityOnSite.getVisibility() == View.VISIBLE) {
                                // A saved value that matches a master entry selects it. Any other
                                // value was free text and goes back into the "other" field.
                                int index = getPositionByValue(MapMasterModel.get("INC_MASTER_ACTIVITY_ON_SITE"),
                                        activityOnSiteOther);
                                if (index != -1) {
                                    spActivityOnSite.setSelection(index);
                                } else {
                                    etActivityOnSiteOther.setText(activityOnSiteOther);
                                }
                            }
                            if (llAddrVerification.getVisibility() == View.VISIBLE) {
                                // "1" means verified. Every other value, "" included, leaves the
                                // box unchecked.
                                cbAddrVerification.setChecked(addrVerified.equals("1"));
                            }
                            if (llMeterSealDetails.getVisibility() == View.VISIBLE) {
                                etMeterReading.setText(meterReadingValue);
                                etSealNo.setText(sealNo);
                            }
                        }

                        eddOrderRemarks.setText(orderRemarks);
                        etEasycheck.setText(easycheck);
                        etAdditionalRemarks.setText(additionalRemarks);
                        spRemarks.setSelection(getPositionByValue(remarksList, orderRemarks));
                        etAbnormalitiesOthers.setText(abnormalitiesOthers);
                    }

                    if (option.contains("ZDRM")) {
                        eddOrderRemarks.setText(orderRemarks);
                        // "1" checks removed and "0" checks not removed. Any other value, such as
                        // "", touches neither button.
                        rbMeterRemoved.setChecked(meterRemoved.equals("1"));
                        rbMeterNotRemoved.setChecked(meterRemoved.equals("0"));
                        etReadingAtRemoval.setText(readingAtRemoval);
                    }

                    if (option.contains("ZDIV")) {
                        if (cbMeterReplacement != null)
                            cbMeterReplacement.setChecked(meterReplacement.equals("true"));

                        try {
                            if (option.contains("ZDIV-I24")) {
                                if (llIndustryType.getVisibility() == View.VISIBLE) {
                                    // Matched by id, and the name is shown. If no id matches,
                                    // get() throws; the empty catch below then also skips the site
                                    // status step.
                                    MasterModel model = industryTypeList.stream()
                                                    .filter((MasterModel industry) -> {
                                                        return industry.getId().equals(industryType);
                                            }).findFirst().get();
                                    actvIndustryType.setText(model.getData());
                                }

                                if (llSiteStatus.getVisibility() == View.VISIBLE) {
                                    // The site status is matched by id. The other spinners here
                                    // are matched by value.
                                    spSiteStaus.setSelection(getPositionByValueFromId(MapMasterModel.get("INC_MASTER_SITE_STATUS"),
                                            siteStatus));
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    if (option.contains("ZDIN")) {
                        spPurposeOfInstallation.setSelection(getPositionByValue(listPurposeOfInstallationNew, purposeOfInstallation));
                    }

                    if (option.contains("ZDRP")) {
                        etOldMeterReading.setText(oldMeterReading);
                    }

                    // For ZDRP and ZDIN options, both fields are locked whether or not a value was
                    // restored.
                    if (option.contains("ZDRP") || option.contains("ZDIN")) {
                        eddNewMeter.disableTouch();
                        etTerminalCover.disableTouch();
                    }
                    if (option.contains("ZDIN-T01") || option.contains("ZDIN-T03")) {
                        etNearestMeterNo.setText(nearestMeterNo);
                    }
                    etAckBy.setText(ackBy);

                    // The pending reason is looked up in whichever list backs the spinner's
                    // current adapter. The customer list is used only when adapterPendingCustomer
                    // is set.
                    spPending.setSelection(getPositionByValue(spPending.getAdapter().equals(adapterPendingCustomer) ? listReasonPendingCustomer : listReasonPending, pendingReason));

                    // Posted rather than run inline, so the images load after setData has returned
                    // and the text restore is already on screen.
                    new Handler().post(() -> {
                        try {
                            HashMap photoSign = dbhelperINCR.getUpdatedOrderSignAndPhotos(orderdata.getORDER_NO());
                            try {
                                // The signature is stored Base64-encoded. It is drawn at a fixed
                                // 500x500, whatever its own size or aspect.
                                signs = Base64.decode((byte[]) photoSign.get("column_signature"), Base64.DEFAULT);
                                if (signs != null && signs.length > 0) {
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(signs, 0, signs.length);
                                    runOnUiThread(() -> {
                                        lldSignature.setVisibility(View.VISIBLE);
                                        ac_imageview.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 500, 500, false));
                                    });
                                }
                            } catch (Exception e) {
                            }

                            // Each image has its own try, so a missing or bad signature does not
                            // stop photo1 from loading.
                            try {
                                photo1 = Base64.decode((byte[]) photoSign.get("column_photo1"), Base64.DEFAULT);
                                if (photo1 != null && photo1.length > 0) {
                                    photoList.add(photo1);
                                    incRecPhotoAdapter.notifyItemInserted(1);
                                }
                            } catch (Exception e) {
                            }

                            // photo2 applies only to ZDIV options. It has no inner try, so its
                            // failure is caught by the outer one.
                            if (option.contains("ZDIV")) {
                                photo2 = Base64.decode((byte[]) photoSign.get("column_photo2"), Base64.DEFAULT);
                                if (photo2 != null && photo2.length > 0) {
                                    photoList.add(photo2);
                                    incRecPhotoAdapter.notifyItemInserted(2);
                                }
                            }
                        } catch (Exception e) {
                        }
                    });

                    // For the listed ZDIV sub-options, fields are locked only when meter
                    // replacement is checked. Even then, only a field that already holds text is
                    // locked.
                    if (option.contains("ZDIN") || option.contains("ZDRP") ||
                            ((option.contains("ZDIV-I02") || option.contains("ZDIV-I14") ||
                                    option.contains("ZDIV-I19") || option.contains("ZDIV-I28") ||
                                    option.contains("ZDIV-I31")) && (cbMeterReplacement.isChecked()))) {
                        if (!TextUtils.isEmpty(eddNewMeter.getText())) {
                            eddNewMeter.disableTouch();
                        }

                        if (!TextUtils.isEmpty(etTerminalCover.getText())) {
                            etTerminalCover.disableTouch();
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any uncaught failure while restoring stops the remaining steps. The error is
                // written with a timestamp to the "inc_err_log_" log.
                logError = "\nERROR in setData " + Utils.getStrFromDate(Utils.getCurrentTime()) + "\t" + Utils.customErrorMessage(e);
                Utils.writeLog(context, logError, "inc_err_log_");
            }
        }
    }

}
