/*
 * Presents one tab of a safety audit form that records the condition of protective equipment and
 * site controls as radio answers, plus three free-text reasons that appear only for certain
 * answers. onCreateView binds all views through initView and registers this fragment as the
 * listener on the buttons of the three questions that have a reason field, so onCheckedChanged and
 * toggleView show or hide those fields. saveData copies the answers into the SafetyAuditModel held
 * by the host SafetyAuditDetailsActivity as status codes, then runs isMandatoryFilled to report
 * whether every required group has a selection. Both methods read the bound view fields, so
 * onCreateView must have run first.
 */
package com.peltavel.easegis.safetyaudit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.peltavel.easegis.R;
import com.peltavel.easegis.safetyaudit.activity.SafetyAuditDetailsActivity;
import com.peltavel.easegis.safetyaudit.db.DBHelper;
import com.peltavel.easegis.safetyaudit.model.SafetyAuditModel;

public class PPECondition extends Fragment implements CompoundButton.OnCheckedChangeListener {
    private DBHelper dbHelper;
    /**
     * Reason fields, each visible only while its question's answer calls for an explanation.
     */
    private EditText etWorkingBeyondScope, etSafetyNonComplianceObserved, etStencilingStatus;
    private RadioButton rbOkSafetyShoes, rbNotOkSafetyShoes, rbOkSafetyGloves, rbNotOkSafetyGloves, rbNaSafetyGloves, rbOkFirstAidPouch,
            rbNotOkFirstAidPouch, rbOkSafetyGoggle, rbNotOkSafetyGoggle, rbNaSafetyGoggle, rbOkSafetyHardHelmet, rbNotOkSafetyHardHelmet,
            rbNaSafetyHardHelmet, rbOkLtArcFlashSuit, rbNotOkLtArcFlashSuit, rbNaLtArcFlashSuit, rbOkBarricading, rbNotOkBarricading, rbNaBarricading,
            rbOkFluroscentJacket, rbNotOkFluroscentJacket, rbOkHandWand, rbNotOkHandWand, rbNaHandWand, rbYesWorkingBeyondScope, rbNoWorkingBeyondScope,
            rbYesSafetyNonComplianceObserved, rbNoSafetyNonComplianceObserved, rbYesStencilingStatus, rbNoStencilingStatus, rbNaStencilingStatus;

    /**
     * Groups read only by isMandatoryFilled; the answers themselves are read from the individual
     * buttons.
     */
    private RadioGroup rgOkSafetyGloves, rgOkFirstAidPouch, rgOkSafetyGoggle, rgOkSafetyHardHelmet, rgOkLtArcFlashSuit, rgOkBarricading, rgOkFluroscentJacket,
            rgOkHandWand, rgYesWorkingBeyondScope, rgYesSafetyNonComplianceObserved, rgYesStencilingStatus;

