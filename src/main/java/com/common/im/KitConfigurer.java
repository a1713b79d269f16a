/*
 * Turns on notifications and sets the app name and icon on the IM kit, doing nothing when no kit
 * exists.
 */
package com.common.im;

import app.txguide.R;

import com.alibaba.mobileim.YWIMKit;

public class KitConfigurer {

    public static void configureKit() {
	YWIMKit imKit = IMClient.getInstance().getKit();
	if (imKit != null) {
	    imKit.setEnableNotification(true);
	    imKit.setAppName("智慧导购");
	    imKit.setResId(R.drawable.ic_launcher_daogou);
	}
    }
}
