// Stand-in for philio's PinEntryView (the served 1.0.6 lacks OnPinEnteredListener, so the whole widget stands in):
// a numeric password field. The PIN length is the layout's android:maxLength (4 when absent); when that many digits
// are in, the listener receives the PIN.
package me.philio.pinentry;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class PinEntryView extends EditText {

    public interface OnPinEnteredListener {
        void onPinEntered(String pin);
    }

    private static final int DEFAULT_DIGITS = 4;

    private final int digits;
    private OnPinEnteredListener pinListener;

    public PinEntryView(Context context) {
        this(context, null);
    }

    public PinEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxLength});
        digits = a.getInt(0, DEFAULT_DIGITS);
        a.recycle();
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(digits)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (pinListener != null && s.length() == digits) {
                    pinListener.onPinEntered(s.toString());
                }
            }
        });
    }

    public void setOnPinEnteredListener(OnPinEnteredListener listener) {
        pinListener = listener;
    }

    public void clearText() {
        setText("");
    }
}
