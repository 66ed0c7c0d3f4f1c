package com.peltavel.easegis.pmp.utils;

/**
 * Text helpers of the PMP screens.
 */
public class Utils {

    /**
     * Pads to a fixed width: numbers are zero-padded ("7", 2 gives "07"), other text is
     * left-justified with spaces. Longer values are not cut.
     */
    public static String buildString(String value, int count, boolean isNumber) {
        if (isNumber) {
            try {
                return String.format("%0" + count + "d", value.isEmpty() ? 0 : Integer.parseInt(value));
            } catch (NumberFormatException e) {
                // not a number: padded as text below
            }
        }
        return String.format("%1$-" + count + "s", value);
    }
}
