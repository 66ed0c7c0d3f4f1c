/*
 * Edits the consumer details section of one SIR, found by the CA number in the intent. On create
 * it fills the relation spinner from ConsumerDetailDbHelper after a placeholder first entry. On a
 * fresh start it also adds the site inspection summary fragment. It then loads any values saved in
 * the SIR row into the fields. Saving checks the form and writes the section back through
 * SIRGenDbHelper. The row's status, date and coordinates are carried over unchanged, and a save
 * that succeeds returns RESULT_CODE_CHECK_COMPLETION.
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
import com.peltavel.easegis.vigilance.activity.SIR.database.ConsumerDetailDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.model.ConsumerDetailModel;
import com.peltavel.easegis.vigilance.activity.SIR.model.RelationWithCustomer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Consumer details section of a SIR: who was met at the premises (occupier, contact numbers,
 * who acknowledged the inspection, relation to the customer, gender, age). Saved into the SIR row
 * of the CA number; the SIR screen is told with result 845627.
 */
public class consumer_details_new extends BaseAppCompatActivity {

    /** The first entry of each list names the list and stands for "nothing chosen". */
    private static final List<String> GENDERS = Arrays.asList("Gender", "Male", "Female", "Other");
    private static final List<String> AGES = Arrays.asList("Age category", "Below 18", "18 - 40", "41 - 60", "Above 60");

    private String leadOrderNo, sirOrderNo, caNumber;
    private EditText etOccupierName, etContact, etContact2, etAcknowledgedBy;
    private Spinner spRelation, spGender, spAge;
    /**
     * One helper serves the whole life of the screen, both to prefill the form and to save it.
     */
    private SIRGenDbHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumer_details_new);
        setTitle("Consumer Details");
        leadOrderNo = getIntent().getStringExtra("key_lead_order_no");
        sirOrderNo = getIntent().getStringExtra("key_sir_order_no");
        caNumber = getIntent().getStringExtra("key_ca_no");
        db = new SIRGenDbHelper(this);

        etOccupierName = findViewById(R.id.EtOccupierName);
        etContact = findViewById(R.id.EtOccupierContact);
        etContact2 = findViewById(R.id.EtOccupierContact2);
        etAcknowledgedBy = findViewById(R.id.EtAcknowledgedBy);
        spRelation = findViewById(R.id.spRelation);
        spGender = findViewById(R.id.spGender);
        spAge = findViewById(R.id.spAgeCategory);

        List<String> relations = new ArrayList<>();
        relations.add("Relation with customer");
        for (RelationWithCustomer r : new ConsumerDetailDbHelper(this).getRelations()) {
            relations.add(r.getDescription());
        }
        spRelation.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, relations));
        spGender.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, GENDERS));
        spAge.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, AGES));
        // This runs only on a first start. After the activity is recreated, the fragment manager
        // restores the fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_display_site_inspection,
                    DisplaySiteInpectionFragment.newInstance(leadOrderNo, sirOrderNo, caNumber)).commit();
        }

        // The lookup uses only the CA number; when there is no row the form stays blank.
        ConsumerDetailModel saved = db.fetchConsumerDetails(leadOrderNo, sirOrderNo, caNumber);
        if (saved != null) {
            etOccupierName.setText(saved.getOccupier_name());
            etContact.setText(saved.getOccupier_contact_number());
            etContact2.setText(saved.getOccupier_contact_number2());
            etAcknowledgedBy.setText(saved.getAcknowledged_by());
            // If the saved text is not in the list, or equals the placeholder, the spinner stays
            // on the placeholder.
            select(spRelation, relations, saved.getRelation_with_customer());
            select(spGender, GENDERS, saved.getGender());
            select(spAge, AGES, saved.getAge_category());
        }
        findViewById(R.id.btnOk).setOnClickListener(v -> submitData());
        findViewById(R.id.btnCancel).setOnClickListener(v -> finish());
    }

    /**
     * Selects the saved value by its index in the list. indexOf gives -1 for a value that is not
     * there and 0 for the placeholder, and both are ignored. For example, "Female" in GENDERS is
     * index 2, so position 2 is selected.
     */
    private void select(Spinner spinner, List<String> items, String value) {
        int i = items.indexOf(value);
        if (i > 0) spinner.setSelection(i);
    }

    private void submitData() {
        // Every check runs before returning, so all errors show at once rather than only the
        // first.
        boolean cont = true;
        String name = etOccupierName.getText().toString().trim();
        String contact = etContact.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            etOccupierName.setError("Please enter the occupier name");
            cont = false;
        }
        // Only the trimmed length of the first number is checked. For example, "98765 43210" is 11
        // characters and fails. The second number is not checked at all.
        if (contact.length() != 10) {
            etContact.setError("Please enter a 10 digit contact number");
            cont = false;
        }
        // Position 0 is the placeholder, and -1 means nothing is selected; both are refused.
        if (spRelation.getSelectedItemPosition() <= 0) {
            Toast.makeText(this, "Please select the relation with the customer", Toast.LENGTH_SHORT).show();
            cont = false;
        }
        if (!cont) return;
        // The row is read again so the fields this screen does not edit (status, date, latitude,
        // longitude) are written back with their stored values. When there is no row they become
        // empty strings.
        ConsumerDetailModel saved = db.fetchConsumerDetails(leadOrderNo, sirOrderNo, caNumber);
        // A placeholder gender or age is stored as an empty string, not as the list title. The
        // relation has already passed the check, so its text is stored as it is.
        ConsumerDetailModel model = new ConsumerDetailModel(name, contact, etContact2.getText().toString().trim(),
                etAcknowledgedBy.getText().toString().trim(), spRelation.getSelectedItem().toString(),
                spGender.getSelectedItemPosition() > 0 ? spGender.getSelectedItem().toString() : "",
                spAge.getSelectedItemPosition() > 0 ? spAge.getSelectedItem().toString() : "",
                saved == null ? "" : saved.getSir_status(), saved == null ? "" : saved.getSir_date(),
                saved == null ? "" : saved.getLatitude(), saved == null ? "" : saved.getLongititude());
        // -1 means no SIR row has this CA number, so nothing was saved and the screen stays open.
        if (db.updateConsumerDetails(leadOrderNo, sirOrderNo, caNumber, model) != -1) {
            setResult(SIR_GENERATION.RESULT_CODE_CHECK_COMPLETION);
            finish();
        } else {
            Toast.makeText(this, "Error while saving.", Toast.LENGTH_SHORT).show();
        }
    }
}
