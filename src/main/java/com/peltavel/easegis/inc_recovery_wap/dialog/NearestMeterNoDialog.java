/*
 * Collects the nearest meter number, the name of who acknowledged it and a mobile number for
 * order_no. On submit it requires all three fields and writes them through DbhelperINCR. It then
 * sets state on the host IncDetailsActivity and starts that activity's location comparison and
 * save. Close only dismisses the dialog.
 */
package com.peltavel.easegis.inc_recovery_wap.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.peltavel.easegis.R;
import com.peltavel.easegis.inc_recovery_wap.activity.IncDetailsActivity;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;

public class NearestMeterNoDialog extends Dialog {

    Button btnSubmit;
    Button btnClose;

    TextInputLayout tilNearestMeterNo;
    TextInputEditText tietNearestMeterNo;
    TextInputEditText tietAcknowledgedBy;
    TextInputEditText tietMobileNo;

    private Context context;
    private String order_no;

    /**
     * Created in onCreate, so it is null until the dialog has been shown.
     */
    public DbhelperINCR dbhelperINCR;

    public NearestMeterNoDialog(Context context, String order_no) {
        super(context,R.style.DialogBackgroundFullDim);
        this.context = context;
        this.order_no = order_no;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nearest_meter_no_dialog);

        dbhelperINCR = new DbhelperINCR(context);

        btnSubmit = findViewById(R.id.btn_submit);
        btnClose = findViewById(R.id.btn_close);
        tietNearestMeterNo = findViewById(R.id.tiet_nearest_meter_no);
        tilNearestMeterNo = findViewById(R.id.til_nearest_meter_no);
        tietAcknowledgedBy = findViewById(R.id.tiet_acknowledged_by);
        tietMobileNo = findViewById(R.id.tiet_mobile_number);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String meter_no = tietNearestMeterNo.getText().toString();
                String ack_by = tietAcknowledgedBy.getText().toString();
                String mobile_number = tietMobileNo.getText().toString();
                // Only empty strings are rejected, so a field holding only spaces passes.
                if(meter_no.isEmpty() || ack_by.isEmpty() || mobile_number.isEmpty()){
                    Toast.makeText(context, "Please fill all required Details.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The three fields are read again rather than reused from the checked locals, and
                // they are stored against order_no.
                dbhelperINCR.updateNearestMeterNo(order_no,tietNearestMeterNo.getText().toString(),
                        tietAcknowledgedBy.getText().toString(),tietMobileNo.getText().toString());
                // submitClickFlag and nearestMeterNo are set before the location comparison runs,
                // so that method can read them.
                IncDetailsActivity incDetailsActivity = (IncDetailsActivity) context;
                incDetailsActivity.submitClickFlag = true;
                incDetailsActivity.nearestMeterNo = tietNearestMeterNo.getText().toString();
                incDetailsActivity.compareOrderLocationWithCurrentLocationAndSave();
                // The dialog closes only after the database write and the activity call have
                // returned.
                dismiss();
            }
        });


    }
}
