/*
 * encrypt and decrypt each build a fresh Cipher through init from the key and IV strings, so no
 * cipher state carries between calls. decrypt only reverses encrypt when it is given the same two
 * strings. SHA256 is a separate static helper that hashes text to a hex string.
 */
package com.peltavel.easegis.common.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding over UTF-8 text, as AESCrypto1 uses it for the web-service fields: the key
 * and IV are the UTF-8 bytes of the strings given, the cipher text is Base64.
 */
public class CryptLib {

    /** Lowercase hex of SHA-256 over the UTF-8 text, cut to its first length characters. */
    public static String SHA256(String text, int length) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hash = digest.digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            // Masking and %02x give two digits per byte, so the 32-byte digest becomes 64 hex
            // characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        // A length of 16 keeps the first 16 of the 64 characters; any length over 64 returns all
        // 64.
        return length > hex.length() ? hex.toString() : hex.substring(0, length);
    }

    public String encrypt(String plainText, String key, String iv) throws NoSuchPaddingException,
            NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException,
            InvalidAlgorithmParameterException, InvalidKeyException, UnsupportedEncodingException {
        Cipher cipher = init(Cipher.ENCRYPT_MODE, key, iv);
        return Base64.encodeToString(cipher.doFinal(plainText.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public String decrypt(String cipherText, String key, String iv) throws NoSuchPaddingException,
            NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException,
            InvalidAlgorithmParameterException, InvalidKeyException, UnsupportedEncodingException {
        Cipher cipher = init(Cipher.DECRYPT_MODE, key, iv);
        // Base64.DEFAULT decoding also accepts text with line breaks, while encrypt writes its
        // output with NO_WRAP as one line.
        return new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), "UTF-8");
    }

    private Cipher init(int mode, String key, String iv) throws NoSuchPaddingException,
            NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException,
            UnsupportedEncodingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // AES takes only 16, 24 or 32 key bytes and CBC a 16-byte IV, so strings of other UTF-8
        // lengths make init throw; a non-ASCII character counts as more than one byte.
        cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), new IvParameterSpec(iv.getBytes("UTF-8")));
        return cipher;
    }
}
