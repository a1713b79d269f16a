// Stand-in for the Alibaba IM SDK's SysUtil (not served): tells the app's processes apart by process name.
package com.alibaba.wxlib.util;

import android.app.Application;
import android.content.Context;

public class SysUtil {

    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    /** IM 的 TCMS 服务进程名以 ":TcmsService" 结尾 */
    public static boolean isTCMSServiceProcess(Context context) {
        return processName(context).endsWith(":TcmsService");
    }

    public static boolean isMainProcess(Context context) {
        return processName(context).equals(context.getPackageName());
    }

    // JVM 上只有一个进程，取不到名字时当作主进程
    private static String processName(Context context) {
        String name = Application.getProcessName();
        return name == null || name.length() == 0 ? context.getPackageName() : name;
    }
}
