/*
 * Edits the meter details of one SIR record, identified by the lead order number, SIR order number
 * and CA number taken from the launching intent. On first creation it adds a fragment that
 * displays the site inspection, and on every creation it fills the form from SIRGenDbHelper. The
 * meter number is prefilled from the site inspection when no meter number has been saved. Two
 * checkboxes lock each other: one blanks the meter number and the other opens it for editing, and
 * unchecking either restores the site inspection meter number. Saving writes a MeterDetailsModel,
 * clears PDFPrefs, returns RESULT_CODE_CHECK_COMPLETION and closes the activity.
 */
package com.peltavel.easegis.vigilance.activity.SIR;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.peltavel.easegis.R;
import com.peltavel.easegis.vigilance.activity.BaseAppCompatActivity;
import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.model.DisplaySiteInspectionModel;
import com.peltavel.easegis.vigilance.activity.SIR.model.MeterDetailsModel;

import net.cachapa.expandablelayout.ExpandableLayout;

public class meter_details_new extends BaseAppCompatActivity {


    Button btnOk,btnCancel;
    CheckBox checkBox, checkBoxmtr, chkisSeries, chkMeterSeize, chkMeterReplaced;
    EditText EtReading, EtNewMeter, EtNewReading;
    EditText Etrphase, Etyphase, Etbphase, Etnphase;
    EditText Etrphase1, Etyphase1, Etbphase1, Etnphase1;
    EditText etPulse, EtSeconds, EtAccucheck;
    EditText edtMeterNo;
    EditText EtMeterConstant;
    public static final String PDFPREFERENCES = "PDFPrefs";
    SharedPreferences preferences;

    SIRGenDbHelper db;

    String payroll;
    /**
     * These stay null when the intent lacks the extras, and null keys are then passed to every
     * database call.
     */
    String lead_order_no = null, sir_order_no = null, ca_number = null;

