/*
 * Encrypts and decrypts UTF-8 text with DES in CBC mode and moves ciphertext as single-line
 * Base64. Both public methods get their Cipher from one helper, so the key handling is the same in
 * both directions.
 */
package com.taldabex.oruitkey;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES/CBC/PKCS5Padding 加解密。8位密钥的UTF-8字节既是密钥也是向量，密文为不换行的标准Base64。
 */
public class TaldabexDES {

    /**
     * @description:加密
     * @param:text：明文（UTF-8）
     * @param:key：8位密钥
     * @return:Base64密文
     */
    public static String encryptDES(String text, String key) throws Exception {
        Cipher cipher = getCipher(Cipher.ENCRYPT_MODE, key);
        // NO_WRAP keeps the Base64 on one line. decryptDES decodes with the same flag, so its
        // output is valid input here.
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /**
     * @description:解密
     * @param:text：Base64密文
     * @param:key：8位密钥
     * @return:明文（UTF-8）
     */
    public static String decryptDES(String text, String key) throws Exception {
        Cipher cipher = getCipher(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static Cipher getCipher(int mode, String key) throws Exception {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // The key bytes also serve as the IV, and CBC needs an 8-byte IV, so a key whose UTF-8
        // form is not exactly 8 bytes fails at init. A fixed IV means equal plaintexts always give
        // equal ciphertexts.
        cipher.init(mode, new SecretKeySpec(keyBytes, "DES"), new IvParameterSpec(keyBytes));
        return cipher;
    }
}
