// Stand-in for Fotoapparat's FotoapparatBuilder (Fotoapparat is not served).
package io.fotoapparat;

import android.content.Context;

import io.fotoapparat.exception.CameraErrorListener;
import io.fotoapparat.parameter.LensPosition;
import io.fotoapparat.preview.FrameProcessor;
import io.fotoapparat.view.CameraView;

/**
 * Holds the view, lens, frame processor and error callback for a Fotoapparat; build() checks none
 * of them, and start() reads only the lens and callback.
 */
public class FotoapparatBuilder {
    final Context context;
    CameraView view;
    LensPosition lensPosition = LensPosition.BACK;
    FrameProcessor frameProcessor;
    CameraErrorListener errorListener;

    FotoapparatBuilder(Context context) {
        this.context = context;
    }

    public FotoapparatBuilder into(CameraView view) {
        this.view = view;
        return this;
    }

    public FotoapparatBuilder lensPosition(LensPosition lensPosition) {
        this.lensPosition = lensPosition;
        return this;
    }

    public FotoapparatBuilder frameProcessor(FrameProcessor frameProcessor) {
        this.frameProcessor = frameProcessor;
        return this;
    }

    public FotoapparatBuilder cameraErrorCallback(CameraErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public Fotoapparat build() {
        return new Fotoapparat(this);
    }
}
