/*
 * Shows the JCB details row only while the spinner's selected item reads "JCB" (any case) and
 * hides it for every other item. Clearing the selection leaves the row as it was.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

class JcbSpinnerListener implements AdapterView.OnItemSelectedListener {
    final CSGMapTouchListener outer;

    private final LinearLayout llJCB;

    JcbSpinnerListener(CSGMapTouchListener outer, LinearLayout llJCB) {
        this.outer = outer;
        this.llJCB = llJCB;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (adapterView.getSelectedItem().toString().equalsIgnoreCase("JCB")) {
            llJCB.setVisibility(View.VISIBLE);
        } else {
            llJCB.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
