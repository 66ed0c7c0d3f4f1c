package com.peltavel.easegis.inc_recovery_wap.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.LocationListener;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.zxing.integration.android.IntentIntegrator;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.barcode.BarcodeEditText;
import com.peltavel.easegis.common.barcode.ScannerIntegrate;
import com.peltavel.easegis.inc_recovery_wap.Model.AssignedMeter;
import com.peltavel.easegis.inc_recovery_wap.Model.AssignedSeal;
import com.peltavel.easegis.inc_recovery_wap.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery_wap.Model.MasterModel;
import com.peltavel.easegis.inc_recovery_wap.Model.SubOrderData;
import com.peltavel.easegis.inc_recovery_wap.Utility.CheckFieldsForValidatation;
import com.peltavel.easegis.inc_recovery_wap.adapter.IncRecPhotoAdapter;
import com.peltavel.easegis.inc_recovery_wap.adapter.MultiSelectionSpinner;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;
import com.peltavel.easegis.inc_recovery_wap.dialog.MeterDetailsDialog;
import com.peltavel.easegis.meterreading.activity.OpticalReadTaskActivity;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Detail screen for one order. It also receives location and location-settings callbacks.
 */
public class IncDetailsActivity extends MyBaseActivity implements LocationListener, com.google.android.gms.location.LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult> {

    ImageView ac_imageview, ivDropDown, ivOrderRemarks;
    private AutoCompleteTextView actvIndustryType;
    ArrayAdapter<MasterModel> adapterPending, adapterPendingCustomer;
    Button btnAddNewMeter, btnAddQtt, btnFetechDetails, btnLastSixReading, btnLastthreeReading, btnNext, btnPrev,
            btnSkipNext, btnSkipPrev, btnStartJob, btnValidateMeter, connectBtn;
    AppCompatButton btnReadingNext, btnReadingPrevious;
    LinearLayout button_layout;
    private CheckBox cbAddrVerification;
    CheckBox cbIsMeterInterchanged, cbMeterConnectionVerification, cbMeterReplacement, cbSupplyRecon;
    RadioButton completedRB;
    private Context context;
    public DbhelperINCR dbhelperINCR;
    EditText eddCustomerContact, eddMonth1, eddMonth2, eddMonth3, eddMonth4, eddMonth5, eddMonth6, eddNewMeterMake,
            eddNewMeterSize, eddNewReadingKwh, eddOrderRemarks, eddQuantity, eddSealNo, etAbnormalitiesOthers, etAckBy,
            etAdditionalRemarks, etContactNo, etEasycheck, etInterchangedCaNo, etOldMeterReading, etReadingAtReconnection,
            etReadingAtRemoval, etRevisedAddr, etStructTypeOther;
    private EditText etActivityOnSiteOther, etMeterReading;
    BarcodeEditText eddNewMeter, etInterchangedMeterNo, etMCB, etMeterNumberZAMR, etNICSeal, etNearestMeterNo, etTerminalCover;
    private BarcodeEditText etSealNo;
    ExpandableLayout elConsumerDetails;
    private FloatingActionButton fabSign;
    View getFocusView, layout_zdiv, layout_zdrp, layout_zrec;
    private IncRecPhotoAdapter incRecPhotoAdapter;
    IncRecovery incRecoveryData;
    private List<MasterModel> industryTypeList;
    NestedScrollView layout_scrollView;
    List<MasterModel> listReasonPending, listReasonPendingCustomer;
    LinearLayout hologram_seal, llAbnormalitiesOthers, llAddMeterDetails, llAdditionalRemarks, llAppliedTariff,
            llCancellationReason, llContractorDetails, llEasycheck, llExistingMeterNo, llInstallationType,
            llMeterConnectionVerification, llMeterFoundInterchanged, llMeterMake, llMeterReplacementRequired, llMeterSize,
            llNearestMeterNo, llOldMeterReading, llParent1, llParent3, llParent4, llPhotos, llPreviousMeterDetails,
            llPuposeOfSupply, llPurposeCon, llReading2, llReading34, llReading56, llReadingAtRemoval, llReasonToChangeMr,
            llSealDetails, llSpRemarks, llStructType, llTariffDetails, llZdrm2, ll_caNo, ll_contactor_details,
            ll_noof1phmeter, ll_noof3phmeter, ll_noofmeterLighting, ll_zdiv_Ord_Remarks, llapp_noMeter, llappliedLoad,
            lldSignature, lldetails, llnearestConsumer, llnoofmeters;
    private LinearLayout llActivityOnSite, llAddrVerification, llIndustryType, llMeterSealDetails, llSiteStatus;

