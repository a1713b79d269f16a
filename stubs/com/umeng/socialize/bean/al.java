// Stand-in for the Umeng social SDK's entity class al (not served): the obfuscated name of SocializeEntity.
package com.umeng.socialize.bean;

public class al extends SocializeEntity {

    public al(String descriptor) {
        super(descriptor);
    }
}
