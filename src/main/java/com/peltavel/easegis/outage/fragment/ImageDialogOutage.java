/*
 * Builds a titled AlertDialog around whatever ListAdapter was set beforehand; tapping a row does
 * nothing and OK closes the dialog.
 */
package com.peltavel.easegis.outage.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.ListAdapter;

/**
 * The outage map's legend: a dialog listing the adapter's rows (symbol and name).
 */
public class ImageDialogOutage extends DialogFragment {

    private ListAdapter listAdapter;

    /**
     * Must be called before the dialog is shown, because onCreateDialog reads this field when it
     * builds the dialog.
     */
    public void setListAdapter(ListAdapter listAdapter) {
        this.listAdapter = listAdapter;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("Legend")
                .setAdapter(listAdapter, null)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
