package com.peltavel.easegis.inc_recovery_wap.Utility;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

/**
 * Text helpers of the probe terminal: bytes to and from hex text ("0A 1B"), and control
 * characters shown in caret form (^M), the line end kept where the terminal uses one.
 */
public class TextUtil {

    public static byte[] fromHexString(final CharSequence s) {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int b = 0;
        int nibbles = 0;
        for (int i = 0; i < s.length(); i++) {
            int digit = Character.digit(s.charAt(i), 16);
            if (digit < 0) {
                continue;
            }
            b = (b << 4) | digit;
            if (++nibbles == 2) {
                buf.write(b);
                b = 0;
                nibbles = 0;
            }
        }
        return buf.toByteArray();
    }

    public static String toHexString(final byte[] buf) {
        StringBuilder sb = new StringBuilder();
        toHexString(sb, buf);
        return sb.toString();
    }

    public static void toHexString(StringBuilder sb, final byte[] buf) {
        for (byte b : buf) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", b & 0xff));
        }
    }

    public static CharSequence toCaretString(CharSequence s, boolean keepNewline) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 32 && !(keepNewline && c == '\n')) {
                sb.append('^').append((char) (c + 64));
            } else {
                sb.append(c);
            }
        }
        return sb;
    }

    /** Keeps a field in hex form: upper case, a space between byte pairs. */
    public static class HexWatcher implements TextWatcher {
        private final TextView view;
        private boolean self;

        public HexWatcher(TextView view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (self) {
                return;
            }
            String odd = oddNibble(s);
            String hex = toHexString(fromHexString(s));
            if (!odd.isEmpty()) {
                hex = hex.isEmpty() ? odd : hex + ' ' + odd;
            }
            if (!hex.contentEquals(s)) {
                self = true;
                s.replace(0, s.length(), hex);
                self = false;
            }
        }

        private static String oddNibble(CharSequence s) {
            int n = 0;
            char last = 0;
            for (int i = 0; i < s.length(); i++) {
                if (Character.digit(s.charAt(i), 16) >= 0) {
                    n++;
                    last = s.charAt(i);
                }
            }
            return n % 2 == 1 ? String.valueOf(Character.toUpperCase(last)) : "";
        }
    }
}
