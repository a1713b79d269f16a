// Stand-in for the Umeng push SDK's handler l (UmengMessageHandler, not served): builds the default notification.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.umeng.message.a.a;

public class l {

    /** 自定义消息，由应用覆盖处理 */
    public void a(Context context, a message) {
    }

    /** 默认通知：标题、正文和应用图标 */
    public Notification b(Context context, a message) {
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle(message.e);
        builder.setContentText(message.f);
        builder.setSmallIcon(h(context, message));
        Bitmap largeIcon = i(context, message);
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        builder.setAutoCancel(true);
        return builder.build();
    }

    /** 通知小图标：应用图标 */
    public int h(Context context, a message) {
        return context.getApplicationInfo().icon;
    }

    /** 通知大图标：应用图标的位图，取不到时为null */
    public Bitmap i(Context context, a message) {
        int icon = context.getApplicationInfo().icon;
        return icon == 0 ? null : BitmapFactory.decodeResource(context.getResources(), icon);
    }
}