    /**
     * Builds the whole detail screen from one option string. Sections are chosen with substring
     * tests, so "ZDIV-I02" enters both the ZDIV block and the I02 checks. ZDIV and ZSIP share
     * layout_zdiv. ZREC uses layout_zrec. ZDRP, ZDRM, ZDIN and ZAMR share layout_zdrp. Fields such
     * as btnLastthreeReading, eddNewMeter and spPending are reassigned by whichever block runs
     * last. context, incRecoveryData and orderdata must already be set, because they are read
     * right away.
     */
    public void init(String option) {
        lvInfo = findViewById(R.id.lvInfo);
        lvdistanceInfo = findViewById(R.id.lvdistanceInfo);
        tvDistance = findViewById(R.id.tvDistance);

        btnStartJob = findViewById(R.id.btn_start_job);
        rlStartJob = findViewById(R.id.rl_start_job);
        rlStartJobContent = findViewById(R.id.rl_start_job_content);

        spCurrentJob = context.getSharedPreferences("work_order", Context.MODE_PRIVATE);

        String orderNo = spCurrentJob.getString("started_order_no", "");
        // The start-job panel shows unless the stored started order equals this order. A matching
        // order goes straight to the content.
        if (!orderNo.equals(incRecoveryData.getOrder_no())) {
            rlStartJob.setVisibility(View.VISIBLE);
        } else {
            rlStartJob.setVisibility(View.GONE);
            rlStartJobContent.setVisibility(View.VISIBLE);
            lvInfo.setVisibility(View.VISIBLE);

            FRAuthCall();
        }

        // Starting a job goes through the location check with the shared preferences, so the
        // started order can be recorded there.
        btnStartJob.setOnClickListener(view -> checkLocationBeforeStartingJob(spCurrentJob, false));

        fabSign = findViewById(R.id.fab_sign);

        layout_zdrp = findViewById(R.id.layout_zdrp);
        layout_zdiv = findViewById(R.id.layout_zdiv);
        layout_zrec = findViewById(R.id.layout_zrec);
        layout_scrollView = findViewById(R.id.layout_scrollView);

        tvdName = findViewById(R.id.tvdName);
        tvCaNumber = findViewById(R.id.tv_ca_number);
        tvdPermanentAddr = findViewById(R.id.tvdPermanentAddr);
        tvdCorrespondenceAddr = findViewById(R.id.tvdCorrespondenceAddr);
        tvdMruNo = findViewById(R.id.tvdMruNo);
        tvdServiceNo = findViewById(R.id.tvdServiceNo);

        ll_caNo = findViewById(R.id.caNoLL);

        ll_contactor_details = findViewById(R.id.contractorDetailsLL);
        ll_noof1phmeter = findViewById(R.id.noof1phmeterLL);
        ll_noof3phmeter = findViewById(R.id.noof3phmeterLL);
        ll_noofmeterLighting = findViewById(R.id.noofmeterLightingLL);

        tvdca_no = findViewById(R.id.tvdca_no);
        tvdsupplypurpose = findViewById(R.id.tvdsupplypurpose);
        tvdnoofmeters = findViewById(R.id.tvdnoofmeters);
        tvdnoof1phmeter = findViewById(R.id.tvdnoof1hpmeter);
        tvdnoof3phmeter = findViewById(R.id.tvdnoof3hpmeter);
        tvdnoofpremises = findViewById(R.id.tvdnoofpremises);
        tvdappliedloadinkw = findViewById(R.id.tvdappliedloadinkw);
        tvdRateCategory = findViewById(R.id.tvdRateCategory);
        tvdapplicationno = findViewById(R.id.tvdapplicationno);
        tvdno_mtr_fr_power = findViewById(R.id.tvdno_mtr_fr_power);

        // ZDIN-T02 shows the premises count and the 1ph/3ph meter counts instead of the
        // meters-for-power row.
        if (!option.contains("ZDIN-T02")) {
            tvdno_mtr_fr_power.setVisibility(View.VISIBLE);
            tvdnoofpremises.setVisibility(View.GONE);
        } else {
            tvdno_mtr_fr_power.setVisibility(View.GONE);
            tvdnoofpremises.setVisibility(View.VISIBLE);
            ll_noof1phmeter.setVisibility(View.VISIBLE);
            ll_noof3phmeter.setVisibility(View.VISIBLE);
            ll_noofmeterLighting.setVisibility(View.GONE);
        }

        tvOrderRemarks = findViewById(R.id.tv_order_remarks);
        tvOrderRemarks.setText(orderdata.getORDER_REMARKS());
        ivOrderRemarks = findViewById(R.id.iv_order_remarks);
        tvBasicStartDate = findViewById(R.id.tv_basic_start_date);
        llappliedLoad = findViewById(R.id.llappliedLoad);
        llapp_noMeter = findViewById(R.id.llapp_noMeter);
        lldetails = findViewById(R.id.lldetails);
        llnoofmeters = findViewById(R.id.llnoofmeters);
        lldSignature = findViewById(R.id.lldSignature);
        llPhotos = findViewById(R.id.ll_photos);
        llnearestConsumer = findViewById(R.id.llnearestConsumer);


        // For collapse and expand
        rlCustomerDetails = findViewById(R.id.rl_customer_details);
        ivDropDown = findViewById(R.id.iv_drop_down);
        elConsumerDetails = findViewById(R.id.el_consumer_details);
        tvdCustomerDetails = findViewById(R.id.tvdCustDetails);

        tvdnearestmeterno = findViewById(R.id.tvdnearestmeterno);
        tvdnearestconsumerno = findViewById(R.id.tvdnearestconsumerno);

        ac_imageview = findViewById(R.id.ac_imageview);

        rvIncPhotos = findViewById(R.id.rv_inc_photos);
        tvPhotoMandatory = findViewById(R.id.tv_photo_mandatory);

        elConsumerDetails.setExpanded(true);
        // Each tap flips the arrow between 0 and 180 degrees over 500 ms. For ZDIN-T02 the header
        // always ends as "Order Details", unless reading the sub-order name throws first; then it
        // stays "Customer Details". An out-of-range count is caught the same way.
        rlCustomerDetails.setOnClickListener(view -> {
            elConsumerDetails.toggle();
            rotationAngle = (rotationAngle == 0) ? 180 : 0;
            ivDropDown.animate().rotation(rotationAngle).setDuration(500).start();
            String text = "Customer Details";
            try {
                if (elConsumerDetails.isExpanded())
                    text = option.contains("ZDIN-T02") ? "Order Details" : "Customer Details";
                else if (option.contains("ZDIN-T02") || option.contains("ZDRM-R02"))
                    text = subOrderDataList.get(count).getSUB_NAME();
                else text = orderdata.getNAME();

                if (option.contains("ZDIN-T02"))
                    text = "Order Details";
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvdCustomerDetails.setText(text);
        });

        llAppliedTariff = findViewById(R.id.ll_applied_tariff);
        tvAppliedTariff = findViewById(R.id.tv_applied_tariff);

        ivOrderRemarks.setOnClickListener(view -> new GetOrderRemarks().execute(orderdata.getORDER_NO()));

        // getFocusView is the section the field checks walk, so it must point at the visible
        // layout.
        if (option.contains("ZDIV") || option.contains("ZSIP")) {
            layout_zdiv.setVisibility(View.VISIBLE);
            getFocusView = layout_zdiv;
            llPreviousMeterDetails = getFocusView.findViewById(R.id.llPreviousMeterDetails);
            btnLastthreeReading = layout_zdiv.findViewById(R.id.btnLastthreeReading);
            btnAddNewMeter = layout_zdiv.findViewById(R.id.btnAddNewMeter);
            btnLastSixReading = layout_zdiv.findViewById(R.id.btnLastSixReading);
            rlAddNewSection = layout_zdiv.findViewById(R.id.rlAddNewSection);
            llAddMeterDetails = layout_zdiv.findViewById(R.id.llAddMeterDetails);
            tvdoldMeterDetails = layout_zdiv.findViewById(R.id.tvdoldMeterDetails);
            tvdMeterSize = layout_zdiv.findViewById(R.id.tvdMeterSize);
            tvdMeterMake = layout_zdiv.findViewById(R.id.tvdMeterMake);
            eddSealNo = layout_zdiv.findViewById(R.id.eddSealNo);
            loadTableLayout = layout_zdiv.findViewById(R.id.loadTableLayout);
            rlOrderRemarks = layout_zdiv.findViewById(R.id.rlOrderRemarks);

            tvdmonth1 = layout_zdiv.findViewById(R.id.tvdMonth1);
            tvdmonth2 = layout_zdiv.findViewById(R.id.tvdMonth2);
            tvdmonth3 = layout_zdiv.findViewById(R.id.tvdMonth3);
            tvdmonth4 = layout_zdiv.findViewById(R.id.tvdMonth4);
            tvdmonth5 = layout_zdiv.findViewById(R.id.tvdMonth5);
            tvdmonth6 = layout_zdiv.findViewById(R.id.tvdMonth6);
            eddMonth1 = layout_zdiv.findViewById(R.id.eddMonth1);

            tvdmonth1.setText("Reading 1 (Current) - " + readMode);
            tvdmonth1.setTextColor(Color.GREEN);
            eddMonth1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IPISSixReadingClick();
                }
            });
            eddMonth2 = layout_zdiv.findViewById(R.id.eddMonth2);
            eddMonth2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IPISSixReadingClick();
                }
            });
            eddMonth3 = layout_zdiv.findViewById(R.id.eddMonth3);
            eddMonth3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IPISSixReadingClick();
                }
            });
            eddMonth4 = layout_zdiv.findViewById(R.id.eddMonth4);
            eddMonth4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IPISSixReadingClick();
                }
            });
            eddMonth5 = layout_zdiv.findViewById(R.id.eddMonth5);
            eddMonth5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IPISSixReadingClick();
                }
            });
            eddMonth6 = layout_zdiv.findViewById(R.id.eddMonth6);
            eddMonth6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IPISSixReadingClick();
                }
            });
            eddCustomerContact = layout_zdiv.findViewById(R.id.eddCustomerContact);
            eddOrderRemarks = layout_zdiv.findViewById(R.id.eddOrderRemarks);

            etMCB = layout_zdiv.findViewById(R.id.et_mcb);
            eddNewMeter = layout_zdiv.findViewById(R.id.eddNewMeter);
            // 54345 is also given to eddNewMeter in layout_zdrp and to etMeterNumberZAMR.
            eddNewMeter.setREQUEST_CODE(54345);
            eddNewMeterSize = layout_zdiv.findViewById(R.id.eddNewMeterSize);
            eddNewMeterMake = layout_zdiv.findViewById(R.id.eddNewMeterMake);
            eddNewReadingKwh = layout_zdiv.findViewById(R.id.eddNewReadingKwh);

            readingKWHTV = layout_zdiv.findViewById(R.id.readingKWHTV);

            readingKWHTV.setText("Reading KWH - " + readMode);
            readingKWHTV.setTextColor(Color.GREEN);

            eddNewReadingKwh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IPISNewCurrentReadingClick();
                }
            });

            etTerminalCover = layout_zdiv.findViewById(R.id.et_terminal_cover);

            llTariffDetails = findViewById(R.id.ll_tariff_details);
            tvTariffDetails = findViewById(R.id.tv_tariff_details);

            llMeterReplacementRequired = layout_zdiv.findViewById(R.id.llMeterReplacementRequired);

            ll_zdiv_Ord_Remarks = layout_zdiv.findViewById(R.id.ll_zdiv_Ord_Remarks);
            llSealDetails = layout_zdiv.findViewById(R.id.llSealDetails);
            llReasonToChangeMr = layout_zdiv.findViewById(R.id.llReasonToChangeMr);

            sp_zdiv_Ord_Remarks = findViewById(R.id.sp_zdiv_Ord_Remarks);
            tvMeterNoMultiple = findViewById(R.id.tv_meter_no_multiple);
            tvReadingCount = findViewById(R.id.tv_reading_count);
            btnReadingNext = findViewById(R.id.btn_reading_next);
            btnReadingPrevious = findViewById(R.id.btn_reading_previous);

            llEasycheck = layout_zdiv.findViewById(R.id.ll_easycheck);
            etEasycheck = layout_zdiv.findViewById(R.id.et_easycheck_result);
            btnFetechDetails = layout_zdiv.findViewById(R.id.btn_fetech_details);

            spnReplaceMeter = layout_zdiv.findViewById(R.id.spnReplaceMeter);

            spnLoadDetails = layout_zdiv.findViewById(R.id.spnLoadDetails);
            spnAbnormalities = layout_zdiv.findViewById(R.id.spnAbnormalities);
            spnPurposeCon = layout_zdiv.findViewById(R.id.spnPurposeCon);
            spnStructType = layout_zdiv.findViewById(R.id.spnStructType);

            spPending = layout_zdiv.findViewById(R.id.sp_pending);
            llSpRemarks = findViewById(R.id.ll_sp_remarks);
            spRemarks = layout_zdiv.findViewById(R.id.sp_remarks);
            llAdditionalRemarks = findViewById(R.id.ll_additional_remarks);
            etAdditionalRemarks = findViewById(R.id.et_additional_remarks);

            eddQuantity = layout_zdiv.findViewById(R.id.et_quantity);
            btnAddQtt = layout_zdiv.findViewById(R.id.btn_add_qtt);

            llMeterSize = layout_zdiv.findViewById(R.id.llMeterSize);
            llReading2 = layout_zdiv.findViewById(R.id.llReading2);
            llReading34 = layout_zdiv.findViewById(R.id.llReading34);
            llReading56 = layout_zdiv.findViewById(R.id.llReading56);
            llStructType = layout_zdiv.findViewById(R.id.llStructType);
            llPurposeCon = layout_zdiv.findViewById(R.id.llPurposeCon);
            llAbnormalitiesOthers = findViewById(R.id.llAbnormalitiesOthers);
            etAbnormalitiesOthers = findViewById(R.id.et_abnormalities_others);
            etAckBy = layout_zdiv.findViewById(R.id.et_ack_by);
            rlCustomerContact = layout_zdiv.findViewById(R.id.rlCustomerContact);

            llAddrVerification = layout_zdiv.findViewById(R.id.ll_addr_verification);
            cbAddrVerification = layout_zdiv.findViewById(R.id.cb_addr_verification);

            llActivityOnSite = layout_zdiv.findViewById(R.id.ll_activity_on_site);
            spActivityOnSite = layout_zdiv.findViewById(R.id.sp_activity_on_site);

            etActivityOnSiteOther = layout_zdiv.findViewById(R.id.et_activity_on_site_other);

            llMeterSealDetails = layout_zdiv.findViewById(R.id.ll_meter_seal_details);
            etMeterReading = layout_zdiv.findViewById(R.id.et_meter_reading);
            meterReadingTVZdiv = layout_zdiv.findViewById(R.id.meterReadingTVZdiv);

            meterReadingTVZdiv.setText("Meter Reading - " + readMode);
            meterReadingTVZdiv.setTextColor(Color.GREEN);

            etMeterReading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zsipEtMeterReading();
                }
            });

            etSealNo = layout_zdiv.findViewById(R.id.et_seal_no);
            etSealNo.setREQUEST_CODE(23490);
            etRevisedAddr = layout_zdiv.findViewById(R.id.et_revised_addr);

            llMeterConnectionVerification = layout_zdiv.findViewById(R.id.ll_meter_connection_verification);
            cbMeterConnectionVerification = layout_zdiv.findViewById(R.id.cb_meter_connection_verification);

            llIndustryType = layout_zdiv.findViewById(R.id.ll_industry_type);
            llSiteStatus = layout_zdiv.findViewById(R.id.ll_site_status);
            actvIndustryType = layout_zdiv.findViewById(R.id.actv_industry_type);
            spSiteStaus = layout_zdiv.findViewById(R.id.sp_site_status);


            TextView tvRevisedAddInfo = layout_zdiv.findViewById(R.id.tv_revised_addr_info);
            Drawable drawable1 = ContextCompat.getDrawable(context, R.drawable.ic_info_outline_black_24dp);
            DrawableCompat.setTint(DrawableCompat.wrap(drawable1), ContextCompat.getColor(context, R.color.material_blue_500));
            tvRevisedAddInfo.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable1, null, null, null);

            cbAddrVerification.setOnCheckedChangeListener((compoundButton, b) -> {
                etRevisedAddr.setVisibility(b ? View.GONE : View.VISIBLE);
                tvRevisedAddInfo.setVisibility(b ? View.GONE : View.VISIBLE);
            });

            spActionOnSite = layout_zdiv.findViewById(R.id.sp_action_at_site);
            etStructTypeOther = layout_zdiv.findViewById(R.id.et_struct_type_other);
            etInterchangedMeterNo = layout_zdiv.findViewById(R.id.et_interchanged_meter_no);
            etInterchangedMeterNo.setREQUEST_CODE(23491);

            llMeterFoundInterchanged = layout_zdiv.findViewById(R.id.ll_meter_found_interchanged);
            cbIsMeterInterchanged = layout_zdiv.findViewById(R.id.cb_is_meter_interchanged);
            etInterchangedCaNo = layout_zdiv.findViewById(R.id.et_interchanged_ca_no);

            TextView tvOrderRemarksZdiv = layout_zdiv.findViewById(R.id.tvdOrderRemarks);


            cbIsMeterInterchanged.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    llMeterFoundInterchanged.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
            });

            toggleTextChangeListener(true);
            btnValidateMeter = layout_zdiv.findViewById(R.id.btn_validate_meter);
            btnValidateMeter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Activity activity = (Activity) context;
                    IntentIntegrator intentIntegrator = new IntentIntegrator(activity);
                    intentIntegrator.setCaptureActivity(ScannerIntegrate.class);

                    intentIntegrator.setPrompt("Scan a barcode or QRcode");
                    intentIntegrator.setOrientationLocked(false);
                    // The activity is held in portrait while the scanner may rotate. Both validate
                    // buttons use request code 23489.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    intentIntegrator.setRequestCode(23489);
                    intentIntegrator.initiateScan();
                }
            });

            if (option.contains("ZSIP")) {
                // ZSIP clears the tags on remarks and terminal cover, and etMCB's tag is always
                // cleared. On this screen a field's tag holds its label only while the field is in
                // use, as with etAbnormalitiesOthers.
                eddOrderRemarks.setTag(null);
                etTerminalCover.setTag(null);
            }
            etMCB.setTag(null);
            etMCB.setREQUEST_CODE(43453);
            etTerminalCover.setREQUEST_CODE(34242);

            tvTariffDetails.setText(orderdata.getRATE_CATEGORY());

            // Enabled buttons tint black and disabled ones light grey, so the setEnabled calls
            // below also switch their look.
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_enabled}, // enabled
                            new int[]{-android.R.attr.state_enabled}, // disabled
                    }, new int[]{
                    Color.BLACK, // enabled
                    Color.LTGRAY // disabled
            }
            );
            ViewCompat.setBackgroundTintList(btnReadingPrevious, colorStateList);
            ViewCompat.setBackgroundTintList(btnReadingNext, colorStateList);
            btnReadingPrevious.setEnabled(false);
            // The header reads "Meter 1 of 2" when METER_NO2 is non-empty. With one meter, the
            // pager row is hidden. getMETER_NO2() must not return null here.
            tvReadingCount.setText("Meter " + 1 + " of " + (!orderdata.getMETER_NO2().isEmpty() ? "2" : "1"));
            if (orderdata.getMETER_NO2().isEmpty()) {
                findViewById(R.id.ll_readings_next_previous).setVisibility(View.GONE);
            }
            btnReadingPrevious.setOnClickListener(view -> {
                try {
                    // ZDIV_ZSIP_current_btn records which meter is shown, 1 or 2. Readings are
                    // kept under "reading" + meter + slot; for example, meter 2 slot 3 is
                    // "reading23".
                    ZDIV_ZSIP_current_btn = 1;
                    tvReadingCount.setText("Meter " + 1 + " of " + (!orderdata.getMETER_NO2().isEmpty() ? "2" : "1"));

                    tvMeterNoMultiple.setText("Meter no :- " + orderdata.getMETER_NO());
                    btnReadingNext.setEnabled(true);
                    btnReadingPrevious.setEnabled(false);

                    // The listener toggle brackets the setText calls that write stored readings
                    // back into the six fields.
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
            });
            btnReadingNext.setOnClickListener(view -> {
                try {
                    ZDIV_ZSIP_current_btn = 2;

                    tvReadingCount.setText("Meter " + 2 + " of " + (!orderdata.getMETER_NO2().isEmpty() ? "2" : "1"));
                    tvMeterNoMultiple.setText("Meter no :- " + orderdata.getMETER_NO2());
                    btnReadingNext.setEnabled(false);
                    btnReadingPrevious.setEnabled(true);

                    toggleTextChangeListener(false);

                    eddMonth1.setText(ZDIV_ZSIP_2meterReadings.get("reading21"));
                    eddMonth2.setText(ZDIV_ZSIP_2meterReadings.get("reading22"));
                    eddMonth3.setText(ZDIV_ZSIP_2meterReadings.get("reading23"));
                    eddMonth4.setText(ZDIV_ZSIP_2meterReadings.get("reading24"));
                    eddMonth5.setText(ZDIV_ZSIP_2meterReadings.get("reading25"));
                    eddMonth6.setText(ZDIV_ZSIP_2meterReadings.get("reading26"));
                    toggleTextChangeListener(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            etEasycheck.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable != null) {
                        try {
                            // Accepts 0 to 100 inclusive. For example, 100.5 gets the error and
                            // 100 does not. Text that is not a number, including an empty field,
                            // throws and is ignored, so any earlier error stays.
                            float value = Float.parseFloat(editable.toString());
                            etEasycheck.setError(value < 0f || value > 100f ? "0 to 100 only." : null);

                        } catch (NumberFormatException exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            });

            if (option.contains("ZDIV")) {
                // These subtypes enable meter replacement and seal details. The same list is
                // repeated in the check that forces the new-meter section open further down, so
                // the two lists must be changed together.
                if (option.contains("ZDIV-I02") || option.contains("ZDIV-I14") ||
                        option.contains("ZDIV-I19") || option.contains("ZDIV-I28")
                        || option.contains("ZDIV-I31")) {

                    if (option.contains("ZDIV-I28") || option.contains("ZDIV-I31"))
                        ll_zdiv_Ord_Remarks.setVisibility(View.VISIBLE);

                    llMeterReplacementRequired.setVisibility(View.VISIBLE);
                    cbMeterReplacement = layout_zdiv.findViewById(R.id.cb_meter_replacement);
                    TextView tvReasonToChangeMr = layout_zdiv.findViewById(R.id.tvdReasonToChangeMr);
                    tvReasonToChangeMr.setText("Reason for Mtr Replacement");

                    etTerminalCover.setTag(null);

                    // Ticking replacement opens the new-meter section and limits pending reasons
                    // to the customer list. Unticking clears the new meter and terminal cover,
                    // makes them touchable and visible again, and restores the full list. Both
                    // adapters are built later in this method, so this listener relies on firing
                    // only after init returns.
                    cbMeterReplacement.setOnCheckedChangeListener((compoundButton, b) -> {
                        if (b) {
                            rlAddNewSection.setVisibility(View.VISIBLE);
                            llReasonToChangeMr.setVisibility(View.VISIBLE);
                            // The assigned meter/seal dialog is skipped for reopened orders and
                            // for ZDIN-T02.
                            if (!isOrderReopened() && !option.contains("ZDIN-T02"))
                                showAssignedMeterSealDialog();
                            spPending.setAdapter(adapterPendingCustomer);
                        } else {
                            rlAddNewSection.setVisibility(View.GONE);
                            llReasonToChangeMr.setVisibility(View.GONE);
                            eddNewMeter.setText("");
                            eddNewMeter.enableTouch();
                            etTerminalCover.setText("");
                            etTerminalCover.enableTouch();
                            spPending.setAdapter(adapterPending);
                            etTerminalCover.setTag(null);
                            etTerminalCover.setVisibility(View.VISIBLE);
                        }
                    });

                    llSealDetails.setVisibility(View.VISIBLE);
                } else {
                    llSealDetails.setVisibility(View.GONE);
                }

                llEasycheck.setVisibility(View.VISIBLE);

                // I17 shows the hologram seal row instead of the seal header and barcode rows.
                if (option.contains("ZDIV-I17")) {
                    llSealDetails.setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_tv_seal_details).setVisibility(View.GONE);
                    findViewById(R.id.ll_barcodes).setVisibility(View.GONE);

                    hologram_seal = layout_zdiv.findViewById(R.id.hologram_seal);
                    hologram_seal.setVisibility(View.VISIBLE);

                }

                // I23 relabels the CA row as contact number and shows only history, remarks and
                // additional remarks.
                if (option.contains("ZDIV-I23")) {

                    TextView tvTitleCANumber = findViewById(R.id.tv_title_ca_number);
                    tvTitleCANumber.setText("Contact Number");
                    tvCaNumber.setText(orderdata.getCONTACT_NO());

                    layout_zdiv.findViewById(R.id.llHistoryReading).setVisibility(View.VISIBLE);
                    layout_zdiv.findViewById(R.id.tvdMeterDetails).setVisibility(View.GONE);
                    layout_zdiv.findViewById(R.id.llOldMeterDetails).setVisibility(View.GONE);
                    layout_zdiv.findViewById(R.id.llLoadDetails).setVisibility(View.GONE);
                    layout_zdiv.findViewById(R.id.llAbnormalities).setVisibility(View.GONE);
                    layout_zdiv.findViewById(R.id.llSealDetails).setVisibility(View.GONE);
                    layout_zdiv.findViewById(R.id.ll_easycheck_remarks).setVisibility(View.GONE);

                    llPurposeCon.setVisibility(View.GONE);
                    llStructType.setVisibility(View.GONE);
                    llAdditionalRemarks.setVisibility(View.VISIBLE);
                    rlOrderRemarks.setVisibility(View.GONE);

                    layout_zdiv.findViewById(R.id.ll_action_at_site).setVisibility(View.GONE);

                }

                if (option.contains("ZDIV-I24")) {
                    llIndustryType.setVisibility(View.VISIBLE);
                    llSiteStatus.setVisibility(View.VISIBLE);
                }

                // I01 offers a fetch. If any meter rows for this order are already flagged as
                // used, MessageBox asks first. Otherwise it navigates with overwrite off.
                if (option.contains("ZDIV-I01")) {
                    btnFetechDetails.setVisibility(View.VISIBLE);
                    btnFetechDetails.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            btnFetchFlag = true;
                            if (dbhelperINCR.readDataAgainstOrderNoForIsUsedFlagSetFromWSMeterTbl(orderdata.getORDER_NO()).size() > 0) {
                                MessageBox();
                            } else {
                                navigateToWSTerminalScreenWithTupleOverwrite(false);
                            }

                        }
                    });
                }
            }

            if (option.contains("ZSIP")) {
                try {
                    rlAddNewSection.setVisibility(View.VISIBLE);
                    llEasycheck.setVisibility(View.VISIBLE);

                    TextView tvTitleCANumber = findViewById(R.id.tv_title_ca_number);
                    tvTitleCANumber.setText("Contact Number");
                    tvCaNumber.setText(orderdata.getCONTACT_NO());

                    // The subtype is the text after the first '-'. For example, "ZSIP-P02" gives
                    // "P02". The switch needs an exact match, so "ZSIP-P02X" or an option without
                    // '-' matches no case and keeps the layout defaults.
                    int index = option.indexOf("-");

                    if (index != -1) {
                        String PType = option.substring(index + 1);

                        switch (PType) {
                            case "P02":
                                llActivityOnSite.setVisibility(View.GONE);
                                tvOrderRemarksZdiv.setText("Activity at site");
                                llAddrVerification.setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.llLoadDetails).setVisibility(View.GONE);
                                llMeterConnectionVerification.setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.llHistoryReading).setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.tvdMeterDetails).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llOldMeterDetails).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.ll_single_meter_reading).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llAbnormalities).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llSealDetails).setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.ll_easycheck_remarks).setVisibility(View.GONE);
                                llPurposeCon.setVisibility(View.VISIBLE);
                                llStructType.setVisibility(View.VISIBLE);
                                llAdditionalRemarks.setVisibility(View.VISIBLE);
                                rlOrderRemarks.setVisibility(View.VISIBLE);

                                TextView tvMruNo = findViewById(R.id.tvdMruNo);
                                tvMruNo.setText("Old MRU/New MRU");

                                layout_zdiv.findViewById(R.id.ll_action_at_site).setVisibility(View.VISIBLE);
                                llPhotos.setVisibility(View.VISIBLE);

                                break;
                            case "P01":
                                llActivityOnSite.setVisibility(View.GONE);
                                tvOrderRemarksZdiv.setText("Activity at site");
                                layout_zdiv.findViewById(R.id.llLoadDetails).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llHistoryReading).setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.tvdMeterDetails).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llOldMeterDetails).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llAbnormalities).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llSealDetails).setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.ll_single_meter_reading).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.ll_easycheck_remarks).setVisibility(View.GONE);
                                llPurposeCon.setVisibility(View.VISIBLE);
                                llStructType.setVisibility(View.VISIBLE);
                                llAdditionalRemarks.setVisibility(View.VISIBLE);
                                rlOrderRemarks.setVisibility(View.VISIBLE);
                                llPhotos.setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.ll_action_at_site).setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.ll_meter_interchanged).setVisibility(View.VISIBLE);
                                break;

                            case "P04":
                                layout_zdiv.findViewById(R.id.llHistoryReading).setVisibility(View.VISIBLE);
                                llActivityOnSite.setVisibility(View.GONE);
                                tvOrderRemarksZdiv.setText("Activity at site");
                                layout_zdiv.findViewById(R.id.tvdMeterDetails).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llOldMeterDetails).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.ll_single_meter_reading).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llLoadDetails).setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.llAbnormalities).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llSealDetails).setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.ll_easycheck_remarks).setVisibility(View.GONE);
                                llPurposeCon.setVisibility(View.VISIBLE);
                                llStructType.setVisibility(View.VISIBLE);
                                rlOrderRemarks.setVisibility(View.VISIBLE);
                                llPhotos.setVisibility(View.VISIBLE);
                                lldSignature.setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.ll_action_at_site).setVisibility(View.VISIBLE);
                                tvMruNo = findViewById(R.id.tvdMruNo);
                                tvMruNo.setText("Old MRU/New MRU");
                                break;
                            case "P06":
                                layout_zdiv.findViewById(R.id.llHistoryReading).setVisibility(View.VISIBLE);
                                llActivityOnSite.setVisibility(View.GONE);
                                tvOrderRemarksZdiv.setText("Activity at site");
                                layout_zdiv.findViewById(R.id.tvdMeterDetails).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llOldMeterDetails).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.ll_single_meter_reading).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llLoadDetails).setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.llAbnormalities).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llSealDetails).setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.ll_easycheck_remarks).setVisibility(View.GONE);
                                llPurposeCon.setVisibility(View.VISIBLE);
                                llStructType.setVisibility(View.VISIBLE);
                                llAdditionalRemarks.setVisibility(View.VISIBLE);
                                rlOrderRemarks.setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.ll_action_at_site).setVisibility(View.VISIBLE);
                                llPhotos.setVisibility(View.VISIBLE);
                                break;
                            // These four subtypes share one layout. Only P07 relabels the MRU row.
                            case "P13":
                            case "P17":
                            case "P18":
                            case "P07":
                                layout_zdiv.findViewById(R.id.llHistoryReading).setVisibility(View.VISIBLE);
                                llActivityOnSite.setVisibility(View.GONE);
                                tvOrderRemarksZdiv.setText("Activity at site");
                                layout_zdiv.findViewById(R.id.tvdMeterDetails).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llOldMeterDetails).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llLoadDetails).setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.ll_single_meter_reading).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llAbnormalities).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llSealDetails).setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.ll_easycheck_remarks).setVisibility(View.GONE);
                                llPurposeCon.setVisibility(View.VISIBLE);
                                llAdditionalRemarks.setVisibility(View.VISIBLE);
                                llStructType.setVisibility(View.VISIBLE);
                                rlOrderRemarks.setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.ll_action_at_site).setVisibility(View.VISIBLE);

                                if (PType.equals("P07")) {
                                    TextView tvMruNoType = findViewById(R.id.tvdMruNo);
                                    tvMruNoType.setText("Old MRU/New MRU");
                                }
                                break;

                            // P09 is the only subtype that shows meter-seal details and
                            // abnormalities. It hides history, seal details, purpose, structure
                            // type and photos.
                            case "P09":
                                layout_zdiv.findViewById(R.id.llHistoryReading).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.tvdMeterDetails).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.llOldMeterDetails).setVisibility(View.GONE);
                                llMeterSealDetails.setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.llAbnormalities).setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.llSealDetails).setVisibility(View.GONE);
                                layout_zdiv.findViewById(R.id.ll_easycheck_remarks).setVisibility(View.GONE);
                                llPurposeCon.setVisibility(View.GONE);
                                llStructType.setVisibility(View.GONE);
                                llAdditionalRemarks.setVisibility(View.VISIBLE);
                                rlOrderRemarks.setVisibility(View.VISIBLE);
                                layout_zdiv.findViewById(R.id.ll_action_at_site).setVisibility(View.VISIBLE);
                                llPhotos.setVisibility(View.GONE);
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            ArrayAdapter<MasterModel> adapterPurposeOfInstallationZidv = new ArrayAdapter<MasterModel>(this,
                    android.R.layout.simple_dropdown_item_1line, MapMasterModel.get("INC_MASTER_ACTIVITY_ON_SITE"));
            spActivityOnSite.setAdapter(adapterPurposeOfInstallationZidv);

            // The first master entry (the prompt row) is always kept. Other entries are kept only
            // if their activity type contains the text after the first '-'. For example,
            // "ZDIV-I02" keeps entries whose activity type contains "I02". With no '-' in option,
            // split()[1] throws, and only the first entry remains. A null activity type throws and
            // stops the loop with the entries added so far.
            List<MasterModel> arrMasterModels = MapMasterModel.get("INC_MASTER_REASON_MTR_REMOVAL");
            try {
                listReasonForMeterRemovalNew.add(arrMasterModels.get(0));

                String Rmlval = option.split("-")[1];

                int index = 0;
                for (MasterModel model : arrMasterModels) {
                    if (index != 0 && model.getActivity_type().contains(Rmlval)) {
                        listReasonForMeterRemovalNew.add(model);
                    }
                    index++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ArrayAdapter<MasterModel> adapterReasonForMeterRemovalNew = new ArrayAdapter<MasterModel>(this,
                    android.R.layout.simple_dropdown_item_1line, listReasonForMeterRemovalNew);

            spnReplaceMeter.setAdapter(adapterReasonForMeterRemovalNew);

            ArrayAdapter<MasterModel> adapterLoadDetails = new ArrayAdapter<MasterModel>(this,
                    R.layout.simple_dropdown_item_1line_custom, MapMasterModel.get("INC_MASTER_LOAD_DETAILS"));
            spnLoadDetails.setAdapter(adapterLoadDetails);

            ArrayAdapter<MasterModel> adapterPurposeCon = new ArrayAdapter<MasterModel>(this,
                    android.R.layout.simple_dropdown_item_1line, MapMasterModel.get("INC_MASTER_CONNECTION_PURPOSE"));
            spnPurposeCon.setAdapter(adapterPurposeCon);
            List<MasterModel> structTypeList = MapMasterModel.get("INC_MASTER_STRUCTURE_TYPE");
            // Adds an "Others" entry with id "-2" to the list returned for this key, only for
            // these ZSIP subtypes. The substring test means "P01" also matches a longer code that
            // contains it. Picking id "-2" shows the free-text structure field.
            if (option.contains("ZSIP") && (option.contains("P01") || option.contains("P02") || option.contains("P06") || option.contains("P07") || option.contains("P13") || option.contains("P17"))) {
                structTypeList.add(new MasterModel("-2", "Others", false));
            }

            ArrayAdapter<MasterModel> adapterStructType = new ArrayAdapter<MasterModel>(this,
                    android.R.layout.simple_dropdown_item_1line, structTypeList);
            spnStructType.setAdapter(adapterStructType);

            spnStructType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (structTypeList.get(position).getId().equals("-2")) {
                        layout_zdiv.findViewById(R.id.llStructTypeOther).setVisibility(View.VISIBLE);
                    } else {
                        layout_zdiv.findViewById(R.id.llStructTypeOther).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // The first entry is always kept. Under ZSIP, an entry is added when its activity type
            // appears in option. For other types, only the first entry remains. get(0) is not
            // guarded, so the master list must not be empty.
            List<MasterModel> listActionAtSite = MapMasterModel.get("INC_MASTER_ACTION_AT_SITE");
            List<MasterModel> listActionAtSiteNew = new ArrayList<>();
            listActionAtSiteNew.add(listActionAtSite.get(0));

            if (option.contains("ZSIP")) {
                for (MasterModel model : listActionAtSite) {
                    if (model.getActivity_type() != null && option.contains(model.getActivity_type())) {
                        listActionAtSiteNew.add(model);
                    }
                }
            }


            ArrayAdapter<MasterModel> adapterActionOnSite = new ArrayAdapter<MasterModel>(this,
                    android.R.layout.simple_dropdown_item_1line, listActionAtSiteNew);
            spActionOnSite.setAdapter(adapterActionOnSite);

            // The first entry goes into both lists as the prompt row. The main list then gets
            // entries whose order type equals the order's type, but only when option itself
            // contains that type. The customer list gets only ids "29" and "30". An empty master
            // list leaves both lists empty.
            List<MasterModel> tmpReasonPending = MapMasterModel.get("INC_MASTER_REASON_PENDING");

            listReasonPending = new ArrayList<>();
            listReasonPendingCustomer = new ArrayList<>();

            if (tmpReasonPending.size() > 0) {
                listReasonPending.add(tmpReasonPending.get(0));
                listReasonPendingCustomer.add(tmpReasonPending.get(0));
            }

            for (MasterModel model : tmpReasonPending) {
                if (option.contains(orderdata.getORDER_TYPE())) {
                    if (model.getOrder_type() != null && model.getOrder_type().equals(orderdata.getORDER_TYPE())) {
                        listReasonPending.add(model);
                    }
                }

                if (model.getId().equals("29") || model.getId().equals("30")) {
                    listReasonPendingCustomer.add(model);
                }
            }

            adapterPendingCustomer = new ArrayAdapter<MasterModel>(this, R.layout.simple_dropdown_item_1line_custom, listReasonPendingCustomer);
            adapterPending = new ArrayAdapter<MasterModel>(this, R.layout.simple_dropdown_item_1line_custom, listReasonPending);

            spPending.setAdapter(adapterPending);

            spPending.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            eddMonth1.addTextChangedListener(new PendingReasonTextWatcher());

            llSpRemarks.setVisibility(View.VISIBLE);
            spRemarks.setVisibility(View.VISIBLE);

            remarksList = new ArrayList<MasterModel>(){
                {
                    add(new MasterModel("-1", "--Select--", false));
                    add(new MasterModel("1", "1. Unable to execute MRI", false));
                    add(new MasterModel("2", "2. MRI done", false));
                    add(new MasterModel("3", "3. Easycheck done", false));
                    add(new MasterModel("4", "4. Easycheck not done", false));
                }
            };

            ArrayAdapter<MasterModel> remarksAdapter = new ArrayAdapter<MasterModel>(this, android.R.layout.simple_dropdown_item_1line, remarksList);
            spRemarks.setAdapter(remarksAdapter);

            if (!option.equals("ZSIP-P04")) {
                llAdditionalRemarks.setVisibility(View.VISIBLE);
            }

            btnAddNewMeter.setVisibility(View.GONE);
            if (option.contains("ZDIV")) {
                btnLastthreeReading.setText("Prev. 12 Readings");
                llStructType.setVisibility(View.GONE);
                llPurposeCon.setVisibility(View.GONE);
                llTariffDetails.setVisibility(View.VISIBLE);
            } else {
                rlAddNewSection.setVisibility(View.GONE);
                rlOrderRemarks.setVisibility(View.VISIBLE);
            }

            // The "Others" entry gets the list size before the append as its id. For example, 11
            // master entries give "Others" the id "11". The loop below looks for ids "10" and "11"
            // only, so POSITION_OTHERS lands on the appended entry only when the master list held
            // exactly 11 entries.
            abnormalitiesList = MapMasterModel.get("INC_MASTER_ABNORMALITIES");
            abnormalitiesList.add(new MasterModel(String.valueOf(abnormalitiesList.size()), "Others", false));

            spnAbnormalities.setItems(abnormalitiesList);

            // The positions are found by id, not by index, so the master list order does not
            // matter. The selection handler below treats -1 as "not found".
            for (int i = 0; i < abnormalitiesList.size(); i++) {
                if (abnormalitiesList.get(i).getId().equals("10"))
                    POSITION_NO_ABNORMALITIES = i;
                if (abnormalitiesList.get(i).getId().equals("11"))
                    POSITION_OTHERS = i;
            }

            spnAbnormalities.setOnMultipleItemSelectedListener(new MultiSelectionSpinner.OnMultipleItemSelectedListener() {
                @Override
                public void onItemSelected(DialogInterface dialog, int which, boolean isChecked, boolean[] mSelection) {
                    if (mSelection != null) {
                        try {
                            // "No abnormalities" and "Others" each exclude every other choice
                            if (POSITION_NO_ABNORMALITIES != -1 && mSelection[POSITION_NO_ABNORMALITIES]) {
                                for (int i = 0; i < mSelection.length; i++) {
                                    if (i != POSITION_NO_ABNORMALITIES) {
                                        mSelection[i] = false;
                                        ((AlertDialog) dialog).getListView().setItemChecked(i, false);
                                    }
                                }
                                spnAbnormalities.setmSelection(mSelection);

                            } else if (POSITION_OTHERS != -1 && mSelection[POSITION_OTHERS]) {
                                for (int i = 0; i < mSelection.length; i++) {
                                    if (i != POSITION_OTHERS) {
                                        mSelection[i] = false;
                                        ((AlertDialog) dialog).getListView().setItemChecked(i, false);
                                    }
                                }
                                spnAbnormalities.setmSelection(mSelection);

                                // While "Others" is ticked, the text field carries its label as
                                // its tag. The tag returns to null when any other choice is made.
                                llAbnormalitiesOthers.setVisibility(View.VISIBLE);
                                etAbnormalitiesOthers.setTag(((TextView) findViewById(R.id.tv_abnormalities_others)).getText());
                            } else {
                                llAbnormalitiesOthers.setVisibility(View.GONE);
                                etAbnormalitiesOthers.setTag(null);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // The stepper is only active once a load type is chosen; on the prompt row the touch
            // is passed on unchanged. Both compound drawables must be set in the layout, because
            // [0] and [2] are read without a null check.
            eddQuantity.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (spnLoadDetails.getSelectedItem().toString().contains("--")) {
                        Toast.makeText(IncDetailsActivity.this, "Please select any one Load type.", Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    v.performClick();
                    EditText editText = ((EditText) v);
                    // left drawable decrements, right drawable increments
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // A tap within the left drawable's width steps down. A value of 0 or below
                        // resets to "1", so "3" becomes "2" and "0" becomes "1". Empty text
                        // becomes "1" on either side.
                        if (event.getX() <= editText.getCompoundDrawables()[0].getBounds().width()) {
                            if (editText.getText() == null || TextUtils.isEmpty(editText.getText())) {
                                editText.setText("1");
                            } else {
                                int value = Integer.parseInt(editText.getText().toString());
                                if (value <= 0) editText.setText("1");
                                else editText.setText(String.valueOf(value - 1));
                            }

                            return true;
                        } else if (event.getX() >= editText.getRight() - editText.getCompoundDrawables()[2].getBounds().width()) {
                            if (editText.getText() == null || TextUtils.isEmpty(editText.getText())) {
                                editText.setText("1");
                            } else {
                                // Steps up by one, so "3" becomes "4". Returning true consumes the
                                // tap so the keyboard is not opened for it.
                                editText.setText(String.valueOf(Integer.parseInt(editText.getText().toString()) + 1));
                            }

                            return true;
                        }
                    }


                    return false;
                }
            });

            btnAddQtt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String strQuantity = eddQuantity.getText().toString().trim();
                    String strLoadDetail = spnLoadDetails.getSelectedItem().toString();

                    if (!strLoadDetail.contains("--")) {

                        if (strQuantity.length() == 0 || strQuantity.equals("0"))
                            hashClasses.remove(strLoadDetail);
                        else
                            hashClasses.put(strLoadDetail, strQuantity);

                        if (loadTableLayout.getChildCount() > 0) {
                            loadTableLayout.removeAllViews();
                        }

                        if (hashClasses.size() != 0) {
                            addHeaders();
                            loadTableLayout.setVisibility(View.VISIBLE);
                        } else {
                            loadTableLayout.setVisibility(View.GONE);
                        }

                        addTable(hashClasses);
                    }
                }
            });

            // Choosing a load type presets the quantity to "1". Going back to the prompt row
            // clears it.
            spnLoadDetails.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (spnLoadDetails.getSelectedItem().toString().contains("--")) {
                        eddQuantity.setText("");
                    } else {
                        eddQuantity.setText("1");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });


            //zsip
            if (option.contains("ZSIP")) {
                rlCustomerContact.setVisibility(View.VISIBLE);
                llMeterReplacementRequired.setVisibility(View.GONE);
                spnReplaceMeter.setVisibility(View.GONE);
            }

            // The dialog opens only when the button carries a tag. With no tag, getTag() is null
            // and the empty catch drops the click.
            btnLastthreeReading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        MeterDetailsDialog meterDetailsDialog = null;

                        String monthlydata = btnLastthreeReading.getTag().toString();
                        meterDetailsDialog = new MeterDetailsDialog(IncDetailsActivity.this, orderdata.getPREVIOUS_READING());

                        meterDetailsDialog.show();
                    } catch (Exception e) {
                    }
                }
            });

            btnLastSixReading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        MeterDetailsDialog meterDetailsDialog = null;

                        String monthlydata = btnLastSixReading.getTag().toString();
                        meterDetailsDialog = new MeterDetailsDialog(IncDetailsActivity.this, monthlydata);

                        meterDetailsDialog.show();
                    } catch (Exception e) {
                    }
                }
            });


            // Empty or "0" quantity removes the load type from hashClasses. Any other value adds
            // or replaces its row. For example, "Fan" with "2" then "0" leaves no "Fan" row. Only
            // the exact prompt text is skipped.
            btnAddQtt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String strQuantity = eddQuantity.getText().toString().trim();
                    String strLoadDetail = spnLoadDetails.getSelectedItem().toString();

                    if (strLoadDetail.equals("--Select Load Details Type--")) return;

                    if (strQuantity.length() == 0 || strQuantity.equals("0"))
                        hashClasses.remove(strLoadDetail);
                    else
                        hashClasses.put(strLoadDetail, strQuantity);

                    // The table is rebuilt from scratch on every add. Headers are added only while
                    // hashClasses has rows, and the table hides when it is empty.
                    if (loadTableLayout.getChildCount() > 0) {
                        loadTableLayout.removeAllViews();
                    }

                    if (hashClasses.size() != 0) {
                        addHeaders();
                        loadTableLayout.setVisibility(View.VISIBLE);
                    } else {
                        loadTableLayout.setVisibility(View.GONE);
                    }

                    addTable(hashClasses);

                }
            });

            ArrayAdapter<MasterModel> tmpAdapter = new ArrayAdapter<MasterModel>(this, R.layout.simple_dropdown_item_1line_custom, MapMasterModel.get("INC_MASTER_SITE_STATUS"));
            spSiteStaus.setAdapter(tmpAdapter);

            industryTypeList = MapMasterModel.get("INC_MASTER_INDUSTRY_TYPE");
            ArrayAdapter<MasterModel> defaultIndustryTypeAdapter = new ArrayAdapter<MasterModel>(this, R.layout.simple_dropdown_item_1line_custom, industryTypeList);
            actvIndustryType.setAdapter(defaultIndustryTypeAdapter);

        }

        if (option.contains("ZREC")) {
            layout_zrec.setVisibility(View.VISIBLE);

            llZdrm2 = layout_zrec.findViewById(R.id.ll_zdrm2);
            llParent1 = layout_zrec.findViewById(R.id.ll_parent_1);
            llParent3 = layout_zrec.findViewById(R.id.ll_parent_3);
            llParent4 = layout_zrec.findViewById(R.id.ll_parent_4);
            connectBtn = layout_zrec.findViewById(R.id.connectBtn);
            etReadingAtReconnection = layout_zrec.findViewById(R.id.et_reading_at_reconnection);
            etContactNo = layout_zrec.findViewById(R.id.et_contact_no);
            layout_zrec.findViewById(R.id.ll_pending).setVisibility(View.VISIBLE);
            spPending = layout_zrec.findViewById(R.id.sp_pending);
            findViewById(R.id.ll_meter_no).setVisibility(View.VISIBLE);
            List<MasterModel> listPendingNew = new ArrayList<>();
            List<MasterModel> pendingReasonList = MapMasterModel.get("INC_MASTER_REASON_PENDING");
            // Keeps id "0" and entries whose order type is ZREC, ignoring case. The literal sits
            // on the left, so a null order type simply fails the test instead of throwing.
            List<MasterModel> masterReasonRecBrn = pendingReasonList.stream().filter(list -> list.getId().equalsIgnoreCase("0") || "ZREC".equalsIgnoreCase(list.getOrder_type())).collect(Collectors.toList());

            adapterPending = new ArrayAdapter<MasterModel>(this, R.layout.simple_dropdown_item_1line_custom, masterReasonRecBrn);
            spPending.setAdapter(adapterPending);

            TextView tvmeter_no = findViewById(R.id.tv_meter_no);
            tvmeter_no.setText(incRecoveryData.getMeter_no());
            TextView txtOrderNo = layout_zrec.findViewById(R.id.tv_order_no);
            txtOrderNo.setText(incRecoveryData.getOrder_no());

            cbSupplyRecon = layout_zrec.findViewById(R.id.cb_supply_recon);

            llZdrm2.setVisibility(View.VISIBLE);
            connectBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        boolean isError = false;
                        if (etReadingAtReconnection.getText().toString().isEmpty()) {
                            etReadingAtReconnection.setError("Take meter reading before connecting the meter.");
                            isError = true;
                            Toast.makeText(IncDetailsActivity.this, "Take meter reading before connecting the meter.", Toast.LENGTH_SHORT).show();
                        } else isError = false;
                        // When ORDER_DISTANCE is "99999", a captured photo is also required. A
                        // size of 1 means only the empty add-photo slot is in the list.
                        if (incRecoveryData.getORDER_DISTANCE().equals("99999") && photoList.size() <= 1) {
                            new AlertDialog.Builder(IncDetailsActivity.this)
                                    .setMessage("Please capture an image to submit the order .")
                                    .setTitle("Order Update")
                                    .setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setCancelable(true)
                                    .show();
                            isError = true;
                        }

                        // The first entry of mEntries is used after showDevices(). The reading
                        // result comes back under request code 11001. With no entry, a blocking
                        // dialog asks the user to connect a device.
                        if (!isError) {
                            showDevices();
                            if (mEntries.size() > 0) {
                                UsbSerialPort entry = (UsbSerialPort) mEntries.get(0);

                                OpticalReadTaskActivity.show(context, entry);
                                Intent intent = new Intent(context, OpticalReadTaskActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                                intent.putExtra("subMenu", 1);
                                intent.putExtra("mtrType", "Z");
                                intent.putExtra("MeterModel", "SMARTMTR");
                                intent.putExtra("MeterConnectivityFlag", "1");
                                intent.putExtra("meter_no_CD", incRecoveryData.getMeter_no());
                                intent.putExtra("makeType", incRecoveryData.getMeter_Type());
                                intent.putExtra("Activity_Type", "INC");

                                startActivityForResult(intent, 11001);
                            } else {
                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                                builder.setCancelable(false);
                                builder.setMessage("No Optical Cable or Bluetooth device is connected, Please connect Optical Cable or Bluetooth device and try again.");
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(IncDetailsActivity.this, "Unable to read : " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });

            etReadingAtReconnection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // CURRENT_METER must be set before the handler runs so that the reading goes
                    // to this order's meter.
                    CURRENT_METER = incRecoveryData.getMeter_no();
                    onReconnectionMeterClick();
                }
            });

        }

        if (option.contains("ZDRP") || option.contains("ZDRM") || option.contains("ZDIN") || option.contains("ZAMR")) {
            layout_zdrp.setVisibility(View.VISIBLE);
            getFocusView = layout_zdrp;
            btnLastthreeReading = getFocusView.findViewById(R.id.btnLastthreeReading);
            btnAddNewMeter = layout_zdrp.findViewById(R.id.btnAddNewMeter);
            tvdoldMeterDetails = layout_zdrp.findViewById(R.id.tvdoldMeterDetails);
            tvdMeterSize = layout_zdrp.findViewById(R.id.tvdMeterSize);
            tvdMeterMake = layout_zdrp.findViewById(R.id.tvdMeterMake);
            llAddMeterDetails = layout_zdrp.findViewById(R.id.llAddMeterDetails);
            llAddMeterDetails.setVisibility(View.GONE);
            etAckBy = layout_zdrp.findViewById(R.id.et_ack_by);
            eddSealNo = layout_zdrp.findViewById(R.id.eddSealNo);

            eddNewMeter = layout_zdrp.findViewById(R.id.eddNewMeter);
            eddNewMeter.setREQUEST_CODE(54345);
            eddNewMeterSize = layout_zdrp.findViewById(R.id.eddNewMeterSize);
            eddNewMeterMake = layout_zdrp.findViewById(R.id.eddNewMeterMake);
            eddNewReadingKwh = layout_zdrp.findViewById(R.id.eddNewReadingKwh);

            readingKWHTV = layout_zdrp.findViewById(R.id.readingKWHTV);

            readingKWHTV.setText("Reading KWH - " + readMode);
            readingKWHTV.setTextColor(Color.GREEN);

            etMeterNumberZAMR = layout_zdrp.findViewById(R.id.eddMeterNumberZAMR);
            etMCB = layout_zdrp.findViewById(R.id.et_mcb);
            etMCB.setTag(null);
            etMCB.setREQUEST_CODE(43453);
            etTerminalCover = layout_zdrp.findViewById(R.id.et_terminal_cover);
            etTerminalCover.setREQUEST_CODE(34242);
            etNICSeal = layout_zdrp.findViewById(R.id.et_Nic_cover);

            if (option.contains("ZDRM")) {
                etTerminalCover.setTag(null);
                TextView tvReasonToMr = findViewById(R.id.tvdReasonToChangeMr);
                tvReasonToMr.setText("Reason for Mtr Removal");
            }
            eddCustomerContact = layout_zdrp.findViewById(R.id.eddCustomerContact);

            etOldMeterReading = layout_zdrp.findViewById(R.id.et_old_meter_reading);

            oldMeterReadingTV = layout_zdrp.findViewById(R.id.oldMeterReadingTV);
            oldMeterReadingTV.setText("Old Meter Reading - " + readMode);
            oldMeterReadingTV.setTextColor(Color.GREEN);

            llOldMeterReading = layout_zdrp.findViewById(R.id.ll_old_meter_reading);

            etNearestMeterNo = layout_zdrp.findViewById(R.id.et_nearest_meter_no);
            etNearestMeterNo.setREQUEST_CODE(12323);
            llNearestMeterNo = layout_zdrp.findViewById(R.id.ll_nearest_meter_no);

            etReadingAtRemoval = layout_zdrp.findViewById(R.id.et_reading_at_removal);
            tv_reading_at_removal = layout_zdrp.findViewById(R.id.tv_reading_at_removal);
            tv_reading_at_removal.setText("Reading at removal - " + readMode);
            tv_reading_at_removal.setTextColor(Color.GREEN);

            llReadingAtRemoval = layout_zdrp.findViewById(R.id.ll_reading_at_removal);
            llContractorDetails = layout_zdrp.findViewById(R.id.ll_contractor_details);
            tvContractorDetails = layout_zdrp.findViewById(R.id.tv_contractor_details);
            tvContractorDetails.setText(orderdata.getLEC_NO() + " " + orderdata.getLEC_NAME());
            tvContractorDetailsOrder = findViewById(R.id.tvContractorDetails);
            tvContractorDetailsOrder.setText(orderdata.getLEC_NO() + " " + orderdata.getLEC_NAME());

            tvLoadInHp = layout_zdrp.findViewById(R.id.tv_load_in_hp);
            tvLoadInHp.setText(orderdata.getHP());

            findViewById(R.id.loadHPll).setVisibility(View.VISIBLE);
            llMeterMake = layout_zdrp.findViewById(R.id.ll_meter_make);
            llMeterSize = layout_zdrp.findViewById(R.id.ll_meter_size);

            /*MultiPurpose fields*/
            tvSno = findViewById(R.id.tvSno);
            tvUsageType = findViewById(R.id.tv_usageInstallType);
            tvPremiseID = findViewById(R.id.tv_PremiseID);
            tvRateCategory = findViewById(R.id.tv_RateCategory);
            tvLoadInKw = findViewById(R.id.tv_load_in_kw);
            tvLoadInHP_CD = findViewById(R.id.tv_load_hp);
            tvBillClass = findViewById(R.id.tv_bill_class);
            spnFlatNO = findViewById(R.id.flatNoSpinner);

            rlAddNewSection = layout_zdrp.findViewById(R.id.rlAddNewSection);
            llReasonToChangeMr = layout_zdrp.findViewById(R.id.llReasonToChangeMr);
            llPreviousMeterDetails = layout_zdrp.findViewById(R.id.llPreviousMeterDetails);

            llInstallationType = layout_zdrp.findViewById(R.id.llInstallationType);
            llPuposeOfSupply = layout_zdrp.findViewById(R.id.llPuposeOfSupply);
            llExistingMeterNo = layout_zdrp.findViewById(R.id.llExistingMeterNo);
            llCancellationReason = layout_zdrp.findViewById(R.id.llCancellationReason);
            hologram_seal = layout_zdrp.findViewById(R.id.hologram_seal);
            eddOrderRemarks = layout_zdrp.findViewById(R.id.eddOrderRemarks);
            rlOrderRemarks = layout_zdrp.findViewById(R.id.rlOrderRemarks);
            llSealDetails = layout_zdrp.findViewById(R.id.llSealDetails);

            rgMeterRemoved = layout_zdrp.findViewById(R.id.rg_meter_removed);
            rbMeterRemoved = layout_zdrp.findViewById(R.id.rb_meter_removed);
            rbMeterNotRemoved = layout_zdrp.findViewById(R.id.rb_meter_not_removed);
            btnNext = layout_zdrp.findViewById(R.id.btn_next);
            btnPrev = layout_zdrp.findViewById(R.id.btn_previous);
            btnSkipNext = layout_zdrp.findViewById(R.id.btn_skip_next);
            btnSkipPrev = layout_zdrp.findViewById(R.id.btn_skip_previous);
            pendingRB = findViewById(R.id.pendingRB);
            completedRB = findViewById(R.id.completedRB);
            statusRG = findViewById(R.id.statusRG);

            // ZDIN-T02 is worked flat by flat: meter and seal come from unused stock, and
            // sub-orders are paged with Next and Previous.
            if (option.contains("ZDIN-T02")) {
                findViewById(R.id.rlCustomerDetails).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_ack_contact).setVisibility(View.GONE);
                eddNewMeter.setVisibility(View.GONE);
                etTerminalCover.setVisibility(View.GONE);
                layout_zdrp.findViewById(R.id.oldMeterNoLL).setVisibility(View.GONE);
                llapp_noMeter.setVisibility(View.VISIBLE);
                llnoofmeters.setVisibility(View.VISIBLE);
                llappliedLoad.setVisibility(View.VISIBLE);
                llnearestConsumer.setVisibility(View.VISIBLE);

                etNearestMeterNo.setVisibility(View.GONE);
                llNearestMeterNo.setVisibility(View.GONE);

                // Meter numbers have leading zeros trimmed and are sorted as text, so "10" comes
                // before "9". The prompt row is inserted after sorting so it stays at 0.
                List<AssignedMeter> unusedMeters = dbhelperINCR.getUnusedMeter(orderdata.getRATE_CATEGORY());

                List<String> meterListNo = new ArrayList<>();
                for (int i = 0; i < unusedMeters.size(); i++) {
                    meterListNo.add(trimLeadingZeros(unusedMeters.get(i).getMeter_no()));
                }


                Collections.sort(meterListNo);
                meterListNo.add(0, "--Select--");
                final ArrayAdapter<String> meterNoAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, meterListNo);
                spnMeterNo = layout_zdrp.findViewById(R.id.meterNoSpinner);
                spnMeterNo.setAdapter(meterNoAdapter);

                // spPending is locked once both a meter and a seal are chosen. It is unlocked
                // again only when both are back on the prompt row.
                spnMeterNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        if (i != 0) {
                            if (spnSealNo.getAdapter() != null && spnSealNo.getSelectedItemPosition() != 0) {
                                spPending.setEnabled(false);
                            }
                        } else {
                            if (spnSealNo.getAdapter() != null && spnSealNo.getSelectedItemPosition() == 0) {
                                spPending.setEnabled(true);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                spnMeterNo.setVisibility(View.VISIBLE);

                List<AssignedSeal> unusedSeals = dbhelperINCR.getUnusedSeals();

                // Seals are sorted by seal number as text, then a prompt seal is inserted at 0.
                Collections.sort(unusedSeals, new Comparator<AssignedSeal>() {
                    @Override
                    public int compare(AssignedSeal lhs, AssignedSeal rhs) {
                        return lhs.getSeal_no().compareTo(rhs.getSeal_no());
                    }
                });

                unusedSeals.add(0, new AssignedSeal("--Select--", null, null, false, false, null, null));
                final ArrayAdapter<AssignedSeal> sealSpAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, unusedSeals);

                spnSealNo = layout_zdrp.findViewById(R.id.sealNoSpinner);
                spnSealNo.setAdapter(sealSpAdapter);
                // Mirrors the meter spinner: both must be chosen to lock spPending, and both must
                // be cleared to unlock it.
                spnSealNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        if (i != 0) {
                            if (spnMeterNo.getAdapter() != null && spnMeterNo.getSelectedItemPosition() != 0) {
                                spPending.setEnabled(false);
                            }
                        } else {
                            if (spnMeterNo.getAdapter() != null && spnMeterNo.getSelectedItemPosition() == 0) {
                                spPending.setEnabled(true);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                spnSealNo.setVisibility(View.VISIBLE);

                // Holder so the status radio group can swap in another sub-order list
                final List<SubOrderData>[] subOrder = new List[]{dbhelperINCR.getPendingFlatNoOfSubOrders(orderdata.getORDER_NO())};
                List<String> flatList = new ArrayList<>();
                for (SubOrderData data : subOrder[0]) {
                    flatList.add(data.getSUB_HOUSE_NO());
                }

                flatList.add(0, "Select Flat");
                final ArrayAdapter<String> flatSpAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, flatList);
                spnFlatNO.setAdapter(flatSpAdapter);

                // Fills the form for the chosen flat. Each stored field is read from
                // getSubOrder(), not from the list entry. The same rule applies to every field: a
                // stored value is shown and locked. With no stored value and no pending reason,
                // the field is cleared and unlocked. With a pending reason, the field is left for
                // the pending block below to handle.
                spnFlatNO.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String selectFlatNo = parent.getSelectedItem().toString();
                        if (!selectFlatNo.equalsIgnoreCase("Select Flat")) {

                            for (SubOrderData data : subOrder[0]) {
                                if (data.getSUB_HOUSE_NO().equalsIgnoreCase(selectFlatNo)) {


                                    tvSno.setText(data.getSUB_SRNO());
                                    tvUsageType.setText(data.getSUB_INSTALLATION_TYPE());
                                    tvPremiseID.setText(data.getSUB_PREMISES());
                                    tvRateCategory.setText(data.getSUB_RATE_CATEGORY());
                                    tvLoadInKw.setText(data.getSUB_LOAD_KW());
                                    tvLoadInHP_CD.setText(data.getSUB_LOAD_HP());
                                    tvBillClass.setText(data.getSUB_BILL_CLASS());

                                    SubOrderData subOrderData = dbhelperINCR.getSubOrder(data.getSUB_CA_NUMBER());

                                    if (subOrderData.getSUB_NEAREST_METER_NO() != null) {
                                        etNearestMeterNo.setText(subOrderData.getSUB_NEAREST_METER_NO());
                                        etNearestMeterNo.setEnabled(false);
                                    } else if (subOrderData.getSUB_REASON_FOR_PENDING() == null) {
                                        etNearestMeterNo.setEnabled(true);
                                        etNearestMeterNo.setText("");
                                    }

                                    if (subOrderData.getSUB_METER_READING() != null) {
                                        eddNewReadingKwh.setText(subOrderData.getSUB_METER_READING());
                                        eddNewReadingKwh.setEnabled(false);
                                    } else if (subOrderData.getSUB_REASON_FOR_PENDING() == null) {
                                        eddNewReadingKwh.setEnabled(true);
                                        eddNewReadingKwh.setText("");
                                    }

                                    if (subOrderData.getSUB_MCB() != null) {
                                        etMCB.setText(subOrderData.getSUB_MCB());
                                        etMCB.setEnabled(false);
                                    } else if (subOrderData.getSUB_REASON_FOR_PENDING() == null) {
                                        etMCB.setEnabled(true);
                                        etMCB.setText("");
                                    }

                                    if (subOrderData.getSUB_ACK_BY() != null) {
                                        etAckBy.setText(subOrderData.getSUB_ACK_BY());
                                        etAckBy.setEnabled(false);
                                    } else if (subOrderData.getSUB_REASON_FOR_PENDING() == null) {
                                        etAckBy.setEnabled(true);
                                        etAckBy.setText("");
                                    }

                                    if (subOrderData.getSUB_CUSTOMER_CONTACT() != null && !subOrderData.getSUB_CUSTOMER_CONTACT().isEmpty()) {
                                        eddCustomerContact.setText(subOrderData.getSUB_CUSTOMER_CONTACT());
                                        eddCustomerContact.setEnabled(false);
                                    } else if (subOrderData.getSUB_REASON_FOR_PENDING() == null) {
                                        eddCustomerContact.setEnabled(true);
                                        eddCustomerContact.setText("");
                                    }

                                    // Selects the saved purpose by matching ids in
                                    // listPurposeOfInstallationNew. If the saved id is not in the
                                    // list, mainindex stays 0 and the prompt row is shown. For
                                    // example, a match on the third entry selects position 2.
                                    if (subOrderData.getSUB_PURPOSE_OF_INSTALLATION() != null) {
                                        int index = 0;
                                        int mainindex = 0;
                                        for (MasterModel model : listPurposeOfInstallationNew) {
                                            if (model.getId().equalsIgnoreCase(subOrderData.getSUB_PURPOSE_OF_INSTALLATION()))
                                                mainindex = index;

                                            index++;
                                        }
                                        spPurposeOfInstallation.setSelection(mainindex);
                                        spPurposeOfInstallation.setEnabled(false);
                                    } else if (subOrderData.getSUB_REASON_FOR_PENDING() == null) {
                                        spPurposeOfInstallation.setEnabled(true);
                                        spPurposeOfInstallation.setSelection(0);
                                    }

                                    // A saved pending reason wins over everything else. The
                                    // matching reason is selected, and meter, seal, purpose,
                                    // reading, MCB, ack and contact are all locked. Reading, ack
                                    // and contact are cleared. This block runs after the per-field
                                    // checks above, so it overrides any value they filled in.
                                    if (subOrderData.getSUB_REASON_FOR_PENDING() != null) {
                                        int index = 0;
                                        int mainindex = 0;
                                        for (MasterModel model : listReasonPending) {
                                            if (model.getId().equalsIgnoreCase(subOrderData.getSUB_REASON_FOR_PENDING()))
                                                mainindex = index;
                                            index++;
                                        }

                                        spPending.setSelection(mainindex);
                                        spPending.setEnabled(false);
                                        spnMeterNo.setEnabled(false);
                                        spnSealNo.setEnabled(false);
                                        spPurposeOfInstallation.setEnabled(false);
                                        spPurposeOfInstallation.setSelection(0);
                                        eddNewReadingKwh.setEnabled(false);
                                        eddNewReadingKwh.setText("");
                                        etAckBy.setText("");
                                        eddCustomerContact.setText("");
                                        etMCB.setEnabled(false);
                                        etAckBy.setEnabled(false);
                                        eddCustomerContact.setEnabled(false);

                                    } else {
                                        spPending.setEnabled(true);
                                        spPending.setSelection(0);
                                        spnMeterNo.setEnabled(true);
                                        spnSealNo.setEnabled(true);
                                        spPurposeOfInstallation.setEnabled(true);
                                        eddNewReadingKwh.setEnabled(true);
                                        etMCB.setEnabled(true);
                                        etAckBy.setEnabled(true);
                                        eddCustomerContact.setEnabled(true);
                                    }

                                    // A stored meter replaces the spinner contents with that
                                    // single meter at position 0 and locks it.
                                    if (subOrderData.getSUB_METER_NO() != null) {
                                        List<String> meterListNo = new ArrayList<>();
                                        meterListNo.add(0, subOrderData.getSUB_METER_NO());

                                        final ArrayAdapter<String> meterNoAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, meterListNo);
                                        spnMeterNo = layout_zdrp.findViewById(R.id.meterNoSpinner);
                                        spnMeterNo.setAdapter(meterNoAdapter);
                                        spnMeterNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                                if (i != 0) {
                                                    if (spnSealNo.getAdapter() != null && spnSealNo.getSelectedItemPosition() != 0) {
                                                        spPending.setEnabled(false);
                                                    }
                                                } else {
                                                    if (spnSealNo.getAdapter() != null && spnSealNo.getSelectedItemPosition() == 0) {
                                                        spPending.setEnabled(true);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onNothingSelected(AdapterView<?> adapterView) {
                                            }
                                        });

                                        spnMeterNo.setEnabled(false);
                                    } else {

                                        // Without a stored meter, the full unused list for the
                                        // rate category comes back, unlocked, as long as no
                                        // pending reason is set.
                                        List<AssignedMeter> unusedMeters = dbhelperINCR.getUnusedMeter(orderdata.getRATE_CATEGORY());

                                        List<String> meterListNo = new ArrayList<>();
                                        for (AssignedMeter meter : unusedMeters) {
                                            meterListNo.add(trimLeadingZeros(meter.getMeter_no()));
                                        }


                                        Collections.sort(meterListNo);
                                        meterListNo.add(0, "--Select--");
                                        final ArrayAdapter<String> meterNoAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, meterListNo);
                                        spnMeterNo = layout_zdrp.findViewById(R.id.meterNoSpinner);
                                        spnMeterNo.setAdapter(meterNoAdapter);

                                        spnMeterNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                                if (i != 0) {
                                                    if (spnSealNo.getAdapter() != null && spnSealNo.getSelectedItemPosition() != 0) {
                                                        spPending.setEnabled(false);
                                                    }
                                                } else {
                                                    if (spnSealNo.getAdapter() != null && spnSealNo.getSelectedItemPosition() == 0) {
                                                        spPending.setEnabled(true);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onNothingSelected(AdapterView<?> adapterView) {
                                            }
                                        });
                                        if (subOrderData.getSUB_REASON_FOR_PENDING() == null) {
                                            spnMeterNo.setEnabled(true);
                                            spnMeterNo.setSelection(0);
                                        }
                                    }
                                    // A stored terminal cover seal becomes the only spinner entry
                                    // and is locked.
                                    if (subOrderData.getSUB_TERMINAL_COVER() != null) {
                                        List<AssignedSeal> sealList = new ArrayList<>();
                                        sealList.add(new AssignedSeal(subOrderData.getSUB_TERMINAL_COVER(), null, null, false, false, null, null));
                                        ArrayAdapter<AssignedSeal> sealSpAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, sealList);

                                        spnSealNo = layout_zdrp.findViewById(R.id.sealNoSpinner);
                                        spnSealNo.setAdapter(sealSpAdapter);
                                        spnSealNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                                if (i != 0) {
                                                    if (spnMeterNo.getAdapter() != null && spnMeterNo.getSelectedItemPosition() != 0) {
                                                        spPending.setEnabled(false);
                                                    }
                                                } else {
                                                    if (spnMeterNo.getAdapter() != null && spnMeterNo.getSelectedItemPosition() == 0) {
                                                        spPending.setEnabled(true);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onNothingSelected(AdapterView<?> adapterView) {
                                            }
                                        });

                                        spnSealNo.setEnabled(false);

                                    } else {

                                        // Without a stored seal, the sorted unused seals come back
                                        // with the prompt row at 0.
                                        List<AssignedSeal> unusedSeals = dbhelperINCR.getUnusedSeals();

                                        Collections.sort(unusedSeals, new Comparator<AssignedSeal>() {
                                            @Override
                                            public int compare(AssignedSeal lhs, AssignedSeal rhs) {
                                                return lhs.getSeal_no().compareTo(rhs.getSeal_no());
                                            }
                                        });

                                        unusedSeals.add(0, new AssignedSeal("--Select--", null, null, false, false, null, null));
                                        ArrayAdapter<AssignedSeal> sealSpAdapters = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, unusedSeals);

                                        spnSealNo = layout_zdrp.findViewById(R.id.sealNoSpinner);
                                        spnSealNo.setAdapter(sealSpAdapters);
                                        spnSealNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                                if (i != 0) {
                                                    if (spnMeterNo.getAdapter() != null && spnMeterNo.getSelectedItemPosition() != 0) {
                                                        spPending.setEnabled(false);
                                                    }
                                                } else {
                                                    if (spnMeterNo.getAdapter() != null && spnMeterNo.getSelectedItemPosition() == 0) {
                                                        spPending.setEnabled(true);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onNothingSelected(AdapterView<?> adapterView) {
                                            }
                                        });
                                        if (subOrderData.getSUB_REASON_FOR_PENDING() == null) {
                                            spnSealNo.setEnabled(true);
                                            spnSealNo.setSelection(0);
                                        }
                                    }

                                    // Slot 0 of photoList is always an empty byte array used as
                                    // the add-photo tile. A stored photo is Base64-decoded into
                                    // slot 1. If decoding fails, the previous list and adapter
                                    // stay in place.
                                    if (data.getSUB_PHOTO() != null && !data.getSUB_PHOTO().isEmpty()) {
                                        try {
                                            byte[] photo = Base64.decode(data.getSUB_PHOTO(), Base64.DEFAULT);
                                            photoList = new ArrayList<>();
                                            photoList.add(0, new byte[0]);
                                            photoList.add(1, photo);

                                            incRecPhotoAdapter = new IncRecPhotoAdapter(photoList, context, new IncRecPhotoAdapter.PhotoOperations() {
                                                @Override
                                                public void removePhoto(int position) {
                                                    try {
                                                        photoList.remove(position);
                                                        if (position == 1) {
                                                            photo1 = null;
                                                        } else if (position == 2) {
                                                            photo2 = null;
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                @Override
                                                public void addPhoto() {

                                                    // Without camera permission, the request is made and
                                                    // this tap is dropped. The user has to tap again
                                                    // after granting.
                                                    if (ActivityCompat.checkSelfPermission(IncDetailsActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(IncDetailsActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                                        ActivityCompat.requestPermissions(IncDetailsActivity.this, new String[]{Manifest.permission.CAMERA}, 34623);
                                                        Toast.makeText(context, "Please allow camera permission.", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }

                                                    openCamera();

                                                }
                                            });

                                            rvIncPhotos.setAdapter(incRecPhotoAdapter);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        photoList = new ArrayList<>();
                                        photoList.add(0, new byte[0]);

                                        incRecPhotoAdapter = new IncRecPhotoAdapter(photoList, context, new IncRecPhotoAdapter.PhotoOperations() {
                                            @Override
                                            public void removePhoto(int position) {
                                                try {
                                                    photoList.remove(position);
                                                    if (position == 1) {
                                                        photo1 = null;
                                                    } else if (position == 2) {
                                                        photo2 = null;
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void addPhoto() {

                                                if (ActivityCompat.checkSelfPermission(IncDetailsActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(IncDetailsActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                                    ActivityCompat.requestPermissions(IncDetailsActivity.this, new String[]{Manifest.permission.CAMERA}, 34623);
                                                    Toast.makeText(context, "Please allow camera permission.", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }

                                                openCamera();

                                            }
                                        });

                                        rvIncPhotos.setAdapter(incRecPhotoAdapter);
                                    }
                                }
                            }

                            // The position is shifted by one because "Select Flat" sits at
                            // position 0. For example, position 3 gives count 2, which is the
                            // third sub-order. The skip buttons and the header text read
                            // subOrderDataList at this count.
                            count = spnFlatNO.getSelectedItemPosition() - 1;
                            if (count < flatList.size()) {
                                btnSkipNext.setVisibility(View.VISIBLE);
                                btnSkipPrev.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Going back to "Select Flat" clears the sub-order fields and unlocks
                            // spPending.
                            tvSno.setText("");
                            tvUsageType.setText("");
                            tvPremiseID.setText("");
                            tvRateCategory.setText("");
                            tvLoadInKw.setText("");
                            tvLoadInHP_CD.setText("");
                            tvBillClass.setText("");
                            spnMeterNo.setSelection(0);
                            spnSealNo.setSelection(0);
                            eddNewReadingKwh.setText("");
                            etMCB.setText("");
                            spPending.setSelection(0);
                            spPending.setEnabled(true);
                            spPurposeOfInstallation.setSelection(0);

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Swaps the flat list between pending and completed sub-orders. The holder array
                // lets the flat listener above see the new list. The completed list gets no
                // "Select Flat" row; the pending list does.
                statusRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.completedRB) {
                            subOrder[0].clear();
                            subOrder[0] = dbhelperINCR.getCompletedFlatNoOfSubOrders(orderdata.getORDER_NO());
                            List<String> list = new ArrayList<>();
                            for (SubOrderData data : subOrder[0]) {
                                list.add(data.getSUB_HOUSE_NO());
                            }

                            ArrayAdapter<String> subOrderSpAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, list);
                            spnFlatNO.setAdapter(subOrderSpAdapter);

                        } else if (checkedId == R.id.pendingRB) {
                            subOrder[0].clear();
                            subOrder[0] = dbhelperINCR.getPendingFlatNoOfSubOrders(orderdata.getORDER_NO());
                            List<String> list = new ArrayList<>();
                            for (SubOrderData data : subOrder[0]) {
                                list.add(data.getSUB_HOUSE_NO());
                            }

                            list.add(0, "Select Flat");
                            ArrayAdapter<String> subOrderSpAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, list);
                            spnFlatNO.setAdapter(subOrderSpAdapter);
                        }
                    }
                });
            }

            etReadingAtRemoval.addTextChangedListener(new PendingReasonTextWatcher());
            etNearestMeterNo.addTextChangedListener(new PendingReasonTextWatcher());
            etOldMeterReading.addTextChangedListener(new PendingReasonTextWatcher());
            if (option.contains("ZDRP")) {
                eddNewReadingKwh.addTextChangedListener(new PendingReasonTextWatcher());
            }
            etOldMeterReading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zdrpEtOldMeterReading();
                }
            });

            eddNewReadingKwh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zdinZdrpEtNewReading();
                }
            });

            etReadingAtRemoval.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zdrmReadingAtRemoval();
                }
            });


            btnValidateMeter = layout_zdrp.findViewById(R.id.btn_validate_meter);
            btnValidateMeter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Activity activity = (Activity) context;
                    IntentIntegrator intentIntegrator = new IntentIntegrator(activity);
                    intentIntegrator.setCaptureActivity(ScannerIntegrate.class);

                    intentIntegrator.setPrompt("Scan a barcode or QRcode");
                    intentIntegrator.setOrientationLocked(false);
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                    intentIntegrator.setRequestCode(23489);
                    intentIntegrator.initiateScan();
                }
            });

            // Checks run in order: a flat must be chosen, then at least one photo unless a pending
            // reason is picked. photoList always holds the empty add-photo slot at index 0, so
            // size <= 1 means nothing has been captured. Only then is the sub-order saved.
            btnNext.setOnClickListener(view -> {
                try {
                    if (spnFlatNO.getSelectedItemPosition() == 0) {
                        Toast.makeText(getApplicationContext(), "Please Select Flat no to proceed", Toast.LENGTH_SHORT).show();
                    } else if (spPending.getSelectedItemPosition() == 0 && photoList.size() <= 1) {
                        Toast.makeText(getApplicationContext(), "Please Capture photo of meter with component installed.", Toast.LENGTH_SHORT).show();
                    } else if ((spnMeterNo.isEnabled() || spnSealNo.isEnabled())) {

                        String reason = "";
                        // The meter check runs only when no pending reason is chosen. tvLoadInKw
                        // must hold a number. Otherwise parseDouble throws and the outer catch
                        // drops the click without any message.
                        if (spPending.getSelectedItem().toString().equalsIgnoreCase("--Select--") && !dbhelperINCR.getCorrectMeterValidation(tvRateCategory.getText().toString(), spnMeterNo.getSelectedItem().toString(), Double.parseDouble(tvLoadInKw.getText().toString()))) {
                            // The first matching rule picks the warning. For example, a 9.5 kW
                            // load on a category other than RESI1 or RESI3 gets the "more than
                            // 8KW" text.
                            if (tvRateCategory.getText().toString().equalsIgnoreCase("RESI1"))
                                reason = "Kindly select 1PH Meter for RESI 1";
                            else if (tvRateCategory.getText().toString().equalsIgnoreCase("RESI3"))
                                reason = "Kindly select 3PH Meter for RESI 3";
                            else if (Double.parseDouble(tvLoadInKw.getText().toString()) > 8)
                                reason = "Kindly select 3PH Meter for more than 8KW load";

                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage(reason)
                                    .setCancelable(true)
                                    .setTitle("Warning Message")
                                    .setIcon(R.drawable.ic_alert_bell)
                                    .setNegativeButton("CLOSE", (dialogInterface, i) -> {
                                    });
                            builder.create().show();
                        } else {

                            // Both flags are set before saveData runs, so they are in place when
                            // it reads them.
                            shouldValidateSuborder = true;
                            nextBtnFlag = true;
                            saveData("");
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "This Sub order is already verified and saved.", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            btnPrev.setOnClickListener(view -> {
                try {
                    shouldValidateSuborder = true;
                    prevBtnFlag = true;
                    saveData("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Shared by both skip buttons. The visible fields are checked first. The terminal
            // cover is enabled only around the two checks and then disabled again. Its error is
            // cleared when it already has text.
            View.OnClickListener listener = view -> {
                try {
                    if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE) {
                        etTerminalCover.enableEditText(true);
                    }
                    CheckFieldsForValidatation.checkFocusablesEditText(getFocusView, true);
                    CheckFieldsForValidatation.checkTouchablesSpinner(getFocusView, true);
                    if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE) {
                        etTerminalCover.enableEditText(false);
                    }
                    if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE && !etTerminalCover.getText().toString().isEmpty()) {
                        etTerminalCover.setError(null);
                    }
                    int id = view.getId();
                    if (id == R.id.btn_skip_next) {
                        // Moves one sub-order forward and hides Next and Skip on the last one. For
                        // example, with 3 sub-orders, count 1 becomes 2, the third is shown, and 2
                        // + 1 >= 3 hides both buttons.
                        count++;
                        if (subOrderDataList.size() > count) {
                            setListDataT02(subOrderDataList.get(count));
                            btnSkipPrev.setVisibility(View.VISIBLE);
                        }
                        if ((count + 1) >= subOrderDataList.size()) {
                            btnNext.setVisibility(View.GONE);
                            btnSkipNext.setVisibility(View.GONE);
                        }

                    } else if (id == R.id.btn_skip_previous) {
                        // Moves one sub-order back. At count 0 both back buttons are hidden.
                        count--;
                        if (count >= 0 && count <= subOrderDataList.size()) {
                            setListDataT02(subOrderDataList.get(count));
                            if (count < 1) {
                                btnPrev.setVisibility(View.GONE);
                                btnSkipPrev.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
            btnSkipNext.setOnClickListener(listener);
            btnSkipPrev.setOnClickListener(listener);

            button_layout = layout_zdrp.findViewById(R.id.button_layout);

            // These two types are matched exactly, ignoring case, unlike the substring checks
            // elsewhere.
            if (option.equalsIgnoreCase("ZDRM-R02") || option.equalsIgnoreCase("ZDIN-T02")) {
                button_layout.setVisibility(View.VISIBLE);
            }
            // Collapse the customer details once the job has been started
            if (option.contains("ZDIN-T02")) {
                tvdCustomerDetails.setText("Order Details");
                String orderNo1 = spCurrentJob.getString("started_order_no", "");
                if (orderNo1.equals(incRecoveryData.getOrder_no())) {
                    elConsumerDetails.collapse(true);
                }
            }


            spnReplaceMeter = layout_zdrp.findViewById(R.id.spnReplaceMeter);

            List<MasterModel> arrMasterModelsNew = MapMasterModel.get("INC_MASTER_REASON_MTR_REMOVAL");


            // Same filtering as the ZDIV reasons: the prompt row is kept, and other entries need
            // the subtype after '-' in their activity type. This appends to
            // listReasonForMeterRemovalNew, the same field the ZDIV block fills.
            try {
                listReasonForMeterRemovalNew.add(arrMasterModelsNew.get(0));
                String Rmlval = option.split("-")[1];
                int index = 0;
                for (MasterModel model : arrMasterModelsNew) {
                    if (index != 0 && model.getActivity_type().contains(Rmlval)) {
                        listReasonForMeterRemovalNew.add(model);
                    }
                    index++;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            ArrayAdapter<MasterModel> adapterReasonForMeterRemoval = new ArrayAdapter<MasterModel>(this,
                    android.R.layout.simple_dropdown_item_1line, listReasonForMeterRemovalNew);
            spnReplaceMeter.setAdapter(adapterReasonForMeterRemoval);

            spnInstallationType = layout_zdrp.findViewById(R.id.spnInstallationType);

            ArrayAdapter<MasterModel> adapterInstallationType = new ArrayAdapter<MasterModel>(this,
                    R.layout.simple_dropdown_item_1line_custom, MapMasterModel.get("INC_MASTER_INSTALLATION_TYPE"));
            spnInstallationType.setAdapter(adapterInstallationType);

            spnPurposeOfSupply = layout_zdrp.findViewById(R.id.spnPurposeOfSupply);

            ArrayAdapter<MasterModel> adapterPurposeOfSupply = new ArrayAdapter<MasterModel>(this,
                    R.layout.simple_dropdown_item_1line_custom, MapMasterModel.get("INC_MASTER_PURPOSE_OF_SUPPLY"));
            spnPurposeOfSupply.setAdapter(adapterPurposeOfSupply);

            List<MasterModel> tmpPurposeOfInstallationNew = MapMasterModel.get("INC_MASTER_PURPOSE_OF_INSTL");

            spPurposeOfInstallation = layout_zdrp.findViewById(R.id.sp_purpose_of_installation);

            // Purpose of installation is filtered the same way. For example, "ZDIN-T02" keeps
            // entries whose activity type contains "T02".
            try {
                listPurposeOfInstallationNew.add(tmpPurposeOfInstallationNew.get(0));

                String Poival = option.split("-")[1];
                int index = 0;
                for (MasterModel model : tmpPurposeOfInstallationNew) {
                    if (index != 0 && model.getActivity_type().contains(Poival)) {
                        listPurposeOfInstallationNew.add(model);
                    }
                    index++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            ArrayAdapter<MasterModel> adapterPurposeOfInstallation = new ArrayAdapter<MasterModel>(this, R.layout.simple_dropdown_item_1line_custom, listPurposeOfInstallationNew);
            spPurposeOfInstallation.setAdapter(adapterPurposeOfInstallation);

            if (option.contains("ZDIN"))
                findViewById(R.id.ll_purpose_of_installation).setVisibility(View.VISIBLE);


            spPending = layout_zdrp.findViewById(R.id.sp_pending);

            // Rebuilds both pending-reason lists for layout_zdrp with the same rules as the ZDIV
            // block: prompt row, then order-type matches, and the customer list takes ids "29" and
            // "30".
            List<MasterModel> tmpReasonPending = MapMasterModel.get("INC_MASTER_REASON_PENDING");

            listReasonPending = new ArrayList<>();
            listReasonPendingCustomer = new ArrayList<>();

            if (tmpReasonPending.size() > 0) {
                listReasonPending.add(tmpReasonPending.get(0));
                listReasonPendingCustomer.add(tmpReasonPending.get(0));
            }

            for (MasterModel model : tmpReasonPending) {
                if (option.contains(orderdata.getORDER_TYPE())) {
                    if (model.getOrder_type() != null && model.getOrder_type().equals(orderdata.getORDER_TYPE())) {
                        listReasonPending.add(model);
                    }
                }

                if (model.getId().equals("29") || model.getId().equals("30")) {
                    listReasonPendingCustomer.add(model);
                }
            }

            adapterPending = new ArrayAdapter<MasterModel>(this, R.layout.simple_dropdown_item_1line_custom, listReasonPending);
            adapterPendingCustomer = new ArrayAdapter<MasterModel>(this,
                    R.layout.simple_dropdown_item_1line_custom, listReasonPendingCustomer);
            spPending.setAdapter(adapterPending);

            hologram_seal.setVisibility(View.GONE);

            if (option.contains("ZDIN")) {
                llPreviousMeterDetails.setVisibility(View.GONE);
                llReasonToChangeMr.setVisibility(View.GONE);
                llappliedLoad.setVisibility(View.VISIBLE);

                if (!option.equalsIgnoreCase("ZDIN-T03"))
                    llnoofmeters.setVisibility(View.VISIBLE);

                lldetails.setVisibility(View.VISIBLE);
                llapp_noMeter.setVisibility(View.VISIBLE);
                llInstallationType.setVisibility(View.GONE);
                llPuposeOfSupply.setVisibility(View.GONE);
                llCancellationReason.setVisibility(View.GONE);
                llnearestConsumer.setVisibility(View.VISIBLE);


                spnReplaceMeter.setVisibility(View.GONE);
                findViewById(R.id.tvdMeterDetails).setVisibility(View.GONE);
            }


            // ZDRM starts with everything below the removed/not-removed question hidden, including
            // the signature button.
            if (option.contains("ZDRM")) {
                llPreviousMeterDetails.setVisibility(View.GONE);
                rlOrderRemarks.setVisibility(View.VISIBLE);
                rlAddNewSection.setVisibility(View.GONE);
                btnAddNewMeter.setVisibility(View.GONE);
                llReadingAtRemoval.setVisibility(View.VISIBLE);
                rgMeterRemoved.setVisibility(View.VISIBLE);
                llReadingAtRemoval.setVisibility(View.GONE);
                llSealDetails.setVisibility(View.GONE);
                llReasonToChangeMr.setVisibility(View.GONE);
                findViewById(R.id.ll_ack_contact).setVisibility(View.GONE);
                rlOrderRemarks.setVisibility(View.GONE);
                findViewById(R.id.ll_pending).setVisibility(View.GONE);
                llPhotos.setVisibility(View.GONE);
                fabSign.hide();

                // Both radio buttons reveal the same sections. Nothing hides them again, so the
                // first answer either way opens the rest of the form.
                CompoundButton.OnCheckedChangeListener listener1 = (compoundButton, b) -> {
                    if (b) {
                        llReadingAtRemoval.setVisibility(View.VISIBLE);
                        llSealDetails.setVisibility(View.VISIBLE);
                        llReasonToChangeMr.setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_ack_contact).setVisibility(View.VISIBLE);
                        rlOrderRemarks.setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_pending).setVisibility(View.VISIBLE);
                        llPhotos.setVisibility(View.VISIBLE);
                        fabSign.show();
                    }
                };

                rbMeterRemoved.setOnCheckedChangeListener(listener1);
                rbMeterNotRemoved.setOnCheckedChangeListener(listener1);
            }

            if (option.contains("ZDRP")) {
                llPreviousMeterDetails.setVisibility(View.GONE);
                llReasonToChangeMr.setVisibility(View.VISIBLE);
            }

            btnLastthreeReading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        MeterDetailsDialog meterDetailsDialog = null;

                        String monthlydata = btnLastthreeReading.getTag().toString();
                        meterDetailsDialog = new MeterDetailsDialog(IncDetailsActivity.this, orderdata.getPREVIOUS_READING());

                        meterDetailsDialog.show();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });

            if (option.contains("ZDRP"))
                llOldMeterReading.setVisibility(View.VISIBLE);
            // ZAMR reuses the install layout for equipment. The equipment number is prefilled from
            // the order's meter number and left editable.
            if (option.contains("ZDIN-T03") || option.contains("ZDIN-T01") || option.contains("ZAMR")) {
                llContractorDetails.setVisibility(View.VISIBLE);
                llMeterMake.setVisibility(View.GONE);
                llMeterSize.setVisibility(View.GONE);
                rlOrderRemarks.setVisibility(View.VISIBLE);
                // Order remarks are capped at 40 characters for these types.
                eddOrderRemarks.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});

                if (option.contains("ZAMR")) {
                    btnAddNewMeter.setVisibility(View.GONE);

                    llPreviousMeterDetails.setVisibility(View.GONE);
                    llAddMeterDetails.setVisibility(View.VISIBLE);
                    findViewById(R.id.tvdMeterDetails).setVisibility(View.GONE);
                    findViewById(R.id.llOldMeterDetails).setVisibility(View.GONE);
                    TextView tvdAddNewMeter = findViewById(R.id.tvdAddNewMeter);
                    tvdAddNewMeter.setText("New Equipment Details");
                    findViewById(R.id.llReadingKWH).setVisibility(View.GONE);
                    findViewById(R.id.meterNoZAMRLL).setVisibility(View.VISIBLE);
                    TextView meterNoZAMRTV = findViewById(R.id.meterNumberTV);
                    meterNoZAMRTV.setText("Equipment Number");
                    findViewById(R.id.mcbLL).setVisibility(View.GONE);
                    findViewById(R.id.nicSealLL).setVisibility(View.VISIBLE);

                    etMeterNumberZAMR.setText(incRecoveryData.getMeter_no());
                    etMeterNumberZAMR.setREQUEST_CODE(54345);
                    etMeterNumberZAMR.enableEditText(true);
                    llNearestMeterNo.setVisibility(View.GONE);
                    findViewById(R.id.contractorDetailsLL).setVisibility(View.GONE);
                    findViewById(R.id.loadHPll).setVisibility(View.GONE);
                    findViewById(R.id.contact_noLL).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tv_contact_no)).setText(orderdata.getCONTACT_NO());

                    findViewById(R.id.communicationLL).setVisibility(View.VISIBLE);

                    findViewById(R.id.ll_meter_no).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tv_meter_no)).setText(incRecoveryData.getMeter_no());

                }
            }

            if (option.contains("ZDIN-T02")) {
                llContractorDetails.setVisibility(View.VISIBLE);
                if (layout_zdrp != null)
                    layout_zdrp.findViewById(R.id.rlAddNewSection).setVisibility(View.VISIBLE);

            }

            // PREVIOUS_READING holds records split by '*'. Only the first record is used, and it
            // needs at least four comma-separated fields. The row shows kWh/date/note.
            if (option.contains("ZDRM")) {
                try {
                    String prevReadingPrefRead = orderdata.getPREVIOUS_READING();
                    if (!TextUtils.isEmpty(prevReadingPrefRead)) {
                        List<String> listS = Arrays.asList(prevReadingPrefRead.split("\\*"));
                        if (!TextUtils.isEmpty(listS.get(0))) {
                            List<String> kwhrdgList = Arrays.asList(listS.get(0).split(","));
                            if (kwhrdgList.size() > 3) {
                                MeterDetailsDialog.MeterReadingDataModel model = new MeterDetailsDialog.MeterReadingDataModel(kwhrdgList.get(0), kwhrdgList.get(1), kwhrdgList.get(2), kwhrdgList.get(3));
                                String date = model.getMrData();
                                try {
                                    // A dd/MM/yyyy date is shown as dd MMM yyyy in the device
                                    // locale. A date that does not parse is shown as stored.
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                                    Date datee = dateFormat.parse(date);

                                    SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                                    date = dateFormat1.format(datee);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                String previousKwhrdg = model.getKwhrdg() + "/" + date + "/" + model.getMrNote();
                                ((TextView) findViewById(R.id.tv_previous_meterdetail)).setText(previousKwhrdg);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        // Toggles the new-meter section. It fades in over 1000 ms and fades out over 500 ms. The
        // fade-out leaves it visible for ZDIN-T02.
        if (btnAddNewMeter != null) {
            btnAddNewMeter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (llAddMeterDetails.getVisibility() == View.GONE) {
                        llAddMeterDetails.setVisibility(View.VISIBLE);
                        llAddMeterDetails.setAlpha(0.0f);
                        llAddMeterDetails.animate()
                                .translationY(0)
                                .alpha(1.0f)
                                .setDuration(1000)
                                .setListener(new AnimatorListenerAdapter() {

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);

                                    }
                                });
                        btnAddNewMeter.setText("Cancel");
                    } else {
                        llAddMeterDetails.animate()
                                .translationY(view.getHeight())
                                .alpha(0.0f)
                                .setDuration(500)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        if (!option.contains("ZDIN-T02"))
                                            llAddMeterDetails.setVisibility(View.GONE);
                                    }
                                });
                        btnAddNewMeter.setText("New Meter Details");
                    }
                }
            });

            // For these types the section is always open and the toggle button is hidden.
            // rlAddNewSection is looked up in layout_zdrp even for ZDIV options.
            if (option.contains("ZDIN") || option.contains("ZDRP") || option.contains("ZDIV-I02") ||
                    option.contains("ZDIV-I14") ||
                    option.contains("ZDIV-I19")
                    || option.contains("ZDIV-I28")
                    || option.contains("ZDIV-I31")) {
                btnAddNewMeter.setVisibility(View.GONE);
                llAddMeterDetails.setVisibility(View.VISIBLE);
                layout_zdrp.findViewById(R.id.rlAddNewSection).setVisibility(View.VISIBLE);
            }
        }

        // The captured signature returns under request code 1.
        fabSign.setOnClickListener(view -> startActivityForResult(new Intent(this, CaptureSignature.class), 1));

    }

}
