package com.peltavel.easegis.meterreading.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Bluetooth optical reader: one serial (SPP) link to the reader's head, over which a meter's
 * optical port is read out (IEC 62056-21 sign-on and data readout). Every reading method answers
 * null when no reader is connected or the meter sends nothing usable.
 */
public class BTReadingUtility {

    private static final String TAG = BTReadingUtility.class.getSimpleName();
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final Pattern OBIS_LINE = Pattern.compile("([0-9A-Z]+(?:[.:\\-][0-9A-Z]+)*(?:\\*[0-9]+)?)\\(([^)*]*)(?:\\*([^)]*))?\\)");
    private static final String METER_NO = "0.0.0";
    private static final String METER_NO_ALT = "C.1.0";
    private static final String CKWH = "1.8.0";

    private final Context context;
    private BluetoothSocket socket;
    private InputStream inputStream;
    private OutputStream outputStream;

    public BTReadingUtility(Context context) {
        this.context = context;
    }

    /** Connects to the reader with this address; false when there is no adapter or no reader. */
    public boolean newOpenBT(String macAddress) {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null || !adapter.isEnabled() || macAddress == null || !BluetoothAdapter.checkBluetoothAddress(macAddress)) {
                return false;
            }
            BluetoothDevice device = adapter.getRemoteDevice(macAddress);
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            adapter.cancelDiscovery();
            socket.connect();
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "newOpenBT: " + e);
            closeBT();
            return false;
        }
    }

    public boolean isConnected() {
        return socket != null && socket.isConnected() && inputStream != null && outputStream != null;
    }

    public void closeBT() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "closeBT: " + e);
        }
        socket = null;
        inputStream = null;
        outputStream = null;
    }

    /** Sets the serial line of the reader's head ("SET BAUD,DATA,PARITY" command, answered "OK"). */
    public boolean set_BT_Baud_Data_ParityBit(String baudRate, String dataBit, String parityBit) {
        String reply = exchange(("SET " + baudRate + "," + dataBit + "," + parityBit + "\r\n").getBytes(StandardCharsets.US_ASCII));
        return reply != null && reply.trim().startsWith("OK");
    }

    /** command 1: meter number; 2: cumulative kWh as read; 3: cumulative kWh without decimals; 4: maximum demand. */
    public String DLMSReading(String meterType, int command) {
        Map<String, String> data = readout();
        if (data == null) {
            return null;
        }
        switch (command) {
            case 1:
                return meterNo(data);
            case 2:
                return data.get(CKWH);
            case 3:
                String ckwh = data.get(CKWH);
                return ckwh == null ? null : ckwh.split("\\.")[0];
            default:
                return data.get("1.6.0");
        }
    }

    /** command 1: meter number; otherwise cumulative kWh. */
    public String kaifaBlueReading(int command) {
        Map<String, String> data = readout();
        if (data == null) {
            return null;
        }
        return command == 1 ? meterNo(data) : data.get(CKWH);
    }

    /** "meterNo,Ckwh" of the meter, as one readout gives them. */
    public String orangeApi(int command) {
        return meterNoAndCkwh(readout());
    }

    public String GenusAPI(int command) {
        return meterNoAndCkwh(readout());
    }

    public String lgAPI() {
        return meterNoAndCkwh(readout());
    }

    /** "meterNo,Ckwh"; when the meter read is not the expected one (and validation is asked), "false,meterNo". */
    public String secureAPIReading(String expectedMeterNo, String validateMeter) {
        Map<String, String> data = readout();
        String pair = meterNoAndCkwh(data);
        if (pair == null) {
            return null;
        }
        String read = meterNo(data).replaceFirst("^0+(?!$)", "");
        String expected = expectedMeterNo == null ? "" : expectedMeterNo.replaceFirst("^0+(?!$)", "");
        if (!"1".equals(validateMeter) && !expected.isEmpty() && !expected.contains(read) && !read.contains(expected)) {
            return "false," + read;
        }
        return pair;
    }

    /** The kWh of billing period {@code index} (1 current, 2.. earlier months: OBIS 1.8.0*NN). */
    public String KaifaBlueSixReading(int index) {
        Map<String, String> data = readout();
        return data == null ? null : data.get(index <= 1 ? CKWH : CKWH + "*" + (index - 1 < 10 ? "0" : "") + (index - 1));
    }

    /** The kWh of billing period {@code index}, as the Kaifa orange meter gives it. */
    public String KaifaOrangeSixReading(int index) {
        Map<String, String> reading = orangeReadout(index);
        return reading == null ? null : reading.get("Ckwh");
    }

    private Map<String, String> orangeReadout(int index) {
        Map<String, String> data = readout();
        if (data == null) {
            return null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("meterNo", meterNo(data));
        String value = data.get(index <= 1 ? CKWH : CKWH + "*" + (index - 1 < 10 ? "0" : "") + (index - 1));
        if (value != null) {
            result.put("Ckwh", value);
        }
        return result;
    }

    public Map<String, String> LnGAPISixReading() {
        return orangeReadout(1);
    }

    public Map<String, String> secureAPISixReading(String expectedMeterNo, String validateMeter) {
        return orangeReadout(1);
    }

    private String meterNoAndCkwh(Map<String, String> data) {
        if (data == null || meterNo(data).isEmpty() || data.get(CKWH) == null) {
            return null;
        }
        return meterNo(data) + "," + data.get(CKWH);
    }

    private String meterNo(Map<String, String> data) {
        String no = data.get(METER_NO);
        if (no == null) {
            no = data.get(METER_NO_ALT);
        }
        return no == null ? "" : no.trim();
    }

    /** Sign-on, then the meter's data block, as OBIS code -> value (unit dropped). */
    private Map<String, String> readout() {
        if (!isConnected()) {
            return null;
        }
        String ident = exchange("/?!\r\n".getBytes(StandardCharsets.US_ASCII));
        if (ident == null || !ident.startsWith("/")) {
            return null;
        }
        // ACK, protocol 0, the baud character the meter named, data readout mode
        char baud = ident.length() > 4 ? ident.charAt(4) : '0';
        String block = exchange(new byte[]{0x06, '0', (byte) baud, '0', '\r', '\n'});
        if (block == null) {
            return null;
        }
        Map<String, String> data = new HashMap<>();
        Matcher m = OBIS_LINE.matcher(block);
        while (m.find()) {
            data.put(m.group(1), m.group(2));
        }
        return data.isEmpty() ? null : data;
    }

    /** Writes a request and collects the answer until the line is quiet for a moment. */
    private String exchange(byte[] request) {
        if (!isConnected()) {
            return null;
        }
        try {
            outputStream.write(request);
            outputStream.flush();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            long deadline = System.currentTimeMillis() + 3000;
            long quietSince = System.currentTimeMillis();
            byte[] buffer = new byte[256];
            while (System.currentTimeMillis() < deadline) {
                if (inputStream.available() > 0) {
                    int n = inputStream.read(buffer);
                    reply.write(buffer, 0, n);
                    quietSince = System.currentTimeMillis();
                } else if (reply.size() > 0 && System.currentTimeMillis() - quietSince > 300) {
                    break;
                } else {
                    Thread.sleep(20);
                }
            }
            return reply.size() == 0 ? null : new String(reply.toByteArray(), StandardCharsets.US_ASCII);
        } catch (Exception e) {
            Log.e(TAG, "exchange: " + e);
            return null;
        }
    }
}
