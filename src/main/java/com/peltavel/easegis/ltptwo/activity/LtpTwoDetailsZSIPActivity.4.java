package com.peltavel.easegis.ltptwo.activity;
import android.content.Intent;
import android.location.LocationListener;
import android.view.View;
import android.widget.Toast;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.databinding.ActivityIncDetailsZsipBinding;
import com.peltavel.easegis.ltptwo.dialog.FaceAuthDialog;
import com.peltavel.easegis.ltptwo.model.AuthPersons;
import com.peltavel.easegis.ltptwo.model.FilledOrderDetails;
import com.peltavel.easegis.ltptwo.model.MasterModel;
import com.peltavel.easegis.ltptwo.model.OrderDataDetailsltp2;
import com.peltavel.easegis.meterreading.model.MeterStatusModel;
import com.valdenia.locationstatus.ReceiveLocation;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import meldarix.MeterDataListener;

/**
 * ZSIP details activity for the LTP two flow. It gathers the values typed or selected on the
 * form, adds the filled entries to a list, and opens the filled-details screen, optionally
 * after a face authentication dialog.
 */
public class LtpTwoDetailsZSIPActivity extends MyBaseActivity implements LocationListener, com.google.android.gms.location.LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult>, View.OnClickListener, MeterDataListener, ReceiveLocation {

    private ActivityIncDetailsZsipBinding detailsZsipBinding;

    private List<AuthPersons> personsList = new ArrayList<>();
    private String StartJobTime = "";
    private String EndJobTime = "";

    public String option;

    HashMap<String, String> hashClasses = new HashMap<>();

    String str_contact_no = null;
    String str_PurposeCon = null;
    String str_PurposeConSub = null;
    String str_StructType = null;
    String str_reasonPending = null;
    String str_terminal_cover = null;
    String str_o_type_strct = null;
    String str_meter_no = null;
    String str_ca_no = null;
    String str_activity_site = null;
    String str_action_at_site = null;
    String str_add_remarks = null;

    String str_meter_number_old = "";
    String str_kWH_old = null;
    String str_kVA_06_old = null;
    String str_rkvah_lag_old = null;
    String str_rkvah_lead_old = null;
    String str_tod_01_im_old = null;
    String str_tod_02_im_old = null;
    String str_tod_03_im_old = null;
    String str_tod_04_im_old = null;
    String str_tod_05_im_old = null;
    String str_tod_01_ex_old = null;
    String str_tod_02_ex_old = null;
    String str_tod_03_ex_old = null;
    String str_tod_04_ex_old = null;
    String str_tod_05_ex_old = null;
    String str_kva_old = null;
    String str_kw_24_old = null;
    String str_kva_24_old = null;
    String str_KWHEX_24_old = null;
    String str_KWEX_24_old = null;

    String str_KWHEX_24_new = null;
    String str_KWEX_24_new = null;

    OrderDataDetailsltp2 orderdata;

    /*
    *
    * old Meter Voltage
    *
    * */

    String str_Voltage_old;
    String str_Voltage2_old;
    String str_Voltage3_old;
    String str_Current_old;
    String str_Current2_old;
    String str_Current3_old;

    String str_Fuse_Voltage_old;
    String str_Fuse_Voltage2_old;
    String str_Fuse_Voltage3_old;
    String str_Fuse_Current_old;
    String str_Fuse_Current2_old;
    String str_Fuse_Current3_old;

    String str_mr_noteOldMtr = null;

    String str_Abnormalities = null;
    String str_easycheck = null;
    String str_easycheck_remark = null;
    String str_email_id = null;

