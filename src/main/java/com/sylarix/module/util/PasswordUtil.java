// 密码加密: 提交前把密码做 MD5, 与登录时的加密相同
package com.sylarix.module.util;

public class PasswordUtil {

    public static String encrypt(String password) {
        // Must stay the same hash that login uses. null gives null.
        return EncryptUtil.encrypt(password);
    }
}
