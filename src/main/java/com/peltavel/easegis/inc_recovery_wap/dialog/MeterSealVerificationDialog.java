/*
 * Asks the user to retype the installed meter and seal numbers and checks them against the
 * expected values before letting the host screen save. Live text watchers show a check mark as
 * soon as a field matches. Submit validates both fields. Only when both match does it mark the
 * IncDetailsActivity as verified, mark the seal and meter as used for "ZDIN-T02" options, and call
 * validateSave.
 */
package com.peltavel.easegis.inc_recovery_wap.dialog;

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
import com.peltavel.easegis.inc_recovery_wap.activity.IncDetailsActivity;

public class MeterSealVerificationDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private String meter_no;
    private String seal_no;

    TextInputLayout tilVerifyMeterNo;
    TextInputLayout tilVerifySealNo;
    TextInputEditText tietVerifyMeterNo;
    TextInputEditText tietVerifySealNo;
    Button btnSubmit;
    Button btnClose;
    private Drawable drCheck;

    /**
     * This uses a full-dim dialog style instead of the default theme.
     */
    public MeterSealVerificationDialog(Context context, String meter_no, String seal_no){
        super(context,R.style.DialogBackgroundFullDim);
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

        // The drawable is loaded once and shared by both watchers as the end-side icon.
        drCheck = context.getDrawable(R.drawable.check_circle);

        // Ids 1 and 2 choose which field and which expected value each watcher compares.
        tietVerifyMeterNo.addTextChangedListener(new MeterSealValidationTextWatcher(1));
        tietVerifySealNo.addTextChangedListener(new MeterSealValidationTextWatcher(2));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit:
                String enteredMeterNo = tietVerifyMeterNo.getText().toString();
                String enteredSealNo = tietVerifySealNo.getText().toString();
                boolean meterVerified = false;
                boolean sealVerified = false;
                // Both fields are checked on every submit, so an empty meter field and a wrong
                // seal field show their errors together.
                if(TextUtils.isEmpty(enteredMeterNo)){
                    tilVerifyMeterNo.setError("Please enter installed meter no.");
                } else if(!enteredMeterNo.toLowerCase().trim().equals(meter_no.toLowerCase().trim())){
                    tilVerifyMeterNo.setError("Meter no. did not matched.");
                } else {
                    tilVerifyMeterNo.setError(null);
                    meterVerified = true;
                }

                if(TextUtils.isEmpty(enteredSealNo)){
                    tilVerifySealNo.setError("Please enter installed seal no.");
                } else if(!enteredSealNo.toLowerCase().trim().equals(seal_no.toLowerCase().trim())){
                    tilVerifySealNo.setError("Seal no. did not matched.");
                } else {
                    tilVerifySealNo.setError(null);
                    sealVerified = true;
                }

                // A mismatch leaves the dialog open, with the field errors shown.
                if(meterVerified && sealVerified){
                    dismiss();
                    if(context instanceof Activity){
                        // The cast assumes the hosting Activity is an IncDetailsActivity. Its
                        // public option field and dbhelperINCR are then used directly.
                        IncDetailsActivity incDetailsActivity = (IncDetailsActivity) context;
                        incDetailsActivity.setMeterSealVerified(true);
                        // Update assigned seals and meters table
                        if(incDetailsActivity.option.contains("ZDIN-T02")) {
                            incDetailsActivity.dbhelperINCR.updateAssignedSealUsed(seal_no);
                            incDetailsActivity.dbhelperINCR.updateAssignedMeterUsed(meter_no);
                        }
                        // The verified flag is set first so that validateSave, called with this
                        // source tag, sees the verification done.
                        incDetailsActivity.validateSave("MeterSealVerification");
                    }
                }
                break;
            case R.id.btn_close:
                dismiss();
                break;
        }
    }

    /**
     * Only afterTextChanged acts. It gives live feedback and never sets an error, only clears one.
     */
    class MeterSealValidationTextWatcher implements TextWatcher {

        int id;

        public MeterSealValidationTextWatcher(int id){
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
            switch (id){
                case 1:
                    // Unlike submit, this compares after lowercasing only, without trimming, so a
                    // trailing space hides the check mark even though submit would accept it.
                    if(s.toString().toLowerCase().equals(meter_no.toLowerCase())){
                        tietVerifyMeterNo.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,drCheck,null);
                        tilVerifyMeterNo.setError(null);
                    } else{
                        tietVerifyMeterNo.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
                    }
                    break;
                case 2:
                    if(s.toString().toLowerCase().equals(seal_no.toLowerCase())){
                        tietVerifySealNo.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,drCheck,null);
                        tilVerifySealNo.setError(null);
                    } else{
                        tietVerifySealNo.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
                    }
                    break;
            }
        }
    }
}
