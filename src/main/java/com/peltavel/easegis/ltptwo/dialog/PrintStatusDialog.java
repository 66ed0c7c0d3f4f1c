/*
 * Dialog that shows three printer status strings given by the caller and offers close and reset
 * buttons. Reset hands the work to the caller's ResetPrinter, then closes the dialog and shows a
 * toast.
 */
package com.peltavel.easegis.ltptwo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavel.easegis.R;

public class PrintStatusDialog extends Dialog {
    TextView mBatteryStatus, mPaperStatus, mPaperUsedStatus;
    Button mCloseBtn, mResetBtn;
    String BatteryStatus, PaperStatus, PaperUsedStatus;
    Context context;
    ResetPrinter resetPrinter;

    /**
     * The status strings are only copied into the views in onCreate, so changing the fields later
     * does not update a dialog that is already showing.
     */
    public PrintStatusDialog(Context context, String batteryStatus, String paperStatus, String paperUsedStatus, ResetPrinter resetPrinter) {
        super(context);
        this.context = context;
        this.BatteryStatus = batteryStatus;
        this.PaperStatus = paperStatus;
        this.PaperUsedStatus = paperUsedStatus;
        this.resetPrinter = resetPrinter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.printer_status_dialog);

        mBatteryStatus = findViewById(R.id.battery_status_text);
        mPaperStatus = findViewById(R.id.paper_status_text);
        mPaperUsedStatus = findViewById(R.id.paper_used_status_text);
        mCloseBtn = findViewById(R.id.btn_close);
        mResetBtn = findViewById(R.id.btn_reset);

        mBatteryStatus.setText(BatteryStatus);
        mPaperStatus.setText(PaperStatus);
        mPaperUsedStatus.setText(PaperUsedStatus);

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mResetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onReset is called before dismiss, so resetPrinter must be non-null. The toast
                // uses the stored context after the dialog has been dismissed.
                resetPrinter.onReset();
                dismiss();
                Toast.makeText(context, "Please wait Resetting Printer. ", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Implemented by the caller to carry out the printer reset; it is called once for each tap on
     * reset.
     */
    public interface ResetPrinter {
        public void onReset();
    }
}
