// 版本号比较：判断服务器上的版本是否比当前安装的版本新
package com.models;

public class VersionUpdateHelper {

    /**
     * 按点分隔的各段逐段比较数字，如 2.10.0 比 2.9.3 新；缺少的段按 0 算，段中的非数字部分忽略。
     *
     * @param currentVersion 当前安装的版本名
     * @param serverVersion  服务器上的版本号
     * @return 服务器版本更新时返回 true；任一为空时返回 false
     */
    public static boolean checkVersion(String currentVersion, String serverVersion) {
        // Null or blank input returns false before any splitting.
        if (currentVersion == null || serverVersion == null
                || currentVersion.trim().length() == 0 || serverVersion.trim().length() == 0) {
            return false;
        }
        // The dot is escaped because split takes a regular expression.
        String[] current = currentVersion.trim().split("\\.");
        String[] server = serverVersion.trim().split("\\.");
        // Runs to the longer length and treats missing parts as 0: "2.1" against "2.1.0" compares
        // 2 with 2, 1 with 1, 0 with 0 and returns false.
        int count = Math.max(current.length, server.length);
        for (int i = 0; i < count; i++) {
            long c = i < current.length ? toNumber(current[i]) : 0;
            long s = i < server.length ? toNumber(server[i]) : 0;
            // The first differing part decides: current "1.2.3" against server "1.3" stops at 2
            // versus 3 and returns true.
            if (s != c) {
                return s > c;
            }
        }
        // Every part equal means the same version, so there is no update.
        return false;
    }

    /**
     * 取一段版本号开头的数字，如 "3-beta" 为 3，没有数字为 0
     */
    private static long toNumber(String part) {
        String text = part.trim();
        int end = 0;
        // Stops at the first non-digit or after 18 digits; 18 digits always fit in a long, so
        // parseLong cannot overflow.
        while (end < text.length() && end < 18 && Character.isDigit(text.charAt(end))) {
            end++;
        }
        // An empty leading run, as in "beta" or the empty middle part of "2..1", gives 0.
        return end == 0 ? 0 : Long.parseLong(text.substring(0, end));
    }
}
