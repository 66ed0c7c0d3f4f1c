/*
 * Asks for the nearest meter number of one order and, on submit, stores it through DbHelperLtp
 * before handing control back to the host activity's location comparison and save. Empty input
 * shows a toast and keeps the dialog open, while Close only dismisses it.
 */
package com.peltavel.easegis.ltptwo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.peltavel.easegis.R;
import com.peltavel.easegis.ltptwo.activity.IncDetailsActivityLtptwo;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;

public class NearestMeterNoDialog extends Dialog {
    private Context context;
    private String order_no;
    Button btnSubmit, btnClose;
    TextInputEditText tietNearestMeterNo;
    public DbHelperLtp dbHelperLtp;
    TextInputLayout tilNearestMeterNo;

    /**
     * The context must be an IncDetailsActivityLtptwo, because submit casts it to that type; any
     * other context throws ClassCastException on submit.
     */
    public NearestMeterNoDialog(@NonNull Context context, String orderNo) {
        super(context, R.style.DialogBackgroundFullDim);
        this.context = context;
        order_no = orderNo;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nearest_meter_no_dialog);
        // The helper is created here, so dbHelperLtp stays null until the dialog has been shown.
        dbHelperLtp = new DbHelperLtp(context);
        btnSubmit = findViewById(R.id.btn_submit);
        btnClose = findViewById(R.id.btn_close);
        tietNearestMeterNo = findViewById(R.id.tiet_nearest_meter_no);
        tilNearestMeterNo = findViewById(R.id.til_nearest_meter_no);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The text is not trimmed, so input of only spaces passes this check and is
                // stored.
                if (!tietNearestMeterNo.getText().toString().isEmpty()) {
                    dbHelperLtp.updateNearestMeterNo(order_no, tietNearestMeterNo.getText().toString());
                    IncDetailsActivityLtptwo incDetailsActivity = (IncDetailsActivityLtptwo) context;
                    // The flag is set before the call, so it is already true when
                    // compareOrderLocationWithCurrentLocationAndSave runs.
                    incDetailsActivity.submitClickFlag = true;
                    incDetailsActivity.compareOrderLocationWithCurrentLocationAndSave();

                    dismiss();
                } else {
                    Toast.makeText(context, "Please Enter Nearest Meter No.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
