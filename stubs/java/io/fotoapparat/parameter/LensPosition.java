// Stand-in for Fotoapparat's lens positions (Fotoapparat is not served).
package io.fotoapparat.parameter;

public enum LensPosition {
    FRONT, BACK
}
