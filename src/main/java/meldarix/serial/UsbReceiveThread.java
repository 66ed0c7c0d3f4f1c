/*
 * Reads data from a USB bulk endpoint in a loop until the thread is interrupted and hands it to
 * the owning GXSerial. Each packet can first pass through the serial's receive filter. When a
 * receive delay is set, later packets are merged into one array until that delay has passed. In
 * synchronous mode the bytes are appended to the shared sync buffer under its lock, and the
 * waiting side is signalled when no end marker is set or one is found in the chunk. Otherwise each
 * chunk is copied and raised as a receive event.
 */
package meldarix.serial;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import java.io.ByteArrayOutputStream;

import gurux.common.GXSynchronousMediaBase;
import gurux.common.ReceiveEventArgs;
import gurux.common.TraceEventArgs;
import gurux.common.enums.TraceLevel;
import gurux.common.enums.TraceTypes;

/**
 * USB serial port read thread.
 */
class UsbReceiveThread extends Thread {

    private final GXSerial serial;

    /**
     * Captured once in the constructor and null when filtering is disabled, so a later change to
     * the serial's filter settings is not seen by a running thread.
     */
    private final ReceiveFilter filter;

    private final UsbDeviceConnection connection;
    private final UsbEndpoint endpoint;

    /**
     * Counts bytes passed to processReceived, that is after filtering and after merging.
     */
    private long bytesReceived = 0;

    UsbReceiveThread(GXSerial serial, UsbDeviceConnection connection, UsbEndpoint endpoint) {
        this.connection = connection;
        this.endpoint = endpoint;
        this.serial = serial;

        if (serial.receiveFilter.isEnabled()) {
            filter = serial.receiveFilter;
        } else {
            filter = null;
        }

    }

    /**
     * The number of bytes received.
     */
    final long getBytesReceived() {
        return bytesReceived;
    }

    /**
     * Reset BytesReceived value.
     */
    final void resetBytesReceived() {
        bytesReceived = 0;
    }

    @Override
    public final void run() {
        // One bulk transfer returns at most one packet, so a buffer of the endpoint's maximum
        // packet size holds any single read.
        byte[] buffer = new byte[endpoint.getMaxPacketSize()];
        while (!Thread.currentThread().isInterrupted()) {
            try {
                // The 200 ms timeout lets the loop check for interruption regularly; a negative
                // result (timeout or failure) fails every len > 0 test below and the loop simply
                // reads again.
                int len = connection.bulkTransfer(endpoint, buffer, buffer.length, 200);
                if (len == 0 && Thread.currentThread().isInterrupted()) {
                    break;
                }

                if (filter != null && len > 0) {
                    // The filter's result replaces len; zero or less drops the packet.
                    len = filter.process(buffer, len, buffer.length);
                }

                if (len > 0) {
                    byte[] data = buffer;
                    // Example: with a delay of 50 ms, each extra read waits at most 50 minus the
                    // elapsed milliseconds, and merging stops once less than 1 ms remains or a
                    // read returns nothing.
                    if (serial.getReceiveDelay() > 0) {
                        long time = System.currentTimeMillis();
                        int wt = 0;
                        ByteArrayOutputStream tmp = new ByteArrayOutputStream();
                        tmp.write(buffer, 0, len);
                        do {
                            len = connection.bulkTransfer(endpoint, buffer, 0, buffer.length, serial.getReceiveDelay() - wt);
                            if (len <= 0) {
                                break;
                            }

                            if (filter != null && len > 0) {
                                len = filter.process(buffer, len, buffer.length);
                            }

                            if (len > 0) {
                                tmp.write(buffer, 0, len);
                            }
                            // Elapsed time is measured from the first packet, so the delay bounds
                            // the whole merge rather than the gap between packets.
                            wt = (int) (System.currentTimeMillis() - time);
                        } while (serial.getReceiveDelay() - wt >= 1);
                        // The merged bytes are passed on in their own array, and later reads in
                        // this thread keep using the packet-sized buffer.
                        data = tmp.toByteArray();
                        len = data.length;
                    }

                    processReceived(data, len);
                }
            } catch (Exception ex) {
                // An exception raised while the thread is interrupted ends the loop; any other
                // exception is reported and reading continues.
                if (Thread.currentThread().isInterrupted()) {
                    break;
                }
                serial.notifyError(new RuntimeException(ex.getMessage()));
            }
        }
    }

    /**
     * Read RX.
     *
     * @param buffer Received data.
     * @param len    Received data len.
     */
    private void processReceived(byte[] buffer, int len) {
        TraceEventArgs te = null;
        bytesReceived += len;
        if (serial.getIsSynchronous()) {
            // The lock keeps the append and setReceived together for a reader that waits on the
            // same sync object.
            synchronized (serial.getSyncBase().getSync()) {
                serial.getSyncBase().appendData(buffer, 0, len);
                // Starting at 0 means a chunk signals completion when no end marker is configured.
                int index = 0;
                // If eop is set.
                if (serial.getEop() != null) {
                    // When the marker is an array, the first marker found in this chunk wins; the
                    // search covers only this chunk's bytes.
                    if (serial.getEop() instanceof Object[]) {
                        for (Object it : (Object[])serial.getEop()) {
                            index = GXSynchronousMediaBase.indexOf(buffer, GXSynchronousMediaBase.getAsByteArray(it), 0, len);
                            if (index != -1) {
                                break;
                            }
                        }
                    }
                    else {
                        index = GXSynchronousMediaBase.indexOf(buffer, GXSynchronousMediaBase.getAsByteArray(serial.getEop()), 0, len);
                    }
                }
                if (index != -1) {
                    if (serial.getTrace() == TraceLevel.VERBOSE) {
                        // The trace covers bytes up to and including the marker's start index, so
                        // with no marker it holds one byte.
                        te = new TraceEventArgs(TraceTypes.RECEIVED, buffer, 0, index + 1);
                    }
                    serial.getSyncBase().setReceived();
                }
            }
            // The trace is raised after the lock is released.
            if (te != null) {
                serial.notifyTrace(te);
            }
        } else {
            serial.getSyncBase().resetReceivedSize();
            // The copy is needed because, without a receive delay, the buffer is reused by the
            // next bulkTransfer.
            byte[] tmp = new byte[len];
            System.arraycopy(buffer, 0, tmp, 0, len);
            if (serial.getTrace() == TraceLevel.VERBOSE) {
                te = new TraceEventArgs(TraceTypes.RECEIVED, tmp);
                serial.notifyTrace(te);
            }
            ReceiveEventArgs e = new ReceiveEventArgs(tmp, serial.getPort().getPort());
            serial.notifyReceived(e);
        }
    }
}
