/*
 * Turns each camera frame into a Bitmap and runs one detection step on it. process(ByteBuffer, …)
 * copies the NV21 bytes, compresses them to JPEG at quality 90 and decodes the result;
 * process(Bitmap, …) uses the bitmap as given, with rotation and facing 0. detect clears the
 * overlay, then either reports a miss or boxes and reports the first face and passes it with the
 * frame to frameHandler. The public frameHandler and faceDetectStatus listeners are optional and
 * skipped when null, and after stop() each later frame is ignored.
 */
package com.peltavel.easegis.facesdk.utils.visions;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;

import com.google.firebase.ml.common.FirebaseMLException;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;
import com.peltavel.easegis.facesdk.utils.common.FrameMetadata;
import com.peltavel.easegis.facesdk.utils.common.GraphicOverlay;
import com.peltavel.easegis.facesdk.utils.interfaces.FaceDetectStatus;
import com.peltavel.easegis.facesdk.utils.interfaces.FrameReturn;
import com.peltavel.easegis.facesdk.utils.interfaces.VisionImageProcessor;
import com.peltavel.easegis.facesdk.utils.models.RectModel;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Looks for a face in each camera frame. The first face found is boxed on the overlay, reported
 * through faceDetectStatus.onFaceLocated and handed with its frame to frameHandler; a frame
 * without a face is reported through onFaceNotLocated.
 */
public class FaceDetectionProcessor implements VisionImageProcessor {
    public FrameReturn frameHandler;
    public FaceDetectStatus faceDetectStatus;
    private final Resources resources;
    /**
     * Set by stop and never cleared, so a stopped processor does not process frames again;
     * CameraSource calls stop when replacing or releasing it.
     */
    private boolean stopped;

    public FaceDetectionProcessor(Resources resources) {
        this.resources = resources;
    }

    @Override
    public void process(ByteBuffer data, FrameMetadata frameMetadata, GraphicOverlay overlay) throws FirebaseMLException {
        // Copies the bytes from the buffer's position to its limit, advancing its position.
        byte[] nv21 = new byte[data.remaining()];
        data.get(nv21);
        YuvImage yuv = new YuvImage(nv21, ImageFormat.NV21, frameMetadata.getWidth(), frameMetadata.getHeight(), null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compressing the whole frame to JPEG and decoding it again is how NV21 becomes a Bitmap
        // here; a decode that returns null is ignored by detect.
        yuv.compressToJpeg(new Rect(0, 0, frameMetadata.getWidth(), frameMetadata.getHeight()), 90, out);
        byte[] jpeg = out.toByteArray();
        detect(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length), frameMetadata, overlay);
    }

    @Override
    public void process(Bitmap bitmap, GraphicOverlay overlay) {
        detect(bitmap, new FrameMetadata(bitmap.getWidth(), bitmap.getHeight(), 0, 0), overlay);
    }

    @Override
    public void stop() {
        stopped = true;
    }

    private void detect(Bitmap frame, FrameMetadata metadata, GraphicOverlay overlay) {
        if (stopped || frame == null) {
            return;
        }
        List<Rect> bounds = new ArrayList<>();
        List<FirebaseVisionFace> faces = detectFaces(frame, bounds);
        // The overlay is cleared on every processed frame, so a frame without a face removes the
        // previous box.
        if (overlay != null) {
            overlay.clear();
        }
        if (faces.isEmpty()) {
            if (faceDetectStatus != null) {
                faceDetectStatus.onFaceNotLocated();
            }
            return;
        }
        // Only the first face is used even when several are returned; its bounds are in frame
        // pixels, which the overlay scales to the view.
        if (overlay != null) {
            overlay.add(new RectF(bounds.get(0)));
        }
        if (faceDetectStatus != null) {
            faceDetectStatus.onFaceLocated(new RectModel(bounds.get(0)));
        }
        if (frameHandler != null) {
            frameHandler.onFrame(frame, faces.get(0), metadata, overlay);
        }
    }

    /**
     * Face detection is ML Kit's (firebase-ml-vision). This build carries a stand-in for it that
     * has no detector, so no frame yields a face.
     */
    private List<FirebaseVisionFace> detectFaces(Bitmap frame, List<Rect> bounds) {
        return new ArrayList<>();
    }
}
