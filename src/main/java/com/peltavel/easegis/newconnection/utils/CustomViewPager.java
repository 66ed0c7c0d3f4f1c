package com.peltavel.easegis.newconnection.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The order form's pager: it can be told to let the user swipe only back (left), which keeps
 * the later sections shut until the meter number is validated.
 */
public class CustomViewPager extends ViewPager {

    private float initialX;
    private Utility.SwipeDirection direction = Utility.SwipeDirection.all;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowedSwipeDirection(Utility.SwipeDirection direction) {
        this.direction = direction;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isSwipeAllowed(event) && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isSwipeAllowed(event) && super.onInterceptTouchEvent(event);
    }

    private boolean isSwipeAllowed(MotionEvent event) {
        if (direction == Utility.SwipeDirection.all) {
            return true;
        }
        if (direction == Utility.SwipeDirection.none) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            initialX = event.getX();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float diffX = event.getX() - initialX;
            // a finger moving right shows the page on the left
            if (diffX > 0 && direction == Utility.SwipeDirection.right) {
                return false;
            }
            if (diffX < 0 && direction == Utility.SwipeDirection.left) {
                return false;
            }
        }
        return true;
    }
}
