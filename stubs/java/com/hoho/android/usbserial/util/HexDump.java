// Stand-in for usb-serial-for-android's HexDump (the library is not served): hex text of bytes and numbers.
package com.hoho.android.usbserial.util;

public class HexDump {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    /** Eight upper-case hex digits. */
    public static String toHexString(int value) {
        StringBuilder sb = new StringBuilder(8);
        for (int shift = 28; shift >= 0; shift -= 4) {
            sb.append(DIGITS[(value >>> shift) & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Sixteen bytes a line: "0x" and the offset, each byte as two hex digits after a space, then the
     * printable characters of the line.
     */
    public static String dumpHexString(byte[] array) {
        StringBuilder sb = new StringBuilder();
        for (int start = 0; start < array.length; start += 16) {
            int end = Math.min(start + 16, array.length);
            sb.append("\n0x").append(toHexString(start));
            StringBuilder text = new StringBuilder();
            for (int i = start; i < end; i++) {
                byte b = array[i];
                sb.append(' ').append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
                text.append(b > ' ' && b < '~' ? (char) b : '.');
            }
            for (int i = end; i < start + 16; i++) {
                sb.append("   ");
            }
            sb.append(' ').append(text);
        }
        return sb.toString();
    }
}
