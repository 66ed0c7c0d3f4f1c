/*
 * Resets the search dialog's inputs when its clear button is pressed.
 */
package com.peltavel.easegis.editportal.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

/**
 * Clears the search keyword and resets the layer spinner to its first entry.
 */
class ClearClickListener implements View.OnClickListener {
    private final SearchDialogClickListener listener;
    private final EditText spKey;
    private final Spinner spFeatureLayer;

    ClearClickListener(SearchDialogClickListener listener, EditText spKey, Spinner spFeatureLayer) {
        this.listener = listener;
        this.spKey = spKey;
        this.spFeatureLayer = spFeatureLayer;
    }

    @Override
    public void onClick(View v) {
        spKey.setText("");
        // If the position actually changes, this fires the spinner's LayerSelectionListener, so
        // the activity's selLayer also moves back to the first entry.
        spFeatureLayer.setSelection(0);
    }
}
