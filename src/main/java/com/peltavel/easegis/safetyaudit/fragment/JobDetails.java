/*
 * Shows the job-details form of a safety audit: site address, whether a senior person is on site,
 * whether a permit was issued and why not, the permit type, and a job type drawn from database
 * rows. onCreateView binds the views, registers this fragment as listener for every radio button
 * and fills both spinners; onCheckedChanged then shows or hides the reason inputs as answers
 * change. saveData copies the form into the SafetyAuditModel of a hosting
 * SafetyAuditDetailsActivity, marks invalid fields and ends with isMandatoryFilled, which can also
 * be called alone as a silent check. Both need the views bound by onCreateView first.
 */
package com.peltavel.easegis.safetyaudit.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.peltavel.easegis.R;
import com.peltavel.easegis.safetyaudit.activity.SafetyAuditDetailsActivity;
import com.peltavel.easegis.safetyaudit.db.DBHelper;
import com.peltavel.easegis.safetyaudit.model.JobType;
import com.peltavel.easegis.safetyaudit.model.SafetyAuditModel;
import com.peltavel.easegis.safetyaudit.utils.EmptyTextWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * One listener serves all seven radio buttons and tells them apart by view id.
 */
public class JobDetails extends Fragment implements CompoundButton.OnCheckedChangeListener {

    private DBHelper dbHelper;

    private AppCompatSpinner spPermitToWorkIssued, spJob;

    private AppCompatRadioButton rbYesAvailabilityOfSrPersonOnSite, rbNoAvailabilityOfSrPersonOnSite, rbNaAvailabilityOfSrPersonOnSite,
            rbYesPermitToWorkIssued, rbNoPermitToWorkIssued, rbPermit, rbCautionPermit;

    private RadioGroup rgYesAvailabilityOfSrPersonOnSite, rgYesPermitToWorkIssued, rgJobType;

    private TextInputLayout tilSiteDetails;
    private EditText etPermitToWorkIssued;
    private TextInputEditText etSiteDetails;
    private EditText etAvailabilityOfSrPersonOnSite;
    private TextView tvJobDescription;
    /**
     * Holds the database job types with a placeholder inserted at index 0, so spinner position 0
     * means no job chosen.
     */
    List<JobType> lst_jobType = null;
    ArrayAdapter<JobType> JobTypeAdapter;

    /**
     * The zone colour is only placed in the arguments bundle under "key_zone_color"; no code here
     * reads it back.
     */
    public static JobDetails newInstance(int zoneColor) {
        Bundle args = new Bundle();
        args.putInt("key_zone_color", zoneColor);
        JobDetails fragment = new JobDetails();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_safety_job_details, container, false);
        initView(rootView);

        rbYesAvailabilityOfSrPersonOnSite.setOnCheckedChangeListener(this);
        rbNoAvailabilityOfSrPersonOnSite.setOnCheckedChangeListener(this);
        rbNaAvailabilityOfSrPersonOnSite.setOnCheckedChangeListener(this);
        rbYesPermitToWorkIssued.setOnCheckedChangeListener(this);
        rbNoPermitToWorkIssued.setOnCheckedChangeListener(this);
        rbCautionPermit.setOnCheckedChangeListener(this);
        rbPermit.setOnCheckedChangeListener(this);

