// Stand-in for the app's servers (SOAP web services, ArcGIS feature services, chat bot): a plain
// stand-in. This part speaks the field encryption that the app's NetworkHelper / AESCrypto1 use:
// key32 = first 32 lowercase hex characters of SHA-256 over the key text, AES/CBC/PKCS5Padding with
// the UTF-8 bytes of key32 as an AES-256 key and the fixed 16-character IV, Base64 text.
package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Crypto {
    static final String IV = "tEi1H3E1aj26XNro";

    private Crypto() {
    }

    static String sha256(String text, int length) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.substring(0, Math.min(length, hex.length()));
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(sha256(key, 32).getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    /** Encrypts text the way AESCrypto1.encrypt(text, key) does. */
    static String encrypt(String text, String key) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decrypts as AESCrypto1.decrypt(text, key) does; null when the text is not ours under this key. */
    static String decrypt(String text, String key) {
        if (text == null || text.isEmpty() || !text.trim().matches("[A-Za-z0-9+/=\\s]+")) {
            return null;
        }
        try {
            byte[] in = Base64.getMimeDecoder().decode(text.trim());
            if (in.length == 0 || in.length % 16 != 0) {
                return null;
            }
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
