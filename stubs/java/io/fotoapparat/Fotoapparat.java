// Stand-in for Fotoapparat (not served). This build has no camera: start() reports that through the camera error
// callback, and no preview frame is ever delivered.
package io.fotoapparat;

import android.content.Context;

import io.fotoapparat.configuration.UpdateConfiguration;
import io.fotoapparat.exception.CameraException;

public class Fotoapparat {
    private final FotoapparatBuilder config;

    Fotoapparat(FotoapparatBuilder config) {
        this.config = config;
    }

    public static FotoapparatBuilder with(Context context) {
        return new FotoapparatBuilder(context);
    }

    public void start() {
        if (config.errorListener != null) {
            config.errorListener.onError(new CameraException("No camera available: " + config.lensPosition));
        }
    }

    public void stop() {
    }

    public void updateConfiguration(UpdateConfiguration configuration) {
    }
}
