/*
 * Keeps the activity's selLayer in step with the search dialog's layer spinner, so
 * SearchClickListener searches the layer chosen last.
 */
package com.peltavel.easegis.editportal.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the layer chosen in the search dialog's spinner on the activity.
 */
class LayerSelectionListener implements AdapterView.OnItemSelectedListener {
    private final SearchDialogClickListener listener;

    LayerSelectionListener(SearchDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The item's toString text is stored, and that display text is what searchFeature later
        // receives.
        listener.activity.selLayer = adapterView.getItemAtPosition(position).toString();
    }

    /**
     * When nothing is selected, selLayer keeps its previous value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
