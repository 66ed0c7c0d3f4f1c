/*
 * Pops up the printer's battery, paper and paper-used status strings supplied by the caller, with
 * close and reset buttons. onCreate shows the strings as given, and the dialog never refreshes
 * them. The reset itself is delegated to the caller through the ResetPrinter callback, which must
 * be non-null before the reset button is pressed.
 */
package com.peltavel.easegis.inc_recovery_wap.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavel.easegis.R;

public class PrintStatusDialog extends Dialog {
    Context context;
    String BatteryStatus;
    String PaperStatus;
    String PaperUsedStatus;
    ResetPrinter resetPrinter;
    TextView mBatteryStatus;
    TextView mPaperStatus;
    TextView mPaperUsedStatus;
    Button mCloseBtn;
    Button mResetBtn;


    public PrintStatusDialog(Context context, String BatteryStatus, String PaperStatus, String PaperUsedStatus, ResetPrinter resetPrinter) {
        super(context);
        this.context = context;
        this.BatteryStatus = BatteryStatus;
        this.PaperStatus = PaperStatus;
        this.PaperUsedStatus = PaperUsedStatus;
        this.resetPrinter = resetPrinter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.printer_status_dialog);

        mBatteryStatus = (TextView) findViewById(R.id.battery_status_text);
        mPaperStatus = (TextView) findViewById(R.id.paper_status_text);
        mPaperUsedStatus = (TextView) findViewById(R.id.paper_used_status_text);
        mCloseBtn = (Button) findViewById(R.id.btn_close);
        mResetBtn = (Button) findViewById(R.id.btn_reset);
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
                // The callback runs before dismiss. The toast is then shown with the caller's
                // context, which stays usable after the dialog is gone.
                resetPrinter.onReset();
                dismiss();
                Toast.makeText(context, "Please wait Resetting Printer. ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Implemented by the caller to perform the actual printer reset; it is called on the UI thread
     * from the button click.
     */
    public interface ResetPrinter {
        void onReset();
    }
}
