// Stand-in for Fotoapparat's camera error callback (Fotoapparat is not served).
package io.fotoapparat.exception;

public interface CameraErrorListener {
    void onError(CameraException e);
}