    /**
     * Reads the form into the str_ fields, builds the ordered label/value list and opens
     * FilledOrderDetailsActivityLtptwo with request code 65345. Needs orderdata and option to be
     * set first; an empty Easycheck result returns early with a toast and opens nothing.
     */
    private void showFilledDetailsConfirmation() {

        List<FilledOrderDetails> filledOrderDetailsList = new ArrayList<>();

        //Customer Name
        filledOrderDetailsList.add(new FilledOrderDetails("Customer Name", orderdata.getNAME()));

        str_PurposeCon = detailsZsipBinding.spnPurposeCon.getSelectedItem().toString();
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

        // option must not be null here; contains() would throw.
        if (option.contains("ZDIV")) {
            if (detailsZsipBinding.spnAbnormalities.getVisibility() == View.VISIBLE) {

                str_Abnormalities = detailsZsipBinding.spnAbnormalities.getSelectedItemsAsIndices();
                // The remarks spinner adapter must hold MasterModel items for this cast.
                str_easycheck_remark = ((MasterModel) detailsZsipBinding.spRemarks.getSelectedItem()).getData();
            }
        }

        // str_easycheck_remark is a field and is only refreshed in the ZDIV branch above, so a
        // remark from an earlier call also triggers this check.
        if (str_easycheck_remark != null && str_easycheck_remark.contains("Easycheck done")) {
            // getText().toString() never returns null, so this is effectively an empty-text check.
            if (str_easycheck == null || str_easycheck.isEmpty()){
                Toast.makeText(this, "Easy check result should not be empty.", Toast.LENGTH_LONG).show();

                return;
            }
        }


        // The note is built only when the status spinner has an adapter and neither spinner is at
        // position 0; otherwise it keeps its earlier value.
        if (detailsZsipBinding.voltageOldLayout.spMtrStats2.getAdapter() != null) {
            if (detailsZsipBinding.voltageOldLayout.spMtrStats2.getSelectedItemPosition() != 0) {
                if (detailsZsipBinding.voltageOldLayout.spMeterStatus.getSelectedItemPosition() != 0) {
                    // The status text and the sub-status are joined with no separator.
                    str_mr_noteOldMtr = detailsZsipBinding.voltageOldLayout.spMtrStats2.getSelectedItem().toString() + ((MeterStatusModel) detailsZsipBinding.voltageOldLayout.spMeterStatus.getSelectedItem()).getSub_stat_2();
                }
            }
        }

        str_KWEX_24_old = detailsZsipBinding.KWEXX24HrsReadingOldMeter.getText().toString();
        str_KWHEX_24_old = detailsZsipBinding.KWHEX24HrsReadingOldMeter.getText().toString();

        if (detailsZsipBinding.layoutSiteActivity.getRoot().getVisibility() == View.VISIBLE) {
            if (detailsZsipBinding.layoutSiteActivity.aucoSiteActivity.getVisibility() == View.VISIBLE) {
                str_PurposeConSub = detailsZsipBinding.layoutSiteActivity.aucoSiteActivity.getText().toString();
            }
        }
        // Runs after the block above, so if both views are visible the OtherSiteActivity text
        // replaces the aucoSiteActivity text.
        if (detailsZsipBinding.layoutSiteActivity.getRoot().getVisibility() == View.VISIBLE) {
            if (detailsZsipBinding.layoutSiteActivity.OtherSiteActivity.getVisibility() == View.VISIBLE) {
                str_PurposeConSub = detailsZsipBinding.layoutSiteActivity.OtherSiteActivity.getText().toString();
            }
        }

        str_StructType = detailsZsipBinding.spnStructType.getSelectedItem().toString();
        // Outside ZSIP the action stays as it was, which is null unless set by an earlier call;
        // the null check further down then leaves it out.
        if (option.contains("ZSIP")) {
            str_action_at_site = detailsZsipBinding.spActionOnSitezsip.getSelectedItem().toString();
        }

        str_activity_site = detailsZsipBinding.spActivityAtSitezsip.getSelectedItem().toString();

        str_reasonPending = detailsZsipBinding.spPending.getSelectedItem().toString();
        str_contact_no = detailsZsipBinding.edtContactNumber.getText().toString();
        str_email_id = detailsZsipBinding.edtContactMailId.getText().toString();
        str_terminal_cover = detailsZsipBinding.etTerminalCoverltp2.getText().toString();
        str_o_type_strct = detailsZsipBinding.etStructTypeOtherltp.getText().toString();
        str_meter_no = detailsZsipBinding.etInterchangedMeterNoltp.getText().toString();
        str_ca_no = detailsZsipBinding.etInterchangedCaNoltp.getText().toString();
        str_add_remarks = detailsZsipBinding.etAdditionalRemarksltp.getText().toString();

        //Customer phone number
        filledOrderDetailsList.add(new FilledOrderDetails("Contact number", str_contact_no));

        //Customer Email Id

        if (str_email_id != null && !str_email_id.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails("Customer Email Id", str_email_id));
        }

