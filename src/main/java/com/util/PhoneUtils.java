/*
 * Checks the format of a phone number and stores a business mobile number in preferences.
 */
package com.util;

import android.content.Context;

import com.sylarix.module.util.StringUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class PhoneUtils {

    static final DateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    public static boolean isValidPhone(String phoneNumber) {
        if (StringUtil.isEmpty(phoneNumber))
            return false;
        // matches() needs the whole string to fit: 11 digits, a 1 followed by one of 3, 4, 5, 7 or
        // 8. For example, "13800000000" passes and "12800000000" fails.
        return phoneNumber.matches("[1][34578]\\d{9}");
    }

    /**
     * Written under the "businessmobile" key with no format check.
     */
    public static void saveBusinessMobile(Context context, String mobileNumber) {
        PrefsUtils.putStringPref(context, "businessmobile", mobileNumber);
    }

}
