// 摘要: 字符串的 MD5(32 位小写十六进制), 与 EncryptUtil 相同
package com.sylarix.module.base;

import com.sylarix.module.util.EncryptUtil;

import java.security.NoSuchAlgorithmException;

/**
 * Delegates unchanged, so results always equal EncryptUtil.encrypt for the same input.
 */
public class DigestUtil {

    public static String digest(String str) throws NoSuchAlgorithmException {
        return EncryptUtil.encrypt(str);
    }
}
