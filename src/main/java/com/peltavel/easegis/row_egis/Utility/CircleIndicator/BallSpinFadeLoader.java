/*
 * Wraps the parent's eight-mark loader so that circleAt returns this package's Point, built from
 * the parent's x and y. Subclasses still supply the drawing.
 */
package com.peltavel.easegis.row_egis.Utility.CircleIndicator;

/** The eight-mark fade of row.Utility.CircleIndicator, with this package's Point. */
public abstract class BallSpinFadeLoader extends com.peltavel.easegis.row.Utility.CircleIndicator.BallSpinFadeLoader {
    @Override
    public Point circleAt(int width, int height, float radius, double angle) {
        com.peltavel.easegis.row.Utility.CircleIndicator.Point p = super.circleAt(width, height, radius, angle);
        return new Point(p.x, p.y);
    }
}
