/*
 * Validates form fields found among a view's touchables. EditTexts that are empty after trimming,
 * and Spinners showing the "--Select--" placeholder, are marked with an error and make the check
 * return false. Each method scans every touchable without stopping at the first failure, so all
 * invalid fields get marked.
 */
package com.peltavel.easegis.row_egis.Utility;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class GenericMethods {
    Context context;

    public GenericMethods(Context context) {
        this.context = context;
    }

    /**
     * Whitespace-only text counts as empty. Focus is requested on each empty field in turn, so the
     * request for the last one comes last.
     */
    public boolean checkTouchableEdittext(View view) {
        boolean valid = true;
        // Only views returned by getTouchables are checked, so fields it does not return are never
        // validated.
        ArrayList<View> touchables = view.getTouchables();
        for (int i = 0; i < touchables.size(); i++) {
            View v = touchables.get(i);
            try {
                if (v instanceof EditText) {
                    EditText et = (EditText) v;
                    if (et.getText().toString().trim().length() <= 0) {
                        valid = false;
                        et.setError("Please Enter");
                        et.requestFocus();
                    }
                }

            } catch (Exception e) {
            }
        }
        return valid;
    }

    public boolean checkTouchablesSpinner(View view) {
        boolean valid = true;
        ArrayList<View> touchables = view.getTouchables();
        for (int i = 0; i < touchables.size(); i++) {
            View v = touchables.get(i);
            if (v instanceof Spinner) {
                Spinner spnr = (Spinner) v;
                // String.valueOf turns a null selection into "null". That does not match the
                // placeholder, so a spinner with no selection passes.
                String selectedItemValue = String.valueOf(spnr.getSelectedItem());
                // A spinner without an adapter is skipped and never fails validation.
                if (spnr.getAdapter() != null) {
                    try {
                        if (selectedItemValue.equals("--Select--")) {
                            valid = false;
                            // valid is already false before this cast. If the selected view is not
                            // a TextView, the exception is swallowed but the spinner still fails.
                            TextView errorText = (TextView) spnr.getSelectedView();
                            errorText.setError(""); // validation message
                            errorText.setTextColor(Color.RED);//just to highlight that this is an error
                            errorText.setText("Select");//changes the selected item text to this
                        }
                    } catch (Exception e) {
                    }
                }
            }

        }
        return valid;
    }
}
