/*
 * Lets the user fill in or edit the inspection details of one SIR, identified by the lead order,
 * SIR order and CA number passed in the intent. onCreate builds the irregularity list from the
 * findings master behind a prompt entry, attaches the site inspection display fragment once, and
 * prefills every field from any saved row. submitData validates the form, copies every field into
 * a model, keeps the stored new SIR number and writes the model back through SIRGenDbHelper. On
 * success the calling screen receives the completion result code and this screen closes.
 */
package com.peltavel.easegis.vigilance.activity.SIR;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.peltavel.easegis.R;
import com.peltavel.easegis.vigilance.activity.BaseAppCompatActivity;
import com.peltavel.easegis.vigilance.activity.SIR.database.InspectionDetailsDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.model.FindingsType;
import com.peltavel.easegis.vigilance.activity.SIR.model.InspectionDetailsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Inspection details section of a SIR: detection and disconnection, log book, seals, the
 * irregularity found (from the findings master) and the section applicable. Saved into the SIR
 * row of the CA number; the SIR screen is told with result 845627.
 */
public class inspection_details_new1 extends BaseAppCompatActivity {

    /**
     * Key of the SIR row read and written here; all three come from the launching intent and are
     * null when an extra is absent.
     */
    private String leadOrderNo, sirOrderNo, caNumber;
    private EditText etDetectionDate, etDisconnectionDate, etDisconnectionTime, etLogbook, etMeterSeal1, etMeterSeal2,
            etMeterSeal3, etVigilanceSeal1, etVigilanceSeal2, etFindingText, etSection;
    private Spinner spIrregularity;
    /**
     * Created once in onCreate and used both to prefill the form and to save it.
     */
    private SIRGenDbHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_details_new1);
        setTitle("Inspection Details");
        leadOrderNo = getIntent().getStringExtra("key_lead_order_no");
        sirOrderNo = getIntent().getStringExtra("key_sir_order_no");
        caNumber = getIntent().getStringExtra("key_ca_no");
        db = new SIRGenDbHelper(this);

        etDetectionDate = findViewById(R.id.EtDetectionDate);
        etDisconnectionDate = findViewById(R.id.EtDisconnectionDate);
        etDisconnectionTime = findViewById(R.id.EtDisconnectionTime);
        etLogbook = findViewById(R.id.EtLogbookNumber);
        etMeterSeal1 = findViewById(R.id.EtMeterSeal1);
        etMeterSeal2 = findViewById(R.id.EtMeterSeal2);
        etMeterSeal3 = findViewById(R.id.EtMeterSeal3);
        etVigilanceSeal1 = findViewById(R.id.EtVigilanceSeal1);
        etVigilanceSeal2 = findViewById(R.id.EtVigilanceSeal2);
        etFindingText = findViewById(R.id.EtFindingText);
        etSection = findViewById(R.id.EtSection);
        spIrregularity = findViewById(R.id.spIrregularity);

        // Position 0 holds a prompt rather than a finding, so finding descriptions start at 1; the
        // prefill below and the check in submitData both rely on this offset.
        List<String> findings = new ArrayList<>();
        findings.add("Irregularity found");
        for (FindingsType f : new InspectionDetailsDbHelper(this).getFindingsTypes()) {
            findings.add(f.getDescription());
        }
        spIrregularity.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, findings));
        // Only on a fresh start, because after recreation the fragment manager restores the
        // fragment itself and adding it again would put a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_display_site_inspection,
                    DisplaySiteInpectionFragment.newInstance(leadOrderNo, sirOrderNo, caNumber)).commit();
        }

        InspectionDetailsModel saved = db.fetchInspectionDetails(leadOrderNo, sirOrderNo, caNumber);
        if (saved != null) {
            etDetectionDate.setText(saved.getDetection_date());
            etDisconnectionDate.setText(saved.getDisconnection_date());
            etDisconnectionTime.setText(saved.getDisconnection_time());
            etLogbook.setText(saved.getLogbook_number());
            etMeterSeal1.setText(saved.getMeter_seal_1());
            etMeterSeal2.setText(saved.getMeter_seal_2());
            etMeterSeal3.setText(saved.getMeter_seal_3());
            etVigilanceSeal1.setText(saved.getVigilance_seal_1());
            etVigilanceSeal2.setText(saved.getVigilance_seal_2());
            etFindingText.setText(saved.getFindingText());
            etSection.setText(saved.getSection());
            // The stored irregularity is matched by its text: a value no longer in the findings
            // master gives -1, and the prompt text gives 0, so in both cases the prompt stays
            // selected.
            int i = findings.indexOf(saved.getIrregularity());
            if (i > 0) spIrregularity.setSelection(i);
        }
        findViewById(R.id.btnOk).setOnClickListener(v -> submitData());
        findViewById(R.id.btnCancel).setOnClickListener(v -> finish());
    }

    private void submitData() {
        // Both checks run before returning, so the user sees the field error and the toast
        // together.
        boolean cont = true;
        if (TextUtils.isEmpty(etDetectionDate.getText().toString().trim())) {
            etDetectionDate.setError("Please enter the date of detection");
            cont = false;
        }
        // Position 0 is the prompt and -1 means nothing is selected, so both count as no
        // irregularity chosen.
        if (spIrregularity.getSelectedItemPosition() <= 0) {
            Toast.makeText(this, "Please select the irregularity found", Toast.LENGTH_SHORT).show();
            cont = false;
        }
        if (!cont) return;
        InspectionDetailsModel model = new InspectionDetailsModel();
        model.setDetection_date(etDetectionDate.getText().toString().trim());
        model.setDisconnection_date(etDisconnectionDate.getText().toString().trim());
        model.setDisconnection_time(etDisconnectionTime.getText().toString().trim());
        model.setLogbook_number(etLogbook.getText().toString().trim());
        model.setMeter_seal_1(etMeterSeal1.getText().toString().trim());
        model.setMeter_seal_2(etMeterSeal2.getText().toString().trim());
        model.setMeter_seal_3(etMeterSeal3.getText().toString().trim());
        model.setVigilance_seal_1(etVigilanceSeal1.getText().toString().trim());
        model.setVigilance_seal_2(etVigilanceSeal2.getText().toString().trim());
        // Saved as the finding description, not a code, which is why onCreate finds the stored
        // value again by text.
        model.setIrregularity(spIrregularity.getSelectedItem().toString());
        model.setFindingText(etFindingText.getText().toString().trim());
        model.setSection(etSection.getText().toString().trim());
        // The new SIR number is not on this form, so the value already stored is read back and
        // carried into the model; with no saved row it becomes an empty string.
        InspectionDetailsModel saved = db.fetchInspectionDetails(leadOrderNo, sirOrderNo, caNumber);
        model.setNew_sir_number(saved == null ? "" : saved.getNew_sir_number());
        // updateInspectionDetails reports failure as -1; any other value counts as saved.
        if (db.updateInspectionDetails(leadOrderNo, sirOrderNo, caNumber, model) != -1) {
            setResult(SIR_GENERATION.RESULT_CODE_CHECK_COMPLETION);
            finish();
        } else {
            Toast.makeText(this, "Error while saving.", Toast.LENGTH_SHORT).show();
        }
    }
}
