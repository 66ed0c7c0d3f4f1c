package com.peltavel.easegis.row.Utility.CircleIndicator;

/** A point of the indicator's drawing, in pixels. */
public class Point {
    public float x;
    public float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
