/*
 * Picks the first non-empty string from a fixed order of candidates: either three arguments or the
 * name fields of AppConfig.customerInfo.
 */
package com.util;

import com.common.AppConfig;
import com.sylarix.module.util.StringUtil;

public class StringFallbackUtil {
    public static String firstNonBlank(String str1, String str2, String str3) {
        // StringUtil.isEmpty decides emptiness. When all three candidates fail, the result is an
        // empty string.
        if (StringUtil.isEmpty(str1)) {
            if (StringUtil.isEmpty(str2)) {
                if (StringUtil.isEmpty(str3)) {
                    return "";
                } else {
                    return str3;
                }
            } else {
                return str2;
            }
        } else {
            return str1;
        }
    }


    public static String getDefaultString() {
        if (!StringUtil.isEmpty(AppConfig.customerInfo.getFirstName())) {
            return AppConfig.customerInfo.getFirstName();
        } else if (!StringUtil.isEmpty(AppConfig.customerInfo.getSecondName())) {
            return AppConfig.customerInfo.getSecondName();
        } else {
            // The default name is returned without any emptiness check.
            return AppConfig.customerInfo.getDefaultName();
        }
    }
}
