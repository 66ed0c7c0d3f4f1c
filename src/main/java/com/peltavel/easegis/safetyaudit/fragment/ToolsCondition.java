/*
 * Presents a checklist of fourteen yes/no questions about tools and site safety, nine of which
 * also offer an NA answer, and copies the answers into the SafetyAuditModel of the hosting
 * SafetyAuditDetailsActivity. onCreateView binds the widgets through initView and makes the
 * fragment the checked-change listener for the Yes, No and NA buttons of thirteen questions.
 * onCheckedChanged then shows the matching reason field and opens the keyboard on it, or hides it.
 * saveData encodes each answer as "1", "2" or "3", copies the reasons that still apply, and ends
 * by calling isMandatoryFilled, which requires every question's RadioGroup to have a selection.
 * The widget fields hold usable values only after onCreateView has run.
 */
package com.peltavel.easegis.safetyaudit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;

import com.peltavel.easegis.R;
import com.peltavel.easegis.safetyaudit.activity.SafetyAuditDetailsActivity;
import com.peltavel.easegis.safetyaudit.db.DBHelper;
import com.peltavel.easegis.safetyaudit.model.SafetyAuditModel;

/**
 * Acts as its own OnCheckedChangeListener, so a single switch in onCheckedChanged handles every
 * registered radio button by its view id.
 */
