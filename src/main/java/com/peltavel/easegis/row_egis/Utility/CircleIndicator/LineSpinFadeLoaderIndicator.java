/*
 * Draws eight rounded bars spaced evenly around a circle, each scaled and faded by its own entry
 * in the inherited scaleFloats and alphas arrays. Changing those arrays over time makes the bars
 * appear to spin.
 */
package com.peltavel.easegis.row_egis.Utility.CircleIndicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class LineSpinFadeLoaderIndicator extends BallSpinFadeLoader{
    public LineSpinFadeLoaderIndicator() {
        super();
    }

    /**
     * Draw the indicator.
     */
    @Override
    public void draw(Canvas canvas, Paint paint) {
        float radius = getWidth() / 10;
        for (int i=0; i<8; i++) {
            // save and restore keep each bar's translate, scale and rotate from piling onto the
            // next bar.
            canvas.save();
            // The bars sit 45 degrees apart. For example, i = 2 gives 90 degrees, passed as π/2
            // radians.
            Point point = circleAt(getWidth(), getHeight(), getWidth() / 2.5f - radius, 45 * i * Math.PI / 180);
            canvas.translate(point.x, point.y);
            canvas.scale(scaleFloats[i], scaleFloats[i]);
            canvas.rotate(i * 45);
            paint.setAlpha(alphas[i]);
            // With radius r, the bar spans from -r to 1.5r along its axis and ±r/1.5 across it, so
            // it is off-centre toward the outside.
            RectF mRectF = new RectF(-radius, -radius/1.5f, radius*1.5f, radius/1.5f);
            canvas.drawRoundRect(mRectF, 5, 5, paint);
            canvas.restore();
        }
    }
}
