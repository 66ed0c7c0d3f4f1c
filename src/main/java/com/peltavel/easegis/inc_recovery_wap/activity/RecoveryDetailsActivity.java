/*
 * onCreate loads the order from the intent and its stored details from DbhelperINCR, fills the
 * header and the two master spinners, and wires the removal, signature, photo and other-meter
 * controls. The signature and photo come back through onActivityResult into byte fields. The
 * removal button, through RemovalMeterClickListener, calls onRemovalMeterClick, and the reading
 * section it shows is what later marks the meter as removed. submit reads these fields and views,
 * checks them, builds the caret-separated DATA and stores it with the signature and photo. It then
 * flags the order and returns RESULT_OK.
 */
package com.peltavel.easegis.inc_recovery_wap.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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
import androidx.core.content.ContextCompat;

import com.peltavel.easegis.R;
import com.peltavel.easegis.inc_recovery_wap.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery_wap.Model.MasterModel;
import com.peltavel.easegis.inc_recovery_wap.Model.OrderDataDetails;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;
import com.peltavel.easegis.inc_recovery_wap.dialog.OtherMeterReadingDialog2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import in.balakrishnan.easycam.CameraBundleBuilder;
import in.balakrishnan.easycam.CameraControllerActivity;

/**
 * A recovery order: the consumer, the dues, the last payment and the meter; the user records the
 * contact, who acknowledged, the recovery status, the pending reason, whether the meter was removed
 * (with its reading at removal), the reconnection, a photo and the consumer's signature. Submit
 * keeps the order for the order screen's next sync, its DATA in the field order of the LTP2 recovery
 * form (RecoveryDetailsActivityLtptwo), each order type filling its own fields; a status not chosen,
 * or a removed meter without its reading, is refused. The "other meter reading" box opens the
 * reading of another meter of the same service (its CO-ID checked by the server).
 */
public class RecoveryDetailsActivity extends AppCompatActivity {
    /**
     * Request codes told apart in onActivityResult; results for any other code are ignored.
     */
    private static final int REQUEST_SIGNATURE = 1;
    private static final int REQUEST_PHOTOS = 34623;

    /**
     * Order details read with getSpecificOrder(order number, "0"); they fill the header and supply
     * the SAP_COID given to the other-meter dialog.
     */
    OrderDataDetails model;
    /**
     * Shown as the removed meter, and sent as the meter number for R03 and D07 orders when the
     * reading section is visible; it starts empty.
     */
    String CURRENT_METER = "";

    private IncRecovery order;
    private DbhelperINCR dbhelperINCR;
    private Spinner spRecoveryStatus;
    private Spinner spPending;
    private LinearLayout llReadingAtRemoval;
    private TextView tvRemovedMeter;
    private EditText etReadingAtRemoval;
    private EditText etRemarks;
    private EditText etContactNo;
    private EditText etAcknowledgedBy;
    private EditText etReconnectionReading;
    private CheckBox cbSupplyRecon;
    private CheckBox cbOtherMeterReading;
    /**
     * Set only when CaptureSignature returns with status "done"; null until then.
     */
    private byte[] signs;
    /**
     * JPEG bytes of the last photo decoded from the camera result; null until one decodes.
     */
    private byte[] photo1;
    /**
     * 1 while the other-meter box is ticked and 0 after unticking; the three fields after it keep
     * what the dialog last reported, even after unticking.
     */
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
        // With no stored details the screen closes before any view is wired, so submit never runs
        // without model.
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
        ((TextView) findViewById(R.id.tv_last_payment_date)).setText(model.getLASTPAYMENT_DATE());
        ((TextView) findViewById(R.id.tv_last_payment_amount)).setText(model.getLAST_PAYMENT_AMOUNT());
        ((TextView) findViewById(R.id.tv_meter_no)).setText(model.getMETER_NO());

