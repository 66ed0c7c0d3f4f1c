// Stand-in for Fotoapparat's CameraException (Fotoapparat is not served).
package io.fotoapparat.exception;

public class CameraException extends RuntimeException {
    public CameraException(String message) {
        super(message);
    }
}
