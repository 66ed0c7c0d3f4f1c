/*
 * Static helpers that encrypt and decrypt strings through CryptLib. Each call derives the secret
 * key from the caller's key string and uses one constant IV. Text round-trips only when decrypt
 * gets the same key string that encrypt used. All crypto and encoding exceptions are passed on to
 * the caller unchanged.
 */
package com.peltavel.easegis.common.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class AESCrypto1 {


    /**
     * Shared by encrypt and decrypt. Changing it makes previously encrypted text fail to decrypt.
     */
    private static final String IV =
            "tEi1H3E1aj26XNro";


    public static String encrypt(String dataToEncrypt, String key)
            throws NoSuchPaddingException, NoSuchAlgorithmException,
            IllegalBlockSizeException, BadPaddingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            UnsupportedEncodingException {
        String encryptedText;
        CryptLib _crypt = new CryptLib();
        // The key string is never passed to CryptLib as is. Both methods derive it with the
        // identical SHA256(key, 32) call, and that call must stay the same in both for decrypt to
        // undo encrypt.
        String SecretKey = CryptLib.SHA256(key, 32);
        encryptedText = _crypt.encrypt(dataToEncrypt, SecretKey,IV);
        return encryptedText;
    }


    public static String decrypt(String dataToDecrypt, String key)
            throws NoSuchPaddingException, NoSuchAlgorithmException,
            IllegalBlockSizeException, BadPaddingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            UnsupportedEncodingException {
        String decryptedText;
        CryptLib _crypt = new CryptLib();
        String SecretKey = CryptLib.SHA256(key, 32);
        decryptedText = _crypt.decrypt(dataToDecrypt, SecretKey,IV);
        return decryptedText;
    }
}
