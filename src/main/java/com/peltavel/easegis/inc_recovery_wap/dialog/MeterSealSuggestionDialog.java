/*
 * Offers a suggested meter number and a seal picked from the unused seals in DbhelperINCR, and
 * lets the user accept, reject or close. The seal spinner starts on the suggested seal_no and
 * reports each non-placeholder choice through SealChangedListener. Accept checks the seal first
 * and then the meter against the database. A used number or an error ends in a blocking alert
 * whose Close button finishes the activity. Reject hands the same numbers and reason lists to
 * MeterSealRejectionDialog with type "Meter", and Close finishes the activity.
 */
package com.peltavel.easegis.inc_recovery_wap.dialog;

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
import com.peltavel.easegis.inc_recovery_wap.Model.AssignedSeal;
import com.peltavel.easegis.inc_recovery_wap.Model.MasterModel;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;

import java.util.List;

/**
 * seal_no is changed here whenever the spinner changes, so the accept checks and the rejection
 * dialog use the latest choice.
 */
public class MeterSealSuggestionDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private DbhelperINCR dbhelperINCR;
    private List<MasterModel> meterRejectionReasonList;
    private List<MasterModel> sealRejectionReasonList;
    private String meter_no;
    private String seal_no;
    /**
     * Receives the seal number string each time the user moves the spinner off the placeholder,
     * and again on accept.
     */
    private SealChangedListener sealChangedListener;

    TextView tvSuggestedMeterNo;
    Spinner spSuggestedSealNo;
    Button btnAccept;
    Button btnReject;
    Button btnClose;


    public MeterSealSuggestionDialog(Context context, String meter_no, String seal_no, DbhelperINCR dbhelperINCR,
                                     List<MasterModel> meterRejectionReasonList, List<MasterModel> sealRejectionReasonList,
                                     SealChangedListener sealChangedListener){
        super(context);
        this.context = context;
        this.dbhelperINCR = dbhelperINCR;
        this.meterRejectionReasonList = meterRejectionReasonList;
        this.sealRejectionReasonList = sealRejectionReasonList;
        this.meter_no = meter_no;
        this.seal_no = seal_no;
        this.sealChangedListener = sealChangedListener;
    }

    /**
     * This callback is implemented by the caller so it can pick up the seal the user switched to.
     */
    public interface SealChangedListener{
        void sealChanged(String updated_seal_no);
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

        // Back presses and outside touches do not dismiss the dialog, so it only closes through
        // one of its three buttons.
        setCancelable(false);

        btnAccept.setOnClickListener(this);
        btnReject.setOnClickListener(this);
        btnClose.setOnClickListener(this);

        List<AssignedSeal> unusedSealList = dbhelperINCR.getUnusedSeals();
        // The placeholder sits at index 0. Position 0 means "no new seal" in both the item
        // listener and the accept branch.
        unusedSealList.add(0,new AssignedSeal("--Select--",null,null,false,false,null,null));
        ArrayAdapter<AssignedSeal> sealAdapter = new ArrayAdapter<>(context,android.R.layout.simple_dropdown_item_1line,unusedSealList);
        spSuggestedSealNo.setAdapter(sealAdapter);

        // The scan counts items until the seal number equals seal_no. With [--Select--, A, B] and
        // seal_no "B" it stops at 2. With seal_no "C" it runs to 3, which equals the size and
        // falls back to 0.
        int position = 0;
        for (AssignedSeal seal : unusedSealList){
            if(seal.getSeal_no().equals(seal_no)){
                break;
            }
            position++;
        }
        // fall back to the first item when the suggested seal is not in the list
        if(position == unusedSealList.size()){
            position = 0;
        }
        spSuggestedSealNo.setSelection(position);
        // enable or disable the seal dropdown from config
        SharedPreferences pref = context.getSharedPreferences("wap_config_pref",Context.MODE_PRIVATE);
        String sealDropdownEnable = pref.getString("EASEGIS_SEAL_DROPDOWN_ENABLE","1");
        spSuggestedSealNo.setEnabled(sealDropdownEnable.equals("1"));
        // Position 0 is ignored here, so selecting the placeholder keeps the seal_no chosen before
        // it.
        spSuggestedSealNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position != 0){
                    // The seal number is taken from AssignedSeal.toString, not from getSeal_no.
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
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_accept:
                // Check if the seal no used
                int sealIsUsed = dbhelperINCR.checkIfSealIsUsed(seal_no);
                // A positive count means the seal is already used; a negative count is the error
                // case below. Only 0 lets the flow continue to the meter check.
                if(sealIsUsed > 0){
                    // The seal is already used, mark it as used in assigned seals
                    dbhelperINCR.updateAssignedSealUsed(seal_no);
                    new AlertDialog.Builder(context)
                            .setMessage("Seal no. "+seal_no+" is already used. Please attend this order again.")
                            .setTitle("Used Seal No.")
                            .setNeutralButton("Close",(dialog,which)-> {
                                dismiss();
                                if(context instanceof Activity)
                                    ((Activity)context).finish();}
                            )
                            .setCancelable(false)
                            .show();
                    // This dialog is dismissed at once while the alert stays up. The alert's own
                    // Close button then finishes the host activity.
                    dismiss();
                    return;
                } else if(sealIsUsed < 0){
                    // An error occurred, close the dialog and show message to attend the order again
                    new AlertDialog.Builder(context)
                            .setMessage("Something went wrong! Please try to attend the order again.")
                            .setTitle("Error!")
                            .setIcon(R.drawable.ic_alert_bell)
                            .setNeutralButton("Close",(dialog,which)-> {
                                dismiss();
                                if(context instanceof Activity)
                                    ((Activity)context).finish();}
                            )
                            .setCancelable(false)
                            .show();
                    dismiss();
                    return;
                }
                // The meter is only checked after the seal has passed, so at most one alert
                // appears per tap.
                int meterIsUsed = dbhelperINCR.checkIfMeterIsUsed(meter_no);
                if(meterIsUsed > 0){
                    // The meter is already used, mark it as used in assigned meters
                    dbhelperINCR.updateAssignedMeterUsed(meter_no);
                    new AlertDialog.Builder(context)
                            .setMessage("Meter no. "+meter_no+" is already used. Please attend this order again.")
                            .setTitle("Used Meter No.")
                            .setNeutralButton("Close",(dialog,which)-> {
                                        dismiss();
                                        if(context instanceof Activity)
                                            ((Activity)context).finish();}
                            )
                            .setCancelable(false)
                            .show();
                    dismiss();
                    return;
                } else if(meterIsUsed < 0){
                    // An error occurred, close the dialog and show message to attend the order again
                    new AlertDialog.Builder(context)
                            .setMessage("Something went wrong! Please try to attend the order again.")
                            .setTitle("Error!")
                            .setIcon(R.drawable.ic_alert_bell)
                            .setNeutralButton("Close",(dialog,which)-> {
                                dismiss();
                                if(context instanceof Activity)
                                    ((Activity)context).finish();}
                            )
                            .setCancelable(false)
                            .show();
                    dismiss();
                    return;
                }
                // Check if new seal is selected or not, if yes, update the callback
                if(spSuggestedSealNo.getSelectedItemPosition() != 0){
                    seal_no = spSuggestedSealNo.getSelectedItem().toString();
                    sealChangedListener.sealChanged(seal_no);
                }
                dismiss();
                break;
            case R.id.btn_reject:
                dismiss();
                // This dialog is already dismissed before the rejection dialog opens, and the type
                // is always "Meter", so reasons go through the meter update.
                MeterSealRejectionDialog dialog = new MeterSealRejectionDialog(context,meter_no,seal_no,dbhelperINCR,meterRejectionReasonList,sealRejectionReasonList,"Meter");
                dialog.show();
                break;
            case R.id.btn_close:
                dismiss();
                // Close leaves no record and just finishes the activity.
                if(context instanceof Activity)
                    ((Activity)context).finish();
                break;
        }

    }
}
