package com.peltavel.easegis.ltptwo.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.LocationListener;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.inc_recovery_wap.dialog.PaymentHistoryDialog;
import com.peltavel.easegis.ltptwo.dialog.MeterDetailsDialog;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;
import com.peltavel.easegis.ltptwo.model.MasterModel;
import com.peltavel.easegis.ltptwo.model.OrderDataDetailsltp2;
import com.peltavel.easegis.pmp.utils.Utils;
import com.valdenia.locationstatus.ReceiveLocation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Screen for one LTP2 recovery order. It takes location updates from both the platform and Play
 * services listener interfaces, and reacts to Play services connection and location-settings
 * results.
 */
public class RecoveryDetailsActivityLtptwo extends MyBaseActivity implements LocationListener, com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<LocationSettingsResult>, ReceiveLocation {


    private RecyclerView rvRcvPhotos;
    private Context context;
    private LTP2Recovery incRecovery;
    private LinearLayout llMeterParent, llCheckBox, llCheckBoxOtherNo,llRateCategory;
    private LinearLayout llSoftDisconnectionDate, llReconnectionReading, llReconnectionReading2, llPhotos, llStartJobContent;
    private CheckBox cbDiffMeterNo, cbReadingNotVisible, cbOtherMeterReading, cbSupplyRecon, cbNotice;
    private EditText etMeterReading, etNearstTappingNo, etReconnectionReading, etReconnectionReading2, etAcknowledgedBy, etContactNo,
            etAckAcknowledgedBy, etAckContactNo, etEmailId, etReadingAtRemoval, etReadingAtDisconnection, etReadingAtDisconnection2, etReadingAtRemoval2, etNewMeterNo, etPromise2payDate;
    private FloatingActionButton fabSign;
    private TextView etSoftDisconnectionDate;
    private Spinner spPremiseType, spPremiseStatus, spDemolishedBy, spSupplyStatus, spCustomerStatus, spRecoveryStatus;
    private Spinner sp_meter_type;
    private EditText etMeterNo;
    private RadioGroup rgMeterRemoved;
    private RadioButton rbMeterRemoved, rbMeterNotRemoved;

    private OrderDataDetailsltp2 model;
    private LinearLayout llPremiseType, llPremiseStatus, llTvMeterNo2, llLastPaymentAmount, llLastPaymentDate, llDemolishedBy, llSupplyStatus, llCustomerStatus, llRecoveryStatus, llPersonalDetails, llMeterNo, llNewMeterNo, lllecdetails, llnoofmeters, llappliedLoad,
            llAcknowledgedBy, llContactNo, llParent1, llParent2, llParent3, llParent4, llParent5, llParent6, llReadingAtDisconnection, llReadingAtRemoval, llReadingAtDisconnection2, llReadingAtRemoval2, llLastPeriodicReading,
            llEmailId, llAcknowledgedCopyDetails, llAcknowledgedCopyDetailsParent, lldSignature, llPending, rlOrderRemarks, llPromise2pay, llOverdueAmt, llZdrmPrevDetails,llZdrm1,llZdrm2;
    private AppBarLayout appbar;
    private NestedScrollView layout_scrollView;
    private Toolbar toolbar;
    private Button btnStartJob, btnValidateMeter,btnLastthreeReading,btnPaymentHistory;
    private RelativeLayout rlCustomerDetails, rlStartJob;
    private RelativeLayout rlPersonalDetails;
    private ExpandableLayout elConsumerDetails;
    private TextView tvAddress, tvLastPeriodicReading, tvCoid, tvLastPaymentDate, tvLastPaymentAmount, tvContractAcc, tvMruNo, tvMeterNo;
    private TextView tvCustomerDetails;
    private TextView tvAckOrderNo, tvAckOldMeterNo, tvAckOldMeterRemovalDate;
    private Spinner spPending;
    private ImageView ivDropDown, acImageview;
    private LinearLayout lvInfo;
    private LinearLayout lvdistanceInfo;
    private TextView tvDistance;

    ProgressDialog dialog;


    /**
     * Binds every view and fills the master-data spinners from MapMasterModel. It also builds the
     * three pending-reason adapters and wires the reading, date and dialog buttons. MapMasterModel
     * and type must be ready before this is called.
     */
    private void initView() {
        appbar = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbarltp2);
        rlPersonalDetails = (RelativeLayout) findViewById(R.id.rlPersonalDetails);

