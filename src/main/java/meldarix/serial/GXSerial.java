/*
 * Serves the optical probe as a Gurux IGXMedia over the Android USB host API. getPorts lists the
 * attached devices whose vendor, product or interface class maps to a chipset. open() takes the
 * chosen or first port, checks permission, finds a pair of bulk endpoints, claims their interface,
 * sends the line settings and starts a UsbReceiveThread on the IN endpoint. send() is a blocking
 * bulk transfer on the OUT endpoint, while receive() reads the GXSynchronousMediaBase buffer,
 * which getSyncBase also hands to the package. The line settings are applied only in open(), so
 * changing them takes a reopen.
 */
package meldarix.serial;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

import gurux.common.GXSynchronousMediaBase;
import gurux.common.IGXMedia;
import gurux.common.IGXMediaListener;
import gurux.common.MediaStateEventArgs;
import gurux.common.ReceiveEventArgs;
import gurux.common.ReceiveParameters;
import gurux.common.TraceEventArgs;
import gurux.common.enums.MediaState;
import gurux.common.enums.TraceLevel;
import gurux.io.BaudRate;
import meldarix.io.Parity;
import meldarix.io.StopBits;
import meldarix.model.SerialSetting;
import meldarix.serial.enums.Chipset;
import meldarix.serial.enums.UartParam;

/**
 * The optical probe as a Gurux media: a USB serial adapter reached through the Android USB host
 * API. With no adapter attached there is no port, and open() says so.
 */
public class GXSerial implements IGXMedia {
    private final Context context;
    private final List<IGXMediaListener> listeners = new ArrayList<>();
    /**
     * The receive buffer, initial size 1024, that receive() waits on.
     */
    private final GXSynchronousMediaBase syncBase = new GXSynchronousMediaBase(1024);
    /**
     * Package-visible; open() enables it only for FTDI adapters.
     */
    final ReceiveFilter receiveFilter = new ReceiveFilter();
    private GXPort port;
    private BaudRate baudRate = BaudRate.BAUD_RATE_9600;
    private int dataBits = 8;
    private Parity parity = Parity.NONE;
    private StopBits stopBits = StopBits.ONE;
    private int receiveDelay = 0;
    private Object eop;
    private TraceLevel trace = TraceLevel.OFF;
    private int synchronous = 0;
    private long bytesSent = 0;
    /**
     * Stays -1 until setConfigurableSettings; this class only stores and returns the value.
     */
    private int configurableSettings = -1;
    /**
     * Non-null exactly while the media is open; isOpen() tests this.
     */
    private UsbDeviceConnection connection;
    private UsbInterface usbInterface;
    private UsbEndpoint out;
    private UsbReceiveThread receiver;

    public GXSerial(Context context) {
        this.context = context;
    }

    /**
     * Looks the named port up among the attached adapters. If several match, the last one wins.
     * With no match, port stays null, so open() will take the first adapter.
     */
    public GXSerial(Context context, String portName, BaudRate baudRate, int dataBits, Parity parity, StopBits stopBits) {
        this(context);
        for (GXPort p : getPorts()) {
            if (p.getPort().equals(portName)) {
                port = p;
            }
        }
        this.baudRate = baudRate;
        this.dataBits = dataBits;
        this.parity = parity;
        this.stopBits = stopBits;
    }

    /**
     * The USB serial adapters attached now.
     */
    public GXPort[] getPorts() {
        List<GXPort> ports = new ArrayList<>();
        // With no USB service or device list the result is an empty array. Each call builds new
        // GXPort objects from the current device list.
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (manager != null && manager.getDeviceList() != null) {
            for (UsbDevice device : manager.getDeviceList().values()) {
                Chipset chipset = chipsetOf(device);
                if (chipset != Chipset.NONE) {
                    ports.add(new GXPort(device, chipset));
                }
            }
        }
        return ports.toArray(new GXPort[0]);
    }

