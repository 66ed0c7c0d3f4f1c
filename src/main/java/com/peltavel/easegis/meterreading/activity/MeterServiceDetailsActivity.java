package com.peltavel.easegis.meterreading.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.meterreading.adapter.MeterServiceDetailsAdapter;
import com.peltavel.easegis.meterreading.constants.FieldSize;
import com.peltavel.easegis.meterreading.dbHelper.DBHelperManualMeter;
import com.peltavel.easegis.meterreading.model.ManualMeter;
import com.peltavel.easegis.meterreading.utils.MeterUtils;
import com.peltavel.easegis.meterreading.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MeterServiceDetailsActivity extends AppCompatActivity {

    public static final String KEY_MRU_NO = "key_mru_no";
    private Context context;
    private RecyclerView rvServiceDetails;
    private String MRU_NO = "";
    DBHelperManualMeter dbHelperManualMeter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_service_details);

        context = this;
        initView();
        if (getIntent() != null) {
            MRU_NO = getIntent().getStringExtra(KEY_MRU_NO);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("MRU : " + MRU_NO);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        dbHelperManualMeter = new DBHelperManualMeter(context);
        rvServiceDetails.setHasFixedSize(true);
        rvServiceDetails.setLayoutManager(new LinearLayoutManager(context));
        MeterServiceDetailsAdapter meterServiceAdapter = new MeterServiceDetailsAdapter(context, new ArrayList<>(dbHelperManualMeter.getServiceNoDetails(MRU_NO)), new MeterServiceDetailsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // the service's meters still to be read, one reading after another
                String serviceNo = dbHelperManualMeter.getServiceNoDetails(MRU_NO).get(pos).getSERNO();
                ArrayList<ManualMeter> meters = new ArrayList<>();
                for (ManualMeter meter : dbHelperManualMeter.readManualMeterData(MRU_NO)) {
                    if (meter.getSERNO().equals(serviceNo)) {
                        meters.add(meter);
                    }
                }
                readMeters(meters, 0);
            }
        });
        rvServiceDetails.setAdapter(meterServiceAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Asks the reading of meters[i], saves it and goes on to the next meter; an empty reading is asked again. */
    private void readMeters(final List<ManualMeter> meters, final int i) {
        if (i >= meters.size()) {
            return;
        }
        final ManualMeter meter = meters.get(i);
        final EditText etReading = new EditText(context);
        etReading.setInputType(InputType.TYPE_CLASS_NUMBER);
        etReading.setFilters(new InputFilter[]{new InputFilter.LengthFilter(FieldSize.SIZE_C_RDG)});
        new AlertDialog.Builder(context)
                .setTitle("Meter " + meter.getMTRNO())
                .setMessage(meter.getNAME() + "\nPrevious reading " + meter.getPR_RDG())
                .setView(etReading)
                .setCancelable(false)
                .setPositiveButton("SAVE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String reading = etReading.getText().toString().trim();
                        if (reading.isEmpty()) {
                            Toast.makeText(context, "Please enter Meter Reading.", Toast.LENGTH_SHORT).show();
                            readMeters(meters, i);
                            return;
                        }
                        saveReading(meter, reading);
                        readMeters(meters, i + 1);
                    }
                })
                .setNegativeButton("CANCEL", null)
                .show();
    }

    /**
     * Appends the meter's record to the MRU's file and stores the reading (with the status code of
     * validateReading); when no meter of the MRU is left pending, the MRU is marked read.
     */
    private void saveReading(ManualMeter meter, String reading) {
        Date now = new Date();
        String DATE = Utils.buildString(new SimpleDateFormat("ddMMyyyy", Locale.US).format(now), FieldSize.SIZE_DATE);
        String TIME = Utils.buildString(new SimpleDateFormat("HHmmss", Locale.US).format(now), FieldSize.SIZE_TIME);
        String C_RDG = Utils.buildString(reading, FieldSize.SIZE_C_RDG, true);
        String MTR_STAT_2 = Utils.buildString(MeterUtils.validateReading(meter, reading), FieldSize.SIZE_MTR_STAT_2);
        String payrollNo = Encryption.getDefault("Key", "Salt", new byte[16])
                .decryptOrNull(getSharedPreferences("User_Log", MODE_PRIVATE).getString("Payroll_no", ""));
        String MTR_RDR = Utils.buildString(payrollNo, FieldSize.SIZE_MTR_RDR, true);
        String RDNG_ENTRY = Utils.buildString("M", FieldSize.SIZE_RDNG_ENTRY);   // manual

        // the meter as downloaded, in the manual meter table's column order (emtr_led, dummy1 and
        // dnld_flag1 are never stored), then the reading in the updated meter table's column order
        String record = Utils.buildString(meter.getACCT_NO(), FieldSize.SIZE_ACCT_NO) + Utils.buildString(meter.getBKNO(), FieldSize.SIZE_BKNO)
                + Utils.buildString(meter.getCYNO(), FieldSize.SIZE_CYNO) + Utils.buildString(meter.getSERNO(), FieldSize.SIZE_SERNO)
                + Utils.buildString(meter.getNAME(), FieldSize.SIZE_NAME) + Utils.buildString(meter.getADD1(), FieldSize.SIZE_ADD1)
                + Utils.buildString(meter.getADD2(), FieldSize.SIZE_ADD2) + Utils.buildString(meter.getADD3(), FieldSize.SIZE_ADD3)
                + Utils.buildString(meter.getDIRECTION(), FieldSize.SIZE_DIRECTION) + Utils.buildString(meter.getCON_TY(), FieldSize.SIZE_CON_TY)
                + Utils.buildString(meter.getPR_DT(), FieldSize.SIZE_PR_DT) + Utils.buildString(meter.getMTR_COUNT(), FieldSize.SIZE_MTR_COUNT)
                + Utils.buildString(meter.getAVG_CONS(), FieldSize.SIZE_AVG_CONS, true) + Utils.buildString(meter.getMTR_STAT_1(), FieldSize.SIZE_MTR_STAT_1)
                + Utils.buildString(meter.getMTRNO(), FieldSize.SIZE_MTRNO) + Utils.buildString(meter.getCOLUMN(), FieldSize.SIZE_COLUMN)
                + Utils.buildString(meter.getROW(), FieldSize.SIZE_ROW) + Utils.buildString(meter.getPR_RDG(), FieldSize.SIZE_PR_RDG, true)
                + Utils.buildString(meter.getMFN1(), FieldSize.SIZE_MFN1) + Utils.buildString(meter.getMFD1(), FieldSize.SIZE_MFD1)
                + Utils.buildString(meter.getMSG_TO_MR(), FieldSize.SIZE_MSG_TO_MR) + Utils.buildString(meter.getCITY_CODE1(), FieldSize.SIZE_CITY_CODE1)
                + Utils.buildString(meter.getCITY_CODE2(), FieldSize.SIZE_CITY_CODE2) + Utils.buildString(meter.getMRU_CODE(), FieldSize.SIZE_MRU_CODE)
                + Utils.buildString(meter.getMRO_CODE(), FieldSize.SIZE_MRO_CODE) + Utils.buildString(meter.getMTR_MK(), FieldSize.SIZE_MTR_MK)
                + Utils.buildString(meter.getMTR_RO(), FieldSize.SIZE_MTR_RO) + Utils.buildString("", FieldSize.SIZE_EMTR_LED)
                + Utils.buildString(meter.getFILE_DATE(), FieldSize.SIZE_FILE_DATE)
                + Utils.buildString("", FieldSize.SIZE_DUMMY1 + FieldSize.SIZE_DNLD_FLAG1)
                // NOA, REV_MTRNO, REV_MC, REV_SERNO
                + Utils.buildString("", FieldSize.SIZE_NOA + FieldSize.SIZE_REV_MTRNO + FieldSize.SIZE_REV_MC + FieldSize.SIZE_REV_SERNO)
                + C_RDG + MTR_STAT_2
                // SUB_STAT_2, MTR_STAT_3, C_RDG_ERR, ZERO_FLAG, OCCUP_FLAG, SHFT_SERNO, MSG_FRM_MR
                + Utils.buildString("", FieldSize.SIZE_SUB_STAT_2 + FieldSize.SIZE_MTR_STAT_3 + FieldSize.SIZE_C_RDG_ERR + FieldSize.SIZE_ZERO_FLAG
                        + FieldSize.SIZE_OCCUP_FLAG + FieldSize.SIZE_SHFT_SERNO + FieldSize.SIZE_MSG_FRM_MR)
                + MTR_RDR + TIME + DATE
                // KWH_1A, KWH_2A, MAX_DEMAND, MD_OF_TM, MD_OF_DT, MTR_MK_ADV, MTR_TM, MTR_DT
                + Utils.buildString("", FieldSize.SIZE_KWH_1A + FieldSize.SIZE_KWH_2A + FieldSize.SIZE_MAX_DEMAND + FieldSize.SIZE_MD_OF_TM
                        + FieldSize.SIZE_MD_OF_DT + FieldSize.SIZE_MTR_MK_ADV + FieldSize.SIZE_MTR_TM + FieldSize.SIZE_MTR_DT)
                + RDNG_ENTRY
                // TOT_IN_SER1, TOT_IN_SER2, TIS2_NOA, SER_FULL, MR_REASON, NC_LED, EL_LED, REV_LED, LED_STS, CONS_SLAB, CHECK_CODE
                + Utils.buildString("", FieldSize.SIZE_TOT_IN_SER1 + FieldSize.SIZE_TOT_IN_SER2 + FieldSize.SIZE_TIS2_NOA + FieldSize.SIZE_SER_FULL
                        + FieldSize.SIZE_MR_REASON + FieldSize.SIZE_NC_LED + FieldSize.SIZE_EL_LED + FieldSize.SIZE_REV_LED + FieldSize.SIZE_LED_STS
                        + FieldSize.SIZE_CONS_SLAB + FieldSize.SIZE_CHECK_CODE);

        String MRUDate = dbHelperManualMeter.getMRUDate(MRU_NO);
        // as on the new-meter screen, the reading is stored only once the file holds it
        if (Utils.saveToFile(context, record, MRUDate, MRU_NO)) {
            String e = "";
            dbHelperManualMeter.insertUpdatedMeterData(MRU_NO, MRUDate, meter.getACCT_NO(), meter.getMTRNO(), e, e, e, e, C_RDG, MTR_STAT_2,
                    e, e, e, e, e, e, e, MTR_RDR, TIME, DATE, e, e, e, e, e, e, e, e, RDNG_ENTRY, e, e, e, e, e, e, e, e, e, e, e);
            Toast.makeText(context, "Reading saved", Toast.LENGTH_SHORT).show();
        }
        if ("0".equals(dbHelperManualMeter.getPendingInMRU(MRU_NO))) {
            dbHelperManualMeter.updateMRUStatus(MRU_NO);
            Toast.makeText(context, "MRU " + MRU_NO + " read", Toast.LENGTH_SHORT).show();
        }
    }

    private void initView() {
        rvServiceDetails = findViewById(R.id.rv_service_details);
    }
}
