/*
 * Callback that hands a listener a frame bitmap along with the Firebase face detected in it, the
 * frame's metadata and the graphic overlay.
 */
package com.peltavel.easegis.facesdk.utils.interfaces;

import android.graphics.Bitmap;

import com.google.firebase.ml.vision.face.FirebaseVisionFace;
import com.peltavel.easegis.facesdk.utils.common.FrameMetadata;
import com.peltavel.easegis.facesdk.utils.common.GraphicOverlay;

public interface FrameReturn {
    void onFrame(Bitmap frame, FirebaseVisionFace face, FrameMetadata frameMetadata, GraphicOverlay overlay);
}
