/*
 * Enumerates five parity choices: none, odd, even, mark and space.
 */
package meldarix.io;

public enum Parity {
    NONE,
    ODD,
    EVEN,
    MARK,
    SPACE;
}
