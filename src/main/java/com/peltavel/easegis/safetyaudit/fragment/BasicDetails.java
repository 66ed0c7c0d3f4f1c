/*
 * Lets the user enter the basic details of a safety audit: department, observation date, observer,
 * job execution type, audit period, and the junior, senior, vendor and vendor supervisor
 * selections. onCreateView loads each spinner's list from the database helper and puts a "--
 * Select --" row at position 0, so position 0 means nothing chosen in every check below. When the
 * host is SafetyAuditDetailsActivity, saveData copies the current entries into that activity's
 * shared audit model, then validates them and marks empty spinners in red. isMandatoryFilled
 * repeats the checks without marking anything. Choosing in-house or outsourced shows or hides the
 * vendor rows, and the validation reads that visibility.
 */
package com.peltavel.easegis.safetyaudit.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.peltavel.easegis.safetyaudit.model.DepartmentMaster;
import com.peltavel.easegis.safetyaudit.model.JuniorAuthorisedPerson;
import com.peltavel.easegis.safetyaudit.model.SafetyAuditModel;
import com.peltavel.easegis.safetyaudit.model.SeniorAuthorisedPerson;
import com.peltavel.easegis.safetyaudit.model.SupervisorVendorPerson;

import java.util.List;

public class BasicDetails extends Fragment implements CompoundButton.OnCheckedChangeListener {


    private TextView tvDepartment;
    private TextInputEditText etDateOfObervation;
    private TextInputEditText etExecutiveName;
    private TextInputEditText etPayrollNo;
    private RadioGroup rgDeptType;
    private AppCompatRadioButton rbInHouse;
    private AppCompatRadioButton rbOutSource;
    private AppCompatSpinner spSafetyDepartment;
    private AppCompatSpinner spAuthorizedPerson;
    private AppCompatSpinner spSeniorAuthorizedPerson;
    private AutoCompleteTextView actNameAuthorized;
    private AutoCompleteTextView actNameAuthorizedSr;
    private TextInputLayout tilNameAuthorized;
    private TextInputLayout tilNameAuthorizedSr;
    private AppCompatSpinner spVendorName;
    private AppCompatSpinner spVendorSupervisorName;
    private Context context;
    ArrayAdapter<DepartmentMaster> dataAdataper;
    ArrayAdapter<SeniorAuthorisedPerson> seniorAdapter;
    /**
     * This field first holds the vendor spinner's adapter; onCreateView later reassigns it to the
     * junior person adapter.
     */
    ArrayAdapter<JuniorAuthorisedPerson> vendorAdataper;
    ArrayAdapter<SupervisorVendorPerson> supervisorVendorAdataper;
    private DBHelper dbHelper;
    /**
     * Each list keeps the placeholder row at index 0, and isItemExitsList searches these same
     * lists, so the placeholder name is among the names it finds.
     */
    List<DepartmentMaster> lst_Department;
    List<SeniorAuthorisedPerson> lst_SeniorPerson;
    List<JuniorAuthorisedPerson> lst_JuniorPerson;
    List<JuniorAuthorisedPerson> lst_VendorName;
    List<SupervisorVendorPerson> lst_SupervisorVendor;
    /**
     * saveData reads the junior and senior selections into these two fields; they hold the last
     * selection read.
     */
    JuniorAuthorisedPerson juniorAuthorisedPerson;
    SeniorAuthorisedPerson seniorAuthorisedPerson;
    private LinearLayout llVendorName;
    private LinearLayout llVendorSupervisorName;
    RadioGroup rg_audit;
    RadioButton rb_during_execution, rb_post_execution;


    public BasicDetails() {
    }


