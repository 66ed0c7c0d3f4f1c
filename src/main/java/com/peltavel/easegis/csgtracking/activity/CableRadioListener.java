/*
 * Shows or hides a form's cable-details section when a Yes/No radio group changes. "Yes" (any
 * case) reveals the section. Any other label hides it and resets the nested inputs: the
 * exposed-cable spinner returns to its first item, both count rows and fields are hidden, and both
 * counts are cleared, so old values are not kept when the answer changes back.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

class CableRadioListener implements RadioGroup.OnCheckedChangeListener {
    final CSGMapTouchListener outer;
    private final LinearLayout llCablelayout;
    private final LinearLayout ll_lt_cable;
    private final EditText et_no_of_lt_cable;
    private final EditText et_no_of_ht_cable;
    private final LinearLayout ll_ht_cable;
    private final Spinner spCableExposed;

    CableRadioListener(CSGMapTouchListener outer, LinearLayout llCablelayout, Spinner spCableExposed, LinearLayout ll_lt_cable,
                       LinearLayout ll_ht_cable, EditText et_no_of_lt_cable, EditText et_no_of_ht_cable) {
        this.outer = outer;
        this.llCablelayout = llCablelayout;
        this.spCableExposed = spCableExposed;
        this.ll_lt_cable = ll_lt_cable;
        this.ll_ht_cable = ll_ht_cable;
        this.et_no_of_lt_cable = et_no_of_lt_cable;
        this.et_no_of_ht_cable = et_no_of_ht_cable;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        int selectedId = radioGroup.getCheckedRadioButtonId();
        // Expects a checked button; after clearCheck the id is -1, no view is found, and reading
        // its text would fail.
        RadioButton radioButton = (RadioButton) radioGroup.findViewById(selectedId);
        String cableYesNo = radioButton.getText().toString();
        if (cableYesNo.equalsIgnoreCase("Yes")) {
            llCablelayout.setVisibility(View.VISIBLE);
        } else {
            llCablelayout.setVisibility(View.GONE);
            // Resetting the spinner to its first item, together with the steps below, leaves the
            // section empty if "Yes" is chosen again.
            spCableExposed.setSelection(0);
            ll_lt_cable.setVisibility(View.GONE);
            ll_ht_cable.setVisibility(View.GONE);
            et_no_of_lt_cable.setVisibility(View.GONE);
            et_no_of_ht_cable.setVisibility(View.GONE);
            et_no_of_ht_cable.setText("");
            et_no_of_lt_cable.setText("");
        }
    }
}
