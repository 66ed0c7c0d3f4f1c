package com.peltavel.easegis.newconnection.adapter;

import android.content.Context;
import android.util.AttributeSet;

/** The multi-choice spinner of job types; the form check treats "-- Select --" on it as not filled. */
public class MultiSelectionSpinnerJobType extends MultiSelectionSpinner {

    public MultiSelectionSpinnerJobType(Context context) {
        super(context);
    }

    public MultiSelectionSpinnerJobType(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
