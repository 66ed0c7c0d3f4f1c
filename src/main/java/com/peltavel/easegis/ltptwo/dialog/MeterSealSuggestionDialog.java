/*
 * Shows the meter number suggested for an order and a spinner of unused seals, and lets the user
 * accept, reject or close. onCreate loads the unused seals from DbHelperLtp, puts a "--Select--"
 * entry at position 0, preselects the suggested seal and lets a stored preference lock the
 * spinner. Choosing another seal updates seal_no and reports it through SealChangedListener.
 * Accept checks the seal and then the meter against the database before closing. Reject hands
 * seal_no and both reason lists to MeterSealRejectionDialog. Close dismisses the dialog and
 * finishes the host activity.
 */
package com.peltavel.easegis.ltptwo.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.model.AssignedSeal;
import com.peltavel.easegis.ltptwo.model.MasterModel;

import java.util.List;

public class MeterSealSuggestionDialog extends Dialog implements View.OnClickListener {
    private Context context;
    Button btnAccept, btnReject,btnClose;
    Spinner spSuggestedSealNo;
    TextView tvSuggestedMeterNo;
    private DbHelperLtp dbHelperLtp;
    private String meter_no, seal_no;
    private List<MasterModel> meterRejectionReasonList;
    private List<MasterModel> sealRejectionReasonList;
    /**
     * Called with the new seal number whenever a seal other than the placeholder is chosen, and
     * again on accept, so it must not be null.
     */
    private SealChangedListener sealChangedListener;

    public interface SealChangedListener {
        void sealChanged(String seal);
    }

    public MeterSealSuggestionDialog(Context context, String meter_no, String seal_no, DbHelperLtp dbHelperLtp, List<MasterModel> meterRejectionReasonList, List<MasterModel> sealRejectionReasonList, SealChangedListener sealChangedListener) {
        super(context);
        this.context = context;
        this.dbHelperLtp = dbHelperLtp;
        this.meterRejectionReasonList = meterRejectionReasonList;
        this.sealRejectionReasonList = sealRejectionReasonList;
        this.meter_no = meter_no;
        this.seal_no = seal_no;
        this.sealChangedListener = sealChangedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meter_seal_suggestion_dialog);

        btnAccept = findViewById(R.id.btn_accept);
        btnReject = findViewById(R.id.btn_reject);
        btnClose = findViewById(R.id.btn_close);
        tvSuggestedMeterNo = findViewById(R.id.tv_suggested_meter_no);
        spSuggestedSealNo = findViewById(R.id.sp_suggested_seal_no);

        tvSuggestedMeterNo.setText(meter_no);
        // The dialog is not cancelable, so back presses and outside taps are ignored and one of
        // the three buttons must be pressed.
        setCancelable(false);

        btnAccept.setOnClickListener(this);
        btnReject.setOnClickListener(this);
        btnClose.setOnClickListener(this);

