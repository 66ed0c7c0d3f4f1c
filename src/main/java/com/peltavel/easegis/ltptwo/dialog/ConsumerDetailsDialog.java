/*
 * Shows one consumer's record in an AlertDialog with a single CLOSE button, filling seven text
 * views from the array passed to the constructor. Tapping the mobile number places a phone call
 * directly. It first checks that the number is present and that CALL_PHONE is granted.
 */
package com.peltavel.easegis.ltptwo.dialog;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.peltavel.easegis.R;

public class ConsumerDetailsDialog extends AlertDialog {
    private static final String TAG = "ConsumerDetailsDialog";
    /**
     * Read by position: 0 MRU, 1 account number, 2 name, 3 to 5 the three address lines, 6 mobile.
     * An array shorter than seven throws inside onCreate, where the catch prints the error and the
     * rest of the setup, including super.onCreate, is skipped.
     */
    String[] data;
    private Context context;

    private TextView tvMru,tvAccNo,tvConsumerName, tvAddress1,tvAddress2, tvAddress3,tvMobile;

    public ConsumerDetailsDialog(Context context, String[] data)
    {
        super(context);
        this.context=context;
        this.data=data;
    }

    /**
     * The view, title and button are set before super.onCreate because AlertDialog builds its
     * content from them in its own onCreate, so they must be in place before that call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try
        {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.disalog_consumer_details_ltp2, null);
            setView(view);
            this.initView(view);

            /* Set dialog title */
            setTitle("Consumer details");

            this.setButton(AlertDialog.BUTTON_POSITIVE, "CLOSE", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });

            tvMru.setText(data[0]);
            tvAccNo.setText(data[1]);
            tvConsumerName.setText(data[2]);
            tvAddress1.setText(data[3]);
            tvAddress2.setText(data[4]);
            tvAddress3.setText(data[5]);
            tvMobile.setText(data[6]);

            tvMobile.setOnClickListener(V->{
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    if (data[6].isEmpty())
                    {
                        Toast.makeText(getContext(), "customer mobile number is unavailable", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Short numbers are treated as landlines and get the area code prefix
                    if (data[6].length()<10)
                    {
                        intent.setData(Uri.parse("tel:"+"022"+data[6]));
                    }
                    else
                    {
                        intent.setData(Uri.parse("tel:"+data[6]));
                    }

                    // The check comes after the number is chosen but before startActivity. Without
                    // the permission, the user sees only a toast, and nothing here requests the
                    // permission.
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(context, "Call permission not granted", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // ACTION_CALL places the call directly. It needs CALL_PHONE granted, which is
                    // checked above.
                    context.startActivity(intent);

            });

            super.onCreate(savedInstanceState);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Each lookup returns null if the id is missing from the inflated layout. The setText calls
     * that follow then throw into the catch in onCreate.
     */
    private void initView(View itemView)
    {
        tvMru =   itemView.findViewById(R.id.tv_mru);
        tvAccNo =  itemView.findViewById(R.id.tv_acc_no);
        tvConsumerName =  itemView.findViewById(R.id.tv_consumer_name);
        tvAddress1 =  itemView.findViewById(R.id.tv_address_1);
        tvAddress2 =  itemView.findViewById(R.id.tv_address_2);
        tvAddress3 =  itemView.findViewById(R.id.tv_address_3);
        tvMobile =  itemView.findViewById(R.id.tv_mobile);
    }
}
