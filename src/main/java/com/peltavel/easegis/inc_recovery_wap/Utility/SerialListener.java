/*
 * Callbacks for a serial link: connect, connect failure, received bytes and I/O errors.
 */
package com.peltavel.easegis.inc_recovery_wap.Utility;

public interface SerialListener {
    void onSerialConnect();

    void onSerialConnectError(Exception e);

    void onSerialRead(byte[] data);

    void onSerialIoError(Exception e);
}
