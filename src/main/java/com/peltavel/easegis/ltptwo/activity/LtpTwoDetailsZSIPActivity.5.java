package com.peltavel.easegis.ltptwo.activity;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.utils.ConnectionDetector;
import com.peltavel.easegis.databinding.ActivityIncDetailsZsipBinding;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;
import com.peltavel.easegis.ltptwo.model.MasterModel;
import com.peltavel.easegis.ltptwo.model.OrderDataDetailsltp2;
import com.peltavel.easegis.ltptwo.network.UpdateJobStartTimeAsync;
import com.peltavel.easegis.meterreading.model.MeterStatusModel;
import com.valdenia.locationstatus.ReceiveLocation;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import meldarix.MeterDataListener;

public class LtpTwoDetailsZSIPActivity extends MyBaseActivity implements LocationListener, com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult>,
        View.OnClickListener, MeterDataListener, ReceiveLocation
{
    public String option;
    private ActivityIncDetailsZsipBinding detailsZsipBinding;

    HashMap<String, List<MasterModel>> MapMasterModel = new HashMap<>();
    SharedPreferences getWorkingOrder;
    String Payroll_no = "";
    LTP2Recovery incRecoveryData;
    byte[] signs = null, photo1 = null;
    /**
     * Both reading modes default to "M" and are passed unchanged into the saved order.
     */
    private String oldMtrRdgMode = "M";
    private String newMtrRdgMode = "M";

    public DbHelperLtp dbHelperLtp;
    Location mLastLocation;
    OrderDataDetailsltp2 orderdata;

    String str_Current_old, str_Current2_old, str_Current3_old, str_Fuse_Current_old, str_Fuse_Current2_old, str_Fuse_Current3_old, str_Fuse_Voltage_old, str_Fuse_Voltage2_old, str_Fuse_Voltage3_old, str_Voltage_old, str_Voltage2_old, str_Voltage3_old;

    String column_data = "";
    HashMap<String, String> hashClasses = new HashMap<>();
    String str_name = null, str_contact_no = null, str_PurposeCon = null, str_PurposeConSub = null, str_StructType = null, str_reasonPending = null, str_terminal_cover = null, str_holo1 = null, str_holo2 = null, str_o_type_strct = null, str_meter_no = null, str_ca_no = null, str_activity_site = null, str_action_at_site = null, str_add_remarks = null;

    String str_meter_number_old = "", str_kWH_old = null, str_kVA_06_old = null, str_rkvah_lag_old = null, str_rkvah_lead_old = null, str_tod_01_im_old = null, str_tod_02_im_old = null, str_tod_03_im_old = null, str_tod_04_im_old = null, str_tod_05_im_old = null, str_tod_01_ex_old = null, str_tod_02_ex_old = null, str_tod_03_ex_old = null, str_tod_04_ex_old = null, str_tod_05_ex_old = null, str_kva_old = null, str_kw_24_old = null, str_kva_24_old = null, str_KWHEX_24_old = null, str_KWEX_24_old = null;
    String str_mr_noteOldMtr = null;
    String str_Abnormalities = null;

    String str_easycheck = null;
    String str_easycheck_remark = null;
    String str_email_id = null;


    private void saveData() {
        str_name = orderdata.getNAME();
        str_contact_no = detailsZsipBinding.edtContactNumber.getText().toString();
        str_email_id = detailsZsipBinding.edtContactMailId.getText().toString();
        str_PurposeCon = detailsZsipBinding.spnPurposeCon.getSelectedItem().toString();
        // If both inputs are visible, OtherSiteActivity wins because it is read second. If neither
        // is visible, the value stays null.
        if (detailsZsipBinding.layoutSiteActivity.getRoot().getVisibility() == View.VISIBLE) {
            if (detailsZsipBinding.layoutSiteActivity.aucoSiteActivity.getVisibility() == View.VISIBLE) {
                str_PurposeConSub = detailsZsipBinding.layoutSiteActivity.aucoSiteActivity.getText().toString();
            }
            if (detailsZsipBinding.layoutSiteActivity.OtherSiteActivity.getVisibility() == View.VISIBLE) {
                str_PurposeConSub = detailsZsipBinding.layoutSiteActivity.OtherSiteActivity.getText().toString();
            }
        }
        str_StructType = detailsZsipBinding.spnStructType.getSelectedItem().toString();

        // Position 0 is the placeholder, so choosing nothing leaves the field null.
        if (detailsZsipBinding.spPending.getSelectedItemPosition() != 0) {
            str_reasonPending = detailsZsipBinding.spPending.getSelectedItem().toString();
        }

        if (detailsZsipBinding.spActionOnSitezsip.getSelectedItemPosition() != 0) {
            str_action_at_site = detailsZsipBinding.spActionOnSitezsip.getSelectedItem().toString();
        }
        if (detailsZsipBinding.spActivityAtSitezsip.getSelectedItemPosition() != 0) {
            str_activity_site = detailsZsipBinding.spActivityAtSitezsip.getSelectedItem().toString();
        }

        str_terminal_cover = detailsZsipBinding.etTerminalCoverltp2.getText().toString();
        str_holo1 = detailsZsipBinding.etHolog1.getText().toString();
        str_holo2 = detailsZsipBinding.etHolog2.getText().toString();
        str_o_type_strct = detailsZsipBinding.etStructTypeOtherltp.getText().toString();
        str_meter_no = detailsZsipBinding.etInterchangedMeterNoltp.getText().toString();
        str_ca_no = detailsZsipBinding.etInterchangedCaNoltp.getText().toString();
        str_add_remarks = detailsZsipBinding.etAdditionalRemarksltp.getText().toString();

        str_meter_number_old = detailsZsipBinding.eddNewMeterltptwoOldMeter.getText().toString();
        str_kWH_old = detailsZsipBinding.kwhReadingOldMeter.getText().toString();
        str_kVA_06_old = detailsZsipBinding.tvKVA06TO22ReadingOldMeter.getText().toString();
        str_rkvah_lag_old = detailsZsipBinding.RKVAHLAGReadingOldMeter.getText().toString();
        str_rkvah_lead_old = detailsZsipBinding.tvRKVAHLEADReadingOldMeter.getText().toString();
        str_tod_01_im_old = detailsZsipBinding.TOD0106to09HrsReadingOldMeter.getText().toString();
        str_tod_02_im_old = detailsZsipBinding.tvTOD0209to12HrsReadingOldMeter.getText().toString();
        str_tod_03_im_old = detailsZsipBinding.TOD0312to18HrsReadingOldMeter.getText().toString();
        str_tod_04_im_old = detailsZsipBinding.TOD0418to22HrsReadingOldMeter.getText().toString();
        str_tod_05_im_old = detailsZsipBinding.TOD0522to06HrsReadingOldMeter.getText().toString();
        str_tod_01_ex_old = detailsZsipBinding.TOD0106to09HrsExportReadingOldMeter.getText().toString();
        str_tod_02_ex_old = detailsZsipBinding.tvTOD0209to12HrsExportReadingOldMeter.getText().toString();
        str_tod_03_ex_old = detailsZsipBinding.TOD0312to18HrsExportReadingOldMeter.getText().toString();
        str_tod_04_ex_old = detailsZsipBinding.TOD0418to22HrsExportReadingOldMeter.getText().toString();
        str_tod_05_ex_old = detailsZsipBinding.TOD0522to06HrsExportReadingOldMeter.getText().toString();
        str_kva_old = detailsZsipBinding.KVA22to06HrsReadingOldMeter.getText().toString();
        str_kw_24_old = detailsZsipBinding.tvKW24HrsReadingOldMeter.getText().toString();
        str_kva_24_old = detailsZsipBinding.KVA24HrsReadingOldMeter.getText().toString();
        str_Voltage_old = detailsZsipBinding.voltageOldLayout.etVoltageMeterold.getText().toString();
        str_Voltage2_old = detailsZsipBinding.voltageOldLayout.etVoltageoldMeter2.getText().toString();
        str_Voltage3_old = detailsZsipBinding.voltageOldLayout.etVoltageoldMeter3.getText().toString();
        str_Current_old = detailsZsipBinding.voltageOldLayout.etCurrentMeterold.getText().toString();
        str_Current2_old = detailsZsipBinding.voltageOldLayout.etCurrentoldMeter2.getText().toString();
        str_Current3_old = detailsZsipBinding.voltageOldLayout.etCurrentoldMeter3.getText().toString();
        str_Fuse_Voltage_old = detailsZsipBinding.voltageOldLayout.etVoltageOldFuse.getText().toString();
        str_Fuse_Voltage2_old = detailsZsipBinding.voltageOldLayout.etVoltageOldFuse2.getText().toString();
        str_Fuse_Voltage3_old = detailsZsipBinding.voltageOldLayout.etVoltageOldFuse3.getText().toString();
        str_Fuse_Current_old = detailsZsipBinding.voltageOldLayout.etCurrentOldFuse.getText().toString();
        str_Fuse_Current2_old = detailsZsipBinding.voltageOldLayout.etCurrentOldFuse2.getText().toString();
        str_Fuse_Current3_old = detailsZsipBinding.voltageOldLayout.etCurrentOldFuse3.getText().toString();
        str_easycheck = detailsZsipBinding.etEasycheckResult.getText().toString();


        // Abnormalities and the easycheck remark are filled only for "ZDIV" options with the
        // spinner visible; otherwise they stay null. option must be set before saveData runs.
        if (option.contains("ZDIV")) {
            if (detailsZsipBinding.spnAbnormalities.getVisibility() == View.VISIBLE) {
                str_Abnormalities = detailsZsipBinding.spnAbnormalities.getSelectedItemsAsIndices();
                // This requires spRemarks to be backed by MasterModel items, or the cast fails.
                str_easycheck_remark = ((MasterModel) detailsZsipBinding.spRemarks.getSelectedItem()).getData();
            }
        }

        // The old-meter note is built only when no pending reason was chosen. Both status spinners
        // must also be past their placeholder at position 0.
        if (str_reasonPending == null) {
            if (detailsZsipBinding.voltageOldLayout.spMtrStats2.getSelectedItemPosition() != 0 && detailsZsipBinding.voltageOldLayout.spMeterStatus.getSelectedItemPosition() != 0) {

                MeterStatusModel meterStatusModel = (MeterStatusModel) detailsZsipBinding.voltageOldLayout.spMeterStatus.getSelectedItem();
                String sub_stat_2 = meterStatusModel.getSub_stat_2();
                str_mr_noteOldMtr = detailsZsipBinding.voltageOldLayout.spMtrStats2.getSelectedItem().toString() + sub_stat_2;
            }
        }
        str_KWEX_24_old = detailsZsipBinding.KWEXX24HrsReadingOldMeter.getText().toString();
        str_KWHEX_24_old = detailsZsipBinding.KWHEX24HrsReadingOldMeter.getText().toString();

        // The checkbox is stored as "1" or "0".
        String str_connection_verification =
                (detailsZsipBinding.cbMeterConnectionVerificationltp.isChecked() ? "1" : "0");
        String str_revised_addr = "";
        if (detailsZsipBinding.etRevisedAddrltp.getVisibility() == View.VISIBLE) {
            str_revised_addr = detailsZsipBinding.etRevisedAddrltp.getText().toString();
        }

        // This stays null when there are no entries, so the record then carries "null" in this
        // slot.
        String str_prev_revised_sac_data = null;
        if (hashClasses.size() > 0) {
            str_prev_revised_sac_data = "";
            // The TreeMap sorts entries by key, so the output order does not depend on HashMap
            // order. Each entry becomes "id,key,value*". For example, {B=2, A=5}, where only A
            // matches a master row with id 10, gives "10,A,5*,B,2" after the trailing '*' is
            // stripped.
            for (Map.Entry<String, String> entry : new TreeMap<>(hashClasses).entrySet()) {
                String temp = "";
                // This requires MapMasterModel to hold this key whenever hashClasses is non-empty.
                // If no master row matches, the id stays empty; if several match, the last one
                // wins.
                for (MasterModel model : MapMasterModel.get("LTP2_MASTER_LOAD_DETAILS")) {
                    if (entry.getKey().equals(model.getData())) {
                        temp = model.getId();
                    }
                }
                str_prev_revised_sac_data += (temp + "," + entry.getKey() + "," + entry.getValue() + "*");
            }
            // This strips the final '*'. It is reached only when at least one entry was appended,
            // so the string is never empty here.
            str_prev_revised_sac_data = str_prev_revised_sac_data.substring(0, str_prev_revised_sac_data.length() - 1);
        }
        //1st check whether any order is an IS_USED order and keep the details of the next order
        List<String> orderDetailsForUsedFlagIfExist = dbHelperLtp.readDataAgainstOrderNoForIsUsedFlagSetFromWSMeterTbl(orderdata.getORDER_NO());
        String nextAssignedOrderNumber = "0";
        String nextAssignedActivityType = "";
        try {
            // Index 1 is the next order number and index 2 is its activity type. A shorter list
            // throws, the exception is caught, and the defaults "0" and "" are kept.
            String orderNumber = orderDetailsForUsedFlagIfExist.get(1);
            nextAssignedActivityType = orderDetailsForUsedFlagIfExist.get(2);
            nextAssignedOrderNumber = orderNumber;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Log.e("onOptionsItemSelectedddd", str_name + " " + str_contact_no + " " + str_PurposeCon + " " + str_StructType + " " + str_terminal_cover + " " + str_holo1 + " " + str_holo2 + " " + str_o_type_strct + " " + str_meter_no + " " + str_ca_no + " " + str_action_at_site + " " + str_activity_site + " " + str_add_remarks + "  " + str_revised_addr + "  " + str_connection_verification + "  " + str_prev_revised_sac_data + "  " + signs + "  " + photo1);

        // Each value's position in this '^'-joined record is its meaning, so a new field must go
        // at the position the reader expects. A field that was never assigned is written as the
        // text "null".
        column_data = str_name + "^" + str_contact_no + "^" + str_PurposeCon + "^" + str_StructType + "^" + str_reasonPending + "^" + str_terminal_cover + "^" + str_holo1 + "^" + str_holo2 + "^" + str_o_type_strct + "^" + str_meter_no + "^" + str_ca_no + "^" + str_action_at_site + "^" + str_activity_site + "^" + str_revised_addr + "^" + str_connection_verification + "^" + str_prev_revised_sac_data + "^" + str_add_remarks + "^" + str_PurposeConSub + "^" + str_kWH_old + "^" + str_kVA_06_old + "^" + str_rkvah_lag_old + "^" + str_rkvah_lead_old + "^" + str_tod_01_im_old + "^" + str_tod_02_im_old + "^" + str_tod_03_im_old + "^" + str_tod_04_im_old + "^" + str_tod_05_im_old + "^" + str_tod_01_ex_old + "^" + str_tod_02_ex_old + "^" + str_tod_03_ex_old + "^" + str_tod_04_ex_old + "^" + str_tod_05_ex_old + "^" + str_kva_old + "^" + str_kw_24_old + "^" + str_kva_24_old + "^" + str_KWHEX_24_old + "^" + str_KWEX_24_old + "^" + str_Voltage_old + "^" + str_Voltage2_old + "^" + str_Voltage3_old + "^" + str_Current_old + "^" + str_Current2_old + "^" + str_Current3_old + "^" + str_Fuse_Voltage_old + "^" + str_Fuse_Voltage2_old + "^" + str_Fuse_Voltage3_old + "^" + str_Fuse_Current_old + "^" + str_Fuse_Current2_old + "^" + str_Fuse_Current3_old + "^" + str_easycheck + "^" + str_easycheck_remark + "^" + str_Abnormalities + "^" + nextAssignedOrderNumber + "^" + nextAssignedActivityType + "^" + str_email_id;

        boolean insertStatus = false;
        // Empty byte arrays are passed as null, so no zero-length image is stored.
        insertStatus = dbHelperLtp.Add_Updated_Orders(orderdata.getORDER_NO(), orderdata.getORDER_TYPE(), orderdata.getPLANNER_GROUP(), column_data, signs != null && signs.length > 0 ? signs : null, photo1 != null && photo1.length > 0 ? photo1 : null, null, null, null, null, null, "0", orderdata.getACTIVITY_TYPE(), oldMtrRdgMode, newMtrRdgMode);
        if (insertStatus) {
            // The order flag is updated only after the insert succeeds.
            boolean updateStatus = dbHelperLtp.update_flag_order(orderdata.getORDER_NO());
            if (updateStatus) {
                getWorkingOrder = getSharedPreferences("work_order", Context.MODE_PRIVATE);
                // Clearing started_order_no stops this finished order from still being treated as
                // the running job. commit() writes synchronously before finish().
                if (getWorkingOrder.contains("started_order_no")) {
                    //clear shared pref if any value is there for started order
                    SharedPreferences.Editor editorToClearShfWo = getSharedPreferences("work_order", Context.MODE_PRIVATE).edit();
                    editorToClearShfWo.remove("started_order_no");
                    editorToClearShfWo.commit();
                }
                // The file upload starts only when the used-flag lookup returned rows.
                if (orderDetailsForUsedFlagIfExist.size() > 0) {
                    new CSendFileAsBase64ToServer().execute();
                }
                // RESULT_OK is set only when both database steps succeed. On failure the screen
                // stays open with a toast.
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                Toast.makeText(this, "Failed to update order", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Failed to add data Task already completed by you", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Re-opened orders skip the distance check entirely. A null orderdata does nothing.
     */
    private void checkLocationBeforeStartingJob(SharedPreferences spCurrentJob, boolean isOrderReopened) {
        if (orderdata != null) {
            String orderLat = orderdata.getLATITUDE();
            String orderLang = orderdata.getLONGITUDE();
            if (!isOrderReopened) {
                // With no known current location, the job starts without any check.
                if (mLastLocation != null) {
                    //check if order location is empty or current location is invalid
                    if (orderLat.equalsIgnoreCase("empty") || orderLang.equalsIgnoreCase("empty") || mLastLocation.getLatitude() <= 0 || mLastLocation.getLongitude() <= 0) {
                        //start the job here
                        startJob(spCurrentJob, false);
                    } else {
                        Location ordLocation = new Location("ordLocation");
                        // A coordinate that is neither "empty" nor numeric throws
                        // NumberFormatException here.
                        ordLocation.setLatitude(Double.parseDouble(orderLat));
                        ordLocation.setLongitude(Double.parseDouble(orderLang));
                        // distanceTo returns metres.
                        double distance = mLastLocation.distanceTo(ordLocation);
                        // Beyond 100 m the user must confirm. For example, 150.4 m is shown as
                        // "150m".
                        if (distance > 100) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage("It seems you are " + Math.round(distance) + "m away from order location. Please try to update from exact order location. In case you update the order with your current location, we will send details for further verification.")
                                    .setCancelable(true)
                                    .setTitle("Warning Message")
                                    .setIcon(R.drawable.ic_alert_bell)
                                    .setPositiveButton("Start Job", (dialog, id) -> {
                                        //start the job here
                                        startJob(spCurrentJob, false);
                                    })
                                    .setNegativeButton("CLOSE", (dialog, id) -> {
                                    });
                            // CLOSE only dismisses the dialog; the job is not started.
                            AlertDialog alert = builder.create();
                            alert.show();

                        } else {
                            //start the job here
                            startJob(spCurrentJob, false);
                        }
                    }
                } else {
                    startJob(spCurrentJob, false);
                }
            } else {
                //if order is re-opened then start or continue with job
                startJob(spCurrentJob, true);
            }
        }
    }

    /**
     * A re-opened order only gets its UI switched. The stored start order and start time are not
     * rewritten.
     */
    private void startJob(SharedPreferences spCurrentJob, boolean isOrderReopened) {
        detailsZsipBinding.lvInfoltp.setVisibility(View.VISIBLE);
        detailsZsipBinding.rlStartJobltp.setVisibility(View.GONE);
        detailsZsipBinding.linearStartJobContentltp.setVisibility(View.VISIBLE);
        detailsZsipBinding.elConsumerDetailszsipMain.collapse(true);
        if (!isOrderReopened) {
            // commit() saves the started order synchronously before the start time is recorded.
            spCurrentJob.edit().putString("started_order_no", incRecoveryData.getOrder_no()).commit();
            String startedOrderTime = dbHelperLtp.updateJobStartedTime(incRecoveryData.getOrder_no());
            ConnectionDetector ConnectionDetector = new ConnectionDetector(LtpTwoDetailsZSIPActivity.this);
            // Offline, the start time is kept only in the local database, and FRAuthCall is not
            // made.
            if (ConnectionDetector.isConnectingToInternet()) { // Send the start time only when connected to the internet
                new UpdateJobStartTimeAsync(this).execute(Payroll_no, incRecoveryData.getOrder_no(), startedOrderTime);
                FRAuthCall();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.inc_rec_menu, menu);
        return true;
    }

}
