/*
 * Offers two actions for one meter: rejecting it stores rejection reason "12" for meter_no through
 * DbhelperINCR, and the other button only closes the dialog. After a successful rejection the host
 * is finished if it is an Activity. A failed rejection shows an alert whose Close button dismisses
 * and finishes the host.
 */
package com.peltavel.easegis.inc_recovery_wap.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.peltavel.easegis.R;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;

public class MeterReadingDialog extends Dialog implements View.OnClickListener {
    Button btnMeterReject, btnCorrectReading;
    private DbhelperINCR dbhelperINCR;
    private Context context;
    String meter_no;

    public MeterReadingDialog(Context context, DbhelperINCR dbhelperINCR,String meter_no) {
        super(context);
        this.context = context;
        this.dbhelperINCR = dbhelperINCR;
        this.meter_no=meter_no;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_reading_dialog);
        btnMeterReject = (Button) findViewById(R.id.btn_rejectmeter);
        btnCorrectReading = (Button) findViewById(R.id.btn_correctreading);
        btnMeterReject.setOnClickListener(this);
        btnCorrectReading.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_rejectmeter) {
            // The helper's returned flag alone decides between finishing the host and showing the
            // error alert.
            Boolean synced=dbhelperINCR.updateMeterRejectionReason(meter_no, "12");
            if(synced)
            {
                if(context instanceof  Activity)
                    ((Activity)context).finish();

            }
            else
            {
                new AlertDialog.Builder(context).setMessage("Something went wrong! Please try to Reject again.").setTitle("Error!").
                        setIcon(R.drawable.ic_alert_bell).setNeutralButton("Close", (dialogInterface, i) -> {
                    dismiss();
                    if(context instanceof  Activity)
                        ((Activity)context).finish();}).setCancelable(false).show();
                // The dialog closes right away, while the alert stays up on its own until Close is
                // pressed.
                dismiss();

                return;
            }
        }
        // Reached for the correct-reading button and after a successful rejection, but not after a
        // failed one.
        dismiss();
    }
}