    Button sir_generation_display_site_inspection_btn;
    ExpandableLayout sir_generation_display_site_inspection_expandable_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sir_meter_details_new);

        // Views must be bound before the listeners below refer to them.
        initViews();
        if (getIntent() != null) {
            lead_order_no = getIntent().getStringExtra("key_lead_order_no");
            sir_order_no = getIntent().getStringExtra("key_sir_order_no");
            payroll = getIntent().getStringExtra("payroll");
            ca_number = getIntent().getStringExtra("key_ca_no");
        }

        sir_generation_display_site_inspection_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sir_generation_display_site_inspection_expandable_layout.toggle();
            }
        });

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checked blanks the meter number, keeps the field locked and disables the other
                // checkbox. Unchecked restores the site inspection meter number and re-enables the
                // other checkbox.
                if (checkBox.isChecked()) {
                    edtMeterNo.getText().clear();
                    edtMeterNo.setEnabled(false);
                    checkBoxmtr.setEnabled(false);
                } else {
                    edtMeterNo.setText(checkmtr);
                    edtMeterNo.setEnabled(false);
                    checkBoxmtr.setEnabled(true);
                }

            }
        });

        checkBoxmtr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checked blanks the field and unlocks it for manual entry, and disables the first
                // checkbox. Unchecked restores checkmtr and locks the field again.
                if (checkBoxmtr.isChecked()) {
                    edtMeterNo.getText().clear();
                    edtMeterNo.setEnabled(true);
                    checkBox.setEnabled(false);
                } else {
                    edtMeterNo.setText(checkmtr);
                    edtMeterNo.setEnabled(false);
                    checkBox.setEnabled(true);
                }

            }
        });


        db = new SIRGenDbHelper(this);
        preferences = getSharedPreferences(PDFPREFERENCES, MODE_PRIVATE);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // After recreation the fragment manager restores the fragment itself, so adding it only
        // when there is no saved state prevents a second copy.
        if (savedInstanceState == null) {
            displaySiteInspection();
        }
        // Runs on every creation, after db has been set, because it reads through db.
        loadData();
    }

    private void displaySiteInspection() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_display_site_inspection, DisplaySiteInpectionFragment.newInstance(
                lead_order_no, sir_order_no, ca_number
        ));
        fragmentTransaction.commit();
    }

    private void submitData() {
        // Checkboxes are stored as "1" or "0", and every text field is saved as entered, including
        // empty strings.
        String reading = EtReading.getText().toString(), mtrNo = edtMeterNo.getText().toString(), newMeter = EtNewMeter.getText().toString(), isSeries = chkisSeries.isChecked() ? "1" : "0", newReading = EtNewReading.getText().toString(), rLoad = Etrphase.getText().toString(), yLoad = Etyphase.getText().toString(), bLoad = Etbphase.getText().toString(), nLoad = Etnphase.getText().toString(), rLoad1 = Etrphase1.getText().toString(), yLoad1 = Etyphase1.getText().toString(), bLoad1 = Etbphase1.getText().toString(), nLoad1 = Etnphase1.getText().toString(), pCount = etPulse.getText().toString(), pTime = EtSeconds.getText().toString(), metConst = EtMeterConstant.getText().toString(), accuCheck = EtAccucheck.getText().toString(), meterSeize = chkMeterSeize.isChecked() ? "1" : "0", meterReplaced = chkMeterReplaced.isChecked() ? "1" : "0";

        // Marked as filled unless every field is empty and every checkbox unchecked
        String isDataAvailable = "";
        // For example, a form where everything is empty except the meter-seized checkbox gets "1",
        // because meterSeize is then "1".
        if (mtrNo.isEmpty()
                && reading.isEmpty()
                && newMeter.isEmpty()
                && isSeries.equals("0")
                && newReading.isEmpty()
                && rLoad.isEmpty()
                && yLoad.isEmpty()
                && bLoad.isEmpty()
                && nLoad.isEmpty()
                && rLoad1.isEmpty()
                && yLoad1.isEmpty()
                && bLoad1.isEmpty()
                && nLoad1.isEmpty()
                && pCount.isEmpty()
                && pTime.isEmpty()
                && metConst.isEmpty()
                && accuCheck.isEmpty()
                && meterSeize.equals("0")
                && meterReplaced.equals("0")
        ) {
            isDataAvailable = "";
        } else {
            isDataAvailable = "1";
        }

        // The constructor is positional, so the argument order must follow the inline labels
        // exactly.
        MeterDetailsModel meterDetails = new MeterDetailsModel(
                /*is_data_available*/ isDataAvailable,
                /*meter_no*/  mtrNo,
                /*reading*/  reading,
                /*new_meter*/  newMeter,
                /*is_series_meter*/  isSeries,
                /*new_reading*/  newReading,
                /*load_inspection_r*/  rLoad,
                /*load_inspection_y*/  yLoad,
                /*load_inspection_b*/  bLoad,
                /*load_inspection_n*/  nLoad,
                /*load_unauthorised_r*/  rLoad1,
                /*load_unauthorised_y*/  yLoad1,
                /*load_unauthorised_b*/  bLoad1,
                /*load_unauthorised_n*/ nLoad1,
                /*revolution_pulse_count*/  pCount,
                /*revolution_pulse_time*/  pTime,
                /*meterConstant*/ metConst,
                /*accuCheck*/ accuCheck,
                /*seized*/  meterSeize,
                /*replaced*/  meterReplaced
        );

        long flag = db.updateMeterDetails(lead_order_no, sir_order_no, ca_number, meterDetails);
        // A result of -1 means the save failed: the toast is shown and the activity stays open
        // with the form unchanged.
        if (flag == -1) {
            Toast.makeText(this, "Error while saving.", Toast.LENGTH_SHORT).show();
        } else {
            // Clears every key in PDFPrefs, including saveEnabled written by SyncDialog, before
            // reporting completion to the caller.
            preferences.edit().clear().commit();
            setResult(SIR_GENERATION.RESULT_CODE_CHECK_COMPLETION);
            finish();
        }

    }

    /**
     * Holds the site inspection meter number that the checkbox listeners restore. It is set only
     * by loadData, so it stays null when loading fails.
     */
    String checkmtr;

    private void loadData() {
        try {
            DisplaySiteInspectionModel displaySiteInspectionModel = db.fetchDisplaySiteInspection(lead_order_no, sir_order_no, ca_number);
            MeterDetailsModel meterDetails = db.fetchMeterDetails(lead_order_no, sir_order_no, ca_number);
            // With no saved meter details the form keeps its layout defaults.
            if (meterDetails != null) {


                try {
                    // A saved empty meter number falls back to the site inspection value. In both
                    // branches checkmtr comes from the site inspection model, and any exception
                    // here, such as a null model, leaves the field and checkmtr as they were.
                    if (meterDetails.getMeterNo().equals("")) {
                        edtMeterNo.setText(displaySiteInspectionModel.getMeterno());
                        checkmtr = displaySiteInspectionModel.getMeterno().toString();
                    } else {
                        edtMeterNo.setText(meterDetails.getMeterNo());
                        checkmtr = displaySiteInspectionModel.getMeterno().toString();
                    }
                } catch (Exception e) {
                }
                // Any prefilled meter number locks the field until one of the checkboxes changes
                // it.
                if (!edtMeterNo.getText().toString().equals("")) {
                    edtMeterNo.setEnabled(false);
                }
                EtReading.setText(meterDetails.getReading());
                EtNewMeter.setText(meterDetails.getNew_meter());

                try {
                    // Any non-zero number checks the box, for example "2". A null or non-numeric
                    // value throws NumberFormatException and leaves the box unchanged.
                    chkisSeries.setChecked(Integer.parseInt(meterDetails.getIs_series_meter()) != 0);
                } catch (NumberFormatException e) {

                }
                EtNewReading.setText(meterDetails.getNew_reading());
                Etrphase.setText(meterDetails.getLoad_inspection_r());
                Etyphase.setText(meterDetails.getLoad_inspection_y());
                Etbphase.setText(meterDetails.getLoad_inspection_b());
                Etnphase.setText(meterDetails.getLoad_inspection_n());
                Etrphase1.setText(meterDetails.getLoad_unauthorised_r());
                Etyphase1.setText(meterDetails.getLoad_unauthorised_y());
                Etbphase1.setText(meterDetails.getLoad_unauthorised_b());
                Etnphase1.setText(meterDetails.getLoad_unauthorised_n());
                etPulse.setText(meterDetails.getRevolution_pulse_count());
                EtSeconds.setText(meterDetails.getRevolution_pulse_time());
                EtMeterConstant.setText(meterDetails.getMeterConstant());
                EtAccucheck.setText(meterDetails.getAccuCheck());

                try {
                    chkMeterSeize.setChecked(Integer.parseInt(meterDetails.getMeterSeize()) != 0);
                } catch (NumberFormatException e) {

                }
                try {
                    chkMeterReplaced.setChecked(Integer.parseInt(meterDetails.getMeterReplaced()) != 0);
                } catch (NumberFormatException e) {

                }
            }


        } catch (Exception E) {

        }

    }

    /**
     * Must run after setContentView. Several field names differ from their view ids, for example
     * EtAccucheck is bound to EtAccuCheck.
     */
    private void initViews() {

        sir_generation_display_site_inspection_btn = findViewById(R.id.sir_generation_display_site_inspection_btn);
        sir_generation_display_site_inspection_expandable_layout = findViewById(R.id.sir_generation_display_site_inspection_expandable_layout);
        EtReading = findViewById(R.id.EtReading);
        EtNewMeter = findViewById(R.id.EtNewMeter);
        EtNewReading = findViewById(R.id.EtNewReading);
        Etrphase = findViewById(R.id.Etrphase);
        Etyphase = findViewById(R.id.Etyphase);
        Etbphase = findViewById(R.id.Etbphase);
        Etnphase = findViewById(R.id.Etnphase);
        Etrphase1 = findViewById(R.id.Etrphase1);
        Etyphase1 = findViewById(R.id.Etyphase1);
        Etbphase1 = findViewById(R.id.Etbphase1);
        Etnphase1 = findViewById(R.id.Etnphase1);
        etPulse = findViewById(R.id.etPulse);
        EtSeconds = findViewById(R.id.EtSeconds);
        EtMeterConstant = findViewById(R.id.etMeterConstant);
        EtAccucheck = findViewById(R.id.EtAccuCheck);
        chkisSeries = findViewById(R.id.chkisSeries);
        chkMeterSeize = findViewById(R.id.chkMeterSeized);
        chkMeterReplaced = findViewById(R.id.chkMeterReplaced);
        btnOk = findViewById(R.id.btnOk);
        btnCancel = findViewById(R.id.btnCancel);
        edtMeterNo = findViewById(R.id.EtMeterNo);
        checkBox = findViewById(R.id.checkbox_mns);
        checkBoxmtr = findViewById(R.id.checkbox_mtr);

    }
}
