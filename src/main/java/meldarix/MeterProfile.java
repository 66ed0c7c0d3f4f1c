package meldarix;

/**
 * The part of a meter that MeterSDK.read collects.
 */
public enum MeterProfile {
    ALL,
    GENERAL,
    INSTANT,
    INSTANT_REGISTER,
    BILLING,
    LOAD,
    EVENT,
    MID_NIGHT_LOAD,
    DATA
}
