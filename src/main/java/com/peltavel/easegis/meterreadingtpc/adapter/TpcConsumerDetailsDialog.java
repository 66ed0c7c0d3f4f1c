/*
 * Shows an alert dialog with a title, four consumer fields and a close button. The fields come in
 * order from a string array given to the constructor. onCreate inflates the layout, finds the text
 * views, sets the title and button, fills the views, and only then calls super.onCreate.
 */
package com.peltavel.easegis.meterreadingtpc.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peltavel.easegis.R;

public class TpcConsumerDetailsDialog extends AlertDialog {
    private static final String TAG = "TpcConsumerDetailsDialog";

    private TextView tvMru;
    private TextView tvAccNo;
    private TextView tvConsumerName;
    private TextView tvAddress1;
    private Context context;

    String[] data;

    /**
     * data needs at least four entries. Index 0 goes to tvMru, 1 to tvAccNo, 2 to tvConsumerName
     * and 3 to tvAddress1. A shorter array throws ArrayIndexOutOfBoundsException when the dialog
     * is created.
     */
    public TpcConsumerDetailsDialog(Context context, String[] data) {
        super(context);
        this.context = context;
        this.data = data;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view, title and button are set before super.onCreate because AlertDialog builds its
        // content from them during its own onCreate.
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_tpc_consumer, null);
        setView(dialogView);
        initView(dialogView);

        setTitle("Consumer details");

        setButton(AlertDialog.BUTTON_POSITIVE, "CLOSE", new OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // initView must run before these lines, or the fields are still null.
        tvMru.setText(data[0]);
        tvAccNo.setText(data[1]);
        tvConsumerName.setText(data[2]);
        tvAddress1.setText(data[3]);

        super.onCreate(savedInstanceState);

    }


    private void initView(View v) {

        tvMru = (TextView) v.findViewById(R.id.tv_mru);
        tvAccNo = (TextView) v.findViewById(R.id.tv_acc_no);
        tvConsumerName = (TextView) v.findViewById(R.id.tv_consumer_name);
        tvAddress1 = (TextView) v.findViewById(R.id.tv_address_1);

    }
}
