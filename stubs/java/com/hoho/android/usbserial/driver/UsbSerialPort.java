// Stand-in for usb-serial-for-android's UsbSerialPort (2.x API; the library is not served): one serial port of a driver.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDeviceConnection;

import java.io.IOException;

public interface UsbSerialPort {
    int PARITY_NONE = 0;
    int PARITY_ODD = 1;
    int PARITY_EVEN = 2;

    UsbSerialDriver getDriver();

    void open(UsbDeviceConnection connection) throws IOException;

    void close() throws IOException;

    void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException;

    /** Writes src within timeoutMillis; returns the number of bytes written. */
    int write(byte[] src, int timeoutMillis) throws IOException;

    /** Reads into dest within timeoutMillis; returns the number of bytes read (0 on timeout). */
    int read(byte[] dest, int timeoutMillis) throws IOException;
}