        etContactNo = findViewById(R.id.et_contact_no);
        etAcknowledgedBy = findViewById(R.id.et_acknowledged_by);
        spRecoveryStatus = findViewById(R.id.sp_recovery_status);
        // Both spinners hold master rows. master() gives an empty list when a table is missing, so
        // the spinner stays empty and submit refuses for lack of a status.
        spRecoveryStatus.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, master("RCV_MASTER_RECOVERY_STATUS")));
        spPending = findViewById(R.id.sp_pending);
        spPending.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, master("RCV_MASTER_REASON_PENDING")));
        llReadingAtRemoval = findViewById(R.id.ll_reading_at_removal);
        tvRemovedMeter = findViewById(R.id.tv_removed_meter);
        etReadingAtRemoval = findViewById(R.id.et_reading_at_removal);
        cbSupplyRecon = findViewById(R.id.cb_supply_recon);
        etReconnectionReading = findViewById(R.id.et_reconnection_reading);
        etRemarks = findViewById(R.id.et_remarks);
        Button btnMeterRemoved = findViewById(R.id.btn_meter_removed);
        // The listener is handed this activity; onRemovalMeterClick is what opens the reading
        // section.
        btnMeterRemoved.setOnClickListener(new RemovalMeterClickListener(this));
        findViewById(R.id.fab_sign).setOnClickListener(v ->
                startActivityForResult(new Intent(this, CaptureSignature.class), REQUEST_SIGNATURE));
        // Single-photo mode with at most one photo, in a bucket named after this class that is
        // cleared first, so the result holds only this screen's new photo.
        findViewById(R.id.btn_take_photo).setOnClickListener(v -> startActivityForResult(new Intent(this, CameraControllerActivity.class)
                .putExtra("inputData", new CameraBundleBuilder().setSinglePhotoMode(true).setMax_photo(1)
                        .setBucketName(getClass().getName()).setClearBucket(true).createCameraBundle()), REQUEST_PHOTOS));

        cbOtherMeterReading = findViewById(R.id.cb_other_mt_reading);
        cbOtherMeterReading.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    bOtherMeterReadingDone = 1;
                    // The dialog gets this service's SAP_COID and reports back through the three
                    // callbacks below.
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

    private List<MasterModel> master(String table) {
        // getMasterData is keyed by table name; a missing key gives null, which is replaced by an
        // empty list so the adapter never gets null.
        List<MasterModel> rows = dbhelperINCR.getMasterData().get(table);
        return rows == null ? new ArrayList<MasterModel>() : rows;
    }

    /** The meter in CURRENT_METER was taken off: its reading at removal is now asked for. */
    void onRemovalMeterClick() {
        // Once this section is visible, submit treats the meter as removed and requires the
        // reading.
        tvRemovedMeter.setText(CURRENT_METER);
        llReadingAtRemoval.setVisibility(View.VISIBLE);
        etReadingAtRemoval.requestFocus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result changes nothing, so an earlier signature or photo is kept.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // A signature counts only when its status extra is "done", compared without regard to
        // case.
        if (requestCode == REQUEST_SIGNATURE && "done".equalsIgnoreCase(data.getStringExtra("status"))) {
            signs = data.getByteArrayExtra("bytearray");
        } else if (requestCode == REQUEST_PHOTOS && data.getStringArrayExtra("resultData") != null) {
            // Each returned path is read and recompressed as JPEG at quality 100. photo1 is
            // overwritten for each path, so the last success wins; a path that fails is printed
            // and skipped.
            for (String path : data.getStringArrayExtra("resultData")) {
                try {
                    Bitmap bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse("file://" + path));
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    photo1 = stream.toByteArray();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.inc_rec_menu, menu);
        // The shared menu's map item is hidden; only home and submit are handled below.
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

    /** The last place the phone knows (GPS, else network); null where none is known. */
    private Location lastKnownLocation() {
        // Same rule as the order screen: fine-location permission, then the most accurate fix
        // among enabled providers, else null.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            @SuppressLint("MissingPermission") Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getAccuracy() < best.getAccuracy())) {
                best = location;
            }
        }
        return best;
    }

    private void submit() {
        MasterModel status = (MasterModel) spRecoveryStatus.getSelectedItem();
        // No row, or the row whose id is "0", counts as no status chosen.
        if (status == null || "0".equals(status.getId())) {
            Toast.makeText(this, "Please select the recovery status", Toast.LENGTH_SHORT).show();
            return;
        }
        String reading = etReadingAtRemoval.getText().toString().trim();
        // Removal is read from the visibility of the reading section, which only
        // onRemovalMeterClick shows.
        boolean removed = llReadingAtRemoval.getVisibility() == View.VISIBLE;
        if (removed && reading.isEmpty()) {
            etReadingAtRemoval.setError("Enter the reading at removal");
            return;
        }
        MasterModel pending = (MasterModel) spPending.getSelectedItem();
        // No pending-reason row, or one without an activity code, gives an empty code.
        String pendingCode = pending == null || pending.getActivity_code() == null ? "" : pending.getActivity_code();
        String contactNo = "", acknowledgedBy = "", meterNo = "", activityCode = "", removalReading = "", recoveryStatus = "",
                reConSumair = "", reconnectionReading = "", meterRemovedFlag = "";
        // each order type fills the fields of its own part of the form, as in the LTP2 form
        switch (order.getActivity_type()) {
            // P20 and D05 fill the same three fields: contact, acknowledged by and pending code. A
            // type with no case leaves every field empty.
            case "P20":
                contactNo = etContactNo.getText().toString().trim();
                acknowledgedBy = etAcknowledgedBy.getText().toString().trim();
                activityCode = pendingCode;
                break;
            // C02 sends the reconnection: "1" when the supply box is ticked, else "0", plus the
            // reconnection reading; it sends no acknowledgement and no pending code.
            case "C02":
                contactNo = etContactNo.getText().toString().trim();
                reConSumair = cbSupplyRecon.isChecked() ? "1" : "0";
                reconnectionReading = etReconnectionReading.getText().toString();
                break;
            // R03 and D07 are the only types that send the removal flag, the reading and the meter
            // number; a meter that was not removed sends an empty meter number.
            case "R03":
            case "D07":
                meterRemovedFlag = removed ? "1" : "0";
                contactNo = etContactNo.getText().toString().trim();
                acknowledgedBy = etAcknowledgedBy.getText().toString().trim();
                removalReading = reading;
                meterNo = removed ? CURRENT_METER : "";
                activityCode = pendingCode;
                break;
            case "D05":
                contactNo = etContactNo.getText().toString().trim();
                acknowledgedBy = etAcknowledgedBy.getText().toString().trim();
                activityCode = pendingCode;
                break;
            // R11 and R14 send the recovery status as the chosen row's text, not its code, and
            // send no pending code.
            case "R11":
            case "R14":
                recoveryStatus = status.toString().trim();
                contactNo = etContactNo.getText().toString().trim();
                acknowledgedBy = etAcknowledgedBy.getText().toString().trim();
                break;
        }
        Location here = lastKnownLocation();
        // With no fix, both coordinates are sent as "0.0" and the accuracy as "0"; otherwise the
        // accuracy is rounded to whole metres, so 12.6 gives "13".
        String Flat = String.valueOf(here == null ? 0.0 : here.getLatitude());
        String Flong = String.valueOf(here == null ? 0.0 : here.getLongitude());
        String Facc = String.valueOf(here == null ? 0 : Math.round(here.getAccuracy()));
        // contact^acknowledged by^meter^activity code^removal reading^premise type^premise status^
        // demolished by^supply status^meter reading^nearest tapping^customer status^recovery status^
        // disconnection reading^e-mail^reconnected by consumer^reconnection reading^notice filed^
        // latitude^longitude^accuracy^meter removed^distance capping^print flag^promise to pay date^
        // job start^job end^team; the fields this screen has no part for stay empty
        String columnData = contactNo + "^" + acknowledgedBy + "^" + meterNo + "^" + activityCode + "^" + removalReading
                + "^^^^^^^^" + recoveryStatus + "^^^" + reConSumair + "^" + reconnectionReading + "^^" + Flat + "^" + Flong + "^" + Facc
                + "^" + meterRemovedFlag + "^0^0^^^^";
        // Take a C02 order with the box ticked and a reading of 4521. Its DATA has the contact in
        // field 1, fields 2 to 15 empty, "1" in 16 and "4521" in 17. The coordinates fill 19 to
        // 21, field 22 is empty, 23 and 24 are "0", and 25 to 28 are empty: 28 fields joined by 27
        // carets. The signature and photo go as they are, null where none was taken.
        Boolean stored = dbhelperINCR.Add_Updated_Orders(order.getOrder_no(), order.getOption(), order.getPlanner_grp(), columnData,
                signs, photo1, null, null, null, null, null, null, "0", order.getActivity_type(), "", "");
        // The store result is a Boolean, and null counts as failure; the order flag is set only
        // after a successful store, and that update must succeed too.
        if (stored != null && stored && dbhelperINCR.update_flag_order(order.getOrder_no())) {
            Toast.makeText(this, "Order saved, it is sent with the next sync", Toast.LENGTH_SHORT).show();
            // RESULT_OK tells the caller that the order was stored.
            setResult(RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, "Unable to store order details.", Toast.LENGTH_LONG).show();
        }
    }
}
