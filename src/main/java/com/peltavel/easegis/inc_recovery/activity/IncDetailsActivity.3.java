package com.peltavel.easegis.inc_recovery.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.location.LocationListener;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.barcode.BarcodeEditText;
import com.peltavel.easegis.inc_recovery.Model.MasterModel;
import com.peltavel.easegis.inc_recovery.Model.OrderDataDetails;
import com.peltavel.easegis.inc_recovery.Utility.CheckFieldsForValidatation;
import com.peltavel.easegis.inc_recovery.adapter.MultiSelectionSpinner;
import com.peltavel.easegis.inc_recovery.dialog.MeterDetailsDialog;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Order details screen. Besides building the form, it receives callbacks both as a platform
 * location listener and as a Play services location listener, for connection events and for
 * location settings results.
 */
public class IncDetailsActivity extends MyBaseActivity implements LocationListener, com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<LocationSettingsResult> {

    private RecyclerView rvIncPhotos;
    LinearLayout lldetails, lldSignature, llnearestConsumer, llappliedLoad, llSpRemarks, llapp_noMeter, llnoofmeters;
    RelativeLayout rlCustomerDetails, rlAddNewSection, rlOrderRemarks, rlCustomerContact;
    EditText eddNewMeter, eddNewMeterSize, eddNewMeterMake, eddNewReadingKwh, eddSealNo,
            etReadingAtRemoval, etNearestMeterNo, etOldMeterReading,
            eddCustomerContact, eddMonth1, eddMonth2, eddMonth3, eddMonth4, eddMonth5, eddMonth6,
            eddQuantity, etEasycheck, eddOrderRemarks, etAdditionalRemarks, etAbnormalitiesOthers,
            etAckBy;
    TextView tvdName, tvdCustomerDetails, tvCaNumber, tvdMruNo, tvdPermanentAddr,
            tvdServiceNo, tvdnearestconsumerno, tvdca_no,
            tvdnoofmeters, tvdappliedloadinkw, tvdRateCategory, tvLoadInHp, tvTariffDetails,
            tvdapplicationno, tvOrderRemarks, tvMeterNoMultiple, tvReadingCount, tvdCorrespondenceAddr,
            tvContractorDetails, tvdMeterSize, tvdMeterMake, tvAppliedTariff, tvBasicStartDate;
    ImageView ivOrderRemarks, ac_imageview;
    TextView tvdmonth1;
    TextView tvdmonth2;
    TextView tvdmonth3;
    TextView tvdmonth4;
    TextView tvdmonth5;
    TextView tvdmonth6;
    ScrollView layout_scrollView;
    ExpandableLayout elConsumerDetails;
    ImageView ivDropDown;
    private FloatingActionButton fabSign;
    LinearLayout button_layout;
    Button btnNext, btnPrev, btnSkipNext, btnSkipPrev;
    Button btnLastSixReading, btnLastthreeReading, btnAddNewMeter, btnAddQtt;
    AppCompatButton btnReadingNext, btnReadingPrevious;
    CheckBox cbMeterReplacement;
    Spinner spPending, spnReplaceMeter, spnInstallationType, spnPurposeOfSupply, spnLoadDetails, spnPurposeCon, spnStructType, spRemarks, spPurposeOfInstallation;
    MultiSelectionSpinner spnAbnormalities;
    RadioGroup rgMeterRemoved;
    RadioButton rbMeterRemoved, rbMeterNotRemoved;
    List<MasterModel> listReasonPending, listReasonPendingCustomer;
    ArrayAdapter<MasterModel> adapterPending, adapterPendingCustomer;
    LinearLayout llMeterReplacementRequired, llSealDetails, llReasonToChangeMr, llEasycheck, llMeterMake, llMeterSize,
            llPurposeCon, llPreviousMeterDetails, llAddMeterDetails,
            llReadingAtRemoval, llInstallationType, llPuposeOfSupply, llCancellationReason;
    View layout_zdiv, layout_zdrp;
    LinearLayout llOldMeterReading, llReading2, llReading34, llReading56, llAppliedTariff, llTariffDetails,
            llStructType, llNearestMeterNo, llExistingMeterNo, llContractorDetails, llAdditionalRemarks, llAbnormalitiesOthers;
    BarcodeEditText etMCB, etTerminalCover;
    TableLayout loadTableLayout;
    View getFocusView;
    OrderDataDetails orderdata;

    LinearLayout hologram_seal, llPhotos;

