// Stand-in for the Umeng push SDK's handler n (UmengNotificationClickHandler, not served): the app's push notification click handler.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.a.a;

public abstract class n {

    public abstract void a(Context context, a message);
}
