package com.peltavel.easegis.newconnection.utils;

import android.content.Context;
import android.util.AttributeSet;

/** The meter-number fields of the New Connection form: the app's common scan-or-type field. */
public class BarcodeEditText extends com.peltavel.easegis.common.barcode.BarcodeEditText {

    public BarcodeEditText(Context context) {
        super(context);
    }

    public BarcodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarcodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
