package com.peltavel.easegis.newconnection.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class CustomDragableLayout extends RelativeLayout implements View.OnTouchListener {

    /**
     * Raw screen coordinates stay fixed while the view moves, so the finger offsets are not thrown
     * off by the view's own motion.
     */
    private float downRawX, downRawY;
    /**
     * Offset from the touch point to the view's top-left, so the point first grabbed stays under
     * the finger. E.g. down at raw (300,500) with the view at (100,200) gives (-200,-300); a move
     * to (350,520) places it at (150,220).
     */
    private float dX, dY;

    View selectedView;
    /**
     * Pixels of travel, on each axis, below which a press counts as a click rather than a drag.
     */
    private static final float CLICK_DRAG_TOLERANCE = 10;

    // Constructors
    public CustomDragableLayout(Context context) {
        super(context);
        init();
    }

    public CustomDragableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomDragableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // Initialize the view
    private void init() {
        // The layout listens to its own touches, so the view passed to onTouch is this layout.
        setOnTouchListener(this);
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        selectedView = view;
        // The layout params must be MarginLayoutParams or this cast throws.
        ViewGroup.MarginLayoutParams lParams = (MarginLayoutParams) view.getLayoutParams();
        int action = event.getAction();


        if (action == MotionEvent.ACTION_DOWN) {

            // Capture the initial touch position and view's position
            downRawX = event.getRawX();
            downRawY = event.getRawY();
            dX = view.getX() - downRawX;
            dY = view.getY() - downRawY;


            // Consuming DOWN is what lets MOVE and UP reach this listener.
            return true;
        } else if (action == MotionEvent.ACTION_MOVE) {

            int viewWidth = view.getWidth();
            int viewHeight = view.getHeight();

            View viewParent = (View) view.getParent();
            int parentWidth = viewParent.getWidth();
            int parentHeight = viewParent.getHeight();

            float newX = event.getRawX() + dX;
            newX = Math.max(lParams.leftMargin, newX); // Don't allow the view past the left hand side of the parent
            // Max is applied before min, so if the parent is narrower than the view plus margins,
            // the right bound wins. E.g. parent 1080, view 200 and right margin 16 cap x at 864.
            newX = Math.min(parentWidth - viewWidth - lParams.rightMargin, newX); // Don't allow the view past the right hand side of the parent

            float newY = event.getRawY() + dY;
            newY = Math.max(lParams.topMargin, newY); // Don't allow the view past the top of the parent
            newY = Math.min(parentHeight - viewHeight - lParams.bottomMargin, newY); // Don't allow the view past the bottom of the parent

            // Zero duration moves the view in the same frame as the touch.
            view.animate().x(newX).y(newY).setDuration(0).start();

            return true;
        } else if (action == MotionEvent.ACTION_UP) {

            float upRawX = event.getRawX();
            float upRawY = event.getRawY();

            float upDX = upRawX - downRawX;
            float upDY = upRawY - downRawY;

            if (Math.abs(upDX) < CLICK_DRAG_TOLERANCE && Math.abs(upDY) < CLICK_DRAG_TOLERANCE) { // A click
                return performClick();
            } else { // A drag
                return true;
                }


        }
        else {
            return super.onTouchEvent(event);
        }
        


    }
}
