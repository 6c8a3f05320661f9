/*
 * Computes a 32-character uppercase hexadecimal MD5 digest of a string's UTF-8 bytes.
 */
package com.taldabex.oruitkey;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class TaldabexMD5 {

    /**
     * @description:取MD5
     * @param:str：原文（按UTF-8取字节）
     * @return:32位大写十六进制摘要
     */
    public static String getMD5UpperCaseStr(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The & 0xFF stops a negative byte from sign-extending, so -1 gives "FF". %02X
                // pads small values, so 10 gives "0A"; 16 bytes make 32 characters.
                sb.append(String.format("%02X", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // 每个 Java 平台都带 MD5
            throw new IllegalStateException(e);
        }
    }
}