    /**
     * Builds the screen from substrings of OrderSubType. "ZDIV"/"ZSIP" use layout_zdiv, and
     * "ZDRP"/"ZDRM"/"ZDIN" use layout_zdrp. orderdata must already be set, because it is read
     * straight away and again in both branches.
     */
    public void init(String OrderSubType) {
        fabSign = findViewById(R.id.fab_sign);
        layout_zdrp = findViewById(R.id.layout_zdrp);
        layout_zdiv = findViewById(R.id.layout_zdiv);
        layout_scrollView = findViewById(R.id.layout_scrollView);
        //COMMON
        tvdName = findViewById(R.id.tvdName);
        tvCaNumber = findViewById(R.id.tv_ca_number);
        tvdPermanentAddr = findViewById(R.id.tvdPermanentAddr);
        tvdCorrespondenceAddr = findViewById(R.id.tvdCorrespondenceAddr);
        tvdMruNo = findViewById(R.id.tvdMruNo);
        tvdServiceNo = findViewById(R.id.tvdServiceNo);
        tvdca_no = findViewById(R.id.tvdca_no);
        tvdsupplypurpose = findViewById(R.id.tvdsupplypurpose);
        tvdnoofmeters = findViewById(R.id.tvdnoofmeters);
        tvdnoofpremises = findViewById(R.id.tvdnoofpremises);
        tvdappliedloadinkw = findViewById(R.id.tvdappliedloadinkw);
        tvdRateCategory = findViewById(R.id.tvdRateCategory);
        tvdapplicationno = findViewById(R.id.tvdapplicationno);
        tvdno_mtr_fr_power = findViewById(R.id.tvdno_mtr_fr_power);
        tvOrderRemarks = findViewById(R.id.tv_order_remarks);
        tvOrderRemarks.setText(orderdata.getORDER_REMARKS());
        ivOrderRemarks = (ImageView) findViewById(R.id.iv_order_remarks);
        tvBasicStartDate = findViewById(R.id.tv_basic_start_date);
        llappliedLoad = findViewById(R.id.llappliedLoad);
        llapp_noMeter = findViewById(R.id.llapp_noMeter);
        lldetails = findViewById(R.id.lldetails);
        llnoofmeters = findViewById(R.id.llnoofmeters);
        lldSignature = findViewById(R.id.lldSignature);
        llPhotos = findViewById(R.id.ll_photos);
        llnearestConsumer = findViewById(R.id.llnearestConsumer);
        rlCustomerDetails = findViewById(R.id.rl_customer_details);
        ivDropDown = findViewById(R.id.iv_drop_down);
        elConsumerDetails = findViewById(R.id.el_consumer_details);
        tvdCustomerDetails = findViewById(R.id.tvdCustDetails);
        tvdnearestmeterno = findViewById(R.id.tvdnearestmeterno);
        tvdnearestconsumerno = findViewById(R.id.tvdnearestconsumerno);
        ac_imageview = findViewById(R.id.ac_imageview);
        rvIncPhotos = findViewById(R.id.rv_inc_photos);
        elConsumerDetails.setExpanded(true);
        rlCustomerDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                elConsumerDetails.toggle();
                // Keeps the arrow at 0° when expanded and 180° when collapsed. The panel starts
                // expanded, so the first tap collapses it.
                rotationAngle = rotationAngle == 0 ? 180 : 0;
                ivDropDown.animate().rotation(rotationAngle).setDuration(500).start();
                String Custdetails = "Customer Details";
                try {
                    // This is read after toggle(): a collapsed panel shows the customer name in
                    // its header, and an expanded one shows the plain title. ZDIN-T02/ZDRM-R02
                    // take the name of the current sub order. If that lookup throws, the title
                    // stays "Customer Details".
                    if (!elConsumerDetails.isExpanded()) {
                        Custdetails = OrderSubType.contains("ZDIN-T02") || OrderSubType.contains("ZDRM-R02") ? subOrderDataList.get(count).getSUB_NAME() : orderdata.getNAME();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvdCustomerDetails.setText(Custdetails);
            }
        });
        llAppliedTariff = findViewById(R.id.ll_applied_tariff);
        tvAppliedTariff = findViewById(R.id.tv_applied_tariff);
        ivOrderRemarks.setOnClickListener((view) -> {
            GetOrderRemarks dsAsync = new GetOrderRemarks();
            dsAsync.execute(orderdata.getORDER_NO());
        });
        if (OrderSubType.contains("ZDIV") || OrderSubType.contains("ZSIP")) {
            layout_zdiv.setVisibility(View.VISIBLE);
            // getFocusView becomes the root of the active layout. Both skip buttons later pass it
            // to the field checks. Both layouts use the same view ids, so the lookups here are
            // scoped to layout_zdiv; an activity-wide findViewById could return the view from the
            // other layout.
            llPreviousMeterDetails = (getFocusView = layout_zdiv).findViewById(R.id.llPreviousMeterDetails);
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
            eddMonth2 = layout_zdiv.findViewById(R.id.eddMonth2);
            eddMonth3 = layout_zdiv.findViewById(R.id.eddMonth3);
            eddMonth4 = layout_zdiv.findViewById(R.id.eddMonth4);
            eddMonth5 = layout_zdiv.findViewById(R.id.eddMonth5);
            eddMonth6 = layout_zdiv.findViewById(R.id.eddMonth6);
            eddCustomerContact = layout_zdiv.findViewById(R.id.eddCustomerContact);
            eddOrderRemarks = layout_zdiv.findViewById(R.id.eddOrderRemarks);

            etMCB = layout_zdiv.findViewById(R.id.et_mcb);
            eddNewMeter = layout_zdiv.findViewById(R.id.eddNewMeter);
            eddNewMeterSize = layout_zdiv.findViewById(R.id.eddNewMeterSize);
            eddNewMeterMake = layout_zdiv.findViewById(R.id.eddNewMeterMake);
            eddNewReadingKwh = layout_zdiv.findViewById(R.id.eddNewReadingKwh);
            etTerminalCover = layout_zdiv.findViewById(R.id.et_terminal_cover);
            llTariffDetails = findViewById(R.id.ll_tariff_details);
            tvTariffDetails = findViewById(R.id.tv_tariff_details);
            llMeterReplacementRequired = layout_zdiv.findViewById(R.id.llMeterReplacementRequired);
            llSealDetails = layout_zdiv.findViewById(R.id.llSealDetails);
            llReasonToChangeMr = layout_zdiv.findViewById(R.id.llReasonToChangeMr);
            tvMeterNoMultiple = findViewById(R.id.tv_meter_no_multiple);
            tvReadingCount = findViewById(R.id.tv_reading_count);
            btnReadingNext = findViewById(R.id.btn_reading_next);
            btnReadingPrevious = findViewById(R.id.btn_reading_previous);
            llEasycheck = layout_zdiv.findViewById(R.id.ll_easycheck);
            etEasycheck = layout_zdiv.findViewById(R.id.et_easycheck_result);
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


            // Stored readings are written back between toggleTextChangeListener(false) and (true)
            // in the meter buttons below. Any new programmatic setText on these fields belongs
            // inside that pair.
            toggleTextChangeListener(true);


            if (OrderSubType.contains("ZSIP")) {
                // For ZSIP the remarks field has its tag cleared; for ZDIV the tag set in the
                // layout is kept.
                eddOrderRemarks.setTag(null);
            }

            etMCB.setTag(null);
            // The same two request codes are set again in the ZDRP/ZDRM/ZDIN branch, so change
            // both places together.
            etMCB.setREQUEST_CODE(43453);
            etTerminalCover.setREQUEST_CODE(34242);
            tvTariffDetails.setText(orderdata.getRATE_CATEGORY());

            // ColorStateList uses the first state set that matches, so the enabled entry must stay
            // ahead of the disabled one. Enabled buttons tint black and disabled ones light gray.
            int states[][] = {{android.R.attr.state_enabled}, {-android.R.attr.state_enabled}};

            int textColor[] = {Color.BLACK, Color.LTGRAY};

            //Creating a ColorStateList based on state values and color values
            ColorStateList colorStateList = new ColorStateList(states, textColor);
            ViewCompat.setBackgroundTintList(btnReadingPrevious, colorStateList);
            ViewCompat.setBackgroundTintList(btnReadingNext, colorStateList);

            btnReadingPrevious.setEnabled(false);
            // METER_NO2 must be non-null. Empty means one meter: the counter reads "Meter 1 of 1"
            // and the previous/next row is hidden, so the next button is only reachable with two
            // meters.
            tvReadingCount.setText("Meter 1 of " + (orderdata.getMETER_NO2().isEmpty() ? "1" : "2"));
            if (orderdata.getMETER_NO2().isEmpty()) {
                findViewById(R.id.ll_readings_next_previous).setVisibility(View.GONE);
            }
            btnReadingPrevious.setOnClickListener(view -> {
                try {
                    // Records which meter's readings are on screen: 1 or 2.
                    ZDIV_ZSIP_current_btn = 1;
                    tvReadingCount.setText("Meter 1 of " + (orderdata.getMETER_NO2().isEmpty() ? "1" : "2"));
                    tvMeterNoMultiple.setText("Meter no :- " + orderdata.getMETER_NO());
                    btnReadingNext.setEnabled(true);
                    btnReadingPrevious.setEnabled(false);
                    toggleTextChangeListener(false);
                    // Reading keys are "reading" + meter number + month number. For example, meter
                    // 2, month 3 → "reading23". A key with no value gives null, and TextView shows
                    // null as empty text.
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
                    tvReadingCount.setText("Meter 2 of " + (orderdata.getMETER_NO2().isEmpty() ? "1" : "2"));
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
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The accepted range is 0 to 100 inclusive; for example, "100.5" gets the
                    // error. Text that does not parse, including an empty field, throws and is
                    // caught, and any earlier error is left as it was.
                    if (s != null) {
                        try {
                            float val = Float.parseFloat(s.toString());
                            if (val < 0.0f || val > 100.0f) {
                                etEasycheck.setError("0 to 100 only.");
                            } else {
                                etEasycheck.setError(null);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
            if (OrderSubType.contains("ZDIV")) {
                // Only these three sub types bind cbMeterReplacement, so elsewhere it keeps
                // whatever value it had. Ticking it shows the new-meter section, and unticking it
                // hides the section.
                if (OrderSubType.contains("ZDIV-I02") || OrderSubType.contains("ZDIV-I14") || OrderSubType.contains("ZDIV-I19")) {
                    llMeterReplacementRequired.setVisibility(View.VISIBLE);
                    cbMeterReplacement = layout_zdiv.findViewById(R.id.cb_meter_replacement);
                    cbMeterReplacement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                rlAddNewSection.setVisibility(View.VISIBLE);
                            } else {
                                rlAddNewSection.setVisibility(View.GONE);
                            }
                        }
                    });
                    llSealDetails.setVisibility(View.VISIBLE);
                } else {
                    llSealDetails.setVisibility(View.GONE);
                }
                llEasycheck.setVisibility(View.VISIBLE);
                // This runs after the hide above, so for I17 the seal section is shown again. It
                // uses the hologram seal in place of the seal text and barcodes.
                if (OrderSubType.contains("ZDIV-I17")) {
                    llSealDetails.setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_tv_seal_details).setVisibility(View.GONE);
                    findViewById(R.id.ll_barcodes).setVisibility(View.GONE);
                    hologram_seal = layout_zdiv.findViewById(R.id.hologram_seal);
                    hologram_seal.setVisibility(View.VISIBLE);
                }
                if (OrderSubType.contains("ZDIV-I23")) {
                    llPreviousMeterDetails.setVisibility(View.GONE);
                }
            }
            if (OrderSubType.contains("ZSIP")) {
                try {
                    rlAddNewSection.setVisibility(View.VISIBLE);
                    llEasycheck.setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tv_title_ca_number)).setText("Contact Number");
                    tvCaNumber.setText(orderdata.getCONTACT_NO());
                    // The switch uses everything after the first "-", for example "ZSIP-P06" →
                    // "P06". A suffix with no case, or a sub type with no "-", hides nothing
                    // extra.
                    int ind = OrderSubType.indexOf("-");
                    if (ind != -1) {
                        switch (OrderSubType.substring(ind + 1)) {
                            case "P09":
                                findViewById(R.id.ll_easycheck_remarks).setVisibility(View.GONE);
                                llPurposeCon.setVisibility(View.GONE);
                                llStructType.setVisibility(View.GONE);
                                break;
                            case "P06":
                                llStructType.setVisibility(View.GONE);

                                break;
                            case "P07":
                                findViewById(R.id.ll_easycheck_remarks).setVisibility(View.GONE);
                                llStructType.setVisibility(View.GONE);
                                break;
                            case "P01":
                                findViewById(R.id.ll_easycheck_remarks).setVisibility(View.GONE);
                                llPurposeCon.setVisibility(View.GONE);
                                llStructType.setVisibility(View.GONE);
                                break;
                            case "P02":
                                findViewById(R.id.llLoadDetails).setVisibility(View.GONE);
                                findViewById(R.id.llAbnormalities).setVisibility(View.GONE);
                                findViewById(R.id.ll_easycheck_remarks).setVisibility(View.GONE);
                                llPurposeCon.setVisibility(View.GONE);
                                llStructType.setVisibility(View.GONE);
                                break;
                            case "P13":
                            case "P17":
                            case "P18":
                                findViewById(R.id.llAbnormalities).setVisibility(View.GONE);
                                findViewById(R.id.ll_easycheck_remarks).setVisibility(View.GONE);
                                llStructType.setVisibility(View.GONE);
                                break;
                            case "P04":
                                findViewById(R.id.llAbnormalities).setVisibility(View.GONE);
                                findViewById(R.id.ll_easycheck_remarks).setVisibility(View.GONE);
                                llStructType.setVisibility(View.GONE);
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            ArrayAdapter<MasterModel> adapter = new ArrayAdapter<MasterModel>(this, android.R.layout.simple_dropdown_item_1line, MapMasterModel.get("INC_MASTER_REASON_MTR_REMOVAL"));
            spnReplaceMeter.setAdapter(adapter);


            ArrayAdapter<MasterModel> adapter1 = new ArrayAdapter<MasterModel>(this, R.layout.simple_dropdown_item_1line_custom, MapMasterModel.get("INC_MASTER_LOAD_DETAILS"));
            spnLoadDetails.setAdapter(adapter1);

            ArrayAdapter<MasterModel> adapter2 = new ArrayAdapter<MasterModel>(this, android.R.layout.simple_dropdown_item_1line, MapMasterModel.get("INC_MASTER_CONNECTION_PURPOSE"));
            spnPurposeCon.setAdapter(adapter2);

            ArrayAdapter<MasterModel> adapter3 = new ArrayAdapter<MasterModel>(this, android.R.layout.simple_dropdown_item_1line, MapMasterModel.get("INC_MASTER_STRUCTURE_TYPE"));
            spnStructType.setAdapter(adapter3);

            List<MasterModel> list = MapMasterModel.get("INC_MASTER_REASON_PENDING");
            // These are locals that hide the fields of the same name. In this branch the
            // listReasonPending and listReasonPendingCustomer fields are left untouched; only the
            // ZDRP/ZDRM/ZDIN branch assigns them.
            List<MasterModel> listReasonPending = new ArrayList<>();
            List<MasterModel> listReasonPendingCustomer = new ArrayList<>();
            if (list.size() > 0) {
                listReasonPending.add(list.get(0));
                listReasonPendingCustomer.add(list.get(0));
            }
            for (MasterModel model : list) {
                // Reasons are filtered by order type only when OrderSubType contains orderdata's
                // ORDER_TYPE, which must be non-null for contains(). Otherwise the list holds only
                // the first master entry. The customer list keeps the first entry plus ids "29"
                // and "30". An empty master list leaves both lists empty.
                if (OrderSubType.contains(orderdata.getORDER_TYPE())) {
                    if (model.getOrder_type() != null)
                        if (model.getOrder_type().equals(orderdata.getORDER_TYPE()))
                            listReasonPending.add(model);
                }

                if (model.getId().equals("29") || model.getId().equals("30"))
                    listReasonPendingCustomer.add(model);


            }
            // adapterPendingCustomer is built but not attached in this method; spPending starts on
            // the order-type list.
            adapterPendingCustomer = new ArrayAdapter<MasterModel>(this, R.layout.simple_dropdown_item_1line_custom, listReasonPendingCustomer);
            adapterPending = new ArrayAdapter<MasterModel>(this, R.layout.simple_dropdown_item_1line_custom, listReasonPending);

            spPending.setAdapter(adapterPending);
            spPending.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            eddMonth1.addTextChangedListener(new PendingReasonTextWatcher());

            llSpRemarks.setVisibility(View.VISIBLE);
            spRemarks.setVisibility(View.VISIBLE);
            // The "-1" entry is the placeholder at index 0.
            remarksList = new ArrayList<MasterModel>() {{
                add(new MasterModel("-1", "--Select--", false));
                add(new MasterModel("1", "1. Unable to execute MRI", false));
                add(new MasterModel("2", "2. MRI done", false));
                add(new MasterModel("3", "3. Easycheck done", false));
                add(new MasterModel("4", "4. Easycheck not done", false));
            }};
            ArrayAdapter<MasterModel> adapterSealDetails = new ArrayAdapter<MasterModel>(this, android.R.layout.simple_dropdown_item_1line, remarksList);
            spRemarks.setAdapter(adapterSealDetails);
            llAdditionalRemarks.setVisibility(View.VISIBLE);

            btnAddNewMeter.setVisibility(View.GONE);

            if (OrderSubType.contains("ZDIV")) {
                btnLastthreeReading.setText("Prev. 12 Readings");
                llStructType.setVisibility(View.GONE);
                llPurposeCon.setVisibility(View.GONE);
                llTariffDetails.setVisibility(View.VISIBLE);
            }else{
                rlAddNewSection.setVisibility(View.GONE);
                rlOrderRemarks.setVisibility(View.VISIBLE);
            }

            abnormalitiesList = MapMasterModel.get("INC_MASTER_ABNORMALITIES");
            // The appended "Others" entry takes the list size before the append as its id. For
            // example, 11 master entries give id "11", which is the id the loop below looks for as
            // Others. POSITION_NO_ABNORMALITIES is found by id "10".
            abnormalitiesList.add(new MasterModel((abnormalitiesList.size()) + "", "Others", false));
            spnAbnormalities.setItems(abnormalitiesList);
            for (int i = 0; i < abnormalitiesList.size(); i++) {
                if (abnormalitiesList.get(i).getId().equals("10")) {
                    POSITION_NO_ABNORMALITIES = i;
                }
                if (abnormalitiesList.get(i).getId().equals("11")) {
                    POSITION_OTHERS = i;
                }
            }

            spnAbnormalities.setOnMultipleItemSelectedListener(new MultiSelectionSpinner.OnMultipleItemSelectedListener() {
                @Override
                public void onItemSelected(DialogInterface dialog, int which, boolean isChecked, boolean[] mSelection) {
                    if (mSelection != null) {
                        try {
                            // "10" is exclusive: while it is checked, every other item is
                            // unchecked, including one that was just tapped. It is tested first,
                            // so it wins over Others when both are set. mSelection is changed in
                            // place, and each dialog row is unchecked to match before the spinner
                            // is handed the same array.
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

            eddQuantity.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (!spnLoadDetails.getSelectedItem().toString().contains("--")) {
                        v.performClick();
                        EditText editText = (EditText) v;

                        final int DRAWABLE_LEFT = 0;
                        final int DRAWABLE_RIGHT = 2;


                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // The left (index 0) and right (index 2) compound drawables act as
                            // minus and plus buttons, handled on ACTION_UP only. Both drawables
                            // must exist, or getBounds() fails on null. The text must be digits,
                            // because parseInt is not guarded here.
                            if (event.getX() <= (editText.getCompoundDrawables()[DRAWABLE_LEFT].getBounds().width())) {
                                if (editText.getText() != null && !TextUtils.isEmpty(editText.getText())) {
                                    // The minus step goes down to 0 and then wraps back to 1. For
                                    // example, "3" → "2", "1" → "0", "0" → "1", and empty → "1".
                                    int quantity = Integer.parseInt(editText.getText().toString());
                                    if (quantity <= 0) {
                                        editText.setText("1");
                                        return true;
                                    }
                                    editText.setText((quantity - 1) + "");
                                } else {
                                    editText.setText("1");
                                }
                                return true;
                            } else if (event.getX() >= (editText.getRight() - editText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                                if (editText.getText() != null && !TextUtils.isEmpty(editText.getText())) {
                                    int quantity = Integer.parseInt(editText.getText().toString());
                                    editText.setText((quantity + 1) + "");
                                } else {
                                    editText.setText("1");
                                }
                                return true;
                            }
                        }
                        // Touches outside the two drawables return false, so normal editing of the
                        // field still happens.
                        return false;

                    } else {
                        // Without a load type (an entry containing "--"), every touch event shows
                        // this toast, not only the release.
                        Toast.makeText(IncDetailsActivity.this, "Please select any one Load type.", Toast.LENGTH_SHORT).show();
                    }

                    return false;
                }
            });
            btnAddQtt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String quantity = eddQuantity.getText().toString().trim();
                    String selectedLoadClass = spnLoadDetails.getSelectedItem().toString();
                    if (!selectedLoadClass.contains("--")) {

                        if (quantity.length() != 0 && !quantity.equals("0")) {
                            hashClasses.put(selectedLoadClass, quantity);
                        } else {
                            hashClasses.remove(selectedLoadClass);
                        }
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

            spnLoadDetails.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // A Spinner reports its first selection once laid out, so this also runs at
                    // start-up. A real load type resets the quantity to "1", and the placeholder
                    // clears it.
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

            if (OrderSubType.contains("ZSIP")) {
                rlCustomerContact.setVisibility(View.VISIBLE);
                llMeterReplacementRequired.setVisibility(View.GONE);
                spnReplaceMeter.setVisibility(View.GONE);
            }
            btnLastthreeReading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The button needs a tag: a null tag throws before the dialog is built,
                        // and the catch swallows it, so nothing opens. The dialog is given
                        // PREVIOUS_READING, not the tag text.
                        String readingData = btnLastthreeReading.getTag().toString();
                        MeterDetailsDialog dialog = new MeterDetailsDialog(IncDetailsActivity.this, orderdata.getPREVIOUS_READING());
                        dialog.show();
                    } catch (Exception ignored) {
                    }
                }
            });

            btnLastSixReading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The tag must be set. Its text is what the dialog displays.
                        String readingData = btnLastSixReading.getTag().toString();
                        MeterDetailsDialog dialog = new MeterDetailsDialog(IncDetailsActivity.this, readingData);
                        dialog.show();
                    } catch (Exception ignored) {
                    }
                }
            });

            btnAddQtt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String quantity = eddQuantity.getText().toString().trim();
                     String selectedLoadClass = spnLoadDetails.getSelectedItem().toString();
                    if (!selectedLoadClass.equals("--Select Load Details Type--")) {

                        // An empty quantity or exactly "0" removes that load class; any other
                        // value is stored under the class label. The table is then cleared and
                        // rebuilt from hashClasses. Headers are added only when at least one class
                        // remains.
                        if (quantity.length() != 0 && !quantity.equals("0")) {
                            hashClasses.put(selectedLoadClass, quantity);
                        } else {
                            hashClasses.remove(selectedLoadClass);
                        }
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

        }

        if (OrderSubType.contains("ZDRP") || OrderSubType.contains("ZDRM") || OrderSubType.contains("ZDIN")) {
            layout_zdrp.setVisibility(View.VISIBLE);
            // Same ids as in layout_zdiv, so this branch rebinds the shared fields from
            // layout_zdrp. If a sub type matched both groups, the bindings made here are the ones
            // that stay.
            btnLastthreeReading = (getFocusView = layout_zdrp).findViewById(R.id.btnLastthreeReading);
            btnAddNewMeter = layout_zdrp.findViewById(R.id.btnAddNewMeter);
            tvdoldMeterDetails = layout_zdrp.findViewById(R.id.tvdoldMeterDetails);
            tvdMeterSize = layout_zdrp.findViewById(R.id.tvdMeterSize);
            tvdMeterMake = layout_zdrp.findViewById(R.id.tvdMeterMake);
            llAddMeterDetails = layout_zdrp.findViewById(R.id.llAddMeterDetails);
            llAddMeterDetails.setVisibility(View.GONE);
            etAckBy = layout_zdrp.findViewById(R.id.et_ack_by);
            eddSealNo = layout_zdrp.findViewById(R.id.eddSealNo);
            eddNewMeter = layout_zdrp.findViewById(R.id.eddNewMeter);
            eddNewMeterSize = layout_zdrp.findViewById(R.id.eddNewMeterSize);
            eddNewMeterMake = layout_zdrp.findViewById(R.id.eddNewMeterMake);
            eddNewReadingKwh = layout_zdrp.findViewById(R.id.eddNewReadingKwh);
            etMCB = layout_zdrp.findViewById(R.id.et_mcb);
            // The MCB tag is always cleared in this branch. ZDRM clears the terminal cover tag as
            // well.
            etMCB.setTag(null);
            etMCB.setREQUEST_CODE(43453);
            etTerminalCover = layout_zdrp.findViewById(R.id.et_terminal_cover);
            etTerminalCover.setREQUEST_CODE(34242);
            if (OrderSubType.contains("ZDRM")) {
                etTerminalCover.setTag(null);
                ((TextView) findViewById(R.id.tvdReasonToChangeMr)).setText("Reason for Mtr Removal");
            }
            eddCustomerContact = layout_zdrp.findViewById(R.id.eddCustomerContact);
            etOldMeterReading = layout_zdrp.findViewById(R.id.et_old_meter_reading);
            llOldMeterReading = layout_zdrp.findViewById(R.id.ll_old_meter_reading);
            etNearestMeterNo = layout_zdrp.findViewById(R.id.et_nearest_meter_no);
            llNearestMeterNo = layout_zdrp.findViewById(R.id.ll_nearest_meter_no);
            etReadingAtRemoval = layout_zdrp.findViewById(R.id.et_reading_at_removal);
            llReadingAtRemoval = layout_zdrp.findViewById(R.id.ll_reading_at_removal);
            llContractorDetails = layout_zdrp.findViewById(R.id.ll_contractor_details);
            tvContractorDetails = layout_zdrp.findViewById(R.id.tv_contractor_details);
            tvContractorDetails.setText(orderdata.getLEC_NO() + " " + orderdata.getLEC_NAME());
            tvLoadInHp = layout_zdrp.findViewById(R.id.tv_load_in_hp);
            tvLoadInHp.setText(orderdata.getHP());
            llMeterMake = layout_zdrp.findViewById(R.id.ll_meter_make);
            llMeterSize = layout_zdrp.findViewById(R.id.ll_meter_size);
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

            etReadingAtRemoval.addTextChangedListener(new PendingReasonTextWatcher());
            etNearestMeterNo.addTextChangedListener(new PendingReasonTextWatcher());
            etOldMeterReading.addTextChangedListener(new PendingReasonTextWatcher());

            btnNext.setOnClickListener(view -> {
                try {
                    // The flag must be set before saveData() so that the save validates. The move
                    // to another sub order only happens when saveData() leaves isSuborderError
                    // false.
                    shouldValidateSuborder = true;
                    saveData();

                    if (!isSuborderError) {
                        nextSubOrder();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            btnPrev.setOnClickListener(view -> {
                try {
                    shouldValidateSuborder = true;
                    saveData();
                    if (!isSuborderError) {
                        previousSubOrder();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            View.OnClickListener listener = view -> {
                try {
                    // The terminal cover field is made editable only for the duration of the two
                    // checks below, then locked again. A non-empty value also drops any error it
                    // carried. Skipping then moves on without calling saveData().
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
                    int viewId = view.getId();
                    if (viewId == R.id.btn_skip_next) {
                        nextSubOrder();
                    } else if (viewId == R.id.btn_skip_previous) {
                        previousSubOrder();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
            btnSkipNext.setOnClickListener(listener);
            btnSkipPrev.setOnClickListener(listener);

            button_layout = layout_zdrp.findViewById(R.id.button_layout);

            spnReplaceMeter = layout_zdrp.findViewById(R.id.spnReplaceMeter);
            ArrayAdapter<MasterModel> adapter = new ArrayAdapter<MasterModel>(this, android.R.layout.simple_dropdown_item_1line, MapMasterModel.get("INC_MASTER_REASON_MTR_REMOVAL"));
            spnReplaceMeter.setAdapter(adapter);
            spnInstallationType = layout_zdrp.findViewById(R.id.spnInstallationType);
            ArrayAdapter<MasterModel> adapter1 = new ArrayAdapter<MasterModel>(this, R.layout.simple_dropdown_item_1line_custom, MapMasterModel.get("INC_MASTER_INSTALLATION_TYPE"));
            spnInstallationType.setAdapter(adapter1);
            spnPurposeOfSupply = layout_zdrp.findViewById(R.id.spnPurposeOfSupply);
            ArrayAdapter<MasterModel> adapter2 = new ArrayAdapter<MasterModel>(this, R.layout.simple_dropdown_item_1line_custom, MapMasterModel.get("INC_MASTER_PURPOSE_OF_SUPPLY"));
            spnPurposeOfSupply.setAdapter(adapter2);
            spPurposeOfInstallation = layout_zdrp.findViewById(R.id.sp_purpose_of_installation);
            ArrayAdapter<MasterModel> adapter3 = new ArrayAdapter<MasterModel>(this, R.layout.simple_dropdown_item_1line_custom, MapMasterModel.get("INC_MASTER_PURPOSE_OF_INSTL"));
            spPurposeOfInstallation.setAdapter(adapter3);
            if (OrderSubType.contains("ZDIN")) {
                findViewById(R.id.ll_purpose_of_installation).setVisibility(View.VISIBLE);
            }
            spPending = layout_zdrp.findViewById(R.id.sp_pending);
            List<MasterModel> list = MapMasterModel.get("INC_MASTER_REASON_PENDING");

            listReasonPending = new ArrayList<>();

            listReasonPendingCustomer = new ArrayList<>();
            if (list.size() > 0) {
                listReasonPending.add(list.get(0));
                listReasonPendingCustomer.add(list.get(0));
            }
            for (MasterModel model : list) {
                // Same rule as the ZDIV/ZSIP branch, but here the results go into the fields.
                if (OrderSubType.contains(orderdata.getORDER_TYPE())) {
                    if (model.getOrder_type() != null)
                        if (model.getOrder_type().equals(orderdata.getORDER_TYPE()))
                            listReasonPending.add(model);
                }
                if (model.getId().equals("29") || model.getId().equals("30"))
                    listReasonPendingCustomer.add(model);
            }
            adapterPending = new ArrayAdapter<MasterModel>(this, R.layout.simple_dropdown_item_1line_custom, listReasonPending);
            adapterPendingCustomer = new ArrayAdapter<MasterModel>(this, R.layout.simple_dropdown_item_1line_custom, listReasonPendingCustomer);
            spPending.setAdapter(adapterPending);

            // Hidden by default in this layout. Only ZDIV-I17 shows the hologram seal, in the
            // other branch.
            hologram_seal.setVisibility(View.GONE);
            if (OrderSubType.contains("ZDIN")) {
                llPreviousMeterDetails.setVisibility(View.GONE);
                llReasonToChangeMr.setVisibility(View.GONE);
                llappliedLoad.setVisibility(View.VISIBLE);
                // This is an exact match, unlike the contains() checks around it, so only the
                // plain "ZDIN-T03" hides the meter count row.
                if (!OrderSubType.equalsIgnoreCase("ZDIN-T03"))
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

            // For ZDRM, most sections start hidden and the signature button is hidden too. They
            // appear once a meter-removed choice is made.
            if (OrderSubType.contains("ZDRM")) {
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

                // One listener serves both radio buttons. Only the newly checked one acts, so
                // either choice reveals the hidden sections, and nothing here hides them again.
                CompoundButton.OnCheckedChangeListener listener1 = (buttonView, isChecked) -> {
                    if (isChecked) {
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
            if (OrderSubType.contains("ZDRP")) {
                llPreviousMeterDetails.setVisibility(View.GONE);
                llReasonToChangeMr.setVisibility(View.VISIBLE);
            }
            btnLastthreeReading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Same rule as the ZDIV/ZSIP button: with no tag, the exception is caught
                        // and no dialog opens.
                        String readingData = btnLastthreeReading.getTag().toString();
                        MeterDetailsDialog dialog = new MeterDetailsDialog(IncDetailsActivity.this, orderdata.getPREVIOUS_READING());
                        dialog.show();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
            if (OrderSubType.contains("ZDRP"))
                llOldMeterReading.setVisibility(View.VISIBLE);
            if (OrderSubType.contains("ZDIN-T03") || OrderSubType.contains("ZDIN-T01")) {
                llContractorDetails.setVisibility(View.VISIBLE);
                llMeterMake.setVisibility(View.GONE);
                llMeterSize.setVisibility(View.GONE);
                rlOrderRemarks.setVisibility(View.VISIBLE);
                // setFilters replaces any filters already on the field, leaving only the
                // 40-character cap for T03/T01.
                eddOrderRemarks.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
            }
            if (OrderSubType.contains("ZDIN-T02")) {
                llContractorDetails.setVisibility(View.VISIBLE);
            }
            if (OrderSubType.contains("ZDRM")) {
                // Only the first "*"-separated record of PREVIOUS_READING is used. It must have at
                // least four comma-separated fields, because the get(3) call sits outside the try.
                // The fields go to the model in their stored order.
                List<String> previousReading = Arrays.asList(Arrays.asList(orderdata.getPREVIOUS_READING().split("\\*")).get(0).split(","));
                MeterDetailsDialog.MeterReadingDataModel meterReadingDataModel = new MeterDetailsDialog.MeterReadingDataModel(previousReading.get(0), previousReading.get(1), previousReading.get(2), previousReading.get(3));
                String mrDate = meterReadingDataModel.getMrData();
                try {
                    // The reading date is expected as dd/MM/yyyy and is shown as dd MMM yyyy. If
                    // parsing fails, the raw text is shown unchanged.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                    Date date = simpleDateFormat.parse(mrDate);
                    simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                    mrDate = simpleDateFormat.format(date);
                } catch (Exception e)

                {
                    e.printStackTrace();
                }
                // Shown as "<kwh>/<date>/<note>".
                String previousDetail = meterReadingDataModel.getKwhrdg() + "/" + mrDate + "/" + meterReadingDataModel.getMrNote();
                ((TextView) findViewById(R.id.tv_previous_meterdetail)).setText(previousDetail);
            }
        }

        // Null when neither branch bound it, in which case no toggle is wired.
        if (btnAddNewMeter != null) {
            btnAddNewMeter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (llAddMeterDetails.getVisibility() == View.GONE) {
                        llAddMeterDetails.setVisibility(View.VISIBLE);
                        llAddMeterDetails.setAlpha(0.0f);
                        // The show path must set its own listener. animate() returns the same
                        // animator for a view every time, and a listener stays attached to it.
                        // Without this one, the hide listener below would still fire when the
                        // fade-in ends and set the panel back to GONE.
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

                        // The button text follows the panel state: "Cancel" while shown, "New
                        // Meter Details" while hidden.
                        btnAddNewMeter.setText("Cancel");
                    } else {
                        // The panel keeps VISIBLE until onAnimationEnd, so a tap during the 500 ms
                        // fade still takes this branch. The slide distance is the tapped button's
                        // height, and the show branch puts translationY back to 0.
                        llAddMeterDetails.animate()
                                .translationY(view.getHeight())
                                .alpha(0.0f)
                                .setDuration(500)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        llAddMeterDetails.setVisibility(View.GONE);
                                    }
                                });
                        btnAddNewMeter.setText("New Meter Details");
                    }
                }
            });
        }

        fabSign.setOnClickListener(view -> {
            Intent intent = new Intent(IncDetailsActivity.this, CaptureSignature.class);
            // Request code 1 marks the returning signature result.
            startActivityForResult(intent, 1);

        });
    }
}
