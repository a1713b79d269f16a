// Stand-in for the Alibaba IM SDK's IMUtil (not served): formats a message time against the server time.
package com.alibaba.mobileim.utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class IMUtil {

    /**
     * 同一天显示 HH:mm，同一年显示 MM-dd，否则 yyyy-MM-dd
     */
    public static String getFormatTime(long time, long serverTime) {
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(serverTime);
        String pattern;
        if (t.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (t.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
