package meldarix.util;

/**
 * Conversions of the hex text that meters answer with.
 */
public class ConversionUtil {

    /**
     * True when the text is hex bytes, whitespace between them allowed ("03 84").
     */
    public static boolean checkHexStringThroughWhitespace(String value) {
        return value != null && isHex(value.replaceAll("\\s", ""));
    }

    /**
     * True when the text is a non-empty, even-length run of hex digits.
     */
    public static boolean isHex(String value) {
        return value != null && !value.isEmpty() && value.length() % 2 == 0 && value.matches("[0-9A-Fa-f]+");
    }

    /**
     * Turns hex text ("4142") into the characters its bytes stand for ("AB").
     */
    public static String hexToAscii(String hex) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            out.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        return out.toString();
    }
}
