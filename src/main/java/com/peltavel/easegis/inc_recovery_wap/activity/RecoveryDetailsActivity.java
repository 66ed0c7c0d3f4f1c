package com.peltavel.easegis.inc_recovery_wap.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.peltavel.easegis.R;
import com.peltavel.easegis.inc_recovery_wap.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery_wap.Model.MasterModel;
import com.peltavel.easegis.inc_recovery_wap.Model.OrderDataDetails;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;
import com.peltavel.easegis.inc_recovery_wap.dialog.OtherMeterReadingDialog2;

import java.util.ArrayList;
import java.util.List;

/**
 * A recovery order: the consumer, the dues and the meter; the user records the recovery status,
 * whether the meter was removed (with its reading at removal) and remarks. Submit keeps the order
 * for the order screen's next sync and closes; a status not chosen, or a removed meter without
 * its reading, is refused. The "other meter reading" box opens the reading of another meter of the
 * same service: the CO-ID and the reading that dialog hands back are stored with the order.
 */
public class RecoveryDetailsActivity extends AppCompatActivity {

    OrderDataDetails model;
    String CURRENT_METER = "";

    private IncRecovery order;
    private DbhelperINCR dbhelperINCR;
    private Spinner spRecoveryStatus;
    private LinearLayout llReadingAtRemoval;
    private TextView tvRemovedMeter;
    private EditText etReadingAtRemoval;
    private EditText etRemarks;
    private CheckBox cbOtherMeterReading;
    int bOtherMeterReadingDone = 0;
    String sapCOId = "", nearbymeterreading = "";
    boolean readingFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery_details_wap);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dbhelperINCR = new DbhelperINCR(getApplicationContext());
        order = (IncRecovery) getIntent().getSerializableExtra("orderData");
        getSupportActionBar().setTitle(getIntent().getStringExtra("type"));
        model = dbhelperINCR.getSpecificOrder(order.getOrder_no(), "0");
        if (model == null) {
            Toast.makeText(this, "Order not found", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        ((TextView) findViewById(R.id.tv_order_no)).setText(order.getOrder_no());
        ((TextView) findViewById(R.id.tv_name)).setText(model.getNAME());
        ((TextView) findViewById(R.id.tv_address)).setText(model.getP_ADDRESS());
        ((TextView) findViewById(R.id.tv_contract_acc)).setText(model.getCONTRACT_ACCOUNT());
        ((TextView) findViewById(R.id.tv_overdue_amt)).setText(model.getOVERDUE_AMOUNT());
        ((TextView) findViewById(R.id.tv_meter_no)).setText(model.getMETER_NO());

        spRecoveryStatus = findViewById(R.id.sp_recovery_status);
        List<MasterModel> statuses = dbhelperINCR.getMasterData().get("RCV_MASTER_RECOVERY_STATUS");
        spRecoveryStatus.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line,
                statuses == null ? new ArrayList<MasterModel>() : statuses));
        llReadingAtRemoval = findViewById(R.id.ll_reading_at_removal);
        tvRemovedMeter = findViewById(R.id.tv_removed_meter);
        etReadingAtRemoval = findViewById(R.id.et_reading_at_removal);
        etRemarks = findViewById(R.id.et_remarks);
        Button btnMeterRemoved = findViewById(R.id.btn_meter_removed);
        btnMeterRemoved.setOnClickListener(new RemovalMeterClickListener(this));

        cbOtherMeterReading = findViewById(R.id.cb_other_mt_reading);
        cbOtherMeterReading.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    bOtherMeterReadingDone = 1;
                    new OtherMeterReadingDialog2(RecoveryDetailsActivity.this, model.getSAP_COID(), dbhelperINCR, new OtherMeterReadingDialog2.MeterCOId() {
                        @Override
                        public void getCOId(String COId) {
                            sapCOId = COId;
                        }

                        @Override
                        public void isReadingTaken(boolean flag) {
                            readingFlag = flag;
                        }

                        @Override
                        public void getChwh(String ckwh) {
                            nearbymeterreading = ckwh;
                        }
                    }).show(getSupportFragmentManager().beginTransaction(), "Tag");
                } else {
                    bOtherMeterReadingDone = 0;
                }
            }
        });
    }

    /** The meter in CURRENT_METER was taken off: its reading at removal is now asked for. */
    void onRemovalMeterClick() {
        tvRemovedMeter.setText(CURRENT_METER);
        llReadingAtRemoval.setVisibility(View.VISIBLE);
        etReadingAtRemoval.requestFocus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.inc_rec_menu, menu);
        menu.findItem(R.id.action_map).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_incr_submit) {
            submit();
        }
        return true;
    }

    private void submit() {
        MasterModel status = (MasterModel) spRecoveryStatus.getSelectedItem();
        if (status == null || "0".equals(status.getId())) {
            Toast.makeText(this, "Please select the recovery status", Toast.LENGTH_SHORT).show();
            return;
        }
        String reading = etReadingAtRemoval.getText().toString().trim();
        boolean removed = llReadingAtRemoval.getVisibility() == View.VISIBLE;
        if (removed && reading.isEmpty()) {
            etReadingAtRemoval.setError("Enter the reading at removal");
            return;
        }
        String columnData = status.getId() + "^" + (removed ? CURRENT_METER : "") + "^" + reading + "^" + etRemarks.getText().toString().trim();
        // the other meter's CO-ID and reading, while the box is checked
        columnData = columnData + "^" + (bOtherMeterReadingDone == 1 ? sapCOId : "") + "^" + (bOtherMeterReadingDone == 1 ? nearbymeterreading : "");
        Boolean stored = dbhelperINCR.Add_Updated_Orders(order.getOrder_no(), order.getOption(), order.getPlanner_grp(), columnData,
                null, null, null, null, null, null, null, null, "0", order.getActivity_type(), "", "");
        if (stored != null && stored && dbhelperINCR.update_flag_order(order.getOrder_no())) {
            Toast.makeText(this, "Order saved, it is sent with the next sync", Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, "Unable to store order details.", Toast.LENGTH_LONG).show();
        }
    }
}
