package com.peltavel.easegis.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric cipher for values the app keeps in its preferences and resources: an AES key derived
 * with PBKDF2 from key and salt, AES/CBC with the given IV, Base64 text.
 */
public class Encryption {

    private static final int ITERATIONS = 1000;
    private static final int KEY_BITS = 128;

    private final SecretKey secretKey;
    private final byte[] iv;

    private Encryption(SecretKey secretKey, byte[] iv) {
        this.secretKey = secretKey;
        this.iv = iv.clone();
    }

    /** Returns null when the key can't be derived. */
    public static Encryption getDefault(String key, String salt, byte[] iv) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            PBEKeySpec spec = new PBEKeySpec(key.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), ITERATIONS, KEY_BITS);
            byte[] keyBytes = factory.generateSecret(spec).getEncoded();
            return new Encryption(new SecretKeySpec(keyBytes, "AES"), iv);
        } catch (Exception e) {
            return null;
        }
    }

    public String encryptOrNull(String data) {
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
            byte[] out = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** Returns null for text that is not a value made by encryptOrNull with the same key; an unset
     *  preference (read with the default "") reads back as "", as the callers expect on a first run. */
    public String decryptOrNull(String data) {
        if (data == null) {
            return null;
        }
        if (data.isEmpty()) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
            byte[] out = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
