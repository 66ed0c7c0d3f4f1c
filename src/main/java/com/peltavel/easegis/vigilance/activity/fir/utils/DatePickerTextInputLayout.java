/*
 * Turns a Material text field into a date field whose TextInputEditText child is filled from a
 * DatePickerDialog in day/month/year form. When the child is added, the layout sets the picker
 * fields mYear, mMonth and mDay to today. It also attaches its own touch listener and a text
 * watcher to the child, and may prefill today's date. Touches on the child open the picker, which
 * starts on the date in the current text when that text parses, and the picked date is written
 * back as text. The text watcher keeps the custom empty-text drawable state and, when clearing is
 * enabled, swaps the end icon between an event icon and a clear icon.
 */
package com.peltavel.easegis.vigilance.activity.fir.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.peltavel.easegis.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerTextInputLayout extends TextInputLayout
        implements View.OnTouchListener {

    /**
     * Extra drawable state added while the field holds no text, so styles can react to an empty
     * date field.
     */
    private static final int[] EMPTY_TEXT_STATE = {R.attr.state_empty_text};

    /**
     * Date the picker dialog opens on; the month is zero-based as in Calendar, so March is stored
     * as 2.
     */
    private int mYear, mMonth, mDay;
    /**
     * Starts true because a fresh field has no text; the text watcher keeps it current afterwards.
     */
    private boolean emptyText = true;

    /**
     * When true, a tap on the end icon clears the text instead of opening the picker, and the
     * watcher swaps that icon by text state.
     */
    private boolean enableClear = false;

    /**
     * Read only in addView, so it must be set before the child field is added, as the XML
     * constructors do.
     */
    private boolean setCurrentDate = false;

    private String dateStr = "";

    public DatePickerTextInputLayout(Context context) {
        super(context);
    }

    public DatePickerTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        getClearFlag(context, attrs);
    }

    public DatePickerTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getClearFlag(context, attrs);
    }

    /**
     * Reads entries 0 and 1 of the DatePickerTextInputLayout styleable array into enableClear and
     * setCurrentDate, both defaulting to false. The single-argument constructor skips this,
     * leaving both false. The TypedArray is recycled in finally so it is released even if reading
     * throws.
     */
    private void getClearFlag(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DatePickerTextInputLayout, 0, 0);
        try {
            enableClear = a.getBoolean(0, false);
            setCurrentDate = a.getBoolean(1, false);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks the parent for one extra slot, since mergeDrawableStates writes EMPTY_TEXT_STATE
        // into the spare room of the returned array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (emptyText) {
            //Join the two states and return it
            mergeDrawableStates(drawableState, EMPTY_TEXT_STATE);
        }
        return drawableState;
    }

    public void setEmptyTextState(boolean emptyText) {
        //Set the empty text state to true or false
        this.emptyText = emptyText;
        //Refresh the drawable state so that the UI is updated
        refreshDrawableState();
    }

    /**
     * The flag is checked on the next text change and the next touch; the end icon itself only
     * changes when the text next changes.
     */
    public void enableClear(boolean enableClear) {
        this.enableClear = enableClear;
        refreshDrawableState();
    }

    /**
     * Has no effect once the child field has been added, because only addView reads the flag.
     */
    public void setCurrentDate(boolean setCurrentDate) {
        this.setCurrentDate = setCurrentDate;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof TextInputEditText) {
            final TextInputEditText editText = (TextInputEditText) child;
            // Sets mYear, mMonth and mDay to today before they are used for the prefilled text
            // below.
            setDateForDatePicker(null);
            editText.setOnTouchListener(this);
            if (setCurrentDate) {
                // Builds day/month/year text that showDatePickerDialog later parses with
                // dd/MM/yyyy; the month is shifted by one, so Calendar month 2 becomes 3 for
                // March.
                dateStr = Utils.buildString(String.valueOf(mDay), 2, true)
                        + "/" + Utils.buildString(String.valueOf(mMonth + 1), 2, true) + "/" + mYear;
                editText.setText(dateStr);
            }
            // The watcher is not attached yet, so the empty state for prefilled or inflated text
            // has to be cleared by hand here.
            if (!TextUtils.isEmpty(editText.getText())) {
                //If there's text at the beginning, clear the empty text state
                setEmptyTextState(false);
            }

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(s)) {
                        //If the entered text is not empty, then remove empty text state
                        setEmptyTextState(false);
                    } else {
                        //If the entered text is empty, then add empty text state
                        setEmptyTextState(true);
                    }
                    if (enableClear) {
                        Drawable clearImg;
                        if (TextUtils.isEmpty(s)) {
                            clearImg = ContextCompat.getDrawable(editText.getContext(), R.drawable.ic_event_accent_24dp);
                        } else {
                            clearImg = ContextCompat.getDrawable(editText.getContext(), R.drawable.ic_clear_black_24dp);
                        }
                        // Compound drawables are drawn at their bounds, so the bounds are set to
                        // the drawable's own size first.
                        clearImg.setBounds(0, 0, clearImg.getIntrinsicWidth(), clearImg.getIntrinsicHeight());
                        // From API 17 the icon goes on the end side, which follows layout
                        // direction; older versions place it on the right.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            editText.setCompoundDrawablesRelative(null, null, clearImg, null);
                        } else {
                            editText.setCompoundDrawables(null, null, clearImg, null);
                        }
                    }
                }
            });
        }
        super.addView(child, index, params);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch event passed here, not only the final one, is reported as a click.
        v.performClick();

        if (v instanceof TextInputEditText) {
            EditText editText = (EditText) v;
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The tap counts as hitting the end icon when its x lies within that icon's width
                // of the field's right edge; index 2 is the right-hand compound drawable.
                if (event.getX() >= (editText.getRight()
                        - editText.getCompoundDrawables()[2].getBounds().width())) {
                    if (!enableClear) {
                        showDatePickerDialog(editText);
                    } else {
                        editText.setText(null);
                    }
                    // Returning true consumes the icon tap; a tap elsewhere returns false so the
                    // EditText still handles it, for example to place the cursor.
                    return true;
                } else {
                    showDatePickerDialog(editText);
                    return false;
                }
            }
        }
        return false;
    }

    private void showDatePickerDialog(final EditText et) {
        // Text that parses as dd/MM/yyyy moves the picker to that date; text that does not parse
        // leaves the last picked or preset date in place.
        if (!et.getText().toString().isEmpty()) {
            SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            try {
                Date d = dateFormatter.parse(et.getText().toString());
                setDateForDatePicker(d);
            } catch (ParseException e) {
            }
        }
        // Launch Date Picker Dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(et.getContext(),
                (view, year, monthOfYear, dayOfMonth) -> {

                    // The month from the dialog is zero-based, so it is shifted by one; setting
                    // the text also fires the watcher, which updates the empty state and icon.
                    dateStr = Utils.buildString(String.valueOf(dayOfMonth), 2, true)
                            + "/" + Utils.buildString(String.valueOf(monthOfYear + 1), 2, true) + "/" + year;
                    et.setText(dateStr);
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    private void setDateForDatePicker(Date date) {
        // With a null date the calendar keeps the current date in the default time zone and
        // locale.
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
    }
}
