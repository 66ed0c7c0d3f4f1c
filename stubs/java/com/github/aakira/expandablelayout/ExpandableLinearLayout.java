// Stand-in for AAkira's ExpandableLinearLayout (not served): a LinearLayout that opens and closes along its
// orientation, animated. It starts open.
package com.github.aakira.expandablelayout;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ExpandableLinearLayout extends LinearLayout implements ExpandableLayout {
    private final Expander expander = new Expander(this);
    private boolean inRecyclerView;

    public ExpandableLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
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

    /** Sets the state at once, without animation or listener calls (as when a recycled row is bound). */
    @Override
    public void setExpanded(boolean expanded) {
        ExpandableLayoutListener listener = expander.listener;
        expander.listener = null;
        expander.set(expanded, false);
        expander.listener = listener;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        expander.interpolator = interpolator;
    }

    public void setListener(ExpandableLayoutListener listener) {
        expander.listener = listener;
    }

    /**
     * This flag is only stored here, and this stub's measuring ignores it; the library changes how
     * it lays out when it is set in a RecyclerView.
     */
    public void setInRecyclerView(boolean inRecyclerView) {
        this.inRecyclerView = inRecyclerView;
    }

    public boolean isInRecyclerView() {
        return inRecyclerView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        expander.vertical = getOrientation() == VERTICAL;
        setMeasuredDimension(expander.scaledWidth(getMeasuredWidth()), expander.scaledHeight(getMeasuredHeight()));
    }
}
