/*
 * Shows a consumer's details in a dialog built from a string array handed to the constructor. When
 * the dialog is first created, onCreate inflates the layout, binds the text views through
 * initView, sets the title and a close button, and copies array entries 0 to 4 into the views.
 */
package com.peltavel.easegis.meterreading.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peltavel.easegis.R;

public class ConsumerDetailsDialog extends AlertDialog {

    private static final String TAG = "ConsumerDetailsDialog";

    private TextView tvAccNo, tvConsumerName, tvAddress1, tvAddress2, tvAddress3, tvDirection;
    String[] data;

    /**
     * The array is only stored here and is first read when onCreate runs, so it must be filled
     * before the dialog is shown.
     */
    public ConsumerDetailsDialog(Context context, String[] data) {
        super(context);
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_meter_no, null);
        setView(view);
        initView(view);

        setTitle("Consumer details");

        setButton(BUTTON_POSITIVE, "CLOSE", new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The array must hold at least five entries: 0 goes to the account view, 1 to the name, 2
        // and 3 to the first two address lines and 4 to the direction.
        tvAccNo.setText(data[0]);
        tvConsumerName.setText(data[1]);
        tvAddress1.setText(data[2]);
        tvAddress2.setText(data[3]);
        tvDirection.setText(data[4]);

        // The view, title and button are set before super.onCreate because AlertDialog builds its
        // content from them during that call.
        super.onCreate(savedInstanceState);
    }

    private void initView(View v) {

        tvAccNo = (TextView) v.findViewById(R.id.tv_acc_no);
        tvConsumerName = (TextView) v.findViewById(R.id.tv_consumer_name);
        tvAddress1 = (TextView) v.findViewById(R.id.tv_address_1);
        tvAddress2 = (TextView) v.findViewById(R.id.tv_address_2);
        tvAddress3 = (TextView) v.findViewById(R.id.tv_address_3);
        tvDirection = (TextView) v.findViewById(R.id.tv_direction);

    }


}
