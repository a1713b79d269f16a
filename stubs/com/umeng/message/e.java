// Stand-in for the Umeng push SDK's agent e (PushAgent, not served): keeps the app's handlers and hands them messages.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.umeng.message.a.a;

public class e {

    private static e instance;

    private final Context context;
    private l messageHandler;
    private n notificationClickHandler;
    private int notificationId;

    private e(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** 每个应用进程一个代理: 新的应用(如下一个测试的 App)得到新的代理 */
    public static synchronized e a(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new e(context);
        }
        return instance;
    }

    /** 登记消息处理器 */
    public void a(l handler) {
        this.messageHandler = handler;
    }

    /** 登记通知点击处理器 */
    public void b(n handler) {
        this.notificationClickHandler = handler;
    }

    /**
     * 收到一条推送：自定义消息交给处理器的 a，通知由处理器的 b 生成后发出并返回
     */
    public Notification deliverMessage(a message) {
        // Messages arrive only through this call; the real agent gets them from Umeng's push
        // channel.
        l handler = messageHandler != null ? messageHandler : new l();
        if (a.DISPLAY_TYPE_CUSTOM.equals(message.displayType)) {
            handler.a(context, message);
            return null;
        }
        Notification notification = handler.b(context, message);
        if (notification != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(++notificationId, notification);
        }
        return notification;
    }

    /** 用户点了这条推送的通知 */
    public void clickNotification(a message) {
        if (notificationClickHandler != null) {
            notificationClickHandler.a(context, message);
        }
    }
}
