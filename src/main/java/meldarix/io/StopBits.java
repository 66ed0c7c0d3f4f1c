/*
 * Enumerates three stop-bit settings: one, one and a half, and two.
 */
package meldarix.io;

public enum StopBits {
    ONE,
    ONE_POINT_FIVE,
    TWO;
}
