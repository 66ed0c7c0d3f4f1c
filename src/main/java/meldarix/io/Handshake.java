/*
 * Enumerates four handshake choices, from none to combined request-to-send and XOn/XOff.
 */
package meldarix.io;

public enum Handshake {
    NONE,
    XOnXOff,
    RequestToSend,
    RequestToSendXOnXOff;
}
