package com.peltavel.easegis.row_egis.Utility.CircleIndicator;

import android.content.Context;
import android.util.AttributeSet;

/** The busy indicator of row.Utility.CircleIndicator, for the ROW (EGIS) screens. */
public class AVLoadingIndicatorView extends com.peltavel.easegis.row.Utility.CircleIndicator.AVLoadingIndicatorView {
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
