/*
 * Shows one history order's fields in a dialog without a title, with a close button and an icon
 * that opens the phone dialer for the order's contact number.
 */
package com.peltavel.easegis.inc_recovery_wap.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.peltavel.easegis.R;
import com.peltavel.easegis.inc_recovery_wap.Model.HistoryOrderModel;

public class HistoryOrderDialog extends Dialog {

    HistoryOrderModel orderModel;
    Context context;
    TextView catxt, addresstxt, mrutxt, coidtxt, mtrNotxt, lastVisitRemarktxt, datetxt, contactNotxt;
    Button closeBtn;
    ImageView callIV;

    /**
     * The model is read only in onCreate, so it must hold every field before the dialog is shown.
     */
    public HistoryOrderDialog(@NonNull Context context,HistoryOrderModel orderModel) {
        super(context);
        this.context =context;
        this.orderModel = orderModel;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Must run before setContentView, since Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.history_order_dialog);

        catxt = findViewById(R.id.caNoTxt);
        addresstxt = findViewById(R.id.addressTxt);
        mrutxt = findViewById(R.id.mruNoTxt);
        coidtxt = findViewById(R.id.coidTxt);
        mtrNotxt = findViewById(R.id.meterNoTxt);
        lastVisitRemarktxt = findViewById(R.id.lastVisitRemarkTxt);
        datetxt = findViewById(R.id.dateTxt);
        contactNotxt = findViewById(R.id.contactNoTxt);
        closeBtn = findViewById(R.id.btn_close);
        callIV = findViewById(R.id.callIV);

        catxt.setText(orderModel.getCANumber());
        addresstxt.setText(orderModel.getAddress());
        mrutxt.setText(orderModel.getMru());
        coidtxt.setText(orderModel.getCOID());
        mtrNotxt.setText(orderModel.getSerial_no());
        lastVisitRemarktxt.setText(orderModel.getLastVisitRemark());
        // Expects the transaction date as a date part, a space, then a time with colons; for "D
        // 14:30:15" it shows "D 14:30", dropping the seconds. Without a space, or with a time that
        // has no colon, the index lookups throw.
        String dateTime[] = orderModel.getMobile_transaction_date().split(" ");
        String time[] = dateTime[1].split(":");
        datetxt.setText(dateTime[0] +" " + time[0] + ":" +time[1]);
        contactNotxt.setText(orderModel.getContact_No());

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    dismiss();
            }
        });

        callIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_DIAL only fills the number into the dialer and the user places the call,
                // so no call permission is needed.
                Intent in = new Intent(Intent.ACTION_DIAL);
                in.setData(Uri.parse("tel:" + orderModel.getContact_No()));
                context.startActivity(in);
            }
        });


    }
}