        dbHelper = DBHelper.getInstance(getActivity());
        final List<String> listPermitToWorkIssued = new ArrayList<>();
        // Position 0 is the "nothing chosen" state: saveData stores an empty reason for it and
        // both validators reject it while the spinner is visible.
        listPermitToWorkIssued.add("-- Select --");
        listPermitToWorkIssued.add("Permit book not at site");
        listPermitToWorkIssued.add("Unable to read english");
        listPermitToWorkIssued.add("Permit book available but forgot to take permit");
        listPermitToWorkIssued.add("Checklist / Record  not filled");
        // This entry must stay last, because the selection listener opens the free-text box only
        // for index size() - 1.
        listPermitToWorkIssued.add("Others - free text");
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_dropdown_item_1line, listPermitToWorkIssued);
        spPermitToWorkIssued.setAdapter(arrayAdapter);
        spPermitToWorkIssued.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // With six entries, picking index 5 ("Others - free text") shows the box, and any
                // other pick, the placeholder included, hides it again.
                etPermitToWorkIssued.setVisibility(i == listPermitToWorkIssued.size() - 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // JobType
        lst_jobType = dbHelper.getJobTypeData();
        // The placeholder goes at index 0 so that position 0 means nothing chosen; this needs
        // getJobTypeData to return a list that accepts insertion.
        lst_jobType.add(0,new JobType("-1","-- Select --"));
        JobTypeAdapter = new ArrayAdapter<JobType>(getActivity(), android.R.layout.simple_list_item_1,lst_jobType);
        spJob.setAdapter(JobTypeAdapter);
        etSiteDetails.addTextChangedListener(new EmptyTextWatcher(etSiteDetails, tilSiteDetails));
        return rootView;
    }

    /**
     * Acts only on the checked event, because a radio group also reports the button it unchecks,
     * and clearCheck below fires unchecked events that must be ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            switch (compoundButton.getId()) {
                case R.id.rb_yes_availability_of_sr_person_on_site:
                case R.id.rb_na_availability_of_sr_person_on_site:
                    etAvailabilityOfSrPersonOnSite.setVisibility(View.GONE);
                    break;
                case R.id.rb_no_availability_of_sr_person_on_site:
                    etAvailabilityOfSrPersonOnSite.setVisibility(View.VISIBLE);
                    SafetyAuditDetailsActivity.showKeyboard(etAvailabilityOfSrPersonOnSite);
                    break;
                case R.id.rb_yes_permit_to_work_issued:
                    // Going back to the placeholder makes saveData store an empty reason, so a
                    // reason picked before the answer turned to Yes is not kept.
                    spPermitToWorkIssued.setSelection(0);
                    spPermitToWorkIssued.setVisibility(View.GONE);
                    etPermitToWorkIssued.setVisibility(View.GONE);
                    break;
                case R.id.rb_no_permit_to_work_issued:
                    spPermitToWorkIssued.setVisibility(View.VISIBLE);
                    break;
                // For a normal permit N/A is not offered, so the senior-person answer is cleared
                // and must be given again, and the reason box is hidden.
                case R.id.rb_permit:
                    rbNaAvailabilityOfSrPersonOnSite.setVisibility(View.GONE);
                    rgYesAvailabilityOfSrPersonOnSite.clearCheck();
                    etAvailabilityOfSrPersonOnSite.setVisibility(View.GONE);
                    break;
                // A caution permit offers N/A again; the earlier answer is still cleared so it is
                // re-chosen against the new options.
                case R.id.rb_caution_permit:
                    rbNaAvailabilityOfSrPersonOnSite.setVisibility(View.VISIBLE);
                    rgYesAvailabilityOfSrPersonOnSite.clearCheck();
                    etAvailabilityOfSrPersonOnSite.setVisibility(View.GONE);
                    break;
            }

        }
    }

    /**
     * Writes into the model before validating, so even a form that fails still has its current
     * values stored; returns true only when the field checks here and isMandatoryFilled both pass.
     */
    public boolean saveData() {
        if (getActivity() instanceof SafetyAuditDetailsActivity) {
            SafetyAuditModel safetyAuditModel = ((SafetyAuditDetailsActivity) getActivity()).getSafetyAuditModel();
            safetyAuditModel.setJOB_DESCRIPTION(tvJobDescription.getText().toString());
            safetyAuditModel.setSITE_ADDRESS(etSiteDetails.getText().toString());
            // Stored codes are "3" for N/A, "1" for Yes, and "2" for No and also for no answer at
            // all.
            if (rbNaAvailabilityOfSrPersonOnSite.isChecked()) {
                safetyAuditModel.setIS_SENIOR_PERSON_AVAILABLE("3");
            } else
                safetyAuditModel.setIS_SENIOR_PERSON_AVAILABLE(rbYesAvailabilityOfSrPersonOnSite.isChecked() ? "1" : "2");
            // Empty only for Yes; for No, N/A or no answer it takes whatever text the reason box
            // holds, visible or not.
            safetyAuditModel.setREASON_SENIOR_PERSON_NOT_AVAILABLE(rbYesAvailabilityOfSrPersonOnSite.isChecked() ? "" : etAvailabilityOfSrPersonOnSite.getText().toString());
            safetyAuditModel.setIS_PERMIT_ISSUED(rbYesPermitToWorkIssued.isChecked() ? "1" : "2");
            // Placeholder gives "", a visible free-text box gives its text, and otherwise the
            // item's label is stored, e.g. choosing "Unable to read english" saves that string.
            safetyAuditModel.setREASON_PERMIT_NOT_ISSUED(spPermitToWorkIssued.getSelectedItemPosition() == 0 ? ""
                    : etPermitToWorkIssued.getVisibility() == View.VISIBLE ? etPermitToWorkIssued.getText().toString()
                    : spPermitToWorkIssued.getSelectedItem().toString());
            // Any state other than rbPermit checked, including neither being checked, saves
            // "CAUTION PERMIT".
            safetyAuditModel.setPERMIT_TYPE(rbPermit.isChecked() ? "PERMIT" : "CAUTION PERMIT");
            // At position 0 this saves the placeholder's job name.
            safetyAuditModel.setJOB_TYPE(((JobType) spJob.getSelectedItem()).getJobName());
        }
        // Every failing field is marked in one pass rather than stopping at the first error.
        boolean validated = true;
        if (TextUtils.isEmpty(etSiteDetails.getText())) {
            tilSiteDetails.setError("Please fill " + etSiteDetails.getHint());
            validated = false;
        } else tilSiteDetails.setError(null);
        if (etAvailabilityOfSrPersonOnSite.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etAvailabilityOfSrPersonOnSite.getText())) {
            etAvailabilityOfSrPersonOnSite.setError("Please fill " + etAvailabilityOfSrPersonOnSite.getHint());
            validated = false;
        }
        if (etPermitToWorkIssued.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etPermitToWorkIssued.getText())) {
            etPermitToWorkIssued.setError("Please fill " + etPermitToWorkIssued.getHint());
            validated = false;
        }
        // Marking the spinners goes through getSelectedView and a cast; an exception here is
        // printed and the result reached so far is kept.
        try {
            if (spPermitToWorkIssued.getVisibility() == View.VISIBLE && spPermitToWorkIssued.getSelectedItemPosition() == 0) {
                // Only the displayed row's TextView is changed; the adapter data stays the same,
                // so the red "Select" text holds until the row is redrawn.
                TextView errorText = (TextView) spPermitToWorkIssued.getSelectedView();
                errorText.setError(""); // just to highlight that this is an error
                errorText.setTextColor(Color.RED); //just to highlight that this is an error
                errorText.setText("Select");
                validated = false;
            }
            if (spJob.getSelectedItemPosition() == 0) {
                TextView errorText = (TextView) spJob.getSelectedView();
                errorText.setError(""); // just to highlight that this is an error
                errorText.setTextColor(Color.RED); //just to highlight that this is an error
                errorText.setText("Select");
                validated = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the field checks pass, the result comes from isMandatoryFilled, which also shows a
        // toast when something is still missing.
        return validated ? isMandatoryFilled(false) : validated;
    }

    /**
     * Rechecks the same fields from view state without marking them, and also requires every radio
     * group to have an answer, which saveData does not check on its own; isSwipe true suppresses
     * the toast.
     */
    public boolean isMandatoryFilled(boolean isSwipe) {
        boolean isFilled = true;
        try {
            // This assignment replaces the initial true, and each later check can only turn it to
            // false.
            isFilled = !TextUtils.isEmpty(etSiteDetails.getText());
            if (etAvailabilityOfSrPersonOnSite.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etAvailabilityOfSrPersonOnSite.getText()))
                isFilled = false;
            if (spPermitToWorkIssued.getVisibility() == View.VISIBLE && spPermitToWorkIssued.getSelectedItemPosition() == 0)
                isFilled = false;
            if (etPermitToWorkIssued.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etPermitToWorkIssued.getText()))
                isFilled = false;
            // A RadioGroup reports -1 when none of its buttons is checked.
            if (rgYesAvailabilityOfSrPersonOnSite.getCheckedRadioButtonId() == -1)
                isFilled = false;
            if (rgYesPermitToWorkIssued.getCheckedRadioButtonId() == -1)
                isFilled = false;
            if (rgJobType.getCheckedRadioButtonId() == -1)
                isFilled = false;
            if (spJob.getSelectedItemPosition() == 0)
                isFilled = false;

            if (!isFilled && !isSwipe)
                Toast.makeText(getActivity(), "Please check all radio buttons in Job Details tab.", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isFilled;
    }

    /**
     * Must run before anything else in onCreateView, since the listener and adapter setup
     * dereference these fields.
     */
    private void initView(View rootView) {
        etPermitToWorkIssued = (EditText) rootView.findViewById(R.id.et_permit_to_work_issued);
        etSiteDetails = (TextInputEditText) rootView.findViewById(R.id.et_site_details);
        rbYesAvailabilityOfSrPersonOnSite = (AppCompatRadioButton) rootView.findViewById(R.id.rb_yes_availability_of_sr_person_on_site);
        rbNoAvailabilityOfSrPersonOnSite = (AppCompatRadioButton) rootView.findViewById(R.id.rb_no_availability_of_sr_person_on_site);
        rbNaAvailabilityOfSrPersonOnSite = (AppCompatRadioButton) rootView.findViewById(R.id.rb_na_availability_of_sr_person_on_site);
        etAvailabilityOfSrPersonOnSite = (EditText) rootView.findViewById(R.id.et_availability_of_sr_person_on_site);
        rbYesPermitToWorkIssued = (AppCompatRadioButton) rootView.findViewById(R.id.rb_yes_permit_to_work_issued);
        rbNoPermitToWorkIssued = (AppCompatRadioButton) rootView.findViewById(R.id.rb_no_permit_to_work_issued);
        rbPermit = (AppCompatRadioButton) rootView.findViewById(R.id.rb_permit);
        rbCautionPermit = (AppCompatRadioButton) rootView.findViewById(R.id.rb_caution_permit);
        spPermitToWorkIssued = (AppCompatSpinner) rootView.findViewById(R.id.sp_permit_to_work_issued);
        tilSiteDetails = (TextInputLayout) rootView.findViewById(R.id.til_site_details);
        tvJobDescription = (TextView) rootView.findViewById(R.id.tv_job_description);
        rgYesAvailabilityOfSrPersonOnSite = (RadioGroup) rootView.findViewById(R.id.rg_yes_availability_of_sr_person_on_site);
        rgYesPermitToWorkIssued = (RadioGroup) rootView.findViewById(R.id.rg_yes_permit_to_work_issued);
        rgJobType = (RadioGroup) rootView.findViewById(R.id.rg_job_type);
        spJob = (AppCompatSpinner) rootView.findViewById(R.id.sp_job);
    }

    /**
     * Each time the fragment becomes visible to the user, detaching and reattaching it rebuilds
     * its view through onCreateView, which reloads the job types from the database and rewires the
     * listeners; commitAllowingStateLoss lets this run even after the host's state was saved.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                getFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
