/*
 * Replaces the spinner's own dropdown with a checkbox dialog and keeps the choice in one boolean
 * array indexed like the names and ids. Every change to that array goes through refresh, which
 * rewrites the single line the spinner shows. Index 0 is treated as a placeholder: it can be
 * checked, but join leaves it out of both the shown text and the id string. setItems must run
 * before setSelection, because it creates the array.
 */
package com.peltavel.easegis.inc_recovery.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import com.peltavel.easegis.inc_recovery.Model.MasterModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * A spinner that opens a multi-choice dialog over master entries (the abnormalities). It shows
 * the chosen names joined by "*", and hands out the chosen ids the same way.
 */
public class MultiSelectionSpinner extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener {
    String[] _items = new String[0];
    String[] _itemId = new String[0];
    /**
     * Null until setItems or setmSelection runs; index i belongs to _items[i] and _itemId[i].
     */
    boolean[] mSelection = null;
    ArrayAdapter<String> simple_adapter;
    OnMultipleItemSelectedListener listener;

    public MultiSelectionSpinner(Context context) {
        super(context);
        init(context);
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        simple_adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        // The adapter only ever holds one entry, the summary that refresh writes.
        super.setAdapter(simple_adapter);
    }

    public void setOnMultipleItemSelectedListener(OnMultipleItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // Clicks that come before any items exist, or beyond the array, change nothing, but the
        // listener is still called, possibly with a null array.
        if (mSelection != null && which < mSelection.length) {
            mSelection[which] = isChecked;
            refresh();
        }
        if (listener != null) {
            listener.onItemSelected(dialog, which, isChecked, mSelection);
        }
    }

    @Override
    public boolean performClick() {
        // The dialog's check marks come from mSelection; a null array shows every box unchecked.
        // The Ok button has no listener and only closes the dialog, since each tick has already
        // been applied in onClick.
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(_items, mSelection, this)
                .setPositiveButton("Ok", null)
                .show();
        return true;
    }

    public void setItems(List<MasterModel> itemModel) {
        List<String> list = new ArrayList<>();
        List<String> listId = new ArrayList<>();
        for (MasterModel model : itemModel) {
            list.add(model.getData());
            listId.add(model.getId());
        }
        _items = list.toArray(new String[0]);
        _itemId = listId.toArray(new String[0]);
        // New items always come with a new, all-false array, so earlier choices are dropped.
        mSelection = new boolean[_items.length];
        refresh();
    }

    public void setSelection(int[] selectedIndicies) {
        // Throws NullPointerException if neither setItems nor setmSelection has run. Indices
        // outside the list are ignored.
        Arrays.fill(mSelection, false);
        for (int index : selectedIndicies) {
            if (index >= 0 && index < mSelection.length) {
                mSelection[index] = true;
            }
        }
        refresh();
    }

    public List<Integer> getSelectedIndicies() {
        List<Integer> selection = new LinkedList<>();
        // Unlike join, this includes index 0 when it is checked.
        for (int i = 0; i < _items.length; ++i) {
            if (mSelection[i]) {
                selection.add(i);
            }
        }
        return selection;
    }

    /** The chosen ids, joined by "*", without the first (placeholder) entry; " " for none. */
    public String getSelectedItemsAsIndices() {
        return join(_itemId);
    }

    public void setmSelection(boolean[] mSelection) {
        // The caller's array is kept as given, so its length must match _items or
        // getSelectedIndicies can index past its end.
        this.mSelection = mSelection;
        refresh();
    }

    private String join(String[] values) {
        StringBuilder sb = new StringBuilder();
        // Starts at 1 to skip the placeholder. Example: names {"--", "A", "B", "C"} with selection
        // {false, true, false, true} give "A*C".
        for (int i = 1; mSelection != null && i < values.length; ++i) {
            if (mSelection[i]) {
                if (sb.length() > 0) {
                    sb.append("*");
                }
                sb.append(values[i]);
            }
        }
        // A single space rather than "", which refresh treats as nothing chosen.
        return sb.length() == 0 ? " " : sb.toString();
    }

    private void refresh() {
        String shown = join(_items);
        simple_adapter.clear();
        // Shows "-- Select --" whenever nothing past index 0 is checked.
        simple_adapter.add(shown.trim().isEmpty() ? "-- Select --" : shown);
    }

    public interface OnMultipleItemSelectedListener {
        void onItemSelected(DialogInterface dialog, int which, boolean isChecked, boolean[] mSelection);
    }
}
