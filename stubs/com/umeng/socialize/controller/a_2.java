// Stand-in for the Umeng social SDK's factory a_2 (not served): the obfuscated name of UMServiceFactory.
package com.umeng.socialize.controller;

public class a_2 {

    public static UMSocialService a(String descriptor) {
        return UMServiceFactory.getUMSocialService(descriptor);
    }
}
