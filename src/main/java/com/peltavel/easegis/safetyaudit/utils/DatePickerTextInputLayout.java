/*
 * Wraps a date field in a Material text input layout so that tapping it opens a date picker and
 * writes the chosen day back as zero-padded day/month/year text. When the inner edit text is
 * added, the layout seeds the picker fields with today's date, can pre-fill the text, and attaches
 * touch and text-change listeners. The text watcher keeps an empty-text drawable state up to date.
 * When clearing is enabled, it also swaps the end icon between a calendar and a clear icon, and
 * the touch handler uses that icon to choose between clearing and picking.
 */
package com.peltavel.easegis.safetyaudit.utils;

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
import android.widget.DatePicker;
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

public class DatePickerTextInputLayout extends TextInputLayout implements View.OnTouchListener {

    /**
     * Custom drawable state that is merged in while the text is empty, so state-list resources can
     * style an empty field. It starts true to match a field with no text.
     */
    private static final int[] EMPTY_TEXT_STATE = {R.attr.state_empty_text};
    private boolean emptyText = true;
    private boolean enableClear = false;
    private boolean setCurrentDate = false;
    private String dateStr = "";

    // date
    private int mYear;
    /**
     * These three hold the date the picker opens on. mMonth is zero-based as in Calendar, so it is
     * shifted by one when formatted.
     */
    private int mMonth;
    private int mDay;

    /**
     * Without attributes, the clear and current-date flags stay false.
     */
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

    public static String buildString(String number, int digits) {
        return buildString(number, digits, false);
    }

    /**
     * With isNumber, the parsed integer is padded with leading zeros, e.g. "5" with 2 digits gives
     * "05" and "" gives "00". If parsing fails, or isNumber is false, the text is left-justified
     * with trailing spaces, e.g. "ab" with 4 gives "ab  ". Longer input is never cut.
     */
    public static String buildString(String number, int digits, boolean isNumber) {
        if (isNumber) {
            try {
                number = String.format("%0" + digits + "d", number.isEmpty() ? 0 : Integer.parseInt(number));
            } catch (Exception e) {
                number = String.format("%1$-" + digits + "s", number);
            }
        } else {
            number = String.format("%1$-" + digits + "s", number);
        }
        return number;
    }

    private void getClearFlag(Context context, AttributeSet attributeSet) {
        final TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.DatePickerTextInputLayout, 0, 0);
        try {
            // Attributes are read by index, so the first attribute of the styleable sets
            // enableClear and the second sets setCurrentDate. Reordering the styleable changes
            // which flag each one feeds.
            enableClear = a.getBoolean(0, false);
            setCurrentDate = a.getBoolean(1, false);
        } finally {
            // Recycled in finally so the typed array is released even when a read throws.
            a.recycle();
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so that merging the single empty-text state fits in the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (emptyText) mergeDrawableStates(drawableState, EMPTY_TEXT_STATE);
        return drawableState;
    }

    public void setEmptyTextState(boolean emptyTextState) {
        emptyText = emptyTextState;
        refreshDrawableState();
    }

    public void enableClear(boolean enableClear) {
        this.enableClear = enableClear;
        refreshDrawableState();
    }

    /**
     * Pre-filling only happens if this is called before the edit text is added, because addView
     * reads the flag once.
     */
    public void setCurrentDate(boolean setCurrentDate) {
        this.setCurrentDate = setCurrentDate;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The layout's edit text arrives here when it is inflated or added, which runs after the
        // constructors have read the flags.
        if (child instanceof TextInputEditText) {
            final TextInputEditText editText = ((TextInputEditText) child);
            // Seeds the picker fields with today's date.
            setDateForDatePicker(null);
            editText.setOnTouchListener(this);
            if (setCurrentDate) {
                // The month is shifted from zero-based, e.g. day 5 and month index 2 give "05/03/"
                // followed by the year.
                dateStr = buildString(String.valueOf(mDay), 2, true) + "/" +
                        buildString(String.valueOf(mMonth + 1), 2, true) + "/" +
                        mYear;
                editText.setText(dateStr);
            }
            if (!TextUtils.isEmpty(editText.getText()))
                setEmptyTextState(false);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (!TextUtils.isEmpty(editable))
                        setEmptyTextState(false);
                    else setEmptyTextState(true);
                    if (enableClear) {
                        Drawable drawable;
                        if (TextUtils.isEmpty(editable))
                            drawable = ContextCompat.getDrawable(editText.getContext(), R.drawable.ic_event_accent_24dp);
                        else
                            drawable = ContextCompat.getDrawable(editText.getContext(), R.drawable.ic_clear_black_24dp);
                        // Compound drawables are drawn with their own bounds, so these must be set
                        // or the icon would have no size.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        // From API 17 the relative setter places the icon on the end side, which
                        // follows right-to-left layouts.
                        if (Build.VERSION.SDK_INT >= 17)
                            editText.setCompoundDrawablesRelative(null, null, drawable, null);
                        else
                            editText.setCompoundDrawables(null, null, drawable, null);
                    }
                }
            });
        }
        super.addView(child, index, params);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        view.performClick();
        if (view instanceof TextInputEditText) {
            EditText et = ((EditText) view);
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // Index 2 is the right drawable. A release within that drawable's width of the
                // right edge counts as a tap on the icon: it clears non-empty text when clearing
                // is enabled and otherwise opens the picker.
                if (motionEvent.getX() >= (et.getRight() - ((EditText) view).getCompoundDrawables()[2].getBounds().width())) {
                    if (enableClear && !TextUtils.isEmpty(et.getText()))
                        ((EditText) view).setText(null);
                    else
                        showDatePickerDialog(et);
                    // Consumes the icon tap. Other releases open the picker and still return
                    // false.
                    return true;
                } else {
                    showDatePickerDialog(et);
                }
            }
        }
        return false;
    }

    private void showDatePickerDialog(final EditText et) {
        // Seeds the picker from the current text. Text that does not parse as dd/MM/yyyy is
        // ignored, and the picker opens on the last stored date.
        if (!et.getText().toString().isEmpty()) {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            try {
                setDateForDatePicker(format.parse(et.getText().toString()));
            } catch (ParseException e) {

            }
        }

        // Create the date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(et.getContext(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // The picker's month is zero-based, hence the +1 before padding.
                        dateStr = DatePickerTextInputLayout.buildString(String.valueOf(day), 2, true) + "/" +
                                DatePickerTextInputLayout.buildString(String.valueOf(month + 1), 2, true) + "/" +
                                year;
                        et.setText(dateStr);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * A null date means the current date from the default calendar.
     */
    private void setDateForDatePicker(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) calendar.setTime(date);
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

}
