/*
 * Shows a "Please fill" error on the wrapping text input layout whenever the watched field becomes
 * empty, and clears it once text is entered. The constructor used decides the message: the
 * auto-complete version names a fixed field, and the edit-text version appends the edit text's
 * hint.
 */
package com.peltavel.easegis.safetyaudit.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class EmptyTextWatcher implements TextWatcher {

    TextInputLayout til;
    TextInputEditText et;
    AutoCompleteTextView act;

    public EmptyTextWatcher(TextInputEditText et, TextInputLayout til) {
        this.et = et;
        this.til = til;
    }

    public EmptyTextWatcher(AutoCompleteTextView act, TextInputLayout til) {
        this.act = act;
        this.til = til;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // If neither view was given, an empty field leaves the current error unchanged.
        if (TextUtils.isEmpty(s)) {
            if (act != null)
                til.setError("Please fill " + "Name of Authorized Person/Vendor");
            else if (et != null)
                til.setError("Please fill " + et.getHint());
        } else {
            til.setError(null);
        }
    }
}
