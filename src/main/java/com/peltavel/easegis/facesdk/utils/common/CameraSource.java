/*
 * Opens the first hardware camera whose facing matches the constructor's value, starts its preview
 * into a SurfaceHolder, and passes each non-null preview frame to the processor set at that
 * moment. Each frame goes out wrapped in a ByteBuffer, with a FrameMetadata and the shared
 * GraphicOverlay. All public methods synchronize on the instance, and the preview callback reads
 * frameProcessor under that same lock, so the processor can be swapped while frames arrive.
 * turnFlash does nothing until start has opened a camera. stop closes the camera but keeps the
 * processor, while release also stops the processor.
 */
package com.peltavel.easegis.facesdk.utils.common;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import com.peltavel.easegis.facesdk.utils.interfaces.VisionImageProcessor;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Runs the camera of the asked facing (1 front, 2 back) and hands each preview frame (NV21) to the
 * frame processor together with its metadata and the overlay to draw on.
 */
public class CameraSource {
    /**
     * These are the class's own facing codes, passed to the constructor and copied into each
     * FrameMetadata; start translates them to Camera.CameraInfo's constants.
     */
    public static final int CAMERA_FACING_FRONT = 1;
    public static final int CAMERA_FACING_BACK = 2;
    private static final String TAG = "CameraSource";

    private final Activity activity;
    private final GraphicOverlay graphicOverlay;
    private final int facing;
    /**
     * Non-null exactly while a camera is open: start returns early when it is set, and stop and
     * start's failure path reset it to null.
     */
    private Camera camera;
    private VisionImageProcessor frameProcessor;
    /**
     * Preview size read from the camera's current parameters in start, reused for every frame's
     * metadata and for the overlay's frame size.
     */
    private int previewWidth;
    private int previewHeight;

    public CameraSource(Activity activity, GraphicOverlay graphicOverlay, int facing) {
        this.activity = activity;
        this.graphicOverlay = graphicOverlay;
        this.facing = facing;
    }

    /**
     * The old processor is stopped before it is replaced, so only the newest one receives frames;
     * passing null stops the current one, and the preview callback then drops frames.
     */
    public synchronized void setMachineLearningFrameProcessor(VisionImageProcessor processor) {
        if (frameProcessor != null) {
            frameProcessor.stop();
        }
        frameProcessor = processor;
    }

    /**
     * Opens the camera and starts the preview into the holder. Throws IOException when the device
     * has no camera of this facing.
     */
    public synchronized void start(SurfaceHolder holder) throws IOException {
        // A second start while a camera is open is ignored, even if it passes a different holder.
        if (camera != null) {
            return;
        }
        // Only 1 selects the front lens; any other value, such as 2 or 0, selects the back lens.
        int wanted = facing == CAMERA_FACING_FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        int id = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The first camera index reporting the wanted facing wins; id stays -1 when none does,
        // which leads to the IOException below.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                id = i;
                break;
            }
        }
        if (id < 0) {
            throw new IOException("Could not find requested camera.");
        }
        camera = Camera.open(id);
        try {
            Camera.Parameters parameters = camera.getParameters();
            // The camera's current preview size is kept rather than chosen; NV21 is set so that
            // processors can read the bytes as NV21.
            Camera.Size size = parameters.getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            parameters.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(parameters);
            // The overlay scales its boxes from this frame size to its own view size.
            graphicOverlay.setFrameSize(previewWidth, previewHeight);
            // Display rotation is read once here, so every frame carries this value until the
            // camera is started again.
            final int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    VisionImageProcessor processor;
                    // Reading under the instance lock makes a swap by
                    // setMachineLearningFrameProcessor visible; the processing call runs outside
                    // the lock, so a slow frame does not block stop or a swap.
                    synchronized (CameraSource.this) {
                        processor = frameProcessor;
                    }
                    if (processor == null || data == null) {
                        return;
                    }
                    // A processor that throws is only logged, and later frames are still
                    // delivered.
                    try {
                        processor.process(ByteBuffer.wrap(data), new FrameMetadata(previewWidth, previewHeight, rotation, facing), graphicOverlay);
                    } catch (Exception e) {
                        Log.e(TAG, "Frame processing failed", e);
                    }
                }
            });
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
            throw e;
        }
    }

    public synchronized void stop() {
        if (camera != null) {
            // The preview stops and the callback is cleared before release; nulling the field lets
            // a later start open the camera again.
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    /**
     * Stops the camera and the current processor but keeps the processor reference, so setting a
     * new processor later calls stop on it a second time.
     */
    public synchronized void release() {
        stop();
        if (frameProcessor != null) {
            frameProcessor.stop();
        }
    }

    /**
     * Torch on or off; a camera without a flash ignores it.
     */
    public synchronized void turnFlash(boolean on) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            // A null list of flash modes leaves the parameters unchanged, and errors from
            // setParameters are logged, not thrown.
            if (parameters.getSupportedFlashModes() != null) {
                parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "Flash not available", e);
        }
    }
}
