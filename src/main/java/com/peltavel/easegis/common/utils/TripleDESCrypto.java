package com.peltavel.easegis.common.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TripleDESCrypto {

    public String encrypt(String unencryptedString, String passPhrase) throws NoSuchAlgorithmException, UnsupportedEncodingException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
        String myEncryptionKey = passPhrase;
        // 1. create an instance of MD5 and take the md5 hash of your phrase
        MessageDigest md5 = MessageDigest.getInstance("md5");
        byte[] digestOfPasswordg = md5.digest(myEncryptionKey.getBytes("UTF-16LE"));
        byte[] digestOfPassword = Arrays.copyOf(digestOfPasswordg,  24);
        // the 16-byte hash is extended to a 24-byte key by repeating its first 8 bytes
        for (int j = 0, k = 16; j < 8; ) {
            digestOfPassword[k++] = digestOfPassword[j++];
        }
        SecretKey key = new SecretKeySpec(digestOfPassword, 0, digestOfPassword.length, "DESede");
        IvParameterSpec iv = new IvParameterSpec(new byte[8]);

        /*
         * 1. Create an instance of cipher
         * 2. mode the cipher to encrypt mode
         * 3. pass the key and iv paranmeter
         * */
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        // Now convert a string into bytes and then pass this byte to create an encrypted byte array
        byte[] data = unencryptedString.getBytes("UTF-16LE");
        byte[] results = cipher.doFinal(data);
        // To get string from Byte value using Base64 class we can directly get a string value. which we can return now
        return Base64.encodeToString(results, Base64.DEFAULT);
    }

    public String decrypt(String message, String key) throws Exception {

        //decrypt the message
        byte[] encrypted = Base64.decode(message, 0);
        byte[] digestOfPassword = MessageDigest.getInstance("md5").digest(key.getBytes("UTF-16LE"));
        byte[] keyBytes = Arrays.copyOf(digestOfPassword, 24);

        for (int j = 0, k = 16; j < 8; ) {
            keyBytes[k++] = keyBytes[j++];
        }

        SecretKeySpec myKey = new SecretKeySpec(keyBytes, "DESede");
        IvParameterSpec iv = new IvParameterSpec(new byte[8]);
        Cipher decipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        decipher.init(Cipher.DECRYPT_MODE, myKey, iv);
        byte[] plainText = decipher.doFinal(encrypted);
        String s = new String(plainText);

        // Return the cleand string
        return cleand(s);
    }

    // keeps every second character of the decoded text
    private String cleand(String s) {
        char[] in = s.toCharArray();
        char[] out = new char[in.length];
        String o = "";
        int j = 0;
        for (int i = 0; i < s.length(); i++) {
            if (i % 2 == 0) {
                out[j] = in[i];
                o = o + in[i];
                j++;
            }
        }
        String result = new String(out);
        return o;
    }

}
