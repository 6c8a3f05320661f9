/*
 * Encrypts and decrypts UTF-8 strings with AES in ECB mode with PKCS5 padding, converting
 * ciphertext to Base64 text without line breaks and back. The key string's UTF-8 bytes are used
 * directly as the key, so they must be 16, 24 or 32 bytes long or init fails. Both methods catch
 * every exception, print its stack trace and return null, so a wrong key length, malformed Base64
 * or bad padding all show up to the caller as null.
 */
package cc.andtools.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding 加解密, 密钥为 key 字符串的 UTF-8 字节 (32 位 MD5 串即 AES-256),
 * 密文为标准 Base64 (不换行)。
 */
public class AES {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /** 加密, 失败时返回 null */
    public static String encode(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 解密, 失败时返回 null */
    public static String decrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] out = cipher.doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