public class ToolsCondition extends Fragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * Most questions are held as a Yes button, a No button and an EditText for the reason. That
     * EditText is the one onCheckedChanged shows or hides for the question.
     */
    private AppCompatRadioButton rbYesToolBoxCondition;
    private AppCompatRadioButton rbNoToolBoxCondition;
    private EditText etToolBoxCondition;
    private AppCompatRadioButton rbYesInsulatedCrowBar;
    private AppCompatRadioButton rbNoInsulatedCrowBar;
    private EditText etInsulatedCrowBar;
    private AppCompatRadioButton rbYesInsulatedToolKit;
    private AppCompatRadioButton rbNoInsulatedToolKit;
    private EditText etInsulatedToolKit;
    private AppCompatRadioButton rbYesShortingClamp;
    private AppCompatRadioButton rbNoShortingClamp;
    private EditText etShortingClamp;
    private AppCompatRadioButton rbYesLiveLineTester;
    private AppCompatRadioButton rbNoLiveLineTester;
    private EditText etLiveLineTester;
    private AppCompatRadioButton rbYesEarthRod;
    private AppCompatRadioButton rbNoEarthRod;
    private EditText etEarthRod;
    private AppCompatRadioButton rbYesDangerBoard;
    private AppCompatRadioButton rbNoDangerBoard;
    private EditText etDangerBoard;
    private AppCompatRadioButton rbYesPadLocks;
    private AppCompatRadioButton rbNoPadLocks;
    private EditText etPadLocks;
    private AppCompatRadioButton rbYesWorkingSkills;
    private AppCompatRadioButton rbNoWorkingSkills;
    private EditText etWorkingSkills;
    private AppCompatRadioButton rbYesPillarLock;
    private AppCompatRadioButton rbNoPillarLock;
    private EditText etPillarLock;
    private AppCompatRadioButton rbYesShortingClampAvailabilityAndUsages;
    private AppCompatRadioButton rbNoShortingClampAvailabilityAndUsages;
    private EditText etShortingClampAvailabilityAndUsages;
    private AppCompatRadioButton rbYesSafetyAndQualityNonComplianceRepeated;
    private AppCompatRadioButton rbNoSafetyAndQualityNonComplianceRepeated;
    private EditText etSafetyAndQualityNonComplianceRepeated;
    private AppCompatRadioButton rbYesActionTaken;
    private AppCompatRadioButton rbNoActionTaken;
    private EditText etActionTaken;
    /**
     * NA buttons exist for nine questions only. The insulated tool kit, working skills,
     * non-compliance, action taken and safety awareness questions offer just Yes and No, so
     * saveData writes only "1" or "2" for them.
     */
    private AppCompatRadioButton rbNaDangerBoard;
    private AppCompatRadioButton rbNaEarthRod;
    private AppCompatRadioButton rbNaInsulatedCrowBar;
    private AppCompatRadioButton rbNaLiveLineTester;
    private AppCompatRadioButton rbNaPadLocks;
    private AppCompatRadioButton rbNaPillarLock;
    private AppCompatRadioButton rbNaShortingClamp;
    private AppCompatRadioButton rbNaShortingClampAvailabilityAndUsages;
    private AppCompatRadioButton rbNaToolBoxCondition;
    private DBHelper dbHelper;
    /**
     * One RadioGroup per question, read only by isMandatoryFilled. A group returns -1 from
     * getCheckedRadioButtonId while none of its buttons is checked.
     */
    private RadioGroup rgYesToolBoxCondition;
    private RadioGroup rgYesInsulatedCrowBar;
    private RadioGroup rgYesInsulatedToolKit;
    private RadioGroup rgYesShortingClamp;
    private RadioGroup rgYesLiveLineTester;
    private RadioGroup rgYesEarthRod;
    private RadioGroup rgYesDangerBoard;
    private RadioGroup rgYesPadLocks;
    private RadioGroup rgYesWorkingSkills;
    private RadioGroup rgYesPillarLock;
    private RadioGroup rgYesShortingClampAvailabilityAndUsages;
    private RadioGroup rgYesSafetyAndQualityNonComplianceRepeated;
    private RadioGroup rgYesActionTaken;
    /**
     * Safety awareness has a Yes button, a second button bound to the rb_not_ok id, and no reason
     * field. These buttons are not registered with the listener, so checking them changes no
     * visibility.
     */
    private AppCompatRadioButton rbYesSafetyAwareness;
    private AppCompatRadioButton rbNoSafetyAwareness;
    private RadioGroup rgYesSafetyAwareness;

    /**
     * Builds the fragment with the zone colour packed into its arguments Bundle under
     * "key_zone_color". The framework keeps arguments set this way when it recreates the fragment,
     * which it does not do for constructor parameters.
     */
    public static ToolsCondition newInstance(int zoneColor) {
        Bundle args = new Bundle();
        args.putInt("key_zone_color", zoneColor);
        ToolsCondition fragment = new ToolsCondition();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the checklist layout without attaching it to the container. The framework attaches
     * the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_safety_tools_condition, container, false);
        // initView must run before the listener calls below, because those calls dereference
        // fields that stay null until it assigns them. The view is rebuilt each time
        // setUserVisibleHint detaches and reattaches the fragment, so on every pass the fields are
        // rebound to fresh widgets and the listeners are registered again.
        initView(view);
        dbHelper = DBHelper.getInstance(getActivity());
        // Thirteen No buttons, thirteen Yes buttons and nine NA buttons route their changes to
        // onCheckedChanged, and each of these 35 ids has a case there.
        rbNoActionTaken.setOnCheckedChangeListener(this);
        rbNoDangerBoard.setOnCheckedChangeListener(this);
        rbNoEarthRod.setOnCheckedChangeListener(this);
        rbNoInsulatedCrowBar.setOnCheckedChangeListener(this);
        rbNoInsulatedToolKit.setOnCheckedChangeListener(this);
        rbNoLiveLineTester.setOnCheckedChangeListener(this);
        rbNoPadLocks.setOnCheckedChangeListener(this);
        rbNoPillarLock.setOnCheckedChangeListener(this);
        rbNoSafetyAndQualityNonComplianceRepeated.setOnCheckedChangeListener(this);
        rbNoShortingClamp.setOnCheckedChangeListener(this);
        rbNoShortingClampAvailabilityAndUsages.setOnCheckedChangeListener(this);
        rbNoToolBoxCondition.setOnCheckedChangeListener(this);
        rbNoWorkingSkills.setOnCheckedChangeListener(this);

        rbYesActionTaken.setOnCheckedChangeListener(this);
        rbYesDangerBoard.setOnCheckedChangeListener(this);
        rbYesEarthRod.setOnCheckedChangeListener(this);
        rbYesInsulatedCrowBar.setOnCheckedChangeListener(this);
        rbYesInsulatedToolKit.setOnCheckedChangeListener(this);
        rbYesLiveLineTester.setOnCheckedChangeListener(this);
        rbYesPadLocks.setOnCheckedChangeListener(this);
        rbYesPillarLock.setOnCheckedChangeListener(this);
        rbYesSafetyAndQualityNonComplianceRepeated.setOnCheckedChangeListener(this);
        rbYesShortingClamp.setOnCheckedChangeListener(this);
        rbYesShortingClampAvailabilityAndUsages.setOnCheckedChangeListener(this);
        rbYesToolBoxCondition.setOnCheckedChangeListener(this);
        rbYesWorkingSkills.setOnCheckedChangeListener(this);

        rbNaShortingClampAvailabilityAndUsages.setOnCheckedChangeListener(this);
        rbNaShortingClamp.setOnCheckedChangeListener(this);
        rbNaPillarLock.setOnCheckedChangeListener(this);
        rbNaPadLocks.setOnCheckedChangeListener(this);
        rbNaDangerBoard.setOnCheckedChangeListener(this);
        rbNaEarthRod.setOnCheckedChangeListener(this);
        rbNaLiveLineTester.setOnCheckedChangeListener(this);
        rbNaInsulatedCrowBar.setOnCheckedChangeListener(this);
        rbNaToolBoxCondition.setOnCheckedChangeListener(this);
        return view;
    }

    /**
     * Called both for the button that becomes checked and for the button in the same group that
     * becomes unchecked. Acting only when b is true means each change of answer is handled once,
     * by the newly checked button.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            switch (compoundButton.getId()) {
                // For most questions, No shows the reason field and opens the keyboard on it
                // through SafetyAuditDetailsActivity.showKeyboard, while Yes or NA hides it.
                // Hiding keeps whatever text was typed; saveData, not this method, decides whether
                // that text is stored.
                case R.id.rb_no_action_taken:
                    etActionTaken.setVisibility(View.VISIBLE);
                    SafetyAuditDetailsActivity.showKeyboard(etActionTaken);
                    break;
                case R.id.rb_yes_action_taken:
                    etActionTaken.setVisibility(View.GONE);
                    break;
                // NA and Yes share one branch by falling through, because both hide the reason
                // field. Example: checking No for the danger board shows etDangerBoard, and a
                // later tap on NA hides it again.
                case R.id.rb_na_danger_board:
                case R.id.rb_yes_danger_board:
                    etDangerBoard.setVisibility(View.GONE);
                    break;
                case R.id.rb_no_danger_board:
                    etDangerBoard.setVisibility(View.VISIBLE);
                    SafetyAuditDetailsActivity.showKeyboard(etDangerBoard);
                    break;
                case R.id.rb_na_earth_rod:
                case R.id.rb_yes_earth_rod:
                    etEarthRod.setVisibility(View.GONE);
                    break;
                case R.id.rb_no_earth_rod:
                    etEarthRod.setVisibility(View.VISIBLE);
                    SafetyAuditDetailsActivity.showKeyboard(etEarthRod);
                    break;
                case R.id.rb_na_insulated_crow_bar:
                case R.id.rb_yes_insulated_crow_bar:
                    etInsulatedCrowBar.setVisibility(View.GONE);
                    break;
                case R.id.rb_no_insulated_crow_bar:
                    etInsulatedCrowBar.setVisibility(View.VISIBLE);
                    SafetyAuditDetailsActivity.showKeyboard(etInsulatedCrowBar);
                    break;
                // The insulated tool kit has no NA case, because no NA button for it is bound or
                // registered.
                case R.id.rb_yes_insulated_tool_kit:
                    etInsulatedToolKit.setVisibility(View.GONE);
                    break;
                case R.id.rb_no_insulated_tool_kit:
                    etInsulatedToolKit.setVisibility(View.VISIBLE);
                    SafetyAuditDetailsActivity.showKeyboard(etInsulatedToolKit);
                    break;
                case R.id.rb_na_live_line_tester:
                case R.id.rb_yes_live_line_tester:
                    etLiveLineTester.setVisibility(View.GONE);
                    break;
                case R.id.rb_no_live_line_tester:
                    etLiveLineTester.setVisibility(View.VISIBLE);
                    SafetyAuditDetailsActivity.showKeyboard(etLiveLineTester);
                    break;
                case R.id.rb_na_pad_locks:
                case R.id.rb_yes_pad_locks:
                    etPadLocks.setVisibility(View.GONE);
                    break;
                case R.id.rb_no_pad_locks:
                    etPadLocks.setVisibility(View.VISIBLE);
                    SafetyAuditDetailsActivity.showKeyboard(etPadLocks);
                    break;
                case R.id.rb_na_pillar_lock:
                case R.id.rb_yes_pillar_lock:
                    etPillarLock.setVisibility(View.GONE);
                    break;
                case R.id.rb_no_pillar_lock:
                    etPillarLock.setVisibility(View.VISIBLE);
                    SafetyAuditDetailsActivity.showKeyboard(etPillarLock);
                    break;
                case R.id.rb_na_shorting_clamp:
                case R.id.rb_yes_shorting_clamp:
                    etShortingClamp.setVisibility(View.GONE);
                    break;
                case R.id.rb_no_shorting_clamp:
                    etShortingClamp.setVisibility(View.VISIBLE);
                    SafetyAuditDetailsActivity.showKeyboard(etShortingClamp);
                    break;
                case R.id.rb_na_shorting_clamp_availability_and_usages:
                case R.id.rb_yes_shorting_clamp_availability_and_usages:
                    etShortingClampAvailabilityAndUsages.setVisibility(View.GONE);
                    break;
                case R.id.rb_no_shorting_clamp_availability_and_usages:
                    etShortingClampAvailabilityAndUsages.setVisibility(View.VISIBLE);
                    SafetyAuditDetailsActivity.showKeyboard(etShortingClampAvailabilityAndUsages);
                    break;
                case R.id.rb_na_tool_box_condition:
                case R.id.rb_yes_tool_box_condition:
                    etToolBoxCondition.setVisibility(View.GONE);
                    break;
                case R.id.rb_no_tool_box_condition:
                    etToolBoxCondition.setVisibility(View.VISIBLE);
                    SafetyAuditDetailsActivity.showKeyboard(etToolBoxCondition);
                    break;
                case R.id.rb_no_working_skills:
                    etWorkingSkills.setVisibility(View.VISIBLE);
                    SafetyAuditDetailsActivity.showKeyboard(etWorkingSkills);
                    break;
                case R.id.rb_yes_working_skills:
                    etWorkingSkills.setVisibility(View.GONE);
                    break;
                // The sense is reversed here: No hides the field and Yes shows it with the
                // keyboard. This matches saveData, which keeps this reason only when Yes is
                // checked.
                case R.id.rb_no_safety_and_quality_non_compliance_repeated:
                    etSafetyAndQualityNonComplianceRepeated.setVisibility(View.GONE);
                    break;
                case R.id.rb_yes_safety_and_quality_non_compliance_repeated:
                    etSafetyAndQualityNonComplianceRepeated.setVisibility(View.VISIBLE);
                    SafetyAuditDetailsActivity.showKeyboard(etSafetyAndQualityNonComplianceRepeated);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Checks that all fourteen question groups, safety awareness included, have an answer. Unless
     * disableToast is true, it also shows a short toast naming this tab. Every group is tested
     * rather than stopping at the first gap, but the result is still one boolean. Example: if only
     * the pad locks group is unanswered, the result is false and, with disableToast false, the
     * toast appears once.
     */
    public boolean isMandatoryFilled(boolean disableToast) {
        boolean isDataValid = true;
        // If this runs before onCreateView has bound the groups, the fields are null. The
        // resulting NullPointerException lands in the catch below, which makes the result false.
        try {
            if (rgYesToolBoxCondition.getCheckedRadioButtonId() == -1)
                isDataValid = false;
            if (rgYesInsulatedCrowBar.getCheckedRadioButtonId() == -1)
                isDataValid = false;
            if (rgYesInsulatedToolKit.getCheckedRadioButtonId() == -1)
                isDataValid = false;
            if (rgYesShortingClamp.getCheckedRadioButtonId() == -1)
                isDataValid = false;
            if (rgYesLiveLineTester.getCheckedRadioButtonId() == -1)
                isDataValid = false;
            if (rgYesEarthRod.getCheckedRadioButtonId() == -1)
                isDataValid = false;
            if (rgYesDangerBoard.getCheckedRadioButtonId() == -1)
                isDataValid = false;
            if (rgYesPadLocks.getCheckedRadioButtonId() == -1)
                isDataValid = false;
            if (rgYesWorkingSkills.getCheckedRadioButtonId() == -1)
                isDataValid = false;
            if (rgYesPillarLock.getCheckedRadioButtonId() == -1)
                isDataValid = false;
            if (rgYesShortingClampAvailabilityAndUsages.getCheckedRadioButtonId() == -1)
                isDataValid = false;
            if (rgYesSafetyAndQualityNonComplianceRepeated.getCheckedRadioButtonId() == -1)
                isDataValid = false;
            if (rgYesActionTaken.getCheckedRadioButtonId() == -1)
                isDataValid = false;
            if (rgYesSafetyAwareness.getCheckedRadioButtonId() == -1)
                isDataValid = false;

            // Only one toast is shown, however many groups lack an answer.
            if (!isDataValid && !disableToast) {
                Toast.makeText(getActivity(), "Please check all radio buttons in Tools condition tab", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception counts as an unfilled form, so a failed check never returns true.
            isDataValid = false;
        }

        return isDataValid;
    }

    /**
     * Writes every answer and reason into the activity's shared SafetyAuditModel, then validates.
     * Writing comes before validation, so an incomplete form still updates the model. The boolean
     * returned is only the completeness check, which also shows the toast when it fails.
     */
    public boolean saveData() {
        // Outside a SafetyAuditDetailsActivity nothing is written, but validation still runs. The
        // same happens when the fragment is detached, because getActivity returns null there and
        // instanceof is then false.
        if (getActivity() instanceof SafetyAuditDetailsActivity) {
            SafetyAuditModel safetyAuditModel = ((SafetyAuditDetailsActivity) getActivity()).getSafetyAuditModel();
            // Answer codes are "1" for Yes, "2" for No and "3" for NA. NA is tested first because
            // the Yes-or-else expression below would turn NA into "2". An unanswered question also
            // falls through to "2", so "2" alone cannot tell No from no answer.
            if (rbNaToolBoxCondition.isChecked())
                safetyAuditModel.setIS_TOOL_BOX_CONDITION("3");
            else
                safetyAuditModel.setIS_TOOL_BOX_CONDITION(rbYesToolBoxCondition.isChecked() ? "1" : "2");

            if (rbNaInsulatedCrowBar.isChecked())
                safetyAuditModel.setIS_INSULATED_CROW_BAR("3");
            else
                safetyAuditModel.setIS_INSULATED_CROW_BAR(rbYesInsulatedCrowBar.isChecked() ? "1" : "2");

            // There is no NA branch here, so this answer is only ever "1" or "2".
            safetyAuditModel.setIS_INSULATED_TOOL_KIT(rbYesInsulatedToolKit.isChecked() ? "1" : "2");

            if (rbNaShortingClamp.isChecked())
                safetyAuditModel.setIS_SHORTING_CLAMP("3");
            else
                safetyAuditModel.setIS_SHORTING_CLAMP(rbYesShortingClamp.isChecked() ? "1" : "2");

            if (rbNaLiveLineTester.isChecked())
                safetyAuditModel.setIS_LIVE_LINE_TESTER("3");
            else
                safetyAuditModel.setIS_LIVE_LINE_TESTER(rbYesLiveLineTester.isChecked() ? "1" : "2");

            if (rbNaEarthRod.isChecked())
                safetyAuditModel.setIS_EARTH_ROD("3");
            else
                safetyAuditModel.setIS_EARTH_ROD(rbYesEarthRod.isChecked() ? "1" : "2");

            if (rbNaDangerBoard.isChecked())
                safetyAuditModel.setIS_DANGER_BOARD("3");
            else
                safetyAuditModel.setIS_DANGER_BOARD(rbYesDangerBoard.isChecked() ? "1" : "2");

            if (rbNaPadLocks.isChecked())
                safetyAuditModel.setIS_PAD_LOCKS("3");
            else
                safetyAuditModel.setIS_PAD_LOCKS(rbYesPadLocks.isChecked() ? "1" : "2");

            safetyAuditModel.setIS_WORKING_SKILLS(rbYesWorkingSkills.isChecked() ? "1" : "2");

            if (rbNaPillarLock.isChecked())
                safetyAuditModel.setIS_PILLAR_LOCK("3");
            else
                safetyAuditModel.setIS_PILLAR_LOCK(rbYesPillarLock.isChecked() ? "1" : "2");

            if (rbNaShortingClampAvailabilityAndUsages.isChecked())
                safetyAuditModel.setIS_SHORTING_CLAMP_AVAILABLE("3");
            else
                safetyAuditModel.setIS_SHORTING_CLAMP_AVAILABLE(rbYesShortingClampAvailabilityAndUsages.isChecked() ? "1" : "2");

            safetyAuditModel.setIS_SAFETY_NONCOMPLIANCE_REPEATED(rbYesSafetyAndQualityNonComplianceRepeated.isChecked() ? "1" : "2");

            safetyAuditModel.setIS_ACTION_TAKEN(rbYesActionTaken.isChecked() ? "1" : "2");

            // A reason is blanked when Yes or NA is checked, as both hide the field. For No or no
            // answer, whatever the field holds is stored.
            safetyAuditModel.setREASON_TOOL_BOX_CONDITION(rbYesToolBoxCondition.isChecked() || rbNaToolBoxCondition.isChecked() ? "" : etToolBoxCondition.getText().toString());
            safetyAuditModel.setREASON_NOT_INSULATED_CROW_BAR(rbYesInsulatedCrowBar.isChecked() || rbNaInsulatedCrowBar.isChecked() ? "" : etInsulatedCrowBar.getText().toString());
            // Questions without NA blank the reason on Yes alone. Example: insulated tool kit
            // answered No with the text "worn" stores "worn", while answered Yes it stores "" even
            // if the hidden field still holds "worn".
            safetyAuditModel.setREASON_NOT_INSULATED_TOOL_KIT(rbYesInsulatedToolKit.isChecked() ? "" : etInsulatedToolKit.getText().toString());
            safetyAuditModel.setREASON_NOT_SHORTING_CLAMP(rbYesShortingClamp.isChecked() || rbNaShortingClamp.isChecked() ? "" : etShortingClamp.getText().toString());
            safetyAuditModel.setREASON_NOT_LIVE_LINE_TESTER(rbYesLiveLineTester.isChecked() || rbNaLiveLineTester.isChecked() ? "" : etLiveLineTester.getText().toString());
            safetyAuditModel.setREASON_NOT_EARTH_ROD(rbYesEarthRod.isChecked() || rbNaEarthRod.isChecked() ? "" : etEarthRod.getText().toString());
            safetyAuditModel.setREASON_NOT_DANGER_BOARD(rbYesDangerBoard.isChecked() || rbNaDangerBoard.isChecked() ? "" : etDangerBoard.getText().toString());
            safetyAuditModel.setREASON_NOT_PAD_LOCKS(rbYesPadLocks.isChecked() || rbNaPadLocks.isChecked() ? "" : etPadLocks.getText().toString());
            safetyAuditModel.setREASON_NOT_WORKING_SKILLS(rbYesWorkingSkills.isChecked() ? "" : etWorkingSkills.getText().toString());
            safetyAuditModel.setREASON_NOT_PILLAR_LOCK(rbYesPillarLock.isChecked() || rbNaPillarLock.isChecked() ? "" : etPillarLock.getText().toString());
            safetyAuditModel.setREASON_NOT_SHORTING_CLAMP_AVAILABLE(rbYesShortingClampAvailabilityAndUsages.isChecked() || rbNaShortingClampAvailabilityAndUsages.isChecked() ? "" : etShortingClampAvailabilityAndUsages.getText().toString());
            // Inverted compared with the other questions: the text is kept only when Yes is
            // checked, which is the case in which onCheckedChanged shows this field. No or no
            // answer stores "".
            safetyAuditModel.setREASON_SAFETY_NONCOMPLIANCE_REPEATED(rbYesSafetyAndQualityNonComplianceRepeated.isChecked() ? etSafetyAndQualityNonComplianceRepeated.getText().toString() : "");
            safetyAuditModel.setREASON_NOT_ACTION_TAKEN(rbYesActionTaken.isChecked() ? "" : etActionTaken.getText().toString());
            // Safety awareness has no reason field, and only its Yes button is read, so the other
            // button and no answer both give "2".
            safetyAuditModel.setIS_SAFETY_AWARENESS(rbYesSafetyAwareness.isChecked() ? "1" : "2");
        }

        // Passing false lets the toast appear when any group is unanswered.
        return isMandatoryFilled(false);
    }

    /**
     * Binds every widget field from the inflated view by id and casts it to the widget type. An id
     * absent from the layout leaves the field null, and a different widget type at an id throws
     * ClassCastException here.
     */
    private void initView(View view) {
        rbYesToolBoxCondition = (AppCompatRadioButton) view.findViewById(R.id.rb_yes_tool_box_condition);
        rbNoToolBoxCondition = (AppCompatRadioButton) view.findViewById(R.id.rb_no_tool_box_condition);
        etToolBoxCondition = (EditText) view.findViewById(R.id.et_tool_box_condition);
        rbYesInsulatedCrowBar = (AppCompatRadioButton) view.findViewById(R.id.rb_yes_insulated_crow_bar);
        rbNoInsulatedCrowBar = (AppCompatRadioButton) view.findViewById(R.id.rb_no_insulated_crow_bar);
        etInsulatedCrowBar = (EditText) view.findViewById(R.id.et_insulated_crow_bar);
        rbYesInsulatedToolKit = (AppCompatRadioButton) view.findViewById(R.id.rb_yes_insulated_tool_kit);
        rbNoInsulatedToolKit = (AppCompatRadioButton) view.findViewById(R.id.rb_no_insulated_tool_kit);
        etInsulatedToolKit = (EditText) view.findViewById(R.id.et_insulated_tool_kit);
        rbYesShortingClamp = (AppCompatRadioButton) view.findViewById(R.id.rb_yes_shorting_clamp);
        rbNoShortingClamp = (AppCompatRadioButton) view.findViewById(R.id.rb_no_shorting_clamp);
        etShortingClamp = (EditText) view.findViewById(R.id.et_shorting_clamp);
        rbYesLiveLineTester = (AppCompatRadioButton) view.findViewById(R.id.rb_yes_live_line_tester);
        rbNoLiveLineTester = (AppCompatRadioButton) view.findViewById(R.id.rb_no_live_line_tester);
        etLiveLineTester = (EditText) view.findViewById(R.id.et_live_line_tester);
        rbYesEarthRod = (AppCompatRadioButton) view.findViewById(R.id.rb_yes_earth_rod);
        rbNoEarthRod = (AppCompatRadioButton) view.findViewById(R.id.rb_no_earth_rod);
        etEarthRod = (EditText) view.findViewById(R.id.et_earth_rod);
        rbYesDangerBoard = (AppCompatRadioButton) view.findViewById(R.id.rb_yes_danger_board);
        rbNoDangerBoard = (AppCompatRadioButton) view.findViewById(R.id.rb_no_danger_board);
        etDangerBoard = (EditText) view.findViewById(R.id.et_danger_board);
        rbYesPadLocks = (AppCompatRadioButton) view.findViewById(R.id.rb_yes_pad_locks);
        rbNoPadLocks = (AppCompatRadioButton) view.findViewById(R.id.rb_no_pad_locks);
        etPadLocks = (EditText) view.findViewById(R.id.et_pad_locks);
        rbYesWorkingSkills = (AppCompatRadioButton) view.findViewById(R.id.rb_yes_working_skills);
        rbNoWorkingSkills = (AppCompatRadioButton) view.findViewById(R.id.rb_no_working_skills);
        etWorkingSkills = (EditText) view.findViewById(R.id.et_working_skills);
        rbYesPillarLock = (AppCompatRadioButton) view.findViewById(R.id.rb_yes_pillar_lock);
        rbNoPillarLock = (AppCompatRadioButton) view.findViewById(R.id.rb_no_pillar_lock);
        etPillarLock = (EditText) view.findViewById(R.id.et_pillar_lock);
        rbYesShortingClampAvailabilityAndUsages = (AppCompatRadioButton) view.findViewById(R.id.rb_yes_shorting_clamp_availability_and_usages);
        rbNoShortingClampAvailabilityAndUsages = (AppCompatRadioButton) view.findViewById(R.id.rb_no_shorting_clamp_availability_and_usages);
        etShortingClampAvailabilityAndUsages = (EditText) view.findViewById(R.id.et_shorting_clamp_availability_and_usages);
        rbYesSafetyAndQualityNonComplianceRepeated = (AppCompatRadioButton) view.findViewById(R.id.rb_yes_safety_and_quality_non_compliance_repeated);
        rbNoSafetyAndQualityNonComplianceRepeated = (AppCompatRadioButton) view.findViewById(R.id.rb_no_safety_and_quality_non_compliance_repeated);
        etSafetyAndQualityNonComplianceRepeated = (EditText) view.findViewById(R.id.et_safety_and_quality_non_compliance_repeated);
        rbYesActionTaken = (AppCompatRadioButton) view.findViewById(R.id.rb_yes_action_taken);
        rbNoActionTaken = (AppCompatRadioButton) view.findViewById(R.id.rb_no_action_taken);
        rbYesSafetyAwareness = (AppCompatRadioButton) view.findViewById(R.id.rb_yes_safety_awareness);
        // The second safety awareness button comes from the rb_not_ok id, unlike the rb_no ids
        // used for the other questions.
        rbNoSafetyAwareness = (AppCompatRadioButton) view.findViewById(R.id.rb_not_ok_safety_awareness);
        etActionTaken = (EditText) view.findViewById(R.id.et_action_taken);
        rbNaDangerBoard = (AppCompatRadioButton) view.findViewById(R.id.rb_na_danger_board);
        rbNaEarthRod = (AppCompatRadioButton) view.findViewById(R.id.rb_na_earth_rod);
        rbNaInsulatedCrowBar = (AppCompatRadioButton) view.findViewById(R.id.rb_na_insulated_crow_bar);
        rbNaLiveLineTester = (AppCompatRadioButton) view.findViewById(R.id.rb_na_live_line_tester);
        rbNaPadLocks = (AppCompatRadioButton) view.findViewById(R.id.rb_na_pad_locks);
        rbNaPillarLock = (AppCompatRadioButton) view.findViewById(R.id.rb_na_pillar_lock);
        rbNaShortingClamp = (AppCompatRadioButton) view.findViewById(R.id.rb_na_shorting_clamp);
        rbNaShortingClampAvailabilityAndUsages = (AppCompatRadioButton) view.findViewById(R.id.rb_na_shorting_clamp_availability_and_usages);
        rbNaToolBoxCondition = (AppCompatRadioButton) view.findViewById(R.id.rb_na_tool_box_condition);
        // The group fields exist only for isMandatoryFilled; the answers themselves are read from
        // the buttons.
        rgYesToolBoxCondition = (RadioGroup) view.findViewById(R.id.rg_yes_tool_box_condition);
        rgYesInsulatedCrowBar = (RadioGroup) view.findViewById(R.id.rg_yes_insulated_crow_bar);
        rgYesInsulatedToolKit = (RadioGroup) view.findViewById(R.id.rg_yes_insulated_tool_kit);
        rgYesShortingClamp = (RadioGroup) view.findViewById(R.id.rg_yes_shorting_clamp);
        rgYesLiveLineTester = (RadioGroup) view.findViewById(R.id.rg_yes_live_line_tester);
        rgYesEarthRod = (RadioGroup) view.findViewById(R.id.rg_yes_earth_rod);
        rgYesDangerBoard = (RadioGroup) view.findViewById(R.id.rg_yes_danger_board);
        rgYesPadLocks = (RadioGroup) view.findViewById(R.id.rg_yes_pad_locks);
        rgYesWorkingSkills = (RadioGroup) view.findViewById(R.id.rg_yes_working_skills);
        rgYesPillarLock = (RadioGroup) view.findViewById(R.id.rg_yes_pillar_lock);
        rgYesShortingClampAvailabilityAndUsages = (RadioGroup) view.findViewById(R.id.rg_yes_shorting_clamp_availability_and_usages);
        rgYesSafetyAndQualityNonComplianceRepeated = (RadioGroup) view.findViewById(R.id.rg_yes_safety_and_quality_non_compliance_repeated);
        rgYesActionTaken = (RadioGroup) view.findViewById(R.id.rg_yes_action_taken);
        rgYesSafetyAwareness = (RadioGroup) view.findViewById(R.id.rg_yes_safety_awareness);
    }

    /**
     * Each time the fragment is reported visible, it is detached and reattached in one
     * transaction. This destroys its view and runs onCreateView again, so the checklist is rebuilt
     * with fresh widgets and listeners. commitAllowingStateLoss lets the commit go through even
     * after the host has saved its state, but that change is then not kept in the saved state.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming hidden does nothing; only becoming visible triggers the rebuild.
        if (isVisibleToUser) {
            try {
                // getFragmentManager returns null while the fragment is not attached to a host.
                // The resulting exception, like any other from the transaction, is caught below
                // and only printed.
                getFragmentManager().beginTransaction().detach(ToolsCondition.this).attach(ToolsCondition.this).commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
