package com.peltavel.easegis.cashcollectioncenter.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.ListAdapter;

/**
 * Legend of the bill payment centre symbols: one row (icon and type name) a centre type.
 */
public class LegendInfoDialog extends DialogFragment {
    private ListAdapter listAdapter;

    public void setListAdapter(ListAdapter listAdapter) {
        this.listAdapter = listAdapter;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("Legend")
                .setAdapter(listAdapter, null)
                .setPositiveButton("OK", null)
                .create();
    }
}
