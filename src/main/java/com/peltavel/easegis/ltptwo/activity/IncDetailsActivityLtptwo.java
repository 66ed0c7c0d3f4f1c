package com.peltavel.easegis.ltptwo.activity;

import android.widget.EditText;
import android.widget.Spinner;

import com.peltavel.easegis.R;
import com.peltavel.easegis.ltptwo.dialog.MeterSealVerificationDialog;

/**
 * The LTP2 order form for a meter job: the ZSIP form (reading, photos, signature, print, submit) with the
 * step of the Business Process flow's order form (inc_recovery_wap IncDetailsActivity) that the LTP2
 * dialogs call back into: an installation or replacement (ZDIN / ZDRP) is saved only after the installed
 * meter and seal numbers are retyped in MeterSealVerificationDialog, which marks them verified and saves
 * again with "MeterSealVerification".
 */
public class IncDetailsActivityLtptwo extends LtpTwoDetailsZSIPActivity {

    public boolean isMeterSealVerified = false;

    public void setMeterSealVerified(boolean meterSealVerified) {
        isMeterSealVerified = meterSealVerified;
    }

    @Override
    public void validateSave(String From) {
        // A pending reason saves the order without a meter, so only a completed job is verified.
        Spinner spPending = findViewById(R.id.sp_pending);
        if (!From.equalsIgnoreCase("MeterSealVerification") && !isMeterSealVerified
                && (option.contains("ZDIN") || option.contains("ZDRP"))
                && (spPending.getSelectedItemPosition() == 0)) {
            EditText etMeterNo = findViewById(R.id.eddNewMeterltptwoOldMeter);
            EditText etSealNo = findViewById(R.id.et_terminal_coverltp2);
            new MeterSealVerificationDialog(this, etMeterNo.getText().toString(), etSealNo.getText().toString()).show();
            return;
        }
        super.validateSave(From);
    }
}