        layout_scrollView = (NestedScrollView) findViewById(R.id.layout_scrollView);


        tvdCustDetails = (TextView) findViewById(R.id.tvdCustDetails);
        tvdName = (TextView) findViewById(R.id.tvdName);
        tvdContact = (TextView) findViewById(R.id.tvdContact);
        tvdPermanentAddr = (TextView) findViewById(R.id.tvdPermanentAddr);
        tvdCorrespondenceAddr = (TextView) findViewById(R.id.tvdCorrespondenceAddr);
        tvdMruNo = (TextView) findViewById(R.id.tvdMruNo);

        lllecdetails = (LinearLayout) findViewById(R.id.lllecdetails);

        tvdlecno = (TextView) findViewById(R.id.tvdlecno);
        tvdlecname = (TextView) findViewById(R.id.tvdlecname);

        llnoofmeters = (LinearLayout) findViewById(R.id.llnoofmeters);

        tvdnoofmeters = (TextView) findViewById(R.id.tvdnoofmeters);
        tvdnoofpremises = (TextView) findViewById(R.id.tvdnoofpremises);

        llappliedLoad = (LinearLayout) findViewById(R.id.llappliedLoad);
        tvdappliedloadinkw = (TextView) findViewById(R.id.tvdappliedloadinkw);
        tvdRateCategory = (TextView) findViewById(R.id.tvdRateCategory);
        llPremiseType = (LinearLayout) findViewById(R.id.ll_premise_type);
        btnValidateMeter = (Button) findViewById(R.id.btn_validate_meter);

        btnLastthreeReading = (Button) findViewById(R.id.btnLastthreeReading);
        btnPaymentHistory = (Button) findViewById(R.id.btnPaymentHistory);
        llTvMeterNo2 = (LinearLayout) findViewById(R.id.ll_tv_meter_no2);
        spPremiseType = findViewById(R.id.sp_premise_type);
        ArrayAdapter<MasterModel> premiseTypeAdapter = new ArrayAdapter<>(RecoveryDetailsActivityLtptwo.this, android.R.layout.simple_dropdown_item_1line, MapMasterModel.get("RCV_MASTER_PREMISE_TYPE"));
        spPremiseType.setAdapter(premiseTypeAdapter);

        llPremiseStatus = (LinearLayout) findViewById(R.id.ll_premise_status);
        spPremiseStatus = findViewById(R.id.sp_premise_status);
        ArrayAdapter<MasterModel> premiseStatusAdapter = new ArrayAdapter<>(RecoveryDetailsActivityLtptwo.this, android.R.layout.simple_dropdown_item_1line, MapMasterModel.get("RCV_MASTER_PREMISE_STATUS"));
        spPremiseStatus.setAdapter(premiseStatusAdapter);


        llDemolishedBy = (LinearLayout) findViewById(R.id.ll_demolished_by);
        spDemolishedBy = findViewById(R.id.sp_demolished_by);
        ArrayAdapter<MasterModel> demolishedByAdapter = new ArrayAdapter<>(RecoveryDetailsActivityLtptwo.this, android.R.layout.simple_dropdown_item_1line, MapMasterModel.get("RCV_MASTER_DEMOLISHED_BY"));
        spDemolishedBy.setAdapter(demolishedByAdapter);

        llSupplyStatus = (LinearLayout) findViewById(R.id.ll_supply_status);
        spSupplyStatus = findViewById(R.id.sp_supply_status);
        ArrayAdapter<MasterModel> supplyStatusAdapter = new ArrayAdapter<>(RecoveryDetailsActivityLtptwo.this, android.R.layout.simple_dropdown_item_1line, MapMasterModel.get("RCV_MASTER_SUPPLY_STATUS"));
        spSupplyStatus.setAdapter(supplyStatusAdapter);


