/*
 * Asks the user to retype the installed meter and seal numbers and checks them against the
 * expected values before the host activity goes on saving. A text watcher on each field shows a
 * check mark as soon as the typed text matches. Submit repeats the comparison with trimming and
 * sets errors on the fields. When both match, the dialog closes, flags verification on the host,
 * marks the seal and meter used for one order option, and asks the host to validate and save.
 * Close only dismisses, leaving the host activity open.
 */
package com.peltavel.easegis.ltptwo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.peltavel.easegis.R;
import com.peltavel.easegis.ltptwo.activity.IncDetailsActivityLtptwo;

public class MeterSealVerificationDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String meter_no, seal_no;
    private Drawable drCheck;
    Button btnSubmit, btnClose;
    TextInputEditText tietVerifyMeterNo, tietVerifySealNo;
    TextInputLayout tilVerifyMeterNo, tilVerifySealNo;

    public MeterSealVerificationDialog(Context context, String meter_no, String seal_no) {
        super(context, R.style.DialogBackgroundFullDim);
        this.context = context;
        this.meter_no = meter_no;
        this.seal_no = seal_no;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meter_seal_verification_dialog);

        btnSubmit = findViewById(R.id.btn_submit);
        btnClose = findViewById(R.id.btn_close);
        tilVerifyMeterNo = findViewById(R.id.til_verify_meter_no);
        tilVerifySealNo = findViewById(R.id.til_verify_seal_no);
        tietVerifyMeterNo = findViewById(R.id.tiet_verify_meter_no);
        tietVerifySealNo = findViewById(R.id.tiet_verify_seal_no);

        btnSubmit.setOnClickListener(this);
        btnClose.setOnClickListener(this);

        // Loaded once so both watchers reuse the same drawable for the check mark.
        drCheck = context.getDrawable(R.drawable.check_circle);

        // The ids 1 and 2 tell the shared watcher class which field and which expected value to
        // compare.
        tietVerifyMeterNo.addTextChangedListener(new MeterSealValidationTextWatcher(1));
        tietVerifySealNo.addTextChangedListener(new MeterSealValidationTextWatcher(2));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                // Close leaves the host activity running, unlike the close paths of the other
                // dialogs in this package.
                dismiss();
                break;
            case R.id.btn_submit:
                String enteredMeter = tietVerifyMeterNo.getText().toString();
                String enteredSeal = tietVerifySealNo.getText().toString();
                boolean isMeterValid = false;
                boolean isSealValid = false;

                //validation for meter no.
                if (TextUtils.isEmpty(enteredMeter)) {
                    tilVerifyMeterNo.setError("Please enter installed meter no.");
                    isMeterValid = false;
                } else {
                    // Both sides are lowercased and trimmed, so "ab12 " matches an expected
                    // "AB12". meter_no and seal_no must not be null here.
                    if (enteredMeter.toLowerCase().trim().equals(meter_no.toLowerCase().trim())) {
                        isMeterValid = true;
                        tilVerifyMeterNo.setError(null);
                    } else {
                        tilVerifyMeterNo.setError("Meter no. did not matched.");
                        isMeterValid = false;
                    }
                }

                //validation for seal no.
                if (TextUtils.isEmpty(enteredSeal)) {
                    tilVerifySealNo.setError("Please enter installed seal no.");
                    isSealValid = false;
                } else {
                    if (enteredSeal.toLowerCase().trim().equals(seal_no.toLowerCase().trim())) {
                        isSealValid = true;
                        tilVerifySealNo.setError(null);
                    } else {
                        tilVerifySealNo.setError("Seal no. did not matched.");
                        isSealValid = false;
                    }
                }

                if (isMeterValid && isSealValid) {
                    dismiss();
                    // Any Activity host is cast to IncDetailsActivityLtptwo, so this dialog must
                    // only be shown from that activity, or the cast throws ClassCastException.
                    if (context instanceof Activity) {
                        ((IncDetailsActivityLtptwo) context).setMeterSealVerified(true);

                        // The seal and meter are flagged as used only when the host's option
                        // contains "ZDIN-T02". For other options only the verification flag is set
                        // before the save.
                        if (((IncDetailsActivityLtptwo) context).option.contains("ZDIN-T02")) {
                            ((IncDetailsActivityLtptwo) context).dbHelperLtp.updateAssignedSealUsed(seal_no);
                            ((IncDetailsActivityLtptwo) context).dbHelperLtp.updateAssignedMeterUsed(meter_no);
                        }
                        ((IncDetailsActivityLtptwo) context).validateSave("MeterSealVerification");
                    }
                }
                break;
        }
    }

    /**
     * Gives live feedback without blocking submit. A match adds the check icon at the end of the
     * field and clears any earlier error; a mismatch only removes the icon.
     */
    class MeterSealValidationTextWatcher implements TextWatcher {
        int id;

        public MeterSealValidationTextWatcher(int id) {
            this.id = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            switch (id) {
                case 1:
                    // This comparison lowercases but does not trim, so "ab12 " shows no check mark
                    // even though submit would accept it.
                    if (s.toString().toLowerCase().equals(meter_no.toLowerCase())) {
                        tietVerifyMeterNo.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drCheck, null);
                        tilVerifyMeterNo.setError(null);
                    } else {
                        tietVerifyMeterNo.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    }
                    break;
                case 2:
                    if (s.toString().toLowerCase().equals(seal_no.toLowerCase())) {
                        tietVerifySealNo.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drCheck, null);
                        tilVerifySealNo.setError(null);
                    } else {
                        tietVerifySealNo.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    }
                    break;
            }
        }
    }
}
