// Stand-in for the KBY-AI face SDK (a vendor SDK with its own engine and licence, not served). This build has no face
// engine: activation is refused (nothing is activated without the vendor's engine), detection finds no face,
// templates are empty and match nothing. yuv2Bitmap converts camera frames for real.
package com.kbyai.facesdk;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class FaceSDK {
    public static final int SDK_SUCCESS = 0;
    public static final int SDK_LICENSE_KEY_ERROR = -1;
    public static final int SDK_LICENSE_APPID_ERROR = -2;
    public static final int SDK_LICENSE_EXPIRED = -3;
    public static final int SDK_NO_ACTIVATED = -4;
    public static final int SDK_INIT_ERROR = -5;

    public static int setActivation(String license) {
        return SDK_NO_ACTIVATED;
    }

    public static int init(AssetManager assets) {
        return SDK_INIT_ERROR;
    }

    public static List<FaceBox> faceDetection(Bitmap image, FaceDetectionParam param) {
        return new ArrayList<>();
    }

    public static byte[] templateExtraction(Bitmap image, FaceBox faceBox) {
        return new byte[0];
    }

    public static float similarityCalculation(byte[] template1, byte[] template2) {
        return 0f;
    }

    /**
     * NV21 frame to an upright bitmap. orientation is an EXIF orientation code (1-8): 3 turns by 180 degrees,
     * 6 and 5 by 90, 8 and 7 by 270; 2, 4, 5 and 7 also mirror left to right.
     */
    public static Bitmap yuv2Bitmap(byte[] nv21, int width, int height, int orientation) {
        YuvImage yuv = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        yuv.compressToJpeg(new Rect(0, 0, width, height), 90, out);
        byte[] jpeg = out.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        Matrix matrix = new Matrix();
        if (orientation == 2 || orientation == 4 || orientation == 5 || orientation == 7) {
            matrix.postScale(-1, 1);
        }
        if (orientation == 3 || orientation == 4) {
            matrix.postRotate(180);
        } else if (orientation == 5 || orientation == 6) {
            matrix.postRotate(90);
        } else if (orientation == 7 || orientation == 8) {
            matrix.postRotate(270);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
