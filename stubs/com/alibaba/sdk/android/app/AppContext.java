// Stand-in for the Alibaba (Baichuan) SDK's AppContext (not served): what a plugin is started with.
package com.alibaba.sdk.android.app;

import android.content.Context;

import java.util.Map;

public interface AppContext {

    Context getAndroidContext();

    <T> T getService(Class<T> type, Map<String, String> filter);

    void registerService(Class<?>[] types, Object service, Map<String, String> properties);
}
