// Stand-in for the Alibaba (Baichuan) SDK's PluginConfigurations (not served): a plugin's settings.
package com.alibaba.sdk.android.plugin;

import java.util.HashMap;
import java.util.Map;

public class PluginConfigurations {

    private final Map<String, String> values;

    public PluginConfigurations(Map<String, String> values) {
        this.values = new HashMap<String, String>(values);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        String value = values.get(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
