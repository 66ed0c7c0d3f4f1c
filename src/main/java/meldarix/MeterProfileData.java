package meldarix;

/**
 * Which profile of a reading was (or was not) read, and the state of the CDF file generation.
 */
public enum MeterProfileData {
    GENERAL,
    GENERAL_NOT_READ,
    INSTANT,
    INSTANT_NOT_READ,
    BILLING,
    BILLING_NOT_READ,
    LOAD,
    LOAD_NOT_READ,
    EVENT,
    EVENT_NOT_READ,
    MID_NIGHT,
    MID_NIGHT_NOT_READ,
    CDF_GENERATION_INITIATED,
    CDF_GENERATION_COMPLETED
}
