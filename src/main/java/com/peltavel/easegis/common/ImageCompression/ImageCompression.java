package com.peltavel.easegis.common.ImageCompression;

import android.graphics.Bitmap;

/**
 * Shrinks a captured photo before the callers encode it as JPEG for upload: the longer side is
 * scaled down to MAX_SIDE pixels, keeping the aspect ratio. A smaller photo is returned as it is.
 */
public class ImageCompression {

    private static final int MAX_SIDE = 1024;

    public Bitmap compressImage(Bitmap image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int longer = Math.max(width, height);
        if (longer <= MAX_SIDE) {
            return image;
        }
        float scale = (float) MAX_SIDE / longer;
        return Bitmap.createScaledBitmap(image, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }
}
