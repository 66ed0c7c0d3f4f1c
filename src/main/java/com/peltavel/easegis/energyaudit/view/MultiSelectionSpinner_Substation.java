/*
 * Keeps the prompt, the choices and a parallel array of checks. Tapping opens a dialog that writes
 * the checks directly; OK puts the comma-joined picks, or the prompt, into the one-item adapter
 * and then calls the onSelectionDone hook, which subclasses such as the cluster spinner override
 * to act on the picks.
 */
package com.peltavel.easegis.energyaudit.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Spinner that opens a multi-choice list. The first item given to setItems is the prompt; the
 * choices are the items after it, and getSelectedIndices counts from the first choice.
 */
public class MultiSelectionSpinner_Substation extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener {

    protected String prompt = "";
    protected String[] choices = new String[0];
    /**
     * Same length as choices; setItems replaces both together.
     */
    protected boolean[] selection = new boolean[0];
    /**
     * Holds exactly one item, the text shown on the closed spinner.
     */
    protected final ArrayAdapter<String> simpleAdapter;

    /**
     * Both constructors install the one-item adapter through the superclass, so the closed spinner
     * shows only what showSelection puts there.
     */
    public MultiSelectionSpinner_Substation(Context context) {
        super(context);
        simpleAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(simpleAdapter);
    }

    public MultiSelectionSpinner_Substation(Context context, AttributeSet attrs) {
        super(context, attrs);
        simpleAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(simpleAdapter);
    }

    public void setItems(String[] items) {
        prompt = items.length > 0 ? items[0] : "";
        // Example: {"Select", "A", "B"} gives prompt "Select" and choices {"A", "B"}; an empty
        // array leaves prompt and choices empty. Earlier checks are always discarded.
        choices = items.length > 1 ? Arrays.copyOfRange(items, 1, items.length) : new String[0];
        selection = new boolean[choices.length];
        showSelection();
    }

    public List<Integer> getSelectedIndices() {
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < selection.length; i++) {
            if (selection[i]) indices.add(i);
        }
        return indices;
    }

    /**
     * Joins the checked choices in order with a bare comma: A and C checked give "A,C"; nothing
     * checked gives an empty string.
     */
    protected String getSelectedItemsAsString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < choices.length; i++) {
            if (selection[i]) {
                if (sb.length() > 0) sb.append(",");
                sb.append(choices[i]);
            }
        }
        return sb.toString();
    }

    protected void showSelection() {
        String text = getSelectedItemsAsString();
        simpleAdapter.clear();
        simpleAdapter.add(text.isEmpty() ? prompt : text);
    }

    // called when the choices are confirmed
    protected void onSelectionDone() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // Ignores indices outside the array. Checks are stored as they are toggled, before OK is
        // pressed.
        if (which >= 0 && which < selection.length) {
            selection[which] = isChecked;
        }
    }

    /**
     * Opens the multi-choice dialog instead of the default dropdown and reports the click as
     * handled; the selection array is the dialog's starting checked state.
     */
    @Override
    public boolean performClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(prompt);
        builder.setMultiChoiceItems(choices, selection, this);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only OK refreshes the shown text and fires onSelectionDone; closing the dialog
                // any other way does neither.
                showSelection();
                onSelectionDone();
            }
        });
        builder.show();
        return true;
    }
}
