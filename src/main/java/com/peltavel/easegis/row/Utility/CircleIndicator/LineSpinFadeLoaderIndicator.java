/*
 * Draws eight rounded bars in a ring, each placed, scaled, faded and turned for its own slot,
 * using the per-slot scale and alpha values kept by the parent indicator.
 */
package com.peltavel.easegis.row.Utility.CircleIndicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class LineSpinFadeLoaderIndicator extends BallSpinFadeLoader {
    @Override
    public void draw(Canvas canvas, Paint paint) {
        float radius = getWidth() / 10;
        for (int i = 0; i < 8; i++) {
            // Save and restore wrap each slot's transforms so they do not pile onto the next slot.
            canvas.save();
            // Slots sit 45 degrees apart on a circle of radius width/2.5 minus the bar radius; for
            // width 100 the bar radius is 10 and the ring radius 30.
            Point point = this.circleAt(getWidth(), getHeight(), getWidth() / 2.5f - radius, i * (Math.PI / 4));
            canvas.translate(point.x, point.y);
            canvas.scale(scaleFloats[i], scaleFloats[i]);
            // Each bar turns 45 degrees more than the one before it.
            canvas.rotate((45 * i));
            paint.setAlpha(alphas[i]);
            RectF rect = new RectF(-radius, (-radius) / 1.5f, radius * 1.5f, (radius) / 1.5f);
            canvas.drawRoundRect(rect, 5, 5, paint);
            canvas.restore();
        }
    }
}
