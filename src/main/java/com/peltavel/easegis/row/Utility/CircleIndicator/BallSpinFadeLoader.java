package com.peltavel.easegis.row.Utility.CircleIndicator;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Eight marks on a circle, each with its own scale and alpha; the subclass draws one mark shape.
 * AVLoadingIndicatorView sets the size and steps the fade.
 */
public abstract class BallSpinFadeLoader {
    protected final float[] scaleFloats = {1, 1, 1, 1, 1, 1, 1, 1};
    protected final int[] alphas = {255, 255, 255, 255, 255, 255, 255, 255};
    private int width, height;

    public abstract void draw(Canvas canvas, Paint paint);

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Moves the fade one mark on: the mark at step is full, the others fade behind it. */
    public void step(int step) {
        for (int i = 0; i < 8; i++) {
            int age = (step - i + 8) % 8;
            alphas[i] = 255 - age * 25;
            scaleFloats[i] = 1f - age * 0.05f;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The point at angle on a circle of the given radius around the centre of width x height. */
    public Point circleAt(int width, int height, float radius, double angle) {
        return new Point((float) (width / 2 + radius * Math.cos(angle)), (float) (height / 2 + radius * Math.sin(angle)));
    }
}
