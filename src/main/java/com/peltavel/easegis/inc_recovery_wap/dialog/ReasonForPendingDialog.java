/*
 * Lets the user pick a pending reason for an order from a spinner, and hands the chosen
 * MasterModel back through the onReasonSelected callback. The caller supplies the list, which is
 * shown through an ArrayAdapter, so each entry's text comes from MasterModel.toString. The first
 * entry is treated as a prompt: submitting while it is selected does nothing, so the list should
 * start with a placeholder item.
 */
package com.peltavel.easegis.inc_recovery_wap.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.peltavel.easegis.R;
import com.peltavel.easegis.inc_recovery_wap.Model.MasterModel;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;

import java.util.List;

public class ReasonForPendingDialog extends Dialog {
    public DbhelperINCR dbhelperINCR;
    List<MasterModel> listReasonPending;
    private Context context;
    private String order_no;
    private Spinner spnPendingForReason;
    Button btnClose;
    onReasonSelected onReasonSelected;
    Button btnSubmit;
    ArrayAdapter<MasterModel> adapterPending;

    public ReasonForPendingDialog(Context context, String order_no, List<MasterModel> listPendingForReason, onReasonSelected onReasonSelected) {
        super(context, R.style.DialogBackgroundFullDim);
        this.context = context;
        this.order_no = order_no;
        this.listReasonPending = listPendingForReason;
        this.onReasonSelected = onReasonSelected;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reason_for_ending_dialog);
        dbhelperINCR = new DbhelperINCR(context);
        spnPendingForReason = (Spinner) findViewById(R.id.sp_pending);
        // The adapter uses the caller's list as given, so its first item becomes spinner position
        // 0, the default selection.
        adapterPending = new ArrayAdapter<MasterModel>(context, R.layout.simple_dropdown_item_1line_custom, listReasonPending);
        spnPendingForReason.setAdapter(adapterPending);
        btnSubmit = (Button) findViewById(R.id.btn_submit);

        btnClose = (Button) findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Position 0 is ignored. Any other position passes the item to the caller and then
                // closes the dialog, in that order.
                if (spnPendingForReason.getSelectedItemPosition() == 0) {//do nothing
                } else {
                    MasterModel masterModel = (MasterModel) spnPendingForReason.getSelectedItem();
                    onReasonSelected.selection(masterModel);
                    dismiss();
                }

            }
        });
    }

    /**
     * Called once per successful submit with the selected item, before the dialog is dismissed.
     */
    public interface onReasonSelected {
        void selection(MasterModel masterModel);
    }
}
