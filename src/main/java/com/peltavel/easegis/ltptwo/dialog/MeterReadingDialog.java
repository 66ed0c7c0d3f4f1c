/*
 * Lets the user reject a meter with a fixed reason code, or simply dismiss. onClick is the only
 * path. The reject button writes through DbHelperLtp and closes the host activity if the write
 * succeeds. If it fails, an error alert takes over closing the activity. The other button only
 * dismisses the dialog.
 */
package com.peltavel.easegis.ltptwo.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.peltavel.easegis.R;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;

public class MeterReadingDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private DbHelperLtp dbHelperLtp;
    String meter_no;
    Button btnMeterReject, btnCorrectReading;

    public MeterReadingDialog(Context context, DbHelperLtp dbHelperLtp, String meter_no) {
        super(context);
        this.context = context;
        this.dbHelperLtp = dbHelperLtp;
        this.meter_no = meter_no;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_reading_dialog);

        btnMeterReject = findViewById(R.id.btn_rejectmeter);
        btnCorrectReading = findViewById(R.id.btn_correctreading);

        btnMeterReject.setOnClickListener(this);
        btnCorrectReading.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_rejectmeter) {
            // The reason code "12" is passed unchanged. The result decides whether the host
            // activity closes now or only after the user acknowledges the error.
            Boolean value = dbHelperLtp.updateMeterRejectionReason(meter_no, "12");

            if (!value) {
                new AlertDialog.Builder(context)
                        .setMessage("Something went wrong! Please try to Reject again.")
                        .setTitle("Error!")
                        .setIcon(R.drawable.ic_alert_bell)
                        .setNeutralButton("Close", (dialog, which) -> {
                            dismiss();
                            if ((context instanceof Activity))
                                ((Activity) context).finish();
                        }).setCancelable(false).show();

                // The alert is shown on the host context, so it stays visible after this dialog
                // closes. The return skips the shared dismiss below.
                dismiss();
                return;
            } else {
                if (context instanceof Activity)
                    ((Activity) context).finish();
            }
        }

        // Reached after a successful rejection and for the correct-reading button, which changes
        // no data.
        dismiss();
    }
}
