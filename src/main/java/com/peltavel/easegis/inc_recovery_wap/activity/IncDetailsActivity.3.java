package com.peltavel.easegis.inc_recovery_wap.activity;

import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.barcode.BarcodeEditText;
import com.peltavel.easegis.inc_recovery_wap.Model.AssignedMaterials;
import com.peltavel.easegis.inc_recovery_wap.Model.AssignedMeter;
import com.peltavel.easegis.inc_recovery_wap.Model.AssignedSeal;
import com.peltavel.easegis.inc_recovery_wap.Model.AuthPersons;
import com.peltavel.easegis.inc_recovery_wap.Model.FilledOrderDetails;
import com.peltavel.easegis.inc_recovery_wap.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery_wap.Model.MasterModel;
import com.peltavel.easegis.inc_recovery_wap.Model.OrderDataDetails;
import com.peltavel.easegis.inc_recovery_wap.adapter.AssignedMetersAdapter;
import com.peltavel.easegis.inc_recovery_wap.adapter.MultiSelectionSpinner;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;
import com.peltavel.easegis.inc_recovery_wap.dialog.FaceAuthDialog;
import com.peltavel.easegis.inc_recovery_wap.dialog.MeterSealSuggestionDialog;
import com.peltavel.easegis.inc_recovery_wap.dialog.NicNodeSuggestionDialog;
import com.peltavel.easegis.inc_recovery_wap.utils.CameraUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One activity serves as the Play services connection and location callback and as the location
 * settings result callback.
 */
public class IncDetailsActivity extends MyBaseActivity implements GoogleApiClient.ConnectionCallbacks, LocationListener, GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener, ResultCallback<LocationSettingsResult> {
    View layout_zdrp, layout_zdiv;
    public DbhelperINCR dbhelperINCR;
    public String option;
    TextView tvdoldMeterDetails;
    RadioButton rbMeterRemoved;
    BarcodeEditText eddNewMeter, etTerminalCover, etNearestMeterNo;
    EditText eddNewReadingKwh;
    CheckBox cbMeterReplacement;
    Spinner spnLoadDetails, spPending;
    HashMap<String, String> hashClasses;
    IncRecovery incRecoveryData;
    OrderDataDetails orderdata;
    String requiredMeter, assigned_meter_no, assigned_seal_no, assigned_nic_node_no, assigned_terminal_sealno;
    HashMap<String, List<MasterModel>> MapMasterModel;
    BarcodeEditText etNICSeal;

    GoogleApiClient mGoogleApiClient;
    private Context context;
    private List<AuthPersons> personsList;
    private String StartJobTime, EndJobTime;