        etMeterNo = (EditText) findViewById(R.id.et_meter_no);
        etMeterReading = (EditText) findViewById(R.id.et_meter_reading);
        etMeterReading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CURRENT_METER must be set before the handler runs. It tells the shared reading
                // flow which meter the entry belongs to: METER_NO for the first fields, METER_NO2
                // for the fields ending in 2.
                CURRENT_METER = model.getMETER_NO();
                onMeterReadingClick();
            }
        });
        etNearstTappingNo = (EditText) findViewById(R.id.et_nearst_tapping_no);

        llCustomerStatus = (LinearLayout) findViewById(R.id.ll_customer_status);
        spCustomerStatus = findViewById(R.id.sp_customer_status);
        ArrayAdapter<MasterModel> customerStatusAdapter = new ArrayAdapter<>(RecoveryDetailsActivityLtptwo.this, android.R.layout.simple_dropdown_item_1line, MapMasterModel.get("RCV_MASTER_CUSTOMER_STATUS"));
        spCustomerStatus.setAdapter(customerStatusAdapter);

        llRecoveryStatus = (LinearLayout) findViewById(R.id.ll_recovery_status);
        spRecoveryStatus = findViewById(R.id.sp_recovery_status);
        ArrayAdapter<MasterModel> recoveryStatusAdapter = new ArrayAdapter<>(RecoveryDetailsActivityLtptwo.this, android.R.layout.simple_dropdown_item_1line, MapMasterModel.get("RCV_MASTER_RECOVERY_STATUS"));
        spRecoveryStatus.setAdapter(recoveryStatusAdapter);

        llPersonalDetails = findViewById(R.id.ll_personal_details);
        tvCustomerDetails = (TextView) findViewById(R.id.tv_customer_details);
        elConsumerDetails = (ExpandableLayout) findViewById(R.id.el_consumer_details);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvOrderStartDate = (TextView) findViewById(R.id.tv_date);
        tvContractAcc = (TextView) findViewById(R.id.tv_contract_acc);
        tvMruNo = (TextView) findViewById(R.id.tv_mru_no);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvMeterNo = (TextView) findViewById(R.id.tv_meter_no);
        tvMeterNo2 = (TextView) findViewById(R.id.tv_meter_no2);
        llZdrmPrevDetails = (LinearLayout) findViewById(R.id.ll_zdrm_prev_details);
        llZdrm1 = (LinearLayout) findViewById(R.id.ll_zdrm1);
        llZdrm2 = (LinearLayout) findViewById(R.id.ll_zdrm2);
        ivDropDown = (ImageView) findViewById(R.id.iv_drop_down);
        rlCustomerDetails = findViewById(R.id.rl_customer_details);

        tvOrderNo = findViewById(R.id.tv_order_no);

        tvLastPaymentDate = (TextView) findViewById(R.id.tv_last_payment_date);
        tvLastPaymentAmount = (TextView) findViewById(R.id.tv_last_payment_amount);


        etReadingAtDisconnection = (EditText) findViewById(R.id.et_reading_at_disconnection);
        etReadingAtDisconnection2 = (EditText) findViewById(R.id.et_reading_at_disconnection2);

        etReadingAtDisconnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CURRENT_METER = model.getMETER_NO();
                onDisconnectionMeterClick();
            }
        });

        etReadingAtDisconnection2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second-meter fields always target METER_NO2, even when the first meter
                // number is the same.
                CURRENT_METER = model.getMETER_NO2();
                onDisconnectionMeterClick2();
            }
        });


        etReadingAtRemoval = (EditText) findViewById(R.id.et_reading_at_removal);
        etReadingAtRemoval2 = (EditText) findViewById(R.id.et_reading_at_removal2);

        etReadingAtRemoval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CURRENT_METER = model.getMETER_NO();
                onRemovalMeterClick();
            }
        });

        etReadingAtRemoval2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CURRENT_METER = model.getMETER_NO2();
                onRemovalMeterClick2();
            }
        });

        etAcknowledgedBy = (EditText) findViewById(R.id.et_acknowledged_by);
        etContactNo = (EditText) findViewById(R.id.et_contact_no);
        llReadingAtDisconnection = (LinearLayout) findViewById(R.id.ll_reading_at_disconnection);
        llReadingAtDisconnection2 = (LinearLayout) findViewById(R.id.ll_reading_at_disconnection2);

        llReadingAtRemoval = (LinearLayout) findViewById(R.id.ll_reading_at_removal);
        llReadingAtRemoval2 = (LinearLayout) findViewById(R.id.ll_reading_at_removal2);
        tvCoid = (TextView) findViewById(R.id.tv_coid);

        llLastPeriodicReading = (LinearLayout) findViewById(R.id.ll_last_periodic_reading);
        tvLastPeriodicReading = (TextView) findViewById(R.id.tv_last_periodic_reading);

        llOverdueAmt = (LinearLayout) findViewById(R.id.ll_overdue_amt);
        tvOverdueAmt = (TextView) findViewById(R.id.tv_overdue_amt);

        llEmailId = (LinearLayout) findViewById(R.id.ll_email_id);
        etEmailId = (EditText) findViewById(R.id.et_email_id);

        tvAckOrderNo = (TextView) findViewById(R.id.tv_ack_order_no);
        tvAckOldMeterNo = (TextView) findViewById(R.id.tv_ack_old_meter_no);
        etAckAcknowledgedBy = (EditText) findViewById(R.id.et_ack_acknowledged_by);
        etAckContactNo = (EditText) findViewById(R.id.et_ack_contact_no);
        llLastPaymentDate = (LinearLayout) findViewById(R.id.ll_last_payment_date);
        llLastPaymentAmount = (LinearLayout) findViewById(R.id.ll_last_payment_amount);
        llAcknowledgedBy = (LinearLayout) findViewById(R.id.ll_acknowledged_by);
        llContactNo = (LinearLayout) findViewById(R.id.ll_contact_no);
        llNewMeterNo = (LinearLayout) findViewById(R.id.ll_new_meter_no);
        sp_meter_type = (Spinner) findViewById(R.id.sp_meter_type);
        etNewMeterNo = (EditText) findViewById(R.id.et_new_meter_no);
        tvAckOldMeterRemovalDate = (TextView) findViewById(R.id.tv_ack_old_meter_removal_date);
        llRateCategory= findViewById(R.id.ll_rate_category);
        tvRateCategory= findViewById(R.id.tv_rate_category);
        llParent1 = (LinearLayout) findViewById(R.id.ll_parent_1);
        llParent2 = (LinearLayout) findViewById(R.id.ll_parent_2);
        llParent3 = (LinearLayout) findViewById(R.id.ll_parent_3);
        llParent4 = (LinearLayout) findViewById(R.id.ll_parent_4);
        llParent5 = (LinearLayout) findViewById(R.id.ll_parent_5);
        llParent6 = (LinearLayout) findViewById(R.id.ll_parent_6);

        llAcknowledgedCopyDetails = (LinearLayout) findViewById(R.id.ll_acknowledged_copy_details);

        llAcknowledgedCopyDetailsParent = (LinearLayout) findViewById(R.id.ll_acknowledged_copy_details_parent);
        acImageview = (ImageView) findViewById(R.id.ac_imageview);
        lldSignature = (LinearLayout) findViewById(R.id.lldSignature);

        llPending = (LinearLayout) findViewById(R.id.ll_pending);
        rlOrderRemarks = (LinearLayout) findViewById(R.id.ll_order_remarks);
        tvOrderRemarks = (TextView) findViewById(R.id.tv_order_remarks);
        spPending = (Spinner) findViewById(R.id.sp_pending);
        llPromise2pay = (LinearLayout) findViewById(R.id.ll_promise2pay);
        etPromise2payDate = (EditText) findViewById(R.id.et_promise2pay_date);
        etPromise2payDate.setOnClickListener(view -> {
            // The context field must already be set when this is clicked, since the dialog is
            // built with it.
            DatePickerDialog dpd = new DatePickerDialog(context, (view1, year, month, date) -> {
                // The picker reports month zero-based, so month + 1 turns 0 into 1 for January.
                // Each day and month part goes through Utils.buildString with width 2 before
                // joining as day/month/year.
                String dateStr = Utils.buildString(String.valueOf(date), 2, true) + "/" + Utils.buildString(String.valueOf(month + 1), 2, true) + "/" + year;
                etPromise2payDate.setText(dateStr);
            }, 0, 0, 0);
            // The selected pending reason limits how many days ahead the promise date may be
            int maxDays = 7;
            try {
                MasterModel model = (MasterModel) spPending.getSelectedItem();
                // Here `model` is the selected pending reason, a MasterModel. It hides the
                // OrderDataDetailsltp2 field of the same name inside this lambda.
                if (model != null && !TextUtils.isEmpty(model.getMax_no_of_days())) {
                    // A non-numeric max_no_of_days makes parseInt throw; the catch below then
                    // leaves maxDays at 7. No selection or an empty value also keeps 7.
                    maxDays = Integer.parseInt(model.getMax_no_of_days());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The range starts at the current time, so only today up to maxDays ahead can be
            // chosen.
            long startDate = new Date().getTime();
            // The cast makes the day length a long before multiplying, so maxDays times 86,400,000
            // ms is done in long arithmetic and cannot overflow int. The default 7 days gives
            // 604,800,000 ms after now.
            long endDate = startDate + maxDays * (long) (24 * 60 * 60 * 1000);
            // The minimum is set before the maximum, so the picker is bounded to the window from
            // now to maxDays ahead before it is shown.
            dpd.getDatePicker().setMinDate(startDate);
            dpd.getDatePicker().setMaxDate(endDate);
            dpd.show();
        });
        // The three lists split RCV_MASTER_REASON_PENDING into service reasons, instruction
        // reasons (ids 8 and 9) and P20 reasons.
        ArrayList<MasterModel> adapterServices = new ArrayList<>();
        ArrayList<MasterModel> adapterInstructions = new ArrayList<>();
        ArrayList<MasterModel> adapterP20 = new ArrayList<>();
        List<String> lstSkipServices = new ArrayList<>();
        // incRecovery is dereferenced outside any try, so it must be set before initView runs.
        String skipServices = incRecovery.getPREV_NOTIFICATION();
        try {
            if (!TextUtils.isEmpty(skipServices)) {
                // The list holds the raw pieces of a comma-separated string. Entries are not
                // trimmed, so they must match activity codes exactly. A null or empty
                // PREV_NOTIFICATION leaves the list empty, which means no filtering below.
                lstSkipServices = Arrays.asList(skipServices.split(","));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            List<MasterModel> serviceMaster = MapMasterModel.get("RCV_MASTER_REASON_PENDING");
            // A null master list, or a null id on any entry, throws here. The catch then leaves
            // the three lists empty or only partly filled. Entries keep their master-list order in
            // each list.
            for (MasterModel master : serviceMaster) {
                // Id "0" is the only entry added to all three lists, so it appears in every
                // pending-reason spinner.
                if (master.getId().equals("0")) {
                    adapterServices.add(master);
                    adapterInstructions.add(master);
                    adapterP20.add(master);
                } else {
                    // Ids "8" and "9" go only to the instructions list, whatever their activity
                    // type.
                    if (!master.getId().equals("8") && !master.getId().equals("9")) {
                        // P20 entries go only to the P20 list and are never filtered by the skip
                        // list.
                        if (master.getActivity_type() != null && !master.getActivity_type().isEmpty()
                                && master.getActivity_type().equals("P20")) {
                            adapterP20.add(master);
                        } else {
                            // An empty skip list admits every remaining entry. Otherwise only
                            // entries whose activity code is in the list are kept, and a null
                            // activity code never matches.
                            if (lstSkipServices.size() == 0) {
                                adapterServices.add(master);
                            } else if (lstSkipServices.contains(master.getActivity_code())) {
                                adapterServices.add(master);
                            }
                        }

                    } else {
                        adapterInstructions.add(master);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        adapterPending1 = new ArrayAdapter<>(RecoveryDetailsActivityLtptwo.this, android.R.layout.simple_dropdown_item_1line, adapterServices);
        adapterPending2 = new ArrayAdapter<>(RecoveryDetailsActivityLtptwo.this, android.R.layout.simple_dropdown_item_1line, adapterInstructions);
        adapterPending3 = new ArrayAdapter<>(RecoveryDetailsActivityLtptwo.this, android.R.layout.simple_spinner_dropdown_item, adapterP20);
        try {
            // A null type throws here and is caught, so spPending is then left without an adapter.
            // P20 orders get the P20 reasons; all other types get the filtered service reasons.
            if (type.equals("P20")) {
                spPending.setAdapter(adapterPending3);
            } else {
                spPending.setAdapter(adapterPending1);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }


        tvdPreviousMeterDetails = (TextView) findViewById(R.id.tvdPreviousMeterDetails);
        acImageview = (ImageView) findViewById(R.id.ac_imageview);
        llMeterNo = (LinearLayout) findViewById(R.id.ll_meter_no);
        cbDiffMeterNo = (CheckBox) findViewById(R.id.cb_diff_meter_no);
        cbReadingNotVisible = (CheckBox) findViewById(R.id.cb_rd_not_visible);
        cbOtherMeterReading = (CheckBox) findViewById(R.id.cb_other_mt_reading);
        llMeterParent = (LinearLayout) findViewById(R.id.ll_meter_parent);
        llCheckBox = (LinearLayout) findViewById(R.id.checkBoxLL);
        llCheckBoxOtherNo = (LinearLayout) findViewById(R.id.checkBoxLLOtherNo);
        llSoftDisconnectionDate = (LinearLayout) findViewById(R.id.ll_soft_disconnection_date);
        etSoftDisconnectionDate = findViewById(R.id.et_soft_disconnection_date);
        cbSupplyRecon = (CheckBox) findViewById(R.id.cb_supply_recon);
        llReconnectionReading = (LinearLayout) findViewById(R.id.ll_reconnection_reading);
        llReconnectionReading2 = (LinearLayout) findViewById(R.id.ll_reconnection_reading2);

        etReconnectionReading = (EditText) findViewById(R.id.et_reconnection_reading);
        etReconnectionReading2 = (EditText) findViewById(R.id.et_reconnection_reading2);

        etReconnectionReading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CURRENT_METER = model.getMETER_NO();
                onReconnectingMeterClick();
            }
        });

        etReconnectionReading2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CURRENT_METER = model.getMETER_NO2();
                onReconnectingMeterClick2();
            }
        });

        cbNotice = (CheckBox) findViewById(R.id.cb_notice);

        tvServiceNo = (TextView) findViewById(R.id.tv_service_no);

        fabSign = findViewById(R.id.fab_sign);
        // The sign button starts hidden on every screen load.
        fabSign.hide();
        rbMeterRemoved = (RadioButton) findViewById(R.id.rb_meter_removed);
        rbMeterNotRemoved = (RadioButton) findViewById(R.id.rb_meter_not_removed);
        rgMeterRemoved = (RadioGroup) findViewById(R.id.rg_meter_removed);
        tvReadingAtRemoval = (TextView) findViewById(R.id.tv_reading_at_removal);
        tvReadingAtRemoval2 = (TextView) findViewById(R.id.tv_reading_at_removal2);
        llPhotos = (LinearLayout) findViewById(R.id.ll_photos);
        rvRcvPhotos = (RecyclerView) findViewById(R.id.rv_rcv_photos);
        btnStartJob = findViewById(R.id.btn_start_job);
        rlStartJob = findViewById(R.id.rl_start_job);
        llStartJobContent = findViewById(R.id.ll_start_job_content);
        lvInfo = (LinearLayout) findViewById(R.id.lvInfo);
        lvdistanceInfo = (LinearLayout) findViewById(R.id.lvdistanceInfo);
        tvDistance = (TextView) findViewById(R.id.tvDistance);

        // Meter Details

        btnLastthreeReading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Throws when the button carries no tag, so no dialog is shown then
                    btnLastthreeReading.getTag().toString();
                    new MeterDetailsDialog(RecoveryDetailsActivityLtptwo.this,incRecovery.getPREVIOUS_READING()).show();
                }catch (Exception e)
                {

                }

            }
        });
        btnPaymentHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Any failure while building or showing the history dialog is only printed, so
                    // the button then does nothing visible.
                    new PaymentHistoryDialog(RecoveryDetailsActivityLtptwo.this,incRecovery.getPAYMENT_HISTORY()).show();
                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }
        });

    }

    /**
     * adapterPending1 holds non-P20 reasons after skip-list filtering, adapterPending2 ids "0",
     * "8" and "9", and adapterPending3 ids "0" plus the P20 reasons. They are rebuilt on every
     * initView call.
     */
    ArrayAdapter<MasterModel> adapterPending1;
    ArrayAdapter<MasterModel> adapterPending2;
    ArrayAdapter<MasterModel> adapterPending3;

}
