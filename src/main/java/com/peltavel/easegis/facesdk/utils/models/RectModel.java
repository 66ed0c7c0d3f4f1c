package com.peltavel.easegis.facesdk.utils.models;

import android.graphics.Rect;

/**
 * Where a face was found in a frame, in frame pixels.
 */
public class RectModel {
    private final Rect bounds;

    public RectModel(Rect bounds) {
        this.bounds = bounds;
    }
}
