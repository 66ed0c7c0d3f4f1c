// Stand-in for Fotoapparat's lens position selectors (Fotoapparat is not served).
package io.fotoapparat.selector;

import io.fotoapparat.parameter.LensPosition;

public final class LensPositionSelectorsKt {
    private LensPositionSelectorsKt() {
    }

    public static LensPosition front() {
        return LensPosition.FRONT;
    }

    public static LensPosition back() {
        return LensPosition.BACK;
    }
}
