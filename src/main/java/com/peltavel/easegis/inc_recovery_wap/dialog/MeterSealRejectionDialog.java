/*
 * Lets the user record why a meter (or NIC or node) number and a seal number are rejected, using
 * two spinners of reasons drawn from lists the caller supplies. onCreate picks the labels by the
 * Type string, sorts both reason lists and binds them to the spinners. onClick stores the chosen
 * reasons through DbhelperINCR, keyed by meter_no and seal_no. It then dismisses the dialog and
 * finishes the hosting activity, so the order has to be opened again from the list.
 */
package com.peltavel.easegis.inc_recovery_wap.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavel.easegis.R;
import com.peltavel.easegis.inc_recovery_wap.Model.MasterModel;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;

import java.util.Collections;
import java.util.List;

/**
 * Handles both the submit and close buttons through one onClick, so both end in the same
 * dismiss-and-finish step.
 */
public class MeterSealRejectionDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * The caller's list object is kept, not a copy, so sorting it in onCreate also reorders the
     * list the caller holds.
     */
    private List<MasterModel> meterRejectionReasonList;
    private List<MasterModel> sealRejectionReasonList;
    private DbhelperINCR dbhelperINCR;
    private String meter_no;
    private String seal_no;
    /**
     * Compared case-insensitively with "Meter", "NIC" and "NODE" in onCreate and onClick. Any
     * other value leaves the labels and spinners as the layout inflates them.
     */
    private String Type;

    Spinner spRejectionReasonMeter, spRejectionReasonSeal;
    Button btnSubmit;
    Button btnClose;
    TextView tvRejectMeterNo, tvRejectSealNo, tvTitle, tvMessage;


    public MeterSealRejectionDialog(Context context, String meter_no, String seal_no, DbhelperINCR dbhelperINCR, List<MasterModel> meterRejectionReasonList, List<MasterModel> sealRejectionReasonList, String type){
        super(context);
        this.context = context;
        this.meterRejectionReasonList = meterRejectionReasonList;
        this.sealRejectionReasonList = sealRejectionReasonList;
        this.dbhelperINCR = dbhelperINCR;
        this.meter_no = meter_no;
        this.seal_no = seal_no;
        this.Type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meter_seal_rejection_dialog);

        spRejectionReasonMeter = findViewById(R.id.sp_rejection_reason_meter);
        spRejectionReasonSeal = findViewById(R.id.sp_rejection_reason_seal);
        btnSubmit = findViewById(R.id.btn_submit);
        btnClose = findViewById(R.id.btn_close);
        tvRejectMeterNo = findViewById(R.id.tv_reject_meter_no);
        tvRejectSealNo = findViewById(R.id.tv_reject_seal_no);
        tvTitle = findViewById(R.id.title);
        tvMessage = findViewById(R.id.message);
        // The "Meter" branch keeps the layout's own title and message text and only fills in the
        // two numbers.
        if(Type.equalsIgnoreCase("Meter")){

            tvRejectMeterNo.setText("Reject meter no. "+meter_no);
            tvRejectSealNo.setText("Reject seal no. "+seal_no);
            // sort reasons by id
            Collections.sort(meterRejectionReasonList,(meter_reason,comparingMtr) -> meter_reason.getId().compareTo(comparingMtr.getId()));
            Collections.sort(sealRejectionReasonList,(seal_reason,comparingSeal) -> seal_reason.getId().compareTo(comparingSeal.getId()));
            // ArrayAdapter shows each MasterModel through its toString, and getSelectedItem later
            // returns the model object itself.
            ArrayAdapter<MasterModel> meterAdapter = new ArrayAdapter<>(context,android.R.layout.simple_dropdown_item_1line,meterRejectionReasonList);
            spRejectionReasonMeter.setAdapter(meterAdapter);
            ArrayAdapter<MasterModel> sealAdapter = new ArrayAdapter<>(context,android.R.layout.simple_dropdown_item_1line,sealRejectionReasonList);
            spRejectionReasonSeal.setAdapter(sealAdapter);
        }
        else if(Type.equalsIgnoreCase("NIC")){

            tvRejectMeterNo.setText("Reject nic no. "+meter_no);
            tvRejectSealNo.setText("Reject seal no. "+seal_no);
            tvTitle.setText("Reject nic or seal");
            tvMessage.setText("* Rejection of either nic or seal is mandatory.");
            // sort reasons by id
            Collections.sort(meterRejectionReasonList,(meter_reason,comparingMtr) -> meter_reason.getId().compareTo(comparingMtr.getId()));
            Collections.sort(sealRejectionReasonList,(seal_reason,comparingSeal) -> seal_reason.getId().compareTo(comparingSeal.getId()));
            ArrayAdapter<MasterModel> meterAdapter = new ArrayAdapter<>(context,android.R.layout.simple_dropdown_item_1line,meterRejectionReasonList);
            spRejectionReasonMeter.setAdapter(meterAdapter);
            ArrayAdapter<MasterModel> sealAdapter = new ArrayAdapter<>(context,android.R.layout.simple_dropdown_item_1line,sealRejectionReasonList);
            spRejectionReasonSeal.setAdapter(sealAdapter);

        } else if(Type.equalsIgnoreCase("NODE")){

            tvRejectMeterNo.setText("Reject node no. "+meter_no);
            tvRejectSealNo.setText("Reject seal no. "+seal_no);
            tvTitle.setText("Reject node or seal");
            tvMessage.setText("* Rejection of either node or seal is mandatory.");
            // sort reasons by id
            Collections.sort(meterRejectionReasonList,(meter_reason,comparingMtr) -> meter_reason.getId().compareTo(comparingMtr.getId()));
            Collections.sort(sealRejectionReasonList,(seal_reason,comparingSeal) -> seal_reason.getId().compareTo(comparingSeal.getId()));
            ArrayAdapter<MasterModel> meterAdapter = new ArrayAdapter<>(context,android.R.layout.simple_dropdown_item_1line,meterRejectionReasonList);
            spRejectionReasonMeter.setAdapter(meterAdapter);
            ArrayAdapter<MasterModel> sealAdapter = new ArrayAdapter<>(context,android.R.layout.simple_dropdown_item_1line,sealRejectionReasonList);
            spRejectionReasonSeal.setAdapter(sealAdapter);
        }

        btnSubmit.setOnClickListener(this);
        btnClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.btn_submit:
                // Position 0 in a spinner counts as no choice. If both spinners are there, a toast
                // is shown and the method returns before dismiss, so the user can still pick a
                // reason.
                if(spRejectionReasonMeter.getSelectedItemPosition() == 0 && spRejectionReasonSeal.getSelectedItemPosition() == 0){
                    Toast.makeText(context, "Please select rejection resaon.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // For the "Meter" type, the first spinner's reason id is stored against meter_no
                // through the meter update.
                if(spRejectionReasonMeter.getSelectedItemPosition() != 0 && Type.equalsIgnoreCase("Meter")){
                    // This guard skips the write when the selected item is not a MasterModel.
                    if(spRejectionReasonMeter.getSelectedItem() instanceof MasterModel){
                        MasterModel selected_meter_reason = (MasterModel) spRejectionReasonMeter.getSelectedItem();
                        String id = selected_meter_reason.getId();
                        dbhelperINCR.updateMeterRejectionReason(meter_no,id);
                    }
                }
                // For NIC, NODE or any other type, the same spinner's reason goes to the material
                // update, still keyed by meter_no.
                if(spRejectionReasonMeter.getSelectedItemPosition() != 0 && !Type.equalsIgnoreCase("Meter")){
                    if(spRejectionReasonMeter.getSelectedItem() instanceof MasterModel){
                        MasterModel selected_meter_reason = (MasterModel) spRejectionReasonMeter.getSelectedItem();
                        String id = selected_meter_reason.getId();
                        dbhelperINCR.updateMaterialRejectionReason(meter_no,id);
                    }
                }
                // The seal reason does not depend on the type, so a single submit can record both
                // a number rejection and a seal rejection.
                if(spRejectionReasonSeal.getSelectedItemPosition() != 0){
                    if(spRejectionReasonSeal.getSelectedItem() instanceof MasterModel){
                        MasterModel selected_seal_reason = (MasterModel) spRejectionReasonSeal.getSelectedItem();
                        String id = selected_seal_reason.getId();
                        dbhelperINCR.updateSealRejectionReason(seal_no,id);
                    }
                }
                Toast.makeText(context, "Please open order again from the list.", Toast.LENGTH_SHORT).show();
                break;
        }
        // Reached after a valid submit, after close and after any other click, so each of them
        // dismisses the dialog and finishes the host activity when the context is an Activity.
        dismiss();
        if(context instanceof Activity){
            ((Activity) context).finish();
        }
    }

}
