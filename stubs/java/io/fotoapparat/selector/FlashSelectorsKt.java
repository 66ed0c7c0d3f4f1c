// Stand-in for Fotoapparat's flash selectors (Fotoapparat is not served).
package io.fotoapparat.selector;

import io.fotoapparat.parameter.Flash;

public final class FlashSelectorsKt {
    private FlashSelectorsKt() {
    }

    public static Flash off() {
        return Flash.OFF;
    }

    public static Flash torch() {
        return Flash.TORCH;
    }
}
