/*
 * Pairs an attached USB device with the chipset found for it. Its port name, which toString also
 * shows, is the device's system name.
 */
package meldarix.serial;

import android.hardware.usb.UsbDevice;

import meldarix.serial.enums.Chipset;

/**
 * One USB serial adapter (the optical probe) attached to the handset.
 */
public class GXPort {
    private final UsbDevice device;
    private final Chipset chipset;

    public GXPort(UsbDevice device, Chipset chipset) {
        this.device = device;
        this.chipset = chipset;
    }

    public String getPort() {
        return device.getDeviceName();
    }

    public Chipset getChipset() {
        return chipset;
    }

    /**
     * Package-private, so only serial-package code reaches the device itself.
     */
    UsbDevice getDevice() {
        return device;
    }

    @Override
    public String toString() {
        return getPort();
    }
}
