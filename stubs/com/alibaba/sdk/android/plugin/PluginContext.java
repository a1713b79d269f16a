// Stand-in for the Alibaba (Baichuan) SDK's PluginContext (not served): a plugin's configuration.
package com.alibaba.sdk.android.plugin;

public interface PluginContext {

    PluginConfigurations getPluginConfigurations();
}
