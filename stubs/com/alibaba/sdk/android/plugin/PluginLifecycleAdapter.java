// Stand-in for the Alibaba (Baichuan) SDK's PluginLifecycleAdapter (not served): a plugin's start and stop.
package com.alibaba.sdk.android.plugin;

import com.alibaba.sdk.android.app.AppContext;

public interface PluginLifecycleAdapter {

    void start(AppContext appContext, PluginContext pluginContext) throws PluginLifecycleException;

    void stop(AppContext appContext, PluginContext pluginContext);
}
