/*
 * Turns text into single-line Base64 ciphertext through the shared INSTANCE. Each encrypt call
 * builds a new Cipher, so the instance holds no cipher state between calls.
 */
package com.yl.vlibrary.utils.aes;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of request tokens (AES/ECB/PKCS5Padding, Base64 text) with the app's own key.
 */
public class AESSecurityUtil {
    private static final byte[] KEY = "yl-vlibrary-key1".getBytes(StandardCharsets.UTF_8);
    private static final AESSecurityUtil INSTANCE = new AESSecurityUtil();

    public static AESSecurityUtil getInstance() {
        return INSTANCE;
    }

    public String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            // NO_WRAP keeps the Base64 output on one line with no trailing newline.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Checked crypto errors, such as an unavailable algorithm or a rejected key, surface
            // as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