    @Override
    protected void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }


    /**
     * Builds label/value pairs in display order: customer name and CA number first, then the
     * fields that were filled in. It then opens the review screen, after face authentication where
     * that is required.
     */
    private void showFilledDetailsConfirmation() {

        View layout_zdrp1;
        // ZDIV and ZSIP forms are read from the ZDIV layout; every other option uses the ZDRP
        // layout.
        if (option.contains("ZDIV") || option.contains("ZSIP")) {
            layout_zdrp1 = layout_zdiv;
        } else {
            layout_zdrp1 = layout_zdrp;
        }
        ArrayList<FilledOrderDetails> filledOrderDetails = new ArrayList<>();
        filledOrderDetails.add(new FilledOrderDetails("Customer Name", orderdata.getNAME()));
        filledOrderDetails.add(new FilledOrderDetails("CA number", orderdata.getCONTRACT_ACCOUNT()));
        // Position 0 of spPending means the job was done and the form fields are summarised. Any
        // other position lists only the pending reason.
        if (spPending != null && spPending.getSelectedItemPosition() == 0) {
            if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE) { //Un disable terminal cover
                etTerminalCover.enableEditText(true);
            }
            if (eddNewMeter != null && eddNewMeter.getVisibility() == View.VISIBLE) { //Un disable
                eddNewMeter.enableEditText(true);
            }
            // Saved before the temporary change so that the restore below puts back this exact
            // state rather than forcing it off.
            boolean previousFocusAbility = eddNewReadingKwh.isFocusableInTouchMode();

            if (option.contains("ZDIN") || option.contains("ZDRP") || option.contains("ZDIV-I02") || option.contains("ZDIV-I14") || option.contains("ZDIV-I19") || option.contains("ZDIV-I28") || option.contains("ZDIV-I31")) {
                if (eddNewReadingKwh != null && eddNewReadingKwh.getVisibility() == View.VISIBLE) { //Un disable
                    eddNewReadingKwh.setFocusableInTouchMode(true);
                }
            }
            if (option.contains("ZDIN")) { //Un disable
                if (etNearestMeterNo != null) {
                    etNearestMeterNo.enableEditText(true);
                }
            }
            // In touch mode getFocusables only returns views that can take focus in touch mode,
            // which is why the read-only fields are enabled above and restored below; otherwise
            // their values would be left out of the summary.
            ArrayList<View> viewsFocusables = layout_zdrp1.getFocusables(View.FOCUS_DOWN);
            for (int i = 0; i < viewsFocusables.size(); i++) {
                View view = viewsFocusables.get(i);
                if (view instanceof EditText) {
                    EditText editText = (EditText) view;
                    if (!TextUtils.isEmpty(editText.getText())) {
                        String value = editText.getText().toString();
                        String key = "";
                        if (editText.getParent() instanceof ViewGroup) {
                            // The label is the first child of the field's parent. If that child is
                            // not a TextView, the entry is added with an empty key.
                            View child = ((ViewGroup) editText.getParent()).getChildAt(0);
                            if (child instanceof TextView) {
                                key = ((TextView) child).getText().toString();
                            }
                        }
                        filledOrderDetails.add(new FilledOrderDetails(key, value));
                    }
                }
            }

            // Restores the disabled state right after collection, so only the summary sees these
            // fields as enabled.
            if (option.contains("ZDIN")) {
                if (etNearestMeterNo != null) {
                    etNearestMeterNo.enableEditText(false);
                }
            }
            if (option.contains("ZDIN") || option.contains("ZDRP") || option.contains("ZDIV-I02") || option.contains("ZDIV-I14") || option.contains("ZDIV-I19") || option.contains("ZDIV-I28") || option.contains("ZDIV-I31")) {
                if (eddNewReadingKwh != null && eddNewReadingKwh.getVisibility() == View.VISIBLE) { //disable again
                    eddNewReadingKwh.setFocusableInTouchMode(previousFocusAbility);
                }
            }
            if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE) { //Disable terminal cover again
                etTerminalCover.enableEditText(false);
            }
            if (eddNewMeter != null && eddNewMeter.getVisibility() == View.VISIBLE) { //Disable again
                eddNewMeter.enableEditText(false);
            }

            // For ZREC no spinner values, including load details, are added.
            if (!option.contains("ZREC")) { //spinners are skipped for ZREC
                // getTouchables only walks visible children and reports enabled, clickable views,
                // so hidden spinners are not listed.
                ArrayList<View> views = layout_zdrp1.getTouchables();
                for (int i = 0; i < views.size(); i++) {
                    View view = views.get(i);
                    if (view instanceof Spinner) {
                        Spinner spinner = (Spinner) view;
                        if (spinner.getId() == R.id.spnLoadDetails) {
                            if (hashClasses.size() > 0) {
                                // The TreeMap sorts load classes by key, so {"B":"2","A":"1"}
                                // becomes "A : 1, B : 2, ", and the setLength call removes the
                                // trailing ", ". The size check above ensures there is at least
                                // one pair to trim after.
                                Map<String, String> map = new TreeMap<String, String>(hashClasses);
                                StringBuilder stringBuilder = new StringBuilder();
                                for (Map.Entry<String, String> pair : map.entrySet()) {
                                    String key = pair.getKey();
                                    String value = pair.getValue();
                                    stringBuilder.append(key);
                                    stringBuilder.append(" : ");
                                    stringBuilder.append(value);
                                    stringBuilder.append(", ");
                                }
                                stringBuilder.setLength(stringBuilder.length() - 2);
                                filledOrderDetails.add(new FilledOrderDetails("Load Details", stringBuilder.toString()));
                            }
                        } else {
                            String value = spinner.getSelectedItem().toString();
                            if (spinner instanceof MultiSelectionSpinner) {
                                String selectedItemsAsString = ((MultiSelectionSpinner) spinner).getSelectedItemsAsString();
                                // Multi-selection items are joined with "*"; "X*Y" is shown as "X,
                                // Y". Multi-selection spinners are always listed, even with
                                // nothing chosen.
                                selectedItemsAsString = selectedItemsAsString.replace("*", ", ");
                                String key = "";
                                if (spinner.getParent() instanceof ViewGroup) {
                                    View child = ((ViewGroup) spinner.getParent()).getChildAt(0);
                                    if (child instanceof TextView) {
                                        key = ((TextView) child).getText().toString();
                                    }
                                }
                                filledOrderDetails.add(new FilledOrderDetails(key, selectedItemsAsString));
                            } else if (spinner.getSelectedItemPosition() != 0) {
                                String key = "";
                                if (spinner.getParent() instanceof ViewGroup) {
                                    View child = ((ViewGroup) spinner.getParent()).getChildAt(0);
                                    if (child instanceof TextView) {
                                        key = ((TextView) child).getText().toString();
                                    }
                                }
                                filledOrderDetails.add(new FilledOrderDetails(key, value));
                            }
                        }
                    }
                }
            }

            // The old meter number is listed for ZDRP only when it is shown.
            if (option.contains("ZDRP")) {
                if (tvdoldMeterDetails != null && !TextUtils.isEmpty(tvdoldMeterDetails.getText())) {
                    filledOrderDetails.add(new FilledOrderDetails("Old meter no.", tvdoldMeterDetails.getText().toString()));
                }
            }

            // For ZDRM the radio state is always reported, as "Yes" or "No".
            if (option.contains("ZDRM")) {
                if (rbMeterRemoved != null) {
                    filledOrderDetails.add(new FilledOrderDetails("Meter removed?", rbMeterRemoved.isChecked() ? "Yes" : "No"));
                }
            }

            if(option.contains("ZAMR")){
                if(orderdata!=null) {
                    filledOrderDetails.add(new FilledOrderDetails("Meter No", orderdata.getMETER_NO()));
                }
                // Only activity type Z13 adds the NIC seal entry for ZAMR.
                if(incRecoveryData.getActivity_type().equalsIgnoreCase("Z13")){
                    filledOrderDetails.add(new FilledOrderDetails("Nic Seal", etNICSeal.getText().toString()));
                }
            }

        } else  {
            // The pending spinner's items are MasterModel, and its data is the reason shown.
            String reasonPending = ((MasterModel)spPending.getSelectedItem()).getData();

            filledOrderDetails.add(new FilledOrderDetails("Reason for pending", reasonPending));
        }
        if(this.orderdata.getAllow_Face_Auth() !=null){

            // Face authentication "2" with at least one person opens the confirmation screen only
            // from endJobTime, after StartJobTime and EndJobTime are set. With any other value, or
            // no persons, it opens at once. When getAllow_Face_Auth() is null, neither opens.
            if(this.orderdata.getAllow_Face_Auth().equalsIgnoreCase("2") && personsList.size() > 0){
                FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction(); // start fragment transaction
                // Every person starts the dialog with an empty face image.
                for (AuthPersons authPerson :personsList) {
                    authPerson.setFaceImage("");
                }
                FaceAuthDialog newFragment = new FaceAuthDialog(context, 1, personsList, new FaceAuthDialog.JobTimes() {
                    @Override
                    public void startJobTime(String DateTime) {
                        StartJobTime = DateTime;
                    }

                    @Override
                    public void endJobTime(String DateTime) {
                        EndJobTime = DateTime;
                        Intent intent = new Intent(IncDetailsActivity.this, FilledOrderDetailsActivity.class);
                        intent.putExtra("key_filled_details", filledOrderDetails);
                        // Both paths use the same request code, so one result handler covers them.
                        // A FragmentActivity accepts only request codes that fit in 16 bits, and
                        // 65345 does.
                        startActivityForResult(intent, 65345);
                    }
                }); // create new instance
                newFragment.show(ft, "Tag"); // launch the dialog
            } else {
                Intent intent = new Intent(IncDetailsActivity.this, FilledOrderDetailsActivity.class);
                intent.putExtra("key_filled_details", filledOrderDetails);
                startActivityForResult(intent, 65345);
            }
        }
    }


    /**
     * Fills the new meter and seal fields from the stock assigned to this order, or shows a
     * blocking error when the needed stock is missing.
     */
    private void showAssignedMeterSealDialog() {

        // && binds tighter than ||, so the meter replacement checkbox only gates the ZDIV codes;
        // ZDIN and ZDRP always enter this branch.
        if (option.contains("ZDIN") || option.contains("ZDRP") || (option.contains("ZDIV-I02") || option.contains("ZDIV-I14") || option.contains("ZDIV-I19") || option.contains("ZDIV-I28") || option.contains("ZDIV-I31")) && cbMeterReplacement.isChecked()) {
            // The requirement is looked up only to name the meter type in the error text.
            requiredMeter = dbhelperINCR.getMeterRequirement(orderdata.getORDER_NO(), orderdata.getWORK_CENTER(), orderdata.getDEPOT_NAME());
            AssignedMeter assignedMeter = dbhelperINCR.getAssignedMeterByOrderNo(orderdata.getORDER_NO(), orderdata.getWORK_CENTER(), orderdata.getDEPOT_NAME());
            AssignedSeal assignedSeal = dbhelperINCR.getAssignedSeal();
            // A suggestion needs both a meter and a seal; if either is missing, the error path is
            // taken.
            if (assignedMeter != null && assignedSeal != null) {
                assigned_meter_no =  AssignedMetersAdapter.trimLeadingZeros(assignedMeter.getMeter_no());
                assigned_seal_no = assignedSeal != null ? AssignedMetersAdapter.trimLeadingZeros(assignedSeal.getSeal_no()) : "";
                new MeterSealSuggestionDialog(context, assigned_meter_no, assigned_seal_no, dbhelperINCR,
                        MapMasterModel.get("INC_MASTER_REJECTION_METER"),
                        MapMasterModel.get("INC_MASTER_REJECTION_SEAL"), new MeterSealSuggestionDialog.SealChangedListener() {
                    @Override
                    public void sealChanged(String seal_no) {
                        assigned_seal_no = seal_no;
                        // An empty seal from the dialog leaves the field unchanged but still
                        // clears assigned_seal_no.
                        if (!TextUtils.isEmpty(assigned_seal_no)) {
                            etTerminalCover.setText(assigned_seal_no);
                            etTerminalCover.disableTouch();
                        }
                    }
                }).show();
            } else {

               // An empty requirement takes priority. Otherwise the message names whichever of
               // meter and seal is missing.
               Spanned errorMessage = HtmlCompat.fromHtml(TextUtils.isEmpty(requiredMeter) ? "Meter requirement not available for the order." :
                       (assignedMeter == null && assignedSeal == null ? "You don't have any " + requiredMeter + " assigned meter and seal no." :
                                assignedMeter == null ? "You don't have any " + requiredMeter + " assigned meters." : assignedSeal == null ? "You don't have any assigned seals." : "You don't have any assigned meter or seal no."), 0);

               AlertDialog.Builder  alertDialog = new AlertDialog.Builder(context)
                        .setTitle("Meter/Seal")
                        .setPositiveButton("Close", (dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        })
                        .setMessage(errorMessage)
                       .setCancelable(false);

               // The dialog cannot be cancelled, and Close finishes the activity. For a reopened
               // order no dialog is shown and the screen stays open.
               if(!isOrderReopened()){
                   alertDialog.show();
               }
            }

        }else if (option.contains("ZAMR")) {  //ZAMR
            // Z16 suggests from NODE materials and Z13/Z14 from NIC materials. Both need an
            // assigned seal as well. Any other activity type shows nothing.
            if (incRecoveryData.getActivity_type().equalsIgnoreCase("Z16")) {
                    List<AssignedMaterials> assignedMaterialsND = dbhelperINCR.getAssignedMaterialsND();
                    AssignedSeal assignedSeal = dbhelperINCR.getAssignedSeal();
                    if (assignedMaterialsND != null && assignedSeal != null) {
                        new NicNodeSuggestionDialog(context,
                                MapMasterModel.get("INC_MASTER_REJECTION_METER"),
                                MapMasterModel.get("INC_MASTER_REJECTION_SEAL"), dbhelperINCR,
                                "","","NODE", new NicNodeSuggestionDialog.NicNodeSealChangedListener() {
                            @Override
                            public void sealChanged(String seal_no, String terminal_seal_no) {
                                assigned_seal_no = seal_no;
                                assigned_terminal_sealno = terminal_seal_no;
                                // The terminal seal is written to the NIC seal field only when the
                                // main seal is non-empty.
                                if (!TextUtils.isEmpty(assigned_seal_no)) {
                                    etTerminalCover.setText(assigned_seal_no);
                                    etTerminalCover.disableTouch();
                                    etNICSeal.setText(assigned_terminal_sealno);
                                    etNICSeal.disableTouch();
                                }
                            }
                            @Override
                            public void NicNodeChanged(String nic_node_no) {
                                // An empty node number leaves the previous value and the field
                                // unchanged.
                                if (!TextUtils.isEmpty(nic_node_no)) {
                                    assigned_nic_node_no = nic_node_no;
                                    eddNewMeter.setText(assigned_nic_node_no);
                                }
                            }
                        }).show();
                    } else {
                        Spanned errorMessage = HtmlCompat.fromHtml("You don't have any assigned node/seals no.", 0);
                        AlertDialog.Builder  alertDialog =  new AlertDialog.Builder(context)
                                .setTitle("Node/Seals")
                                .setPositiveButton("Close", (dialog, which) -> {
                                    dialog.dismiss();
                                    finish();
                                })
                                .setMessage(errorMessage).setCancelable(false);
                        if(!isOrderReopened()){
                            alertDialog.show();
                        }
                    }

            } else if(incRecoveryData.getActivity_type().equalsIgnoreCase("Z13")||incRecoveryData.getActivity_type().equalsIgnoreCase("Z14")){
                List<AssignedMaterials> assignedMaterialsNIC = dbhelperINCR.getAssignedMaterialsNIC();
                AssignedSeal assignedSeal = dbhelperINCR.getAssignedSeal();

                if(assignedMaterialsNIC !=null && assignedSeal !=null ) {
                    new NicNodeSuggestionDialog(context, MapMasterModel.get("INC_MASTER_REJECTION_METER"),
                            MapMasterModel.get("INC_MASTER_REJECTION_SEAL") , dbhelperINCR,
                            "","","NIC",new NicNodeSuggestionDialog.NicNodeSealChangedListener() {
                        @Override
                        public void sealChanged(String seal_no,String terminal_no) {
                            assigned_seal_no = seal_no;
                            assigned_terminal_sealno = terminal_no;
                            if (!TextUtils.isEmpty(assigned_seal_no)) {
                                etTerminalCover.setText(assigned_seal_no);
                                etTerminalCover.disableTouch();
                                etNICSeal.setText(assigned_terminal_sealno);
                                etNICSeal.disableTouch();
                            }

                        }
                        @Override
                        public void NicNodeChanged(String nic_no) {
                            if (!TextUtils.isEmpty(nic_no)) {
                                assigned_nic_node_no = nic_no;
                                eddNewMeter.setText(assigned_nic_node_no);
                            }
                        }
                    }).show();

                }else{
                    Spanned errorMessage = HtmlCompat.fromHtml("You don't have any assigned NIC/Seals no.", 0);
                    AlertDialog.Builder  alertDialog =  new AlertDialog.Builder(context)
                            .setTitle("NIC/Seals")
                            .setPositiveButton("Close", (dialog, which) -> {
                                dialog.dismiss();
                                finish();
                            })
                            .setMessage(errorMessage).setCancelable(false);

                    if(!isOrderReopened()){
                        alertDialog.show();
                    }
                }

            }

        }

        // Runs after every branch and uses the fields as they stand now. The seal listeners fire
        // later from the dialog, so this applies the suggested seal first, and a later choice in
        // the dialog replaces it.
        if (!TextUtils.isEmpty(assigned_meter_no)) {
            eddNewMeter.setText(assigned_meter_no);
            eddNewMeter.disableTouch();
        }

        if (!TextUtils.isEmpty(assigned_seal_no)) {
            etTerminalCover.setText(assigned_seal_no);
            etTerminalCover.disableTouch();
        }
    }

        /**
         * Captures at once if the permission is already held; otherwise asks for it with request
         * code 1.
         */
        private void openCamera() {
            if (CameraUtils.checkPermissions(getApplicationContext()))
                captureImage();
            else
                requestCameraPermission(1);
        }

}
