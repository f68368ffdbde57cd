/*
 * Encrypts and decrypts strings with AES. The output is the Base64 of a 16-byte IV followed by the
 * cipher text. encrypt and decrypt share cipher(), which builds the key from the SHA-256 of the
 * given key.
 */
package com.zenrivo.aha.server.api.util;

import android.util.Base64;

import com.zenrivo.aha.utils.LogUtils;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC with a random IV written before the cipher text, Base64; the AES key is the SHA-256 of
 * the given key. Either call returns null when it fails.
 */
public class AESEncryptUtil {

    public static String encrypt(String content, String key) {
        try {
            byte[] iv = new byte[16];
            // A new random IV for each call means the same text and key give a different result
            // each time.
            new SecureRandom().nextBytes(iv);
            byte[] data = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(content.getBytes("UTF-8"));
            // copyOf fills the new tail with zeros, which arraycopy then overwrites with the
            // cipher text.
            byte[] out = Arrays.copyOf(iv, iv.length + data.length);
            System.arraycopy(data, 0, out, iv.length, data.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.t(AESEncryptUtil.class.getSimpleName(), e);
            return null;
        }
    }

    public static String decrypt(String content, String key) {
        try {
            byte[] in = Base64.decode(content, Base64.NO_WRAP);
            // The first 16 bytes are the IV and the rest is the cipher text; input shorter than 16
            // bytes gives a negative length, throws, and ends as null.
            return new String(cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(in, 16))
                    .doFinal(in, 16, in.length - 16), "UTF-8");
        } catch (Exception e) {
            LogUtils.t(AESEncryptUtil.class.getSimpleName(), e);
            return null;
        }
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // SHA-256 always gives 32 bytes, so whatever the key's length the cipher gets a 256-bit
        // AES key.
        cipher.init(mode, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8")), "AES"),
                new IvParameterSpec(iv));
        return cipher;
    }
}
