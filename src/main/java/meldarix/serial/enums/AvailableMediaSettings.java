/*
 * Bit-flag values for media settings, with a reverse lookup from an int to its constant that is
 * filled as each constant is constructed.
 */
package meldarix.serial.enums;

import android.util.SparseArray;

/**
 * Available media settings.
 */
public enum AvailableMediaSettings {
    /**
     * -1 has every bit set, so it covers all flags.
     */
    ALL(-1),
    SERVER(1),
    PROTOCOL(2),
    PORT(4),
    HOST(8);

    /**
     * The field has no initializer, so the map filled by the constructors is not reset later
     * during static initialization.
     */
    private static SparseArray<AvailableMediaSettings> valueMap;

    private int value;

    AvailableMediaSettings(int i) {
        value = i;
        synchronized (AvailableMediaSettings.class) {
            getValueMap().put(i, this);
        }
    }

    private static SparseArray<AvailableMediaSettings> getValueMap() {
        synchronized (AvailableMediaSettings.class) {
            if (valueMap == null) {
                valueMap = new SparseArray<>();
            }
        }
        return valueMap;
    }

    public static AvailableMediaSettings forValue(int i) {
        // A value with no constant returns null.
        return getValueMap().get(i);
    }

    public int getValue() {
        return value;
    }

}
