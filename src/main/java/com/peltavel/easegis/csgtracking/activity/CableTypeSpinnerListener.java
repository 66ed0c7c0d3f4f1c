/*
 * Shows the cable-count inputs that match the cable type picked in a spinner, comparing the
 * selected item's text without regard to case. "HT" shows only the HT row and field, "LT" shows
 * only the LT ones, and "HT/LT" shows both. Any other item, such as a placeholder, hides all four
 * views.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

class CableTypeSpinnerListener implements AdapterView.OnItemSelectedListener {
    final CSGMapTouchListener outer;

    private final LinearLayout ll_ht_cable;

    private final EditText et_no_of_ht_cable;

    private final LinearLayout ll_lt_cable;

    private final EditText et_no_of_lt_cable;

    CableTypeSpinnerListener(CSGMapTouchListener outer, LinearLayout ll_ht_cable, EditText et_no_of_ht_cable, LinearLayout ll_lt_cable, EditText et_no_of_lt_cable) {
        this.outer = outer;
        this.ll_ht_cable = ll_ht_cable;
        this.et_no_of_ht_cable = et_no_of_ht_cable;
        this.ll_lt_cable = ll_lt_cable;
        this.et_no_of_lt_cable = et_no_of_lt_cable;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The selected item's text is read again for each branch and compared exactly apart from
        // case; "HT / LT" with spaces would fall to the final else.
        if (adapterView.getSelectedItem().toString().equalsIgnoreCase("HT")) {
            ll_ht_cable.setVisibility(View.VISIBLE);
            et_no_of_ht_cable.setVisibility(View.VISIBLE);
            ll_lt_cable.setVisibility(View.GONE);
            et_no_of_lt_cable.setVisibility(View.GONE);
        } else if (adapterView.getSelectedItem().toString().equalsIgnoreCase("LT")) {
            ll_ht_cable.setVisibility(View.GONE);
            et_no_of_ht_cable.setVisibility(View.GONE);
            ll_lt_cable.setVisibility(View.VISIBLE);
            et_no_of_lt_cable.setVisibility(View.VISIBLE);
        } else if (adapterView.getSelectedItem().toString().equalsIgnoreCase("HT/LT")) {
            ll_ht_cable.setVisibility(View.VISIBLE);
            et_no_of_ht_cable.setVisibility(View.VISIBLE);
            ll_lt_cable.setVisibility(View.VISIBLE);
            et_no_of_lt_cable.setVisibility(View.VISIBLE);
        } else {
            ll_lt_cable.setVisibility(View.GONE);
            et_no_of_lt_cable.setVisibility(View.GONE);
            ll_ht_cable.setVisibility(View.GONE);
            et_no_of_ht_cable.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility is left as it was when the selection is cleared.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
