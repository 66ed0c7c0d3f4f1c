// Stand-in for usb-serial-for-android's UsbSerialDriver (2.x API; the library is not served): a serial chip driver.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.util.List;

public interface UsbSerialDriver {
    UsbDevice getDevice();

    List<UsbSerialPort> getPorts();
}
