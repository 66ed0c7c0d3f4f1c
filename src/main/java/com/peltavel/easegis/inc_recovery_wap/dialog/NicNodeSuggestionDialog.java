/*
 * Shows a blocking dialog that suggests a NIC or Node number and a seal, each chosen from the
 * local database's unused stock, and lets the user accept, reject or close. The constructor stores
 * the suggested values and a callback. onCreate fills three spinners, preselects the suggested
 * seal and wires selection listeners that push each real choice to the callback. onClick then
 * routes the buttons: Close ends the host activity, Reject hands the current numbers to a
 * rejection dialog, and Accept validates the seal pair and checks the database before reporting
 * the final seals and dismissing.
 */
package com.peltavel.easegis.inc_recovery_wap.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;

import com.peltavel.easegis.R;
import com.peltavel.easegis.inc_recovery_wap.Model.AssignedMaterials;
import com.peltavel.easegis.inc_recovery_wap.Model.AssignedSeal;
import com.peltavel.easegis.inc_recovery_wap.Model.MasterModel;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;

import java.util.List;

/**
 * The suggested numbers in nic_node_no and seal_no start as the constructor values and are
 * overwritten by the spinner listeners and by Accept. Reject and the database checks read whatever
 * they hold at click time.
 */
public class NicNodeSuggestionDialog extends Dialog implements View.OnClickListener {
    private Context context;
    Button btnAccept, btnReject, btnClose;
    Spinner spSuggestedNic_NodeNo, spSuggestedSealNo, spTerminalSealNo;
    private List<MasterModel> meterRejectionReasonList;
    private List<MasterModel> sealRejectionReasonList;
    private DbhelperINCR dbhelperINCR;
    /**
     * type selects the NIC or Node texts and material list; any value other than "NIC" (case
     * ignored) takes the Node branch.
     */
    private String nic_node_no, seal_no, type;
    private TextView titleTV, descriptionTV, meterTextTV;
    private String terminal_seal;
    private NicNodeSealChangedListener nicNodeSealChangedListener;
    private LinearLayout niclSealLL;

    public NicNodeSuggestionDialog(Context context, List<MasterModel> meterRejectionReasonList, List<MasterModel> sealRejectionReasonList, DbhelperINCR dbhelperINCR, String nic_node_no, String seal_no, String type, NicNodeSealChangedListener nicNodeSealChangedListener) {
        super(context);
        this.context = context;
        this.meterRejectionReasonList = meterRejectionReasonList;
        this.sealRejectionReasonList = sealRejectionReasonList;
        this.dbhelperINCR = dbhelperINCR;
        this.nic_node_no = nic_node_no;
        this.seal_no = seal_no;
        this.type = type;
        this.nicNodeSealChangedListener = nicNodeSealChangedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nic_node_suggestion_dialog);

        btnAccept = findViewById(R.id.btn_accept);
        btnReject = findViewById(R.id.btn_reject);
        btnClose = findViewById(R.id.btn_close);
        spSuggestedNic_NodeNo = findViewById(R.id.sp_suggested_nic_node_no);
        spSuggestedSealNo = findViewById(R.id.sp_suggested_seal_no);
        spTerminalSealNo = findViewById(R.id.sp_terminal_seal_no);
        titleTV = findViewById(R.id.title);
        descriptionTV = findViewById(R.id.tv_description);
        meterTextTV = findViewById(R.id.meter_text);
        niclSealLL = findViewById(R.id.nicSealLL);

        // Back and outside taps cannot dismiss the dialog, so it ends only through its three
        // buttons or the follow-up alerts.
        setCancelable(false);

        btnAccept.setOnClickListener(this);
        btnReject.setOnClickListener(this);
        btnClose.setOnClickListener(this);

