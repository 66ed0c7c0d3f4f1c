/*
 * Turns a spinner into a multi-choice picker over master descriptions. items and selection are
 * parallel arrays: selection[i] says whether items[i] is ticked. performClick opens a check-list
 * dialog in place of the dropdown, and each tick is written straight into selection through
 * onClick. showSelection then replaces the adapter's single entry with the joined text, so the
 * closed spinner shows the current choice.
 */
package com.peltavel.easegis.newconnection.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import com.peltavel.easegis.newconnection.model.MasterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinner whose tap opens a check-list of the masters; it shows the ticked descriptions joined
 * by commas (or "-- Select --" when none is ticked), which is also its selected item.
 */
public class MultiSelectionSpinner extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener {

    private static final String NONE = "-- Select --";
    private final List<String> items = new ArrayList<>();
    /**
     * Has the same length as items once setItems has run. setSelection and
     * getSelectedItemsAsString index it by the positions in items.
     */
    private boolean[] selection = new boolean[0];
    private final ArrayAdapter<String> simpleAdapter;

    public MultiSelectionSpinner(Context context) {
        this(context, null);
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        simpleAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(simpleAdapter);
        showSelection();
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // An index outside the array is ignored.
        if (which >= 0 && which < selection.length) {
            selection[which] = isChecked;
            showSelection();
        }
    }

    @Override
    public boolean performClick() {
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items.toArray(new String[0]), selection, this)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
        return true;
    }

    public void setItems(List<MasterModel> masters) {
        items.clear();
        for (MasterModel master : masters) {
            items.add(master.getDescription());
        }
        // A new item list clears every tick.
        selection = new boolean[items.size()];
        showSelection();
    }

    /** Ticks the items whose description is in the list. */
    public void setSelection(List<String> selected) {
        for (int i = 0; i < items.size(); i++) {
            // Matches descriptions exactly, and listed strings that are not among the items are
            // ignored. It relies on setItems having sized the selection array.
            selection[i] = selected.contains(items.get(i));
        }
        showSelection();
    }

    public String getSelectedItemsAsString() {
        StringBuilder sb = new StringBuilder();
        // Ticked items are joined with bare commas in item order: ticking B and C of A, B, C gives
        // "B,C", and no ticks give "".
        for (int i = 0; i < items.size(); i++) {
            if (selection[i]) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(items.get(i));
            }
        }
        return sb.toString();
    }

    private void showSelection() {
        String text = getSelectedItemsAsString();
        simpleAdapter.clear();
        // The adapter always holds exactly one entry, the text to show.
        simpleAdapter.add(text.isEmpty() ? NONE : text);
        simpleAdapter.notifyDataSetChanged();
    }
}
