/*
 * Contract for an image processor that accepts either raw frame bytes with metadata or a bitmap,
 * together with a graphic overlay, and that can be stopped. Only the byte-buffer variant declares
 * a Firebase ML exception.
 */
package com.peltavel.easegis.facesdk.utils.interfaces;

import android.graphics.Bitmap;

import com.google.firebase.ml.common.FirebaseMLException;
import com.peltavel.easegis.facesdk.utils.common.FrameMetadata;
import com.peltavel.easegis.facesdk.utils.common.GraphicOverlay;

import java.nio.ByteBuffer;

public interface VisionImageProcessor {
    void process(ByteBuffer data, final FrameMetadata frameMetadata, GraphicOverlay overlay) throws FirebaseMLException;
    void process(Bitmap bitmap, GraphicOverlay overlay);
    void stop();
}
