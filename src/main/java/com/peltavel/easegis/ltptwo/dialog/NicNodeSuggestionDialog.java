/*
 * Presents a suggested NIC or Node number with a seal and a terminal seal, each picked from a
 * spinner filled with unused items from DbHelperLtp, and reports the choices to a
 * NicNodeSealChangedListener. The type string picks the NIC or Node wording and material list, and
 * the seal spinner is preselected to the seal passed in. Spinner changes go to the listener at
 * once, while Accept runs database checks before the final notification. Reject hands the current
 * values to MeterSealRejectionDialog, and Close or a failed check can also end the host activity.
 */
package com.peltavel.easegis.ltptwo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;

import com.peltavel.easegis.R;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.model.AssignedMaterials;
import com.peltavel.easegis.ltptwo.model.AssignedSeal;
import com.peltavel.easegis.ltptwo.model.MasterModel;

import java.util.List;

public class NicNodeSuggestionDialog extends Dialog implements View.OnClickListener {

    Button btnAccept, btnReject, btnClose;
    Spinner spSuggestedNic_NodeNo, spSuggestedSealNo, spTerminalSealNo;
    private Context context;
    private List<MasterModel> meterRejectionReasonList;
    private List<MasterModel> sealRejectionReasonList;
    private DbHelperLtp dbHelperLtp;
    /**
     * nic_node_no and seal_no start from the constructor values and are overwritten by spinner
     * selections and by Accept, so Accept and Reject use whichever value was set last.
     * terminal_seal stays null until a seal spinner or Accept sets it.
     */
    private String nic_node_no, seal_no, type, terminal_seal;
    private NicNodeSealChangedListener nicNodeSealChangedListener;
    private TextView titleTV, descriptionTV, meterTextTV;
    private LinearLayout niclSealLL;

    public NicNodeSuggestionDialog(@NonNull Context context, List<MasterModel> reasonList, List<MasterModel> sealRejectionList, DbHelperLtp dbHelperLtp, String nic_node_no, String seal_no, String type, NicNodeSealChangedListener nicNodeSealChangedListener) {
        super(context);
        this.context = context;
        this.meterRejectionReasonList = reasonList;
        this.sealRejectionReasonList = sealRejectionList;
        this.dbHelperLtp = dbHelperLtp;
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

        // Back presses and outside taps cannot close the dialog, so it ends only through Accept,
        // Reject, Close or an alert raised by Accept.
        setCancelable(false);

        btnAccept.setOnClickListener(this);
        btnReject.setOnClickListener(this);
        btnClose.setOnClickListener(this);

        List<AssignedSeal> unUsedSealsList = dbHelperLtp.getUnusedSeals();
        // The placeholder at index 0 makes position 0 mean no seal chosen. Each listener and the
        // Accept check rely on that index.
        unUsedSealsList.add(0, new AssignedSeal("--Select--", null, null, false, false, null, null));
        ArrayAdapter<AssignedSeal> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, unUsedSealsList);
        spSuggestedSealNo.setAdapter(arrayAdapter);

