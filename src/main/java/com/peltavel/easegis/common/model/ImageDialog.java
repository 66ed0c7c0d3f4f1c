package com.peltavel.easegis.common.model;

import android.graphics.Bitmap;

/**
 * One row of a map legend dialog: the symbol's icon and its name.
 */
public class ImageDialog {

    private final Bitmap bitmap;
    private final String name;

    public ImageDialog(Bitmap bitmap, String name) {
        this.bitmap = bitmap;
        this.name = name;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getName() {
        return name;
    }
}
