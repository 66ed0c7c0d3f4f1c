/*
 * A View that draws a green outline for each RectF added, scaling frame coordinates to the view's
 * size at draw time. The frame size, the box list and onDraw share one lock, so setFrameSize,
 * clear and add can be called from other threads. Each change is followed by postInvalidate, which
 * asks for a redraw.
 */
package com.peltavel.easegis.facesdk.utils.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawn over the camera preview: a box around each face found in the last frame, scaled from the
 * frame's size to the view's size.
 */
public class GraphicOverlay extends View {
    private final Object lock = new Object();
    private final List<RectF> boxes = new ArrayList<>();
    private final Paint paint = new Paint();
    private int frameWidth = 1;
    private int frameHeight = 1;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
    }

    public void setFrameSize(int width, int height) {
        synchronized (lock) {
            // Clamped to at least 1 so the scale factors in onDraw never divide by zero.
            frameWidth = Math.max(width, 1);
            frameHeight = Math.max(height, 1);
        }
        postInvalidate();
    }

    public void clear() {
        synchronized (lock) {
            boxes.clear();
        }
        postInvalidate();
    }

    public void add(RectF box) {
        synchronized (lock) {
            boxes.add(box);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            // Example: a 640x480 frame on a 1280x960 view gives sx = sy = 2, so a box at
            // (10,20,110,220) is drawn at (20,40,220,440); x and y scale separately, so aspect
            // ratio can change.
            float sx = (float) getWidth() / frameWidth;
            float sy = (float) getHeight() / frameHeight;
            for (RectF b : boxes) {
                canvas.drawRect(b.left * sx, b.top * sy, b.right * sx, b.bottom * sy, paint);
            }
        }
    }
}