    private static Chipset chipsetOf(UsbDevice device) {
        // Known vendor ids map straight to a chipset. Other devices count as CDC_ACM when
        // SerialSetting lists their vendor and product pair, or when any interface has the CDC
        // data class. All others get NONE, which getPorts leaves out.
        switch (device.getVendorId()) {
            case 0x0403: return Chipset.FTDI;
            case 0x067B: return Chipset.PROFILIC;
            case 0x10C4: return Chipset.CP21XX;
            case 0x1A86: return Chipset.CH34X;
            default:
                for (UartParam param : SerialSetting.getUartParamList()) {
                    if (param.getVendorId() == device.getVendorId() && param.getProductId() == device.getProductId()) {
                        return Chipset.CDC_ACM;
                    }
                }
                for (int i = 0; i < device.getInterfaceCount(); i++) {
                    if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_CDC_DATA) {
                        return Chipset.CDC_ACM;
                    }
                }
                return Chipset.NONE;
        }
    }

    public GXPort getPort() {
        return port;
    }

    public void setPort(GXPort port) {
        this.port = port;
    }

    public BaudRate getBaudRate() {
        return baudRate;
    }

    public void setBaudRate(BaudRate baudRate) {
        this.baudRate = baudRate;
    }

    public int getDataBits() {
        return dataBits;
    }

    public void setDataBits(int dataBits) {
        this.dataBits = dataBits;
    }

    public Parity getParity() {
        return parity;
    }

    public void setParity(Parity parity) {
        this.parity = parity;
    }

    public StopBits getStopBits() {
        return stopBits;
    }

    public void setStopBits(StopBits stopBits) {
        this.stopBits = stopBits;
    }

    public int getReceiveDelay() {
        return receiveDelay;
    }

    public void setReceiveDelay(int receiveDelay) {
        this.receiveDelay = receiveDelay;
    }

    GXSynchronousMediaBase getSyncBase() {
        return syncBase;
    }

    @Override
    public void open() throws Exception {
        // Closing first lets open() be called on a media that is already open; listeners then see
        // CLOSED before OPEN.
        close();
        if (port == null) {
            GXPort[] ports = getPorts();
            if (ports.length == 0) {
                throw new Exception("No optical probe connected.");
            }
            // With no port chosen, the first adapter in the device list is taken and kept for
            // later opens.
            port = ports[0];
        }
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // Permission is only checked here, not requested; without it, open fails.
        if (!manager.hasPermission(port.getDevice())) {
            throw new Exception("No permission to use the optical probe.");
        }
        connection = manager.openDevice(port.getDevice());
        if (connection == null) {
            throw new Exception("The optical probe could not be opened.");
        }
        UsbEndpoint in = null;
        // Interfaces are tried in order, and in and out are cleared for each one, so both
        // endpoints always come from a single interface. The loop stops at the first interface
        // with a bulk IN and a bulk OUT, and usbInterface is left as the last interface examined.
        for (int i = 0; i < port.getDevice().getInterfaceCount() && (in == null || out == null); i++) {
            UsbInterface candidate = port.getDevice().getInterface(i);
            in = null;
            out = null;
            for (int e = 0; e < candidate.getEndpointCount(); e++) {
                UsbEndpoint ep = candidate.getEndpoint(e);
                // Within one interface, the last bulk endpoint of each direction wins.
                if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                        in = ep;
                    } else {
                        out = ep;
                    }
                }
            }
            usbInterface = candidate;
        }
        // If no interface had both endpoints, or the claim fails, the connection is closed again
        // before the error is thrown.
        if (in == null || out == null || !connection.claimInterface(usbInterface, true)) {
            close();
            throw new Exception("The optical probe has no serial data interface.");
        }
        // Sent after the claim, since the request is addressed to the claimed interface's id.
        setLineCoding();
        receiveFilter.setEnabled(port.getChipset() == Chipset.FTDI);
        receiver = new UsbReceiveThread(this, connection, in);
        receiver.start();
        for (IGXMediaListener listener : listeners) {
            listener.onMediaStateChange(this, new MediaStateEventArgs(MediaState.OPEN));
        }
    }

    /**
     * CDC SET_LINE_CODING: baud rate, stop bits, parity and data bits.
     */
    private void setLineCoding() {
        int baud = baudRate.getValue();
        // Seven bytes: the baud rate in four bytes, low byte first (9600 gives 0x80, 0x25, 0, 0),
        // then stop bits and parity as their enum ordinals, then the data bits. The declaration
        // order of those enums therefore decides the codes that are sent.
        byte[] coding = {(byte) baud, (byte) (baud >> 8), (byte) (baud >> 16), (byte) (baud >> 24),
                (byte) stopBits.ordinal(), (byte) parity.ordinal(), (byte) dataBits};
        // Request type 0x21 with request 0x20 sends this class request to the interface; the call
        // waits at most 5000 ms.
        connection.controlTransfer(0x21, 0x20, 0, usbInterface.getId(), coding, coding.length, 5000);
    }

    @Override
    public boolean isOpen() {
        return connection != null;
    }

    @Override
    public void close() {
        // interrupt() asks the receive thread to stop; close does not wait for it to end.
        if (receiver != null) {
            receiver.interrupt();
            receiver = null;
        }
        if (connection != null) {
            if (usbInterface != null) {
                connection.releaseInterface(usbInterface);
            }
            connection.close();
            connection = null;
            // CLOSED is reported only when a connection was open, so repeated close calls stay
            // silent.
            for (IGXMediaListener listener : listeners) {
                listener.onMediaStateChange(this, new MediaStateEventArgs(MediaState.CLOSED));
            }
        }
    }

    @Override
    public void send(Object data, String receiver) throws Exception {
        if (connection == null) {
            throw new Exception("The optical probe is not open.");
        }
        byte[] bytes = GXSynchronousMediaBase.getAsByteArray(data);
        // Sent bytes are traced only at VERBOSE, before the transfer.
        if (trace == TraceLevel.VERBOSE) {
            notifyTrace(new TraceEventArgs(gurux.common.enums.TraceTypes.SENT, bytes));
        }
        // Blocks for up to 5000 ms. A negative count means failure; a short positive count is
        // added to bytesSent as it is.
        int sent = connection.bulkTransfer(out, bytes, bytes.length, 5000);
        if (sent < 0) {
            throw new Exception("Sending to the optical probe failed.");
        }
        bytesSent += sent;
    }

    @Override
    public <T> boolean receive(ReceiveParameters<T> args) {
        // Reads from syncBase, not from the USB connection; data reaches that buffer from outside
        // this method.
        return syncBase.receive(args);
    }

    /**
     * Listeners are called on the caller's thread, in the order they were added; the two methods
     * below do the same.
     */
    void notifyTrace(TraceEventArgs e) {
        for (IGXMediaListener listener : listeners) {
            listener.onTrace(this, e);
        }
    }

    void notifyError(RuntimeException ex) {
        for (IGXMediaListener listener : listeners) {
            listener.onError(this, ex);
        }
    }

    void notifyReceived(ReceiveEventArgs e) {
        for (IGXMediaListener listener : listeners) {
            listener.onReceived(this, e);
        }
    }

    @Override
    public void addListener(IGXMediaListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(IGXMediaListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void copy(Object target) {
        // Only the port and the line settings are copied; listeners, trace, receive delay and end
        // of packet stay as they are. A target that is not a GXSerial throws ClassCastException.
        GXSerial other = (GXSerial) target;
        port = other.port;
        baudRate = other.baudRate;
        dataBits = other.dataBits;
        parity = other.parity;
        stopBits = other.stopBits;
    }

    @Override
    public String getName() {
        return port == null ? "" : port.getPort();
    }

    @Override
    public TraceLevel getTrace() {
        return trace;
    }

    @Override
    public void setTrace(TraceLevel trace) {
        this.trace = trace;
        syncBase.setTrace(trace);
    }

    @Override
    public String getMediaType() {
        return "Serial";
    }

    @Override
    public String getSettings() {
        // Fields are joined by ';' in the order setSettings reads them back.
        return getName() + ";" + baudRate.getValue() + ";" + dataBits + ";" + parity + ";" + stopBits;
    }

    @Override
    public void setSettings(String settings) {
        String[] parts = settings == null ? new String[0] : settings.split(";");
        // Input without exactly five fields is ignored, and the port name in the first field is
        // never applied. A bad number or enum name throws.
        if (parts.length == 5) {
            baudRate = BaudRate.forValue(Integer.parseInt(parts[1]));
            dataBits = Integer.parseInt(parts[2]);
            parity = Parity.valueOf(parts[3]);
            stopBits = StopBits.valueOf(parts[4]);
        }
    }

    @Override
    public Object getSynchronous() {
        // Each call raises the count that getIsSynchronous tests.
        synchronized (this) {
            synchronous++;
            return this;
        }
    }

    @Override
    public boolean getIsSynchronous() {
        return synchronous != 0;
    }

    @Override
    public void resetSynchronousBuffer() {
        // Taken under the buffer's own lock, so the reset does not interleave with data being
        // added.
        synchronized (syncBase.getSync()) {
            syncBase.resetReceivedSize();
        }
    }

    @Override
    public long getBytesSent() {
        return bytesSent;
    }

    @Override
    public long getBytesReceived() {
        // Received bytes are counted by the receive thread, so this reads 0 while closed and
        // starts over with each open.
        return receiver == null ? 0 : receiver.getBytesReceived();
    }

    @Override
    public void resetByteCounters() {
        bytesSent = 0;
        if (receiver != null) {
            receiver.resetBytesReceived();
        }
    }

    @Override
    public void validate() {
        // Unlike open(), this does not fall back to the first adapter.
        if (port == null) {
            throw new IllegalArgumentException("No optical probe selected.");
        }
    }

    @Override
    public Object getEop() {
        return eop;
    }

    @Override
    public void setEop(Object eop) {
        this.eop = eop;
    }

    @Override
    public int getConfigurableSettings() {
        return configurableSettings;
    }

    @Override
    public void setConfigurableSettings(int value) {
        configurableSettings = value;
    }

    @Override
    public boolean properties(javax.swing.JFrame parent) {
        // No settings dialog is offered.
        return false;
    }
}
