/*
 * Shows a full-dim dialog with a spinner of MasterModel reasons supplied by the caller, and hands
 * the chosen reason back through a callback. Submit reports a choice only when the spinner is off
 * its first entry, so position 0 acts as a placeholder and leaves the dialog open. Close dismisses
 * without calling back. The list has to be given to the constructor, because onCreate binds it to
 * the spinner.
 */
package com.peltavel.easegis.ltptwo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.peltavel.easegis.R;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.model.MasterModel;

import java.util.List;

public class ReasonForPendingDialog extends Dialog {
    private Context context;
    private String order_no;
    public DbHelperLtp dbHelperLtp;
    private Spinner spnPendingForReason;
    List<MasterModel> listReasonPending;
    Button btnClose, btnSubmit;
    ArrayAdapter<MasterModel> adapterPending;
    onReasonSelected onReasonSelected;

    /**
     * Called from the Submit click with the selected reason, just before the dialog dismisses
     * itself.
     */
    public interface onReasonSelected {
        void selection(MasterModel eline);
    }

    public ReasonForPendingDialog(Context context, String order, List<MasterModel> listDisconnectionType, onReasonSelected onReasonSelected) {
        super(context, R.style.DialogBackgroundFullDim);
        this.context = context;
        order_no = order;
        listReasonPending = listDisconnectionType;
        this.onReasonSelected = onReasonSelected;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reason_for_ending_dialog);
        dbHelperLtp = new DbHelperLtp(context);
        spnPendingForReason = findViewById(R.id.sp_pending);
        // ArrayAdapter shows each MasterModel through its toString(), so the text in the dropdown
        // comes from that method.
        adapterPending = new ArrayAdapter<>(context, R.layout.simple_dropdown_item_1line_custom, listReasonPending);
        spnPendingForReason.setAdapter(adapterPending);
        btnSubmit=findViewById(R.id.btn_submit);
        btnClose=findViewById(R.id.btn_close);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 0 counts as no choice. Tapping Submit there does nothing, and neither
                // the callback nor dismiss runs.
                if(spnPendingForReason.getSelectedItemPosition()!=0){
                   MasterModel masterModel = ((MasterModel)spnPendingForReason.getSelectedItem());
                    // The callback runs before dismiss(), so the caller receives the reason while
                    // the dialog is still showing.
                    onReasonSelected.selection(masterModel);
                    dismiss();
                }
            }
        });
    }
}
