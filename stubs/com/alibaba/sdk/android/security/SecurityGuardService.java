// Stand-in for the Alibaba (Baichuan) SDK's SecurityGuardService (not served): the SDK's static key store.
package com.alibaba.sdk.android.security;

public interface SecurityGuardService {

    String getValueFromStaticDataStore(String key);
}
