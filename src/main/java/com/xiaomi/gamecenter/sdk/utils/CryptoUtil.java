/*
 * Encrypts and decrypts byte arrays with AES-CBC and PKCS5 padding. The IV travels inside the
 * output, so decrypt needs only the bytes encrypt returned and the same key.
 */
package com.xiaomi.gamecenter.sdk.utils;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in CBC mode. encrypt puts a random 16-byte IV before the cipher text, and decrypt reads it
 * back from there.
 */
public class CryptoUtil {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * One AES block; CBC needs an IV of exactly this length.
     */
    private static final int IV_LENGTH = 16;

    /**
     * The key must be 16, 24 or 32 bytes, or init throws InvalidKeyException. The output is 16
     * bytes plus the padded length: 5 data bytes give 16 + 16 = 32, and 16 bytes give 16 + 32 =
     * 48, because a full block of padding is added.
     */
    public static byte[] encrypt(byte[] data, byte[] key) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        // A fresh random IV on each call makes the same data encrypt to different bytes every
        // time.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(data);
        byte[] out = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
        return out;
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The first 16 bytes of data are the IV. Input shorter than that makes IvParameterSpec
        // throw IllegalArgumentException.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(data, 0, IV_LENGTH));
        // With a wrong key or altered bytes, doFinal usually fails the padding check with
        // BadPaddingException.
        return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
    }
}
