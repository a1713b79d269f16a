// 加密: 字符串的 MD5 摘要(32 位小写十六进制, UTF-8)
package com.sylarix.module.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtil {

    /**
     * MD5, 如 "123456" 得 "e10adc3949ba59abbe56e057f20f883e"; null 得 null
     */
    public static String encrypt(String str) {
        if (str == null) {
            return null;
        }
        try {
            // Hashes the UTF-8 bytes, so the same Chinese text gives the same digest whatever the
            // device's default charset.
            byte[] hash = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : hash) {
                // The high nibble comes first, each as one lowercase hex digit. forDigit keeps
                // leading zeros, so byte 0x0A gives "0a" and the result always has 32 characters.
                hex.append(Character.forDigit((b >> 4) & 0xF, 16));
                hex.append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 and UTF-8 are required on every Java platform, so these checked exceptions are
            // rethrown unchecked.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
