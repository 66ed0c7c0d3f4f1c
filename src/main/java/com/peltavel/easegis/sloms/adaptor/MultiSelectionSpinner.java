/*
 * A spinner that opens a multi-choice dialog and shows a summary of the checked entries as its
 * only displayed item. setItems fills the parallel arrays _items (descriptions) and _itemId (ids)
 * from SLOMS_Unit_Master, and mSelection holds one checked flag per index. Each dialog toggle and
 * each setSelection variant rewrites the single adapter entry through buildSelectedItemString. The
 * summary and both string getters skip index 0, while getSelectedStrings and getSelectedIndicies
 * include it. setItems must run before performClick, any setSelection, or the getters, because the
 * arrays start as null.
 */
package com.peltavel.easegis.sloms.adaptor;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import com.peltavel.easegis.sloms.model.SLOMS_Unit_Master;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class MultiSelectionSpinner extends AppCompatSpinner implements
        DialogInterface.OnMultiChoiceClickListener {
    /**
     * _items, mSelection and _itemId are indexed alike: position i is the description, checked
     * flag and id of the same unit.
     */
    String[] _items = null;
    boolean[] mSelection = null;
    String[] _itemId = null;

    /**
     * Always holds exactly one string, the summary text, which is what the spinner displays.
     */
    ArrayAdapter<String> simple_adapter;

    public MultiSelectionSpinner(Context context) {
        super(context);

        simple_adapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_item);
        // Calls the super version because this class's own setAdapter always throws.
        super.setAdapter(simple_adapter);
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        simple_adapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_item);
        super.setAdapter(simple_adapter);
    }

    public void setOnMultipleItemSelectedListener(OnMultipleItemSelectedListener listener) {
        this.listener = listener;
    }

    OnMultipleItemSelectedListener listener;

    /**
     * Called by the dialog on every checkbox toggle. The flag is stored, the summary is rebuilt,
     * and then the listener receives the live mSelection array itself. An index outside
     * mSelection, or a null mSelection, throws.
     */
    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (mSelection != null && which < mSelection.length) {
            mSelection[which] = isChecked;

            simple_adapter.clear();
            simple_adapter.add(buildSelectedItemString());
        } else {
            throw new IllegalArgumentException(
                    "Argument 'which' is out of bounds.");
        }
        if (listener != null) {
            listener.onItemSelected(dialog, which, isChecked, mSelection);
        }
    }

    /**
     * Blocks outside adapters so the summary adapter set in the constructors stays in place.
     */
    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        throw new RuntimeException(
                "setAdapter is not supported by MultiSelectSpinner.");
    }

    /**
     * Shows _items with mSelection as the initial checked state and this object as the toggle
     * handler, so changes apply at once. Ok only closes the dialog. Returning true reports the
     * click as handled.
     */
    @Override
    public boolean performClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMultiChoiceItems(_items, mSelection, this);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing but close the dialog
            }

        });

        builder.show();
        return true;
    }

    /**
     * Descriptions and ids are copied in list order. mSelection is reallocated only when its
     * length differs, and is then cleared by Arrays.fill either way. An empty list makes _items[0]
     * throw ArrayIndexOutOfBoundsException.
     */
    public void setItems(List<SLOMS_Unit_Master> itemModel) {
        List<String> list = new ArrayList<>();
        List<String> list_id = new ArrayList<>();

        for (SLOMS_Unit_Master model : itemModel) {
            list.add(model.getDescription());
            list_id.add(model.getId());
        }
        _items = list.toArray(new String[list.size()]);
        _itemId = list_id.toArray(new String[list.size()]);
        if (mSelection == null || mSelection.length != _items.length) {
            mSelection = new boolean[_items.length];
        }
        simple_adapter.clear();
        // Until a selection changes, the spinner shows the first description itself rather than a
        // built summary.
        simple_adapter.add(_items[0]);
        Arrays.fill(mSelection, false);
    }

    /**
     * Marks matches without clearing earlier flags, so selections accumulate across calls. Strings
     * with no match are ignored, and duplicate descriptions are all marked.
     */
    public void setSelection(String[] selection) {
        for (String cell : selection) {
            for (int j = 0; j < _items.length; ++j) {
                if (_items[j].equals(cell)) {
                    mSelection[j] = true;
                }
            }
        }
        simple_adapter.clear();
        simple_adapter.add(buildSelectedItemString());
    }

    /**
     * Clears all flags first, so the result is exactly the matching entries of the given list.
     */
    public void setSelection(List<String> selection) {
        for (int i = 0; i < mSelection.length; i++) {
            mSelection[i] = false;
        }
        for (String sel : selection) {
            for (int j = 0; j < _items.length; ++j) {
                if (_items[j].equals(sel)) {
                    mSelection[j] = true;
                }
            }
        }
        simple_adapter.clear();
        simple_adapter.add(buildSelectedItemString());
    }

    /**
     * Clears every flag before the range check, so an out-of-range index leaves nothing selected
     * when the exception is thrown.
     */
    @Override
    public void setSelection(int index) {
        for (int i = 0; i < mSelection.length; i++) {
            mSelection[i] = false;
        }
        if (index >= 0 && index < mSelection.length) {
            mSelection[index] = true;
        } else {
            throw new IllegalArgumentException("Index " + index
                    + " is out of bounds.");
        }
        simple_adapter.clear();
        simple_adapter.add(buildSelectedItemString());
    }

    /**
     * Clears all flags and then sets each index in order. At the first invalid index it throws
     * with the earlier valid indices already set.
     */
    public void setSelection(int[] selectedIndicies) {
        for (int i = 0; i < mSelection.length; i++) {
            mSelection[i] = false;
        }
        for (int index : selectedIndicies) {
            if (index >= 0 && index < mSelection.length) {
                mSelection[index] = true;
            } else {
                throw new IllegalArgumentException("Index " + index
                        + " is out of bounds.");
            }
        }
        simple_adapter.clear();
        simple_adapter.add(buildSelectedItemString());
    }

    /**
     * Unlike the summary, this includes index 0 when it is checked.
     */
    public List<String> getSelectedStrings() {
        List<String> selection = new LinkedList<>();
        for (int i = 0; i < _items.length; ++i) {
            if (mSelection[i]) {
                selection.add(_items[i]);
            }
        }
        return selection;
    }

    public List<Integer> getSelectedIndicies() {
        List<Integer> selection = new LinkedList<>();
        for (int i = 0; i < _items.length; ++i) {
            if (mSelection[i]) {
                selection.add(i);
            }
        }
        return selection;
    }

    /**
     * For items [A, B, C] with indices 0 and 2 checked, the result is "C". With 1 and 2 checked it
     * is "B*C". With only 0 checked it is "-- Select --".
     */
    private String buildSelectedItemString() {
        StringBuilder sb = new StringBuilder();
        boolean foundOne = false;

        // Starts at 1: the first item is not counted as a selection
        for (int i = 1; i < _items.length; ++i) {
            if (mSelection[i]) {
                if (foundOne) {
                    sb.append("*");
                }
                foundOne = true;
                sb.append(_items[i]);
            }
        }
        if (foundOne == false) {
            sb.append("-- Select --");
        }
        return sb.toString();
    }

    /**
     * Same walk as the summary, but an empty selection yields a single space instead of "-- Select
     * --".
     */
    public String getSelectedItemsAsString() {
        StringBuilder sb = new StringBuilder();
        boolean foundOne = false;

        for (int i = 1; i < _items.length; ++i) {
            if (mSelection[i]) {
                if (foundOne) {
                    sb.append("*");
                }
                foundOne = true;
                sb.append(_items[i]);
            }
        }
        if (foundOne == false) {
            sb.append(" ");
        }

        return sb.toString();
    }

    /**
     * Joins the ids of checked entries from index 1 with "*". For example, ids [x, 7, 9] with
     * indices 1 and 2 checked give "7*9". No match gives a single space.
     */
    public String getSelectedItemsAsIndices() {
        StringBuilder sb = new StringBuilder();
        boolean foundOne = false;

        for (int i = 1; i < _itemId.length; ++i) {
            if (mSelection[i]) {
                if (foundOne) {
                    sb.append("*");
                }
                foundOne = true;
                sb.append(_itemId[i]);
            }
        }
        if (foundOne == false) {
            sb.append(" ");
        }

        return sb.toString();
    }

    /**
     * Stores the caller's array by reference without a length check, so later toggles write into
     * that same array.
     */
    public void setmSelection(boolean[] mSelection) {
        this.mSelection = mSelection;
        simple_adapter.clear();
        simple_adapter.add(buildSelectedItemString());
    }

    public interface OnMultipleItemSelectedListener {
        void onItemSelected(DialogInterface dialog, int which, boolean isChecked, boolean[] mSelection);
    }
}
