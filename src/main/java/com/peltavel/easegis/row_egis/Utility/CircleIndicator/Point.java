package com.peltavel.easegis.row_egis.Utility.CircleIndicator;

/** A point of the indicator's drawing, in pixels. */
public class Point extends com.peltavel.easegis.row.Utility.CircleIndicator.Point {
    public Point(float x, float y) {
        super(x, y);
    }
}
