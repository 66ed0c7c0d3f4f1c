/*
 * Draws a LineSpinFadeLoaderIndicator in a fixed blue paint and redraws about every 100 ms while
 * visible, moving the fade one step per frame. On attach, and whenever its window becomes visible,
 * it registers itself with Utils as the view that startAnim and stopAnim toggle.
 */
package com.peltavel.easegis.row.Utility.CircleIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.peltavel.easegis.row.Utility.Utils;

/** A busy indicator: the line-spin-fade marks, stepped while the view is shown. */
public class AVLoadingIndicatorView extends View {
    private final BallSpinFadeLoader indicator = new LineSpinFadeLoaderIndicator();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Grows by one per frame; BallSpinFadeLoader.step only uses it modulo 8.
     */
    private int step;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF1565C0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Utils.setLoader(this);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            Utils.setLoader(this);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        indicator.setSize(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        indicator.step(step++);
        indicator.draw(canvas, paint);
        // The redraw loop stops once the view is hidden; showing the view again triggers a fresh
        // draw, which restarts the loop.
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(100);
        }
    }
}
