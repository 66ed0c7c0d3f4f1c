package com.peltavel.easegis.face_liveness;

import android.graphics.Bitmap;

import com.kbyai.facesdk.FaceBox;

/**
 * Image helpers of the liveness camera.
 */
public class Utils {

    /**
     * The face's box cut out of the frame, kept inside the frame's edges.
     */
    public static Bitmap cropFace(Bitmap image, FaceBox faceBox) {
        int left = Math.max(0, Math.min(faceBox.x1, image.getWidth() - 1));
        int top = Math.max(0, Math.min(faceBox.y1, image.getHeight() - 1));
        int right = Math.max(left + 1, Math.min(faceBox.x2, image.getWidth()));
        int bottom = Math.max(top + 1, Math.min(faceBox.y2, image.getHeight()));
        return Bitmap.createBitmap(image, left, top, right - left, bottom - top);
    }
}
