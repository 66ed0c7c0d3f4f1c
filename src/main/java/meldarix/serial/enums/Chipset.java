/*
 * Constants naming USB serial chipset kinds, with NONE for none.
 */
package meldarix.serial.enums;

public enum Chipset {
    NONE,
    PROFILIC,
    CP21XX,
    CDC_ACM,
    FTDI,
    CH34X
}