        // Each seal spinner gets its own list from getUnusedSeals, with a placeholder inserted at
        // index 0. Every real seal therefore sits at position 1 or later, and the listeners and
        // Accept treat position 0 as "nothing chosen".
        List<AssignedSeal> unusedSeals = dbhelperINCR.getUnusedSeals();
        unusedSeals.add(0, new AssignedSeal("--Select--", null, null, false, false, null, null));
        ArrayAdapter<AssignedSeal> unusedSeal = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, unusedSeals);
        spSuggestedSealNo.setAdapter(unusedSeal);


        List<AssignedSeal> unusedSealsT = dbhelperINCR.getUnusedSeals();
        unusedSealsT.add(0, new AssignedSeal("--Select--", null, null, false, false, null, null));
        ArrayAdapter<AssignedSeal> unusedsealT = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, unusedSealsT);
        spTerminalSealNo.setAdapter(unusedsealT);

        // The NIC branch also shows the NIC seal layout. The Node branch leaves that layout's
        // visibility as the layout file sets it.
        if (type.equalsIgnoreCase("NIC")) {
            titleTV.setText("NIC");
            descriptionTV.setText("Please use following NIC and seal :- ");
            meterTextTV.setText("NIC");
            niclSealLL.setVisibility(View.VISIBLE);

            List<AssignedMaterials> assignedMaterialsList = dbhelperINCR.getAssignedMaterialsUnusedNIC();

            // The array is one longer than the material list so that the placeholder fills slot 0
            // and material i lands in slot i + 1. For example, two unused NICs give {"--Select--",
            // first meter_no, second meter_no}.
            String[] arraySpinner = new String[assignedMaterialsList.size() + 1];
            arraySpinner[0] = "--Select--";
            for (int i = 0; i < assignedMaterialsList.size(); i++) {
                int j = i + 1;
                arraySpinner[j] = assignedMaterialsList.get(i).getMeter_no();
            }
            assignedMaterialsList.add(0, new AssignedMaterials("--Select--", null, null, false, false, null, null, null));
            ArrayAdapter<String> meterNoAA = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, arraySpinner);
            spSuggestedNic_NodeNo.setAdapter(meterNoAA);

        } else {
            titleTV.setText("Node");
            descriptionTV.setText("Please use following Node and seal :- ");
            meterTextTV.setText("Node");
            List<AssignedMaterials> assignedMaterialsList = dbhelperINCR.getAssignedMaterialsUnusedND();

            // Same layout as the NIC branch, built from the unused Node materials.
            String[] arraySpinner = new String[assignedMaterialsList.size() + 1];
            arraySpinner[0] = "--Select--";
            for (int i = 0; i < assignedMaterialsList.size(); i++) {
                int j = i + 1;
                arraySpinner[j] = assignedMaterialsList.get(i).getMeter_no();
            }
            assignedMaterialsList.add(0, new AssignedMaterials("--Select--", null, null, false, false, null, null, null));
            ArrayAdapter<String> meterNoAA = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, arraySpinner);
            spSuggestedNic_NodeNo.setAdapter(meterNoAA);
        }

        // Preselect the suggested seal, falling back to the first entry when it is not in the list
        int seal_index = 0;
        boolean sealFound = false;
        // seal_index counts the entries passed before a match, so it equals the matching position
        // in unusedSeals, placeholder included. If the suggested seal is the third real seal, the
        // index is 3.
        for (AssignedSeal seal : unusedSeals) {
            if (!seal.getSeal_no().equals(seal_no)) {
                seal_index++;
            } else {
                sealFound = true;
                break;
            }
        }
        if (!sealFound) {
            seal_index = 0;
        }

        spSuggestedSealNo.setSelection(seal_index);
        // The key defaults to "1" when missing, so the seal spinner is enabled unless the config
        // stores some other value.
        String EASEGIS_SEAL_DROPDOWN_ENABLE = context.getSharedPreferences("wap_config_pref", Context.MODE_PRIVATE).getString("EASEGIS_SEAL_DROPDOWN_ENABLE","1");
        spSuggestedSealNo.setEnabled(EASEGIS_SEAL_DROPDOWN_ENABLE.equals("1"));

        //Add listeners
        spSuggestedSealNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both seals are read and reported together, so the listener always receives the
                // current pair even when only one spinner changed. A terminal seal still at the
                // placeholder is reported as "".
                if (position != 0) {
                    seal_no = spSuggestedSealNo.getSelectedItem().toString();
                    terminal_seal = spTerminalSealNo.getSelectedItemPosition() != 0 ? spTerminalSealNo.getSelectedItem().toString() : "";
                    nicNodeSealChangedListener.sealChanged(seal_no, terminal_seal);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Only a real terminal seal triggers a report, and the suggested seal spinner's current
        // item is sent with it. That item is sent even if it is still the placeholder.
        spTerminalSealNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    seal_no = spSuggestedSealNo.getSelectedItem().toString();
                    terminal_seal = spTerminalSealNo.getSelectedItem().toString();
                    nicNodeSealChangedListener.sealChanged(seal_no, terminal_seal);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The selected item's text becomes nic_node_no, which Reject and the used-NIC check on
        // Accept later read. The placeholder at position 0 leaves the previous value in place.
        spSuggestedNic_NodeNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    nic_node_no = spSuggestedNic_NodeNo.getSelectedItem().toString();
                    nicNodeSealChangedListener.NicNodeChanged(nic_node_no);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // The buttons are told apart by view id, since all three share this listener.
        int id = view.getId();
        // Close dismisses the dialog and finishes the host screen when the context is an Activity.
        // Otherwise only the dialog closes.
        if (id == R.id.btn_close) {
            dismiss();
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }

        } else if (id == R.id.btn_reject) {
            // This dialog is dismissed first, and the rejection dialog receives the current
            // numbers and both reason lists.
            dismiss();
            new MeterSealRejectionDialog(context, nic_node_no, seal_no, dbhelperINCR, meterRejectionReasonList, sealRejectionReasonList, type).show();
        } else if (id == R.id.btn_accept) {


            // Both values are read before any check. terminal_seal therefore holds the
            // placeholder's text when no terminal seal was chosen, and the comparison below and
            // the final report both use it.
            seal_no = spSuggestedSealNo.getSelectedItem().toString();
            terminal_seal = spTerminalSealNo.getSelectedItem().toString();

            // The accept waits until a real seal is chosen in the suggested seal spinner.
            if (spSuggestedSealNo.getSelectedItemPosition() == 0) {
                new AlertDialog.Builder(context)
                        .setTitle("NIC/Seals")
                        .setMessage("Please select a seal")
                        .setPositiveButton("OK", null)
                        .show();
                return;
            }

            // The two seals are compared ignoring case. A match shows a non-cancelable alert whose
            // Close button ends this dialog and the host activity, so nothing is reported to the
            // callback.
            if (seal_no.equalsIgnoreCase(terminal_seal)){

                Spanned result;
                String html_content="NIC and Terminal seal are same";
                result = HtmlCompat.fromHtml(html_content,HtmlCompat.FROM_HTML_MODE_LEGACY);

                new AlertDialog.Builder(context)
                        .setTitle("NIC/Seals")
                        .setPositiveButton("Close", (d,i)->{
                            d.dismiss();
                            dismiss();
                            if (context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        })
                        .setMessage(result)
                        .setCancelable(false)
                        .show();
                return;
            }

            // A positive result marks the seal used in the local table and shows an alert that
            // ends the flow. A negative result shows a generic error. Only zero lets the accept
            // continue to the NIC/Node check.
            int sealStatusValue = dbhelperINCR.checkIfSealIsUsed(seal_no);

            if (sealStatusValue > 0) {
                dbhelperINCR.updateAssignedSealUsed(seal_no);
                new android.app.AlertDialog.Builder(context)
                        .setMessage("Seal no. " + seal_no + " is already used. Please attend this order again.")
                        .setTitle("Used Seal No.")
                        .setNeutralButton("Close", (dialogInterface, i) -> {
                            dismiss();
                            if (context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        })
                        .setCancelable(false)
                        .show();
                // Showing the alert does not block, so this dismiss runs at once. The alert stays
                // up until its Close button finishes the activity.
                dismiss();
                return;
            } else if (sealStatusValue < 0) {
                new android.app.AlertDialog.Builder(context)
                        .setMessage("Something went wrong! Please try to attend the order again.")
                        .setTitle("Error!")
                        .setIcon(R.drawable.ic_alert_bell)
                        .setNeutralButton("Close", (dialogInterface, i) -> {
                            dismiss();
                            if (context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        })
                        .setCancelable(false)
                        .show();
                dismiss();
                return;
            }


            // The NIC/Node number goes through the same three-way result as the seal, and it is
            // only reached when the seal check returned zero.
            int meterStatusValue = dbhelperINCR.checkIfNICNodeIsUsed(nic_node_no);
            if (meterStatusValue > 0) {
                dbhelperINCR.updateAssignedNICNodeUsed(nic_node_no);
                new android.app.AlertDialog.Builder(context)
                        .setMessage("Meter no. " + nic_node_no + " is already used. Please attend this order again.")
                        .setTitle("Used Meter No.")
                        .setNeutralButton("Close", (dialogInterface, i) -> {
                            dismiss();
                            if (context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        })
                        .setCancelable(false)
                        .show();
                dismiss();
                return;
            } else if(meterStatusValue < 0){
                new android.app.AlertDialog.Builder(context)
                        .setMessage("Something went wrong! Please try to attend the order again.")
                        .setTitle("Error!")
                        .setIcon(R.drawable.ic_alert_bell)
                        .setNeutralButton("Close", (dialogInterface, i) -> {
                            dismiss();
                            if (context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        })
                        .setCancelable(false)
                        .show();
                dismiss();
                return;
            }

            // The seal is reported only when a real seal is chosen. The terminal seal passed is
            // the one read at the start of the accept, or "" while it is the placeholder.
            if (spSuggestedSealNo.getSelectedItemPosition() != 0) {
                seal_no = spSuggestedSealNo.getSelectedItem().toString();
                nicNodeSealChangedListener.sealChanged(seal_no, spTerminalSealNo.getSelectedItemPosition() != 0 ? terminal_seal : "");
            }

            // The dialog closes only after both checks return zero and the seals have been
            // reported.
            dismiss();
        }
    }

    /**
     * Callbacks owned by the caller. sealChanged gets the suggested seal and the terminal seal, or
     * "" for the terminal seal while its spinner is at the placeholder. NicNodeChanged gets the
     * chosen NIC or Node spinner text.
     */
    public interface NicNodeSealChangedListener {
        void sealChanged(String seal_no, String terminal_seal_no);
        void NicNodeChanged(String nic_node_no);
    }

}