    /**
     * Builds the fragment with the zone color stored in its arguments bundle under key_zone_color;
     * arguments set through setArguments are kept by the framework when the fragment is recreated,
     * unlike constructor parameters.
     */
    public static PPECondition newInstance(int zoneColor) {
        Bundle args = new Bundle();
        args.putInt("key_zone_color", zoneColor);
        PPECondition fragment = new PPECondition();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View rootView = inflater.inflate(R.layout.fragment_safety_ppe_condition, container, false);
        // initView must run before the listener registrations below, since they dereference the
        // fields it assigns.
        initView(rootView);

        dbHelper = DBHelper.getInstance(getActivity());

        // Only the buttons of the three questions with a reason field get this listener; the
        // equipment rows need no visibility changes.
        rbYesSafetyNonComplianceObserved.setOnCheckedChangeListener(this);
        rbNoSafetyNonComplianceObserved.setOnCheckedChangeListener(this);

        rbYesWorkingBeyondScope.setOnCheckedChangeListener(this);
        rbNoWorkingBeyondScope.setOnCheckedChangeListener(this);

        rbYesStencilingStatus.setOnCheckedChangeListener(this);
        rbNoStencilingStatus.setOnCheckedChangeListener(this);
        rbNaStencilingStatus.setOnCheckedChangeListener(this);

        return rootView;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Selecting a button also unchecks the previous one in its group, which fires this
        // callback with isChecked false; ignoring those calls leaves exactly one toggleView call
        // per selection.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb_yes_working_beyond_scope:
                    toggleView(etWorkingBeyondScope,true);
                    break;

                case R.id.rb_no_working_beyond_scope:
                    toggleView(etWorkingBeyondScope,false);
                    break;

                case R.id.rb_yes_safety_non_compliance_observed:
                    toggleView(etSafetyNonComplianceObserved,true);
                    break;

                case R.id.rb_no_safety_non_compliance_observed:
                    toggleView(etSafetyNonComplianceObserved,false);
                    break;

                // Stenciling is inverted relative to the other two questions: the reason field is
                // hidden for Yes and NA and shown only for No.
                case R.id.rb_yes_stenciling_status:
                case R.id.rb_na_stenciling_status:
                    toggleView(etStencilingStatus,false);
                    break;

                case R.id.rb_no_stenciling_status:
                    toggleView(etStencilingStatus,true);
                    break;

            }
        }
    }

    /**
     * Uses GONE rather than INVISIBLE so a hidden field takes no layout space. When a field is
     * shown, the activity's static helper raises the keyboard for it so the reason can be typed at
     * once.
     */
    private void toggleView(View view, boolean visible) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
            SafetyAuditDetailsActivity.showKeyboard(view);
        } else {
            view.setVisibility(View.GONE);
        }
    }


    /**
     * Returns true only if all eleven groups bound in initView have a selection;
     * getCheckedRadioButtonId returns -1 for a group with none. Passing isSwiping as true runs the
     * check silently, while false, as saveData passes, shows one toast when any group is empty.
     */
    public boolean isMandatoryFilled(boolean isSwiping) {
        boolean mandatoryFilled = true;
        // Every group is checked instead of stopping at the first gap, so the single toast covers
        // them all. If an exception is thrown, for example when views are not yet bound, it is
        // logged and the tab is reported as not filled.
        try {
            if (rgOkSafetyGloves.getCheckedRadioButtonId() == -1) {
                mandatoryFilled = false;
            }


            if (rgOkFirstAidPouch.getCheckedRadioButtonId() == -1) {
                mandatoryFilled = false;
            }

            if (rgOkSafetyGoggle.getCheckedRadioButtonId() == -1) {
                mandatoryFilled = false;
            }

            if (rgOkSafetyHardHelmet.getCheckedRadioButtonId() == -1) {
                mandatoryFilled = false;
            }

            if (rgOkLtArcFlashSuit.getCheckedRadioButtonId() == -1) {
                mandatoryFilled = false;
            }

            if (rgOkBarricading.getCheckedRadioButtonId() == -1) {
                mandatoryFilled = false;
            }

            if (rgOkFluroscentJacket.getCheckedRadioButtonId() == -1) {
                mandatoryFilled = false;
            }

            if (rgOkHandWand.getCheckedRadioButtonId() == -1) {
                mandatoryFilled = false;
            }

            if (rgYesWorkingBeyondScope.getCheckedRadioButtonId() == -1) {
                mandatoryFilled = false;
            }

            if (rgYesSafetyNonComplianceObserved.getCheckedRadioButtonId() == -1) {
                mandatoryFilled = false;
            }

            if (rgYesStencilingStatus.getCheckedRadioButtonId() == -1) {
                mandatoryFilled = false;
            }

            if(!mandatoryFilled && !isSwiping) {
                Toast.makeText(getActivity(), "Please check all radio buttons in PPE condition tab", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            mandatoryFilled = false;
        }
        return mandatoryFilled;
    }

    /**
     * Writes every answer into the activity's shared SafetyAuditModel, then returns the mandatory
     * check. Fields are written even when that check fails, so a partly filled tab still updates
     * the model. If the host is not a SafetyAuditDetailsActivity nothing is written, but the check
     * still runs and can show its toast.
     */
    public boolean saveData() {
        if (getActivity() instanceof SafetyAuditDetailsActivity) {
            SafetyAuditModel safetyAuditModel = ((SafetyAuditDetailsActivity) getActivity()).getSafetyAuditModel();

            // PPE Safety Condition
            safetyAuditModel.setSAFETY_SHOES_STATUS(rbOkSafetyShoes.isChecked() ? "1" : "2");

            // The NA button is tested first so it takes precedence; for example, with NA gloves
            // checked the status is 3, with OK checked it is 1, and with nothing checked it is 2.
            if (rbNaSafetyGloves.isChecked()) {
                safetyAuditModel.setSAFETY_GLOVES_STATUS("3");
            } else {
                safetyAuditModel.setSAFETY_GLOVES_STATUS(rbOkSafetyGloves.isChecked() ? "1" : "2");
            }


            safetyAuditModel.setFIRST_AID_POUCH_STATUS(rbOkFirstAidPouch.isChecked() ? "1" : "2");

            if (rbNaSafetyGoggle.isChecked()) {
                safetyAuditModel.setSAFETY_GOGGLE_STATUS("3");
            } else {
                safetyAuditModel.setSAFETY_GOGGLE_STATUS(rbOkSafetyGoggle.isChecked() ? "1" : "2");
            }


            if (rbNaSafetyHardHelmet.isChecked()) {
                safetyAuditModel.setSAFETY_HARD_HELMET_STATUS("3");
            } else {
                safetyAuditModel.setSAFETY_HARD_HELMET_STATUS(rbOkSafetyHardHelmet.isChecked() ? "1" : "2");
            }


            if (rbNaLtArcFlashSuit.isChecked()) {
                safetyAuditModel.setLT_ARC_FLASH_SUIT("3");
            } else {
                safetyAuditModel.setLT_ARC_FLASH_SUIT(rbOkLtArcFlashSuit.isChecked() ? "1" : "2");
            }

            if (rbNaBarricading.isChecked()) {
                safetyAuditModel.setBARRICADING("3");
            } else {
                safetyAuditModel.setBARRICADING(rbOkBarricading.isChecked() ? "1" : "2");
            }


            safetyAuditModel.setFLUROSCENT_JACKET(rbOkFluroscentJacket.isChecked() ? "1" : "2");

            if (rbNaHandWand.isChecked()) {
                safetyAuditModel.setHANDWAND_XENONBLINKERS("3");
            } else {
                safetyAuditModel.setHANDWAND_XENONBLINKERS(rbOkHandWand.isChecked() ? "1" : "2");
            }



            safetyAuditModel.setIS_WORKING_BEYOND_SCOPE(rbYesWorkingBeyondScope.isChecked() ? "1" : "2");
            // The reason text is kept only while Yes is selected; on No an empty string is stored,
            // so text typed before switching answers is dropped even though the EditText still
            // holds it.
            safetyAuditModel.setREASON_NOT_WORKING_BEYOND_SCOPE(rbYesWorkingBeyondScope.isChecked() ? etWorkingBeyondScope.getText().toString() : "");

            safetyAuditModel.setIS_SAFETY_NONCOMPLIANCE_OBSERVED(rbYesSafetyNonComplianceObserved.isChecked() ? "1" : "2");
            // Same rule as the scope question: the reason is stored only when Yes is selected.
            safetyAuditModel.setREASON_SAFETY_NONCOMPLIANCE_NOT_OBSERVED(rbYesSafetyNonComplianceObserved.isChecked() ? etSafetyNonComplianceObserved.getText().toString() : "");

            // On NA the stenciling reason is cleared to an empty string, so hidden text is not
            // stored.
            if (rbNaStencilingStatus.isChecked()) {
                safetyAuditModel.setIS_STENCILING_STATUS("3");
                safetyAuditModel.setREASON_STENCILING_STATUS("");
            } else {
                // Outside NA, Yes gives 1 and anything else 2, and the reason is stored only when
                // Yes is not checked, matching the field being visible only for No.
                safetyAuditModel.setIS_STENCILING_STATUS(rbYesStencilingStatus.isChecked() ? "1" : "2");
                safetyAuditModel.setREASON_STENCILING_STATUS(rbYesStencilingStatus.isChecked() ? "" : etStencilingStatus.getText().toString());
            }

        }
        // Called with false so a failed check shows the toast to the user who triggered the save.
        return isMandatoryFilled(false);
    }

    /**
     * Assigns every view field from the given layout; since onCreateView calls this each time the
     * view is recreated, the fields always point at the current view hierarchy.
     */
    private void initView(View rootView) {
        rbOkSafetyShoes = rootView.findViewById(R.id.rb_ok_safety_shoes);
        rbNotOkSafetyShoes = rootView.findViewById(R.id.rb_not_ok_safety_shoes);
        rbOkSafetyGloves = rootView.findViewById(R.id.rb_ok_safety_gloves);
        rbNotOkSafetyGloves = rootView.findViewById(R.id.rb_not_ok_safety_gloves);
        rbNaSafetyGloves = rootView.findViewById(R.id.rb_na_safety_gloves);
        rbOkFirstAidPouch = rootView.findViewById(R.id.rb_ok_first_aid_pouch);
        rbNotOkFirstAidPouch = rootView.findViewById(R.id.rb_not_ok_first_aid_pouch);
        rbOkSafetyGoggle = rootView.findViewById(R.id.rb_ok_safety_goggle);
        rbNotOkSafetyGoggle = rootView.findViewById(R.id.rb_not_ok_safety_goggle);
        rbNaSafetyGoggle = rootView.findViewById(R.id.rb_na_ok_safety_goggle);
        rbOkSafetyHardHelmet = rootView.findViewById(R.id.rb_ok_safety_hard_helmet);
        rbNotOkSafetyHardHelmet = rootView.findViewById(R.id.rb_not_ok_safety_hard_helmet);
        rbNaSafetyHardHelmet = rootView.findViewById(R.id.rb_na_safety_hard_helmet);
        rbOkLtArcFlashSuit = rootView.findViewById(R.id.rb_ok_lt_arc_flash_suit);
        rbNotOkLtArcFlashSuit = rootView.findViewById(R.id.rb_not_ok_lt_arc_flash_suit);
        rbNaLtArcFlashSuit = rootView.findViewById(R.id.rb_na_lt_arc_flash_suit);
        rbOkBarricading = rootView.findViewById(R.id.rb_ok_barricading);
        rbNotOkBarricading = rootView.findViewById(R.id.rb_not_ok_barricading);
        rbNaBarricading = rootView.findViewById(R.id.rb_na_barricading);
        rbOkFluroscentJacket = rootView.findViewById(R.id.rb_ok_fluroscent_jacket);
        rbNotOkFluroscentJacket = rootView.findViewById(R.id.rb_not_ok_fluroscent_jacket);
        rbOkHandWand = rootView.findViewById(R.id.rb_ok_hand_wand);
        rbNotOkHandWand = rootView.findViewById(R.id.rb_not_ok_hand_wand);
        rbNaHandWand = rootView.findViewById(R.id.rb_na_hand_wand);
        rbYesWorkingBeyondScope = rootView.findViewById(R.id.rb_yes_working_beyond_scope);
        rbNoWorkingBeyondScope = rootView.findViewById(R.id.rb_no_working_beyond_scope);
        etWorkingBeyondScope=rootView.findViewById(R.id.et_working_beyond_scope);
        rbYesSafetyNonComplianceObserved = rootView.findViewById(R.id.rb_yes_safety_non_compliance_observed);
        rbNoSafetyNonComplianceObserved = rootView.findViewById(R.id.rb_no_safety_non_compliance_observed);
        etSafetyNonComplianceObserved=rootView.findViewById(R.id.et_safety_non_compliance_observed);
        rbYesStencilingStatus = rootView.findViewById(R.id.rb_yes_stenciling_status);
        rbNoStencilingStatus = rootView.findViewById(R.id.rb_no_stenciling_status);
        rbNaStencilingStatus = rootView.findViewById(R.id.rb_na_stenciling_status);
        etStencilingStatus=rootView.findViewById(R.id.et_stenciling_status);

        // Only groups for the eleven required questions are bound here.
        rgOkSafetyGloves = rootView.findViewById(R.id.rg_ok_safety_gloves);
        rgOkFirstAidPouch = rootView.findViewById(R.id.rg_ok_first_aid_pouch);
        rgOkSafetyGoggle = rootView.findViewById(R.id.rg_ok_safety_goggle);
        rgOkSafetyHardHelmet = rootView.findViewById(R.id.rg_ok_safety_hard_helmet);
        rgOkLtArcFlashSuit = rootView.findViewById(R.id.rg_ok_lt_arc_flash_suit);
        rgOkBarricading = rootView.findViewById(R.id.rg_ok_barricading);
        rgOkFluroscentJacket = rootView.findViewById(R.id.rg_ok_fluroscent_jacket);
        rgOkHandWand = rootView.findViewById(R.id.rg_ok_hand_wand);
        rgYesWorkingBeyondScope = rootView.findViewById(R.id.rg_yes_working_beyond_scope);
        rgYesSafetyNonComplianceObserved = rootView.findViewById(R.id.rg_yes_safety_non_compliance_observed);
        rgYesStencilingStatus = rootView.findViewById(R.id.rg_yes_stenciling_status);

    }

    /**
     * When the tab becomes visible, detaching and reattaching in one transaction destroys and
     * recreates the fragment's view, so onCreateView and initView run again and rebind every
     * field. commitAllowingStateLoss lets the commit go through even after the activity has saved
     * its state. Any exception, for example when no fragment manager is available yet, is printed
     * and ignored, leaving the current view in place.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                getFragmentManager()
                        .beginTransaction()
                        .detach(this)
                        .attach(this)
                        .commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