        // The terminal spinner gets its own list from a second query, with its own placeholder at
        // index 0.
        List<AssignedSeal> unUsedTerminalSealsList = dbHelperLtp.getUnusedSeals();
        unUsedTerminalSealsList.add(0, new AssignedSeal("--Select--", null, null, false, false, null, null));
        ArrayAdapter<AssignedSeal> arrayTerminalAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, unUsedTerminalSealsList);
        spTerminalSealNo.setAdapter(arrayTerminalAdapter);
        // The match ignores case, so "nic" also counts. Any other type, the Node case included,
        // goes to the else branch, and only the NIC branch makes the seal row layout visible.
        if (type.equalsIgnoreCase("NIC")) {
            titleTV.setText("NIC");
            descriptionTV.setText("Please use following NIC and seal :- ");
            meterTextTV.setText("NIC");
            niclSealLL.setVisibility(View.VISIBLE);
            List<AssignedMaterials> unUsedNicList = dbHelperLtp.getAssignedMaterialsUnusedNIC();
            // The array has one extra slot for the placeholder, so unused item i lands at i + 1.
            // With two unused items A and B it becomes ["--Select--", A, B], and spinner position
            // n shows list item n - 1.
            String[] nicList = new String[unUsedNicList.size() + 1];
            nicList[0] = "--Select--";
            for (int i = 0; i < unUsedNicList.size(); i++) {
                nicList[i + 1] = unUsedNicList.get(i).getMeter_no();
            }
            unUsedNicList.add(0, new AssignedMaterials("--Select--", null, null, false, false, null, null, null));
            ArrayAdapter<String> arrayAdapterNic = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, nicList);
            spSuggestedNic_NodeNo.setAdapter(arrayAdapterNic);
        } else {
            titleTV.setText("Node");
            descriptionTV.setText("Please use following Node and seal :- ");
            meterTextTV.setText("Node");
            // Same layout as the NIC branch, but filled from the unused Node materials.
            List<AssignedMaterials> unUsedNicList = dbHelperLtp.getAssignedMaterialsUnusedND();
            String[] nicList = new String[unUsedNicList.size() + 1];
            nicList[0] = "--Select--";
            for (int i = 0; i < unUsedNicList.size(); i++) {
                nicList[i + 1] = unUsedNicList.get(i).getMeter_no();
            }
            unUsedNicList.add(0, new AssignedMaterials("--Select--", null, null, false, false, null, null, null));
            ArrayAdapter<String> arrayAdapterNic = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, nicList);
            spSuggestedNic_NodeNo.setAdapter(arrayAdapterNic);
        }

        // count ends as the index of the seal passed in, within the list that already holds the
        // placeholder. For [placeholder, S1, S2] with seal_no S2, the loop breaks at 2.
        int count = 0;
        for (AssignedSeal suggestedSeal : unUsedSealsList) {
            if (suggestedSeal.getSeal_no().equals(seal_no)) {
                break;
            }
            count++;
        }
        // no matching seal: fall back to the first entry
        if (count == unUsedSealsList.size()) {
            count = 0;
        }

        spSuggestedSealNo.setSelection(count);

        // The seal spinner stays editable only when EASEGIS_SEAL_DROPDOWN_ENABLE in
        // wap_config_pref is exactly "1", which is also the default when the key is absent. Any
        // other value locks it on the preselected seal.
        SharedPreferences wap_config_pref = context.getSharedPreferences("wap_config_pref", Context.MODE_PRIVATE);
        String seal_dropdown_enable = wap_config_pref.getString("EASEGIS_SEAL_DROPDOWN_ENABLE", "1");
        spSuggestedSealNo.setEnabled(seal_dropdown_enable.equals("1"));

        spSuggestedSealNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the placeholder, so choosing it sends nothing to the listener and
                // leaves seal_no as it was.
                if (i != 0) {
                    // Both seals are read and sent together, so the listener always receives the
                    // current pair, whichever spinner changed. A terminal seal still at the
                    // placeholder is sent as "".
                    seal_no = spSuggestedSealNo.getSelectedItem().toString();
                    terminal_seal = spTerminalSealNo.getSelectedItemPosition() != 0 ? spTerminalSealNo.getSelectedItem().toString() : "";
                    nicNodeSealChangedListener.sealChanged(seal_no, terminal_seal);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spTerminalSealNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // Unlike the seal listener, this one reads the suggested seal without checking its
                // position, then sends the pair.
                if (i != 0) {
                    seal_no = spSuggestedSealNo.getSelectedItem().toString();
                    terminal_seal = spTerminalSealNo.getSelectedItem().toString();
                    nicNodeSealChangedListener.sealChanged(seal_no, terminal_seal);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spSuggestedNic_NodeNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only a real NIC or Node number reaches the listener. The new value also becomes
                // the one Accept checks and Reject passes on.
                if (i != 0) {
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
        // Accept checks in this order: a chosen seal, identical seals, then whether the seal is used, then
        // whether the NIC/Node is used. Each failure shows an alert and stops. Only when all pass
        // is the listener notified.
        int id = view.getId();
        // Both values are read first, so seal_no and terminal_seal hold the string form of the
        // selected items, placeholder included, when the checks below run.
        if (id == R.id.btn_accept) {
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
            // Equal numbers, compared without case, end the flow. The alert cannot be cancelled,
            // and its Close dismisses both dialogs and also finishes the host when the context is
            // an Activity.
            if (seal_no.equalsIgnoreCase(terminal_seal)) {
                Spanned sealChangedAlert = HtmlCompat.fromHtml("NIC and Terminal seal are same", HtmlCompat.FROM_HTML_MODE_LEGACY);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                dialogBuilder.setTitle("NIC/Seals")
                        .setPositiveButton("Close", (dialog, i) -> {
                            dialog.dismiss();
                            dismiss();
                            if (context instanceof Activity)
                                ((Activity) context).finish();
                        })
                        .setMessage(sealChangedAlert)
                        .setCancelable(false)
                        .show();
                return;
            }

            // checkIfSealIsUsed is read as three cases: above 0 means used, below 0 means the
            // check failed, and 0 lets Accept go on to the NIC/Node check.
            int sealIsUsedResult = dbHelperLtp.checkIfSealIsUsed(seal_no);
            if (sealIsUsedResult > 0) {
                // A used seal is marked through updateAssignedSealUsed before the alert. This
                // dialog is then dismissed at once while the alert stays up, and the alert's Close
                // finishes the host activity.
                dbHelperLtp.updateAssignedSealUsed(seal_no);
                new android.app.AlertDialog.Builder(context)
                        .setMessage("Seal no. " + seal_no + " is already used. Please attend this order again.").setTitle("Used Seal No.")
                        .setNeutralButton("Close", (dialog, i) -> {
                            dismiss();
                            if (context instanceof Activity)
                                ((Activity) context).finish();
                        })
                        .setCancelable(false)
                        .show();
                dismiss();
                return;
            } else if (sealIsUsedResult < 0) {
                new android.app.AlertDialog.Builder(context)
                        .setMessage("Something went wrong! Please try to attend the order again.").setTitle("Error!")
                        .setIcon(R.drawable.ic_alert_bell)
                        .setNeutralButton("Close", (dialog, i) -> {
                            dismiss();
                            if (context instanceof Activity)
                                ((Activity) context).finish();
                        })
                        .setCancelable(false)
                        .show();
                dismiss();
                return;
            }

            // The same three-way result applies to nic_node_no, which is the constructor value
            // unless the NIC/Node spinner changed it.
            int NodeIsUsedResult = dbHelperLtp.checkIfNICNodeIsUsed(nic_node_no);
            if (NodeIsUsedResult > 0) {
                dbHelperLtp.updateAssignedNICNodeUsed(nic_node_no);
                new android.app.AlertDialog.Builder(context)
                        .setMessage("Meter no. " + nic_node_no + " is already used. Please attend this order again.").setTitle("Used Meter No.")
                        .setNeutralButton("Close", (dialog, i) -> {
                            dismiss();
                            if (context instanceof Activity)
                                ((Activity) context).finish();
                        })
                        .setCancelable(false)
                        .show();
                dismiss();
                return;
            } else if (NodeIsUsedResult < 0) {
                new android.app.AlertDialog.Builder(context)
                        .setMessage("Something went wrong! Please try to attend the order again.").setTitle("Error!")
                        .setIcon(R.drawable.ic_alert_bell)
                        .setNeutralButton("Close", (dialog, i) -> {
                            dismiss();
                            if (context instanceof Activity)
                                ((Activity) context).finish();
                        })
                        .setCancelable(false)
                        .show();
                dismiss();
                return;
            }
            // The listener is notified only for a real seal, never for the placeholder at position
            // 0. A terminal seal still at the placeholder is sent as "".
            if (spSuggestedSealNo.getSelectedItemPosition() != 0) {
                seal_no = spSuggestedSealNo.getSelectedItem().toString();
                nicNodeSealChangedListener.sealChanged(seal_no, spTerminalSealNo.getSelectedItemPosition() != 0 ? terminal_seal : "");
            }
            dismiss();
        } else if (id == R.id.btn_reject) {
            // This dialog closes first, then the rejection dialog opens with the current number,
            // seal, both reason lists and the type.
            dismiss();
            new MeterSealRejectionDialog(context, nic_node_no, seal_no, dbHelperLtp, meterRejectionReasonList, sealRejectionReasonList, type).show();
        } else if (id == R.id.btn_close) {
            // Close does not notify the listener. It only ends the dialog and, when the context is
            // an Activity, the activity too.
            dismiss();
            if (context instanceof Activity)
                ((Activity) context).finish();
        }
    }

    /**
     * sealChanged receives the seal and terminal seal as a pair, from either seal spinner and from
     * Accept. NicNodeChanged receives each real NIC or Node selection.
     */
    public interface NicNodeSealChangedListener {
        void sealChanged(String seal, String terminal_seal);

        void NicNodeChanged(String nic_node_no);
    }
}