    /**
     * Stores the zone value in the arguments bundle under "key_zone_color"; nothing in this class
     * reads it back.
     */
    public static BasicDetails newInstance(int zone) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_zone_color", zone);
        BasicDetails fragment = new BasicDetails();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_safety_basic_details, container, false);

        // initView must run first, because the adapters set below are attached to spinners that it
        // looks up.
        initView(view);
        context = getActivity();

        dbHelper = DBHelper.getInstance(getActivity());
        lst_Department = dbHelper.getDepartments();


        // The placeholder's id "-1" is what saveData stores as the department when nothing is
        // chosen.
        lst_Department.add(0, new DepartmentMaster("-1", "-- Select --"));

        dataAdataper = new ArrayAdapter<DepartmentMaster>(getActivity(), android.R.layout.simple_list_item_1, lst_Department);
        spSafetyDepartment.setAdapter(dataAdataper);


        lst_SupervisorVendor = dbHelper.getSupervisorVendorData();


        lst_SupervisorVendor.add(0, new SupervisorVendorPerson("-1", "-- Select --"));

        supervisorVendorAdataper = new ArrayAdapter<SupervisorVendorPerson>(getActivity(), android.R.layout.simple_list_item_1, lst_SupervisorVendor);
        spVendorSupervisorName.setAdapter(supervisorVendorAdataper);


        lst_VendorName = dbHelper.getVendorData();

        lst_VendorName.add(0, new JuniorAuthorisedPerson("-1", "-- Select --"));

        vendorAdataper = new ArrayAdapter<JuniorAuthorisedPerson>(getActivity(), android.R.layout.simple_list_item_1, lst_VendorName);
        spVendorName.setAdapter(vendorAdataper);


        //junior person name
        lst_JuniorPerson = dbHelper.getJuniorPersonData();

        lst_JuniorPerson.add(0, new JuniorAuthorisedPerson("-1", "-- Select --"));

        // The junior list gets a new adapter, but it is stored in the same field as the vendor
        // adapter.
        vendorAdataper = new ArrayAdapter<JuniorAuthorisedPerson>(getActivity(), android.R.layout.simple_list_item_1, lst_JuniorPerson);
        spAuthorizedPerson.setAdapter(vendorAdataper);


        lst_SeniorPerson = dbHelper.getSeniorPersonData();
        lst_SeniorPerson.add(0, new SeniorAuthorisedPerson("-1", "-- Select --"));
        // This spinner alone uses the dropdown item layout; the validation casts its selected view
        // to a TextView, just as it does for the spinners using simple_list_item_1.
        seniorAdapter = new ArrayAdapter<SeniorAuthorisedPerson>(getActivity(), android.R.layout.simple_spinner_dropdown_item, lst_SeniorPerson);
        spSeniorAuthorizedPerson.setAdapter(seniorAdapter);
        spSeniorAuthorizedPerson.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SeniorAuthorisedPerson contactsModel = (SeniorAuthorisedPerson) parent.getItemAtPosition(position);
                // The placeholder row sets the payroll number to a single space. Any other row
                // shows that person's employee id, so picking row 2 fills in the id of the second
                // loaded senior person.
                if (spSeniorAuthorizedPerson.getSelectedItemPosition() == 0) {
                    etPayrollNo.setText(" ");
                } else {
                    etPayrollNo.setText(contactsModel.getEmpId());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // With no selection at all, the field is cleared the same way as for the
                // placeholder.
                etPayrollNo.setText(" ");
            }
        });


        return view;
    }

    private void initView(View view) {
        tvDepartment = view.findViewById(R.id.tvDepartment);
        etDateOfObervation = view.findViewById(R.id.et_date_of_obervation);
        etExecutiveName = view.findViewById(R.id.et_executive_name);
        etPayrollNo = view.findViewById(R.id.et_payroll_no);
        // The payroll number is only filled from the senior spinner's listener, so the user cannot
        // type it.
        etPayrollNo.setEnabled(false);
        rgDeptType = view.findViewById(R.id.rg_dept_type);
        rbInHouse = view.findViewById(R.id.rb_in_house);
        rbOutSource = view.findViewById(R.id.rb_out_source);
        spSafetyDepartment = view.findViewById(R.id.sp_safety_department);
        spAuthorizedPerson = view.findViewById(R.id.sp_authorized_person);
        spSeniorAuthorizedPerson = view.findViewById(R.id.sp_sr_authorized_person);
        spVendorName = view.findViewById(R.id.sp_vendor_name);
        spVendorSupervisorName = view.findViewById(R.id.sp_vendor_name_supervisor);

        llVendorName = view.findViewById(R.id.ll_vendor_name);
        llVendorSupervisorName = view.findViewById(R.id.ll_vendor_supervisor_name);

        // When hosted by SafetyAuditDetailsActivity, the executive name is locked to the name that
        // activity supplies; any other host leaves the field editable.
        if (getActivity() instanceof SafetyAuditDetailsActivity) {
            etExecutiveName.setEnabled(false);
            etExecutiveName.setText(((SafetyAuditDetailsActivity) getActivity()).getName());
        } else
            etExecutiveName.setEnabled(true);
        rg_audit = view.findViewById(R.id.rg_audit);
        rb_during_execution = view.findViewById(R.id.rb_during_execution);
        rb_post_execution = view.findViewById(R.id.rb_post_execution);
        // Both radio buttons report to this fragment, and onCheckedChanged acts only on the one
        // that becomes checked.
        rbInHouse.setOnCheckedChangeListener(this);
        rbOutSource.setOnCheckedChangeListener(this);

    }

    /**
     * Copies the entries into the model before validating, so the model receives them even when
     * the method returns false. The copy happens only under SafetyAuditDetailsActivity, but the
     * validation always runs.
     */
    public boolean saveData() {
        if (getActivity() instanceof SafetyAuditDetailsActivity) {
            SafetyAuditModel safetyAuditModel = ((SafetyAuditDetailsActivity) getActivity()).getSafetyAuditModel();


            safetyAuditModel.setDEPARTMENT(((DepartmentMaster) spSafetyDepartment.getSelectedItem()).getId());
            safetyAuditModel.setDATE_OF_OBSERVATION(etDateOfObervation.getText().toString());
            juniorAuthorisedPerson = (JuniorAuthorisedPerson) spAuthorizedPerson.getSelectedItem();
            safetyAuditModel.setJUNIOR_PERSON_NAME(juniorAuthorisedPerson.getEmpName());
            // If neither audit period button is checked, "POST EXECUTION" is recorded; only
            // isMandatoryFilled checks that a button is actually checked.
            safetyAuditModel.setAUDIT_PERIOD(rb_during_execution.isChecked() ? "DURING EXECUTION" : "POST EXECUTION");
            safetyAuditModel.setSENIOR_PERSON_PAYROLL_NO(etPayrollNo.getText().toString());
            safetyAuditModel.setOBSERVER_NAME(etExecutiveName.getText().toString());
            seniorAuthorisedPerson = (SeniorAuthorisedPerson) spSeniorAuthorizedPerson.getSelectedItem();
            safetyAuditModel.setSENIOR_PERSON_NAME(seniorAuthorisedPerson.getEmpName());
            // If neither job type is checked, "OUT SOURCED" is recorded, and neither vendor branch
            // below runs, so the vendor fields keep their earlier values.
            safetyAuditModel.setJOB_EXECUTED_BY(rbInHouse.isChecked() ? "IN HOUSE" : "OUT SOURCED");
            if (rbInHouse.isChecked()) {
                // In-house work blanks both vendor fields with a single space.
                safetyAuditModel.setVENDOR_NAME(" ");
                safetyAuditModel.setSUPERVISOR_VENDOR_NAME(" ");
            } else if (rbOutSource.isChecked()) {
                juniorAuthorisedPerson = (JuniorAuthorisedPerson) spVendorName.getSelectedItem();
                safetyAuditModel.setVENDOR_NAME(juniorAuthorisedPerson.getEmpName());
                safetyAuditModel.setSUPERVISOR_VENDOR_NAME(((SupervisorVendorPerson) spVendorSupervisorName.getSelectedItem()).getEmpName());
            }
        }


        // Starts out valid, and each failing check sets it to false. The department check is the
        // only one that sets true, and it runs first, so later failures are kept.
        boolean isValid = true;
        try {
            if (spSafetyDepartment.getSelectedItemPosition() == 0) {
                // The selected view is the spinner's displayed row. Rewriting its text to "Select"
                // in red marks the error on screen without changing the adapter's data.
                TextView errorText = (TextView) spSafetyDepartment.getSelectedView();
                errorText.setError("");
                errorText.setTextColor(Color.RED);
                errorText.setText("Select");
                isValid = false;
            } else {
                isValid = true;
            }
            // The vendor checks apply only when the outsourced button is checked.
            if (rbOutSource.isChecked()) {


                if (spVendorName.getSelectedItemPosition() == 0) {
                    TextView errorText = (TextView) spVendorName.getSelectedView();
                    errorText.setError("");
                    errorText.setTextColor(Color.RED);
                    errorText.setText("Select");
                    isValid = false;
                }

                if (spVendorSupervisorName.getSelectedItemPosition() == 0) {
                    TextView errorText = (TextView) spVendorSupervisorName.getSelectedView();
                    errorText.setError("");
                    errorText.setTextColor(Color.RED);
                    errorText.setText("Select");
                    isValid = false;
                }

            }
            if (spAuthorizedPerson.getSelectedItemPosition() == 0) {
                TextView errorText = (TextView) spAuthorizedPerson.getSelectedView();
                errorText.setError("");
                errorText.setTextColor(Color.RED);
                errorText.setText("Select");
                isValid = false;
            } else if (isItemExitsList(((JuniorAuthorisedPerson) spAuthorizedPerson.getSelectedItem()).getEmpName(), true)) {
                TextView errorText = (TextView) spAuthorizedPerson.getSelectedView();
                errorText.setError("");
                errorText.setTextColor(Color.RED);
                errorText.setText("Select");
                isValid = false;


            }

            if (spSeniorAuthorizedPerson.getSelectedItemPosition() == 0) {
                TextView errorText = (TextView) spSeniorAuthorizedPerson.getSelectedView();
                errorText.setError("");
                errorText.setTextColor(Color.RED);
                errorText.setText("Select");
                isValid = false;
            } else if (isItemExitsList(((SeniorAuthorisedPerson) spSeniorAuthorizedPerson.getSelectedItem()).getEmpName(), false)) {
                TextView errorText = (TextView) spSeniorAuthorizedPerson.getSelectedView();
                errorText.setError("");
                errorText.setTextColor(Color.RED);
                errorText.setText("Select");
                isValid = false;

            }

        } catch (Exception e) {
            // An exception ends the remaining checks early, and isValid keeps whatever value it
            // had when the exception was thrown.
            e.printStackTrace();
        }
        // The second pass runs only after the first succeeds; it adds the radio group checks and
        // the toast.
        if (isValid) {
            isValid = isMandatoryFilled(false);
        }
        return isValid;
    }

    /**
     * Runs the same spinner checks without marking views. The vendor checks here depend on whether
     * the vendor rows are visible, not on the radio buttons. Passing true for isFromSwipe
     * suppresses the toast, so the tab can be checked silently.
     */
    public boolean isMandatoryFilled(Boolean isFromSwipe) {
        boolean isValid = true;
        try {
            // Fails when the senior name is empty or is not among the loaded senior names.
            if (TextUtils.isEmpty(((SeniorAuthorisedPerson) spSeniorAuthorizedPerson.getSelectedItem()).getEmpName()) || isItemExitsList(((SeniorAuthorisedPerson) spSeniorAuthorizedPerson.getSelectedItem()).getEmpName(), false)) {
                isValid = false;
            }
            if (TextUtils.isEmpty(((JuniorAuthorisedPerson) spAuthorizedPerson.getSelectedItem()).getEmpName()) || isItemExitsList(((JuniorAuthorisedPerson) spAuthorizedPerson.getSelectedItem()).getEmpName(), true)) {
                isValid = false;
            }
            try {
                if (spSafetyDepartment.getSelectedItemPosition() == 0) {

                    isValid = false;
                }
                if (spSeniorAuthorizedPerson.getSelectedItemPosition() == 0) {

                    isValid = false;
                }
                if (spAuthorizedPerson.getSelectedItemPosition() == 0) {

                    isValid = false;
                }
                // The vendor rows are visible only after the outsourced button is checked;
                // onCheckedChanged hides them again for in-house work.
                if (llVendorName.getVisibility() == View.VISIBLE && spVendorName.getSelectedItemPosition() == 0) {

                    isValid = false;
                }
                if (llVendorSupervisorName.getVisibility() == View.VISIBLE && spVendorSupervisorName.getSelectedItemPosition() == 0) {

                    isValid = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // RadioGroup returns -1 when no button in the group is checked.
                if (rgDeptType.getCheckedRadioButtonId() == -1) {

                    isValid = false;
                }
                try {
                    if (rg_audit.getCheckedRadioButtonId() == -1) {

                        isValid = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The toast appears once for any failure, after every check has run.
                if (!isValid) {
                    if (!isFromSwipe)
                        Toast.makeText(getActivity(), "Please Fill all Data in Basic Details tab.", Toast.LENGTH_SHORT).show();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isValid;
    }

    // Returns false when the name is present in the list, true otherwise.
    public boolean isItemExitsList(String value, boolean isJuniorName) {
        boolean isFound = true;
        if (isJuniorName) {
            for (JuniorAuthorisedPerson juniorUsers : lst_JuniorPerson) {
                if (juniorUsers.getEmpName().equalsIgnoreCase(value)) {
                    isFound = false;
                    break;
                }
            }
        } else {
            for (SeniorAuthorisedPerson seniorUsers : lst_SeniorPerson) {
                if (seniorUsers.getEmpName().equalsIgnoreCase(value)) {
                    isFound = false;
                    break;
                }
            }
        }
        return isFound;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the event for the newly checked button is handled; the uncheck event from the other
        // button is ignored.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb_in_house:
                    // Going in-house resets both vendor spinners to the placeholder and hides
                    // their rows, so isMandatoryFilled skips them and no stale vendor choice
                    // remains.
                    spVendorName.setSelection(0);
                    spVendorSupervisorName.setSelection(0);
                    llVendorName.setVisibility(View.GONE);
                    llVendorSupervisorName.setVisibility(View.GONE);
                    break;
                case R.id.rb_out_source:
                    // Outsourced work only shows the rows; their earlier selections are left as
                    // they were.
                    llVendorName.setVisibility(View.VISIBLE);
                    llVendorSupervisorName.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                getFragmentManager().beginTransaction()
                        .detach(this)
                        .attach(this)
                        .commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
