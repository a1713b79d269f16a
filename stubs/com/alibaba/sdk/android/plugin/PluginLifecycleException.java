// Stand-in for the Alibaba (Baichuan) SDK's PluginLifecycleException (not served): a plugin failed to start.
package com.alibaba.sdk.android.plugin;

public class PluginLifecycleException extends Exception {

    public PluginLifecycleException(String message) {
        super(message);
    }

    public PluginLifecycleException(String message, Throwable cause) {
        super(message, cause);
    }
}
