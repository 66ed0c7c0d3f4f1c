// Stand-in for usb-serial-for-android's SerialInputOutputManager (the library is not served): a Runnable that reads
// the port until stopped and hands each chunk to the listener.
package com.hoho.android.usbserial.util;

import com.hoho.android.usbserial.driver.UsbSerialPort;

import java.io.IOException;
import java.util.Arrays;

public class SerialInputOutputManager implements Runnable {
    private static final int READ_TIMEOUT_MILLIS = 200;

    public interface Listener {
        void onNewData(byte[] data);

        void onRunError(Exception e);
    }

    private final UsbSerialPort port;
    private final Listener listener;
    private volatile boolean running;

    public SerialInputOutputManager(UsbSerialPort port, Listener listener) {
        this.port = port;
        this.listener = listener;
    }

    public void stop() {
        running = false;
    }

    @Override
    public void run() {
        running = true;
        byte[] buffer = new byte[4096];
        try {
            // Each pass only reads; the library's loop also sends the bytes queued by writeAsync
            // after each read.
            while (running) {
                int len = port.read(buffer, READ_TIMEOUT_MILLIS);
                if (len > 0 && listener != null) {
                    listener.onNewData(Arrays.copyOf(buffer, len));
                }
            }
        } catch (IOException e) {
            if (running && listener != null) {
                listener.onRunError(e);
            }
        } finally {
            running = false;
        }
    }
}
