// Stand-in for AAkira's ExpandableRelativeLayout (not served): a RelativeLayout that opens and closes vertically or
// horizontally, animated. It starts open.
package com.github.aakira.expandablelayout;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ExpandableRelativeLayout extends RelativeLayout implements ExpandableLayout {
    private final Expander expander = new Expander(this);

    public ExpandableRelativeLayout(Context context) {
        this(context, null);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toggle() {
        expander.set(!expander.expanded, true);
    }

    @Override
    public boolean isExpanded() {
        return expander.expanded;
    }

    /** Sets the state at once, without animation. */
    @Override
    public void setExpanded(boolean expanded) {
        expander.set(expanded, false);
    }

    public void setDuration(int duration) {
        expander.duration = duration;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        expander.interpolator = interpolator;
    }

    /** LinearLayout.VERTICAL or LinearLayout.HORIZONTAL: the axis along which the layout opens. */
    public void setOrientation(int orientation) {
        expander.vertical = orientation == LinearLayout.VERTICAL;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(expander.scaledWidth(getMeasuredWidth()), expander.scaledHeight(getMeasuredHeight()));
    }
}