        //Purpose of connection
        //Type of Structure
        //Reason of pending
        if (!str_PurposeCon.contains("Select") && !str_StructType.contains("Select") && !str_reasonPending.contains("Select")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.purpose_of_connection), str_PurposeCon));
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.type_of_structure), str_StructType));
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.reason_for_pending), str_reasonPending));
        }

        //Terminal Cover

        if (str_terminal_cover != null && !str_terminal_cover.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.terminal_cover), str_terminal_cover));

        }

        if (str_Abnormalities != null && !str_Abnormalities.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails("Abnormalities", str_Abnormalities));

        }
        if (str_easycheck != null && !str_easycheck.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails("Easycheck result %", str_easycheck));

        }
        if (str_easycheck_remark != null && !str_easycheck_remark.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails("Easycheck Remak", str_easycheck_remark));

        }

        //Other Type Structure
        if (str_o_type_strct != null && !str_o_type_strct.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.other_type_of_structure), str_o_type_strct));
        }

        // Meter No. & CA No.
        if (str_meter_no != null && !str_meter_no.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.meter_no), str_meter_no));
        }

        if (str_ca_no != null && !str_ca_no.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.ca_number), str_ca_no));
        }

        // Action on Site & Activty at Site
        if (str_action_at_site != null && !str_action_at_site.contains("Select")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.action_at_site), str_action_at_site));
        }

        if (str_activity_site != null && !str_activity_site.contains("Select")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.activity_at_site), str_activity_site));
        }

        //Additional Remarks
        if (str_add_remarks != null && !str_add_remarks.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.additional_remarks), str_add_remarks));
        }


        //Old meter number

        if (str_meter_number_old != null) {

            if (str_meter_number_old != null) {
                filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.meter_no), str_meter_number_old));
            }
        }

        if (str_kWH_old != null && !str_kWH_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.kwh), str_kWH_old));
        }

        if (str_kVA_06_old != null && !str_kVA_06_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.kva_06_22_hrs), str_kVA_06_old));
        }

        if (str_rkvah_lag_old != null && !str_rkvah_lag_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.rkvah_lag), str_rkvah_lag_old));
        }

        if (str_rkvah_lead_old != null && !str_rkvah_lead_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.rkvah_lead), str_rkvah_lead_old));
        }

        if (str_tod_01_im_old != null && !str_tod_01_im_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.tod_01_06_09_hrs), str_tod_01_im_old));
        }

        if (str_tod_02_im_old != null && !str_tod_02_im_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.tod_02_09_12_hrs), str_tod_02_im_old));
        }

        if (str_tod_03_im_old != null && !str_tod_03_im_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.tod_03_12_18_hrs), str_tod_03_im_old));
        }

        if (str_tod_04_im_old != null && !str_tod_04_im_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.tod_04_18_22_hrs), str_tod_04_im_old));
        }

        if (str_tod_05_im_old != null && !str_tod_05_im_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.tod_05_22_06_hrs), str_tod_05_im_old));
        }


        // The export TOD rows reuse the import labels, so the list can hold two rows with the same
        // label, imports first.
        if (str_tod_01_ex_old != null && !str_tod_01_ex_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.tod_01_06_09_hrs), str_tod_01_ex_old));
        }

        if (str_tod_02_ex_old != null && !str_tod_02_ex_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.tod_02_09_12_hrs), str_tod_02_ex_old));
        }

        if (str_tod_03_ex_old != null && !str_tod_03_ex_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.tod_03_12_18_hrs), str_tod_03_ex_old));
        }

        if (str_tod_04_ex_old != null && !str_tod_04_ex_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.tod_04_18_22_hrs), str_tod_04_ex_old));
        }

        if (str_tod_05_ex_old != null && !str_tod_05_ex_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.tod_05_22_06_hrs), str_tod_05_ex_old));
        }


        if (str_kva_old != null && !str_kva_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.kva_22_06_hrs), str_kva_old));
        }

        if (str_kw_24_old != null && !str_kw_24_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.kw_24_hrs), str_kw_24_old));
        }

        if (str_kva_24_old != null && !str_kva_24_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.kva_24_hrs), str_kva_24_old));
        }

        if (str_KWEX_24_old != null && !str_KWEX_24_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.kwex_24_hrs), str_KWEX_24_old));
        }

        if (str_KWHEX_24_old != null && !str_KWHEX_24_old.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.kwhex_24_hrs), str_KWHEX_24_old));
        }

        if (str_KWHEX_24_new != null && !str_KWHEX_24_new.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.kwhex_24_hrs), str_KWHEX_24_new));
        }

        if (str_KWEX_24_new != null && !str_KWEX_24_new.equals("")) {
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.kwex_24_hrs), str_KWEX_24_new));
        }
        //is_name_amp_address_correct
        if (detailsZsipBinding.cbMeterConnectionVerificationltp.isChecked()) {

        }
        // Added whenever the field is visible, even if nothing was typed.
        if (detailsZsipBinding.etRevisedAddrltp.getVisibility()== View.VISIBLE) {
            String revisedAddress = detailsZsipBinding.etRevisedAddrltp.getText().toString();
            filledOrderDetailsList.add(new FilledOrderDetails(getString(R.string.is_name_amp_address_correct), revisedAddress));
        }

        if (hashClasses.size() > 0) {
            // The TreeMap copy orders entries by String key, so "10" comes before "2"; hashClasses
            // itself stays unordered.
            TreeMap<String, String> sorted = new TreeMap<>(hashClasses);
            StringBuilder stringBuilder = new StringBuilder();

            // Join the load entries, sorted by key, as "key : value, ..."
            for (Map.Entry<String, String> entry : sorted.entrySet()) {
                String slNo = entry.getKey();
                String initLoad = entry.getValue();
                stringBuilder.append(slNo).append(" : ").append(initLoad).append(", ");
            }
            // Drops the trailing ", " left by the loop. This is only reached when hashClasses has
            // at least one entry, so the buffer is never shorter than two characters. For example
            // {"2":"5","1":"3"} becomes "1 : 3, 2 : 5".
            stringBuilder.setLength(stringBuilder.length() - 2);
            filledOrderDetailsList.add(new FilledOrderDetails("Load Details", stringBuilder.toString()));
        }

        if (orderdata.getAllow_Face_Auth()!=null) {
            // Face auth runs only for "2" with at least one person; any other value, or an empty
            // list, opens the details screen at once.
            if (orderdata.getAllow_Face_Auth().equalsIgnoreCase("2") && personsList.size() > 0) {
                FragmentManager lfm = getSupportFragmentManager();
                FragmentTransaction ft = lfm.beginTransaction();
                for (AuthPersons personsModel : personsList) {
                    // personsList is a field reused on every call, so images are cleared first to
                    // leave no face image from an earlier run on these objects.
                    personsModel.setFaceImage("");
                }
                FaceAuthDialog faceAuthDialog = new FaceAuthDialog(LtpTwoDetailsZSIPActivity.this, 1, personsList, new FaceAuthDialog.JobTimes() {
                    @Override
                    public void startJobTime(String DateTime) {
                        LtpTwoDetailsZSIPActivity.this.StartJobTime = DateTime;
                    }

                    @Override
                    public void endJobTime(String DateTime) {
                        // The details screen opens only from this callback, so if the dialog never
                        // reports an end time the list is never shown.
                        LtpTwoDetailsZSIPActivity.this.EndJobTime = DateTime;
                        Intent intent1 = new Intent(LtpTwoDetailsZSIPActivity.this, FilledOrderDetailsActivityLtptwo.class);
                        // The cast relies on filledOrderDetailsList being an ArrayList. The
                        // callback captures the list built above, so later form edits do not
                        // change it.
                        intent1.putExtra("key_filled_details", (Serializable) filledOrderDetailsList);
                        // The result comes back to onActivityResult under 65345; all three launch
                        // paths must use the same code.
                        startActivityForResult(intent1, 65345);
                    }
                });
                faceAuthDialog.show(ft, "Tag");
            } else {
                Intent intent1 = new Intent(LtpTwoDetailsZSIPActivity.this, FilledOrderDetailsActivityLtptwo.class);
                intent1.putExtra("key_filled_details", (Serializable) filledOrderDetailsList);
                startActivityForResult(intent1, 65345);
            }
        }
        else {
            Intent intent1 = new Intent(LtpTwoDetailsZSIPActivity.this, FilledOrderDetailsActivityLtptwo.class);
            intent1.putExtra("key_filled_details", (Serializable) filledOrderDetailsList);
            startActivityForResult(intent1, 65345);
        }




    }

}
