/*
 * Builds and shows the search dialog on each click, wiring listeners to the inflated layout:
 * spinner changes update selLayer, the search button runs the search and the clear button resets
 * the fields. The created dialog is stored in the activity's findFeaturedialog, replacing any
 * earlier one.
 */
package com.peltavel.easegis.editportal.activity;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.peltavel.easegis.R;

/**
 * Opens the feature search dialog with its layer spinner, keyword field and buttons.
 */
class SearchDialogClickListener implements View.OnClickListener {
    final EditPortalActivity activity;

    SearchDialogClickListener(EditPortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder ViewBuilder = new AlertDialog.Builder(activity);

        LayoutInflater InflaterObj = activity.getLayoutInflater();
        // A null parent is passed because the dialog has no root view yet, so layout params on the
        // XML root are ignored.
        View UIView = InflaterObj.inflate(R.layout.item_search_proposal, null);
        ViewBuilder.setView(UIView);

        Spinner spFeatureLayer = UIView.findViewById(R.id.spfLayer);
        EditText spKey = UIView.findViewById(R.id.spKeyword);
        Button spSearch = UIView.findViewById(R.id.spbtnSearch);
        Button spClear = UIView.findViewById(R.id.spbtnClear);
        // Once laid out, the spinner reports its initial item through this listener, so selLayer
        // gets the first entry even if the user never picks one.
        spFeatureLayer.setOnItemSelectedListener(new LayerSelectionListener(this));
        spSearch.setOnClickListener(new SearchClickListener(this, spKey, spSearch));
        spClear.setOnClickListener(new ClearClickListener(this, spKey, spFeatureLayer));
        activity.findFeaturedialog = ViewBuilder.create();
        activity.findFeaturedialog.show();
    }
}
