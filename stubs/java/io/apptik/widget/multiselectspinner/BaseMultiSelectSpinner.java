// Stand-in for apptik's BaseMultiSelectSpinner (not served): a Spinner whose tap opens a multi-choice dialog. The
// spinner shows the chosen items, or the all-checked / all-unchecked text; OK reports the choice to the listener.
package io.apptik.widget.multiselectspinner;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMultiSelectSpinner extends Spinner {

    public interface MultiSpinnerListener {
        void onItemsSelected(boolean[] selected);
    }

    protected final List<String> items = new ArrayList<>();
    protected boolean[] selected = new boolean[0];
    private MultiSpinnerListener listener;
    private String allCheckedText;
    private String allUncheckedText;
    private String title;

    public BaseMultiSelectSpinner(Context context) {
        super(context, MODE_DIALOG);
    }

    public BaseMultiSelectSpinner(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.spinnerStyle, MODE_DIALOG);
    }

    public boolean[] getSelected() {
        return selected.clone();
    }

    public BaseMultiSelectSpinner setListener(MultiSpinnerListener listener) {
        this.listener = listener;
        return this;
    }

    public BaseMultiSelectSpinner setAllCheckedText(String text) {
        allCheckedText = text;
        refreshText();
        return this;
    }

    public BaseMultiSelectSpinner setAllUncheckedText(String text) {
        allUncheckedText = text;
        refreshText();
        return this;
    }

    public BaseMultiSelectSpinner setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public boolean performClick() {
        final boolean[] choice = selected.clone();
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMultiChoiceItems(items.toArray(new String[0]), choice, (dialog, which, isChecked) -> choice[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    selected = choice;
                    refreshText();
                    if (listener != null) {
                        listener.onItemsSelected(selected.clone());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }

    protected void refreshText() {
        List<String> chosen = new ArrayList<>();
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                chosen.add(items.get(i));
            }
        }
        String text;
        if (!items.isEmpty() && chosen.size() == items.size() && allCheckedText != null) {
            text = allCheckedText;
        } else if (chosen.isEmpty()) {
            text = allUncheckedText != null ? allUncheckedText : "";
        } else {
            text = TextUtils.join(", ", chosen);
        }
        List<String> shown = new ArrayList<>();
        shown.add(text);
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, shown));
    }
}
