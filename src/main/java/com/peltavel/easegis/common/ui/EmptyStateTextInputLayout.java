/*
 * Each EditText added as a child gets a text watcher that calls refreshDrawableState after every
 * edit, which makes the framework call onCreateDrawableState again. That method adds the empty
 * state while the field has no text or no field exists yet.
 */
package com.peltavel.easegis.common.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.peltavel.easegis.R;

/**
 * TextInputLayout that adds the drawable state state_empty while its EditText holds no text, so
 * selectors (hint and box colours) can tell an empty field from a filled one.
 */
public class EmptyStateTextInputLayout extends TextInputLayout {

    private static final int[] EMPTY_STATE = {R.attr.state_empty};

    public EmptyStateTextInputLayout(Context context) {
        super(context);
    }

    public EmptyStateTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyStateTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof EditText) {
            ((EditText) child).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A text change does not change this layout's own state by itself, so the
                    // recomputation has to be requested here.
                    refreshDrawableState();
                }
            });
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one spare slot, because mergeDrawableStates writes into the array's free space
        // and would have no room for the extra state otherwise.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        EditText editText = getEditText();
        // A layout with no EditText yet counts as empty.
        if (editText == null || TextUtils.isEmpty(editText.getText())) {
            mergeDrawableStates(state, EMPTY_STATE);
        }
        return state;
    }
}
