// Stand-in for apptik's MultiSelectSpinner (not served): a multi-choice spinner over a list of strings, none chosen
// at first.
package io.apptik.widget.multiselectspinner;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

public class MultiSelectSpinner extends BaseMultiSelectSpinner {
    public MultiSelectSpinner(Context context) {
        super(context);
    }

    public MultiSelectSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiSelectSpinner setItems(List<String> newItems) {
        items.clear();
        items.addAll(newItems);
        selected = new boolean[items.size()];
        refreshText();
        return this;
    }
}
