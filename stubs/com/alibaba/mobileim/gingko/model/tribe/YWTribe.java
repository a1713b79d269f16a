// Stand-in for the Alibaba IM SDK's YWTribe (not served): a chat group and its name.
package com.alibaba.mobileim.gingko.model.tribe;

public class YWTribe {

    private final String tribeName;

    public YWTribe(String tribeName) {
        this.tribeName = tribeName;
    }

    public String getTribeName() {
        return tribeName;
    }
}
