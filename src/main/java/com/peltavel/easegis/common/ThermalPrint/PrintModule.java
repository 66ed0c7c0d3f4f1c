package com.peltavel.easegis.common.ThermalPrint;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One entry of a thermal-printer receipt. The screens build a list of these in print order and
 * pass it to BluetoothActivity as "LABEL_LIST". An entry holds a text block, or a spacing command
 * "setLineFeed(n)" or "setCarriageReturn(n)". Alignment ("left", "center", "right") and font size
 * ("normal", "large") are optional; null keeps the printer's default. Only entries whose print
 * flag is "true" are printed.
 */
public class PrintModule implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Serial Port Profile, the service thermal printers offer over Bluetooth. */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final Pattern COMMAND = Pattern.compile("\\s*(setLineFeed|setCarriageReturn)\\((\\d+)\\)\\s*");
    private static final byte[] INIT = {0x1B, 0x40};          // ESC @: reset the printer
    private static final byte[] FEED = {0x1B, 0x64, 0x03};    // ESC d 3: feed past the tear bar

    private final String text;
    private final String alignment;
    private final String fontSize;
    private final String print;

    public PrintModule(String text, String alignment, String fontSize, String print) {
        this.text = text;
        this.alignment = alignment;
        this.fontSize = fontSize;
        this.print = print;
    }

    private boolean isPrinted() {
        return text != null && "true".equalsIgnoreCase(print);
    }

    /** The entry as text: a spacing command becomes its line feeds or carriage returns. */
    private String asText() {
        Matcher command = COMMAND.matcher(text);
        if (!command.matches()) {
            return text;
        }
        char c = "setLineFeed".equals(command.group(1)) ? '\n' : '\r';
        StringBuilder sb = new StringBuilder();
        for (int i = Integer.parseInt(command.group(2)); i > 0; i--) {
            sb.append(c);
        }
        return sb.toString();
    }

    /** The receipt as plain text, as the printer lays it out. */
    public static String receiptText(List<PrintModule> modules) {
        StringBuilder sb = new StringBuilder();
        for (PrintModule module : modules) {
            if (module != null && module.isPrinted()) {
                sb.append(module.asText());
            }
        }
        return sb.toString();
    }

    /** The ESC/POS bytes of the receipt. */
    static byte[] receiptBytes(List<PrintModule> modules) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(INIT, 0, INIT.length);
        for (PrintModule module : modules) {
            if (module == null || !module.isPrinted()) {
                continue;
            }
            if (module.alignment != null) {
                int n = "center".equalsIgnoreCase(module.alignment) ? 1 : "right".equalsIgnoreCase(module.alignment) ? 2 : 0;
                out.write(new byte[]{0x1B, 0x61, (byte) n}, 0, 3);     // ESC a n
            }
            if (module.fontSize != null) {
                int n = "large".equalsIgnoreCase(module.fontSize) ? 0x11 : 0x00;
                out.write(new byte[]{0x1D, 0x21, (byte) n}, 0, 3);     // GS ! n
            }
            byte[] bytes = module.asText().getBytes(StandardCharsets.ISO_8859_1);
            out.write(bytes, 0, bytes.length);
            if (module.alignment != null || module.fontSize != null) {
                out.write(INIT, 0, INIT.length);
            }
        }
        out.write(FEED, 0, FEED.length);
        return out.toByteArray();
    }

    /**
     * Prints the receipt on the paired printer at the given address over an SPP socket. Blocks
     * until the bytes are sent, so call it off the main thread.
     */
    public static void print(BluetoothAdapter adapter, String address, List<PrintModule> modules) throws IOException {
        BluetoothSocket socket = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SPP_UUID);
        try {
            socket.connect();
            OutputStream out = socket.getOutputStream();
            out.write(receiptBytes(modules));
            out.flush();
        } finally {
            socket.close();
        }
    }
}
