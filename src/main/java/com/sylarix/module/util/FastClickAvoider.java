// 防止连续点击: 距上次有效点击不到 1 秒的点击算作重复点击
package com.sylarix.module.util;

import android.os.SystemClock;

public class FastClickAvoider {

    private static final long MIN_INTERVAL = 1000;

    private long lastClickTime;
    /**
     * Tells the first click apart from one at time zero. Without it, the first click soon after
     * boot would be rejected.
     */
    private boolean clicked = false;

    /**
     * @return true 表示是重复点击, 应忽略; false 时记下这次点击的时间
     */
    public boolean isFastClick() {
        // Time since boot is not affected by changes to the wall clock.
        long now = SystemClock.elapsedRealtime();
        if (clicked && now - lastClickTime < MIN_INTERVAL) {
            // A rejected click does not update the time, so steady tapping still lets one click
            // through each second.
            return true;
        }
        clicked = true;
        lastClickTime = now;
        return false;
    }
}
