package meldarix;

/**
 * Meter makes whose object lists MeterSDK knows.
 */
public enum MeterManufacturer {
    SECURE_METER,
    LNT_METER,
    LG_METER,
    GENUS
}
