/*
 * Collects rejection reasons for one item (a meter, NIC or node, chosen by Type) and for its seal,
 * and saves the chosen ones through DbHelperLtp. It then closes the host activity, so the order
 * has to be reopened. onCreate sorts the two reason lists passed in, binds them to two spinners
 * and sets labels for the Type. onClick reads both spinners on submit. Position 0 in either
 * spinner counts as no reason chosen, and at least one of the two must be picked. A valid submit
 * and the close button both end by dismissing and finishing the host activity.
 */
package com.peltavel.easegis.ltptwo.dialog;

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
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.model.MasterModel;

import java.util.Collections;
import java.util.List;

public class MeterSealRejectionDialog extends Dialog implements View.OnClickListener {
    private Context context;
    Spinner spRejectionReasonMeter, spRejectionReasonSeal;
    Button btnSubmit, btnClose;
    TextView tvRejectMeterNo, tvRejectSealNo, tvTitle, tvMessage;
    private List<MasterModel> meterRejectionReasonList;
    private List<MasterModel> sealRejectionReasonList;
    /**
     * Type is matched case-insensitively against "Meter", "NIC" and "NODE". For any other value no
     * adapter is set and both spinners stay empty.
     */
    private String meter_no, seal_no, Type;
    private DbHelperLtp dbHelperLtp;

    /**
     * Both lists are kept by reference and sorted in place in onCreate, so the caller's lists
     * change order too.
     */
    public MeterSealRejectionDialog(Context context, String meter_no, String seal_no, DbHelperLtp dbHelperLtp, List<MasterModel> meterRejectionReasonList, List<MasterModel> sealRejectionReasonList, String Type) {
        super(context);
        this.context = context;
        this.meterRejectionReasonList = meterRejectionReasonList;
        this.sealRejectionReasonList = sealRejectionReasonList;
        this.dbHelperLtp = dbHelperLtp;
        this.meter_no = meter_no;
        this.seal_no = seal_no;
        this.Type = Type;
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

        // The "Meter" branch keeps the title and message text from the layout, while the other two
        // branches replace them. Every branch labels the first spinner with meter_no, which holds
        // a NIC or node number for those types.
        if (Type.equalsIgnoreCase("Meter")) {
            tvRejectMeterNo.setText("Reject meter no. " + meter_no);
            tvRejectSealNo.setText("Reject seal no. " + seal_no);
            // getId() values are compared as strings, so ids sort lexically: "10" comes before
            // "2". This order decides which entry sits at position 0.
            Collections.sort(meterRejectionReasonList, (o1, o2) -> o1.getId().compareTo(o2.getId()));
            Collections.sort(sealRejectionReasonList, (o1, o2) -> o1.getId().compareTo(o2.getId()));
            ArrayAdapter<MasterModel> meterRejectionReasonAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, meterRejectionReasonList);
            spRejectionReasonMeter.setAdapter(meterRejectionReasonAdapter);

            ArrayAdapter<MasterModel> sealRejectionReasonAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, sealRejectionReasonList);
            spRejectionReasonSeal.setAdapter(sealRejectionReasonAdapter);
        } else if (Type.equalsIgnoreCase("NIC")) {
            tvRejectMeterNo.setText("Reject nic no. " + meter_no);
            tvRejectSealNo.setText("Reject seal no. " + seal_no);
            tvTitle.setText("Reject nic or seal");
            tvMessage.setText("* Rejection of either nic or seal is mandatory.");
            Collections.sort(meterRejectionReasonList, (o1, o2) -> o1.getId().compareTo(o2.getId()));
            Collections.sort(sealRejectionReasonList, (o1, o2) -> o1.getId().compareTo(o2.getId()));
            ArrayAdapter<MasterModel> meterRejectionReasonAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, meterRejectionReasonList);
            spRejectionReasonMeter.setAdapter(meterRejectionReasonAdapter);

            ArrayAdapter<MasterModel> sealRejectionReasonAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, sealRejectionReasonList);
            spRejectionReasonSeal.setAdapter(sealRejectionReasonAdapter);
        } else if (Type.equalsIgnoreCase("NODE")) {
            tvRejectMeterNo.setText("Reject node no. " + meter_no);
            tvRejectSealNo.setText("Reject seal no. " + seal_no);
            tvTitle.setText("Reject node or seal");
            tvMessage.setText("* Rejection of either node or seal is mandatory.");
            Collections.sort(meterRejectionReasonList, (o1, o2) -> o1.getId().compareTo(o2.getId()));
            Collections.sort(sealRejectionReasonList, (o1, o2) -> o1.getId().compareTo(o2.getId()));
            ArrayAdapter<MasterModel> meterRejectionReasonAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, meterRejectionReasonList);
            spRejectionReasonMeter.setAdapter(meterRejectionReasonAdapter);

            ArrayAdapter<MasterModel> sealRejectionReasonAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, sealRejectionReasonList);
            spRejectionReasonSeal.setAdapter(sealRejectionReasonAdapter);
        }

        btnSubmit.setOnClickListener(this);
        btnClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            // Both spinners at position 0 means nothing was picked. The return keeps the dialog
            // open so the user can still choose.
            if ((spRejectionReasonMeter.getSelectedItemPosition() == 0) && spRejectionReasonSeal.getSelectedItemPosition() == 0) {
                Toast.makeText(context, "Please select rejection resaon.", Toast.LENGTH_SHORT).show();
                return;
            } else {

                // For Type "Meter" the reason is stored as a meter rejection. For NIC and node the
                // same spinner is saved as a material rejection keyed by meter_no.
                if (spRejectionReasonMeter.getSelectedItemPosition() != 0 && Type.equalsIgnoreCase("Meter")) {
                    // Guards against a null selection, which a spinner without an adapter returns.
                    if (spRejectionReasonMeter.getSelectedItem() instanceof MasterModel) {
                        String id = ((MasterModel) (spRejectionReasonMeter.getSelectedItem())).getId();
                        dbHelperLtp.updateMeterRejectionReason(meter_no, id);
                    }
                }

                if (spRejectionReasonMeter.getSelectedItemPosition() != 0 && !Type.equalsIgnoreCase("Meter")) {
                    if (spRejectionReasonMeter.getSelectedItem() instanceof MasterModel) {
                        String id = ((MasterModel) (spRejectionReasonMeter.getSelectedItem())).getId();
                        dbHelperLtp.updateMaterialRejectionReason(meter_no, id);
                    }
                }

                // The seal reason is saved independently, so a submit may store a meter-side
                // reason, a seal reason, or both.
                if (spRejectionReasonSeal.getSelectedItemPosition() != 0) {
                    if (spRejectionReasonSeal.getSelectedItem() instanceof MasterModel) {
                        String id = ((MasterModel) (spRejectionReasonSeal.getSelectedItem())).getId();
                        dbHelperLtp.updateSealRejectionReason(seal_no, id);
                    }
                }

                // The toast asks the user to reopen the order because the host activity is
                // finished just below.
                Toast.makeText(context, "Please open order again from the list.", Toast.LENGTH_SHORT).show();
            }
        }

        // Reached after a valid submit and after the close button. An empty submit never gets here
        // because of the early return.
        dismiss();

        // Only an Activity context can be finished; with any other context the dialog just closes.
        if ((context instanceof Activity))
            ((Activity) context).finish();
    }
}