        // The returned list must be modifiable, because the placeholder is inserted at index 0 and
        // shifts every real seal up by one.
        List<AssignedSeal> list = dbHelperLtp.getUnusedSeals();
        list.add(0, new AssignedSeal("--Select--", null, null, false, false, null, null));
        ArrayAdapter<AssignedSeal> adapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, list);
        spSuggestedSealNo.setAdapter(adapter);

        int position = 0;
        // position counts entries until the first seal number equal to seal_no. With [--Select--,
        // A, B] and seal_no "B" the loop stops at 2. With seal_no "C" it runs to 3, which is the
        // list size.
        for (AssignedSeal as : list) {
            if (as.getSeal_no().equals(seal_no)) {
                break;
            } else {
                position++;
            }
        }
        // no matching seal: fall back to the "--Select--" entry
        if (position == list.size()) {
            position = 0;
        }
        spSuggestedSealNo.setSelection(position);

        SharedPreferences pref = context.getSharedPreferences("wap_config_pref", Context.MODE_PRIVATE);
        String isDropdownEnable = pref.getString("EASEGIS_SEAL_DROPDOWN_ENABLE", "1");
        // The key EASEGIS_SEAL_DROPDOWN_ENABLE in wap_config_pref defaults to "1". Any other
        // stored value disables the spinner and leaves the preselected seal fixed.
        spSuggestedSealNo.setEnabled(isDropdownEnable.equals("1"));
        spSuggestedSealNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, so picking it leaves seal_no and the listener
                // untouched.
                if (position != 0) {
                    seal_no = spSuggestedSealNo.getSelectedItem().toString();
                    sealChangedListener.sealChanged(seal_no);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_accept:
                // The seal is checked before the meter, so a used seal ends the accept without the
                // meter being checked. A positive result marks the seal used, a negative result is
                // treated as a lookup error, and zero lets the accept continue.
                int result = dbHelperLtp.checkIfSealIsUsed(seal_no);
                if (result > 0) {
                    // updateAssignedSealUsed runs before the alert, so the flag is written even if
                    // the user never presses Close.
                    dbHelperLtp.updateAssignedSealUsed(seal_no);
                    new AlertDialog.Builder(context)
                            .setMessage("Seal no. " + seal_no + " is already used. Please attend this order again.")
                            .setTitle("Used Seal No.")
                            .setNeutralButton("Close", (dialog, which) -> {
                                dismiss();
                                if ((context instanceof Activity))
                                    ((Activity) context).finish();
                            }).setCancelable(false).show();

                    // This dialog closes at once while the non-cancelable alert stays on the host.
                    // The alert's Close button then finishes the activity.
                    dismiss();
                    return;
                } else if (result < 0) {
                    new AlertDialog.Builder(context)
                            .setMessage("Something went wrong! Please try to attend the order again.")
                            .setTitle("Error!")
                            .setIcon(R.drawable.ic_alert_bell)
                            .setNeutralButton("Close", (dialog, which) -> {
                                dismiss();
                                if ((context instanceof Activity))
                                    ((Activity) context).finish();
                            }).setCancelable(false).show();

                    dismiss();
                    return;
                }

                // Same three-way rule as for the seal: a positive result marks the meter used and
                // stops, a negative one reports an error, and zero passes.
                int result1 = dbHelperLtp.checkIfMeterIsUsed(meter_no);
                if (result1 > 0) {
                    dbHelperLtp.updateAssignedMeterUsed(meter_no);
                    new AlertDialog.Builder(context)
                            .setMessage("Meter no. " + meter_no + " is already used. Please attend this order again.")
                            .setTitle("Used Meter No.")
                            .setNeutralButton("Close", (dialog, which) -> {
                                dismiss();
                                if ((context instanceof Activity))
                                    ((Activity) context).finish();
                            }).setCancelable(false).show();

                    dismiss();
                    return;
                } else if (result1 < 0) {
                    new AlertDialog.Builder(context)
                            .setMessage("Something went wrong! Please try to attend the order again.")
                            .setTitle("Error!")
                            .setIcon(R.drawable.ic_alert_bell)
                            .setNeutralButton("Close", (dialog, which) -> {
                                dismiss();
                                if ((context instanceof Activity))
                                    ((Activity) context).finish();
                            }).setCancelable(false).show();

                    dismiss();
                    return;
                }

                // Reports the final non-placeholder selection again before closing. If the
                // placeholder is selected, seal_no keeps the suggested value.
                if (spSuggestedSealNo.getSelectedItemPosition() != 0) {
                    seal_no = spSuggestedSealNo.getSelectedItem().toString();
                    sealChangedListener.sealChanged(seal_no);
                }

                // A successful accept only dismisses; unlike the other paths, it leaves the host
                // activity open.
                dismiss();
                break;
            case R.id.btn_reject:
                dismiss();

                // Passes the current seal_no, which reflects any spinner change. Type is always
                // "Meter", so the rejection dialog saves a meter rejection rather than a material
                // one.
                new MeterSealRejectionDialog(context, meter_no, seal_no, dbHelperLtp, meterRejectionReasonList, sealRejectionReasonList, "Meter").show();
                break;

            case R.id.btn_close:
                dismiss();
                if ((context instanceof Activity))
                    ((Activity) context).finish();
                break;
        }
    }
}
