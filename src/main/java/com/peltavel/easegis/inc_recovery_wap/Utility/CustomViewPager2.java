package com.peltavel.easegis.inc_recovery_wap.Utility;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The LTP2 lateral map's card pager: the same pager as {@link CustomViewPager}, whose swiping the
 * screen switches off while the user moves the map pin.
 */
public class CustomViewPager2 extends CustomViewPager {

    public CustomViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
